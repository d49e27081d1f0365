/*
 * Renders a text field that can be numeric and can feed a subtable sum. A read-only number field
 * has its value formatted before output, and the hidden type marker becomes "number" instead of
 * "varchar". A default value of the form "@[x.y][z.w]" adds a hidden sumSubTableField input that
 * links this field to the second segment of the bracket after "][". In print mode, the value shown
 * in the input (formatted if it was formatted) is escaped and stored as print html.
 */
package com.cytenia.ezoffice.customForm.ui;

import com.cytenia.ezoffice.ezform.util.FormHelper;

public class UI606 extends AbstractUI{

	public UI606(String name) {
		super(name);
	}
	
	public UI606(String id, String name) {
		super(id, name);
	}
	
	public UI606(String id, String name, String value, String defaultValue) {
		super(id, name, value, defaultValue);
	}
	
	//组件编号
	private String code = this.getClass().getSimpleName().substring(2);
	/**
	 * Returns the class name after its first two characters, here "606".
	 */
	public String getCode(){
		return code;
	}

	/**
	 * Escapes & < > " and ' into entities for a single-quoted attribute; "a>b" becomes "a&gt;b".
	 * Null returns null.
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
		String printVal = "";
		
		if(!isEmpty(this.getValue())){
			//如果存在字段值，取之
			val = this.getValue();
		}
		
		// Only read-only number fields are formatted, through FormHelper.formatNumber with 2 and
		// false. Editable number fields keep the raw value.
		if(this.isReadonly()&&this.isNumber()){
			//若只读状态的数字字段，则容许其格式化显示
			val = FormHelper.formatNumber(val, 2, false);//依照标准设置的格式化方式
		}
		// This copy is taken after the formatting above, so print output matches the displayed
		// value.
		printVal = val;//保留未做打印处理的字段值
		//生成隐藏标记字段，判断是否数字类型字段
		html.append(this.getHiddenType((this.isNumber())?"number":"varchar"));
		html.append(this.getHiddenSize(this.getSize()));
		//继续生成表单用html
		html.append("<input type='text' id='"+this.getName()+"' name='"+this.getName()+"'");
		html.append(" value='"+escapeAttribute(val)+"'");
		html.append(this.appendMaxlengthProperty());
		html.append(this.appendCssProperty());
		html.append(this.appendReadonlyProperty());
		html.append(this.appendEventsProperty());
		html.append(this.appendOthersProperty());

		html.append(">");
		//增加对应汇总配置
		String defVal = this.getDefaultValue();
		// Both an empty string and the literal text "null" count as no default value.
		if(defVal != null && !"".equals(defVal) && !"null".equals(defVal)){
			// Example: "@[t1.f1][t2.f2]" gives zb "t1.f1" and bd "t2.f2". The second segment of
			// bd, "f2", becomes bd_tag.
			if(defVal.startsWith("@[") && defVal.indexOf("][") != -1 && defVal.endsWith("]")){
				String zb = defVal.substring(2,defVal.indexOf("]["));
				String[] zbArr = zb.split("\\.");
				
				String bd = defVal.substring(defVal.indexOf("][")+2,defVal.length()-1);
				String[] bdArr = bd.split("\\.");
				// The part after "][" must contain a dot, because its second dot-separated segment
				// is read here.
				String bd_tag = bdArr[1];
				// Records the pairing as "fieldName=tag", for example "amount=f2".
				html.append("<input type=hidden name=sumSubTableField value='"+this.getName()+"="+bd_tag+"'>");
			}
		}
		
		if(this.isPrint()){
			//处理及生成打印用html
			this.setPrintHtml(escapeAttribute(printVal));
		}
	}
}
