/*
 * Struts2 action behind a user's own submitted information records. It prepares the entry form
 * (add), stores a record and forwards it by HTTP POST to each recipient unit's server (save),
 * opens a record for editing or read-only viewing (load), deletes records (remove), and serves a
 * paged JSON list (list2). Every method reads the user's identity from session attributes such as
 * userId, and records count as the user's own when their bsrid matches that id. Attachment names
 * are kept comma-separated in storage but shown pipe-separated on the page, so load and save
 * convert in opposite directions.
 */
package com.cytenia.ezoffice.infosend.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.infosend.bd.DwBD;
import com.cytenia.ezoffice.infosend.bd.SyxxBD;
import com.cytenia.ezoffice.infosend.bd.WdxxBD;
import com.cytenia.ezoffice.infosend.po.DwPO;
import com.cytenia.ezoffice.infosend.po.SyxxPO;
import com.cytenia.ezoffice.infosend.po.WdxxPO;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.org.common.util.SysSetupReader;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

/**
 * Each action returns a result name such as "add", "view", "noright", "nomoduleright" or "list",
 * or returns null after writing the response itself through printResult.
 */
public class WdxxAction extends BaseActionSupport {
	public static final String MODULE_CODE = "WdxxAction";
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(WdxxAction.class.getName());
	/**
	 * Shared form record: save uses it as bound from request parameters prefixed with "wdxxPO.",
	 * while add and load replace it with a record they build or fetch.
	 */
	private WdxxPO wdxxPO;
	private String xxid;
	private String searchBT;
	/**
	 * The search fields are bound from the request; list2 reads searchBT, searchBSDW, searchFBRQ1
	 * and searchFBRQ2, while load reads the same filters straight from request parameters.
	 */
	private String searchBSDW;
	private String searchFBRQ;
	private String searchFBRQ1;
	private String searchFBRQ2;
	/**
	 * Tells the page which mode it is in: "add", "update" or "view".
	 */
	private String action;
	private String shr;

	/**
	 * 删除信息
	 * 
	 * @throws Exception
	 */
	public String remove() throws Exception {
		// Session attributes are converted with toString, so a session without userId, userName,
		// orgName or domainId throws before anything is deleted.
		HttpSession session = request.getSession(true);
		Date startDate = new Date();
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String userOrgName = session.getAttribute("orgName").toString();
		String domainId = session.getAttribute("domainId").toString();
		LogBD logBD = new LogBD();
		String XXID = request.getParameter("xxid");
		int result = 0;
		if (XXID != null && !XXID.equals("")) {
			WdxxBD wdxx = new WdxxBD();
			// The parameter may hold several comma-separated ids, for example "a,,b", which splits
			// into "a", "", "b"; empty pieces are skipped, and a single record that is missing or
			// owned by someone else blocks the whole batch.
			String[] ids = XXID.split(",");
			boolean own = true;
			for (int i = 0; i < ids.length; i++) {
				if (!ids[i].equals("") && !isOwner(wdxx.load(ids[i]), userId)) {
					own = false;
					break;
				}
			}
			// The original comma-joined string, not the split array, is handed to WdxxBD.remove;
			// -1 marks a refused deletion.
			result = own ? wdxx.remove(XXID) : -1;
			
		}
		// A refused batch writes no "success" text; an absent or empty xxid leaves result at 0, so
		// it still reports success.
		if (result != -1) {
			printResult("success");
		}

		// The operation log (type "3") is written whether or not anything was deleted.
		Date endDate = new Date();
		logBD.log(userId, userName, userOrgName, "oa_infosend_wdxx", "信息报送-我的信息", startDate,
				endDate, "3", "信息报送-我的信息-删除",session.getAttribute("userIP").toString(),domainId);
		return null;
	}

	/**
	 * 加载信息
	 */
	public String load() throws Exception {
		HttpSession session = request.getSession(true);
		// Stays "update" unless readonly=1 switches both this field and the result to "view".
		action = "update";
		String tag = "add";
		String XXID = request.getParameter("xxid");
		request.setAttribute("xxid", xxid);
		WdxxBD wdxx = new WdxxBD();
		wdxxPO = wdxx.load(XXID);
		// The ownership check runs before any record data is placed in the request, so another
		// user's record never reaches the page.
		if (!isOwner(wdxxPO, session.getAttribute("userId").toString())) {
			return "noright";
		}
		String fjname=wdxxPO.getFjname();
		String fjsever=wdxxPO.getFjsavename();
		// Converts stored commas to pipes for the page, e.g. "a.doc,b.doc" becomes "a.doc|b.doc";
		// save converts them back. A record with attachment names is expected to also have save
		// names.
		if (fjname!=null && !fjname.equals("") &&!fjname.equals("null")){
			fjname=fjname.replace(",","|");
			fjsever=fjsever.replace(",","|");
			wdxxPO.setFjname(fjname);
			wdxxPO.setFjsavename(fjsever);
		}
	
		request.setAttribute("ActionVO", wdxxPO);

		DwBD dw = new DwBD();
		List bsdwList = dw.getUserDW(session.getAttribute("userId").toString());
		request.setAttribute("bsdwList", bsdwList);

		// The pattern puts two spaces between date and time, and the stored fbrq must be non-null
		// for formatting.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
		request.setAttribute("FBRQ", sf.format(wdxxPO.getFbrq()));

		// 查看、修改信息
		String read = request.getParameter("readonly");
		request.setAttribute("reportDepart", wdxxPO.getBszdwmc());
		if (read != null && read.equals("1")) {
			if (wdxxPO.getZw() != null && !wdxxPO.getZw().equals("")) {
				// For read-only display, newlines are normalised to "\r\n" and then turned into
				// HTML "<br>" tags.
				String zw = wdxxPO.getZw().replaceAll("\n", "\r\n");
				zw = zw.replaceAll("\r\n", "<br>");
				wdxxPO.setZw(zw);
			}
			// Builds an HQL query for the ids of the user's own records, using the list page's
			// filters and ordering, so the view page can step to the previous or next record; text
			// filters are escaped by doubling single quotes.
			String where = "where po.bsrid = " + session.getAttribute("userId");
			if (request.getParameter("searchBT") != null
					&& !request.getParameter("searchBT").equals("")) {
				where += " and po.bt like '%"
						+ escapeQuote(request.getParameter("searchBT")) + "%' ";
			}
			if (request.getParameter("searchBSDW") != null
					&& !request.getParameter("searchBSDW").equals("")) {
				where += " and po.bsdw like '%"
						+ escapeQuote(request.getParameter("searchBSDW")) + "%' ";
			}
			String databaseType=SystemCommon.getDatabaseType();
			if (request.getParameter("searchFBRQ") != null
					&& request.getParameter("searchFBRQ").equals("1")) {
				// Only a database type containing "mysql1" compares the raw date strings with
				// between; every other type converts both bounds with the EZOFFICE.FN_STRTODATE
				// database function.
				if (databaseType.indexOf("mysql1")>=0) {
					where += " and po.fbrq between '"
						+ escapeQuote(request.getParameter("searchFBRQ1")) + "' and '" + escapeQuote(request.getParameter("searchFBRQ2")) + "' ";
				}else{
					where += " and po.fbrq >= EZOFFICE.FN_STRTODATE('"
					+ escapeQuote(request.getParameter("searchFBRQ1")) + "','') "+
					 " and po.fbrq <= EZOFFICE.FN_STRTODATE('"+
					 escapeQuote(request.getParameter("searchFBRQ2")) + "','')  ";
				}
			}
			String orderByFieldName = request.getParameter("orderByFieldName") != null ? request
					.getParameter("orderByFieldName")
					: "";
			String orderByType = request.getParameter("orderByType") != null ? request
					.getParameter("orderByType")
					: "";
			String order = " order by  po.xxid desc";
			// A sort column is accepted only if it consists of word characters and dots; the
			// direction passes through safeOrderType, and the default puts the highest xxid first.
			if (orderByFieldName != null && !"".equals(orderByFieldName)
					&& orderByFieldName.matches("[\\w.]+")) {
				order = " order by po." + orderByFieldName + " " + safeOrderType(orderByType);
			}
			where += order;
			String sql = "select po.xxid from com.cytenia.ezoffice.infosend.po.WdxxPO po "
					+ where;

			List nextOrPreIds = wdxx.getHql(sql);
			request.setAttribute("nextOrPreIds", nextOrPreIds);
			tag = "view";
			action = "view";
		}
		return tag;
	}

	/**
	 * 保存信息
	 */
	public String save() throws Exception {
		HttpSession session=request.getSession(true);
		Date startDate = new Date();
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String userOrgName = session.getAttribute("orgName").toString();
		String domainId = session.getAttribute("domainId").toString();
		LogBD logBD = new LogBD();
		String zf = request.getParameter("zf") == null ? "" : request
				.getParameter("zf");
		// The recipient text is taken from the raw parameter, with an empty string when it is
		// absent.
		shr = request.getParameter("wdxxPO.shr") == null ? "" : request
				.getParameter("wdxxPO.shr");
		wdxxPO.setShr(shr);

		SyxxBD syxx = new SyxxBD();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// Formatting the current time and parsing it back truncates it to whole seconds;
			// parsing this method's own output is not expected to fail, so the exception is
			// ignored.
			wdxxPO.setFbrq(sf.parse(sf.format(new Date())));
		} catch (ParseException ex1) {
		}
		String fjname=wdxxPO.getFjname();
		String fjsever=wdxxPO.getFjsavename();
		// Reverses load's conversion so attachment names are stored comma-separated.
		if (fjname!=null && !fjname.equals("") &&!fjname.equals("null")){
			fjname=fjname.replace("|",",");
			fjsever=fjsever.replace("|",",");
			wdxxPO.setFjname(fjname);
			wdxxPO.setFjsavename(fjsever);
		}
        
		WdxxBD wdxx = new WdxxBD();
		// The local save and the link rows for the recipient unit ids happen before any
		// forwarding, so a failed POST later does not undo them.
		wdxx.save(wdxxPO);
		syxx.insertIntozjb(wdxxPO.getXxid(), wdxxPO.getBszdwid());

		// 报送至单位的服务器取自单位设置，不取表单所传
		String BSZDWSERVER = "";
		// Target servers come from each recipient unit's own settings; ids "3,5" where only unit 3
		// has server "s1:80" give "s1:80,", and units without a server are skipped.
		String[] bszdwids = wdxxPO.getBszdwid() == null ? new String[0] : wdxxPO.getBszdwid().split(",");
		DwBD dwBD = new DwBD();
		for (int i = 0; i < bszdwids.length; i++) {
			DwPO dwPO = bszdwids[i].equals("") ? null : dwBD.getDWByid(bszdwids[i]);
			if (dwPO != null && dwPO.getServer() != null && !dwPO.getServer().equals("")) {
				BSZDWSERVER += dwPO.getServer() + ",";
			}
		}
		if (BSZDWSERVER != null && !BSZDWSERVER.equals("")) {
			// Removes the trailing comma, then splits into one entry per server or wraps a single
			// server in a one-element array.
			BSZDWSERVER = BSZDWSERVER.substring(0, BSZDWSERVER.length() - 1);
			String server[] = null;
			if (BSZDWSERVER.indexOf(",") > 0) {
				server = BSZDWSERVER.split(",");
			} else {
				server = new String[1];
				server[0] = BSZDWSERVER;
			}
			String BSDW = wdxxPO.getBsdw();
			try {
				BSDW = URLEncoder.encode(BSDW, "GBK");
			} catch (UnsupportedEncodingException ex2) {
			}

			String localAddr = request.getServerName() + ":"
					+ request.getServerPort();
			RemoteAddr ra = new RemoteAddr();
			// The configured address is expected to contain a "/": the part before the first one
			// is sent as bsdwserver and, if enabled, is also used as the attachment host.
			String addr = ra.getConfigXML("XXBS", "dwbzaddr");
			
			//文件上传在同一台文件服务器根据系统设置进行转发
			int index =addr.indexOf("/");
			Map sysMap = SysSetupReader.getInstance().getSysSetupMap(session.getAttribute("domainId").toString());

			// The attachment URL is the file server's address plus "/upload/infosend/", plus the
			// first six characters of the first save name as a folder, e.g. "abcdefgh.doc" gives
			// "abcdef/"; that save name must be at least six characters long.
			String fjsaveaddress=ConfigReader.getFileServer(request.getRemoteAddr())+"/upload/infosend/";
			fjname=wdxxPO.getFjname();
			fjsever=wdxxPO.getFjsavename();
			if (fjname!=null&&!fjname.equals("")&&!fjname.equalsIgnoreCase("null")){
				fjsaveaddress+=fjsever.split(",")[0].substring(0,6)+"/";
				if(sysMap!=null&&sysMap.get("附件上传")!=null&&sysMap.get("附件上传").toString().equals("1")){
					fjsaveaddress="http://"+addr.substring(0,index)+fjsaveaddress;
				}
			}
			// bsdwid, lxdh and bsrid are converted with toString, so any of them being null throws
			// before anything is sent. fbrq is formatted again from the current time, and xxshzt
			// always starts as "0".
			NameValuePair[] nameValuePairs = new NameValuePair[] {
					new NameValuePair("xxid", wdxxPO.getXxid()),
					new NameValuePair("bsdw", wdxxPO.getBsdw()),
					new NameValuePair("bsdwid", wdxxPO.getBsdwid().toString()),
					new NameValuePair("lxdh", wdxxPO.getLxdh().toString()),
					new NameValuePair("xxshzt", "0"),
					new NameValuePair("bsrid", wdxxPO.getBsrid().toString()),
					new NameValuePair("bsrxm", wdxxPO.getBsrxm()),
					new NameValuePair("bszdwid", wdxxPO.getBszdwid()),
					new NameValuePair("bszdwmc", wdxxPO.getBszdwmc()),
					new NameValuePair("bt", wdxxPO.getBt()),
					new NameValuePair("fbrq", sf.format(new Date())),
					new NameValuePair("fjname", wdxxPO.getFjname()),
					new NameValuePair("fjsavename", wdxxPO.getFjsavename()),
					new NameValuePair("shr", wdxxPO.getShr()),
					new NameValuePair("zw", wdxxPO.getZw()),
					new NameValuePair("bsdwserver",addr.substring(0,index)),
					new NameValuePair("xxfl", wdxxPO.getXxfl()), 
					new NameValuePair("mcstr", request.getParameter("mcstr")),
					new NameValuePair("fjsaveaddress", fjsaveaddress) }; // 发送的内容

			// Each server gets its own client and a POST of the same form fields to syxxsave.jsp.
			// The status code is not checked, transport errors are only printed, and the loop
			// moves on to the next server; the connection is released every time.
			for (int i = 0; i < server.length; i++) {
				HttpClient client = new HttpClient();// 创建一个与服务器的连接
				PostMethod postMethod = new PostMethod("http://" + server[i]
						+ "/modules/subsidiary/infosend/syxxsave.jsp");
				postMethod.setRequestHeader("Content-Type",
						"application/x-www-form-urlencoded;charset=utf-8");
				postMethod.setRequestBody(nameValuePairs);
				int stats = 0;
				try{
				stats = client.executeMethod(postMethod); // 得到回应的状态码
				}catch (HttpException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				postMethod.releaseConnection();// 关闭连接
			}
		}
		Date endDate = new Date();
		// The log entry uses operation type "1", and "success" is printed regardless of how
		// forwarding went.
		logBD.log(userId, userName, userOrgName, "oa_infosend_wdxx", "信息报送-我的信息", startDate,
				endDate, "1", "信息报送-我的信息-新增",session.getAttribute("userIP").toString(),domainId);
	if(zf.equals("zf")){
		
	}
		printResult("success");
		return null;
	}

	public String add() throws Exception {
		// The infosend module must be licensed before any right checks run.
		if (!WhirCoreModuleManager.getModuleRight("infosend")) {
			return "nomoduleright";
		}
		HttpServletRequest request = ServletActionContext.getRequest();
		HttpSession session = request.getSession(true);
		action = "add";

		String zf = request.getParameter("zf") == null ? "" : request
				.getParameter("zf");
		boolean isTrue = false;
		// When zf equals "zf", the user needs right code "sft*01*02"; otherwise the user must
		// belong to at least one unit.
		if (zf.equals("zf")) {
			String rightCode = "sft*01*02";
			if (judgeCallRight("", rightCode)) {
				isTrue = true;
			}
		} else {
			DwBD bd = new DwBD();
			List list1 = bd.getUserDW(session.getAttribute("userId")
					.toString());
			if (list1 != null && list1.size() > 0) {
				isTrue = true;
			}
		}
		
		if (!isTrue) {
			return "noright";
		}
		String userId = session.getAttribute("userId").toString();
		String userName = session.getAttribute("userName").toString();
		String userOrgName = session.getAttribute("orgName").toString();
		String domainId = session.getAttribute("domainId").toString();

		Calendar now = Calendar.getInstance();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
		DwBD dw = new DwBD();
		wdxxPO = new WdxxPO();
		// Without xxid, a blank record is started with a new generated id, the current time at
		// minute precision, and empty attachment lists; the first unit the user belongs to
		// supplies dwjb and mcstr.
		if (request.getParameter("xxid") == null) {
			wdxxPO.setBsrid(Integer.valueOf(userId));
			wdxxPO.setBsrxm(userName);
			List bsdwList = dw.getUserDW(userId);
			request.setAttribute("bsdwList", bsdwList);
			wdxxPO.setXxid(new GenID().getID());
			wdxxPO.setFbrq(sf.parse(sf.format(new Date())));
			wdxxPO.setFjname("");
			wdxxPO.setFjsavename("");
			List list = dw.getUserDW(userId);
			if (list != null && list.size() > 0) {
				DwPO dwPO = (DwPO) list.get(0);
				request.setAttribute("dwjb", dwPO.getDwjb());
				request.setAttribute("mcstr", dwPO.getMcstr());
			}
		} else {
			// With xxid, a SyxxPO record is copied into a new record under a fresh id, keeping its
			// title, recipient, body and attachments but attributing it to the current user.
			SyxxBD syxx = new SyxxBD();
			SyxxPO syxxPO = syxx.load(request.getParameter("xxid"));
			wdxxPO.setBsrid(Integer.valueOf(userId));
			wdxxPO.setBsrxm(userName);
			wdxxPO.setXxid(new GenID().getID());
			wdxxPO.setBsdwid(syxxPO.getBsdwid());
			wdxxPO.setBsdw(syxxPO.getBsdw());
			wdxxPO.setFbrq(sf.parse(sf.format(new Date())));
			request.setAttribute("fbrq", sf.format(now.getTime()));
			List bsdwList = dw.getUserDW(userId);
			request.setAttribute("bsdwList", bsdwList);
			wdxxPO.setBt(syxxPO.getBt());
			wdxxPO.setShr(syxxPO.getShr());
			wdxxPO.setZw(syxxPO.getZw());
			String FJNAME = syxxPO.getFjname();
			String FJSAVENAME = syxxPO.getFjsavename();
			wdxxPO.setFjname(FJNAME);
			wdxxPO.setFjsavename(FJSAVENAME);

		}
		return "add";
	}

	/**
	 * 列表显示
	 */
	public String list() throws Exception {
		if (!WhirCoreModuleManager.getModuleRight("infosend")) {
			return "nomoduleright";
		}
		return "list";
	}

	/**
	 * ajax显示我的信息列表
	 */
	public String list2() throws Exception {
		HttpServletRequest request = ServletActionContext.getRequest();
		HttpSession session = request.getSession(true);
		String dataBaseType = SystemCommon.getDatabaseType();
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request
				.getParameter("orderByFieldName")
				: "";
		String orderByType = request.getParameter("orderByType") != null ? request
				.getParameter("orderByType")
				: "";
		// startPage defaults to 0; a non-numeric value throws NumberFormatException.
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String viewSQL = " po.xxid, po.bt, po.bsdw, po.fbrq ";
		String fromSQL = "com.cytenia.ezoffice.infosend.po.WdxxPO po ";
		// Only the user id is concatenated into the query; search text is bound through varMap as
		// named parameters wrapped in "%" for a contains match.
		String whereSQL = "where po.bsrid = " + session.getAttribute("userId");
		Map varMap = new HashMap();

		if (searchBT != null && !"".equals(searchBT)) {
			whereSQL = whereSQL
					+ " and po.bt like :searchBT ";
			varMap.put("searchBT", "%" + searchBT + "%");
		}
		if (searchBSDW != null && !searchBSDW.equals("")) {
			whereSQL = whereSQL
					+ " and po.bsdw like :searchBSDW ";
			varMap.put("searchBSDW", "%" + searchBSDW + "%");
		}
		if (searchFBRQ1 != null && !searchFBRQ1.equals("")) {
			// " 00:00:00" is appended to the start date and " 23:59:59" to the end date, so both
			// boundary days are included in full.
			String start = searchFBRQ1+ " 00:00:00";
			whereSQL = whereSQL
					+ " and po.fbrq  >= EZOFFICE.FN_STRTODATE(:start,'') ";
			varMap.put("start", start);
		}
		if (searchFBRQ2 != null && !searchFBRQ2.equals("")) {
			String end = searchFBRQ2 + " 23:59:59";
			whereSQL = whereSQL
					+ " and po.fbrq <= EZOFFICE.FN_STRTODATE(:end,'')  ";
			varMap.put("end", end);
		}
		
		String order = " order by  po.xxid desc";
		if (orderByFieldName != null && !"".equals(orderByFieldName)
				&& orderByFieldName.matches("[\\w.]+")) {
			order = " order by po." + orderByFieldName + " " + safeOrderType(orderByType);
		}
		Page page = PageFactory
				.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();

		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
		if (list != null && list.size() > 0) {
			SyxxBD syxx = new SyxxBD();
			for (int i = 0; i < list.size(); i++) {
				// Each row is an Object[] in viewSQL order, so index 3 is fbrq; it is replaced by
				// its formatted string, and removing and re-adding at the same index keeps the
				// list order.
				Object obj[] = (Object[]) list.get(i);
				obj[3] = sf.format((Date) obj[3]);
				list.remove(i);
				list.add(i, obj);
			}
		}
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		String[] arr = { "xxid", "bt", "bsdw", "fbrq" };
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(arr, list, "xxid", "WdxxAction");
		// Wraps the row array with page and record counts for the client-side pager.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount
				+ "},data:" + json + "}";
		printResult("success", json);
		return null;

	}

	/**
	 * 转义查询语句字符串常量中的单引号
	 */
	private static String escapeQuote(String value) {
		// Doubles each single quote so a value stays inside a quoted literal, e.g. "it's" becomes
		// "it''s"; null passes through.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 排序方式只允许asc、desc，其他值按空处理
	 */
	private static String safeOrderType(String orderType) {
		// Case-insensitive, so "DESC" is kept while anything else, such as "desc;" or null,
		// becomes empty and falls back to the database's default direction.
		return orderType != null && orderType.matches("(?i)asc|desc") ? orderType : "";
	}

	/**
	 * 判断信息是否为当前用户报送
	 */
	private static boolean isOwner(WdxxPO po, String userId) {
		// Compares the string form of the record's bsrid with the session user id; a missing
		// record or owner yields false.
		return po != null && po.getBsrid() != null && po.getBsrid().toString().equals(userId);
	}

	public WdxxPO getWdxxPO() {
		return wdxxPO;
	}

	public void setWdxxPO(WdxxPO wdxxPO) {
		this.wdxxPO = wdxxPO;
	}

	public String getXxid() {
		return xxid;
	}

	public void setXxid(String xxid) {
		this.xxid = xxid;
	}

	public String getSearchBT() {
		return searchBT;
	}

	public void setSearchBT(String searchBT) {
		this.searchBT = searchBT;
	}

	public String getSearchBSDW() {
		return searchBSDW;
	}

	public void setSearchBSDW(String searchBSDW) {
		this.searchBSDW = searchBSDW;
	}

	public String getSearchFBRQ() {
		return searchFBRQ;
	}

	public void setSearchFBRQ(String searchFBRQ) {
		this.searchFBRQ = searchFBRQ;
	}

	public String getSearchFBRQ1() {
		return searchFBRQ1;
	}

	public void setSearchFBRQ1(String searchFBRQ1) {
		this.searchFBRQ1 = searchFBRQ1;
	}

	public String getSearchFBRQ2() {
		return searchFBRQ2;
	}

	public void setSearchFBRQ2(String searchFBRQ2) {
		this.searchFBRQ2 = searchFBRQ2;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getShr() {
		return shr;
	}

	public void setShr(String shr) {
		this.shr = shr;
	}
}
