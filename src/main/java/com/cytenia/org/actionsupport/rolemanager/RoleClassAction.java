/*
 * Manages role classes for the session's domain. It covers the add form, save, load, modify,
 * single and batch delete, and a paged JSON list limited by data rights. Every action except
 * initList and listRoleClass needs either of two right codes through judgeCallRight. The combined
 * scopeIds string is split by ConversionString into user, org and group parts on save and modify,
 * and rejoined from those parts on load. Results go out through printResult with a null return,
 * except for the form and load views.
 */
package com.cytenia.org.actionsupport.rolemanager;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.org.bd.rolemanager.RoleClassBD;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.org.vo.rolemanager.RoleClassVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * @描述：RoleClassAction 类
 */
public class RoleClassAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(RoleClassAction.class.getName());
	
	public static final String MODULE_CODE = "RoleClassAction";		
	/**
	 * Bound from the request on save and modify, and replaced by the stored record in
	 * loadRoleClass.
	 */
	private RoleClassVO classVO;
	/**
	 * A single id for load and delete; batchDelRoleClass passes the whole string to RoleClassBD.
	 */
	private String id;  
	private String className;  
	private String scopeIds;  
	
	/**
	 * Right codes checked by every mutating action; listRoleClass uses SYS_MANAGE_RIGHT only when
	 * sysManager is exactly "1", so "14" keeps the user code.
	 */
	private static final String SYS_MANAGE_RIGHT = "00*01*01"; 
	private static final String SYS_MANAGE_RIGHT_USER = "00*01*02";
	
	
    
	public String initList() throws Exception{
    	return "initList";
    }
	
	public String addRoleClass() throws Exception{
		// Access is denied only when the caller holds neither code.
		if((!judgeCallRight("",SYS_MANAGE_RIGHT)&&(!judgeCallRight("",SYS_MANAGE_RIGHT_USER)))){			
			return "noright";
		}
		else{
			return "addRoleClass";
		}		 
	}

	public String saveRoleClass() throws Exception{
		if((!judgeCallRight("",SYS_MANAGE_RIGHT)&&(!judgeCallRight("",SYS_MANAGE_RIGHT_USER)))){			
			return "noright";
		}
		// Creator org, creator user and domain are always overwritten from the session, so request
		// values for them have no effect.
		classVO.setCreateOrgId(CommonUtils.getSessionOrgId(request));
		classVO.setCreateUserId(CommonUtils.getSessionUserId(request));
		classVO.setDomainId(CommonUtils.getSessionDomainId(request));
		
		RoleClassBD bd = new RoleClassBD();
		ConversionString conversionString = new ConversionString(scopeIds);
		String scopeUserIds = conversionString.getUserString();
		String scopeOrgIds = conversionString.getOrgString();
		String scopeGroupIds = conversionString.getGroupString();
		classVO.setScopeUserIds(scopeUserIds);
		classVO.setScopeOrgIds(scopeOrgIds);
		classVO.setScopeGroupIds(scopeGroupIds);
		
		Long result = bd.savePO(classVO);
		
		// -2 is the only result treated as a duplicate; null or any other value reports success.
		if(result != null && result.longValue() == -2){
			printResult("角色分类已经存在。");
			return null;
		}
		
		printResult("success");
		return null;
	}

	public String loadRoleClass() throws Exception{
		if((!judgeCallRight("",SYS_MANAGE_RIGHT)&&(!judgeCallRight("",SYS_MANAGE_RIGHT_USER)))){			
			return "noright";
		}	
		if(CommonUtils.isEmpty(id,true)){
			return "noright";
		}
		
		RoleClassBD bd = new RoleClassBD();
		RoleClassVO po = bd.loadRoleClassVO(new Long(id));
		// Rebuilds scopeIds by plain concatenation in user, org, group order, with no separator
		// added and empty parts skipped.
		scopeIds = !CommonUtils.isEmpty(po.getScopeUserIds()) ? po.getScopeUserIds() : "";
		scopeIds += !CommonUtils.isEmpty(po.getScopeOrgIds()) ? po.getScopeOrgIds() : "";
		scopeIds += !CommonUtils.isEmpty(po.getScopeGroupIds()) ? po.getScopeGroupIds() : "";
		setClassVO(po);
		return "loadRoleClass";
	 }
	 
	public String modifyRoleClass()throws Exception{
		if((!judgeCallRight("",SYS_MANAGE_RIGHT)&&(!judgeCallRight("",SYS_MANAGE_RIGHT_USER)))){			
			return "noright";
		}
		classVO.setCreateOrgId(CommonUtils.getSessionOrgId(request));
		classVO.setCreateUserId(CommonUtils.getSessionUserId(request));
		classVO.setDomainId(CommonUtils.getSessionDomainId(request));
		
		RoleClassBD bd = new RoleClassBD();
		ConversionString conversionString = new ConversionString(scopeIds);
		String scopeUserIds = conversionString.getUserString();
		String scopeOrgIds = conversionString.getOrgString();
		String scopeGroupIds = conversionString.getGroupString();
		classVO.setScopeUserIds(scopeUserIds);
		classVO.setScopeOrgIds(scopeOrgIds);
		classVO.setScopeGroupIds(scopeGroupIds);
		
		Long result = bd.modifyRoleClassVO(classVO);
		// Same duplicate signal as in saveRoleClass.
		if(result != null && result.longValue() == -2){
			printResult("角色分类已经存在。");
			return null;
		}
		
		printResult("success");
		return null;
    }
	
	public String deleteRoleClass() throws Exception{
		// This check passes "RoleClassAction" as the module code, while the other actions pass "".
		if((!judgeCallRight("RoleClassAction",SYS_MANAGE_RIGHT)&&(!judgeCallRight("RoleClassAction",SYS_MANAGE_RIGHT_USER)))){			
			return "noright";
		}	
		// An empty id ends the request without output.
		if(CommonUtils.isEmpty(id,true)){
			return null;
		}
		
		RoleClassBD bd = new RoleClassBD();
		// A class that checkDataUsed reports as in use is refused before any delete is tried.
		if(bd.checkDataUsed(id)) {
			logger.debug("该角色分类"+id+"已被使用，不能删除。");
			printResult("该角色分类已被使用，不能删除。");
			return null;
		}
		boolean result = bd.deleteRoleClassVO(new Long(id));
		
		// A false result writes nothing.
		if(result){
			printResult("success");
		} 
	
		return null;	  
    }
	
	public String batchDelRoleClass()throws Exception{
		if((!judgeCallRight("",SYS_MANAGE_RIGHT)&&(!judgeCallRight("",SYS_MANAGE_RIGHT_USER)))){			
			return "noright";
		}	
		if(CommonUtils.isEmpty(id)){
			return null;
		}
		RoleClassBD bd = new RoleClassBD();
		
		// The usage check receives the whole id string, so the batch is refused as a whole when
		// RoleClassBD reports use.
		if(bd.checkDataUsed(id)) {
			logger.debug("该角色分类"+id+"已被使用，不能删除。");
			printResult("该角色分类已被使用，不能删除。");
			return null;
		}
		
		boolean result = bd.batchDelRoleClassVO(id);
		if(result){
			printResult("success");
		} 
	
		return null;	
        
    }        
        
    public String listRoleClass() throws Exception{
		logger.debug("查询列表开始");
		
		HttpSession session = request.getSession(true);
		Long domainId = CommonUtils.getSessionDomainId(request);//企业Id
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();		
		// The rights filter defaults to the user-level code.
		String rightCode = SYS_MANAGE_RIGHT_USER;
		if("1".equals(session.getAttribute("sysManager").toString())){	
			rightCode = SYS_MANAGE_RIGHT;		
		}
		int pageSize = CommonUtils.getUserPageSize(request);
		//--- 指定当前页 --- 
		int currentPage = 0;
		if(request.getParameter("startPage")!=null){
			currentPage=Integer.parseInt(request.getParameter("startPage"));
		}

		//--- 指定查询条件 ---
		//要显示的列，必须包括主表的主键，并命名为:主表的表名+Id 
		String viewSQL = "po.id, po.className, po.classDescription, po.sortNo, po.scopeName";
		//主表 as 主表别名，注意主表的主键必须在最前面
		String fromSQL = "com.cytenia.org.vo.rolemanager.RoleClassVO po";
	 	//指定查询条件
		String whereSQL = "where po.domainId="+domainId;
		
		//指定数据权限
		ManagerBD managerBD = new ManagerBD();
		String whereSql = "";
		// getRightWhere builds a condition on the creator org and user columns; the parentheses
		// keep any OR inside it from escaping the domain condition.
		whereSql = managerBD.getRightWhere(userId, orgId, rightCode, "po.createOrgId","po.createUserId");
		whereSQL += " and ("+whereSql+")";
		
	    logger.debug("className:"+className);

		//Map,动态参数
		Map varMap = new HashMap();
        
		// An optional name filter, bound as %className% so that any name containing the text
		// matches.
		if(!CommonUtils.isEmpty(className)){
		
			whereSQL += " and po.className like :className ";
			varMap.put("className", "%"+className+"%");
		}   
		
		String orderBy = " order by ";
		// Sorting by sortNo and then by id keeps rows with equal sortNo in a fixed order across
		// pages.
		orderBy += "po.sortNo, po.id";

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
		String[] arr={"id","className","classDescription","sortNo","scopeName"};
		
		
		JacksonUtil util=new JacksonUtil();
		//使用指定键值,并获取JSON样式表达式
		String json=util.writeArrayJSON(arr,list,"id","RoleClassAction");
		
		// The same pager and data wrapper as the other list actions, for example
		// {pager:{pageCount:2,recordCount:15},data:[...]}.
		json="{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";		
		printResult("success",json);
		logger.debug("查询列表结束");
		return null;
    }
    
	public RoleClassVO getClassVO() {
		return classVO;
	}

	public void setClassVO(RoleClassVO classVO) {
		this.classVO = classVO;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	/**
	 * @return the scopeIds
	 */
	public String getScopeIds() {
		return scopeIds;
	}

	/**
	 * @param scopeIds the scopeIds to set
	 */
	public void setScopeIds(String scopeIds) {
		this.scopeIds = scopeIds;
	}

    
}
