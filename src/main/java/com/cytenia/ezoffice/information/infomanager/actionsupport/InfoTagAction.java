/*
 * Serves tag requests for information items. It returns paged JSON lists of personal tags (type 1,
 * owned by the session user) and public tags (type 0), creates, renames and deletes tags, and
 * links tags to information items or unlinks them. Data handlers read request parameters or bound
 * fields, hand persistence to a new InfoTagBD, write the outcome through printResult and return
 * null. View handlers return a result name. Before loading, renaming or deleting an existing tag,
 * handlers call canManageTag, which checks the tag's domain, its owner or a call right, and they
 * answer "noright" when it fails.
 */
package com.cytenia.ezoffice.information.infomanager.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.information.infomanager.bd.InfoTagBD;
import com.cytenia.ezoffice.information.infomanager.po.InfoTagPO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class InfoTagAction extends BaseActionSupport {
	
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(InfoTagAction.class.getName());
	private InfoTagPO infoTagPO;//信息标签PO
	
	/**
	 * Bound from the request. updatePublicTag uses this field rather than the tagId parameter it
	 * reads on entry.
	 */
	private String tagId;//标签ID
	/**
	 * Bound from the request. It is the like filter in both list queries and the new name in both
	 * update handlers. The load handlers fill it from the stored tag so the edit view can show it.
	 */
	private String tagName;//标签名
	private String informationId;//信息ID InfoId
	private String tagType;//标签类型
	
	/*getters and setters*/
	public InfoTagPO getInfoTagPO() {
		return infoTagPO;
	}

	public void setInfoTagPO(InfoTagPO infoTagPO) {
		this.infoTagPO = infoTagPO;
	}
	
	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public String getInformationId() {
		return informationId;
	}

	public void setInformationId(String informationId) {
		this.informationId = informationId;
	}
	
	public String getTagType() {
		return tagType;
	}

	public void setTagType(String tagType) {
		this.tagType = tagType;
	}

	//选中右键的个人标签
	public String personalTagPage()throws Exception {		
		return "personalTagList";
	}
	
	//个人标签list(个人设置中的标签设置中的存放的个人标签)
	public String personalTagList() throws Exception{
		logger.debug("查询  个人设置 -> 个人标签  列表开始");
		Long domainId= CommonUtils.getSessionDomainId(this.getRequest());
		Long userId = CommonUtils.getSessionUserId(this.getRequest());
		// This column list is both the HQL select list and the argument to writeArrayJSON, so a
		// change here changes both the query and the JSON rows.
		String property = "po.tagId, po.tagUserId, po.tagName, po.tagType";
		String className = "com.cytenia.ezoffice.information.infomanager.po.InfoTagPO po";
		// tagType=1 keeps only personal tags and tagUserId keeps the session user's own. The 1=1
		// lets each later clause start with and.
		StringBuffer where = new StringBuffer();
		where.append("where 1=1 and po.domainId=:domainId and po.tagType=1 ");
		where.append(" and po.tagUserId =:userId ");
		Map<String, Object> varMap = new HashMap<String, Object>();
		varMap.put("domainId", domainId);
		varMap.put("userId", userId);
		// A null or empty tagName lists every tag. Otherwise it is wrapped as %name% for a
		// substring match, so "work" also matches "homework".
		if(null != tagName && !"".equals(tagName)){
			where.append(" and po.tagName like :tagName ");
			varMap.put("tagName", "%" + tagName + "%");
		}
		where.append("");
		String order = " order by po.tagId ";
		int pageSize = CommonUtils.getUserPageSize(this.request);
		int startPage = 0;
		// startPage defaults to 0. A non-numeric value throws NumberFormatException out of the
		// handler.
		if(this.request.getParameter("startPage") != null){
			startPage = Integer.parseInt(this.request.getParameter("startPage"));
		}
		// Size, current page and bound parameters must all be set on the page before getResultList
		// runs the query.
		Page page = PageFactory.getHibernatePage(property, className, where.toString(), order);
		page.setPageSize(pageSize);
		page.setCurrentPage(startPage);
		page.setVarMap(varMap);
		List resultlist = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
        JacksonUtil json = new JacksonUtil();
        String jsonStr = json.writeArrayJSON(property, resultlist);
		// The body is built by hand: pageCount 3, recordCount 25 and the array give
		// {pager:{pageCount:3,recordCount:25},data:[...]}, with unquoted keys.
		String strlist = "{pager:{pageCount:"+pageCount +",recordCount:"+recordCount+"},data:"+jsonStr+"}";
		super.printResult("success",strlist);
		logger.debug("查询  个人设置 -> 个人标签  列表结束");
		// Null tells the framework that printResult has already written the response.
		return null;
	}
	//公共标签list(信息设置中的标签设置中的弹出框点击添加按钮查出的公共标签)
	public String publicTagList() throws Exception{
		logger.debug("查询  信息设置 -> 标签设置(公共标签) 列表开始");
		Long domainId= CommonUtils.getSessionDomainId(this.getRequest());
		Long userId = CommonUtils.getSessionUserId(this.getRequest());
		String property = "po.tagId, po.tagUserId, po.tagName, po.tagType";
		String className = "com.cytenia.ezoffice.information.infomanager.po.InfoTagPO po";
		StringBuffer where = new StringBuffer();
		where.append("where 1=1 and po.domainId=:domainId and po.tagType=0 ");
		Map<String, Object> varMap = new HashMap<String, Object>();
		varMap.put("domainId", domainId);
		if(null != tagName && !"".equals(tagName)){
			where.append(" and po.tagName like :tagName ");
			varMap.put("tagName", "%" + tagName + "%");
		}
		where.append("");
		String order = " order by po.tagId ";
		int pageSize = CommonUtils.getUserPageSize(this.request);
		int startPage = 0;
		if(this.request.getParameter("startPage") != null){
			startPage = Integer.parseInt(this.request.getParameter("startPage"));
		}
		Page page = PageFactory.getHibernatePage(property, className, where.toString(), order);
		page.setPageSize(pageSize);
		page.setCurrentPage(startPage);
		page.setVarMap(varMap);
		List resultlist = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
        JacksonUtil json = new JacksonUtil();
        String jsonStr = json.writeArrayJSON(property, resultlist);
		String strlist = "{pager:{pageCount:"+pageCount +",recordCount:"+recordCount+"},data:"+jsonStr+"}";
		super.printResult("success",strlist);
		logger.debug("查询  信息设置 -> 标签设置(公共标签) 列表结束");
		return null;
	}
	
	
	//编辑信息标签
	public String modiInfoTag() throws Exception {
		Long userId = CommonUtils.getSessionUserId(this.getRequest());
		if(null != userId && !"".equals(userId)){
		}
		return"infotag_modi";
	}
	//保存个人标签(添加) 个人标签存公司人的个人设置，tagtype=1  公共标签存的是信息设置，tagtype=0
	public String savePersonalTag() throws Exception {	
		Long domainId = CommonUtils.getSessionDomainId(this.getRequest());
		Long userId = CommonUtils.getSessionUserId(this.getRequest());
		// A missing tagName becomes an empty string. Type 1 marks the tag personal, and the
		// session user becomes its owner.
		String iTagName = this.request.getParameter("tagName") == null?"":this.request.getParameter("tagName");
		String saveresult ="";
		InfoTagBD infoTagBD = new InfoTagBD();
		saveresult = infoTagBD.savePersonalTag(userId, iTagName, new Integer(1), domainId);
		// The BD result picks the message: "repeat" means a duplicate name, "nosave" a failure,
		// and any other value counts as success.
		if("repeat".equals(saveresult)){
			super.printResult("个人标签重复！");
		}else if("nosave".equals(saveresult)){
			super.printResult("保存失败！");
		}else{
			super.printResult("success");
		}
		return null;
	}
	//保存标签（添加）
	public String savePublicTag() throws Exception {	
		Long domainId = CommonUtils.getSessionDomainId(this.getRequest());
		String iTagName = this.request.getParameter("tagName") == null?"":this.request.getParameter("tagName");
		String saveresult ="";
		InfoTagBD infoTagBD = new InfoTagBD();
		// Public tags are saved with no owner and type 0. Only the literal "save" prints success.
		saveresult = infoTagBD.savePublicTag(null, iTagName, new Integer(0), domainId);
		if("save".equals(saveresult)){
			super.printResult("success");
		}else if("repeat".equals(saveresult)){
			super.printResult("公共标签重复！");
		}else if("nosave".equals(saveresult)){
			super.printResult("保存失败！");
		}
		return null;
	}
	
	
	public String addPersonalTag()throws Exception {
		
		return "addPersonalTag";
	}
	
	public String addPublicTag()throws Exception {
		
		return "addPublicTag";
	}
	
	//编辑个人标签预览
	public String loadPersonalTag()throws Exception {
		String tagId = this.request.getParameter("tagId");
		// A null or non-numeric tagId also fails here, because the parse error is caught inside
		// canManageTag and treated as no right.
		if(!canManageTag(tagId)){
			return "noright";
		}
		InfoTagBD itbd = new InfoTagBD();
		InfoTagPO infoTagPO = itbd.load(Long.valueOf(tagId));
		// Copies the stored name into the tagName field so the modiPersonalTag view can prefill
		// it.
		tagName = infoTagPO.getTagName();
		return "modiPersonalTag";
	}
	
	//编辑公共标签预览
	public String loadPublicTag()throws Exception {
		String tagId = this.request.getParameter("tagId");
		if(!canManageTag(tagId)){
			return "noright";
		}
		InfoTagBD itbd = new InfoTagBD();
		InfoTagPO infoTagPO = itbd.load(Long.valueOf(tagId));
		tagName = infoTagPO.getTagName();
		return "modiPublicTag";
	}
	

	//个人标签修改
	public String updatePersonalTag()throws Exception {
		String tagId = this.request.getParameter("tagId");
		String result = "";
		if(!canManageTag(tagId)){
			return "noright";
		}
		InfoTagBD itbd = new InfoTagBD();
		// Renames with the bound tagName field. A result other than update, repeat or noupdate
		// prints nothing.
		result = itbd.updateInfoTag(Long.valueOf(tagId), tagName);
		if("update".equals(result)){
			super.printResult("success");
		}else if("repeat".equals(result)){
			super.printResult("个人标签重复！");
		}else if("noupdate".equals(result)){
			super.printResult("修改失败！");
		}
		
		
		return null;
	}
	
	//公共标签修改
	public String updatePublicTag()throws Exception {
		String tagId = this.request.getParameter("tagId");
		String result = "";
		// The request parameter read above is replaced by the bound field, so the id that is
		// checked and updated is the field's value.
		tagId = this.tagId;
		if(!canManageTag(tagId)){
			return "noright";
		}
		InfoTagBD itbd = new InfoTagBD();
		result = itbd.updateInfoTag(Long.valueOf(tagId), tagName);
		if("update".equals(result)){
			super.printResult("success");
		}else if("repeat".equals(result)){
			super.printResult("公共标签重复！");
		}else if("noupdate".equals(result)){
			super.printResult("修改失败！");
		}		
		return null;
	}
	
	//删除标签
	public String deleteInfoTag() throws Exception {
		// Null and empty both become "", which canManageTag rejects.
		String iTagId = this.request.getParameter("tagId") == null || "".equals(this.request.getParameter("tagId"))?"":this.request.getParameter("tagId");
		if(!canManageTag(iTagId)){
			return "noright";
		}
		InfoTagBD infoTagBD = new InfoTagBD();
		// A failed delete is logged and leaves the response empty, and the handler still returns
		// null.
		try {
			infoTagBD.deleteInfoTag(Long.valueOf(iTagId));
			super.printResult("success");
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("[InfoTagAction][method=deleteInfoTag]异常:"+e);
		}
		return null;
	}
	
	//保存关系(右键菜单中的个人标签)
	public String saveTagRelation() throws Exception {
		String saveresult ="";
		String tagId = this.request.getParameter("tagId");
		String infoId = this.request.getParameter("infoId");
		// type defaults to "1". Only type "1" relations go through canManageTag; other types skip
		// the check.
		String type = this.request.getParameter("type") == null?"1":this.request.getParameter("type");
		if(tagId !=null && infoId != null && !"".equals(tagId) && !"".equals(infoId)){
			if("1".equals(type) && !canManageTag(tagId)){
				return "noright";
			}
			InfoTagBD infoTagBD = new InfoTagBD();
			saveresult = infoTagBD.saveTagRelation(Long.valueOf(tagId), Long.valueOf(infoId), type);
		}
		// If either id is missing, saveresult stays empty and nothing is printed.
		if("save".equals(saveresult)){
			super.printResult("success");
		}else if("nosave".equals(saveresult)){
			super.printResult("nosave");
		}else if("repeat".equals(saveresult)){
			super.printResult("repeat");
		}
		return null;
	}
	
	//删除关系(右键菜单中的个人标签)
	public String delPerTagRelation() throws Exception {
		String saveresult ="";
		String tagId = this.request.getParameter("tagId");
		String infoId = this.request.getParameter("infoId");
		if(tagId!=null && infoId!=null && !"".equals(tagId) && !"".equals(infoId)){
			if(!canManageTag(tagId)){
				return "noright";
			}
			InfoTagBD infoTagBD = new InfoTagBD();
			// Only "delete" and "nodelete" results produce output.
			saveresult = infoTagBD.deletePersonalTagRelation(Long.valueOf(tagId),Long.valueOf(infoId));
		}
		if("delete".equals(saveresult)){
			super.printResult("success");
		}else if("nodelete".equals(saveresult)){
			super.printResult("nodelete");
		}
		return null;
	}
	
	//批量删除标签
	public String batchDeleteTags() throws Exception {
		String flag = "false";
		String deletetags = (request.getParameter("tagId")==null?"":request.getParameter("tagId").toString());//获得删除的标签ID
		if(deletetags != null && !"".equals(deletetags)){
			// One trailing comma is stripped, so "5,7," becomes "5,7". Every id is then checked,
			// and a single failure rejects the whole batch before anything is deleted.
			if(deletetags.endsWith(",")){
				int len = deletetags.length()-1;
				deletetags = deletetags.substring(0,len);
			}
			for(String id : deletetags.split(",")){
				if(!canManageTag(id)){
					return "noright";
				}
			}
			InfoTagBD itbd = new InfoTagBD();
			// The comma-separated ids go to the BD as one string. Only the result "true" prints
			// success.
			flag = itbd.batchDeleteTags(deletetags);
		}
		if("true".equals(flag)){
			super.printResult("success");
		}
		return null;
	}
	
	
	//标签是否由当前用户维护：个人标签须本人所建，公共标签须有信息设置权限，且均在本域
	private boolean canManageTag(String id) {
		try {
			// The id is trimmed, so "5, 7" split on commas still parses. Any exception, from a
			// null or non-numeric id or from loading or reading the tag, makes the method return
			// false.
			InfoTagPO po = new InfoTagBD().load(Long.valueOf(id.trim()));
			// Both sides become strings, so boxed Longs compare by value and two nulls count as
			// equal ("null" equals "null").
			if(!String.valueOf(po.getDomainId()).equals(String.valueOf(CommonUtils.getSessionDomainId(this.getRequest())))){
				return false;
			}
			// A personal tag needs the session user as its owner. Any other type falls through to
			// the call-right check.
			if(po.getTagType() == 1){
				return String.valueOf(po.getTagUserId()).equals(String.valueOf(CommonUtils.getSessionUserId(this.getRequest())));
			}
			return judgeCallRight("", "01*02");
		} catch (Exception e) {
			return false;
		}
	}
	
	
	//新建标签关系 (右键菜单中的添加个人标签)
	public String saveNewTagRelation() throws Exception {
		String saveresult ="";
		String tagName = this.request.getParameter("tagName");
		String infoId = this.request.getParameter("infoId");
		String userId = this.request.getParameter("userId");
		String type = this.request.getParameter("type") == null?"1":this.request.getParameter("type");
		Long domainId = CommonUtils.getSessionDomainId(this.getRequest());
		String tagId = "";
		// The owner comes from the userId request parameter, not from the session. If tagName,
		// infoId or userId is missing or empty, nothing is printed.
		if(tagName!=null && infoId!=null && userId!=null && !"".equals(tagName) && !"".equals(infoId) && !"".equals(userId)){
			InfoTagBD infoTagBD = new InfoTagBD();
			// Any result other than "repeat" or "nosave" is parsed as the new tag id. A
			// non-numeric result throws NumberFormatException.
			tagId = infoTagBD.savePersonalTag(Long.valueOf(userId), tagName, Integer.valueOf(type), domainId);
			if("repeat".equals(tagId)){
				saveresult  =  tagId;//标签重复
			}else if("nosave".equals(tagId)){
				saveresult = tagId;//保存失败
			}else if(Long.valueOf(tagId)!=null){
				saveresult = infoTagBD.saveTagRelation(Long.valueOf(tagId), Long.valueOf(infoId), type);
			}
		}
		if("save".equals(saveresult)){
			// On success the new tag id is printed in place of "success", so the caller gets the
			// id of the tag it just made.
			super.printResult(tagId);
		}else if("nosave".equals(saveresult)){
			super.printResult("nosave");
		}else if("repeat".equals(saveresult)){
			super.printResult("repeat");
		}
		return null;
	}
}
