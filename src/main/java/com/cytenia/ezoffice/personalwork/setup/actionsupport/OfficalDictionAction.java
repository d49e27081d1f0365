/*
 * Serves the personal common-phrase screens: listing, adding, editing, viewing, saving and
 * deleting phrases. The framework fills the fields from request parameters, and each action reads
 * the session user and domain through CommonUtils. Data work goes to OfficalDictionBD. AJAX
 * actions write their answer with printResult and return null, so no view is rendered. The edit
 * and view pages compute dictionOrderId and sortCode through setDictionSort, and save and update
 * receive that pair back to place the phrase among the user's others.
 */
package com.cytenia.ezoffice.personalwork.setup.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.personalwork.setup.bd.OfficalDictionBD;
import com.cytenia.ezoffice.personalwork.setup.po.OfficalDictionPO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * dictionOrderId holds the id of the neighbouring phrase that anchors the sort position, and
 * sortCode tells which side of it; both travel from the edit page back to save and update.
 */
public class OfficalDictionAction extends BaseActionSupport {
	/**
	 * 常用语 管理类
	 */
	private static final long serialVersionUID = 1L;
	
	// 定义log4j
	private static Logger logger = Logger.getLogger(OfficalDictionAction.class.getName());
	// 常用语实例对象
	private OfficalDictionPO officalDiction;	
	// 常用语编号
	private String officalDictionId;
	// 按搜索框参数，查询处理信息
	private String queryDictionContent;
	// 常用语排序编号Id串
	private String dictionOrderId;
	// 添加或修改的常用语  排序编号标志
	private String sortCode;
	
	public OfficalDictionPO getOfficalDiction() {
		return officalDiction;
	}

	public void setOfficalDiction(OfficalDictionPO officalDiction) {
		this.officalDiction = officalDiction;
	}
	
	public String getOfficalDictionId() {
		return officalDictionId;
	}

	public void setOfficalDictionId(String officalDictionId) {
		this.officalDictionId = officalDictionId;
	}

	public String getQueryDictionContent() {
		return queryDictionContent;
	}

	public void setQueryDictionContent(String queryDictionContent) {
		this.queryDictionContent = queryDictionContent;
	}

	public String getDictionOrderId() {
		return dictionOrderId;
	}

	public void setDictionOrderId(String dictionOrderId) {
		this.dictionOrderId = dictionOrderId;
	}
	
	/**
	 * Either "0" or "1" when set by this class: "0" pairs with the first phrase whose order code
	 * is greater, "1" with the last phrase when none is greater.
	 */
	public String getSortCode() {
		return sortCode;
	}

	public void setSortCode(String sortCode) {
		this.sortCode = sortCode;
	}

	/**
	 * 查询  个人设置 -> 常用语  列表
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public String list() throws Exception{
		logger.debug("查询  个人设置 -> 常用语  列表开始");
		String json;
		
		// 获取对象
		Long sessionDomainId = CommonUtils.getSessionDomainId(request);
		Long sessionUserId = CommonUtils.getSessionUserId(request);
		
		String selectFields = "po.id, po.dictionContent, po.dictionOrderCode, po.dictionIdString, " +	
							  "po.empId, po.empName";
		String fromClass = OfficalDictionPO.class.getName()+" po";

		StringBuffer whereClause = new StringBuffer();
		
		// Lists only phrases in the session domain that are shared or owned by the session user.
		// Ids are appended as numbers, while the search text is bound as a named parameter.
		whereClause.append("where 1=1 and po.domainId=").append(sessionDomainId);
		whereClause.append(" and (po.dictionIsShare=1 or po.empId=").append(sessionUserId).append(") ");
		Map varMap = new HashMap();
		
		if(queryDictionContent != null && !"".equals(queryDictionContent)){
			whereClause.append(" and po.dictionContent like :queryDictionContent ");
			// Wrapped in % so the text matches anywhere in the phrase, e.g. "ab" matches "xaby".
			varMap.put("queryDictionContent", "%"+queryDictionContent+"%");
		}
		
		whereClause.append("");
		
		String orderByFieldName = request.getParameter("orderByFieldName")!=null?request.getParameter("orderByFieldName"):"";
		String orderByType = request.getParameter("orderByType")!=null?request.getParameter("orderByType"):"";
		String orderClause = " order by po.dictionOrderCode ";
		// 排序字段和方式只接受字段名和 asc/desc，防止注入
		if(orderByFieldName !=null && orderByFieldName.matches("\\w+") && orderByType.matches("(?i)(asc|desc)?")){
			orderClause = " order by po."+orderByFieldName + " " + orderByType;
		}
		
		int pageSize = CommonUtils.getUserPageSize(request);
		int startPage=0;
		if(request.getParameter("startPage")!=null){
			// A non-numeric startPage throws NumberFormatException out of the action.
			startPage=Integer.parseInt(request.getParameter("startPage"));
		}
		// 通过PageFactory得到Page实例
		Page page = PageFactory.getHibernatePage(selectFields, fromClass, whereClause.toString(), orderClause);
		page.setPageSize(pageSize);
		page.setCurrentPage(startPage);
		page.setVarMap(varMap);
		List<Object[]> dataList = page.getResultList();	
		int pageCount=page.getPageCount();
		int recordCount=page.getRecordCount();
		
		JacksonUtil jack=new JacksonUtil();
		String outStr=jack.writeArrayJSON(selectFields,dataList);
		// Removes every "script", "<", ">" and "+" from the whole JSON text, phrase content
		// included, so a+b is shown as ab.
		outStr=outStr.replaceAll("script|<|>|\\+", "");
		// The keys are unquoted, so the reply is a JavaScript object literal rather than strict
		// JSON.
		json="{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+outStr+"}";
		this.printResult("success", json);
		logger.debug("查询  个人设置 -> 常用语  列表结束");
		// Null means no view follows, since printResult has already written the response.
		return null;
	}

	/**
	 * 个人设置 -> 常用语 主页面
	 */
	public String OfficalDictionList() {	
		// 返回对象常用语列表主页
		return "OfficalDictionList";
	}
	
	/**
	 * 添加常用语信息
	 */
	public String addOfficalDiction() {
		
		// 获取对象
		Long sessionUserId = CommonUtils.getSessionUserId(request);
		
		// Without a session user, the add page opens with no phrase list.
		if(sessionUserId == null || "".equals(sessionUserId)){
			// 返回对象添加常用语页
			return "addOfficalDiction";	
		}
		// 存放查询出来的常用语List集合
		List officalDictionSortList = null;	
		
		StringBuffer dictionColumns = new StringBuffer(" po.id, po.dictionContent, po.dictionOrderCode, po.dictionIdString ");
		StringBuffer sortColumn = new StringBuffer();
		StringBuffer condition = new StringBuffer("");
		
		// Only the user's own phrases feed the sort-position list, whereas list() also shows other
		// users' shared phrases.
		condition.append(" and po.empId=").append(sessionUserId);
		
		StringBuffer extraCondition = new StringBuffer();
		
		OfficalDictionBD officalDictionDb = new OfficalDictionBD();
		// 获取常用语排序列表
		officalDictionSortList = officalDictionDb.getOfficalDictionInfoList(dictionColumns.toString(), sortColumn.toString(), condition.toString(), extraCondition.toString());
		// 往页面获取的常用语排序列表
		request.setAttribute("officalDictionSortList", officalDictionSortList);
		// 返回对象添加常用语页
		return "addOfficalDiction";	
	}
	
	/**
	 * 保存常用语信息
	 * @return
	 */
	public String saveOfficalDiction(){
		
		// 获取对象
		Long sessionDomainId = CommonUtils.getSessionDomainId(request);
		// officalDiction must already be bound from the request; the domain always comes from the
		// session, never from the form.
		officalDiction.setDomainId(""+sessionDomainId);		
				
		Long sessionUserId = CommonUtils.getSessionUserId(request);
		String sessionUserName = CommonUtils.getSessionUserName(request);
			
		OfficalDictionBD officalDictionDb = new OfficalDictionBD();
		// 调用添加方法，返回说明常用语内容的重复与否标记 
		String addResult = officalDictionDb.add(officalDiction,sessionUserId,sessionUserName, this.dictionOrderId, this.sortCode);
		
		// add answers "save", "repeat" or "nosave". On success the content is echoed back
		// HTML-escaped through EncryptUtil.htmlcode. Any other answer writes nothing.
		if("save".equals(addResult)){  
			printResult("success", "{dictionContent:\"" + EncryptUtil.htmlcode(officalDiction.getDictionContent())+"\"}");
		}else if("repeat".equals(addResult)){
			printResult("常用语重复！");
		}
		if("nosave".equals(addResult)){
			printResult("保存失败！");
		}
	
		return null;
	}
	
	/**
	 * 修改常用语信息
	 */
	public String modiOfficalDiction(){
		
		OfficalDictionPO officalDictionPO = null;
		
		// 获取对象
		Long sessionUserId = CommonUtils.getSessionUserId(request);
				
		// With no id or no session user, the edit page opens with a null phrase.
		if(officalDictionId == null || "".equals(officalDictionId) 
				|| sessionUserId == null || "".equals(sessionUserId)){
			
			setOfficalDiction(officalDictionPO);			
			// 返回对象修改常用语页
			return "modiOfficalDiction";	
		}
		OfficalDictionBD officalDictionDb = new OfficalDictionBD();
		// A non-numeric id throws NumberFormatException.
		officalDictionPO = officalDictionDb.load(new Long(officalDictionId));
		
		// 存放查询出来的常用语List集合
		List officalDictionSortList = null;	
		
		StringBuffer dictionColumns = new StringBuffer(" po.id, po.dictionContent, po.dictionOrderCode, po.dictionIdString ");
		StringBuffer sortColumn = new StringBuffer();
		StringBuffer condition = new StringBuffer("");
		
		condition.append(" and po.empId=").append(sessionUserId);
		
		// Leaves the edited phrase out so it cannot be its own sort anchor.
		condition.append(" and po.id<>").append(officalDictionId);
		
		StringBuffer extraCondition = new StringBuffer();
		
		// 获取常用语排序列表
		officalDictionSortList = officalDictionDb.getOfficalDictionInfoList(dictionColumns.toString(), sortColumn.toString(), condition.toString(), extraCondition.toString());
		// 往页面获取的常用语排序列表
		request.setAttribute("officalDictionSortList", officalDictionSortList);		
		
		if(officalDictionSortList != null && officalDictionSortList.size() > 0){
			// 常用语排序列表中，常用语数量的长度
			int officalDictionSortListLeng = officalDictionSortList.size();
			setDictionSort(officalDictionPO, officalDictionSortList, officalDictionSortListLeng);				
			setOfficalDiction(officalDictionPO);
			// 返回对象修改常用语页
			return "modiOfficalDiction";
		}
		// With no other phrases there is no anchor, so the page gets an empty id and sortCode "1".
		dictionOrderId = "";
		sortCode = "1";
		setOfficalDiction(officalDictionPO);
		// 返回对象修改常用语页
		return "modiOfficalDiction";	
	}
	
	/**
	 * 根据当前常用语的排序号，确定其在排序列表中的位置
	 * @param officalDictionPO       当前常用语
	 * @param officalDictionSortList 全部常用语排序
	 * @param officalDictionSortListLeng 全部常用语排序List中的个数
	 */
	private void setDictionSort(OfficalDictionPO officalDictionPO, List officalDictionSortList, int officalDictionSortListLeng){
		// Walks the list in the order the BD returns it. The first entry whose order code is
		// greater than the current one becomes the anchor with sortCode "0"; if none is greater,
		// the last entry becomes the anchor with "1". Example: current 5 with codes 3,7,9 gives
		// the id of 7 and "0", while current 10 gives the id of 9 and "1". A null code counts as
		// 0.
		Object[] objs = null;
		long officalCodeMid = officalDictionPO.getDictionOrderCode();	
		long officalCode_two = 0;
		
		for(int i=0; i<officalDictionSortListLeng; i++){
			objs = (Object[])officalDictionSortList.get(i);
			String officalCode = objs[2]==null?"0":objs[2].toString();
			officalCode_two = new Long(officalCode).longValue();
			
			if(officalCodeMid-officalCode_two<0){
				dictionOrderId = objs[0]==null?"":objs[0].toString();
				sortCode = "0";
				break;
			}else{
				if(i == officalDictionSortListLeng-1){
					dictionOrderId = objs[0]==null?"":objs[0].toString();
					sortCode = "1";
				}
			}
		}
	}
	
	/**
	 * 保存修改的常用语信息
	 * @return
	 * @throws Exception
	 */
	public String updateOfficalDiction() throws Exception{
		
		// 获取对象
		Long sessionDomainId = CommonUtils.getSessionDomainId(request);
		Long sessionUserId = CommonUtils.getSessionUserId(request);
		String sessionUserName = CommonUtils.getSessionUserName(request);
		
		// If any session value is missing, the request ends without a reply.
		if(sessionDomainId == null || "".equals(sessionDomainId) 
				|| sessionUserId == null || "".equals(sessionUserId)
				|| sessionUserName == null || "".equals(sessionUserName)){
			return null;
		}
		// Owner and domain are overwritten from the session, so values posted in the form never
		// decide them.
		officalDiction.setDomainId(""+sessionDomainId);
		officalDiction.setEmpId(sessionUserId);
		officalDiction.setEmpName(sessionUserName);
		// 常用语业务对象
		OfficalDictionBD officalDictionDb = new OfficalDictionBD();
		OfficalDictionPO old = officalDiction.getId() == null ? null : officalDictionDb.load(officalDiction.getId());
		// The stored record must exist and belong to the session user; otherwise nothing is
		// updated or written.
		if(old == null || !sessionUserId.equals(old.getEmpId())){
			return null;
		}
		// 调用更新方法，返回更新结果
		String updateResult = officalDictionDb.updateOfficalDiction(officalDiction,this.dictionOrderId, this.sortCode);
		// The BD answers "true", "repeat" or "false", and only these produce a message.
		if("true".equals(updateResult)){
			printResult("success");
		}else if("repeat".equals(updateResult)){
			printResult("常用语重复！");
		}
		if("false".equals(updateResult)){
			printResult("保存失败！");
		}
		return null;
	}
	
	/**
	 * 查看常用语信息
	 */
	public String viewOfficalDiction(){
		
		
		OfficalDictionPO officalDictionPO = null;
		
		// 获取对象
		Long sessionUserId = CommonUtils.getSessionUserId(request);
				
		if(officalDictionId == null || "".equals(officalDictionId) 
				|| sessionUserId == null || "".equals(sessionUserId)){
			
			setOfficalDiction(officalDictionPO);			
			// 返回对象查看常用语页
			return "viewOfficalDiction";	
		}
		OfficalDictionBD officalDictionDb = new OfficalDictionBD();
		officalDictionPO = officalDictionDb.load(new Long(officalDictionId));
		
		// 存放查询出来的常用语List集合
		List officalDictionSortList = null;	
		
		StringBuffer dictionColumns = new StringBuffer(" po.id, po.dictionContent, po.dictionOrderCode, po.dictionIdString ");
		StringBuffer sortColumn = new StringBuffer();
		StringBuffer condition = new StringBuffer("");
		
		condition.append(" and po.empId=").append(sessionUserId);
		
		// Uses the same sort-anchor lookup as the edit page, so the view page can show the
		// phrase's position.
		condition.append(" and po.id<>").append(officalDictionId);
		
		StringBuffer extraCondition = new StringBuffer();
		
		// 获取常用语排序列表
		officalDictionSortList = officalDictionDb.getOfficalDictionInfoList(dictionColumns.toString(), sortColumn.toString(), condition.toString(), extraCondition.toString());
		// 往页面获取的常用语排序列表
		request.setAttribute("officalDictionSortList", officalDictionSortList);		
		
		if(officalDictionSortList != null && officalDictionSortList.size() > 0){
			// 常用语排序列表中，常用语数量的长度
			int officalDictionSortListLeng = officalDictionSortList.size();
			setDictionSort(officalDictionPO, officalDictionSortList, officalDictionSortListLeng);				
			setOfficalDiction(officalDictionPO);
			// 返回对象查看常用语页
			return "viewOfficalDiction";
		}
		dictionOrderId = "";
		sortCode = "1";
		setOfficalDiction(officalDictionPO);
		// 返回对象查看常用语页
		return "viewOfficalDiction";	
	}
	
	/**
	 * 删除常用语信息
	 */
	public String deleteOfficalDiction(){
		String deleteResult = "false";
		
		if(officalDictionId != null && !"".equals(officalDictionId)){
			Long officalDictionIdLong = new Long(officalDictionId);
			OfficalDictionBD officalDictionDb = new OfficalDictionBD();
			Long sessionUserId = CommonUtils.getSessionUserId(request);
			OfficalDictionPO po = officalDictionDb.load(officalDictionIdLong);
			// Deletes only when the record exists and belongs to the session user; a refused or
			// failed delete writes no reply.
			if(po != null && sessionUserId.equals(po.getEmpId())){
				deleteResult = officalDictionDb.deleteOfficalDiction(officalDictionIdLong);
			}
		}
		
		if("true".equals(deleteResult)){
			printResult("success");
		}
		return null;
	}
	
	/**
	 * 批量删除常用语信息
	 */
	public String batchDeleteOfficalDiction(){
		String deleteResult = "false";
		
		String officalDictionIds = request.getParameter("id")==null?"":request.getParameter("id").toString();

		if(officalDictionIds == null || "".equals(officalDictionIds)){
			return null;
		}
		// 去掉末尾的逗号
		if(officalDictionIds.endsWith(",")){
			// Only one trailing comma is removed, e.g. "3,5," becomes "3,5".
			officalDictionIds = officalDictionIds.substring(0, officalDictionIds.length()-1);
		}
		//调用BD删除业务方法
		OfficalDictionBD officalDictionDb = new OfficalDictionBD();
		Long sessionUserId = CommonUtils.getSessionUserId(request);
		StringBuffer ownIds = new StringBuffer();
		String[] idArr = officalDictionIds.split(",");
		for(int i=0; i<idArr.length; i++){
			// Every element must be numeric; an empty or non-numeric element throws
			// NumberFormatException.
			OfficalDictionPO po = officalDictionDb.load(new Long(idArr[i].trim()));
			if(po != null && sessionUserId.equals(po.getEmpId())){
				// Rebuilds the id list from the records the user owns. For "3,5", where 5 belongs
				// to someone else, only 3 is deleted.
				ownIds.append(ownIds.length() > 0 ? "," : "").append(po.getId());
			}
		}
		// When none of the ids is owned, nothing is deleted and no reply is written.
		if(ownIds.length() == 0){
			return null;
		}
		deleteResult = officalDictionDb.batchDeleteOfficalDiction(ownIds.toString());
		
		if("true".equals(deleteResult)){
			printResult("success");
		}
		return null;
	}
}
