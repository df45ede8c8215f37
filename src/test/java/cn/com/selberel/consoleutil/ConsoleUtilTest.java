/*
 * Checks console utilities against the temporary working copy: MD5Util's reversible transform,
 * ModifyTomcatXML edits to server.xml, Config writes read back through a fresh PropertiesIni, and
 * the version key of config/temp.dat.
 */
package cn.com.selberel.consoleutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.selberel.ConsoleTestCase;
import cn.com.voltronicpower.configure.Config;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ConsoleUtilTest extends ConsoleTestCase {

	@Test
	public void md5UtilRestoresTheUserId() {
		// A three-character and a four-character ID must both come back unchanged, and the empty
		// string maps to itself in both directions.
		assertEquals("abc", MD5Util.restore(MD5Util.transform("abc")));
		assertEquals("abcd", MD5Util.restore(MD5Util.transform("abcd")));
		assertEquals("", MD5Util.transform(""));
		assertEquals("", MD5Util.restore(""));
	}

	@Test
	public void modifyTomcatXmlWritesPortsAndConnectorAttributes() throws Exception {
		assertTrue(ModifyTomcatXML.xmlUpdate("8080", "HTTP/1.1"));
		assertTrue(ModifyTomcatXML.xmlUpdate("8005", "SHUTDOWN"));
		// The four-argument form sets keystoreFile only on connectors whose protocol attribute is
		// HTTP/1.1.
		assertTrue(ModifyTomcatXML.xmlUpdate("keystoreFile", "/k", "protocol", "HTTP/1.1"));
		// a connector that does not match is left alone
		assertTrue(ModifyTomcatXML.xmlUpdate("keystorePass", "x", "protocol", "AJP/1.3"));
		String xml = read("tomcat/conf/server.xml");
		assertTrue(xml, xml.contains("<Server port=\"8005\""));
		assertTrue(xml, xml.contains("port=\"8080\""));
		assertTrue(xml, xml.contains("keystoreFile=\"/k\""));
		assertTrue(xml, xml.contains("keystorePass=\"\""));
	}

	@Test
	public void configUpdateIsReadBackAfterAReload() {
		Config.updateProperty("webport", "18080");
		assertEquals("18080", Config.getString("webport"));
		// A new PropertiesIni on the same path proves that the value reached the file and not only
		// memory.
		assertEquals("18080", new PropertiesIni(dir + "/config/config.properties").getString("webport"));
		assertEquals("ViewPower", Config.getString("viewpowername"));
		assertEquals("x", Config.getString("nosuchkey", "x"));
	}

	@Test
	public void readTempDatFileReadsTheVersion() throws Exception {
		Files.write(new File(dir, "config/temp.dat").toPath(), "version=2.1.3\n".getBytes());
		assertEquals("2.1.3", ReadTempDatFile.getString("version"));
	}
}
