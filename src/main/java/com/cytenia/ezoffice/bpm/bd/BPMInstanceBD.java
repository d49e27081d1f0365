/*
 * Keeps a pool table of process instances (EZ_BPMPOOL_PROCINST) in step with two workflow engines:
 * the old engine, whose work lives in wf_work and which pool process type 0 marks, and the EzFlow
 * engine, reached through EzFlowMainService for every other type. A new pool row is built from a
 * WorkVO and saved. Its current step, handlers and status are then rebuilt from wf_work, while
 * EzFlow changes are written straight from a filled PO by EzFlow instance id. Delete,
 * force-complete and invalidate all start from loadInstanceInfo and branch on the pool process
 * type to call the matching engine. The Hibernate methods open the inherited session with begin()
 * and close it in finally, while the plain SQL methods use a fresh Dbutil on each call.
 */
package com.cytenia.ezoffice.bpm.bd;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezoffice.bpm.po.BPMProcessInstancePO;
import com.cytenia.ezoffice.bpm.po.BPMProcessPO;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowButtonBD;
import com.cytenia.ezoffice.workflow.vo.WorkLogVO;
import com.cytenia.ezoffice.workflow.vo.WorkVO;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.service.api.ezflowservice.EzFlowMainService;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

import org.apache.log4j.Logger;

public class BPMInstanceBD extends HibernateBase {
	private static Logger logger = Logger.getLogger(BPMInstanceBD.class.getName());
	/**
	 * 保存流程实例
	 * 
	 * @param bpmProcessInstancePO
	 * @return
	 */
	public Long addBPMInstacnePO(BPMProcessInstancePO bpmProcessInstancePO) {
		System.out.println(" in  addBPMInstacnePO");
		// -1 is the value returned when the save fails; addBPMInstancePOByWorkVO discards the
		// result either way.
		Long result = new Long(-1);
		try {
			begin();
			// save returns the generated key, which is cast to Long, and flush sends the INSERT
			// before the finally block closes the session.
			result = (Long) session.save(bpmProcessInstancePO);
			session.flush();
			logger.debug("result:" + result);
		} catch (HibernateException e) {
			e.printStackTrace();
			result = new Long(-1);
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 将工作数据同步到代办池
	 * 
	 * @param workVO
	 */
	public void addBPMInstancePOByWorkVO(WorkVO workVO) {
		BPMProcessInstancePO bpmInstancePO = new BPMProcessInstancePO();
		bpmInstancePO.setPoolProcessType(0);//如果是1，则是新引擎流程
		// The concatenation turns a null record id into the text "null", so judgeNull sees a
		// string and never a null reference.
		if (EzFlowUtil.judgeNull("" + workVO.getRecordId())) {
			bpmInstancePO.setPoolRecordId(workVO.getRecordId());
		}
		bpmInstancePO.setPoolWorkStatus(new Long("1"));// 运行中
		String title = workVO.getRemindValue();
		// The initial remind value is always overwritten: the title is the document title when
		// judgeNull accepts it, otherwise remind value and file type run together, e.g. "A" and
		// "B" give "AB".
		if (EzFlowUtil.judgeNull(workVO.getDocTitle())) {
			title = workVO.getDocTitle();
		} else {
			title = workVO.getRemindValue() + workVO.getFileType();
		}
		bpmInstancePO.setSubmitOrgName(workVO.getSubmitOrg());
		bpmInstancePO.setSubmitTime(new Date());
		bpmInstancePO.setSubmitUserId(workVO.getSubmitEmployeeId());
		bpmInstancePO.setSubmitUserName(workVO.getSubmitPerson());
		bpmInstancePO.setPoolTitle(title);
		bpmInstancePO.setPoolProcessName(workVO.getFileType());
		bpmInstancePO.setPoolOldTableId(workVO.getTableId());
		bpmInstancePO.setPoolOldProcessId(workVO.getProcessId());
		BPMProcessBD bpmProcessBD = new BPMProcessBD();
		// The module id and pool process id are copied from the pool process row that is found by
		// the old engine's process id.
		BPMProcessPO bpmProcessPO = bpmProcessBD.loadBPMProcessPOByOldProcessId(workVO.getProcessId());
		bpmInstancePO.setPoolModuleId(bpmProcessPO.getPoolModuleId());
		bpmInstancePO.setPoolProcessId(bpmProcessPO.getPoolProcessId());
		BPMInstanceBD bpmInstanceBD = new BPMInstanceBD();
		// The insert must come before updateNowInfo_workFlow, because that update finds the pool
		// row by record id and table id and changes nothing if the row does not yet exist.
		bpmInstanceBD.addBPMInstacnePO(bpmInstancePO);
		this.updateNowInfo_workFlow(workVO.getTableId(),workVO.getRecordId()) ; 
		
	}

	/**
	 * Rebuilds one record's current step names, current handler names and status from its wf_work
	 * rows, stamps the module id onto those rows, then writes all three values to the matching
	 * pool row; it returns the Dbutil result of that last UPDATE, or false if it throws.
	 */
	public  boolean  updateNowInfo_workFlow(Long tabelId, Long recordId ){
		//-------重新拼写	当前待办环节	当前待办人、状态、模块ID----------------
		//定义变量
		String  querySql = "select  t.workstatus ,t.workCurStep ,t.wf_curemployee_id , emp.empname ,t.workprocess_id from  wf_work t ,org_employee emp "
			+" where    t.wf_curemployee_id=emp.emp_id  and  t.workrecord_id =:v_recordId  and  t.worktable_id=:v_tableId  " ;
		Map varMap1 = new HashMap() ;
		varMap1.put("v_recordId",recordId);
		varMap1.put("v_tableId",tabelId);
		Dbutil db = new Dbutil() ; 
		String nowActNames = "" ;
		String nowUserNames ="";
		// These defaults survive when the query returns no rows or fails: running status "1",
		// empty step and handler names, and module id "1".
		String workStatus ="1";
		String moduleId ="1"; 
		Long processId = new Long("-1"); 
		try {
			List list = db.getDataListBySQL(querySql,varMap1) ;
			if(list!=null &&list.size()>0) {
				Object[] obj = null ;
				// Each row is one wf_work entry joined to its assigned employee; the process id is
				// taken from the last row that has a non-empty one.
				for(int i=0;i<list.size();i++){
					obj=(Object[])list.get(i);
					if(obj[4]!=null&&!obj[4].toString().equals("")&&!obj[4].toString().equals("null")){
						processId = new Long(obj[4]+"");
					}
					// A non-zero status code overwrites workStatus, so the last such row wins; a
					// pending row (0) leaves the status alone and adds its step and employee name.
					// Two pending rows for A and B at step S give step "S" and handlers "A,B,".
					if(obj[0].toString().equals("1")){//运行中
						workStatus="1";
					}else if(obj[0].toString().equals("100")){//正常结束
						workStatus="100";
					}else if(obj[0].toString().equals("-1")){//退回
						workStatus="-1";
					}else if(obj[0].toString().equals("-2")){//取消
						workStatus="-2";
					}else if(obj[0].toString().equals("-3")){//作废
						workStatus="-3";
					}else if(obj[0].toString().equals("0")){//待办理
						nowActNames = obj[1]+"";
						nowUserNames =nowUserNames+obj[3]+",";
					}
					
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace() ;
		}
		// For the four end states the step name is replaced by a fixed label, but any handler
		// names already collected are still written.
		if(workStatus.equals("100")){
			nowActNames = "办理完毕" ;
		}
		if(workStatus.equals("-1")){
			nowActNames = "退回" ;
		}
		if(workStatus.equals("-2")){
			nowActNames = "取消" ;
		}
		if(workStatus.equals("-3")){
			nowActNames = "作废" ;
		}
		
		
		//得到 moduleId
		
		String smoduleId = "select pp.wf_module_id from  wf_workflowprocess wp , wf_package pp  where  wp.wf_package_id= pp.wf_package_id  and   wp.wf_workflowprocess_id=:v_processId ";
		Map varmoduleMap = new  HashMap() ; 
		varmoduleMap.put("v_processId",processId) ;
		try {
			List list = db.getDataListBySQL(smoduleId,varmoduleMap) ;
			if(list!=null&&list.size()>0) {
				Object[] obj = (Object[])list.get(0) ;
				// obj[0]+"" yields "null" for a NULL column, which the check below rejects, so
				// wf_work is then left unchanged.
				moduleId = obj[0]+"" ;
			}
			//update module id
			if(moduleId!=null&&!moduleId.equals("")&&!moduleId.equals("null")){
				String updateModuleId = " update wf_work  set  moduleId=:v_moduleId   where   workrecord_id=:v_recordId and worktable_id=:v_tableId" ;
				Map varMap = new HashMap();
				varMap.put("v_moduleId", moduleId) ; 
				varMap.put("v_recordId" ,recordId) ;
				varMap.put("v_tableId", tabelId) ;
				db.excuteBySQLWithVarMap(updateModuleId, varMap) ;
				
			}
		} catch (Exception e) {
			e.printStackTrace() ;
		}
		//更新代办实例信息
		boolean result = false ;
		String sql = "update EZ_BPMPOOL_PROCINST  set POOL_NOWACTIVITYNAMES=:v_anames ,  POOL_NOWDEALWITHUSERS=:v_users , POOL_WORKSTATUS=:v_workstatus " ;
		sql=sql+" where   POOL_RECORD_ID=:v_recordId and POOL_OLD_TABLEID=:v_tableId " ;
		
	    Map varMap = new HashMap() ;
		varMap.put("v_anames", nowActNames) ;
		varMap.put("v_users", nowUserNames) ;
		// workStatus is always one of "1", "100", "-1", "-2" or "-3", so parseInt cannot fail
		// here.
		varMap.put("v_workstatus",Integer.parseInt(workStatus)) ;
		varMap.put("v_recordId", recordId) ;
		varMap.put("v_tableId", tabelId) ;
		try {
			result = db.excuteBySQLWithVarMap(sql, varMap) ; 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result ; 
	}
	
	/**
	 * 更新代办池中办理环节信息
	 * @param instancepo
	 * @return
	 */
	public boolean updateNowInfo_ezFlow(BPMProcessInstancePO instancepo){
		boolean result = false ;
		// Unlike updateNowInfo_workFlow, this matches the pool row by EZ_FLOW_INSTANCE_ID and
		// copies values straight from the PO, so the caller must fill in step names, handlers and
		// status first.
		String sql = "update EZ_BPMPOOL_PROCINST  set POOL_NOWACTIVITYNAMES=:v_anames ,  POOL_NOWDEALWITHUSERS=:v_users , POOL_WORKSTATUS=:v_workstatus " ;
		sql=sql+" where  EZ_FLOW_INSTANCE_ID=:v_ezInstanceId " ;
		Dbutil db = new Dbutil() ;
		Map varMap = new HashMap() ;
		varMap.put("v_anames", instancepo.getPoolNowAcitivityNames()) ;
		varMap.put("v_users", instancepo.getPoolNowDealwithUsers()) ;
		varMap.put("v_workstatus", instancepo.getPoolWorkStatus()) ;
		varMap.put("v_ezInstanceId", instancepo.getPoolEzFlowInstanceId()) ;
		try {
			result = db.excuteBySQLWithVarMap(sql, varMap) ; 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result ; 
	}
	/**
	 * 荷载代办管理中列表内容
	 * @param prcoessKey  流程id
	 * @param recordId  记录id
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public List fffff(String prcoessKey, String recordId)throws Exception {
		// Returns one Object[] per pool instance whose process has this EzFlow key and whose
		// record id matches, with the seven columns in the order selected.
		List list = new ArrayList();
		try {
			String sql = "";
            sql = "  select b.pool_process_id,b.pool_process_name,b.pool_process_type,b.pool_oldprocess_id,b.pool_oldprocess_formid, b.pool_ezflowprocess_key,b.pool_ezflowprocess_formkey  from  ez_bpmpool_process  b ," ;
            sql += " ez_bpmpool_procinst  i  where  i.pool_process_id=b.pool_process_id  and  b.pool_ezflowprocess_key=?  and  i.pool_record_id=? " ;
			begin();
			// Uses the raw JDBC connection under the Hibernate session. The inner finally closes
			// the connection and the session and nulls the fields, so the outer finally skips a
			// second close.
			Connection conn = session.connection();
			ResultSet rs = null;
			try {
				PreparedStatement st = conn.prepareStatement(sql);
				st.setString(1, prcoessKey);
				st.setString(2, recordId);
				rs = st.executeQuery();

				while (rs.next()) {
					// getLong returns 0 for SQL NULL, so missing ids or types come back as 0L and
					// not null.
					list.add(new Object[] {
							// b.pool_process_id,b.pool_process_name,b.pool_process_type,b.pool_oldprocess_id,b.pool_oldprocess_formid,b.pool_ezflowprocess_key,b.pool_ezflowprocess_formkey
							rs.getLong(1), rs.getString(2), rs.getLong(3),
							rs.getLong(4), rs.getLong(5), rs.getString(6),
							rs.getString(7) });
				}
			} catch (Exception e) {
				System.out.print("error sql:" + sql);
				logger.error("-------------getDataListBySQL出错", e);
				e.printStackTrace();
				logger.error("-------------------------------");
			} finally {
				conn.close();
				conn = null;
				session.close();
				session = null;
				transaction = null;
			}
		} catch (Exception e) {
			System.out.println("------------------------------------------------");
			e.printStackTrace();
			System.out.println("------------------------------------------------");
			throw e;
		} finally {
			if (session != null)
				session.close();
			session = null;
			transaction = null;
		}
		return list;
	}
	

	/**
	 * 取得实例信息
	 * @param moduleId
	 * @param recordId
	 * @return
	 */
	public BPMProcessInstancePO loadInstanceInfo(String moduleId, String recordId ){
		BPMProcessInstancePO po = null;
		String hql = "" ;
		try {
			begin();
			hql="select aaa from com.cytenia.ezoffice.bpm.po.BPMProcessInstancePO aaa where aaa.poolModuleId=:moduleId and aaa.poolRecordId=:recordId" ;
			// Both ids are bound as strings. The first match is returned, and null is returned
			// when there is no row or the HQL fails.
			Query query = session.createQuery(hql);
			query.setString("moduleId", moduleId) ;
			query.setString("recordId", recordId) ;
			List list = query.list();
			if (list != null && list.size() > 0) {
				po = (BPMProcessInstancePO) list.get(0);
			}
		} catch (HibernateException e) {
			e.printStackTrace();
			logger.debug("errr hql:"+hql) ;
			logger.error("errr hql:"+hql) ;
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return po;
	}
	

	//得到某个实例，参数是新引擎的ezflowprocessinstanceId
	public BPMProcessInstancePO loadInstanceInfoByEzFlowProcessInstanceId(String ezflowProcessInstanceId){
		BPMProcessInstancePO po = null; 
		try {
			begin();
			// Finds the pool row by the EzFlow instance id. As in loadInstanceInfo, it gives the
			// first match or null.
			String hql = "select aaa from com.cytenia.ezoffice.bpm.po.BPMProcessInstancePO aaa  where   aaa.poolEzFlowInstanceId=:ezInstanceId"; 
			Query query = session.createQuery(hql);
			query.setString("ezInstanceId", ezflowProcessInstanceId) ;
			List list = query.list();
			if (list != null && list.size() > 0) {
				po = (BPMProcessInstancePO) list.get(0);
			}
		} catch (HibernateException e) {
			e.printStackTrace();
		} finally {
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return po;
	}

	/**
	 * 流程侧边栏中删除流程
	 * 
	 * @param moduleId
	 * @param recordId
	 * @param userId
	 * @return
	 */
	public String deleteProcessInstance(String moduleId, String recordId, String userId) {
		// "-1" means no pool instance exists for the module and record. Otherwise the result is
		// "1" even if the engine calls or the SQL deletes below fail, since those errors are only
		// printed.
		String result = "-1";
		BPMProcessInstancePO bpmInstanccePO = this.loadInstanceInfo(moduleId, recordId);
		logger.debug("po--deleteProcessInstance--->" + bpmInstanccePO);
		if (bpmInstanccePO != null) {
			int type = bpmInstanccePO.getPoolProcessType();
			logger.debug("type--deleteProcessInstance--->" + type);
			//未传入用户时使用提交人
			if (userId == null||userId.equals("")||userId.equals("null") ) {
				userId = bpmInstanccePO.getSubmitUserId() + "";
			}
			// Type 0 deletes the old-engine work and then its wf_work_accessory rows by the same
			// table and record ids. Type 1 ends the EzFlow process with -3, the same code
			// updateNowInfo_workFlow treats as voided, and deletes its EZ_FLOW_HI_PROCINST row.
			// Any other type skips both branches.
			if (type == 0) {// 老流程引擎,执行方法删除
				WorkFlowButtonBD wBD = new WorkFlowButtonBD();
				WorkVO wVO = new WorkVO();
				wVO.setProcessId(bpmInstanccePO.getPoolOldProcessId());
				wVO.setTableId(bpmInstanccePO.getPoolOldTableId());
				wVO.setRecordId(bpmInstanccePO.getPoolRecordId());
				wBD.deleteWork(wVO);
				
				 //继续将wf_work_accessory中的数据一并删除
				String deleteSql=" delete  from  wf_work_accessory   where  tableid =:v_talbeId  and   recordid=:v_recordId " ;
	            Dbutil dbutil = new Dbutil() ; 
	            Map varMap = new HashMap()  ;
	            varMap.put("v_talbeId",bpmInstanccePO.getPoolOldTableId()  ) ;
	            varMap.put("v_recordId",bpmInstanccePO.getPoolRecordId() ) ;
	            try {
					dbutil.excuteBySQLWithVarMap(deleteSql, varMap) ;
				} catch (Exception e) {
					e.printStackTrace();
				}
	            
			} else if (type == 1) {// 新流程引擎，调用新的流程API:
				EzFlowMainService ezFlowMainService = new EzFlowMainService();
				ezFlowMainService.endProcess(null, null, userId, bpmInstanccePO
						.getPoolEzFlowInstanceId(), "",new Integer(
						"-3"), null );
				
				String deleteSql = " delete from  EZ_FLOW_HI_PROCINST   where  id_=:v_id" ;
			    Map varMap = new HashMap();
				Dbutil dbutil = new Dbutil() ;
			    varMap.put("v_id", bpmInstanccePO.getPoolEzFlowInstanceId()); 
			   try {
				dbutil.excuteBySQLWithVarMap(deleteSql, varMap) ;
			  }catch(Exception e){
				e.printStackTrace();
			 }
			  
			}
			// The pool row is removed last, by its primary key, whatever the process type.
			this.updateBPMProcessInstanceDeleteInfo(bpmInstanccePO.getPoolInstanceId(), 1);
			result = "1";
		}
		return result;
	}
	
	/**
	 * 更新被删除的代办事宜
	 * @param instanceId
	 * @param delete
	 * @return
	 */
	public String updateBPMProcessInstanceDeleteInfo(Long instanceId,int delete){
		logger.debug("updateBPMProcessInstanceDeleteInfo instanceId:"+instanceId);
		logger.debug("updateBPMProcessInstanceDeleteInfo delete:"+delete);
 		String result = "1";
 		// Deletes the pool row outright and returns "-1" only when Dbutil throws.
 		String sql = " delete from    ez_bpmpool_procinst    where  pool_instance_id=:v_pool_instance_id " ;  
 	    Map varMap = new  HashMap() ; 
 	    varMap.put("v_pool_instance_id", instanceId) ; 
 	    Dbutil db = new Dbutil() ;
 	    try {
			db.excuteBySQLWithVarMap(sql, varMap) ; 
		} catch (Exception e) {
			result ="-1" ;
			e.printStackTrace() ;
		}
 		return result ; 
	}
	
	
	/**
	 * 获取表单名称
	 */
	public String getEzFlowFormCode(Long recordId, int moduleId) {
		// Follows the instance to its pool process to reach the EzFlow form key. It needs a pool
		// instance to exist for this module and record.
		BPMProcessInstancePO instancepo = this.loadInstanceInfo(moduleId+"", recordId+"");
		Long poolProcessId = instancepo.getPoolProcessId() ;
		BPMProcessBD  pbd  = new BPMProcessBD() ;
		BPMProcessPO ppo = pbd.loadBPMProcessPO(poolProcessId) ;
		String formCode = ppo.getPoolEzFlowProcessFormKey();
		return formCode;
	}

	/**
	 * 流程信息从新建流程中删除
	 * @param moduleId
	 * @param recordId
	 * @param userId
	 */
	public void deleteProcessInstance_fromNew(String moduleId, String recordId, String userId) {
		BPMProcessInstancePO instancePo = this.loadInstanceInfo(moduleId + "", recordId + "");
		// Only non-old-engine instances are acted on: their EzFlow process is ended with -3. No
		// pool row or old-engine data is touched here.
		int pool_processType = instancePo.getPoolProcessType(); //新流程：1 老流程：0 
		String record_id = instancePo.getPoolRecordId() + ""; //得到EZOffice记录ID
		if (pool_processType != 0) {
			EzFlowMainService mainService = new EzFlowMainService();
			String processInstanceId = instancePo.getPoolEzFlowInstanceId();
			Map newInstance = new HashMap();
			mainService.endProcess("", "", userId, processInstanceId, "", -3, newInstance);
		}
	}
	
	/**
	 * 将代办池的流程强制完结
	 * @param userId
	 * @param recordId
	 * @param moduleId
	 */
	public void completeWork_force(String userId,String recordId, String moduleId){
		BPMProcessInstancePO instancePo = this.loadInstanceInfo(moduleId + "", recordId + "");
		int pool_processType = instancePo.getPoolProcessType(); //新流程：1 老流程：0 
		String record_id = instancePo.getPoolRecordId() + ""; //得到EZOffice记录ID
	
		// The old engine force-completes the work and writes a "forced end" log under the given
		// user's name. EzFlow processes are ended with 100, the code updateNowInfo_workFlow reads
		// as a normal finish.
		if (pool_processType == 0) {//老引擎
			String processId=instancePo.getPoolOldProcessId()+"";
			String tableId = instancePo.getPoolOldTableId()+"";
			WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
			workFlowButtonBD.completeWork_force("", processId, tableId, recordId);
			//写办理日志
			UserBD userBD = new UserBD();
			String userName = userBD.getUserNameById(userId);
			WorkLogVO workLogVO = new WorkLogVO();
			workLogVO.setSendUserId(userId);
			workLogVO.setSendUserName(userName);
			workLogVO.setSendAction("强制结束" );
			// A single space stands in for the receiver, since a forced end has no next handler.
			workLogVO.setReceiveUserName(" ");
			workLogVO.setProcessId(instancePo.getPoolOldProcessId()+"");
			workLogVO.setTableId(instancePo.getPoolOldTableId()+"");
			workLogVO.setRecordId(recordId);
			workLogVO.setDomainId("0");
			workFlowButtonBD.setDealWithLog(workLogVO);
			
			
		} else {
			EzFlowMainService mainService = new EzFlowMainService();
			String processInstanceId = instancePo.getPoolEzFlowInstanceId();
			Map newInstance = new HashMap();
			mainService.endProcess("", "", userId, processInstanceId, "",100, newInstance);
		}
	
	}
	
	/**
	 * 通过moduleId,recordId来获取表单类型
	 * @param moduleId
	 * @param recordId
	 * @return
	 */
	public String getFormType(String moduleId,String recordId){
		// Defaults to "0" when no row matches or the column is NULL.
		String formType ="0" ;
		String sql = "SELECT DEF.POOL_FORMTYPE FROM  EZ_BPMPOOL_PROCESS  DEF , EZ_BPMPOOL_PROCINST PINST  WHERE  DEF.POOL_PROCESS_ID=PINST.POOL_PROCESS_ID " ;
		sql+="   AND PINST.POOL_MODOULE_ID=:v_moduleId  AND  PINST.POOL_RECORD_ID=:v_recordId " ;
		Dbutil dbutil = new Dbutil();
		Map varMap = new HashMap() ;
		// new Long sits outside the try, so a non-numeric moduleId throws NumberFormatException to
		// the caller and is not swallowed.
		varMap.put("v_moduleId", new Long(moduleId)) ;
		varMap.put("v_recordId", recordId) ;
		try {
			Object[] obj = dbutil.getFirstDataBySQL(sql,varMap) ;
			if(obj!=null&&obj.length>0&&obj[0]!=null){
				formType = obj[0]+"" ;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return formType ;
	}
	
	/**
	 * 作废代办事宜
	 * @param moduleId
	 * @param recordId
	 * @param userId
	 */
	public void invalidProcessInstance(String moduleId, String recordId, String userId) {
		BPMProcessInstancePO instancePo = this.loadInstanceInfo(moduleId + "", recordId + "");
		int pool_processType = instancePo.getPoolProcessType(); //新流程：1 老流程：0 
		String record_id = instancePo.getPoolRecordId() + ""; //得到EZOffice记录ID
		
		// The old engine force-completes the work, deletes its wf_work data and then logs the
		// "void" action. recordId, processId and tableId must parse as longs. EzFlow processes are
		// ended with -3.
		if (pool_processType == 0) {//老引擎
			String processId=instancePo.getPoolOldProcessId()+"";
			String tableId = instancePo.getPoolOldTableId()+"";
			WorkFlowButtonBD workFlowButtonBD = new WorkFlowButtonBD();
			workFlowButtonBD.completeWork_force("", processId, tableId, recordId);
			
		
			//写办理日志
			UserBD userBD = new UserBD();
			String userName = userBD.getUserNameById(userId);
			WorkVO workVO = new WorkVO();
			// processId and tableId come from the pool row via string concatenation, so a null
			// old-engine id becomes "null" and Long.valueOf throws.
			workVO.setProcessId(Long.valueOf(processId));
			workVO.setTableId(Long.valueOf(tableId));
			workVO.setRecordId(Long.valueOf(recordId));
			WorkFlowButtonBD bd = new WorkFlowButtonBD();
			bd.deleteWork(workVO);
			WorkLogVO workLogVO = new WorkLogVO();
			workLogVO.setSendUserId(userId);
			workLogVO.setSendUserName(userName);
			workLogVO.setSendAction("作废" );
			workLogVO.setReceiveUserName(" ");
			workLogVO.setProcessId(instancePo.getPoolOldProcessId()+"");
			workLogVO.setTableId(instancePo.getPoolOldTableId()+"");
			workLogVO.setRecordId(recordId);
			workLogVO.setDomainId("0");
			workFlowButtonBD.setDealWithLog(workLogVO);
			
		} else {
			EzFlowMainService mainService = new EzFlowMainService();
			String processInstanceId = instancePo.getPoolEzFlowInstanceId();
			Map newInstance = new HashMap();
			mainService.endProcess("", "", userId, processInstanceId, "",-3, newInstance);
		}
		
	}

}
