/*
 * Upper-case three-letter code field whose lookup targets VRL_FSC. setId and setNameId each
 * rebuild the lookup string, so either call order ends with CODE returned into id and, once a name
 * field is given, NAME into nameId.
 */
package com.lorravik.dolphin.web.customtag;

public class StdFSC  extends  StdVessel{
	public StdFSC() {		
		super();		
	    this.label = "FSC";
	    this.microHelp = "An office of Example Line (Functional Support Center)";
	    this.length = "3" ;
	    this.uppercase = true;
	    this.extendedCheck = true;
		this.customTag = "bt-text st-stdFSC";
	}
	
	@Override
	public void setNameId(String nameId) {
		this.nameId = nameId;
		// Before id is known no lookup is built here; setId builds it later.
		if (this.id!=null) {
			super.setLookup("tbl(VRL_FSC) rco(CODE NAME) rid("+this.id+" "+this.nameId+") sco(CODE) sva("+this.id+")");
		}
	}
	@Override
	public void setId(String id) {		
		this.id = id;
		if (nameId!=null) {
			super.setLookup("tbl(VRL_FSC) rco(CODE NAME) rid("+this.id+" "+this.nameId+")"
					+ " sco(CODE) sva("+this.id+")");
		}else {
			
			super.setLookup("tbl(VRL_FSC) rco(CODE) rid("+id+")"
					+ " sco(CODE) sva("+id+")");
		}
	}
	@Override
	public void setCheck(String check) {		
		// The forced checks come first, so a later len() in the tag wins, e.g. "len(4)" leaves
		// length 4.
		super.setCheck("upc len(3) "+check);
	}
}
