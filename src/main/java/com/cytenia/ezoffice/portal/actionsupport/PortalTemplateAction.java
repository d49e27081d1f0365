/*
 * Serves the admin screens that list, create, edit and delete portal templates in the logged-in
 * user's domain. Every action except judgeName first calls checkOperateRights and returns the
 * "noright" result when it fails. The framework fills po, templateId and searchName from the
 * request before an action runs. list, add and load return view names. templateList, save, update
 * and batchDelete write their answer to the response through printResult and return null, so no
 * view is rendered. Storage goes through PortalTemplateBD, and the name check goes through
 * PortalBD.
 */
package com.cytenia.ezoffice.portal.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.portal.bd.PortalBD;
import com.cytenia.ezoffice.portal.bd.PortalTemplateBD;
import com.cytenia.ezoffice.portal.po.PortalTemplatePO;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class PortalTemplateAction extends BaseActionSupport{
     private static final long serialVersionUID = 1L;
     private static Logger logger = Logger.getLogger(PortalTemplateAction.class.getName());
     
     /**
      * Shared by save, load, update and batchDelete; list builds its own PortalTemplateBD instead.
      */
     private PortalTemplateBD bd = new PortalTemplateBD();
     
     private PortalTemplatePO po;
     private String templateId;
     private String searchName;
     
     
     public PortalTemplatePO getPo() {
          return po;
     }
     public void setPo(PortalTemplatePO po) {
          this.po = po;
     }
     public String getTemplateId() {
          return templateId;
     }
     public void setTemplateId(String templateId) {
          this.templateId = templateId;
     }
     public String getSearchName() {
          return searchName;
     }
     public void setSearchName(String searchName) {
          this.searchName = searchName;
     }
     
     public String list() throws Exception {
          if (!checkOperateRights()) {
               return "noright";
          } else {
               PortalTemplateBD bd = new PortalTemplateBD();
               // The string of template ids in use for this domain goes to the list view as
               // templateIdUsedStr.
               String templateIdUsedStr = bd.getTemplateUsedList(CommonUtils.getSessionDomainId(request).toString());
               request.setAttribute("templateIdUsedStr", templateIdUsedStr);
               return "list";
          }
     }
     
     /**
      * Builds the HQL pieces for one page of the domain's templates whose delFlag is '0', runs
      * them through a Page, and prints the rows as JSON with the page and record counts.
      */
     public String templateList() throws Exception {
          if (!checkOperateRights()) {
               return "noright";
          }else{
               //1.获取登录人domainId
               String domainId = CommonUtils.getSessionDomainId(request).toString();
               //2.结果列
               String viewSQL = "po.templateId, po.name, po.description, po.sortNo, po.sysFlag";
               //3.From语句
               String fromSQL = "com.cytenia.ezoffice.portal.po.PortalTemplatePO po";
               //4.必须条件
               String whereSQL = "where po.domainId="+domainId+" and po.delFlag = '0' ";
               //5.自定义排序
               String orderSQL = " order by po.sortNo, po.createDate desc";
               //6.获取参数Map
               Map varMap = new HashMap();
               //7.关键字查询
               if (searchName != null && !"".equals(searchName)) {
                    // The name filter is a bound parameter with wildcards on both sides, so it
                    // matches anywhere in the name; searchName "home" binds "%home%".
                    whereSQL += " and po.name like :searchName";
                    varMap.put("searchName", "%" + searchName + "%");
               }
               
               int pageSize = CommonUtils.getUserPageSize(request);
               // With no startPage parameter the page index stays 0; a non-numeric value makes
               // parseInt throw NumberFormatException.
               int currentPage = 0;
               if (request.getParameter("startPage") != null) {
                    currentPage = Integer.parseInt(request.getParameter("startPage"));
               }
               //8.获取分页对象，并带入查询条件
               Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderSQL);
               page.setPageSize(pageSize);
               page.setCurrentPage(currentPage);
               page.setVarMap(varMap);
               List list = page.getResultList();
               int pageCount = page.getPageCount();
               int recordCount = page.getRecordCount();
               JacksonUtil util = new JacksonUtil();
               // The column string used in the query is also handed to the JSON writer, so editing
               // viewSQL changes both the query and the output.
               String json = util.writeArrayJSON(viewSQL, list);
               // Wraps the rows in the pager envelope; with 3 pages and 25 records this gives
               // "{pager:{pageCount:3,recordCount:25},data:[...]}".
               json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
               logger.debug("自定义门户-模板列表数据:\n" + json);
               printResult("success", json);
               return null;
          }
     }
     
     public String add() throws Exception {
          if (!checkOperateRights()) {
               return "noright";
          } else {
               return "add";
          }
     }
     
     public String save() throws Exception {
          if (!checkOperateRights()) {
               return "noright";
          }
          //1.获取session值
          Date date = new Date();
          HttpSession session = request.getSession(true);
          String domainId = CommonUtils.getSessionDomainId(request).toString();
          // The session must hold userId and orgId; if either is missing, toString throws
          // NullPointerException before anything is saved.
          String userId = session.getAttribute("userId").toString();
          String orgId = session.getAttribute("orgId").toString();
          //2.对排序值进行判空
          if (po.getSortNo() == null || po.getSortNo().toString().equals("")) {
               po.setSortNo(new Integer(1));
          } else {
               po.setSortNo(po.getSortNo());
          }
          //3.获取新增时其他信息
          po.setCreateOrgId(Long.valueOf(orgId));
          po.setCreateUserId(Long.valueOf(userId));
          po.setCreateDate(date);
          po.setDelFlag("0");
          po.setDomainId(Long.valueOf(domainId));
          po.setColumns_(9);
          
          // "success" is printed only when the result is non-null and not -2; in any other case
          // the response body stays empty.
          Long result = bd.save(po);
          if (result != null && result != -2) {
               printResult("success");
          }
          return null;
     }
     
     public String load() throws Exception {
          if (!checkOperateRights()) {
               return "noright";
          } else {
               // templateId must parse as a long; the loaded record reaches the load view through
               // getPo.
               po = bd.load(Long.valueOf(templateId));
               return "load";
          }
     }
     
     public String update() throws Exception {
          if (!checkOperateRights()) {
               return "noright";
          }
          // Unlike save, this sets no creator, date, domain or delete flag; po is passed on
          // exactly as bound from the request.
          Long result = bd.modify(po);
          if (result != null && result != -2) {
               printResult("success");
          }
          return null;
     }
     
     public String batchDelete() throws Exception {
          if (!checkOperateRights()) {
               return "noright";
          } else {
               boolean result = false;
               // templateId is passed to batchDel unchanged; when it is null nothing is deleted
               // and nothing is printed.
               if (templateId != null) {
                    result = bd.batchDel(templateId);
               }
               if (result) {
                    printResult("success");
               }
               return null;
          }
     }
     
     /**
      * Has no rights check. It passes searchName and templateId to judgeTempName and prints the
      * returned string as plain text, with no-cache headers so the browser does not reuse an
      * earlier answer.
      */
     public String judgeName() throws Exception {
          PortalBD portalBD = new PortalBD();
          String result = portalBD.judgeTempName(searchName, templateId);
          response.setContentType("text/plain;charSet=UTF-8");
          response.setCharacterEncoding("UTF-8");
          response.setHeader("Pragma", "no-cache");
          response.addHeader("Cache-Control", "no-cache");
          response.addHeader("Cache-Control", "no-store");
          response.setDateHeader("Expires", 0L);
          
          try {
               PrintWriter pw = response.getWriter();
               pw.print(result);
               pw.close();
          } catch (IOException e) {
               e.printStackTrace();
               logger.error("[PortalLayoutAction][method=judgeName]异常:" + e);
          }
          return null;
     }
     
     /**
      * 权限验证
      */
     @Override
     public boolean checkOperateRights() throws Exception {
          // getSession(true) creates a session if there is none, so the empty-string branch is
          // never taken. A missing attribute concatenates to "null", which contains neither digit,
          // so access is denied. Any value containing "1" or "3" passes, for example "13" or "3",
          // while "2" fails. defineRole is set whenever sysRole is, so the result always equals
          // defineRole.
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
}
