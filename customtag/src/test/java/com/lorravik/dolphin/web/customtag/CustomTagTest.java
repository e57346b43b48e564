/*
 * Runs each custom JSP tag outside a container through render and checks parts of the HTML it
 * writes. The tests show how the id prefix (d, s, t, p) picks the field classes, how check,
 * classes and lookup strings turn into attributes, and how select tables and value lists become
 * options. Expected dates are computed with the same calendar arithmetic at run time, so the date
 * assertions hold on any day.
 */
package com.lorravik.dolphin.web.customtag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.JspFragment;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

class CustomTagTest {

    interface Body {
        String render() throws JspException, IOException;
    }

    /** Runs the tag as a JSP container does and returns what it wrote; a body is written as given. */
    static String render(SimpleTagSupport tag, Body body) throws JspException, IOException {
        MockPageContext page = new MockPageContext();
        tag.setJspContext(page);
        if (body != null) {
            tag.setJspBody(new JspFragment() {
                @Override
                public void invoke(Writer out) throws JspException, IOException {
                    out.write(body.render());
                }

                @Override
                public JspContext getJspContext() {
                    return page;
                }
            });
        }
        tag.doTag();
        // The mock response buffers everything the tag wrote, so reading it after doTag returns
        // the whole output.
        return ((MockHttpServletResponse) page.getResponse()).getContentAsString();
    }

    static String render(SimpleTagSupport tag) throws JspException, IOException {
        return render(tag, null);
    }

    /**
     * With day 0 the date is today moved by amount. A non-zero day first jumps to the 1st of the
     * month, and a negative day then steps back one day. For example, date(MONTH, 0, -1) is the
     * 1st of this month minus a day, so the last day of last month, and date(MONTH, 1, -1) is the
     * last day of this month.
     */
    static String date(int field, int amount, int day) {
        Calendar cal = Calendar.getInstance();
        if (day != 0) {
            cal.set(Calendar.DAY_OF_MONTH, 1);
        }
        cal.add(field, amount);
        if (day < 0) {
            cal.add(Calendar.DAY_OF_MONTH, -1);
        }
        return new SimpleDateFormat("dd/MM/yyyy").format(cal.getTime());
    }

    // T1 inputs

    @Test
    void textInputCarriesLabelChecksClassesAndOptions() throws Exception {
        // The d0- prefix gives the dtlField class. Named checks become HTML attributes, and the
        // checks left over (upc and dec) are collected in data-check with a trailing space.
        SimpleCustomTagText tag = new SimpleCustomTagText();
        tag.setId("d0-name");
        tag.setLabel("Name");
        tag.setMicroHelp("The name");
        tag.setCheck("req dis rdo upc dec(10,2) min(1) max(9) pat([A-Z]*) len(5) siz(6)");
        // Each class spec is routed by its prefix: div to the wrapper, lbl to the label and ctr to
        // the input.
        tag.setClasses("div(grid) lbl(lab) ctr(wide)");
        tag.setOptions("tabindex=\"3\"");
        tag.setDefaultValue("ABC");
        String html = render(tag);

        assertTrue(html.startsWith("\t<div class=\" grid\">"), html);
        assertTrue(html.contains("<label class=\"rcl-standard-font lab\" for=\"d0-name\">"), html);
        assertTrue(html.contains("title=\"The name\" class=\"microhelp-label\">Name</a>"), html);
        assertTrue(html.contains("<input id=\"d0-name\" type=\"text\" class=\"rcl-standard-form-control rcl-standard-textbox rcl-standard-font dtlField wide\" value=\"ABC\""), html);
        assertTrue(html.contains("required=\"true\" disabled readonly pattern=\"[A-Z]*\" max=\"9\" min=\"1\" maxlength=\"5\" size=\"6\""
                + " data-check=\"upc dec(10,2) \" tabindex=\"3\" data-ct=\"bt-text\">"), html);
    }

    @Test
    void inputTypesEachWriteTheirOwnTypeAndTag() throws Exception {
        SimpleCustomTagText[] tags = { new SimpleCustomTagTel(), new SimpleCustomTagNumber(), new SimpleCustomTagTime(),
                new SimpleCustomTagUrl(), new SimpleCustomTagEmail() };
        for (SimpleCustomTagText tag : tags) {
            // The expected type comes from the class name: SimpleCustomTagTel becomes "tel". The
            // s0- prefix gives the searchField class.
            String type = tag.getClass().getSimpleName().substring("SimpleCustomTag".length()).toLowerCase();
            tag.setId("s0-" + type);
            String html = render(tag);
            assertTrue(html.contains("type=\"" + type + "\" class=\"rcl-standard-form-control rcl-standard-textbox rcl-standard-font searchField \""), html);
            assertTrue(html.contains("data-ct=\"bt-" + type + "\">"), html);
        }
    }

    @Test
    void lookupWritesItsLinkIconAndTheCombinedBlurLookup() throws Exception {
        SimpleCustomTagText tag = new SimpleCustomTagText();
        tag.setId("d0-port");
        tag.setLabel("Port");
        // The lookup's own search columns and values come first, followed by those of the auto
        // lookup. With Y the operators also combine, so LIKE is followed by = for the added CODE
        // column.
        tag.setLookup("tbl(VRL_PORT) rco(CODE NAME) rid(d0-port d0-name) sco(COUNTRY AREA) sva(d0-ctry d0-area) sop(LIKE) tit(Ports)");
        tag.setAutoLookup("sco(CODE) sva(d0-port) Y");
        String html = render(tag);

        assertTrue(html.contains("<a href=\"javascript:rutOpenPopoverDialog('VRL_PORT','CODE NAME','d0-port d0-name','','','');\" class=\"popover-label\">Port</a>"), html);
        assertTrue(html.contains(" onblur=\"rutLookupByKey('VRL_PORT','CODE NAME','d0-port d0-name','COUNTRY AREA CODE','d0-ctry d0-area d0-port','LIKE =','d0-port');\""), html);
        assertTrue(html.contains("<i class=\"fa fa-search\" onclick=\"rutOpenLookupTable('VRL_PORT','CODE NAME','d0-port d0-name','COUNTRY AREA','d0-ctry d0-area','LIKE','Ports');\"></i>"), html);

        // N keeps the lookup's own criteria out; a table field adds the row placeholder.
        tag = new SimpleCustomTagText();
        // The t0- prefix marks a table field, which gets the tblField class and a #-RowId-# suffix
        // on its last lookup argument.
        tag.setId("t0-port");
        tag.setLookup("tbl(VRL_PORT) rco(CODE) rid(t0-port) sco(COUNTRY) sva(d0-ctry)");
        tag.setAutoLookup("sco(CODE) sva(t0-port) N");
        html = render(tag);
        assertTrue(html.contains("onblur=\"rutLookupByKey('VRL_PORT','CODE','t0-port','CODE','t0-port','','t0-port#-RowId-#');\""), html);
        assertTrue(html.contains("tblField"), html);
    }

    @Test
    void customIconAndSpinnerAreWritten() throws Exception {
        // The spinner calls pass +1 and -1 with the row placeholder. No lookup is set, so no
        // search icon may appear.
        SimpleCustomTagNumber tag = new SimpleCustomTagNumber();
        tag.setId("t0-qty");
        tag.setIcon("fa-exclamation-circle");
        tag.setIconClick("warn()");
        tag.setWithSpinner("Y");
        tag.setStep("5");
        tag.setIndent(3);
        String html = render(tag);

        assertTrue(html.startsWith("\t\t<div"), html);
        assertTrue(html.contains(" step=\"5\""), html);
        assertTrue(html.contains("<i for=\"t0-qty\" class=\"fa fa-exclamation-circle\" onclick=\"warn()\" ></i>"), html);
        assertTrue(html.contains("onclick=\"rutSpinnerIncrement('t0-qty',1,'#-RowId-#');\""), html);
        assertTrue(html.contains("onclick=\"rutSpinnerIncrement('t0-qty',-1,'#-RowId-#');\""), html);
        assertFalse(html.contains("fa-search"), html);
    }

    // T2 date

    @Test
    void dateTurnsDefaultKeywordsIntoDates() throws Exception {
        // A default keyword is turned into a date and written to data-defaultvalue, while value
        // itself stays empty.
        SimpleCustomTagDate tag = new SimpleCustomTagDate();
        tag.setId("s0-from");
        tag.setDefaultValue("today");
        String html = render(tag);
        assertTrue(html.contains("type=\"date\""), html);
        assertTrue(html.contains(" value=\"\" data-defaultvalue =\"" + date(Calendar.DAY_OF_MONTH, 0, 0) + "\" "), html);
        assertTrue(html.contains("data-ct=\"bt-date\""), html);

        // "-1" is read as a day offset. An explicit date, or text that is not recognised, such as
        // "x1", is returned unchanged.
        assertEquals(date(Calendar.DAY_OF_MONTH, -1, 0), SimpleCustomTagDate.getDefaultDate("-1"));
        assertEquals(date(Calendar.DAY_OF_MONTH, -1, 0), SimpleCustomTagDate.getDefaultDate("yesterday"));
        assertEquals(date(Calendar.DAY_OF_MONTH, 1, 0), SimpleCustomTagDate.getDefaultDate("tomorrow"));
        assertEquals(date(Calendar.MONTH, 1, 1), SimpleCustomTagDate.getDefaultDate("firstOf next month"));
        assertEquals(date(Calendar.MONTH, 0, -1), SimpleCustomTagDate.getDefaultDate("lastOf last month"));
        assertEquals(date(Calendar.MONTH, 1, -1), SimpleCustomTagDate.getDefaultDate("lastOf this month"));
        assertEquals("31/12/2020", SimpleCustomTagDate.getDefaultDate("31/12/2020"));
        assertEquals("x1", SimpleCustomTagDate.getDefaultDate("x1"));
    }

    // T3 selects

    @Test
    void selectTakesItsOptionsFromATableOrFromValueAndOptionLists() throws Exception {
        // With req set, the empty option shows the label followed by "?". The default value marks
        // its option as selected, and data-ct names the table.
        SimpleCustomTagSelect tag = new SimpleCustomTagSelect();
        tag.setId("d0-size");
        tag.setLabel("Size");
        tag.setSelectTable("EqSize");
        tag.setCheck("req");
        tag.setDefaultValue("40");
        String html = render(tag);
        assertTrue(html.contains("<select id=\"d0-size\" class=\"rcl-standard-form-control rcl-standard-component dtlField \""), html);
        assertTrue(html.contains("<option value=\"\">Size?</option>"), html);
        assertTrue(html.contains("<option value=\"40\" selected>40</option>"), html);
        assertTrue(html.contains("data-ct=\"bt-select tb-EqSize\""), html);

        tag = new SimpleCustomTagSelect();
        tag.setId("d0-yn");
        // Underscores in the options list become spaces, so Not_Set is shown as "Not Set".
        // emptyDisplay gives the text of the empty option.
        tag.setValueList("Y N");
        tag.setOptionsList("Yes Not_Set");
        tag.setEmptyDisplay("-");
        html = render(tag);
        assertTrue(html.contains("<option value=\"\">-</option>"), html);
        assertTrue(html.contains("<option value=\"N\">Not Set</option>"), html);

        // With one option for two values, the tag writes an option whose value and text are both
        // "?".
        tag.setOptionsList("Yes");
        assertTrue(render(tag).contains("<option value=\"?\">?</option>"));

        // A table name takes precedence over the value lists. An unknown table writes no option at
        // all, not even the empty one.
        tag.setSelectTable("NoSuchTable");
        assertFalse(render(tag).contains("<option"));
    }

    @Test
    void standardSelectsUseTheirTables() throws Exception {
        // Each standard select brings its own label text and table without further setup.
        StdDirection direction = new StdDirection();
        direction.setId("s0-dir");
        String html = render(direction);
        assertTrue(html.contains(">Dir.</label>"), html);
        assertTrue(html.contains("<option value=\"NE\">North East</option>"), html);

        StdShipmentType shipmentType = new StdShipmentType();
        shipmentType.setId("s0-type");
        html = render(shipmentType);
        assertTrue(html.contains(">Shipm.Type</label>"), html);
        assertTrue(html.contains("<option value=\"LCL\">LCL</option>"), html);
    }

    @Test
    void multiSelectWritesItsTableScript() throws Exception {
        // The script key is the id with its dash removed, s0city. The empty display becomes the
        // first entry, with value "".
        SimpleCustomTagMultiSelect tag = new SimpleCustomTagMultiSelect();
        tag.setId("s0-city");
        tag.setValueList("BKK SIN");
        tag.setOptionsList("Bangkok Singa_pore");
        tag.setEmptyDisplay("Any");
        String html = render(tag);
        assertTrue(html.contains("rut.multiSelectTables['s0city']  = [\n\t\t\t{\"option\":\"Any\",\"value\":\"\"},\n"
                + "\t\t\t{\"option\":\"Bangkok\",\"value\":\"BKK\"},\n\t\t\t{\"option\":\"Singa pore\",\"value\":\"SIN\"},\n\t\t];"), html);
        assertTrue(html.contains("data-ct=\"bt-multiSelect\""), html);

        // An empty table writes neither the opening nor the closing of the list.
        tag.setSelectTable("NoSuchTable");
        html = render(tag);
        assertFalse(html.contains("["), html);
        assertFalse(html.contains("];"), html);
    }

    @Test
    void radioGroupWritesOneButtonPerOption() throws Exception {
        // Radio ids take #index suffixes while all buttons share the field id as their name. The
        // default E checks the second button.
        SimpleCustomTagRadioGroup tag = new SimpleCustomTagRadioGroup();
        tag.setId("d0-laden");
        tag.setLabel("Laden");
        tag.setSelectTable("LadenEmpty");
        tag.setDefaultValue("E");
        tag.setMaxCols("1");
        String html = render(tag);
        assertTrue(html.startsWith("\t<fieldset class=\"rcl-radioFieldset rcl-radioFieldsetNoBoxButLabel "), html);
        assertTrue(html.contains("<input id=\"d0-laden#0\" name=\"d0-laden\" type=\"radio\" value=\"F\" class="), html);
        assertTrue(html.contains("<input id=\"d0-laden#1\" name=\"d0-laden\" type=\"radio\" value=\"E\" checked class="), html);
        // Splitting on the group class gives three pieces, which means the class appears twice,
        // once per option.
        assertEquals(3, html.split("class=\"rcl-radioGroup\"").length, html);
        assertTrue(html.contains("style=\"width:2.5rem;\" >Empty"), html);

        // Without a default value nothing is checked; icons replace the visible buttons.
        tag = new SimpleCustomTagRadioGroup();
        // With an icon list and icon type, each option shows a coloured circle icon and the real
        // radio input is hidden.
        tag.setId("d0-light");
        tag.setValueList("G R");
        tag.setOptionsList("Go Stop");
        tag.setIconList("green red");
        tag.setIconType("trafficLight");
        tag.setWithBox("Y");
        html = render(tag);
        assertFalse(html.contains("checked"), html);
        assertTrue(html.contains("rcl-radioButtonHidden"), html);
        assertTrue(html.contains("<i class=\"rcl-radioButtonImage fas fa-circle\" style=\"color:red;\"></i>Stop"), html);
        assertTrue(html.contains("rcl-radioLabelWithBox"), html);
    }

    // T4 slider

    @Test
    void sliderWritesTwoRowsWithItsOptionalFieldAndSpinner() throws Exception {
        // Two <tr> occurrences split the output into three pieces, so two rows are written.
        // Without the integrated field no input is written.
        SimpleCustomTagSlider tag = new SimpleCustomTagSlider();
        tag.setId("d0-temp");
        tag.setLabel("Temp");
        tag.setCheck("min(0) max(100)");
        String html = render(tag);
        assertEquals(3, html.split("<tr>").length, html);
        assertTrue(html.contains("<span id=\"d0-tempMin\" class=\"rcl-sliderMin\"></span>"), html);
        assertTrue(html.contains("<span id=\"d0-tempDisplay\"></span>"), html);
        // The slash-separated slider data holds min 0 and max 100 from the checks, then step 1.
        // Comparing with the second case, the two true/false values near the end follow the
        // value-display and integrated-field/spinner settings.
        assertTrue(html.contains("data-slider=\"0/100/null/1/null/null//true/false\" data-ct=\"bt-slider\">"), html);
        assertFalse(html.contains("<input"), html);

        tag = new SimpleCustomTagSlider();
        // In a t0- field the parts refer to the field through a for attribute instead of getting
        // ids of their own. dec(10,2) fills the two digit slots, and step 0.5 replaces 1.
        tag.setId("t0-temp");
        tag.setCheck("dec(10,2)");
        tag.setWithIntegratedField("Y");
        tag.setWithSpinner("Y");
        tag.setWithValueDisplay("N");
        tag.setStep("0.5");
        html = render(tag);
        assertTrue(html.contains("<span for=\"t0-temp\" class=\"rcl-sliderMax\"></span>"), html);
        assertTrue(html.contains("data-slider=\"null/null/null/0.5/10/2//false/true\""), html);
        assertTrue(html.contains("<input for=\"t0-temp\" type=\"number\" class=\"rcl-sliderInput "), html);
        assertTrue(html.contains("style=\"width:9.7em;\" step=\"0.5\" data-check=\"dec(10,2)\" onchange=\"rutSliderSetValueFrom('t0-temp','t0-tempInputElement','#-RowId-#')\""), html);
        assertTrue(html.contains("onclick=\"rutSliderIncrement('t0-temp',-1,'#-RowId-#');\""), html);
    }

    // T5 containers

    @Test
    void areaWritesHeaderBodyAndButtons() throws Exception {
        // Buttons are numbered from 0, so the second one gets id d1-btn1, onclick "print();" and
        // the text "Print All". The body is placed between newlines inside the collapsible div.
        SimpleCustomTagArea tag = new SimpleCustomTagArea();
        tag.setId("d1-area");
        tag.setTitle("Cargo");
        tag.setCollapsible("Y");
        tag.setClasses("div(wide) btn(big)");
        tag.setButtonList("Save Print_All");
        tag.setOnClickList("save print");
        String html = render(tag, () -> "<p>body</p>");
        assertTrue(html.contains("<div id=\"d1-areaHeader\" class=\"rcl-standard-widget-header dtlHeader\"  data-toggle=\"collapse\" data-target=\"#d1-area\" >"), html);
        assertTrue(html.contains("<label>Cargo</label>"), html);
        assertTrue(html.contains("<div id=\"d1-area\" class=\"rcl-standard-search-header dtlArea wide collapse show\">\n<p>body</p>\n"), html);
        assertTrue(html.contains("<button id=\"d1-btn1\" type=\"button\" class=\"rcl-standard-button big\" onclick=\"print();\">Print All</button>"), html);

        tag = new SimpleCustomTagArea();
        tag.setId("s2-area");
        // Search mode adds find and reset buttons but no new button. Turning off the header
        // removes every "Header" id, and hidden adds display:none.
        tag.setAreaMode("search");
        tag.setUseHeader("N");
        tag.setHidden("Y");
        html = render(tag, () -> "");
        assertFalse(html.contains("Header"), html);
        assertTrue(html.contains("class=\"rcl-standard-search-header searchArea \" style=\"display:none;\" >"), html);
        assertTrue(html.contains("<button id=\"s2-find\""), html);
        assertTrue(html.contains("onclick=\"rutResetToDefault('s2-area');\">Reset</button>"), html);
        assertFalse(html.contains("s2-new"), html);

        // Area mode "0" switches to dtlArea, writes the extra options into the div and writes no
        // buttons.
        tag.setAreaMode("0");
        tag.setAreaOptions("data-x=\"1\"");
        html = render(tag, () -> "");
        assertTrue(html.contains("dtlArea \" data-x=\"1\" >"), html);
        assertFalse(html.contains("<button"), html);
    }

    @Test
    void searchAreaNamesItsHeaderAndButtonsByTheIdPrefix() throws Exception {
        // The header and button ids take the s1- prefix from the area id, not the full id.
        SimpleCustomTagSearchArea tag = new SimpleCustomTagSearchArea();
        tag.setId("s1-area");
        tag.setTitle("Find");
        String html = render(tag, () -> "<p>fields</p>");
        assertTrue(html.contains("<div id=\"s1-header\" class=\"rcl-standard-widget-header searchHeader\" data-toggle=\"collapse\" data-target=\"#s1-area\" >"), html);
        assertTrue(html.contains("<div id=\"s1-area\" class=\"rcl-standard-search-header collapse show searchArea \">\n<p>fields</p>"), html);
        assertTrue(html.contains("<button id=\"s1-new\""), html);
        assertTrue(html.contains("<button id=\"s1-find\""), html);
        assertTrue(html.contains("<button id=\"s1-reset\" type=\"button\" class=\"rcl-standard-button \" onclick=\"rutResetToDefault('s1-area');\">Reset</button>"), html);

        // newBtn N removes only the new button.
        tag.setNewBtn("N");
        assertFalse(render(tag, () -> "").contains("s1-new"));
    }

    @Test
    void tabGroupShowsTheActiveTabsLinkAndPane() throws Exception {
        // The tab name Cargo_Info gives the id CargoInfo, with the underscore dropped, and the
        // text "Cargo Info", with a space. activeTab is matched against the id form.
        SimpleCustomTagTabGroup group = new SimpleCustomTagTabGroup();
        group.setTabList("Cargo_Info Routing");
        group.setActiveTab("CargoInfo");
        String html = render(group, () -> {
            StringBuilder panes = new StringBuilder();
            for (String name : new String[] { "Cargo_Info", "Routing" }) {
                SimpleCustomTagTabContentPane pane = new SimpleCustomTagTabContentPane();
                // Setting the group as parent lets each pane find whether it is the active tab.
                // Its ids take the same p0- prefix.
                pane.setParent(group);
                pane.setTabName(name);
                panes.append(render(pane, () -> "<p>" + name + "</p>"));
            }
            return panes.toString();
        });
        assertTrue(html.contains("<a id=\"p0-linkToCargoInfo\" class=\"nav-link rcl-standard-navigation-bar-tab active\" data-toggle=\"tab\" href=\"#p0-CargoInfo\">Cargo Info</a>"), html);
        assertTrue(html.contains("<a id=\"p0-linkToRouting\" class=\"nav-link rcl-standard-navigation-bar-tab\" data-toggle=\"tab\" href=\"#p0-Routing\">Routing</a>"), html);
        assertTrue(html.contains("<div class=\"tab-pane active \" id=\"p0-CargoInfo\" data-ct=\"bt-tabContentPane\">\n<p>Cargo_Info</p>"), html);
        assertTrue(html.contains("<div class=\"tab-pane\" id=\"p0-Routing\" data-ct=\"bt-tabContentPane\">\n<p>Routing</p>"), html);
    }

    @Test
    void dialogWritesItsBodyAndJQueryUiScript() throws Exception {
        // Only as many buttons are written as there are onclick entries, so Print is dropped. A
        // Cancel button is always added at the end.
        SimpleCustomTagDialog tag = new SimpleCustomTagDialog();
        tag.setId("b1-area");
        tag.setTitle("Confirm");
        tag.setButtonList("Save Print");
        tag.setOnClickList("save()");
        tag.setWidth("400");
        tag.setModal("false");
        tag.setDraggable("no");
        String html = render(tag, () -> "<p>Sure?</p>");
        assertTrue(html.startsWith("<div id=\"b1-area\" title=\"Confirm\" style=\"display:none;\" data-ct=\"bt-dialog\">\n<p>Sure?</p>\n<script>"), html);
        assertTrue(html.contains("\t$(function(){ $(\"#b1-area\").dialog({\n\t\tautoOpen: false,\n\t\tmodal: false,\n\t\twidth: 400,\n\t\tdraggable: true,\n\t\tresizable: true,\n"), html);
        assertTrue(html.contains("\t\tbuttons: {\n\t\t\t\"Save\": function() { \n\t\t\t\tsave();\n\t\t\t},\n\t\t\tCancel: function() { \n\t\t\t\t$(this).dialog(\"close\");\n\t\t\t}\n\t\t}"), html);
        assertFalse(html.contains("Print"), html);

        // With an empty button list only Cancel remains, and it calls the cancel method instead of
        // closing the dialog.
        tag.setButtonList("");
        tag.setCancelMethod("quit()");
        html = render(tag, () -> "");
        assertTrue(html.contains("\t\tbuttons: {\n\t\t\tCancel: function() { \n\t\t\t\tquit();"), html);
    }

    // T6 data map

    @Test
    void dataMapMapsCodesToTextsForEachTable() throws Exception {
        SimpleCustomTagDataMap tag = new SimpleCustomTagDataMap();
        // The double space still yields exactly two table names. Each table gets its own empty
        // object, followed by one line per code.
        tag.setSelectTable("Direction  Haulage");
        String html = render(tag);
        assertTrue(html.contains("\t $_dataMap[\"Direction\"] = {};\n\t $_dataMap[\"Direction\"][\"N\"] = \"North\";"), html);
        assertTrue(html.contains("\t $_dataMap[\"Haulage\"][\"C\"] = \"Carrier\";"), html);
        assertTrue(html.contains("function $mapToValue(table, code){"), html);
    }

    // T7 standard fields

    @Test
    void standardFieldsHaveTheirFixedLookupsAndChecks() throws Exception {
        // The vessel field brings its fixed table and columns. req and its built-in upper-case
        // check and length 5 show up as attributes.
        StdVessel vessel = new StdVessel();
        vessel.setId("d0-vessel");
        vessel.setNameId("d0-vesselName");
        vessel.setCheck("req");
        String html = render(vessel);
        assertTrue(html.contains("rutOpenPopoverDialog('VRL_VESSEL','CODE NAME','d0-vessel d0-vesselName','','','');\" class=\"popover-label\">Vessel</a>"), html);
        assertTrue(html.contains("onblur=\"rutLookupByKey('VRL_VESSEL','CODE NAME','d0-vessel d0-vesselName','CODE','d0-vessel','','d0-vessel');\""), html);
        assertTrue(html.contains("required=\"true\" maxlength=\"5\" data-check=\"upc \" data-ct=\"bt-text st-stdVessel\""), html);

        // A read-only field gets no lookup, but it keeps its label link.
        vessel.setCheck("rdo");
        html = render(vessel);
        assertFalse(html.contains("VRL_VESSEL"), html);
        assertTrue(html.contains(">Vessel</a>"), html);

        StdVoyage voyage = new StdVoyage();
        voyage.setId("d0-voyage");
        voyage.setServiceId("d0-service");
        voyage.setDirectionId("d0-dir");
        voyage.setNameId("d0-voyageName");
        // Four columns are matched to four id slots, and the third slot stays empty because no
        // vessel id was set, which leaves the double space.
        assertTrue(render(voyage).contains("rutOpenLookupTable('VRL_VOYAGE','VOYAGE SERVICE VESSEL DIRECTION','d0-voyage d0-service  d0-dir',"
                + "'VOYAGE SERVICE VESSEL DIRECTION','d0-voyage d0-service  d0-dir','','');"));

        StdService service = new StdService();
        service.setId("d0-service");
        service.setNameId("d0-serviceName");
        assertTrue(render(service).contains("rutOpenPopoverDialog('VRL_SERVICE','CODE','d0-service',"));

        StdPort port = new StdPort();
        port.setNameId("d0-polName");
        port.setId("d0-pol");
        port.setLabel("pol");
        html = render(port);
        assertTrue(html.contains("rutOpenPopoverDialog('VRL_PORT','CODE NAME','d0-pol d0-polName',"), html);
        // A read-only field has no lookup, so its label shows the micro help.
        port.setCheck("rdo");
        assertTrue(render(port).contains("title=\"The port where cargo is loaded onto a ship\" class=\"microhelp-label\">pol</a>"));

        // The point field uses the port table but returns the code column only.
        StdPoint point = new StdPoint();
        point.setId("d0-del");
        point.setLabel("DEL");
        html = render(point);
        assertTrue(html.contains("rutOpenLookupTable('VRL_PORT','CODE','d0-del',"), html);
        assertTrue(html.contains("data-ct=\"bt-text st-stdPoint\""), html);

        StdFSC fsc = new StdFSC();
        fsc.setId("d0-fsc");
        // len(4) gives maxlength 4.
        fsc.setCheck("len(4)");
        html = render(fsc);
        assertTrue(html.contains("rutOpenLookupTable('VRL_FSC','CODE','d0-fsc',"), html);
        assertTrue(html.contains("maxlength=\"4\""), html);
    }
}
