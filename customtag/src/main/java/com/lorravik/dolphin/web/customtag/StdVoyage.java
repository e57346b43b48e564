/*
 * A voyage variant of the vessel tag that keeps StdVessel's read-only handling in doTag but looks
 * up VRL_VOYAGE with four ids. setId and the three id setters each store their value and then
 * rebuild the whole lookup string from the current values. The last setter called therefore fixes
 * the final string, and any id not yet given appears as its default.
 */
package com.lorravik.dolphin.web.customtag;

public class StdVoyage extends StdVessel {
  /**
   * Each id starts empty and adds an empty token until set, so id "V1" alone gives rid(V1   ) with
   * three trailing spaces.
   */
  String serviceId = "";
  String vesselId = "";
  String directionId = "";
  public StdVoyage() {
    this.label = "Voyage";
    this.microHelp = "The number of a part voyage of a ship used by RCL";
    this.length = "10";
    this.uppercase = true;
    this.extendedCheck = true;
    this.customTag = "bt-text st-stdVoyage";
  }
  public void setId(String id) {
    this.id = id;
    super.setLookup("tbl(VRL_VOYAGE) rco(VOYAGE SERVICE VESSEL DIRECTION) rid(" + id + " "+serviceId+" "+vesselId+" "+directionId+") sco(VOYAGE SERVICE VESSEL DIRECTION) sva("+id+" "+serviceId+" "+vesselId+" "+directionId+")");
  }
  public void setNameId(String nameId) {
    // Kept, but the voyage lookup stays as the other setters built it.
    this.nameId = nameId;
  }
  public void setCheck(String check) {
    // Same prefix pattern as the vessel tag, but with len(10) to match length "10".
    super.setCheck("upc len(10) "+check);
  }
  public void setServiceId (String idString)  {
    this.serviceId = idString;
    // The string here must stay the same as in setId, setVesselId and setDirectionId, or the
    // lookup would depend on which setter ran last.
    super.setLookup("tbl(VRL_VOYAGE) rco(VOYAGE SERVICE VESSEL DIRECTION) rid(" + id + " "+serviceId+" "+vesselId+" "+directionId+") sco(VOYAGE SERVICE VESSEL DIRECTION) sva("+id+" "+serviceId+" "+vesselId+" "+directionId+")");
  }
  public void setVesselId (String idString)  {
    this.vesselId = idString;
    super.setLookup("tbl(VRL_VOYAGE) rco(VOYAGE SERVICE VESSEL DIRECTION) rid(" + id + " "+serviceId+" "+vesselId+" "+directionId+") sco(VOYAGE SERVICE VESSEL DIRECTION) sva("+id+" "+serviceId+" "+vesselId+" "+directionId+")");
  }
  public void setDirectionId (String idString)  {
    this.directionId = idString;
    super.setLookup("tbl(VRL_VOYAGE) rco(VOYAGE SERVICE VESSEL DIRECTION) rid(" + id + " "+serviceId+" "+vesselId+" "+directionId+") sco(VOYAGE SERVICE VESSEL DIRECTION) sva("+id+" "+serviceId+" "+vesselId+" "+directionId+")");
  }
}
