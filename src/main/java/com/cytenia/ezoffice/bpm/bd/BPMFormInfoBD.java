/*
 * Collects form lists, field descriptions and field values for workflow modules. It merges forms
 * from FormService, tagged "0", with fixed forms from access tables, tagged "2", as [code, name,
 * type] rows. getFieldsByFormCode uses that tag to pick a field source. The eight-element rows
 * from getFixedFieldByFormCode are read by index in getFixedFieldValue and
 * getFixedFieldValueFormDataBase to map field names to values, taken from the request or from the
 * database. getData sums up one record of a custom table as text plus attachment names. The only
 * shared state is the static logger; each call creates its own service objects.
 */
package com.cytenia.ezoffice.bpm.bd;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.assetManager.bd.CommentBD;
import com.cytenia.ezoffice.customForm.bd.CustomFormBD;
import com.cytenia.ezoffice.customForm.bd.QueryFieldBD;
import com.cytenia.ezoffice.ezform.service.FormService;
import com.cytenia.ezoffice.monitor.bd.WFDealSearchBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowBD;
import com.cytenia.ezoffice.workflow.vo.AccessTableVO;
import com.cytenia.ezoffice.workflow.vo.ModuleVO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class BPMFormInfoBD
{
  private static Logger logger = Logger.getLogger(BPMFormInfoBD.class.getName());

  /**
   * Returns the FormService start forms for the module, tagged "0", followed by fixed forms tagged
   * "2". Fixed forms are added only when the module id is outside the excluded set. The result is
   * never null; when both sources give nothing it is an empty list.
   */
  public List getAllFormInfo(ModuleVO moduleVO, String userId, String orgId,String orgIdString, String domainId, boolean needRange)
  {
    logger.debug("in getAllFormInfo ");

    logger.debug("moduleVO.getId():" + moduleVO.getId());
    logger.debug("userId:" + userId);
    logger.debug("orgId:" + orgId);
    logger.debug("orgIdString:" + orgIdString);
    logger.debug("domainId:" + domainId);

    List resultList = new ArrayList();

    FormService formService = new FormService();
    // The numeric module id is turned into a string here and in the exclusion test below, so id 15
    // is compared as "15".
    List startList = formService.getForms(userId, orgId, domainId, true, moduleVO.getId()+"");


    if (startList != null) {
      resultList.addAll(addType(startList));
    }
    logger.debug("resultList.size()1:" + resultList.size());

    // these modules have no fixed forms
    if (!(moduleVO.getId()+"").equals("1") && !(moduleVO.getId() +"").equals("15") && !(moduleVO.getId()+"").equals("16") && !(moduleVO.getId()+"").equals("555") && !(moduleVO.getId()+"").equals("17") && !(moduleVO.getId()+"").equals("444"))
    {
      // Fixed forms are appended after the FormService forms, so callers see the type "0" rows
      // first.
      List fixedList = getFixedFormList(moduleVO, userId, orgId, orgIdString, domainId);
      if (fixedList != null) {
        resultList.addAll(fixedList);
      }
    }
    logger.debug("resultList.size()2:" + resultList.size());
    return resultList;
  }

  /**
   * Lists the module's access-table forms the user may use, each turned into [formCode,
   * displayName, "2"]. If there are none it returns an empty list rather than null.
   */
  private List<String[]> getFixedFormList(ModuleVO moduleVO, String userId, String orgId, String orgIdString, String domainId)
  {
    List resultList = new ArrayList();
    ManagerBD managerBD = new ManagerBD();
    WorkFlowBD workFlowBD = new WorkFlowBD();
    StringBuffer scope_where = new StringBuffer("");
    // A row whose user, org and group range columns are all null has no range limit, so it matches
    // every user. Otherwise ManagerBD's scope condition on those three columns decides.
    scope_where.append("( ( rangUserIds is null and rangOrgIds is null  and  rangGroupIds  is null ) or ");
    scope_where.append(managerBD.getScopeFinalWhere(userId, orgId,orgIdString, "rangUserIds", "rangOrgIds", "rangGroupIds"));
    scope_where.append(" )");
    List fixedlist = workFlowBD.getAccessTable(moduleVO, scope_where.toString());
    if ((fixedlist == null) || (fixedlist.size() <= 0)) {
      return resultList;
    }
    int listSize = fixedlist.size();

    AccessTableVO atvo = null;
    for (int i = 0; i < listSize; i++) {
      atvo = (AccessTableVO)fixedlist.get(i);

      resultList.add(new String[] { atvo.getFormCode(), atvo.getDisplayName(), "2" });
    }
    return resultList;
  }

  /**
   * Only module 1 looks for forms that share a table with formCode. For other modules, formType
   * picks the whole start-form list ("0") or the fixed-form list ("2"). Any other type yields an
   * empty list, and formType must be non-null whenever the module id is not 1.
   */
  public List getUseSameTableFormsByFormCode(String formCode, ModuleVO moduleVO, String formType, String userId, String orgId, String orgIdString, String domainId)
  {
    List result = new ArrayList();
    FormService formService = new FormService();
    if (moduleVO.getId() == 1)
    {
      result = formService.getUseSameTableFormsByFormCode(formCode, domainId);
      result = addType(result);
    } else if (formType.equals("0"))
    {
      List startList = formService.getForms(userId, orgId, domainId, true, moduleVO.getId()+"");
      result = addType(startList);
    }
    else if (formType.equals("2"))
    {
      result = getFixedFormList(moduleVO, userId, orgId, orgIdString, domainId);
    }

    return result;
  }

  /**
   * Module "1" and type "0" both read fields from FormService, while type "2" reads fixed-form
   * fields. Any other combination returns an empty list. moduleId must be non-null because it is
   * tested first.
   */
  public List getFieldsByFormCode(String formCode, String formType, String domainId, String moduleId) {
    logger.debug("in  getFieldsByFormCode");
    logger.debug("formCode:" + formCode);
    logger.debug("formType:" + formType);
    logger.debug("moduleId:" + moduleId);
    FormService formService = new FormService();
    List result = new ArrayList();
    if(moduleId.equals("1")){
      result = formService.getFieldsByFormCode(formCode, domainId);
    }
    else if (formType.equals("0"))
      result = formService.getFieldsByFormCode(formCode, domainId);
    else if (formType.equals("2")) {
      result = getFixedFieldByFormCode(formCode);
    }
    return result;
  }

  /**
   * Delegates to FormService with the form code alone, so formType and moduleId do not change the
   * result.
   */
  public String[][] getRelaTrigByFormId(String formcode, String formType, String moduleId)
  {
    String[][] result = null;
    FormService formService = new FormService();
    result = formService.getRelaTrigByFormId(formcode);

    return result;
  }

  /**
   * Keeps only the first two elements of each String[] row and appends type "0"; any further
   * elements are dropped. A null or empty input gives a new empty list.
   */
  private List<String[]> addType(List startList)
  {
    List resultList = new ArrayList();
    if ((startList == null) || (startList.size() <= 0)) {
      return resultList;
    }
    int listSize = startList.size();
    String[] arr = null;
    for (int i = 0; i < listSize; i++) {
      arr = (String[])startList.get(i);

      resultList.add(new String[] { arr[0], arr[1], "0" });
    }
    return resultList;
  }

  /**
   * Builds the field rows for a fixed form. A first query finds the ttable id that shares the
   * form's workflow module. That id is spliced into the join condition, so only tfield rows of
   * that table can supply a display type.
   */
  public List getFixedFieldByFormCode(String formCode)
  {
    List resultList = new ArrayList();
    Dbutil dbutil = new Dbutil();
    String tsql = "select table_id  from  ttable where wf_module_id = (select  wf_module_id  from  wf_immobilityform  where   formcode=:v_formcode )";
    Map varMap = new HashMap();
    varMap.put("v_formcode", formCode);
    // without a matching table the join condition never holds
    String tableSql = " and  1>1 ";
    try {
      List tlist = dbutil.getDataListBySQL(tsql, varMap);
      if ((tlist != null) && (tlist.size() > 0)) {
        Object[] tobj = (Object[])tlist.get(0);
        // When several tables share the module, only the first returned row is used.
        tableSql = "  and  t.field_table=" + tobj[0];
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    logger.debug(" tableSql  : " + tableSql);
    // The left join keeps every fixed field even without a matching tfield row; t.field_show is
    // then null. Columns 0 to 9 are read by index in the loop below.
    String sql = " select wf_immofield_id, immofield_displayName, immofield_realName, immofield_canRemind, immoField_poField, immoField_canModify, immoField_canIdea, immoform_realname, immoform_primarykey, t.field_show  from  wf_immobilityField f1 left join tfield t on f1.immofield_realname =t.field_name " + tableSql + ", wf_immobilityform f2  " + " where f1.wf_immoform_id=f2.wf_immoform_id  and  f2.formcode=:v_formcode";

    logger.debug("sql--getFixedFieldByFormCode--->" + sql);
    List list2 = new ArrayList();
    try
    {
      list2 = dbutil.getDataListBySQL(sql, varMap);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // A failure in either query is printed and ends here with an empty list, the same as a form
    // with no fields.
    if ((list2 == null) || (list2.size() <= 0))
    {
      return resultList;
    }

    Object[] obj = null;
    String realName = "";
    String displayName = "";
    String displayType = "";
    // mainType is the same "1" for every row.
    String mainType = "1";
    String type = "";
    String isComment = "0";
    String immofield_canRemind = "";
    String poName = "";
    String tableName = "";
    String primarykey = "";

    for (int i = 0; i < list2.size(); i++)
    {
      obj = (Object[])list2.get(i);
      // Concatenating with "" turns a null column into the string "null" rather than failing.
      realName = obj[2] + "";
      displayName = obj[1] + "";
      isComment = obj[6] + "";
      immofield_canRemind = obj[3] + "";
      poName = obj[4] + "";
      tableName = obj[7] + "";
      primarykey = obj[8] + "";
      String showType = obj[9] + "";

      // A field whose canIdea column is "1" takes this branch first. Otherwise canRemind "0" uses
      // the tfield display type when present, else "110". Every remaining field gets "101" with
      // type "1000002". For example, canIdea "0", canRemind "0" and field_show "210" give
      // displayType "210" and type "1000003".
      if (isComment.equals("1")) {
        displayType = "401";
        type = "1000003";
      }
      else if (immofield_canRemind.equals("0")) {
        if (!CommonUtils.isEmpty(showType))
        {
          displayType = showType;
          type = "1000003";
        } else {
          displayType = "110";
          type = "1000003";
        }
      } else {
        displayType = "101";
        type = "1000002";
      }

      // Row layout: realName, displayName, displayType, mainType, type, poName, tableName,
      // primarykey. The value methods read indexes 0, 2, 5, 6 and 7.
      resultList.add(new String[] { realName, displayName, displayType, mainType, type, poName, tableName, primarykey });
    }

    return resultList;
  }

  /**
   * For each requested field name, it finds fixed-field rows with the same realName and reads the
   * posted value named by that row's poName. Requested names with no matching row are left out of
   * the map.
   */
  public Map<String, Object> getFixedFieldValue(String p_wf_formKey, String[] p_wf_cur_ModifyFieldArr, HttpServletRequest request)
  {
    logger.debug("getFixedFieldValue 开始 p_wf_formKey:" + p_wf_formKey);
    Map varvalueMap = new HashMap();

    List list = getFixedFieldByFormCode(p_wf_formKey);
    int listsize = list.size();
    Object[] obj = null;
    for (String str : p_wf_cur_ModifyFieldArr) {
      for (int i = 0; i < listsize; i++) {
        obj = (Object[])list.get(i);
        logger.debug("str:" + str + "|obj[0]:" + obj[0] + "|obj[5]" + obj[5] + "|obj[2]" + obj[2]);

        if (str.equals(obj[0] + ""))
        {
          String poStr = obj[5] + "";
          logger.debug("poStr----->" + poStr);

          String showType = obj[2] + "";
          logger.debug("showType----->" + showType);

          // Lookup order: the parameter poName, then poName plus the component suffix plus "_Name"
          // ("_Id" for display types 210, 704, 211 and 705), then poName plus the suffix. For
          // example, poName "title", new_component_title "2" and type 210 try "title", then
          // "title2_Id", then "title2".
          String strValue = request.getParameter(poStr) == null ? "" : 
            request.getParameter(poStr).toString();
          String new_component = request.getParameter("new_component_" + poStr) == null ? "" : 
            request.getParameter("new_component_" + poStr);
          logger.debug("new_component----->" + new_component);

          String realFileName = poStr + new_component + "_Name";
          if ((showType.equals("210")) || (showType.equals("704")) || (showType.equals("211")) || (showType.equals("705"))) {
            realFileName = poStr + new_component + "_Id";
          }
          logger.debug("realFileName--1--->" + realFileName);

          if (strValue.equals("")) {
            strValue = request.getParameter(realFileName) == null ? "" : 
              request.getParameter(realFileName);
          }
          logger.debug("strValue--1--->" + strValue);

          if (strValue.equals("")) {
            realFileName = poStr + new_component;
            logger.debug("realFileName--2--->" + realFileName);
            strValue = request.getParameter(realFileName) == null ? "" : 
              request.getParameter(realFileName);
          }
          logger.debug("strValue--2--->" + strValue);
          // For display types 210 and 704 the value is wrapped in dollar signs, so "12" becomes
          // "$12$", and an empty value becomes "$$".
          if ((showType.equals("210")) || (showType.equals("704"))) {
            strValue = "$" + strValue + "$";
            logger.debug("strValue--3--->" + strValue);
          }
          varvalueMap.put(str, strValue);
        }
      }
    }
    logger.debug("getFixedFieldValue 结束 p_wf_formKey:" + p_wf_formKey);
    return varvalueMap;
  }

  /**
   * Matches the requested names in the same way, but reads each value from the database. It
   * selects the field's column from its table, where the primary-key column equals recodId. If no
   * row is found, that name stays out of the map, and a query error is printed and skipped.
   */
  public Map<String, Object> getFixedFieldValueFormDataBase(String p_wf_formKey, String[] p_wf_cur_ModifyFieldArr, String recodId)
  {
    logger.debug("getFixedFieldValue 开始 p_wf_formKey:" + p_wf_formKey);
    Map varvalueMap = new HashMap();

    List list = getFixedFieldByFormCode(p_wf_formKey);
    StringBuffer logdealFieldFormType2Info = new StringBuffer();
    int listsize = list.size();
    Object[] obj = null;
    Map varMap = new HashMap();
    varMap.put("v_recordId", recodId);
    Dbutil dbutil = new Dbutil();
    for (String str : p_wf_cur_ModifyFieldArr) {
      for (int i = 0; i < listsize; i++) {
        obj = (Object[])list.get(i);
        logdealFieldFormType2Info.append("obj[0]:" + obj[0] + "| obj[5]" + obj[5]);

        if (str.equals(obj[0] + ""))
        {
          // Column, table and key names come from the fixed-field row, at indexes 0, 6 and 7. Only
          // the record id is bound as the v_recordId parameter.
          String sql = "select  " + obj[0] + " from   " + obj[6] + "  where  " + obj[7] + "=:v_recordId ";
          try {
            List datalist = dbutil.getDataListBySQL(sql, varMap);
            if ((datalist != null) && (datalist.size() > 0)) {
              Object[] dateobj = (Object[])datalist.get(0);
              varvalueMap.put(str, dateobj[0] + "");
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
    logger.debug("getFixedFieldValue 结束 p_wf_formKey:" + p_wf_formKey);
    return varvalueMap;
  }

  /**
   * Returns null when Page_Id is null, the text "null" or empty. Otherwise it returns [field text,
   * attachment string] for the record. isEzflow "workflow" looks up the table through CustomFormBD
   * and "ezflow" through WFDealSearchBD. Any other value leaves tableId and tableName empty.
   */
  public String[] getData(String isEzflow, String Page_Id, Long recordId) {
    String[] str = new String[2];
    String fieldValueContent = "";
    String fieldValueFile = "";
    String fieldValueFileSave = "";
    String fieldValueFileReal = "";
    logger.debug("Page_Id--Workflow--->" + Page_Id);
    if ((Page_Id == null) || (Page_Id.equals("null"))) {
      Page_Id = null;
    }
    if ((Page_Id == null) || (Page_Id.length() < 1)) {
      return null;
    }
    CustomFormBD customBD = new CustomFormBD();
    QueryFieldBD qbd = new QueryFieldBD();
    WFDealSearchBD wfBD = new WFDealSearchBD();

    String tableId = "";
    String tableName = "";
    String[][] result = null;
    if ("workflow".equals(isEzflow)) {
      result = customBD.getTableIDAndName(Page_Id);
      tableId = result[0][0];
      tableName = result[0][1];
    } else if ("ezflow".equals(isEzflow)) {
      result = wfBD.getTableIDAndName(Page_Id);
      tableId = result[0][0];
      tableName = result[0][1];
    }
    logger.debug("tableId--Workflow--->" + tableId);
    logger.debug("tableName--Workflow--->" + tableName);
    String[][] listFields = null;
    listFields = qbd.getListField(tableId);

    // The select lists the id column first and then each list field in order, so result column j
    // holds the value of listFields[j-1].
    String query_sql = " select " + tableName + "_id ";
    if ((listFields != null) && (listFields.length > 0)) {
      for (int i = 0; i < listFields.length; i++)
        query_sql = query_sql + ", " + listFields[i][2];
    }
    query_sql = query_sql + " from " + tableName + " where " + tableName + "_id =" + recordId;
    logger.debug("query_sql--Workflow--->" + query_sql);

    CommentBD bd = new CommentBD();
    List list = bd.getDataBySQL(query_sql);
    if ((list != null) && (list.size() > 0))
    {
      logger.debug("list.size()--Workflow--->" + list.size());
      for (int i = 0; i < list.size(); i++) {
        Object[] obj = (Object[])list.get(i);
        int n = listFields.length;
        // column 0 is the record id, field values start at column 1
        for (int j = 1; j <= n; j++) {
          String dataVal = obj[j] != null ? String.valueOf(obj[j]) : "";
          String fieldName = listFields[(j - 1)][2];
          String fieldShow = listFields[(j - 1)][4];
          logger.debug("fieldName:" + fieldName);
          logger.debug("fieldShow:" + fieldShow);
          // A field with show type 115 and a non-empty value is treated as an attachment. Its
          // value is split at ";": part 0 is added to the saved names and part 1 to the real
          // names. Every other field's value is added to the text with a trailing space.
          if ((",115,".indexOf(fieldShow) >= 0) && 
            (dataVal != null) && (dataVal.length() > 0))
          {
            String[] _s = dataVal.split(";");
            fieldValueFileSave = fieldValueFileSave + _s[0];

            fieldValueFileReal = fieldValueFileReal + _s[1];
          }
          else
          {
            fieldValueContent = fieldValueContent + dataVal + " ";
          }
        }
      }
    }

    // Only one trailing comma is removed. For example, the value "s1,;r1," leaves saved "s1" and
    // real "r1", giving the file string "s1;r1".
    if (fieldValueFileSave.endsWith(","))
      fieldValueFileSave = fieldValueFileSave.substring(0, fieldValueFileSave
        .length() - 1);
    if (fieldValueFileReal.endsWith(","))
      fieldValueFileReal = fieldValueFileReal.substring(0, fieldValueFileReal
        .length() - 1);
    // The file string is built only when both the saved part and the real part are non-empty;
    // otherwise it stays empty.
    if ((!fieldValueFileSave.equals("")) && (!fieldValueFileReal.equals("")))
    {
      fieldValueFile = fieldValueFileSave + ";" + fieldValueFileReal;
    }

    logger.debug("fieldValueContent--Workflow--->" + fieldValueContent);
    logger.debug("fieldValueFileSave--Workflow--->" + fieldValueFileSave);
    logger.debug("fieldValueFileReal--Workflow--->" + fieldValueFileReal);
    logger.debug("fieldValueFile--Workflow--->" + fieldValueFile);

    // Slot 0 holds the space-separated field text and slot 1 the file string, which is empty when
    // no attachments were found.
    str[0] = fieldValueContent;
    str[1] = fieldValueFile;
    return str;
  }
}
