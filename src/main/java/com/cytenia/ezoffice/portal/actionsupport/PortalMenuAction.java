/*
 * Serves the admin screens for the portal menus of one menu solution. Every management method
 * first checks operator rights, then either returns a view name with request attributes prepared,
 * or writes a JSON or text reply and returns null. The solutionId, id, search and filter fields
 * are set through their setters before a method runs, and po carries the menu being saved or
 * shown. add and load build an indented list of all menus plus the siblings used for placement,
 * and save and update pass the chosen position to PortalBD.saveMenu. The JSON helpers build their
 * strings by hand for select-list widgets.
 */
package com.cytenia.ezoffice.portal.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.information.common.util.InfoUtils;
import com.cytenia.ezoffice.portal.bd.PortalBD;
import com.cytenia.ezoffice.portal.bd.PortletBD;
import com.cytenia.ezoffice.portal.po.MenuPO;
import com.cytenia.ezoffice.portal.po.PortalMenuPO;
import com.cytenia.ezoffice.portal.po.PortalMenuSetPO;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Portal menu
 */
public class PortalMenuAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(PortalMenuAction.class
			.getName());
	/**
	 * Single PortalBD used by every operation here; it can be replaced through setBd.
	 */
	private PortalBD bd = new PortalBD();
	private PortalMenuPO po;
	private String id;
	private String searchName;
	private String menuType;
	private String status;
	private String solutionId;
	/**
	 * load fills this from getSortMenu, while save and update read their own local sort from the
	 * request instead of this field.
	 */
	private String sort;
    
    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

	/** getter and setter **/
	public PortalMenuPO getPo() {
		return po;
	}

	public void setPo(PortalMenuPO po) {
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
	
	public String getMenuType() {
		return menuType;
	}

	public void setMenuType(String menuType) {
		this.menuType = menuType;
	}
    
    public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSolutionId() {
		return solutionId;
	}

	public void setSolutionId(String solutionId) {
		this.solutionId = solutionId;
	}

	public PortalBD getBd() {
		return bd;
	}

	public void setBd(PortalBD bd) {
		this.bd = bd;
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
	 * 获取菜单方案列表数据
	 * 
	 * @return
	 * @throws Exception
	 */
	public String menuList() throws Exception {
	    if (!checkOperateRights()) {
            return "noright";
        }
	    
        // writeArrayJSON is given this same string, so the column order here is also the field
        // order of each JSON row.
        String viewSQL = " po.id,po.name,po.menuType,po.menuId,po.status,po.linkUrl,po.linkType,po.sortNo,po.solutionPO.solutionName,po.menuLevel ";
        String fromSQL = " com.cytenia.ezoffice.portal.po.PortalMenuPO po ";
        String whereSQL = " where po.solutionPO.id = :solutionId ";
        String orderSQL = " order by po.menuIdStr asc";
        Map map = new HashMap();
        map.put("solutionId", solutionId);
        
        // An empty searchName adds no filter; otherwise the name is matched as a substring, e.g.
        // "news" becomes "%news%".
        if (searchName != null && !"".equals(searchName)) {
            whereSQL += " and po.name like :searchName";
            map.put("searchName", "%" + searchName + "%");
        }
        
        // "-1" means all types; any other value, even an empty one, is matched with like between
        // wildcards.
        if (menuType != null && !"-1".equals(menuType)) {
            whereSQL += " and po.menuType like :menuType";
            map.put("menuType", "%"+menuType+"%");
        }        
        
        if (status != null && !"-1".equals(status)) {
            whereSQL += " and po.status like :status";
            map.put("status", "%"+status+"%");
        }

        int userPageSize = CommonUtils.getUserPageSize(request);
        int currentPage = 0;
        // startPage is optional and defaults to 0; a non-numeric value makes parseInt throw out of
        // this method.
        if (request.getParameter("startPage") != null) {
            currentPage = Integer.parseInt(request.getParameter("startPage"));
        }

        Page hibernatePage = PageFactory.getHibernatePage(viewSQL, fromSQL,
                whereSQL, orderSQL);
        hibernatePage.setPageSize(userPageSize);
        hibernatePage.setCurrentPage(currentPage);
        hibernatePage.setVarMap(map);
        
        List resultList = hibernatePage.getResultList();
        // Index 9 of each row is po.menuLevel in the viewSQL column order.
        resultList = InfoUtils.dealChannelName(resultList, 9);

        int pageCount = hibernatePage.getPageCount();
        int recordCount = hibernatePage.getRecordCount();

        JacksonUtil jacksonUtil = new JacksonUtil();
        String retResult = jacksonUtil.writeArrayJSON(viewSQL, resultList);
        // Wraps the rows with the paging counts, e.g.
        // {pager:{pageCount:2,recordCount:15},data:[...]}; these keys are written unquoted.
        retResult = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + retResult + "}";
        logger.debug("自定义门户-菜单方案列表数据:\n"+retResult);
        printResult("success", retResult);
        // Returns null after writing the reply, instead of naming a view.
        return null;
    }


	/**
	 * 添加菜单
	 * 
	 * @return
	 * @throws Exception
	 */
	public String add() throws Exception {
	    if (!checkOperateRights()) {
            return "noright";
        }
		String menuLevel = "";// 所有菜单(一级、二级、三级、四级......)
		List memuList = bd.getAllMenu(menuLevel, solutionId);
		if (memuList != null && memuList.size() > 0) {
			String str = null;
			for (int i = 0; i < memuList.size(); i++) {
				PortalMenuPO pp = (PortalMenuPO) memuList.get(i);
				// Each name gets level minus one full-width spaces so the flat list reads as a
				// tree, e.g. level 3 gets two. getMenuLevel must be non-null. The names are
				// changed in place on the returned objects.
				int level = Integer.parseInt(pp.getMenuLevel().toString());
				str = "";
				if (level > 1) {
					for (int j = 1; j < level; j++) {
						str += "　";
					}
				}
				pp.setName(str + pp.getName());
			}
		}
		request.setAttribute("memuList", memuList);

		// 同级菜单的排序
		String level = "1";
		// The first sort choices offered are the level-1 menus of the solution.
		List sortList = bd.getMenuByMenuLevel(level, solutionId);
		request.setAttribute("sortList", sortList);

		// 初始化默认有效
		PortalMenuPO p = new PortalMenuPO();
		p.setStatus("0");
		setPo(p);
		return "add";
	}

	/**
	 * 保存菜单
	 * 
	 * @return
	 * @throws Exception
	 */
	public String save() throws Exception {
		if (!checkOperateRights()) {
			return "noright";
		}
		// sortMenu is the sibling that the before-or-after choice in sort is measured from.
		String sortMenu = request.getParameter("sortMenu");
		logger.debug("sortMenu---------------"+sortMenu);
		String sort = request.getParameter("sort");// 同级菜单中在当前菜单的前面还是后面添加菜单
		PortalMenuSetPO pmsPO = bd.loadPortalMenuSetPO(solutionId);
		// Links the menu to its solution before the level is worked out and the menu is saved.
		po.setSolutionPO(pmsPO);

		// Parent id 0 marks a top-level menu at level 1. Otherwise the level is the parent's plus
		// one, e.g. a parent at level 2 gives 3, and a missing parent or a null parent level gives
		// 1.
		if (po.getParentId()!=null && po.getParentId().toString().equals("0")) {
			po.setMenuLevel(new Integer("1"));
		} else {
			PortalMenuPO parentPo = bd.loadMenu(po.getParentId().longValue());
			int menuLevel = 0;
			if (parentPo != null) {
				if (parentPo.getMenuLevel() != null) {
					menuLevel = parentPo.getMenuLevel();
				}
			}
			po.setMenuLevel(menuLevel + 1);
		}
		
		Long result = bd.saveMenu(po, sortMenu, sort,solutionId);
		logger.debug("result---------------"+result);
		// A null result or -2 writes nothing, so the caller gets no "success".
		if (result != null && result.longValue() != -2) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 编辑菜单
	 * 
	 * @return
	 * @throws Exception
	 */
	public String load() throws Exception {
	    if (!checkOperateRights()) {
            return "noright";
        }
		// id is required here; Long.valueOf throws on a null or non-numeric value.
		po = bd.loadMenu(Long.valueOf(id));
		String menuLevel = "";// 所有菜单(一级、二级、三级、四级......)
		List memuList = bd.getAllMenu(menuLevel, solutionId);
		if (memuList != null && memuList.size() > 0) {
			String str = null;
			for (int i = 0; i < memuList.size(); i++) {
				PortalMenuPO pp = (PortalMenuPO) memuList.get(i);
				int level = Integer.parseInt(pp.getMenuLevel().toString());
				str = "";
				if (level > 1) {
					for (int j = 1; j < level; j++) {
						str += "　";
					}
				}
				pp.setName(str + pp.getName());
			}
		}
		request.setAttribute("memuList", memuList);

		// 当前所在层级同级菜单的排序
		List sortList = bd.getMenuByMenuLevel(po.getMenuLevel().toString(), solutionId);
		if (sortList!=null && sortList.size()>0) {
			String str = null;
			for (int i = 0; i < sortList.size(); i++) {
				PortalMenuPO pp = (PortalMenuPO) sortList.get(i);
				if (pp.getId() != null && pp.getId().equals(po.getId())) {
					sortList.remove(pp);
				}
			}
		}
		
		request.setAttribute("sortList", sortList);

		// 同级菜单中在当前菜单的前面还是后面
		String[] arr = bd.getSortMenu(po.getParentId().toString(), po.getSortNo().toString(),solutionId);
		request.setAttribute("sortMenu", arr[0]);
		request.setAttribute("sort", arr[1]);
		sort = arr[1];
		return "load";
	}
	
	/**
	 * 更新菜单
	 * @return
	 */
	public String update() throws Exception {
		if (!checkOperateRights()) {
			return "noright";
		}
		String sortMenu = request.getParameter("sortMenu");
		// This local shadows the sort field, so only the request value reaches saveMenu.
		String sort = request.getParameter("sort");// 同级菜单中在当前菜单的前面还是后面添加菜单
		PortalMenuSetPO pmsPO = bd.loadPortalMenuSetPO(solutionId);
		po.setSolutionPO(pmsPO);
		// Unlike save, the menu level is not recalculated here; po's menuLevel is saved as
		// submitted.
		Long result = bd.saveMenu(po, sortMenu, sort,solutionId);
		if (result != null && result.longValue() != -2) {
			printResult("success");
		}
		return null;
	}
	
	/**
	 * 删除菜单
	 * @return
	 * @throws Exception
	 */
	public String batchDelete() throws Exception {
	    if (!checkOperateRights()) {
            return "noright";
        }
		// The id string goes whole to batchDelMenu; nothing is written when it returns false.
		if (bd.batchDelMenu(id)) {
			printResult("success");
		}
		return null;
	}
	
	/**
	 * 根据parentId获取子栏目
	 * @return
	 */
	public String getChildMenu() {
		String parentId = request.getParameter("parentId");
		String id = request.getParameter("id");
		// Children of parentId, minus the menu named by id, go out as an id/name JSON array.
		List list = bd.getChildMenu(parentId);
		printJsonResult(poListToJson(list,id));
		logger.debug("ID="+parentId+"的子菜单："+poListToJson(list,id));
		return null;
	}
	
	public String getJson() throws Exception{
		String type = request.getParameter("type");
		String menuId = request.getParameter("menuId");

		// Menus are looked up only within the session's domain.
		String domainId = CommonUtils.getSessionDomainId(request).toString();
		List list = new ArrayList();
		// With no type, the list stays empty and the reply is just [].
		if(!CommonUtils.isEmpty(type)){
			list = bd.getMenu(type, Long.valueOf(domainId));
		}
		printJsonResult(listToJson(list,menuId));
		logger.debug("栏目："+listToJson(list,menuId));
		return null;
	} 
	
	/**
	 * Rows are Object[] of id, name and an optional level, which indents the name as in the menu
	 * tree. A first pass checks whether selected equals any row id. If it matches none, or is
	 * empty, the first row is marked selected instead, e.g. ids 5 and 7 with selected "9" mark 5,
	 * and with "7" mark 7.
	 */
	public String listToJson(List list, String selected){
		boolean flag = false;
		for(int i=0; i<list.size(); i++){
			Object[] arr = (Object[])list.get(i);
			if(CommonUtils.isEmpty(selected)){
				continue;
			}else{
				if(arr[0].toString().equals(selected)){
					flag = true;
				}
			}
		}
		
		String sb = "[";
		for(int i=0; i<list.size(); i++){
			sb+="{";
			Object[] arr = (Object[])list.get(i);
			String str = "";
			if(arr.length > 2){
				int level = Integer.parseInt(arr[2].toString());
				str = "";
				if(level>1){
					for(int j=1; j<level; j++){
						str+="　";
					}
				}
			}
			sb+="\"id\":\""+arr[0]+"\",\"name\":\""+str+arr[1]+"\"";
			if(!flag && i==0){
				sb+=",\"selected\":true";
			}
			if(!CommonUtils.isEmpty(selected)){
				if(arr[0].toString().equals(selected)){
					sb+=",\"selected\":true";
				}
			}
			if(i!=list.size()-1){
				sb+="},";
			}
			else {
				sb+="}";
			}
		}
		sb+="]";
		return sb;
	}
	
	/**
	 * Leaves out the PortalMenuPO whose id equals the given id, and keeps every item when id is
	 * empty. A comma is added only once an entry has been written, so skipping the first item
	 * still separates the rest correctly.
	 */
	public String poListToJson(List list, String id){
		String sb = "[";
		for(int i=0; i<list.size(); i++){
			PortalMenuPO po = (PortalMenuPO)list.get(i);
			if(CommonUtils.isEmpty(id)){
				
			}else{
				if(po.getId().toString().equals(id)){
					continue;
				}
			}
			if(!sb.equals("[")){
				sb+=",";
			}
			sb+="{";
			sb+="\"id\":\""+po.getId().toString()+"\",\"name\":\""+po.getName()+"\"";
			sb+="}";
		}
		sb+="]";
		return sb;
	}
	
	/**
	 * 菜单切换器
	 * 
	 * @return
	 */
	public String changeMenu(){
		String outMenuId = request.getParameter("outMenuId");
        String inboxMenuId = request.getParameter("inboxMenuId");
        String userId = CommonUtils.getSessionUserId(request).toString();
        PortletBD pBD = new PortletBD();

        // Reuses the user's saved MenuPO when one exists and otherwise starts a new one, then sets
        // both menu ids from the request.
        MenuPO po = pBD.getChangeMenu(userId);
        if (po == null) {
            po = new MenuPO();
        }
        po.setUserId(userId);
        po.setOutMenuId(outMenuId);
        po.setInboxMenuId(inboxMenuId);

        String result = pBD.changeMenu(po);
        response.setContentType("text/plain;charSet=UTF-8");
        response.setCharacterEncoding("UTF-8");
        // 禁止该页面缓存
        response.setHeader("Pragma", "no-cache");
        response.addHeader("Cache-Control", "no-cache");
        response.addHeader("Cache-Control", "no-store");
        response.setDateHeader("Expires", 0);
        logger.debug("result:"+result);
        try {
            PrintWriter printWriter = response.getWriter();
            printWriter.print(result);
            printWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
            logger.error("[PortalMenuAction][method=changeMenu]异常:"+e);
        }
        return null;
	}
	
	/**
	 * 获取已有菜单的列数
	 * 
	 */
	public String getSetMenus(){
		// In this method the id field carries a solution id.
		String solutionId = id;
		int setMenus = 1;
		if(solutionId!=null && !"".equals(solutionId))
		{
			// The reply is one more than the number of menus returned for the solution, e.g. 3
			// gives 4; an empty id gives 1.
			int num = bd.getAllYJMenuBySolutionId(solutionId).size();
			setMenus = setMenus+Integer.valueOf(num);
		}
		response.setContentType("text/plain;charSet=UTF-8");
        response.setCharacterEncoding("UTF-8");
        // 禁止该页面缓存
        response.setHeader("Pragma", "no-cache");
        response.addHeader("Cache-Control", "no-cache");
        response.addHeader("Cache-Control", "no-store");
        response.setDateHeader("Expires", 0);
        logger.debug("result:"+setMenus);
        try {
            PrintWriter printWriter = response.getWriter();
            printWriter.print(setMenus);
            printWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
            logger.error("[PortalMenuAction][method=getSetMenus]异常:"+e);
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
        // Access is granted when the session's sysManager value, turned into text, contains "1" or
        // "3", e.g. "13" passes and "2" fails. A missing attribute becomes "null" and is refused.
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
