/*
 * Prepares a menu view. It reads the user and organization from the HTTP session, asks ManagerBD
 * whether the user holds one fixed right, and loads the menu through CbdbMenuBD. It then passes
 * the requested expanded node on to the view, which reads the results back through the getters.
 */
package com.cytenia.ezoffice.cbdb.actionsupport;

import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.cbdb.bd.CbdbMenuBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class CbdbMenuAction extends BaseActionSupport {
	private static Logger logger = Logger.getLogger(CbdbMenuAction.class
			.getName());
	private static String MODULE_CODE = "CbdbMenuAction";
	public ManagerBD managerBD = new ManagerBD();
	public CbdbMenuBD cbdbMenuBD = new CbdbMenuBD();

	private Boolean sfjcszqx = false,dbrwqx = false; //是否拥有基础设置权限、待办任务权限；
	private List menuList;

	/**
	 * Any failure inside the try, such as a missing session attribute whose toString throws, is
	 * only logged. Because the right check runs first, a failure there also skips loading the
	 * menu, and menuList keeps its prior value.
	 */
	public String cbdbmenu() {
		logger.debug("cbdbmenu开始");
		try {			
			HttpSession session = request.getSession();
			String userId = session.getAttribute("userId").toString();
			String orgId = session.getAttribute("orgId").toString();
			//判断当前用户是否有基础设置权限
			sfjcszqx=managerBD.hasRight(userId, "rwdb*2106*01");
			logger.debug("当前用户是否拥有基础设置权限》》》》"+sfjcszqx);
			if (userId != null && !userId.equals(""))
				menuList = cbdbMenuBD.getMenuList(userId, orgId);
		} catch (Exception e) {
			logger.debug("cbdbmenu异常" + e.getMessage());
		}
		logger.debug("cbdbmenu结束");

		// Runs outside the try, so the view always gets expNodeCode, with a missing parameter
		// turned into an empty string.
		String expNodeCode = request.getParameter("expNodeCode")==null ? "" : request.getParameter("expNodeCode");
		
		System.out.println("OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO"+expNodeCode);
		
		request.setAttribute("expNodeCode", expNodeCode);
		
		return "cbdbmenu";
	}

	public Boolean getSfjcszqx() {
		return sfjcszqx;
	}

	public void setSfjcszqx(Boolean sfjcszqx) {
		this.sfjcszqx = sfjcszqx;
	}

	public Boolean getDbrwqx() {
		return dbrwqx;
	}

	public void setDbrwqx(Boolean dbrwqx) {
		this.dbrwqx = dbrwqx;
	}

	public List getMenuList() {
		return menuList;
	}

	public void setMenuList(List menuList) {
		this.menuList = menuList;
	}
}
