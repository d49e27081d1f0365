/*
 * Reads the model attribute of a configuration element and records whether cluster mode is on,
 * which isUseCluster then reports.
 */
package com.cytenia.ezoffice.boardroom.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

/**
 * 系统架构配置解析:根据 model 属性判断是否使用集群
 */
public class ArchitectureConfig implements ConfigParser, Serializable {

	private boolean useCluster = false;

	public void parser(Element element) {
		String architectureModel = element.getAttribute("model").getValue();
		// Only the exact values single and cluster change the flag. Any other value keeps the
		// previous setting, which is false by default.
		if (architectureModel != null && architectureModel.equals("single")) {
			useCluster = false;
		} else if (architectureModel != null
				&& architectureModel.equals("cluster")) {
			useCluster = true;
		}
	}

	public boolean isUseCluster() {
		return useCluster;
	}

	public void parserMessage(String message) {
	}
}
