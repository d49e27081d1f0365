/*
 * Backs the seal-management pages in a Struts application. One `execute` entry point reads the
 * `action` request parameter and routes it to add, list, batch delete, delete all, load for
 * editing, or update. Each operation goes through an `InformationSealBD` delegate. Results reach
 * the JSPs through request attributes and the shared `InformationSealActionForm`. Every operation
 * needs a session that carries `userName`, and listing also reads `domainId` from that session.
 */
package com.cytenia.org.redhead.action;

import com.cytenia.common.page.Page;
import com.cytenia.common.util.FillBean;
import com.cytenia.org.redhead.bd.InformationSealBD;
import com.cytenia.org.redhead.po.InformationSealPO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class InformationSealAction extends Action
{

	/**
	 * Returns the `list` forward for any action that has no branch of its own, including a missing
	 * one. Branches that build an `ActionForward` from a path carry `pager.offset` along so the
	 * user returns to the same page of the list.
	 */
	public ActionForward execute(ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response)
	{

		// `getSession(true)` creates a session when none exists, so in practice only a missing
		// `userName` attribute leads to `windowOvertime`.
		HttpSession session = request.getSession(true);

		if (session == null || session.getAttribute("userName") == null)
			return actionMapping.findForward("windowOvertime");

		InformationSealActionForm informationSealActionForm = (InformationSealActionForm) actionForm;

		String actionName = request.getParameter("action");
		
		InformationSealBD informationSealBD = new InformationSealBD();

		if ("add".equals(actionName)) // 添加
		{
			// `save` reads `domainId` from the session and calls `toString` on it, so a session
			// without `domainId` makes this call throw.
			Integer result = save(informationSealActionForm, session);

			// A result of exactly 0 empties the four form fields, so the add page comes back blank
			// for the next entry; any other value, or null, leaves what the user typed in place.
			if(result!=null&&result.intValue()==0){
				informationSealActionForm.setSealFileName("");
				informationSealActionForm.setSealRemark("");
				informationSealActionForm.setSealSaveFile("");
				informationSealActionForm.setSealName("");
			}
			
			request.setAttribute("updateResult", result);
			// Forwards straight to the add JSP with the caller's `pager.offset` appended. If that
			// parameter is absent, `append` writes the text `null` into the URL.
			StringBuffer sb = new StringBuffer(
					"/system_manager/systemmanager_seal_add.jsp?pager.offset=");
			sb.append(request.getParameter("pager.offset"));
			return new ActionForward(sb.toString());
		}
		else if ("list".equals(actionName))
		{
			// Fills the request with one page of seals and then falls through to the final `list`
			// forward.
			list(request);
		}
		else if ("delBatch".equals(actionName))
		{
			InformationSealBD userBD = new InformationSealBD();
			// The `ids` parameter is passed through unchanged. After deleting, the list is rebuilt
			// so the forwarded page shows the remaining seals.
			String ids = request.getParameter("ids");
			userBD.delBatch(ids);
			this.list(request);
			return actionMapping.findForward("list");
		}
		else if ("delAll".equals(actionName))
		{
			InformationSealBD userBD = new InformationSealBD();
			userBD.delAll();
			this.list(request);
			return actionMapping.findForward("list");
		}
		else if ("load".equals(actionName))
		{
			// Copies the loaded values onto the framework's form instance, because the `modi` page
			// renders from that form and not from the temporary one `load` returns.
			InformationSealActionForm actionForm_ = load(request);
			informationSealActionForm.setSealFileName(actionForm_
					.getSealFileName());
			informationSealActionForm.setSealRemark(actionForm_
					.getSealRemark());
			informationSealActionForm.setSealSaveFile(actionForm_
					.getSealSaveFile());
			informationSealActionForm.setSealName(actionForm_
					.getSealName());
			
			// The stored file name and display file name are also exposed as plain request
			// attributes for the edit page.
			request.setAttribute("sealSaveFile",actionForm_
					.getSealSaveFile());
			request.setAttribute("sealFileName",actionForm_
					.getSealFileName());

			return actionMapping.findForward("modi");
		}
		else if ("update".equals(actionName))
		{
			Integer updateResult = update(request);

			request.setAttribute("updateResult", updateResult);
			// A null or positive result redirects to `load` for the same id, which reloads and
			// shows the saved record. Zero or a negative value returns to `modi` with the
			// submitted values still in the form.
			if (updateResult == null || updateResult.intValue() > 0)
			{
				StringBuffer sb = new StringBuffer(
						"/InformationSealAction.do?action=load&id=");
				sb.append(request.getParameter("id"));
				sb.append("&pager.offset=");
				sb.append(request.getParameter("pager.offset"));
				return new ActionForward(sb.toString());

			}
			else
			{
				return actionMapping.findForward("modi");
			}
		}

		return actionMapping.findForward("list");
	}

	/**
	 * Reads one page of the current domain's seals through `Page`, newest id first, and publishes
	 * the rows and paging data as request attributes for the pager tags. Page size is fixed at 15.
	 */
	public void list(HttpServletRequest request)
	{
		HttpSession session = request.getSession(true);
		Page page = null;
		int size = 15;
		int offset = 0;
		int currentPage = 1;
		List list = null;
		String offsetParameter = "pager.offset";
		// The page number comes from the offset, for example offset 30 with size 15 gives page
		// 30/15+1 = 3. With no `pager.offset` parameter it stays at page 1.
		String pageParameters = "action";

		// 得到偏移量参数
		if (request.getParameter(offsetParameter) != null)
			offset = Integer.parseInt(request.getParameter(offsetParameter));
		// 得到需要显示的页号
		currentPage = (offset / size) + 1;
		String sql = " po.id ,po.sealName,po.sealSaveFile,po.sealRemark,po.sealFileName";

		// `domainId` from the session is concatenated directly into the where clause.
		StringBuffer sb = new StringBuffer(" where po.domainId=");
		sb.append(session.getAttribute("domainId"));
		sb.append(" order by po.id desc");
		page = new Page(sql, " com.cytenia.org.redhead.po.InformationSealPO po ",
				sb.toString());
		page.setPageSize(size);
		page.setcurrentPage(currentPage);
		list = page.getResultList();
		int maxlen = page.getRecordCount();
		// When the offset reaches past the record count, the page is moved back and re-queried.
		// For example, with 30 records and offset 30, the new page index is (30-15)/15 = 1, the
		// offset becomes 15, and page 2 is shown. The corrected offset and page number are
		// published so the pager matches the rows shown.
		if (offset >= maxlen)
		{

			currentPage = (maxlen - size) / size;
			offset = currentPage * size;
			currentPage++;
			page.setcurrentPage(currentPage);
			list = page.getResultList();
			maxlen = page.getRecordCount();
			request.setAttribute(offsetParameter, String.valueOf(offset));
			request
					.setAttribute("pager.realCurrent", String
							.valueOf(currentPage));
		}

		// `recordCount` and `maxPageItems` are sent as strings, and `pageParameters` names
		// `action` as the parameter the pager links keep.
		request.setAttribute("mylist", list);
		request.setAttribute("recordCount", String.valueOf(maxlen));
		request.setAttribute("maxPageItems", String.valueOf(size));
		request.setAttribute("pageParameters", pageParameters);
	}

	/**
	 * 将InformationSealActionForm的属性写入到InformationSealPO的属性中,
	 * 将InformationSealPO对象持久化
	 * 
	 * @param informationSealActionForm
	 *            --输入参数 InformationSealActionForm 对象
	 * @return -- 保存结果
	 */
	private Integer save(
			InformationSealActionForm informationSealActionForm,
			HttpSession session)
	{

		// Builds the persistent object from the form's values, then stamps it with the session's
		// domain so that `list` for that domain shows it.
		InformationSealPO informationSealPO = (InformationSealPO) FillBean
				.transformOneToOne(informationSealActionForm,
						InformationSealPO.class);

		informationSealPO.setDomainId(session.getAttribute("domainId")
				.toString());
		InformationSealBD informationSealBD = new InformationSealBD();
		return informationSealBD.add(informationSealPO);
	}

	/**
	 * 将InformationSealPO的属性写入到InformationSealActionForm的属性中
	 * 
	 * @param request
	 *            --输入参数HttpServletRequest 对象
	 * @return -- InformationSealActionForm 对象 --可以回显
	 */
	private InformationSealActionForm load(HttpServletRequest request)
	{

		InformationSealBD informationSealBD = new InformationSealBD();

		// `InformationSealBD.load` returns an empty `InformationSealPO` rather than null when the
		// remote call fails, so the copy step still receives an object.
		InformationSealPO informationSealPO = informationSealBD
				.load(request.getParameter("id"));

		InformationSealActionForm informationSealActionForm = (InformationSealActionForm) FillBean
				.transformOTO(informationSealPO,
						InformationSealActionForm.class);

		return informationSealActionForm;

	}

	/**
	 * 将请求参数写入到InformationSealPO的属性中,
	 * 更新InformationSealPO对象
	 * 
	 * @param request
	 *            --输入参数 HttpServletRequest 对象
	 * @return -- Integer 更新结果
	 */
	private Integer update(HttpServletRequest request)
	{

		InformationSealPO informationSealPO = new InformationSealPO();

		// Builds a fresh persistent object from the request parameters rather than from the form.
		// `id` must be present and numeric, or `Long.parseLong` throws before any update is
		// attempted.
		informationSealPO.setId(Long.parseLong(request.getParameter("id")));
		informationSealPO.setSealFileName(request.getParameter("sealFileName"));
		informationSealPO.setSealRemark(request.getParameter("sealRemark"));
		informationSealPO.setSealSaveFile(request.getParameter("sealSaveFile"));
		informationSealPO.setSealName(request.getParameter("sealName"));
		
		InformationSealBD informationSealBD = new InformationSealBD();

		return informationSealBD.update(informationSealPO);
	}

}
