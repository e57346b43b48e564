/*
 * Renders a titled page section as HTML: an optional header bar, a body div that wraps the tag's
 * evaluated body, and an optional footer row of buttons. The attribute setters run first and fill
 * the fields. doTag then writes the header and the body, and calls generateFooter for the footer.
 * The area mode picks the CSS classes and whether default Find and Reset buttons appear. The id
 * feeds the element ids and the three-character prefix used in button ids.
 */
package com.lorravik.dolphin.web.customtag;

import java.io.IOException;
import java.io.StringWriter;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.SimpleTagSupport;

public class SimpleCustomTagArea extends SimpleTagSupport {
	/**
	 * Each mode pairs a header class with a body class; ordinal order (Detail 0, Search 1, Table
	 * 2) is what a numeric setAreaMode value selects.
	 */
	private enum AreaMode {
		Detail("dtlHeader", "dtlArea"),
		Search("searchHeader", "searchArea"),
		Table("tblHeader", "tblArea");
		
		public final String headerClass;
		public final String areaClass;
		
		private AreaMode(String headerClass, String areaClass) {
			this.headerClass = headerClass;
			this.areaClass = areaClass;
		}
	}
	
	static final String CLASSLIST_BTN_ROW = "";
	static final String CLASSLIST_BTN = "rcl-standard-button";
	static final String CLASSLIST_AREA = "rcl-standard-search-header";
	static final String CLASSLIST_HEADER = "rcl-standard-widget-header";
	static final String STYLE_BTN_ROW = "display:flex; justify-content: flex-end; width:100%;";
	
	/**
	 * The defaults keep prefix equal to the first three characters of id, and setId preserves that
	 * pairing.
	 */
	String id = "s0-area";
	String prefix = "s0-";
	String addBtnClasses = "";
	String addAreaClasses = "";
	String addButtonRowClasses = "";
	String title = "";
	boolean requireNewButton;
	boolean collapsible;
	AreaMode areaMode = AreaMode.Detail;
	boolean useHeader = true;
	/**
	 * These three lists stay null until given non-blank text; generateFooter pairs them by index.
	 */
	String[] buttonList = null;
	String[] onClickList = null;
	String[] buttonIdList = null;
	boolean hidden = false;
	String headerOptions = null;
	String areaOptions = null;
	
	/**
	 * An id such as "s1-area" gives the prefix "s1-"; an id shorter than three characters makes
	 * substring throw.
	 */
	public void setId(String id) {
		this.id = id;
		this.prefix = id.substring(0, 3);
	}
	
	/**
	 * Accepts groups such as "div(a b) btn(c)". Splitting on ")" gives "div(a b" and " btn(c", and
	 * substring(4) drops the key and its bracket, leaving "a b" and "c". Unknown keys are ignored,
	 * and a repeated key keeps its last value.
	 */
	public void setClasses(String classes) {
		String[] paramList = classes.split("\\)");
		String piece=null;
		for(int i=0;i<paramList.length;i++) {
			piece = paramList[i].trim();
			if(piece.startsWith("div"))
				this.addAreaClasses = piece.substring(4);
			else if(piece.startsWith("btn"))
				this.addBtnClasses = piece.substring(4);
			else if(piece.startsWith("row"))
				this.addButtonRowClasses = piece.substring(4);
		}
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setNewBtn(String newBtn) {
		this.requireNewButton = Utility.parseBooleanAttribute(newBtn);
	}
	
	public void setCollapsible(String collapsible) {
		this.collapsible = Utility.parseBooleanAttribute(collapsible);
	}
	
	/**
	 * A number selects by ordinal and other text by case-insensitive name, so "1" and "search"
	 * both give Search; an out-of-range number or unknown name resets to Detail rather than
	 * keeping the previous mode.
	 */
	public void setAreaMode(String mode) {
		AreaMode areaMode = AreaMode.Detail;
		try {
			int i = Integer.parseInt(mode);
			for(AreaMode candidate : AreaMode.values()) {
				if(i == candidate.ordinal()) {
					areaMode = candidate;
					break;
				}
			}
		} catch (NumberFormatException nfe) {
			for(AreaMode candidate : AreaMode.values()) {
				if(mode.equalsIgnoreCase(candidate.name())) {
					areaMode = candidate;
					break;
				}
			}
		}
		this.areaMode = areaMode;
	}
	
	public void setUseHeader(String useHeader) {
		this.useHeader = Utility.parseBooleanAttribute(useHeader);
	}
	
	/**
	 * Labels are split on single spaces, so two adjacent spaces yield an empty label; blank input
	 * leaves the list as it was.
	 */
	public void setButtonList(String list) {
		list = list.trim();
		if(list.length()>0) {
			this.buttonList = list.split(" ");
			for(int i=0;i<this.buttonList.length;i++)
				this.buttonList[i] = Utility.processStringSymbol(this.buttonList[i].trim());
		}
	}
	
	/**
	 * Entries are function names, because generateFooter appends "();" to each.
	 */
	public void setOnClickList(String list) {
		list = list.trim();
		if(list.length()>0) {
			this.onClickList = list.split(" ");
			for(int i=0;i<this.onClickList.length;i++)
				this.onClickList[i] = this.onClickList[i].trim();
		}
	}

	public void setButtonIdList(String list) {
		list = list.trim();
		if(list.length()>0) {
			this.buttonIdList = list.split(" ");
			for(int i=0;i<this.buttonIdList.length;i++)
				this.buttonIdList[i] = this.buttonIdList[i].trim();
		}
	}

	public void setHidden(String val) {
		hidden = Utility.parseBooleanAttribute(val);
	}

	public void setHeaderOptions(String options) {
		this.headerOptions = options;
	}
	
	public void setAreaOptions(String options) {
		this.areaOptions = options;
	}
	

	@Override
	public void doTag() throws JspException, IOException {
		JspWriter out = getJspContext().getOut();
		StringWriter sw = new StringWriter();
		
		if (useHeader) {	
			// ----------------------------------------------------------------------------------
			// area header 
			// ----------------------------------------------------------------------------------
			out.println("<!-- Area Header -->");
			out.print("<div id=\"" + id + "Header\" class=\"" + CLASSLIST_HEADER + " " + areaMode.headerClass + "\" ");
			if (collapsible) {
				// The header targets the body div by its id, and the body gets "collapse show"
				// below, so a collapsible area starts expanded.
				out.print(" data-toggle=\"collapse\" data-target=\"#" + id + "\" ");
			}
			// Raw headerOptions text takes precedence over hidden, so a hidden header with custom
			// options must carry its own display style; areaOptions works the same way for the
			// body.
			if(headerOptions!=null)
				out.print(" "+headerOptions+" ");
			else if(hidden)
				out.print(" style=\"display:none;\" ");
			out.println(">");
			
			// if has collapsible, show indicator
			if (collapsible)
				out.println("\t<span><i class=\"fas fa-chevron-right\"></i></span>");
			out.println("\t<label>" + title + "</label>");
			out.println("</div> <!-- end area header -->");
		}
		
		// ----------------------------------------------------------------------------------
		// area body 
		// ----------------------------------------------------------------------------------
		out.println("<!-- Area -->");
		out.print(
				"<div id=\"" + id + "\" class=\""
					+ CLASSLIST_AREA
					+ " " + areaMode.areaClass
					+ " " + addAreaClasses
					+ (collapsible ? " collapse show" : "") 
					+ "\"");
		if(areaOptions!=null)
			out.print(" "+areaOptions+" ");
		else if(hidden)
			out.print(" style=\"display:none;\" ");
		out.println(">");
			// The body is rendered into a buffer and printed inside the open div, ahead of the
			// footer.
			getJspBody().invoke(sw);
			out.println(sw.toString());
			
			// ----------------------------------------------------------------------------------
			generateFooter(out);
			// ----------------------------------------------------------------------------------
		out.println("</div> <!-- end of area -->");
	}
	
	/**
	 * Custom buttons need both labels and handlers, and their count is the shortest list length:
	 * three labels and two handlers give two buttons. A non-empty id list caps the count further
	 * and replaces the ids "btn0", "btn1" with the listed ids; either way the prefix comes first.
	 */
	protected void generateFooter(JspWriter out) throws IOException {
		int btnCount = 0; 
		boolean useButtonId = false;
		if(this.buttonList!=null && this.onClickList!=null && this.buttonList.length>0 && this.onClickList.length>0) {
			btnCount = this.buttonList.length < this.onClickList.length ? this.buttonList.length : this.onClickList.length; 
			if(this.buttonIdList != null && this.buttonIdList.length>0) {
				btnCount = btnCount < this.buttonIdList.length ? btnCount : this.buttonIdList.length; 
				useButtonId = true;
			}
		} 
		
		// Custom buttons replace the defaults: when btnCount is positive, neither New nor Find and
		// Reset is written, even if requested.
		if (requireNewButton || areaMode == AreaMode.Search || btnCount >0) {
			out.println("\t<!-- Start area footer -->");
			out.println("\t<div class=\" " + addButtonRowClasses + "\" style=\"" + STYLE_BTN_ROW + "\">");
			if(btnCount>0) {
				for(int i=0; i<btnCount; i++)
					out.println("\t\t" + (i>0 ? "&nbsp;" : "") + "<button id=\"" + prefix + (useButtonId ? this.buttonIdList[i] : "btn"+i) + "\" type=\"button\" class=\"" + CLASSLIST_BTN + " " + addBtnClasses + "\" onclick=\"" + onClickList[i] + "();\">" + buttonList[i] + "</button>");
			} else {
				if (requireNewButton)
					out.println("\t\t<button id=\"" + prefix + "new\" type=\"button\" class=\"" + CLASSLIST_BTN + " " + addBtnClasses + "\" onclick=\"newData();\">New</button>");
				if (areaMode == AreaMode.Search) {
					out.println("\t\t<button id=\"" + prefix + "find\" type=\"button\" class=\"" + CLASSLIST_BTN + " " + addBtnClasses + "\" onclick=\"find();\">Find</button>");
					// Reset hands the body div's id to rutResetToDefault.
					out.println("\t\t&nbsp;<button id=\"" + prefix + "reset\" type=\"button\" class=\"" + CLASSLIST_BTN + " " + addBtnClasses + "\" onclick=\"rutResetToDefault('" + id + "');\">Reset</button>");
				}
			}
			out.println("\t</div> <!-- end of area footer -->");
			// The hidden spinner div is written only together with a footer.
			out.println("\t<div class=\"ajax_loader hidden\"><i class=\"fa fa-spinner fa-spin\" style=\"font-size:40px\"></i></div>");
		}
	}
}
