/*
 * Manages quarterly assessment plans and the per-employee assessment records that publishing a
 * plan creates: saving, editing, deleting, copying, publishing, reopening, loading and listing.
 * Each public method calls the inherited begin() to get the session and transaction fields, works
 * through them, and closes the session in finally, so nothing is held between calls. Write methods
 * return "1" on success and "0" after a rollback. A plan keeps its assessed employees as one
 * string in which each id is wrapped in "$", such as "$12$$34$". Publishing moves statusFlag from
 * 0 to 1 and creates records, and recovering moves it back to 0 and marks those records invalid.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.ejb;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpQuarterAssessPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpQuarterAssessPlanPO;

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
 * name：人事考核模块--季度考核对象
 * */
public class PerformanceEmpQuarterEJBBean extends HibernateBase implements
		SessionBean {

	SessionContext sessionContext;

	public void ejbCreate() throws CreateException {
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void setSessionContext(SessionContext sessionContext) {
		this.sessionContext = sessionContext;
	}
	
	/**
     * 增加季度考核计划信息
     * **/
    public String saveEmpQuarterAssessPlan(PerfEmpQuarterAssessPlanPO planPO) throws HibernateException{
        // Stays "0" unless both save and flush succeed; any exception is printed and rolled back,
        // and the caller gets "0" instead of an exception.
        String returnStr="0";
        begin();
        try{
            session.save(planPO);
            session.flush();
            returnStr = "1";
        }catch(Exception e){
            e.printStackTrace();
            transaction.rollback();
        }finally{
        	// Closing and nulling the shared fields on every path leaves the bean ready for the
        	// next call's begin().
        	session.close();
        	session = null;
        	transaction = null;
        }
        return returnStr;
    }
	
	/**
     * 更新季度考核计划信息
     * **/
    public String updateEmpQuarterAssessPlan(PerfEmpQuarterAssessPlanPO planPO) throws HibernateException{
        String returnStr="0";
        begin();
        try{
        	// Copies only name, year, quarter, process, the user id and name strings and status
        	// onto the stored row, so creator, organisation and create date are never changed by
        	// an update.
        	PerfEmpQuarterAssessPlanPO oldPlanPO = (PerfEmpQuarterAssessPlanPO)session.load(PerfEmpQuarterAssessPlanPO.class, planPO.getPlanId());
        	oldPlanPO.setPlanName(planPO.getPlanName());
        	oldPlanPO.setAssessYear(planPO.getAssessYear());
        	oldPlanPO.setAssessQuarter(planPO.getAssessQuarter());
        	oldPlanPO.setProcessId(planPO.getProcessId());
        	oldPlanPO.setUserIdString(planPO.getUserIdString());
        	oldPlanPO.setUserNameString(planPO.getUserNameString());
        	oldPlanPO.setStatusFlag(planPO.getStatusFlag());
            session.update(oldPlanPO);
            session.flush();
            returnStr = "1";
        }catch(Exception e){
            e.printStackTrace();
            transaction.rollback();
        }finally{
        	session.close();
        	session = null;
        	transaction = null;
        }
        return returnStr;
    }
    
    /**
     * 删除季度考核计划信息
     * **/
    public String deleteEmpQuarterAssessPlan(Long planId) throws HibernateException{
        String returnStr="0";
        begin();
        try{
            // The Long id is joined into the HQL text. Only HibernateException is caught, so any
            // other runtime error reaches the caller after finally has closed the session.
            session.delete(" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpQuarterAssessPlanPO po where po.planId="+planId);
            session.flush();
            returnStr = "1";
        }catch(HibernateException ex){
            transaction.rollback();
            System.out.println("---EJB--deleteEmpQuarterAssessPlan error: "+ex.getMessage());
        }finally{
        	session.close();
        	transaction = null;
        	session = null;
        }
        return returnStr;
    }
	
	/**
     * 批量删除季度考核计划信息
     * **/
    public String batchDelEmpQuarterAssessPlan(String planIds) throws HibernateException{
        String returnStr="0";
        List idList = new ArrayList();
        // Splits on commas and trims each entry, and skips blank entries, so a null or all-blank
        // input ends as an empty list and returns "0".
        if(planIds!=null){
            String[] idAry = planIds.split(",");
            for(int i=0; i<idAry.length; i++){
                String id = idAry[i].trim();
                if(id.length()>0){
                    try{
                        idList.add(Long.valueOf(id));
                    }catch(NumberFormatException nfe){
                        // A single non-numeric entry aborts the whole batch with "0" before any
                        // session is opened, so no plan is deleted.
                        return returnStr;
                    }
                }
            }
        }
        if(idList.isEmpty()){
            return returnStr;
        }
        // Builds one placeholder per id: "3, 7,,9" gives ids 3, 7 and 9, "in (?,?,?)" and three
        // Hibernate.LONG types, so the values are bound instead of joined into the HQL.
        StringBuffer marks = new StringBuffer();
        Object[] values = idList.toArray();
        Type[] types = new Type[values.length];
        for(int i=0; i<values.length; i++){
            if(i>0){
                marks.append(",");
            }
            marks.append("?");
            types[i] = Hibernate.LONG;
        }
        begin();
        try{
            session.delete(" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpQuarterAssessPlanPO po where po.planId in ("+marks.toString()+")", values, types);
            session.flush();
            returnStr = "1";
        }catch(HibernateException ex){
            transaction.rollback();
            System.out.println("---EJB--batchDelEmpQuarterAssessPlan error: "+ex.getMessage());
        }finally{
        	session.close();
        	transaction = null;
        	session = null;
        }
        return returnStr;
    }
	
	/**
     * 加载指定的季度考核计划信息
     * **/
    public PerfEmpQuarterAssessPlanPO loadEmpQuarterAssessPlanPO(Long planId) throws HibernateException{
        PerfEmpQuarterAssessPlanPO planPO = null;
        begin();
        try{
            // Read-only, so there is no rollback; an error is printed and rethrown to the caller
            // after finally closes the session.
            planPO = (PerfEmpQuarterAssessPlanPO)session.load(PerfEmpQuarterAssessPlanPO.class, planId);
        }catch(Exception e){
        	e.printStackTrace();
            throw e;
        }finally{
        	session.close();
        	session = null;
        }
        return planPO;
    }
    
    /**
     * 发布季度考核计划，生成被考核员工信息
     * **/
    public String publishEmpQuarterAssessPlan(Long planId) throws HibernateException{
    	String returnStr="0";
        begin();
        try{         
        	PerfEmpQuarterAssessPlanPO oldPlanPO = (PerfEmpQuarterAssessPlanPO)session.load(PerfEmpQuarterAssessPlanPO.class, planId);
        	// Publishing acts only on a plan in state 0. In any other state nothing changes, but
        	// the flush still runs and the method returns "1".
        	if(oldPlanPO!=null && oldPlanPO.getStatusFlag().toString().equals("0")){//原始状态
        		oldPlanPO.setStatusFlag(new Long(1));//已发布的
        		session.update(oldPlanPO);
        		
        		String userIdString = oldPlanPO.getUserIdString();
        		if(userIdString!=null && userIdString.length()>0){
        			// Drops the outer "$" and splits on "$$": "$12$$34$" becomes "12$$34" and then
        			// ["12","34"].
        			userIdString = userIdString.substring(1,userIdString.length()-1);
        			String[] userIdAry = stringSplit(userIdString,"$$");
        			for(int s=0; s<userIdAry.length; s++){
            			// Runs on the open session and returns "" when no employee has this id.
            			String userName = getUserNameById(userIdAry[s]);//被考核者姓名
                		PerfEmpQuarterAssessPO assessPO = new PerfEmpQuarterAssessPO();
            			assessPO.setPlanId(oldPlanPO.getPlanId());
            			assessPO.setProcessId(oldPlanPO.getProcessId());
            			// A non-numeric id throws here; the catch rolls back the status change and
            			// every record saved so far, and the method returns "0".
            			assessPO.setAssessUserId(new Long(userIdAry[s]));
            			assessPO.setAssessUserName(userName);
            			assessPO.setAssessYear(oldPlanPO.getAssessYear());
            			assessPO.setAssessQuarter(oldPlanPO.getAssessQuarter());
            			// Every workflow flag starts at 0. Creator and organisation are copied
            			// from the plan, not taken from the caller.
            			assessPO.setProcessFlag(new Long(0));//流程未启动的其实态
            			assessPO.setSelfFlag(new Long(0));//未评价的初始态
            			assessPO.setFeedbackFlag(new Long(0));//未反馈的初始态
            			assessPO.setAppealFlag(new Long(0));//初始态，未进行申诉相关的操作
            			assessPO.setValidFlag(new Long(0));//初始态，有效的
            			assessPO.setUserId(oldPlanPO.getUserId());
                		assessPO.setUserName(oldPlanPO.getUserName());
                		assessPO.setOrgId(oldPlanPO.getOrgId());
                		assessPO.setOrgName(oldPlanPO.getOrgName());
            			assessPO.setCreateDate(new Date());
            			session.save(assessPO);;
            		}
        		}
        	}
            
            session.flush();
            returnStr = "1";
        }catch(Exception e){
            e.printStackTrace();
            transaction.rollback();
        }finally{
        	session.close();
        	session = null;
        	transaction = null;
        }
        return returnStr;
    }
    
    /**
	 * 复制季度考核计划信息
	 * **/
	public String copyEmpQuarterAssessPlan(Long planId, Long userId, String userName, Long orgId, String orgName)
		throws HibernateException {
		String returnStr = "0";
		begin();
		try {
			PerfEmpQuarterAssessPlanPO planPO = (PerfEmpQuarterAssessPlanPO)session.load(PerfEmpQuarterAssessPlanPO.class, planId);
			PerfEmpQuarterAssessPlanPO newPlanPO = new PerfEmpQuarterAssessPlanPO();
			// The copy's name is the prefix in this literal followed by the source plan's name.
			newPlanPO.setPlanName("\ufffd\ufffd\ufffd\u01b7\ufffd\ufffd\ufffd_"+planPO.getPlanName());
			// The copy moves to the current year and keeps the quarter, process and employee list.
			// It starts in state 0, so it must be published on its own, and it is owned by the
			// user and organisation passed in. No assessment records are copied.
			String curYear = getCurrentYear();
			newPlanPO.setAssessYear(curYear);
			newPlanPO.setAssessQuarter(planPO.getAssessQuarter());
			newPlanPO.setProcessId(planPO.getProcessId());
			newPlanPO.setUserIdString(planPO.getUserIdString());
			newPlanPO.setUserNameString(planPO.getUserNameString());
			newPlanPO.setStatusFlag(new Long(0));//原始状态
			newPlanPO.setUserId(userId);
			newPlanPO.setUserName(userName);
			newPlanPO.setOrgId(orgId);
			newPlanPO.setOrgName(orgName);
			newPlanPO.setCreateDate(new  Date());
			
			session.save(newPlanPO);
			session.flush();
			returnStr = "1";
		} catch (Exception e) {
			e.printStackTrace(); 
			transaction.rollback();
		} finally {
			session.close();
			session = null;
			transaction = null;
		}
		return returnStr;
	}
	
	/**
     * 恢复季度考核计划信息
     * **/
    public String recoverEmpQuarterAssessPlan(Long planId) throws HibernateException{
        String returnStr="0";
        begin();
        try{
        	PerfEmpQuarterAssessPlanPO oldPlanPO = (PerfEmpQuarterAssessPlanPO)session.load(PerfEmpQuarterAssessPlanPO.class, planId);
        	// Returning the plan to state 0 allows publishEmpQuarterAssessPlan to run on it again.
        	oldPlanPO.setStatusFlag(new Long(0));//原始状态
            session.update(oldPlanPO);
            
            String hql = " select po from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpQuarterAssessPO po where po.planId=" + planId;
            List list = session.createQuery(hql).list();
            if(list!=null && list.size()>0){
            	for(int s=0; s<list.size(); s++){
            		PerfEmpQuarterAssessPO assessPO = (PerfEmpQuarterAssessPO)list.get(s);
            		// Existing records are marked invalid (1) and not deleted, so a later publish
            		// adds a fresh set of records next to them.
            		assessPO.setValidFlag(new Long(1));//失效状态
            		session.update(assessPO);
            	}
            }
            
            session.flush();
            returnStr = "1";
        }catch(Exception e){
            e.printStackTrace();
            transaction.rollback();
        }finally{
        	session.close();
        	session = null;
        	transaction = null;
        }
        return returnStr;
    }
    
    /**
     * 加载指定的季度考核信息
     * **/
    public PerfEmpQuarterAssessPO loadEmpQuarterAssessPO(Long assessId) throws HibernateException{
        PerfEmpQuarterAssessPO assessPO = null;
        begin();
        try{
        	assessPO = (PerfEmpQuarterAssessPO)session.load(PerfEmpQuarterAssessPO.class, assessId);
        }catch(Exception e){
        	e.printStackTrace();
            throw e;
        }finally{
        	session.close();
        	session = null;
        }
        return assessPO;
    }
    
    /**
     * 查询季度考核计划信息列表
     * **/
    public List getEmpQuarterAssessPlanList(String searchYear,String searchQuarter,String whereTmp) throws HibernateException{
        List returnList = new ArrayList();
        begin();
        try{
        	String selectHQL = " select po from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpQuarterAssessPlanPO po ";
        	// "1=1" lets each optional filter below begin with "and".
        	selectHQL += " where 1=1 ";
        	if(searchYear!=null && !searchYear.equals("")){
        		selectHQL += " and po.assessYear=:searchYear ";
        	}
        	if(searchQuarter!=null && !searchQuarter.equals("")){
        		selectHQL += " and po.assessQuarter=:searchQuarter";
        	}
        	if(whereTmp!=null && !whereTmp.equals("")){
        		// whereTmp is added as raw HQL and must refer to the alias po.
        		selectHQL += " and "+whereTmp;
        	}
        	selectHQL += " order by po.assessYear desc,po.assessQuarter asc,po.planName";//按年度降序、季度升序、计划名称升序排序
        	Query query = session.createQuery(selectHQL);
        	if(searchYear!=null && !searchYear.equals("")){
        		query.setString("searchYear", searchYear);
        	}
        	if(searchQuarter!=null && !searchQuarter.equals("")){
        		// The quarter is trimmed and parsed as a long. A non-numeric value throws
        		// NumberFormatException, which is printed and rethrown.
        		query.setLong("searchQuarter", Long.parseLong(searchQuarter.trim()));
        	}
        	returnList = query.list();
        }catch(Exception e){
        	e.printStackTrace();
            throw e;
        }finally{
        	session.close();
        	session = null;
        }
        return returnList;
    }

    /**
     * 查看当前季度考核计划被考核员工是否有在有效考核计划中已参与的
     * **/
    public List checkQuarterPlanHasPublishAssessEmp(Long planId) throws HibernateException{
        List returnList  = new ArrayList();
        begin();
        try{
        	PerfEmpQuarterAssessPlanPO planPO = (PerfEmpQuarterAssessPlanPO)session.load(PerfEmpQuarterAssessPlanPO.class, planId);
            String userIdString = planPO.getUserIdString();
            String assessYear = planPO.getAssessYear();//考核年度
            Long assessQuarter = planPO.getAssessQuarter();//考核季度
            //1、先取出当前考核计划里的用户集合
            if(userIdString!=null && userIdString.length()>1){
            	userIdString = userIdString.substring(1,userIdString.length()-1);
            	String[] userIdAry = stringSplit(userIdString,"$$");
            	for(int s=0; s<userIdAry.length; s++){
            		String assessUserId = userIdAry[s];
            		//2、查看上述的users是否在有效考核计划中已参与
            		String selectHQL = "select po from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpQuarterAssessPlanPO po";
            		// Looks only at published plans (statusFlag 1) of the same year and quarter as
            		// this plan. This plan itself is among them if it has already been published.
            		selectHQL += " where 1=1 and po.statusFlag=1 and po.assessYear=:assessYear and po.assessQuarter=:assessQuarter";
            		selectHQL += " and po.userIdString like :userIdPattern"; 
            		Query planQuery = session.createQuery(selectHQL);
            		planQuery.setParameter("assessYear", assessYear, Hibernate.STRING);
            		planQuery.setParameter("assessQuarter", assessQuarter, Hibernate.LONG);
            		// The "$" on both sides keeps partial ids from matching: "%$34$%" matches
            		// "$12$$34$", but "%$3$%" does not.
            		planQuery.setString("userIdPattern", "%$" + assessUserId + "$%");
            		List planList = planQuery.list();
            		if(planList!=null && planList.size()>0){
            			// Only the first matching plan is reported for each employee, as {planId
            			// as a string, planName, employee name}.
            			PerfEmpQuarterAssessPlanPO oldPlanPO = (PerfEmpQuarterAssessPlanPO)planList.get(0);
            			Object[] obj = new Object[3];
            			obj[0] = oldPlanPO.getPlanId()+"";
            			obj[1] = oldPlanPO.getPlanName();
            			obj[2] = getUserNameById(assessUserId);
            			returnList.add(obj);
            		}
            	}
            }
        }catch(Exception e){
        	// Errors are printed and swallowed, so the caller gets whatever entries were collected
        	// before the failure.
        	e.printStackTrace();
        }finally{
        	session.close();
        	session = null;
        }
        return returnList;
       
    }
	
	//自定义字符串分割方法$符号分割
	private String[] stringSplit(String tempString,String split){
		String[] returnAry = null;
		if(tempString != null && split != null){
			// "$" and "*" are regex metacharacters, so they are first rewritten to ":" and then
			// split on ":" or "::". Any other separator goes to String.split as a regex. A null
			// argument returns null.
			if(split.equals("$")){
				tempString = tempString.replaceAll("\\$", ":");
				returnAry = tempString.split(":");
			}else if(split.equals("$$")){
				tempString = tempString.replaceAll("\\$", ":");
				returnAry = tempString.split("::");
			}else if(split.equals("*")){
				tempString = tempString.replaceAll("\\*", ":");
				returnAry = tempString.split(":");
			}else if(split.equals("**")){
				tempString = tempString.replaceAll("\\*", ":");
				returnAry = tempString.split("::");
			}else{
				returnAry = tempString.split(split);
			}
		}
		return returnAry;
	}
	
	//根据机构id获取机构名称
	private String getOrgNameById(String orgId) throws Exception{
		String orgName = "";
		try{
			Query query = session.createQuery("select org.orgName from com.cytenia.org.vo.organizationmanager.OrganizationVO org where org.orgId = :orgId");
			query.setLong("orgId", Long.parseLong(orgId.trim()));
			List list = query.list();
			orgName = (String)list.get(0);
		}catch(Exception ex) {
			ex.getStackTrace();
		}
		return orgName;
	}
	
	/**
	 * 获取当前年度
	 * */
	private String getCurrentYear(){
		String curYear = "2000";
		// Formats today's date and keeps the part before the first "-", which is the year, such as
		// "2024".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String[] dateAry = sdf.format(new Date()).split("-");
        curYear = dateAry[0];
		return curYear;
	}
	
	//根据用户id获取用户名称
	private String getUserNameById(String userId) throws Exception{
		String userName = "";
		try{
			// Uses the session opened by the calling method, so it can only be called between
			// begin() and the close in finally.
			Query query = session.createQuery("select emp.empName from com.cytenia.org.vo.usermanager.EmployeeVO emp where emp.empId = :userId");
			query.setLong("userId", Long.parseLong(userId.trim()));
			List list = query.list();
			userName = (String)list.get(0);
		}catch(Exception ex) {
			ex.getStackTrace();
		}
		return userName;
	}
}
