/*
 * Serves the web requests that maintain information templates and their tag configuration. Request
 * values reach the handlers through the setters for template, id and infoTag. Each handler reads
 * the current user and domain from the session and passes the persistence work to TemplateBD.
 * Page-navigation handlers return a view name. Data handlers write to the response, either through
 * printResult or straight to the writer, and then return null so no view is rendered. A successful
 * save, update or batch delete also records an operation log entry through LogBD, each with its
 * own operation code.
 */
package com.cytenia.ezoffice.information.templatemanager.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.information.templatemanager.bd.TemplateBD;
import com.cytenia.ezoffice.information.templatemanager.po.InformationTemplatePO;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 信息模板维护的后台控制类
 */
public class TemplateAction extends BaseActionSupport {
  private static final long serialVersionUID = 1L;
  private static Logger logger = Logger.getLogger(TemplateAction.class
      .getName());
  /**
   * Filled through setTemplate before save and update run; load and batchDelete replace it with
   * records read from TemplateBD.
   */
  private InformationTemplatePO template;
  /**
   * Template id read by load and getTemplateContent.
   */
  private String id;
  /**
   * Serves as the business tag checked in judgeName, the value loadTag fills for its view, and the
   * raw input cleaned up by saveInfoTag.
   */
  private String infoTag;
  public static final String MODULE_CODE = "information";


  public InformationTemplatePO getTemplate() {
    return this.template;
  }

  public void setTemplate(InformationTemplatePO template) {
    this.template = template;
  }

  public String getId() {
    return this.id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getInfoTag() {
    return this.infoTag;
  }

  public void setInfoTag(String infoTag) {
    this.infoTag = infoTag;
  }

  /**
   * 跳转到模版管理页面
   * @return String templateList
   */
  public String templateList() {
    // Users without the module right get the "noright" result instead of the page.
    if (!this.judgeCallRight("", "01*02"))
      return "noright";
    return "templateList";
  }

  /**
   * 获取信息模版列表
   * @return String
   */
  public String list() {
    HttpSession session = request.getSession(true);
    String userId = session.getAttribute("userId").toString();
    String orgId = session.getAttribute("orgId").toString();
    ManagerBD mbd = new ManagerBD();
    //取得domainId
    String domainId = CommonUtils.getSessionDomainId(request).toString();
    // The page size comes from the user's own setting, not a fixed constant.
    int pageSize = CommonUtils.getUserPageSize(request); //每页显示的记录数
    int currentPage = 0;

    // When startPage is absent, currentPage stays 0 and the Page object is left to choose the
    // first page.
    if (request.getParameter("startPage") != null) {
      currentPage = Integer.parseInt(request.getParameter("startPage"));
    }
    //要查询的字段
    String viewSQL =
        "po.id,po.useRangeName,po.templateTitle,po.templateRemark,po.templateContent";
    String fromSQL =
        "com.cytenia.ezoffice.information.templatemanager.po.InformationTemplatePO po";
    StringBuffer whereSQL = new StringBuffer();
    String orderSQL = "order by po.id desc";
    // Builds a rights-based condition over the creator org and creator employee columns for the
    // current user.
    String wherePara = mbd.getRightFinalWhere(userId, orgId, "01*02*01",
        "po.createdOrg", "po.createdEmp");
    // A record is listed only if it is in the session domain and either was created by this user
    // or passes the rights condition; the extra parentheses stop any OR inside the rights fragment
    // from escaping the domain test.
    whereSQL.append("where po.domainId = :domainId and (po.createdEmp = :userId or (");
    whereSQL.append(wherePara).append("))");
    Map varMap = new HashMap();
    varMap.put("domainId", domainId);
    varMap.put("userId", userId);
    String templateTitle = request.getParameter("templateTitle");
    // The title filter is added only for a non-empty value, and the wildcards on both sides make
    // it a substring match: "会议" matches "周会议纪要".
    if (templateTitle != null && !"".equals(templateTitle)) {
      whereSQL.append(" and po.templateTitle like :templateTitle ");
      varMap.put("templateTitle", "%" + templateTitle + "%");
    }
    //创建Page对象
    Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL
        .toString(), orderSQL);
    page.setPageSize(pageSize);
    page.setCurrentPage(currentPage);
    // 设置查询参数
    page.setVarMap(varMap);
    //调用Page对象的方法
    List list = page.getResultList();
    int pageCount = page.getPageCount();
    int recordCount = page.getRecordCount();
    JacksonUtil util = new JacksonUtil();
    // viewSQL is passed again so each result row is written against the same field list that was
    // selected.
    String json = util.writeArrayJSON(viewSQL, list);
    // With 3 pages and 25 records the output is {pager:{pageCount:3,recordCount:25},data:[...]}.
    json = "{pager:{pageCount:" + pageCount + ",recordCount:"
        + recordCount + "},data:" + json + "}";
    logger.debug("信息模板列表数据:\n" + json);
    this.printResult("success", json);
    // Returns null because the JSON has already been written to the response.
    return null;
  }

  /**
   * 跳转到添加模板的界面
   * @return String add
   */
  public String add() {
    // The shared form page uses the "action" attribute to tell add mode from the view and modify
    // modes that load sets.
    request.setAttribute("action", "add");
    return "add";
  }

  /**
   * 校验同一个业务中的模板名称是否有重名
   * @return String
   */
  public String judgeName() {
    String domainId = CommonUtils.getSessionDomainId(request).toString();
    // When templateId is missing, an empty string is sent to TemplateBD in its place.
    String templateId = request.getParameter("templateId") != null ? request
        .getParameter("templateId") : ""; //得到当前模板ID
    TemplateBD bd = new TemplateBD();
    String result = bd.judgeName(domainId, this.infoTag, templateId);
    // The no-cache headers keep the browser from reusing an earlier answer when the check is
    // repeated for other names.
    response.setContentType("text/plain;charSet=UTF-8");
    response.setCharacterEncoding("UTF-8");
    response.setHeader("Pragma", "no-cache");
    response.addHeader("Cache-Control", "no-cache");
    response.addHeader("Cache-Control", "no-store");
    response.setDateHeader("Expires", 0);
    try {
      PrintWriter pw = response.getWriter();
      // TemplateBD's result string is written unchanged as plain text.
      pw.print(result);
      pw.close();
    } catch (IOException e) {
    	e.printStackTrace();
        logger.error("[TemplateAction][method=judgeName]异常:" + e);
    }
    return null;
  }

  /**
   * 保存Template
   * @return String null
   */
  public String save() {
    Date date = new Date();
    HttpSession session = request.getSession(true);
    String domainId = CommonUtils.getSessionDomainId(request).toString();
    String userId = session.getAttribute("userId").toString();
    String orgId = session.getAttribute("orgId").toString();
    String userName = session.getAttribute("userName").toString();
    String userOrgName = session.getAttribute("orgName").toString();
    // useId holds the selected users, orgs and groups in one string; ConversionString splits it
    // into three id strings.
    String useId = request.getParameter("useId");
    // When useId is empty, the template keeps whatever use-range values were bound from the
    // request.
    if (useId != null && !"".equals(useId)) {
      ConversionString conversionString = new ConversionString(useId);
      // 返回经过整理的用户Id串
      String userIds = conversionString.getUserString();
      // 返回经过整理的组织机构id串
      String orgIds = conversionString.getOrgString();
      // 返回经过整理的工作组Id串
      String groupIds = conversionString.getGroupString();
      this.template.setUseEmp(userIds);
      this.template.setUseOrg(orgIds);
      this.template.setUseGroup(groupIds);
    }
    this.template.setDomainId(domainId);
    // The creator is always set from the session, whatever the request held.
    this.template.setCreatedEmp(Long.parseLong(userId));
    this.template.setCreatedOrg(Long.parseLong(orgId));
    TemplateBD templateBD = new TemplateBD();
    boolean result = templateBD.add(this.template);
    // Logging happens only after a successful add. The start time from the top of the method and a
    // fresh end time go into the log. On failure nothing is printed.
    if (result) {
      this.printResult("success");
      LogBD logBD = new LogBD();
      logBD.log(userId, userName, userOrgName, "oa_information_channel",
          "信息管理-模板设置", date, new Date(), "1", template
              .getTemplateTitle(), session.getAttribute("userIP")
              .toString(), domainId);
    }
    return null;
  }

  /**
   * 跳转到查看和修改的界面
   * @return String load
   */
  public String load() {
    String view = this.request.getParameter("view");
    TemplateBD templateBD = new TemplateBD();
    this.template = templateBD.load(this.id);
    // The three use-range strings are joined into one value so the form can show the existing
    // selection again.
    String userOrgGroup = this.template.getUseEmp() +
        this.template.getUseGroup() + this.template.getUseOrg();
    request.setAttribute("userOrgGroup", userOrgGroup);
    // A view value of exactly "1" opens the read-only mode; anything else, including absence,
    // opens modify mode.
    if (view != null && view.equals("1")) { //信息发布查看
      this.request.setAttribute("action", "view");
    }
    else {
      this.request.setAttribute("action", "modify");
    }
    return "load";
  }

  /**
   * 修改Template
   * @return String
   */
  public String update() {
    Date date = new Date();
    HttpSession session = request.getSession(true);
    String domainId = CommonUtils.getSessionDomainId(request).toString();
    String userId = session.getAttribute("userId").toString();
    String userName = session.getAttribute("userName").toString();
    String userOrgName = session.getAttribute("orgName").toString();
    String useId = request.getParameter("useId");
    if (useId != null && !"".equals(useId)) {
      ConversionString conversionString = new ConversionString(useId);
      // 返回经过整理的用户Id串
      String userIds = conversionString.getUserString();
      // 返回经过整理的组织机构id串
      String orgIds = conversionString.getOrgString();
      // 返回经过整理的工作组Id串
      String groupIds = conversionString.getGroupString();
      this.template.setUseEmp(userIds);
      this.template.setUseOrg(orgIds);
      this.template.setUseGroup(groupIds);
    }
    // Unlike save, the creator employee and org are not set here, so they stay as bound on the
    // template.
    this.template.setDomainId(domainId);
    TemplateBD templateBD = new TemplateBD();
    boolean result = templateBD.update(this.template);
    if (result) {
      this.printResult("success");
      LogBD logBD = new LogBD();
      logBD.log(userId, userName, userOrgName, "oa_information_channel",
          "信息管理-模板设置", date, new Date(), "2", this.template
              .getTemplateTitle(), session.getAttribute("userIP")
              .toString(), domainId);
    }
    return null;
  }

  /**
   * 批量删除
   * @return String
   */
  public String batchDelete() {
    Date date = new Date();
    HttpSession session = request.getSession(true);
    String userId = session.getAttribute("userId").toString();
    String userName = session.getAttribute("userName").toString();
    String userOrgName = session.getAttribute("orgName").toString();
    String domainId = CommonUtils.getSessionDomainId(request).toString();
    String templateTitle = "";
    // The id parameter is a comma-separated list of template ids.
    String[] ids = request.getParameter("id").split(",");
    TemplateBD bd = new TemplateBD();

    // Each template is loaded before deletion so its title can be logged. Ids "5,7" with titles
    // "A" and "B" give "A,B". A comma goes between titles but not after the last one.
    for (int i = 0; i < ids.length; i++) {
      this.template = bd.load(ids[i]);
      String title = this.template.getTemplateTitle();
      templateTitle += title;
      if (i != ids.length - 1) {
        templateTitle += ",";
      }
    }
    // The original comma-separated string goes to delBatch, not the split array. After the loop,
    // this.template holds the last loaded template.
    boolean result = bd.delBatch(request.getParameter("id"));
    if (result) {
      this.printResult("success");
      LogBD logBD = new LogBD();
      logBD.log(userId, userName, userOrgName, "oa_information_channel",
          "信息管理-模板设置", date, new Date(), "3", templateTitle,
          session.getAttribute("userIP").toString(), domainId);
    }
    return null;
  }

  /**
   * 信息维护-信息设置-加载标签信息
   * @return String loadTag
   */
  public String loadTag() {
    if (!this.judgeCallRight("", "01*02"))
      return "noright";
    TemplateBD bd = new TemplateBD();
    // Fills infoTag so the loadTag view can show the stored tag configuration.
    this.infoTag = bd.getInformationTag();
    return "loadTag";
  }

  /**
   * 信息维护-信息设置-保存标签配置信息
   * @return String
   */
  public String saveInfoTag() {
    if (!this.judgeCallRight("", "01*02"))
      return "noright";
    // Strips one trailing and one leading "|" separator, so "|a|b|" is stored as "a|b".
    if (this.infoTag.endsWith("|")) {
      this.infoTag = infoTag.substring(0, infoTag.length() - 1);
    }
    if (this.infoTag.startsWith("|")) {
      this.infoTag = infoTag.substring(1, infoTag.length());
    }
    TemplateBD bd = new TemplateBD();
    String result = bd.saveInformaitonTag(this.infoTag);
    // TemplateBD reports success as "1"; any other result leaves the response empty.
    if (result.equals("1")) {
      this.printResult("success");
    }
    return null;
  }

  /**
   * 根据信息模板Id查询该信息模板的内容
   * @return String
   */
  public String getTemplateContent() {
    // Headers are set before getWriter so the content type and encoding apply to the text written.
    response.setContentType("text/plain;charSet=UTF-8");
    response.setCharacterEncoding("UTF-8");
    response.setHeader("Pragma", "no-cache");
    response.addHeader("Cache-Control", "no-cache");
    response.addHeader("Cache-Control", "no-store");
    response.setDateHeader("Expires", 0);
    TemplateBD templateBD = new TemplateBD();
    // The content found for this.id is written as plain text with no wrapping.
    String content = templateBD.getTemplateContent(this.id);
    logger.debug("content:" + content);
    try {
      PrintWriter pw = response.getWriter();
      pw.print(content);
      pw.close();
    }
    catch (IOException e) {
    	e.printStackTrace();
        logger.error("[TemplateAction][method=getTemplateContent]异常:" + e);
    }
    return null;
  }
}
