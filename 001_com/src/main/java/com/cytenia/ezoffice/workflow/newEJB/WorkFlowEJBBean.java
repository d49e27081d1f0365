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
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.log4j.Logger;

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

}
