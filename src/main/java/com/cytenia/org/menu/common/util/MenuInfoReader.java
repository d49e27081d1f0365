/*
 * Reads the menu names once from config/menuInfo.xml under the working directory and serves them
 * as one comma-delimited string through a lazily built single instance.
 */
package com.cytenia.org.menu.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class MenuInfoReader {
	private static MenuInfoReader menuInfoReader;

	/**
	 * Set by the constructor; each name is wrapped in its own commas, so names A and B give
	 * ",A,,B,".
	 */
	private static String menuInfoStr;

	/**
	 * 获取实例
	 * 
	 * @return
	 */
	public static MenuInfoReader getInstance() {
		// The file is read only when the first instance is built, and later calls reuse that
		// instance.
		if (menuInfoReader == null)
			menuInfoReader = new MenuInfoReader();
		return menuInfoReader;
	}

	private MenuInfoReader() {
		StringBuffer buffer = new StringBuffer();
		try {
			String configFile = System.getProperty("user.dir")
					+ "/config/menuInfo.xml";
			FileInputStream configFileInputStream = new FileInputStream(new File(configFile));
			SAXBuilder sb = new SAXBuilder();
			Document doc = sb.build(configFileInputStream);
			Element root = doc.getRootElement();
			List list = root.getChildren();
			Element item = null;
			Element sub = null;
			for (int i = 0; i < list.size(); i++) {
				item = (Element) list.get(i);
				sub = item.getChild("name");
				buffer.append("," + sub.getText() + ",");
			}
		} catch (Exception e) {
			// Any failure, including an item with no name child, is printed and ends parsing; the
			// string keeps whatever was appended before it, possibly empty.
			e.printStackTrace();
		}
		menuInfoStr = buffer.toString();
	}

	public String getMenuNameStr() {
		return menuInfoStr;
	}
}
