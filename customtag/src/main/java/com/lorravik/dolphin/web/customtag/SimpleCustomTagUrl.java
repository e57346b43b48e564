/*
 * Text control rendered as a url input, marked bt-url in data-ct.
 */
package com.lorravik.dolphin.web.customtag;

public class SimpleCustomTagUrl  extends  SimpleCustomTagText{
	public SimpleCustomTagUrl() {		
		super();
	    this.type = "\"url\"";
	    this.customTag = "bt-url";	   
	}
}
