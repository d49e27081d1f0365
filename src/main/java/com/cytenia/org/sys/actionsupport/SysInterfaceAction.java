/*
 * Serves the interface-configuration page for the current session's domain. initList loads three
 * lists of SysInterfacePO rows from SysInterfaceBD, one per interface type code, and puts them on
 * the request for the view. saveInterface rebuilds the whole set from the submitted form. Saving
 * is a full replacement, because the BD removes every row of the domain before inserting the
 * posted ones, so the form must post every entry it wants to keep.
 */
package com.cytenia.org.sys.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.org.sys.bd.SysInterfaceBD;
import com.cytenia.org.sys.po.SysInterfacePO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class SysInterfaceAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;
	
	private static Logger logger = Logger.getLogger(SysInterfaceAction.class
			.getName());
	
	/**
	 * 列表
	 * @return
	 * @throws Exception
	 */
	public String initList() throws Exception {
	     HttpSession session = request.getSession(true);
	     Long domainId=CommonUtils.getSessionDomainId(request);
	     String userId=CommonUtils.getSessionUserId(request)+"";
	     String orgId = CommonUtils.getSessionOrgId(request)+"";
	     // These two calls keep no value, but they throw a NullPointerException when the session
	     // lacks userName or orgName, so the lists are only loaded for a populated session.
	     session.getAttribute("userName").toString();
		 session.getAttribute("orgName").toString();
	     // Each getInterfaceList call opens and closes the BD's session, so one instance can serve
	     // the three queries in turn; the type codes 1, 2 and 0 keep the lists apart, and each
	     // list comes back sorted by sortNo.
	     SysInterfaceBD bd=new SysInterfaceBD();
	     /// 查询用户接口
	     List userInterfacelist=bd.getInterfaceList("1",userId,orgId, domainId+"");
	   //查询组织接口
	     List orgInterfacelist=bd.getInterfaceList("2",userId,orgId, domainId+"");
	   //查询登陆接口
	     List loginInterfacelist=bd.getInterfaceList("0",userId,orgId,domainId+"");
	     request.setAttribute("userInterfacelist",userInterfacelist);
	     request.setAttribute("orgInterfacelist",orgInterfacelist);
	     request.setAttribute("loginInterfacelist",loginInterfacelist);
		
		return "initList";
	}
/**
 * 保存所有接口
 * @return
 * @throws Exception
 */
public String saveInterface() throws Exception {
	Long userId=CommonUtils.getSessionUserId(request);
	Long orgId=CommonUtils.getSessionOrgId(request);
	Long domainId = CommonUtils.getSessionDomainId(request);
	String [] type=request.getParameterValues("type");
	String [] name=request.getParameterValues("name");
	String [] className=request.getParameterValues("className");
	String [] methodName=request.getParameterValues("methodName");
	String [] descriptions=request.getParameterValues("descriptions");
	String [] status=request.getParameterValues("status");
	SysInterfaceBD sysInterfaceBD=new SysInterfaceBD();
    List list=new ArrayList();
    // The fields arrive as parallel arrays indexed by row, with the row count taken from
    // className; if no row is posted the list stays empty and saving then clears the domain.
    if(className!=null&&className.length>0){
    for (int i = 0; i < className.length; i++) {
    	SysInterfacePO po=new SysInterfacePO();
    	po.setName(name[i]);
        po.setClassName(className[i]);
        po.setMethodName(methodName[i]);
        po.setDescriptions(descriptions[i]);
        po.setInterType(type[i]);
        // The row index becomes sortNo, so getInterfaceList returns entries in the order the form
        // posted them; for example, the third row gets sortNo 2.
        po.setSortNo(new Integer(i));
        po.setStatus(status[i]);
        po.setDomainId(domainId);
        po.setCreateUserId(userId);
        po.setCreateOrgId(orgId);
        list.add(po);
	}
    }
    String result=sysInterfaceBD.saveInterfacePO(list,domainId+"");
    // Only the BD's 0 code writes success, and a -1 failure writes nothing; returning null names
    // no view.
    if("0".equals(result)){
    	printResult("success");
    }
	return null;
}
}
