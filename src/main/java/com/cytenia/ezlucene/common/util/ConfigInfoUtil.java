/*
 * Reads the Lucene server URL from config/config.xml under the working directory and falls back to
 * config/whconfig.xml when the first file has no LuceneServer element; getInstance keeps one
 * shared copy.
 */
package com.cytenia.ezlucene.common.util;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class ConfigInfoUtil {
	private static ConfigInfoUtil configInfoUtil;
	public String getWeburl() {
		return weburl;
	}
	public ConfigInfoUtil(){
		String filePath = System.getProperty(
				"user.dir") + "/config/config.xml";
		String filePath1 = System.getProperty("user.dir")
				+ "/config/whconfig.xml";
		try {
			SAXBuilder builder = new SAXBuilder();
			// 不解析外部实体
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc = builder.build(filePath);
			Element root = doc.getRootElement();
			Element node = root.getChild("LuceneServer");
			// Only the first file is checked; if the fallback also lacks the element, node is
			// null, the exception is caught, and weburl stays "".
			if(node==null){
				 doc = builder.build(filePath1);
			}
			root = doc.getRootElement();
			node = root.getChild("LuceneServer");
			weburl = node.getChildText("LuceneServerUrl");
		} catch (Exception e) {
		} 
	}
	private   String weburl = "";;
	public static   ConfigInfoUtil getInstance(){
		if(configInfoUtil==null){
			configInfoUtil = new ConfigInfoUtil();
		}
		return configInfoUtil;
	}
	
}
