/*
 * Keeps delayed process-start jobs and starts them once their start time has passed, and sends due
 * "no treatment" reminders. saveJob turns a process definition, a form record, the chosen next
 * activities with their handler and reader users, and the extend map into a BPMJobStartPO, and
 * saves it once per record and module. dealDueStartJob later loads a due job, rebuilds its
 * activity choices with JobActPOToActVO and starts the process through EzFlowMainService in
 * startJobByJobPO, then deletes the job and its process draft. The Hibernate methods share the
 * session inherited from HibernateBase, calling begin() before use and closing it in finally,
 * while the plain SQL methods go through Dbutil. dealNoTreatMentRemind reads pending reminders,
 * sends each through sendRemind, then marks or purges the reminder rows.
 */
package com.cytenia.ezoffice.bpm.bd;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezflow.vo.ChoosedActivityVO;
import com.cytenia.ezflow.vo.TransactorInfoVO;
import com.cytenia.ezflow.vo.UserInfoVO;
import com.cytenia.ezoffice.bpm.po.BPMJobStartChoosedActPO;
import com.cytenia.ezoffice.bpm.po.BPMJobStartPO;
import com.cytenia.ezoffice.message.bd.MessageBD;
import com.cytenia.ezoffice.message.bd.messageSettingBD;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.service.api.ezflowservice.EzFlowMainService;
import com.cytenia.service.api.ezflowservice.EzFlowProcessDraftService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;

import org.activiti.engine.runtime.ProcessInstance;
import org.apache.log4j.Logger;

/**
 * Each Hibernate-based method calls begin() before touching the inherited session field and closes
 * that session in its finally block, so no session stays open between calls; a HibernateException
 * is printed and never rethrown to the caller.
 */
public class BPMJobStartBD extends HibernateBase{
	 private static Logger logger = Logger.getLogger(BPMJobStartBD.class.getName());

	 /**
	  * 存储 历史可选择 流程任务
	  * @param po
	  * @param actSet
	  * @return
	  */
	 public Long saveBPMJobStartPO(BPMJobStartPO po,Set<BPMJobStartChoosedActPO> actSet ){
		 // Always inserts po as a new row and does no lookup of an existing job, unlike the
		 // single-argument overload; it returns the generated id, or -1 when Hibernate fails.
		 logger.debug("bd 里开始保存 ");
		 Long result=new Long(-1);
		 try {
			 begin();
			 // session.save assigns the identifier, so every chosen activity linked below points
			 // at a job that already has its startJobId.
			 result=(Long)session.save(po);
			 Set<BPMJobStartChoosedActPO> s_actSet=new HashSet<BPMJobStartChoosedActPO>();
			 for(Iterator iterator=actSet.iterator();iterator.hasNext();){
				 BPMJobStartChoosedActPO actpo=(BPMJobStartChoosedActPO)iterator.next();
				 // Each chosen activity is pointed back at the saved job before it is collected,
				 // so the job's set and each child's jobStartPO reference agree.
				 actpo.setJobStartPO(po);
				s_actSet.add(actpo);

			 }

			 for(Iterator iterator=s_actSet.iterator();iterator.hasNext();){
				 BPMJobStartChoosedActPO actpo=(BPMJobStartChoosedActPO)iterator.next();
				 System.out.println("actpo:"+actpo.getJobStartPO().getStartJobId());
			 }

			 // The linked set replaces the job's activity set before the flush, so the flush sees
			 // the job together with its current choices.
			 po.setSetChoosedActs(s_actSet);
			 session.flush();
			 logger.debug("result:"+result);
		} catch (HibernateException e) {
			e.printStackTrace();
			// Any Hibernate failure, including one at flush, reports -1 and not a partial id.
			result=new Long(-1);
		}finally{
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return result;
	 }

	 /**
	  * 存储 历史可选择 流程任务
	  * @param po
	  * @return
	  *
	  * 保证一个模块流程只有一个记录在列表中等待任务范
	  */
	 public Long saveBPMJobStartPO(BPMJobStartPO po ){
		 // Keeps one job per record and module. An existing row for the same recordId and moduleId
		 // is reused by id and its old chosen activities are removed; otherwise a new row is
		 // inserted. Example: record 1001 in module 5 already stored as job 42 gives po the id 42,
		 // an update, and a return of 42. A first save returns the new id, and a Hibernate failure
		 // returns -1.
		 logger.debug("bd 里开始保存 ");

		 Long result=new Long(-1);
		 try {
			 begin();
//			 保证一个模块流程只有一个记录在列表中等待任务范
			 Long startJobId=null;
			 String hql=" select aaa.startJobId from com.cytenia.ezoffice.bpm.po.BPMJobStartPO aaa  where aaa.recordId=:v_recordId  and  aaa.moduleId=:v_moduleId ";
			 Query query=session.createQuery(hql);
			 query.setParameter("v_recordId", po.getRecordId());
			 query.setParameter("v_moduleId", Integer.valueOf(po.getModuleId()));
			 List list=query.list();
			 if(list!=null&&list.size()>0){
				 startJobId=(Long)list.get(0);
			 }
			 // The old chosen-activity rows are removed before the job is written, so choices from
			 // an earlier save never mix with the set now on po.
			 session.delete(" from  com.cytenia.ezoffice.bpm.po.BPMJobStartChoosedActPO  po  where po.jobStartPO.startJobId="+startJobId);
			 session.flush();
			 // Clearing the session drops any instances the delete loaded, so update(po) below can
			 // attach this po under the existing id without a second instance of that id already
			 // in the session.
			 session.clear();
			 // 存在之前的记录 则更新
			 if(startJobId!=null&&!startJobId.toString().equals("")){
				 logger.debug("bd 存在记录 id ："+startJobId);
				 po.setStartJobId(startJobId);
				 result=po.getStartJobId();
				 session.update(po);
			 }else{
				 result=(Long)session.save(po);
			 }
				
			 session.flush();
			 logger.debug("result:"+result);
		} catch (HibernateException e) {
			e.printStackTrace();
			result=new Long(-1);
		}finally{
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return result;
	 }
	 
	 
	 /**
	  * 删除表单相关流程任务
	  * @param recordId 表单记录单号
	  * @param moduleId 模块id
	  * @return
	  */
	 public boolean deleteJobStart(Long recordId,int moduleId ){
		 // Removes every job stored for the form record in the given module, one entity at a time.
		 // It returns true once the flush completes, also when no job matched, and false on a
		 // Hibernate error.
		 logger.debug("bd 中 删除deleteJobStart");
		 boolean result=false;
		 try {
			 begin();
			
			 String hql="select aaa from com.cytenia.ezoffice.bpm.po.BPMJobStartPO aaa  where aaa.recordId="+recordId
			 					+" and aaa.moduleId="+moduleId;
			 Query query=session.createQuery(hql);
			 List list=query.list();
			 for(int i=0;i<list.size();i++){
				 BPMJobStartPO ppo=(BPMJobStartPO)list.get(i);
				 session.delete(ppo);
			 }
			
				session.flush();
				result=true;
		} catch (HibernateException e) {
			e.printStackTrace();
			
		}finally{
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return result;
	 }
	 
	 
	 /**
	  * 删除流程草稿 相关流程任务
	  * @param draftId 
	  * @return
	  */
	 public boolean deleteJobStartByDraftId(String draftId){
		 // Takes one draft id or several joined by commas, so "a,b" becomes the IN list (a, b). A
		 // null or empty argument returns false without opening a session; otherwise the result is
		 // true once the flush succeeds.
		 logger.debug("bd 中 删除deleteJobStartByDraftId:"+draftId);
		 boolean result=false;
		if(draftId!=null&&!draftId.equals("")){
			String[] draftIdArr=draftId.split(",");
		 try {
			 begin();
			
			 String hql="select aaa from com.cytenia.ezoffice.bpm.po.BPMJobStartPO aaa  where aaa.draftId in (:v_draftIds)";
			 Query query=session.createQuery(hql);
			 query.setParameterList("v_draftIds", draftIdArr);
			 List list=query.list();
			 for(int i=0;i<list.size();i++){
				 BPMJobStartPO ppo=(BPMJobStartPO)list.get(i);
				 session.delete(ppo);
			 }
			
				session.flush();
				result=true;
		} catch (HibernateException e) {
			e.printStackTrace();
			
		}finally{
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		}else{
			return false;}
		return result;
	 }
	 
	

	/**
	 * 保存工作任务
	 * @param processDefinitionId
	 * @param businessKey
	 * @param processAllVar
	 * @param choosedNextActivitys
	 * @param gateNum
	 * @param curUserInfoVO
	 * @param extendMap
	 * @return
	 */
	public Long saveJob(String processDefinitionId,String businessKey,
			String processAllVar,List<ChoosedActivityVO> choosedNextActivitys,int gateNum,
			UserInfoVO curUserInfoVO,Map<String, Object>extendMap,String formCode,String moduleId,Date jobStartTime,String draftId ){
		
		// businessKey and moduleId must be numeric text. The sendNeedNoteType, sendNeedMailType
		// and whir_priority entries of extendMap must hold numbers, because a missing entry
		// becomes an empty string and Integer.parseInt then throws NumberFormatException.
		// curUserInfoVO must carry an org, since its org id is read.
		BPMJobStartPO po=new BPMJobStartPO();
		po.setProcessDefId(processDefinitionId);
		po.setRecordId(new Long(businessKey));
		po.setProcessallVariables(processAllVar);
		po.setGateNum(gateNum);
		po.setStartUserId(new Long(curUserInfoVO.getUserId()));
		po.setStartOrgIds(new Long(curUserInfoVO.getOrgVO().getOrgId()));
		po.setTitle(extendMap.get("remindTitle")==null?"":extendMap.get("remindTitle").toString());
		po.setStartTime(jobStartTime);
		po.setFormCode(formCode);
		po.setModuleId(Integer.parseInt(moduleId));
		po.setDealTips(extendMap.get("whir_dealTips")==null?"":extendMap.get("whir_dealTips").toString());
		po.setNoteContent(extendMap.get("whir_noteContent")==null?"":extendMap.get("whir_noteContent").toString());
		po.setNoteType(Integer.parseInt(extendMap.get("sendNeedNoteType")==null?"":extendMap.get("sendNeedNoteType").toString()));
		po.setMailType(Integer.parseInt(extendMap.get("sendNeedMailType")==null?"":extendMap.get("sendNeedMailType").toString()));
		po.setMsgfrom(extendMap.get("msgFrom")==null?"":extendMap.get("msgFrom").toString());
		po.setPriority(Integer.parseInt(extendMap.get("whir_priority")==null?"":extendMap.get("whir_priority").toString()));
		po.setDraftId(draftId);
		po.setDomainId(new Long("0"));
		
		ChoosedActivityVO vo;
		BPMJobStartChoosedActPO actpo;
		
		Set<BPMJobStartChoosedActPO> actSet=new HashSet<BPMJobStartChoosedActPO>();;
		 // A null or empty choice list stores the job with an empty activity set.
		 if(choosedNextActivitys!=null&&choosedNextActivitys.size()>0){
			 for(int i=0;i<choosedNextActivitys.size();i++ ){
				   vo=choosedNextActivitys.get(i);
				   actpo=new BPMJobStartChoosedActPO();
				   actpo.setChoosedActId(vo.getActivityId());
				   actpo.setChoosedActName(vo.getActivityName());
				   actpo.setJobStartPO(po);
				   
				   // Handler info is required for every chosen activity, while reader info may be
				   // null and then leaves an empty list.
				   TransactorInfoVO dealUserVO=vo.getDealTransactorInfoVO();
				   List dealUserList=dealUserVO.getIdentityVOList();
				   TransactorInfoVO readUserVO=vo.getReadTransactorInfoVO();
				   List readUserList=new ArrayList();
				   if(readUserVO!=null){
					    readUserList=readUserVO.getIdentityVOList();
				   }
				   
				   //处理人
				   if(dealUserList!=null&&dealUserList.size()>0){
					   UserInfoVO tvo=null;
					   String userIds="";
					   String userNames="";
					   String userAccounts="";
					   for(int jj=0;jj<dealUserList.size();jj++){
						   tvo=(UserInfoVO)dealUserList.get(jj);
						   // Ids, names and accounts are joined in the same order so
						   // JobActPOToActVO can split them back by position. Users 5 (A, a) and 7
						   // (B, b) give "5,7", "A,B" and "a,b" once the trailing comma is cut.
						   userIds+=tvo.getUserId()+",";
						   userNames+=tvo.getUserName()+",";
						   userAccounts+=tvo.getUserAccount()+",";
					   }
					   if(!userIds.equals("")){
						   // Every loop pass appends a comma, so userIds is non-empty here and the
						   // cut removes exactly the final separator from all three strings.
						   userIds=userIds.substring(0, userIds.length()-1);
						   userNames=userNames.substring(0, userNames.length()-1);
						   userAccounts=userAccounts.substring(0, userAccounts.length()-1);
					   }
					   actpo.setChooseUserIds(userIds);
					   actpo.setChooseUserNames(userNames);
					   actpo.setChooseUserAccounts(userAccounts);
				   } 
				   
				   //读阅人
				   if(readUserList!=null&&readUserList.size()>0){
					   UserInfoVO tvo=null;
					   String userIds="";
					   String userNames="";
					   String userAccounts="";
					   for(int jj=0;jj<readUserList.size();jj++){
						   tvo=(UserInfoVO)readUserList.get(jj);
						   userIds+=tvo.getUserId()+",";
						   userNames+=tvo.getUserName()+",";
						   userAccounts+=tvo.getUserAccount()+",";
					   }
					   if(!userIds.equals("")){
						   userIds=userIds.substring(0, userIds.length()-1);
						   userNames=userNames.substring(0, userNames.length()-1);
						   userAccounts=userAccounts.substring(0, userAccounts.length()-1);
					   }
					   actpo.setChooseReadUserIds(userIds);
					   actpo.setChooseReadUserNames(userNames);
					   actpo.setChooseReadUserAccounts(userAccounts);
				   }
				   actSet.add(actpo);
			 }
		 }
		 
		 po.setSetChoosedActs(actSet);

		 // The single-argument save is used, so saving the same record and module again replaces
		 // the earlier job and its choices instead of adding a second job; the id or -1 comes from
		 // there.
		 Long result= saveBPMJobStartPO(po);
		return result;
		
	}
	
	
	/**
	 * 根据job id 启动流程
	 * @param jobId
	 * @return
	 */
	public boolean startJobByJobId(Long jobId){
		boolean result=false;
		// loadBPMJobStartPOByJobId returns null when the id is not found or loading fails; no
		// job is started then.
		BPMJobStartPO po=loadBPMJobStartPOByJobId(jobId);
		if(po==null){
			return result;
		}
		return startJobByJobPO(po);
	}
	
	/**
	 * 根据任务 启动流程
	 * @param po
	 * @return
	 */
	public boolean startJobByJobPO(BPMJobStartPO po){
		// Rebuilds the start request that saveJob stored and starts the process. It returns true
		// when a process instance with an id was created, and also when the job has no process
		// definition or no usable record id, in which case nothing is started. The starting user
		// is rebuilt from the stored start user id only.
		logger.debug("开始  startJobByJobPO  ");
		boolean result=false;
		List<ChoosedActivityVO> choosedNextActivitys=new ArrayList<ChoosedActivityVO>();
		int gateNum=po.getGateNum();
		UserInfoVO curUserInfoVO=new UserInfoVO();
		Map<String, Object>extendsMap=new HashMap<String, Object>();
		ChoosedActivityVO vo;
		BPMJobStartChoosedActPO actpo;
		// Each stored activity goes through JobActPOToActVO to restore its handler and reader
		// users in the form the process start expects.
		Set<BPMJobStartChoosedActPO>set=po.getSetChoosedActs();
		for(Iterator iterator=set.iterator();iterator.hasNext();){
			  actpo =(BPMJobStartChoosedActPO)iterator.next();
			logger.debug("each  getSetChoosedActs getChoooseId :"+actpo.getChoooseId());
			vo=JobActPOToActVO(actpo);
			choosedNextActivitys.add(vo);
		}
		
		// The extend map uses the same keys saveJob read, so the start sees the reminder title,
		// note, mail, message-source and priority settings captured at save time, with numbers
		// turned back into strings.
		extendsMap.put("remindTitle", po.getTitle());
		extendsMap.put("sendNeedNoteType", po.getNoteType()+"");
		extendsMap.put("sendNeedMailType", po.getMailType()+"");
		extendsMap.put("whir_dealTips", po.getDealTips()+"");
		extendsMap.put("whir_noteContent", po.getNoteContent()+"");
		extendsMap.put("msgFrom", po.getMsgfrom());
		extendsMap.put("whir_priority", po.getPriority()+"");
		
		EzFlowMainService mainService=new EzFlowMainService();
		curUserInfoVO.setUserId(po.getStartUserId()+"");
		// Returning true for a job with no process definition lets dealDueStartJob treat it as
		// done and delete it.
		if(po.getProcessDefId()==null||po.getProcessDefId().equals("")){
			return true;
		}
		//可能加载流程模板时候 还没保存业务数据
		if(po.getRecordId()==null||po.getRecordId().toString().equals("")||po.getRecordId().toString().equals("null")||po.getRecordId().toString().equals("-1")){
			return true;
		}
		
		
		// Process variables are rebuilt from the stored variable text together with the form code
		// and record id; the instance is then started with the restored activities and gate
		// number.
		Map<String, Object> varMap=mainService.loadVarMap(po.getProcessallVariables(), po.getFormCode(), po.getRecordId()+"", curUserInfoVO);
		ProcessInstance pinstance= mainService.startProcessInstanceById(po.getProcessDefId(), po.getRecordId()+"", 
				varMap,choosedNextActivitys , gateNum, curUserInfoVO, extendsMap);
		if(pinstance!=null&&pinstance.getId()!=null){
			result=true;
		}
		return result;
	 }
	
	/**
	 * Reverses the comma-joining done in saveJob: the entries at the same position in the id, name
	 * and account lists form one UserInfoVO. Ids lead when present; when ids are empty, accounts
	 * lead and ids fill in by position. Example: ids "5,7", names "A,B" and accounts "a,b" give
	 * users (5,A,a) and (7,B,b) in a "users" TransactorInfoVO. With neither ids nor accounts, the
	 * handler or reader info stays null.
	 */
	public ChoosedActivityVO JobActPOToActVO(BPMJobStartChoosedActPO actpo){
		ChoosedActivityVO vo=new ChoosedActivityVO();
		vo.setActivityId(actpo.getChoosedActId());
		vo.setActivityName(actpo.getChoosedActName());
		String dealUserIds=actpo.getChooseUserIds()==null?"":actpo.getChooseUserIds();
		String dealUserNames=actpo.getChooseUserNames()==null?"":actpo.getChooseUserNames();
		String dealUserAccounts=actpo.getChooseUserAccounts()==null?"":actpo.getChooseUserAccounts();
		String readUserIds=actpo.getChooseReadUserIds()==null?"":actpo.getChooseReadUserIds();
		String readUserNames=actpo.getChooseReadUserNames()==null?"":actpo.getChooseReadUserNames();
		String readUserAccounts=actpo.getChooseReadUserAccounts()==null?"":actpo.getChooseReadUserAccounts();
		// Splitting an empty string yields one empty element, which is why the loops below are
		// guarded by emptiness checks on the joined strings and not by array length.
		String[] dealUserIdArr=dealUserIds.split(",");
		String[] dealUserAccountArr=dealUserAccounts.split(",");
		String[] dealUserNameArr=dealUserNames.split(",");
		String[] readUserIdArr=readUserIds.split(",");
		String[] readUserAccountArr=readUserAccounts.split(",");
		String[] readUserNameArr=readUserNames.split(",");
		TransactorInfoVO dealtransVo=null;
		
		//处理人
		if(!dealUserIds.equals("")&&!dealUserIds.equals("")){
			dealtransVo=new TransactorInfoVO("users");
			String userId="";
			String userName="";
			String userAccount="";
			for(int j=0;j<dealUserIdArr.length;j++){
				userId=dealUserIdArr[j];
				// An account list shorter than the id list passes the length check, but the name
				// list is indexed directly, so it must have at least as many entries as the
				// leading list.
				if(dealUserAccountArr!=null&&dealUserAccountArr.length>j){
					userAccount=dealUserAccountArr[j]==null?"":dealUserAccountArr[j];
				}
				userName=dealUserNameArr[j];
				dealtransVo.addIdentityVO(new UserInfoVO(userId, userName, userAccount));
			}
		}
		 else if(!dealUserAccounts.equals("")&&!dealUserAccounts.equals("")){
			dealtransVo=new TransactorInfoVO("users");
			String userId="";
			String userName="";
			String userAccount="";
			for(int j=0;j<dealUserAccountArr.length;j++){
				userAccount=dealUserAccountArr[j];
				if(dealUserIdArr!=null&&dealUserIdArr.length>j){
					userId=dealUserIdArr[j]==null?"":dealUserIdArr[j];
				}
				userName=dealUserNameArr[j];
				dealtransVo.addIdentityVO(new UserInfoVO(userId, userName, userAccount));
			}
		}
		vo.setDealTransactorInfoVO(dealtransVo);
		
		//读阅人
		TransactorInfoVO readtransVo=null;
		// Readers are restored by the same rules as handlers, ids first and accounts second.
		if(!readUserIds.equals("")&&!readUserIds.equals("")){
			readtransVo=new TransactorInfoVO("users");
			String userId="";
			String userName="";
			String userAccount="";
			for(int j=0;j<readUserIdArr.length;j++){
				userId=readUserIdArr[j];
				if(readUserAccountArr!=null&&readUserAccountArr.length>j){
					userAccount=readUserAccountArr[j]==null?"":readUserAccountArr[j];
				}
				userName=readUserNameArr[j];
				readtransVo.addIdentityVO(new UserInfoVO(userId, userName, userAccount));
			}
		}
		 else if(!readUserAccounts.equals("")&&!readUserAccounts.equals("")){
			readtransVo=new TransactorInfoVO("users");
			String userId="";
			String userName="";
			String userAccount="";
			for(int j=0;j<readUserAccountArr.length;j++){
				userAccount=readUserAccountArr[j];
				if(readUserIdArr!=null&&readUserIdArr.length>j){
					userId=readUserIdArr[j]==null?"":readUserIdArr[j];
				}
				userName=readUserNameArr[j];
				readtransVo.addIdentityVO(new UserInfoVO(userId, userName, userAccount));
			}
		}
		vo.setReadTransactorInfoVO(readtransVo);
		return vo;
	}
	
	
	 
	/**
	 * Loads one job by primary key with get, so an unknown id yields null rather than an
	 * exception. A Hibernate error also yields null, and the session is closed before the job is
	 * returned.
	 */
	public BPMJobStartPO loadBPMJobStartPOByJobId(Long jobId ){
		BPMJobStartPO po=null;
		try {
			begin();
			po=(BPMJobStartPO)session.get(BPMJobStartPO.class, jobId);
		} catch (HibernateException e) {
			e.printStackTrace();
		}finally{
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		return po;
		
	}
	
	 
	/**
	 * Reads with plain SQL the ids of jobs whose start time is now or earlier; on any failure the
	 * empty list created here is returned.
	 */
	public List getDueStartjob(){
		List list=new ArrayList();
		String sql=" SELECT JOB_START_ID  FROM  EZ_BPMPOOL_JOB_START J  WHERE  J.START_TIME <=:v_nowDate ";
		Dbutil db=new Dbutil();
		Map varMap=new HashMap();
		varMap.put("v_nowDate", new Date());
		try {
			list=db.getDataListBySQL(sql, varMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
	
	/**
	 * Starts due jobs in start-id order within one session. A job that starts, or that
	 * startJobByJobPO passes over for lacking a process or record, is deleted together with its
	 * process draft. A job that fails to start is kept, and the offset moves past it. The deletes
	 * are written by the single flush at the end.
	 */
	public boolean dealDueStartJob(){
		logger.debug("开始 dealDueStartJob");
		boolean result=true;
		EzFlowProcessDraftService draftService=new EzFlowProcessDraftService();
		 try {
			 begin();
			 String hql=" select aaa from com.cytenia.ezoffice.bpm.po.BPMJobStartPO aaa  where aaa.startTime<=:v_nowDate order by aaa.startJobId ";
			 Query query=session.createQuery(hql);
			 query.setParameter("v_nowDate", new Date());
			 query.setFirstResult(0);
			 // Due jobs are loaded one at a time, so each scheduler pass starts at most one
			 // delayed process; a backlog of N due jobs needs N passes.
			 query.setMaxResults(1);
			 List list =query.list();
			 boolean eachResult=false;
			 int skipped=0;
			 Map deleteMap;
			 // Example: with due jobs 10 and 11 where 10 fails, skipped becomes 1, the query
			 // returns job 11, and if 11 starts it is deleted; with one row per load the loop then
			 // ends. If every remaining due job fails, the requery comes back empty and the loop
			 // stops.
			 for(int i=0;i<list.size();i++){
				 BPMJobStartPO ppo=(BPMJobStartPO)list.get(i);
				 logger.debug("开始 dealDueStartJob getStartJobId"+ppo.getStartJobId());
				 eachResult=startJobByJobPO(ppo);
				 if(eachResult){
					 session.delete(ppo);
					 //删除 流程草稿
					 deleteMap=new HashMap();
					 // The draft to remove is selected by business_key set to the job's record id
					 // and whir_formkey set to its form code.
					 deleteMap.put("business_key", ppo.getRecordId()+"");
					 deleteMap.put("whir_formkey", ppo.getFormCode()+"");
					 draftService.deleteByCriteria(deleteMap);
				 } else{
					 result=false;
					 // Moves past the job that did not start and loads the next due one.
					 skipped++;
					 query.setFirstResult(skipped);
					 list=query.list();
					 // After the loop increment i is 0, so the freshly loaded list is read from
					 // its start.
					 i=-1;
				 }
			 }
				session.flush();
				result=true;
		} catch (HibernateException e) {
			e.printStackTrace();

		}finally{
			try {
				session.close();
			} catch (HibernateException e) {
				e.printStackTrace();
			}
		}
		logger.debug("结束 dealDueStartJob :"+result);
		return result;
	}
	
	
	/**
	 * 根据流程最新信息 更新流程任务中流程id 
	 * *
	 * @param draftId
	 * @param processDefId
	 * @return
	 */
	public boolean updateJobProcessInfoFromDraft(String draftId,String processDefId){
		// Points the job rows with this draft id, and the draft row with this id, at the new
		// process definition. The two statements run one after another through Dbutil, and any
		// exception is printed.
		boolean result=false;
		String sqlJob="   update  ez_bpmpool_job_start set  process_defid=:v_processDefId  where  draft_id=:v_draftId ";
		String sqldraft=" update  ez_flow_ru_procdraft set  proc_def_id_=:v_processDefId  where  id_=:v_draftId ";
		Dbutil dbutil=new Dbutil();
		Map varMap=new HashMap();
		varMap.put("v_processDefId", processDefId);
		varMap.put("v_draftId", draftId);
		try {
			dbutil.excuteBySQLWithVarMap(sqlJob, varMap);
			dbutil.excuteBySQLWithVarMap(sqldraft, varMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * 根据流程最新信息 更新流程任务中流程id
	 * 
	 * @param recordId
	 * @param processKey
	 * @param processDefId
	 * @return
	 */
	public boolean updateJobProcessInfoFromDraft(String recordId,String processKey,String processDefId){
		// Same update as the draft-id overload, but the draft is found by record id and process
		// key. The job update resolves the draft id with a subquery that must match at most one
		// draft row for that record and key. The subquery filters only on record and key, so
		// running it before the draft update gives the same draft.
		boolean result=false;
		String sqldraft=" update  ez_flow_ru_procdraft set  proc_def_id_=:v_processDefId  where   business_key_=:v_recordId  and  proc_def_key_=:v_key ";
		String sqlJob="   update  ez_bpmpool_job_start set  process_defid=:v_processDefId  where  draft_id=(select  id_  from   ez_flow_ru_procdraft where   business_key_=:v_recordId  and  proc_def_key_=:v_key  ) ";
		Dbutil dbutil=new Dbutil();
		Map varMap=new HashMap();
		varMap.put("v_recordId", recordId);
		varMap.put("v_key", processKey);
		varMap.put("v_processDefId", processDefId);
		try {
			dbutil.excuteBySQLWithVarMap(sqlJob, varMap);
			dbutil.excuteBySQLWithVarMap(sqldraft, varMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 流程到时提醒处理
	 * @return
	 */
	public boolean dealNoTreatMentRemind(){
		// Selects reminders that are due and not yet sent, for work still pending with the
		// no-treatment flag, joined to the current employee for account and name. The columns by
		// position are 0 work id, 1 employee id, 2 user account, 3 title, 4 submitter, 5 submit
		// time, 6 remind type, 7 flow flag and 8 employee name; sendRemind relies on this order.
		logger.debug("开始执行 dealNoTreatMentRemind");
		boolean result=false;
		String sql=" select  wno.WF_WORK_ID,wk.wf_curemployee_id ,emp.useraccounts ,wk.worktitle,wk.worksubmitperson, wk.worksubmittime ,wno.remindtype,wk.isezflow ,emp.empname  from  WF_NOTREATMENT_REMIND  wno,wf_work wk ,org_employee emp   where  wk.wf_work_id=wno.WF_WORK_ID   and  wk.notreatment=1   and wk.workstatus =0  and wno.reminded=0 and emp.emp_id=wk.wf_curemployee_id   and wno.remindtime<=:v_nowDate ";
		Map varMap=new HashMap();
		varMap.put("v_nowDate", new Date());
		List list;
		List<Long> deleteRemindList=new ArrayList<Long>();
		Dbutil dbutil=new Dbutil();
		try {
			list = dbutil.getDataListBySQL(sql, varMap);
			if(list!=null&&list.size()>0){
				Object[] obj=null;
				for(int i=0;i<list.size();i++){
					obj=(Object[])list.get(i);
					try {
						// A failure while sending one reminder is printed and does not stop the
						// others; its work id is still added, so that reminder is marked as sent
						// as well.
						sendRemind(obj);
					} catch (Exception e) {
						e.printStackTrace();
					}
					deleteRemindList.add(new Long(obj[0]+""));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(deleteRemindList.size()>0){
			// All processed work ids are marked in one update, so the reminded=0 filter does not
			// select them again.
			String updateSql=" update  WF_NOTREATMENT_REMIND set reminded=1 where WF_WORK_ID in (:v_workIds) ";
			Map uvarMap=new HashMap();
			uvarMap.put("v_workIds", deleteRemindList);
			try {
				dbutil.excuteBySQLWithVarMap(updateSql, uvarMap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		//删除 不存在表单提醒记录
		String deleteSql=" delete from  WF_NOTREATMENT_REMIND  where  not exists(select wf_work_id from wf_work wk  where wk.wf_work_id=WF_NOTREATMENT_REMIND.Wf_Work_Id  and  wk.workstatus=0    and  wk.notreatment=1 ) ";
		try {
			dbutil.excuteBySQLWithVarMap(deleteSql, new HashMap());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Builds the text from the work title, prefixed with the submitter and a waiting-for-you
	 * phrase when the flow flag is 1. It then routes by remind type: a real-time notify for 1, 3,
	 * 11 and 13, SMS for 2, 3, 12 and 13, and inner mail for 10 and above. So type 13 uses all
	 * three channels and type 0 uses none. A remind type that is not numeric text makes parseInt
	 * throw, and dealNoTreatMentRemind catches that.
	 */
	private void sendRemind(Object[] obj){
		String title="暂不处理提醒";
		String text=obj[3]+"";
		String isflow=obj[7]+"";
		if(isflow.equals("1")){
			String submitUser=obj[4]+"";
			text=submitUser+"发起的"+text+"等待你的办理！";
		}
		String curUserId=obj[1]+"";
		String curUserAccount=obj[2]+"";
		String curUserName=obj[8]+"";
		int type=Integer.parseInt(obj[6]+"");
		
		logger.debug("sendRemind title:"+title);
		logger.debug("sendRemind text:"+text);
		logger.debug("sendRemind curUserId:"+curUserId);
		logger.debug("sendRemind curUserAccount:"+curUserAccount);
		logger.debug("sendRemind type:"+type);
		logger.debug("sendRemind wf_workId:"+obj[0]);
		
		// 流程到时提醒 设置 0：不提醒 1：软中心提醒 2：短信提醒 3：软中心+短信
		if (type == 1 || type == 3 || type == 13 || type ==11) {
			logger.debug("发送rtx:");
			logger.debug("发送obj[2]:"+obj[2]);
			logger.debug("发送title:"+title);
            Realtimemessage util = new Realtimemessage();
           // The notify goes to the user account from column 2, while SMS and mail use the
           // employee id from column 1.
           util.sendNotify(obj[2]+"", title, text);
        }

        messageSettingBD messageSettingBD = new messageSettingBD();
        // 短信
        if (type == 2 || type == 3 || type == 13 || type == 12) {
        	logger.debug("发送短信:");
			logger.debug("发送短信curUserId:"+curUserId);
        	MessageBD messageSend=new MessageBD();
        	boolean sendSuccess=messageSend.modelSendMsg(curUserId, text, null, "0", curUserId);
        	logger.debug("发送短信 sendSuccess:"+sendSuccess);
		}
        if (type >= 10) {//10：邮件,11：邮件+软中心,12：邮件+短信,13：邮件+短信+软中心
              // 邮件
              InnerMailBD bd = new InnerMailBD();
              String mailcontenttype = "0";
              String mailsubject = title;
              String mailcontent = text;
              // The mail recipient is the employee id wrapped in dollar signs, with the employee
              // name as display name. The mail is sent from the system name with sender id 0 in
              // domain 0.
              String mailtoId = "$" + curUserId + "$";
              String mailtoName = curUserName;
              String domainId = "0";
              String mail_account = "";
              String mail_pass = "";
              try {
                  bd.sendInnerMail(mailsubject, mailcontent, mailcontenttype, "系统", new Long("0"), mailtoId, mailtoName, domainId, mail_account, mail_pass, true);
              } catch (NumberFormatException e) {
                  e.printStackTrace();
              } catch (Exception e) {
                  e.printStackTrace();
              }
        }
		logger.debug("sendRemind 结束:");
	}
}
