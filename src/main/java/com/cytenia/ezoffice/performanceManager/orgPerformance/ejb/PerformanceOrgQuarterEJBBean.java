/*
 * Implements the session-bean side of quarterly organisation assessment plans: saving, editing,
 * deleting, loading, copying, publishing and reverting PerfOrgQuarterAssessPlanPO rows, plus the
 * per-organisation PerfOrgQuarterAssessPO records that publishing creates. Every business method
 * calls begin() and then works through the session and transaction fields inherited from
 * HibernateBase, closing the session in finally and setting it to null so the next call starts
 * again from begin(). Write methods return "1" on success and "0" after an error they catch, which
 * they answer with a rollback. A plan's orgIdString is read as ids separated by "**" with one
 * extra character at each end and is matched with "*id*". getOrgNameById queries through that same
 * session, so it only works while a caller's session is still open.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgQuarterAssessPO;
import com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgQuarterAssessPlanPO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.type.Type;

/**
 *
 * @ClassName：PerformanceOrgQuarterEJBBean
 * @Comment: OA绩效管理 - 组织考核计划设置 接口实现
 *
 */
public class PerformanceOrgQuarterEJBBean extends HibernateBase implements SessionBean
{
	
    public PerformanceOrgQuarterEJBBean()
    {}

    /**
     * The container lifecycle callbacks are empty; no state of this bean is set up or released in
     * them.
     */
    public void ejbCreate()throws CreateException
    {}
    public void ejbRemove() 
    {}
    public void ejbActivate()
    {}
    public void ejbPassivate()
    {}

    /**
     * Filled in by the container through setSessionContext.
     */
    SessionContext sessionContext;
    public void setSessionContext(SessionContext sessionContext)
    {
        this.sessionContext = sessionContext;
    }

    /**
     * 保存季度考核设置
     * @param voOrgQuarterAssessPlan
     * @return String
     * @throws HibernateException
     */
    public String saveOrgQuarterAssessPlan(PerfOrgQuarterAssessPlanPO voOrgQuarterAssessPlan) throws HibernateException
    {
        // Stays "0" unless every step up to the flush succeeds; the result is a status string, not
        // the new plan id.
        String returnStr = "0";
        begin();
        try{
            session.save(voOrgQuarterAssessPlan);
            // Flushing inside the try makes a database error surface here, so it reaches the catch
            // and its rollback instead of appearing later.
            session.flush();
            returnStr = "1";
        }
        catch(Exception e){
            e.printStackTrace();
            transaction.rollback();
        }
        finally{      	
            // The session is closed and both fields are cleared even after a rollback, so the next
            // method has to start again from begin().
            session.close();
            session = null;
            transaction = null;	
        }        
        return returnStr;
    }
	/**
	 * 更新季度考核设置
	 * @param voOrgQuarterAssessPlan
	 * @return String
	 * @throws HibernateException
	 */
    public String updateOrgQuarterAssessPlan(PerfOrgQuarterAssessPlanPO voOrgQuarterAssessPlan) throws HibernateException
    {
    	String returnStr = "0";
        begin();
        try{
        	Long planId = voOrgQuarterAssessPlan.getPlanId();
        	// The stored plan is loaded and only the edited fields are copied onto it, so the
        	// creator, owning organisation and creation date saved earlier stay as they were.
        	PerfOrgQuarterAssessPlanPO oldPerfQuarterPlan = (PerfOrgQuarterAssessPlanPO)session.load(PerfOrgQuarterAssessPlanPO.class, planId);
        	// 计划名称（不能重复 暂时不做检查）
        	oldPerfQuarterPlan.setPlanName(voOrgQuarterAssessPlan.getPlanName());
        	// 考核年份 季度
        	oldPerfQuarterPlan.setAssessYear(voOrgQuarterAssessPlan.getAssessYear());
        	oldPerfQuarterPlan.setAssessQuarter(voOrgQuarterAssessPlan.getAssessQuarter());  
        	// 绩效审核流程 orgIdString orgNameString
        	oldPerfQuarterPlan.setProcessId(voOrgQuarterAssessPlan.getProcessId());
        	oldPerfQuarterPlan.setOrgIdString(voOrgQuarterAssessPlan.getOrgIdString());
        	oldPerfQuarterPlan.setOrgNameString(voOrgQuarterAssessPlan.getOrgNameString());        	
        	// 状态标志
        	oldPerfQuarterPlan.setStatusFlag(voOrgQuarterAssessPlan.getStatusFlag());         	
        	session.update(oldPerfQuarterPlan);
            session.flush();
            returnStr = "1";
        }
        catch(Exception e){
        	e.printStackTrace();
            transaction.rollback();
        }
        finally{      	
            session.close();
            session = null;
            transaction = null;	
        }        
        return returnStr;
    }
	/**
	 * 删除季度考核设置
	 * @param planId
	 * @return String
	 * @throws HibernateException
	 */
    public String deleteOrgQuarterAssessPlan(Long planId) throws HibernateException
    {
    	String returnStr = "0";
        begin();
        try{      
        	String queryStr = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgQuarterAssessPlanPO po where po.planId=" + planId;  	
            // Hibernate's session.delete(String) runs this HQL and deletes every matching object;
            // an id with no row deletes nothing and the method still returns "1".
            session.delete(queryStr);
            session.flush();
            returnStr = "1";
        }
        catch(HibernateException ex){
            transaction.rollback();  
        	System.out.println("---EJB--deleteOrgQuarterAssessPlan error: " + ex.getMessage());
        }
        finally{
            session.close();
            transaction = null;
            session = null;
        }
        return returnStr;    	
    }
	/**
	 * 批量删除季度考核设置
	 * @param planIds
	 * @return String
	 * @throws HibernateException
	 */
    public String batchDelOrgQuarterAssessPlan(String planIds) throws HibernateException
    {
    	String returnStr = "0";
        begin();
        try{      
        	// Example: "3, ,7" splits into "3", " " and "7"; the blank piece is skipped, so
        	// idValues holds 3 and 7 and marks becomes "?,?".
        	String[] idAry = planIds.split(",");
        	List idValues = new ArrayList();
        	StringBuffer marks = new StringBuffer();
        	for(int i=0; i<idAry.length; i++){
        		String id = idAry[i].trim();
        		if(id.length() == 0){
        			continue;
        		}
        		idValues.add(new Long(id));
        		if(marks.length() > 0){
        			marks.append(",");
        		}
        		marks.append("?");
        	}
        	Object[] values = idValues.toArray();
        	// Each placeholder is bound as Hibernate.LONG, so values and types keep the same
        	// length and order as the "?" marks in the query.
        	Type[] types = new Type[values.length];
        	for(int i=0; i<types.length; i++){
        		types[i] = Hibernate.LONG;
        	}
        	String queryStr = " from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgQuarterAssessPlanPO po where po.planId in (" + marks.toString() + ")";  	
            session.delete(queryStr, values, types);
            session.flush();
            returnStr = "1";
        }
        catch(HibernateException ex){
            transaction.rollback();  
        	System.out.println("---EJB--batchDelOrgQuarterAssessPlan error: " + ex.getMessage());
        }
        catch(NumberFormatException ex){
            transaction.rollback();  
        	System.out.println("---EJB--batchDelOrgQuarterAssessPlan error: " + ex.getMessage());
        }
        finally{
            session.close();
            transaction = null;
            session = null;
        }
        return returnStr;    	
    }
	/**
	 * 获取季度考核设置数据对象
	 * @param planId
	 * @return PerfOrgQuarterAssessPlanPO
	 * @throws HibernateException
	 */
    public PerfOrgQuarterAssessPlanPO loadOrgQuarterAssessPlanPO(Long planId) throws HibernateException
    {
    	PerfOrgQuarterAssessPlanPO perfPlanPO = null;
        begin();
        try{   
        	// The object is returned to the caller after its session has been closed in finally.
        	perfPlanPO = (PerfOrgQuarterAssessPlanPO)session.load(PerfOrgQuarterAssessPlanPO.class, planId);
        }
        catch(Exception e){
        	e.printStackTrace();
        	// The error is printed and rethrown, so the caller sees the failure instead of a null
        	// result.
        	throw e;
        }
        finally{        	
            session.close();
            session = null;
        }
        return perfPlanPO;
    }
	/**
	 * 发布季度绩效考核计划 
	 * @param planId
	 * @return String
	 * @throws HibernateException
	 */
    public String publishOrgQuarterAssessPlan(Long planId) throws HibernateException
    {
    	String returnStr = "0";
        begin();
        try{
        	PerfOrgQuarterAssessPlanPO orgQuarterPlanPO = (PerfOrgQuarterAssessPlanPO)session.load(PerfOrgQuarterAssessPlanPO.class, planId);
        	// Only a plan whose statusFlag reads "0" is published; any other status skips every
        	// change below, yet the method still returns "1", and a null statusFlag throws into
        	// the catch, so the method returns "0".
        	if(orgQuarterPlanPO != null && orgQuarterPlanPO.getStatusFlag().toString().equals("0")){
        		// 更新计划的状态标志位
        		orgQuarterPlanPO.setStatusFlag(new Long(1));
        		// Status 1 is the value that checkQuarterPlanHasPublishAssessOrg searches for when
        		// it looks for published plans.
        		session.update(orgQuarterPlanPO);
        		//　循环
        		String orgIdString = orgQuarterPlanPO.getOrgIdString();
        		if(orgIdString != null && orgIdString.length()>0){
        			// Example: "*12**34*" loses its first and last characters and becomes
        			// "12**34", and stringSplit with "**" yields "12" and "34".
        			orgIdString = orgIdString.substring(1, orgIdString.length()-1);
        			String orgIdAry[] = stringSplit(orgIdString, "**");
        			for(int s=0; s<orgIdAry.length; s++){
        				String assessOrgId = orgIdAry[s];
        				String assessOrgName = "";
        				// Returns "" when no organisation has this id, so the record can be saved
        				// with an empty name.
        				assessOrgName = this.getOrgNameById(assessOrgId);        			
                		// One assessment record is saved per organisation id, with its flags set
                		// to zero and its owner fields copied from the plan.
                		PerfOrgQuarterAssessPO orgQuarterAssessPO = new PerfOrgQuarterAssessPO();
                		// 编号 计划编号、流程编号、部门编号、部门名称、部门类型、状态标志、有效标志、
                		orgQuarterAssessPO.setPlanId(orgQuarterPlanPO.getPlanId());
                		orgQuarterAssessPO.setProcessId(orgQuarterPlanPO.getProcessId());
                		// A non-numeric id throws here, which rolls back the whole publish and
                		// returns "0".
                		orgQuarterAssessPO.setAssessOrgId(new Long(assessOrgId));
                		orgQuarterAssessPO.setAssessOrgName(assessOrgName);
                		orgQuarterAssessPO.setOrgKindId(new Long(0));
                		orgQuarterAssessPO.setFeedbackFlag(new Long(0));
                		orgQuarterAssessPO.setAppealFlag(new Long(0));
                		orgQuarterAssessPO.setSelfFlag(new Long(0));
                		// 以下组织人员信息，取自所对应的季度计划
                		orgQuarterAssessPO.setUserId(orgQuarterPlanPO.getUserId());
                		orgQuarterAssessPO.setUserName(orgQuarterPlanPO.getUserName());
                		orgQuarterAssessPO.setOrgId(orgQuarterPlanPO.getOrgId());
                		orgQuarterAssessPO.setOrgName(orgQuarterPlanPO.getOrgName());
                		// 流程步骤 有效标志 
                		orgQuarterAssessPO.setProcessFlag(new Long(0));
                		// validFlag starts at 0; recoverOrgQuarterAssessPlan later sets it to 1 on
                		// every record of this plan.
                		orgQuarterAssessPO.setValidFlag(new Long(0));
                		orgQuarterAssessPO.setCreateDate(new Date());
                		session.save(orgQuarterAssessPO);
                		
        			}
        		}
        	}
        	
            session.flush();
            returnStr = "1";
        }
        catch(Exception e){
        	e.printStackTrace();
            transaction.rollback();
        }
        finally{      	
            session.close();
            session = null;
            transaction = null;	
        }        
        return returnStr;
    }
    /**
     * 复制季度考核计划
     * @param orgPlanId
     * @param userId
     * @param userName
     * @param orgId
     * @param orgName
     * @return String
     * @throws HibernateException
     */
    public String copyOrgQuarterAssessPlan(Long orgPlanId, Long userId, String userName, Long orgId, String orgName) throws HibernateException
    {
    	String returnStr = "0";
        begin();
        try{
        	PerfOrgQuarterAssessPlanPO oldOrgQuarterPlanPO = (PerfOrgQuarterAssessPlanPO)session.load(PerfOrgQuarterAssessPlanPO.class, orgPlanId);
        	// The copy keeps the quarter, process and organisation lists of the old plan, puts a
        	// fixed prefix before its name, and uses the current year, status 0 and the caller's
        	// user and organisation as creator.
        	PerfOrgQuarterAssessPlanPO newOrgQuaterPlanPO = new PerfOrgQuarterAssessPlanPO();
        	// 计划名称 前面加上前缀
        	newOrgQuaterPlanPO.setPlanName("\ufffd\ufffd\ufffd\u01b7\ufffd\ufffd\ufffd_" + oldOrgQuarterPlanPO.getPlanName());
        	// 计划年份 季度 流程ID 参与考核对象 状态
        	String curYear = this.getCurrentYear();
        	newOrgQuaterPlanPO.setAssessYear(curYear);
        	newOrgQuaterPlanPO.setAssessQuarter(oldOrgQuarterPlanPO.getAssessQuarter());
        	newOrgQuaterPlanPO.setProcessId(oldOrgQuarterPlanPO.getProcessId());
        	newOrgQuaterPlanPO.setOrgIdString(oldOrgQuarterPlanPO.getOrgIdString());
        	newOrgQuaterPlanPO.setOrgNameString(oldOrgQuarterPlanPO.getOrgNameString());   
        	newOrgQuaterPlanPO.setStatusFlag(new Long(0));
        	// 计划创建人 创建时间
        	newOrgQuaterPlanPO.setUserId(userId);
        	newOrgQuaterPlanPO.setUserName(userName);
        	newOrgQuaterPlanPO.setOrgId(orgId);
        	newOrgQuaterPlanPO.setOrgName(orgName);
        	newOrgQuaterPlanPO.setCreateDate(new Date());
        	//　保存
        	session.save(newOrgQuaterPlanPO);
            session.flush();
            returnStr = "1";
        }
        catch(Exception e){
        	e.printStackTrace();
            transaction.rollback();
        }
        finally{      	
            session.close();
            session = null;
            transaction = null;	
        }        
        return returnStr;    	
    }
	/**
	 * 根据计划ID 恢复相应的组织考核
	 * @param planId
	 * @return String
	 * @throws HibernateException
	 */
    public String recoverOrgQuarterAssessPlan(Long planId) throws HibernateException
    {
    	String returnStr = "0";
        begin();
        try{
        	// Recovery resets the plan to status 0, which publishOrgQuarterAssessPlan accepts
        	// again; a later publish saves a fresh set of assessment records next to the ones
        	// updated here.
        	PerfOrgQuarterAssessPlanPO orgQuarterPlanPO = (PerfOrgQuarterAssessPlanPO)session.load(PerfOrgQuarterAssessPlanPO.class, planId);
        	// 更新计划的状态标志位
        	orgQuarterPlanPO.setStatusFlag(new Long(0));
        	session.update(orgQuarterPlanPO);
        	//　循环
        	String hql = " select po from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgQuarterAssessPO po where po.planId=" + planId;
        	// Every assessment record created for this plan is fetched and gets validFlag 1; the
        	// plan id is concatenated into the HQL text.
        	List orgQuarterAssessList = session.createQuery(hql).list();
            if(orgQuarterAssessList != null && orgQuarterAssessList.size()>0){
            	for(int s=0; s<orgQuarterAssessList.size(); s++){
            		PerfOrgQuarterAssessPO quarterAssessPO = (PerfOrgQuarterAssessPO)orgQuarterAssessList.get(s);
            		quarterAssessPO.setValidFlag(new Long(1));
            		session.update(quarterAssessPO);
            	}
            }
            session.flush();
            returnStr = "1";
        }
        catch(Exception e){
        	e.printStackTrace();
            transaction.rollback();
        }
        finally{      	
            session.close();
            session = null;
            transaction = null;	
        }        
        return returnStr;
    }
	/**
	 * 获取新建组织考核时，显示的信息，这里获取该组织考核对应的计划
	 * @param assessId
	 * @return
	 * @throws HibernateException
	 */
	public PerfOrgQuarterAssessPO loadOrgQuarterAssessPO(Long assessId) throws HibernateException
	{
    	PerfOrgQuarterAssessPO orgQuarterAssess = null;
        begin();
        try{   
        	// Like loadOrgQuarterAssessPlanPO, the record is handed back after its session is
        	// closed, and errors are rethrown.
        	orgQuarterAssess = (PerfOrgQuarterAssessPO)session.load(PerfOrgQuarterAssessPO.class, assessId);
        }
        catch(Exception e){
        	e.printStackTrace();
        	throw e;
        }
        finally{        	
            session.close();
            session = null;
        }
        return orgQuarterAssess;		
	}
	/**
	 * 判断选择的部门，是否在该年度、该季度的某计划中 已发布，
	 * 确保 部门同一年度、同一季度只能有一个考核计划
	 * @param planId
	 * @return List
	 * @throws HibernateException
	 */
	public List checkQuarterPlanHasPublishAssessOrg(Long planId) throws HibernateException
	{
		// Holds one Object[3] (plan id as a string, plan name, organisation name) for each
		// organisation of this plan that a published plan of the same year and quarter already
		// covers; an empty list means no clash.
		List returnList = new ArrayList();
    	begin();
        try{
        	PerfOrgQuarterAssessPlanPO oldPlanPO = (PerfOrgQuarterAssessPlanPO)session.load(PerfOrgQuarterAssessPlanPO.class, planId);
        	String orgIdString = oldPlanPO.getOrgIdString();
        	String assessYear = oldPlanPO.getAssessYear();
        	Long assessQuarter = oldPlanPO.getAssessQuarter();
        	// A string of one character or less has no ids to check and leaves the list empty.
        	if(orgIdString != null && orgIdString.length()>1){
        		orgIdString = orgIdString.substring(1, orgIdString.length()-1);
        		String orgIdAry[] = stringSplit(orgIdString, "**");
        		for(int s=0; s<orgIdAry.length; s++){
        			String assessOrgId = orgIdAry[s];
        			String selectHQL = "select po from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgQuarterAssessPlanPO po";
        			selectHQL += " where 1=1 and po.statusFlag=1 and po.assessYear=?";
        			selectHQL += " and po.assessQuarter=" + assessQuarter + " and po.orgIdString like ?";
        			Query planQuery = session.createQuery(selectHQL);
        			planQuery.setString(0, assessYear);
        			// The pattern "%*12*%" matches id 12 only where it sits between asterisks, so
        			// 112 or 123 do not match; the checked plan is found too if it is itself
        			// already published.
        			planQuery.setString(1, "%*" + assessOrgId + "*%");
        			List perfQuarterPlanList = planQuery.list();
        			if(perfQuarterPlanList != null && perfQuarterPlanList.size()>0){
        				// Only the first matching plan is reported for each organisation.
        				PerfOrgQuarterAssessPlanPO orgQuarterPlanPO = (PerfOrgQuarterAssessPlanPO)perfQuarterPlanList.get(0);
        				Object obj[] = new Object[3];
        				obj[0] = orgQuarterPlanPO.getPlanId() + "";
        				obj[1] = orgQuarterPlanPO.getPlanName();
        				obj[2] = this.getOrgNameById(assessOrgId);
        				returnList.add(obj);
        			}
        		}
        	}
        	
        }
        catch(Exception e){
        	// Errors are printed and the list collected so far is returned instead of an
        	// exception.
        	e.printStackTrace();
        }
        finally{        	
            session.close();
            session = null;
        }		
		return returnList;
	}
	/****************************** 使用到的一些辅助工具方法 ****************************************************/
	/**
	 * 分割字符串，返回字符数组，split为分割符，还有一些特殊的
	 * @param tempString String
	 * @param split String
	 * @return String[]
	 */
	private String[] stringSplit(String tempString, String split){
		// A null string or a null separator returns null.
		String[] returnAry = null;
		if(tempString==null || split==null){
		}
		else{
			// For "$" and "*" every occurrence becomes ':' before splitting on ':' or '::', so
			// colons already in the input also act as separators.
			if(split.equals("$")){
				tempString = tempString.replaceAll("\\$",":");
				returnAry = tempString.split(":");
			}
			else if(split.equals("$$")){
				tempString = tempString.replaceAll("\\$",":");
				returnAry = tempString.split("::");
			}
			else if(split.equals("*")){
				tempString = tempString.replaceAll("\\*",":");
				returnAry = tempString.split(":");
			}
			else if(split.equals("**")){
				tempString = tempString.replaceAll("\\*",":");
				returnAry = tempString.split("::");
			}
			else{
				// Any other separator is passed to String.split, which reads it as a regular
				// expression.
				returnAry = tempString.split(split);
			}
		}
		return returnAry;
	}
	/**
	 * Uses the caller's open session, so it can only run between begin() and the close in that
	 * caller's finally block; any error, such as a non-numeric id or an empty result making get(0)
	 * fail, yields "".
	 */
	private String getOrgNameById(String orgId) throws Exception
	{
    	String orgName = "";
    	try{
    		String hql = "select org.orgName from com.cytenia.org.vo.organizationmanager.OrganizationVO org where org.orgId = ?";
    		Query query = session.createQuery(hql);
    		query.setLong(0, Long.parseLong(orgId.trim()));
    		List namelist = query.list();
    		orgName =(String)namelist.get(0);
    	}
    	catch(Exception ex){
    		ex.getStackTrace();
    	}
    	return orgName;
	}
    /**
     * Formats today as yyyy-MM-dd and keeps the part before the first '-', so the starting value
     * is always replaced.
     */
    private String getCurrentYear()
    {
    	String curYear = "2000";
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	    String curDate = sdf.format(new Date());
	    String[] dateAry = curDate.split("-");
	    curYear = dateAry[0];
	    return curYear;    	
    }
    
}
