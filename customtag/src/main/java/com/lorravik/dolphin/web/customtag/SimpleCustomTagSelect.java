/*
 * Renders a labelled HTML select for a JSP tag, optionally wrapped so that an icon sits to its
 * right. doTag writes the container and the label, then the select with its inherited attributes.
 * It adds an empty first option and one option per row of a value and text table. That table comes
 * from a select table or from paired space-separated value and option lists. Setters only store
 * attributes, except that setOptionsList and setSelectTable also set customTag, and the one called
 * last decides it.
 */
package com.lorravik.dolphin.web.customtag;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class SimpleCustomTagSelect extends SimpleCustomTagText {

	static String CLASSLIST_INPUT = "rcl-standard-form-control rcl-standard-component";
	
	String selectTable = null;
	String valueList = null;
	String optionsList = null; 
	String emptyDisplay = "";

	public SimpleCustomTagSelect() {
		//empty
	}
	
	public void setOptionsList(String optionsList) {
		this.optionsList = optionsList;
		this.customTag = "bt-select"; 
	}

	public void setValueList(String valueList) {
		this.valueList = valueList;
	}

	public void setSelectTable(String selectTable) {
		this.selectTable = selectTable;
		this.customTag = "bt-select tb-" + selectTable;
	}

	public void setEmptyDisplay(String emptyDisplay) {
		this.emptyDisplay = emptyDisplay;
	}

	public void doTag() throws JspException, IOException {
		String tabs = INDENT.substring(0, indent - 1);
		JspWriter out = getJspContext().getOut();

		out.println(tabs + "<div class=\"" + CLASSLIST_DIV + " " + addDivClasses + "\">");
		if (label != null) {
			out.print(tabs + "	<label class=\"" + CLASSLIST_LABEL + " " + addLabelClasses + "\" for=\"" + this.id + "\"");
			if (microHelp != null) {
				out.println(">");
				out.println(tabs + "		<a href=\"#\" data-toggle=\"tooltip\" data-placement=\"bottom\" title=\"" + microHelp + "\">" + label
						+ "</a>");
				out.println(tabs + "	</label>");
			} else {
				out.println(">" + label + "</label>");
			}
		}
		
		// With customIcon, the select sits in an inner div with 30px of right padding, and the
		// icon is written after that div closes so it fills that space.
		if (customIcon != null) {
			out.println (tabs + "	<div class=\"rcl-standard-input-wrapper\">");
			out.println (tabs + "		<div style=\"padding-right:30px\">");
		}
		
		// getOtherAttributes comes from the parent class and supplies the remaining attributes of
		// the select.
		out.print(tabs + "	<select id=\"" + this.id + "\" class=\"" + CLASSLIST_INPUT + this.fieldClass + " " + addInputClasses + "\"");
		out.print( " " + getOtherAttributes());
		out.println(">");
		
		// This placeholder row is kept when no source is given or when the two lists differ in
		// length: "1 2 3" with "One Two" yields a single "?" option.
		String[][] data = new String[][] { { "?", "?" } };
		if (selectTable != null) {
			data = StdSelectTables.getSelectTable(selectTable);
		} else if (valueList != null && valueList.length() != 0) {
			if (optionsList != null && optionsList.length() != 0) {
				String[] valueArray = valueList.split(" ");
				String[] optionArray = optionsList.split(" ");
				if (valueArray.length != 0) {
					// Lists of equal length pair by position: "1 2" with "One Two_Ways" gives
					// 1→One and 2→Two Ways.
					if (valueArray.length == optionArray.length) {
						data = new String[valueArray.length][2];
						for (int i = 0; i < valueArray.length; i++) {
							data[i][0] = valueArray[i];
							data[i][1] = optionArray[i].replaceAll("_", " ");
						}
					}
				}
			}
		}

		// An empty table produces no options at all, not even the empty first one.
		if (data.length != 0) {
			// A non-required select starts with a blank choice showing emptyDisplay, which
			// defaults to "". A required one shows the label plus "?", such as "Status?". Both use
			// an empty value.
			if (!this.required) {
				out.println(tabs + "		<option value=\"\">" + emptyDisplay + "</option>");
			} else {
				out.println(tabs + "		<option value=\"\">" + label + "?</option>");
			}

			for (int i = 0; i < data.length; i++) {
				out.print(tabs + "		<option value=\"" + data[i][0] + "\"");

				// The option whose value equals defaultValue is marked selected. A null
				// defaultValue selects none, so the browser shows the empty first option.
				if (data[i][0].equals(defaultValue)) {
					out.print(" selected");
				}

				out.println(">" + data[i][1] + "</option>");
			}
		}
		out.println(tabs + "	</select>");
		
		if (customIcon != null) {
			out.println(tabs + "		</div>");
			out.print(tabs + "		<i class=\"fa " + customIcon + "\" style=\"margin-right:0\" ");
			// The onclick handler is added only when iconClick is set.
			if (iconClick != null) {
				out.print("onclick=\"" + iconClick + "\"");				
			}
			out.println ("></i>");
			out.println(tabs + "	</div>");
		}
		
		out.println(tabs + "</div>");

	}
}
