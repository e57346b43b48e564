/*
 * Writes a script block that builds a client-side lookup, $_dataMap[table][code] = label, for each
 * named select table, plus $mapToValue, which returns "" when a code has no entry.
 */
package com.lorravik.dolphin.web.customtag;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.SimpleTagSupport;

public class SimpleCustomTagDataMap extends SimpleTagSupport {
	private String[] tableList;
	public void setSelectTable(String valueList) {
		// Names are split on runs of whitespace; doTag needs this setter to have run.
		this.tableList = valueList.split("\\s+");
	}

	@Override
	public void doTag() throws JspException, IOException {
		JspWriter out = this.getJspContext().getOut();
		out.println("<script type=\"text/javascript\">");
		out.println("\t var $_dataMap={};");
		for(String tableName:tableList) {
			out.println("\t $_dataMap[\""+tableName+"\"] = {};");
			// Each row's first element becomes the code key and its second the label.
			for(String[] row:StdSelectTables.getSelectTable(tableName))
				out.println("\t $_dataMap[\""+tableName+"\"][\""+row[0]+"\"] = \""+row[1]+"\";");
		}
		out.println("\t function $mapToValue(table, code){");
		out.println("\t\t var result = $_dataMap[table][code];");
		out.println("\t\t if(!result) result = \"\";");
		out.println("\t\t return result;");
		out.println("\t }");
		out.println("</script>");
	}
}
