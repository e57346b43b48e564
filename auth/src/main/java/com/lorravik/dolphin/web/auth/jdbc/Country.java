package com.lorravik.dolphin.web.auth.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

import javax.sql.DataSource;

import org.springframework.jndi.JndiTemplate;

/*
 * Looks up the country of an active FSC code; on failure null is returned.
 */
public class Country {

    /**
     * Returns FK_COUNTRY of the FSC row with RECORD_STATUS 'A', or null when none matches or the
     * lookup fails. Opens a new connection from the VASJNDI data source on every call, held by
     * that call alone.
     */
    public static String getData(String fscCode) {
        PreparedStatement stmtObj = null;
        Connection connObj = null;
        ResultSet resultSetObj = null;
        String output = null;
        try {

            JndiTemplate jndi = new JndiTemplate();
            DataSource dataSource = jndi.lookup("java:/VASJNDI", DataSource.class);

            connObj = dataSource.getConnection();
            stmtObj = connObj.prepareStatement(
                    "SELECT FK_COUNTRY FROM RCLTBLS.CAM_FSC WHERE PK_FSC_CODE = ? AND RECORD_STATUS = 'A'",
                    ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            stmtObj.setString(1, fscCode);

            resultSetObj = stmtObj.executeQuery();

            ResultSetMetaData rsmd = resultSetObj.getMetaData();

            int columnsNumber = rsmd.getColumnCount();
            // One column is selected, so the outer loop runs once; if several rows match, the last
            // non-null value wins.
            for (int i = 1; i <= columnsNumber; i++) {
                while (resultSetObj.next()) {
                    Object columnValue = resultSetObj.getObject(i);
                    if (columnValue != null)
                        output = columnValue.toString();
                }

            }

        } catch (Exception sqlException) {
            sqlException.printStackTrace();
            output = null;
        } finally {
            try {
                if (stmtObj != null)
                    stmtObj.close();

                if (connObj != null)
                    connObj.close();

            } catch (Exception sqlException) {
                // A failure while closing keeps the result of the lookup.
                sqlException.printStackTrace();
            }
        }
        return output;
    }
}
