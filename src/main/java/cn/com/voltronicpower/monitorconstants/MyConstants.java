/*
 * Derives platform flags from os.name and reads SNMP use, customization and product name from
 * Config once, when the class loads; picture paths are built under user.dir/pic.
 */
package cn.com.voltronicpower.monitorconstants;

import cn.com.voltronicpower.configure.Config;

import java.io.File;

public class MyConstants {

	/**
	 * Lower-cased so that a name like "Windows 10" matches the prefix "windows".
	 */
	private static final String OS_NAME = System.getProperty("os.name").toLowerCase();

	public static final boolean IS_OS_WINDOWS = OS_NAME.startsWith("windows");
	public static final boolean IS_OS_LINUX = OS_NAME.startsWith("linux");
	public static final boolean IS_OS_SOLARIS = OS_NAME.startsWith("sunos") || OS_NAME.startsWith("solaris");

	/**
	 * A missing useSNMP key reads as false, and later edits to the file do not change this value.
	 */
	public static final boolean USE_SNMP = Config.getBoolean("useSNMP");
	public static final String Customized = Config.getString("customized", "");
	public static final String VIEWPOWER_NAME = Config.getString("viewpowername", "ViewPower");

	public static String getPicPath(String name) {
		return System.getProperty("user.dir") + File.separator + "pic" + File.separator + name;
	}

	public static String getMonitorDown() {
		return getPicPath("monitordown.gif");
	}

	public static String getAppMonitor() {
		return getPicPath("appmonitor.gif");
	}

	public static String getAppNone() {
		return getPicPath("appnone.gif");
	}
}
