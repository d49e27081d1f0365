/*
 * Merges duplicate pending tasks in a workflow instance when one assignee holds more than one open
 * task at the same activity. mergeTask reads the activity and process instance of a given task
 * from the history table. It then asks the engine for that activity's open tasks, newest first,
 * groups them by repeated assignee, and hands each group to dealRepeat or, for type "send", to
 * dealSendRepeat. judgeMergeService is the other entry point: after a dispatch to one next
 * activity with one user, it reaches dealSendRepeat through mergeSendTask. judgeMergeService and
 * judegeCannotCloseProcess both gate on the process info value whir_nowaitingBaohanGatys, read
 * through EzFlowExtMainService.
 */
package com.cytenia.service.api.ezflowservice;

import com.cytenia.common.db.Dbutil;
import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezflow.vo.ChoosedActivityVO;
import com.cytenia.ezflow.vo.TransactorInfoVO;
import com.cytenia.ezflow.vo.UserInfoVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.activiti.engine.impl.persistence.entity.TaskEntity;
import org.activiti.engine.task.Task;
import org.activiti.engine.task.TaskQuery;

/**
 * Keeps no state of its own; each method creates its own Dbutil and helper services, and
 * processEngine is inherited from EzFlowServiceBase.
 */
public class EzFlowMergeService extends EzFlowServiceBase { 
    public EzFlowMergeService()   {
    
    }
    
    /**
     * 待办合并
     * 
     * @param taskId
     * @param varMap
     * @param extendMap
     */
    public void mergeTask(String  taskId,Map  varMap,Map  extendMap){
  
            // Passing an empty type sends every duplicate group to dealRepeat rather than
            // dealSendRepeat.
            mergeTask(taskId,varMap,extendMap,"");
    }
    
    /**
     * 待办合并
     * 
     * @param taskId
     * @param varMap
     * @param extendMap
     * @param type
     */
    public void mergeTask(String  taskId,Map  varMap,Map  extendMap,String type){
        
        //根据当前的任务,找<同一个人>,<同一处理环节>的待办
        
        System.out.println("mergeTaskmergeTask开始 :");
        Dbutil dbutil = new  Dbutil();
        
        // Looks the task up in the history table rather than the runtime table, so a task that has
        // just been completed can still serve as the starting point.
        String tsql = "select r.task_def_key_,r.proc_inst_id_ from  ez_flow_hi_taskinst r where "
                + "  id_=:taskId ";
        Map tvarMap = new HashMap();
        tvarMap.put("taskId", taskId );
        
        System.out.println("mergeTaskmergeTask开始  taskId:" + taskId);
        
        Object[] taskObj;
        try {
            // Only the first row is used; if none is found, nothing is merged.
            taskObj = dbutil.getFirstDataBySQL(tsql, tvarMap );
            if (taskObj!=null ){
                String processInstanceId  = taskObj[1] +"";

                String actId  = taskObj[0] +"";
                String  userAccount ;
                // Open tasks of the same instance and activity, filtered with whir_isForRead(0)
                // and whir_isProxy(0) and ordered newest first; dealRepeat and dealSendRepeat rely
                // on this order, since index 0 is the newest task.
                List <Task> list = processEngine.getTaskService().createTaskQuery().processInstanceId(processInstanceId )
                        .whir_isForRead(0).taskDefinitionKey(actId ).whir_isProxy(0).orderByTaskCreateTime().desc().list_whir();
                
                System.out.println("mergeTaskmergeTask开始  processInstanceId:" + processInstanceId);
                System.out.println("mergeTaskmergeTask开始  actId:" + actId);
                    
                // userList holds each assignee once, while repeatuserList collects the second and
                // later sightings.
                List <String>  userList = new ArrayList<String>();
                List <String>  repeatuserList = new ArrayList<String>();
                //找到重复的任务
                userAccount = null;
                // An assignee is added to repeatuserList on every repeat sighting, so with tasks
                // by A, A, B, A the list is [A, A] and A's group is built and handled twice.
                for(Task t: list ){
                    
                    System.out.println("mergeTaskmergeTask Task t :"+t.getId() + " :" +  t.getAssignee());
                    userAccount = t.getAssignee();
                    if(userList.contains(userAccount)){
                        repeatuserList.add(userAccount);
                    }else {
                      userList.add(userAccount);
                    }
                }
                
                if (repeatuserList!= null && repeatuserList.size() > 0 ){
                    System.out.println("有重复的  :");
                    
                    List <List > repeatuserLists = new ArrayList();
                    
                    //对于每个重复待办根据任务Task将其重复待办聚议
                    List  eachList ;
                    // Each group holds all of that assignee's tasks in query order, newest first.
                    for(String str :repeatuserList  ){
                        System.out.println("repeatuserList t :"+str);
                        eachList = new ArrayList<Task>();
                        for(Task t: list ){
                            if (str.equals(t.getAssignee() ) ){
                                eachList.add(t );
                            }    
                        }
                        repeatuserLists.add(eachList );
                    }
                    
                    //对于每个重复的待办
                    for ( List reatlist:repeatuserLists  ){
                        // type must not be null here; the three-argument overload passes an empty
                        // string.
                        if( type.equals("send")){
                            dealSendRepeat(reatlist,tvarMap,extendMap ) ;
                        }else{
                            dealRepeat(reatlist,tvarMap,extendMap ) ;
                        }
                    }
                    
                }
                
            }
        } catch (Exception e) {
            // Any failure, including a missing history row, is printed and swallowed, so callers
            // get no signal.
            e.printStackTrace();
        }
        
    }
    
    
    /**
     * Looks only at the two newest tasks of a group: task1 is index 0 (newer) and task0 is index 1
     * (older). If the older is a send task (whir_isTransfer 3, per the comment below) and the
     * newer is not, the newer goes to findNextActivityByTaskId and the older has its viewed date
     * cleared. If both are send tasks nothing happens; otherwise the older goes on.
     */
    public  void dealRepeat(List <Task> list,Map  varMap ,Map  extendMap )  {
        
        System.out.println("dealRepeatdealRepeat 开始 :");
        
        // A group of one task needs no merging.
        if (list != null && list.size() > 1 ){
            TaskEntity task1 = (TaskEntity)list.get(0);
            TaskEntity task0 = (TaskEntity)list.get(1);
            
            System.out.println("dealRepeatdealRepeat taskid " + " :" + task0.getId() + "|" +task1.getId() );
            
            TaskEntity needCompleteTask = null;
            String needUpdateViewTimeId = null;
            
            //发送任务
            if (  task0.getWhir_isTransfer() == 3 ){
                if (  task1.getWhir_isTransfer() == 3 ){
                    //两个都是发送任务时不处理
                                                        
                }else {
                    needCompleteTask = task1;
                    // The older send task stays open; only its viewed date is reset below.
                    needUpdateViewTimeId = task0.getId();
                }   
                
            }else {
                //非发送任务
                needCompleteTask = task0;
            }
            Map resultMap =null;
            if (needCompleteTask !=null){
                try {
                    
                    // Acts as the assignee of the chosen task, with the other two fields left
                    // empty.
                    UserInfoVO curUserInfoVO = new UserInfoVO("","",needCompleteTask.getAssignee() );
                    
                    EzFlowMainService mainService = new EzFlowMainService() ;
                    resultMap = mainService.findNextActivityByTaskId(needCompleteTask.getId(),varMap,curUserInfoVO ,extendMap) ;
                
                }catch (Exception e) {
                    // A failure here is printed and does not stop the viewed-date update below.
                    e.printStackTrace();
                }
            }
            
            //不排他， 需要修改 未处理的 阅读时间
            if ( needUpdateViewTimeId != null ){
                // Clears workvieweddate on the wf_work row of the other task. The id is written
                // into the caller's varMap under taskId, replacing the value mergeTask put there,
                // and that map is what gets bound to the SQL.
                String sql = "update  wf_work  set workvieweddate=null where  ezflowtaskId=:taskId  ";
                Dbutil dbutil = new  Dbutil();
                Map  myMap =new HashMap();
                varMap.put("taskId", needUpdateViewTimeId);
                try {
                    dbutil.excuteBySQLWithVarMap(sql,varMap ) ;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
        } 
    }
    
    /**
     * Uses the same two-task selection as dealRepeat, but acts only when both tasks have
     * whir_isTransfer 0, which the comment below reads as neither having been read. The older task
     * is then taken to the end event instead of only being passed to findNextActivityByTaskId.
     */
    public  void dealSendRepeat(List <Task> list,Map  varMap ,Map  extendMap )  {
        
        System.out.println("dealRepeatdealRepeat 开始 :");
        
        if (list != null && list.size() > 1 ){
            TaskEntity task1 = (TaskEntity)list.get(0);
            TaskEntity task0 = (TaskEntity)list.get(1);
            
            System.out.println("dealRepeatdealRepeat taskid " + " :" + task0.getId() + "|" +task1.getId() );
            
            TaskEntity needCompleteTask = null;
            String needUpdateViewTimeId = null;
            
            //发送任务
            if (  task0.getWhir_isTransfer() == 0 &&  task1.getWhir_isTransfer() == 0 ){
                    //如果都未阅读 ,将其中一个推进下  
                needCompleteTask = task0;
            }
      
            Map resultMap =null;
            if (needCompleteTask !=null){
                try {
                    UserInfoVO curUserInfoVO = new UserInfoVO("","",needCompleteTask.getAssignee() );
                    EzFlowMainService mainService = new EzFlowMainService() ;
                    resultMap = mainService.findNextActivityByTaskId(needCompleteTask.getId(),varMap,curUserInfoVO ,extendMap) ;
                    
                    //直接结束 
                    int gateNum = 0 ;
                    String gate_dealType = "XX";
                    List choosedNextActivitys = new ArrayList();
                    ChoosedActivityVO activityVo = new ChoosedActivityVO();
                    activityVo.setActivityId("endevent1");
                    activityVo.setActivityName("结束");
                    activityVo.setActivityType("end");
                    choosedNextActivitys.add(activityVo);
                    // These flags go into the caller's extendMap and stay there after the call, so
                    // later groups in the same mergeTask run see them too.
                    extendMap.put("ext_isFreeJump", "1");
                    extendMap.put("ext_processInstatnceId", needCompleteTask.getProcessInstanceId());
                    extendMap.put("SG_SW_MODULE_JUMP", "1");
                    mainService.completeTaskById(needCompleteTask.getId(), "",varMap,choosedNextActivitys,gateNum,gate_dealType
                            ,curUserInfoVO ,extendMap)  ;
                    
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
            //不排他， 需要修改 未处理的 阅读时间
            if ( needUpdateViewTimeId != null ){
                String sql = "update  wf_work  set workvieweddate=null where  ezflowtaskId=:taskId  ";
                Dbutil dbutil = new  Dbutil();
                Map  myMap =new HashMap();
                varMap.put("taskId", needUpdateViewTimeId);
                try {
                    dbutil.excuteBySQLWithVarMap(sql,varMap ) ;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
        } 
    }
    
    /**
     * A narrower form of the mergeTask query: open tasks of one instance and activity assigned to
     * one account, newest first. Two or more of them go to dealSendRepeat with a fresh empty
     * varMap, so nothing from the caller's varMap reaches the completion.
     */
    public  void mergeSendTask (String  processInstanceId,String  actId ,String  userAccount,Map  varMap ,Map  extendMap )  {
        
        System.out.println("mergeSendTask开始 :");
        
        try {
            List <Task> list = processEngine.getTaskService().createTaskQuery().processInstanceId(processInstanceId )
                    .whir_isForRead(0).taskDefinitionKey(actId ).taskAssignee(userAccount).whir_isProxy(0).orderByTaskCreateTime().desc().list_whir();
            
            System.out.println("mergeTaskmergeTask开始  processInstanceId:" + processInstanceId);
            System.out.println("mergeTaskmergeTask开始  actId:" + actId);
             
            Map tvarMap = new HashMap();
            if (list != null && list.size() > 1 ){
        
                dealSendRepeat(list ,tvarMap ,extendMap ) ;
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    
    
    
    //当前运行的任务分布在多个环节时返回false
    public boolean judegeCannotCloseProcess( String processInstanceId ,HttpServletRequest request ){
        
       // Returns true unless the process info carries a whir_nowaitingBaohanGatys value longer
       // than two characters and the running tasks sit at two or more distinct activities; a query
       // failure also leaves true.
       boolean result = true ; 
       EzFlowExtMainService sgMainS = new EzFlowExtMainService();
       Map map =sgMainS.getProcessInfoByProcessInstanceId(processInstanceId );
       String whir_nowaitingBaohanGatys =  map.get("whir_nowaitingBaohanGatys") + "" ;
       System.out.println("whir_nowaitingBaohanGatys:" + whir_nowaitingBaohanGatys );
       // Concatenating map.get of a missing key with "" gives the string "null", so absent values
       // and values of two characters or fewer both skip the task query.
       if (whir_nowaitingBaohanGatys.equals("null") || whir_nowaitingBaohanGatys.length() <= 2){
           return result;
       }
       
       //查询当前运行中任务所在的环节
       String sql = "select task_def_key_  from ez_flow_ru_task t   where  t.proc_inst_id_=:processInstanceId "
               + "  group  by  t.task_def_key_ "; 
       Dbutil dbutil = new Dbutil();
       Map  varMap = new HashMap();
       varMap.put("processInstanceId", processInstanceId);
       try {
            List list =  dbutil.getDataListBySQL(sql,varMap);
            
            if (list != null && list.size() > 1 ){
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
         }
       
       return result;
   }
    
   /**
    * 是否能进行分发合并操作
    * @param taskId
    * @param processInstanceId
    * @param choosedNextActivitys
    * @param varMap
    * @param extendMap
    */
   public void judgeMergeService(String taskId ,String processInstanceId  ,List <ChoosedActivityVO> choosedNextActivitys ,
                Map<String, Object> varMap ,Map<String, Object> extendMap ){
      
       // Continues only for a non-empty task id with exactly one chosen next activity that is not
       // an end event.
       if (taskId == null || taskId.equals("")){
           return ;
       }
      
       //只有进行分发的才进行分发合并的检测。
       if (choosedNextActivitys == null || choosedNextActivitys.size()!= 1) {
           return ;
       }
       
       ChoosedActivityVO voo = choosedNextActivitys.get(0 );
       if (voo.getActivityId() == null || voo.getActivityId().startsWith("endevent")){
           return ;
       }
       
 
       // When EzFlowUtil.judgeNull returns false for processInstanceId and true for taskId, the
       // instance id is read from the history row of taskId. An empty result makes list.get(0)
       // throw, which is printed and leaves processInstanceId unchanged.
       if(!EzFlowUtil.judgeNull(processInstanceId ) && EzFlowUtil.judgeNull(taskId)){
           
            String sql  = "select   proc_inst_id_  from  ez_flow_hi_taskinst  where   id_=:taskId ";
            Dbutil dbutil = new Dbutil() ; 
            Map svarMap =new HashMap();
            svarMap.put("taskId", taskId);
            try {
                List list = dbutil.getDataListBySQL(sql,svarMap );
                Object [] obj = (Object[])list.get(0);
                processInstanceId = obj[0] +"";
            } catch (Exception e) {
                e.printStackTrace();
            }
       }
       
       // Stops unless judgeNull returns true for the instance id, whether it was passed in or
       // looked up above.
       if(!EzFlowUtil.judgeNull(processInstanceId )){
            return ;
       }
       
       EzFlowExtMainService sgMainS = new EzFlowExtMainService();
       Map map =sgMainS.getProcessInfoByProcessInstanceId(processInstanceId);
       // Applies the same whir_nowaitingBaohanGatys gate as judegeCannotCloseProcess.
       String whir_nowaitingBaohanGatys =  map.get("whir_nowaitingBaohanGatys") + "" ;
       System.out.println("whir_nowaitingBaohanGatys:" + whir_nowaitingBaohanGatys );
       if (whir_nowaitingBaohanGatys.equals("null") || whir_nowaitingBaohanGatys.length() <= 2){
           return ;
       }
       
       ChoosedActivityVO vo = choosedNextActivitys.get(0);
       if (vo.getActivityId()==null|| vo.getActivityId().startsWith("endevent") ){
           return;
       }
       
       List  userInfoVOlist = new ArrayList();
       TransactorInfoVO  dealTransactor = vo.getDealTransactorInfoVO() ; 
       // Only a transactor of type users supplies the user list; anything else leaves the list
       // empty and no merge happens.
       if (dealTransactor!=null  && dealTransactor.getType().equals("users") ){
           userInfoVOlist = dealTransactor.getIdentityVOList();
       }
       
       // Exactly one receiving user is required, because mergeSendTask filters by a single
       // assignee account.
       if (userInfoVOlist != null && userInfoVOlist.size() == 1 ){
           UserInfoVO uservo = (UserInfoVO)userInfoVOlist.get(0);
           mergeSendTask(processInstanceId,vo.getActivityId(),uservo.getUserAccount(),varMap,extendMap );
       }
   }
}
