/*
 * Stores login tokens as rows in a token table and reads the FSC fields used to fill a new
 * LoginUser. Each public method takes its own connection from the data source, binds its values
 * through prepare and wraps any SQLException in an IllegalStateException. Expiry is checked
 * against the current time on every read or write, so an expired row stays in the table, unusable,
 * until purgeExpiredSession deletes it. Callers get the token from mintToken and pass it back with
 * the user id to all the other token methods.
 */
package com.lorravik.dolphin.web.auth.jdbc;

import com.lorravik.dolphin.web.auth.LoginUser;
import com.lorravik.dolphin.web.auth.dao.IAuthDao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.UUID;

import javax.sql.DataSource;

/*
 * IAuthDao over the tables RCLTBLS.AUTH_TOKEN and RCLTBLS.CAM_FSC. A token is a random UUID
 * stored with its expiry time and the session data saved for it; it counts only until it expires.
 */
public class AuthDao implements IAuthDao {

    /**
     * Every call opens and closes its own connection from this source, so no connection or
     * transaction is shared between calls.
     */
    private final DataSource dataSource;

    public AuthDao(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public String mintToken(String userId, float tokenLifetimeMinute) {
        // The token is returned only after the insert succeeds; a failed insert throws and no
        // token is handed out. The new row has no session data until saveSession writes some.
        String token = UUID.randomUUID().toString();
        update("INSERT INTO RCLTBLS.AUTH_TOKEN (PK_TOKEN, FK_PRSN_LOG_ID, EXPIRY_TIME) VALUES (?, ?, ?)",
                token, userId, expiry(tokenLifetimeMinute));
        return token;
    }

    @Override
    public boolean verifyToken(String userId, String token, float tokenLifetimeMinute) {
        // Delegates to getSession, so the answer is true only when a row matches both user id and
        // token and its expiry lies after the current time.
        return getSession(userId, token).isSuccess();
    }

    @Override
    public void refreshToken(String userId, String token, float tokenLifetimeMinute) {
        // Comparing EXPIRY_TIME against expiry(0), which is now, keeps an already expired token
        // from being revived. With lifetime 1 the new expiry is now plus 60000 ms. A wrong user or
        // unknown token updates zero rows and nothing reports it.
        update("UPDATE RCLTBLS.AUTH_TOKEN SET EXPIRY_TIME = ? WHERE FK_PRSN_LOG_ID = ? AND PK_TOKEN = ? AND EXPIRY_TIME > ?",
                expiry(tokenLifetimeMinute), userId, token, expiry(0));
    }

    @Override
    public boolean saveSession(String userId, String token, String json) {
        // The update count tells the caller whether a matching, unexpired row existed: a wrong
        // user, an unknown token or an expired token changes zero rows and gives false.
        return update("UPDATE RCLTBLS.AUTH_TOKEN SET SESSION_DATA = ? WHERE FK_PRSN_LOG_ID = ? AND PK_TOKEN = ? AND EXPIRY_TIME > ?",
                json, userId, token, expiry(0)) > 0;
    }

    @Override
    public SessionResult getSession(String userId, String token) {
        try (Connection conn = dataSource.getConnection();
                PreparedStatement stmt = prepare(conn,
                        "SELECT SESSION_DATA FROM RCLTBLS.AUTH_TOKEN WHERE FK_PRSN_LOG_ID = ? AND PK_TOKEN = ? AND EXPIRY_TIME > ?",
                        userId, token, expiry(0));
                ResultSet rs = stmt.executeQuery()) {
            // A matching row with no saved session data still counts as success, with null data;
            // only a missing or expired row gives an unsuccessful result.
            return rs.next() ? new SessionResult(true, rs.getString(1)) : new SessionResult(false, null);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void purgeExpiredSession() {
        // The <= test is the exact complement of the > test used by the reads, so at any moment a
        // row is either usable or purgeable, never both.
        update("DELETE FROM RCLTBLS.AUTH_TOKEN WHERE EXPIRY_TIME <= ?", expiry(0));
    }

    /**
     * The user fields are left null when the FSC code has no row.
     */
    @Override
    public LoginUser getAdditionalUserData(String fscCode) {
        LoginUser user = new LoginUser();
        try (Connection conn = dataSource.getConnection();
                PreparedStatement stmt = prepare(conn,
                        "SELECT FSC_CM, CONTROL_FSC_CM, LOCATION_CM, POINT_CODE, CONTROL_FSC_FLAG, STTCUR, OCEAN_PORT,"
                                + " MAIN_CURRENCY, IJS_ROUT_APP, IJS_DG_TYPE, IJS_BACK_DATE, IJS_OLD_NEW, CHILD_FSC"
                                + " FROM RCLTBLS.CAM_FSC WHERE PK_FSC_CODE = ?",
                        fscCode);
                ResultSet rs = stmt.executeQuery()) {
            // PK_FSC_CODE is matched exactly, and at most the first row found is read.
            if (rs.next()) {
                user.setFscCM(rs.getString("FSC_CM"));
                user.setControlFscCM(rs.getString("CONTROL_FSC_CM"));
                user.setLocationCM(rs.getString("LOCATION_CM"));
                user.setPointCode(rs.getString("POINT_CODE"));
                user.setControlFscFlag(rs.getString("CONTROL_FSC_FLAG"));
                user.setSttcur(rs.getString("STTCUR"));
                user.setOceanPort(rs.getString("OCEAN_PORT"));
                user.setMainCurrency(rs.getString("MAIN_CURRENCY"));
                user.setIjsRoutApp(rs.getString("IJS_ROUT_APP"));
                user.setIjsDgType(rs.getString("IJS_DG_TYPE"));
                user.setIjsBackDate(rs.getString("IJS_BACK_DATE"));
                user.setIjsOldNew(rs.getString("IJS_OLD_NEW"));
                user.setChildFsc(rs.getString("CHILD_FSC"));
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return user;
    }

    /** The time tokenLifetimeMinute from now; 0 gives now. */
    private static Timestamp expiry(float tokenLifetimeMinute) {
        // Minutes become milliseconds before the cast to long, which drops any fraction: 0.001f
        // gives 60 ms and 1 gives 60000 ms.
        return new Timestamp(System.currentTimeMillis() + (long) (tokenLifetimeMinute * 60000));
    }

    private static PreparedStatement prepare(Connection conn, String sql, Object... values) throws SQLException {
        // JDBC parameters are numbered from 1, so values[0] binds to the first ? and so on.
        // setObject lets the driver pick the SQL type, which is how a Timestamp value binds as a
        // timestamp.
        PreparedStatement stmt = conn.prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            stmt.setObject(i + 1, values[i]);
        }
        return stmt;
    }

    private int update(String sql, Object... values) {
        // try-with-resources closes the statement and then the connection, even when executeUpdate
        // throws.
        try (Connection conn = dataSource.getConnection(); PreparedStatement stmt = prepare(conn, sql, values)) {
            return stmt.executeUpdate();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
