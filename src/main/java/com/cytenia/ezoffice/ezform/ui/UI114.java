/*
 * Renders a single-image form field as HTML into the supplied buffer. The output is a preview
 * image sized from the default value, an upload iframe limited to image types, a delete button,
 * and two hidden inputs that carry the file names for saving. middel picks one of three layouts
 * from the operate type, the form's info id and the edit and print flags: new record, editable
 * with the stored image, or image only. On mobile it replaces the buffer with download links
 * parsed from the stored value and stores them as print HTML.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.common.util.UploadFile;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.ezoffice.ezform.util.FormContants;
import com.cytenia.ezoffice.hrm.common.CommonUtils;
import com.cytenia.org.common.util.SysSetupReader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class UI114 extends AbstractUI {

	private String code = "114";

	public UI114(String name) {
		super(name);
	}

	public UI114(String id, String name) {
		super(id, name);
	}

	public UI114(String id, String name, String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}

	@Override
	public String getCode() {
		return code;
	}
	
	@Override
	public void before(StringBuffer html) {
		// Adds a hidden file-type marker and a hidden input named newComponentPrefix plus the
		// field name, whose value is componentName.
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
		String defaultVal = this.getDefaultValue();
		// The default value must be "width*height"; "200*150" gives width "200" and height "150".
		// Without a '*' the [1] index throws, and both parts are later parsed as integers.
		String def_width = defaultVal.split("\\*")[0];
		String def_height = defaultVal.split("\\*")[1];
		String baseName = this.getName()+componentName;
		String uniName = componentName ;
		val = !isEmpty(getValue()) ? this.getValue() : "";
		// Commas and semicolons are stripped so the value is one stored file name, which realVal
		// keeps for the save input.
		val = val.replaceAll(",", "").replaceAll(";", "");
		realVal = val;

		Form form = this.getForm();
		boolean isPad = form.isPad();//是否平板打开
		String dataId = form.getInfoId();
		int height = 30;
		String path = "";
		// A new record is operate type 0 with no info id, so only an empty preview and the upload
		// controls are shown.
		if (this.getOperateType() == 0 && this.isEmpty(dataId)) { // 新建
			try {
				// The URL-encoded label is pure ASCII, so rebuilding it as ISO-8859-1 keeps the
				// percent escapes intact for the query string.
				String buttonName = new String(URLEncoder.encode("上传图片","UTF-8").getBytes(),"ISO-8859-1");
				
				// The blank image's onload hides the spinner span and shows the preview; the
				// spinner margin is half of each size, so 200*150 gives 75px 100px.
				html.append("<div><span id='flow_view'><img id='ImgShow_flow' name='ImgShow_flow' width='"+def_width+"px' height='"+def_height+"px' src='"+FormContants.DEFAULT_PATH+"/images/blank.gif' onload='$(\"#flow_upload\").hide();$(this).parent().show();'/></span><span id='flow_upload' ><img style='margin:"+(Integer.parseInt(def_height)/2)+"px "+(Integer.parseInt(def_width)/2)+"px;' src='"+FormContants.DEFAULT_PATH+"/images/loading20.gif' /></span></div>");
				
				// The iframe writes back to the baseName_fileName and baseName_saveName inputs,
				// accepts only jpg, jpeg, gif and png, and is 30 + 25 = 55 pixels high.
				html.append("<div style='float:left;width:120px;'><IFRAME name='" + uniName + "' id='" + uniName
						+ "' src='" + FormContants.DEFAULT_PATH
						+ "/public/upload/uploadify/upload_include.jsp?accessType=iframe&onSelect=&dir=customform&uniqueId=" + uniName
						+ "&realFileNameInputId=" + baseName + "_fileName&saveFileNameInputId=" + baseName
						+ "_saveName" + "&canModify=yes" + "&buttonText_flow="+buttonName + "&fileTypeExts=*.jpg;*.jpeg;*.gif;*.png" + "&onUploadProgress=onUploadProgresson_flow"
						+ "&onUploadSuccess=onUploadSuccess_flow' frameborder=0 " + "marginwidth='0' "
						+ "marginheight='0' scrolling='auto' " + "width='98%' height='" + (height + 25) + "'"
						+ "></IFRAME></div>");
				
				html.append( "<div style='font-size:14px;margin-top:5px;padding:3px 0px;float:left;width:94px;background:#fff;border:1px solid #808080;text-align:center;cursor:pointer;' onclick='deleteUploadedFile_flow(\""+baseName+"_saveName\");'>删除图片</div>");
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		} else {

			String fileServer = ConfigReader.getFileServer(null);

			// 输出用户可以下载的完整地址
			UploadFile uf = new UploadFile();
			String downloadFileLink = uf.getDownloadFileLink(val, val,
					"customform", fileServer);
			
			System.out.println("--------------downloadFileLink:"+downloadFileLink);
			
			// 获取系统设置是否允许直接访问路径
			Map sysMap = SysSetupReader.getInstance().getSysSetupMap("0");
			// A missing setup map or entry leaves smartInUse at 0; a non-numeric entry throws
			// NumberFormatException.
			int smartInUse = 0;
			if (sysMap != null && sysMap.get("附件上传") != null) {
				smartInUse = Integer.parseInt(sysMap.get("附件上传").toString());
			}
			
			System.out.println("--------------smartInUse:"+smartInUse);

			// 预览时检查文件
			if (!val.equals("")) {
				// The first six characters name the upload subdirectory, so a shorter value makes
				// substring throw; "abcdef1.jpg" maps to /upload/customform/abcdef/abcdef1.jpg.
				String path_date = val.substring(0, 6);

				path = FormContants.DEFAULT_PATH + "/upload/customform/"+ path_date + "/" + val;
				// With the setting at 0 the download link replaces the direct path.
				if (smartInUse == 0) { // 不启用附件上传：下载路径
					path = downloadFileLink;
				}
			}

			//可以编辑
			boolean flag = false;
			// Operate types 1 and 3 or the edit flag make the field editable, but print mode
			// overrides both.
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

				try {
					
					String buttonName = new String(URLEncoder.encode("上传图片","UTF-8").getBytes(),"ISO-8859-1");
					
					// An empty value repeats the new-record layout; otherwise the stored image
					// replaces the blank preview and spinner.
					if(path.equals("")){
						html.append("<div><span id='flow_view'><img id='ImgShow_flow' name='ImgShow_flow' width='"+def_width+"px' height='"+def_height+"px' src='"+FormContants.DEFAULT_PATH+"/images/blank.gif' onload='$(\"#flow_upload\").hide();$(this).parent().show();'/></span><span id='flow_upload' ><img style='margin:"+(Integer.parseInt(def_height)/2)+"px "+(Integer.parseInt(def_width)/2)+"px;' src='"+FormContants.DEFAULT_PATH+"/images/loading20.gif' /></span></div>");
						
						html.append("<div style='float:left;width:120px;'><IFRAME name='" + uniName + "' id='" + uniName
								+ "' src='" + FormContants.DEFAULT_PATH
								+ "/public/upload/uploadify/upload_include.jsp?accessType=iframe&onSelect=&dir=customform&uniqueId=" + uniName
								+ "&realFileNameInputId=" + baseName + "_fileName&saveFileNameInputId=" + baseName
								+ "_saveName" + "&canModify=yes" + "&buttonText_flow="+buttonName + "&fileTypeExts=*.jpg;*.jpeg;*.gif;*.png" + "&onUploadProgress=onUploadProgresson_flow"
								+ "&onUploadSuccess=onUploadSuccess_flow' frameborder=0 " + "marginwidth='0' "
								+ "marginheight='0' scrolling='auto' " + "width='98%' height='" + (height + 25) + "'"
								+ "></IFRAME></div>");
						
						html.append( "<div style='font-size:14px;margin-top:5px;padding:3px 0px;float:left;width:94px;background:#fff;border:1px solid #808080;text-align:center;cursor:pointer;' onclick='deleteUploadedFile_flow(\""+baseName+"_saveName\");'>删除图片</div>");
						
					}else{
						html.append("<div><img id='ImgShow_flow' name='ImgShow_flow' width='"+def_width+"px' height='"+def_height+"px' src='"+escapeHtml(path)+"' /></div>");
					
						html.append("<div style='float:left;width:120px;'><IFRAME name='" + uniName + "' id='" + uniName
							+ "' src='" + FormContants.DEFAULT_PATH
							+ "/public/upload/uploadify/upload_include.jsp?accessType=iframe&onSelect=&dir=customform&uniqueId=" + uniName
							+ "&realFileNameInputId=" + baseName + "_fileName&saveFileNameInputId=" + baseName
							+ "_saveName" + "&canModify=yes" + "&buttonText_flow="+buttonName + "&fileTypeExts=*.jpg;*.jpeg;*.gif;*.png" + "&onUploadProgress=onUploadProgresson_flow"
							+ "&onUploadSuccess=onUploadSuccess_flow' frameborder=0 " + "marginwidth='0' "
							+ "marginheight='0' scrolling='auto' " + "width='98%' height='" + (height + 25) + "'"
							+ "></IFRAME></div>");

						html.append( "<div style='font-size:14px;margin-top:5px;padding:3px 0px;float:left;width:94px;background:#fff;border:1px solid #808080;text-align:center;cursor:pointer;' onclick='deleteUploadedFile_flow(\""+baseName+"_saveName\");'>删除图片</div>");

					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			} else { // 打印预览，直接生成html
				if(path.equals("")){
					html.append("<div><img id='ImgShow_flow' name='ImgShow_flow' width='"+def_width+"px' height='"+def_height+"px' src='"+FormContants.DEFAULT_PATH+"/images/blank.gif' /></div>");
				}else{
					html.append("<div><img id='ImgShow_flow' name='ImgShow_flow' width='"+def_width+"px' height='"+def_height+"px' src='"+escapeHtml(path)+"' /></div>");
				}
			}
		}

		// 用于保存
		html.append("<input type=\"hidden\" id=\"" + baseName + "_fileName\" name=\"" + baseName + "_fileName\" value=\"" + escapeHtml(printVal) + "\">");
		// This input and the _fileName input above use the ids passed to the upload iframe.
		// _fileName is written from printVal, which this method never sets, so it is always empty.
		html.append("<input type=\"hidden\" id=\"" + baseName + "_saveName\" name=\"" + baseName + "_saveName\" value=\"" + escapeHtml(realVal) + "\">");
		
		if (this.isPrint()||this.isMobile()) {
			this.setPrintHtml("<div><img id='ImgShow_flow' name='ImgShow_flow' width='"+def_width+"px' height='"+def_height+"px' src='"+escapeHtml(path)+"' /></div>");
			if (this.isMobile()) {
				String fileServer = ConfigReader.getFileServer(null);
				String[] saveFileArray = new String[0];
				String[] realFileArray = new String[0];
				// Splits the value into parallel saved and display name arrays. It accepts either
				// "display:saved" pairs joined by "::", or "saved,;display" lists. Since commas
				// and semicolons were stripped earlier, the second form yields the whole value as
				// one name used for both.
				if (val == null || "".equals(val) || "null".equals(val)) {
				}else{
					// A colon after the first character selects pair parsing; "a.jpg:x1.jpg" gives
					// display a.jpg and saved x1.jpg. A pair with no colon makes [1] throw.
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
					aLink += "<a href='"+escapeHtml(downloadFileLink)+"' target='_blank' style='text-decoration:underline;color:#1179c4' class='cls-ui115'>"+escapeHtml(realFileArray[jj])+"</a><br/>"; 
				}
				// Clears the whole buffer, including anything appended before this call, so the
				// links alone become the mobile output and print HTML.
				html.delete(0, html.length());
				html.append(aLink);
				this.setPrintHtml(aLink);
				return;
			}
		}
	}

	/**
	 * Replaces the five HTML-special characters with entities and leaves null as null; a'b&c
	 * becomes a&#39;b&amp;c.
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

}
