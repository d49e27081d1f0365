/*
 * Serves the portal-customisation screens. Each pair of methods is a page-forward action that
 * returns a result name and a list action that runs a query and writes a JSON-like text through
 * printResult, then returns null. Search filters reach the list actions through the string fields
 * and their setters, or straight from request parameters, while the user, organisation and domain
 * come from the session. Most list actions follow one pattern: build select, from, where and order
 * fragments, bind named parameters through a map, let a Page fetch one page, then wrap the rows as
 * {pager:{pageCount,recordCount},data:[...]}. The calendar actions share two private helpers that
 * shift a date by a month or a week before querying events.
 */
package com.cytenia.ezoffice.portal.actionsupport;

import com.opensymphony.xwork2.ActionContext;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.customize.customermenu.bd.CustomerMenuDB;
import com.cytenia.ezoffice.personalwork.setup.bd.MyInfoBD;
import com.cytenia.ezoffice.personalwork.setup.po.MyInfoPO;
import com.cytenia.ezoffice.portal.bd.PortalLayoutBD;
import com.cytenia.ezoffice.portal.bd.PortletBD;
import com.cytenia.ezoffice.portal.cache.PortletCache;
import com.cytenia.ezoffice.workmanager.event.bd.EventBD;
import com.cytenia.ezoffice.workmanager.leader.bd.LeaderEventBD;
import com.cytenia.ezoffice.workmanager.leader.po.LeaderEventPO;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.service.client.InformationClient;

import java.net.URLDecoder;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.sql.DataSource;

import net.sf.hibernate.HibernateException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * 提供门户自定义时，门户设置用到的数据
 */
public class PortletDataAction extends BaseActionSupport
{

	private static final long serialVersionUID = 1L;

	/**
	 * Every generated JSON string is logged here at debug level, so large result pages appear in
	 * full when debug is on.
	 */
	private static Logger logger = Logger.getLogger(PortletDataAction.class.getName());

	/**
	 * Employee-name search text. This field and the following filter fields are filled through
	 * their setters before a list action runs, and they become like-filters with % on both sides.
	 */
	private String cnName;

	private String enName;

	private String account;

	private String orgName;

	private String simpleName;

	/**
	 * Used as a like-filter by myChannelList and passed unchanged to the remote exchange-channel
	 * query in transChannelList.
	 */
	private String channelName;

	/**
	 * Exposed through its getter and setter; myChannelList reads the iso request parameter
	 * directly instead of this field.
	 */
	private String iso;

	public String getIso()
	{
		return iso;
	}

	public void setIso(String iso)
	{
		this.iso = iso;
	}

	public String getCnName()
	{
		return cnName;
	}

	public void setCnName(String cnName)
	{
		this.cnName = cnName;
	}

	public String getEnName()
	{
		return enName;
	}

	public void setEnName(String enName)
	{
		this.enName = enName;
	}

	public String getAccount()
	{
		return account;
	}

	public void setAccount(String account)
	{
		this.account = account;
	}

	public String getOrgName()
	{
		return orgName;
	}

	public void setOrgName(String orgName)
	{
		this.orgName = orgName;
	}

	public String getSimpleName()
	{
		return simpleName;
	}

	public void setSimpleName(String simpleName)
	{
		this.simpleName = simpleName;
	}

	public String getChannelName()
	{
		return channelName;
	}

	public void setChannelName(String channelName)
	{
		this.channelName = channelName;
	}

	/**
	 * 专家库页面跳转
	 * 
	 * @return
	 */
	public String expert()
	{
		return "expert";
	}

	/**
	 * 专家库列表
	 * 
	 * @return
	 */
	public String expertList()
	{
		// The session must hold sysManager, userId and orgId, because toString is called on each
		// of them below without a null check.
		HttpSession session = request.getSession(true);
		// The same column string is passed to writeArrayJSON, so its order defines both the
		// selected tuple and the JSON field names; adding a column here changes both together.
		String viewSQL = "user.empId,user.empName,user.empEnglishName,user.empSex,user.userAccounts,"
				+ "user.userIsSuper,organization.orgNameString,user.empDuty,user.userSimpleName,user.empLeaderName,"
				+ "user.canSendMail,user.empLeaderId,user.latestLogonTime,user.userSleepReasons,user.empNumber,user.securitypolicy";
		// This is an inner join over user.organizations, so a user linked to several organisations
		// yields one row per organisation.
		String fromSQL = "com.cytenia.org.vo.usermanager.UserPO AS user join user.organizations organization ";
		// Whatever the filters, only active, undeleted, non-sleeping formal users that have an
		// account are listed.
		String whereSQL = "where user.userIsActive=1 and user.userIsDeleted=0  and user.userIsSleep=0 and user.userAccounts is not null ";
		whereSQL += "and user.userIsFormalUser=1 ";
		String where = "";
		String orderSQL = " order by organization.orgIdString,user.empDutyLevel,user.userOrderCode,user.empName";

		Map map = new HashMap();
		// A filter is appended when the field is non-empty by CommonUtils.isEmpty or holds the
		// literal text null. The value is bound as a named parameter, so cnName "li" produces
		// user.empName like '%li%'.
		if (!CommonUtils.isEmpty(cnName) || "null".equals(cnName))
		{
			where += " and user.empName like :cnName";
			map.put("cnName", "%" + cnName + "%");
		}
		if (!CommonUtils.isEmpty(enName) || "null".equals(enName))
		{
			where += " and user.empEnglishName like :enName";
			map.put("enName", "%" + enName + "%");
		}
		if (!CommonUtils.isEmpty(account) || "null".equals(account))
		{
			where += " and user.userAccounts like :account";
			map.put("account", "%" + account + "%");
		}
		if (!CommonUtils.isEmpty(orgName) || "null".equals(orgName))
		{
			where += " and organization.orgNameString like :orgName ";
			map.put("orgName", "%" + orgName + "%");
		}
		if (!CommonUtils.isEmpty(simpleName) || "null".equals(simpleName))
		{
			where += " and user.userSimpleName like :simpleName";
			map.put("simpleName", "%" + simpleName + "%");
		}
		ManagerBD managerBD = new ManagerBD();
		// The rights code chosen here decides which organisations and employees getRightWhere
		// admits; a session with sysManager "1" gets the other code.
		String rightName = "00*01*02";
		if ("1".equals(session.getAttribute("sysManager").toString()))
			rightName = "00*01*01";
		String whereTmp = managerBD.getRightWhere(session.getAttribute("userId").toString(), session.getAttribute("orgId").toString(), rightName,
				"organization.orgId", "user.empId");
		// An empty rights clause becomes the always-false 1<1, so a user with no scope sees zero
		// rows rather than every employee.
		if (whereTmp.equals(""))
			whereTmp = "1<1";
		if (whereTmp != null && !whereTmp.equals(""))
		{
			where = where + " and " + whereTmp;
		}

		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		// startPage defaults to 0; a non-numeric value throws NumberFormatException out of the
		// action.
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		// The Page joins the fragments, counts matching rows and fetches only the requested page.
		// The var map must be set before getResultList, which runs the query.
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL + where, orderSQL);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(map);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(viewSQL, list);
		// The wrapper uses unquoted keys, so the client has to read it as a JavaScript literal
		// rather than strict JSON.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";

		logger.debug("自定义门户-专家库数据:\n" + json);
		this.printResult("success", json);
		// No result name is returned, because printResult has already written the response.
		return null;
	}

	/**
	 * 我的栏目页面跳转
	 * 
	 * @return
	 */
	public String myChannel()
	{
		return "myChannel";
	}

	/**
	 * 我的栏目列表
	 * 
	 * @return
	 */
	public String myChannelList()
	{
		HttpSession session = request.getSession(true);
		// The domain id is concatenated into the where clause below, not bound as a parameter.
		String domainId = CommonUtils.getSessionDomainId(this.request).toString();
		String userId = session.getAttribute("userId") != null ? session.getAttribute("userId").toString() : "";
		String orgId = session.getAttribute("orgId") != null ? session.getAttribute("orgId").toString() : "";
		String orgIdString = session.getAttribute("orgIdString") != null ? session.getAttribute("orgIdString").toString() : "";
		String outter = request.getParameter("outter");
		String portalType = request.getParameter("portalType");
		String iso = request.getParameter("iso");
		// Columns by position are 0 id, 1 name, 2 idString, 3 type, 4 userDefine and 5 showType.
		// The loop below reads them by index and later overwrites position 2 with a display path.
		String viewSQL = "aaa.channelId,aaa.channelName,aaa.channelIdString,aaa.channelType,aaa.userDefine,aaa.channelShowType";
		String fromSQL = "com.cytenia.ezoffice.information.channelmanager.po.InformationChannelPO aaa";
		String whereSQL = " where aaa.domainId=" + domainId;
		// When iso is "1", only channels with afficheChannelStatus '2' are listed; any other value
		// lists channels whose status is null or '0'.
		if (iso != null && "1".equals(iso))
			whereSQL += " and aaa.afficheChannelStatus='2'";
		else
			whereSQL += " and (aaa.afficheChannelStatus is null or aaa.afficheChannelStatus='0')";
		String orderSQL = " order by aaa.channelType,aaa.channelIdString";

		Map map = new HashMap();
		if (!CommonUtils.isEmpty(channelName) || "null".equals(channelName))
		{
			whereSQL += " and aaa.channelName like :channelName";
			map.put("channelName", "%" + channelName + "%");
		}

		// When outter is "1", only channels without a reader restriction are kept, meaning the
		// reader name is null, empty or a single space.
		if ("1".equals(outter))
		{
			whereSQL += " and (aaa.channelReaderName is null or aaa.channelReaderName='' or aaa.channelReaderName=' ') ";
		}
		// For a personal portal, the clause from getInformationCategoryWhereSQL is wrapped in
		// parentheses so its own or-terms cannot mix with the preceding and-terms.
		if ("personal".equals(portalType))
		{
			whereSQL += " and (";
			PortletBD portletBD = new PortletBD();
			String channelWhere = portletBD.getInformationCategoryWhereSQL(userId, orgId, orgIdString, domainId);
			whereSQL += channelWhere;
			whereSQL += " ) ";
		}
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderSQL);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(map);
		List list = page.getResultList();
		// Holds one display name per row of list, in the same order. Every branch below adds
		// exactly one entry, so index i here always matches row i.
		List<String> obj2List = new ArrayList<String>();

		DataSource ds = null;
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			ds = new DataSourceBase().getDataSource();
			conn = ds.getConnection();
			stmt = conn.createStatement();
			List tmpList = new ArrayList();
			// Loads every channel's id and name up front and reads it completely before the
			// statement is reused, because executing another query on the same Statement closes
			// this ResultSet.
			rs = stmt.executeQuery("select channel_id,channelname,channeltype from oa_informationchannel order by channeltype,channelidstring");
			while (rs.next())
			{
				Object[] obj =
				{ rs.getString(1), rs.getString(2) };
				tmpList.add(obj);
			}
			for (int i = 0; i < list.size(); i++)
			{
				String channelNameString = "";
				Object[] obj = (Object[]) list.get(i);
				// Type "0" gets a fixed module prefix chosen by iso. A user-defined channel
				// (userDefine "1") takes the name of the user channel whose id equals the type.
				// Any other type is used as an organisation id and takes that organisation's name
				// string.
				if (obj[3].toString().equals("0"))
				{
					if (iso != null && "1".equals(iso))
					{
						channelNameString = "文档管理.";
					}
					else
					{
						channelNameString = "信息管理.";
					}
				}
				else if (obj[4] != null && "1".equals(obj[4].toString()))
				{
					rs = stmt.executeQuery("select userChannelName from OA_USERCHANNEL where USERCHANNEL_ID=" + obj[3]);
					if (rs.next())
					{
						channelNameString = rs.getString(1) + "." + channelNameString;
					}
					else
					{
						// When the user channel or organisation is not found, the bare channel
						// name becomes the display name and path building is skipped for this row.
						obj2List.add(String.valueOf(obj[1]));
						continue;
					}
				}
				else
				{
					rs = stmt.executeQuery("select ORGNAMESTRING from ORG_ORGANIZATION where ORG_ID=" + obj[3]);
					if (rs.next())
					{
						channelNameString = rs.getString(1) + "." + channelNameString;
					}
					else
					{
						obj2List.add(String.valueOf(obj[1]));
						continue;
					}
				}
				// Appends, in tmpList order (channeltype, then channelidstring), the name of each
				// channel whose $id$ token appears in this row's idString, followed by a dot.
				for (int j = 0; j < tmpList.size(); j++)
				{
					Object[] obj2 = (Object[]) tmpList.get(j);
					if (obj[2].toString().indexOf('$' + obj2[0].toString() + "$") > 0)
					{
						channelNameString += obj2[1] + ".";
					}
				}
				// Every prefix ends with a dot, so the string is never empty here. Dropping the
				// last character removes the trailing separator, turning "Org.News.Local." into
				// "Org.News.Local".
				String name = channelNameString.substring(0, channelNameString.length() - 1);
				obj2List.add(name);
			}
			// Position 2 is replaced only after all names are built. If any query above throws,
			// this loop is not reached and every row keeps its raw idString.
			for (int i = 0; i < list.size(); i++)
			{
				Object[] obj = (Object[]) list.get(i);
				obj[2] = obj2List.get(i);
			}

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			// The result set, statement and connection are each closed in their own try, so a
			// failure in one close does not stop the others.
			if (rs != null)
			{
				try
				{
					rs.close();
				}
				catch (SQLException e)
				{
					
				}
			}
			if (stmt != null)
			{
				try
				{
					stmt.close();
				}
				catch (SQLException e)
				{
					
				}
			}
			if (conn != null)
			{
				try
				{
					conn.close();
				}
				catch (SQLException e)
				{
					
				}
			}
		}
		// The counts come from the Page query, not from the JDBC lookups, so they reflect the
		// filtered channel set.
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(viewSQL, list);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";

		logger.debug("自定义门户-我的栏目可查看栏目:\n" + json);
		this.printResult("success", json);
		return null;
	}

	/**
	 * 所有部门页面跳转
	 * 
	 * @return
	 */
	public String allOrg()
	{
		return "allOrg";
	}

	/**
	 * 所有部门列表
	 * 
	 * @return
	 */
	public String allOrgList()
	{
		String domainId = CommonUtils.getSessionDomainId(this.request).toString();
		String viewSQL = "org.orgId,org.orgName,org.orgIdString,org.orgNameString,org.orgHasChannel";
		String fromSQL = "com.cytenia.org.vo.organizationmanager.OrganizationVO org";
		// Only organisations of the session domain with orgStatus 0 are listed, in orgIdString
		// order.
		String whereSQL = " where org.domainId=" + domainId + " and org.orgStatus = 0";
		String orderSQL = " ORDER BY org.orgIdString";

		Map map = new HashMap();
		if (!CommonUtils.isEmpty(orgName) || "null".equals(orgName))
		{
			whereSQL += " and org.orgNameString like :orgName ";
			map.put("orgName", "%" + orgName + "%");
		}
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderSQL);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(map);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(viewSQL, list);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";

		logger.debug("自定义门户-选择部门:\n" + json);
		this.printResult("success", json);
		return null;
	}

	/**
	 * 所有期刊页面跳转
	 * 
	 * @return
	 */
	public String allJournal()
	{
		return "allJournal";
	}

	/**
	 * 所有期刊列表
	 * 
	 * @return
	 */
	public String allJournalList()
	{
		String viewSQL = "po.id,po.kwkind";
		String fromSQL = "com.cytenia.ezoffice.infosend.po.KwzlPO po";
		// The 1=1 lets the optional clause below start with " and ".
		String whereSQL = " where 1=1";
		String orderSQL = " ORDER BY po.id desc";

		Map map = new HashMap();
		// Only a non-empty orgName is used here, and it filters the kwkind column.
		if (!CommonUtils.isEmpty(orgName))
		{
			whereSQL += " and po.kwkind like :orgName ";
			map.put("orgName", "%" + orgName + "%");
		}
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));

		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderSQL);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(map);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(viewSQL, list);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";

		logger.debug("自定义报送刊物-选择报送刊物:\n" + json);
		this.printResult("success", json);
		return null;

	}

	/**
	 * 交换平台页面跳转
	 * 
	 * @return
	 */
	public String transChannel()
	{
		return "transChannel";
	}

	/**
	 * 交换平台列表
	 * 
	 * @return
	 */
	public String transChannelList()
	{

		String domainId = CommonUtils.getSessionDomainId(this.request).toString();
		int currentPage = 0;
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));

		InformationClient client = new InformationClient();
		// The remote call receives the filter, the page number as text and the domain. Its result
		// holds the rows at index 0, a one-element page-count list at index 1 and a one-element
		// record-count list at index 2.
		List list = client.getTransChannel(channelName, currentPage + "", domainId);

		// 获取总页数
		List list1 = (List) list.get(1);
		// A null count becomes "0"; a non-numeric count makes Integer.valueOf throw
		// NumberFormatException.
		String pagecount = list1.get(0) != null ? list1.get(0).toString() : "0"; // 总页数
		int pageCount = Integer.valueOf(pagecount);

		// 获取总记录数
		List list2 = (List) list.get(2);
		String recordcount = list2.get(0) != null ? list2.get(0).toString() : "0"; // 总记录数
		int recordCount = Integer.valueOf(recordcount);

		JacksonUtil util = new JacksonUtil();
		// These column names are fixed rather than taken from a query string, so they must match
		// the order of the values the remote service returns.
		String json = util.writeArrayJSON("aaa.channelId,aaa.channelName,aaa.channelNameString,aaa.channelType,aaa.userDefine",
				(List) list.get(0));
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";

		logger.debug("交换平台选择栏目:\n" + json);
		this.printResult("success", json);
		return null;
	}

	/**
	 * 更新门户栏目文件的URL
	 * 
	 * @return
	 */
	public String updateFileUrl()
	{
		String fileId = request.getParameter("fileId");
		String url = request.getParameter("url");
		PortalLayoutBD bd = new PortalLayoutBD();
		// success is written only when the update reports true. On false the response stays empty,
		// and the caller has to treat that as failure.
		boolean result = bd.updatePortalPortletFilePO(fileId, url);
		if (result)
			this.printResult("success");
		return null;
	}

	/**
	 * 选择论坛栏目页面跳转
	 * 
	 * @return
	 */
	public String allForum()
	{
		return "allForum";
	}

	/**
	 * 选择论坛栏目列表
	 * 
	 * @return
	 */
	public String allForumList() throws HibernateException
	{
		String domainId = CommonUtils.getSessionDomainId(this.request).toString();
		String outter = request.getParameter("outter");
		String className = request.getParameter("className");
		String viewSQL = "po.id,po.className,po.classLevel,po.classParentName";
		String fromSQL = "com.cytenia.ezoffice.forum.po.ForumClassPO po";
		Map varMap = new HashMap();
		// The domain is bound as a named parameter here, unlike the concatenated domain ids in the
		// other list actions.
		String whereSQL = " where po.domainId=:domainId ";
		varMap.put("domainId", domainId);
		if (!CommonUtils.isEmpty(className))
		{
			whereSQL += " and po.className like :className";
			varMap.put("className", "%" + className + "%");
		}

		if ("1".equals(outter))
		{
			// Same outter rule as for channels: only classes with no view-user restriction remain.
			whereSQL += " and (po.viewUserName is null or po.viewUserName='' or po.viewUserName=' ') ";
		}
		String orderSQL = " order by po.classSort ";
		int pageSize = CommonUtils.getUserPageSize(this.request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderSQL);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();

		// 处理结果集，根据分类级别控制分类名称前是否加分隔符
		if (list != null && list.size() > 0)
		{
			int listSize = list.size();
			for (int i = 0; i < listSize; i++)
			{
				Object obj[] = (Object[]) list.get(i);
				// A missing level counts as level 1. Each level above 1 prefixes the name with one
				// full-width space, so a level 3 class "Sales" is sent with two spaces before it
				// and the client shows a tree by indentation.
				String sLevel = (obj[2] == null) ? "1" : obj[2].toString();
				int iLevel = Integer.parseInt(sLevel);
				for (int j = 0; j < iLevel - 1; j++)
				{
					String sName = obj[1].toString();
					sName = "　" + sName;
					obj[1] = sName;
				}
				// The same array is written back, so the JSON built below sees the indented names.
				list.set(i, obj);
			}
		}

		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(viewSQL, list);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";

		logger.debug("自定义门户-选择论坛栏目:\n" + json);
		this.printResult("success", json);
		return null;
	}

	/**
	 * 选择频道更新页面跳转
	 */
	public String userChannel()
	{
		return "userChannel";
	}

	/**
	 * 选择频道更新列表
	 * 
	 * @return
	 */
	public String userChannelList() throws HibernateException
	{
		String domainId = CommonUtils.getSessionDomainId(this.request).toString();
		String viewSQL = "aaa.userChannelId,aaa.userChannelName";
		String fromSQL = "com.cytenia.ezoffice.information.channelmanager.po.UserChannelPO aaa";
		// There is no filter and no var map: every user channel of the session domain is listed in
		// id order.
		String whereSQL = " where aaa.domainId=" + domainId;
		String orderSQL = " order by aaa.userChannelId ";
		int pageSize = CommonUtils.getUserPageSize(this.request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderSQL);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(viewSQL, list);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";

		logger.debug("自定义门户-选择频道更新:\n" + json);
		this.printResult("success", json);
		return null;
	}

	/**
	 * 所有流程页面跳转
	 */
	public String allBmp()
	{
		return "allBmp";
	}

	/**
	 * 所有流程列表
	 * 
	 * @return
	 */
	public String allBmpList()
	{
		// The domain is fixed at "0" here rather than taken from the session.
		String domainId = "0";
		String packageName = request.getParameter("packageName");
		String viewSQL = " aaa.wfPackageId, aaa.packageName,aaa.packageCode,aaa.sort,aaa.moduleId ";
		String fromSQL = "com.cytenia.ezoffice.workflow.po.WFPackagePO aaa ";

		String whereSQL = " where  aaa.domainId=:domainId and aaa.packageName like :packageName ";

		String orderSQL = "  order by aaa.sort asc,aaa.wfPackageId desc";
		Map varMap = new HashMap();
		varMap.put("domainId", domainId);
		// The name is wrapped in %, so an empty packageName matches every package.
		varMap.put("packageName", "%" + packageName + "%");

		// A page size of 9999999 on page 1 returns all rows in one page, so the reordering below
		// sees the whole set.
		int pageSize = 9999999;
		int currentPage = 1;
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderSQL);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		// Three passes each move matching rows to the front: first moduleId 34, then 3, then 2.
		// The final order is therefore the moduleId 2 rows, then 3, then 34, then the rest in
		// query order. Removing at i and inserting at 0 leaves the next row at i+1, so the loop
		// index stays valid; within a group, later rows end up ahead of earlier ones.
		if (list.size() > 0)
		{
			for (int i = 0; i < list.size(); i++)
			{
				Object obj[] = (Object[]) list.get(i);
				String moduleId = obj[4].toString();
				if ("34".equals(moduleId))
				{
					list.remove(obj);
					list.add(0, obj);
				}
			}
			for (int i = 0; i < list.size(); i++)
			{
				Object obj[] = (Object[]) list.get(i);
				String moduleId = obj[4].toString();
				if ("3".equals(moduleId))
				{
					list.remove(obj);
					list.add(0, obj);
				}
			}
			for (int i = 0; i < list.size(); i++)
			{
				Object obj[] = (Object[]) list.get(i);
				String moduleId = obj[4].toString();
				if ("2".equals(moduleId))
				{
					list.remove(obj);
					list.add(0, obj);
				}
			}
		}
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(viewSQL, list);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";

		logger.debug("文件办理提醒-选择流程分类:\n" + json);
		this.printResult("success", json);
		return null;
	}

	/**
	 * 更新签名
	 * 
	 * @return
	 */
	public String updateMyInfo()
	{
		String empGnome = request.getParameter("empGnome");
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId") != null ? session.getAttribute("userId").toString() : "";
		MyInfoBD bd = new MyInfoBD();
		// Loads the record of the session user, changes only empGnome and saves it; nothing is
		// written to the response.
		MyInfoPO myinfo = bd.load(userId);
		myinfo.setEmpGnome(empGnome);
		bd.updateMyInfo(myinfo);
		return null;
	}

	/**
	 * 删除定制表单
	 * 
	 * @return
	 */
	public String deleteCase()
	{
		String caseId = request.getParameter("caseId");
		CustomerMenuDB menubd = new CustomerMenuDB();
		try
		{
			// Any exception, including one raised while reading the returned result, is printed
			// and swallowed, and the caller receives an empty response either way.
			Boolean result = menubd.delQLCaseSet(caseId);
			result.booleanValue();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 保存查询定制表单
	 * 
	 * @return
	 */
	public String saveCase()
	{

		String tableId = request.getParameter("tableId");
		String sfields = request.getParameter("sfields");
		String domainId = request.getParameter("domainId");
		String type = request.getParameter("type");
		// caseId stays -1 when type matches none of the three values or when saving throws, so the
		// client receives "-1" as the failure signal.
		Long caseId = new Long(-1);
		CustomerMenuDB menubd = new CustomerMenuDB();

		try
		{
			// Each type passes its own name and code to saveQLCaseSetNew, which returns the id of
			// the saved case.
			if ("portal_list".equals(type))
				caseId = menubd.saveQLCaseSetNew(domainId, tableId, sfields, "portal_list", "11"); // 更新查询条件保存为定制表单,并返回caseId;
			else if ("portal_link".equals(type))
				caseId = menubd.saveQLCaseSetNew(domainId, tableId, sfields, "portal_link", "12"); // 更新查询条件保存为定制表单,并返回caseId;
			else if ("portal_remind".equals(type))
				caseId = menubd.saveQLCaseSetNew(domainId, tableId, sfields, "portal_remind", "13"); // 更新查询条件保存为定制表单,并返回caseId;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		this.printResult(caseId.toString());
		return null;
	}

	public String updateCache()
	{
		logger.debug("========updateCache in other Servers Start========");
		try
		{
			String portletSettingId = request.getParameter("idSetting");
			String settingsXml = request.getParameter("xmlSetting");
			// xmlSetting arrives URL-encoded and is decoded as UTF-8 before caching. A missing
			// parameter throws here, the exception is printed, and no success is written.
			settingsXml = URLDecoder.decode(settingsXml, "UTF-8");
			ActionContext ctx = ActionContext.getContext();
			HttpServletRequest request = (HttpServletRequest) ctx.get("com.opensymphony.xwork2.dispatcher.HttpServletRequest");
			// Replaces the cached settings for this setting id on the server that received the
			// request; success is printed only after this returns.
			PortletCache.updateCache(portletSettingId, settingsXml);
			this.printResult("success");
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		logger.debug("========updateCache in other Servers end========");
		return null;
	}

	/**
	 * 所有流程页面跳转二
	 */
	public String allBmp2()
	{
		return "allBmp2";
	}

	/**
	 * 所有流程列表二
	 * 
	 * @return
	 */
	public String allBmpList2()
	{
		String domainId = "0";
		String packageName = request.getParameter("packageName");
		String viewSQL = " aaa.wfPackageId, aaa.packageName,aaa.packageCode,aaa.sort,aaa.moduleId ";
		String fromSQL = "com.cytenia.ezoffice.workflow.po.WFPackagePO aaa ";

		// Same query as allBmpList, but restricted to moduleId 1 and without the reordering.
		String whereSQL = " where aaa.moduleId=1 and aaa.domainId=:domainId and aaa.packageName like :packageName ";

		String orderSQL = "  order by aaa.sort asc,aaa.wfPackageId desc";

		Map varMap = new HashMap();
		varMap.put("domainId", domainId);
		varMap.put("packageName", "%" + packageName + "%");

		int pageSize = 9999999;
		int currentPage = 1;
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderSQL);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(viewSQL, list);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";

		logger.debug("流程场景-选择流程分类:\n" + json);
		this.printResult("success", json);
		return null;
	}

	/**
	 * 所有流程页面跳转
	 */
	public String allProcess()
	{
		return "allProcess";
	}

	/**
	 * 所有流程列表
	 * 
	 * @return
	 */
	public String allProcessList()
	{
		request.getSession(true);
		String domainId = CommonUtils.getSessionDomainId(this.request).toString();
		String processName = request.getParameter("processName");
		String moduleId = "1";
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 0;
		if (request.getParameter("startPage") != null)
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		// These are plain database column names used through getJdbcPage, so table and column
		// names here must match the schema, not entity properties.
		String viewSQL = " p.wf_package_id, p.packagename,  b.pool_process_id,b.pool_process_name,b.pool_oldprocess_formid, b.pool_process_type,b.pool_oldprocess_id,b.pool_formtype, "
				+ "b.pool_starturl,b.pool_moduleid,  b.pool_ezflowprocess_key,b.pool_ezflowprocess_formkey ,b.POOL_PROCESS_FORMID ";
		String fromSQL = " ez_bpmpool_process  b ,ez_bpmpool_processpackage pp ,wf_package p ";

		// Joins each pool process to its package through ez_bpmpool_processpackage. The module id
		// is a fixed "1" placed inside the in list.
		String whereSQL = " where  b.pool_process_id=pp.pool_process_id "
				+ "and  p.wf_package_id=pp.packageid  and  b.pool_moduleid in(" + moduleId + ") ";

		// An empty order string leaves the row order to the database.
		String orderSQL = "";
		Map varMap = new HashMap();
		varMap.put("domainId", domainId);

		// The filter applies only to a non-null, non-empty processName; '%' plus a String
		// concatenates to text, giving %name%.
		if (processName != null && !"".equals(processName))
		{
			whereSQL += " and b.pool_process_name like :processName ";
			varMap.put("processName", '%' + processName + '%');
		}

		Page page = PageFactory.getJdbcPage(viewSQL, fromSQL, whereSQL, orderSQL);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();

		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(viewSQL, list);
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";

		logger.debug("流程场景-选择所有流程:\n" + json);
		this.printResult("success", json);
		return null;
	}
	
	/**
	 * 领导日程列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public String leaderCanlendarList() throws Exception
	{
		HttpSession session = request.getSession(true);
		// 获取前台传过来的数据
		String domainId = CommonUtils.getSessionDomainId(this.request).toString();
		String userId = session.getAttribute("userId") != null ? session.getAttribute("userId").toString() : "";
		String orgId = session.getAttribute("orgId") != null ? session.getAttribute("orgId").toString() : "";
		String currentDateday = request.getParameter("currentDateday");
		// 日程类型
		String calFlag = request.getParameter("calFlag");
		// calFlag defaults to "leader" when it is missing or empty, or when it is the text null or
		// undefined.
		calFlag = (calFlag != null && !"".equals(calFlag)
				&& !"null".equals(calFlag) && !"undefined".equals(calFlag)) ? calFlag : "leader";
		String limitNum = request.getParameter("limitNum");
		limitNum = (limitNum != null && !"".equals(limitNum) && !"null".equals(limitNum) && !"undefined"
				.equals(limitNum)) ? limitNum : "5";
		// cNum caps the rows returned. The default is 5, and a non-numeric value throws
		// NumberFormatException.
		int cNum = Integer.parseInt(limitNum);

		// 获取下一月内容
		String isNext = (request.getParameter("isNext") != null) ? request.getParameter("isNext") : "";// 是否是下个月
		// 获取上一月内容
		String isPrev = (request.getParameter("isPrev") != null) ? request.getParameter("isPrev") : "";// 是否是上一个月
		Calendar calendar2 = Calendar.getInstance();
		SimpleDateFormat sft = new SimpleDateFormat("yyyy-MM-dd");
		// Month navigation runs first and the seven-day step second, and each replaces
		// currentDateday with the shifted date in yyyy-MM-dd. If both flags apply, the week step
		// starts from the month-shifted date.
		if ("truemonth".equals(isNext) || "truemonth".equals(isPrev))
		{
			calendar2 = getCalBytype(isNext, isPrev, currentDateday);
			Date date2 = new Date();
			date2 = calendar2.getTime();
			currentDateday = sft.format(date2);
		}
		if ("trueday".equals(isNext) || "trueday".equals(isPrev))
		{
			calendar2 = getCalBytypeday(isNext, isPrev, currentDateday);
			Date date2 = new Date();
			date2 = calendar2.getTime();
			currentDateday = sft.format(date2);
		}
		LeaderEventBD bd = new LeaderEventBD();
		// The returned list holds LeaderEventPO objects, and only the first cNum of them are
		// converted below.
		List list = bd.getCanlendarList(currentDateday, userId, orgId, calFlag, new Long(domainId));
		String viewSQL = "aaa.startTime,aaa.leaderNames,aaa.cId,aaa.workCotent,aaa.leadEventzt";
		List<String[]> resultList = new ArrayList<String[]>();
		for (int i = 0; i < list.size() && i < cNum; i++)
		{
			LeaderEventPO po = (LeaderEventPO) list.get(i);
			String startTime = po.getDayType();
			// Unless calFlag is "leader", the shown name is built from the session userName: a
			// three-character name keeps its last two characters and then 同志 is appended, so "ABC"
			// becomes "BC同志". With "leader", the event's own leader name replaces it. The session
			// must hold userName.
			String leaderNames = session.getAttribute("userName").toString();
			if (leaderNames != null && leaderNames.length() == 3)
			{
				leaderNames = leaderNames.substring(1, 3);
			}
			leaderNames += "同志";
			if ("leader".equals(calFlag))
			{
				leaderNames = po.getLeaderName();
			}
			Long cId = po.getcId();
			String workCotent = po.getWorkCotent();
			// Every slot becomes a string, with "" for null, matching the five names in viewSQL by
			// position.
			String[] _obj = new String[5];
			_obj[0] = (startTime == null) ? "" : startTime;
			_obj[1] = (leaderNames == null) ? "" : leaderNames;
			_obj[2] = (cId == null) ? "" : cId.toString();
			_obj[3] = (workCotent == null) ? "" : workCotent;
			_obj[4] = (po.getLeadEventzt() == null) ? "" : po.getLeadEventzt();
			resultList.add(_obj);
		}

		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(viewSQL, resultList);
		// Only data is sent, with no pager, because the list is cut at limitNum instead of paged.
		json = "{data:" + json + "}";
		this.printResult("success", json);
		return null;
	}
	
	/**
	 * 的到一个时间日期
	 * 
	 * @param
	 * @return
	 */
	private Calendar getCalBytype(String isNext, String isPrev, String currentDate)
	{
		Calendar cal = Calendar.getInstance();
		if (StringUtils.isNotBlank(currentDate))
		{
			SimpleDateFormat sft = new SimpleDateFormat("yyyy-MM-dd");
			// The day is forced to 01 before shifting, so moving from the 31st lands on the first
			// of the next or previous month instead of rolling over. The input needs at least
			// seven characters.
			currentDate = currentDate.substring(0, 7) + "-01";
			try
			{
				// On a parse failure the calendar keeps the current time, and the shift below
				// applies to now.
				cal.setTime(sft.parse(currentDate));
			}
			catch (ParseException e)
			{
				logger.error("类型转换失败", e);
			}
		}
		// Next wins when both flags are set; with neither flag set, the calendar is returned
		// unshifted.
		if (StringUtils.equals("truemonth", isNext))
		{
			cal.add(Calendar.MONTH, 1);
			return cal;
		}
		else if (StringUtils.equals("truemonth", isPrev))
		{
			cal.add(Calendar.MONTH, -1);
			return cal;
		}
		return cal;

	}
	
	/**
	 * 的到一个时间日期
	 * 
	 * @param
	 * @return
	 */
	private Calendar getCalBytypeday(String isNextday, String isPrevday, String currentDateday)
	{
		Calendar cal = Calendar.getInstance();
		if (StringUtils.isNotBlank(currentDateday))
		{
			SimpleDateFormat sft = new SimpleDateFormat("yyyy-MM-dd");
			try
			{
				cal.setTime(sft.parse(currentDateday));
			}
			catch (ParseException e)
			{
				logger.error("类型转换失败", e);
			}
		}
		// Each step moves a whole week, plus or minus seven days. It starts from the given date,
		// or from now if the date is blank or cannot be parsed.
		if (StringUtils.equals("trueday", isNextday))
		{
			cal.add(Calendar.DAY_OF_MONTH, 7);
			return cal;
		}
		else if (StringUtils.equals("trueday", isPrevday))
		{
			cal.add(Calendar.DAY_OF_MONTH, -7);
			return cal;
		}
		return cal;

	}
	
	/**
	 * 获取每周的数据
	 * 
	 * @return
	 * @throws Exception
	 */
	public String leaderChangeWeek() throws Exception
	{
		HttpSession session = request.getSession(true);
		// 获取前台传过来的数据
		String domainId = CommonUtils.getSessionDomainId(this.request).toString();
		String userId = session.getAttribute("userId") != null ? session.getAttribute("userId").toString() : "";
		String orgId = session.getAttribute("orgId") != null ? session.getAttribute("orgId").toString() : "";
		String currentDateday = request.getParameter("currentDateday");
		// 日程类型
		String calFlag = request.getParameter("calFlag");
		calFlag = (calFlag != null && !"".equals(calFlag)
				&& !"null".equals(calFlag) && !"undefined".equals(calFlag)) ? calFlag : "leader";
		String limitNum = request.getParameter("limitNum");
		limitNum = (limitNum != null && !"".equals(limitNum) && !"null".equals(limitNum) && !"undefined"
				.equals(limitNum)) ? limitNum : "5";
		Integer.parseInt(limitNum);

		// 获取下一月内容
		String isNext = (request.getParameter("isNext") != null) ? request.getParameter("isNext") : "";// 是否是下个月
		// 获取上一月内容
		String isPrev = (request.getParameter("isPrev") != null) ? request.getParameter("isPrev") : "";// 是否是上一个月

		PortletBD pbd = new PortletBD();

		Calendar calendar2 = Calendar.getInstance();
		SimpleDateFormat sft = new SimpleDateFormat("yyyy-MM-dd");
		String activeFlag = "";
		String dateTmp = "";
		// Navigating sets activeFlag and stores the shifted date in dateTmp, so that exactly that
		// day is marked active in the seven-day output.
		if ("truemonth".equals(isNext) || "truemonth".equals(isPrev))
		{
			calendar2 = getCalBytype(isNext, isPrev, currentDateday);
			Date date2 = new Date();
			date2 = calendar2.getTime();
			currentDateday = sft.format(date2);
			activeFlag = "1";
			dateTmp = currentDateday;
		}
		if ("trueday".equals(isNext) || "trueday".equals(isPrev))
		{
			calendar2 = getCalBytypeday(isNext, isPrev, currentDateday);
			Date date2 = new Date();
			date2 = calendar2.getTime();
			currentDateday = sft.format(date2);
			activeFlag = "1";
			dateTmp = currentDateday;
		}

		Calendar cal = Calendar.getInstance();
		// currentDateday must be present and in yyyy-MM-dd form here; a null or malformed value
		// makes parse throw out of the action.
		cal.setTime(sft.parse(currentDateday));
		int dayWeek = cal.get(Calendar.DAY_OF_WEEK);// 1代表周日~7代表周六
		// A Sunday (1) is moved back to Saturday so it stays in the Monday-based week that ends on
		// it. Without this, the Monday offset below would be +1 and jump to the following week.
		if (1 == dayWeek)
		{
			cal.add(Calendar.DAY_OF_MONTH, -1);
		}
		cal.setFirstDayOfWeek(Calendar.MONDAY);// 设置一周的第一天从星期一开始
		int nowday = cal.get(Calendar.DAY_OF_WEEK);
		// Subtracting today's day-of-week from Monday (2) steps back to that week's Monday. A
		// Wednesday (4) moves -2; a Sunday, already moved to Saturday (7), moves -5, landing six
		// days before the original Sunday.
		cal.add(Calendar.DAY_OF_MONTH, cal.getFirstDayOfWeek() - nowday);
		List<String[]> resultList = new ArrayList<String[]>();
		// Builds seven rows from Monday to Sunday. Each row runs its own getCanlendarList query
		// and sets hasCalFlag to 1 when that day has any event, otherwise 0.
		for (int i = 0; i < 7; i++)
		{
			Date date2 = new Date();
			date2 = cal.getTime();
			String strdata = sft.format(date2);
			String weekStr = pbd.dateToWeek(strdata);
			String day2 = strdata.substring(8, 10);
			// parseInt drops a leading zero, so day "07" is sent as "7".
			String daynum2 = (Integer.parseInt(day2)) + "";
			LeaderEventBD bd = new LeaderEventBD();
			List listInfo = null;
			String hasCalFlag = "0";
			listInfo = bd.getCanlendarList(strdata, userId, orgId, calFlag, new Long(domainId));
			if (listInfo.size() == 0)
			{
				hasCalFlag = "0";
			}
			else if (listInfo.size() > 0)
			{
				hasCalFlag = "1";
			}
			String[] _obj = new String[5];
			_obj[0] = (strdata == null) ? "" : strdata;
			_obj[1] = (weekStr == null) ? "" : weekStr;
			_obj[2] = (daynum2 == null) ? "" : daynum2;
			_obj[3] = (hasCalFlag == null) ? "" : hasCalFlag;
			_obj[4] = "0";
			// activeFlag "1" marks only the navigated-to date; without navigation, every row
			// carries "0".
			if ("1".equals(activeFlag) && dateTmp != null && !"".equals(dateTmp) && dateTmp.equals(strdata))
			{
				_obj[4] = "1";
			}
			resultList.add(_obj);
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}
		String viewSQL = "aaa.date,aaa.weekNum,aaa.dayNum,aaa.hasCalFlag,aaa.activeFlag";
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(viewSQL, resultList);
		json = "{data:" + json + "}";
		this.printResult("success", json);
		return null;
	}
	
	/**
	 * 获取每周的数据
	 * 
	 * @return
	 * @throws Exception
	 */
	public String myEventChangeWeek() throws Exception
	{
		HttpSession session = request.getSession(true);
		// 获取前台传过来的数据
		String domainId = CommonUtils.getSessionDomainId(this.request).toString();
		String userId = session.getAttribute("userId") != null ? session.getAttribute("userId").toString() : "";
		String orgId = session.getAttribute("orgId") != null ? session.getAttribute("orgId").toString() : "";
		session.getAttribute("orgIdString").toString();
		session.getAttribute("ownerGroupIdStr").toString();
		String currentDateday = request.getParameter("currentDateday");
		// 日程类型
		String calFlag = request.getParameter("calFlag");
		calFlag = (calFlag != null && !"".equals(calFlag)
				&& !"null".equals(calFlag) && !"undefined".equals(calFlag)) ? calFlag : "leader";
		String limitNum = request.getParameter("limitNum");
		limitNum = (limitNum != null && !"".equals(limitNum) && !"null".equals(limitNum) && !"undefined"
				.equals(limitNum)) ? limitNum : "5";
		Integer.parseInt(limitNum);

		// 获取下一月内容
		String isNext = (request.getParameter("isNext") != null) ? request.getParameter("isNext") : "";// 是否是下个月
		// 获取上一月内容
		String isPrev = (request.getParameter("isPrev") != null) ? request.getParameter("isPrev") : "";// 是否是上一个月

		PortletBD pbd = new PortletBD();

		Calendar calendar2 = Calendar.getInstance();
		SimpleDateFormat sft = new SimpleDateFormat("yyyy-MM-dd");
		String activeFlag = "";
		String dateTmp = "";
		if ("truemonth".equals(isNext) || "truemonth".equals(isPrev))
		{
			calendar2 = getCalBytype(isNext, isPrev, currentDateday);
			Date date2 = new Date();
			date2 = calendar2.getTime();
			currentDateday = sft.format(date2);
			activeFlag = "1";
			dateTmp = currentDateday;
		}
		if ("trueday".equals(isNext) || "trueday".equals(isPrev))
		{
			calendar2 = getCalBytypeday(isNext, isPrev, currentDateday);
			Date date2 = new Date();
			date2 = calendar2.getTime();
			currentDateday = sft.format(date2);
			activeFlag = "1";
			dateTmp = currentDateday;
		}

		Calendar cal = Calendar.getInstance();
		cal.setTime(sft.parse(currentDateday));
		int dayWeek = cal.get(Calendar.DAY_OF_WEEK);// 1代表周日~7代表周六
		if (1 == dayWeek)
		{
			cal.add(Calendar.DAY_OF_MONTH, -1);
		}
		cal.setFirstDayOfWeek(Calendar.MONDAY);// 设置一周的第一天从星期一开始
		int nowday = cal.get(Calendar.DAY_OF_WEEK);
		cal.add(Calendar.DAY_OF_MONTH, cal.getFirstDayOfWeek() - nowday);
		List<String[]> resultList = new ArrayList<String[]>();
		for (int i = 0; i < 7; i++)
		{
			Date date2 = new Date();
			date2 = cal.getTime();
			String strdata = sft.format(date2);
			String weekStr = pbd.dateToWeek(strdata);
			String day2 = strdata.substring(8, 10);
			String daynum2 = (Integer.parseInt(day2)) + "";
			LeaderEventBD bd = new LeaderEventBD();
			List listInfo = null;
			String hasCalFlag = "0";
			// Same week layout as leaderChangeWeek, but the flag passed is always "my", so the
			// calFlag read above does not affect the result.
			listInfo = bd.getCanlendarList(strdata, userId, orgId, "my", new Long(domainId));
			if (listInfo.size() == 0)
			{
				hasCalFlag = "0";
			}
			else if (listInfo.size() > 0)
			{
				hasCalFlag = "1";
			}
			String[] _obj = new String[5];
			_obj[0] = (strdata == null) ? "" : strdata;
			_obj[1] = (weekStr == null) ? "" : weekStr;
			_obj[2] = (daynum2 == null) ? "" : daynum2;
			_obj[3] = (hasCalFlag == null) ? "" : hasCalFlag;
			_obj[4] = "0";
			if ("1".equals(activeFlag) && dateTmp != null && !"".equals(dateTmp) && dateTmp.equals(strdata))
			{
				_obj[4] = "1";
			}
			resultList.add(_obj);
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}
		String viewSQL = "aaa.date,aaa.weekNum,aaa.dayNum,aaa.hasCalFlag,aaa.activeFlag";
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(viewSQL, resultList);
		json = "{data:" + json + "}";
		this.printResult("success", json);
		return null;
	}
	
	/**
	 * 我的日程列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public String myCanlendarList() throws Exception
	{
		HttpSession session = request.getSession(true);
		// 获取前台传过来的数据
		String domainId = CommonUtils.getSessionDomainId(this.request).toString();
		String userId = session.getAttribute("userId") != null ? session.getAttribute("userId").toString() : "";
		String orgId = session.getAttribute("orgId") != null ? session.getAttribute("orgId").toString() : "";

		String currentDateday = request.getParameter("currentDateday");

		String limitNum = request.getParameter("limitNum");
		limitNum = (limitNum != null && !"".equals(limitNum) && !"null".equals(limitNum) && !"undefined"
				.equals(limitNum)) ? limitNum : "5";
		int cNum = Integer.parseInt(limitNum);
		// 获取下一月内容
		String isNext = (request.getParameter("isNext") != null) ? request.getParameter("isNext") : "";// 是否是下个月
		// 获取上一月内容
		String isPrev = (request.getParameter("isPrev") != null) ? request.getParameter("isPrev") : "";// 是否是上一个月

		Calendar calendar2 = Calendar.getInstance();
		SimpleDateFormat sft = new SimpleDateFormat("yyyy-MM-dd");
		if ("truemonth".equals(isNext) || "truemonth".equals(isPrev))
		{
			calendar2 = getCalBytype(isNext, isPrev, currentDateday);
			Date date2 = new Date();
			date2 = calendar2.getTime();
			currentDateday = sft.format(date2);
		}
		if ("trueday".equals(isNext) || "trueday".equals(isPrev))
		{
			calendar2 = getCalBytypeday(isNext, isPrev, currentDateday);
			Date date2 = new Date();
			date2 = calendar2.getTime();
			currentDateday = sft.format(date2);
		}
		EventBD eventBD = new EventBD();
		// Asks EventBD for the user's events in "day" mode for the resolved date. Each row is an
		// object array read by position below.
		List<Object[]> list = eventBD.getMyEventList("day", currentDateday, userId, Long.parseLong(domainId));
		String viewSQL = "eventId,eventTitle,workContent,eventBeginTime,eventEchoMode,eventFlag,echoEndTime";
		Object[] obj = null;
		String[] _obj = null;
		List<String[]> resultList = new ArrayList<String[]>();
		if (list != null && list.size() > 0)
		{
			for (int i = 0; i < list.size() && i < cNum; i++)
			{
				obj = list.get(i);
				// Slot 3 holds the start time: "0" is shown as 全天, and any other value is
				// formatted by millins2Str.
				String eventBeginTime = obj[3].toString();
				
				String eventId = obj[0].toString();
				String eventTitle = obj[1] != null ? obj[1].toString() : "";
				String eventContent = obj[2] != null ? obj[2].toString() : "";
				_obj = new String[7];
				_obj[0] = eventId;
				_obj[1] = eventTitle;
				_obj[2] = eventContent;
				_obj[3] = "0".equals(eventBeginTime) ? "全天" : millins2Str(eventBeginTime);
				_obj[4] = obj[4] == null ? "" : obj[4].toString();
				// Slots 5 and 6 must be non-null, since toString is called on them directly; slot
				// 4 falls back to "".
				_obj[5] = obj[5].toString();
				_obj[6] = obj[6].toString();
				resultList.add(_obj);
				logger.debug(">>>>我的日程娶到的数据:" + Arrays.toString(_obj));
			}
		}

		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(viewSQL, resultList, "eventId", "Event");
		json = "{data:" + json + "}";
		this.printResult("success", json);
		return null;
	}
	
	/**
	 * Treats the number as seconds since midnight. 34200 gives 9 hours, and (34200 - 32400) / 60
	 * gives 30 minutes, printed as "09:30"; values under ten get a leading zero.
	 */
	private String millins2Str(String millins) {
		String result = "";
		int mills = Integer.parseInt(millins);
		
		int hours = mills/3600;
		int minutes = (mills-hours*3600)/60;
		
		result = (hours >= 10 ? hours : ("0"+hours)) +":"+(minutes >= 10 ? minutes : ("0"+minutes));
		return result;
	}
}
