/*
 * Renders a single-user picker for a value stored as name;id. middel splits that value and writes
 * a readonly text input for the name and a hidden input for the id, both named from the field name
 * plus componentName. For some operate types it also writes a link that calls the page's
 * openSelect script to fill them. getMustFillLabel points the required check at the visible name
 * input, so its name must match the one built in middel.
 */
package com.cytenia.ezoffice.customForm.ui;

import com.cytenia.i18n.Resource;

//人单选
public class UI210 extends AbstractUI {
	private String code=this.getClass().getSimpleName().substring(2);
	public UI210(String name) {
		super(name);
	}
	
	public UI210(String id,String name) {
		super(id,name);
	}
	
	public UI210(String id,String name,String value,String defaultValue) {
		super(id,name,value,defaultValue);
	}

	@Override
	public String getCode() {
		return code;
	}

	private static String encodeHtml(String s) {
		if(s==null){
			return "";
		}
		StringBuilder sb=new StringBuilder(s.length());
		for(int i=0;i<s.length();i++){
			char c=s.charAt(i);
			switch(c){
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

	@Override
	public void middel(StringBuffer html) {
		String val="";
		val=!this.isEmpty(this.getValue())?this.getValue():"";
		
		String userName="";
		String userId="";
		// Only the first two ';' parts are used. With no ';' or fewer than two parts both stay
		// empty, e.g. "N;7" gives name N and id 7, while "N;" splits to one part and leaves both
		// empty.
		if(val.indexOf(";")!=-1){
			String[] valArr=val.split(";");
			if(valArr!=null&&valArr.length>1){
				userName=valArr[0];
				userId=valArr[1];
			}
		}
		
		userName=encodeHtml(userName);
		userId=encodeHtml(userId);
		
		html.append(this.getHiddenType("personorg"));
		html.append(this.getHiddenSize(this.getSize()));
		
		html.append("<input type='hidden' name='"+this.newComponentPrefix+this.getName()+"' value='"+this.componentName+"' "+"fieldName='"+this.getName()+"'>");
		
		final String _name=this.getName()+this.componentName;
		html.append("<input type='text' id='"+_name+"_Name' name='"+_name+"_Name'");
		html.append(" value='"+userName+"'");
		html.append(this.appendMaxlengthProperty());
		html.append(this.appendCssProperty());
		// The name box is always readonly, so it changes only through the picker.
		html.append(" readonly ");
		html.append(this.appendEventsProperty());
		html.append(this.appendOthersProperty());
		html.append(">");
		
		html.append("<input type='hidden' id='"+_name+"_Id' name='"+_name+"_Id'");
		html.append(" value='"+userId+"'");
		html.append(">");
		
		// The picker link is emitted only for operate types 0, 1 and 3; other types get the inputs
		// with no picker. single:"yes" limits the choice to one user, and the callbacks are
		// cb_func_ and cb_initfunc_ followed by the field name.
		if(this.getOperateType()==0 ||1==this.getOperateType() ||3==this.getOperateType() ){
			html.append("<a href='javascript:void(0);' class='openSelectIco' " +
					"onclick='openSelect({allowId:\""+_name+"_Id"+'"'+"," +
					"allowName:"+'"'+_name+"_Name"+'"'+"," +
					"select:"+'"'+"user"+'"'+"," +
					"single:"+'"'+"yes"+'"'+"," +
					"show:"+'"'+"usergroup"+'"'+"," +
					"range:"+'"'+"*0*"+'"'+","+
					"callbackOK:"+'"'+"cb_func_"+this.getName()+'"'+","+
					"initCallbackFuncName:"+'"'+"cb_initfunc_"+this.getName()+'"'+
					"});' title='"+Resource.getValue(this.getLocale(),"common","comm.select1")+"'></a>");
		}
		
		if(this.isPrint()){
			// Print mode shows only the escaped name, never the id.
			this.setPrintHtml(userName);			
		}
	}
	
	//必输标记
		@Override
		public StringBuffer getMustFillLabel(StringBuffer html) {
			if(this.isMustFill()){
				//必输标记比表单晚一步解析，所以这在这里加再便签前拼接componentName
				final String _name=this.getName()+this.componentName+"_Name";
				html.append("<span class='mustFillSpan'>");
				html.append("<input type='hidden' name='mustWrite' value='"+_name+"'>");
				html.append("<label class=MustFillColor>*</label>");
				html.append("</span>");
			}
			return html;
		}
	
}
