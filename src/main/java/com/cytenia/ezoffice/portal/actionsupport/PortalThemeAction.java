/*
 * Serves the admin screens for portal themes, each tied to one header record and one footer
 * record. Every action except list starts with checkOperateRights. themeList shows a user only the
 * rows their ManagerBD rights allow, unless they hold the system-manager right. save and update
 * run the duplicate-name check before they build anything; when it passes, they attach header and
 * footer stubs made from the headerId and footerId fields. batchDelete refuses while a layout
 * still uses the theme, and a successful save writes an operation log entry.
 */
package com.cytenia.ezoffice.portal.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.portal.bd.PortalBD;
import com.cytenia.ezoffice.portal.bd.PortalTemplateBD;
import com.cytenia.ezoffice.portal.po.PortalHeaderFooterPO;
import com.cytenia.ezoffice.portal.po.PortalThemePO;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class PortalThemeAction extends BaseActionSupport {
     private static final long serialVersionUID = 1L;
     private static Logger logger = Logger.getLogger(PortalThemeAction.class.getName());
     
     private PortalThemePO themePO;
     
     /**
      * One PortalBD serves every action and the framework can replace it through setPortalBD; load
      * also creates a second, local instance.
      */
     private PortalBD portalBD = new PortalBD();
     
     private String themeId;
     private String headerId;
     private String footerId;
     private String status;
     private String skinDir;
     private String searchName;
     
     public String getSkinDir() {
          return skinDir;
     }
     
     public void setSkinDir(String skinDir) {
          this.skinDir = skinDir;
     }
     
     public String getStatus() {
          return status;
     }
     
     public void setStatus(String status) {
          this.status = status;
     }
     
     public String getSearchName() {
          return searchName;
     }
     
     public void setSearchName(String searchName) {
          this.searchName = searchName;
     }
     
     public String getHeaderId() {
          return headerId;
     }
     
     public void setHeaderId(String headerId) {
          this.headerId = headerId;
     }
     
     public String getFooterId() {
          return footerId;
     }
     
     public void setFooterId(String footerId) {
          this.footerId = footerId;
     }
     
     public String getThemeId() {
          return themeId;
     }
     
     public void setThemeId(String themeId) {
          this.themeId = themeId;
     }
     
     public PortalBD getPortalBD() {
          return portalBD;
     }
     
     public void setPortalBD(PortalBD portalBD) {
          this.portalBD = portalBD;
     }
     
     public PortalThemePO getThemePO() {
          return themePO;
     }
     
     public void setThemePO(PortalThemePO themePO) {
          this.themePO = themePO;
     }
     
     /**
      * Only returns the view name with no rights check; the rows come from themeList, which does
      * check.
      */
     public String list() {
          return "list";
     }
     
     public String themeList() throws Exception {
          logger.debug("查询自定义门户-主题列表数据开始");
          if (!checkOperateRights()) {
               return "noright";
          } else {
               HttpSession session = request.getSession(true);
               String userId = session.getAttribute("userId").toString();
               String orgId = session.getAttribute("orgId").toString();
               String domainId = CommonUtils.getSessionDomainId(request).toString();
               ManagerBD mbd = new ManagerBD();
               boolean isSystemManager = false;
               // A user who holds right "00*01*01" sees every theme in the domain. Other users are
               // limited by the clause that getRightFinalWhere builds for right "00*01*03" over
               // the creator org and creator user columns.
               if (mbd.hasRight(userId, "00*01*01")) {
                    isSystemManager = true;
               }
               String where = mbd.getRightFinalWhere(userId, orgId, "00*01*03",
                    "po.createOrgId", "po.createUserId");
               where = (isSystemManager == true) ? "1=1" : where;
               
               String viewSQL = " po.themeId, po.themeName, po.description, po.status, po.sortNo ";
               String fromSQL = " from com.cytenia.ezoffice.portal.po.PortalThemePO po";
               // The rights clause sits inside parentheses so that an OR within it cannot escape
               // the domain filter; a clause "a or b" becomes "po.domainId = :domainId and (a or
               // b)".
               String whereSQL = " where po.domainId = :domainId and (" + where + ")";
               String orderSQL = " order by po.sortNo, po.createDate desc";
               Map varMap = new HashMap();
               // The domain id is bound as the String taken from the session, not as a Long.
               varMap.put("domainId", domainId);
               if (searchName != null && !"".equals(searchName)) {
                    whereSQL += " and po.themeName like :searchName";
                    varMap.put("searchName", "%" + searchName + "%");
               }
               int pageSize = CommonUtils.getUserPageSize(request);
               int currentPage = 0;
               if (request.getParameter("startPage") != null) {
                    // A missing startPage leaves page 0; a non-numeric value throws
                    // NumberFormatException.
                    currentPage = Integer.parseInt(request
                         .getParameter("startPage"));
               }
               Page page = PageFactory.getHibernatePage(viewSQL, fromSQL,
                    whereSQL, orderSQL);
               page.setPageSize(pageSize);
               page.setCurrentPage(currentPage);
               page.setVarMap(varMap);
               List list = page.getResultList();
               int pageCount = page.getPageCount();
               int recordCount = page.getRecordCount();
               JacksonUtil util = new JacksonUtil();
               // The same column string drives both the query and the JSON writer, so the two
               // change together.
               String json = util.writeArrayJSON(viewSQL, list);
               json = "{pager:{pageCount:" + pageCount + ",recordCount:"
                    + recordCount + "},data:" + json + "}";
               logger.debug("自定义门户-主题列表数据:\n" + json);
			   printResult("success", json);
               logger.debug("查询自定义门户-主题列表数据结束");
               return null;
          }
     }
     
     public String add() throws Exception {
          if (!checkOperateRights()) {
               return "noright";
          } else {
               String domainId = CommonUtils.getSessionDomainId(request)
                    .toString();
               // The add form gets two lists from getHeaderFooter, fetched with "0" and "1" and
               // stored as headerList and footerList.
               request.setAttribute("headerList", portalBD.getHeaderFooter("0",
                    Long.valueOf(domainId)));
               request.setAttribute("footerList", portalBD.getHeaderFooter("1",
                    Long.valueOf(domainId)));
               return "add";
          }
     }
     
     public String save() throws Exception {
          if (!checkOperateRights()) {
               return "noright";
          }
          Date startDate = new Date();
          HttpSession session = request.getSession(true);
          // userId and orgId must be in the session; a missing one throws NullPointerException.
          String userId=session.getAttribute("userId").toString();
          String orgId=session.getAttribute("orgId").toString();
          String domainId = CommonUtils.getSessionDomainId(request).toString();
          // save passes null where update passes themeId. A true result means the name is taken:
          // the duplicate-name message is printed and nothing is stored.
          boolean flag = portalBD.judgeThemeName(themePO.getThemeName(), null);
          if (flag) {
               printResult("主题名称重复！");
          } else {
              themePO.setDomainId(Long.valueOf(domainId));
              themePO.setCreateDate(startDate);
              themePO.setCreateOrgId(Long.valueOf(orgId));
              themePO.setCreateUserId(Long.valueOf(userId));
              
              // Only the id is set on each header and footer object, so the theme is linked to
              // existing records by id. headerId and footerId must be numeric, or Long.valueOf
              // throws.
              PortalHeaderFooterPO hpo = new PortalHeaderFooterPO();
              hpo.setId(Long.valueOf(headerId));
              themePO.setHeaderPO(hpo);
              PortalHeaderFooterPO fpo = new PortalHeaderFooterPO();
              fpo.setId(Long.valueOf(footerId));
              themePO.setFooterPO(fpo);
              
              boolean result = portalBD.saveTheme(themePO);
              if (result) {
                   printResult("success");
                   // The log entry, with operation type "1", is written only after saveTheme
                   // reports success.
                   log(session, startDate, "1", themePO.getThemeName());
              }
          }
          return null;
     }
     
	public String load() throws Exception {
		if (!checkOperateRights()) {
			return "noright";
		} else {
			String domainId = CommonUtils.getSessionDomainId(request)
					.toString();
			PortalTemplateBD tbd = new PortalTemplateBD();
			// The edit view also gets templateList, which add does not provide.
			request.setAttribute("templateList", tbd.getTemplateList(domainId));
			PortalBD pbd = new PortalBD();
			request.setAttribute("headerList", pbd.getHeaderFooter("0",
					Long.valueOf(domainId)));
			request.setAttribute("footerList", pbd.getHeaderFooter("1",
					Long.valueOf(domainId)));
			// themeId must be numeric; the record's header and footer must both be set, or the
			// next two lines throw NullPointerException.
			themePO = portalBD.loadPortalThemePO(new Long(themeId));
			// Copies the linked ids, status and skin directory into fields so the edit form can
			// show the current values.
			headerId = themePO.getHeaderPO().getId().toString();
			footerId = themePO.getFooterPO().getId().toString();
			status = themePO.getStatus();
			skinDir = themePO.getSkinDir();
			return "load";
		}
	}
     
     public String update() throws Exception {
          if (!checkOperateRights()) {
               return "noright";
          }
          // Passes the current themeId here, where save passes null.
          boolean flag = portalBD.judgeThemeName(themePO.getThemeName(), themeId);
          if (flag) {
               printResult("主题名称重复！");
          } else {
			  // Re-links header and footer from the submitted ids in the same way as save; update
			  // sets no domain or creator fields.
			  PortalHeaderFooterPO hpo = new PortalHeaderFooterPO();
			  hpo.setId(Long.valueOf(headerId));
			  themePO.setHeaderPO(hpo);
			  PortalHeaderFooterPO fpo = new PortalHeaderFooterPO();
			  fpo.setId(Long.valueOf(footerId));
			  themePO.setFooterPO(fpo);
              
               // Unlike save, a successful update writes no log entry.
               boolean result = portalBD.updateTheme(themePO);
               if (result) {
                    printResult("success");
               }
          }
          return null;
     }
     
     public String batchDelete() throws Exception {
          if (!checkOperateRights()) {
               return "noright";
          } else {
               // Any non-empty layout name blocks deletion, and the printed message names that
               // layout; only null or "" lets batchDeleteTheme run.
               String layoutName = portalBD.getLayoutByThemeId(themeId);
               if (layoutName != null && !"".equals(layoutName)) {
                    printResult("该主题正在被" + layoutName + "使用，不能删除！");
               } else {
                    boolean result = portalBD.batchDeleteTheme(themeId);
                    if (result) {
                         printResult("success");
                    }
               }
               return null;
          }
     }
     
     /**
      * 权限验证
      */
     @Override
     public boolean checkOperateRights() throws Exception {
          // The same rule as in the other actions: a sysManager value containing "1" or "3"
          // passes, while a missing value, read as "null", fails.
          HttpSession session = request.getSession(true);
          String sysManager = (session != null) ? (session.getAttribute("sysManager")
               + "") : "";
          //系统管理员权限
          boolean sysRole = false;
          //自定义权限
          boolean defineRole = false;
          
          //如果有系统管理权限，有系统管理员权限，有自定义权限
          if (sysManager.indexOf("1") >= 0) {
               sysRole = true;
               defineRole = true;
          }
          //如果有自定义权限，有自定义权限
          if (sysManager.indexOf("3") >= 0) {
               defineRole = true;
          }
          
          //如果没有系统管理员权限和自定义权限
          if (!sysRole && !defineRole) {
               return false;
          }else{
               return true;
          }
     }
     
     /**
      * Reads userId, userName, orgName, userIP and domainId from the session, so each must be
      * present or toString throws. endDate is taken here, so the logged span runs from the start
      * of save through the successful store.
      */
     private void log(HttpSession session, Date startDate, String operateType, String name) {
          LogBD logBD = new LogBD();
          Date endDate = new Date();
          logBD.log(session.getAttribute("userId").toString(), session
               .getAttribute("userName").toString(), session.getAttribute(
               "orgName").toString(), "system_customportal", "", startDate,
               endDate, operateType, name, session.getAttribute("userIP")
                    .toString(), session.getAttribute("domainId").toString());
          
     }
}
