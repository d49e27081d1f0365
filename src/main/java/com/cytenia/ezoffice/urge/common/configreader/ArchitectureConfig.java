/*
 * Reads the model attribute of the ArchitectureConfig element and records whether the module runs
 * as a cluster; isUseCluster later reports that flag. A value of single or cluster sets the flag,
 * and any other value only prints a warning and leaves the flag as it was.
 */
package com.cytenia.ezoffice.urge.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

/*
 * 系统架构配置类
 */
public class ArchitectureConfig implements ConfigParser,Serializable{
	/**
	 * Starts out as single-server mode and becomes true only when parser reads model="cluster".
	 */
	private boolean useCluster=false;
	public ArchitectureConfig(){
	}
	//解析 ArchitectureConfig 系统配置
	public void parser(Element element){
		System.out.println("\n\n系统架构配置：");	
		String architectureModel = element.getAttribute("model").getValue();
		parserMessage("架构类型："+architectureModel);
		// The match is exact and case-sensitive, so "Cluster" falls through to the warning.
		if(architectureModel!=null&&architectureModel.equals("single")){
			useCluster=false;
		}else if(architectureModel!=null&&architectureModel.equals("cluster")){
			useCluster=true;
		}else{
			System.out.println("Please fill the attribute of ArchitectureConfig element correctly.");
		}
	}
	//判断是否使用集群
	public boolean isUseCluster() {
		return useCluster;
	}
	//输出信息
	public void parserMessage(String message){
		System.out.println("--------------------------------------------");
		System.out.println(message);
		System.out.println("--------------------------------------------");
	}
}
