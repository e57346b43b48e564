/*
 * Upper-case five-letter location code field looked up in VRL_PORT, returning CODE into id and,
 * when nameId is set, NAME into it too. setId and setNameId each rebuild the lookup, so their call
 * order does not matter; setLabel swaps the help text for DEL and POR labels.
 */
package com.lorravik.dolphin.web.customtag;

public  class StdPoint extends StdVessel{
	public StdPoint() {		
		super();
	    this.label = "Point";
	    this.microHelp = "An inland location of relevance for Example Line";
	    this.length = "5";
	    this.uppercase = true;
	    this.extendedCheck = true;	    
	    this.customTag = "bt-text st-stdPoint";
	}
	
	@Override
	public void setNameId(String nameId) {
		this.nameId = nameId;
		// Until id is known the lookup is left for setId to build.
		if (this.id!=null) {
			super.setLookup("tbl(VRL_PORT) rco(CODE NAME) rid("+this.id+" "+this.nameId+")"
					+ " sco(CODE) sva("+this.id+")");
		}
	}
	@Override
	public void setId(String id) {		
		this.id = id;
		if (this.nameId!=null) {
			super.setLookup("tbl(VRL_PORT) rco(CODE NAME) rid("+id+" "+this.nameId+")"
					+ " sco(CODE) sva("+id+")");
		}else {
			
			super.setLookup("tbl(VRL_PORT) rco(CODE) rid("+id+")"
					+ " sco(CODE) sva("+id+")");
		}
	}
	@Override
	public void setCheck(String check) {
		// Forced upc and len(5) precede the tag's own checks, so e.g. "req" becomes "upc len(5)
		// req", which also sets extendedCheck.
		super.setCheck("upc len(5) "+check);
	}
	@Override
	public void setLabel(String label) {
		this.label = label;
		// Labels match ignoring case; any other label keeps the constructor's help text.
		if (label.equalsIgnoreCase("DEL")) {
			this.microHelp = "The place where Example Line gives the cargo to the import customer";
		}else if (label.equalsIgnoreCase("POR")){
			this.microHelp = "The place where the shipper gives the cargo to Example Line";
		}
	}
}
