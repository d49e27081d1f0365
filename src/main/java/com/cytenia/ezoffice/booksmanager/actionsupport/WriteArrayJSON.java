/*
 * Builds a combobox JSON array from query rows, pairing each field name with the value at the same
 * position in a row and marking one row as selected.
 */
package com.cytenia.ezoffice.booksmanager.actionsupport;

import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;

public class WriteArrayJSON {

	public WriteArrayJSON() {
		
	}
	
	/**
	 * @param fields 字段名，至少两个
	 * @param dataList 数据行，每行为Object[]
	 * @param selectedValue 选中的值,为空字符串时选中第一行,为null将不选中
	 * @return JSON数组字符串，如[{"name":"vname","value":"value"},...]；字段少于两个时返回"error"
	 **/
	public String writeArrayJSON_Combobox(String[] fields,List dataList,String selectedValue) {
		ObjectMapper mapper = new ObjectMapper();
		StringBuffer sbJson = new StringBuffer();
		int fieldsLen = fields.length;
		if(fieldsLen < 2){
			return "error";
		}
		sbJson.append("[");	
		
		try {	
			if(dataList!=null && dataList.size()>0){
				int listSize = dataList.size();
				Object[] arr;
				for(int i=0;i<listSize;i++){
					arr = (Object[])dataList.get(i);
					sbJson.append(i>0? ",{" : "{");	
					for(int k=0; k<fieldsLen;k++){
						// Null or blank values become "". Other values go through Jackson, so a
						// string is quoted and a number stays bare.
						sbJson.append(k>0? ",\"" : "\"").append(fields[k]).append("\":").append(arr[k]!=null && !arr[k].toString().trim().equals("")? mapper.writeValueAsString(arr[k]) : "\"\"");
						 
					}
					// equals is tested against arr[0], so only an equal String such as "3" selects
					// a row; an Integer 3 does not.
					sbJson.append((selectedValue != null && selectedValue.equals(arr[0])) || ("".equals(selectedValue) && i==0)? ",\"selected\":true" : "");
					sbJson.append("}");
				}
			}
		}catch(Exception e){
			// An exception ends the rows early, but the partial text is still closed with "]".
			e.printStackTrace();
		}
		sbJson.append("]");
		
		return sbJson.toString();
	}

}
