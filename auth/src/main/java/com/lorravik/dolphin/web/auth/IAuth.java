/*
 * Contract for issuing, checking and refreshing login tokens and for storing session strings per
 * user and token; verifyToken wraps its outcome and any rebuilt LoginUser in a Result.
 */
package com.lorravik.dolphin.web.auth;

import com.lorravik.dolphin.web.model.esm.EsmMenuTreeMod;
import com.lorravik.dolphin.web.model.rcm.RcmUserMod;

import java.util.List;

import javax.servlet.http.HttpSession;

public interface IAuth {

    /**
     * HttpSession attribute name under which TempAuth.verifyToken caches the menu authority list,
     * so later requests skip the database lookup.
     */
    String AUTHORITY_SESSION_KEY = "_authAuthority";

    LoginUser auth(String userId, String pass);

    LoginUser createInternalUser(RcmUserMod internalUserMod, List<EsmMenuTreeMod> authorities);

    Result verifyToken(BrowserData brd, HttpSession httpSession);

    boolean verifyTokenOnly(String userId, String userToken);

    String getSessionString(String userId, String token, boolean refreshToken);

    boolean setSessionString(String userId, String token, String json, boolean refreshToken);
}
