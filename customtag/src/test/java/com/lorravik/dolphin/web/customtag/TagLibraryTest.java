/*
 * Parses the tag library descriptor from the classpath and checks each of its 25 tags against its
 * tag class. The class must be a SimpleTag, and the body content must be scriptless for the five
 * listed tags and empty for the rest. The declared attributes must match the class's writable bean
 * properties exactly, and each must accept runtime expressions.
 */
package com.lorravik.dolphin.web.customtag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import javax.servlet.jsp.tagext.SimpleTag;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class TagLibraryTest {

    static String text(Element element, String name) {
        // Returns the text of the first descendant with that name; if no such element exists,
        // item(0) is null and the call fails.
        return element.getElementsByTagName(name).item(0).getTextContent();
    }

    @Test
    void eachTagNamesATagClassAndEachOfItsSettersAsAttribute() throws Exception {
        NodeList tags = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(getClass().getResourceAsStream("/META-INF/customtag.tld")).getElementsByTagName("tag");
        List<String> withBody = Arrays.asList("area", "searchArea", "tabGroup", "tabContentPane", "dialog");
        assertEquals(25, tags.getLength());

        for (int i = 0; i < tags.getLength(); i++) {
            Element tag = (Element) tags.item(i);
            String name = text(tag, "name");
            // A tag-class that is not on the test classpath fails here with
            // ClassNotFoundException.
            Class<?> tagClass = Class.forName(text(tag, "tag-class"));
            assertTrue(SimpleTag.class.isAssignableFrom(tagClass), name);
            assertEquals(withBody.contains(name) ? "scriptless" : "empty", text(tag, "body-content"), name);

            // The container sets each attribute through the bean property of that name.
            TreeSet<String> properties = new TreeSet<String>();
            // Introspection includes inherited setters, so the three that SimpleTag itself
            // declares are removed below before comparing.
            for (PropertyDescriptor property : Introspector.getBeanInfo(tagClass).getPropertyDescriptors()) {
                if (property.getWriteMethod() != null) {
                    properties.add(property.getName());
                }
            }
            properties.removeAll(Arrays.asList("jspBody", "jspContext", "parent"));
            TreeSet<String> attributes = new TreeSet<String>();
            NodeList attributeNodes = tag.getElementsByTagName("attribute");
            for (int j = 0; j < attributeNodes.getLength(); j++) {
                attributes.add(text((Element) attributeNodes.item(j), "name"));
                assertEquals("true", text((Element) attributeNodes.item(j), "rtexprvalue"));
            }
            // Set equality fails both for a setter with no attribute and for an attribute with no
            // setter.
            assertEquals(properties, attributes, name);
        }
    }
}
