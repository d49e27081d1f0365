/*
 * Turns the model attribute of its configuration element into the cluster flag that
 * InfosendEJBProxy reads through isUseCluster. Only "single" and "cluster" change the flag; any
 * other value prints a warning and leaves the flag as it was, which is false unless an earlier
 * parse set it.
 */
package com.cytenia.ezoffice.infosend.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

 /**
  * 该类用于读出配置文件中<ArchitectureConfig>元素的架构配置信息（单机或集群）
  */
public class ArchitectureConfig
	implements ConfigParser,Serializable {
		private boolean useCluster = false;

	/**
	 * 解析configReader发送过来的Element元素，根据model属性设置是否使用集群
	 * @param e Element 传入JDOM的Element元素
	 * @see com.cytenia.common.config.ConfigParser#parser(org.jdom.Element)
	 */
	public void parser(Element e) {
		// JDOM's getAttribute returns null for a missing attribute, so an element without model
		// throws NullPointerException here.
		String architectureModel = e.getAttribute("model").getValue();
		if(architectureModel!=null && architectureModel.equals("single")){
			this.useCluster = false;
		}else if(architectureModel!=null && architectureModel.equals("cluster")){
			this.useCluster = true;
		}else{
      System.out.println("Please fill the attribute of MyUserConfig element correctly.");
		}
	}

  /**
   * 输出信息到控制台
   * @param message String 系统提示信息
   * @see com.cytenia.common.config.ConfigParser#parserMessage(java.lang.String)
   */
 public void parserMessage(String message) {
   System.out.println("--------------------------------------------");
   System.out.println(message);
   System.out.println("--------------------------------------------");
 }

	public boolean isUseCluster(){
		return useCluster;
	}
	
}
