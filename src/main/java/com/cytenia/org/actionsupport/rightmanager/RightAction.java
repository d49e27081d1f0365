/*
 * Serves the permission administration screens of the session's domain. It lists rights as paged
 * JSON, filtered by type and name, and loads one right together with its assigned role ids and
 * every role in the domain for an edit page, logging that view. It also saves a right's role
 * assignments and lists the employees scoped to a right, turning scope codes into display labels.
 * Request values reach the rightId, rightType and rightName fields through their setters before an
 * action method reads them. Access is gated by checkOperateRights, and loadRight additionally uses
 * judgeCallRight.
 */
package com.cytenia.org.actionsupport.rightmanager;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.org.bd.rightmanager.RightBD;
import com.cytenia.org.bd.rolemanager.RoleBD;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.org.vo.rightmanager.RightVO;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * @描述：RightAction 类
 */
public class RightAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(RightAction.class.getName());

	/**
	 * Module code that loadRight passes to judgeCallRight.
	 */
	public static final String MODULE_CODE = "RightAction";
	
	/**
	 * Filled by loadRight so the "loadRight" view can read the right's id, name, type and
	 * description through getRightVO.
	 */
	private RightVO rightVO;

	/**
	 * Request-bound id kept as text; loadRight converts it with new Long, listRightScope with
	 * Long.parseLong, and modifyRight hands it to RightBD unchanged.
	 */
	private String rightId;

	/**
	 * Optional listRight filter; an empty value adds no condition.
	 */
	private String rightType;  

	private String rightName;
	
    public String initList() throws Exception{
    	return "initList";
    }
    
    /**
     * Writes one page of the domain's rights as JSON through printResult and returns null, so no
     * view is forwarded.
     */
    public String listRight() throws Exception{
		logger.debug("查询列表开始");
		HttpSession session = request.getSession(true);
		Long domainId = CommonUtils.getSessionDomainId(request);//企业Id
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		int pageSize = CommonUtils.getUserPageSize(request);
		//--- 指定当前页 --- 
		int currentPage = 0;
		// Without startPage the first page (0) is used; a non-numeric value throws
		// NumberFormatException from parseInt.
		if(request.getParameter("startPage")!=null){
			currentPage=Integer.parseInt(request.getParameter("startPage"));
		}

		//--- 指定查询条件 ---
		//要显示的列，必须包括主表的主键，并命名为:主表的表名+Id 
		String viewSQL = "aaa.rightId,aaa.rightName,aaa.rightType,aaa.rightDescription,aaa.rightClass,aaa.rightCode";
		//主表 as 主表别名，注意主表的主键必须在最前面
		String fromSQL = "com.cytenia.org.vo.rightmanager.RightVO aaa";
	 	//指定查询条件
		String whereSQL = "where aaa.domainId="+domainId;
		
	    logger.debug("rightType:"+rightType);

		//Map,动态参数
		Map varMap = new HashMap();	
        
		// The filter is bound as a named parameter wrapped in %, so a rightType of "sys" matches
		// any type containing "sys".
		if(!CommonUtils.isEmpty(rightType)){  			
			whereSQL += " and aaa.rightType like :rightType ";
			varMap.put("rightType", "%"+rightType+"%");
		}   
		if(!CommonUtils.isEmpty(rightName)){  			
			whereSQL += " and aaa.rightName like :rightName ";
			varMap.put("rightName", "%"+rightName+"%");
		}   
	
		// Rows are ordered by rightClass and then rightCode.
		String orderBy = " order by ";
		orderBy += "aaa.rightClass, aaa.rightCode";
		
		//--- 通过PageFactory 创建Page ---
		Page page = PageFactory.getHibernatePage(viewSQL,fromSQL,whereSQL,orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);

		//--- 组织显示项，并输出到页面 ---
		//以List<Object[]>方式返回结果集,必须为泛型
		List<Object[]> list = page.getResultList();
 		
		//总页数
		int pageCount = page.getPageCount();
		//二维表的记录数
		int recordCount = page.getRecordCount();
		
		//--- List<Object[]>, String[] --> JSON --> String ---
		
		//使用指定键值
		String[] arr={"rightId","rightName","rightType","rightDescription","rightClass","rightCode"};
		
		
		// The keys in arr are matched to the columns of each row in viewSQL order, so the two
		// lists must stay in step.
		JacksonUtil util=new JacksonUtil();
		//使用指定键值,并获取JSON样式表达式
		String json=util.writeArrayJSON(arr,list,"rightId","RightAction");
		
		// Wraps the rows with paging totals; with 3 pages and 25 records the text is
		// {pager:{pageCount:3,recordCount:25},data:[...]}.
		json="{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";		
		printResult("success",json);
		logger.debug("查询列表结束");
		return null;
    }
    
	/**
	 * Any one of three gates sends the caller to "noright": no operator rights, no module right,
	 * or an empty rightId.
	 */
	public String loadRight() throws Exception{
		if(!checkOperateRights()){
			return "noright";
		}
		if(!judgeCallRight(MODULE_CODE,"")){
			return "noright";
		}
		if(CommonUtils.isEmpty(rightId,true)){
			return "noright";
		}
		HttpSession session = request.getSession(true);
		Long domainId = CommonUtils.getSessionDomainId(request);//企业Id
		String userId = CommonUtils.getSessionUserId(request)+"";
		String orgId = CommonUtils.getSessionOrgId(request)+"";
		String userName = session.getAttribute("userName").toString();
		String orgName = session.getAttribute("orgName").toString();
		String userIP = session.getAttribute("userIP").toString();
		// Taken before the lookups so the logged interval covers them.
		Date startDate = new Date();

		RightBD rightBD = new RightBD();
		List rightList = rightBD.getRightInfo(rightId);
		// Reads only the first row; column 0 is the name, 1 the type and 2 the description.
		Object[] obj = (Object[])rightList.get(0);
		RightVO vo = new RightVO();
		vo.setRightId(new Long(rightId));
		vo.setRightName((String)obj[0]);
		vo.setRightType((String)obj[1]);
		vo.setRightDescription((String)obj[2]);
		
		setRightVO(vo);
		
		List roleIdList = rightBD.getRoleId(rightId);
		// The buffer starts with a comma and each id is followed by one, so ids 5 and 12 give
		// ",5,12,". A search for ",5," therefore cannot match 15, and with no roles the string is
		// just ",".
		StringBuffer sb = new StringBuffer(",");
		for(int i=0;i<roleIdList.size();i++){
			sb.append(roleIdList.get(i));
			sb.append(",");
		}
		request.setAttribute("roleIdString",sb.toString());
		
		RoleBD roleBD = new RoleBD();
		List roleList = roleBD.getAllIdAndName(domainId+"");
		request.setAttribute("roleList",roleList);
		
		Date endDate = new Date();
		//系统操作日志记录
		LogBD logBD = new LogBD();
		// Records the view in the operation log with code "2", described as "type-name" from the
		// fetched row.
		logBD.log(userId+"",userName, orgName,"system_right", "系统管理", startDate, endDate, "2", obj[1].toString()+"-"+obj[0].toString(), userIP, domainId+"");
		return "loadRight";
	 }

	/**
	 * Replaces the right's roles with every submitted roleId value; "success" is printed only when
	 * updateRole returns true, otherwise nothing is written.
	 */
	public String modifyRight()throws Exception{
		if(!checkOperateRights()){
			return "noright";
		}
		logger.debug("rightId:"+rightId);
		String[] roleId = request.getParameterValues("roleId");		
		RightBD rightBD = new RightBD();
		boolean flag = rightBD.updateRole(rightId,roleId);
		if(flag){
			printResult("success");
		}
		return null;	  
    }
	public String initRightScopeList() throws Exception{
    	return "initRightScopeList";
    }
	public String listRightScope() throws Exception{
		logger.debug("查询列表开始");
		// Parsed first, so a missing or non-numeric rightId throws before any query runs.
		long rightId1 = Long.parseLong(rightId);
		HttpSession session = request.getSession(true);
		Long domainId = CommonUtils.getSessionDomainId(request);//企业Id
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		int pageSize = CommonUtils.getUserPageSize(request);
		//--- 指定当前页 --- 
		int currentPage = 0;
		if(request.getParameter("startPage")!=null){
			currentPage=Integer.parseInt(request.getParameter("startPage"));
		}

		//--- 指定查询条件 ---
		//要显示的列
		String viewSQL = "distinct aaa.employee.empName,aaa.rightScopeType,aaa.rightScopeScope";
		//主表 as 主表别名
		String fromSQL = "com.cytenia.org.vo.rolemanager.RightScopeVO aaa join aaa.employee emp";
	 	//指定查询条件
		String whereSQL = "where emp.userIsDeleted=0 and emp.userIsActive=1 and emp.domainId=:domainId  and aaa.right.rightId =:rightId ";
		
	    logger.debug("rightId:"+rightId);

		//Map,动态参数
		Map varMap = new HashMap();	
		varMap.put("rightId",rightId);
		varMap.put("domainId",domainId);
        

	
		String orderBy = " order by ";
		orderBy += "aaa.employee.empName";
		
		//--- 通过PageFactory 创建Page ---
		Page page = PageFactory.getHibernatePage(viewSQL,fromSQL,whereSQL,orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);

		//--- 组织显示项，并输出到页面 ---
		//以List<Object[]>方式返回结果集,必须为泛型
		List<Object[]> list = page.getResultList();
 		
		
		int pageCount = page.getPageCount();//总页数
		int recordCount = page.getRecordCount();//二维表的记录数
		//拿到业务后台
		RightBD rbd = new RightBD();
		String rightDescription = "";
		//根据ID查相应权限
		List rightInfo = rbd.getRightInfo(rightId);
		if(rightInfo!=null){
			Object rightInfoObj[] = (Object[]) rightInfo.get(0);
			rightDescription = (String)rightInfoObj[2];
		}
		//替换掉记录中的ID
		Object[] obj = null;
		ManagerBD managerBD = new ManagerBD();
		// Rewrites column 2 of each row into a display label. If the right has no description,
		// every scope is blanked. Otherwise types 0 to 3 map to fixed labels, so type "3" becomes
		// "本组织". Any other type treats column 2 as an id string, trims it and resolves it through
		// ManagerBD.getNameBYId.
		for(int i=0, j = list.size(); i<j; i++){
			obj = list.get(i);
			String strObj1 = obj[1].toString();
			if(CommonUtils.isEmpty(rightDescription)){
				obj[2] = "";
			} 
			else if(strObj1.equals("0")){
				obj[2] = "全部";
			}
			else if(strObj1.equals("1")){
				obj[2] ="本人";
			}
			else if(strObj1.equals("2")){
				obj[2] ="本组织及下属组织";
			}
			else if(strObj1.equals("3")){
				obj[2] ="本组织";
			}
			else{	
				obj[2] = managerBD.getNameBYId(((String)obj[2]).trim());
			}
			list.set(i, obj);
		}
		
		
		
		//--- List<Object[]>, String[] --> JSON --> String ---
		
		//使用指定键值
		String[] arr={"empName","rightScopeType","rightScopeScope"};
		
		JacksonUtil util=new JacksonUtil();
		//使用指定键值,并获取JSON样式表达式
		String json=util.writeArrayJSON(arr,list);
		
		json="{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";	
		printResult("success",json);
		logger.debug("查询列表结束");
		return null;
    }

	public String getRightType() {
		return rightType;
	}

	public void setRightType(String rightType) {
		this.rightType = rightType;
	}

	public String getRightId() {
		return rightId;
	}

	public void setRightId(String rightId) {
		this.rightId = rightId;
	}
	public String getRightName() {
		return rightName;
	}

	public void setRightName(String rightName) {
		this.rightName = rightName;
	}
	public RightVO getRightVO() {
		return rightVO;
	}

	public void setRightVO(RightVO rightVO) {
		this.rightVO = rightVO;
	}
	/**
	 * 
	 * @描述：检查操作权限
	 */
	@Override
	public boolean checkOperateRights() throws Exception {
		// sysManager is concatenated with "", so a missing attribute becomes the text "null",
		// which contains neither digit and yields false.
		HttpSession session = request.getSession(true);
		String sysManager = session != null ? (session.getAttribute("sysManager")+"") : "";
		// The check is a substring test, so values such as "4", "1", "14" or "41" all pass.
		if(sysManager.indexOf("4") >= 0){
			return true;
		}
		if(sysManager.indexOf("1") >= 0){
			return true;
		}
		return false;
	}
}
