/*
 * Serves the workflow designer control over HTTP, choosing its work from the "action" parameter.
 * It loads a process's stored designer XML, saves posted XML, adds a default activity with a
 * unique name, links two activities, and deletes an activity or a link. Every action first needs a
 * session that holds a userName attribute. Each add and delete step also writes an operation log
 * entry built from the session attributes userId, userName, orgName and domainId, timed from a
 * start date taken before the work to an end date taken after it. Replies are small UTF-8 text
 * bodies sent with a text/xml content type.
 */
package com.cytenia.ezoffice.workflow.servlet;

import com.cytenia.common.db.Dbutil;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.ezoffice.workflow.newBD.ActivityBD;
import com.cytenia.ezoffice.workflow.newBD.ProcessBD;
import com.cytenia.ezoffice.workflow.newBD.WFDesignerBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowBD;
import com.cytenia.ezoffice.workflow.po.WFProcessDesignerPO;
import com.cytenia.i18n.Resource;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.xml.sax.InputSource;

/**
 * @description workflow Designer控件调用的Servlet。
 */
public class WFDesignerServlet  extends HttpServlet {
    
    /**
     * Overriding service means GET and POST both reach the same dispatch. getSession(true) creates
     * a session when none exists, so the guard turns away any request whose session lacks
     * userName. The redirect target is resolved relative to the request path.
     */
    protected void service(HttpServletRequest request, HttpServletResponse resp)
        throws ServletException, IOException {
        HttpSession session = request.getSession(true);
        if (session == null || session.getAttribute("userName") == null) {                  //session为空，则用户尚未登陆
            resp.sendRedirect("login.jsp");
            return;
        }
        // Set before any getWriter call so that the writer encodes as UTF-8.
        resp.setContentType("text/xml;charset=UTF-8");            // set encode type for response
        String action = request.getParameter("action");                              // get the other parameters
        String processId = request.getParameter("processId");
        // Default reply value. In loadXml with no stored record it stays "-1", passes the
        // non-empty check and reaches the parser, where it is not well-formed XML. The
        // JDOMException is caught, so the body stays empty.
        String xmlStr = "-1";
        WFDesignerBD bd = new WFDesignerBD();
        if (action.equals("loadXml")) {
            
            // The three features are set before any build call. A DOCTYPE in the stored XML then
            // causes no external entity or external DTD to be fetched.
            SAXBuilder builder = new SAXBuilder();
            // 禁止解析外部实体
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document myDocument = null;                   
            //开始加载xml数据.
            WFProcessDesignerPO po = bd.loadXmlByProcessId(processId);            
            // Stored XML is used only when the record exists, has a non-empty designer process id
            // and non-null XML.
            if (po != null && po.getDesignerProcessId() != null && 
                !po.getDesignerProcessId().toString().equals("") &&
                    po.getDesignerXml() != null ){
                xmlStr = po.getDesignerXml();
            }
            
            try {
                // An empty string or the literal text "null" skips parsing. myDocument then stays
                // null and nothing is written.
                if (xmlStr != null && !xmlStr.equals("") && !xmlStr.equals("null") ){
                	StringReader sr = new StringReader(xmlStr);
                  InputSource is = new InputSource(sr);
                  myDocument = builder.build(is);  
                }
                // The compact format trims text whitespace, and setIndent makes the outputter
                // break lines and indent nested elements by four spaces.
                Format format = Format.getCompactFormat();
                format.setEncoding("UTF-8");
                format.setIndent("    ");
                XMLOutputter outputter = new XMLOutputter(format);
                PrintWriter out = resp.getWriter();    
                if (myDocument != null) {
                    outputter.output(myDocument, out);
                }
            } catch (JDOMException ex) {
                ex.printStackTrace();
            }
            return;
        }
        
        if (action.equals("saveXml")) {
            // processId must parse as a long, or new Long throws NumberFormatException before
            // anything is saved. The string from saveWorkflowXml is echoed to the client
            // unchanged.
            xmlStr = request.getParameter("xmlStr");
            WFProcessDesignerPO po = new WFProcessDesignerPO();
            po.setDesignerProcessId(new Long(processId));
            po.setDesignerXml(xmlStr);
            //开始保存数据
            String result = bd.saveWorkflowXml(po);
            PrintWriter out = resp.getWriter();
            out.print(result);
        } else if (action.equals("addDefaultActivity")){
            PrintWriter out = resp.getWriter();
            // The body has the form "activityId;activityName", as built by addDefaultActivity.
            out.print(addDefaultActivity(request));
        } else if (action.equals("addTransition")){
            PrintWriter out = resp.getWriter();
            // print(Object) writes String.valueOf of the Long, so a null id comes out as the text
            // "null".
            out.print( saveSingleTransition(request));
        } else if (action.equals("deleteActivity")){
            // The reply is always "1" once deleteActivity returns, whatever it did. Anything it
            // throws propagates out of service instead.
            deleteActivity(request);
            PrintWriter out = resp.getWriter();
            out.print("1");
        }else if (action.equals("deleteTransition")){
            deleteTransition(request);
            PrintWriter out = resp.getWriter();
            out.print("1");
        }
    }
/**
 * 保存关系
 * @param request
 * @return
 */
    private Long saveSingleTransition(HttpServletRequest request) {
      //2、记录日志
        String oprType = "1";  
          String moduleCode = "";
          String moduleName = "";
          moduleCode = "oa_workflow_set";
          moduleName = "流程设置";
          String oprContent = "活动关系设置：";
          Date startDate = new Date();
        
        // fromId and toId must both parse as longs. The log text names both activities and is
        // built from the raw parameters before the save runs.
        String fromId = request.getParameter("fromId");
        String toId = request.getParameter("toId");
        ActivityBD bd = new ActivityBD();
        oprContent += "从" + bd.getActivityNameByIds(request.getParameter("fromId"));
        oprContent += "到" + bd.getActivityNameByIds(request.getParameter("toId"));
        ActivityBD abd=new ActivityBD();
        // Stores a transition from fromId to toId and returns the id that ActivityBD reports.
        Long result=  abd.saveSingleTransition(new Long(fromId),new Long(toId));
        
        // endDate is taken after the save, so the logged span covers both the name lookups and the
        // write.
        Date endDate = new Date();
        LogBD logBD = new LogBD();
        // Every one of userId, userName, orgName and domainId must be in the session. A missing
        // one makes toString throw, and that happens after the transition is already saved.
        logBD.log(request.getSession(true).getAttribute("userId").toString(),request.getSession(true).getAttribute("userName").toString(), request.getSession(true).getAttribute("orgName").toString(),moduleCode,moduleName,startDate,endDate,oprType,oprContent,request.getRemoteAddr(),request.getSession(true).getAttribute("domainId").toString());
          
        return result;
    }
    /**
     * Deletes one activity by its id and logs it with operation type "3". The activity's
     * description is read before remove is called, so the log text is built while the record is
     * still there.
     */
    private void deleteActivity(HttpServletRequest request) {
        //2、记录日志
        Date startDate = new Date();
          String oprType = "1";  
            String moduleCode = "";
            String moduleName = "";
            moduleCode = "oa_workflow_set";
            moduleName = "流程设置";
            // The delete log uses type "3", while the add and transition logs keep "1".
            oprType = "3";
        String activityId = request.getParameter("activityId");
        ActivityBD bd = new ActivityBD();
        ProcessBD processBD  =  new ProcessBD();
        String oprContent = "删除活动：";
        oprContent += bd.getActivityProcessInfoBYId(activityId);
        bd.remove(activityId);
        Date endDate = new Date();
        LogBD logBD = new LogBD();
        logBD.log(request.getSession(true).getAttribute("userId").toString(),request.getSession(true).getAttribute("userName").toString(), request.getSession(true).getAttribute("orgName").toString(),moduleCode,moduleName,startDate,endDate,oprType,oprContent,request.getRemoteAddr(),request.getSession(true).getAttribute("domainId").toString());
    }

    /**
     * Deletes one transition whose id is given directly. Its wf_transitionrestriction rows go
     * first and then the wf_transition row, in the order they were added to the list.
     */
    private void deleteTransition(HttpServletRequest request) {
        //2、记录日志
        String oprType = "1";  
          String moduleCode = "";
          String moduleName = "";
          moduleCode = "oa_workflow_set";
          moduleName = "流程设置";
          String oprContent = "删除活动关系设置";
          Date startDate = new Date();
        
        String fromId = request.getParameter("fromId");
        String toId = request.getParameter("toId");
        String transitionId = request.getParameter("transitionId");
        // 只接受数字形式的关系id，避免拼接进SQL的内容被注入
        if (transitionId != null && transitionId.matches("-?\\d+")) {
            String sql  = "delete  from  wf_transition   where wf_transition_id="+ transitionId;
            String sql2 ="delete from  wf_transitionrestriction   where  wf_transition_id="+transitionId;
            ArrayList alist  = new ArrayList();
            alist.add(sql2);
            alist.add(sql);
            WorkFlowBD workFlowBD=new WorkFlowBD();
            // Both statements go to updateTable in one call, restriction rows first.
            workFlowBD.updateTable(alist);
        }
        LogBD logBD = new LogBD();
        Date endDate = new Date();
        logBD.log(request.getSession(true).getAttribute("userId").toString(),request.getSession(true).getAttribute("userName").toString(), request.getSession(true).getAttribute("orgName").toString(),moduleCode,moduleName,startDate,endDate,oprType,oprContent,request.getRemoteAddr(),request.getSession(true).getAttribute("domainId").toString());
    }
    
    
    /**添加一个默认的活动
     */
    private String addDefaultActivity(HttpServletRequest request) {
      //2、记录日志
      Date startDate = new Date();
        // Builds a new activity with default settings, inserts it and returns "id;name".
        // processId, tableId and activityClass come straight from the request, and activityClass
        // must be present.
        String processId = request.getParameter("processId");
        String tableId = request.getParameter("tableId");
        String activityClass = request.getParameter("activityClass");
        // A missing moduleId counts as "1". It only affects actiCommFieldType below.
        String moduleId = (request.getParameter("moduleId") == null) ? "1" : request.getParameter("moduleId");
        HttpSession session = request.getSession();
        // The Struts locale attribute must be in the session; it selects the language of the
        // default activity name.
        String workflowlocal = session.getAttribute("org.apache.struts.action.LOCALE").toString();
        
          String oprType = "1";  
          String moduleCode = "";
          String moduleName = "";
          moduleCode = "oa_workflow_set";
          moduleName = "流程设置";
          
        // The standard name is the default. Classes "2" to "5" each pick another resource key.
        String activityName=Resource.getValue(workflowlocal,"workflow","workflow.newactivitystandard");
        if (activityClass.equals("2")){            
          activityName=Resource.getValue(workflowlocal,"workflow","workflow.newactivityvirtual");
        }
        if (activityClass.equals("3")){            
          activityName=Resource.getValue(workflowlocal,"workflow","workflow.AutobackTask");
        }
        
        if (activityClass.equals("4")){            
          activityName=Resource.getValue(workflowlocal,"workflow","workflow.forkActivity");
        }
        
        if (activityClass.equals("5")){            
          activityName=Resource.getValue(workflowlocal,"workflow","workflow.joinActivity");
        } 
        // An absent or empty activityType counts as "1".
        String activityType = "1";
        if (request.getParameter("activityType") != null &&
            !request.getParameter("activityType").toString().equals("")){
            activityType = ((Object)request.getParameter("activityType")).toString();
        }
        
        // This check runs after the class checks, so activityType "0" gives the decision name
        // whatever the class is.
        if (activityType.equals("0")){            
            activityName=Resource.getValue(workflowlocal,"workflow","workflow.d_DecisionActivity");
        }
        
        // Appends a number so that the name is not already used in the process, for example a base
        // name becomes base name plus "3".
        activityName = getNoRepeatActName(activityName,processId,activityClass);
        
        String activityDescription = "";
        
        String participantType = "1";
        String transactType = "1";
        String participantUser = "";
        String participantGroup = "";
        String participantUserName = "";
        String participantUserField = "";
        String participantUserFieldType="";
        String partRole = "";
        String passRole = "";
        String participantClassName = "";
        String participantMethodName = "";
        String participantInPaNames = "";
        String participantInPavalues = "";
        
        String passRoundInpaNames ="";
        String passRoundInpaValues ="";
        String needPassRound = "0";
        // Held as an int and turned into a string by the + "" inside the array literal.
        int passRoundUserType = 1;                      
        String passRoundUser = "";
        String passRoundUserGroup = "";
        String passRoundUserName = "";
        String passRoundUserField = "";
        String passRoundCommField = "";
        String passRoundUserClassName = "";
        String passRoundUserMethodName = "";
        
        String[] readField = null;
        String[] writeField = null;
        String[] protectField = null;
        String[] hideField = null;
        
        String allowStandFor = "0";
        String allowCancel = "0";
        String allowTransition = "0";
        
        String allowSmsRemind = "0";
        String pressType = "0";
        String deadLineTime = "0";
        String pressMotionTime = "0";
        String pressDealType="-1";
        
        String actiCommType = "1";
        String actiCommField = "-1";
        String formClassMethod = "update";
        
        String activitySubProc = "0";
        String activitySubProcName = "";
        String subProcType = "0";
        
        String extendMainTable = "0";
        
        String participantGivenOrgName = "";
        String participantGivenOrg = "";  
        String passRoundGivenOrgName = "";
        String passRoundGivenOrg = "";
        
        String untreadMethod="back";
        
        String printFileSeeScope="";
        String printFileSeeOrg="";
        String printFileSeeGroup="";
        String printFileSeePerson="";
        // The default set of operation buttons, written as command names joined with no separator.
        String operButtonStr="cmdBackcmdAddSigncmdRelationcmdUndocmdAddNewcmdWaitcmdEmailSendcmdPrint";
        
        String tranType="0";
        String tranCustomExtent="";
        String tranCustomExtentId="";
        String autoTranReturn="0";
        
        String tranReadType="0";
        String tranReadCustomExtent="";
        String tranReadCustomExtentId="";
        String dispenseType="0";
        String dispenseCustomExtent="";
        String dispenseCustomExtentId="";
        String joinApproveNum="0";
        String actiCommFieldType  = "0";
        // Modules "2", "3" and "34" use -1 for this field. Every other module uses 0.
        if(moduleId.equals("2") || moduleId.equals("3") || moduleId.equals("34")){
        	actiCommFieldType = "-1";
        }
        
        String passRoundCommFieldType = "-1";
        String pressMotionTimeType = "1";
        //流程js扩展
        String jsFileName = "";
        String jsLoadMethod = "";
        String jsSaveMethod = "";
        //流程加签
 		String addSignType = "0";
 		String addSignCustomExtent = "";
 		String addSignCustomExtentId = "";
 		// The array is positional, so its order must match what addWithoutCondition reads.
 		// Inserting or moving an entry shifts every later slot. The bare "" , "" and "0" literals
 		// fill slots that have no local variable.
 		String[] activityParameter = {processId, activityName, activityDescription,
                activityType, allowStandFor, allowCancel,
                allowTransition, participantType, participantUser,
                participantUserName, participantUserField, pressType, deadLineTime, pressMotionTime,
                participantGroup, transactType, actiCommType, actiCommField, needPassRound, passRoundUserType
                + "", passRoundUser, passRoundUserGroup,
                passRoundUserName, passRoundUserField,
                passRoundCommField, partRole, passRole,
                activityClass, activitySubProc, subProcType, formClassMethod, participantGivenOrgName,
                participantGivenOrg, passRoundGivenOrgName,
                passRoundGivenOrg,untreadMethod,"","",printFileSeeScope,printFileSeeOrg,printFileSeeGroup,printFileSeePerson,
                operButtonStr, actiCommFieldType,passRoundCommFieldType,allowSmsRemind,tranType,tranCustomExtent,tranCustomExtentId,
                pressDealType,extendMainTable,tranReadType,tranReadCustomExtent,tranReadCustomExtentId,autoTranReturn,
                participantClassName,participantMethodName,passRoundUserClassName,passRoundUserMethodName,
                participantInPaNames,participantInPavalues,passRoundInpaNames,passRoundInpaValues,
                pressMotionTimeType, activitySubProcName, participantUserFieldType,jsFileName,jsLoadMethod,
                jsSaveMethod,"0",addSignType,addSignCustomExtent,addSignCustomExtentId,dispenseType,dispenseCustomExtent,
                dispenseCustomExtentId,joinApproveNum
        };
        
        ActivityBD newActivityBD = new ActivityBD();
        String activityFormId = tableId;
        // All four field arrays are passed as null, and tableId becomes the activity's form id.
        // The returned Long is the new activity id.
        Long result = newActivityBD.addWithoutCondition(activityParameter, readField, writeField, protectField,  hideField, activityFormId );//return activityId
        ProcessBD processBD  = new ProcessBD();
        // The log text joins the process name and the final, de-duplicated activity name.
        String oprContent = "新增" + processBD.getProceNameByIds(processId) + "的活动：";
        oprContent += activityName;
        LogBD logBD = new LogBD();
        Date endDate = new Date();
        logBD.log(request.getSession(true).getAttribute("userId").toString(),request.getSession(true).getAttribute("userName").toString(), request.getSession(true).getAttribute("orgName").toString(),moduleCode,moduleName,startDate,endDate,oprType,oprContent,request.getRemoteAddr(),request.getSession(true).getAttribute("domainId").toString());
      
        // For example, id 105 with the name base name plus "3" gives "105;" followed by that name.
        // A null id gives "null;" followed by the name.
        return result + ";" + activityName;
    }
    
    /**
     * Sets the first number to try as the count of activities of the same class in the process
     * plus one. With two class "1" activities the count is 2, so the first name tried is name +
     * "3". If the query fails the count stays 0 and the first try is name + "1".
     */
    private String getNoRepeatActName(String name,String processId,String activityClass){
        String resultName = name;
        String sql=" select count(wf_activity_id) from  wf_activity  where  wf_workflowprocess_id=:processId  and  activityclass=:activityClass ";
        Dbutil util=new Dbutil();
        int count=0;
        Map varMap=new HashMap();
        varMap.put("processId", processId);
        varMap.put("activityClass", activityClass);
        try {
            List list=util.getDataListBySQL(sql, varMap);
            // The count is taken from the first column of the first row. Parsing its string form
            // works whatever numeric type the driver returns.
            if(list!=null&&list.size()>0){
                Object[] count_Obj =(Object[])list.get(0);
                count=Integer.parseInt(count_Obj[0]+"");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        count++;
        resultName = judgeNoRepeatActNam(name,count,processId);
        return resultName;
    }
    
    /**
     * Checks name + index against every activity name in the process, of any class. If taken, it
     * calls itself with index + 1. For example, if name3 is taken and name4 is free, the result is
     * name4. Each taken name adds one stack frame.
     */
    private String judgeNoRepeatActNam(String name,int index,String processId){
        String resultName = name+index;
        String sql="select count(wf_activity_id) from  wf_activity  t  where t.activityname =:activityname  and  wf_workflowprocess_id=:processId ";
        Map varMap=new HashMap();
        varMap.put("activityname", resultName);
        varMap.put("processId", processId);
        Dbutil util=new Dbutil();
        int count=0;
        try {
            List list=util.getDataListBySQL(sql, varMap);
            if(list!=null&&list.size()>0){
                Object[] count_Obj =(Object[])list.get(0);
                count=Integer.parseInt(count_Obj[0]+"");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Numbering is per process. The same name may still exist in another process.
        if(count>0){
            index++;
            resultName = judgeNoRepeatActNam(name,index,processId);
        }
        return resultName;
    }

}
