/*
 * Opens the tray with a test socket on the console's port and starts its tray thread, then starts
 * the monitor before each test. The tests check Cmd's port statuses, and that Exit stops the web
 * server and sends CONSOLE_EXIT to that port.
 */
package cn.com.selberel.console.mac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.selberel.ConsoleTestCase;
import cn.com.selberel.cmd.Cmd;
import cn.com.selberel.console.UpsTrayThread;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MacExitTest extends ConsoleTestCase {

	@BeforeClass
	public static void open() throws Exception {
		openTray();
		new UpsTrayThread(tray).start();
	}

	@Before
	public void start() throws Exception {
		startMonitor();
	}

	@Test
	public void cmdStatusesFollowThePorts() throws Exception {
		// With the monitor running the status is 4; after the web server is stopped it must become
		// 1.
		assertEquals(4, Cmd.serverstatusinappstop());
		Cmd.stopTomcatServerMac();
		assertTrue(waitFor(() -> Cmd.serverstatusinappstop() == 1));
		assertEquals(1, Cmd.serverstatusinapprun());
		assertEquals(4, Cmd.rmiportstatus());
	}

	@Test
	public void exitStopsTheWebServerAndEndsTheConsole() throws Exception {
		assertTrue(waitFor(() -> button(tray, "Exit").isEnabled()));
		click(button(tray, "Exit"));
		assertTrue(MacMonitorConsole.getMessageTray().isVisible());
		assertEquals(1, Cmd.serverstatusinappstop());
		assertEquals("CONSOLE_EXIT", receive(console));
	}
}
