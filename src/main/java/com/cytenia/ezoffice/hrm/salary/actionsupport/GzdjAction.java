/*
 * Handles post-grade records (GzdjPO). Every entry point first checks the caller's right code.
 * View calls return a page name; data and write calls send their output through printResult and
 * return null. The data call pages GzdjPO rows for the session's domain and asks GzbzBD whether
 * each row's id is in use, adding a canDel flag to each row. Save and update stamp the domain and
 * delFlag onto hrmgzdj, which is filled through its setter, before passing it to GzdjBD.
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
import com.cytenia.ezoffice.hrm.salary.po.GzdjPO;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class GzdjAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(GzdjAction.class.getName());

	public static final String MODULE_CODE = "GzdjAction";
	public static final String PRIMARY_KEY = "id";
	public static final String RIGHT_CODE = "HR*10*02";
	/**
	 * Filled through setHrmgzdj before save and update, and replaced by the loaded record in
	 * hrmgzdj_modify so the getter returns that record.
	 */
	private GzdjPO hrmgzdj;

	public GzdjPO getHrmgzdj() {
		return hrmgzdj;
	}

	public void setHrmgzdj(GzdjPO hrmgzdj) {
		this.hrmgzdj = hrmgzdj;
	}

	/**
	 * Only checks the right and names the list view; the rows come from hrmgzdj_list_data.
	 */
	public String hrmgzdj_list() throws Exception {
		if (!judgeCallRight("",RIGHT_CODE)) {
			return "noright";
		}
		
		return "hrmgzdj_list";
	}

	@SuppressWarnings("unchecked")
	public String hrmgzdj_list_data() throws Exception {
		HttpSession session = request.getSession(true);
		// The domain id is placed in the where clause below, so every row is scoped to the
		// session's domain; a session without domainId throws here.
		String domainId = session.getAttribute("domainId").toString();

		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		// Default order when no usable sort field arrives: sortNo ascending, with ties broken by
		// newest id first.
		String order = " order by po.sortNo asc,po.id desc ";
		// 排序字段只允许标识符，排序方向只允许 asc/desc
		if (orderByFieldName != null && !"".equals(orderByFieldName) && orderByFieldName.matches("[A-Za-z0-9_.]+")) {
			// An unknown direction is dropped rather than rejected, so field gwjb with type down
			// yields " order by po.gwjb ".
			if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
				orderByType = "";
			}
			order = " order by po." + orderByFieldName + " " + orderByType;
		}

		int pageSize = CommonUtils.getUserPageSize(request);//获取每页显示最大行数
		// The page index is 0 unless startPage is sent; a non-numeric value makes parseInt throw.
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String whereSQL = "where po.domainId=" + domainId + "  and po.delFlag = '0' ";
		// The column order fixes each row's Object[] layout; index 0 is the id used as the key for
		// the usage check below.
		String viewSQL = "po.id, po.gwjb, po.gwgzdj, po.sortNo";
		String fromSQL = "from com.cytenia.ezoffice.hrm.salary.po.GzdjPO po";
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);

		List list = page.getResultList();
		
		GzbzBD bd = new GzbzBD();
		CollectionUtil collectionUtil = new CollectionUtil();
		List newList = new ArrayList();
		// One extra slot holds canDel after the four selected columns, at index temp.length, which
		// is 4.
		int addLength = 1;//扩展数组长度
		for(Object item : list){
			Object[] temp = (Object[])item;
			Object[] arr_ = collectionUtil.getExtendArray(temp, addLength);
			String gwjbId = temp[0].toString();
			// The result is parsed as a count; a value above 0 sets canDel to no, while a null,
			// empty or "null" result keeps yes. For example, "3" gives no.
			String result = bd.getUsedGwjb(gwjbId,domainId);
			String canDel = "yes";
			if(result!=null&&!"".equals(result)&&!"null".equals(result.toLowerCase())){
				int cnt = Integer.parseInt(result);
				if(cnt>0){
					canDel = "no";
				}
			}
			arr_[temp.length] = canDel;
			newList.add(arr_);
			
		}
		list = newList;
		
		//增加分页时取到的数据返回到前端
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		
		//列表中的数据转换成json格式
		JacksonUtil util = new JacksonUtil();
		// canDel is added as a fifth name so that writeArrayJSON maps arr_[4].
		viewSQL = "po.id, po.gwjb, po.gwgzdj, po.sortNo" + ",canDel";
		String json = util.writeArrayJSON(viewSQL, list, PRIMARY_KEY, MODULE_CODE);
		// Wraps the rows with the paging totals, e.g.
		// {pager:{pageCount:3,recordCount:25},data:[...]}.
		json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:" + json + "}";
		
		printResult("success",json);
		return null;
	}

	public String hrmgzdj_add() throws Exception {
		if (!judgeCallRight("",RIGHT_CODE)) {
			return "noright";
		}
		return "hrmgzdj_add";
	}

	public String hrmgzdj_save() throws Exception {
		if (!judgeCallRight("",RIGHT_CODE)) {
			return "noright";
		}
		hrmgzdj.setDomainId(CommonUtils.getSessionDomainId(request));
		hrmgzdj.setDelFlag("0");
		GzdjBD bd = new GzdjBD();
		Long result = bd.save(hrmgzdj);
		// A -2 from save gets the duplicate-name message; any other result, including null, prints
		// success.
		if (result != null && result.longValue() == -2) {
			printResult("该岗位级别名称已存在，请重新输入！");
		}
		else {
			printResult("success");
		}
		return null;
	}

	public String hrmgzdj_modify() throws Exception {
		if (!judgeCallRight("GzdjAction",RIGHT_CODE)) {
			return "noright";
		}
		GzdjBD bd = new GzdjBD();

		Long gzdjId = new Long(request.getParameter("id"));
		hrmgzdj = bd.load(gzdjId);
		//取得薪酬标准中同岗位级别类型的最高等级
		String hql = " select max(po.gwgzdj) from com.cytenia.ezoffice.hrm.salary.po.GzbzPO po join po.gwjb poo where poo.id="+gzdjId.longValue();
		CommonBD cbd = new CommonBD();
		List list = cbd.getListByHQL(hql);
		// maxdj stays -1 when the query returns no row or a null max, meaning no GzbzPO row joins
		// to this record.
		String maxdj = "-1";
		if(list!=null&&list.size()>0&&list.get(0)!=null){
			maxdj = list.get(0).toString();
		}
		logger.debug("maxdj::::::::::::::::::::::::::::::"+maxdj);
		request.setAttribute("maxdj", maxdj);

		return "hrmgzdj_modify";
	}

	public String hrmgzdj_update() throws Exception {
		if (!judgeCallRight("",RIGHT_CODE)) {
			return "noright";
		}
		hrmgzdj.setDomainId(CommonUtils.getSessionDomainId(request));
		hrmgzdj.setDelFlag("0");
		GzdjBD bd = new GzdjBD();
		// Uses the same convention as save: -2 means the name clashes.
		Long result = bd.modify(hrmgzdj);
		if (result != null && result.longValue() == -2) {
			printResult("该岗位级别名称已存在，请重新输入！");
		}
		else {
			printResult("success");
		}
		return null;
	}

	public String hrmgzdj_delete() throws Exception {
		if (!judgeCallRight("",RIGHT_CODE)) {
			return "noright";
		}
		GzdjBD bd = new GzdjBD();

		// Nothing is printed when delete returns false, so the caller gets an empty body.
		boolean result = bd.delete(new Long(request.getParameter("id")));
		if (result == true) {
			printResult("success");
		}
		return null;
	}
	
	public String hrmgzdj_batch_delete() throws Exception {
		if (!judgeCallRight("",RIGHT_CODE)) {
			return "noright";
		}
		GzdjBD bd = new GzdjBD();
		
		// The raw id parameter is passed unchanged to batchDel; success prints only on a true
		// result.
		boolean result = bd.batchDel(request.getParameter("id"));
		if (result == true) {
			printResult("success");
		}
		return null;
	}

}
