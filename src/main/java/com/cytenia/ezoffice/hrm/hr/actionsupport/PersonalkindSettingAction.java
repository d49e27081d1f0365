/*
 * Backs the admin pages for personal-kind records. Each entry method checks right code 07*02*01
 * and returns "noright" when the check fails. Page methods return a view name, while data and save
 * methods write their outcome through printResult and return null. kind_list_data pages the kind
 * table, then runs a second HQL query to find which listed kinds are referenced by non-deleted
 * employees, and adds a "candelete" column to each row. The kind field carries the form values
 * into kind_save and kind_update, and kind_modify fills it for the edit view.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.personnelmanager.bd.PersonalKindBD;
import com.cytenia.ezoffice.personnelmanager.po.PersonalKindPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

@SuppressWarnings("all")
public class PersonalkindSettingAction extends BaseActionSupport {

	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger
			.getLogger(PersonalkindSettingAction.class.getName());
	public static final String MODULE_CODE = "PersonalkindSettingAction";
	public static final String PRIMARY_KEY = "kindId";
	/**
	 * Same right code as the person-type and remind settings actions, so one permission covers all
	 * three pages.
	 */
	public static final String RIGHT_CODE = "07*02*01";

	/**
	 * Holds the record being added or edited; it is read by kind_save and kind_update and assigned
	 * by kind_modify.
	 */
	private PersonalKindPO kind;

	public PersonalKindPO getKind() {
		return kind;
	}

	public void setKind(PersonalKindPO kind) {
		this.kind = kind;
	}

	/**
	 * Only renders the list view; the rows are fetched afterwards through kind_list_data.
	 */
	public String kind_list() throws Exception {
		if (!judgeCallRight("", PersonalkindSettingAction.RIGHT_CODE)) {
			return "noright";
		}
		return "personalkindsetting_list";
	}

	public String kind_list_data() throws Exception {
		HttpSession session = request.getSession(true);
		// The value is discarded and whereSQL below stays empty, so the query is not limited by
		// domain; a session without domainId still ends here with a NullPointerException.
		session.getAttribute("domainId").toString();
		// 排序字段和排序类型
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request
				.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request
				.getParameter("orderByType") : "";
		// 排序SQL
		String order = " order by po.kindSort,po.kindId desc ";
		// only plain identifiers may go into the order clause
		if ((orderByFieldName != null) && !"".equals(orderByFieldName)
				&& orderByFieldName.matches("\\w+") && orderByType.matches("\\w*")) {
			// For example, orderByFieldName "kindName" with orderByType "desc" gives " order by
			// po.kindName desc". An empty type passes \w* and leaves the direction to the
			// database, and a name such as "kind name" fails \w+ and keeps the default order.
			order = " order by po." + orderByFieldName + " " + orderByType;
		}
		int pageSize = CommonUtils.getUserPageSize(request);
		// 起始页码
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			// An absent startPage leaves page 0; a non-numeric value throws NumberFormatException.
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// 查询条件
		String whereSQL = "";
		// 显示字段
		String viewSQL = "po.kindId, po.kindName, po.kindDescription, po.kindSort";
		// 主表POJO路径
		String fromSQL = "com.cytenia.ezoffice.personnelmanager.po.PersonalKindPO po";

		Page page = PageFactory
				.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		// Each row is an Object[] in viewSQL order, so index 0 is kindId.
		List list = page.getResultList();
		Map idsMap = new HashMap();
		if (list != null && list.size() > 0) {
			String ids = "";
			for (int i = 0; i < list.size(); i++) {
				Object[] o = (Object[]) list.get(i);
				ids += o[0].toString() + ",";
			}
			if (ids.length() > 0) {
				// Drops the trailing comma, so "3,7,12," becomes "3,7,12" for the IN list; the ids
				// come from the page rows, not from the request.
				ids = ids.substring(0, ids.length() - 1);
				// The join returns a kind's id once per active employee (userIsDeleted=0) that
				// uses it, so the same id can repeat; the map below collapses the repeats.
				String hql ="select ppo.kindId from com.cytenia.org.vo.usermanager.EmployeeVO po,com.cytenia.ezoffice.personnelmanager.po.PersonalKindPO ppo where po.personalKind=ppo.kindId  and po.userIsDeleted=0 and ppo.kindId in ("+ids+")";
				Dbutil db = new Dbutil();
				List idlist = db.getDataListByHQL(hql, new HashMap());
				if(idlist!= null && idlist.size()>0){
					for(int k = 0;k<idlist.size();k++){
						if(idlist.get(k)!=null){
							// Keys are strings so that the lookup with arr_[0].toString() matches
							// whatever numeric type the id has.
							idsMap.put(idlist.get(k).toString(),idlist.get(k).toString());
						}
					}
				}
			}
		}
		CollectionUtil collectionUtil = new CollectionUtil();
		List newList = new ArrayList();
		int addLength = 1;
		// kinds still used by active employees cannot be deleted
		for (Object row : list) {
			Object[] item = (Object[]) row;
			// The extended copy has an extra slot at index item.length, which receives the flag.
			Object[] arr_ = collectionUtil.getExtendArray(item, addLength);
			// For example, kind 7 used by an active employee gets "no", and kind 12 with no such
			// employee gets "yes".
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
		// Rewritten so that the field list names all five columns of the extended rows, with
		// candelete as the last.
		viewSQL = "po.kindId, po.kindName, po.kindDescription, po.kindSort,candelete";
		String json = util.writeArrayJSON(viewSQL, list, "kindId",
				"PersonalkindSettingAction");
		// Wraps the rows as {pager:{pageCount:..,recordCount:..},data:[...]}, which the list page
		// reads for paging.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";

		printResult("success", json);
		return null;
	}

	public String kind_add() throws Exception {
		if (!judgeCallRight("", PersonalkindSettingAction.RIGHT_CODE)) {
			return "noright";
		}
		return "personalkindsetting_add";
	}

	public String kind_save() throws Exception {
		if (!judgeCallRight("", PersonalkindSettingAction.RIGHT_CODE)) {
			return "noright";
		}
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId").toString();
		PersonalKindBD bd = new PersonalKindBD();
		// A null id is passed because the record is new; a name already present in the domain
		// prints the message and returns before save.
		if (bd.checkExistKind(null, kind.getKindName(), new Long(domainId))) {
			printResult("该名称已经存在，请重新输入！");
			return null;
		}
		// The domain id comes from CommonUtils here, while the duplicate check above used the
		// session string.
		kind.setDomainId(CommonUtils.getSessionDomainId(request));
		boolean result = new PersonalKindBD().save(kind);
		// When save returns false, nothing is printed.
		if (result) {
			printResult("success");
		}
		return null;
	}

	public String kind_modify() throws Exception {
		if (!judgeCallRight("PersonalkindSettingAction",
				PersonalkindSettingAction.RIGHT_CODE)) {
			return "noright";
		}
		// A missing kindId gives new Long(null), which throws NumberFormatException.
		kind = new PersonalKindBD().load(new Long(request
				.getParameter("kindId")));
		return "personalkindsetting_modify";
	}

	public String kind_update() throws Exception {
		if (!judgeCallRight("", PersonalkindSettingAction.RIGHT_CODE)) {
			return "noright";
		}
		HttpSession session = request.getSession(true);
		String domainId = session.getAttribute("domainId").toString();
		PersonalKindBD bd = new PersonalKindBD();
		// Passes the record's own id, where kind_save passes null.
		if (bd.checkExistKind(kind.getKindId(), kind.getKindName(),
				new Long(domainId))) {
			printResult("该名称已经存在，请重新输入！");
			return null;
		}
		kind.setDomainId(CommonUtils.getSessionDomainId(request));
		boolean result = new PersonalKindBD().update(kind, kind.getKindId());
		if (result) {
			printResult("success");
		}
		return null;
	}

	public String kind_delete() throws Exception {
		if (!judgeCallRight("", PersonalkindSettingAction.RIGHT_CODE)) {
			return "noright";
		}
		// The kindId parameter goes to delete unparsed; kind_batch_delete makes the same call.
		boolean result = new PersonalKindBD().delete(request
				.getParameter("kindId"));
		if (result) {
			printResult("success");
		}
		return null;
	}

	public String kind_batch_delete() throws Exception {
		if (!judgeCallRight("", PersonalkindSettingAction.RIGHT_CODE)) {
			return "noright";
		}
		boolean result = new PersonalKindBD().delete(request
				.getParameter("kindId"));
		if (result) {
			printResult("success");
		}
		return null;
	}
}
