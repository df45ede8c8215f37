/*
 * Reads and writes settings in config/config.properties under the working directory through one
 * shared PropertiesIni, adding defaults and boolean parsing on top of its string lookups.
 */
package cn.com.voltronicpower.configure;

import cn.com.selberel.consoleutil.PropertiesIni;

import java.io.File;

/**
 * 读写 config/config.properties 中的设置
 */
public class Config {

	/**
	 * The path is fixed when the class loads, so user.dir must be set before Config is first used.
	 */
	private static PropertiesIni properties = new PropertiesIni(System.getProperty("user.dir")
			+ File.separator + "config" + File.separator + "config.properties");

	public static String getString(String key) {
		return properties.getString(key);
	}

	public static String getString(String key, String defaultValue) {
		String value = properties.getString(key);
		return value == null ? defaultValue : value;
	}

	public static boolean getBoolean(String key) {
		return Boolean.parseBoolean(getString(key, "false").trim());
	}

	/**
	 * 修改key属性的值并写回文件
	 */
	public static void updateProperty(String key, String value) {
		try {
			properties.updateProperty(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
