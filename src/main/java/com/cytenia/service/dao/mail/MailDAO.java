/*
 * Builds and reads a user's internal mail records. The list methods turn filters into HQL
 * where-clauses, let Page run them with paging, and then append the record count and page count as
 * two trailing strings. The detail methods fetch a mail map through InnerMailBD, decode its Base64
 * body and copy fixed positions of the source row into a new positional Object[], followed by a
 * list of attachment rows. saveMail and sendMail build an InnerMailinteriorPO from string form
 * fields, wrap it in a VO and pass it to InnerMailBD. Free-text filters pass through escapeLiteral
 * before being concatenated into query literals, and the JDBC helpers open and close their own
 * DataSource connection on each call.
 */
package com.cytenia.service.dao.mail;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.page.Page;
import com.cytenia.common.util.BASE64;
import com.cytenia.common.util.ConversionUserSimpleName;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.ezoffice.message.action.ModelSendMsg;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailaccessoryPO;
import com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailinteriorPO;
import com.cytenia.ezoffice.personalwork.innermailbox.vo.InnerMailinteriorVO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Only getNotReadListSize uses the begin() and session members inherited from HibernateBase; the
 * other JDBC helpers here look up a DataSource through JNDI on their own.
 */
public class MailDAO extends HibernateBase{
	/**
	 * Only getReceiveBoxList and getNotReadListSize log through this logger, at debug level; the
	 * other methods print their banners to standard output.
	 */
	private static Logger logger = Logger.getLogger(MailDAO.class.getName());

	public MailDAO() {
		super();
	}

	/**
	 * 获取草稿箱信息列
	 * 
	 * @param userId
	 * @param curpage
	 * @param pagesize
	 * @return
	 */

	public List getDraftBoxList(String userId, String curpage, String pagesize, String subject, String fromModel) {
		// The subject is escaped before it is spliced into the like clause, so a subject such as
		// it's reaches the query as it''s.
		subject = escapeLiteral(subject);

		System.out.println("***********************获取草稿箱信息列************************");

		// Both paging values go through Integer.parseInt, so an empty or non-numeric curpage or
		// pagesize throws NumberFormatException before any query runs.
		int curpageint = Integer.parseInt(curpage);
		int pagesizeint = Integer.parseInt(pagesize);
		String subSql = "";
		// 有主题要求，则增加查询条件
		if (null != subject && !"".equals(subject)) {
			// The subject is wrapped in % on both sides, so it matches anywhere in the subject. A
			// % or _ typed by the user still acts as a wildcard, because escapeLiteral handles
			// only quotes and backslashes.
			subSql = " and po.mailsubject like '%" + subject + "%'";
		}
		// 查询条件
		String whereSql = "where po.mailposterid = " + userId
				+ " and po.mailisdraft=0 " + subSql + " order by po.mailid desc";

		// Only the caller's own mails with mailisdraft=0 are selected, newest id first. userId is
		// concatenated without quotes, so it must be a numeric string. Each result row follows the
		// column order given here: index 0 is mailid, 1 is mailsubject, and so on up to 10,
		// mailccsimple.
		Page page = new Page("po.mailid,po.mailsubject,po.mailto,po.mailposttime,po.mailtosimple,po.encrypt,po.accessorySize,po.mailhasaccessory,po.maillevel,po.mailcc,po.mailccsimple ", "com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailinteriorPO po", whereSql);

		page.setPageSize(pagesizeint);
		page.setcurrentPage(curpageint);
		List list = page.getResultList();
		String recordCount = String.valueOf(page.getRecordCount());
		String pageCount = String.valueOf(page.getPageCount());

		// The two totals are appended after the row arrays as Strings. A caller reads rows from
		// index 0 to size-3 and the totals from the last two slots; for example, three rows give a
		// list of size 5 with recordCount at index 3 and pageCount at index 4.
		list.add(recordCount);
		list.add(pageCount);

		return list;
	}

	/**
	 * 保存邮件
	 * 
	 * @param mailId
	 *            邮件id
	 * @param userId
	 *            发件人id
	 * @param userName
	 *            用户名
	 * @param domainId
	 *            域id
	 * @param mailtosimple
	 *            收件人
	 * @param mailsubject
	 *            邮件主题
	 * @param mailcontent
	 *            邮件内容
	 * @param maillevel
	 *            邮件级别
	 * @param mailneedrevert
	 *            是否需要回执
	 * @param mailSign
	 *            是否需要签名(0 否 1是)
	 * @param mailanonymous
	 *            是否匿名(0 否 1是) 为匿名是，发件人id为原发件人ID,应该不显示发件人了
	 * @param isReply
	 *            是否回复(yes|no字符串类型)
	 * @param mailto
	 *            收件人id
	 * @param mailtoid
	 *            收件人id连接成string
	 * @param rfileNames
	 *            系列接收到的文件名
	 * @param sfilenames
	 *            系列存储的文件名
	 * @param accessorySize
	 *            附件大小
	 * @param mailcc
	 *            抄送人
	 * @param mailccid
	 *            抄送人id
	 * @param mailbcc
	 *            密送人
	 * @param mailbccid
	 *            密送人id
	 * @param mailccsimple
	 *            抄送人 中文名字
	 * @param mailbccsimple
	 *            密送人 中文名字
	 * @param mailRTMessage
	 *            是否即时通讯(0 否 1是)
	 * @param sendSms
	 *            是否手机短信(0 否 1是)
	 * @return
	 */
	public List saveMail(String mailId, String userId, String userName,
			String domainId, String mailtosimple, String mailsubject,
			String mailcontent, String maillevel, String mailneedrevert,
			String mailSign, String mailanonymous, String isReply,
			String mailto, String mailtoid, String rfileNames,
			String sfilenames, String accessorySize, String mailcc,
			String mailccid, String mailbcc, String mailbccid,
			String mailccsimple, String mailbccsimple, String mailRTMessage,
			String sendSms) {

		System.out.println("***********************保存邮件************************");

		// 添加邮件的处理－》
		InnerMailBD innermailBD = new InnerMailBD();
		// res always holds one inner list with a single status code: "1" when the saved or
		// modified id is positive, "0" otherwise, and "3" when the recipient check rejects the
		// input.
		List res = new ArrayList();
		// A non-empty display list of recipients gets a trailing comma. That form is what
		// checkInput sees and what setMailtosimple stores.
		if (!"".equals(mailtosimple)) {
			mailtosimple += ",";
		}
		if (!"".equals(mailto)) {
			// Recipient ids arrive joined by "$$", and the regex needs escaping because $ is
			// special. For example, "12$$34" becomes "12,34".
			mailto = mailto.replaceAll("\\$\\$", ",");
		}
		// The check is case-sensitive: only the exact string "Yes" keeps the reply flag, and
		// "yes", null or any other value becomes "No".
		if ("Yes".equals(isReply)) {
			isReply = "Yes";
		} else {
			isReply = "No";
		}
		InnerMailinteriorVO innermailinteriorVO = new InnerMailinteriorVO();
		// 内容类型(0文本，1网页)
		Integer mailcontenttype = new Integer("0");
		// 下边是获取联内人的信息
		Map simpleMap = this.getSimpleMap(userId);
		// A missing key returns null, which string concatenation turns into the text "null", so
		// that text is tested together with the empty string before falling back to "admin".
		String userSimpleName = simpleMap.get("userSimpleName")+"";
		if ("null".equals(userSimpleName)||"".equals(userSimpleName)) {
			userSimpleName = "admin";
		}
		String orgSerial = simpleMap.get("orgSimpleName")+"";
		if ("null".equals(orgSerial)||"".equals(orgSerial)) {
			orgSerial = "system";
		}
		// The poster name has the form simple<empname/org>; for example, simple name u1, employee
		// name E1 and org dept give "u1<E1/dept>". A missing empname shows up as the text null.
		String mailpostername = userSimpleName + "<" + simpleMap.get("empname")
				+ "/" + orgSerial + ">";
		Long mailposterid = new Long(userId);
		Integer mailisdraft = new Integer("0");
		String encrypt = "0";
		// 获取用户信息结束
		// 邮件是外加内时进收件人検査
		if (mailtosimple.indexOf("<") > -1) {
			// The check runs only when the display recipients contain "<", and checkInput is
			// called with its other two arguments empty. A non-empty first element in its result
			// returns code "3" at once, before anything is built or stored.
			List list0 = innermailBD.checkInput(mailtosimple, ""
					, "");
			String res0 = list0.get(0) + "";
			if (!"".equals(res0)) {
				List aList = new ArrayList();
				aList.add("3");
				res.add(aList);
				return res;
			}
		}
		// 开始赋值操作
		InnerMailinteriorPO innermailinteriorPO = new InnerMailinteriorPO();
		innermailinteriorPO.setMailcc(mailcc);
		innermailinteriorPO.setMailccid(mailccid);
		innermailinteriorPO.setMailbcc(mailbcc);
		innermailinteriorPO.setMailbccid(mailbccid);
		innermailinteriorPO.setMailcontenttype(mailcontenttype);
		BASE64 base64 = new BASE64();
		// The body is stored as UTF-8 Base64 with a trailing space. The "UTF-8" code type set next
		// is what makes the detail readers pick BASE64DecoderUTF8 for it.
		innermailinteriorPO.setMailcontent(base64.BASE64EncoderUTF8(mailcontent)
				+ " ");
		innermailinteriorPO.setCodeType("UTF-8");
		// These wrapper constructors parse strings, so maillevel, mailneedrevert, mailanonymous,
		// mailSign, mailRTMessage and sendSms must all be numeric; an empty value throws
		// NumberFormatException.
		innermailinteriorPO.setMaillevel(new Long(maillevel));
		innermailinteriorPO.setMailneedrevert(new Integer(mailneedrevert));
		innermailinteriorPO.setMailanonymous(new Integer(mailanonymous));
		innermailinteriorPO.setMailsubject(mailsubject);
		innermailinteriorPO.setMailto(mailto);
		innermailinteriorPO.setMailtoid(mailtoid);
		// 如果没有匿名发件人信息显示，反之显示
		if("0".equals(mailanonymous)){
			innermailinteriorPO.setMailpostername(mailpostername);
		}else{
			innermailinteriorPO.setMailpostername("匿名");
		}
		
		innermailinteriorPO.setMailposterid(mailposterid);
		// saveMail writes mailisdraft 0, the value getDraftBoxList filters on; sendMail writes 1
		// instead.
		innermailinteriorPO.setMailisdraft(mailisdraft);
		innermailinteriorPO.setMailSign(new Integer(mailSign));
		innermailinteriorPO.setEncrypt(new Integer(encrypt));

		// 设置附件
		HashSet Accessory = new HashSet();
		// Attachments need both name lists to be non-empty. They are split on "$F$" and paired by
		// index, so "a.doc$F$b.pdf" with "s1$F$s2" gives two accessory records. The save-name list
		// must have at least as many parts as the received-name list, or the index lookup throws
		// ArrayIndexOutOfBoundsException.
		if (!"".equals(rfileNames) && !"".equals(sfilenames)) {
			innermailinteriorPO.setMailhasaccessory(new Integer(1));// 是否有附件(1 代表有 0 代表没有)
			// accessorySize is parsed only in this branch, so it may be empty when there are no
			// attachments.
			innermailinteriorPO.setAccessorySize(new Long(accessorySize));
			String[] rfileNamess = rfileNames.split("\\$F\\$");
			String[] sfilenamess = sfilenames.split("\\$F\\$");
			for (int i = 0; i < rfileNamess.length; i++) {
				InnerMailaccessoryPO innermailaccessoryPO = new InnerMailaccessoryPO();
				innermailaccessoryPO.setAccessoryname(rfileNamess[i]);
				innermailaccessoryPO.setAccessorysavename(sfilenamess[i]);
				innermailaccessoryPO.setDomainId(new Long(domainId));
				Accessory.add(innermailaccessoryPO);
			}
		} else {
			innermailinteriorPO.setAccessorySize(new Long("0"));
			innermailinteriorPO.setMailhasaccessory(new Integer(0));// 是否有附件(1 代表有 0 代表没有)
		}
		innermailinteriorPO.setMailAccessory(Accessory);
		Date mailpostTime = new Date();
		// 邮件发布日期
		innermailinteriorPO.setMailposttime(mailpostTime);
		// 邮件发布者id
		innermailinteriorPO.setMailposterid(new Long(userId));
		// 邮件接收人简称
		innermailinteriorPO.setMailtosimple(mailtosimple);
		// 邮件抄送人简称
		innermailinteriorPO.setMailccsimple(mailccsimple);
		innermailinteriorPO.setMailbccsimple(mailbccsimple);
		// 邮件所属域ID
		innermailinteriorPO.setDomainId(new Long(domainId));
		innermailinteriorPO.setMailRTMessage(new Integer(mailRTMessage));
		innermailinteriorPO.setSendSms(new Integer(sendSms));
		// 把显然内部邮件对象设定给Vo对象
		innermailinteriorVO.setInnerMailinteriorPO(innermailinteriorPO);
		innermailinteriorVO.setDomainId(domainId.toString());
		// 是否回复邮件
		innermailinteriorVO.setReply(isReply);

		Long result = null;
		// A mailId that is not null, not the text "null" and not empty marks an edit. The record
		// with that id is modified, and the id itself becomes the result, so success then depends
		// only on that id being positive. Otherwise save returns the new id.
		if (null != mailId && !"null".equals(mailId) && !"".equals(mailId)) {// 修改邮件
			result = new Long(mailId);
			innermailinteriorPO.setMailid(result);
			innermailBD.modify(innermailinteriorPO);
		} else {
			// 调用save方法进行邮件的保存功能
			result = innermailBD.save(innermailinteriorVO);
		}

		if (result.longValue() > 0) {// 成功
			List aList = new ArrayList();
			aList.add("1");
			res.add(aList);
		} else { // 系统错误
			List aList = new ArrayList();
			aList.add("0");
			res.add(aList);
		}
		// ／邮件处理结束

		return res;
	}

	/**
	 * 获取收件箱信息列表
	 * 
	 * @param userId
	 * @param curpage
	 * @param pagesize
	 * @param subject
	 * @param beginDate
	 * @param endDate
	 * @param postername
	 * @return
	 */

	public List getReceiveBoxList(String userId, String curpage,
			String pagesize, String subject, String beginDate, String endDate,
			String postername, String fromModel) {

		logger.debug("***********************获取收件箱信息列************************");
		// All free-text filters are escaped before the where-clause is assembled. Null stays null,
		// so the null checks below still work.
		subject = escapeLiteral(subject);
		beginDate = escapeLiteral(beginDate);
		endDate = escapeLiteral(endDate);
		postername = escapeLiteral(postername);

		int curpageint = Integer.parseInt(curpage);
		int pagesizeint = Integer.parseInt(pagesize);
		String subSql = "";

		// subject
		if (StringUtils.isNotBlank(subject)) {
			// This method uses isNotBlank, so a whitespace-only subject adds no filter here, while
			// the other list methods would add a like clause for it.
			subSql = " and mailinterior.mailsubject like '%" + subject + "%'";
		}
		// 发布时间条件
		if (!(null == beginDate || "null".equals(beginDate) || "".equals(beginDate))) {
			beginDate = beginDate.replaceAll("-", "/") + " 00:00:00";
			endDate = endDate.replaceAll("-", "/") + " 23:59:59";

			// When the configured database type contains "mysql", the strings are compared
			// directly as literals. Every other type wraps them in a schema-qualified conversion
			// function with the argument 'L'.
			String databaseType = SystemCommon.getDatabaseType();
			if (databaseType.indexOf("mysql") >= 0) {
				subSql += " and mailinterior.mailposttime between '" + beginDate + "' and '" + endDate + "'";
			}  else {
				subSql += " and mailinterior.mailposttime between EZOFFICE.FN_STRTODATE('" + beginDate + "','L') and EZOFFICE.FN_STRTODATE('" + endDate + "','L')";
			}
		}
		// postername
		if (!(null == postername || "null".equals(postername) || "".equals(postername))) {
			subSql += " and mailinterior.mailpostername like '%" + postername + "%'";
		}
		// 查询
		String whereSql = "where mailinterior.mailposterid=emp.empId"
				+ " and mailuser.employee.empId = " + userId
				+ " and (mailuser.mailstatus= 0 or mailuser.mailstatus = 1)"
				+ " and mailuser.mailboxId = 0 " + subSql
				+ " order by mailinterior.mailposttime desc,mailuser.notRead desc ";
		// Rows are the user's mails with status 0 or 1 and mailboxId 0, joined to the poster's
		// employee record through mailposterid = empId. They are ordered by post time and then
		// notRead. Unlike the unread and deserted lists, the columns add mailanonymous and
		// cloudcontrol at indexes 14 and 15.
		Page page = new Page("mailuser.mailuserid,mailinterior.mailsubject,mailinterior.mailid,mailinterior.mailpostername,mailinterior.accessorySize,mailuser.notRead,mailinterior.mailposterid,mailinterior.mailposttime,emp.empLivingPhoto,mailinterior.maillevel,mailinterior.mailcc,mailinterior.mailccsimple,mailinterior.mailto,mailinterior.mailtosimple,mailinterior.mailanonymous,mailinterior.cloudcontrol ",
				"com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO mailuser join mailuser.mailInterior mailinterior,com.cytenia.org.vo.usermanager.EmployeeVO emp ", whereSql);
		page.setPageSize(pagesizeint);
		page.setcurrentPage(curpageint);
		List list = page.getResultList();
		String recordCount = String.valueOf(page.getRecordCount());
		String pageCount = String.valueOf(page.getPageCount());

		// The same trailing layout is used as in every list method: rows first, then recordCount
		// and pageCount as Strings.
		list.add(recordCount);
		list.add(pageCount);

		return list;
	}

	/**
	 * 获取未读邮件列表
	 * 
	 * @param userId
	 * @param curpage
	 * @param pagesize
	 * @param subject
	 * @param beginDate
	 * @param endDate
	 * @param postername
	 * @param fromModel
	 * @return
	 */

	public List getNotreadMailList(String userId, String curpage, String pagesize, String subject, String beginDate, String endDate, String postername, String fromModel) {
		// The filter handling matches getReceiveBoxList, except that the subject test checks for
		// null and empty rather than blank.
		subject = escapeLiteral(subject);
		beginDate = escapeLiteral(beginDate);
		endDate = escapeLiteral(endDate);
		postername = escapeLiteral(postername);

		int curpageint = Integer.parseInt(curpage);
		int pagesizeint = Integer.parseInt(pagesize);
		String subSql = "";

		// subject
		if (null != subject && !"".equals(subject)) {
			subSql = " and mailinterior.mailsubject like '%" + subject + "%'";
		}
		// 发布时间条件
		if (!(null == beginDate || "null".equals(beginDate) || "".equals(beginDate))) {
			beginDate = beginDate.replaceAll("-", "/") + " 00:00:00";
			endDate = endDate.replaceAll("-", "/") + " 23:59:59";

			String databaseType = SystemCommon.getDatabaseType();
			if (databaseType.indexOf("mysql") >= 0) {
				subSql += " and mailinterior.mailposttime between '" + beginDate + "' and '" + endDate + "'";
			}  else {
				subSql += " and mailinterior.mailposttime between EZOFFICE.FN_STRTODATE('" + beginDate + "','L') and EZOFFICE.FN_STRTODATE('" + endDate + "','L')";
			}
		}
		// postername
		if (!(null == postername || "null".equals(postername) || "".equals(postername))) {
			subSql += " and mailinterior.mailpostername like '%" + postername + "%'";
		}
		// 查询
		String whereSql = "where mailinterior.mailposterid=emp.empId" + " and mailuser.employee.empId = " + userId + " and mailuser.notRead=1" + " and (mailuser.mailstatus=0 or mailuser.mailstatus=1 "
				+ "  or mailuser.mailstatus=3 or mailuser.mailstatus=5) " + subSql + " order by mailuser.notRead desc,mailinterior.mailposttime desc ";
		// The query requires notRead=1 and statuses 0, 1, 3 or 5, with no mailboxId condition;
		// this is the same condition counted by getNotReadListSize. The inner join to the poster's
		// employee record can make this list narrower than that count. Results are ordered by
		// notRead and then post time, with 14 columns.
		Page page = new Page("mailuser.mailuserid,mailinterior.mailsubject,mailinterior.mailid,mailinterior.mailpostername,mailinterior.accessorySize,mailuser.notRead,mailinterior.mailposterid,mailinterior.mailposttime,emp.empLivingPhoto,mailinterior.maillevel,mailinterior.mailcc,mailinterior.mailccsimple,mailinterior.mailto,mailinterior.mailtosimple ", "com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO mailuser join mailuser.mailInterior mailinterior,com.cytenia.org.vo.usermanager.EmployeeVO emp ", whereSql);
		page.setPageSize(pagesizeint);
		page.setcurrentPage(curpageint);
		List list = page.getResultList();
		String recordCount = String.valueOf(page.getRecordCount());
		String pageCount = String.valueOf(page.getPageCount());

		list.add(recordCount);
		list.add(pageCount);

		return list;
	}

	/**
	 * 获取废件箱信息列
	 * 
	 * @param userId
	 * @param curpage
	 * @param pagesize
	 * @param subject
	 * @param beginDate
	 * @param endDate
	 * @param postername
	 * @return
	 */

	public List getDesertedBoxList(String userId, String curpage, String pagesize, String subject, String beginDate, String endDate, String postername, String fromModel) {
		// The escaping and the date and poster filters are identical to the other box lists; only
		// the status condition and the banner differ.
		subject = escapeLiteral(subject);
		beginDate = escapeLiteral(beginDate);
		endDate = escapeLiteral(endDate);
		postername = escapeLiteral(postername);

		System.out.println("***********************获取废件箱信息列************************");

		int curpageint = Integer.parseInt(curpage);
		int pagesizeint = Integer.parseInt(pagesize);
		String subSql = "";
		// 有主题要求，则增加查询条件
		if (null != subject && !"".equals(subject)) {
			subSql = " and mailinterior.mailsubject like '%" + subject + "%'";
		}
		// 发布时间条件
		if (!(null == beginDate || "null".equals(beginDate) || "".equals(beginDate))) {
			beginDate = beginDate.replaceAll("-", "/") + " 00:00:00";
			endDate = endDate.replaceAll("-", "/") + " 23:59:59";

			String databaseType = SystemCommon.getDatabaseType();
			if (databaseType.indexOf("mysql") >= 0) {
				subSql += " and mailinterior.mailposttime between '" + beginDate + "' and '" + endDate + "'";
			}  else {
				subSql += " and mailinterior.mailposttime between EZOFFICE.FN_STRTODATE('" + beginDate + "','L') and EZOFFICE.FN_STRTODATE('" + endDate + "','L')";
			}
		}
		// postername
		if (!(null == postername || "null".equals(postername) || "".equals(postername))) {
			subSql += " and mailinterior.mailpostername like '%" + postername + "%'";
		}
		// 查询条件
		String whereSql = "where mailinterior.mailposterid=emp.empId" + " and mailuser.employee.empId = " + userId + " and mailuser.mailstatus=2" + " and mailuser.mailboxId = 0 " + subSql
				+ " order by mailinterior.mailposttime desc,mailuser.notRead desc ";

		// The query selects rows with mailstatus 2 and mailboxId 0. The 14 columns are laid out as
		// in getNotreadMailList, so callers can share the same row-index handling.
		Page page = new Page("mailuser.mailuserid,mailinterior.mailsubject,mailinterior.mailid,mailinterior.mailpostername,mailinterior.accessorySize,mailuser.notRead,mailinterior.mailposterid,mailinterior.mailposttime,emp.empLivingPhoto,mailinterior.maillevel,mailinterior.mailcc,mailinterior.mailccsimple,mailinterior.mailto,mailinterior.mailtosimple ", "com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO mailuser join mailuser.mailInterior mailinterior,com.cytenia.org.vo.usermanager.EmployeeVO emp ", whereSql);

		page.setPageSize(pagesizeint);
		page.setcurrentPage(curpageint);
		List list = page.getResultList();
		String recordCount = String.valueOf(page.getRecordCount());
		String pageCount = String.valueOf(page.getPageCount());

		list.add(recordCount);
		list.add(pageCount);

		return list;
	}

	/**
	 * 获取已发件箱信息列表
	 * 
	 * @param userId
	 * @param curpage
	 * @param pagesize
	 * @param subject
	 * @param beginDate
	 * @param endDate
	 * @param postername
	 * @return
	 */

	public List getSendedList(String userId, String curpage, String pagesize, String subject, String beginDate, String endDate, String postername, String fromModel) {
		// The filter assembly is the same as in the deserted list; the difference lies in the
		// status and ordering in the query below.
		subject = escapeLiteral(subject);
		beginDate = escapeLiteral(beginDate);
		endDate = escapeLiteral(endDate);
		postername = escapeLiteral(postername);

		System.out.println("***********************获取收件箱信息列************************");

		int curpageint = Integer.parseInt(curpage);
		int pagesizeint = Integer.parseInt(pagesize);
		String subSql = "";
		// subject
		if (null != subject && !"".equals(subject)) {
			subSql = " and mailinterior.mailsubject like '%" + subject + "%'";
		}
		// 发布时间条件
		if (!(null == beginDate || "null".equals(beginDate) || "".equals(beginDate))) {
			beginDate = beginDate.replaceAll("-", "/") + " 00:00:00";
			endDate = endDate.replaceAll("-", "/") + " 23:59:59";

			String databaseType = SystemCommon.getDatabaseType();
			if (databaseType.indexOf("mysql") >= 0) {
				subSql += " and mailinterior.mailposttime between '" + beginDate + "' and '" + endDate + "'";
			}  else {
				subSql += " and mailinterior.mailposttime between EZOFFICE.FN_STRTODATE('" + beginDate + "','L') and EZOFFICE.FN_STRTODATE('" + endDate + "','L')";
			}
		}
		// postername
		if (!(null == postername || "null".equals(postername) || "".equals(postername))) {
			subSql += " and mailinterior.mailpostername like '%" + postername + "%'";
		}
		// 查询
		String whereSql = "where mailinterior.mailposterid=emp.empId" + " and mailuser.employee.empId = " + userId + " and mailuser.mailstatus=3" + " and mailuser.mailboxId = 0 " + subSql
				+ " order by mailinterior.mailposttime desc";
		// The query selects status 3 with mailboxId 0, ordered only by post time. cloudcontrol is
		// added as column 14.
		Page page = new Page("mailuser.mailuserid,mailinterior.mailsubject,mailinterior.mailid,mailinterior.mailpostername,mailinterior.accessorySize,mailuser.notRead,mailinterior.mailposterid,mailinterior.mailposttime,emp.empLivingPhoto,mailinterior.maillevel,mailinterior.mailcc,mailinterior.mailccsimple,mailinterior.mailto,mailinterior.mailtosimple,mailinterior.cloudcontrol ",
				"com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO mailuser join mailuser.mailInterior mailinterior,com.cytenia.org.vo.usermanager.EmployeeVO emp", whereSql);

		page.setPageSize(pagesizeint);
		page.setcurrentPage(curpageint);
		List list = page.getResultList();
		String recordCount = String.valueOf(page.getRecordCount());
		String pageCount = String.valueOf(page.getPageCount());

		list.add(recordCount);
		list.add(pageCount);
		return list;
	}

	/**
	 * 获取收件箱信息详细
	 * 
	 * @param userId
	 * @param domainId
	 * @param mailuser_id
	 * @param mail_Id
	 * @return
	 */

	public List getReceiveBoxInfoDetails(String userId, String domainId, String mailuser_id, String mail_Id, String Login_userSimpleName, String Login_userName, String Login_orgSimpleName) {

		System.out.println("***********************获取收件箱信息详细************************");
		// hasMail accepts only user-mail rows with status 0, 1 or 3. It also returns false when
		// the id is not numeric or the lookup fails, and in that case this method returns null,
		// which callers must handle.
		if (!hasMail(mailuser_id)) {
			return null;
		}
		InnerMailBD innermailBD = new InnerMailBD();
		// The map holds "mail", a list whose first Object[] is read; "accessory", a list of
		// attachment rows; "mailContent", the encoded body; and, optionally, "gnome".
		Map map = innermailBD.selectSingle2(mail_Id, mailuser_id, new Long(userId));
		String mailcontent = "";
		String mailposttime = "";
		// 邮件主题
		String mailsubject = "";
		String accessorySize = "0";
		String mailto = "";
		String mailtoid = "";
		String mailccsimple = "";
		String mailcc = "";
		String mailccid = "";

		String mailbccsimple = "";
		String mailbcc = "";
		String mailbccid = "";

		String mailtosimple = "";

		String mailpostername = "";
		// 是否加密(0 否 1是)
		String encrypt = "";
		// 是否有签名(0 否 1是)
		String mailSign = "";
		String userIsActive = "";
		String mailcontent2 = "";
		String userName = "";
		String gnome="";
		//是否需要消息提醒
		String mailRTMessage="";
		//是否手机短信
		String sendSms="";
		//状态
		String mailstatus="";
		// gnome stays empty when the key is absent or null.
		if(null!=map.get("gnome")){
			gnome = map.get("gnome")+"";
		}
		List list = (List) map.get("mail");
		List accessoryList = (List) map.get("accessory");
		mailcontent = (String) map.get("mailContent");
		Object[] obj = (Object[]) list.get(0);

		// A timestamp string such as yyyy-MM-dd HH:mm:ss.S is cut to its first 19 characters,
		// which drops the fraction.
		mailposttime = obj[11].toString();
		if (mailposttime.length() > 19) {
			mailposttime = mailposttime.substring(0, 19);
		}

		// A null subject is replaced by the fixed no-subject label.
		mailsubject = obj[0] == null ? "无主题" : obj[0].toString();
		Integer mailneedrevert = (Integer) obj[1]; 

		BASE64 base64 = new BASE64();
		// obj[24] is the stored code type. Only "UTF-8", which saveMail and sendMail always write,
		// selects the UTF-8 decoder; any other value uses the plain decoder.
		if ("UTF-8".equals(obj[24])) {
			mailcontent = base64.BASE64DecoderUTF8(mailcontent);
		} else {
			mailcontent = base64.BASE64Decoder(mailcontent);
		}
		// 如果有附件大小
		if (null!=obj[22] && !"".equals(obj[22])) {
			accessorySize = obj[22]+"";
		} else {
			accessorySize = "0";
		}
		
		Long maillevel = (Long) obj[3];
		
		Integer mailisdraft = (Integer) obj[4];
		if (null!=obj[5]) {
			mailto = obj[5].toString();
		} 
		if (null!=obj[6]) {
			mailtoid = obj[6].toString();
		}
		// 邮件抄送人
		if (null!=obj[18]) {
			mailccsimple = obj[18].toString();
		}
		if (null!=obj[7]) {
			mailcc = obj[7].toString();
		}
		if (null!=obj[8]) {
			mailccid = obj[8].toString();
		} 
		// 邮件密送人
		if (null!=obj[19]) {
			mailbccsimple = obj[19].toString();
		}
		if (null!=obj[15]) {
			mailbcc = obj[15].toString();
		}
		if (null!=obj[16]) {
			mailbccid = obj[16].toString();
		} 
		// 邮件接收人的简单信息
		if (null!=obj[17]) {
			mailtosimple = obj[17].toString();
		}
		if (null!=obj[22]) {
			accessorySize = obj[22].toString();
		} 

		// mailpostername is passed through as stored, so an anonymous mail shows the anonymous
		// label here.
		mailpostername = (String) obj[9];
		String mailposterid = obj[10]+"";
		//内容类型(0文本，1网页)
		Integer mailcontenttype = (Integer) obj[13];
		Integer mailanonymous = (Integer) obj[14];
		// encrypt calls toString and so needs a non-null obj[21], while mailSign uses
		// concatenation, which turns a null into the text "null".
		encrypt = obj[21].toString();
		mailSign = obj[20]+"";
		userIsActive = "";
		// A poster id of 0 gets a fixed administrator label; any other id is looked up through
		// selectSingle_EMP.
		if ("0".equals(obj[10]+"")) {
			userIsActive = "系统管理员";
		} else {
			userIsActive = innermailBD.selectSingle_EMP((Long) obj[10]);
		}

		
		// Content type "0" is plain text. Its newlines become <br> so that it displays like HTML
		// content.
		if ("0".equals(obj[13].toString())) {
			// 更改邮件的格式统一化,即唱成标准格式 添加 br标签
			mailcontent = AddBr(mailcontent);
			// 更改结束
		}
		mailcontent2 = mailcontent;
		// A missing or empty message-reminder or SMS flag defaults to "0".
		if(null!=obj[23] && !"".equals(obj[23])){
			mailRTMessage = obj[23].toString();
		}else{
			mailRTMessage = "0";
		}
		if(null!=obj[25] && !"".equals(obj[25])){
			sendSms = obj[25].toString();
		}else{
			sendSms = "0";
		}
		//邮件状态
		mailstatus = obj[26].toString();
		userName = Login_userName;
		// Viewing the detail marks the mail as read. The receipt flag, the reader id, the login
		// name and the domain are passed along.
		innermailBD.alreadyRead(mailuser_id, mailneedrevert, new Long(userId), userName, domainId);

		List resReturn = new ArrayList();
		// The array is sized 30, but only slots 0 to 24 are filled and the rest stay null. Its
		// positions differ from the source row (content at 0, post time at 1, and so on), and
		// callers index by these positions.
		Object[] _obj1 = new Object[30];
		_obj1[0] = mailcontent; // 邮件内容
		_obj1[1] = mailposttime; // 处理时间
		_obj1[2] = mailsubject; // 邮件主题
		_obj1[3] = mailcc; // 抄送人
		_obj1[4] = mailtosimple; // 收件人
		_obj1[5] = mailpostername; // 邮件发布者
		_obj1[6] = mailcontenttype; // 邮件内容类型
		_obj1[7] = mailposterid; // 邮件发布者ID
		_obj1[8] = mailccid; // 抄送人ID号
		_obj1[9] = mailccsimple; // 抄送人
		_obj1[10] = mailto; // 收件人
		_obj1[11] = mailtoid; // 收件人ID
		_obj1[12] = accessorySize; // 附件大小
		_obj1[13] = gnome; // 头像
		_obj1[14] = mailbccsimple; // 密送人
		_obj1[15] = mailbcc; // 密送人
		_obj1[16] = mailbccid; // 密送人
		_obj1[17] = maillevel; // 邮件级別(紧急，重要，一般)
		_obj1[18] = encrypt; // 是否加密(0 否 1是)
		_obj1[19] = mailSign;// 是否有签名(0 否 1是)
		_obj1[20] = mailanonymous; // 是否匿名(0 否 1是)
		_obj1[21] = mailneedrevert; // 是否有回执(0 否 1是)
		_obj1[22] = mailRTMessage;//是否需要消息提醒
		_obj1[23] = sendSms;//是否手机短信
		_obj1[24] = mailstatus;//邮件状态
		resReturn.add(_obj1);

		// Attachment rows are copied unchanged, so the result is always a two-element list: the
		// mail array, then the attachment list.
		List aList2 = new ArrayList();
		for (int i = 0; i < accessoryList.size(); i++) {
			Object[] _obj = (Object[]) accessoryList.get(i);
			aList2.add(_obj);
		}
		resReturn.add(aList2);
		return resReturn;
	}

	/**
	 * 获取草稿箱信息详细
	 * 
	 * @param userId
	 * @param domainId
	 * @param mail_Id
	 * @return
	 */

	public List getDraftInfoDetails(String userId, String domainId, String mail_Id) {

		System.out.println("***********************获取草稿箱信息详细************************");
		InnerMailBD innermailBD = new InnerMailBD();
		// selectSingle is called without a user-mail id. Unlike the receive detail, there is no
		// hasMail check and no read marking, and the row positions differ: the code type is at
		// obj[22], the simple names at 15 to 17 and the attachment size at 20.
		Map map = innermailBD.selectSingle(mail_Id, new Long(userId));

		String mailcontent = "";
		String mailsubject = "";
		String accessorySize = "0";
		String mailto = "";
		String mailtoid = "";
		String mailccsimple = "";
		String mailcc = "";
		String mailccid = "";
		String mailbccsimple = "";
		String mailbcc = "";
		String mailbccid = "";
		String mailtosimple = "";
		// 是否加密(0 否 1是)
		String encrypt = "";
		// 是否有签名(0 否 1是)
		String mailSign = "";
		//是否需要消息提醒
		String mailRTMessage="";
		//是否手机短信
		String sendSms="";
		List list = (List) map.get("mail");
		List accessoryList = (List) map.get("accessory");
		mailcontent = (String) map.get("mailContent");
		Object[] obj = (Object[]) list.get(0);
		mailsubject = obj[0] == null ? "无主题" : obj[0].toString();
		Integer mailneedrevert = (Integer) obj[1];
		BASE64 base64 = new BASE64();
		// The body is decoded only when obj[2] is non-null; otherwise the map content is returned
		// undecoded.
		if (null!=obj[2]) {
			if ("UTF-8".equals(obj[22])) {
				mailcontent = base64.BASE64DecoderUTF8(mailcontent);
			} else {
				mailcontent = base64.BASE64Decoder(mailcontent);
			}
		}
		Long maillevel = (Long) obj[3];
		Integer mailisdraft = (Integer) obj[4];
		if (null!=obj[5]) {
			mailto = obj[5].toString();
		} 
		if (null!=obj[6]) {
			mailtoid = obj[6].toString();
		}
		// 邮件抄送人
		if (null!=obj[16]) {
			mailccsimple = obj[16].toString();
		}
		if (null!=obj[7]) {
			mailcc = obj[7].toString();
		}
		if (null!=obj[8]) {
			mailccid = obj[8].toString();
		} 
		// 邮件密送人
		if (null!=obj[17]) {
			mailbccsimple = obj[17].toString();
		}
		if (null!=obj[13]) {
			mailbcc = obj[13].toString();
		}
		if (null!=obj[14]) {
			mailbccid = obj[14].toString();
		} 
		// 邮件接收人的简单信息
		if (null!=obj[15]) {
			mailtosimple = obj[15].toString();
		}
		if (null!=obj[20]) {
			accessorySize = obj[20].toString();
		} 
		Integer mailcontenttype = (Integer) obj[11];
		Integer mailanonymous = (Integer) obj[12];
		encrypt = obj[19].toString();
		mailSign = obj[18]+"";
		// As in the receive detail, plain-text drafts (type "0") get <br> line breaks.
		if ("0".equals(obj[11].toString())) {
			// 更改邮件的格式统一化,即唱成标准格式
			mailcontent = AddBr(mailcontent);
			// 更改结束
		}
		// A missing reminder flag defaults to "0", but sendSms below uses concatenation, so a null
		// becomes the text "null" rather than "0".
		if(null!=obj[21] && !"".equals(obj[21])){
			mailRTMessage = obj[21].toString();
		}else{
			mailRTMessage = "0";
		}
		sendSms = obj[23]+"";
		List aList2 = new ArrayList();
		List resReturn = new ArrayList();
		// All 21 slots are filled, in an order specific to drafts that callers index by position.
		Object[] _obj1 = new Object[21];
		_obj1[0] = mailcontent;
		_obj1[1] = mailsubject;
		_obj1[2] = mailneedrevert;
		_obj1[3] = accessorySize;
		_obj1[4] = maillevel;
		_obj1[5] = mailisdraft;
		_obj1[6] = mailto;
		_obj1[7] = mailtoid;
		_obj1[8] = mailccsimple;
		_obj1[9] = mailcc;
		_obj1[10] = mailccid;
		_obj1[11] = mailbccsimple;
		_obj1[12] = mailbcc;
		_obj1[13] = mailbccid;
		_obj1[14] = mailtosimple;
		_obj1[15] = mailcontenttype;
		_obj1[16] = mailanonymous;
		_obj1[17] = encrypt;
		_obj1[18] = mailSign;
		_obj1[19] = mailRTMessage;
		_obj1[20] = sendSms;
		resReturn.add(_obj1);
		for (int i = 0; i < accessoryList.size(); i++) {
			Object[] _obj = (Object[]) accessoryList.get(i);
			aList2.add(_obj);
		}
		resReturn.add(aList2);
		return resReturn;
	}

	// 以下是内部方法
	/**
	 * 
	 * 改变回车格式
	 */
	private String AddBr(String Content) {
		// A null input gives an empty string. Only "\n" is replaced, so "a\r\nb" becomes
		// "a\r<br>b".
		if (Content == null)
			return "";
		String makeContent = new String();
		makeContent = Content.replaceAll("\n", "<br>");
		return makeContent;
	}

	/**
	 * 转义拼入查询字符串常量的值
	 */
	private String escapeLiteral(String value) {
		// Null is returned unchanged so that the callers' null and "null" checks still apply.
		// Single quotes are doubled for every database, so it's becomes it''s. When the database
		// type contains "mysql", backslashes are doubled as well, because that database treats a
		// backslash inside a literal as an escape.
		if (value == null) {
			return null;
		}
		String quoted = value.replace("'", "''");
		String databaseType = SystemCommon.getDatabaseType();
		if (databaseType != null && databaseType.indexOf("mysql") >= 0) {
			quoted = quoted.replace("\\", "\\\\");
		}
		return quoted;
	}

	/**
	 * Builds the same simple<name/org> form as the composed poster name in saveMail, using the
	 * login values. An empty simple name or org falls back to "admin" or "system", and a null name
	 * shows the text null.
	 */
	private String getUserName(String Login_userSimpleName, String Login_userName, String Login_orgSimpleName) {
		String S_userSimpleName = Login_userSimpleName;
		String S_userName = Login_userName;
		String S_orgSimpleName = Login_orgSimpleName;
		String userSimpleName = "";
		if (S_userSimpleName != null && !"".equals(S_userSimpleName)) {
			userSimpleName = S_userSimpleName;
		} else {
			userSimpleName = "admin";
		}
		String orgSerial = "";
		if (S_orgSimpleName != null && !"".equals(S_orgSimpleName)) {
			orgSerial = S_orgSimpleName;
		} else {
			orgSerial = "system";
		}
		String userName = userSimpleName + "<" + S_userName + "/" + orgSerial
				+ ">";
		return userName;
	}

	/**
	 * 发送邮件
	 * 
	 * @param modi_id
	 *            草拟箱ID
	 * @param userId
	 *            发件人id
	 * @param userName
	 *            用户名
	 * @param domainId
	 *            域id
	 * @param mailtosimple
	 *            收件人
	 * @param mailsubject
	 *            邮件主题
	 * @param mailcontent
	 *            邮件内容
	 * @param maillevel
	 *           邮件级别
	 * @param mailneedrevert
	 *            是否需要回执
	 * @param mailSign
	 *            是否签名(0 否 1是)
	 * @param mailanonymous
	 *           是否匿名(0 否 1是) 为匿名是，发件人id为原发件人ID,应该不显示发件人了
	 * @param isReply
	 *            是否回复(yes|no字符串类型)
	 * @param mailto
	 *            收件人id
	 * @param mailtoid
	 *            收件人id(连接成string)
	 * @param rfileNames
	 *            系列接收到的文件名
	 * @param sfilenames
	 *            系列存储的文件名
	 * @param accessorySize
	 *           附件大小
	 * @param mailcc
	 *            抄送人
	 * @param mailccid
	 *            抄送人id
	 * @param mailbcc
	 *            密送人
	 * @param mailbccid 密送人id
	 * @param mailccsimple 抄送人 中文名字
	 * @param mailbccsimple 密送人 中文名字
	 * @return
	 */

	public List sendMail(String modi_id, String userId, String userName, String domainId, String mailtosimple, String mailsubject, String mailcontent, String maillevel, String mailneedrevert, String mailSign, String mailanonymous,
			String isReply, String mailto, String mailtoid, String rfileNames, String sfilenames, String accessorySize, String mailcc, String mailccid, String mailbcc, String mailbccid, String mailccsimple, String mailbccsimple,
			String needsendMsg, String sendRongCloudRemind) {
		/***********************************************************************
		 * 邮箱的vo设定由这里开始 添加邮件的处理－》
		 **********************************************************************/
		InnerMailBD innermailBD = new InnerMailBD();
		// As in saveMail, only the exact string "Yes" keeps the reply flag.
		if ("Yes".equals(isReply)) {
			isReply = "Yes";
		} else {
			isReply = "No";
		}

		InnerMailinteriorVO innermailinteriorVO = new InnerMailinteriorVO();
		// 内容类型(0文本，1网页)
		Integer mailcontenttype = new Integer("0");

		// 下边是获取联内人的信息
		Map simpleMap = this.getSimpleMap(userId);
		// The simple-name lookup and its fallbacks follow saveMail, but the poster name stored
		// below comes from the userName parameter.
		String userSimpleName = simpleMap.get("userSimpleName")+"";
		if ("null".equals(userSimpleName)||"".equals(userSimpleName)) {
			userSimpleName = "admin";
		}
		String orgSerial = simpleMap.get("orgSimpleName")+"";
		if ("null".equals(orgSerial)||"".equals(orgSerial)) {
			orgSerial = "system";
		}
		Long mailposterid = new Long(userId);
		// Sent mail is written with mailisdraft 1, while saveMail writes 0.
		Integer mailisdraft = new Integer("1");
		String encrypt = "0";

		// 开始赋值操作
		InnerMailinteriorPO innermailinteriorPO = new InnerMailinteriorPO();
		innermailinteriorPO.setMailcc(mailcc);
		innermailinteriorPO.setMailccid(mailccid);
		innermailinteriorPO.setMailbcc(mailbcc);
		innermailinteriorPO.setMailbccid(mailbccid);
		innermailinteriorPO.setMailcontenttype(mailcontenttype);

		BASE64 base64 = new BASE64();
		// The body is encoded as UTF-8 Base64 with a trailing space and tagged "UTF-8", which is
		// the same form the detail readers expect.
		innermailinteriorPO.setMailcontent(base64.BASE64EncoderUTF8(mailcontent) + " ");
		innermailinteriorPO.setCodeType("UTF-8");
		innermailinteriorPO.setMaillevel(new Long(maillevel));
		innermailinteriorPO.setMailneedrevert(new Integer(mailneedrevert));
		innermailinteriorPO.setMailanonymous(new Integer(mailanonymous));
		innermailinteriorPO.setMailsubject(mailsubject);
		innermailinteriorPO.setMailto(mailto);
		innermailinteriorPO.setMailtoid(mailtoid);
		if("0".equals(mailanonymous)){
			// When the mail is not anonymous, the caller-supplied userName is stored as the poster
			// name, unlike saveMail, which composes one itself.
			innermailinteriorPO.setMailpostername(userName);
		}else{
			innermailinteriorPO.setMailpostername("匿名");
		}
		
		innermailinteriorPO.setMailposterid(mailposterid);
		innermailinteriorPO.setMailisdraft(mailisdraft);
		innermailinteriorPO.setMailSign(new Integer(mailSign));
		innermailinteriorPO.setEncrypt(new Integer(encrypt));

		// 设置附件
		HashSet Accessory = new HashSet();
		// Attachment pairing is the same as in saveMail: the two "$F$"-separated lists are matched
		// by index.
		if (!"".equals(rfileNames) && !"".equals(sfilenames)) {
			innermailinteriorPO.setMailhasaccessory(new Integer(1));// 是否有附件(1 代表有 0 代表没有)
			innermailinteriorPO.setAccessorySize(new Long(accessorySize));
			String[] rfileNamess = rfileNames.split("\\$F\\$");
			String[] sfilenamess = sfilenames.split("\\$F\\$");
			for (int i = 0; i < rfileNamess.length; i++) {
				InnerMailaccessoryPO innermailaccessoryPO = new InnerMailaccessoryPO();
				innermailaccessoryPO.setAccessoryname(rfileNamess[i]);
				innermailaccessoryPO.setAccessorysavename(sfilenamess[i]);
				innermailaccessoryPO.setDomainId(new Long(domainId));
				Accessory.add(innermailaccessoryPO);
			}
		} else {
			innermailinteriorPO.setAccessorySize(new Long("0"));
			innermailinteriorPO.setMailhasaccessory(new Integer(0));// 是否有附件(1 代表有0 代表没有)
		}
		innermailinteriorPO.setMailAccessory(Accessory);
		Date mailpostTime = new Date();
		// 邮件发布日期
		innermailinteriorPO.setMailposttime(mailpostTime);
		// 邮件发布者id
		innermailinteriorPO.setMailposterid(new Long(userId));
		// 邮件接收人简称
		innermailinteriorPO.setMailtosimple(mailtosimple);
		// 邮件抄送人简称
		innermailinteriorPO.setMailccsimple(mailccsimple);
		innermailinteriorPO.setMailbccsimple(mailbccsimple);
		// 邮件所属域ID
		innermailinteriorPO.setDomainId(new Long(domainId));

		// StringUtils.isNumeric accepts an empty string in this library, so isNotEmpty is what
		// keeps Integer.parseInt("") from being called. A value such as "1a" leaves the flag
		// unset, and an all-digit value beyond int range still throws NumberFormatException.
		if(StringUtils.isNotEmpty(sendRongCloudRemind) && StringUtils.isNumeric(sendRongCloudRemind)){
			innermailinteriorPO.setSendRongCloudRemind(Integer.parseInt(sendRongCloudRemind));
		}
		// 把显然内部邮件对象设定给Vo对象
		innermailinteriorVO.setDomainId(domainId.toString());
		// Savetosended is always 1 for sends, and the VO also carries the domain and reply flag
		// for InnerMailBD.
		innermailinteriorVO.setSavetosended(new Integer(1));
		// 是否回复邮件
		innermailinteriorVO.setReply(isReply);
		// 拿到模修改件的id
		if (null != modi_id && !"null".equals(modi_id) && !"".equals(modi_id)) {
			innermailinteriorPO.setMailid(new Long(modi_id));
		}
		innermailinteriorVO.setInnerMailinteriorPO(innermailinteriorPO);

		// 是否需要发送消息提醒
		boolean hasSendSms = false;
		ManagerBD managerBD = new ManagerBD();
		
		// An SMS reminder is enabled only when the user holds the fixed right code and needsendMsg
		// is exactly "1". hasRight is evaluated first either way.
		if (managerBD.hasRight(userId, "09*01*01") && "1".equals(needsendMsg)) {
			hasSendSms = true;
		}
		// 交给发送线程处理
		innermailBD.sendMailThread(innermailinteriorVO, hasSendSms, userName,"", domainId, userId);
		List res = new ArrayList();
		List aList = new ArrayList();
		aList.add("1");
		res.add(aList);
		return res;

	}

	/**
	 * 获取人员的用户简称、组织简称和姓名
	 * 
	 * @param empId
	 *            人的ID
	 * @return
	 */
	private Map getSimpleMap(String empId) {
		// The map stays null if the JNDI lookup or connection fails, which happens before the map
		// is created.
		Map map = null;
		Connection conn = null;
		try {
			Context ctx = new InitialContext();
			DataSource ds = (DataSource) ctx
					.lookup(ConfigReader.DATABASE_LOOKUPSET);
			conn = ds.getConnection();
			// The map is created before the id is parsed. A non-numeric empId therefore returns an
			// empty map, and callers then fall back to "admin" and "system".
			map = new HashMap();

			String sql = "select userSimpleName,orgSimpleName,empname "
					+ " from org_employee emp,org_organization_user orguser,org_organization org "
					+ " where emp.emp_id=orguser.emp_id "
					+ " and orguser.org_id=org.org_id " + " and emp.emp_id=?";
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setLong(1, Long.parseLong(empId));
			ResultSet rs = stmt.executeQuery();
			// Only the first row is kept. An employee linked to several organizations yields
			// whichever row the database returns first, since the query has no ordering.
			if (rs.next()) {
				map.put("userSimpleName", rs.getString(1));
				map.put("orgSimpleName", rs.getString(2));
				map.put("empname", rs.getString(3));
			}
			rs.close();
			stmt.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			try {
				if(conn!=null)conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return map;
	}

	/**
	 * 判断邮件模块是否有消息提醒的权限
	 * 
	 * @param userId
	 * @param domainId
	 * @return
	 */

	public boolean hasMailSendMessageRight(String userId, String domainId) {
		// The mail module must allow messages in this domain, and the user must hold the fixed
		// right code. The && short-circuits, so hasRight runs only when the module check passes.
		ModelSendMsg sendMsg = new ModelSendMsg();
		ManagerBD managerBD = new ManagerBD();
		// 当邮件模块支持提醒，并且这个人拥有手机提醒的权限时
		if (sendMsg.judgePurviewMessage("内部邮件", domainId) && managerBD.hasRight(userId, "09*01*01")) {
			return true;
		} else {
			return false;
		}
	}

	// 以下方法是通用扩展方法－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
	public String getUserIdBySimple(String mailtosimple, String domainId) {
		
		// The result is a comma-terminated list of employee ids, or an empty string when there is
		// nothing to look up, no row matches or the query fails.
		String UserSimpleids = "";
		ConversionUserSimpleName conversionUserSimpleName = new ConversionUserSimpleName(
				mailtosimple);
		String mailUserSimple = conversionUserSimpleName.getUserSimpleString();
		if (!"".equals(mailUserSimple)) {
			// 单引号转义后再拼入SQL字符串常量
			String quotedSimple = escapeLiteral(mailUserSimple);
			String tmpSql = "";
			String databaseType = SystemCommon.getDatabaseType();
			// Each database branch builds the same containment test: mysql uses concat with like,
			// db2 uses locate greater than 0, and any other type uses a schema-qualified
			// concatenation function.
			if (databaseType.indexOf("mysql") >= 0) {
				tmpSql = "select emp.emp_Id from org_employee emp where '"
						+ quotedSimple
						+ "' like concat('%|',emp.userSimpleName,'|%') and emp.userSimpleName IS NOT NULL "
						+ " and emp.domain_Id=?";
			}  else if (databaseType.indexOf("db2") >= 0) {
				tmpSql = "select emp.emp_Id from org_employee emp where locate(EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('|',emp.userSimpleName),'|'),'"
						+ quotedSimple
						+ "')>0  and emp.userSimpleName IS NOT NULL and emp.domain_Id=?";
			} else {
				tmpSql = "select emp.emp_Id from org_employee emp where '"
						+ quotedSimple
						+ "' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%|',emp.userSimpleName),'|%') and emp.userSimpleName IS NOT NULL and emp.domain_Id=?";
			}
			Connection conn = null;
			try {
				Context ctx = new InitialContext();
				DataSource ds = (DataSource) ctx
						.lookup(ConfigReader.DATABASE_LOOKUPSET);
				conn = ds.getConnection();
				PreparedStatement stmt = conn.prepareStatement(tmpSql);
				// The domain is bound as a parameter. A non-numeric domainId throws inside the
				// try, and the exception is caught, leaving an empty result.
				stmt.setLong(1, Long.parseLong(domainId));
				ResultSet rs = stmt.executeQuery();
				while (rs.next()) {
					// Each id is followed by a comma, so matches 5 and 9 give "5,9,".
					UserSimpleids += rs.getString(1) + ",";
				}
				rs.close();
				stmt.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}finally{
				try {
					if(conn!=null)conn.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return UserSimpleids;
	}
	/**
	 * 根据人员简称获取人员账号，结果以逗号结尾
	 * @param mailtosimple 人员简称
	 * @param domainId 域id
	 * @return
	 */
	public String getAccountsBySimple(String mailtosimple, String domainId) {
		
		// The conversion, SQL and connection handling match getUserIdBySimple; only the selected
		// column is the account.
		String UserSimpleAccounts = "";
		ConversionUserSimpleName conversionUserSimpleName = new ConversionUserSimpleName(
				mailtosimple);
		String mailUserSimple = conversionUserSimpleName.getUserSimpleString();
		if (!"".equals(mailUserSimple)) {
			// 单引号转义后再拼入SQL字符串常量
			String quotedSimple = escapeLiteral(mailUserSimple);
			String tmpSql = "";
			String databaseType = SystemCommon.getDatabaseType();
			if (databaseType.indexOf("mysql") >= 0) {
				tmpSql = "select emp.useraccounts from org_employee emp where '"
						+ quotedSimple
						+ "' like concat('%|',emp.userSimpleName,'|%') and emp.userSimpleName IS NOT NULL "
						+ " and emp.domain_Id=?";
			}  else if (databaseType.indexOf("db2") >= 0) {
				tmpSql = "select emp.useraccounts from org_employee emp where locate(EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('|',emp.userSimpleName),'|'),'"
						+ quotedSimple
						+ "')>0  and emp.userSimpleName IS NOT NULL and emp.domain_Id=?";
			} else {
				tmpSql = "select emp.useraccounts from org_employee emp where '"
						+ quotedSimple
						+ "' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%|',emp.userSimpleName),'|%') and emp.userSimpleName IS NOT NULL and emp.domain_Id=?";
			}
			Connection conn = null;
			try {
				Context ctx = new InitialContext();
				DataSource ds = (DataSource) ctx
						.lookup(ConfigReader.DATABASE_LOOKUPSET);
				conn = ds.getConnection();
				PreparedStatement stmt = conn.prepareStatement(tmpSql);
				stmt.setLong(1, Long.parseLong(domainId));
				ResultSet rs = stmt.executeQuery();
				while (rs.next()) {
					// A null account becomes the text "null," in the result, because getString
					// returns null and concatenation turns it into text.
					UserSimpleAccounts += rs.getString(1) + ",";
				}
				rs.close();
				stmt.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}finally{
				try {
					if(conn!=null)conn.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return UserSimpleAccounts;
	}

	/**
	 * Returns true only when a user-mail row with this id has status 0, 1 or 3. Any exception,
	 * including a non-numeric id, leaves false.
	 */
	private boolean hasMail(String mailuser_id) {
		boolean hasmail = false;
		Connection conn = null;
		
		try {
			Context ctx = new InitialContext();
			DataSource ds = (DataSource) ctx
					.lookup(ConfigReader.DATABASE_LOOKUPSET);
			conn = ds.getConnection();
			String sql = "select mailuser_id from OA_MAIL_USER where (MAILSTATUS=0 or MAILSTATUS=1 or MAILSTATUS=3) and mailuser_id=?";
			PreparedStatement stmt = conn.prepareStatement(sql);
			stmt.setLong(1, Long.parseLong(mailuser_id));
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				hasmail = true;
			}
			rs.close();
			stmt.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		finally{
			try {
				if(conn!=null)conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return hasmail;
	}

	/**
	 * Counts the user's unread mails with status 0, 1, 3 or 5, using the same condition as
	 * getNotreadMailList. The connection comes from the inherited Hibernate session after begin()
	 * and is closed directly in finally.
	 */
	public int getNotReadListSize(String userId) {
		logger.debug("进入getNotReadListSize---------------");
		int notReadSize = 0;
		Connection conn = null;

		try {
			begin();
			conn = session.connection();

			// 统计未读邮件数
			String sql = "select count(*)  from oa_mail_user  where  emp_id = ? and notread = 1 and  mailstatus in (0,1,3,5) ";
			
			PreparedStatement pstmt = conn.prepareStatement(sql);
			Long empId = Long.valueOf(userId);
			pstmt.setLong(1, empId.longValue());

			ResultSet rs = pstmt.executeQuery();

			// count(*) returns exactly one row, so the loop just reads it. On any failure the
			// count stays 0.
			while (rs.next()){
				notReadSize = (rs.getInt(1));
			}
			logger.debug("notReadSize---------------"+notReadSize);
			rs.close();
			pstmt.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		finally{
			try {
				if(conn!=null)conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return notReadSize;
	}

}
