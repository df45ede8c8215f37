/*
 * Stops the server on its own thread and stores the final status as the result.
 */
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
		if (Cmd.serverstatusinappstop() != Cmd.STOPPED) {
			Cmd.stopTomcatServerMac();
			// Waits up to 50 times 600 ms, about 30 seconds; the returned status may still not be
			// STOPPED.
			for (int i = 0; i < 50 && Cmd.serverstatusinappstop() != Cmd.STOPPED; i++) {
				try {
					Thread.sleep(600);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return Cmd.serverstatusinappstop();
		} else {
			return Cmd.STOPPED;
		}
	}
}
