/*
 * Serves the personal status category screens. list() builds an HQL query over OaEmployeeStatusPO
 * for the user's own categories plus the built-in ids 101-104, pages it, reshapes each row through
 * renderStatusClassList and prints a JSON object with pager counts and data. The other actions
 * first check that the session holds a domain id and a user id. They then either return a view
 * name or call MyInfoBD to load, save, update or delete. Updates and deletes go through
 * canOperateStatusClass, which refuses built-in ids and categories created by another user, while
 * the statusClass field carries the loaded PO from an action to its view.
 */
package com.cytenia.ezoffice.personalwork.setup.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.personalwork.setup.bd.MyInfoBD;
import com.cytenia.ezoffice.personalwork.setup.po.OaEmployeeStatusPO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 描述信息： 个人设置->个人状态类别 Action<br>
 */
public class StatusSetupAction extends BaseActionSupport {

    private static final long serialVersionUID = 1L;

    /**
     * Used only for the debug lines marking the start and end of list().
     */
    private static Logger logger = Logger
        .getLogger(StatusSetupAction.class.getName());

    /**
     * 状态类别 PO
     */
    private OaEmployeeStatusPO statusClass;

    /**
     * 页面参数：状态类别Id
     */
    private String statusClassId;

    /**
     * The view reads the record loaded by modiStatusClass or viewStatusClass through this getter;
     * saveStatusClass and updateStatusClass overwrite the field with a fresh PO.
     */
    public OaEmployeeStatusPO getStatusClass() {
        return statusClass;
    }

    public void setStatusClass(OaEmployeeStatusPO statusClass) {
        this.statusClass = statusClass;
    }

    public String getStatusClassId() {
        return statusClassId;
    }

    public void setStatusClassId(String statusClassId) {
        this.statusClassId = statusClassId;
    }

    /**
     * 查询状态-类别列表
     */
    @SuppressWarnings("unchecked")
    public String list() throws Exception {

        logger.debug("查询 当前状态-类别 列表开始");

        // 获取 SESSION 对象中的参数值
        Long userId = CommonUtils.getSessionUserId(request);

        // 查询状态类别表信息
        StringBuffer sbViewSQL = new StringBuffer();
        // Five selected columns; each result row comes back as an Object[] in this order, and
        // renderStatusClassList reads it by index 0 to 4.
        sbViewSQL.append("po.statusId, po.statusName, po.createemp, "
            + "po.createempid, po.createdate");
        sbViewSQL.append("");
        sbViewSQL.append("");
        sbViewSQL.append("");
        // FROM会话BEAN对象名称(查询主表数据) （HQL/ORACLE SQL建议 必须选用如下语句 请灵活使用）
        StringBuffer sbFromSQL = new StringBuffer(
            "com.cytenia.ezoffice.personalwork.setup.po.OaEmployeeStatusPO po ");
        // 扩展表或其他表请参照下述格式 AND 改为 WHERE 后更改多表关系SQL
        sbFromSQL.append("");
        // WHERE 条件SQL语句 (SQL语句的构建 建议灵活使用)
        StringBuffer sbWhereSQL = new StringBuffer();
        Map varMap = new HashMap();
        sbWhereSQL.append("where 1=1 ");
        // The opening parenthesis groups the user's own rows with the built-in ids under one OR
        // inside the leading 1=1 AND, and the append after the id list closes it. For user 42 the
        // clause reads "where 1=1  and (po.createempid=42 or po.statusId in(101, 102, 103, 104)
        // )".
        sbWhereSQL.append(" and (po.createempid=").append(userId);

        // 本人创建的状态及系统内置状态(101-104)
        sbWhereSQL.append(" " + "  " + "or po.statusId in(101, 102, 103, 104)");
        sbWhereSQL.append(" ) ");

        // Missing sort parameters become empty strings, so the checks below never see null.
        String orderByFieldName = request.getParameter("orderByFieldName") != null ? request
            .getParameter("orderByFieldName") : "";
        String orderByType = request.getParameter("orderByType") != null ? request
            .getParameter("orderByType") : "";
        // 排序参数只接受字段名及 asc/desc，防止HQL注入
        if (!orderByFieldName.matches("\\w+")) {
            orderByFieldName = "";
        }
        // A field name made only of word characters is kept, so "createdate" passes but
        // "createdate desc" fails on the space and falls back to the default order. Any direction
        // other than asc or desc, ignoring case, is blanked.
        if (!"asc".equalsIgnoreCase(orderByType) && !"desc".equalsIgnoreCase(orderByType)) {
            orderByType = "";
        }
        StringBuffer sbOrderSQL = new StringBuffer();
        sbOrderSQL.append(" order by ");
        // An empty field name sorts by statusId ascending. A valid name with a blank direction
        // yields "po.createdate " with no direction, which HQL sorts ascending.
        if (orderByFieldName == null || "".equals(orderByFieldName)) {
            sbOrderSQL.append(" po.statusId asc ");
        } else {
            sbOrderSQL.append(" po.").append(orderByFieldName).append(" ")
                .append(orderByType);
        }

        // 分页信息(获取页面长度)
        int pageSize = CommonUtils.getUserPageSize(request);
        // 默认从0页开始显示
        int currentPage = 0;
        // 分页信息(增加处理 请谨慎使用 与客户端传输的相关信息参数【第几页】耦合)
        if (request.getParameter("startPage") != null) {
            // startPage is zero-based; a non-numeric value makes parseInt throw
            // NumberFormatException out of list().
            currentPage = Integer.parseInt(request.getParameter("startPage"));
        }

        // The page object runs the four clause strings as one HQL query. varMap stays empty
        // because the user id is already written into the where string.
        Page page = PageFactory.getHibernatePage(sbViewSQL.toString(),
            sbFromSQL.toString(), sbWhereSQL.toString(), sbOrderSQL.toString());
        // 设置每页显示记录数
        page.setPageSize(pageSize);
        // 指定查询第几页 第一页为0，第二页为1
        page.setCurrentPage(currentPage);
        // 为HQL变量赋值部分
        page.setVarMap(varMap);

        // 获取要展示条数、页数等数据
        List list = page.getResultList();
        // 获取分页对象中的相关分页所需数据
        int pageCount = page.getPageCount();
        int recordCount = page.getRecordCount();

        // JSON column names are matched by position to the six-element rows from
        // renderStatusClassList. The query's statusId is emitted as id, and canOperate is the
        // computed sixth value, so adding a column means changing the query, this list and the
        // renderer together.
        StringBuffer sbViewJsonArr = new StringBuffer();
        // 格式: "qPO.id, qPO.code, qPO.name, qPO.charger..." 或
        // "qPO.attribute1, qPO.attribute2, qPO.attribute3..."
        sbViewJsonArr
            .append("po.id, po.statusName, po.createemp, po.createempid, po.createdate, ");
        sbViewJsonArr.append("po.canOperate ");

        List renderList = renderStatusClassList(list);

        // 生成列表JSON传送
        JacksonUtil util = new JacksonUtil();

        String json = util.writeArrayJSON(sbViewJsonArr.toString(), renderList);

        // The wrapper keys pager, pageCount, recordCount and data are written without quotes, so
        // the client must accept that form.
        json = "{pager:{pageCount:" + pageCount + ",recordCount:"
            + recordCount + "},data:" + json + "}";

        // 打印结果
        printResult("success", json);

        logger.debug("查询 当前状态-类别 列表结束");

        // Returning null selects no result view; the response body has already been written by
        // printResult.
        return null;
    }

    /**
     * 渲染关于状态-类别 列表
     */
    private List renderStatusClassList(List list) {

        // Always returns a new list, empty when the query gave null or no rows, so the JSON writer
        // never receives null.
        List resList = new ArrayList();

        if (list != null && list.size() > 0) {
            int listSize = list.size();
            for (int i = 0; i < listSize; i++) {
                // Each row is the five-column array from the query; columns 0 to 3 are copied
                // unchanged.
                Object[] obj = (Object[]) list.get(i);
                Object[] _obj = new Object[6];
                _obj[0] = obj[0];
                _obj[1] = obj[1];
                _obj[2] = obj[2];
                _obj[3] = obj[3];

                // A null date becomes an empty string. A longer string form, such as a timestamp
                // with fractional seconds, is cut to its first 19 characters, which keeps date and
                // time to the second.
                String createTime = obj[4] == null ? "" : obj[4].toString();
                if (createTime.length() > 19) {
                    createTime = createTime.substring(0, 19);
                }
                _obj[4] = createTime;

                // 系统内置状态(101-104)为"0"，其余为"1"
                if (obj[0] != null
                    && ("101".equals(obj[0].toString()) || "102".equals(obj[0]
                        .toString()) || "103".equals(obj[0].toString()) || "104"
                        .equals(obj[0].toString()))) {
                    _obj[5] = "0";
                } else {
                    _obj[5] = "1";
                }

                resList.add(_obj);
            }
            return resList;
        } else {
            return resList;
        }
    }

    /**
     * 来自 个人状态类别 选项卡
     */
    public String statusClassList() {

        // Returns the view name only when the session yields both a domain id and a user id;
        // otherwise it returns null and no view is chosen.
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);

        if (domainId != null && !"".equals(domainId) && userId != null
            && !"".equals(userId)) {
            return "statusClassList";
        }

        return null;
    }

    /**
     * 增加状态-类别设置
     */
    public String addStatusClass() {

        // 获取用户信息
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);

        if (domainId != null && !"".equals(domainId) && userId != null
            && !"".equals(userId)) {
            // Same session test as statusClassList; the add form needs no record loaded
            // beforehand.
            return "addStatusClass";
        }

        return null;
    }

    /**
     * 修改状态-类别设置
     */
    public String modiStatusClass() {
        // 获取用户信息
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);

        if (domainId != null && !"".equals(domainId) && userId != null
            && !"".equals(userId)) {
            // 状态-类别 标识
            if (statusClassId != null && !"".equals(statusClassId)) {
                // new Long throws NumberFormatException for a non-numeric id. With no id the
                // statusClass field is left as it was, and the edit view still opens.
                Long id = new Long(statusClassId);
                OaEmployeeStatusPO po = null;
                MyInfoBD bd = new MyInfoBD();

                po = bd.loadStatusClass(id);
                setStatusClass(po);
            }

            return "modiStatusClass";
        }

        return null;
    }

    /**
     * 查看状态-类别设置
     */
    public String viewStatusClass() {

        // 获取用户信息
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);

        if (domainId != null && !"".equals(domainId) && userId != null
            && !"".equals(userId)) {
            // 状态-类别 标识
            if (statusClassId != null && !"".equals(statusClassId)) {
                // Same loading path as modiStatusClass, differing only in the view name returned.
                Long id = new Long(statusClassId);
                OaEmployeeStatusPO po = null;
                MyInfoBD bd = new MyInfoBD();

                po = bd.loadStatusClass(id);
                setStatusClass(po);
            }

            return "viewStatusClass";
        }

        return null;
    }

    /**
     * 保存_增加状态-类别
     */
    public String saveStatusClass() {

        // A fresh PO is built on every save, so the only values kept are the ones copied in below.
        statusClass = new OaEmployeeStatusPO();

        String statusName = request.getParameter("statusClass.statusName");

        // A name containing a backslash, slash, question mark, single quote, hash, ampersand or
        // double quote is rejected with a message before any session check, and nothing is saved.
        if (statusName.indexOf("\\") > -1 || statusName.indexOf("/") > -1
            || statusName.indexOf("?") > -1 || statusName.indexOf("'") > -1
            || statusName.indexOf("#") > -1 || statusName.indexOf("&") > -1
            || statusName.indexOf("\"") > -1) {

            printResult("状态名中包含非法字符！");

            return null;
        }

        // Stays "false" unless the session check passes and the BD reports "true". Only then is
        // success printed; otherwise the response body stays empty.
        String result = "false";

        // 获取 SESSION 对象中的参数值
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);

        if (domainId != null && !"".equals(domainId) && userId != null
            && !"".equals(userId)) {

            // Creator fields come from the session, and orgId must be present because toString is
            // called on it.
            Long orgId = CommonUtils.getSessionOrgId(request);
            String userName = CommonUtils.getSessionUserName(request);
            String orgName = CommonUtils.getSessionOrgName(request);

            // 初始化状态—表示 创建人信息
            statusClass.setStatusName(statusName);
            statusClass.setCreateempid(userId.toString());
            statusClass.setCreateemp(userName);
            statusClass.setCreateorgid(orgId.toString());
            statusClass.setCreateorg(orgName);
            statusClass.setCreatedate(new Date());
            statusClass.setStandbyStr("200");

            // 执行保存操作
            MyInfoBD bd = new MyInfoBD();

            result = bd.saveStatusClass(statusClass);
        }

        if ("true".equals(result)) {
            printResult("success");
        }

        return null;
    }

    /**
     * 更新_状态-类别
     */
    public String updateStatusClass() {

        // The PO handed to bd.updateStatusClass carries only the name and the id taken from the
        // request.
        statusClass = new OaEmployeeStatusPO();

        String statusName = request.getParameter("statusClass.statusName");
        String statusId = request.getParameter("statusClass.statusId");

        if (statusName.indexOf("\\") > -1 || statusName.indexOf("/") > -1
            || statusName.indexOf("?") > -1 || statusName.indexOf("'") > -1
            || statusName.indexOf("#") > -1 || statusName.indexOf("&") > -1
            || statusName.indexOf("\"") > -1) {

            printResult("状态名中包含非法字符！");

            return null;
        }

        String result = "false";

        // 获取 SESSION 对象中的参数值
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);

        if (domainId != null && !"".equals(domainId) && userId != null
            && !"".equals(userId)) {
            MyInfoBD bd = new MyInfoBD();

            statusClass.setStatusName(statusName);
            // Long.valueOf throws NumberFormatException when statusClass.statusId is missing or
            // non-numeric.
            statusClass.setStatusId(Long.valueOf(statusId));

            // The ownership check reloads the stored record by id. An id posted for a built-in
            // category or another user's category therefore leaves result as "false".
            if (canOperateStatusClass(statusClass.getStatusId(), userId)) {
                result = bd.updateStatusClass(statusClass);
            }
        }

        if ("true".equals(result)) {
            printResult("success");
        }

        return null;
    }

    /**
     * 删除 状态-类别
     */
    public String deleteStatusClass() {
        String result = "false";

        // 获取 SESSION 对象中的参数值
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);

        if (domainId != null && !"".equals(domainId) && userId != null
            && !"".equals(userId)) {
            if (statusClassId != null && !"".equals(statusClassId)) {
                // Deletion happens only after canOperateStatusClass confirms the id is not
                // built-in and was created by this user.
                Long id = new Long(statusClassId);
                MyInfoBD bd = new MyInfoBD();

                if (canOperateStatusClass(id, userId)) {
                    result = bd.deleteStatusClass(id);
                }
            }
        }

        if ("true".equals(result)) {
            printResult("success");
        }

        return null;
    }

    /**
     * 批量删除 状态-类别
     */
    public String batchDeleteStatusClass() {
        String result = "false";

        // 获取 SESSION 对象中的参数值
        Long domainId = CommonUtils.getSessionDomainId(request);
        Long userId = CommonUtils.getSessionUserId(request);

        if (domainId != null && !"".equals(domainId) && userId != null
            && !"".equals(userId)) {

            // ids is a comma-separated list, and one trailing comma is stripped. For example,
            // "5,7,101," becomes "5,7,101"; 101 is refused as built-in, and if 5 and 7 belong to
            // this user the BD receives "5,7".
            String ids = request.getParameter("id") == null ? "" : request
                .getParameter("id").toString();

            if (ids != null && !"".equals(ids)) {
                if (ids.endsWith(",")) {
                    ids = ids.substring(0, ids.length() - 1);
                }

                MyInfoBD bd = new MyInfoBD();
                StringBuffer ownIds = new StringBuffer();
                String[] idArr = ids.split(",");
                for (int i = 0; i < idArr.length; i++) {
                    // Each id is loaded separately for the ownership check. An empty entry such as
                    // one from ",," makes new Long throw NumberFormatException.
                    if (canOperateStatusClass(new Long(idArr[i].trim()), userId)) {
                        ownIds.append(ownIds.length() > 0 ? "," : "").append(idArr[i].trim());
                    }
                }
                // When no id passes, the BD is not called and result stays "false".
                if (ownIds.length() > 0) {
                    result = bd.batchDeleteStatusClass(ownIds.toString());
                }
            }
        }

        if ("true".equals(result)) {
            printResult("success");
        }

        return null;

    }

    /**
     * 判断当前用户能否修改/删除该状态类别：系统内置状态(101-104)不可操作，仅本人创建的可操作
     */
    private boolean canOperateStatusClass(Long id, Long userId) {
        // Built-in ids 101 to 104 are refused without a lookup. Any other id needs a stored record
        // whose createempid string equals the caller's user id, so a missing record also gives
        // false. userId must be non-null, which the callers' session checks ensure.
        if (id == null || (id.longValue() >= 101L && id.longValue() <= 104L)) {
            return false;
        }
        OaEmployeeStatusPO po = new MyInfoBD().loadStatusClass(id);
        return po != null && userId.toString().equals(po.getCreateempid());
    }

    /**
     * 暂不开发
     */
    public String undone() {
        // Returns a fixed view name with no session check.
        return "undone";
    }
}
