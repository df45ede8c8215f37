package cn.com.selberel;

import static org.junit.Assert.assertTrue;

import cn.com.selberel.console.UpsTray;
import cn.com.selberel.console.mac.MacMonitorConsole;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;

/**
 * Each test class runs in its own JVM with a copy of config/ and tomcat/ as user.dir.
 */
public abstract class ConsoleTestCase {

	protected static File dir;
	protected static DatagramSocket console;
	protected static UpsTray tray;

	@BeforeClass
	public static void workDir() throws IOException {
		// Each test class gets a fresh directory, so settings written by one class never reach
		// another.
		dir = Files.createTempDirectory("console").toFile();
		for (String path : new String[] { "config/config.properties", "tomcat/conf/server.xml" }) {
			File target = new File(dir, path);
			target.getParentFile().mkdirs();
			// The relative source path resolves against the original working directory, so this
			// must run before user.dir is changed.
			Files.copy(new File(path).toPath(), target.toPath());
		}
		// Must come before anything loads Config, which reads user.dir only once.
		System.setProperty("user.dir", dir.getPath());
	}

	/** The console's panel; the test listens on the console's port 33654 in place of its loop, which would end the JVM. */
	protected static void openTray() throws Exception {
		console = new DatagramSocket(33654);
		tray = MacMonitorConsole.getMacTray();
	}

	protected static void startMonitor() throws Exception {
		tray.startMonitor("");
		assertTrue(waitFor(tray::statusisruning));
	}

	/** Sets a key in the copy of the settings before anything reads them. */
	protected static void setting(String key, String value) throws IOException {
		// The leading newline keeps the key off a last line that has no line break.
		Files.write(new File(dir, "config/config.properties").toPath(),
				("\n" + key + "=" + value + "\n").getBytes(StandardCharsets.ISO_8859_1), StandardOpenOption.APPEND);
	}

	protected static String read(String path) throws IOException {
		return new String(Files.readAllBytes(new File(dir, path).toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Depth-first; gives the first button whose text matches exactly, or null.
	 */
	protected static AbstractButton button(Container container, String text) {
		for (Component c : container.getComponents()) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
				return (AbstractButton) c;
			}
			if (c instanceof Container) {
				AbstractButton found = button((Container) c, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	protected static boolean waitFor(Callable<Boolean> condition) throws Exception {
		// Polls every 100 ms for at most 200 tries, about 20 s, then checks once more.
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(100);
		}
		return condition.call();
	}

	/** The HTTP status of a GET, or -1 when nothing answers. */
	protected static int get(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(2000);
			// Any status, 404 or 500 included, comes back as is; only an I/O failure gives -1.
			return conn.getResponseCode();
		} catch (IOException e) {
			return -1;
		}
	}

	/** The first datagram within 20 seconds that is no device count (the server's answers also come here). */
	protected static String receive(DatagramSocket socket) throws IOException {
		// The 20 s applies to each receive, so skipped counts can stretch the total wait.
		socket.setSoTimeout(20000);
		while (true) {
			// Datagrams longer than 256 bytes are cut off.
			DatagramPacket packet = new DatagramPacket(new byte[256], 256);
			socket.receive(packet);
			String message = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
			if (!message.matches("\\d+")) {
				return message;
			}
		}
	}

	protected static void click(AbstractButton button) throws Exception {
		// Waits on the event thread, so the click's listeners have returned when this does.
		SwingUtilities.invokeAndWait(button::doClick);
	}
}
