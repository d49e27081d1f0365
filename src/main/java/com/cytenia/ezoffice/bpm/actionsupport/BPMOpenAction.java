/*
 * Opens workflow pages. startProcess and updateProcess fill the inherited p_wf_* fields through
 * setStartInfo or setUpdateInfo and return a view name. nourlopen looks up a business record's
 * WF_WORK row and builds openUrl, a redirect target for either the ezFlow handler or the older
 * workflow handler, exposed through getOpenUrl after it returns "fixedurl". updatePrint increments
 * or reads the print count stored for a process instance. nourlopen works from the inherited
 * p_wf_moduleId, p_wf_recordId and p_wf_openType fields plus the raw request parameters.
 */
package com.cytenia.ezoffice.bpm.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.ezoffice.bpm.bd.BPMInstanceBD;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class BPMOpenAction extends BPMOpenFlowBaseAction
{
    private static Logger logger = Logger.getLogger(BPMOpenAction.class.getName());
    /**
     * Request parameter names delimited by $, so one indexOf on "$name$" matches whole names only.
     * nourlopen uses the same text to decide which request parameters are not copied onto the
     * generated URL.
     */
    private static final String allDefaultVar = "$p_wf_pool_processId$$p_wf_processDefinitionKey$$openType$$p_wf_openType$";
    /**
     * Set by nourlopen to the built URL, or to "noright" when no work row matches.
     */
    private String openUrl = "";

    public String startProcess()
    {
        logger.debug("开始打开流程发起页面");
        logger.debug("p_wf_recordId1:" + this.p_wf_recordId);
        Map varMap = new HashMap();
        // The map passed in is empty. setStartInfo fills the inherited fields that the startOpen
        // view reads.
        setStartInfo(varMap);

        logger.debug("p_wf_recordId:" + this.p_wf_recordId);
        logger.debug("结束打开流程发起页面");

        return "startOpen";
    }

    public String updateProcess() {
        logger.debug("开始待办等流程页面");

        // 判断是否有权查看主文件
       
        Map varMap = new HashMap();
        // A false result sends the user to the noright view. This happens on a failed parameter
        // check, a missing record id outside relation mode, or an unresolved instance.
        if (!setUpdateInfo(varMap)) {
            return "noright";
        }
        
        return "updateProcess";
    }

    public String nourlopen()
    {
        logger.debug("nourlopen 开始");
        // openType defaults to relation, which also widens the query below to include works marked
        // deleted. An empty or "null" p_wf_openType keeps the default.
        String openType = "relation";
        if ((this.p_wf_openType != null) && (!this.p_wf_openType.equals("")) && (!this.p_wf_openType.equals("null")))
        {
            openType = this.p_wf_openType;
        }

        BPMInstanceBD instanceBd = new BPMInstanceBD();
        instanceBd.loadInstanceInfo(this.p_wf_moduleId,this.p_wf_recordId);
     
        // Only works with status 1, 100, -1 or -2 match. The column order here fixes the obj
        // indexes read below: 0 main link file, 1 ezFlow flag, 2 instance id, 3 task id, 4 work
        // id.
        String sql = "select  t.WORKMAINLINKFILE ,t.ISEZFLOW,t.EZFLOWPROCESSINSTANCEID,t.EZFLOWTASKID ,t.WF_WORK_ID  from  WF_WORK  t  where  t.workdelete=0  and  t.WORKRECORD_ID=:v_recordId   and t.moduleId=:v_moduelId  and  t.WORKSTATUS in (1,100,-1,-2) ";
        if  ("relation".equals( openType)  )
              sql = "select  t.WORKMAINLINKFILE ,t.ISEZFLOW,t.EZFLOWPROCESSINSTANCEID,t.EZFLOWTASKID ,t.WF_WORK_ID  from  WF_WORK  t  where t.WORKRECORD_ID=:v_recordId   and t.moduleId=:v_moduelId  and  t.WORKSTATUS in (1,100,-1,-2) ";
        Dbutil dbutil = new Dbutil();
        Map varMap = new HashMap();
        varMap.put("v_recordId", this.p_wf_recordId);
        varMap.put("v_moduelId", this.p_wf_moduleId);
        
        List list = new ArrayList();
        // A query failure is only printed. The list stays empty and the method ends in the noright
        // branch.
        try {
            list = dbutil.getDataListBySQL( sql , varMap );
        } catch (Exception e) {
            e.printStackTrace();
        }
       logger.debug("list--nourlopen--->"+list);
        if ((list != null) && (list.size() > 0))
        {
            Object[] obj = (Object[])list.get(0);
          
            // Concatenating with "" turns a null column into the text "null", so the later checks
            // compare against "null" as well as empty.
            String workmainlinkfile = obj[0] + "";
            String isezflow = obj[1] + "";
            String processInstenceId = obj[2]+"";
            String taskId = obj[3]+""; 
            String wfworkId= obj[4] + "";

            StringBuilder contextStrBuilder = new StringBuilder();

            contextStrBuilder.append( "urltype=nourlopen") ;
            EncryptUtil encryptionHelper = new EncryptUtil(request);
            PropertiesUtil prop = PropertiesUtil.getInstance();
            String tempRootPath = prop.getRootPath();   //项目名
            
            // An ezFlow work is keyed by its instance id and gets p_wf_pool_processType=1. Any
            // other flag takes the older path, keyed by the WF_WORK id with processType 0.
            if (isezflow.equals("1"))     //判断是否是ezflow
            {
                if ((workmainlinkfile==null)||workmainlinkfile.equals("")||(workmainlinkfile.equals("null"))){
                    workmainlinkfile="/ezflowopen!updateProcess.action";
                }
                // Each value is added only when the request lacks it, because request parameters
                // are copied onto the URL afterwards and would otherwise appear twice.
                if ((request.getParameter("ezFlowProcessInstanceId") == null) || (request.getParameter("ezFlowProcessInstanceId").toString().equals("null")) || (request.getParameter("ezFlowProcessInstanceId").toString().equals(""))) {
                    contextStrBuilder.append( "&ezFlowProcessInstanceId=" + processInstenceId);
    

                }
                if ((request.getParameter("p_wf_recordId") == null) || (request.getParameter("p_wf_recordId").toString().equals("null")) || (request.getParameter("p_wf_recordId").toString().equals("")))
                  {
                    contextStrBuilder.append( "&p_wf_recordId=" + this.p_wf_recordId); 
                  }
                if ((request.getParameter("verifyCode") == null) || (request.getParameter("verifyCode").toString().equals("null")) || (request.getParameter("verifyCode").toString().equals("")))
                  {
                    
                    // verifyCode comes from EncryptUtil given the key name, the instance id and
                    // the action name WFDealWithAction. It is computed here only when the caller
                    // sent none.
                    String encryptionValue = encryptionHelper.getSysEncoderKeyVlaue( "ezFlowProcessInstanceId", processInstenceId, "WFDealWithAction")  ;
                    contextStrBuilder.append( "&verifyCode=" + encryptionValue);
                }
                contextStrBuilder.append( "&p_wf_openType=" + openType + "&p_wf_pool_processType=1");
                
                
              } else {
                  
                  if ((request.getParameter("wfWorkId") == null) || (request.getParameter("wfWorkId").toString().equals("null")) || (request.getParameter("wfWorkId").toString().equals("")))
                  {
                      contextStrBuilder.append( "&wfWorkId=" +  wfworkId );
                  }
                                                          
                  if ((request.getParameter("p_wf_recordId") == null) || (request.getParameter("p_wf_recordId").toString().equals("null")) || (request.getParameter("p_wf_recordId").toString().equals("")))
                  {
                      contextStrBuilder.append( "&p_wf_recordId=" + this.p_wf_recordId ); 
                  }
                  if ((request.getParameter("verifyCode") == null) || (request.getParameter("verifyCode").toString().equals("null")) || (request.getParameter("verifyCode").toString().equals("")))
                  {
                      
                      String encryptionValue = encryptionHelper.getSysEncoderKeyVlaue( "wfWorkId", wfworkId , "WFDealWithAction")  ;
                      contextStrBuilder.append( "&verifyCode=" + encryptionValue );
                  }
                contextStrBuilder.append( "&p_wf_openType=" + openType + "&p_wf_pool_processType=0");
            }
         
            // 附加未在默认变量列表中的请求参数
            String extraParam = "";
            Enumeration paramNames = request.getParameterNames();
            while (paramNames.hasMoreElements())
            {
                String paramName = (String)paramNames.nextElement();
                String paramValue = request.getParameter(paramName);
                // For example, a parameter named openType is skipped because "$openType$" occurs
                // in the list, while p_wf_recordId or any other unlisted name is URL-encoded and
                // appended.
                if ("$p_wf_pool_processId$$p_wf_processDefinitionKey$$openType$$p_wf_openType$".indexOf("$" + paramName + "$") < 0)
                {
                    extraParam = extraParam + "&" + encodeParam(paramName) + "=" + encodeParam(paramValue);
                }
            }

            // Link files stored without the application root get it prefixed. With a root path of
            // /app, "/ezflowopen!updateProcess.action" becomes
            // "/app/ezflowopen!updateProcess.action".
            workmainlinkfile = workmainlinkfile.startsWith(   tempRootPath ) ? workmainlinkfile : tempRootPath+ workmainlinkfile  ;

            contextStrBuilder.append( extraParam  );
            // A link that already carries a ? after its first character is extended with &.
            // Otherwise the built parameters start after a new ?.
            if(workmainlinkfile.indexOf("?")>0)
                this.openUrl = workmainlinkfile+"&"+contextStrBuilder.toString();
            else
                this.openUrl = workmainlinkfile+"?"+contextStrBuilder.toString();
            logger.debug("start openUrl:"+ this.openUrl);
            return "fixedurl";
        }
        // No matching WF_WORK row sets openUrl to "noright" and also returns that view name.
        this.openUrl = "noright";
        return "noright";
    }

    public String updatePrint()
    {
        logger.debug("开始更新打印信息");
        Dbutil dbutil = new Dbutil();
         
        String databaseType = SystemCommon.getDatabaseType();
       
        // Both update statements count a null PRINTNUM as 0, so the first print stores 1. Any
        // database type whose name lacks "oracle" gets the isnull form.
        String oracleUpdateSql = "update WF_WORK set PRINTNUM = nvl(PRINTNUM,0)+1 where EZFLOWPROCESSINSTANCEID=:p_wf_processInstanceId ";
         
        String sqlServerUpdateSql = "update  WF_WORK set PRINTNUM = isnull(PRINTNUM,0)+1 where EZFLOWPROCESSINSTANCEID=:p_wf_processInstanceId ";
      
        String selectSql =" select PRINTNUM from WF_WORK where EZFLOWPROCESSINSTANCEID=:p_wf_processInstanceId ";

        Object[] results = null;
        String executeSql = "";
        
        String type = request.getParameter("type");
        String printnum = "";
         
        if (databaseType.indexOf("oracle") >= 0)
        {
            executeSql = oracleUpdateSql;
        }
        else
        {
            executeSql = sqlServerUpdateSql;
        }
        logger.debug("selectSql:" + selectSql);
        logger.debug("updateSql:" + executeSql);
        Map varMap = new HashMap();
        varMap.put("p_wf_processInstanceId", this.p_wf_processInstanceId);
        try
        {
           // Only type=update increments; any other value just reads the current count.
           if(type.equals("update"))
           {
             dbutil.excuteBySQLWithVarMap(executeSql, varMap);
              
           }
          
            results = dbutil.getFirstDataBySQL(selectSql, varMap);
            printnum = results[0]+"";
             
        }
        catch (Exception e)
        {
            // Any exception inside the try prints "1" instead of a count.
            e.printStackTrace();
            printnum = "1";
        }
            printResult(printnum);
        logger.debug("结束更新打印信息");
        return null;
    }
    
    
    

    /**
     * URL-encodes with UTF-8, for example a space becomes + and & becomes %26. The raw text is
     * returned only if UTF-8 were reported unsupported.
     */
    static String encodeParam(String s)
    {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    public String getOpenUrl()
    {
        return this.openUrl;
    }

	public void setOpenUrl(String openUrl) {
		this.openUrl = openUrl;
	}

}
