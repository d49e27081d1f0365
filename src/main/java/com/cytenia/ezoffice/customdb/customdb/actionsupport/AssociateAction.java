/*
 * Manages associations that link a field of one custom table to a field of another ("foreign")
 * table. It lists them as paged JSON, prepares the add and edit dialogs, saves, updates and
 * deletes them singly or in batch, and serves the field dropdown for a chosen table. Request
 * values arrive through the setters; each handler checks the caller's role, calls
 * CustomDatabaseBD, and then either returns a view name or writes the response itself and returns
 * null. Every successful write is followed by one LogBD entry whose operation code is "1" for add,
 * "2" for update and "3" for delete. The session must hold userId and orgId, and for writes also
 * userIP.
 */
package com.cytenia.ezoffice.customdb.customdb.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.customdb.customdb.bd.CustomDatabaseBD;
import com.cytenia.ezoffice.customdb.customdb.po.LimitPO;
import com.cytenia.ezoffice.customdb.customdb.po.TablePO;
import com.cytenia.ezoffice.security.log.bd.LogBD;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * <p>模块名称: 自定义数据库模块查询关联信息</p>
 * <p>模块描述: 自定义数据库模块查询关联信息</p>
 */
public class AssociateAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(AssociateAction.class.getName());    //log4j记录日志
    /**
     * Module code passed to judgeCallRight by loadAssociate and deleteAssociate.
     */
    public static final String MODULE_CODE = "AssociateAction"; //本ACTION代表的模块号

    /**
     * Kept as the raw request string; handlers that later call new Long(tableId) first check that
     * any non-empty value parses as a long.
     */
    private String tableId;		//表id
    /**
     * A single association id, except in batchDeleteAssociate, where it is a comma-separated list
     * such as "5,7".
     */
    private String limitId;		//关联id
    /**
     * Bound from the form in save and update, and filled by loadAssociate for the edit view; its
     * field, foreign table and foreign field objects are dereferenced without null checks.
     */
    private LimitPO limitPO;	//关联po
    /**
     * limitfield, limitprytable and limitpryfield are set by loadAssociate from the loaded
     * association as id strings, so the edit view can preselect its three dropdowns.
     */
    private String limitfield;	//关联字段
    private String limitprytable;	//外键表id
    private String limitpryfield;	//外键关联字段

    /**
     * 关联管理主界面
     * @return
     * @throws Exception
     */
    public String initAssociateList() throws Exception
    {
    	//判断管理范围
        if(!checkOperateRights()){
            // "noright" is the result name every handler returns when a check fails.
            return "noright";
        }
        return "initAssociateList";
    }

    /**
     * 关联查询List数据
     * @return
     * @throws Exception
     */
    public String associateList() throws Exception
    {
        logger.debug("查询列表开始");
        HttpSession session = request.getSession(true);
        // The domain id is written into the where text, while tableId is bound as the named
        // variable :tableId through varMap.
        Long domainId=CommonUtils.getSessionDomainId(request);

        // A missing userId or orgId attribute makes toString throw NullPointerException, so the
        // session must be populated before this handler runs.
        String curUserId = session.getAttribute("userId").toString();
        String curUserOrgId = session.getAttribute("orgId").toString();

        int pageSize = CommonUtils.getUserPageSize(request);
        // Without a startPage parameter the page index stays 0; a non-numeric value throws
        // NumberFormatException.
        int currentPage = 0;		
		if(request.getParameter("startPage") != null){
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		//自定义 viewsql
		String viewSQL="a.limit_id"
			+",a.limit_name"
			+",a.limit_field"
			+",a.limit_prytable"
			+",c.table_desname"
			+",a.limit_pryfield"
			+",a.limit_owner"
			+",a.limit_date";
		// Joining ttable on limit_prytable gives each row the foreign table's display name,
		// table_desname.
		String fromSQL="tlimit a, ttable c";
		// Only rows with limit_type 1 that belong to the requested table and the session domain
		// are listed.
		String whereSQL="where a.limit_type=1 and limit_table=:tableId " +
			" and a.DOMAIN_ID=" + domainId +
			" and a.limit_prytable=c.table_id";

		logger.debug("tableId:"+tableId);
		Map varMap = new HashMap();
		varMap.put("tableId",tableId);
		String orderBy=" order by ";

		// Newest associations come first because rows are sorted by descending limit_id.
		orderBy += "limit_id desc";

        Page page = PageFactory.getJdbcPage(viewSQL,fromSQL,whereSQL,orderBy);
        page.setPageSize(pageSize);
        page.setCurrentPage(currentPage);
        page.setVarMap(varMap);

        // Each row is an Object[] in the same column order as viewSQL.
        List<Object[]> list = page.getResultList();
        int pageCount = page.getPageCount();
        int recordCount = page.getRecordCount();
        // These names label the row columns positionally, so their order must match viewSQL; the
        // first column is renamed limitId, and that name is also passed as the key argument.
        String[] arr ={"limitId","limit_name","limit_field","limit_prytable","table_desname",
        	"limit_pryfield","limit_owner","limit_date"};
        JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr,list,"limitId","AssociateAction");
		// With 3 pages and 25 records, the output is
		// {pager:{pageCount:3,recordCount:25},data:[...]}.
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";

		//页面输出，打印到客户端
		printResult("success",json);
        logger.debug("查询列表结束");
        // Returning null means no view is rendered, because printResult has already written the
        // response.
        return null;
    }

    /**
     * 加载添加关联窗口
     * @return
     * @throws Exception
     */
    public String addAssociate() throws Exception
    {
    	//判断管理范围
        if(!checkOperateRights()){
            return "noright";
        }
        HttpSession session = request.getSession(true);
        Long domainId=CommonUtils.getSessionDomainId(request);
        CustomDatabaseBD bd = new CustomDatabaseBD();

        //参数合法性验证，tableId应该为长整型
        if(tableId != null && !tableId.equals("")) {
            try {
                Long.valueOf(tableId);
            } catch (Exception e) {
                logger.debug("参数非法tableId："+tableId);
                e.printStackTrace();
                return "noright";
            }
        }
        //初始化：主表字段
        String[][] mainFieldList = bd.getMainFieldInfo(tableId);
        request.setAttribute("mainFieldList",mainFieldList);
        //初始化：外键表[0]ID
        String[][] pryTableList = bd.getPryTableInfo(domainId+"");
        request.setAttribute("pryTableList",pryTableList);
        //初始化：第一个外键表的外键字段
        if(pryTableList != null) {
	        String pryTableId = pryTableList[0][0];
		    String[][] pryFieldList = bd.getPryFieldInfoByTableId(pryTableId,domainId+"");
		    request.setAttribute("pryFieldList",pryFieldList);
        }

        return "addAssociate";
    }

    /**
     * 加载修改关联窗口
     * @return
     * @throws Exception
     */
    public String loadAssociate() throws Exception
    {
    	//判断修改ID是否存在
        if(CommonUtils.isEmpty(limitId,true)){
            return "noright";
        }

        //判断管理范围
        if(!checkOperateRights()){
            return "noright";
        }

        //判断是否有相关操作权限
        if(!judgeCallRight(MODULE_CODE,"")){
            return "noright";
        }
        
      //参数合法性验证，tableId应该为长整型
        if(tableId != null && !tableId.equals("")) {
            try {
                Long.valueOf(tableId);
            } catch (Exception e) {
                logger.debug("参数非法tableId："+tableId);
                e.printStackTrace();
                return "noright";
            }
        }

        if(!CommonUtils.isEmpty(limitId)){
            HttpSession session = request.getSession(true);
            Long domainId=CommonUtils.getSessionDomainId(request);
            CustomDatabaseBD bd = new CustomDatabaseBD();
            //初始化：主表字段
            String[][] mainFieldList = bd.getMainFieldInfo(tableId);
            request.setAttribute("mainFieldList",mainFieldList);
            //初始化：外键表[0]ID
            String[][] pryTableList = bd.getPryTableInfo(domainId+"");
            request.setAttribute("pryTableList",pryTableList);
            
	        // new Long throws NumberFormatException for a non-numeric limitId.
	        LimitPO po =  bd.loadLimitPOByLimitId(new Long(limitId));
	        setLimitPO(po);
	        limitfield = po.getFieldPO().getFieldId()+"";
	        limitprytable =po.getPryTablePO().getTableId()+"";
	        limitpryfield = po.getFryFieldPO().getFieldId()+"";
	        //初始化：外键字段
            String[][] pryFieldList = bd.getPryFieldInfoByTableId(limitprytable,domainId+"");
            request.setAttribute("pryFieldList",pryFieldList);
        }
        return "loadAssociate";
    }

    /**
     * 添加关联
     * @return
     * @throws Exception
     */
    public String saveAssociate() throws Exception
    {
        //判断管理范围
        if(!checkOperateRights()){
            return "noright";
        }
    	//参数合法性验证，tableId应该为长整型
        if(tableId != null && !tableId.equals("")) {
            try {
                Long.valueOf(tableId);
            } catch (Exception e) {
                logger.debug("参数非法tableId："+tableId);
                e.printStackTrace();
                return "noright";
            }
        }
        HttpSession session = request.getSession(true);
        Long domainId=CommonUtils.getSessionDomainId(request);
        String userId = session.getAttribute("userId").toString();
        String curUserOrgId = session.getAttribute("orgId").toString();
        String userName = CommonUtils.getSessionUserName(request);
        String orgName = CommonUtils.getSessionOrgName(request);
        String userIP = session.getAttribute("userIP").toString();
        // startDate is taken before the insert, so the logged time span covers the BD call.
        Date startDate = new Date();
        CustomDatabaseBD bd = new CustomDatabaseBD();
        int success = 0;
        //关联名，关联表ID，关联字段，外键表ID，外键字段，创建者，域ID
        success = bd.addAssociate(limitPO.getLimitName(), tableId,
    			limitPO.getFieldPO().getFieldId()+"",
    			limitPO.getPryTablePO().getTableId()+"",
    			limitPO.getFryFieldPO().getFieldId()+"", 
    			userName, 
    			domainId+"");
        // A positive count means a row was inserted; zero is reported to the client as the
        // association already existing.
        if (success > 0) {
        	// This step needs a non-empty numeric tableId, because new Long would throw on an
        	// empty string that the earlier check let through.
        	TablePO tpo = bd.loadTablePOByTableId(new Long(tableId));
        	//日志记录
        	LogBD logBD = new LogBD();
        	Date endDate = new Date();
        	// The description joins the table's display name and the association name; for
        	// example, table "Orders" and name "cust" give "Orders-关联-cust".
        	logBD.log(userId, userName, orgName, "system_customdb_table", "", 
        			startDate, endDate, "1", tpo.getTableDesName()+"-关联"+"-"+limitPO.getLimitName(), 
        					userIP, domainId+"");
        	printResult("success");        			
		} else {
			printResult("已经存在该关联！");
		}		
        return null;
    }

    /**
     * 修改关联
     * @return
     * @throws Exception
     */
    public String updateAssociate() throws Exception
    {
        //判断管理范围
        if(!checkOperateRights()){
            return "noright";
        }
    	//参数合法性验证，tableId应该为长整型
        if(tableId != null && !tableId.equals("")) {
            try {
                Long.valueOf(tableId);
            } catch (Exception e) {
                logger.debug("参数非法tableId："+tableId);
                e.printStackTrace();
                return "noright";
            }
        }
        	// When limitPO carries no id, nothing is written to the response and null is returned.
        	if(!CommonUtils.isEmpty(limitPO.getLimitId())){
        	HttpSession session = request.getSession(true);
        	Long domainId=CommonUtils.getSessionDomainId(request);
        	String userId = session.getAttribute("userId").toString();
        	String curUserOrgId = session.getAttribute("orgId").toString();
        	String userName = CommonUtils.getSessionUserName(request);
        	String orgName = CommonUtils.getSessionOrgName(request);
        	String userIP = session.getAttribute("userIP").toString();
        	Date startDate = new Date();
	        CustomDatabaseBD bd = new CustomDatabaseBD();
	        //id，关联字段，外键表ID，外键字段，关联名
	       int success = bd.updateAssociate(limitPO.getLimitId()+"", 
	        		limitPO.getFieldPO().getFieldId()+"",
	        		limitPO.getPryTablePO().getTableId()+"",
	        		limitPO.getFryFieldPO().getFieldId()+"", 
	        		limitPO.getLimitName());	  
	       if (success > 0) {
	       	TablePO tpo = bd.loadTablePOByTableId(new Long(tableId));
	       	//日志记录
	       	LogBD logBD = new LogBD();
	       	Date endDate = new Date();
	       	logBD.log(userId, userName, orgName, "system_customdb_table", "", 
	       			startDate, endDate, "2", tpo.getTableDesName()+"-关联"+"-"+limitPO.getLimitName(), 
	       					userIP, domainId+"");
	       	printResult("success");        			
			} else {
				printResult("已经存在该关联！");
			}
        }
        return null;
    }

    /**
     * 删除单个关联
     * @return
     * @throws Exception
     */
    public String deleteAssociate() throws Exception
    {
    	//判断是否有相关操作权限
        if(!judgeCallRight(MODULE_CODE,"")){
            return "noright";
        }
        if(!CommonUtils.isEmpty(limitId)){
	        HttpSession session = request.getSession(true);
	        Long domainId=CommonUtils.getSessionDomainId(request);
	        String userId = session.getAttribute("userId").toString();
	        String curUserOrgId = session.getAttribute("orgId").toString();
	        String userName = CommonUtils.getSessionUserName(request);
	        String orgName = CommonUtils.getSessionOrgName(request);
	        String userIP = session.getAttribute("userIP").toString();
	        Date startDate = new Date();
	        CustomDatabaseBD bd = new CustomDatabaseBD();
	        // The association and its table are loaded before deletion, so their names are still
	        // available for the log entry.
	        LimitPO po = bd.loadLimitPOByLimitId(new Long(limitId));
	        TablePO tpo = bd.loadTablePOByTableId(po.getTablePO().getTableId());
	        bd.delSignleAssociate(limitId);        	
        	//日志记录
	       	LogBD logBD = new LogBD();
	       	Date endDate = new Date();
	       	logBD.log(userId, userName, orgName, "system_customdb_table", "", 
	       			startDate, endDate, "3", tpo.getTableDesName()+"-关联"+"-"+po.getLimitName(), 
	       					userIP, domainId+"");
	       	printResult("success");       	  			
        }
        return null;
    }
    
    /**
     * 批量删除关联
     * @return
     * @throws Exception
     */
    public String batchDeleteAssociate() throws Exception
    {
        //判断管理范围
        if(!checkOperateRights()){
            return "noright";
        }
    	if(!CommonUtils.isEmpty(limitId)){
    		HttpSession session = request.getSession(true);
    		Long domainId=CommonUtils.getSessionDomainId(request);
    		String userId = session.getAttribute("userId").toString();
    		String curUserOrgId = session.getAttribute("orgId").toString();
    		String userName = CommonUtils.getSessionUserName(request);
    		String orgName = CommonUtils.getSessionOrgName(request);
    		String userIP = session.getAttribute("userIP").toString();
    		Date startDate = new Date();
    		CustomDatabaseBD bd = new CustomDatabaseBD();
    		String tabledesname="";
    		String limitname="";
    		// String.split drops trailing empty pieces, but a blank middle piece such as "5,,7"
    		// makes new Long("") throw before anything is deleted.
    		String[] limitIdArr = limitId.split(",");
    		if(limitIdArr != null){
    			for(int i=0;i<limitIdArr.length;i++){
    				LimitPO po = bd.loadLimitPOByLimitId(new Long(limitIdArr[i]));
        	        TablePO tpo = bd.loadTablePOByTableId(po.getTablePO().getTableId());
        	        // The table name is taken from the first id only, and the names are joined
        	        // with commas; for ids 5 and 7 named A and B, limitname becomes "A,B".
        	        if(i==0){
        	        	tabledesname = tpo.getTableDesName();
        	        }else{
        	        	limitname = limitname + ",";
        	        }
        	       limitname = limitname + po.getLimitName();
    			}
    		}
    		// All ids are deleted in one call after the lookup loop, so any failed lookup aborts
    		// the request before anything is removed.
    		bd.batchDelAssociate(limitIdArr);
    		//日志记录
    		LogBD logBD = new LogBD();
    		Date endDate = new Date();
    		// The whole batch is written as a single log entry with operation code "3".
    		logBD.log(userId, userName, orgName, "system_customdb_table", "", 
    				startDate, endDate, "3", tabledesname+"-关联"+"-"+limitname, 
    				userIP, domainId+"");
    		printResult("success");            	
    	}
    	return null;
    }

    /**
     * 加载选中的字段下拉菜单
     * @return
     * @throws Exception
     */
    public String getPryFieldInfoByTableId() throws Exception
    {
	   	// This handler performs no role or call-right check.
	   	HttpSession session = request.getSession(true);
	    Long domainId=CommonUtils.getSessionDomainId(request);
	
	    CustomDatabaseBD bd = new CustomDatabaseBD();
	    String[][] pryFieldList = bd.getPryFieldInfoByTableId(tableId,domainId+"");
	    String format = request.getParameter("format");
	    // The callback is HTML-encoded, and only in jsonp mode is it checked against the pattern.
	    String callback = EncryptUtil.htmlcode(request.getParameter("callback"));//Jsonp
	    String header = request.getParameter("header");
	    logger.debug("format:"+format);
	    logger.debug("callback:"+callback);
		StringBuffer sb = new StringBuffer("");
		if("jsonp".equals(format)) {//Jsonp时的处理
			// The value must be "Ext.data.JsonP" followed by zero or more dotted identifiers, such
			// as "Ext.data.JsonP.callback3"; anything else throws IllegalArgumentException.
			if(!callback.matches("Ext\\.data\\.JsonP(\\.[A-Za-z_$][\\w$]*)*")) {
				throw new IllegalArgumentException("非法参数callback:"+callback);
			}   	
			sb.append(callback).append("(");
		}
		// Columns 1 and 2 of each row become id and text, and column 0 is not used; rows
		// [_,"12","Name"] and [_,"13","Date"] give
		// [{"id":"12","text":"Name","selected":true},{"id":"13","text":"Date"}].
		sb.append("[");
		// A null list yields "[]", or "cb([])" in jsonp mode.
		if(pryFieldList != null) {
			for(int i=0; i<pryFieldList.length; i++) {
				if(i>0) sb.append(",");
				sb.append("{");
				sb.append("\"id\":\""+pryFieldList[i][1]+"\"");
				sb.append(",\"text\":\""+pryFieldList[i][2]+"\"");
				if(i==0) sb.append(",\"selected\":true");
				sb.append("}");
			}			
		}
		sb.append("]");
		if("jsonp".equals(format)) {//Jsonp时的处理		
			sb.append(")");
		}
		printJsonResult(sb.toString());
		return null;
    }

    /**
     * 判断管理范围
     * @return true:有权限  false:无权限
     * @throws Exception
     */
	@Override
	public boolean checkOperateRights() throws Exception {
		HttpSession session = request.getSession(true);
		// 获取当前用户角色
		String sysManager = session != null ? session.getAttribute("sysManager") + "" : "";
		boolean sysRole = false;
		boolean defineRole = false;
		// Both tests look for a substring, so a value such as "13" or "31" also passes; the method
		// returns true whenever the value contains "1" or "3".
		if (sysManager.indexOf("1") >= 0) { // 系统库角色标识
			sysRole = true;
			defineRole = true;
		}
		if (sysManager.indexOf("3") >= 0) { // 自定义库角色标识
			defineRole = true;
		}
		if (!(sysRole || defineRole)) {
			return false;
		}
		return true;
	}
	public String getTableId() {
		return tableId;
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

	public String getLimitId() {
		return limitId;
	}

	public void setLimitId(String limitId) {
		this.limitId = limitId;
	}

	public LimitPO getLimitPO() {
		return limitPO;
	}

	public void setLimitPO(LimitPO limitPO) {
		this.limitPO = limitPO;
	}

	public String getLimitfield() {
		return limitfield;
	}

	public void setLimitfield(String limitfield) {
		this.limitfield = limitfield;
	}

	public String getLimitprytable() {
		return limitprytable;
	}

	public void setLimitprytable(String limitprytable) {
		this.limitprytable = limitprytable;
	}

	public String getLimitpryfield() {
		return limitpryfield;
	}

	public void setLimitpryfield(String limitpryfield) {
		this.limitpryfield = limitpryfield;
	}	
}
