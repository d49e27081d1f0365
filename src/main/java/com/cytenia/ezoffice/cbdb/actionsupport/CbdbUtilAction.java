/*
 * Backs the task-supervision pages. Each public action reads the logged-in user from the HTTP
 * session, calls CbdbUtilBD to load or store data, and leaves the results in instance fields or
 * request attributes before returning a result string. The four query actions share one pattern:
 * they fetch rows through getInfoByCondition with a taskType selector, then copy each row one slot
 * longer and put an avatar URL in the new slot, using UserBD to look up the author. saveTaskFeed
 * and savefkProcess build a CbdbRwfk feedback record, count its pipe-separated attachment names
 * and save it; evaluate records a verdict and then writes the back reason. Request values must
 * already be bound into the fields (taskId, taskType, cbdbRwfk, the fk* strings), because every
 * action reads them.
 */
package com.cytenia.ezoffice.cbdb.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.cbdb.bd.CbdbSetBD;
import com.cytenia.ezoffice.cbdb.bd.CbdbUtilBD;
import com.cytenia.ezoffice.cbdb.po.CbdbRwSource;
import com.cytenia.ezoffice.cbdb.po.CbdbRwfk;
import com.cytenia.ezoffice.cbdb.po.CbdbTask;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.org.vo.usermanager.UserPO;
import com.cytenia.rd.sql.SqlUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 督办工具：任务反馈（查询、新增）、任务附件、任务日志、相关任务查询及任务评价
 */
public class CbdbUtilAction extends BaseActionSupport {
    /**
     * 日志
     */
    private static Logger logger = Logger.getLogger(CbdbUtilAction.class.getName());
    
    /**
     * Passed unchanged to getAllUsers in getUsers, which turns it into the JSON user list.
     */
    private static String MODULE_CODE = "CbdbUtilAction";
    /**
     * 督办工具业务类
     */
    public CbdbUtilBD cbdbUtilBd = new CbdbUtilBD();
    
    /**
     * 反馈信息实体
     */
    private CbdbRwfk cbdbRwfk;

    /**
     * 任务ID
     */
    private Long taskId;

    /**
     * 按照任务反馈的三个需求进行查询，包括日志、附件和相关任务
     */
    private String taskType;

    /*存放任务反馈信息的list集合*/
    private List<Object[]> list = null;

    /*存放任务信息对象*/
    private CbdbTask task = null;

    /*查看督办任务详细内容时的查看类型标志*/
    private String viewType;

    /*日志个数*/
    private Integer logNum;

    /*附件个数*/
    private Integer attachmentNum;

    /*相关任务个数*/
    private Integer relelatedToMeNum;

    /*用户头像*/
    private String userPhotoRoad;

    /*当前登录用户名*/
    private String currentUserName;

    /*任务审批状态*/
    private String taskStatus;

    /*领导签批截止日期*/
    private Date bjdate;
    
    /*任务id字符串*/
    private String taskidstring;
    
    //专项工作实体
    private CbdbRwSource resource = new CbdbRwSource();

    /*反馈业务相关*/
    private Long fkgltaskid;

    /**
     * savefkProcess calls trim on this and the other fk* strings below, so each must be bound to a
     * non-null value before that action runs.
     */
    private String fkgltaskname;

    /**
     * Trimmed and stored as the feedback's rwfkcontent in savefkProcess.
     */
    private String fkcontent;

    /**
     * Trimmed and stored as rwfkcontenttext, kept beside fkcontent on the same record.
     */
    private String fkcontenttext;

    /**
     * Trimmed and stored unchanged as rwglids; no splitting or checking is done here.
     */
    private String fkglrids;

    /**
     * Trimmed and stored as rwglname, paired with fkglrids.
     */
    private String fkglrnames;

    /**
     * Pipe-separated names that, per the setter comment in savefkProcess, are the server-side
     * saved paths. When fkfjrealname is non-empty, savefkProcess rewrites the pipes in this field
     * to commas, so after that call the field itself holds the comma form.
     */
    private String fkfjsavename;

    /**
     * Pipe-separated user-facing attachment names whose count sets the attachment total in
     * savefkProcess; for example "x.doc|y.pdf|z.png" gives 3.
     */
    private String fkfjrealname;

    /*************跳转到流程变量************************/
    //业务编号moduleid
    private String moduleId;
    //流程流水号
    private String vehicleId;

    /**
     *任务反馈查询
     */
    public String getTaskFeedBack(){
        // Loads the feedback thread for taskId, or for taskidstring. It also fills currentUserName
        // and userPhotoRoad for the page, and adds an avatar URL to every row.
        logger.debug("**********************任务反馈查询开始**********************");
        try {
            //获取个人信息
            String userId = request.getSession().getAttribute("userId").toString();
            
            // A single UserBD serves both the current-user lookup and every per-row author lookup
            // below.
            UserBD bd = new UserBD();
            // Long.parseLong throws if the session userId is not numeric, and the catch below
            // turns that into a RuntimeException.
            UserPO currentUser = bd.getUserPO(Long.parseLong(userId));
            userPhotoRoad = currentUser.getEmpLivingPhoto();
            currentUserName = currentUser.getEmpName();
            // An empty photo name falls back to the default image. Otherwise the name is prefixed
            // with the upload folder, so "abc.jpg" becomes
            // "/defaultroot/upload/peopleinfo/abc.jpg".
            if(CommonUtils.isEmpty(userPhotoRoad)) {
                userPhotoRoad ="/defaultroot/images/ver113/user.jpg";
            } else {
                userPhotoRoad ="/defaultroot/upload/peopleinfo/"+userPhotoRoad;
            }
            
            // This is the only query action that forwards taskidstring. The other three pass ""
            // instead.
            list = cbdbUtilBd.getInfoByCondition(taskId, taskidstring, userId, taskType);

            //添加头像
            List<Object[]> newList = new ArrayList<Object[]>();
            // When the result is null or empty, the loop is skipped and list keeps whatever the BD
            // returned.
            if(!CommonUtils.isEmpty(list)){
                for(Object[] objs:list){
                    // copyOf returns a new array one slot longer, so the row object returned by
                    // the BD stays unchanged. A 5-column row becomes 6 columns, and index 5 holds
                    // the avatar.
                    objs = Arrays.copyOf(objs, objs.length + 1);
                    int length = objs.length-1;
                    objs[length] = "/defaultroot/images/ver113/user.jpg";//默认头像
                    // In feedback rows, column 2 holds the author id. Calling toString on a null
                    // value there throws, and the catch turns that into a RuntimeException.
                    String uid = objs[2].toString();//发评人ID
                    if(!CommonUtils.isEmpty(uid)){
                        // Makes one user lookup per row, so the cost grows with the number of
                        // feedback entries.
                        UserPO po = bd.getUserPO(Long.parseLong(uid));
                        if(!CommonUtils.isEmpty(po)){
                            String img = po.getEmpLivingPhoto();
                            if(!CommonUtils.isEmpty(img)){
                                objs[length] = "/defaultroot/upload/peopleinfo/"+img;
                            }
                        }
                    }
                    newList.add(objs);
                    // Reassigning the field here does not disturb the loop, which keeps the
                    // iterator of the original list. After the last row, list refers to newList.
                    list = newList;
                }
            }
            
        } catch (Exception e) {
            // Only the message is kept. The original exception is not attached as the cause.
            throw new RuntimeException(e.getMessage());
        }
        logger.debug("**********************任务反馈查询结束**********************");
        return "taskFeedBack";
    }

    /**
     * 任务附件查询
     * @return
     */
    public String getTaskAttachment(){
        // Loads the attachment rows for taskId and appends the author's avatar to each, in the
        // same way as getTaskFeedBack.
        logger.debug("CbdbUtilAction开始" + taskId+"|"+taskType);
        try {
            //获取个人信息
            String userId = request.getSession().getAttribute("userId").toString();
            // Passes "" for taskidstring, so only taskId and taskType choose the rows.
            list = cbdbUtilBd.getInfoByCondition(taskId, "", userId, taskType);

            //添加头像
            List<Object[]> newList = new ArrayList<Object[]>();
            // Unlike getTaskFeedBack, there is no emptiness check here, so the BD must return a
            // non-null list.
            for(Object[] objs:list){
                objs = Arrays.copyOf(objs, objs.length + 1);
                int length = objs.length-1;
                objs[length] = "/defaultroot/images/ver113/user.jpg";//默认头像
                String uid = objs[2].toString();//发评人ID
                if(!CommonUtils.isEmpty(uid)){
                    // Creates a new UserBD for each row, where getTaskFeedBack reuses one
                    // instance.
                    UserBD bd = new UserBD();
                    UserPO po = bd.getUserPO(Long.parseLong(uid));
                    if(!CommonUtils.isEmpty(po)){
                        String img = po.getEmpLivingPhoto();
                        if(!CommonUtils.isEmpty(img)){
                            objs[length] = "/defaultroot/upload/peopleinfo/"+img;
                        }
                    }
                }
                newList.add(objs);
                list = newList;
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }

        logger.debug("CbdbUtilAction结束");
        return "taskAttachment";
    }

    /**
     * 相关任务查询
     * @return
     */
    public String getTaskReletedToMe(){
        // Loads the task rows related to the current user for taskId and adds author avatars.
        logger.debug("CbdbUtilAction开始" + taskId+"|"+taskType);
        try {
            //获取个人信息
            String userId = request.getSession().getAttribute("userId").toString();
            // taskType picks the related-task query. getTaskInfo counts the same rows with the
            // selector "reletedToMe".
            list = cbdbUtilBd.getInfoByCondition(taskId, "", userId, taskType);

            //添加头像
            List<Object[]> newList = new ArrayList<Object[]>();
            for(Object[] objs:list){
                objs = Arrays.copyOf(objs, objs.length + 1);
                int length = objs.length-1;
                objs[length] = "/defaultroot/images/ver113/user.jpg";//默认头像
                // Related-task rows carry the author id in column 2, the same as attachment and
                // feedback rows.
                String uid = objs[2].toString();//发评人ID
                if(!CommonUtils.isEmpty(uid)){
                    UserBD bd = new UserBD();
                    UserPO po = bd.getUserPO(Long.parseLong(uid));
                    if(!CommonUtils.isEmpty(po)){
                        String img = po.getEmpLivingPhoto();
                        if(!CommonUtils.isEmpty(img)){
                            objs[length] = "/defaultroot/upload/peopleinfo/"+img;
                        }
                    }
                }
                newList.add(objs);
                list = newList;
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }

        logger.debug("CbdbUtilAction结束");
        return "taskReletedToMe";
    }

    /**
     * 任务日志查询
     * @return
     */
    public String getTaskDetail(){
        // Loads the log rows for taskId and adds an avatar to each, keyed by a different column
        // than the other queries.
        logger.debug("CbdbUtilAction开始" + taskId+"|"+taskType);
        try {
            //获取个人信息
            String userId = request.getSession().getAttribute("userId").toString();
            list = cbdbUtilBd.getInfoByCondition(taskId, "", userId, taskType);

            //添加头像
            List<Object[]> newList = new ArrayList<Object[]>();
            for(Object[] objs:list){
                objs = Arrays.copyOf(objs, objs.length + 1);
                int length = objs.length-1;
                objs[length] = "/defaultroot/images/ver113/user.jpg";//默认头像
                // Log rows carry the author id in column 1, not 2, so the column layout depends on
                // taskType.
                String uid = objs[1].toString();//发评人ID
                if(!CommonUtils.isEmpty(uid)){
                    UserBD bd = new UserBD();
                    UserPO po = bd.getUserPO(Long.parseLong(uid));
                    if(!CommonUtils.isEmpty(po)){
                        String img = po.getEmpLivingPhoto();
                        if(!CommonUtils.isEmpty(img)){
                            objs[length] = "/defaultroot/upload/peopleinfo/"+img;
                        }
                    }
                }
                newList.add(objs);
                list = newList;
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }

        logger.debug("CbdbUtilAction结束");
        return "taskDetail";
    }

    /**
     * 任务反馈评论信息（新增）
     * @return
     */
    public String saveTaskFeed(){
        // Saves a feedback record already bound into cbdbRwfk, and writes "success" or "error"
        // straight to the response.
        logger.debug("CbdbUtilAction新增任务反馈开始");
        try{
            //附件
            int num0=0;
            // cbdbRwfk must be bound from the request before this runs, because its getters are
            // called directly.
            String attachment = cbdbRwfk.getRwfkfjwlmc();
            if(!CommonUtils.isEmpty(attachment)){
                // split takes a regex, so the pipe is escaped to split on a literal "|".
                // "a.pdf|b.pdf" counts 2, and trailing empty pieces are dropped, so "a.pdf|"
                // counts 1.
                num0 = attachment.split("\\|").length;
            }

            //办前反馈附件
            int num1=0;
            String bqfjfname = cbdbRwfk.getBqfjfname();
            if(!CommonUtils.isEmpty(bqfjfname)){
                num1 = bqfjfname.split("\\|").length;
            }

            //新增附件
            int num2=0;
            String xqfjfname = cbdbRwfk.getXqfjfname();
            if(!CommonUtils.isEmpty(xqfjfname)){
                num2 = xqfjfname.split("\\|").length;
            }
            // The stored total is the sum of the three groups. For example, 2 general, 1
            // before-work and 0 new attachments give 3.
            cbdbRwfk.setRwfkfjnum(new Long(num0+num1+num2));

            System.out.println("getBqgzwcqk=="+cbdbRwfk.getBqgzwcqk());
            System.out.println("getBqfjfname=="+cbdbRwfk.getBqfjfname());
            System.out.println("getBqfjsname=="+cbdbRwfk.getBqfjsname());
            System.out.println("getXqgzap=="+cbdbRwfk.getXqgzap());
            System.out.println("getXqfjfname=="+cbdbRwfk.getXqfjfname());
            System.out.println("getXqfjsname=="+cbdbRwfk.getXqfjsname());
            System.out.println("getYfkrq=="+cbdbRwfk.getYfkrq());
         
            //获取个人信息
            HttpSession session = request.getSession();
            // A missing session attribute becomes "" here rather than null.
            String userId = session.getAttribute("userId")==null?"":session.getAttribute("userId").toString();
            String userName = session.getAttribute("userName")==null?"":session.getAttribute("userName").toString();
            String orgId = session.getAttribute("orgId")==null?"":session.getAttribute("orgId").toString();
            String orgName = session.getAttribute("orgName")==null?"":session.getAttribute("orgName").toString();
            String orgIdString = session.getAttribute("orgIdString")==null?"":session.getAttribute("orgIdString").toString();

            // new Long("") throws NumberFormatException, so the session must hold a numeric orgId
            // for the save to go ahead.
            cbdbRwfk.setOrgId(new Long(orgId));
            cbdbRwfk.setOrgName(orgName);
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
            // Reads the raw parameter and parses it as yyyy-MM-dd, replacing any value already
            // bound. An empty or missing value leaves the bound date as it was.
            String yfkrq = request.getParameter("cbdbRwfk.yfkrq");
            if(!CommonUtils.isEmpty(yfkrq)){
            	cbdbRwfk.setYfkrq(sdf.parse(yfkrq));
            }
            //反馈日期
            java.util.Date date = new java.util.Date();
            // The feedback timestamp is always the server's current time, never a client value.
            cbdbRwfk.setRwfkdate(date);
            //反馈人信息
            cbdbRwfk.setRwfkrid(Long.parseLong(userId));
            cbdbRwfk.setRwfkrname(userName);
            //新增默认是审核通过
            cbdbRwfk.setSfshtg("1");

            // The BD reports failure as "-1". Any other string counts as success.
            String result = cbdbUtilBd.saveTaskFeedBack(cbdbRwfk);
            if(!"-1".equals(result)){
                printResult("success");
            }else{
                printResult("error");
            }
        }catch (Exception e){
            throw new RuntimeException(e.getMessage());
        }
        logger.debug("CbdbUtilAction新增任务反馈结束");
        // Returns null because the reply is written by printResult rather than rendered as a page.
        return null;
    }

    /**
     * 督办任务详细信息页面
     * @return
     */
    public String getTaskInfo(){
        // Fills the counts, the task, its source record and the optional parent task for the
        // detail page.
        logger.debug("CbdbUtilAction查看督办任务详细信息开始" + taskId);
        try {
            //获取个人信息
            String userId = request.getSession(true).getAttribute("userId").toString();
            //相关任务Num
            relelatedToMeNum = cbdbUtilBd.getRelelatedToMeNum(taskId,userId,"reletedToMe");
            //日志Num
            logNum = cbdbUtilBd.getRelelatedToMeNum(taskId,userId,"log");
            //附件Num
            attachmentNum = cbdbUtilBd.getRelelatedToMeNum(taskId,userId,"attachment");

            //取得任务详细信息
            task = cbdbUtilBd.getTaskInfo(taskId);
            //根据专项ID取得专项信息
            CbdbSetBD cbdbSetBD = new CbdbSetBD();
            // The source record is looked up by the task's tasksourceid and replaces the
            // placeholder resource.
            resource = cbdbSetBD.getCbdbRwSourceById(task.getTasksourceid());
            
            //根据父任务ID,取得父任务
            if(task!=null&&task.getParenttaskid()>0){
            	// The parent is loaded only when parenttaskid is above 0, and is exposed as the
            	// request attribute parentcbdbTask.
            	CbdbTask parentcbdbTask=cbdbUtilBd.getTaskInfo(task.getParenttaskid());
            	request.setAttribute("parentcbdbTask", parentcbdbTask);
            }
        }catch (Exception e){
            throw new RuntimeException(e.getMessage());
        }
        logger.debug("CbdbUtilAction查看督办任务详细信息结束");
        return "taskInfo";
    }

    /**
     * 任务评价
     * @return
     */
    public String evaluate(){
        // Records an evaluation through the BD, then stores the back reason and the evaluating
        // user on the task row.
        try {
            //取得评价用户信息
            String userId = request.getSession(true).getAttribute("userId").toString();
            String userName = request.getSession(true).getAttribute("userName").toString();
            // A missing taskBackReason parameter is stored as "".
            String taskBackReason = (request.getParameter("taskBackReason") == null ? "" : request.getParameter("taskBackReason"));
            /*
            请求传过来的参数说明：
            taskId:任务ID
            taskStatus:任务审批状态
            bjdate:领导签批截止日期
             */
            boolean flag = cbdbUtilBd.evaluate(taskId, taskStatus, bjdate, Long.parseLong(userId), userName);
            //评价成功后记录退回原因及退回人
            if(flag){
                // Runs only after evaluate returns true, so a failed evaluation never touches
                // backreason or backfromuser. The placeholders are bound in order: reason, user
                // name, then taskId as a string.
                String sql = "update cbdb_task set backreason=?,backfromuser=? where id=?";
                Object[]obj = new Object[3];
                obj[0] =  taskBackReason;
                obj[1] = userName;
                obj[2] = taskId.toString();
                SqlUtil sqlutil = new SqlUtil();
                sqlutil.excuteToUpdate(sql, obj);

                printResult("success");
            }else{
                // The client receives the literal token "failue" when the BD returns false.
                printResult("failue");
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
        logger.debug("任务评价结束");
        return null;
    }

    /**
     * 督办任务甘特图
     * @return
     */

    public String getTaskGanttChart(){
        logger.debug("=====getTaskGanttChart甘特图开始=====");
        //选取甘特图的数据,返回数据xml到前台展现
        if(!CommonUtils.isEmpty(taskId)){
            // The BD returns a map whose keys "dataXML" and "dataNum" are read below. A null map
            // leaves both attributes as "".
            Map map = cbdbUtilBd.getTaskGanttXML(taskId);
            String data = "";
            String dataNum = "";
            if(map!=null){
                data = map.get("dataXML")==null?"":map.get("dataXML").toString();
                // dataNum is cast, not converted, so a null value stays null and a non-String
                // value throws ClassCastException.
                dataNum = (String)map.get("dataNum");
            }
            // Both attributes are set only when taskId is non-empty. Otherwise the page gets
            // neither.
            request.setAttribute("data",data);
            request.setAttribute("dataNum",dataNum);
        }
        logger.debug("=====getTaskGanttChart甘特图结束=====");
        return "taskGanttChart";
    }

    /**
     * 获得用户列表
     * @return
     */
    public String getUsers() {
        logger.debug("=====getUsers获得用户列表开始=====");
        String jsonString = "";
        try {
        	// Any failure is rethrown before printJsonResult, so no partial JSON is written.
        	jsonString = cbdbUtilBd.getAllUsers(MODULE_CODE);
        } catch (Exception e) {
        	throw new RuntimeException(e.getMessage());
        }
        this.printJsonResult(jsonString);
        logger.debug("=====getUsers获得用户列表结束=====");
        return null;
    }
    
    
    /**
     * @Description 督办任务反馈生成流程数据（新增）
     * @return
     */
    public String savefkProcess(){
        // Builds a feedback record from the fk* fields and request parameters, saves it, and
        // exposes the returned id as vehicleId for the "process" result.
        logger.debug("CbdbUtilAction新增任务反馈开始");
        System.out.println("savefkProcess===============>");
        //获取个人信息
        HttpSession session = request.getSession();
        String userId = session.getAttribute("userId")==null?"":session.getAttribute("userId").toString();
        String userName = session.getAttribute("userName")==null?"":session.getAttribute("userName").toString();
        String orgId = session.getAttribute("orgId")==null?"":session.getAttribute("orgId").toString();
        String orgName = session.getAttribute("orgName")==null?"":session.getAttribute("orgName").toString();
        String orgIdString = session.getAttribute("orgIdString")==null?"":session.getAttribute("orgIdString").toString();
        
        try{
        	// This local record shadows the cbdbRwfk field, so a bound cbdbRwfk is ignored by this
        	// action.
        	CbdbRwfk cbdbRwfk = new CbdbRwfk();
            //来自页面
			cbdbRwfk.setGlrwid(fkgltaskid);
			cbdbRwfk.setTaskname(fkgltaskname.trim());
			cbdbRwfk.setRwfkcontent(fkcontent.trim());
			cbdbRwfk.setRwfkcontenttext(fkcontenttext.trim());
			cbdbRwfk.setRwglids(fkglrids.trim());
			cbdbRwfk.setRwglname(fkglrnames.trim());
			//这里的名字实际是保持的服务器上面的路径名
			cbdbRwfk.setRwfkfjsavemc(fkfjsavename.trim());
			//这里的名字才是用户传过来的附件名称
			cbdbRwfk.setRwfkfjwlmc(fkfjrealname.trim());
			//默认为否
			cbdbRwfk.setSfshtg("0");
			
			//反馈日期
            java.util.Date date = new java.util.Date();
            cbdbRwfk.setRwfkdate(date);
            // An empty session userId makes parseLong throw, and the catch rethrows it with its
            // cause.
            cbdbRwfk.setRwfkrid(Long.parseLong(userId));
            cbdbRwfk.setRwfkrname(userName);

			//计算总附件个数
			int num0=0;
            // With real names "a.doc|b.doc" and saved names "s1|s2", attachments becomes
            // "s1,s2;a.doc,b.doc" and the count is 2.
            if(!CommonUtils.isEmpty(fkfjrealname)){
            	int num = fkfjrealname.split("\\|").length;
                // This count is temporary; rwfkfjnum is overwritten with the full total further
                // down.
                cbdbRwfk.setRwfkfjnum(new Long(num));
                //任务附件用文件名保持的时候用逗号分隔
                fkfjrealname = fkfjrealname.replace("|", ",");
                // fkfjsavename is assumed non-null whenever real names are present.
                fkfjsavename = fkfjsavename.replace("|", ",");
                cbdbRwfk.setAttachments(fkfjsavename+";"+fkfjrealname);
                //附件
                num0 = num;
            }
            int num1=0;
            //附件名字
            String bqfjfname = request.getParameter("bqfjfname");
            String bqfjsname = request.getParameter("bqfjsname");
            // The before-work names are stored only when present, and their count adds to the
            // total.
            if(!CommonUtils.isEmpty(bqfjfname)){
                cbdbRwfk.setBqfjfname(bqfjfname);
                cbdbRwfk.setBqfjsname(bqfjsname);
                num1 = bqfjfname.split("\\|").length;
            }
			int num2=0;
			String xqfjfname = request.getParameter("xqfjfname");
			String xqfjsname = request.getParameter("xqfjsname");
            // The new-work names follow the same rule, each pipe-separated name adding 1.
            if(!CommonUtils.isEmpty(xqfjfname)){
                cbdbRwfk.setXqfjfname(xqfjfname);
                cbdbRwfk.setXqfjsname(xqfjsname);
                num2 = xqfjfname.split("\\|").length;
            }
            // The final total covers all three groups, for example 2 + 1 + 1 = 4.
            cbdbRwfk.setRwfkfjnum(new Long(num0+num1+num2));
            System.out.println("1===================>");
            // Stored exactly as sent, including null when the parameter is absent.
            String fkorgflag = request.getParameter("fkorgflag");
            cbdbRwfk.setFkorgflag(fkorgflag);
            System.out.println("fkorgflag===================>"+fkorgflag);
            String bqgzwcqk = request.getParameter("bqgzwcqk");
            cbdbRwfk.setBqgzwcqk(bqgzwcqk);
            String xqgzap = request.getParameter("xqgzap");
            cbdbRwfk.setXqgzap(xqgzap);
            // As in saveTaskFeed, a non-numeric or empty orgId throws here.
            cbdbRwfk.setOrgId(new Long(orgId));
            cbdbRwfk.setOrgName(orgName);
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
            // This action reads "yfkrq", while saveTaskFeed reads "cbdbRwfk.yfkrq". Both parse it
            // as yyyy-MM-dd.
            String yfkrq = request.getParameter("yfkrq");
            if(!CommonUtils.isEmpty(yfkrq)){
            	cbdbRwfk.setYfkrq(sdf.parse(yfkrq));
            }
            System.out.println("yfkrq===================>"+yfkrq);
            String result = cbdbUtilBd.saveTaskFeedBack(cbdbRwfk);
            System.out.println("result===========>"+result);
            moduleId = "308";
            // Whatever string saveTaskFeedBack returns becomes vehicleId, including "-1" on
            // failure, since no check is made here.
            vehicleId = result;
            request.setAttribute("vehicleId", vehicleId);
        }catch (Exception e){
        	e.printStackTrace();
        	// Unlike the other actions, this one keeps the original exception as the cause.
        	throw new RuntimeException(e.getMessage(), e);
        }
        logger.debug("CbdbUtilAction新增任务反馈结束");
        return "process";
    }
    
    //===========================================GET\SET方法===========================================
    
    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    /**
     * After a query action, each row is one slot longer than the BD's row, and its last slot holds
     * an avatar URL.
     */
    public List<Object[]> getList() {
        return list;
    }

    public void setList(List<Object[]> list) {
        this.list = list;
    }

    public CbdbRwfk getCbdbRwfk() {
        return cbdbRwfk;
    }

    public void setCbdbRwfk(CbdbRwfk cbdbRwfk) {
        this.cbdbRwfk = cbdbRwfk;
    }

    public CbdbTask getTask() {
        return task;
    }

    public void setTask(CbdbTask task) {
        this.task = task;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public Integer getLogNum() {
        return logNum;
    }

    public void setLogNum(Integer logNum) {
        this.logNum = logNum;
    }

    public Integer getAttachmentNum() {
        return attachmentNum;
    }

    public void setAttachmentNum(Integer attachmentNum) {
        this.attachmentNum = attachmentNum;
    }

    public Integer getRelelatedToMeNum() {
        return relelatedToMeNum;
    }

    public void setRelelatedToMeNum(Integer relelatedToMeNum) {
        this.relelatedToMeNum = relelatedToMeNum;
    }

    public String getUserPhotoRoad() {
        return userPhotoRoad;
    }

    public void setUserPhotoRoad(String userPhotoRoad) {
        this.userPhotoRoad = userPhotoRoad;
    }

    public String getCurrentUserName() {
        return currentUserName;
    }

    public void setCurrentUserName(String currentUserName) {
        this.currentUserName = currentUserName;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public Date getBjdate() {
        return bjdate;
    }

    public void setBjdate(Date bjdate) {
        this.bjdate = bjdate;
    }

	/**
	 * Holds the placeholder CbdbRwSource until getTaskInfo assigns the looked-up source.
	 */
	public CbdbRwSource getResource() {
		return resource;
	}

	public void setResource(CbdbRwSource resource) {
		this.resource = resource;
	}

	
	public Long getFkgltaskid() {
		return fkgltaskid;
	}

	public void setFkgltaskid(Long fkgltaskid) {
		this.fkgltaskid = fkgltaskid;
	}

	public String getFkgltaskname() {
		return fkgltaskname;
	}

	public void setFkgltaskname(String fkgltaskname) {
		this.fkgltaskname = fkgltaskname;
	}

	public String getFkcontent() {
		return fkcontent;
	}

	public void setFkcontent(String fkcontent) {
		this.fkcontent = fkcontent;
	}

	public String getFkcontenttext() {
		return fkcontenttext;
	}

	public void setFkcontenttext(String fkcontenttext) {
		this.fkcontenttext = fkcontenttext;
	}

	public String getFkglrids() {
		return fkglrids;
	}

	public void setFkglrids(String fkglrids) {
		this.fkglrids = fkglrids;
	}

	public String getFkglrnames() {
		return fkglrnames;
	}

	public void setFkglrnames(String fkglrnames) {
		this.fkglrnames = fkglrnames;
	}

	public String getFkfjsavename() {
		return fkfjsavename;
	}

	public void setFkfjsavename(String fkfjsavename) {
		this.fkfjsavename = fkfjsavename;
	}

	/**
	 * After savefkProcess with non-empty real names, this returns the comma-separated form rather
	 * than the pipe form that was bound.
	 */
	public String getFkfjrealname() {
		return fkfjrealname;
	}

	public void setFkfjrealname(String fkfjrealname) {
		this.fkfjrealname = fkfjrealname;
	}

	/**
	 * Only getTaskFeedBack reads this value.
	 */
	public String getTaskidstring() {
		return taskidstring;
	}

	public void setTaskidstring(String taskidstring) {
		this.taskidstring = taskidstring;
	}

	
}
