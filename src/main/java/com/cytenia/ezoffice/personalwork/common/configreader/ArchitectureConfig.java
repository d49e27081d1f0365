/*
 * Reads the model attribute of the architecture element and keeps a flag saying whether the system
 * runs as a cluster. parser must be called before isUseCluster returns anything but false. parser
 * also prints the model value between dash lines through parserMessage.
 */
package com.cytenia.ezoffice.personalwork.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

public class ArchitectureConfig implements ConfigParser, Serializable{
    //系统是否采用集群，即单机还是集群
    private boolean useCluster = false;

    public ArchitectureConfig() {
    }

    /**
     * 读取配置文件框架部分(Architecture)的配置信息
     * 
     * @param element 配置文件相应配置项的根节点
     */
    public void parser(Element element) {
        System.out.println("");
        String architectureModel = element.getAttribute("model").getValue();
        this.parserMessage(architectureModel + "");
        // Only the exact, case-sensitive values single and cluster are matched; anything else,
        // such as Cluster, keeps the current flag and prints a warning.
        if (architectureModel!=null && architectureModel.equals("single")) {
            useCluster = false;
        } else if (architectureModel!=null && architectureModel.equals("cluster")){
            useCluster = true;
        } else {
            System.out.println("Please fill the attribute of ArchitectureConfig element " +
                "correctly.");
        }
        
    }

    /**
     * 返回系统是否采用集群.
     *
     * @return 系统是否采用集群.
     */
    public boolean isUseCluster() {
        return useCluster;
    }
    
    /**
     * 在分隔线之间输出解析信息
     * 
     * @param message
     */
     public void parserMessage(String message){
        System.out.println("--------------------------------------------");
        System.out.println(message);
        System.out.println("--------------------------------------------");
    }
}
