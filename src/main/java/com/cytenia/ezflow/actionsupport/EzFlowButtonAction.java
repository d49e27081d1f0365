/*
 * Handles the workflow button administration requests: opening the list, add and edit pages,
 * saving, deleting, and returning paged list data as JSON. Each request method checks call rights
 * where it does so, builds a parameter map and hands it to a new EzFlowButtonService. The instance
 * fields are filled either by Struts binding request parameters through the setters or by build
 * after an entity is loaded, and the edit page reads them back through the getters. Methods that
 * answer an AJAX call write their reply with printResult and return null, so no view result is
 * rendered.
 */
package com.cytenia.ezflow.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.service.api.ezflowservice.EzFlowButtonService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.activiti.engine.impl.persistence.entity.WhirEzFlowButtonEntity;
import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

/**
 * 
 * @描述:工作流按钮管理Action工具类
 */
public class EzFlowButtonAction extends BaseActionSupport {

    private static Logger logger = Logger.getLogger(EzFlowPackageAction.class.getName());

    // ID
    protected String id;
    // 扩展按钮对应按钮
    private String buttonId;
    // 扩展按钮名称
    private String buttonName;
    // 扩展按钮工具提示
    private String buttonTipName;
    // 扩展按钮图片地址
    private String buttonImageUrl;
    // 扩展按钮方法
    private String buttonClass;
    // 扩展按钮js执行内容
    private String buttonFunContent;
    // 域id
    private String domainId;
    // 删除id
    private String deleteId;

    /**
     * 模块名称
     */
    public static final String MODULE_CODE = "EzFlowButtonAction";

    /**
     * Only selects the list view; the rows themselves are fetched by a separate call to list.
     */
    public String buttonList() {
        return "buttonList";
    }

    /**
     * 
     * @描述: 进入新增页面
     * @return
     */
    public String addButton() {
        logger.debug("进入新增加页面");
        // Returning noright sends the user to the no-permission result before any page is shown;
        // updateButton and saveButton check the same right code.
        if (!judgeCallRight("", "02*02*02")) {
            return "noright";
        }
        return "addButton";
    }

    /**
     * 
     * @描述: 进入修改页面
     * @return
     */
    public String updateButton() {
        logger.debug("进入修改页面");
        if (!judgeCallRight("", "02*02*02")) {
            return "noright";
        }
        // Copies the stored record into the fields so the edit page can show its current values;
        // the id field must already hold the button's id.
        loadButton();
        return "updateButton";
    }

    /**
     * 
     * @描述: 保存按钮，新增时校验按钮ID是否重复
     * @return
     */
    public String saveButton() {
        if (!judgeCallRight("", "02*02*02")) {
            return "noright";
        }
        HttpServletRequest request = ServletActionContext.getRequest();
        HttpSession session = request.getSession();
        String result = "";
        EzFlowButtonService ezFlowService = new EzFlowButtonService();
        Map requestMap = request.getParameterMap();
        // 参数转换为字符串
        Map paramMap = turnToMapString(requestMap);
        // 添加域ID
        paramMap.put("domainId", session.getAttribute("domainId").toString());
        logger.debug("id----->" + paramMap.get("id"));
        logger.debug("buttonId----->" + paramMap.get("buttonId"));
        logger.debug("buttonName----->" + paramMap.get("buttonName"));
        // An id that is null, empty or the literal text null means a new button; any other id
        // means an edit of that record.
        if (id == null || id.equals("") || id.equals("null")) {
            // 新增保存
            String repeat = ezFlowService.checkButtonRepeat(paramMap);
            logger.debug("repeat--saveButton--->" + repeat);
            // Only the id_repeat answer blocks the insert: the message is written and null
            // returned, so nothing is saved; edits skip this check entirely.
            if (!CommonUtils.isEmpty(repeat) && repeat.equals("id_repeat")) {
                printResult("按钮ID重复！");
                return null;
            }
            result = ezFlowService.insert(paramMap);
        } else {// 编辑保存
            result = ezFlowService.update(paramMap);
        }
        // The service reports failure as null or -1; any other returned value counts as success.
        if (result == null || result.equals("-1")) {
            printResult("保存失败！");
            logger.debug("saveButton failed：");
        } else {
            printResult("success");
            logger.debug("saveButton success：");
        }
        return null;
    }

    /**
     * 
     * @描述: 删除按钮
     * @return
     */
    public String deleteButton() {
        logger.debug("删除操作");
        if (!judgeCallRight("", "")) {
            return "noright";
        }
        EzFlowButtonService ezFlowService = new EzFlowButtonService();
        Map params = new HashMap();
        // Removal is by the bound id alone.
        params.put("id", id);
        ezFlowService.delete(params);
        printResult("success");
        return null;
    }

    /**
     * 
     * @描述: 按id加载按钮
     */
    private void loadButton() {
        ServletActionContext.getRequest();
        EzFlowButtonService ezFlowService = new EzFlowButtonService();
        Map params = new HashMap();
        params.put("id", id);
        WhirEzFlowButtonEntity ezFlowButtonEntity = ezFlowService.get(params);
        // 放入到action中
        this.build(ezFlowButtonEntity);

    }

    /**
     * 
     * @描述: 将实体对象的属性放入action
     * @param ezFlowButtonEntity
     */
    private void build(WhirEzFlowButtonEntity ezFlowButtonEntity) {
        this.buttonClass = ezFlowButtonEntity.getButtonClass();
        this.buttonFunContent = ezFlowButtonEntity.getButtonFunContent();
        this.buttonId = ezFlowButtonEntity.getButtonId();
        this.buttonImageUrl = ezFlowButtonEntity.getButtonImageUrl();
        this.buttonName = ezFlowButtonEntity.getButtonName();
        this.buttonTipName = ezFlowButtonEntity.getButtonTipName();
        // Appending an empty string turns the domain value into text, so a null domain becomes the
        // string null.
        this.domainId = ezFlowButtonEntity.getDomainId() + "";
        this.id = ezFlowButtonEntity.getId();
    }

    /**
     * 
     * @描述: 将只有一个值的参数数组转换为字符串
     * @param requestMap
     * @return
     */
    private Map turnToMapString(Map<String, Object> requestMap) {
        // Builds a new map and leaves the request's own parameter map untouched.
        Iterator set = requestMap.entrySet().iterator();
        Map newMap = new HashMap();
        while (set.hasNext()) {
            Map.Entry ent = (Map.Entry) set.next();
            String key = ent.getKey().toString();
            Object value = ent.getValue();
            if (value instanceof String[]) {
                // 防止参数里面传两个同名参数
                String valueArray[] = (String[]) value;
                // A single value is unwrapped, e.g. buttonName ["Approve"] becomes "Approve"; two
                // or more values keep the whole array, so code reading that key gets a String[].
                if (valueArray.length == 1) {
                    newMap.put(key, valueArray[0]);
                } else {
                    newMap.put(key, value);
                }
            } else {
                // Values that are not String arrays are copied unchanged.
                newMap.put(key, value);
            }
        }
        return newMap;
    }

    /**
     * 
     * @描述: 取按钮列表数据
     * @return
     */
    public String list() {
        logger.debug("开始取按钮列表数据");
        EzFlowButtonService ezFlowService = new EzFlowButtonService();
        // 查询参数
        Map params = new HashMap();
        String off = "0";
        // 默认的分页尺寸
        int pageSize = CommonUtils.getUserPageSize(request);
        // 起始页码
        int startPage = 0;
        // Without a startPage parameter the query starts at offset 0; with one, pages count from
        // 1, so startPage 3 with pageSize 15 gives off 30.
        if (request.getParameter("startPage") != null) {
            startPage = Integer.parseInt(request.getParameter("startPage"));
            // 起始位置
            off = (startPage - 1) * pageSize + "";
        }

        params.put("pageSize", pageSize + "");
        params.put("off", off);
        // 列表查询只需要传按钮名称，其他通过功能模块传递
        params.put("buttonName", request.getParameter("buttonName"));
        List ezFlowButtonList = ezFlowService.list(params);
        // 分页超过边界自动调整到最后一页
        if (ezFlowButtonList.size() <= 0 && startPage > 1) {
            off = (startPage - 2) * pageSize + "";
            params.put("off", off);
            ezFlowButtonList = ezFlowService.list(params);
        }
        // 记录总数
        long recordCount = ezFlowService.listCount(params);
        // Rounds up: 31 records at 15 per page give 2 with remainder 1, so pageCount becomes 3; 30
        // records give exactly 2.
        long pageCount = recordCount / pageSize;
        long tempRow = recordCount % pageSize;
        if (tempRow != 0) {
            pageCount += 1;
        }
        // 数据总和
        List data = new ArrayList();
        if (ezFlowButtonList != null && ezFlowButtonList.size() > 0) {
            int size = ezFlowButtonList.size();
            WhirEzFlowButtonEntity ezFlowButton = null;
            for (int i = 0; i < size; i++) {
                ezFlowButton = (WhirEzFlowButtonEntity) ezFlowButtonList.get(i);
                // 单条数据
                Object[] row = { ezFlowButton.getId(), ezFlowButton.getButtonId(), ezFlowButton.getButtonName(),
                        ezFlowButton.getButtonTipName(), ezFlowButton.getButtonImageUrl() };
                data.add(row);
            }
        }
        // 属性名称
        String[] columnName = { "id", "buttonId", "buttonName", "buttonTipName", "buttonImageUrl" };
        JacksonUtil j = new JacksonUtil();
        String writeArrayJSON = j.writeArrayJSON(columnName, data, "id", MODULE_CODE);
        // 将数据封装到pager对象
        writeArrayJSON = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:"
                + writeArrayJSON + "}";
        printResult("success", writeArrayJSON);
        logger.debug("结束取按钮列表");
        return null;
    }

    /**
     * The getters and setters let Struts bind request parameters into the fields and let the add
     * and edit pages read back the values that build loaded.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getButtonId() {
        return buttonId;
    }

    public void setButtonId(String buttonId) {
        this.buttonId = buttonId;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getButtonTipName() {
        return buttonTipName;
    }

    public void setButtonTipName(String buttonTipName) {
        this.buttonTipName = buttonTipName;
    }

    public String getButtonImageUrl() {
        return buttonImageUrl;
    }

    public void setButtonImageUrl(String buttonImageUrl) {
        this.buttonImageUrl = buttonImageUrl;
    }

    public String getButtonClass() {
        return buttonClass;
    }

    public void setButtonClass(String buttonClass) {
        this.buttonClass = buttonClass;
    }

    public String getButtonFunContent() {
        return buttonFunContent;
    }

    public void setButtonFunContent(String buttonFunContent) {
        this.buttonFunContent = buttonFunContent;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public String getDeleteId() {
        return deleteId;
    }

    public void setDeleteId(String deleteId) {
        this.deleteId = deleteId;
    }

}
