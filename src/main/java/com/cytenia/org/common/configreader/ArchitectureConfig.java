package com.cytenia.org.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Attribute;
import org.jdom.Element;

public class ArchitectureConfig implements ConfigParser,Serializable {
    ////false ：单机系统
    private boolean useCluster=false;///true :集群系统

    public ArchitectureConfig(){

    }


    /**
     * 解析配置的类
     *
     * @param element 配置元素对象
     */
    public void parser(Element element) {
        System.out.println("\n\n系统架构配置：");
        // The model attribute must be present on the element.
        Attribute attr=element.getAttribute ("model");
        String model=attr.getValue();

        parserMessage("架构类型："+model);

        // Only "single" or "cluster" change the flag, matched case-sensitively; any other value
        // prints a warning and keeps the previous setting, false by default.
        if(model!=null && model.equals ("single"))
            this.useCluster=false;
        else if(model!=null && model.equals ("cluster" ))
            this.useCluster=true;
        else
            System.out.println("Please fill the attribute of ArchitectureConfig element correctly.");
    }


    public boolean isUseCluster() {
        return useCluster;
    }



    public void parserMessage(String message) {
        System.out.println("--------------------------------------------");
        System.out.println(message);
        System.out.println("--------------------------------------------");
    }

}
