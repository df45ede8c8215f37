package cn.com.selberel.console.mac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.selberel.ConsoleTestCase;
import cn.com.selberel.cmd.Cmd;
import cn.com.selberel.console.UpsTray;
import cn.com.selberel.console.UpsTrayThread;

import java.net.DatagramSocket;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The test listens on the console's port 33654 in place of the console's loop, which would end the JVM. */
public class MacExitTest extends ConsoleTestCase {

	private static DatagramSocket console;
	private static UpsTray tray;

	@BeforeClass
	public static void openTray() throws Exception {
		console = new DatagramSocket(33654);
		tray = MacMonitorConsole.getMacTray();
		new UpsTrayThread(tray).start();
	}

	@Before
	public void startMonitor() throws Exception {
		tray.startMonitor("");
		assertTrue(waitFor(() -> Cmd.rmiportstatus() == 4 && Cmd.serverstatusinapprun() == 4));
	}

	@Test
	public void cmdStatusesFollowThePorts() throws Exception {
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
