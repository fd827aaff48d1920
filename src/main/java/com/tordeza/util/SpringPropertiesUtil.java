/*
 * Reads and writes the config.properties file found on the classpath, resolved once to a
 * filesystem path at class load. Every read loads the file afresh, and every write loads it,
 * changes one entry and stores the whole set back. Lists are kept as one comma-terminated string
 * under the key prefixed with "@List@", and getMap strips that prefix so callers see the plain key
 * mapped to a List while other values stay strings.
 */
package com.tordeza.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * 操作配置文件
 * 获取配置全部为字符类型如需要数字等其他类型请加入转换代码
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = {"classpath:applicationContext.xml"})
public class SpringPropertiesUtil {
	
	// Filesystem path of config.properties on the classpath, fixed when the class loads.
	private static final String file; //properties文件的路径
	
	static {
		URI url=null;
		try {
			url = SpringPropertiesUtil.class.getClassLoader().getResource("config.properties").toURI();	//properties文件的路径
		} catch (URISyntaxException e) {
			e.printStackTrace();
			System.out.println("无路径");
		}
		Path path = Paths.get(url);
		System.out.println(path);
		file = path.toString();
	}
	/**
	 * 获取properties文件
	 * 
	 * @return Properties
	 */
	public static Properties getProperties() {
		// Any read failure is printed and an empty Properties is returned, so callers then see
		// every key as missing.
		Properties prop = new Properties();
		try (FileInputStream fis = new FileInputStream(file)) {
			prop.load(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return prop;
	}

	/**
	 * 获取配置项
	 * 
	 * @param key
	 * @return 配置值
	 */
	public static String getProper(String key) {
		Properties prop = getProperties();
		return prop.getProperty(key);
	}

	/**
	 * 保存配置项到properties文件
	 * 
	 * @param key
	 * @param value
	 */
	public static void setProper(String key, String value) {
		Properties prop = getProperties();
		// A null value is stored as an empty string, because Properties rejects null values.
		if (value == null) {
			value = "";
		}
		try {
			if (prop.get(key) == null) {
				prop.put(key, value);
			} else {
				prop.setProperty(key, value);
			}
			// Writes back every loaded entry, not just the changed one, replacing the file's
			// contents.
			FileOutputStream fos = new FileOutputStream(file);
			prop.store(fos, null);
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取config.properties文件为Map
	 * 
	 * @return Map<String,Object>
	 */
	public static Map<String, Object> getMap() {
		Properties prop = getProperties();
		Map<String, Object> map = new HashMap<String, Object>();
		for (Object key : prop.keySet()) {
			String keyStr = key.toString();
			Object value = null;
			// For "@List@ports" the prefix is stripped and "ports" maps to the parsed list, while
			// other keys map to their string value. Each lookup reloads the file.
			if (keyStr.contains("@List@")) {
				keyStr = keyStr.split("@List@")[1];
				value = getList(keyStr);
			} else {
				value = getProper(keyStr);
			}
			map.put(keyStr, value);
		}
		return map;
	}

	/**
	 * 以类型 List 保存到properties文件
	 * 
	 * @param key
	 * @param value
	 */
	public static void setList(String key, List<String> value) {
		String string = "";
		for (int i = 0; i < value.size(); i++) {
			// Each element gets a trailing comma, so [a, b] becomes "a,b,", and an empty list
			// stores an empty string.
			string += value.get(i)+",";
		}
		setProper("@List@" + key, string);
	}

	/**
	 * 以类型 List 从properties文件读取
	 * 
	 * @param key
	 * @return List<String>
	 */
	public static List<String> getList(String key) {
		List<String> list = new ArrayList<String>();
		String string = getProper("@List@" + key);
		if (string != null && !string.isEmpty()) {
			// split drops trailing empty strings, so "a,b," reads back as [a, b]; an empty value
			// reads back as an empty list.
			String [] valuestring=string.split(",");
			for (int i=0;i<valuestring.length;i++) {
				list.add(valuestring[i]);
			}
			return list;
		}
		return list;
	}
}
