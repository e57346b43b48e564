/*
 * Phone-number input: the text tag emitting type "tel" as bt-tel.
 */
package com.lorravik.dolphin.web.customtag;

public class SimpleCustomTagTel extends SimpleCustomTagText {
	public SimpleCustomTagTel() { super(); this.type ="\"tel\""; this.customTag="bt-tel"; }
}
