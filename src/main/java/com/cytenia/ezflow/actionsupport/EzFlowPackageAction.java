/*
 * Serves the pages and AJAX calls that list, add, edit and delete package records, passing data to
 * EzFlowPackageService. Every public method except list first checks the "02*02*02" right and
 * returns "noright" when it fails. View methods fill fields or request attributes and return a
 * result name. Save, delete and list write their answer through printResult and return null.
 * Request values bind into the fields through the setters, while savePackage and loadPackage also
 * hand the raw request parameter map to the service. loadPackage copies the stored entity into the
 * fields through build, then works out sort and processType for the edit form.
 */
package com.cytenia.ezflow.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.i18n.Resource;
import com.cytenia.service.api.ezflowservice.EzFlowPackageService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.activiti.engine.impl.persistence.entity.WhirEzFlowPackageEntity;
import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

public class EzFlowPackageAction extends BaseActionSupport {

	private static Logger logger = Logger.getLogger(EzFlowPackageAction.class.getName());
	public static final String MODULE_CODE = "EzFlowPackageAction";
	private WhirEzFlowPackageEntity entity;
	private String deleteId;
	private String id;
	private String packageId;
	private String packageName;
	private String packageDescription;
	private String creatId;
	private String createOrg;
	private Date createTime; // 创建时间
	private String sort; // 排序号
	private String domainId;
	private String processType; // 如果是2，添加最后一条；如果是1添加到第一条
	/**
	 * Only used as the locale for Resource messages, and deletePackage overwrites it from the
	 * session before any message is read.
	 */
	private String local = "zh_CN";
	/**
	 * 展示Package列表页面
	 * 
	 * @return
	 */
	public String packageList() {
		if (!judgeCallRight("", "02*02*02")) {
			return "noright";
		}
		return "packageList";
	}

	/**
	 * 展示Package添加form页
	 * 
	 * @return
	 */
	public String addPackage() {
		if (!judgeCallRight("", "02*02*02")) {
			return "noright";
		}
		HttpServletRequest request = ServletActionContext.getRequest();
		HttpSession session = request.getSession();
		// Concatenating with "" turns a missing session attribute into the text "null" rather than
		// a null field.
		creatId = session.getAttribute("userId") + "";
		createOrg = session.getAttribute("orgId") + "";
		domainId = session.getAttribute("domainId") + "";
		EzFlowPackageService service = new EzFlowPackageService();
		// The whole package list, fetched with an empty parameter map, goes to the form as request
		// attribute "list".
		List list = service.getPackageList(new HashMap() );
		request.setAttribute("list", list);
		processType = "2";
		return "addPackage";
	}

	/**
	 * UPDATE页面展示
	 * 
	 * @return
	 */
	public String updatePackage() {
		if (!judgeCallRight("", "02*02*02")) {
			return "noright";
		}
		loadPackage();
		return "updatePackage";
	}

	/**
	 * 保存Package信息
	 * 
	 * @return
	 */
	public String savePackage() {
		logger.debug("savePackage");
		if (!judgeCallRight("", "02*02*02")) {
			return "noright";
		}
		HttpServletRequest request = ServletActionContext.getRequest();
		request.getSession();

		EzFlowPackageService service = new EzFlowPackageService();

		String result = "";
		logger.debug("savePackage id："+id);
		Map paraMap = request.getParameterMap();
		// An id of null, "-1", "null" or "" counts as a new record and is inserted; any other id
		// updates the existing one.
		if (id != null && !id.equals("-1") && !id.equals("null") && !id.equals("")) {
			result = service.update(paraMap);
		} else {
			result = service.insert(paraMap);
		}
		logger.debug("savePackage result："+result);
		
		// The service result is only checked against null and "-1"; any other value is reported as
		// "success".
		if (result != null && !result.equals("-1")) {
			printResult("success");
			logger.debug("savePackage success："+"");
		} else {
			printResult("failure");
			logger.debug("savePackage failed："+"");
		}
		// Returning null renders no Struts result, so the client receives only the text written by
		// printResult.
		return null;
	}
	
	/**
	 * 删除Package
	 * 
	 * @return
	 */
	public String deletePackage() {
		logger.debug("开始删除分类");
		// The session must hold the Struts locale attribute; otherwise toString throws a
		// NullPointerException before the rights check runs.
		local = request.getSession().getAttribute(org.apache.struts.Globals.LOCALE_KEY).toString();
		if (!judgeCallRight("", "02*02*02")) {
			return "noright";
		}
		EzFlowPackageService service = new EzFlowPackageService();
		logger.debug("id:"+id);
		logger.debug("packageId:"+packageId);
		// id and packageId are parallel comma-separated lists, and the i-th entries of both make
		// up one delete. The loop is bounded by packageIds, so ids needs at least as many entries
		// or ids[i] throws.
		String[] ids = id.split(",");
		String packageIds[] = packageId.split(",");
		//delete multi flow
		String delres="";
		String flag="failure";
		for(int i=0 ;i<packageIds.length;i++){
			final HashMap paraMap = new HashMap();
			paraMap.put("id", ids[i]);
			paraMap.put("packageId", packageIds[i]);
	
			String resflag = service.delete(paraMap);
			// flag becomes "success" if any single delete succeeds, and each failure's text is
			// added to delres with a trailing comma. Example: results "success", "A", "B" give
			// delres "A,B," and flag "success".
			if(resflag.equals("success") ){
				flag="success";
			}else{
				delres = delres+ resflag+",";
			}
		 }
			if(delres.equals("")){
			    delres =  Resource.getValue(local, "workflow", "workflow.deletesuccess");
			}else{
				// Drops the trailing comma, so "A,B," becomes "A,B" and is followed by the
				// localized cannot-delete message.
				delres = delres.substring(0, delres.length()-1);
				delres = delres + Resource.getValue(local, "workflow", "workflow.packagehaveprocesscannotdelete");
			}
			// Only when every delete failed does the status become the message text itself rather
			// than "success".
			if(flag.equals("failure")){
				flag = delres;
			}
			
			printResult(flag  ,"{message:'"+delres+"', name:''}");
		logger.debug("结束删除分类");
		return null;
	}

	/**
	 * 加载分类列表
	 * 
	 * @return
	 */
	public String list() {
		logger.debug("分类查看开始");
		HttpServletRequest request = ServletActionContext.getRequest();

		EzFlowPackageService service = new EzFlowPackageService();
		final HashMap paraMap = new HashMap();

		// 获取每页大小
		int pageSize = CommonUtils.getUserPageSize(request);
		// 开始页的开始序号
		String offSet = "0";
		// 当前页
		int currentPage = 0;
		// Offset is (page - 1) * pageSize. Example: startPage 3 with pageSize 15 gives "30", and
		// page 1 gives "0". With no startPage, offset stays "0" and currentPage 0.
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
			offSet = currentPage - 1 == 0 ? "0" : (currentPage - 1) * pageSize + "";
		}
		logger.debug("currentPage:"+currentPage);

		paraMap.put("pageSize", String.valueOf(pageSize));
		paraMap.put("off", offSet);
		//set search parameter
		paraMap.put("packageName", request.getParameter("packageName"));

		List<WhirEzFlowPackageEntity> list = service.list(paraMap);

		long countList = service.listCount(paraMap);

		// 总页数
		long pageCount = countList / pageSize;
		long hasRemain = countList % pageSize;
		if (hasRemain != 0) {
			pageCount += 1;
		}
		List lst = new ArrayList();

		// If a page past the end comes back empty, for example after its last row was deleted, the
		// query is repeated once for the previous page and the counts are recomputed. It steps
		// back only one page.
		if (list != null && list.size() == 0 && currentPage > 1) {
			currentPage = currentPage - 1;
			offSet = currentPage - 1 == 0 ? "0" : (currentPage - 1) * pageSize + "";
			paraMap.put("off", offSet);
			list = service.list(paraMap);
			countList = service.listCount(paraMap);
			// 总页数
			pageCount = countList / pageSize;
			hasRemain = countList % pageSize;
			if (hasRemain != 0) {
				pageCount += 1;
			}
		}
		if (list != null && list.size() > 0) {
			int size = list.size();
			WhirEzFlowPackageEntity obj = null;
			for (int i = 0; i < size; i++) {
				obj = list.get(i);
				// The element order must match the names array below, because writeArrayJSON pairs
				// them by position.
				Object[] o = new Object[] {
						obj.getId(),
						obj.getPackageName(),
						obj.getPackageId(),
						obj.getPackageDescription()
				};
				lst.add(o);
			}
		}

		String[] names = { "id", "packageName", "packageId", "packageDescription" };
		JacksonUtil jacksonUtil = new JacksonUtil();
		String json = jacksonUtil.writeArrayJSON(names, lst, "id", "EzFlowPackageAction");
		// Wraps the rows in the pager object the list page expects: pageCount, recordCount and
		// data.
		json = "{pager:{pageCount:" + pageCount + "," + "recordCount:" + countList + "},data:" + json + "}";
		printResult("success", json);
		logger.debug("分类查看结束");
		return null;
	}
	/**
	 * 加载分类对象根据id
	 */
	private void loadPackage() {

		HttpServletRequest request = ServletActionContext.getRequest();
		
		EzFlowPackageService service = new EzFlowPackageService();
		Map paraMap = request.getParameterMap();
		// The entity is picked by the request's own parameters. It must exist, because getSort is
		// called on it below without a null check.
		WhirEzFlowPackageEntity ezflowPackage =  service.get(paraMap);
		
		build(ezflowPackage);
		List list = service.getPackageList(new HashMap() );
		request.setAttribute("list", list);
		// The value from getPreSortNumber becomes sort. When it is 0, processType is set to "1"
		// and, if the list has at least two rows, sort is taken from the second row's "SORT" entry
		// instead.
		int presort  = service.getPreSortNumber(ezflowPackage.getSort());
		sort = presort+"";
		if(presort == 0){
			processType ="1";
			if(list != null && list.size()>=2){
				Map emap = (Map)list.get(1);
				sort = emap.get("SORT")+"";
			}
		}else{
			processType="2";
		}
	}

	/**
	 * 根据实体对象，绑定约定属性的本地变量
	 * @param ezflowPackage
	 */
	private void build(WhirEzFlowPackageEntity ezflowPackage) {
		// A null entity leaves every field as it was.
		if(ezflowPackage !=null){
			// domainId, creatId and createOrg are built by string concatenation, so a null value
			// becomes the text "null".
			domainId = ezflowPackage.getDomainId()+"";
			packageId = ezflowPackage.getPackageId();
			packageName = ezflowPackage.getPackageName();
			packageDescription = ezflowPackage.getPackageDescription();
			id = ezflowPackage.getId();
			creatId=ezflowPackage.getCreateId()+"";
			createOrg=ezflowPackage.getCreateOrg()+"";
		}
	}

	/**
	 * Gets the private field <code>entity</code> .
	 * 
	 * @return the entity
	 */
	public WhirEzFlowPackageEntity getEntity() {
		return entity;
	}

	/**
	 * Sets the private field <code>entity</code>.
	 * 
	 * @param entity
	 *            the entity to set
	 */
	public void setEntity(WhirEzFlowPackageEntity entity) {
		this.entity = entity;
	}

	/**
	 * Gets the private field <code>id</code> .
	 * 
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sets the private field <code>id</code>.
	 * 
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getDeleteId() {
		return deleteId;
	}

	public void setDeleteId(String deleteId) {
		this.deleteId = deleteId;
	}

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageDescription() {
		return packageDescription;
	}

	public void setPackageDescription(String packageDescription) {
		this.packageDescription = packageDescription;
	}

	public String getCreatId() {
		return creatId;
	}

	public void setCreatId(String creatId) {
		this.creatId = creatId;
	}

	public String getCreateOrg() {
		return createOrg;
	}

	public void setCreateOrg(String createOrg) {
		this.createOrg = createOrg;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getDomainId() {
		return domainId;
	}

	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}

	/**
	 * Set by addPackage to "2" and by loadPackage to "1" or "2"; a posted value also binds through
	 * setProcessType.
	 */
	public String getProcessType() {
		return processType;
	}

	public void setProcessType(String processType) {
		this.processType = processType;
	}

}
