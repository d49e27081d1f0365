/*
 * Handles group classification records: an entry page, add and load forms, save, modify, single
 * and batch delete, and a paged JSON list. Every method except initList and listGroupClass first
 * requires one of two right codes and returns "noright" when the user has neither. The id,
 * className and classVO fields are set through the public setters and read by the action methods.
 * Save, modify and delete report their outcome as text through printResult and return null, so no
 * view result is chosen. The list method assembles HQL select, from, where and order fragments,
 * adds a per-user right filter from ManagerBD, pages the query and wraps the rows in JSON together
 * with paging counts.
 */
package com.cytenia.org.actionsupport.groupmanager;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.org.bd.groupmanager.GroupClassBD;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.org.vo.groupmanager.GroupClassVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * <p>Title:组别分类信息Action类
 * <p>Description: 组别分类信息Action,对组别分类进行新增、修改、删除及查询;
 */
public class GroupClassAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(GroupClassAction.class.getName());

	/**
	 * 模块编号
	 */
	public static final String MODULE_CODE = "GroupClassAction";

	/**
	 * Holds the record that save and modify write. loadGroupClass replaces it with the record
	 * loaded from storage.
	 */
	private GroupClassVO classVO;

	/**
	 * Holds a single id for load and delete. The batch delete passes this whole string to
	 * GroupClassBD unchanged.
	 */
	private String id;

	private String className;

	/**
	 * Holding either of these two right codes is enough for each guarded method.
	 */
	private final static String SYS_MANAGE_RIGHT = "00*01*01";
	private final static String SYS_MANAGE_RIGHT_USER = "00*01*02";

	/**
	 * 进入查询页面
	 *
	 */
	public String initList() throws Exception {
		return "initList";
	}

	/**
	 * 新增组别分类信息
	 *
	 */
	public String addGroupClass() throws Exception {
		// Access is refused only when both right checks fail.
		if (!judgeCallRight("", SYS_MANAGE_RIGHT) 
				&& !judgeCallRight("", SYS_MANAGE_RIGHT_USER)) {
			return "noright";
		}

		return "addGroupClass";
	}

	/**
	 * 保存组别分类信息
	 *
	 */
	public String saveGroupClass() throws Exception {
		if (!judgeCallRight("", SYS_MANAGE_RIGHT) 
				&& !judgeCallRight("", SYS_MANAGE_RIGHT_USER)) {
			return "noright";
		}
		// The creator organization, creator user and domain always come from the session,
		// overwriting any submitted values.
		classVO.setCreateOrgId(CommonUtils.getSessionOrgId(request));
		classVO.setCreateUserId(CommonUtils.getSessionUserId(request));
		classVO.setDomainId(CommonUtils.getSessionDomainId(request));

		GroupClassBD bd = new GroupClassBD();
		//判断是否已存在
		String flag = bd.checkDataExist(classVO);
		// The value "-2" from checkDataExist marks a duplicate. In that case the message is
		// printed and nothing is saved.
		if("-2".equals(flag)) {
			printResult("群组分类已经存在。");
			return null;
		}
		
		bd.savePO(classVO);
		
	    printResult("success");
		return null;
	}

	/**
	 * 装载组别分类信息
	 *
	 */
	public String loadGroupClass() throws Exception {
		if (!judgeCallRight("", SYS_MANAGE_RIGHT) 
				&& !judgeCallRight("", SYS_MANAGE_RIGHT_USER)) {
			return "noright";
		}

		// An empty id returns "noright" before new Long could throw on it.
		if( CommonUtils.isEmpty(id,true) ) {
			return "noright";
		}
		
		GroupClassBD bd = new GroupClassBD();
		GroupClassVO po = bd.loadGroupClassVO(new Long(id));
		setClassVO(po);

		return "loadGroupClass";
	}

	/**
	 * 修改组别分类信息
	 *
	 */
	public String modifyGroupClass() throws Exception {		
		if (!judgeCallRight("", SYS_MANAGE_RIGHT) 
				&& !judgeCallRight("", SYS_MANAGE_RIGHT_USER)) {
			return "noright";
		}
		// On modify only the domain is taken from the session; the creator fields keep whatever
		// classVO already holds.
		classVO.setDomainId(CommonUtils.getSessionDomainId(request));
		GroupClassBD bd = new GroupClassBD();
		
		//判断是否已存在
		String flag = bd.checkDataExist(classVO);
		if("-2".equals(flag)) {
			printResult("群组分类已经存在。");
			return null;
		}
		
		bd.modifyGroupClassVO(classVO);

		printResult("success");
		return null;
	}

	/**
	 * 删除组别分类信息
	 *
	 */
	public String deleteGroupClass() throws Exception {
		if (!judgeCallRight("", SYS_MANAGE_RIGHT) 
				&& !judgeCallRight("", SYS_MANAGE_RIGHT_USER)) {
			return "noright";
		}

		boolean result = false;

		// When id is empty, or when the delete returns false, nothing is printed and the method
		// just returns null.
		if( !CommonUtils.isEmpty(id,true) ) {
			GroupClassBD bd = new GroupClassBD();
			
			//判断是否已被使用
			if (bd.checkDataUsed(id)) {
				logger.debug("该群组分类" + id + "已被使用，不能删除。");
				printResult("该群组分类已被使用，不能删除。");
				return null;
			}
			
			result = bd.deleteGroupClassVO(new Long(id));

			if( result ) {
				printResult("success");
			}
		}

		return null;
	}
	
	/**
	 * 批量删除组别分类信息
	 *
	 */
	public String batchDelGroupClass() throws Exception {
		if (!judgeCallRight("", SYS_MANAGE_RIGHT) 
				&& !judgeCallRight("", SYS_MANAGE_RIGHT_USER)) {
			return "noright";
		}

		boolean result = false;

		// The batch path calls isEmpty without the second argument, and it passes the whole id
		// string to both checkDataUsed and batchDelGroupClassVO.
		if( !CommonUtils.isEmpty(id) ) {
			GroupClassBD bd = new GroupClassBD();
			
			//判断是否已被使用
			if(bd.checkDataUsed(id)){
				logger.debug("该群组分类" + id + "已被使用，不能删除。");
				printResult("该群组分类已被使用，不能删除。");
				return null;
			}
			
			result = bd.batchDelGroupClassVO(id);

			if( result ) {
				printResult("success");
			}
		}

		return null;
	}

	/**
	 * 查询组别分类信息列表
	 *
	 */
	public String listGroupClass() throws Exception {
		logger.debug("查询列表开始");

		/**
		 * 取得session中需要的用户信息
		 */
		HttpSession session = request.getSession(true);
		Long domainId = CommonUtils.getSessionDomainId(request);
		// The session attributes userId, orgId and sysManager must be present, because toString()
		// on a missing attribute throws.
		String userId = session.getAttribute("userId").toString();
		String orgId = session.getAttribute("orgId").toString();
		String rightCode = SYS_MANAGE_RIGHT_USER;
		// A sysManager value of "1" switches the right filter to SYS_MANAGE_RIGHT; every other
		// user is filtered with SYS_MANAGE_RIGHT_USER.
		if( "1".equals(session.getAttribute("sysManager").toString()) ) {
			rightCode = SYS_MANAGE_RIGHT;
		}

		int pageSize = CommonUtils.getUserPageSize(request);// 定义每一页大小
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			// startPage must be an integer, because parseInt throws on anything else. When
			// startPage is absent, the page stays 0.
			currentPage = Integer.parseInt(request.getParameter("startPage"));

		}

		/**
		 * 查询组别分类信息
		 */
		String viewSQL = "po.id, po.className, po.classDescription, po.sortNo";
		String fromSQL = "com.cytenia.org.vo.groupmanager.GroupClassVO po";
		String whereSQL = "where po.domainId="+domainId;

		//生成权限SQL串
		ManagerBD managerBD = new ManagerBD();
		String whereSql = "";
		whereSql = managerBD.getRightWhere(userId, orgId, rightCode, "po.createOrgId", "po.createUserId");
		// The right clause from ManagerBD works on the creator org and creator user columns. It is
		// wrapped in parentheses so that any OR inside it cannot escape the domain condition.
		whereSQL += " and (" + whereSql + ")";

		logger.debug("className:" + className);

		Map varMap = new HashMap();
		//查询条件——组别分类名称
		if (!CommonUtils.isEmpty(className)) {
		    whereSQL += " and po.className like :className ";
		    // The name is bound as a parameter and wrapped for a contains match. For example,
		    // "dept" becomes "%dept%".
		    varMap.put("className", "%"+ className + "%");
		}

		String orderBy = " order by ";

		// Rows are sorted by sortNo, and rows with equal sortNo show the highest id first.
		orderBy += "po.sortNo, po.id desc";

		Page page = PageFactory.getHibernatePage(viewSQL,fromSQL,whereSQL, orderBy);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);

		List<Object[]> list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		
		// These names label the columns in the same order as viewSQL, so the two must change
		// together.
		String[] arr=new String[]{"id", "className", "classDescription", "sortNo"};
		
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list, "id", MODULE_CODE);
		// For example, 3 pages and 25 records give
		// {pager:{pageCount:3,recordCount:25},data:[...]}.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:"+json+"}";
		printResult("success",json);
		
		logger.debug("查询列表结束");
		return null;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String getClassName() {
		return className;
	}
	public GroupClassVO getClassVO() {
		return classVO;
	}
	public void setClassVO(GroupClassVO classVO) {
		this.classVO = classVO;
	}
	public void setClassName(String className) {
		this.className = className;
	}
}
