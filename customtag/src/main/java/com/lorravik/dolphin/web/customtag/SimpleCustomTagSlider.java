package com.lorravik.dolphin.web.customtag;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

/**
 * Renders a slider as a two-row table: min, label and max on top, then the slider with an optional
 * number field and spinner.
 */
public class SimpleCustomTagSlider extends SimpleCustomTagText {

	// Here are specific attributes for slider
	String step = "1";
	boolean withSpinner = false;
	String syncElement = null;
	boolean withValueDisplay = true;
	boolean withIntegratedField = false;
	
	@Override
	public void setStep(String value) {	this.step = value; }
	@Override
	public void setWithSpinner(String value) { if (value.equals("Y")) this.withSpinner = true; }
	public void setSyncElement(String value) { this.syncElement = value; }
	/**
	 * Only "N" hides the value display; any other value keeps the default of true.
	 */
	public void setWithValueDisplay(String value) { if (value.equals("N")) this.withValueDisplay = false; }
	public void setWithIntegratedField(String value) { if (value.equals("Y")) this.withIntegratedField = true; }

	@Override
	public void doTag() throws JspException, IOException {

		// indent must be at least 1 and at most one more than INDENT's length, or substring
		// throws.
		String tabIndent = INDENT.substring(0, indent - 1);

		// If tied to Power Table then id starts with 't'
		boolean outsidePowerTable = false;
		// id must not be empty, or charAt(0) throws.
		if (id.charAt(0) != 't') outsidePowerTable = true;
	
		// Set the width depending on the length for integrated field
		double width=9;
		if(withIntegratedField) {
			try {
			 // Example: precision 10, scale 2 gives 10*0.9 + 0.7 = 9.7em. A missing or non-numeric
			 // precision or scale makes parseInt throw, which falls back to 6.3em.
			 width=(Integer.parseInt(precision)*0.9 + (Integer.parseInt(scale) > 0 ? 0.7 : 0));
			} catch(Exception e) { width=6.3; }
		}
		JspWriter out = getJspContext().getOut();
		out.println(tabIndent+"<div class=\""+CLASSLIST_DIV+" "+addDivClasses+"\">");
		
		out.println(tabIndent+"	<table style=\"width:100%;\">");
		
		// Row of min, label/display, max
		out.println(tabIndent+"		<tr>");
		// min
		out.println(tabIndent+"			<td class=\"rcl-sliderTD\">");
		// Inside a Power Table the spans have no id of their own and are tied to the slider by
		// "for".
		if(outsidePowerTable)
		out.println(tabIndent+"				<span id=\""+id+"Min\" class=\"rcl-sliderMin\"></span>");
		else
		out.println(tabIndent+"				<span for=\""+id+"\" class=\"rcl-sliderMin\"></span>");
		out.println(tabIndent+"			</td>");
		// label/display
		out.println(tabIndent+"			<td class=\"rcl-sliderTD\">");
		if(label != null) {
			out.print(tabIndent+"				<label ");
			if(outsidePowerTable)
				out.print("id=\""+id+"Label\" ");
			out.println("for=\""+id+"\" class=\""+CLASSLIST_LABEL+" rcl-sliderLabel "+addLabelClasses+"\">");
			if (microHelp != null) 
				out.println(tabIndent+"					<a href=\"#\" data-toggle=\"tooltip\" data-placement=\"bottom\" title=\""+microHelp+"\" class=\"microhelp-label\">"+label+"</a>");
			else 
				out.println(tabIndent+"				"+label);
			// Then the displayed value (makes it a label)
			if(withValueDisplay)
				if(outsidePowerTable)
					out.println(tabIndent+"					<span id=\""+id+"Display\"></span>");
				else
					out.println(tabIndent+"					<span for=\""+id+"\" class=\"rcl-sliderDisplay\"></span>");
			out.println(tabIndent+"				</label>");
		}
		out.println(tabIndent+"			</td>");
		// max
		out.println(tabIndent+"			<td class=\"rcl-sliderTD\">");
		if(outsidePowerTable)
		out.println(tabIndent+"				<span id=\""+id+"Max\" class=\"rcl-sliderMax\"></span>");
		else
		out.println(tabIndent+"				<span for=\""+id+"\" class=\"rcl-sliderMax\"></span>");
		out.println(tabIndent+"			</td>");
		// Empty cell above the integrated field column
		if (withIntegratedField) {
			out.println(tabIndent+"				<td></td>");
		}				
		// Empty cell above the spinner column
		if (withSpinner) {
			out.println(tabIndent+"				<td></td>");
		}
		out.println(tabIndent+"		</tr>");
		
		// Row of slider div, integrated field and spinner
		out.println(tabIndent+"		<tr>");
		// colspan 3 spans the min, label and max cells above.
		out.println(tabIndent+"			<td colspan=\"3\" style=\"width:100%;\" class=\"rcl-sliderTD\">");
		out.print(tabIndent+"				<div id=\""+id+"\" name=\""+name+"\" class=\""+fieldClass+"\"");
		// The data-slider options detailed as follows
		// For Spinner: step parameter is added as option field
		// For sync elements: an ending "/" is added for the syncElement option,
		// even if it is empty
		out.print(" data-slider=\"");
		// The nine slash-separated fields are positional. Missing numbers are written as the text
		// "null" and a missing syncElement as an empty field. Example:
		// "0/100/null/1/null/null//true/false".
		out.print((minValue != null ? minValue : "null") + "/" +
				(maxValue != null ? maxValue : "null") + "/" +
				(defaultValue != null ? defaultValue : "null") + "/" +
				step + "/" +
				(precision != null ? precision : "null") + "/" +
				(scale != null ? scale : "null") + "/" +
				(syncElement != null ? syncElement : "") + "/" +
				withValueDisplay + "/" +
				withIntegratedField + "\"");
		if (readonly) out.print(" readonly");
		if (disabled) out.print(" disabled");
		out.println(" data-ct=\"bt-slider\"></div> <!-- Here the slider is placed -->");
		out.println(tabIndent+"			</td>");
		// td for integrated field
		if (withIntegratedField) {
			out.println(tabIndent+"			<td class=\"rcl-sliderTD\">");
			// the input value is the real input field numeric checked
			// (inside a Power Table it is tied to the slider by "for" instead of an id)
			if(outsidePowerTable)
				out.print(tabIndent+"				<input id=\""+id+"InputElement\" type=\"number\" class=\"");
			else
				out.print(tabIndent+"				<input for=\""+id+"\" type=\"number\" class=\"rcl-sliderInput ");
			out.print(CLASSLIST_INPUT+" "+addInputClasses+"\"");
			out.print(" style=\"width:" + width + "em;\"");
			if (maxValue != null) out.print(" max=\"" + maxValue + "\"");
			if (minValue != null) out.print(" min=\"" + minValue + "\"");
			if (step != null) out.print(" step=\"" + step + "\"");
			// The dec check is written only when both precision and scale are set.
			if (precision != null && scale != null)	out.print(" data-check=\"dec("+precision+","+scale+")\"");
			// The onchange sets the slider value from the input field
			if(outsidePowerTable)
				out.println(" onchange=\"rutSliderSetValueFrom('"+id+"','"+id+"InputElement')\" data-ct=\"bt-number\">");
			else
				out.println(" onchange=\"rutSliderSetValueFrom('"+id+"','"+id+"InputElement','#-RowId-#')\" data-ct=\"bt-number\">");
			out.println(tabIndent+"			</td>");
		}
		// td for spinner
		if (withSpinner) {
			out.println(tabIndent+"			<td class=\"rcl-sliderTD\">");
			out.println(tabIndent+"				<span style=\"display:flex;flex-direction:column;width:3em;\">");
			out.print(tabIndent+"					<i class=\"fas fa-caret-up rcl-spinner\" ");
			// The second argument is the direction: 1 for up, -1 for down.
			if(outsidePowerTable)
				out.println("onclick=\"rutSliderIncrement('"+id+"',1);\"></i>");
			else
				out.println("onclick=\"rutSliderIncrement('"+id+"',1,'#-RowId-#');\"></i>");
			out.print(tabIndent+"					<i class=\"fas fa-caret-down rcl-spinner\" ");
			if(outsidePowerTable)
				out.println("onclick=\"rutSliderIncrement('"+id+"',-1);\"></i>");
			else
				out.println("onclick=\"rutSliderIncrement('"+id+"',-1,'#-RowId-#');\"></i>");
			out.println(tabIndent+"				</span>");
			out.println(tabIndent+"			</td>");
		}				
		out.println(tabIndent+"		</tr>");
		
		out.println(tabIndent+"	</table>");

		out.println(tabIndent+"</div>");

	}

}
