/*
 * Daemon thread that calls the console's refreshTrayImg every second until the static stopping
 * flag is set or the thread is interrupted.
 */
package cn.com.selberel.console;

/**
 * 每秒刷新一次控制台面板，直到退出
 */
public class UpsTrayThread extends Thread {

	public static volatile boolean stopping = false;

	private UpsTray tray;

	public UpsTrayThread(UpsTray tray) {
		this.tray = tray;
		setDaemon(true);
	}

	@Override
	public void run() {
		while (!stopping) {
			tray.refreshTrayImg();
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
