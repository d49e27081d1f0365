/*
 * Resolves the handlers for a workflow step from the hqAdmin entry of the given map. A
 * comma-separated list of employee ids is checked, then queried against org_employee for active,
 * non-deleted users, and each row becomes a UserInfoVO. Any other input, or a failed query, yields
 * an empty list rather than null.
 */
package com.cytenia.ezoffice.formhandler;

import com.cytenia.common.db.Dbutil;
import com.cytenia.ezflow.vo.UserInfoVO;
import com.cytenia.ezoffice.hrm.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class VideoInterface {
	private static Logger logger = Logger.getLogger(VideoInterface.class.getName());
	/** 
	 * 根据 hqAdmin 中的人员 id 获取处理人列表
	 */
	public List<UserInfoVO> getDealUserList(Map request,String paraName,String paraValue){
		
		 
		logger.debug("EzFlowInterfaceTest  开始  getDealUserList");
		logger.debug("EzFlowInterfaceTest  开始  paraName:"+paraName);
		logger.debug("EzFlowInterfaceTest  开始 paraValue:"+paraValue);
		List<UserInfoVO> lst = new ArrayList<UserInfoVO>();
		 
		
		String hqAdmin = request.get("hqAdmin")==null?"":request.get("hqAdmin").toString();
		logger.debug("hqAdmin--getDealUserList--->"+hqAdmin);
		
		// The pattern accepts only digits separated by commas with optional spaces, e.g. "12,
		// 7,30". Input such as "12;7" or "" fails and returns the empty list. This check is what
		// lets the ids be placed straight into the IN clause.
		if(!CommonUtils.isEmpty(hqAdmin) && hqAdmin.matches("\\s*\\d+\\s*(,\\s*\\d+\\s*)*")){
		StringBuffer hql1 = new StringBuffer();
		hql1.append("select emp_id,empname,useraccounts from org_employee where userisdeleted =0 and USERISACTIVE =1 and emp_id in("+hqAdmin+") ");
		// Results are ordered by duty level, then order code, then name.
		hql1.append("order by EMPDUTYLEVEL, USERORDERCODE, EMPNAME ");
		logger.debug("hql1--getUserList--->"+hql1);
		Dbutil dutil = new Dbutil();
		List userList = null;
		try {
			// A query exception is printed and leaves userList null, which gives an empty result.
			userList = dutil.getDataListBySQL(hql1.toString(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(userList!=null && userList.size()>0){
			
			for(int j=0;j<userList.size();j++){
				// Each row is an Object[] in select order (emp_id, empname, useraccounts), and
				// null columns become empty strings.
				Object[] obj = (Object[])userList.get(j);				
				String emp_id = obj[0]==null?"":obj[0].toString();
				String empname = obj[1]==null?"":obj[1].toString();
				String useraccounts = obj[2]==null?"":obj[2].toString();
				
				UserInfoVO vo = new UserInfoVO(emp_id,empname,useraccounts);
				lst.add(vo);
			 
			}
			return lst;
		}
		}
		return lst;
	}
	

}
