/*
 * Loads one user record by login id and the list of that user's menu rights, mapping each result
 * row into a fresh model object. Each method opens its own connection from the data source and
 * closes it before returning, and any SQLException comes back wrapped in an IllegalStateException.
 */
package com.lorravik.dolphin.web.dao.rcm;

import com.lorravik.dolphin.web.model.esm.EsmMenuTreeMod;
import com.lorravik.dolphin.web.model.rcm.RcmUserMod;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

/*
 * Reads users from RCLTBLS.RCM_USER and their menu rights from RCLTBLS.ESM_USER_MENU.
 */
public class RcmUserDao {

    private final DataSource dataSource;

    public RcmUserDao(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Returns the user with that login id, or null when there is none.
     */
    public RcmUserMod findByKeyPrsnLogId(String prsnLogId) {
        // The statement and the result set both sit inside try-with-resources, so each is closed
        // on every path, including the early null return.
        try (Connection conn = dataSource.getConnection();
                PreparedStatement stmt = conn.prepareStatement(
                        "SELECT PK_PRSN_LOG_ID, FSC_CODE, FSC_LVL1, FSC_LVL2, FSC_LVL3 FROM RCLTBLS.RCM_USER WHERE PK_PRSN_LOG_ID = ?")) {
            stmt.setString(1, prsnLogId);
            try (ResultSet rs = stmt.executeQuery()) {
                // Only the first matching row is read. No matching row gives null, not an empty
                // user, so callers must check for null.
                if (!rs.next()) {
                    return null;
                }
                RcmUserMod user = new RcmUserMod();
                user.setPrsnLogId(rs.getString("PK_PRSN_LOG_ID"));
                user.setFscCode(rs.getString("FSC_CODE"));
                user.setFscLvl1(rs.getString("FSC_LVL1"));
                user.setFscLvl2(rs.getString("FSC_LVL2"));
                user.setFscLvl3(rs.getString("FSC_LVL3"));
                return user;
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the user's rights, one entry per menu, ordered by menu id.
     */
    public List<EsmMenuTreeMod> getMenuAuthentication(String prsnLogId) {
        // The list is created before the query runs, so a user with no menu rows gets an empty
        // list, never null.
        List<EsmMenuTreeMod> rights = new ArrayList<EsmMenuTreeMod>();
        try (Connection conn = dataSource.getConnection();
                PreparedStatement stmt = conn.prepareStatement(
                        "SELECT MENU_ID, SC_CREATE, SC_READ, SC_UPDATE, SC_DELETE, MENU_ITEM_VISIBLE"
                                + " FROM RCLTBLS.ESM_USER_MENU WHERE FK_PRSN_LOG_ID = ? ORDER BY MENU_ID")) {
            stmt.setString(1, prsnLogId);
            try (ResultSet rs = stmt.executeQuery()) {
                // Each row becomes a new entry. Database values, including null, replace the "N"
                // defaults of EsmMenuTreeMod.
                while (rs.next()) {
                    EsmMenuTreeMod mod = new EsmMenuTreeMod();
                    mod.setMenuId(rs.getString("MENU_ID"));
                    mod.setScCreate(rs.getString("SC_CREATE"));
                    mod.setScRead(rs.getString("SC_READ"));
                    mod.setScUpdate(rs.getString("SC_UPDATE"));
                    mod.setScDelete(rs.getString("SC_DELETE"));
                    mod.setMenuItemVisible(rs.getString("MENU_ITEM_VISIBLE"));
                    rights.add(mod);
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return rights;
    }
}
