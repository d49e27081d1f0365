/*
 * Keeps a per-user on/off flag in the rdindex table, keyed by the id card stored in the HTTP
 * session, and flips the flag on every call.
 */
package com.cytenia.rd;

import com.cytenia.rd.sql.SqlUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class IndexLogin {
	
	// Toggles the stored flag for the session's id card and reports whether it was switched on
	public boolean isLogined(HttpServletRequest request) {
		boolean result=false;
		SqlUtil sqlutil=new SqlUtil();
		HttpSession session = request.getSession(true);
		// A missing or empty session value returns false without touching the database.
		String  empIdCard=session.getAttribute("empIdCard")==null?"":session.getAttribute("empIdCard").toString();
		if("".equals(empIdCard)) {
			return result;
		}
		String sql="select num,idcard from rdindex where idcard=?";
		String[][] arr=sqlutil.getStrings(sql, 2, new Object[] {empIdCard});
		if(arr!=null&&arr.length>0) {
			String num=arr[0][0];
			// Only the first matching row's num is read, and any value other than "0" is treated
			// as on and reset to "0".
			if("0".equals(num)) {
				sql="update rdindex set num='1' where  idcard=? ";
				sqlutil.excuteToUpdate(sql, new Object[] { empIdCard });
				result=true;
			}else {
				sql="update rdindex set num='0' where  idcard=?";
				sqlutil.excuteToUpdate(sql, new Object[] { empIdCard });
				result=false;
			}
		}else {
			// A first visit creates the row already switched on; the positional values go in the
			// table's column order, id card then "1".
			sql="insert into rdindex values (?,?)";
			sqlutil.excuteToUpdate(sql, new Object[] { empIdCard,"1"});
			result=true;
		}
		return result;
	}

}
