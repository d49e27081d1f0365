/*
 * Decides which engine handles a workflow page and fills the inherited p_wf_* fields before
 * delegating to the engine-specific setup in BPMEzFlowOpenAction. setStartInfo serves new
 * processes and setUpdateInfo serves opening existing work, and both first run judgeInteger over
 * the same parameter names and stop when it returns false. A pool process type of "1" routes to
 * the ezFlow variants and any other type to the older workflow variants. The ids those variants
 * read come from a process definition loaded through BPMProcessBD or a pool instance loaded
 * through BPMInstanceBD.
 */
package com.cytenia.ezoffice.bpm.actionsupport;

import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.ezflow.util.EzFlowUtil;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;
import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.ezoffice.bpm.po.BPMProcessInstancePO;
import com.cytenia.ezoffice.bpm.po.BPMProcessPO;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class BPMOpenFlowBaseAction extends BPMEzFlowOpenAction
{
    private static Logger logger = Logger.getLogger(BPMOpenFlowBaseAction.class.getName());

    public void setStartInfo(Map varMap)
    {  

      // The semicolon-separated names are the parameters judgeInteger is given. When it returns
      // false the process fields are cleared and no definition is loaded.
      boolean injectionFlag =   this.judgeInteger("rrecordId;rmoduleId;p_wf_pool_processId;"+
                                                    "p_wf_tableId;p_wf_moduleId;p_wf_pool_processType;"+
                                                         "p_wf_recordId;p_wf_taskId;p_wf_processInstanceId");   
      if(!injectionFlag){
          logger.debug("sql注入风险！");
          setProcessInfoNull();
          return;
      }
        // Nothing is set up when no pool process id was supplied. A non-numeric value makes new
        // Long throw NumberFormatException.
        if ((this.p_wf_pool_processId != null) && (!this.p_wf_pool_processId.equals("")) && 
            (!this.p_wf_pool_processId.equals("")))
        {
            BPMProcessBD bd = new BPMProcessBD();
            BPMProcessPO po = bd.loadBPMProcessPO(new Long(this.p_wf_pool_processId));
            this.p_wf_pool_processType = (po.getPoolProcessType() + "");
            this.p_wf_pool_formType = (po.getPoolFormType() + "");

            // The module id always comes from the pool definition, replacing any value sent with
            // the request.
            this.p_wf_moduleId = (po.getPoolModuleId() + "");
            if (this.p_wf_pool_processType.equals("1"))
            {
                this.p_wf_processDefinitionKey = po.getPoolEzFlowProcessKey();
                this.p_wf_tableId = (po.getPoolProcessFormId() + "");
               
                // The ezFlow setup runs after the definition key and table id are assigned, so it
                // sees the definition's values.
                setStartInfo_ezflow(new HashMap());
                // Form type "2" replaces the main link file with the bpmopen update action under
                // the application root path.
                if( this.p_wf_pool_formType.equals("2")){
                    this.p_wf_mainLinkFile = PropertiesUtil.getInstance().getRootPath()+"/bpmopen!updateProcess.action";
                }
            }
            else
            {
                this.p_wf_processId = (po.getPoolOldProcessId() + "");
                this.p_wf_tableId = (po.getPoolOldFormId() + "");
                
                setStartInfo_workFlow(new HashMap());
            }
        }
    }

    public boolean setUpdateInfo(Map varMap)
    {
        logger.debug("开始 pool  setUpdateInfo");
        
         
         
        boolean injectionFlag =   this.judgeInteger("rrecordId;rmoduleId;p_wf_pool_processId;"+
                                                        "p_wf_tableId;p_wf_moduleId;p_wf_pool_processType;"+
                                                        "p_wf_recordId;p_wf_taskId;p_wf_processInstanceId");   
         if(!injectionFlag){
             logger.debug("sql注入风险！");
             return false;
         }
       boolean dealStatus = false;
       // The update flag is set before any check below, so it stays "1" even when the method
       // returns false.
       this.p_wf_updateinfo = "1";      //設置成更新狀態
        // Work must be identified by a record id unless the page is opened in relation mode;
        // otherwise the method returns false before any lookup.
        if (EzFlowUtil.judgeNull( this.p_wf_recordId)  ||  "relation".equals( this.p_wf_openType)){      //正常

        }else{
            logger.error("setUpdateInfo 中 p_wf_recordId 为空！");
            return false;
        }
        
       logger.debug("p_wf_pool_processId----->"+this.p_wf_pool_processId);
       logger.debug("p_wf_pool_processType----->"+this.p_wf_pool_processType);
       logger.debug("p_wf_moduleId----->"+this.p_wf_moduleId);
      
       // The branches below are tried in order: an explicit pool process id, then a module and
       // record pair, then a bare pool process type, and finally the request's instance and task
       // ids.
       if ((this.p_wf_pool_processId != null) && (!this.p_wf_pool_processId.equals("")) && 
           (!this.p_wf_pool_processId.equals("")))
       {   
           logger.debug("bpmopen  p_wf_pool_processId:"+this.p_wf_pool_processId);
           BPMProcessBD bd = new BPMProcessBD();
           BPMProcessPO po = bd.loadBPMProcessPO(new Long(this.p_wf_pool_processId));
           this.p_wf_pool_processType = (po.getPoolProcessType() + "");
           this.p_wf_pool_formType = (po.getPoolFormType() + "");
           if (this.p_wf_pool_processType.equals("1"))
           {          
               this.p_wf_processDefinitionKey = po.getPoolEzFlowProcessKey();
               // In this branch the table id is assigned after setUpdateInfo_ezflow returns, so
               // that call sees the table id held before, while the workflow branch assigns it
               // first.
               dealStatus = setUpdateInfo_ezflow(new HashMap()); 
               this.p_wf_tableId = (po.getPoolProcessFormId() + "");
           } else {
               this.p_wf_processId = (po.getPoolOldProcessId() + "");
               this.p_wf_tableId = (po.getPoolOldFormId() + "");
               dealStatus =setUpdateInfo_workFlow(new HashMap()); 
           }
       } else if ( EzFlowUtil.judgeNull(this.p_wf_moduleId) &&      // moduleId有值  实例化为第一选择
                  EzFlowUtil.judgeNull(this.p_wf_recordId) ) {
           BPMInstanceBD bpmInstanceBd = new BPMInstanceBD();
           BPMProcessInstancePO  poolInstancePO  =  bpmInstanceBd.loadInstanceInfo(this.p_wf_moduleId, this.p_wf_recordId );
           // A module and record with no pool instance give false, which sends updateProcess to
           // noright.
           if( poolInstancePO ==  null){
               dealStatus = false;
           }else{
               this.p_wf_pool_processType = (poolInstancePO.getPoolProcessType() + "");
               this .p_wf_pool_processId =  ( poolInstancePO.getPoolProcessId())+"";
               if (this.p_wf_pool_processType.equals("1"))
               {         
                  // The ezFlow instance id stored on the pool instance replaces any
                  // p_wf_processInstanceId taken from the request.
                  this.p_wf_processInstanceId   = poolInstancePO.getPoolEzFlowInstanceId() ;  
                  dealStatus = setUpdateInfo_ezflow(new HashMap()); 
               } else{
                   this.p_wf_processId =(  poolInstancePO.getPoolOldProcessId())+"";
                   this. p_wf_tableId =   (  poolInstancePO.getPoolOldTableId() )+"";
                   dealStatus =setUpdateInfo_workFlow(new HashMap()); 
               }
           }
           
           
           
       }else if (EzFlowUtil.judgeNull(    this.p_wf_pool_processType )) {
           logger.debug("p_wf_pool_processType  is not null:"+this.p_wf_pool_processType);

           if (p_wf_pool_processType.equals("1")) {
               dealStatus = setUpdateInfo_ezflow(new HashMap());
            } else {
               dealStatus = setUpdateInfo_workFlow(new HashMap());
            }
       } else {
           
           String v_wf_processInstanceId= request.getParameter("p_wf_processInstanceId");  
           String ezFlowTaskId= request.getParameter("ezFlowTaskId");     
           String ezFlowProcessInstanceId = request.getParameter("ezFlowProcessInstanceId");  
          
            // The older workflow setup is chosen only when judgeNull rejects all three request
            // values; if it accepts any one of them the ezFlow setup runs.
            if ( !EzFlowUtil.judgeNull(v_wf_processInstanceId ) &&
                  !EzFlowUtil.judgeNull(ezFlowProcessInstanceId ) &&  !EzFlowUtil.judgeNull(ezFlowTaskId )){
                 dealStatus = setUpdateInfo_workFlow(new HashMap());
            }else{
                 dealStatus = setUpdateInfo_ezflow(new HashMap()); 
            }

       } 
       logger.debug("  pool  setUpdateInfo   dealStatus:"+dealStatus);
       logger.debug("  pool  setUpdateInfo   p_wf_tableId:"+ this.p_wf_tableId);
       return dealStatus;
    }
}
