/*
 * Reads the info-sending configuration: getRemoteAddr returns ConfigReader.XXBS_REMOTEADDR, and
 * getConfigXML returns one attribute of a named element through a new ConfigXMLReader.
 */
package com.cytenia.ezoffice.infosend.actionsupport;

import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.config.ConfigXMLReader;

public class RemoteAddr {
	/**
	 * 获取配置的信息报送远程服务器通信地址
	 * 
	 * @return String
	 */
	public String getRemoteAddr() {
		return ConfigReader.XXBS_REMOTEADDR;
	}
	
	public String getConfigXML(String parentElementName,String attName) {
		ConfigXMLReader configXMLReader = new ConfigXMLReader();
		String ret = "";
		ret = configXMLReader.getAttribute(parentElementName,attName);
		return ret;
	}
}
