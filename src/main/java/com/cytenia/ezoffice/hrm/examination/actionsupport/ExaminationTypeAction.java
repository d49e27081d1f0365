/*
 * Struts action behind the exam-type pages: a list entry view, a JSON data endpoint for the paged
 * grid, add and edit form views, and handlers for save, update, single delete and batch delete.
 * View methods check rights and return a result name. Data and write methods read domainId, userId
 * and orgId from the session, write their answer through printResult, and return null so that no
 * view is rendered. The hrmexamtype field is bound from the form before save and update, and
 * hrmexamtype_modify loads it for the edit view. The grid data marks each type as deletable or
 * not, depending on whether any stock question references it.
 */
package com.cytenia.ezoffice.hrm.examination.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.examination.bd.ExaminationTypeBD;
import com.cytenia.ezoffice.examination.po.ExaminationTypePO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

/**
 * @Describe: 新建/编辑/删除考试分类.
 */
@SuppressWarnings({"unchecked","rawtypes"})
public class ExaminationTypeAction extends BaseActionSupport {

  private static final long serialVersionUID = 1L;
  private static Logger logger = Logger.getLogger(ExaminationTypeAction.class.getName());

  // MODULE_CODE and PRIMARY_KEY go to JacksonUtil.writeArrayJSON when the grid JSON is built; the
  // methods pass the right code to judgeCallRight and getRightFinalWhere as a literal rather than
  // through RIGHT_CODE.
  public static final String MODULE_CODE = "ExaminationTypeAction";
  public static final String PRIMARY_KEY = "id";
  public static final String RIGHT_CODE = "07*40*02";

  // Shared form entity: populated from request parameters for save and update, and replaced by the
  // loaded row in hrmexamtype_modify so the edit view can show it.
  private com.cytenia.ezoffice.examination.po.ExaminationTypePO hrmexamtype;


  public com.cytenia.ezoffice.examination.po.ExaminationTypePO getHrmexamtype() {
    return hrmexamtype;
  }

  public void setHrmexamtype(
      com.cytenia.ezoffice.examination.po.ExaminationTypePO hrmexamtype) {
    this.hrmexamtype = hrmexamtype;
  }

  /**考试分类
   * */
  public String hrmexamtype_list() throws Exception {

    // The module switch is checked before the user right, so a disabled module answers
    // "nomoduleright" even to users who hold the right.
    if (WhirCoreModuleManager.getModuleRight("personnelManagement_examination") == false) {
      return "nomoduleright";
    }
    if (judgeCallRight("", "07*40*02") == false) {
      return "noright";
    }

    return "hrmexamtype_list";
  }

  // Prints one page as {pager:{pageCount,recordCount},data:[...]}; each row is po.id, po.typeName
  // plus an appended "yes"/"no" delete flag.
  public String hrmexamtype_list_data() throws Exception {

    logger.debug("hrmexamtype_list_data列表开始");
    HttpServletRequest request = ServletActionContext.getRequest();
    HttpSession session = request.getSession(true);
    String domainId = session.getAttribute("domainId").toString();

    StringBuilder whereSQLSB = new StringBuilder();
    whereSQLSB.append(" where po.domainID=").append(domainId);

    String whereSQL = whereSQLSB.toString();

    Map varMap = new HashMap();

    String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
    String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";

    String order = " order by po.id desc ";
    // The sort is used only when the field is made of letters, digits and underscores and the type
    // is empty, asc or desc, because both are concatenated into the HQL; e.g. typeName and asc
    // give " order by po.typeName asc", and anything else keeps the default id descending.
    if (orderByFieldName != null && !"".equals(orderByFieldName)
        && orderByFieldName.matches("[A-Za-z0-9_]+")
        && ("".equals(orderByType) || "asc".equalsIgnoreCase(orderByType) || "desc".equalsIgnoreCase(orderByType))) {
      StringBuilder orderSb = new StringBuilder();
      orderSb.append(" order by ").append("po").append(".").append(orderByFieldName).append(" ").append(orderByType);
      order = orderSb.toString();
    }
    int pageSize = CommonUtils.getUserPageSize(request);
    int currentPage = 0;
    // Without startPage the page stays 0; a non-numeric value makes parseInt throw
    // NumberFormatException.
    if (request.getParameter("startPage") != null) {
      currentPage = Integer.parseInt(request.getParameter("startPage"));
    }

    ManagerBD mbd = new ManagerBD();
    String curUserId = session.getAttribute("userId").toString();
    String curOrgId = session.getAttribute("orgId").toString();
    // The returned fragment restricts rows by po.createdOrg and po.createdEmp to this user's scope
    // for the right, and is joined with "and" so that the domain filter and the scope both apply.
    String wherePara = mbd.getRightFinalWhere(curUserId, curOrgId, "07*40*02", "po.createdOrg", "po.createdEmp");
    whereSQL = whereSQL + " and " + wherePara;

    String viewSQL = "po.id,po.typeName";
    String fromSQL = "com.cytenia.ezoffice.examination.po.ExaminationTypePO po ";
    Page page = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, order);
    page.setPageSize(pageSize);
    page.setCurrentPage(currentPage);
    page.setVarMap(varMap);

    List list = page.getResultList();
    // Collects the ids on this page that appear as examinationType in at least one
    // ExaminationStockPO; keys and values are the same id string, and only membership is used.
    Map idsMap = new HashMap();
    if (list != null && list.size() > 0) {
      String ids = "";
      for (int i = 0; i < list.size(); i++) {
        Object[] row = (Object[]) list.get(i);
        ids += row[0].toString() + ",";
      }
      if (ids.length() > 0) {
        // Drops the trailing comma so the in list is valid; e.g. rows 5 and 9 build "5,9," and
        // become "5,9".
        ids = ids.substring(0, ids.length() - 1);
        String hql = "select ppo.id from com.cytenia.ezoffice.examination.po.ExaminationStockPO po,com.cytenia.ezoffice.examination.po.ExaminationTypePO ppo where po.examinationType=ppo.id and ppo.id in (" + ids + ")";
        Dbutil db = new Dbutil();
        List idlist = db.getDataListByHQL(hql, new HashMap());
        if (idlist != null && idlist.size() > 0) {
          for (int k = 0; k < idlist.size(); k++) {
            if (idlist.get(k) != null) {
              idsMap.put(idlist.get(k).toString(), idlist.get(k).toString());
            }
          }
        }
      }
    }

    //types still referenced by stock questions cannot be deleted
    CollectionUtil collectionUtil = new CollectionUtil();
    List newList = new ArrayList();
    int addLength = 1;
    for (Object[] item : (List<Object[]>) list) {
      Object[] extendArray = collectionUtil.getExtendArray(item, addLength);
      // The extra slot at index item.length gets "no" when the id was found in idsMap and "yes"
      // otherwise; e.g. a referenced row [5,"Math"] becomes [5,"Math","no"].
      extendArray[item.length] = idsMap.get(extendArray[0].toString()) != null ? "no" : "yes";
      newList.add(extendArray);
    }
    list = newList;

    int pageCount = page.getPageCount();
    int recordCount = page.getRecordCount();

    JacksonUtil util = new JacksonUtil();
    // Names the three row columns in order, including the appended flag, and is handed to
    // writeArrayJSON as its field list.
    String noExportFields = "po.id,po.typeName,candelete";
    String json = util.writeArrayJSON(noExportFields,list,PRIMARY_KEY,MODULE_CODE);
    json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
    this.printResult("success", json);

    logger.debug("hrmexamtype_list_data列表结束");
    return null;
  }

  /**新建考试分类
   * */
  public String hrmexamtype_add() throws Exception {
    if (judgeCallRight("", "07*40*02") == false) {
      return "noright";
    }

    return "hrmexamtype_add";

  }

  /**保存考试分类
   * */
  public String hrmexamtype_save() throws Exception {

    logger.debug("进入hrmexamtype_save方法啊");
    HttpSession session = request.getSession(true);
    String domainId = session.getAttribute("domainId").toString();
    String curUserId = session.getAttribute("userId").toString();
    String curOrgId = session.getAttribute("orgId").toString();

    // Creator and domain always come from the session, so form values for these fields are
    // ignored.
    hrmexamtype.setCreatedEmp(new Long(curUserId));
    hrmexamtype.setCreatedOrg(new Long(curOrgId));
    hrmexamtype.setDomainID(new Long(domainId));

    ExaminationTypeBD bd = new ExaminationTypeBD();
    Dbutil db = new Dbutil();
    HashMap vmap = new HashMap();
    // Compares stored names against both the raw and the trimmed input; e.g. " Math " is rejected
    // if either " Math " or "Math" already exists.
    String hql = "select po.id from com.cytenia.ezoffice.examination.po.ExaminationTypePO po where po.typeName=:typeName or po.typeName=:typeNametrim";
    vmap.put("typeName",hrmexamtype.getTypeName());
    vmap.put("typeNametrim",hrmexamtype.getTypeName().trim());
    List al = db.getDataListByHQL(hql,vmap);
    if(al!=null && al.size()>0){
      this.printResult("该分类名称已存在，请重新输入！");
      return null;
    }
    // If the name is new but bd.save returns false, nothing is printed.
    boolean result = bd.save(hrmexamtype);
    if (result == true) {
      this.printResult("success");
    }
    return null;
  }

  /**编辑考试分类
   * */
  public String hrmexamtype_modify() {
    if (judgeCallRight("ExaminationTypeAction", "07*40*02") == false) {
      return "noright";
    }

    // The id parameter is required; without it new Long(null) throws NumberFormatException.
    Long id = new Long(request.getParameter("id"));
    ExaminationTypeBD bd = new ExaminationTypeBD();
    hrmexamtype = bd.load(id);
    return "hrmexamtype_modify";
  }

  /**更新考试分类
   * */
  public String hrmexamtype_update() throws Exception {
    if (judgeCallRight("", "07*40*02") == false) {
      return "noright";
    }

    HttpSession session = request.getSession(true);
    String domainId = session.getAttribute("domainId").toString();
    String curUserId = session.getAttribute("userId").toString();
    String curOrgId = session.getAttribute("orgId").toString();

    // An update also rewrites the creator employee and org to the current user, replacing the
    // original creator.
    hrmexamtype.setCreatedEmp(new Long(curUserId));
    hrmexamtype.setCreatedOrg(new Long(curOrgId));
    hrmexamtype.setDomainID(new Long(domainId));

    ExaminationTypeBD bd = new ExaminationTypeBD();
    Dbutil db = new Dbutil();
    HashMap vmap = new HashMap();
    // Same duplicate test as in save, but it excludes the edited row's own id, so keeping the
    // current name passes.
    String hql = "select po.id from com.cytenia.ezoffice.examination.po.ExaminationTypePO po where (po.typeName=:typeName or po.typeName=:typeNametrim) and po.id<>:id ";
    vmap.put("typeName",hrmexamtype.getTypeName());
    vmap.put("typeNametrim",hrmexamtype.getTypeName().trim());
    vmap.put("id",hrmexamtype.getId());
    List al = db.getDataListByHQL(hql,vmap);
    if(al!=null && al.size()>0){
      this.printResult("该分类名称已存在，请重新输入！");
      return null;
    }
    boolean result = bd.update(hrmexamtype, hrmexamtype.getId());

    if (result == true) this.printResult("success");
    return null;
  }

  /**删除考试分类
   * */
  public String hrmexamtype_delete() throws Exception {
    if (judgeCallRight("", "07*40*02") == false) {
      return "noright";
    }

    ExaminationTypeBD bd = new ExaminationTypeBD();
    boolean result = false;

    // Without a non-empty id, result stays false and no response is printed.
    if (request.getParameter("id") != null && !"".equals(request.getParameter("id"))) {
      result = bd.delete(new Long(request.getParameter("id")));
    }

    if (result == true) {
      this.printResult("success");
    }

    return null;
  }

  /**批量删除考试分类
   * */
  public String hrmexamtype_delete_batch() throws Exception {
    if (judgeCallRight("", "07*40*02") == false) {
      return "noright";
    }

    ExaminationTypeBD bd = new ExaminationTypeBD();
    boolean result = false;

    if (request.getParameter("id") != null && !"".equals(request.getParameter("id"))) {
      // The raw id parameter is passed unchanged; its list format is whatever
      // ExaminationTypeBD.delBatch parses.
      result = bd.delBatch(request.getParameter("id"));
    }

    if (result == true) {
      this.printResult("success");
    }

    return null;
  }

}
