/*
 * Renders the form control for an attached body document: hidden fields holding the document path,
 * a button that opens it through the page's openDocEdit script, and a has-text or no-text label.
 * getMustFillLabel runs after middel and names the same hidden field, so both must build the field
 * name plus componentName in the same way. In print or mobile mode the buffer becomes the print
 * html. On mobile the buffer is then replaced by a single download link.
 */
package com.cytenia.ezoffice.customForm.ui;

import com.cytenia.common.util.UploadFile;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.ezoffice.ezform.util.FormHelper;

//正文
public class UI118 extends AbstractUI {
	/**
	 * Code is the class name minus its first two characters, e.g. "UI118" gives "118".
	 */
	private String code=this.getClass().getSimpleName().substring(2);
	public UI118(String name) {
		super(name);
	}
	
	public UI118(String id,String name) {
		super(id,name);
	}
	
	public UI118(String id,String name,String value,String defaultValue) {
		super(id,name,value,defaultValue);
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public void middel(StringBuffer html) {
		String val="";
		String defaultVal="";
		
		defaultVal=!this.isEmpty(this.getDefaultValue())?this.getDefaultValue():"";
		val=!this.isEmpty(this.getValue())?this.getValue():"";
		
		String startAgain=this.getSystemProperties("startAgain");  //1、复制拟稿界面
		// On a restart the old path is kept as the default passed to openDocEdit. The hidden value
		// becomes the result of copyEditDocRecord for that path with the .wps extension, and an
		// empty value skips the copy.
		if("true".equals(startAgain)){    
			defaultVal=val;    //把以前的正文服务器上的物理路径 放到隐藏域里面 在 开始流程 时 用来重新生成现在的正文
			if(!this.isEmpty(val)){
				val = FormHelper.copyEditDocRecord(val,".wps",null);
			}
		}
		
		html.append(this.getHiddenType("varchar"));
		html.append(this.getHiddenSize(this.getSize()));
		html.append("<input type='hidden' name='"+this.newComponentPrefix+this.getName()+"' value='"+this.componentName+"' "+"fieldName='"+this.getName()+"'>");
		
		final String _name=this.getName()+this.componentName;
		
		if(this.isEmpty(val)){
			html.append("<input type=hidden id="+_name+" name="+_name+" value=''>");
		}else{
			html.append("<input type=hidden id="+_name+" name="+_name+" value='"+FormHelper.encodeHTML(val)+"'>");
		}
		
		if(this.isReadonly()){
			// The two branches differ only in the button label and the last openDocEdit argument,
			// 0 here and 1 below. The blue has-text label shows when either the value or the
			// default is non-empty.
			html.append("<input type='button' class='btnButton4font' " +
					"onclick='openDocEdit(\""+_name+'"'+", "+this.getIndex()+", "+'"'+(("".equals(defaultVal)?"":FormHelper.encodeHTML(EncryptUtil.escapeJavaScript(defaultVal))))+'"'+", "+'"'+(".wps")+'"'+", 0);' " +
					"value='"+this.getViewtextByLocale(this.getLocale())+"'/>"+
					"（"+(("".equals(val)&&"".equals(defaultVal))?this.getNotextByLocale(this.getLocale()):"<font color=blue>"+this.getHastextByLocale(this.getLocale())+"</font>")+"）");
		}else{
			html.append("<input type='button' class='btnButton4font' " +
					"onclick='openDocEdit(\""+_name+'"'+", "+this.getIndex()+", "+'"'+(("".equals(defaultVal)?"":FormHelper.encodeHTML(EncryptUtil.escapeJavaScript(defaultVal))))+'"'+", "+'"'+(".wps")+'"'+", 1);' " +
					"value='"+this.getEdittextByLocale(this.getLocale())+"'/>"+
					"（"+(("".equals(val)&&"".equals(defaultVal))?this.getNotextByLocale(this.getLocale()):"<font color=blue>"+this.getHastextByLocale(this.getLocale())+"</font>")+"）");
		}
		
		if(this.isPrint()||this.isMobile()){			
			this.setPrintHtml(html.toString());			
		    if(this.isMobile()){
				String fileServer=ConfigReader.getFileServer(null);
				String aLink="";
				
				UploadFile uf=new UploadFile();
				if(val!=null && !"".equals(val) && !"null".equals(val)){
					String downloadFileLink=uf.getDownloadFileLink(val+".wps", val+".wps", "information",fileServer);	
					aLink="<a href='"+downloadFileLink+"' target='_blank' style='text-decoration:underline;color:#1179c4'>查看正文</a>";
				}
				
				// On mobile everything appended above, hidden fields included, is dropped in
				// favour of the link, which stays empty when there is no value.
				html.delete(0, html.length());
				html.append(aLink);
				this.setPrintHtml(aLink);			
		    }
		}
	}

    //必输标记
	@Override
	public StringBuffer getMustFillLabel(StringBuffer html) {
		if(this.isMustFill()){
			//必输标记比表单晚一步解析，所以这在这里加再便签前拼接componentName
			final String _name=this.getName()+this.componentName;
			html.append("<span class='mustFillSpan'>");
			html.append("<input type='hidden' name='mustWrite' value='"+_name+"'>");
			html.append("<label class=MustFillColor>*</label>");
			html.append("</span>");
		}
		return html;
	}
	
}
