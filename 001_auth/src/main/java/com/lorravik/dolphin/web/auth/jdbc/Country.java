package com.lorravik.dolphin.web.auth.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

import javax.sql.DataSource;

import org.springframework.jndi.JndiTemplate;

/*
 * Looks up the country of an active FSC code; on failure the error message is returned instead.
 */
public class Country {

    private static Statement stmtObj = null;
    private static Connection connObj = null;
    private static ResultSet resultSetObj = null;

    /**
     * Returns FK_COUNTRY of the FSC row with RECORD_STATUS 'A', or null when none matches. Opens a
     * new connection from the VASJNDI data source on every call.
     */
    public static String getData(String fscCode) {
        String output = null;
        try {

            JndiTemplate jndi = new JndiTemplate();
            DataSource dataSource = jndi.lookup("java:/VASJNDI", DataSource.class);

            connObj = dataSource.getConnection();
            PreparedStatement preparedStatement = connObj.prepareStatement(
                    "SELECT FK_COUNTRY FROM RCLTBLS.CAM_FSC WHERE PK_FSC_CODE = ? AND RECORD_STATUS = 'A'",
                    ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            stmtObj = preparedStatement;
            preparedStatement.setString(1, fscCode);

            resultSetObj = preparedStatement.executeQuery();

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
            output = sqlException.getMessage();
        } finally {
            try {
                if (stmtObj != null)
                    stmtObj.close();

                if (stmtObj != null)
                    stmtObj.close();

                if (connObj != null)
                    connObj.close();

            } catch (Exception sqlException) {
                // A failure while closing also replaces output with the error message, even after
                // a successful lookup.
                sqlException.printStackTrace();
                output = sqlException.getMessage();
            }
        }
        return output;
    }
}
