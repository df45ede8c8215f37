/*
 * Drives the configuration windows ConfigFrame_HTTPS and ConfigFrame15 through their fields and
 * buttons. Apply writes the settings and the server.xml ports and closes the window, while bad
 * ports or a bad proxy address save nothing. A new web port moves the running server, and the
 * connection test reports whether the download path answered.
 */
package cn.com.selberel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.selberel.ConsoleTestCase;
import cn.com.selberel.console.UpsTray;
import cn.com.selberel.console.mac.MacMonitorConsole;
import cn.com.voltronicpower.configure.Config;

import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ConfigFrameTest extends ConsoleTestCase {

	@Test
	public void applySavesTheFieldsAndThePorts() throws Exception {
		// The window starts out filled from the current settings.
		ConfigFrame_HTTPS frame = ConfigFrame_HTTPS.getInstance();
		assertEquals(Config.getString("webport"), frame.webPortTextField.getText());
		assertEquals(Config.getBoolean("useHttps"), frame.useHttpsRadio.isSelected());
		frame.webPortTextField.setText("15278");
		frame.shutdownportTextField.setText("15279");
		// Clicking the radio button fires its action listeners as a user click would, which
		// setSelected does not.
		click(frame.useHttpsRadio);
		frame.alwaysOnTopCheckBox.setSelected(true);
		frame.downloadTextField.setText("http://localhost:8000/upgrade.zip");
		frame.useProxyCheckBox.setSelected(true);
		frame.hostIPTextField.setText("127.0.0.1");
		frame.portTextField.setText("3128");
		click(frame.applyBut);

		String settings = read("config/config.properties");
		// Properties files escape ':' in values, hence the backslashes in the expected download
		// path.
		for (String line : new String[] { "webport=15278", "shutdownport=15279", "useHttps=true", "alwaysOnTop=true",
				"downloadpath=http\\://localhost\\:8000/upgrade.zip", "useproxy=true", "proxyhost=127.0.0.1",
				"proxyport=3128" }) {
			assertTrue(line, settings.contains(line));
		}
		String xml = read("tomcat/conf/server.xml");
		assertTrue(xml, xml.contains("<Server port=\"15279\""));
		assertTrue(xml, xml.contains("port=\"15278\""));
		// Choosing HTTPS must turn SSL on in the connector.
		assertTrue(xml, xml.contains("SSLEnabled=\"true\""));
		assertFalse(frame.isDisplayable());
		// With HTTPS on, the tray's Generate certificate entry becomes usable.
		assertTrue(button(MacMonitorConsole.getMacTray(), "Generate certificate").isEnabled());
	}

	@Test
	public void invalidPortsOrProxyIPSaveNothing() throws Exception {
		String settings = read("config/config.properties");
		String xml = read("tomcat/conf/server.xml");
		ConfigFrame15 frame = ConfigFrame15.getInstance();
		frame.webPortTextField.setText("abc");
		click(frame.applyBut);
		// A non-numeric web port shows inputError3 and stops the apply.
		assertTrue(frame.inputError3.isVisible());

		frame.webPortTextField.setText("15478");
		frame.useProxyCheckBox.setSelected(true);
		frame.hostIPTextField.setText("300.1.1.1");
		frame.portTextField.setText("3128");
		click(frame.applyBut);
		// With the port fixed, the out-of-range proxy IP is what gets reported, in inputError4.
		assertFalse(frame.inputError3.isVisible());
		assertEquals("Input error", frame.inputError4.getText());

		assertTrue(frame.isDisplayable());
		assertEquals(settings, read("config/config.properties"));
		assertEquals(xml, read("tomcat/conf/server.xml"));
	}

	@Test
	public void aChangedWebPortMovesTheRunningWebServer() throws Exception {
		// Plain HTTP, so get can reach the server without a trusted certificate.
		Config.updateProperty("useHttps", "false");
		UpsTray tray = MacMonitorConsole.getMacTray();
		tray.startMonitor("");
		assertTrue(waitFor(tray::statusisruning));
		String oldUrl = "http://localhost:" + Config.getString("webport") + "/ViewPower/";
		assertEquals(200, get(oldUrl));

		ConfigFrame_HTTPS frame = ConfigFrame_HTTPS.getInstance();
		frame.webPortTextField.setText("15378");
		click(frame.applyBut);
		assertTrue(waitFor(() -> get("http://localhost:15378/ViewPower/") == 200));
		// The server must have left the old port rather than opened a second one.
		assertEquals(-1, get(oldUrl));
	}

	@Test
	public void connectionTestSaysWhetherTheDownloadPathAnswered() throws Exception {
		File file = new File(dir, "upgrade.zip");
		// An empty file is enough, since only the file: URI has to answer.
		file.createNewFile();
		ConfigFrame15 frame = ConfigFrame15.getInstance();
		frame.downloadTextField.setText(file.toURI().toString());
		assertEquals("The download path answered.", connectionTest(frame));
		frame.downloadTextField.setText("http://localhost:1/upgrade.zip");
		assertTrue(connectionTest(frame).startsWith("The connection failed."));
	}

	/** Clicks Connection test and closes the message it shows, returning its text. */
	private static String connectionTest(ConfigFrame frame) throws Exception {
		// invokeLater rather than click: the modal message blocks doClick until it is closed, so
		// invokeAndWait would never return here.
		SwingUtilities.invokeLater(frame.connectionTestButton::doClick);
		// A one-element array lets the lambda hand the found dialog back.
		JDialog[] shown = new JDialog[1];
		assertTrue(waitFor(() -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isVisible()) {
					shown[0] = (JDialog) window;
				}
			}
			return shown[0] != null;
		}));
		// The first child of an option dialog's content pane is its JOptionPane.
		String message = String.valueOf(((JOptionPane) shown[0].getContentPane().getComponent(0)).getMessage());
		shown[0].dispose();
		return message;
	}
}
