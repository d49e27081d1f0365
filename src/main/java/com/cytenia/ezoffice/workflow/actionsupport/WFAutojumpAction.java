/*
 * Serves the list of automatic jump rules. autoList only returns a view name; list does the work.
 * list checks the caller's right, then builds an HQL query over WfAutoJumpPO, filtered by the
 * processName and userName values bound through the setters before it runs. It pages the result
 * and writes a JSON object holding the page counts and row data straight to the response.
 */
package com.cytenia.ezoffice.workflow.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

@SuppressWarnings( { "unchecked", "serial","rawtypes" })
public class WFAutojumpAction extends BaseActionSupport {
    private static Logger logger = Logger.getLogger(WFAutojumpAction.class.getName());
    private String processName;
	private String userName;
    public static final String MODULE_CODE = "WFAutojumpAction";
    // list passes this code to judgeCallRight, and a failed check returns "noright" before any
    // query runs.
    public static final String RIGHT_CODE = "gzlc*01*01";

    public String autoList() {
    	 return "autoList";
    }
    public String list() {
        logger.debug("开始异步取按钮列表数据");

        if (!judgeCallRight("", RIGHT_CODE))
            return "noright";
        HttpServletRequest request = ServletActionContext.getRequest();
        request.getSession();
        int pageSize = CommonUtils.getUserPageSize(request);
        String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
        String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
        // Paging starts at 0 when startPage is absent; a non-numeric startPage makes
        // Integer.parseInt throw NumberFormatException.
        int currentPage = 0;
        if (request.getParameter("startPage") != null) {
            currentPage = Integer.parseInt(request.getParameter("startPage"));
        }
        // The same column string is handed to writeArrayJSON at the end, so editing it changes
        // both the query and the JSON output.
        String viewSQL = " po.processName ,po.jumpTitle ,po.cureActivityName,po.userName,po.nextActivityName, po.receiveName,po.id ";
        String fromSQL = " com.cytenia.ezoffice.workflow.po.WfAutoJumpPO   po";            
            
        // The always-true "1=1" lets each optional filter be appended as " and ..." no matter
        // which filters apply.
        String whereSQL = " where 1=1  ";
        String order = " order by po.id desc ";

        Map varMap = new HashMap();
        List list = null;
        // The literal text "null" counts as no value; a real value is wrapped in % for substring
        // matching, so "leave" becomes "%leave%".
        if (processName != null && !processName.equals("null")&& !processName.equals("")) {
        	whereSQL += " and  po.processName  like :processName ";
            varMap.put("processName", "%" + processName + "%");
        }
        if (userName != null && !userName.equals("null")&& !userName.equals("")) {
            whereSQL += " and  po.userName  like :userName ";
            varMap.put("userName", "%" + userName + "%");
        } 
        		
        // 排序字段和方向直接拼入语句，只接受字段名和 asc/desc
        if (orderByFieldName != null && !"".equals(orderByFieldName) && orderByFieldName.matches("\\w+")
                && orderByType.matches("(?i)(asc|desc)?")) {
            // For example, orderByFieldName=processName with orderByType=asc gives " order by
            // po.processName asc". A blank type also passes the pattern and leaves the database's
            // default direction; anything that fails keeps "po.id desc".
            order = " order by po." + orderByFieldName + " " + orderByType;
        }
        Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
        page.setPageSize(pageSize);
        page.setCurrentPage(currentPage);
        page.setVarMap(varMap);
        list = page.getResultList();
        int pageCount = page.getPageCount();
        int recordCount = page.getRecordCount();
        JacksonUtil jsonutil = new JacksonUtil();
        String json = jsonutil.writeArrayJSON(viewSQL, list, "id", "WFAutojumpAction");
        // This yields text such as {pager:{pageCount:3,recordCount:25},data:[...]} with unquoted
        // keys. The method returns null because printResult has already written the response, so
        // no view is rendered.
        json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
        printResult("success", json);
        logger.debug("结束异步取按钮列表数据");
        return null;
    }
	public String getProcessName() {
		return processName;
    }
    public void setProcessName(String processName) {
		this.processName = processName;
    }
	public String getUserName() {
		return userName;
    }
	public void setUserName(String userName) {
		this.userName = userName;
    }
    
    
}
