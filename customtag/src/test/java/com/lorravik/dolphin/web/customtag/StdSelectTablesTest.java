/*
 * Tests StdSelectTables through main, which prints a named table one row per line as code, dash
 * and label, and through getSelectTable, which on a miss reads a text file of quoted rows, merges
 * them in and looks the name up again. The second test writes that file itself and deletes it
 * before and after.
 */
package com.lorravik.dolphin.web.customtag;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Surefire runs in target/run/dir, so the file that a miss merges, ../../SelectTable.txt, is
 * target/SelectTable.txt.
 */
class StdSelectTablesTest {

    @Test
    void mainPrintsEachRowOfTheTable() {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Output is captured in memory, and the finally block puts the console back even if main
        // throws.
        System.setOut(new PrintStream(printed));
        try {
            StdSelectTables.main(new String[] { "Haulage" });
        } finally {
            System.setOut(out);
        }
        String nl = System.lineSeparator();
        assertEquals("M - Merchant" + nl + "C - Carrier" + nl, printed.toString());
    }

    @Test
    void aMissMergesSelectTableTxtAndLooksAgain() throws Exception {
        File file = new File("../../SelectTable.txt");
        // With no file on disk the miss finds nothing, so an unknown table comes back as an empty
        // array, not null.
        file.delete();
        assertEquals(0, StdSelectTables.getSelectTable("Weekday").length);

        // Only lines holding quoted strings add rows. The first string names the table and the
        // next two become code and label, and escaped quotes keep their quote.
        Files.write(file.toPath(), Arrays.asList(
                "// A line with no quoted string adds no row.",
                "{ \"Weekday\", \"MO\", \"Monday\" },",
                "  , { \"Weekday\", \"TU\", \"Tuesday \\\"late\\\" \\n\" }",
                "{ \"PortStatus\", \"X\", \"Extra\" }"), StandardCharsets.UTF_8);
        try {
            String[][] weekdays = StdSelectTables.getSelectTable("Weekday");
            assertArrayEquals(new String[][] { { "MO", "Monday" }, { "TU", "Tuesday \"late\" " } }, weekdays);
            // A table of the code keeps its own rows ahead of the file's.
            assertArrayEquals(new String[][] { { "L", "Local" }, { "T", "T/S" }, { "X", "Extra" } },
                    StdSelectTables.getSelectTable("PortStatus"));
        } finally {
            file.delete();
        }
    }
}
