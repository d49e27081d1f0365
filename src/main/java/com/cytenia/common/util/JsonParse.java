/*
 * Turns a JsonBean or a list of them into a JSON array string with json-lib.
 */
package com.cytenia.common.util;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;

/**
 * JavaBean对象或list对象转成json格式数据
 */
public class JsonParse {

	/**
	 * Demo entry that serializes one sample node and discards the resulting string.
	 */
	public static void main(String[] args) {
		JsonParse test=new JsonParse(); 
		JsonBean beanlist=new JsonBean();
		beanlist.setCode("123");
		Font q=new Font();
		q.setColor("red");
		beanlist.setFont(q);
		
		List list=new ArrayList();
		list.add(beanlist);
		
		test.writeListJSON(list); 
	}
	
	/**
	 * JSONArray.fromObject wraps a single bean in a one-element array, so the result is [{...}]
	 * and not a bare object.
	 */
	public String writeEntityJSON(JsonBean jsonBean){
		
		JSONArray jsonObject=JSONArray.fromObject(jsonBean);
		return jsonObject.toString();
		
	}
	
	/**
	 * list对象转换成json字符串
	 * @param jsonBeanList
	 * @return
	 */
	public String writeListJSON(List jsonBeanList){
		
		JSONArray jsonObject=JSONArray.fromObject(jsonBeanList);
		return jsonObject.toString();
		
	}
}
