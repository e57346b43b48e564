/*
 * Holds one menu id and five flag strings, with getters and setters only. Every flag starts as
 * "N", so any flag never set stays "N", not null.
 */
package com.lorravik.dolphin.web.model.esm;

/**
 * A user's rights on one menu. Each flag is "Y" when granted; a new entry grants nothing.
 */
public class EsmMenuTreeMod {

    /**
     * Unlike the flags, the menu id has no default and stays null until it is set.
     */
    private String menuId;
    /**
     * The "N" default lets a partly filled entry, such as one built by hand in a test, deny every
     * right it was not given.
     */
    private String scCreate = "N";
    private String scRead = "N";
    private String scUpdate = "N";
    private String scDelete = "N";
    private String menuItemVisible = "N";

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getScCreate() {
        return scCreate;
    }

    public void setScCreate(String scCreate) {
        this.scCreate = scCreate;
    }

    public String getScRead() {
        return scRead;
    }

    public void setScRead(String scRead) {
        this.scRead = scRead;
    }

    public String getScUpdate() {
        return scUpdate;
    }

    public void setScUpdate(String scUpdate) {
        this.scUpdate = scUpdate;
    }

    public String getScDelete() {
        return scDelete;
    }

    public void setScDelete(String scDelete) {
        this.scDelete = scDelete;
    }

    public String getMenuItemVisible() {
        return menuItemVisible;
    }

    public void setMenuItemVisible(String menuItemVisible) {
        this.menuItemVisible = menuItemVisible;
    }
}
