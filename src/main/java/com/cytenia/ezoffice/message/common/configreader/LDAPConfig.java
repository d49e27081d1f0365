package com.cytenia.ezoffice.message.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

public class LDAPConfig implements ConfigParser,Serializable{
	/*
	 *  <?xml version="1.0" encoding="GBK"?>
		<Dir  name="LDAP" > 
			<DirProvider name="sun">
				<URL value="ldap://ldap.example:389"/>
				<Username value="cn=admin"/>
				<Password value="PASSWORD_PLACEHOLDER"/>
				<Base value="dc=example,dc=com"/>
			</DirProvider>
			<TopNode value="dc=example,dc=com"/>
		</Dir>
	 * */
	
	String serverName = null ; 
	
	String topNodeName = null ;   // The Base is default the Name of Top Node
	
	/**
	 * Creates a new LDAPConfig object.
	 */
	public LDAPConfig() {
		
	}

	/**
	 * 根据jdom封装的config文件,提取配置设置。子类必须根据自己的逻辑进行覆盖。
	 * 
	 * @param configElement
	 *            config.xml文件通过jdom封装的对象
	 */
	public void parser(Element configElement) {
		// 读取name和TopNode的值
		serverName = configElement.getAttribute("name").getValue();
						
		// 获取顶节点
		Element topNode = configElement.getChild("TopNode");
		topNodeName = topNode.getAttribute("value").getValue();
	}



	/**
	 * 
	 * @return Returns the serverName.
	 */
	public String getServerName() {
		return serverName;
	}
	/**
	 * 
	 * @return Returns the topNodeName.
	 */
	public String getTopNodeName() {
		return topNodeName;
	}
}
