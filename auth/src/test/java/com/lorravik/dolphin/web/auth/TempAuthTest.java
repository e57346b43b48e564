/*
 * Drives TempAuth end to end over the real AuthDao and RcmUserDao, backed by an in-memory H2
 * database. The database is seeded once for the whole class. Each test signs in through signIn,
 * which reads the user row and menu rights and hands them to createInternalUser, and then checks
 * tokens, session strings, expiry times or the browser and menu data built from the result. All
 * tests share the same tables, so token rows left by earlier tests remain and have to be told
 * apart by their token value.
 */
package com.lorravik.dolphin.web.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorravik.dolphin.web.auth.jdbc.AuthDao;
import com.lorravik.dolphin.web.dao.rcm.RcmUserDao;
import com.lorravik.dolphin.web.model.esm.EsmMenuTreeMod;
import com.lorravik.dolphin.web.model.rcm.RcmUserMod;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.sql.DataSource;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;
import org.springframework.mock.web.MockHttpSession;

class TempAuthTest {

    /**
     * DB_CLOSE_DELAY=-1 keeps the named in-memory database alive between connections, so the data
     * seeded once is seen by every later connection.
     */
    static JdbcDataSource dataSource;
    static RcmUserDao rcmUserDao;

    @BeforeAll
    static void database() throws Exception {
        dataSource = new JdbcDataSource();
        dataSource.setURL("jdbc:h2:mem:authtest;DB_CLOSE_DELAY=-1");
        // The schema script is loaded from the test classpath and must exist before the inserts
        // below run.
        sql("RUNSCRIPT FROM 'classpath:rcltbls-schema.sql'");
        sql("INSERT INTO RCLTBLS.CAM_FSC (PK_FSC_CODE, FK_COUNTRY, FSC_CM, MAIN_CURRENCY, CHILD_FSC) VALUES ('BKK', 'TH', 'BKKCM', 'USD', 'BKK LCH')");
        // This FSC row has a record status but no CM or currency fields, so the user linked to it
        // shows what happens when those values are missing.
        sql("INSERT INTO RCLTBLS.CAM_FSC (PK_FSC_CODE, FK_COUNTRY, RECORD_STATUS) VALUES ('OLD', 'XX', 'S')");
        // The insert names no columns, so its values follow the schema's column order: login id,
        // FSC code, then levels 1 to 3.
        sql("INSERT INTO RCLTBLS.RCM_USER VALUES ('ANNA', 'BKK', 'R', 'ASI', 'BKK'), ('BEN', 'OLD', 'R', 'EUR', 'OLD')");
        sql("INSERT INTO RCLTBLS.ESM_USER_MENU VALUES ('ANNA', 'BKG001', 'Y', 'Y', 'N', 'N', 'Y'), ('ANNA', 'INV001', 'N', 'Y', 'N', 'N', 'N')");
        // The data source is also bound under this JNDI name, for code that looks it up by name
        // rather than receiving it.
        SimpleNamingContextBuilder.emptyActivatedContextBuilder().bind("java:/VASJNDI", dataSource);
        rcmUserDao = new RcmUserDao(dataSource);
    }

    static void sql(String sql) throws Exception {
        try (Connection conn = dataSource.getConnection(); Statement stmt = conn.createStatement()) {
            stmt.execute(sql);
        }
    }

    static Timestamp expiryOf(String token) throws Exception {
        try (Connection conn = dataSource.getConnection();
                PreparedStatement stmt = conn.prepareStatement("SELECT EXPIRY_TIME FROM RCLTBLS.AUTH_TOKEN WHERE PK_TOKEN = ?")) {
            stmt.setString(1, token);
            try (ResultSet rs = stmt.executeQuery()) {
                // Gives null once the token row has been deleted, which is how the purge test
                // tells a removed row from an expired one.
                return rs.next() ? rs.getTimestamp(1) : null;
            }
        }
    }

    /**
     * The lifetime is in minutes and the purge interval in seconds; 0.001f minutes is 60 ms before
     * the token expires.
     */
    static TempAuth auth(float tokenLifetimeMinute, int purgeIntervalSecond) {
        return new TempAuth(new AuthDao(dataSource), rcmUserDao, tokenLifetimeMinute, purgeIntervalSecond);
    }

    /**
     * Reads the user row and the menu rights separately and passes both in, just as a sign-in
     * would.
     */
    static LoginUser signIn(IAuth auth, String userId) {
        return auth.createInternalUser(rcmUserDao.findByKeyPrsnLogId(userId), rcmUserDao.getMenuAuthentication(userId));
    }

    static BrowserData browserData(String userId, String token) {
        BrowserData data = new BrowserData();
        data.setUserId(userId);
        data.setUserToken(token);
        return data;
    }

    /**
     * Two sign-ins of the same user must give different tokens. The FSC fields come from the
     * seeded BKK row.
     */
    @Test
    void signsInAnInternalUserWithANewTokenAndTheFscFields() {
        IAuth auth = new TempAuth(new AuthDao(dataSource), rcmUserDao);
        LoginUser first = signIn(auth, "ANNA");
        LoginUser second = signIn(auth, "ANNA");

        assertNotNull(first.getUserToken());
        assertFalse(first.getUserToken().equals(second.getUserToken()));
        assertEquals(UserType.Internal.getCode(), first.getUserType());
        assertEquals("ANNA", first.getUserMod().getPrsnLogId());
        assertEquals("BKKCM", first.getFscCM());
        assertEquals("USD", first.getMainCurrency());
        assertEquals("BKK LCH", first.getChildFsc());
    }

    /**
     * The seeded user has two menu rows, so the session should cache a list of two entries after
     * the first verification.
     */
    @Test
    void verifiesABrowsersTokenAndCachesTheMenuRightsInTheSession() {
        IAuth auth = new TempAuth(new AuthDao(dataSource), rcmUserDao);
        String token = signIn(auth, "ANNA").getUserToken();
        MockHttpSession session = new MockHttpSession();

        Result result = auth.verifyToken(browserData("ANNA", token), session);
        assertTrue(result.isSuccess());
        assertEquals("", result.getMessage());
        assertEquals(token, result.getUserData().getUserToken());
        assertEquals("BKKCM", result.getUserData().getFscCM());
        assertTrue(result.getUserData().getAuthority("BKG001").canCreate());
        assertEquals(2, ((List<?>) session.getAttribute(IAuth.AUTHORITY_SESSION_KEY)).size());

        // A later check in the same session takes the rights from the session, not the database.
        EsmMenuTreeMod cached = new EsmMenuTreeMod();
        // The replacement entry grants only delete; create stays at its "N" default. Checking both
        // proves the session copy was used instead of the database.
        cached.setMenuId("BKG001");
        cached.setScDelete("Y");
        session.setAttribute(IAuth.AUTHORITY_SESSION_KEY, Collections.singletonList(cached));
        UserAuthority rights = auth.verifyToken(browserData("ANNA", token), session).getUserData().getAuthority("BKG001");
        assertTrue(rights.canDelete());
        assertFalse(rights.canCreate());

        // Without a session the rights come from the database.
        assertTrue(auth.verifyToken(browserData("ANNA", token), null).getUserData().getAuthority("BKG001").canCreate());
    }

    /**
     * A lifetime of 0.001f minutes expires the token after about 60 ms, and the 150 ms sleep
     * outlasts it.
     */
    @Test
    void verifyTokenTellsWhyItFails() throws Exception {
        IAuth auth = auth(0.001f, 1800);
        String token = signIn(auth, "ANNA").getUserToken();

        assertEquals("No user data sent", auth.verifyToken(null, null).getMessage());
        assertEquals("User data not valid", auth.verifyToken(browserData("ANNA", ""), null).getMessage());
        assertEquals("User data not valid", auth.verifyToken(browserData(null, token), null).getMessage());
        // A valid token sent with another user's id is reported the same way as an expired one,
        // and no user data comes back.
        Result otherUser = auth.verifyToken(browserData("BEN", token), null);
        assertFalse(otherUser.isSuccess());
        assertNull(otherUser.getUserData());
        assertEquals("Session expired", otherUser.getMessage());

        Thread.sleep(150);
        assertEquals("Session expired", auth.verifyToken(browserData("ANNA", token), null).getMessage());
    }

    @Test
    void checksATokenAlone() {
        IAuth auth = new TempAuth(new AuthDao(dataSource), rcmUserDao);
        String token = signIn(auth, "ANNA").getUserToken();

        assertTrue(auth.verifyTokenOnly("ANNA", token));
        assertFalse(auth.verifyTokenOnly("BEN", token));
        assertFalse(auth.verifyTokenOnly("ANNA", "no-such-token"));
        assertFalse(auth.verifyTokenOnly(null, token));
        assertFalse(auth.verifyTokenOnly("ANNA", null));
    }

    @Test
    void keepsASessionStringPerUserAndToken() {
        IAuth auth = new TempAuth(new AuthDao(dataSource), rcmUserDao);
        String token = signIn(auth, "ANNA").getUserToken();

        // A freshly minted row has no session data, so the read gives null rather than an empty
        // string.
        assertNull(auth.getSessionString("ANNA", token, false));
        assertTrue(auth.setSessionString("ANNA", token, "{\"screen\":\"booking\"}", false));
        assertEquals("{\"screen\":\"booking\"}", auth.getSessionString("ANNA", token, false));

        // A failed save must leave the earlier stored value as it was, which the final read
        // confirms.
        assertFalse(auth.setSessionString("ANNA", "no-such-token", "{}", false));
        assertFalse(auth.setSessionString("BEN", token, "{}", false));
        assertNull(auth.getSessionString("BEN", token, false));
        assertEquals("{\"screen\":\"booking\"}", auth.getSessionString("ANNA", token, false));
    }

    @Test
    void extendsTheTokenOnlyAfterASuccessfulSaveOrReadWhenAsked() throws Exception {
        // Lifetime 1 minute. The 20 ms sleeps ensure that a refreshed expiry is strictly later
        // than the earlier one, and not equal to it.
        IAuth auth = auth(1, 1800);
        String token = signIn(auth, "ANNA").getUserToken();
        Timestamp minted = expiryOf(token);

        Thread.sleep(20);
        // Calls with the refresh flag off, or made for the wrong user, must leave the minted
        // expiry untouched.
        auth.getSessionString("ANNA", token, false);
        auth.setSessionString("ANNA", token, "{}", false);
        auth.getSessionString("BEN", token, true);
        auth.setSessionString("BEN", token, "{}", true);
        assertEquals(minted, expiryOf(token));

        auth.getSessionString("ANNA", token, true);
        Timestamp afterRead = expiryOf(token);
        assertTrue(afterRead.after(minted));

        Thread.sleep(20);
        auth.setSessionString("ANNA", token, "{}", true);
        assertTrue(expiryOf(token).after(afterRead));
    }

    @Test
    void purgesExpiredTokensAtMostOncePerInterval() throws Exception {
        // The token expires after about 60 ms. The purge interval of 1800 seconds keeps this
        // instance from purging again during the test.
        IAuth auth = auth(0.001f, 1800);
        String expired = signIn(auth, "ANNA").getUserToken();
        Thread.sleep(150);

        // The first call purged before the token was minted; the next purge waits for the interval.
        assertFalse(auth.verifyTokenOnly("ANNA", expired));
        assertNotNull(expiryOf(expired));

        // A second instance with a zero-second interval purges on sign-in, which deletes the
        // expired row and keeps the freshly minted one.
        String live = signIn(auth(1, 0), "ANNA").getUserToken();
        assertNull(expiryOf(expired));
        assertNotNull(expiryOf(live));
    }

    @Test
    void answersNullToAPasswordSignIn() {
        // A sign-in with id and password is expected to give null here.
        assertNull(new TempAuth(new AuthDao(dataSource), rcmUserDao).auth("ANNA", "secret"));
    }

    @Test
    void givesTheBrowserTheUserFscLevelsAndTheFscCountry() {
        // The seeded levels R, ASI and BKK come back as line, trade and agent, and the country
        // comes from the FSC row's FK_COUNTRY.
        BrowserData data = signIn(new TempAuth(new AuthDao(dataSource), rcmUserDao), "ANNA").toBrowserData();

        assertEquals("ANNA", data.getUserId());
        assertNotNull(data.getUserToken());
        assertEquals("R", data.getLine());
        assertEquals("ASI", data.getTrade());
        assertEquals("BKK", data.getAgent());
        assertEquals("BKK", data.getFscCode());
        assertEquals("TH", data.getCountry());
        assertTrue(data.isValid());

        // An FSC that is not active has no country.
        assertNull(signIn(new TempAuth(new AuthDao(dataSource), rcmUserDao), "BEN").toBrowserData().getCountry());
        RcmUserMod unknown = rcmUserDao.findByKeyPrsnLogId("BEN");
        // An FSC code with no CAM_FSC row leaves the FSC fields null. Null rights are passed to
        // show that creation does not need them.
        unknown.setFscCode("NONE");
        LoginUser user = new TempAuth(new AuthDao(dataSource), rcmUserDao).createInternalUser(unknown, null);
        assertNull(user.getFscCM());
        assertNull(user.toBrowserData().getCountry());
    }

    @Test
    void twoRequestsBuildingBrowserDataAtOnceEachCloseTheirOwnConnection() throws Exception {
        // The proxy counts connections that are open: getConnection adds one, and the first close
        // of each connection subtracts one. A count of 0 at the end means every lookup closed its
        // own connection.
        LoginUser user = signIn(new TempAuth(new AuthDao(dataSource), rcmUserDao), "ANNA");
        // Both lookups hold their connection when they prepare the query.
        CyclicBarrier bothPreparing = new CyclicBarrier(2);
        AtomicInteger open = new AtomicInteger();
        DataSource counting = (DataSource) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { DataSource.class }, (ds, call, args) -> {
            if (!call.getName().equals("getConnection")) return call.invoke(dataSource, args);
            Connection conn = dataSource.getConnection();
            open.incrementAndGet();
            return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Connection.class }, (c, method, params) -> {
                // The barrier holds the first thread at prepareStatement until the second arrives,
                // so both connections are open at the same moment. If only one arrives, the wait
                // times out after 5 seconds and the call fails.
                if (method.getName().equals("prepareStatement")) bothPreparing.await(5, TimeUnit.SECONDS);
                if (method.getName().equals("close") && !conn.isClosed()) open.decrementAndGet();
                return method.invoke(conn, params);
            });
        });
        SimpleNamingContextBuilder.getCurrentContextBuilder().bind("java:/VASJNDI", counting);
        ExecutorService pool = Executors.newFixedThreadPool(2);
        try {
            Future<BrowserData> first = pool.submit(user::toBrowserData);
            Future<BrowserData> second = pool.submit(user::toBrowserData);
            assertEquals("TH", first.get().getCountry());
            assertEquals("TH", second.get().getCountry());
        } finally {
            pool.shutdown();
            // The plain data source is bound again in finally, so later tests do not see the
            // counting proxy.
            SimpleNamingContextBuilder.getCurrentContextBuilder().bind("java:/VASJNDI", dataSource);
        }
        assertEquals(0, open.get());
    }

    @Test
    void givesTheMenuRightsOfAMenu() {
        LoginUser user = signIn(new TempAuth(new AuthDao(dataSource), rcmUserDao), "ANNA");

        // The lookup is given in lower case and the stored id comes back in upper case, which
        // shows that menu ids are matched without regard to case.
        UserAuthority rights = user.getAuthority("bkg001");
        assertEquals("BKG001", rights.getMenuId());
        assertTrue(rights.canCreate());
        assertTrue(rights.canRead());
        assertFalse(rights.canUpdate());
        assertFalse(rights.canDelete());
        assertTrue(rights.canView());
        assertFalse(user.getAuthority("INV001").canView());

        // An unknown menu still gets an object, with a null id and every right denied, so callers
        // need no null check.
        UserAuthority unknown = user.getAuthority("NONE01");
        assertNull(unknown.getMenuId());
        assertFalse(unknown.canCreate() || unknown.canRead() || unknown.canUpdate() || unknown.canDelete() || unknown.canView());

        user.setAuthority(null);
        UserAuthority none = user.getAuthority("BKG001");
        assertFalse(none.canCreate() || none.canRead() || none.canUpdate() || none.canDelete() || none.canView());
    }
}
