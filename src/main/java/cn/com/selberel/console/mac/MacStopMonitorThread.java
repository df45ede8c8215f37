package cn.com.selberel.console.mac;

import cn.com.selberel.cmd.Cmd;
import cn.com.selberel.console.StartServiceThread;

public class MacStopMonitorThread extends StartServiceThread {

	@Override
	public void run() {
		this.setComplete(false);
		this.setResult(stopTomcat());
		this.setComplete(true);
	}

	private int stopTomcat() {
		if (Cmd.serverstatusinappstop() != 1) {
			Cmd.stopTomcatServerMac();
			while (Cmd.serverstatusinappstop() != 1) {
				try {
					Thread.sleep(600);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return 1;
		} else {
			return 1;
		}
	}
}
