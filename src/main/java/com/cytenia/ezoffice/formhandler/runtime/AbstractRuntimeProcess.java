/*
 * Default base for runtime form-process handlers: each of the seven interface methods returns an
 * empty string and does nothing else, so a subclass overrides only the events it reacts to.
 */
package com.cytenia.ezoffice.formhandler.runtime;

import javax.servlet.http.HttpServletRequest;

public abstract class AbstractRuntimeProcess implements IRuntimeProcess {
    /**
     * 传入参数：公文处理记录标识、表单id、request、类型
     */
    public String save(String infoId, String formId, HttpServletRequest request, Integer status) throws Exception {
    	return "";
    }

	/**
	 * update is overridden by none of the handler classes shown, so through RuntimeProcessFactory
	 * an update call on any of them returns an empty string.
	 */
	public String update(String infoId, String formId, HttpServletRequest request, Integer status) throws Exception {
		return "";
	}
    
    /**
     * 传入参数：公文处理记录标识、表单id
     */
    public String complete(String infoId, String formId, HttpServletRequest request, Integer status) throws Exception {
    	return "";
    }

    /**
     * 传入参数：公文处理记录标识、表单id
     */
    public String back(String infoId, String formId, HttpServletRequest request, Integer status) throws Exception {
    	return "";
    }
    
	
    /**
     * 传入参数：公文处理记录标识、表单id
     */
    public String delete(String infoId, String formId, HttpServletRequest request, Integer status) throws Exception {
    	return "";
    }
	
  
    

    public String cancel(String infoId, String formId, HttpServletRequest request, Integer status) throws Exception {
    	return "";
    }

	/**
	 * process takes a fifth operateMethod argument, so the factory's lookup by the four-argument
	 * signature never reaches this method.
	 */
	public String process(String infoId, String formId, HttpServletRequest request, Integer status, String operateMethod) throws Exception {
		return "";
	}
}
