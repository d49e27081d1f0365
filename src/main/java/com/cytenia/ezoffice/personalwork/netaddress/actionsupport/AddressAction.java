/*
 * Web action for a user's saved web addresses. It serves a JSON list query and returns views for
 * the list, add, edit and detail pages. It also saves, updates, deletes, batch-deletes and
 * unshares, printing "success" only when the business delegate returns "true". The list shows the
 * user's own addresses plus other users' shared ones whose share scope covers the user's main or
 * sideline post and which the user has not removed. Fields set through the setters carry input
 * into the handlers. Handlers that print a response return null, so no view is rendered.
 */
package com.cytenia.ezoffice.personalwork.netaddress.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.personalwork.netaddress.bd.AddressBD;
import com.cytenia.ezoffice.personalwork.netaddress.bd.AddressClassBD;
import com.cytenia.ezoffice.personalwork.netaddress.po.AddressClassPO;
import com.cytenia.ezoffice.personalwork.netaddress.po.AddressPO;
import com.cytenia.org.bd.organizationmanager.OrganizationBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 常用网址Action
 * 
 */
public class AddressAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(AddressAction.class.getName());

	/**
	 * 网络地址对象
	 */
	private AddressPO address;



	/**
	 * 网络地址ID
	 */
	private String addressId;
	/**
	 * 网络地址分类ID
	 */
	private String addressClassId;

	/**
	 * 查询网络地址名称
	 */
	private String queryAddressName = "";

	/**
	 * 查询网络地址分类ID
	 */
	private String queryAddressClassId = "";

	/**
	 * 表单现实分享范围选人范围ID,唯一的
	 */
	private String formShareToRangeId = "";
	/**
	 * 表单现实分享范围选人范围名称,唯一的
	 */
	private String formShareToRangeName = "";


	public AddressPO getAddress() {
		return address;
	}

	public void setAddress(AddressPO address) {
		this.address = address;
	}

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getAddressClassId() {
		return addressClassId;
	}

	public void setAddressClassId(String addressClassId) {
		this.addressClassId = addressClassId;
	}

	public String getQueryAddressName() {
		return queryAddressName;
	}

	public void setQueryAddressName(String queryAddressName) {
		this.queryAddressName = queryAddressName;
	}

	public String getQueryAddressClassId() {
		return queryAddressClassId;
	}

	public void setQueryAddressClassId(String queryAddressClassId) {
		this.queryAddressClassId = queryAddressClassId;
	}

	public String getFormShareToRangeId() {
		return formShareToRangeId;
	}

	public void setFormShareToRangeId(String formShareToRangeId) {
		this.formShareToRangeId = formShareToRangeId;
	}

	public String getFormShareToRangeName() {
		return formShareToRangeName;
	}

	public void setFormShareToRangeName(String formShareToRangeName) {
		this.formShareToRangeName = formShareToRangeName;
	}


	/**
	 * 常用网址
	 */
	public String list() throws Exception {
		logger.debug("查询 常用网址 列表开始");

		// The org id and org id string are used only to build the primary-post share scope below.
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String orgIdString = CommonUtils.getSessionOrgIdString(request);

		// 查询SQL列表的处理
		StringBuffer sbViewSQL = new StringBuffer();
		// renderAddressList reads these eight columns by position: index 3 is the creator id and
		// index 7 the class name.
		sbViewSQL.append("po.id, po.netAddressName, po.netAddressUrl, po.createdEmpId, po.createdEmpName, ");
		sbViewSQL.append("po.isShare, poo.id, poo.className ");
		sbViewSQL.append("");
		sbViewSQL.append("");
		StringBuffer sbFromSQL = new StringBuffer("com.cytenia.ezoffice.personalwork.netaddress.po.AddressPO po ");
		sbFromSQL.append(" join po.addressClass poo ");

		StringBuffer sbWhereSQL = new StringBuffer();
		// 查询参数处理区
		Map varMap = new HashMap();

		// The clause requires the same domain. It then accepts rows the user created, or rows
		// another user created and shared that the user has not removed and whose scope includes
		// the user.
		sbWhereSQL.append("where 1=1 and po.domainId=").append(domainId);
		sbWhereSQL.append(" and (   po.createdEmpId=").append(userId);
		sbWhereSQL.append("    or ( po.createdEmpId<>").append(userId);
		sbWhereSQL.append("         and po.isShare=1 ");
		// Removed user ids are stored wrapped in asterisks. For user 7, a row whose value contains
		// "*7*" is hidden, while null or empty values pass.
		sbWhereSQL.append("         and (po.shareDelUserId not like '%*").append(userId).append("*%' or po.shareDelUserId is null or po.shareDelUserId='') ");

		// 查看该条公共地址，登录用户是否有权限进入(主岗)
		ManagerBD mbd = new ManagerBD();
		// Seeding the group with "1=2" lets every scope be appended as " or (...)" with no special
		// first case. If no scope clause matches, the whole group is false.
		sbWhereSQL.append("   and ( 1=2 ");
		String viewScopePara = mbd.getScopeFinalWhere(
				userId.toString(), orgId.toString(), orgIdString,
				"po.shareToEmp", "po.shareToOrg", "po.shareToGroup");
		sbWhereSQL.append(" or (").append(viewScopePara).append(")");

		// 查看该条公共地址，登录用户是否有权限进入(兼岗)
		OrganizationBD oBD = new OrganizationBD();
		// In each row, index 0 is passed as the org id and index 2 as the org id string. Each
		// sideline post therefore adds one more scope alternative.
		List sidelineOrgList = oBD.getSidelineOrgListByUserId(userId.toString());
		if (sidelineOrgList!= null && sidelineOrgList.size() > 0) {
			int sidelineOrgListSize = sidelineOrgList.size();
			for (int s = 0; s < sidelineOrgListSize; s++) {
				Object[] obj = (Object[]) sidelineOrgList.get(s);
				String _viewScopePara = mbd.getScopeFinalWhere(
						userId.toString(), obj[0].toString(),
						obj[2].toString(), "po.shareToEmp", "po.shareToOrg",
						"po.shareToGroup");
				sbWhereSQL.append(" or (").append(_viewScopePara).append(")");
			}
		}

		// These three closings match, in order, the "( 1=2" group, the "or ( po.createdEmpId<>"
		// branch and the "and (" around the ownership test. Any added condition must respect this
		// nesting.
		sbWhereSQL.append(")");
		sbWhereSQL.append("       )");
		sbWhereSQL.append("     ) ");
		sbWhereSQL.append("");
		// 查询条件元素
		if (queryAddressName != null && !"".equals(queryAddressName)) {
			// Search text is bound as a named parameter wrapped in %, giving a contains match.
			sbWhereSQL.append(" and po.netAddressName like :queryAddressName");
			varMap.put("queryAddressName", "%" + queryAddressName + "%");
		}
		if (queryAddressClassId != null && !"".equals(queryAddressClassId)) {
			if("allShare".equals(queryAddressClassId)){
				sbWhereSQL.append(" and po.isShare=1 and po.createdEmpId<>").append(userId); 
			}else{
				sbWhereSQL.append(" and poo.id =:queryAddressClassId");
				varMap.put("queryAddressClassId", queryAddressClassId);
			}
		}

		// 排序的处理
		// 获取前台页面传过来的需要根据哪个字段进行排序 (需要根据前台的具体请情况决定)
		String orderByFieldName = (request.getParameter("orderByFieldName") != null) ? request.getParameter("orderByFieldName")
				: "";
		// 获取前台页面传过来的排序是升序还是降序 (需要根据前台的具体请情况决定)
		String orderByType = (request.getParameter("orderByType") != null) ? request.getParameter("orderByType") : "";
		// 排序字段只允许属性名，排序方式只允许asc/desc，防止HQL注入
		if (!orderByFieldName.matches("[A-Za-z0-9_]*")) {
			orderByFieldName = "";
		}
		if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
			orderByType = "";
		}
		// 拼接排序
		StringBuffer sbOrderSQL = new StringBuffer();
		sbOrderSQL.append(" order by ");
		if (orderByFieldName != null && !"".equals(orderByFieldName)) {
			sbOrderSQL.append(" po.");
			sbOrderSQL.append(orderByFieldName).append(" ").append(orderByType);
		} else {
			sbOrderSQL.append(" po.id desc ");
		}

		// 获取Page实例
		// 当前第几页
		int pageSize = CommonUtils.getUserPageSize(request);// 页面大小
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			// A non-numeric startPage throws NumberFormatException.
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		Page page = PageFactory.getHibernatePage(sbViewSQL.toString(), sbFromSQL.toString(), sbWhereSQL.toString(),
				sbOrderSQL.toString());
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		// 取出当前页列表对象
		List list = page.getResultList();
		// 总页数
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		// These are the labels for the nine JSON columns. Their order and count must match the
		// arrays built by renderAddressList.
		StringBuffer sbViewJsonArr = new StringBuffer();
		sbViewJsonArr.append("po.id, po.netAddressName, po.netAddressUrl, po.createdEmpId, po.createdEmpName, ");
		sbViewJsonArr.append("po.isShare, po.classId, po.className, po.isMine ");
		sbViewJsonArr.append("");

		// 组装列表返回给前台
		List renderList = this.renderAddressList(list, userId.toString());

		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(sbViewJsonArr.toString(), renderList);
		// The output has the shape {pager:{pageCount:N,recordCount:M},data:[...]}, and its keys
		// are written without quotes.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		printResult("success", json);
		logger.debug("查询 常用网址 列表结束");
		return null;
	}

	/**
	 * 组装常用网址列表
	 */
	private List renderAddressList(List list, String userIdStr) {

		// -----------------准备基础参数数据-要渲染---------------------
		List resList = new ArrayList();

		// -----------------开始渲染---------------------
		if (list == null || list.size() <= 0) {
			// An empty or null result gives an empty list, so the JSON data is an empty array.
			return resList;
		}

		int listSize = list.size();
		for (int i = 0; i < listSize; i++) {
			Object[] obj = (Object[]) list.get(i);
			// The first seven columns are copied unchanged. Whether the creator is the session
			// user decides the last two.
			Object[] _obj = new Object[9];
			_obj[0] = obj[0];
			_obj[1] = obj[1];
			_obj[2] = obj[2];
			_obj[3] = obj[3];
			_obj[4] = obj[4];
			_obj[5] = obj[5];
			_obj[6] = obj[6];
			// Ids are compared as strings. For the creator, the real class name is kept and isMine
			// is "1". For anyone else, the class shows the literal "共享类" and isMine is "0", so
			// another user's class name never reaches the client.
			if (userIdStr.equals(obj[3].toString())) {
				_obj[7] = obj[7];
				_obj[8] = "1";
			} else {
				_obj[7] = "共享类";
				_obj[8] = "0";
			}
			resList.add(_obj);

		}

		return resList;
	}
	
	public String addressList() {
		
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);

		// With a missing session domain or user, null is returned and no view is chosen.
		if (domainId == null || "".equals(domainId)
				|| userId == null || "".equals(userId)) {
			return null;
		} else {
			AddressClassBD cBD = new AddressClassBD();
			List addressClassList = cBD.getAddressClassInfoList(domainId,userId);
			
			// The add, edit and detail pages receive the same addressClassList, loaded for this
			// domain and user.
			request.setAttribute("addressClassList", addressClassList);
			return "addressList";
		}
	}
	
	/**
	 * 新增 网络地址 页面
	 */
	public String addAddress() {

		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);

		if (domainId == null || "".equals(domainId)
				|| userId == null || "".equals(userId)) {
			return null;
		} else {
			AddressClassBD cBD = new AddressClassBD();
			List addressClassList = cBD.getAddressClassInfoList(domainId,userId);
			
			request.setAttribute("addressClassList", addressClassList);
			return "addAddress";
		}
	}

	/**
	 * 修改 网络地址 页面
	 */
	public String modiAddress() {
		
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);

		if (domainId == null || "".equals(domainId)
				|| userId == null || "".equals(userId)) {
			return null;
		} else {
			// With a blank addressId, the "modiAddress" view is still returned, but address and
			// addressClassList stay unset. A non-numeric id throws NumberFormatException.
			if (addressId != null && !"".equals(addressId)) {
				Long id = new Long(addressId);
				AddressPO po = null;
				AddressBD bd = new AddressBD();
				po = (AddressPO) bd.loadAddress(id);
				this.setAddress(po);
				
				// isShare is compared through String.valueOf, so the check does not depend on its
				// stored type. The share range is refilled only for shared addresses.
				if("1".equals(String.valueOf(po.getIsShare()))){
					// Null parts become "". The three id strings are joined in emp, org, group
					// order, which is the combined form that save and update split apart again.
					formShareToRangeId = (po.getShareToEmp() == null ? "" : po
							.getShareToEmp())
							+ (po.getShareToOrg() == null ? "" : po
									.getShareToOrg())
							+ (po.getShareToGroup() == null ? "" : po
									.getShareToGroup());/* 人员、组织、群组集合 */
				
					formShareToRangeName = (po.getShareToName() == null ? ""
							: po.getShareToName());
				}
				
				AddressClassBD cBD = new AddressClassBD();
				List addressClassList = cBD.getAddressClassInfoList(domainId,userId);
				
				request.setAttribute("addressClassList", addressClassList);
			}
			return "modiAddress";
		}
	}

	/**
	 * 网络地址 详情
	 */
	public String viewAddress() {
		
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);

		if (domainId == null || "".equals(domainId)
				|| userId == null || "".equals(userId)) {
			return null;
		} else {
			// Same loading as modiAddress, but it returns the "viewAddress" result.
			if (addressId != null && !"".equals(addressId)) {
				Long id = new Long(addressId);
				AddressPO po = null;
				AddressBD bd = new AddressBD();
				po = (AddressPO) bd.loadAddress(id);
				this.setAddress(po);
				
				if("1".equals(String.valueOf(po.getIsShare()))){
					formShareToRangeId = (po.getShareToEmp() == null ? "" : po
							.getShareToEmp())
							+ (po.getShareToOrg() == null ? "" : po
									.getShareToOrg())
							+ (po.getShareToGroup() == null ? "" : po
									.getShareToGroup());/* 人员、组织、群组集合 */
					
					formShareToRangeName = (po.getShareToName() == null ? ""
							: po.getShareToName());
				}
				
				AddressClassBD cBD = new AddressClassBD();
				List addressClassList = cBD.getAddressClassInfoList(domainId,userId);
				
				request.setAttribute("addressClassList", addressClassList);
			}
			return "viewAddress";
		}
	}

	/**
	 * 网络地址 新增
	 */
	public String saveAddress() {
		String result = "false";

		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		String userName = CommonUtils.getSessionUserName(request);

		// If any required value is missing, result stays "false". Nothing is printed, so the
		// client never receives "success".
		if (domainId == null || "".equals(domainId)
				|| userId == null || "".equals(userId)
				|| userName == null || "".equals(userName)
				|| addressClassId == null || "".equals(addressClassId)) {
			
		}else{
				// addressClassId must be numeric. The loaded class is attached to the address,
				// which must already be set when this runs.
				Long cId = new Long(addressClassId);
				AddressClassBD cBD = new AddressClassBD();
				AddressClassPO cPO = cBD.loadAddressClass(cId);
				address.setAddressClass(cPO);
		
			// Domain and creator come from the session and overwrite any values sent with the
			// form.
			address.setDomainId(domainId.toString());
			address.setCreatedEmpId(userId);
			address.setCreatedEmpName(userName);
			
			//共享有效时保存共享范围的值
			if("1".equals(String.valueOf(address.getIsShare())) && formShareToRangeId != null && !"".equals(formShareToRangeId) 
					&& formShareToRangeName != null && !"".equals(formShareToRangeName)) {
				ConversionString _formShareToRangeId=new ConversionString(formShareToRangeId);
				address.setShareToEmp(_formShareToRangeId.getUserString());
				address.setShareToOrg(_formShareToRangeId.getOrgString());/* 组织Id */
				address.setShareToGroup(_formShareToRangeId.getGroupString());/* 群组Id  */
				address.setShareToName(formShareToRangeName);/* 共享范围描述 */ 
			}

			AddressBD bd = new AddressBD();
			result = bd.saveAddress(address);
		}

		if ("true".equals(result)) {
			printResult("success");
		}
		return null;
	}
	
	/**
	 * 网络地址 修改
	 */
	public String updateAddress() {
		String result = "false";

		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		Long orgId = CommonUtils.getSessionOrgId(request);
		String userName = CommonUtils.getSessionUserName(request);

		// orgId is required here, although this method does not use it afterwards.
		if (domainId == null || "".equals(domainId)
				|| userId == null || "".equals(userId)
				|| orgId == null || "".equals(orgId)
				|| userName == null || "".equals(userName)
				|| addressClassId == null || "".equals(addressClassId)) {
			
		}else{
				Long cId = new Long(addressClassId);
				AddressClassBD cBD = new AddressClassBD();
				AddressClassPO cPO = cBD.loadAddressClass(cId);
				address.setAddressClass(cPO);
			
			//共享有效时
			if("1".equals(String.valueOf(address.getIsShare())) && formShareToRangeId != null && !"".equals(formShareToRangeId) 
					&& formShareToRangeName != null && !"".equals(formShareToRangeName)){
				ConversionString _formShareToRangeId=new ConversionString(formShareToRangeId);
				address.setShareToEmp(_formShareToRangeId.getUserString());
				address.setShareToOrg(_formShareToRangeId.getOrgString());/* 组织Id */
				address.setShareToGroup(_formShareToRangeId.getGroupString());/* 群组Id  */
				address.setShareToName(formShareToRangeName);/* 共享范围描述 */ 
			}

			AddressBD bd = new AddressBD();
			// The stored record, not the submitted one, decides ownership. The update runs only
			// when the session user created it; otherwise result stays "false".
			AddressPO oldPO = (AddressPO) bd.loadAddress(new Long(String.valueOf(address.getId())));
			if (oldPO != null && String.valueOf(userId).equals(String.valueOf(oldPO.getCreatedEmpId()))) {
				result = bd.updateAddress(address);
			}

		}

		if ("true".equals(result)) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 网络地址 删除
	 */
	public String deleteAddress() {
		String result = "false";

		Long userId = CommonUtils.getSessionUserId(request);

		if (userId != null && !"".equals(userId)
				&& addressId != null && !"".equals(addressId)) {
			
			Long id = new Long(addressId);
			AddressBD bd = new AddressBD();
			AddressPO po = (AddressPO) bd.loadAddress(id);
			// Deletion needs an existing record created by the session user. A missing record or
			// another creator leaves result "false".
			if (po != null && String.valueOf(userId).equals(String.valueOf(po.getCreatedEmpId()))) {
				result  = bd.deleteAddress(id);
			}
		}

		if ("true".equals(result)) {
			printResult("success");
		}
		return null;
	}
	
	/**
	 * 网络地址 取消共享
	 */
	public String deleteAddressShare() {
		String result = "false";

		Long userId = CommonUtils.getSessionUserId(request);
		if (userId != null && !"".equals(userId)
				&& addressId != null && !"".equals(addressId)) {
			
			Long id = new Long(addressId);
			AddressBD bd = new AddressBD();
			// Passes both the address id and the session user id to the delegate. This method
			// performs no creator check itself.
			result  = bd.deleteAddressShare(id,userId);
		}
		if ("true".equals(result)) {
			printResult("success");
		}
		return null;
	}
	
	/**
	 * 常用网址批量删除
	 */
	public String batchDeleteAddress() {
		String result = "false";

		Long userId = CommonUtils.getSessionUserId(request);

		if (userId != null && !"".equals(userId)) {
			// The id parameter is a comma-separated list of address ids.
			String ids = ((request.getParameter("id")) == null ? "" : request
					.getParameter("id").toString());

			if (ids != null && !"".equals(ids)) {

				// The list is normalised to end with a comma, so "3,5" becomes "3,5,", before it
				// reaches delBatch with the user id.
				if (!ids.endsWith(",")) {
					ids += ",";
				}

				AddressBD bd = new AddressBD();
				bd.delBatch(ids, userId.toString());
				// result is set to "true" once delBatch returns, because its return value is not
				// read.
				result = "true";
			}
		}
		if ("true".equals(result)) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 跳页
	 */
	public String undone() {
		// Returns the fixed "undone" result name with no checks.
		return "undone";
	}

}
