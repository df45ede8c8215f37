/*
 * Keeps the key-value pairs of config/temp.dat under the working directory in one static
 * Properties shared by all callers. The static block runs once at class load and creates the
 * folder and an empty file if needed before loading. Getters read the in-memory copy, and
 * updateProperty writes every entry back to the same file.
 */
package cn.com.selberel.consoleutil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Properties;

/**
 * 读取temp.dat文本内容
 */
public class ReadTempDatFile {

	/** 属性文件名 */
	private final static String FILE_NAME = "config/temp.dat";

	/** Properties对象 */
	private static Properties _properties;

	private static String strfile = System.getProperty("user.dir")
			+ "/" + FILE_NAME;

	private static InputStream in = null;

	static {
		try {
			 // The path is built with "/", so the directory is found by cutting at the last slash;
			 // for example, ".../config/temp.dat" gives ".../config".
			 File dir = new File(strfile.substring(0, strfile.lastIndexOf("/")));
	            File file = new File(strfile);

	            if (!dir.exists()) {
	                dir.mkdirs();
	            }
	            if (!file.exists()) {
	                file.createNewFile();
	            }
			in = new FileInputStream(file);
			_properties = new Properties();
			_properties.load(in);
		} catch (Exception e) {
			// The error is only printed; if the file could not be opened, _properties stays null
			// and getString returns the empty string.
			System.err.println(e.getMessage());
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 得到key属性对应的值
	 * 
	 * @param key 属性名
	 * @return 属性值，属性文件未加载时返回空串
	 */
	public static String getString(String key) throws Exception {
		if (null != _properties) {
			return _properties.getProperty(key);
		}
		return "";
	}
	
	/**
	 * 得到key属性对应的整数值
	 * @param key 属性名
	 * @return 属性值
	 * @throws Exception
	 */
	public static int getInteger(String key) throws Exception{
		// A missing key passes null to parseInt, which throws NumberFormatException, as does
		// non-numeric text.
		return Integer.parseInt(_properties.getProperty(key));
	}
	
	/**
	 * 得到key属性对应的浮点值
	 * @param key 属性名
	 * @return 属性值
	 * @throws Exception
	 */
	public static float getFloat(String key) throws Exception{
		// Here a missing key makes parseFloat throw NullPointerException, and text that is not a
		// number throws NumberFormatException.
		return Float.parseFloat(_properties.getProperty(key));
	}

	/**
	 * 修改key属性对应的值为values，并写回文件
	 * 
	 * @param key 属性名
	 * @param values 新的属性值
	 */
	public static void updateProperty(String key, String values) throws Exception {
		_properties.setProperty(key, values);
		FileOutputStream fileOut = new FileOutputStream(strfile);
		try {
			_properties.store(fileOut,
					"last update time" + new Date().toString());
		} finally {
			if (null != fileOut) {
				fileOut.close();
			}
		}
	}

	public static void main(String[] args) {
		try {
			// Prints null when the file has no version key.
			System.out.println(getString("version"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
