/*
 * Exercises the online upgrade, with the tray open and the monitor started before each test. The
 * cases are a download from a file URL saved into savepath, a failing download that leaves the
 * server up, and StopService15. Both successful paths send "(exit:upgrade" to the console's port
 * and stop the web server.
 */
package cn.com.selberel.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.selberel.ConsoleTestCase;
import cn.com.selberel.cmd.Cmd;
import cn.com.selberel.console.mac.MacTrayModel;
import cn.com.voltronicpower.configure.Config;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class UpgradeTest extends ConsoleTestCase {

	@BeforeClass
	public static void open() throws Exception {
		openTray();
	}

	@Before
	public void start() throws Exception {
		startMonitor();
	}

	@Test
	public void onlineUpgradeDownloadsThePackageThenStopsTheServer() throws Exception {
		// 200000 bytes with a non-zero last byte, so a truncated copy fails the comparison.
		byte[] content = new byte[200000];
		content[199999] = 7;
		File upgrade = new File(dir, "upgrade.zip");
		Files.write(upgrade.toPath(), content);
		File save = new File(dir, "save");
		save.mkdirs();
		// A file: URI serves as the download source, so no HTTP server is needed.
		Config.updateProperty("downloadpath", upgrade.toURI().toString());
		Config.updateProperty("savepath", save.getPath());

		new MacTrayModel().onlineUpgrade();
		assertEquals("(exit:upgrade", receive(console));
		assertArrayEquals(content, Files.readAllBytes(new File(save, "upgrade.zip").toPath()));
		assertEquals(1, Cmd.serverstatusinappstop());
	}

	@Test
	public void aFailedDownloadSaysSoAndLeavesTheServerRunning() throws Exception {
		// Port 1 on localhost normally refuses connections, so the download fails quickly.
		Config.updateProperty("downloadpath", "http://localhost:1/upgrade.zip");
		new MacTrayModel().onlineUpgrade();
		assertTrue(waitFor(() -> {
			for (Frame frame : Frame.getFrames()) {
				if (frame instanceof DownloadDialog && frame.isVisible()
						&& "The download failed.".equals(((DownloadDialog) frame).note.getText())) {
					return true;
				}
			}
			return false;
		}));
		// Three more seconds give any delayed stop a chance to show before the check that the
		// server still runs.
		Thread.sleep(3000);
		assertTrue(tray.statusisruning());
	}

	@Test
	public void stopService15StopsTheServerAndExitsForTheUpgrade() throws Exception {
		StopService15 stop = new StopService15();
		stop.setFrame(new DownloadDialog15());
		stop.start();
		assertEquals("(exit:upgrade", receive(console));
		assertEquals(1, Cmd.serverstatusinappstop());
	}
}
