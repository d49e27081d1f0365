/*
 * Serves the mobile mail pages under /mail by turning each request into a command map for the
 * office web service and reading the XML reply. Every handler takes identity values such as
 * domainId, userId and userKey from the HTTP session and builds a map whose "cmd" entry picks the
 * service operation. It calls WebServiceUtils, and when the reply's description is "TokenError" it
 * blanks the session's OaToken and calls exactly once more. The reply is then either read with
 * XmlHelper into model attributes for a view such as /mail/mail_write, or written straight to the
 * response as a success or fail result for ajax callers, in which case the handler returns null.
 * Most handlers use the same detail command, getMailReceiveBoxInfoDetails, and differ only in
 * which reply fields they pass on and how they reshape them.
 */
package com.cytenia.evo.weixin.actionsupport;

import com.cytenia.evo.weixin.util.WebServiceUtils;
import com.cytenia.evo.weixin.util.XmlHelper;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.ServletRequestUtils;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/mail")
public class MailAction {
    /**
     * Shared by every handler. Debug lines trace each request, and the user key is written only as
     * a mask, never as its value.
     */
    private static final Log LOGGER =LogFactory.getLog(MailAction.class);
    
    /**
     * Renders the mailbox landing page with the unread count. homePage "1" picks the homepage
     * variant of the view; any other value, including the default empty string, picks
     * /mail/mail_box.
     */
    @RequestMapping("/mailBox")
    public String mailBox(HttpServletRequest request, HttpServletResponse response, HttpSession session, Model model) {
        System.out.println("mailBox------>>");
        String target="";
        String homePage = ServletRequestUtils.getStringParameter(request, "homePage", "");
        if (homePage.equals("1")) {
            target = "/homepage/homepage_mail_box";
        } else {
            target = "/mail/mail_box";
        }
        // Each of these session attributes must be present; a missing one makes toString() throw
        // NullPointerException before any service call is made.
        String domainId=session.getAttribute("domainId").toString();
        String userId=session.getAttribute("userId").toString();
        String orgId=session.getAttribute("orgId").toString();
        String orgIdString=session.getAttribute("orgIdString").toString();
        
        LOGGER.debug("-------->>domainId:"+domainId);
        LOGGER.debug("-------->>userId:"+userId);
        LOGGER.debug("-------->>orgId:"+orgId);
        String userKey = session.getAttribute("userKey").toString();
        LOGGER.debug("-------->>userKey:******");

        LOGGER.debug("-------------未读邮件数开始------------");
        Map<String,String> param = new HashMap<String,String>();
        // getRemindInfoByUserId is sent both orgId and orgIdString alongside domain and user, and
        // its reply is read for a newMail element.
        param.put("cmd", "getRemindInfoByUserId");
        param.put("domain", domainId);
        param.put("userId", userId);
        param.put("orgId", orgId);
        param.put("orgIdString", orgIdString);
        String countsXml=WebServiceUtils.getWebServiceData(param, request, userKey);
        LOGGER.debug("countsXml------>>+"+countsXml);
        String description=XmlHelper.getElement(countsXml, "//description");
        
        LOGGER.debug("description------>>+"+description);
        // An expired token is reported through the description element. OaToken is blanked in the
        // session before the second call, and only one retry is made: its reply is used as is,
        // even if it fails again.
        if("TokenError".equals(description)){
            LOGGER.debug("令牌超期------>>");
            //如果是令牌超时则重新请求
            session.setAttribute("OaToken", "");
            countsXml=WebServiceUtils.getWebServiceData(param, request, userKey);
        }
        // Read from countsXml after the possible reassignment, so the count comes from the retried
        // reply whenever a retry happened.
        String newMailCount = XmlHelper.getElement(countsXml, "//newMail");
        model.addAttribute("newMailCount", newMailCount);
        LOGGER.debug("-------------未读邮件数结束------------");
        return target;
    }
    
  //ajax 收件箱列表分页
    @RequestMapping("/receiveBox")
    public String receiveBox(HttpServletRequest request,HttpServletResponse response,HttpSession session,Model model){

        // Ajax handler for one page of the inbox. subject filters by title, curpage defaults to
        // "1", page size is fixed at 15, and the date range and poster name are always sent empty.
        LOGGER.debug("-------------收件箱列表分页开始------------");
        String domainId=session.getAttribute("domainId").toString();
        String userId=session.getAttribute("userId").toString();
        String subject = ServletRequestUtils.getStringParameter(request, "subject", "");
        String curpage = ServletRequestUtils.getStringParameter(request, "curpage", "1");
        String userKey = session.getAttribute("userKey").toString();
        Map<String,String> params = new HashMap<String,String>();
        params.put("cmd", "getMailReceiveBoxList");
        params.put("domain", domainId);
        params.put("userId", userId);
        params.put("curpage", curpage);
        params.put("pagesize", "15");
        params.put("subject", subject);
        params.put("beginDate", "");
        params.put("endDate", "");
        params.put("postername", "");
        // The whole params map is sent again unchanged on the retry below, so any edit to it must
        // happen before this call.
        String docXml=WebServiceUtils.getWebServiceData(params, request, userKey);
        String description = XmlHelper.getElement(docXml, "//description");
        if("TokenError".equals(description)){
            //如果是令牌超时则重新请求
            session.setAttribute("OaToken", "");
            docXml=WebServiceUtils.getWebServiceData(params, request, userKey);
        }
        // Only result "1" counts as success. pageCount is read before the check but used only
        // inside the success branch.
        String results = XmlHelper.getElement(docXml, "//result");
        String pageCount = XmlHelper.getElement(docXml, "//pageCount");
        if(results!=null&&"1".equals(results)){
            String docData = XmlHelper.parseXmlToJson(docXml);
            
            //判断下一页是否有数据
            String nomore = "\"\"";
            // 判断分页标签是否显示:下一页页数
            String nextPage = "\"\"";
            // Both curpage and pageCount must parse as integers, or NumberFormatException leaves
            // the handler. With curpage 2 and pageCount 5, nomore becomes "true" and nextPage "3",
            // each already wrapped in double quotes; on the last page both stay as an empty pair
            // of quotes.
            if(Integer.parseInt(curpage)<Integer.parseInt(pageCount)){
                nomore="\"true\"";
                nextPage="\""+String.valueOf(Integer.parseInt(curpage)+1)+"\"";
            }
           
            // The final argument is "1" here and "0" in sendBox; that argument is the only
            // difference in how the two lists are written.
            XmlHelper.printResult(response, "success", docData, nomore, nextPage, "1");
        }else{
            // Any non-success reply, including a missing result element, is written as "fail" with
            // an empty array as data.
            XmlHelper.printResult(response, "fail", "[]");
        }
        LOGGER.debug("-------------收件箱列表分页结束------------");
        // The body has already been written by printResult, so no view name is returned.
        return null;
    }
    
  //ajax 发件箱列表分页
    @RequestMapping("/sendBox")
    public String sendBox(HttpServletRequest request,HttpServletResponse response,HttpSession session,Model model){

        // Same paging flow as receiveBox, but with getMailSendedList, which is also sent an empty
        // fromModel entry.
        LOGGER.debug("-------------发件箱列表分页开始------------");
        String domainId=session.getAttribute("domainId").toString();
        String userId=session.getAttribute("userId").toString();
        String subject = ServletRequestUtils.getStringParameter(request, "subject", "");
        String curpage = ServletRequestUtils.getStringParameter(request, "curpage", "1");
        String userKey = session.getAttribute("userKey").toString();
        Map<String,String> params = new HashMap<String,String>();
        params.put("cmd", "getMailSendedList");
        params.put("domain", domainId);
        params.put("userId", userId);
        params.put("curpage", curpage);
        params.put("pagesize", "15");
        params.put("subject", subject);
        params.put("beginDate", "");
        params.put("endDate", "");
        params.put("postername", "");
        params.put("fromModel", "");
        String docXml=WebServiceUtils.getWebServiceData(params, request, userKey);
        String description = XmlHelper.getElement(docXml, "//description");
        if("TokenError".equals(description)){
            //如果是令牌超时则重新请求
            session.setAttribute("OaToken", "");
            docXml=WebServiceUtils.getWebServiceData(params, request, userKey);
        }
        String results = XmlHelper.getElement(docXml, "//result");
        String pageCount = XmlHelper.getElement(docXml, "//pageCount");
        // As in receiveBox, the page flags below are built only when result is "1".
        if(results!=null&&"1".equals(results)){
            String docData = XmlHelper.parseXmlToJson(docXml);
            
            //判断下一页是否有数据
            String nomore = "\"\"";
            // 判断分页标签是否显示:下一页页数
            String nextPage = "\"\"";
            if(Integer.parseInt(curpage)<Integer.parseInt(pageCount)){
                nomore="\"true\"";
                nextPage="\""+String.valueOf(Integer.parseInt(curpage)+1)+"\"";
            }
           
            XmlHelper.printResult(response, "success", docData, nomore, nextPage, "0");
        }else{
            XmlHelper.printResult(response, "fail", "[]");
        }
        LOGGER.debug("-------------发件箱列表分页结束------------");
        return null;
    }
    
    //收件箱邮件详情
    @RequestMapping("/receiveMailDetail")
    public String receiveMailDetail(HttpServletRequest request, HttpServletResponse response, HttpSession session,Model model){
        // Renders one received mail. mailuserId is optional in the request; without it the value
        // is looked up from the database before the detail call.
        LOGGER.debug("-------------收件箱邮件详情开始------------");
        String domainId=session.getAttribute("domainId").toString();
        String userId=session.getAttribute("userId").toString();
        String mailId = ServletRequestUtils.getStringParameter(request, "mailId", "");
        String mailuserId = ServletRequestUtils.getStringParameter(request, "mailuserId", "");
        String cloudcontrol = ServletRequestUtils.getStringParameter(request, "cloudcontrol", "");
        // cloudcontrol is only passed through to the view; nothing here branches on it.
        model.addAttribute("cloudcontrol", cloudcontrol);//判断门户云模式
        LOGGER.debug("cloudcontrol---------->>"+cloudcontrol);
        // The lookup finds this user's row for the mail in OA_MAIL_USER with MAILSTATUS=1. A
        // mailId that is not all digits skips the query, so mailuserId stays empty and the service
        // is called with an empty value.
        if (mailuserId == null || mailuserId.length() == 0) {
            DbOpt dbOpt = new DbOpt();
            try {
                // mailId 来自请求参数，只允许纯数字拼入SQL
                if (mailId.matches("\\d+")) {
                    // userId is concatenated too, but it comes from the session rather than from
                    // the request.
                    String query = "SELECT MAILUSER_ID FROM ezoffice.OA_MAIL_USER WHERE MAIL_ID="
                        + mailId + " AND EMP_ID=" + userId + " AND MAILSTATUS=1";
                    mailuserId = dbOpt.executeQueryToStr(query);
                }
                dbOpt.close();
            } catch (Exception e) {
                LOGGER.error("查询mailUserId异常----------------------------------");
                e.printStackTrace();
            }
        }
        // These three session values are sent so the service knows the logged-in user's full and
        // short names and short org name.
        String users = session.getAttribute("userName").toString();
        String userSimpleName = session.getAttribute("userSimpleName").toString();
        String orgSimpleName = session.getAttribute("orgSimpleName").toString();
        String userKey = session.getAttribute("userKey").toString();
        Map<String, String> params = new HashMap<String, String>();
        params.put("cmd", "getMailReceiveBoxInfoDetails");
        params.put("domain", domainId);
        params.put("userId", userId);
        params.put("mailuserId ", mailuserId);
        params.put("mailId", mailId);
        params.put("LoginUserSimpleName", userSimpleName);
        params.put("LoginUserName", users);
        params.put("LoginOrgSimpleName", orgSimpleName);
        String docXml = WebServiceUtils.getWebServiceData(params, request,
            userKey);
        String description = XmlHelper.getElement(docXml, "//description");
        if ("TokenError".equals(description)) {
            // 如果是令牌超时则重新请求
            session.setAttribute("OaToken", "");
            docXml = WebServiceUtils.getWebServiceData(params, request,userKey);
        }
        String results = XmlHelper.getElement(docXml, "//result");
        // On a result other than "1" the same view is still returned, just without mail
        // attributes, so the page must cope with them missing.
        if (results != null && "1".equals(results)) {
            model.addAttribute("docXml", docXml);
            String mailfrom = XmlHelper.getElement(docXml, "//mailpostername");
            String mailcontent  = XmlHelper.getElement(docXml, "//mailcontent");
            model.addAttribute("mailcontent", mailcontent);
            //下载附件所需参数获取
            List<org.dom4j.Element> nameList = XmlHelper.getElements(docXml, "//name");
            if(nameList!=null){
                StringBuilder realFileNames = new StringBuilder();
                for (org.dom4j.Element element : nameList) {
                    realFileNames.append(element.getTextTrim()).append("|");
                }
                // The substring drops the trailing pipe; it assumes at least one element, since an
                // empty list would make substring(0, -1) throw.
                model.addAttribute("realFileNames",realFileNames.toString().substring(0,realFileNames.length()-1));
            }
            List<org.dom4j.Element> saveNameList = XmlHelper.getElements(docXml, "//savename");
            if(saveNameList!=null){
                StringBuilder saveFileNames = new StringBuilder();
                for (org.dom4j.Element element : saveNameList) {
                    saveFileNames.append(element.getTextTrim()).append("|");
                }
                // Same trailing-pipe trim as for realFileNames, with the same need for at least
                // one element.
                model.addAttribute("saveFileNames",saveFileNames.toString().substring(0,saveFileNames.length()-1));
            }
            model.addAttribute("mailfrom", mailfrom);
            model.addAttribute("mailId", mailId);
            model.addAttribute("mailuserId", mailuserId);
            LOGGER.debug("-------------收件箱邮件详情结束------------");
        }
        return "/mail/mail_receive_detail";
    }
    //邮件详情内容页面
    @RequestMapping("/mailDetailContet")
    public String mailDetailContet(HttpServletRequest request, HttpServletResponse response, HttpSession session,Model model){
        // Renders the body of a mail and, when the body links into another module, extracts that
        // link's ids for the view so it can open the target directly.
        LOGGER.debug("-------------邮件详情内容页面开始------------");
        String domainId=session.getAttribute("domainId").toString();
        String userId=session.getAttribute("userId").toString();
        String users = session.getAttribute("userName").toString();
        String userSimpleName = session.getAttribute("userSimpleName").toString();
        String orgSimpleName = session.getAttribute("orgSimpleName").toString();
        String mailuserId = ServletRequestUtils.getStringParameter(request, "mailuserId", "");
        String mailId = ServletRequestUtils.getStringParameter(request, "mailId", "");
        String userKey = session.getAttribute("userKey").toString();
        Map<String,String> params = new HashMap<String,String>();
        params.put("cmd", "getMailReceiveBoxInfoDetails");
        params.put("domain", domainId);
        params.put("userId", userId);
        params.put("mailuserId ", mailuserId);
        params.put("mailId", mailId);
        params.put("LoginUserSimpleName", userSimpleName);
        params.put("LoginUserName", users);
        params.put("LoginOrgSimpleName", orgSimpleName);
        String docXml=WebServiceUtils.getWebServiceData(params, request, userKey);
        String description = XmlHelper.getElement(docXml, "//description");
        if("TokenError".equals(description)){
            //如果是令牌超时则重新请求
            session.setAttribute("OaToken", "");
            docXml=WebServiceUtils.getWebServiceData(params, request, userKey);
        }
        String results = XmlHelper.getElement(docXml, "//result");
        if (results != null && "1".equals(results)) {

            String mailcontent = XmlHelper.getElement(docXml, "//mailcontent");
            // gnome is passed to the view unchanged.
            String gnome = XmlHelper.getElement(docXml, "//gnome");
            model.addAttribute("mailcontent", mailcontent);
            model.addAttribute("gnome", gnome);
            LOGGER.debug("------------mailcontent----------->" + mailcontent);
            // Branch order matters: a body with both informationId and informationType is handled
            // here even if it also holds workflow keys. The query string is the text after the
            // first '?' up to any second '?', split on '&' then '='; for
            // "...?informationId=5&informationType=2&channelId=7" this gives infoId 5, infoType 2
            // and channelId 7, and a missing key stays empty.
            if (mailcontent.indexOf("informationId") != -1 && mailcontent.indexOf("informationType") != -1) {
                // Needs a '?' in the body, otherwise index 1 is out of bounds; a matching key with
                // no '=' would likewise fail at t1[1].
                String[] t2 = mailcontent.split("[?]")[1].split("&");
                String infoId = "", infoType = "", channelId = "";
                for (String t : t2) {
                    String[] t1 = t.split("=");
                    if (t1[0].equals("informationId")) {
                        infoId = t1[1];
                        LOGGER.debug("---infoId---" + infoId);
                    } else if (t1[0].equals("informationType")) {
                        infoType = t1[1];
                        LOGGER.debug("---infoType---" + infoType);
                    } else if (t1[0].equals("channelId")) {
                        channelId = t1[1];
                        LOGGER.debug("---channelId---" + channelId);
                    }
                }
                model.addAttribute("infoId", infoId);
                model.addAttribute("infoType", infoType);
                model.addAttribute("channelId", channelId);
            } else if (mailcontent.indexOf("UniAuth") != -1 && mailcontent.indexOf("ezFlowTaskId") != -1
                || mailcontent.indexOf("boardroomApplyId") != -1) {
                // Because && binds tighter than ||, this branch runs when UniAuth and ezFlowTaskId
                // both appear or when boardroomApplyId appears on its own. Either way the id is
                // taken from the p_wf_recordId parameter, not from one named boardroomApplyId.
                String[] t2 = mailcontent.split("[?]")[1].split("&");
                String boardroomApplyId = "";
                for (String t : t2) {
                    String[] t1 = t.split("=");
                    if (t1[0].equals("p_wf_recordId")) {
                        boardroomApplyId = t1[1];
                        LOGGER.debug("---boardroomApplyId---" + boardroomApplyId);
                    }
                }
                model.addAttribute("boardroomApplyId", boardroomApplyId);
            } else if (mailcontent.indexOf("wfWorkId") != -1) {
                // Reached only when neither earlier branch matched; the value comes from the
                // wfWorkId parameter of the link.
                String[] t2 = mailcontent.split("[?]")[1].split("&");
                String wfWorkId = "";
                for (String t : t2) {
                    String[] t1 = t.split("=");
                    if (t1[0].equals("wfWorkId")) {
                        wfWorkId = t1[1];
                        LOGGER.debug("---wfWorkId---" + wfWorkId);
                    }
                }
                model.addAttribute("wfWorkId", wfWorkId);
            }
            LOGGER.debug("-------------邮件详情内容页面结束------------");
            
        }
        return "/mail/mail_detail_content";
    }
    //信息详情接口WebService(信息中转)
    @RequestMapping("/mailInfo")
    public String infoDetail(HttpServletRequest request, HttpServletResponse response, HttpSession session,Model model){
        // Loads one information item through information_loadMobileInformation for display inside
        // the mail module.
        LOGGER.debug("---------查询信息详情开始---------");
        String userName = session.getAttribute("userName").toString();
        String orgName = session.getAttribute("orgName").toString();
        String userId=session.getAttribute("userId").toString();
        String domainId=session.getAttribute("domainId").toString();
        String orgIdString=session.getAttribute("orgIdString").toString();
        String orgId=session.getAttribute("orgId").toString();
        String userKey = session.getAttribute("userKey").toString();
        // channelId defaults to "0" and is only echoed to the view; the service itself is always
        // sent channelType "0".
        String channelId = ServletRequestUtils.getStringParameter(request, "channelId", "0");
        String infoId = ServletRequestUtils.getStringParameter(request, "infoId", "");
        // Without an infoId the handler stops here and returns null, with no service call and no
        // view model.
        if(StringUtils.isEmpty(infoId)){
            LOGGER.error("---获取信息id为空，无法查询指定信息详情！---");
            return null;
        }
        String informationType = ServletRequestUtils.getStringParameter(request, "informationType", "");
        Map<String,String> params = new HashMap<String,String>();
        params.put("cmd", "information_loadMobileInformation");
        params.put("domain", domainId);
        params.put("userId", userId);
        params.put("orgId", orgId);
        params.put("orgIdString", orgIdString);
        params.put("userName", userName);
        params.put("orgName", orgName);
        params.put("informationId", infoId);
        // userChannelName is a fixed label, not taken from the request or session.
        params.put("userChannelName", "信息管理");
        params.put("informationType", informationType);
        params.put("channelType ", "0");
        LOGGER.debug("信息类型------>"+informationType);
        String docXml=WebServiceUtils.getWebServiceData(params, request, userKey);
        String description = XmlHelper.getElement(docXml, "//description");
        if("TokenError".equals(description)){
            //如果是令牌超时则重新请求
            session.setAttribute("OaToken", "");
            docXml=WebServiceUtils.getWebServiceData(params, request, userKey);
        }
        String results = XmlHelper.getElement(docXml, "//result");
        // The model attributes below are set only for result "1"; otherwise /mail/mail_info is
        // shown without them.
        if (results != null && "1".equals(results)) {
            model.addAttribute("docXml", docXml);
            model.addAttribute("channelId", channelId);
            model.addAttribute("infoId", infoId);
            String informationTitle = XmlHelper.getElement(docXml, "//informationTitle");
            model.addAttribute("informationTitle", informationTitle);
            String informationCanRemark = XmlHelper.getElement(docXml, "//informationCanRemark");
            model.addAttribute("informationCanRemark", informationCanRemark);
            
            
        }
        LOGGER.debug("---------查询信息详情结束---------");
        return "/mail/mail_info";
        
    }
    
    //进入新增邮件页面 
    @RequestMapping("/new")
    public String newMail(HttpServletRequest request,HttpServletResponse response) {
        // Plain compose page: no service call and no model attributes, so every field starts
        // empty.
        LOGGER.debug("-------------进入新增邮件页面------------");
        return "/mail/mail_write";
    }
    
    //进入回复邮件页面  
    @RequestMapping("/reply")
    public String reply(HttpServletRequest request,HttpServletResponse response,HttpSession session,Model model) {
        // Fills the compose page to reply to the sender only, reusing the mail_write view with the
        // original subject and body.
        LOGGER.debug("-------------进入回复邮件页面开始------------");
        String domainId = session.getAttribute("domainId").toString();
        String userId = session.getAttribute("userId").toString();
        String userName = session.getAttribute("userName").toString();
        String userSimpleName = session.getAttribute("userSimpleName").toString();
        String orgSimpleName = session.getAttribute("orgSimpleName").toString();
        String mailuserId = ServletRequestUtils.getStringParameter(request, "mailuserId", "");
        String mailId = ServletRequestUtils.getStringParameter(request, "mailId", "");
        String userKey = session.getAttribute("userKey").toString();
        Map<String, String> params = new HashMap<String, String>();
        params.put("cmd", "getMailReceiveBoxInfoDetails");
        params.put("domain", domainId);
        params.put("userId", userId);
        params.put("mailuserId ", mailuserId);
        params.put("mailId", mailId);
        params.put("LoginUserSimpleName", userSimpleName);
        params.put("LoginUserName", userName);
        params.put("LoginOrgSimpleName", orgSimpleName);
        String docXml = WebServiceUtils.getWebServiceData(params, request,
            userKey);
        String description = XmlHelper.getElement(docXml, "//description");
        if ("TokenError".equals(description)) {
            // 如果是令牌超时则重新请求
            session.setAttribute("OaToken", "");
            docXml = WebServiceUtils.getWebServiceData(params, request,userKey);
        }
        // A comma is appended so the sender becomes a one-entry comma-terminated list, the same
        // shape replyAll builds for many recipients; sender id 12 becomes "12,". The result
        // element is not checked, so these fields come from whatever reply the service gave.
        String mailposterid = XmlHelper.getElement(docXml, "//mailposterid") + ",";// 邮件发送人id
        String mailpostername = XmlHelper.getElement(docXml, "//mailpostername") + ","; // 邮件发送人Name
        model.addAttribute("docXml", docXml);
        model.addAttribute("conent", XmlHelper.getElement(docXml, "//mailcontent"));// 邮件内容
        model.addAttribute("title", XmlHelper.getElement(docXml, "//mailsubject"));// 邮件主题
        model.addAttribute("userId", mailposterid);
        model.addAttribute("userName", mailpostername);
        model.addAttribute("mailId", mailId);
        // mailreplySub and mailreplyContent come from the request, not from the mail, and are only
        // echoed back to the page.
        model.addAttribute("mailreplySub", ServletRequestUtils.getStringParameter(request, "mailreplySub", ""));// 标记回复邮件参数
        model.addAttribute("mailreplyContent", ServletRequestUtils.getStringParameter(request, "mailreplyContent", ""));// 标记回复邮件参数
        // Level, receipt, signature and anonymity flags are copied from the original so the reply
        // starts with the same settings.
        model.addAttribute("mailLevel", XmlHelper.getElement(docXml, "//maillevel"));
        model.addAttribute("mailNeedRevert", XmlHelper.getElement(docXml, "//mailneedrevert"));
        model.addAttribute("mailSign", XmlHelper.getElement(docXml, "//mailSign"));
        model.addAttribute("mailAnonymous", XmlHelper.getElement(docXml, "//mailanonymous"));
        LOGGER.debug("-------------进入回复邮件页面结束------------");
        return "/mail/mail_write";
    }

    //进入全部回复邮件页面  
    @RequestMapping("/replyAll")
    public String replyAll(HttpServletRequest request, HttpServletResponse response, HttpSession session,Model model) {
        // Fills the compose page to reply to everyone on the original mail: the sender plus all
        // other To recipients, with the original Cc kept as sent.
        LOGGER.debug("-------------进入全部回复邮件页面开始------------");
        String domainId = session.getAttribute("domainId").toString();
        String userId = session.getAttribute("userId").toString();
        String userName = session.getAttribute("userName").toString();
        String userSimpleName = session.getAttribute("userSimpleName").toString();
        String orgSimpleName = session.getAttribute("orgSimpleName").toString();
        String mailuserId = ServletRequestUtils.getStringParameter(request, "mailuserId", "");
        String mailId = ServletRequestUtils.getStringParameter(request, "mailId", "");
        String userKey = session.getAttribute("userKey").toString();
        Map<String, String> params = new HashMap<String, String>();
        params.put("cmd", "getMailReceiveBoxInfoDetails");
        params.put("domain", domainId);
        params.put("userId", userId);
        params.put("mailuserId ", mailuserId);
        params.put("mailId", mailId);
        params.put("LoginUserSimpleName", userSimpleName);
        params.put("LoginUserName", userName);
        params.put("LoginOrgSimpleName", orgSimpleName);
        String docXml = WebServiceUtils.getWebServiceData(params, request,userKey);
        String description = XmlHelper.getElement(docXml, "//description");
        if ("TokenError".equals(description)) {
            // 如果是令牌超时则重新请求
            session.setAttribute("OaToken", "");
            docXml = WebServiceUtils.getWebServiceData(params, request,userKey);
        }
        String mailto = XmlHelper.getElement(docXml, "//mailto");//全部人名
        String mailtoid = XmlHelper.getElement(docXml, "//mailtoid") + ",";// 全部人id
        String mailpostername = XmlHelper.getElement(docXml, "//mailpostername") + ","; // 邮件发送人Name
        String mailposterid = XmlHelper.getElement(docXml, "//mailposterid");// 邮件发送人id
        String mailcc = XmlHelper.getElement(docXml, "//mailcc");
        String mailccid = XmlHelper.getElement(docXml, "//mailccid");
        // Removes the sender and the current user from the To names, then adds the sender at the
        // end. With mailto "Alice,Bob,Carol," sender Alice and user Bob, the result is
        // "Carol,Alice,". replaceAll reads each name as a regular expression.
        mailto = mailto.replaceAll(mailpostername, "").replaceAll(userName + ",", "");
        mailto = mailto + mailpostername;
        // Ids are stored as $id$ tokens; the sender's and the current user's tokens are removed
        // and the sender is appended as a plain id. With mailtoid "$1$$2$$3$", sender 1 and user
        // 2: "$1$$2$$3$," becomes "$3$," and then "$3$,1,".
        mailtoid = mailtoid.replaceAll("[$]" + mailposterid + "[$]", "").replaceAll("[$]" + userId + "[$]", "");
        mailtoid = mailtoid + mailposterid + ",";
        model.addAttribute("docXml", docXml);
        model.addAttribute("conent", XmlHelper.getElement(docXml, "//mailcontent"));// 邮件内容
        model.addAttribute("title", XmlHelper.getElement(docXml, "//mailsubject"));
        model.addAttribute("userId", mailtoid);
        model.addAttribute("userName", mailto);
        model.addAttribute("mailId", mailId);
        // Cc names and ids are passed through unchanged, so the current user is not removed from
        // Cc.
        model.addAttribute("mailCc", mailcc);
        model.addAttribute("mailccId", mailccid);
        model.addAttribute("mailreplySub", ServletRequestUtils.getStringParameter(request, "mailreplySub", ""));// 标记回复邮件参数
        model.addAttribute("mailreplyContent", ServletRequestUtils.getStringParameter(request, "mailreplyContent", ""));// 标记回复邮件参数
        model.addAttribute("mailLevel", XmlHelper.getElement(docXml, "//maillevel"));
        model.addAttribute("mailNeedRevert", XmlHelper.getElement(docXml, "//mailneedrevert"));
        model.addAttribute("mailSign", XmlHelper.getElement(docXml, "//mailSign"));
        model.addAttribute("mailAnonymous", XmlHelper.getElement(docXml, "//mailanonymous"));
        LOGGER.debug("-------------进入全部回复邮件页面结束------------");
        return "/mail/mail_write";
    }
    
    //全部回复邮件（带附件）  
    @RequestMapping("/replyAllandAccessory")
    public String replyAllandAccessory(HttpServletRequest request, HttpServletResponse response,HttpSession session,Model model) {
        // Same recipient rewriting as replyAll, plus the attachment name lists so the reply can
        // carry the original files.
        LOGGER.debug("-------------进入全部回复邮件（带附件）页面开始------------");
        String domainId = session.getAttribute("domainId").toString();
        String userId = session.getAttribute("userId").toString();
        String userName = session.getAttribute("userName").toString();
        String userSimpleName = session.getAttribute("userSimpleName").toString();
        String orgSimpleName = session.getAttribute("orgSimpleName").toString();
        String mailuserId = ServletRequestUtils.getStringParameter(request, "mailuserId", "");
        String mailId = ServletRequestUtils.getStringParameter(request, "mailId", "");
        String userKey = session.getAttribute("userKey").toString();
        Map<String, String> params = new HashMap<String, String>();
        params.put("cmd", "getMailReceiveBoxInfoDetails");
        params.put("domain", domainId);
        params.put("userId", userId);
        params.put("mailuserId ", mailuserId);
        params.put("mailId", mailId);
        params.put("LoginUserSimpleName", userSimpleName);
        params.put("LoginUserName", userName);
        params.put("LoginOrgSimpleName", orgSimpleName);
        String docXml = WebServiceUtils.getWebServiceData(params, request,userKey);
        String description = XmlHelper.getElement(docXml, "//description");
        if ("TokenError".equals(description)) {
            // 如果是令牌超时则重新请求
            session.setAttribute("OaToken", "");
            docXml = WebServiceUtils.getWebServiceData(params, request,userKey);
        }
        String mailto = XmlHelper.getElement(docXml, "//mailto");//全部人名
        String mailtoid = XmlHelper.getElement(docXml, "//mailtoid") + ",";// 全部人id
        String mailpostername = XmlHelper.getElement(docXml, "//mailpostername") + ","; // 邮件发送人Name
        String mailposterid = XmlHelper.getElement(docXml, "//mailposterid");// 邮件发送人id
        String mailcc = XmlHelper.getElement(docXml, "//mailcc");
        String mailccid = XmlHelper.getElement(docXml, "//mailccid");
        // Same rewrite as in replyAll: sender and current user removed from the names, sender
        // appended; names are read as regular expressions.
        mailto = mailto.replaceAll(mailpostername, "").replaceAll(userName + ",", "");
        mailto = mailto + mailpostername;
        // Same id rewrite as in replyAll; "$1$$2$$3$," with sender 1 and user 2 becomes "$3$,1,".
        mailtoid = mailtoid.replaceAll("[$]" + mailposterid + "[$]", "").replaceAll("[$]" + userId + "[$]", "");
        mailtoid = mailtoid + mailposterid + ",";
        model.addAttribute("docXml", docXml);
        model.addAttribute("conent", XmlHelper.getElement(docXml, "//mailcontent"));// 邮件内容
        model.addAttribute("title", XmlHelper.getElement(docXml, "//mailsubject"));
        model.addAttribute("userId", mailtoid);
        model.addAttribute("userName", mailto);
        model.addAttribute("mailId", mailId);
        model.addAttribute("mailCc", mailcc);
        model.addAttribute("mailccId", mailccid);
        model.addAttribute("mailreplySub", ServletRequestUtils.getStringParameter(request, "mailreplySub", ""));// 标记回复邮件参数
        model.addAttribute("mailreplyContent", ServletRequestUtils.getStringParameter(request, "mailreplyContent", ""));// 标记回复邮件参数
        model.addAttribute("mailLevel", XmlHelper.getElement(docXml, "//maillevel"));
        model.addAttribute("mailNeedRevert", XmlHelper.getElement(docXml, "//mailneedrevert"));
        model.addAttribute("mailSign", XmlHelper.getElement(docXml, "//mailSign"));
        model.addAttribute("mailAnonymous", XmlHelper.getElement(docXml, "//mailanonymous"));
       
        //下载附件所需参数获取
        List<org.dom4j.Element> nameList = XmlHelper.getElements(docXml, "//name");
        if(nameList!=null){
            StringBuilder realFileNames = new StringBuilder();
            for (org.dom4j.Element element : nameList) {
                realFileNames.append(element.getTextTrim()).append("|");
            }
            model.addAttribute("realFileNames",realFileNames.toString().substring(0,realFileNames.length()-1));
        }
        List<org.dom4j.Element> saveNameList = XmlHelper.getElements(docXml, "//savename");
        if(saveNameList!=null){
            StringBuilder saveFileNames = new StringBuilder();
            for (org.dom4j.Element element : saveNameList) {
                saveFileNames.append(element.getTextTrim()).append("|");
            }
            model.addAttribute("saveFileNames",saveFileNames.toString().substring(0,saveFileNames.length()-1));
        }
        LOGGER.debug("-------------进入全部回复（带附件）邮件页面结束------------");
        return "/mail/mail_write";
    }
    
    //进入转发邮件页面
    @RequestMapping("/forward")
    public String forward(HttpServletRequest request, HttpServletResponse response,HttpSession session,Model model) {
        // Fills the compose page to forward a mail: subject, body and attachments are kept, and no
        // recipients are preset.
        LOGGER.debug("-------------进入转发邮件页面开始------------");
        String domainId = session.getAttribute("domainId").toString();
        String userId = session.getAttribute("userId").toString();
        String users = session.getAttribute("userName").toString();
        String userSimpleName = session.getAttribute("userSimpleName").toString();
        String orgSimpleName = session.getAttribute("orgSimpleName").toString();
        String mailuserId = ServletRequestUtils.getStringParameter(request, "mailuserId", "");
        String mailId = ServletRequestUtils.getStringParameter(request, "mailId", "");
        String userKey = session.getAttribute("userKey").toString();
        Map<String, String> params = new HashMap<String, String>();
        params.put("cmd", "getMailReceiveBoxInfoDetails");
        params.put("domain", domainId);
        params.put("userId", userId);
        params.put("mailuserId ", mailuserId);
        params.put("mailId", mailId);
        params.put("LoginUserSimpleName", userSimpleName);
        params.put("LoginUserName", users);
        params.put("LoginOrgSimpleName", orgSimpleName);
        String docXml = WebServiceUtils.getWebServiceData(params, request,userKey);
        String description = XmlHelper.getElement(docXml, "//description");
        if ("TokenError".equals(description)) {
            // 如果是令牌超时则重新请求
            session.setAttribute("OaToken", "");
            docXml = WebServiceUtils.getWebServiceData(params, request,userKey);
        }
        // The sender name is cut from the raw XML by tag position, and then the greedy regex
        // removes the mailpostername element, so the docXml given to the view no longer contains
        // it and the name is passed on separately. The tag must be present, or indexOf gives -1
        // and substring throws.
        int beginTag = docXml.indexOf("<mailpostername>");
        int endTag = docXml.indexOf("</mailpostername>");
        String mailpostername = docXml.substring(beginTag + "<mailpostername>".length(), endTag);
        docXml = docXml.replaceAll("<mailpostername>.*</mailpostername>", "");
        
        //下载附件所需参数获取
        List<org.dom4j.Element> nameList = XmlHelper.getElements(docXml, "//name");
        if(nameList!=null){
            StringBuilder realFileNames = new StringBuilder();
            for (org.dom4j.Element element : nameList) {
                realFileNames.append(element.getTextTrim()).append("|");
            }
            model.addAttribute("realFileNames",realFileNames.toString().substring(0,realFileNames.length()-1));
        }
        List<org.dom4j.Element> saveNameList = XmlHelper.getElements(docXml, "//savename");
        if(saveNameList!=null){
            StringBuilder saveFileNames = new StringBuilder();
            for (org.dom4j.Element element : saveNameList) {
                saveFileNames.append(element.getTextTrim()).append("|");
            }
            model.addAttribute("saveFileNames",saveFileNames.toString().substring(0,saveFileNames.length()-1));
        }
        
        // The model receives the edited docXml, not the reply as the service returned it.
        model.addAttribute("docXml", docXml);
        model.addAttribute("mailpostername", mailpostername);
        model.addAttribute("content", XmlHelper.getElement(docXml, "//mailcontent"));// 邮件内容
        model.addAttribute("title", XmlHelper.getElement(docXml, "//mailsubject"));// 邮件主题
        model.addAttribute("mailId", mailId);
        model.addAttribute("mailreplySub", ServletRequestUtils.getStringParameter(request, "mailreplySub", ""));// 标记回复邮件参数
        model.addAttribute("mailreplyContent", ServletRequestUtils.getStringParameter(request, "mailreplyContent", ""));// 标记回复邮件参数
        model.addAttribute("mailLevel", XmlHelper.getElement(docXml, "//maillevel"));
        model.addAttribute("mailNeedRevert", XmlHelper.getElement(docXml, "//mailneedrevert"));
        model.addAttribute("mailSign", XmlHelper.getElement(docXml, "//mailSign"));
        model.addAttribute("mailAnonymous", XmlHelper.getElement(docXml, "//mailanonymous"));
        LOGGER.debug("-------------进入转发邮件页面开始------------");
        return "/mail/mail_write";
    }
    
    //进入再次发送页面
    @RequestMapping("/sendAgain")
    public String sendAgain(HttpServletRequest request, HttpServletResponse response,HttpSession session,Model model) {
        // Fills the compose page to send a mail again with its original recipients, Cc, body,
        // flags and attachments preset.
        LOGGER.debug("-------------进入再次发送页面开始------------");
        String domainId = session.getAttribute("domainId").toString();
        String userId = session.getAttribute("userId").toString();
        String users = session.getAttribute("userName").toString();
        String userSimpleName = session.getAttribute("userSimpleName").toString();
        String orgSimpleName = session.getAttribute("orgSimpleName").toString();
        String mailuserId = ServletRequestUtils.getStringParameter(request, "mailuserId", "");
        String mailId = ServletRequestUtils.getStringParameter(request, "mailId", "");
        String userKey = session.getAttribute("userKey").toString();
        // Both mailuserId and mailId are required; if either is empty the handler returns null
        // without calling the service.
        if ("".equals(mailuserId) || "".equals(mailId)) {
            return null;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("cmd", "getMailReceiveBoxInfoDetails");
        params.put("domain", domainId);
        params.put("userId", userId);
        params.put("mailuserId ", mailuserId);
        params.put("mailId", mailId);
        params.put("LoginUserSimpleName", userSimpleName);
        params.put("LoginUserName", users);
        params.put("LoginOrgSimpleName", orgSimpleName);
        String docXml = WebServiceUtils.getWebServiceData(params, request,userKey);
        String description = XmlHelper.getElement(docXml, "//description");
        if ("TokenError".equals(description)) {
            // 如果是令牌超时则重新请求
            session.setAttribute("OaToken", "");
            docXml = WebServiceUtils.getWebServiceData(params, request,userKey);
        }
        
        //下载附件所需参数获取
        List<org.dom4j.Element> nameList = XmlHelper.getElements(docXml, "//name");
        if(nameList!=null){
            StringBuilder realFileNames = new StringBuilder();
            for (org.dom4j.Element element : nameList) {
                realFileNames.append(element.getTextTrim()).append("|");
            }
            model.addAttribute("realFileNames",realFileNames.toString().substring(0,realFileNames.length()-1));
        }
        List<org.dom4j.Element> saveNameList = XmlHelper.getElements(docXml, "//savename");
        if(saveNameList!=null){
            StringBuilder saveFileNames = new StringBuilder();
            for (org.dom4j.Element element : saveNameList) {
                saveFileNames.append(element.getTextTrim()).append("|");
            }
            model.addAttribute("saveFileNames",saveFileNames.toString().substring(0,saveFileNames.length()-1));
        }
        
        model.addAttribute("docXml", docXml);
        model.addAttribute("mailId", mailId);
        model.addAttribute("mailuserId", mailuserId);
        model.addAttribute("content", XmlHelper.getElement(docXml, "//mailcontent"));
        model.addAttribute("title", XmlHelper.getElement(docXml, "//mailsubject"));
        model.addAttribute("mailTo", XmlHelper.getElement(docXml, "//mailto"));
        // Turns the $id$ token list into a plain comma list. For "$12$$34$", replacing '$' gives
        // ",12,,34,", the substring from index 1 gives "12,,34,", and dropping empty parts gives
        // "12,34,". The value must be non-empty, since substring(1, 0) throws.
        String mailToId=XmlHelper.getElement(docXml, "//mailtoid");
        mailToId = mailToId.replace("$", ",").substring(1,mailToId.length());
        String[] arr=mailToId.split(",");
        StringBuffer mailToIdbuffer=new StringBuffer();
        for(int i=0;i<arr.length;i++){
            if(!arr[i].equals("")){
                mailToIdbuffer.append(arr[i]).append(",");
            }
        }
        model.addAttribute("mailToId",mailToIdbuffer.toString());
        // Cc ids are passed through in the service's own form, without the conversion applied to
        // mailToId.
        model.addAttribute("mailCc", XmlHelper.getElement(docXml, "//mailcc"));
        model.addAttribute("mailccId", XmlHelper.getElement(docXml, "//mailccid"));
        model.addAttribute("mailLevel", XmlHelper.getElement(docXml, "//maillevel"));
        model.addAttribute("mailNeedRevert", XmlHelper.getElement(docXml, "//mailneedrevert"));
        model.addAttribute("mailSign", XmlHelper.getElement(docXml, "//mailSign"));
        model.addAttribute("mailAnonymous", XmlHelper.getElement(docXml, "//mailanonymous"));
        LOGGER.debug("-------------进入再次发送页面结束------------");
        return "/mail/mail_write";
    }
    
    //发送邮件
    @RequestMapping("/sendMail")
    public String sendMail(HttpServletRequest request, HttpServletResponse response, HttpSession session,Model model) {
        // Sends a composed mail. Form values are copied into the command map, recipient and Cc ids
        // are converted to the service's token form, uploaded images become attachment entries,
        // and the outcome is written to the response as JSON.
        LOGGER.debug("-------------发送邮件开始------------");
        String domainId = session.getAttribute("domainId").toString();
        String userId = session.getAttribute("userId").toString();
        String userName = session.getAttribute("userName").toString();
        String userKey = session.getAttribute("userKey").toString();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cmd", "sendMail");
        params.put("domain", domainId);
        params.put("modiId", ServletRequestUtils.getStringParameter(request,"modiId", ""));
        params.put("userId", userId);
        params.put("userName", userName);
        params.put("mailtosimple", ServletRequestUtils.getStringParameter(request,"mailtosimple", ""));// 接收人精简格式
        // A missing subject falls back to the fixed default text, but an empty subject parameter
        // is sent as empty.
        params.put("mailsubject", ServletRequestUtils.getStringParameter(request,"mailsubject", "无主题"));
        // The body is wrapped in CDATA by toCdata so markup in it stays literal inside the XML
        // request.
        params.put("mailcontent", toCdata(ServletRequestUtils.getStringParameter(request, "mailcontent", "")));
        params.put("maillevel", ServletRequestUtils.getStringParameter(request, "maillevel", ""));
        params.put("mailneedrevert", ServletRequestUtils.getStringParameter(request, "mailneedrevert", ""));
        params.put("mailSign", ServletRequestUtils.getStringParameter(request,"mailSign", ""));
        params.put("mailanonymous", ServletRequestUtils.getStringParameter(request,"mailanonymous", ""));
        params.put("isReply", "");
        params.put("mailto", ServletRequestUtils.getStringParameter(request,"mailto", ""));
        String receiverIds = ServletRequestUtils.getStringParameter(request,"mailtoid", "");
        StringBuffer receiverIdSb = new StringBuffer();
        // Plain ids become $id$ tokens, while entries starting with '*' or '$' are kept as they
        // are. With "12,*7*,$9$," the result is "$12$*7*$9$"; empty parts are skipped.
        if (StringUtils.isNotBlank(receiverIds)) {
            String[] receiverIdArr = receiverIds.split(",");
            if (receiverIds != null) {
                for (String receiverId : receiverIdArr) {
                    if (receiverId.length() > 0) {
                        if ('*' == receiverId.charAt(0)) {
                            receiverIdSb.append(receiverId);
                        } else if ('$' == receiverId.charAt(0)) {
                            receiverIdSb.append(receiverId);
                        } else {
                            receiverIdSb.append("$" + receiverId + "$");
                        }
                    }
                }
            }
        }
        params.put("mailtoid", receiverIdSb.toString());

        // imgName and imgSaveName are paired by index, so imgSaveName must have at least as many
        // entries as imgName; each pair becomes one attachment map.
        String[] imgNameArray = ServletRequestUtils.getStringParameters(request,"imgName");
        String[] imgSaveNameArray = ServletRequestUtils.getStringParameters(request,"imgSaveName");
        List<Map<String, String>> attachmentList = new ArrayList<Map<String, String>>();
        Map<String, String> attachment = null;
        if (imgNameArray != null) {
            for (int i = 0, l = imgNameArray.length; i < l; i++) {
                attachment = new HashMap<String, String>();
                // f_name keeps only the text after the last platform separator; on a system using
                // '/' the name "/tmp/up/a.png" gives "a.png", and a name without a separator is
                // kept whole.
                attachment.put("f_name",imgNameArray[i].substring(imgNameArray[i].lastIndexOf(File.separator) + 1,  imgNameArray[i].length()));
                attachment.put("f_body", imgSaveNameArray[i]);
                attachmentList.add(attachment);
            }
        }
        // attach holds a list of maps, which is why params is typed Map<String, Object> in this
        // handler.
        params.put("attach", attachmentList);

        params.put("mailcc", ServletRequestUtils.getStringParameter(request,"mailcc", ""));
        String mailccIds = ServletRequestUtils.getStringParameter(request,"mailccid", "");
        StringBuffer mailccIdSb = new StringBuffer();
        // Cc ids are converted the same way except that there is no '$' case: only a leading '*'
        // keeps the entry as is, so "5,*7*" gives "$5$*7*".
        if (StringUtils.isNotBlank(mailccIds)) {
            String[] mailccIdArr = mailccIds.split(",");
            if (mailccIds != null) {
                for (String mailccId : mailccIdArr) {
                    if (mailccId.length() > 0) {
                        if ('*' == mailccId.charAt(0)) {
                            mailccIdSb.append(mailccId);
                        } else {
                            mailccIdSb.append("$" + mailccId + "$");
                        }
                    }
                }
            }
        }
        params.put("mailccid", mailccIdSb.toString());

        // fileSizeCount is sent under the key accessorySize and defaults to "0".
        params.put("accessorySize",ServletRequestUtils.getStringParameter(request,"fileSizeCount", "0"));
        params.put("rfileNames",ServletRequestUtils.getStringParameter(request,"rfileNames", ""));
        params.put("sfilenames", ServletRequestUtils.getStringParameter(request, "sfilenames", ""));
        params.put("needsendMsg",ServletRequestUtils.getStringParameter(request, "needsendMsg", "0"));
        // Blind copy is never offered here; its three fields are always sent empty.
        params.put("mailbcc", "");
        params.put("mailbccid", "");
        params.put("mailbccsimple", "");
        params.put("mailccsimple", ServletRequestUtils.getStringParameter(request,"mailccsimple", ""));// 抄送人精简格式

        // Sent through getWebServiceDataNoReplace, which accepts this Object-valued map; the retry
        // below uses the same variant and the same map.
        String docXml = WebServiceUtils.getWebServiceDataNoReplace(params,request, userKey);
        String description = XmlHelper.getElement(docXml, "//description");
        if ("TokenError".equals(description)) {
            // 如果是令牌超时则重新请求
            session.setAttribute("OaToken", "");
            docXml = WebServiceUtils.getWebServiceDataNoReplace(params,request, userKey);
        }
        LOGGER.debug("docXml----->" + docXml);
        // An empty reply is reported as a failure before any XML parsing is attempted.
        if (StringUtils.isEmpty(docXml)) {
            XmlHelper.printResult(response, "fail", "\"docXml为空！\"");
            return null;
        }
        String results = XmlHelper.getElement(docXml, "//result");
        // Only result "1" is reported as success; anything else, including a missing result
        // element, is reported as a failure.
        if (results != null && "1".equals(results)) {
            XmlHelper.printResult(response, "success", "\"保存成功！\"");
        } else {
            XmlHelper.printResult(response, "fail", "\"保存失败！\"");
        }
        LOGGER.debug("-------------发送邮件结束------------");
        return null;
    }
    /**
     * Wraps text in one CDATA section, splitting any "]]>" so it cannot end the section early:
     * "a]]>b" becomes "<![CDATA[a]]]]><![CDATA[>b]]>".
     */
    private static String toCdata(String text) {
        return "<![CDATA[" + text.replace("]]>", "]]]]><![CDATA[>") + "]]>";
    }

    /**
     * Runs the receiver-id conversion on a fixed sample outside the web flow; unlike sendMail it
     * has no '$' case and no empty-entry check. "*80*$2188$35,155," splits into "*80*$2188$35" and
     * "155" because split drops the trailing empty part, and prints "*80*$2188$35$155$".
     */
    public static void main(String[] args) {
        StringBuffer receiverIdSb = new StringBuffer();
        String receiverIds ="*80*$2188$35,155,";
        String[] receiverIdArr = receiverIds.split(",");
        if (receiverIds != null) {
            for (String receiverId : receiverIdArr) {
                if ('*' == receiverId.charAt(0)) {
                    receiverIdSb.append(receiverId);
                } else {
                    receiverIdSb.append("$" + receiverId + "$");
                }
            }
        }
        System.out.print(receiverIdSb);
        
    }
}
