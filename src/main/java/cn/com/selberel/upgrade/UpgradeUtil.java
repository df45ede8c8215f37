/*
 * Forwards an upgrade-status refresh to the tray of the console that matches the current OS. Linux
 * and Solaris share one console, and any other OS falls through to the Mac tray.
 */
package cn.com.selberel.upgrade;

import cn.com.selberel.console.linux.LinuxMonitorConsole;
import cn.com.selberel.console.mac.MacMonitorConsole;
import cn.com.selberel.console.windows.MonitorConsole;
import cn.com.voltronicpower.monitorconstants.MyConstants;

public class UpgradeUtil {
	/**
	 * @Title: refreshStatus
	 * @Description: 刷新状态
	 * @param online 是否在线
	 */
	public static void refreshStatus(boolean online,boolean manually) {
		if (MyConstants.IS_OS_WINDOWS) {
			MonitorConsole.getConsoleTray().refreshUpgrade(online,manually);
		} else if (MyConstants.IS_OS_LINUX||MyConstants.IS_OS_SOLARIS) {
			LinuxMonitorConsole.getConsoleTray().refreshUpgrade(online,manually);
		} else {
			MacMonitorConsole.getMacTray().refreshUpgrade(online,manually);
		}
	}
}
