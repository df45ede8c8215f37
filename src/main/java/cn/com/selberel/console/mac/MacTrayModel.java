/*
 * Actions behind the Mac console panel's buttons. Start launches a start thread and returns at
 * once, while stop waits, polling every 100 ms, until the stop thread reports completion.
 * Configuration picks the Java 1.5 frame or the HTTPS frame by Java version, and openUrl opens the
 * web page with the system open command. Both upgrade paths hand an address to a Download thread
 * along with a progress dialog.
 */
package cn.com.selberel.console.mac;

import cn.com.selberel.upgrade.Download;
import cn.com.selberel.upgrade.DownloadDialog15;
import cn.com.selberel.view.ConfigFrame15;
import cn.com.selberel.view.ConfigFrame_HTTPS;
import cn.com.voltronicpower.configure.Config;

import java.io.IOException;

import javax.swing.JFileChooser;

/**
 * Mac 控制台面板按钮的操作
 */
public class MacTrayModel {

	public void startMonitor(String mark) {
		MacStartMonitorThread thread = new MacStartMonitorThread();
		// Only the mark "updatePort", in any letter case, flags a restart caused by a port change.
		thread.setUpdatePort("updatePort".equalsIgnoreCase(mark));
		thread.start();
	}

	/** 停止监控服务，完成后返回 */
	public void stopMonitor(String mark) {
		MacStopMonitorThread thread = new MacStopMonitorThread();
		thread.start();
		// Blocks the calling thread until completion. An interrupt is printed and the wait goes
		// on.
		while (!thread.isComplete()) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void configuration() {
		if (System.getProperty("java.version").startsWith("1.5")) {
			ConfigFrame15.getInstance();
		} else {
			ConfigFrame_HTTPS.getInstance();
		}
	}

	public void openUrl() {
		String protocol = Config.getBoolean("useHttps") ? "https" : "http";
		String url = protocol + "://localhost:" + Config.getString("webport").trim() + "/ViewPower/";
		try {
			Runtime.getRuntime().exec(new String[] { "open", url });
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void onlineUpgrade() {
		upgrade(Config.getString("downloadpath", "").trim());
	}

	public void manuallyUpgrade() {
		JFileChooser chooser = new JFileChooser();
		if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
			// A chosen local file becomes a file: URI, so the same URL-based download handles both
			// online and manual upgrades.
			upgrade(chooser.getSelectedFile().toURI().toString());
		}
	}

	/** 下载升级包到 savepath，然后停止服务 */
	private void upgrade(String address) {
		DownloadDialog15 dialog = new DownloadDialog15();
		dialog.setSize(380, 120);
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);
		new Download(address, dialog).start();
	}
}
