package com.cytenia.ezoffice.workflowAnalysis.ejb;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

/**
 * 目的：流程分析<br>
 * 系统：ezOFFICE<br>
 * 模块：流程分析<br>
 */
public interface WorkflowAnalysisEJB extends EJBObject {

  /**
   * 目的：获得一个流程的文件信息
   * 
   * @see com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBLocal#getWorkFlowFileInfo
   */
  public Map getWorkFlowFileInfo(String WorkFlow, String userId) throws Exception, RemoteException;

  /**
   * 目的：获得人员待办总数
   * 
   * @see com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBLocal#getDealwithNumSum
   */
 
  public String getDealwithNumSum (String userId) throws Exception, RemoteException;

  /**
   * 目的：获得流程几大类
   * 
   * @see com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBLocal#getWorkflowClassList
   */
  public List getWorkflowClassList(String userId, String orgSql)throws Exception, RemoteException;

  /**
   * 目的：获得流程分类的待办数
   * 
   * @see com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBLocal#getWorkflowClassDealwithNum
   */
  public List getWorkflowClassDealwithNum(List classList, List workFlowInfo)throws Exception, RemoteException;

  /**
   * 目的：获得每个流程的名称,ID及待办数
   * 
   * @see com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBLocal#getWorkflowDealwithNumList
   */
  public List getWorkflowDealwithNumList(List classList,List workFlowInfo, String userId)throws Exception, RemoteException;

  /**
   * 目的：获得超期的流程
   * 
   * @see com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBLocal#getOutTimeWorkflowList
   */
  public List getOutTimeWorkflowList(String userId, String deptId, String fComID, String type)throws Exception, RemoteException;

  /**
   * 目的：获得某个流程的具体信息
   * 
   * @see com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBLocal#getWorkflowListByPackageId
   */
  public List getWorkflowListByPackageId(String workflowId, String userId, String orgSql)throws Exception, RemoteException;

  /**
   * 目的：获得超期的办理
   * 
   * @see com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBLocal#getOutTimeUserList
   */
  public List getOutTimeUserList( String userId, String deptId, String fComID, String type, String workFlowId)throws Exception, RemoteException;
  
  /*
   * 目的：个人转办的周期
   * 
   * @see com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBLocal#userDealwithTimeStatList
   */
  public Map userDealwithTimeStatList(List userList,  String deptId, String fComID, String type, String userId, String workFlowId,String limitwf)throws Exception, RemoteException;
  /*
   * 目的：流程的平均周期和每个环节的平均周期
   * 
   * @see com.cytenia.ezoffice.workflowAnalysis.ejb.WorkflowAnalysisEJBLocal#workflowAvgTimeAndActivityAvgTimeList
   */
  public List workflowAvgTimeAndActivityAvgTimeList(List userList, String processid,String deptId,String fComID,String userId)throws Exception, RemoteException;
  
  /**
   * 目的：流程的平均周期和每个环节的平均周期-单流程
   * 
   * 
   */
  public Object[] workflowAvgTimeAndActivityAvgTimeArray_sigle(String deptId,String userId,String orgIds,String processid)throws Exception, RemoteException;
  
  /**
   * 目的：获得制定流程每个人员的平均周期及转办周期
   * 
   * 
   */
  public List userDealwithTimeStatList_byProcessid(String fWorkflowId, String userId, String orgSid, String processid,String configSql)throws Exception, RemoteException;



}
