/*
 * Renders a field that records a user name and a date as two inputs. A stored value "name date" is
 * split at its last space into a read-only user-name input and a date input. An empty value starts
 * from the logged-in user name and today's date. If the field may not be written, both inputs are
 * blanked and disabled. Print html receives the whole escaped stored value, not the split parts.
 */
package com.cytenia.ezoffice.customForm.ui;

import java.util.Date;

public class UI702 extends AbstractUI{

	public UI702(String name) {
		super(name);
	}
	
	public UI702(String id, String name) {
		super(id, name);
	}
	
	public UI702(String id, String name, String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}
	
	//组件编号
	private String code = this.getClass().getSimpleName().substring(2);
	/**
	 * Returns "702", the class name after its first two characters.
	 */
	public String getCode(){
		return code;
	}

	/**
	 * Escapes & < > " and ' into entities so a name or date cannot end the single-quoted
	 * attribute. Null returns null.
	 */
	private static String escapeAttribute(String text) {
		if(text == null){
			return null;
		}
		StringBuffer sb = new StringBuffer(text.length());
		for(int i = 0; i < text.length(); i++){
			char c = text.charAt(i);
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

	
	public void middel(StringBuffer html) {
		String val = "";
		
		if(!isEmpty(this.getValue())){
			//如果存在字段值，取之
			val = this.getValue();
		}
		
		// This system user name is used only when the value is empty or contains no space.
		String loginUserName = getSystemProperties("userName");
		//取得系统当前日期
		String dateVal = "";
		Date now = new Date();
		if(!isEmpty(val)){
			//有值,拆分拼入对应组件
			if(val.lastIndexOf(" ") != -1){
				loginUserName = val.substring(0,val.lastIndexOf(" "));
				dateVal = val.substring(val.lastIndexOf(" ")+1);
			}
		}else{
			//无值时初次加载,或无权限时也是此值,判断是否需要进行赋值
			
			//当前日期
			dateVal = String.valueOf(now.getYear()+1900)+"-"+((now.getMonth()>=9)?String.valueOf(now.getMonth()+1):"0"+String.valueOf(now.getMonth()+1))+"-"+((now.getDate()>9)?String.valueOf(now.getDate()):"0"+String.valueOf(now.getDate()));
		}
		
		html.append(this.getHiddenType("loginPersonDate"));
		html.append(this.getHiddenSize(this.getSize()));
		
		// A no-write field shows neither a stored nor a default user and date.
		if(isNoWriteField()){
			loginUserName = "";
			dateVal = "";
		}
		
		// The user-name input is always read-only. Its name and id are the field name plus
		// "_loginUser", and the date input below uses "_loginDate".
		html.append("<input type='text' class='flowInput formInputNoBorderFixed' name="+getName()+"_loginUser id="+getName()+"_loginUser value='"+escapeAttribute(loginUserName)+"' readonly ");
		if(isNoWriteField()){
			html.append(" disabled ");
		}
		html.append(">");
		
		html.append("<input type='text' name='" + getName() + "_loginDate' id='" + getName() + "_loginDate'");
		html.append(" value='"+escapeAttribute(dateVal)+"'");
		html.append(appendMaxlengthProperty());
		html.append(appendCssProperty());
		html.append(appendReadonlyProperty());
		if(isNoWriteField())html.append(" disabled ");
		html.append(appendEventsProperty());
		html.append(appendOthersProperty());
		html.append(">");
		
		// Print html uses the original stored value, so an empty field prints nothing even though
		// defaults were shown.
		if(this.isPrint()){
			//处理及生成打印用html
			this.setPrintHtml(escapeAttribute(val));
		}
	}
}
