/*
 * Single servlet entry point for document-editing requests. It finds the caller's session from the
 * tempwhirId parameter and redirects to the login page when no logged-in session exists. Otherwise
 * it sends attachment operations to AttachmentUtil and every other request to ExecuteUtil.
 */
package com.cytenia.integration.whirweboffice;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.config.PropertiesUtil;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

@SuppressWarnings("serial")
public class OfficeUtilServlet extends HttpServlet {

	public void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		PropertiesUtil propertiesUtil = PropertiesUtil.getInstance(req);
        String rootPath = propertiesUtil.getRootPath();
		// The request encoding is set before the first getParameter call, which it must precede to
		// affect parameter decoding.
		req.setCharacterEncoding("UTF-8");
		resp.setCharacterEncoding("UTF-8");
		resp.setContentType("text/html; charset=UTF-8");
		HttpSession session = MySessionContext.getSession(req.getParameter("tempwhirId"));
		System.out.println(">>>>>>>>>>>>>>>>optionType>>>>>>>>>>>>>>>");
		if (session == null || session.getAttribute("userId") == null) {
			resp.sendRedirect(rootPath + "/login.jsp");
		} else {
			if (session.getAttribute("domainId") == null) {
				// Defaulting domainId to "0" ensures the handlers below never see it as null.
				session.setAttribute("domainId", "0");
			}
			String optionType = req.getParameter("optiontype");
			// Matching on the substring "Attachment" routes both saveAttachment and loadAttachment
			// to AttachmentUtil.
			if (!CommonUtils.isEmpty(optionType) && optionType.indexOf("Attachment") != -1) {
				//CS/BS下从文档中心页面附件编辑的，可使用该类方法
				AttachmentUtil.ExecuteRun(req, resp);
			} else {
				ExecuteUtil executeUtil = new ExecuteUtil();
				executeUtil.ExecuteRun(req, resp, session);
			}
		}
	}
}
