/*
 * Converts lists of report review (postil) records and forwarding records into Object arrays of
 * display strings, and marks a report's reviews as read in the database. Both render methods cast
 * each element of an untyped list to its record type, format timestamps as yyyy-MM-dd HH:mm:ss and
 * return a new list, which is empty for null or empty input. The update method runs one
 * parameterized UPDATE on a connection taken from DataSourceBase.
 */
package com.cytenia.ezoffice.workmanager.workreport.util;

import com.cytenia.common.util.CharacterTool;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPostilPO;
import com.cytenia.ezoffice.workmanager.workreport.po.WorkReportTransmitPO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class WorkReportUtil {
	public WorkReportUtil() {
	}
	
	/**
	 * Each kept record becomes an 8-slot array: id, reviewer name, time, escaped content, escaped
	 * next-work hint, grade, result and postil grade, with null text turned into "".
	 */
	public List renderReportPostilList(List list){
		List renderList = new ArrayList();
		if(list == null || list.size() <= 0){
			return renderList;
		}
		int listSize = list.size();
		WorkReportPostilPO po = null;
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for(int i=0; i<listSize; i++){
			po = (WorkReportPostilPO)list.get(i);
			Object[] obj = new Object[8];
			obj[0] = String.valueOf(po.getId());
			obj[1] = po.getPostilEmpName();
			obj[2] = po.getPostilTime()==null?"":sdf.format(po.getPostilTime());
			// 为防止HTML形式的字符串显示到页面上，将其中的HTML标签转义
			String postilContent = po.getPostilContent()==null?"":po.getPostilContent();
			postilContent = CharacterTool.escapeHTMLTagsSimple(postilContent);
			obj[3] = postilContent;
			String nextWorkClew = po.getNextWorkClew()==null?"":po.getNextWorkClew();
			nextWorkClew = CharacterTool.escapeHTMLTagsSimple(nextWorkClew);
			obj[4] = nextWorkClew;
			// Unlike the neighbouring slots, the grade is copied as returned and can stay null.
			obj[5] = po.getGrade();
			String postilResult = po.getPostilResult()==null?"":po.getPostilResult();
			obj[6] = postilResult;
			obj[7] = po.getPostilGrade()==null?"":po.getPostilGrade();
			// 如果postilContent和nextWorkClew为空，就不加入到列表中
			// 因为此列表是批阅详细内容显示的列表
			// 既然内容为空，就不需要显示出来了
			if(!"".equals(postilContent) || !"".equals(nextWorkClew)){
				renderList.add(obj);
			}
		}
		return renderList;
	}
	
	/**
	 * Each record becomes a 4-slot array: sender name, receiver name, reason and time. Only the
	 * time gets a "" default; the other three are copied as returned and may be null.
	 */
	public List renderReportTransmitList(List list){
		List renderList = new ArrayList();
		if(list == null || list.size() <= 0){
			return renderList;
		}
		int listSize = list.size();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		WorkReportTransmitPO po = null;
		for(int i=0; i<listSize; i++){
			po = (WorkReportTransmitPO)list.get(i);
			Object[] obj = new Object[4];
			obj[0] = po.getTransFromEMPName();
			obj[1] = po.getTransToEMPName();
			obj[2] = po.getTransReason();
			obj[3] = po.getTransTime()==null?"":sdf.format(po.getTransTime());
			renderList.add(obj);
		}
		return renderList;
	}
	
	// 修改工作汇报批阅状态，标记为已批阅
	public void updatePostilStatus(String id){
	    Connection con = null;
	    PreparedStatement stmt = null;
	    try{
	    	DataSourceBase db = new DataSourceBase();
	    	con = db.getDataSource().getConnection();
			String sql = null;			
			// Marks every review row of the given report_id, not a single review row.
			sql = "update OA_WORKREPORTPOSTIL set postilstatus = 1 where report_id = ?";
			stmt = con.prepareStatement(sql);
			stmt.setString(1, id);
			stmt.execute();
			if(con != null) con.close();
			if(stmt != null) stmt.close();
		}catch(Exception e){
			try{
				if(con != null) con.close();
				if(stmt != null) stmt.close();
			}catch(Exception e1){}
			e.printStackTrace();
		}
	}	
}
