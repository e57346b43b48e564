/*
 * Configures the inherited text input as an email field tagged bt-email.
 */
package com.lorravik.dolphin.web.customtag;

public class SimpleCustomTagEmail extends SimpleCustomTagText {

	public SimpleCustomTagEmail() {
		super();
		this.type = "\"email\"";
		this.customTag = "bt-email";
	}

}
