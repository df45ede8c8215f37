/*
 * Console program. main binds UDP port 33654 first, starts the once-a-second refresh thread and
 * the monitoring service, then loops forever on incoming datagrams. An exit message ends the
 * process, and a message of digits only is passed to the console as a device count. The lazily
 * created MessageTray is a small borderless window in the top right that hides itself four seconds
 * after the latest message.
 */
package cn.com.selberel.console.mac;

import cn.com.selberel.console.UpsTray;
import cn.com.selberel.console.UpsTrayThread;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.Timer;

/**
 * Mac 控制台程序：显示面板，启动监控服务，并在 33654 端口接收监控服务与升级程序的消息
 */
public class MacMonitorConsole {

	private static MessageTray messageTray;

	public static UpsTray getMacTray() {
		return MacMonitorTray.getInstance();
	}

	/**
	 * Synchronized so that concurrent first calls create only one window.
	 */
	public static synchronized MessageTray getMessageTray() {
		if (messageTray == null) {
			messageTray = new MessageTray();
		}
		return messageTray;
	}

	public static void main(String[] args) throws Exception {
		// If the port is already in use this throws, and main ends before the console or the
		// service is started.
		DatagramSocket socket = new DatagramSocket(33654);
		UpsTray tray = getMacTray();
		new UpsTrayThread(tray).start();
		tray.startMonitor("");

		// Datagrams longer than 256 bytes are cut to the buffer size.
		byte[] buf = new byte[256];
		while (true) {
			// A fresh packet each pass resets its length to the full buffer, so getLength below is
			// the size actually received.
			DatagramPacket packet = new DatagramPacket(buf, buf.length);
			socket.receive(packet);
			// Trim strips surrounding whitespace, such as a trailing newline, before the exact
			// matches below; any other text is ignored.
			String message = new String(packet.getData(), 0, packet.getLength(), "UTF-8").trim();
			if ("CONSOLE_EXIT".equals(message) || "(exit:upgrade".equals(message)) {
				System.exit(0);
			} else if (message.matches("\\d+")) {
				// 监控服务回复的设备数
				tray.refreshMonitorNumber(Integer.parseInt(message));
			}
		}
	}

	/**
	 * 显示标题与文字的小窗口，几秒后自动关闭
	 */
	public static class MessageTray extends JWindow {

		private static final long serialVersionUID = 1L;
		private JLabel caption = new JLabel();
		private JLabel text = new JLabel();
		private Timer timer;

		MessageTray() {
			JPanel panel = new JPanel(new BorderLayout(0, 6));
			panel.setBackground(Color.white);
			panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(18, 134, 255)),
					BorderFactory.createEmptyBorder(8, 10, 8, 10)));
			caption.setFont(new Font(null, Font.BOLD, 12));
			text.setFont(new Font(null, Font.PLAIN, 12));
			panel.add(caption, BorderLayout.NORTH);
			panel.add(text, BorderLayout.CENTER);
			setContentPane(panel);
			// One-shot timer on the event thread. The restart in displayMessage pushes the hide
			// back by four seconds on every new message.
			timer = new Timer(4000, new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
				}
			});
			timer.setRepeats(false);
		}

		public void displayMessage(String caption, String text) {
			this.caption.setText(caption);
			this.text.setText(text);
			// pack sizes the window to its texts before the width is used for placement. For
			// example, on a 1440-wide screen a 300-wide window sits at x 1120, y 40.
			pack();
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			setLocation(screen.width - getWidth() - 20, 40);
			setVisible(true);
			// 调用者可能正占用事件线程，立即绘制
			((JComponent) getContentPane()).paintImmediately(0, 0, getWidth(), getHeight());
			timer.restart();
		}
	}
}
