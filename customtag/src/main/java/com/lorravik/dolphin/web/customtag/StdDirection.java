/*
 * Select tag preset to the Direction table, with default label Dir.
 */
package com.lorravik.dolphin.web.customtag;

public class StdDirection extends SimpleCustomTagSelect {
	public StdDirection() {		
		super();
	    this.selectTable = "Direction";
	    this.label = "Dir.";
	}
}
