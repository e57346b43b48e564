<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="ct" uri="http://lorravik.com/dolphin/customtag" %>
<!DOCTYPE html>
<html>
<head><title>Custom tags</title></head>
<body>
<ct:dataMap selectTable="Direction ShipmentType"/>
<ct:searchArea id="s1-area" title="Search">
	<ct:text id="s1-name" label="Name" check="req len(20)" microHelp="The customer's name"/>
	<ct:tel id="s1-phone" label="Phone"/>
	<ct:number id="s1-qty" label="Quantity" check="min(1) max(99)" withSpinner="Y"/>
	<ct:time id="s1-time" label="Time"/>
	<ct:url id="s1-site" label="Web site"/>
	<ct:email id="s1-mail" label="Email"/>
	<ct:date id="s1-from" label="From" defaultValue="today"/>
	<ct:stdDirection id="s1-dir"/>
	<ct:stdShipmentType id="s1-shipType"/>
</ct:searchArea>
<ct:tabGroup tabList="Cargo_Info Routing" activeTab="CargoInfo">
	<ct:tabContentPane tabName="Cargo_Info">
		<ct:area id="d1-area" title="Cargo" newBtn="Y">
			<ct:select id="d1-size" label="Size" selectTable="EqSize"/>
			<ct:multiSelect id="d1-handling" label="Handling" selectTable="HandlingInstructions"/>
			<ct:radioGroup id="d1-laden" label="Laden/Empty" selectTable="LadenEmpty" defaultValue="F"/>
			<ct:slider id="d1-temp" label="Temperature" check="min(-30) max(30)" withIntegratedField="Y"/>
		</ct:area>
	</ct:tabContentPane>
	<ct:tabContentPane tabName="Routing">
		<ct:stdVessel id="d2-vessel" nameId="d2-vesselName"/>
		<ct:stdVoyage id="d2-voyage" serviceId="d2-service" vesselId="d2-vessel"/>
		<ct:stdService id="d2-service"/>
		<ct:stdPort id="d2-pol" label="POL"/>
		<ct:stdPoint id="d2-por" label="POR"/>
		<ct:stdFSC id="d2-fsc"/>
	</ct:tabContentPane>
</ct:tabGroup>
<ct:dialog id="b1-area" title="Confirm" buttonList="Save" onClickList="save()">
	<p>Save the booking?</p>
</ct:dialog>
</body>
</html>
