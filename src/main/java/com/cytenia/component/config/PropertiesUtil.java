/*
 * Holds the application's root path in one lazily created shared instance. The first getInstance
 * call fixes the value, either from that request's context path or as "/defaultroot". Later calls
 * return the same instance unchanged, whatever request they pass.
 */
package com.cytenia.component.config;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>Description:获取系统根路径</p>
 */
public class PropertiesUtil{
    private static PropertiesUtil  pu=null;
    //系统根
    private String rootPath = "/defaultroot";

    private PropertiesUtil(HttpServletRequest request){
        rootPath = request.getContextPath();
    }
    
    private PropertiesUtil(){
        rootPath = "/defaultroot";
    }
    /**
     * 获得一个实例
     * @param request
     * @return 实例本身
     */
    public static PropertiesUtil getInstance(HttpServletRequest request){
        if(pu==null){
            pu=new PropertiesUtil(request);
        }
        return pu;
    }
    
    /**
     * 直接获得一个实例
     * @return 实例本身
     */
    public static PropertiesUtil getInstance(){
        if(pu==null){
            pu=new PropertiesUtil();
        }
        return pu;
    }
    

    /**
     * @return 返回系统根
     */
    public String getRootPath() {
        return rootPath;
    }
}
