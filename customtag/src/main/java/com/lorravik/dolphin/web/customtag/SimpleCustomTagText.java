package com.lorravik.dolphin.web.customtag;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.SimpleTagSupport;

/**
 * Defines a standard input text control with an optional <br>
 * label, icon and data lookup functionality.
 */
public class SimpleCustomTagText extends SimpleTagSupport {
	
	/**
	 * These class lists are written into every control this tag renders, ahead of any classes
	 * added through setClasses.
	 */
	static String CLASSLIST_INPUT = "rcl-standard-form-control rcl-standard-textbox rcl-standard-font";
	static String CLASSLIST_LABEL = "rcl-standard-font";
	static String CLASSLIST_DIV = "";
	static String CLASSLIST_LOOKUP = "fa fa-search-icon";
	static String CLASSLIST_INPUT_WRAPPER = "rcl-standard-input-wrapper";
	/**
	 * doTag takes indent - 1 tabs from this string, so indent must be at least 1 and at most one
	 * more than the number of tabs here, or substring throws.
	 */
	static String INDENT = "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";

	String id = null;
	String label = null;
	String length = null;
	String name = null;

	boolean disabled = false;
	boolean readonly = false;
	boolean required = false;
	boolean uppercase = false;
	String minValue = null;
	String maxValue = null;
	String size = null;

	String addDivClasses = "";
	String addLabelClasses = "";
	String addInputClasses = "";
	String lookupTable = null;
	String lookupReturnColumns = "";
	String lookupReturnIds = "";
	String lookupSelectColumns = "";
	String lookupSelectValues = "";
	String lookupSelectOperators = "";
	String lookupTitel = "";
	String options = null;
	String microHelp = null;
	String pattern = null;
	String precision = null;
	String scale = null;

	String defaultValue = null;
	Boolean extendedCheck = false;

	String fieldClass = " dtlField";
	String customTag = "bt-text";
	protected String customIcon = null;
	protected String iconClick = null;
	protected String autoLookup = "";
	protected String autoLookupSelectColumns = "";
	protected String autoLookupSelectValues = "";
	protected String autoLookupSelectOperators = "";
	String step = null;
	boolean withSpinner = false;

	int indent = 2;

	public SimpleCustomTagText() {
	}

	/**
	 * The quotes are part of the value because doTag writes "type=" + type with no quoting of its
	 * own. Subclasses must keep them.
	 */
	String type = "\"text\"";
	
	public void setStep(String step) {
		this.step = step;

	}
	/**
	 * Only "Y" turns the spinner on. Any other value leaves it off, and null throws.
	 */
	public void setWithSpinner(String withSpinner) {
		if (withSpinner.equals("Y")) {
			this.withSpinner = true;
		}
	}
	
	public void setIndent(int indent) {
		this.indent = indent;
	}

	/**
	 * Sets the id of the tag equal to the param.<br>
	 * If the id starts with "s" the field class of the control is "searchField",<br>
	 * if it starts with "t" it is "tblField", otherwise it stays "dtlField".
	 *
	 * @param id a string that will be set as id for the control.
	 */
	public void setId(String id) {
		this.id = id;
		// An empty id throws here. Ids starting with 't' also get the "#-RowId-#" suffix in the
		// onblur lookup and the spinner calls.
		if (id.charAt(0) == 's') {
			fieldClass = " searchField";
		} else if (id.charAt(0) == 't') {
			fieldClass = " tblField";
		}

	}

	/**
	 * Sets the label of the tag equal to the param,<br> that will be appended to the output html.
	 *
	 * @param label a string that will be set as label for the label.
	 *
	 */
	public void setLabel(String label) {

		this.label = label;
	}

	/**
	 * Sets the name of the tag.<br> It will be appended to the output html.
	 *
	 * @param name an unique string that will be set as name.
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Sets other options for tags.<br> They are appended as they are to the attributes of the input control.
	 *
	 * @param options additional attributes for the input control.
	 */
	public void setOptions(String options) {
		this.options = options;
	}

	/**
	 * Sets the classes that must be added to default ones.<br>
	 * The Divide the parameters with ")" to set them in the proper place.<br>
	 *
	 * @param classes <br>
	 * The format stays "div(golden grid_12_1_0) lbl(labels-test) ctr(input-test)" where "div", "lbl" or "ctr" define<br>
	 * the section were the parameter is being set(ctr means classes for the input control).<br>
	 */
	public void setClasses(String classes) {

		// Each piece ends at ")", and substring(4) drops the "div(" style prefix. For example
		// "div(a b) ctr(c)" gives addDivClasses "a b" and addInputClasses "c". A later piece with
		// the same prefix replaces the earlier one.
		String[] paramList = classes.split("\\)");
		String piece = null;
		for (int i = 0; i < paramList.length; i++) {
			piece = paramList[i].trim();
			if (piece.startsWith("div")) {
				this.addDivClasses = piece.substring(4);
			} else if (piece.startsWith("lbl")) {
				this.addLabelClasses = piece.substring(4);
			} else if (piece.startsWith("ctr")) {
				this.addInputClasses = piece.substring(4);
			}
		}
	}

	/**
	 * For the fields that have lookup capabilities <br>
	 * sets the parameters of the lookup in the form <br>
	 * tbl(table) rco(returnColumns) rid(returnIds) sco(selectColumns) sva(selectValues) sop(selectOperators) tit(title)<br>
	 * Setting a lookup also switches the control to upper case.<br>
	 *
	 * @param lookup is used to pass it to rutOpenPopoverDialog and rutOpenLookupTable
	 *
	 **/

	public void setLookup(String lookup) {
		String piece = null;
		String paramList[] = lookup.split("\\)");
		// Uppercase is only written out as data-check "upc" when extendedCheck is also true.
		uppercase = true;

		for (int i = 0; i < paramList.length; i++) {

			piece = paramList[i].trim();
			if (piece.startsWith("tbl")) {
				this.lookupTable = piece.substring(4);
			} else if (piece.startsWith("rco")) {
				this.lookupReturnColumns = piece.substring(4);
			} else if (piece.startsWith("rid")) {
				this.lookupReturnIds = piece.substring(4);
			} else if (piece.startsWith("sco")) {
				this.lookupSelectColumns = piece.substring(4);
			} else if (piece.startsWith("sva")) {
				this.lookupSelectValues = piece.substring(4);
			} else if (piece.startsWith("sop")) {
				this.lookupSelectOperators = piece.substring(4);
			} else if (piece.startsWith("tit")) {
				this.lookupTitel = piece.substring(4);
			}
		}

	}

	public void setMicroHelp(String microHelp) {
		this.microHelp = microHelp;
	}

	/**
	 * Gets the dataCheck parameter as a space separated string <br>
	 * where each entry is a check, optionally with a parameter like min(1929).<br>
	 * More than one checks can exist like:<br>
	 * "req min(1929)" will set the min attribute to 1929 and request required.<br>
	 *
	 * @param check can be one of the values from the list<br>
	 * req,dis,rdo,upc,dec(precision,scale),min(),max(),pat(),len(),siz()
	 *
	 * */

	public void setCheck(String check) {
		String piece = null;
		// Checks are split on single spaces, so a value inside a check, such as a pattern, cannot
		// contain a space.
		String paramList[] = check.split(" ");
		for (int i = 0; i < paramList.length; i++) {
			piece = paramList[i];
			if (piece.startsWith("req")) {
				this.required = true;
			} else if (piece.startsWith("dis")) {
				this.disabled = true;
			} else if (piece.startsWith("rdo")) {
				this.readonly = true;
			} else if (piece.startsWith("upc")) {
				this.uppercase = true;
				// extendedCheck is what makes getOtherAttributes emit the data-check attribute.
				this.extendedCheck = true;
			} else if (piece.startsWith("dec")) {
				// "dec(10,2)" gives precision "10" and scale "2". Without a comma, dec[1] throws
				// ArrayIndexOutOfBoundsException.
				String[] dec = paramList[i].split("\\)")[0].substring(4).split(",");
				this.precision = dec[0];
				this.scale = dec[1];
				this.extendedCheck = true;
			} else if (piece.startsWith("min")) {
				// Only the text before the first ")" is kept, so "min(1929)" gives "1929".
				this.minValue = paramList[i].split("\\)")[0].substring(4);
			} else if (piece.startsWith("max")) {
				this.maxValue = paramList[i].split("\\)")[0].substring(4);
			} else if (piece.startsWith("pat")) {
				this.pattern = paramList[i].split("\\)")[0].substring(4);
			} else if (piece.startsWith("len")) {
				this.length = paramList[i].split("\\)")[0].substring(4);
			} else if (piece.startsWith("siz")) {
				this.size = paramList[i].split("\\)")[0].substring(4);
			}
		}
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * <p>This Icon will replace the lookup search icon</p><br>
	 * @param faIcon icon  <br>
	 * Use for the moment fa icons like: <br>
	 * 		fa-search <br>
	 * 		fas fa-search <br>
	 * 		fal fa-search <br>
	 * 		fa-exclamation-circle <br>
	 * 
	 */
	public void setIcon(String faIcon) {
		this.customIcon = faIcon;
	}
	public void setIconClick(String iconClick) {
		this.iconClick = iconClick;
	}
	

	/** @return the "options" member, if set, followed by the data-ct attribute */
	public String getOptions() {
		if (options == null) {
			// data-ct is always present, even when no options are set.
			return " data-ct=\"" + customTag + "\"";
		} else {
			return " " + options + " data-ct=\"" + customTag + "\"";
		}
	}

	/**
	 *  Defines data lookup based on data on UI<br>
	 * 
	 * form: sco(column) sva(id) sop(operator)<br>
	 * Y or N<br>	 
	 * 
	 * sco is the target Select Column,<br>
	 * sva is the id of the field used to lookup the value, <br>
	 * sop is the operator, <br>
	 * N switches the combination with the lookup select criteria off, <br>
	 * example:  <br>
	 * sco(fld_number) sva(fld_id) sop(=) <br>
	 * Y<br>
	 * 
	 * @param autoLookup the auto lookup definition, empty or null switches it off
	 */
	public void setAutoLookup(String autoLookup) {
		// The definition is reduced to a flag string. Each sco adds "Y", and each Y or N piece
		// adds "Y " or "N ". For example "sco(a) sva(b) Y" gives "YY ", and "sco(a) N" gives "YN
		// ". doTag only tests whether an "N" is present.
		if ((autoLookup != null) && (!autoLookup.isEmpty())) {
	
			String[] paramList = autoLookup.split("\\)");
			this.autoLookup = "";
			for (String param : paramList) {
				String piece = param.trim();

				if (piece.startsWith("sco")) {
					this.autoLookupSelectColumns = piece.substring(4);
					this.autoLookup += "Y";
				} else if (piece.startsWith("sva")) {
					this.autoLookupSelectValues = piece.substring(4);
				} else if (piece.startsWith("Y")) {					
					this.autoLookup += "Y ";				
				} else if (piece.startsWith("N")) {					
					this.autoLookup += "N ";	
				} else if (piece.startsWith("sop")) {
					this.autoLookupSelectOperators = piece.substring(4);
				}
			}
		}else {
			this.autoLookup = "";	
		}
	}

	/**
	 * builds the output for jsp.<br> It uses the settings and methods of each custom tag.
	 */
	public void doTag() throws JspException, IOException {

		// With the default indent of 2 this is a single tab.
		String tabs = INDENT.substring(0, indent - 1);
		String autoLkUpSelCols = this.autoLookupSelectColumns;
		String autoLkUpSelVals = this.autoLookupSelectValues;
		String autoLkUpSelOps = this.autoLookupSelectOperators;

		// unless auto lookup is switched off, the lookup select criteria
		// are combined with the auto lookup criteria
		if ((autoLookup != "") && (!autoLookup.contains("N")) && (!this.lookupSelectColumns.isEmpty())) {
			
			// Handle the case if select columns and operators are not same

			int requiredOps = lookupSelectColumns.split(" ").length - lookupSelectOperators.split(" ").length;
			autoLkUpSelCols = this.lookupSelectColumns;
			autoLkUpSelVals = this.lookupSelectValues;
			autoLkUpSelOps = this.lookupSelectOperators;
			for (; requiredOps > 0; requiredOps--) {
				autoLkUpSelOps += " =";
			}
			autoLkUpSelCols += " " + this.autoLookupSelectColumns;
			autoLkUpSelVals += " " + this.autoLookupSelectValues;
			autoLkUpSelOps += " " + this.autoLookupSelectOperators;
			
			requiredOps  = this.autoLookupSelectColumns.split(" ").length - this.autoLookupSelectOperators.split(" ").length;
			for (; requiredOps > 0; requiredOps--) {
				autoLkUpSelOps += " =";
			}
		}			
		
		// Needed because an empty operator list leaves a leading space after the padding.
		autoLkUpSelCols = autoLkUpSelCols.trim();
		autoLkUpSelVals = autoLkUpSelVals.trim();
		autoLkUpSelOps = autoLkUpSelOps.trim();

		JspWriter out = getJspContext().getOut();
		out.println(tabs + "<div class=\"" + CLASSLIST_DIV + " " + addDivClasses + "\">");
		// Set label for the element
		if (label != null) {
			if (lookupTable != null) {
				out.println(tabs + "\t<label class=\"" + CLASSLIST_LABEL + " " + addLabelClasses + "\" for=\"" + id + "\">");
				// if lookup is available
				out.println(tabs + "\t\t<a href=\"javascript:rutOpenPopoverDialog('" + lookupTable + "','" + lookupReturnColumns + "','"
						+ lookupReturnIds + "','','','');\" class=\"popover-label\">" + label + "</a>");
				out.println(tabs + "\t</label>");
			} else if (microHelp != null) {
				out.println(tabs + "\t<label class=\"" + CLASSLIST_LABEL + " " + addLabelClasses + "\" for=\"" + id + "\">");
				// if micro help is available and no lookup
				out.println(tabs + "\t\t<a href=\"#\" data-toggle=\"tooltip\" data-placement=\"bottom\" title=\"" + microHelp + "\" class=\"microhelp-label\">"
						+ label + "</a>");
				out.println(tabs + "\t</label>");
			} else {
				// If no Lookup and no microhelp then defaults
				out.println(tabs + "\t<label class=\"" + CLASSLIST_LABEL + " " + addLabelClasses + "\" for=\"" + id + "\">" + label + "</label>");
			}
		}
		// Set parameters for the control

		if ((lookupTable != null) || (customIcon != null)) {
			out.println(tabs + "\t<div class=\"" + CLASSLIST_INPUT_WRAPPER + "\">");
			// used to display the icon
			out.println(tabs + "\t<div style=\"padding-right:20px\">");
		}

		if (withSpinner) {
			out.println(tabs + "\t<div style=\"display:flex;flex-direction:row\">");
		}
		out.print(tabs + "\t<input id=\"" + id + "\" type=" + type + " class=\"" + CLASSLIST_INPUT + fieldClass + " " + addInputClasses + "\"");
		if (defaultValue != null) {
			// Date controls leave value empty and carry the default in data-defaultvalue instead.
			if (this instanceof SimpleCustomTagDate) {
				out.print(" value=\"\" data-defaultvalue =\"" + defaultValue + "\" ");
			} else {
				out.print(" value=\"" + defaultValue + "\"");
			}
		}
		if (step!=null) {
			out.print(" step=\"" + step + "\"");
		}
		// The blur lookup is only written when both a lookup table and a non-empty auto lookup are
		// set.
		if ((lookupTable != null) && (autoLookup != null) && (!autoLookup.isEmpty())) {

			out.print(" onblur=\"rutLookupByKey('" + lookupTable + "','" + lookupReturnColumns + "','" + lookupReturnIds + "','" + autoLkUpSelCols
					+ "','" + autoLkUpSelVals + "','" + autoLkUpSelOps + "','" + ((id.startsWith("t")) ? (id + "#-RowId-#") : id) + "');\"");
		}

		out.print(" " + this.getOtherAttributes());
		out.println(">");
		if (withSpinner) {
			out.println(tabs + "\t<span style=\"display:flex;flex-direction:column;width:3em;\">");
			out.print(tabs + "\t\t<i class=\"fas fa-caret-up rcl-spinner\" ");

			// The third argument, the row placeholder, is passed only for table fields, matching
			// the id rule in the onblur lookup.
			if (id.charAt(0) != 't') {
				out.println("onclick=\"rutSpinnerIncrement('" + id + "'," + 1 + ");\"></i>");
			} else {
				out.println("onclick=\"rutSpinnerIncrement('" + id + "'," + 1 + ",'#-RowId-#');\"></i>");
			}
			out.print(tabs + "\t\t<i class=\"fas fa-caret-down rcl-spinner\" ");

			if (id.charAt(0) != 't') {
				out.println("onclick=\"rutSpinnerIncrement('" + id + "'," + -1 + ");\"></i>");
			} else {
				out.println("onclick=\"rutSpinnerIncrement('" + id + "'," + -1 + ",'#-RowId-#');\"></i>");
			}
			out.println(tabs + "\t</span>");
			// Closes the flex div opened for the spinner before the input.
			out.println(tabs + "\t</div>");
		}
		if ((lookupTable != null) || (customIcon != null)) {
			// Closes the padding div, so the icon sits outside it but inside the wrapper.
			out.println(tabs + "\t</div>");
			// build the icon
			if (customIcon != null) {
				out.print(tabs + "\t\t<i for=\"" + id + "\" class=\"fa " + customIcon + "\" ");
				if (iconClick!=null) {
					out.print("onclick=\"" + iconClick + "\" ");
				}
				out.println("></i>");
			} else {
				out.println(tabs + "\t\t<i class=\"fa fa-search\" onclick=\"rutOpenLookupTable('" + lookupTable + "','" + lookupReturnColumns + "','"
						+ lookupReturnIds + "','" + lookupSelectColumns + "','" + lookupSelectValues + "','" + lookupSelectOperators + "','" + lookupTitel
						+ "');\"></i>");
			}
			out.println(tabs + "\t</div>");
		}

		out.println(tabs + "</div>");

	}

	/**
	 * Values are inserted exactly as set, with a leading space before each attribute.
	 */
	String getOtherAttributes() {
		String otherAttrib = "";

		if (name != null) {
			otherAttrib += " name=\"" + name + "\"";
		}
		if (required) {
			otherAttrib += " required=\"true\"";
		}
		if (disabled) {
			otherAttrib += " disabled";
		}
		if (readonly) {
			otherAttrib += " readonly";
		}
		if (pattern != null) {
			otherAttrib += " pattern=\"" + pattern + "\"";
		}
		if (maxValue != null) {
			otherAttrib += " max=\"" + maxValue + "\"";
		}
		if (minValue != null) {
			otherAttrib += " min=\"" + minValue + "\"";
		}
		if (length != null) {
			otherAttrib += " maxlength=\"" + length + "\"";
		}
		if (size != null) {
			otherAttrib += " size=\"" + size + "\"";
		}
		if (this.extendedCheck) {
			// The attribute may end up empty when neither uppercase nor precision is set.
			otherAttrib += " data-check=\"";
			if (uppercase) {
				otherAttrib += "upc ";
			}
			if (precision != null) {
				// setCheck sets scale together with precision, so scale is never null here.
				otherAttrib += "dec(" + precision + "," + scale + ") ";
			}
			otherAttrib += "\"";
		}
		otherAttrib += this.getOptions();
		return otherAttrib;
	}

}
