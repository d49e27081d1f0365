/*
 * Stores outgoing SMS records in table HNSLT_SMS_MT, reads them back, deletes them by document id,
 * and finds a document's recipients among an organization's active formal employees. Every
 * database method except putClob wraps its work in begin() and end() from DataSourceBase and
 * reaches the database through the inherited conn and stmt fields. Those methods catch any
 * exception, print its stack trace and return false, null or the list built so far. The recipient
 * lookups build an IN clause with convertStr and bind it with setIds, then keep only employees for
 * whom ManagerBD.hasRight grants the right code chosen from docType. Static helpers convert dates
 * and test lists and strings for emptiness.
 */
package com.cytenia.govezoffice.govtransition.common;

import com.cytenia.common.util.DataSourceBase;
import com.cytenia.common.util.MD5;
import com.cytenia.org.manager.bd.ManagerBD;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Inherits conn, stmt, begin() and end() from DataSourceBase and holds no fields of its own.
 */
public class HnsltSMTool extends DataSourceBase {
    /**
     * 新增发送信息
     */
	public boolean addSM(String docId, int regDeliver, String mobiles, String content, String sendTime) throws Exception{
		
		boolean flag = false;
		// begin() must run before conn is used, and end() in the finally block runs on every path,
		// including the rollback path.
		this.begin();
		try {
			// Autocommit is off so the insert, the SELECT FOR UPDATE and the CLOB stream write
			// share one transaction, and the locator stays writable until the explicit commit.
			conn.setAutoCommit(false);
			//插入空CLOB
			StringBuffer sql = new StringBuffer();
			sql.append(" insert into HNSLT_SMS_MT(DOCID,REGDELIVER,MOBILES,CONTENT,SENDTIME) ");
			sql.append(" values(?,");
			sql.append("?,");
			// MOBILES is inserted as an Oracle empty CLOB, so only three values are bound:
			// parameter 3 is content and parameter 4 is sendTime, not mobiles.
			sql.append(" empty_clob(),");
			sql.append("?,");
			sql.append("?");
			sql.append(")");
			
			PreparedStatement pstmt = this.conn.prepareStatement(sql.toString());
			// String.valueOf turns a null argument into the text "null" rather than binding SQL
			// NULL.
			pstmt.setString(1, String.valueOf(docId));
			pstmt.setInt(2, regDeliver);
			pstmt.setString(3, String.valueOf(content));
			pstmt.setString(4, String.valueOf(sendTime));
			int cnt = pstmt.executeUpdate();
			pstmt.close();
			if(cnt > 0){
				//取回插入的空clob
				String tmpsql = " select MOBILES from HNSLT_SMS_MT where DOCID=?  for update ";
				PreparedStatement selectStmt = this.conn.prepareStatement(tmpsql);
				selectStmt.setString(1, String.valueOf(docId));
				ResultSet rs = selectStmt.executeQuery();
				
				if(rs.next()){
					//将手机号码写入clob字段
					Writer writer = rs.getClob("MOBILES").setCharacterStream(1L);
					writer.write(mobiles);
					writer.flush();
					writer.close();
					
					this.conn.commit();
					flag = true;
					this.conn.setAutoCommit(true);
				}
				rs.close();
				selectStmt.close();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
			// On any failure the uncommitted insert is rolled back, so no row is kept without its
			// numbers, and autocommit is restored for the next user of conn.
			if(!conn.isClosed()){
				conn.rollback();
				conn.setAutoCommit(true);
			}
		}finally{
			this.end();
		}
		
		return flag;
	}
	
	/**
	 * 删除已发送成功记录
	 * @param docId
	 * @return
	 * @throws Exception
	 */
	public boolean deleteSM(String docId) throws Exception{
		
		boolean flag = false;
		this.begin();
		try {
			String sql = " delete from HNSLT_SMS_MT where DOCID= ?";
			
			PreparedStatement pstmt = this.conn.prepareStatement(sql);
			pstmt.setString(1, String.valueOf(docId));
			int cnt = pstmt.executeUpdate(); 
			pstmt.close();
			// Returns true only when at least one row with that DOCID was removed; zero matches
			// gives false.
			if(cnt > 0){
				flag = true;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}finally{
			this.end();
		}
		return flag;
	}
	
	/**
	 * 获取全部短信
	 * @return
	 * @throws Exception
	 */
	public List getSMList() throws Exception{
		
		List smList = new ArrayList();
		this.begin();
		try {
			// Reads every row with no filter, so the result grows with the table.
			String sql = " select DOCID,REGDELIVER,MOBILES,CONTENT,SENDTIME from HNSLT_SMS_MT ";
			
			ResultSet rs = this.stmt.executeQuery(sql);
			
			String[] tmp = null;
			String tmpcontent = "";
			while(rs.next()){
				// Each element is a String[6] holding DOCID, REGDELIVER, MOBILES, CONTENT and
				// SENDTIME in slots 0 to 4; appending "" turns a null CONTENT or SENDTIME into the
				// text "null", and getInt gives 0 for a null REGDELIVER.
				tmp = new String[6];
				tmp[0] = rs.getString(1);
				tmp[1] = rs.getInt(2)+"";
				
				tmp[3] = rs.getString(4)+"";
				tmp[4] = rs.getString(5)+"";
				tmpcontent = "";
				//读取clob的数据 
				Clob clob = rs.getClob("MOBILES");
				Reader inStream=clob.getCharacterStream();
			  
				BufferedReader br = new BufferedReader(inStream);
				// readLine drops line terminators, so a CLOB holding "138\n139" comes back as
				// "138139".
				String str = br.readLine();
				while(str!=null){
					tmpcontent += str; 
					str = br.readLine();
				}
				
				tmp[2] = tmpcontent;
				 
				smList.add(tmp);
				inStream.close();
			}
			
			rs.close();
			
		} catch (Exception e) {
			// On error the rows already read are still returned.
			e.printStackTrace();
		}finally{
			this.end();
		}
		
		return smList;
	}
	
	/**
	 * Overwrites the CLOB column strFieldName of the row rs is positioned on, starting at the
	 * first character, and a null CLOB raises SQLException. It calls neither begin() nor end() and
	 * leaves transaction control to the caller, whose row must be writable, such as one selected
	 * FOR UPDATE.
	 */
	public void putClob(ResultSet rs,String strFieldName,String strContent) 
	throws SQLException, IOException { 
	Clob clob=null; 
	Writer wr=null; 
	clob=rs.getClob(strFieldName); 
	if(clob==null){ 
	throw new SQLException("==================== Clob 内容不能为空！==================="); 
	} 
	wr = clob.setCharacterStream(1L); 
	BufferedWriter br = new BufferedWriter(wr); 
	// 写入Buffer 
	br.write(strContent); 
	br.flush(); 
	br.close(); 
	}
	
	/**
	 * 取单位内部人员列表
	 * @param orgId
	 * @return
	 * @throws Exception
	 */
	public List getEmployeeList(String orgId) throws Exception{
		List result = new ArrayList();
		this.begin();
		try{
			String sql = "";
			// Joins employees to organizations through ORG_ORGANIZATION_USER and keeps only
			// active, undeleted formal users of the given organization.
			sql +=" select a.EMP_ID,a.EMPNAME,a.useraccounts,a.empmobilephone,c.orgname,c.orgserial from org_employee a, ORG_ORGANIZATION_USER b, ORG_ORGANIZATION c ";
			sql +=" where a.emp_id = b.emp_id and b.org_id = c.org_id ";
			sql +="   and a.userisactive=1 and a.userisdeleted=0 and a.userisformaluser=1 ";
			
			sql +="   and c.org_id=?";
			PreparedStatement pstmt = this.conn.prepareStatement(sql);
			pstmt.setString(1, String.valueOf(orgId));
			ResultSet rs = pstmt.executeQuery();
			String[] tmp = null;
			while(rs.next()){
				// Each row becomes id, name, account, mobile, organization name and serial; null
				// text columns become "null", and getLong gives 0 for a null id.
				tmp = new String[6];
				tmp[0] = rs.getLong(1)+"";
				tmp[1] = rs.getString(2)+"";
				tmp[2] = rs.getString(3)+"";
				tmp[3] = rs.getString(4)+"";
				tmp[4] = rs.getString(5)+"";
				tmp[5] = rs.getString(6)+"";
				result.add(tmp);
			}
			rs.close();
			pstmt.close();
			
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			this.end();
		}
		return result;
	}
	
	/**
	 * 根据单位获取接收者手机号码
	 * @param orgIds
	 * @param docType
	 * @return
	 * @throws Exception
	 */
	public String[] getReiversMobile(String orgIds, String docType) throws Exception {
		String mobiles[] = null;
		ManagerBD rigthManagerBD = new ManagerBD();
		
		String rightCode = "";
		// docType "1" selects trans*02*02, "2" selects trans*03*02, and null or any other value
		// falls back to trans*01*02.
		if(docType != null && "1".equals(docType)){
			rightCode = "trans*02*02";
		}else if (docType != null && "2".equals(docType)) {
			rightCode = "trans*03*02";
		}else{
			rightCode = "trans*01*02";
		}
		this.begin();
		try {
			String sql = "";
			sql +=" select a.EMP_ID,a.EMPNAME,a.useraccounts,a.empmobilephone,c.orgname,c.orgserial from org_employee a, ORG_ORGANIZATION_USER b, ORG_ORGANIZATION c ";
			sql +=" where a.emp_id = b.emp_id and b.org_id = c.org_id ";
			sql +="   and a.userisactive=1 and a.userisdeleted=0 and a.userisformaluser=1 ";
			// The IN clause holds one placeholder per comma-separated id, and setIds fills them
			// right after prepareStatement.
			sql +="   and "+this.convertStr(orgIds , "c.org_id");
			info("==============getReiversMobile sql:=============" + sql);
			PreparedStatement pstmt = this.conn.prepareStatement(sql);
			this.setIds(pstmt, orgIds);
			ResultSet rs = pstmt.executeQuery();
			String empId = "";
			String mobilePhone = "";
			String tmpm = "";
			boolean receiveManage = false;
			while(rs.next()){
				empId = rs.getLong(1)+"";
				// A null mobile becomes "null" here, which the check below rejects along with the
				// empty string.
				mobilePhone = rs.getString(4)+"";
				// Each employee costs one hasRight call, made even when the mobile is unusable.
				receiveManage = rigthManagerBD.hasRight(empId , rightCode);
				if(receiveManage && mobilePhone != null && !"".equals(mobilePhone) && !("null").equals(mobilePhone)){
					tmpm +=mobilePhone+",";
				}
			}
			info("==============tmpm 手机号码:=============" + tmpm );
			// Example: if phones 138 and 139 pass, tmpm is "138,139,", the trailing comma is cut
			// to give "138,139", any ",," is collapsed, and split gives {"138","139"}. If nobody
			// qualifies, tmpm stays empty and null is returned.
			if(tmpm != null && !"".equals(tmpm) && tmpm.endsWith(",")){
				tmpm = tmpm.substring(0, tmpm.lastIndexOf(","));
				tmpm = tmpm.replaceAll(",,", ",");
				mobiles = tmpm.split(",");
			}else{
				info("==============getReiversMobile 无手机号码！=============");
			}
			
			rs.close();
			pstmt.close();
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			this.end();
		}
		return mobiles;
	}
	
	/**
	 * 根据单位获取接收者手机号码
	 * @param orgIds
	 * @param docType
	 * @return
	 * @throws Exception
	 */
	public String getReiversMobile2(String orgIds, String docType) throws Exception {
		// Same selection as getReiversMobile, but returns the comma-joined string, such as
		// "138,139", or null when nobody qualifies.
		String mobiles = null;
		ManagerBD rigthManagerBD = new ManagerBD();
		
		String rightCode = "";
		if(docType != null && "1".equals(docType)){
			rightCode = "trans*02*02";
		}else if (docType != null && "2".equals(docType)) {
			rightCode = "trans*03*02";
		}else{
			rightCode = "trans*01*02";
		}
		this.begin();
		try {
			String sql = "";
			sql +=" select a.EMP_ID,a.EMPNAME,a.useraccounts,a.empmobilephone,c.orgname,c.orgserial from org_employee a, ORG_ORGANIZATION_USER b, ORG_ORGANIZATION c ";
			sql +=" where a.emp_id = b.emp_id and b.org_id = c.org_id ";
			sql +="   and a.userisactive=1 and a.userisdeleted=0 and a.userisformaluser=1 ";
			sql +="   and "+this.convertStr(orgIds , "c.org_id");
			info("==============getReiversMobile sql:=============" + sql);
			PreparedStatement pstmt = this.conn.prepareStatement(sql);
			this.setIds(pstmt, orgIds);
			ResultSet rs = pstmt.executeQuery();
			String empId = "";
			String mobilePhone = "";
			String tmpm = "";
			boolean receiveManage = false;
			while(rs.next()){
				empId = rs.getLong(1)+"";
				mobilePhone = rs.getString(4)+"";
				receiveManage = rigthManagerBD.hasRight(empId , rightCode);
				if(receiveManage && mobilePhone != null && !"".equals(mobilePhone) && !("null").equals(mobilePhone)){
					tmpm +=mobilePhone+",";
				}
			}
			info("==============tmpm 手机号码:=============" + tmpm );
			if(tmpm != null && !"".equals(tmpm) && tmpm.endsWith(",")){
				tmpm = tmpm.substring(0, tmpm.lastIndexOf(","));
				tmpm = tmpm.replaceAll(",,", ",");
				mobiles = tmpm;
			}else{
				info("==============getReiversMobile 无手机号码！=============");
			}
			
			rs.close();
			pstmt.close();
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			this.end();
		}
		return mobiles;
	}
	
	/**
	 * 根据单位获取接收者人员ID
	 * @param orgIds
	 * @param docType
	 * @return
	 * @throws Exception
	 */
	public String getReiversIds(String orgIds, String docType) throws Exception {
		String mobiles = null;
		ManagerBD rigthManagerBD = new ManagerBD();
		
		String rightCode = "";
		if(docType != null && "1".equals(docType)){
			rightCode = "trans*02*02";
		}else if (docType != null && "2".equals(docType)) {
			rightCode = "trans*03*02";
		}else{
			rightCode = "trans*01*02";
		}
		this.begin();
		try {
			String sql = "";
			sql +=" select a.EMP_ID,a.EMPNAME,a.useraccounts,a.empmobilephone,c.orgname,c.orgserial from org_employee a, ORG_ORGANIZATION_USER b, ORG_ORGANIZATION c ";
			sql +=" where a.emp_id = b.emp_id and b.org_id = c.org_id ";
			sql +="   and a.userisactive=1 and a.userisdeleted=0 and a.userisformaluser=1 ";
			sql +="   and "+this.convertStr(orgIds , "c.org_id");
			info("==============getReiversMobile sql:=============" + sql);
			PreparedStatement pstmt = this.conn.prepareStatement(sql);
			this.setIds(pstmt, orgIds);
			ResultSet rs = pstmt.executeQuery();
			String empId = "";
			String mobilePhone = "";
			String tmpm = "";
			boolean receiveManage = false;
			while(rs.next()){
				empId = rs.getLong(1)+"";
				// The collected value is EMP_ID, so the result is a comma-joined list of employee
				// ids holding the right; getLong plus "" is never null, empty or "null", so only
				// the right check filters.
				mobilePhone = empId;
				receiveManage = rigthManagerBD.hasRight(empId , rightCode);
				if(receiveManage && mobilePhone != null && !"".equals(mobilePhone) && !("null").equals(mobilePhone)){
					tmpm +=mobilePhone+",";
				}
			}
			info("==============tmpm 手机号码:=============" + tmpm );
			if(tmpm != null && !"".equals(tmpm) && tmpm.endsWith(",")){
				tmpm = tmpm.substring(0, tmpm.lastIndexOf(","));
				tmpm = tmpm.replaceAll(",,", ",");
				mobiles = tmpm;
			}else{
				info("==============getReiversMobile 无手机号码！=============");
			}
			
			rs.close();
			pstmt.close();
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			this.end();
		}
		return mobiles;
	}
	
	/**
	 * Prints to standard output; used for the SQL and recipient traces in this class.
	 */
	public static void info(Object obj){
		System.out.println(obj);
	}
	
	/**
	 * 日期转字符串
	 * @param date
	 * @param formatStyle
	 * @return
	 */
	public static String dateToString(Date date,String formatStyle) throws ParseException{
		// A null date gives "" instead of an exception; formatStyle is a SimpleDateFormat pattern
		// such as "yyyy-MM-dd".
		if(date != null){
			SimpleDateFormat sdf = new SimpleDateFormat(formatStyle);
			return sdf.format(date);
		}
		return "";
	}
	
	/**
	 * 字符串转日期
	 * @param date
	 * @param formatStyle
	 * @return
	 */
	public static Date stringToDate(String date,String formatStyle) throws ParseException{
		// Null, blank or "null" input returns the current time rather than null; otherwise text
		// that does not match the pattern throws ParseException.
		if(isNotNull(date)){
			java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat();
			sdf.applyPattern(formatStyle);
			return sdf.parse(date);
		}
		return new Date();
	}
	
	/**
	 * 判断列表是否不为空
	 * @param list
	 * @return
	 */
	public static boolean isNotNull(List list){
		if(list != null && list.size() > 0)
			return true;
		else
			return false;
	}
	
	/**
	 * Exact inverse of isNotNull(List): true for null or an empty list.
	 */
	public static boolean isNull(List list){
		if(list == null || list.size() <= 0)
			return true;
		else
			return false;
	}

	/**
	 * 判断字符串是否不为空且不为"null"
	 * @param str
	 * @return
	 */
	public static boolean isNotNull(String str){
		// Trims before comparing, so "  NULL " and "   " both count as empty.
		if(str != null && !("null").equals(str.trim().toLowerCase()) && !("").equals(str.trim()))
			return true;
		else
			return false;
	}

	/**
	 * 判断字符串是否为空或为"null"
	 */
	public static boolean isNull(String str){
		// True for null, for "null" in any letter case after trimming, and for blank text, making
		// it the inverse of isNotNull(String).
		if(!(str != null && !("null").equals(str.trim().toLowerCase())) || ("").equals(str.trim()))
			return true;
		else
			return false;
	}
	
	// 超过500个ID时按每组500个拆分成多个 in 条件
	private String convertStr(String strIds, String fields) {
		// Emits exactly one ? per element of strIds.split(","), the same split setIds binds, so
		// the placeholder count and the bound values always match.
		StringBuffer where = new StringBuffer();
		String[] tmp = strIds.split(",");
		int max = 500;
		// Above 500 ids the list is cut into groups of 500, each its own IN list joined by OR
		// inside one pair of parentheses; 1201 ids give t = 3 groups of 500, 500 and 201
		// placeholders.
		if (tmp.length > max) {
			where.append("(");
			int t = tmp.length % max == 0 ? tmp.length / max : tmp.length / max + 1;
			for (int i = 0; i < t; i++) {
				if (i == 0) {
					where.append(fields).append(" in (-1");
					for (int j = 0; j < max; j++) {
						if (i * max + j < tmp.length) {
							where.append(",?");
						}
					}
					where.append(")");
				} else {
					where.append(" or ").append(fields)
							.append(" in (-1");
					for (int j = 0; j < max; j++) {
						if (i * max + j < tmp.length)
							where.append(",?");
					}
					where.append(")");
				}
			}
			where.append(")");
		} else {
			where.append(fields).append(" in (");
			for (int i = 0; i < tmp.length; i++) {
				if (i > 0) {
					where.append(",");
				}
				where.append("?");
			}
			where.append(")");
		}
		return where.toString();
	}

	private void setIds(PreparedStatement pstmt, String strIds) throws SQLException {
		String[] tmp = strIds.split(",");
		for (int i = 0; i < tmp.length; i++) {
			// Values are trimmed here while convertStr only counts them, so "5, 7" binds "5" and
			// "7".
			pstmt.setString(i + 1, tmp[i].trim());
		}
	}

	/**
	 * Exercises the date helpers with fixed patterns and prints the resulting millisecond values
	 * and today's date.
	 */
	public static void main(String[] args) throws Exception {
		
		
		 Date t1 = stringToDate("1970-01-01 00:00:00", "yyyy-MM-dd HH:mm:ss");	 
		 Date time2 = new Date(); 
		 Date time3 = stringToDate("1998-01-12 00:00:00", "yyyy-MM-dd HH:mm:ss");
		 long tl = stringToDate("1970-01-01 00:00:00", "yyyy-MM-dd HH:mm:ss").getTime();
		 String csl = tl + "";
		 String t2 = dateToString(time2,"yyyy-MM-dd");
		 info("====time:"+time3.getTime());
		 info("====time2:"+t2);
		 info("====time2:"+time2.getTime());
		 
		if(true){
			
			MD5 md5 = new MD5();
			
			String md5str = md5.getMD5ofStr("");
		}
	}
}
