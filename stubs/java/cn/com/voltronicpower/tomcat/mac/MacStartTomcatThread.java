/*
 * Stand-in for the Tomcat web server of the ViewPower monitor, which is not part of this program.
 * It serves a page at /ViewPower/ on webport (https with the keystore of the settings when useHttps
 * is true) and stops when a connection to shutdownport sends SHUTDOWN.
 */
package cn.com.voltronicpower.tomcat.mac;

import cn.com.voltronicpower.configure.Config;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class MacStartTomcatThread extends Thread {

	@Override
	public void run() {
		try {
			ServerSocket shutdown = new ServerSocket(Integer.parseInt(Config.getString("shutdownport").trim()), 1,
					InetAddress.getByName("localhost"));
			try {
				// In this stub the ports come from config.properties, whereas Tomcat reads its
				// connector and shutdown ports from conf/server.xml.
				HttpServer server = createServer(Integer.parseInt(Config.getString("webport").trim()));
				server.createContext("/ViewPower/", new HttpHandler() {

					@Override
					public void handle(HttpExchange exchange) throws IOException {
						// Every request under /ViewPower/ gets this one fixed page, unlike Tomcat,
						// which serves the deployed web application.
						byte[] page = ("<html><body><h1>" + Config.getString("viewpowername", "ViewPower")
								+ "</h1><p>Monitor (stand-in): no devices.</p></body></html>").getBytes("UTF-8");
						exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
						exchange.sendResponseHeaders(200, page.length);
						OutputStream out = exchange.getResponseBody();
						out.write(page);
						out.close();
					}
				});
				server.start();
				while (!awaitShutdown(shutdown)) {
				}
				server.stop(0);
			} finally {
				shutdown.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static HttpServer createServer(int port) throws Exception {
		if (!Config.getBoolean("useHttps")) {
			return HttpServer.create(new InetSocketAddress(port), 0);
		}
		char[] password = Config.getString("keystorepass", "").toCharArray();
		KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
		FileInputStream in = new FileInputStream(Config.getString("keystore", "").trim());
		try {
			keystore.load(in, password);
		} finally {
			in.close();
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keystore, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keys.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress(port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		return server;
	}

	/** 接受一个连接，收到 SHUTDOWN 时返回 true */
	private static boolean awaitShutdown(ServerSocket shutdown) throws IOException {
		Socket socket = shutdown.accept();
		try {
			socket.setSoTimeout(5000);
			InputStream in = socket.getInputStream();
			StringBuilder command = new StringBuilder();
			int c;
			while (command.length() < 8 && (c = in.read()) != -1) {
				command.append((char) c);
			}
			return "SHUTDOWN".equals(command.toString());
		} catch (IOException e) {
			return false;
		} finally {
			socket.close();
		}
	}
}
