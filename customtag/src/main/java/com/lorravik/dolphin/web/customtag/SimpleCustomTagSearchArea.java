/*
 * Writes a collapsible search panel for a JSP page: a clickable header, the rendered tag body, and
 * a row of New, Find and Reset buttons. The setters for id, title, the New flag and the class
 * groups run before doTag. The id also yields a three-character prefix that names the header, the
 * buttons and the collapse target. Each button's onclick calls a page-level JavaScript function:
 * newData, find or rutResetToDefault.
 */
package com.lorravik.dolphin.web.customtag;

import java.io.IOException;
import java.io.StringWriter;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.SimpleTagSupport;

public class SimpleCustomTagSearchArea extends SimpleTagSupport {
	static String CLASSLIST_BTN_ROW = "";
	static String CLASSLIST_BTN = "rcl-standard-button";
	static String CLASSLIST_AREA = "rcl-standard-search-header collapse show searchArea";
	static String CLASSLIST_HEADER = "rcl-standard-widget-header searchHeader";
	static String STYLE_BTN_ROW = "display:flex; justify-content: flex-end; width:100%;";
	
	String id = "s0-area";
	String prefix = "s0-";
	String addBtnClasses = "";
	String addAreaClasses = "";
	String addButtonRowClasses = "";
	String newBtn = "Y";
	String title = "";
	/**
	 * The prefix is the first three characters of the id, so "s1-area" gives "s1-", as in the
	 * area tag. The id needs at least three characters.
	 */
	public void setId(String id) { this.id = id; this.prefix = id.substring(0, 3); } 
	public void setNewBtn(String newBtn) { this.newBtn = newBtn; }
	public void setTitle(String title) {this.title = title; }
	
	/**
	 * Parses groups like "div(a b) btn(c) row(d)". Splitting on ")" and trimming gives "div(a b",
	 * "btn(c" and "row(d", and substring(4) drops the four-character head, so addAreaClasses
	 * becomes "a b". Unknown heads are ignored, and a repeated head overwrites the earlier one.
	 */
	public void setClasses(String classes) {
		String[] paramList = classes.split("\\)");
		String piece = null;
		for (int i=0; i < paramList.length; i++) {
			piece = paramList[i].trim();
			if (piece.startsWith("div")) {
				this.addAreaClasses = piece.substring(4);
			} else if (piece.startsWith("btn")) {
				this.addBtnClasses = piece.substring(4);
			} else if (piece.startsWith("row")) {
				this.addButtonRowClasses = piece.substring(4);
			}
		}
	}
	
	public SimpleCustomTagSearchArea() {
	    super();
	}
	
	public void doTag() throws JspException, IOException {
		JspWriter out = this.getJspContext().getOut();
	    StringWriter sw= new StringWriter();
	    
	    out.println ("<!-- Search Header -->");
	    out.println("<div id=\"" + prefix + "header\" class=\"" + CLASSLIST_HEADER
				+ "\" data-toggle=\"collapse\" data-target=\"#" + prefix + "area\" >");
	    out.println("	<span><i class=\"fas fa-chevron-right\"></i></span>");
	    out.println("	<label>" + this.title + "</label>");
	    out.println("</div> <!-- end search header -->");
	    
		out.println ("<div id=\"" + id + "\" class=\"" + CLASSLIST_AREA +" " + addAreaClasses + "\">");
		
		// The body is rendered into a buffer first and then printed inside the area div, ahead of
		// the button row.
		getJspBody().invoke(sw);
		out.println(sw.toString());
		
		out.println("	<div class=\"" + CLASSLIST_BTN_ROW + " " + addButtonRowClasses + "\"" + " style=\"" + STYLE_BTN_ROW + "\">");
		// Only the exact value "Y" shows the New button; Find and Reset are always written.
		if ("Y".equals(this.newBtn)) {
			out.println("		<button id=\"" + prefix + "new\" type=\"button\" class=\"" + CLASSLIST_BTN + " " + addBtnClasses + "\" onclick=\"newData();\">New</button>");
		}
		out.println("		<button id=\"" + prefix + "find\" type=\"button\" class=\"" + CLASSLIST_BTN + " " + addBtnClasses + "\" onclick=\"find();\">Find</button>");
		// Reset passes the whole area id, not just the prefix, to rutResetToDefault.
		out.println("		<button id=\"" + prefix + "reset\" type=\"button\" class=\"" + CLASSLIST_BTN + " " + addBtnClasses + "\" onclick=\"rutResetToDefault('" + id + "');\">Reset</button>");
		out.println("	</div> <!-- end of bottom row of search area -->");
		
		out.println("	<div class=\"ajax_loader hidden\"><i class=\"fa fa-spinner fa-spin\" style=\"font-size:40px\"></i></div>");
		out.println("</div> <!-- end of search area -->");
	}
}
