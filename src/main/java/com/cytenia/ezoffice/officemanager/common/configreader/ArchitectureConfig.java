/*
 * Sets a cluster flag from the model attribute of an architecture element and reports it through
 * isUseCluster, which gives a configured value only after parser runs. Unknown model values
 * produce a printed notice, and parserMessage prints its text framed by dashed lines.
 */
package com.cytenia.ezoffice.officemanager.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

/***********************************************************************
 *该类的主要功能是读取配置文件中关于应用服务器的架构信息
 **********************************************************************/
public class ArchitectureConfig implements ConfigParser , Serializable {
  /**
   *表示是集群还是单机模式
   */
  private boolean useCluster = false;
  
  /**
   *该方法的主要功能是解析JDom对象
   */
  public void parser(Element element) {
    String architectureModel = element.getAttribute("model").getValue();
    if(architectureModel != null && architectureModel.equals("single")){
      useCluster = false;
    }
    else if(architectureModel != null && architectureModel.equals("cluster")){
      useCluster = true;
    } else {
      System.out.println("Please fill the attribute of ArchitectureConfig element correctly.");
    }
  }
  
  public void parserMessage(String str) {
    System.out.println("--------------------------------------------");
    System.out.println(str);
    System.out.println("--------------------------------------------");
  }
  
  /**
   *该方法的主要功能是返回具体的配置值
   */
  public boolean isUseCluster() {
    return useCluster;
  }
}
