/*
 * Backs the admin pages for person-type records, on the same list/add/modify/delete pattern as the
 * personal-kind settings. The list is limited to the session domain and to rows with delFlag '0',
 * and every row gets a "candelete" flag that is "no" when a non-deleted employee still uses the
 * type. type_save stamps creator and domain fields from the session. Save and modify report a
 * duplicate name when PersonTypeBD returns -2. Only the list, add and modify views check the right
 * code.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.hrm.settings.bd.PersonTypeBD;
import com.cytenia.ezoffice.hrm.settings.po.PersonTypePO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class PersontypeSettingAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger
			.getLogger(PersontypeSettingAction.class.getName());
	public static final String MODULE_CODE = "PersontypeSettingAction";
	public static final String PRIMARY_KEY = "typeId";
	public static final String RIGHT_CODE = "07*02*01";

	/**
	 * Form data for type_save and type_update; type_modify assigns it from the database for the
	 * edit view.
	 */
	private PersonTypePO type;

	public PersonTypePO getType() {
		return type;
	}

	public void setType(PersonTypePO type) {
		this.type = type;
	}

	public String type_list() throws Exception {
		if (!judgeCallRight("", PersontypeSettingAction.RIGHT_CODE)) {
			return "noright";
		}
		return "persontypesetting_list";
	}

	@SuppressWarnings("all")
	public String type_list_data() throws Exception {
		HttpSession session = request.getSession(true);
		// A missing session domainId throws NullPointerException here, before any query runs.
		String domainId = session.getAttribute("domainId").toString();
		// 排序字段和排序类型
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request
				.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request
				.getParameter("orderByType") : "";
		// 排序SQL
		String order = " order by po.sortNo, po.typeId desc ";
		// only plain identifiers may go into the order clause
		if ((orderByFieldName != null) && !"".equals(orderByFieldName)
				&& orderByFieldName.matches("\\w+") && orderByType.matches("\\w*")) {
			// For example, "typeName" with "asc" gives " order by po.typeName asc"; any value with
			// spaces or punctuation keeps the default sortNo order.
			order = " order by po." + orderByFieldName + " " + orderByType;
		}
		int pageSize = CommonUtils.getUserPageSize(request);
		// 起始页码
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			// With no startPage the page number stays 0; a non-numeric value throws
			// NumberFormatException.
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// 查询条件
		String whereSQL = "where po.domainId="+domainId+" and po.delFlag = '0' ";
		// 显示字段
		String viewSQL = "po.typeId, po.typeName, po.typeDesc, po.sortNo";
		// 主表POJO路径
		String fromSQL = "from com.cytenia.ezoffice.hrm.settings.po.PersonTypePO po";

		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL,
				order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		List list = page.getResultList();
		Map idsMap = new HashMap();
		if (list != null && list.size() > 0) {
			String ids = "";
			for (int i = 0; i < list.size(); i++) {
				Object[] o = (Object[]) list.get(i);
				ids += o[0].toString() + ",";
			}
			if (ids.length() > 0) {
				// Turns "4,9," into "4,9" for the IN clause; the values are typeIds read from the
				// page just loaded.
				ids = ids.substring(0, ids.length() - 1);
				// An id repeats once per active employee of that type; the map below keeps one
				// entry per id.
				String hql ="select ppo.typeId from com.cytenia.org.vo.usermanager.EmployeeVO po,com.cytenia.ezoffice.hrm.settings.po.PersonTypePO ppo where po.personTypeId=ppo.typeId  and po.userIsDeleted=0 and ppo.typeId in ("+ids+")";
				Dbutil db = new Dbutil();
				List idlist = db.getDataListByHQL(hql, new HashMap());
				if(idlist!= null && idlist.size()>0){
					for(int k = 0;k<idlist.size();k++){
						if(idlist.get(k)!=null){
							idsMap.put(idlist.get(k).toString(),idlist.get(k).toString());
						}
					}
				}
			}
		}
		CollectionUtil collectionUtil = new CollectionUtil();
		List newList = new ArrayList();
		int addLength = 1;
		// types still used by active employees cannot be deleted
		for (Object row : list) {
			Object[] item = (Object[]) row;
			Object[] arr_ = collectionUtil.getExtendArray(item, addLength);
			// For example, a type with any employee where userIsDeleted=0 gets "no", and the
			// others get "yes".
			arr_[item.length] = idsMap.get(arr_[0].toString()) != null ? "no" : "yes";
			newList.add(arr_);
		}
		list = newList;
		// 分页页数
		int pageCount = page.getPageCount();
		// 记录条数
		int recordCount = page.getRecordCount();
		// 最终生成的JSON
		JacksonUtil util = new JacksonUtil();
		// Field list rewritten to match the rows, which are now one column longer.
		viewSQL = "po.typeId, po.typeName, po.typeDesc, po.sortNo,candelete";
		String json = util.writeArrayJSON(viewSQL, list, "typeId",
				"PersontypeSettingAction");
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";

		printResult("success", json);
		return null;
	}

	public String type_add() throws Exception {
		if (!judgeCallRight("", PersontypeSettingAction.RIGHT_CODE)) {
			return "noright";
		}
		return "persontypesetting_add";
	}

	public String type_save() throws Exception {
		// Creator organisation, user, date and domain are all taken from the session or the clock,
		// never from the form.
		type.setCreateOrg(CommonUtils.getSessionOrgId(request));
		type.setCreateUser(CommonUtils.getSessionUserId(request));
		type.setCreateDate(new Date());
		type.setDomainId(CommonUtils.getSessionDomainId(request));
		type.setDelFlag("0");
		PersonTypeBD bd = new PersonTypeBD();
		Long result = bd.save(type);
		// -2 means the name already exists; any other value, null included, is reported as
		// success.
		if (result != null && result.longValue() == -2L)
			printResult("该名称已经存在，请重新输入！");
		else {
			printResult("success");
		}
		return null;
	}

	public String type_modify() throws Exception {
		if (!judgeCallRight("PersontypeSettingAction",
				PersontypeSettingAction.RIGHT_CODE)) {
			return "noright";
		}
		PersonTypeBD bd = new PersonTypeBD();
		type = bd.load(new Long(request.getParameter("typeId")));
		return "persontypesetting_modify";
	}

	public String type_update() throws Exception {
		PersonTypeBD bd = new PersonTypeBD();
		// The type is passed exactly as bound from the request; no creator or domain fields are
		// set here.
		Long result = bd.modify(type);
		if (result != null && result.longValue() == -2L)
			printResult("该名称已经存在，请重新输入！");
		else {
			printResult("success");
		}
		return null;
	}

	public String type_delete() throws Exception {
		PersonTypeBD bd = new PersonTypeBD();
		// A missing or non-numeric typeId throws NumberFormatException before delete runs.
		boolean result = bd.delete(new Long(request.getParameter("typeId")));
		if (result) {
			printResult("success");
		}
		return null;
	}

	public String type_batch_delete() throws Exception {
		PersonTypeBD bd = new PersonTypeBD();
		// The raw typeId parameter goes to batchDel unparsed.
		boolean result = bd.batchDel(request.getParameter("typeId"));
		if (result) {
			printResult("success");
		}
		return null;
	}
}
