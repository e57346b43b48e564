/*
 * Read-only permission flags for one menu id, built by LoginUser.getAuthority from the menu
 * entry's Y/N columns; each can method returns its stored flag unchanged.
 */
package com.lorravik.dolphin.web.auth;

public class UserAuthority {

    private String menuId;
    private boolean create;
    private boolean read;
    private boolean update;
    private boolean delete;
    private boolean visible;

    public UserAuthority(
            String menuId,
            boolean create,
            boolean read,
            boolean update,
            boolean delete,
            boolean visible
    ) {
        this.menuId = menuId;
        this.create = create;
        this.read = read;
        this.update = update;
        this.delete = delete;
        this.visible = visible;
    }

    public boolean canCreate() {
        return create;
    }

    public boolean canRead() {
        return read;
    }

    public boolean canUpdate() {
        return update;
    }

    public boolean canDelete() {
        return delete;
    }

    /**
     * Reflects the menu item's visibility column, which is separate from read permission.
     */
    public boolean canView() {
        return visible;
    }

    public String getMenuId() {
        return menuId;
    }
}
