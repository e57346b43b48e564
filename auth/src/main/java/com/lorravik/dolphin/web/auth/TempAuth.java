/*
 * Token-based authentication backed by an IAuthDao for tokens and sessions and an RcmUserDao for
 * user and menu data. auth, createInternalUser and both verify methods first call
 * purgeSessionOnSchedule, which asks the DAO to drop expired sessions at most once per purge
 * interval. createInternalUser mints a token and builds a LoginUser; verifyToken later checks that
 * token, rebuilds the LoginUser from the database and reuses menu authorities cached in the HTTP
 * session. The session-string methods read or save JSON tied to a user and token and can extend
 * the token's lifetime.
 */
package com.lorravik.dolphin.web.auth;

import com.lorravik.dolphin.web.auth.dao.IAuthDao;
import com.lorravik.dolphin.web.dao.rcm.RcmUserDao;
import com.lorravik.dolphin.web.model.esm.EsmMenuTreeMod;
import com.lorravik.dolphin.web.model.rcm.RcmUserMod;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.List;

import javax.servlet.http.HttpSession;

public class TempAuth implements IAuth {

    private IAuthDao dao;
    private RcmUserDao rcmUserDao;

    /**
     * Starts at LocalDateTime.MIN so the first check sees a gap of billions of years and purges at
     * once.
     */
    private LocalDateTime lastPurgeTime = LocalDateTime.MIN;
    /**
     * Minimum gap in seconds between two purges.
     */
    private int purgeIntervalSecond;

    /**
     * Token lifetime in minutes, handed to the DAO on mint, verify and refresh.
     */
    private float tokenLifetimeMinute;

    public TempAuth(IAuthDao dao, RcmUserDao rcmUserDao) {
        // Defaults: tokens live 30 minutes and purges run no more often than every 1800 seconds.
        this(dao, rcmUserDao, 30, 1800);
    }

    public TempAuth(IAuthDao dao, RcmUserDao rcmUserDao, float tokenLifetimeMinute, int purgeIntervalSecond) {
        this.dao = dao;
        this.rcmUserDao = rcmUserDao;
        this.purgeIntervalSecond = purgeIntervalSecond;
        this.tokenLifetimeMinute = tokenLifetimeMinute;
    }

    @Override
    public LoginUser auth(String userId, String pass) {
        purgeSessionOnSchedule();
        return null;
    }

    @Override
    public LoginUser createInternalUser(RcmUserMod internalUserMod, List<EsmMenuTreeMod> authorities) {
        purgeSessionOnSchedule();

        // The token is minted for the login id first; getAdditionalUserData then supplies the
        // LoginUser keyed by FSC code, and the fields set below are layered onto it.
        String token = this.dao.mintToken(internalUserMod.getPrsnLogId(), tokenLifetimeMinute);

        LoginUser user = this.dao.getAdditionalUserData(internalUserMod.getFscCode());


        user.setUserMod(internalUserMod);
        user.setAuthority(authorities);
        user.setUserToken(token);
        user.setUserType(UserType.Internal.getCode());

        return user;
    }

    @Override
    public boolean verifyTokenOnly(String userId, String userToken) {
        // Null input fails before the purge or any DAO call.
        if (userId == null || userToken == null) {
            return false;
        }
        purgeSessionOnSchedule();
        return this.dao.verifyToken(userId, userToken, tokenLifetimeMinute);
    }

    @Override
    public Result verifyToken(BrowserData brd, HttpSession httpSession) {
        // Checks run cheapest first: missing data, BrowserData.isValid, then the DAO token check;
        // each failure returns a null user with its own message.
        if(brd == null){
            return new Result(false,null,"No user data sent");
        }

        if(!brd.isValid()){
            return new Result(false,null,"User data not valid");
        }

        purgeSessionOnSchedule();
        if (!this.dao.verifyToken(brd.getUserId(), brd.getUserToken(), tokenLifetimeMinute)) {
            return new Result(false,null,"Session expired");
        }

        // The user record is reloaded by login id on each verification rather than taken from the
        // browser data.
        RcmUserMod userMod = this.rcmUserDao.findByKeyPrsnLogId(brd.getUserId());

        List<EsmMenuTreeMod> auth = null;
        // Authorities come from the session attribute when present; otherwise they are loaded from
        // RcmUserDao and stored in the session, so a null session means a database lookup on every
        // call.
        if (httpSession != null) {
            Object obj = httpSession.getAttribute(AUTHORITY_SESSION_KEY);
            if (obj != null) {
                auth = (List<EsmMenuTreeMod>) obj;
            }
        }
        if(auth == null){
            auth = this.rcmUserDao.getMenuAuthentication(brd.getUserId());
            if (httpSession != null) {
                httpSession.setAttribute(AUTHORITY_SESSION_KEY,auth);
            }
        }

        LoginUser user = this.dao.getAdditionalUserData(userMod.getFscCode());

        user.setUserMod(userMod);
        user.setAuthority(auth);
        // The token is echoed from the request; verification never mints a new one.
        user.setUserToken(brd.getUserToken());
        user.setUserType(UserType.Internal.getCode());

        return new Result(true, user, "");
    }

    @Override
    public String getSessionString(String userId, String token, boolean refreshToken) {
        // Unlike the other entry points, the session methods skip the scheduled purge; the
        // lifetime is extended only after a successful read.
        IAuthDao.SessionResult sessionResult = this.dao.getSession(userId, token);

        if (!sessionResult.isSuccess()) {
            return null;
        }

        if (refreshToken) {
            this.dao.refreshToken(userId, token, tokenLifetimeMinute);
        }

        return sessionResult.getData();
    }

    @Override
    public boolean setSessionString(String userId, String token, String json, boolean refreshToken) {
        // A failed save returns false without refreshing the token.
        boolean success = this.dao.saveSession(
                userId, token, json
        );
        if (!success) {
            return false;
        }

        if (refreshToken) {
            this.dao.refreshToken(userId, token, tokenLifetimeMinute);
        }

        return true;
    }

    private void purgeSessionOnSchedule() {
        LocalDateTime now = LocalDateTime.now();
        // Compares whole seconds since the last purge with the interval; with 1800, a call 1799 s
        // after a purge returns early and one at 1800 s purges.
        Duration dur = Duration.between(this.lastPurgeTime, now);

        if (dur.getSeconds() < this.purgeIntervalSecond) {
            return;
        }

        this.dao.purgeExpiredSession();

        // The timestamp is taken after the purge finishes, so the interval counts from its end.
        lastPurgeTime = LocalDateTime.now();
    }


}
