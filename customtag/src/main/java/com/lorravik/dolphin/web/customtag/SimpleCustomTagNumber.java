/*
 * Configures the inherited text input as a number field tagged bt-number.
 */
package com.lorravik.dolphin.web.customtag;

public class SimpleCustomTagNumber extends SimpleCustomTagText {
	public SimpleCustomTagNumber() {
		super();
		this.type = "\"number\"";
		this.customTag = "bt-number";
	}
}
