/*
 * Serves the work-proxy (delegation) screens: it opens the list, add and modify pages, saves and
 * deletes records through WorkProxyBD, and answers the asynchronous list with paged JSON. The
 * field from chooses between two modes. In "system" mode an administrator sees records joined to
 * employees and limited by a ManagerBD right clause, and save and delete write LogBD entries. In
 * the default mode a user sees only their own records, and add pre-fills that user as the
 * delegated employee. add and modify both put the domain's processes into request attributes, and
 * modify also turns the stored times into strings for the form. User identity and domain come from
 * the session attributes userId, userName, domainId, orgName, userIP, orgId and sysManager.
 */
package com.cytenia.ezoffice.workflow.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.personalwork.setup.bd.WorkProxyBD;
import com.cytenia.ezoffice.personalwork.setup.po.WorkProxyPO;
import com.cytenia.ezoffice.security.log.bd.LogBD;
import com.cytenia.ezoffice.workflow.newBD.ProcessBD;
import com.cytenia.org.manager.bd.ManagerBD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * {工作代理} 后台Action
 */
public class WFWorkProxyAction extends BaseActionSupport
{
    private static final long serialVersionUID = 1L;
    
    private static Logger logger = Logger.getLogger(WFWorkProxyAction.class.getName());
    
    public static final String MODULE_CODE = "WFWorkProxyAction";
    
    private String proxyEmpName;
    private String proxystate;
    private String id;//工作代理id
    private WorkProxyPO po;//工作代理po
    /**
     * The "" default keeps from.equals in add from failing when no from parameter is sent.
     */
    private String from = "";//工作代理入口
    private String beginTimeStr;//开始时间
    private String endTimeStr;//结束时间
    /**
     * Used by load to turn beginTime and endTime into form strings in this pattern.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    public String fileList()
    {
        logger.debug("开始进入工作代理列表页面");
        WorkProxyBD workProxyBD = new WorkProxyBD();
        // setUnavailableProxy is called every time the list page is opened, before any list data
        // is requested.
        workProxyBD.setUnavailableProxy();
        logger.debug("结束进入工作代理列表页面");
        return "fileList";
    }
    
    public String add()
    {
        logger.debug("开始进入新增代理页面");
        HttpSession s = request.getSession();
        // A new record gets state 1, proxyAllProcess "1", and begin and end times both set to now.
        po = new WorkProxyPO();
        po.setDomainId(s.getAttribute("domainId") + "");
        po.setCreateEmpId(s.getAttribute("userId") + "");
        po.setCreateEmpName(s.getAttribute("userName") + "");
        po.setProxyState(Byte.parseByte("1"));
        po.setProxyAllProcess("1");
        // Outside system mode, the current user becomes the delegated employee. In system mode
        // empId and empName stay unset for the administrator to choose.
        if (!from.equals("system"))
        {
            po.setEmpId(new Long(s.getAttribute("userId") + ""));
            po.setEmpName(s.getAttribute("userName") + "");
        }
        po.setBeginTime(new Date());
        po.setEndTime(new Date());
        loadProcess();
        logger.debug("结束进入新增代理页面");
        return "add";
    }
    
    public String modify()
    {
        logger.debug("开始进入修改代理页面");
        load();
        loadProcess();
        logger.debug("结束进入修改代理页面");
        return "modify";
    }
    
    private void load()
    {
        WorkProxyBD workProxyBD = new WorkProxyBD();
        // A null id is sent as "null". The returned record is dereferenced right away for its
        // times, so load must find a record.
        po = workProxyBD.load(id + "");
        this.beginTimeStr = simpleDateFormat.format(po.getBeginTime());
        this.endTimeStr = simpleDateFormat.format(po.getEndTime());
    }
    
    private void loadProcess()
    {
        ProcessBD procBD = new ProcessBD();
        HttpSession s = request.getSession();
        String domainId = s.getAttribute("domainId") + "";
        List<?> list = procBD.getAllProcess(domainId);
        ArrayList<Object[]> packageList = new ArrayList<Object[]>();
        if (list != null)
        {
            String packageId = "";
            for (int i = 0; i < list.size(); i++)
            {
                Object[] o = (Object[])list.get(i);
                // Each row is an Object[] whose first two values are copied. A new package entry
                // is added only when o[0] differs from the previous row, so grouping relies on
                // rows arriving ordered by o[0]. For example, A,A,B gives two entries, but A,B,A
                // gives three.
                if (!packageId.equals(o[0].toString()))
                {
                    packageId = o[0].toString();
                    Object[] packageTmp = {o[0], o[1]};
                    packageList.add(packageTmp);
                }
            }
        }
        // Both attributes are always set. When getAllProcess returns null, packageList is empty
        // and processList is null.
        request.setAttribute("packageList", packageList);
        request.setAttribute("processList", list);
    }
    
    public String save()
    {
        logger.debug("开始保存代理");
        WorkProxyBD workProxyBD = new WorkProxyBD();
        HttpSession s = request.getSession();
        String userId = s.getAttribute("userId") + "";
        String userName = s.getAttribute("userName") + "";
        String domainId = s.getAttribute("domainId") + "";
        // An empty id, a null id, or the text "null" all mean a new record.
        if (id == null || id.equals("") || id.equals("null") || id.equals("null"))
        {
            //添加
            po.setCreateTime(new Date());
            workProxyBD.add(po, userId);
            //记日志
            if ("system".equals(request.getParameter("from")))
            {
                String operateInfo = "代理人：" + po.getProxyEmpName() + "，被代理人：" + po.getEmpName();
                LogBD logBD = new LogBD();
                Date date = new Date();
                logBD.log(userId, userName, s.getAttribute("orgName").toString(), "system_work_agent", "系统管理", date, date, "1", operateInfo,
                    s.getAttribute("userIP").toString(), domainId);
            }
        }
        else
        {
            //修改
            workProxyBD.update(po, id + "", userId);
            //记日志
            if ("system".equals(request.getParameter("from")))
            {
                String operateInfo = "代理人：" + po.getProxyEmpName() + "，被代理人：" + po.getEmpName();
                LogBD logBD = new LogBD();
                Date date = new Date();
                logBD.log(userId + "", userName, s.getAttribute("orgName").toString(), "system_work_agent", "系统管理", date, date, "2",
                    operateInfo, s.getAttribute("userIP").toString(), domainId);
            }
        }
        logger.debug("结束保存代理");
        // "success" is printed for both branches without checking any result.
        printResult("success");
        return null;
    }
    
    public String delete()
    {
        logger.debug("开始删除代理");
        logger.debug("id:" + id);
        WorkProxyBD workProxyBD = new WorkProxyBD();
        //添加记日志需要的变量
        HttpSession s = request.getSession();
        String userId = s.getAttribute("userId") + "";
        String userName = s.getAttribute("userName") + "";
        String domainId = s.getAttribute("domainId") + "";
        String[] proxyIds = null;
        // Filled only in system mode and used as the text of the delete log.
        String operateDesc = "";
        //范围id
        if (id != null)
        {
            String ids = id + "";
            //日志内容拼接
            if ("system".equals(from))
            {
                // A trailing comma is trimmed before splitting, so "4,9," yields ids 4 and 9. Each
                // record is read here, ahead of delBatch, so the log can name the people in it.
                String idStr = ids.endsWith(",") ? ids.substring(0, ids.length() - 1) : ids;
                proxyIds = idStr.split(",");
                for (int i = 0; i < proxyIds.length; i++)
                {
                    WorkProxyPO dto = workProxyBD.load(proxyIds[i]);
                    if (dto != null)
                    {
                        String proxyEmpName = dto.getProxyEmpName() != null ? dto.getProxyEmpName() : "";
                        String empName = dto.getEmpName() != null ? dto.getEmpName() : "";
                        // Each entry ends with "；". Two records give "代理人：A，被代理人：B；代理人：C，被代理人：D；".
                        operateDesc += "代理人：" + proxyEmpName + "，被代理人：" + empName + "；";
                    }
                }
            }
            logger.debug("ids:" + ids);
            logger.debug("curUserId:" + userId);
            //根据id判断是多项还是单项删除
            if (!ids.endsWith(","))
            {
                ids = ids + ",";
            }
            //批量删除
            workProxyBD.delBatch(ids, userId + "");
        }
        //记日志
        if ("system".equals(request.getParameter("from")))
        {
            // Drops the final "；" separator so the last entry has none.
            if (operateDesc.length() > 1)
            {
                operateDesc = operateDesc.substring(0, operateDesc.length() - 1);
            }
            LogBD logBD = new LogBD();
            Date date = new Date();
            logBD.log(userId + "", userName, s.getAttribute("orgName").toString(), "system_work_agent", "系统管理", date, date, "3",
                operateDesc, s.getAttribute("userIP").toString(), domainId);
        }
        logger.debug("结束删除");
        printResult("success");
        return null;
    }
    
    public String list()
    {
        logger.debug("开始异步取代理列表数据");
        HttpSession s = request.getSession();
        int showNumber = CommonUtils.getUserPageSize(request);
        //取得前台参数:排序和startPage
        String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
        String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
        int startPage = 0;
        if (request.getParameter("startPage") != null)
        {
            // A missing startPage means page 0, and a non-numeric one throws
            // NumberFormatException.
            startPage = Integer.parseInt(request.getParameter("startPage"));
        }
        //组建sql语句
        String selectSQL = " po.id,po.proxyEmpName,po.beginTime,po.endTime,po.proxyState,po.empId,po.createEmpName,po.createTime,po.empName,po.proxyEmpId ";
        String fromSQL = " com.cytenia.ezoffice.personalwork.setup.po.WorkProxyPO po";
        String whereSQL = " where po.domainId=:domainId ";
        String orderSQL = " order by po.id desc ";
        Map<String, String> valueList = new HashMap<String, String>();
        valueList.put("domainId", s.getAttribute("domainId") + "");
        //如果代理人查询不为空
        if (proxyEmpName != null && !proxyEmpName.equals("null") && !proxyEmpName.equals(""))
        {
            whereSQL += " and  po.proxyEmpName  like :proxyEmpName ";
            valueList.put("proxyEmpName", "%" + proxyEmpName + "%");
        }
        //代理状态查询
        if (proxystate != null && !proxystate.equals("null") && !proxystate.equals(""))
        {
            whereSQL += "  and po.proxyState=:proxystate ";
            // The state filter is bound as the String from the request.
            valueList.put("proxystate", proxystate);
        }
        if ("system".equals(from))
        {
            ManagerBD mbd = new ManagerBD();
            // Managers whose sysManager session value is "1" use "00*01*01", and everyone else
            // uses "00*01*02". sysManager must be present, or toString throws.
            String rightLevel = "00*01*02";
            if ("1".equals(s.getAttribute("sysManager").toString()))
            {
                rightLevel = "00*01*01";
            }
            String managerSourceWhere = mbd.getRightWhere(s.getAttribute("userId").toString(), s.getAttribute("orgId").toString(),
                rightLevel, "organization.orgId", "user.empId");
            if (managerSourceWhere.equals(""))
                managerSourceWhere = "1<1";
            if (managerSourceWhere != null && !managerSourceWhere.equals(""))
            {
                whereSQL += " and " + managerSourceWhere;
            }
            // The from clause adds EmployeeVO as user, joined to its organizations, because the
            // right clause refers to organization.orgId and user.empId. The added condition ties
            // each proxy to its employee.
            fromSQL = " com.cytenia.ezoffice.personalwork.setup.po.WorkProxyPO po ,com.cytenia.org.vo.usermanager.EmployeeVO AS user join user.organizations organization ";
            whereSQL += "  and po.empId=user.empId ";
        }
        else
        {
            // Outside system mode, only records whose delegated employee is the current user are
            // listed.
            whereSQL += "  and po.empId=:userId ";
            valueList.put("userId", s.getAttribute("userId") + "");
        }
        //排序选择，字段名只允许标识符，排序方式只允许asc/desc
        if (orderByFieldName != null && orderByFieldName.matches("\\w+"))
        {
            if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType))
            {
                orderByType = "";
            }
            orderSQL = " order by po." + orderByFieldName + " " + orderByType;
        }
        //设置分页
        Page page = PageFactory.getHibernatePage(selectSQL, fromSQL, whereSQL, orderSQL);
        page.setPageSize(showNumber);
        page.setCurrentPage(startPage);
        page.setVarMap(valueList);
        List<?> resultList = page.getResultList();
        int pageCount = page.getPageCount();
        int recordCount = page.getRecordCount();
        //封装成json
        JacksonUtil pto = new JacksonUtil();
        // The whole selectSQL text is passed as the property list, with "id" as the key column.
        String jsonStr = pto.writeArrayJSON(selectSQL, resultList, "id", MODULE_CODE);
        //传递分页的数据
        jsonStr = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + (jsonStr) + "}";
        printResult("success", jsonStr);
        logger.debug("结束异步取代理列表数据");
        return null;
    }
    
    public String getProxyEmpName()
    {
        return proxyEmpName;
    }
    
    public void setProxyEmpName(String proxyEmpName)
    {
        this.proxyEmpName = proxyEmpName;
    }
    
    public String getProxystate()
    {
        return proxystate;
    }
    
    public void setProxystate(String proxystate)
    {
        this.proxystate = proxystate;
    }
    
    public String getId()
    {
        return id;
    }
    
    public void setId(String id)
    {
        this.id = id;
    }
    
    public WorkProxyPO getPo()
    {
        return po;
    }
    
    public void setPo(WorkProxyPO po)
    {
        this.po = po;
    }
    
    public String getFrom()
    {
        return from;
    }
    
    public void setFrom(String from)
    {
        this.from = from;
    }
    
    public String getBeginTimeStr()
    {
        return beginTimeStr;
    }
    
    public void setBeginTimeStr(String beginTimeStr)
    {
        this.beginTimeStr = beginTimeStr;
    }
    
    public String getEndTimeStr()
    {
        return endTimeStr;
    }
    
    public void setEndTimeStr(String endTimeStr)
    {
        this.endTimeStr = endTimeStr;
    }
    
}
