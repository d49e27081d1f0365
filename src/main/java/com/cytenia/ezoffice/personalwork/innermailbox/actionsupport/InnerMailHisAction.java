/*
 * Serves the session user's history mail, which is stored as InnerMailHUserPO rows joined to their
 * mailHInterior record. It returns paged JSON lists of received and sent history mail, fills
 * request attributes for a single-mail view, deletes rows the user owns, and finds a neighbouring
 * mail by list position. Each list method builds an HQL where clause from request parameters,
 * binds user text through varMap and hands both to a Page built by PageFactory. Rows count as sent
 * when mailstatus is 11 or 3 and as received otherwise, so the two lists split a user's rows
 * between them. goNextMail rebuilds the same filters and ordering so that its index lines up with
 * the list the client showed.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.BASE64;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.LocaleUtils;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailHinteriorPO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Action methods read the inherited request and answer in one of two ways: data methods write
 * through printResult or printJsonResult and return null, and page methods return a result name.
 */
public class InnerMailHisAction extends BaseActionSupport {
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(InnerMailAction.class.getName());
	private InnerMailHinteriorPO innerMailHinteriorPO;
	private String mailid;
	private BASE64 base64 = new BASE64();

	public String getMailid() {
		return mailid;
	}

	public void setMailid(String mailid) {
		this.mailid = mailid;
	}

	public InnerMailHinteriorPO getInnerMailHinteriorPO() {
		return innerMailHinteriorPO;
	}

	public void setInnerMailinteriorPO(InnerMailHinteriorPO innerMailHinteriorPO) {
		this.innerMailHinteriorPO = innerMailHinteriorPO;
	}

	/**
	 * Produces one page of received history mail as JSON. A missing startPage means page 0, and a
	 * non-numeric one throws NumberFormatException out of the method. The page size comes from the
	 * user's own setting.
	 */
	public String getReceiveList() throws Exception {
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}

		// The columns are selected in the same order as the names in the fields array further
		// down, and the JSON is written from that array, so a column added here must also be added
		// there at the same position.
		String viewSQL = "mailuser.mailuserid,mailuser.mailstatus,mailinterior.maillevel,mailinterior.mailhasaccessory,mailinterior.mailsubject,mailinterior.mailposttime,mailuser.mailreceivetime,mailinterior.mailid,mailinterior.mailpostername,mailuser.mailreturned,mailinterior.encrypt,mailinterior.accessorySize,mailuser.notRead";
		String fromSQL = "com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailHUserPO mailuser join mailuser.mailHInterior mailinterior";
		// where条件
		Map varMap = new HashMap();
		// The user id comes from the session rather than the request, so only the caller's own
		// rows are listed; excluding statuses 11 and 3 is the exact opposite of the sent-list
		// filter.
		String whereSql = new StringBuilder("where mailuser.employee.empId = ").append(CommonUtils.getSessionUserId(request))
			.append(" and mailuser.mailstatus!=11 and mailuser.mailstatus!=3 ").toString();

		// Search text is bound as a named parameter wrapped in wildcards, so "plan" becomes
		// "%plan%" and matches any subject containing it; a blank or missing value adds no clause.
		if (StringUtils.isNotBlank(request.getParameter("searchsubject"))) {
			whereSql = new StringBuilder(whereSql).append(" and mailinterior.mailsubject like :searchsubject ").toString();
			varMap.put("searchsubject", new StringBuilder("%")
				.append(request.getParameter("searchsubject")).append("%").toString());
		}
		if (StringUtils.isNotBlank(request.getParameter("searchuser"))) {
			whereSql = new StringBuilder(whereSql).append(" and mailinterior.mailpostername like :mailpostername ")
				.toString();
			varMap.put("mailpostername", new StringBuilder("%")
				.append(request.getParameter("searchuser")).append("%").toString());
		}
		String searchsendtime_s = request.getParameter("searchsendtime_s");
		String searchsendtime_e = request.getParameter("searchsendtime_e");
		// Each date bound is a day in yyyy-MM-dd form, widened to the whole day by appending
		// 00:00:00 for the start and 23:59:59 for the end, so both end days are included; any
		// other format makes parse throw ParseException.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		if (StringUtils.isNotBlank(searchsendtime_s)) {
			whereSql = new StringBuilder(whereSql).append(" and mailinterior.mailposttime >= :mailposttimestart ").toString();
			varMap.put("mailposttimestart", sdf.parse(new StringBuilder(searchsendtime_s).append(" 00:00:00").toString()));
		}
		if (StringUtils.isNotBlank(searchsendtime_e)) {
			whereSql = new StringBuilder(whereSql).append(" and mailinterior.mailposttime <= :mailposttimeend ").toString();
			varMap.put("mailposttimeend", sdf.parse(new StringBuilder(searchsendtime_e).append(" 23:59:59").toString()));
		}

		// This default order applies unless a valid sort field arrives. It puts the newest posts
		// first and breaks ties on notRead.
		String order = " order by mailinterior.mailposttime desc,mailuser.notRead desc ";
		// A sort field is accepted only if it is made of word characters. The direction is
		// filtered through sortDirection.
		if (orderByFieldName != null && !"".equals(orderByFieldName) && orderByFieldName.matches("\\w+")) {
			// These five names are columns of the mailuser alias, and every other accepted name is
			// prefixed with mailinterior; for example notRead with ASC gives " order by
			// mailuser.notRead ASC", while mailsubject with "up" gives " order by
			// mailinterior.mailsubject " and falls back to the database's default direction.
			if ("mailuserid".equals(orderByFieldName) || "mailstatus".equals(orderByFieldName)
				|| "mailreceivetime".equals(orderByFieldName) || "mailreturned".equals(orderByFieldName)
				|| "notRead".equals(orderByFieldName)) {
				order = new StringBuilder(" order by mailuser.").append(orderByFieldName).append(" ")
					.append(sortDirection(orderByType)).toString();
			} else {
				order = new StringBuilder(" order by mailinterior.").append(orderByFieldName).append(" ")
					.append(sortDirection(orderByType)).toString();
			}
		}
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSql, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		// getResultList runs the query for the current page only. The page and record counts read
		// afterwards describe the whole filtered set.
		List list = page.getResultList();
		logger.debug(new StringBuilder("-----------list.size():").append(list.size()).toString());
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		String[] fields = { "mailuserid", "mailstatus", "maillevel", "mailhasaccessory", "mailsubject", "mailposttime", "mailreceivetime",
			"mailid", "mailpostername", "mailreturned", "encrypt", "accessorySize", "notRead" };
		String json = util.writeArrayJSON(fields, list);
		// The wrapper uses unquoted keys, so with pageCount 3 and recordCount 45 the client
		// receives {pager:{pageCount:3,recordCount:45},data:[...]}.
		json = new StringBuilder("{pager:{pageCount:").append(pageCount).append(",recordCount:")
			.append(recordCount).append("},data:").append(json).append("}").toString();
		printResult("success", json);
		logger.debug(json);
		return null;
	}

	/**
	 * This is the sent-side counterpart of getReceiveList, with the same paging, date and subject
	 * rules. It differs in three ways: the status filter, the recipient search, and a sort that
	 * always targets mailinterior.
	 */
	public String getSendedList() throws Exception {
		int pageSize = CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
		String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
		int currentPage = 0;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		String viewSQL = "mailuser.mailuserid,mailinterior.mailsubject,mailinterior.mailto,mailinterior.mailposttime,mailinterior.mailid,mailinterior.mailtosimple,mailinterior.mailhasaccessory,mailinterior.maillevel,mailinterior.encrypt,mailinterior.accessorySize,mailinterior.mailpostername,mailinterior.mailposterid,mailuser.notRead";
		String fromSQL = "com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailHUserPO mailuser join mailuser.mailHInterior mailinterior";
		// where条件
		Map varMap = new HashMap();
		// Statuses 11 and 3 are the ones getReceiveList excludes, so a row shows in exactly one of
		// the two lists.
		String whereSql = new StringBuilder("where mailuser.employee.empId = ").append(CommonUtils.getSessionUserId(request))
			.append(" and (mailuser.mailstatus=11 or mailuser.mailstatus=3) ").toString();

		if (StringUtils.isNotBlank(request.getParameter("searchsubject"))) {
			whereSql = new StringBuilder(whereSql).append(" and mailinterior.mailsubject like :searchsubject ").toString();
			varMap.put("searchsubject", new StringBuilder("%")
				.append(request.getParameter("searchsubject")).append("%").toString());
		}
		if (StringUtils.isNotBlank(request.getParameter("searchuser"))) {
			// Sender search here matches the text against all six recipient columns, full and
			// simple forms of to, cc and bcc. Any single hit keeps the row.
			whereSql = new StringBuilder(whereSql)
				.append(" and (mailinterior.mailto like :mailto or mailinterior.mailcc like :mailcc  or mailinterior.mailbcc like :mailbcc  or mailinterior.mailtosimple like :param1 "
					+ " or mailinterior.mailccsimple like :param2 or mailinterior.mailbccsimple like :param3 )")
				.toString();
			// Each of the six placeholders has its own name, so the same wildcard pattern is bound
			// six times.
			varMap.put("mailto", new StringBuilder("%").append(request.getParameter("searchuser")).append("%").toString());
			varMap.put("mailcc", new StringBuilder("%").append(request.getParameter("searchuser")).append("%").toString());
			varMap.put("mailbcc", new StringBuilder("%").append(request.getParameter("searchuser")).append("%").toString());
			varMap.put("param1", new StringBuilder("%").append(request.getParameter("searchuser")).append("%").toString());
			varMap.put("param2", new StringBuilder("%").append(request.getParameter("searchuser")).append("%").toString());
			varMap.put("param3", new StringBuilder("%").append(request.getParameter("searchuser")).append("%").toString());
		}
		String searchsendtime_s = request.getParameter("searchsendtime_s");
		String searchsendtime_e = request.getParameter("searchsendtime_e");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (StringUtils.isNotBlank(searchsendtime_s)) {
			whereSql = new StringBuilder(whereSql).append(" and mailinterior.mailposttime >= :mailposttimestart ").toString();
			varMap.put("mailposttimestart", sdf.parse(new StringBuilder(searchsendtime_s).append(" 00:00:00").toString()));
		}
		if (StringUtils.isNotBlank(searchsendtime_e)) {
			whereSql = new StringBuilder(whereSql).append(" and mailinterior.mailposttime <= :mailposttimeend ").toString();
			varMap.put("mailposttimeend", sdf.parse(new StringBuilder(searchsendtime_e).append(" 23:59:59").toString()));
		}

		// Unlike the received list, no sort field is mapped to mailuser, so every accepted name
		// becomes mailinterior.<name>.
		String order = " order by mailinterior.mailposttime desc ";
		if (orderByFieldName != null && !"".equals(orderByFieldName) && orderByFieldName.matches("\\w+")) {
			order = new StringBuilder(" order by mailinterior.").append(orderByFieldName).append(" ")
				.append(sortDirection(orderByType)).toString();
		}
		Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSql, order);
		page.setPageSize(pageSize);
		page.setCurrentPage(currentPage);
		page.setVarMap(varMap);
		List list = page.getResultList();
		logger.debug(new StringBuilder("-----------list.size():").append(list.size()).toString());
		int pageCount = page.getPageCount();
		int recordCount = page.getRecordCount();
		JacksonUtil util = new JacksonUtil();
		String[] fields = { "mailuserid", "mailsubject", "mailto", "mailposttime", "mailid", "mailtosimple",
			"mailhasaccessory", "maillevel", "encrypt", "accessorySize", "mailpostername", "mailposterid", "notRead" };
		String json = util.writeArrayJSON(fields, list);
		json = new StringBuilder("{pager:{pageCount:").append(pageCount).append(",recordCount:")
			.append(recordCount).append("},data:").append(json).append("}").toString();
		printResult("success", json);
		return null;
	}

	/**
	 * Only names the view result; it loads no data.
	 */
	public String receiveList(){
		logger.debug("----------receiveList-----------");
		return "receivelist";
	}
	public String sendedList(){
		logger.debug("----------sendedList-----------");
		return "sendedList";
	}
	/**
	 * Takes a comma-separated list of mailuserid values and deletes each one that passes the
	 * ownership check. "success" is printed only if result is true after the loop, that is, when
	 * the last id that passed the check came back true from delHisMails. For example, with "5,7"
	 * where 7 fails the check, the outcome of deleting 5 decides the reply. When nothing is
	 * printed, the method still returns null.
	 */
	public String delMails() throws Exception{
		boolean result=false;
		String mailuserids=request.getParameter("mailuserid");
		if(mailuserids!=null){
			InnerMailBD bd=new InnerMailBD();
			String[] mailuseridss=mailuserids.split(",");
			for(int i=0;i<mailuseridss.length;i++) {
				if(isOwnHisMail(mailuseridss[i]))
					result=bd.delHisMails(mailuseridss[i]);
			}
		}
		if(result)
			printResult("success");
		return null;
	}

	/**
	 * Gives true only when the id is numeric and a history mail-user row with that id belongs to
	 * the session user. The id is trimmed first, so " 42 " is checked as 42. Blank or non-numeric
	 * ids return false before any query runs, which is also why the id can be placed straight into
	 * the HQL text.
	 */
	private boolean isOwnHisMail(String mailuserid) throws Exception {
		String id = mailuserid == null ? "" : mailuserid.trim();
		if ("".equals(id) || !EncryptUtil.isNumeric(id))
			return false;
		String hql = new StringBuilder("select mailuser.mailuserid from ")
			.append("com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailHUserPO mailuser where mailuser.mailuserid = ")
			.append(id).append(" and mailuser.employee.empId = ").append(CommonUtils.getSessionUserId(request)).toString();
		List list = new Dbutil().getDataListByHQL(hql, new HashMap());
		return list != null && !list.isEmpty();
	}
	/**
	 * 查看邮件
	 * */
		@SuppressWarnings("unchecked")
		public String viewMail() {
			// Fills the mail view page from the history mail row, the attachments and the content,
			// then marks the mail as read.
			logger.debug("----------viewMail-----------");
			LocaleUtils.getLocale(request);
			// 获得邮件ID
			String mail_id = request.getParameter("mailid");
			String mailuser_id = request.getParameter("mailuserid");
			// The mailid parameter must be numeric or the "illegal" result is returned; mailuserid
			// is passed on without this check.
			if(!EncryptUtil.isNumeric(mail_id))
				return "illegal";
			InnerMailBD innerMailBD = new InnerMailBD();
			// Read rights are decided by InnerMailBD for this mail id and the session user.
			// Without them the method stops with "noright" before any mail data is read.
			boolean hasReadAuth = innerMailBD.hasReadAuthHis(mail_id, CommonUtils.getSessionUserId(request).toString());
			if(!hasReadAuth)
				return "noright";
		
				// 根据mail_id读取历史邮件相关信息
				Map map = innerMailBD.selectSingle3(mail_id, mailuser_id,new Long(CommonUtils.getSessionUserId(request).toString()));
				// selectSingle3 returns a map whose keys are read below: "mail" holds the rows,
				// "accessory" the attachments, "mailContent" the body, and an optional "gnome"
				// entry.
				List list = (List) map.get("mail");
				List accessoryList=(List)map.get("accessory");
	
				request.setAttribute("accessoryList", accessoryList);
				// 邮件内容
				String mailcontent = (String) map.get("mailContent");
	
				// Only the first row is used, and every field below is read by its fixed position
				// in that Object array. This assumes the "mail" list is not empty.
				Object[] obj = (Object[]) list.get(0);
				//编码方式	
				BASE64 base64=new BASE64();
		// When column 2 is not null the stored body is Base64-decoded. Column 24 equal to "UTF-8"
		// picks the UTF-8 decoder, and any other value picks the plain one.
		if (obj[2] != null) {
			if ("UTF-8".equals(obj[24])) {
				mailcontent = base64.BASE64DecoderUTF8(mailcontent);
			}else {
				mailcontent = base64.BASE64Decoder(mailcontent);
			}
		}
		
			// When column 13, which is also published as mailcontenttype, is "0", the body passes
			// through AddBr before it reaches the view.
			if ("0".equals(obj[13].toString())) {
				mailcontent = com.cytenia.component.util.StringUtils.AddBr(mailcontent);
			}
		
			// 内容
			request.setAttribute("mailcontent", mailcontent);
			// 邮件发送时间
			String mailposttime = obj[11].toString();
	
			// Cuts the post time to 19 characters, the length of yyyy-MM-dd HH:mm:ss, so a
			// 21-character timestamp string with a ".0" suffix loses the fraction.
			if (mailposttime.length() > 19)
				request.setAttribute("mailposttime", mailposttime.substring(0,19));
			else
				request.setAttribute("mailposttime", mailposttime);
			// 邮件主题
			request.setAttribute("mailsubject", obj[0] == null ? "无主题" : obj[0].toString());
			// 邮件内容类型
			request.setAttribute("mailcontenttype", obj[13]);
			String userIsActive = "";
			// A poster id of "0" shows the fixed administrator label without a lookup. Any other
			// value is cast to Long and looked up with selectSingle_EMP, so column 10 must hold a
			// Long.
			if ("0".equals(new StringBuilder()
				.append(obj[10]).toString()))
				userIsActive = "系统管理员";
			else
	
				userIsActive = innerMailBD.selectSingle_EMP((Long) obj[10]);
			request.setAttribute("userIsActive", userIsActive);
			// 邮件紧急级别maillevel
			request.setAttribute("maillevel", (Long) obj[3]);
			// 邮件是否保存到草稿箱
			request.setAttribute("mailisdraft", (Integer) obj[4]);
			// 是否匿名邮件
			request.setAttribute("mailanonymous", obj[14]);
			// 邮件是否加密
			request.setAttribute("encrypt", obj[21].toString());
			// 邮件是否签章

			request.setAttribute("mailSign", obj[20].toString());

			// A null or empty value in column 23 is published as "0", and column 25 below follows
			// the same rule.
			if (obj[23] != null && !"".equals(obj[23])) {
				request.setAttribute("mailRTMessage", obj[23].toString());
			} else {
				request.setAttribute("mailRTMessage", "0");
			}
			if (obj[25] != null && !"".equals(obj[25])) {
				request.setAttribute("sendSms", obj[25].toString());
			} else {
				request.setAttribute("sendSms", "0");
			}
			// 邮件需要回复
			Integer mailneedrevert = new Integer(obj[1].toString());
			// Column 1 must hold an integer string, or new Integer throws NumberFormatException.
			// The same value then goes to alreadyRead_H with the session user, the poster name
			// from getMailPosterName and the domain id to mark the mail as read.
			request.setAttribute("mailneedrevert", mailneedrevert);
			// 标记为已读
			innerMailBD.alreadyRead_H(mailuser_id, mailneedrevert,new Long(CommonUtils.getSessionUserId(
					request).toString()),
					getMailPosterName(request),
					CommonUtils.getSessionDomainId(request)
						.toString());
			/*
			 * mailto_ren:收件人信息
			 */
			String mailto_ren = "";
			if (obj[5] != null)
				mailto_ren = obj[5].toString();
	
			String mailtosimple = "";
			if (obj[17] != null)
				mailtosimple = obj[17].toString();
			// The simple recipient text is placed before the full recipient text with no
			// separator. A null column counts as an empty string.
			mailto_ren = new StringBuilder(mailtosimple).append(mailto_ren).toString();
			request.setAttribute("mailto_ren", mailto_ren);
			// 发件人信息
			request.setAttribute("mailpostername", obj[9]);
			request.setAttribute("mailposterid", obj[10]);
			if (map.get("gnome") != null) {
				// 群组成员列表
				request.setAttribute("gnome", map.get("gnome"));
			}
			// 附件大小
			if (obj[22] != null && !"".equals(obj[22])) {
				request.setAttribute("accessorySize", obj[22]);
			} else {
				request.setAttribute("accessorySize", "0");
			}
	
			// 内部邮件文件夹列表
			List innerMailFolderList = innerMailBD.listFolder(new Long(CommonUtils
				.getSessionUserId(request).toString()));
			request.setAttribute("folderList", innerMailFolderList);
			// Column 26 is read only when the row has at least 27 columns, so shorter rows leave
			// rdmj unset instead of throwing.
			if (obj.length >= 27) {
				if (obj[26] != null && !"".equals(obj[26])) {
					request.setAttribute("rdmj", obj[26].toString());
				} else {
					request.setAttribute("rdmj", "0");
				}
			}
			return "viewmail";
		}
		
		
		/**
		 * Returns the mailuserid and mailid of the row at position index in the list named by
		 * frommod. The list is rebuilt with the same filters and order as that list, but it is
		 * loaded whole rather than one page at a time. A frommod other than receivebox or
		 * sendedbox leaves PageSql empty and prints an empty string.
		 */
		public String goNextMail() throws Exception {
			//分页查询dbutil
			Dbutil dbutil = new Dbutil();
			String frommod = request.getParameter("frommod");
			String index = request.getParameter("index");
			String PageSql = "";
			List allMailList = null;
			Map varMap = new HashMap();
			if ("receivebox".equals(frommod)) {
				String orderByFieldName = request.getParameter("orderByFieldName");
				String orderByType = request.getParameter("orderByType");
				String whereSql = new StringBuilder("where mailuser.employee.empId = ").append(CommonUtils.getSessionUserId(request))
					.append(" and mailuser.mailstatus!=11 and mailuser.mailstatus!=3").toString();

				// This branch tests the subject and sender parameters only for null, so an empty
				// value still adds a clause with the pattern "%%".
				if (request.getParameter("searchsubject") != null) {
					whereSql = new StringBuilder(whereSql).append(" and mailinterior.mailsubject like :searchsubject ")
						.toString();
					varMap.put("searchsubject", new StringBuilder("%")
						.append(request.getParameter("searchsubject")).append("%").toString());
				}
				if (request.getParameter("searchuser") != null) {
					whereSql = new StringBuilder(whereSql).append(" and mailinterior.mailpostername like :searchuser ")
						.toString();
					varMap.put("searchuser", new StringBuilder("%")
						.append(request.getParameter("searchuser")).append("%").toString());
				}
				String searchsendtime_s = request.getParameter("searchsendtime_s");
				String searchsendtime_e = request.getParameter("searchsendtime_e");
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

				if (StringUtils.isNotBlank(searchsendtime_s)) {
					whereSql = new StringBuilder(whereSql).append(" and mailinterior.mailposttime >= :mailposttimestart ")
						.toString();
					varMap.put("mailposttimestart", sdf.parse(new StringBuilder(searchsendtime_s).append(" 00:00:00")
						.toString()));
				}
				if (StringUtils.isNotBlank(searchsendtime_e)) {
					whereSql = new StringBuilder(whereSql).append(" and mailinterior.mailposttime <= :mailposttimeend ")
						.toString();
					varMap.put("mailposttimeend", sdf.parse(new StringBuilder(searchsendtime_e).append(" 23:59:59")
						.toString()));
				}

				String order = " order by mailinterior.mailposttime desc,mailuser.notRead desc ";
				if (orderByFieldName != null && !"".equals(orderByFieldName) && orderByFieldName.matches("\\w+")) {
					if ("mailuserid".equals(orderByFieldName) || "mailstatus".equals(orderByFieldName)
						|| "mailreceivetime".equals(orderByFieldName) || "mailreturned".equals(orderByFieldName)
						|| "notRead".equals(orderByFieldName)) {
						order = new StringBuilder(" order by mailuser.").append(orderByFieldName).append(" ")
							.append(sortDirection(orderByType)).toString();
					} else {
						order = new StringBuilder(" order by mailinterior.").append(orderByFieldName).append(" ")
							.append(sortDirection(orderByType)).toString();
					}
				}
				PageSql = new StringBuilder("Select mailuser.mailuserid,mailinterior.mailid  from ")
				.append("com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailHUserPO mailuser join mailuser.mailHInterior mailinterior ")
				.append(whereSql).append(order).toString();

			} else if ("sendedbox".equals(frommod)) {
				String orderByFieldName = request.getParameter("orderByFieldName");
				String orderByType = request.getParameter("orderByType");
				String whereSql = new StringBuilder("where mailuser.employee.empId = ")
				.append(CommonUtils.getSessionUserId(request)).append(" and (mailuser.mailstatus=11 or mailuser.mailstatus=3) ").toString();

				if (request.getParameter("searchsubject") != null && !"".equals(request.getParameter("searchsubject"))) {
					whereSql = new StringBuilder(whereSql).append(" and mailinterior.mailsubject like :searchsubject ")
						.toString();
					varMap.put("searchsubject", new StringBuilder("%")
						.append(request.getParameter("searchsubject")).append("%").toString());
				}
				if (request.getParameter("searchuser") != null && !"".equals(request.getParameter("searchuser"))) {
					// All six recipient columns share the single :searchuser placeholder, so one
					// binding serves them all.
					whereSql = new StringBuilder(whereSql)
						.append(" and (mailinterior.mailto like :searchuser or mailinterior.mailcc like :searchuser or mailinterior.mailbcc like :searchuser or mailinterior.mailtosimple like :searchuser "
							+ " or mailinterior.mailccsimple like :searchuser or mailinterior.mailbccsimple like :searchuser )")
						.toString();
					varMap.put("searchuser", new StringBuilder("%").append(
							request.getParameter("searchuser")).append("%")
							.toString());
				}
				// Each end of the date filter applies on its own when it is given, as in the sent list.
				String searchsendtime_s = request.getParameter("searchsendtime_s");
				String searchsendtime_e = request.getParameter("searchsendtime_e");
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// The placeholder names here are start_date and end_date, not the names the list
				// methods use. The bounds themselves are built the same way, from 00:00:00 to
				// 23:59:59.
				if (StringUtils.isNotBlank(searchsendtime_s)) {
					Date start_date = sdf.parse(new StringBuilder(searchsendtime_s).append(" 00:00:00").toString());
					varMap.put("start_date",start_date);
					whereSql = new StringBuilder(whereSql).append(" and mailinterior.mailposttime >= :start_date ").toString();
				}
				if (StringUtils.isNotBlank(searchsendtime_e)) {
					Date end_date = sdf.parse(new StringBuilder(searchsendtime_e).append(" 23:59:59").toString());
					varMap.put("end_date",end_date);
					whereSql = new StringBuilder(whereSql).append(" and mailinterior.mailposttime <= :end_date ").toString();
				}
				String order = " order by mailinterior.mailposttime desc ";
				if (orderByFieldName != null && !"".equals(orderByFieldName) && orderByFieldName.matches("\\w+")) {
					order = new StringBuilder(" order by mailinterior.").append(orderByFieldName).append(" ")
						.append(sortDirection(orderByType)).toString();
				}
				PageSql = new StringBuilder("Select mailuser.mailuserid,mailinterior.mailid  from ")
				.append("com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailHUserPO mailuser join mailuser.mailHInterior mailinterior ")
				.append(whereSql).append(order).toString();
			}		
			Object[] obj = null;
			String json = "";
			// Guards against an empty query string, which is what an unknown frommod leaves
			// behind.
			if (PageSql != null && !"null".equals(PageSql)
					&& !"".equals(PageSql)) {
				allMailList = dbutil.getDataListByHQL(PageSql, varMap);
				if (allMailList != null) {
					// index is zero-based within the full result, so "0" picks the first row. The
					// reply then looks like {"mailuserid":12, "mailid":34, "index":"0"}, with the
					// index echoed back as a string.
					obj = (Object[]) allMailList
							.get(Integer.parseInt(index));
	
					json += "{\"mailuserid\":" + obj[0] + ", \"mailid\":"
							+ obj[1] + ", \"index\":\"" + index + "\"}";
				}
			}
			printJsonResult(json);
			return null;
		}

		/**
		 * 排序方向只允许 asc/desc，其它取值按默认处理
		 */
		private static String sortDirection(String orderByType) {
			// The accepted value is returned in its original case, so "DESC" stays "DESC". A null
			// input fails both comparisons and gives "", which leaves the order clause without a
			// direction.
			if ("asc".equalsIgnoreCase(orderByType) || "desc".equalsIgnoreCase(orderByType)) {
				return orderByType;
			}
			return "";
		}
		
		/**
		 * Builds the display name passed to alreadyRead_H as simpleName<userName/orgName> from the
		 * session values read through CommonUtils. getSession(true) creates a session if none
		 * exists.
		 */
		private String getMailPosterName(HttpServletRequest httpServletRequest) {
			HttpSession session = httpServletRequest.getSession(true);
			String userSimpleName = "";
			if (session.getAttribute("userSimpleName") != null
				&& !"".equals(session.getAttribute("userSimpleName")
					.toString())) {
				userSimpleName = session.getAttribute("userSimpleName")
					.toString();
			} else {
				userSimpleName = "admin";
			}
			if("security".equals(session.getAttribute("userAccount"))){
				userSimpleName = "security";
			}
			String orgSerial = "";
			if (session.getAttribute("orgSimpleName") != null
				&& !"".equals(session.getAttribute("orgSimpleName")
					.toString())) {
				orgSerial = session.getAttribute("orgSimpleName").toString();
			} else {
				orgSerial = "system";
			}
			// String.valueOf turns a missing simple name into the text "null" rather than
			// throwing.
			String posterName = new StringBuilder(String.valueOf(CommonUtils.getSessionUserSimpleName(request)))
			.append("<").append(CommonUtils.getSessionUserName(request)).append("/")
			.append(CommonUtils.getSessionOrgName(request)).append(">").toString();
			return posterName;
		}

		/**
		 * 去除字符串后边空格和","
		 * 
		 * @param value
		 *            要处理的字符串
		 * @return 处理过的字符串
		 */
		private String escapeString(String value) {
			// Spaces are stripped before commas, so "a,b, " becomes "a,b," and then "a,b", while
			// "a, ," keeps its inner space and becomes "a, ". The value must not be null, since
			// endsWith would then throw.
			if (!"".equals(value)) {
				while (value.endsWith(" ")) {
					value = value.substring(0, value.length() - 1);
				}
				while (value.endsWith(",")) {
					value = value.substring(0, value.length() - 1);
				}
			}
			return value;
		}
		
		
}
