/*
 * Sends UTF-8 text as UDP datagrams to one host, on a port given later through setPort.
 */
package cn.com.voltronicpower.monitorcommunicate;

import cn.com.selberel.socket.SystemTrayUDPClient;

import java.io.IOException;

/**
 * 向监控服务发送 UDP 命令
 */
public class UdpClient {

	private String host;
	private SystemTrayUDPClient client;

	public UdpClient(String host) {
		this.host = host;
	}

	public void setPort(String port) {
		client = new SystemTrayUDPClient(host, Integer.parseInt(port.trim()));
	}

	/**
	 * Throws NullPointerException if setPort has not been called, since client is still null.
	 */
	public void send(String message) throws IOException {
		client.send(message.getBytes("UTF-8"));
	}

	public void disconnect() {
		if (client != null) {
			client.close();
		}
	}
}
