/*
 * Struts action for PersonSetUp records, which hold the innerPerson and lookPerson ids and names.
 * The action and type parameters choose among list, add, save, update, saveUpdate and delete, and
 * each branch forwards to a named view. Listing and the scope check both filter on createOrg and
 * createEmp through ManagerBD.getRightWhere. Save fills those fields from the session, so a record
 * can be edited or deleted only when that filter matches it.
 */
package com.cytenia.ezoffice.personalwork.person.action;

import com.cytenia.common.page.Page;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.FillBean;
import com.cytenia.ezoffice.personalwork.person.bd.PersonInnerBD;
import com.cytenia.ezoffice.personalwork.person.po.PersonSetUp;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class PersonSetUpAction extends Action {

	public PersonSetUpAction() {
	}

	@Override
	public ActionForward execute(ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) {
		// 处理会话过期
		HttpSession session = request.getSession(true);
		// getSession(true) never returns null, so in practice only a missing userName sends the
		// user to windowOvertime.
		if (session == null || session.getAttribute("userName") == null) {
			return actionMapping.findForward("windowOvertime");
		}

		// 参数处理
		String action = request.getParameter("action") == null ? "list"
				: request.getParameter("action");
		String type = request.getParameter("type") == null ? ""
				: request.getParameter("type");

		if ("list".equals(action) && type.equals("")) {
			// This branch only fills the list attributes and then falls through to the final list
			// forward.
			list(request);
		} else if ("add".equals(action)) {
			PersonInnerBD personinner = new PersonInnerBD();
			String userId = request.getSession(true).getAttribute("userId")
					.toString();
			return actionMapping.findForward("add");
		} else if ("save".equals(action)) {
			PersonSetUpActionForm personSetUpActionForm = (PersonSetUpActionForm) actionForm;
			// FillBean copies the fields from the form. The creator fields are then taken from the
			// session, because the scope filter checks them later.
			PersonSetUp overtime = (PersonSetUp) FillBean.transformOneToOne(personSetUpActionForm,
					PersonSetUp.class);
			overtime.setCreateEmp(request.getSession().getAttribute("userId")
					.toString());
			overtime.setCreateOrg(request.getSession().getAttribute("orgId")
					.toString());
			PersonInnerBD personinnerBD = new PersonInnerBD();
			personinnerBD.saveOrUpdatePersonSetUp(overtime);
			// The form is reset so the add view comes back empty, and saveMethod is passed through
			// to the page.
			personSetUpActionForm.reset(actionMapping, request);
			request.setAttribute("saveMethod", request.getParameter("saveMethod"));
			return actionMapping.findForward("add");
		} else if ("update".equals(action)) {
			PersonInnerBD personinnerBD = new PersonInnerBD();
			PersonSetUp overtime = personinnerBD
					.loadPersonSetUp(request.getParameter("id"));
			PersonSetUpActionForm personSetUpActionForm = (PersonSetUpActionForm) actionForm;
			// The id, the two person ids and the two names are copied from the stored record into
			// the form for the update view.
			personSetUpActionForm.setId( overtime.getId());
			personSetUpActionForm.setInnerPersonId(overtime.getInnerPersonId());
			personSetUpActionForm.setInnerPersonName(overtime.getInnerPersonName());
			personSetUpActionForm.setLookPersonId(overtime.getLookPersonId());
			personSetUpActionForm.setLookPersonName(overtime.getLookPersonName());
			String userId = request.getSession(true).getAttribute("userId")
			.toString();
			String orgId = request.getSession(true).getAttribute("orgId")
			.toString();
			return actionMapping.findForward("update");
		} else if ("saveUpdate".equals(action)) {
			PersonSetUpActionForm personSetUpActionForm = (PersonSetUpActionForm) actionForm;
			// An out-of-scope id forwards to the list view without touching the record and without
			// filling the list attributes.
			if (!inRightScope(request, String.valueOf(personSetUpActionForm.getId()))) {
				return actionMapping.findForward("list");
			}
			PersonInnerBD personinnerBD = new PersonInnerBD();
			PersonSetUp overtime = personinnerBD
					.loadPersonSetUp(String.valueOf(personSetUpActionForm.getId()));
			overtime.setInnerPersonId(personSetUpActionForm.getInnerPersonId());
			overtime.setInnerPersonName(personSetUpActionForm.getInnerPersonName());
			overtime.setLookPersonId(personSetUpActionForm.getLookPersonId());
			overtime.setLookPersonName(personSetUpActionForm.getLookPersonName());
			personinnerBD.saveOrUpdatePersonSetUp(overtime);
			personSetUpActionForm.reset(actionMapping, request);
			request.setAttribute("saveMethod", "saveClose");
			return actionMapping.findForward("update");
		} else if ("list".equals(action) && "del".equals(type)) {
			PersonInnerBD personinnerBD = new PersonInnerBD();
			PersonSetUp overtime = new PersonSetUp();
			// The id is parsed before the scope check, so a non-numeric id throws here. The list
			// is refreshed whether or not the delete ran.
			overtime.setId(Long.parseLong(request.getParameter("id")));
			if (inRightScope(request, request.getParameter("id"))) {
				personinnerBD.delPersonSetUp(overtime);
			}
			list(request);
			return actionMapping.findForward("list");
		}else{
			// Unknown actions, and list with any other type, forward to the list view without
			// loading data.
			return actionMapping.findForward("list");
		}


		return actionMapping.findForward("list");
	}

	/**
	 * 按权限查询列表并设置分页属性
	 * 
	 * @param request
	 */
	private void list(HttpServletRequest request) {
		StringBuffer hqlwhere = new StringBuffer(" where ");
		String userId = request.getSession().getAttribute("userId").toString();
		String orgId = request.getSession(true).getAttribute("orgId")
				.toString();
		ManagerBD md = new ManagerBD();
		// The filter is where followed directly by the rights clause that ManagerBD returns for
		// code 08*03*02 over createOrg and createEmp.
		String whereTmp = md.getRightWhere(userId, orgId, "08*03*02",
				"po.createOrg", "po.createEmp");// 增加权限条件
		hqlwhere.append(whereTmp);

		String fromSql = " com.cytenia.ezoffice.personalwork.person.po.PersonSetUp po";

		int pageSize = CommonUtils.getUserPageSize(request);
		int offset = 0;
		if (request.getParameter("pager.offset") != null) {
			offset = Integer
					.parseInt(request.getParameter("pager.offset"));
		}
		// offset is a record index, so offset 20 with a page size of 10 gives page 3.
		int currentPage = offset / pageSize + 1;
		Page p = new Page(" po ", fromSql, hqlwhere.toString());
		p.setPageSize(pageSize);
		p.setcurrentPage(currentPage);
		p.setRequest(request);
		List list = p.getResultList();
		String recordCount = String.valueOf(p.getRecordCount());
		String pageCount = String.valueOf(p.getPageCount());
		// When the requested page comes back empty, as after deleting the last record on it, the
		// code steps back one page: offset 20 becomes 10 and page 2. The corrected offset and page
		// are then published for the pager.
		if ((list.size() == 0) && (offset >= pageSize)) {
			offset = offset - pageSize;
			currentPage = offset / pageSize + 1;
			p.setPageSize(pageSize);
			p.setcurrentPage(currentPage);
			list = p.getResultList();
			recordCount = String.valueOf(p.getRecordCount());
			request.setAttribute("pager.offset", String.valueOf(offset));
			request.setAttribute("pager.realCurrent",
					String.valueOf(currentPage));
		}
		request.setAttribute("list", list);
		request.setAttribute("recordCount", recordCount);
		request.setAttribute("pageCount", pageCount);
		request.setAttribute("maxPageItems", String.valueOf(pageSize));
		request.setAttribute("pageParameters", "action");
	}

	private boolean inRightScope(HttpServletRequest request, String id) {
		String userId = request.getSession().getAttribute("userId").toString();
		String orgId = request.getSession(true).getAttribute("orgId")
				.toString();
		String whereTmp = new ManagerBD().getRightWhere(userId, orgId,
				"08*03*02", "po.createOrg", "po.createEmp");
		Page p = new Page(" po ",
				" com.cytenia.ezoffice.personalwork.person.po.PersonSetUp po",
				" where (" + whereTmp + ") and po.id = " + Long.parseLong(id));
		p.setPageSize(1);
		p.setcurrentPage(1);
		p.setRequest(request);
		List result = p.getResultList();
		// True only when the record exists and the rights filter matches it; a single row is
		// enough.
		return result != null && !result.isEmpty();
	}

}
