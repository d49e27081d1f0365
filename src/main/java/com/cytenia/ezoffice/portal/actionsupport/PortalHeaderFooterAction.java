/*
 * Manages portal header and footer records. The type field separates the two kinds ("1" is shown
 * as footer, anything else as header). Every handler except judgeName first passes
 * checkOperateRights. It then either returns a view name or writes a text or JSON result itself
 * and returns null. Bound fields (po, hfId, searchName, type) carry request input into PortalBD
 * calls.
 */
package com.cytenia.ezoffice.portal.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.portal.bd.PortalBD;
import com.cytenia.ezoffice.portal.po.PortalHeaderFooterPO;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class PortalHeaderFooterAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;
	// 日志
	private static Logger logger = Logger.getLogger(PortalHeaderFooterAction.class.getName());
	
	private PortalBD bd = new PortalBD();
	private PortalHeaderFooterPO po;
	private String hfId;
	private String searchName;
	private String type;

	
	public PortalHeaderFooterPO getPo() {
		return po;
	}
	public void setPo(PortalHeaderFooterPO po) {
		this.po = po;
	}
	
	public String getSearchName() {
		return searchName;
	}
	public void setSearchName(String searchName) {
		this.searchName = searchName;
	}
	
	public String getHfId() {
		return hfId;
	}
	public void setHfId(String hfId) {
		this.hfId = hfId;
	}
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * 列表视图
	 * @return
	 */
	public String list() throws Exception {
		
		if (!checkOperateRights()) {
			return "noright";
		}
		
		return "list";		
	}
	/**
	 * 页头/页尾数据列表
	 * @return
	 * @throws Exception 
	 */
	public String hfList() throws Exception {
		
		if (!checkOperateRights()) {
			return "noright";
		}
        
		// These column names also serve as the keys that writeArrayJSON uses for each row's
		// values.
		String viewSQL = "po.id,po.name,po.content,po.type_,po.description,po.sortNo,po.createUserId,po.createDate,po.createOrgId,po.delFlag";
        String fromSQL = "com.cytenia.ezoffice.portal.po.PortalHeaderFooterPO po";
        StringBuffer whereSQL = new StringBuffer();
        String orderSQL = " order by po.sortNo";       
        Map varMap=new HashMap();
       //是否逻辑删除
       whereSQL.append("where po.delFlag = 0 and po.type_ =:type ");
       varMap.put("type",type);
       if(searchName!=null && !"".equals(searchName)){
	         whereSQL.append(" and po.name like :searchName");
	         // The search text is wrapped for a substring match, so "top" becomes "%top%".
	         varMap.put("searchName","%"+searchName+"%");
	     }      
        
        int pageSize=CommonUtils.getUserPageSize(request);  
		// The page defaults to 0 when startPage is absent. A non-numeric value makes parseInt
		// throw.
		int currentPage=0;
		if(request.getParameter("startPage")!=null){
			currentPage=Integer.parseInt(request.getParameter("startPage"));
		}
        
        Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL
                .toString(), orderSQL);
        page.setPageSize(pageSize);
        page.setCurrentPage(currentPage);
        page.setVarMap( varMap ); 
        List list = page.getResultList();
        int pageCount = page.getPageCount();
        int recordCount = page.getRecordCount();
        JacksonUtil jacksonUtil = new JacksonUtil();
        String jsonstr = jacksonUtil.writeArrayJSON(viewSQL , list);
        // With 3 pages and 25 records this gives {pager:{pageCount:3,recordCount:25},data:[...]}.
        // The keys are unquoted.
        jsonstr = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:" + jsonstr + "}";
        logger.debug("自定义门户头部列表数据:\n"+jsonstr);
        printResult("success",jsonstr);
		return null;
	}
	
	
	/**
	 * 新增页头/页尾视图
	 * @return
	 * @throws Exception 
	 */
	public String add() throws Exception {
		
		if (!checkOperateRights()) {
			return "noright";
		}
		
		return "add";		
	}
	/**
	 * 保存新增页头/页尾数据
	 * @return
	 */
	public String save() throws Exception {
		if (!checkOperateRights()) {
			return "noright";
		}
		Date dt = new Date();
		HttpSession session = request.getSession(true);
        // The session must hold userId and orgId, and a domain id must be available; calling
        // toString on a missing one throws NullPointerException.
        String domainId = CommonUtils.getSessionDomainId(request).toString();
        String userId = session.getAttribute("userId").toString();
        String orgId = session.getAttribute("orgId").toString();
		
		po.setCreateDate(dt);
		po.setCreateOrgId(Long.valueOf(orgId));
		po.setCreateUserId(Long.valueOf(userId));
		po.setDomainId(Long.valueOf(domainId));
		po.setDelFlag("0");
		po.setType_(type);
		// A record saved without a sort number gets 1.
		if(po.getSortNo() == null)
			po.setSortNo(new Integer(1));
		Long result = this.bd.save(po);
		// A null result or -2 is reported as a duplicate name. Any other value prints success.
		if(result == null || result.longValue() == -2) {
			printResult("名称重复，请重新填写！");
		}
		else {
			printResult("success");
		}
		return null;
	}
	/**
	 * 加载指定的数据，例如编辑需要显示原数据
	 * @return
	 * @throws Exception 
	 */
	public String load() throws Exception {
		
		if (!checkOperateRights()) {
			return "noright";
		}		
		
		// hfId must parse as a Long, otherwise valueOf throws.
		po = this.bd.load(Long.valueOf(hfId));
		return "load";
	}
	/**
	 * 更新页头/页尾数据
	 * @return
	 */
	public String update() throws Exception {
		if (!checkOperateRights()) {
			return "noright";
		}
		// The request's type replaces whatever type_ the bound po carried.
		po.setType_(type);
		Long result = this.bd.modify(po);
		if(result == null || result.longValue() == -2) {
			printResult("名称重复，请重新填写！");
		}
		else {
			printResult("success");
		}
		return null;
	}
	/**
	 * 批量删除指定的页头/页尾数据
	 * @return
	 * @throws Exception 
	 */
	public String batchDelete() throws Exception {
		
		if (!checkOperateRights()) {
			return "noright";
		}		
		
		boolean result = false;
		// The ids to delete come from the "id" parameter and replace the bound hfId.
		hfId = request.getParameter("id");
		if(hfId != null) {
			//检查参数合法性
			if(!StringUtils.isNumber(type))
				return "illegal";
			//判断主题是否正在使用
			String theme = bd.getThemeByHFId(hfId, type);
			// A non-empty theme name blocks the deletion, and the message names that theme.
			if(theme != null && !"".equals(theme)) {
				printResult((type.equals("1")? "底部":"顶部") + "正被主题" + theme + "使用，不能删除！");
			} else {
				result = this.bd.batchDel(hfId);
			
				// When batchDel returns false, nothing is written to the response.
				if(result){
					printResult("success");
				}				
			}
		}
		return null;
	}
	/**
	 * 判断名称是否重复
	 * @return
	 * @throws Exception 
	 */
	public String judgeName() throws Exception{
		// This runs without a rights check. The raw result string is written as uncached plain
		// text.
		String result = bd.judgeHeadName(searchName,hfId,type);
		//输出结果到页面 
		response.setContentType("text/plain;charSet=UTF-8");
        response.setCharacterEncoding("UTF-8");
        response.setHeader("Pragma","no-cache");
        response.addHeader("Cache-Control","no-cache");
        response.addHeader("Cache-Control","no-store");
        response.setDateHeader("Expires", 0);
		try{
		PrintWriter pw = response.getWriter(); 
		pw.print(result) ;
		pw.close();
		}catch(IOException e){
			e.printStackTrace();
			logger.error("[PortalLayoutAction][method=judgeName]异常:"+e);
		}
		return null;
	}
	
    /**
	 * 验证操作权限
	 * @return
	 * @throws Exception 
	 */
	@Override
	public boolean checkOperateRights() throws Exception {
		boolean sysRight = false;
		boolean fpRight = false;
		
		HttpSession session = request.getSession( true );
		
		// Because of the concatenation, a missing attribute becomes the text "null", which
		// contains neither digit, so access is denied.
		String sysManager = session != null ? session.getAttribute("sysManager")+"" : "";	// 系统管理员
		
		// indexOf matches anywhere, so a value such as "13" passes either test. Either flag alone
		// grants access.
		if(sysManager.indexOf("1") >= 0 ) {
			sysRight = true;
			fpRight = true;
		}
		if(sysManager.indexOf("3") >= 0 ) {
			fpRight = true;
		}
		
		if(sysRight || fpRight)
			return true;
		
		return false;
		
	}		
}
