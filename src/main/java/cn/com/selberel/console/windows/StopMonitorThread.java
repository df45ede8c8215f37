/*
 * Windows stop thread. A service running inside the program stops as on Mac. An installed service
 * is stopped with sc stop and then polled every 600 ms, up to 50 checks (about 30 s), until sc
 * query reports STOPPED.
 */
package cn.com.selberel.console.windows;

import cn.com.selberel.cmd.Cmd;
import cn.com.selberel.console.mac.MacStopMonitorThread;
import cn.com.voltronicpower.configure.Config;

/**
 * Windows 下停止监控服务：程序内运行时与 Mac 相同，作为服务运行时用 sc stop 停止服务
 */
public class StopMonitorThread extends MacStopMonitorThread {

	@Override
	public void run() {
		if (isApp()) {
			super.run();
			return;
		}
		this.setComplete(false);
		try {
			Runtime.getRuntime().exec(new String[] { "sc", "stop", Config.getString("servicename", "") });
			for (int i = 0; i < 50 && Cmd.serverstatus() != Cmd.STOPPED; i++) {
				Thread.sleep(600);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The result is STOPPED even if the wait ran out or failed. complete is set last so that
		// pollers see the result.
		this.setResult(Cmd.STOPPED);
		this.setComplete(true);
	}
}
