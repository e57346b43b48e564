/*
 * Renders a tab navigation bar with one link per tab in a space-separated list, then a tab-content
 * div holding the tag body's content panes. setTabList must run before doTag, which loops over
 * tabArray. Nested content panes read getActiveTab from this parent to mark their own pane active.
 */
package com.lorravik.dolphin.web.customtag;

import java.io.IOException;
import java.io.StringWriter;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class SimpleCustomTagTabGroup extends SimpleCustomTagText {
	static String CLASSLIST_TAB_GRP = "rcl-standard-navigation-bar";
	static String CLASSLIST_NAVBAR_EXP = "navbar navbar-expand-md";
	static String CLASSLIST_NAVBAR_COLL = "collapse navbar-collapse";
	static String CLASSLIST_NAVBAR_TABS = "nav nav-tabs";
	static String CLASSLIST_NAV_ITEM = "nav-item";
	static String CLASSLIST_TAB_ITEM = "nav-link rcl-standard-navigation-bar-tab";

	public SimpleCustomTagTabGroup() { super(); this.customTag="bt-tabGroup"; }
	
	String tabList=null;
	String activeTab = null;
	String[] tabArray;
	String[] tabLinkArray;
	int activeTabIndex = 0;
	
	/**
	 * Each tab gets a display name and a link name at the same index. For example, "Cargo_Info" is
	 * shown as "Cargo Info" and linked as "CargoInfo". The link name targets the pane id
	 * "p0-CargoInfo".
	 */
	public void setTabList(String tabList) {
		this.tabList=tabList;
		
		// Split tag to populate the tabs
		this.tabArray=tabList.split(" ");
		this.tabLinkArray=tabList.split(" ");
		// Display names only turn underscores into spaces.
		for(int i=0;i<tabArray.length;i++){
			// For the tabValue, only replace _ by " "
			tabArray[i]=tabLinkArray[i].replaceAll("_"," ");
		}
		// For the tabLink, remove all except alphanum (bootstrap unordered links)
		tabLinkArray = tabList.replaceAll("[^a-zA-Z0-9 ]","").split(" ");
	}
	public void setActiveTab(String activeTab) { this.activeTab=activeTab; }
	public String getActiveTab() { return(this.activeTab); }
	
	@Override
	public void doTag() throws JspException, IOException {
		JspWriter out = getJspContext().getOut();
        StringWriter sw = new StringWriter();

		out.println("<!-- Tab Group Start -->");
		out.println("<div id=\"p0-tabs\" class=\""+CLASSLIST_TAB_GRP+"\""+getOptions()+">");
		out.println("	<nav class=\""+CLASSLIST_NAVBAR_EXP+"\" style=\"padding: 1px 1px 1px 1px;\">");
		out.println("		<div class=\""+CLASSLIST_NAVBAR_COLL+"\" id=\"collapsibleNavbar\">");
		out.println("			<ul class=\""+CLASSLIST_NAVBAR_TABS+"\" role=\"tablist\">");
		
		String active="";
		for(int i=0;i<tabArray.length;i++) {
			out.println("				<li class=\""+CLASSLIST_NAV_ITEM+"\">");
			// Matching is exact against the stripped link name, so activeTab must be given as
			// "CargoInfo", not "Cargo_Info". When activeTab is null, no tab is marked active.
			active = tabLinkArray[i].equals(activeTab)?" active":"";
			out.println("					<a id=\"p0-linkTo"+tabLinkArray[i]+"\" class=\""+CLASSLIST_TAB_ITEM+active+"\" data-toggle=\"tab\" href=\"#p0-"+tabLinkArray[i]+"\">"+tabArray[i]+"</a>");
			out.println("				</li>");
		}
		  
		out.println("			</ul> <!-- end ul of nav bar -->");
		out.println("		</div> <!-- end navbar collapsible -->");
		out.println("	</nav> <!-- end navbar expanded -->");

		out.println("	<!-- Begin of tab content panes -->");
		out.println("	<div class=\"tab-content\">");
		// Here in the body we put the content panes
        getJspBody().invoke(sw);
        // The body is invoked into a buffer and then printed, so the content panes appear inside
        // the tab-content div.
        out.println( sw.toString() );
		out.println("	</div> <!-- end tab content panes -->");
		out.println("</div> <!-- end nav tab group -->");
		
	}

}
