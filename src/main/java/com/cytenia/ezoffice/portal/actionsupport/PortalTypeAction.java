/*
 * Serves the admin screens for portal categories: paged listing, create, edit, delete and a
 * name-uniqueness check. Every action except judgeName first passes checkOperateRights. Results go
 * to the client through printResult, or as raw text for judgeName, and those actions return null.
 * A category is deleted only after layoutTypeIsUsing shows that no layout uses it.
 */
package com.cytenia.ezoffice.portal.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.portal.bd.PortalBD;
import com.cytenia.ezoffice.portal.po.PortalTypePO;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class PortalTypeAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(PortalTypeAction.class
			.getName());

	/**
	 * One PortalBD instance serves every action in this class.
	 */
	private PortalBD bd = new PortalBD();

	private PortalTypePO po;
	private String id;

	public PortalTypePO getPo() {
		return po;
	}

	public void setPo(PortalTypePO po) {
		this.po = po;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String list() throws Exception {
		if (!checkOperateRights()) {
			return "noright";
		}
		return "list";
	}

	public String typeList() throws Exception {
		if (!checkOperateRights()) {
			return "noright";
		} else {
			String viewSQL = " po.id, po.name, po.module, po.sysFlag, po.sortNo ";
			String fromSQL = " com.cytenia.ezoffice.portal.po.PortalTypePO po ";
			// Rows with sysFlag '2' are hidden. The null case is listed on its own because a
			// comparison with null is never true, so "<>'2'" alone would drop rows whose flag is
			// null.
			String whereSQL = " where (po.sysFlag is null or po.sysFlag<>'2')";
			// Equal sort numbers fall back to id descending, so the higher id appears first.
			String orderSQL = " order by po.sortNo asc, po.id desc ";

			int pageSize = CommonUtils.getUserPageSize(request);// 获取每页条数
			int currentPage = 0;// 定义当前页
			//如果页码存在则赋值，不存在默认值0
			if (request.getParameter("startPage") != null) {
				// With no startPage the page index stays 0; a non-numeric value throws
				// NumberFormatException.
				currentPage = Integer.parseInt(request
						.getParameter("startPage"));
			}

			//得到分页信息对象
			Page page = PageFactory.getHibernatePage(viewSQL, fromSQL,
					whereSQL, orderSQL);
			page.setPageSize(pageSize);
			page.setCurrentPage(currentPage);

			// No variable map is set because this query has no named parameters.
			List list = page.getResultList();
			int pageCount = page.getPageCount();
			int recordCount = page.getRecordCount();
			JacksonUtil util = new JacksonUtil();
			String json = util.writeArrayJSON(viewSQL, list);
			json = "{pager:{pageCount:" + pageCount + ",recordCount:"
					+ recordCount + "},data:" + json + "}";
			logger.debug("自定义门户-分类设置列表数据:\n" + json);
			printResult("success", json);
			return null;
		}
	}

	public String add() throws Exception {
		if (!checkOperateRights()) {
			return "noright";
		}
		return "add";
	}

	public String save() throws Exception {
		if (!checkOperateRights()) {
			return "noright";
		}
		String domainId = CommonUtils.getSessionDomainId(request).toString();
		// The domain is the only field set here; the rest of po comes from the request as bound.
		po.setDomainId(Long.valueOf(domainId));
		// "success" is printed only when the result is non-null and not -2; otherwise the body
		// stays empty.
		Long result = bd.saveType(po);
		if (result != null && result != -2) {
			printResult("success");
		}
		return null;
	}

	public String load() throws Exception {
		if (!checkOperateRights()) {
			return "noright";
		} else {
			// id must parse as a long; the loaded record reaches the load view through getPo.
			po = bd.loadType(Long.valueOf(id));
			return "load";
		}
	}

	public String update() throws Exception {
		if (!checkOperateRights()) {
			return "noright";
		}
		Long result = bd.modifyType(po);
		if (result != null && result != -2) {
			printResult("success");
		}
		return null;
	}

	public String delete() throws Exception {
		if (!checkOperateRights()) {
			return "noright";
		} else {
			// A true return blocks deletion with the in-use message; deleteType runs only on
			// false.
			boolean canDelete = bd.layoutTypeIsUsing(id);
			if (!canDelete) {
				boolean result = bd.deleteType(Long.valueOf(id));
				if (result) {
					printResult("success");
				}
			} else {
				printResult("该分类已被首页使用，无法删除！");
			}
			return null;
		}
	}

	public String judgeName() throws Exception {
		//获取请求参数
		String name = request.getParameter("name");
		// An absent id becomes "", while an absent name stays null; both go to judgeName
		// unchanged.
		String id = (request.getParameter("id") != null) ? request
				.getParameter("id") : "";
		String result = bd.judgeName(name, id);

		response.setContentType("text/plain;charSet=UTF-8");
		response.setCharacterEncoding("UTF-8");
		response.setHeader("Pragma", "no-cache");
		response.addHeader("Cache-Control", "no-cache");
		response.addHeader("Cache-Control", "no-store");
		response.setDateHeader("Expires", 0L);

		try {
			PrintWriter pw = response.getWriter();
			pw.print(result);
			pw.close();
		} catch (IOException e) {
			e.printStackTrace();
			logger.error("[PortalLayoutAction][method=judgeName]异常:" + e);
		}
		return null;
	}

	/**
	 * 权限验证
	 */
	@Override
	public boolean checkOperateRights() throws Exception {
		// Same rule as the other actions: passes only when the sysManager text contains "1" or
		// "3", and a missing attribute reads as "null", which fails.
		HttpSession session = request.getSession(true);
		String sysManager = (session != null) ? (session
				.getAttribute("sysManager") + "") : "";
		//系统管理员权限
		boolean sysRole = false;
		//自定义权限
		boolean defineRole = false;

		//如果有系统管理权限，有系统管理员权限，有自定义权限
		if (sysManager.indexOf("1") >= 0) {
			sysRole = true;
			defineRole = true;
		}
		//如果有自定义权限，有自定义权限
		if (sysManager.indexOf("3") >= 0) {
			defineRole = true;
		}

		//如果没有系统管理员权限和自定义权限
		if (!sysRole && !defineRole) {
			return false;
		}
		
			return true;
		
	}
}
