/*
 * Copies one business record's field values into the caller's workflow variable map. The module id
 * picks the source table and key column, tfield/ttable metadata supplies that module's field
 * names, a display-code filter drops some fields, and one prepared query reads the remaining
 * columns for the record whose key equals p_wf_recordId.
 */
package com.cytenia.service.api.ezflowservice;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.DataSourceBase;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class EzFlowFormFieldInfoService {
	
 	private static Logger logger = Logger.getLogger(EzFlowFormFieldInfoService.class.getName());
 	
 	public void dealRequest(String formcode,String domainId,Map varMap,String moduleId){
 		//formcode 没有
 		//domainId 没有
 		
 		String recordId=varMap.get("p_wf_recordId")+"";
 		String table_name="";
 		String pkId="documentsendfile_id";
 		// Only modules 2, 3 and 34 set a table; any other id leaves table_name empty with the
 		// sendfile key column.
 		if(moduleId.equals("2")){
 			table_name="gov_documentsendfile";
 			pkId="documentsendfile_id";
 		}
 		if(moduleId.equals("3")){
 			table_name="gov_receivefile";
 			pkId="receivefile_id";
 		}
 		if(moduleId.equals("34")){
 			table_name="gov_sendfilecheckwithworkflow";
 			pkId="sendfilecheck_id";
 		}
 		 
 		String sql = "select  f.field_name ,f.field_desname,f.field_show "
 			+"    from  tfield  f ,ttable  t "
 			+"    where    f.field_table=t.table_id  and   t.wf_module_id=:moduleId "
 			+" and  f.sys_attr=1 "
 			+"    and  f.field_show<>401 ";
 		Dbutil dbutil = new Dbutil();
 		Map svarMap = new HashMap();
 		// moduleId must parse as a long; this conversion sits outside the try, so a non-numeric
 		// value throws to the caller.
 		svarMap.put("moduleId", new Long(moduleId));
 		List allfieldList = new ArrayList();
 		try {
 			allfieldList = dbutil.getDataListBySQL(sql, svarMap);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
 		List fieldList = new ArrayList();
 		//字段名称
 		String fieldId="";
 		//字段名称
 		String fieldName="";
 		//字段显示方式
 		String field_show="";
 		//是否是主字段值    1:是   0:否
 		String isMain="";
 		//字段类别
 		String field_type="";
 		Object obj[] = null;
 		for(int i=0;i<allfieldList.size();i++){
 			obj = (Object[])allfieldList.get(i);
 			fieldId=obj[0]+"";
 			fieldName=obj[1]+"";
 			field_show=obj[2]+"";
 			isMain="1";
 			//field_show  113 不提交 /401 特殊空白字段  /706 签章 标记字段
 			//field_show   /707标识是卷内号
 			//801 802 803 804 805 分别是 员工选择、部门选择、单位选择、岗位选择、组织人员选择
 			field_type="1";
 			
 			// Fields whose display code is in the list above, such as signature marks or person
 			// and unit pickers, are not read.
 			if(!field_show.equals("113")&&!field_show.equals("401") 
 				&&!field_show.equals("706")&&!field_show.equals("707") 
 			&&!field_show.equals("801") &&!field_show.equals("802") &&!field_show.equals("803") 
 				&&!field_show.equals("804") &&!field_show.equals("805")  
 			&&!field_show.equals("707") ){
 				if(!field_type.equals("1000003")&&isMain.equals("1")){
 					fieldList.add(fieldId);
 				}
 			}
 			
 		}		
 		
 		StringBuffer allfieldsql = new StringBuffer();   
 		allfieldsql.append(" select ");   
 		DataSourceBase dsb = new DataSourceBase();
 		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
 		try {
			conn = dsb.getDataSource().getConnection();
			rs = null;
 		// The key column is appended after the fields, so no trailing comma is left: fields a and
 		// b in module 3 give select a,b,receivefile_id from gov_receivefile where
 		// receivefile_id=?.
 		for(int i=0;i<fieldList.size();i++){
 			String f  = (String)fieldList.get(i);
 			allfieldsql.append(f).append(",");
 		}
 		allfieldsql.append(pkId)
 			.append("  from  ").append(table_name)
 			.append(" where ").append(pkId).append("=?");
 		logger.debug("dealRequest  allfieldsql.toString():"+allfieldsql.toString());
 		stmt = conn.prepareStatement(allfieldsql.toString());
 		stmt.setString(1, recordId);
 		rs = stmt.executeQuery();
 		// Only the first row is used; field i comes from column i+1 because the key is last, and
 		// each value is written into varMap under its field name, which is how the method returns
 		// its result.
 		if(rs.next()){
 			for(int i=0;i<fieldList.size();i++){
 				varMap.put((String)fieldList.get(i), rs.getString(i+1));
 			}
 		}
 		rs.close();
 		}catch (Exception e) {
 			e.printStackTrace();
 		}finally{
 			 try {	
 				 if(stmt!=null){
 					 stmt.close();
 				 }
 				 if(conn!=null){
 					 conn.close();
 				 }
 				 stmt=null;
 				 conn=null;
 		        }catch (SQLException e2) {
 		        }
 		  }
 		
 	}
 	
}
