/*
 * Option setters fill fields that doTag copies into the dialog settings, leaving out null ones so
 * that jQuery UI defaults apply. Button labels and handler code arrive as two space-separated
 * lists that are paired by index. The script runs once the page is ready and sets autoOpen to
 * false, so the dialog appears only when page script opens it.
 */
package com.lorravik.dolphin.web.customtag;

import java.io.IOException;
import java.io.StringWriter;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

/**
 * Renders the tag body inside a hidden div and sets it up as a jQuery UI dialog
 * with the configured buttons and a Cancel button.
 */
public class SimpleCustomTagDialog extends SimpleCustomTagText {
	
	/**
	 * A single space means no buttons: " ".split(" ") yields an empty array.
	 */
	String buttonList = " ";
	String onClickList = " ";
	String cancelMethod = "$(this).dialog(\"close\")";
	
	/**
	 * These values are written into the script unquoted, so each must already be a valid
	 * JavaScript value, such as 400 or 'auto'.
	 */
	String width = null;
	String height = null;
	String minHeight = null;
	String minWidth = null;
	String draggable = "true";
	String resizable = "true";
	String position = null;
	String title = "Dialog";
	String modal = "true";
	String maxHeight = null;
	String maxWidth = null;
	
	
	public SimpleCustomTagDialog() {
		super();
		this.id = "b0-area";
		this.customTag = "bt-dialog";
	}
	
	public void setButtonList(String buttonList) {
		if (buttonList == null) {
			this.buttonList = " ";
		}
		else {
			this.buttonList = buttonList;
		}
	}
	
	public void setOnClickList(String onClickList) {
		if (onClickList == null) {
			this.onClickList = " ";
		}
		else {
			this.onClickList = onClickList;
		}
	}
	
	public void setWidth(String width) {
		this.width = width;
	}
	
	public void setHeight(String height) {
		this.height = height;
	}
	
	public void setMinWidth(String minWidth) {
		this.minWidth = minWidth;
	}
	
	public void setMinHeight(String minHeight) {
		this.minHeight = minHeight;
	}
	
	/**
	 * Only "false" is accepted; any other value keeps "true", and setResizable and setModal follow
	 * the same rule.
	 */
	public void setDraggable(String draggable) {
		if (draggable.equals("false")) {
			this.draggable = draggable;
		}
	}
	
	public void setResizable(String resizable) {
		if (resizable.equals("false")) {
			this.resizable = resizable;
		}
	}
	
	public void setPosition(String position) {
		this.position = position;
	}
	
	public void setCancelMethod(String cancelMethod) {
		this.cancelMethod = cancelMethod;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setModal(String modal) {
		if (modal.equals("false")) {
			this.modal = modal;
		}
	}
	
	public void setMaxWidth(String maxWidth) {
		this.maxWidth = maxWidth;
	}
	
	public void setMaxHeight(String maxHeight) {
		this.maxHeight = maxHeight;
	}

	@Override
	public void doTag() throws JspException, IOException {
		INDENT.substring(0,indent-1);
		JspWriter out = this.getJspContext().getOut();
		StringWriter sw = new StringWriter();
		
		out.println("<div id=\"" + this.id + "\" title=\"" + this.title + "\" style=\"display:none;\"" + this.getOptions() + ">");
		this.getJspBody().invoke(sw);
		out.println(sw.toString());
		
		out.println("<script>");
		out.println("\t$(function(){ $(\"#" + this.id + "\").dialog({");
		out.println("\t\tautoOpen: false,");
		out.println("\t\tmodal: " + this.modal + ",");
		if(this.width != null) {
			out.println("\t\twidth: " + this.width + ",");
		}
		if(this.height != null) {
			out.println("\t\theight: " + this.height + ",");
		}
		if(this.minWidth != null) {
			out.println("\t\tminWidth: " + this.minWidth + ",");
		}
		if(this.minHeight != null) {
			out.println("\t\tminHeight: " + this.minHeight + ",");
		}
		if(this.draggable != null) {
			out.println("\t\tdraggable: " + this.draggable + ",");
		}
		if(this.resizable != null) {
			out.println("\t\tresizable: " + this.resizable + ",");
		}
		if(this.position != null) {
			out.println("\t\tposition: " + this.position + ",");
		}
		if(this.maxWidth != null) {
			out.println("\t\tmaxWidth: " + this.maxWidth + ",");
		}
		if(this.maxHeight != null) {
			out.println("\t\tmaxHeight: " + this.maxHeight + ",");
		}
		
		String[] buttonArray = this.buttonList.split(" ");
		String[] onClickArray = this.onClickList.split(" ");
		// Entries beyond the shorter list are dropped, so "Save Delete" with "save()" gives one
		// button. An empty string needs the explicit zero, because "".split(" ") yields one empty
		// element that would otherwise make a nameless button.
		int numButtons = buttonArray.length <= onClickArray.length ? buttonArray.length : onClickArray.length;
		if(this.buttonList.equals("") || this.onClickList.equals("")) {
			numButtons = 0;
		}
		
		out.println("\t\tbuttons: {");
		for (int i=0; i<numButtons; i++) {
			out.println("\t\t\t\"" + buttonArray[i] + "\": function() { ");
			// Each handler entry is written as a statement, so it must carry its own call
			// parentheses.
			out.println("\t\t\t\t" + onClickArray[i] + ";");
			out.println("\t\t\t},");
		}
		out.println("\t\t\tCancel: function() { ");
		out.println("\t\t\t\t" + this.cancelMethod + ";");
		out.println("\t\t\t}");
		out.println("\t\t}");
		out.println("\t});");
		out.println("}); ");
		out.println("</script>");
		out.println("</div><!-- end of dialog " + this.id + " -->");
	}
}
