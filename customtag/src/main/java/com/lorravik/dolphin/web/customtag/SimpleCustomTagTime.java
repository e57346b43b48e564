/*
 * Text control rendered as a time input, marked bt-time in data-ct.
 */
package com.lorravik.dolphin.web.customtag;

public class SimpleCustomTagTime extends SimpleCustomTagText {
	public SimpleCustomTagTime() {
		super();
	    this.type = "\"time\"";
	    this.customTag = "bt-time";	   
	}
}
