/*
 * Serves the web requests that list, check, add, edit and delete scoring standards (JfbzPO) and
 * edit their type settings. Most handlers first check a right with judgeCallRight, then read
 * request parameters and call JfbzBD or KwzlBD. They then either return a view name such as "add"
 * or "list", or write a text or JSON reply with printResult and return null. The fields jfbzPO,
 * jfid and searchMC carry state between request binding, the handler and the view: add and load
 * fill jfbzPO for the form, while save and list2 read values bound through the setters. The write
 * handlers log each operation with a start and end time taken from around the data call.
 */
package com.cytenia.ezoffice.infosend.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.infosend.bd.JfbzBD;
import com.cytenia.ezoffice.infosend.bd.KwzlBD;
import com.cytenia.ezoffice.infosend.po.JfbzPO;
import com.cytenia.ezoffice.infosend.po.JfbzSZPO;
import com.cytenia.ezoffice.security.log.bd.LogBD;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

public class JfbzAction extends BaseActionSupport
{
	private static final long	serialVersionUID	= 1L;

	private static Logger		logger		= Logger.getLogger(JfbzAction.class.getName());
	
	
    /**
     * 积分标准Bean
     */
    private JfbzPO jfbzPO;

    /**
     * 积分标准设置Bean
     */
    private JfbzSZPO jfbzSZPO;
    
    /**
     * Set from the request in validTitle and load; load passes it to JfbzBD.load.
     */
    private String jfid;
    
    /**
     * Name filter for list2; when non-empty it is bound as a LIKE parameter wrapped in percent
     * signs, so "abc" matches any mc containing "abc".
     */
    private String searchMC;
	/**
	 * Also passed as the module code to the load rights check and to the JSON writer in list2.
	 */
	public static final String	MODULE_CODE	= "JfbzAction";

    /**
     * 转义HQL字符串字面量中的单引号
     */
    private static String escapeHql(String value)
    {
        // Doubles each single quote so the value stays inside a quoted HQL literal, e.g. O'Neil
        // becomes O''Neil; null passes through unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 校验名称是否已存在
     * 
     * @return
     */
  
    public String validTitle()
    {
        KwzlBD bd = new KwzlBD();

        // validTarg picks the mode: "1" checks a name while editing and excludes the record's own
        // jfid, "0" checks a name for a new record.
        String validTarg = request.getParameter("validTarg");
        String mc = request.getParameter("mc");
        jfid = request.getParameter("jfid");
        // A blank name ends the request with no reply written.
        if (null == mc.trim() || "".equals(mc.trim()))
        {
            return null;
        }
        String view = "select po ";
        String from = "";
        String where = "";
        if ("1".equals(validTarg)){
        	from = " com.cytenia.ezoffice.infosend.po.JfbzPO po ";
        	where = " po.mc ='"+escapeHql(mc)+"' and po.jfid <> '"+escapeHql(jfid)+"' ";
        }else if ("0".equals(validTarg)){
        	from = " com.cytenia.ezoffice.infosend.po.JfbzPO po ";
        	where = " po.mc ='"+escapeHql(mc)+"'";
        }
      logger.debug("JfbzAction validTitle from:"+from+"----------------------------------where:"+where);
        // from and where stay empty only when validTarg was neither "1" nor "0", which leads to
        // the error reply below.
        if (null != from && !"".equals(from) && null != where && !"".equals(where))
        {

            List list = bd.selectByHQL(view + " from " + from + "where " + where);
            if (list != null && list.size() > 0)
            {
                printResult("您填写的内容已存在，请重新填写");
            }
            else
            {
                printResult("您填写的内容可以使用");
            }
            return null;
        }
        else
        {
            // The echoed parameter is passed through replaceHtmlcode before being written back
            // into the reply text.
            validTarg = EncryptUtil.replaceHtmlcode(validTarg);
            printResult("校验传入的参数validTarg=" + validTarg + ",有误,修改validTarg=1,新增validTarg=0");
            return null;
        }

    }

    /**
     * 删除积分标准
     * 
     * @return
     * @throws Exception
     */
    public String remove() throws Exception
    {
        // Delete, save, add and list all require the same right code.
        if (!judgeCallRight("", "sft*01*03"))
        {
            return "noright";
        }
        HttpSession session = request.getSession(true);
        Date date = new Date();
        // Each of these session attributes must be present, or toString throws a
        // NullPointerException before anything is deleted.
        String userId = session.getAttribute("userId").toString();
        String userName = session.getAttribute("userName").toString();
        String userOrgName = session.getAttribute("orgName").toString();
        String domainId = session.getAttribute("domainId").toString();
        LogBD logBD = new LogBD();

        String JFID = request.getParameter("jfid");
        JfbzBD jfbz = new JfbzBD();
        int result = jfbz.remove(JFID);
        Date endDate = new Date();
        // The log entry is written whatever remove returned; code "3" goes with the delete label,
        // as "2" goes with edit and "1" with add in save.
        logBD.log(userId, userName, userOrgName, "oa_infosend_jfbz", "信息报送-积分标准", date, endDate, "3", "信息报送-积分标准-删除", session.getAttribute("userIP")
                .toString(), domainId);
        // "success" is printed only when remove did not return -1; otherwise the reply is empty.
        if (result != -1)
        {
            printResult("success");
        }
        return null;
    }

    /**
     * 加载积分标准以供修改
     * 
     * @return
     * @throws Exception
     */
    public String load() throws Exception
    {
        HttpServletRequest request = ServletActionContext.getRequest();
        
        if (!judgeCallRight(MODULE_CODE, "")) {
        	return "noright";
        }
        
        jfid = request.getParameter("jfid");
        JfbzBD jfbz = new JfbzBD();
        // jfbzPO is exposed through its getter, so the "add" view shows the loaded record for
        // editing, together with the full type list.
        jfbzPO = jfbz.load(jfid);
        List list = jfbz.getAllJfbzsz();
        request.setAttribute("jfbzszList", list);
        // The record's type id is set as a separate attribute for the view.
        request.setAttribute("jflxId", jfbzPO.getJflxId());
        return "add";
    }

    /**
     * 保存积分标准(有jfid时修改，否则新增)
     * 
     * @return
     * @throws Exception
     */
    public String save() throws Exception
    {
        if (!judgeCallRight("", "sft*01*03"))
        {
            return "noright";
        }
        HttpSession session = request.getSession(true);
        Date date = new Date();

        String userId = session.getAttribute("userId").toString();
        String userName = session.getAttribute("userName").toString();
        String userOrgName = session.getAttribute("orgName").toString();
        String domainId = session.getAttribute("domainId").toString();
        LogBD logBD = new LogBD();


        JfbzBD jfbz = new JfbzBD();
        KwzlBD bd = new KwzlBD();
        String view = "select po ";
        String from = "";
        String where = "";
        // An empty or null jfid means a new record, so the name must be unique across all rows;
        // when editing, the record's own row is left out of the check.
        if (jfbzPO.getJfid() ==null || jfbzPO.getJfid().equals("")){
        	
        	from = " com.cytenia.ezoffice.infosend.po.JfbzPO po ";
        	where = " po.mc ='"+escapeHql(jfbzPO.getMc())+"'";
        }else{
        	from = " com.cytenia.ezoffice.infosend.po.JfbzPO po ";
        	where = " po.mc ='"+escapeHql(jfbzPO.getMc())+"' and po.jfid <> '" + escapeHql(jfbzPO.getJfid())+ "' ";
        }
        // If the name is already taken, the method replies with a message and returns before
        // anything is saved or logged.
        List list = bd.selectByHQL(view + " from " + from + "where " + where);
        if (list != null && list.size() > 0)
        {
            printResult("您填写的内容已存在，请重新填写");
            return null;
        }
        if (jfbzPO.getJfid() != null && !jfbzPO.getJfid().equals(""))// 修改积分标准
        {

            jfbz.update(jfbzPO);
            Date endDate = new Date();
            logBD.log(userId, userName, userOrgName, "oa_infosend_jfbz", "信息报送-积分标准", date, endDate, "2", "信息报送-积分标准-修改", session.getAttribute("userIP")
                    .toString(), domainId);
        }
        else
        {
            // A new record gets a generated id and sfcy "0" before it is saved.
            jfbzPO.setJfid(new GenID().getID());
            jfbzPO.setSfcy("0");
            jfbz.save(jfbzPO);
            Date endDate = new Date();
            logBD.log(userId, userName, userOrgName, "oa_infosend_jfbz", "信息报送-积分标准", date, endDate, "1", "信息报送-积分标准-新增", session.getAttribute("userIP")
                    .toString(), domainId);
        }

        printResult("success");
        return null;
    }

    /**
     * 新增积分标准(设置创建人、创建组织)
     * 
     * @return
     * @throws Exception
     */
    public String add() throws Exception
    {
    	HttpServletRequest request = ServletActionContext.getRequest();
        HttpSession session = request.getSession(true);
        String rightCode = "sft*01*03";

        if (!judgeCallRight("", rightCode))
        {
            return "noright";
        }

        jfbzPO = new JfbzPO();
        jfbzPO.setCreatedEmp(Integer.valueOf(session.getAttribute("userId").toString()));
        jfbzPO.setCreatedOrg(Integer.valueOf(session.getAttribute("orgId").toString()));
        JfbzBD jfbz = new JfbzBD();
        List list = jfbz.getAllJfbzsz();
        request.setAttribute("jfbzszList", list);
        return "add";

    }

    
    /**
     * 积分标准管理列表
     * 
     * @return
     * @throws Exception
     */
    public String list() throws Exception
    {

        if (!WhirCoreModuleManager.getModuleRight("infosend"))
        {
            return "nomoduleright";
        }

        String rightCode = "sft*01*03";
        String op = (request.getParameter("op")==null?"":request.getParameter("op"));
        // The right check is skipped when op is "select", so the list can be opened in select mode
        // without the manage right.
        if (!"select".equals(request.getParameter("op")) &&!judgeCallRight("", rightCode))
        {
            return "noright";
        }

        // xxid, opw and op are echoed back to the view; list2 later receives them as parameters.
        String xxid = (request.getParameter("xxid")==null?"":request.getParameter("xxid"));
        request.setAttribute("xxid", xxid);
        String opw = (request.getParameter("opw")==null?"":request.getParameter("opw"));
        request.setAttribute("opw", opw);
        request.setAttribute("op", op);
        return "list";
    }
    
    /**
     * Copies opw, op, kwName and jfid from the request to request attributes, with null turned
     * into "", for the list_jfx view.
     */
    public String jfxList() throws Exception
    {
        String opw = (request.getParameter("opw")==null?"":request.getParameter("opw"));
        request.setAttribute("opw", opw);
        String op = (request.getParameter("op")==null?"":request.getParameter("op"));
        request.setAttribute("op", op);
        String kwName = (request.getParameter("kwName")==null?"":request.getParameter("kwName"));
        request.setAttribute("kwName", kwName);
        String jfid = (request.getParameter("jfid")==null?"":request.getParameter("jfid"));
        request.setAttribute("jfid", jfid);
        return "list_jfx";
    }

    /**
     * 积分标准管理列表内容
     * 
     * @return
     * @throws Exception
     */

    @SuppressWarnings("rawtypes")
    public String list2() throws Exception
    {
        logger.debug("信息报送积分查询列表开始");
        HttpServletRequest request = ServletActionContext.getRequest();
        // Used only in select mode, to scope the duplicate check to one item.
        String xxid = request.getParameter("xxid")==null?"":request.getParameter("xxid").toString();
        int pageSize = CommonUtils.getUserPageSize(request);

        String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName")
                : "";
        String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
        int currentPage = 0;
        // startPage defaults to 0 when absent; a non-numeric value makes parseInt throw.
        if (request.getParameter("startPage") != null)
        {
            currentPage = Integer.parseInt(request.getParameter("startPage"));
        }
        // The sixth column repeats jfid only to reserve a slot; the loop below overwrites it with
        // the duplicate flag.
        String viewSQL = " po.jfid, po.mc, po.fz,sz.mc, po.sfcy,po.jfid ";
        String fromSQL = "com.cytenia.ezoffice.infosend.po.JfbzPO po,com.cytenia.ezoffice.infosend.po.JfbzSZPO sz";
        String whereSQL = "where po.jflxId=sz.id ";
        java.util.Map varMap = new java.util.HashMap();
        if (searchMC != null && !"".equals(searchMC))
        {
        	whereSQL += "and po.mc like :searchMC ";
        	varMap.put("searchMC", "%" + searchMC + "%");
        }
        // This default order is used when orderByFieldName is empty, because the empty string does
        // not match \w+.
        String order = " order by jfid desc";
        // 排序字段只接受标识符，排序方式只接受asc/desc
        if (orderByFieldName != null && orderByFieldName.matches("\\w+"))
        {
            // Any other sort type becomes empty, so orderByFieldName "fz" with orderByType "x"
            // yields " order by po.fz ".
            if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType))
            {
                orderByType = "";
            }
            order = " order by po." + orderByFieldName + " " + orderByType;
        }

        Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
        page.setPageSize(pageSize);
        page.setCurrentPage(currentPage);
        page.setVarMap(varMap);
        List list = page.getResultList();

        int pageCount = page.getPageCount();
        int recordCount = page.getRecordCount();
        String opw = request.getParameter("opw") == null ? "" : request
				.getParameter("opw");
        String op = request.getParameter("op") == null ? "" : request
				.getParameter("op");
        Map map = new HashMap();
        List isReapetList = new ArrayList();
        JfbzBD jfbzBD = new JfbzBD();
        // When opw is "0" the duplicate lookup is skipped, the map stays empty and every row is
        // flagged "0".
        if(!"0".equals(opw)){
        	// Duplicates are looked up for the given xxid only in select mode with a non-empty
        	// xxid; otherwise isRepeat gets "".
        	if(op.equals("select") && !xxid.equals("") && xxid!=null){
        		isReapetList = jfbzBD.isRepeat(xxid);// 查询重复
        	}else{
        		isReapetList = jfbzBD.isRepeat("");// 查询重复
        	}
        	Object obj[] = null;
        	// Each result row is a pair whose first element is a jfid and whose second element is
        	// the value tested when flagging rows.
        	if(isReapetList!=null && isReapetList.size()>0){
	        	for(int i =0;i<isReapetList.size();i++){
	        		obj = (Object[]) isReapetList.get(i);
	        		map.put(obj[0], obj[1]);
	        	}
        	}
        	request.setAttribute("isReapetMap", map);
        }
        if("0".equals(opw)){//不查询重复
        	
        }
        List jfList = new ArrayList();
        if (list != null && list.size() > 0)
        {
            for (int i = 0; i < list.size(); i++)
            {
                Object[] arr = (Object[]) list.get(i);
                String isReapet = "0";
                if(map!=null && map.size()!=0 ){
        			// A row is flagged "1" only when its jfid maps to a value that is not null and
        			// not the text "null".
        			if(map.get(arr[0])!=null && !(map.get(arr[0])).toString().equals("null")){
        				isReapet = "1";
        			}
        		}
                // The rows are modified in place, so the list passed to the writer already holds
                // the flags; jfList holds the same arrays.
                arr[5] = isReapet;
                jfList.add(arr);
            }
        }
        JacksonUtil util = new JacksonUtil();
        String[] arr =
        {
                "jfid", "mc", "fz", "jffs","sfcy","isReapet" 
        };
        // The six names label the six columns of each row in order, so the sixth column becomes
        // isReapet.
        String json = util.writeArrayJSON(arr, list, "jfid", MODULE_CODE);
        // The JSON page wrapper carries the page and record counts computed by the Page for the
        // same query.
        json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
        printResult("success", json);
        
        logger.debug("信息报送积分查询列表结束");
        return null;
    }

    
    /**
     * 修改积分标准设置
     * 
     * @return
     * @throws Exception
     */
    public String updateJflx() throws Exception
    {
        if (!judgeCallRight("", "sft*01*03"))
        {
            return "noright";
        }
        HttpSession session = request.getSession(true);
        Date date = new Date();

        String userId = session.getAttribute("userId").toString();
        String userName = session.getAttribute("userName").toString();
        String userOrgName = session.getAttribute("orgName").toString();
        String domainId = session.getAttribute("domainId").toString();
        LogBD logBD = new LogBD();

        String val = request.getParameter("val");
        JfbzBD jfbz = new JfbzBD();
        // val is passed to updateJflx unchanged; "success" is printed only for a result of 0, but
        // the log entry is written either way.
        int result = jfbz.updateJflx(val);
        
        Date endDate = new Date();
        logBD.log(userId, userName, userOrgName, "oa_infosend_jfbzsz", "信息报送-积分标准设置", date, endDate, "2", "信息报送-积分标准设置-修改", session.getAttribute(
                "userIP").toString(), domainId);
        if(result==0){
        	printResult("success");
        }
        return null;
    }
    
    /**
     * 积分类型列表内容
     * 
     * @return
     * @throws Exception
     */
    public String jfbzszList() throws Exception
    {
        if (!WhirCoreModuleManager.getModuleRight("infosend"))
        {
            return "nomoduleright";
        }
        String rightCode = "sft*01*03";
        if (!judgeCallRight("", rightCode))
        {
            return "noright";
        }
        HttpServletRequest request = ServletActionContext.getRequest();
        // The session is created if it does not exist yet; its value is not used here.
        request.getSession(true);
        JfbzBD jfbz = new JfbzBD();
        List list = jfbz.getAllJfbzsz();
        request.setAttribute("jfbzszList", list);
        return "jfbzszList";
    }

    public JfbzPO getJfbzPO()
    {
        return jfbzPO;
    }

    public void setJfbzPO(JfbzPO jfbzPO)
    {
        this.jfbzPO = jfbzPO;
    }

    public JfbzSZPO getJfbzSZPO()
    {
        return jfbzSZPO;
    }

    public void setJfbzSZPO(JfbzSZPO jfbzSZPO)
    {
        this.jfbzSZPO = jfbzSZPO;
    }

	public String getJfid() {
		return jfid;
	}

	public void setJfid(String jfid) {
		this.jfid = jfid;
	}

	public String getSearchMC() {
		return searchMC;
	}

	public void setSearchMC(String searchMC) {
		this.searchMC = searchMC;
	}

}
