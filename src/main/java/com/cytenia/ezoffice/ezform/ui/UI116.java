/*
 * Renders a Word document field (code "116") as a hidden id input plus a button that opens the
 * document for editing or viewing. When the form is resubmitted in again-submit mode 7, middel()
 * first asks FormHelper for a new document id. It then copies the stored .doc file to that id,
 * over FTP or on local disk depending on a system setting, so the new record gets its own file.
 * The button, status text and optional download link are built from the resulting ids.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.common.path.SystemPath;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.common.util.NewFtpClient;
import com.cytenia.i18n.Resource;
import com.cytenia.org.common.util.SysSetupReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

public class UI116 extends AbstractUI {
    private String code = "116";

    public UI116(String name) {
        super(name);
    }

    public UI116(String id, String name) {
        super(id, name);
    }

    public UI116(String id, String name, String value, String defaultValue) {
        super(id, name, value, defaultValue);
    }

    public String getCode() {
        return this.code;
    }

    public void before(StringBuffer html) {
        super.before(html);
        html.append(getHiddenType("varchar"));
        html.append(
                "<input type='hidden' name='" + newComponentPrefix + getName() + "' value='" + this.componentName + "' fieldName='" + getName() + "'>");
    }

    public void middel(StringBuffer html) {
        String val = "";
        String defaultVal = "";
        // Inputs are named field name plus componentName; getMustFillLabel registers the same name
        // for the must-fill check.
        String _name = getName() + this.componentName;

        defaultVal = !isEmpty(getDefaultValue()) ? getDefaultValue() : "";
        val = !isEmpty(getValue()) ? getValue() : "";

        Map extParamMap = getExtParamMap();
        String field_viewAttachment = (String) extParamMap.get("field_viewAttachment");
        Form form = getForm();
        form.isPad();

        // In mode 7 the old id moves into defaultVal and val becomes the id returned by
        // copyEditDocRecord. The file copy below reads from the defaultVal name and writes to the
        // val name.
        if (form.getAgainSubmit() == 7) {
            defaultVal = val;
            if (!isEmpty(val)) {
                val = FormHelper.copyEditDocRecord(val, ".doc", null);
                Map sysMap = SysSetupReader.getInstance().getSysSetupMap("0");
                int smartInUse = 0;
                // A zero value, a null map or a missing "附件上传" key selects the FTP copy, and any
                // other number copies on local disk. A non-numeric setting makes parseInt throw.
                if ((sysMap != null) && (sysMap.get("附件上传") != null)) {
                    smartInUse = Integer.parseInt(sysMap.get("附件上传").toString());
                }
                if (smartInUse == 0) {
                    String realPath = null;
                    ClassLoader classLoader = UI116.class.getClassLoader();
                    // The web root is the decoded class path cut just before "WEB-INF"; the
                    // downloaded file lands in its upload/information folder.
                    String classPath = java.net.URI.create(classLoader.getResource("").toString()).getPath();
                    int defaultroot = classPath.indexOf("WEB-INF");
                    realPath = classPath.substring(0, defaultroot);
                    String tempPath = realPath + "upload" + File.separator + "information" + File.separator + defaultVal + ".doc";

                    Map ftpMap = ConfigReader.getUploadMap("", "0");

                    String lc_server = ftpMap.get("server").toString();
                    String lc_user = ftpMap.get("user").toString();
                    String lc_pwd = ftpMap.get("oriPass") + "PASSWORD_SUFFIX";
                    String lc_port = ftpMap.get("port").toString();
                    try {
                        String infoPath = realPath + "upload" + File.separator + "information";
                        // Both names must resolve inside the information folder. Otherwise the
                        // IOException is caught below and rendering continues without a copied
                        // file.
                        if (!isInFolder(infoPath, defaultVal + ".doc") || !isInFolder(infoPath, val + ".doc")) {
                            throw new IOException("文件路径无效");
                        }
                        NewFtpClient lc_ftp = new NewFtpClient(lc_server, lc_port, lc_user, lc_pwd);
                        // The old file is first downloaded from the FTP "information" folder to
                        // the local temp path, then uploaded from there under the new name.
                        lc_ftp.batchDownFile(new String[]{tempPath}, new String[]{defaultVal + ".doc"}, "information");
                        lc_ftp = new NewFtpClient(lc_server, lc_port, lc_user, lc_pwd, tempPath, val + ".doc", "information");
                        lc_ftp.upload2();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    String path = SystemPath.getRootFilePath() + File.separator + "upload" + File.separator + "information" + File.separator;
                    File sourceFile = new File(path, defaultVal + ".doc");
                    File destFile = new File(path, val + ".doc");

                    // Unlike the FTP branch, an invalid path or a missing source file returns from
                    // middel() at once, so nothing is appended to html for this field.
                    if (!isInFolder(path, defaultVal + ".doc") || !isInFolder(path, val + ".doc")) {
                        Exception exception = new Exception("文件路径无效");
                        exception.printStackTrace();
                        return;
                    }

                    if (!sourceFile.exists()) {
                        Exception exception = new Exception("文件不存在");
                        exception.printStackTrace();
                        return;
                    }

                    int byteread = 0;

                    InputStream in = null;
                    OutputStream out = null;
                    try {
                        in = new FileInputStream(sourceFile);
                        out = new FileOutputStream(destFile);
                        // Copies in fixed-size chunks, writing only as many bytes as each read
                        // returned.
                        byte[] buffer = new byte['Ѐ'];
                        while ((byteread = in.read(buffer)) != -1) {
                            out.write(buffer, 0, byteread);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // The finally block closes the streams on success and on failure; errors
                        // while closing are only printed.
                        try {
                            if (out != null) {
                                out.close();
                            }
                            if (in != null) {
                                in.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // The hidden input carries the current id, which in mode 7 is the copy's id, HTML-encoded.
        // An empty id is posted as an empty value.
        if (isEmpty(val)) {
            html.append(
                    "<input type='hidden' id='" + _name + "' name='" + _name + "' value=''>");
        } else {
            html.append(
                    "<input type='hidden' id='" + _name + "' name='" + _name + "' value='" + FormHelper.encodeHTML(val) + "'>");
        }

        String fileName = "";
        // val takes precedence over defaultVal. When both are empty the name is just ".doc", which
        // suppresses the download link below.
        if (!"".equals(defaultVal)) {
            fileName = defaultVal;
        }
        if (!"".equals(val)) {
            fileName = val;
        }
        fileName = fileName + ".doc";

        EncryptUtil util = new EncryptUtil();
        // The download URL carries a verify code that EncryptUtil derives from the file name, next
        // to the name itself and the information path.
        String zhengwencode = util.getSysEncoderKeyVlaue("FileName", fileName, "dir");
        String path = "/defaultroot/public/download/download.jsp?verifyCode=" + zhengwencode + "&FileName=" + fileName + "&name=" + fileName + "&path=information";

        // Editable, non-print fields get an edit button that passes 1 to openDocEdit, while
        // read-only or print fields get a view button that passes 0. openDocEdit receives
        // defaultVal, escaped for JavaScript and HTML, not val. The status text is "comm.notext"
        // when both ids are empty, and "comm.hastext" in blue otherwise.
        if ((!isReadonly()) && (!isPrint())) {
            html.append(
                    "<input type='button' class=btnButton4font onclick='openDocEdit(\"" + _name + '"' + ", " + getIndex() + ", " + '"' + (!"".equals(defaultVal) ? FormHelper.encodeHTML(EncryptUtil.escapeJavaScript(defaultVal)) : "") + '"' + ", " + '"' + ".doc" + '"' + ", 1);' value='" + Resource.getValue(getLocale(), "common", "comm.edit1") + "'/><span class='docedit'>（" + (("".equals(val)) && ("".equals(defaultVal)) ? Resource.getValue(getLocale(), "common", "comm.notext") : new StringBuilder().append("<font color=blue>").append(Resource.getValue(getLocale(), "common", "comm.hastext")).append("</font>").toString()) + "）</span>");
            // The link appears only when "field_viewAttachment" is "1" and a file name exists
            // beyond the bare extension.
            if (("1".equals(field_viewAttachment)) && (!".doc".equals(fileName))) {
                html.append("<br><br><a href='" + FormHelper.encodeHTML(path) + "'><font color='blue'>" + FormHelper.encodeHTML(fileName) + "</font></a>");
            }
        } else {
            html.append(
                    "<input type='button' class=btnButton4font onclick='openDocEdit(\"" + _name + '"' + ", " + getIndex() + ", " + '"' + (!"".equals(defaultVal) ? FormHelper.encodeHTML(EncryptUtil.escapeJavaScript(defaultVal)) : "") + '"' + ", " + '"' + ".doc" + '"' + ", 0);' value='" + Resource.getValue(getLocale(), "common", "comm.view1") + "'/><span class='docedit'>（" + (("".equals(val)) && ("".equals(defaultVal)) ? Resource.getValue(getLocale(), "common", "comm.notext") : new StringBuilder().append("<font color=blue>").append(Resource.getValue(getLocale(), "common", "comm.hastext")).append("</font>").toString()) + "）</span>");

            if (("1".equals(field_viewAttachment)) && (!".doc".equals(fileName))) {
                html.append("<br><br><a href='" + FormHelper.encodeHTML(path) + "'><font color='blue'>" + FormHelper.encodeHTML(fileName) + "</font></a>");
            }
        }
        // In print or mobile mode, the whole buffer built so far becomes the print HTML.
        if ((isPrint()) || (isMobile())) {
            setPrintHtml(html.toString());
        }
    }

    public StringBuffer getMustFillLabel(StringBuffer html) {
        // A must-fill field adds a star label and a hidden mustWrite entry holding the input name
        // built in middel().
        if (isMustFill()) {
            String _name = getName() + this.componentName;
            html.append(
                    "<span class='mustFillSpan'>");
            html.append(
                    "<input type='hidden' name='mustWrite' value='" + _name + "'>");
            html.append(
                    "<label class=MustFillColor>*</label>");
            html.append(
                    "</span>");
        }
        return html;
    }

    /**
     * Returns true only when name resolves, after canonicalising, to a path strictly inside
     * folder. With folder "/w/upload/information", "x.doc" passes, but "../x.doc" resolves to
     * "/w/upload/x.doc" and fails. Resolution errors also return false.
     */
    private static boolean isInFolder(String folder, String name) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(folder, name).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
