/*
 * Serves a Struts2 action that reports pending (status 0) workflow work items per employee. The
 * list actions check the caller's right and turn the selected-user string into an id list. They
 * then run one HQL query that returns each selected active employee who holds at least one open
 * work item, with organisation and ordering fields, for the "list" view. getDealwithFile counts
 * one analysed user's open classic work by package and process with native SQL. It hands its
 * package totals to getEzFlow_DealwithFile, which counts the ezflow work, merges those totals into
 * the same list in place and overwrites the grand total, and all results go to request attributes
 * for the "detail" view.
 */
package com.cytenia.ezoffice.workflowAnalysis.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.workflowAnalysis.bd.WorkflowAnalysisBD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

/**
 * Struts fills searchUserIds, searchUserNames and analysisUserId through the setters before an
 * action method runs; totalNum_str is written by the detail methods and read back through its
 * getter.
 */
public class WFAnalysisWaitingDealAction extends BaseActionSupport {
    private static final long serialVersionUID = 1L;

    private static Logger logger = Logger.getLogger(WFAnalysisWaitingDealAction.class.getName());

    public static final String MODULE_CODE = "WFSetupAction";

    /**
     * Selected employee ids in the form "$12$$34$", each id wrapped in dollar signs. The list
     * methods drop one leading and one trailing character, so the string must start and end with a
     * separator.
     */
    private String searchUserIds;

    private String searchUserNames;

    /**
     * Total open work of analysisUserId as decimal text. getDealwithFile writes the classic count
     * first, and getEzFlow_DealwithFile then replaces it with classic plus ezflow.
     */
    private String totalNum_str;

    /**
     * Employee id whose pending work the detail methods count; it is bound as a String value to
     * both native queries.
     */
    private String analysisUserId;

    /**
     * 待办文件统计的权限编码
     */
    public static final String RIGHT_CODE = "gzlc*01*01";

    /**
     * 取待办文件的人员列表
     */
    public String list_old() {
        // Older variant of list: besides the employee filter, it joins the process table and
        // limits matches to work in the packages that getWorkflowClassList returns for the session
        // user.
        logger.debug("开始取待办文件统计的人员列表");
        // The right check comes first, so a caller without RIGHT_CODE gets the noright result
        // before any query runs.
        if (!judgeCallRight("", RIGHT_CODE)) {
            return "noright";
        }
        HttpServletRequest request = ServletActionContext.getRequest();
        HttpSession session = request.getSession();
        // session信息
        String domainId = session.getAttribute("domainId") + "";
        String userID = session.getAttribute("userId") + "";
        Map varMap = new HashMap();
        List packageList = new ArrayList();
        // 取得当前人员能设置的流程 列表
        WorkflowAnalysisBD wfaBD = new WorkflowAnalysisBD();
        packageList = wfaBD.getWorkflowClassList(domainId, userID + "");

        List vpackageList = new ArrayList();
        String inSqlStr = " and processPO.wfPackage in(:packageList)";
        // Only the first column of each returned row is used as the package key. With no packages,
        // the placeholder -1 keeps the IN list non-empty, so only a package with that id could
        // match.
        if ((packageList != null) && (packageList.size() > 0)) {
            for (int s = 0; s < packageList.size(); s++) {
                Object[] packageObj = (Object[]) packageList.get(s);
                vpackageList.add(packageObj[0].toString());
            }
        } else {
            vpackageList.add("-1");
        }
        varMap.put("packageList", vpackageList);

        // 取得人员列表
        String selectSql = " distinct empPO.empId,empPO.empName,orgPO.orgIdString,orgPO.orgNameString,empPO.empDutyLevel,empPO.userOrderCode ";
        String fromSql = " com.cytenia.org.vo.usermanager.EmployeeVO empPO join empPO.organizations orgPO,com.cytenia.ezoffice.workflow.po.WFWorkPO workPO,com.cytenia.ezoffice.workflow.po.WFWorkFlowProcessPO processPO ";
        String whereSql = " where empPO.userIsActive=1 and empPO.userIsDeleted=0 and empPO.userAccounts is not null  and workPO.workStatus=0 and workPO.wfCurEmployeeId=empPO.empId and workPO.workProcessId=processPO.wfWorkFlowProcessId ";
        List empList = new ArrayList();
        if ((searchUserIds != null) && (!searchUserIds.equals("")) && (!searchUserIds.equals("null"))) {
            // Normalises the id string: "$12$$34$" becomes ",12,,34," and then ",12,34,". The
            // substring drops the outer commas to give "12,34", and the split yields 12 and 34. An
            // id that is not an integer makes new Integer throw, and that exception is not caught
            // in this method.
            String searchUserIdsTemp = searchUserIds.replaceAll("\\$", ",");
            searchUserIdsTemp = searchUserIdsTemp.replaceAll(",,", ",");
            String[] searchUserIdAry = searchUserIdsTemp.substring(1, searchUserIdsTemp.length() - 1).split(",");
            for (int s = 0; s < searchUserIdAry.length; s++) {
                empList.add(new Integer(searchUserIdAry[s]));
            }
        } else {
            // With no selection, the single id -1 keeps the IN clause valid and limits the result
            // to an employee with that id.
            empList.add(new Integer(-1));
        }

        String empIdInStr = " and empPO.empId in (:empList) ";
        varMap.put("empList", empList);
        whereSql += empIdInStr;
        whereSql += inSqlStr;
        // Rows are grouped by organisation, then by duty level, order code and name, and the view
        // receives them in that order.
        String orderby = " order by orgPO.orgIdString,empPO.empDutyLevel,empPO.userOrderCode,empPO.empName,empPO.empId,orgPO.orgNameString";
        Dbutil dbutil = new Dbutil();
        List list = new ArrayList();
        String hql = "select " + selectSql + " from  " + fromSql + " " + whereSql + " " + orderby;

        try {
            // 执行语句
            list = dbutil.getDataListByHQL(hql, varMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setAttribute("userList", list);
        // When no employee matches, empty processList and packageList attributes are set too, so
        // those attributes exist even though no detail query ran.
        if ((list != null) && (list.size() > 0)) {
            Object[] os = (Object[]) list.get(0);
        } else {
            request.setAttribute("processList", new ArrayList());
            request.setAttribute("packageList", new ArrayList());
        }
        logger.debug("结束取待办文件统计的人员列表");
        return "list";
    }

    /**
     * Current list action: the same employee filter as list_old, but joined only to the work
     * table, so any open work item of the employee counts whatever its process or package.
     */
    public String list() {
        logger.debug("开始取待办文件统计的人员列表");
        if (!judgeCallRight("", RIGHT_CODE)) {
            return "noright";
        }
        HttpServletRequest request = ServletActionContext.getRequest();
        HttpSession session = request.getSession();
        // session信息
        String domainId = session.getAttribute("domainId") + "";
        String userID = session.getAttribute("userId") + "";
        Map varMap = new HashMap();
        List packageList = new ArrayList();
        // 取得当前人员能设置的流程 列表
        WorkflowAnalysisBD wfaBD = new WorkflowAnalysisBD();
        packageList = wfaBD.getWorkflowClassList(domainId, userID + "");

        List vpackageList = new ArrayList();

        // 取得人员列表
        String selectSql = " distinct empPO.empId,empPO.empName,orgPO.orgIdString,orgPO.orgNameString,empPO.empDutyLevel,empPO.userOrderCode ";
        String fromSql = " com.cytenia.org.vo.usermanager.EmployeeVO empPO join empPO.organizations orgPO,com.cytenia.ezoffice.workflow.po.WFWorkPO workPO  ";
        // workStatus=0 together with the wfCurEmployeeId join limits the result to employees
        // holding at least one open item. distinct collapses the repeats from several items, but
        // an employee in two organisations still yields one row per organisation.
        String whereSql = " where empPO.userIsActive=1 and empPO.userIsDeleted=0 and empPO.userAccounts is not null  and workPO.workStatus=0 and workPO.wfCurEmployeeId=empPO.empId  ";
        List empList = new ArrayList();
        // Same parsing as list_old: dollar-delimited ids become Integers for the named parameter
        // empList.
        if ((searchUserIds != null) && (!searchUserIds.equals("")) && (!searchUserIds.equals("null"))) {
            String searchUserIdsTemp = searchUserIds.replaceAll("\\$", ",");
            searchUserIdsTemp = searchUserIdsTemp.replaceAll(",,", ",");
            String[] searchUserIdAry = searchUserIdsTemp.substring(1, searchUserIdsTemp.length() - 1).split(",");
            for (int s = 0; s < searchUserIdAry.length; s++) {
                empList.add(new Integer(searchUserIdAry[s]));
            }
        } else {
            empList.add(new Integer(-1));
        }

        String empIdInStr = " and empPO.empId in (:empList) ";
        varMap.put("empList", empList);
        whereSql += empIdInStr;
        String orderby = " order by orgPO.orgIdString,empPO.empDutyLevel,empPO.userOrderCode,empPO.empName,empPO.empId,orgPO.orgNameString";
        Dbutil dbutil = new Dbutil();
        List list = new ArrayList();
        String hql = "select " + selectSql + " from  " + fromSql + " " + whereSql + " " + orderby;

        try {
            // 执行语句
            list = dbutil.getDataListByHQL(hql, varMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setAttribute("userList", list);
        if ((list != null) && (list.size() > 0)) {
            Object[] os = (Object[]) list.get(0);
        } else {
            request.setAttribute("processList", new ArrayList());
            request.setAttribute("packageList", new ArrayList());
        }
        logger.debug("结束取待办文件统计的人员列表");
        return "list";
    }

    /**
     * Counts the open classic items of analysisUserId (isezflow=0, workstatus=0,
     * WORKLISTCONTROL=1), one row per process, and rolls them up per package.
     */
    public String getDealwithFile() {
        logger.debug("开始根据人员id 取流程 数目");
        if (!judgeCallRight("", RIGHT_CODE)) {
            return "noright";
        }
        String userId = analysisUserId;
        logger.debug("UserId:" + userId);
        logger.debug("userId:" + userId);
        // Row layout: [0] count, [1] package id, [2] package name, [3] process id, [4] process
        // name, then the two sort fields. Because sort is a package column, ordering by pa.sort
        // and then the package id keeps all processes of one package in consecutive rows, which
        // the roll-up below depends on.
        String sql = " select count(*), pa.wf_package_id,pa.packagename, p.wf_workflowprocess_id ,p.workflowprocessname , pa.sort, p.PROCESSSORT "
                + "from  wf_work  wf, wf_workflowprocess p , wf_package pa  "
                + "where  wf.isezflow=0 and  wf.workprocess_id=p.wf_workflowprocess_id  and  p.wf_package_id=pa.wf_package_id  and  wf.wf_curemployee_id=:wf_curemployee_id  and  wf.workstatus=0  and  wf.WORKLISTCONTROL=1  "
                + "group by    pa.wf_package_id,pa.packagename, p.wf_workflowprocess_id ,p.workflowprocessname,pa.sort, p.PROCESSSORT  "
                + "order by pa.sort,pa.wf_package_id desc,  pa.PACKAGENAME,p.workflowprocessname,p.PROCESSSORT desc, p.wf_workflowprocess_id asc  ";

        Map varMap = new HashMap();
        varMap.put("wf_curemployee_id", userId);

        Dbutil dbutil = new Dbutil();
        List processList = new ArrayList();
        List packageList = new ArrayList();

        Object[] obj;
        // 流程数目
        int num;
        String packageId = "", packageName = "";
        int packNum = 0;
        int totalNum = 0;
        try {
            logger.debug("sql:" + sql);
            // 执行语句
            processList = dbutil.getDataListBySQL(sql, varMap);
            if ((processList != null) && (processList.size() > 0)) {
                int size = processList.size();
                obj = null;
                num = 0;
                for (int i = 0; i < size; i++) {
                    obj = (Object[]) processList.get(i);

                    // The count arrives as whatever numeric type the driver returns, so it is
                    // turned into text and parsed.
                    num = (new Integer(obj[0] + "")).intValue();
                    totalNum += num;
                    // Running roll-up: packageId starts empty, so the first row opens a group.
                    // Rows with the same package id add to packNum, and a new id flushes the
                    // finished group as {id, name, count} before starting another. Example: counts
                    // 3 and 2 under package A and then 5 under B give [A, name, 5] and [B, name,
                    // 5], with totalNum 10.
                    if (packageId.equals("") || packageId.equals("" + obj[1])) {
                        packageId = obj[1] + "";
                        packageName = obj[2] + "";
                        packNum += num;
                        // 改变packageId，把不同的packageID 表单 存入 packageList
                    } else {
                        packageList.add(new String[] { packageId, packageName, packNum + "" });
                        packageId = obj[1] + "";
                        packageName = obj[2] + "";
                        packNum = num;
                    }
                }
                // 最后一个表单存入 packageLIST
                packageList.add(new String[] { packageId, packageName, packNum + "" });
            }
        } catch (Exception e) {
            // On failure, the lists keep whatever was filled before the exception, and the method
            // still goes on to the ezflow count.
            e.printStackTrace();
        }
        // This value is provisional: getEzFlow_DealwithFile overwrites totalNum_str with the
        // classic plus ezflow sum.
        totalNum_str = totalNum + "";
        logger.debug("processList.size:" + processList.size());
        logger.debug("packageList.size:" + packageList.size());
        logger.debug("totalNum_str:" + totalNum_str);
        // The call changes packageList in place, adding ezflow counts to packages with matching
        // names and appending the rest, so the packageList attribute holds both kinds of work; its
        // return value is ignored.
        getEzFlow_DealwithFile(analysisUserId, totalNum, packageList);
        // request is the field inherited from the base action. processList holds only classic
        // rows, while ezflow rows go to the separate ezflow_processList attribute.
        request.setAttribute("processList", processList);
        request.setAttribute("packageList", packageList);
        logger.debug("结束根据人员id 取流程 数目");
        return "detail";
    }

    // 根据人员id 取基于ezflow的待办流程
    private String getEzFlow_DealwithFile(String analysisUserId, int wf_totalNum, List totalPackageList) {
        // Counts the user's open ezflow work (isezflow=1) in two queries: first per designed
        // process, then the packages those processes are registered in. It builds rows in the same
        // shape as the classic lists. wf_totalNum only feeds the final total, and totalPackageList
        // is modified in place.
        logger.debug("开始根据人员id  getEzFlow_DealwithFile  取流程 数目");
        String userId = analysisUserId;
        logger.debug("UserId:" + userId);
        logger.debug("userId:" + userId);
        logger.debug("wf_totalNum:" + wf_totalNum);
        // sqlStr1 rows: [0] process name, [1] count, [2] process id, [3] sort. sqlStr2 rows: [0]
        // package name, [1] package code, [2] process id. The grouping below treats consecutive
        // sqlStr2 rows with the same package code as one package.
        String sqlStr1 = " select ed.processname, COUNT(aaa.WF_WORK_ID) ,aaa.WORKPROCESS_ID,ed.sort  "
                + "from  ez_flow_de_designer ed ,WF_WORK aaa  where aaa.isezflow=1 and  aaa.workprocess_id=ed.id  and  aaa.wf_curemployee_id=:wf_curemployee_id  and  aaa.workstatus=0    "
                + "group by  ed.processname,aaa.WORKPROCESS_ID ,ed.sort  order by aaa.WORKPROCESS_ID desc ,  ed.processname asc ,ed.sort desc ";
        String sqlStr2 = " select ep.PACKAGENAME,ep.packagecode , ed.id  from  ez_flow_de_designer ed ,wf_package ep ,ez_flow_re_pack_pde  edp  "
                + "  where  ed.processid=edp.processid_ and ep.packagecode=edp.packageid_   and ed.id in (:processIdList)  "
                + "order by ep.sort,ep.packagecreateddate desc, ep.PACKAGENAME ,ed.processname,ed.sort desc,ed.createtime  desc ";
        Map varMap = new HashMap();
        varMap.put("wf_curemployee_id", userId);

        Dbutil dbutil = new Dbutil();
        List processList = new ArrayList();
        List packageList = new ArrayList();

        List workList = new ArrayList();
        List pageProcessList = new ArrayList();

        Object[] obj;
        Object[] wobj;
        // 流程数目
        int num;
        String[] _obj;
        int totalNum = 0;
        List processIdList = new ArrayList();
        try {
            // 先取出 待办中 有哪些公共平台的流程，然后根据流程关联表单
            workList = dbutil.getDataListBySQL(sqlStr1, varMap);
            logger.debug("workList.size():" + workList.size());

            if ((workList != null) && (workList.size() > 0)) {
                int wsize = workList.size();

                wobj = null;
                num = 0;

                for (int i = 0; i < wsize; i++) {
                    wobj = (Object[]) workList.get(i);
                    num = new Integer(wobj[1] + "").intValue();
                    totalNum += num;
                    // Process ids are collected as strings for the IN (:processIdList) parameter
                    // of the second query.
                    processIdList.add(wobj[2] + "");
                }
            }
            // A fresh map replaces the first one, so only processIdList is bound to sqlStr2.
            varMap = new HashMap();
            varMap.put("processIdList", processIdList);
            // 再根据待办的公共平台流程，取对应的表单
            pageProcessList = dbutil.getDataListBySQL(sqlStr2, varMap);

            logger.debug("totalNum:" + totalNum);
            logger.debug("pageProcessList.size():" + pageProcessList.size());
            String processIds = "";
            String eachProcessId = "";
            String packageId = "";
            String packageName = "";
            List _packageList = new ArrayList();

            if ((pageProcessList != null) && (pageProcessList.size() > 0)) {
                int size = pageProcessList.size();
                obj = null;

                for (int i = 0; i < size; i++) {
                    obj = (Object[]) pageProcessList.get(i);
                    // Each process id is wrapped in dollar signs, so a package's process string
                    // reads like "$12$$34$". Grouping follows the same running pattern as
                    // getDealwithFile and produces {package code, package name, id string}
                    // entries.
                    eachProcessId = "$" + obj[2] + "$";
                    // 第一次
                    if (packageId.equals("") || packageId.equals("" + obj[1])) {
                        packageId = obj[1] + "";
                        packageName = obj[0] + "";
                        processIds += eachProcessId;
                        // 改变packageId，把不同的packageID 表单 存入 packageList
                    } else {
                        _packageList.add(new String[] { packageId, packageName, processIds });
                        packageId = obj[1] + "";
                        packageName = obj[0] + "";
                        processIds = eachProcessId;
                    }
                }
                // 最后一个表单存入 packageLIST
                _packageList.add(new String[] { packageId, packageName, processIds + "" });
            }
            logger.debug("_packageList.size:" + _packageList.size());
            // 根据表单对应的流程信息， 把流程放入流程列表
            if ((_packageList != null) && (_packageList.size() > 0)) {
                obj = null;
                _obj = null;

                wobj = null;
                int wsize = 0;
                Object[] _wObj = null;

                String _processIds = "";
                for (int i = 0; i < _packageList.size(); i++) {
                    obj = (Object[]) _packageList.get(i);

                    _processIds = obj[2] + "";

                    wsize = workList.size();
                    wobj = null;
                    num = 0;
                    // The per-package total restarts for each package. A process registered in two
                    // packages is listed and counted under both, while totalNum counts its work
                    // once.
                    int pagetotalNum = 0;
                    for (int j = 0; j < wsize; j++) {

                        wobj = (Object[]) workList.get(j);
                        // Matching on "$" + id + "$" stops id 3 from matching inside "$34$". A
                        // matching work row becomes {count, package code, package name, process
                        // id, process name}, the same first five columns as a classic processList
                        // row.
                        if (_processIds.indexOf("$" + wobj[2] + "$") >= 0) {
                            num = new Integer(wobj[1] + "").intValue();
                            pagetotalNum += num;
                            _wObj = new Object[] { wobj[1], obj[0], obj[1], wobj[2], wobj[0] };
                            // 组装流程数据 , 根据表单分类
                            processList.add(_wObj);
                        }

                    }
                    // The package entry {code, name, total} matches the {id, name, count} layout
                    // of the classic package list, so both can share one list.
                    _obj = new String[] { obj[0] + "", obj[1] + "", pagetotalNum + "" };
                    packageList.add(_obj);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 根据传入的 packageList，如果当前人员已有待办事宜，则更新数目，否则增加一条
        if ((totalPackageList != null) && (totalPackageList.size() > 0)) {
            logger.debug("work packageList is not null");
            if ((packageList != null) && (packageList.size() > 0)) {
                String[] wPobj = null;
                String[] ePobj = null;
                // 循环ez待办列表，看看是否存在当前信息，如果存在，则把数目累加放入，否则追加一个信息
                for (int i = 0; i < packageList.size(); i++) {
                    ePobj = (String[]) packageList.get(i);
                    boolean havap = false;
                    for (int j = 0; j < totalPackageList.size(); j++) {
                        wPobj = (String[]) totalPackageList.get(j);
                        // ezflow待办列表中的表单 ，在传入进来的 所有待办列表里面有，那么累加之前的数据
                        logger.debug("wPobj[1]:" + wPobj[1] + "ePobj[1]:" + ePobj[1]);
                        if (wPobj[1].equals(ePobj[1])) {
                            havap = true;
                            logger.debug("wPobj[2]:" + wPobj[2]);
                            wPobj[2] = "" + (Integer.parseInt(wPobj[2]) + Integer.parseInt(ePobj[2]));
                            logger.debug("wPobj[2]:" + wPobj[2]);
                            totalPackageList.set(j, wPobj);
                        }
                    }
                    // ezflow待办列表中的表单 ，在传入进来的 所有待办列表里面没有，那么追加一份数据
                    if (!havap) {
                        totalPackageList.add(ePobj);
                    }
                }
            }
        } else {
            // getDealwithFile always passes a non-null list, so from there this branch covers an
            // empty classic list and copies the ezflow packages over unchanged.
            logger.debug("work packageList is null");
            totalPackageList.addAll(packageList);
        }
        logger.debug("_packageList.size:" + processList.size());
        logger.debug("_packageList.size:" + packageList.size());
        // The grand total goes both to the field and to the totalNum_str attribute, replacing the
        // classic-only value. Example: 10 classic plus 4 ezflow gives "14".
        totalNum_str = (totalNum + wf_totalNum) + "";
        logger.debug("totalNum_str:" + totalNum_str);
        request.setAttribute("ezflow_processList", processList);
        request.setAttribute("totalNum_str", totalNum_str + "");
        logger.debug("结束根据人员id 取流程 数目");
        return "detail";
    }

    public String getSearchUserIds() {
        return searchUserIds;
    }

    public void setSearchUserIds(String searchUserIds) {
        this.searchUserIds = searchUserIds;
    }

    public String getSearchUserNames() {
        return searchUserNames;
    }

    public void setSearchUserNames(String searchUserNames) {
        this.searchUserNames = searchUserNames;
    }

    public String getTotalNum_str() {
        return totalNum_str;
    }

    /**
     * A value set here is replaced whenever getDealwithFile runs, because both detail methods
     * write totalNum_str.
     */
    public void setTotalNum_str(String totalNum_str) {
        this.totalNum_str = totalNum_str;
    }

    public String getAnalysisUserId() {
        return analysisUserId;
    }

    public void setAnalysisUserId(String analysisUserId) {
        this.analysisUserId = analysisUserId;
    }

}
