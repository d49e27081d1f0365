/*
 * Stores, generates and scores employee annual performance assessments through the Hibernate
 * session and transaction inherited from HibernateBase; plain JDBC is used for organisation
 * lookups and for evaluating score formulas. Each public method calls begin(), which populates the
 * shared session and transaction fields, then works in that session, flushes, closes it and nulls
 * the fields. Results are status strings or lists. Publishing a plan copies the model, item and
 * detail templates into per-employee assess, list, base and info rows. Publishing a task creates
 * receive rows for the reviewers, who then get emp, score and score2 rows to fill in.
 * updateEmpAssessScore rolls the entered scores back up through the count formulas to the plan's
 * initial scores and grades.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.ejb;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessEmpPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessEmpScore2PO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessEmpScorePO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessModelSetPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessPersonReceivePO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpModelItem2PO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpModelItemPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpSendAssessPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpSendAssessPersonPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessListBasePO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessListInfoPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessListPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPO;
import com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPlanPO;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

/**
 * Every method shares the inherited session and transaction fields, and the private helpers read
 * session directly, so a helper must only run while a public method holds an open session. One
 * instance must not run two methods at once. Most public methods wrap their work in an outer catch
 * of Throwable, so any error, including one rethrown by an inner handler, ends there and the
 * method returns its initial value ("0", an empty list or null).
 */
public class PerformanceEmpYearEJBBean extends HibernateBase implements SessionBean{
	SessionContext sessionContext;
    public PerformanceEmpYearEJBBean()
    {
    	
    }
    /**
     * The lifecycle callbacks have nothing to set up or release, because each business method
     * opens and closes its own session.
     */
    public void ejbCreate() throws CreateException
    {
    
    }
    public void ejbRemove()
    {
    	
    }
    public void ejbActivate()
    {
    	
    }
    public void ejbPassivate()
    {
    
    }
    public void setSessionContext(SessionContext sessionContext)
    {
		this.sessionContext=sessionContext;
    }
 /**
  * 保存员工年度考核计划信息
  * @param planPO
  * @return
  * @throws HibernateException
  */
    public String saveEmpYearAssessPlan(PerfEmpYearAssessPlanPO planPO)  throws HibernateException{
    	// Returns "1" once the insert has been flushed. If save or flush throws, the transaction
    	// is rolled back, the stack trace is printed, and "0" is returned.
    	String returnStr="0";
    	this.begin();
    	try {
    	try{
    		// save assigns the identifier and schedules the insert. The flush inside the try
    		// forces the insert now, so a database rejection is caught here and becomes "0" rather
    		// than surfacing later.
    		session.save(planPO);
    		session.flush();
    		returnStr="1";
    	}catch(Exception e){
    		e.printStackTrace();
    		transaction.rollback();
    	}
    	}catch(Throwable t){
    	}
    	// These run on both the success and failure paths, so the next call's begin() starts from
    	// empty fields. Because close() sits outside the try, a failure while closing propagates
    	// to the caller as HibernateException.
    	session.close();
    	session=null;
    	transaction=null;
    	return returnStr;
    }
    /**
     * 修改员工年度考核计划信息
     * @param planPO
     * @return
     * @throws HibernateException
     */
    public String updateEmpYearAssessPlan(PerfEmpYearAssessPlanPO planPO)  throws HibernateException{
    	// Only the editable fields are copied onto the stored plan found by planId. The owner
    	// fields (userId, userName, orgId, orgName) and createDate keep their stored values. An
    	// unknown id makes load or flush throw, which is rolled back and returns "0".
    	String returnStr="0";
    	this.begin();
    	try {
    	try{
    		PerfEmpYearAssessPlanPO oldPlanPO=(PerfEmpYearAssessPlanPO)session.load(PerfEmpYearAssessPlanPO.class,planPO.getPlanId());
    		oldPlanPO.setPlanName(planPO.getPlanName());
    		oldPlanPO.setAssessType(planPO.getAssessType());
    		oldPlanPO.setAssessYear(planPO.getAssessYear());
    		oldPlanPO.setDutyId(planPO.getDutyId());
    		oldPlanPO.setUserIdString(planPO.getUserIdString());
    		oldPlanPO.setUserNameString(planPO.getUserNameString());
    		oldPlanPO.setStatusFlag(planPO.getStatusFlag());
    		oldPlanPO.setCountFormula(planPO.getCountFormula());
    		oldPlanPO.setCountFormulaShow(planPO.getCountFormulaShow());
    		oldPlanPO.setModelIdString(planPO.getModelIdString());
    		// oldPlanPO already belongs to this session, so the copied values reach the database
    		// at the flush below.
    		session.update(oldPlanPO);
    		session.flush();
    		returnStr="1";
    	}catch(Exception e){
    		e.printStackTrace();
    		transaction.rollback();
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	session=null;
    	transaction=null;
    	return returnStr;
    }
    /**
     * 根据考核年度查询员工年度考核计划信息对象list
     * @param searchYear 考核年度
     * @return
     * @throws HibernateException
     */
    public List getEmpYearAssessPlanListByYear(String searchYear)  throws HibernateException{
    	// Returns the plans for one assessment year, sorted by plan name. On a query error the
    	// message is printed and the empty list is returned.
    	List returnList=new ArrayList();
    	String selectSql=" select po";
		String fromSql=" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPlanPO po ";
		String whereSql=" where po.assessYear=:assessYear";
		
		String orderSql=" order by po.planName asc";
		String sql=selectSql+fromSql+whereSql+orderSql;
    	this.begin();
    	try {
    	try{
    		Query query=session.createQuery(sql);
    		// The year is bound as a named parameter instead of being concatenated into the HQL.
    		query.setString("assessYear",searchYear);
    		returnList=query.list();
    	}catch(HibernateException ex){
    		System.out.println("---EJB--getEmpYearAssessPlanListByYear error: "+ex.getMessage());
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	transaction=null;
    	this.session=null;
    	return returnList;
    }
  /**
   * 删除某一条员工年度考核计划信息
   * @param planId 考核计划ID
   * @return
   * @throws HibernateException
   */
    public String deleteEmpYearAssessPlan(Long planId)  throws HibernateException{
    	// Removes only the plan row itself. Rows generated at publish time stay until
    	// recoverEmpYearAssessPlan clears them.
    	String returnStr="0";
    	this.begin();
    	try {
    	try{
    		// This form of session.delete loads every object that matches the HQL and deletes each
    		// one. An id with no row deletes nothing, and the method still returns "1".
    		session.delete(" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPlanPO po where po.planId="+planId);
    		session.flush();
    		returnStr="1";
    	}catch(HibernateException ex){
    		transaction.rollback();
    		System.out.println("---EJB--deleteEmpYearAssessPlan error: "+ex.getMessage());
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	transaction=null;
    	this.session=null;
    	return returnStr;
    }
    /**
     * 批量删除员工年度考核计划信息
     * @param planIds 考核计划ID字符串
     * @return
     * @throws HibernateException
     */
    public String batchDelEmpYearAssessPlan(String planIds)  throws HibernateException{
    	// planIds is a comma list such as " 5, ,7". It is normalised to "5,7" and all matching
    	// plans are deleted in one statement.
    	String returnStr="0";
    	this.begin();
    	try {
    	try{
    		StringBuffer idBuf=new StringBuffer();
    		// A null argument becomes an empty array instead of throwing.
    		String[] idAry=planIds!=null?planIds.split(","):new String[0];
    		for(int i=0;i<idAry.length;i++){
    			String id=idAry[i].trim();
    			// Entries that are empty after trimming are skipped, so doubled or trailing commas
    			// are harmless.
    			if(id.length()==0){
    				continue;
    			}
    			if(idBuf.length()>0){
    				idBuf.append(",");
    			}
    			// Long.valueOf parses each id and appends it in canonical form ("007" becomes 7).
    			// A non-numeric entry throws NumberFormatException, which is rolled back below, so
    			// nothing is deleted and "0" is returned.
    			idBuf.append(Long.valueOf(id));
    		}
    		session.delete(" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPlanPO po where po.planId in ("+idBuf.toString()+")");
    		session.flush();
    		returnStr="1";
    	}catch(HibernateException ex){
    		transaction.rollback();
    		System.out.println("---EJB--batchDelEmpYearAssessPlan error: "+ex.getMessage());
    	}catch(NumberFormatException ex){
    		transaction.rollback();
    		System.out.println("---EJB--batchDelEmpYearAssessPlan error: "+ex.getMessage());
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	transaction=null;
    	this.session=null;
    	return returnStr;
    }
    /**
     * 根据考核计划ID查询员工年度考核计划信息对象
     * @param planId 考核计划ID
     * @return
     * @throws HibernateException
     */
    public PerfEmpYearAssessPlanPO loadEmpYearAssessPlanPO(Long planId) throws HibernateException{
    	// Returns the plan, or null when load throws. The rethrow below is absorbed by the outer
    	// catch. The session is closed before returning, so the object is handed back detached.
    	PerfEmpYearAssessPlanPO planPO=null;
    	this.begin();
    	try {
    	try{
    		planPO=(PerfEmpYearAssessPlanPO)session.load(PerfEmpYearAssessPlanPO.class,planId);
    	 }catch(Exception e){
    		e.printStackTrace();
    		throw e;
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	session=null;
    	return planPO;
    }
    /**
     * 发布某一条员工年度考核计划
     * @param planId 考核计划ID
     * @return
     * @throws HibernateException
     */
    public String publishEmpYearAssessPlan(Long planId)  throws HibernateException{
    	// Publishes one plan in a single flush. It marks every model named in the plan as enabled,
    	// and if the plan is still unpublished it sets the plan to 1. For each assessed user it
    	// creates an assessment row, then a list row per model, a base row per model item, and an
    	// info row per item detail. Example: 2 users, 2 models, 3 items per model and 4 details
    	// per item give 2 assess, 4 list, 12 base and 48 info rows. Any exception rolls everything
    	// back and returns "0".
    	String returnStr="0";
    	this.begin();
    	try {
    	try{
    		PerfEmpYearAssessPlanPO oldPlanPO=(PerfEmpYearAssessPlanPO)session.load(PerfEmpYearAssessPlanPO.class,planId);
    		String modelIdString=oldPlanPO.getModelIdString();
    		// An empty model list is replaced by -1, so the "in(...)" clause stays well formed and
    		// matches no model.
    		if(modelIdString==null||modelIdString.equals("")){
    			modelIdString="-1";
    		}
    		//修改模型库状态
    		String selectHQL=" select po from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessModelSetPO po ";
    		// The plan's modelIdString is placed into the HQL as stored. It is expected to be a
    		// comma list of numeric ids such as "3,8".
    		selectHQL+=" where po.modelId in("+modelIdString+")";
    		List modelList=session.createQuery(selectHQL).list();
    		if(modelList!=null&&modelList.size()>0){
    			for(int m=0;m<modelList.size();m++){
    				PerfEmpAssessModelSetPO modelSetPO=(PerfEmpAssessModelSetPO)modelList.get(m);
    				// The model sets are marked enabled even when the plan was already published.
    				// Only the generation below depends on the plan's status.
    				modelSetPO.setStatusFlag(new Long(1));//启用
    				session.update(modelSetPO);
    			}
    		}
    		// Rows are generated only while the plan's status is 0. Publishing an already
    		// published plan therefore creates no duplicate assessment rows. A null status throws
    		// here and the whole call is rolled back.
    		if(oldPlanPO!=null&&oldPlanPO.getStatusFlag().toString().equals("0")){
    			oldPlanPO.setStatusFlag(new Long(1));//计员工年度考核计划状态设置为启用
    			session.update(oldPlanPO);
    			String userIdString=oldPlanPO.getUserIdString();
    			if(userIdString!=null&&userIdString.length()>0){
    				// Assessed users are stored as "$12$$15$". Removing the first and last
    				// character gives "12$$15", and stringSplit on "$$" returns ["12","15"].
    				userIdString=userIdString.substring(1,userIdString.length()-1);//去掉两端的$
    				String userIdAry[]=stringSplit(userIdString,"$$");
    				for(int s=0;s<userIdAry.length;s++){
    					// getUserNameById returns "" when no employee has this id, so the
    					// assessment is still created, with an empty name.
    					String userName=getUserNameById(userIdAry[s]);
    					PerfEmpYearAssessPO assessPO=new PerfEmpYearAssessPO();
    					assessPO.setPlanId(oldPlanPO.getPlanId());
    					// new Long throws NumberFormatException for a malformed id. That aborts
    					// and rolls back the whole publish, including any users already processed.
    					assessPO.setAssessUserId(new Long(userIdAry[s]));
    					assessPO.setAssessUserName(userName);
    					assessPO.setFeedbackFlag(new Long(0));//未反馈
    					assessPO.setNotifyFlag(new Long(0));//未通知
    					assessPO.setAppealFlag(new Long(0));//未申诉
    					assessPO.setSelfFlag(new Long(0));//未自评
    					// The creator and organisation fields are copied from the plan's owner,
    					// not from the assessed user.
    					assessPO.setUserId(oldPlanPO.getUserId());
    					assessPO.setUserName(oldPlanPO.getUserName());
    					assessPO.setOrgId(oldPlanPO.getOrgId());
    					assessPO.setOrgName(oldPlanPO.getOrgName());
    					assessPO.setCreateDate(new Date());
    					// save returns the generated key. It becomes the assessId of every list
    					// row created for this user.
    					Long assessId=(Long)session.save(assessPO);
            			if(modelList!=null&&modelList.size()>0){//添加员工年度考核模型生成关系信息
            				for(int i=0;i<modelList.size();i++){
            					PerfEmpAssessModelSetPO modelPO=(PerfEmpAssessModelSetPO)modelList.get(i);
            					PerfEmpYearAssessListPO listPO=new PerfEmpYearAssessListPO();
            					listPO.setAssessId(assessId);
            					listPO.setModelId(modelPO.getModelId());
            					listPO.setPlanId(planId);
            					// The list row keeps the model's type. Result reports read type 1
            					// rows as model rankings and the type 0 row as the user's self
            					// assessment.
            					listPO.setAssessType(modelPO.getModelType());
            					listPO.setModelName(modelPO.getModelName());
            					listPO.setUserId(new Long(userIdAry[s]));
            					// listId is the parent key for the base rows created below.
            					Long listId=(Long)session.save(listPO);//获取生成的模型生成关系信息记录ID
            					String selectHQL2=" select po from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpModelItemPO po ";
            					// Items are read in orderCode order, and their orderCode is copied
            					// to the base rows, so display order is preserved.
            					selectHQL2+=" where po.modelId="+modelPO.getModelId()+" order by po.orderCode asc";
            					List itemList=session.createQuery(selectHQL2).list();
            					if(itemList!=null&&itemList.size()>0){ //添加员工年度考核模型项信息
            						for(int j=0;j<itemList.size();j++){
            							PerfEmpModelItemPO itemPO=(PerfEmpModelItemPO)itemList.get(j);
            							PerfEmpYearAssessListBasePO basePO=new PerfEmpYearAssessListBasePO();
            							basePO.setListId(listId);
            							basePO.setModelId(modelPO.getModelId());
            							basePO.setItemId(itemPO.getItemId());
            							basePO.setPlanId(planId);
            							basePO.setUserId(new Long(userIdAry[s]));
            							basePO.setOrderCode(itemPO.getOrderCode());
            							// baseId is the parent key for the info rows of this item.
            							Long baseId=(Long)session.save(basePO);
            					
            							String selectHQL3=" select po from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpModelItem2PO po ";
            							selectHQL3+=" where po.itemId="+itemPO.getItemId()+" order by po.orderCode asc";
            							List item2List=session.createQuery(selectHQL3).list();
            							if(item2List!=null&&item2List.size()>0){ //添加员工年度考核模型项明细指标信息
            								for(int k=0;k<item2List.size();k++){
            									PerfEmpModelItem2PO item2PO=(PerfEmpModelItem2PO)item2List.get(k);
            									PerfEmpYearAssessListInfoPO infoPO=new PerfEmpYearAssessListInfoPO();
            									infoPO.setBaseId(baseId);
            									infoPO.setModelId(modelPO.getModelId());
            									// The info row's itemId holds the template detail's
            									// detailId. getInfoList and updateEmpAssessScore
            									// join on that value.
            									infoPO.setItemId(item2PO.getDetailId());
            									infoPO.setPlanId(planId);
            									infoPO.setUserId(new Long(userIdAry[s]));
            									// The standard score is copied from the template at
            									// publish time, so later template edits do not
            									// change published rows.
            									infoPO.setStandardScore(item2PO.getStandardScore());
            									infoPO.setOrderCode(item2PO.getOrderCode());
            									session.save(infoPO);
            								}
            							}
            						}
            					}
            				}
            			}
    				}
    			}
    		}
    		
    		// The status changes and every generated row are written together here. An exception
    		// before this point rolls back the whole batch.
    		session.flush();
    		returnStr="1";
    	}catch(Exception e){
    		e.printStackTrace();
    		transaction.rollback();
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	session=null;
    	transaction=null;
    	return returnStr;
    }
    public String copyEmpYearAssessPlan(Long planId,Long userId,String userName,Long orgId,String orgName) throws HibernateException{
    	// Creates a new unpublished plan (status 0) for the current year. It copies the source
    	// plan's scope, models and formulas, and takes its owner from the arguments. Generated
    	// assessment rows are not copied, so the copy must be published on its own.
    	String returnStr="0";
    	this.begin();
    	try {
    	try{
    		PerfEmpYearAssessPlanPO planPO=(PerfEmpYearAssessPlanPO)session.load(PerfEmpYearAssessPlanPO.class,planId);
    		PerfEmpYearAssessPlanPO newPlanPO=new PerfEmpYearAssessPlanPO();
    		newPlanPO.setPlanName("\ufffd\ufffd\ufffd\u01b7\ufffd\ufffd\ufffd_"+planPO.getPlanName());
    		// getCurrentYear takes the server's current year, so a copy always targets this year
    		// whatever year the source plan had.
    		String curYear=this.getCurrentYear();
    		newPlanPO.setAssessYear(curYear);
    		newPlanPO.setDutyId(planPO.getDutyId());
    		newPlanPO.setAssessType(planPO.getAssessType());
    		newPlanPO.setUserIdString(planPO.getUserIdString());
    		newPlanPO.setUserNameString(planPO.getUserNameString());
    		newPlanPO.setCountFormula(planPO.getCountFormula());
    		newPlanPO.setCountFormulaShow(planPO.getCountFormulaShow());
    		newPlanPO.setModelIdString(planPO.getModelIdString());
    		// Status 0 lets publishEmpYearAssessPlan generate rows for the copy later.
    		newPlanPO.setStatusFlag(new Long(0));
    		newPlanPO.setUserId(userId);
    		newPlanPO.setUserName(userName);
    		newPlanPO.setOrgId(orgId);
    		newPlanPO.setOrgName(orgName);
    		newPlanPO.setCreateDate(new Date());
    		session.save(newPlanPO);
    		session.flush();
    		returnStr="1";
    	}catch(Exception e){
    		e.printStackTrace();
    		transaction.rollback();
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	session=null;
    	transaction=null;
    	return returnStr;
    }
    /**
     * 恢复员工年度考核计划，删除已执行的绩效考核信息
     * @param planId 计划ID
     * @return
     * @throws HibernateException
     */
    public String recoverEmpYearAssessPlan(Long planId)  throws HibernateException{
    	// Returns a plan to status 0 and deletes everything generated for it: assessments, the
    	// list, base and info rows, task persons, reviewer score records, tasks, receive rows, and
    	// score and score2 rows. All of this happens in one transaction, so the plan can then be
    	// edited and published again.
    	String returnStr="0";
    	this.begin();
    	try {
    	try{
    		PerfEmpYearAssessPlanPO oldPlanPO=(PerfEmpYearAssessPlanPO)session.load(PerfEmpYearAssessPlanPO.class,planId);
    		// Setting status 0 is what allows a later publish to generate rows again.
    		oldPlanPO.setStatusFlag(new Long(0));//未发布
    		session.update(oldPlanPO);
    		session.delete(" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPO po where po.planId="+planId);
    		session.delete(" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessListPO po where po.planId="+planId);
    		session.delete(" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessListBasePO po where po.planId="+planId);
    		session.delete(" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessListInfoPO po where po.planId="+planId);
    		session.delete(" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpSendAssessPersonPO po where po.planId="+planId);
    		// The reviewer-record delete finds its rows through a subquery over
    		// PerfEmpSendAssessPO by planId. It must therefore run before the tasks themselves are
    		// deleted below, or the subquery would find no task ids and leave those records
    		// behind.
    		String delHQL2=" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessEmpPO po ";
    		delHQL2=delHQL2+" where po.sendId in (select sendPO.assessId from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpSendAssessPO sendPO where sendPO.planId="+planId+")";
    		session.delete(delHQL2);
    		String delHQL5=" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpSendAssessPO po ";
    		delHQL5=delHQL5+" where po.planId="+planId;
    		// The tasks are deleted only after the records that reference them by sendId have been
    		// removed.
    		session.delete(delHQL5);
    		String delHQL=" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessPersonReceivePO po ";
			delHQL=delHQL+" where po.planId="+planId;
			session.delete(delHQL);
			String delHQL3=" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessEmpScorePO po ";
			delHQL3=delHQL3+" where po.planId="+planId;
			session.delete(delHQL3);
			String delHQL4=" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessEmpScore2PO po ";
			delHQL4=delHQL4+" where po.planId="+planId;
			session.delete(delHQL4);
    		session.flush();
    		returnStr="1";
    	}catch(Exception e){
    		e.printStackTrace();
    		transaction.rollback();
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	session=null;
    	transaction=null;
    	return returnStr;
    }
    /**
     * 根据考核年度和其它条件查询员工年度考核计划列表信息
     * @param assessYear 考核年度
     * @param whereTmp 其它查询条件语句
     * @return
     * @throws HibernateException
     */
    public List getEmpYearAssessPlanList(String assessYear,String whereTmp) throws HibernateException{
    	// Like getEmpYearAssessPlanListByYear, but adds an extra condition supplied by the caller.
    	List returnList=new ArrayList();
    	String selectSql=" select po";
		String fromSql=" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPlanPO po ";
		String whereSql=" where po.assessYear=:assessYear";
		// whereTmp is added after "and" as written. It must be valid HQL that uses the alias po,
		// for example "po.statusFlag=1". A null or empty value adds nothing.
		if(whereTmp!=null&&!whereTmp.equals("")){
			whereSql+=" and "+whereTmp;
		}
		String orderSql=" order by po.planName asc";
		String sql=selectSql+fromSql+whereSql+orderSql;
    	this.begin();
    	try {
    	try{
    		Query query=session.createQuery(sql);
    		query.setString("assessYear",assessYear);
    		returnList=query.list();
    	}catch(HibernateException ex){
    		System.out.println("---EJB--getEmpYearAssessPlanList error: "+ex.getMessage());
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	transaction=null;
    	this.session=null;
    	return returnList;
    }
    /**
     * 根据年度考核信息ID查询员工年度计划考核信息对象
     * @param assessId 年度考核信息ID
     * @return
     * @throws HibernateException
     */
    public PerfEmpYearAssessPO loadEmpYearAssessPO(Long assessId) throws HibernateException{
    	// Returns the assessment, or null when load throws. The rethrow is absorbed by the outer
    	// catch.
    	PerfEmpYearAssessPO assessPO=null;
    	this.begin();
    	try {
    	try{
    		assessPO=(PerfEmpYearAssessPO)session.load(PerfEmpYearAssessPO.class,assessId);
    	 }catch(Exception e){
    		e.printStackTrace();
    		throw e;
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	session=null;
    	return assessPO;
    }
    /**
     * 保存员工年度考核计划年度考核结果调整信息
     * @param assessPO
     * @return
     * @throws HibernateException
     */
    public String adjustEmpYearAssessPO(PerfEmpYearAssessPO assessPO) throws HibernateException{
    	// Only the manual adjustment fields (grade name, adjusted score, remark) are overwritten.
    	// assessInitScore and initGradeName, which countAssessScoreByPlanId calculates, keep their
    	// values.
    	String returnStr="0";
    	this.begin();
    	try {
    	try{
    		PerfEmpYearAssessPO oldAssessPO=(PerfEmpYearAssessPO)session.load(PerfEmpYearAssessPO.class,assessPO.getAssessId());
    		if(oldAssessPO!=null){
    			oldAssessPO.setModiGradeName(assessPO.getModiGradeName());
    			oldAssessPO.setAssessModiScore(assessPO.getAssessModiScore());
    			oldAssessPO.setAssessModiRemark(assessPO.getAssessModiRemark());
    			// The object comes from this session, so the flush writes the three adjusted
    			// fields.
    			session.update(oldAssessPO);
    		}
    		session.flush();
    		returnStr="1";
    	}catch(Exception e){
    		e.printStackTrace();
    		transaction.rollback();
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	session=null;
    	transaction=null;
    	return returnStr;
    }
    /**
     * 通知员工年度考核计划年度考核结果
     * @param assessId
     * @return
     * @throws HibernateException
     */
    public String notifyEmpYearAssessPO(String assessId,String notifyUserIdString,String notifyUserNameString) throws HibernateException{
    	// assessId arrives as text and is parsed with new Long. A non-numeric value throws, is
    	// rolled back, and returns "0". A successful call sets the notify flag to 1 and stores the
    	// recipient id and name strings as given.
    	String returnStr="0";
    	this.begin();
    	try {
    	try{
    		PerfEmpYearAssessPO oldAssessPO=(PerfEmpYearAssessPO)session.load(PerfEmpYearAssessPO.class,new Long(assessId));
    		if(oldAssessPO!=null){
    			oldAssessPO.setNotifyFlag(new Long(1));
    			oldAssessPO.setNotifyUserIdString(notifyUserIdString);
    			oldAssessPO.setNotifyUserNameString(notifyUserNameString);
    			session.update(oldAssessPO);
    		}
    		session.flush();
    		returnStr="1";
    	}catch(Exception e){
    		e.printStackTrace();
    		transaction.rollback();
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	session=null;
    	transaction=null;
    	return returnStr;
    }
    /**
     * 取消对员工年度考核计划年度考核结果的通知
     * @param assessId
     * @return
     * @throws HibernateException
     */
    public String recoverNotify(String assessId)throws HibernateException{
    	// Only the notify flag returns to 0. The recipient strings stored by notifyEmpYearAssessPO
    	// stay on the row.
    	String returnStr="0";
    	this.begin();
    	try {
    	try{
    		PerfEmpYearAssessPO oldAssessPO=(PerfEmpYearAssessPO)session.load(PerfEmpYearAssessPO.class,new Long(assessId));
    		if(oldAssessPO!=null){
    			oldAssessPO.setNotifyFlag(new Long(0));
    			session.update(oldAssessPO);
    		}
    		session.flush();
    		returnStr="1";
    	}catch(Exception e){
    		e.printStackTrace();
    		transaction.rollback();
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	session=null;
    	transaction=null;
    	return returnStr;
    }
    /**
     * 根据考核计划ID查询员工有效年度考核记录信息列表
     * @param planId 考核计划ID
     * @return
     */
    public List getAssessListByPlanId(Long planId)throws HibernateException{
    	// Returns every assessment generated for the plan, sorted by assessed user name. On error
    	// the empty list is returned.
    	List returnList=new ArrayList();
    	this.begin();
    	try {
    	try{
    		String hql="select po from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPO po ";
    		hql+=" where po.planId="+ planId;
    		hql+=" order by po.assessUserName ";
    		Query query=null;
    		query=session.createQuery(hql);
    		returnList=query.list();//有效的员工年度考核信息列表
    	 }catch(Exception e){
    		e.printStackTrace();
    		throw e;
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	session=null;
    	return returnList;
    }
    /**
     * 根据年度考核信息ID查询绩效考核模型关系列表 
     * @param assessId 年度考核信息ID
     * @return
     */
    public List getPerfAssessModelList(Long assessId)throws HibernateException{
    	// Returns the list rows of one assessment, sorted by assessType and then by model name.
    	List returnList=new ArrayList();
    	this.begin();
    	try {
    	try{
    		String hql="select po from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessListPO po ";
    		hql+=" where po.assessId="+ assessId;
    		hql+=" order by po.assessType,po.modelName ";
    		Query query=null;
    		query=session.createQuery(hql);
    		returnList=query.list();
    	 }catch(Exception e){
    		e.printStackTrace();
    		throw e;
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	session=null;
    	return returnList;
    }
    /**
     * 根据考核模型生成关系ID查询考核模型大项指标列表
     * @param listId 考核模型生成关系ID
     * @return
     * @throws HibernateException
     */
    public List getBaseList(Long listId)throws HibernateException{
    	// Each row is an Object[7] in select order: baseId, listId, modelId, itemId, itemName,
    	// factScore, sumScore.
    	List returnList=new ArrayList();
    	this.begin();
    	try {
    	try{
    		String hql=" select po.baseId,po.listId,po.modelId,po.itemId,itemPO.itemName,po.factScore,po.sumScore ";
    		hql+=" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessListBasePO po,";
    		hql+=" com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpModelItemPO itemPO";
    		// The inner join to the item template drops any base row whose item no longer exists.
    		hql+=" where po.itemId=itemPO.itemId and po.listId="+ listId;
    		hql+=" order by po.orderCode asc ";
    		Query query=null;
    		query=session.createQuery(hql);
    		returnList=query.list();
    	 }catch(Exception e){
    		e.printStackTrace();
    		throw e;
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	session=null;
    	return returnList;
    }
    /**
     * 根据考核模型大项指标ID查询考核模型大项小项指标列表
     * @param baseId 考核模型大项指标ID
     * @return
     * @throws HibernateException
     */
    public List getInfoList(Long baseId)throws HibernateException{
    	// Each row is an Object[8]: infoId, baseId, modelId, itemId, itemName, factScore,
    	// standardScore, referenceContent.
    	List returnList=new ArrayList();
    	this.begin();
    	try {
    	try{
    		String hql=" select po.infoId,po.baseId,po.modelId,po.itemId,itemPO.itemName,po.factScore,po.standardScore,itemPO.referenceContent ";
    		hql+=" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessListInfoPO po,";
    		hql+=" com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpModelItem2PO itemPO";
    		// Info rows store the template detailId in itemId, which is why the join uses
    		// detailId.
    		hql+=" where po.itemId=itemPO.detailId and po.baseId="+ baseId;
    		hql+=" order by po.orderCode asc ";
    		Query query=null;
    		query=session.createQuery(hql);
    		returnList=query.list();
    	 }catch(Exception e){
    		e.printStackTrace();
    		throw e;
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	session=null;
    	return returnList;
    }
    /**
     * 保存绩效考核模型员工自评信息
     * @param listPO 模型生成关系对象
     * @param basePOList 大项指标信息list
     * @param infoPOList 小项指标信息list
     * @param rowsAryStr 计算关联性字符串，用于大项指标和小项指标的关联匹配
     * @param fileNameStr 考核日程附件名称
     * @param fileSaveNameStr 考核日程附件保存名称
     * @return
     * @throws HibernateException
     */
    public String saveAssessModelList(PerfEmpYearAssessListPO listPO,List basePOList,List infoPOList,String rowsAryStr,String fileNameStr,String fileSaveNameStr)throws HibernateException{
    	// Saves one self assessment in one transaction. It marks the assessment as self-assessed
    	// with its attachments, saves a new list row, then saves the base rows and their info
    	// rows. It then scores the list through the model's formula and marks the model as used.
    	// Returns "1", or "0" after a rollback.
    	String returnStr="0";
    	this.begin();
    	// One try covers all the work. Any Exception rolls back and prints the message; other
    	// Throwables are absorbed without a rollback.
    	try
		{
    		//修改考核信息表状态为已自评
    		PerfEmpYearAssessPO assessPO=(PerfEmpYearAssessPO)session.load(PerfEmpYearAssessPO.class,listPO.getAssessId());
    		assessPO.setFileName(fileNameStr);
    		assessPO.setFileSaveName(fileSaveNameStr);
    		// selfFlag 1 marks the assessment as self-assessed; publish creates it as 0.
    		assessPO.setSelfFlag(new Long(1));//已自评
    		session.update(assessPO);
    		// rowsAryStr gives the number of info rows for each base row, in order. For "2-3",
    		// base 0 gets info rows 0 and 1, and base 1 gets info rows 2 to 4. It needs at least
    		// one entry per base row, and the counts together must not exceed infoPOList's size.
    		// Otherwise an index or parse exception rolls back the save.
    		String[] rowsStr=rowsAryStr.split("-");
    		// The list row is saved first because its generated id is the parent key for every
    		// base row.
    		Long listId=(Long)session.save(listPO);//保存模型生成关系信息
    		int s=0;
		for(int i=0;i<basePOList.size();i++){
			PerfEmpYearAssessListBasePO basePO=(PerfEmpYearAssessListBasePO)basePOList.get(i);
			basePO.setListId(listId);
			Long baseId=(Long)session.save(basePO);
			// s is not reset between base rows. It walks through infoPOList, and each base row
			// takes the next rowsStr[i] entries.
			int endInt=s+Integer.parseInt(rowsStr[i]);
			for(;s<endInt;s++){
				PerfEmpYearAssessListInfoPO infoPO=(PerfEmpYearAssessListInfoPO)infoPOList.get(s);
				infoPO.setBaseId(baseId);
				session.save(infoPO);
			}
		}
		//设置该员工的考核模型员工自评分数和修正分数
		PerfEmpAssessModelSetPO modelPO=(PerfEmpAssessModelSetPO)session.load(PerfEmpAssessModelSetPO.class,listPO.getModelId());
		String countFormula=modelPO.getCountFormula()!=null?modelPO.getCountFormula():"";
		// This runs after the base rows are saved in this session, so the formula reads the self
		// scores just entered. An empty formula gives "0".
		String countScoreStr=countAssessModelScore(countFormula,listPO.getUserId(),modelPO.getModelId());
		// The database's result text is parsed as a Double. A non-numeric result throws and rolls
		// back the whole save.
		listPO.setFactScore(new Double(countScoreStr));
		// The modify score starts equal to the fact score. updateEmpAssessScore later rescales it
		// by the organisation factor.
		listPO.setModifyScore(new Double(countScoreStr));
		// Status 1 marks the model as in use.
		modelPO.setStatusFlag(new Long(1));//员工年度考核模型使用标记（1-已使用，不可以进行删除）
		session.update(modelPO);
		session.update(listPO);
		session.flush();
		returnStr="1";
		}catch(Exception ex){
			transaction.rollback();
			System.out.println("---EJB--saveAssessModelList error: "+ex.getMessage());
		}
		catch(Throwable t)
		{
		}
    	session.close();
        transaction=null; 
        session=null;
        return returnStr;
    }
    //设置该员工的考核模型员工自评分数
    private String countAssessModelScore(String countFormula,Long userId,Long modelId)throws Exception{
    	// Builds an arithmetic expression from the model formula and has the database evaluate it.
    	// Tokens are separated by '|'. A token containing ':' is an item reference and is replaced
    	// by that item's base-row fact score for this user and model. All other tokens are copied
    	// as they are. Example: "(|:12|+|:15|)/2" splits into "(", ":12", "+", ":15", ")/2". With
    	// item scores 40.0 and 30.0 this becomes "(40.0+30.0)/2", which evaluates to 35.
    	String returnScore="0";
    	if(countFormula==null||countFormula.equals("")){
    		//返回初始化值0
    	}else{
    		String countFormulaStr="";
    		// The pipe is escaped because String.split takes a regular expression.
    		String tempAry[]=countFormula.split("\\|");
    		for(int i=0;i<tempAry.length;i++){
    			if(tempAry[i].indexOf(":")>=0){//模型ID的动态值
    				// Only the first character is dropped, so the ':' must lead the token. ":12"
    				// gives item id "12".
    				String itemId=tempAry[i].substring(1,tempAry[i].length());
    				String selectHQL="select po from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessListBasePO po";
					selectHQL+=" where po.modelId="+modelId+" and po.userId="+userId+" and po.itemId="+itemId;
					List list=session.createQuery(selectHQL).list();
					String itemScore="0";
					if(list!=null&&list.size()>0){
						// If several base rows match, the first returned is used. A missing row or
						// a null score gives "0".
						PerfEmpYearAssessListBasePO basePO=(PerfEmpYearAssessListBasePO)list.get(0);
						itemScore=basePO.getFactScore()!=null?basePO.getFactScore().toString():"0";
					}
					countFormulaStr+=itemScore;
    			}else{
    				countFormulaStr+=tempAry[i];
    			}
    		}
    		// calResultByCalstr returns "0" if the database rejects the expression.
    		if(countFormulaStr!=null && !countFormulaStr.equals("")){
    			returnScore=this.calResultByCalstr(countFormulaStr);
    	    }
    	}
    	return returnScore;
    }
    /**
     * 根据员工考核模型生成关系ID查询模型生成关系PO数据
     * @param listId 考核模型生成关系ID
     * @return
     * @throws HibernateException
     */
    public PerfEmpYearAssessListPO loadEmpModelListPO(Long listId) throws HibernateException{
    	// Returns the list row, or null when load throws. The rethrow is absorbed by the outer
    	// catch.
    	PerfEmpYearAssessListPO listPO=null;
    	this.begin();
    	try {
    	try{
    		listPO=(PerfEmpYearAssessListPO)session.load(PerfEmpYearAssessListPO.class,listId);
    	 }catch(Exception e){
    		e.printStackTrace();
    		throw e;
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	session=null;
    	return listPO;
    }
    /**
     * 定期员工年度考核计划某一个绩效考核模型的考核任务信息列表
     * @param planId 考核计划ID
     * @param modelId 考核模型ID
     * @return
     * @throws HibernateException
     */
    public List getSendAssessList(Long planId,Long modelId) throws HibernateException{
    	// Returns the tasks issued for one model of one plan, oldest id first.
    	List returnList=new ArrayList();
    	this.begin();
    	try {
    	try{
    		String hql="select po from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpSendAssessPO po ";
    		hql+=" where po.planId="+ planId+" and po.modelId="+modelId;
    		hql+=" order by po.assessId asc ";
    		Query query=null;
    		query=session.createQuery(hql);
    		returnList=query.list();
    	 }catch(Exception e){
    		e.printStackTrace();
    		throw e;
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	session=null;
    	return returnList;
    }

    /**
     * 保存新发功的考核任务
     * @param sendAssessPO 考核任务信息对象
     * @param newAssessList 考核任务对应的考核对象信息列表
     * @return
     * @throws HibernateException
     */
    public String saveNewAssessAndAssessPerson(PerfEmpSendAssessPO sendAssessPO,List newAssessList) throws HibernateException{
    	// Saves a new task and its reviewer-group rows. The return value is the generated task id
    	// as text, for example "57", instead of "1". On failure the rethrow is absorbed by the
    	// outer catch and "0" is returned.
    	String returnStr="0";
    	this.begin();
    	try {
    	try{
    		Long assessId=(Long)session.save(sendAssessPO);
    		for(int s=0;s<newAssessList.size();s++){
    			PerfEmpSendAssessPersonPO personPO=(PerfEmpSendAssessPersonPO)newAssessList.get(s);
    			personPO.setAssessId(assessId);
    			session.save(personPO);
    		}
    		session.flush();
    		// Callers read the new task id from this string.
    		returnStr=assessId+"";
    	}catch(Exception e){
    		e.printStackTrace();
    		transaction.rollback();
    		throw e;
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	session=null;
    	return returnStr;
    }
    /**
     * 修改新发功的考核任务
     * @param sendAssessPO 考核任务信息对象
     * @param newAssessList 考核任务对应的考核对象信息列表
     * @return
     * @throws HibernateException
     */
    public String updateNewAssessAndAssessPerson(PerfEmpSendAssessPO sendAssessPO,List newAssessList) throws HibernateException{
    	// Replaces the task's reviewer groups. The old person rows are deleted, the editable task
    	// fields are copied, and the new rows are saved under the same task id. statusFlag and the
    	// plan and model keys are left unchanged.
    	String returnStr="0";
    	this.begin();
    	try {
    	try{
    		//先删除已经选择的考核人
    		String delHQL=" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpSendAssessPersonPO po ";
    		delHQL=delHQL+" where po.assessId="+sendAssessPO.getAssessId();
    		// The delete runs before the new rows are saved, so its query cannot match them.
    		session.delete(delHQL);
    		//修改考核任务信息
    		PerfEmpSendAssessPO sendAssessPOOld=(PerfEmpSendAssessPO)session.load(PerfEmpSendAssessPO.class,sendAssessPO.getAssessId());
    		// Only name, assessed users, dates and remark are copied onto the stored task.
    		sendAssessPOOld.setAssessName(sendAssessPO.getAssessName());
    		sendAssessPOOld.setUserIdString(sendAssessPO.getUserIdString());
    		sendAssessPOOld.setUserNameString(sendAssessPO.getUserNameString());
    		sendAssessPOOld.setStartDate(sendAssessPO.getStartDate());
    		sendAssessPOOld.setEndDate(sendAssessPO.getEndDate());
    		sendAssessPOOld.setRemark(sendAssessPO.getRemark());
    		session.update(sendAssessPOOld);
    		//保存考核任务对应的考核对象信息
    		for(int s=0;s<newAssessList.size();s++){
    			PerfEmpSendAssessPersonPO personPO=(PerfEmpSendAssessPersonPO)newAssessList.get(s);
    			// The new rows take the existing task id instead of one they may carry themselves.
    			personPO.setAssessId(sendAssessPO.getAssessId());
    			session.save(personPO);
    		}
    		session.flush();
    		returnStr="1";
    	}catch(Exception e){
    		e.printStackTrace();
    		transaction.rollback();
    		throw e;
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	session=null;
    	return returnStr;
    }
    /**
     * 修改新发功的考核任务的考核时间区间
     * @param sendAssessPO 考核任务信息对象
     * @return
     * @throws HibernateException
     */
    public String updateNewAssessDate(PerfEmpSendAssessPO sendAssessPO)throws HibernateException{
    	// Changes only the start and end dates of an existing task.
    	String returnStr="0";
    	this.begin();
    	try {
    	try{
    		PerfEmpSendAssessPO oldSendAssessPO=(PerfEmpSendAssessPO)session.load(PerfEmpSendAssessPO.class,sendAssessPO.getAssessId());
    		oldSendAssessPO.setStartDate(sendAssessPO.getStartDate());
    		oldSendAssessPO.setEndDate(sendAssessPO.getEndDate());
    		session.update(oldSendAssessPO);
    		session.flush();
    		returnStr="1";
    	}catch(Exception e){
    		e.printStackTrace();
    		transaction.rollback();
    		throw e;
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	session=null;
    	return returnStr;
    }
	private String[] getOrgUserString(String userId,String sendAssessUserIdString,String sendAssessUserName){
		// Narrows a task's assessed users to those in the same organisation as the reviewer
		// userId. It returns {ids as "$3$$9$", names as "n3,n9,"}, or null when no assessed user
		// shares the reviewer's organisation. It uses its own JDBC connection from DataSourceBase,
		// separate from the Hibernate session.
		DataSourceBase dsb=new DataSourceBase();
		Connection conn=null;
		Statement stmt=null;
		String resultId="";
		String resultName="";
		try{
			// The connection is closed at the end of the try, or in the catch when a query fails.
			conn=dsb.getDataSource().getConnection();
			stmt=conn.createStatement();
			
			String userOrgId="";
			// Only the first organisation row of the reviewer is used. If the reviewer has none,
			// userOrgId stays "" and no assessed user matches.
			String selectSql="select org_id from org_organization_user where emp_id="+userId;
			ResultSet rs=stmt.executeQuery(selectSql);
			if(rs.next()){
				userOrgId=rs.getString(1);
			}
			if(sendAssessUserIdString.length()>0){
				// "$3$$4$$9$" becomes "3,4,9". The outer '$' are removed and each "$$" becomes a
				// comma for the SQL "in" list.
				sendAssessUserIdString=sendAssessUserIdString.substring(1,sendAssessUserIdString.length()-1).replaceAll("\\$\\$",",");
				
			}
			// Every assessed user's organisation is fetched and compared with the reviewer's.
			// Employees with several organisation rows are matched if any of their rows equals the
			// reviewer's organisation.
			selectSql="select org_id,emp_id from org_organization_user where emp_id in ("+sendAssessUserIdString+")";
			String sendAssessUserIdArr[]=sendAssessUserIdString.split(",");
			// Names are matched to ids by position, so the name list must follow the same order as
			// the id list.
			String sendAssessUserNameAry[]=sendAssessUserName.split(",");
			String tmpOrgIdStr="";
			String tmpEmpIdStr="";
			rs=stmt.executeQuery(selectSql);
			while(rs.next()){
				tmpOrgIdStr=rs.getString(1);
				tmpEmpIdStr=rs.getString(2);
				// Organisation ids are compared as strings, taken straight from the result set.
				if(tmpOrgIdStr!=null&&tmpOrgIdStr.equals(userOrgId)){
					resultId+="$"+tmpEmpIdStr+"$";
					// Each name is followed by a comma, so the name string ends with one.
					resultName+=this.getEmpNameById(tmpEmpIdStr,sendAssessUserIdArr,sendAssessUserNameAry)+",";
				}
			}
			rs.close();
			stmt.close();
			conn.close();
		}catch (Exception e) {
			e.printStackTrace();
			if(conn!=null){
				try {
					conn.close();
				} catch (SQLException e1) {
				}
			}
		}
		// An empty id string means no match, which the caller treats as "skip this reviewer".
		if(resultId.length()>0){
			return new String[]{resultId,resultName};
		}
		return null;
	}
	private String getEmpNameById(String empId,String[] idArr,String[] nameArr)
	{
		// Returns the name at the position of empId in idArr. If empId appears more than once, the
		// last occurrence wins. If it is absent, "" is returned. nameArr must be at least as long
		// as idArr.
		String name="";
		for(int i=0;i<idArr.length;i++)
		{
			if(empId.equals(idArr[i]))
			{
				name=nameArr[i];
			}
		}
		return name;
	}
    /**
     * 发布某一条考核任务信息
     * @param assessId 考核ID
     * @return
     * @throws HibernateException
     */
    public String publishNewAssess(Long assessId)throws HibernateException{
    	// Publishes a task: status 1. For every reviewer group, it creates receive rows saying
    	// which reviewer assesses which users. Persontype 1 names the reviewers explicitly. Types
    	// 2, 3 and 4 take each assessed user's direct leaders, department leaders or charge
    	// leaders from the organisation tables. Receive rows start at status 2;
    	// createAssessEmpAndScore sets them to 0 and updateAssessEmpAndScore to 1.
    	String returnStr="0";
    	this.begin();
    	Connection conn=null;
    	try {
    	try{
    		// The raw JDBC reads use the connection behind the Hibernate session. It is closed
    		// after the work and before session.close().
    		conn=session.connection();
    		PerfEmpSendAssessPO sendAssessPO=(PerfEmpSendAssessPO)session.load(PerfEmpSendAssessPO.class,assessId);
    		// Status 1 marks the task as published; recoverAssess sets it back to 0.
    		sendAssessPO.setStatusFlag(new Long(1));//1-发布
    		session.update(sendAssessPO);
    		String assessUserIdString=sendAssessPO.getUserIdString();
    		String assessUserNameString=sendAssessPO.getUserNameString();
    		List newAssessList=null;
    		String selectHQL=" select po from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpSendAssessPersonPO po ";
			selectHQL+=" where po.assessId="+assessId;
			// These are the reviewer groups saved with the task by saveNewAssessAndAssessPerson or
			// updateNewAssessAndAssessPerson.
			newAssessList=session.createQuery(selectHQL).list();
			System.out.println("newAssessList.size()===================="+newAssessList.size());
			if(newAssessList!=null&&newAssessList.size()>0){
				for(int s=0;s<newAssessList.size();s++){
					PerfEmpSendAssessPersonPO personPO=(PerfEmpSendAssessPersonPO)newAssessList.get(s);
					System.out.println("personPO===================="+personPO);
					System.out.println("personPO.getPersonId()===================="+personPO.getPersonId());
					System.out.println("personPO.getAssessId()===================="+personPO.getAssessId());
					String userIdString=personPO.getUserIdString();
					System.out.println("userIdString===================="+personPO.getUserIdString());
					if(userIdString!=null&&userIdString.length()>1){
						// "$5$$6$" becomes "5$$6", ready to be split on "$$".
						userIdString=userIdString.substring(1,userIdString.length()-1);//去掉两端的$
					}
					//保存到绩效考核任务对象人员接受表中
					System.out.println("Persontype===================="+personPO.getPersontype());
					String Persontype=personPO.getPersontype();
					// A null id or name string on the task becomes "", so the splits below still
					// return an array.
					String sendAssessUserIdString=sendAssessPO.getUserIdString()!=null?sendAssessPO.getUserIdString():"";
					String sendAssessUserName=sendAssessPO.getUserNameString()!=null?sendAssessPO.getUserNameString():"";
					if(sendAssessUserIdString.length()>1){
						sendAssessUserIdString=sendAssessUserIdString.substring(1,sendAssessUserIdString.length()-1);//去掉两端的$
					}
					// The assessed ids split on "$$" and the names split on ",". The two arrays
					// are matched by position in types 2 to 4, so a shorter name list throws there
					// and rolls back the publish.
					String sendAssessUserIdAry[]=stringSplit(sendAssessUserIdString,"$$");
					String sendAssessUserNameAry[]=stringSplit(sendAssessUserName,",");
					// Type 1: each reviewer listed in this group gets one receive row covering the
					// assessed users.
					if("1".equals(Persontype)){
						String userIdAry[]=stringSplit(userIdString,"$$");
						for(int i=0;i<userIdAry.length;i++){
							String uids = "";
							String unames = "";
							// With isOrgAssess 1, a reviewer receives only the assessed users from
							// their own organisation. Otherwise the reviewer receives the task's
							// full id and name strings.
							if(personPO.getIsOrgAssess()!=null&&personPO.getIsOrgAssess().intValue()==1)
							{
								String[] arr = this.getOrgUserString(userIdAry[i], assessUserIdString, assessUserNameString);
								// A reviewer with nobody to assess in their organisation gets no
								// receive row.
								if(arr==null)
									continue;
								uids = arr[0];
								unames= arr[1];
							}
							else
							{
								// The task's original "$a$$b$" string is stored unchanged, so
								// createAssessEmpAndScore will create one record per assessed
								// user.
								uids = assessUserIdString;
								unames = assessUserNameString;
							}
							PerfEmpAssessPersonReceivePO receivePO=new PerfEmpAssessPersonReceivePO();
							receivePO.setDetailId(personPO.getPersonId());
							receivePO.setAssessId(personPO.getAssessId());
							receivePO.setModelId(personPO.getModelId());
							receivePO.setPlanId(personPO.getPlanId());
							receivePO.setUserId(new Long(userIdAry[i]));
							receivePO.setUserIdString(uids);
							receivePO.setUserNameString(unames);
							// Status 2 means published but not yet opened by the reviewer.
							// getHasNotAssessPerson counts it together with status 0.
							receivePO.setStatusFlag(new Long(2));
							receivePO.setRightWeight(personPO.getRightWeight());
							receivePO.setCreateDate(new Date());
							session.save(receivePO);
							// Each receive row is flushed as soon as it is saved, rather than in
							// one final flush.
							session.flush();
						}
					}else if("2".equals(Persontype)){
						// Type 2: each assessed user is assessed by the leaders in their
						// EMPLEADERID column.
						for(int i=0;i<sendAssessUserIdAry.length;i++){
							Statement stat=conn.createStatement();
							String sql="select EMPLEADERID from org_employee where emp_id ="+sendAssessUserIdAry[i];
							System.out.println("sql===================="+sql);
							ResultSet rs=stat.executeQuery(sql);
							while(rs.next()){
								String EMPLEADERID=rs.getString(1);
								System.out.println("EMPLEADERID===================="+EMPLEADERID);
								// The column holds a $-wrapped list such as "$5$$8$". Values of
								// one character or less are ignored because there is nothing to
								// strip.
								if(EMPLEADERID!=null&&EMPLEADERID.length()>1){
									EMPLEADERID=EMPLEADERID.substring(1,EMPLEADERID.length()-1);//去掉两端的$
									String EMPLEADERIDAry[]=stringSplit(EMPLEADERID,"$$");
									for(int j=0;j<EMPLEADERIDAry.length;j++){
										// A user listed as their own leader is skipped. For user 8
										// with leaders "$5$$8$", only leader 5 gets a receive row.
										if(!sendAssessUserIdAry[i].equals(""+EMPLEADERIDAry[j])){
											PerfEmpAssessPersonReceivePO receivePO=new PerfEmpAssessPersonReceivePO();
											receivePO.setDetailId(personPO.getPersonId());
											receivePO.setAssessId(personPO.getAssessId());
											receivePO.setModelId(personPO.getModelId());
											receivePO.setPlanId(personPO.getPlanId());
											receivePO.setUserId(new Long(""+EMPLEADERIDAry[j]));
											// Each receive row covers a single assessed user,
											// "$8$", so createAssessEmpAndScore later creates
											// exactly one record from it.
											receivePO.setUserIdString("$"+sendAssessUserIdAry[i]+"$");
											receivePO.setUserNameString(sendAssessUserNameAry[i]);
											receivePO.setStatusFlag(new Long(2));
											receivePO.setRightWeight(personPO.getRightWeight());
											receivePO.setCreateDate(new Date());
											session.save(receivePO);
											session.flush();
										}
									}
								}
							}
							stat.close();
						}
					}else if("3".equals(Persontype)){
						// Type 3 follows the same rules as type 2, but reads dept_leader_ids.
						for(int i=0;i<sendAssessUserIdAry.length;i++){
							Statement stat=conn.createStatement();
							String sql="select dept_leader_ids from org_employee where emp_id ="+sendAssessUserIdAry[i];
							ResultSet rs=stat.executeQuery(sql);
							while(rs.next()){
								String deptleaderids=rs.getString(1);
								if(deptleaderids!=null&&deptleaderids.length()>1){
									deptleaderids=deptleaderids.substring(1,deptleaderids.length()-1);//去掉两端的$
									String deptleaderidsAry[]=stringSplit(deptleaderids,"$$");
									for(int j=0;j<deptleaderidsAry.length;j++){
										if(!sendAssessUserIdAry[i].equals(""+deptleaderidsAry[j])){
											PerfEmpAssessPersonReceivePO receivePO=new PerfEmpAssessPersonReceivePO();
											receivePO.setDetailId(personPO.getPersonId());
											receivePO.setAssessId(personPO.getAssessId());
											receivePO.setModelId(personPO.getModelId());
											receivePO.setPlanId(personPO.getPlanId());
											receivePO.setUserId(new Long(""+deptleaderidsAry[j]));
											receivePO.setUserIdString("$"+sendAssessUserIdAry[i]+"$");
											receivePO.setUserNameString(sendAssessUserNameAry[i]);
											receivePO.setStatusFlag(new Long(2));
											receivePO.setRightWeight(personPO.getRightWeight());
											receivePO.setCreateDate(new Date());
											session.save(receivePO);
											session.flush();
										}
									}
								}
							}
							stat.close();
						}
					}else if("4".equals(Persontype)){//分管领导
						// Type 4 follows the same rules, reading charge_leader_ids from the
						// employee row.
						for(int i=0;i<sendAssessUserIdAry.length;i++){
							Statement stat=conn.createStatement();
							String sql="select charge_leader_ids from org_employee where emp_id ="+sendAssessUserIdAry[i];
							ResultSet rs=stat.executeQuery(sql);
							String chargeLeaderIds="";
							// Only the first result row is read; a null column value is treated as
							// "".
							if(rs.next()){
								chargeLeaderIds=rs.getString(1);
								if(chargeLeaderIds==null){
									chargeLeaderIds="";
								}
							}
							// When the employee has no charge leaders, those of the employee's
							// organisation are used instead.
							if("".equals(chargeLeaderIds)){
								//如果员工自己没有设置分管领导，就获取上级部门设置的分管领导
								Statement stat1=conn.createStatement();
								// If the employee belongs to several organisations, the first row
								// returned decides the fallback.
								String sql1="select charge_leader_ids from org_organization_user t1,org_organization t2  where t1.org_id=t2.org_id and t1.emp_id="+sendAssessUserIdAry[i];
								ResultSet rs1=stat1.executeQuery(sql1);
								if(rs1.next()){
									chargeLeaderIds=rs1.getString(1);
									if(chargeLeaderIds==null){
										chargeLeaderIds="";
									}
								}
								stat1.close();
							}
							// A value of one character or less yields no receive rows for this
							// assessed user.
							if(chargeLeaderIds.length()>1){
								chargeLeaderIds=chargeLeaderIds.substring(1,chargeLeaderIds.length()-1);//去掉两端的$
								String chargeLeaderIdsAry[]=stringSplit(chargeLeaderIds,"$$");
								for(int j=0;j<chargeLeaderIdsAry.length;j++){
									// As in types 2 and 3, a leader equal to the assessed user is
									// skipped.
									if(!sendAssessUserIdAry[i].equals(""+chargeLeaderIdsAry[j])){
										PerfEmpAssessPersonReceivePO receivePO=new PerfEmpAssessPersonReceivePO();
										receivePO.setDetailId(personPO.getPersonId());
										receivePO.setAssessId(personPO.getAssessId());
										receivePO.setModelId(personPO.getModelId());
										receivePO.setPlanId(personPO.getPlanId());
										receivePO.setUserId(new Long(""+chargeLeaderIdsAry[j]));
										receivePO.setUserIdString("$"+sendAssessUserIdAry[i]+"$");
										receivePO.setUserNameString(sendAssessUserNameAry[i]);
										receivePO.setStatusFlag(new Long(2));
										receivePO.setRightWeight(personPO.getRightWeight());
										receivePO.setCreateDate(new Date());
										session.save(receivePO);
										session.flush();
									}
								}
							}
							stat.close();
						}
					}
				}
			}
    		returnStr="1";
    	}catch(Exception e){
    		e.printStackTrace();
    		transaction.rollback();
    		throw e;
    	}
    	}catch(Throwable t){
    	}
    	// The session connection is closed separately. Any SQLException from closing is ignored.
    	try {
			conn.close();
		} catch (SQLException e) {
		}
    	session.close();
    	session=null;
    	return returnStr;
    }
    /**
     * 根据考核任务ID查询已经自评结束的考核人姓名字符串列表
     * @param assessId 考核任务ID
     * @return
     * @throws HibernateException
     */
    public String  getHasAssessPerson(Long assessId)throws HibernateException{
    	// Returns the names of reviewers whose receive rows for this task have status 1, meaning
    	// every record assigned to them is complete.
    	String returnStr="";
    	this.begin();
    	try {
    	try{
    		List personList=new ArrayList();
    		String selectHQL=" select po from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpSendAssessPersonPO po ";
			selectHQL+=" where po.assessId="+assessId+" order by po.orderCode";
			personList=session.createQuery(selectHQL).list();
			String userIdString="";
			if(personList!=null&&personList.size()>0){
				for(int s=0;s<personList.size();s++){
					PerfEmpSendAssessPersonPO personPO=(PerfEmpSendAssessPersonPO)personList.get(s);
					userIdString+=personPO.getUserIdString()!=null?personPO.getUserIdString():"";
				}
			}
			if(userIdString.length()>1){
				userIdString=userIdString.substring(1,userIdString.length()-1);//去掉两端的$
			}
			String userIdAry[]=stringSplit(userIdString,"$$");
			String inSql="-1";
			for(int i=0;i<userIdAry.length;i++){
				inSql+=","+userIdAry[i];
			}
			if(inSql.endsWith(",")){
				inSql=inSql.substring(0,inSql.length()-1);
			}
			String selectHql=" select distinct po.userId,emp.empName";
			String fromHql=" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessPersonReceivePO po,com.cytenia.org.vo.usermanager.EmployeeVO emp ";
			// Status 1 is set by updateAssessEmpAndScore once a reviewer has scored every assessed
			// user in the receive row.
			String whereHql=" where po.userId=emp.empId and po.assessId="+assessId+" and po.statusFlag=1 ";
			List list=session.createQuery(selectHql+fromHql+whereHql).list(); //查询员工年度考核计划指定考核任务中已经完成自评结束的员工记录信息列表
			if(list!=null&&list.size()>0){
				for(int j=0;j<list.size();j++){
					Object[] obj=(Object[])list.get(j);
					// obj[1] is the employee name. Each name is followed by a fixed separator
					// literal.
					returnStr+=obj[1].toString()+"\ufffd\ufffd";
				}
			}
    	 }catch(Exception e){
    		e.printStackTrace();
    		throw e;
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	session=null;
    	// After the session closes, the last character of the accumulated string is removed before
    	// returning. Nothing is removed when no names were found.
    	if(returnStr.length()>0){
			returnStr=returnStr.substring(0,returnStr.length()-1);
		}
    	return returnStr;
    }
    /**
     * 根据考核任务ID查询还没有完成自评结束的考核人姓名字符串列表
     * @param assessId 考核任务ID
     * @return
     * @throws HibernateException
     */
    public String  getHasNotAssessPerson(Long assessId)throws HibernateException{
    	// Returns the names of reviewers with receive rows for this task that are still open.
    	String returnStr="";
    	this.begin();
    	try {
    	try{
    		List personList=new ArrayList();
    		String selectHQL=" select po from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpSendAssessPersonPO po ";
			selectHQL+=" where po.assessId="+assessId+" order by po.orderCode";
			personList=session.createQuery(selectHQL).list();
			String userIdString="";
			if(personList!=null&&personList.size()>0){
				for(int s=0;s<personList.size();s++){
					PerfEmpSendAssessPersonPO personPO=(PerfEmpSendAssessPersonPO)personList.get(s);
					userIdString+=personPO.getUserIdString()!=null?personPO.getUserIdString():"";
				}
			}
			if(userIdString.length()>1){
				userIdString=userIdString.substring(1,userIdString.length()-1);//去掉两端的$
			}
			System.out.println("userIdString======================"+userIdString);
			String userIdAry[]=stringSplit(userIdString,"$$");
			String inSql="-1";
			for(int i=0;i<userIdAry.length;i++){
				inSql+=","+userIdAry[i];
				System.out.println("userIdAry[i]======================"+userIdAry[i]);
			}
			if(inSql.endsWith(",")){
				inSql=inSql.substring(0,inSql.length()-1);
			}
			System.out.println("inSql======================"+inSql);
			String selectHql=" select distinct po.userId,emp.empName";
			String fromHql=" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessPersonReceivePO po,com.cytenia.org.vo.usermanager.EmployeeVO emp ";
			// Status 2 (published, not yet opened) and status 0 (opened, not finished) both count
			// as not done.
			String whereHql=" where po.userId=emp.empId and po.assessId="+assessId+" and (po.statusFlag=0 or po.statusFlag=2) ";
			System.out.println("whereHql======================"+whereHql);
			
			List list=session.createQuery(selectHql+fromHql+whereHql).list(); //查询员工年度考核计划指定考核任务中还没有完成自评的员工记录信息列表
			if(list!=null&&list.size()>0){
				for(int j=0;j<list.size();j++){
					Object[] obj=(Object[])list.get(j);
					returnStr+=obj[1].toString()+"\ufffd\ufffd";
				}
			}
    	 }catch(Exception e){
    		e.printStackTrace();
    		throw e;
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	session=null;
    	if(returnStr.length()>0){
			returnStr=returnStr.substring(0,returnStr.length()-1);
		}
    	return returnStr;
    }
    /**
     * 根据考核任务ID查询绩效考核任务信息
     * @param assessId 考核任务ID
     * @return
     * @throws HibernateException
     */
    public PerfEmpSendAssessPO loadEmpSendAssessPO(Long assessId) throws HibernateException{
    	// Returns the task, or null when load throws. The rethrow is absorbed by the outer catch.
    	PerfEmpSendAssessPO assessPO=null;
    	this.begin();
    	try {
    	try{
    		assessPO=(PerfEmpSendAssessPO)session.load(PerfEmpSendAssessPO.class,assessId);
    	 }catch(Exception e){
    		e.printStackTrace();
    		throw e;
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	session=null;
    	return assessPO;
    }
    /**
     * 根据考核任务ID查询绩效考核对象的列表
     * @param assessId 考核任务ID
     * @return
     */
    public List getAssessPersonList(Long assessId)throws HibernateException{
    	// Returns the reviewer groups of a task in their configured order.
    	List returnList=new ArrayList();
    	this.begin();
    	try {
    	try{
    		String hql="select po from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpSendAssessPersonPO po ";
    		hql+=" where po.assessId="+ assessId;
    		hql+=" order by po.orderCode asc ";
    		Query query=null;
    		query=session.createQuery(hql);
    		returnList=query.list();
    	 }catch(Exception e){
    		e.printStackTrace();
    		throw e;
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	session=null;
    	return returnList;
    }
    /**
     * 删除员工年度计划中的某一个考核任务
     * @param assessId 考核任务ID
     * @return
     * @throws HibernateException
     */
    public String deleteSendAssess(Long assessId)  throws HibernateException{
    	// Only the task row and its reviewer-group rows are removed here. Receive rows and score
    	// records keyed by this task are not touched.
    	String returnStr="0";
    	this.begin();
    	try {
    	try{
    		String delHQL=" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpSendAssessPO po ";
    		delHQL=delHQL+" where po.assessId="+assessId;
    		// The task row is deleted before its person rows. Both deletes take effect together at
    		// the flush.
    		session.delete(delHQL);
    		String delHQL2=" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpSendAssessPersonPO po ";
    		delHQL2=delHQL2+" where po.assessId="+assessId;
    		session.delete(delHQL2);
    		session.flush();
    		returnStr="1";
    	}catch(Exception e){
    		e.printStackTrace();
    		transaction.rollback();
    		throw e;
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	session=null;
    	return returnStr;
    }
    /**
     *(解锁)恢复员工年度考核计划中某一个考核任务中人员的自评操作
     * @param assessId 考核任务ID
     * @return
     * @throws HibernateException
     */
    public String recoverAssess(Long assessId)  throws HibernateException{
    	// Unlocks a published task. Status returns to 0 (saved), and the receive rows, reviewer
    	// records and score and score2 rows created for it are deleted. The reviewer-group rows
    	// stay, so publishNewAssess can rebuild everything from them.
    	String returnStr="0";
    	this.begin();
    	try {
    	try{
	    	   //修改绩效考核任务状态为保存
	    	   PerfEmpSendAssessPO sendAssessPO=(PerfEmpSendAssessPO)session.load(PerfEmpSendAssessPO.class,assessId);
	    		// Status 0 means saved and unpublished. publishNewAssess sets 1.
	    		sendAssessPO.setStatusFlag(new Long(0));//0-保存
	    		session.update(sendAssessPO);
	    		//删除绩效考核任务对象接受表中的信息
	    		String delHQL=" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessPersonReceivePO po ";
				delHQL=delHQL+" where po.assessId="+assessId;
				// Receive rows are found by assessId, while the reviewer records and scores below
				// are keyed by sendId. Both hold the task id.
				session.delete(delHQL);
				//删除员工考核记录信息
				String delHQL2=" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessEmpPO po ";
				delHQL2=delHQL2+" where po.sendId="+assessId;
				session.delete(delHQL2);
	    		//删除员工考核记录评分信息
				String delHQL3=" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessEmpScorePO po ";
				delHQL3=delHQL3+" where po.sendId="+assessId;
				session.delete(delHQL3);
				String delHQL4=" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessEmpScore2PO po ";
				delHQL4=delHQL4+" where po.sendId="+assessId;
				session.delete(delHQL4);
    		session.flush();
    		returnStr="1";
    	}catch(Exception e){
    		e.printStackTrace();
    		transaction.rollback();
    		throw e;
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	session=null;
    	return returnStr;
    }
    /**
     * 根据员工的绩效考核任务接收人表接收ID生成出新的考核记录和考核人考核记录评分信息
     * @param receiveId 员工的绩效考核任务接收人表接收ID
     * @return
     * @throws HibernateException
     */
    public String createAssessEmpAndScore(Long receiveId)  throws HibernateException{
    	// Runs when a reviewer opens a receive row. It sets the row to 0 (in progress) and creates
    	// one blank record per assessed user, one score row per model item and one score2 row per
    	// item detail. Example: 2 assessed users, 3 items and 4 details per item give 2 records, 6
    	// score rows and 24 score2 rows. Rows are inserted without checking for earlier ones, so
    	// it should run once per receive row.
    	String returnStr="0";
    	this.begin();
    	try {
    	try{
    		PerfEmpAssessPersonReceivePO receivePO=(PerfEmpAssessPersonReceivePO)session.load(PerfEmpAssessPersonReceivePO.class,receiveId);
    		// Status 0 means opened. getHasNotAssessPerson still lists the reviewer until the row
    		// reaches 1.
    		receivePO.setStatusFlag(new Long(0));//修改为进行中0状态
    		session.update(receivePO);
    		String selectHQL=" select po from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpModelItemPO po ";
			selectHQL+=" where po.modelId="+receivePO.getModelId()+" order by po.orderCode asc";
			// The model's items are read once and reused for every assessed user.
			List itemList=session.createQuery(selectHQL).list();
			String userIdString=receivePO.getUserIdString();
			if(userIdString!=null&&!userIdString.equals("")){
				userIdString=userIdString.substring(1,userIdString.length()-1);//去掉两端的$
			}
			// "$3$$4$" becomes ["3","4"]. An empty string gives [""], and new Long("") then throws
			// NumberFormatException. Only HibernateException triggers the rollback branch here;
			// other exceptions go to the outer handler, and "0" is returned.
			String userIdAry[]=stringSplit(userIdString,"$$");
			for(int s=0;s<userIdAry.length;s++){
				//这里必须循环被考核的员工生成员工考核记录
				PerfEmpAssessEmpPO empPO=new PerfEmpAssessEmpPO();
				empPO.setReceiveId(receiveId);
				empPO.setSendId(receivePO.getAssessId());
				empPO.setModelId(receivePO.getModelId());
				// userId is the reviewer, taken from the receive row, and assessUserId is the
				// person being assessed.
				empPO.setUserId(receivePO.getUserId());
				empPO.setAssessUserId(new Long(userIdAry[s]));//被考核人ID
				String assessUserName=this.getUserNameById(userIdAry[s]);
				empPO.setAssessUserName(assessUserName);
				empPO.setStatusFlag(new Long(0));
				// orderCode is the zero-based position of the user within the receive row.
				// getAssessEmpList sorts by it.
				empPO.setOrderCode(new Long(s));
				empPO.setRightWeight(receivePO.getRightWeight());
				Long empId=(Long)session.save(empPO);
				
				//添加员工考核模型模型项记录信息
				for(int i=0;i<itemList.size();i++){
					PerfEmpModelItemPO itemPO=(PerfEmpModelItemPO)itemList.get(i);
					PerfEmpAssessEmpScorePO scorePO=new PerfEmpAssessEmpScorePO();
					scorePO.setEmpId(empId);
					scorePO.setSendId(receivePO.getAssessId());
					scorePO.setModelId(receivePO.getModelId());
					scorePO.setUserId(receivePO.getUserId());
					scorePO.setAssessUserId(new Long(userIdAry[s]));//被考核人ID
					scorePO.setPlanId(receivePO.getPlanId());
					scorePO.setOrderCode(new Long(i));
					scorePO.setItemId(itemPO.getItemId());
					// The item's maximum score is copied so the scoring form can show it next to
					// the entered value.
					scorePO.setSumScore(itemPO.getSumScore());
					scorePO.setRightWeight(receivePO.getRightWeight());
					Long scoreId=(Long)session.save(scorePO);
					
					String selectHQL2=" select po from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpModelItem2PO po ";
					selectHQL2+=" where po.itemId="+itemPO.getItemId()+" order by po.orderCode asc";
					List item2List=session.createQuery(selectHQL2).list();
					for(int j=0;j<item2List.size();j++){
						PerfEmpModelItem2PO item2PO=(PerfEmpModelItem2PO)item2List.get(j);
						PerfEmpAssessEmpScore2PO score2PO=new PerfEmpAssessEmpScore2PO();
						score2PO.setScoreId(scoreId);
						score2PO.setSendId(receivePO.getAssessId());
						score2PO.setModelId(receivePO.getModelId());
						score2PO.setPlanId(receivePO.getPlanId());
						score2PO.setAssessUserId(new Long(userIdAry[s]));//被考核人ID
						// score2 itemId holds the template detailId, which getAssessScore2List
						// joins on.
						score2PO.setItemId(item2PO.getDetailId());
						score2PO.setStandardScore(item2PO.getStandardScore());
						score2PO.setRightWeight(receivePO.getRightWeight());
						score2PO.setOrderCode(new Long(j));
						session.save(score2PO);
					}
				}
			}
    		session.flush();
    		returnStr="1";
    	}catch(HibernateException e){
    		e.printStackTrace();
    		transaction.rollback();
    		throw e;
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	session=null;
    	return returnStr;
    }
    /**
     * 根据考核人接受信息ID查询员工考核记录列表信息
     * @param receiveId 考核人接受信息ID
     * @return
     */
    public List getAssessEmpList(Long receiveId)throws HibernateException{
    	// Returns one reviewer's records in creation order.
    	List returnList=new ArrayList();
    	this.begin();
    	try {
    	try{
    		String hql="select po from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessEmpPO po ";
    		hql+=" where po.receiveId="+receiveId;
    		hql+=" order by po.orderCode asc ";
    		Query query=null;
    		query=session.createQuery(hql);
    		returnList=query.list();
    	 }catch(Exception e){
    		e.printStackTrace();
    		throw e;
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	session=null;
    	return returnList;
    }
    /**
     * 根据员工考核记录接收信息ID查询考核信息
     * @param receiveId 员工考核记录接收信息ID
     * @return
     * @throws HibernateException
     */
    public PerfEmpAssessPersonReceivePO loadPerfEmpReceivePO(Long receiveId) throws HibernateException{
    	// Returns the receive row, or null when load throws. The rethrow is absorbed by the outer
    	// catch.
    	PerfEmpAssessPersonReceivePO receivePO=null;
    	this.begin();
    	try {
    	try{
    		receivePO=(PerfEmpAssessPersonReceivePO)session.load(PerfEmpAssessPersonReceivePO.class,receiveId);
    	 }catch(Exception e){
    		e.printStackTrace();
    		throw e;
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	session=null;
    	return receivePO;
    }
    /**
     * 根据员工考核记录ID查询员工考核模型项关系考核评分记录列表信息
     * @param empId 员工考核记录ID
     * @return
     */
    public List getAssessScoreList(Long empId)throws HibernateException{
    	// Each row is an Object[9]: scoreId, empId, sendId, modelId, userId, itemId, itemName,
    	// factScore, sumScore.
    	List returnList=new ArrayList();
    	this.begin();
    	try {
    	try{
    		// Score rows whose item template no longer exists are dropped by the join.
    		String hql="select po.scoreId,po.empId,po.sendId,po.modelId,po.userId,po.itemId,itemPO.itemName,po.factScore,po.sumScore ";
    		hql+=" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessEmpScorePO po,";
    		hql+=" com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpModelItemPO itemPO ";
    		hql+=" where po.itemId=itemPO.itemId and po.empId="+ empId;
    		hql+=" order by po.orderCode asc ";
    		Query query=null;
    		query=session.createQuery(hql);
    		returnList=query.list();
    	 }catch(Exception e){
    		e.printStackTrace();
    		throw e;
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	session=null;
    	return returnList;
    }
    /**
     * 根据考核模型评分记录信息ID查询评分指标的列表
     * @param scoreId 考核模型评分记录信息ID
     * @return
     */
    public List getAssessScore2List(Long scoreId)throws HibernateException{
    	// Each row is an Object[11]: score2Id, scoreId, sendId, modelId, assessUserId, itemId,
    	// itemName, standardScore, factScore, rightWeight, referenceContent.
    	List returnList=new ArrayList();
    	this.begin();
    	try {
    	try{
    		// The join is on detailId because score2 rows store the template detail id.
    		String hql="select po.score2Id,po.scoreId,po.sendId,po.modelId,po.assessUserId,po.itemId,item2PO.itemName,po.standardScore,po.factScore,po.rightWeight,item2PO.referenceContent  ";
    		hql+=" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessEmpScore2PO po,";
    		hql+=" com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpModelItem2PO item2PO";
    		hql+=" where po.itemId=item2PO.detailId and po.scoreId="+ scoreId;
    		hql+=" order by po.orderCode asc ";
    		Query query=null;
    		query=session.createQuery(hql);
    		returnList=query.list();
    	 }catch(Exception e){
    		e.printStackTrace();
    		throw e;
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	session=null;
    	return returnList;
    }
    /**
     * 根据员工考核记录ID查询员工考核记录信息
     * @param empId 员工考核记录ID
     * @return
     * @throws HibernateException
     */
    public PerfEmpAssessEmpPO loadPerfAssessEmpPO(Long empId) throws HibernateException{
    	// Returns the record, or null when load throws. The rethrow is absorbed by the outer
    	// catch.
    	PerfEmpAssessEmpPO empPO=null;
    	this.begin();
    	try {
    	try{
    		empPO=(PerfEmpAssessEmpPO)session.load(PerfEmpAssessEmpPO.class,empId);
    	 }catch(Exception e){
    		e.printStackTrace();
    		throw e;
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	session=null;
    	return empPO;
    }
    /**
     * 保存员工年度计划中的员工考核记录信息和员工考核记录评分信息
     * @param empId 员工年度计划中的员工考核记录ID
     * @param scoreList 员工考核记录评分信息列表
     * @param score2List 分数评价项评分解析对象列表
     * @return
     * @throws HibernateException
     */
    public String updateAssessEmpAndScore(Long empId,List scoreList,List score2List,Long curOrgId)  throws HibernateException{
    	// Saves one reviewer's scores for one assessed user. It marks the record as done and
    	// copies each submitted factScore onto the stored score and score2 rows with the same id.
    	// It then recomputes the record's total through the model formula. Returns "2" when this
    	// finishes every assessed user in the receive row (the row then becomes 1), "1" otherwise,
    	// and "0" on failure.
    	String returnStr="0";
    	this.begin();
    	try {
    	try{
    	//修改员工考核记录状态为已考核完成
    	PerfEmpAssessEmpPO empPO=(PerfEmpAssessEmpPO)session.load(PerfEmpAssessEmpPO.class,empId);
    	// Set before the count below, so this submission is included in the completed total.
    	empPO.setStatusFlag(new Long(1));
    	session.update(empPO);
    	//修改分分数评价记录信息和分数评价项评分信息
    	for(int i=0;i<scoreList.size();i++){
    		PerfEmpAssessEmpScorePO scorePO=(PerfEmpAssessEmpScorePO)scoreList.get(i);
    		// Only factScore is taken from the submitted object; all other fields stay as stored.
    		PerfEmpAssessEmpScorePO oldScorePO=(PerfEmpAssessEmpScorePO)session.load(PerfEmpAssessEmpScorePO.class,scorePO.getScoreId());
    		oldScorePO.setFactScore(scorePO.getFactScore());
    		session.update(oldScorePO);
    	}
    	for(int j=0;j<score2List.size();j++){
    		PerfEmpAssessEmpScore2PO score2PO=(PerfEmpAssessEmpScore2PO)score2List.get(j);
    		PerfEmpAssessEmpScore2PO oldScore2PO=(PerfEmpAssessEmpScore2PO)session.load(PerfEmpAssessEmpScore2PO.class,score2PO.getScore2Id());
    		oldScore2PO.setFactScore(score2PO.getFactScore());
    		session.update(oldScore2PO);
    	}
    	//重设该员工的考核结果
    	PerfEmpAssessModelSetPO modelPO=(PerfEmpAssessModelSetPO)session.load(PerfEmpAssessModelSetPO.class,empPO.getModelId());
		String countFormula=modelPO.getCountFormula()!=null?modelPO.getCountFormula():"";
		// The formula sees only this record's score rows, because countEmpFactScore filters by
		// empId.
		String countScoreStr=this.countEmpFactScore(countFormula,empPO.getAssessUserId(),modelPO.getModelId(),empPO.getEmpId());
		empPO.setFactScore(new Double(countScoreStr));
		session.update(empPO);
		//判断该员工的考核任务中对应人事否对该员工考核结束，如果所有该序员已经考核完成后则设置该接证任务状态为已经完成状态
		PerfEmpAssessPersonReceivePO receivePO=(PerfEmpAssessPersonReceivePO)session.load(PerfEmpAssessPersonReceivePO.class,empPO.getReceiveId());
		// A null id string is treated as "". An empty string splits to [""], so the receive row
		// then expects one completed record.
		String userIdString=receivePO.getUserIdString()!=null?receivePO.getUserIdString():"";
		if(userIdString!=null&&!userIdString.equals("")){
			userIdString=userIdString.substring(1,userIdString.length()-1);//去掉两端的$
		}
		String userIdAry[]=stringSplit(userIdString,"$$");
		// Counts this receive row's records with status 1.
		int hasAssessUserNum=this.getHasAssessUserNum(receivePO.getReceiveId());
		String returnStrTemp="1";
		// Example: "$3$$4$" holds 2 assessed users. After the first submission the count is 1 and
		// "1" is returned. After the second it is 2, so the receive row is closed and "2" is
		// returned.
		if(hasAssessUserNum==userIdAry.length){//该员工的考核任务已经全部完成
			receivePO.setStatusFlag(new Long(1));//修该考核上任务接综执行与信息的状态为已经完成状态
			session.update(receivePO);
			returnStrTemp="2";
		}
		
    	session.flush();
    	returnStr=returnStrTemp;
    	}catch(Exception e){
    		e.printStackTrace();
    		transaction.rollback();
    		throw e;
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	session=null;
    	return returnStr;
    }
    
    private String countEmpFactScore(String countFormula,Long userId,Long modelId,Long empId) throws Exception{
    	// Evaluates the model formula against one reviewer's score rows, using the same token
    	// rules as countAssessModelScore. For example, with item scores 8.0 and 9.0,
    	// "(|:12|+|:15|)/2" evaluates to 8.5. An empty formula gives "0".
    	String returnScore="0";
    	if(countFormula==null||countFormula.equals("")){
    		//返回初始化值0
    	}else{
    		String countFormulaStr="";
    		String tempAry[]=countFormula.split("\\|");
    		for(int i=0;i<tempAry.length;i++){
    			if(tempAry[i].indexOf(":")>=0){//模型ID的动态值
    				String itemId=tempAry[i].substring(1,tempAry[i].length());
    				String selectHQL="select po from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessEmpScorePO po";
					// The empId filter keeps other reviewers' scores for the same user and model
					// out of the result.
					selectHQL+=" where po.modelId="+modelId+" and po.assessUserId="+userId+" and po.itemId="+itemId+" and po.empId="+empId;
					List list=session.createQuery(selectHQL).list();
					String itemScore="0";
					if(list!=null&&list.size()>0){
						PerfEmpAssessEmpScorePO scorePO=(PerfEmpAssessEmpScorePO)list.get(0);
						itemScore=scorePO.getFactScore()!=null?scorePO.getFactScore().toString():"0";
					}
					// A missing score row or a null score adds "0" to the expression.
					countFormulaStr+=itemScore;
    			}else{
    				countFormulaStr+=tempAry[i];
    			}
    		}
    		if(countFormulaStr!=null && !countFormulaStr.equals("")){
    			returnScore=this.calResultByCalstr(countFormulaStr);
    	    }
    	}
    	return returnScore;
    }
    /**
     * 修改其它考核人对该员工考核记录修改分数值
     * @param receiveId
     * @param orgId
     * @return
     * @throws Exception
     */
    private String updateModifyScore(Long receiveId,Long orgId) throws Exception{
    	String returnStr="0";
    	PerfEmpAssessPersonReceivePO receivePO=(PerfEmpAssessPersonReceivePO)session.load(PerfEmpAssessPersonReceivePO.class,receiveId);
    	//被考核人所在部门总体修正分数值
    	String selectHQL="select orgAssessPO.assessInitScore,orgAssessPO.assessModiScore ";
		selectHQL+=" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessPersonReceivePO po,";
		selectHQL+=" com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPlanPO planPO,";
		selectHQL+=" com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPO orgAssessPO,";
		selectHQL+=" com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPlanPO orgPlanPO";
		selectHQL+=" where po.planId=planPO.planId and planPO.assessYear=orgPlanPO.assessYear ";
		selectHQL+=" and orgAssessPO.planId=orgPlanPO.planId and orgAssessPO.orgId="+orgId;
		selectHQL+=" and orgAssessPO.feedbackFlag=1";
		selectHQL+=" and po.receiveId="+receivePO.getReceiveId();
		double modifyNum=1;
		List orgScoreList=session.createQuery(selectHQL).list();
		double orgScore=0;
		if(orgScoreList!=null&&orgScoreList.size()>0){
			Object[] scoreObj=(Object[])orgScoreList.get(0);
			if(scoreObj[1]!=null&&!scoreObj[1].toString().equals("")){
				orgScore=Double.parseDouble(scoreObj[1].toString());
			}else{
				orgScore=Double.parseDouble(scoreObj[0].toString());
			}
		}
		//获取被考核人所有有效考核人总平均分
		double avgScore=0;
		String selectHql2=" select avg(po.factScore) ";
		selectHql2+=" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessEmpPO po, ";
		selectHql2+=" com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessPersonReceivePO receivePO ";
		selectHql2+=" where receivePO.receiveId="+receiveId+" and receivePO.receiveId=po.receiveId";
		List avgScoreList=session.createQuery(selectHql2).list();
    	if(avgScoreList!=null&&avgScoreList.size()>0){
			avgScore=Double.parseDouble(avgScoreList.get(0).toString());
			if(orgScore>0){
				modifyNum=orgScore/avgScore;
			}
		}
    	
    	String selectHQL3="select po from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessEmpPO po ";
    	selectHQL3+=" where po.receiveId="+receiveId;
        List empList=session.createQuery(selectHQL3).list();
        if(empList!=null&&empList.size()>0){
        	for(int s=0;s<empList.size();s++){
        		PerfEmpAssessEmpPO empPO=(PerfEmpAssessEmpPO)empList.get(s);
        		empPO.setModifyScore(new Double(empPO.getFactScore()*modifyNum));
        		session.update(empPO);
        		
        		String selectHQL4="select po from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessEmpScorePO po ";
        		selectHQL4+=" where po.empId="+empPO.getEmpId();
        		List scoreList=session.createQuery(selectHQL4).list();
        		if(scoreList!=null&&scoreList.size()>0){
        			for(int i=0;i<scoreList.size();i++){
        				PerfEmpAssessEmpScorePO scorePO=(PerfEmpAssessEmpScorePO)scoreList.get(i);
                		scorePO.setModifyScore(new Double(scorePO.getFactScore()*modifyNum));
                		session.update(scorePO);
                		//修改评分查询对象分数值
                		String selectHQL5="select po from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessEmpScore2PO po ";
                		selectHQL5+=" where po.scoreId="+scorePO.getScoreId();
                		List score2List=session.createQuery(selectHQL5).list();
                		if(score2List!=null&&score2List.size()>0){
                			for(int j=0;j<score2List.size();j++){
                				PerfEmpAssessEmpScore2PO score2PO=(PerfEmpAssessEmpScore2PO)score2List.get(j);
                        		score2PO.setModifyScore(new Double(score2PO.getFactScore()*modifyNum));
                        		session.update(score2PO);
                			}
                		}
        			}
        		}
        	}
        }
    	returnStr="1";
    	return returnStr;
    }
    /**
     * 计算该员工的考核任务对被考核人的考核情况，是否完成
     * @param receiveId 员工考核记录对象ID
     * @return
     * @throws Exception
     */
    private int getHasAssessUserNum(Long receiveId) throws Exception{
    	// Returns how many of this receive row's records are finished (status 1), or 0 if the
    	// count query returns nothing.
    	int num=0;
    	String selectHQL="select count(po.empId) ";
    	selectHQL+=" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessEmpPO po ";
    	// Records start at 0 and are set to 1 by updateAssessEmpAndScore.
    	selectHQL+=" where po.receiveId="+receiveId+" and po.statusFlag=1";
    	List numList=session.createQuery(selectHQL).list();
    	if(numList!=null&&numList.size()>0){
    		num=Integer.parseInt(numList.get(0).toString());
    	}
    	return num;
    }
   /**
    * 刷新员工年度考核计划考核分数值
    * @param planId 计划ID
    * @param modelId 计划中某一个考核模型ID
    * @return
    * @throws HibernateException
    */
    public String updateEmpAssessScore(Long planId,Long modelId) throws HibernateException {
    	// Recalculates one model's scores across a plan from the reviewers' score2 rows. For each
    	// list row it averages every info item, sums them into base scores, and applies the model
    	// formula to get the list score. A second pass then sets modify scores, and finally the
    	// plan-level scores and grades are recomputed. Returns "1", or "0" when the rethrown
    	// HibernateException is absorbed by the outer catch.
    	String returnStr="0";
    	this.begin();
    	try {
    	try{
    		
    		//修改员工年度考核计划某一个考核模型下的所有考核信息中的考核分数
    		String selectHQL="select po from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessListPO po ";
    		selectHQL+=" where po.planId="+planId+" and po.modelId="+modelId;
    		// There is one list row per assessed user that has this model in the plan.
    		List listPOList=session.createQuery(selectHQL).list();
    		if(listPOList!=null&&listPOList.size()>0){
    			for(int s=0;s<listPOList.size();s++){
    				PerfEmpYearAssessListPO listPO=(PerfEmpYearAssessListPO)listPOList.get(s);
    				Long listId=listPO.getListId();
    				String selectHQL2="select po from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessListBasePO po ";
    				selectHQL2+=" where po.listId="+listId+" order by po.orderCode ";
    				List baseList=session.createQuery(selectHQL2).list();
    				if(baseList!=null&&baseList.size()>0){
    					for(int i=0;i<baseList.size();i++){
    						PerfEmpYearAssessListBasePO basePO=(PerfEmpYearAssessListBasePO)baseList.get(i);
    						Long baseId=basePO.getBaseId();
    						String selectHQL3="select po from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessListInfoPO po ";
    	    				selectHQL3+=" where po.baseId="+baseId+" order by po.orderCode ";
    	    				List infoList=session.createQuery(selectHQL3).list();
    	    				double baseFactScore=0;
    	    				if(infoList!=null&&infoList.size()>0){
    	    					for(int j=0;j<infoList.size();j++){
    	    						PerfEmpYearAssessListInfoPO infoPO=(PerfEmpYearAssessListInfoPO)infoList.get(j);
    	    						// Each info item's score is the weighted average from
    	    						// getInfoFactScore. A base score is the plain sum of its info
    	    						// scores, for example 8.5 + 9.0 = 17.5.
    	    						double factScore=this.getInfoFactScore(modelId, infoPO.getUserId(), infoPO.getItemId(),infoPO.getPlanId());
    	    						baseFactScore+=factScore;
    	    						infoPO.setFactScore(new Double(factScore));
    	    						session.update(infoPO);
    	    					}
    	    				}
    	    				// A base row without info rows is set to 0.
    	    				basePO.setFactScore(new Double(baseFactScore));
    	    				session.update(basePO);
    					}
    				}
    				//修改员工年度考核计划某一个考核模型下的所有考核信息中的考核分数
    				PerfEmpAssessModelSetPO modelSetPO=(PerfEmpAssessModelSetPO)session.load(PerfEmpAssessModelSetPO.class,modelId);
    				String countFormula=modelSetPO.getCountFormula()!=null?modelSetPO.getCountFormula():"";
    				// The formula reads the base scores just updated in this session.
    				String listFactScore=countAssessModelScore(countFormula, listPO.getUserId(), modelId);
    				listPO.setFactScore(new Double(listFactScore));
    				session.update(listPO);
    			}
    			// A second loop is needed. getMoidfyNum averages the fact scores of all list rows
    			// of this plan and model, so every fact score must be recomputed before any modify
    			// score is derived from that average.
    			for(int i=0;i<listPOList.size();i++){ //所有考核分数计算完成后再修改修正分数
    				PerfEmpYearAssessListPO listPO=(PerfEmpYearAssessListPO)listPOList.get(i);
    				//修改修正考核值
        			double modiNum=getMoidfyNum(listPO.getUserId(),listPO.getPlanId(),listPO.getModelId());
    				// A null fact score gives a modify score of 0.
    				double modifyScore=listPO.getFactScore()!=null?(listPO.getFactScore()*modiNum):0;
    				listPO.setModifyScore(new Double(modifyScore));
    				session.update(listPO);
    			}
    		}
    		// countAssessInitScore reads the list rows' modify scores, so this must run after both
    		// passes above.
    		this.countAssessScoreByPlanId(planId);
    		session.flush();
    		returnStr="1";
    	  }catch(HibernateException e){
    		e.printStackTrace();
    		transaction.rollback();
    		throw e;
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	session=null;
    	return returnStr;
    }
    private double getMoidfyNum(Long userId,Long planId,Long modelId) throws Exception{
    	// Returns the factor that scales a list row's fact score so the model average matches the
    	// organisation's assigned score. Example: model average 80 and organisation score 88 give
    	// 1.1, so a fact score of 75 becomes a modify score of 82.5. The factor stays 1 when
    	// either value is not positive or when any step throws.
    	double modifyNum=1;//考核修正分数与初始分数的倍数
    	double avgModelScore=0;//员工对某一个模型的考核分数平均分
    	double orgScore=0;//部门对员工的年度考核赋值分数
    	try{
    		String userOrgId=this.getOrgIdByUserId(userId);
    		// The average covers every scored list row of the plan and model, not only this
    		// user's.
    		String selectHQL=" select avg(po.factScore) from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessListPO po";
			selectHQL+=" where po.planId="+planId+" and po.modelId="+modelId+" and po.factScore is not null";
			List avgScoreList=session.createQuery(selectHQL).list();
			if(avgScoreList!=null&&avgScoreList.size()>0){
				// If no row has a score, avg returns null, unboxing it throws, and the catch
				// leaves the factor at 1.
				avgModelScore=(Double)avgScoreList.get(0);
			}
			//计划中员工所在部门赋值给该员工的年度考核结果
			String selectHQL2="select po.assessInitScore,po.assessModiScore ";
			selectHQL2+=" from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPO po,";
			selectHQL2+=" com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPlanPO orgPlanPO,";
			selectHQL2+=" com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPlanPO empPlanPO";
			// The organisation result comes from the organisation plan with the same assessment
			// year as this employee plan.
			selectHQL2+=" where po.assessOrgId="+userOrgId+" and po.planId=orgPlanPO.planId";
			selectHQL2+=" and empPlanPO.planId="+planId+" and empPlanPO.assessYear=orgPlanPO.assessYear";
			selectHQL2+=" and po.assessInitScore is not null";
			List orgScoreList=session.createQuery(selectHQL2).list();
			if(orgScoreList!=null&&orgScoreList.size()>0){
				Object[] obj=(Object[])orgScoreList.get(0);
				// The adjusted organisation score is preferred over the initial one. Empty text
				// and the text "null" count as missing.
				if(obj[1]!=null&&!obj[1].toString().equals("")&&!obj[1].toString().equals("null")){
					orgScore=Double.parseDouble(obj[1].toString());
				}else if(obj[0]!=null&&!obj[0].toString().equals("")&&!obj[0].toString().equals("null")){
					orgScore=Double.parseDouble(obj[0].toString());
				}
			}
			// Both values must be positive, which also rules out division by zero.
			if(avgModelScore>0&&orgScore>0){
				modifyNum=orgScore/avgModelScore;
			}
    	}catch (Exception e) {
			e.printStackTrace();
		}
		
    	// Assigned only after every lookup succeeds, so a failure anywhere returns 1.
    	return modifyNum;
    }
    //按年度考核计划中部门赋值结果修正各员工的考核项考核分数
    private String countAssessScoreByPlanId(Long planId) throws Exception{
    	// Recomputes each assessment's initial score from the plan formula, then assigns grades.
    	// Assessment type 0 grades each score by the band it falls in. Any other type uses forced
    	// distribution by percentage. Exceptions are printed and stop the remaining work; the
    	// return value is always "0".
    	String returnStr="0";
    	try{
	    	PerfEmpYearAssessPlanPO planPO=(PerfEmpYearAssessPlanPO)session.load(PerfEmpYearAssessPlanPO.class,planId);
	    	// The plan formula may use "orgScore" and ":<modelId>" tokens, which
	    	// countAssessInitScore resolves.
	    	String countFormula=planPO.getCountFormula();
	    	
	    	String selectHQL="select po from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPO po where po.planId="+planId;
	    	List assessList=session.createQuery(selectHQL).list();
	    	if(assessList!=null&&assessList.size()>0){
	    		for(int s=0;s<assessList.size();s++){
	    			PerfEmpYearAssessPO assessPO=(PerfEmpYearAssessPO)assessList.get(s);
	    			// A non-numeric result from the formula throws here and ends the recomputation
	    			// for the rest of the plan.
	    			String assessInitScore=countAssessInitScore(countFormula,assessPO.getAssessId());
	    			assessPO.setAssessInitScore(new Double(assessInitScore));
	    			session.update(assessPO);
	    		}
	    	}
	    	
	    	//设置等级评定和强制分配设置
	    	String selectHQL2="select po from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPO po ";
			// Sorted by initial score, highest first, so forced distribution gives the first
			// grades to the top scores.
			selectHQL2+=" where po.planId="+planId+" order by po.assessInitScore desc";
			List empAssessList=session.createQuery(selectHQL2).list();
	    	// A null assessType throws here, leaving the scores updated but no grades assigned.
	    	if(planPO.getAssessType().toString().equals("0")){//按等级评定设置
	    		String gradeId="0";
				String gradeName="";
				if(empAssessList!=null&&empAssessList.size()>0){
					for(int m=0;m<empAssessList.size();m++){
						PerfEmpYearAssessPO empAssessPO=(PerfEmpYearAssessPO)empAssessList.get(m);
						
						String selectHQL4=" select po.gradeId,po.gradeName from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfGradeTypeSetPO po ";
						// A grade band matches when startMark <= score < endMark. A score in no
						// band keeps whatever grade it had before.
						selectHQL4+=" where po.typeFlag=1 and po.validFlag=1 and po.startMark<="+empAssessPO.getAssessInitScore()+" and po.endMark>"+empAssessPO.getAssessInitScore();
						List gradeList=session.createQuery(selectHQL4).list();
						if(gradeList!=null&&gradeList.size()>0){
							Object[] gradeObj=(Object[])gradeList.get(0);
							gradeId=gradeObj[0].toString();
							gradeName=gradeObj[1].toString();
							empAssessPO.setInitGradeId(new Long(gradeId));
							empAssessPO.setInitGradeName(gradeName);
							session.update(empAssessPO);
						}
					}
				}
	    	}else{//按强制设置
	    		//员工考核记录总数
				String selectHQL1=" select count(assessPO.assessId) from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPO assessPO ";
				selectHQL1+=" where assessPO.planId="+planId;
				// In this Hibernate version count returns an Integer, which is cast directly.
				List countList=session.createQuery(selectHQL1).list();
				int countNum=0;
				if(countList!=null){
					// countList.get(0) is not checked for size; count always returns a row.
					countNum=(Integer)countList.get(0);
				}
				if(countNum>0){
					//获取等级划分设置信息
					String selectHQL3=" select po.gradeId,po.gradeName,po.distributePer from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfGradeNormalSetPO po ";
					selectHQL3+=" where po.typeFlag=1 and po.validFlag=1 order by po.orderCode asc ";
					// Grades are processed in orderCode order. Each percentage except the last
					// one's defines a share of the sorted list.
					List gradeList=session.createQuery(selectHQL3).list();
					int startNum=0;
					int endNum=0;
					int perSum=0;
					if(gradeList!=null&&gradeList.size()>0){
						for(int i=0;i<gradeList.size();i++){
							Object[] gradeObj=(Object[])gradeList.get(i);
							// With only one grade configured, every assessment receives it.
							if(gradeList.size()==1){
								for(int s=0;s<empAssessList.size();s++){
									PerfEmpYearAssessPO empAssessPO=(PerfEmpYearAssessPO)empAssessList.get(s);
									empAssessPO.setInitGradeId(new Long(gradeObj[0].toString()));
									empAssessPO.setInitGradeName(gradeObj[1]!=null?gradeObj[1].toString():"");
									session.update(empAssessPO); 
								}
							}else{
								// Running percentages must stay at or below 100. A larger total
								// pushes endNum past the list size, and the resulting exception
								// ends the grading.
								if(i!=gradeList.size()-1){
									perSum+=Integer.parseInt(gradeObj[2].toString());
									// Integer arithmetic rounds down. With 10 assessments and
									// grades at 20%, 50% and a last grade, the first covers
									// indices 0–1 (10*20/100=2). The second covers 2–6
									// (10*70/100=7). With 7 assessments, 20% covers only index 0
									// (140/100=1).
									endNum=countNum*perSum/100;
									for(;startNum<endNum;startNum++){
										PerfEmpYearAssessPO empAssessPO=(PerfEmpYearAssessPO)empAssessList.get(startNum);
										empAssessPO.setInitGradeId(new Long(gradeObj[0].toString()));
										empAssessPO.setInitGradeName(gradeObj[1]!=null?gradeObj[1].toString():"");
										session.update(empAssessPO);
									}
								}else{
									// The last grade takes everyone not yet assigned, whatever its
									// own percentage.
									for(;startNum<countNum;startNum++){
										PerfEmpYearAssessPO empAssessPO=(PerfEmpYearAssessPO)empAssessList.get(startNum);
										empAssessPO.setInitGradeId(new Long(gradeObj[0].toString()));
										empAssessPO.setInitGradeName(gradeObj[1]!=null?gradeObj[1].toString():"");
										session.update(empAssessPO);
									}
								}
							}
						}
					}
				}
	    	}
    	}catch (Exception e) {
			e.printStackTrace();
		}
    	return returnStr;
    }
    private String countAssessInitScore(String countFormula,Long assessId) throws Exception{
    	// Builds the plan's expression for one assessment. The token "orgScore" becomes the
    	// organisation's assigned score, ":<modelId>" becomes that model's list-row modify score
    	// for this assessment, and other tokens are copied. Example: "orgScore|*0.3+|:7|*0.7" with
    	// 90.0 and 80.0 gives "90.0*0.3+80.0*0.7", which evaluates to 83.
    	String returnScore="0";
    	PerfEmpYearAssessPO assessPO=(PerfEmpYearAssessPO)session.load(PerfEmpYearAssessPO.class,assessId);
    	if(countFormula==null||countFormula.equals("")){
    		//返回初始化值0
    	}else{
    		String countFormulaStr="";
    		String tempAry[]=countFormula.split("\\|");
    		for(int i=0;i<tempAry.length;i++){
				// The whole token must equal "orgScore". It is checked before the ':' rule.
				if(tempAry[i].equals("orgScore")){//部门赋值分数
					String orgScore="0";
					String orgId=getOrgIdByUserId(assessPO.getAssessUserId());
					orgScore=getOrgYearAssessScore(new Long(orgId), assessId);
					countFormulaStr+=orgScore;
				}else if(tempAry[i].indexOf(":")>=0){//模型ID的动态值
    				// The leading character is dropped, so ":7" refers to model 7.
    				String modelId=tempAry[i].substring(1,tempAry[i].length());
    				String modelScore="0";
					String selectHQL="select po from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessListPO po";
					selectHQL+=" where po.modelId="+modelId+" and po.userId="+assessPO.getAssessUserId()+" and po.assessId="+assessId;
					List list=session.createQuery(selectHQL).list();
					if(list!=null&&list.size()>0){
						PerfEmpYearAssessListPO listPO=(PerfEmpYearAssessListPO)list.get(0);
						// The modify score is used, not the fact score. That is why
						// updateEmpAssessScore sets modify scores before calling
						// countAssessScoreByPlanId.
						modelScore=listPO.getModifyScore()!=null?listPO.getModifyScore().toString():"0";
					}
					countFormulaStr+=modelScore;
    			}else{
    				countFormulaStr+=tempAry[i];
    			}
    		}
    		if(countFormulaStr!=null && !countFormulaStr.equals("")){
    			returnScore=this.calResultByCalstr(countFormulaStr);
    	    }
    	}
    	return returnScore;
    }
    
    private double getInfoFactScore(Long modelId,Long userId,Long itemId,Long planId) throws Exception{
    	// Averages, over every published task of this plan and model that assesses userId, one
    	// detail item's weighted score. Within a task, the scores are grouped by reviewer weight.
    	// Each group contributes its average score times weight/100. Example: weight 60 with
    	// scores 8 and 9 gives 5.1, weight 40 with a score of 7 gives 2.8, so the task total is
    	// 7.9. Two tasks at 7.9 and 8.1 give 8.0. Any error returns the value reached so far.
    	double factScore=0;
    	try{
	    	String selectHQL2="select distinct sendPO.assessId ";
	    	selectHQL2+=" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpSendAssessPO sendPO,";
			selectHQL2+=" com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpSendAssessPersonPO personPO,";
			selectHQL2+=" com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessPersonReceivePO receivePO";
			selectHQL2+=" where personPO.assessId=sendPO.assessId and sendPO.modelId="+modelId;//查询某一个员工所有的考核任务信息列表
			// The '$' delimiters make the LIKE match whole ids, so "%$12$%" matches "$12$" but not
			// "$112$".
			selectHQL2+=" and sendPO.planId="+planId+" and sendPO.userIdString like'%$"+userId+"$%'";
			selectHQL2+=" and receivePO.statusFlag=1";
			List assessList=session.createQuery(selectHQL2).list();
			if(assessList!=null&&assessList.size()>0){
				double sumScore=0;
				// The divisor is the number of tasks found, including tasks that contribute no
				// score rows.
				double countNum=Double.parseDouble(assessList.size()+"");
				for(int i=0;i<assessList.size();i++){
				   Long assessId=(Long)assessList.get(i);
				   // Only score rows from completed receive rows (status 1) with non-null scores
				   // count. rightWeight is the percentage weight carried from the reviewer group.
				   String selectHQL=" select sum(score2PO.factScore),count(score2PO.scoreId),score2PO.rightWeight ";
				   selectHQL+=" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessPersonReceivePO receivePO,";
				   selectHQL+=" com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessEmpPO empPO,";
				   selectHQL+=" com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessEmpScorePO scorePO,";
				   selectHQL+=" com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessEmpScore2PO score2PO ";
				   selectHQL+=" where receivePO.statusFlag=1 and empPO.receiveId=receivePO.receiveId";
				   selectHQL+=" and empPO.empId=scorePO.empId and score2PO.scoreId=scorePO.scoreId ";
				   selectHQL+=" and receivePO.modelId="+modelId+" and score2PO.assessUserId="+userId;
				   selectHQL+=" and score2PO.itemId="+itemId+" and score2PO.sendId="+assessId+"";
				   selectHQL+=" and score2PO.factScore is not null";
				   selectHQL+=" group by score2PO.rightWeight";
				   List factScoreList=session.createQuery(selectHQL).list();
				   if(factScoreList!=null&&factScoreList.size()>0){
					   for(int s=0;s<factScoreList.size();s++){
						   Object[] obj=(Object[])factScoreList.get(s);
						   // Groups with a null value or a zero count are skipped, which also
						   // avoids dividing by zero.
						   if(obj[0]!=null&&obj[1]!=null&&obj[2]!=null&&!obj[1].toString().equals("0")){
							   // This is the group's average score multiplied by its weight as a
							   // fraction. For example, 17/2 × 60/100 = 5.1.
							   double scoreDouble=Double.parseDouble(obj[0].toString())/Double.parseDouble(obj[1].toString())*Double.parseDouble(obj[2].toString())/100;
							   sumScore+=scoreDouble;
						   }
					   }
				   }
				   // sumScore keeps accumulating across tasks, so after the last task this is the
				   // total divided by the number of tasks.
				   factScore=sumScore/countNum;
				}
				return factScore;
			}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return factScore;
    }
   /**
    * 根据员工年度考核记录ID查询员工年度考核结果
    * @param assessId 员工年度考核记录ID
    * @return [标题数组，考核结果数组]
    * @throws HibernateException
    */
    public List getEmpAssessResultByAssessId(String assessId)throws HibernateException{
    	// Returns two parallel arrays: fixed label literals and the matching values. The values
    	// are the assessed name, final score, grade, overall rank as "rank/total", and plan
    	// average. Then come one rank for each type 1 model list row, then the organisation's
    	// assigned score, and finally self score as a percentage of the initial score. If any step
    	// throws, an empty list is returned.
    	List returnList=new ArrayList();
    	this.begin();
    	try {
    	try{
    		// Seven fixed columns, plus one column for each type 1 model row.
    		int countLength=7;
    		String selectHQL="select po from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessListPO po where po.assessId="+new Long(assessId)+" and po.assessType=1";
    		List listPOList=session.createQuery(selectHQL).list();
    		if(listPOList!=null&&listPOList.size()>0){
    			countLength+=listPOList.size();
    		}
    		// Both arrays are sized the same, so each label's index matches its value.
    		Object[] titleObj=new Object[countLength];
    		Object[] assessObj=new Object[countLength];
    		
    		PerfEmpYearAssessPO assessPO=(PerfEmpYearAssessPO)session.load(PerfEmpYearAssessPO.class,new Long(assessId));
    		int startNum=0;
    		titleObj[startNum]="\ufffd\ufffd\ufffd\ufffd";
    		assessObj[startNum]=(assessPO.getAssessUserName()!=null?assessPO.getAssessUserName():"");
    		startNum++;
    		titleObj[startNum]="\ufffd\ufffd\ufffd\u02f5\u00f7\ufffd";
    		// The adjusted score is preferred over the initial one; "" is shown when neither
    		// exists.
    		if(assessPO.getAssessModiScore()!=null){
    			assessObj[startNum]=assessPO.getAssessModiScore().toString();
    		}else if(assessPO.getAssessInitScore()!=null){
    			assessObj[startNum]=assessPO.getAssessInitScore().toString();
    		}else{
    			assessObj[startNum]="";
    		}
    		startNum++;
    		titleObj[startNum]="\ufffd\ufffd\ufffd\u02f5\u023c\ufffd";
    		assessObj[startNum]=(assessPO.getInitGradeName()!=null?assessPO.getInitGradeName():"");
    		startNum++;
    		titleObj[startNum]="\u036c\ufffd\ufffd\u0531\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
    		// The helper returns four values by fixed index: 0 rank, 1 average, 2 organisation
    		// score, 3 percentage. Indexes 0 and 1 fill the next two columns; 2 and 3 fill the
    		// last two.
    		String[] orderResultInfo=getOrderResultInfo(assessId);
    		assessObj[startNum]=orderResultInfo[0];
    		startNum++;
    		titleObj[startNum]="\u036c\ufffd\ufffd\u0531\ufffd\ufffd\u01bd\ufffd\ufffd\ufffd";
    		assessObj[startNum]=orderResultInfo[1];
    		// Each model's rank compares its fact score with every list row of the same plan and
    		// model.
    		if(listPOList!=null&&listPOList.size()>0){
    			for(int s=0;s<listPOList.size();s++){
    				PerfEmpYearAssessListPO listPO=(PerfEmpYearAssessListPO)listPOList.get(s);
    				//模型考核排名
    				startNum++;
    				titleObj[startNum]=listPO.getModelName()+"\ufffd\ufffd\ufffd\ufffd";
    				assessObj[startNum]=this.getModelOrderResult(listPO.getPlanId(), listPO.getModelId(), listPO.getFactScore());
    			}
    		}
    		// The final two columns come after the model ranks, so their positions depend on how
    		// many models there are.
    		startNum++;
    		titleObj[startNum]="\ufffd\ufffd\ufffd\u017c\ufffd\u0427\ufffd\ufffd\ufffd\u02fd\ufffd\ufffd\u00f7\ufffd";
    		assessObj[startNum]=orderResultInfo[2];
    		startNum++;
    		titleObj[startNum]="\ufffd\ufffd\ufffd\ufffd\u05fc\u0237\ufffd\ufffd%(\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd/\ufffd\ufffd\ufffd\u02f5\u00f7\ufffd)";
    		assessObj[startNum]=orderResultInfo[3];
    		returnList.add(titleObj);
    		returnList.add(assessObj);
    	}catch(Exception e){
    		e.printStackTrace();
    		throw e;
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	session=null;
    	return returnList;
    }
    //获取员工的自己模型考核中排名
    public String getModelOrderResult(Long planId,Long modelId,double factScore) throws Exception{
    	// Rank is 1 plus the number of list rows in the plan and model with a strictly higher fact
    	// score, so ties share a rank. For scores 90, 85, 85 and 70, both 85s rank 2. Returns "1"
    	// on error. It reads the session field directly, so it only works while a session is open.
    	String returnOrder="1";
    	try{
	    	String selectHQL="select count(po.listId) from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessListPO po ";
			selectHQL+=" where po.planId="+planId+" and po.modelId="+modelId+" and po.factScore>"+factScore;
			List orderList=session.createQuery(selectHQL).list();
			// count arrives as an Integer; the rank is returned as text.
			String selfOrderStr=(((Integer)orderList.get(0)).intValue()+1)+"";
			returnOrder=selfOrderStr;
    	}catch (Exception e) {
			e.printStackTrace();
		}
    	return returnOrder;
    }
    //获取员工的个人考核中的排名
    private String[] getOrderResultInfo(String assessId) throws Exception{
    	// Each entry keeps its default unless its lookup succeeds. An exception midway keeps the
    	// entries already filled.
    	String[] returnAry=new String[4];
    	returnAry[0]="1/1";//[绩效考核排名]
    	returnAry[1]="0.0";//[绩效考核平均分]
    	returnAry[2]="0.0";//[上级部门年度考核赋值]
    	returnAry[3]="0.0%";//[赋值分与自评偏差%]
    	try{
	    	PerfEmpYearAssessPO assessPO=(PerfEmpYearAssessPO)session.load(PerfEmpYearAssessPO.class,new Long(assessId));
	    	String selectHQL="select po from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPO po where po.planId="+assessPO.getPlanId();
			List countList=session.createQuery(selectHQL).list();
			// The total is the number of assessments in the same plan, used as the denominator of
			// "rank/total".
			String countNumStr=(countList!=null?(countList.size()+""):"1");
			
			double avgScore=0;
			
			double assessInitScore=(assessPO.getAssessInitScore()!=null?assessPO.getAssessInitScore().doubleValue():0);
			String selectHQL2="select count(po.assessId) from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPO po ";
			// Strictly higher initial scores are counted, so equal scores share a rank, for
			// example "3/12".
			selectHQL2+=" where po.planId="+assessPO.getPlanId()+" and po.assessInitScore>"+assessInitScore;
			List orderList=session.createQuery(selectHQL2).list();
				
			String selfOrderStr=(((Integer)orderList.get(0)).intValue()+1)+"";
			returnAry[0]=selfOrderStr+"/"+countNumStr;
			
			String selectHQL3="select avg(po.assessInitScore) from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPO po ";
			selectHQL3+=" where po.planId="+assessPO.getPlanId();
			List avgScoreList=session.createQuery(selectHQL3).list();
			if(avgScoreList!=null&&avgScoreList.size()>0){
				// If no initial score exists yet, avg returns null and unboxing it throws. The
				// average and later entries then keep their defaults.
				avgScore=doubleFormat((Double)avgScoreList.get(0),2);
				returnAry[1]=avgScore+"";
			}
			String orgId=getOrgIdByUserId(assessPO.getAssessUserId());
			// The organisation score is looked up through the assessed user's first organisation,
			// for the same year as this plan.
			String orgYearScore=getOrgYearAssessScore(new Long(orgId),new Long(assessId));
			returnAry[2]=orgYearScore;
			
			String selfAssessScore=this.getSelfAssessScoreByAssessId(new Long(assessId),assessPO.getAssessUserId());
			// Example: self score 85 and initial score 80 give 106.25%. The default stays when
			// either score is zero or negative.
			if(assessInitScore>0&&Double.parseDouble(selfAssessScore)>0){
				double nicetyPer=Double.parseDouble(selfAssessScore)/assessInitScore*100;
				nicetyPer=doubleFormat(new Double(nicetyPer),2);
				returnAry[3]=nicetyPer+"%";
			}
    	}catch (Exception e) {
			e.printStackTrace();
		}
    	return returnAry;
    }
    
    private String getOrgIdByUserId(Long userId) throws Exception{
    	// Returns the employee's first organisation id as text, or "" when there is none, because
    	// get(0) then throws and is caught.
    	String returnOrgId="";
    	try{
			String selectHQL2="select org.orgId,emp.empId ";
			// Joining through emp.organizations returns one row per organisation; only the first
			// is used.
			selectHQL2+=" from com.cytenia.org.vo.usermanager.EmployeeVO emp join emp.organizations org ";
			selectHQL2+=" where emp.empId="+userId;
			List orgList=session.createQuery(selectHQL2).list();
			Object[] obj=(Object[])orgList.get(0);
			returnOrgId=obj[0].toString();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return returnOrgId;
    }
    
  //获取个人考核中的自评分值
    private String getSelfAssessScoreByAssessId(Long assessId,Long userId) throws Exception{
    	// The self assessment is the list row with assessType 0 for this assessment and user.
    	// "0.0" is returned when it is missing or unscored.
    	String returnSelfScore="0.0";
    	try{
	    	String selectHQL="select po.userId,po.factScore ";
			selectHQL+=" from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessListPO po";
			// Self-assessment rows are the ones saveAssessModelList scores.
			selectHQL+=" where po.assessType=0 and po.assessId="+assessId+" and po.userId="+userId;
			List orgScoreList=session.createQuery(selectHQL).list();
			if(orgScoreList!=null&&orgScoreList.size()>0){
				Object[] scoreObj=(Object[])orgScoreList.get(0);
				returnSelfScore=(scoreObj[1]!=null?scoreObj[1].toString():"0.0");
			}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return returnSelfScore;
    }
    //获取员工的个人考核中的部门赋值结果
    private String getOrgYearAssessScore(Long orgId,Long assessId) throws Exception{
    	// Returns the organisation's assigned score for the year of the given assessment's plan.
    	// The adjusted score is preferred over the initial one. "0.0" is returned when nothing is
    	// found.
    	String returnOrgScore="0.0";
    	try{
			//计划中员工所在部门赋值给该员工的年度考核结果
			String selectHQL3="select po.assessInitScore,po.assessModiScore";
			selectHQL3+=" from com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPO po,";
			selectHQL3+=" com.cytenia.ezoffice.performanceManager.orgPerformance.po.PerfOrgYearAssessPlanPO planPO,";
			selectHQL3+=" com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPO assessPO,";
			selectHQL3+=" com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPlanPO assessPlanPO";
			selectHQL3+=" where po.planId=planPO.planId and po.assessOrgId="+orgId;
			selectHQL3+=" and assessPlanPO.assessYear=planPO.assessYear and assessPO.assessId="+assessId;
			selectHQL3+=" and assessPlanPO.planId=assessPO.planId";
			List orgScoreList=session.createQuery(selectHQL3).list();
			if(orgScoreList!=null&&orgScoreList.size()>0){
				Object[] scoreObj=(Object[])orgScoreList.get(0);
				// Empty text and "null" in any letter case fall back to the initial score.
				if(scoreObj[1]!=null&&!scoreObj[1].toString().equals("")&&!scoreObj[1].toString().equalsIgnoreCase("null")){
					returnOrgScore=scoreObj[1].toString();
				}else{
					returnOrgScore=(scoreObj[0]!=null?scoreObj[0].toString():"0.0");
				}
			}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return returnOrgScore;
    }
    
    /**
     * 根据员工考核计划ID查询出考核计划中所有的模型列表
     * @param planId 考核计划ID
     * @return
     * @throws HibernateException
     */
    public List getModelListByPlanId(Long planId) throws HibernateException{
    	// Returns the model sets named in the plan, newest assessment year first and then by name.
    	// A null model list becomes -1, which matches nothing. On error, an empty list is
    	// returned.
    	List returnList=new ArrayList();
    	this.begin();
    	try {
    	try{
    		PerfEmpYearAssessPlanPO planPO=(PerfEmpYearAssessPlanPO)session.load(PerfEmpYearAssessPlanPO.class,planId);
    		// The stored comma list of ids is inserted into the "in" clause as it stands.
    		String modelIdString=(planPO.getModelIdString()!=null?planPO.getModelIdString():"-1");
    		String selectHQL=" select po from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpAssessModelSetPO po ";
    		selectHQL+=" where po.modelId in ("+modelIdString+") order by po.assessYear desc,po.modelName";
	    	returnList=session.createQuery(selectHQL).list();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	session=null;
    	transaction=null;
    	return returnList;
    }
    /**
     * 检查考核计划中的被考核人是否已在同一考核年度已发布的考核计划中，
     * 如果是，则返回受影响的计划和涉及到的被考核人
     * @param planId 考核计划ID
     * @return[受影响的计划ID,受影响的计划名称,被考核人姓名]
     * @throws HibernateException
     */
    public List checkYearPlanHasPublishAssessEmp(Long planId) throws HibernateException{
    	// For each user assessed by this plan, finds a published plan (status 1) of the same year
    	// that also includes the user. For each such user it returns Object[3]: the plan id as
    	// text, the plan name and the user's name. Only the first matching plan per user is
    	// reported.
    	List returnList=new ArrayList();
    	this.begin();
    	try {
    	try{
    		PerfEmpYearAssessPlanPO planPO=(PerfEmpYearAssessPlanPO)session.load(PerfEmpYearAssessPlanPO.class,planId);
    		String userIdString=planPO.getUserIdString();
    		String assessYear=planPO.getAssessYear();
    		if(userIdString!=null&&userIdString.length()>1){
    			userIdString=userIdString.substring(1,userIdString.length()-1);//去掉两端的$
    			String userIdAry[]=stringSplit(userIdString,"$$");
    			for(int s=0;s<userIdAry.length;s++){
    				String assessUserId=userIdAry[s];
    				//查询出已经将该人员作为被考核人的正在执行的绩效考核计划
    				String selectHQL="select po from com.cytenia.ezoffice.performanceManager.empPerformance.po.PerfEmpYearAssessPlanPO po";
    				// The year is compared as a quoted string, matching how assessYear is stored.
    				selectHQL+=" where 1=1 and po.statusFlag=1 and po.assessYear='"+assessYear+"'";
    				// The '$' around the id makes the LIKE match the whole id, not a longer id
    				// that contains it.
    				selectHQL+=" and po.userIdString like'%$"+assessUserId+"$%'";
    				List planList=session.createQuery(selectHQL).list();
    				if(planList!=null&&planList.size()>0){
    					// If several published plans match, only the first returned is reported.
    					PerfEmpYearAssessPlanPO oldPlanPO=(PerfEmpYearAssessPlanPO)planList.get(0);
    					Object[] obj=new Object[3];
    					obj[0]=oldPlanPO.getPlanId()+"";
    					obj[1]=oldPlanPO.getPlanName();
    					obj[2]=getUserNameById(assessUserId);
    					returnList.add(obj);
    				}
    			}
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	}catch(Throwable t){
    	}
    	session.close();
    	session=null;
    	return returnList;
    }
    private String[] stringSplit(String tempString,String split)
	{
		String[] returnAry=null;
		if(tempString!=null&&split!=null)
		{
			// A single '$' separator maps to single colons.
			if(split.equals("$"))
			{
				tempString=tempString.replaceAll("\\$",":");
				returnAry=tempString.split(":");
			}
			else if(split.equals("$$"))
			{
				// Each '$' becomes ':', so "$$" becomes "::". Splitting on "::" keeps the ids
				// whole.
				tempString=tempString.replaceAll("\\$",":");
				returnAry=tempString.split("::");
			}
			else if(split.equals("*"))
			{
				tempString=tempString.replaceAll("\\*",":");
				returnAry=tempString.split(":");
			}
			else if(split.equals("**"))
			{
				tempString=tempString.replaceAll("\\*",":");
				returnAry=tempString.split("::");
			}
			else
			{
				// Any other separator, such as ",", is used directly as a regular expression.
				// Trailing empty strings are dropped by String.split.
				returnAry=tempString.split(split);
			}
		}
		return returnAry;
	}
    
    private String getOrgNameById(String orgId) throws Exception{
    	String orgName="";
    	try{
			Query query=session.createQuery("select org.orgName from com.cytenia.org.vo.organizationmanager.OrganizationVO org where org.orgId = "+orgId);
			List list=query.list();
			orgName=(String)list.get(0);
    	}catch(Exception ex){
    		ex.getStackTrace();
    	}
    	return orgName;
    }
    private String getUserNameById(String userId) throws Exception{
    	// Returns the employee's name, or "" when no employee has this id, because get(0) then
    	// throws and is caught.
    	String userName="";
    	try{
			Query query=session.createQuery("select emp.empName from com.cytenia.org.vo.usermanager.EmployeeVO emp where emp.empId ="+userId);
			List list=query.list();
			userName=(String)list.get(0);
    	}catch(Exception ex){
    		ex.getStackTrace();
    	}
    	return userName;
    }
    
    private String getCurrentYear(){
    	// Formats today's date as yyyy-MM-dd and keeps the text before the first dash, the
    	// four-digit year in the server's default time zone.
    	String curYear="2000";
    	SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		String[] dateAry=sdf.format(new Date()).split("-");
		curYear=dateAry[0];
    	return curYear;
    }
    private String cal(String str) throws Exception{
	       String left="";
	       String right="";
	       String mid="";
	       String tem="";
    	   if (str.indexOf("(")>=0) {
	           mid = str.substring(str.lastIndexOf("(") + 1);
	           tem = mid.substring(0, mid.indexOf(")"));
	           String temTemp="";
	           temTemp=this.getNormalStr(tem);
	           str=str.replaceAll("\\("+temTemp+"\\)",cal(tem));
	           if (str.indexOf("+")>0||str.indexOf("-")>0||str.indexOf("*")>0||str.indexOf("/")>0||str.indexOf("(")>0){	        	   
	        	   return cal(str);		           
		       }
	           return str;
	       }
	       if (str.indexOf("+")>=0) {
	           left=str.substring(0,str.lastIndexOf("+"));
	           right=str.substring(str.lastIndexOf("+")+1);
	           if (left.indexOf("+")>0||left.indexOf("-")>0||left.indexOf("*")>0||left.indexOf("/")>0) {
		        	   left=cal(left);		           
			       }
	           if (right.indexOf("+")>0||right.indexOf("-")>0||right.indexOf("*")>0||right.indexOf("/")>0) {
		        	   right=cal(right);		           
			       }
	           return Float.parseFloat(left)+Float.parseFloat(right)+"";
	       }
	       if (str.indexOf("-")>=0) {
	           left=str.substring(0,str.lastIndexOf("-"));
	           right=str.substring(str.lastIndexOf("-")+1);
	           if (left.indexOf("+")>0||left.indexOf("-")>0||left.indexOf("*")>0||left.indexOf("/")>0) {
		        	   left=cal(left);		           
			       }
	           if (right.indexOf("+")>0||right.indexOf("-")>0||right.indexOf("*")>0||right.indexOf("/")>0) {
		        	   right=cal(right);		           
			       }
	           return Float.parseFloat(left)-Float.parseFloat(right)+"";
	       }
	       if (str.indexOf("*")>=0) {
	           left=str.substring(0,str.lastIndexOf("*"));
	           right=str.substring(str.lastIndexOf("*")+1);
	           if (left.indexOf("+")>0||left.indexOf("-")>0||left.indexOf("*")>0||left.indexOf("/")>0) {
		        	   left=cal(left);		           
			       }
	           if (right.indexOf("+")>0||right.indexOf("-")>0||right.indexOf("*")>0||right.indexOf("/")>0) {
		        	   right=cal(right);		           
			       }
	           return Float.parseFloat(left)*Float.parseFloat(right)+"";
	       }
	       if (str.indexOf("/")>=0) {
	           left=str.substring(0,str.lastIndexOf("/"));
	           right=str.substring(str.lastIndexOf("/")+1);
	           if (left.indexOf("+")>0||left.indexOf("-")>0||left.indexOf("*")>0||left.indexOf("/")>0) {
		        	   left=cal(left);		           
			       }
	           if (right.indexOf("+")>0||right.indexOf("-")>0||right.indexOf("*")>0||right.indexOf("/")>0) {
		        	   right=cal(right);		           
			       }
	           return Float.parseFloat(left)/Float.parseFloat(right)+"";
	       }
	       return str;
	   }
    private String calResultByCalstr(String calStr)
	{
		// Evaluates an arithmetic expression by sending it to the database as "select <expr>" on a
		// separate JDBC connection. The last row's first column is returned as text, or "0" if
		// anything fails. The expression must be valid SQL arithmetic for the configured database.
		// The text returned depends on how the database formats numbers.
		String returnStr="0";
		DataSourceBase dsb=new DataSourceBase();
		Connection conn=null;
		Statement stmt=null;
		String databaseType=SystemCommon.getDatabaseType();
		try{
			conn=dsb.getDataSource().getConnection();
			stmt=conn.createStatement();
			// calStr is placed into the SQL as given, for example "(40.0+30.0)/2".
			String selectSql="select "+calStr;
			// Oracle needs a FROM clause even for a constant select, so "from dual" is appended
			// when the configured type contains "oracle".
			if(databaseType.indexOf("oracle")>=0)
			{
				selectSql+=" from dual";
			}
			ResultSet rs=stmt.executeQuery(selectSql);
			// A select with no FROM table returns one row. The loop keeps the last value it reads.
			while(rs.next())
			{
				returnStr=rs.getString(1);
			}
			rs.close();
			stmt.close();
			conn.close();
		}catch (Exception e) {
			e.printStackTrace();
			if(conn!=null)
				try {
					conn.close();
				} catch (SQLException e1) {
				}
		}


		return returnStr;
	}
    private String getNormalStr(String str){
    	String returnStr=str;
    	 if (returnStr.indexOf("+")>=0) {
	           int index1=returnStr.indexOf("+");
	           returnStr=returnStr.substring(0,index1)+"\\"+returnStr.substring(index1,returnStr.length());
         }
         if (returnStr.indexOf("-")>0) {
	           int index1=returnStr.indexOf("-");
	           returnStr=returnStr.substring(0,index1)+"\\"+returnStr.substring(index1,returnStr.length());
         }
         if (returnStr.indexOf("/")>=0) {
	           int index1=returnStr.indexOf("/");
	           returnStr=returnStr.substring(0,index1)+"\\"+returnStr.substring(index1,returnStr.length());
         }
         if (returnStr.indexOf("*")>=0) {
	           int index1=returnStr.indexOf("*");
	           returnStr=returnStr.substring(0,index1)+"\\"+returnStr.substring(index1,returnStr.length());
         }
         return returnStr;
    }
    /**
	 * 根据字段名字查询绩效考核所有需要使用的列表初始字段配置信息列表
	 * @param tableName 字段名字
	 * @return
	 * @throws HibernateException
	 */
	public List getRptInitFieldList(String tableName) throws HibernateException{
		// Returns the list-field settings for one table in module 'jx', in their configured sort
		// order. On error, an empty list is returned.
		List returnList=new ArrayList();
		this.begin();
		try {
		try{
			String hql="select po from com.cytenia.ezoffice.hrm.report.po.RptInitFieldPO po ";
			// The table name is bound as a named parameter; the module value is fixed.
			hql+=" where po.tblRealName=:tableName and po.module='jx' order by po.fieldSortNo asc ";
			Query query=null;
			query=this.session.createQuery(hql);
			query.setString("tableName",tableName);
			returnList=query.list();
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}
		}catch(Throwable t){
		}
		this.session.close();
		this.session=null;
		return returnList;
	}
    private double doubleFormat(Double v, int scale){
    	// Rounds to scale decimals using half-up rounding. Starting from v.toString() rounds the
    	// printed decimal rather than the binary double, so 2.345 becomes 2.35 and 83.456 becomes
    	// 83.46. A null v throws.
    	BigDecimal b=new BigDecimal(v.toString());
    	BigDecimal one=new BigDecimal("1");
    	// Dividing by one with a given scale and rounding mode is what applies the rounding.
    	return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
