package com.cytenia.service.parse;

import com.cytenia.common.db.Dbutil;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowBD;
import com.cytenia.ezoffice.workflow.newBD.WorkFlowCommonBD;
import com.cytenia.govezoffice.documentmanager.bd.ReceivedocumentBD;
import com.cytenia.govezoffice.documentmanager.po.GovPDFFilePO;
import com.cytenia.govezoffice.documentmanager.po.ReceiveFileSeqPO;
import com.cytenia.org.bd.usermanager.UserBD;
import com.cytenia.service.api.ezflowservice.EzFLOWForWorkFlow;
import com.cytenia.service.api.govdoc.GovDocService;
import com.cytenia.service.api.transcenter.SystemService;
import com.cytenia.service.common.AbstractParse;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import org.apache.log4j.Logger;
import org.jdom.Element;

public class GovDocParse extends AbstractParse {
    private static Logger logger = Logger.getLogger(GovDocParse.class.getName());

    /*
     * 得到接收公文的流水号
     */
    private String getFigStr(ReceiveFileSeqPO po) {
        String result = "";

        TimeZone tz = TimeZone.getTimeZone("GMT+8");
        Calendar cal = Calendar.getInstance(tz);
        int nowYear = cal.get(Calendar.YEAR);

        int oldYear = po.getOldYear();
        int seqfig = po.getSeqfigR().intValue();
        String keyValue = po.getKeyValue();
        int seqbitNum = po.getSeqBitNumR().intValue();

        seqfig = seqfig + 1;
        String seqmodel = po.getSeqModeR();
        if (seqmodel.indexOf("[顺序号]") != -1) {
            ReceivedocumentBD bd = new ReceivedocumentBD();
            // 保存，重置
            if (keyValue.equals("1") && oldYear != nowYear) {
                seqfig = po.getSeqInitValueR().intValue();
                po.setOldYear(nowYear);
                po.setSeqfigR(new Long(seqfig - 1));
                bd.updateRecSeqPO(po);
            }

            result = seqfig + "";

            int dd = result.length();
            if (seqbitNum > dd) {
                String ling = "";
                for (int jj = 0; jj < (seqbitNum - dd); jj++) {
                    ling = ling + "0";
                }
                result = ling + result;
            }
        }

        return result;
    }

    /**
     * 获取拟稿单位列表
     *
     * @return String
     */
    public String getReceiveUnitList() {
        String result = "";
        StringBuffer data = new StringBuffer();
        Element rootElement = doc.getRootElement();

        int code = 1;
        String message = "正常";

        Element userIdElement = rootElement.getChild("userId");
        Element unitNameElement = rootElement.getChild("unitName");
        Element orgIdStringElement = rootElement.getChild("orgIdString");

        String userId = (userIdElement == null) ? "" : userIdElement.getValue();
        String unitName = (unitNameElement == null) ? "" : unitNameElement.getValue();
        String orgIdString = (orgIdStringElement == null) ? "" : orgIdStringElement.getValue();

        GovDocService service = new GovDocService();

        // 拟稿单位类型
        String[] types = service.getUnitTypes();
        data.append("<unitTypeList>");
        for (int i = 0; i < types.length; i++) {
            data.append("<unitType>").append(types[i]).append("</unitType>");
        }
        data.append("</unitTypeList>");

        // 拟稿单位
        List list = service.getUnitlist(unitName);
        data.append("<unitList>");
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {

                Object[] po = (Object[]) (Object[]) list.get(i);
                if (po != null) {
                    data.append("<unit>");
                    data.append("<id>").append(po[0] == null ? "" : po[0].toString()).append("</id>");
                    data.append("<unitType>").append(po[1] == null ? "" : po[1].toString()).append(
                            "</unitType>");
                    data.append("<unitWholeName>").append(po[2] == null ? "" : po[2].toString()).append(
                            "</unitWholeName>");
                    data.append("<unitShortName>").append(po[3] == null ? "" : po[3].toString()).append(
                            "</unitShortName>");
                    data.append("</unit>");

                }
            }
        }

        data.append("</unitList>");
        setMessage("1", "正常");
        return data.toString();
    }

    /**
     * 截断附件
     *
     * @param mailAnnex
     * @return 按“|”拆分后的数组，空输入返回空数组
     */
    private String[] SplitAccessory(String mailAnnex) {
        String[] annex;
        if (null == mailAnnex || "".equals(mailAnnex)) {
            annex = new String[0];
        } else {
            annex = mailAnnex.split("\\|");//转义字符，需要2个斜线
        }
        return annex;
    }


    /**
     * 根据传入的workId调用可视化表单接口返回对应的表单固定字段
     *
     * @param workId
     * @param userId
     * @return
     */
    public String getWriteFieldByworkId(String workId, String userId) {

        String writeFieldString = "";
        String processId = "";
        String tableId = "";
        Map _workMap = new HashMap(0);
        DbOpt dbopt = null;

        // 只允许数字id拼入SQL
        if (workId == null || !workId.trim().matches("-?\\d+")) {
            return "";
        }

        String sql = "select ";
        sql += " WORKRECORD_ID, ";
        sql += " INITACTIVITY, ";
        sql += " WORKTABLE_ID, ";
        sql += " WORKPROCESS_ID, ";
        sql += " EZFLOWTASKID, ";
        sql += " EZFLOWPROCESSINSTANCEID, ";
        sql += " ISEZFLOW";
        sql += "  from WF_WORK ";
        sql += " where WORKSTATUS='0' and WF_WORK_ID = " + workId;

        try {
            dbopt = new DbOpt();
            _workMap = dbopt.executeQueryToMap(sql);
            dbopt.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                dbopt.close();
            }
            catch (Exception ex1) {
            }
        }
        if (_workMap == null) {
            return "";
        }
        String initactivity = (String) _workMap.get("initactivity");
        String worktable_id = (String) _workMap.get("worktable_id");

        String workrecord_id = (String) _workMap.get("workrecord_id");
        String workprocess_id = (String) _workMap.get("workprocess_id");
        String ezFlowTaskId = (String) _workMap.get("ezflowtaskid");
        String ezFlowProcessInstanceId = (String) _workMap.get("ezflowprocessinstanceid");
        String isezflow = (String) _workMap.get("isezflow");

        processId = workprocess_id;
        tableId = worktable_id;

        WorkFlowBD workFlowBD = new WorkFlowBD();
        WorkFlowCommonBD workFlowCommonBD = new WorkFlowCommonBD();
        String moduleId = workFlowCommonBD.getModuleId(tableId);
        if (isezflow != null && isezflow.equals("1")) {
            String userAccount = "";
            String userName = "";
            Map userMap = new HashMap();

            try {
                // 只允许数字id拼入SQL
                if (userId != null && userId.trim().matches("-?\\d+")) {
                    String userSql = " select  emp_id,empname,useraccounts from  org_employee where emp_id=" +
                            userId;
                    dbopt = new DbOpt();
                    userMap = dbopt.executeQueryToMap(userSql);
                    dbopt.close();
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            finally {
                try {
                    dbopt.close();
                }
                catch (Exception ex1) {
                }
            }
            userName = (userMap.get("empname") == null) ? "" : userMap.get("empname").toString();
            userAccount = (userMap.get("useraccounts") == null) ? "" : userMap.get("useraccounts").
                    toString();
            EzFLOWForWorkFlow forwork = new EzFLOWForWorkFlow();
            String openType = "waitingDeal";
            Map processDefMap = forwork.getProcessInfo(ezFlowTaskId, ezFlowProcessInstanceId, userAccount, openType, workrecord_id);
            writeFieldString = (processDefMap.get("whir_nodeWriteField") == null) ? "" : processDefMap.get("whir_nodeWriteField").toString();
            writeFieldString = writeFieldString.replace(",", "$");

        }
        else if (isezflow != null && isezflow.equals("0")) {
            List rwListlist = workFlowBD.getRWList(initactivity, tableId, workrecord_id, moduleId);
            String hideField = "";
            String[] str = null;
            for (int i = 0; i < rwListlist.size(); i++) {
                str = (String[]) (String[]) rwListlist.get(i);
                logger.debug("list的值" + str[0] + "," + str[1]);
                if (str[0].equals("1")) { // 可写
                    writeFieldString += ("$" + str[1] + "$");
                }
                if (str[0].equals("0")) { // 隐藏
                    hideField += ("$" + str[1] + "$");
                }
            }
        }

        return writeFieldString;
    }

    /**
     * 跟新电子印章盖章记录列表的内容
     *
     * @return String
     */
    public String updatepdfjl() {
        String result = "";
        StringBuffer data = new StringBuffer();

        int code = 1;
        String message = "正常";
        try {
            GovDocService govDocService = new GovDocService();
            Element rootElement = doc.getRootElement();
            Element workIdElement = rootElement.getChild("workId");
            Element pdfIdElement = rootElement.getChild("pdfid");
            Element pdfpzrElement = rootElement.getChild("pdfpzr");
            Element pdfztElement = rootElement.getChild("pdfzt");
            Element pdfpzsjElement = rootElement.getChild("pdfpzsj");
            Element pdfpzhjElement = rootElement.getChild("pdfpzhj");
            Element pdfgwlxElement = rootElement.getChild("pdfgwlx");
            Element pdfwjjmcElement = rootElement.getChild("pdfwjjmc");
            String workId = (workIdElement.getValue().equals("") ? "0" : workIdElement.getValue());
            String pdfid = (pdfIdElement.getValue().equals("") ? "0" : pdfIdElement.getValue());
            String pdfpzr = pdfpzrElement.getValue();
            String pdfzt = pdfztElement.getValue();
            String pdfpzsj = pdfpzsjElement.getValue();
            String pdfpzhj = pdfpzhjElement.getValue();
            String pdfgwlx = pdfgwlxElement.getValue();
            String pdfwjjmc = pdfwjjmcElement.getValue();
            SimpleDateFormat s1format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            GovPDFFilePO govPDFFilePO = govDocService.getGovPDFFile(pdfid, "com.cytenia.govezoffice.documentmanager.po.GovPDFFilePO");
            govPDFFilePO.setWorkid(new Long(workId));
            govPDFFilePO.setPdfpzhj(pdfpzhj);
            govPDFFilePO.setPdfgwlx(pdfgwlx);
            govPDFFilePO.setPdfpzr(pdfpzr);
            govPDFFilePO.setPdfpzsj(s1format.parse(pdfpzsj));
            govPDFFilePO.setPdfsfpz("1");
            govPDFFilePO.setPdfzhxgsj(s1format.parse(pdfpzsj));
            govPDFFilePO.setPdfwjjmc(pdfwjjmc);
            Long tempid = govDocService.updatePDFFile(govPDFFilePO, new Long(pdfid));
            if (tempid < 0) {
                code = -1;
                message = "保存失败";

            }
        }
        catch (Exception ex) {
            code = -2;
            message = "发生异常";
            data.append("<output><message><result>").append(code).append("</result><description>").append(message)
                    .append("</description></message><data></data></output>");
            result = data.toString();
            return result;
        }
        catch (Throwable e) {
            data.append("<output><message><result>").append(code).append("</result><description>").append(message)
                    .append("</description></message><data></data></output>");
            result = data.toString();
            return result;
        }

        data.append("<output><message><result>").append(code).append("</result><description>").append(message)
                .append("</description></message><data></data></output>");
        result = data.toString();
        return result;
    }

    /**
     * 根据类型列出收文列表列表
     * xml
     *
     * @return String
     */
    public String getGovReceiveListByType() {
        String result = "";
        StringBuffer data = new StringBuffer();
        int code = 1;
        String message = "正常";
        try {
            Element rootElement = doc.getRootElement();
            Element empIdCardElement = rootElement.getChild("empIdCard");
            Element domainIdElement = rootElement.getChild("domainId");
            Element listTypeElement = rootElement.getChild("listType");
            String userId = "";
            String orgId = "";
            String empIdcard = "";
            String domainId = "";
            String listType = "";

            List<Object[]> govReceiveList = new ArrayList<Object[]>();
            SimpleDateFormat simpleDateFormatTemp = null;
            if (empIdCardElement != null) {
                if (empIdCardElement.getValue() != null) {
                    empIdcard = empIdCardElement.getValue();
                    SystemService systemService = new SystemService();
                    userId = systemService.getUserIdByIdentityNo(empIdcard);
                    logger.debug("userId111==" + userId);
                }
            }
            if (domainIdElement != null) {
                if (domainIdElement.getValue() != null) {
                    domainId = domainIdElement.getValue();
                }
            }
            if (listTypeElement != null) {
                if (listTypeElement.getValue() != null) {
                    listType = listTypeElement.getValue();
                }
            }
            logger.debug("userId==" + userId + "domainId==" + domainId + "listType===" + listType);

            if (userId == null || userId.equals("") || domainId.equals("") || listType.equals("")) {
                code = -3;
                message = "缺少参数";
            }
            else {
                GovDocService govDocService = new GovDocService();
                govReceiveList = govDocService.getGovReceiveListByType(listType, userId, domainId);

                if (govReceiveList != null && govReceiveList.size() > 0) {
                    simpleDateFormatTemp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    logger.debug(" govReceiveList.size()" + govReceiveList.size());
                    Object[] numTemp = (Object[]) govReceiveList.get(govReceiveList.size() - 1);
                    String recordCount = numTemp[0] == null ? "0" : numTemp[0].toString(); ////总记录数
                    data.append("<recordCount>").append(recordCount).append("</recordCount>");
                    logger.debug(" recordCount" + recordCount);
                    for (int i = 0; i < govReceiveList.size() - 1; i++) {
                        Object[] tempObject = (Object[]) govReceiveList.get(i);
                        String id = tempObject[0] == null ? "" : tempObject[0].toString(); ////接收文件关系id
                        String title = tempObject[1] == null ? "" : tempObject[1].toString(); ////发文标题
                        String tableId = tempObject[2] == null ? "" : tempObject[2].toString();
                        String sendfileUerid = tempObject[3] == null ? "" : tempObject[3].toString();
                        String receiveDate = tempObject[4] == null ? "" : simpleDateFormatTemp.format(tempObject[4]);
                        ////接收时间
                        String candownLoad = tempObject[5] == null ? "0" : tempObject[5].toString(); ////是否可以下载正文
                        String canFFfj = tempObject[6] == null ? "0" : tempObject[6].toString();
                        logger.debug("id==" + id + "title==" + title + "tableId===" + tableId);
                        logger.debug("sendfileUerid==" + sendfileUerid + "receiveDate==" + receiveDate);
                        logger.debug("candownLoad==" + candownLoad + "canFFfj==" + canFFfj);
                        data.append("<result>");
                        data.append("<id>").append(id).append("</id>");
                        data.append("<title>").append(title).append("</title>");
                        data.append("<receivedate>").append(receiveDate).append("</receivedate>");
                        data.append("<tableid>").append(tableId).append("</tableid>");
                        data.append("<sendfileuserid>").append(sendfileUerid).append("</sendfileuserid>");
                        data.append("<canfffj>").append(canFFfj).append("</canfffj>");
                        data.append("<candownload>").append(candownLoad).append("</candownload>");
                        data.append("</result>");
                    }
                }
            }
        }
        catch (Exception ex) {
            code = -2;
            message = "发生异常";
            setMessage(code + "",message);
            result = data.toString();
            return result;
        }
        catch (Throwable e) {
            setMessage(code + "",message);
            result = data.toString();
            throw e;
        }

        setMessage(code + "",message);
        result = data.toString();
        return result;
    }

    /**
     * 通过用户ID获取用户部门ID
     */
    private String getUserOrgId(String userId) {
        StringBuffer sbResultStr = new StringBuffer();
        List userInfoList = new ArrayList();
        userInfoList = new UserBD().getUserInfo(new Long(userId));
        if (userInfoList != null && userInfoList.size() > 0) {
            Object[] obj = (Object[]) userInfoList.get(0);
            sbResultStr.append(((obj[8] == null) ? "" : obj[8].toString()));
        }
        return sbResultStr.toString();
    }

    /**
     * 根据模块Id和表单Id，返回自定义字段排序值
     *
     * @param fileModel String 模块Id
     * @param govFormID String 表单自定Id
     * @return String
     */
    public String getPxzdSringByformID(String govFormID, String fileModel) {
        String pxzdString = "";
        try {
            List fieldList = new ArrayList();
            String sql = "select m.field_code, m.field_name, m.field_sequence,m.field_desname,m.sys_attr\n" +
                    "  from gov_custom_checkfield tt left join tfield m on tt.gffdisplayname=m.field_desname\n" +
                    "right join ttable t\n" +
                    "    on m.field_table = t.table_id\n" +
                    " where tt.gfftype='0' and t.table_name =:fileModel and tt.govformid=:govformid\n" +
                    " order by m.field_sequence ";

            Map varMap = new HashMap();
            if (fileModel != null && !fileModel.equals("")) {
                if (fileModel.equals("gov_receivefile")) {
                    varMap.put("fieldModel", fileModel);
                    varMap.put("govformid", govFormID);
                }
                else if (fileModel.equals("gov_documentsendfile")) {
                    varMap.put("fieldModel", fileModel);
                    varMap.put("govformid", govFormID);
                }
                else if (fileModel.equals("gov_sendfilecheckwithworkflow")) {
                    varMap.put("fieldModel", fileModel);
                    varMap.put("govformid", govFormID);
                }

                Dbutil dbutil = new Dbutil();
                fieldList = dbutil.getDataListBySQL(sql, varMap);
                if (fieldList != null && fieldList.size() > 0) {
                    String pxzdTemp = "";
                    for (int i = 0; i < fieldList.size(); i++) {
                        Object[] tempObject = (Object[]) (Object[]) fieldList.get(i);
                        String filedTempName = tempObject[0].toString();
                        String fieldPxm = tempObject[2].toString();
                        String fieldSfzdy = tempObject[4].toString();
                        pxzdTemp = pxzdTemp + filedTempName + fieldPxm + "," + fieldSfzdy + ";";
                    }
                    if (!pxzdTemp.equals("")) {
                        pxzdTemp = pxzdTemp.substring(0, pxzdTemp.length() - 1);
                        pxzdString = pxzdTemp;
                    }
                }
            }
            return pxzdString;
        }
        catch (Exception ex) {
            return "";
        }
    }
}
