package com.cytenia.ezoffice.workflowAnalysis.ejb;

import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;

/**
 * 目的：流程分析<br>
 * 系统：ezOFFICE<br>
 * 模块：流程分析<br>
 */
public interface WorkflowAnalysisEJBLocal extends EJBLocalObject {

  /**
   * 目的：获得一个流程的文件信息
   * 
   * @param userId 用户帐号
   * @param workflowId 流程编号
   * @throws Exception
   */
  public Map getWorkFlowFileInfo( String userId, String workflowId) throws Exception;

  /**
   * 目的：获得人员待办总数
   * 
   * @param userId 用户帐号
   * @return String
   * @throws Exception
   */
  public String getDealwithNumSum(String userId) throws Exception;

  /**
   * 目的：获得流程几大类
   * 
   * @param userId 人员帐号
   * @param orgSql 空 
   * @return List
   * @throws Exception
   */
  public List getWorkflowClassList(String userId, String orgSql) throws Exception;

  /**
   * 目的：获得流程分类的待办数
   * 
   * @param classList  流程类型
   * @param workFlowInfo  流程信息
   * @return List
   * @throws Exception
   */
  public List getWorkflowClassDealwithNum(List classList, List workFlowInfo) throws Exception;

  /**
   * 目的：获得每个流程的名称,ID及待办数
   * 
   * @param classList  流程类型
   * @param workFlowInfo  流程信息
   * @param userId 用户帐号
   * @return List
   * @throws Exception
   */
  public List getWorkflowDealwithNumList(List classList, List workFlowInfo, String userId) throws Exception;

  /**
   * 目的：获得超期的流程
   * 
   * @param userId 用户帐号
   * @param deptId 用户所属部门
   * @param fComID 用户所属公司
   * @param type max min
   * @throws Exception
   */
  public List getOutTimeWorkflowList(String userId, String deptId, String fComID, String type) throws Exception;

  /**
   * 目的：获得流程超期的基本情况
   * 
   * @param workflowId 流程ID
   * @param userId 用户帐号
   * @throws Exception
   */
  public List getWorkflowListByPackageId(String workflowId, String userId, String orgSql) throws Exception;

  /**
   * 目的：获得超期的办理
   * 
   * @param workFlowId 流程ID
   * @param userId 用户帐号
   * @param deptId 用户所在部门
   * @param type max min
   * @throws Exception
   */
  public List getOutTimeUserList(String workFlowId, String userId, String deptId, String type,  String limitwf) throws Exception;
  /*
   * 目的：个人转办的周期
   */
  public Map userDealwithTimeStatList(List userList, String workFlowId, String deptId, String type, String limithourtime, String chart,String configSql) throws Exception;
  
  /*
   * 目的：流程的平均周期和每个环节的平均周期
   */
  
  public List workflowAvgTimeAndActivityAvgTimeList(List processid, String deptId,String userId,String orgIds,String limithourtime)throws Exception;
  
  /**
   * 目的：流程的平均周期和每个环节的平均周期-单流程
   * 
   * @param processid 流程ID
   * @param deptId 用户所属部门
   * @throws Exception
   */
  public Object[] workflowAvgTimeAndActivityAvgTimeArray_sigle(String deptId,String userId,String orgIds,String processid)throws Exception;
  
  /**
   * 目的：获得制定流程每个人员的平均周期及转办周期
   * 
   * 
   */
  public List userDealwithTimeStatList_byProcessid(String fWorkflowId, String userId, String orgSid, String processid,String configSql)throws Exception;

}
