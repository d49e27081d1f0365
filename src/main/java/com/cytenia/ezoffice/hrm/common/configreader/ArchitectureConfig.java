/*
 * Reads the "model" attribute of its config element and exposes whether cluster mode is on.
 * "single" sets it off, "cluster" sets it on, and any other value leaves the previous setting,
 * false by default.
 */
package com.cytenia.ezoffice.hrm.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

/**
 * 
 * 配置当前系统应用的是那种体系结构：单机模式或者是集群模式
 *
 */
public class ArchitectureConfig implements ConfigParser, Serializable{
	private boolean useCluster=false;

	/**
	 * 配置为single为单机模式，配置为cluster为集群模式
	 */
	public void parser(Element element) {
		//解析配置文件，提取架构信息
		Element ArchitectureConfigElement=element;
		// JDOM returns null for a missing attribute, so an element without "model" throws
		// NullPointerException here.
		String architectureModel=ArchitectureConfigElement.getAttribute("model").getValue();
		if (architectureModel != null && architectureModel.equals("single")) {
			//单机模式
			useCluster=false;
		} else if (architectureModel != null && architectureModel.equals("cluster")) {
			//集群模式
			useCluster=true;
		}
	}

	/**
	 * 用于外界获取，当前系统使用到底是单机还是集群
	 * @return 是否集群模式
	 */
	public boolean isUseCluster() {
		return useCluster;
	}

    public void parserMessage(String message){}

}
