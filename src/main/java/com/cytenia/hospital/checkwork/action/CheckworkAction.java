/*
 * Serves the check-work screens of a Struts application through one DispatchAction. These are the
 * weekly report list, its entry, edit and view, statistics, the checker base settings, the
 * employee change list, the monthly check review list and the leave class settings. Most handlers
 * first require a logged-in session, then read the user's ids from session attributes. They
 * delegate loading and saving to CheckworkBD, or build a where string for Page to fetch one page
 * of rows. Results go into request attributes for the JSP, and a named forward is returned. The
 * visible rows are narrowed by a right scope from ManagerBD, whose type 0 to 4 chooses how the
 * filter is built.
 */
package com.cytenia.hospital.checkwork.action;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.page.Page;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.hospital.checkwork.bd.CheckworkBD;
import com.cytenia.hospital.checkwork.po.CheckWorkBaseSetPO;
import com.cytenia.hospital.checkwork.po.CheckWorkLeaveClassSetPO;
import com.cytenia.hospital.checkwork.po.CheckWorkMonthCheckPO;
import com.cytenia.hospital.scheduling.bd.HospitalBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * DispatchAction calls the public method whose name arrives in the request parameter configured on
 * the action mapping, so each ActionForward method here is a separate screen entry point.
 */
public class CheckworkAction extends DispatchAction {
	//签到工作周报表管理
	//签到工作评阅组人员周报查看
	public ActionForward checkWorkList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws ParseException {
		// getSession(true) creates a session when none exists, so an unauthenticated request shows
		// up as a missing userName attribute and is sent to the windowOvertime forward.
		HttpSession session = request.getSession(true);
		if (session == null
				|| session.getAttribute("userName") == null) {
			return mapping.findForward("windowOvertime");
		} 
		// Once userName is present, userId, orgId, orgName and orgIdString are expected in the
		// session too; any of them being absent makes toString throw NullPointerException.
		Long userId = new Long(session.getAttribute("userId")
				.toString());
		Long orgId = new Long(session.getAttribute("orgId").toString());

		String userName = session.getAttribute("userName")
				.toString();
		String orgName = session.getAttribute("orgName")
				.toString();
		// domainId is optional in the session and defaults to 0.
		Long domainId = session.getAttribute("domainId") == null ? new Long(
				"0")
				: new Long(session.getAttribute("domainId")
						.toString());
		String orgIdString = session.getAttribute("orgIdString")
				.toString();
		CheckworkBD bd = new CheckworkBD();
		// isChecker yields null for a user who is not a checker; otherwise its items are read by
		// position, so it must hold at least four: id, report name, scope view and scope id.
		List checkerList = bd.isChecker(userId);
		//判断是否具有评阅权限
		if (checkerList!=null) {
			request.setAttribute("ischecker", "true");
			request.setAttribute("CheckWorkId", checkerList.get(0));
			request.setAttribute("CheckWorkReportName", checkerList.get(1));
			request.setAttribute("scopView", checkerList.get(2));
			request.setAttribute("scopId", checkerList.get(3));
		}
		// 删除
		String act = request.getParameter("act");
		if ("del".equals(act)) {
			// A delete runs only when the record loads and the current user is either its checker
			// or holds the right used below; the id is then parsed as a Long, so a non-numeric id
			// throws at deletion.
			CheckWorkMonthCheckPO delPO = bd.loadCheckWorkMonthCheckPO(request.getParameter("id"));
			if (delPO != null && (userId.toString().equals(String.valueOf(delPO.getCheckerId()))
					|| new ManagerBD().hasRight(userId.toString(), "YL*02*03"))) {
				bd.deleteCheckWorkWrite(new Long(request.getParameter("id")));
			}
		}

		// The pager sends a row offset, converted to a 1-based page: offset 40 with page size 20
		// gives 40/20+1 = 3. This assumes a positive page size.
		int pageSize = CommonUtils.getUserPageSize(request);
		int offset = 0;
		if (request.getParameter("pager.offset") != null)
			offset = Integer.parseInt(request.getParameter("pager.offset"));
		int currentPage = offset / pageSize + 1;
		// Starting with "1=1" lets every later filter be appended uniformly with " and ".
		String where = " where 1=1 ";

		ManagerBD managerBD = new ManagerBD();
		HospitalBD hosBD = new HospitalBD();
		// For users holding the right, the first row of getRightScope decides the filter. Index 0
		// is the scope type and index 1 a separator-wrapped organisation list. Type 0 adds no
		// restriction, 1 keeps the user's own reports, 2 the checkers of the user's organisation
		// and its sub-organisations, 3 those of the user's organisation and 4 those of the listed
		// organisations.
		if (managerBD.hasRight(userId.toString(),
				"YL*02*03")) {
			List _list = managerBD.getRightScope(String.valueOf(userId),
					"YL*02*03");
			String rightType = "";
			String defineOrgs = "";
			List orgList = null;
			List empList = null;

			if (_list != null && _list.size() > 0) {
				Object[] obj = (Object[]) _list.get(0);
				rightType = obj[0] + "";
				defineOrgs = obj[1] + "";
				if ("0".equals(rightType)) {
					where += "";
					// rightScope and rightOrgId tell the page which scope applied; the OR groups
					// below start with "1<>1" so each match is added as " or ...", and a group
					// with no matches stays false and returns no rows.
					request.setAttribute("rightScope", "0");
					request.setAttribute("rightOrgId", "");
				} else if ("1".equals(rightType)) {
					//自己
					where += " and (1<>1 ";
					where += " or PO.CheckerId =" + userId;
					where += " )";
					request.setAttribute("rightScope", "1");
					request.setAttribute("rightOrgId", "");

				} else if ("2".equals(rightType)) {
					//本机构及子机构
					where += " and (1<>1 ";
					// getSons rows carry the organisation id at index 0; they are joined with
					// commas and no trailing comma, e.g. ids 5, 7 and 9 give "5,7,9".
					orgList = hosBD.getSons(String.valueOf(orgId));
					if (orgList != null && orgList.size() > 0) {
						String orgIds = "";
						for (int i = 0; i < orgList.size(); i++) {
							Object[] _obj = (Object[]) orgList.get(i);
							if (i == orgList.size() - 1) {
								orgIds += _obj[0];
							} else {
								orgIds += _obj[0] + ",";
							}
						}
						// Each returned employee row has its id at index 0 and becomes one "or
						// PO.CheckerId = id" alternative.
						empList = bd.getOrgEmployeeByOrgIds(orgIds);
						if (empList != null && empList.size() > 0) {
							for (int j = 0; j < empList.size(); j++) {
								Object emp_obj[] = (Object[]) empList.get(j);
								where += " or PO.CheckerId =" + emp_obj[0];
							}
						}
						// rightScope and rightOrgId are only set when getSons returned rows, so
						// with none the page receives no scope attributes.
						request.setAttribute("rightScope", "2");
						request.setAttribute("rightOrgId", orgIds);
					}
					// A user who is also a checker always sees their own reports, whatever
					// organisations the scope covers.
					if (checkerList!=null) {
						where += " or PO.CheckerId =" + userId;
					}
					where += " )";

				} else if ("3".equals(rightType)) {
					//本机构人员
					where += " and (1<>1 ";
					// Type 3 looks up employees of the user's own organisation only, with no
					// sub-organisations.
					empList = bd.getOrgEmployeeByOrgIds(String.valueOf(orgId));
					if (empList != null && empList.size() > 0) {
						for (int j = 0; j < empList.size(); j++) {
							Object emp_obj[] = (Object[]) empList.get(j);
							where += " or PO.CheckerId =" + emp_obj[0];
						}
					}
					if (checkerList!=null) {
						where += " or PO.CheckerId =" + userId;
					}
					where += " )";
					request.setAttribute("rightScope", "3");
					request.setAttribute("rightOrgId", orgId);

				} else if ("4".equals(rightType)) {
					//自定义：指定部门人员
					where += " and (1<>1 ";
					// obj[1] + "" turns a null column into the text "null", which is why that
					// literal is treated as empty here.
					if (!(defineOrgs == null || "".equals(defineOrgs) || "null"
							.equals(defineOrgs))) {
						String orgIds = "";
						// The stored list is separated and wrapped by '*': "*12**34*" becomes
						// ",12,,34," and then ",12,34,", and the substring between the first and
						// last comma gives "12,34".
						defineOrgs = defineOrgs.replace('*', ',');
						defineOrgs = defineOrgs.replaceAll(",,", ",");
						orgIds = defineOrgs.substring(defineOrgs.indexOf(",") + 1,
								defineOrgs.lastIndexOf(","));

						empList = bd.getOrgEmployeeByOrgIds(orgIds);
						if (empList != null && empList.size() > 0) {
							for (int j = 0; j < empList.size(); j++) {
								Object emp_obj[] = (Object[]) empList.get(j);
								where += " or PO.CheckerId =" + emp_obj[0];
							}
						}
						request.setAttribute("rightScope", "4");
						request.setAttribute("rightOrgId", orgIds);
					}
					if (checkerList!=null) {
						where += " or PO.CheckerId =" + userId;
					}
					where += " )";
				} 
			}
		}else{
			// Without the right, a checker is limited to reports where they are the checker.
			if (checkerList!=null) {
				where += " and PO.CheckerId =" + userId;
			}
		}

		where += " order by PO.monthSet desc,PO.ID desc";
		// The select list fixes the column order of each Object[] row the list page reads: ID,
		// monthSet, name, checker id, checker name, scope view, scope id, status.
		Page page = new Page(
				" PO.ID,PO.monthSet,PO.CheckWorkName," +
						"PO.CheckerId,PO.CheckerName,PO.scopView,PO.scopId,PO.status",
				" com.cytenia.hospital.checkwork.po.CheckWorkMonthCheckPO PO ",
				where);
		page.setPageSize(pageSize);
		page.setcurrentPage(currentPage);
		page.setRequest(request);
		List list = page.getResultList();

		String recordCount = String.valueOf(page.getRecordCount());
		String pageCount = String.valueOf(page.getPageCount());

		request.setAttribute("list", list);
		request.setAttribute("recordCount", recordCount);
		request.setAttribute("maxPageItems", String.valueOf(pageSize));
		// pageParameters names the request parameters the pager keeps in its links; here only the
		// dispatch parameter.
		request.setAttribute("pageParameters","action");
		return mapping.findForward("checkWorkList");
	}
	//签到工作周报表录入
	public ActionForward checkWorkWriteAdd(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws ParseException {
		HttpSession session = request.getSession(true);
		if (session == null
				|| session.getAttribute("userName") == null) {
			return mapping.findForward("windowOvertime");
		}
		Long userId = new Long(session.getAttribute("userId")
				.toString());
		Long orgId = new Long(session.getAttribute("orgId").toString());

		String userName = session.getAttribute("userName")
				.toString();
		String orgName = session.getAttribute("orgName")
				.toString();
		Long domainId = session.getAttribute("domainId") == null ? new Long(
				"0")
				: new Long(session.getAttribute("domainId")
						.toString());
		String orgIdString = session.getAttribute("orgIdString")
				.toString();
		CheckworkBD bd = new CheckworkBD();
		String act = request.getParameter("act");
		String checkMonth = request.getParameter("checkMonth");
		// The checker's view list and the week list for the chosen month feed the entry form;
		// checkMonth is parsed as "yyyy-MM", and text that does not match throws ParseException
		// out of the action.
		List checkerViewList = bd.getCheckerViewList(userId);
		request.setAttribute("checkerViewList", checkerViewList);
		List weekList = null;
		if (!isEmpty(checkMonth)){
			 SimpleDateFormat sdf = new  SimpleDateFormat("yyyy-MM"); 
			weekList = bd.getCheckerWeekList(sdf.parse(checkMonth));
		}else
			weekList = bd.getCheckerWeekList(new Date());
		request.setAttribute("weekList", weekList);
		// A reportId that is absent, empty or the text "null" means a new report ("add"); any
		// other value makes savecheckworkform work in "modi" mode.
		if(!(request.getParameter("reportId")==null||"null".equals(request.getParameter("reportId"))||
				"".equals(request.getParameter("reportId")))){
			bd.savecheckworkform("modi",request);
		}else{
			bd.savecheckworkform("add",request);
		}
		return mapping.findForward("checkworkwriteAdd");
	}
	//签到工作周报表修改、查看
	public ActionForward checkWorkWriteModi(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws ParseException {
		HttpSession session = request.getSession(true);
		if (session == null
				|| session.getAttribute("userName") == null) {
			return mapping.findForward("windowOvertime");
		}
		Long userId = new Long(session.getAttribute("userId")
				.toString());
		Long orgId = new Long(session.getAttribute("orgId").toString());

		String userName = session.getAttribute("userName")
				.toString();
		String orgName = session.getAttribute("orgName")
				.toString();
		Long domainId = session.getAttribute("domainId") == null ? new Long(
				"0")
				: new Long(session.getAttribute("domainId")
						.toString());
		String orgIdString = session.getAttribute("orgIdString")
				.toString();
		String act = request.getParameter("act");
		CheckworkBD bd = new CheckworkBD();
		String checkid = request.getParameter("checkid");
		// The record named by checkid must exist: its checker id and monthSet are read next, and a
		// null record throws NullPointerException.
		CheckWorkMonthCheckPO monthCheckPO = bd.loadCheckWorkMonthCheckPO(checkid);
		request.setAttribute("monthCheckPO", monthCheckPO);
		List checkerViewList = bd.getCheckerViewList(monthCheckPO.getCheckerId());
		request.setAttribute("checkerViewList", checkerViewList);
		SimpleDateFormat sdf = new  SimpleDateFormat("yyyy-MM"); 
		// monthSet is stored as "yyyy-MM" text and parsed with the same pattern as the entry form,
		// so both screens get the week list from the same kind of date.
		List weekList = bd.getCheckerWeekList(sdf.parse(monthCheckPO.getMonthSet()));
		request.setAttribute("weekList", weekList);
		bd.savecheckworkform("modi",request);
		
		// View and edit load identical data; only act=view picks the read-only page.
		if ("view".equals(act))
			return mapping.findForward("checkworkwriteView");
		else
			return mapping.findForward("checkworkwriteModi");
	}
	//签到工作周报表统计
	public ActionForward checkWorkStat(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws ParseException {
		HttpSession session = request.getSession(true);
		if (session == null
				|| session.getAttribute("userName") == null) {
			return mapping.findForward("windowOvertime");
		}
		Long userId = new Long(session.getAttribute("userId")
				.toString());
		Long orgId = new Long(session.getAttribute("orgId").toString());

		String userName = session.getAttribute("userName")
				.toString();
		String orgName = session.getAttribute("orgName")
				.toString();
		Long domainId = session.getAttribute("domainId") == null ? new Long(
				"0")
				: new Long(session.getAttribute("domainId")
						.toString());
		String orgIdString = session.getAttribute("orgIdString")
				.toString();
		String act = request.getParameter("act");
		CheckworkBD bd = new CheckworkBD();
		// getCheckerWorkstatSet returns a positional list: index 0 is the scope id as a String, 1
		// the list of years and 2 the list of months for the search selectors.
		List SetList = bd.getCheckerWorkstatSet(userId);
		String scoptId = "";
		if (SetList!=null&&SetList.size()>0){
			scoptId =(String) SetList.get(0);
			request.setAttribute("scoptId", scoptId);
			List listyear = (List) SetList.get(1);
			request.setAttribute("listyear", listyear);
			List listmonth = (List) SetList.get(2);
			request.setAttribute("listmonth", listmonth);
		}
		// Search and export share one query; the only difference is the forward chosen at the end.
		if ("search".equals(act)||"exp".equals(act)){
			String searchDeptId = request.getParameter("searchDeptId");
			String beginYear = request.getParameter("beginYear");
			String beginMonth = request.getParameter("beginMonth");
			String endYear = request.getParameter("endYear");
			String endMonth = request.getParameter("endMonth");
			// Year and month are joined with a dash as given, e.g. year Y and month M give "Y-M";
			// no padding is added here.
			List ststList = bd.getCheckerWorkStstList(searchDeptId,
					beginYear+"-"+beginMonth,endYear+"-"+endMonth);
			request.setAttribute("ststList",ststList);
			
		}
		if ("exp".equals(act))
			
			return mapping.findForward("expcheckWorkStat");
		else
			return mapping.findForward("checkWorkStat");
	}

/**
 * 签到设置  开始
 */

	public ActionForward checkWorkBaseSetList(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws ParseException {
		// The list screen and the delete screen both render through getCheckWorkBaseSetList, so
		// filters and paging behave the same on both.
		getCheckWorkBaseSetList(request);
		String forward = "checkWorkBaseSetList";
		return mapping.findForward(forward);
	}
	public ActionForward checkWorkBaseSetAdd(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws ParseException {
		String forward = "checkWorkBaseSetAdd";
		return mapping.findForward(forward);
	}
	public ActionForward checkWorkBaseSetSave(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws ParseException {
		HttpSession session = request.getSession(true);
		// This save does not check for a login; domainId falls back to 0 when the session lacks
		// it.
		Long domainId = session.getAttribute("domainId") == null ? new Long(
				"0")
				: new Long(session.getAttribute("domainId")
						.toString());
		// The mapping must bind a CheckWorkBaseSetForm, otherwise this cast throws
		// ClassCastException.
		CheckWorkBaseSetForm checkWorkBaseSetForm = (CheckWorkBaseSetForm) form;
		CheckWorkBaseSetPO po = new CheckWorkBaseSetPO();
		po.setCheckerId(checkWorkBaseSetForm.getCheckerId());
		po.setCheckerName(checkWorkBaseSetForm.getCheckerName());
		po.setCheckWorkReportName(checkWorkBaseSetForm.getCheckWorkReportName());
		po.setScopId(checkWorkBaseSetForm.getScopId());
		po.setScopView(checkWorkBaseSetForm.getScopView());
		po.setDomainId(domainId);

		CheckworkBD bd = new CheckworkBD();
		bd.saveCheckWorkBaseSetPO(po);

		String type = request.getParameter("type");
		// The text fields are blanked after the save so the add page shown next starts empty;
		// checkerId is left as it was.
		checkWorkBaseSetForm.setCheckerName("");
		checkWorkBaseSetForm.setCheckWorkReportName("");
		checkWorkBaseSetForm.setScopId("");
		checkWorkBaseSetForm.setScopView("");
		// optype tells the add page whether to close or offer another entry; any other type value
		// sets nothing.
		if ("saveClose".equals(type))
			request.setAttribute("optype", "saveClose");
		else if ("saveContinue".equals(type))
			request.setAttribute("optype", "saveContinue");

		String forward = "checkWorkBaseSetAdd";
		return mapping.findForward(forward);
	}
	public ActionForward checkWorkBaseSetLoad(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws ParseException {
		String id = request.getParameter("id");
		CheckWorkBaseSetForm checkWorkBaseSetForm = (CheckWorkBaseSetForm) form;
		CheckWorkBaseSetPO po = new CheckWorkBaseSetPO();
		CheckworkBD bd = new CheckworkBD();
		// The BD gets the entity class name with the id; when nothing is found the form keeps its
		// current values.
		po = bd.LoadCheckWorkBaseSetPO(id,
				"com.cytenia.hospital.checkwork.po.CheckWorkBaseSetPO");
		if (po != null) {
			checkWorkBaseSetForm.setId(po.getID());
			checkWorkBaseSetForm.setCheckerId(po.getCheckerId());
			checkWorkBaseSetForm.setCheckerName(po.getCheckerName());
			checkWorkBaseSetForm.setCheckWorkReportName(po
					.getCheckWorkReportName());
			checkWorkBaseSetForm.setScopId(po.getScopId());
			checkWorkBaseSetForm.setScopView(po.getScopView());
		}

		String forward = "checkWorkBaseSetLoad";
		return mapping.findForward(forward);
	}
	public ActionForward checkWorkBaseSetModi(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws ParseException {
		CheckWorkBaseSetForm checkWorkBaseSetForm = (CheckWorkBaseSetForm) form;
		CheckWorkBaseSetPO po = new CheckWorkBaseSetPO();
		po.setCheckerId(checkWorkBaseSetForm.getCheckerId());
		po.setCheckerName(checkWorkBaseSetForm.getCheckerName());
		po.setCheckWorkReportName(checkWorkBaseSetForm.getCheckWorkReportName());
		po.setScopId(checkWorkBaseSetForm.getScopId());
		po.setScopView(checkWorkBaseSetForm.getScopView());
		po.setID(checkWorkBaseSetForm.getId());

		CheckworkBD bd = new CheckworkBD();
		// A native update on oa_checkwork_baseset is built. Text values go inside single quotes
		// after escapeSql doubles embedded quotes, and checkerId and ID are concatenated unquoted
		// as numbers.
		StringBuffer str = new StringBuffer();
		str.append("update oa_checkwork_baseset set checkerid ="
				+ po.getCheckerId() + " ,checkername='" + escapeSql(po.getCheckerName())
				+ "' ,");
		str.append("checkworkreportname ='" + escapeSql(po.getCheckWorkReportName())
				+ "' ,scopid ='" + escapeSql(po.getScopId()) + "' ,");
		str.append("scopview ='" + escapeSql(po.getScopView()) + "' where id ="
				+ po.getID());
		boolean result = bd.ModiOrDelCheckWorkBaseSetPO(str.toString());
		// The boolean outcome and the incoming pager offset are passed back so the page can report
		// success and return to the same list page.
		request.setAttribute("result", String.valueOf(result));
		String _pager = request.getParameter("pager.offset");
		request.setAttribute("pager", _pager);
		String forward = "checkWorkBaseSetLoad";
		return mapping.findForward(forward);
	}
	public ActionForward checkWorkBaseSetDel(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws ParseException {
		// The search filters are copied back into the form so the list shown after deleting keeps
		// the user's filter.
		String checkerName = request.getParameter("checkerName") == null ? ""
				: request.getParameter("checkerName");
		String scopView = request.getParameter("scopView") == null ? ""
				: request.getParameter("scopView");
		String checkWorkReportName = request
				.getParameter("checkWorkReportName") == null ? ""
				: request.getParameter("checkWorkReportName");
		CheckWorkBaseSetForm checkWorkBaseSetForm = (CheckWorkBaseSetForm) form;
		if (!"".equals(checkerName))
			checkWorkBaseSetForm.setCheckerName(checkerName);
		if (!"".equals(checkWorkReportName))
			checkWorkBaseSetForm.setCheckWorkReportName(checkWorkReportName);
		if (!"".equals(scopView))
			checkWorkBaseSetForm.setScopView(scopView);
		String id = request.getParameter("id");
		String ids = request.getParameter("ids");
		CheckworkBD bd = new CheckworkBD();
		boolean isDel = false;
		// A comma-separated ids list wins over a single id. Entries that are not all digits are
		// dropped, so "3,x,5" deletes with "(1<>1 or id=3 or id=5)", and a list with no valid
		// entry matches nothing.
		if ((ids != null && !"null".equals(ids) && !"".equals(ids))) {
			String[] idss = ids.split(",");
			String sql1 = " (1<>1 ";
			for (int i = 0; i < idss.length; i++) {
				//只接受数字id
				if (idss[i].matches("\\d+")) {
					sql1 += " or id=" + idss[i];
				}
			}
			sql1 += ") ";
			sql1 = " delete from oa_checkwork_baseset where " + sql1;
			isDel = bd.ModiOrDelCheckWorkBaseSetPO(sql1);
		} else if (id != null && id.matches("\\d+")) {
			StringBuffer str = new StringBuffer();
			str.append("delete from oa_checkwork_baseset where id =" + id);
			isDel = bd.ModiOrDelCheckWorkBaseSetPO(str.toString());
		}
		request.setAttribute("isDel", String.valueOf(isDel));
		
		// The list is rebuilt after the delete so the page shows the remaining rows.
		getCheckWorkBaseSetList(request);
		String forward = "checkWorkBaseSetList";
		return mapping.findForward(forward);
	}
	public ActionForward checkWorkBaseSetView(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws ParseException {
		String id = request.getParameter("id");
		CheckWorkBaseSetForm checkWorkBaseSetForm = (CheckWorkBaseSetForm) form;
		CheckWorkBaseSetPO po = new CheckWorkBaseSetPO();
		CheckworkBD bd = new CheckworkBD();
		po = bd.LoadCheckWorkBaseSetPO(id,
				"com.cytenia.hospital.checkwork.po.CheckWorkBaseSetPO");
		if (po != null) {
			checkWorkBaseSetForm.setCheckerName(po.getCheckerName());
			checkWorkBaseSetForm.setCheckWorkReportName(po
					.getCheckWorkReportName());
			checkWorkBaseSetForm.setScopView(po.getScopView());
		}
		String forward = "checkWorkBaseSetView";
		return mapping.findForward(forward);
	}
	/**
	 * Each non-empty filter adds a LIKE '%value%' on its column after escapeSql, and the filter
	 * names are listed in pageParameters so paging links keep them.
	 */
	public void getCheckWorkBaseSetList(HttpServletRequest request) {
		String where = " where 1=1";
		//获取页面相关参数
		String checkerName = request.getParameter("checkerName") == null ? ""
				: request.getParameter("checkerName");
		String scopView = request.getParameter("scopView") == null ? ""
				: request.getParameter("scopView");
		String checkWorkReportName = request
				.getParameter("checkWorkReportName") == null ? ""
				: request.getParameter("checkWorkReportName");
		//拼接sql
		if (!"".equals(checkerName))
			where += " and po.CheckerName like '%" + escapeSql(checkerName) + "%'";
		if (!"".equals(scopView))
			where += " and po.scopView like '%" + escapeSql(scopView) + "%'";
		if (!"".equals(checkWorkReportName))
			where += " and po.CheckWorkReportName like '%"
					+ escapeSql(checkWorkReportName) + "%'";
		where += " order by po.ID desc";
		//分页
		int pageSize = CommonUtils.getUserPageSize(request);
		int offset = 0;
		if (request.getParameter("pager.offset") != null) {
			offset = Integer.parseInt(request.getParameter("pager.offset"));
		}
		// Same offset-to-page conversion as the other lists: offset 0 always gives page 1.
		int currentPage = offset / pageSize + 1;
		Page page = new Page(
				"po.ID,po.CheckerId,po.CheckerName,po.CheckWorkReportName,"
						+ "po.scopView,po.scopId,po.domainId",
				"com.cytenia.hospital.checkwork.po.CheckWorkBaseSetPO po", where);
		page.setPageSize(pageSize);
		page.setcurrentPage(currentPage);
		List list = page.getResultList();
		String recordCount = String.valueOf(page.getRecordCount());
		request.setAttribute("checkWorkBaseSetList", list);
		request.setAttribute("recordCount", recordCount);
		request.setAttribute("maxPageItems", String.valueOf(pageSize));
		request.setAttribute("pageParameters","action,checkerName,scopView,checkWorkReportName");
	}
	/**
	 * 签到设置  结束
	 */
	/**
	 * 人员变动情况
	 */
	public ActionForward gotoEmpChangList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws ParseException {
		HttpSession session = request.getSession(true);
		if (session == null
				|| session.getAttribute("userName") == null) {
			return mapping.findForward("windowOvertime");
		}
		// The request is filled with the change rows before forwarding.
		getEmpChangList(request);
		String forward = "gotoEmpChangList";
		return mapping.findForward(forward);
	}
	/**
	 * Builds the where clause in four steps: target organisation, optional date range, right
	 * scope, and a join to the employee record, before paging the result.
	 */
	void getEmpChangList(HttpServletRequest request) {
		HttpSession session = request.getSession(true);

		String where = " where 1=1";
		String empChangeNewOrg = request.getParameter("empChangeNewOrg")==null?"": request.getParameter("empChangeNewOrg");
		String empChangeNewOrgName = request.getParameter("empChangeNewOrgName")==null?"": request.getParameter("empChangeNewOrgName");
		//机构
		if(!"".equals(empChangeNewOrg)){
			HospitalBD hosBD = new HospitalBD();
			List orgList = hosBD.getSons(empChangeNewOrg);
			if (orgList != null && orgList.size() > 0) {
				where+=" and (1<>1 ";
				for (int i = 0; i < orgList.size(); i++) {
					Object[] _obj = (Object[]) orgList.get(i);
					where += " or ECpo.empChangeNewOrg =" + _obj[0];
				}
				where += ") ";
				request.setAttribute("empChangeNewOrg", empChangeNewOrg);
				request.setAttribute("empChangeNewOrgName", empChangeNewOrgName);
			}
		}
		//日期
		String beginTime = request.getParameter("beginTime");
		String endTime = request.getParameter("endTime");
		String isDate = request.getParameter("isDate");
		
		
		// The date filter applies only when isDate is "1". A database type containing the
		// lowercase text "mysql" compares the column with the quoted text directly; any other type
		// converts both bounds with a schema function.
		String databaseType = SystemCommon.getDatabaseType();
		if("1".equals(isDate)){
			//如果配置了日期属性，在将时间范围添加到限定条件里
			if (databaseType.indexOf("mysql") >= 0) {
				where += " and ECpo.empChangeDate >= '"+escapeSql(beginTime)+"' and ECpo.empChangeDate <='"+escapeSql(endTime)+"'";
			} else {
				where += " and ECpo.empChangeDate >= EZOFFICE.FN_STRTODATE('"
						+ escapeSql(beginTime) + "','S') and ECpo.empChangeDate <= EZOFFICE.FN_STRTODATE('"
						+ escapeSql(endTime) + "','S')";
			}
		}
		

		Long userId = new Long(session.getAttribute("userId")
				.toString());
		Long orgId = new Long(session.getAttribute("orgId").toString());


		ManagerBD managerBD = new ManagerBD();
		HospitalBD hosBD = new HospitalBD();
		// This list uses its own right code and scope row. Index 3 of the row holds a
		// '$'-separated employee list in addition to the organisation list at index 1. Scopes 2 to
		// 4 match a change on either its old or its new organisation, not on a list of employees.
		if (managerBD.hasRight(userId.toString(),
				"YL*02*04")) {
			List _list = managerBD.getRightScope(String.valueOf(userId),
					"YL*02*04");
			String rightType = "";
			String defineOrgs = "";
			String defineEmpIds = "";
			List orgList = null;

			if (_list != null && _list.size() > 0) {
				Object[] obj = (Object[]) _list.get(0);
				rightType = obj[0] + "";
				defineOrgs = obj[1] + "";
				defineEmpIds = obj[3]+"";
				if ("0".equals(rightType)) {
					where += "";
				} else if ("1".equals(rightType)) {
					//自己
					where += " and (1<>1 ";
					where += " or ECpo.empChangeEmpId =" + userId;
					where += " )";

				} else if ("2".equals(rightType)) {
					//本机构及子机构
					where += " and (1<>1 ";
					orgList = hosBD.getSons(String.valueOf(orgId));
					if (orgList != null && orgList.size() > 0) {
						for (int i = 0; i < orgList.size(); i++) {
							Object[] _obj = (Object[]) orgList.get(i);
							where += " or ECpo.empChangeOldOrg =" + _obj[0]+" or ECpo.empChangeNewOrg =" + _obj[0]+" ";
						}
					}
					where += " )";

				} else if ("3".equals(rightType)) {
					//本机构人员
					where += " and (1<>1 ";
					where += " or ECpo.empChangeOldOrg =" + orgId+" or ECpo.empChangeNewOrg =" + orgId+" ";
					where += " )";

				} else if ("4".equals(rightType)) {
					//自定义：指定部门人员
					where += " and (1<>1 ";
					if (!isEmpty(defineOrgs)) {
						String orgIds = "";
						// Same unwrapping as in the report list: "*12**34*" ends as "12,34", and
						// each id adds an old-or-new organisation alternative.
						defineOrgs = defineOrgs.replace('*', ',');
						defineOrgs = defineOrgs.replaceAll(",,", ",");
						orgIds = defineOrgs.substring(defineOrgs.indexOf(",") + 1,
								defineOrgs.lastIndexOf(","));

						if (!isEmpty(orgIds)) {
							String orgIdsObj[] = orgIds.split(",");
							for (int k = 0; k < orgIdsObj.length; k++) {
								where += " or ECpo.empChangeOldOrg =" + orgIdsObj[k]+" or ECpo.empChangeNewOrg =" + orgIdsObj[k]+" ";
							}
						}
					}
					// Custom scope may also name employees. "$8$$9$" becomes ",8,,9," and then
					// ",8,9,", giving "8,9", and each id adds an empChangeEmpId alternative.
					if (!isEmpty(defineEmpIds)) {
						String empIds = "";
						defineEmpIds = defineEmpIds.replace('$', ',');
						defineEmpIds = defineEmpIds.replaceAll(",,", ",");
						empIds = defineEmpIds.substring(defineEmpIds
								.indexOf(",") + 1, defineEmpIds.lastIndexOf(","));

						if (!isEmpty(empIds)) {
							String empIdsObj[] = empIds.split(",");
							for (int k = 0; k < empIdsObj.length; k++) {
								where += " or ECpo.empChangeEmpId =" + empIdsObj[k];
							}
						}
					}
					where += " )";
				} 
			}
		}
		
		//关联员工信息
		where += " and ECpo.empChangeEmpId =Evo.empId";
		where += " order by ECpo.empChangeDate desc,ECpo.empChangeId desc";
		int pageSize = CommonUtils.getUserPageSize(request);
		int offset = 0;
		if (request.getParameter("pager.offset") != null) {
			offset = Integer.parseInt(request.getParameter("pager.offset"));
		}
		int currentPage = offset / pageSize + 1;
		// Column order of each row: change id, date, account, employee name, old organisation, new
		// organisation.
		String view = "ECpo.empChangeId,ECpo.empChangeDate,Evo.userAccounts,Evo.empName,ECpo.empChangeOldOrg,ECpo.empChangeNewOrg";
		String selectPO ="com.cytenia.ezoffice.personnelmanager.po.EmployeeChangePO ECpo,com.cytenia.org.vo.usermanager.EmployeeVO Evo";
		Page page = new Page(view,selectPO, where);
		page.setPageSize(pageSize);
		page.setcurrentPage(currentPage);
		List list = page.getResultList();
		String recordCount = String.valueOf(page.getRecordCount());
		request.setAttribute("gotoEmpChangList", list);
		request.setAttribute("recordCount", recordCount);
		request.setAttribute("maxPageItems", String.valueOf(pageSize));
		// pageParameters carries the organisation and date filters into paging links so later
		// pages keep the same query.
		request.setAttribute("pageParameters","action,empChangeNewOrg,beginTime,endTime,isDate");
	}
	
	/**
	 * 签到工作周报表管理审核开始
	 */
	public ActionForward checkWorkMonthCheckList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)throws ParseException {
		getCheckWorkMonthList(request);
		String forward = "checkWorkMonthCheckList";
		return mapping.findForward(forward);
	}
	/**
	 * Builds the monthly check review list, filtering by status and month. The status is echoed to
	 * the page even when it is not numeric, but it is only added to the query when it matches an
	 * optional minus and digits, e.g. "-1" or "2". The month is matched exactly against the stored
	 * monthSet text.
	 */
	public void getCheckWorkMonthList(HttpServletRequest request) {
		String where = " where 1=1";
		String searchDate = request.getParameter("searchDate") == null ? ""
				: request.getParameter("searchDate");
		String status = request.getParameter("status") == null ? ""
				: request.getParameter("status");
		if(!"".equals(status)){
			request.setAttribute("status", status);
			//状态只接受数字
			if (status.matches("-?\\d+")) {
				where += " and po.status =" +status ;
			}
		}
		if(!"".equals(searchDate)){
			request.setAttribute("searchDate", searchDate);
			where += " and po.monthSet ='"+escapeSql(searchDate)+"'";
		}
		where += " order by po.monthSet desc,po.ID asc";
		int pageSize = CommonUtils.getUserPageSize(request);
		int offset = 0;
		if (request.getParameter("pager.offset") != null) {
			offset = Integer.parseInt(request.getParameter("pager.offset"));
		}
		int currentPage = offset / pageSize + 1;
		Page page = new Page(
				"po.ID,po.CheckerId,po.CheckerName,po.scopView,po.scopId,po.status,po.monthSet",
				"com.cytenia.hospital.checkwork.po.CheckWorkMonthCheckPO po", where);
		page.setPageSize(pageSize);
		page.setcurrentPage(currentPage);
		List list = page.getResultList();
		String recordCount = String.valueOf(page.getRecordCount());
		request.setAttribute("checkWorkMonthList", list);
		request.setAttribute("recordCount", recordCount);
		request.setAttribute("maxPageItems", String.valueOf(pageSize));
		request.setAttribute("pageParameters","action,searchDate,status");
	}
	/**
	 * 签到工作周报表管理审核结束
	 */
	
	
	/**
	 * 请假班次设置开始
	 */
	// 请假班次设置列表
	public ActionForward leaveClassSetList(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		// An empty or "null" offset is treated like no offset, so the first page is shown.
		int pageSize = CommonUtils.getUserPageSize(request);
		int offset = 0;
		if (request.getParameter("pager.offset") != null
				&& !"".equals(request.getParameter("pager.offset"))
				&& !"null".equals(request.getParameter("pager.offset"))) {
			offset = Integer.parseInt(request.getParameter("pager.offset"));
		}
		int currentPage = offset / pageSize + 1;
		// There is no filter, so the where string holds only the ordering; selecting "po" returns
		// whole entities rather than column arrays.
		String where = "order by po.ID desc";
		Page page = new Page("po", "com.cytenia.hospital.checkwork.po.CheckWorkLeaveClassSetPO po",where);
		page.setPageSize(pageSize);
		page.setcurrentPage(currentPage);
		List list = page.getResultList();
		// When the requested page is empty, e.g. after removing the last rows on it, the offset
		// steps back 15 rows and the query reruns. With page size 15, offset 30 becomes 15 and
		// page 2. The corrected offset and page go to the page as new.offset and
		// pager.realCurrent.
		if(list.size() == 0&&offset>=15){
			offset = offset-15;
			currentPage = offset / pageSize + 1;
			page.setPageSize(pageSize);
			page.setcurrentPage(currentPage);
			list = page.getResultList();
			request.setAttribute("new.offset",offset+"");
			request.setAttribute("pager.realCurrent",currentPage+"");	
		}
		String recordCount = String.valueOf(page.getRecordCount());
		String pageCount = String.valueOf(page.getPageCount());
		request.setAttribute("leaveClassSetList", list);
		request.setAttribute("recordCount", recordCount);
		request.setAttribute("maxPageItems", String.valueOf(pageSize));
		request.setAttribute("pageParameters","action");
		return mapping.findForward("leaveClassSetList");
	}
	//保存设置
	public ActionForward saveLeaveClassSet(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws ParseException {
		HttpSession session = request.getSession(true);
		if (session == null
				|| session.getAttribute("userName") == null) {
			return mapping.findForward("windowOvertime");
		}
		Long userId = new Long(session.getAttribute("userId")
				.toString());
		Long orgId = new Long(session.getAttribute("orgId").toString());

		String userName = session.getAttribute("userName")
				.toString();
		String orgName = session.getAttribute("orgName")
				.toString();
		Long domainId = session.getAttribute("domainId") == null ? new Long(
				"0")
				: new Long(session.getAttribute("domainId")
						.toString());
		String orgIdString = session.getAttribute("orgIdString")
				.toString();

		// The form fields come straight from request parameters into a new entity stamped with the
		// session domain.
		String ClassName = request.getParameter("ClassName");
		String ClassDisplayName = request.getParameter("ClassDisplayName");
		String isAtt = request.getParameter("isAtt");
		String remark = request.getParameter("remark");
		String ID = request.getParameter("ID");
		CheckWorkLeaveClassSetPO po = new CheckWorkLeaveClassSetPO();
		po.setClassName(ClassName);
		po.setClassDisplayName(ClassDisplayName);
		po.setIsAtt(isAtt);
		po.setRemark(remark);
		po.setDomainId(domainId);
		CheckworkBD checkworkBD = new CheckworkBD();
		// 编辑  插入
		if(ID==null||ID.equals("")){
			String info = checkworkBD.saveLeaveClassSet(po);
			request.setAttribute("info", info);
			return mapping.findForward("addLeaveClassSet");
		}else{
			po.setID(new Long(ID));
			String info = checkworkBD.updateLeaveClassSet(po);
			request.setAttribute("info", info);
			// After an update the entity built from the request is handed back so the edit page
			// redisplays what was just saved.
			request.setAttribute("checkWorkLeaveClassSetPO", po);
			return mapping.findForward("updateLeaveClassSet");
		}
		
	}
	//加载设置
	public ActionForward loadLeaveClassSet(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws ParseException {
		String readonly = request.getParameter("readonly");
		HttpSession session = request.getSession(true);
		if (session == null
				|| session.getAttribute("userName") == null) {
			return mapping.findForward("windowOvertime");
		}
		String leaveId = request.getParameter("leaveId");
		CheckworkBD checkworkBD = new CheckworkBD();
		CheckWorkLeaveClassSetPO po = checkworkBD.loadLeaveClassSet(leaveId);
		request.setAttribute("checkWorkLeaveClassSetPO", po);
		// readonly=1 picks the view page; any other value opens the edit page with the same
		// entity.
		if(readonly!=null&&readonly.equals("1"))
			return mapping.findForward("viewLeaveClassSet");
		else
			return mapping.findForward("updateLeaveClassSet");
	}
	//移除设置
	public ActionForward  removeLeaveClassSet(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws ParseException {
		HttpSession session = request.getSession(true);
		if (session == null
				|| session.getAttribute("userName") == null) {
			return mapping.findForward("windowOvertime");
		}
		Long userId = new Long(session.getAttribute("userId")
				.toString());
		Long orgId = new Long(session.getAttribute("orgId").toString());

		String userName = session.getAttribute("userName")
				.toString();
		String orgName = session.getAttribute("orgName")
				.toString();
		Long domainId = session.getAttribute("domainId") == null ? new Long(
				"0")
				: new Long(session.getAttribute("domainId")
						.toString());
		String orgIdString = session.getAttribute("orgIdString")
				.toString();

		String leaveIds = request.getParameter("leaveIds");
		CheckworkBD checkworkBD = new CheckworkBD();
		// The raw leaveIds text is passed to the BD as received, then the list is rendered through
		// leaveClassSetList, which also steps back from a page emptied by the removal.
		checkworkBD.removeLeaveClassSet(leaveIds);
		return leaveClassSetList( mapping,  form,  request,  response); 
	}
	
	
	/**
	 * 请假班次设置结束
	 */
	

	
	/** 判断指定对象是否为null或空字符串
	 * @param o
	 * @return boolean
	 */
	protected boolean isEmpty(Object o) {
		// Null, text that is blank after trimming, and the literal "null" count as empty; other
		// objects are judged by toString, so a Long 0 gives "0" and is not empty.
		if (o == null) return true;
		String s = null;
		if (!(o instanceof String)) {
            s = o.toString();
        } else {
            s = (String)o;
        }
		if (s == null||s.trim().length() == 0||("null").equals(s)) {
            return true;
        }
		return false;
	}

	//转义SQL字符串中的单引号
	private String escapeSql(String s) {
		// Doubles each single quote so the value can sit inside a single-quoted SQL literal, e.g.
		// O'Neil becomes O''Neil; null is returned as null.
		return s == null ? null : s.replace("'", "''");
	}
}
