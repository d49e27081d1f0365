/*
 * Serves the management screens for graph report categories: a list page, paged JSON list data,
 * and add, save, load, update and delete actions, all gated by checkOperateRights. typeList builds
 * an HQL view, from, where and order clause, narrows it by the user's data rights and an optional
 * name search, and hands these to a paging helper whose rows are written out as JSON. save, update
 * and delete call GraphReportBD and report through printResult, then return null, while list, add
 * and load return view names. The po, searchName and id fields carry request values into the
 * actions and, for load, the loaded category back to the view.
 */
package com.cytenia.component.graphreport.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.graphreport.bd.GraphReportBD;
import com.cytenia.component.graphreport.po.GraphReportTypePO;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class GraphReportTypeAction extends BaseActionSupport{
    
    private static final long serialVersionUID = 1L;
    private static Logger logger = Logger.getLogger(GraphReportTypeAction.class.getName());
    /**
     * Category bound from the form for save and update, and filled by load for the "load" view.
     */
    private GraphReportTypePO po;
    /**
     * Used by typeList for a contains-match on the category name; null or empty means no name
     * filter.
     */
    private String searchName; //查询条件
    /**
     * Category id as text; load parses it with Long.valueOf, so it must be numeric there, while
     * delete skips all work when it is empty.
     */
    private String id;
    
    
    
    public GraphReportTypePO getPo() {
        return po;
    }
    public void setPo(GraphReportTypePO po) {
        this.po = po;
    }
    
    public String getSearchName() {
        return searchName;
    }
    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }
    public String getId(){
        return id;
    }
    public void setId(String id){
        this.id = id;
    }
    /**
     * 列表页面
     */
    public String list() throws Exception {
        // Every action runs the same role check first and returns "noright" on failure, before
        // touching the session or the database.
        if(!checkOperateRights()){
            return "noright";
        }
        return "list";
    }
    /**
     * 列表数据
     */
    public String typeList() throws Exception {
        if(!checkOperateRights()){
            return "noright";
        }
     // 1.----Ext的grid需要的参数
        int pageSize = CommonUtils.getUserPageSize(this.request);
        // A missing startPage parameter means page 0; a non-numeric value makes Integer.parseInt
        // throw.
        int currentPage = 0;
        if (request.getParameter("startPage") != null) {
            currentPage = Integer.parseInt(request.getParameter("startPage"));
        }
        //2.----处理权限------------
        HttpSession session = request.getSession(true);
        // These three calls assume orgId, userId and sysManager are all set in the session.
        String orgId = session.getAttribute("orgId").toString();
        String userId = session.getAttribute("userId").toString();
        String sysManager = session.getAttribute("sysManager").toString();

        ManagerBD mbd = new ManagerBD();
        String right = mbd.getRightFinalWhere(userId, orgId, "00*01*03", // 前两位编码为00时，‘00*01*03’格式为三个资源,中间为星号*隔开，第三位为权限编码，0查看；1修改；3删除。
        
                "po.createdOrg", "po.createdEmp");
        
        
        //------3.----处理查询条件-----
        //数据集符合条件的查询字段部分,用查询出的字段来充当，这样下面返回json时，数据集自动符合,可以是数组，如"po.id","po.name"等
        String viewSQL = " po.id,po.typeName,po.type ";
        String fromSQL = " com.cytenia.component.graphreport.po.GraphReportTypePO po";
        // Categories with no creating org or employee are visible to everyone; all others must
        // pass the rights clause, e.g. " where ((po.createdOrg is null and po.createdEmp is null)
        // or (<right>))".
        String whereSQL = new StringBuilder(" where ((po.createdOrg is null and po.createdEmp is null) or (").append(right).append("))").toString();
        
        // A sysManager value containing "1" replaces the whole rights filter, so system managers
        // see every category.
        if(sysManager.indexOf("1")>-1){
            whereSQL=" where 1=1 ";
        }
        
        Map map = new HashMap();
        
        if (searchName != null && !searchName.equals("")) { //列表单查询参数,空或为""时,不执行
            // The search term is bound as a named parameter rather than spliced in, and wrapped in
            // % on both sides, so "sal" matches any name containing "sal".
            whereSQL = new StringBuilder(whereSQL).append("and po.typeName like :searchName").toString();
            map.put("searchName", new StringBuilder("%").append(searchName).append("%").toString());
        }
        
        // Highest id first.
        String orderSQL = " order by po.id desc";//排序sql
        
        /***********************自动分页部分**********************/
        Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderSQL);
        page.setPageSize(pageSize);//设置一页显示几条
        page.setCurrentPage(currentPage);//设置是第几页
        page.setVarMap(map);
        /***********************自动分页部分**********************/
        List list = page.getResultList();
        int pageCount = page.getPageCount();
        int recordCount = page.getRecordCount();
        JacksonUtil util = new JacksonUtil();
        // The same viewSQL column list names the JSON fields, so each row's values line up with
        // "id", "typeName" and "type".
        String json = util.writeArrayJSON(viewSQL, list);
        // Wraps the rows with paging totals, e.g. {pager:{pageCount:3,recordCount:25},data:[...]},
        // which is the shape the grid reads.
        json = new StringBuilder("{pager:{pageCount:").append(pageCount).append(",recordCount:").append(recordCount).append("},data:").append(json).append("}").toString();
        logger.debug(new StringBuilder("图表分类列表数据:\n").append(json).toString());
        printResult("success",json);
        // Output has already been written by printResult, so no view is returned.
        return null;
    }
    
    /**
     * 添加
     */
    public String add() throws Exception {
        if(!checkOperateRights()){
            return "noright";
        }
        return "add";
    }
    /**
     * 保存
     */
    public String save() throws Exception {
        if(!checkOperateRights()){
            return "noright";
        }
        HttpSession session = request.getSession(true);      
        String orgId = session.getAttribute("orgId").toString();   
        String userId = session.getAttribute("userId").toString();
        // New categories always get type -1 and record the current user and org as creator, which
        // is what the rights clause in typeList filters on.
        po.setType(new Long(-1));
        po.setCreatedEmp(userId);
        po.setCreatedOrg(orgId);
        GraphReportBD bd = new GraphReportBD();
        Long result = bd.save(po);
        // A null result prints nothing; -2 prints the duplicate-name message; any other value
        // counts as success.
        if (result != null) {
            if (result != -2) {
                printResult("success");
            } else {
                printResult("你填写的分类名称已存在，请重新填写！");
            }
        }
        return null;
    }
    /**
     * 加载数据
     */
    public String load() throws Exception {
        if(!checkOperateRights()){
            return "noright";
        }
        GraphReportBD bd = new GraphReportBD();
        po = bd.loadType(Long.valueOf(id));
        return "load";
    }
    
    
    /**
     * 修改
     */
    public String update() throws Exception {
        if(!checkOperateRights()){
            return "noright";
        }
        // The initial -1 is always overwritten by modifyType; the result is read the same way as
        // in save.
        Long result = new Long(-1);
        GraphReportBD bd = new GraphReportBD();
        result = bd.modifyType(po);
        if (result != null) {
            if (result != -2) {
                printResult("success");
            } else {
                printResult("你填写的分类名称已存在，请重新填写！");
            }
        }
        return null;
    }
    
    
    /**
     * 删除
     */
    public String delete() throws Exception {
        if(!checkOperateRights()){
            return "noright";
        }
        boolean result = false;
        GraphReportBD bd = new GraphReportBD();
        // An empty id prints nothing and deletes nothing.
        if(!CommonUtils.isEmpty(id)) {
            String using = bd.getUsedGraphReportType(id);
            // A category still in use, reported as "1", is never deleted; if deleteType returns
            // false nothing is printed.
            if(using.equals("1")){
                printResult("该分类正在被使用，无法删除！");
            } else {
                result = bd.deleteType(id);
                if (result) {
                    printResult("success");
                }
            }
        }
        return null;
    }
    
    @Override
    public boolean checkOperateRights() throws Exception {
        HttpSession session = request.getSession(true);      
        String sysManager = session != null ? session.getAttribute("sysManager") + "" : "";
        boolean sysRole = false;
        boolean defineRole = false;
        // 如果是系统管理员权限，则可以进行修改和删除的操作
        if (sysManager.indexOf("1") >= 0) {
         sysRole = true;
         defineRole = true;
        }
        // 如果是报表管理员权限，则可以进行修改和删除的操作
        if (sysManager.indexOf("3") >= 0) {
         defineRole = true;
        }
        if(!sysRole && !defineRole){
            return false;
        }
        return true;
    }
}
