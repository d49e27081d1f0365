/*
 * Handles the administration actions for portal styles: the list page, JSON paging, add, load,
 * update, delete, enable or disable, and name checks, with all storage handled by PortalStyleBD.
 * po, styleId and searchName are set through their setters before an action method runs. Each
 * method either returns a result name for a page, or writes the response itself and returns null.
 * Most actions first call checkOperateRights; judgeName and judgeEnableStyle skip that check. A
 * successful enable or disable clears PortletFreeMarker's load-template flag.
 */
package com.cytenia.ezoffice.portal.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.portal.bd.PortalStyleBD;
import com.cytenia.ezoffice.portal.freemarker.PortletFreeMarker;
import com.cytenia.ezoffice.portal.po.PortalStylePO;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class PortalStyleAction extends BaseActionSupport{
    
    private static final long serialVersionUID = 1L;
    
    private static Logger logger = Logger.getLogger(PortalStyleAction.class.getName());
    
    /**
     * One PortalStyleBD per action instance, used by every method.
     */
    private PortalStyleBD bd = new PortalStyleBD();
    
    private PortalStylePO po;
    
    /**
     * Holds a single numeric id for load, use and delete, and the id list that batchDelete hands
     * to batchDel unchanged.
     */
    private String styleId;
    
    /**
     * Serves as the substring filter for styleList and as the candidate name for judgeName.
     */
    private String searchName;
    
    public PortalStylePO getPo() {
        return po;
    }

    public void setPo(PortalStylePO po) {
        this.po = po;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    /**
     * 门户样式-进入自定义门户样式管理页
     * @return
     * @throws Exception
     */
     public String list() throws Exception {
        if (!this.checkOperateRights()) { //判断权限
            return "noright";
        }
        return "list";
    }
     
    /**
     * 门户样式-获得自定义门户样式列表
     * @return
     * @throws Exception
     */
     public String styleList() throws Exception {
         if (!this.checkOperateRights()) { //判断权限
             return "noright";
         }
         // The same viewSQL string is passed with the rows to writeArrayJSON, so changing the
         // selected columns also changes the JSON.
         String domainId = CommonUtils.getSessionDomainId(request).toString();
         // 查找的视图
         String viewSQL = "po.styleId, po.name, po.description, po.sortNo, po.status";
         // 查找的from语句
         String fromSQL = "com.cytenia.ezoffice.portal.po.PortalStylePO po";
         // 查找的Where语句
         String whereSQL = "where po.domainId="+domainId;
         // 查找的order语句
         String orderSQL = " order by po.sortNo desc";
         // 查找的变量Map
         Map varMap = new HashMap();
         // The search text is bound as a parameter with wildcards on both sides, e.g. "blue"
         // becomes %blue% and matches any name containing blue.
         if (searchName != null && !"".equals(searchName)) {
             whereSQL = whereSQL + " and po.name like :searchName";
             varMap.put("searchName", "%" + searchName + "%");
         }
         // 创建查找的page
         int pageSize = CommonUtils.getUserPageSize(request);
         // Without startPage the page index stays 0; a non-numeric value makes parseInt throw.
         int currentPage = 0;
         if (request.getParameter("startPage") != null)
             currentPage = Integer.parseInt(request.getParameter("startPage"));
         Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
                 orderSQL);
         page.setPageSize(pageSize);
         page.setCurrentPage(currentPage);
         page.setVarMap(varMap);
         List list = page.getResultList();
         int pageCount = page.getPageCount();
         int recordCount = page.getRecordCount();

         JacksonUtil util = new JacksonUtil();
         String json = util.writeArrayJSON(viewSQL, list);
         // The response has the shape {pager:{pageCount:N,recordCount:M},data:[rows]}, with the
         // counts taken from the same Page that produced the rows.
         json = "{pager:{pageCount:" + pageCount + ",recordCount:"
                 + recordCount + "},data:" + json + "}";
         logger.debug("自定义门户-样式列表数据:\n" + json);
         this.printResult("success", json);

         // Returning null means no result page; the JSON already written is the whole response.
         return null;
     }
     
    /**
     * 门户样式-进入自定义门户样式添加页
     * @return
     * @throws Exception
     */
     public String add() throws Exception {
        if (!this.checkOperateRights()) { //判断权限
            return "noright";
        }
        return "add";
    }
     
    /**
     * 门户样式-保存自定义门户样式信息
     * @return
     * @throws Exception
     */
     public String save() throws Exception {
        if (!this.checkOperateRights()) { //判断权限
            return "noright";
        }
        Date startDate = new Date();
        HttpSession session = request.getSession(true);
        String domainId = CommonUtils.getSessionDomainId(request).toString();
        String userId = session.getAttribute("userId").toString();
        String userOrgId = session.getAttribute("orgId").toString();
        // A missing sort number defaults to 1. Every new style starts with status "0" and the
        // session's domain.
        if (po.getSortNo() == null || po.getSortNo().toString().equals("")) {
            po.setSortNo(new Integer(1));
        } else {
            po.setSortNo(po.getSortNo());
        }
        po.setStatus("0");
        po.setDomainId(Long.valueOf(domainId));
         Long result = bd.save(po);
         // A null result or -2 means failure; nothing is printed then, so the client gets an empty
         // body.
         if (result != null && result.longValue() != -2) {
             printResult("success");
         }
        return null;
    }
     
    /**
     * 门户样式-载入自定义门户样式信息
     * @return
     * @throws Exception
     */
     public String load() throws Exception {
        if (!this.checkOperateRights()) { //判断权限
            return "noright";
        }
        // styleId must be numeric; the loaded po then backs the load page.
        po = bd.load(Long.valueOf(styleId));
        return "load";
    }
     
    /**
     * 门户样式-更新自定义门户样式信息
     * @return
     * @throws Exception
     */
     public String update() throws Exception {
         if (!this.checkOperateRights()) { //判断权限
             return "noright";
         }
         // po is passed on as submitted; unlike save, it gets no default sort number, status or
         // domain here.
         Long result = bd.modify(po);
         if (result != null && result.longValue() != -2) {
             printResult("success");
         }
        return null;
    }

    /**
     * 门户样式-删除自定义门户样式信息(单条)
     * @return
     * @throws Exception
     */
     public String delete() throws Exception {
         if (!this.checkOperateRights()) { //判断权限
             return "noright";
         }
         boolean result = false;
         // Without a styleId nothing is deleted and the response stays empty.
         if (styleId != null)
             result = bd.delete(Long.valueOf(styleId));
         if (result)
             printResult("success");
         return null;
     }

    /**
     * 门户样式-删除自定义门户样式信息(多条)
     * @return
     * @throws Exception
     */
     public String batchDelete() throws Exception {
         if (!this.checkOperateRights()) { //判断权限
             return "noright";
         }
         boolean result = false;
         if(styleId != null)
             result = bd.batchDel(styleId);
         if(result)
             printResult("success");
         return null;
     }
     
    /**
     * 门户样式-校验自定义门户样式的名称是否重复
     * @return
     * @throws Exception
     */
     public String judgeName() throws Exception {
         // Runs without a rights check. The judgeStyleName result is written as plain text, with
         // headers that stop caching so a repeated check is not served a stale answer.
         String result = bd.judgeStyleName(searchName, styleId);
         response.setContentType("text/plain;charSet=UTF-8");
         response.setCharacterEncoding("UTF-8");
         response.setHeader("Pragma", "no-cache");
         response.addHeader("Cache-Control", "no-cache");
         response.addHeader("Cache-Control", "no-store");
         response.setDateHeader("Expires", 0);
         try {
             PrintWriter pw = response.getWriter();
             pw.print(result);
             pw.close();
         } catch (IOException e) {
                e.printStackTrace();
                logger.error("=======[PortalStyleAction][method=judgeName]异常:"+e);
         }
         return null;
     }
     
    /**
     * 门户样式-自定义门户样式的启用或禁用
     * @return
     * @throws Exception
     */
     public String use() throws Exception {
        if (!this.checkOperateRights()) { //判断权限
            return "noright";
        }
        String status = request.getParameter("status");
        // Only a successful status change, meaning a result that is neither null nor -1, clears
        // the load-template flag and prints success.
        Long result = bd.enable(Long.valueOf(styleId), status);
        if(result != null && result.longValue() != -1) {
            PortletFreeMarker.setLoadTemplate(false);
            printResult("success");
        }
        return null;
    }
     
     /**
      * 门户样式-判断是否有启用的模板
      * @return
      * @throws Exception
      */
     public String judgeEnableStyle() throws Exception {

         String result = "";
         // Also runs without a rights check; the judgeEnableStyle text is written with the same
         // no-cache headers as judgeName.
         result = bd.judgeEnableStyle();
         response.setContentType("text/plain;charSet=UTF-8");
         response.setCharacterEncoding("UTF-8");
         response.setHeader("Pragma", "no-cache");
         response.addHeader("Cache-Control", "no-cache");
         response.addHeader("Cache-Control", "no-store");
         response.setDateHeader("Expires", 0);
         try {
             PrintWriter pw = response.getWriter();
             pw.print(result);
             pw.close();
         } catch (IOException e) {
            e.printStackTrace();
            logger.error("[PortalLayoutAction][method=judgeEnablePortal]异常:"+e);
         }
         return null;
     }
     
     /**
      * sysManager is read as text and passes if it contains 1 or 3 anywhere. For example "3" and
      * "13" pass, while "2" fails, and a missing attribute becomes "null", which also fails.
      */
     @Override
     public boolean checkOperateRights() throws Exception {
         HttpSession session = request.getSession(true);
         String sysManager = session != null ? session.getAttribute("sysManager")+"" : "";
         boolean sysRole = false;
         boolean defineRole = false;
         if(sysManager.indexOf("1") >= 0){
             sysRole = true;
             defineRole = true;
         }
         if(sysManager.indexOf("3") >= 0){
             defineRole = true;
         }
         
         if(!sysRole && !defineRole){
             return false;
         }else{
             return true;
         }
     }

}
