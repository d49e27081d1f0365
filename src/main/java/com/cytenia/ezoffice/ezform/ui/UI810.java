/*
 * Renders a read-only form field showing the signature images of the people who commented on the
 * current record, filtered by the comment field named in the extended parameter map's
 * "defaultValue". before() first writes a hidden "varchar" type marker. When a data id exists, it
 * reads the file-server prefix and collects signature file names. For ez-forms these come from
 * EzFlowCommentService rows, mapping each dealUserId to a file name through UIBD; for other forms
 * they come from column 4 of the legacy customForm UIBD rows. Each distinct, non-empty name
 * becomes an img under "/upload/peopleinfo/", and the images are joined by "&nbsp;" and wrapped by
 * getHtmlFor810. middel() adds an empty hidden input, and print mode stores the same markup as
 * print HTML.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.service.api.ezflowservice.EzFlowCommentService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 数据域：批注动态显示字段-显示签字图片
 */
public class UI810 extends AbstractUI {

    private static Logger logger = Logger.getLogger(UI701.class.getName());
    /**
     * Field type code returned by getCode.
     */
    private String code         = "810";


    public UI810(String name) {
        super(name);
    }

    public UI810(String id, String name) {
        super(id, name);
    }

    public UI810(String id, String name, String value, String defaultValue) {
        super(id, name, value, defaultValue);
    }

    @Override
    public String getCode() {
        return code;
    }

    /**
     * Same flow as the comment-person field, but renders signature images: one img per distinct
     * signature file, joined by "&nbsp;".
     */
    @Override
    public void before(StringBuffer html) {
        super.before(html);
        html.append(getHiddenType("varchar"));

        Map extParamMap = this.getExtParamMap();
        String fieldId = (String) extParamMap.get("fieldId");
        String defaultValue = (String) extParamMap.get("defaultValue");

        Form form = this.getForm();
        String formId = form.getFormId();
        String dataId = form.getInfoId();
        String processInstanceId = form.getProcessId();
        boolean isEdit = this.isEdit();

        // Fallback output, kept when there is no data id, when no rows come back, or when the
        // legacy array is empty.
        String html809 = "&nbsp;";
        logger.debug("html810 dataId:" + dataId);
        logger.debug("html810 processInstanceId:" + processInstanceId);
        if (!FormHelper.isNotEmpty(dataId)) {
            // 无数据
        } else {
            // The file-server prefix is read once per render, and only when a data id exists.
            // Every img src starts with it.
            String fileServer = ConfigReader.getFileServer(null);
            // 获取数据History
            if (form.isEzForm()) {
                EzFlowCommentService commentService = new EzFlowCommentService();
                Map paramMap = new HashMap();
                paramMap.put("processInstanceId", processInstanceId);
                paramMap.put("recordId", dataId);
                paramMap.put("commentField", defaultValue);
                paramMap.put("orderBy", "time_desc");
                List commentList = commentService.list_byField(paramMap);
                if ((commentList != null) && (commentList.size() > 0)) {
                    // 获取人员id，拼接图片名称
                    UIBD uibd = new UIBD();
                    String _temp = "";
                    for (int jj0 = 0; jj0 < commentList.size(); jj0++) {
                        Map obj = (Map) commentList.get(jj0);
                        String _dealUserId = (String) obj.get("dealUserId");
                        // Users without a stored signature give an empty name and add no image.
                        String _SIGNATUREIMGSAVENAME = uibd.getDealWithUserSignImg(_dealUserId);
                        // The duplicate test searches the img markup built so far, not a list of
                        // names. For example, with "s1.png" then "s1.png" then "s2.png", the first
                        // is appended, the second is found and skipped, and the third gets
                        // "&nbsp;" and then its img.
                        if (!CommonUtils.isEmpty(_SIGNATUREIMGSAVENAME)
                            && (_temp.indexOf(_SIGNATUREIMGSAVENAME) == -1)) {
                            if (!CommonUtils.isEmpty(_temp)) {
                                _temp += "&nbsp;";
                            }
                            _temp += "<img class='_signimg' src='" + fileServer + "/upload/peopleinfo/"
                                     + _SIGNATUREIMGSAVENAME + "'>";
                        }
                    }
                    // If every user lacks a signature, _temp stays empty and the result is an
                    // empty commentpersonsignimg div.
                    html809 = getHtmlFor810(fieldId, this.getName(), _temp);
                }
            } else {
                com.cytenia.ezoffice.customForm.ui.UIBD oldUibd = new com.cytenia.ezoffice.customForm.ui.UIBD();
                if (isPrint()) {
                    // In print mode the form id is a print-page id, so it is mapped to its page id
                    // before the legacy lookup.
                    formId = oldUibd.getPageIdByPrintPageId(formId);
                }
                String[][] dealWithUserAndDateArr = oldUibd.getDealWithUserAndDate(formId, dataId, defaultValue);
                if ((dealWithUserAndDateArr != null) && (dealWithUserAndDateArr.length > 0)) {
                    String _temp = "";
                    for (int jj0 = 0; jj0 < dealWithUserAndDateArr.length; jj0++) {
                        // 获取签名图片名称，拼接图片
                        String _SIGNATUREIMGSAVENAME = dealWithUserAndDateArr[jj0][4];
                        if (!CommonUtils.isEmpty(_SIGNATUREIMGSAVENAME)
                            && (_temp.indexOf(_SIGNATUREIMGSAVENAME) == -1)) {
                            if (!CommonUtils.isEmpty(_temp)) {
                                _temp += "&nbsp;";
                            }
                            _temp += "<img class='_signimg' src='" + fileServer + "/upload/peopleinfo/"
                                     + _SIGNATUREIMGSAVENAME + "'>";
                        }
                    }
                    html809 = getHtmlFor810(fieldId, this.getName(), _temp);
                }
            }
        }

        // 查看明细直接显示
        Form f = this.getForm();
        // When againSubmit is 7, the images are replaced by an empty commentpersonsignimg div.
        if(f.getAgainSubmit() == 7){
            html809 = getHtmlFor810(fieldId, this.getName(), "");
        }

        html.append(html809);

        // 设置打印时的显示代码
        if (isPrint()) {
            // The print view reuses exactly the markup written to html above.
            this.setPrintHtml(html809);
        }
    }

    /**
     * Writes a hidden input whose id and name are both the field name and whose value is always
     * empty. The visible images come only from before().
     */
    @Override
    public void middel(StringBuffer html) {

        String val = "";

        html.append("<input type='hidden' id='" + this.getName() + "' name='"
                    + this.getName() + "'");
        html.append(" value='" + val + "'");
        html.append(">");

    }

    /**
     * content is already markup and is inserted unescaped. A null value gives "&nbsp;", and an
     * empty one gives an empty commentpersonsignimg div.
     */
    public String getHtmlFor810(String fieldId, String fieldName, String content) {
        String result = "<div class='cls-comment " + (this.isPrint() ? this.getPrintClsExt() : this.getClsExt())
                        + "'>";
        if (content == null) {
            result += "&nbsp;";
        } else {
            result += "<div class='commentpersonsignimg'>" + content + "</div>";
        }
        result += "</div>";
        return result;
    }
}
