/*
 * Renders a group of HTML radio buttons for a JSP tag. The group is wrapped in a fieldset with a
 * legend when a box or a label is wanted, and in a plain div otherwise. Setters store the tag
 * attributes. doTag then builds a table of value and display-text pairs from a select table or
 * from space-separated value and option lists. It lays the pairs out in rows of at most maxCols
 * buttons and writes each input with its label and an optional icon. Fields inherited from
 * SimpleCustomTagText, such as label, id and defaultValue, are read throughout.
 */
package com.lorravik.dolphin.web.customtag;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class SimpleCustomTagRadioGroup extends SimpleCustomTagText {

	/**
	 * These input classes are used only when no icons are shown; with icons the input gets the
	 * hidden class instead.
	 */
	static String CLASSLIST_INPUT = "rcl-standard-form-control rcl-standard-textbox rcl-standard-font";
	static String CLASSLIST_LABEL = "rcl-standard-font";

	String addBoxClasses = "";
	String selectTable = null;
	String valueList = null;
	String optionsList = null;
	String iconList = null;
	String iconType = "fas";
	boolean withBox = false;
	/**
	 * The value 1000 means no fixed column count: only values below it turn on the inline widths,
	 * and at the default up to 1000 options share one row.
	 */
	int maxCols = 1000;

	public SimpleCustomTagRadioGroup() {
		// empty
	}

	/**
	 * Setting the options also sets customTag; if setSelectTable runs as well, whichever setter
	 * runs last decides customTag.
	 */
	public void setOptionsList(String optionsList) {
		this.optionsList = optionsList;
		this.customTag = "bt-radioGroup";
	}

	public void setValueList(String valueList) {
		this.valueList = valueList;
	}

	public void setIconList(String iconList) {
		this.iconList = iconList;
	}

	public void setIconType(String iconType) {
		// The given type is kept only if it occurs in the semicolon-delimited list; otherwise the
		// current type, "fas" by default, stays.
		if (";fas;img;trafficLight;".indexOf(iconType) > -1) {
			this.iconType = iconType;
		}
	}

	public void setSelectTable(String selectTable) {
		this.selectTable = selectTable;
		this.customTag = "bt-radioGroup tb-" + selectTable;
	}

	/**
	 * Only the exact string "Y" turns the box on; any other value leaves the current setting
	 * unchanged.
	 */
	public void setWithBox(String withBoxYn) {
		if (withBoxYn.equals("Y")) {
			withBox = true;
		}
	}

	/**
	 * Non-numeric input leaves the previous value (1000 by default) in place and only prints the
	 * stack trace.
	 */
	public void setMaxCols(String maxCols) {
		try {
			this.maxCols = Integer.parseInt(maxCols);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void doTag() throws JspException, IOException {
		String tabs = INDENT.substring(0, indent - 1);
		JspWriter out = getJspContext().getOut();
		// The name falls back to the id. Every button gets this same name, so the browser lets
		// only one of them be checked.
		String nameNew = this.name;
		double btnWidth = 0.70; // rem units
		boolean hasOptions;
		String checked;
		if (nameNew == null) {
			nameNew = this.id;
		}

		// hasOptions decides whether each button gets label text, label classes and the label
		// width.
		hasOptions = optionsList != null && !optionsList.equals("");
		String[][] data;

		boolean hasFixedColumns = this.maxCols < 1000;

		// if a label is provided and no box is requested, render a fieldset without box
		// so there is room for the label
		boolean noBoxButLabel = false;
		if (label != null && !label.equals("") && !withBox) {
			noBoxButLabel = true;
		}

		if (withBox || noBoxButLabel) {
			out.print(tabs + "<fieldset class=\"rcl-radioFieldset ");
			if (noBoxButLabel) {
				out.print("rcl-radioFieldsetNoBoxButLabel ");
			}
			out.println(CLASSLIST_DIV + " " + addDivClasses + "\">");

			// In the boxed case label may be null, and then the fieldset has no legend. With
			// microHelp the legend is wrapped in a tooltip link and does not get the no-box class.
			if (label != null) {
				if (microHelp != null) {
					out.println(tabs
							+ "		<a href=\"#\" data-toggle=\"tooltip\" data-placement=\"bottom\" title=\""
							+ microHelp + "\">");
					out.println(tabs + "			<legend class=\"rcl-radioLegend " + CLASSLIST_LABEL + " " + addLabelClasses
							+ "\">" + label + "</legend>");
					out.println(tabs + "		</a>");
				} else {
					out.print(tabs + "	<legend class=\"rcl-radioLegend ");
					if (noBoxButLabel) {
						out.print("rcl-radioLegendNoBoxButLabel ");
					}
					out.print(CLASSLIST_LABEL + " " + addLabelClasses + "\">");
					out.println(label + "</legend>");
				}
			}
		} else {
			out.println(tabs + "<div class=\"" + CLASSLIST_DIV + " " + addDivClasses + "\">");
		}

		// This single placeholder row is used when neither a select table nor a value list is
		// given.
		data = new String[][] { { "?", "?" } };

		// without options, use an empty list so it can still be split
		if (!hasOptions) {
			optionsList = "";
		}

		// Then process the options, either with the value list or the select table
		// Process the Select Table option first.
		if (selectTable != null) {
			// A select table takes precedence over valueList, and its rows are treated as having
			// labels even when optionsList is empty.
			data = StdSelectTables.getSelectTable(selectTable);
			hasOptions = true;
		} else if (valueList != null && valueList.length() != 0) {
			// Values and labels pair by position: valueList "A B C" with optionsList "Yes No_Way"
			// gives A→Yes, B→No Way and C→"?".
			String[] valueArray = valueList.split(" ");
			String[] optionArray = optionsList.split(" ");
			if (valueArray.length != 0) {
				data = new String[valueArray.length][2];
				for (int i = 0; i < valueArray.length; i++) {
					data[i][0] = valueArray[i];
					if (i < optionArray.length) {
						data[i][1] = optionArray[i].replaceAll("_", " ");
					} else if (optionArray.length == 0) {
						data[i][1] = null;
					} else {
						data[i][1] = "?";
					}
				}
			}
		}

		String[] iconArray = new String[0];
		if (iconList != null) {
			iconArray = iconList.split(" ");
		}

		boolean withIcons = (iconArray.length != 0);

		// Ceiling division: 7 options with maxCols 3 give (7+2)/3 = 3 rows holding 3, 3 and 1
		// buttons.
		int numberOfRows = (data.length + maxCols - 1) / maxCols;

		// Set width for the area containing the text label
		double optWidth = 0;
		// The label width in rem grows more slowly for longer labels. A longest label of 4
		// characters gives 2.0, 10 gives about 4.55, 20 gives 8.0, and one character or none gives
		// 0.75. The width is applied only when columns are fixed and no icons are shown.
		double maxLabelLength = 0;
		for (int i = 0; i < data.length; i++) {
			maxLabelLength = maxLabelLength < data[i][1].length() ? data[i][1].length() : maxLabelLength;
		}

		if (maxLabelLength <= 1) {
			optWidth = 0.75; // rem units
		} else {
			if (maxLabelLength <= 5) {
				optWidth = maxLabelLength / 2;
			} else if (maxLabelLength <= 15) {
				optWidth = maxLabelLength / 2.2;
			} else {
				optWidth = maxLabelLength / 2.5;
			}
		}

		// The counter starts at -1 because it is incremented before use, so the first button gets
		// index 0. It keeps counting across rows, so each row continues where the previous one
		// stopped.
		int buttonCount = -1;

		String disabledT;
		if (disabled || readonly) {
			disabledT = " disabled";
		} else {
			disabledT = "";
		}

		checked = "";

		String icon = null;
		for (int m = 0; m < numberOfRows; m++) {
			out.println(tabs + "	<div class=\"rcl-radioGroup\">");
			for (int n = 0; n < maxCols; n++) {
				buttonCount++;
				// This ends the last row early once the options run out; the outer loop then ends
				// because numberOfRows was sized to the data.
				if (buttonCount >= data.length) {
					break;
				}
				// A null defaultValue leaves nothing checked. Each value must be non-null.
				checked = data[buttonCount][0].equals(defaultValue) ? " checked" : "";
				// The id plus "#" and the index gives each input its own id, which the matching
				// label's for attribute points at.
				out.print(tabs + "		<input id=\"" + id + "#" + buttonCount + "\" name=\"" + nameNew
						+ "\" type=\"radio\" value=\"" + data[buttonCount][0] + "\"");
				out.print(checked);
				out.println(" class=\"" + (withIcons ? "rcl-radioButtonHidden " : "rcl-radioButton ")
						+ (!withIcons ? CLASSLIST_INPUT : "") + " " + fieldClass + " " + addInputClasses + "\" "
						+ disabledT + (!withIcons && hasFixedColumns
								? " style=\"width:" + btnWidth + "rem;\" "
								: " ")
						+ "data-ct=\"bt-radioGroup\" >");
				if (hasOptions) {
					out.print(tabs + "		<label for=\"" + id + "#" + buttonCount + "\" ");
					out.print("class=\"rcl-radioLabel ");
					if (withBox) {
						out.print("rcl-radioLabelWithBox ");
					} else {
						out.print("rcl-radioLabelNoBox ");
					}
					out.print(CLASSLIST_LABEL + " " + addLabelClasses + "\""
							+ (!withIcons && hasFixedColumns ? " style=\"width:" + optWidth + "rem;\" " : "") + disabledT);
					out.print(">");
				} else {
					out.print(tabs + "		<label for=\"" + id + "#" + buttonCount + "\" >");
				}
				if (withIcons) {
					out.println("");
					// When there are fewer icons than options, the remaining buttons reuse the
					// first icon.
					icon = iconArray.length > buttonCount ? iconArray[buttonCount] : iconArray[0];
					if (iconType.equals("fas")) {
						out.print(tabs + "			<i class=\"rcl-radioButtonImage fas " + icon + "\"></i>");
					} else if (iconType.equals("img")) {
						out.print(tabs + "			<img class=\"rcl-radioButtonImage\" src=\"" + icon + "\"></img>");
					} else if (iconType.equals("trafficLight")) {
						// In trafficLight mode each icon entry is used as a CSS colour for a
						// circle glyph.
						out.print(tabs + "			<i class=\"rcl-radioButtonImage fas fa-circle\" style=\"color:" + icon
								+ ";\"></i>");
					}
				}
				if (hasOptions) {
					out.println(data[buttonCount][1]);
				}
				out.println(tabs + "		</label>");
			}
			out.println(tabs + "	</div>");
		}

		if (withBox || noBoxButLabel) {
			out.println(tabs + "</fieldset>");
		} else {
			out.println(tabs + "</div>");
		}
	}
}
