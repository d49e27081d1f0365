/*
 * Manages the menu solutions of the session's domain. Each action first requires
 * checkOperateRights, then either names a view or writes a text or JSON reply itself. po and id
 * are set through their setters. menuList pages solutions by sortNo with an optional name search,
 * save stamps creation details from the session, and batchDelete removes a solution only when
 * PortalBD reports it unused.
 */
package com.cytenia.ezoffice.portal.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.portal.bd.PortalBD;
import com.cytenia.ezoffice.portal.po.PortalMenuSetPO;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Portal按菜单方案
 */
public class PortalMenuSetAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(PortalMenuSetAction.class.getName());
	private PortalBD bd = new PortalBD();
	private PortalMenuSetPO po;
	/**
	 * Solution id used by load; batchDelete overwrites it from the request parameter.
	 */
	private String id;
	private String searchName;
	
	public PortalMenuSetPO getPo() {
		return po;
	}

	public void setPo(PortalMenuSetPO po) {
		this.po = po;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public String getSearchName() {
		return searchName;
	}

	public void setSearchName(String searchName) {
		this.searchName = searchName;
	}
	
	/**
	 * 显示菜单方案列表页面
	 * 
	 * @return
	 * @throws Exception
	 */
    public String list() throws Exception {
        if (!checkOperateRights()) {
            return "noright";
        }
        return "list";
    }

	/**
	 * 查询菜单方案列表
	 *
	 */
    public String menuList() throws Exception {
        if (!checkOperateRights()) {
            return "noright";
        }
        // Only solutions in the session's domain are listed.
        String domainId = CommonUtils.getSessionDomainId(request).toString();
        String viewSQL = "po.id, po.solutionName, po.menuShowType, po.sortNo";
        String fromSQL = "com.cytenia.ezoffice.portal.po.PortalMenuSetPO po";
        String whereSQL = "where po.domainId = :domainId";
        String orderSQL = " order by po.sortNo asc";
        
        Map varMap = new HashMap();
        varMap.put("domainId", domainId);
        
        // An empty searchName adds no filter; otherwise it is matched as a substring, e.g. "home"
        // becomes "%home%".
        if (searchName != null && !"".equals(searchName)) {
            whereSQL += " and po.solutionName like :searchName";
            varMap.put("searchName","%" + searchName + "%");
        }
        
        int pageSize = CommonUtils.getUserPageSize(request);
        int currentPage = 0;
        if (request.getParameter("startPage") != null) {
            currentPage = Integer.parseInt(request.getParameter("startPage"));
        }

        Page page = PageFactory.getHibernatePage(viewSQL, fromSQL,whereSQL, orderSQL);
        page.setPageSize(pageSize);
        page.setCurrentPage(currentPage);
        page.setVarMap(varMap);
        
        List list = page.getResultList();
        int pageCount = page.getPageCount();
        int recordCount = page.getRecordCount();

        JacksonUtil jacksonUtil = new JacksonUtil();
        String retStr = jacksonUtil.writeArrayJSON(viewSQL, list);
        // Same pager/data wrapper as the menu list, with each row in viewSQL column order.
        retStr = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + retStr + "}";
        logger.debug("自定义门户-菜单方案列表数据:\n"+retStr);
        printResult("success", retStr);
        return null;
    }


	/**
	 * 添加菜单方案
	 * 
	 * @return
	 * @throws Exception
	 */
	public String add() throws Exception {
	    if (!checkOperateRights()) {
            return "noright";
        }
		return "add";
	}

	/**
	 * 保存菜单方案数据
	 * 
	 * @return
	 * @throws Exception
	 */
	public String save() throws Exception {
		if (!checkOperateRights()) {
			return "noright";
		}
		Date currentTime = new Date();
		HttpSession session = request.getSession(true);
        String domainId = CommonUtils.getSessionDomainId(request).toString();
        // userId and orgId must be in the session; toString on a missing one throws
        // NullPointerException.
        String userId = session.getAttribute("userId").toString();
        String orgId = session.getAttribute("orgId").toString();
		// A null sortNo becomes 1; a given value is kept.
		if (po.getSortNo() != null) {
			po.setSortNo(po.getSortNo());
		} else {
			po.setSortNo(new Integer(1));
		}
		//记录操作信息
		po.setCreateOrgId(Long.valueOf(orgId));
		po.setCreateUserId(Long.valueOf(userId));
		po.setCreateDate(currentTime);
		po.setDomainId(Long.valueOf(domainId));
		
		// "1" reports success and "-1" a duplicate name; any other result writes nothing.
		String result = bd.savePortalMenuSetPO(po);
		if(result.equals("1")){
			printResult("success");
		} else if(result.equals("-1")){
			printResult("名称重复，请重新填写！");
		}
		return null;
	}

	/**
	 * 编辑菜单方案数据
	 * 
	 * @return
	 * @throws Exception
	 */
	public String load() throws Exception {
	    if (!checkOperateRights()) {
            return "noright";
        }
		po = bd.loadPortalMenuSetPO(id);
		return "load";
	}

	/**
	 * 更新菜单方案数据
	 * 
	 */
	public String update() throws Exception {
		if (!checkOperateRights()) {
			return "noright";
		}
	    // Same result codes as save; the creation fields are not stamped again.
	    String result = bd.updatePortalMenuSetPO(po);
        if(result.equals("1")){
            printResult("success");
        } else if(result.equals("-1")){
            printResult("名称重复，请重新填写！");
        }
		return null;
	}

	/**
	 * 删除菜单方案
	 * 
	 * @return
	 * @throws Exception
	 */
	public String batchDelete() throws Exception {
	    if (!checkOperateRights()) {
            return "noright";
        }
		String result = "";
		// id comes from the request parameter and replaces any value set earlier; without it
		// nothing is deleted or written.
		id = request.getParameter("id");
		if (id != null) {
	        String judgeStr = bd.judgeMenuSetUsed(id);
	        if("1".equals(judgeStr))//方案被使用
	        {
	           printResult("该菜单方案已被使用，不能删除！");
	        }else{//方案没有被使用
			    result = bd.removePortalMenuSetPO(id); 
			}
		}
		// result stays empty when the solution is in use, so only a "success" string from removal
		// writes success.
		if (result.equals("success")) {
			printResult("success");
		}
		return null;
	}
	
	/**
     * 根据操作员三员权限验证权限
     * 
     * @throws Exception
     */
    @Override
    public boolean checkOperateRights() throws Exception {
        // Same rule as the menu action: sysManager text containing "1" or "3" grants access, and
        // anything else, including a missing attribute, is refused.
        HttpSession session = request.getSession(true);
        String isManager = session != null ? session.getAttribute("sysManager")+ "" : "";
        boolean isSys = false;
        boolean isSecu = false;
        
        if(isManager.indexOf("1") >= 0){
        	isSys = true;
        	isSecu = true;
        }
        
        if(isManager.indexOf("3")>=0){
        	isSecu = true;
        }
        
        if(!isSys && !isSecu){
        	return false;
        }
        
        return true;
    }
}
