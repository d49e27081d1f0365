/*
 * Serves the web requests for syxx records: paged JSON lists of the records the current user may
 * see, loading one record for editing or read-only display, saving, removing, and copying
 * attachments from another server. The search fields, op and syxxPO are shared state that the
 * action methods read alongside raw request parameters. list and commentList only prepare page
 * attributes, while list2 and commentList2 build Hibernate query fragments, run them through Page
 * and print the rows as JSON. load calls download when a record's attachments sit on a different
 * host. Most methods read userId and other keys from the session, so a populated session is
 * required.
 */
package com.cytenia.ezoffice.infosend.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.UploadFile;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.customForm.WorkFlowUploadFile;
import com.cytenia.ezoffice.infosend.bd.JfbzBD;
import com.cytenia.ezoffice.infosend.bd.SyxxBD;
import com.cytenia.ezoffice.infosend.bd.WdxxBD;
import com.cytenia.ezoffice.infosend.po.SyxxPO;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.common.util.NewFtpClient;
import com.cytenia.org.common.util.SysSetupReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * Field values stay for the life of the instance and are read by several methods, e.g. searchFBRQ1
 * by load, list2 and commentList2.
 */
public class SyxxAction extends BaseActionSupport
{
	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(SyxxAction.class.getName());

	/**
	 * save dereferences it without a null check, so it must be set before save runs; load replaces
	 * it with the record read from SyxxBD.
	 */
	private SyxxPO syxxPO;

	private String xxid;

	/**
	 * list2 and commentList2 bind it as %value% in a LIKE on po.bt, while load reads the request
	 * parameter of the same name instead.
	 */
	private String searchBT;

	/**
	 * Matched the same way as searchBT, against po.bsdw.
	 */
	private String searchBSDW;

	/**
	 * When set, the query also joins XxcyPO cy and JfbzPO jf and requires jf.jfid to equal this
	 * value exactly.
	 */
	private String searchCYQK;

	/**
	 * Exact match on po.xxshzt; empty or null adds no condition.
	 */
	private String searchxxshzt;

	/**
	 * Exact match on po.xxfl; empty or null adds no condition.
	 */
	private String searchXXFL;

	private String searchFBRQ;

	/**
	 * Lower bound on po.fbrq given as yyyy-MM-dd; a value D becomes "D 00:00:00", so the whole
	 * start day is included.
	 */
	private String searchFBRQ1;

	/**
	 * Upper bound on po.fbrq; a value D becomes "D 23:59:59", so the whole end day is included.
	 */
	private String searchFBRQ2;

	private String action;

	/**
	 * "syxx" makes list add the jfbz list, "zxxx" switches list, list2 and load to one-day
	 * browsing with prevDay and nextDay, and "commentlist" makes load use the comment join. load
	 * turns null into the empty string, but list and list2 call op.equals directly, so op must be
	 * set before they run.
	 */
	private String op;

	/**
	 * save overwrites it from the syxxPO.shr request parameter, the empty string when absent,
	 * before copying it onto syxxPO.
	 */
	private String shr;

	public static final String MODULE_CODE = "SyxxAction";

	/**
	 * Returns nomoduleright when the infosend module right is off; otherwise puts every jfbz entry
	 * and op on the request and returns the commentList view name.
	 */
	public String commentList() throws Exception
	{
		if (!WhirCoreModuleManager.getModuleRight("infosend"))
		{
			return "nomoduleright";
		}
		JfbzBD jfbz = new JfbzBD();
		request.setAttribute("jfbzList", jfbz.getAllJfbz());
		request.setAttribute("op", op);
		return "commentList";
	}

	/**
	 * Returns null rather than a view name and sends one page of rows as JSON through printResult.
	 * A row matches when po.bszdwid contains the dwid of a DwPO whose yhid holds the user, or
	 * po.bsrid is the user, and it has at least one SyxxCommentPO; distinct drops the duplicates
	 * these joins produce.
	 */
	public String commentList2() throws Exception
	{
		HttpSession session = request.getSession(true);
		// A session without userId throws NullPointerException here.
		String userId = session.getAttribute("userId").toString();
		SystemCommon.getDatabaseType();
		request.setAttribute("op", op);
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		int currentPage = 0;
		// startPage goes to Page unchanged; a non-numeric value throws NumberFormatException out
		// of the method.
		if (request.getParameter("startPage") != null)
		{
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// Column order matters: the loop below overwrites index 3 (fbrq) with text and index 4
		// (bszdwmc) with the cyqk value, and arr names the six positions.
		String viewSQL = "  distinct po.xxid, po.bt, po.bsdw, po.fbrq,po.bszdwmc,po.xxshzt ";
		String fromSQL = "com.cytenia.ezoffice.infosend.po.SyxxPO po,com.cytenia.ezoffice.infosend.po.DwPO dwpo,com.cytenia.ezoffice.infosend.po.SyxxCommentPO c ";
		// The $ delimiters keep user ids from matching partially, e.g. user 12 matches a yhid
		// containing $12$ but not one containing only $112$.
		String whereSQL = "where ((po.bszdwid like ezoffice.fn_linkchar('%', ezoffice.fn_linkchar(dwpo.dwid,'%')) and dwpo.yhid like '%$" + userId
				+ "$%' ) or po.bsrid=" + userId + ") and po.xxid=c.xxid ";

		// Each key put here must match a :name added to whereSQL, because Page binds them through
		// setVarMap.
		Map varMap = new HashMap();
		if (searchBT != null && !"".equals(searchBT))
		{
			whereSQL = whereSQL + " and po.bt like :searchBT ";
			varMap.put("searchBT", "%" + searchBT + "%");
		}
		if (searchBSDW != null && !searchBSDW.equals(""))
		{
			whereSQL = whereSQL + " and po.bsdw like :searchBSDW ";
			varMap.put("searchBSDW", "%" + searchBSDW + "%");
		}
		if (searchCYQK != null && !searchCYQK.equals(""))
		{
			// The jf alias exists only because the same searchCYQK test adds XxcyPO and JfbzPO to
			// fromSQL further down.
			whereSQL = whereSQL + " and jf.jfid=:searchCYQK ";
			varMap.put("searchCYQK", searchCYQK);
		}
		if (searchFBRQ1 != null && !searchFBRQ1.equals(""))
		{
			// The start bound is built as text and converted by EZOFFICE.FN_STRTODATE in the
			// database.
			String start = searchFBRQ1 + " 00:00:00";
			whereSQL = whereSQL + " and po.fbrq  >= EZOFFICE.FN_STRTODATE(:start,'') ";
			varMap.put("start", start);
		}
		if (searchFBRQ2 != null && !searchFBRQ2.equals(""))
		{
			String end = searchFBRQ2 + " 23:59:59";
			whereSQL = whereSQL + " and po.fbrq <= EZOFFICE.FN_STRTODATE(:end,'')  ";
			varMap.put("end", end);
		}
		if (searchxxshzt != null && !searchxxshzt.equals(""))
		{
			whereSQL = whereSQL + " and po.xxshzt =:searchxxshzt ";
			varMap.put("searchxxshzt", searchxxshzt);
		}
		if (searchXXFL != null && !searchXXFL.equals(""))
		{
			whereSQL = whereSQL + " and po.xxfl=:searchXXFL ";
			varMap.put("searchXXFL", searchXXFL);
		}
		// Records with sczt null or 0 are kept; any other value hides them.
		whereSQL = whereSQL + " and (po.sczt is null or po.sczt=0) ";

		if (searchCYQK != null && !searchCYQK.equals(""))
		{
			fromSQL += ",com.cytenia.ezoffice.infosend.po.XxcyPO cy,com.cytenia.ezoffice.infosend.po.JfbzPO jf";
			whereSQL += " and po.xxid= cy.xxid and cy.jfid=jf.jfid ";
		}

		String order = " order by  po.xxid desc";
		// only a plain column name and a sort direction may reach the query
		if (orderByFieldName != null && !"".equals(orderByFieldName) && orderByFieldName.matches("\\w+"))
		{
			if (!orderByType.matches("(?i)asc|desc"))
			{
				orderByType = "";
			}
			order = " order by po." + orderByFieldName + " " + orderByType;
		}
		// pageCount and recordCount are read from this same Page after getResultList, so all three
		// reflect one set of fragments.
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Each row is an Object[] in viewSQL order; an empty or null result skips the loop and
		// prints an empty data array.
		if (list != null && list.size() != 0)
		{
			SyxxBD syxx = new SyxxBD();
			Object[] resultObj = null;
			for (int j = 0; j < list.size(); j++)
			{
				resultObj = null;
				resultObj = (Object[]) list.get(j);
				// The cast and format assume fbrq is present; a null date makes format throw.
				resultObj[3] = sf.format((Date) resultObj[3]);
				// One SyxxBD call per row fills the cyqk value, so a page of 20 rows makes 20
				// extra calls.
				String cyqk = syxx.getCyqkByXxid(resultObj[0].toString());
				resultObj[4] = cyqk;
				// The array was changed in place, so removing and re-adding it at j leaves the
				// list size and order as they were.
				list.remove(j);
				list.add(j, resultObj);
			}
		}
		request.setAttribute("pageList", list);
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		// Names pair with row positions, so slot 4 is written to JSON as cyqk although the query
		// selected bszdwmc there.
		String[] arr = new String[] { "xxid", "bt", "bsdw", "fbrq", "cyqk", "xxshzt" };
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list, "xxid", "SyxxAction");
		// The wrapper is assembled as text with unquoted keys, e.g.
		// {pager:{pageCount:3,recordCount:25},data:[...]}.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
		printResult("success", json);
		return null;
	}

	/**
	 * Deletes the record named by the xxid request parameter, logs the operation with type 3 and
	 * prints success. An empty or missing xxid skips the delete but still logs and prints success.
	 */
	public String remove() throws Exception
	{
		HttpSession session = request.getSession(true);
		// date and endDate bracket the delete and are both passed to the log.
		Date date = new Date();
		String userId = session.getAttribute("userId").toString();
		// userName, orgName, domainId and userIP must all be in the session; a missing one throws
		// NullPointerException before or during logging.
		String userName = session.getAttribute("userName").toString();
		String userOrgName = session.getAttribute("orgName").toString();
		String domainId = session.getAttribute("domainId").toString();
		LogBD logBD = new LogBD();
		String XXID = request.getParameter("xxid");
		int result = 0;

		if (XXID != null && !XXID.equals(""))
		{
			SyxxBD syxx = new SyxxBD();
			syxx.remove(XXID);
		}
		Date endDate = new Date();
		logBD.log(userId, userName, userOrgName, "oa_infosend_syxx", "\u4fe1\u606f\u62a5\u9001-\u6240\u6709\u4fe1\u606f", date, endDate, "3",
				"\u4fe1\u606f\u62a5\u9001-\u6240\u6709\u4fe1\u606f-\u5220\u9664", session.getAttribute("userIP").toString(), domainId);

		if (result != -1)
		{
			printResult("success");

		}
		return null;
	}

	/**
	 * Takes shr and fbrq from request parameters onto syxxPO, then calls SyxxBD.zf when the zf
	 * parameter equals "zf" and SyxxBD.save otherwise, logs with type 2 and prints success.
	 */
	public String save() throws Exception
	{

		HttpSession session = request.getSession(true);
		Date date = new Date();
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String userOrgName = session.getAttribute("orgName").toString();
		String domainId = session.getAttribute("domainId").toString();
		LogBD logBD = new LogBD();
		// The xxid parameter is only echoed back on the request; syxxPO is not given this value
		// here.
		String xxid = request.getParameter("xxid");
		request.setAttribute("xxid", xxid);
		String zf = request.getParameter("zf") == null ? "" : request.getParameter("zf");
		shr = request.getParameter("syxxPO.shr") == null ? "" : request.getParameter("syxxPO.shr");
		syxxPO.setShr(shr);
		// fbrq must be yyyy-MM-dd HH:mm:ss; a missing parameter becomes the empty string, which
		// parse rejects with ParseException, so nothing is stored without a valid fbrq.
		String fbrq = request.getParameter("fbrq") == null ? "" : request.getParameter("fbrq");
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		syxxPO.setFbrq(sf.parse(fbrq));

		SyxxBD syxx = new SyxxBD();
		if (zf.equals("zf"))
		{
			syxx.zf(syxxPO);
		}
		else
		{
			syxx.save(syxxPO);
		}

		if (zf.equals("zf"))
		{

		}
		Date endDate = new Date();
		logBD.log(userId, userName, userOrgName, "oa_infosend_syxx", "\u4fe1\u606f\u62a5\u9001-\u6240\u6709\u4fe1\u606f", date, endDate, "2",
				"\u4fe1\u606f\u62a5\u9001-\u6240\u6709\u4fe1\u606f-\u4fee\u6539", session.getAttribute("userIP").toString(), domainId);
		printResult("success");
		return null;
	}

	/**
	 * Returns add with the loaded record in syxxPO, or view when readonly=1. The read-only path
	 * also moves xxshzt from 0 to 1, converts line breaks for HTML and stores nextOrPreIds, the
	 * ids matching the same filters and order as the list pages.
	 */
	public String load() throws Exception
	{
		if (!WhirCoreModuleManager.getModuleRight("infosend"))
		{
			return "nomoduleright";
		}
		request.setCharacterEncoding("UTF-8");
		String tag = "add";
		HttpSession session = request.getSession(true);
		String userId = session.getAttribute("userId").toString();
		// host:port of this request, compared with the record's bsdwserver to tell whether its
		// attachments live elsewhere.
		String localAddr = request.getServerName() + ":" + request.getServerPort();
		String xxid = request.getParameter("xxid");
		request.setAttribute("xxid", xxid);
		SyxxBD syxx = new SyxxBD();
		syxxPO = syxx.load(xxid);
		if (op == null)
		{
			op = "";
		}
		String FJNAME = syxxPO.getFjname();
		String FJSAVENAME = syxxPO.getFjsavename();
		// The copy runs only when fjname is non-empty and not "null" in any case and bsdwserver
		// differs from localAddr; a null bsdwserver throws here.
		if (FJNAME != null && !FJNAME.equals("") && !FJNAME.equalsIgnoreCase("null"))
		{
			if (!(syxxPO.getBsdwserver()).equals(localAddr))
			{
				// fjsavename may hold several comma-separated names; download splits them.
				download(syxxPO.getFjRemoteAddress(), FJSAVENAME, request);
			}
		}
		// Commas become | in both name lists; this check compares "null" case-sensitively, unlike
		// the one above.
		if (FJNAME != null && !FJNAME.equals("") && !FJNAME.equals("null"))
		{
			FJNAME = FJNAME.replace(",", "|");
			FJSAVENAME = FJSAVENAME.replace(",", "|");
			syxxPO.setFjname(FJNAME);
			syxxPO.setFjsavename(FJSAVENAME);
		}
		String read = request.getParameter("readonly");
		if (read != null && read.equals("1"))
		{
			// Only state "0" is changed; a null xxshzt throws here.
			if (syxxPO.getXxshzt().equals("0"))
			{
				syxx.setXXSHZT(xxid, "1");
			}

			if (syxxPO.getZw() != null && !syxxPO.getZw().equals(""))
			{
				// "a\nb" becomes "a\r\nb" and then "a<br>b"; an existing "a\r\nb" becomes
				// "a\r\r\nb" and then "a\r<br>b".
				String zw = syxxPO.getZw().replaceAll("\n", "\r\n");
				zw = zw.replaceAll("\r\n", "<br>");
				syxxPO.setZw(zw);
			}

			// request values are written into the query as literals, so single quotes are doubled
			String where = "";
			// commentlist adds the bsrid alternative and the comment join so the ids match
			// commentList2; other modes use the list2 condition.
			if (op.equals("commentlist"))
			{
				where = "where ((po.bszdwid like ezoffice.fn_linkchar('%', ezoffice.fn_linkchar(dwpo.dwid,'%')) and dwpo.yhid like '%$" + userId + "$%' ) or po.bsrid="+userId+") and po.xxid=c.xxid ";
			}
			else
			{
				where = "where po.bszdwid like ezoffice.fn_linkchar('%', ezoffice.fn_linkchar(dwpo.dwid,'%')) and dwpo.yhid like '%$" + userId + "$%' ";
			}
			if (request.getParameter("searchBT") != null && !request.getParameter("searchBT").equals(""))
			{
				where += " and po.bt like '%" + request.getParameter("searchBT").replace("'", "''") + "%' ";
			}
			if (request.getParameter("searchBSDW") != null && !request.getParameter("searchBSDW").equals(""))
			{
				where += " and po.bsdw like '%" + request.getParameter("searchBSDW").replace("'", "''") + "%' ";
			}
			// The jf alias this needs is added to fromSql by the searchCYQK test further down.
			if (request.getParameter("searchCYQK") != null && !request.getParameter("searchCYQK").equals(""))
			{
				where += " and jf.jfid = '" + request.getParameter("searchCYQK").replace("'", "''") + "' ";
			}
			String databaseType = SystemCommon.getDatabaseType();
			// Explicit bounds win; without them exactly one day is covered, the current date or
			// the today parameter.
			if (op.equals("zxxx"))
			{
				Calendar now = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				if ((searchFBRQ1 != null && !searchFBRQ1.equals("")) || (searchFBRQ2 != null && !searchFBRQ2.equals("")))
				{
					if (searchFBRQ1 != null && !searchFBRQ1.equals(""))
					{
						String start = searchFBRQ1.replace("'", "''") + " 00:00:00";
						where = where + " and po.fbrq  >= EZOFFICE.FN_STRTODATE('" + start + "','') ";
					}
					if (searchFBRQ2 != null && !searchFBRQ2.equals(""))
					{
						String end = searchFBRQ2.replace("'", "''") + " 23:59:59";
						where = where + " and po.fbrq <= EZOFFICE.FN_STRTODATE('" + end + "','')  ";
					}
				}
				else
				{

					String date = sdf.format(new Date());
					String start = date + " 00:00:00";
					String end = date + " 23:59:59";
					// An unparsable today still sets the query bounds from its raw text, but now
					// stays at the current date for prevDay and nextDay.
					if (request.getParameter("today") != null && !request.getParameter("today").equals(""))
					{
						String today = request.getParameter("today");
						start = today.replace("'", "''") + " 00:00:00";
						end = today.replace("'", "''") + " 23:59:59";
						try
						{
							now.setTime(sdf.parse(today));
						}
						catch (ParseException ex)
						{
						}
					}
					// When the database type text contains "mysql" the bounds are plain text
					// literals compared with between; otherwise EZOFFICE.FN_STRTODATE converts
					// them.
					if (databaseType.indexOf("mysql") >= 0)
					{
						where += " and po.fbrq between '" + start + "' and '" + end + "' ";
					}
					else
					{
						where = where + " and po.fbrq >= EZOFFICE.FN_STRTODATE('" + start + "','') ";
						where = where + " and po.fbrq <= EZOFFICE.FN_STRTODATE('" + end + "','')  ";
					}
				}
				// Going back one day and then forward two gives the day before and after the shown
				// day D, i.e. D-1 and D+1, with Calendar handling month and year rollover.
				now.add(Calendar.DAY_OF_MONTH, -1);
				request.setAttribute("prevDay", sdf.format(now.getTime()));
				now.add(Calendar.DAY_OF_MONTH, 2);
				request.setAttribute("nextDay", sdf.format(now.getTime()));
			}
			else if ((searchFBRQ1 != null && !searchFBRQ1.equals("")) || (searchFBRQ2 != null && !searchFBRQ2.equals("")))
			{
			    if (searchFBRQ1 != null && !searchFBRQ1.equals(""))
                {
                    String start = searchFBRQ1.replace("'", "''") + " 00:00:00";
                    where = where + " and po.fbrq  >= EZOFFICE.FN_STRTODATE('" + start + "','') ";
                }
                if (searchFBRQ2 != null && !searchFBRQ2.equals(""))
                {
                    String end = searchFBRQ2.replace("'", "''") + " 23:59:59";
                    where = where + " and po.fbrq <= EZOFFICE.FN_STRTODATE('" + end + "','')  ";
                }
			}
			if (request.getParameter("searchxxshzt") != null && !request.getParameter("searchxxshzt").equals(""))
			{
				where += " and po.xxshzt = '" + request.getParameter("searchxxshzt").toString().replace("'", "''") + "'";
			}
			if (request.getParameter("searchXXFL") != null && !request.getParameter("searchXXFL").equals(""))
			{
				where += " and po.xxfl = '" + request.getParameter("searchXXFL").toString().replace("'", "''") + "'";
			}
			where += " and (po.sczt is null or po.sczt=0) ";
			String fromSql = "";
			if (op.equals("commentlist"))
			{
				fromSql = "com.cytenia.ezoffice.infosend.po.SyxxPO po,com.cytenia.ezoffice.infosend.po.DwPO dwpo,com.cytenia.ezoffice.infosend.po.SyxxCommentPO c ";
			}
			else
			{
				fromSql = "com.cytenia.ezoffice.infosend.po.SyxxPO po, com.cytenia.ezoffice.infosend.po.DwPO dwpo";
			}
		       if (request.getParameter("searchCYQK") != null && !request.getParameter("searchCYQK").equals("")) 
	            {
	                fromSql = fromSql + ",com.cytenia.ezoffice.infosend.po.XxcyPO cy,com.cytenia.ezoffice.infosend.po.JfbzPO jf";
	                where = where + " and po.xxid= cy.xxid and cy.jfid=jf.jfid ";
	            }
			// Same rules as the sort in commentList2, but the order clause is appended to where
			// because the whole query is one string.
			String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
			String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";

			String order = " order by  po.xxid desc";
			// only a plain column name and a sort direction may reach the query
			if (orderByFieldName != null && !"".equals(orderByFieldName) && orderByFieldName.matches("\\w+"))
			{
				if (!orderByType.matches("(?i)asc|desc"))
				{
					orderByType = "";
				}
				order = " order by po." + orderByFieldName + " " + orderByType;
			}
			where += order;
			// The text carries no named parameters, so every filter above is written into it as a
			// literal before getHql runs it.
			String sql = " select distinct po.xxid from " + fromSql + " " + where;
			WdxxBD wdxx = new WdxxBD();
			List nextOrPreIds = wdxx.getHql(sql);
			request.setAttribute("nextOrPreIds", nextOrPreIds);
			tag = "view";
		}

		return tag;

	}

	/**
	 * Copies each attachment from server plus name into upload/infosend/<folder>/ under the web
	 * root, records its size through UploadFile, and when a sysMap setting equals "0" also uploads
	 * it over FTP. Every exception is caught and printed, so one failure stops the remaining files
	 * but never reaches load.
	 */
	public void download(String server, String fjName, HttpServletRequest httpServletRequest)
	{

		HttpSession session = request.getSession(true);
		String domainId = (session.getAttribute("domainId") != null) ? session.getAttribute("domainId").toString() : "0";
		String fjNames[] = null;
		try
		{
			// indexOf above 0 means a comma after the first character; a string starting with a
			// comma is kept as one name.
			if (fjName.indexOf(",") > 0)
			{
				fjNames = fjName.split(",");
			}
			else
			{
				fjNames = new String[1];
				fjNames[0] = fjName;
			}
			// domainId is read again without the "0" fallback; if it is missing this throws, the
			// catch below takes it and no file is copied.
			Map sysMap = SysSetupReader.getInstance().getSysSetupMap(session.getAttribute("domainId").toString());
			String fjsaveaddress = request.getRealPath("") + "/upload/infosend/";
			if (sysMap != null && sysMap.get("\u9644\u4ef6\u4e0a\u4f20") != null && sysMap.get("\u9644\u4ef6\u4e0a\u4f20").toString().equals("0"))
			{
			}
			// The folder is the first six characters of the first name, e.g. abcdef1.doc goes to
			// .../upload/infosend/abcdef/; a first name shorter than six characters throws and is
			// caught below.
			fjsaveaddress += fjNames[0].substring(0, 6) + "/";
			logger.debug("++++fjsaveaddress\uff1a" + fjsaveaddress);
			logger.debug("++++server\uff1a" + server);
			File file = new File(fjsaveaddress);
			if (!file.exists())
			{
				file.mkdirs();
			}

			for (int i = 0; i < fjNames.length; i++)
			{
				URL remoteUrl = null;
				try
				{
					// The URL is the server text directly followed by the name, so server must end
					// with a separator, e.g. a value ending in / followed by x.doc.
					remoteUrl = new URL(server + fjNames[i]);
				}
				catch (Exception e)
				{
					logger.debug("++++infosend error:");
				}

				File localFile = new File(fjsaveaddress + fjNames[i]);

				// Opening the stream creates or truncates the local file before anything is read
				// from the remote host.
				FileOutputStream fos = new FileOutputStream(localFile);

				HttpURLConnection cnx = (HttpURLConnection) remoteUrl.openConnection();

				InputStream instream = cnx.getInputStream();

				long len = 0;
				IOUtils.copy(instream, fos);

				IOUtils.closeQuietly(instream);
				IOUtils.closeQuietly(fos);

				// The length is read after fos is closed so the full written size counts; the int
				// cast wraps for files above Integer.MAX_VALUE bytes.
				len = localFile.length();
				UploadFile upFile = new UploadFile();
				upFile.setFileSize(fjNames[i], (int) len, "infosend", request, false);
				if (sysMap != null && sysMap.get("\u9644\u4ef6\u4e0a\u4f20") != null && sysMap.get("\u9644\u4ef6\u4e0a\u4f20").toString().equals("0"))
				{
					// The FTP target comes from ConfigReader.getUploadMap for the client address
					// and domain, and the file goes into infosend/<folder> with the same folder
					// name as the local copy.
					Map ftpMap = ConfigReader.getUploadMap(request.getRemoteAddr(), domainId);
					WorkFlowUploadFile.buildList("infosend", fjNames[0].substring(0, 6), ftpMap.get("server").toString(), ftpMap
							.get("user").toString(), ftpMap.get("oriPass") + "<FTP_PASSWORD_SUFFIX>");
					NewFtpClient ftpClient = new NewFtpClient(ftpMap.get("server").toString(), ftpMap.get("port").toString(), ftpMap
							.get("user").toString(), ftpMap.get("oriPass") + "<FTP_PASSWORD_SUFFIX>", fjsaveaddress + fjNames[i], fjNames[i], "infosend"
							+ "/" + fjNames[0].substring(0, 6));
					ftpClient.upload2();
				}

				instream.close();

				fos.close();
				cnx.disconnect();
				fos = null;
				cnx = null;
				instream = null;
				System.out.println("++++\u4fe1\u606f\u62a5\u9001\u4e0a\u4f20\u9644\u4ef6\u7ed3\u675f:");
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	   /**
	    * Prepares only page attributes and runs no query: the jfbz list when op is syxx, and
	    * prevDay and nextDay around the today parameter or the current date when op is zxxx.
	    */
	   public String list() throws Exception
	    {
		    if (!WhirCoreModuleManager.getModuleRight("infosend")) {
		         return "nomoduleright";
		    } 
		    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		    if (op.equals("syxx")) {
		         JfbzBD jfbz = new JfbzBD();
		         request.setAttribute("jfbzList", jfbz.getAllJfbz());
		    } 
		    request.setAttribute("op", op);
		    if (op.equals("zxxx")) {
                Calendar now = Calendar.getInstance();
                if (request.getParameter("today") != null && !request.getParameter("today").equals("")) {
                    String today = request.getParameter("today");
                    try
                    {
                        // An unparsable today leaves now at the current date.
                        now.setTime(sdf.parse(today));
                    } catch (ParseException ex)
                    {
                    }
                }
                now.add(Calendar.DAY_OF_MONTH, -1);
                request.setAttribute("prevDay", sdf.format(now.getTime()));
                now.add(Calendar.DAY_OF_MONTH, 2);
                request.setAttribute("nextDay", sdf.format(now.getTime()));
            }
		    return "list";
	    }

	    /**
	     * Builds the same JSON page as commentList2, but only for records of units whose yhid
	     * holds the user, without the bsrid alternative or comment join. With export=export it
	     * loads every match and returns the export view name instead of printing.
	     */
	    public String list2() throws Exception
	    {
	            HttpSession session = request.getSession(true);
	            SystemCommon.getDatabaseType();
	            request.setAttribute("op", op);
	            String export = request.getParameter("export") == null ? "" : request.getParameter("export");
	            request.setAttribute("export", export);
	            int pageSize = CommonUtils.getUserPageSize(request);
	            if(export.equals("export")){
	            // 99999999 rows per page puts every match on the single requested page, and
	            // pageList is on the request before export returns.
	            pageSize = 99999999;
	        }
	            String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
	            String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
	            int currentPage = 0;
	            if (request.getParameter("startPage") != null)
	            {
	                    currentPage = Integer.parseInt(request.getParameter("startPage"));
	            }
	            String viewSQL = "  distinct po.xxid, po.bt, po.bsdw, po.fbrq,po.bszdwmc,po.xxshzt ";
	            String fromSQL = "com.cytenia.ezoffice.infosend.po.SyxxPO po, com.cytenia.ezoffice.infosend.po.DwPO dwpo";
	            // userId is concatenated from the raw attribute, so a missing one becomes the text
	            // "null" here instead of throwing.
	            String whereSQL = "where po.bszdwid like  ezoffice.fn_linkchar('%', ezoffice.fn_linkchar(dwpo.dwid,'%')) and dwpo.yhid like '%$" + session.getAttribute("userId")  + "$%' ";
	            Map varMap = new HashMap();
	            if (searchBT != null && !"".equals(searchBT))
	            {
	                    whereSQL = whereSQL + " and po.bt like :searchBT ";
	                    varMap.put("searchBT", "%" + searchBT + "%");
	            }
	            if (searchBSDW != null && !searchBSDW.equals(""))
	            {
	                    whereSQL = whereSQL + " and po.bsdw like :searchBSDW ";
	                    varMap.put("searchBSDW", "%" + searchBSDW + "%");
	            }
	            if (searchCYQK != null && !searchCYQK.equals(""))
	            {
	                    whereSQL = whereSQL + " and jf.jfid=:searchCYQK ";
	                    varMap.put("searchCYQK", searchCYQK);
	            }
	            
	            // In zxxx mode explicit bounds win; otherwise the day comes from today or the
	            // current date, as in load.
	            if (op.equals("zxxx"))
	            {
	                    Calendar now = Calendar.getInstance();
	                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	                    if ((searchFBRQ1 != null && !searchFBRQ1.equals("")) || (searchFBRQ2 != null && !searchFBRQ2.equals("")))
	                    {
	                            if (searchFBRQ1 != null && !searchFBRQ1.equals(""))
	                            {
	                                    String start = searchFBRQ1 + " 00:00:00";
	                                    whereSQL = whereSQL + " and po.fbrq  >= EZOFFICE.FN_STRTODATE(:start,'') ";
	                                    varMap.put("start", start);
	                            }
	                            if (searchFBRQ2 != null && !searchFBRQ2.equals(""))
	                            {
	                                    String end = searchFBRQ2 + " 23:59:59";
	                                    whereSQL = whereSQL + " and po.fbrq <= EZOFFICE.FN_STRTODATE(:end,'')  ";
	                                    varMap.put("end", end);
	                            }
	                    }
	                    else
	                    {

	                            String date = sdf.format(new Date());
	                            String start = date + " 00:00:00";
	                            String end = date + " 23:59:59";
	                            if (request.getParameter("today") != null && !request.getParameter("today").equals(""))
	                            {
	                                    String today = request.getParameter("today");
	                                    start = today + " 00:00:00";
	                                    end = today + " 23:59:59";
	                                    try
	                                    {
	                                            now.setTime(sdf.parse(today));
	                                    }
	                                    catch (ParseException ex)
	                                    {
	                                    }
	                            }
	                            // Both :start and :end are bound, so without explicit dates the
	                            // list covers exactly one day from 00:00:00 to 23:59:59.
	                            whereSQL = whereSQL + " and po.fbrq  >= EZOFFICE.FN_STRTODATE(:start,'') ";
	                            varMap.put("start", start);
	                            whereSQL = whereSQL + " and po.fbrq <= EZOFFICE.FN_STRTODATE(:end,'')  ";
	                            varMap.put("end", end);
	                    }
	                    now.add(Calendar.DAY_OF_MONTH, -1);
	                    request.setAttribute("prevDay", sdf.format(now.getTime()));
	                    now.add(Calendar.DAY_OF_MONTH, 2);
	                    request.setAttribute("nextDay", sdf.format(now.getTime()));
	            }
	            else
	            {
	                    // Outside zxxx each bound is added only when given, so no dates means no
	                    // date condition.
	                    if (searchFBRQ1 != null && !searchFBRQ1.equals(""))
	                    {
	                            String start = searchFBRQ1 + " 00:00:00";
	                            whereSQL = whereSQL + " and po.fbrq  >= EZOFFICE.FN_STRTODATE(:start,'') ";
	                            varMap.put("start", start);
	                    }
	                    if (searchFBRQ2 != null && !searchFBRQ2.equals(""))
	                    {
	                            String end = searchFBRQ2 + " 23:59:59";
	                            whereSQL = whereSQL + " and po.fbrq <= EZOFFICE.FN_STRTODATE(:end,'')  ";
	                            varMap.put("end", end);
	                    }
	            }
	            if (searchxxshzt != null && !searchxxshzt.equals(""))
	            {
	                    whereSQL = whereSQL + " and po.xxshzt =:searchxxshzt ";
	                    varMap.put("searchxxshzt", searchxxshzt);
	            }
	            if (searchXXFL != null && !searchXXFL.equals(""))
	            {
	                    whereSQL = whereSQL + " and po.xxfl=:searchXXFL ";
	                    varMap.put("searchXXFL", searchXXFL);
	            }
	            whereSQL = whereSQL + " and (po.sczt is null or po.sczt=0) ";

	            if (searchCYQK != null && !searchCYQK.equals(""))
	            {
	                    fromSQL += ",com.cytenia.ezoffice.infosend.po.XxcyPO cy,com.cytenia.ezoffice.infosend.po.JfbzPO jf";
	                    whereSQL += " and po.xxid= cy.xxid and cy.jfid=jf.jfid ";
	            }
	            String order = " order by  po.xxid desc";
	            // only a plain column name and a sort direction may reach the query
	            if (orderByFieldName != null && !"".equals(orderByFieldName) && orderByFieldName.matches("\\w+"))
	            {
	                    if (!orderByType.matches("(?i)asc|desc"))
	                    {
	                            orderByType = "";
	                    }
	                    order = " order by po." + orderByFieldName + " " + orderByType;
	            }
	            Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
	            page.setPageSize(pageSize);
	            page.setCurrentPage(currentPage);
	            page.setVarMap(varMap);
	            List list = page.getResultList();
	            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	            if (list != null && list.size() != 0)
	            {
	                    SyxxBD syxx = new SyxxBD();
	                    Object[] resultObj = null;
	                    for (int j = 0; j < list.size(); j++)
	                    {
	                            resultObj = null;
	                            resultObj = (Object[]) list.get(j);
	                            resultObj[3] = sf.format((Date) resultObj[3]);
	                            String cyqk = syxx.getCyqkByXxid(resultObj[0].toString());
	                            resultObj[4] = cyqk;
	                            list.remove(j);
	                            list.add(j, resultObj);
	                    }
	            }
	            request.setAttribute("pageList", list);
	            int pageCount = page.getPageCount();
	            int recordCount = page.getRecordCount();
	            String[] arr = new String[] { "xxid", "bt", "bsdw", "fbrq", "cyqk", "xxshzt" };
	            JacksonUtil util = new JacksonUtil();
	            String json = util.writeArrayJSON(arr, list, "xxid", "SyxxAction");
	            json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
	            // json is built on export too but printed only in the normal case.
	            if(export.equals("export")){
	            	return "export";
	            }
	            printResult("success", json);
	            return null;
	    }

	/**
	 * After load this returns the loaded record, with attachment names separated by | instead of
	 * commas.
	 */
	public SyxxPO getSyxxPO()
	{
		return syxxPO;
	}

	public void setSyxxPO(SyxxPO syxxPO)
	{
		this.syxxPO = syxxPO;
	}

	public String getSearchCYQK()
	{
		return searchCYQK;
	}

	public void setSearchCYQK(String searchCYQK)
	{
		this.searchCYQK = searchCYQK;
	}

	public String getXxid()
	{
		return xxid;
	}

	public void setXxid(String xxid)
	{
		this.xxid = xxid;
	}

	public String getSearchBT()
	{
		return searchBT;
	}

	public void setSearchBT(String searchBT)
	{
		this.searchBT = searchBT;
	}

	public String getSearchBSDW()
	{
		return searchBSDW;
	}

	public void setSearchBSDW(String searchBSDW)
	{
		this.searchBSDW = searchBSDW;
	}

	public String getSearchFBRQ()
	{
		return searchFBRQ;
	}

	public void setSearchFBRQ(String searchFBRQ)
	{
		this.searchFBRQ = searchFBRQ;
	}

	public String getSearchFBRQ1()
	{
		return searchFBRQ1;
	}

	public void setSearchFBRQ1(String searchFBRQ1)
	{
		this.searchFBRQ1 = searchFBRQ1;
	}

	public String getSearchFBRQ2()
	{
		return searchFBRQ2;
	}

	public void setSearchFBRQ2(String searchFBRQ2)
	{
		this.searchFBRQ2 = searchFBRQ2;
	}

	public String getAction()
	{
		return action;
	}

	public void setAction(String action)
	{
		this.action = action;
	}

	public String getSearchxxshzt()
	{
		return searchxxshzt;
	}

	public void setSearchxxshzt(String searchxxshzt)
	{
		this.searchxxshzt = searchxxshzt;
	}

	public String getSearchXXFL()
	{
		return searchXXFL;
	}

	public void setSearchXXFL(String searchXXFL)
	{
		this.searchXXFL = searchXXFL;
	}

	public String getOp()
	{
		return op;
	}

	public void setOp(String op)
	{
		this.op = op;
	}

	public String getShr()
	{
		return shr;
	}

	public void setShr(String shr)
	{
		this.shr = shr;
	}

}
