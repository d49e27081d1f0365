/*
 * Serves the back-office screens for chart reports: listing and paging reports, picking report
 * types, creating, editing, deleting and viewing a report, and a SQL helper that lists tables and
 * columns, previews a query's rows and hands out preset statistics queries. Every public action
 * first calls checkOperateRights, and most then build a visibility filter from the session
 * attributes orgId, userId and sysManager through ManagerBD. Persistence, type lookup and
 * chart-data XML generation go to GraphReportBD. Each action either fills request attributes and
 * returns a view name, or writes the response body itself and returns null.
 */
package com.cytenia.component.graphreport.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.graphreport.bd.GraphReportBD;
import com.cytenia.component.graphreport.po.GraphReportPO;
import com.cytenia.component.graphreport.po.GraphReportTypePO;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.StringUtils;
import com.cytenia.org.manager.bd.ManagerBD;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * The actions read po, id, searchName, typeId and dataType as their inputs, so these must be set
 * through the setters before an action runs. Except for a "noright" result, every action that
 * needs a session calls toString on the orgId, userId or sysManager attribute, so a session
 * missing any of them ends in a NullPointerException.
 */
public class GraphReportAction extends BaseActionSupport {

    private static final long serialVersionUID = 1L;
    /**
     * Used only by graphList, to log the generated JSON at debug level.
     */
    private static Logger logger = Logger.getLogger(GraphReportAction.class.getName());
    
    //报表操作
    private GraphReportPO po;
    /**
     * Report id as text. load and view parse it with Long.valueOf, so a missing or non-numeric
     * value throws NumberFormatException there. delete passes the string on unparsed.
     */
    private String id;
    /**
     * Name filter for graphList, matched as a substring by wrapping it in % wildcards.
     */
    private String searchName;
    /**
     * In graphList this filters reports by type id. In initSQL it picks one of nine preset
     * queries, "1" to "9".
     */
    private String typeId;
    /**
     * Exact-match filter on po.dataType in graphList.
     */
    private String dataType;
    public GraphReportPO getPo() {
        return po;
    }

    public void setPo(GraphReportPO po) {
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

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
    
    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }
    
    /**
     * 图表管理列表页面
     * @return String
     */
    @SuppressWarnings("unchecked")
    public String list() throws Exception {
		// Returns the report types the current user may see. A sysManager value containing "1"
		// gets a blank where clause and sees every type. Anyone else sees types that have neither
		// createdOrg nor createdEmp, or that match the right clause. add, load and getTypes repeat
		// this same block, so a change to the rule has to be made in all four places.
		if (!checkOperateRights())
			return "noright";
		HttpSession session = request.getSession(true);
		// toString here throws NullPointerException when the attribute is absent, so a login must
		// have stored all three attributes.
		String orgId = session.getAttribute("orgId").toString();
		String userId = session.getAttribute("userId").toString();
		String sysManager = session.getAttribute("sysManager").toString();
		ManagerBD mbd = new ManagerBD();
		// The fragment is built against the aliases po.createdOrg and po.createdEmp, so the query
		// it goes into must alias the entity as po.
		String right = mbd.getRightFinalWhere(userId, orgId, "00*01*03",
				"po.createdOrg", "po.createdEmp");
		String sql = " where ";
		// indexOf matches the digit anywhere, so "1", "13" and "31" all count as system manager
		// here.
		if (sysManager.indexOf("1") > -1) {
			sql = " ";
		} else {
			sql += " ((po.createdOrg is null and po.createdEmp is null) or ("
					+ right + "))";
		}
		GraphReportBD bd = new GraphReportBD();
		List list = bd.getTypes(sql);
		// The page reads the type list from the graphTypeList attribute.
		request.setAttribute("graphTypeList", list);
		return "list";
	}
    
    /**
     * 图表管理列表分页
     * @return String
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    public String graphList() throws Exception {
        // Returns one page of reports as JSON, joined with their type names, filtered by rights
        // and by the optional searchName, typeId and dataType. The where text and the
        // named-parameter map are built together, so every ":name" placeholder added must get a
        // matching map entry.
        if (!checkOperateRights())
            return "noright";
        //------分页查找信息---------
        //读取后台设置的页大小
        int pageSize = CommonUtils.getUserPageSize(request);
        // A missing startPage means page 0, and a non-numeric one throws NumberFormatException.
        int currentPage = 0;
        if (request.getParameter("startPage") != null)
            currentPage = Integer.parseInt(request.getParameter("startPage"));
        // 获取权限
        HttpSession session = request.getSession(true);
        String orgId = session.getAttribute("orgId").toString();
        String userId = session.getAttribute("userId").toString();
        String sysManager=session.getAttribute("sysManager").toString();
        ManagerBD mbd=new ManagerBD();
        // The right clause is computed even for system managers and then thrown away at the
        // sysManager check below.
        String right=mbd.getRightFinalWhere(userId, orgId, "00*01*03", "po.createdOrg", "po.createdEmp");
        // 查询数据列表字段
        String viewSQL = " po.id,po.name,o.typeName,po.dataType,po.graphType,po.sortNo,po.isSys ";
        // Two entities joined by a theta join. The columns in viewSQL also serve as the JSON field
        // list in writeArrayJSON, so their order must match the selected values.
        String fromSQL = " com.cytenia.component.graphreport.po.GraphReportPO po,com.cytenia.component.graphreport.po.GraphReportTypePO o";
        // The po.typeId = o.id condition has to stay in both branches, or the cross product of
        // reports and types would be returned.
        String whereSQL=" where po.typeId = o.id and ((po.createdOrg is null and po.createdEmp is null) or ("+right+"))";
        if(sysManager.indexOf("1")>-1){
        	// System managers skip the creator filter and see all reports that have a matching
        	// type.
        	whereSQL=" where po.typeId = o.id ";
        }
        // 创建Map t以便可以获得快速参数
        Map map = new HashMap();
        if (searchName != null && !searchName.equals("")) {
            // The placeholder is bound from the map through setVarMap, so the search text never
            // goes into the where string itself.
            whereSQL += "and po.name like :searchName";
            // For example, searchName "sales" is bound as "%sales%", which matches any name
            // containing "sales".
            map.put("searchName", "%" + searchName + "%");
        }
        if(typeId != null && !"".equals(typeId)){
        	whereSQL += " and po.typeId = :typeId";
        	map.put("typeId", typeId);
        }
        if(dataType != null && !"".equals(dataType)){
        	whereSQL += " and po.dataType = :dataType";
        	map.put("dataType", dataType);
        }

        // Higher sortNo comes first, and within equal sortNo the newer (larger) id comes first, so
        // paging is stable.
        String orderSQL = " order by po.sortNo desc,po.id desc ";

        // Page size, current page and variables must all be set before getResultList, since that
        // call runs the query.
        Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderSQL);
        page.setPageSize(pageSize);
        page.setCurrentPage(currentPage);
        page.setVarMap(map);
        List list = page.getResultList();
        int pageCount = page.getPageCount();
        int recordCount = page.getRecordCount();
        //------总条数和页数返回
        //------列表数据返回---------
        JacksonUtil util = new JacksonUtil();
        // Field names come from the viewSQL column list, one entry per row of list.
        String json = util.writeArrayJSON(viewSQL, list);
        // The wrapper keys are not quoted. For example, 3 pages and 25 records give
        // {pager:{pageCount:3,recordCount:25},data:[...]}.
        json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
        logger.debug("图表列表数据:\n" + json);
        // The JSON is written directly, and null is returned so no view is rendered.
        printResult("success", json);
        return null;
    }

    /**
     * 新增页面方法
     * @return String
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    public String add() throws Exception {
        // Loads the same rights-filtered type list as list, for the type selector on the
        // new-report form.
        if (!checkOperateRights())
            return "noright";
        //新增图表时需要选择图表类型
		//增加对机构人员控制
		HttpSession session = request.getSession(true);
		String orgId = session.getAttribute("orgId").toString();
		String userId = session.getAttribute("userId").toString();
		String sysManager = session.getAttribute("sysManager").toString();
		ManagerBD mbd = new ManagerBD();
		String right = mbd.getRightFinalWhere(userId, orgId, "00*01*03",
				"po.createdOrg", "po.createdEmp");
		String sql = " where ";
		if (sysManager.indexOf("1") > -1) {
			sql = " ";
		} else {
			sql += " ((po.createdOrg is null and po.createdEmp is null) or ("
					+ right + "))";
		}
		GraphReportBD bd = new GraphReportBD();
		List list = bd.getTypes(sql);
		request.setAttribute("graphTypeList", list);
        return "add";
    }
    /**
     * 保存修改的数据对象
     * @return String
     * @throws Exception
     */
    public String save() throws Exception {
        // Creates a report from the submitted po: it stamps the creator, builds the chart XML,
        // fixes isSys to 0, defaults sortNo and persists.
        if (!checkOperateRights())
            return "noright";
        //1.新增的时候将机构和人员id赋值
        HttpSession session = request.getSession(true);
        String orgId = session.getAttribute("orgId").toString();
        String userId = session.getAttribute("userId").toString();
        // The creator fields are what the visibility filters test, so a report saved here is
        // visible to its creator's rights scope rather than to everyone.
        po.setCreatedEmp(userId);
        po.setCreatedOrg(orgId);
        //2.SQL语句
        if (!StringUtils.isEmpty(po.getDataSQL())) {
			    po.setDataSQL(po.getDataSQL());
		}
        //3.生成数据XML
        GraphReportBD bd = new GraphReportBD();
        // The type row is needed for its type value, which goes in as the last argument when the
        // chart XML is generated.
        GraphReportTypePO graphReportTypePO=bd.loadType(po.getTypeId());
        // The XML is built at save time from the query and axis settings, with name, values, y
        // bounds and decimals, and stored on po as dataXML.
        String str = bd.getDataXML(po.getDataSQL(),po.getName(),po.getGraphType(),po.getXname(),po.getXvalue(),po.getYname(),po.getYvalue(),po.getYminValue(),po.getYmaxValue(),po.getYvalueDecimals(),"0",graphReportTypePO.getType());
        po.setDataXML(str);
        //4.数据是否系统内置(固定值)
        po.setIsSys(new Long("0"));
        
        //5.数据排序默认值
        if (po.getSortNo() == null) {
            // A report saved without a sort number gets 1.
            po.setSortNo(new Long("1"));
        }
        //6.持久化操作
        Long result = bd.saveReport(po);
        //7.返回结果
        if (result == null || result == -2) {
            
        } else {
            // "success" is written only when saveReport returned neither null nor -2. Otherwise
            // nothing is written, and the client gets an empty body.
            printResult("success");
        }
        return null;
    }
    
    /**
     * 加载数据
     * @return String
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    public String load()  throws Exception{
        
            // Loads one report for the edit form, together with the rights-filtered type list and
            // the current type, graphType and dataType as request attributes for preselection.
            if (!checkOperateRights())
                return "noright";
            GraphReportBD bd = new GraphReportBD();
            // po is replaced by the loaded entity, so the view reads the report through getPo.
            po = bd.load(Long.valueOf(id));
            /******************增加创建人控制********************/
            HttpSession session = request.getSession(true);
            String orgId = session.getAttribute("orgId").toString();
            String userId = session.getAttribute("userId").toString();
            String sysManager=session.getAttribute("sysManager").toString();
            ManagerBD mbd=new ManagerBD();
            String right=mbd.getRightFinalWhere(userId, orgId, "00*01*03", "po.createdOrg", "po.createdEmp");
            String sql=" where ";
            if(sysManager.indexOf("1")>-1){
            	sql=" ";
            }else{
            	sql+=" ((po.createdOrg is null and po.createdEmp is null) or ("+right+"))";
            }
            List list = bd.getTypes(sql);
            request.setAttribute("graphTypeList",list);
            // Kept separately from po so the page can mark the current choice in each selector.
            request.setAttribute("type",po.getTypeId());
            request.setAttribute("graphType",po.getGraphType());
            request.setAttribute("dataType",po.getDataType());
        return "load";
    }
    
    /**
     * 修改分类数据对象
     * @return String
     * @throws Exception
     */
    public String update() throws Exception {
        // Saves an edited po and regenerates its chart XML so the stored XML follows the changed
        // settings. Unlike save, it does not set createdOrg or createdEmp from the session, so po
        // carries whatever values the request supplied.
        if (!checkOperateRights())
            return "noright";
        GraphReportBD bd = new GraphReportBD();
        //3.生成数据XML
        GraphReportTypePO graphReportTypePO=bd.loadType(po.getTypeId());
        if (!StringUtils.isEmpty(po.getDataSQL())) {
            po.setDataSQL(po.getDataSQL());
        }
        String str = bd.getDataXML(po.getDataSQL(),po.getName(),po.getGraphType(),po.getXname(),po.getXvalue(),po.getYname(),po.getYvalue(),po.getYminValue(),po.getYmaxValue(),po.getYvalueDecimals(),"0",graphReportTypePO.getType());
        po.setDataXML(str);
        // The same result rule as save applies: null or -2 means nothing is written.
        Long result = bd.modify(po);
        if (result == null || result == -2) {
            
        } else {
            printResult("success");
        }
        return null;
    }
    
    /**
     * 图表管理删除方法
     * @return String
     */
    public String delete() throws Exception {
        // Deletes by id and writes "success" only when the business layer reports true.
        if (!checkOperateRights())
            return "noright";
        boolean result = false;
        GraphReportBD bd = new GraphReportBD();
        // An empty id skips the call, leaves result false and returns no body.
        if (!CommonUtils.isEmpty(id)) {
			result = bd.delete(id);
		}
        if(result){
            printResult("success");
        }
        return null;
    }

    /**
     * 通过选择不同的图表显示方式来展示该图表
     * @return String
     * @throws Exception
     */
   @SuppressWarnings("unchecked")
   public String view() throws Exception {
        // Renders a chart. The graph attribute picks the display style, and the data attribute
        // holds the chart XML.
        if (!checkOperateRights())
            return "noright";
        
        GraphReportBD bd = new GraphReportBD();
        // Long.valueOf throws for a missing or non-numeric id before anything is set on the
        // request.
        po = bd.load(Long.valueOf(id));
        request.setAttribute("graph",po.getGraphType());
        GraphReportTypePO graphReportTypePO=bd.loadType(po.getTypeId());
        String data="";
        // dataType "0" marks a SQL-backed report, whose XML is regenerated here on every view so
        // it reflects current data. Any other value uses the XML stored with the report. toString
        // throws if dataType is null.
        if("0".equals(po.getDataType().toString())){//SQL语句
        	data=bd.getDataXML(po.getDataSQL(),po.getName(),po.getGraphType(),po.getXname(),po.getXvalue(),po.getYname(),po.getYvalue(),po.getYminValue(),po.getYmaxValue(),po.getYvalueDecimals(),"0",graphReportTypePO.getType());
        	request.setAttribute("data",data);
        }else{//文件上传
        	// Stored XML is returned as saved, so it only changes when the report is saved again.
        	data=po.getDataXML();
        	request.setAttribute("data",data);
        }
        return "view";
            
    }
   
   
   /**
    * 获取所有图表类别数据
    * @return
    * @throws Exception
    */
   @SuppressWarnings("unchecked")
    public String getTypes()throws Exception{
       // Returns the rights-filtered types as a JSON array for client-side selectors, using the
       // same filter as list.
       if (!checkOperateRights())
            return "noright";
    	HttpSession session = request.getSession(true);
		String orgId = session.getAttribute("orgId").toString();
		String userId = session.getAttribute("userId").toString();
		String sysManager = session.getAttribute("sysManager").toString();
		ManagerBD mbd = new ManagerBD();
		String right = mbd.getRightFinalWhere(userId, orgId, "00*01*03",
				"po.createdOrg", "po.createdEmp");
		String sql = " where ";
		if (sysManager.indexOf("1") > -1) {
			sql = " ";
		} else {
			sql += " ((po.createdOrg is null and po.createdEmp is null) or ("
					+ right + "))";
		}
		GraphReportBD bd = new GraphReportBD();
        List list = bd.getTypes(sql);
       // The JSON is built by hand. Each row is an Object[] whose indices 0, 1 and 2 are taken as
       // id, name and type, and all three are written as strings.
       String json="[";
       for(int i=0;i<list.size();i++){
           json=json+"{";
           Object[] obj=(Object[]) list.get(i);
           json=json+"\"id\":\""+obj[0]+"\"" + ",\"name\":\"" + obj[1] + "\",\"type\":\"" + obj[2] + "\"";
           // A comma goes between objects but not after the last. For example, two rows give
           // [{"id":"1","name":"A","type":"t"},{"id":"2","name":"B","type":"u"}], and no rows give
           // [].
           if(i!=list.size()-1){
               json=json+"},";
           }else{
               json=json+"}";
           }
       }
       json=json+"]";
       printJsonResult(json);
       return null;
   }
   
   /**
    * 加载sql生成器
    * @return String
    * @throws Exception
    */
   @SuppressWarnings("unchecked")
   public String sqlGuide()  throws Exception{
	   // Opens the SQL builder page with the list of tables whose names match the prefix pattern
	   // below, read from the catalog of the configured database.
	   if (!checkOperateRights())
           return "noright";
	   GraphReportBD bd = new GraphReportBD();
	   // The database type picks the catalog query. A value that matches none of the three leaves
	   // sql empty, and that empty text is passed to getTables.
	   String dbType = SystemCommon.getDatabaseType();
       String sql = "";
       if ("oracle".equalsIgnoreCase(dbType)) {
           sql = " select table_name from user_tables where table_name like 'WHIR$%' ";
       } else if ("mssqlserver".equalsIgnoreCase(dbType)) {
           // Per the existing note, the name pattern here must be written entirely in uppercase.
           sql = " select name from sysobjects where xtype='u' and status>=0 and name like 'WHIR$%' ";//必须全用大写
       } else if ("mysql".equalsIgnoreCase(dbType)) {
           // This form filters on the column that SHOW TABLES produces for one named schema, so it
           // only matches when the schema has that name.
           sql = " show tables where tables_in_ezoffice like 'whir%'";
       }
       List list = bd.getTables(sql);
       //是否要强制过滤，从表名中?
       request.setAttribute("tables", list);
	   return "sqlguide";
   }
   
   /**
    * 获取字段数据
    * @return String
    * @throws Exception
    */
   public String getColumn()  throws Exception{
	   // Returns the columns of the requested table as JSON, each as a qualified name and a bare
	   // name. A missing or empty table parameter writes nothing and returns null.
	   if (!checkOperateRights())
           return "noright";
	   GraphReportBD bd = new GraphReportBD();
	   String table = request.getParameter("table");
	   if(table != null && !"".equals(table)){
           String dbType = SystemCommon.getDatabaseType();
           String sql = "";
           Map varMap=new HashMap();
           Dbutil dbutil=new Dbutil();
           List listtmp = null;
           if ("oracle".equalsIgnoreCase(dbType)) {
               sql =" SELECT USER_TAB_COLS.COLUMN_NAME FROM USER_TAB_COLS where USER_TAB_COLS.TABLE_NAME = :tablename order by USER_TAB_COLS.COLUMN_ID";
               // Oracle stores unquoted identifiers in uppercase, so the name is uppercased to
               // match the catalog. Results are ordered by column position.
               varMap.put("tablename", table.toUpperCase());
           } else if ("mssqlserver".equalsIgnoreCase(dbType)) {
               sql = " select column_name from information_schema.columns where table_name = :tablename";
               // SQL Server also gets the uppercased name, so a catalog holding a mixed-case table
               // name would not match here.
               varMap.put("tablename", table.toUpperCase());
            } else if ("mysql".equalsIgnoreCase(dbType)) {
               sql = " select column_name from information_schema.columns where table_name = :tablename";
               // MySQL gets the name exactly as sent.
               varMap.put("tablename", table);
           }
           // The table name is bound as the named parameter tablename, never concatenated into the
           // SQL.
           listtmp = dbutil.getDataListBySQL(sql, varMap);
           List list = new ArrayList();
		    // A null or empty result leaves list empty, so the output is [].
		    for(int j=0 ; listtmp!=null && listtmp.size()>0 && j<listtmp.size();j++){
		      Object[] obj=(Object[]) listtmp.get(j);
              // The first value of each row is the column name, and a null name becomes an empty
              // string.
              list.add(obj[0]!=null?obj[0].toString():"");
		    }

		   String json="[";
	       for(int i=0;i<list.size();i++){
	           json=json+"{";
	           String str=(String) list.get(i);
	           // For example, table "T1" and column "NAME" give
	           // {"tableColumn":"T1.NAME","column":"NAME"}. The first form is ready to paste into
	           // a query.
	           json=json+"\"tableColumn\":\""+table+"."+str+"\",\"column\":\""+str+"\"" ;
	           if(i!=list.size()-1){
	               json=json+"},";
	           }else{
	               json=json+"}";
	           }
	       }
	       json=json+"]";
	       printJsonResult(json);
	   }
	   return null;
   }
   
   /**
    * 生成SQL句
    * @return String
    * @throws Exception
    */
   public String runSql()  throws Exception{
      // Only checks rights and returns the runsql view. This action does no query work.
      if (!checkOperateRights())
          return "noright";
      return "runsql";
   }
   
   /**
    * Runs the dataSQL request parameter through GraphReportBD.getData and puts the resulting rows
    * in the list attribute for the result view.
    */
   public String showResult()  throws Exception{
	      if (!checkOperateRights())
	          return "noright";
	      String sql=request.getParameter("dataSQL");
	      GraphReportBD bd = new GraphReportBD();
	      List list = new ArrayList();
	      // The ArrayList created above is discarded and replaced by the returned list.
	      list = bd.getData(sql);
	      request.setAttribute("list",list);
	      return "result";
   }

    /**
    * SQL初始化
    * @return String
    * @throws Exception
    */
   public String initSQL() throws Exception{
       // Writes the text of a preset top-10 statistics query chosen by typeId and the database
       // type. Oracle variants cap rows with rownum<=10, SQL Server with top 10 and MySQL with
       // limit 0,10. An unknown typeId or database type writes an empty body.
       if (!checkOperateRights())
           return "noright";
       String SQL ="";
       String dbType = SystemCommon.getDatabaseType();
       if ("1".equals(typeId)) {
           if ("oracle".equalsIgnoreCase(dbType)) {
               // Type 1 gives per-user counts of information items by dealType, scores summed per
               // dealSort with null sums shown as 0, and a total s4. It covers only active,
               // undeleted users who issued the item, ordered by s4 descending.
               SQL = "select t.dealUserName as name,t.dealNew,t.dealView,t.s1,t.s2,t.s3,t.s4 from (select  po.dealUserName, org.orgNameString,  count(case when po.dealType='new' then po.activeScore end ) dealNew , count(case when po.dealType='view' then po.activeScore end ) dealView , case when sum(case when po.dealSort='1' then po.activeScore end)is null then 0 else sum(case when po.dealSort='1' then po.activeScore end) end as s1, case when sum(case when po.dealSort='2' then po.activeScore end)is null then 0 else sum(case when po.dealSort='2' then po.activeScore end) end as s2, case when sum(case when po.dealSort='3' then po.activeScore end)is null then 0 else sum(case when po.dealSort='3' then po.activeScore end) end as s3, sum(po.activeScore) s4, org.org_Id ,org.orgIdstring as dealOrgIdString, po.dealUserId, org.orgname FROM  oa_informationStatistics po, org_organization org,org_organization_user orgUser, org_employee empuser, oa_information o  where org.org_id=orguser.org_id and orguser.emp_id=po.dealUserId and po.dealUserId = empuser.emp_id and empuser.userisactive =1 and empuser.userisdeleted = 0 and po.informationid = o.information_id and o.informationissuerid = po.dealUserId group by po.dealUserId,po.dealUserName,org.orgname,org.org_Id,org.orgIdstring,org.orgNameString  order by s4 desc) t where rownum<=10 ";
           } else if ("mssqlserver".equalsIgnoreCase(dbType)) {
               // Unlike the other two type 1 variants, this one has no order by s4, so top 10
               // follows no ranking. It also selects extra columns.
               SQL = "select top 10 po.dealUserId,po.dealUserName as NAME,org.orgname,count(case when po.dealType='new' then po.activeScore end )  as DEALNEW ,count(case when po.dealType='view' then po.activeScore end ) as DEALVIEW,(case when sum(case when po.dealSort='1' then po.activeScore end ) is null then 0 else sum(case when po.dealSort='1' then po.activeScore end ) end) as S1,(case when sum(case when po.dealSort='2' then po.activeScore end ) is null then 0 else sum(case when po.dealSort='2' then po.activeScore end ) end) as S2,(case when sum(case when po.dealSort='3' then po.activeScore end ) is null then 0 else sum(case when po.dealSort='3' then po.activeScore end ) end) as S3,sum(po.activeScore) S4, org.org_Id ,org.orgIdstring as dealOrgIdString from oa_informationStatistics po, org_organization org,org_organization_user orgUser, org_employee empuser, oa_information o where  org.org_id=orguser.org_id and orguser.emp_id=po.dealUserId and po.dealUserId=empuser.emp_id and empuser.userisdeleted = 0 and empuser.userisactive = 1 and po.informationid = o.information_id and o.informationissuerid = po.dealUserId group by po.dealUserId,po.dealUserName,org.orgname,org.org_Id,org.orgIdstring ";
           } else if ("mysql".equalsIgnoreCase(dbType)){
               SQL = "select t.dealUserName as NAME,t.DEALNEW,t.DEALVIEW,t.S1,t.S2,t.S3,t.S4 from (select  po.dealUserName, org.orgNameString,  count(case when po.dealType='new' then po.activeScore end ) dealNew , count(case when po.dealType='view' then po.activeScore end ) dealView , case when sum(case when po.dealSort='1' then po.activeScore end)is null then 0 else sum(case when po.dealSort='1' then po.activeScore end) end as s1, case when sum(case when po.dealSort='2' then po.activeScore end)is null then 0 else sum(case when po.dealSort='2' then po.activeScore end) end as s2, case when sum(case when po.dealSort='3' then po.activeScore end)is null then 0 else sum(case when po.dealSort='3' then po.activeScore end) end as s3, sum(po.activeScore) s4, org.org_Id ,org.orgIdstring as dealOrgIdString, po.dealUserId, org.orgname FROM  oa_informationStatistics po, org_organization org,org_organization_user orgUser, org_employee empuser, oa_information o  where org.org_id=orguser.org_id and orguser.emp_id=po.dealUserId and po.dealUserId = empuser.emp_id and empuser.userisactive =1 and empuser.userisdeleted = 0 and po.informationid = o.information_id and o.informationissuerid = po.dealUserId group by po.dealUserId,po.dealUserName,org.orgname,org.org_Id,org.orgIdstring,org.orgNameString  order by s4 desc) t limit 0,10 ";
           } 
        } else if ("2".equals(typeId)) {
           if ("oracle".equalsIgnoreCase(dbType)) {
               // Type 2 adds log counts per employee name from security_log and
               // security_history_log, combining them with union before summing.
               SQL = " select * from (select sum(s.num) as NUM,empname from (select count(log_id) as num,t.empname from security_log t,org_employee e where t.emp_id=e.emp_id and e.userisdeleted = 0 and e.userisactive = 1 group by t.emp_id,t.empname union select count(log_id) as num,t.empname from security_history_log t,org_employee e where t.emp_id=e.emp_id and e.userisdeleted = 0 and e.userisactive = 1 group by t.emp_id,t.empname ) s  group by empname order by sum(s.num) desc)where rownum <=10 ";
           } else if ("mssqlserver".equalsIgnoreCase(dbType)) {
               SQL = " select top 10 sum(s.num) as NUM,empname as EMPNAME from (select count(log_id) as num,t.empname from security_log t,org_employee e where t.emp_id=e.emp_id and e.userisdeleted = 0 and e.userisactive = 1 group by t.emp_id,t.empname union select count(log_id) as num,t.empname from security_history_log t,org_employee e where t.emp_id=e.emp_id and e.userisdeleted = 0 and e.userisactive = 1 group by t.emp_id,t.empname ) s  group by empname order by sum(s.num) desc ";
           } else if ("mysql".equalsIgnoreCase(dbType)){
               SQL = " select EMPNAME,NUM from (select empname,sum(s.num) as num from (select t.empname,count(log_id) as num from security_log t,org_employee e where t.emp_id=e.emp_id and e.userisdeleted = 0 and e.userisactive = 1 group by t.emp_id,t.empname union select t1.empname,count(log_id) as num from security_history_log t1,org_employee e where t1.emp_id=e.emp_id and e.userisdeleted = 0 and e.userisactive = 1 group by t1.emp_id,t1.empname ) s group by empname order by num desc) t2 limit 0,10 ";
           }
        } else if ("3".equals(typeId)) {
           if ("oracle".equalsIgnoreCase(dbType)) {
               // Type 3 counts proceed-activity rows per workflow process, for rows where
               // activitybeginend equals 1.
               SQL = " select * from(select b.workflowprocessname as NAME,count(a.wf_workflowprocess_id) as NUM from  wf_proceedActivity a,wf_workflowprocess b where a.activitybeginend=1 and a.wf_workflowprocess_id = b.wf_workflowprocess_id group by a.wf_workflowprocess_id,b.workflowprocessname order by num desc) where rownum<=10 ";
           } else if ("mssqlserver".equalsIgnoreCase(dbType)) {
               // Some SQL Server variants qualify tables with a schema prefix, and the Oracle and
               // MySQL variants do not.
               SQL = " select top 10 b.workflowprocessname as NAME,count(a.wf_workflowprocess_id) as NUM from  ezoffice.wf_proceedActivity a,ezoffice.wf_workflowprocess b where a.activitybeginend=1 and a.wf_workflowprocess_id = b.wf_workflowprocess_id group by a.wf_workflowprocess_id,b.workflowprocessname order by num desc ";
           } else if ("mysql".equalsIgnoreCase(dbType)){
               SQL = " select * from (select b.workflowprocessname as NAME,count(a.wf_workflowprocess_id) as NUM from  wf_proceedActivity a,wf_workflowprocess b where a.activitybeginend=1 and a.wf_workflowprocess_id = b.wf_workflowprocess_id group by a.wf_workflowprocess_id,b.workflowprocessname order by count(a.wf_workflowprocess_id) desc) t limit 0,10 ";
           }
        } else if ("4".equals(typeId)) {
           if ("oracle".equalsIgnoreCase(dbType)) {
               // Type 4 counts forum posts per author among employees with a non-blank account who
               // are active and not deleted.
               SQL = "select * from (select f.forumauthor as NAME,count(forum_id) as NUM from oa_forum f,org_employee emp where f.forumauthorid = emp.emp_id and emp.userAccounts is not null and emp.userAccounts != ' ' and emp.userIsActive=1 and emp.userIsDeleted=0  group by f.forumauthor order by NUM desc ) where rownum <= 10";
           } else if ("mssqlserver".equalsIgnoreCase(dbType)) {
               SQL = "select top 10 f.forumauthor as NAME,count(forum_id) as NUM from ezoffice.oa_forum f,org_employee emp where f.forumauthorid = emp.emp_id and emp.userAccounts is not null and emp.userAccounts != ' ' and emp.userIsActive=1 and emp.userIsDeleted=0  group by f.forumauthor order by NUM desc ";
           } else if ("mysql".equalsIgnoreCase(dbType)){
               SQL = "select * from (select f.forumauthor as NAME,count(forum_id) as NUM from oa_forum f,org_employee emp where f.forumauthorid = emp.emp_id and emp.userAccounts is not null and emp.userAccounts != ' ' and emp.userIsActive=1 and emp.userIsDeleted=0  group by f.forumauthor order by NUM desc ) t limit 0,10";
           }
        } else if ("5".equals(typeId)) {
           if ("oracle".equalsIgnoreCase(dbType)) {
               // Type 5 counts forum posts per forum class name.
               SQL = "select * from (select fc.classname as NAME, count(f.class_id) as NUM from oa_forum f , oa_forumclass fc where f.class_id = fc.class_id group by fc.classname order by NUM desc ) where rownum <= 10";
           } else if ("mssqlserver".equalsIgnoreCase(dbType)) {
               SQL = "select top 10 fc.classname as NAME, count(f.class_id) as NUM from ezoffice.oa_forum f , ezoffice.oa_forumclass fc where f.class_id = fc.class_id group by fc.classname order by NUM desc ";
           } else if ("mysql".equalsIgnoreCase(dbType)){
               SQL = "select * from (select fc.classname as NAME, count(f.class_id) as NUM from oa_forum f , oa_forumclass fc where f.class_id = fc.class_id group by fc.classname order by NUM desc ) t limit 0,10 ";
           }
        } else if ("6".equals(typeId)) {
           if ("oracle".equalsIgnoreCase(dbType)) {
				// Type 6 counts mail per recipient, for mail_user rows with mailstatus 0 or 1 and
				// box_id 0, among active, undeleted employees with an account.
				SQL = "select * from (select t2.empname as NAME,t1.b as NUM from (select emp_id as a,count(*) as b from oa_mailinterior t,oa_mail_user tt where t.mail_id=tt.mail_id and (tt.mailstatus=0 or tt.mailstatus=1) and tt.box_id=0 group by tt.emp_id) t1,org_employee t2 where t1.a=t2.emp_id and t2.userAccounts is not null and t2.userAccounts != ' ' and t2.userIsActive=1 and  t2.userIsDeleted=0 order by t1.b desc) where rownum <= 10";
           } else if ("mssqlserver".equalsIgnoreCase(dbType)) {
               SQL = "select top 10 t2.empname as NAME,t1.b as NUM from (select emp_id as a,count(*) as b from ezoffice.oa_mailinterior t,ezoffice.oa_mail_user tt where t.mail_id=tt.mail_id and (tt.mailstatus=0 or tt.mailstatus=1) and tt.box_id=0 group by tt.emp_id) t1,ezoffice.org_employee t2 where t1.a=t2.emp_id and t2.userAccounts is not null and t2.userAccounts != ' ' and t2.userIsActive=1 and  t2.userIsDeleted=0 order by t1.b desc";
           } else if ("mysql".equalsIgnoreCase(dbType)){
                SQL = "select * from (select t2.empname as NAME,t1.b as NUM from (select emp_id as a,count(*) as b from oa_mailinterior t,oa_mail_user tt where t.mail_id=tt.mail_id and (tt.mailstatus=0 or tt.mailstatus=1) and tt.box_id=0 group by tt.emp_id) t1,org_employee t2 where t1.a=t2.emp_id and t2.userAccounts is not null and t2.userAccounts != ' ' and t2.userIsActive=1 and  t2.userIsDeleted=0 order by t1.b desc) as mail limit 0,10";
           }
        } else if ("7".equals(typeId)) {
           if ("oracle".equalsIgnoreCase(dbType)) {
               // Type 7 counts ms_infolist messages per sender name among active, undeleted
               // employees with an account.
               SQL = "select * from (select m.sendman as NAME, count(m.sendid) as NUM from ms_infolist m,org_employee emp where m.sendid = emp.emp_id and emp.userAccounts is not null and emp.userAccounts != ' ' and emp.userIsActive=1 and emp.userIsDeleted=0 group by m.sendman order by NUM desc ) where rownum <= 10";  
           } else if ("mssqlserver".equalsIgnoreCase(dbType)) {
               SQL = "select top 10 m.sendman as NAME, count(m.sendid) as NUM from ezoffice.ms_infolist m,org_employee emp where m.sendid = emp.emp_id and emp.userAccounts is not null and emp.userAccounts != ' ' and emp.userIsActive=1 and emp.userIsDeleted=0 group by m.sendman order by NUM desc ";  
           } else if ("mysql".equalsIgnoreCase(dbType)){
               SQL = "select * from (select m.sendman as NAME, count(m.sendid) as NUM from ms_infolist m,org_employee emp where m.sendid = emp.emp_id and emp.userAccounts is not null and emp.userAccounts != ' ' and emp.userIsActive=1 and emp.userIsDeleted=0 group by m.sendman order by NUM desc ) t limit 0,10";
           }
        } else if ("8".equals(typeId)) {
           if ("oracle".equalsIgnoreCase(dbType)) {
               // Type 8 counts wf_work rows with workstatus 101 per current handler.
               SQL = "select * from (select emp.empname as NAME,count(*) as NUM from wf_work t,org_employee emp where t.wf_curemployee_id=emp.emp_id and t.workstatus=101 and emp.userAccounts is not null and emp.userAccounts != ' ' and emp.userIsActive=1 and emp.userIsDeleted=0 group by emp.emp_id,emp.empname order by NUM desc) where rownum<=10";
           } else if ("mssqlserver".equalsIgnoreCase(dbType)) {
               SQL = "select top 10 emp.empname as NAME,count(*) as NUM from wf_work t,org_employee emp where t.wf_curemployee_id=emp.emp_id and t.workstatus=101 and emp.userAccounts is not null and emp.userAccounts != ' ' and emp.userIsActive=1 and emp.userIsDeleted=0 group by emp.emp_id,emp.empname order by NUM desc";
           } else if ("mysql".equalsIgnoreCase(dbType)){
               SQL = "select * from (select emp.empname as NAME,count(*) as NUM from wf_work t,org_employee emp where t.wf_curemployee_id=emp.emp_id and t.workstatus=101 and emp.userAccounts is not null and emp.userAccounts != ' ' and emp.userIsActive=1 and emp.userIsDeleted=0 group by emp.emp_id,emp.empname order by NUM desc) t limit 0,10";
           }
        } else if ("9".equals(typeId)) {
           if ("oracle".equalsIgnoreCase(dbType)) {
               // Type 9 counts historic process instances per process design, joined on the
               // designer id.
               SQL = "select * from (select de.PROCESSNAME as NAME, COUNT(de.ID) as NUM from EZ_FLOW_HI_PROCINST hip, EZ_FLOW_DE_DESIGNER de where de.ID=hip.WHIR_PROCESSDESIGNERID group by de.ID,de.PROCESSNAME order by NUM desc) where rownum<=10";
           } else if ("mssqlserver".equalsIgnoreCase(dbType)) {
               SQL = "select top 10 de.PROCESSNAME as NAME, COUNT(de.ID) as NUM from EZ_FLOW_HI_PROCINST hip, EZ_FLOW_DE_DESIGNER de where de.ID=hip.WHIR_PROCESSDESIGNERID group by de.ID,de.PROCESSNAME order by NUM desc";
           } else if ("mysql".equalsIgnoreCase(dbType)){
               SQL = "select * from (select de.PROCESSNAME as NAME, COUNT(de.ID) as NUM from EZ_FLOW_HI_PROCINST hip, EZ_FLOW_DE_DESIGNER de where de.ID=hip.WHIR_PROCESSDESIGNERID group by de.ID,de.PROCESSNAME order by NUM desc) t limit 0,10";
           }
        } 
       // The query text is written as UTF-8 plain text, and null is returned so no view is
       // rendered.
       response.setContentType("text/plain;charset=UTF-8");
       PrintWriter writer = response.getWriter();
       writer.write(SQL);
       writer.close();
       return null;
   }
    
    /**
     * 后台管理员设置权限：系统管理员 + 用户自定义管理员.
     * @return boolean
     * @throws Exception
     */
    @Override
	public boolean checkOperateRights() throws Exception {
        // Grants access when sysManager contains "1" (system role) or "3" (user-defined admin
        // role). For example, "13" and "3" pass, while "2" fails. Every action in this class
        // returns "noright" on false.
        boolean sysRole = false;
        boolean defineRole = false;
        HttpSession session = request.getSession(true);
        // getSession(true) always returns a session, so the first branch is taken. Concatenating
        // with "" turns a missing attribute into the text "null", which contains neither digit and
        // so fails the check.
        String sysManager = session != null ? session.getAttribute("sysManager") + "" : "";
        if (sysManager.indexOf("1") >= 0) {
            sysRole = true;
            defineRole = true;
        }
        if (sysManager.indexOf("3") >= 0) {
            defineRole = true;
        }
        if (!sysRole && !defineRole) {
            return false;
        }
        return true;
    }
}
