/*
 * Declares the remote business interface for work reports, whose references clients obtain from
 * WorkReportEJBHome.create() and whose calls the container routes over RMI. The first group of
 * methods declares the broad Exception. The group from saveWorkReport onward instead declares
 * HibernateException alongside RemoteException and exchanges PO objects for reports, postils and
 * transmits directly.
 */
package com.cytenia.ezoffice.workmanager.workreport.ejb;

import com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPO;
import com.cytenia.ezoffice.workmanager.workreport.po.WorkReportPostilPO;
import com.cytenia.ezoffice.workmanager.workreport.po.WorkReportTransmitPO;
import com.cytenia.org.vo.usermanager.EmployeeVO;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.ejb.EJBObject;

import net.sf.hibernate.HibernateException;

/**
 * <p>Title: 工作报告EJB接口定义</p>
 */

public interface WorkReportEJB extends EJBObject {
    /**
     * The only method without RemoteException in its throws clause; declaring Exception already
     * covers it, so remote callers still see it.
     */
    public Boolean addReport(String [] receivers,String [] dates,String [] reportType) throws Exception;
    public Vector list(String userId,String status) throws Exception,RemoteException;
    public Map load(String workReportId) throws Exception,RemoteException;
    public Boolean add(String subject,String topic,String reportType,String sender,String nodelId,
                        String[] receivers,String[] dates,String[] worklogids) throws Exception,RemoteException;
    public void update(String worklogId,String subject,String topic,String reportType,String nodeId,String [] receivers,String[] signature,String[] applyid) throws Exception,RemoteException;
    /**
     * Takes several report ids packed into one String, unlike the array parameters of add and
     * update.
     */
    public String delBatch(String worklogIds)throws Exception,RemoteException;
    public List see(String EmployeeId,Long logId) throws Exception,RemoteException;
    public String template(String templateName,Long EmployeeId) throws Exception,RemoteException;
    public EmployeeVO getEmployeeByID(Long employeeId) throws Exception,RemoteException;
    public String getWorkReportContentByCourse(String courseId,String status)throws Exception,RemoteException;
    public List getReportData(String startDate,String endDate,String empNo,String type,List courseIdList) throws Exception,RemoteException;
    public Integer getUnderLingCount(String deptId) throws Exception,RemoteException;
    /**
     * The transmit record is passed by value as a remote argument, so changes the bean makes to
     * wrtpo are not visible to the caller.
     */
    public void deliverTO(String qpl,String type,WorkReportTransmitPO wrtpo) throws Exception,RemoteException;
    public List initList(List index)throws Exception,RemoteException;
    public List getSonsByName(String employeeid) throws Exception,RemoteException;    
    
    /**
     * Persistence methods from here on narrow the checked failure to HibernateException, so
     * callers handle persistence errors separately from remote transport errors.
     */
    public String saveWorkReport(WorkReportPO wrpo)throws HibernateException,RemoteException;
    public WorkReportPO loadWorkReport(Long id)throws HibernateException,RemoteException;
    public String updateWorkReport(WorkReportPO wrpo)throws HibernateException,RemoteException;
    public String deleteWorkReport(Long id)throws HibernateException,RemoteException;
    /**
     * Like delBatch, the ids arrive as one String rather than as a Long array.
     */
    public String batchDeleteWorkReport(String idString)throws HibernateException,RemoteException;
    public List loadWorkReportList(Long employeeId,String reportType) throws HibernateException,RemoteException;
    
    public String saveWorkReportPostil(WorkReportPostilPO wrppo) throws HibernateException,RemoteException;
    public String saveWorkReportTransmit(WorkReportTransmitPO wrtpo) throws HibernateException,RemoteException;
    public String updateReportHadRead(Long id)throws HibernateException,RemoteException;//已阅件列表标记为已阅
    public String updateReportIHadRead(Long id) throws HibernateException,RemoteException;//收文件列表标记为已阅
    /**
     * Overload of the single-id form that also carries the ids of the transfer user and the
     * transfer record.
     */
    public String updateReportIHadRead(Long id,Long transferUserId,Long transferId) throws HibernateException,RemoteException;//收文件
}
