/*
 * Struts action for department-kind settings: a list view, JSON grid data, add and edit views, and
 * handlers for save, update, delete and batch delete. A kind stores its departments as a
 * star-delimited id string in ownerDeptIds, with comma-separated names in ownerDeptNames at the
 * same positions. Save and update split the ids and reject the request, listing the department
 * names, when any of them already belongs to another active kind in the domain. The grid marks a
 * kind deletable only when no non-deleted employee belongs to one of its departments. The deptkind
 * field is bound from the form for save and update, and deptkind_modify loads it for the edit
 * view.
 */
package com.cytenia.ezoffice.hrm.hr.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.CollectionUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.hrm.settings.bd.DeptKindBD;
import com.cytenia.ezoffice.hrm.settings.po.DeptKindPO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 部门性质设置页面管理
 */
@SuppressWarnings({"unchecked","rawtypes"})
public class DeptKindSettingAction extends BaseActionSupport {

  private static final long serialVersionUID = 1L;
  private static Logger logger = Logger.getLogger(DeptKindSettingAction.class
      .getName());

  // MODULE_CODE and PRIMARY_KEY feed writeArrayJSON; the right code is also passed literally to
  // judgeCallRight.
  public static final String MODULE_CODE = "DeptKindSettingAction";
  public static final String PRIMARY_KEY = "deptKindId";
  public static final String RIGHT_CODE = "07*02*01";

  // Form entity shared between the request binding in save and update and the row loaded by
  // deptkind_modify.
  private com.cytenia.ezoffice.hrm.settings.po.DeptKindPO deptkind;

  public DeptKindPO getDeptkind() {
    return deptkind;
  }

  public void setDeptkind(DeptKindPO deptkind) {
    this.deptkind = deptkind;
  }

  public String deptkind_list() throws Exception {

    if (judgeCallRight("", "07*02*01") == false) {
      return "noright";
    }

    return "deptkind_list";
  }

  // Prints the JSON grid page for the session domain, covering only rows whose delFlag is '0'; by
  // default they are ordered by sortNo ascending, then newest createDate first.
  public String deptkind_list_data() throws Exception {
    //获取从jsp页面上传来的各字段参数
    String domainId = request.getSession(true).getAttribute("domainId").toString();
    //排序
    String orderByFieldName = request.getParameter("orderByFieldName") != null?request.getParameter("orderByFieldName") : "";
    String orderByType = request.getParameter("orderByType") != null?request.getParameter("orderByType") : "";
    //排序sql
    String order = "  order by po.sortNo, po.createDate desc  "; //默认排序
    // The same whitelist on the field name and direction applies here before they are concatenated
    // into the order clause.
    if (orderByFieldName != null && !"".equals(orderByFieldName)
        && orderByFieldName.matches("[A-Za-z0-9_]+")
        && ("".equals(orderByType) || "asc".equalsIgnoreCase(orderByType) || "desc".equalsIgnoreCase(orderByType))) {
      order = " order by po." + orderByFieldName
          + " " + orderByType;
    }
    //用户自定义分页数
    int userPageSize = CommonUtils.getUserPageSize(request);
    //默认页码为0
    int currentPage = 0;
    //接收当前的第几页
    if(request.getParameter("startPage") != null ){
      currentPage = Integer.parseInt(request.getParameter("startPage"));
    }
    Page hibernatePage = PageFactory.getHibernatePage(
        "po.deptKindId, po.deptKindName, po.deptKindDesc, po.sortNo, po.ownerDeptNames, po.ownerDeptIds",
        "from com.cytenia.ezoffice.hrm.settings.po.DeptKindPO po",
        "where po.domainId="+ domainId+"  "
            + " and po.delFlag = '0'  ", order);
    hibernatePage.setPageSize(userPageSize);
    hibernatePage.setCurrentPage(currentPage);
    String databaseType = SystemCommon.getDatabaseType();
    List resultList = hibernatePage.getResultList();
    // Will hold the ids of kinds on this page whose ownerDeptIds contains the org id of some
    // employee who is not deleted; e.g. ownerDeptIds "*3**21*" matches an employee in org 21
    // through the pattern '%*21*%'.
    Map map = new HashMap();
    if(resultList!= null && resultList.size()>0){
      String ids = "";
      for (int rowIndex = 0;rowIndex<resultList.size();rowIndex++){
        Object[] os = (Object[]) resultList.get(rowIndex);
        ids += os[0].toString() + ",";
      }
      if(ids.length()>0){
        ids = ids.substring(0, ids.length()-1);
        //获取所有在职员工所在部门id，和所有部门性质所包含的部门id做模糊比较，若多个就返回多个部门性质的id
        String hql = "select dpo.deptKindId from com.cytenia.org.vo.usermanager.EmployeeVO po join po.organizations orgpo,com.cytenia.ezoffice.hrm.settings.po.DeptKindPO dpo where po.userIsDeleted=0 and dpo.ownerDeptIds like  EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%*',orgpo.orgId),'*%' ) and dpo.deptKindId in ("+ids+")";
        // MySQL builds the '%*'+orgId+'*%' pattern with concat; other databases use nested
        // EZOFFICE.FN_LINKCHAR calls that produce the same pattern.
        if(databaseType.indexOf("mysql")>=0){
          hql = "select dpo.deptKindId from com.cytenia.org.vo.usermanager.EmployeeVO po join po.organizations orgpo,com.cytenia.ezoffice.hrm.settings.po.DeptKindPO dpo where po.userIsDeleted=0 and dpo.ownerDeptIds like  concat('%*',orgpo.orgId,'*%' ) and dpo.deptKindId in ("+ids+")";
        }
        Dbutil db = new Dbutil();
        List dataListByHQL = db.getDataListByHQL(hql, new HashMap());
        if (dataListByHQL != null && dataListByHQL.size()>0) {
          for (int k = 0; k< dataListByHQL.size(); k++) {
            if (dataListByHQL.get(k) != null) {
              map.put(dataListByHQL.get(k).toString(), dataListByHQL.get(k).toString());
            }
          }
        }

      }
    }
    CollectionUtil collectionUtil = new CollectionUtil();
    List list = new ArrayList();
    int addLength = 1;
    for(Object[] os : ( List<Object[]>)resultList){
      Object[] extendArray = collectionUtil.getExtendArray(os, addLength);
      // The appended slot is "no" when employees are attached to the kind and "yes" otherwise; it
      // becomes the candelete column.
      extendArray[os.length] = map.get(extendArray[0].toString())!=null ? "no" :"yes" ;
      list.add(extendArray);
    }
    // This cast holds because list was created as an ArrayList just above.
    ArrayList list1 = (ArrayList) list;
    int pageCount = hibernatePage.getPageCount();
    int recordCount = hibernatePage.getRecordCount();
    JacksonUtil util = new JacksonUtil();
    // Lists the six selected columns plus the appended candelete flag, in row order, for
    // writeArrayJSON.
    String noExportFields = "po.deptKindId, po.deptKindName, po.deptKindDesc, po.sortNo, po.ownerDeptNames, po.ownerDeptIds,candelete";
    String json = util.writeArrayJSON(noExportFields,list1,PRIMARY_KEY,MODULE_CODE);
    json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
    this.printResult("success",json);
    return null;
  }

  public String deptkind_add() throws Exception {

    if (judgeCallRight("", "07*02*01") == false) {
      return "noright";
    }

    return "deptkind_add";
  }

  public String deptkind_save() throws Exception {
    //获取部门属性包含的部门id
    /**
    1、从页面上获取部门属性包含的部门id
    2、判断，重复的取出名称并拼上提示重复。
     若发现该部门性质没有重复部门，则保存
     若发现有其他部门性质有重复部门，则提示之
     例子：其他所有部门性质所包含的人员（parent）为**3*4**21*34**，要查找的人员所在部门ids为3、23、231、232，
     则返回重复部门性质的部门名称，只会返回一个重复的parent，因为性质是唯一的，满足一个就够了
    3、判断是否重复：单个查询，多个部门性质判断的，需先拆分，再逐个判断（用循环）
    */
    String ownerDeptIds = deptkind.getOwnerDeptIds();
    if(ownerDeptIds != null && !ownerDeptIds.equals("")){
      //需要循环，先拆分
      String[] split = (ownerDeptIds.substring(1, ownerDeptIds.length())).replaceAll("\\*\\*","\\*").replaceAll("\\*",",").split(",");
      String ownerDeptNames  = deptkind.getOwnerDeptNames();
      // The name at index j is taken as the name of the j-th id, so both strings must list the
      // departments in the same order.
      String[] split1 = ownerDeptNames.substring(0, ownerDeptNames.length()).split(",");
      Dbutil db = new Dbutil();
      HashMap vmap = new HashMap();
      String hql = "";
      String names = "";
      if(split != null && split.length>0){
        for(int j=0;j<split.length;j++){
          if(!split[j].equals("")){
          // Runs one query per department id and reuses vmap, overwriting its entries each time.
          // The stars in '%*id*%' keep id 3 from matching "*23*".
          hql = "select po from com.cytenia.ezoffice.hrm.settings.po.DeptKindPO po where po.domainId=:domainId and po.delFlag=0  and  po.ownerDeptIds like :ownerDeptIds ";
          vmap.put("domainId", request.getSession().getAttribute("domainId").toString());
          vmap.put("ownerDeptIds","%*"+split[j]+"*%");
          List dpopo = db.getDataListByHQL(hql,vmap);
          if(dpopo != null && dpopo.size()>0){
            names += split1[j]+",";
          }
        }
        }
      }
      // Any conflict leaves a trailing comma in names; it is removed, the names are reported, and
      // nothing is saved.
      if(names.indexOf(",")>=0){
        names = names.substring(0, names.length()-1);
        this.printResult(names+"已设置部门性质!");
        return null;
      }
    }

    deptkind.setCreateOrg(CommonUtils.getSessionOrgId(request));
    deptkind.setCreateUser(CommonUtils.getSessionUserId(request));
    deptkind.setCreateDate(new Date());
    deptkind.setDomainId(CommonUtils.getSessionDomainId(request));
    // delFlag "0" is what the list query filters on, so the new row shows in the grid.
    deptkind.setDelFlag("0");
    DeptKindBD bd = new DeptKindBD();
    Long result = bd.save(deptkind);
    // Only a result of -2 is reported as a duplicate; any other value, including null, prints
    // success.
    if(result != null && result.longValue() == -2L){
      this.printResult("部门性质重复，请重新输入！");
    }else{
      this.printResult("success");
    }
    return null;
  }

  public String deptkind_modify() throws Exception {

    if (judgeCallRight("DeptKindSettingAction", "07*02*01") == false) {
      return "noright";
    }

    // The deptKindId parameter is required; a missing or non-numeric value throws
    // NumberFormatException.
    Long id = new Long(request.getParameter("deptKindId"));
    DeptKindBD bd = new DeptKindBD();
    deptkind = bd.load(id);
    return "deptkind_modify";
  }

  public String deptkind_update() throws Exception {

    /**
     1、从页面上获取部门属性包含的部门id
     2、判断，重复的取出名称并拼上提示重复。
     若发现该部门性质没有重复部门，则保存
     若发现有其他部门性质有重复部门，则提示之
     例子：其他所有部门性质所包含的部门ids（parent）为**3*4**21*34**，要查找的人员所在部门ids为3、23、231、232，
     则返回重复部门性质的部门名称，只会返回一个重复的parent，因为性质是唯一的，满足一个就够了
     3、判断是否重复：单个查询，多个部门性质判断的，需先拆分，再逐个判断（用循环）
     * */
    String ownerDeptIds = deptkind.getOwnerDeptIds();
    if(ownerDeptIds != null && !ownerDeptIds.equals("")){
      //需要循环，先拆分
      //**3*4**21*34**
      String[] split = (ownerDeptIds.substring(1, ownerDeptIds.length())).replaceAll("\\*\\*","\\*").replaceAll("\\*",",").split(",");
      String ownerDeptNames  = deptkind.getOwnerDeptNames();//a,b,c,d
      String[] split1 = ownerDeptNames.substring(0, ownerDeptNames.length()).split(",");
      Dbutil db = new Dbutil();
      HashMap vmap = new HashMap();
      String hql = "";
      String names = "";
      if(split != null && split.length>0){
        for(int j=0;j<split.length;j++){
          if(!split[j].equals("")){
            // Same check as in save, but the kind being edited is excluded, so departments it
            // already owns do not count as conflicts.
            hql = "select po from com.cytenia.ezoffice.hrm.settings.po.DeptKindPO po where po.domainId=:domainId and po.delFlag=0  and  po.ownerDeptIds like :ownerDeptIds  and po.deptKindId<>:deptKindId ";
            vmap.put("domainId", request.getSession().getAttribute("domainId").toString());
            vmap.put("ownerDeptIds","%*"+split[j]+"*%");
            // deptkind.getDeptKindId() must have been bound from the form; a null id throws here
            // on longValue().
            vmap.put("deptKindId",deptkind.getDeptKindId().longValue());
            List dpopo = db.getDataListByHQL(hql,vmap);
            if(dpopo != null && dpopo.size()>0){
              names += split1[j]+",";//获得部门名称确定哪个parent重复
            }
          }
        }
      }
      if(names.indexOf(",")>=0){
        names = names.substring(0, names.length()-1);
        this.printResult(names+"已从属于其他部门性质!");
        return null;
      }
    }
    DeptKindBD bd = new DeptKindBD();
    // Unlike save, creator, date, domain and delFlag are not reset here; they keep whatever the
    // bound entity carries.
    Long result = bd.modify(deptkind);
    if(result != null && result.longValue() == -2L){
      this.printResult("部门性质重复，请重新输入！");
    }else{
      this.printResult("success");
    }
    return null;
  }

  public String deptkind_delete() throws Exception {

    if (judgeCallRight("", "07*02*01") == false) {
      return "noright";
    }

    DeptKindBD bd = new DeptKindBD();
    // The deptKindId parameter is parsed directly; a missing or empty value throws, and a false
    // result prints nothing.
    boolean b = bd.delete(new Long(request.getParameter("deptKindId")));
    if (b == true) {
      this.printResult("success");
    }

    return null;
  }

  public String deptkind_batch_delete() throws Exception {

    if (judgeCallRight("", "07*02*01") == false) {
      return "noright";
    }

    DeptKindBD bd = new DeptKindBD();
    // The raw deptKindId string goes to batchDel unparsed; a false result prints no response.
    boolean b = bd.batchDel(request.getParameter("deptKindId"));
    if (b == true) {
      this.printResult("success");
    }

    return null;
  }
}
