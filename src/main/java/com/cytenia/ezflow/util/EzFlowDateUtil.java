/*
 * Turns an Oracle TIMESTAMP or JDBC Timestamp into a "yyyy-MM-dd HH:mm:ss" string, and gives an
 * empty string for null or for any other object type.
 */
package com.cytenia.ezflow.util;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.activiti.engine.ActivitiException;

/**
 *工作流时间工具类
 */
public class EzFlowDateUtil{
	
	/**
	 * 将oracle的TIMESTAMP或java.sql.Timestamp转换为字符串
	 * @param timeObject
	 * @return
	 */
	public String covertTimestampToStr(Object  timeObject){
		if(timeObject==null){
			return  "";
		}
	
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String result = "";
		
		if(timeObject instanceof oracle.sql.TIMESTAMP){
			try {
				// dateValue() may throw SQLException, which is rethrown as the unchecked
				// ActivitiException with the driver message appended.
				result = simpleDateFormat.format(new Date(((oracle.sql.TIMESTAMP) timeObject).dateValue().getTime()));
			} catch (SQLException e) {
				
				throw new ActivitiException(" EzFlowDateUtil   covertTimestampToStr  oracle.sql.TIMESTAMP :" + e.getMessage());
				
			}
		}
		if(timeObject instanceof java.sql.Timestamp){
			result = simpleDateFormat.format((java.sql.Timestamp) timeObject);
		}
		return result;
	}

	
	

}
