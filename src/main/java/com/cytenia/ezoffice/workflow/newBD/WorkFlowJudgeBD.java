/*
 * Decides whether an activity in one process instance, identified by table id and record id, leads
 * to exactly one successor and whether that successor is an end activity. It runs two queries on
 * one connection. The first collects the transitionTo targets that leave activityId. The second
 * looks up those targets in the same instance and counts the rows and the end rows. Any exception
 * is printed and false is returned. The statement and connection are closed in finally.
 */
package com.cytenia.ezoffice.workflow.newBD;

import com.cytenia.common.util.DataSourceBase;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class WorkFlowJudgeBD {
	public boolean judegeIsEnd(String tableId,String recordId,String activityId){
		boolean isEnd = false;
		DataSourceBase dsb = new DataSourceBase();
		Connection conn = null;
		PreparedStatement stmt = null;
		String sql="";
		int i=0;
		int endi=0;
		
		try {
			// 打开数据库连接
			conn = dsb.getDataSource().getConnection();
			sql=
				new StringBuffer()
				.append("select transitionTo ")
				.append("from EZOFFICE.wf_proceedActivity a, ")
				.append("EZOFFICE.wf_proceedtransition b ")
				.append("where a.wf_proceedActivity_id = b.wf_proceedActivity_id ")
				.append("and a.ttable_id=?")
				.append(" and a.trecord_id=?")
				.append(" and b.transitionFrom=?").toString();
			// 建立查询Statement
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, tableId);
			stmt.setString(2, recordId);
			stmt.setString(3, activityId);

			ResultSet rs1=stmt.executeQuery();
			String transitionTo="";
			
			while(rs1.next()){
				// The targets are joined with commas; for example, rows 12 and 15 give "12,15,",
				// and the trailing comma is removed below.
				transitionTo=transitionTo+rs1.getString("transitionTo")+",";
			}
			if(transitionTo.endsWith(",")) 
				transitionTo = transitionTo.substring(0,transitionTo.length()-1);
			rs1.close();
			
			// With no outgoing transitions, the second query is skipped and the result stays
			// false.
			if(transitionTo!=null && !"".equals(transitionTo)){
				//从当前流程实例中找出所有后续环节
				sql=new StringBuffer()
						.append("select wf_activity_id,activityName,activityBeginEnd ")
						.append("from EZOFFICE.wf_proceedActivity ")
						.append("Where wf_activity_id in (").append(transitionTo).append(") ")
						.append("and ttable_id=?").append(" ")
						.append("and trecord_id=?")
						.toString();
				System.out.println(new StringBuffer().append("sqli:").append(sql).toString());
				// The first statement is closed here because the variable is reassigned, and
				// finally closes only the last one.
				stmt.close();
				stmt = conn.prepareStatement(sql);
				stmt.setString(1, tableId);
				stmt.setString(2, recordId);
				ResultSet rs = stmt.executeQuery();
				while(rs.next()){
					i++;
					// Column 3 is activityBeginEnd, and the value 2 counts as an end activity.
					if(rs.getInt(3)==2){
						endi = endi+1;
					}
				}
				rs.close();
				// True only when there is one successor and it is an end. Two successors with one
				// end give i=2, so false. One successor that is not an end gives endi=0, so false.
				if(i==1&&endi==1){
					isEnd = true;
				}
			}	
		} 
		catch (Exception e) {
			System.out.println("-------------getAllNextActivity()-------------");
			System.out.println(new StringBuffer().append("sql:").append(sql).toString());
			e.printStackTrace();
			System.out.println("----------------------------------------------");
		} 
		finally{
			try {
	            if(stmt!=null) stmt.close();
				if(conn!=null) conn.close();
			} 
			catch (SQLException ignore) {
			}
		}
		
		return isEnd;
	}
}
