/*
 * Handles the schedule category pages for the session user through EventBD: the add and edit
 * forms, saving, updating, deleting and listing. Form and list actions return a view name. Save,
 * update and delete instead report a code through printResult and return null: "1" on success, "0"
 * on failure, and "2" when getColorNumByType finds the chosen color already in use. Every action
 * first requires a session user id and returns null without one.
 */
package com.cytenia.ezoffice.workmanager.event.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.workmanager.event.bd.EventBD;
import com.cytenia.ezoffice.workmanager.event.ejb.EventEJBBean;
import com.cytenia.ezoffice.workmanager.event.po.AssortManagerPO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AssortManagerAction extends BaseActionSupport
{
    private static final long serialVersionUID = 1L;

    /* 日程安排分类设置页面 */
    public String addAssort()
    {
        Long userId = CommonUtils.getSessionUserId(request);
        if (userId == null || "".equals(userId))
        {
            return null;
        }
        return "addAssort";
    }

    /* 编辑日程分类页面 */
    public String modiAssort()
    {
        Long userId = CommonUtils.getSessionUserId(request);
        // A missing id renders the edit page without a loaded category.
        String id = request.getParameter("id") == null ? "" : request.getParameter("id");
        if (userId == null || "".equals(userId))
        {
            return null;
        }
        if (id != null && !"".equals(id))
        {
            // A non-numeric id throws NumberFormatException here.
            Long cid = new Long(id);
            EventBD bd = new EventBD();
            AssortManagerPO po = bd.loadAssort(cid);
            request.setAttribute("assortManagerPO", po);
        }
        return "modiAssort";
    }

    /* 保存日程分类信息 */
    public String saveAssort()
    {
        Long result = null;
        Long userId = CommonUtils.getSessionUserId(request);
        String assortName = request.getParameter("assortName") == null ? "" : request.getParameter("assortName");
        String assortColor = request.getParameter("assortColor") == null ? "" : request.getParameter("assortColor");

        if (userId != null && !"".equals(userId))
        {
            EventEJBBean eventEJBBean = new EventEJBBean();
            // A positive count from getColorNumByType for this color and user rejects the save
            // with code "2".
            Integer tempNum = eventEJBBean.getColorNumByType(assortColor, userId);
            if (tempNum > 0)
            {
                printResult("2");
                return null;
            }
            else
            {
                AssortManagerPO assortManagerPO = new AssortManagerPO();
                assortManagerPO.setCreateTime(new Date());// 分类创建时间
                assortManagerPO.setAssortName(assortName);// 分类名称
                assortManagerPO.setAssortColor(assortColor);// 分类颜色
                assortManagerPO.setUserId(userId);// 用户ID
                EventBD bd = new EventBD();
                // A null id returned by saveAssort counts as failure.
                result = bd.saveAssort(assortManagerPO);
            }
        }
        // Also reached with result still null when there is no session user, so that case prints
        // "0".
        if (result != null)
        {
            printResult("1");// 成功
        }
        else
        {
            printResult("0");// 失败
        }
        return null;
    }

    /* 编辑日程分类 */
    public String updateAssort()
    {
        String result = "false";
        // Stays 0 when the color is unchanged, so keeping a category's own color never counts as a
        // clash.
        Integer tempNum = 0;
        Long userId = CommonUtils.getSessionUserId(request);
        String assortName = request.getParameter("assortName") == null ? "" : request.getParameter("assortName");
        String assortColor = request.getParameter("assortColor") == null ? "" : request.getParameter("assortColor");
        // A missing id defaults to "0", which passes the emptiness check below and is looked up as
        // id 0.
        String cId = request.getParameter("id") == null ? "0" : request.getParameter("id");

        if (userId != null && !"".equals(userId) && !"".equals(cId))
        {
            EventBD bd = new EventBD();
            AssortManagerPO po = bd.loadAssort(Long.parseLong(cId));
            // Only the owner may edit; a category belonging to another user gets "0" before any
            // change is made.
            if (!userId.equals(po.getUserId()))
            {
                printResult("0");
                return null;
            }
            EventEJBBean eventEJBBean = new EventEJBBean();
            if (!po.getAssortColor().equals(assortColor))
            {
                tempNum = eventEJBBean.getColorNumByType(assortColor, userId);
            }
            if (tempNum > 0)
            {
                printResult("2");
                return null;
            }
            else
            {
                // Builds a fresh PO carrying the existing id, and createTime is set to the current
                // time on every edit.
                AssortManagerPO assortManagerPO = new AssortManagerPO();
                assortManagerPO.setId(Long.parseLong(cId));
                assortManagerPO.setCreateTime(new Date());
                assortManagerPO.setAssortName(assortName);
                assortManagerPO.setAssortColor(assortColor);
                assortManagerPO.setUserId(userId);
                result = bd.updateAssort(assortManagerPO);
            }
        }
        // updateAssort signals success with the string "true"; anything else, including the
        // initial "false", prints "0".
        if ("true".equals(result))
        {
            printResult("1");
        }
        else
        {
            printResult("0");
        }
        return null;
    }

    /* 删除日程分类 */
    public String deleteAssort()
    {
        String result = "false";
        Long userId = CommonUtils.getSessionUserId(request);
        String cId = request.getParameter("id") == null ? "" : request.getParameter("id");

        if (userId != null && !"".equals(userId) && cId != null && !"".equals(cId))
        {
            Long id = new Long(cId);
            EventBD bd = new EventBD();
            AssortManagerPO po = bd.loadAssort(id);
            // Deletion goes ahead only when the category exists and belongs to the session user;
            // otherwise result stays "false" and "0" is printed.
            if (po != null && userId.equals(po.getUserId()))
            {
                result = bd.deleteAssort(id);
            }
        }
        if ("true".equals(result))
        {
            printResult("1");
        }
        else
        {
            printResult("0");
        }
        return null;
    }

    /* 获取日程分类列表 */
    public String displayList()
    {
        Long userId = CommonUtils.getSessionUserId(request);
        List list = new ArrayList();
        if (userId == null || "".equals(userId))
        {
            return null;
        }
        EventBD bd = new EventBD();
        // Replaces the empty list created above with the user's categories, which the view
        // receives as assortList.
        list = bd.getAssortList(userId);

        request.setAttribute("assortList", list);
        return "assortList";
    }

    /**
     * Fallback action for unsupported operations, always forwarding to the undone view.
     */
    public String undone()
    {
        // 不支持的操作
        return "undone";
    }
}
