package com.cytenia.ezoffice.workflow.newEJB;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.ezoffice.workflow.po.WFHideControlPO;
import com.cytenia.ezoffice.workflow.po.WFProtectControlPO;
import com.cytenia.ezoffice.workflow.po.WFReadWriteControlPO;
import com.cytenia.ezoffice.workflow.vo.AccessTableVO;
import com.cytenia.ezoffice.workflow.vo.ModuleVO;
import com.cytenia.ezoffice.workflow.vo.SimpleFieldVO;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.log4j.Logger;
import com.cytenia.common.config.SystemCommon;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.ezoffice.workflow.vo.ActivityVO;
import java.sql.Connection;
import java.sql.Statement;
import com.cytenia.ezoffice.workflow.vo.WorkVO;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.math.BigDecimal;
import com.cytenia.ezoffice.workflow.vo.TFieldVO;
import java.sql.Clob;
import java.sql.SQLException;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;

public class WorkFlowEJBBean extends DataSourceBase implements SessionBean {


  SessionContext sessionContext;

  private static Logger logger = Logger.getLogger(WorkFlowEJBBean.class.getName());



  public void ejbCreate() throws CreateException {}

  public void ejbRemove() {}

  public void ejbActivate() {}

  public void ejbPassivate() {}

  public void setSessionContext(SessionContext sessionContext) {
    this.sessionContext = sessionContext;
  }


  /**
   * 根据id获得模板
   *
   * @param moduleid 模板id
   * @return ModuleVO
   * @throws Exception
   */
  public ModuleVO getModule(Integer moduleid) throws Exception {
    begin();
    ModuleVO moduleVO = new ModuleVO();
    String sql =
      "select module_name, module_formType, module_singlePackage, module_singleProc, module_changeProcType, module_procType, module_chanTranType, module_tranType, module_chanRemind, module_remind, module_chanActiType, module_actiType, module_packRight, module_packRightType, module_procRight, module_procRightType, module_chanNoWrite, module_noWrite, module_actiCommType,module_chanActiClass,module_actiClass, formClassName, newFormMethod, activityFormMethod,completeMethod,EZFLOW_CLASS_NAME,EZFLOW_SAVE_METHOD,EZFLOW_UPDATE_METHOD,EZFLOW_COMPLETER_METHOD  from EZOFFICE.wf_needFlowModule"
      + " where wf_module_id = " + moduleid;
    ResultSet rs = stmt.executeQuery(sql);
    try {
      if (rs.next()) {
        moduleVO.setId(moduleid);
        moduleVO.setName(rs.getString("module_name"));
        moduleVO.setFormType(rs.getInt("module_formType"));
        if (rs.getInt("module_singlePackage") == 1) {
          moduleVO.setSinglePackage(true);
        }
        else {
          moduleVO.setSinglePackage(false);
        }
        if (rs.getInt("module_singleProc") == 1) {
          moduleVO.setSingleProc(true);
        }
        else {
          moduleVO.setSingleProc(false);
        }
        if (rs.getInt("module_changeProcType") == 1) {
          moduleVO.setChangeProcType(true);
        }
        else {
          moduleVO.setChangeProcType(false);
        }
        moduleVO.setProcType(rs.getInt("module_procType"));
        if (rs.getInt("module_chanTranType") == 1) {
          moduleVO.setChanTranType(true);
        }
        else {
          moduleVO.setChanTranType(false);
        }
        moduleVO.setTranType(rs.getInt("module_tranType"));

        if (rs.getInt("module_chanRemind") == 1) {
          moduleVO.setChanRemind(true);
        }
        else {
          moduleVO.setChanRemind(false);
        }
        moduleVO.setRemind(rs.getString("module_remind"));
        if (rs.getInt("module_chanActiType") == 1) {
          moduleVO.setChanActiType(true);
        }
        else {
          moduleVO.setChanActiType(false);
        }
        moduleVO.setActiType(rs.getInt("module_actiType"));
        if (rs.getInt("module_packRight") == 1) {
          moduleVO.setPackRight(true);
        }
        else {
          moduleVO.setPackRight(false);
        }
        moduleVO.setPackRightType(rs.getString("module_packRightType"));
        if (rs.getInt("module_procRight") == 1) {
          moduleVO.setProcRight(true);
        }
        else {
          moduleVO.setProcRight(false);
        }
        if(rs.getInt("module_chanNoWrite") == 1){
          moduleVO.setChanNoWrite(true);
        }
        else{
          moduleVO.setChanNoWrite(false);
        }
        moduleVO.setNoWrite(rs.getString("module_noWrite"));

        moduleVO.setProcRightType(rs.getString("module_procRightType"));

        moduleVO.setActiCommType(rs.getInt("module_actiCommType"));

        if(rs.getInt("module_chanActiClass") == 1){
          moduleVO.setChanActiClass(true);
        }
        else{
          moduleVO.setChanActiClass(false);
        }
        moduleVO.setActiClass(rs.getInt("module_actiClass") );
        moduleVO.setFormClassName(rs.getString("formClassName"));
        moduleVO.setNewFormMethod(rs.getString("newFormMethod"));
        moduleVO.setActivityFormMethod(rs.getString("activityFormMethod"));
        moduleVO.setCompleteMethod(rs.getString("completeMethod"));

        moduleVO.setEzflowClassName(rs.getString("EZFLOW_CLASS_NAME"));
        moduleVO.setEzflowSaveMethod(rs.getString("EZFLOW_SAVE_METHOD"));
        moduleVO.setEzflowUpdateMethod(rs.getString("EZFLOW_UPDATE_METHOD"));
        moduleVO.setEzflowCompleteMethod(rs.getString("EZFLOW_COMPLETER_METHOD"));

      }
      rs.close();
    }
    catch (Exception e) {
      System.out.println("-----------------getModule()------------------");
      e.printStackTrace();
      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      end();
    }
    return moduleVO;
  }

  /**
   * 根据模板id获得访问表
   *
   * @param moduleVO 模板vo
   * @return java.util.List
   * @throws Exception
   */
  public List getAccessTable(ModuleVO moduleVO, String productDomain) throws Exception {
    begin();
    List reList = new ArrayList();
    int moduleId = moduleVO.getId();
    int formType = moduleVO.getFormType();
    String sql = null;
    try {
      if (formType == 0) {//固定表单
        sql =
          "select wf_immoForm_id, immoForm_displayName, immoForm_realName ,formcode from EZOFFICE.wf_immobilityForm where wf_module_id = " +
          moduleId + "  and " + productDomain + "  order by WF_IMMOFORM_ID desc";
        ResultSet rs = stmt.executeQuery(sql);

        while (rs.next()) {
          AccessTableVO tableVO = new AccessTableVO();
          tableVO.setId(rs.getInt("wf_immoForm_id"));
          tableVO.setDisplayName(rs.getString("immoForm_displayName"));
          tableVO.setRealName(rs.getString("immoForm_realName"));
          tableVO.setFormCode(rs.getString("formcode"));
          reList.add(tableVO);
        }
        rs.close();
      }
      else {//动态表单
        String domainId = moduleVO.getDomainId();
        if(domainId == null){
          domainId = "0";
        }
        sql =
          "select table_id, table_desname, table_name from EZOFFICE.ttable where domain_id=" + domainId;
        ResultSet rs = stmt.executeQuery(sql);
        while (rs.next()) {
          AccessTableVO tableVO = new AccessTableVO();
          tableVO.setId(rs.getInt("table_id"));
          tableVO.setDisplayName(rs.getString("table_desname"));
          tableVO.setRealName(rs.getString("table_name"));

          reList.add(tableVO);
        }
        rs.close();
      }

    }
    catch (Exception e) {
      System.out.println("--------------getAccessTable()----------------");
      e.printStackTrace();
      System.out.println("----------------------------------------------");
      return reList;
    }
    finally {
      end();
    }
    return reList;
  }

  /**
   * 根据模板id和table_id或form_id获得简单字段
   *
   * @param moduleId 模板id
   * @param tableId table_id或form_id
   * @return java.util.List
   * @throws Exception
   */
  public List getSimpleField(String moduleId, String tableId) throws Exception {
    logger.debug("\n-------moduleId-----\n" + moduleId + "\n-----------\n");
    logger.debug("\n-------tableId-----\n" + tableId + "\n-----------\n");
    ModuleVO moduleVO = getModule(new Integer(moduleId));
    begin();
    List reList = new ArrayList();
    int formType = moduleVO.getFormType();
    String sql = "";
    PreparedStatement pstmt = null;
    try {
      if (formType == 0) {//固定表单
        sql =
          "select wf_immofield_id, immofield_displayName, immofield_realName, immofield_canRemind, immoField_poField, immoField_canModify, immoField_canIdea from EZOFFICE.wf_immobilityField where wf_immoForm_id = ?";
        pstmt = conn.prepareStatement(sql);
        pstmt.setString(1, tableId);
        ResultSet rs = pstmt.executeQuery();
        String poField = "";
        while (rs.next()) {
          SimpleFieldVO simpleFieldVO = new SimpleFieldVO();
          simpleFieldVO.setId(rs.getLong("wf_immofield_id"));
          simpleFieldVO.setDisplayName(rs.getString("immofield_displayName"));
          simpleFieldVO.setRealName(rs.getString("immofield_realName"));
          if (rs.getInt("immofield_canRemind") == 0) {
            simpleFieldVO.setRemind(false);
          }
          else {
            simpleFieldVO.setRemind(true);
          }
          simpleFieldVO.setPoField(rs.getString("immoField_poField"));
          if (rs.getInt("immofield_canModify") == 0) {
            simpleFieldVO.setCanModify(false);
          }
          else {
            simpleFieldVO.setCanModify(true);
          }

          String canIdea = rs.getString("immofield_canIdea");
          if(canIdea != null && canIdea.equals("1")){
            simpleFieldVO.setCanIdea(true);
          }
          else{
            simpleFieldVO.setCanIdea(false);
          }
          simpleFieldVO.setArea_name("form1");
          reList.add(simpleFieldVO);
        }
        rs.close();
      }
      else {//动态表单
        if(!moduleId.trim().equals("1")){
          sql =
            "select field_id, field_desname, field_name, field_show,'form1' from EZOFFICE.tfield where field_table = ?";
        }else{
          sql =
            "select distinct field_id, field_desname, field_name, field_show,area_name from EZOFFICE.tfield a,EZOFFICE.ttable b,tpage c,tarea d where a.field_table = b.table_id and c.page_id=d.page_id and b.table_name=d.area_table and c.page_id = ?";
        }
        pstmt = conn.prepareStatement(sql);
        pstmt.setString(1, tableId);
        ResultSet rs = pstmt.executeQuery();
        int format = 0;
        while (rs.next()) {

          SimpleFieldVO simpleFieldVO = new SimpleFieldVO();
          simpleFieldVO.setId(rs.getLong("field_id"));
          simpleFieldVO.setDisplayName(rs.getString("field_desname"));
          simpleFieldVO.setRealName(rs.getString("field_name"));
          format = rs.getInt("field_show");
          simpleFieldVO.setPoField(String.valueOf(format));
          if (format == 101 || format == 110 || format == 111 || format == 103 || format == 104 || format == 404 || format == 405 || format == 210 || format == 211 || format == 212 || format == 214 || format == 105 || format == 107 || format == 108 || format == 109 || format == 301 || format == 302 || format == 203 || format == 606 || format == 704  || format == 705) {
            simpleFieldVO.setRemind(true);
          }
          else {
            simpleFieldVO.setRemind(false);
          }
          simpleFieldVO.setCanModify(true);
          simpleFieldVO.setArea_name(rs.getString(5));
          reList.add(simpleFieldVO);
        }
        rs.close();
      }

    }
    catch (Exception e) {
      System.out.println("--------------getSimpleField()---------------");
      e.printStackTrace();
      System.out.println("---------------------------------------------");
      return reList;
    }
    finally {
      if (pstmt != null) {
        pstmt.close();
        pstmt = null;
      }
      end();
    }

    return reList;
  }

  /**
   * 根据模板id和table_id或form_id获得简单字段
   *
   * @param moduleId 模板id
   * @param tableId table_id或form_id
   * @return java.util.List
   * @throws Exception
   */
  public List getSimpleField(String moduleId, String tableId, Set readWriteSet) throws
    Exception {
    ModuleVO moduleVO = getModule(new Integer(moduleId));
    begin();
    List reList = new ArrayList();
    int formType = moduleVO.getFormType();
    String sql = "";
    String fieldString = "";
    PreparedStatement pstmt = null;

    //处理已读写控件
    for (Iterator it = readWriteSet.iterator(); it.hasNext(); ) {
      WFReadWriteControlPO readWriteControlPO = (WFReadWriteControlPO) it.next();
      fieldString += readWriteControlPO.getControlField() + ",";
    }

    fieldString += "0";

    try {
      if (formType == 0) {//固定表单
        sql =
          "select wf_immofield_id, immofield_displayName, immofield_realName, immofield_canRemind, immoField_poField, immoField_canModify, immoField_canIdea from EZOFFICE.wf_immobilityField where wf_immoForm_id = ?" +
          " and wf_immofield_id not in (" + fieldString + ")";

        pstmt = conn.prepareStatement(sql);
        pstmt.setString(1, tableId);
        ResultSet rs = pstmt.executeQuery();
        String poField = "";
        while (rs.next()) {
          SimpleFieldVO simpleFieldVO = new SimpleFieldVO();
          simpleFieldVO.setId(rs.getLong("wf_immofield_id"));
          simpleFieldVO.setDisplayName(rs.getString("immofield_displayName"));
          simpleFieldVO.setRealName(rs.getString("immofield_realName"));
          if (rs.getInt("immofield_canRemind") == 0) {
            simpleFieldVO.setRemind(false);
          }
          else {
            simpleFieldVO.setRemind(true);
          }
          simpleFieldVO.setPoField(rs.getString("immoField_poField"));
          if (rs.getInt("immofield_canModify") == 0) {
            simpleFieldVO.setCanModify(false);
          }
          else {
            simpleFieldVO.setCanModify(true);
          }

          String canIdea = rs.getString("immofield_canIdea");
          if(canIdea != null && canIdea.equals("1")){
            simpleFieldVO.setCanIdea(true);
          }
          else{
            simpleFieldVO.setCanIdea(false);
          }

          reList.add(simpleFieldVO);
        }
        rs.close();
      }
      else {
        if(!moduleId.trim().equals("1")){
          sql =
            "select field_id, field_desname, field_name, field_show from EZOFFICE.tfield where field_table = ?" +
            " and field_id not in (" + fieldString + ")";
        }else{
          sql =
            "select distinct field_id, field_desname, field_name, field_show from EZOFFICE.tfield a,EZOFFICE.ttable b,tpage c,tarea d where a.field_table = b.table_id and c.page_id=d.page_id and b.table_name=d.area_table and c.page_id=? and field_id not in (" + fieldString + ")";
        }

        pstmt = conn.prepareStatement(sql);
        pstmt.setString(1, tableId);
        ResultSet rs = pstmt.executeQuery();
        int format = 0;
        while (rs.next()) {
          SimpleFieldVO simpleFieldVO = new SimpleFieldVO();
          simpleFieldVO.setId(rs.getLong("field_id"));
          simpleFieldVO.setDisplayName(rs.getString("field_desname"));
          simpleFieldVO.setRealName(rs.getString("field_name"));
          format = rs.getInt("field_show");
          simpleFieldVO.setPoField(String.valueOf(format));
          if (format == 103 || format == 104 || format == 105 || format == 101 ||
              format == 107 ||
              format == 108 || format == 109 || format == 110) {
            simpleFieldVO.setRemind(true);
          }
          else {
            simpleFieldVO.setRemind(false);
          }

          simpleFieldVO.setCanModify(true);
          reList.add(simpleFieldVO);
        }
        rs.close();
      }

    }
    catch (Exception e) {
      System.out.println("--------------getSimpleField()---------------");
      e.printStackTrace();
      System.out.println("---------------------------------------------");
      return reList;
    }
    finally {
      if (pstmt != null) {
        pstmt.close();
        pstmt = null;
      }
      end();
    }
    return reList;
  }

  public List getNotProtectField(String moduleId, String tableId, Set protectSet)
      throws Exception {
    ModuleVO moduleVO = getModule(new Integer(moduleId));
    begin();
    List reList = new ArrayList();
    int formType = moduleVO.getFormType();
    String sql = "";
    String fieldString = "";
    PreparedStatement pstmt = null;
    //已保护字段
    for (Iterator it = protectSet.iterator(); it.hasNext(); ) {
      WFProtectControlPO protectControlPO = (WFProtectControlPO)it.next();
      fieldString += protectControlPO.getControlField() + ",";
    }

    fieldString += "0";
    try {
      if (formType == 0) {//固定表单
        sql =
          "select wf_immofield_id, immofield_displayName, immofield_realName, immofield_canRemind, immoField_poField, immoField_canModify, immoField_canIdea from EZOFFICE.wf_immobilityField where wf_immoForm_id = ?" +
              " and wf_immofield_id not in (" + fieldString + ")";

        pstmt = conn.prepareStatement(sql);
        pstmt.setString(1, tableId);
        ResultSet rs = pstmt.executeQuery();
        String poField = "";
        while (rs.next()) {
          SimpleFieldVO simpleFieldVO = new SimpleFieldVO();
          simpleFieldVO.setId(rs.getLong("wf_immofield_id"));
          simpleFieldVO.setDisplayName(rs.getString("immofield_displayName"));
          simpleFieldVO.setRealName(rs.getString("immofield_realName"));
          if (rs.getInt("immofield_canRemind") == 0) {
            simpleFieldVO.setRemind(false);
          }
          else {
            simpleFieldVO.setRemind(true);
          }
          simpleFieldVO.setPoField(rs.getString("immoField_poField"));
          if (rs.getInt("immofield_canModify") == 0) {
            simpleFieldVO.setCanModify(false);
          }
          else {
            simpleFieldVO.setCanModify(true);
          }
          String canIdea = rs.getString("immofield_canIdea");
          if(canIdea != null && canIdea.equals("1")){
            simpleFieldVO.setCanIdea(true);
          }
          else{
            simpleFieldVO.setCanIdea(false);
          }
          reList.add(simpleFieldVO);
        }
        rs.close();
      }
      else {
        if(!moduleId.trim().equals("1")){
          sql =
            "select field_id, field_desname, field_name, field_show from EZOFFICE.tfield where field_table = ?" +
            " and field_id not in (" + fieldString + ")";
        }else{
          sql =
            "select distinct field_id, field_desname, field_name, field_show from EZOFFICE.tfield a,EZOFFICE.ttable b,tpage c,tarea d where a.field_table = b.table_id and c.page_id=d.page_id and b.table_name=d.area_table and c.page_id=? and field_id not in (" + fieldString + ")";
        }

        pstmt = conn.prepareStatement(sql);
        pstmt.setString(1, tableId);
        ResultSet rs = pstmt.executeQuery();
        int format = 0;
        while (rs.next()) {
          SimpleFieldVO simpleFieldVO = new SimpleFieldVO();
          simpleFieldVO.setId(rs.getLong("field_id"));
          simpleFieldVO.setDisplayName(rs.getString("field_desname"));
          simpleFieldVO.setRealName(rs.getString("field_name"));
          format = rs.getInt("field_show");
          simpleFieldVO.setPoField(String.valueOf(format));
          if (format == 103 || format == 104 || format == 105 || format == 101 ||
              format == 107 ||
              format == 108 || format == 109 || format == 110) {
            simpleFieldVO.setRemind(true);
          }
          else {
            simpleFieldVO.setRemind(false);
          }

          simpleFieldVO.setCanModify(true);
          reList.add(simpleFieldVO);
        }
        rs.close();
      }

    }
    catch (Exception e) {
      System.out.println("--------------getSimpleField()---------------");
      e.printStackTrace();
      System.out.println("---------------------------------------------");
      return reList;
    }
    finally {
      if (pstmt != null) {
        pstmt.close();
        pstmt = null;
      }
      end();
    }
    return reList;

  }

  public List getNotHideField(String moduleId, String tableId, Set hideSet)
      throws Exception {
    ModuleVO moduleVO = getModule(new Integer(moduleId));
    begin();
    List reList = new ArrayList();
    int formType = moduleVO.getFormType();
    String sql = "";
    String fieldString = "";
    PreparedStatement pstmt = null;
    //已隐藏字段
    for (Iterator it = hideSet.iterator(); it.hasNext(); ) {
      WFHideControlPO hideControlPO = (WFHideControlPO)it.next();
      fieldString += hideControlPO.getControlField() + ",";
    }

    fieldString += "0";
    try {
      if (formType == 0) {//固定表单
        sql =
          "select wf_immofield_id, immofield_displayName, immofield_realName, immofield_canRemind, immoField_poField, immoField_canModify, immoField_canIdea from EZOFFICE.wf_immobilityField where wf_immoForm_id = ?" +
              " and wf_immofield_id not in (" + fieldString + ")";

        pstmt = conn.prepareStatement(sql);
        pstmt.setString(1, tableId);
        ResultSet rs = pstmt.executeQuery();
        String poField = "";
        while (rs.next()) {
          SimpleFieldVO simpleFieldVO = new SimpleFieldVO();
          simpleFieldVO.setId(rs.getLong("wf_immofield_id"));
          simpleFieldVO.setDisplayName(rs.getString("immofield_displayName"));
          simpleFieldVO.setRealName(rs.getString("immofield_realName"));
          if (rs.getInt("immofield_canRemind") == 0) {
            simpleFieldVO.setRemind(false);
          }
          else {
            simpleFieldVO.setRemind(true);
          }
          simpleFieldVO.setPoField(rs.getString("immoField_poField"));
          if (rs.getInt("immofield_canModify") == 0) {
            simpleFieldVO.setCanModify(false);
          }
          else {
            simpleFieldVO.setCanModify(true);
          }
          String canIdea = rs.getString("immofield_canIdea");
          if(canIdea != null && canIdea.equals("1")){
            simpleFieldVO.setCanIdea(true);
          }
          else{
            simpleFieldVO.setCanIdea(false);
          }
          reList.add(simpleFieldVO);
        }
        rs.close();
      }
      else {
        if(!moduleId.trim().equals("1")){
          sql =
            "select field_id, field_desname, field_name, field_show from EZOFFICE.tfield where field_table = ?" +
            " and field_id not in (" + fieldString + ")";
        }else{
          sql =
            "select distinct field_id, field_desname, field_name, field_show from EZOFFICE.tfield a,EZOFFICE.ttable b,tpage c,tarea d where a.field_table = b.table_id and c.page_id=d.page_id and b.table_name=d.area_table and c.page_id=? and field_id not in (" + fieldString + ")";
        }

        pstmt = conn.prepareStatement(sql);
        pstmt.setString(1, tableId);
        ResultSet rs = pstmt.executeQuery();
        int format = 0;
        while (rs.next()) {
          SimpleFieldVO simpleFieldVO = new SimpleFieldVO();
          simpleFieldVO.setId(rs.getLong("field_id"));
          simpleFieldVO.setDisplayName(rs.getString("field_desname"));
          simpleFieldVO.setRealName(rs.getString("field_name"));
          format = rs.getInt("field_show");
          simpleFieldVO.setPoField(String.valueOf(format));
          if (format == 103 || format == 104 || format == 105 || format == 101 ||
              format == 107 ||
              format == 108 || format == 109 || format == 110) {
            simpleFieldVO.setRemind(true);
          }
          else {
            simpleFieldVO.setRemind(false);
          }

          simpleFieldVO.setCanModify(true);
          reList.add(simpleFieldVO);
        }
        rs.close();
      }

    }
    catch (Exception e) {
      System.out.println("--------------getSimpleField()---------------");
      e.printStackTrace();
      System.out.println("---------------------------------------------");
      return reList;
    }
    finally {
      if (pstmt != null) {
        pstmt.close();
        pstmt = null;
      }
      end();
    }
    return reList;

  }


  /**
   * 插入相应的数据
   *
   * @param tabName 表名
   * @param tabField 字段
   * @param insertsql sql语句列表
   * @return 最后插入记录的id
   * @throws Exception
   */
  public Long insertTable(String tabName, String tabField, List insertsql,
                             String idfield) throws Exception {
    begin();
    String sql = "";
    ResultSet rs = null;
    String tId = "";
    try {
      for (int i = 0; i < insertsql.size(); i++) {
        tId = getTableId();
        sql =
            "insert into EZOFFICE." + tabName + " (" + tabField +
            ") values " + "(" + tId + "," +
            insertsql.get(i).toString() +
            ")";

        stmt.execute(sql);

      }
    }
    catch (Exception e) {
      System.out.println("----------------------------------------------");
      e.printStackTrace();
      System.out.println("sqlerrorsql:" + sql);
      System.out.println("----------------------------------------------");
      throw e;
    }
    finally {
      end();
    }
    return new Long(tId);
  }



	/*
 * <p/>
 * 流程基表的增删改查<br>
 * </p>
 */
    /**
     * 复制流程的活动、控制、催办及流转信息
     * @param procID 流程ID
     * @param employeeId 操作员ID
     * @param tTableId 写入 ttable_id 的值
     * @param tRecordId 写入 trecord_id 的值
     * @return 成功时为 "1"
     * @throws Exception
     */
    public String copyProcInfo(String procID, String employeeId, String tTableId, String tRecordId) throws Exception {
        begin();
        String sql = "";
        String flag = "0";
        String databaseType = SystemCommon.getDatabaseType();
        String sql2 = "";
        try {
            if (!databaseType.equals("mysql")) {
                conn.setAutoCommit(false);
            }
            String d_id = "0";                      //基表域ID
            ArrayList activityList = new ArrayList();
            sql = "select wf_activity_id,activityName,activityDescription,activityType,allowStandFor,allowCancel,allowTransition,participantType,participantUser,participantGroup," +
                    "participantUserName,participantUserField,pressType,deadLineTime,pressMotionTime,activityDocumentation,activityIcon,activityBeginEnd,transactType,actiCommField," +
                    "needPassRound,passRoundUserType,passRoundUser,passRoundUserGroup,passRoundUserName,passRoundUserField,passRoundCommField,participantRole,passRoundRole," +
                    "activityClass,activitySubProc,subProcType,PARTICIPANTGIVENORG,PASSROUNDGIVENORG,commentRange,domain_id,operButton,form_id,actiCommFieldType,passRoundCommFieldType," +
                    "allowSmsRemind,tranType,tranCustomExtent,tranCustomExtentId,pressDealType,tranReadType,tranReadCustomExtent,tranReadCustomExtentId,participantClassName,participantMethodName," +
                    "passRoundUserClassName,passRoundUserMethodName,participantInPaNames ,participantInPavalues,passRoundInpaNames , passRoundInpaValues,pressMotionTimeType, participantUserFieldType," +
                    "addSignType,addSignCustomExtent,addSignCustomExtentId, dispenseType,dispenseCustomExtent,dispenseCustomExtentId, joinApproveNum " +
                    " from EZOFFICE.wf_activity where wf_workflowprocess_id = " + procID;
            ResultSet rsa = stmt.executeQuery(sql);
            while (rsa.next()) {
                Object[] activity = new Object[64];
                activity[0] = rsa.getInt("wf_activity_id") + "";
                activity[1] = rsa.getString("activityName");
                activity[2] = rsa.getString("activityDescription");
                activity[3] = rsa.getInt("activityType") + "";
                activity[4] = rsa.getInt("allowStandFor") + "";
                activity[5] = rsa.getInt("allowCancel") + "";
                activity[6] = rsa.getInt("allowTransition") + "";
                activity[7] = rsa.getInt("participantType") + "";
                activity[8] = rsa.getString("participantUser");
                activity[9] = rsa.getString("participantGroup");
                activity[10] = rsa.getString("participantUserName");
                activity[11] = rsa.getString("participantUserField");
                activity[12] = rsa.getInt("pressType") + "";
                activity[13] = rsa.getInt("deadLineTime") + "";
                activity[14] = rsa.getInt("pressMotionTime") + "";
                activity[15] = rsa.getString("activityDocumentation");
                activity[16] = rsa.getString("activityIcon");
                activity[17] = rsa.getInt("activityBeginEnd") + "";
                activity[18] = rsa.getString("transactType");
                activity[19] = rsa.getString("actiCommField");
                activity[20] = rsa.getString("needPassRound");
                activity[21] = rsa.getString("passRoundUserType");
                activity[22] = rsa.getString("passRoundUser");
                activity[23] = rsa.getString("passRoundUserGroup");
                activity[24] = rsa.getString("passRoundUserName");
                activity[25] = rsa.getString("passRoundUserField");
                activity[26] = rsa.getString("passRoundCommField");
                activity[27] = rsa.getString("participantRole");
                activity[28] = rsa.getString("passRoundRole");
                activity[29] = rsa.getString("activityClass");
                activity[30] = rsa.getString("activitySubProc");
                activity[31] = rsa.getString("subProcType");
                activity[32] = rsa.getString("PARTICIPANTGIVENORG");
                activity[33] = rsa.getString("PASSROUNDGIVENORG");
                activity[34] = rsa.getString("commentRange");
                d_id = rsa.getString("domain_id");
                activity[35] = rsa.getString("operButton");
                activity[36] = rsa.getString("form_id");
                activity[37] = rsa.getString("actiCommFieldType");
                activity[38] = rsa.getString("passRoundCommFieldType");
                activity[39] = rsa.getString("allowSmsRemind") == null ? "0" : rsa.getString("allowSmsRemind");
                activity[40] = rsa.getString("tranType") == null ? "0" : rsa.getString("tranType");
                activity[41] = rsa.getString("tranCustomExtent");
                activity[42] = rsa.getString("tranCustomExtentId");
                activity[43] = rsa.getString("pressDealType") == null ? "0" : rsa.getString("pressDealType");
                activity[44] = rsa.getString("tranReadType") == null ? "0" : rsa.getString("tranReadType");
                activity[45] = rsa.getString("tranReadCustomExtent");
                activity[46] = rsa.getString("tranReadCustomExtentId");
                activity[47] = rsa.getString("participantClassName");
                activity[48] = rsa.getString("participantMethodName");
                activity[49] = rsa.getString("passRoundUserClassName");
                activity[50] = rsa.getString("passRoundUserMethodName");
                activity[51] = rsa.getString("participantInPaNames");
                activity[52] = rsa.getString("participantInPavalues");
                activity[53] = rsa.getString("passRoundInpaNames");
                activity[54] = rsa.getString("passRoundInpaValues");
                activity[55] = rsa.getString("pressMotionTimeType");
                activity[56] = rsa.getString("participantUserFieldType");
                activity[57] = rsa.getString("addSignType");
                activity[58] = rsa.getString("addSignCustomExtent");
                activity[59] = rsa.getString("addSignCustomExtentId");
                activity[60] = rsa.getString("dispenseType");
                activity[61] = rsa.getString("dispenseCustomExtent");
                activity[62] = rsa.getString("dispenseCustomExtentId");
                activity[63] = rsa.getString("joinApproveNum");
                activityList.add(activity);
            }
            rsa.close();
            rsa = null;
            for (int i = 0; i < activityList.size(); i++) {
                Object[] activity = (Object[]) activityList.get(i);
                String up = getTableId();
                String employeeId_tmp = "";
                String empId = "";
                if (activity[27] != null) {
                    employeeId_tmp = activity[27].toString();
                }
                if (activity[28] != null) {
                    empId = activity[28].toString();
                }
                if (databaseType.indexOf("mssqlserver") >= 0) {
                    sql = " insert into EZOFFICE.wf_proceedActivity ( WF_ProceedActivity_Id, wf_activity_id, activityName, activityDescription, activityType, allowStandFor, allowCancel," +
                            " allowTransition, participantType, participantUser, participantGroup, participantUserName, participantUserField, pressType, deadLineTime, pressMotionTime," +
                            " activityDocumentation, activityIcon, activityBeginEnd, dealWithSign, wf_workflowprocess_id, employee_id,  ttable_id, trecord_id, transactType, actiCommField " +
                            ", needPassRound, passRoundUserType, passRoundUser, passRoundUserGroup, passRoundUserName, passRoundUserField, passRoundCommField," +
                            "participantRole, passRoundRole, activityClass, activitySubProc, subProcType,PARTICIPANTGIVENORG,PASSROUNDGIVENORG, commentRange," +
                            "DOMAIN_ID,operbutton,form_id,actiCommFieldType,passRoundCommFieldType,allowSmsRemind,tranType,tranCustomExtent,tranCustomExtentId," +
                            " pressDealType,tranReadType,tranReadCustomExtent,tranReadCustomExtentId,participantClassName,participantMethodName,passRoundUserClassName,passRoundUserMethodName," +
                            "participantInPaNames ,participantInPavalues,passRoundInpaNames , passRoundInpaValues,pressMotionTimeType,participantUserFieldType," +
                            "addSignType,addSignCustomExtent,addSignCustomExtentId,dispenseType,dispenseCustomExtent,dispenseCustomExtentId,joinApproveNum" +
                            ") values (" + up + "," + activity[0] + ",N'" + activity[1] + "',N'" + activity[2] + "'," + activity[3] + "," + activity[4] + ","
                            + activity[5] + "," + activity[6] + "," + activity[7] + ",N'" + activity[8] + "',N'" + activity[9] + "',N'" + activity[10] + "',N'" + activity[11] + "'," + activity[12] + "," + activity[13] + "," +
                            activity[14] + ",N'" + activity[15] + "',N'" + activity[16] + "'," + activity[17] + ",0," + procID + "," + employeeId
                            + "," + tTableId + "," + tRecordId + ",N'" + activity[18] + "', N'" + activity[19] + "', " + activity[20] + ", " +
                            activity[21] + ", N'" + activity[22] + "', N'" + activity[23] + "',N'" + activity[24] + "', N'" + activity[25] + "', N'" + activity[26] + "', N'" + employeeId_tmp + "'," +
                            "N'" + empId + "', " + activity[29] + ", '" + activity[30] + "', " + activity[31] + ",N'" + activity[32] + "',N'" + activity[33] + "', N'" + activity[34] + "'," + d_id + "," +
                            " N'" + activity[35] + "', N'" + activity[36] + "', N'" + activity[37] + "', N'" + activity[38] + "', " + activity[39] + ", " + activity[40] + ", N'" + activity[41] + "', N'" + activity[42] + "',"
                            + activity[43] + ", " + activity[44] + ", N'" + activity[45] + "', N'" + activity[46] + "', N'" + activity[47] + "', N'" + activity[48] + "', N'" + activity[49] + "', N'" + activity[50] + "', N'" + activity[51] + "', N'" + activity[52] + "', N'" + activity[53]
                            + "', N'" + activity[54] + "'," + activity[55] + ",'" + activity[56] + "', "+
                            "N'" + activity[57] + "', N'" + activity[58] + "', N'" + activity[59] + "', N'" + activity[60] + "', N'" + activity[61] + "', N'" + activity[62] + "',"+activity[63]+")";
                } else {
                    sql = " insert into EZOFFICE.wf_proceedActivity ( WF_ProceedActivity_Id, wf_activity_id, activityName, activityDescription, activityType, allowStandFor, allowCancel," +
                            " allowTransition, participantType, participantUser, participantGroup, participantUserName, participantUserField, pressType, deadLineTime, pressMotionTime," +
                            " activityDocumentation, activityIcon, activityBeginEnd, dealWithSign, wf_workflowprocess_id, employee_id,  ttable_id, trecord_id, transactType, actiCommField " +
                            ", needPassRound, passRoundUserType, passRoundUser, passRoundUserGroup, passRoundUserName, passRoundUserField, passRoundCommField," +
                            "participantRole, passRoundRole, activityClass, activitySubProc, subProcType,PARTICIPANTGIVENORG,PASSROUNDGIVENORG, commentRange," +
                            "DOMAIN_ID,operbutton,form_id,actiCommFieldType,passRoundCommFieldType,allowSmsRemind,tranType,tranCustomExtent,tranCustomExtentId," +
                            " pressDealType,tranReadType,tranReadCustomExtent,tranReadCustomExtentId,participantClassName,participantMethodName,passRoundUserClassName,passRoundUserMethodName," +
                            "participantInPaNames ,participantInPavalues,passRoundInpaNames , passRoundInpaValues,pressMotionTimeType,participantUserFieldType," +
                            "addSignType,addSignCustomExtent,addSignCustomExtentId,dispenseType,dispenseCustomExtent,dispenseCustomExtentId,joinApproveNum" +
                            ") values (" + up + "," + activity[0] + ",'" + activity[1] + "','" + activity[2] + "'," + activity[3] + "," + activity[4] + ","
                            + activity[5] + "," + activity[6] + "," + activity[7] + ",'" + activity[8] + "','" + activity[9] + "','" + activity[10] + "','" + activity[11] + "'," + activity[12] + "," + activity[13] + "," +
                            activity[14] + ",'" + activity[15] + "','" + activity[16] + "'," + activity[17] + ",0," + procID + "," + employeeId
                            + "," + tTableId + "," + tRecordId + ",'" + activity[18] + "', '" + activity[19] + "', " + activity[20] + ", " +
                            activity[21] + ", '" + activity[22] + "', '" + activity[23] + "','" + activity[24] + "', '" + activity[25] + "', '" + activity[26] + "', '" + employeeId_tmp + "'," +
                            "'" + empId + "', " + activity[29] + ", '" + activity[30] + "', " + activity[31] + ",'" + activity[32] + "','" + activity[33] + "', '" + activity[34] + "'," + d_id + "," +
                            " '" + activity[35] + "', '" + activity[36] + "', '" + activity[37] + "', '" + activity[38] + "', " + activity[39] + ", " + activity[40] + ", '" + activity[41] + "', '" + activity[42] + "',"
                            + activity[43] + ", " + activity[44] + ", '" + activity[45] + "', '" + activity[46] + "', '" + activity[47] + "', '" + activity[48] + "', '" + activity[49] + "', '" + activity[50] + "', '" + activity[51] + "', '" + activity[52] + "', '" + activity[53]
                            + "', '" + activity[54] + "'," + activity[55] + ",'" + activity[56] + "'," +
                            "'" + activity[57] + "','" + activity[58] + "','" + activity[59] + "','" + activity[60] + "','" + activity[61] + "','" + activity[62] + "',"+activity[63]+")";
                }
                stmt.execute(sql);
                ArrayList al = new ArrayList();
                ResultSet rs = null;
                Object[] param = null;
                //复制控制
                ArrayList protectList = new ArrayList();
                String protectSql = " select controlType, controlField from EZOFFICE.wf_protectcontrol  where wf_activity_id = " + activity[0];
                rs = stmt.executeQuery(protectSql);
                while (rs.next()) {
                    param = new Object[2];
                    param[0] = rs.getInt("controlType") + "";
                    param[1] = rs.getInt("controlField") + "";
                    protectList.add(param);
                }
                rs.close();
                rs = null;
                param = null;
                for (int j = 0; j < protectList.size(); j++) {
                    Object[] object = (Object[]) protectList.get(j);
                    String pcon = getTableId();
                    String sql1 = " insert into EZOFFICE.wf_proceedprotectcontrol (  wf_proceedprotectcontrol_id, controlType, controlField, wf_activity_id, wf_proceedactivity_id, DOMAIN_ID  ) values (" + pcon + "," + object[0] + "," + object[1] + "," + activity[0] + "," + up + "," + d_id + ")";
                    stmt.execute(sql1);
                }
                //隐藏控制
                ArrayList alls = new ArrayList();
                String hideSql = " select controlType, controlField from EZOFFICE.wf_hidecontrol  where wf_activity_id = " + activity[0];
                rs = stmt.executeQuery(hideSql);
                while (rs.next()) {
                    param = new Object[2];
                    param[0] = rs.getInt("controlType") + "";
                    param[1] = rs.getInt("controlField") + "";
                    alls.add(param);
                }
                rs.close();
                rs = null;
                param = null;
                for (int ii = 0; ii < alls.size(); ii++) {
                    Object[] object = (Object[]) alls.get(ii);
                    String pcon1 = getTableId();
                    String sql11 = " insert into EZOFFICE.WF_PROCEEDHIDECONTROL (  wf_proceedhidecontrol_id, controlType, controlField, wf_activity_id, wf_proceedactivity_id, DOMAIN_ID  ) values (" + pcon1 + "," + object[0] + "," + object[1] + "," + activity[0] + "," + up + "," + d_id + ")";
                    stmt.execute(sql11);
                }
                //复制催办
                al.clear();
                String[] tmpA;
                sql2 = "select conditionField, pressRelation, compareValue, pressMotionTime, motionTime from EZOFFICE.wf_press where wf_activity_id = " + activity[0];
                rs = stmt.executeQuery(sql2);
                while (rs.next()) {
                    tmpA = new String[5];
                    tmpA[0] = rs.getInt("conditionField") + "";
                    tmpA[1] = rs.getString("pressRelation");
                    tmpA[2] = rs.getString("compareValue");
                    tmpA[3] = rs.getInt("pressMotionTime") + "";
                    tmpA[4] = rs.getInt("motionTime") + "";
                    al.add(tmpA);
                }
                rs.close();
                for (int j = 0; j < al.size(); j++) {
                    String[] conf = (String[]) al.get(j);
                    String pup = getTableId();
                    sql2 = " insert into EZOFFICE.wf_proceedpress (  wf_press_id, conditionField, pressrelation, compareValue, pressMotionTime,  motionTime, wf_activity_id, wf_proceedactivity_id,DOMAIN_ID  ) values (" + pup + "," + conf[0] + ",'" + conf[1] + "','" + conf[2] + "'," + conf[3] + "," + conf[4] + "," + activity[0] + "," + up + "," + d_id + ")";
                    stmt.execute(sql2);
                }
                //复制流转

                al.clear();
                sql2 = "select wf_transition_id, transitionFrom, transitionName, transitionTo,  transitionDescription,EXPRESSION,defaultActivity from EZOFFICE.wf_transition where transitionFrom = " + activity[0];
                rs = stmt.executeQuery(sql2);
                while (rs.next()) {
                    tmpA = new String[7];
                    tmpA[0] = rs.getInt("wf_transition_id") + "";
                    tmpA[1] = rs.getInt("transitionFrom") + "";
                    tmpA[2] = rs.getString("transitionName");
                    tmpA[3] = rs.getInt("transitionTo") + "";
                    tmpA[4] = rs.getString("transitionDescription");
                    tmpA[5] = rs.getString("EXPRESSION");
                    tmpA[6] = rs.getString("defaultActivity");
                    al.add(tmpA);
                }
                rs.close();
                rs = null;

                for (int a = 0; a < al.size(); a++) {
                    String[] tran = (String[]) al.get(a);
                    String tidd = getTableId();
                    String cmName = "" + tran[2];
                    if (cmName.indexOf("'") >= 0) {
                        cmName = " ";
                    }

                    sql2 = " insert into EZOFFICE.wf_proceedtransition (  wf_proceedtransition_id, transitionFrom, transitionName, transitionTo, transitionDescription, wf_proceedactivity_id, DOMAIN_ID, EXPRESSION,defaultActivity ) values (" + tidd + "," + tran[1] + ",'" + cmName + "'," + tran[3] + ",'" + tran[4] + "'," + up + ", " + d_id + ",'" + tran[5] + "'," + (tran[6] == null ? "0" : tran[6]) + ")";
                    stmt.execute(sql2);
                    sql2 = "select conditionField, compareValue, relation,conditionalExpression from EZOFFICE.wf_transitionrestriction  where wf_transition_id = " + tran[0];

                    ResultSet rs4 = stmt.executeQuery(sql2);
                    ArrayList al4 = new ArrayList();
                    while (rs4.next()) {
                        tmpA = new String[4];
                        tmpA[0] = rs4.getInt("conditionField") + "";
                        tmpA[1] = rs4.getString("compareValue");
                        tmpA[2] = rs4.getString("relation");
                        tmpA[3] = rs4.getString("conditionalExpression");
                        al4.add(tmpA);
                    }
                    rs4.close();
                    tmpA = null;
                    for (int b = 0; b < al4.size(); b++) {
                        String[] c = (String[]) al4.get(b);

                        String trid = getTableId();

                        sql2 = " insert into EZOFFICE.wf_proceedtr ( wf_proceedtr_id, conditionField, compareValue, relation,  wf_proceedtransition_id, DOMAIN_ID,conditionalExpression  ) values (" + trid + "," + c[0] + ",'" + c[1] + "','" + c[2] + "'," + tidd + "," + d_id + ",'" + (c[3] == null ? "" : c[3].replaceAll("'", "''")) + "')";
                        stmt.execute(sql2);
                    }
                }
            }
            flag = "1";
            if (!databaseType.equals("mysql")) {
                conn.commit();
                conn.setAutoCommit(true);
            }

        } catch (Exception ex) {
            System.out.println("-----------------copyProce()------------------");
            ex.printStackTrace();
            System.out.println("----------------------------------------------");
            System.out.println("================error sql:" + sql);
            System.out.println("================error sql2:" + sql2);
            throw ex;
        } finally {
            try {
                if (!flag.equals("1")) {
                    if (conn != null) {
                        conn.rollback();
                    }
                }
            } catch (Exception ex1) {
            }
            end();
        }
        return flag;
    }

	/*
 * <p>Description: 实现工作流管理数据库访问等功能</p>
 *
 */
    /**
     * Builds the ActivityAction.do URL for a module, adding processId and tableId when they are
     * found.
     */
    public String getActivityURL(String moduleIdStr) throws Exception {
        PropertiesUtil properties=PropertiesUtil.getInstance();
        String rootPath=properties.getRootPath();
        String url=rootPath+"/ActivityAction.do?moduleId="+moduleIdStr;
        begin();
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        String str;
        try {
            str = "select wf_workflowprocess_id from EZOFFICE.wf_workflowprocess p, ezoffice.wf_package pack where p.wf_package_id = pack.wf_package_id and pack.wf_module_id = ?";
            pstmt = prepare(str, new String[] {moduleIdStr});
            rs = pstmt.executeQuery();
            // Only the first row is used. When no process or form row exists, its parameter is
            // left out of the URL.
            if(rs.next()){
                url=url+"&processId="+rs.getString("wf_workflowprocess_id");
            }
            // The first statement is closed here because pstmt is reassigned next. The finally
            // block closes only the second one.
            rs.close();
            pstmt.close();
            str = "select wf_immoForm_id from EZOFFICE.wf_immobilityForm where wf_module_id = ?";
            pstmt = prepare(str, new String[] {moduleIdStr});
            rs = pstmt.executeQuery();
            if(rs.next()){
                url=url+"&tableId="+rs.getString("wf_immoForm_id");
            }
            rs.close();
        }
        catch (Exception e) {
            System.out.println("--------------getActivityURL()----------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        }
        finally {
            if (pstmt != null) {
                pstmt.close();
            }
            end();
        }
        return url;
    }
    /**
     * Returns the first leader id of the employee.
     */
    public String getLeader(String userId) throws Exception {
        begin();
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        String leaderStr="";
        String str="";
        try {
            str = "select empleaderid from EZOFFICE.org_employee where emp_id = ?";
            pstmt = stmt.getConnection().prepareStatement(str);
            pstmt.setString(1, userId);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                leaderStr=rs.getString(1);
            }
            // a leader list is stored as "$id$$id$"; keep only the first id
            if (leaderStr!=null&&!leaderStr.equals("")&&leaderStr.startsWith("$")){
				// Worked example: "$12$$34$" becomes ",12,,34," and then ",12,34,". The substring
				// gives "12,34" and the split keeps "12". A single "$12$" gives "12".
				leaderStr=leaderStr.replaceAll("\\$",",").replaceAll(",,",",");
				leaderStr=leaderStr.substring(1,leaderStr.length()-1);
				String leaderStr_Arr[]=leaderStr.split(",");
				leaderStr=leaderStr_Arr[0];
			}
            rs.close();
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
            end();
        }

        // Returns "" when the employee row is missing. Returns the column value unchanged, null
        // included, when it does not start with "$".
        return leaderStr;
    }
    /**
     * Returns the press timing of the first press condition of the activity that the record's
     * field value satisfies.
     */
    public String[] getPress(String activityId, String tableId, String trecordId, String moduleId) throws Exception {
        // The module is read before begin(). A non-numeric moduleId throws NumberFormatException
        // before any query runs.
        ModuleVO vo = getModule(new Integer(moduleId));

        begin();
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        String sql = "";
        // Slot 0 holds pressMotionTime and slot 1 holds motionTime of the matching condition. Both
        // stay "-1" when there are no conditions or none matches.
        String[] pressMotion = new String[]{"-1","-1"};

        try {
            sql = " select conditionField, pressRelation, compareValue, pressMotionTime, motionTime from EZOFFICE.wf_press where wf_activity_id = ?";
            pstmt = prepare(sql, new String[] {activityId});
            rs = pstmt.executeQuery();
            ArrayList arrayList = new ArrayList();
            while (rs.next()) {
                Object[] obj = new Object[5];
                // getInt yields 0 for SQL NULL, so a missing number is stored as "0".
                obj[0] = rs.getInt("conditionField") + "";
                obj[1] = rs.getString("pressRelation");
                obj[2] = rs.getString("compareValue");
                obj[3] = rs.getInt("pressMotionTime") + "";
                obj[4] = rs.getInt("motionTime") + "";
                arrayList.add(obj);
            }
            rs.close();
            // Closed here because pstmt is reassigned in the loop, and the finally block closes
            // only the last statement.
            pstmt.close();

            Object[] obj = null;
            String fieldName = "", value = "", tableName = "";
            int formType = vo.getFormType();
            // Conditions are tried in the order the database returns them. The break below stops
            // at the first match.
            for (int i = 0; i < arrayList.size(); i++) {
                obj = (Object[]) arrayList.get(i);
                // Form type 0 reads the value through the immobility form tables. Any other type
                // goes through ttable/tfield, or through tpage/tarea when moduleId is "1".
                if (formType == 0) {
                    String primaryKey = "";
                    sql = "select immoForm_realName, immoForm_primaryKey from EZOFFICE.wf_immobilityForm where wf_module_id = ?";
                    pstmt = prepare(sql, new String[] {moduleId});
                    rs = pstmt.executeQuery();
                    // When a lookup finds no row, tableName, fieldName and value keep the value
                    // from the previous condition, or "" on the first.
                    if (rs.next()) {
                        tableName = rs.getString("immoForm_realName");
                        primaryKey = rs.getString("immoForm_primaryKey");
                    }
                    rs.close();
                    pstmt.close();

                    sql = "select immoField_realName from EZOFFICE.wf_immobility where wf_immoForm_id = ? and wf_immoField_id = ?";
                    pstmt = prepare(sql, new String[] {tableId, obj[0].toString()});
                    rs = pstmt.executeQuery();
                    if (rs.next()) {
                        fieldName = rs.getString("immoField_realName");
                    }
                    rs.close();
                    pstmt.close();

                    // Table, key and field names cannot be bound as parameters, so they go into
                    // the SQL text. Only the record id is bound.
                    sql = "select " + fieldName + " from EZOFFICE." + tableName + " where " + primaryKey + " = ?";
                    pstmt = prepare(sql, new String[] {trecordId});
                    rs = pstmt.executeQuery();
                    if (rs.next()) {
                        value = rs.getString(1);
                    }
                    rs.close();
                    pstmt.close();
                } else {
                    if (moduleId.equals("1")) {
                        sql = "select c.area_table as table_name from tpage b,tarea c where b.page_id = ? and b.page_id=c.page_id";
                    } else {
                        sql = "select table_name from EZOFFICE.ttable where table_id = ?";
                    }
                    pstmt = prepare(sql, new String[] {tableId});
                    rs = pstmt.executeQuery();
                    if (rs.next()) {
                        tableName = rs.getString("table_name");
                    }
                    rs.close();
                    pstmt.close();

                    sql = "select field_name from EZOFFICE.tfield where field_id = ?";
                    pstmt = prepare(sql, new String[] {obj[0].toString()});
                    rs = pstmt.executeQuery();
                    if (rs.next()) {
                        fieldName = rs.getString("field_name");
                    }
                    rs.close();
                    pstmt.close();
                    sql = " select " + fieldName + " from EZOFFICE." + tableName + " where " + tableName + "_id = ?";
                    pstmt = prepare(sql, new String[] {trecordId});
                    rs = pstmt.executeQuery();
                    if (rs.next()) {
                        value = rs.getString(1);
                    }
                    rs.close();
                    pstmt.close();
                }
                // the first matching condition decides; non-numeric values are skipped
                if (obj[1].toString().equals("<")) {
                    try {
                    	if (Integer.parseInt(value) < Integer.parseInt(obj[2].toString())) {
                            pressMotion[0] = obj[3].toString();
                            pressMotion[1] = obj[4].toString();
                            break;
                        }
                    } catch(Exception ex) {
                    }
                } else if (obj[1].toString().equals("<=")) {
                    try {
                    	if (Integer.parseInt(value) <= Integer.parseInt(obj[2].toString())) {
                            pressMotion[0] = obj[3].toString();
                            pressMotion[1] = obj[4].toString();
                            break;
                        }
                    } catch(Exception ex) {
                    }
                } else if (obj[1].toString().equals("<>")) {
                    try {
                    	if (Integer.parseInt(value) != Integer.parseInt(obj[2].toString())) {
                            pressMotion[0] = obj[3].toString();
                            pressMotion[1] = obj[4].toString();
                            break;
                        }
                    } catch(Exception ex) {
                    }
                } else if (obj[1].toString().equals("=")) {
                    if (value.equals(obj[2].toString())) {
                        pressMotion[0] = obj[3].toString();
                        pressMotion[1] = obj[4].toString();
                        break;
                    }
                } else if (obj[1].toString().equals(">")) {
                    try {
                    	if (Integer.parseInt(value) > Integer.parseInt(obj[2].toString())) {
                            pressMotion[0] = obj[3].toString();
                            pressMotion[1] = obj[4].toString();
                            break;
                        }
                    } catch(Exception ex) {
                    }
                } else if (obj[1].toString().equals(">=")) {
                    try {
                    	if (Integer.parseInt(value) >= Integer.parseInt(obj[2].toString())) {
                            pressMotion[0] = obj[3].toString();
                            pressMotion[1] = obj[4].toString();
                            break;
                        }
                    } catch(Exception ex) {
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("------------------getPress()------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
            end();
        }

        return pressMotion;
    }
    /**
     * Lists the activities reachable from activityId in this record's process run, each with its
     * default activity.
     */
    public List getAllNextActivity(String tableId, String recordId, String activityId) throws Exception {
        begin();
        // This connection is taken straight from dataSource, apart from the one behind stmt. It is
        // closed in the finally block after end().
        Connection con =dataSource.getConnection();
        // second statement for the lookup done while the main result set is open
        PreparedStatement statement = con.prepareStatement("select b.defaultactivity from wf_proceedActivity a, EZOFFICE.wf_proceedtransition b where a.wf_proceedActivity_id = b.wf_proceedActivity_id and a.ttable_id=? and a.trecord_id=? and b.transitionFrom=? and b.transitionto=b.defaultactivity");
        PreparedStatement pstmt = null;
        ArrayList list = new ArrayList();
        ResultSet rs = null;
        String sql = "";
        try {
            // These parameters are bound once, and the same statement is re-run for every activity
            // row below. Every ActivityVO in one call therefore gets the same default activity.
            statement.setString(1, tableId);
            statement.setString(2, recordId);
            statement.setString(3, activityId);
            sql = "select transitionTo from EZOFFICE.wf_proceedActivity a, EZOFFICE.wf_proceedtransition b where a.wf_proceedActivity_id = b.wf_proceedActivity_id and a.ttable_id=? and a.trecord_id=? and b.transitionFrom=?";
            logger.debug("getAllNextActivity  sql:"+ sql);
            pstmt = prepare(sql, new String[] {tableId, recordId, activityId});
            rs = pstmt.executeQuery();
            String transitionTo="";
            while (rs.next()) {
                // Collects every target as a comma list. Rows 12 and 15 give "12,15," and the
                // trailing comma is cut below.
                transitionTo=transitionTo+rs.getString("transitionTo")+",";
            }
            if (transitionTo.endsWith(",")) {
                transitionTo = transitionTo.substring(0, transitionTo.length() - 1);
            }
            rs.close();
            pstmt.close();
            logger.debug("getAllNextActivity  transitionTo:"+ transitionTo);
            // The second query runs only when at least one transition was found, because "in ()"
            // is not valid SQL.
            if (!(transitionTo == null || "".equals(transitionTo))) {
                // The id list is spliced into the SQL text as-is. It holds the transitionTo values
                // read just above, for example "12,15".
                sql = "select wf_activity_id,activityName,activityBeginEnd,ALLOWSTANDFOR,ALLOWCANCEL,PRESSTYPE,DEADLINETIME,PRESSMOTIONTIME,ALLOWTRANSITION,allowSmsRemind,activityclass,pressDealType,pressMotionTimeType from EZOFFICE.wf_proceedActivity Where wf_activity_id in (" + transitionTo + ") and ttable_id=? and trecord_id=?";
                logger.debug("getAllNextActivity  sql:"+ sql);
                pstmt = prepare(sql, new String[] {tableId, recordId});
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    ActivityVO vo = new ActivityVO();
                    vo.setId(Long.parseLong(rs.getString("wf_activity_id")));
                    vo.setName(rs.getString("activityName"));
                    vo.setBeginEnd(rs.getInt("activityBeginEnd"));
                    vo.setAllowStandFor(rs.getInt("ALLOWSTANDFOR"));
                    vo.setAllowcancel(rs.getInt("ALLOWCANCEL"));
                    vo.setPressType(rs.getInt("PRESSTYPE"));
                    vo.setDeadlineTime(rs.getInt("DEADLINETIME"));
                    vo.setPressMotionTime(rs.getInt("PRESSMOTIONTIME"));
                    vo.setAllowTransition(rs.getInt("ALLOWTRANSITION"));
                    vo.setAllowSmsRemind(rs.getString("allowSmsRemind"));
                    vo.setActivityClass(rs.getInt("activityclass"));
                    vo.setPressDealType(rs.getString("pressDealType"));
                    vo.setPressMotionTimeType(rs.getInt("pressMotionTimeType"));
                    ResultSet rs_ = statement.executeQuery();
                    if(rs_.next()){
                        vo.setDefaultActivity(rs_.getString("defaultactivity"));
                    }else{
                        // "0" marks that no transition from this activity has its target equal to
                        // its default activity.
                        vo.setDefaultActivity("0");
                    }
                    rs_.close();
                    list.add(vo);
                }
                rs.close();
            }
        } catch (Exception e) {
            System.out.println("-------------getAllNextActivity()-------------");
            logger.error(" error  getAllNextActivity:",e);
            logger.error(" error  sql:"+sql);
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
            end();
            statement.close();
            con.close();
        }
        return list;
    }
    public String getImmoPO(String immoFieldId) throws Exception {
        begin();
        ResultSet rs=null;
        PreparedStatement pstmt=null;
        String sql="";
        String poField="";
        try{
            sql="select immoField_poField from EZOFFICE.wf_immobilityField where wf_immofield_id = ?";
            pstmt=prepare(sql, new String[] {immoFieldId});
            rs=pstmt.executeQuery();
            if (rs.next()){
                // Stays "" when the field id has no row. Can be null when the column is null.
                poField=rs.getString(1);
            }
            rs.close();
        }
        catch (Exception e) {
            // Unlike the other lookups, a failure here is printed and "" is returned instead of
            // rethrowing.
            System.out.println("----------------getImmoPO()-------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            return poField;
        }
        finally {
            if (pstmt != null) {
                pstmt.close();
            }
            end();
        }
        return poField;
    }
    /**
     * Read/write control fields of an activity definition. The record is not part of this query.
     */
    public List getRWList(String activityId, String tableId, String recordId, String moduleId) throws Exception {
        begin();
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        List list = new ArrayList();
        try {
            // Module "1" resolves control fields through tfield. Any other module uses the
            // immobility field table. moduleId must not be null.
            if (moduleId.equals("1")) {
                pstmt = prepare("select controlType, field_name from  EZOFFICE.WF_READWRITECONTROL a, EZOFFICE.tfield b,EZOFFICE.wf_activity c  where c.wf_activity_id = a.wf_activity_id  and a.controlfield = b.field_id  and c.wf_activity_id = ?", new String[] {activityId});
            } else {
            	pstmt = prepare("select controlType, immoField_poField from  EZOFFICE.WF_READWRITECONTROL a, EZOFFICE.wf_immobilityField b, EZOFFICE.wf_activity c  where c.wf_activity_id = a.wf_activity_id  and a.controlfield = b.wf_immoField_id  and c.wf_activity_id = ?", new String[] {activityId});
            }
            rs = pstmt.executeQuery();
            String tempArr[] = {"", ""};
            while (rs.next()) {
            	// A fresh array per row, so the list entries never share one array.
            	tempArr = new String[] {"", ""};
                tempArr[0] = rs.getString(1);
                tempArr[1] = rs.getString(2);
                // Each entry is {controlType, field name}.
                list.add(tempArr);
            }
            rs.close();
        } catch (Exception e) {
            System.out.println("-----------------getRWList()------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
            end();
        }
        return list;
    }
    /**
     * Protect control fields of the activity as run for one table record.
     */
    public List getProtectList(String activityId, String tableId, String recordId, String moduleId) throws Exception {
        begin();
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        List list = new ArrayList();
        try {
            if (moduleId.equals("1")) {
                pstmt = prepare("select controlType, field_name, field_desname from  EZOFFICE.WF_PROCEEDPROTECTCONTROL a, EZOFFICE.tfield b,EZOFFICE.wf_proceedactivity c  where c.wf_proceedactivity_id = a.wf_proceedactivity_id  and a.controlfield = b.field_id  and c.wf_activity_id = ? and c.ttable_id = ? and c.trecord_id = ?", new String[] {activityId, tableId, recordId});
            } else {
            	pstmt = prepare("select controlType, immoField_poField, immofield_displayname from  EZOFFICE.WF_PROCEEDPROTECTCONTROL a, EZOFFICE.wf_immobilityField b, EZOFFICE.wf_proceedactivity c  where c.wf_proceedactivity_id = a.wf_proceedactivity_id  and a.controlfield = b.wf_immoField_id  and c.wf_activity_id = ? and c.ttable_id = ? and c.trecord_id = ?", new String[] {activityId, tableId, recordId});
            }
            rs = pstmt.executeQuery();
            String tempArr[] = {"", "", ""};
            while (rs.next()) {
            	tempArr = new String[] {"", "", ""};
                tempArr[0] = rs.getString(1);
                tempArr[1] = rs.getString(2);
                tempArr[2] = rs.getString(3);
                // Each entry is {controlType, field name, display name}.
                list.add(tempArr);
            }
            rs.close();
        } catch (Exception e) {
            System.out.println("-----------------getRWList()------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
            end();
        }
        return list;
    }
    /**
     * Hide control fields of the activity as run for one table record, in the same entry layout as
     * getProtectList.
     */
    public List getHideList(String activityId, String tableId, String recordId, String moduleId) throws Exception {
        begin();
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        List list = new ArrayList();
        try {
            if (moduleId.equals("1")) {
                pstmt = prepare(" select controlType, field_name, field_desname from  EZOFFICE.WF_PROCEEDHIDECONTROL a, EZOFFICE.tfield b,EZOFFICE.wf_proceedactivity c  where c.wf_proceedactivity_id = a.wf_proceedactivity_id  and a.controlfield = b.field_id  and c.wf_activity_id = ? and c.ttable_id = ? and c.trecord_id = ?", new String[] {activityId, tableId, recordId});
            } else {
            	pstmt = prepare(" select controlType, immoField_poField, immofield_displayname from  EZOFFICE.WF_PROCEEDHIDECONTROL a, EZOFFICE.wf_immobilityField b, EZOFFICE.wf_proceedactivity c  where c.wf_proceedactivity_id = a.wf_proceedactivity_id  and a.controlfield = b.wf_immoField_id  and c.wf_activity_id = ? and c.ttable_id = ? and c.trecord_id = ?", new String[] {activityId, tableId, recordId});
            }
            rs = pstmt.executeQuery();
            String tempArr[] = {"", "", ""};
            while (rs.next()) {
            	tempArr = new String[] {"", "", ""};
                tempArr[0] = rs.getString(1);
                tempArr[1] = rs.getString(2);
                tempArr[2] = rs.getString(3);
                list.add(tempArr);
            }
            rs.close();
        } catch (Exception e) {
            System.out.println("-----------------getRWList()------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
            end();
        }
        return list;
    }
    /**
     * Returns the activity comment field and the pass-round comment field joined by "$".
     */
    public String getCommField(String tableId, String recordId, String activityId) throws Exception {
        begin();

        ResultSet rs = null;
        PreparedStatement pstmt = null;
        String commField = "";
        try {
            pstmt = prepare("select actiCommField, passRoundCommField from EZOFFICE.wf_proceedActivity where ttable_id = ? and trecord_id = ? and wf_activity_id = ?", new String[] {tableId, recordId, activityId});
            rs = pstmt.executeQuery();
            if (rs.next()) {
                // String concatenation turns a null column into "null". Columns f1 and null give
                // "f1$null". The result is "" when no row exists.
                commField = rs.getString(1) + "$" + rs.getString(2);
            }
            rs.close();
        } catch (Exception e) {
            System.out.println("---------------getCommField()-----------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
            end();
        }

        return commField;
    }
    /**
     * Gathers the comment fields of every activity of one process run for a record.
     */
    public String getAllCommField(String processId, String tableId, String recordId) throws Exception {
        begin();

        ResultSet rs = null;
        PreparedStatement pstmt = null;
        StringBuffer commField = new StringBuffer();
        try {
            pstmt = prepare("select actiCommField, passRoundCommField from EZOFFICE.wf_proceedActivity where ttable_id = ? and trecord_id = ? and wf_workFlowprocess_id = ?", new String[] {tableId, recordId, processId});
            rs = pstmt.executeQuery();
            String acti = "", pass = "";
            while (rs.next()) {
                acti = rs.getString(1);
                pass = rs.getString(2);
                // Each non-empty field is wrapped in "$". Rows (a,b) and (c,"") give "$a$$b$$c$".
                if (acti != null && !acti.equals(""))
                    commField.append("$" + acti + "$");
                if (pass != null && !pass.equals(""))
                    commField.append("$" + pass + "$");
            }
            rs.close();
        } catch (Exception e) {
            System.out.println("--------------getAllCommField()---------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
            end();
        }

        return commField.toString();
    }
    /**
     * Comments recorded for the activity whose comment field is commField, on one table record.
     */
    public List getActiviyCommList(String tableId, String recordId, String commField) throws Exception {
        begin();

        ResultSet rs = null;
        PreparedStatement pstmt = null;
        String activityId = "";
        String sql = "";
        List commList = new ArrayList();
        try {
            pstmt = stmt.getConnection().prepareStatement("select wf_activity_id from EZOFFICE.wf_proceedActivity where actiCommField = ? and ttable_id = ? and trecord_id = ?");
            pstmt.setString(1, commField);
            pstmt.setString(2, tableId);
            pstmt.setString(3, recordId);
            rs = pstmt.executeQuery();
            // Only the first activity whose comment field matches is used.
            if(rs.next()){
                activityId = rs.getString(1);
            }
            rs.close();
            // Closed before pstmt is reused for the comment query.
            pstmt.close();
            // Without a matching activity, the method returns an empty list.
            if(activityId != null && !activityId.equals("")){
                sql = " Select activity_id,activityname,empname,dealwithemployeecomment, dealwithtime,curstepcount  From EZOFFICE.wf_dealwith,EZOFFICE.wf_dealwithcomment,EZOFFICE.org_employee Where " +
                " wf_dealwith.wf_dealwith_id = wf_dealwithcomment.wf_dealwith_id And " +
                " emp_id = dealwithemployee_id and  databasetable_id = ? and databaserecord_id = ? and activity_id = ? Order By wf_dealwith.wf_dealwith_id,dealwithtime";
                pstmt = prepare(sql, new String[] {tableId, recordId, activityId});
                rs = pstmt.executeQuery();
                while(rs.next()){
                    String[] str = {"","","","","",""};
                    // A null activity_id becomes "0".
                    str[0] = rs.getInt("activity_id")+"";
                    str[1] = rs.getString("activityname");
                    str[2] = rs.getString("empname");
                    str[3] = rs.getString("dealwithemployeecomment");
                    str[4] = rs.getString("dealwithtime");
                    str[5] = rs.getString("curstepcount");
                    // Each entry is {activity id, activity name, employee name, comment, time,
                    // step count}.
                    commList.add(str);
                }
                rs.close();
            }
        } catch (Exception e) {
            System.out.println("--------------getAllCommField()---------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
            end();
        }
        return commList;
    }
    /**
     * 带时间的插入wf_dealwith表
     * @param databaseTableId String
     * @param databaseRecordId String
     * @param activityName String
     * @param activityId String
     * @param dealwithEmployeeId String
     * @param dealwithComment String
     * @param nextActivityName String
     * @param nextActivityId String
     * @param curStepCount String
     * @throws Exception
     */
    public void insertDealwithWithDate( String databaseTableId, String databaseRecordId
        , String activityName, String activityId, String dealwithEmployeeId
        , String dealwithComment, String nextActivityName, String nextActivityId, String curStepCount, String dealwithTime, String commentField, String commentType, String standForUserId) throws Exception{
        begin();
        try{
            //如果当前已经有当前人的当前步骤的记录了，那么就不插入新的，直接通过workid活动id和步骤id更新
            ResultSet existRec = stmt.executeQuery(" select wf_dealwith_id"
                + " from EZOFFICE.wf_dealwith where "
                + " databasetable_id = " + databaseTableId
                + " and " + " databaserecord_id = " + databaseRecordId
                + " and " + " activity_id = " + activityId
                + " and curStepCount = " + curStepCount);
            String wf_dealwith_id = "";
            if (existRec.next()){
                wf_dealwith_id = existRec.getString(1);
            }
            existRec.close();
            if (wf_dealwith_id.equals("")){
                wf_dealwith_id = getTableId();
                int curActivityStatus = 0;

                if (nextActivityId.equals("-1")){   //节点结束
                    curActivityStatus = 1;
                }
                if (nextActivityId.equals("-2")){
                    curActivityStatus = -2;
                }

                stmt.execute( " insert into EZOFFICE.wf_dealwith ("
                    + " wf_dealwith_id, databasetable_id, databaserecord_id"
                    + ", activityname, activity_id, nextActivityName, nextActivityId"
                    + ", curActivityStatus, curStepCount "
                    + " ) values ("
                    + wf_dealwith_id + "," + databaseTableId + "," + databaseRecordId
                    + ",'" + activityName + "'," + activityId
                    + ",'" + nextActivityName + "'," + nextActivityId
                    + "," + curActivityStatus + "," + curStepCount
                    + ")" );
            }else{
                if(!nextActivityId.equals("0")){
                    stmt.execute( " update EZOFFICE.wf_dealwith set "
                        + "nextActivityId = " + nextActivityId + ","
                        + " nextActivityName = '" + nextActivityName + "'"
                        + " where wf_dealwith_id = " + wf_dealwith_id );
                }
            }

            String sql = "";
            String dataBaseType = SystemCommon.getDatabaseType();
            if(commentType.equals("0")){
                String commentId = getTableId();
                if(dataBaseType.indexOf("mysql")>=0){
                    sql = "insert into EZOFFICE.wf_dealwithcomment"
                    + " ( wf_dealwithcomment_id, dealwithemployee_id, dealwithemployeecomment"
                    + ", dealwithtime, wf_dealwith_id, standForUserId, standForUserName,commentField ) values ("
                    + commentId + ", " + dealwithEmployeeId + ", '" + dealwithComment
                    + "', '" + dealwithTime + "', " + wf_dealwith_id + ", 0, '','"+commentField+"')";
                }else{
                    sql = "insert into EZOFFICE.wf_dealwithcomment"
                    + " ( wf_dealwithcomment_id, dealwithemployee_id, dealwithemployeecomment"
                    + ", dealwithtime, wf_dealwith_id, standForUserId, standForUserName,commentField ) values ("
                    + commentId + ", " + dealwithEmployeeId + ", '" + dealwithComment
                    + "', EZOFFICE.FN_STRTODATE('" + dealwithTime + "',''), " + wf_dealwith_id + ", 0, '','"+commentField+"')";
                }
                stmt.execute(sql);
            }else{
                String commentId = getTableId();
                if(dataBaseType.indexOf("mysql")>=0){
                    sql = "insert into EZOFFICE.wf_dealwithcomment"
                    + " ( wf_dealwithcomment_id, dealwithemployee_id, dealwithemployeecomment"
                    + ", dealwithtime, wf_dealwith_id, standForUserId, standForUserName,commentField ) values ("
                    + commentId + ", " + standForUserId + ", '" + dealwithComment
                    + "', '" + dealwithTime + "', " + wf_dealwith_id + ", "+dealwithEmployeeId+", (select empname from EZOFFICE.org_employee where emp_id = "+dealwithEmployeeId+"),'"+commentField+"')";
                }else{
                    sql = "insert into EZOFFICE.wf_dealwithcomment"
                    + " ( wf_dealwithcomment_id, dealwithemployee_id, dealwithemployeecomment"
                    + ", dealwithtime, wf_dealwith_id, standForUserId, standForUserName,commentField ) values ("
                    + commentId + ", " + standForUserId + ", '" + dealwithComment
                    + "', EZOFFICE.FN_STRTODATE('" + dealwithTime + "',''), " + wf_dealwith_id + ", "+dealwithEmployeeId+", (select empname from EZOFFICE.org_employee where emp_id = "+dealwithEmployeeId+"),'"+commentField+"')";
                }
                stmt.execute(sql);
            }
        }catch(Exception e){
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        }finally{
            end();
        }
    }
    /**
     * 设置督办的WF_Work表记录
     * @param vo WorkVO
     * @return Long
     * @throws Exception
     */
    public Long setSurveillance(WorkVO vo) throws Exception{
        begin();
        String sql = "";
        String workId = "0";
        try {
            workId = getTableId();
            String creatorCancelLink = vo.getCreatorCancelLink().replaceAll("workIdValue", workId);
            if (creatorCancelLink.indexOf("'") >= 0)
                creatorCancelLink = creatorCancelLink.replace('\'', '"');  //creatorCancelLink里有'的，改用"
            String workTitle = "您的" + vo.getRemindValue() + vo.getFileType() + "正在办理中！";
            if (vo.getDocTitle() != null && !vo.getDocTitle().equals(""))
                workTitle = vo.getDocTitle(); //有DocTitle时用作标题
            if(workTitle.length()>100)
                workTitle = workTitle.substring(0,99);//标题长度大于100时，只取前99个字符
            Date now = new Date();
            //年-月-日 时:分:秒
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar curCalendar = Calendar.getInstance();  //当前日期
            String curTime = format.format(curCalendar.getTime());  //创建时间
            String isSubProcWork = "0";
            String pareProcActiId = "0";
            String pareStepCount = "0";
            String pareTableId = "0";
            String pareRecordId = "0";
            String pareProcNextActiId = "0";
            if(vo.getIsSubProcWork() !=null)
                isSubProcWork = vo.getIsSubProcWork();
            if(vo.getPareProcActiId() !=null)
                pareProcActiId = vo.getPareProcActiId();
            if(vo.getPareStepCount() !=null)
                pareStepCount = vo.getPareStepCount();
            if(vo.getPareTableId() !=null)
                pareTableId = vo.getPareTableId();
            if(vo.getPareRecordId() !=null)
                pareRecordId = vo.getPareRecordId();
            if(vo.getPareProcNextActiId() !=null)
                pareProcNextActiId = vo.getPareProcNextActiId();
            String dataBaseType = SystemCommon.getDatabaseType();//取当前使用的数据库类型
            if(dataBaseType.indexOf("mysql")>=0){
                 sql = "insert into EZOFFICE.wf_work ("
                                + "wf_work_id, wf_curemployee_id, workstatus, workfiletype, workcurstep, worktitle"
                                + ", workleftlinkfile, workmainlinkfile, worklistcontrol, workactivity, worksubmitperson"
                                + ", worksubmittime, wf_submitemployee_id, workreadmarker, workprocess_id"
                                + ", worktable_id, workrecord_id, workdeadline, workpresstime, workcreatedate, workType"
                                + ", workstartflag, workAllowCancel, workStepCount, creatorCancelLink"
                                + ",isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId"
                                + ",pareProcNextActiId,submitOrg,DOMAIN_ID,isForkTask,forkStepCount,forkId"
                                + ",fromforkActivityId,toJoinActivityId"
                                + ")"
                                + " values ("
                                + workId + "," + vo.getSubmitEmployeeId() + ", 1, '" + vo.getFileType()
                                + "','" + vo.getCurStep() + "', '" + workTitle
                                + "', '', '" + vo.getSelfMainLinkFile() + "', 1, " + vo.getActivity()
                                + ", '" + vo.getSubmitPerson() + "', '" + curTime + "', "
                                + vo.getSubmitEmployeeId() + ", 0, " + vo.getProcessId() + "," + vo.getTableId()
                                + "," + vo.getRecordId() + "," + vo.getDeadLine() + ", "
                                + vo.getPressTime() + ", '" + curTime + "', " + vo.getWorkType()
                                + ",1," + vo.getAllowCancel()+",0, '" + creatorCancelLink + "',"+isSubProcWork+","+pareProcActiId+","+pareStepCount
                                + ","+pareTableId+","+pareRecordId+","+pareProcNextActiId+",'"+vo.getSubmitOrg()+"', "+vo.getDomainId()
                                + ",0,0,0,0,0)";
            }else if(dataBaseType.indexOf("mssqlserver")>=0){
                 sql = "insert into EZOFFICE.wf_work ("
                                    + "wf_work_id, wf_curemployee_id, workstatus, workfiletype, workcurstep, worktitle"
                                    + ", workleftlinkfile, workmainlinkfile, worklistcontrol, workactivity, worksubmitperson"
                                    + ", worksubmittime, wf_submitemployee_id, workreadmarker, workprocess_id"
                                    + ", worktable_id, workrecord_id, workdeadline, workpresstime, workcreatedate, workType"
                                    + ", workstartflag, workAllowCancel, workStepCount, creatorCancelLink"
                                    + ",isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId"
                                    + ",pareProcNextActiId,submitOrg,DOMAIN_ID,isForkTask,forkStepCount,forkId"
                                    + ",fromforkActivityId,toJoinActivityId"
                                    + ")"
                                    + " values ("
                                    + workId + "," + vo.getSubmitEmployeeId() + ", 1, N'" + vo.getFileType()
                                    + "',N'" + vo.getCurStep() + "', N'" + workTitle
                                    + "', '', N'" + vo.getSelfMainLinkFile() +  "' , 1, " + vo.getActivity()
                                    + ",N'" + vo.getSubmitPerson() + "',EZOFFICE.FN_STRTODATE('" + curTime + "',''), "
                                    + vo.getSubmitEmployeeId() + ", 0, " + vo.getProcessId() + "," + vo.getTableId()
                                    + "," + vo.getRecordId() + "," + vo.getDeadLine() + ", "
                                    + vo.getPressTime() + ",EZOFFICE.FN_STRTODATE('" + curTime + "','')," + vo.getWorkType()
                                    + ",1," + vo.getAllowCancel()+",0, N'" + creatorCancelLink + "',"+isSubProcWork+","+pareProcActiId+","+pareStepCount
                                    + ","+pareTableId+","+pareRecordId+","+pareProcNextActiId+",N'"+vo.getSubmitOrg()+"', "+vo.getDomainId()
                                    + ",0,0,0,0,0)";
            }else{
                 sql = "insert into EZOFFICE.wf_work ("
                                    + "wf_work_id, wf_curemployee_id, workstatus, workfiletype, workcurstep, worktitle"
                                    + ", workleftlinkfile, workmainlinkfile, worklistcontrol, workactivity, worksubmitperson"
                                    + ", worksubmittime, wf_submitemployee_id, workreadmarker, workprocess_id"
                                    + ", worktable_id, workrecord_id, workdeadline, workpresstime, workcreatedate, workType"
                                    + ", workstartflag, workAllowCancel, workStepCount, creatorCancelLink"
                                    + ",isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId"
                                    + ",pareProcNextActiId,submitOrg,DOMAIN_ID,isForkTask,forkStepCount,forkId"
                                    + ",fromforkActivityId,toJoinActivityId"
                                    + ")"
                                    + " values ("
                                    + workId + "," + vo.getSubmitEmployeeId() + ", 1, '" + vo.getFileType()
                                    + "','" + vo.getCurStep() + "', '" + workTitle
                                    + "', '', '" + vo.getSelfMainLinkFile() + "', 1, " + vo.getActivity()
                                    + ", '" + vo.getSubmitPerson() + "', EZOFFICE.FN_STRTODATE('" + curTime + "',''), "
                                    + vo.getSubmitEmployeeId() + ", 0, " + vo.getProcessId() + "," + vo.getTableId()
                                    + "," + vo.getRecordId() + "," + vo.getDeadLine() + ", "
                                    + vo.getPressTime() + ", EZOFFICE.FN_STRTODATE('" + curTime + "',''), " + vo.getWorkType()
                                    + ",1," + vo.getAllowCancel()+",0, '" + creatorCancelLink + "',"+isSubProcWork+","+pareProcActiId+","+pareStepCount
                                    + ","+pareTableId+","+pareRecordId+","+pareProcNextActiId+",'"+vo.getSubmitOrg()+"', "+vo.getDomainId()
                                    + ",0,0,0,0,0)";
            }

            stmt.execute(sql);
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            System.out.println(sql);
            e.printStackTrace();//output stack information
            System.out.println("----------------------------------------------");
            throw e;
        }finally{
            end();
        }

        return new Long(workId);
    }
    /**
    *办公词典信息，过滤掉重复的
     * @throws Exception
    */
    public List getOffiDict(String employeeId, String domainId) throws Exception{
        begin();
        List oadictionlist = new ArrayList();
        try
        {
         ResultSet rs = stmt.executeQuery("select distinct dictionContent,diction_id_string from EZOFFICE.OA_OfficalDiction where (emp_id = "
                + employeeId + " or DictionIsShare = 1) and domain_id="+domainId+"  order by diction_id_string ");
         while (rs.next()){
           oadictionlist.add(rs.getString(1));
         }
         rs.close();
        }catch(Exception e){
            System.out.println("----------------------------------------------");
            e.printStackTrace();//output stack information
            System.out.println("----------------------------------------------");
            throw e;
        }finally{
            end();
        }
        return  oadictionlist;
    }
    /**
     * 根据参数的标准办理人id，得到他的姓名，把信息加入list返回。
     * @param standForUserIds String[]
     * @return List
     * @throws Exception
     */
    public List getStandForUser(String[] standForUserIds) throws Exception{
        begin();
        List list = new ArrayList();
        try {
            ResultSet rs = null;
            String[] standForUser = null;
            StringBuffer buf = new StringBuffer();
            for(int i=0; i<standForUserIds.length; i++){
                if( buf.indexOf( standForUserIds[i] + "," ) < 0 ){
                    buf.append( standForUserIds[i] + "," );
                    standForUser = new String[]{"", "", "", ""};
                    standForUser[0] = standForUserIds[i];
                    rs = stmt.executeQuery("select empName from EZOFFICE.org_employee where emp_id = " + standForUserIds[i]);
                    if (rs.next()){
                        standForUser[1] = rs.getString(1);
                    }
                    rs.close();

                    //根据标准办理人id到oa_workproxy取是不是有代理人，有设置代理人，再把代理人id，姓名加入list
                    Calendar curCalendar = Calendar.getInstance();  //当前日期
                    String sqlWProxyStr = "";
                    String dataBaseType = SystemCommon.getDatabaseType();//取当前使用的数据库类型
                    if(dataBaseType.indexOf("mysql")>=0){
                        sqlWProxyStr = "select proxyEmpId, proxyEmpName from EZOFFICE.oa_workproxy where emp_id = " + standForUserIds[i] + " and "
                        + "proxyState = 1 and '" + curCalendar.get(Calendar.YEAR) + "/" + (curCalendar.get(Calendar.MONTH) + 1)
                        + "/" + curCalendar.get(Calendar.DAY_OF_MONTH) + "' between beginTime and endTime";
                    }else{
                        sqlWProxyStr = "select proxyEmpId, proxyEmpName from EZOFFICE.oa_workproxy where emp_id = " + standForUserIds[i] + " and "
                        + "proxyState = 1 and EZOFFICE.FN_STRTODATE('" + curCalendar.get(Calendar.YEAR) + "/" + (curCalendar.get(Calendar.MONTH) + 1)
                        + "/" + curCalendar.get(Calendar.DAY_OF_MONTH) + "', 'L') between beginTime and endTime";
                    }
                    rs = stmt.executeQuery(sqlWProxyStr);
                    if (rs.next()){
                        standForUser[2] = rs.getString(1);
                        standForUser[3] = rs.getString(2);
                    }
                    rs.close();

                    list.add(standForUser);
                }
            }
        }catch(Exception e){
            System.out.println("----------------------------------------------");
            e.printStackTrace();//output stack information
            System.out.println("----------------------------------------------");
            throw e;
        }finally{
            end();
        }
        return list;
    }
    /**
     * 向wf_dealwith表，插入信息。
     * @param dealwithInfo String[] 参数意义在方法中
     * @throws Exception
     */
    public void insertDealWith(String[] dealwithInfo) throws Exception{
        begin();
        try{
            String databasetable_id = dealwithInfo[0];      //基表id
            String databaserecord_id = dealwithInfo[1];     //基表记录id
            String activityname = dealwithInfo[2];          //当前活动名称
            String activityid = dealwithInfo[3];            //当前活动id
            String dealwithemployee_id = dealwithInfo[4];   //当前办理人id
            String dealwithemployeecomment = dealwithInfo[5]; //当前办理意见
            String nextactivityname = dealwithInfo[6];      //下一活动名称
            String nextactivityid = dealwithInfo[7];        //下一活动id
            String curstepcount = dealwithInfo[8];          //当前是第几步
            String isstandforcomment = dealwithInfo[9];     //是否是标准办理人办理意见
            String standforuserid = dealwithInfo[10];       //标准办理人id
            String activityclass = dealwithInfo[11];      //当前活动类型
            String subProcWorkId = dealwithInfo[12];      //当前活动的子流程工作id
            String wf_dealwith_id = "";
            String commentField = "";
            if(dealwithInfo.length==14){
                commentField = dealwithInfo[13];
            }
            //如果当前已经有当前人的当前步骤的记录了，那么就不插入新的，直接通过workid活动id和步骤id更新
            ResultSet existRec = stmt.executeQuery("select wf_dealwith_id"
                + " from EZOFFICE.wf_dealwith where "
                + " databasetable_id = " + databasetable_id
                + " and " + "databaserecord_id = " + databaserecord_id
                + " and " + "activity_id = " + activityid
                + " and " + "curStepCount = " + curstepcount);
            if (existRec.next()){
                wf_dealwith_id = existRec.getString(1);
            }
            existRec.close();
                if (wf_dealwith_id.equals("")){
                wf_dealwith_id = getTableId();
                int curActivityStatus = 0;
                if (nextactivityname.equals("-1")){   //节点结束
                    curActivityStatus = 1;
                }

            //活动类型和子流程工作id都为0时，取同一记录已有的子流程工作id
            if(activityclass.equals("0") && subProcWorkId.equals("0")){
                ResultSet rs = stmt.executeQuery(" select subProcWorkId from EZOFFICE.wf_dealwith where "
                    + "databasetable_id = " + databasetable_id + " and " + "databaserecord_id = " + databaserecord_id);
                if (rs.next()){
                    subProcWorkId=rs.getString("subProcWorkId");
                }
                rs.close();
            }

                stmt.execute(" insert into EZOFFICE.wf_dealwith ("
                + "wf_dealwith_id,"
                + "databasetable_id,"
                + "databaserecord_id,"
                + "activityname,"
                + "activity_id,"
                + "nextActivityName,"
                + "nextActivityId,"
                + "curActivityStatus,"
                + "curStepCount,"
                + "activityclass,"
                + "subProcWorkId)"
                + " values ("
                + wf_dealwith_id
                + "," + databasetable_id
                + "," + databaserecord_id
                + ",'" + activityname + "'"
                + "," + activityid
                + ",'" + nextactivityname + "'"
                + "," + nextactivityid
                + "," + curActivityStatus
                + "," + curstepcount
                + "," + activityclass
                + "," + subProcWorkId
                + ")" );
            }else{
                if(!nextactivityid.equals("0")){
                    stmt.execute( " update EZOFFICE.wf_dealwith set "
                        + "nextActivityId = " + nextactivityid + ","
                        + "nextActivityName = '" + nextactivityname + "' "
                        + "where wf_dealwith_id = " + wf_dealwith_id );
                }
            }

            Calendar calendar = Calendar.getInstance();  //当前日期
            //年-月-日 时:分:秒
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String checkTime = sdf.format(calendar.getTime());

            String sql = "";
            String dataBaseType = SystemCommon.getDatabaseType();//取当前使用的数据库类型
            if(isstandforcomment.equals("0")){
                String commentId = getTableId();
                if(dataBaseType.indexOf("mysql")>=0){
                    sql =  "insert into EZOFFICE.wf_dealwithcomment ("
                    + "wf_dealwithcomment_id ,"
                    + "dealwithemployee_id ,"
                    + "dealwithemployeecomment ,"
                    + "dealwithtime ,"
                    + "wf_dealwith_id ,"
                    + "standForUserId ,"
                    + "standForUserName ,"
                    + "commentField )"
                    + " values ( "
                    + commentId  + ", "
                    + dealwithemployee_id + ", '"
                    + dealwithemployeecomment + "', '"
                    + checkTime + "', "
                    + wf_dealwith_id + ", "
                    + "0, '', "
                    + "'" + commentField + "')";
                }else{
                    sql =  "insert into EZOFFICE.wf_dealwithcomment ("
                    + "wf_dealwithcomment_id ,"
                    + "dealwithemployee_id ,"
                    + "dealwithemployeecomment ,"
                    + "dealwithtime ,"
                    + "wf_dealwith_id ,"
                    + "standForUserId ,"
                    + "standForUserName ,"
                    + "commentField )"
                    + " values ( "
                    + commentId + ", "
                    + dealwithemployee_id + ", '"
                    + dealwithemployeecomment + "', EZOFFICE.FN_STRTODATE('" + checkTime + "',''), "
                    + wf_dealwith_id + ", "
                    + "0, '', "
                    + "'" + commentField + "')";
                }

                stmt.execute(sql);
            }else{
                String standForUserName = "";
                String commentId = getTableId();
                ResultSet rs = stmt.executeQuery(" select empname from EZOFFICE.org_employee where emp_id = " + dealwithemployee_id);
                if (rs.next()){
                    standForUserName = rs.getString(1);
                }
                if(dataBaseType.indexOf("mysql")>=0){
                    sql =  "insert into EZOFFICE.wf_dealwithcomment ("
                        + "wf_dealwithcomment_id ,"
                        + "dealwithemployee_id ,"
                        + "dealwithemployeecomment ,"
                        + "dealwithtime ,"
                        + "wf_dealwith_id ,"
                        + "standForUserId ,"
                        + "standForUserName ,"
                        + "isStandForComm, "
                        + "commentField )"
                        + " values ( "
                        + commentId  + ", "
                        + standforuserid  + ", '"
                        + dealwithemployeecomment + "', '"
                        + checkTime + "', "
                        + wf_dealwith_id + ", "
                        + dealwithemployee_id + ", '"
                        + standForUserName + "', "
                        + "1, "
                        + "'" + commentField + "')";
                }else{
                    sql =  "insert into EZOFFICE.wf_dealwithcomment ("
                        + "wf_dealwithcomment_id ,"
                        + "dealwithemployee_id ,"
                        + "dealwithemployeecomment ,"
                        + "dealwithtime ,"
                        + "wf_dealwith_id ,"
                        + "standForUserId ,"
                        + "standForUserName ,"
                        + "isStandForComm, "
                        + "commentField )"
                        + " values ( "
                        + commentId + ", "
                        + standforuserid  + ", '"
                        + dealwithemployeecomment + "', EZOFFICE.FN_STRTODATE('" + checkTime + "',''), "
                        + wf_dealwith_id + ", "
                        + dealwithemployee_id + ", '"
                        + standForUserName + "', "
                        + "1, "
                        + "'" + commentField + "')";
                }
                stmt.execute(sql);
            }
        }catch(Exception e){
            System.out.println("----------------------------------------------");
            e.printStackTrace();//output stack information
            System.out.println("----------------------------------------------");
            throw e;
        }finally{
            end();
        }
    }
	/**
	 * 办理流转：标记当前工作为已办，并生成下一环节的待办工作及审阅工作
	 */
	public void operateWork(String[] returnBTNParam,String[] nextAcIDArr,String nextAcRunOrNot,String[] nextACPer)throws Exception {
		List lstReplace = null;
		//查询所有被替的人
		if(returnBTNParam[11].equals("1"))//允许创建被替工作
		lstReplace = getStandForUser(nextAcIDArr);
		String updateSQL  = "";
		String sqlText    = "";
		String databaseType = SystemCommon.getDatabaseType();
		begin();
		try{
			String processACId     = returnBTNParam[0];
			String nextProcACId    = returnBTNParam[1];
			String workId          = returnBTNParam[2];
			String curEmpId        = returnBTNParam[3];
			String curEmpName      = returnBTNParam[4];
			String actiType=returnBTNParam[16];
			String preProcActiId    = returnBTNParam[17];
			String domain_id = "0";
			ResultSet doaminSet=stmt.executeQuery("SELECT DISTINCT DOMAIN_ID FROM WF_PROCEEDACTIVITY WHERE WF_ACTIVITY_ID="+nextProcACId);
			if(doaminSet.next()){
				domain_id = doaminSet.getString(1);
			}
		  doaminSet.close();
			// get some informations from wf_work by wf_work_id
			updateSQL = "select workFileType,workSubmitPerson,workSubmitTime,wf_submitEmployee_id,workProcess_id,workTable_id,workRecord_id,isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId,submitOrg"+
			" from EZOFFICE.wf_work where wf_work_id="+workId;
			//CurrentTime为EJB返回的系统时间
		    java.util.Date dt = new java.util.Date();
		    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		    Calendar c = Calendar.getInstance();
		    String CurrentTime = df.format(c.getTime());
			String sendDocType = "";
			String submitPerson = "";
			String submitTime = "";
			String sendEmpId = "";
			String processId = "";
			String tableId = "";
			String recordId = "";
			
			String isSubProcWork = "";
			String pareProcActiId = "";
			String pareStepCount = "";
			String pareTableId="";
			String pareRecordId="";
			String pareProcNextActiId="";
			String submitOrg = "";
			ResultSet workSet = stmt.executeQuery(updateSQL);
			if(workSet.next()) {
				sendDocType  = workSet.getString("workFileType");
				submitPerson = workSet.getString("workSubmitPerson");
				submitTime   = workSet.getString("workSubmitTime");
				int poi = submitTime.indexOf(".");
				if(poi > 0){
					submitTime = submitTime.substring(0,poi);
				}
				sendEmpId    = workSet.getString("wf_submitEmployee_id");
				processId    = workSet.getString("workProcess_id");
				tableId      = workSet.getString("workTable_id");
				recordId     = workSet.getString("workRecord_id");
				
				isSubProcWork = workSet.getString("isSubProcWork");
				pareProcActiId = workSet.getString("pareProcActiId");
				pareStepCount = workSet.getString("pareStepCount");
				pareTableId = workSet.getString("pareTableId");
				pareRecordId = workSet.getString("pareRecordId");
				pareProcNextActiId = workSet.getString("pareProcNextActiId");
				submitOrg = workSet.getString("submitOrg");
			}
			workSet.close();
			
			//拼接下一环节办理人id
			StringBuffer workUser = new StringBuffer();
			for(int i=0;i<nextAcIDArr.length;i++){
				workUser.append("$"+nextAcIDArr[i]+"$");
			}
			//删除当前办理人的标记为已办的工作
			updateSQL  = "delete from EZOFFICE.wf_work where workstatus = 101 and worktable_id = "+tableId+" and workrecord_id = "+recordId+" and wf_curemployee_id = "+returnBTNParam[13] + " and workprocess_id="+processId;
			stmt.execute(updateSQL);
			updateSQL = "delete from EZOFFICE.wf_work where workTable_Id="+tableId+" and workRecord_id="+recordId+" and workStepCount="+returnBTNParam[7]+" and standForUserId="+returnBTNParam[13];
			stmt.execute(updateSQL);
			//把当前办理人的收文标记为已阅
			String workActivity = returnBTNParam[8];
			int theJustLength = 100;
			String processTitle = submitPerson+"的"+workActivity+sendDocType+"您已办理完毕！";
			int changdu = processTitle.length() - theJustLength ;			
			if(changdu > 0 ){
				workActivity.substring(0,workActivity.length() - changdu);
			}
			String agentSuffix = 	"";
			String baseTitle = processTitle;
			if(!returnBTNParam[18].equals("")){
				baseTitle = returnBTNParam[18];
			}
			
			if(returnBTNParam[12].equals("1")){
				ResultSet hasInfo = stmt.executeQuery("SELECT EMPNAME FROM EZOFFICE.ORG_EMPLOYEE WHERE EMP_ID="+returnBTNParam[13]);
				String name = "";
				if(hasInfo.next()){
					name = hasInfo.getString(1);
				}
				hasInfo.close();
				String temp=baseTitle+"（"+name+"代办）";
				if(temp.length()>100)temp=temp.substring(0,99);
				stmt.execute("UPDATE EZOFFICE.wf_work SET WORKSTATUS=101,WORKTITLE='"+temp+"',WORKALLOWCANCEL="+returnBTNParam[6]+",WORKUSER='"+workUser.toString()+"' where workTable_Id="+tableId+" and workRecord_id="+recordId+" and workStepCount="+returnBTNParam[7]+" and wf_curemployee_id="+returnBTNParam[14]);
				agentSuffix ="（代"+returnBTNParam[15]+"办理）";
			}
			processTitle = baseTitle + agentSuffix;
			if(processTitle.length()>100)processTitle = processTitle.substring(0,99);
			
			updateSQL = " update EZOFFICE.wf_work set workstatus = 101, "+
			" workTitle = '"+processTitle+"', "+//点击办理按钮成功后的待办标题
			"workAllowCancel="+returnBTNParam[6]+", "+
			"workUser = '"+workUser.toString()+"' "+
			"where wf_work_id = "+workId+" ";
			
			stmt.execute(updateSQL);
			
			//判断同步	
			int isSynWork = 0;
			int workCount = 0;
			if(returnBTNParam[9].equals("1")){
				//满足条件：需要同步
				sqlText = " select count(wf_work_id) from EZOFFICE.wf_work where worktable_id = "+tableId+
				" and workRecord_id = "+recordId+" and workStepCount = "+returnBTNParam[7]+" and workstatus = 0";
				ResultSet countSet = stmt.executeQuery(sqlText);
				if(countSet.next()){
					workCount = countSet.getInt(1);
				}
				countSet.close();
			}
			if((workCount == 0)&&(actiType.equals("1")||(actiType.equals("0")&& preProcActiId.equals("0")) ||actiType.equals("3")) ){
				
				//只有最后一个办理人完成时修改收文提醒时间,同步收文列表
				    sqlText = "update EZOFFICE.wf_work set workListControl = 1 where worktable_id = "+tableId+" and workrecord_id = "+recordId+" and workActivity = "+nextProcACId;				
					stmt.execute(sqlText);
									
					sqlText = "update EZOFFICE.wf_work set workCurStep='"+processACId+"' where worktable_id="+tableId+" and workrecord_id = "+recordId+" ";
					stmt.execute(sqlText);
					
				isSynWork = 1;
				sqlText = "update EZOFFICE.wf_dealwith set curActivityStatus = 1 where databasetable_id = "+tableId+" and "+
				" databaserecord_id = "+recordId+" and curStepCount = "+returnBTNParam[7];
				stmt.execute(sqlText);
				
		        processTitle = submitPerson+"的"+workActivity+sendDocType+"已办理完毕！";
				if(!returnBTNParam[18].equals("")){
					processTitle = returnBTNParam[18];
				}
				if(processTitle.length()>100){
					processTitle=processTitle.substring(0,99);
				}
			}
		//生成 |收文标记符  环节
			if(returnBTNParam[11].equals("1")){
				String[] tempData = null;
				for(int i=0;i<lstReplace.size();i++){
					tempData = (String[])lstReplace.get(i);
					sqlText = "select count(*) from EZOFFICE.wf_work where wf_curemployee_id="+tempData[0]+
					" and worktable_id="+tableId+" and workrecord_id="+recordId+" and workreadmarker=0"+" and workActivity="+nextProcACId+" and workStepCount = "+(Integer.parseInt(returnBTNParam[7])+1);
					ResultSet workCountSet = stmt.executeQuery(sqlText);
					int workCount1 = 0; 
					if(workCountSet.next()){
						workCount1 = workCountSet.getInt(1);
					}
					workCountSet.close();
					if(workCount1 == 0){
						//待办表填充
						processTitle = submitPerson+"的"+workActivity+sendDocType+"等待您的办理！";
						if(!returnBTNParam[18].equals("")){
							processTitle = returnBTNParam[18];
						}
						if(processTitle.length()>100){
							processTitle=processTitle.substring(0,99);
						}
						String newWorkId = getTableId();
						if (databaseType.indexOf("mysql") >= 0){
							sqlText = " insert into EZOFFICE.wf_work ( "+
							" wf_work_id,wf_curEmployee_id,workStatus,workFileType,workCurStep,"+
							" workTitle,workLeftLinkFile,workMainLinkFile,workListControl,"+
							" workActivity,workSubmitPerson,workSubmitTime,wf_submitEmployee_id,"+
							"workReadMarker,workType,workProcess_id,worktable_id,workrecord_id,"+
							"workDeadLine,workPressTime,workCreateDate,workStepCount,isStandForWork,standForUserId,standForUserName,initActivity,initStepCount ,isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId,submitOrg,domain_id)"+
							" values ( "+newWorkId+","+ tempData[0] +",0,'"+sendDocType+"'"+
							",'"+processACId+"','"+processTitle+"','"+"','"+
							returnBTNParam[10]+"',"+ 
							isSynWork+","+nextProcACId+","+"'"+submitPerson+"',"+"'"+submitTime+"',"+sendEmpId+","+
							"0,"+"1"+","+processId+","+tableId+","+recordId+","+curEmpId+","+
							curEmpName+","+"'"+CurrentTime+"',"+(Integer.parseInt(returnBTNParam[7])+1)+",0,0,'',"+nextProcACId+"," +(Integer.parseInt(returnBTNParam[7])+1)+ ","+isSubProcWork+","+
							pareProcActiId+","+pareStepCount+","+pareTableId+","+pareRecordId+","+pareProcNextActiId+",'"+submitOrg+"',"+domain_id+")";
						}else{
							sqlText = " insert into EZOFFICE.wf_work ( "+
							" wf_work_id,wf_curEmployee_id,workStatus,workFileType,workCurStep,"+
							" workTitle,workLeftLinkFile,workMainLinkFile,workListControl,"+
							" workActivity,workSubmitPerson,workSubmitTime,wf_submitEmployee_id,"+
							"workReadMarker,workType,workProcess_id,worktable_id,workrecord_id,"+
							"workDeadLine,workPressTime,workCreateDate,workStepCount,isStandForWork,standForUserId,standForUserName,initActivity,initStepCount ,isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId,submitOrg,domain_id)"+
							" values ( "+newWorkId+","+ tempData[0] +",0,'"+sendDocType+"'"+
							",'"+processACId+"','"+processTitle+"','"+"','"+
							returnBTNParam[10]+"',"+ 
							isSynWork+","+nextProcACId+","+"'"+submitPerson+"',"+"EZOFFICE.FN_STRTODATE('"+submitTime+"','')"+","+sendEmpId+","+
							"0,"+"1"+","+processId+","+tableId+","+recordId+","+curEmpId+","+
							curEmpName+","+"EZOFFICE.FN_STRTODATE('"+CurrentTime+"','')"+","+(Integer.parseInt(returnBTNParam[7])+1)+",0,0,'',"+nextProcACId+"," +(Integer.parseInt(returnBTNParam[7])+1)+ ","+isSubProcWork+","+
							pareProcActiId+","+pareStepCount+","+pareTableId+","+pareRecordId+","+pareProcNextActiId+",'"+submitOrg+"',"+domain_id+")";
						}
						stmt.execute(sqlText);
					}
					if(!tempData[2].equals("")){
						sqlText = "select count(*) from EZOFFICE.wf_work where wf_curemployee_id="+tempData[2]+
						" and worktable_id="+tableId+" and workrecord_id="+recordId+" and workreadmarker=0 "+" and workActivity="+nextProcACId+" and workStepCount = "+(Integer.parseInt(returnBTNParam[7])+1)+" and standForUserId="+tempData[0];
						ResultSet workCountSet1 = stmt.executeQuery(sqlText);
						int workCount2 = 0; 
						if(workCountSet1.next()){
							workCount2 = workCountSet1.getInt(1);
						}
						workCountSet1.close();
						if(workCount2==0){
							String newWorkId = getTableId();
							processTitle = submitPerson+"的"+workActivity+sendDocType+"等待您的办理！"+"（代"+tempData[1]+"办理）";
							if(!returnBTNParam[18].equals("")){
								processTitle = returnBTNParam[18];
							}
							if(processTitle.length()>100){
								processTitle=processTitle.substring(0,99);
							}
							if (databaseType.indexOf("mysql") >= 0){
								sqlText = " insert into EZOFFICE.wf_work ( "+
								" wf_work_id,wf_curEmployee_id,workStatus,workFileType,workCurStep,"+
								" workTitle,workLeftLinkFile,workMainLinkFile,workListControl,"+
								" workActivity,workSubmitPerson,workSubmitTime,wf_submitEmployee_id,"+
								"workReadMarker,workType,workProcess_id,worktable_id,workrecord_id,"+
								"workDeadLine,workPressTime,workCreateDate,workStepCount,isStandForWork,standForUserId,standForUserName,initActivity,initStepCount ,isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId,submitOrg,domain_id)"+
								" values ( "+newWorkId+","+ tempData[2] +",0,'"+sendDocType+"'"+
								",'"+processACId+"','"+processTitle+"','"+"','"+
							returnBTNParam[10]+"',"+ 
								isSynWork+","+nextProcACId+","+"'"+submitPerson+"',"+"'"+submitTime+"',"+sendEmpId+","+
								"0,"+"1"+","+processId+","+tableId+","+recordId+","+curEmpId+","+
								curEmpName+","+"'"+CurrentTime+"',"+(Integer.parseInt(returnBTNParam[7])+1)+",1,"+tempData[0]+",'"+tempData[1]+"',"+nextProcACId+","+(Integer.parseInt(returnBTNParam[7])+1)+","+isSubProcWork+","+
								pareProcActiId+","+pareStepCount+","+pareTableId+","+pareRecordId+","+pareProcNextActiId+",'"+submitOrg+"',"+domain_id+")";
							}else{
								sqlText = " insert into EZOFFICE.wf_work ( "+
								" wf_work_id,wf_curEmployee_id,workStatus,workFileType,workCurStep,"+
								" workTitle,workLeftLinkFile,workMainLinkFile,workListControl,"+
								" workActivity,workSubmitPerson,workSubmitTime,wf_submitEmployee_id,"+
								"workReadMarker,workType,workProcess_id,worktable_id,workrecord_id,"+
								"workDeadLine,workPressTime,workCreateDate,workStepCount,isStandForWork,standForUserId,standForUserName,initActivity,initStepCount ,isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId,submitOrg,domain_id)"+
								" values ( "+newWorkId+","+ tempData[2] +",0,'"+sendDocType+"'"+
								",'"+processACId+"','"+processTitle+"','"+"','"+
								returnBTNParam[10]+"',"+ 
								isSynWork+","+nextProcACId+","+"'"+submitPerson+"',"+"EZOFFICE.FN_STRTODATE('"+submitTime+"','')"+","+sendEmpId+","+
								"0,"+"1"+","+processId+","+tableId+","+recordId+","+curEmpId+","+
								curEmpName+","+"EZOFFICE.FN_STRTODATE('"+CurrentTime+"','')"+","+(Integer.parseInt(returnBTNParam[7])+1)+",1,"+tempData[0]+",'"+tempData[1]+"',"+nextProcACId+","+(Integer.parseInt(returnBTNParam[7])+1)+","+isSubProcWork+","+
								pareProcActiId+","+pareStepCount+","+pareTableId+","+pareRecordId+","+pareProcNextActiId+",'"+submitOrg+"',"+domain_id+")";
							}
							stmt.execute(sqlText);
						}
					}
				}
			}else{
				String keepWorking = "";
				String tempPeople = "";
				for(int i = 0;i<nextAcIDArr.length;i++){
					tempPeople = nextAcIDArr[i];
					if((","+keepWorking).indexOf(","+tempPeople+",")<0){
						keepWorking = keepWorking + tempPeople + ",";
						if(tempPeople.startsWith("$")) {
							tempPeople = tempPeople.substring(1);
						}
						if(tempPeople.endsWith("$")) {
							tempPeople = tempPeople.substring(0, tempPeople.length()-1);
						}
						//生成工作|已收文标记
						sqlText = "select count(*) from EZOFFICE.wf_work where wf_curemployee_id = "+tempPeople+
						" and worktable_id = "+tableId+" and workrecord_id = "+recordId+" and workreadmarker = 0 "+" and workActivity = "+nextProcACId+" and workStepCount = "+(Integer.parseInt(returnBTNParam[7])+1);
						ResultSet workCountSet = stmt.executeQuery(sqlText);
						int workCount1 = 0; 
						if(workCountSet.next()){
							workCount1 = workCountSet.getInt(1);
						}
						workCountSet.close();
					
						//如果指定办理人为不被当前办理人替的办理人的话
						if(workCount1 == 0){
							//待办表填充
							String newWorkId = getTableId();
							
							processTitle = submitPerson+"的"+workActivity+sendDocType+"等待您的办理！";
							if(!returnBTNParam[18].equals("")){
								processTitle = returnBTNParam[18];
							}
							if (databaseType.indexOf("mysql") >= 0){
								sqlText = " insert into EZOFFICE.wf_work (  "+
								" wf_work_id, wf_curEmployee_id, workStatus, workFileType,  "+
								" workCurStep, workTitle, workLeftLinkFile, workMainLinkFile,  "+
								" workListControl, workActivity, workSubmitPerson, workSubmitTime,  "+
								" wf_submitEmployee_id, workReadMarker, workType, workProcess_id,  "+
								" worktable_id, workrecord_id, workDeadLine, workPressTime,  "+
								" workCreateDate, workStepCount, initActivity, initStepCount ,isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId,submitOrg,domain_id,isStandForWork ) values ( "+
								newWorkId+", "+tempPeople+",0,'"+sendDocType+"','"+processACId+"','"+processTitle+"','"+
								"','"+returnBTNParam[10]+"',"+isSynWork+","+nextProcACId+",'"+submitPerson+"','"+
								submitTime+"',"+sendEmpId+",0,1,"+processId+","+tableId+","+recordId+","+curEmpId+
								","+curEmpName+", '"+CurrentTime+"', "+(Integer.parseInt(returnBTNParam[7])+1)+","+
								nextProcACId+","+(Integer.parseInt(returnBTNParam[7])+1)+","+isSubProcWork+","+pareProcActiId+","+pareStepCount+","+pareTableId+","+pareRecordId+","+pareProcNextActiId+",'"+submitOrg+"',"+domain_id+",0)";
							}else{
								sqlText = " insert into EZOFFICE.wf_work (  "+
								" wf_work_id, wf_curEmployee_id, workStatus, workFileType,  "+
								" workCurStep, workTitle, workLeftLinkFile, workMainLinkFile,  "+
								" workListControl, workActivity, workSubmitPerson, workSubmitTime,  "+
								" wf_submitEmployee_id, workReadMarker, workType, workProcess_id,  "+
								" worktable_id, workrecord_id, workDeadLine, workPressTime,  "+
								" workCreateDate, workStepCount, initActivity, initStepCount ,isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId,submitOrg,domain_id,isStandForWork ) values ( "+
								newWorkId+", "+tempPeople+",0,'"+sendDocType+"','"+processACId+"','"+processTitle+"','"+
								"','"+returnBTNParam[10]+"',"+isSynWork+","+nextProcACId+",'"+submitPerson+"',"+
								"EZOFFICE.FN_STRTODATE('"+submitTime+"','')"+","+sendEmpId+",0,1,"+processId+","+tableId+","+recordId+","+curEmpId+
								","+curEmpName+", EZOFFICE.FN_STRTODATE('"+CurrentTime+"',''), "+(Integer.parseInt(returnBTNParam[7])+1)+","+
								nextProcACId+","+(Integer.parseInt(returnBTNParam[7])+1)+","+isSubProcWork+","+pareProcActiId+","+pareStepCount+","+pareTableId+","+pareRecordId+","+pareProcNextActiId+",'"+submitOrg+"',"+domain_id+",0)";
							}
							stmt.execute(sqlText);
						}
					}
				}
			}
			//生成审阅工作
			if(!nextAcRunOrNot.equals("") && nextACPer!=null){
				boolean isfirst = true;
				String keepWorking = "";
				String tempPeople = "";
				for(int i=0;i<nextACPer.length;i++){
					if((","+keepWorking).indexOf(","+nextACPer[i]+",")<0){
						keepWorking = keepWorking + nextACPer[i]+",";
						tempPeople = nextACPer[i];
						if(!tempPeople.equals("")){
							if(tempPeople.startsWith("$")) {
								tempPeople = tempPeople.substring(1);
							}
							if(tempPeople.endsWith("$")) {
								tempPeople = tempPeople.substring(0, tempPeople.length()-1);
							}
							//查找是否为下一环节办理人，结果不影响审阅工作的生成
							for(int m=0;m<nextAcIDArr.length && !tempPeople.equals(nextAcIDArr[m]);m++){}
	
							if(isfirst){
								String newWorkId = getTableId();
								processTitle = submitPerson+"的"+workActivity+sendDocType+"等待您的审阅！";
								if(!returnBTNParam[18].equals("")){
									processTitle = returnBTNParam[18];
								}
								if (databaseType.indexOf("mysql") >= 0){
									sqlText = " insert into EZOFFICE.wf_work (  "+
									" wf_work_id, wf_curEmployee_id, workStatus, workFileType,  "+
									" workCurStep, workTitle, workLeftLinkFile, workMainLinkFile,  "+
									" workListControl, workActivity, workSubmitPerson, workSubmitTime,  "+
									" wf_submitEmployee_id, workReadMarker, workType, workProcess_id,  "+
									" worktable_id, workrecord_id, workDeadLine, workPressTime,  "+
									" workCreateDate, workStepCount, initActivity, initStepCount, isSubProcWork, pareProcActiId,  "+
									" pareStepCount, pareTableId, pareRecordId, pareProcNextActiId, submitOrg, domain_id ,isStandForWork ) values ( "+
									newWorkId+", "+tempPeople+",2,'"+sendDocType+"','"+processACId+"','"+processTitle+"','"+
									"','"+returnBTNParam[10]+"',"+isSynWork+","+nextProcACId+",'"+submitPerson+"','"+
									submitTime+"',"+sendEmpId+",0,1,"+processId+","+tableId+","+recordId+","+curEmpId+
									","+curEmpName+", '"+CurrentTime+"', "+(Integer.parseInt(returnBTNParam[7])+1)+","+
									nextProcACId+", "+(Integer.parseInt(returnBTNParam[7])+1)+","+isSubProcWork+","+pareProcActiId+","+pareStepCount+","+pareTableId+","+pareRecordId+","+pareProcNextActiId+",'"+submitOrg+"',"+domain_id+",0)";
								}else{
									sqlText = " insert into EZOFFICE.wf_work (  "+
									" wf_work_id, wf_curEmployee_id, workStatus, workFileType,  "+
									" workCurStep, workTitle, workLeftLinkFile, workMainLinkFile,  "+
									" workListControl, workActivity, workSubmitPerson, workSubmitTime,  "+
									" wf_submitEmployee_id, workReadMarker, workType, workProcess_id,  "+
									" worktable_id, workrecord_id, workDeadLine, workPressTime,  "+
									" workCreateDate, workStepCount, initActivity, initStepCount, isSubProcWork, pareProcActiId,  "+
									" pareStepCount, pareTableId, pareRecordId, pareProcNextActiId, submitOrg, domain_id ,isStandForWork ) values ( "+
									newWorkId+", "+tempPeople+",2,'"+sendDocType+"','"+processACId+"','"+processTitle+"','"+
									"','"+returnBTNParam[10]+"',"+isSynWork+","+nextProcACId+",'"+submitPerson+"',"+
									"EZOFFICE.FN_STRTODATE('"+submitTime+"','')"+","+sendEmpId+",0,1,"+processId+","+tableId+","+recordId+","+curEmpId+
									","+curEmpName+", EZOFFICE.FN_STRTODATE('"+CurrentTime+"','yyyy-mm-dd hh24:mi:ss'), "+(Integer.parseInt(returnBTNParam[7])+1)+","+
									nextProcACId+", "+(Integer.parseInt(returnBTNParam[7])+1)+","+isSubProcWork+","+pareProcActiId+","+pareStepCount+","+pareTableId+","+pareRecordId+","+pareProcNextActiId+",'"+submitOrg+"',"+domain_id+",0)";
								}
								stmt.execute(sqlText);
							}
						}
					}
				}
			}

			if(workCount == 0){	
			//更新工作的当前环节
			sqlText = " update EZOFFICE.wf_work set workcurstep = '"+processACId+"', workactivity = "+nextProcACId+" where worktable_id = "+
			tableId+" and "+
			" workrecord_id = "+recordId;
			stmt.execute(sqlText);
					
		}
			//更新工作的收文控制
		if((workCount == 0) && (actiType.equals("0")&& preProcActiId.equals("0"))){
			    sqlText = " update EZOFFICE.wf_work set workListControl = 1 where workTable_Id = "+tableId+" and "+
			   		" workRecord_Id = "+recordId+" and workStepCount = "+(Integer.parseInt(returnBTNParam[7])+1);				
		        stmt.execute(sqlText);
			}
			//发文未办列表中，同步其他发文
			if(returnBTNParam[9].equals("0")||(actiType.equals("0")&& preProcActiId.equals("0"))){
				processTitle = submitPerson+"的"+workActivity+sendDocType+"已办理完毕！";
				if(!returnBTNParam[18].equals("")){
					processTitle = returnBTNParam[18];
				}
				updateSQL = "update EZOFFICE.wf_work set workStatus = 101, workTitle = '"+processTitle+
				"',workAllowCancel = 0 where workStatus = 0 and workTable_id = "+tableId+" and "+
				" workRecord_id = "+recordId+" and workStepCount = "+returnBTNParam[7]+" and wf_work_id <> "+workId;
				stmt.execute(updateSQL);			
			}
	}catch(Exception e){
		System.out.println("----------------------------------------------");
		e.printStackTrace();
		System.out.println("----------------------------------------------");
			throw e;
	} finally{
			end();
			
	}
	}

	/*
*
* EJB实现文件
*
*/
    /**
     * 用于代办加签无主办的办理工作
     */
    public String completeWork(String[] getPara ,String doneWorkID) throws Exception
    {
        ResultSet rst;
        String WorkRecordID = "",WorkTableID = "",WorkCurEmployeeID = "",WorkProcessID = "";
        String databaseType = "";
        String userAccounts = "";
        Date today = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String now = sdf.format(Calendar.getInstance().getTime());//获取时间
        begin();
        //判断数据库类型，是mysql还是oracle
        databaseType = SystemCommon.getDatabaseType();
        //1、根据工作ID删除抢占的工作（如果有的话），然后再更新工作、办结工作
        try{

            String protWorkSQL = "";
            String parentrecordid="",processnextactiid="";
            String subprocWorkStatus="",parentprocesstableid="",parentprocactiid="",parentprockid="";
            rst = stmt.executeQuery("select wf_curemployee_id,workRecord_id,workTable_id,workProcess_id,isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId" +
                    " from EZOFFICE.wf_work where wf_work_id=" + doneWorkID);
            if(rst.next()){
                WorkCurEmployeeID = rst.getString("wf_curemployee_id");
                WorkRecordID = rst.getString("workRecord_id");
                WorkTableID = rst.getString("workTable_id");
                WorkProcessID = rst.getString("workProcess_id");
                subprocWorkStatus= rst.getString("isSubProcWork");
                parentprocactiid = rst.getString("pareProcActiId");
                parentprockid = rst.getString("pareStepCount");
                parentprocesstableid = rst.getString("pareTableId");
                parentrecordid = rst.getString("pareRecordId");
                processnextactiid = rst.getString("pareProcNextActiId");
            }
            rst.close();
            //删除抢占的工作（如果有的话）
            stmt.execute("delete from EZOFFICE.wf_work where workstatus=101 and worktable_id="+WorkTableID+" and workrecord_id="+WorkRecordID+" and wf_curemployee_id= "+WorkCurEmployeeID+" and workprocess_id="+WorkProcessID);
            stmt.execute("delete from EZOFFICE.wf_work where workTable_Id="+WorkTableID+" and workRecord_id="+WorkRecordID+" and workStepCount="+getPara[7]+" and standForUserId="+getPara[9]+" and workprocess_id = "+WorkProcessID);
            String myalltitle="";
            String standForSuffix="";
            myalltitle=getPara[4]+"的"+getPara[5]+getPara[3]+"您已办理完毕！";

            //如果是代办加签，则需要处理掉自己的代办
            if(!getPara[12].equals(""))
            {
                myalltitle=getPara[12];
            }
            if(getPara[8].equals("1")){
                String standforusercnname="";
              	//被代人姓名
              	rst = super.stmt.executeQuery("SELECT EMPNAME FROM EZOFFICE.ORG_EMPLOYEE WHERE EMP_ID="+getPara[9]);
              	if(rst.next())
            		standforusercnname = rst.getString(1);
              	rst.close();
              	String standForTitle = myalltitle +"（"+standforusercnname+"代办）";
            	//处理自己的代办
            	if(standForTitle.length()>100){
                    standForTitle=standForTitle.substring(0,99);
                }
            	stmt.execute("UPDATE EZOFFICE.wf_work SET WORKSTATUS=101,WORKTITLE='"+ standForTitle+ "',WORKALLOWCANCEL=0 where workTable_Id="+WorkTableID+" and workRecord_id="+WorkRecordID+" and workStepCount="+getPara[7]+" and wf_curemployee_id="+getPara[10]);
            	standForSuffix="（代"+getPara[11]+"办理）";
            }
            //协办判定工作标题
            myalltitle=myalltitle+standForSuffix;
            if(myalltitle.length()>100){
                myalltitle=myalltitle.substring(0,99);
            }
            protWorkSQL="update EZOFFICE.wf_work set workStatus=101, workTitle='" + myalltitle + "'," + "workAllowCancel=0 where wf_work_id=" + doneWorkID ;
            stmt.execute(protWorkSQL);
            int isHaveHostActi = 0;
            if(getPara[6].equals("1")){//主办工作
                ResultSet rst1 = super.stmt.executeQuery("select count(wf_work_id) from EZOFFICE.wf_work where worktable_id = " + getPara[0] +
                        " and workrecord_id = " + getPara[1] + " and workactivity = " + getPara[2] +  " and workstatus = 0");
                if(rst1.next()){
                    isHaveHostActi = rst1.getInt(1);
                }
                rst1.close();
            }

            if( isHaveHostActi== 0 ){        //不存在主办工作节点
                rst = super.stmt.executeQuery("select userAccounts from EZOFFICE.org_employee,EZOFFICE.wf_work where emp_id=wf_submitemployee_id" +
                                                       " and worktable_id="+ getPara[0] +" and workrecord_id="+ getPara[1] +" and workstartflag=1");
                if(rst.next()){
                    userAccounts = rst.getString(1);
                }
                rst.close();
                myalltitle="您的" + getPara[5] + getPara[3] + "已办理完毕！";
                if(!getPara[12].equals("")){
                    myalltitle=getPara[12];
                }
                if(myalltitle.length()>100){
                    myalltitle=myalltitle.substring(0,99);
                }
                if(databaseType.indexOf("mysql") >= 0){
            	   stmt.execute("update EZOFFICE.wf_work set workstatus=100,workTitle='"+ myalltitle+ "'," +"workDoneWithDate='"+now+"' " + "where worktable_id=" + getPara[0] + " and "
                       + "workrecord_id=" + getPara[1] + " and workstartflag=1");
                }else{
                    stmt.execute("update EZOFFICE.wf_work set workstatus=100,workTitle='"+ myalltitle+ "'," +"workDoneWithDate=EZOFFICE.FN_STRTODATE('"+now+"','') " + "where worktable_id=" + getPara[0] + " and " + "workrecord_id=" + getPara[1] + " and workstartflag=1");
                }
            }
            //加签办理，在加签办理隐藏主办处理时更新其他加签办理的标题
            if(getPara[6].equals("0")){
                myalltitle=getPara[4]+"的"+getPara[5]+getPara[3]+"已办理完毕！";
                if(!getPara[12].equals("")){
                    myalltitle=getPara[12];
                }
                if(myalltitle.length()>100){
                    myalltitle=myalltitle.substring(0,99);
                }
                stmt.execute("update EZOFFICE.wf_work set "+
                        "workStatus = 101, "+
                        "workTitle = '"+ myalltitle +"',"+
                        "workAllowCancel = 0 "+
                        "where (workStatus = 0 or workStatus = 2) and "+
                        "workTable_id = "+ getPara[0] +" and "+
                        "workRecord_id = "+ getPara[1] +" and "+
                        "workStepCount = "+ getPara[7] +" and "+
                        "wf_work_id <> "+ doneWorkID
                        );
            }
            //主办状态的工作和加签隐藏办理的工作，如果该活动下没有其它主办的办理或者办理方式设置成隐藏式办理，则代表该节点要办理完毕，此时需更新待办表的提示信息，避免重复办理
            if(isHaveHostActi==0 || getPara[6].equals("0")){
                if(getPara.length>13 && getPara[13].equals("information")){
                    stmt.execute("update EZOFFICE.oa_information set informationStatus = 0 where information_id="+getPara[1]);
                }
                stmt.execute("update EZOFFICE.wf_dealwith set"+
                             " curActivityStatus=1"+
                             " where databasetable_id="+getPara[0]+ " and "+
                             "databaserecord_id="+   getPara[1]+" and "+
                             "activity_id="+ getPara[2] );
                    if(subprocWorkStatus.equals("1")){
                        stmt.execute("update EZOFFICE.wf_work set "+
                                     "workListControl=1 where "+
                                     "worktable_id="+parentprocesstableid+ " and workRecord_id="+parentrecordid + " and "+
                                     "workStepCount="+(Integer.parseInt(parentprockid)+1) + " and "+
                                     "workActivity=" +  processnextactiid
                                     );
                        stmt.execute("update EZOFFICE.wf_dealwith set"+
                                     " curActivityStatus=1"+
                                     " where databasetable_id="+parentprocesstableid+ " and "+
                                     "databaserecord_id="+   parentrecordid+" and "+
                                     "activity_id=" + parentprocactiid + " and "+
                                     "curStepCount="+ parentprockid
                                    );
                    }
            }


        }catch(Exception e){
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        }finally{
            end();
        }
        return userAccounts;
    }
    /**
     * 插入传阅工作批注
     * @param getPara
     */
    public void insertPassRoundDeal(String[] getPara) throws Exception
    {
        String fn_dealwithTableId="",fn_dealwithCommentTableId="";
	 	begin();
		try
		{
            	ResultSet rtmp = super.stmt.executeQuery("select wf_dealwith_id from EZOFFICE.wf_dealwith where databasetable_id = "+getPara[0]+" and databaserecord_id = "+getPara[1]+" and activity_id = "+getPara[3]+" and curStepCount = "+getPara[6]);
                if(rtmp.next()){
                    fn_dealwithTableId=rtmp.getString(1);
                }
              	rtmp.close();
              	if(fn_dealwithTableId.equals(""))//如果不为空，说明其他领导已经传阅
              	{
              	    fn_dealwithTableId=super.getTableId();
                    super.stmt.execute("insert into EZOFFICE.wf_dealwith ( wf_dealwith_id, databasetable_id, databaserecord_id, activityname, " +
                                              "activity_id, curActivityStatus, curStepCount ) values ( " + fn_dealwithTableId+"," +
                                                getPara[0]+ ","+
                                                getPara[1]+",'"+
                                                getPara[2]+"',"+
                                                getPara[3]+","+
                                                "0,"+
                                                getPara[6]+ ")");
               }
                fn_dealwithCommentTableId=super.getTableId();
                String sqlstr = "";
            	String databaseType=SystemCommon.getDatabaseType();
                if(databaseType.indexOf("mysql") >= 0){
        	        sqlstr = "insert into EZOFFICE.wf_dealwithcomment ( wf_dealwithcomment_id, dealwithemployee_id, dealwithemployeecomment, dealwithtime, "
                            + "wf_dealwith_id, standForUserId, standForUserName, commentField ) values ( "
        	                + fn_dealwithCommentTableId + ", "+ getPara[4] + ", '"+ getPara[5] + "', '"+ getPara[7] + "', "+fn_dealwithTableId+", 0, '', '"
        	                +getPara[8]+"')";
                }else{
        	        sqlstr = "insert into EZOFFICE.wf_dealwithcomment ( wf_dealwithcomment_id, dealwithemployee_id, dealwithemployeecomment, dealwithtime, "
        	            + "wf_dealwith_id, standForUserId, standForUserName, commentField ) values ( "
    	                + fn_dealwithCommentTableId + ", "+ getPara[4] + ", '"+ getPara[5] + "', EZOFFICE.FN_STRTODATE('"+ getPara[7] + "',''), "+fn_dealwithTableId+", 0, '', '"
    	                +getPara[8]+"')";
                }
                super.stmt.execute(sqlstr);
		}
		catch(Exception e){
			 System.out.println("----------------------------------------------");
	      	    e.printStackTrace();
            System.out.println("----------------------------------------------");
	      	    throw e;
		}
    	   finally{
    		end();
    	   }
	}
    /**
     * 办结传阅工作
     * @param getPara
     */
    public void operPassRoundWork(String[] getPara) throws Exception
    {
       String filetype = "", submitPerson= "",curSQLStr="",title="";
       begin();
       try{
           curSQLStr="select workFileType, workSubmitPerson,workProcess_id,workTable_id,"+
                            "workRecord_id from EZOFFICE.wf_work where wf_work_id = "+ getPara[0];
            ResultSet rwork = super.stmt.executeQuery(curSQLStr);
            if(rwork.next()){
            	filetype = rwork.getString(1);
                submitPerson = rwork.getString(2);
            }
            rwork.close();
            //协办传阅
            title=submitPerson+"的"+getPara[1]+filetype+"您已审阅完毕！";
            if(title.length()>100){
                title=title.substring(0,99);
            }
            if(getPara[2].equals("")){
                    super.stmt.executeUpdate("update EZOFFICE.wf_work set workstatus=102,workTitle='"+ title+"' "+
                                        "where wf_work_id="+ getPara[0]);
            }else{
                   super.stmt.executeUpdate("update EZOFFICE.wf_work set workstatus=102,workTitle='"+ title+"' "+
                                         ", workmainlinkfile='" + getPara[2] + "' where wf_work_id="+ getPara[0]);
            }
       }catch(Exception e){
    	   System.out.println("----------------------------------------------");
    	   e.printStackTrace();
           System.out.println("----------------------------------------------");
    	   throw e;
       }
       finally{
           end();
       }
    }
    /**
     * 流程转交
     *
     * @param params             转交参数
     * @param targetParticipants 转交目标人员ID
     * @throws Exception
     */
    public void transitionWork(String[] params, String[] targetParticipants) throws Exception {


        begin();// 打开数据库连接
        Date curDate = new Date();
        String strCurDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());

        //判断连接的数据库
        String databaseType = SystemCommon.getDatabaseType();

        try {

            // 取要流转的当前步骤信息

            String workFileType = "", workCurStep = "", workActivity = "",
                    workSubmitPerson = "", workSubmitTime = "",
                    workSubmitEmployeeId = "", workType = "", workProcess_id = "",
                    workTable_id = "", workRecord_id = "", workDeadLine = "",
                    workPressTime = "", initActivity = "", initStepCount = "",
                    workallowcancel = "", submitOrg = "",
                    wf_curemployee_id = "", workStepCount = "", pareProcActiId = "",
                    pareStepCount = "", pareTableId = "", pareRecordId = "",
                    pareProcNextActiId = "", transactType = "",
                    domain_id = "", emergence = "", INITACTIVITYNAME = "",
                    standForUserId = "", standForUserName = "", isStandForWork = "",
                    dealTips = "", worktitle = "", workMainLinkFile = "";

            //*******************用于异步流程
            String isForkTask = "0", forkStepCount = "0", forkId = "0",
                    fromForkActivityId = "0", toJoinActivityId = "0",
            pressDealType = "";
            String processDeadlineDate = "null";
            Date workDeadlineDate = curDate, workDeadlinePressDate = curDate;
            SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            //---------------

            //先查找相关信息
            String query = "select workFileType,workCurStep,workActivity,"
                    + "workSubmitPerson,workSubmitTime,wf_submitEmployee_id,"
                    + "workType,workProcess_id,workTable_id,workRecord_id,"
                    + "workDeadLine,workPressTime,initActivity,initStepCount,"
                    + "workallowcancel,submitOrg,isSubProcWork,wf_curemployee_id,"
                    + "standForUserId,standForUserName,"
                    + "pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId,"
                    + "domain_id,emergence,transactType,INITACTIVITYNAME,"
                    + "isStandForWork,dealTips,workDeadlineDate,workDeadlinePressDate,workStepCount,"
            		+ "processDeadlineDate,worktitle,workmainLinkFile,"
            		+ "isForkTask,forkStepCount ,forkId ,fromforkActivityId ,toJoinActivityId, pressDealType "
                    + " from EZOFFICE.wf_work "
                    + "where wf_work_id=?";
            //执行查询SQL
            PreparedStatement workPstmt = stmt.getConnection().prepareStatement(query);
            workPstmt.setString(1, params[0]);
            ResultSet rs = workPstmt.executeQuery();
            //将对应的值付给相关变量
            if (rs.next()) {
                workFileType = rs.getString("workFileType");
                workCurStep = rs.getString("workCurStep");
                workActivity = rs.getString("workActivity");
                workSubmitPerson = rs.getString("workSubmitPerson");
                workSubmitTime = rs.getString("workSubmitTime");
                if (workSubmitTime.indexOf(".") > 0) {
                    workSubmitTime = workSubmitTime.substring(0, workSubmitTime.indexOf("."));
                }
                workSubmitEmployeeId = rs.getString("wf_submitEmployee_id");
                workType = rs.getString("workType");
                workProcess_id = rs.getString("workProcess_id");
                workTable_id = rs.getString("workTable_id");
                workRecord_id = rs.getString("workRecord_id");
                workDeadLine = rs.getString("workDeadLine");
                workPressTime = rs.getString("workPressTime");
                initActivity = rs.getString("initActivity");
                initStepCount = rs.getString("initStepCount");
                workallowcancel = rs.getString("workallowcancel");
                submitOrg = rs.getString("submitOrg");
                rs.getString("isSubProcWork");
                wf_curemployee_id = rs.getString("wf_curemployee_id");
                workStepCount = rs.getString("workStepCount");

                standForUserId = rs.getString("standForUserId") == null ? "0" : rs.getString("standForUserId");
                standForUserName = rs.getString("standForUserName");
                pareProcActiId = rs.getString("pareProcActiId");
                pareStepCount = rs.getString("pareStepCount");
                pareTableId = rs.getString("pareTableId");
                pareRecordId = rs.getString("pareRecordId");
                pareProcNextActiId = rs.getString("pareProcNextActiId");
                domain_id = rs.getString("domain_id");
                emergence = rs.getString("emergence");

                transactType = rs.getString("transactType") == null ? "" : rs.getString("transactType");
                INITACTIVITYNAME = rs.getString("INITACTIVITYNAME");
                isStandForWork = rs.getString("isStandForWork");
                dealTips = rs.getString("dealTips") == null ? "" : rs.getString("dealTips");
                workDeadlineDate = rs.getTimestamp("workDeadlineDate") == null ? curDate : rs.getTimestamp("workDeadlineDate");
                workDeadlinePressDate = rs.getTimestamp("workDeadlinePressDate") == null ? curDate : rs.getTimestamp("workDeadlinePressDate");

                //**************此段代码用于异步处理
                isForkTask = rs.getString("isForkTask");
                forkStepCount = rs.getString("forkStepCount");
                forkId = rs.getString("forkId");
                fromForkActivityId = rs.getString("fromforkActivityId");
                toJoinActivityId = rs.getString("toJoinActivityId") ;
                pressDealType  = rs.getString("pressDealType");
                if (databaseType.indexOf("mysql") >= 0) {
	                processDeadlineDate = rs.getDate("processDeadlineDate") == null ? "null" : sdf.format(rs.getDate("processDeadlineDate"));
                }else{
	                processDeadlineDate = rs.getDate("processDeadlineDate") == null ? "null" : "EZOFFICE.FN_STRTODATE('"+sdf.format(rs.getDate("processDeadlineDate"))+"','L')";
                }

                worktitle = rs.getString("worktitle");
                workMainLinkFile = rs.getString("workmainLinkFile");
            }
            rs.close();
            workPstmt.close();

            // 取本步骤仍在办理中的人员
            String countersignUsers = "";
            query = "select wf_curemployee_id from EZOFFICE.wf_work where workProcess_id=" + workProcess_id + " and workTable_id=" +
                    workTable_id + " and workRecord_id=" + workRecord_id + " and workStepCount=" + workStepCount + " and WORKDELETE <>1 and workstatus = 0 " +
                    " and isForkTask=" + isForkTask + " and forkStepCount=" + forkStepCount + " and  forkId=" + forkId;
            rs = stmt.executeQuery(query);
            while (rs.next()) {
                countersignUsers = countersignUsers + "$" + rs.getString("wf_curemployee_id") + "$";
            }
            rs.close();

            String titlePart = params[2];
            String strWorkTitle = workSubmitPerson + "的" + titlePart + workFileType + "等待您的办理！";
            //处理title内容过长的内容
            int overNum = strWorkTitle.length() - 50;
            if (overNum > 0) {
            	//若超过50个字符，则截取标题名
            	titlePart = titlePart.substring(0,titlePart.length()-overNum);
            	strWorkTitle = workSubmitPerson + "的" + titlePart + workFileType + "等待您的办理！";
            }
            
            
            if (!params[4].equals("")) strWorkTitle = params[4];
            if ("transend".equals(params[4])){
            	strWorkTitle = worktitle;
            	params[3]=workMainLinkFile;
            }
            long sWFWorkId = 0;

            StringBuffer strAllUsers= new StringBuffer();	//用于收集转交目标人员


    		//判断此次转交是否为退回
            String oneByOne= "0";
            if(params[5].equals("tranByReturn"))
            	oneByOne= "1";
            // 为每个转交人员生成待办工作
            //---------------------------------
            for (int i = 0; i < targetParticipants.length; i++) {
                //****如果前往多个人必须依次全部插入
                if ((targetParticipants[i] != null) && !targetParticipants[i].equals("")&&!wf_curemployee_id.equals(targetParticipants[i])) {

                        strAllUsers.append("$" + targetParticipants[i] + "$");

                        //-------------------------插入转交人员的待办工作---------------
                    	//取新的工作ID
                    	sWFWorkId = new Long(getTableId());

                    	String strSql = "";
                    	if(databaseType.indexOf("mysql")>=0){
                    	    strSql = " insert into EZOFFICE.wf_work (  wf_work_id, "
                                    + "wf_curEmployee_id, workStatus, workFileType, "
                                    + "workCurStep,  workTitle, workLeftLinkFile, "
                                    + "workMainLinkFile, workListControl,  "
                                    + "workActivity, workSubmitPerson, workSubmitTime, "
                                    + "wf_submitEmployee_id,  workReadMarker, workType, "
                                    + "workProcess_id, workTable_id, workRecord_id,  "
                                    + "workDeadLine, workPressTime, workCreateDate, "
                                    + "workstartflag, workIsTran,  workStepCount,"
                                    + "initActivity,initStepCount,workallowcancel,submitOrg,isSubProcWork,standForUserId,"
                                    + "standForUserName,pareProcActiId,pareStepCount,pareTableId,"
                                    + "pareRecordId,pareProcNextActiId,"
                                    + "domain_id,emergence,transactType,INITACTIVITYNAME,isStandForWork,"
                                    + "dealTips,workDeadlineDate,workDeadlinePressDate,"
                                    + "tranType, tranFromPersonId,processDeadlineDate, "
                                    + "isForkTask,forkStepCount ,forkId ,fromforkActivityId ,toJoinActivityId ,pressDealType) "
                                    + "values (" + sWFWorkId + ","
                                    + "?,0,?,?,?,'',?,1," + workActivity
                                    + ",?,"
                                    + "'" + workSubmitTime + "',"
                                    + workSubmitEmployeeId + ",0," + workType + "," + workProcess_id
                                    + "," + workTable_id + "," + workRecord_id + ","
                                    + workDeadLine + "," + workPressTime + ","
                                    + "'" + strCurDateTime + "',0,1,"
                                    + "?," + initActivity + "," + initStepCount + ", "
                                    + workallowcancel + ",?,0,'" + standForUserId + "',"
                                    + "?,'" + pareProcActiId + "','" + pareStepCount + "','" + pareTableId + "','"
                                    + pareRecordId + "','" + pareProcNextActiId + "','" + domain_id + "',"
                                    + "?,?,?,'" + isStandForWork + "',"
                                    + "?,'" + sdf.format(workDeadlineDate) + "','"
                                    + sdf.format(workDeadlinePressDate) + "','" + oneByOne + "',"
                                    + "?,"+processDeadlineDate+","
                                    + isForkTask + "," + forkStepCount + "," + forkId + "," + fromForkActivityId + ","
                                    + toJoinActivityId + ","+pressDealType+")";
                    	}else{
                            if(databaseType.indexOf("mssqlserver")>=0){
                                strSql = " insert into EZOFFICE.wf_work (  wf_work_id, "
                                        + "wf_curEmployee_id, workStatus, workFileType, "
                                        + "workCurStep,  workTitle, workLeftLinkFile, "
                                        + "workMainLinkFile, workListControl,  "
                                        + "workActivity, workSubmitPerson, workSubmitTime, "
                                        + "wf_submitEmployee_id,  workReadMarker, workType, "
                                        + "workProcess_id, workTable_id, workRecord_id,  "
                                        + "workDeadLine, workPressTime, workCreateDate, "
                                        + "workstartflag, workIsTran,  workStepCount,"
                                        + "initActivity,initStepCount,workallowcancel,submitOrg,isSubProcWork,standForUserId,"
                                        + "standForUserName,pareProcActiId,pareStepCount,pareTableId,"
                                        + "pareRecordId,pareProcNextActiId,"
                                        + "domain_id,emergence,transactType,INITACTIVITYNAME,isStandForWork,"
                                        + "dealTips,workDeadlineDate,workDeadlinePressDate,"
                                        + "tranType, tranFromPersonId,processDeadlineDate,"
                                        + "isForkTask,forkStepCount ,forkId ,fromforkActivityId ,toJoinActivityId ,pressDealType) "
                                        + "values (" + sWFWorkId + ","
                                        + "?,0,?,?,?,'',?,1," + workActivity
                                        + ",?,"
                                        + "EZOFFICE.FN_STRTODATE('" + workSubmitTime + "',''),"
                                        + workSubmitEmployeeId + ",0," + workType + "," + workProcess_id
                                        + "," + workTable_id + "," + workRecord_id + ","
                                        + workDeadLine + "," + workPressTime + ","
                                        + "EZOFFICE.FN_STRTODATE('" + strCurDateTime + "',''),0,1,"
                                        + "?," + initActivity + "," + initStepCount + ", "
                                        + workallowcancel + ",?,0," + standForUserId + ","
                                        + "?," + pareProcActiId + "," + pareStepCount + "," + pareTableId + ","
                                        + pareRecordId + "," + pareProcNextActiId + "," + domain_id + ","
                                        + "?,?,?," + isStandForWork + ","
                                        + "?,EZOFFICE.FN_STRTODATE('" + sdf.format(workDeadlineDate) + "','L'),"
                                        + "EZOFFICE.FN_STRTODATE('" + sdf.format(workDeadlinePressDate) + "','L'),"
                                        + oneByOne + ","
                                        + "?," + processDeadlineDate + ","
                                        + isForkTask + "," + forkStepCount + "," + forkId + "," + fromForkActivityId + ","
                                        + toJoinActivityId + ", " + pressDealType + ")";
                            }else {
                                strSql = " insert into EZOFFICE.wf_work (  wf_work_id, "
                                        + "wf_curEmployee_id, workStatus, workFileType, "
                                        + "workCurStep,  workTitle, workLeftLinkFile, "
                                        + "workMainLinkFile, workListControl,  "
                                        + "workActivity, workSubmitPerson, workSubmitTime, "
                                        + "wf_submitEmployee_id,  workReadMarker, workType, "
                                        + "workProcess_id, workTable_id, workRecord_id,  "
                                        + "workDeadLine, workPressTime, workCreateDate, "
                                        + "workstartflag, workIsTran,  workStepCount,"
                                        + "initActivity,initStepCount,workallowcancel,submitOrg,isSubProcWork,standForUserId,"
                                        + "standForUserName,pareProcActiId,pareStepCount,pareTableId,"
                                        + "pareRecordId,pareProcNextActiId,"
                                        + "domain_id,emergence,transactType,INITACTIVITYNAME,isStandForWork,"
                                        + "dealTips,workDeadlineDate,workDeadlinePressDate,"
                                        + "tranType, tranFromPersonId,processDeadlineDate,"
                                        + "isForkTask,forkStepCount ,forkId ,fromforkActivityId ,toJoinActivityId ,pressDealType) "
                                        + "values (" + sWFWorkId + ","
                                        + "?,0,?,?,?,'',?,1," + workActivity
                                        + ",?,"
                                        + "EZOFFICE.FN_STRTODATE('" + workSubmitTime + "',''),"
                                        + workSubmitEmployeeId + ",0," + workType + "," + workProcess_id
                                        + "," + workTable_id + "," + workRecord_id + ","
                                        + workDeadLine + "," + workPressTime + ","
                                        + "EZOFFICE.FN_STRTODATE('" + strCurDateTime + "',''),0,1,"
                                        + "?," + initActivity + "," + initStepCount + ", "
                                        + workallowcancel + ",?,0," + standForUserId + ","
                                        + "?," + pareProcActiId + "," + pareStepCount + "," + pareTableId + ","
                                        + pareRecordId + "," + pareProcNextActiId + "," + domain_id + ","
                                        + "?,?,?," + isStandForWork + ","
                                        + "?,EZOFFICE.FN_STRTODATE('" + sdf.format(workDeadlineDate) + "','L'),"
                                        + "EZOFFICE.FN_STRTODATE('" + sdf.format(workDeadlinePressDate) + "','L'),"
                                        + oneByOne + ","
                                        + "?," + processDeadlineDate + ","
                                        + isForkTask + "," + forkStepCount + "," + forkId + "," + fromForkActivityId + ","
                                        + toJoinActivityId + ", " + pressDealType + ")";
                            }
                    	}

                    PreparedStatement insertPstmt = stmt.getConnection().prepareStatement(strSql);
                    try {
                        insertPstmt.setString(1, targetParticipants[i]);
                        insertPstmt.setString(2, workFileType);
                        insertPstmt.setString(3, workCurStep);
                        insertPstmt.setString(4, strWorkTitle);
                        insertPstmt.setString(5, params[3]);
                        insertPstmt.setString(6, workSubmitPerson);
                        insertPstmt.setString(7, params[1]);
                        insertPstmt.setString(8, submitOrg);
                        insertPstmt.setString(9, standForUserName);
                        insertPstmt.setString(10, emergence);
                        insertPstmt.setString(11, transactType);
                        insertPstmt.setString(12, INITACTIVITYNAME);
                        insertPstmt.setString(13, dealTips);
                        insertPstmt.setString(14, wf_curemployee_id);
                        insertPstmt.execute();
                    } finally {
                        insertPstmt.close();
                    }


                }
            }

            //*********************************
            strWorkTitle = workSubmitPerson + "的" + titlePart + workFileType + "您已办理完毕！";
            if (!params[4].equals("")) strWorkTitle = params[4];
            if ("transend".equals(params[4])){
            	strWorkTitle = worktitle;
            }
            
	        String sql_movetofinish = "update EZOFFICE.wf_work set WORKDELETE =1 where workstatus = 101 and worktable_id = " + workTable_id +
                    " and workrecord_id = " + workRecord_id +
                    " and wf_curemployee_id = "+wf_curemployee_id+
                    " and workprocess_id="+workProcess_id;

	        stmt.execute(sql_movetofinish);

            // 删除本步骤中以当前人为被代办人的工作
            stmt.execute("delete from EZOFFICE.wf_work where workTable_Id=" + workTable_id + " and workRecord_id=" + workRecord_id
                    + " and workStepCount=" + workStepCount + " and standForUserId=" + wf_curemployee_id + " and  isForkTask=" + isForkTask
                    + " and forkStepCount=" + forkStepCount + " and forkId=" + forkId);


            // 总的进度状态为完成 ,wf_work_ID为具体哪条工作记录
            String sql = "update EZOFFICE.wf_work set workstatus = 101, workTitle = ?, workUser = ?, workallowcancel = "+workallowcancel
	                + " where wf_work_id = ?";
	        if(!"".equals(strAllUsers.toString())){
	        	if(strAllUsers.toString().indexOf("$"+wf_curemployee_id+"$")==-1){
	            	PreparedStatement updatePstmt = stmt.getConnection().prepareStatement(sql);
	            	try {
	            		updatePstmt.setString(1, strWorkTitle);
	            		updatePstmt.setString(2, strAllUsers.toString());
	            		updatePstmt.setString(3, params[0]);
	            		updatePstmt.execute();
	            	} finally {
	            		updatePstmt.close();
	            	}
	        	}
	        }

        } catch (Exception exception) {
            System.out.println("----------------------------------------------");
            exception.printStackTrace();
            System.out.println("----------------------------------------------");
            throw exception;
        } finally {
            end();//关闭数据库连接
        }
    }
    /**
     * 取得机构列表
     *
     * @return 结果元素为数组，每个数组有2个元素，
     *         [0]:org_Id;  [1]:orgNameString
     */
    public List getOrg(String domainid) throws Exception {
        begin();
        List result=new ArrayList();
        String sql = "";
        try {
            sql = " select org_Id, orgNameString from EZOFFICE.org_organization " +
                    " where orgstatus=0 and domain_id=? order by orgIdString" ;
            logger.debug("getOrg hql:" + sql);
            PreparedStatement orgPstmt = stmt.getConnection().prepareStatement(sql);
            orgPstmt.setString(1, domainid);
            ResultSet rs = orgPstmt.executeQuery();
            while (rs.next()) {
                String[] info = new String[2];
                info[0] = rs.getString(1);
                info[1] = rs.getString(2);
                result.add(info);
            }
            rs.close();
            orgPstmt.close();

        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            logger.debug("getOrg error:",e);
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
        return result;
    }
    /**
     * 取得角色列表
     *
     * @return 结果元素为数组，每个数组有2个元素，
     *         [0]:role_Id;  [1]:roleName
     */
    public List getRole(String domainid) throws Exception {
        begin();
        List result = new ArrayList();
        try {
            String sqlRole = "select role_Id, roleName from EZOFFICE.org_role where domain_id=?" +
                    " order by role_id desc";
            PreparedStatement rolePstmt = stmt.getConnection().prepareStatement(sqlRole);
            rolePstmt.setString(1, domainid);
            ResultSet rs1 = rolePstmt.executeQuery();
            while (rs1.next()) {
                String[] info = new String[2];
                info[0] = rs1.getString(1);
                info[1] = rs1.getString(2);
                result.add(info);
            }
            rs1.close();
            rolePstmt.close();


        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
        return result;
    }

	/*
 * The session bean's SQL runs on stmt from DataSourceBase. Numeric values are embedded through
 * sqlNumber, and text goes through sqlText or bound parameters.
 */
    /**
     * Numbers are written into SQL through BigDecimal, so only numeric text gets through. For
     * example " 007 " becomes "7" and "1E+3" becomes "1000". Empty or non-numeric text throws
     * NumberFormatException, and null becomes the SQL literal null.
     */
    private static String sqlNumber(Object value) {
        if (value == null) {
            return "null";
        }
        return new BigDecimal(value.toString().trim()).toPlainString();
    }
    /**
     * Each comma-separated part is normalised by sqlNumber, so "3, 5" becomes "3,5". String.split
     * drops trailing empty parts, so "3,5," also becomes "3,5". An empty list throws.
     */
    private static String sqlNumberList(String list) {
        String[] parts = list.split(",");
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(sqlNumber(parts[i]));
        }
        return sb.toString();
    }
    /**
     * Doubling single quotes keeps the value inside a quoted SQL literal.
     */
    private static String sqlText(String value) {
        return value == null ? null : value.replace("'", "''");
    }
   /**
     * 取得角色的人员ids
     * @return List
     * @throws Exception
     */
    public List getRoleUser(String roleInfo,String empId)throws Exception
    {
    	begin();
        List reutrnlist = new ArrayList();
        String roleId = "";
        String strSql="";
        try
        {
        	ResultSet rs = null;
        	rs = stmt.executeQuery("select org_organization.org_Id, org_organization.orgIdString from EZOFFICE.org_organization, org_organization_user where org_organization.org_Id = org_organization_user.org_Id and org_organization_user.emp_id="+sqlNumber(empId));
        	String myorgid = "";
        	String myorgstring = "";
        	if(rs.next()){
        		myorgid=rs.getString(1);
            	myorgstring=sqlText(rs.getString(2));
        	}
        	
        	// roleInfo is either a bare role id or "roleIdandorgId", for example "12and-1" gives
        	// role 12 and orgid "-1". An "and" at position 0 is not taken as a separator.
        	if(roleInfo.indexOf("and") > 0){
        		roleId = sqlNumber(roleInfo.split("and")[0]); //取角色
        		String orgid = roleInfo.split("and")[1]; //范围部门
        		if(orgid.equals("-1")){//同我
            		strSql="select distinct org_user_role.emp_id from EZOFFICE.org_user_role, " +
            				"EZOFFICE.org_organization_user where org_organization_user.emp_id=org_user_role.emp_id and " +
            				"org_user_role.role_id="+roleId+" and org_organization_user.org_id="+sqlNumber(myorgid);
            	}else if(orgid.equals("-2")){//我所在部门及其上级部门
            		String rankno = "";
                  	
                	String dbtype = SystemCommon.getDatabaseType();
        			// Each database gets its own form of the same $-delimited match. The type
        			// string is checked by substring, with mysql tested first and db2 next.
        			if(dbtype.indexOf("mysql") >=0 ){
        			strSql="select distinct org_user_role.emp_id from EZOFFICE.org_user_role, " +
        					"EZOFFICE.org_organization_user where org_organization_user.emp_id=org_user_role.emp_id and " +
        							"org_user_role.role_id="+roleId+" and '"+myorgstring+"' like concat('%$', org_organization_user.org_id, '$%') ";
        			}else if(dbtype.indexOf("db2")>=0){
        				strSql="select distinct org_user_role.emp_id from EZOFFICE.org_user_role, " +
    					"EZOFFICE.org_organization_user where org_organization_user.emp_id=org_user_role.emp_id and " +
    							"org_user_role.role_id="+roleId+" and '"+myorgstring+"' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(org_organization_user.org_id)), '$')>0 ";	
        			}else{
        				strSql="select distinct org_user_role.emp_id from EZOFFICE.org_user_role, " +
    					"EZOFFICE.org_organization_user where org_organization_user.emp_id=org_user_role.emp_id and " +
    							"org_user_role.role_id="+roleId+" and '"+myorgstring+"' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(org_organization_user.org_id)), '$%') ";
        			}
                }else if(orgid.equals("-3")){//同我所在部门的所有下级部门
                	StringBuffer strempid = new StringBuffer();
                	// This reverses the -2 test: it collects every org whose orgIdString holds my
                	// org id between $ signs. The ids are joined with trailing commas, and the
                	// substring below drops the last comma, so "3,7," becomes "3,7".
                	ResultSet rstmp = stmt.executeQuery("select org_Id from EZOFFICE.org_organization where orgIdString like '%$"+sqlText(myorgid)+"$%'");
                	while(rstmp.next()){
                		strempid.append(rstmp.getString(1) +",");
                	}
                	rstmp.close();
                	strSql="select distinct org_user_role.emp_id from EZOFFICE.org_user_role, org_organization_user where org_organization_user.emp_id=org_user_role.emp_id " +
							"and org_user_role.role_id="+roleId+" and org_organization_user.org_id in ("+strempid.toString().substring(0, strempid.toString().length()-1)+")";
                }else{
                	// Long.parseLong throws NumberFormatException on non-numeric text, so orgid
                	// reaches the SQL here only after it parses as a number greater than zero.
                	if(Long.parseLong(orgid) > 0){ //用户指定部门
                		strSql="select distinct org_user_role.emp_id from EZOFFICE.org_user_role, org_organization_user where org_organization_user.emp_id=org_user_role.emp_id " +
    							"and org_user_role.role_id="+roleId+" and org_organization_user.org_id="+orgid;
                	}
                }
        	}else{
        		strSql="select distinct emp_id from EZOFFICE.org_user_role where role_id="+sqlNumber(roleInfo);
        	}
        	
            rs = stmt.executeQuery(strSql);
            while(rs.next())
	        {
	        	reutrnlist.add(rs.getString(1));
	        }               
            rs.close();
        }catch(Exception e)
        {
        	System.out.println("----------------------------------------------");
    		e.printStackTrace();
    		System.out.println("----------------------------------------------");
            throw e;
        }finally{
        	// end() runs in finally so that it always pairs with begin(), including when the
        	// exception is rethrown.
        	end();
        }
		return reutrnlist;      
    }//getRoleUser
    
    //取出节点的类型(包括节点类型，流程ID，是否集成，集成目标)
    public String[] getActivityClass(String tableid,String recordid,String activityid)throws Exception
	{
		String activityclass = "";
		String activitysubproc = "";
		String isendevent = "";
		// There are seven slots, all empty by default. Slots 3 to 6 are filled only when
		// activityClass is "0".
		String returnstr[] = {"","","","","","",""};
		begin();
		String dosql="";
		try
		{
		 	String strSql="select activityClass,activitySubProc,subProcType from EZOFFICE.wf_proceedactivity where ttable_id="+sqlNumber(tableid)+" and trecord_id="+sqlNumber(recordid)+" and wf_activity_id="+sqlNumber(activityid);		
			ResultSet rs = stmt.executeQuery(strSql);
	        if(rs.next())
	        {
	        	activityclass = rs.getString("activityClass");
				activitysubproc = rs.getString("activitySubProc");
				isendevent = rs.getString("subProcType");
	        	returnstr[0] = activityclass;
	        	returnstr[1] = activitysubproc;
	        	returnstr[2] = isendevent;
	        }	        	
        	rs.close();
            if (activityclass.equals("0"))//取流程的Id及流程节点设定
			{
				String sqlprocess = "select accessDatabaseId,workflowprocessname,processType,remindField from EZOFFICE.wf_workflowprocess where wf_workflowprocess_id="+sqlNumber(activitysubproc);
				rs = stmt.executeQuery(sqlprocess);				
				if(rs.next()){
					returnstr[3] = rs.getString(1);//表ID
					returnstr[4] = rs.getString(2);//流程名称
					returnstr[5] = rs.getString(3);//流程类型
					returnstr[6] = rs.getString(4);//提醒设定
				}
				rs.close();	 					
			}
		}catch(Exception e)
        {
        	System.out.println("----------------------------------------------");
    		e.printStackTrace();
    		System.out.println("----------------------------------------------");
            throw e;
        }finally{
        	end();
        }
		return returnstr;	
	}//getActivityClass
    
    //取出节点的类型,适用于多个流程的子流程(包括节点类型，流程ID，是否集成，集成目标)
    public List getActivityClass_multi(String tableid,String recordid,String activityid) throws Exception
    {
    	List tmplist = new ArrayList();
    	begin();
 		String dosql="";
 		String activityclass = "";
 		String activitysubproc = "";
 		String isendevent = "";
 		try{
 			dosql = "select activityClass,activitySubProc,subProcType from EZOFFICE.wf_proceedactivity where ttable_id="+sqlNumber(tableid)+" and trecord_id="+sqlNumber(recordid)+" and wf_activity_id="+sqlNumber(activityid);		
 	        ResultSet rs = stmt.executeQuery(dosql);
 	        if(rs.next())
 	        {
 	        	activityclass = rs.getString("activityClass");
 	        	activitysubproc = rs.getString("activitySubProc");
 	        	isendevent = rs.getString("subProcType");	
 	        }	        	
 	        // The first list element is always the four-slot activity header, even when no row is
 	        // found, in which case it holds empty strings. Each five-slot array after it is one
 	        // process, in whatever order the database returns them.
 	        tmplist.add(new String[]{activityclass, activitysubproc, isendevent, ""});
         	rs.close();
		    if (activityclass.equals("0"))//取流程的Id及流程节点设定
				{
					// activitySubProc holds several process ids separated by ';'. They are turned
					// into a comma list for the IN clause.
					activitysubproc = activitysubproc.replaceAll(";", ",");
					dosql = "select accessDatabaseId,workflowprocessname,processType,remindField,wf_workflowprocess_id from EZOFFICE.wf_workflowprocess where wf_workflowprocess_id in("+sqlNumberList(activitysubproc)+")";
					rs = stmt.executeQuery(dosql);				
					while(rs.next()){
						String returnstr1[] = new String[5];
						returnstr1[0] = rs.getString(1);//表ID
						returnstr1[1] = rs.getString(2);//流程名称
						returnstr1[2] = rs.getString(3);//流程类型
						returnstr1[3] = rs.getString(4);//提醒设定
						returnstr1[4] = rs.getString(5);//流程ID
						tmplist.add(returnstr1);
					}
					rs.close();
				}
 		}catch(Exception e)
 		{
 			System.out.println("----------------------------------------------");
 			e.printStackTrace();
 			System.out.println("error sql:"+dosql);
 			System.out.println("----------------------------------------------");
 			throw e;
 		}finally{
 			end();
 		}	
 		return tmplist;
    }//getActivityClass_multi
    
    //设置监控
    public Long setSurveillance2(WorkVO workVo,String workId) throws Exception
    {
    	begin();
		String sqlString = "";
		String returnString = "";
        try
        {        	
        	String creatorOperStr = workVo.getCreatorCancelLink();
			// The placeholder "workIdValue" in the cancel link is replaced by this work's id.
			creatorOperStr = creatorOperStr.replaceAll("workIdValue", workId);
			//操作字符中的单引号会破坏SQL语句，替换为双引号
			if(creatorOperStr.indexOf("'")>=0){
				creatorOperStr=creatorOperStr.replace('\'', '"');
			}
			
			returnString = "您的"+workVo.getRemindValue()+workVo.getFileType()+"正在办理中！";
			if(workVo.getDocTitle()!=null && !workVo.getDocTitle().equals("")){
				returnString = "您的"+workVo.getDocTitle()+"正在办理中！";
			}
			//标题超过100个字符时截断
			if(returnString.length()>100){
				// This keeps the first 99 characters.
				returnString = returnString.substring(0, 99);
			}
			
			Date now = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss"); 
			// The 19-character "yyyy-MM-dd HH:mm:ss" text is used as a plain literal on MySQL and
			// through FN_STRTODATE on other databases.
			String Date = formatter.format(Calendar.getInstance().getTime()); 
			
			// Sub-process columns default to "0" when the WorkVO leaves them null.
			String crtsubwork = "0";
			String pareActiid = "0";
			String garestepcount = "0";
			String childtableid="0",childrecordid="0",nextnodeid="0";
			//为子流程增加相关参数
			if(workVo.getIsSubProcWork()!=null){
				crtsubwork = workVo.getIsSubProcWork();
			}
			if(workVo.getPareProcActiId()!=null){
				pareActiid = workVo.getPareProcActiId();
			}
			if(workVo.getPareStepCount()!=null){
				garestepcount = workVo.getPareStepCount();
			}
			if(workVo.getPareTableId()!=null){
				childtableid = workVo.getPareTableId();
			}
			if(workVo.getPareRecordId()!=null){
				childrecordid = workVo.getPareRecordId();
			}
			if(workVo.getPareProcNextActiId()!=null){
				nextnodeid = workVo.getPareProcNextActiId();
			}
			if (SystemCommon.getDatabaseType().indexOf("mysql") >=0)
			{
				sqlString = "update EZOFFICE.wf_work set wf_curemployee_id="+sqlNumber(workVo.getSubmitEmployeeId())+",workstatus=1,"+
				"workfiletype=?,workcurstep=?,"+
				"worktitle=?,workleftlinkfile='',workmainlinkfile=?,worklistcontrol=1,"+
				"workactivity="+sqlNumber(workVo.getActivity())+",worksubmitperson=?,worksubmittime='"+Date+"',wf_submitemployee_id="+sqlNumber(workVo.getSubmitEmployeeId())+","+
				"workreadmarker=0,workprocess_id="+sqlNumber(workVo.getProcessId())+",worktable_id="+sqlNumber(workVo.getTableId())+",workrecord_id="+sqlNumber(workVo.getRecordId())+",workdeadline="+sqlNumber(workVo.getDeadLine())+","+
				"workpresstime="+sqlNumber(workVo.getPressTime())+",workcreatedate='"+Date+"',workType=1,workstartflag=1,workAllowCancel="+sqlNumber(workVo.getAllowCancel())+",workStepCount=0,"+
				"creatorCancelLink=?,isSubProcWork="+sqlNumber(crtsubwork)+",pareProcActiId="+sqlNumber(pareActiid)+",pareStepCount="+sqlNumber(garestepcount)+",pareTableId="+sqlNumber(childtableid)+","+
				"pareRecordId="+sqlNumber(childrecordid)+",pareProcNextActiId="+sqlNumber(nextnodeid)+" where wf_work_id="+sqlNumber(workId);
			}else{
				sqlString = "update EZOFFICE.wf_work set wf_curemployee_id="+sqlNumber(workVo.getSubmitEmployeeId())+",workstatus=1,"+
				"workfiletype=?,workcurstep=?,"+
				"worktitle=?,workleftlinkfile='',workmainlinkfile=?,worklistcontrol=1,"+
				"workactivity="+sqlNumber(workVo.getActivity())+",worksubmitperson=?,worksubmittime=EZOFFICE.FN_STRTODATE('"+Date+"',''),wf_submitemployee_id="+sqlNumber(workVo.getSubmitEmployeeId())+","+
				"workreadmarker=0,workprocess_id="+sqlNumber(workVo.getProcessId())+",worktable_id="+sqlNumber(workVo.getTableId())+",workrecord_id="+sqlNumber(workVo.getRecordId())+",workdeadline="+sqlNumber(workVo.getDeadLine())+","+
				"workpresstime="+sqlNumber(workVo.getPressTime())+",workcreatedate=EZOFFICE.FN_STRTODATE('"+Date+"',''),workType=1,workstartflag=1,workAllowCancel="+sqlNumber(workVo.getAllowCancel())+",workStepCount=0,"+
				"creatorCancelLink=?,isSubProcWork="+sqlNumber(crtsubwork)+",pareProcActiId="+sqlNumber(pareActiid)+",pareStepCount="+sqlNumber(garestepcount)+",pareTableId="+sqlNumber(childtableid)+","+
				"pareRecordId="+sqlNumber(childrecordid)+",pareProcNextActiId="+sqlNumber(nextnodeid)+" where wf_work_id="+sqlNumber(workId);
			}
			// The six ? placeholders are bound in SQL order: file type, current step, title, main
			// link file, submitter, cancel link. Numeric columns go through sqlNumber instead.
			PreparedStatement pstmt = stmt.getConnection().prepareStatement(sqlString);
			try {
				pstmt.setString(1, String.valueOf(workVo.getFileType()));
				pstmt.setString(2, String.valueOf(workVo.getCurStep()));
				pstmt.setString(3, returnString);
				pstmt.setString(4, String.valueOf(workVo.getSelfMainLinkFile()));
				pstmt.setString(5, String.valueOf(workVo.getSubmitPerson()));
				pstmt.setString(6, creatorOperStr);
				pstmt.execute();
			} finally {
				pstmt.close();
			}
        }catch(Exception e)
        {
        	System.out.println("----------------------------------------------");
    		e.printStackTrace();
    		System.out.println("----------------------------------------------");
            throw e;
        }finally{
        	end();
        }
        // A workId such as "12.0" passes sqlNumber but throws NumberFormatException here, after
        // the update has already run.
        return new Long(workId);        
    }
    /**
	 * 办理完当前工作：将其置为已办，并为下一环节的办理人、代理人以及传阅人产生工作
	 * @param strTemp 核心参数列表：0 curstepcount，1 activity，2 wf_work_id，3 deadline，4 presstime，6 workAllowCancel，7 当前步数，8 标题，9 是否允许加签投票，10 workMainLinkFile，11 是否委托投票，12 是否代办，13 当前用户ID，14 被代办用户ID，15 被代办用户名，16、17 办理条件
	 * @param userList 下一环节办理人
	 * @param develop_users 传阅人，为空时不传阅
	 * @param des_Users 传阅人ID列表
	 * @param title 工作标题
	 * @throws Exception
	 */
	public void operateWorkDoc(String[] strTemp,String[] userList,String develop_users,String[] des_Users,String title) throws Exception{
		//关闭某个工作
		List standForUsers = null;
		if (strTemp[11].equals("1")) { //处理是否是委托投票的情况
			standForUsers = this.getStandForUser(userList);
		}
		begin();
		try{
			  String curstepcount = strTemp[0];
			  String activity = strTemp[1];
			  String wfworkid = strTemp[2];
			  String deadline = strTemp[3];
			  String presstime = strTemp[4];
			  String _condition1 = strTemp[16];
			  String _condition2 = strTemp[17];

			  String strsql = "select workFileType,workSubmitPerson,workSubmitTime,wf_submitEmployee_id,workProcess_id,workTable_id,workRecord_id,isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId,submitOrg from EZOFFICE.wf_work where wf_work_id="+wfworkid;
			  Date mydate = new Date();
			  SimpleDateFormat myFmt=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			  Calendar cal = Calendar.getInstance();
			  mydate = cal.getTime();//取得当前时间
			  String presentTime=myFmt.format(mydate);//按设置好的格式输出当前时间

			  String temp_tempfiletype = "";
			  String temp_workSubmitPerson = "";
			  String temp_workSubmitTime = "";
			  String temp_wf_submitEmployee_id = "";
			  String temp_workProcess_id = "";
			  String temp_workTable_Id = "";
			  String temp_workRecord_Id = "";

			  String temp_isSubProc = "";
			  String temp_pareProcActiId = "";
			  String temp_pareStepCount = "";
			  String temp_pareTableId = "";
			  String temp_pareRecordId = "";
			  String temp_pareNextActId = "";
			  String temp_submitOrg = "";
			  
			  ResultSet rs = stmt.executeQuery(strsql);
			  if (rs.next()){
			    temp_tempfiletype = rs.getString("workFileType");
			    temp_workSubmitPerson = rs.getString("workSubmitPerson");
			    temp_workSubmitTime = rs.getString("workSubmitTime");
				if(temp_workSubmitTime.indexOf(".")>0) temp_workSubmitTime = temp_workSubmitTime.substring(0,temp_workSubmitTime.indexOf("."));
			    temp_wf_submitEmployee_id = rs.getString("wf_submitEmployee_id");
			    temp_workProcess_id = rs.getString("workProcess_id");

			    temp_workTable_Id = rs.getString("workTable_id");
			    temp_workRecord_Id = rs.getString("workRecord_id");

			    temp_isSubProc = rs.getString("isSubProcWork");
				temp_pareProcActiId = rs.getString("pareProcActiId");
				temp_pareStepCount = rs.getString("pareStepCount");
				temp_pareTableId = rs.getString("pareTableId");
				temp_pareRecordId = rs.getString("pareRecordId");
				temp_pareNextActId = rs.getString("pareProcNextActiId");
				temp_submitOrg = rs.getString("submitOrg");
			  }
			  rs.close();


			  StringBuffer usersbffer=new StringBuffer();
			  for (int i = 0; i < userList.length; i++) {
			     usersbffer.append("$" + userList[i] + "$");
			  }
			  //delete all works which is already start,but not exit
			  stmt.execute("delete from EZOFFICE.wf_work where workstatus = 101 and worktable_id = " + temp_workTable_Id + " and workrecord_id = " + temp_workRecord_Id + " and wf_curemployee_id = " + strTemp[13] +" and workprocess_id="+temp_workProcess_id);
			  //delete work which allow standing for other user working ,but the other user wont to work directly
			  stmt.execute("delete from EZOFFICE.wf_work where workTable_Id="+temp_workTable_Id+" and workRecord_id="+temp_workRecord_Id+" and workStepCount="+strTemp[7]+" and standForUserId="+strTemp[13]);
			  String standForUserName = "";
			  if (strTemp[12].equals("1")) { //表示当前穿透环节允许进行代投
			    stmt.execute("delete from EZOFFICE.wf_work where workTable_Id=" +
			                       temp_workTable_Id + " and workRecord_id=" + temp_workRecord_Id +
			                       " and workStepCount=" + strTemp[7] +
			                       " and wf_curemployee_id=" + strTemp[14]);

			    standForUserName = "（代" + strTemp[15] + "办理）";
			  }


			  String oldTitle1 = strTemp[8];
			  String title1 = oldTitle1;
			  int titleLenth = (temp_workSubmitPerson + "的" + title1 + temp_tempfiletype +
				    "您已办理完毕！").length() - 100;

			  if (titleLenth > 0) {
			    title1.substring(0, title1.length() - titleLenth);
			  }
			  String shortTitle = title;
			  if(shortTitle.length()>100){
				  shortTitle=shortTitle.substring(0,99);
			  }
			  //标题要放进SQL字符串，单引号需转义
			  shortTitle = shortTitle.replace("'", "''");
			  title = title.replace("'", "''");
			  //将当前用户的这条工作置为已办
			  stmt.execute("update EZOFFICE.wf_work set workstatus = 101, workTitle = '"+shortTitle+"', "
							  +"workAllowCancel="+strTemp[6]+", workUser = '"+usersbffer.toString()+"' "
							  +"where wf_work_id = " + wfworkid);

			  int tempOtherUserCount = 0;
			  if(strTemp[9].equals("1")){//表示允许进行加签投票，我们要判断有没有待办
				  String pre_Sql=" select count(wf_work_id) from EZOFFICE.wf_work where worktable_id = " + temp_workTable_Id + " and workRecord_id = " + temp_workRecord_Id + " and workStepCount = "+strTemp[7]+" and workstatus = 0";
				  ResultSet Prs=stmt.executeQuery(pre_Sql);
				  if(Prs.next()){
					  tempOtherUserCount=Prs.getInt(1);
				  }
				  Prs.close();
			  }
			  int wflistcontrol=0;
			  if(tempOtherUserCount==0 && (_condition1.equals("1") || (_condition1.equals("0") && _condition2.equals("0")))){//表示没有待办，或者为正常的操作，或者只是强制结束
				  //判断已经没有其他同步环节用户要进行办理了，
			      //修改环节状态
			       stmt.execute("update EZOFFICE.wf_work set workListControl = 1 where worktable_id = " + temp_workTable_Id + " and workrecord_id = " + temp_workRecord_Id + " and workActivity = " + activity);

			       stmt.execute("update EZOFFICE.wf_work set workCurStep='" + curstepcount + "' where worktable_id=" + temp_workTable_Id + " and workrecord_id = "+temp_workRecord_Id);
			       wflistcontrol = 1;
			     //修改环节状态
			     stmt.execute("update EZOFFICE.wf_dealwith set curActivityStatus = 1 " +
			                        "where databasetable_id = " + temp_workTable_Id +
			                        " and databaserecord_id = " + temp_workRecord_Id +
			                        " and curStepCount = " + strTemp[7]);
			  }

			  String tmpType_ = "";
			  if (strTemp[11].equals("1")) { //允许委托投票，为被选用户及其代理人产生待办
			    ResultSet rs_;
			    Object temObject = null;
			    for (int j = 0; j < standForUsers.size(); j++) {
			      String tmpArr[] = (String[]) standForUsers.get(j);
			      strsql = "select count(*) from EZOFFICE.wf_work where wf_curemployee_id="+tmpArr[0]+" and worktable_id="+temp_workTable_Id+" and workrecord_id="+temp_workRecord_Id+" and workreadmarker=0 and workActivity="+activity+" and workStepCount = "+(Integer.parseInt(strTemp[7])+1);
			      rs_ = stmt.executeQuery(strsql);
				  rs_.next();
				  int tmpCount = rs_.getInt(1);
				  rs_.close();
				  if (tmpCount == 0) { //这里是非委托环节的待办
					  String tableId=this.getTableId();
					  String strsql_;
					  tmpType_ = "";
					  if(SystemCommon.getDatabaseType().indexOf("mysql")>=0)
						  strsql_ = "insert into EZOFFICE.wf_work ( wf_work_id,wf_curEmployee_id,workStatus,workFileType,workCurStep,workTitle,workLeftLinkFile,workMainLinkFile,workListControl,workActivity,workSubmitPerson,workSubmitTime,wf_submitEmployee_id,workReadMarker,workType,workProcess_id,worktable_id,workrecord_id,workDeadLine,workPressTime,workCreateDate,workStepCount,isStandForWork,standForUserId,standForUserName,initActivity,initStepCount,isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId,submitOrg) values ( "+ tableId +"," + tmpArr[0] + ",0,'" + temp_tempfiletype +"','" + curstepcount + "','" + shortTitle + "'," +"'','"+ strTemp[10]+"'," + wflistcontrol + "," + activity + ",'" + temp_workSubmitPerson + "','" + temp_workSubmitTime + "',"+ temp_wf_submitEmployee_id + ",0,1," + temp_workProcess_id + "," + temp_workTable_Id + "," + temp_workRecord_Id +"," + deadline + "," + presstime + ",'"+ presentTime +"',"+(Integer.parseInt(strTemp[7])+1)+",0,0,'',"+activity+","+(Integer.parseInt(strTemp[7])+1)+","+temp_isSubProc+","+temp_pareProcActiId+","+temp_pareStepCount+","+temp_pareTableId+","+temp_pareRecordId+","+temp_pareNextActId+",'"+temp_submitOrg+"'"+")";
					  else
						  strsql_ = "insert into EZOFFICE.wf_work ( wf_work_id,wf_curEmployee_id,workStatus,workFileType,workCurStep,workTitle,workLeftLinkFile,workMainLinkFile,workListControl,workActivity,workSubmitPerson,workSubmitTime,wf_submitEmployee_id,workReadMarker,workType,workProcess_id,worktable_id,workrecord_id,workDeadLine,workPressTime,workCreateDate,workStepCount,isStandForWork,standForUserId,standForUserName,initActivity,initStepCount,isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId,submitOrg) values ( "+ tableId +"," + tmpArr[0] + ",0,'" + temp_tempfiletype +"','" + curstepcount + "','" + shortTitle + "'," +"'','"+ strTemp[10]+"'," + wflistcontrol + "," + activity + ",'" + temp_workSubmitPerson + "',EZOFFICE.FN_STRTODATE('" + temp_workSubmitTime + "','')," + temp_wf_submitEmployee_id + ",0,1," + temp_workProcess_id + "," + temp_workTable_Id + "," + temp_workRecord_Id +"," + deadline + "," + presstime + ",EZOFFICE.FN_STRTODATE('"+ presentTime +"',''),"+(Integer.parseInt(strTemp[7])+1)+",0,0,'',"+activity+","+(Integer.parseInt(strTemp[7])+1)+","+temp_isSubProc+","+temp_pareProcActiId+","+temp_pareStepCount+","+temp_pareTableId+","+temp_pareRecordId+","+temp_pareNextActId+",'"+temp_submitOrg+"'"+")";
					  stmt.execute(strsql_);
				  }
			      if (!tmpArr[2].equals("")) {
			        strsql = "select count(*) from EZOFFICE.wf_work where wf_curemployee_id="+tmpArr[2]+" and worktable_id="+temp_workTable_Id+" and workrecord_id="+temp_workRecord_Id+" and workreadmarker=0 and workActivity="+activity+" and workStepCount = "+(Integer.parseInt(strTemp[7])+1)+" and standForUserId="+tmpArr[0];
			        rs_ = stmt.executeQuery(strsql);
			        rs_.next();
			        tmpCount = rs_.getInt(1);
			        rs_.close();
					if (tmpCount == 0) { //这里是委托环节的待办
						String tableId=this.getTableId();
						String strsql_;
						tmpType_ = "";
						if(SystemCommon.getDatabaseType().indexOf("mysql")>=0)
							strsql_ = "insert into EZOFFICE.wf_work ( wf_work_id,wf_curEmployee_id,workStatus,workFileType,workCurStep,workTitle,workLeftLinkFile,workMainLinkFile,workListControl,workActivity,workSubmitPerson,workSubmitTime,wf_submitEmployee_id,workReadMarker,workType,workProcess_id,worktable_id,workrecord_id,workDeadLine,workPressTime,workCreateDate,workStepCount,isStandForWork,standForUserId,standForUserName,initActivity,initStepCount,isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId,submitOrg) values ( "+ tableId +"," + tmpArr[2] + ",0,'" + temp_tempfiletype +"','" + curstepcount + "','" + shortTitle + "'," +"'','"+ strTemp[10]+"'," + wflistcontrol + "," + activity + ",'" + temp_workSubmitPerson + "','" + temp_workSubmitTime + "'," + temp_wf_submitEmployee_id + ",0,1," + temp_workProcess_id + "," + temp_workTable_Id + "," + temp_workRecord_Id +"," + deadline + "," + presstime + ",'"+ presentTime +"',"+(Integer.parseInt(strTemp[7])+1)+",1,"+tmpArr[0]+",'"+tmpArr[1]+"',"+activity+","+(Integer.parseInt(strTemp[7])+1)+","+temp_isSubProc+","+temp_pareProcActiId+","+temp_pareStepCount+","+temp_pareTableId+","+temp_pareRecordId+","+temp_pareNextActId+",'"+temp_submitOrg+"'"+")";
						else
							strsql_ = "insert into EZOFFICE.wf_work ( wf_work_id,wf_curEmployee_id,workStatus,workFileType,workCurStep,workTitle,workLeftLinkFile,workMainLinkFile,workListControl,workActivity,workSubmitPerson,workSubmitTime,wf_submitEmployee_id,workReadMarker,workType,workProcess_id,worktable_id,workrecord_id,workDeadLine,workPressTime,workCreateDate,workStepCount,isStandForWork,standForUserId,standForUserName,initActivity,initStepCount,isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId,submitOrg) values ( "+ tableId +"," + tmpArr[2] + ",0,'" + temp_tempfiletype +"','" + curstepcount + "','" + shortTitle + "'," +"'','"+ strTemp[10]+"'," + wflistcontrol + "," + activity + ",'" + temp_workSubmitPerson + "',EZOFFICE.FN_STRTODATE('" + temp_workSubmitTime + "','')," + temp_wf_submitEmployee_id + ",0,1," + temp_workProcess_id + "," + temp_workTable_Id + "," + temp_workRecord_Id +"," + deadline + "," + presstime + ",EZOFFICE.FN_STRTODATE('"+ presentTime +"',''),"+(Integer.parseInt(strTemp[7])+1)+",1,"+tmpArr[0]+",'"+tmpArr[1]+"',"+activity+","+(Integer.parseInt(strTemp[7])+1)+","+temp_isSubProc+","+temp_pareProcActiId+","+temp_pareStepCount+","+temp_pareTableId+","+temp_pareRecordId+","+temp_pareNextActId+",'"+temp_submitOrg+"'"+")";
						stmt.execute(strsql_);
					}
				  }
			   }
			}else {// end of 允许委托投票
			   tmpType_ = "";
			   //判断待办是否已经存在，是否要产生待办
			   for(int i=0;i<userList.length; i++){
			      String strTmpUserId=userList[i];
			      if(strTmpUserId.startsWith("$")) strTmpUserId=strTmpUserId.substring(1);
			      if(strTmpUserId.endsWith("$")) strTmpUserId=strTmpUserId.substring(0,strTmpUserId.length()-1);
				   strsql = "select count(*) from EZOFFICE.wf_work where wf_curemployee_id = " +strTmpUserId+ " and worktable_id = " +temp_workTable_Id+ " and workrecord_id = " + temp_workRecord_Id + " and workreadmarker = 0 and workActivity = "+activity+" and workStepCount = "+(Integer.parseInt(strTemp[7])+1);

				   ResultSet rs_ = stmt.executeQuery(strsql);
				   rs_.next();
				   int tmpCount = rs_.getInt(1);
				   rs_.close();
				   if(tmpCount==0){//产生待办
						String tableId=this.getTableId();
						String strsql_;
						if(SystemCommon.getDatabaseType().indexOf("mysql")>=0)
							strsql_ = " insert into EZOFFICE.wf_work ( "
								+ " wf_work_id, wf_curEmployee_id, workStatus, workFileType, "
								+ " workCurStep, workTitle, workLeftLinkFile, workMainLinkFile, "
								+ " workListControl, workActivity, workSubmitPerson, workSubmitTime, "
								+ " wf_submitEmployee_id, workReadMarker, workType, workProcess_id, "
								+ " worktable_id, workrecord_id, workDeadLine, workPressTime, "
								+ " workCreateDate, workStepCount, initActivity, initStepCount "
								+ ",isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId, "
								+ "submitOrg"
								+ " ) values ( "
								+ tableId + ", " + strTmpUserId + ",0,'" + temp_tempfiletype +"','" + curstepcount + "','" + title + "','','"+ strTemp[10]+"'," + wflistcontrol + "," + activity + ",'" + temp_workSubmitPerson + "','" + temp_workSubmitTime + "',"+ temp_wf_submitEmployee_id + ",0,1," + temp_workProcess_id + "," + temp_workTable_Id + "," + temp_workRecord_Id +"," + deadline + "," + presstime + ", '"+ presentTime +"', "+(Integer.parseInt(strTemp[7])+1)+
								","+activity+","+(Integer.parseInt(strTemp[7])+1)
								+ ","+temp_isSubProc+","+temp_pareProcActiId+","+temp_pareStepCount+","+temp_pareTableId+","+temp_pareRecordId+","+temp_pareNextActId+",'"+temp_submitOrg+"'"
								+ ")";

						else
							strsql_ = " insert into EZOFFICE.wf_work ( "
								+ " wf_work_id, wf_curEmployee_id, workStatus, workFileType, "
								+ " workCurStep, workTitle, workLeftLinkFile, workMainLinkFile, "
								+ " workListControl, workActivity, workSubmitPerson, workSubmitTime, "
								+ " wf_submitEmployee_id, workReadMarker, workType, workProcess_id, "
								+ " worktable_id, workrecord_id, workDeadLine, workPressTime, "
								+ " workCreateDate, workStepCount, initActivity, initStepCount "
								+ ",isSubProcWork,pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId, "
								+ "submitOrg"
								+ " ) values ( "
								+ tableId + ", " + strTmpUserId + ",0,'" + temp_tempfiletype +"','" + curstepcount + "','" + title + "','','"+ strTemp[10]+"'," + wflistcontrol + "," + activity + ",'" + temp_workSubmitPerson + "',EZOFFICE.FN_STRTODATE('" + temp_workSubmitTime + "','')," + temp_wf_submitEmployee_id + ",0,1," + temp_workProcess_id + "," + temp_workTable_Id + "," + temp_workRecord_Id +"," + deadline + "," + presstime + ", EZOFFICE.FN_STRTODATE('"+ presentTime +"',''), "+(Integer.parseInt(strTemp[7])+1)+
								","+activity+","+(Integer.parseInt(strTemp[7])+1)
								+ ","+temp_isSubProc+","+temp_pareProcActiId+","+temp_pareStepCount+","+temp_pareTableId+","+temp_pareRecordId+","+temp_pareNextActId+",'"+temp_submitOrg+"'"
								+ ")";

						stmt.execute(strsql_);
					}
			   }//end of for 2
			  }//end of 允许非委托投票

			  if(!develop_users.equals("")){ //内部传阅
			    boolean isFind = true;
			    tmpType_ = "";
			    for(int i=0;i<des_Users.length;i++){
			      String strTmpUserId = des_Users[i];
			      if(!strTmpUserId.equals("")){
				    if(strTmpUserId.startsWith("$")) strTmpUserId=strTmpUserId.substring(1);
				    if(strTmpUserId.endsWith("$")) strTmpUserId=strTmpUserId.substring(0,strTmpUserId.length()-1);
			        isFind = true;
			        for(int j=0;j<userList.length; j++){
			          if(strTmpUserId.equals(userList[j])){
			            isFind = false;
			            break;
			          }
			        }
			        if(isFind){
						String tableId=this.getTableId();
						String strsql_;
						if(SystemCommon.getDatabaseType().indexOf("mysql")>=0)
							strsql_ = " insert into EZOFFICE.wf_work ( "
								+ " wf_work_id, wf_curEmployee_id, workStatus, workFileType, "
								+ " workCurStep, workTitle, workLeftLinkFile, workMainLinkFile, "
								+ " workListControl, workActivity, workSubmitPerson, workSubmitTime, "
								+ " wf_submitEmployee_id, workReadMarker, workType, workProcess_id, "
								+ " worktable_id, workrecord_id, workDeadLine, workPressTime, "
								+ " workCreateDate, workStepCount, initActivity,initStepCount,isSubProcWork,"
								+ "pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId,"
								+ "submitOrg"
								+ "  ) values ( "
								+ tableId + ", " + strTmpUserId + ",2,'" + temp_tempfiletype +"','" + curstepcount + "','" + title + "','','"+ strTemp[10]+"'," + wflistcontrol + "," + activity + ",'" + temp_workSubmitPerson + "','" + temp_workSubmitTime + "',"+ temp_wf_submitEmployee_id + ",0,1," + temp_workProcess_id + "," + temp_workTable_Id + "," + temp_workRecord_Id +"," + deadline + "," + presstime + ", '"+ presentTime +"', "+(Integer.parseInt(strTemp[7])+1)+
								","+activity+", "+(Integer.parseInt(strTemp[7])+1)
								+ ","+temp_isSubProc+","+temp_pareProcActiId+","+temp_pareStepCount+","+temp_pareTableId+","+temp_pareRecordId+","+temp_pareNextActId+",'"+temp_submitOrg+"'"
								+ ")";
						else
							strsql_ = " insert into EZOFFICE.wf_work ( "
								+ " wf_work_id, wf_curEmployee_id, workStatus, workFileType, "
								+ " workCurStep, workTitle, workLeftLinkFile, workMainLinkFile, "
								+ " workListControl, workActivity, workSubmitPerson, workSubmitTime, "
								+ " wf_submitEmployee_id, workReadMarker, workType, workProcess_id, "
								+ " worktable_id, workrecord_id, workDeadLine, workPressTime, "
								+ " workCreateDate, workStepCount, initActivity,initStepCount,isSubProcWork,"
								+ "pareProcActiId,pareStepCount,pareTableId,pareRecordId,pareProcNextActiId,"
								+ "submitOrg"
								+ "  ) values ( "
								+ tableId + ", " + strTmpUserId + ",2,'" + temp_tempfiletype +"','" + curstepcount + "','" + title + "','','"+ strTemp[10]+"'," + wflistcontrol + "," + activity + ",'" + temp_workSubmitPerson + "',EZOFFICE.FN_STRTODATE('" + temp_workSubmitTime + "','')," + temp_wf_submitEmployee_id + ",0,1," + temp_workProcess_id + "," + temp_workTable_Id + "," + temp_workRecord_Id +"," + deadline + "," + presstime + ", EZOFFICE.FN_STRTODATE('"+ presentTime +"',''), "+(Integer.parseInt(strTemp[7])+1)+
								","+activity+", "+(Integer.parseInt(strTemp[7])+1)
								+ ","+temp_isSubProc+","+temp_pareProcActiId+","+temp_pareStepCount+","+temp_pareTableId+","+temp_pareRecordId+","+temp_pareNextActId+",'"+temp_submitOrg+"'"
								+ ")";
						stmt.execute(strsql_);
					}
				}
			  }
			}//处理完成内部传阅

			  //如果容许进行加签操作的，并且办理的标志为办结或者强制结束，并且没有其他环节的用户要进行操作
			  if(tempOtherUserCount==0 && _condition1.equals("0") && _condition2.equals("0")){
				  stmt.execute(" update EZOFFICE.wf_work set workcurstep = '"+curstepcount+"', workactivity = "
								  +activity +" where worktable_id = "+temp_workTable_Id+" and "
								  +" workrecord_id = "+temp_workRecord_Id);
			      //要处理所有流程的状态，使其待办到下一个环节
				  stmt.execute(" update EZOFFICE.wf_work set workListControl = 1 where workTable_id = "+temp_workTable_Id
								  +" and workRecord_Id = "+temp_workRecord_Id+" and workStepCount = "+(Integer.parseInt(strTemp[7])+1));
			  }
			  if(strTemp[9].equals("0") || ((_condition1.equals("0") && _condition2.equals("0")))){ //表示不允许进行加签投票，我们将该环节的其他待办置为已办。
				  stmt.execute("update EZOFFICE.wf_work set workStatus = 101, workTitle = '"+title+"',workAllowCancel = 0 "
							     +"where workStatus = 0 and workTable_id = "+temp_workTable_Id+" and workRecord_id = "+temp_workRecord_Id
								+" and workStepCount = "+strTemp[7]+" and wf_work_id <> "+wfworkid);
			  }
	    }catch(Exception e){
	      System.out.println("----------------------------------------------");
	      e.printStackTrace();
	      System.out.println("----------------------------------------------");
	      throw e;
	    }finally{
	      end();
	    }
  	}

	/*
 * 处理工作任务
 */
    //办结工作
    public void completeWorkDoc(String[]workInfo,String workid,String workTitle) throws Exception{
        // begin() is paired with end() in finally, which runs even when a statement throws.
        begin();
        Date date=new java.util.Date();
        Calendar cal=Calendar.getInstance();
        SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The local time is formatted as yyyy-MM-dd HH:mm:ss. It is used as the done date for both
        // the work and the received file.
        String doneDate=formatter.format(cal.getTime());
       try{
           workid = numeric(workid);
           // The normalized ids go into a copy, so the caller's array is left unchanged.
           workInfo = workInfo.clone();
           // These positions are concatenated unquoted as numbers. Position 10 is normalized where
           // it is used. Positions 6, 8, 11 and 12 are only compared or used as text.
           int[] idIndexes = {0, 1, 2, 7, 9};
           for (int i = 0; i < idIndexes.length; i++) {
               workInfo[idIndexes[i]] = numeric(workInfo[idIndexes[i]]);
           }
           ResultSet rs = stmt.executeQuery("select wf_curemployee_id,workRecord_id,workTable_id,workProcess_id,"
            									+" isSubProcWork, pareProcActiId, pareStepCount, pareTableId, pareRecordId, "
            									+" pareProcNextActiId from EZOFFICE.wf_work where"
            									+" wf_work_id="+workid);
            String workRecordId = "";
            String workTableId = "";
            String curEmployeeId = "";
            String procInstId = "";
            String isSubProcWork = "";
            String pareProcActiId = "";
            String pareStepCount = "";
            String pareTableId = "";
            String pareRecordId = "";
            String pareProcNextActiId = "";
            // With no matching row the fields stay empty strings. Their values are concatenated
            // unquoted into the statements below.
            if(rs.next()){
                curEmployeeId = rs.getString("wf_curemployee_id");
                workRecordId = rs.getString("workRecord_id");
                workTableId = rs.getString("workTable_id");
                procInstId = rs.getString("workProcess_id");
                isSubProcWork = rs.getString("isSubProcWork");
                pareProcActiId = rs.getString("pareProcActiId");
                pareStepCount = rs.getString("pareStepCount");
                pareTableId = rs.getString("pareTableId");
                pareRecordId = rs.getString("pareRecordId");
                pareProcNextActiId = rs.getString("pareProcNextActiId");
            }
            rs.close();
             //删除权限委托的暂停工作
            stmt.execute("delete from EZOFFICE.wf_work where workstatus=101"
                		+" and workTable_id="+workTableId+" and workRecord_id="+workRecordId
                		+" and wf_curemployee_id= "+curEmployeeId+" and workprocess_id="+procInstId);
            stmt.execute("delete from EZOFFICE.wf_work where workTable_Id="+workTableId
                		+" and workRecord_id="+workRecordId+" and workStepCount="+workInfo[7]
                		+" and standForUserId="+workInfo[9]+" and workprocess_id = "+procInstId);
            String standuser = "";
           //作为代理人处理时，删除被代理人的工作
            if(workInfo[8].equals("1")){
                stmt.execute("delete from EZOFFICE.wf_work where workTable_Id="+workTableId
                			+" and workRecord_id="+workRecordId+" and workStepCount="+workInfo[7]
                			+" and wf_curemployee_id="+numeric(workInfo[10])+" and workProcess_id="+procInstId);
                standuser="（代"+workInfo[11]+"办理）";
            }
            //工作改为办结
            String strTitle = workTitle;
            // Titles longer than 100 characters keep only their first 99. For example, a
            // 150-character title is stored as 99 characters.
            if(strTitle.length() > 100){
                strTitle = strTitle.substring(0, 99);
            }
            //转义单引号，标题作为SQL字符串常量拼接
            strTitle = strTitle.replace("'", "''");
            String updsql=("update EZOFFICE.wf_work set workStatus=101, workTitle="+"'"+strTitle + "',"+
	             "workAllowCancel=0 where wf_work_id="+workid);
            stmt.execute(updsql);
            int isWorkEnd=0;
            // Only with this right does the flow's end depend on other work. The count covers
            // works still at status 0 on the same activity, and any nonzero count stops the
            // flow-end updates below. Without this right, isWorkEnd stays 0 and the flow ends.
            if (workInfo[6].equals("1"))//drawWork权限，即业务是否结束由自己决定，把该工作的状态改为100
            {   String sql="select count(wf_work_id) from EZOFFICE.wf_work where worktable_id = "+workInfo[0]+
                			" and workrecord_id = "+workInfo[1]+" and workactivity = "+workInfo[2]+
                			" and workstatus = 0"   ;
                ResultSet rssql=stmt.executeQuery(sql);
                while (rssql.next()){
                    isWorkEnd=rssql.getInt(1);
                }
                rssql.close();
            }
            // The flow end is recorded on the row flagged workstartflag=1 of this record.
            if (isWorkEnd==0){
                //更新wf_work（工作流处理）表中的状态
                String sql = "";
                // MySQL takes the date string directly. Other databases convert it through
                // FN_STRTODATE.
                if(SystemCommon.getDatabaseType().indexOf("mysql") >= 0){
                    sql = ("update EZOFFICE.wf_work set workstatus=100,"+"workTitle="+"'"+strTitle + "'," +
                      		"workDoneWithDate=" +"'"+doneDate+"'"+ " where worktable_id="+workInfo[0]+
                  			" and workrecord_id="+workInfo[1]+" and workstartflag=1");
                }else{
	                sql = ("update EZOFFICE.wf_work set workstatus=100,"+"workTitle="+"'"+strTitle + "'," +
		          		"workDoneWithDate=" +"EZOFFICE.FN_STRTODATE('"+doneDate+"','')"+ " where worktable_id="+workInfo[0]+
		      			" and workrecord_id="+workInfo[1]+" and workstartflag=1");
                }
                stmt.execute(sql);
               
            }
            //如果当前工作的是一个交办工作，则把跟该工作相同记录的交办和协办任务都设为办结
            if(workInfo[6].equals("0")){
                String sql = ("update EZOFFICE.wf_work set workStatus = 101, workTitle = "+"'"+strTitle + "'," +
		             "workAllowCancel = 0 where (workStatus = 0 or workStatus = 2) and workTable_id = "+workInfo[0]+
		            " and workRecord_id = "+workInfo[1]+" and workStepCount = "+workInfo[7]+" and wf_work_id <> "+workid);
                stmt.execute(sql);
            }

            // Deal-with status and parent-flow updates run when the flow ended or when this was an
            // assigned work.
            if((isWorkEnd==0)||(workInfo[6].equals("0"))){
      			// The length check guards index 12, which callers may omit.
      			if (workInfo.length>12 && workInfo[12].equals("information"))
      				stmt.execute("update EZOFFICE.oa_information set informationStatus=0 where information_id="+workInfo[1]);
      			//更新wf_dealwith表中的状态
                stmt.execute("update EZOFFICE.wf_dealwith set curActivityStatus=1 where databasetable_id="+workInfo[0]+
                 			" and databaserecord_id="+workInfo[1]+" and activity_id="+workInfo[2]);
                //子流程工作时，更新母流程的相关工作
                if(isSubProcWork.equals("1")){
                    // The parent's next step is its stored step count plus one; for example, "3"
                    // selects step 4. parseInt throws if pareStepCount is null or not an integer.
                    stmt.execute("update EZOFFICE.wf_work set workListControl=1 where worktable_id="+pareTableId+
                				" and workRecord_id="+pareRecordId+" and workStepCount="+(Integer.parseInt(pareStepCount)+1)+
                				" and workActivity="+pareProcNextActiId);
                    stmt.execute("update EZOFFICE.wf_dealwith set curActivityStatus=1 where databasetable_id="+pareTableId+
                                " and databaserecord_id="+pareRecordId+" and activity_id="+pareProcActiId+
                                " and curStepCount="+pareStepCount);
                }
            }
            if(isWorkEnd==0)//流程办结时，收文同时办结
            {    String sqlEnd="";
                if(SystemCommon.getDatabaseType().indexOf("mysql") >= 0){
	              sqlEnd = "UPDATE EZOFFICE.GOV_RECEIVEFILE SET RECEIVEFILE_ISEND=1, RECEIVEFILE_FINISHDATE='"+doneDate+"' WHERE RECEIVEFILE_ID="+workInfo[1];
	            }else{
	              sqlEnd = "UPDATE EZOFFICE.GOV_RECEIVEFILE SET RECEIVEFILE_ISEND=1, RECEIVEFILE_FINISHDATE=EZOFFICE.FN_STRTODATE('"+doneDate+"','L') WHERE RECEIVEFILE_ID="+workInfo[1];
                }
                stmt.execute(sqlEnd);
            }
       }catch(Exception e){
            // The exception is logged and rethrown, so the caller still sees the failure.
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        }finally{
            end();
        }

	}
    //传阅任务
    public void operPassRoundWorkDoc(String[] workInfo, String actimark) throws Exception {
        begin();
        try{
            String wktitle = "";
            String workId = numeric(workInfo[0]);
            String sqlin = "select workFileType, workSubmitPerson, workProcess_id, workTable_id, workRecord_id from EZOFFICE.wf_work where wf_work_id = "+workId;
            ResultSet rs;
            rs = stmt.executeQuery(sqlin);
            String workFileType = "";
            String workSubmitPerson = "";
            if(rs.next()){
                workFileType = rs.getString(1);
                workSubmitPerson = rs.getString(2);
            }
            rs.close();
            wktitle=actimark;
            String strTitle = wktitle;
            if(strTitle.length() > 100){
                strTitle = strTitle.substring(0, 99);
            }
            //转义单引号，作为SQL字符串常量拼接
            strTitle = strTitle.replace("'", "''");
            String sql = "";
            // An empty link leaves workmainlinkfile unchanged. A null element throws here.
            if(workInfo[2].equals("")){
                sql = ("update EZOFFICE.wf_work set workstatus=102,"+
                       "workTitle="+"'"+strTitle + "' "+
                       "where wf_work_id="+workId);
            }else{
                sql = ("update EZOFFICE.wf_work set workstatus=102,"+
                       "workTitle="+"'"+strTitle + "' "+
                       ", workmainlinkfile="+"'"+workInfo[2].replace("'", "''")+"' where wf_work_id="+workId);
            }
            stmt.executeUpdate(sql);
        }catch(Exception e){
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        }finally{
            end();
        }
    }
    //选择下一步活动获得邻接的活动
    public List getFirstNextActi(String curActiId)
          throws Exception {
    	begin();
        ArrayList nextActiInfoList = new ArrayList();
         try {
            curActiId = numeric(curActiId);
            String sql_ = "select transitionTo,conditionField,compareValue,relation,expression," +
                         "formType,conditionalExpression from EZOFFICE.wf_transition," +
                         "wf_Activity,wf_transitionRestriction,WF_WORKFLOWPROCESS where " +
                         "wf_transition.wf_transition_id=wf_transitionRestriction." +
                         "wf_transition_id and WF_WORKFLOWPROCESS.WF_WORKFLOWPROCESS_ID=wf_Activity" +
                         ".WF_WORKFLOWPROCESS_ID and transitionFrom=" + curActiId +
                         " and wf_Activity.wf_Activity_id=" +
                         curActiId + " order by transitionTo";
            ResultSet rs=stmt.executeQuery(sql_);
            while (rs.next()){
                // Every entry in the list has exactly seven elements in this order.
                String[] nextActiInfoAttr={"","","","","","",""};//next activity information
                nextActiInfoAttr[0] = rs.getString(1);//下一步邻接节点的id号
                nextActiInfoAttr[1] = rs.getString(2);//判别条件字段名
                // Both SQL NULL and the text "null" become empty. The other entries may be null.
                nextActiInfoAttr[2] = (rs.getString(3)==null || "null".equals(rs.getString(3)))?"":rs.getString(3);//判别条件字段的值
                nextActiInfoAttr[3] = rs.getString(4);//比较关系，如：=，>，<，<=等
                nextActiInfoAttr[4] = rs.getString(5);//转换为SQL判别语句
                nextActiInfoAttr[5] = rs.getString(6);//规则限制判别类型
                nextActiInfoAttr[6] = rs.getString(7);//附加规则限制的判别条件

                nextActiInfoList.add(nextActiInfoAttr);
            }
            rs.close();
        }catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        }finally{
            end();
        }
         return nextActiInfoList;
    }
    /**
     * Ids pass through here before they are concatenated into SQL. Null becomes the literal null,
     * so the comparison matches no row. Anything BigDecimal cannot parse throws
     * NumberFormatException before any statement runs. For example, " 0042 " becomes "42" and
     * "1E+3" becomes "1000".
     */
    private static String numeric(String value) {
        if (value == null) {
            return "null";
        }
        return new java.math.BigDecimal(value.trim()).toPlainString();
    }

	/*
 * Session bean that assembles an ActivityVO for one workflow activity from the
 * EZOFFICE.wf_Activity row and the related employee, role and organization tables.
 */
/**
 * Throws NumberFormatException when activityId, a stored id list or a role/org id is not numeric.
 * Every exception is printed and rethrown, and end() still runs.
 */
public ActivityVO getFirstProcActiVO(String activityId) throws Exception {
		
		// This is called outside the try, so end() only runs once begin() has returned.
		begin();		
		ActivityVO vo = new ActivityVO();
		logger.debug("activityId--getFirstProcActiVO--->"+activityId);
		try {
			/*取活动详细信息*/
			String participantUser = "";
			String participantGroup = "";
			String participantUserField = "";

			String activityName = "";

			String passRoundUser = "";
			String passRoundUserGroup = "";
			String passRoundUserField = "";

			String participantRole = "";//参与者角色
			String passRoundRole = "";//传阅角色

			String participantGivenOrg = "";
			String passRoundGivenOrg = "";

			String transactType = "";

			String allowSmsRemind = "";//是否允许短信提醒

			String pressDealType = "";//催办方式


			int activityClass = 0;
			int participantType = 0;
			
			int needPassRound = 0;
			int passRoundUserType = 0;

			int allowCancel = 0;
			int allowStandFor = 0;

			int pressType = 0;
			int deadLineTime = 0;
			int pressMotionTime = 0;


			int activityBeginEnd = 0;

			String participantUserFieldType = "";
			
			int pressMotionTimeType = 0;
			
			String participantClassName = "";
			String participantMethodName = "";

			String passRoundUserClassName = "";
			String passRoundUserMethodName = "";
			
			String participantInPaNames =  "";
			String participantInPavalues = "";
			String passRoundInpaNames = "";
			String passRoundInpaValues = ""; 
			
			String sql = "select participantType,participantUser," +
					"participantGroup,participantUserField,allowStandFor,allowCancel,pressType," +
					"deadLineTime,pressMotionTime,activityName,needPassRound" +
					",passRoundUserType,passRoundUser,passRoundUserGroup,passRoundUserField," +
					"participantRole,passRoundRole,activityClass" +
					",participantGivenOrg,passRoundGivenOrg,transactType,allowSmsRemind," +
					"pressDealType,participantClassName,participantMethodName," +
					"passRoundUserClassName,passRoundUserMethodName " +
					",participantInPaNames ,participantInPavalues,passRoundInpaNames " +
					", passRoundInpaValues,activitybeginend,pressMotionTimeType,participantUserFieldType from EZOFFICE.wf_Activity" +
					" where wf_activity_id = " + Long.parseLong(activityId);
			logger.debug("sql--getFirstProcActiVO--->"+sql);
			
			ResultSet rs = stmt.executeQuery(sql);
			// When no row matches, the defaults above stay in place: type 0, no participants, no
			// pass-round users and no role name. The VO is still returned with its id set. String
			// columns may come back null, so later code checks for null.
			if (rs.next()) {
				participantType = rs.getInt("participantType");

				participantUser = rs.getString("participantUser");
				participantGroup = rs.getString("participantGroup");
				participantUserField = rs.getString("participantUserField");

				allowStandFor = rs.getInt("allowStandFor");
				allowCancel = rs.getInt("allowCancel");
				pressType = rs.getInt("pressType");
				deadLineTime = rs.getInt("deadLineTime");
				pressMotionTime = rs.getInt("pressMotionTime");
				activityName = rs.getString("activityName");
				needPassRound = rs.getInt("needPassRound");
				passRoundUserType = rs.getInt("passRoundUserType");
				passRoundUser = rs.getString("passRoundUser");
				passRoundUserGroup = rs.getString("passRoundUserGroup");
				passRoundUserField = rs.getString("passRoundUserField");
				
				participantRole =  rs.getString("participantRole");
				passRoundRole = rs.getString("passRoundRole");
				
				activityClass =  rs.getInt("activityClass");

				participantGivenOrg = rs.getString("participantGivenOrg");
				passRoundGivenOrg = rs.getString("passRoundGivenOrg");

				transactType = rs.getString("transactType");
				allowSmsRemind = rs.getString("allowSmsRemind");
				pressDealType = rs.getString("pressDealType");	
				participantClassName = rs.getString("participantClassName");
				participantMethodName = rs.getString("participantMethodName");

				passRoundUserClassName = rs.getString("passRoundUserClassName");
				passRoundUserMethodName = rs.getString("passRoundUserMethodName");
				
				participantInPaNames = rs.getString("participantInPaNames");
				participantInPavalues = rs.getString("participantInPavalues");
				passRoundInpaNames = rs.getString("passRoundInpaNames");
				passRoundInpaValues = rs.getString("passRoundInpaValues"); 
				activityBeginEnd = rs.getInt("activitybeginend");
				
				pressMotionTimeType = rs.getInt("pressMotionTimeType");
				
				participantUserFieldType = rs.getString("participantUserFieldType");
			}
			rs.close();

			vo.setTransactType(transactType);//活动的办理类型
			// Empty, null or the text "NULL" in any case means no given org. The setter is then
			// skipped, and the VO keeps whatever it holds by default.
			if(participantGivenOrg!=null&&!participantGivenOrg.equals("")&&!participantGivenOrg.toUpperCase().equals("NULL"))
				vo.setParticipantGivenOrg(participantGivenOrg);

			if(passRoundGivenOrg!=null&&!passRoundGivenOrg.equals("")&&!passRoundGivenOrg.toUpperCase().equals("NULL"))
				vo.setPassRoundGivenOrg(passRoundGivenOrg);

			vo.setId(Long.parseLong(activityId));

			vo.setName(activityName); //设置活动名称

			vo.setActivityClass(activityClass); //设置活动串并签

			vo.setParticipantType(participantType);//设置参与者类型

			vo.setParticipantClassName(participantClassName);
			vo.setParticipantMethodName(participantMethodName);

			vo.setPassRoundUserClassName(passRoundUserClassName);
			vo.setPassRoundUserMethodName(passRoundUserMethodName);
			
			vo.setParticipantInPaNames(participantInPaNames);
			vo.setParticipantInPavalues(participantInPavalues);
			
			vo.setPassRoundInpaNames(passRoundInpaNames);
			vo.setPassRoundInpaValues(passRoundInpaValues);
			
			vo.setActivityBeginEnd(activityBeginEnd);
			
			// The same value is passed to both setters, so the two getters always agree.
			vo.setBeginEnd(activityBeginEnd);//设置活动宿主

			logger.debug("participantType--getFirstProcActiVO--->"+participantType);
			if (participantType == 2 || participantType == 3) {//指定人
				// The "-100" placeholder keeps both IN lists below from being empty when nothing
				// was configured.
				if(participantUser==null||"".equals(participantUser))participantUser="-100";
				if(participantGroup==null||"".equals(participantGroup))participantGroup="-100";
				// $- and @-delimited id lists become comma-separated lists
				if(participantUser.indexOf("$")>=0){
					// Wrapping, then swapping the delimiter and collapsing doubles, turns
					// "$12$$34$" into ",,12,,34,," and then ",12,34,". The substring then gives
					// "12,34". Any empty pieces that remain are dropped by toIdList.
					String tempuser= "$"+participantUser+"$";
					tempuser = tempuser.replace('$',',');
					tempuser = tempuser.replaceAll(",,",",");
					participantUser = tempuser.substring(1,tempuser.length() - 1);
				}
				if(participantGroup.indexOf("@")>=0){
					String tempgroup= "@"+participantGroup+"@";
					tempgroup = tempgroup.replace('@',',');
					tempgroup = tempgroup.replaceAll(",,",",");
					participantGroup = tempgroup.substring(1,tempgroup.length() - 1);
				}


				// Each entry must parse as a long before it goes into the SQL. A list with no
				// entries becomes an empty string.
				participantUser = toIdList(participantUser);
				participantGroup = toIdList(participantGroup);
				// Returns active, non-deleted employees who have an organization link and who are
				// either listed directly or belong to one of the listed groups.
				String sql2 = "select EZOFFICE.org_employee.emp_id,EZOFFICE.org_employee.empName from EZOFFICE.org_employee," +
						"EZOFFICE.org_organization_user,EZOFFICE.org_organization where org_employee.userIsActive=1 and " +
						"org_employee.userIsDeleted<>1 and " +
						"EZOFFICE.org_employee.emp_id=EZOFFICE.org_organization_user.emp_id and EZOFFICE.org_organization_user.org_id=EZOFFICE.org_organization.org_id and (EZOFFICE.org_employee.emp_id in (" + participantUser + ")"
						+" or EZOFFICE.org_employee.emp_id in "+
						"(select EZOFFICE.org_employee.emp_id from EZOFFICE.org_employee,"+
						"EZOFFICE.org_user_group where EZOFFICE.org_employee.emp_id=EZOFFICE.org_user_group.emp_id and EZOFFICE.org_user_group.group_id " +
						"in ("+participantGroup+"))) ";
				String paramvalue=" order by  org_employee.EMPDUTYLEVEL,org_employee.USERORDERCODE,org_employee.EMPNAME ";  
				// Type 3 keeps the configured user order instead of the duty-level order. For
				// example, "12,34" gives "case emp_id when 12 then 1 when 34 then 2 end".
				if (participantType == 3) {
					// Relies on toIdList having produced a plain comma list of numbers.
					String[] arrayary = participantUser.split(",");
					String prama = " order   by   case   org_employee.emp_id ";
					for (int k = 0; k < arrayary.length; k++) {

						prama += " when " + arrayary[k] + " then " + (k + 1) +
								" ";
					}
					prama = prama + " end ";
					paramvalue=prama;
				}
				sql2	=	sql2+paramvalue;
				ResultSet rs2 = stmt.executeQuery(sql2);
				ArrayList parRtpList = new ArrayList();
				String[] data;
				while (rs2.next()) {
					 // Each entry is {emp_id, empName}, both read as strings. The pass-round list
					 // uses the same shape.
					 data	=	new String[2];
					 data[0]  =rs2.getString(1);
					 data[1]  =rs2.getString(2);

					parRtpList.add(data);
					
				}
				rs2.close();
				vo.setParticipantUser(parRtpList);
			} else {

				vo.setParticipantUser(new ArrayList()); //设置参与者
			}

			vo.setParticipantUserField(participantUserField); //参与者字段

			vo.setParticipantUserFieldType(participantUserFieldType);

			

			// Only the value 1 enables pass-round. Any other value, including a missing row,
			// disables it.
			if (needPassRound == 1) {//需要传阅
				vo.setNeedPassRound(true);
			} else {
				vo.setNeedPassRound(false);
			}
			vo.setPassRoundUserType(passRoundUserType);//传阅类型

			// Same normalisation as for participants. Here the result is always ordered by
			// organization path and then user order code, whatever the type.
			if (passRoundUserType == 2 || passRoundUserType == 3) {//指定人

				if(passRoundUser==null||"".equals(passRoundUser))passRoundUser="-100";
				if(passRoundUserGroup==null||"".equals(passRoundUserGroup))passRoundUserGroup="-100";
				if(passRoundUser.indexOf("$")>=0){
					String tempuser= "$"+passRoundUser+"$";
					tempuser = tempuser.replace('$',',');
					tempuser = tempuser.replaceAll(",,",",");
					passRoundUser = tempuser.substring(1,tempuser.length() - 1);
				}
				if(passRoundUserGroup.indexOf("@")>=0){
					String tempgroup= "@"+passRoundUserGroup+"@";
					tempgroup = tempgroup.replace('@',',');
					tempgroup = tempgroup.replaceAll(",,",",");
					passRoundUserGroup = tempgroup.substring(1,tempgroup.length() - 1);
				}

				passRoundUser = toIdList(passRoundUser);
				passRoundUserGroup = toIdList(passRoundUserGroup);
				ResultSet rs2 = stmt.executeQuery("select EZOFFICE.org_employee.emp_id,EZOFFICE.org_employee.empName from EZOFFICE.org_employee,"+ "EZOFFICE.org_organization_user,EZOFFICE.org_organization where  org_employee.userIsActive=1 and " +
						"org_employee.userIsDeleted<>1 and " +
						" EZOFFICE.org_employee.emp_id = EZOFFICE.org_organization_user.emp_id and"+
				" EZOFFICE.org_organization_user.org_id=EZOFFICE.org_organization.org_id"+
				 " and (EZOFFICE.org_employee.emp_id in (" + passRoundUser + ")" +
				" or EZOFFICE.org_employee.emp_id in"+
						" (select EZOFFICE.org_employee.emp_id from EZOFFICE.org_employee,"+
						"EZOFFICE.org_user_group where EZOFFICE.org_employee.emp_id=EZOFFICE.org_user_group.emp_id and EZOFFICE.org_user_group.group_id " +
						"in ("+passRoundUserGroup+"))) order by EZOFFICE.org_organization.orgIdString, EZOFFICE.org_employee.userOrderCode");

				ArrayList parRtpList = new ArrayList();
				String[] data;
				while (rs2.next()) {
					 data	=	new String[2];
					 data[0]  =rs2.getString(1);
					 data[1]  =rs2.getString(2);
					parRtpList.add(data);
					
				}
				rs2.close();
				vo.setPassRoundUser(parRtpList);
			} else {

				vo.setPassRoundUser(new ArrayList());//传阅人
			}
			vo.setPassRoundUserField(passRoundUserField);//传阅人字段


			vo.setAllowcancel(allowCancel);//允许废弃

			vo.setAllowStandFor(allowStandFor);//允许代发

			vo.setPressType(pressType);//催办方式

			vo.setDeadlineTime(deadLineTime);//办结时限

			vo.setPressMotionTime(pressMotionTime);//设置提示时限
			
			vo.setPressMotionTimeType(pressMotionTimeType);
			
			//设置参与角色和或角色
			String partRoleOrgName="";
			String partRoleRoleName="";
			String partRoleSpare1="";
			String partRoleSpare2="";
			// The raw role string is stored before parsing, so it is kept even when the name
			// cannot be resolved, for example when the string contains "|".
			vo.setPartRole(participantRole);
			logger.debug("participantRole--getFirstProcActiVO-1-->"+participantRole);
			if(participantRole!=null&&!"".equals(participantRole)){
				if(participantRole.indexOf("|")!=-1){

				}else{
					// Expected form is "roleIdandorgId" with an optional "|spare" suffix; for
					// example, "12and-2|5" gives role 12, org -2, spare 5. An index above 0
					// requires text before "and".
					if(participantRole.indexOf("and")>0){

						 String partRoleRoleId =	participantRole.split("and")[0];
						 String partRoleOrgId  =	participantRole.split("and")[1];
						 String partRoleSpare =	"-1";


						 if(partRoleOrgId.indexOf("|")>=0){
							 String[] orgParts=partRoleOrgId.split("\\|");
							 partRoleOrgId=orgParts[0];
							 partRoleSpare=orgParts[1];

						 }

						 ResultSet rs2 = stmt.executeQuery("select roleName from EZOFFICE.org_role where role_id=" + Long.parseLong(partRoleRoleId.trim()));
						 if (rs2.next()) {
							 partRoleRoleName = rs2.getString(1);
						 } 
						 rs2.close();
						 
						// Org ids -1 to -6 map to fixed labels. Positive ids are looked up by
						// orgNameString. Zero and other negative ids leave the org name empty, so
						// only the role name is shown.
						if(partRoleOrgId.equals("-1"))partRoleOrgName="启动人的组织";
						else if(partRoleOrgId.equals("-2"))partRoleOrgName="启动人的组织及上级组织";
						else if(partRoleOrgId.equals("-3"))partRoleOrgName="启动人的组织及下级组织";
						else if(partRoleOrgId.equals("-4"))partRoleOrgName="相同办公地点";
						else if(partRoleOrgId.equals("-5"))partRoleOrgName="上一活动办理人的组织及上级组织";
						else if(partRoleOrgId.equals("-6"))partRoleOrgName="上一活动办理人的组织及下级组织";
						
						else{
							if(Long.parseLong(partRoleOrgId)>0){
								rs2 = stmt.executeQuery("select orgNameString from EZOFFICE.org_organization where org_id=" + partRoleOrgId);
								if (rs2.next()) {
									partRoleOrgName = rs2.getString(1);
								} 
								rs2.close();
							}
							
						}

					}else if(participantRole.indexOf("yu")>=0){//或

						 String partRoleOrgId  =	participantRole.split("yu")[1];
						 String partRoleSpare =	"-1";
						 if(partRoleOrgId.indexOf("|")>=0){
							 String[] orgParts=partRoleOrgId.split("\\|");
							 partRoleOrgId=orgParts[0];
							 partRoleSpare=orgParts[1];

						 }	

						 if(partRoleOrgId.equals("-1"))partRoleOrgName="启动人的组织";
						 else if(partRoleOrgId.equals("-2"))partRoleOrgName="启动人的组织及上级组织";
						 else if(partRoleOrgId.equals("-3"))partRoleOrgName="启动人的组织及下级组织";
						 else if(partRoleOrgId.equals("-4"))partRoleOrgName="相同办公地点";
						 else if(partRoleOrgId.equals("-5"))partRoleOrgName="上一活动办理人的组织及上级组织";
						 else if(partRoleOrgId.equals("-6"))partRoleOrgName="上一活动办理人的组织及下级组织";
							
						 else{
							if(Long.parseLong(partRoleOrgId)>0){
								ResultSet rs2 = stmt.executeQuery("select orgNameString from EZOFFICE.org_organization where org_id=" + partRoleOrgId);
								if (rs2.next()) {
									partRoleOrgName = rs2.getString(1);
								} 
								rs2.close();
							}
								
						 }

					}else{//单角色
						// Any other string must be one numeric role id. Surrounding spaces are
						// allowed.
						logger.debug("participantRole--getFirstProcActiVO-2-->"+participantRole);
						ResultSet rs2 = stmt.executeQuery("select roleName from EZOFFICE.org_role where role_id=" + Long.parseLong(participantRole.trim()));
						if (rs2.next()) {
							partRoleRoleName = rs2.getString(1);
						} 
					}

					vo.setPartRole(participantRole);
					
					// With no org name, the display name is the role name alone. Otherwise it is
					// "org-role".
					if(partRoleOrgName.equals("")){
						vo.setPartRoleName(partRoleRoleName);
					}else{
						vo.setPartRoleName(partRoleOrgName+"-"+partRoleRoleName);
					}
				}

			}
			String passRoleOrgName="";
			String passRoleRoleName="";
			vo.setPassRole(passRoundRole);
			logger.debug("passRoundRole--getFirstProcActiVO-1-->"+passRoundRole);
			if(passRoundRole!=null&&!"".equals(passRoundRole)){
				if(passRoundRole.indexOf("|")!=-1){

				}else{
					// Pass-round roles have no "yu" form. Any string without "and" after its first
					// character is parsed as a single role id.
					if(passRoundRole.indexOf("and")>0){					

						 String passRoleRoleId =	passRoundRole.split("and")[0];
						 String passRoleOrgId  =	passRoundRole.split("and")[1];						
						 String passRoleSpare =	"-1";

						 if(passRoleOrgId.indexOf("|")>=0){
							 String[] orgParts=passRoleOrgId.split("\\|");
							 passRoleOrgId=orgParts[0];
							 passRoleSpare=orgParts[1];

						 }

						 ResultSet rs2 = stmt.executeQuery("select roleName from EZOFFICE.org_role where role_id=" + Long.parseLong(passRoleRoleId.trim()));
						 if (rs2.next()) {
							 passRoleRoleName = rs2.getString(1);
						 } 

						if(passRoleOrgId.equals("-1"))passRoleOrgName="启动人的组织";
						else if(passRoleOrgId.equals("-2"))passRoleOrgName="启动人的组织及上级组织";
						else if(passRoleOrgId.equals("-3"))passRoleOrgName="启动人的组织及下级组织";
						else if(passRoleOrgId.equals("-4"))passRoleOrgName="相同办公地点";
						else if(passRoleOrgId.equals("-5"))passRoleOrgName="上一活动办理人的组织及上级组织";
						else if(passRoleOrgId.equals("-6"))passRoleOrgName="上一活动办理人的组织及下级组织";
						
						else{
							if(Long.parseLong(passRoleOrgId)>0){
								rs2 = stmt.executeQuery("select orgNameString from EZOFFICE.org_organization where org_id=" + passRoleOrgId);
								if (rs2.next()) {
									passRoleOrgName = rs2.getString(1);
								}
							}
							
								
						}

					}else{						
						logger.debug("passRoundRole--getFirstProcActiVO-2-->"+passRoundRole);
						ResultSet rs2 = stmt.executeQuery("select roleName from EZOFFICE.org_role where role_id=" + Long.parseLong(passRoundRole.trim()));
						if (rs2.next()) {
							passRoleRoleName = rs2.getString(1);
						} 
					}
					
					vo.setPassRole(passRoundRole);
					
					if(passRoleOrgName.equals("")){
						vo.setPassRoleName(passRoleRoleName);
					}else{
						vo.setPassRoleName(passRoleOrgName+"-"+passRoleRoleName);
					}
				}
			}
			vo.setAllowSmsRemind(allowSmsRemind);

			vo.setPressDealType(pressDealType);

		} catch (Exception ex) {
			System.out.println("----------------------------------------------");
			ex.printStackTrace();
			System.out.println("----------------------------------------------");
			throw ex;
		}
		finally
		{
			end();
		} 
		
		return vo;
	}

	/*
 * Session bean that reads workflow and organization tables through the inherited stmt. Numeric ids
 * are passed through sqlId or sqlIdList before being concatenated into SQL.
 */
    /**

     * 获得指定表单、指定记录中指定环节的环节信息

     * @param tableId

     * @param recordId

     * @param activityId

     * @param processId

     * @return ActivityVO

     * @throws Exception

     */

    public ActivityVO getProceedActiVO(String tableId, String recordId, String activityId,String processId) throws Exception{
    	// Each public method pairs begin() here with end() in its finally block, so every exit
    	// path runs end().
    	begin();
    	String proceeId = tableId;
		ActivityVO aVO=new ActivityVO();
    	String strSql="";
    	try{
    		// Ids are checked as whole numbers before they are concatenated into the query. A bad
    		// id throws IllegalArgumentException, which is logged and rethrown.
    		tableId = sqlId(tableId);
    		recordId = sqlId(recordId);
    		activityId = sqlId(activityId);
    		int participantType=0;
    		String participantUser="";
    		String participantGroup="";
    		String participantUserField="";
    		
    		String activityName="";
    		
    		String passRoundUser="";
    		String passRoundUserGroup="";
    		String passRoundUserField = "";
    		
    		String participantRole="";
    		String passRoundRole="";
    		String participantGivenOrg="";
    		String passRoundGivenOrg="";
    		String operButton="";
    		String tFormId="";
    		String description="";
    		String actiCommField=""; //流转意见控制
    		String passRoundCommField=""; //转交时的流转意见控制
    		
    		String actiCommFieldType = ""; //流转意见录入方式
    		String passRoundCommFieldType = "";//转交时的流转意见录入方式
    		int activityClass=0;
    		int activityBeginEnd=0;
    		int needPassRound=0;
    		int passRoundUserType=0;
    		int allowCancel=0;
    		int allowStandFor = 0;
    		int pressType=0;
    		int deadLineTime=0;
    		int pressMotionTime=0;
    		int allowTransition=0;
    		int pressMotionTimeType = 0;
    		
    		String allowSmsRemind = "0";
    		String pressDealType = "0";
    		
    		//获得环节基本信息
    		strSql="select participantType, participantUser, participantGroup,participantUserField,allowStandFor,"+
	    		"allowCancel,allowTransition,pressType,deadLineTime,pressMotionTime,activityName,activityBeginEnd,needPassRound,"+
	    		"passRoundUserType,passRoundUser,passRoundUserGroup,passRoundUserField,participantRole,passRoundRole,activityClass,"+
	    		"participantGivenOrg,passRoundGivenOrg,operButton,form_id,activitydescription,actiCommField,passRoundCommField," +
	    		"actiCommFieldType,passRoundCommFieldType,allowSmsRemind,pressDealType,pressMotionTimeType "+
	    		" from EZOFFICE.wf_proceedActivity where wf_activity_id="+
	    		activityId +" and ttable_id="+tableId+" and trecord_id="+recordId;
			ResultSet rs = stmt.executeQuery(strSql);
			// Only the first matching row is read. With no row, the VO keeps the defaults above:
			// 0, empty strings, and "0".
			if(rs.next()){
				participantType = rs.getInt("participantType");
				participantUser = rs.getString("participantUser");
				participantGroup = rs.getString("participantGroup");
				participantUserField = rs.getString("participantUserField");
				allowStandFor = rs.getInt("allowStandFor");
				allowCancel = rs.getInt("allowCancel");
				allowTransition = rs.getInt("allowTransition");
				pressType = rs.getInt("pressType");
				deadLineTime = rs.getInt("deadLineTime");
				pressMotionTime = rs.getInt("pressMotionTime");
				activityName = rs.getString("activityName");
				activityBeginEnd = rs.getInt("activityBeginEnd");
				needPassRound = rs.getInt("needPassRound");
				passRoundUserType = rs.getInt("passRoundUserType");
				passRoundUser = rs.getString("passRoundUser");
				passRoundUserGroup = rs.getString("passRoundUserGroup");
				passRoundUserField = rs.getString("passRoundUserField");
				participantRole = rs.getString("participantRole");
				passRoundRole = rs.getString("passRoundRole");
				activityClass = rs.getInt("activityClass");
				participantGivenOrg = rs.getString("participantGivenOrg");
				passRoundGivenOrg = rs.getString("passRoundGivenOrg");
				operButton = rs.getString("operButton");
				tFormId = rs.getString("form_id");
				description =  rs.getString("activitydescription");
				actiCommField = rs.getString("actiCommField");
				passRoundCommField = rs.getString("passRoundCommField");
				actiCommFieldType = rs.getString("actiCommFieldType");
				passRoundCommFieldType = rs.getString("passRoundCommFieldType");
				allowSmsRemind = rs.getString("allowSmsRemind");
				pressDealType = rs.getString("pressDealType");
				pressMotionTimeType = rs.getInt("pressMotionTimeType");
			}
			rs.close();
			
			// A null value, an empty value, or the literal text "NULL" in any case leaves the org
			// field unset.
			if(participantGivenOrg!=null&&!participantGivenOrg.equals("")&&!participantGivenOrg.toUpperCase().equals("NULL")){
				aVO.setParticipantGivenOrg(participantGivenOrg);
			}
			if(passRoundGivenOrg!=null&&!passRoundGivenOrg.equals("")&&!passRoundGivenOrg.toUpperCase().equals("NULL")){
				aVO.setPassRoundGivenOrg(passRoundGivenOrg);
			}
			
			aVO.setOperButton(operButton);
			aVO.setFormId(tFormId);
			aVO.setActivityDescription(description);
			aVO.setActiCommField(actiCommField);
			aVO.setPassRoundCommField(passRoundCommField);
			
			aVO.setActiCommFieldType(actiCommFieldType);
			aVO.setPassRoundCommFieldType(passRoundCommFieldType);
			// A null activityId passes sqlId unchanged and fails here with NumberFormatException.
			aVO.setId(Long.parseLong(activityId));
			aVO.setName(activityName);
			aVO.setActivityClass(activityClass);
			aVO.setActivityBeginEnd(activityBeginEnd);
			aVO.setAllowTransition(allowTransition);
			aVO.setParticipantType(participantType); //办理人类型
			
			// Only participant types 2 and 3 resolve a user list. Every other type gets an empty
			// list, never null.
			if((participantType==2) || (participantType==3)){
				if((participantUser==null) || ("".equals(participantUser))){
					// An empty or null list would leave "in ()" in the query and break the SQL, so
					// "-100" keeps each IN clause non-empty.
					participantUser="-100";
				}
				if((participantGroup==null) || ("".equals(participantGroup))){
					participantGroup="-100";
				}
				if(participantUser.indexOf("$")>=0){
					// Turns a "$"-delimited id list into a comma list for IN (...). For example,
					// "$12$$34$" becomes "$$12$$34$$", then ",,12,,34,,", then ",12,34,", and
					// after trimming the outer commas, "12,34".
					participantUser=("$"+participantUser+"$").replace('$', ',').replaceAll(",,", ",");
					participantUser=participantUser.substring(1, participantUser.length()-1);
				}
				if(participantGroup.indexOf("@")>=0){
					// Same conversion for "@"-delimited group ids. For example, "@5@@8@" ends as
					// "5,8".
					participantGroup=("@"+participantGroup+"@").replace('@', ',').replaceAll(",,", ",");
					participantGroup=participantGroup.substring(1, participantGroup.length()-1);
				}
				
				rs=stmt.executeQuery(
					"select EZOFFICE.org_employee.emp_id,EZOFFICE.org_employee.empName from EZOFFICE.org_employee,EZOFFICE.org_organization_user,"+
					"EZOFFICE.org_organization where EZOFFICE.org_employee.emp_id=EZOFFICE.org_organization_user.emp_id and "+
					"EZOFFICE.org_organization_user.org_id=EZOFFICE.org_organization.org_id and "+
					"(EZOFFICE.org_employee.emp_id in ("+participantUser+") or EZOFFICE.org_employee.emp_id in "+
					"(select EZOFFICE.org_employee.emp_id from EZOFFICE.org_employee,"+
				"EZOFFICE.org_user_group where EZOFFICE.org_employee.emp_id=EZOFFICE.org_user_group.emp_id and EZOFFICE.org_user_group.group_id "+
				"in ("+participantGroup+"))) order by EZOFFICE.org_organization.orgIdString,EZOFFICE.org_employee.userOrderCode");
				
				ArrayList<String[]> participantUserList=new ArrayList<String[]>();
				while(rs.next()){
					participantUserList.add(new String[]{rs.getString(1),rs.getString(2)});
				}
				rs.close();
				aVO.setParticipantUser(participantUserList);
			}else{
				aVO.setParticipantUser(new ArrayList<String[]>());
			}
			
			aVO.setParticipantUserField(participantUserField);
			
			// Only the value 1 enables pass-round.
			if(needPassRound==1){
				aVO.setNeedPassRound(Boolean.TRUE);
			}else{
				aVO.setNeedPassRound(Boolean.FALSE);
			}
			
			aVO.setPassRoundUserType(passRoundUserType);   //传阅人类型
			// Like the participant list, only types 2 and 3 resolve users, and other types get an
			// empty list.
			if((passRoundUserType==2) || (passRoundUserType==3)){
				// Here only null is replaced. An empty passRoundUser reaches the query unchanged.
				if(passRoundUser==null){
					passRoundUser="-100";
				}
				if(passRoundUserGroup==null){
					passRoundUserGroup="-100";
				}
				if(passRoundUser.indexOf("$")>=0){
					passRoundUser=("$"+passRoundUser+"$").replace('$', ',').replaceAll(",,", ",");
					passRoundUser=passRoundUser.substring(1, passRoundUser.length()-1);
				}
				if(passRoundUserGroup.indexOf("@")>=0){
					passRoundUserGroup=("@"+passRoundUserGroup+"@").replace('@', ',').replaceAll(",,", ",");
					passRoundUserGroup=passRoundUserGroup.substring(1, passRoundUserGroup.length()-1);
				}
				
				// An empty group list, including one left empty after the "@" conversion, becomes
				// "-1" so the IN clause below has a value.
				if(passRoundUserGroup.equals("")){
					passRoundUserGroup="-1";
				}
				rs=stmt.executeQuery("select EZOFFICE.org_employee.emp_id,EZOFFICE.org_employee.empName from EZOFFICE.org_employee,EZOFFICE.org_organization_user,"+
				"EZOFFICE.org_organization where EZOFFICE.org_employee.emp_id=EZOFFICE.org_organization_user.emp_id and "+
				"EZOFFICE.org_organization_user.org_id=EZOFFICE.org_organization.org_id and "+
				"(EZOFFICE.org_employee.emp_id in ("+passRoundUser+") or EZOFFICE.org_employee.emp_id in "+
				"(select EZOFFICE.org_employee.emp_id from EZOFFICE.org_employee,"+
				"EZOFFICE.org_user_group where EZOFFICE.org_employee.emp_id=EZOFFICE.org_user_group.emp_id and EZOFFICE.org_user_group.group_id "+
				"in ("+passRoundUserGroup+"))) order by EZOFFICE.org_organization.orgIdString,EZOFFICE.org_employee.userOrderCode");
				
				ArrayList<String[]> passRoundUserList=new ArrayList<String[]>();				
				while(rs.next()){
					passRoundUserList.add(new String[]{rs.getString(1),rs.getString(2)});
				}
				rs.close();
				aVO.setPassRoundUser(passRoundUserList);
			}else{
				aVO.setPassRoundUser(new ArrayList<String[]>());
			}
			
			aVO.setPassRoundUserField(passRoundUserField);
			aVO.setAllowcancel(allowCancel);
			aVO.setAllowStandFor(allowStandFor);
			aVO.setPressType(pressType);
			aVO.setDeadlineTime(deadLineTime);
			aVO.setPressMotionTime(pressMotionTime);
			aVO.setPressDealType(pressDealType);
			aVO.setPressMotionTimeType(pressMotionTimeType);
			
			aVO.setAllowSmsRemind(allowSmsRemind);
			ResultSet rs1=null;
			
			String partRoleOrg = "";
			String partRoleName = "";
			
			String passRoleOrgName = "";
			String passRoleName = "";
			
			// The role value has the form "roleId" + "and" + "orgCode", optionally followed by "|"
			// and a second code. For example, "12and-2|5" gives role 12 and org code -2. If the
			// value starts with "and", the whole string is used as the role id.
			if(participantRole!=null&&!participantRole.equals("")&&participantRole.indexOf("and")!=-1){
				if(participantRole.indexOf("and")>0){
					String lRole=participantRole.split("and")[0];
					String lRSCurOrg=participantRole.split("and")[1];
					String lRSCurOrgForShow = "-1";
					// Only the part before "|" decides the org label.
					if(lRSCurOrg.indexOf("|")>=0){
						String[] strAt = lRSCurOrg.split("\\|");
						lRSCurOrg = strAt[0];
						lRSCurOrgForShow = strAt[1];
					}
					rs1=stmt.executeQuery("select roleName from EZOFFICE.org_role where role_id="+lRole);
					if(rs1.next()){
						partRoleName=rs1.getString(1);
					}
					rs1.close();
					// Codes -1 to -6 map to fixed labels. A positive code is looked up as an
					// org_id. Zero or a code below -6 leaves no org label. Non-numeric text makes
					// Long.parseLong throw, which reaches the catch block.
					if(lRSCurOrg.equals("-1")){
						partRoleOrg="启动人的组织";
					}else if(lRSCurOrg.equals("-2")){
						partRoleOrg="启动人的组织及上级组织";
					}else if(lRSCurOrg.equals("-3")){
						partRoleOrg="启动人的组织及下级组织";
					}else if(lRSCurOrg.equals("-4")){
						partRoleOrg="相同办公地点";
					}else if(lRSCurOrg.equals("-5")){
						partRoleOrg="上一活动办理人的组织及上级组织";
					}else if(lRSCurOrg.equals("-6")){
						partRoleOrg="上一活动办理人的组织及下级组织";
					}else if(Long.parseLong(lRSCurOrg)>0L){
						rs1=stmt.executeQuery("select orgNameString from EZOFFICE.org_organization where org_id="+lRSCurOrg);
						if(rs1.next()){
							partRoleOrg=rs1.getString(1);
						}
						rs1.close();
					}
				}else{
					rs1=stmt.executeQuery("select roleName from EZOFFICE.org_role where role_id="+participantRole);
					if(rs1.next()){
						partRoleName=rs1.getString(1);
					}
				}
				aVO.setPartRole(participantRole);
				// The shown name is "orgLabel-roleName" when an org label was found, otherwise the
				// role name alone.
				if(partRoleOrg.equals("")) aVO.setPartRoleName(partRoleName);
				else aVO.setPartRoleName(partRoleOrg+"-"+partRoleName);
			}
			
			// Same format and decoding as participantRole above, applied to the pass-round role.
			if(passRoundRole!=null&&!passRoundRole.equals("")&&passRoundRole.indexOf("and")!=-1){
				if(passRoundRole.indexOf("and")>0){
					String lRole=passRoundRole.split("and")[0];
					String lRSCurOrg=passRoundRole.split("and")[1];
					String lRSCurOrgForShow = "-1";
					if(lRSCurOrg.indexOf("|")>=0){
						String[] strAt = lRSCurOrg.split("\\|");
						lRSCurOrg = strAt[0];
						lRSCurOrgForShow = strAt[1];
					}
					rs1=stmt.executeQuery("select roleName from EZOFFICE.org_role where role_id="+lRole);
					if(rs1.next()){
						passRoleName=rs1.getString(1);
					}
					if(lRSCurOrg.equals("-1")){
						passRoleOrgName="启动人的组织";
					}else if(lRSCurOrg.equals("-2")){
						passRoleOrgName="启动人的组织及上级组织";
					}else if(lRSCurOrg.equals("-3")){
						passRoleOrgName="启动人的组织及下级组织";
					}else if(lRSCurOrg.equals("-4")){
						passRoleOrgName="相同办公地点";
					}else if(lRSCurOrg.equals("-5")){
						passRoleOrgName="上一活动办理人的组织及上级组织";
					}else if(lRSCurOrg.equals("-6")){
						passRoleOrgName="上一活动办理人的组织及下级组织";
					}else if(Long.parseLong(lRSCurOrg)>0L){
						rs1=stmt.executeQuery("select orgNameString from EZOFFICE.org_organization where org_id="+lRSCurOrg);
						if(rs1.next()){
							passRoleOrgName=rs1.getString(1);
						}
					}
				}else{
					rs1=stmt.executeQuery("select roleName from EZOFFICE.org_role where role_id="+passRoundRole);
					if(rs1.next()){
						passRoleName=rs1.getString(1);
					}
				}
				aVO.setPassRole(passRoundRole);
				if(passRoleOrgName.equals("")) aVO.setPassRoleName(passRoleName);
				else aVO.setPassRoleName(passRoleOrgName+"-"+passRoleName);
			}
			
			//获得默认流向
			strSql="select b.defaultactivity from wf_proceedActivity a, EZOFFICE.wf_proceedtransition b "+
			 "where a.wf_proceedActivity_id = b.wf_proceedActivity_id and a.ttable_id="+
			 tableId+" and a.trecord_id="+recordId+
			 " and b.transitionTo="+activityId+" and b.transitionto=b.defaultactivity";
			
			// Finds a transition into this activity whose target is also its default activity. "0"
			// means no such default flow exists.
			rs1=stmt.executeQuery(strSql);
			if(rs1.next()){
				aVO.setDefaultActivity(rs1.getString("defaultactivity"));
			}else{
				aVO.setDefaultActivity("0");
			}
			rs1.close();
			
		}catch(Exception e){
			// The failing SQL is printed before rethrowing, so the caller still receives the
			// original exception.
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("error:" + strSql);
			System.out.println("----------------------------------------------");
			throw e;
		}finally{
			end();
		}
		return aVO;
    }
    /**
     * 获得流程的用户登录名集合
     * @param tableId
     * @param recordId
     * @param processId
     * @return List 
     * @throws Exception
     */
    public List getWorkUserLogin(String tableId,String recordId,String processId) throws Exception{
    	begin();
    	List participantUserList=new ArrayList();
    	try{
    		tableId = sqlId(tableId);
    		recordId = sqlId(recordId);
    		processId = sqlId(processId);
    		// Each entry is {wf_work_id, userAccounts, worksubmitperson}, with the account taken
    		// from the submitting employee.
    		ResultSet rs=stmt.executeQuery("select wf_work_id,userAccounts,worksubmitperson from EZOFFICE.wf_work,EZOFFICE.org_employee where emp_id=wf_submitemployee_id and worktable_id="+tableId+" and workrecord_id="+recordId+" and workProcess_id="+processId);
    		while(rs.next()){
    			participantUserList.add(new String[]{rs.getString(1),rs.getString(2),rs.getString(3)});
    		}
    		rs.close();
    	}catch(Exception e){
    		System.out.println("----------------------------------------------");
    		e.printStackTrace();
    		System.out.println("----------------------------------------------");
    		throw e;
    	}finally{
    		end();
    	}
    	return participantUserList;
    }
    /**
     * 根据模块ID(wf_module_id)获得流程ID
     * @param moduleId
     * @return
     * @throws Exception
     */
    public String getSingleModuleProcess(String moduleId) throws Exception{
    	begin();
    	String toProcessId = "0";
    	try{
    		moduleId = sqlId(moduleId);
    		// If a module has several processes, only the first row returned is used. "0" means
    		// the module has none.
    		ResultSet rs=stmt.executeQuery("select wf_workflowprocess_id from EZOFFICE.wf_workflowprocess,EZOFFICE.wf_package where EZOFFICE.wf_package.wf_package_id=EZOFFICE.wf_workflowprocess.wf_package_id and EZOFFICE.wf_package.wf_module_id="+moduleId);
    		if(rs.next()){
    			toProcessId=rs.getString(1);
    		}
    	}catch(Exception e){
    		System.out.println("----------------------------------------------");
    		e.printStackTrace();
    		System.out.println("----------------------------------------------");
    		throw e;
    	}finally{
    		end();
    	}
    	return toProcessId;
    }
    /**
     * 取得最近一步办理人所在的组织
     * @param tableId
     * @param recordId
     * @return List 其中0为组织ID，1为组织名称
     * @throws Exception
     */
    public List getOperUserOrg(String tableId,String recordId) throws Exception{
    	begin();
    	List bbList=new ArrayList();
    	try{
    		tableId = sqlId(tableId);
    		recordId = sqlId(recordId);
    		// The latest step is the highest workstepcount among rows with worklistcontrol=1. Each
    		// entry is {org_id, orgname} for the orgs of that step's current handlers. The list is
    		// empty when nothing matches.
    		ResultSet rs=stmt.executeQuery("Select distinct org_Organization.org_id,org_Organization.orgname From EZOFFICE.org_Organization,EZOFFICE.org_organization_user Where "+
    		"EZOFFICE.org_organization_user.org_id=EZOFFICE.org_Organization.org_Id And EZOFFICE.org_organization_user.emp_id "+
    		"In (Select wf_curemployee_id From EZOFFICE.wf_work Where worktable_id="+tableId+" And workrecord_id="+recordId+" And workstepcount="+
    		"(Select Max(workstepcount) From EZOFFICE.wf_work Where worktable_id="+tableId+" And workrecord_id="+recordId+" And worklistcontrol=1))");
    		
    		while(rs.next()){
    			String[] tempStr={"",""};
    			tempStr[0]=rs.getString(1);
    			tempStr[1]=rs.getString(2);
    			bbList.add(tempStr);
    		}
    		rs.close();
    	}catch(Exception e){
    		System.out.println("----------------------------------------------");
    		e.printStackTrace();
    		System.out.println("----------------------------------------------");
    		throw e;
    	}finally{
    		end();
    	}
    	return bbList;
    }
    /**
     * Returns {emp_id, empName} for current handlers of every activity with the given name on this
     * record.
     */
    public List getActiUserByActiName(String tableId,String recordId,String activityName) throws Exception{
    	begin();
    	List bbList=new ArrayList();
    	try{
    		tableId = sqlId(tableId);
    		recordId = sqlId(recordId);
    		// 环节名称作为字符串常量拼入，单引号需转义
    		String safeActivityName = activityName == null ? null : activityName.replace("'", "''");
    		ResultSet rs=stmt.executeQuery("Select distinct emp_id,empName From EZOFFICE.org_employee,EZOFFICE.wf_work,EZOFFICE.wf_proceedActivity Where "+
    		"emp_id=wf_curemployee_id And workactivity=wf_activity_id And activityname='"+safeActivityName+"' And worktable_id="+tableId+" And workrecord_id="+recordId);
    		while(rs.next()){
    			String[] tempStr={"",""};
    			tempStr[0]=rs.getString(1);
    			tempStr[1]=rs.getString(2);
    			bbList.add(tempStr);
    		}
    		rs.close();
    	}catch(Exception e){
    		System.out.println("----------------------------------------------");
    		e.printStackTrace();
    		System.out.println("----------------------------------------------");
    		throw e;
    	}finally{
    		end();
    	}
    	return bbList;
    }
    /**
     * Null passes through unchanged. Surrounding spaces are trimmed, and an optional leading minus
     * is allowed. For example, " 42 " returns "42", while "4a" throws.
     */
    private static String sqlId(String value){
    	if(value == null) return null;
    	String v = value.trim();
    	if(!v.matches("-?\\d+")) throw new IllegalArgumentException("Invalid id: " + value);
    	return v;
    }
    /**
     * Accepts comma-separated whole numbers with optional spaces around the commas, such as "3,
     * -7,12". An empty string or a trailing comma throws.
     */
    private static String sqlIdList(String value){
    	if(value == null) return null;
    	String v = value.trim();
    	if(!v.matches("-?\\d+(\\s*,\\s*-?\\d+)*")) throw new IllegalArgumentException("Invalid id list: " + value);
    	return v;
    }
    /**
     * 取得人员直接领导
     * 
     * @param empIds
     * @return
     * @throws Exception
     */
    public List getLeaderList(String empIds) throws Exception{
    	begin();
    	List result = new ArrayList();
    	try {
    		empIds = sqlIdList(empIds);
    		String tmpSql = "";
    		String leaderid = "";
			String dbtype = SystemCommon.getDatabaseType();
			// empleaderId holds ids wrapped in "$", and each candidate id is wrapped the same way
			// so 1 does not match inside 12. For example, "$12$$34$" contains "$12$" but not
			// "$1$". Each database type gets its own string-building syntax, and only active,
			// non-deleted leaders are returned.
			if (dbtype.indexOf("mysql")>=0) {
				tmpSql = "select a.emp_id,a.empName from EZOFFICE.org_employee a,EZOFFICE.org_employee b " +
						 "where " +
						 "b.empleaderId like concat('%$', a.emp_id, '$%') and " +
						 "b.emp_id in(" + empIds + ") and " +
						 "a.USERISDELETED<>1 and a.USERISACTIVE=1 " +
						 "order by a.userOrderCode";
		} else if(dbtype.indexOf("db2")>=0){
				tmpSql = "select a.emp_id,a.empName from EZOFFICE.org_employee a,EZOFFICE.org_employee b where locate"+
						 "(EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(a.emp_id)), '$'),b.empleaderId)>0 and b.emp_id "
						 +"in("+ empIds + ") and a.USERISDELETED<>1 and a.USERISACTIVE=1 order by a.userOrderCode";
		} else{
				tmpSql = "select a.emp_id,a.empName from EZOFFICE.org_employee a,EZOFFICE.org_employee b " +
						 "where " +
						 "b.empleaderId like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(a.emp_id)), '$%') and " +
						 "b.emp_id  in(" + empIds + ") and " +
						 "a.USERISDELETED<>1 and a.USERISACTIVE=1 " +
						 "order by a.userOrderCode";				
		}
		logger.debug("tmpSql--getLeaderList--->"+tmpSql);
    	ResultSet rs = stmt.executeQuery(tmpSql);
		while(rs.next()) {
			result.add(new String[]{rs.getString(1),rs.getString(2)});
		}
		rs.close();
    	}catch(Exception e){
    		System.out.println("----------------------------------------------");
    		e.printStackTrace();
    		System.out.println("----------------------------------------------");
    		throw e;
    	}finally{
    		end();
    	}
		return result;
    }
    //根据部门获取分管领导(old)
    public List getLeaderListByOrgIdOld(String  orgid) throws Exception  {
        begin();
        ResultSet rs;
        ArrayList leader = new ArrayList();
        String tmpSql;

        try {
            String sLeader = "";
            String[] sSrcLeader = null;
            tmpSql = "select a.ORGMANAGEREMPID,a.ORGMANAGEREMPNAME from EZOFFICE.org_organization a where a.ORG_ID="+orgid;
            System.out.println("tmpSql:" + tmpSql);
            rs=stmt.executeQuery(tmpSql);
            // 分管领导以$分隔，例如：$id1$id2$
            if(rs.next()) {
                if(rs.getString(1)==null || "".equals(rs.getString(1)) || "0".equals(rs.getString(1))) {
                } else {
                    sLeader = "";
                    sSrcLeader = rs.getString(1).split("\\$");
                    for(int l=0;l<sSrcLeader.length;l++) {
                        sLeader = sSrcLeader[l];
                        if(!"".equals(sLeader)) {
                            leader.add(sLeader);
                        }
                    }
                }
            }
            rs.close();
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
        return leader;
    }
    //根据部门获取分管领导
    public List getLeaderListByOrgId_particular(String orgids) throws Exception  {
        begin();
        ResultSet rs;
        ArrayList leader = new ArrayList();
        String tmpSql;
        try {
            tmpSql = "select a.ORGMANAGEREMPID,a.ORGMANAGEREMPNAME from EZOFFICE.org_organization a where a.ORG_ID in("+orgids+")";
            rs=stmt.executeQuery(tmpSql);


            if(rs.next()) {
                if(rs.getString(1)==null || "".equals(rs.getString(1)) || "0".equals(rs.getString(1))) {
                } else {
                    String[] temp = new String[2];
                    temp[0] = rs.getString(1);
                    temp[1] = rs.getString(2);
                    leader.add(temp);
                    
                }
            }
            rs.close();                   
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
        return leader;
    }
    //根据部门获取分管领导
    public List getLeaderListByOrgId(String orgids) throws Exception  {
        begin();
        ResultSet rs;
        ArrayList leader = new ArrayList();
        String tmpSql;
        try {
            String sLeader = "";
            String[] sSrcLeader = null;

            tmpSql = "select a.ORGMANAGEREMPID,a.ORGMANAGEREMPNAME from EZOFFICE.org_organization a where a.ORG_ID in("+orgids+")";
            rs=stmt.executeQuery(tmpSql);


            while(rs.next()) {
                if(rs.getString(1)==null || "".equals(rs.getString(1)) || "0".equals(rs.getString(1))) {
                } else {
                    sLeader = "";
                    sSrcLeader = rs.getString(1).split("\\$");
                    for(int l=0;l<sSrcLeader.length;l++) {
                        sLeader = sSrcLeader[l];
                        if(!"".equals(sLeader)) {
                            leader.add(sLeader);
                        }
                    }
                }
            }
            rs.close();                   
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
        return leader;
    }
    // 得到是否允许强制撤消的标志，"1":允许，"0",不允许。
    public String getForceCancel(String activityid ,String ptableid,String precordid) throws Exception {
        begin();
        ResultSet rs;
        String forceCancel = "0";
        try {
            rs = stmt.executeQuery("select allowCancel from EZOFFICE.wf_proceedactivity where wf_activity_id=" + activityid +
                                   " and ttable_id=" +ptableid + " and trecord_id=" +precordid);
            if(rs.next()){
                forceCancel =rs.getString(1);
            }
            rs.close();
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
        return forceCancel;
    }
    // 强制撤消到指定步骤，cs[0]表示待办id，cs[1]表示表id，cs[2]表示记录号，cs[3]表示步骤数
    public Integer forceCancel(String[] cs) throws Exception {
        begin();
        Integer cancel = new Integer("0");
        ResultSet rs;
        try {
            // 根据表id、记录号、步骤数查询出来状态,活动id,活动名字
            rs = stmt.executeQuery("select curActivityStatus,activity_Id,activityName from " +
                                   " EZOFFICE.wf_dealwith where databaseTable_id = " + cs[1] + " and " +
                                   " databaseRecord_id = " + cs[2] + " and " +
                                   " curStepCount = " + cs[3]);

            int curActivityStatus = 0;
            String activityId = "";
            String curStepName = "";
            if (rs.next()) {
                curActivityStatus = rs.getInt("curActivityStatus");
                activityId = rs.getString("activity_Id");
                curStepName = rs.getString("activityName");
            }
            rs.close();
            // 删除所有大于等于当前步骤的办理记录
            stmt.execute("delete from EZOFFICE.wf_dealwith where databasetable_id=" + cs[1] + " and databaserecord_id=" +
                         cs[2] + " and curStepCount>=" + cs[3]);
            // 删除所有大于当前步骤的待办记录
            stmt.execute("delete from EZOFFICE.wf_work where workTable_id=" + cs[1] + " and workRecord_id=" + cs[2] +
                         " and workStepCount>" + cs[3]);

            // 找出有关人
            String wf_curEmployee_id = "";
            String sOracle = "";
            String sDb2 = "";
            String DbType = SystemCommon.getDatabaseType();

            if (DbType.indexOf("mysql") >= 0) {
                wf_curEmployee_id =
                        "select b.wf_curEmployee_id from EZOFFICE.wf_work b,EZOFFICE.wf_work a where a.workUser like concat('%$', b.wf_curEmployee_id, '$%') and  a.wf_work_id = " +
                        cs[0];
            } else if (DbType.indexOf("db2") >= 0) {
                sDb2 =
                        "EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(b.wf_curEmployee_id)), '$')";
                wf_curEmployee_id =
                        "select b.wf_curEmployee_id from EZOFFICE.wf_work b,EZOFFICE.wf_work a where a.workUser locate " + sDb2 +
                        ">0 and  a.wf_work_id = " + cs[0];
            } else {
                sOracle =
                        "EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(b.wf_curEmployee_id)), '$%')";
                wf_curEmployee_id =
                        "select b.wf_curEmployee_id from EZOFFICE.wf_work b,EZOFFICE.wf_work a where a.workUser like " + sOracle +
                        " and  a.wf_work_id = " + cs[0];
            }
            
            // 删除可能存在的发起人待办任务
            String sql1 = "delete from EZOFFICE.wf_work where wf_curEmployee_id in ( " + wf_curEmployee_id +
                          ") and workTable_id = " +
                          cs[1] + " and workRecord_id = " + cs[2] + " and workStepCount = " + cs[3] +
                          " and workIsTran = 1";
            stmt.execute(sql1);
            stmt.execute("update EZOFFICE.wf_work set workStatus = 0, workCurStep = '" + curStepName + "', " +
                         " workActivity = " + activityId + ", workTitle = EZOFFICE.FN_REPLACE(workTitle,'您已办理完毕','等待您的办理')" +
                         " where wf_work_id = " + cs[0]);
            stmt.execute("update EZOFFICE.wf_work set workActivity = " + activityId + ",workCurStep = '" + curStepName +
                         "' where workTable_id = " + cs[1] + " and workRecord_id = " + cs[2]);

        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
        return cancel;
    }
    // 根据表id和记录号删除办理记录和待办记录,cs[0]表示表id，cs[1]表示记录号
    public Integer forceDel(String[] cs) throws Exception {
        begin();
        Integer cancel = new Integer("0");
        try {
            stmt.execute("delete from EZOFFICE.wf_dealwith where databasetable_id=" + cs[0] +
                         " and databaserecord_id=" + cs[1]);
            stmt.execute("delete from EZOFFICE.wf_work where workTable_id=" + cs[0] + " and workRecord_id=" + cs[1]);
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
        return cancel;
    }
    public void updateTable(List list) throws Exception {
        begin();
        try {
            for (int i = 0; i < list.size(); i++) {
                stmt.execute(list.get(i).toString());
            }
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
    }
    //用来因没有正确的选择人员导致工作流无法正常进行时，让相关人员收回任务
    public void workCancel(String[] cs) throws Exception {
        begin();
        ResultSet rs;
        try {
            // 根据表id、记录号、步骤数查询出来状态,活动id,活动名字
            rs = stmt.executeQuery("select curActivityStatus,activity_Id,activityName from " +
                                   " EZOFFICE.wf_dealwith where databaseTable_id = " + cs[1] + " and " +
                                   " databaseRecord_id = " + cs[2] + " and " +
                                   " curStepCount = " + cs[3]);

            int curActivityStatus = 0;
            String activityId = "";
            String curStepName = "";
            if (rs.next()) {
                curActivityStatus = rs.getInt("curActivityStatus");
                activityId = rs.getString("activity_Id");
                curStepName = rs.getString("activityName");
            }
            rs.close();

            // 找到当前用户的办理意见id
            rs = stmt.executeQuery("select wf_dealwithcomment_id from EZOFFICE.wf_dealwithComment"+
                         ",EZOFFICE.wf_dealwith "+
                         " where EZOFFICE.wf_dealwithComment.wf_dealwith_id = EZOFFICE.wf_dealwith.wf_dealwith_id "+
                         " and databaseTable_id = " + cs[1] + " and " +
                         " databaseRecord_id = " + cs[2] + " and dealwithEmployee_id = " + cs[4] + " and " +
                         " curStepCount = " + cs[3]);
            int dealwithcomment_id = 0;
            if (rs.next()) {
                dealwithcomment_id = rs.getInt("wf_dealwithcomment_id");
            }
            rs.close();

            // 删除办理意见及没有意见的办理记录
            stmt.execute(" delete from EZOFFICE.wf_dealwithcomment where wf_dealwithcomment_id = " +
                         dealwithcomment_id);
            stmt.execute(" delete from EZOFFICE.wf_dealwith where wf_dealwith_id not in (select wf_dealwith_id from EZOFFICE.wf_dealwithComment)");
            stmt.execute("update EZOFFICE.wf_dealwith set curActivityStatus = 0 where " +
                         " DatabaseTable_id = " + cs[1] + " and DatabaseRecord_id = " + cs[2] + " and curStepCount = " +
                         cs[3]);
            // 找出下一个有关人
            String wf_curEmployee_id_next = "";
            String sOracle = "";
            String sDb2 = "";
            String DbType = SystemCommon.getDatabaseType();

            if (DbType.indexOf("mysql") >= 0) {
                wf_curEmployee_id_next =
                        "select b.wf_curEmployee_id from EZOFFICE.wf_work b,EZOFFICE.wf_work a where a.workUser like concat('%$', b.wf_curEmployee_id, '$%') and  a.wf_work_id = " +
                        cs[0];
            } else if (DbType.indexOf("db2") >= 0) {
                sDb2 =
                        "EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(b.wf_curEmployee_id)), '$')";
                wf_curEmployee_id_next =
                        "select b.wf_curEmployee_id from EZOFFICE.wf_work b,EZOFFICE.wf_work a where a.workUser locate " + sDb2 +
                        ">0 and  a.wf_work_id = " + cs[0];
            } else {
                sOracle =
                        "EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(b.wf_curEmployee_id)), '$%')";
                wf_curEmployee_id_next =
                        "select b.wf_curEmployee_id from EZOFFICE.wf_work b,EZOFFICE.wf_work a where a.workUser like " + sOracle +
                        " and  a.wf_work_id = " + cs[0];
            }
            // 删除下一步的待办记录
            String sql1 = "delete from " +
                          "EZOFFICE.wf_work where wf_curEmployee_id in ( " + wf_curEmployee_id_next +
                          ") and workTable_id = " +
                          cs[1] + " and workRecord_id = " + cs[2] + " and workStepCount = " +
                          (Integer.parseInt(cs[3]) + 1) + " and workIsTran = 0";
            stmt.execute(sql1);

            String wf_work_user = ""; // 有关人
            if (DbType.indexOf("mysql") >= 0) {
                wf_work_user =
                        "select b.wf_curEmployee_id from EZOFFICE.wf_work b,EZOFFICE.wf_work a where a.workUser like concat('%$', b.wf_curEmployee_id, '$%') and  a.wf_work_id = " +
                        cs[0];
            } else if (DbType.indexOf("db2") >= 0) {
                sDb2 =
                        "EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(b.wf_curEmployee_id)), '$')";
                wf_work_user =
                        "select b.wf_curEmployee_id from EZOFFICE.wf_work b,EZOFFICE.wf_work a where a.workUser locate " + sDb2 +
                        ">0 and  a.wf_work_id = " + cs[0];
            } else {
                sOracle =
                        "EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(b.wf_curEmployee_id)), '$%')";
                wf_work_user =
                        "select b.wf_curEmployee_id from EZOFFICE.wf_work b,EZOFFICE.wf_work a where a.workUser like " + sOracle +
                        " and  a.wf_work_id = " + cs[0];
            }
            // 删除可能存在的发起人待办任务
            String sql = "delete from " +
                         "EZOFFICE.wf_work where wf_curEmployee_id in ( " + wf_work_user +
                         ") and workTable_id = " +
                         cs[1] + " and workRecord_id = " + cs[2] + " and workStepCount = " +
                         cs[3] + " and workIsTran = 1";
            stmt.execute(sql);
                stmt.execute("update EZOFFICE.wf_work set workStatus = 0, workCurStep = '" + curStepName + "', " +
                         " workActivity = " + activityId + ", workTitle = replace(workTitle,'您已办理完毕','等待您的办理')" +
                         " where wf_work_id = " + cs[0]);
            if (curActivityStatus == 1) {
                stmt.execute("update EZOFFICE.wf_work set workActivity = " + activityId + ",workCurStep = '" + curStepName +
                             "' where workTable_id = " + cs[1] + " and workRecord_id = " + cs[2]);
                stmt.execute("update EZOFFICE.wf_work set workListControl = 0 where worktable_id = " +
                             cs[1] + " and workRecord_id = " + cs[2] + " and workStepCount = " +
                             (Integer.parseInt(cs[3]) + 1));
            }
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
    }
    //根据表名ID号取表名英文
    public String getTableName(String tableid) throws Exception  {
        begin();
        ResultSet rs;
        String tableName = "";

        try {
            rs = stmt.executeQuery("select table_name from EZOFFICE.ttable where table_id = " + tableid);
            rs.next();

            tableName = rs.getString(1);
            rs.close();
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }

        return tableName;
    }
    //插入主表记录及子表数据，返回记录号
    public int insertFormRecord(String tableName,String columnName, String columnValue, List table, List column, List fieldValue) throws
            Exception {
        begin();

        ResultSet rs = null;
        int recordID = 0;
        String sSql = "";

          try
          {
            // 得到了记录ID号
            recordID = Integer.parseInt(getTableId());

            // 插入主表数据
            sSql = "insert into EZOFFICE." + tableName + " (" + tableName + "_id," + columnName + ") " +
                   " values (" + recordID + "," + columnValue + ")";

            stmt.execute(sSql);

            // 插入子表数据
            if (table.size() > 0) {
              String sSql2 = "";
              String sSqlValue = "";
              ArrayList values = new ArrayList();
              String fieldName = "";
              String cName = "";
              for (int i = 0; i < table.size(); i++) {
                sSql2 = table.get(i).toString();

                cName = column.get(i).toString();
                // select out join field
                rs = stmt.executeQuery("select field_name from EZOFFICE.tfield, EZOFFICE.tlimit, ttable a, " +
                                       " EZOFFICE.ttable b where field_id = limit_field and " +
                                       " limit_table = a.table_id and limit_prytable = b.table_id and a.table_name = '"
                                       + sSql2 + "' and b.table_name = '" + tableName + "'");
                if (rs.next()) {
                  fieldName = rs.getString(1);
                }
                rs.close();

                // 获得所有字段值
                values = (ArrayList)fieldValue.get(i);

                for (int j = 0; j < values.size(); j++) {
                    String[] stringValue = (String[])values.get(j);
                    StringBuffer sv = new StringBuffer();
                    for (int g = 0; g < stringValue.length; g++) {
                        sv.append("'" + stringValue[g] + "', ");
                    }
                    int subVersion = 0;
                    // 用序列插入子表
                    stmt.executeUpdate("update EZOFFICE.tseq set iuser = iuser + 1");
                    rs = stmt.executeQuery("select iuser from EZOFFICE.tseq");
                    if (rs.next()) {
                        subVersion = rs.getInt(1);
                    }
                    rs.close();

                    // 按照递增插入
                    sSqlValue = "insert into EZOFFICE." + sSql2 + " (" + sSql2 + "_id," + cName + "," + fieldName + ")" +
                            " values (" + subVersion + "," + sv.toString() +
                            "'" + recordID + "')";
                    stmt.execute(sSqlValue);
                }
              }
            }
          }
          catch (Exception ex)
         { System.out.println("----------------------------------------------");
           ex.printStackTrace();
           System.out.println("----------------------------------------------");
           throw ex;
          }
          finally
          { 
             end();
          }
          return recordID; 
    }
    //更新子表（先删除在插入）
    public void updateChildTable(String tableId, String recordId, String runData) throws Exception {
        begin();
        ResultSet rs = null;
        PreparedStatement pstmt = null;

        try {
            if (runData.indexOf(";;") >= 0) {
                String[] rows = runData.split(";;");
                String ctable = "";
                String[] values = null;
                for (int i = 0; i < rows.length; i++) {
                    if (!rows[i].equals("")) {
                        values = rows[i].split("::");
                        // 根据子表名查出关联主表的字段名（子表须是该主表在表单定义中的子表，表名、字段名取自定义）
                        pstmt = stmt.getConnection().prepareStatement("select field_name, table_name, table_id from EZOFFICE.tfield, EZOFFICE.ttable, EZOFFICE.tlimit where " +
                                             " field_id = limit_field and table_id = limit_table and " +
                                             " table_name = ? and " +
                                             " limit_prytable = ?");
                        pstmt.setString(1, values[0]);
                        pstmt.setString(2, tableId);
                        rs = pstmt.executeQuery();
                        String cField = "";
                        String cTable = "";
                        String cTableId = "";
                        if (rs.next()) {
                            cField = rs.getString(1);
                            cTable = rs.getString(2);
                            cTableId = rs.getString(3);
                        }
                        rs.close();
                        pstmt.close();
                        if (cField == null || cField.equals("")) {
                            throw new Exception(values[0] + " is not a child table of table " + tableId);
                        }
                        // 该子表在表单定义中的字段，一次取出
                        Map tableFields = new HashMap();
                        pstmt = stmt.getConnection().prepareStatement("select field_name from EZOFFICE.tfield where field_table = ?");
                        pstmt.setString(1, cTableId);
                        rs = pstmt.executeQuery();
                        while (rs.next()) {
                            tableFields.put(rs.getString(1).toLowerCase(), rs.getString(1));
                        }
                        rs.close();
                        pstmt.close();
                        String[] names = values[1].split(",");
                        String cFields = "";
                        for (int k = 0; k < names.length; k++) {
                            String name = (String) tableFields.get(names[k].trim().toLowerCase());
                            if (name == null) {
                                throw new Exception(names[k] + " is not a field of table " + cTable);
                            }
                            cFields += name + ",";
                        }
                        // 值串形如 'v1', 'v2', ，逐个作为参数
                        String row = values[2].trim();
                        if (row.endsWith(",")) {
                            row = row.substring(0, row.length() - 1).trim();
                        }
                        if (row.length() < 2 || !row.startsWith("'") || !row.endsWith("'")) {
                            throw new Exception("values of table " + cTable + " are not quoted: " + values[2]);
                        }
                        String[] rowValues = row.substring(1, row.length() - 1).split("', '", -1);
                        if (rowValues.length != names.length) {
                            throw new Exception(names.length + " fields and " + rowValues.length + " values for table " + cTable);
                        }

                        if (!ctable.equals(cField)) {
                            // 删除该记录原有的子表数据
                            pstmt = stmt.getConnection().prepareStatement("delete from EZOFFICE." + cTable + " where " + cField + " = ?");
                            pstmt.setString(1, recordId);
                            pstmt.execute();
                            pstmt.close();
                            ctable = cField;
                        }
                        
                        //更新子记录
                        // 用序列插入子表
                        int subVersion = 0;
                        stmt.executeUpdate("update EZOFFICE.tseq set iuser = iuser + 1");
                        rs = stmt.executeQuery("select iuser from EZOFFICE.tseq");
                        if (rs.next()) {
                            subVersion = rs.getInt(1);
                        }
                        rs.close();                        
                        String marks = "";
                        for (int k = 0; k < rowValues.length; k++) {
                            marks += "?,";
                        }
                        pstmt = stmt.getConnection().prepareStatement("insert into EZOFFICE." + cTable + " (" + cTable + "_id," + cFields + cField + ")" +
                                         " values (?," + marks + "?)");
                        pstmt.setInt(1, subVersion);
                        for (int k = 0; k < rowValues.length; k++) {
                            pstmt.setString(k + 2, rowValues[k]);
                        }
                        pstmt.setString(rowValues.length + 2, recordId);
                        pstmt.execute();
                        pstmt.close();
                    }
                }
            }
        }
        catch (Exception ex)
         { System.out.println("----------------------------------------------");
           ex.printStackTrace();
           System.out.println("----------------------------------------------");
           throw ex;
          }
          finally
          { end();
          }
    }
    //取得具体某个表ID、记录号、字段ID对应的值
    public String getAFieldValue(String tableName,String fieldId,String recordId) throws Exception {
        begin();
        ResultSet rs = null;

        String sSql = "";
        String fieldName = "";
        String resultValue = "";

        try {
            // 找出字段名字
            sSql = " select field_name from EZOFFICE.tfield where field_id = " + fieldId;
            rs = stmt.executeQuery(sSql);

            if (rs.next()) {
                fieldName = rs.getString(1);
            }
            rs.close();

            // 获得记录号的数据
            sSql = "select " + fieldName + " from EZOFFICE." + tableName + " where " + tableName + "_id = " + recordId;
            rs = stmt.executeQuery(sSql);

            if (rs.next()) {
                resultValue = rs.getString(1);
            }
            rs.close();
        }
        catch (Exception ex)
         { System.out.println("----------------------------------------------");
           ex.printStackTrace();
           System.out.println("----------------------------------------------");
           throw ex;
          }
          finally
          { 
              end();
          }
        return resultValue;
    }

	/*
 * Workflow data access as a session bean. Each public method calls begin() first and end() in a
 * finally block, so end() runs on success and on a rethrown error.
 */
	/**
	 * Table and column names are pasted into SQL text because they cannot be bound as parameters.
	 * Each character must be a letter, digit or '_' (Unicode letters count), otherwise
	 * IllegalArgumentException carries the name. An empty name passes; a null name throws
	 * NullPointerException.
	 */
	private static void checkName(String name) {
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != '_') {
				throw new IllegalArgumentException(name);
			}
		}
	}
	public void newRandomWork(String randId, String user, String randName)
			throws Exception {
		begin();
		try {
			ResultSet rs;
			PreparedStatement pstmt = stmt.getConnection().prepareStatement(
					"select workfiletype, "
					+ "worksubmitperson, worksubmittime,"
					+ "wf_submitemployee_id"
					+ ", workprocess_id, worktable_id, workrecord_id "
					+ "from EZOFFICE.wf_work where wf_work_id = ?");
			pstmt.setString(1, randId);
			rs = pstmt.executeQuery();
			String workFileTypes = "";
			String worksubmitpersons = "";
			String worksubmittimes = "";
			String wf_submitemployee_ids = "";
			String workprocess_ids = "";
			String worktable_ids = "";
			String workrecord_ids = "";
			// If no source row exists, every copied field stays "" and the insert still runs.
			if (rs.next()) {
				workFileTypes = rs.getString(1);
				worksubmitpersons = rs.getString(2);
				worksubmittimes = rs.getString(3);
				// Drops fractional seconds so the value matches the "yyyy-MM-dd HH:mm:ss" form.
				// For example, a value ending ":12.0" becomes ":12". A NULL submit time throws
				// here.
				if (worksubmittimes.indexOf(".") >= 0) {
					worksubmittimes = worksubmittimes.substring(0, worksubmittimes
							.indexOf("."));
				}
				wf_submitemployee_ids = rs.getString(4);
				workprocess_ids = rs.getString(5);
				worktable_ids = rs.getString(6);
				workrecord_ids = rs.getString(7);
			}
			rs.close();
			pstmt.close();
			// The new row's id comes from getTableId().
			String tableId = getTableId();
			Date d = new Date();
			// Same pattern as the trimmed submit time, so both strings reach FN_STRTODATE in one
			// form.
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String reday = f.format(Calendar.getInstance().getTime());
			String deadline = "";
			String sql = "";
			// MySQL takes the time strings directly. Other databases convert them through
			// EZOFFICE.FN_STRTODATE. Both texts must keep the same 12 placeholders in the same
			// order, because the binding below is shared.
			if (SystemCommon.getDatabaseType().indexOf("mysql") >= 0) {
				sql = " insert into EZOFFICE.wf_work ("
						+ "  wf_work_id, wf_curemployee_id, workstatus,"
						+ " workfiletype, workcurstep,  worktitle, "
						+ "workleftlinkfile, workmainlinkfile, worklistcontrol,"
						+ " workactivity,  worksubmitperson, worksubmittime,"
						+ " wf_submitemployee_id, workreadmarker, worktype,"
						+ " workprocess_id, worktable_id, workrecord_id, workdeadline, "
						+ " workpresstime, workcreatedate, workstartflag )"
						+ " values (?,?, "
						+ "0, ?, '', ?, '',?,1,-100,?,?,?,0,0,?,?,?,-1,-1,?,0 " + ")";
			} else {
				sql = " insert into EZOFFICE.wf_work ("
						+ "  wf_work_id, wf_curemployee_id, workstatus,"
						+ " workfiletype, workcurstep,  worktitle, "
						+ "workleftlinkfile, workmainlinkfile, worklistcontrol,"
						+ " workactivity,  worksubmitperson, worksubmittime,"
						+ " wf_submitemployee_id, workreadmarker, worktype,"
						+ " workprocess_id, worktable_id, workrecord_id, workdeadline, "
						+ " workpresstime, workcreatedate, workstartflag )"
						+ " values (?,?, "
						+ "0, ?, '', ?, '',?,1,-100,?,EZOFFICE.FN_STRTODATE(?,''),?,0,0,"
						+ "?,?,?,-1,-1,EZOFFICE.FN_STRTODATE(?,''),0 " + ")";
			}

			// Only the placeholders are bound. Status, step, marker, deadline and flag values are
			// literals in the SQL text.
			pstmt = stmt.getConnection().prepareStatement(sql);
			pstmt.setString(1, tableId);
			pstmt.setString(2, user);
			pstmt.setString(3, workFileTypes);
			// Title is submitter + "的" + randName + file type + "等待您的办理！".
			pstmt.setString(4, worksubmitpersons + "的" + randName + ""
					+ workFileTypes + "等待您的办理！");
			pstmt.setString(5, PropertiesUtil.getInstance().getRootPath()
					+ "/WorkFlowProcAction.do?qq=1");
			pstmt.setString(6, worksubmitpersons);
			pstmt.setString(7, worksubmittimes);
			pstmt.setString(8, wf_submitemployee_ids);
			pstmt.setString(9, workprocess_ids);
			pstmt.setString(10, worktable_ids);
			pstmt.setString(11, workrecord_ids);
			pstmt.setString(12, reday);
			pstmt.execute();
			pstmt.close();
		} catch (Exception e) {
			// Print, then rethrow so the caller still sees the failure.
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			end();
		}
	}
	public String[] getPress(String activity_Id, String TableName,
			String TableRecordId) throws Exception {
		begin();
		String[] press = { "-1", "-1" };
		ArrayList ary = new ArrayList();
		Object[] object = null;
		String strSQL = "";
		String strFieldName = "";
		String value = "";
		try {
			// 获得该活动中所有的催办条件
			checkName(TableName);
			strSQL = " select conditionField, pressRelation, compareValue, "
					+ "pressMotionTime, motionTime "
					+ "from EZOFFICE.wf_press where wf_activity_id = ?";
			PreparedStatement pstmt = stmt.getConnection().prepareStatement(strSQL);
			pstmt.setString(1, activity_Id);
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				object = new Object[5];
				// getInt turns SQL NULL into 0, so a missing number becomes the string "0".
				object[0] = rs.getInt("conditionField") + "";
				object[1] = rs.getString("pressRelation");
				object[2] = rs.getString("compareValue");
				object[3] = rs.getInt("pressMotionTime") + "";
				object[4] = rs.getInt("motionTime") + "";
				ary.add(object);
			}
			rs.close();
			pstmt.close();
			rs = null;
			// 逐个判断催办条件，第一个满足的条件生效
			for (int i = 0; i < ary.size(); i++) {
				object = (Object[]) ary.get(i);
				// 获得条件字段名称
				pstmt = stmt.getConnection().prepareStatement(
						"select field_name from EZOFFICE.tfield "
								+ "where field_id = ?");
				pstmt.setString(1, object[0].toString());
				rs = pstmt.executeQuery();
				if (rs.next()) {
					strFieldName = rs.getString("field_name");
				}
				rs.close();
				pstmt.close();
				// 获得条件字段值
				pstmt = stmt.getConnection().prepareStatement(" select " + strFieldName + " from EZOFFICE."
						+ TableName + " where " + TableName + "_id = ?");
				pstmt.setString(1, TableRecordId);
				rs = pstmt.executeQuery();
				if (rs.next()) {
					value = rs.getString(1);
				}
				rs.close();
				pstmt.close();
				// 根据条件得到催办的时段
				if (object[1].toString().equals("<")) {
					try {
						if (Integer.parseInt(value) < Integer.parseInt(object[2]
								.toString())) {
							press[0] = object[3].toString();
							press[1] = object[4].toString();
							break;
						}
					} catch (Exception e) {
					}
				} else if (object[1].toString().equals("<=")) {
					try {
						if (Integer.parseInt(value) <= Integer.parseInt(object[2]
								.toString())) {
							press[0] = object[3].toString();
							press[1] = object[4].toString();
							break;
						}
					} catch (Exception e) {
					}
				} else if (object[1].toString().equals("<>")) {
					try {
						if (Integer.parseInt(value) != Integer.parseInt(object[2]
								.toString())) {
							press[0] = object[3].toString();
							press[1] = object[4].toString();
							break;
						}
					} catch (Exception e) {
					}
				} else if (object[1].toString().equals("=")) {
					// "=" compares text exactly, so "05" does not equal "5", unlike the numeric
					// operators.
					if (value.equals(object[2].toString())) {
						press[0] = object[3].toString();
						press[1] = object[4].toString();
						break;
					}
				} else if (object[1].toString().equals(">")) {
					try {
						if (Integer.parseInt(value) > Integer.parseInt(object[2]
								.toString())) {
							press[0] = object[3].toString();
							press[1] = object[4].toString();
							break;
						}
					} catch (Exception e) {
					}
				} else if (object[1].toString().equals(">=")) {
					try {
						if (Integer.parseInt(value) >= Integer.parseInt(object[2]
								.toString())) {
							press[0] = object[3].toString();
							press[1] = object[4].toString();
							break;
						}
					} catch (Exception e) {
					}
				}
			}
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			end();
		}
		return press;
	}
	/**
	 * 返回办理意见
	 */
	public List getDealWithComment(String ttableId, String trecordId,
			String rasFlow) throws Exception {
		begin();
		ResultSet rs;
		ArrayList list = new ArrayList();
		try {
			String sql = "";
			// "0" selects random-flow comments: 4 values per row. Any other value selects
			// deal-with comments: 13 values per row. A null rasFlow throws.
			if (rasFlow.equals("0")) {
				sql = " select empname, RandFlowEmployeeComment, "
						+ "RandFlowTime,emp_id from  EZOFFICE.wf_randflowcomment,EZOFFICE.org_employee "
						+ "where emp_id = RandFlowEmployee_Id  and " + "databasetable_id = ?"
						+ " and databaserecord_id = ? order by wf_randflowcomment_id ";
				PreparedStatement pstmt = stmt.getConnection().prepareStatement(sql);
				pstmt.setString(1, ttableId);
				pstmt.setString(2, trecordId);
				rs = pstmt.executeQuery();
				while (rs.next()) {
					String[] comment = { "", "", "", "" };
					comment[0] = rs.getString("empname");
					comment[1] = rs.getString("RandFlowEmployeeComment");
					comment[2] = rs.getString("RandFlowTime");
					comment[3] = rs.getString("emp_id");
					list.add(comment);
				}
				rs.close();
				pstmt.close();

			} else {
				sql = " Select activity_id,activityname,empname,dealwithemployeecomment, dealwithtime,"
						+ "curstepcount,standForUserName,"
						+ "(SELECT COMMENTRANGE FROM EZOFFICE.WF_PROCEEDACTIVITY WHERE TTABLE_ID=?"
						+ " AND TRECORD_ID=?"
						+ " AND WF_ACTIVITY_ID=activity_id) AS COMMENTRANGE,COMMENTFIELD,"
						+ "(SELECT actiCommFieldType FROM EZOFFICE.WF_PROCEEDACTIVITY WHERE TTABLE_ID=?"
						+ " AND TRECORD_ID=? AND WF_ACTIVITY_ID=activity_id) AS actiCommFieldType,"
						+ "(SELECT passRoundCommFieldType FROM EZOFFICE.WF_PROCEEDACTIVITY WHERE TTABLE_ID=?"
						+ " AND TRECORD_ID=? AND WF_ACTIVITY_ID=activity_id) AS passRoundCommFieldType, "
						+ "commtype,emp_id"
						+ " From EZOFFICE.wf_dealwith,EZOFFICE.wf_dealwithcomment,EZOFFICE.org_employee Where "
						+ " EZOFFICE.wf_dealwith.wf_dealwith_id = EZOFFICE.wf_dealwithcomment.wf_dealwith_id And "
						+ " emp_id = dealwithemployee_id and "
						+ " databasetable_id = ?"
						+ " and databaserecord_id = ? Order By " + "EZOFFICE.wf_dealwith.wf_dealwith_id,dealwithtime";
				PreparedStatement pstmt = stmt.getConnection().prepareStatement(sql);
				// Four placeholder pairs, ttableId then trecordId: three subqueries and the outer
				// WHERE. i=0 binds 1,2 and i=3 binds 7,8. Adding a subquery means raising the
				// bound.
				for (int i = 0; i < 4; i++) {
					pstmt.setString(2 * i + 1, ttableId);
					pstmt.setString(2 * i + 2, trecordId);
				}
				rs = pstmt.executeQuery();
				while (rs.next()) {
					// Callers read by index, so slot order must follow this layout.
					String[] comment = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
					// NULL activity_id becomes "0".
					comment[0] = rs.getInt("activity_id") + "";
					comment[1] = rs.getString("activityname");
					comment[2] = rs.getString("empname");
					comment[3] = rs.getString("dealwithemployeecomment");
					comment[4] = rs.getString("dealwithtime");
					comment[5] = rs.getString("curstepcount");
					comment[6] = rs.getString("standForUserName");
					comment[7] = rs.getString("COMMENTRANGE");
					comment[8] = rs.getString("COMMENTFIELD");
					comment[9] = rs.getString("actiCommFieldType");
					comment[10] = rs.getString("passRoundCommFieldType");
					comment[11] = rs.getString("commtype");
					comment[12] = rs.getString("emp_id");
					list.add(comment);
				}
				rs.close();
				pstmt.close();
			}
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			end();
		}
		return list;
	}
	/**
	 * 返回办理意见，不包括 commtype 为 1 的意见
	 */
	public List getDealWithCommentNotBack(String ttableId, String trecordId,
			String rasFlow) throws Exception {
		logger.debug("开始 ejb  getDealWithCommentNotBack ");
		begin();
		ResultSet rs;
		ArrayList list = new ArrayList();
		String sql = "";
		try {
			logger.debug("开始 ejb  getDealWithCommentNotBack  procType:"
					+ rasFlow);
			// "0" gives 5 values per row, with CONTENTTYPE last. Other values give 17.
			if (rasFlow.equals("0")) {
				sql = " select empname, RandFlowEmployeeComment, "
						+ "RandFlowTime,emp_id,CONTENTTYPE from  wf_randflowcomment,org_employee "
						+ "where emp_id = RandFlowEmployee_Id  and " + "databasetable_id = ?"
						+ " and databaserecord_id = ? order by wf_randflowcomment_id ";
				PreparedStatement pstmt = stmt.getConnection().prepareStatement(sql);
				pstmt.setString(1, ttableId);
				pstmt.setString(2, trecordId);
				rs = pstmt.executeQuery();
				while (rs.next()) {
					String[] comment = { "", "", "", "", "" };
					comment[0] = rs.getString("empname");
					comment[1] = rs.getString("RandFlowEmployeeComment");
					comment[2] = rs.getString("RandFlowTime");
					comment[3] = rs.getString("emp_id");
					// CONTENTTYPE is read by position, the fifth selected column.
					comment[4] = rs.getString(5);
					list.add(comment);
				}
				rs.close();
				pstmt.close();

			} else {
				sql = " Select activity_id,activityname,empname,dealwithemployeecomment, dealwithtime,"
						+ "curstepcount,standForUserName,"
						+ "(SELECT COMMENTRANGE FROM EZOFFICE.WF_PROCEEDACTIVITY WHERE TTABLE_ID=?"
						+ " AND TRECORD_ID=?"
						+ " AND WF_ACTIVITY_ID=activity_id) AS COMMENTRANGE,COMMENTFIELD,"
						+ "(SELECT actiCommFieldType FROM EZOFFICE.WF_PROCEEDACTIVITY WHERE TTABLE_ID=?"
						+ " AND TRECORD_ID=?"
						+ " AND WF_ACTIVITY_ID=activity_id) AS actiCommFieldType,"
						+ "(SELECT passRoundCommFieldType FROM EZOFFICE.WF_PROCEEDACTIVITY WHERE TTABLE_ID=?"
						+ " AND TRECORD_ID=?"
						+ " AND WF_ACTIVITY_ID=activity_id) AS passRoundCommFieldType, "
						+ "EZOFFICE.wf_dealwithcomment.commtype,emp_id, EZOFFICE.wf_dealwithcomment.CONTENTTYPE,"
						+ "deal_isForkTask,deal_forkStepCount,deal_forkId "
						+ " From EZOFFICE.wf_dealwith,EZOFFICE.wf_dealwithcomment ,EZOFFICE.org_employee Where "
						+ " EZOFFICE.wf_dealwith.wf_dealwith_id = EZOFFICE.wf_dealwithcomment.wf_dealwith_id And "
						+ " emp_id = dealwithemployee_id and "
						+ "(EZOFFICE.wf_dealwithcomment.commtype is null or EZOFFICE.wf_dealwithcomment.commtype<>1) and "
						+ " databasetable_id = ?"
						+ " and databaserecord_id = ? Order By " + "EZOFFICE.wf_dealwith.wf_dealwith_id,dealwithtime";
				logger.debug("开始 ejb  getDealWithCommentNotBack  sql:"
						+ sql);
				PreparedStatement pstmt = stmt.getConnection().prepareStatement(sql);
				// Same four-pair binding as getDealWithComment: positions 1 through 8.
				for (int i = 0; i < 4; i++) {
					pstmt.setString(2 * i + 1, ttableId);
					pstmt.setString(2 * i + 2, trecordId);
				}
				rs = pstmt.executeQuery();
				while (rs.next()) {
					// Slots 0 to 12 keep the getDealWithComment layout. Slots 13 to 16 add content
					// type and fork data.
					String[] comment = { "", "", "", "", "", "", "", "", "", "", "", "", "", "","","","" };
					comment[0] = rs.getInt("activity_id") + "";
					comment[1] = rs.getString("activityname");
					comment[2] = rs.getString("empname");
					comment[3] = rs.getString("dealwithemployeecomment");
					comment[4] = rs.getString("dealwithtime");
					comment[5] = rs.getString("curstepcount");
					comment[6] = rs.getString("standForUserName");
					comment[7] = rs.getString("COMMENTRANGE");
					comment[8] = rs.getString("COMMENTFIELD");
					comment[9] = rs.getString("actiCommFieldType");
					comment[10] = rs.getString("passRoundCommFieldType");
					comment[11] = rs.getString("commtype");
					comment[12] = rs.getString("emp_id");
					comment[13] = rs.getString("CONTENTTYPE");
					comment[14] = rs.getString("deal_isForkTask");
					comment[15] = rs.getString("deal_forkStepCount");
					comment[16] = rs.getString("deal_forkId");
					list.add(comment);
				}
				rs.close();
				pstmt.close();
			}
		} catch (Exception e) {
			System.out.println("error sql:"+sql);
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			end();
		}
		return list;
	}
	/**
	 * 根据步骤得到允许转发步骤，出错时返回已取得的值
	 */
	public String getAllowTransition(String ttableId, String trecordId,
			String activityId) throws Exception {
		begin();
		String allowTransition = "";
		try {
			String sql = "";
			sql = " select allowTransition from EZOFFICE.wf_proceedActivity  where ttable_id = ?"
					+ " and trecord_id = ? and wf_activity_id = ?";
			PreparedStatement pstmt = stmt.getConnection().prepareStatement(sql);
			pstmt.setString(1, ttableId);
			pstmt.setString(2, trecordId);
			pstmt.setString(3, activityId);
			ResultSet rs = pstmt.executeQuery();
			if (rs.next()) {
				allowTransition = rs.getString(1);
			}
			rs.close();
			pstmt.close();
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			end();
			// Returning from finally discards the exception rethrown above and any exception from
			// end(). Callers always get a value: "" or whatever was read before the failure.
			return allowTransition;
		}
	}
	public List getIdValue(String tableName, String valueName) throws Exception {
		begin();
		ArrayList list = new ArrayList();
		try {
			checkName(tableName);
			checkName(valueName);
			ResultSet rs;
			// For example, tableName "dept" and valueName "name" give "select EZOFFICE.dept_id,
			// name from dept". Each entry is {id as string, value}, and a NULL id becomes "0".
			rs = stmt.executeQuery(" select EZOFFICE." + tableName + "_id, " + valueName
					+ " from " + tableName + " ");
			while (rs.next()) {
				String[] str = { rs.getInt(1) + "", rs.getString(2) };
				list.add(str);
			}
			rs.close();
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			end();
		}
		return list;
	}
	public String getTransactType(String ttableId, String trecordId,
			String activityId) throws Exception {
		// "" when no row matches. A NULL column gives null.
		String result = "";
		begin();
		ResultSet rs;
		try {
			PreparedStatement pstmt = stmt.getConnection().prepareStatement(
					"select transactType "
							+ "from EZOFFICE.wf_proceedActivity where  ttable_id = ?"
							+ " and trecord_id = ?"
							+ " and wf_activity_id = ?");
			pstmt.setString(1, ttableId);
			pstmt.setString(2, trecordId);
			pstmt.setString(3, activityId);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				result = rs.getString("transactType");
			}
			rs.close();
			pstmt.close();
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			end();
		}
		return result;
	}
	/**
	 * Parameter order is activityId, ttableId, trecordId, unlike getTransactType.
	 */
	public String getActivityType(String activityId, String ttableId,
			String trecordId) throws Exception {
		begin();
		String result = "";
		try {
			ResultSet rs;
			PreparedStatement pstmt = stmt.getConnection().prepareStatement(
					"select activityType "
					+ "from EZOFFICE.wf_proceedActivity "
					+ " where wf_activity_id = ? and "
					+ " ttable_id = ? and trecord_id = ?");
			pstmt.setString(1, activityId);
			pstmt.setString(2, ttableId);
			pstmt.setString(3, trecordId);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				result = rs.getString(1);
			}
			rs.close();
			pstmt.close();
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			end();
		}
		return result;

	}
	public List getFormFields(String ttableId) throws Exception {
		begin();
		ArrayList list = new ArrayList();

		ResultSet rs;
		// Only fields with field_hide = 0, in field_code order. Each row becomes one TFieldVO.
		PreparedStatement pstmt = stmt.getConnection().prepareStatement(
				" select "
						+ "field_id, field_desname, field_name, field_show, "
						+ " field_len, field_value, type_name, "
						+ "field_null, field_default "
						+ "from EZOFFICE.tfield, EZOFFICE.tType "
						+ " where field_type = type_id and "
						+ "field_table = ?"
						+ " and field_hide = 0 order by field_code");
		pstmt.setString(1, ttableId);
		rs = pstmt.executeQuery();
		try {

			while (rs.next()) {
				TFieldVO tfield = new TFieldVO();
				tfield.setFieldId(rs.getInt("field_id"));
				tfield.setFieldDesName(rs.getString("field_desname"));
				tfield.setFieldName(rs.getString("field_name"));
				tfield.setFieldShow(rs.getInt("field_show"));
				tfield.setFieldLen(rs.getInt("field_len"));
				tfield.setFieldValue(rs.getString("field_value"));
				tfield.setFieldType(rs.getString("type_name"));
				tfield.setFieldNull(rs.getInt("field_null"));
				tfield.setFieldDefault(rs.getString("field_default"));
				list.add(tfield);
			}

		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			rs.close();
			pstmt.close();
			end();
		}
		return list;
	}

	/*
 * Query methods that read workflow table, field, activity and work data
 * through the shared statement.
 */
    private PreparedStatement prepare(String sql, String[] params)
            throws SQLException {
        // Each statement is opened on the connection behind the shared stmt and must be closed by
        // the caller. Parameters bind as strings at 1-based positions, params[0] to position 1.
        PreparedStatement ps = stmt.getConnection().prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            ps.setString(i + 1, params[i]);
        }
        return ps;
    }
    /**
     * True only for a non-empty name made of letters, digits, '_', '$' or '#'. Non-ASCII letters
     * also pass, since Character.isLetterOrDigit covers Unicode. E.g. "user_name" passes, while
     * "a,b" and "a b" fail.
     */
    private static boolean isColumnName(String name) {
        if (name == null || name.length() == 0) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '$' && c != '#') {
                return false;
            }
        }
        return true;
    }
    /**
     * Returns the tfield rows of the child table for the listed field names as TFieldVO objects,
     * leaving out the field that links the child table to proc.
     */
    public List getChildField(String proc, String masterTable)
            throws Exception {
        List fieldList = new ArrayList();
        begin();
        String sql = "";
        // masterTable is "childTable;field1;field2...", e.g. "t_item;qty;price" gives childTable
        // "t_item". It must contain a ';', since indexOf returns -1 otherwise and substring(0, -1)
        // throws.
        int table_id = masterTable.indexOf(";");
        String childTable = masterTable.substring(0, table_id);
        try {
            sql = "select limit_field from EZOFFICE.tlimit,EZOFFICE.ttable "
                    + "where  limit_table = table_id "
                    + "and table_name = ? and limit_prytable = ?";
            PreparedStatement pstmt = prepare(sql, new String[]{childTable, proc});
            ResultSet rs = pstmt.executeQuery();
            // Stays 0 when no tlimit row matches, so the filter below becomes field_id <> 0.
            int limitField = 0;
            if (rs.next()) {
                limitField = rs.getInt(1);
            }
            rs.close();
            pstmt.close();
            // For "t_item;qty;price" this gives {"qty","price"} and params
            // {"t_item","qty","price"}, which matches the placeholder order: table_name first,
            // then one per field. split drops trailing empty entries, and an empty remainder still
            // yields one "" entry.
            String[] fields = masterTable.substring(table_id + 1).split(";");
            String[] params = new String[fields.length + 1];
            params[0] = childTable;
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < fields.length; i++) {
                String string = fields[i];
                sb.append("field_name = ? or ");
                params[i + 1] = string;
            }
            String str = sb.toString();
            // Trims the last "or ", so two fields give "field_name = ? or field_name = ? ".
            if (str.endsWith("or ")) {
                str = str.substring(0, str.length() - 3);
            }
            sql = " select field_id, field_desname, field_name, field_show, "
                    + " field_len, field_value, type_name, field_null, field_default"
                    + " from EZOFFICE.tfield, EZOFFICE.tType, EZOFFICE.ttable "
                    + " where field_type = type_id and field_table = table_id "
                    + " and table_name = ?"
                    + " and (" + str + " and field_id <> " + limitField + ")";
            pstmt = prepare(sql, params);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                TFieldVO tfvo = new TFieldVO();
                tfvo.setFieldId(rs.getInt("field_id"));
                tfvo.setFieldDesName(rs.getString("field_desname"));
                tfvo.setFieldName(rs.getString("field_name"));
                tfvo.setFieldShow(rs.getInt("field_show"));
                tfvo.setFieldLen(rs.getInt("field_len"));
                tfvo.setFieldValue(rs.getString("field_value"));
                tfvo.setFieldType(rs.getString("type_name"));
                tfvo.setFieldNull(rs.getInt("field_null"));
                tfvo.setFieldDefault(rs.getString("field_default"));
                fieldList.add(tfvo);
            }
            rs.close();
            pstmt.close();
        } catch (Exception e) {
            // Every method logs the stack trace between dashed lines and rethrows, except
            // getWriteControl.
            System.out
                    .println("----------------------------------------------");
            e.printStackTrace();
            System.out
                    .println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
        return fieldList;
    }
    /**
     * Returns one String[9] per field of the current activity: 0 name, 1 id, 2 display name, 3
     * show flag, 4 field_value, 5 the value stored in the master record, 6 null flag, 7 type name,
     * 8 length.
     */
    public List getFieldAndValue(String masterTableId, String masterRecordId,
                                 String tableId) throws Exception {
        begin();
        String sql = null;
        List fieldValueList = new ArrayList();
        try {
            String strTableName = "";
            sql = "select table_name from EZOFFICE.ttable where table_id = ?";
            PreparedStatement pstmt = prepare(sql, new String[]{masterTableId});
            ResultSet rs = pstmt.executeQuery();
            if (rs.next()) {
                strTableName = rs.getString("table_name");
            }
            rs.close();
            pstmt.close();
            // curFieldStr is pasted into the IN list below as it stands, so it must be a
            // comma-separated list of field ids such as "12,15,20".
            sql = "select curFieldStr from EZOFFICE.wf_proceedflow where table_id=?"
                    + " and record_id=?";
            pstmt = prepare(sql, new String[]{tableId, masterRecordId});
            rs = pstmt.executeQuery();
            String strCurFields = "";
            if (rs.next()) {
                strCurFields = rs.getString(1);
            }
            rs.close();
            pstmt.close();
            //获得当前活动字段id，名称，中文名称，是否必填，值
            sql = " select field_name, field_id, field_desname, field_show, field_value,"
                    + " field_null, type_name, field_len"
                    + " from EZOFFICE.tfield,EZOFFICE.ttype "
                    + " where type_id=field_type and field_table = ?"
                    + " and field_id in (" + strCurFields
                    + ") order by field_code";
            pstmt = prepare(sql, new String[]{masterTableId});
            rs = pstmt.executeQuery();
            while (rs.next()) {
                // Slot 5 is left "" here and filled from the master record in the loop below.
                String[] s = {"", "", "", "", "", "", "", "", ""};
                s[0] = rs.getString("field_name");
                s[1] = rs.getString("field_id");
                s[2] = rs.getString("field_desname");
                s[3] = rs.getString("field_show");
                s[4] = rs.getString("field_value");
                s[6] = rs.getString("field_null");
                s[7] = rs.getString("type_name");
                s[8] = rs.getString("field_len");
                fieldValueList.add(s);
            }
            rs.close();
            pstmt.close();
            String strFieldValue = null;
            for (int i = 0; i < fieldValueList.size(); i++) {
                String[] aa = (String[]) fieldValueList.get(i);
                // The data table is the one named by ttable.table_name and is keyed by a column
                // named <table_name>_id, e.g. table "t_doc" with key "t_doc_id". aa[0] is the
                // column of this field.
                sql = "select " + aa[0] + " from EZOFFICE." + strTableName
                        + " where " + strTableName + "_id = ?";
                pstmt = prepare(sql, new String[]{masterRecordId});
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    // CLOB columns are read in full. getSubString is 1-based and the length is
                    // cast to int. A null CLOB, like a missing record, leaves slot 5 as "".
                    if (aa[7].toUpperCase().equals("CLOB")) {
                        Clob clob = (Clob) rs.getObject(1);
                        if (clob != null) {
                            strFieldValue = clob.getSubString(1, (int) clob
                                    .length());
                            aa[5] = strFieldValue;
                        }
                    } else {
                        strFieldValue = rs.getString(1);
                        aa[5] = strFieldValue;
                    }
                }
                rs.close();
                pstmt.close();
                //设置字段值
                fieldValueList.set(i, aa);
            }
        } catch (Exception e) {
            System.out
                    .println("----------------------------------------------");
            e.printStackTrace();
            System.out
                    .println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
        return fieldValueList;
    }
    /**
     * Returns one String[] per child row whose link column equals masterFieldValue, with columns
     * in the order of fieldValueList.
     */
    public List getChildTableValue(String strChildTableName,
                                   List fieldValueList, String proc, String masterFieldValue)
            throws Exception {
        String sql = null;
        begin();
        List tableValue = new ArrayList();
        try {
            // relaField is the child-table column named by the tlimit row for proc, the column
            // that links each row to the master record.
            sql = "select field_name from EZOFFICE.tlimit, EZOFFICE.tfield, ttable "
                    + " where limit_field = field_id and table_id = limit_table "
                    + " and limit_prytable = ?"
                    + " and "
                    + " table_name = ?";
            PreparedStatement pstmt = prepare(sql, new String[]{proc, strChildTableName});
            ResultSet rs = pstmt.executeQuery();
            String relaField = "";
            boolean tableFound = false;
            if (rs.next()) {
                relaField = rs.getString(1);
                tableFound = true;
            }
            rs.close();
            pstmt.close();
            // Stops before the second query, which splices strChildTableName and relaField into
            // the SQL text, unless the name matched a registered table with a link field for proc.
            if (!tableFound) {
                throw new SQLException("Unknown child table: " + strChildTableName);
            }
            StringBuffer sb = new StringBuffer();
            // Each entry is converted with String.valueOf and must pass isColumnName, or the whole
            // call fails. fieldValueList must hold at least one entry, since an empty buffer makes
            // substring(0, -1) throw.
            for (int i = 0; i < fieldValueList.size(); i++) {
                String column = String.valueOf(fieldValueList.get(i));
                if (!isColumnName(column)) {
                    throw new SQLException("Invalid column name: " + column);
                }
                sb.append(column + ",");
            }
            // E.g. {"qty","price"} gives "select qty,price from EZOFFICE.<child> where <relaField>
            // = ?".
            sql = "select " + sb.substring(0, sb.length() - 1)
                    + " from EZOFFICE." + strChildTableName + " where "
                    + relaField + " = ?";
            pstmt = prepare(sql, new String[]{masterFieldValue});
            rs = pstmt.executeQuery();
            String[] s;
            while (rs.next()) {
                s = new String[fieldValueList.size()];
                for (int i = 1; i <= fieldValueList.size(); i++) {
                    s[i - 1] = rs.getString(i);
                }
                tableValue.add(s);
            }
            rs.close();
            pstmt.close();
        } catch (Exception e) {
            System.out
                    .println("----------------------------------------------");
            e.printStackTrace();
            System.out
                    .println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
        return tableValue;
    }
    /**
     * Returns one String[15] per handled step of the record, ordered by dealwith id, then comment
     * time: 0 id, 1 activity name, 2 handling time, 3 handler, 4 participant type, 5 count of
     * finished works, 6 current activity status, 7 next activity name, 8 and 14 handler names, 9
     * standforusername, 10 activity class, 11 sub-process work id, 12 sub-process status text, 13
     * sub-process link.
     */
    public List getDealProc(String masterTableId, String masterRecordId,
                            String userId) throws Exception {
        begin();
        List proc = new ArrayList();
        StringBuffer sb = new StringBuffer();
        ResultSet rs = null;
        String strSql = "";
        try {
            // Column aa counts works on the same table and record that have a done date and a
            // status other than 2 or 102. Steps whose nextActivityId is -1 are left out.
            String sql = new StringBuilder().append("Select EZOFFICE.wf_dealwith.wf_dealwith_id,EZOFFICE.wf_dealwith.activityName,").append("EZOFFICE.wf_dealWithcomment.dealWithTime,EZOFFICE.org_employee.empName,EZOFFICE.wf_proceedActivity.participantType,").append("(Select Count(*) From EZOFFICE.wf_work Where EZOFFICE.wf_work.worktable_id=EZOFFICE.wf_dealwith.databasetable_id ").append("And EZOFFICE.wf_work.workstatus<>2 and EZOFFICE.wf_work.workstatus<>102 And EZOFFICE.wf_work.workrecord_id=EZOFFICE.wf_dealwith.databaserecord_id ").append("And workdonewithdate Is Not Null) as aa,EZOFFICE.wf_dealwith.curActivityStatus,").append("EZOFFICE.wf_dealwith.nextActivityName,EZOFFICE.wf_dealwith.curStepCount,").append("EZOFFICE.wf_dealwithcomment.standforusername,EZOFFICE.wf_dealwith.activityClass,EZOFFICE.wf_dealwith.subProcWorkId,EZOFFICE.wf_dealwith.curStepCount ").append("From EZOFFICE.wf_dealwith,EZOFFICE.wf_dealWithcomment,EZOFFICE.org_employee,EZOFFICE.wf_proceedActivity ").append("Where EZOFFICE.wf_dealWith.wf_dealWith_id=EZOFFICE.wf_dealWithComment.wf_dealWith_id ").append("And EZOFFICE.wf_dealWithComment.dealwithemployee_id=emp_id ").append("And EZOFFICE.wf_proceedActivity.wf_activity_id = EZOFFICE.wf_dealwith.activity_id ").append("And EZOFFICE.wf_dealwith.databasetable_id=EZOFFICE.wf_proceedActivity.ttable_id ").append("And EZOFFICE.wf_dealwith.databaserecord_id=EZOFFICE.wf_proceedActivity.trecord_id ").append("And EZOFFICE.wf_dealWith.databaseTable_id=?").append(" and EZOFFICE.wf_dealWith.databaseRecord_id=?").append(" And EZOFFICE.wf_dealWith.nextActivityId<>-1 ").append(" Order By EZOFFICE.wf_dealwith.wf_dealwith_id, EZOFFICE.wf_dealWithcomment.dealwithtime")
                    .toString();
            PreparedStatement pstmt = prepare(sql, new String[]{masterTableId, masterRecordId});
            rs = pstmt.executeQuery();

            int allNum = 0;
            // work data of the sub-process, kept across rows
            String processName = "";
            String mainLink = "";
            String employeeName = "";
            String activityName = "";
            String employeeId = "";
            String workType = "";
            String activityId = "";
            String tableId = "";
            String recordId = "";
            String workStatus = "";
            String workSubmitTime = "";
            String processId = "";
            String stepCount = "";
            while (rs != null && rs.next()) {
                String[] ddddd = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                ddddd[0] = rs.getString(1);
                ddddd[1] = rs.getString(2);
                ddddd[2] = rs.getString(3);
                ddddd[3] = rs.getString(4);
                ddddd[4] = rs.getString(5);
                ddddd[5] = rs.getString(6);
                ddddd[6] = rs.getString(7);
                ddddd[7] = rs.getString(8);
                ddddd[8] = rs.getString(9);
                ddddd[9] = rs.getString(10);
                ddddd[10] = rs.getString(11);
                ddddd[11] = rs.getString(12);
                // Column 13 repeats curStepCount into slot 14, which is later overwritten with
                // names. Slots 12 and 13 stay "" unless the sub-process step below fills them.
                ddddd[14] = rs.getString(13);
                proc.add(ddddd);
            }
            rs.close();
            pstmt.close();
            if (proc.size() > 0) {
                String curEmployeeNameTemp = "";
                String oldCurEmployee = "";
                for (int iii = 0; iii < proc.size(); iii++) {
                    String[] xxxx = (String[]) proc.get(iii);
                    // A curActivityStatus of "1" looks up handlers at the following step
                    // (curStepCount + 1, e.g. "3" gives 4). Any other status uses curStepCount as
                    // it stands. On this branch xxxx[8] must parse as an int, or
                    // NumberFormatException aborts the whole call.
                    if (xxxx[6].equals("1")) {
                        // The four query pairs differ only in the step number and in workStatus 0
                        // (names go to slot 8) versus 2 (names go to slot 14). The oracle variants
                        // also accept isStandForWork=''.
                        if ("oracle".equals(SystemCommon.getDatabaseType())) {
                            sql = "select empName from EZOFFICE.org_employee,EZOFFICE.wf_work where emp_id = wf_curemployee_id and worktable_id=?"
                                    + " and workrecord_id=?"
                                    + " and workStepCount = "
                                    + (Integer.parseInt(xxxx[8]) + 1)
                                    + " and (isStandForWork=0 or isStandForWork='' or isStandForWork is null) and workStatus=0";
                            strSql = "select empName from EZOFFICE.org_employee,EZOFFICE.wf_work where emp_id = wf_curemployee_id and worktable_id=?"
                                    + " and workrecord_id=?"
                                    + " and workStepCount = "
                                    + (Integer.parseInt(xxxx[8]) + 1)
                                    + " and (isStandForWork=0 or isStandForWork='' or isStandForWork is null) and workStatus=2";
                        } else {
                            sql = "select empName from EZOFFICE.org_employee,EZOFFICE.wf_work where emp_id = wf_curemployee_id and worktable_id=?"
                                    + " and workrecord_id=?"
                                    + " and workStepCount = "
                                    + (Integer.parseInt(xxxx[8]) + 1)
                                    + " and (isStandForWork=0 or isStandForWork is null) and workStatus=0";
                            strSql = "select empName from EZOFFICE.org_employee,EZOFFICE.wf_work where emp_id = wf_curemployee_id and worktable_id=?"
                                    + " and workrecord_id=?"
                                    + " and workStepCount = "
                                    + (Integer.parseInt(xxxx[8]) + 1)
                                    + " and (isStandForWork=0 or isStandForWork is null) and workStatus=2";
                        }
                    } else {
                        if ("oracle".equals(SystemCommon.getDatabaseType())) {
                            sql = "select empName from EZOFFICE.org_employee,EZOFFICE.wf_work where emp_id=wf_curemployee_id and worktable_id=?"
                                    + " and workrecord_id=?"
                                    + " and workStepCount = "
                                    + xxxx[8]
                                    + " and (isStandForWork=0 or isStandForWork='' or isStandForWork is null) and workStatus=0";
                            strSql = "select empName from EZOFFICE.org_employee,EZOFFICE.wf_work where emp_id=wf_curemployee_id and worktable_id=?"
                                    + " and workrecord_id=?"
                                    + " and workStepCount = "
                                    + xxxx[8]
                                    + " and (isStandForWork=0 or isStandForWork='' or isStandForWork is null) and workStatus=2";
                        } else {
                            sql = "select empName from EZOFFICE.org_employee,EZOFFICE.wf_work where emp_id=wf_curemployee_id and worktable_id=?"
                                    + " and workrecord_id=?"
                                    + " and workStepCount = "
                                    + xxxx[8]
                                    + " and (isStandForWork=0 or isStandForWork is null) and workStatus=0";
                            strSql = "select empName from EZOFFICE.org_employee,EZOFFICE.wf_work where emp_id=wf_curemployee_id and worktable_id=?"
                                    + " and workrecord_id=?"
                                    + " and workStepCount = "
                                    + xxxx[8]
                                    + " and (isStandForWork=0 or isStandForWork is null) and workStatus=2";
                        }
                    }

                    sb = new StringBuffer();
                    StringBuffer sb1 = new StringBuffer();
                    PreparedStatement userPstmt = prepare(sql, new String[]{masterTableId, masterRecordId});
                    rs = userPstmt.executeQuery();
                    while (rs.next()) {
                        sb.append(rs.getString(1) + " ");
                    }
                    rs.close();
                    userPstmt.close();
                    // Overwrites the step count with the handler names from the workStatus=0
                    // query, so the step number must already be spliced into both queries above.
                    // Each name is followed by a space, e.g. "A B ".
                    xxxx[8] = sb.toString();
                    userPstmt = prepare(strSql, new String[]{masterTableId, masterRecordId});
                    rs = userPstmt.executeQuery();
                    while (rs.next()) {
                        sb1.append(rs.getString(1) + " ");
                    }
                    rs.close();
                    userPstmt.close();
                    String user2 = sb1.toString();
                    // Names from the workStatus=2 query, in the same space-separated format.
                    xxxx[14] = user2;
                    // An activityClass of "0" marks a sub-process step. Slot 11 holds its wf_work
                    // id, which is spliced into the query run on the shared stmt.
                    if (xxxx[10].equals("0")) {
                        sql = "select workFileType,workMainLinkFile,workSubmitPerson"
                                + ",workCurStep,wf_submitEmployee_id,workType,workActivity,workTable_id,"
                                + "workRecord_id,workStatus,workSubmitTime,workProcess_id,workStepCount from EZOFFICE.wf_work where wf_work_id="
                                + xxxx[11];
                        rs = stmt.executeQuery(sql);
                        // If no wf_work row matches, the values kept from an earlier row, or ""
                        // before any, are used as they stand.
                        if (rs.next()) {
                            processName = rs.getString("workFileType");
                            mainLink = rs.getString("workMainLinkFile");
                            employeeName = rs.getString("workSubmitPerson");
                            activityName = rs.getString("workCurStep");
                            employeeId = rs.getString("wf_submitEmployee_id");
                            workType = rs.getString("workType");
                            activityId = rs.getString("workActivity");
                            tableId = rs.getString("workTable_id");
                            recordId = rs.getString("workRecord_id");
                            workStatus = rs.getString("workStatus");
                            workSubmitTime = rs.getString("workSubmitTime");
                            processId = rs.getString("workProcess_id");
                            stepCount = rs.getString("workStepCount");
                        }
                        rs.close();
                        // Status "100" gives the finished message and "" gives an empty text. Any
                        // other status gives an in-progress message inside a mustFillcolor label.
                        if (workStatus.equals("100")) {
                            xxxx[12] = processName + "已经办理完毕！";
                        } else if (workStatus.equals("")) {
                            xxxx[12] = "";
                        } else {
                            xxxx[12] = "<label class=mustFillcolor>" + processName
                                    + "正在办理中！</label>";
                        }
                        // Builds the link by appending query parameters to workMainLinkFile, with
                        // values as read. The work parameter is the sub-process work id.
                        xxxx[13] = mainLink + "&search=&workTitle=&activityName="
                                + activityName + "&submitPersonId="
                                + employeeId + "&submitPerson="
                                + employeeName + "&work="
                                + xxxx[11] + "&workType="
                                + workType + "&activity="
                                + activityId + "&table="
                                + tableId + "&record="
                                + recordId + "&processName="
                                + processName + "&workStatus="
                                + workStatus + "&submitTime="
                                + workSubmitTime + "&processId="
                                + processId + "&stepCount="
                                + stepCount;
                        // A sub-process work id of "0" replaces the link with "0".
                        if ("0".equals(xxxx[11])) {
                            xxxx[13] = "0";
                        }
                    }
                    proc.set(iii, xxxx);
                }
            }
        } catch (Exception e) {
            System.out
                    .println("----------------------------------------------");
            e.printStackTrace();
            System.out
                    .println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
        return proc;
    }
    /**
     * Returns the names of the employees holding matching works with isStandForWork = 0 and
     * workStatus = 0, each followed by a space, e.g. "A B ". Returns "" when there are none.
     */
    public String getNextStepUserName(String tableId, String recordId,
                                      String activityId, String stepCount) throws Exception {

        begin();
        String sql = "";
        StringBuffer sb = new StringBuffer();
        try {
            sql = "select empname from EZOFFICE.org_employee,EZOFFICE.wf_work where emp_id = WF_CurEmployee_Id and workTable_id = ?"
                    + " and workRecord_id = ?"
                    + " and "
                    + "workactivity = ?"
                    + " and workStepCount = ?"
                    + " and isStandForWork = 0 and workStatus=0";
            PreparedStatement pstmt = prepare(sql, new String[]{tableId, recordId, activityId, stepCount});
            ResultSet rs = pstmt.executeQuery();
            while (rs.next()) {
                sb.append(rs.getString(1) + " ");
            }
            rs.close();
            pstmt.close();
        } catch (Exception e) {
            System.out
                    .println("----------------------------------------------");
            e.printStackTrace();
            System.out
                    .println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
        return sb.toString();
    }
    /**
     * Returns one String[7] per outgoing transition of activityId, ordered by conditionField:
     * target, condition field, compare value, relation, expression, form type, conditional
     * expression.
     */
    public List getNextActivity(String activityTableId, String activityRecordId,
                                String activityId) throws Exception {
        begin();
        List activity = new ArrayList();
        String sql = "";
        try {
            sql = "select transitionTo,conditionField,compareValue,relation,expression,formType,conditionalExpression "
                    + "from EZOFFICE.wf_proceedActivity, EZOFFICE.wf_proceedTransition, EZOFFICE.wf_proceedTR "
                    + ", EZOFFICE.WF_WORKFLOWPROCESS where EZOFFICE.wf_proceedActivity.wf_proceedActivity_id "
                    + "= EZOFFICE.wf_proceedTransition.wf_proceedActivity_id and EZOFFICE.wf_proceedTransition."
                    + "wf_proceedTransition_id = EZOFFICE.wf_proceedTR.wf_proceedTransition_id  and EZOFFICE.WF_"
                    + "WORKFLOWPROCESS.WF_WORKFLOWPROCESS_ID=EZOFFICE.wf_proceedActivity.WF_WORKFLOWPROCESS_ID "
                    + "and ttable_id=?"
                    + " "
                    + "and trecord_id=?"
                    + " and transitionFrom=?"
                    + " order by conditionField";
            PreparedStatement pstmt = prepare(sql, new String[]{activityTableId, activityRecordId, activityId});
            ResultSet rs = pstmt.executeQuery();
            while (rs.next()) {
                String[] s = {"", "", "", "", "", "", ""};
                s[0] = rs.getString(1);
                s[1] = rs.getString(2);
                // A compare value stored as SQL NULL or as the text "null" both become "".
                s[2] = rs.getString(3) == null
                        || "null".equals(rs.getString(3)) ? "" : rs
                        .getString(3);
                s[3] = rs.getString(4);
                s[4] = rs.getString(5);
                s[5] = rs.getString(6);
                s[6] = rs.getString(7);
                activity.add(s);
            }
            rs.close();
            pstmt.close();
        } catch (Exception e) {
            System.out
                    .println("----------------------------------------------");
            // Also prints the SQL text of this query.
            System.out.println(sql);
            e.printStackTrace();
            System.out
                    .println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
        return activity;
    }
    /**
     * Looks the id up in tfield first and falls back to wf_immobilityField only when no tfield row
     * exists. Returns "" when neither table has it.
     */
    public String getFieldName(String fieldId) throws Exception {
        begin();
        ResultSet rs = null;
        String fieldName = "";
        try {
            PreparedStatement pstmt = prepare("SELECT FIELD_NAME FROM EZOFFICE.TFIELD WHERE FIELD_ID=?", new String[]{fieldId});
            rs = pstmt.executeQuery();
            if (rs.next()) {
                fieldName = rs.getString(1);
            } else {
                // Closing the first statement also closes its result set before rs and pstmt are
                // reused.
                pstmt.close();
                pstmt = prepare("SELECT IMMOFIELD_POFIELD FROM EZOFFICE.WF_IMMOBILITYFIELD WHERE WF_IMMOFIELD_ID=?", new String[]{fieldId});
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    fieldName = rs.getString(1);
                }
            }
            pstmt.close();
        } catch (Exception e) {
            System.out.println("----------------------------------------------");
            e.printStackTrace();
            System.out.println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
        return fieldName;
    }
    /**
     * Returns {process id, remind field, process type, name} for each process in the packages of
     * the module.
     */
    public List getModuleProc(String strModuleID) throws Exception {
        begin();
        List myproc = new ArrayList();
        try {
            String sql = "select a.wf_workflowprocess_id, a.remindField, a.processType, a.workflowprocessName "
                    + "from EZOFFICE.wf_workflowprocess a, EZOFFICE.wf_package b where a.wf_package_id = b.wf_package_id and b.wf_module_id = ?";
            PreparedStatement pstmt = prepare(sql, new String[]{strModuleID});
            ResultSet rs = pstmt.executeQuery();
            String processid;
            String remindfield;
            String proctype;
            String procname;
            while (rs.next()) {
                String[] dddddd = {"", "", "", ""};
                processid = rs.getString(1);
                remindfield = rs.getString(2);
                proctype = rs.getString(3);
                procname = rs.getString(4);
                dddddd[0] = processid;
                dddddd[1] = remindfield;
                dddddd[2] = proctype;
                dddddd[3] = procname;
                myproc.add(dddddd);
            }
            rs.close();
            pstmt.close();
            // With no process, one all-"" row is returned, so callers always get at least one
            // element.
            if (myproc.size() == 0) {
                String[] eeeee = {"", "", "", ""};
                myproc.add(eeeee);
            }
        } catch (Exception e) {
            System.out
                    .println("----------------------------------------------");
            e.printStackTrace();
            System.out
                    .println("----------------------------------------------");
            throw e;
        } finally {
            end();
        }
        return myproc;
    }
    /**
     * Returns the write-controlled field names of the process for the form of curModuleId, each
     * wrapped in commas, e.g. ",title,,amount,", so ",name," matches only a whole name.
     */
    public String getWriteControl(String processId, String curModuleId)
            throws Exception {
        begin();
        StringBuffer writeFlag = new StringBuffer();
        try {
            String sql = "select a.immoField_poField from EZOFFICE.wf_immobilityField a, "
                    + "EZOFFICE.wf_immobilityForm b where a.wf_immoForm_id = b.wf_immoForm_id "
                    + "and b.wf_module_id=?"
                    + " and a.wf_immoField_id in "
                    + "(select writeControlField from EZOFFICE.wf_workflowWriteControl where wf_workflowprocess_id = ?"
                    + ")";
            PreparedStatement pstmt = prepare(sql, new String[]{curModuleId, processId});
            ResultSet rs = pstmt.executeQuery();
            while (rs.next()) {
                writeFlag.append("," + rs.getString(1) + ",");
            }
            rs.close();
            pstmt.close();
        } catch (Exception e) {
            // Unlike the other methods, errors here are logged and not rethrown. Whatever was
            // collected, possibly "", is returned.
            System.out
                    .println("---------------------------------------------");
            e.printStackTrace();
            System.out
                    .println("---------------------------------------------");
        } finally {
            end();
        }
        return writeFlag.toString();
    }

	/*
 * This file shows part of the WorkFlowEJBBean class. This part holds queries about
 * workflow records: cancel reasons, completed work, field strings and role-based users.
 * Members used here but declared elsewhere in the class:
 *   stmt (statement used for queries)
 *   void begin()
 *   void end()
 *   String getTableId()
 */
	public String getCancelReason(String workInstId) throws Exception {
		begin();
		String cancelReason = "";

		try {
			PreparedStatement ps = stmt.getConnection().prepareStatement(
					"select workCancelReason from EZOFFICE.wf_work where wf_work_id = ?");
			ps.setString(1, workInstId);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				cancelReason = rs.getString(1);
			}
			rs.close();
			ps.close();
			if (cancelReason == null || "null".equals(cancelReason)
					|| "NULL".equals(cancelReason)) {
				cancelReason = "";
			}
		} catch (Exception e) {
			System.out
					.println("---------------------------------------------");
			e.printStackTrace();
			System.out
					.println("---------------------------------------------");
			throw e;
		} finally {
			end();
		}
		return cancelReason;
	}
	public String[] getCurCompleteWork(String tableId, String recordId)
			throws Exception {
		begin();
		String[] workInfo = new String[] { "", "", "", "", "" };

		try {
			PreparedStatement ps = stmt.getConnection().prepareStatement(
					"select wf_work_id, worktype, worksubmittime, workprocess_id, workmainlinkfile from ezoffice.wf_work where worktable_id = ?"
							+ " and workrecord_id = ?"
							+ " and workStartFlag = 1 "
							+ "and (workDoneWithDate is not null)");
			ps.setString(1, tableId);
			ps.setString(2, recordId);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				workInfo[0] = rs.getString(1);
				workInfo[1] = rs.getString(2);
				workInfo[2] = rs.getString(3);
				workInfo[3] = rs.getString(4);
				workInfo[4] = rs.getString(5);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			System.out
					.println("---------------------------------------------");
			e.printStackTrace();
			System.out
					.println("---------------------------------------------");
			throw e;
		} finally {
			end();
		}

		return workInfo;
	}
	//向 wf_proceedflow中插入当前表单文本字段信息
	public void insertCurFieldStr(String processId, String tableId,
			String recordId, String curFieldStr) throws Exception {
		begin();
		try {
			String sql = "SELECT DOMAIN_ID FROM WF_WORKFLOWPROCESS WHERE WF_WORKFLOWPROCESS_ID=?";
			PreparedStatement ps = stmt.getConnection().prepareStatement(sql);
			ps.setString(1, processId);
			ResultSet rs = ps.executeQuery();
			String DOMAIN_ID = "0";
			if (rs.next()) {
				DOMAIN_ID = rs.getString(1);
			}
			rs.close();
			ps.close();

			// 文本以参数方式写入
			ps = stmt.getConnection().prepareStatement(
					"insert into ezoffice.wf_proceedflow (wf_proceedflow_id, wf_workflowprocess_id, table_id, record_id, curFieldStr, DOMAIN_ID) values (?, ?, ?, ?, ?, ?)");
			ps.setString(1, getTableId());
			ps.setString(2, processId);
			ps.setString(3, tableId);
			ps.setString(4, recordId);
			ps.setString(5, String.valueOf(curFieldStr));
			ps.setString(6, DOMAIN_ID);
			ps.execute();
			ps.close();
		} catch (Exception e) {
			System.out.println("--------------insertCurFieldStr()------------");
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			end();
		}
	}
	//查询待办下一步人名
	public String getNextStepPassRoundUserName(String tableID, String RecordID,
			String WorkType, String StepCount) throws Exception {

		begin();
		String sql = "";
		StringBuffer userNames = new StringBuffer();

		try {
			sql = "select empname from EZOFFICE.org_employee,EZOFFICE.wf_work where emp_id = WF_CurEmployee_Id and workTable_id = ?"
					+ " and workRecord_id = ?"
					+ " and workStepCount = ?"
					+ " and isStandForWork = 0 and workStatus=2";
			if (StepCount != null && StepCount.trim().length() > 0
					&& !StepCount.toUpperCase().equals("NULL")) {
				PreparedStatement ps = stmt.getConnection().prepareStatement(sql);
				ps.setString(1, tableID);
				ps.setString(2, RecordID);
				ps.setString(3, StepCount);
				ResultSet rs = ps.executeQuery();
				while (rs.next()) {
					userNames.append(rs.getString(1) + " ");
				}
				rs.close();
				ps.close();
			}
		} catch (Exception e) {
			System.out
					.println("----------------------------------------------");
			e.printStackTrace();
			System.out
					.println("----------------------------------------------");
			throw e;
		} finally {
			end();
		}
		return userNames.toString();
	}
	//流程角色查询
	public List getRoleUserIDAndName(String roleIds, String empId)
			throws Exception {
		begin();
		ArrayList userlist = new ArrayList();
		String sql = "";
		String dbtype=SystemCommon.getDatabaseType();
		try {
			ResultSet rs = null;
			Object userIds = null;
			String roleParam = null;
			
			PreparedStatement ps = stmt.getConnection().prepareStatement("select org_organization.org_Id, org_organization.orgIdString,ORG_EMPLOYEE.SIDELINEORG,org_organization.orgLevel from EZOFFICE.org_organization, org_organization_user,ORG_EMPLOYEE where org_organization.org_Id = org_organization_user.org_Id and org_organization_user.emp_id=ORG_EMPLOYEE.EMP_ID and org_organization_user.emp_id=?");
			ps.setString(1, empId);
			rs = ps.executeQuery();
			String orgId = "";
			String orgIdString = "";
			String sideLineOrg = "";
			String sidelineOrgIds="-1";
			int Level=-1;
			if (rs.next()) {
				orgId = rs.getString(1);
				orgIdString = rs.getString(2);
				sideLineOrg = rs.getString(3);
				Level = rs.getInt(4);
			}
			rs.close();
			ps.close();
			if(sideLineOrg!=null&&sideLineOrg.indexOf("*")!=-1){
				sidelineOrgIds=sideLineOrg.replaceAll("\\*\\*", ",").replaceAll("\\*", "");
			}
			List sidelineOrgList=new ArrayList();
            ps = stmt.getConnection().prepareStatement("select org_organization.orgidstring  from org_organization, org_sideline where org_sideline.org_id=org_organization.org_id and  emp_id=?");
            ps.setString(1, empId);
            rs = ps.executeQuery();
            while (rs.next()){
                sidelineOrgList.add(rs.getString(1));
            }
            rs.next();
            ps.close();
			if (roleIds.indexOf("and") > 0) {
				String isflowupNo = roleIds.split("and")[0];
				roleParam = isflowupNo;

				roleIds = roleIds.split("and")[1];
				String doNo="-1";
				if(roleIds.indexOf("|")>=0){
					String[] roles = roleIds.split("\\|");
					roleIds=roles[0];
					doNo =roles[1];
				
				}

				if (roleIds.equals("-1"))// 上一步骤办理人
				{
					sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_ROLE B, ORG_ORGANIZATION_USER C WHERE A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.ROLE_ID=?"
							+ " AND (C.ORG_ID=" + orgId+" or A.SIDELINEORG like '%*"+orgId+"*%' or C.ORG_ID in("+sidelineOrgIds+"))"+" order by A.USERORDERCODE";
				} else if (roleIds.equals("-2")||roleIds.equals("-5")) // 同一岗位
				{
					if (dbtype.indexOf("mysql")>=0){
					sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_ROLE B, ORG_ORGANIZATION_USER C WHERE A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.ROLE_ID=?"
							+ " AND ('"
							+ orgIdString
							+ "' like concat('%$', c.ORG_ID, '$%') or A.SIDELINEORG like '%*"+orgId+"*%' or C.ORG_ID in("+sidelineOrgIds+"))"+" order by A.USERORDERCODE";
					} else if (dbtype.indexOf("db2")>=0){
 						sql ="SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_ROLE B, ORG_ORGANIZATION_USER C WHERE A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.ROLE_ID=? AND ('"+ orgIdString +"' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$')>0 or A.SIDELINEORG like '%*"+orgId+"*%' or C.ORG_ID in("+sidelineOrgIds+"))"+" order by A.USERORDERCODE";
					}
					else
					{
						StringBuffer dwnOrgIds= new StringBuffer();
						if(sidelineOrgList!=null&&sidelineOrgList.size()>0){
							for (int i=0;i<sidelineOrgList.size();i++){
								dwnOrgIds.append(" or '"+sidelineOrgList.get(i)+"' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$%') ").append(" or '"+sidelineOrgList.get(i)+"' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(D.ORG_ID)), '$%')"); 
							}
						}
						sql="SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A  left join org_sideline D on A.EMP_ID=D.EMP_ID, ORG_USER_ROLE B, ORG_ORGANIZATION_USER C WHERE A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.ROLE_ID=?"
							+ " AND ('"+ orgIdString +"' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$%') "+" or '"+ orgIdString +"' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(D.ORG_ID)), '$%') "+dwnOrgIds.toString()+" ) "+" order by A.USERORDERCODE";
					}
				} 
				else if (roleIds.equals("-3")||roleIds.equals("-6")) // 上几级岗位
				{
					int doLevel =-1;
					int dolevelflag=0;
					String doOrgId="";
					if(doNo!=null && !doNo.equals("")&&!doNo.equals("null")){
						doLevel = Integer.parseInt(doNo);
					}
					if(Level<=doLevel)
					{
						doOrgId=orgId;
						dolevelflag=1;
					}
					else
					{
						if (dbtype.indexOf("mysql")>=0){
							sql = " select org_id    from  EZOFFICE.org_organization  where '"+orgIdString+"' like concat('%$',org_id, '$%') ";
						} else if (dbtype.indexOf("db2")>=0){
							sql = "select org_id    from  EZOFFICE.org_organization  where   '"+orgIdString+"' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(org_id)), '$')>0 ";
						}
						else 
						{
							sql = "select org_id    from  EZOFFICE.org_organization  where '"+orgIdString+"' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(org_id)), '$%') ";	
						}
						
						sql+=" and  orglevel="+doLevel;
						rs=stmt.executeQuery(sql);
						while (rs.next()) {
							doOrgId=rs.getInt(1)+"";
						}
						rs.close();	
					}
					StringBuffer orgids = new StringBuffer();
					StringBuffer sidelineOrgids = new StringBuffer();
					
					String orgsql="select org_Id from EZOFFICE.org_organization where (orgIdString like '%$"+doOrgId+"$%')";
					if(dolevelflag==1)
					{
						orgsql+=" and  orglevel>="+doLevel;
					}
					rs = stmt.executeQuery(orgsql);
					while (rs.next()) {
						orgids.append(rs.getString(1)).append(",");
						sidelineOrgids.append(" or A.SIDELINEORG like '%*").append(rs.getString(1)).append("*%'");
					}
					rs.close();					
					if (orgids != null && orgids.toString().length() > 1) {
						
						sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_ROLE B, ORG_ORGANIZATION_USER C WHERE A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.ROLE_ID=?"
								+ " AND (C.ORG_ID in (" + orgids.toString().substring(0, orgids.toString().length() - 1) + ")  or C.ORG_ID in("+sidelineOrgIds+") "+sidelineOrgids.toString()+")"+" order by A.USERORDERCODE";
					}
					else
					{
						sql="";
					}

				} 
				else if (roleIds.equals("-4")) // 同一工作地点
				{
					String workAddress="-1";
					ps = stmt.getConnection().prepareStatement("select workaddress from EZOFFICE.ORG_EMPLOYEE where EMP_ID =?");
					ps.setString(1, empId);
					rs = ps.executeQuery();
					String addressSql="";
					if (rs.next()) {
						workAddress = rs.getString(1);
					}
					if (workAddress!=null && workAddress.length()>1) {
						String[] addresses = workAddress.split(",");
						for (int i=0;i<addresses.length;i++){
							if (i!=0) {
								addressSql+=" or ";
							}
							if (dbtype.indexOf("mysql")>=0){
								addressSql+="  concat(',', A.workaddress) like '%,"+addresses[i]+",%' ";
							} else if (dbtype.indexOf("db2")>=0){
								addressSql+="   EZOFFICE.FN_LINKCHAR(',', A.workaddress) locate '%,"+addresses[i]+",%' ";
							}
							else
							{
								addressSql+=" EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR(',', A.workaddress),',') like '%,"+addresses[i]+",%' ";
							}
						}
					}
					if (!addressSql.equals("")) {
						addressSql=" and ( "+addressSql+" )";
					}
					rs.close();
					ps.close();
					sql="SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_ROLE B WHERE A.EMP_ID=B.EMP_ID AND B.ROLE_ID=?"+ addressSql +" order by A.USERORDERCODE";
				}
				else if (Long.parseLong(roleIds) > 0L)
				{  // 详细岗位
					sql="SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A left join org_sideline D on A.EMP_ID=D.EMP_ID, ORG_USER_ROLE B, ORG_ORGANIZATION_USER C WHERE A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.ROLE_ID=?"
						+ " AND (C.ORG_ID IN (SELECT ORG_ID FROM EZOFFICE.ORG_ORGANIZATION WHERE ORGIDSTRING LIKE '%$"+roleIds+"$%')"
						+ " or D.ORG_ID IN (SELECT ORG_ID FROM EZOFFICE.ORG_ORGANIZATION WHERE ORGIDSTRING LIKE '%$"+roleIds+"$%'))"
						+ " order by A.USERORDERCODE";
				}

			} 
			else 
			{
				roleParam = roleIds;
				sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A,EZOFFICE.ORG_USER_ROLE B WHERE A.EMP_ID=B.EMP_ID AND B.ROLE_ID=?"
						+ " order by A.USERORDERCODE";
			}
			if (!sql.equals("")) {
				ps = stmt.getConnection().prepareStatement(sql);
				ps.setString(1, roleParam);
				rs = ps.executeQuery();
				while (rs.next()) {
					String[] userinfo = { "", "" };
					userinfo[0] = rs.getString(1);
					userinfo[1] = rs.getString(2);
					userlist.add(userinfo);
				}
				rs.close();
				ps.close();
			}
		} catch (Exception e) {
			System.out
					.println("----------------------------------------------");
			System.out.println("sql:" + sql);
			e.printStackTrace();
			System.out
					.println("----------------------------------------------");
			throw e;
		} finally {
			end();
		}
		return userlist;
	}

	/*
 * 功  能：工作流EJB会话Bean
 */
	 /**
	    *  功  能：通过用户组Id串("@"隔开)和授权规则取用户Id和用户名
	    *  方法名：getGroupUserIDAndName(String groupID_s,String RULEEXTEND,String empId)
	    *  参  数：1. String groupID_s用户组Id串("@"隔开)
	    *  参  数：2. String RULEEXTEND授权规则
	    *  参  数：3. String empId节点的处理人empId
	    *  返  回：List 用户Id和用户名 <String[userId,userName]>
	    */
	   public List getGroupUserIDAndName(String groupID_s,String RULEEXTEND,String empId) throws Exception {
	       begin();
	       List resultList=new ArrayList();
	       String sSQL="";
	       String groupID_s_1 = groupID_s.replaceAll("@@",",");
	       String groupId_s_2 = groupID_s_1.replaceAll("@","");
	       try {
	     	  groupId_s_2 = toIdList(groupId_s_2);
	     	  empId = toId(empId);
	     	  String CURRENTDBTYPE=SystemCommon.getDatabaseType();
		     // 查询当前处理人的机构
	         ResultSet rs=stmt.executeQuery("select org_organization.org_Id, org_organization.orgIdString,org_organization.orgLevel from EZOFFICE.org_organization, org_organization_user where org_organization.org_Id = org_organization_user.org_Id and org_organization_user.emp_id="+empId);
	         String org_Id="";
	         String orgIdString="";
	         int orgLevel=-1;
	         if(rs.next()) {
	         	org_Id=rs.getString(1);
	         	orgIdString=rs.getString(2);
	         	orgLevel=rs.getInt(3);
	         }
	         
	         if(RULEEXTEND.indexOf("yu")!=-1){
	           String temp="";
	           temp=RULEEXTEND.split("yu")[1];
	           String orgLevel_s="-1";
	           if(temp.indexOf("|")>=0){
	        	   String[] temp_s=temp.split("\\|");
	        	   temp=temp_s[0];
	        	   orgLevel_s=temp_s[1];
	           }
	           if(temp.equals("-1")){// 同部门人员
	        		 sSQL = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, " +
	         		"ORG_USER_group B, ORG_ORGANIZATION_USER C WHERE A.USERISACTIVE=1 and  A.USERISDELETED<>1 and " +
	         		" A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.group_ID in(" +
	         		groupId_s_2 +
	         		") AND (C.ORG_ID="+org_Id+" or A.SIDELINEORG like '%*"+org_Id+"*%') order by A.USERORDERCODE";
	           }else if(temp.equals("-2")||temp.equals("-5")){// 同本级和下级部门
	           	int temp2_end=-1;// 字符串查找结束位置
	           	int temp2_s=-1;// 字符串截取开始位置
	           	int temp2_e=-1;// 字符串截取结束位置
	           	
	           	temp2_e=0;// 字符串结束位置
	           	String addWhere="";
	           	for(int i=0;(temp2_e>=0)&&i<100;i++) {
		     		temp2_s = orgIdString.indexOf("$",temp2_e+1);
		     		if(temp2_s>0) temp2_end=orgIdString.indexOf("$",temp2_s+1);
		     		temp2_e=temp2_end;
		     		if((temp2_s>=0)&&(temp2_end>=0)){
		     			addWhere+="  or  A.SIDELINEORG like '%*"+ orgIdString.substring(temp2_s+1,temp2_end) + "*%'";
		     		}
		     		temp2_s=-1;
		     		temp2_end=-1;
		     	}
	           	// 查询同部门和下级部门人员
	            if(CURRENTDBTYPE.indexOf("mysql")>=0){// 当前数据库类型为mysql
	            	sSQL = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, " +
	         		"ORG_USER_group B, ORG_ORGANIZATION_USER C WHERE A.USERISACTIVE=1 and  A.USERISDELETED<>1 and " +
	         		" A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.group_ID in(" +
	         		groupId_s_2 +
	         		") AND ('"+orgIdString.toString()+"' like concat('%$', c.ORG_ID, '$%')  "+addWhere+") order by A.USERORDERCODE";
		         }else if(CURRENTDBTYPE.indexOf("db2")>=0) {// 当前数据库类型为db2
		        	sSQL = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, " +
		        		"ORG_USER_group B, ORG_ORGANIZATION_USER C WHERE A.USERISACTIVE=1 and  A.USERISDELETED<>1 and " +
		        		" A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.group_ID in(" +
		        		groupId_s_2 +
		        		") AND ('"+orgIdString.toString()+"' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$')>0 "+addWhere+") order by A.USERORDERCODE";
	            }else{// 其他数据库类型
	            	sSQL = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, " +
	         		"ORG_USER_group B, ORG_ORGANIZATION_USER C WHERE  A.USERISACTIVE=1 and  A.USERISDELETED<>1 and " +
	         		" A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.group_ID in(" +
	         		groupId_s_2 +
	         		") AND ('"+orgIdString.toString()+"' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$%') "+addWhere+") order by A.USERORDERCODE";
		         }
	           }else if(temp.equals("-3")||temp.equals("-6")){// 同母机构和下级部门
	           	int temp2_l=0;// 查找层级标志 0向上一级查找 1同级
	           	String bJGrep="";// 临时字符串
	           	// 查询设定的层级
	           	int argLevel=-1;
	           	if(!(orgLevel_s==null||orgLevel_s.equals("")||orgLevel_s.equals("null"))){// -3 -6字符串中有设定的人员层级
	           		argLevel = Integer.parseInt(orgLevel_s);
	           	}
	           	// 查找并保存指定的机构ID
	           	if(orgLevel<=argLevel){
	           		bJGrep=org_Id;
	           		temp2_l=1;
	           	}else{
	           		// 取分管下级机构的母机构
		         	if(CURRENTDBTYPE.indexOf("mysql")>=0){// 当前数据库类型为mysql
		         		sSQL=" select org_id    from  EZOFFICE.org_organization ";
		         		sSQL+=" where '"+ orgIdString +"' like concat('%$',org_id, '$%') ";
		         	}else if(CURRENTDBTYPE.indexOf("db2")>=0){// 当前数据库类型为db2
		         		sSQL="select org_id    from  EZOFFICE.org_organization ";
		         		sSQL+=" where   '"+ orgIdString +"' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(org_id)), '$')>0 ";
		         	}else{// 其他数据库类型
		         		sSQL="select org_id    from  EZOFFICE.org_organization ";
		         		sSQL+=" where '"+ orgIdString +"' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(org_id)), '$%') ";
		         	}
		         	sSQL+=" and  orglevel="+argLevel;
		         	rs=stmt.executeQuery(sSQL);
		         	while(rs.next()) {
		         		bJGrep = ""+rs.getInt(1);
				     }
		         	rs.close();
	           	}
	           	StringBuffer sb=new StringBuffer();
	           	StringBuffer sb2=new StringBuffer();
	           	String sSQL2="select org_Id from EZOFFICE.org_organization where (orgIdString like '%$"+bJGrep+"$%')";
	           	if(temp2_l==1) sSQL2+=" and  orglevel>="+argLevel;
	           	rs=stmt.executeQuery(sSQL2);
	           	while(rs.next()) {
	           		sb.append(rs.getString(1)).append(",");
	           		sb2.append("*").append(rs.getString(1)).append("*");
			    }
	           	rs.close();
	           	if(sb!=null&&sb.toString().length()>1){
	           		sSQL = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, " +
	         		"ORG_USER_group B, ORG_ORGANIZATION_USER C WHERE  A.USERISACTIVE=1 and  A.USERISDELETED<>1 and " +
	         		" A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.group_ID in(" +
	         		groupId_s_2 +
	         		") AND " +
	         		"(C.ORG_ID in ("+sb.toString().substring(0,sb.toString().length()-1)+
	         		") or '"+sb2.toString()+"' like A.SIDELINEORG)"+
	           		" order by A.USERORDERCODE";
	           	}else {
	           		sSQL="";
	           	}
	           }else if(temp.equals("-4")) {// 按我的办公地点
				String addressStr = "-1";
				ResultSet selAddress = stmt.executeQuery("select workaddress from EZOFFICE.ORG_EMPLOYEE where EMP_ID =" + empId);
				String where = "";
				if (selAddress.next()) {
					addressStr = selAddress.getString(1);
				}
				if (addressStr != null && addressStr.length() > 1) {
					// 准备查找条件
					String[] locationId_s = addressStr.split(",");
					for (int i1 = 0; i1 < locationId_s.length; i1++) {
						if (i1 != 0)
							where += " or ";
						if (CURRENTDBTYPE.indexOf("mysql") >= 0) {// 当前数据库类型为mysql
							where += " concat(',', A.workaddress)" + " like '%," + locationId_s[i1] + ",%' ";
						} else {
							if (CURRENTDBTYPE.indexOf("db2") >= 0) {// 当前数据库类型为db2
								where += "  EZOFFICE.FN_LINKCHAR(',', A.workaddress)"
										+ " locate '%," + locationId_s[i1] + ",%' ";
							} else {// 其他数据库类型
								where += "  EZOFFICE.FN_LINKCHAR("
										+ "EZOFFICE.FN_LINKCHAR(',', A.workaddress)"
										+ ",','" + ")"
										+ " like '%," + locationId_s[i1] + ",%' ";
							}
						}
					}
				}
				if (!where.equals("")) {
					where = " and  (" + where + ")";
				}
				selAddress.close();
				// 查询该条件下人员
				sSQL = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, " +
	         		"ORG_USER_group B WHERE A.USERISACTIVE=1 and  A.USERISDELETED<>1 and " +
	         		" A.EMP_ID=B.EMP_ID AND B.group_ID in(" +
	         		groupId_s_2 +
	         		")  " + where +
	         		" order by A.USERORDERCODE";
	           } else if (Long.parseLong(temp)>0) {
					sSQL = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM "
							+ "EZOFFICE.ORG_EMPLOYEE A, "
							+ "ORG_USER_group B, ORG_ORGANIZATION_USER C WHERE A.USERISACTIVE=1 and  A.USERISDELETED<>1 and "
							+ "  A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.group_ID in("
							+ groupId_s_2
							+ ") AND C.ORG_ID "
							+ "IN (SELECT ORG_ID FROM "
							+ "EZOFFICE.ORG_ORGANIZATION WHERE ORGIDSTRING LIKE '%$" + temp
							+ "$%')"+
	         		" order by A.USERORDERCODE";
	           }
	         }else{// 授权规则中无范围限定，取用户组全部人员
	        	 sSQL="SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A," +
	         		"EZOFFICE.ORG_USER_group B WHERE  A.USERISACTIVE=1 and  A.USERISDELETED<>1 and " +
	         		" A.EMP_ID=B.EMP_ID AND B.group_ID in(" +
	         		groupId_s_2 +
	         		") order by A.USERORDERCODE";
	         }
	         if(!sSQL.equals("")){
	           rs=stmt.executeQuery(sSQL);
	           while(rs.next()){
	         	  String[] temp_s=new String[2];
	         	  temp_s[0]=rs.getString(1);
	         	  temp_s[1]=rs.getString(2);
	         	  resultList.add(temp_s);
	           }
	           rs.close();
	         }
	       } catch (Exception e) {
	           System.out.println("----------------------------------------------");
	           System.out.println("sql:"+sSQL);
	           e.printStackTrace();
	           System.out.println("----------------------------------------------");
	           throw e;
	       } finally{
				 end();
	       }
	       return resultList;
	   }
	/**
   *  功  能：判断是否有打印权限
   *  方法名：hasPrintRight(String wfprocess, String uid, String orgID, String groupID)
   *  参  数：1. String wfprocess 流程ID
   *  参  数：2. String uid 用户代码
   *  参  数：3. String orgID 机构主键
   *  参  数：4. String groupID 用户组主键
   */
  public Boolean hasPrintRight(String wfprocess, String uid, String orgID, String groupID) throws Exception {
      Boolean xRst = Boolean.FALSE;
      begin();
      try {
        String sSQL="select PRINTFILESEEORG,PRINTFILESEEGROUP,PRINTFILESEEPERSON from Wf_Workflowprocess where WF_WORKFLOWPROCESS_ID="+toId(wfprocess);
        ResultSet rs=stmt.executeQuery(sSQL);
        String PRINTFILESEEORG="";
        String PRINTFILESEEGROUP="";
        String PRINTFILESEEPERSON="";
        
        if(rs.next()) {
        	 PRINTFILESEEORG=rs.getString(1);
        	 PRINTFILESEEGROUP=rs.getString(2);
        	 PRINTFILESEEPERSON=rs.getString(3);
        }else{
        	return xRst;
        }
        rs.close();
        if((PRINTFILESEEORG==null||PRINTFILESEEORG.length()<1)
        	&&(PRINTFILESEEPERSON==null||PRINTFILESEEPERSON.length()<1)
        	&&(PRINTFILESEEGROUP==null||PRINTFILESEEGROUP.length()<1)){
        	xRst=true;
        	end();
        	return xRst;
        }else {
        	if (PRINTFILESEEGROUP!=null && PRINTFILESEEGROUP.trim().length()>0 && !PRINTFILESEEGROUP.trim().toUpperCase().equals("NULL")) {
            	if (PRINTFILESEEGROUP.startsWith("@")) {
            		PRINTFILESEEGROUP = PRINTFILESEEGROUP.substring(1, PRINTFILESEEGROUP.length());
                }
            	else {
            		PRINTFILESEEGROUP = "";
                }
            	if (PRINTFILESEEGROUP.endsWith("@")) {
            		PRINTFILESEEGROUP = PRINTFILESEEGROUP.substring(0, PRINTFILESEEGROUP.length()-1);
                }
                else {
                	PRINTFILESEEGROUP = "";
                }
            	if (PRINTFILESEEGROUP.indexOf("@@") > 0) {
            		PRINTFILESEEGROUP = PRINTFILESEEGROUP.replaceAll("@@", ",");
                } 
            }
        	if (PRINTFILESEEORG!=null && PRINTFILESEEORG.trim().length()>0 && !PRINTFILESEEORG.trim().toUpperCase().equals("NULL")) {
            	if (PRINTFILESEEORG.startsWith("*")) {
            		PRINTFILESEEORG = PRINTFILESEEORG.substring(1, PRINTFILESEEORG.length());
                }
            	else {
            		PRINTFILESEEORG = "";
                }
            	
            	if (PRINTFILESEEORG.endsWith("*")) {
            		PRINTFILESEEORG = PRINTFILESEEORG.substring(0, PRINTFILESEEORG.length()-1);
                }
                else {
                	PRINTFILESEEORG = "";
                }

            	if (PRINTFILESEEORG.indexOf("**") > 0) {
            		PRINTFILESEEORG = PRINTFILESEEORG.replace("**", ",");
                }
            }
        	
        	String[] GroupID = null;
        	if (PRINTFILESEEGROUP!=null && PRINTFILESEEGROUP.trim().length()>0 && !PRINTFILESEEGROUP.trim().toUpperCase().equals("NULL")) {
        		GroupID = PRINTFILESEEGROUP.split(",");
        	}
        	
        	if(GroupID==null){
        		GroupID=new String[0];
        	}
        	
        	String[] OrgID = null;
  
        	if (!(PRINTFILESEEORG==null||PRINTFILESEEORG.trim().length()<=0||PRINTFILESEEORG.trim().toUpperCase().equals("NULL"))) {
        		OrgID = PRINTFILESEEORG.split(",");
        	}
        	if(OrgID==null){
        		OrgID=new String[0];
        	}
        	com.cytenia.ezoffice.customdb.common.util.DbOpt dbOpt = null;  
        	try{            	 
        		dbOpt = new DbOpt();
        		//组查询GroupID
        		for(int i=0;i<GroupID.length;i++){
        			if(GroupID[i]!=null && GroupID[i].trim().length()>0){
        				String GroupUserString=dbOpt.executeQueryToStr("select GROUPUSERSTRING from ORG_GROUP where GROUP_ID="+toId(GroupID[i]));
        				if(GroupUserString!=null && GroupUserString.length()>1){
        					PRINTFILESEEPERSON+=(GroupUserString);
        				}
        			}
        		}
        		//机构查询OrgID
        		for(int i=0;i<OrgID.length;i++){
        			if(OrgID[i]!=null && OrgID[i].trim().length()>0){
        				String orgIDString=dbOpt.executeQueryToStr("select ORGIDSTRING from ORG_ORGANIZATION where ORG_ID="+toId(OrgID[i]));
        				ResultSet rsOrgID=dbOpt.executeQuery("select EMP_ID from ORG_ORGANIZATION_USER where ORG_ID in (select ORG_ID from ORG_ORGANIZATION where ORGIDSTRING like '%"+orgIDString+"%')");
        				if(rsOrgID!=null){
        					while(rsOrgID.next()){
        						Object temp=rsOrgID.getObject(1);
        						if(temp!=null){
        							if(PRINTFILESEEPERSON==null || PRINTFILESEEPERSON.indexOf(temp.toString())<0){
        								//如果不在指定人名里，则把下级机构的人加入指定人名
        								PRINTFILESEEPERSON+=(temp.toString()+",");
        							}
        						}
        					}
        					rsOrgID.close();
        				}
        			}
        		}
	            dbOpt.close();
             }
			catch(Exception e){ 
              e.printStackTrace();  
            }  
            finally{  
              try{  
                  dbOpt.close();  
               }   
               catch (SQLException e) {}  
            }  
        	
          //判断此用户是否在可以打印的人员列表中
            PRINTFILESEEPERSON=","+ PRINTFILESEEPERSON +",";
            if(PRINTFILESEEPERSON!=null && !PRINTFILESEEPERSON.toUpperCase().equals("NULL")){
            	if(PRINTFILESEEPERSON.indexOf(","+uid+",")>=0 || PRINTFILESEEPERSON.indexOf("$"+uid+"$")>=0){
              		xRst = Boolean.TRUE;
                }
            }
            return xRst;
  
        }
      }
     catch (Exception e) {
          System.out.println("----------------------------------------------");
          e.printStackTrace();
          System.out.println("----------------------------------------------");
      }
	  finally {
		end();
      }
      return xRst;
  }
  /**
   *  功  能：通过作业Id得到上级领导列表 Id 用户名
   *  方法名：getLeaderListByWorkID(String wfWorkId)
   *  参  数：1. String wfWorkId 作业ID
   *  返  回：List 上级领导列表 <String[useId,userName]>
   */
  public List getLeaderListByWorkID(String wfWorkId) throws Exception{
    begin();
    List resultList=new ArrayList();
    try{
      String sSQL="";
      wfWorkId = toId(wfWorkId);
  	String CURRENTDBTYPE=SystemCommon.getDatabaseType();
	if(CURRENTDBTYPE.indexOf("mysql")>=0){// 当前数据库类型为mysql
		sSQL="select a.emp_id,a.empName from EZOFFICE.org_employee a,EZOFFICE.org_employee b where b.empleaderId like concat('%$', a.emp_id, '$%') and b.emp_id=(select standforuserid from EZOFFICE.WF_WORK where wf_work_id="+wfWorkId+")";
	}else {
		if(CURRENTDBTYPE.indexOf("db2")>=0) {// 当前数据库类型为db2
			sSQL="select a.emp_id,a.empName from EZOFFICE.org_employee a,EZOFFICE.org_employee b where b.empleaderId locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(a.emp_id)), '$')>0 and b.emp_id=(select standforuserid from EZOFFICE.WF_WORK where wf_work_id="+wfWorkId+")";
		}else{// 其他数据库类型
			sSQL="select a.emp_id,a.empName from EZOFFICE.org_employee a,EZOFFICE.org_employee b where b.empleaderId like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(a.emp_id)), '$%') and b.emp_id=(select standforuserid from EZOFFICE.WF_WORK where wf_work_id="+wfWorkId+") and a.userIsDeleted=0 and a.USERISACTIVE=1";
		}
	}
	sSQL+=" order by a.userOrderCode";
	ResultSet rs=stmt.executeQuery(sSQL);
    while(rs.next()) {
    	String[] temp_s=new String[2];
    	temp_s[0]=rs.getString(1);
    	temp_s[1]=rs.getString(2);
    	resultList.add(temp_s);
    }
    rs.close();
    }catch(Exception e){
        System.out.println("----------------------------------------------");
        e.printStackTrace();
        System.out.println("----------------------------------------------");
        throw e;
    } finally{
		  end();
    }
    return resultList;
  }
  /**
   *  功  能：通过机构ID得到分管领导Id列表
   *  方法名：getChargeLeaderListByOrgId(String orgId)
   *  参  数：1. String orgId 机构ID
   *  返  回：List 分管领导Id列表 <String>
   */
  public List getChargeLeaderListByOrgId(String orgId) throws Exception{
	begin();
	List resultList=new ArrayList();
	try{
		String sSQL="";
		
		  sSQL="select a.CHARGE_LEADER_IDS,a.CHARGE_LEADER_NAMES from EZOFFICE.org_organization a where a.ORG_ID in("+toIdList(orgId)+")";
		
	    ResultSet rs=stmt.executeQuery(sSQL);
	    while(rs.next()) {
	    	if(rs.getString(1)!=null && !"".equals(rs.getString(1)) && !"0".equals(rs.getString(1))){
	    		String[] temp1_s = rs.getString(1).split("\\$");
	    		for(int i=0;i<temp1_s.length;i++){
	    			if(!"".equals(temp1_s[i])){
	    				resultList.add(temp1_s[i]);
	    			}
	    		}
	    	}
	    }
	    rs.close();
	   }catch(Exception e){
	        System.out.println("----------------------------------------------");
	        e.printStackTrace();
	        System.out.println("----------------------------------------------");
	        throw e;
	    } finally{
			  end();
	    }
	return resultList;
  }
  /**
   *  功  能：通过机构ID得到分管领导Id串和姓名串
   *  方法名：getChargeLeaderListByOrgId_particular(String orgId)
   *  参  数：1. String orgId 机构ID
   *  返  回：List 分管领导 <String[leaderIds,leaderNames]>
   */
  public List getChargeLeaderListByOrgId_particular(String orgId) throws Exception{
	begin();
	List resultList=new ArrayList();
	try{
		String sSQL="";
		sSQL="select a.CHARGE_LEADER_IDS,a.CHARGE_LEADER_NAMES from EZOFFICE.org_organization a where a.ORG_ID in("+toIdList(orgId)+")";
	    ResultSet rs=stmt.executeQuery(sSQL);
	    while(rs.next()) {
	    	if(rs.getString(1)!=null && !"".equals(rs.getString(1)) && !"0".equals(rs.getString(1))){
	    		resultList.add(new String[]{rs.getString(1),rs.getString(2)});
	    	}
	    }
	    rs.close();
	   }catch(Exception e){
	        System.out.println("----------------------------------------------");
	        e.printStackTrace();
	        System.out.println("----------------------------------------------");
	        throw e;
	    } finally{
			  end();
	    }
	return resultList;
  }
  private static String toId(String id) {
	  if (id == null) {
		  return null;
	  }
	  return String.valueOf(Long.parseLong(id.trim()));
  }
  private static String toIdList(String ids) {
	  if (ids == null) {
		  return null;
	  }
	  String[] parts = ids.split(",");
	  StringBuffer sb = new StringBuffer();
	  for (int i = 0; i < parts.length; i++) {
		  String p = parts[i].trim();
		  if (p.length() == 0) {
			  continue;
		  }
		  if (sb.length() > 0) {
			  sb.append(",");
		  }
		  sb.append(Long.parseLong(p));
	  }
	  return sb.toString();
  }

	// Lookups that find organization members, users and groups for workflow routing.
	/**
	 * 得到一个用户所在组织及其下级组织（含兼职部门）的人员
	 * 
	 * @param userId
	 * @param orgLevel
	 * @return 人员id与姓名数组的列表
	 */
	public List getLowerOrgUserByUser(String userId, String orgLevel) throws Exception {
		begin();
		ArrayList al = new ArrayList();
		String sql = "";
		try {
			ResultSet st = null;
			// 查询出用户所在部门与兼职部门
			st = stmt.executeQuery("select org_organization.org_Id, org_organization.orgIdString,ORG_EMPLOYEE.SIDELINEORG from EZOFFICE.org_organization, org_organization_user,ORG_EMPLOYEE where " + "org_organization.org_Id = org_organization_user.org_Id " + "and " + "org_organization_user.emp_id=ORG_EMPLOYEE.EMP_ID " + "and org_organization_user.emp_id=" + userId);
			String orgId = "";
			String orgIdName = "";
			String orgIdString = "";
			String sideLine = "";
			String sideLinesql = "-1";
			if (st.next()) {
				orgId = st.getString(1);
				orgIdName = st.getString(2);
				sideLine = st.getString(3);
			}
			st.close();
			if (sideLine != null && sideLine.indexOf("*") != -1) {
				sideLine = sideLine.replaceAll("\\*\\*", ",").replaceAll("\\*", "");
				sideLinesql = sideLine;
			}
			List list1 = new ArrayList();
			ResultSet rs = stmt.executeQuery("select org_organization.orgidstring  from org_organization, org_sideline where org_sideline.org_id=org_organization.org_id and  emp_id=" + userId);
			while (rs.next()) {
				list1.add(rs.getString(1));
			}
			rs.next();

			StringBuffer sb = new StringBuffer();
			StringBuffer sb1 = new StringBuffer();
			sql = "select org_Id from EZOFFICE.org_organization where (orgIdString like '%$" + orgId + "$%')";
			if (!orgLevel.equals("-1")) {
				sql += " and  orglevel>=" + orgLevel;
			}
			st = stmt.executeQuery(sql);
			while (st.next()) {
				sb.append(st.getString(1)).append(",");
				// 兼职部门
				sb1.append(" or A.SIDELINEORG like '%*").append(st.getString(1)).append("*%'");
			}
			st.close();

			if (sb != null && sb.toString().length() > 1) {
				sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, "
						+ " ORG_ORGANIZATION_USER C WHERE  A.EMP_ID=C.EMP_ID  "
						+ " AND (C.ORG_ID in (" + sb.toString().substring(0, sb.toString().length() - 1) + ")  or C.ORG_ID in(" + sideLinesql + ") " + sb1.toString() + ")"
						+ " order by A.USERORDERCODE";
				st = stmt.executeQuery(sql);
				while (st.next()) {
					String[] empIds = new String[2];
					empIds[0] = st.getString(1);
					empIds[1] = st.getString(2);
					al.add(empIds);
				}
				st.close();
			}
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			System.out.println("sql:" + sql);
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			end();
		}
		return al;
	}
	/**
	 * 根据用户与部门级别得到上级组织
	 * 
	 * @param userIds
	 * @param orgLevel1
	 * @throws Exception
	 */
	public String getOrgTreeByUserAndLevel(String userIds, String orgLevel1) throws Exception {
		begin();
		String tempstring = "";
		String sql = "-1";
		String empLevle = "";
		int iland = -1;
		int orgLevel = -1;
		if (!(orgLevel1 == null || orgLevel1.equals("") || orgLevel1.equals("null"))) {
			orgLevel = Integer.parseInt(orgLevel1);
		}
		String databaseType = SystemCommon.getDatabaseType();
		try {
			ResultSet st = null;
			st = stmt
					.executeQuery("select org_organization.org_Id, org_organization.orgIdString, org_organization.orglevel  from EZOFFICE.org_organization, org_organization_user "
							+ " where org_organization.org_Id = org_organization_user.org_Id " + " and org_organization_user.emp_id=" + userIds);
			String orgId = "";
			String orgIdName = "";
			String orgIdString = "";
			int empLevelint = -1;
			if (st.next()) {
				orgId = st.getString(1);
				orgIdName = st.getString(2);
				empLevelint = st.getInt(3);

			}
			st.close();
			// 如果用户部门级别高于要求级别，上级部门为自己
			if (empLevelint <= orgLevel) {
				empLevle = orgId;
				int flag = 1;
				StringBuffer sb = new StringBuffer();
				sql = "select org_Id from EZOFFICE.org_organization where (orgIdString like '%$" + empLevle + "$%')";
				sql += " and  orglevel=" + orgLevel;
				st = stmt.executeQuery(sql);
				while (st.next()) {
					sb.append("*").append(st.getString(1)).append("*");
				}
				st.close();

				if (sb != null && sb.toString().length() > 1) {
					tempstring = sb.toString();
				}
			} else {
				if (databaseType.indexOf("mysql") >= 0) {
					sql = " select org_id    from  EZOFFICE.org_organization  where '" + orgIdName + "' like concat('%$',org_id, '$%') ";
				} else if (databaseType.indexOf("db2") >= 0) {
					sql = "select org_id    from  EZOFFICE.org_organization  where   '"
							+ orgIdName
							+ "' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(org_id)), '$')>0 ";
				} else {
					sql = "select org_id    from  EZOFFICE.org_organization  where '"
							+ orgIdName
							+ "' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(org_id)), '$%') ";
				}
				if (!(orgLevel == 0 || orgLevel == -1)) {
					sql += " and  orglevel=" + orgLevel;
				}
				st = stmt.executeQuery(sql);
				while (st.next()) {
					iland = st.getInt(1);
					empLevle = "" + iland;
				}
				st.close();
				tempstring = "*" + empLevle + "*";
			}
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			System.out.println("sql:" + sql);
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			end();
		}
		return tempstring;
	}
	public List getUserInfoByName(String userName) throws Exception {
		List alls = new ArrayList();
		begin();
		String sql = "";
		String databaseType = SystemCommon.getDatabaseType();
		PreparedStatement pstmt = null;
		try {
			if (databaseType.equals("mssqlserver")) {
				sql = "select  emp.emp_id,emp.empname,orguser.org_id  from  org_employee emp,org_organization_user orguser where emp.emp_id=orguser.emp_id  and emp.empname=?"
						+ " and emp.USERISACTIVE=1 and emp.USERISDELETED=0 ";
			} else {
				sql = "select  emp.emp_id,emp.empname,orguser.org_id  from  org_employee emp,org_organization_user orguser where emp.emp_id=orguser.emp_id and  emp.empname=? and emp.USERISACTIVE=1 and emp.USERISDELETED=0 ";
			}

			pstmt = stmt.getConnection().prepareStatement(sql);
			pstmt.setString(1, userName);
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				alls.add(new String[] { rs.getString(1), rs.getString(2), rs.getString(3) });
			}
			rs.close();

		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			System.out.println("sql:" + sql);
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (Exception ex) {
				}
			}
			end();
		}
		return alls;
	}
	public List getUserInfoByUserId(String userIds) throws Exception {

		List alls = new ArrayList();
		begin();
		String sql = "";
		try {
			sql = "select  emp.emp_id,emp.empname ,emp.useraccounts,orguser.org_id  from  org_employee emp,org_organization_user orguser  where emp.emp_id=orguser.emp_id and  emp.emp_id in(" + userIds + ")";
			ResultSet rs = stmt.executeQuery(sql);
			while (rs.next()) {
				alls.add(new String[] { rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4) });
			}
			rs.close();

		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			System.out.println("sql:" + sql);
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			end();
		}
		return alls;
	}
	/*
	 * 按群组与规则取人员：rule 中 yu 后为规则（可带 |级别），-1本部门，-2/-5上级各部门，-3/-6指定级别部门，-4同工作地，正数为指定部门
	 */
	public List getGroupUserIDAndName_new(String groupId, String rule, String userId, String orgId) throws Exception {
		logger.debug("getGroupUserIDAndName_new  orgId: " + orgId);
		begin();
		ArrayList al = new ArrayList();
		String sql = "";
		groupId = groupId.replaceAll("@@", ",").replaceAll("@", "");
		try {
			String databaseType = SystemCommon.getDatabaseType();
			ResultSet st = null;
			String orgIdString = "";
			int orgLevel = -1;
			if (!(orgId == null || orgId.equals("") || orgId.equals("null"))) {
				st = stmt.executeQuery("select org_organization.org_Id, org_organization.orgIdString,org_organization.orgLevel from EZOFFICE.org_organization "
						+ " where org_organization.org_Id=" + orgId);
				if (st.next()) {
					orgId = st.getString(1);
					orgIdString = st.getString(2);
					orgLevel = st.getInt(3);
				}
			} else {
				// 查询出用户所在部门与部门的级别
				st = stmt.executeQuery("select org_organization.org_Id, org_organization.orgIdString,org_organization.orgLevel from EZOFFICE.org_organization, org_organization_user "
						+ "where org_organization.org_Id = org_organization_user.org_Id and org_organization_user.emp_id=" + userId);

				if (st.next()) {
					orgId = st.getString(1);
					orgIdString = st.getString(2);
					orgLevel = st.getInt(3);
				}
			}
			logger.debug("getGroupUserIDAndName_new  orgId2: " + orgId);
			if (rule.indexOf("yu") != -1) {
				String rule2 = rule.split("yu")[1];
				String rulelevel = "-1";
				if (rule2.indexOf("|") >= 0) {
					String[] rules = rule2.split("\\|");
					rule2 = rules[0];
					rulelevel = rules[1];
				}
				if (rule2.equals("-1")) {// 本部门
					sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_group B, ORG_ORGANIZATION_USER C WHERE A.USERISACTIVE=1 and  A.USERISDELETED<>1 and  A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.group_ID in("
							+ groupId + ") AND (C.ORG_ID=" + orgId + " or A.SIDELINEORG like '%*" + orgId + "*%') " + "order by A.USERORDERCODE";
				} else if (rule2.equals("-2") || rule2.equals("-5")) {// 部门相对领导或本人（兼）
					int flag1 = -1;// 检索$符号，判断依据有多少部门
					int flag2 = -1;// 用于部门截取
					int start = 0;
					int nums = 0;
					String sideLinesql = "";
					while (start >= 0 && nums < 100) {
						flag1 = orgIdString.indexOf("$", start + 1);
						if (flag1 > 0) {
							flag2 = orgIdString.indexOf("$", flag1 + 1);
						}
						start = flag2;
						if (flag1 >= 0 && flag2 >= 0) {
							sideLinesql += "  or  A.SIDELINEORG like '%*" + orgIdString.substring(flag1 + 1, flag2) + "*%'";
						}
						flag1 = -1;
						flag2 = -1;

						nums++;
					}
					if (databaseType.indexOf("mysql") >= 0) {
						sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_group B, ORG_ORGANIZATION_USER C WHERE A.USERISACTIVE=1 and  A.USERISDELETED<>1 and  A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.group_ID in("
								+ groupId
								+ ") "
								+ "AND ('"
								+ orgIdString
								+ "' like concat('%$', c.ORG_ID, '$%')  "
								+ sideLinesql
								+ ") "
								+ "order by A.USERORDERCODE";
					} else if (databaseType.indexOf("db2") >= 0) {
						sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_group B, ORG_ORGANIZATION_USER C WHERE A.USERISACTIVE=1 and  A.USERISDELETED<>1 and  A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.group_ID in("
								+ groupId
								+ ") "
								+ "AND ('"
								+ orgIdString
								+ "' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$')>0 "
								+ sideLinesql
								+ ") "
								+ "order by A.USERORDERCODE";
					} else {
						sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_group B, ORG_ORGANIZATION_USER C WHERE  A.USERISACTIVE=1 and  A.USERISDELETED<>1 and  A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.group_ID in("
								+ groupId
								+ ") "
								+ "AND ('"
								+ orgIdString
								+ "' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$%') "
								+ sideLinesql
								+ ") "
								+ "order by A.USERORDERCODE";
					}

				} else if (rule2.equals("-3") || rule2.equals("-6")) {// 部门相对级别
					int level = -1;
					int bigflag = 0;
					int iland = -1;
					String empLevle = "";
					if (!(rulelevel == null || rulelevel.equals("") || rulelevel.equals("null"))) {
						level = Integer.parseInt(rulelevel);
					}
					if (orgLevel <= level) {
						empLevle = orgId;
						bigflag = 1;
					} else {
						if (databaseType.indexOf("mysql") >= 0) {
							sql = " select org_id    from  EZOFFICE.org_organization  where '" + orgIdString + "' like concat('%$',org_id, '$%') ";
						} else if (databaseType.indexOf("db2") >= 0) {
							sql = "select org_id    from  EZOFFICE.org_organization  where   '"
									+ orgIdString
									+ "' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(org_id)), '$')>0 ";
						} else {
							sql = "select org_id    from  EZOFFICE.org_organization  where '"
									+ orgIdString
									+ "' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(org_id)), '$%') ";
						}
						sql += " and  orglevel=" + level;
						st = stmt.executeQuery(sql);
						while (st.next()) {
							iland = st.getInt(1);
							empLevle = "" + iland;
						}
						st.close();
					}
					StringBuffer sb = new StringBuffer();
					StringBuffer sb1 = new StringBuffer();//用于兼职部门
					sql = "select org_Id from EZOFFICE.org_organization where (orgIdString like '%$" + empLevle + "$%')";
					if (bigflag == 1) {
						sql += " and  orglevel>=" + level;
					}

					st = stmt.executeQuery(sql);
					while (st.next()) {
						sb.append(st.getString(1)).append(",");
						sb1.append("*").append(st.getString(1)).append("*");
					}
					st.close();
					if (sb != null && sb.toString().length() > 1) {
						sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_group B, ORG_ORGANIZATION_USER C WHERE  A.USERISACTIVE=1 and  A.USERISDELETED<>1 and  A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.group_ID in("
								+ groupId
								+ ") "
								+ "AND (C.ORG_ID in ("
								+ sb.toString().substring(0, sb.toString().length() - 1)
								+ ") or '"
								+ sb1.toString()
								+ "' like A.SIDELINEORG)"
								+ " order by A.USERORDERCODE";
					} else {
						sql = "";
					}
				} else if (rule2.equals("-4")) {// 工作地相对领导
					String workaddress = "-1";
					st = stmt.executeQuery("select workaddress from EZOFFICE.ORG_EMPLOYEE where EMP_ID =" + userId);
					String workaddresssql = "";
					if (st.next()) {
						workaddress = st.getString(1);
					}
					if (workaddress != null && workaddress.length() > 1) {
						String[] ss = workaddress.split(",");
						for (int i = 0; i < ss.length; i++) {
							if (i != 0) {
								workaddresssql += " or ";
							}
							if (databaseType.indexOf("mysql") >= 0) {
								workaddresssql += " concat(',', A.workaddress) like '%," + ss[i] + ",%' ";
							} else if (databaseType.indexOf("db2") >= 0) {
								workaddresssql += "  EZOFFICE.FN_LINKCHAR(',', A.workaddress) locate '%," + ss[i] + ",%' ";
							} else {
								workaddresssql += "  EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR(',', A.workaddress),',') like '%," + ss[i] + ",%' ";
							}
						}
					}
					if (!workaddresssql.equals("")) {
						workaddresssql = " and  (" + workaddresssql + ")";
					}
					st.close();
					sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_group B WHERE A.USERISACTIVE=1 and  A.USERISDELETED<>1 and  A.EMP_ID=B.EMP_ID AND B.group_ID in(" + groupId + ")  " + workaddresssql
							+ " order by A.USERORDERCODE";

				} else if (Long.parseLong(rule2) > 0) {
					sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A, ORG_USER_group B, ORG_ORGANIZATION_USER C WHERE A.USERISACTIVE=1 and  A.USERISDELETED<>1 and   A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.group_ID in("
							+ groupId + ") AND C.ORG_ID IN (SELECT ORG_ID FROM EZOFFICE.ORG_ORGANIZATION WHERE ORGIDSTRING LIKE '%$" + rule2 + "$%')" + " order by A.USERORDERCODE";
				}
			} else {
				sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A,EZOFFICE.ORG_USER_group B WHERE  A.USERISACTIVE=1 and  A.USERISDELETED<>1 and  A.EMP_ID=B.EMP_ID AND B.group_ID in(" + groupId
						+ ") order by A.USERORDERCODE";

			}
			if (!sql.equals("")) {
				st = stmt.executeQuery(sql);
				while (st.next()) {
					String[] temp = new String[2];
					temp[0] = st.getString(1);
					temp[1] = st.getString(2);
					al.add(temp);
				}
				st.close();
			}
		} catch (Exception e) {
			System.out.println("----------------------------------------------");
			System.out.println("sql:" + sql);
			e.printStackTrace();
			System.out.println("----------------------------------------------");
			throw e;
		} finally {
			end();
		}
		return al;
	}
    public List getRoleUserIDAndName_new_bar(String par4, String par5, String par6)
            throws Exception {
       begin();
       ArrayList al = new ArrayList();
       String sql = "";
       String dbType = SystemCommon.getDatabaseType();
       try {
          // 参数拼接处理-------------------------start
          String old_org_id = null;
          String orgIdString = "";
          String sideLineOrg = "";
          String sideLinedOrgId = "-1";
          int orgLevel = -1;

          if (par6 == null || par6.equals("") || par6.equals("null")) {
             ResultSet rs1 = stmt.executeQuery("select org_organization.org_Id, org_organization.orgIdString,org_organization.orgLevel from EZOFFICE.org_organization, org_organization_user where org_organization.org_Id = org_organization_user.org_Id and org_organization_user.emp_id="
                   + par5);
             if (rs1.next()) {
                par6 = rs1.getString(1);
                orgIdString = rs1.getString(2);
                orgLevel = rs1.getInt(3);
             }
             rs1.close();
          } else {
             ResultSet rs1 = stmt.executeQuery("select org_organization.org_Id, org_organization.orgIdString,org_organization.orgLevel from EZOFFICE.org_organization  where org_organization.org_Id="
                   + par6);
             if (rs1.next()) {
                par6 = rs1.getString(1);
                orgIdString = rs1.getString(2);
                orgLevel = rs1.getInt(3);
             }
             rs1.close();
          }

          logger.debug("getGroupUserIDAndName_new  orgId2: " + par6);

          List ogpTypeOneList = new ArrayList();
          List ogpTypeTwoList = new ArrayList();
          List ogpTypeThreeList = new ArrayList();

          String par4_2 = par4;
          if (par4.indexOf("and") > 0) {
             par4_2 = par4.split("and")[0];
          }

          ResultSet rs = null;
          String role_id = par4_2;
          // /判定是否存在OGP
          String sql_ordertype1 = " select OGP_TYPE,OGP_OBJ,OGP_ORG_ID from  org_role_ogp  where  role_id="
                + role_id;
          int idx_type3 = 0;
          rs = stmt.executeQuery(sql_ordertype1);
          String ogpType = "";
          String ogpObj = "";
          String ogpOrgId = "";
          while (rs.next()) {
             ogpType = rs.getString(1) + "";
             ogpObj = rs.getString(2) + "";
             ogpOrgId = rs.getString(3) + "";
             if (ogpType.equals("1")) {
                ogpTypeOneList.add(ogpObj);
             } else if (ogpType.equals("2")) {
                ogpTypeTwoList.add(ogpObj);
             } else if (ogpType.equals("3")) {
                ogpTypeThreeList.add(new String[] {ogpObj, ogpOrgId});
             }
             idx_type3++;
          }
          rs.close();

          if (sideLineOrg != null && sideLineOrg.indexOf("*") != -1) {
             sideLinedOrgId = sideLineOrg.replaceAll("\\*\\*", ",").replaceAll("\\*",
                   "");
          }

          List orgIdList = new ArrayList();

          if (par4.indexOf("and") > 0)// 是含有人物的角色
          {
             par4_2 = par4.split("and")[0];
             String roompzf = par4.split("and")[1];
             String roomzlpzf = "-1";
             if (roompzf.indexOf("|") >= 0) {
                String[] pzfs = roompzf.split("\\|");
                roompzf = pzfs[0];
                roomzlpzf = pzfs[1];
             }

             if (roompzf.equals("-1")) {
                sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM "
                      + "EZOFFICE.ORG_EMPLOYEE A, ORG_USER_ROLE B, ORG_ORGANIZATION_USER C "
                      + "WHERE A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND B.ROLE_ID="
                      + par4_2 + " AND (C.ORG_ID=" + par6
                      + " or A.SIDELINEORG like '%*" + par6 + "*%' or C.ORG_ID in("
                      + sideLinedOrgId + ")) order by A.USERORDERCODE";
             } else if (roompzf.equals("-2") || roompzf.equals("-5")) {// 本机构及上级机构
                if (dbType.indexOf("mysql") >= 0) {
                   sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM "
                         + "EZOFFICE.ORG_EMPLOYEE A, ORG_USER_ROLE B, ORG_ORGANIZATION_USER C "
                         + "WHERE A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND "
                         + "B.ROLE_ID="
                         + par4_2
                         + " AND ('"
                         + orgIdString
                         + "' like concat('%$', c.ORG_ID, '$%') "
                         + "or A.SIDELINEORG like '%*"
                         + par6
                         + "*%' "
                         + "or C.ORG_ID in("
                         + sideLinedOrgId + "))"
                         + " order by A.USERORDERCODE";
                } else if (dbType.indexOf("db2") >= 0) {
                   sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM "
                         + "EZOFFICE.ORG_EMPLOYEE A, ORG_USER_ROLE B, ORG_ORGANIZATION_USER C "
                         + "WHERE A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND "
                         + "B.ROLE_ID="
                         + par4_2
                         + " AND ('"
                         + orgIdString
                         + "' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$')>0 "
                         + "or A.SIDELINEORG like '%*"
                         + par6
                         + "*%' "
                         + "or C.ORG_ID in("
                         + sideLinedOrgId + "))"
                         + " order by A.USERORDERCODE";
                } else {
                   StringBuffer s_sidelineOr = new StringBuffer();
                   if (orgIdList != null && orgIdList.size() > 0) {
                      for (int i = 0; i < orgIdList.size(); i++) {
                         s_sidelineOr.append(" or '"
                               + orgIdList.get(i)
                               + "'"
                               + " like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$%') "
                               + " or '" + orgIdList.get(i) + "'"
                               + " like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(D.ORG_ID)), '$%')");
                      }
                   }
                   sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM EZOFFICE.ORG_EMPLOYEE A "
                         + " left join org_sideline D on A.EMP_ID=D.EMP_ID, ORG_USER_ROLE B, ORG_ORGANIZATION_USER C "
                         + "WHERE A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND "
                         + "B.ROLE_ID="
                         + par4_2
                         + " AND ('"
                         + orgIdString
                         + "' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$%') "
                         + " or '"
                         + orgIdString
                         + "' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(D.ORG_ID)), '$%') "
                         + s_sidelineOr.toString() + " ) "
                         + " order by A.USERORDERCODE";
                }
             } else if (roompzf.equals("-3") || roompzf.equals("-6")) {// 本机构及下属机构
                int r_levle = -1;
                int flag_roompzf = 0;
                String r_org_id_str = "";
                if (roomzlpzf != null && !(roomzlpzf.equals(""))
                      && !roomzlpzf.equals("null")) {
                   r_levle = Integer.parseInt(roomzlpzf);
                }
                if (orgLevel <= r_levle) {
                   r_org_id_str = par6;
                   flag_roompzf = 1;
                } else {
                   if (dbType.indexOf("mysql") >= 0) {
                      sql = " select org_id "
                            + "   from  EZOFFICE.org_organization "
                            + " where '" + orgIdString
                            + "' like concat('%$',org_id, '$%') ";
                   } else if (dbType.indexOf("db2") >= 0) {
                      sql = "select org_id "
                            + "   from  EZOFFICE.org_organization "
                            + " where   '"
                            + orgIdString
                            + "' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(org_id)), '$')>0 ";

                   } else {
                      sql = "select org_id "
                            + "   from  EZOFFICE.org_organization "
                            + " where '"
                            + orgIdString
                            + "' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(org_id)), '$%') ";
                   }
                   sql = sql + " and  orglevel=" + (r_levle);
                   ResultSet rs1 = stmt.executeQuery(sql);
                   while (rs1.next()) {
                      r_org_id_str = (rs1.getInt(1)) + "";
                   }
                   rs1.close();
                }

                StringBuffer org_string = new StringBuffer();
                StringBuffer sideline_s_string = new StringBuffer();
                sql = "select org_Id from EZOFFICE.org_organization where (orgIdString like '%$"
                      + r_org_id_str + "$%')";
                if (flag_roompzf == 1) {
                   sql = sql + " and  orglevel>=" + r_levle;
                }
                ResultSet rs1 = stmt.executeQuery(sql);
                while (rs1.next()) {
                   org_string.append(rs1.getString(1)).append(",");
                   sideline_s_string.append(" or A.SIDELINEORG like '%*")
                         .append(rs1.getString(1)).append("*%'");
                }
                rs1.close();
                if (org_string != null
                      && org_string.toString().length() > 1) {
                   sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM "
                         + "EZOFFICE.ORG_EMPLOYEE A, ORG_USER_ROLE B, ORG_ORGANIZATION_USER C "
                         + "WHERE A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND "
                         + "B.ROLE_ID="
                         + par4_2
                         + " AND (C.ORG_ID in ("
                         + org_string.toString().substring(0,
                               org_string.toString().length() - 1)
                         + ") "
                         + " or C.ORG_ID in("
                         + sideLinedOrgId
                         + ") "
                         + sideline_s_string.toString()
                         + ")"
                         + " order by A.USERORDERCODE";
                } else {
                   sql = "";
                }
             } else if (roompzf.equals("-4")) {// 与当前用户工作地点相同
                String workAddress = "-1";
                ResultSet rs1 = stmt.executeQuery("select workaddress from EZOFFICE.ORG_EMPLOYEE where EMP_ID ="
                      + par5);
                String workAddressCond = "";
                if (rs1.next()) {
                   workAddress = rs1.getString(1);
                }
                if (workAddress != null && workAddress.length() > 1) {
                   String[] addresses = workAddress.split(",");
                   for (int i = 0; i < addresses.length; i++) {
                      if (i != 0) {
                         workAddressCond = workAddressCond + " or ";
                      }
                      if (dbType.indexOf("mysql") >= 0) {
                         workAddressCond = workAddressCond
                               + "  concat(',', A.workaddress) like '%,"
                               + addresses[i] + ",%' ";
                      } else if (dbType.indexOf("db2") >= 0) {
                         workAddressCond = workAddressCond
                               + "   EZOFFICE.FN_LINKCHAR(',', A.workaddress) locate '%,"
                               + addresses[i] + ",%' ";
                      } else {
                         workAddressCond = workAddressCond
                               + " EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR(',', A.workaddress),',') like '%,"
                               + addresses[i] + ",%' ";
                      }
                   }
                }
                if (!workAddressCond.equals("")) {
                   workAddressCond = " and ( " + workAddressCond + " )";
                }
                rs1.close();
                sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM "
                      + "EZOFFICE.ORG_EMPLOYEE A, ORG_USER_ROLE B "
                      + "WHERE A.EMP_ID=B.EMP_ID AND B.ROLE_ID="
                      + par4_2 + workAddressCond + " order by A.USERORDERCODE";
             } else if (Long.parseLong(roompzf) > 0) {
                sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE FROM "
                      + "EZOFFICE.ORG_EMPLOYEE A left join org_sideline D on A.EMP_ID=D.EMP_ID, ORG_USER_ROLE B, ORG_ORGANIZATION_USER C "
                      + "WHERE A.EMP_ID=B.EMP_ID AND A.EMP_ID=C.EMP_ID AND "
                      + "B.ROLE_ID="
                      + par4_2
                      + " AND (C.ORG_ID IN (SELECT ORG_ID FROM EZOFFICE.ORG_ORGANIZATION WHERE ORGIDSTRING LIKE '%$"
                      + roompzf + "$%')"
                      + " or D.ORG_ID IN (SELECT ORG_ID FROM EZOFFICE.ORG_ORGANIZATION WHERE ORGIDSTRING LIKE '%$"
                      + roompzf + "$%'))"
                      + " order by A.USERORDERCODE";
             }
          } else {

             sql = "SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE " +
                   "FROM EZOFFICE.ORG_EMPLOYEE A," +
                   "EZOFFICE.ORG_USER_ROLE B WHERE A.EMP_ID=B.EMP_ID AND B.ROLE_ID="
                   + par4 + " order by A.USERORDERCODE";
          }
          if (!sql.equals("")) {// 因为有可能出现没有人的情况，这样就没有执行的sql
             rs = stmt.executeQuery(sql);
             while (rs.next()) {
                String[] user = new String[2];
                user[0] = rs.getString(1);
                user[1] = rs.getString(2);
                al.add(user);
             }
             rs.close();
          }

       } catch (Exception e) {
          System.out.println("----------------------------------------------");
          System.out.println("sql:" + sql);
          e.printStackTrace();
          System.out.println("----------------------------------------------");
          throw e;
       } finally {
          end();
       }
       return al;
    }
	/**
	 * Trims the id and normalises it through a long, so " 007" becomes "7". Anything that is not
	 * an integer throws NumberFormatException before any SQL is built.
	 */
	private static String idValue(String id) {
		return String.valueOf(Long.parseLong(id.trim()));
	}
	/**
	 * 通过角色和部门查询人员的ID和姓名
	 * @param roleIds 角色ID，可带"and"及节点配置
	 * @param empId 人员ID
	 * @param orgId 部门ID
	 * @return 由{人员ID, 姓名}数组组成的列表
	 * @throws Exception
	 */
	public List getRoleUserIDAndName_new(String roleIds, String empId, String orgId) throws Exception{
		// end() in the finally block is paired with this call, so it runs on every exit, including
		// when an exception is thrown.
		begin();
		ArrayList al = new ArrayList();
		String sql1 = "", sql2= "", sql3 = "", sql4 = "";
		String type=SystemCommon.getDatabaseType();
		try {
     		String orgIdString="";
     		String orgCSAIdString="";
     		String orgCSAId="-1";
     		int orgLevel=-1;
     		if (orgId != null && !orgId.equals("") && !orgId.equals("null")) {
     			orgId = idValue(orgId);
                ResultSet rs = this.stmt.executeQuery("select org_organization.org_Id, org_organization.orgIdString,org_organization.orgLevel from EZOFFICE.org_organization  where org_organization.org_Id=" + orgId);
                // If the department does not exist, orgIdString stays "" and orgLevel stays -1.
                // The caller's orgId is kept.
                if (rs.next()) {
                	orgId = rs.getString(1);
                	orgIdString = rs.getString(2);
                	orgLevel = rs.getInt(3);
                }
                rs.close();
          	} else { //未指定部门时，取人员所在部门
                // A person listed in several departments gets the first row returned.
                PreparedStatement ps = this.stmt.getConnection().prepareStatement("select org_organization.org_Id, org_organization.orgIdString,org_organization.orgLevel from EZOFFICE.org_organization, org_organization_user where org_organization.org_Id = org_organization_user.org_Id and org_organization_user.emp_id=?");
                ResultSet rs = null;
                try {
                	ps.setString(1, empId);
                	rs = ps.executeQuery();
                	if (rs.next()) {
                		orgId = rs.getString(1);
                		orgIdString = rs.getString(2);
                		orgLevel = rs.getInt(3);
                	}
                } finally {
                	if (rs != null) {
                		rs.close();
                	}
                	ps.close();
                }
          	}
     		logger.debug("getGroupUserIDAndName_new  orgId2: " + orgId);
     		List orgRoleIds = new ArrayList();
    	    List groupIds = new ArrayList();
    	    List stationIds =new ArrayList();
    	    String roleId = roleIds;
            // Only a marker found after the first character counts. For "12and-1|3" the role is
            // "12", the node code is "-1" and the node type is "3". Without "and", the whole value
            // is the role id.
            if(roleIds.indexOf("and")>0){
            	roleId = roleIds.split("and")[0];
            }
            roleId = idValue(roleId);
    	    String sql = " select OGP_TYPE,OGP_OBJ,OGP_ORG_ID from  org_role_ogp  "+
    	            " where  role_id="+roleId ;
    	    ResultSet rs = this.stmt.executeQuery(sql);
    	    while(rs.next()){
    	        // Appending "" turns a null column into "null", so equals never throws. Type codes
    	        // other than 1, 2 and 3 are ignored.
    	        String ogpType =rs.getString(1)+"";
    	        String ogpObj=rs.getString(2)+"";
    	        String ogpOrgId=rs.getString(3)+"";
    	        if(ogpType.equals("1")){
    	            orgRoleIds.add(ogpObj);
    	        }else if(ogpType.equals("2")){
    	            groupIds.add(ogpObj);
    	        }else if(ogpType.equals("3")){
    	            // Each station entry keeps {station id, org id}, because both are matched
    	            // together in sql4.
    	            stationIds.add(new String[]{ogpObj,ogpOrgId});
    	        }
    	    }
    	    rs.close();
            if(orgCSAIdString!=null&&orgCSAIdString.indexOf("*")!=-1){
            	//兼职部门串 *1**2* 转为逗号分隔形式
            	orgCSAId=orgCSAIdString.replaceAll("\\*\\*", ",").replaceAll("\\*", "");
            }
            List orgpNameS = new ArrayList();
            String selectSql = " SELECT DISTINCT A.EMP_ID,A.EMPNAME,A.USERORDERCODE  ";
            String fromSql ="";
            String whereSql ="";
            String orderSql ="";
            String userOrgSql=" , ORG_USER_ROLE B ";
            String userWhere2="  AND  A.EMP_ID=B.EMP_ID  AND B.ROLE_ID="+roleId+" ";
            String userActiveSql ="  AND A.USERISACTIVE=1 and " +
            " A.USERISDELETED<>1 ";

            //根据不同格式配置，拼接出选人信息表示式
            if(roleIds.indexOf("and")>0){
            	//节点角色信息和节点人员信息配置
                String nodes=roleIds.split("and")[1];
                String nodesType="-1";
                if(nodes.indexOf("|")>=0){
                	String str[] = nodes.split("\\|");
                	nodes=str[0];
                	nodesType=str[1];
                }
                if(nodes.equals("-1")){
                    //选人本人所在部门
                    fromSql = " FROM EZOFFICE.ORG_EMPLOYEE A, " +
                              "ORG_ORGANIZATION_USER C ";
                    // SIDELINEORG holds department ids wrapped in '*', so '%*5*%' matches a
                    // sideline post in department 5.
                    whereSql = " where  A.EMP_ID=C.EMP_ID "+userActiveSql+" AND   (C.ORG_ID="+orgId+" or A.SIDELINEORG like '%*"+orgId+"*%' or C.ORG_ID in("+orgCSAId+")) ";
                    orderSql=" order by A.USERORDERCODE ";
                }else if(nodes.equals("-2")||nodes.equals("-5")){
                    fromSql = "FROM EZOFFICE.ORG_EMPLOYEE A, " +
                    		"ORG_ORGANIZATION_USER C";
                    orderSql=" order by A.USERORDERCODE ";
                   // 本部门及其所有上级部门
                    if(type.indexOf("mysql")>=0){
                    	  whereSql = "  WHERE  A.EMP_ID=C.EMP_ID "+userActiveSql+" AND "+
                          "('"+orgIdString+"' like concat('%$', c.ORG_ID, '$%') or A.SIDELINEORG like '%*"+orgId+"*%' or C.ORG_ID in("+orgCSAId+"))";
                    }else if(type.indexOf("db2")>=0){//db2兼容
                        whereSql = "  WHERE  A.EMP_ID=C.EMP_ID  "+userActiveSql+" AND "+
                               "('"+orgIdString+"' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$')>0 or A.SIDELINEORG like '%*"+orgId+"*%' or C.ORG_ID in("+orgCSAId+"))";
                     }else{
                        //拼接部门Id条件
                        StringBuffer orgIdS = new StringBuffer();
                        if(orgpNameS!=null&&orgpNameS.size()>0){
                            for(int i=0;i<orgpNameS.size();i++){
                                orgIdS.append(" or '"+orgpNameS.get(i)+"' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$%') "+
                                              " or '"+orgpNameS.get(i)+"' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(D.ORG_ID)), '$%')" );
                            }
                        }
                 	    //包含兼职部门
                        fromSql = " FROM EZOFFICE.ORG_EMPLOYEE A  left join org_sideline D on A.EMP_ID=D.EMP_ID, " +
                        		"ORG_ORGANIZATION_USER C ";
                        whereSql = " WHERE  A.EMP_ID=C.EMP_ID "+userActiveSql+" AND "+
                                      "('"+orgIdString+"' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(c.ORG_ID)), '$%') "+
                              " or '"+orgIdString+"' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(D.ORG_ID)), '$%') "+
                                      orgIdS.toString()+" ) ";
                    }
            	}else if(nodes.equals("-3")||nodes.equals("-6")){
                    //按指定部门级别取上级部门及其下属部门
                    int nodeLevel=-1;
                    int fromSelf=0;
                    String levelOrgId="";
                    if(nodesType!=null&&!nodesType.equals("")&&!nodesType.equals("null")){
                    	nodeLevel=Integer.parseInt(nodesType);
                    }
                    // If the person's department level is at or above nodeLevel, the search starts
                    // from that department and only keeps departments at nodeLevel or deeper.
                    // Otherwise the ancestor at nodeLevel is looked up in the department path.
                    if(orgLevel<=nodeLevel){
                    	levelOrgId=orgId;
                    	fromSelf=1;
                    }else{
                    	if(type.indexOf("mysql")>=0){
                    		sql1 =" select org_id    from  EZOFFICE.org_organization  where '"+orgIdString+"' like concat('%$',org_id, '$%') ";
                    	}else if(type.indexOf("db2")>=0){
                    		sql1 ="select org_id    from  EZOFFICE.org_organization  where   '"+orgIdString+"' locate EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('$', EZOFFICE.FN_INTTOSTR(org_id)), '$')>0 ";
                    	}else{
                    		sql1 ="select org_id    from  EZOFFICE.org_organization  where '"+orgIdString+"' like EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR('%$', EZOFFICE.FN_INTTOSTR(org_id)), '$%') ";
                    	}
                    	sql1 += " and  orglevel="+nodeLevel;
                    	ResultSet rs1 = this.stmt.executeQuery(sql1);
                    	// If several ancestors share nodeLevel, the last row read wins. If none is
                    	// found, levelOrgId stays empty and the pattern '%$$%' is used.
                    	while(rs1.next()){
                    		levelOrgId=""+rs1.getInt(1);
                    	}
                    	rs1.close();
                    }
                    StringBuffer orgIdBuf = new StringBuffer();
                    StringBuffer sidelineBuf = new StringBuffer();
                    String orgSql="select org_Id from EZOFFICE.org_organization where (orgIdString like '%$"+levelOrgId+"$%')";
                    if(fromSelf==1){
                    	orgSql += " and  orglevel>="+nodeLevel;
                    }
                    ResultSet rs1 = this.stmt.executeQuery(orgSql);
                    while(rs1.next()){
                    	orgIdBuf.append(rs1.getString(1)).append(",");
                    	sidelineBuf.append(" or A.SIDELINEORG like '%*").append(rs1.getString(1)).append("*%'");
                    }
                    rs1.close();
                    // An empty buffer leaves fromSql and whereSql unset, so no query runs for this
                    // node type.
                    if(orgIdBuf!=null&&orgIdBuf.toString().length()>1){
                    	fromSql = " FROM EZOFFICE.ORG_EMPLOYEE A, ORG_ORGANIZATION_USER C ";
                    	whereSql = "  WHERE  A.EMP_ID=C.EMP_ID "+userActiveSql+" AND (C.ORG_ID in ("+
                    			orgIdBuf.toString().substring(0, orgIdBuf.toString().length()-1)+
                    			")  or C.ORG_ID in("+orgCSAId+") "+sidelineBuf.toString()+")"+"  ";
                    	orderSql="  order by A.USERORDERCODE ";
                    }else{
                    	sql1="";
                    }
            	}else if(nodes.equals("-4")){
                    //与本人工作地点相同的人员
                    String workAddress="-1";
                    PreparedStatement ps1 = this.stmt.getConnection().prepareStatement("select workaddress from EZOFFICE.ORG_EMPLOYEE where EMP_ID =?");
                    ResultSet rs1 = null;
                    String addressSql="";
                    try {
                    	ps1.setString(1, empId);
                    	rs1 = ps1.executeQuery();
                    	if(rs1.next()){
                    		workAddress=rs1.getString(1);
                    	}
                    } finally {
                    	if (rs1 != null) {
                    		rs1.close();
                    	}
                    	ps1.close();
                    }
                    // A one-character address is ignored as well as null. In either case no
                    // address filter is added and all active role holders match.
                    if(workAddress!=null&&workAddress.length()>1){
                    	String[] addresses=workAddress.split(",");
                    	for(int i=0;i<addresses.length;i++){
                    		if(i!=0){
                    			addressSql+=" or ";
                    		}
                    		if(type.indexOf("mysql")>=0){
                    			addressSql+="  concat(',', A.workaddress, ',') like '%,"+addresses[i]+",%' ";
                    		}else if(type.indexOf("db2")>=0){
                    			addressSql+="   EZOFFICE.FN_LINKCHAR(',', A.workaddress) locate '%,"+addresses[i]+",%' ";
                    		}else{
                    			addressSql+=" EZOFFICE.FN_LINKCHAR(EZOFFICE.FN_LINKCHAR(',', A.workaddress),',') like '%,"+addresses[i]+",%' ";
                    		}
                    	}
                    }
                    if(!addressSql.equals("")){
                    	addressSql=" and ( "+addressSql+" )";
                    }
                    fromSql="  FROM EZOFFICE.ORG_EMPLOYEE A , ORG_ORGANIZATION_USER C ";
                    whereSql="  WHERE  A.EMP_ID=C.EMP_ID "+userActiveSql+" "+addressSql+" ";
                    orderSql="  order by A.USERORDERCODE ";
            	}else if(Long.parseLong(nodes)>0){
                    //指定部门及其下属部门，含兼职
                    fromSql="  FROM EZOFFICE.ORG_EMPLOYEE A left join org_sideline D on A.EMP_ID=D.EMP_ID , ORG_ORGANIZATION_USER C ";
                    whereSql=" WHERE A.EMP_ID=C.EMP_ID  "+userActiveSql+" "+
                    		" AND (C.ORG_ID IN (SELECT ORG_ID FROM EZOFFICE.ORG_ORGANIZATION WHERE ORGIDSTRING LIKE '%$"+nodes+"$%')"+
                    		" or D.ORG_ID IN (SELECT ORG_ID FROM EZOFFICE.ORG_ORGANIZATION WHERE ORGIDSTRING LIKE '%$"+nodes+"$%'))";
                    orderSql="  order by A.USERORDERCODE ";
            	}
        } else {//未配置节点信息时不限部门
             fromSql = "     FROM EZOFFICE.ORG_EMPLOYEE A " +
			           ", ORG_ORGANIZATION_USER C ";
             whereSql = "  WHERE  A.EMP_ID=C.EMP_ID  " + userActiveSql + " ";
			 orderSql = "  order by A.USERORDERCODE ";
        }
       // whereSql stays empty when the node code matches no branch, for example "0" or "-7". It
       // also stays empty when the level lookup finds no departments. In those cases nothing is
       // queried and an empty list is returned.
       if (whereSql != null && !whereSql.equals("") && !whereSql.equals("null")) {
   			// Only this query requires the person to hold roleId through ORG_USER_ROLE. sql2 to
   			// sql4 reuse alias B for other tables, so userOrgSql and userWhere2 cannot be added to
   			// them.
   			sql1 = selectSql + fromSql +  userOrgSql + whereSql + userWhere2 + orderSql;
   			// 角色的部门范围
   			if (orgRoleIds != null && orgRoleIds.size() > 0) {
				String orgRoleOrgSql = ", ORG_ORGANIZATION   B";
				String ogpOrgSql = " AND C.ORG_ID=B.ORG_ID     ";
				// "1>2" is always false, so each department adds its own "or" term. If no term
				// matched, the whole condition would be false.
				String ogpOgrSql = " AND( 1>2 ";
				for(int i=0;i<orgRoleIds.size();i++){
					ogpOgrSql += " or  B.ORGIDSTRING  like '%$"+orgRoleIds.get(i)+"$%'";
				}
				ogpOgrSql +=")";
				String ogpsql=ogpOrgSql + ogpOgrSql;
				sql2 =  selectSql + fromSql+ orgRoleOrgSql + whereSql +ogpsql;
			}
			// 角色的群组范围
			if (groupIds != null && groupIds.size() > 0) {
				String groupOrgSql = ", ORG_USER_GROUP   B";
				String groupUserSql = " AND A.EMP_ID=B.EMP_ID     ";
				String groupIdsStr="";
				for(int i=0;i<groupIds.size();i++){
					groupIdsStr+=groupIds.get(i)+",";
				}
				// The outer size check guarantees at least one id, so cutting the trailing comma
				// never leaves an empty IN list.
				groupIdsStr = groupIdsStr.substring(0,groupIdsStr.length()-1);
				String groupGroupSql = " AND B.GROUP_ID in ("+groupIdsStr+") ";
				String groupSql = groupUserSql +  groupGroupSql ;
				sql3 =  selectSql + fromSql+ groupOrgSql + whereSql + groupSql;
				logger.debug("getUserVOWithSystemRole_2   sql3：" + sql3);
			}
			// 角色的岗位范围
			if (stationIds != null && stationIds.size() > 0) {
				String stationOrgSql = ", GJ_STATION   B";
				String stationUserSql = " AND A.EMPPOSITION=B.STATION_NAME  ";
				String stationStationSql = " ";
			    if(stationIds!=null&&stationIds.size()>0){
			   	  stationStationSql+=" AND ( 1>2 ";
			   	  for(String[] ostr:(List<String[]>) stationIds){
			   		stationStationSql+="  or ( C.ORG_ID= "+ostr[1]+"  and   B.ID ="+ostr[0]+" )";
			   	  }
			   	  stationStationSql+=" )";
			   }
			   String stationSql=stationUserSql +  stationStationSql ;
			   sql4 =  selectSql + fromSql+ stationOrgSql + whereSql + stationSql;
			   logger.debug("getUserVOWithSystemRole_2   sql4："+ sql4);
			}
			String ids ="";
			if (!sql1.equals("")) { 
		   		ResultSet rs1 = this.stmt.executeQuery(sql1);
		   		while(rs1.next()){
					// Each entry is {EMP_ID, EMPNAME}. USERORDERCODE is selected only so the rows
					// can be ordered after DISTINCT.
					String[] vals = new String[2];
					vals[0] = rs1.getString(1);
					vals[1] = rs1.getString(2);
					// The $-delimited id list removes duplicates across the four queries. With
					// "$3$$15$", a check for "$5$" does not match "$15$". The first query that
					// returns a person decides their position in the result.
					ids += "$"+vals[0]+"$";
					al.add(vals);
		   		}
		   		rs1.close();
		   		}
			if (!sql2.equals("")) { 
				ResultSet rs1 =this.stmt.executeQuery(sql2);
		   		while(rs1.next()){
		   			// Later queries only add people not yet listed and have no ORDER BY, so their
		   			// rows follow the role holders in database order.
		   			if(ids.indexOf("$"+rs1.getString(1)+"$")<0){
		   				String[] vals = new String[2];
						vals[0] = rs1.getString(1);
						vals[1] = rs1.getString(2);
						ids += "$"+vals[0]+"$";
						al.add(vals);
		   			}
		   		}
		   		rs1.close();
			}
			if (!sql3.equals("")) {
				ResultSet rs1 =this.stmt.executeQuery(sql3);
		   		while(rs1.next()){
		   			if(ids.indexOf("$"+rs1.getString(1)+"$")<0){
		   				String[] vals = new String[2];
						vals[0] = rs1.getString(1);
						vals[1] = rs1.getString(2);
						ids += "$"+vals[0]+"$";
						al.add(vals);
		   			}
		   		}
		   		rs1.close();
			}
			if (!sql4.equals("")) {
				ResultSet rs1 =this.stmt.executeQuery(sql4);
		   		while(rs1.next()){
		   			if(ids.indexOf("$"+rs1.getString(1)+"$")<0){
		   				String[] vals = new String[2];
						vals[0] = rs1.getString(1);
						vals[1] = rs1.getString(2);
						ids += "$"+vals[0]+"$";
						al.add(vals);
		   			}
		   		}
		   		rs1.close();
			}
	   	}
   }catch (Exception e) {
           System.out.println("----------------------------------------------");
           System.out.println("sql1:" + sql1);
           System.out.println("sql2:" + sql2);
           System.out.println("sql3:" + sql3);
           System.out.println("sql4:" + sql4);
           e.printStackTrace();
           System.out.println("----------------------------------------------");
           // Prints whichever of the four statements were built before the failure, then passes
           // the exception on unchanged.
           throw e;
    }finally{
    	end();
    }
	return al;
	}

	/**
	 * The transact type that the record's work at an activity carries (wf_work.transacttype, set when
	 * the step was sent with one of its own), "" when none does.
	 */
	public String getWorkTransactType(String tableId, String recordId, String activityId) throws Exception {
		begin();
		try {
			PreparedStatement pstmt = stmt.getConnection().prepareStatement("select transacttype from EZOFFICE.wf_work where"
					+ " worktable_id = ? and workrecord_id = ? and workactivity = ? and transacttype is not null and transacttype <> ''"
					+ " order by wf_work_id desc");
			pstmt.setString(1, tableId);
			pstmt.setString(2, recordId);
			pstmt.setString(3, activityId);
			ResultSet rs = pstmt.executeQuery();
			String type = rs.next() ? rs.getString(1) : "";
			rs.close();
			pstmt.close();
			return type;
		} finally {
			end();
		}
	}
}
