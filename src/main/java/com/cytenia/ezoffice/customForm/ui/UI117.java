/*
 * Renders a form field that stores the id of an .xls spreadsheet and opens it through openDocEdit.
 * middel computes valPro for the editor and value for the hidden field. When the startAgain system
 * property is "true", it clones the stored record through FormHelper and copies the file bytes to
 * the new id. It then writes hidden metadata, the hidden value input and a view or edit button
 * with a has/no indicator. In print or mobile mode it sets print HTML, and on mobile it swaps the
 * whole buffer for a download link.
 */
package com.cytenia.ezoffice.customForm.ui;

import com.cytenia.common.path.SystemPath;
import com.cytenia.common.util.UploadFile;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.ezoffice.ezform.util.FormHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UI117 extends AbstractUI {

	/**
	 * The code is the class name without its first two characters: "UI117" gives "117".
	 */
	private String code = this.getClass().getSimpleName().substring(2);

	public UI117(String componentId, String componentName, String value, String defaultValue) {
		super(componentId, componentName, value, defaultValue);

	}

	public UI117(String componentName) {
		super(componentName);

	}

	public UI117(String componentId, String componentName) {
		super(componentId, componentName);

	}

	public String getCode() {
		return code;
	}

	public void middel(StringBuffer htmlBuf) {
		String valPro = "";
		String value = "";
		String copyId = "";
		// Both strings fall back to "" when isEmpty reports them empty. Later checks rely on ""
		// and never on null.
		valPro = !isEmpty(getDefaultValue()) ? getDefaultValue() : "";
		value = !isEmpty(getValue()) ? getValue() : "";
		

		// With startAgain set, valPro keeps the old id for the editor and value takes the id
		// returned by copyEditDocRecord for ".xls". For example, X stays in valPro and the new Y
		// is posted. An empty value skips the copy entirely.
		if ("true".equals(getSystemProperties("startAgain"))) {
			valPro = value;
			if (!isEmpty(value)) {
				String copyDocRecord = "";
				copyDocRecord = FormHelper.copyEditDocRecord(value, ".xls", null);
				value = copyDocRecord;
				// copyId is "" here, so both files sit directly in upload/information under the
				// root path: <old id>.xls is read and <new id>.xls is written.
				String fPath = SystemPath.getRootFilePath() + File.separator + "upload" + File.separator
						+ "information" + File.separator + copyId;
				{

					File copyFile = new File(fPath, valPro + ".xls");
					File copyFile2 = new File(fPath, copyDocRecord + ".xls");
					// The copy loops in 1024-byte reads until read returns -1. Any failure is
					// printed only, and the hidden field still gets the new id.
					if (copyFile.exists()) {
						int byteread = 0; // 读取的字节
						InputStream inStream = null;
						OutputStream fs = null;
						try {
							inStream = new FileInputStream(copyFile); // 读入原文件
							fs = new FileOutputStream(copyFile2);
							byte[] buffer = new byte[1024];
							while ((byteread = inStream.read(buffer)) != -1) {// 文件是否读取结束的标志
								fs.write(buffer, 0, byteread);
							}
						} catch (FileNotFoundException e1) {
							e1.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} finally {
							try {
							if (fs != null) {
								fs.close();
							}
							if (inStream != null) {

								inStream.close();
							}

							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					} else {
						// A missing source file prints a stack trace and returns before any HTML
						// or print HTML is produced.
						new Exception("文件不存在").printStackTrace();
						return;
					}

				}
			}
		}

		htmlBuf.append(getHiddenType("varchar"));
		htmlBuf.append(getHiddenSize(getSize()));
		htmlBuf.append("<input type='hidden' name='" + newComponentPrefix + getName() + "' value='"
				+ componentName + "' fieldName='" + getName() + "'>");
		// fullName, the field name followed by componentName, is the shared key for the hidden
		// value input, the openDocEdit call and the mustWrite marker.
		String fullName = getName() + componentName;
		// The id and name are unquoted, so fullName must stay free of spaces and quotes. The value
		// is quoted and HTML-escaped.
		if (isEmpty(value)) {
			htmlBuf.append("<input type=hidden id=" + fullName + " name=" + fullName + " value=''>");
		} else {
			htmlBuf.append("<input type=hidden id=" + fullName + " name=" + fullName + " value='" + escapeHtml(value) + "'>");
		}
		// Only isReadonly picks view mode (last argument 0). A print-only field still gets the
		// edit button with 1, unlike the .doc control, which also checks isPrint. The no-text
		// appears only when value and valPro are both "".
		if (isReadonly()) {
			// valPro is JS-escaped and then HTML-escaped because it sits in a JS string inside a
			// single-quoted attribute. For example, a'b becomes a\'b and then a\&#39;b, and the
			// browser turns that back into a\'b for the script.
			htmlBuf.append("<input type='button' class='btnButton4font' onclick='openDocEdit(\"" + fullName
					+ '"' + ", " + getIndex() 
					+ ", " + '"' + ("".equals(valPro) ? "" : escapeHtml(escapeJs(valPro))) + '"' + ", " + '"' + ".xls" + '"'
					+ ", 0);' value='" + getViewtextByLocale(getLocale()) + "'/>（"
					+ ("".equals(value) && "".equals(valPro) ? getNotextByLocale(getLocale()) : "<font color=blue>" + getHastextByLocale(getLocale()) + "</font>"));
			htmlBuf.append("）");

		} else {
			htmlBuf.append("<input type='button' class='btnButton4font' onclick='openDocEdit(\"" + fullName
					+ '"' + ", " + getIndex() + ", " + '"' + ("".equals(valPro) ? "" : escapeHtml(escapeJs(valPro))) + '"' + ", " + '"' + ".xls" + '"'
					+ ", 1);' value='" + getEdittextByLocale(getLocale()) + "'/>（" + ("".equals(value) && "".equals(valPro) ? getNotextByLocale(getLocale()) : "<font color=blue>" + getHastextByLocale(getLocale()) + "</font>"));
			htmlBuf.append("）");

		}
		// -----打印母版显示信息---------start-------------
		if (isPrint() || isMobile()) {
			// The print HTML copies the whole buffer, including earlier caller content.
			setPrintHtml(htmlBuf.toString());
			// -----移动端正文查看 start-------
			if (isMobile()) {
				// On mobile the print HTML just set is replaced. The link targets <value>.xls in
				// the information folder on the configured file server.
				String webAppServerUrl = "";
				webAppServerUrl = ConfigReader.getFileServer(null);
				String linkHtml = "";
				UploadFile uploadFile = new UploadFile();
				// An empty value or the literal "null" gives an empty link, so nothing is shown on
				// mobile.
				if (value != null && !"".equals(value) && !"null".equals(value)) {
					String realSaveName = value + ".xls";
					
					String downloadFileLink = uploadFile.getDownloadFileLink(realSaveName,
							realSaveName, "information", webAppServerUrl);
					linkHtml = "<a href='"
							+ escapeHtml(downloadFileLink)
							+ "' target='_blank' style='text-decoration:underline;color:#1179c4'>查看正文</a>";

				}
				// 重置原来的html
				htmlBuf.delete(0, htmlBuf.length());

				htmlBuf.append(linkHtml);
				setPrintHtml(linkHtml);
			}
		}

	}

	/**
	 * The star and mustWrite hidden input are added only when isMustFill is true. The buffer
	 * passed in is returned.
	 */
	public StringBuffer getMustFillLabel(StringBuffer htmlBuf) {

		if (isMustFill()) {
			String fullName = getName() + componentName;
			htmlBuf.append("<span class='mustFillSpan'>");
			htmlBuf.append("<input type='hidden' name='mustWrite' value='" + fullName + "'>");
			htmlBuf.append("<label class=MustFillColor>*</label>");
			htmlBuf.append("</span>");
		}

		return htmlBuf;
	}

	/**
	 * Null passes through unchanged. The single pass escapes & in existing entities too, so &amp;
	 * becomes &amp;amp;.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return s;
		}
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Backslash, quote marks, LF and CR are escaped for a JS literal. Escaping backslash keeps a
	 * trailing \ from swallowing the closing quote. Null returns null.
	 */
	private static String escapeJs(String s) {
		if (s == null) {
			return s;
		}
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '"': sb.append("\\\""); break;
			case '\'': sb.append("\\'"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
