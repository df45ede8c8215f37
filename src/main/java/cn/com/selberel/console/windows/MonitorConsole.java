/*
 * Windows console entry point that returns the same shared console panel as the Mac console.
 */
package cn.com.selberel.console.windows;

import cn.com.selberel.console.UpsTray;
import cn.com.selberel.console.mac.MacMonitorConsole;

/**
 * Windows 下的控制台：与 Mac 控制台为同一面板
 */
public class MonitorConsole {

	public static UpsTray getConsoleTray() {
		return MacMonitorConsole.getMacTray();
	}
}
