/*
 * A text-input custom tag preset for vessel codes. The constructor fills the display defaults.
 * setId and setNameId rebuild the lookup string passed to setLookup, and doTag clears the lookup
 * fields for read-only tags before the parent renders.
 */
package com.lorravik.dolphin.web.customtag;

import java.io.IOException;

import javax.servlet.jsp.JspException;

public class StdVessel extends SimpleCustomTagText {
  protected String nameId = null;
  public StdVessel() {
    this.label = "Vessel";
    this.microHelp = "A ship carrying goods for RCL";
    this.length = "5";
    this.uppercase = true;
    this.extendedCheck = true;
    this.customTag = "bt-text st-stdVessel";
    this.autoLookup = "Y";
  }

  /**
   * the id for the name
   * attribute
   */
  public void setNameId(String nameId) {
    this.nameId = nameId;
    // While id is still null the lookup is left to setId, which reads nameId when it runs, so
    // either attribute order ends with rco(CODE NAME) and both ids.
    if (this.id != null) {
      super.setLookup("tbl(VRL_VESSEL) rco(CODE NAME) rid(" + id + " " + nameId +") sco(CODE) sva("+id+")");
    }
  }
  public void setId (String id) {
    this.id = id;
    if (nameId != null) {
      super.setLookup("tbl(VRL_VESSEL) rco(CODE NAME) rid(" + id + " " + nameId +") sco(CODE) sva("+id+")");
    } else {
      super.setLookup("tbl(VRL_VESSEL) rco(CODE) rid(" + id + ") sco(CODE) sva("+id+")");
    }
  }
  public void setCheck(String check) {
    // The caller's check goes after the fixed prefix, so "req" becomes "upc len(5) req".
    super.setCheck("upc len(5) "+check);
  }
  public void doTag() throws JspException, IOException {
    // A read-only field gets no lookup, so these values are blanked before super.doTag renders.
    if (this.readonly) {
      this.lookupTable = null;
      this.lookupReturnColumns = "";
      this.lookupReturnIds = "";
      this.lookupSelectColumns = "";
      this.lookupSelectValues = "";
    }
    super.doTag();
  }
}
