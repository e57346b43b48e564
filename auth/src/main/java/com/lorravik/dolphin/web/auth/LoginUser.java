/*
 * Holds the authenticated user: the RcmUserMod record, its menu authority list, the session token
 * and a set of per-user string attributes filled in elsewhere. toBrowserData projects this state
 * into the BrowserData sent to the client, and getAuthority turns one menu entry into a
 * UserAuthority of permission flags.
 */
package com.lorravik.dolphin.web.auth;

import com.lorravik.dolphin.web.auth.jdbc.Country;
import com.lorravik.dolphin.web.model.esm.EsmMenuTreeMod;
import com.lorravik.dolphin.web.model.rcm.RcmUserMod;

import java.util.List;

public class LoginUser {

    private RcmUserMod userMod;
    /**
     * Menu entries carrying Y/N permission flags; there is no getter for the list itself, so it is
     * read only through getAuthority.
     */
    private List<EsmMenuTreeMod> authority;
    private String userToken;
    private String userType;
    private String fscCM;
    private String controlFscCM;
    private String locationCM;
    private String pointCode;
    private String controlFscFlag;
    private String sttcur;
    private String oceanPort;
    private String mainCurrency;
    private String ijsRoutApp;
    private String ijsDgType;
    private String ijsBackDate;
    private String ijsOldNew;
    private String childFsc;



    public RcmUserMod getUserMod() {
        return userMod;
    }

    public void setUserMod(RcmUserMod userMod) {
        this.userMod = userMod;
    }

    public void setAuthority(List<EsmMenuTreeMod> authority) {
        this.authority = authority;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getFscCM() {
        return fscCM;
    }

    public void setFscCM(String fscCM) {
        this.fscCM = fscCM;
    }

    public String getControlFscCM() {
        return controlFscCM;
    }

    public void setControlFscCM(String controlFscCM) {
        this.controlFscCM = controlFscCM;
    }

    public String getLocationCM() {
        return locationCM;
    }

    public void setLocationCM(String locationCM) {
        this.locationCM = locationCM;
    }

    public String getPointCode() {
        return pointCode;
    }

    public void setPointCode(String pointCode) {
        this.pointCode = pointCode;
    }

    public String getControlFscFlag() {
        return controlFscFlag;
    }

    public void setControlFscFlag(String controlFscFlag) {
        this.controlFscFlag = controlFscFlag;
    }

    public String getSttcur() {
        return sttcur;
    }

    public void setSttcur(String sttcur) {
        this.sttcur = sttcur;
    }

    public String getOceanPort() {
        return oceanPort;
    }

    public void setOceanPort(String oceanPort) {
        this.oceanPort = oceanPort;
    }

    public String getMainCurrency() {
        return mainCurrency;
    }

    public void setMainCurrency(String mainCurrency) {
        this.mainCurrency = mainCurrency;
    }

    public String getIjsRoutApp() {
        return ijsRoutApp;
    }

    public void setIjsRoutApp(String ijsRoutApp) {
        this.ijsRoutApp = ijsRoutApp;
    }

    public String getIjsDgType() {
        return ijsDgType;
    }

    public void setIjsDgType(String ijsDgType) {
        this.ijsDgType = ijsDgType;
    }

    public String getIjsBackDate() {
        return ijsBackDate;
    }

    public void setIjsBackDate(String ijsBackDate) {
        this.ijsBackDate = ijsBackDate;
    }

    public String getIjsOldNew() {
        return ijsOldNew;
    }

    public void setIjsOldNew(String ijsOldNew) {
        this.ijsOldNew = ijsOldNew;
    }

    public String getChildFsc() {
        return childFsc;
    }

    public void setChildFsc(String childFsc) {
        this.childFsc = childFsc;
    }


    /**
     * Requires userMod to be set, since every field but the token is copied from it; the three FSC
     * levels become line, trade and agent.
     */
    public BrowserData toBrowserData() {

        BrowserData data = new BrowserData();

        data.setUserId(userMod.getPrsnLogId());
        data.setUserToken(this.userToken);
        data.setLine(userMod.getFscLvl1());
        data.setTrade(userMod.getFscLvl2());
        data.setAgent(userMod.getFscLvl3());
        data.setFscCode(userMod.getFscCode());
        // Country.getData opens a new database connection on each call and returns null when no
        // active FSC row matches or the lookup fails.
        data.setCountry(Country.getData(userMod.getFscCode()));

        return data;
    }

    public UserAuthority getAuthority(String functionCode) {
        // A null or empty list sets every flag to false and puts the message text in the menuId
        // slot.
        if (this.authority == null || this.authority.size() == 0) {
            return new UserAuthority(
                    "Authority query not implemented",
                    false, false, false, false, false);
        }

        EsmMenuTreeMod menuMod= new EsmMenuTreeMod();
        // Matching ignores case and stops at the first hit, so for functionCode "abc01" an entry
        // with menuId "ABC01" is used even if a later duplicate exists.
        for (EsmMenuTreeMod mod : authority) {
            if (functionCode.equalsIgnoreCase(mod.getMenuId())) {
                menuMod=mod;
                break;
            }
        }
        // Only an exact uppercase "Y" grants a flag; "y" or "N" gives false.
        return new UserAuthority(
                menuMod.getMenuId(),
                menuMod.getScCreate().equals("Y"),
                menuMod.getScRead().equals("Y"),
                menuMod.getScUpdate().equals("Y"),
                menuMod.getScDelete().equals("Y"),
                menuMod.getMenuItemVisible().equals("Y"));
    }

}
