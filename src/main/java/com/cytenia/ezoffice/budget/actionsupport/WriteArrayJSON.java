/*
 * Turns a list of Object[] rows into a JSON array of objects for a combobox, with one key per
 * field name taken by position, and marks one row as selected.
 */
package com.cytenia.ezoffice.budget.actionsupport;

import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * 职责 公用方法
 * 
 */
public class WriteArrayJSON {
	
	/**
	 * Fewer than two field names returns the text error. An exception inside the loop is printed,
	 * and the partial array is still closed and returned.
	 */
	public String writeArrayJSON_Combobox(String[] fields,List list,String selectedValue){
		ObjectMapper objectMapper = new ObjectMapper();
		StringBuffer sbJson = new StringBuffer();
		int fieldsLen = fields.length;
		if(fieldsLen < 2) return "error";
		sbJson.append("[");
		try{
			if(list!=null && list.size()>0){
				int listSize = list.size();
				for(int i=0;i<listSize;i++){
					Object[] arr = (Object[])list.get(i);
					sbJson.append((i>0)?",{":"{");
					for(int k=0;k<fieldsLen;k++){
						sbJson.append((k>0)?",\"":"\"");
						sbJson.append(fields[k]);
						sbJson.append("\":");
						// Null or blank values become "", and other values go through Jackson, so
						// a String comes out quoted and escaped.
						sbJson.append((arr[k]!=null && !arr[k].toString().trim().equals(""))?objectMapper.writeValueAsString(arr[k]):"\"\"");
					}
					// selectedValue is compared with the first column, and an empty selectedValue
					// selects the first row.
					if(selectedValue.equals(arr[0])||("".equals(selectedValue)&&i==0)){
						sbJson.append(",\"selected\":true");
					}else{
						sbJson.append("");
					}
					sbJson.append("}");
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		sbJson.append("]");
		return sbJson.toString();
	}
}
