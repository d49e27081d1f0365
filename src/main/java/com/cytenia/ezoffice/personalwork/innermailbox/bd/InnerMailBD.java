/*
 * Serves the internal mail feature, and most public methods are thin wrappers: each builds an
 * InnerMailEJBProxy, packs its arguments with ParameterGenerator in the order the bean method
 * takes them, calls one bean method by name, and on any exception logs it and returns a default
 * (0, false, null or an empty value). The send paths first resolve recipient ids through
 * selectRightUserIds. Over 20 recipients, the mail is stored through add with a "$id$$id$"
 * waitsends string. Otherwise it is written at once through InnerMailEJBBean.quickAdd, followed by
 * the realtime, SMS, WeiXin and phone push notifiers. A few methods call begin() and then use the
 * inherited session field directly, closing it in finally, so overlapping calls on one instance
 * would share that session.
 */
package com.cytenia.ezoffice.personalwork.innermailbox.bd;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.BASE64;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.EJBProxy;
import com.cytenia.common.util.ParameterGenerator;
import com.cytenia.common.util.SysUtils;
import com.cytenia.evo.weixin.bd.WeiXinBD;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.message.bd.MessageModelSend;
import com.cytenia.ezoffice.personalwork.innermailbox.common.util.InnerMailEJBProxy;
import com.cytenia.ezoffice.personalwork.innermailbox.ejb.InnerMailEJBBean;
import com.cytenia.ezoffice.personalwork.innermailbox.ejb.InnerMailEJBHome;
import com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailinteriorPO;
import com.cytenia.ezoffice.personalwork.innermailbox.util.innermailUtil;
import com.cytenia.ezoffice.personalwork.innermailbox.vo.InnerMailinteriorVO;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.common.util.SysSetupReader;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import net.sf.hibernate.Hibernate;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Extends HibernateBase only to reach begin(), session and transaction, which the direct-JDBC and
 * HQL methods near the end rely on.
 */
public class InnerMailBD extends HibernateBase {
  private static Logger logger = Logger.getLogger(InnerMailBD.class.getName());

  /**
   * Passed as the group size to innermailUtil.getStringArr when the notifiers split a recipient id
   * list into several "emp_id in (...)" pieces, so that no single in-list grows without bound.
   */
  private static final int GROUPSIZE = 500;

  public InnerMailBD() {

  }

  /**
   * Hands the VO to the bean's save and returns the Long that comes back; if the proxy lookup or
   * the call throws, the initial value 0 is returned instead.
   */
  public Long save(InnerMailinteriorVO innermailinteriorVO) {
    Long result = new Long(0);
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(1);

    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      pg.put(innermailinteriorVO, InnerMailinteriorVO.class);
      result = (Long) ejbProxy.invoke("save", pg.getParameters());
    } catch (Exception ex) {
      logger.error("Error to   selectSingle information:" + ex.getMessage());
      ex.printStackTrace();
    }

    return result;
  }

  /**
   * Returns the bean's list for the mail and domain, or null when the call fails, so callers must
   * check for null.
   */
  public List getMailReadPers(String mailId, String domainId) {
    List list = null;
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(2);

    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      pg.put(mailId, "String");
      pg.put(domainId, "String");
      list = (List) ejbProxy.invoke("getMailReadPers", pg.getParameters());
    } catch (Exception ex) {
      logger.error("Error to   getMailReadPers information:" + ex.getMessage());
      ex.printStackTrace();

    }

    return list;
  }

  /**
   * The cast and unboxing happen inside the try, so a failed call or a null reply from the bean
   * both end in false.
   */
  public boolean batchUpdMailReadStatus(String mailIds, String domainId) {
    boolean ret = false;
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(2);

    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      pg.put(mailIds, "String");
      pg.put(domainId, "String");
      ret = (Boolean) ejbProxy.invoke("batchUpdMailReadStatus", pg.getParameters());
    } catch (Exception ex) {
      logger.error("Error to   batchUpdMailReadStatus information:" + ex.getMessage());
      ex.printStackTrace();
    }

    return ret;
  }

  /**
   * modiId is forwarded as is; the send paths pass "" when no draft carries recipient rows, or the
   * draft's mail id when it does. Returns 0 on failure.
   */
  public Long add(InnerMailinteriorVO innermailinteriorVO, String modiId) {
    Long result = new Long(0);
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(2);

    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      pg.put(innermailinteriorVO, InnerMailinteriorVO.class);
      pg.put(modiId, String.class);
      result = (Long) ejbProxy.invoke("add", pg.getParameters());
    } catch (Exception ex) {
      logger.error("Error to   add information:" + ex.getMessage());
      ex.printStackTrace();
    }

    return result;
  }

  /**
   * Follows the same send flow as sendMail, but it takes the draft id from the PO's own mailid
   * rather than from a request parameter, and it always passes "" as modiId.
   */
  public Long sendMailThread(InnerMailinteriorVO innermailinteriorVO, boolean hasSendSms, String userName, String orgName, String domainId, String userId) {
    InnerMailinteriorPO po = innermailinteriorVO.getInnerMailinteriorPO();

    // The recipient list comes back comma separated; an empty string still splits into one
    // element, so usernum is never below 1.
    String userIdString = selectRightUserIds(po);
    String[] userIdss = userIdString.split(",");
    int usernum = userIdss.length;
    Long mailId = null;

    // For example, 21 resolved ids take this branch and the mail is only queued through add; 20 or
    // fewer are delivered at once through quickAdd below.
    if (usernum > 20) { // 当接收人员超过20人时
      logger.debug("-----------大批量发送邮件----------------");

      String userIds = userIdString;
      // The replacement string "\\$\\$" is a literal "$$", so ids "3,7,9" become "$3$$7$$9$".
      userIds = "$" + userIds.replaceAll(",", "\\$\\$") + "$";
      po.setWaitsends(userIds);
      po.setSavesended(innermailinteriorVO.getSavetosended());
      if (hasSendSms) {
        // In this branch no notifier runs here, so the SMS request is kept on the PO itself.
        po.setSendSms(Integer.parseInt("1"));
      }
      innermailinteriorVO.setInnerMailinteriorPO(po);

      // A draft is only removed when the PO carries a mail id, which means the mail was opened
      // from the draft box.
      if ((po.getMailid() != null) && (!"null".equals(po.getMailid())) && (!"".equals(po.getMailid()))) {
        delDrafts(po.getMailid() + "");
      }
      // The return value of add is the new mail's id, or 0 if the bean call failed.
      mailId = add(innermailinteriorVO, "");

    } else { // 当接收人员不超过20人时
      // 逻辑删除草稿箱中的邮件
      if ((po.getMailid() != null) && (!"null".equals(po.getMailid())) && (!"".equals(po.getMailid()))) {
        delDrafts(po.getMailid() + "");
      }

      // The bean is created directly rather than through the proxy, so quickAdd runs in this
      // thread. Its map supplies "mailId" and "sendFailUserIds".
      Map mailResultMap = new InnerMailEJBBean().quickAdd(userIdString, innermailinteriorVO, ""); // 第三个参数相当于modiId
      // The id is read back through its string form; a missing key gives "null", and new Long then
      // throws NumberFormatException, which this method does not catch.
      mailId = new Long(mailResultMap.get("mailId") + "");
      // 发送失败的存文件夹时的接收人集合，目前无用
      String sendFailUserIds = mailResultMap.get("sendFailUserIds") == null ? "" : mailResultMap.get("sendFailUserIds") + "";
      // The notifiers below read po.getMailid() to query oa_mail_user and to build view links, so
      // the id must be set before they run.
      po.setMailid(mailId);

      // -- 调用统一待办消息
      if ("1".equals(po.getMailRTMessage() + "")) {
        sendMessage(po);
      }
      if (hasSendSms) {
        sendSMessage(po);
      }
      // The null check has to come first, because sendWeiXinMessage itself calls intValue() on the
      // same field.
      if (po.getSendRongCloudRemind() != null && po.getSendRongCloudRemind().intValue() == 1) {
        sendWeiXinMessage(po);
      }
      // Unlike the other notifiers, the phone push runs on every direct send, with no flag check.
      sendFingerMessage(po);
    }

    return mailId;
  }

  /**
   * Reads "modiId" from the request as the draft being sent, and then follows the same split as
   * sendMailThread: queue when there are more than 20 recipients, otherwise deliver and notify.
   */
  public Long sendMail(InnerMailinteriorVO innermailinteriorVO, boolean hasSendSms, String userName, String orgName, String domainId, String userId, HttpServletRequest httpServletRequest) {
    InnerMailinteriorPO po = innermailinteriorVO.getInnerMailinteriorPO();

    String userIdString = selectRightUserIds(po);
    String[] userIdss = userIdString.split(",");
    int usernum = userIdss.length;
    Long mailId = null;

    String modiId = httpServletRequest.getParameter("modiId");
    // Gives back modiId only when oa_mail_user already has rows for that mail; a blank,
    // non-numeric or missing modiId yields "".
    String hasmodiId = checkUserByMailId(modiId);
    logger.debug("是否有草稿：modiId:" + modiId + ",hasmodiId:" + hasmodiId);

    if (usernum > 20) { // 当接收人员超过20人时
      logger.debug("-----------大批量发送邮件----------------");

      String userIds = userIdString;
      userIds = "$" + userIds.replaceAll(",", "\\$\\$") + "$";
      po.setWaitsends(userIds);
      po.setSavesended(innermailinteriorVO.getSavetosended());
      if (hasSendSms) {
        po.setSendSms(Integer.parseInt("1"));
      }
      innermailinteriorVO.setInnerMailinteriorPO(po);

      // When the draft has no recipient rows, the draft itself is deleted and the mail is saved
      // fresh with an empty modiId. When it does have rows, hasmodiId is passed on so that the
      // bean can reuse the existing mail.
      if (StringUtils.isBlank(hasmodiId)) {
        delDrafts(modiId);
      }
      mailId = add(innermailinteriorVO, hasmodiId);

    } else { // 当接收人员不超过20人时
      // 逻辑删除草稿箱中的邮件
      if (StringUtils.isBlank(hasmodiId)) {
        delDrafts(modiId);
      }

      // hasmodiId tells quickAdd which existing mail to reuse; it is "" for a new mail.
      Map mailResultMap = new InnerMailEJBBean().quickAdd(userIdString, innermailinteriorVO, hasmodiId); // 第三个参数相当于modiId
      mailId = new Long(mailResultMap.get("mailId") + "");
      // 发送失败的存文件夹时的接收人集合，目前无用
      String sendFailUserIds = mailResultMap.get("sendFailUserIds") == null ? "" : mailResultMap.get("sendFailUserIds")  + "";
      po.setMailid(mailId);

      // -- 调用统一待办消息
      if ("1".equals(po.getMailRTMessage() + "")) {
        sendMessage(po);
      }
      logger.debug("少于20人发送短信" + hasSendSms);
      if (hasSendSms) {
        sendSMessage(po);
      }
      if (po.getSendRongCloudRemind() != null && po.getSendRongCloudRemind().intValue() == 1) {
        sendWeiXinMessage(po);
      }
      sendFingerMessage(po);
    }

    return mailId;
  }

  /**
   * Returns mailid when at least one oa_mail_user row refers to it, and "" otherwise. For example,
   * "123" with rows gives "123", while "12a" or "null" gives "" without touching the database.
   */
  private String checkUserByMailId(String mailid) {
	String result = "";
	Connection conn = null;

	// isNumeric is true for "", so the isNotBlank check is what keeps empty input away from the
	// query.
	if (StringUtils.isNotBlank(mailid) && !"null".equals(mailid) && StringUtils.isNumeric(mailid)) {
	  try {
	    // begin() prepares the inherited session, and its JDBC connection is then used for a
	    // single parameterised query.
	    begin();
	    conn = session.connection();
	    PreparedStatement stmt = conn.prepareStatement("select mail_id from oa_mail_user where mail_id = ?");
	    logger.debug("检查邮件人：select mail_id from oa_mail_user where mail_id = " + mailid);
	    stmt.setString(1, mailid);
	    ResultSet rs = stmt.executeQuery();

	    // Only whether a row exists matters here; the selected column itself is never read.
	    if (rs.next()) {
	      result = mailid;
	    }

	    rs.close();
	    stmt.close();
	  } catch (Exception ex) {
	    System.out.println("----------------------------------------------");
	    ex.printStackTrace();
	    System.out.println("----------------------------------------------");
	  } finally {
	    // Both the connection and the session are closed on every path, so each call opens its own
	    // session through begin().
	    try {
	      conn.close();
	      session.close();
	    } catch (Exception ex) {
	      logger.error("捕获异常" + ex);
	    }
	  }
	}

	logger.debug("检查是否包含邮件接收人；" + result);

	return result;
  }

  /**
   * Asks the bean for one mail as seen by userID and returns its map, or null if the call fails.
   */
  public Map selectSingle(String mail_id, Long userID) {
    Map result = null;
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(2);

    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      pg.put(mail_id, String.class);
      pg.put(userID, Long.class);
      result = (Map) ejbProxy.invoke("selectSingle", pg.getParameters());
    } catch (Exception ex) {
      logger.error("Error to   selectSingle information:" + ex.getMessage());
      ex.printStackTrace();
    }

    return result;
  }

  /**
   * Like selectSingle, but it also passes the mailuser id so that the bean can find one
   * recipient's copy; the failure path only prints the message.
   */
  public Map selectSingle2(String mail_id, String mailuser_id, Long userID) {
    Map result = null;
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(3);

    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      pg.put(mail_id, String.class);
      pg.put(mailuser_id, String.class);
      pg.put(userID, Long.class);
      result = (Map) ejbProxy.invoke("selectSingle2", pg.getParameters());
    } catch (Exception ex) {
      logger.error("Error to selectSingle2 information:" + ex.getMessage());
      System.out.println(ex.getMessage());
    }

    return result;
  }

  /**
   * Takes the same three arguments as selectSingle2 but calls the bean's selectSingle3; returns
   * null on failure.
   */
  public Map selectSingle3(String mail_id, String mailuser_id, Long userID) {
    Map result = null;
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(3);

    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      pg.put(mail_id, String.class);
      pg.put(mailuser_id, String.class);
      pg.put(userID, Long.class);
      result = (Map) ejbProxy.invoke("selectSingle3", pg.getParameters());
    } catch (Exception ex) {
      logger.error("Error to selectSingle3 information:" + ex.getMessage());
      System.out.println(ex.getMessage());
    }

    return result;
  }

  /**
   * Returns the string the bean gives for the poster id, or null on failure, which is logged
   * without a stack trace.
   */
  public String selectSingle_EMP(Long mailpostid) {
    String result = null;
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(1);

    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      pg.put(mailpostid, Long.class);
      result = (String)ejbProxy.invoke("selectSingle_EMP", pg.getParameters());
    } catch (Exception ex) {
      logger.error("Error to   selectSingle_EMP information:" + ex.getMessage());
    }

    return result;
  }

  /**
   * Every send path and every notifier calls this method, so a single send may ask the bean for
   * the same comma-separated id list several times. It returns "" on failure, which the callers
   * then split into a single empty id.
   */
  public String selectRightUserIds(InnerMailinteriorPO innermailinteriorPO) {
    String userIds = "";
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(1);

    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      pg.put(innermailinteriorPO, InnerMailinteriorPO.class);
      userIds = (String) ejbProxy.invoke("selectRightUserIds", pg.getParameters());
    }

    catch (Exception ex) {
      System.out.println("selectRightUserIds BD Exception:" + ex.getMessage());
    }

    return userIds;
  }

  /**
   * Sends one realtime notification per recipient: it queries account, password and mailuser id
   * for the mail's oa_mail_user rows that are not in status 3 and whose emp_id is among the
   * resolved ids.
   */
  public boolean sendMessage(InnerMailinteriorPO po) {
    logger.debug("邮件-rtx提醒开始------------------------------");
    boolean result = false;
    String subject = po.getMailsubject();
    Date mailPostTime = po.getMailposttime();
    String mailPosterName = po.getMailpostername();
    Long mailId = po.getMailid();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    // The formatting sits outside the try, so the PO's post time, poster name and subject must all
    // be non-null, or this method throws.
    String strMailPostTime = sdf.format(mailPostTime);

    String userIds = selectRightUserIds(po);
    logger.debug("rtx提醒查出的userId" + userIds);
    DbOpt dbopt = null;
    List ls = new ArrayList();
    String selectsql = "";
    String userAccountss = "";

    try {
      dbopt = new DbOpt();
      selectsql = "select emp.useraccounts,emp.userpassword,mailuser.mailuser_id " +
                  "  from org_employee emp ,oa_mail_user mailuser" +
                  " where emp.emp_id = mailuser.emp_id and mailuser.mailstatus <> 3 " +
                  "  and  mailuser.mail_id =" + mailId + " and (  1<>1";
      String[] userIdsArr = innermailUtil.getStringArr(userIds, GROUPSIZE);
      // With two groups A and B the tail reads "(1<>1 or mailuser.emp_id in (A) or mailuser.emp_id
      // in (B))".
      for (String userIds1 : userIdsArr) {
        if (StringUtils.isNotBlank(userIds1))
          selectsql += " or mailuser.emp_id in (" + userIds1 + ")";
      }
      selectsql += " )";

      logger.debug("rtx提醒selectsql---" + selectsql);
      ResultSet rs = dbopt.executeQuery(selectsql);

      String[] mailUserInfo = null;
      while (rs.next()) {
        mailUserInfo = new String[3];
        mailUserInfo[0] = rs.getString(1);
        mailUserInfo[1] = rs.getString(2);
        mailUserInfo[2] = rs.getString(3);
        userAccountss += mailUserInfo[0] + ",";
        ls.add(mailUserInfo);
      }
      // This strips the trailing comma. With no rows the string is empty, substring(0, -1) throws,
      // and the catch absorbs it, leaving ls empty so no notice is sent.
      userAccountss = userAccountss.substring(0, userAccountss.length() - 1);
      dbopt.close();
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    finally {
      try {
        dbopt.close();
      } catch (SQLException e) {}
    }

    // A name shaped like "Name<acct/Unit>" is cut down to the text between "<" and the first "/",
    // which here is "acct". The "<" must not be the first character for the cut to apply.
    if (mailPosterName.indexOf("<") > 0 && mailPosterName.indexOf(">") > 0 && mailPosterName.indexOf("/") > 0) {
      mailPosterName = mailPosterName.substring(mailPosterName.indexOf("<") + 1, mailPosterName.indexOf("/"));
    }

    Realtimemessage utl = new Realtimemessage();
    String modelName = "innerMail";

    // ls is created non-null above, so this point always returns true even when no row was found.
    if (ls != null) {
      String toLink = "";
      for (int i = 0; i < ls.size(); i++) {
    	utl.setPushType("0");
        String[] row = (String[]) ls.get(i);
        // Each link carries the recipient's own mailuser id so that the notice opens that
        // recipient's copy of the mail.
        toLink = "/defaultroot/innerMail!viewMail.action?mailid=" + mailId + "&mailuserid=" + row[2];
        // Square brackets in the subject are swapped for full-width 【】 before sending. The account
        // goes in twice, as the target and as the login, together with its stored password.
        utl.sendNotify(row[0], "新邮件提醒", mailPosterName + " " + strMailPostTime, subject.replaceAll("\\[", "【").replaceAll("\\]", "】"), modelName, row[0], row[1], toLink);
      }
      result = true;
    }
    return result;

  }

  /**
   * Sends a single phone push to all recipient accounts at once, looking them up in org_employee
   * by the resolved ids, with no filter on mail status.
   */
  public boolean sendFingerMessage(InnerMailinteriorPO po) {
    logger.debug("手机推送消息开始-----------------------");
    boolean result = false;
    String subject = po.getMailsubject();
    Date mailPostTime = po.getMailposttime();
    String mailPosterName = po.getMailpostername();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    String strMailPostTime = sdf.format(mailPostTime);

    String userIds = selectRightUserIds(po);
    DbOpt dbopt = null;
    String selectsql = "";
    String userAccountss = "";

    try {
      String[] userIdss = userIds.split(",");
      dbopt = new DbOpt();
      // This uses the same "1<>1" seed as sendMessage, so the id groups are joined with "or".
      selectsql = "select useraccounts,userpassword  from org_employee " + "where   (   1<>1";
      String[] userIdsArr = innermailUtil.getStringArr(userIds, GROUPSIZE);
      for (String userIds1 : userIdsArr) {
        if (StringUtils.isNotBlank(userIds1))
          selectsql += " or emp_id in (" + userIds1 + ")";
      }
      selectsql += " )";

      logger.debug("手机推送消息selectsql---" + selectsql);
      ResultSet rs = dbopt.executeQuery(selectsql);

      String[] mailUserInfo = null;
      // Only the first column is used; the accounts build up as "a,b,".
      while (rs.next()) {
        mailUserInfo = new String[3];
        mailUserInfo[0] = rs.getString(1);
        userAccountss += mailUserInfo[0] + ",";
      }
      // The empty-string guard keeps substring from failing when no account matched; the push
      // below is still sent, with an empty account list.
      if (!CommonUtils.isEmpty(userAccountss)) {
        userAccountss = userAccountss.substring(0, userAccountss.length() - 1);
      }

      logger.debug("用户名：" + userAccountss);

      dbopt.close();
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    finally {
      try {
        dbopt.close();
      } catch (SQLException e) {}
    }

    if (mailPosterName.indexOf("<") > 0 && mailPosterName.indexOf(">") > 0 && mailPosterName.indexOf("/") > 0) {
      mailPosterName = mailPosterName.substring(mailPosterName.indexOf("<") + 1, mailPosterName.indexOf("/"));
    }

    Realtimemessage utl = new Realtimemessage();
    utl.setPushType("0");
    logger.debug("手机推送提醒！" + userAccountss + "," + mailPosterName + "," + subject + "," + strMailPostTime);
    // The title is shorter and holds the poster and subject; the body adds the post time.
    utl.sendFingerMessage(userAccountss, "新邮件：【" + mailPosterName + "】 " + subject, "新邮件提醒  [" + mailPosterName + "] " + subject + " " + strMailPostTime);
    result = true;

    return result;
  }

  /**
   * The flag is unboxed straight away, so a null flag throws; sendMail and the other callers check
   * for null before they call this method.
   */
  public boolean sendWeiXinMessage(InnerMailinteriorPO po) {
    if (po.getSendRongCloudRemind().intValue() != 1) {
      return false;
    }
    logger.debug("微信提醒开始--------------------------------" + po.getMailid());
    boolean result = false;
    String subject = po.getMailsubject();
    Date mailPostTime = po.getMailposttime();
    String mailPosterName = po.getMailpostername();
    String mailId = po.getMailid() + "";
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    String strMailPostTime = sdf.format(mailPostTime);

    String userIds = selectRightUserIds(po);
    logger.debug("微信查出的userId:" + userIds);
    DbOpt dbopt = null;
    String selectsql = "";
    List ls = new ArrayList();
    String cloudcontrol = "0";

    try {
      String[] userIdss = userIds.split(",");
      dbopt = new DbOpt();
      // Each row pairs a recipient emp_id with its mailuser id and the mail's cloudcontrol value,
      // skipping recipient rows in status 3.
      selectsql = "select a.emp_id,a.mailuser_id,b.cloudcontrol from oa_mail_user a ,oa_mailinterior b where a.mail_id=b.mail_id and a.mail_id=" + mailId + "  and a.mailstatus<>3 ";
      String[] userIdsArr = innermailUtil.getStringArr(userIds, GROUPSIZE);
      for (String userIds1 : userIdsArr) {
        if (StringUtils.isNotBlank(userIds1))
          selectsql += " and a.emp_id in (" + userIds1 + ")  ";
      }
      selectsql += " ";
      logger.debug("微信提醒selectsql---" + selectsql);
      ResultSet rs = dbopt.executeQuery(selectsql);

      String[] mailUserInfo = null;
      while (rs.next()) {
        mailUserInfo = new String[3];
        mailUserInfo[0] = rs.getString(1);
        mailUserInfo[1] = rs.getString(2);
        // cloudcontrol defaults to "0", and once a non-empty value is seen it carries over to
        // later rows. Since every row shares the same mail_id, and so the same oa_mailinterior
        // row, the value is the same for all of them.
        if (rs.getString(3) != null && !"".equals(rs.getString(3))) {
          cloudcontrol = rs.getString(3);
        }
        mailUserInfo[2] = cloudcontrol;
        ls.add(mailUserInfo);
      }

      dbopt.close();
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    finally {
      try {
        dbopt.close();
      } catch (SQLException e) {}
    }

    if (mailPosterName.indexOf("<") > 0 && mailPosterName.indexOf(">") > 0 && mailPosterName.indexOf("/") > 0) {
      mailPosterName = mailPosterName.substring(mailPosterName.indexOf("<") + 1, mailPosterName.indexOf("/"));
    }

    // A single params map is reused across recipients, and each loop pass overwrites all three
    // keys before sending.
    Map params = new HashMap();
    WeiXinBD weixinbd = new WeiXinBD();
    if (ls != null) {
      String toLink = "";
      for (int i = 0; i < ls.size(); i++) {
        String[] row = (String[]) ls.get(i);
        // 微信推送
        try {
          params.put("mailid", mailId);
          params.put("mailuserid", row[1]);
          params.put("cloudcontrol", row[2]);
          if (mailPosterName.indexOf("<") > 0 && mailPosterName.indexOf(">") > 0 && mailPosterName.indexOf("/") > 0) {
            mailPosterName = mailPosterName.substring(mailPosterName.indexOf("<") + 1, mailPosterName.indexOf("/"));
          }
          weixinbd.sendMsg(row[0], "新邮件：【" + mailPosterName + "】 " + subject, null, null, null, "mail", params);
        } catch (Exception e) {
          System.out.println(":::邮件:" + subject + " to " + row[0] + " 推送提醒错误！");
          e.printStackTrace();
        }
      }
      result = true;
    }
    return result;

  }

  /**
   * Sends a single system message that lists every resolved id, and it returns true whatever the
   * send reports; falg only chooses which line is printed.
   */
  public boolean sendSMessage(InnerMailinteriorPO po, HttpServletRequest httpServletRequest) {
    String subject = po.getMailsubject();
    MessageModelSend sendMsg = new MessageModelSend();

    InnerMailBD innermailBD = new InnerMailBD();
    String userIds = innermailBD.selectRightUserIds(po);

    boolean falg = sendMsg.sendSystemMessage("内部邮件", subject, userIds, "", httpServletRequest);
    if (falg) {
      System.out.println("内部邮件 短信提醒发送成功！");
    } else {
      System.out.println("内部邮件 短信提醒发送未成功！");
    }

    return true;
  }

  /**
   * Sends one system message per recipient, which carries the poster's name, the poster's
   * organisation name and the poster id.
   */
  public boolean sendSMessage(InnerMailinteriorPO po) {
    logger.debug("-------短信提醒sendSMessage---------------");
    boolean result = false;

    String mailPosterName = po.getMailpostername();
    String mailposterid = po.getMailposterid() + "";
    String userIds = selectRightUserIds(po);

    DbOpt dbopt = null;
    String selectsql = "";

    String mailpostOrgName = "";
    try {
      String[] userIdss = userIds.split(",");
      dbopt = new DbOpt();
      // Looks up the poster's organisation name by emp_id; if the lookup fails, mailpostOrgName
      // stays "".
      selectsql = "select t3.orgname from org_employee t1,org_organization_user t2 , org_organization t3  where t1.emp_id=t2.emp_id and t2.org_id=t3.org_id and t1.emp_id=" + mailposterid;

      mailpostOrgName = dbopt.executeQueryToStr(selectsql);

      dbopt.close();
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    finally {
      try {
        dbopt.close();
      } catch (SQLException e) {}
    }

    if (mailPosterName.indexOf("<") > 0 && mailPosterName.indexOf(">") > 0 && mailPosterName.indexOf("/") > 0) {
      mailPosterName = mailPosterName.substring(mailPosterName.indexOf("<") + 1, mailPosterName.indexOf("/"));
    }
    MessageModelSend sendMsg = new MessageModelSend();

    // For userIds "3,7" this makes two sendSystemMessage calls, one for "3" and one for "7"; the
    // string is split again on every pass.
    for (int i = 0; i < userIds.split(",").length; i++) {
      String empId = userIds.split(",")[i];
      try {
        logger.debug(":::短信提醒:" + po.getMailsubject() + " -- " + empId + " -- " + mailPosterName + " --" + mailpostOrgName + " -- " + mailposterid);
        // A failure for one recipient is logged and the loop continues with the rest.
        sendMsg.sendSystemMessage("内部邮件", po.getMailsubject(), empId, "", mailPosterName, mailpostOrgName, "0", mailposterid);
      } catch (Exception e) {
        logger.debug(":::邮件:" + po.getMailsubject() + " to " + empId + " 发送短信提醒错误！");
        e.printStackTrace();
        result = false;
      }
    }
    // This assignment replaces any false set in the loop, so the method returns true once the loop
    // ends.
    result = true;

    return result;
  }

  /**
   * Forwards the selected ids to the bean's gotoSend; true means only that the call returned
   * without an exception.
   */
  public boolean gotoSend(String checkboxIDS) {
    boolean result = false;
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(1);

    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      pg.put(checkboxIDS, String.class);
      ejbProxy.invoke("gotoSend", pg.getParameters());
      result = true;
    } catch (Exception ex) {
      logger.error("Error to gotoSend innermail information:" + ex.getMessage());
      ex.printStackTrace();
    }

    return result;
  }

  /**
   * Passes the checkbox id string to the bean's delMailToDeserted; false means the proxy or the
   * call threw.
   */
  public boolean delMailToDeserted(String checkboxIDS) {
    boolean result = false;
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(1);

    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      pg.put(checkboxIDS, String.class);
      ejbProxy.invoke("delMailToDeserted", pg.getParameters());
      result = true;
    } catch (Exception ex) {
      logger.error("Error to delMailToDeserted innermail information:" + ex.getMessage());
      ex.printStackTrace();
    }

    return result;

  }

  /**
   * Also called by the send paths with a single draft id, which may be null when the request had
   * no modiId.
   */
  public boolean delDrafts(String checkboxIDS) {
    boolean result = false;
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(1);

    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      pg.put(checkboxIDS, String.class);
      ejbProxy.invoke("delDrafts", pg.getParameters());
      result = true;
    } catch (Exception ex) {
      logger.error("Error to delDrafts innermail information:" + ex.getMessage());
      ex.printStackTrace();
    }

    return result;

  }

  /**
   * Forwards a mail id string to the bean's delSendMail; the bean's own result is ignored, and
   * only an exception makes this false.
   */
  public boolean delSendMail(String mailids) {
    boolean result = false;
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(1);

    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      pg.put(mailids, String.class);
      ejbProxy.invoke("delSendMail", pg.getParameters());
      result = true;
    } catch (Exception ex) {
      logger.error("Error to delSendMail innermail information:" + ex.getMessage());
      ex.printStackTrace();
    }

    return result;

  }

  /**
   * Forwards the selected ids to delMails; it returns true once the bean call completes.
   */
  public boolean delMails(String checkboxIDS) {
    boolean result = false;
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(1);

    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      pg.put(checkboxIDS, String.class);
      ejbProxy.invoke("delMails", pg.getParameters());
      result = true;
    } catch (Exception ex) {
      logger.error("Error to delMails innermail information:" + ex.getMessage());
      ex.printStackTrace();
    }

    return result;

  }

  /**
   * Same pattern for the bean's delHisMails: true unless the proxy or the call throws.
   */
  public boolean delHisMails(String checkboxIDS) {
    boolean result = false;
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(1);

    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      pg.put(checkboxIDS, String.class);
      ejbProxy.invoke("delHisMails", pg.getParameters());
      result = true;
    } catch (Exception ex) {
      logger.error("Error to delHisMails innermail information:" + ex.getMessage());
      ex.printStackTrace();
    }

    return result;

  }

  /**
   * Forwards the selected ids to markRead; the caller learns only whether an exception happened.
   */
  public boolean markRead(String checkboxIDS) {
    boolean result = false;
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(1);

    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      pg.put(checkboxIDS, String.class);
      ejbProxy.invoke("markRead", pg.getParameters());
      result = true;
    } catch (Exception ex) {
      logger.error("Error to markRead innermail information:" + ex.getMessage());
      ex.printStackTrace();
    }

    return result;

  }

  /**
   * Forwards the selected ids to markUnRead, and it reports failure the same way as markRead.
   */
  public boolean markUnRead(String checkboxIDS) {
    boolean result = false;
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(1);

    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      pg.put(checkboxIDS, String.class);
      ejbProxy.invoke("markUnRead", pg.getParameters());
      result = true;
    } catch (Exception ex) {
      logger.error("Error to markUnRead innermail information:" + ex.getMessage());
      ex.printStackTrace();
    }

    return result;

  }

  /**
   * Passes five arguments in the order the bean's alreadyRead expects; failures are logged without
   * a stack trace.
   */
  public boolean alreadyRead(String mail_id, Integer mailneedrevert, Long userID, String userName, String doaminId) {
    boolean result = false;
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(5);

    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      pg.put(mail_id, String.class);
      pg.put(mailneedrevert, Integer.class);
      pg.put(userID, Long.class);
      pg.put(userName, String.class);
      pg.put(doaminId, String.class);
      ejbProxy.invoke("alreadyRead", pg.getParameters());
      result = true;
    } catch (Exception ex) {
      logger.error("Error to alreadyRead innermail information:" + ex.getMessage());
    }

    return result;
  }

  /**
   * Same arguments as alreadyRead, but it calls the bean's alreadyRead_H.
   */
  public boolean alreadyRead_H(String mail_id, Integer mailneedrevert, Long userID, String userName, String doaminId) {
    boolean result = false;
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(5);

    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      pg.put(mail_id, String.class);
      pg.put(mailneedrevert, Integer.class);
      pg.put(userID, Long.class);
      pg.put(userName, String.class);
      pg.put(doaminId, String.class);
      ejbProxy.invoke("alreadyRead_H", pg.getParameters());
      result = true;
    } catch (Exception ex) {
      logger.error("Error to alreadyRead_H innermail information:" + ex.getMessage());
    }

    return result;
  }

  /**
   * Returns the bean's result for the simple name in the given domain, or "" on failure.
   */
  public String selectSimpleName(String simpleName, String domainId) {
    String simpleNameStr = "";
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(2);

    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      pg.put(simpleName, String.class);
      pg.put(domainId, String.class);
      simpleNameStr = (String) ejbProxy.invoke("selectSimpleName", pg.getParameters());
    } catch (Exception ex) {
      System.out.println("selectSimpleNameBD Exception:" + ex.getMessage());
    }

    return simpleNameStr;
  }

  /**
   * The Integer reply is unboxed inside the try, so a failure or a null reply gives 0.
   */
  public int getNewMailNum(String userId) {
    int result = 0;
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(1);

    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      pg.put(userId, String.class);
      result = (Integer) ejbProxy.invoke("getNewMailNum", pg.getParameters());
    } catch (Exception ex) {
      System.out.println("selectSimpleNameBD Exception:" + ex.getMessage());
    }

    return result;
  }

  /**
   * Returns the bean's string array of counts, or null on failure, so callers must check for null
   * before indexing.
   */
  public String[] getMailBoxNum(String userId) {
    String[] result = null;
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(1);

    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      pg.put(userId, String.class);
      result = (String[]) ejbProxy.invoke("getMailBoxNum", pg.getParameters());
    } catch (Exception ex) {
      System.out.println("selectSimpleNameBD Exception:" + ex.getMessage());
    }

    return result;

  }

  /**
   * The arguments are packed before the try, and the list from the bean's checkInput is returned,
   * or null on failure.
   */
  public List checkInput(String toId, String ccId, String bccId) {
    List result = null;
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(3);

    pg.put(toId, String.class);
    pg.put(ccId, "String");
    pg.put(bccId, "String");
    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      result = (List) ejbProxy.invoke("checkInput", pg.getParameters());
    } catch (Exception ex) {
      System.out.println("checkInput Exception:" + ex.getMessage());
    }

    return result;
  }

  /**
   * Passes the target box id first and the mail id second; returns false only when the call
   * throws.
   */
  public boolean moveMail(String boxId, String mailId) {
    boolean result = false;
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(2);

    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      pg.put(boxId, String.class);
      pg.put(mailId, String.class);
      ejbProxy.invoke("moveMail", pg.getParameters());
      result = true;
    } catch (Exception ex) {
      logger.error("Error at moveMailtoFolder information:" + ex.getMessage());
    }

    return result;
  }

  /**
   * Starts from an empty list, but a failed call keeps that list while a null reply from the bean
   * is returned as null.
   */
  public List listFolder(Long userID) {
    List folderList = new ArrayList();
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(1);

    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      pg.put(userID, Long.class);
      folderList = (List) ejbProxy.invoke("listFolder", pg.getParameters());
    } catch (Exception ex) {
      logger.error("Error at moveMailtoFolder information:" + ex.getMessage());
    }

    return folderList;

  }

  /**
   * Forwards the PO to the bean's modify; returns true if no exception occurred.
   */
  public boolean modify(InnerMailinteriorPO innermailinteriorPO) {
    boolean result = false;
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(1);

    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      pg.put(innermailinteriorPO, InnerMailinteriorPO.class);
      ejbProxy.invoke("modify", pg.getParameters());
      result = true;
    } catch (Exception ex) {
      logger.error("Error to modify innermail information:" + ex.getMessage());
    }

    return result;

  }

  /**
   * Trims trailing spaces first and then trailing commas: "a,b,, " becomes "a,b,," and then "a,b".
   * A comma followed by a space, as in "a, ", only loses the space. Null input throws at endsWith.
   */
  private String escapeString(String str) {
    if (!"".equals(str)) {
      while (str.endsWith(" ")) {
        str = str.substring(0, str.length() - 1);
      }
      while (str.endsWith(",")) {
        str = str.substring(0, str.length() - 1);
      }
    }
    return str;
  }

  /**
   * Returns the bean's Float, or 0 if the call fails.
   */
  public Float getMailboxSize(String userId) {
    Float result = Float.valueOf("0");
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(1);

    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      pg.put(userId, String.class);
      result = (Float) ejbProxy.invoke("getMailboxSize", pg.getParameters());
    } catch (Exception ex) {
      logger.error("Error to getMailboxSize information:" + ex.getMessage());
    }

    return result;

  }

  /**
   * Same defaulting as getMailboxSize, but for the bean's getMailBoxCountSize.
   */
  public Float getMailBoxCountSize(String userId) {
    Float result = Float.valueOf("0");
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(1);

    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      pg.put(userId, String.class);
      result = (Float) ejbProxy.invoke("getMailBoxCountSize", pg.getParameters());
    } catch (Exception ex) {
      logger.error("Error to getMailBoxCountSize information:" + ex.getMessage());
    }

    return result;

  }

  /**
   * Same defaulting again, for the bean's getMailUseSize.
   */
  public Float getMailUseSize(String userId) {
    Float result = Float.valueOf("0");
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(1);

    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      pg.put(userId, String.class);
      result = (Float) ejbProxy.invoke("getMailUseSize", pg.getParameters());
    } catch (Exception ex) {
      logger.error("Error to getMailUseSize information:" + ex.getMessage());
    }

    return result;

  }

  /**
   * On failure the caller gets a four-slot array whose entries are all null, not zeros.
   */
  public Float[] getAccessorySize(String userId) {
    Float[] result = new Float[4];
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(1);

    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      pg.put(userId, String.class);
      result = (Float[]) ejbProxy.invoke("getAccessorySize", pg.getParameters());
    } catch (Exception ex) {
      logger.error("Error to getAccessorySize information:" + ex.getMessage());
    }

    return result;
  }

  /**
   * Returns the per-box count array for one user and box, or null on failure.
   */
  public String[] getMailBoxNumByBoxId(String userId, String boxId) {
    String[] result = null;
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(2);

    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      pg.put(userId, String.class);
      pg.put(boxId, String.class);
      result = (String[]) ejbProxy.invoke("getMailBoxNumByBoxId", pg.getParameters());
    } catch (Exception ex) {
      System.out.println("getMailBoxNumByBoxId Exception:" + ex.getMessage());
    }

    return result;

  }

  /**
   * Returns the bean's Float for the given box, defaulting to 0 when the call fails.
   */
  public Float getAccessorySizeByBoxId(String userId, String boxId) {
    Float result = new Float("0");
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(2);

    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      pg.put(userId, String.class);
      pg.put(boxId, String.class);
      result = (Float) ejbProxy.invoke("getAccessorySizeByBoxId", pg.getParameters());
    } catch (Exception ex) {
      logger.error("Error to getAccessorySizeByBoxId information:" + ex.getMessage());
    }

    return result;

  }

  /**
   * Passes the day setting on to the bean's moveData; failures are only logged and nothing is
   * returned.
   */
  public void moveData(String mailSetDay) {
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(1);

    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      pg.put(mailSetDay, String.class);
      ejbProxy.invoke("moveData", pg.getParameters());
    } catch (Exception ex) {
      logger.error("Error at excessMailNum information:" + ex.getMessage());
    }

  }

  /**
   * Takes the domain and user from the HTTP session, creating a session if none exists. A missing
   * attribute turns into the string "null". The configured limit is passed to the bean as a
   * string.
   */
  public boolean excessMailNum(HttpServletRequest httpServletRequest) {

    HttpSession session = httpServletRequest.getSession(true);

    int maxMailNum = SysSetupReader.getInstance().getInnerMailNum(session.getAttribute("domainId") + "");
    String userId = session.getAttribute("userId") + "";

    boolean result = false;
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(2);

    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      pg.put(userId, String.class);
      pg.put(maxMailNum + "", String.class);
      result = (Boolean) ejbProxy.invoke("excessMailNum", pg.getParameters());
    } catch (Exception ex) {
      logger.error("Error at excessMailNum information:" + ex.getMessage());
    }

    return result;

  }

  /**
   * Uses content type "0" and otherwise behaves exactly like the eight-argument sendInnerMail.
   */
  public boolean sendInnerMail(String mailsubject, String mailcontent,
                               String posterName, Long posterId,
                               String mailtoId, String mailtoName, String domainId) {
    return sendInnerMail(mailsubject, mailcontent, "0", posterName, posterId,
                         mailtoId, mailtoName, domainId);
  }

  /**
   * 按系统设置的提醒方式发送外部邮件或内部邮件
   * @param mailsubject
   * @param mailcontent
   * @param mailcontenttype
   * @param posterName
   * @param posterId
   * @param mailtoId
   * @param mailtoName
   * @param domainId
   * @param mail_account
   * @param mail_pass
   * @param isEncryptPass 密码是否加密
   * @return boolean
   * @throws Exception
   */
  public boolean sendInnerMail(String mailsubject, String mailcontent,
                                 String mailcontenttype,
                                 String posterName,
                               Long posterId, String mailtoId,
                               String mailtoName, String domainId,
                               String mail_account, String mail_pass,
                               boolean isEncryptPass) throws
      Exception {
    // getMailRemindType gives the reminder type at index 0 and the SMTP server at index 1. Type
    // "2" sends external mail with the caller's own account.
    boolean res = false;
    SysUtils utils = new SysUtils();
    String[] mailRemindType = utils.getMailRemindType(domainId);
    String mailremind_type = mailRemindType[0];
    String smtp_addr = mailRemindType[1]; //:smtp服务器
    if ("2".equals(mailremind_type)) { // 发送外部邮件
      sendEmail sendemail = new sendEmail();

      String mail_addr = sendemail.getMailtoById(posterId + ""); //用户邮箱
      // When the caller passes an encrypted password, it is decrypted before being handed to the
      // SMTP send.
      if (isEncryptPass) {
        mail_pass = CommonUtils.decryptPassword(mail_pass);
      }

      if (mailtoId != null) {
        // For mailtoId "$a$$b$", dropping the first character and adding "$" gives "a$$b$$", which
        // splits into "a" and "b" (trailing empty parts are dropped).
        String[] mailtoIds = (mailtoId.substring(1) + "$").split("\\$\\$");
        for (int i = 0; i < mailtoIds.length; i++) {
          try {
            // res is overwritten on each pass, so the returned value reflects only the last
            // recipient.
            res = sendemail.exeSendOutMail(mailsubject, mailcontent, smtp_addr, mail_account,
                                         mail_pass, mail_addr, mailtoIds[i]);
          }
          catch (Exception ex1) {
            ex1.printStackTrace();
            res = false;
          }
        }
        // With type "2" and a null mailtoId, nothing is sent and the method returns false at the
        // end.
        return res;
      }

    } else {
      // Any other reminder type is handled by the eight-argument overload, which applies its own
      // type check.
      res = sendInnerMail(mailsubject, mailcontent, mailcontenttype, posterName,
                          posterId,
                        mailtoId, mailtoName, domainId);
    }

    return res;
  }



  /**
   * Type "1" sends external mail with the system account stored at indices 3 to 5. Any other type
   * builds an internal mail and sends it through the same 20-recipient split as sendMail.
   */
  public boolean sendInnerMail(String mailsubject, String mailcontent,String mailcontenttype,
                               String posterName,Long posterId, String mailtoId, String mailtoName, String domainId) {
    System.out.println("发送邮件开始------------------mailtoId：" + mailtoId + ",mailtoName:" + mailtoName);
    boolean result = false;
    SysUtils utils = new SysUtils();
    sendEmail sendemail = new sendEmail();

    String[] mailRemindType = utils.getMailRemindType(domainId);
    String mailremind_type = mailRemindType[0];
    String smtp_addr = mailRemindType[1]; //:smtp服务器
    String mail_addr = mailRemindType[3]; //用户邮箱
    String mail_account = mailRemindType[4]; //用户名
    String mail_pass = mailRemindType[5]; //密码

    if ("1".equals(mailremind_type)) { // 发送外部邮件
      if (mailtoId != null) {
        // This uses the same "$a$$b$" to {"a","b"} split as the overload above.
        String[] mailtoIds = (mailtoId.substring(1) + "$").split("\\$\\$");
        for (int i = 0; i < mailtoIds.length; i++) {
          try {
        	
            sendemail.exeSendMail(mailtoIds[i],mailsubject, mailcontent, smtp_addr,mail_account, mail_pass, mail_addr);
            // result follows each send in turn, so only the last recipient decides what is
            // returned.
            result = true;
          } catch (Exception ex1) {
            ex1.printStackTrace();
            result = false;
          }
        }
        return result;
      }
    } else { // 发送内部邮件
      InnerMailinteriorVO innermailinteriorVO = new InnerMailinteriorVO();
      InnerMailinteriorPO innermailinteriorPO = new InnerMailinteriorPO();
      BASE64 base64 = new BASE64();
      HashSet Accessory = new HashSet();
      innermailinteriorPO.setMailAccessory(Accessory);
      innermailinteriorPO.setMailsubject(mailsubject);
      // The body is stored BASE64-encoded, and the code type is recorded as UTF-8 to match.
      innermailinteriorPO.setMailcontent(base64.BASE64EncoderUTF8("" + mailcontent));
      innermailinteriorPO.setCodeType("UTF-8");
      innermailinteriorPO.setMailhasaccessory(new Integer(0));
      innermailinteriorPO.setMailposttime(new Date());
      // mailcontenttype must be numeric text, or new Integer throws NumberFormatException.
      innermailinteriorPO.setMailcontenttype(new Integer(mailcontenttype));
      innermailinteriorPO.setAccessorySize(new Long(0));
      innermailinteriorPO.setMailpostername(posterName);
      // posterId is unboxed here, so a null poster id throws.
      innermailinteriorPO.setMailposterid(new Long(posterId));
      // mailtoName must not be null, because endsWith is called on it; the recipient names are
      // stored with a trailing comma.
      if (!mailtoName.endsWith(",")) {
        mailtoName += ",";
      }
      innermailinteriorPO.setMailto(mailtoName);
      innermailinteriorPO.setMailtoid(mailtoId);
      innermailinteriorPO.setMailbcc("");
      innermailinteriorPO.setMailbccid("");
      innermailinteriorPO.setMailcc("");
      innermailinteriorPO.setMailccid("");
      innermailinteriorPO.setMailtosimple("");
      innermailinteriorPO.setMailccsimple("");
      innermailinteriorPO.setMailbccsimple("");
      innermailinteriorPO.setMaillevel(new Long(0));
      innermailinteriorPO.setMailneedrevert(new Integer(0));
      innermailinteriorPO.setMailSign(new Integer("0"));
      innermailinteriorPO.setMailanonymous(new Integer(0));
      innermailinteriorPO.setMailisdraft(new Integer(1));
      innermailinteriorPO.setEncrypt(new Integer("0"));
      // domainId must be numeric text, or Long.valueOf throws.
      innermailinteriorPO.setDomainId(Long.valueOf(domainId));
      innermailinteriorVO.setSavetosended(1);

      // Recipients are resolved from the PO's mailtoid, and the count decides between queueing and
      // direct delivery, exactly as in sendMail.
      String userIdString = selectRightUserIds(innermailinteriorPO);
      String[] userIdss = userIdString.split(",");
      int usernum = userIdss.length;
      Long mailId = null;

      if (usernum > 20) { // 当接收人员超过20人时
        logger.debug("-----------大批量发送邮件----------------");

        String userIds = userIdString;
        userIds = "$" + userIds.replaceAll(",", "\\$\\$") + "$";
        innermailinteriorPO.setWaitsends(userIds);
        // The queued mail is always kept in the sender's sent box here, matching
        // setSavetosended(1) above.
        innermailinteriorPO.setSavesended(Integer.parseInt("1"));
        innermailinteriorVO.setInnerMailinteriorPO(innermailinteriorPO);
        System.out.println("保存内部邮件开始-----------------");
        mailId = add(innermailinteriorVO, "");
        System.out.println("保存内部邮件结束-----------------");
      } else { // 当接收人员不超过20人时
        innermailinteriorVO.setInnerMailinteriorPO(innermailinteriorPO);
        Map mailResultMap = new InnerMailEJBBean().quickAdd(userIdString, innermailinteriorVO, ""); // 第三个参数相当于modiId
        mailId = new Long(mailResultMap.get("mailId") + "");
        // 发送失败的存文件夹时的接收人集合，目前无用
        String sendFailUserIds = mailResultMap.get("sendFailUserIds") == null ? "" : mailResultMap.get("sendFailUserIds") + "";
        innermailinteriorPO.setMailid(mailId);

        // -- 调用统一待办消息
        if ("1".equals(innermailinteriorPO.getMailRTMessage() + "")) {
          sendMessage(innermailinteriorPO);
        }
        // SMS is driven by the PO's own sendSms value, which this method never sets, rather than
        // by a parameter.
        if ("1".equals(innermailinteriorPO.getSendSms() + "")) {
          sendSMessage(innermailinteriorPO);
        }

        if (innermailinteriorPO.getSendRongCloudRemind() != null && innermailinteriorPO.getSendRongCloudRemind().intValue() == 1) {
          sendWeiXinMessage(innermailinteriorPO);
        }
        sendFingerMessage(innermailinteriorPO);
      }
      // The internal branch returns true regardless of whether the notifiers succeed.
      result = true;
    }

    return result;
  }

  /**
   * 写入数据库
   */
  public boolean newSendInnerMail(String mailsubject, String mailcontent,
                               String posterName, String mailtoId,
                               String mailtoName) {
    // Always queues through add, with no 20-recipient check. The poster id and domain are fixed at
    // 0, and the reply flag is "0". Returns true even if add fails.
    boolean result = false;
    InnerMailinteriorVO innermailinteriorVO = new InnerMailinteriorVO();
    InnerMailinteriorPO innermailinteriorPO = new InnerMailinteriorPO();
    BASE64 base64 = new BASE64();
    HashSet Accessory = new HashSet();
    innermailinteriorPO.setMailAccessory(Accessory);
    innermailinteriorPO.setMailsubject(mailsubject);
    innermailinteriorPO.setMailcontent(base64.
                                       BASE64EncoderUTF8("" +
        mailcontent));
    innermailinteriorPO.setCodeType("UTF-8");
    innermailinteriorPO.setMailhasaccessory(new Integer(0));
    innermailinteriorPO.setMailposttime(new Date());
    innermailinteriorPO.setMailcontenttype(new Integer(0));
    innermailinteriorPO.setMailpostername(posterName);
    innermailinteriorPO.setMailposterid(new Long(0));
    innermailinteriorPO.setMailto(mailtoName);
    innermailinteriorPO.setMailtoid(mailtoId);
    innermailinteriorPO.setMailbcc("");
    innermailinteriorPO.setMailbccid("");
    innermailinteriorPO.setMailcc("");
    innermailinteriorPO.setMailccid("");
    innermailinteriorPO.setMailtosimple("");
    innermailinteriorPO.setMailccsimple("");
    innermailinteriorPO.setMailbccsimple("");
    innermailinteriorPO.setMaillevel(new Long(0));
    innermailinteriorPO.setMailneedrevert(new Integer(0));
    innermailinteriorPO.setMailSign(new Integer("0"));
    innermailinteriorPO.setMailanonymous(new Integer(0));
    innermailinteriorPO.setMailisdraft(new Integer(1));
    innermailinteriorPO.setEncrypt(new Integer("0"));
    innermailinteriorPO.setDomainId(Long.valueOf("0"));
    String userIds = selectRightUserIds(innermailinteriorPO);
    // This is the same "3,7" to "$3$$7$" conversion the send paths use for waitsends.
    userIds = "$" + userIds.replaceAll(",", "\\$\\$") + "$";
    innermailinteriorPO.setWaitsends(userIds);
    innermailinteriorVO.setInnerMailinteriorPO(innermailinteriorPO);
    innermailinteriorVO.setReply("0");
    add(innermailinteriorVO, "");
    result = true;
    return result;
  }

  /**
   * Returns the bean's permission answer; a failure or a null reply counts as no permission.
   */
  public boolean hasReadAuth(String mail_id, String user_id) {
    boolean result = false;
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(2);

    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      pg.put(mail_id, String.class);
      pg.put(user_id, String.class);
      result = (Boolean) ejbProxy.invoke("hasReadAuth", pg.getParameters());
    } catch (Exception ex) {
      logger.error("Error at hasReadAuth information:" + ex.getMessage());
    }

    return result;
  }

  /**
   * Same as hasReadAuth but it asks the bean's hasReadAuthHis; any failure gives false.
   */
  public boolean hasReadAuthHis(String mail_id, String user_id) {
    boolean result = false;
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(2);

    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      pg.put(mail_id, String.class);
      pg.put(user_id, String.class);
      result = (Boolean) ejbProxy.invoke("hasReadAuthHis", pg.getParameters());
    } catch (Exception ex) {
      logger.error("Error at hasReadAuth information:" + ex.getMessage());
    }

    return result;
  }

  /**
   * Runs the caller's query text through the bean with no bound parameters; returns null on
   * failure.
   */
  public List getAllMailList(String hSql) {
    List result = null;
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(1);
    pg.put(hSql, String.class);
    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      result = (List) ejbProxy.invoke("getAllMailList", pg.getParameters());
    } catch (Exception ex) {
      System.out.println("getAllMailList Exception:" + ex.getMessage());
    }

    return result;

  }

  /**
   * Variant that also sends the named parameter values, used by getViewUsers for mailId and the
   * like patterns.
   */
  public List getAllMailList(String hSql, Map varMap) {
    List result = null;
    EJBProxy ejbProxy = null;
    ParameterGenerator pg = new ParameterGenerator(2);
    pg.put(hSql, String.class);
    pg.put(varMap, Map.class);
    try {
      ejbProxy = new InnerMailEJBProxy("InnerMailEJB", "InnerMailEJBLocal", InnerMailEJBHome.class);
      result = (List) ejbProxy.invoke("getAllMailList", pg.getParameters());
    } catch (Exception ex) {
      System.out.println("getAllMailList Exception:" + ex.getMessage());
    }

    return result;

  }

  /**
   * Divides the count of read rows (notread=0) by the count of all rows not in status 3 for the
   * mail. For example, 3 of 8 gives 0.375, which is formatted as "37.50%".
   */
  public String getReadRatio(String mailId) {
    Connection conn = null;
    String res = "0";

    try {
      begin();
      conn = session.connection();
      String readnum = queryCountByMailId(conn, "select count(*) from oa_mail_user where mailstatus != 3 and notread=0 and mail_id=?", mailId);
      String allnum = queryCountByMailId(conn, "select count(*) from oa_mail_user where mailstatus != 3 and mail_id=?", mailId);
      // With no counted rows, res stays "0", which formats as "0.00%", so there is no division by
      // zero.
      if (!"0".equals(allnum)) {
        res = (Float.parseFloat(readnum) / Float.parseFloat(allnum)) + "";
      }

      DecimalFormat df1 = new DecimalFormat("0.00%");
      res = df1.format(new Double(res));
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    finally {
      try {
        conn.close();
        session.close();
      } catch (Exception e) {}
    }

    return res;
  }

  /**
   * Binds mailId as a string to the single placeholder and returns the first column of the first
   * row as text, or "0" when there is no row.
   */
  private String queryCountByMailId(Connection conn, String sql, String mailId) throws SQLException {
    String count = "0";
    PreparedStatement stmt = conn.prepareStatement(sql);
    try {
      stmt.setString(1, mailId);
      ResultSet rs = stmt.executeQuery();
      if (rs.next()) {
        count = rs.getString(1);
      }
      rs.close();
    } finally {
      stmt.close();
    }
    return count;
  }

  /**
   * Lists the recipients of the request's mailId grouped by organisation. Each returned map holds
   * "orgid", "orgname" and "userlist", where each user entry is the Object[] from the first query
   * with the orgId at index 0.
   */
  public List getViewUsers(String searchuserName, String searchOrg, String searchtype, HttpServletRequest request) {
    String mailId = request.getParameter("mailId");
    InnerMailBD bd = new InnerMailBD();
    Map varMap = new HashMap();
    String hSql = "select orgPO.orgId,po.employee.empId,empPO.empName,empPO.empSex,empPO.userAccounts,empPO.imId,po.notRead,po.mailreceivetime ";
    hSql += " from com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO po,com.cytenia.org.vo.usermanager.EmployeeVO empPO join empPO.organizations orgPO ";
    // Only recipient rows not in status 3, belonging to active, non-deleted users with a real
    // account, are listed.
    hSql += " where po.employee.empId=empPO.empId and po.mailstatus != 3  and po.mailInterior.mailid= :mailId  and empPO.userIsDeleted=0 and  empPO.userAccounts is not null and empPO.userIsActive=1 and empPO.userAccounts != ' ' ";
    varMap.put("mailId", mailId);
    // Search type "1" keeps readers (notRead 0), "2" keeps non-readers, and any other value keeps
    // everyone.
    if ("1".equals(searchtype)) {
      hSql += " and po.notRead = 0 ";
    } else if ("2".equals(searchtype)) {
      hSql += " and po.notRead = 1 ";
    }
    // A null search name fails the second test, so only non-empty text adds a filter, wrapped in %
    // for a contains-match.
    if (!"".equals(searchuserName) && searchuserName != null) {
      hSql += " and empPO.empName like :searchuserName ";
      varMap.put("searchuserName", "%" + searchuserName + "%");
    }
    if (!"".equals(searchOrg) && searchOrg != null) {
      hSql += " and orgPO.orgName like :searchOrg ";
      varMap.put("searchOrg", "%" + searchOrg + "%");
    }
    hSql += " order by empPO.empName";
    List list = bd.getAllMailList(hSql, varMap);
    // The "1<>1" seed means an empty first result yields an organisation query that matches
    // nothing, and so an empty list is returned.
    String havingSQL = " 1<>1 ";
    if (list != null && list.size() > 0) {
      for (int i = 0; i < list.size(); i++) {
        Object[] obj = (Object[]) list.get(i);
        // Users in organisations 5 and 9 give " 1<>1 or po.orgId=5 or po.orgId=9"; a repeated org
        // id only repeats a term.
        havingSQL += " or po.orgId=" + obj[0].toString();
      }
    }
    String hSql2 = "select po.orgId,po.orgNameString ";
    hSql2 += " from com.cytenia.org.vo.organizationmanager.OrganizationVO po ";
    // Organisations are ordered by orgIdString, and each one's users keep the name order of the
    // first query.
    hSql2 += " where (" + havingSQL + ") order by po.orgIdString ";
    List list2 = bd.getAllMailList(hSql2);
    List listAll = new ArrayList();
    if (list2 != null) {
      Object[] obj2 = null;
      Map map = null;
      for (int i = 0; i < list2.size(); i++) {
        map = new HashMap();
        obj2 = (Object[]) list2.get(i);
        map.put("orgid", obj2[0]);
        map.put("orgname", obj2[1]);
        List _list = null;
        if (list != null) {
          Object obj[] = null;
          _list = new ArrayList();
          for (int j = 0; j < list.size(); j++) {
            obj = (Object[]) list.get(j);
            // Ids are compared through their string forms parsed as long, so the two queries' id
            // objects need not share a Java type.
            if (Long.parseLong(obj2[0] + "") == Long.parseLong(obj[0] + "")) {
              _list.add(obj);
            }
          }
        }
        map.put("userlist", _list);
        listAll.add(map);
      }
      return listAll;
    } else {
      return listAll;
    }
  }

  /**
   * 按简称查找人员
   *
   * @return res[0] 为 "$emp_id$" 拼接串，res[1] 为以逗号结尾的姓名拼接串
   * @throws Exception
   */
  public String[] getPersonBySimple(String tosimple) throws Exception {
    // For "ab<x>,cd" the simple names "ab" and "cd" are looked up. An entry with no match adds
    // nothing, so the outputs can be shorter than the input.
    String[] res = new String[2];
    res[0] = "";
    res[1] = "";
    String[] tosimples = tosimple.split(",");
    // begin() runs before the try, so a failure there propagates to the caller, while query
    // failures are only printed.
    begin();
    Connection conn = null;
    try {
      conn = session.connection();
      for (int i = 0; i < tosimples.length; i++) {
        String[] tosimpless = tosimples[i].split("<");
        PreparedStatement stmt = conn.prepareStatement(
            "select emp_id,empname from org_employee where usersimplename=?");
        stmt.setString(1, tosimpless[0]);
        ResultSet rs = stmt.executeQuery();
        if (rs.next()) {
          // The first matching employee for each simple name is used, and ids are wrapped as
          // "$id$" so that res[0] has the mailtoId shape sendInnerMail splits.
          res[0] += ("$" + rs.getString(1) + "$");
          res[1] += (rs.getString(2) + ",");
        }
        rs.close();
        stmt.close();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      // The session is closed and cleared, so the next direct-session call must go through begin()
      // again.
      session.close();
      session = null;
    }
    return res;
  }

  /**
   * mailuserid must be numeric text. The mail header is reached through the recipient row, and the
   * first result is taken.
   */
  public InnerMailinteriorPO getInnerMailByUserId(String mailuserid) throws Exception {
    InnerMailinteriorPO po = null;
    List list = null;
    begin();
    try {
      list = session.createQuery(
          "select  mailinterior  from  com.cytenia.ezoffice.personalwork.innermailbox.po.InnerMailUserPO mailuser join mailuser.mailInterior mailinterior where mailuser.mailuserid = :mailuserid").setLong(
          "mailuserid", Long.valueOf(mailuserid).longValue()).list();
      // When no row matches, get(0) throws, and the catch prints the error and rethrows it to the
      // caller.
      po = (InnerMailinteriorPO) list.get(0);
      // The attachment set is loaded before the session closes, so callers can still read it
      // afterwards.
      Hibernate.initialize(po.getMailAccessory());
    } catch (Exception e) {
      System.out.println("-----------------------------------");
      e.printStackTrace();
      System.out.println("-----------------------------------");
      throw e;

    } finally {
      // Both session and transaction are cleared, so a later begin() starts fresh.
      session.close();
      session = null;
      transaction = null;
    }
    return po;
  }

  /**
   * Moves the employee's status-2 rows in box 0 to status 4. It returns true once the update runs,
   * even when no row matched, and false only when it threw.
   */
  public boolean clearMails(String empId) throws Exception {
    boolean flag = false;
    begin();
    Connection conn = null;
    try {
      conn = session.connection();
      PreparedStatement stmt = conn.prepareStatement(
          "update oa_mail_user set mailstatus=4  where emp_id=?" +
          " and mailstatus=2 and box_id=0");
      stmt.setString(1, empId);
      stmt.execute();
      stmt.close();
      flag = true;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      session.close();
      session = null;
    }
    return flag;
  }

}
