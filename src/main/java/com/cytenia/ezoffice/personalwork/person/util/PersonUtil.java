/*
 * Turns query result rows, each an Object[], into JSON array text for drop-down lists. The text is
 * built by hand, and Jackson only encodes single values. Every method starts a fresh ObjectMapper,
 * opens "[", adds one object per row, closes "]" and returns the string. An empty or null list
 * yields one placeholder entry instead of rows.
 */
package com.cytenia.ezoffice.personalwork.person.util;


import java.util.List;

import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

public class PersonUtil {
	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(PersonUtil.class.getName());
	/**
	 * Every method replaces this with a new mapper at its start, so it carries nothing from one
	 * call to the next.
	 */
	private ObjectMapper objectMapper=null;
	/**
	 * 为下拉列表提供的json格式信息
	 * 一个属性是id，一个字段是text
	 * 调用如 :  writeJsonForCombobox_common( page.getResultList())
	 * @param infoList
	 * @return
	 */
	public String writeJsonForCombobox_common(List infoList){
		objectMapper=new ObjectMapper();
		StringBuffer sbJson = new StringBuffer();		
		sbJson.append("[");
		sbJson.append("");
		// For a non-empty list, a leading placeholder with an empty id is always the selected
		// entry, and each row object follows with a comma in front.
		if(infoList != null &&  infoList.size()>0){
			// 目前认定是只有两个属性
			sbJson.append("{\"id\":\"\", \"text\":\"--请选择--\", \"selected\":true}");
			int listSize= infoList.size();
			for (int i = 0; i < listSize; i++){
				Object[] arr = (Object[])infoList.get(i); 
				try{
					// String.valueOf turns a null cell into the text "null", so id and text are
					// always JSON strings. Only the first two cells of a row are read.
					sbJson.append(",{\"id\":").append(objectMapper.writeValueAsString(String.valueOf(arr[0]))).append(", ");
					sbJson.append("\"text\":").append(objectMapper.writeValueAsString(String.valueOf(arr[1]))).append("} ");
				}catch(Exception e){
					e.printStackTrace();
				}
			}	  		  		
		}else{
			// 目前认定是只有两个属性
			sbJson.append("{\"id\":\"-1\", \"text\":\"--无--\", \"selected\":true}");
		}
		sbJson.append("]");
		return sbJson.toString();
	}
	
	/**
	 * 往页面写入多个属性时调用格式
	 * 调用如: String[] columns= {"id",""}; writeArrayJSON_Combobox(columns, page.getResultList())
	 * @param columnNames
	 * @param infoList 信息的集合
	 */
	public String writeArrayJSON_Combobox(String[] columnNames, List infoList){
		objectMapper=new ObjectMapper();
		StringBuffer sbJson = new StringBuffer();	
		int fieldLen=columnNames.length;
		// Fewer than two column names return the bare word error, which is not JSON.
		if(fieldLen<2)
			return "error";
		sbJson.append("[");
		try{
			if(infoList != null &&  infoList.size()>0){
			 	int l=0;
			  	int listSize= infoList.size();
			  	for(int i=0;i<listSize;i++){
			  		Object[] arr=(Object[]) infoList.get(i);
			  		// Writes a comma before every object except the first; l only records that the
			  		// first object has been written.
			  		if(l>0)
		  				sbJson.append(",{");
		  			else{
		  				sbJson.append("{");
		  				l++;
		  			}
			  		for(int k=0;k<fieldLen;k++){
			  			if(k > 0)
			  				sbJson.append(",\"");
			  			else
			  				sbJson.append("\"");
		  			
			  			sbJson.append(columnNames[k]);
			  			sbJson.append("\":");
			  				
			  			// Null or whitespace-only cells become an empty string. Other values are
			  			// encoded by their type, so a Long 5 gives 5 and the String A gives "A".
			  			// Each row needs at least as many cells as there are column names.
			  			sbJson.append((arr[k]!=null && !arr[k].toString().trim().equals(""))? objectMapper.writeValueAsString(arr[k]) : "\"\"");
			  			
		  			}	  		
			  		// The first row is marked with the string "true", not a boolean.
			  		sbJson.append(i==0?",\"selected\":\"true\"":"");
			  		sbJson.append("}");
			  	}
			  	
		  	}else{
		  		// 目前认定是只有两个属性
		  		sbJson.append("{\"").append(columnNames[0]).append("\":\"-1\",\"").append(columnNames[1]).append("\":\"--无--\", \"selected\":true}");
		  	}
		}catch(Exception e){
			// Any exception ends the loop, and the text built so far is still closed with "]" and
			// returned.
			e.printStackTrace();
		}
		sbJson.append("]");
		logger.debug("json：：：：：：：：：：："+sbJson);
		return sbJson.toString();
	}
	 
	/**
	 * 往页面写入多个属性时调用格式
	 * 调用如: String[] columns= {"id",""}; writeArrayJSON_Combobox(columns, page.getResultList(), "")
	 * @param columnNames 转换List.infoList需要用到的列名
	 * @param infoList，页面提供的数据集
	 * @param dfValue 默认选中选择列
	 */
	public String writeArrayJSON_Combobox(String[] columnNames, List infoList,String dfValue){
		objectMapper=new ObjectMapper();
		StringBuffer sbJson = new StringBuffer();
		int fieldLen=columnNames.length;
		if(fieldLen<2)
			return "error";
		sbJson.append("[");
		try{
			if(infoList != null &&  infoList.size()>0){
			 	int l=0;
			  	int listSize= infoList.size();
			  	for(int i=0;i<listSize;i++){
			  		Object[] arr=(Object[]) infoList.get(i);
			  		if(l>0)
		  				sbJson.append(",{");
		  			else{
		  				sbJson.append("{");
		  				l++;
		  			}
			  		for(int k=0;k<fieldLen;k++){
			  			if(k > 0)
			  				sbJson.append(",\"");
			  			else
			  				sbJson.append("\"");
		  			
			  			sbJson.append(columnNames[k]);
			  			sbJson.append("\":");
			  				
			  			sbJson.append((arr[k]!=null && !arr[k].toString().trim().equals(""))? objectMapper.writeValueAsString(arr[k]) : "\"\"");
			  			
		  			}	
			  		// A row is selected when dfValue equals its first cell under String.equals, so
			  		// only a String cell can match; an empty dfValue selects the first row.
			  		// Example: columns {"id","name"}, row {"7","A"} and dfValue "7" give
			  		// {"id":"7","name":"A","selected":true}.
			  		sbJson.append((dfValue.equals(arr[0])||("".equals(dfValue)&&i==0))?",\"selected\":true":"");
			  		sbJson.append("}");
			  	}
			  	
		  	}else{
		  		// 目前认定是只有两个属性
		  		sbJson.append("{\"").append(columnNames[0]).append("\":\"-1\",\"").append(columnNames[1]).append("\":\"--无--\", \"selected\":true}");
		  	}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		sbJson.append("]");
		logger.debug("=====@[联系人][util]sbJson："+sbJson);
		return sbJson.toString();
	}
}
