/*
 * Upper-case five-letter port code field looked up in VRL_PORT, returning CODE into id and, when
 * nameId is set, NAME into it too. setId and setNameId each rebuild the lookup, so either order
 * works; setLabel picks help text for POL, POD and POT labels.
 */
package com.lorravik.dolphin.web.customtag;

public class StdPort extends StdVessel{
	public StdPort() {		
		super();
	    this.label = "Port";
	    this.microHelp = "A port called by Example Line ships";
	    this.length = "5";
	    this.uppercase = true;
	    this.extendedCheck = true;
	    
		this.customTag = "bt-text st-stdPort";
	}
	
	@Override
	public void setLabel(String label) {
		this.label = label;
		// The three tests are separate, but at most one can match; other labels keep the default
		// help text.
		if (label.equalsIgnoreCase("POL")) {
			this.microHelp = "The port where cargo is loaded onto a ship";
		}
		if (label.equalsIgnoreCase("POD")) {
			this.microHelp = "The port where cargo is unloaded from a ship";
		}
		if (label.equalsIgnoreCase("POT")) {
			this.microHelp = "The port where cargo changes the ship";
		}		
	}
	@Override
	public void setNameId(String nameId) {
		this.nameId = nameId;
		if (this.id!=null) {
			// Without an id no lookup is built here; setId builds it later.
			super.setLookup("tbl(VRL_PORT) rco(CODE NAME) rid("+this.id+" "+this.nameId+") sco(CODE) sva("+this.id+")");
		}
	}
	@Override
	public void setId(String id) {		
		this.id = id;
		if (this.nameId!=null) {
			super.setLookup("tbl(VRL_PORT) rco(CODE NAME) rid("+id+" "+this.nameId+") sco(CODE) sva("+id+")");
		}else {
			
			super.setLookup("tbl(VRL_PORT) rco(CODE) rid("+id+") sco(CODE) sva("+id+")");
		}
	}
	@Override
	public void setCheck(String check) {
		// A later len() in the tag's own checks overrides the forced len(5), since pieces are
		// applied in order.
		super.setCheck("upc len(5) "+check);
	}
}
