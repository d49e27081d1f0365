/*
 * Request actions for salary standards (GzbzPO), each linked to a position level through its gwjb
 * association. hrmgzbz_list only checks rights and returns the page view. hrmgzbz_list_data then
 * pages the domain's undeleted standards through Hibernate, adds a canDel flag to each row and
 * prints the rows as JSON. The add and modify views get the level list from setGwjbList, and save
 * and update derive two amounts before handing hrmgzbz to GzbzBD. Methods that print a result
 * return null, so no view is rendered.
 */
package com.cytenia.ezoffice.hrm.salary.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.commonBD.CommonBD;
import com.cytenia.ezoffice.hrm.salary.bd.GzbzBD;
import com.cytenia.ezoffice.hrm.salary.bd.GzdjBD;
import com.cytenia.ezoffice.hrm.salary.po.GzbzPO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class GzbzAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(GzbzAction.class.getName());

	public static final String MODULE_CODE = "GzbzAction";

	public static final String PRIMARY_KEY = "id";
	
	public static final String RIGHT_CODE = "HR*10*02";

	/**
	 * Bound from the request on save and update, and filled by GzbzBD.load on modify for the edit
	 * view.
	 */
	private GzbzPO hrmgzbz;

	public GzbzPO getHrmgzbz() {
		return hrmgzbz;
	}

	public void setHrmgzbz(GzbzPO hrmgzbz) {
		this.hrmgzbz = hrmgzbz;
	}
	
	public String hrmgzbz_list() throws Exception {
		if (!judgeCallRight("", RIGHT_CODE))
			return "noright";
		return "hrmgzbz_list";
	}
	
	/**
	 * @Title: hrmgzbz_list_data
	 * @Description: 用于加载表格的数据
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public String hrmgzbz_list_data() throws Exception {
		// 当前登录用户所属域ID
		HttpSession session = request.getSession(true);
		// The session must hold domainId, which becomes the where condition limiting rows to the
		// user's domain.
		String domainId = session.getAttribute("domainId").toString();
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request
				.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request
				.getParameter("orderByType") : "";
		String order = " order by poo.sortNo, po.gwgzdj  ";
		// 排序字段和方向直接拼入HQL，仅接受字段名和asc/desc
		if (orderByFieldName != null && !"".equals(orderByFieldName)
				&& orderByFieldName.matches("[A-Za-z0-9_]+") && orderByType.matches("(?i)(asc|desc)?")) {
			// Example: orderByFieldName=gwgz with orderByType=desc gives " order by po.gwgz desc".
			// An empty type also passes and leaves the default ascending order. Any other input
			// keeps the default order by level sortNo and gwgzdj.
			order = " order by po." + orderByFieldName + " " + orderByType;
		}
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String whereSQL = "where po.domainId=" + domainId + "  and po.delFlag = '0' ";			
		// Column positions matter below: item[2] is gwgzdj, item[4] is gzxs and index 10 is the
		// level id.
		String viewSQL = "po.id, poo.gwjb, po.gwgzdj, po.gwgzgzbz, po.gzxs, po.ydgwjxkhgz, po.gwgz, po.scopeName, po.scopeUsers, po.memos,poo.id";
		String fromSQL = "from com.cytenia.ezoffice.hrm.salary.po.GzbzPO po join po.gwjb poo";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		
		List<Object[]> list = page.getResultList();
		CommonBD cbd = new CommonBD();
		// 每条记录扩展1位，存放是否能删除
		CollectionUtil collectionUtil = new CollectionUtil();
		List newList = new ArrayList();
		int addLength = 1;
		// 在for循环里最后拿到Array做了一次addLength长度扩展
		for(Object[] item : list){
			// 岗位工资档次后面显示为 几档
			item[2] = item[2].toString() + "档";
			// The copy has one extra trailing slot at index item.length (11 here), which receives
			// canDel.
			Object[] extendedItem = collectionUtil.getExtendArray(item, addLength);
			// A standard whose gzxs is referenced by any employee's SALARY_GZXS is flagged "no": a
			// count of "3" gives "no", while "0" or an empty result gives "yes".
			String sql = "select count(SALARY_GZXS) from org_employee where SALARY_GZXS =" + extendedItem[4].toString();
			String count = cbd.getSingleValue(sql);
			String canDel = "yes";
			if (!count.equals("") && !count.equals("0")) {
				canDel = "no";
			}
			extendedItem[item.length] = canDel;
			newList.add(extendedItem);
		}
		list = newList;
		
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		// One name per array slot, in the same order, ending with canDel for the appended slot;
		// keep it in step with viewSQL when columns change.
		String viewSQL2 = "po.id, poo.gwjb, po.gwgzdj, po.gwgzgzbz, po.gzxs, po.ydgwjxkhgz, po.gwgz, po.scopeName, po.scopeUsers, po.memos,poo.id2,canDel";
		String json = util.writeArrayJSON(viewSQL2, list, "id", "GzbzAction");
		// Example: 3 pages and 25 records give {pager:{pageCount:3,recordCount:25},data:[...]}.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		printResult("success", json);
		return null;
	}
	
	/**
	 * 进入新增页面时，用于载入需要初始化的数据
	 * @return 返回页面路径
	 * @throws Exception
	 */
	public String hrmgzbz_add() throws Exception {
		if (!judgeCallRight("", RIGHT_CODE))
			return "noright";
		setGwjbList();
		return "hrmgzbz_add";
	}
	
	/**
	 * 保存
	 * @return
	 * @throws Exception
	 */
	public String hrmgzbz_save() throws Exception {
		// ydgwjxkhgz is set equal to gwgzgzbz and gwgz to their sum, e.g. 1500 gives 1500 and
		// 3000; gwgzgzbz must be bound, or this line throws.
		hrmgzbz.setYdgwjxkhgz(new BigDecimal(1).multiply(hrmgzbz.getGwgzgzbz()));
		hrmgzbz.setGwgz(hrmgzbz.getGwgzgzbz().add(hrmgzbz.getYdgwjxkhgz()));
		hrmgzbz.setScopeName(hrmgzbz.getScopeName());
		hrmgzbz.setScopeUsers(hrmgzbz.getScopeUsers());
		// The domain comes from the session, not the form, and delFlag '0' keeps the record
		// visible to the list query.
		hrmgzbz.setDomainId(CommonUtils.getSessionDomainId(request));
		hrmgzbz.setDelFlag("0");
		
		GzbzBD bd = new GzbzBD();
		Long result = bd.save(hrmgzbz);
		// 判断保存结果
		if (result!=null && result == -2) {
			printResult("该岗位级别的工资标准已经存在，请重新选择！");
		} else {
			printResult("success");
		}
		
		return null;
	}
	
	/**
	 * 进入编辑页面时，用于载入需要初始化的数据
	 * @return 返回页面路径
	 * @throws Exception
	 */
	public String hrmgzbz_modify() throws Exception {
		// Unlike the other checks here, this one passes MODULE_CODE to judgeCallRight.
		if (!judgeCallRight(MODULE_CODE, RIGHT_CODE))
			return "noright";
		setGwjbList();
		GzbzBD bd = new GzbzBD();
		// Requires a numeric id parameter; new Long throws otherwise.
		hrmgzbz = bd.load(new Long(request.getParameter("id")));
		return "hrmgzbz_modify";
	}
	
	/**
	 * 更新
	 * @return
	 * @throws Exception
	 */
	public String hrmgzbz_update() throws Exception {
		// Uses the same derivation as hrmgzbz_save, so both paths store matching amounts.
		hrmgzbz.setYdgwjxkhgz(new BigDecimal(1).multiply(hrmgzbz.getGwgzgzbz()));
		hrmgzbz.setGwgz(hrmgzbz.getGwgzgzbz().add(hrmgzbz.getYdgwjxkhgz()));
		hrmgzbz.setScopeName(hrmgzbz.getScopeName());
		hrmgzbz.setScopeUsers(hrmgzbz.getScopeUsers());
		hrmgzbz.setDomainId(CommonUtils.getSessionDomainId(request));
		hrmgzbz.setDelFlag("0");
		
		GzbzBD bd = new GzbzBD();
		Long result = bd.modify(hrmgzbz);
		// 判断保存结果
		if (result!=null && result == -2) {
			printResult("该岗位级别的工资标准已经存在，请重新选择！");
		} else {
			printResult("success");
		}
		return null;
	}
	
	/**
	 * 删除
	 * @return
	 * @throws Exception
	 */
	public String hrmgzbz_delete() throws Exception {
		GzbzBD bd = new GzbzBD();
		boolean result = bd.delete(new Long(request.getParameter("id")));
		if (result) {
			printResult("success");
		}
		return null;
	}

	/**
	 * 批量删除
	 * @return
	 * @throws Exception
	 */
	public String hrmgzbz_batch_delete() throws Exception {
		GzbzBD bd = new GzbzBD();
		// The raw id parameter goes to GzbzBD.batchDel unparsed, in whatever format that method
		// expects.
		boolean result = bd.batchDel(request.getParameter("id"));
		if (result) {
			printResult("success");
		}
		return null;
	}
	
	/**
	 * 岗位级别列表项赋值
	 */
	private void setGwjbList() {
		// Supplies the gwjbList request attribute for the level choices in the add and modify
		// views.
		GzdjBD djBd = new GzdjBD();
		List gwjbList = djBd.getGwjbList(CommonUtils.getSessionDomainId(request));
		request.setAttribute("gwjbList", gwjbList);
	}

}
