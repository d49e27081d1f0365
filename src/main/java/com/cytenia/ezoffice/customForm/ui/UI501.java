/*
 * Renders a related-objects area: a placeholder div, a hidden moduleType input and an iframe whose
 * src is the relation!relationIncludeList.action page under UI.DEFAULT_PATH. The query string is
 * built from the cleaned default value, the table id and the record id. The operate type, edit
 * flag, readonly flag and presence of a data id choose which of three relationadd/relationview
 * flag pairs is sent.
 */
package com.cytenia.ezoffice.customForm.ui;

/**
 * 关联对象控件
 */
public class UI501 extends AbstractUI {

	public UI501(String name){
		super(name);
	}
	
	public UI501(String id,String name){
		super(id, name);
	}
	
	public UI501(String id, String name,String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}

	//提供默认的Code
	private String code = this.getClass().getSimpleName().substring(2);
	
	@Override
	public String getCode() {
		//提供默认的Code
		return this.code;
	}

	@Override
	public void middel(StringBuffer html) {
		String val = "";
		String defVal = (this.getDefaultValue() != null)?this.getDefaultValue():"";
		// Removes every "person," and then at most one trailing comma. For example,
		// "person,doc,task," becomes "doc,task", and "doc,person," becomes "doc".
		defVal = defVal.replace("person,","");
		if(defVal.endsWith(",")){
			defVal = defVal.substring(0,defVal.length()-1);
		}
		boolean _isNewRelation = this.isNewRelation();
		// Left empty, so the iframe's name and id are plain relationIFrame, matching the
		// iframeName parameter.
		String _iframeName = "";
		html.append(this.getHiddenType("relation_object"));
		html.append(this.getHiddenSize(this.getSize()));
		String relationModule = "customdb_"+this.getSystemProperties("tableId");
		String relationIframe = "<div id=relationObjectDIV></div>";
		relationIframe += "<input name='moduleType' type='hidden' value='"+relationModule+"'>";
		relationIframe += "<IFRAME name=relationIFrame"+_iframeName+" id=relationIFrame"+_iframeName+" " +
				"src='"+UI.DEFAULT_PATH+"/relation!relationIncludeList.action?";
		//模块页面操作权限,0:可读可写,1:只读,2:只写，3:印章操作权限
		if(this.getOperateType() == 0&&this.isEdit()){
			relationIframe += "relationObjType="+defVal+"&moduleType="+relationModule+"&infoId=&tagName=relationObjectDIV&iframeName=relationIFrame"+_iframeName+"&relationadd=1&relationview=0'";
			relationIframe += " frameborder='0' marginwidth='0' marginheight='0' scrolling='auto' width='98%' height='50' allowTransparency='true'></IFRAME>";
		}else if(this.isReadonly()){
			// With a data id the readonly frame gets relationadd=0. Without one it gets
			// relationadd=1, and concatenating the null id writes the text null as infoId.
			if(this.getDataId()!=null){
				if (_isNewRelation) {
					relationIframe += "isNewRelation=1&";
				}
				relationIframe += "relationObjType="+defVal+"&moduleType="+relationModule+"&infoId="+this.getDataId()+"&tagName=relationObjectDIV&iframeName=relationIFrame"+_iframeName+"&relationadd=0&relationview=1'";
			}else{
				relationIframe += "relationObjType="+defVal+"&moduleType="+relationModule+"&infoId="+this.getDataId()+"&tagName=relationObjectDIV&iframeName=relationIFrame"+_iframeName+"&relationadd=1&relationview=1'";
			}
			relationIframe += " frameborder='0' marginwidth='0' marginheight='0' scrolling='auto' width='98%' height='50' allowTransparency='true'></IFRAME>";
		}else{
			if (_isNewRelation) {
				relationIframe += "isNewRelation=1&";
			}
			relationIframe += "relationObjType="+defVal+"&moduleType="+relationModule+"&infoId="+this.getDataId()+"&tagName=relationObjectDIV&iframeName=relationIFrame"+_iframeName+"&relationadd=0&relationview=0'";
			relationIframe += " frameborder='0' marginwidth='0' marginheight='0' scrolling='auto' width='98%' height='50' allowTransparency='true'></IFRAME>";
		}
		html.append(relationIframe);
		//打印html信息设置
		if(this.isPrint()){
			// val is never filled, so the print html is always empty.
			this.setPrintHtml(val);
		}
	}
}
