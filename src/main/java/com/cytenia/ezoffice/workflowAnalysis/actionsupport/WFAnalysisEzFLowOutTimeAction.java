/*
 * Serves a list of finished workflow instances that ended after their deadline. pList checks the
 * caller's right and loads the package and process choices for the search page. list reads paging
 * and sort parameters, then builds a JDBC page query joining the history, package, link and
 * designer tables, narrowed by the searchPackageId and searchProcessId values. It turns the rows
 * through dealList and writes JSON with pager counts. The overdue span is computed in SQL, and its
 * text differs by database type, so dealList must get the same type that chose the SQL.
 */
package com.cytenia.ezoffice.workflowAnalysis.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

public class WFAnalysisEzFLowOutTimeAction extends EzFlowAnalysisBaseAcion {
    
    private static final long serialVersionUID = 1L;
        
    //定义日志的处理函数
    private static Logger logger = Logger.getLogger(WFAnalysisEzFLowOutTimeAction.class.getName());

    /**
     * 流程成办结列表
     * gzlc*01*01
     * pList  为进入页面的方法
     * @return
     */
    public String pList(){
       // The right check comes first, so nothing is loaded for a caller who lacks code gzlc*01*01.
       if(!judgeCallRight("","gzlc*01*01")){
           return "noright";
       }
       List searchPackageList=new ArrayList();
       List searchProcessList=new ArrayList();
      
        getEzFlowPackageProcess();
        // Passes the current package selection, so the process choices match it.
        getEzFlowProcess(searchPackageId);
        
        logger.debug("开始进入按钮列表");
        return "pList";
    }
    
    /**
     * 表的列表
     * @return
     * @throws Exception
     */
    public String list() throws Exception{
        logger.debug("开始异步取超期列表数据");
        HttpServletRequest request = ServletActionContext.getRequest();
        HttpSession session = request.getSession();
        
        //得到数据库的类型
        String databaseType = SystemCommon.getDatabaseType();
        //每页显示的条数
        int pageNum = CommonUtils.getUserPageSize(request);
     
        String orderByFieldName = (request.getParameter("orderByFieldName") != null) ? request.getParameter("orderByFieldName") : "";
        String orderByType = (request.getParameter("orderByType") != null) ? request.getParameter("orderByType") : "";
        // startPage defaults to 0 when absent; a non-numeric value makes Integer.parseInt throw
        // out of list.
        int startPage = 0;
        if(request.getParameter("startPage") != null){
            startPage = Integer.parseInt(request.getParameter("startPage"));
        }
        String condition = "";
       
        
        String timeformat="";
        
        // The type is matched case-sensitively on the substring oracle. Oracle timestamp
        // subtraction yields a day-and-time interval; every other type gets DATEDIFF in seconds.
        if(databaseType.indexOf("oracle")>=0){
            timeformat=" (hip.end_time_-hip.whir_deadlinedate) as subtime ";
        }else{
            timeformat=" DATEDIFF(s,hip.whir_deadlinedate ,hip.end_time_)  as subtime ";
        }
        
    
        
        // Column positions are relied on by dealList (0 starter, 1 start time, 2 title, 4 process
        // name, 5 package, 6 end, 7 deadline, 8 subtime); index 3 is selected but never read
        // there.
        String fields=" hip.whir_startusername ,hip.start_time_ , hip.whir_remindtitle, hip.whir_processdesignerid,hip.whir_processdesignername,ep.PACKAGENAME,hip.end_time_,hip.whir_deadlinedate,"+timeformat;
        
        //将所有的表都合并到from 中。
        String froms="  ez_flow_hi_procinst  hip ,WF_PACKAGE ep ,ez_flow_re_pack_pde  edp ,ez_flow_de_designer  ed ";
        
        // Tables are joined through where conditions, so every filter must be appended with a
        // leading and.
        String wheres=" where   hip.whir_status=100   and hip.whir_processdesignerid=ed.id and ed.processid=edp.processid_ and edp.packageid_=ep.packagecode ";
        // Only instances that ended after their deadline are kept, so subtime is always positive
        // for returned rows.
        wheres += "  and hip.end_time_>hip.whir_deadlinedate  ";
     
        //按照超期时间的长度进行降序排列
        String orderstr=" order by subtime  desc";
        // Holds the named parameters (:searchPackageId, :searchProcessId) that the page binds into
        // wheres.
        Map valueMap = new HashMap();
       
        
        //判断是否是选择了流程主单，或者是流程名称，如果有就要加入此条件
        if(searchPackageId!=null&&!(searchPackageId).equals("null")&&!(searchPackageId).equals("")){
            wheres+=" and   ep.WF_PACKAGE_ID =:searchPackageId ";
            valueMap.put("searchPackageId", searchPackageId);
        }
        
        if(searchProcessId!=null&&!(searchProcessId).equals("null")&&!(searchProcessId).equals("")){
            
            wheres+=" and   hip.whir_processdesignerid =:searchProcessId ";
            valueMap.put("searchProcessId", searchProcessId);
        }
        // A requested sort replaces the default longest-overdue-first order. Any type other than
        // desc, ignoring case and spaces, becomes asc, e.g. "DESC " gives desc and "x" gives asc.
        if(orderByFieldName!=null&&!"".equals(orderByFieldName)){
          //防止特殊字符的sql注入
          orderByFieldName=EncryptUtil.sqlcode(orderByFieldName);
          //排序方式只允许 asc 或 desc
          orderByType = "desc".equalsIgnoreCase(orderByType.trim()) ? "desc" : "asc";
          orderstr = " order by  "+orderByFieldName+" "+orderByType;   
        } 
        Page page = PageFactory.getJdbcPage(fields,froms,wheres,orderstr);
        page.setPageSize(pageNum);
        page.setCurrentPage(startPage);
        page.setVarMap(valueMap);
        // 查询当前页的内容
        List list = page.getResultList();
        
        // dealList reshapes rows into the six-column order that header expects.
        list=dealList(list,databaseType);
        int pageCount = page.getPageCount();
        int recordCount = page.getRecordCount();
        // These names label the positions of the arrays built in dealList, so both orders must
        // stay the same.
        String[] header = {"title","processName","endTime","deadlineDate","subtime","packagename"};
        JacksonUtil jacksonUtil = new JacksonUtil();
        String resultString = jacksonUtil.writeArrayJSON(header,list);
        // The envelope keys are unquoted and joined by hand around the Jackson array; null is
        // returned because the response is already written.
        printResult("success", "{pager:{pageCount:" + pageCount + ",recordCount:"
                + recordCount + "},data:" + resultString + "}");
        logger.debug("结束异步取超期列表数据");
        return null;
    }
    /***********************************************************************
     * 方法说明：　　把查询出来的数据进行处理 成为界面需要指定的格式 
     **********************************************************************/
    private List dealList(List list,String databaseType) {
        List targetList = new ArrayList();
        Object obtmp[] = null;
        String title="";
        String processName="";
        String startTime="";
        String endTime="";
        String  deadlineDate=""; 
        String subtime="";
        String packagename="";
        int len=0;
       
        // Null or empty results yield an empty list, so the JSON data is an empty array.
        if (list == null || list.size() <=0) {
            return targetList;
        } else {
            len=list.size();
            for (int i = 0; i <len; i++) {
                obtmp = (Object[])list.get(i);
                //发起时间
                startTime=obtmp[1]+"";
                // Cuts a fractional-seconds tail such as ".0" from the start time; a dot at
                // position 0 or 1 is left alone.
                if(startTime.indexOf(".")>1){
                    startTime=startTime.substring(0,startTime.indexOf("."));
                }
              
                //标题为   人员名称+时间+发起的+文件标题
                title=obtmp[0]+startTime+"发起的"+obtmp[2];
                //流程模板名称
                processName=obtmp[4]+"";
                //流程的办结时间
                endTime=obtmp[6]+"";
                //流程的期限时间
                deadlineDate=obtmp[7]+"";
                //超时的时间解析成，天，时间，分钟
                String tmptimes=obtmp[8]+"";
                
                //oracle下取出的差值格式为  天数 时:分:秒
                if(databaseType.indexOf("oracle")>=0){
                    // Each part stays "0" when the text does not split into a day and an H:M:S
                    // time.
                    String anaylize_day="0";
                    String  anaylize_hour="0";
                    String  anaylize_min="0";
                    String  anaylize_sec="0";
                    if(tmptimes!=null){
                        // For example "2 03:15:40" gives 2天03时15分; seconds are parsed but not
                        // shown.
                        String[] dayAndTime = tmptimes.split(" ");
                        if(dayAndTime.length>1){
                            anaylize_day=dayAndTime[0];
                            String[] timeParts=dayAndTime[1].split(":");
                            if(timeParts.length>2){
                                // 取出小时、分钟和秒
                                anaylize_hour=timeParts[0];
                                anaylize_min = timeParts[1];
                                anaylize_sec = timeParts[2];
                           
                            }   
                        }
                    }
                    subtime=anaylize_day+"天"+anaylize_hour+"时"+anaylize_min+"分";
                
                }else{//由秒数转换成    X天X时 X分
                    
                    // For example 93780 seconds gives day 1, hour 26-24=2 and min 1563-1440-120=3,
                    // that is 1天2时3分. Leftover seconds are dropped, and non-integer text makes
                    // parseLong throw.
                    long l = Long.parseLong(tmptimes);
                    long day=(l / (24 * 60 * 60));
                    long hour =( l / (60*60)-(day*24) );
                    long min = (l / 60-(day*24*60)-(hour*60));
                    subtime=day+"天"+hour+"时"+min+"分";
                   
                }
                packagename=obtmp[5]+"";
                // Element order matches header in list.
                targetList.add(new Object[]{title,processName,endTime,deadlineDate,subtime,packagename});
            }
        }
        return targetList;

    }
    
}
