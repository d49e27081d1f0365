/*
 * Reads the architecture element of the configuration and records whether the deployment runs as a
 * cluster. isUseCluster reports that flag, so parser must run first for the flag to mean anything.
 */
package com.cytenia.govezoffice.documentmanager.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

public class ArchitectureConfig implements ConfigParser, Serializable {
	private boolean useCluster = false;

	/**
	 * 解释 config element.
	 * <p/>
	 * 
	 * @param config
	 *            the config element
	 */
	public void parser(Element config) {
		System.out.println("\n\n系统架构配置：");
		String architectureModel = config.getAttribute("model").getValue();
		parserMessage("架构类型：" + architectureModel);
		// Only the exact values single and cluster change the flag. Any other value, including a
		// different case, leaves it as it was, which is false unless an earlier parse set it.
		if (architectureModel != null && architectureModel.equals("single")) {
			useCluster = false;
		} else if (architectureModel != null && architectureModel.equals("cluster")) {
			useCluster = true;
		} else {
			System.out.println("Please fill the attribute of ArchitectureConfig element correctly.");
		}
	}

	/**
	 * 是否使用集群架构.
	 * <p/>
	 * 
	 * @return true/false
	 */
	public boolean isUseCluster() {
		return useCluster;
	}

	/**
	 * 打印中间消息.
	 * <p/>
	 * 
	 * @param message
	 *            the message
	 */
	public void parserMessage(String message) {
		System.out.println("--------------------------------------------");
		System.out.println(message);
		System.out.println("--------------------------------------------");
	}
}
