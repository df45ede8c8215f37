/*
 * Stand-in for the ViewPower monitoring server, which talks to UPS devices and shuts machines down
 * and is not part of this program. It opens what the console talks to: the RMI registry on rmiport,
 * the UDP command port 51222, and the web server (MacStartTomcatThread). It has no devices: the
 * count it reports is the system property stub.devices (default 0).
 */
package cn.com.voltronicpower;

import cn.com.selberel.socket.SystemTrayUDPClient;
import cn.com.voltronicpower.configure.Config;
import cn.com.voltronicpower.tomcat.mac.MacStartTomcatThread;

import java.io.File;
import java.io.FileWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.rmi.registry.LocateRegistry;

public class StartMain {

	private static boolean started = false;

	public static synchronized void startRun() throws Exception {
		if (!started) {
			LocateRegistry.createRegistry(Integer.parseInt(Config.getString("rmiport").trim()));
			final DatagramSocket socket = new DatagramSocket(51222);
			Thread listener = new Thread("command listener") {

				@Override
				public void run() {
					listen(socket);
				}
			};
			listener.setDaemon(true);
			listener.start();
			started = true;
		}
		new MacStartTomcatThread().start();
	}

	/** 51222 端口的命令：调试模式下把每条命令追加到 log/testlog/test.log */
	private static void listen(DatagramSocket socket) {
		boolean testMode = false;
		byte[] buf = new byte[1024];
		while (true) {
			try {
				DatagramPacket packet = new DatagramPacket(buf, buf.length);
				socket.receive(packet);
				String command = new String(packet.getData(), 0, packet.getLength(), "UTF-8").trim();
				if ("TEST_MODE#true".equals(command)) {
					testMode = true;
				} else if ("TEST_MODE#false".equals(command)) {
					testMode = false;
				}
				if (testMode) {
					File dir = new File(System.getProperty("user.dir"), "log" + File.separator + "testlog");
					dir.mkdirs();
					FileWriter log = new FileWriter(new File(dir, "test.log"), true);
					log.write(command + System.getProperty("line.separator"));
					log.close();
				}
				if ("getProcessorNumber".equals(command)) {
					SystemTrayUDPClient client = new SystemTrayUDPClient("localhost", 33654);
					client.send(String.valueOf(Integer.getInteger("stub.devices", 0)).getBytes("UTF-8"));
					client.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
