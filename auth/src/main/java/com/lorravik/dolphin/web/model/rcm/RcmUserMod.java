/*
 * Plain holder of five string fields filled by RcmUserDao from one user row. Every field stays
 * null until its setter is called.
 */
package com.lorravik.dolphin.web.model.rcm;

/**
 * A user record: login id, FSC code and the FSC levels 1 to 3.
 */
public class RcmUserMod {

    /**
     * Used as the user id when rights and tokens are looked up for this user.
     */
    private String prsnLogId;
    private String fscCode;
    private String fscLvl1;
    private String fscLvl2;
    private String fscLvl3;

    public String getPrsnLogId() {
        return prsnLogId;
    }

    public void setPrsnLogId(String prsnLogId) {
        this.prsnLogId = prsnLogId;
    }

    public String getFscCode() {
        return fscCode;
    }

    public void setFscCode(String fscCode) {
        this.fscCode = fscCode;
    }

    public String getFscLvl1() {
        return fscLvl1;
    }

    public void setFscLvl1(String fscLvl1) {
        this.fscLvl1 = fscLvl1;
    }

    public String getFscLvl2() {
        return fscLvl2;
    }

    public void setFscLvl2(String fscLvl2) {
        this.fscLvl2 = fscLvl2;
    }

    public String getFscLvl3() {
        return fscLvl3;
    }

    public void setFscLvl3(String fscLvl3) {
        this.fscLvl3 = fscLvl3;
    }
}
