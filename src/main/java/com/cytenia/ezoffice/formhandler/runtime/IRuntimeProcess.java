/*
 * Contract that RuntimeProcessFactory calls by reflection: the six event methods share the
 * argument list (record id, form id, request, status) and return a String that the factory hands
 * back to its caller. process adds an operateMethod name, and every method may throw any checked
 * exception.
 */
package com.cytenia.ezoffice.formhandler.runtime;

import javax.servlet.http.HttpServletRequest;

/**
 * @desc    运行时标准化接口定义类
 */
public interface IRuntimeProcess {

    /**
     * 传入参数：公文处理记录标识、表单id、request、类型
     */
    public abstract String save(String infoId, String formId, HttpServletRequest request, Integer status) throws Exception;
    
    /**
     * Same arguments as save; AbstractRuntimeProcess supplies an empty-string default for it.
     */
    public abstract String update(String infoId, String formId, HttpServletRequest request, Integer status) throws Exception;
    
    /**
     * 传入参数：公文处理记录标识、表单id
     */
    public abstract String complete(String infoId, String formId, HttpServletRequest request, Integer status) throws Exception;

    /**
     * 传入参数：公文处理记录标识、表单id
     */
    public abstract String back(String infoId, String formId, HttpServletRequest request, Integer status) throws Exception;
    
    /**
     * 传入参数：公文处理记录标识、表单id、类型
     */
    public abstract String cancel(String infoId, String formId, HttpServletRequest request, Integer status) throws Exception;
	
    /**
     * 传入参数：公文处理记录标识、表单id
     */
    public abstract String delete(String infoId, String formId, HttpServletRequest request, Integer status) throws Exception;

    /**
     * 传入参数：业务标识、表单id、request、类型
     * operateMethod参数表示调用的是哪个方法的
     */
    public abstract String process(String infoId, String formId, HttpServletRequest request, Integer status,String operateMethod) throws Exception;
}
