/*
 * Builds and checks single sign-on links, and keeps a small ticket map. getSSOUrl appends an
 * eight-character check string taken from the MD5 of the token to a login path. loginAuthSSO
 * recomputes that check and finds the account whose stored token and ID card match. It then logs
 * on through LogonBD, fills the HTTP session from the result and returns a redirect target. The
 * ticket lookups remove the entry they return, so a second lookup for the same id gets null.
 */
package com.cytenia.service.common;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.MD5;
import com.cytenia.component.util.RandomGUID;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.logon.bd.LogonBD;
import com.cytenia.ezoffice.personalwork.setup.bd.MyInfoBD;
import com.cytenia.org.common.util.SysSetupReader;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class TicketUtil
{
  /**
   * Key under which the ticket map is stored, both in the static appContext and in the
   * ServletContext attributes.
   */
  private static final String SESSION_TICKET = "session.ticketlist";
  /**
   * Compact policy value sent in the P3P header once an SSO login succeeds.
   */
  private static final String HEADER_P3P = "CP='CURa ADMa DEVa PSAo PSDo OUR BUS UNI PUR INT DEM STA div COM NAV OTC NOI DSP COR'";
  /**
   * Static, so every instance and every caller in this class loader shares one ticket map held
   * here.
   */
  private static final Map appContext = new HashMap();
  /**
   * Returned by loginAuthSSO when LogonBD reports an error.
   */
  private String ERROR_URL = "/defaultroot/public/messages/error.jsp";
  /**
   * Returned with an error_code query parameter appended when parameters, the check string or the
   * user lookup fail.
   */
  private String NORIGHTS_URL = "/defaultroot/platform/system/transcenter/trans_error.jsp";

  /**
   * Creates the map lazily on first use and stores it, so later calls get the same instance.
   */
  private static HashMap getTicketList() {
    HashMap list = (HashMap)appContext.get("session.ticketlist");

    if (list == null) {
      list = new HashMap();
      appContext.put("session.ticketlist", list);
    }

    return list;
  }

  /**
   * Returns a new RandomGUID string in lower case; getTicketList only makes sure the map exists
   * and nothing is stored.
   */
  public static String addTicket(String userId, String userAccount, String identityNo) {
    getTicketList();
    RandomGUID guid = new RandomGUID();
    String ticketId = guid.toString();
    ticketId = ticketId.toLowerCase();
    return ticketId;
  }

  public static Ticket getTicket(String ticketId)
  {
    HashMap list = getTicketList();
    // The current time is read once, so every entry is compared against the same instant.
    long last = System.currentTimeMillis();
    Set s = list.keySet();
    for (Iterator itor = s.iterator(); itor.hasNext(); ) {
      Ticket t = (Ticket)itor.next();
      if (t.getLastTime() > last) {
        list.remove(t);
      }
    }
    // Uses remove rather than get, so a ticket is handed out at most once; an unknown id yields
    // null.
    Ticket tPer = (Ticket)list.remove(ticketId);
    return tPer;
  }

  /**
   * Reads the map from the servlet context attribute; returns null when no map is stored there or
   * the id is absent.
   */
  public static Ticket getAppTicket(ServletContext app, String ticketId)
  {
    HashMap list = (HashMap)app.getAttribute("session.ticketlist");
    if (list != null) {
      Ticket tPer = (Ticket)list.remove(ticketId);
      return tPer;
    }
    return null;
  }

  /**
   * Same lookup against a map supplied by the caller; the parameter hides the static field of the
   * same name.
   */
  public static Ticket getAppTicket(Map appContext, String ticketId)
  {
    HashMap list = (HashMap)appContext.get("session.ticketlist");
    if (list != null) {
      Ticket tPer = (Ticket)list.remove(ticketId);
      return tPer;
    }
    return null;
  }

  public static String getSSOUrl(String userName, String token)
  {
    // A null argument is reported on the console and produces a null URL rather than an exception.
    if ((userName == null) || (token == null)) {
      System.out.println("参数 userName 或 token 不能为空。");
      return null;
    }
    // The check string is the characters at indexes 2 to 9 of the lower-cased digest, so the
    // digest must be at least ten characters long. For example, a digest starting "0a1b2c3d4e"
    // gives "1b2c3d4e".
    String rnd = new MD5().toMD5(token);
    rnd = rnd.toLowerCase().substring(2, 10);

    // The path is relative and carries no identityNo; loginAuthSSO rejects requests without
    // identityNo, so the caller must add it (and reurl if needed).
    String ssoUrl = "platform/system/transcenter/loginSSO.jsp?token=" + token + "&userName=" + userName + "&rnd=" + rnd;
    return ssoUrl;
  }

  public String loginAuthSSO(HttpServletRequest request, HttpServletResponse response, HttpSession session)
  {
    String userName = request.getParameter("userName");
    String token = request.getParameter("token");
    String rnd = request.getParameter("rnd");
    String reurl = request.getParameter("reurl");
    String identityNo = request.getParameter("identityNo");

    // The token must be non-blank, while the other three parameters only need to be non-null.
    if ((userName == null) || (token == null) || (rnd == null) || (identityNo == null) || (token.trim().length() == 0)) {
      System.out.println("参数 userName 或 token 或 rnd 或 identityNo 不能为空。");
      return this.NORIGHTS_URL + "?error_code=noright";
    }

    // rnd must match characters 2..10 of the lower-case MD5 of the token
    String newrnd = new MD5().toMD5(token);
    newrnd = newrnd.toLowerCase().substring(2, 10);
    // A token altered after the URL was built no longer matches its rnd and is sent to the
    // no-rights page.
    if (!newrnd.equals(rnd)) {
      System.out.println("参数 token 不正确。");
      return this.NORIGHTS_URL + "?error_code=noright";
    }

    // The password stays empty, so LogonBD receives only the account found by the token and
    // ID-card match.
    String userAccount = "";
    String userPassword = "";
    DbOpt dbopt = new DbOpt();
    try {
      // The query is parameterised and matches only non-deleted employees whose stored token and
      // ID card both equal the request values.
      String ret = dbopt.executeQueryToStr("select useraccounts from org_employee where USERISDELETED=0 and user_token=? and empidcard=?", new Object[] { token, identityNo });
      if (!CommonUtils.isEmpty(ret)) userAccount = ret;
      else {
        System.out.println("没有找到对应的用户信息。");
        return this.NORIGHTS_URL + "?error_code=nouser";
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Closing in finally releases the connection on every path, including the early "nouser"
      // return.
      try {
        dbopt.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    String domainAccount = SysSetupReader.getInstance().isMultiDomain();
    String userIP = getIpAddr(request);
    String serverIP = "";
    // A failed local-host lookup is ignored and leaves serverIP empty.
    try {
      serverIP = InetAddress.getLocalHost().getHostAddress();
    } catch (Exception e) {
    }
    HashMap userInfo = new HashMap(10, 1.0F);

    LogonBD logonBD = new LogonBD();
    userInfo = logonBD.logon(userAccount, userPassword, userIP, domainAccount, "0");

    // A null result means no such account and gives error_code=nouser; an "error" entry instead
    // leads to ERROR_URL without a code.
    if (userInfo == null) {
      System.out.println("不存在 " + userAccount + " 用户。");
      return this.NORIGHTS_URL + "?error_code=nouser";
    }

    if (userInfo.get("error") != null) {
      System.out.println("单点登录异常：" + userInfo.get("error") + "。");
      return this.ERROR_URL;
    }

    String skin = request.getParameter("skin");
    if (CommonUtils.isEmpty(skin)) {
      skin = "2013/blue";
    }

    // Under the servlet API, setting an attribute to null removes it, so a stale keySerial from an
    // earlier login is cleared.
    if (userInfo.get("keySerial") != null)
      session.setAttribute("keySerial", userInfo.get("keySerial"));
    else {
      session.setAttribute("keySerial", null);
    }
    session.setAttribute("domainId", userInfo.get("domainId"));
    Locale loc = new Locale("zh", "CN");
    session.setAttribute("org.apache.struts.action.LOCALE", loc);
    // A "userAccount" entry in the logon result marks a system account. Its session gets a fixed
    // display name and organisation values of zero or empty.
    if (userInfo.get("userAccount") != null) {
      session.setAttribute("userName", "系统管理员");
      session.setAttribute("orgName", "");
      session.setAttribute("orgId", "0");
      session.setAttribute("orgIdString", "");
      session.setAttribute("browseRange", "0");
      String sysAcc = userInfo.get("userAccount").toString();
      // "admin" gets userId "0" and "security" takes userId from the result; any other value sets
      // neither userId nor userAccount.
      if (sysAcc.equals("admin")) {
        session.setAttribute("userId", "0");
        session.setAttribute("userAccount", "admin");
      } else if (sysAcc.equals("security")) {
        session.setAttribute("userId", userInfo.get("userId"));
        session.setAttribute("userAccount", "security");
      }
      session.setAttribute("sysManager", "1");
      session.setAttribute("skin", skin);
      session.setAttribute("rootCorpId", "0");
      session.setAttribute("corpId", "0");
      session.setAttribute("departId", "0");
      session.setAttribute("orgEnglishName", userInfo.get("orgEnglishName") != null ? userInfo.get("orgEnglishName") : "");
      session.setAttribute("empNumber", userInfo.get("empNumber") != null ? userInfo.get("empNumber") : "");
      session.setAttribute("empBusinessPhone", userInfo.get("empBusinessPhone") != null ? userInfo.get("empBusinessPhone") : "");
      session.setAttribute("empMobilePhone", userInfo.get("empMobilePhone") != null ? userInfo.get("empMobilePhone") : "");
      session.setAttribute("orgSelfName", userInfo.get("orgSelfName") != null ? userInfo.get("orgSelfName") : "");

      String empIdCard = userInfo.get("empIdCard") != null ? (String)userInfo.get("empIdCard") : "";
      session.setAttribute("empIdCard", empIdCard);
      String userIdentityNo = empIdCard;
      session.setAttribute("userIdentityNo", userIdentityNo);

      MyInfoBD myinfo = new MyInfoBD();
      String userPageSize = "";
      // userPageSize is always empty here, so "15" is stored.
      session.setAttribute("userPageSize", (userPageSize == null) || ("".equals(userPageSize)) || ("null".equals(userPageSize)) ? "15" : userPageSize);
    }
    else
    {
      // The path for ordinary users copies identity and organisation fields straight from the
      // logon result.
      session.setAttribute("userName", userInfo.get("userName"));
      session.setAttribute("userId", userInfo.get("userId"));
      session.setAttribute("orgName", userInfo.get("orgName"));
      session.setAttribute("orgId", userInfo.get("orgId"));
      session.setAttribute("orgIdString", userInfo.get("orgIdString"));
      session.setAttribute("skin", skin);

      session.setAttribute("rootCorpId", userInfo.get("rootCorpId"));
      session.setAttribute("corpId", userInfo.get("corpId"));
      session.setAttribute("departId", userInfo.get("departId"));
      session.setAttribute("orgEnglishName", userInfo.get("orgEnglishName") != null ? userInfo.get("orgEnglishName") : "");
      session.setAttribute("empNumber", userInfo.get("empNumber") != null ? userInfo.get("empNumber") : "");
      session.setAttribute("empBusinessPhone", userInfo.get("empBusinessPhone") != null ? userInfo.get("empBusinessPhone") : "");
      session.setAttribute("empMobilePhone", userInfo.get("empMobilePhone") != null ? userInfo.get("empMobilePhone") : "");
      session.setAttribute("orgSelfName", userInfo.get("orgSelfName") != null ? userInfo.get("orgSelfName") : "");

      String empIdCard = userInfo.get("empIdCard") != null ? (String)userInfo.get("empIdCard") : "";
      session.setAttribute("empIdCard", empIdCard);
      String userIdentityNo = empIdCard;
      session.setAttribute("userIdentityNo", userIdentityNo);

      if (userInfo.get("browseRange") == null)
        session.setAttribute("browseRange", "0");
      else {
        session.setAttribute("browseRange", userInfo.get("browseRange"));
      }
      // The account stored is the one found in the database, not the userName request parameter.
      session.setAttribute("userAccount", userAccount);
      session.setAttribute("sysManager", userInfo.get("sysManager"));

      if (userInfo.get("userSimpleName") != null)
        session.setAttribute("userSimpleName", userInfo.get("userSimpleName"));
      else {
        session.setAttribute("userSimpleName", "");
      }
      if (userInfo.get("orgSerial") != null)
        session.setAttribute("orgSerial", userInfo.get("orgSerial"));
      else {
        session.setAttribute("orgSerial", "");
      }
      if (userInfo.get("orgSimpleName") != null)
        session.setAttribute("orgSimpleName", userInfo.get("orgSimpleName"));
      else {
        session.setAttribute("orgSimpleName", "");
      }
      session.setAttribute("dutyName", userInfo.get("dutyName") == null ? "" : userInfo.get("dutyName"));
      session.setAttribute("dutyLevel", userInfo.get("dutyLevel") == null ? "0" : userInfo.get("dutyLevel"));
      // imID is stored as a string and defaults to "0".
      session.setAttribute("imID", userInfo.get("imID") == null ? "0" : userInfo.get("imID").toString());

      MyInfoBD myinfo = new MyInfoBD();
      String userPageSize = "";
      session.setAttribute("userPageSize", (userPageSize == null) || ("".equals(userPageSize)) || ("null".equals(userPageSize)) ? "15" : userPageSize);
    }
    // Passing null removes any earlier "hasLoged" flag from this session.
    session.setAttribute("hasLoged", null);
    session.setAttribute("serverIP", serverIP);
    session.setAttribute("empEnglishName", userInfo.get("empEnglishName"));
    session.setAttribute("empPosition", userInfo.get("empPosition"));
    session.setAttribute("userIP", userIP);
    // Marks the session as created through SSO rather than the normal logon page.
    session.setAttribute("ssoLogin", "1");

    response.setHeader("P3P", "CP='CURa ADMa DEVa PSAo PSDo OUR BUS UNI PUR INT DEM STA div COM NAV OTC NOI DSP COR'");

    // On success the caller's reurl is returned unchanged; it is null if the request did not
    // supply it.
    return reurl;
  }

  /**
   * Tries the headers in order and falls through whenever a value is null, empty or "unknown" in
   * any case. For example, an x-forwarded-for of "UNKNOWN" moves on to Proxy-Client-IP. An
   * x-forwarded-for holding several comma-separated addresses is returned whole.
   */
  public String getIpAddr(HttpServletRequest request) {
    String ip = request.getHeader("x-forwarded-for");
    if ((ip == null) || (ip.length() == 0) || ("unknown".equalsIgnoreCase(ip))) {
      ip = request.getHeader("Proxy-Client-IP");
    }
    if ((ip == null) || (ip.length() == 0) || ("unknown".equalsIgnoreCase(ip))) {
      ip = request.getHeader("WL-Proxy-Client-IP");
    }
    if ((ip == null) || (ip.length() == 0) || ("unknown".equalsIgnoreCase(ip))) {
      ip = request.getRemoteAddr();
    }
    return ip;
  }
}
