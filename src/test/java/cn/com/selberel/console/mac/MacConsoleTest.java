/*
 * Starts the whole console through MacMonitorConsole.main on a daemon thread, so the JVM can still
 * end when the tests finish. It then checks the tray buttons: the web page answering, commands
 * logged in debug mode, opening the monitor page and the log folder, the SNMP toggles and the
 * configuration window.
 */
package cn.com.selberel.console.mac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.selberel.ConsoleTestCase;
import cn.com.selberel.view.ConfigFrame_HTTPS;
import cn.com.voltronicpower.configure.Config;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.AbstractButton;

import org.junit.BeforeClass;
import org.junit.Test;

/** The console as its main starts it, with SNMP in use and a server that reports two devices. */
public class MacConsoleTest extends ConsoleTestCase {

	private static final String URL = "http://localhost:15178/ViewPower/";
	/**
	 * Shared by all tests, which run against one console, so a test that turns debug mode on turns
	 * it off again.
	 */
	private static MacMonitorTray tray;

	@BeforeClass
	public static void startConsole() throws Exception {
		// Appended before main runs, so the setting is in the file when the console first reads
		// it.
		setting("useSNMP", "true");
		System.setProperty("stub.devices", "2");
		Thread console = new Thread(() -> {
			try {
				MacMonitorConsole.main(new String[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		console.setDaemon(true);
		console.start();
		tray = (MacMonitorTray) MacMonitorConsole.getMacTray();
		// The Open Monitor button becoming enabled is taken as the sign that startup has finished.
		assertTrue(waitFor(() -> button(tray, "Open Monitor").isEnabled()));
	}

	/** What the file holds, or "" before it exists. */
	private static String contents(File log) throws IOException {
		return log.exists() ? new String(Files.readAllBytes(log.toPath())) : "";
	}

	private static String openLog() throws IOException {
		// The file named by the OPEN_LOG environment variable; the tests look in it for the URL or
		// folder that a button opened.
		return contents(new File(System.getenv("OPEN_LOG")));
	}

	private static String testLog() throws IOException {
		return contents(new File(dir, "log/testlog/test.log"));
	}

	@Test
	public void startRunsTheServerAndShowsItsDevices() throws Exception {
		assertTrue(waitFor(() -> button(tray, "Exit").isEnabled()));
		assertEquals(200, get(URL));
		assertTrue(waitFor(tray::isOldNumber));
	}

	@Test
	public void debugModeLogsCommandsUntilItIsTurnedOff() throws Exception {
		click(button(tray, "Debug Mode"));
		// Waits for a getProcessorNumber command to be logged, which shows that debug mode reached
		// the server.
		assertTrue(waitFor(() -> testLog().contains("getProcessorNumber")));
		// While the mode is on, the button text gains a check mark, so the button is found again
		// by that text.
		click(button(tray, "√ Debug Mode"));
		// The pause lets commands already in flight land; after that, the log must not grow over
		// the next 2.5 seconds.
		Thread.sleep(500);
		int length = testLog().length();
		Thread.sleep(2500);
		assertEquals(length, testLog().length());

		click(button(tray, "Logs"));
		String path = new File(dir, "log/testlog").getPath();
		assertTrue(waitFor(() -> openLog().contains(path)));
	}

	@Test
	public void openMonitorOpensTheWebPage() throws Exception {
		click(button(tray, "Open Monitor"));
		assertTrue(waitFor(() -> openLog().contains(URL)));
		assertEquals(200, get(URL));
	}

	@Test
	public void snmpButtonsToggleTheSettingsAndTellTheServer() throws Exception {
		// Debug mode is on so that the SNMP commands sent to the server can be seen in test.log.
		click(button(tray, "Debug Mode"));
		click(button(tray, "Enable SNMP"));
		assertTrue(Config.getBoolean("showNetSNMP"));
		assertTrue(waitFor(() -> testLog().contains("updateVIEWPOWER")));

		click(button(tray, "SNMP Time Server"));
		assertTrue(read("config/config.properties").contains("issnmptimeserver=true"));
		AbstractButton timeServer = button(tray, "√ SNMP Time Server");
		// The same button object is kept, because its text switches between the two labels.
		click(timeServer);
		assertEquals("SNMP Time Server", timeServer.getText());
		assertTrue(read("config/config.properties").contains("issnmptimeserver=false"));

		click(button(tray, "√ Enable SNMP"));
		assertTrue(read("config/config.properties").contains("showNetSNMP=false"));
		assertTrue(waitFor(() -> testLog().contains("closeAllSNMP")));
		assertFalse(timeServer.isEnabled());
		// Turns debug mode off again so that other tests start from the same state.
		click(button(tray, "√ Debug Mode"));
	}

	@Test
	public void configurationOpensTheConfigWindow() throws Exception {
		click(button(tray, "Configuration"));
		assertTrue(waitFor(() -> {
			for (Frame frame : Frame.getFrames()) {
				if (frame instanceof ConfigFrame_HTTPS && frame.isVisible()) {
					return true;
				}
			}
			return false;
		}));
	}
}
