/*
 * Renders a file-attachment form field as HTML into a caller-supplied buffer. middel parses the
 * stored value into saved-name and display-name lists, then emits hidden type/size/field inputs,
 * an upload iframe and two hidden name inputs. The iframe's canModify flag and height depend on
 * the operate type and on print mode, and its URL points at the hidden inputs by id. In mobile
 * mode middel replaces the whole buffer with download links. after appends the required-field
 * marker, which names the same _fileName input, so both methods depend on the getName() +
 * componentName prefix.
 */
package com.cytenia.ezoffice.customForm.ui;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.UploadFile;
import com.cytenia.component.config.ConfigReader;

public class UI115 extends AbstractUI {
	/**
	 * Strips the first two characters of the simple class name, so "UI115" yields "115".
	 */
	private String code = this.getClass().getSimpleName().substring(2);

	public UI115(String componentId, String componentName, String value,
			String defaultValue) {
		super(componentId, componentName, value, defaultValue);

	}

	public UI115(String componentName) {
		super(componentName);

	}

	public UI115(String componentId, String componentName) {
		super(componentId, componentName);

	}

	public String getCode() {
		return code;
	}

	public void middel(StringBuffer htmlBuf) {
		String value = "";
		String printVal = "";
		String realVal = ""; // 用于下载的字符串
		String uniName = componentName;
		// Normalising null or empty to "" lets the indexOf and split calls below run without a
		// null check.
		value = !isEmpty(getValue()) ? getValue() : "";
		htmlBuf.append(getHiddenType("file"));
		htmlBuf.append(getHiddenSize(getSize()));
		htmlBuf.append("<input type='hidden' name='" + newComponentPrefix
				+ getName() + "' value='" + componentName + "' fieldName='"
				+ getName() + "'>");
		// Prefix shared by the two hidden inputs, the iframe URL parameters and the mustWrite
		// marker in after; changing it in one place breaks the others.
		String fileName = getName() + componentName;
		int height = 30;
		// Example: "a.doc,b.doc,;x.doc,y.doc," splits into saved names "a.doc|b.doc" and display
		// names "x.doc|y.doc" once the trailing "|" is trimmed. Without a ";" both stay "" and
		// height stays 30.
		if(value.indexOf(";")!=-1){
			String[] vs = value.split(";");
			realVal = vs[0].replaceAll(",", "|");
			printVal = vs[1].replaceAll(",", "|");
			if(realVal.endsWith("|")){
				realVal = realVal.substring(0,realVal.length()-1);
				printVal = printVal.substring(0,printVal.length()-1);
			}
			// Each file adds 30 px; two files give 60, and the editable iframe below adds 25 for
			// 85.
			if(realVal.split("\\|").length > 1){
				height = realVal.split("\\|").length * height;
			}
		}
		
		// Operate type 0 always gets the editable iframe, whatever the print flag.
		if (getOperateType() == 0) {
			htmlBuf.append("<IFRAME name="
					+ uniName
					+ " id="
					+ uniName
					+ " src='"
					+ UI.DEFAULT_PATH
					+ "/public/upload/uploadify/upload_include.jsp?accessType=iframe&dir=customform&uniqueId="
					+ uniName+"&realFileNameInputId="+fileName+"_fileName&saveFileNameInputId="+fileName+"_saveName"
					+ "&canModify=yes&files=&tableId="
					+ getSystemProperties("tableId") + "&fieldName="
					+ getName() + "&recordId=" + getDataId() + "&iframe_index="
					+ getIndex()
					+ "' frameborder=0 marginwidth='0' marginheight='0' scrolling='auto' width='98%' height='"+(height+25)+"'></IFRAME>");
		} else {
			// Types 1 and 3 are editable unless printing; every other case gets canModify=no and
			// no 25 px allowance.
			boolean flag = false;
			if (1 == getOperateType() || 3 == getOperateType()) {
				flag = true;
			}
			if (isPrint()) {
				flag = false;
			}
			if (flag) {
				htmlBuf.append("<IFRAME name="
						+ uniName
						+ " id="
						+ uniName
						+ " src='"
						+ UI.DEFAULT_PATH
						+ "/public/upload/uploadify/upload_include.jsp?accessType=iframe&dir=customform&uniqueId="
						+ uniName+"&realFileNameInputId="+fileName+"_fileName&saveFileNameInputId="+fileName+"_saveName"
						+ "&canModify=yes&files=&tableId="
						+ getSystemProperties("tableId") + "&fieldName="
						+ getName() + "&recordId=" + getDataId()
						+ "&iframe_index=" + getIndex()
						+ "' frameborder=0 marginwidth='0' marginheight='0' scrolling='auto' width='98%' height='"+(height+25)+"'></IFRAME>");
			} else {
				htmlBuf.append("<IFRAME name="
						+ uniName
						+ " id="
						+ uniName
						+ " src='"
						+ UI.DEFAULT_PATH
						+ "/public/upload/uploadify/upload_include.jsp?accessType=iframe&dir=customform&uniqueId="
						+ uniName+"&realFileNameInputId="+fileName+"_fileName&saveFileNameInputId="+fileName+"_saveName"
						+ "&canModify=no&files=&tableId=" + getSystemProperties("tableId")
                        + "&fieldName=" + getName() + "&recordId=" + getDataId()
                        + "&iframe_index=" + getIndex() + "' frameborder=0 marginwidth='0' marginheight='0' scrolling='auto' width='98%' height='"+height+"'></IFRAME>");
			}
		}

		//隐藏的显示文件名，保存文件名
		htmlBuf.append("<input type=\"hidden\" id=\""+fileName+"_fileName\" name=\""+fileName+"_fileName\" value=\""+escapeHtml(printVal)+"\">");
		// Values are escaped because they sit inside double-quoted attributes.
		htmlBuf.append("<input type=\"hidden\" id=\""+fileName+"_saveName\" name=\""+fileName+"_saveName\" value=\""+escapeHtml(realVal)+"\">");
		
		if (isPrint() || isMobile()) {
			// Print output shows one display name per line by turning the "|" separators into line
			// breaks.
			setPrintHtml(escapeHtml(printVal).replaceAll("\\|", "<br/>"));
			// -----移动端正文查看 start-------
			if (isMobile()) {
				String webAppServerUrl = "";
				webAppServerUrl = ConfigReader.getFileServer(null);

				String[] saveFileArray = new String[] {};
				String[] realFileArray = new String[] {};
				if (!CommonUtils.isEmpty(value)) {
					// Colon format, e.g. "r1:s1::r2:s2" gives display names [r1, r2] and saved
					// names [s1, s2]. A single pair without "::" is wrapped in a one-element
					// array.
					if (value.indexOf(":") > 0) {
						String[] temp = null;
						if (value.indexOf("::") > 0) {
							temp = value.split("::");
						} else {
							temp = new String[1];
							temp[0] = value;
						}
						String realFileName = "";
						String saveFileName = "";
						if (temp != null) {
							for (int i = 0; i < temp.length; i++) {
								realFileName = realFileName + temp[i].split(":")[0] + ",";
								saveFileName = saveFileName + temp[i].split(":")[1] + ",";
							}
						}
						saveFileArray = saveFileName.split(",");
						realFileArray = realFileName.split(",");

					} else {
						// 222z.doc,;333b.doc
						String[] parts = value.split(",;");
						// Here "222z.doc,;333b.doc" gives saved names [222z.doc] and display names
						// [333b.doc]; trailing empty entries from split are dropped.
						saveFileArray = parts[0].split(",");
						// Without a display-name part, the saved names are shown as the link text.
						realFileArray = parts.length > 1 ? parts[1].split(",") : saveFileArray;
					}
				}
				String linkHtml = "";
				UploadFile uploadFile = new UploadFile();
				for (int i = 0; i < saveFileArray.length; i++) {
					// Blank saved names are skipped. Display names are read at the same index, so
					// both arrays must line up.
					if (saveFileArray[i] != null && !saveFileArray[i].trim().equals("")) {
						String downloadFileLink = uploadFile.getDownloadFileLink(saveFileArray[i],
								saveFileArray[i], "customform", webAppServerUrl);
						linkHtml += "<a href='" + escapeHtml(downloadFileLink)
								+ "' target='_blank' style='text-decoration:underline;color:#1179c4'>"
								+ escapeHtml(realFileArray[i]) + "</a><br/>";
					}
				}
				// 重置原来的html
				htmlBuf.delete(0, htmlBuf.length());

				// The buffer was cleared just before, so everything it held, including content the
				// caller appended before middel, is replaced by these links alone.
				htmlBuf.append(linkHtml);
				setPrintHtml(linkHtml);
			}
		}
		}

	public void after(StringBuffer htmlBuf) {
		// The marker is only added for fields that are neither read-only nor disabled. Its
		// mustWrite value names the hidden _fileName input written by middel.
		if (!(isReadonly() || isDisabled())) {
			if (isMustFill()) {
				String fileName = getName() + componentName;
				htmlBuf.append("<span class='mustFillSpan'>");
				htmlBuf.append("<input type='hidden' name='mustWrite' value='"
						+ fileName + "_fileName" + "'>");
				htmlBuf.append("<label class=MustFillColor>*</label>");
				htmlBuf.append("</span>");
			}
		}

	}
	
	private String[] processAttachment(String value){
		String[] realSaveName = new String[]{"",""};
		
		return realSaveName;
	}

	/**
	 * Encodes the five HTML-special characters, e.g. "a<b" becomes "a&lt;b"; null is returned as
	 * null.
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
}
