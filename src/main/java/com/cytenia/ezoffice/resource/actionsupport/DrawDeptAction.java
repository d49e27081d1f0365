/*
 * Web action for a user's draw-department records, each tying a name and remark to a stock. list,
 * add and findDrawDept prepare pages, and each first loads the stocks the user manages into the
 * stockList request attribute. The other handlers write their answer through printResult and
 * return null. Form input arrives through drawDeptPO, id and searchName, while user, organisation
 * and domain come from the session. Records are tied to their creator: the list filters by
 * createdEmp, and update compares the stored creator with the session user.
 */
package com.cytenia.ezoffice.resource.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.resource.bd.DrawDeptBD;
import com.cytenia.ezoffice.resource.bd.StockBD;
import com.cytenia.ezoffice.resource.po.DrawDeptPO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class DrawDeptAction extends BaseActionSupport {

    private static Logger logger = Logger.getLogger(DrawDeptAction.class.getName());
    /**
     * Bound from the submitted form for save and update; findDrawDept replaces it with a PO built
     * from the stored record.
     */
    private DrawDeptPO drawDeptPO;
    private String id;
    private String searchName;
    public static final String MODULE_CODE = "DrawDeptAction";
    
    public DrawDeptPO getDrawDeptPO() {
		return drawDeptPO;
	}

	public void setDrawDeptPO(DrawDeptPO drawDeptPO) {
		this.drawDeptPO = drawDeptPO;
	}

	public String getSearchName() {
		return searchName;
	}

	public void setSearchName(String searchName) {
		this.searchName = searchName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

    /**
     * Returns nomoduleright when the officemanager_goodsmanager module right is missing; otherwise
     * loads stocks for the search form.
     */
    public String list() throws Exception {
        if (!WhirCoreModuleManager.getModuleRight("officemanager_goodsmanager")) {
            return "nomoduleright";
        } else {
        	
        	getUserManaStock();
        	
            return "list";
        }
    }
	
    @SuppressWarnings({ "unchecked", "rawtypes", "unused" })
    public String getDrawDeptList() throws Exception {
        HttpSession session = request.getSession(true);
        String userId = session.getAttribute("userId").toString();
        String domainId = (session.getAttribute("domainId") == null ? "0" : session.getAttribute("domainId").toString());

        // Page size comes from the user's setting; startPage defaults to 0 and must be numeric if
        // sent.
        int N = CommonUtils.getUserPageSize(request);
        int showPage = 0;
        if (request.getParameter("startPage") != null) {
            showPage = Integer.parseInt(request.getParameter("startPage"));
        }

        StringBuffer viewSQL = new StringBuffer();
        StringBuffer whereSQL = new StringBuffer();
        StringBuffer fromSQL = new StringBuffer();
        StringBuffer orderSQL = new StringBuffer();

        viewSQL.append("aaa.id,aaa.name,bbb.stockName,aaa.remark ");
        fromSQL.append("com.cytenia.ezoffice.resource.po.DrawDeptPO aaa join aaa.stock bbb ");
        // Restricts rows to those this user created in the current domain, and a missing domain
        // counts as 0.
        whereSQL.append("where aaa.domainid=" + domainId + " and aaa.createdEmp=" + userId + " ");
        orderSQL.append(" order by aaa.id desc ");

        Map varMap = new HashMap();

        String searchStock = request.getParameter("searchStock");
        if (!CommonUtils.isEmpty(searchStock)) {
            // The optional filters go in as named parameters through varMap; searchStock is also
            // echoed back to the page.
            whereSQL.append("and bbb.id =:searchStock ");
            varMap.put("searchStock", searchStock + "");
            request.setAttribute("searchStock", searchStock);
        }
        if (!CommonUtils.isEmpty(searchName)) {
            whereSQL.append("and aaa.name like :searchName ");
            // Wrapped in % so the name matches anywhere, e.g. pen becomes %pen%.
            varMap.put("searchName", "%" + searchName + "%");
        }
        
        Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(), whereSQL.toString(),
                orderSQL.toString());
        page.setPageSize(N);
        page.setCurrentPage(showPage);
        page.setVarMap(varMap);
        List<Object[]> list = page.getResultList();
        int pageCount = page.getPageCount();
        int count = page.getRecordCount();

        JacksonUtil tree = new JacksonUtil();
        String[] attrNames = new String[]{"id", "name","stockName","remark"};
        String json = tree.writeArrayJSON(attrNames, list, "id", "DrawDeptAction");
        // Wraps the rows with pager totals, e.g. 3 pages of 45 records gives
        // {pager:{pageCount:3,recordCount:45},data:[...]}.
        json = "{pager:{pageCount:" + pageCount + ",recordCount:" + count + "},data:" + json + "}";
        printResult("success", json);

        return null;
    }
    
	public String add() {
		
        getUserManaStock();
        
		return "add";
	}
	
	public String saveDrawDept() throws  Exception{
		
		HttpSession session = request.getSession(true);
        // userId and orgId must be in the session; a missing one throws before anything is saved.
        String userId = session.getAttribute("userId").toString();
        String userOrgId = session.getAttribute("orgId").toString();
        String domainId = (session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString());
        
        String stockId = request.getParameter("stock");
        drawDeptPO.setCreatedEmp(Long.valueOf(userId));
        drawDeptPO.setCreatedOrg(Long.valueOf(userOrgId));
        drawDeptPO.setDomainid(Integer.parseInt(domainId));
        
        // When save returns false, a fixed message reporting a duplicate is sent instead of
        // success.
        boolean result = new DrawDeptBD().save(drawDeptPO, stockId);
        if(result){
            printResult("success");
        }else{
            printResult("领料部门重复！");
        }
        
		return null;
	}
    
    public String findDrawDept() throws Exception {
    	
        boolean rightFlag = judgeCallRight(MODULE_CODE, "");
        if(!rightFlag){
            return "noright";
        }
        
        getUserManaStock();
        
        // The array holds name, stock id, remark and creator id in positions 0 to 3; the stock id
        // travels separately as a request attribute.
        String[] list = new DrawDeptBD().getSingleDept(id);
        DrawDeptPO drawDeptPO = new DrawDeptPO();
        drawDeptPO.setId(Long.valueOf(id));
        drawDeptPO.setName(list[0]);
        drawDeptPO.setRemark(list[2]);
        
        request.setAttribute("stockId", list[1]);
        
        // Replacing the form-bound field makes the modify page show the stored values.
        this.setDrawDeptPO(drawDeptPO);
        
        return "modify";
    }
    
    public String updateDrawDept() throws Exception {
    	
        // The check uses the id from the submitted form. A missing record, or one whose creator in
        // position 3 differs from the session user, yields noright before anything changes.
        String[] dept = new DrawDeptBD().getSingleDept(String.valueOf(this.getDrawDeptPO().getId()));
        if(dept == null || !dept[3].equals(request.getSession(true).getAttribute("userId").toString())){
            return "noright";
        }
        
        String stockId = request.getParameter("stock");
        
        boolean result = new DrawDeptBD().update(this.getDrawDeptPO(), stockId);
        if(result){
            printResult("success");
        }else{
            printResult("领料部门重复！");
        }
        return null;
    }
    
    public String delete() throws Exception{
    	
        // Deletion needs only the call right for MODULE_CODE; the boolean from delete picks
        // success or a fixed failure message.
        boolean rightFlag = judgeCallRight(MODULE_CODE, "");
        if(!rightFlag){
            return "noright";
        }
        
        boolean result = new DrawDeptBD().delete(id);
        if(result){
            printResult("success");
        }else{
            printResult("删除失败！");
        }
        return null;
    }
	
    /**
     * Used by list, add and findDrawDept; asks StockBD for the stocks this user manages in the
     * session domain, which defaults to 0.
     */
    private void getUserManaStock() {
    	
        HttpSession session = request.getSession(true);
        String userId = session.getAttribute("userId").toString();
        String domainId = (session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString());
        List stockList = new StockBD().getUserManaStock(userId, domainId);
        
        request.setAttribute("stockList", stockList);
    }

}
