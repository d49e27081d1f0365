/*
 * Direct-JDBC helpers for file exchange: two methods find the receiving units of a withdrawn file
 * and their phone numbers, one sending notices and one returning them as phone and text pairs, and
 * two methods count or list exchange units through a shared Dbutil with optional level and account
 * filters. The message methods open their own connection per call and close statement and
 * connection in a second try block.
 */
package com.cytenia.govezoffice.exchange.bd;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.ezoffice.message.action.ModelSendMsg;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class ExchangeBDExt {

	/**
	 * Shared by the unit count and list queries; one instance per ExchangeBDExt object.
	 */
	public Dbutil dbutil = new Dbutil();
	
	/**
	 * Sends a system message to each phone registered for the receiving units, saying the file was
	 * withdrawn. If no row matches recordId, or the unit has no phone, nothing is sent.
	 */
	public void sendSystemMessage(String recordId,HttpServletRequest request){
		DataSourceBase dsb = new DataSourceBase();
	    Connection conn = null;
	    PreparedStatement stmt = null;
	    List list = new ArrayList();
	    try {
	    	conn = dsb.getDataSource().getConnection();
	    	String title = "";
	    	String comefileunit = "";
	    	String sql = "select EX_RECEIVEUSER.RECEIVEUNITACCOUNT,EX_RECEIVEFILE.TITLE,EX_RECEIVEFILE.COMEFILEUNIT from EX_RECEIVEFILE,EX_RECEIVEUSER where EX_RECEIVEFILE.ID=EX_RECEIVEUSER.EXFILEID and EX_RECEIVEFILE.RECORDID=?";
	    	stmt = conn.prepareStatement(sql);
	    	stmt.setString(1, recordId);
	    	ResultSet rs = stmt.executeQuery();
	    	// Every joined row is read, so each receiving unit of the record is notified.
	    	while (rs.next()) {
	    		list.add(rs.getString(1));
	    		// Title and source unit are overwritten on each row, so the values from the last
	    		// row are used in the message.
	    		title = rs.getString(2);
	    		comefileunit = rs.getString(3);
	    	}
	    	rs.close();
	    	
	    	String unitreceiveuserphone = "";
	    	if(!list.isEmpty()){
	    		sql = "select unitreceiveuserphone from ex_unit where unitaccounts=? and unitreceiveuserphone is not null";
	    		// The first statement is closed before the variable is reused so it is not left
	    		// open.
	    		stmt.close();
	    		stmt = conn.prepareStatement(sql);
	    		for(int u=0;u<list.size();u++){
	    		stmt.setString(1, (String)list.get(u));
		    	rs = stmt.executeQuery();
		    	// Only the first matching ex_unit row per account is taken; units with no phone
		    	// add nothing.
		    	if (rs.next()) {
		    		// Each phone gets a trailing comma, e.g. "p1,p2,"; split below drops the
		    		// trailing empty piece.
		    		unitreceiveuserphone += rs.getString(1)+",";
		    	}
		    	rs.close();
	    		}
	    	}
	    	
	    	if(!"".equals(unitreceiveuserphone)){
	    		String[] phones = unitreceiveuserphone.split(",");
	    		String content = "你好！OA系统中有一份\""+title+"\"文件已被"+comefileunit+"撤回，请终止办理！";
	    		ModelSendMsg msg = new ModelSendMsg();
	    		for(int i=0;phones !=null && i<phones.length;i++){
	    			// Skips empty entries, which appear when two commas end up adjacent.
	    			if(!"".equals(phones[i])){
	    				msg.sendSystemMessage("发文管理", content, "", phones[i],request,"1");
	    			}
	    		}
	    		
	    	}
	    }catch(SQLException ex){
	    	ex.printStackTrace();
	    }
	    // Runs after the catch, so statement and connection are closed whether or not a query
	    // failed; a close error is ignored.
	    try{
	    	if(stmt != null)
	    		stmt.close();
	    	if(conn != null)
	    		conn.close();
	    }catch(SQLException ex1){}
	    
	}
	
	/**
	 * Same lookups as the request variant, but instead of sending, returns a list of two-element
	 * arrays holding phone and message; the message omits the quotes around the title. The list is
	 * empty when nothing matches or a query fails.
	 */
	public List sendSystemMessage(String recordId){
		DataSourceBase dsb = new DataSourceBase();
	    Connection conn = null;
	    PreparedStatement stmt = null;
	    List list = new ArrayList();
	    try {
	    	conn = dsb.getDataSource().getConnection();
	    	String title = "";
	    	String comefileunit = "";
	    	String sql = "select EX_RECEIVEUSER.RECEIVEUNITACCOUNT,EX_RECEIVEFILE.TITLE,EX_RECEIVEFILE.COMEFILEUNIT from EX_RECEIVEFILE,EX_RECEIVEUSER where EX_RECEIVEFILE.ID=EX_RECEIVEUSER.EXFILEID and EX_RECEIVEFILE.RECORDID=?";
	    	stmt = conn.prepareStatement(sql);
	    	stmt.setString(1, recordId);
	    	ResultSet rs = stmt.executeQuery();
	    	List units = new ArrayList();
	    	while (rs.next()) {
	    		units.add(rs.getString(1));
	    		title = rs.getString(2);
	    		comefileunit = rs.getString(3);
	    	}
	    	rs.close();
	    	
	    	String unitreceiveuserphone = "";
	    	if(!units.isEmpty()){
	    		sql = "select unitreceiveuserphone from ex_unit where unitaccounts=? and unitreceiveuserphone is not null";
	    		stmt.close();
	    		stmt = conn.prepareStatement(sql);
	    		for(int u=0;u<units.size();u++){
	    		stmt.setString(1, (String)units.get(u));
		    	rs = stmt.executeQuery();
		    	if (rs.next()) {
		    		unitreceiveuserphone += rs.getString(1)+",";
		    	}
		    	rs.close();
	    		}
	    	}
	    	
	    	if(!"".equals(unitreceiveuserphone)){
	    		String[] phones = unitreceiveuserphone.split(",");
	    		String content = "你好！OA系统中有一份"+title+"文件已被"+comefileunit+"撤回，请终止办理！";
	    		ModelSendMsg msg = new ModelSendMsg();
	    		for(int i=0;phones !=null && i<phones.length;i++){
	    			if(!"".equals(phones[i])){
	    				String[] data = new String[2];
	    				data[0] = phones[i];
	    				data[1] = content;
	    				list.add(data);
	    			}
	    		}
	    		
	    	}
	    }catch(SQLException ex){
	    	ex.printStackTrace();
	    }
	    try{
	    	if(stmt != null)
	    		stmt.close();
	    	if(conn != null)
	    		conn.close();
	    }catch(SQLException ex1){
	    }finally{
	    	// Returning from finally hands back whatever was collected, even after an error.
	    	return list;
	    } 
    	
	}
	
	/**
	 * 统计符合条件的交换单位数量
	 */
	public Integer getExchangeUnitsByParameterAll(String unitLevel,String unitAccount,String orderBy) {
		 int result = 0;
		
		Map varMap = new HashMap();
		try {
		 	
		 	String title = "";
	    	String comefileunit = "";
	    	// Starting with 1=1 lets each optional filter be appended with " and"; e.g. unitLevel
	    	// "2" and an empty unitAccount give "... where 1=1  and  po.unitLevel=:unitLevel" with
	    	// varMap {unitLevel=2}.
	    	String whereSql = " where 1=1 ";
	    	if(unitLevel!=null && !unitLevel.equals("")){
	    		whereSql+=" and  po.unitLevel=:unitLevel";
	    		varMap.put("unitLevel", unitLevel);

			}
	    	if(unitAccount!=null && !unitAccount.equals("")){
	    		whereSql+=" and po.unitAccounts=:unitAccount";
	    		varMap.put("unitAccount", unitAccount);
			}
	    	String sql = "select count(*) from EX_UNIT po"+whereSql;
			  List<Object[]> tempList = dbutil.getDataListBySQL(sql, varMap);
		     
		     if(tempList!=null && tempList.size()>0){
		    	 Object[] tempObjec = tempList.get(0);
		    	 // count(*) arrives in the first column of the first row; its text is parsed to
		    	 // int, and 0 stays when no row comes back or any step throws.
		    	 result =  Integer.parseInt(tempObjec[0].toString());
		     }
	    	   
		} catch(Exception ex) {
			ex.printStackTrace();
     	   	
		}
		
		return new Integer(result);
	}
	/**
	 * 获得所有单位
	 * */
	public List getExchangeUnitsByParameterListAll(String unitLevel,String unitAccount,String orderBy) {
		List<Object[]>  list = new ArrayList<Object[]>();
		try {
			Map varMap = new HashMap();
			
		 	String title = "";
	    	String comefileunit = "";
	    	String whereSql = " where 1=1 ";
	    	if(unitLevel!=null && !unitLevel.equals("")){
	    		whereSql+=" and  po.unitLevel=:unitLevel";
	    		varMap.put("unitLevel", unitLevel);
			}
	    	if(unitAccount!=null && !unitAccount.equals("")){
	    		whereSql+=" and po.unitAccounts=:unitAccount";
	    		varMap.put("unitAccount", unitAccount);
			}
	    	// Rows are ordered by unitIdString, then by highest id first among equal values.
	    	String orderStr=" order by unitIdString, po.id desc"; 
	    	// Each returned Object[] holds the eight selected columns in this order, from ID to
	    	// unitReceiveUserName.
	    	String sql = "select ID,unitName,unitAccounts,unitLevel,unitReceiveUserId,unitIdString,unitParentId,unitReceiveUserName from EX_UNIT po"+whereSql+orderStr;
		    List<Object[]> tempList = dbutil.getDataListBySQL(sql, varMap);
		     
		     if(tempList!=null && tempList.size()>0){
		    	// Otherwise the empty list made above is returned, so callers never receive null.
		    	list = tempList;
		     }
	    	   
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		return list;
	}
	
	
}
