/*
 * Renders a labelled text input followed by a script that registers its choices in
 * rut.multiSelectTables, under a key derived from the id. The choices come from a named select
 * table, or else from paired value and option lists. The setters only store these, and doTag
 * resolves them.
 */
package com.lorravik.dolphin.web.customtag;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class SimpleCustomTagMultiSelect extends SimpleCustomTagSelect {
	static String CLASSLIST_INPUT ="rcl-standard-form-control rcl-standard-component";
	String selectTable = null;
	String valueList = null;
	String optionsList = null;
	String emptyDisplay = "";
	String itemClick = null;

	@Override
	public void setOptionsList(String optionsList) {
		this.optionsList = optionsList;
		// customTag is also set in setSelectTable, so whichever setter runs later decides it.
		this.customTag = "bt-multiSelect";
	}
	
	@Override
	public void setValueList(String valueList) {
		this.valueList = valueList;
	}

	@Override
	public void setSelectTable(String selectTable) {
		this.selectTable = selectTable;
		this.customTag = "bt-multiSelect tb-"+selectTable;
	}
	
	@Override
	public void setEmptyDisplay(String emptyDisplay) {
		this.emptyDisplay = emptyDisplay;
	}
	
	public void setItemClick(String itemClick) {
		this.itemClick = itemClick;
	}
	
	@Override
	public void doTag() throws JspException, IOException {
		// The inherited indent must be at least 1; the line prefix is the first indent minus one
		// characters of INDENT.
		String tabs = INDENT.substring(0,indent-1);
		JspWriter out = this.getJspContext().getOut();

		// *************************************************************
		out.println(tabs+"<div class=\"" + this.CLASSLIST_DIV + " " + this.addDivClasses + "\">");
		
		if (this.label != null) {
			out.print(tabs+"\t<label class=\"" + this.CLASSLIST_LABEL + " " + this.addLabelClasses + "\" for=\"" + this.id + "\"");
			if(this.microHelp!=null) {
				// With microHelp, the label text becomes a tooltip link; without it, the label
				// stays plain text.
				out.println(">");
				out.println(tabs+"\t\t<a href=\"#\" data-toggle=\"tooltip\" data-placement=\"bottom\" title=\"" + this.microHelp + "\">" + this.label + "</a>");
				out.println(tabs+"\t</label>");
			}
			else {
				out.println(">"+this.label+"</label>");
			}
		}

		out.print(tabs+"\t\t<input id=\"" + this.id + "\" type=\"text\" class=\"" + this.CLASSLIST_INPUT + this.fieldClass + " " + this.addInputClasses + "\"");
		if ( this.defaultValue != null )
			out.print(" value=\"" + this.defaultValue + "\"");
		out.print(" "+this.getOtherAttributes());
		out.println(">");
		
		// get the selectTable
		String[][] data = {{"?","?"}};
		// A select table wins over the lists. The lists are used only when both are non-empty and
		// hold equally many words: "R G" with "Dark_red Green" gives R "Dark red" and G "Green".
		// Otherwise the single "?" row stays.
		if(this.selectTable!=null) {
			data = StdSelectTables.getSelectTable(this.selectTable);
		} else if (this.valueList!=null && this.valueList.length()!=0 && this.optionsList!=null && this.optionsList.length()!=0 ) {
			String[] valueArray = this.valueList.split(" ");
			String[] optionArray =this.optionsList.split(" ");
			if(valueArray.length!=0 && valueArray.length==optionArray.length) {
				data = new String[valueArray.length][2];
				for(int i=0;i<valueArray.length;i++) {
					data[i][0] = valueArray[i];
					data[i][1] = optionArray[i].replaceAll("_", " ");
				}
			}
		}

		// Characters other than letters, digits and underscore are stripped, so "s0-colors" is
		// registered as "s0colors".
		String prefix = this.id.replaceAll("[^\\w\\d]", "");
		out.println(tabs+"<script>"); 
		if (data.length != 0) {
			out.println(tabs+"\tif (typeof rut.multiSelectTables =='undefined') {rut.multiSelectTables={};}");			
			out.println(tabs+"\trut.multiSelectTables['" + prefix + "']  = [");
			// The blank choice is offered only for optional fields with a non-empty emptyDisplay,
			// and it comes first.
			if (!this.required && !emptyDisplay.equals(""))
				out.println(tabs+"\t\t{\"option\":\"" + this.emptyDisplay + "\",\"value\":\"\"},");
			for(int i=0; i<data.length;i++)
				out.println(tabs+"\t\t{\"option\":\"" + data[i][1] + "\",\"value\":\"" + data[i][0] + "\"},");
			out.println(tabs+"\t];");
		}
		out.println(tabs+"</script>"); 
		
		out.println(tabs+"</div>");
	}
	
}
