/*
 * Serves the workflow button-definition screens: it returns result names that open the list, add,
 * update and view pages, answers the asynchronous list request with a paged JSON string, and saves
 * or deletes buttons through WorkFlowButtonBD. The fields buttonId, searchButtonName and
 * wfButtonPO are filled from the request through their setters before an action method runs, and
 * the methods then read them. updateButton replaces wfButtonPO with the stored record so the edit
 * page can show it. Every query and every saved button is tied to the session's domainId. Save and
 * delete report their outcome through printResult and return null, so no page result is used.
 */
package com.cytenia.ezoffice.workflow.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.BeanUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowButtonBD;
import com.cytenia.ezoffice.workflow.po.WFButtonPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

/**
 * 流程定义 : 按钮定义
 * 模块代码 : WFSetupAction
 */
public class WFSetupAction extends BaseActionSupport
{
    
    private static final long serialVersionUID = 1L;
    
    private static Logger logger = Logger.getLogger(WFSetupAction.class.getName());
    
    /**
     * Bound form object: on save it holds the submitted values, and on update loadButtonPO
     * replaces it with the stored record.
     */
    private WFButtonPO wfButtonPO;
    
    /**
     * Kept as a String because callers send it empty, as "-1", as the text "null", or for delete
     * as a comma-separated list.
     */
    private String buttonId;
    
    /**
     * Optional name filter for list(), matched as a substring.
     */
    private String searchButtonName;
    
    public static final String MODULE_CODE = "WFSetupAction";
    
    /**
     * 进入按钮列表页面
     * @return
     */
    public String buttonList()
    {
        System.out.println("开始进入按钮列表");
        logger.debug("开始进入按钮列表");
        return "wfbuttonList";
    }
    
    /**
     * 进入按钮增加页面
     * @return
     */
    public String addButton()
    {
        logger.debug("开始进入新增按钮页面");
        // The right check passes an empty module code with "02*02*02". If it fails, the method
        // returns "noright" before logging the end of the method.
        if (!judgeCallRight("", "02*02*02"))
        {
            return "noright";
        }
        logger.debug("结束进入新增按钮页面");
        return "addbutton";
    }
    
    /**
     * 进入按钮修改页面
     * @return
     */
    public String updateButton()
    {
        logger.debug("开始进入修改页面");
        logger.debug("updateButton  buttonId:" + buttonId);
        if (!judgeCallRight(MODULE_CODE, "02*02*02"))
        {
            return "noright";
        }
        loadButtonPO();
        logger.debug("结束进入修改页面");
        return "updatebutton";
    }
    
    /**
     * 按钮删除
     * @param
     */
    public String deleteButton()
    {
        logger.debug("开始删除按钮");
        logger.debug("deleteButton  buttonId:" + buttonId);
        // Here the module code is passed with an empty right string. When the check is denied, the
        // message is printed, no delete happens, and null is still returned.
        if (!judgeCallRight(MODULE_CODE, ""))
        {
            printResult(getNoRightMessage());
        }
        else
        {
            if (buttonId != null)
            {
                
                // A trailing comma left by a multi-select is dropped, so "5,7," becomes "5,7" and
                // is passed whole to deleteWfButton.
                if (buttonId.endsWith(","))
                {
                    buttonId = buttonId.substring(0, buttonId.length() - 1);
                }
            }
            WorkFlowButtonBD wFSetupBD = new WorkFlowButtonBD();
            wFSetupBD.deleteWfButton(buttonId);
            // "success" is printed without looking at any result from deleteWfButton.
            printResult("success");
        }
        logger.debug("结束删除按钮");
        return null;
    }
    
    /**
     * 【异步取】 取得按钮列表
     * @param
     * @return
     */
    public String list() throws Exception
    {
        logger.debug("开始异步取按钮列表数据");
        HttpServletRequest request = ServletActionContext.getRequest();
        //获得用户信息
        HttpSession s = request.getSession();
        int showNumber = CommonUtils.getUserPageSize(request);
        //取得前台参数:排序和startPage
        String orderByFieldName = request.getParameter("orderByFieldName") != null ? request.getParameter("orderByFieldName") : "";
        String orderByType = request.getParameter("orderByType") != null ? request.getParameter("orderByType") : "";
        int startPage = 0;
        if (request.getParameter("startPage") != null)
        {
            // A missing startPage means page 0. A non-numeric value makes Integer.parseInt throw
            // NumberFormatException.
            startPage = Integer.parseInt(request.getParameter("startPage"));
        }
        //组建sql语句
        String selectSQL = " aaa.buttonId, aaa.buttonName, aaa.buttonDisplayName ";
        String fromSQL = " com.cytenia.ezoffice.workflow.po.WFButtonPO  aaa ";
        String whereSQL = " where aaa.domainId=:domainId";
        String orderSQL = " order by aaa.buttonId desc ";
        Map<String, String> valueList = new HashMap<String, String>();
        // Concatenating with "" turns a missing session attribute into the text "null" rather than
        // a null value.
        valueList.put("domainId", s.getAttribute("domainId") + "");
        //如果按钮名称查询不为空
        if (searchButtonName != null && !searchButtonName.equals("null") && !searchButtonName.equals(""))
        {
            whereSQL += " and  aaa.buttonName  like :searchButtonName ";
            // The search text is wrapped in % and bound as a named parameter, so "sub" matches any
            // name containing "sub" and never becomes query text.
            valueList.put("searchButtonName", "%" + searchButtonName + "%");
        }
        //排序选择，字段名只允许标识符，排序方式只允许asc/desc
        if (orderByFieldName != null && orderByFieldName.matches("\\w+"))
        {
            if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType))
            {
                orderByType = "";
            }
            orderSQL = " order by aaa." + orderByFieldName + " " + orderByType;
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
        // The names are listed in the same order as the three columns in selectSQL.
        String[] propertys = {"buttonId", "buttonName", "buttonDisplayName"};
        String jsonStr = pto.writeArrayJSON(propertys, resultList, "buttonId", MODULE_CODE);
        //传递分页的数据
        jsonStr = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + (jsonStr) + "}";
        printResult("success", jsonStr);
        logger.debug("结束异步取按钮列表数据");
        return null;
    }
    
    /**
     * 进入查看页面
     * @return
     */
    public String viewButton()
    {
        logger.debug("viewbutton");
        return "viewbutton";
    }
    
    /**
     * 按钮主键查询按钮
     */
    private void loadButtonPO()
    {
        logger.debug("loadButtonPO  buttonId:" + buttonId);
        WorkFlowButtonBD wFSetupBD = new WorkFlowButtonBD();
        // A null buttonId is sent as the text "null".
        this.wfButtonPO = wFSetupBD.loadWFButtonPO(buttonId + "");
    }
    
    /**
     * 按钮保存
     * @param  
     * @return
     */
    public String saveButton()
    {
        logger.debug("开始保存按钮");
        if (!judgeCallRight("", "02*02*02"))
        {
            printResult(getNoRightMessage());
            return null;
        }
        BeanUtil bu = new BeanUtil();
        // The object filled here from "wfButtonPO"-prefixed parameters is read only by the two log
        // lines below. The save and update calls use the field wfButtonPO.
        WFButtonPO _wfButtonPO = (WFButtonPO)BeanUtil.fillBean(WFButtonPO.class, "wfButtonPO", request);
        logger.debug("_wfButtonPO getButtonName :" + _wfButtonPO.getButtonName());
        logger.debug("_wfButtonPO getButtonId : " + _wfButtonPO.getButtonId());
        //获取session
        HttpSession s = request.getSession();
        //实例化bd
        WorkFlowButtonBD wFSetupBD = new WorkFlowButtonBD();
        //实例化主键
        Long _buttonId = new Long(-1);
        logger.debug("saveButton buttonId：" + buttonId);
        logger.debug("saveButton wfButtonPO.getButtonName：" + wfButtonPO.getButtonName());
        //设置域Id
        wfButtonPO.setDomainId(new Long(s.getAttribute("domainId") + ""));
        List<?> list = new ArrayList();
        //按钮Id为-1，是新增
        if (buttonId == null || buttonId.equals("-1") || buttonId.equals("null") || buttonId.equals(""))
        {
            //判断按钮名称是否重复 -- add
            list = wFSetupBD.getButtonInfoListByButtonName(null, wfButtonPO.getButtonName());
            if (list != null && list.size() > 0)
            {
                // On a duplicate name, the message is printed and _buttonId stays -1, so no
                // "success" follows.
                printResult("按钮名称重复！");
            }
            else
            {
                _buttonId = wFSetupBD.saveWfButton(wfButtonPO);
            }
        }
        else
        //否则是修改
        {
            //判断按钮名称是否重复 -- update
            list = wFSetupBD.getButtonInfoListByButtonName(new Long(buttonId), wfButtonPO.getButtonName());
            if (list != null && list.size() > 0)
            {
                printResult("按钮名称重复！");
            }
            else
            {
                _buttonId = wFSetupBD.updateWfButton(wfButtonPO, new Long(buttonId));
            }
        }
        logger.debug("saveButton result：" + _buttonId);
        if (_buttonId != null && !_buttonId.toString().equals("-1"))
        {
            //成功
            printResult("success");
            logger.debug("saveButton success：");
        }
        logger.debug("结束保存按钮");
        return null;
    }
    
    public WFButtonPO getWfButtonPO()
    {
        return wfButtonPO;
    }
    
    public void setWfButtonPO(WFButtonPO wfButtonPO)
    {
        this.wfButtonPO = wfButtonPO;
    }
    
    public String getButtonId()
    {
        return buttonId;
    }
    
    public void setButtonId(String buttonId)
    {
        this.buttonId = buttonId;
    }
    
    public String getSearchButtonName()
    {
        return searchButtonName;
    }
    
    public void setSearchButtonName(String searchButtonName)
    {
        this.searchButtonName = searchButtonName;
    }
    
}
