/*
 * Abstract console frame that platform consoles implement. It keeps two flags recording whether
 * devices were monitored and whether the service was running at the previous refresh. The abstract
 * methods cover refreshing the device count, tray image and upgrade state, showing messages,
 * starting and stopping the monitor, querying its status and switching HTTPS.
 */
package cn.com.selberel.console;

import java.awt.TrayIcon;

import javax.swing.JFrame;

/**
 * 控制台面板
 */
public abstract class UpsTray extends JFrame {

	private static final long serialVersionUID = 1L;

	/** 上次刷新时是否有监控的设备 */
	private boolean oldNumber = false;
	/** 上次刷新时监控服务是否在运行 */
	private boolean oldRunning = false;

	public boolean isOldNumber() {
		return oldNumber;
	}

	public void setOldNumber(boolean oldNumber) {
		this.oldNumber = oldNumber;
	}

	public boolean isOldRunning() {
		return oldRunning;
	}

	public void setOldRunning(boolean oldRunning) {
		this.oldRunning = oldRunning;
	}

	public abstract void refreshMonitorNumber(int number);

	public abstract void refreshUpgrade(boolean online, boolean manually);

	public abstract void addToSystemTray();

	public abstract void displayMessage(String message);

	public abstract void displayMessage(String caption, String text, TrayIcon.MessageType messageType);

	public abstract void refreshTrayImg();

	public abstract void startMonitor(String mark);

	public abstract boolean statusisruning();

	public abstract void stopMonitor(String mark);

	public abstract void setStartStop(boolean start, boolean stop);

	public abstract void setHTTPS(boolean https);
}
