/*
 * Select tag preset to the ShipmentType table, with default label Shipm.Type.
 */
package com.lorravik.dolphin.web.customtag;

public class StdShipmentType  extends SimpleCustomTagSelect{
	public StdShipmentType() {		
		super();
	    this.selectTable = "ShipmentType";
	    this.label = "Shipm.Type";
	}
}
