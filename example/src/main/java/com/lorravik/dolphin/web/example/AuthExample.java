package com.lorravik.dolphin.web.example;

import com.lorravik.dolphin.web.auth.BrowserData;
import com.lorravik.dolphin.web.auth.IAuth;
import com.lorravik.dolphin.web.auth.LoginUser;
import com.lorravik.dolphin.web.auth.Result;
import com.lorravik.dolphin.web.auth.TempAuth;
import com.lorravik.dolphin.web.auth.UserAuthority;
import com.lorravik.dolphin.web.auth.jdbc.AuthDao;
import com.lorravik.dolphin.web.dao.rcm.RcmUserDao;

import java.sql.Connection;
import java.sql.Statement;

import org.h2.jdbcx.JdbcDataSource;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;
import org.springframework.mock.web.MockHttpSession;

/**
 * Does the web application's part for the auth library: an H2 in-memory database (standing in for
 * the production database server) built from the shipped schema and example rows, bound as
 * java:/VASJNDI by spring-test's SimpleNamingContextBuilder (standing in for the application
 * server's JNDI), the two DAOs and TempAuth. Then it signs in a user and uses the token.
 */
public class AuthExample {

    public static void main(String[] args) throws Exception {
        JdbcDataSource dataSource = new JdbcDataSource();
        dataSource.setURL("jdbc:h2:mem:vas;DB_CLOSE_DELAY=-1");
        try (Connection conn = dataSource.getConnection(); Statement stmt = conn.createStatement()) {
            stmt.execute("RUNSCRIPT FROM 'classpath:rcltbls-schema.sql'");
            stmt.execute("RUNSCRIPT FROM 'classpath:example-data.sql'");
        }
        SimpleNamingContextBuilder.emptyActivatedContextBuilder().bind("java:/VASJNDI", dataSource);

        RcmUserDao rcmUserDao = new RcmUserDao(dataSource);
        IAuth auth = new TempAuth(new AuthDao(dataSource), rcmUserDao);

        LoginUser user = auth.createInternalUser(rcmUserDao.findByKeyPrsnLogId("DEMO"),
                rcmUserDao.getMenuAuthentication("DEMO"));
        System.out.println("Token: " + user.getUserToken());

        BrowserData browserData = user.toBrowserData();
        Result result = auth.verifyToken(browserData, new MockHttpSession());
        System.out.println("Verification: " + (result.isSuccess() ? "success" : result.getMessage())
                + ", user " + browserData.getUserId() + ", FSC " + browserData.getFscCode()
                + ", country " + browserData.getCountry());
        System.out.println("Token alone: " + auth.verifyTokenOnly("DEMO", user.getUserToken()));

        auth.setSessionString("DEMO", user.getUserToken(), "{\"screen\":\"booking\"}", true);
        System.out.println("Session string: " + auth.getSessionString("DEMO", user.getUserToken(), false));

        UserAuthority rights = result.getUserData().getAuthority("BKG001");
        System.out.println("Menu " + rights.getMenuId() + ": create " + rights.canCreate() + ", read "
                + rights.canRead() + ", update " + rights.canUpdate() + ", delete " + rights.canDelete()
                + ", view " + rights.canView());
    }
}
