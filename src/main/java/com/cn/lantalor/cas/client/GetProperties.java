/*
 * Loads cas.properties from the classpath root once, on first use of the class, and answers every
 * lookup from that shared Properties object. If the file is missing or unreadable, the error is
 * logged and the table stays empty, so every getProperty returns null.
 */
package com.cn.lantalor.cas.client;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.log4j.Logger;

public class GetProperties {
	private final static Logger logger = Logger.getLogger(GetProperties.class);
	public final static String APPLICATION_PRO_FILE = "cas.properties";
	private static Properties props = new Properties();
	static {
		try {
			InputStream in = GetProperties.class.getResourceAsStream("/" + APPLICATION_PRO_FILE);
			if (in == null) {
				throw new FileNotFoundException(APPLICATION_PRO_FILE);
			}
			props.load(in);
			in.close();
		} catch (IOException e) {
			logger.error("加载资源文件:" + APPLICATION_PRO_FILE + "失败！" + e);
		}
	}

	/**
	 * Static access only.
	 */
	private GetProperties() {
	}

	public static String getProperty(String key) {
		return props.getProperty(key);
	}

	public static Enumeration<?> propertyNames() {
		return props.propertyNames();
	}
}
