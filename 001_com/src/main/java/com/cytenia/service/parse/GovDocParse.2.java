package com.cytenia.service.parse;

import com.cytenia.govezoffice.documentmanager.bd.CovCustomBD;
import com.cytenia.govezoffice.documentmanager.po.GovCustomFieldPO;
import com.cytenia.service.api.govdoc.GovDocService;
import com.cytenia.service.common.AbstractParse;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.jdom.Element;

/**
 * Request parser for the send-file check. It reads workId and userId from the root of the
 * inherited doc, returns an XML fragment, and reports a code and message through setMessage.
 */
public class GovDocParse extends AbstractParse {

    /**
     * 根据入参 workId、userId 生成呈批件数据 XML：
     * <baseData>基础字段及自定义字段</baseData>
     * <docRealFile>< file></ file></docRealFile>
     * <docSaveFile>< file></ file></docSaveFile>
     * <comment>意见字段</comment>
     * <backComment><![CDATA[]]></backComment>
     * <param></param>
     * <curCommField><![CDATA[]]></curCommField>
     * <curPassRoundCommField><![CDATA[]]></curPassRoundCommField>
     * <realFile>< file></ file></realFile>
     * <saveFile>< file></ file></saveFile>
     * <office><value></value></office>
     *
     * @return
     */
    public String getSendfileCheck() {
        String result = "";
        //装载自定义文档字段属性
        List allFieldList;
        // 装载自定义字段显示名称
        Map custemFieldMap;
        Map fieldValueMap = null;//字段名到显示名称的映射
        StringBuffer data = new StringBuffer();
        Element rootElement = doc.getRootElement();
        // code ends as 1 for success, 0 when the service returns nothing, and -1 for missing or
        // malformed parameters. Only code 1 produces any XML.
        int code = 1;
        String message = "正常";
        Element workIdElement = rootElement.getChild("workId");
        Element userIdElement = rootElement.getChild("userId");
        if (null != workIdElement && null != userIdElement && !"".equals(workIdElement.getValue())) {
            // workId must be all digits. userId may be blank, but otherwise it must also be all
            // digits. An empty workId never reaches this test, because the outer test routes it to
            // the missing-parameter branch.
            if (!workIdElement.getValue().matches("\\d*")
                    || (!"".equals(userIdElement.getValue().trim()) && !userIdElement.getValue().matches("\\d*"))) {
                code = -1;
                message = "参数不正确";
            }
        } else {
            code = -1;
            message = "必须参数为空";
        }
        // The field list and the write-field string are loaded before code is checked, so both
        // lookups run even when validation set code to -1.
        CovCustomBD bd = new CovCustomBD();
        allFieldList = bd.loadFieldList("1");
        // 根据workId查询出字段的可写状态集合
        String writeFieldString = null != workIdElement && null != userIdElement
                ? getWriteFieldByworkId(workIdElement.getValue(), userIdElement.getValue()) : null;
        // An empty string lets the indexOf checks below run when no write fields are known. In
        // that case every field is written in its read-only form.
        if (writeFieldString == null) {
            writeFieldString = "";
        }

        if (code > 0) {
            GovDocService service = new GovDocService();
            // Only an exactly empty userId is sent as "-1". The check above trims, so a
            // whitespace-only userId passes it and is sent untrimmed.
            String[] queryStr = {workIdElement.getValue(), "".equals(userIdElement.getValue()) ? "-1"
                    : userIdElement.getValue()};

            List list = service.getSendfileCheck(queryStr);
            // An empty result still returns normally, with an empty string and the "没有数据" message.
            if (list.size() == 0) {
                code = 0;
                message = "没有数据";
            }

            if (code == 1) {
                List baseRow = new ArrayList();
                List docRealFileRows = new ArrayList();
                List docSaveFileRows = new ArrayList();
                List commentRows = new ArrayList();
                List backCommentRows = new ArrayList();
                List unusedRows = new ArrayList();
                List curCommRows = new ArrayList();
                List saveFileRows = new ArrayList();
                List realFileRows = new ArrayList();
                List officeRows = new ArrayList();
                // fieldValueMap starts as an empty map, so the lookups below return null instead
                // of failing when slot 10 is absent. Fields without a display name are then left
                // out.
                fieldValueMap = new HashMap();
                List custemFieldList = new ArrayList();
                custemFieldMap = new HashMap();
                // The service result is positional: 0 base row, 1 doc real files, 2 doc save
                // files, 3 comments, 4 back comment, 5 unread, 6 current comment fields, 7 save
                // files, 8 real files, 9 office values, 10 field-name-to-display-name map.
                // Reordering either side shifts every section after the change.
                baseRow = (List) list.get(0);//字段
                if (list.size() > 1) {
                    docRealFileRows = (List) list.get(1);
                }
                if (list.size() > 2) {
                    docSaveFileRows = (List) list.get(2);
                }
                if (list.size() > 3) {
                    commentRows = (List) list.get(3);
                }
                if (list.size() > 4) {
                    backCommentRows = (List) list.get(4);
                }
                if (list.size() > 5) {
                    unusedRows = (List) list.get(5);
                }
                if (list.size() > 6) {
                    curCommRows = (List) list.get(6);
                }
                if (list.size() > 7) {
                    saveFileRows = (List) list.get(7);
                }
                if (list.size() > 8) {
                    realFileRows = (List) list.get(8);
                }
                if (list.size() > 9) {
                    officeRows = (List) list.get(9);
                }
                if (list.size() > 10) {
                    fieldValueMap = (Map) list.get(10);
                }
                // Slot 11 of the service result is never read; custom fields come from slots 12
                // and 13. Each slot is read only when the list is long enough, so a shorter result
                // leaves the empty defaults above in place.
                if (list.size() > 12) {
                    custemFieldList = (List) list.get(12);
                }
                if (list.size() > 13) {
                    custemFieldMap = (Map) list.get(13);
                }
                data.append("<baseData>");
                // baseRow columns are fixed: 0 is the title, 1 the come unit, 2 field1, and fieldN
                // for N from 2 to 10 sits at column N+1, for example field7 at column 8.
                if (null != baseRow && baseRow.size() > 0) {
                    // displayType and fieldIsNull are declared outside the loop. A field with no
                    // matching entry in allFieldList therefore reuses the values of the previously
                    // matched field, or 0 if none matched yet. field1 below also takes whatever
                    // displayType is left over.
                    int displayType = 0;//字段的显示类型
                    int fieldIsNull = 0;
                    //获取公文单独流程可设置的字段
                    List tempfieldList = service.getFieldList("gov_sendfilecheckwithworkflow");
                    if (null != tempfieldList && tempfieldList.size() > 0) {
                        // Base fields are written in the order of this configured list, not in
                        // baseRow column order. A field is written only when it appears in this
                        // list and fieldValueMap has a display name for it.
                        for (int i = 0; i < tempfieldList.size(); i++) {
                            Object[] tempfieldArray = (Object[]) (Object[]) tempfieldList.get(i);
                            String tempfieldname = tempfieldArray[0].toString();
                            if (fieldValueMap.get("sendFileCheckTitle") != null && tempfieldname.equals("sendFileCheckTitle")) {
                                for (int j = 0; j < allFieldList.size(); j++) {
                                    GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
                                    if ("sendFileCheckTitle".equals(po.getGffName())) {
                                        displayType = po.getGffDisplayType();
                                        fieldIsNull = po.getGffIsNull();
                                        break;
                                    }
                                }
                                //根据字段的可写状态来生成字段的写状态
                                if (writeFieldString.indexOf("$sendFileCheckTitle$") != -1) {
                                    // Only the title value is wrapped in CDATA. The other base
                                    // field values are appended as they come, and display names go
                                    // into the name attribute unchanged.
                                    data.append("<sendFileCheckTitle name=\""
                                                    + fieldValueMap.get("sendFileCheckTitle")
                                                    + "\" fieldDisplayType=\"" + displayType + "\" fieldIsNull=\""
                                                    + fieldIsNull + "\" canEdit=\"true\">").append("<![CDATA[")
                                            .append(baseRow.get(0).toString())
                                            .append("]]>")
                                            .append("</sendFileCheckTitle>");
                                } else {
                                    // The read-only form drops fieldIsNull and canEdit. The title,
                                    // the come unit and field5 to field10 keep fieldDisplayType.
                                    // field2 to field4 carry only the name.
                                    data.append("<sendFileCheckTitle name=\""
                                                    + fieldValueMap.get("sendFileCheckTitle")
                                                    + "\" fieldDisplayType=\"" + displayType + "\" >").append("<![CDATA[")
                                            .append(baseRow.get(0).toString())
                                            .append("]]>")
                                            .append("</sendFileCheckTitle>");
                                }
                            } else if (fieldValueMap.get("sendFileCheckComeUnit") != null && tempfieldname.equals("sendFileCheckComeUnit")) {
                                for (int j = 0; j < allFieldList.size(); j++) {
                                    GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
                                    if ("sendFileCheckComeUnit".equals(po.getGffName())) {
                                        displayType = po.getGffDisplayType();
                                        fieldIsNull = po.getGffIsNull();
                                        break;
                                    }
                                }
                                //根据字段的可写状态来生成字段的写状态
                                if (writeFieldString.indexOf("$sendFileCheckComeUnit$") != -1) {
                                    data.append("<sendFileCheckComeUnit name=\""
                                                    + fieldValueMap.get("sendFileCheckComeUnit")
                                                    + "\" fieldDisplayType=\"" + displayType + "\" fieldIsNull=\""
                                                    + fieldIsNull + "\" canEdit=\"true\">")
                                            .append(baseRow.get(1).toString())
                                            .append("</sendFileCheckComeUnit>");
                                } else {
                                    data.append("<sendFileCheckComeUnit name=\""
                                                    + fieldValueMap.get("sendFileCheckComeUnit")
                                                    + "\" fieldDisplayType=\"" + displayType + "\" >")
                                            .append(baseRow.get(1).toString())
                                            .append("</sendFileCheckComeUnit>");
                                }
                            } else if (fieldValueMap.get("field2") != null && tempfieldname.equals("field2")) {
                                for (int j = 0; j < allFieldList.size(); j++) {
                                    GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
                                    if ("field2".equals(po.getGffName())) {
                                        displayType = po.getGffDisplayType();
                                        fieldIsNull = po.getGffIsNull();
                                        break;
                                    }
                                }
                                //根据字段的可写状态来生成字段的写状态
                                if (writeFieldString.indexOf("$field2$") != -1) {
                                    data.append("<field2 name=\"" + fieldValueMap.get("field2") + "\" "
                                                    + " fieldDisplayType=\"" + displayType + "\" fieldIsNull=\"" + fieldIsNull
                                                    + "\" canEdit=\"true\">")
                                            .append(baseRow.get(3).toString())
                                            .append("</field2>");
                                } else {
                                    data.append(("<field2 name=\"" + fieldValueMap.get("field2")) + "\">")
                                            .append(baseRow.get(3).toString())
                                            .append("</field2>");
                                }
                            } else if (fieldValueMap.get("field3") != null && tempfieldname.equals("field3")) {
                                for (int j = 0; j < allFieldList.size(); j++) {
                                    GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
                                    if ("field3".equals(po.getGffName())) {
                                        displayType = po.getGffDisplayType();
                                        fieldIsNull = po.getGffIsNull();
                                        break;
                                    }
                                }
                                //根据字段的可写状态来生成字段的写状态
                                if (writeFieldString.indexOf("$field3$") != -1) {
                                    data.append("<field3 name=\"" + fieldValueMap.get("field3") + "\" "
                                                    + " fieldDisplayType=\"" + displayType + "\" fieldIsNull=\"" + fieldIsNull
                                                    + "\" canEdit=\"true\">")
                                            .append(baseRow.get(4).toString())
                                            .append("</field3>");
                                } else {
                                    data.append(("<field3 name=\"" + fieldValueMap.get("field3")) + "\">")
                                            .append(baseRow.get(4).toString())
                                            .append("</field3>");
                                }
                            } else if (fieldValueMap.get("field4") != null && tempfieldname.equals("field4")) {
                                for (int j = 0; j < allFieldList.size(); j++) {
                                    GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
                                    if ("field4".equals(po.getGffName())) {
                                        displayType = po.getGffDisplayType();
                                        fieldIsNull = po.getGffIsNull();
                                        break;
                                    }
                                }
                                //根据字段的可写状态来生成字段的写状态
                                if (writeFieldString.indexOf("$field4$") != -1) {
                                    data.append("<field4 name=\"" + fieldValueMap.get("field4") + "\" "
                                                    + " fieldDisplayType=\"" + displayType + "\" fieldIsNull=\"" + fieldIsNull
                                                    + "\" canEdit=\"true\">")
                                            .append(baseRow.get(5).toString())
                                            .append("</field4>");
                                } else {
                                    data.append(("<field4 name=\"" + fieldValueMap.get("field4")) + "\">")
                                            .append(baseRow.get(5).toString())
                                            .append("</field4>");
                                }
                            } else if (fieldValueMap.get("field5") != null && tempfieldname.equals("field5")) {
                                for (int j = 0; j < allFieldList.size(); j++) {
                                    GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
                                    if ("field5".equals(po.getGffName())) {
                                        displayType = po.getGffDisplayType();
                                        fieldIsNull = po.getGffIsNull();
                                        break;
                                    }
                                }
                                //根据字段的可写状态来生成字段的写状态
                                if (writeFieldString.indexOf("$field5$") != -1) {
                                    data.append("<field5 name=\"" + fieldValueMap.get("field5") + "\" fieldDisplayType=\""
                                                    + displayType + "\" fieldIsNull=\"" + fieldIsNull
                                                    + "\" canEdit=\"true\">")
                                            .append(baseRow.get(6).toString())
                                            .append("</field5>");
                                } else {
                                    data.append(("<field5 name=\"" + fieldValueMap.get("field5")) + "\" fieldDisplayType=\""
                                                    + displayType + "\" >")
                                            .append(baseRow.get(6).toString())
                                            .append("</field5>");
                                }
                            } else if (fieldValueMap.get("field6") != null && tempfieldname.equals("field6")) {
                                for (int j = 0; j < allFieldList.size(); j++) {
                                    GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
                                    if ("field6".equals(po.getGffName())) {
                                        displayType = po.getGffDisplayType();
                                        fieldIsNull = po.getGffIsNull();
                                        break;
                                    }
                                }
                                //根据字段的可写状态来生成字段的写状态
                                if (writeFieldString.indexOf("$field6$") != -1) {
                                    data.append("<field6 name=\"" + fieldValueMap.get("field6") + "\" fieldDisplayType=\""
                                                    + displayType + "\" fieldIsNull=\"" + fieldIsNull
                                                    + "\" canEdit=\"true\">")
                                            .append(baseRow.get(7).toString())
                                            .append("</field6>");
                                } else {
                                    data.append(("<field6 name=\"" + fieldValueMap.get("field6")) + "\" fieldDisplayType=\""
                                                    + displayType + "\" >")
                                            .append(baseRow.get(7).toString())
                                            .append("</field6>");
                                }
                            } else if (fieldValueMap.get("field7") != null && tempfieldname.equals("field7")) {
                                for (int j = 0; j < allFieldList.size(); j++) {
                                    GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
                                    if ("field7".equals(po.getGffName())) {
                                        displayType = po.getGffDisplayType();
                                        fieldIsNull = po.getGffIsNull();
                                        break;
                                    }
                                }
                                //根据字段的可写状态来生成字段的写状态
                                if (writeFieldString.indexOf("$field7$") != -1) {
                                    data.append("<field7 name=\"" + fieldValueMap.get("field7") + "\" fieldDisplayType=\""
                                                    + displayType + "\" fieldIsNull=\"" + fieldIsNull
                                                    + "\" canEdit=\"true\">")
                                            .append(baseRow.get(8).toString())
                                            .append("</field7>");
                                } else {
                                    data.append(("<field7 name=\"" + fieldValueMap.get("field7")) + "\" fieldDisplayType=\""
                                                    + displayType + "\" >")
                                            .append(baseRow.get(8).toString())
                                            .append("</field7>");
                                }
                            } else if (fieldValueMap.get("field8") != null && tempfieldname.equals("field8")) {
                                for (int j = 0; j < allFieldList.size(); j++) {
                                    GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
                                    if ("field8".equals(po.getGffName())) {
                                        displayType = po.getGffDisplayType();
                                        fieldIsNull = po.getGffIsNull();
                                        break;
                                    }
                                }
                                //根据字段的可写状态来生成字段的写状态
                                if (writeFieldString.indexOf("$field8$") != -1) {
                                    data.append("<field8 name=\"" + fieldValueMap.get("field8") + "\" fieldDisplayType=\""
                                                    + displayType + "\" fieldIsNull=\"" + fieldIsNull
                                                    + "\" canEdit=\"true\">")
                                            .append(baseRow.get(9).toString())
                                            .append("</field8>");
                                } else {
                                    data.append(("<field8 name=\"" + fieldValueMap.get("field8")) + "\" fieldDisplayType=\""
                                                    + displayType + "\" >")
                                            .append(baseRow.get(9).toString())
                                            .append("</field8>");
                                }
                            } else if (fieldValueMap.get("field9") != null && tempfieldname.equals("field9")) {
                                for (int j = 0; j < allFieldList.size(); j++) {
                                    GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
                                    if ("field9".equals(po.getGffName())) {
                                        displayType = po.getGffDisplayType();
                                        fieldIsNull = po.getGffIsNull();
                                        break;
                                    }
                                }
                                //根据字段的可写状态来生成字段的写状态
                                if (writeFieldString.indexOf("$field9$") != -1) {
                                    data.append("<field9 name=\"" + fieldValueMap.get("field9") + "\" fieldDisplayType=\""
                                                    + displayType + "\" fieldIsNull=\"" + fieldIsNull
                                                    + "\" canEdit=\"true\">")
                                            .append(baseRow.get(10).toString())
                                            .append("</field9>");
                                } else {
                                    data.append(("<field9 name=\"" + fieldValueMap.get("field9")) + "\" fieldDisplayType=\""
                                                    + displayType + "\" >")
                                            .append(baseRow.get(10).toString())
                                            .append("</field9>");
                                }
                            } else if (fieldValueMap.get("field10") != null && tempfieldname.equals("field10")) {
                                for (int j = 0; j < allFieldList.size(); j++) {
                                    GovCustomFieldPO po = (GovCustomFieldPO) allFieldList.get(j);
                                    if ("field10".equals(po.getGffName())) {
                                        displayType = po.getGffDisplayType();
                                        fieldIsNull = po.getGffIsNull();
                                        break;
                                    }
                                }
                                //根据字段的可写状态来生成字段的写状态
                                if (writeFieldString.indexOf("$field10$") != -1) {
                                    data.append("<field10 name=\"" + fieldValueMap.get("field10") + "\" fieldDisplayType=\""
                                                    + displayType + "\" fieldIsNull=\"" + fieldIsNull
                                                    + "\" canEdit=\"true\">")
                                            .append(baseRow.get(11).toString())
                                            .append("</field10>");
                                } else {
                                    data.append(("<field10 name=\"" + fieldValueMap.get("field10")) + "\" fieldDisplayType=\""
                                                    + displayType + "\" >")
                                            .append(baseRow.get(11).toString())
                                            .append("</field10>");
                                }

                            }
                        }

                    }
                    //备用字段不进行配置，根据后台是否有内容进行输出显示
                    if (baseRow.get(2) != null && !"".equals(baseRow.get(2).toString()) && !"null".equals(baseRow.get(2).toString())) {
                        if (writeFieldString.indexOf("$field1$") != -1) {
                            data.append("<field1 name=\"备用字段1\"  fieldDisplayType=\""
                                            + displayType + "\" canEdit=\"true\">").append(baseRow.get(2).toString())
                                    .append("</field1>");

                        } else {
                            data.append("<field1 name=\"备用字段1\">").append(baseRow.get(2).toString())
                                    .append("</field1>");
                        }
                    }
                }
                //添加自定义字段内容
                addCustemFieldList(data, custemFieldMap, custemFieldList,writeFieldString);
                data.append("</baseData>");
                data.append("<docRealFile>");
                for (int k = 0; docRealFileRows != null && k < docRealFileRows.size(); k++) {
                    data.append("< file>").append(docRealFileRows.get(k).toString())
                            .append("< /file>");
                }
                data.append("</docRealFile>");
                data.append("<docSaveFile>");
                for (int k = 0; docSaveFileRows != null && k < docSaveFileRows.size(); k++) {
                    data.append("< file>").append(docSaveFileRows.get(k).toString())
                            .append("< /file>");
                }
                data.append("</docSaveFile>");

                data.append("<comment>");
                if (null != commentRows && commentRows.size() > 0) {
                    // 输出格式 <sendFileCheckContent>意见内容</sendFileCheckContent>
                    String comment_data[] = null;
                    for (int j = 0; j < commentRows.size(); j++) {
                        // Each comment row is a String[] of field name and text. The field name
                        // becomes the element tag. The name attribute is added only when
                        // fieldValueMap maps that field to a non-empty display name.
                        comment_data = (String[]) commentRows.get(j);
                        String fieldname = (String) fieldValueMap.get(comment_data[0]);
                        if (fieldname != null && !"".equals(fieldname)) {
                            data.append(
                                    ("<" + comment_data[0]) + " name=\"" + fieldname + "\">").append(
                                    "<![CDATA[").append(comment_data[1])
                                    .append("]]>")
                                    .append(("</" + comment_data[0]) + ">");

                        } else {
                            data.append(
                                    ("<" + comment_data[0]) + ">").append(
                                    "<![CDATA[").append(comment_data[1])
                                    .append("]]>")
                                    .append(("</" + comment_data[0]) + ">");
                        }
                    }

                }
                data.append("</comment>");

                data.append("<backComment>");
                if (null != backCommentRows && backCommentRows.size() > 0) {
                    // Only the first back comment entry is written.
                    data.append("<![CDATA[").append(backCommentRows.get(0).toString())
                            .append("]]>");
                }
                data.append("</backComment>");

                // param is always written empty.
                data.append("<param>");
                data.append("</param>");
                data.append("<curCommField>");
                if (curCommRows != null && curCommRows.size() > 0) {
                    data.append("<![CDATA[").append(curCommRows.get(0).toString())
                            .append("]]>");
                }
                data.append("</curCommField>");
                data.append("<curPassRoundCommField>");
                // When curCommRows is non-empty it must hold at least two entries. Entry 0 fills
                // curCommField and entry 1 fills curPassRoundCommField.
                if (null != curCommRows && curCommRows.size() > 0) {
                    data.append("<![CDATA[").append(curCommRows.get(1).toString())
                            .append("]]>");
                }
                data.append("</curPassRoundCommField>");
                data.append("<realFile>");
                // Null entries in real files, save files and office values become empty elements.
                // docRealFile and docSaveFile entries get toString called directly, so they must
                // not be null.
                for (int k = 0; realFileRows != null && k < realFileRows.size(); k++) {
                    data.append("< file>").append(
                                    realFileRows.get(k) == null ? "" : realFileRows.get(k)
                                            .toString()).append(
                                    "< /file>");
                }
                data.append("</realFile>");
                data.append("<saveFile>");
                for (int k = 0; saveFileRows != null && k < saveFileRows.size(); k++) {
                    data.append("< file>").append(
                                    saveFileRows.get(k) == null ? "" : saveFileRows.get(k).toString())
                                    .append("< /file>");
                }
                data.append("</saveFile>");

                data.append("<office>");
                for (int k = 0; officeRows != null && k < officeRows.size(); k++) {
                    data.append("<value>").append(
                                    officeRows.get(k) == null ? "" : officeRows.get(k).toString())
                                    .append("</value>");
                }
                data.append("</office>");
            }
        }
        // The code is reported as its decimal text. For code 0 or -1 the returned string is empty,
        // so only the code and message tell failure apart from no data.
        setMessage(("" + code), message);
        result = data.toString();
        return result;
    }
}
