/*
 * Renders a field for choosing related objects. before() writes the "relation_object" hidden type,
 * and middel() builds an iframe that loads the relation include-list action. The iframe's query
 * string depends on whether the record is new, read-only or being edited, and on whether a data id
 * exists.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.ezoffice.ezform.util.FormContants;

/**
 * 相关/关联对象选择控件
 */
public class UI501 extends AbstractUI {
	private String code = "501";

	public UI501(String name) {
		super(name);
	}

	public UI501(String id, String name) {
		super(id, name);
	}

	public UI501(String id, String name, String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}

	public String getCode() {
		return code;
	}

	public void before(StringBuffer html) {
		super.before(html);
		html.append(getHiddenType("relation_object"));
	}

	public void middel(StringBuffer html) {
		String val = "";
		// The default value names the allowed object types. "person," is removed along with any
		// trailing comma, so "person,dept," becomes "dept,", then "dept".
		String defVal = getDefaultValue()!=null ? getDefaultValue() : "";
		defVal = defVal.replace("person,","");
		if(defVal.endsWith(","))
			defVal = defVal.substring(0,defVal.length()-1);
		
		boolean _isNewRelation =  isNewRelation();
		String _iframeName = "";
		
		Form form = this.getForm();
		// The module key comes from the form's main table id, so table id 12 gives "customdb_12".
		// The same value also goes into a hidden moduleType input.
		String relationModule = "customdb_" + form.getMainTableId();
		
		String relationIframe = "<div id=relationObjectDIV></div>";		
		relationIframe+="<input name='moduleType' type='hidden' value='"+relationModule+"'>";
		
		// _iframeName is always empty here, so the iframe's name and id are both "relationIFrame",
		// matching the iframeName parameter.
		relationIframe += "<IFRAME name=relationIFrame"+_iframeName+" id=relationIFrame"+_iframeName+" src='"+ FormContants.DEFAULT_PATH;
		relationIframe += "/relation!relationIncludeList.action?";		
		
		//New
		if (getOperateType() == 0 && this.isEdit()) {
			// A new record in edit mode sends an empty infoId, with adding on and view mode off.
			relationIframe += "relationObjType="+defVal+"&moduleType="+relationModule+"&infoId=&tagName=relationObjectDIV&iframeName=relationIFrame"+_iframeName+"&relationadd=1&relationview=0'";
		}
		//Detail
		else if ( isReadonly()) {
			// In read-only mode, having a data id gives a view-only list (add 0, view 1). Without
			// one, both flags are 1.
			if(getDataId()!=null){
				// The isNewRelation flag goes first, right after "?", and ends with "&" so the
				// next parameters join correctly.
				if(_isNewRelation) relationIframe+="isNewRelation=1&";
				relationIframe += "relationObjType="+defVal+"&moduleType="+relationModule+"&infoId="+this.getDataId()+"&tagName=relationObjectDIV&iframeName=relationIFrame"+_iframeName+"&relationadd=0&relationview=1'";	
			}else{
				relationIframe += "relationObjType="+defVal+"&moduleType="+relationModule+"&infoId="+this.getDataId()+"&tagName=relationObjectDIV&iframeName=relationIFrame"+_iframeName+"&relationadd=1&relationview=1'";
			}
		}
		//Edit
		else {
			if(_isNewRelation) relationIframe+="isNewRelation=1&";
			relationIframe += "relationObjType="+defVal+"&moduleType="+relationModule+"&infoId="+this.getDataId()+"&tagName=relationObjectDIV&iframeName=relationIFrame"+_iframeName+"&relationadd=0&relationview=0'";
		}
		
		// Each branch closes the src quote, so this tail only adds the iframe attributes and the
		// closing tag.
		relationIframe+=" frameborder='0' marginwidth='0' marginheight='0' scrolling='auto' width='98%' height='50' allowTransparency='true'></IFRAME>";

		html.append(relationIframe);
		if (isPrint()) {
			setPrintHtml(relationIframe);
		}
	}
}
