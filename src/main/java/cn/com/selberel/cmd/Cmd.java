/*
 * Helpers that report whether the monitoring service is running and stop it. Port checks try a
 * one-second TCP connect to localhost on a port read from the settings; success means RUNNING (4)
 * and any failure means STOPPED (1). serverstatus instead parses the STATE line from sc query and
 * gives 1060 when that output contains 1060 or the query fails. Stopping uses either Tomcat's
 * shutdown port or a UDP EXIT message to local port 33656.
 */
package cn.com.selberel.cmd;

import cn.com.selberel.socket.SystemTrayUDPClient;
import cn.com.voltronicpower.configure.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 监控服务的状态查询与停止；状态 4 为运行，1 为停止，1060 为 Windows 服务未安装
 */
public class Cmd {

	public static final int RUNNING = 4;
	public static final int STOPPED = 1;

	private static int portstatus(String key) {
		Socket socket = new Socket();
		try {
			// A missing or non-numeric port setting throws inside the try, so it is reported as
			// STOPPED just like a refused connection.
			socket.connect(new InetSocketAddress("localhost", Integer.parseInt(Config.getString(key).trim())), 1000);
			return RUNNING;
		} catch (Exception e) {
			return STOPPED;
		} finally {
			try {
				socket.close();
			} catch (Exception e) {
			}
		}
	}

	public static int rmiportstatus() {
		return portstatus("rmiport");
	}

	public static int serverstatusinapprun() {
		return portstatus("webport");
	}

	public static int serverstatusinappstop() {
		return portstatus("webport");
	}

	/** 向 Tomcat 的 shutdown 端口发送 SHUTDOWN */
	public static void stopTomcatServerMac() {
		Socket socket = null;
		try {
			socket = new Socket("localhost", Integer.parseInt(Config.getString("shutdownport").trim()));
			OutputStream out = socket.getOutputStream();
			out.write("SHUTDOWN".getBytes());
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (socket != null) {
					socket.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/** 关闭重启服务程序 */
	public static void stopDaemon() {
		SystemTrayUDPClient client = new SystemTrayUDPClient("localhost", 33656);
		try {
			client.send("EXIT".getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			client.close();
		}
	}

	/** Windows 服务的状态（sc query），服务未安装时为 1060 */
	public static int serverstatus() {
		Process p = null;
		try {
			p = Runtime.getRuntime().exec(new String[] { "sc", "query", Config.getString("servicename", "") });
			BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				if (line.contains("1060")) {
					return 1060;
				}
				if (line.trim().startsWith("STATE")) {
					// For example, the line "STATE : 4 RUNNING" splits at the colon into " 4
					// RUNNING", and its first word gives 4.
					return Integer.parseInt(line.split(":")[1].trim().split("\\s+")[0]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (p != null) {
				p.destroy();
			}
		}
		// Output with neither a 1060 nor a STATE line is also treated as not installed.
		return 1060;
	}
}
