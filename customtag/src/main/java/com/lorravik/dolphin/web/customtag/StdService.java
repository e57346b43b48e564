/*
 * Upper-case five-letter service code field looked up in VRL_SERVICE; the lookup returns only CODE
 * into id and is built solely by setId.
 */
package com.lorravik.dolphin.web.customtag;

public class  StdService extends StdVessel{
	public StdService() {		
		super();
	    this.label = "Service";
	    this.microHelp = "A tradelane called every week by Example Line ships";
	    this.length = "5";
	    this.uppercase = true;
	    this.extendedCheck = true;
		this.customTag = "bt-text st-stdService";
	}

	@Override
	public void setId(String id) {		
		this.id = id;
		// Each call replaces any earlier lookup; the name field never takes part.
		super.setLookup("tbl(VRL_SERVICE) rco(CODE) rid("+id+") sco(CODE) sva("+id+")");
	}
	@Override
	public void setNameId(String nameId) {
		// Kept, but the service lookup stays as setId built it.
		this.nameId = nameId;
	}
	@Override
	public void setCheck(String check) {
		super.setCheck("upc len(5) "+check);
	}
}
