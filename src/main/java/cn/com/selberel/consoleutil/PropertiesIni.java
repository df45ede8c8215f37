/*
 * Wraps one properties file: the constructor reads it into memory once, getString reads from that
 * copy, and updateProperty changes one key and rewrites the whole file.
 */
package cn.com.selberel.consoleutil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Properties;

public class PropertiesIni {

	private Properties _properties;

	private String strfile; 
	
	public String getStrfile() {
		return strfile;
	}

	public void setStrfile(String strfile) {
		// Only changes where later updates write; values already loaded are not reread.
		this.strfile=strfile;
	}

	public PropertiesIni(String strfile) {
		this.strfile=strfile;
		InputStream in = null;
		try {
			in = new FileInputStream(strfile);
			_properties = new Properties();
			_properties.load(in);
		} catch (Exception e) {
			// A failed read is only printed, which leaves _properties unset if the file could not
			// be opened.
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
	public String getString(String key) {
		if (_properties != null) {
			// A key absent from a loaded file returns null, not the empty string.
			return _properties.getProperty(key);
		}
		return "";
	}
	
	
	
	/**
	 * 修改key属性对应的值为values，并写回文件
	 * 
	 * @param key 属性名
	 * @param values 新的属性值
	 */
	public void updateProperty(String key, String values) throws Exception {
		if (_properties == null && !new File(strfile).exists()) {
			// With no file on disk, an empty set is started so the first update creates the file
			// with a single entry.
			_properties = new Properties();
		}
		_properties.setProperty(key, values);
		FileOutputStream fileOut = new FileOutputStream(strfile);
		try {
			// store rewrites every entry held in memory plus a timestamp comment line; comments
			// and key order of the original file are not kept.
			_properties.store(fileOut,
					"last update time" + new Date().toString());
		} finally {
			if (null != fileOut) {
				fileOut.close();
			}
		}
	}
}
