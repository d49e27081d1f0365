/*
 * Renders a multi-file attachment form field as an upload iframe plus two hidden inputs holding
 * the saved and display file names. after adds a mandatory marker. middel first splits the stored
 * value into pipe-joined saved and display lists. It then emits a new-record iframe, an editable
 * one, or a read-only one with canModify=no; the latter two also pass the table id, field name,
 * record id and index. In print or mobile mode it records the display names as print HTML, and on
 * mobile it replaces the buffer with links built through nested JavaScript and HTML escaping.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.common.util.UploadFile;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.ezoffice.ezform.util.FormContants;
import com.cytenia.ezoffice.hrm.common.CommonUtils;

public class UI115 extends AbstractUI {

	private String code = "115";

	public UI115(String name) {
		super(name);
	}

	public UI115(String id, String name) {
		super(id, name);
	}

	public UI115(String id, String name, String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}

	@Override
	public String getCode() {
		return code;
	}
	
	@Override
	public void before(StringBuffer html) {
		super.before(html);
		html.append(getHiddenType("file"));
		html.append("<input type='hidden' name='"+newComponentPrefix + this.getName()+"' value='"+componentName+"' fieldName='"+getName()+"'>");
	}

	@SuppressWarnings("unchecked")
	@Override
	public void middel(StringBuffer html) {
		String val = "";
		String printVal = "";
		String realVal = "";
		String baseName = this.getName()+componentName;
		String uniName = componentName ;
		val = !isEmpty(getValue()) ? this.getValue() : "";

		Form form = this.getForm();
		boolean isPad = form.isPad();//是否平板打开
		String dataId = form.getInfoId();
		int height = 30;
		// The value is "saved names;display names", each comma-separated.
		// "a.doc,b.doc,;A.doc,B.doc," gives realVal "a.doc|b.doc" and printVal "A.doc|B.doc" once
		// the trailing separator is cut from both. Nothing after the semicolon leaves one element,
		// and fileArr[1] throws.
		if (val.indexOf(";") != -1) {
			String[] fileArr = val.split(";");
			realVal = fileArr[0].replaceAll(",", "|");
			printVal = fileArr[1].replaceAll(",", "|");
			if (realVal.endsWith("|")) {
				realVal = realVal.substring(0, realVal.length()-1);
				printVal = printVal.substring(0, printVal.length()-1);
			}
			//判断多附件个数，计算height
			if (realVal.split("\\|").length > 1) {
				height = realVal.split("\\|").length*height;
			}
		}
		String rheight = "";
		if("whir$cust_ldps".equals(this.getName())){
			rheight = "100%";
		}else{
			rheight = height + 25+"";
		}

		rheight = "100%";

		// A new record (operate type 0, no info id) gets an iframe that carries only the target
		// input ids.
		if (this.getOperateType() == 0 && this.isEmpty(dataId)) { // 新建
			html.append("<IFRAME name='" + uniName + "' id='" + uniName
						+ "' src='" + FormContants.DEFAULT_PATH
						+ "/public/upload/uploadify/upload_include.jsp?accessType=iframe&dir=customform&uniqueId=" + uniName
						+ "&realFileNameInputId=" + baseName + "_fileName" + "&saveFileNameInputId=" + baseName + "_saveName" + "&canModify=yes" + "' frameborder=0 "
						+ "marginwidth='0' "
						+ "marginheight='0' "
						+ "scrolling='auto' width='98%' height='" + rheight + "'"
						+ "></IFRAME>");
		} else {

			// Operate types 1 and 3 or the edit flag make the field editable; print mode forces
			// read-only.
			boolean flag = false;
			if (1 == this.getOperateType() || 3 == this.getOperateType()) {
				flag = true;
			} 
			if (this.isEdit()) {
				flag = true;
			}
			if (this.isPrint()) {
				flag = false;
			}
			
			if (flag) {

				// The editable and read-only iframes differ only in canModify. Both locate the
				// stored files by main table id, field name, record id and index, with files left
				// empty.
				html.append("<IFRAME name='" + uniName + "' id='" + uniName
							+ "' src='" + FormContants.DEFAULT_PATH
							+ "/public/upload/uploadify/upload_include.jsp?accessType=iframe&dir=customform&uniqueId=" + uniName
							+ "&realFileNameInputId=" + baseName + "_fileName" + "&saveFileNameInputId=" + baseName + "_saveName" + "&canModify=yes&files=&tableId=" 
							+ form.getMainTableId() + "&fieldName="+this.getName()+"&recordId="+this.getDataId()+"&iframe_index="+this.getIndex()
							+ "' frameborder=0 "
							+ "marginwidth='0' "
							+ "marginheight='0' "
							+ "scrolling='auto' width='98%' height='" + rheight + "'"
							+ "></IFRAME>");
			} else { // 只读
				html.append("<IFRAME name='" + uniName + "' id='" + uniName
							+ "' src='" + FormContants.DEFAULT_PATH
							+ "/public/upload/uploadify/upload_include.jsp?accessType=iframe&dir=customform&uniqueId=" + uniName
							+ "&realFileNameInputId=" + baseName + "_fileName" + "&saveFileNameInputId=" + baseName + "_saveName" + "&canModify=no&files=&tableId=" 
							+ form.getMainTableId() + "&fieldName="+this.getName()+"&recordId="+this.getDataId()+"&iframe_index="+this.getIndex()
							+ "' frameborder=0 "
							+ "marginwidth='0' "
							+ "marginheight='0' "
							+ "scrolling='auto' width='98%' height='" + rheight + "'"
							+ "></IFRAME>");
			}
		}

		// 用于保存
		html.append("<input type=\"hidden\" id=\"" + baseName + "_fileName\" name=\"" + baseName + "_fileName\" value=\"" + escapeHtml(printVal) + "\">");
		// _saveName holds the pipe-joined saved names and _fileName above holds the display names;
		// both ids are the ones handed to the iframe.
		html.append("<input type=\"hidden\" id=\"" + baseName + "_saveName\" name=\"" + baseName + "_saveName\" value=\"" + escapeHtml(realVal) + "\">");
		
		if (this.isPrint()||this.isMobile()) {
			// escapeHtml leaves '|' alone, so the replace still turns each separator into a line
			// break.
			this.setPrintHtml(escapeHtml(printVal).replaceAll("\\|", "<br/>"));
			//移动端直接显示下载链接
			if (this.isMobile()) {
				String fileServer = ConfigReader.getFileServer(null);
				String[] saveFileArray = new String[0];
				String[] realFileArray = new String[0];
				// Here commas survive, so "a.doc,b.doc,;A.doc,B.doc," splits into saved [a.doc,
				// b.doc] and display [A.doc, B.doc]; split drops the trailing empty entry. Without
				// ",;" the display names fall back to the saved ones. "display:saved" pairs joined
				// by "::" are used when a colon follows the first character.
				if (val == null || "".equals(val) || "null".equals(val)) {
				}else{
					if (val.indexOf(":")>0) {
						String[] tempFile = null;
						if(val.indexOf("::")>0){
							tempFile = val.split("::");
						}else{
							tempFile = new String[1];
							tempFile[0] = val;
						}
						String t_fileName = "";
						String t_saveFileName = "";
						if(tempFile != null){
							for(int i=0;i<tempFile.length;i++){
								t_fileName+=tempFile[i].split(":")[0] + ",";
								t_saveFileName+=tempFile[i].split(":")[1] + ",";
							}
						}
						saveFileArray=t_saveFileName.split(",");
						realFileArray=t_fileName.split(",");
					}else{
						String[] parts=val.split(",;");
						saveFileArray=parts[0].split(",");
						realFileArray=parts.length>1?parts[1].split(","):saveFileArray;
					}
				}
				
				String aLink = "";
				UploadFile uf = new UploadFile();
				for (int jj=0; jj < saveFileArray.length; jj++){
					if(CommonUtils.isEmpty(saveFileArray[jj])){
						 continue; 
					}
					String downloadFileLink = uf.getDownloadFileLink(saveFileArray[jj], saveFileArray[jj],"customform", fileServer);
					if(isPad){
						downloadFileLink+="&isPad=true";
					}
					if (isMobile()) {
						String downloadFileLinkmobile = uf.getDownloadFileLink_forMobile(saveFileArray[jj], realFileArray[jj],"customform", fileServer);
						aLink += "<a href='#'  onclick='$imag.exec(\"clickSubyz(\\\""+escapeHtml(escapeJs(escapeJs(saveFileArray[jj])))+"\\\",\\\"customform\\\",\\\""+escapeHtml(escapeJs(escapeJs(downloadFileLinkmobile)))+"\\\",\\\""+escapeHtml(escapeJs(escapeJs(realFileArray[jj])))+"\\\")\");' target='_blank' style='text-decoration:underline;color:#1179c4'>"+escapeHtml(realFileArray[jj])+"</a><br/>"; 
					}else{
					    aLink += "<a href='"+escapeHtml(downloadFileLink)+"' target='_blank' style='text-decoration:underline;color:#1179c4' class='cls-ui115'>"+escapeHtml(realFileArray[jj])+"</a><br/>";
					}
				}
				// Everything already in the buffer is discarded, and the links alone become the
				// output and the print HTML.
				html.delete(0, html.length());
				html.append(aLink);
				this.setPrintHtml(aLink);
				return;
			}
		}
	}
	
	@Override
	public void after(StringBuffer html) {
		// Only editable, enabled, mandatory fields get the marker, whose hidden mustWrite input
		// carries the id of the _fileName input.
		if (!isReadonly() && !isDisabled() && isMustFill()) {
		    String baseName = this.getName() + componentName;
			html.append("<span class='mustFillSpan'>");
			html.append("<input type='hidden' name='mustWrite' value='"+baseName+"_fileName'>");
			html.append("<label class=MustFillColor>*</label>");
			html.append("</span>");
		}
	}

	/**
	 * Replaces the five HTML-special characters with entities for attribute and text use; null
	 * stays null.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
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

	private static String escapeJs(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>'
					|| c == '\n' || c == '\r' || c == 0x2028 || c == 0x2029) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

}
