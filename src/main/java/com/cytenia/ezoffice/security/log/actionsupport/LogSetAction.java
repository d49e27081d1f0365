/*
 * Lets the security account view and change which top-level log modules are enabled for the
 * current domain. initSet reads the name, serial and log flag of each module_level 0 module,
 * ordered by module_sortno, into setList for the page. saveLogSet rereads the serials in the same
 * order, pairs each with the request parameter named after it, and passes the combined option
 * string to SysSetupReader. Both actions return "noright" unless the session account is
 * "security".
 */
package com.cytenia.ezoffice.security.log.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.org.common.util.SysSetupReader;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;


public class LogSetAction extends BaseActionSupport
{
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(LogSetAction.class.getName());
	
	public String initSet() throws Exception{
		HttpSession session = request.getSession(true);
		String userAccount = session.getAttribute("userAccount")+"";		
		if(!"security".equals(userAccount)){			
			return "noright";
		}
		Long domainId = CommonUtils.getSessionDomainId(request);
		
		Connection conn=null;
		Statement stmt=null;
		String[] arr;
		List setList = new ArrayList();
		try{
			conn=new DataSourceBase().getDataSource().getConnection();
			stmt=conn.createStatement();
			// Query errors are printed and swallowed, so the page still renders with whatever rows
			// were read, possibly none.
			ResultSet rs = stmt.executeQuery("select module_name,module_serial,module_log from security_log_module where module_level=0 and domain_id="+domainId+" order by module_sortno");
			while(rs.next()){
				// Each entry is module_name, module_serial, module_log in that order.
				arr = new String[3];
				arr[0] = rs.getString(1);
				arr[1] = rs.getString(2);
				arr[2] = rs.getString(3);
				setList.add(arr);
			}
			rs.close();
			stmt.close();
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			try{
				if(conn!=null){
					conn.close();
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		request.setAttribute("setList", setList);
        return "initSet";
	}
	
	public String saveLogSet() throws Exception{
		HttpSession session = request.getSession(true);
		String userAccount = session.getAttribute("userAccount")+"";		
		if(!"security".equals(userAccount)){			
			return "noright";
		}
		Long domainId = CommonUtils.getSessionDomainId(request);
		String userId = session.getAttribute("userId").toString();
		session.getAttribute("orgId").toString();
		session.getAttribute("orgIdString").toString();
		String userName = session.getAttribute("userName").toString();
		String orgName = session.getAttribute("orgName").toString();
		StringBuffer optionBuffer = new StringBuffer();
		Connection conn=null;
		Statement stmt=null;
		String options=null;
		try{
			conn=new DataSourceBase().getDataSource().getConnection();
			stmt=conn.createStatement();
			ResultSet rs = stmt.executeQuery("select module_serial from security_log_module where module_level=0 and domain_id="+domainId+" order by module_sortno");
			while(rs.next()){
				String moduleSerial = rs.getString(1);
				// Each module adds its parameter value, then its serial and a comma, so value 1
				// for serial abc gives "1abc,"; a missing parameter appends the text "null"
				// instead.
				String value = request.getParameter(moduleSerial);
				optionBuffer.append(value).append(moduleSerial).append(",");
			}
			rs.close();
			stmt.close();
		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}finally{
			try{
				if(conn!=null){
					conn.close();
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		options = optionBuffer.toString();
		logger.debug("options:"+options);
		
		// If the query failed, the method has already returned and nothing is saved.
		boolean result = SysSetupReader.getInstance().updateSystemLogOption(domainId+"", options);
		
		// Only a successful update writes the audit entry, with operation type "2", and prints
		// success; otherwise the action returns without printing.
		if(result){
			LogBD logBD = new LogBD();
			Date date = new Date();
			logBD.log(userId, userName, orgName, "system_sys", "系统管理", date, date, "2", "日志设置", session.getAttribute("userIP").toString(), domainId+"");
			
			printResult("success");
		}
		return null;
	}

}
