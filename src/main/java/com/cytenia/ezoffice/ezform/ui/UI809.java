/*
 * Renders a read-only form field listing the distinct names of people who left comments on the
 * current record. The comment field comes from the "defaultValue" entry of the extended parameter
 * map. before() writes a hidden "varchar" type marker and then looks the comments up in one of two
 * ways. For ez-forms it asks EzFlowCommentService, filtered by process instance, record id and
 * comment field, newest first; otherwise it asks the legacy customForm UIBD. Names are
 * de-duplicated into a comma list, XHTML-escaped and wrapped by getHtmlFor809. middel() adds an
 * empty hidden input under the field's name, and in print mode the same markup is stored as the
 * print HTML.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.service.api.ezflowservice.EzFlowCommentService;

import freemarker.template.utility.StringUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 数据域：批注动态显示字段
 */
public class UI809 extends AbstractUI {

    private static Logger logger = Logger.getLogger(UI701.class.getName());
    /**
     * Field type code returned by getCode.
     */
    private String code         = "809";


    public UI809(String name) {
        super(name);
    }

    public UI809(String id, String name) {
        super(id, name);
    }

    public UI809(String id, String name, String value, String defaultValue) {
        super(id, name, value, defaultValue);
    }

    @Override
    public String getCode() {
        return code;
    }

    /**
     * Renders the comment-person field as a hidden varchar type marker followed by one div listing
     * each distinct handler name once. With no data id, or no comments found, it renders "&nbsp;"
     * instead.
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

        // Fallback output, kept when there is no data id, when the lookup returns nothing, or when
        // the legacy array is empty.
        String html809 = "&nbsp;";
        logger.debug("html809 dataId:" + dataId);
        logger.debug("html809 processInstanceId:" + processInstanceId);
        if (!FormHelper.isNotEmpty(dataId)) {
            // 无数据
        } else {
            // 获取数据History
            if (form.isEzForm()) {
                EzFlowCommentService commentService = new EzFlowCommentService();
                Map paramMap = new HashMap();
                paramMap.put("processInstanceId", processInstanceId);
                paramMap.put("recordId", dataId);
                paramMap.put("commentField", defaultValue);
                // Newest comments come first, so each name appears in the output at the position
                // of its most recent comment.
                paramMap.put("orderBy", "time_desc");
                List commentList = commentService.list_byField(paramMap);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                if ((commentList != null) && (commentList.size() > 0)) {
                    // 获取人员名称
                    String _dealuser = "";
                    for (int jj0 = 0; jj0 < commentList.size(); jj0++) {
                        Map obj = (Map) commentList.get(jj0);
                        String _dealUserName = (String) obj.get("dealUserName");
                        // Both sides are wrapped in commas so only whole names match. For example,
                        // with _dealuser "Li,Wang", "Wang" is found in ",Li,Wang," and skipped,
                        // while "Wan" is not found and is appended, giving "Li,Wang,Wan".
                        if (("," + _dealuser + ",").indexOf("," + _dealUserName + ",") == -1) {
                            if (!CommonUtils.isEmpty(_dealuser)) {
                                _dealuser += ",";
                            }
                            _dealuser += _dealUserName;
                        }
                    }
                    // The names are escaped here because getHtmlFor809 inserts userName into the
                    // markup as it is.
                    html809 = getHtmlFor809(fieldId, this.getName(), StringUtil.XHTMLEnc(_dealuser));
                }
            } else {
                com.cytenia.ezoffice.customForm.ui.UIBD oldUibd = new com.cytenia.ezoffice.customForm.ui.UIBD();
                // In print mode the form id is a print-page id, so it is mapped to its page id
                // before the legacy lookup.
                if (isPrint()) {
                    formId = oldUibd.getPageIdByPrintPageId(formId);
                }
                String[][] dealWithUserAndDateArr = oldUibd.getDealWithUserAndDate(formId, dataId, defaultValue);
                if ((dealWithUserAndDateArr != null) && (dealWithUserAndDateArr.length > 0)) {
                    String _temp = "";
                    for (int jj0 = 0; jj0 < dealWithUserAndDateArr.length; jj0++) {
                        // Column 0 of each legacy row is read as the user name, and the same
                        // comma-bounded de-duplication is applied.
                        String _dealUserName = dealWithUserAndDateArr[jj0][0];
                        if (("," + _temp + ",").indexOf("," + _dealUserName + ",") == -1) {
                            if (!CommonUtils.isEmpty(_temp)) {
                                _temp += ",";
                            }
                            _temp += _dealUserName;
                        }
                    }
                    html809 = getHtmlFor809(fieldId, this.getName(), StringUtil.XHTMLEnc(_temp));
                }
            }
        }

        // 查看明细直接显示
        Form f = this.getForm();
        // When againSubmit is 7, any computed list is replaced by an empty commentperson div
        // rather than the "&nbsp;" fallback.
        if(f.getAgainSubmit() == 7){
            html809 = getHtmlFor809(fieldId, this.getName(), "");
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
     * empty. The visible content comes only from before().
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
     * fieldId and fieldName are not used. A null userName gives "&nbsp;" inside the wrapper, and
     * an empty one gives an empty commentperson div.
     */
    public String getHtmlFor809(String fieldId, String fieldName, String userName) {
        // The outer wrapper's extra CSS class comes from the print variant when printing and from
        // the normal one otherwise.
        String result = "<div class='cls-comment " + (this.isPrint() ? this.getPrintClsExt() : this.getClsExt())
                        + "'>";
        if (userName == null) {
            result += "&nbsp;";
        } else {
            result += "<div class='commentperson'>" + userName + "</div>";
        }
        result += "</div>";
        return result;
    }
}
