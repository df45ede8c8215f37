/*
 * Drives the certificate windows through their fields: generating a keystore for a host, refusing
 * empty input, and importing an existing keystore only with its password. Each case checks
 * config.properties and tomcat/conf/server.xml in the temporary working copy that ConsoleTestCase
 * sets up.
 */
package cn.com.selberel.cer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.selberel.ConsoleTestCase;
import cn.com.voltronicpower.configure.Config;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import org.junit.Test;

public class CertTest extends ConsoleTestCase {

	@Test
	public void generateMakesAKeystoreForTheHostAndStoresIt() throws Exception {
		CertificateJFrame frame = new CertificateJFrame();
		frame.fileTextField.setText("ups.example.com");
		frame.passwordField.setText("secret1");
		// click runs doClick on the event thread and waits for it, so the files can be read right
		// after.
		click(frame.okBut);

		File keystore = new File(dir, "tomcat/conf/keystore");
		KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
		try (FileInputStream in = new FileInputStream(keystore)) {
			store.load(in, "secret1".toCharArray());
		}
		// The certificate under alias tomcat must name the typed host as its only subject field.
		X509Certificate certificate = (X509Certificate) store.getCertificate("tomcat");
		assertEquals("CN=ups.example.com", certificate.getSubjectX500Principal().getName());
		// The settings and the server.xml connector must both point at the same file and password.
		assertEquals(keystore.getPath(), Config.getString("keystore"));
		assertEquals("secret1", Config.getString("keystorepass"));
		String xml = read("tomcat/conf/server.xml");
		assertTrue(xml, xml.contains("keystoreFile=\"" + keystore.getPath() + "\""));
		assertTrue(xml, xml.contains("keystorePass=\"secret1\""));

		// a failed generate keeps the keystore that server.xml names
		byte[] generated = Files.readAllBytes(keystore.toPath());
		// A non-numeric validity makes apply return false, and the file bytes must still match
		// those of the first generate.
		frame.daysTextField.setText("abc");
		assertFalse(frame.apply());
		assertArrayEquals(generated, Files.readAllBytes(keystore.toPath()));
	}

	@Test
	public void anEmptyHostOrPasswordIsRefused() throws Exception {
		// Snapshot to prove that neither refusal writes a setting.
		String settings = read("config/config.properties");
		CertificateJFrame frame = new CertificateJFrame();
		frame.passwordField.setText("secret1");
		click(frame.okBut);
		// An empty host is refused through the button, and an empty password through apply
		// directly.
		assertEquals("The host name and the password must not be empty.", frame.messageLabel.getText());
		frame.fileTextField.setText("ups.example.com");
		frame.passwordField.setText("");
		assertFalse(frame.apply());
		assertEquals(settings, read("config/config.properties"));
	}

	@Test
	public void importTakesAKeystoreOnlyWithItsPassword() throws Exception {
		File keystore = new File(dir, "imported.jks");
		// The JDK keytool builds a JKS keystore with its own password, so the import has a real
		// file to check.
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias",
				"ups", "-keyalg", "RSA", "-dname", "CN=imported", "-storetype", "JKS", "-keystore", keystore.getPath(),
				"-storepass", "right12", "-keypass", "right12").inheritIO().start();
		assertEquals(0, keytool.waitFor());
		String settings = read("config/config.properties");
		String xml = read("tomcat/conf/server.xml");

		CertLoad frame = new CertLoad();
		frame.fileTextField.setText(keystore.getPath());
		frame.passwordField.setText("wrong12");
		// A wrong password must show the message and leave both files untouched.
		click(frame.okBut);
		assertEquals("The password is wrong, or the file is no keystore.", frame.messageLabel.getText());
		assertEquals(settings, read("config/config.properties"));
		assertEquals(xml, read("tomcat/conf/server.xml"));

		frame.passwordField.setText("right12");
		// With the right password, the import records the file path and writes the password into
		// the connector.
		assertTrue(frame.apply());
		assertEquals(keystore.getPath(), Config.getString("keystore"));
		assertTrue(read("tomcat/conf/server.xml").contains("keystorePass=\"right12\""));
	}
}
