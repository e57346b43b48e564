package com.lorravik.dolphin.web.customtag;

import java.io.IOException;
import java.io.StringWriter;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

/**
 * One tab pane. It must sit directly inside a tab group tag, since the parent is cast without a
 * check.
 */
public class SimpleCustomTagTabContentPane extends SimpleCustomTagText {

	public SimpleCustomTagTabContentPane() { super(); this.customTag="bt-tabContentPane"; }
	
	
	String tabName=null;
	public void setTabName(String tabName) {
		this.tabName=tabName;
	}
	@Override
	public void doTag() throws JspException, IOException {
		JspWriter out=getJspContext().getOut();
        StringWriter sw = new StringWriter();

		// Get the active tab from the parent tab group
        SimpleCustomTagTabGroup tg = (SimpleCustomTagTabGroup)getParent();
		String activeTab = tg.getActiveTab();
		
		// tabName is required, or a NullPointerException is thrown. Like the group's link, it is
		// compared with the active tab with non-alphanumerics stripped, e.g. "CargoInfo".
		String active = tabName.replaceAll("[^a-zA-Z0-9]","").equals(activeTab)?" active ":"";


		out.println("			<!-- Content pane "+tabName+" Start -->");
		// Non-alphanumerics are stripped, so "Cargo_Info" becomes "p0-CargoInfo", which matches
		// the group's link href.
		out.println("			<div class=\"tab-pane"+active+"\" id=\"p0-"+tabName.replaceAll("[^a-zA-Z0-9]","")+"\""+getOptions()+">");

        getJspBody().invoke(sw);
        out.println( sw.toString() );

		out.println("			</div> <!-- end content pane for "+tabName+" -->");

	}

}
