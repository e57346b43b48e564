/*
 * Serves code/label pairs for select lists, grouped under a table name, from a static table of
 * {table, value, label} rows. A lookup scans VALUES for the requested table and copies out its
 * value and label columns in table order. If a name matches nothing, updateFromFile rebuilds
 * VALUES from the built-in rows plus rows read from a text file, and the scan runs once more.
 * parseLine turns each file line into a row, and cachedOriginal keeps the built-in rows so that
 * reloads replace earlier file rows rather than stacking them.
 */
package com.lorravik.dolphin.web.customtag;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Everything is static, so VALUES and cachedOriginal are shared by every caller in the process,
 * and a reload made by one lookup is seen by all later ones.
 */
public class StdSelectTables {

	/**
	 * Each row is {table, value, label}, and getSelectTable returns a table's rows in the order
	 * they appear here. Values may be empty, as in the QuotationStatus "All" row. The field is not
	 * final because updateFromFile swaps in a larger array holding these rows followed by the file
	 * rows.
	 */
	static String VALUES[][] = new String[][] { 
		// table - value - content
		{ "BookingType", "N", "Normal" },
		{ "BookingType", "FC", "Feeder Cargo" },
		{ "BookingType", "MB", "Master" },
		{ "BookingType", "ER", "Empty Repo." },
		{ "BookingType", "TB", "Template" },
		{ "BookingType", "SP", "Sponsorship" },
		{ "Communication", "E", "Email" },
		{ "Communication", "T", "Telephone" },
		{ "Communication", "F", "Fax" },
		{ "Communication", "L", "Letter" },
		{ "CustomerFunction", "R", "Bill to Party" },
		{ "CustomerFunction", "U", "Supplier" },
		{ "CustomerFunction", "C", "Consignee" },
		{ "CustomerFunction", "B", "Booking Party" },
		{ "CustomerFunction", "A", "Forwarding Agent" },
		{ "CustomerFunction", "S", "Shipper" },
		{ "CustomerFunction", "F", "Forwarder" },
		{ "CustomerFunction", "O", "Contract Party" },
		{ "CustomerFunction", "N", "Notifier" },
		{ "CustomerType", "C", "Consignee" },
		{ "CustomerType", "F", "Forwarder" },
		{ "CustomerType", "S", "Shipper" },
		{ "CustomerType", "A", "Agent" },
		{ "CustomerType", "I", "Shipping Line" },
		{ "CustomerType", "L", "All" },
		{ "Direction", "N", "North" },
		{ "Direction", "S", "South" },
		{ "Direction", "E", "East" },
		{ "Direction", "W", "West" },
		{ "Direction", "R", "Round" },
		{ "Direction", "NE", "North East" },
		{ "Direction", "NW", "North West" },
		{ "Direction", "SE", "South East" },
		{ "Direction", "SW", "South West" },
		{ "EqSize", "20", "20" },
		{ "EqSize", "40", "40" },
		{ "EqSize", "45", "45" },
		{ "EqSizeOptional", "0", "0" },
		{ "EqSizeOptional", "20", "20" },
		{ "EqSizeOptional", "40", "40" },
		{ "EqSizeOptional", "45", "45" },
		{ "EquipmentGrade", "A", "Grade A Containers" },
		{ "EquipmentGrade", "B", "Grade B Containers" },
		{ "EquipmentGrade", "C", "Grade C Containers" },
		{ "EquipmentGrade", "D", "Grade D Containers" },
		{ "EquipmentGrade", "F", "Food Grade Containers" },
		{ "FreightSurcharge", "F", "Freight" },
		{ "FreightSurcharge", "S", "Surcharge" },
		{ "FreightSurchargeBasis", "B", "Box" },
		{ "FreightSurchargeBasis", "M", "Measurement" },
		{ "FreightSurchargeBasis", "%", "Percent" },
		{ "FreightSurchargeBasis", "T", "TEUS" },
		{ "FreightSurchargeBasis", "W", "Weight" },
		{ "FreightSurchargeBasis", "X", "Lumpsum" },
		{ "FreightSurchargeBasis", "R", "Revenue Ton" },
		{ "FreightSurchargeBasis", "U", "Unit" },
		{ "HandlingInstructions", "AB", "Away From Boiler (Eng. Room)" },
		{ "HandlingInstructions", "AE", "Away From E/R & Except Ondeck Top Side" },
		{ "HandlingInstructions", "AF", "Away From Foodstuffs" },
		{ "HandlingInstructions", "AL", "Away From Living Quarters" },
		{ "HandlingInstructions", "BC", "Block Stowage" },
		{ "HandlingInstructions", "EO", "Except On Deck Top" },
		{ "HandlingInstructions", "ER", "Escort Required" },
		{ "HandlingInstructions", "HB", "Hot Delivery & Block Stow" },
		{ "HandlingInstructions", "HD", "Hot Delievery" },
		{ "HandlingInstructions", "KC", "Keep Cool" },
		{ "HandlingInstructions", "NO", "Not Over-Stow" },
		{ "HandlingInstructions", "OD", "On Deck Stowage" },
		{ "HandlingInstructions", "OH1", "Over Height Gear Requested" },
		{ "HandlingInstructions", "OP", "On Deck Protected" },
		{ "HandlingInstructions", "OT", "On Deck Top Stowage" },
		{ "HandlingInstructions", "TS", "Top Stowage" },
		{ "HandlingInstructions", "UD", "Under Deck" },
		{ "HandlingInstructions", "UP", "Urgent Unpacking" },
		{ "HandlingInstructions", "UT", "Under Deck Top" },
		{ "HandlingInstructions", "UW", "Under Waterline1" },
		{ "Haulage", "M", "Merchant" },
		{ "Haulage", "C", "Carrier" },
		{ "ImperialMetric", "M", "Metric" },
		{ "ImperialMetric", "P", "Imperial" },
		{ "InlandLocationType", "O", "Port" },
		{ "InlandLocationType", "Y", "Depot" },
		{ "InlandLocationType", "H", "Haul.Loc" },
		{ "InlandLocationType", "P", "Terminal" },
		{ "InlandLocationType", "D", "Door" },
		{ "InlandLocationTypeWithTruck", "D", "Door" },
		{ "InlandLocationTypeWithTruck", "O", "Port" },
		{ "InlandLocationTypeWithTruck", "R", "Rail/Truck" },
		{ "InlandLocationTypeWithTruck", "Y", "Depot" },
		{ "InlandLocationTypeWithTruck", "P", "Terminal" },
		{ "InlandLocationTypeWithTruck", "H", "Haulage Loc" },
		{ "LadenEmpty", "F", "Laden" },
		{ "LadenEmpty", "E", "Empty" },
		{ "LcLRateBasis", "W", "Weight" },
		{ "LcLRateBasis", "M", "Measurement" },
		{ "LcLRateBasis", "R", "Revenue Ton" },
		{ "LcLRateBasis", "U", "Unit" },
		{ "ModeOfTransport", "B", "Barge" },
		{ "ModeOfTransport", "F", "Feeder" },
		{ "ModeOfTransport", "M", "Vessel" },
		{ "ModeOfTransport", "R", "Rail" },
		{ "ModeOfTransport", "T", "Truck" },
		{ "OriginDestination", "D", "Destination" },
		{ "OriginDestination", "T", "Transshipment" },
		{ "OriginDestination", "O", "Origin" },
		{ "PackageMaterial", "4", "Glass" },
		{ "PackageMaterial", "5", "Aluminium" },
		{ "PackageMaterial", "6", "Alloy" },
		{ "PackageMaterial", "7", "Leather" },
		{ "PackageMaterial", "8", "Canvas" },
		{ "PackageMaterial", "9", "Paper" },
		{ "PackageMaterial", "10", "Asbestos" },
		{ "PortStatus", "L", "Local" },
		{ "PortStatus", "T", "T/S" },
		{ "PrepaidCollect", "P", "Prepaid" },
		{ "PrepaidCollect", "C", "Collect" },
		{ "RateType", "D1", "DG" },
		{ "RateType", "DA", "Door Ajar" },
		{ "RateType", "NR", "Non-Reefer" },
		{ "RateType", "N", "Normal" },
		{ "RateType", "O0", "OOG" },
		{ "RateType", "OD", "Open Door" },
		{ "RateType", "RF", "Reefer" },
		{ "RateTypeCharge", "D1", "DG" },
		{ "RateTypeCharge", "DA", "Door Ajar" },
		{ "RateTypeCharge", "NR", "Non-Reefer" },
		{ "RateTypeCharge", "N", "Normal" },
		{ "RateTypeCharge", "O0", "OOG" },
		{ "RateTypeCharge", "OD", "Open Door" },
		{ "RateTypeCharge", "RF", "Reefer" },
		{ "RateTypeCharge", "E", "Empty" },
		{ "RateTypeCharge", "O7", "Void Slot" },
		{ "RateTypeEquip", "D1", "DG" },
		{ "RateTypeEquip", "DA", "Door Ajar" },
		{ "RateTypeEquip", "NR", "Non-Reefer" },
		{ "RateTypeEquip", "N", "Normal" },
		{ "RateTypeEquip", "O0", "OOG" },
		{ "RateTypeEquip", "OD", "Open Door" },
		{ "ShipmentType", "FCL", "FCL" },
		{ "ShipmentType", "BBK", "BBK" },
		{ "ShipmentType", "LCL", "LCL" },
		{ "ShipmentType", "ROR", "ROR" },
		{ "ShipmentType", "UC", "UC" },
		{ "SocCoc", "C", "COC" },
		{ "SocCoc", "S", "SOC" },
		{ "TemperatureMeasure", "F", "Farenheit" },
		{ "TemperatureMeasure", "C", "Celcius" }, 
		{ "SpecialCargo", "ATP", "Auto Parts" },
		{ "SpecialCargo", "ELG", "Electrical Goods" },
		{ "SpecialCargo", "FLG", "Float Glass" },
		{ "SpecialCargo", "GEN", "General Cargo" },
		{ "SpecialCargo", "LVS", "Livestocks" },
		{ "SpecialCargo", "ONO", "Onion" },
		{ "SpecialCargo", "DSH", "Dry Salted/ Air Dried Hides" },
		{ "SpecialCargo", "WSH", "Wet Salted Hides" },
		{ "SpecialCargo", "CIG", "Cigarette And Tobacco Product" },
		{ "SpecialCargo", "WBH", "Wet Blue Hides" },
		{ "SpecialCargo", "POT", "Potatoes" },
		{ "SpecialCargo", "LIQ", "Liquid Cargo" },
		{ "SpecialCargo", "FST", "Food Stuff" },
		{ "SpecialCargo", "LVP", "Live Plant" },
		{ "SpecialCargo", "FXT", "Flexitank" },
		{ "ContainerLoadingRemarks", "CU", "Currency" },
		{ "ContainerLoadingRemarks", "FN", "Fantainer" },
		{ "ContainerLoadingRemarks", "RI", "Rack Indicator" },
		{ "ContainerLoadingRemarks", "NP", "News Print" },
		{ "ContainerLoadingRemarks", "MR", "Empty With Cargo Residue" },
		{ "ContainerLoadingRemarks", "DO", "Doors Open" },
		{ "ContainerLoadingRemarks", "HT", "Hangertainer" },
		{ "ContainerLoadingRemarks", "MB", "Mailbox" },
		{ "ContainerLoadingRemarks", "DA", "Door Ajar" },
		{ "ContainerLoadingRemarks", "BD", "Bundled" },
		{ "ContainerLoadingRemarks", "DM", "Damage Mt" },
		{ "ContainerLoadingRemarks", "SW", "Sweeper" },
		{ "ContainerLoadingRemarks", "ER", "Escort Required" },
		{ "ContainerLoadingRemarks", "DR", "Dry Reefer" },
		{ "ContainerLoadingRemarks", "BU", "Bulk" },
		{ "ContainerLoadingRemarks", "ND", "Door Removed" },
		{ "ContainerLoadingRemarks", "SH", "Wet Salted Hide" },
		{ "QtnSearchFindIn", "REFERENCE_NO", "Reference No" },
		{ "QtnSearchFindIn", "SUPERSEDE_INTERIM", "Supersede/Interim" },
		{ "QtnSearchFindIn", "QUOT_BOOKING_RATIO", "Quote to Booking Ratio" },
		{ "QtnSearchFindIn", "REMARKS", "Remarks" }, 
		{ "QtnSearchFindIn", "FK_POR", "POR" },
		{ "QtnSearchFindIn", "FK_DEL", "DEL" },
		{ "QtnSearchFindIn", "FK_SHIPMENT_TERM", "Term" },
		{ "QtnSearchFindIn", "FK_EQ_SIZE", "Size" },
		{ "QtnSearchFindIn", "FK_EQ_TYPE", "Type" },
		{ "QtnSearchFindIn", "REEFER_FLAG", "RF" },
		{ "QtnSearchFindIn", "DG_FLAG", "DG" },
		{ "QtnSearchFindIn", "OOG_FLAG", "OOG" },
		{ "QtnSearchFindIn", "RATE_APP_FLAG", "Rate Approval" },
		{ "QtnSearchFindIn", "BKK_APP_FLAG", "BBK Approval" },
		{ "QtnSearchFindIn", "DND_APP_FLAG", "DND Approval" },
		{ "QtnSearchFindIn", "EXT_EXP_APP_FLAG", "EE Approval" },
		{ "QtnSearchFindIn", "ONE_OFF_FLAG", "One-Off" },
		{ "QtnSearchFindIn", "FK_COMMODITY_CODE", "Commodity" },
		{ "QuotationStatus", "O", "Open" },
		{ "QuotationStatus", "N", "Need Approval" },
		{ "QuotationStatus", "Q", "Quote Again" },
		{ "QuotationStatus", "S", "Close" },
		{ "QuotationStatus", "C", "Final" },
		{ "QuotationStatus", "H", "Hold" },
		{ "QuotationStatus", "L", "Cancel" },
		{ "QuotationStatus", "", "All" },
		{ "DateType", "A", "Available Date" },
		{ "DateType", "E", "Effective Date" },
		{ "DateType", "F", "Expiry Date" },
		{ "DateType", "X", "Follow Up Date" },
		{ "ChargeAutoManual", "A", "Auto" },
		{ "ChargeAutoManual", "M", "Manual" },
		{ "ChargeDiscountFlag", "C", "Charge" },
		{ "ChargeDiscountFlag", "D", "Discount" },
		{ "BookingStatus", "C", "Confirmed" },
		{ "BookingStatus", "J", "Rejected" },
		{ "BookingStatus", "L", "Closed" },
		{ "BookingStatus", "N", "Cancelled" },
		{ "BookingStatus", "O", "Open" },
		{ "BookingStatus", "P", "Partial" },
		{ "BookingStatus", "W", "Waitlisted" },
		{ "Status", "A", "Active" },
		{ "Status", "S", "Suspended" },
		{ "ReasonType", "R", "Reject" },
		{ "ReasonType", "C", "Cancel" },
		{ "TrunkWayportFlag", "T", "Trunk" },
		{ "TrunkWayportFlag", "W", "Wayport" },
		{ "YesNo", "Y", "Yes" },
		{ "YesNo", "N", "No" },
		{ "SelectRenominationOptions", "1", "Change of Srvc/Vess/Voy/Dir at POL" },
		{ "SelectRenominationOptions", "2", "Change of Srvc/Vess/Voy/Dir at POT" },
		{ "SelectRenominationOptions", "3", "Omit POT By Pre Carrier" },
		{ "SelectRenominationOptions", "4", "Omit POT By On Carrier" },
		{ "SelectRenominationOptions", "5", "Change the number of POT" },
		{ "ReeferFlag", "D", "Frozen" },
		{ "ReeferFlag", "C", "Chill" },
		{ "EquipCategory", "DF_VAL", "DEFAULT" },
		{ "EquipCategory", "LST_VAL1", "Manual VGM declaration" },
		{ "EquipCategory", "LST_VAL2", "Verified VGM without discrepancy" },
		{ "EquipCategory", "LST_VAL3", "Verified VGM with discrepancy" },		
		
		{ "DirectTransFlag", "D", "Direct" },
		{ "DirectTransFlag", "1", "Direct + 1 Transshipment" },
		{ "DirectTransFlag", "2", "Direct + 2 Transshipment" },
		{ "DirectTransFlag", "T", "Multi Transshipment" },
		{ "DirectTransFlag", "B", "All" },
		{ "CriteriaQuotation", "1", "Quotation#" },
		{ "CriteriaQuotation", "2", "Ref#" },
		{ "CriteriaQuotation", "3", "Eff. Date" },
		{ "CriteriaQuotation", "4", "Exp. Date" },
		{ "CriteriaQuotation", "5", "POR" },
		{ "CriteriaQuotation", "8", "DEL" },
		{ "CriteriaQuotation", "9", "Term" },
		{ "CriteriaQuotation", "13", "Follow-Up Date" },
		{ "CriteriaQuotation", "14", "Shipper" },
		{ "CriteriaQuotation", "15", "Consignee" },
		{ "CriteriaQuotation", "16", "Remarks" },
		{ "CriteriaQuotation", "17", "Quotation To Booking Ratio" },
		{ "CriteriaBooking", "1", "Booking#" },
		{ "CriteriaBooking", "2", "Srv." },
		{ "CriteriaBooking", "3", "Vess." },
		{ "CriteriaBooking", "4", "Voy." },
		{ "CriteriaBooking", "5", "Dir." },
		{ "CriteriaBooking", "6", "POR" },
		{ "CriteriaBooking", "9", "DEL" },
		{ "CriteriaBooking", "10", "Booked Date" },
		{ "CriteriaBooking", "11", "Quotation#" },
		{ "CriteriaBooking", "14", "Booked By" },
		{ "CriteriaBooking", "16", "Shipper" },
		{ "CriteriaBooking", "17", "Consignee" },
		{ "CriteriaTemplate", "1", "Template Booking#" },
		{ "CriteriaTemplate", "2", "POR" },
		{ "CriteriaTemplate", "3", "POL" },
		{ "CriteriaTemplate", "4", "POD" },
		{ "CriteriaTemplate", "5", "DEL" },
		{ "CriteriaTemplate", "6", "Quotation#" },
		{ "CriteriaTemplate", "7", "Contract Party" },
		{ "CriteriaTemplate", "8", "Booked By" },
		{ "CriteriaTemplate", "9", "SOC/COC" },
		{ "CriteriaTemplate", "10", "POT1" },
		{ "CriteriaTemplate", "11", "Commodity" },
		{ "CriteriaTemplate", "12", "Customer" },
		{ "CriteriaMaster", "1", "Master Booking#" },
		{ "CriteriaMaster", "2", "POR" },
		{ "CriteriaMaster", "4", "POT1" },
		{ "CriteriaMaster", "6", "DEL" },
		{ "CriteriaMaster", "7", "Srv." },
		{ "CriteriaMaster", "8", "Vess." },
		{ "CriteriaMaster", "9", "Voy." },
		{ "CriteriaMaster", "10", "Dir." },
		{ "CriteriaMaster", "11", "Booked Date" },
		{ "CriteriaMaster", "13", "Total TEUS" },
		{ "MasterBookingStatus", "C", "Confirmed" },
		{ "MasterBookingStatus", "P", "Partial" },
		{ "FeederCargoAllocationBy", "V", "Vessel" },
		{ "FeederCargoAllocationBy", "R", "Route" },
		{ "FeederCargoAllocationBy", "P", "Port Pair" },
		{ "FullMT", "F", "Full" },
		{ "FullMT", "E", "Empty" },
		{ "CmbType", "E", "Export" },
		{ "CmbType", "T", "Trans." },
		{ "CmbType", "I", "Import" },
		{ "CmbPortSelection", "PP", "POL-TO-POD" },
		{ "CmbPortSelection", "PG", "POL-TO-PORT GROUP" },
		{ "CmbPortSelection", "PT", "POL-TO-TERMINAL" },
		{ "CmbPortSelection", "GP", "PORT GROUP-TO-POD" },
		{ "CmbPortSelection", "GG", "PORT GROUP-TO-PORT GROUP" },
		{ "CmbPortSelection", "GT", "PORT GROUP-TO-TERMINAL" },
		{ "CmbPortSelection", "TP", "TERMINAL-TO-POD" },
		{ "CmbPortSelection", "TG", "TERMINAL-TO-PORT GROUP" },
		{ "CmbPortSelection", "TT", "TERMINAL-TO-TERMINAL" },
		{ "FullPortSelection", "PP", "POL-TO-POD" },
		{ "FullPortSelection", "PG", "POL-TO-PORT GROUP" },
		{ "FullPortSelection", "PT", "POL-TO-TERMINAL" },
		{ "FullPortSelection", "PC", "POL-TO-COUNTRY" },
		{ "FullPortSelection", "PA", "POL-TO-ALL COUNTRY" },
		{ "FullPortSelection", "GP", "PORT GROUP-TO-POD" },
		{ "FullPortSelection", "GG", "PORT GROUP-TO-PORT GROUP" },
		{ "FullPortSelection", "GT", "PORT GROUP-TO-TERMINAL" },
		{ "FullPortSelection", "GC", "PORT GROUP-TO-COUNTRY" },
		{ "FullPortSelection", "GA", "PORT GROUP-TO-ALL COUNTRY" },
		{ "FullPortSelection", "TP", "TERMINAL-TO-POD" },
		{ "FullPortSelection", "TG", "TERMINAL-TO-PORT GROUP" },
		{ "FullPortSelection", "TT", "TERMINAL-TO-TERMINAL" },
		{ "FullPortSelection", "TC", "TERMINAL-TO-COUNTRY" },
		{ "FullPortSelection", "TA", "TERMINAL-TO-ALL COUNTRY" },
		{ "FullPortSelection", "CP", "COUNTRY-TO-POD" },
		{ "FullPortSelection", "CG", "COUNTRY-TO-PORT GROUP" },
		{ "FullPortSelection", "CT", "COUNTRY-TO-TERMINAL" },
		{ "FullPortSelection", "CC", "COUNTRY-TO-COUNTRY" },
		{ "FullPortSelection", "CA", "COUNTRY-TO-ALL COUNTRY" },
		{ "ActionSearch", "F", "Modify Guideline - Final" },
		{ "ActionSearch", "O", "Modify Guideline - Open" },
		{ "ActionSearch", "MS", "Modify Surcharge" },
		{ "ActionSearch", "EXPS", "Expire Surcharge" },
		{ "ActionSearch", "EXTS", "Extend Surcharge" },
		{ "RateChangeFrom", "GRC", "Global Rate Changes" },
		{ "RateChangeFrom", "QUO", "Superseding Quotation" },
		{ "RateChangeFrom", "PSR", "New Port Surcharge Rates" },
		{ "RateChangeType", "F", "Modify Guideline - Final" },
		{ "RateChangeType", "O", "Modify Guideline - Open" },
		{ "RateChangeType", "MS", "Modify Surcharge" },
		{ "RateChangeType", "EXPS", "Expire Surcharge" },
		{ "RateChangeType", "EXTS", "Extend Surcharge" },
		{ "RateChangeType", "MF", "Modify Freight - RR" },
		{ "RateChangeStatus", "W", "Pending" },
		{ "RateChangeStatus", "P", "Processing" },
		{ "RateChangeStatus", "F", "Finish" },
		{ "RateChangeStatus", "E", "Error" },
		{ "BLStatus", "0", "Web Entry" },
		{ "BLStatus", "1", "Entry" },
		{ "BLStatus", "2", "Confirmed" },
		{ "BLStatus", "3", "Printed" },
		{ "BLStatus", "4", "Manifested" },
		{ "BLStatus", "5", "Invoiced" },
		{ "BLStatus", "6", "Waitlisted" },
		{ "BLStatus", "7", "Multipart B/L" },
		{ "BLStatus", "9", "Cancelled" }, { "BLStatus", "10", "Rejected" } };

	/**
	 * Prints one "value - label" line per row of the table named by the first argument, which must
	 * be given. An unknown table prints nothing.
	 */
	public static void main(String[] args) {
		String resultArray[][] = getSelectTable(args[0]);
		for (int i = 0; i < resultArray.length; i++) {
			System.out.println(resultArray[i][0] + " - " + resultArray[i][1]);
		}
	}

	/**
	 * Keeps the built-in rows as the base for every reload, so a second load of the file replaces
	 * the first load's rows instead of appending them again.
	 */
	private static String cachedOriginal[][];

	/**
	 * Returns a new n-by-2 array of {value, label} for every row whose table equals tableName, or
	 * a zero-length array if none match, even after a reload. For example, "YesNo" gives
	 * {{"Y","Yes"},{"N","No"}}. A null name matches no row and also ends with an empty array.
	 */
	public static String[][] getSelectTable(String tableName) {
		// Set on the first call, before updateFromFile can run, so it holds the array VALUES
		// referred to at that point. updateFromFile depends on it being non-null.
		if (cachedOriginal == null) {
			cachedOriginal = VALUES;
		}
		boolean repeatSearch = false;
		// A fresh two-element array is built for each match, so callers get copies and cannot
		// change the rows held in VALUES.
		String entry[] = null;
		int arrayLength = 0;
		List<String[]> resultList = new ArrayList<String[]>();
		// Runs at most two passes. The second pass happens only when the first found nothing, and
		// it scans the VALUES that updateFromFile may have just replaced.
		while (true) {
			for (int i = 0; i < VALUES.length; i++) {
				if (VALUES[i][0].equals(tableName)) {
					entry = new String[2];
					entry[0] = VALUES[i][1];
					entry[1] = VALUES[i][2];
					resultList.add(entry);
					arrayLength++;
				}
			}
			// On a miss, the first pass added nothing to resultList, so the second pass starts
			// from an empty list and arrayLength still equals the list size. A built-in table
			// always matches on the first pass and never triggers a file read. However, once an
			// earlier miss has loaded the file, any file rows for that table are returned after
			// the built-in ones.
			if (arrayLength > 0 || repeatSearch) break;
			// The file is read again on every lookup that misses the current VALUES. A table
			// present only in the file is found directly once a load has succeeded.
			updateFromFile();
			repeatSearch = true;
		}
		// The array is sized to the match count, so toArray fills it in place and returns this
		// same array.
		String resultArray[][] = new String[arrayLength][2];
		resultList.toArray(resultArray);
		return resultArray;
	}

	/**
	 * Replaces VALUES with the built-in rows followed by one row per line of the file that holds a
	 * quoted string. The path is relative to the process working directory. A missing file, or any
	 * exception while reading or parsing, leaves VALUES as it was.
	 */
	private static void updateFromFile() {
		// The path is resolved two directories above the working directory, so the file that is
		// found depends on where the process was started.
		File f = new File("../../SelectTable.txt");
		// With no file, VALUES stays as it is, and the caller's second pass sees the same rows and
		// returns an empty array.
		if (!f.exists()) return;
		try {
			List<String[]> records = new ArrayList<String[]>();
			// Starting from cachedOriginal rather than VALUES means that rows from a previous load
			// are dropped. File rows that have been removed or edited therefore disappear on the
			// next reload.
			for (String existingRecord[] : cachedOriginal) {
				records.add (existingRecord);
			}
			// try-with-resources closes the reader even when parseLine throws. FileReader decodes
			// with the platform default charset.
			try (BufferedReader br = new BufferedReader(new FileReader(f))) {
				String line = br.readLine();
				while (line != null) {
					// parseLine throws for an empty or one-character line, or for a line ending in
					// a backslash inside a quote. The outer catch then abandons the whole load.
					String tableRecord[] = parseLine(line);
					// A line with no quoted string, such as a comment, adds no row.
					if (tableRecord[0] != null) records.add(tableRecord);
					line = br.readLine();
				}
			}
			// VALUES is assigned only after every line has been read, so a failed load never
			// leaves a partial table in place.
			String ary[][] = new String[records.size()][3];
			VALUES = records.toArray(ary);
		}
		catch (Exception e) {
			// ignore
		}
	}

	/**
	 * Extracts up to three double-quoted strings from one line as {table, value, label}. Text
	 * outside quotes is skipped, missing fields stay null, and a string still open at the end of
	 * the line is discarded. With more than three strings, toArray returns a longer array, and the
	 * caller uses only its first three entries.
	 */
	private static String[] parseLine(String line) {
		List<String> list = new ArrayList<String>();
		line = line.trim();
		// A row written with a leading comma, as in a list continuation, is accepted as well as
		// one with a trailing comma.
		if (line.startsWith(",")) {
			line = line.substring(1);
		}
		// The first and last characters are dropped without being checked, so every quoted field
		// must sit inside them, for example inside braces. Take the line {"Status","A","Active"},:
		// the brace and the trailing comma are removed, leaving "Status","A","Active"} to scan. A
		// line shorter than two characters makes this substring throw.
		line = line.substring(1, line.length() - 1).trim();
		boolean stringStart = false;
		String str = "";
		// Consumes one character per iteration, by taking a substring of the rest of the line. The
		// scan switches between skipping text and collecting text inside quotes.
		while (line.length() > 0) {
			char c = line.charAt(0);
			// Outside a string, every character is skipped, including commas and braces. A quote
			// starts a new field and resets the text collected so far.
			if (!stringStart) {
				if (c == '"') {
					stringStart = true;
					str = "";
				}
				line = line.substring(1);
				continue;
			}
			// An escape drops the backslash itself. Only \\, \" and \' keep the escaped character,
			// so "a\"b" yields a"b, while "a\nb" yields ab.
			if (c == '\\') {
				line = line.substring(1);
				// A backslash that is the last character leaves nothing to read, and charAt throws
				// here.
				c = line.charAt(0);
				switch (c) {
					// Any other escaped character falls through without being appended, so both it
					// and its backslash vanish from the field.
					default: break;
					case '\\': // backslash, backslash
					case '"' : // backslash, double-quote
					case '\'': // backslash, apostrophe
						str += c;
						break;
				}
			}
			else if (c == '"') {
				stringStart = false;
				list.add(str);
			}
			else {
				str += c;
			}
			line = line.substring(1);
		}
		// A three-slot array is passed so that lines with fewer fields still yield length three,
		// with nulls for the missing ones. A line with no quoted string gives a null table name,
		// which the caller skips.
		String ary[] = new String[3];
		ary = list.toArray(ary);
		return ary;
	}
}
