/*
 * Sends datagrams to a fixed host and port. The socket is opened on the first send and reused
 * afterwards, and close does nothing if nothing was ever sent.
 */
package cn.com.selberel.socket;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * 向 host:port 发送一个 UDP 数据包
 */
public class SystemTrayUDPClient {

	private String host;
	private int port;
	private DatagramSocket socket;

	public SystemTrayUDPClient(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public void send(byte[] data) throws IOException {
		if (socket == null) {
			socket = new DatagramSocket();
		}
		// The host name is resolved again on every send.
		socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(host), port));
	}

	public void close() {
		if (socket != null) {
			socket.close();
		}
	}
}
