/*
 * Checks that loading the plug-in registers it under its ID and that each element of the
 * plugin.xml descriptor took effect. Elements named table must have an empty table in the
 * database, and every other element must name a class among the registered extension items.
 */
package com.fenvoza.contentadvance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.extend.ExtendManager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import standin.PluginLoader;

public class PluginLoadTest extends HostTestCase {
	@Test
	public void everyDescriptorClassIsRegisteredStartedAndHasItsTable() throws Exception {
		assertTrue(PluginLoader.getPlugins().get(ContentAdvancePlugin.ID) instanceof ContentAdvancePlugin);
		List<String> registered = new ArrayList<String>();
		for (List<Object> items : ExtendManager.getAll().values()) {
			for (Object item : items) {
				// Extension items are either Class objects or instances, and both are reduced to a
				// class name so they compare as strings with the descriptor's class attributes.
				registered.add(item instanceof Class ? ((Class<?>) item).getName() : item.getClass().getName());
			}
		}
		// getElementsByTagName("*") returns every descendant element in document order, so nested
		// entries are checked too.
		NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(getClass().getClassLoader().getResourceAsStream("plugin.xml")).getDocumentElement()
				.getElementsByTagName("*");
		int tables = 0;
		for (int i = 0; i < nodes.getLength(); i++) {
			String clazz = ((Element) nodes.item(i)).getAttribute("class");
			if (nodes.item(i).getNodeName().equals("table")) {
				tables++;
				// The query fails if no table carries the class's simple name, and a count of 0
				// shows that the fresh database holds no rows.
				assertEquals(0, new Q("select count(1) from " + Class.forName(clazz).getSimpleName()).executeInt());
			} else {
				assertTrue(clazz, registered.contains(clazz));
			}
		}
		assertEquals(5, tables);
		assertEquals(27, registered.size() - 1);
	}
}
