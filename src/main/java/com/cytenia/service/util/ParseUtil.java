/*
 * Reads text from named child elements of a JDOM element: one value with an empty-string default,
 * a batch into a map with blank values normalised, or a presence check. Callers can run
 * checkElement first, since getParmsByElement reads each named child directly.
 */
package com.cytenia.service.util;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.jdom.Element;

/**
 * 定义XML结构解析公共类
 */
public class ParseUtil {
	
	private final static Logger logger = Logger.getLogger(ParseUtil.class);

	/**
	 * 获取指定节点的元素值，节点不存在时返回空串
	 * @param rootElement
	 * @param param
	 * @return
	 */
	public static String getParamValue(Element rootElement, String param){
		// getChild looks only at direct children with no namespace and returns null when none
		// match, so the result stays "".
		Element paramElement = rootElement.getChild(param);
		String paramValue = "";
		if(paramElement != null){
			paramValue = paramElement.getValue();
		}
		return paramValue;
	}
	
	/**
	 * 参数封装到map
	 * @param rootElement element对象
	 * @param paramNameArr 指定节点列表
	 * @return
	 */
	public static Map<String, String> getParmsByElement(Element rootElement, String[] paramNameArr){
		Map<String, String> paramMap = new HashMap<String, String>();
		for(String paramName : paramNameArr){
			Element element = rootElement.getChild(paramName);
			String paramValue = element.getValue();
			logger.info("传入参数：paramName："+paramName+",paramValue:"+paramValue);
			
			// Blank means null, empty or whitespace-only; a blank "domain" becomes "0" and any
			// other blank key becomes "".
			if(StringUtils.isBlank(paramValue)){
				if(paramName.equals("domain")){
					paramValue = "0";
				}else{
					paramValue = "";
				}
			}
			
			paramMap.put(paramName, paramValue);
		}
		return paramMap;
	}
	
	/**
	 * 是否存在节点是否为空
	 * @return
	 */
	public static boolean checkElement(Element rootElement, String[] paramNameArr){
		for(String paramName : paramNameArr){
			Element element = rootElement.getChild(paramName);
			// Returns true on the first missing child, so false means all named children exist, as
			// it does for an empty array.
			if(element == null){
				return true;
			}
		}
		
		return false;
	}
}
