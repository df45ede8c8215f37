/*
 * Starts the service on its own thread and marks completion for callers. Without a port update it
 * runs StartMain.startRun and waits for both checks to report RUNNING; with one it starts a Tomcat
 * thread instead.
 */
package cn.com.selberel.console.mac;

import cn.com.selberel.cmd.Cmd;
import cn.com.selberel.console.StartServiceThread;
import cn.com.voltronicpower.StartMain;
import cn.com.voltronicpower.tomcat.mac.MacStartTomcatThread;

import org.apache.log4j.Logger;

public class MacStartMonitorThread extends StartServiceThread {
	public static final Logger logger = Logger
			.getLogger(MacStartMonitorThread.class);

	@Override
	public void run() {
		try {
			this.setComplete(false);
			if (!this.isUpdatePort()) {
				StartMain.startRun();
				// Polls at most 30 times, 500 ms apart, about 15 seconds; completion is still set
				// after a timeout.
				int times = 0;
				while (((Cmd.rmiportstatus() != Cmd.RUNNING) || (Cmd
						.serverstatusinapprun() != Cmd.RUNNING))
						&& times < 30) {
					times++;
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} else {
				MacStartTomcatThread tomcat = new MacStartTomcatThread();
				tomcat.start();
			}
			this.setComplete(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
