/*
 * Serves the stock management screens: list checks module access, getStockList returns one JSON
 * page of visible stocks, add and saveStock create a stock, findStock loads one for editing,
 * updatetock saves edits and delete removes one. Each stock keeps a four-digit chukuShenhe string
 * with one digit per approval workflow, in the order purchase, issue, return and item return. When
 * approval is on it also keeps a two-digit tongBu string. saveStock and updatetock build these
 * strings from request parameters, findStock splits them back into request attributes, and
 * getStockList expands them into names, process ids and removal masks. Edit rights come from
 * getVindicate, which list, getStockList and updatetock test by looking for $id$ in its result.
 */
package com.cytenia.ezoffice.resource.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.resource.bd.IntoOutStockBD;
import com.cytenia.ezoffice.resource.bd.StockBD;
import com.cytenia.ezoffice.resource.po.StockPO;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowBD;
import com.cytenia.ezoffice.workflow.vo.AccessTableVO;
import com.cytenia.ezoffice.workflow.vo.ModuleVO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * desc：仓库管理Action描述：实现管理仓库的各种操作。
 */
public class StockAction extends BaseActionSupport {
	private static Logger logger = Logger.getLogger(StockAction.class.getName());
	/**
	 * Stock being created or edited; saveStock and updatetock read it, while findStock replaces it
	 * with a freshly loaded one for the modify view.
	 */
	private StockPO stockPo;
	private String searchStock;
	/**
	 * Stock id used by findStock and delete; findStock parses it with Long.valueOf, so it must be
	 * numeric.
	 */
	private String id;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSearchStock() {
		return searchStock;
	}

	public void setSearchStock(String searchStock) {
		this.searchStock = searchStock;
	}

	public StockPO getStockPo() {
		return stockPo;
	}

	public void setStockPo(StockPO stockPo) {
		this.stockPo = stockPo;
	}

	/**
	 * Passed to judgeCallRight in findStock and delete, and to writeArrayJSON when encoding the
	 * list's id column.
	 */
	public static final String MODULE_CODE="StockAction";
	
	/**
	 * 描述：仓库管理页面加载
	 */
	public String list(){
		// Without the module right nothing else is evaluated and the no-module-right view is
		// returned.
		if (!WhirCoreModuleManager.getModuleRight("officemanager_goodsmanager")) {
			return "nomoduleright";
		}else{
			HttpSession session = request.getSession(true);
			
			request.setAttribute("vindicate", this.getVindicate()); 
			// The page gets the editable-id string and a flag for the maintain right; a session
			// without userId makes toString throw here.
			request.setAttribute("addRight",new ManagerBD().hasRightTypeName(session.getAttribute("userId").toString(), "物品管理-仓库管理", "维护"));
			return "list";
		}
	}
	
	
	/**
	 * 描述：查询可用的仓库
	 */
	public String getStockList() throws Exception {
		HttpSession session = request.getSession(true);
		String curUserId = session.getAttribute("userId").toString();
		String orgID = session.getAttribute("orgId").toString();
		String domainId = (session.getAttribute("domainId") == null) ? "0": session.getAttribute("domainId").toString();//域Id
		/**********获取可维护仓库权限************/
		ManagerBD mbd = new ManagerBD();
		// Right filter on created org and employee; the OR added below lets creators always see
		// their own stocks even when the filter excludes them.
		String rightSQL = mbd.getRightFinalWhere(curUserId, orgID, "07*03*02", "aaa.createdOrg", "aaa.createdEmp");
		rightSQL = "( (" + rightSQL + ") or aaa.createdEmp=" + curUserId + ")";
		
		/**********分页实现********************/
		int pageSize = CommonUtils.getUserPageSize(request);// 每页显示的记录条数
		// The page index stays 0 when startPage is absent, and a non-numeric value makes parseInt
		// throw.
		int currentPage = 0;
		if (request.getParameter("startPage") != null)// 页面请求的页数
		{
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		StringBuffer viewSQL = new StringBuffer();
		StringBuffer whereSQL = new StringBuffer();
		StringBuffer fromSQL = new StringBuffer();
		StringBuffer orderSQL = new StringBuffer();

		// Only five columns are fetched, so each row has indices 0 to 4: id, name, keeper name,
		// extension and the chukuShenhe flag string.
		viewSQL.append("distinct aaa.id," +
				"aaa.stockName," +
				"aaa.stockPutName," +
				"aaa.stockApplyExtension," +
				"aaa.chukuShenhe ");
		
		fromSQL.append("com.cytenia.ezoffice.resource.po.StockPO aaa ");
		whereSQL.append("where aaa.domainid=" + domainId + " and "+rightSQL+" ");
		orderSQL.append(" order by aaa.id desc");
		/************************查询条件设置****************************/
		Map varMap = new HashMap();
		// Search is a contains match: searchStock "abc" is bound as "%abc%" through the named
		// parameter rather than concatenated into the query.
		if (!CommonUtils.isEmpty(searchStock)) {
			whereSQL.append("and aaa.stockName like :searchStock ");
			varMap.put("searchStock", "%" + searchStock + "%");
		}


		Page page = PageFactory.getHibernatePage(viewSQL.toString(), fromSQL.toString(),whereSQL.toString(), orderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);

		List<Object[]> list = page.getResultList();
		/**************************获取工作流表名******************************/
		ModuleVO moduleVO =new ModuleVO();
		// The first access table returned for this module and form type supplies one tableId
		// shared by every row; an empty result makes get(0) throw.
		moduleVO.setId(13);
		moduleVO.setFormType(0);
		AccessTableVO tableVO = (AccessTableVO)new WorkFlowBD().getAccessTable(moduleVO).get(0);
		String tableId = "";
		tableId = String.valueOf(tableVO.getId());
		
		String vindicate = this.getVindicate(); //可修改权限
		
		CollectionUtil collectionUtil = new CollectionUtil();
		List newList = new ArrayList();
		// Seven extra slots give indices 5 to 11, which line up with the last seven entries of
		// fields below.
		int addLength = 7;
		for(Object[] item :list) {
			Object[] obj = collectionUtil.getExtendArray(item, addLength);
			String modifyRight = "false";
			
			// Ids are matched wrapped in $ so that id 1 does not match inside $12$.
			if (vindicate.indexOf("$"+obj[0]+"$") >= 0) {
				modifyRight = "true";
			}
			
			String shenheNames = "";
			String processIds = "";
			String jmprocessIds = "";
			String isShenhe = "";//是否设置审核，前台判断用
			String deleteFlag = "";//传入修改页面，根据设置的流程删除信息用
			EncryptUtil eutil = new EncryptUtil();
			// Any '1' means at least one workflow is on; the four substrings below need the string
			// to have at least four characters.
			if(obj[4] != null && obj[4].toString().indexOf("1") != -1){//已设置审核
				IntoOutStockBD iosd = new IntoOutStockBD();
				String shenhe = obj[4].toString();
				String shenhe1 = shenhe.substring(0, 1);//0+删除标志为Y；1+删除标志为N
				String shenhe2 = shenhe.substring(1, 2);
				String shenhe3 = shenhe.substring(2, 3);
				String shenhe4 = shenhe.substring(3, 4);
				if("1".equals(shenhe1)){
					shenheNames += "采购进货流程,";
					// The workflow info list holds the process id at index 1; the raw id and its
					// encoded form are both collected for the page.
					List ll1 = iosd.getWFProcessInfoByStockId(obj[0].toString(), "0");//仓库id,审核标识（0：采购流程，1：领用出库，2：用品退库，3：IT物品退货）
					if(ll1!=null && ll1.size()>0){
						Object wfid_shenhe1 = ll1.get(1);//流程ID
						processIds += String.valueOf(wfid_shenhe1) + ",";
						jmprocessIds += eutil.getSysEncoderKeyVlaue("wfWorkFlowProcessId",String.valueOf(wfid_shenhe1), "WFProcessAction") + ",";
					}
					// Each enabled workflow adds a mask with 0 at its own position, which
					// updatetock can AND into the stored flags to switch that workflow off.
					// Example: flags 1010 name the purchase and return workflows and give
					// deleteFlag 0111,1101,.
					deleteFlag += "0111,";
				}
				if("1".equals(shenhe2)){
					shenheNames += "领用出库流程,";
					List ll2 = iosd.getWFProcessInfoByStockId(obj[0].toString(), "1");
					if(ll2!=null && ll2.size()>0){
						Object wfid_shenhe2 = ll2.get(1);
						processIds += String.valueOf(wfid_shenhe2) + ",";
						jmprocessIds += eutil.getSysEncoderKeyVlaue("wfWorkFlowProcessId", String.valueOf(wfid_shenhe2),"WFProcessAction") + ",";
					}
					deleteFlag += "1011,";
				}
				if("1".equals(shenhe3)){
					shenheNames += "领用退库流程,";
					List ll3 = iosd.getWFProcessInfoByStockId(obj[0].toString(), "2");
					if(ll3!=null && ll3.size()>0){
						Object wfid_shenhe3 = ll3.get(1);
						processIds += String.valueOf(wfid_shenhe3) + ",";
						jmprocessIds += eutil.getSysEncoderKeyVlaue("wfWorkFlowProcessId", String.valueOf(wfid_shenhe3),"WFProcessAction") + ",";
					}
					deleteFlag += "1101,";
				}
				if("1".equals(shenhe4)){
					shenheNames += "物品退货流程,";
					List ll4 = iosd.getWFProcessInfoByStockId(obj[0].toString(), "3");
					if(ll4!=null && ll4.size()>0){
						Object wfid_shenhe4 = ll4.get(1);
						processIds += String.valueOf(wfid_shenhe4) + ",";
						jmprocessIds += eutil.getSysEncoderKeyVlaue("wfWorkFlowProcessId", String.valueOf(wfid_shenhe4),"WFProcessAction") + ",";
					}
					deleteFlag += "1110,";
				}
				// Trailing commas are trimmed from the joined names and ids, but deleteFlag keeps
				// its trailing comma.
				if (shenheNames.endsWith(",")) shenheNames = shenheNames.substring(0,shenheNames.lastIndexOf(","));
				if (processIds.endsWith(",")) processIds = processIds.substring(0,processIds.lastIndexOf(","));
				if (jmprocessIds.endsWith(",")) jmprocessIds = jmprocessIds.substring(0, jmprocessIds.lastIndexOf(","));
				isShenhe = "true";
			}else{
				shenheNames = "不审核";
				processIds = "";
				jmprocessIds = "";
				isShenhe = "false";
				// With no workflow on, the mask 1111 leaves every flag unchanged when ANDed.
				deleteFlag +="1111";
			}
			// Slots are filled in the order of fields, so index 5 is modifyRight and index 11 is
			// jmprocessIds; reordering either side mislabels the JSON.
			obj[5] = modifyRight;
			obj[6] = shenheNames;
			obj[7] = processIds;
			obj[8] = isShenhe;
			obj[9] = deleteFlag;
			obj[10] = tableId;
			obj[11] = jmprocessIds;
			newList.add(obj);
		}

		list = newList;
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		
		/*****************************输出返回结果*****************************/
		JacksonUtil util = new JacksonUtil();
		String[] fields = { 
				"id",
				"stockName",
				"stockPutName",
				"stockApplyExtension",
				"chukuShenhe",
				"modifyRight",
				"shenheNames",
				"processIds",
				"isShenhe",
				"deleteFlag",
				"tableId",
				"jmprocessIds"};
		String json;
		json = util.writeArrayJSON(fields, list, "id",MODULE_CODE);
		// The row array is wrapped together with the page and record counts into the pager and
		// data shape, and the method returns null after printing it itself.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		this.printResult("success",json);
		return null;
	}
	
	/**
	 * 描述：仓库管理添加页面
	 */
	public String add(){
		if (!judgeCallRight("", "07*03*02")) {
			return "noright";
		}else{
			return "add";
		}
		
	}
	
	/**
	 * 描述：保存新添加的仓库。
	 */
	public String saveStock() throws Exception {
		// The same call right as add is checked again before anything is written.
		if (!judgeCallRight("", "07*03*02")) {
			return "noright";
		}
		String shenhe1 = request.getParameter("shenhe1") ; //采购进货流程表单 
		String shenhe2 = request.getParameter("shenhe2") ; //用品出库流程表单 
		String shenhe3 = request.getParameter("shenhe3") ; //用品退库流程表单 
		String shenhe4 = request.getParameter("shenhe4") ; //IT物品退货流程表单
		String pToMPhone = request.getParameter("pToMPhone");
		String pToPAD = request.getParameter("pToPAD");
		StockBD stockBD = new StockBD();
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();//当前用户userId
		String orgId = session.getAttribute("orgId").toString(); //当前用户主组织orgId
		String domainId = (session.getAttribute("domainId") == null) ? "0": session.getAttribute("domainId").toString();// 域Id
		// Creator, org and domain are overwritten from the session; a missing domainId falls back
		// to 0, while a non-numeric userId or orgId makes valueOf throw.
		stockPo.setCreatedEmp(Long.valueOf(userId));
		stockPo.setCreatedOrg(Long.valueOf(orgId));
		stockPo.setDomainid(Integer.parseInt(domainId));
		String shenhe = "";
		String tongBu = "";
		// A chukuShenhe of "1" from the form is only the on switch and is replaced by four
		// workflow digits; tongBu gets two sync digits. Example: shenhe1=1, shenhe3=1 and pToPAD=1
		// give 1010 and 01, and any value other than "1" counts as 0.
		if("1".equals(stockPo.getChukuShenhe())){//开启审核
			if("1".equals(shenhe1)){
				shenhe += "1";
			}else{
				shenhe += "0";
			}
			if("1".equals(shenhe2)){
				shenhe += "1";
			}else{
				shenhe += "0";
			}
			if("1".equals(shenhe3)){
				shenhe += "1";
			}else{
				shenhe += "0";
			}
			if("1".equals(shenhe4)){
				shenhe += "1";
			}else{
				shenhe += "0";
			}
			if("1".equals(pToMPhone)){
				tongBu += "1";
			}else{
				tongBu += "0";
			}
			if("1".equals(pToPAD)){
				tongBu += "1";
			}else{
				tongBu += "0";
			}
			stockPo.setTongBu(tongBu);
			stockPo.setChukuShenhe(shenhe);
		} else { //不开启
			// With approval off both strings are all zeros, so getStockList shows no workflows.
			stockPo.setChukuShenhe("0000");
			stockPo.setTongBu("00");
		}
		// A null name becomes empty and is left as is; any other name is trimmed before saving.
		String stockName = (stockPo.getStockName() == null) ? "" : stockPo.getStockName();
		if (!CommonUtils.isEmpty(stockName)) {
			stockPo.setStockName(stockName.trim());
		}

		// A false result is reported as a duplicate stock name.
		boolean result = stockBD.save(stockPo);
		if (result) {
			this.printResult("success");
		} else {
			this.printResult("仓库名称重复，请重新输入！");
		}
		return null;
	}
	public String findStock() throws Exception {
		if (!judgeCallRight(MODULE_CODE, "07*03*02")) {
			return "noright";
		} else {
			// This local StockPO shadows the field and is installed with setStockPo at the end.
			StockPO stockPo = new StockPO();
			stockPo.setId(Long.valueOf(id));
			// getSingleStock returns a positional array: 0 to 6 are descriptive fields, 7 the
			// workflow flags, 8 the isKucun value and 9 the sync flags.
			String[] stock = new StockBD().getSingleStock(id);
			stockPo.setStockName(stock[0]);
			stockPo.setStockPut(stock[1]);
			stockPo.setStockPutName(stock[2]);
			stockPo.setStockDesci(stock[3]);
			stockPo.setRemark(stock[4]);
			stockPo.setStockApplyExtension(stock[5]);
			stockPo.setStockApplyExtensionId(stock[6]);
			String shenhe = stock[7];
			
			// Any '1' collapses the flags back to the single switch "1" and expands each digit
			// into the shenhe1 to shenhe4 attributes; with all zeros none of these attributes are
			// set.
			if(shenhe.indexOf("1") != -1){//审核状态
				stockPo.setChukuShenhe("1"); 
				String shenhe1 = shenhe.substring(0, 1);//0+删除标志为Y；1+删除标志为N
				String shenhe2 = shenhe.substring(1, 2);//0+删除标志为Y；1+删除标志为N
				String shenhe3 = shenhe.substring(2, 3);//0+删除标志为Y；1+删除标志为N
				String shenhe4 = shenhe.substring(3, 4);//0+删除标志为Y；1+删除标志为N
				if("1".equals(shenhe1)){
					request.setAttribute("shenhe1", "1");
				}else{
					request.setAttribute("shenhe1", "0");
				}
				if("1".equals(shenhe2)){
					request.setAttribute("shenhe2", "1");
				}else{
					request.setAttribute("shenhe2", "0");
				}
				if("1".equals(shenhe3)){
					request.setAttribute("shenhe3", "1");
				}else{
					request.setAttribute("shenhe3", "0");
				}
				if("1".equals(shenhe4)){
					request.setAttribute("shenhe4", "1");
				}else{
					request.setAttribute("shenhe4", "0");
				}
				// tongBu is read only when approval is on, since saving with approval off stores
				// "00".
				String tongBu = stock[9];
				String pToMPhone = tongBu.substring(0, 1);
				String pToPAD = tongBu.substring(1, 2);
				if("1".equals(pToMPhone)){
					request.setAttribute("pToMPhone", "1");
				}else{
					request.setAttribute("pToMPhone", "0");
				}
				if("1".equals(pToPAD)){
					request.setAttribute("pToPAD", "1");
				}else{
					request.setAttribute("pToPAD", "0");
				}
			}else{
				stockPo.setChukuShenhe("0");
			}
			
			// stock[8] must be a numeric string or the Integer constructor throws.
			stockPo.setIsKucun(new Integer(stock[8]));
			this.setStockPo(stockPo);
		}
		return "modify";
	}
	public String updatetock() throws Exception {
		// Besides the call right, the edited stock's id must appear as $id$ in the editable-id
		// string; stockPo must already be set or getId throws.
		if (!judgeCallRight("", "07*03*02") || this.getVindicate().indexOf("$" + stockPo.getId() + "$") < 0) {
			return "noright";
		}
		// A missing deleteFlag becomes empty, which makes deleteWorkflow return the flags
		// unchanged.
		String deleteFlag = (request.getParameter("deleteFlag") == null) ? "" : request.getParameter("deleteFlag"); 
		String shenhe1 = request.getParameter("shenhe1") ; //采购进货流程表单 
		String shenhe2 = request.getParameter("shenhe2") ; //用品出库流程表单 
		String shenhe3 = request.getParameter("shenhe3") ; //用品退库流程表单 
		String shenhe4 = request.getParameter("shenhe4") ; //IT物品退货流程表单
		String pToMPhone = request.getParameter("pToMPhone");
		String pToPAD = request.getParameter("pToPAD");
		String tongBu = "";
		String shenhe = "";
		
		// Same rebuild as saveStock: the switch "1" becomes four workflow digits and two sync
		// digits, or 0000 and 00 when approval is off.
		if("1".equals(stockPo.getChukuShenhe())){//开启审核
			if("1".equals(shenhe1)){
				shenhe += "1";
			}else{
				shenhe += "0";
			}
			if("1".equals(shenhe2)){
				shenhe += "1";
			}else{
				shenhe += "0";
			}
			if("1".equals(shenhe3)){
				shenhe += "1";
			}else{
				shenhe += "0";
			}
			if("1".equals(shenhe4)){
				shenhe += "1";
			}else{
				shenhe += "0";
			}
			if("1".equals(pToMPhone)){
				tongBu += "1";
			}else{
				tongBu += "0";
			}
			if("1".equals(pToPAD)){
				tongBu += "1";
			}else{
				tongBu += "0";
			}
			stockPo.setTongBu(tongBu);
			stockPo.setChukuShenhe(shenhe);
		}else{ //不开启
			stockPo.setChukuShenhe("0000");
			stockPo.setTongBu("00");
		}
		// This runs after the rebuild so the mask applies to the new digits; flags of 0000 stay
		// 0000.
		stockPo.setChukuShenhe(this.deleteWorkflow(deleteFlag,stockPo.getChukuShenhe()));
		StockBD stockBD = new StockBD();
		HttpSession session = request.getSession(true);
		String domainId = (session.getAttribute("domainId") == null) ? "0": session.getAttribute("domainId").toString();// 域Id
		// Only the domain is reset from the session here; the creator fields are not touched.
		stockPo.setDomainid(Integer.parseInt(domainId));
		String stockName = (stockPo.getStockName() == null) ? "" : stockPo.getStockName();
		if (!CommonUtils.isEmpty(stockName)) {
			stockPo.setStockName(stockName.trim());
		}

		boolean result = stockBD.update(stockPo);
		if (result) {
			this.printResult("success");
		} else {
			this.printResult("仓库名称重复，请重新输入！");
		}
		return null;
	}

	public String delete() throws Exception {
		if (!judgeCallRight(MODULE_CODE, "07*03*02")) {
			return "noright";
		}

		// A false result is reported as the stock still being in use.
		boolean result = new StockBD().delete(id);
		if (result) {
			this.printResult("success");
		} else {
			this.printResult("删除失败！您选择的仓库正在使用！");
		}
		return null;
	}
	
	private String getVindicate(){
		HttpSession session = request.getSession(true);
		// Builds a maintain-right where clause from the session's userId, orgId and orgIdString,
		// all of which must be present, and StockBD turns it into the editable-id string.
		String where = new ManagerBD().getRightFinalWhere(session.getAttribute("userId").toString(),//获取权限where
				session.getAttribute("orgId").toString(),
				session.getAttribute("orgIdString").toString(),
				"物品管理-仓库管理", 
				"维护", 
				"aaa.createdOrg", 
				"aaa.createdEmp");
		return new StockBD().getVindicate(where);//获取有维护权限的仓库ID
	}
	/*
	 * 根据选中的流程，计算与仓库相关联的流程信息
	 */
	private String deleteWorkflow(String deleteFlag,String shenhe){
		// ANDs the first four digits of shenhe with the first four characters of deleteFlag, so
		// only the first mask segment counts. Example: shenhe 1110 with deleteFlag 0111,1011,
		// gives 1&0, 1&1, 1&1, 0&1 = 0110.
		String newshenhe="";
		if(!deleteFlag.equals("")){
			for(int i = 0;i<4;i++){
				int temp=0;
				//与运算，如果有选中流程，则设置为0
				temp = Integer.parseInt(shenhe.charAt(i)+"") & Integer.parseInt(deleteFlag.charAt(i)+"");
				newshenhe+=temp;
			}
			return newshenhe;
		}else{
			// With an empty flag the digits pass through unchanged.
			return shenhe;
		}
	}
}
