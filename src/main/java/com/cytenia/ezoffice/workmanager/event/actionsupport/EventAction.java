/*
 * Serves the calendar screens: it turns request input into paged HQL queries, reshapes each result
 * row into a fixed-position Object array and writes it as JSON through printResult, or returns a
 * result name for page navigation. The three query methods (list, displayList, displayByTempData)
 * share one pattern. They select event columns joined to attender rows, narrow them by menuType
 * ("mine", "underling", "query"), then filter by title, recurrence mode and date range. Each pairs
 * with a render helper that reads the selected columns by index, so SELECT order and array slots
 * must change together. saveMyEvent and updateMyEvent convert the hour, minute and yyyy-MM-dd form
 * fields into the event's integer begin/end times and midnight timestamps, may mirror the event
 * through LeaderEventBD, persist it through EventBD, and then notify attenders. The bean fields
 * (menuType, event, the query* and form* fields) are the per-request state read by every action
 * method.
 */
package com.cytenia.ezoffice.workmanager.event.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.ConversionString;
import com.cytenia.common.util.WhirCoreModuleManager;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.component.util.LocaleUtils;
import com.cytenia.ezoffice.message.action.ModelSendMsg;
import com.cytenia.ezoffice.message.bd.MessageModelSend;
import com.cytenia.ezoffice.personalwork.innermailbox.bd.InnerMailBD;
import com.cytenia.ezoffice.workmanager.event.bd.EventBD;
import com.cytenia.ezoffice.workmanager.event.ejb.EventEJBBean;
import com.cytenia.ezoffice.workmanager.event.po.AssortManagerPO;
import com.cytenia.ezoffice.workmanager.event.po.EventPO;
import com.cytenia.ezoffice.workmanager.event.util.CalendarUtil;
import com.cytenia.ezoffice.workmanager.event.util.EventUtil;
import com.cytenia.ezoffice.workmanager.leader.bd.LeaderEventBD;
import com.cytenia.ezoffice.workmanager.taskcenter.bd.TaskBD;
import com.cytenia.i18n.Resource;
import com.cytenia.integration.realtimemessage.Realtimemessage;
import com.cytenia.org.manager.bd.ManagerBD;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Each public String method is an action entry point. A null return means the answer, if any, was
 * already written with printResult; a non-null return is a result name such as "error", "noright",
 * "nomoduleright" or a view name.
 */
public class EventAction extends BaseActionSupport
{
    private static final long serialVersionUID = 1L;

    private static Logger logger = Logger.getLogger(EventAction.class.getName());

    /**
     * Module key passed to judgeCallRight, to EncryptUtil when building verifyCode, and to
     * JacksonUtil.writeArrayJSON for every JSON list this action writes.
     */
    public static final String MODULE_CODE = "Event";

    /**
     * The form-bound event. saveMyEvent and updateMyEvent fill in derived fields on it before
     * persisting it; modiMyEvent and viewMyEvent replace it with the row loaded by eventId through
     * setEvent.
     */
    private EventPO event;

    /**
     * Kept as a String and converted with new Long(...) at use, so a non-numeric value raises
     * NumberFormatException in the methods that read it.
     */
    private String eventId;

    /**
     * Filled by modiMyEvent and viewMyEvent from EncryptUtil.getSysEncoderKeyVlaue over eventId
     * and MODULE_CODE, and exposed to the page through its getter.
     */
    private String verifyCode;

    /**
     * Scope selector read by every list and navigation method: "mine", "underling" or "query".
     * When it is null or empty, list and displayList return without writing anything, and
     * eventList and eventDisplay return "error".
     */
    private String menuType;

    // 查询条件
    private String queryEventTitle = "";

    /**
     * "0" keeps only one-off events (onTimeMode = 0) and "1" keeps only recurring ones (onTimeMode
     * <> 0). Any other non-empty value adds no condition.
     */
    private String queryOnTimeMode = "";

    private String queryByTime = "";

    /**
     * Lower date bound for list, expected as yyyy-MM-dd. It is split on "-" and parsed as
     * integers, so another shape throws before the query runs.
     */
    private String queryByTimeFrom = "";

    /**
     * Upper date bound for list, in the same yyyy-MM-dd shape. It is expanded to the last
     * millisecond of that day.
     */
    private String queryByTimeTo = "";

    /**
     * One employee id picked from the underling list. When set, the query keeps only that
     * employee's own events, still limited to the current user's underlings by
     * appendUnderlingScope.
     */
    private String queryUnderlingEmp = "";

    /**
     * One employee id picked from the shared-from list. It is only consulted in the "query" menu,
     * and only when queryUnderlingEmp is empty.
     */
    private String querySharedFromEmp = "";

    /**
     * View kind for displayList and eventDisplay: "day", "workweek", "week" or "month".
     * CalendarUtil and EventUtil derive the period bounds and date conditions from it.
     */
    private String displayType = "";

    /**
     * Date chosen by the user. It replaces queryPeriodReferDate only when queryPeriodReferOffset
     * is empty, so an explicit offset keeps the earlier reference date.
     */
    private String queryDate = "";

    /**
     * Reference date that CalendarUtil combines with displayType and queryPeriodReferOffset to
     * compute the period start and end.
     */
    private String queryPeriodReferDate = "";

    private String queryPeriodReferOffset = "";

    // 新建事件单行vo
    private String formEventBeginDate = "";

    private String formEventEndDate = "";

    private String formEchoBeginDate = "";

    private String formEchoEndDate = "";

    /**
     * Begin time of day as a numeric string. The save methods build it by adding the hour and
     * minute form values as numbers, so both must already be in the same unit. Under the
     * 43200-is-noon rule used when rendering, they are seconds: 32400 + 1800 gives 34200, which is
     * 09:30.
     */
    private String formEventBeginTime;

    private String formEventEndTime;

    private String formEventBeginHours;

    private String formEventBeginMinutes;

    private String formEventEndHours;

    private String formEventEndMinutes;

    private String flagChangeEventType; // 切换事件类型的标记

    // 临时存储前一次的表单类型(如,我的日程-天视图)
    private String tempViewType;

    public String getTempViewType()
    {
        return tempViewType;
    }

    public void setTempViewType(String tempViewType)
    {
        this.tempViewType = tempViewType;
    }

    public EventPO getEvent()
    {
        return event;
    }

    public void setEvent(EventPO event)
    {
        this.event = event;
    }

    public String getEventId()
    {
        return eventId;
    }

    public void setEventId(String eventId)
    {
        this.eventId = eventId;
    }

    public void setVerifyCode(String verifyCode)
    {
        this.verifyCode = verifyCode;
    }

    public String getVerifyCode()
    {
        return verifyCode;
    }

    public void setMenuType(String menuType)
    {
        this.menuType = menuType;
    }

    public String getMenuType()
    {
        return menuType;
    }

    /**
     * query condition
     */
    public String getQueryEventTitle()
    {
        return queryEventTitle;
    }

    public void setQueryEventTitle(String queryEventTitle)
    {
        this.queryEventTitle = queryEventTitle;
    }

    public String getQueryOnTimeMode()
    {
        return queryOnTimeMode;
    }

    public void setQueryOnTimeMode(String queryOnTimeMode)
    {
        this.queryOnTimeMode = queryOnTimeMode;
    }

    public String getQueryByTime()
    {
        return queryByTime;
    }

    public void setQueryByTime(String queryByTime)
    {
        this.queryByTime = queryByTime;
    }

    public String getQueryByTimeFrom()
    {
        return queryByTimeFrom;
    }

    public void setQueryByTimeFrom(String queryByTimeFrom)
    {
        this.queryByTimeFrom = queryByTimeFrom;
    }

    public String getQueryByTimeTo()
    {
        return queryByTimeTo;
    }

    public void setQueryByTimeTo(String queryByTimeTo)
    {
        this.queryByTimeTo = queryByTimeTo;
    }

    public String getQueryUnderlingEmp()
    {
        return queryUnderlingEmp;
    }

    public void setQueryUnderlingEmp(String queryUnderlingEmp)
    {
        this.queryUnderlingEmp = queryUnderlingEmp;
    }

    public String getQuerySharedFromEmp()
    {
        return querySharedFromEmp;
    }

    public void setQuerySharedFromEmp(String querySharedFromEmp)
    {
        this.querySharedFromEmp = querySharedFromEmp;
    }

    public void setDisplayType(String displayType)
    {
        this.displayType = displayType;
    }

    public String getDisplayType()
    {
        return displayType;
    }

    public String getQueryDate()
    {
        return queryDate;
    }

    public void setQueryDate(String queryDate)
    {
        this.queryDate = queryDate;
    }

    public String getQueryPeriodReferDate()
    {
        return queryPeriodReferDate;
    }

    public void setQueryPeriodReferDate(String queryPeriodReferDate)
    {
        this.queryPeriodReferDate = queryPeriodReferDate;
    }

    public String getQueryPeriodReferOffset()
    {
        return queryPeriodReferOffset;
    }

    public void setQueryPeriodReferOffset(String queryPeriodReferOffset)
    {
        this.queryPeriodReferOffset = queryPeriodReferOffset;
    }

    /**
     * 新建事件单行vo
     */
    public String getFormEventBeginDate()
    {
        return formEventBeginDate;
    }

    public void setFormEventBeginDate(String formEventBeginDate)
    {
        this.formEventBeginDate = formEventBeginDate;
    }

    public String getFormEventEndDate()
    {
        return formEventEndDate;
    }

    public void setFormEventEndDate(String formEventEndDate)
    {
        this.formEventEndDate = formEventEndDate;
    }

    public String getFormEchoBeginDate()
    {
        return formEchoBeginDate;
    }

    public void setFormEchoBeginDate(String formEchoBeginDate)
    {
        this.formEchoBeginDate = formEchoBeginDate;
    }

    public String getFormEchoEndDate()
    {
        return formEchoEndDate;
    }

    public void setFormEchoEndDate(String formEchoEndDate)
    {
        this.formEchoEndDate = formEchoEndDate;
    }

    public String getFormEventBeginTime()
    {
        return formEventBeginTime;
    }

    public void setFormEventBeginTime(String formEventBeginTime)
    {
        this.formEventBeginTime = formEventBeginTime;
    }

    public String getFormEventEndTime()
    {
        return formEventEndTime;
    }

    public void setFormEventEndTime(String formEventEndTime)
    {
        this.formEventEndTime = formEventEndTime;
    }

    public void setFlagChangeEventType(String flagChangeEventType)
    {
        this.flagChangeEventType = flagChangeEventType;
    }

    public String getFlagChangeEventType()
    {
        return flagChangeEventType;
    }

    /**
     * 日程时间下拉框数据,我的日程-添加日程
     */
    public String getFormEventBeginHours()
    {
        return formEventBeginHours;
    }

    public void setFormEventBeginHours(String formEventBeginHours)
    {
        this.formEventBeginHours = formEventBeginHours;
    }

    public String getFormEventBeginMinutes()
    {
        return formEventBeginMinutes;
    }

    public void setFormEventBeginMinutes(String formEventBeginMinutes)
    {
        this.formEventBeginMinutes = formEventBeginMinutes;
    }

    public String getFormEventEndHours()
    {
        return formEventEndHours;
    }

    public void setFormEventEndHours(String formEventEndHours)
    {
        this.formEventEndHours = formEventEndHours;
    }

    public String getFormEventEndMinutes()
    {
        return formEventEndMinutes;
    }

    public void setFormEventEndMinutes(String formEventEndMinutes)
    {
        this.formEventEndMinutes = formEventEndMinutes;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    // 日程列表查询
    //
    // ///////////////////////////////////////////////////////////////////////////////////////////////
    public String list() throws Exception
    {
        // Writes the paged table view as {pager:{pageCount,recordCount},data:[...]}, and always
        // returns null. Each result row is one event-attender pair, reshaped by randerEventList
        // into 18 slots.
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);

        // With no scope selected nothing is queried or written, so the client receives an empty
        // body instead of a JSON object.
        if (menuType == null || "".equals(menuType))
        {
            return null;
        }
        if ("mine".equals(menuType))
        {
            logger.debug("查询 我的日程 列表开始");
        } else if ("underling".equals(menuType))
        {
            logger.debug("查询 下属日程 列表开始");
        } else if ("query".equals(menuType))
        {
            logger.debug("查询 日程查询 列表开始");
        }

        // 构建sql语句
        StringBuffer sbViewSQL = new StringBuffer();
        // The position of each column matters. randerEventList reads obj[11] as eventEmpId,
        // obj[16] as poo.eventIsViewed, obj[18] as poo.empId and obj[20]/obj[21] as
        // eventIsDRrc/eventTBID, so inserting or moving a column here shifts every later index
        // there.
        sbViewSQL.append(" po.eventId, po.eventTitle, po.onTimeMode, po.onTimeContent, po.eventBeginDate, ");
        sbViewSQL.append(" po.eventEndDate, po.eventBeginTime, po.eventEndTime, po.echoMode, po.echoBeginTime, ");
        sbViewSQL.append(" po.echoEndTime, po.eventEmpId, po.eventEmpName, po.insteadEmpId, po.insteadEmpName, ");
        sbViewSQL.append(" po.eventFullDay, poo.eventIsViewed, po.attendId, poo.empId, po.eventContent,po.eventIsDRrc,po.eventTBID ");

        // The FROM clause names the entity class and joins its attender collection, so an event
        // yields one row per attender. The scope conditions below on poo.empId choose which
        // attender rows survive.
        StringBuffer sbFromSQL = new StringBuffer("com.cytenia.ezoffice.workmanager.event.po.EventPO po ");
        sbFromSQL.append(" join po.eventAttenders poo ");

        StringBuffer sbWhereSQL = new StringBuffer();
        // Attender rows whose eventhzresult is '3' are always excluded, and events are limited to
        // the session domain. The leading "1=1" lets every later fragment start with " and".
        sbWhereSQL.append("where 1=1 and poo.eventhzresult!='3' and po.eventDomainId=").append(domainId);
        Map varMap = new HashMap();

        // "Mine" means the current user has an attender row and either started the event or
        // appears in attendId. attendId stores ids wrapped in "$", so the pattern "%$12$%" matches
        // user 12 but not 112.
        if (menuType != null && "mine".equals(menuType))
        {
            sbWhereSQL.append(" and (poo.empId =:queryEventEmpId) and ( po.eventEmpId =:newempid or po.attendId like :attendId ) ");
            varMap.put("queryEventEmpId", userId);
            varMap.put("newempid", userId);
            varMap.put("attendId", "%$" + userId + "$%");
        } else if (menuType != null && "underling".equals(menuType))
        {
            // When a single underling is chosen, both the attender row and the initiator must be
            // that employee. appendUnderlingScope then also requires the initiator to be among the
            // current user's underlings, so an id outside that set returns no rows.
            if (queryUnderlingEmp != null && !"".equals(queryUnderlingEmp))
            {
                sbWhereSQL.append(" and (poo.empId =:queryEventEmpId) and po.eventEmpId =:newempid ");
                varMap.put("queryEventEmpId", queryUnderlingEmp);
                varMap.put("newempid", queryUnderlingEmp);
                appendUnderlingScope(sbWhereSQL, userId);
            } else
            {
                EventBD bd = new EventBD();
                // The id string is dropped straight into IN lists and may be split into groups by
                // the letter "a". Each group becomes its own IN clause joined by OR: "1,2a3"
                // yields "poo.empId in ( 1,2) or poo.empId in ( 3)".
                String queryUnderlingEmps = bd.getUnderlingEmpIds(userId);
                if (!"".equals(queryUnderlingEmps))
                {
                    sbWhereSQL.append(" and ( ");
                    if (queryUnderlingEmps.indexOf("a") > 0)
                    {
                        String[] arr = queryUnderlingEmps.split("a");
                        for (int i = 0; i < arr.length; i++)
                        {
                            sbWhereSQL.append(i > 0 ? " or " : "").append(" poo.empId in ( ").append(arr[i]).append(")");
                        }
                    } else
                    {
                        sbWhereSQL.append(" poo.empId in ( ").append(queryUnderlingEmps).append(" ) ");
                    }
                    sbWhereSQL.append(" ) ");

                    // The same groups are applied a second time to po.eventEmpId, so a row needs
                    // both an underling attender and an underling initiator.
                    sbWhereSQL.append(" and ( ");
                    if (queryUnderlingEmps.indexOf("a") > 0)
                    {
                        String[] arr = queryUnderlingEmps.split("a");
                        for (int i = 0; i < arr.length; i++)
                        {
                            sbWhereSQL.append(i > 0 ? " or " : "").append(" po.eventEmpId in ( ").append(arr[i]).append(")");
                        }
                    } else
                    {
                        sbWhereSQL.append("  po.eventEmpId in ( ").append(queryUnderlingEmps).append(" ) ");
                    }
                    sbWhereSQL.append(" ) ");

                } else
                {
                    // With no underlings, "1=2" forces an empty page while the paging query still
                    // runs and reports zero counts.
                    sbWhereSQL.append(" and 1=2 ");
                }

            }
        } else if (menuType != null && "query".equals(menuType))
        {
            // The "query" menu picks one underling first, then one shared-from employee. Only the
            // underling choice is also limited by appendUnderlingScope.
            if (queryUnderlingEmp != null && !"".equals(queryUnderlingEmp))
            {
                sbWhereSQL.append(" and (poo.empId =:queryEventEmpId) and po.eventEmpId =:newempid ");
                varMap.put("queryEventEmpId", queryUnderlingEmp);
                varMap.put("newempid", queryUnderlingEmp);
                appendUnderlingScope(sbWhereSQL, userId);
            } else if (querySharedFromEmp != null && !"".equals(querySharedFromEmp))
            {
                sbWhereSQL.append(" and (poo.empId =:queryEventEmpId) and po.eventEmpId =:newempid ");
                varMap.put("queryEventEmpId", querySharedFromEmp);
                varMap.put("newempid", querySharedFromEmp);
            } else
            {
                EventBD bd = new EventBD();
                String queryUnderlingEmps = bd.getUnderlingEmpIds(userId);
                // Without a single choice, "query" covers every underling plus everyone who shares
                // with the user. Both id strings come from EventBD and are written into IN clauses
                // as they are.
                String querySharedFromEmps = bd.getSharedFromEmpIds(userId);
                if (!"".equals(queryUnderlingEmps))
                {
                    sbWhereSQL.append(" and ( ");
                    if (queryUnderlingEmps.indexOf("a") > 0)
                    {
                        String[] arr = queryUnderlingEmps.split("a");
                        for (int i = 0; i < arr.length; i++)
                        {
                            sbWhereSQL.append(i > 0 ? " or " : "").append(" poo.empId in ( ").append(arr[i]).append(")");
                        }
                    } else
                    {
                        sbWhereSQL.append(" poo.empId in ( ").append(queryUnderlingEmps).append(" ) ");
                    }
                    // The shared-from ids are added with OR inside the same parentheses as the
                    // underling groups, so either source qualifies a row.
                    if (!"".equals(querySharedFromEmps))
                    {
                        sbWhereSQL.append(" or poo.empId in ( ").append(querySharedFromEmps).append(" ) ");
                    }
                    sbWhereSQL.append(" ) ");

                    sbWhereSQL.append(" and ( ");
                    if (queryUnderlingEmps.indexOf("a") > 0)
                    {
                        String[] arr = queryUnderlingEmps.split("a");
                        for (int i = 0; i < arr.length; i++)
                        {
                            sbWhereSQL.append(i > 0 ? " or " : "").append(" po.eventEmpId in ( ").append(arr[i]).append(")");
                        }
                    } else
                    {
                        sbWhereSQL.append(" po.eventEmpId in ( ").append(queryUnderlingEmps).append(" ) ");
                    }
                    if (!"".equals(querySharedFromEmps))
                    {
                        sbWhereSQL.append(" or po.eventEmpId in ( ").append(querySharedFromEmps).append(" ) ");
                    }
                    sbWhereSQL.append(" ) ");
                } else if (!"".equals(querySharedFromEmps))
                {
                    sbWhereSQL.append(" and poo.empId in ( ").append(querySharedFromEmps).append(" ) ");
                    sbWhereSQL.append(" and po.eventEmpId in ( ").append(querySharedFromEmps).append(" ) ");
                } else
                {
                    sbWhereSQL.append(" and 1=2 ");
                }

            }
        } else
        {
            // An unrecognised menuType produces an empty result rather than an unscoped query
            // across the whole domain.
            sbWhereSQL.append(" and 1=2 ");
        }

        if (queryEventTitle != null && !"".equals(queryEventTitle))
        {
            sbWhereSQL.append(" and po.eventTitle like :queryEventTitle");
            // The title is bound as a parameter wrapped in "%" on both sides, so it matches
            // anywhere in the title; a search for "plan" also finds "planning".
            varMap.put("queryEventTitle", "%" + queryEventTitle + "%");
        }
        if (queryOnTimeMode != null && !"".equals(queryOnTimeMode))
        {
            if ("0".equals(queryOnTimeMode))
            {
                sbWhereSQL.append(" and po.onTimeMode = 0");
            } else if ("1".equals(queryOnTimeMode))
            {
                sbWhereSQL.append(" and po.onTimeMode <> 0");
            }
        }
        if (queryByTimeFrom != null && !"".equals(queryByTimeFrom))
        {
            // The yyyy-MM-dd text becomes local midnight, with 1 subtracted from the month because
            // Calendar months count from 0 (month 3 is set as 2). Milliseconds are cleared so the
            // bound falls exactly on the day boundary.
            Calendar cFrom = Calendar.getInstance();
            String[] queryByTimeFromArr = queryByTimeFrom.split("-");
            cFrom.set(Integer.parseInt(queryByTimeFromArr[0]), Integer.parseInt(queryByTimeFromArr[1]) - 1, Integer.parseInt(queryByTimeFromArr[2]), 0, 0, 0);
            cFrom.set(Calendar.MILLISECOND, 0);
            sbWhereSQL.append(" and ( ");
            // The two kinds of event keep their dates in different columns. One-off events compare
            // eventBeginDate, which stores epoch milliseconds, and recurring events compare
            // echoBeginTime, which holds a Date. The two parameters are bound in those two forms.
            sbWhereSQL.append("    ( po.onTimeMode=0 and po.eventBeginDate>=:eventBeginDate )");
            sbWhereSQL.append(" or (po.onTimeMode!=0 and po.echoBeginTime>=:echoBeginTime  ) ");
            sbWhereSQL.append(" ) ");

            varMap.put("eventBeginDate", "" + cFrom.getTimeInMillis());
            varMap.put("echoBeginTime", cFrom.getTime());
        }
        if (queryByTimeTo != null && !"".equals(queryByTimeTo))
        {
            Calendar cTo = Calendar.getInstance();
            String[] queryByTimeToArr = queryByTimeTo.split("-");
            // The upper bound is the day's last instant, 23:59:59.999, so events on the "to" date
            // itself still pass.
            cTo.set(Integer.parseInt(queryByTimeToArr[0]), Integer.parseInt(queryByTimeToArr[1]) - 1, Integer.parseInt(queryByTimeToArr[2]), 23, 59, 59);
            cTo.set(Calendar.MILLISECOND, 999);
            sbWhereSQL.append(" and ( ");
            sbWhereSQL.append("    ( po.onTimeMode=0 and po.eventEndDate<=:eventEndDate )");
            // A recurring event with echoMode -1 has no end date (randerEventList shows it as
            // "无结束日期"), so it always passes the upper bound. Other recurring events must have
            // echoEndTime on or before it.
            sbWhereSQL.append(" or (po.onTimeMode!=0 and ( po.echoMode=-1 or (po.echoMode!=-1 and po.echoEndTime<=:echoEndTime) ) ) ");
            sbWhereSQL.append(" ) ");

            varMap.put("eventEndDate", "" + cTo.getTimeInMillis());
            varMap.put("echoEndTime", cTo.getTime());
        }

        sbWhereSQL.append("");

        // A missing or unacceptable field name falls back to newest eventId first. An unacceptable
        // direction is replaced by nothing, which leaves the database's default ascending order.
        String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
        String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
        StringBuffer sbOrderSQL = new StringBuffer();
        sbOrderSQL.append(" order by ");
        // 排序字段只允许字段名,排序方式只允许asc/desc
        if (orderByFieldName != null && orderByFieldName.matches("[A-Za-z0-9_]+"))
        {
            sbOrderSQL.append(" po.").append(orderByFieldName).append(" ").append("asc".equalsIgnoreCase(orderByType) || "desc".equalsIgnoreCase(orderByType) ? orderByType : "");
        } else
        {
            sbOrderSQL.append(" po.eventId desc ");
        }

        int pageSize = CommonUtils.getUserPageSize(request);
        // Page numbers come from the startPage parameter, which defaults to 0 when absent. A
        // non-numeric value throws NumberFormatException before any query runs.
        int currentPage = 0;
        if (request.getParameter("startPage") != null)
        {
            currentPage = Integer.parseInt(request.getParameter("startPage"));
        }
        // Page assembles the four fragments into one HQL query. Every ":name" placeholder appended
        // above was given a value in varMap in the same branch, which is required for the query to
        // bind.
        Page page = PageFactory.getHibernatePage(sbViewSQL.toString(), sbFromSQL.toString(), sbWhereSQL.toString(), sbOrderSQL.toString());
        page.setPageSize(pageSize);
        page.setCurrentPage(currentPage);
        page.setVarMap(varMap);
        List list = page.getResultList();
        int pageCount = page.getPageCount();
        int recordCount = page.getRecordCount();

        // 构建json数组字段
        StringBuffer sbViewJsonArr = new StringBuffer();
        // These 18 names label, in order, slots 0 to 17 of the arrays built by randerEventList.
        // Their count and order must stay equal to that array.
        sbViewJsonArr.append("po.eventId, po.eventTitle, po.onTimeMode, po.onTimeContent, po.eventBeginTime, ");
        sbViewJsonArr.append("po.eventEndTime, po.eventEmpId, po.eventEmpName, po.eventIsViewed, po.eventEmpIsMe, ");
        sbViewJsonArr.append("po.eventInsteadEmpIsMe, po.insteadEmpId, po.insteadEmpName, po.canModify, ");
        sbViewJsonArr.append("po.canDelete, po.eventContent,po.eventIsDRrc,po.eventTBID ");

        // 构建json数组
        String whir_locale = LocaleUtils.getLocale(request);
        List viewList = new ArrayList();
        // The locale picks the localized "periodic"/"aperiodic" labels and the decoding of
        // onTimeContent for each row.
        viewList = randerEventList(list, userId.toString(), whir_locale);

        // 构建json对象
        JacksonUtil util = new JacksonUtil();
        String json = util.writeArrayJSON(sbViewJsonArr.toString(), viewList, "eventId", MODULE_CODE);
        // Wraps the data array with the page count and record count that Page computed for the
        // same WHERE clause.
        json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json + "}";
        printResult("success", json);

        if ("mine".equals(menuType))
        {
            logger.debug("查询 我的日程 列表结束");
        } else if ("underling".equals(menuType))
        {
            logger.debug("查询 下属日程 列表结束");
        } else if ("query".equals(menuType))
        {
            logger.debug("查询 日程查询 列表结束");
        }
        return null;
    }

    /**
     * 重新渲染列表展示数据
     */
    private List randerEventList(List list, String userIdStr, String whir_locale)
    {
        // Turns each 22-column query row into the 18 display slots named in list. It resolves the
        // time text and the permission flags for the current user, userIdStr.
        List retList = new ArrayList();

        // A null or empty list returns at once, so the shared-rights lookup is skipped when there
        // is nothing to render.
        if (list == null || list.size() <= 0)
        {
            return retList;
        }
        EventUtil eventUtil = new EventUtil();
        EventBD bd = new EventBD();
        // The shared-rights map is keyed by employee id string. A value of "edit" grants modify
        // rights on rows whose attender matches that key.
        Map sharedRightMap = bd.getSharedRightMap(new Long(userIdStr), new Long("0"));
        int listSize = list.size();

        for (int i = 0; i < listSize; i++)
        {
            Object[] obj = (Object[]) list.get(i);
            Object[] _obj = new Object[18];
            _obj[0] = obj[0]; // eventId
            _obj[16] = obj[20] == null ? "0" : obj[20].toString(); // eventIsDRrc
            _obj[17] = obj[21] == null ? "0" : obj[21].toString(); // eventTBID
            _obj[1] = obj[1]; // title
            // Only onTimeMode "0" is labelled one-off; every other value, including null, gets the
            // periodic label.
            _obj[2] = "0".equals(((obj[2] == null ? "" : obj[2].toString()))) ? Resource.getValue(whir_locale, "personalwork", "calendar.aperiodic") : Resource.getValue(whir_locale, "personalwork", "calendar.periodic"); // onTimeMode,0一次性,1-n周期性
            // A recurring rule stored in onTimeContent is decoded into readable text for the
            // locale; an empty rule shows "-".
            _obj[3] = obj[3] == null || "".equals(obj[3].toString()) ? "-" : eventUtil.decodeOnTimeContent(obj[3].toString(), whir_locale); // onTimeContent

            // 1-判断日期和时间
            String beginDate = "";
            String endDate = "";
            String beginTime = "";
            String endTime = "";
            // One-off events render their stored millisecond dates with randerDate. Recurring
            // events take the part of the echo time string before its first space, so that string
            // must contain a space or substring throws.
            if (obj[2] != null && "0".equals(obj[2].toString()))
            {
                beginDate = eventUtil.randerDate(obj[4] == null ? "0" : obj[4].toString());
                endDate = eventUtil.randerDate(obj[5] == null ? "0" : obj[5].toString());
            } else
            {
                String echoMode = obj[8] == null ? "" : obj[8].toString();
                String echoBeginDate = obj[9] == null ? "" : obj[9].toString();
                String echoEndDate = obj[10] == null ? "" : obj[10].toString();

                beginDate = "".equals(echoBeginDate) ? "无开始日期" : echoBeginDate.substring(0, echoBeginDate.indexOf(" "));
                endDate = ("-1".equals(echoMode) || "".equals(echoEndDate)) ? "无结束日期" : echoEndDate.substring(0, echoEndDate.indexOf(" "));
            }

            // 2-判断全天事件(0 不是全天事件 1 是全天事件)
            if (obj[15] == null || !"1".equals(obj[15].toString()))
            {
                beginTime = eventUtil.randerTime(obj[6] == null ? "0" : obj[6].toString());
                endTime = eventUtil.randerTime(obj[7] == null ? "0" : obj[7].toString());
            }
            // 3-整合日期时间
            _obj[4] = beginDate + " " + beginTime;
            // An open-ended recurring event shows only the "无结束日期" text, without a time appended.
            if ("无结束日期".equals(endDate))
            {
                _obj[5] = endDate;
            } else
            {
                _obj[5] = endDate + " " + endTime;
            }
            _obj[6] = obj[11]; // eventEmpId
            _obj[7] = obj[12]; // eventEmpName
            _obj[8] = obj[16]; // eventIsViewed

            // obj[11] (eventEmpId) is dereferenced without a null check, so every event row must
            // have an initiator.
            _obj[9] = (userIdStr.equals(obj[11].toString()) ? "1" : "0"); // eventEmpIsMe(是否是发起人 1-是 0-不是)
            _obj[10] = (obj[13] == null || !userIdStr.equals(obj[13].toString())) ? "0" : "1"; // eventInsteadEmpIsMe(是否是代办人 1-是 0-不是)
            _obj[11] = obj[13]; // eventInsteadEmpId
            _obj[12] = obj[14]; // eventInsteadEmpName

            // A row can be modified if the user started the event, stands in as its instead
            // employee, or holds "edit" in the shared map for the attender in obj[18]. For
            // example, an attender 7 mapped to "edit" makes the row modifiable.
            _obj[13] = "1".equals(_obj[9].toString()) || "1".equals(_obj[10].toString()) || (sharedRightMap != null && "edit".equals(sharedRightMap.get(obj[18].toString()))) ? "1" : "0"; // canModify(1-可以修改 0-不可以修改)
            // In the "mine" list every row is deletable. Elsewhere deletion follows the modify
            // flag computed above.
            _obj[14] = menuType != null && "mine".equals(menuType) ? "1" : _obj[13].toString(); // canDelete(我的日程列表可以删除 1-可以删除 0-不可以删除)
            _obj[15] = obj[19] == null ? "" : obj[19].toString(); // eventContent

            retList.add(_obj);
        }

        return retList;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    // 天，周，月视图的日程展示
    //
    // ///////////////////////////////////////////////////////////////////////////////////////////////
    public String displayList() throws Exception
    {
        // Taken at entry so that the debug line near the end can log elapsed milliseconds for the
        // whole query and render.
        Calendar cBegin = Calendar.getInstance();

        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);

        if (menuType == null || "".equals(menuType))
        {
            return null;
        }
        if ("mine".equals(menuType))
        {
            logger.debug("查询 我的日程 列表开始");
        } else if ("underling".equals(menuType))
        {
            logger.debug("查询 下属日程 列表开始");
        } else if ("query".equals(menuType))
        {
            logger.debug("查询 日程查询 列表开始");
        }

        // 构建sql语句
        StringBuffer sbViewSQL = new StringBuffer();
        // 23 columns, in a different order from list. randerEventDisplayList relies on obj[11] as
        // eventFullDay, obj[12] as eventEmpId, obj[17] as poo.empId, obj[18] as eventhzresult,
        // obj[21] as eventfl and obj[22] as eventsfms.
        sbViewSQL.append("po.eventId, po.eventTitle, po.onTimeMode, po.onTimeContent, po.eventBeginDate, ");
        sbViewSQL.append("po.eventEndDate, po.eventBeginTime, po.eventEndTime, po.echoMode, po.echoBeginTime, ");
        sbViewSQL.append("po.echoEndTime, po.eventFullDay, po.eventEmpId, po.eventEmpName, po.insteadEmpId, ");
        sbViewSQL.append("po.insteadEmpName, poo.eventIsViewed, poo.empId , poo.eventhzresult,po.eventIsDRrc,po.eventTBID,po.eventfl,po.eventsfms ");

        StringBuffer sbFromSQL = new StringBuffer("com.cytenia.ezoffice.workmanager.event.po.EventPO po ");
        sbFromSQL.append(" join po.eventAttenders poo ");

        StringBuffer sbWhereSQL = new StringBuffer();
        // The base filter is the same as in list: the domain, plus attender rows whose reply
        // status is not '3'.
        sbWhereSQL.append("where 1=1 and  poo.eventhzresult!='3' and  po.eventDomainId=").append(domainId);
        Map varMap = new HashMap();

        if (menuType != null && "mine".equals(menuType))
        {
            sbWhereSQL.append(" and (poo.empId =:queryEventEmpId) and ( po.eventEmpId =:newempid or po.attendId like :attendId )");
            varMap.put("queryEventEmpId", userId);
            varMap.put("newempid", userId);
            varMap.put("attendId", "%$" + userId + "$%");
        } else if (menuType != null && "underling".equals(menuType))
        {
            // Unlike list, the calendar views do not expand to all underlings. Without one chosen
            // employee, the "underling" menu returns no events.
            if (queryUnderlingEmp != null && !"".equals(queryUnderlingEmp))
            {
                sbWhereSQL.append(" and (poo.empId =:queryEventEmpId) and po.eventEmpId =:newempid ");
                varMap.put("queryEventEmpId", queryUnderlingEmp);
                varMap.put("newempid", queryUnderlingEmp);
                appendUnderlingScope(sbWhereSQL, userId);
            } else
            {
                sbWhereSQL.append(" and 1=2 ");
            }
        } else if (menuType != null && "query".equals(menuType))
        {
            // "query" likewise needs one chosen underling or one shared-from employee; otherwise
            // the views are empty.
            if (queryUnderlingEmp != null && !"".equals(queryUnderlingEmp))
            {
                sbWhereSQL.append(" and (poo.empId =:queryEventEmpId) and po.eventEmpId =:newempid ");
                varMap.put("queryEventEmpId", queryUnderlingEmp);
                varMap.put("newempid", queryUnderlingEmp);
                appendUnderlingScope(sbWhereSQL, userId);
            } else if (querySharedFromEmp != null && !"".equals(querySharedFromEmp))
            {
                sbWhereSQL.append(" and (poo.empId =:queryEventEmpId) and po.eventEmpId =:newempid ");
                varMap.put("queryEventEmpId", querySharedFromEmp);
                varMap.put("newempid", querySharedFromEmp);
            } else
            {
                sbWhereSQL.append(" and 1=2 ");
            }
        } else
        {
            sbWhereSQL.append(" and 1=2 ");
        }

        if (queryEventTitle != null && !"".equals(queryEventTitle))
        {
            sbWhereSQL.append(" and po.eventTitle like :queryEventTitle");
            varMap.put("queryEventTitle", "%" + queryEventTitle + "%");
        }
        if (queryOnTimeMode != null && !"".equals(queryOnTimeMode))
        {
            if ("0".equals(queryOnTimeMode))
            {
                sbWhereSQL.append(" and po.onTimeMode = 0");
            } else if ("1".equals(queryOnTimeMode))
            {
                sbWhereSQL.append(" and po.onTimeMode <> 0");
            }
        }

        // 定义期间json对象
        String whir_locale = LocaleUtils.getLocale(request);
        String periods = "[]";
        Calendar cFrom = Calendar.getInstance();
        Calendar cTo = Calendar.getInstance();
        if (displayType != null && !"".equals(displayType))
        {
            // A directly chosen date becomes the reference only when no offset is given, so paging
            // forward or back from an earlier reference keeps working.
            if (queryDate != null && !"".equals(queryDate) && "".equals(queryPeriodReferOffset))
            {
                queryPeriodReferDate = queryDate;
            }
            CalendarUtil cUtil = new CalendarUtil();
            // CalendarUtil turns the view kind, the reference date and the offset into the first
            // and last instants of the visible period, plus a JSON description of it for the
            // client.
            cFrom = cUtil.getQueryBeginDate(displayType, queryPeriodReferDate, queryPeriodReferOffset);
            cTo = cUtil.getQueryEndDate(displayType, queryPeriodReferDate, queryPeriodReferOffset);
            periods = cUtil.getQueryPeriodJson(displayType, cFrom, cTo, whir_locale);

            EventUtil eventUtil = new EventUtil();
            if ("day".equals(displayType))
            {
                // EventUtil supplies a date condition for each known view. An unknown displayType
                // adds none but still binds the four bounds below.
                sbWhereSQL.append(eventUtil.createQueryByDateSql_Day(cFrom));
            } else if ("workweek".equals(displayType))
            {
                sbWhereSQL.append(eventUtil.createQueryByDateSql_Workweek(cFrom, cTo));
            } else if ("week".equals(displayType))
            {
                sbWhereSQL.append(eventUtil.createQueryByDateSql_Week(cFrom, cTo));
            } else if ("month".equals(displayType))
            {
                sbWhereSQL.append(eventUtil.createQueryByDateSql_Month(cFrom, cTo));
            }
            // The bounds are bound in two forms, as with the date filters in list: millisecond
            // strings for the one-off date columns and Date values for the recurring echo columns.
            varMap.put("eventBeginDate", "" + cFrom.getTimeInMillis());
            varMap.put("eventEndDate", "" + cTo.getTimeInMillis());
            varMap.put("echoBeginTime", cFrom.getTime());
            varMap.put("echoEndTime", cTo.getTime());
        }

        sbWhereSQL.append("");

        StringBuffer sbOrderSQL = new StringBuffer();
        // Events are sorted by begin time of day, then newest id first, so entries on the same day
        // appear in time order.
        sbOrderSQL.append(" order by po.eventBeginTime , po.eventId desc ");

        Page page = PageFactory.getHibernatePage(sbViewSQL.toString(), sbFromSQL.toString(), sbWhereSQL.toString(), sbOrderSQL.toString());
        // The whole period is read as a single page of at most 999 joined rows, because the client
        // lays out every event of the period at once.
        page.setPageSize(999);
        page.setCurrentPage(1);
        page.setVarMap(varMap);
        List list = page.getResultList();

        // 构建json数组字段
        StringBuffer sbViewJsonArr = new StringBuffer();
        // These 27 names label slots 0 to 26 of the arrays built in randerEventDisplayList. Slot
        // 22 ("eventstatus") carries the reply status or the markers "6"/"7", and slot 26
        // ("eventfl") carries a display colour rather than the category id.
        sbViewJsonArr.append("po.eventId, po.eventTitle, po.eventDate, po.onTimeMode, po.onTimeContent, ");
        sbViewJsonArr.append("po.eventBeginDate, po.eventEndDate, po.echoBeginDate, po.echoEndDate, po.eventBeginTime, ");
        sbViewJsonArr.append("po.eventEndTime, po.eventFullDay, po.eventContent, po.eventEmpId, po.eventEmpName, ");
        sbViewJsonArr.append("po.insteadEmpId, po.insteadEmpName, po.eventIsViewed, po.eventEmpIsMe, po.eventInsteadEmpIsMe, ");
        sbViewJsonArr.append("po.canModify, po.canDelete,po.eventstatus,po.eventIsDRrc,po.eventTBID,po.dayType,po.eventfl ");

        // 构建json数组
        List viewList = new ArrayList();
        // The period bounds in milliseconds let the renderer expand each event into one entry per
        // date it falls on inside the period.
        viewList = randerEventDisplayList(displayType, list, new Long(cFrom.getTimeInMillis()), new Long(cTo.getTimeInMillis()), userId.toString(), whir_locale);

        // 构建json对象
        JacksonUtil util = new JacksonUtil();
        String json = util.writeArrayJSON(sbViewJsonArr.toString(), viewList, "eventId", MODULE_CODE);

        json = "{periodJson:" + periods + ", data:" + json + "}";

        Calendar cEnd = Calendar.getInstance();
        StringBuffer sbTest = new StringBuffer();
        // Any displayType other than day, workweek or week is logged as the month view.
        sbTest.append("查询").append("[").append("mine".equals(menuType) ? "我的日程" : ("underling".equals(menuType) ? "下属日程" : "日程查询")).append("-").append("day".equals(displayType) ? "天视图" : ("workweek".equals(displayType) ? "工作周视图" : ("week".equals(displayType) ? "周视图" : "月视图"))).append("]").append(" 耗时：").append(cEnd.getTimeInMillis() - cBegin.getTimeInMillis()).append("ms");
        logger.debug(sbTest.toString());

        printResult("success", json);

        if ("mine".equals(menuType))
        {
            logger.debug("查询 我的日程 列表结束");
        } else if ("underling".equals(menuType))
        {
            logger.debug("查询 下属日程 列表结束");
        } else if ("query".equals(menuType))
        {
            logger.debug("查询 日程查询 列表结束");
        }
        return null;
    }

    /**
     * 重新渲染列表展示数据
     */
    private List randerEventDisplayList(String displayType, List list, Long lFrom, Long lTo, String userIdStr, String whir_locale)
    {
        // Expands each event row into one 27-slot entry per date that getEventDatesArr returns
        // inside [lFrom, lTo]. Each entry also gets a day-half flag, a colour and a status marker.
        List retList = new ArrayList();
        if (list == null || list.size() <= 0)
        {
            return retList;
        }
        EventBD bd = new EventBD();
        Map sharedRightMap = bd.getSharedRightMap(new Long(userIdStr), new Long("0"));

        Map map = null;
        // Event content is fetched as a map only for the day and workweek views. The other views
        // send an empty string in slot 12.
        if (displayType != null && ("day".equals(displayType) || "workweek".equals(displayType)))
        {
            map = bd.getEventContentMap(list);
        }

        int listSize = list.size();

        EventUtil eventUtil = new EventUtil();

        for (int i = 0; i < listSize; i++)
        {
            Object[] obj = (Object[]) list.get(i);
            // The arguments are onTimeMode, onTimeContent, eventBeginDate, eventEndDate, echoMode,
            // echoBeginTime and echoEndTime, with nulls turned into empty strings. A null result
            // drops the event from the output.
            String[] eventDate = eventUtil.getEventDatesArr(obj[2] == null ? "" : obj[2].toString(), obj[3] == null ? "" : obj[3].toString(), obj[4] == null ? "" : obj[4].toString(), obj[5] == null ? "" : obj[5].toString(), obj[8] == null ? "" : obj[8].toString(), obj[9] == null ? "" : obj[9].toString(), obj[10] == null ? "" : obj[10].toString(), lFrom, lTo);

            if (eventDate != null)
            {
                for (int j = 0; j < eventDate.length; j++)
                {
                    Object[] _obj = new Object[27];

                    _obj[0] = obj[0];// eventId
                    _obj[22] = obj[18]; // eventhzresult
                    // Both null and an empty string become "0", so the client never sees a missing
                    // eventIsDRrc or eventTBID.
                    _obj[23] = (obj[19] == null || (obj[19] != null && obj[19].equals(""))) ? "0" : obj[19].toString(); // eventIsDRrc
                    _obj[24] = (obj[20] == null || (obj[20] != null && obj[20].equals(""))) ? "0" : obj[20].toString(); // eventTBID
                    _obj[1] = obj[1];// title
                    _obj[2] = eventDate[j];// date
                    _obj[3] = "0".equals(((obj[2] == null ? "" : obj[2].toString()))) ? Resource.getValue(whir_locale, "personalwork", "calendar.aperiodic") : Resource.getValue(whir_locale, "personalwork", "calendar.periodic");// onTimeMode
                    // The detailed decoder is called without a locale, unlike the one used in
                    // randerEventList.
                    _obj[4] = obj[3] == null || "".equals(obj[3].toString()) ? "-" : eventUtil.decodeOnTimeContentDetail(obj[3].toString()); // onTimeContent

                    // 1-判断日期和时间
                    String beginDate = "";
                    String endDate = "";
                    String beginTime = "";
                    String endTime = "";
                    String dayType = "0";//事件的上午下午
                    // Full-day events show "[全天]" for both times. dayType is then set again from
                    // obj[6] in the branches below, and a full-day event saved with begin time 0
                    // gets "0" there.
                    if (obj[11] != null && "1".equals(obj[11].toString())) // eventFullDay
                    {
                        beginTime = "[全天]";
                        endTime = "[全天]";
                        dayType = "0";//全天          
                    } else
                    {
                        beginTime = eventUtil.randerTime(obj[6] == null ? "0" : obj[6].toString());//eventBeginTime 
                        endTime = eventUtil.randerTime(obj[7] == null ? "0" : obj[7].toString());// eventEndTime
                    }

                    // One-off events fill slots 5 and 6 and leave the echo slots 7 and 8 empty;
                    // recurring events do the reverse. The client can tell the two kinds apart by
                    // which pair is filled.
                    if (obj[2] != null && "0".equals(obj[2].toString()))
                    // 一次性日程
                    {
                        beginDate = eventUtil.randerDate(obj[4] == null ? "0" : obj[4].toString()); // eventBeginDate
                        endDate = eventUtil.randerDate(obj[5] == null ? "0" : obj[5].toString()); // eventEndDate
                        _obj[5] = beginDate + " " + beginTime;
                        _obj[6] = endDate + " " + endTime;
                        _obj[7] = "";
                        _obj[8] = "";
                        
                        // obj[6] must be numeric text or Integer.parseInt throws. The test is
                        // strictly greater than 43200, so a start at exactly 43200 counts as "0",
                        // while 46800 gives "1".
                        Integer formEventBeginTime = obj[6] == null?0:Integer.parseInt(obj[6].toString());
                        //开始时间晚于12:00(43200秒)为下午
                        if(formEventBeginTime > 43200){
                        	dayType = "1";
                        }else{
                        	dayType = "0";
                        }

                    } else
                    // onTimeMode非一次性日程
                    {
                        String echoMode = obj[8] == null ? "" : obj[8].toString();// echoMode
                        String echoBeginDate = obj[9] == null ? "" : obj[9].toString();// echoBeginTime
                        String echoEndDate = obj[10] == null ? "" : obj[10].toString();// echoEndTime
                        beginDate = "".equals(echoBeginDate) ? "无开始日期" : echoBeginDate.substring(0, echoBeginDate.indexOf(" ")); // eventBeginDate
                        endDate = ("-1".equals(echoMode) || "".equals(echoEndDate)) ? "无结束日期" : echoEndDate.substring(0, echoEndDate.indexOf(" ")); // eventEndDate

                        _obj[5] = "";
                        _obj[6] = "";
                        _obj[7] = beginDate + " " + beginTime;
                        _obj[8] = endDate + " " + endTime;
                        
                        // Recurring events use the same day-half rule on their begin time.
                        Integer formEventBeginTime = obj[6] == null?0:Integer.parseInt(obj[6].toString());
                        if(formEventBeginTime > 43200){
                        	dayType = "1";
                        }else{
                        	dayType = "0";
                        }
                    }

                    _obj[9] = obj[6];// eventBeginTime
                    _obj[10] = obj[7];// eventEndTime
                    _obj[11] = obj[11];// eventFullDay
                    // The content map is keyed by eventId as a string, so it needs the same id
                    // text the query returned.
                    _obj[12] = map == null ? "" : map.get(obj[0].toString());// eventContent
                    _obj[13] = obj[12];// eventEmpId
                    _obj[14] = obj[13];// eventEmpName
                    _obj[15] = obj[14];// insteadEmpId
                    _obj[16] = obj[15];// insteadEmpName
                    _obj[17] = obj[16]; // eventIsViewed

                    _obj[18] = (userIdStr.equals(obj[12].toString()) ? "1" : "0"); // eventEmpIsMe
                    _obj[19] = (obj[14] == null || !userIdStr.equals(obj[14].toString())) ? "0" : "1";// eventInsteadEmpIsMe

                    // The shared "edit" right is looked up by the attender id in obj[17]; that
                    // column sits at index 18 in list and at index 17 in this query.
                    _obj[20] = "1".equals(_obj[18].toString()) || "1".equals(_obj[19].toString()) || (sharedRightMap != null && "edit".equals(sharedRightMap.get(obj[17].toString()))) ? "1" : "0"; // canModify
                    _obj[21] = menuType != null && "mine".equals(menuType) ? "1" : _obj[20].toString();// canDelete
                    _obj[25] = dayType;
                    
                    //event颜色代码
                    String eventfl = obj[21] == null ? "" : obj[21].toString();// eventfl
                    
                    //判断事件分类,无分类颜色时用#3a87ad
                    if(!"".equals(eventfl))
                    {
                    	// The category colour is looked up once per output entry, so an event
                    	// repeated on five dates of the period triggers five loadAssort calls.
                    	EventBD ebd = new EventBD();
                    	// eventfl must be numeric text, or Long.valueOf throws
                    	// NumberFormatException.
                    	AssortManagerPO epo = ebd.loadAssort(Long.valueOf(eventfl));
                    	if(epo!=null)
                    	{
                    		if(epo.getAssortColor()!=null)
                    		{
                    			_obj[26] = epo.getAssortColor();
                    		}else _obj[26] = "#3a87ad";
                    	}else _obj[26] = "#3a87ad";
                    }else
                    {
                    	_obj[26] = "#3a87ad";
                    }
                    
                    //回执状态为2或4的日程显示为灰色
                    if(obj[18].equals("2")||obj[18].equals("4"))
                    {
                    	// These assignments run in a fixed order. The category colour is set
                    	// first, a reply status of "2" or "4" then turns the entry grey, and the
                    	// eventfl "0" check runs last. obj[18] must be non-null here because
                    	// equals is called on it.
                    	_obj[26] = " #BDBABA";
                    }
                    
                    if(eventfl.equals("0"))
                    {
                    	// Because this runs last, category "0" always gets the default colour,
                    	// even over the grey used for reply status.
                    	_obj[26] = "#3a87ad";
                    }
                    
                    
                    // Slot 22 first holds the reply status (set at the top of the loop). Here it
                    // becomes "6" for an event started by someone else, or "7" for the user's own
                    // event whose eventsfms is "1"; in every other case the status stays.
                    String sfmsTemp = obj[22] == null ? "0" : obj[22].toString();// eventsfms
                    if(!userIdStr.equals(obj[12].toString()))
                    {
                    	_obj[22] = "6";//共享
                    }else
                    {
                    	if(sfmsTemp.equals("1"))_obj[22] = "7";//同步
                    }

                    retList.add(_obj);
                }
            }
        }

        return retList;
    }

    /**
     * 日程列表页面跳转
     */
    public String eventList(){
    	
    	// Checks the module right first, so a user without it gets "nomoduleright" before any menu
    	// checks or lookups run.
    	if(!WhirCoreModuleManager.getModuleRight("workmanager_leaderevent"))
    	{
    		 return "nomoduleright";
    	}
    	if (menuType == null || "".equals(menuType))
        {
            return "error";
        }
        Long userId = CommonUtils.getSessionUserId(request);
        // 取得下属日程列表
        if ("underling".equals(menuType))
        {
            // The chosen underling view needs the list of underlings for its employee picker.
            EventBD bd = new EventBD();
            List underlingEmpList = bd.getUnderlingEmpList(userId);
            request.setAttribute("underlingEmpList", underlingEmpList);
        } else if ("query".equals(menuType))
        {
            // "query" fills both pickers: underlings, and colleagues who share their calendar with
            // this user.
            EventBD bd = new EventBD();
            List underlingEmpList = bd.getUnderlingEmpList(userId);
            request.setAttribute("underlingEmpList", underlingEmpList);

            List sharedFromEmpList = bd.getSharedFromEmpList(userId);
            request.setAttribute("sharedFromEmpList", sharedFromEmpList);
        }
        
        // Any non-empty isFromLeftMenu value redirects to the work-week page instead of the list
        // page.
        String isFromLeftMenu = request.getParameter("isFromLeftMenu");
        if(!CommonUtils.isEmpty(isFromLeftMenu))
        {
        	return "displayByWorkWeekTemp";
        }
        
        return "eventList";
    }
    
    public String eventDisplay()
    {
    	// Returns a view name for each displayType after loading the picker data that view needs.
    	// The events themselves are fetched later through displayList.
    	if(!WhirCoreModuleManager.getModuleRight("workmanager_leaderevent"))
    	{
    		 return "nomoduleright";
    	}
        if (menuType == null || "".equals(menuType) || displayType == null || "".equals(displayType))
        {
            return "error";
        }
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        if (userId == null || "".equals(userId))
        {
            return "error";
        }

        // 我的日程-工作周视图:取得我负责的所有任务
        if ("mine".equals(menuType))
        {
            // Only "mine" in the workweek view loads the user's tasks as principal, with both
            // filter arguments left empty.
            if ("workweek".equals(displayType))
            {
                TaskBD taskBD = new TaskBD();
                List allMyTaskList = taskBD.selectAllPrincipalTask(userId, domainId, "", "");
                request.setAttribute("allMyTaskList", allMyTaskList);
            }

        }
        // 取得下属及共享日程人员列表
        else if ("underling".equals(menuType))
        {
            EventBD bd = new EventBD();
            List underlingEmpList = bd.getUnderlingEmpList(userId);
            request.setAttribute("underlingEmpList", underlingEmpList);

        } else if ("query".equals(menuType))
        {
            EventBD bd = new EventBD();
            List underlingEmpList = bd.getUnderlingEmpList(userId);
            request.setAttribute("underlingEmpList", underlingEmpList);

            List sharedFromEmpList = bd.getSharedFromEmpList(userId);
            request.setAttribute("sharedFromEmpList", sharedFromEmpList);
        }

        // Each display type maps to its own result name. An unknown value gets "error", after the
        // picker attributes have already been set.
        if ("day".equals(displayType))
        {
            return "displayByDay";
        } else if ("workweek".equals(displayType))
        {
            return "displayByWorkweek";
        } else if ("week".equals(displayType))
        {
            return "displayByWeek";
        } else if ("month".equals(displayType))
        {
            return "displayByMonth";
        }
        return "error";
    }

    // /////////////////////////////////////////////////////
    //
    // 我的日程-添加日程,输入共用部分
    //
    // /////////////////////////////////////////////////////
    public String addMyEvent()
    {
    	// Prepares the add form: default dates, whether messages may be sent, and the category
    	// list for the colour picker.
    	if(!WhirCoreModuleManager.getModuleRight("workmanager_leaderevent"))
    	{
    		 return "nomoduleright";
    	}
        Long domainId = CommonUtils.getSessionDomainId(request);
        // Without a session domain it returns null, so no view is rendered.
        if (domainId == null || "".equals(domainId))
        {
            return null;
        }
        // 初始化日期
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // A supplied begin date (for example from a clicked calendar cell) also becomes the end
        // date, giving a one-day event. Without one, both default to today in yyyy-MM-dd.
        if (formEventBeginDate != null && !"".equals(formEventBeginDate))
        {
            formEventEndDate = formEventBeginDate;
        } else
        {
            formEventBeginDate = sdf.format(Calendar.getInstance().getTime());
            formEventEndDate = sdf.format(Calendar.getInstance().getTime());
        }

        // The recurrence dates follow the same rule independently, so a clicked date pre-fills
        // both the one-off and the recurring sections.
        if (formEchoBeginDate != null && !"".equals(formEchoBeginDate))
        {
            formEchoEndDate = formEchoBeginDate;
        } else
        {
            formEchoBeginDate = sdf.format(Calendar.getInstance().getTime());
            formEchoEndDate = sdf.format(Calendar.getInstance().getTime());
        }

        // 取得是否可发送消息
        MessageModelSend sendMsg = new MessageModelSend();
        // Whether the "日程" module may send messages in this domain is passed to the page as the
        // text "true" or "false".
        boolean canSendMsg = sendMsg.judgePurviewMessage("日程", domainId.toString());
        request.setAttribute("canSendMsg", "" + canSendMsg);

        //取得事件分类数据
       List<Object[]> tempObjectlist = getColorFlList();
       // getColorFlList returns null when its query fails, so the page can receive a null list.
       request.setAttribute("tempObjectlist", tempObjectlist);
         
        return "addMyEvent";
    }

    public String addMyEventEcho()
    {
        // Prepares the recurring-event form. Both recurrence dates are always reset to today,
        // whatever was submitted.
        Long domainId = CommonUtils.getSessionDomainId(request);
        if (domainId == null || "".equals(domainId))
        {
            return null;
        }
        // 初始化日期
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        formEchoBeginDate = sdf.format(Calendar.getInstance().getTime());
        formEchoEndDate = sdf.format(Calendar.getInstance().getTime());

        // 取得是否可发送消息
        MessageModelSend sendMsg = new MessageModelSend();
        boolean canSendMsg = sendMsg.judgePurviewMessage("日程", domainId.toString());
        request.setAttribute("canSendMsg", "" + canSendMsg);

        return "addMyEventEcho";
    }

    // /////////////////////////////////////////////////////
    //
    // 我的日程-查看、编辑我的日程
    //
    // /////////////////////////////////////////////////////
    public String modiMyEvent()
    {
        // Loads one event into the edit form: its times, dates, comments, reminder setting,
        // category colour and the user's modify/delete flags. judgeCallRight must pass first.
        if (!judgeCallRight(MODULE_CODE, ""))
        {
            return "noright";
        }

        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        
      //取得事件分类数据
        List<Object[]> tempObjectlist = getColorFlList();
        // The category list is loaded before the id check, so it is available even when the method
        // returns "error".
        request.setAttribute("tempObjectlist", tempObjectlist);
        
        // The session domain, the user and a non-empty eventId are all required before anything is
        // loaded.
        if (domainId == null || "".equals(domainId) || userId == null || "".equals(userId) || eventId == null || "".equals(eventId))
        {
            return "error";
        }
        Long id = new Long(eventId);

        EventPO event = null;
        EventBD bd = new EventBD();
        event = bd.loadEvent(id);
        
        //判断事件分类
        String eventColorId = event.getEventfl();
        // Colour attributes are set only when the event has a category and loadAssort finds it, so
        // the page must cope with them being absent.
        if(eventColorId!=null&&!eventColorId.equals(""))
        {
        	Long eventColorTempId = Long.parseLong(eventColorId);
        	 AssortManagerPO po = bd.loadAssort(eventColorTempId);
        	 if (po != null)
        	 {
     		 request.setAttribute("colorFL",po.getAssortColor());
     		 request.setAttribute("colorFLName",po.getAssortName());
        	 }
        }
       
        setEvent(event);

        if (event == null)
        {
            return "error";
        }

        EncryptUtil encryptUtil = new EncryptUtil();
        // verifyCode is derived from eventId and the module code and handed to the page through
        // its getter.
        verifyCode = encryptUtil.getSysEncoderKeyVlaue("eventId", eventId, MODULE_CODE);

        // 非全天事件,回填日程时间
        if (event.getEventFullDay() != null && "0".equals(event.getEventFullDay().toString()))
        {
            // Times are filled only for events whose eventFullDay is "0". A null flag is treated
            // as full-day and leaves both time fields empty.
            int eventBeginTime = event.getEventBeginTime() == null ? 0 : event.getEventBeginTime().intValue();
            formEventBeginTime = "" + eventBeginTime;

            int eventEndTime = event.getEventEndTime() == null ? 0 : event.getEventEndTime().intValue();
            formEventEndTime = "" + eventEndTime;
        } else
        {
            formEventBeginTime = "";
            formEventEndTime = "";
        }
        request.setAttribute("formEventBeginTime", formEventBeginTime);
        request.setAttribute("formEventEndTime", formEventEndTime);

        // 取得批复列表
        List commentList = bd.getCommentList_render(eventId, userId);
        // Comments on the event are loaded for the current user through getCommentList_render.
        request.setAttribute("commentList", commentList);

        // 取得是否可发送消息
        MessageModelSend sendMsg = new MessageModelSend();
        boolean canSendMsg = sendMsg.judgePurviewMessage("日程", domainId.toString());
        request.setAttribute("canSendMsg", "" + canSendMsg);

        // remind_value carries the stored "|"-joined reminder channels, such as "im|sms", so the
        // form can tick the matching boxes.
        request.setAttribute("remind_value", event.getRemindType());

        // 处理"修改"权限,"删除"权限
        String canModify = "0";
        String canDelete = "0";
        // The initiator or the instead employee may modify and delete. An attender found in the
        // "$"-delimited attendId may only delete.
        if ((event.getEventEmpId() != null && userId.toString().equals(event.getEventEmpId().toString())) || (event.getInsteadEmpId() != null && userId.toString().equals(event.getInsteadEmpId().toString())))
        // 是发起人或是代办人
        {
            canModify = "1";
            canDelete = "1";
        } else if (event.getAttendId() != null && event.getAttendId().indexOf("$" + userId + "$") >= 0)
        // 是参与人
        {
            canDelete = "1";
        }
        // 检查共享查询权限
        if ("0".equals(canModify))
        {
            // When the user cannot modify yet, the initiator's sharing settings are checked. An
            // "edit" entry under this user's id grants both rights.
            Map sharedRightMap = bd.getSharedRightMap(userId, event.getEventEmpId());
            if (sharedRightMap != null && "edit".equals(sharedRightMap.get(userId.toString())))
            {
                canModify = "1";
                canDelete = "1";
            }
        }
        request.setAttribute("canModify", canModify);
        request.setAttribute("canDelete", canDelete);

        // 准备回填日程呼应时间
        if (event.getOnTimeMode() == null || "".equals(event.getOnTimeMode().toString()))
        {
            // An event without onTimeMode cannot be classed as one-off or recurring, so the page
            // is not shown.
            return "error";
        }
        // onTimeMode为0,回填日程时间
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // One-off events convert their stored milliseconds to yyyy-MM-dd. Recurring events show
        // the echo begin date, and the echo end date only when echoMode is above -1, since -1
        // marks a rule with no end.
        if ("0".equals(event.getOnTimeMode().toString()))
        {
            Calendar cI = Calendar.getInstance();
            cI.setTimeInMillis(event.getEventBeginDate());
            formEventBeginDate = sdf.format(cI.getTime());
            cI.setTimeInMillis(event.getEventEndDate());
            formEventEndDate = sdf.format(cI.getTime());

            return "modiMyEvent";
        }
        // onTimeMode非0,回填呼应时间
        else
        {
            formEchoBeginDate = sdf.format(event.getEchoBeginTime());
            if (event.getEchoMode() != null && event.getEchoMode().intValue() > -1)
            {
                formEchoEndDate = sdf.format(event.getEchoEndTime());
            }
            return "modiMyEvent";
        }
    }

    public String viewMyEvent() throws Exception
    {
        // Read-only counterpart of modiMyEvent. It adds the initiator id, the eventIsDRrc flag and
        // the user's own reply state, and returns a separate view for recurring events.
        if (!judgeCallRight(MODULE_CODE, ""))
        {
            return "noright";
        }

        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);

        if (domainId == null || "".equals(domainId) || userId == null || "".equals(userId) || eventId == null || "".equals(eventId))
        {
            return "error";
        }
        Long id = new Long(eventId);

        EventPO event = null;
        EventBD bd = new EventBD();
        event = bd.loadEvent(id);
        // 日程发起人
        request.setAttribute("createrId", event.getEventEmpId());
        // A missing eventIsDRrc is sent as "0".
        request.setAttribute("eventIsDRrc",event.getEventIsDRrc()==null?"0":event.getEventIsDRrc());
        // 当前用户的回执状态为1或3时sfhzzt置为0
        String sfhzzt = "1";
        // sfhzzt starts at "1" and becomes "0" when the user's attender status is "1" or "3". A
        // null status counts as "4", and a user with no attender row keeps "1".
        EventEJBBean eventEJBBean = new EventEJBBean();
        Object[] tempObject = eventEJBBean.getEventAttenderByUserId(userId,event.getEventId());
        if(tempObject!=null)
        {
        	String tempStatus = tempObject[0]==null?"4":tempObject[0].toString();
        	if(tempStatus.equals("1")||tempStatus.equals("3"))
        	{
        		sfhzzt="0";
        	}
        }
        
        //判断事件分类
        String eventColorId = event.getEventfl();
        if(eventColorId!=null&&!eventColorId.equals(""))
        {
        	Long eventColorTempId = Long.parseLong(eventColorId);
        	 AssortManagerPO po = bd.loadAssort(eventColorTempId);
     		 request.setAttribute("colorFL",po.getAssortColor());
     		 request.setAttribute("colorFLName",po.getAssortName());
        }
     		 // sfhzzt is set whether or not the event has a category.
     		 request.setAttribute("sfhzzt",sfhzzt);
        
        setEvent(event);

        if (event == null)
        {
            return "error";
        }

        EncryptUtil encryptUtil = new EncryptUtil();
        // verifyCode is built the same way as in modiMyEvent.
        verifyCode = encryptUtil.getSysEncoderKeyVlaue("eventId", eventId, MODULE_CODE);

        // 非全天事件,回填日程时间
        if (event.getEventFullDay() != null && "0".equals(event.getEventFullDay().toString()))
        {
            int eventBeginTime = event.getEventBeginTime() == null ? 0 : event.getEventBeginTime().intValue();
            formEventBeginTime = "" + eventBeginTime;

            int eventEndTime = event.getEventEndTime() == null ? 0 : event.getEventEndTime().intValue();
            formEventEndTime = "" + eventEndTime;
        } else
        {
            formEventBeginTime = "";
            formEventEndTime = "";
        }
        request.setAttribute("formEventBeginTime", formEventBeginTime);
        request.setAttribute("formEventEndTime", formEventEndTime);

        // 取得批复列表
        List commentList = bd.getCommentList_render(eventId, userId);
        request.setAttribute("commentList", commentList);

        // 取得是否可发送消息
        MessageModelSend sendMsg = new MessageModelSend();
        boolean canSendMsg = sendMsg.judgePurviewMessage("日程", domainId.toString());
        request.setAttribute("canSendMsg", "" + canSendMsg);

        // 处理"修改"权限,"删除"权限
        String canModify = "0";
        String canDelete = "0";
        if ((event.getEventEmpId() != null && userId.toString().equals(event.getEventEmpId().toString())) || (event.getInsteadEmpId() != null && userId.toString().equals(event.getInsteadEmpId().toString())))
        // 是发起人或是代办人
        {
            canModify = "1";
            canDelete = "1";
        } else if (event.getAttendId() != null && event.getAttendId().indexOf("$" + userId + "$") >= 0)
        // 是参与人
        {
            // In this view an attender who is neither the initiator nor the instead employee keeps
            // canDelete "0". Only the shared "edit" check below can raise it.
            canDelete = "0";
        }
        // 检查共享查询权限
        if ("0".equals(canModify))
        {
            Map sharedRightMap = bd.getSharedRightMap(userId, event.getEventEmpId());
            if (sharedRightMap != null && "edit".equals(sharedRightMap.get(userId.toString())))
            {
                canModify = "1";
                canDelete = "1";
            }
        }
        request.setAttribute("canModify", canModify);
        request.setAttribute("canDelete", canDelete);

        request.setAttribute("remind_value", event.getRemindType());

        // 准备回填日程呼应时间
        if (event.getOnTimeMode() == null || "".equals(event.getOnTimeMode().toString()))
        {
            return "error";
        }
        // onTimeMode为0,回填日程时间
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Same date handling as modiMyEvent, but the two kinds of event return different view
        // names.
        if ("0".equals(event.getOnTimeMode().toString()))
        {
            Calendar cI = Calendar.getInstance();
            cI.setTimeInMillis(event.getEventBeginDate());
            formEventBeginDate = sdf.format(cI.getTime());
            cI.setTimeInMillis(event.getEventEndDate());
            formEventEndDate = sdf.format(cI.getTime());

            return "viewMyEvent";
        }
        // onTimeMode非0,回填呼应时间
        else
        {
            formEchoBeginDate = sdf.format(event.getEchoBeginTime());
            if (event.getEchoMode() != null && event.getEchoMode().intValue() > -1)
            {
                formEchoEndDate = sdf.format(event.getEchoEndTime());
            }
            return "viewMyEventEcho";
        }
    }

    // /////////////////////////////////////////////////////
    //
    // 我的日程-保存我的日程
    // 我的日程-修改我的日程
    // 我的日程-删除我的日程
    //
    // /////////////////////////////////////////////////////

    public String saveMyEvent()
    {
        
    	//分时整时（浮点数）
    	String formEventBeginHoursfdq = request.getParameter("formEventBeginHoursfdq")==null?"0":request.getParameter("formEventBeginHoursfdq");
    	// Each split-time parameter defaults to "0" when absent. They are used only when the
    	// event's eventsfdq is "1", in place of the bound hour and minute fields.
    	String formEventBeginMinutesfdq = request.getParameter("formEventBeginMinutesfdq")==null?"0":request.getParameter("formEventBeginMinutesfdq");
    	String formEventEndHoursfdq = request.getParameter("formEventEndHoursfdq")==null?"0":request.getParameter("formEventEndHoursfdq");
    	String formEventEndMinutesfdq = request.getParameter("formEventEndMinutesfdq")==null?"0":request.getParameter("formEventEndMinutesfdq");
    	
    	// getEventsfdq() is dereferenced directly, so a bound event must carry that flag.
    	// Otherwise the bound formEventBegin/End Hours and Minutes are parsed, and a missing one
    	// throws NumberFormatException. In both branches the two parts are added as numbers:
    	// "32400" + "1800" becomes "34200".
    	if(event!=null && event.getEventsfdq().equals("1"))
        {
    		formEventBeginTime = Long.parseLong(formEventBeginHoursfdq)+Long.parseLong(formEventBeginMinutesfdq)+"";
    		formEventEndTime = Long.parseLong(formEventEndHoursfdq)+Long.parseLong(formEventEndMinutesfdq)+"";
        }else
        {
        	     //正常整时
                 if (event != null && event.getOnTimeMode() == null) event.setOnTimeMode(0);
                 formEventBeginTime = Long.parseLong(formEventBeginHours)+Long.parseLong(formEventBeginMinutes)+"";
                 formEventEndTime = Long.parseLong(formEventEndHours)+Long.parseLong(formEventEndMinutes)+"";
        }
    	
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        String userName = CommonUtils.getSessionUserName(request);
        // The session check runs after the time parsing, so bad time input fails before a missing
        // session is detected. A missing session returns null without writing a response.
        if (domainId == null || "".equals(domainId) || userId == null || "".equals(userId) || userName == null || "".equals(userName))
        {
            return null;
        }

        // The initiator, domain and creation time always come from the session and the clock,
        // whatever the form submitted.
        event.setEventEmpId(userId);
        event.setEventEmpName(userName);
        event.setEventDomainId(domainId);
        event.setEventDate(new Date());
        // 设置提醒方式
        String remindIm = request.getParameter("remind_im");
        String remindSms = request.getParameter("remind_sms");
        String remindMail = request.getParameter("remind_mail");
        String remind = "";
        // The reminder channels are joined with "|" in the fixed order im, sms, mail, skipping
        // empty ones. Ticking im and mail stores "im|mail".
        if (remindIm != null && !"".equals(remindIm))
        {
            remind = remindIm;
        }
        if (remindSms != null && !"".equals(remindSms))
        {
            if (remind != null && !"".equals(remind))
            {
                remind = remind + "|" + remindSms;
            } else
            {
                remind = remindSms;
            }
        }
        if (remindMail != null && !"".equals(remindMail))
        {
            if (remind != null && !"".equals(remind))
            {
                remind = remind + "|" + remindMail;
            } else
            {
                remind = remindMail;
            }
        }
        event.setRemindType(remind);

        // Anything other than eventFullDay "0", including null, is treated as full-day, and both
        // times are forced to 0.
        if (event.getEventFullDay() == null || !"0".equals(event.getEventFullDay().toString()))
        // 是全天事件
        {
            event.setEventBeginTime(new Integer(0));
            event.setEventEndTime(new Integer(0));
        }
        // 非全天事件,格式化日程时间
        else
        {
            // For timed events the parsed times are applied only when both strings are non-empty.
            // Otherwise the times already on the bound event stay.
            if (formEventBeginTime != null && !"".equals(formEventBeginTime) && formEventEndTime != null && !"".equals(formEventEndTime))
            {
                event.setEventBeginTime(new Integer(formEventBeginTime));
                event.setEventEndTime(new Integer(formEventEndTime));
            }
        }
        // Duration is end minus begin in the stored unit: 34200 to 37800 gives 3600, and full-day
        // events give 0. Both times must be non-null at this point.
        event.setEventLastTime(new Long(event.getEventEndTime().longValue() - event.getEventBeginTime().longValue()));

        // 设置日程呼应时间
        if (event.getOnTimeMode() != null && !"".equals(event.getOnTimeMode().toString()))
        {
            // onTimeMode为0,保存日程时间
            if ("0".equals(event.getOnTimeMode().toString()))
            {
                // A one-off event clears every recurrence field, so a stale rule from a form that
                // switched modes is not saved.
                event.setOnTimeContent("");

                event.setEchoBeginTime(null);
                event.setEchoEndTime(null);
                event.setEchoMode(null);

                // 开始时间
                Calendar cBegin = Calendar.getInstance();
                String[] formEventBeginDateArr = formEventBeginDate.split("-");
                // The three-argument Calendar.set keeps the current time of day, so hour, minute,
                // second and millisecond are cleared after it. The stored value is local midnight
                // in milliseconds, the form that list and displayList compare against.
                cBegin.set(Integer.parseInt(formEventBeginDateArr[0]), Integer.parseInt(formEventBeginDateArr[1]) - 1, Integer.parseInt(formEventBeginDateArr[2]));
                cBegin.set(Calendar.HOUR_OF_DAY, 0);
                cBegin.set(Calendar.MINUTE, 0);
                cBegin.set(Calendar.SECOND, 0);
                cBegin.set(Calendar.MILLISECOND, 0);
                event.setEventBeginDate(new Long(cBegin.getTimeInMillis()));

                // 结束时间
                Calendar cEnd = Calendar.getInstance();
                String[] formEventEndDateArr = formEventEndDate.split("-");
                cEnd.set(Integer.parseInt(formEventEndDateArr[0]), Integer.parseInt(formEventEndDateArr[1]) - 1, Integer.parseInt(formEventEndDateArr[2]));
                cEnd.set(Calendar.HOUR_OF_DAY, 0);
                cEnd.set(Calendar.MINUTE, 0);
                cEnd.set(Calendar.SECOND, 0);
                cEnd.set(Calendar.MILLISECOND, 0);
                event.setEventEndDate(new Long(cEnd.getTimeInMillis()));
            }
            // onTimeMode非0,保存呼应时间
            else
            {
                // A recurring event clears the one-off dates and stores the echo begin date as a
                // midnight Date. The end is replaced only when echoMode is above -1; otherwise the
                // bound echoEndTime stays.
                event.setEventBeginDate(null);
                event.setEventEndDate(null);

                Calendar cI = Calendar.getInstance();
                String[] formEchoBeginDateArr = formEchoBeginDate.split("-");
                cI.set(Integer.parseInt(formEchoBeginDateArr[0]), Integer.parseInt(formEchoBeginDateArr[1]) - 1, Integer.parseInt(formEchoBeginDateArr[2]), 0, 0, 0);
                cI.set(Calendar.MILLISECOND, 0);
                event.setEchoBeginTime(cI.getTime());
                if (event.getEchoMode() != null && event.getEchoMode().intValue() > -1)
                {
                    String[] formEchoEndDateArr = formEchoEndDate.split("-");
                    cI.set(Integer.parseInt(formEchoEndDateArr[0]), Integer.parseInt(formEchoEndDateArr[1]) - 1, Integer.parseInt(formEchoEndDateArr[2]), 0, 0, 0);
                    cI.set(Calendar.MILLISECOND, 0);
                    event.setEchoEndTime(cI.getTime());
                }
            }
        }
        String result = "false";
        
        EventBD bd = new EventBD();
        //处理领导日程保存事件
        LeaderEventBD leadbd = new LeaderEventBD();
        // The event is mirrored through LeaderEventBD only when the user is set up as a leader and
        // eventAttr is "1"; eventAttr must then be non-null. The id returned by saveToMyEvent is
        // stored in eventTBID before saveEvent, so the link is saved with the event.
        boolean tempFlag = leadbd.isSetedLeader(userId);
        if (tempFlag && event.getEventAttr().equals("1"))
        {
        	Map<String, String> tempAddMap = getEventMapByEvent(event,request.getSession(),formEventBeginDate,formEventEndDate);
        	String eventTbIDTemp = leadbd.saveToMyEvent(tempAddMap);
        	if(eventTbIDTemp!=null)
        	{
        		event.setEventTBID(Long.parseLong(eventTbIDTemp));
        		event.setEventIsDRrc("0");
        	}
        }
        
        // saveEvent reports success as the string "true"; notifications depend on that value.
        result = bd.saveEvent(event);

        // Attenders are notified only after a successful save, when eventtxlb is "1" and the
        // attender list is non-empty. eventtxlb must be non-null whenever the save succeeds.
        if ("true".equals(result) && event.getEventtxlb().equals("1") && event.getAttendId() != null && !"".equals(event.getAttendId()))
        {
            // attendId holds "$"-delimited ids. ConversionString turns it into the plain id string
            // that the account lookup and SMS sender take.
            String attenderId = new ConversionString(event.getAttendId()).getUserIdString();

            // 获取账号
            ManagerBD mbd = new ManagerBD();
            String attenderAcc = mbd.getEmployeesAccounts(attenderId);

            StringBuffer nodifyTitle = new StringBuffer();

            Calendar cI = Calendar.getInstance();
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // The notice text is "[user]title(today)", using today's date rather than the event's
            // date.
            nodifyTitle.append("[").append(userName).append("]").append(event.getEventTitle()).append("(").append(sdf.format(cI.getTime())).append(")");

            // 发送im
            if ("im".equals(request.getParameter("remind_im")) && !"".equals(attenderAcc))
            {
                Realtimemessage util = new Realtimemessage();

                try
                {
                    // An instant-message failure is printed and ignored, so the SMS and mail
                    // notices are still attempted.
                    util.sendNotify(attenderAcc, "新日程提醒", nodifyTitle.toString());
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
            // 发送sms
            if ("sms".equals(request.getParameter("remind_sms")))
            {
                String message = "新日程提醒" + nodifyTitle.toString();
                ModelSendMsg msg = new ModelSendMsg();
                // The SMS goes through the "日程" message module to the converted attender ids.
                msg.sendSystemMessage("日程", message, attenderId, "", request);
            }

            // 发送email
            if ("mail".equals(request.getParameter("remind_mail")))
            {
                String attenderIds = event.getAttendId();
                String attengers = event.getAttend();
                String mail_pass = CommonUtils.getSessionUserPassword(request);
                String mail_account = CommonUtils.getSessionUserAccount(request);
                InnerMailBD innermailBD = new InnerMailBD();
                try
                {
                    // Internal mail is sent with the session's own account and password, to the
                    // raw attendId list and the attender names.
                    innermailBD.sendInnerMail("新日程提醒" + nodifyTitle.toString(), event.getEventContent(), "1", userName, userId, attenderIds, attengers, domainId + "", mail_account, mail_pass, true);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        printResult("success");
        return null;
    }

    public String updateMyEvent() throws Exception
    {
    	// Applies the same time, reminder and date conversions as saveMyEvent to an existing
    	// event. It then keeps the mirrored copy in step and writes "success" only when the update
    	// reports "true".
    	if(!WhirCoreModuleManager.getModuleRight("workmanager_leaderevent"))
    	{
    		 return "nomoduleright";
    	}
    	// Here the split-time choice comes from the eventsfdqTemp request parameter, not from the
    	// event's own eventsfdq field.
    	String eventsfdqTemp = request.getParameter("eventsfdqTemp")==null?"0":request.getParameter("eventsfdqTemp").toString();
    	//分时整时（浮点数）
    	String formEventBeginHoursfdq = request.getParameter("formEventBeginHoursfdq")==null?"0":request.getParameter("formEventBeginHoursfdq");
    	String formEventBeginMinutesfdq = request.getParameter("formEventBeginMinutesfdq")==null?"0":request.getParameter("formEventBeginMinutesfdq");
    	String formEventEndHoursfdq = request.getParameter("formEventEndHoursfdq")==null?"0":request.getParameter("formEventEndHoursfdq");
    	String formEventEndMinutesfdq = request.getParameter("formEventEndMinutesfdq")==null?"0":request.getParameter("formEventEndMinutesfdq");
    	if(eventsfdqTemp.equals("1"))
        {
    		formEventBeginTime = Long.parseLong(formEventBeginHoursfdq)+Long.parseLong(formEventBeginMinutesfdq)+"";
    		formEventEndTime = Long.parseLong(formEventEndHoursfdq)+Long.parseLong(formEventEndMinutesfdq)+"";
        }else
        {
        	     //正常整时
                 if (event.getOnTimeMode() == null) event.setOnTimeMode(0);
                 formEventBeginTime = Long.parseLong(formEventBeginHours)+Long.parseLong(formEventBeginMinutes)+"";
                 formEventEndTime = Long.parseLong(formEventEndHours)+Long.parseLong(formEventEndMinutes)+"";
        }
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);
        String userName = CommonUtils.getSessionUserName(request);
        //获取协同办公的eventid
        Long eventTbid = event.getEventTBID()==null?new Long(0):event.getEventTBID();
        String eventIsDRrc = event.getEventIsDRrc()==null?"0":event.getEventIsDRrc();
        if (domainId == null || "".equals(domainId) || userId == null || "".equals(userId) || userName == null || "".equals(userName))
        {
            return null;
        }

        // 设置提醒方式
        String remindIm = request.getParameter("remind_im");
        String remindSms = request.getParameter("remind_sms");
        String remindMail = request.getParameter("remind_mail");
        String remind = "";
        if (remindIm != null && !"".equals(remindIm))
        {
            remind = remindIm;
        }
        if (remindSms != null && !"".equals(remindSms))
        {
            if (remind != null && !"".equals(remind))
            {
                remind = remind + "|" + remindSms;
            } else
            {
                remind = remindSms;
            }
        }
        if (remindMail != null && !"".equals(remindMail))
        {
            if (remind != null && !"".equals(remind))
            {
                remind = remind + "|" + remindMail;
            } else
            {
                remind = remindMail;
            }
        }
        event.setRemindType(remind);

        if (event.getEventFullDay() == null || !"0".equals(event.getEventFullDay().toString()))
        // 是全天事件
        {
            event.setEventBeginTime(new Integer(0));
            event.setEventEndTime(new Integer(0));
        }
        // 非全天事件,格式化日程时间
        else
        {
            if (formEventBeginTime != null && !"".equals(formEventBeginTime) && formEventEndTime != null && !"".equals(formEventEndTime))
            {
                event.setEventBeginTime(new Integer(formEventBeginTime));
                event.setEventEndTime(new Integer(formEventEndTime));
            }
        }
        event.setEventLastTime(new Long(event.getEventEndTime().longValue() - event.getEventBeginTime().longValue()));

        // 设置日程呼应时间
        if (event.getOnTimeMode() != null && !"".equals(event.getOnTimeMode().toString()))
        {
            // onTimeMode为0,保存日程时间
            if ("0".equals(event.getOnTimeMode().toString()))
            {
                event.setOnTimeContent("");

                event.setEchoBeginTime(null);
                event.setEchoEndTime(null);
                event.setEchoMode(null);

                // 开始时间
                Calendar cBegin = Calendar.getInstance();
                String[] formEventBeginDateArr = formEventBeginDate.split("-");
                cBegin.set(Integer.parseInt(formEventBeginDateArr[0]), Integer.parseInt(formEventBeginDateArr[1]) - 1, Integer.parseInt(formEventBeginDateArr[2]));
                cBegin.set(Calendar.HOUR_OF_DAY, 0);
                cBegin.set(Calendar.MINUTE, 0);
                cBegin.set(Calendar.SECOND, 0);
                cBegin.set(Calendar.MILLISECOND, 0);
                event.setEventBeginDate(new Long(cBegin.getTimeInMillis()));

                // 结束时间
                Calendar cEnd = Calendar.getInstance();
                String[] formEventEndDateArr = formEventEndDate.split("-");
                cEnd.set(Integer.parseInt(formEventEndDateArr[0]), Integer.parseInt(formEventEndDateArr[1]) - 1, Integer.parseInt(formEventEndDateArr[2]));
                cEnd.set(Calendar.HOUR_OF_DAY, 0);
                cEnd.set(Calendar.MINUTE, 0);
                cEnd.set(Calendar.SECOND, 0);
                cEnd.set(Calendar.MILLISECOND, 0);
                event.setEventEndDate(new Long(cEnd.getTimeInMillis()));
            }
            // onTimeMode非0,保存呼应时间
            else
            {
                event.setEventBeginDate(null);
                event.setEventEndDate(null);

                Calendar cI = Calendar.getInstance();
                String[] formEchoBeginDateArr = formEchoBeginDate.split("-");
                cI.set(Integer.parseInt(formEchoBeginDateArr[0]), Integer.parseInt(formEchoBeginDateArr[1]) - 1, Integer.parseInt(formEchoBeginDateArr[2]), 0, 0, 0);
                cI.set(Calendar.MILLISECOND, 0);
                event.setEchoBeginTime(cI.getTime());
                if (event.getEchoMode() != null && event.getEchoMode().intValue() > -1)
                {
                    String[] formEchoEndDateArr = formEchoEndDate.split("-");
                    cI.set(Integer.parseInt(formEchoEndDateArr[0]), Integer.parseInt(formEchoEndDateArr[1]) - 1, Integer.parseInt(formEchoEndDateArr[2]), 0, 0, 0);
                    cI.set(Calendar.MILLISECOND, 0);
                    event.setEchoEndTime(cI.getTime());
                }
            }
        }
        String result = "false";
        
        EventBD bd = new EventBD();
        
        //处理协同办公
        if(eventTbid>0)
        {
        	// An already linked event has its mirrored copy updated from the current values.
        	// getEventMapByEvent passes the link id as "eventId".
        	Map<String, String> tempVar = getEventMapByEvent(event,request.getSession(),formEventBeginDate,formEventEndDate);
        	LeaderEventBD leaderEventBD = new LeaderEventBD();
        	leaderEventBD.updateToMyEvent(tempVar);
        }
      //处理领导日程保存事件
        if((eventTbid==-1||eventTbid==0) && event.getEventAttr().equals("1"))
        {
        	// An unlinked event marked with eventAttr "1" gets a new mirrored copy, exactly as on
        	// first save, so switching the attribute on later still links it.
        	LeaderEventBD leadbdtemp = new LeaderEventBD();
	        boolean tempFlag = leadbdtemp.isSetedLeader(userId);
        	if (tempFlag)
            {
            	Map<String, String> tempAddMap = getEventMapByEvent(event,request.getSession(),formEventBeginDate,formEventEndDate);
            	String eventTbIDTemp = leadbdtemp.saveToMyEvent(tempAddMap);
            	if(eventTbIDTemp!=null)
            	{
            		event.setEventTBID(Long.parseLong(eventTbIDTemp));
            		event.setEventIsDRrc("0");
            	}
            }
        	
        }
        
        // Any new link id set above is written by this update.
        result = bd.updateEvent(event);

        // Unlike saveMyEvent, notifications here do not depend on the update result; they are sent
        // whenever attenders exist and eventtxlb is "1".
        if (event.getAttendId() != null && !"".equals(event.getAttendId())  && event.getEventtxlb().equals("1"))
        {
            String attenderId = new ConversionString(event.getAttendId()).getUserIdString();

            // 获取账号
            ManagerBD mbd = new ManagerBD();
            String attenderAcc = mbd.getEmployeesAccounts(attenderId);

            StringBuffer nodifyTitle = new StringBuffer();

            Calendar cI = Calendar.getInstance();
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            nodifyTitle.append("[").append(userName).append("]").append(event.getEventTitle()).append("(").append(sdf.format(cI.getTime())).append(")");

            // 发送im
            if ("im".equals(request.getParameter("remind_im")) && !"".equals(attenderAcc))
            {
                Realtimemessage util = new Realtimemessage();
                
                try
                {
                    util.sendNotify(attenderAcc, "新日程提醒", nodifyTitle.toString());
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
            // 发送sms
            if ("sms".equals(request.getParameter("remind_sms")))
            {

                String message = "新日程提醒" + nodifyTitle.toString();
                ModelSendMsg msg = new ModelSendMsg();
                msg.sendSystemMessage("日程", message, attenderId, "", request);
            }

            // 发送email
            if ("mail".equals(request.getParameter("remind_mail")))
            {
                String attenderIds = event.getAttendId();
                String attengers = event.getAttend();
                String mail_pass = CommonUtils.getSessionUserPassword(request);
                String mail_account = CommonUtils.getSessionUserAccount(request);
                InnerMailBD innermailBD = new InnerMailBD();
                try
                {
                    innermailBD.sendInnerMail("新日程提醒" + nodifyTitle.toString(), event.getEventContent(), "1", userName, userId, attenderIds, attengers, domainId + "", mail_account, mail_pass, true);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        // "success" is written only when updateEvent returned "true"; otherwise the response body
        // stays empty.
        if ("true".equals(result))
        {
            printResult("success");
        }
        return null;
    }

    public String deleteEvent()
    {
    	System.out.println("--------------删除共享事件开始--------------");
        // 检查权限
        if (!judgeCallRight(MODULE_CODE, ""))
        {
            return "noright";
        }
        String result = "false";

        Long userId = CommonUtils.getSessionUserId(request);
        // eventTBID comes from the request and defaults to "0". It is compared as text with the
        // stored link id.
        String eventTBID = request.getParameter("eventTBID")==null?"0":request.getParameter("eventTBID");
        
        if (userId != null && !"".equals(userId) && eventId != null && !"".equals(eventId))
        {
            Long id = new Long(eventId);

            EventBD bd = new EventBD();
            EventPO delEvent = bd.loadEvent(id);
            // Whether the user owns the linked event is decided before deleting, because the row
            // may be gone afterwards. The request's eventTBID must equal the stored one (a null
            // stored id compares as "null"), and the user must be the initiator or the instead
            // employee.
            boolean ownLeaderEvent = delEvent != null && eventTBID.equals(String.valueOf(delEvent.getEventTBID())) && (userId.toString().equals(String.valueOf(delEvent.getEventEmpId())) || userId.toString().equals(String.valueOf(delEvent.getInsteadEmpId())));
            // EventBD deletes the event as it applies to this user and returns "true" on success.
            result = bd.deleteEventAccordToUserId(id, userId);

            //处理领导日程的删除
            if("true".equals(result) && ownLeaderEvent && !eventTBID.equals("")&&Integer.parseInt(eventTBID)>0)
            {
            	// The mirrored copy is removed only after a successful delete, for an owned event
            	// with a positive eventTBID. Integer.parseInt throws on non-numeric text.
            	LeaderEventBD leaderEventBD = new LeaderEventBD();
            	leaderEventBD.deleteLeaderEvent(eventTBID);
            }
        }
        
        if ("true".equals(result))
        {
            printResult("success");
        }
        System.out.println("--------------删除共享事件结束--------------");
        return null;
    }

    public String batchDeleteEvent()
    {
        String result = "false";

        // ids is a comma-separated list; empty pieces such as the middle of "5,,7" are skipped. A
        // non-numeric piece throws NumberFormatException.
        String ids = request.getParameter("ids") == null ? "" : request.getParameter("ids").toString();
        Long userId = CommonUtils.getSessionUserId(request);
        if (ids != null && !"".equals(ids))
        {
            String[] idArr = ids.split(",");

            EventBD bd = new EventBD();
            for (int i = 0; i < idArr.length; i++)
            {
                if (!"".equals(idArr[i].toString()))
                {
                    Long id = new Long(idArr[i]);
                    // result is overwritten on each pass, so "success" reflects only the last id
                    // that was processed.
                    result = bd.deleteEventAccordToUserId(id, userId);
                }
            }
        }

        if ("true".equals(result))
        {
            printResult("success");
        }
        return null;
    }

    public String updateEventIsViewed()
    {
        String result = "false";

        Long userId = CommonUtils.getSessionUserId(request);
        if (userId != null && !"".equals(userId) && eventId != null && !"".equals(eventId))
        {
            Long id = new Long(eventId);

            EventBD bd = new EventBD();
            // Marks the event as viewed for this user's attender row; "success" is written only
            // when EventBD returns "true".
            result = bd.updateEventIsViewed(id, userId);
        }

        if ("true".equals(result))
        {
            printResult("success");
        }
        return null;
    }

    public String undone()
    {
        return "undone";
    }
    
    //回复列表
    public String hzlist()
    {
    	
        try
        {
        	// Lists the reply rows of every attender except the initiator, as paged JSON. Both
        	// parameters must be numeric: an empty value fails Long.parseLong and surfaces as a
        	// RuntimeException carrying only the message.
        	String createrID = request.getParameter("createrID")==null?"":request.getParameter("createrID").toString();
        	String eventIdTemp = request.getParameter("eventIdTemp")==null?"":request.getParameter("eventIdTemp").toString();
            // The eight columns must stay in the order of the names in tempArr below, which label
            // them in the JSON.
            String viewSql = " po.attenderId,po.eventIsViewed,po.eventseedate,po.eventhzdate,po.eventhzresult,po.eventcyrname,po.eventsszzname,po.eventsszzid ";
            String fromSql = " com.cytenia.ezoffice.workmanager.event.po.EventAttenderPO po ";
            // Excluding the initiator's own attender row leaves only the invitees' replies.
            String wheresql = " where po.event.eventId=:eventId and po.empId!=:empId ";
            String orderByString = " order by po.eventseedate asc,po.attenderId desc";
            Map varMap = new HashMap();
            varMap.put("eventId", Long.parseLong(eventIdTemp));
            varMap.put("empId", Long.parseLong(createrID));
            // 每页记录数
            int pageSize = CommonUtils.getUserPageSize(request);

            // 页码
            int currentPage = 0;
            if (request.getParameter("startPage") != null)
            {
                // startPage paging works as in list and defaults to 0.
                currentPage = Integer.parseInt(request.getParameter("startPage"));
            }
            Page page = PageFactory.getHibernatePage(viewSql, fromSql, wheresql, orderByString);
            page.setPageSize(pageSize);
            page.setCurrentPage(currentPage);
            page.setVarMap(varMap);
            // 查得数据
            List list = page.getResultList();
            page.getPageCount();
            page.getRecordCount();

            JacksonUtil util = new JacksonUtil();
            String[] tempArr = {"attenderId","eventIsViewed","eventseedate","eventhzdate","eventhzresult","eventcyrname","eventsszzname","eventsszzid"};
            String json = util.writeArrayJSON(tempArr, list, "attenderId", MODULE_CODE);
            // The list is wrapped with page and record counts in the same way as list.
            json = "{pager:{pageCount:" + page.getPageCount() + ",recordCount:" + page.getRecordCount() + "},data:" + json + "}";

            printResult("success", json);

        } catch (Exception ex)
        {
            throw new RuntimeException(ex.getMessage());
        }

        return null;
    }
    
    //更新当前用户对该日程的回复状态,未填写状态时为4
    public String updateEventSatatus()
    {
    	try
    	{
    		// Stores this user's reply on eventId, together with the eventhzsyrName and
    		// eventhzsyrid parameters. A missing or empty status is saved as "4", and a
    		// non-numeric eventId is caught by the handler below.
    		Long userId = CommonUtils.getSessionUserId(request);
    		String eventhzsyrName = request.getParameter("eventhzsyrName");
    		String eventhzsyrid = request.getParameter("eventhzsyrid");
    		String eventhzstatus = request.getParameter("eventhzstatus");
    		String tempEventId = eventId;
    		if(eventhzstatus==null||(eventhzstatus!=null&&eventhzstatus.equals("")))
    		{
    			eventhzstatus = "4";
    		}
    		EventEJBBean ejbBeanTemp = new EventEJBBean();
    		ejbBeanTemp.UpdateStatusByempId(userId,Long.parseLong(tempEventId),eventhzsyrName,eventhzsyrid,eventhzstatus);
    	
    	}catch (Exception ex)
    	{
    		printResult("error");
    	}
    	printResult("success");
    	
    	return null;
    }
    
    /**
	 * 根据event获取Eventmap
	 */
	public Map<String, String> getEventMapByEvent(EventPO eventPO,HttpSession session,String formEventBeginDateTemp,String formEventEndDateTemp)
	{
		// Builds the String map that LeaderEventBD.saveToMyEvent and updateToMyEvent read. It is
		// filled from the session, the event and the raw form dates.
		SimpleDateFormat tempSimpleDate = new SimpleDateFormat("yyyy-MM-dd");
		Map<String, String> tempVarMap = new HashMap<String, String>();
		
		// userName, userId, orgName and orgId must all be session attributes, or toString() throws
		// NullPointerException.
		String userName = session.getAttribute("userName").toString();
		String userId = session.getAttribute("userId").toString();
		String orgName = session.getAttribute("orgName").toString();
		String orgId = session.getAttribute("orgId").toString();
		String domainId = CommonUtils.getSessionDomainId(request).toString();
		
		tempVarMap.put("domainId", domainId);
		tempVarMap.put("userId", userId);
		tempVarMap.put("userName", userName);
		tempVarMap.put("orgId", orgId);
		tempVarMap.put("orgName", orgName);
		// isRemind is always "0"; reminders are handled by this action's own notification code.
		tempVarMap.put("isRemind", "0");
		
		tempVarMap.put("workCotent", eventPO.getEventContent());
		tempVarMap.put("workTitle", eventPO.getEventTitle());
		
		//处理开始时间与结束时间
    	tempVarMap.put("startTime", eventPO.getEventBeginTime().toString());
    	// Begin time, end time and eventFullDay must be non-null. The save methods set the times
    	// before calling this.
    	tempVarMap.put("endTime", eventPO.getEventEndTime().toString());
    	tempVarMap.put("fullDayEvent", eventPO.getEventFullDay().toString());
    	
    	tempVarMap.put("leaderAttribute", eventPO.getEventAttr());
    	
		// "eventId" here carries the link id eventTBID, or "0" when unlinked, which tells the
		// receiver which mirrored copy to update.
		tempVarMap.put("eventId", eventPO.getEventTBID()== null?"0":eventPO.getEventTBID().toString());
		//周期事件
        if(eventPO.getOnTimeMode().intValue() > 0)
        {
        	// For a recurring event only echoMode 0 sends an end date; any other mode sends an
        	// empty end. echoMode and echoBeginTime must therefore be set.
        	tempVarMap.put("meetMode", "1");
        	tempVarMap.put("formEchoBeginDate",tempSimpleDate.format(eventPO.getEchoBeginTime()));
        	
        	if(eventPO.getEchoMode().intValue() == 0)
        	{//循环到结束日期
        		tempVarMap.put("formEchoEndDate",tempSimpleDate.format(eventPO.getEchoEndTime()));
        	}else
        	{
        		tempVarMap.put("formEchoEndDate", "");
        	}
        	tempVarMap.put("echoMode", eventPO.getEchoMode().toString());
        	tempVarMap.put("echoCounter", "0");
        	tempVarMap.put("onTimeMode", eventPO.getOnTimeMode().toString());
        	tempVarMap.put("onTimeContent", eventPO.getOnTimeContent());
        }else
        {
        	// One-off events pass the submitted yyyy-MM-dd strings as they are, not the midnight
        	// milliseconds stored on the event.
        	tempVarMap.put("meetMode", "0");
        	tempVarMap.put("formEventBeginDate",formEventBeginDateTemp);
        	tempVarMap.put("formEventEndDate", formEventEndDateTemp);
        	
        }
		return tempVarMap;
	}
	
	
	public String displayByWorkWeekTemp(){
		 // Guards the work-week page with the same module right as the other navigation methods.
		 if(!WhirCoreModuleManager.getModuleRight("workmanager_leaderevent"))
	    	{
	    		 return "nomoduleright";
	    	}
		return "displayByWorkWeekTemp";
	}
    
	public String displayByTempData()
    {
		 // Feeds a calendar widget with the current user's own events for the requested period.
		 // menuType is forced to "mine", so the scoping below is the "mine" rule from displayList.
		 Long domainId = CommonUtils.getSessionDomainId(request);
	     Long userId = CommonUtils.getSessionUserId(request);
	     menuType="mine";
	        if (menuType == null || "".equals(menuType))
	        {
	            return null;
	        }
	        // 构建sql语句
	        StringBuffer sbViewSQL = new StringBuffer();
	        // The same 23 columns, in the same order, as displayList, because
	        // randerEventDisplayList_new reads them by those indexes.
	        sbViewSQL.append("po.eventId, po.eventTitle, po.onTimeMode, po.onTimeContent, po.eventBeginDate, ");
	        sbViewSQL.append("po.eventEndDate, po.eventBeginTime, po.eventEndTime, po.echoMode, po.echoBeginTime, ");
	        sbViewSQL.append("po.echoEndTime, po.eventFullDay, po.eventEmpId, po.eventEmpName, po.insteadEmpId, ");
	        sbViewSQL.append("po.insteadEmpName, poo.eventIsViewed, poo.empId , poo.eventhzresult,po.eventIsDRrc,po.eventTBID,po.eventfl,po.eventsfms");

	        StringBuffer sbFromSQL = new StringBuffer("com.cytenia.ezoffice.workmanager.event.po.EventPO po ");
	        sbFromSQL.append(" join po.eventAttenders poo ");

	        StringBuffer sbWhereSQL = new StringBuffer();
	        sbWhereSQL.append("where 1=1 and  poo.eventhzresult!='3' and  po.eventDomainId=").append(domainId);
	        Map varMap = new HashMap();

	        {
	            // Same condition as the "mine" branch of displayList: an attender row for the
	            // user, and the user is initiator or listed in attendId.
	            sbWhereSQL.append(" and (poo.empId =:queryEventEmpId) and ( po.eventEmpId =:newempid or po.attendId like :attendId )");
	            varMap.put("queryEventEmpId", userId);
	            varMap.put("newempid", userId);
	            varMap.put("attendId", "%$" + userId + "$%");
	        } 
	        if (queryEventTitle != null && !"".equals(queryEventTitle))
	        {
	            sbWhereSQL.append(" and po.eventTitle like :queryEventTitle");
	            varMap.put("queryEventTitle", "%" + queryEventTitle + "%");
	        }
	        if (queryOnTimeMode != null && !"".equals(queryOnTimeMode))
	        {
	            if ("0".equals(queryOnTimeMode))
	            {
	                sbWhereSQL.append(" and po.onTimeMode = 0");
	            } else if ("1".equals(queryOnTimeMode))
	            {
	                sbWhereSQL.append(" and po.onTimeMode <> 0");
	            }
	        }

	        // 定义期间json对象
	        String whir_locale = LocaleUtils.getLocale(request);
	        String periods = "[]";
	        Calendar cFrom = Calendar.getInstance();
	        Calendar cTo = Calendar.getInstance();
	        if (displayType != null && !"".equals(displayType))
	        {
	            // The period is resolved exactly as in displayList, including keeping the
	            // reference date when an offset is present.
	            if (queryDate != null && !"".equals(queryDate) && "".equals(queryPeriodReferOffset))
	            {
	                queryPeriodReferDate = queryDate;
	            }
	            CalendarUtil cUtil = new CalendarUtil();
	            cFrom = cUtil.getQueryBeginDate(displayType, queryPeriodReferDate, queryPeriodReferOffset);
	            cTo = cUtil.getQueryEndDate(displayType, queryPeriodReferDate, queryPeriodReferOffset);
	            periods = cUtil.getQueryPeriodJson(displayType, cFrom, cTo, whir_locale);

	            EventUtil eventUtil = new EventUtil();
	            if ("day".equals(displayType))
	            {
	                sbWhereSQL.append(eventUtil.createQueryByDateSql_Day(cFrom));
	            } else if ("workweek".equals(displayType))
	            {
	                sbWhereSQL.append(eventUtil.createQueryByDateSql_Workweek(cFrom, cTo));
	            } else if ("week".equals(displayType))
	            {
	                sbWhereSQL.append(eventUtil.createQueryByDateSql_Week(cFrom, cTo));
	            } else if ("month".equals(displayType))
	            {
	                sbWhereSQL.append(eventUtil.createQueryByDateSql_Month(cFrom, cTo));
	            }
	            varMap.put("eventBeginDate", "" + cFrom.getTimeInMillis());
	            varMap.put("eventEndDate", "" + cTo.getTimeInMillis());
	            varMap.put("echoBeginTime", cFrom.getTime());
	            varMap.put("echoEndTime", cTo.getTime());
	        }

	        sbWhereSQL.append("");

	        StringBuffer sbOrderSQL = new StringBuffer();
	        // Sorted by newest id only, since the widget places events by their start and end
	        // values.
	        sbOrderSQL.append(" order by po.eventId desc ");

	        Page page = PageFactory.getHibernatePage(sbViewSQL.toString(), sbFromSQL.toString(), sbWhereSQL.toString(), sbOrderSQL.toString());
	        // A page size of 999999 on page 1 reads the whole period at once.
	        page.setPageSize(999999);
	        page.setCurrentPage(1);
	        page.setVarMap(varMap);
	        List list = page.getResultList();

	        // 构建json数组字段,使用fullcalendar可识别的字段名
	        StringBuffer sbViewJsonArr = new StringBuffer();
	        // 11 names that label slots 0 to 10 of the arrays built in randerEventDisplayList_new,
	        // in that order.
	        sbViewJsonArr.append("eventId,title,allDay,start,end,backgroundColor,eventTbid,eventStatus,eventTuBiao,eventisview,eventisme");

	        // 构建json数组
	        List viewList = new ArrayList();
	        // The period bounds drive the expansion of each recurring event into its dates inside
	        // the period.
	        viewList = randerEventDisplayList_new(displayType, list, new Long(cFrom.getTimeInMillis()), new Long(cTo.getTimeInMillis()), userId.toString(), whir_locale);

	        // 构建json对象
	        JacksonUtil util = new JacksonUtil();
	        String json = util.writeArrayJSON(sbViewJsonArr.toString(), viewList, "eventId", MODULE_CODE);
	        // 将字符串形式的'true'/'false'转为布尔值
	        json = json.replaceAll("\\'false\\'", "false").replaceAll("\\'true\\'", "true");
	        printResult("success", json);

	    
        return null;
    }
	
	  /**
     * 重新渲染列表展示数据,专为fullcalendar准备
     */
    private List randerEventDisplayList_new(String displayType, List list, Long lFrom, Long lTo, String userIdStr, String whir_locale)
    {
        // Builds 11-slot entries, one per occurrence date: id, title, allDay Boolean, start and
        // end texts, colour, link id, reply status, ownership marker, viewed flag and initiator
        // flag.
        List retList = new ArrayList();
        if (list == null || list.size() <= 0)
        {
            return retList;
        }

        int listSize = list.size();

        EventUtil eventUtil = new EventUtil();

        for (int i = 0; i < listSize; i++)
        {
            Object[] obj = (Object[]) list.get(i);
            String[] eventDate = eventUtil.getEventDatesArr(obj[2] == null ? "" : obj[2].toString(), obj[3] == null ? "" : obj[3].toString(), obj[4] == null ? "" : obj[4].toString(), obj[5] == null ? "" : obj[5].toString(), obj[8] == null ? "" : obj[8].toString(), obj[9] == null ? "" : obj[9].toString(), obj[10] == null ? "" : obj[10].toString(), lFrom, lTo);

            if (eventDate != null)
            {
                for (int j = 0; j < eventDate.length; j++)
                {
                    Object[] _obj = new Object[11];
                    String tempDateStr = eventDate[j];
                    _obj[0] = obj[0];// eventId
                    _obj[9] = obj[16];// eventIsViewed

                    // Slot 10 is "1" when the current user started the event. obj[12] must be
                    // non-null.
                    _obj[10] = (userIdStr.equals(obj[12].toString()) ? "1" : "0"); // eventEmpIsMe
                    _obj[1] = obj[1];// title

                    // 1-判断日期和时间
                    String beginDate = "";
                    String endDate = "";
                    String beginTime = "";
                    String endTime = "";
                    // Full-day events get allDay true and span 00:00 to 23:59 on each occurrence
                    // date. Other events use their rendered begin and end times.
                    if (obj[11] != null && "1".equals(obj[11].toString())) // eventFullDay
                    {
                        _obj[2] = Boolean.parseBoolean("true");
                        beginTime = "00:00";
                        endTime = "23:59";
                    } else
                    {
                        _obj[2] = Boolean.parseBoolean("false");
                        beginTime = eventUtil.randerTime(obj[6] == null ? "0" : obj[6].toString());
                        endTime = eventUtil.randerTime(obj[7] == null ? "0" : obj[7].toString());
                    }
                    if (obj[2] != null && "0".equals(obj[2].toString()))
                    // 一次性日程
                    {
                        beginDate = eventUtil.randerDate(obj[4] == null ? "0" : obj[4].toString()); // eventBeginDate
                        endDate = eventUtil.randerDate(obj[5] == null ? "0" : obj[5].toString()); // eventEndDate
                        // One-off events put the occurrence date in front of the time and add
                        // ":00" seconds only when a time exists.
                        _obj[3] = tempDateStr + " " + beginTime;
                        if(!beginTime.equals("")){
                        	_obj[3] = _obj[3] + ":00";
                        }
                        _obj[4] = tempDateStr + " " + endTime;
                        if(!endTime.equals("")){
                        	_obj[4] = _obj[4] + ":00";
                        }
                    } else
                    // onTimeMode非一次性日程
                    {
                    	// Recurring events always add ":00".
                    	_obj[3] = tempDateStr + " " + beginTime + ":00";
                        _obj[4] = tempDateStr + " " + endTime + ":00";
                    }
                    // eventTbid
                    if (obj[20] != null && !obj[20].equals("null") && !obj[20].equals(""))
                    {
                    	_obj[6] = obj[20];
                    }else{
                    	_obj[6] = "0";
                    }
                    _obj[7] = obj[18];// eventhzresult
                    _obj[5] = "";

                    //事件分类颜色,默认为空
                    String eventfl = obj[21] == null ? "" : obj[21].toString();// eventfl
                    // The colour stays empty unless the category exists and has a colour. eventfl
                    // must be numeric for Long.valueOf.
                    if(!"".equals(eventfl))
                    {
                    	EventBD ebd = new EventBD();
                    	AssortManagerPO epotemp = ebd.loadAssort(Long.valueOf(eventfl));
                    	if(epotemp!=null && epotemp.getAssortColor()!=null)
                    	{
                    		_obj[5] = epotemp.getAssortColor();
                    	}
                    }
                    String sfmsTB = obj[22] == null ? "0" : obj[22].toString();// eventsfms
                    // Slot 8 is "1" when another person started the event, "2" when it is the
                    // user's own with eventsfms "1", and otherwise "0".
                    _obj[8] = "0";
                    if(!userIdStr.equals(obj[12].toString()))
                    {
                    	_obj[8] = "1";//共享
                    }else
                    {
                    	if(sfmsTB.equals("1"))_obj[8] = "2";//同步
                    }

                    retList.add(_obj);
                }
            }
        }

        return retList;
    }
    
    public List<Object[]> getColorFlList()
    {
    	// Loads the current user's categories through EventEJBBean. Any exception returns null
    	// instead of propagating, so callers may receive null.
    	Long userId = CommonUtils.getSessionUserId(request);
    	List<Object[]> tempObjectList = null;
    	try
    	{
    		EventEJBBean dbBean = new EventEJBBean();
    		tempObjectList = dbBean.getColorFlList(userId);
    	}catch(Exception ex)
    	{
    		return null;
    	}
    	return tempObjectList;
    }

    /**
     * 将事件限定在当前用户的下属范围内；没有下属时不返回任何事件
     */
    private static void appendUnderlingScope(StringBuffer sbWhereSQL, Long userId)
    {
        // The id groups are rewritten into one OR chain: "3,4a5" becomes " and ( po.eventEmpId in
        // ( 3,4 ) or po.eventEmpId in ( 5 ) ) ". Every "a" becomes a group break, and an empty id
        // string yields " and 1=2 ".
        String underlingIds = new EventBD().getUnderlingEmpIds(userId);
        sbWhereSQL.append("".equals(underlingIds) ? " and 1=2 " : " and ( po.eventEmpId in ( " + underlingIds.replace("a", " ) or po.eventEmpId in ( ") + " ) ) ");
    }
}
