/*
 * Base for form controls that render themselves as HTML strings. A subclass supplies middel, and
 * getHtml drives a fixed sequence: before, relation-trigger wiring, extension attributes, middel,
 * then after. In print mode getHtml swaps the result for the printHtml wrapper. The many setters
 * hold state that the append* helpers read back as attribute fragments, which a subclass can place
 * inside its own tags. Shared inputs are extParamMap (relation triggers and per-configuration
 * extension attributes), systemMap for string properties, and the form and user context, all of
 * which should be set before getHtml runs.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.common.util.Random;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.ezoffice.ezform.util.ParamsMap;
import com.cytenia.i18n.Resource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractUI implements UI
{
	private String id;
	private String name;
	private String value;
	private String defaultValue;
	private String title;	//html title.

	private String code;
	private int index = 0;
	private String desName;  //字段描述名	
	private String fieldId;
	private String fieldDecnum; //字段精度	
	private String dataId;
	private int operateType;
	private String printHtml;  //打印输出html

	private String cssClass;
	private String cssStyle;
	private int maxlength;
	/**
	 * -1 marks that no size was set, and getHiddenType writes it out as-is, as size='-1'.
	 */
	private int size=-1;
	
	private String locale = "zh_cn"; //国际化

	private String otherProperties;//其它属性
	
	private FormUser formUser; 	//操作流程表单的用户信息。
	private Form form; 			//操作流程表单。
	
	private String onclick;
	private String ondblclick;
	private String onfocus;
	private String onblur;
	private String onchange;
	private String onpropertychange;
	private String onkeyup;
	private String onkeydown;
	private String onmouseover;
	private String onmouseout;
	
	private boolean isNumber = false;
	private boolean isReadonly = false;
	private boolean isDisabled = false;
	private boolean isMustFill = false;
	private boolean isPrint = false;			// 是否为打印输出格式。
	private boolean isNoWriteField = false;
	/**
	 * Defaults to true, so getHtml wires relation triggers and after shows the required marker
	 * unless setEdit(false) is called.
	 */
	private boolean isEdit = true;
	private boolean isHidden = false;
	private boolean isPercent = false;			// 是否使用百分比显示。
	private boolean isMobile = false;			// 是否为移动终端显示支持。
	private boolean isSubTableField = false;	//用于区分是‘子表字段’ 还是 ‘主表字段’。
	private boolean isNewRelation = false;

	private List valueBeans;

	private String clientIP;					//客户端地址。
	private String formId;						//表单ID。
	private String processId;					//流程ID。
	
	/**
	 * Values enter only through addSystemMap as Strings, which is why getSystemProperties can cast
	 * on read.
	 */
	private Map systemMap = null;

	//组件编号，组件名称
	protected String newComponentPrefix = "new_component_";
	/**
	 * Drops the first ten characters of the generated string, and a string shorter than ten
	 * characters would make substring throw while the object is being built.
	 */
	protected String componentIndex = new Random().getRandom().substring(10);
	/**
	 * componentName is derived from componentIndex, so the two must be regenerated together, as
	 * refreshComponentIndex does.
	 */
	protected String componentName = new StringBuilder("_rnd_").append(componentIndex).toString();
	
	public void refreshComponentIndex(){
		componentIndex = new Random().getRandom().substring(10);
		componentName = new StringBuilder("_rnd_").append(componentIndex).toString();
	}
	
	/**
	 * Each instance gets its own fresh map, so addSystemMap works after any constructor.
	 */
	public AbstractUI(String id, String name)
	{
		setId(id);
		setName(name);
		this.systemMap = null; //设置系统属性容器
		this.systemMap = new HashMap(6);
	}

	/**
	 * The single name doubles as the id.
	 */
	public AbstractUI(String name)
	{
		this(name, name);
	}

	public AbstractUI(String id, String name, String value, String defaultValue)
	{
		this(id,name);
		this.setValue(value);
		this.setDefaultValue(defaultValue);
	}
	
	// //////////////////////////////////////////////////
	// 需要使用到的系统变量
	// //////////////////////////////////////////////////
	public void addSystemMap(String key, String value)
	{
		this.systemMap.put(key, value);
	}
	
	/**
	 * Absent keys, and keys mapped to null, give "" instead of null.
	 */
	public String getSystemProperties(String key)
	{
		return this.systemMap.get(key) != null ? (String) this.systemMap.get(key) : "";
	}

	// ///////////////////////////////////////////////////////////////
	// setter方法
	// ///////////////////////////////////////////////////////////////
	public void setOperateType(int op)
	{
		this.operateType = op;
	}

	public int getOperateType()
	{
		return this.operateType;
	}

	public void setDataId(String dataId)
	{
		this.dataId = dataId;
	}

	public String getDataId()
	{
		return this.dataId;
	}
	
	public void setIndex(int index)
	{
		this.index = index;
	}

	public int getIndex()
	{
		return this.index;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setMustFill(boolean isMustFill)
	{
		this.isMustFill = isMustFill;
	}

	public boolean isReadonly()
	{
		return this.isReadonly;
	}

	public void setReadonly(boolean readonly)
	{
		this.isReadonly = readonly;
	}
	
	public boolean isDisabled(){
		return isDisabled;
	}

	public void setDisabled(boolean disabled){
		this.isDisabled = disabled;
	}
	
	public boolean isHidden()
	{
		return this.isHidden;
	}

	public void setHidden(boolean isHidden)
	{
		this.isHidden = isHidden;
	}
	
	public boolean isSubTableField()
	{
		return this.isSubTableField;
	}

	public void setSubTableField(boolean isSubTableField)
	{
		this.isSubTableField = isSubTableField;
	}
	
	public String getName()
	{
		return this.name;
	}

	public String getId()
	{
		return id;
	}
	
	public boolean isPrint()
	{
		return this.isPrint;
	}
	
	public void setPrint(boolean print)
	{
		this.isPrint = print;
	}
	
	public boolean isNoWriteField()
	{
		return this.isNoWriteField;
	}

	public void setNoWriteField(boolean isNoWriteField)
	{
		this.isNoWriteField = isNoWriteField;
	}
	
	public boolean isMustFill()
	{
		return this.isMustFill;
	}

	public boolean isNewRelation()
	{
		return this.isNewRelation;
	}

	public void setNewRelation(boolean isNewRelation)
	{
		this.isNewRelation = isNewRelation;
	}
	
	public void setFormUser(FormUser formUser) {
		this.formUser = formUser;
	}
	
	public FormUser getFormUser() {
		return this.formUser;
	}
	
	public void setForm(Form form) {
		this.form = form;
	}
	
	public Form getForm() {
		return this.form;
	}
	
	public void setOnfocus(String script) {
		this.onfocus = script;
	}

	public String getOnfocus() {
		return this.onfocus;
	}
	
	public void setOnblur(String script) {
		this.onblur = script;
	}

	public String getOnblur() {
		return this.onblur;
	}
	
	public void setOnchange(String script) {
		this.onchange = script;
	}
	
	public String getOnchange() {
		return this.onchange;
	}
	
	public void setOnpropertychange(String script) {
		this.onpropertychange = script;
	}
	
	public String getOnpropertychange() {
		return this.onpropertychange;
	}
	
	public void setOnkeyup(String script) {
		this.onkeyup = script;
	}
	
	public String getOnkeyup() {
		return this.onkeyup;
	}
	
	public void setOnkeydown(String script) {
		this.onkeydown = script;
	}
	
	public String getOnkeydown() {
		return this.onkeydown;
	}
	
	public void setOnmouseover(String script) {
		this.onmouseover = script;
	}
	
	public String getOnmouseover() {
		return this.onmouseover;
	}
	
	public void setOnmouseout(String script) {
		this.onmouseout = script;
	}
	
	public String getOnmouseout() {
		return this.onmouseout;
	}
	
	public void setCssClass(String cssClass)
	{
		this.cssClass = cssClass;
	}
	
	public void setCssStyle(String cssStyle)
	{
		this.cssStyle = cssStyle;
	}
	
	public void setDefaultValue(String defaultValue)
	{
		this.defaultValue = defaultValue;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public void setMaxlength(int maxlength)
	{
		this.maxlength = maxlength;
	}

	public void setSize(int size)
	{
		this.size = size;
	}

	public void setValueBeans(List valueBeans)
	{
		this.valueBeans = valueBeans;
	}

	public void setOnclick(String onclick)
	{
		this.onclick = onclick;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}
	
	public String getCssClass()
	{
		return this.cssClass;
	}

	public String getCssStyle()
	{
		return this.cssStyle;
	}

	/**
	 * Unlike getValue, which returns the raw field, this turns anything FormHelper.isEmpty rejects
	 * into "".
	 */
	public String getDefaultValue()
	{
		return !isEmpty(defaultValue)? defaultValue : "";	
	}
	
	public String getValue()
	{
		return this.value;
	}

	public int getMaxlength()
	{
		return this.maxlength;
	}

	public int getSize()
	{
		return this.size;
	}

	public List getValueBeans()
	{
		return this.valueBeans;
	}

	public String getOnclick()
	{
		return this.onclick;
	}

	public String getTitle()
	{
		return this.title;
	}
	
	public void setPercent(boolean flag)
	{
		this.isPercent = flag;
	}
	
	public boolean getPercent()
	{
		return this.isPercent;
	}
	
	public void setMobile(boolean flag)
	{
		this.isMobile = flag;
	}
	
	public boolean isMobile()
	{
		return this.isMobile;
	}
	
	public void setEdit(boolean isEdit)
	{
		this.isEdit = isEdit;
	}
	
	public boolean isEdit()
	{
		return this.isEdit;
	}
	
	public void setClientIP(String clientIP)
	{
		this.clientIP = clientIP;
	}
	
	public String getClientIP()
	{
		return this.clientIP;
	}
	
	public void setFormId(String formId)
	{
		this.formId = formId;
	}
	
	public String getFormId()
	{
		return this.formId;
	}
	
	public void setProcessId(String processId)
	{
		this.processId = processId;
	}
	
	public String getProcessId()
	{
		return this.processId;
	}	
	
	/**
	 * Emits a hidden companion field named <name>_showtype that carries the control code, the
	 * description, the id (in the fieldId attribute, taken from getId, not getFieldId) and the
	 * required flag as 1 or 0. For example, name f1, code 101 and a required control give
	 * name='f1_showtype' value='101' and mustfilled='1'.
	 */
	public void before(StringBuffer html)
	{
		html.append(new StringBuilder("<input type='hidden' name='")
				.append(this.getName()).append("_showtype' value='")
				.append(this.getCode()).append("' descname='").append(this.getDesName())
				.append("' fieldId='").append(this.getId()).append("' mustfilled='")
				.append(this.isMustFill() ? "1" : "0").append("'>").toString());
	}
	
	public abstract void middel(StringBuffer html);

	/**
	 * The marker is shown when the control is editable and not hidden, unless it is both printed
	 * and disabled. For example, print mode with an enabled control still gets the marker.
	 */
	public void after(StringBuffer html)
	{
		if ((!this.isPrint() || !this.isDisabled()) && this.isEdit() && !this.isHidden()) 
		{
			this.getMustFillLabel(html);
		}
	}
	
	// 设置打印列表展示
	public void setPrintHtml(String html)
	{
		this.printHtml = html;
	}

	public void setLocale(String locale)
	{
		this.locale = locale;
	}
	
	public void prepare(ParamsMap paramsMap)
	{
	}
	
	/**处理扩展属性。 */
	public void processExtAttr(boolean isEdit)
	{
		// Needs a non-empty combinationId plus an entry for that id inside extParamMap's
		// fieldsExtAttr map. If any level is missing, the extension step is skipped without
		// notice.
		if(FormHelper.isNotEmpty(combinationId) && extParamMap != null) {
			Map fieldsExtAttrMap = (Map)extParamMap.get("fieldsExtAttr");
			if(fieldsExtAttrMap != null)
			{
				Map extAttrMap = (Map)fieldsExtAttrMap.get(combinationId);
				if(extAttrMap != null)
				{
					new UIExt().setExtAttrs(combinationId, this, extAttrMap, isEdit);
				}
			}
		}
	}
	
	/**
	 * Order matters: handlers are amended, and extension attributes applied, before middel runs,
	 * so any event attributes or extension effects rendered in middel already include them.
	 */
	public String getHtml()
	{
		StringBuffer html = new StringBuffer(60);
		this.before(html);

		if (this.isEdit())
		{
			// relaTrig is keyed by field id, and any non-null entry turns the trigger on whatever
			// its value.
			Map relaTrigMap = (Map) getExtParamMap().get("relaTrig");
			if(relaTrigMap != null && relaTrigMap.get(this.getFieldId()) != null){
				String showId = this.getCode();
				// Example: name f1 and code 101 give trigEvents(this, "f1", "101", event);
				String trigEvents = new StringBuilder("trigEvents(this, \"")
						.append(this.getName()).append("\", \"").append(showId)
						.append("\", event);").toString();

				// form must be set whenever a trigger applies, since getUserAgent is called on it
				// directly.
				String userAgent = this.form.getUserAgent() != null ? this.form.getUserAgent().toLowerCase() : "";
				// Code 404 triggers on focus. Code 105, or any user agent containing both chrome
				// and safari, triggers on change. Everything else triggers on blur. appendSuffix
				// ends an existing handler with ';', so an onblur of check() becomes
				// check();trigEvents(...).
				if("404".equals(showId)){
					setOnfocus(new StringBuilder(appendSuffix(getOnfocus(),";")).append(trigEvents).toString());
				}else if("105".equals(showId)
						|| (userAgent.indexOf("chrome") != -1 && userAgent.indexOf("safari") != -1 )// chrome浏览器
				){
					setOnchange(new StringBuilder(appendSuffix(getOnchange(),";")).append(trigEvents).toString());
				}else{
					setOnblur(new StringBuilder(appendSuffix(getOnblur(),";")).append(trigEvents).toString());
				}
			}
		}
		
		processExtAttr(this.isEdit());
		
		this.middel(html);

		this.after(html);
		
		// In print mode the buffer built above is dropped, and only printHtml, wrapped in the
		// print-class div, is returned.
		if(this.isPrint())
		{
			return getPrintHtml();
		}
		
		return html.toString();
	}

	public String getPrintHtml()
	{
		StringBuffer sb = new StringBuffer();
		// If printHtml was never set, StringBuffer.append writes the text null inside the div.
		sb.append(new StringBuilder("<div class='").append(this.getPrintClsExt()).append("'>").toString());
		sb.append(printHtml);
		sb.append("</div>");
		return sb.toString();
	}
	
	public String getLocale()
	{
		return this.locale;
	}
	
	// ///////////////////////////////////////////////////////////////
	//	common method for set
	// ///////////////////////////////////////////////////////////////
	public void setNumber(boolean isNumber)
	{
		this.isNumber = isNumber;
	}

	public boolean isNumber()
	{
		return this.isNumber;
	}

	//hidden input
	public String getHiddenType(String val)
	{
		// The field is named <name>_type. For example, name f1, val 3 and the default size give
		// <input type='hidden' name='f1_type' value='3' size='-1'>.
		return new StringBuilder("<input type='hidden' name='").append(this.name)
				.append("_type' value='").append(val).append("' size='")
				.append(this.getSize()).append("'>").toString();
	}

	public String getHiddenSize(int val)
	{
		return "";
	}

	public String getHiddenDisabled()
	{
		return "";
	}

	// //////////////////////////////////////////////////////////////
	// 简单类表单控件(写*号)
	// //////////////////////////////////////////////////////////////
	public StringBuffer getMustFillLabel(StringBuffer html)
	{
		// Adds a hidden mustWrite input that names the field, next to the asterisk. The same
		// buffer is returned so calls can be chained.
		if (this.isMustFill())
		{
			html.append("<span class='mustFillSpan'>");
			html.append(new StringBuilder("<input type='hidden' name='mustWrite' value='")
					.append(this.getName()).append("'>").toString());
			html.append("<label class=MustFillColor>*</label>");
			html.append("</span>");
		}

		return html;
	}

	// //////////////////////////////////////////////////////////////
	// input tag 属性设置
	// //////////////////////////////////////////////////////////////
	public String appendCssProperty()
	{
		StringBuffer sb = new StringBuffer();
		// The class attribute, including the getClsExt classes, is emitted only when a cssClass
		// was set, so without one the control gets no class attribute at all.
		if (!isEmpty(this.getCssClass()))
		{
			sb.append(new StringBuilder(" class='").append(this.getCssClass())
					.append(" ").append(this.getClsExt()).append("' ").toString());
		}
		if (!isEmpty(this.getCssStyle()))
		{
			sb.append(new StringBuilder(" style='").append(this.getCssStyle())
					.append("' ").toString());
		}
		return sb.toString();
	}
	
	/*
	 * 控件样式类
	 * */
	public String getClsExt()
	{
		// Example: code 101 and id f1 give cls-ui cls-ui101 cls-ui-f1. With isEdit false and
		// readonly true, cls-ui-readonly is inserted before cls-ui-f1.
		StringBuffer sb = new StringBuffer();
		sb.append(new StringBuilder("cls-ui cls-ui").append(this.getCode()).toString());  //默认样式信息
		if(!(this.isEdit()) && this.isReadonly()){
			sb.append(" cls-ui-readonly");		//只读样式
		}
		
		sb.append(new StringBuilder(" cls-ui-").append(this.getId()).toString()); //带Id的样式
		return sb.toString();
	}
	
	public String getPrintClsExt()
	{
		StringBuffer sb = new StringBuffer();
		// Appends the print classes after the screen classes, for example cls-ui cls-ui101
		// cls-ui-f1 cls-print cls-print101 cls-print-f1.
		sb.append(new StringBuilder(getClsExt()).append(" cls-print cls-print").append(this.getCode())
			.append(" cls-print-").append(this.getId()).toString());  //打印样式信息
		return sb.toString();
	}
	
	public String appendReadonlyProperty()
	{
		StringBuffer sb = new StringBuffer();
		if (this.isReadonly())
			sb.append(" readonly ");
		return sb.toString();
	}

	public String appendDisabledProperty()
	{
		StringBuffer sb = new StringBuffer();
		if (this.isDisabled())
			sb.append(" disabled ");
		return sb.toString();
	}

	public String appendMaxlengthProperty()
	{
		StringBuffer sb = new StringBuffer();
		// A maxlength of 0, the default, means no attribute is written.
		if (this.getMaxlength() != 0)
		{
			sb.append(new StringBuilder(" maxlength='").append(this.getMaxlength())
					.append("' ").toString());
		}
		return sb.toString();
	}
	
	public String appendOthersProperty()
	{
		StringBuffer sb = new StringBuffer();
		if (!isEmpty(this.getTitle()))
			sb.append(new StringBuilder(" title='").append(this.getTitle())
					.append("' ").toString());
		// Always emitted, as the text true or false, unlike the title, which is skipped when
		// empty.
		sb.append(new StringBuilder(" isSubTableField='").append(this.isSubTableField())
					.append("' ").toString());
		return sb.toString();
	}

	public void setOtherProperties(String s)
	{
		this.otherProperties = s;
	}

	public void setOndblclick(String ondblclick)
	{
		this.ondblclick = ondblclick;
	}

	/**扩展参数*/
	private Map extParamMap = new HashMap();
	/** 控件配置ID。 */
	private String combinationId;

	public void setExtParamMap(Map extParamMap)
	{
		this.extParamMap = extParamMap;
	}
	public void setCombinationId(String combinationId)
	{
		this.combinationId = combinationId;
	}
	public String getOtherProperties()
	{
		return this.otherProperties;
	}

	public String getOndblclick()
	{
		return this.ondblclick;
	}
	
	public Map getExtParamMap()
	{
		return extParamMap;
	}
	public String getCombinationId()
	{
		return combinationId;
	}
	
	//获取控件标识	
	public String getCode()
	{
		return code;
	}

	//获取控件中文描述名称	
	public String getDesName()
	{
		return desName;
	}

	//获取控件对应字段的ID
	public String getFieldId()
	{
		return fieldId;
	}
	
	public void setCode(String code)
	{
		this.code = code;
	}

	public void setDesName(String desName)
	{
		this.desName = desName;
	}

	public void setFieldId(String fieldId)
	{
		this.fieldId = fieldId;
	}
	
	public String getFieldDecnum()
	{
		return this.fieldDecnum;
	}
	
	public void setFieldDecnum(String fieldDecnum)
	{
		this.fieldDecnum = fieldDecnum;
	}
	
	// //////////////////////////////////////////////////////////////
	// 所有具备event属性的控件调用该方法, 输出事件属性
	// //////////////////////////////////////////////////////////////
	public String appendEventsProperty()
	{
		// Attributes come out in a fixed order, each only when its script is non-empty, with the
		// script wrapped in single quotes.
		StringBuffer events = new StringBuffer();
		
		if (!isEmpty(this.getOnclick()))
			events.append(new StringBuilder(" onclick='").append(this.getOnclick())
					.append("' ").toString());

		if (!isEmpty(this.getOndblclick()))
			events.append(new StringBuilder(" ondblclick='").append(this.getOndblclick())
					.append("' ").toString());

		if (!isEmpty(this.getOnblur()))
			events.append(new StringBuilder(" onblur='").append(this.getOnblur())
					.append("' ").toString());

		if (!isEmpty(this.getOnfocus()))
			events.append(new StringBuilder(" onfocus='").append(this.getOnfocus())
					.append("' ").toString());

		if (!isEmpty(this.getOnchange()))
			events.append(new StringBuilder(" onchange='").append(this.getOnchange())
					.append("' ").toString());
		
		if (!isEmpty(this.getOnpropertychange()))
			events.append(new StringBuilder(" onpropertychange='").append(this.getOnpropertychange())
					.append("' ").toString());
		
		if (!isEmpty(this.getOnkeydown()))
			events.append(new StringBuilder(" onkeydown='").append(this.getOnkeydown())
					.append("' ").toString());

		if (!isEmpty(this.getOnkeyup()))
			events.append(new StringBuilder(" onkeyup='").append(this.getOnkeyup())
					.append("' ").toString());

		if (!isEmpty(this.getOnmouseout()))
			events.append(new StringBuilder(" onmouseout='").append(this.getOnmouseout())
					.append("' ").toString());

		if (!isEmpty(this.getOnmouseover()))
			events.append(new StringBuilder(" onmouseover='").append(this.getOnmouseover())
					.append("' ").toString());

		return events.toString();
	}
	
	public static boolean isEmpty(Object o)
	{
		return FormHelper.isEmpty(o);
	}
	
	/**
	 * Trims and ensures the suffix: " a() " becomes "a();", "b();" stays as it is, and null or
	 * empty input gives "".
	 */
	public static String appendSuffix(String val, String suffix)
	{
		String ret = "";
		if(FormHelper.isNotEmpty(val))
		{
			val = val.trim();
			if(!val.endsWith(suffix))
			{
				val += suffix;
			}
			ret = val;
		}
		else
		{
			ret = "";
		}
		return ret;
	}
	/**
	 * 生成选择标签组件的html及初始化脚本
	 * **/
	public String getInputSelectTagit(String componentName ,String select, String show, String single, String range, boolean initBool, boolean readOnly){
		StringBuffer html = new StringBuffer();
			// Example: name f1 and componentName _rnd_123 give the list id _rnd_123UL and the
			// input names f1_rnd_123_Id and f1_rnd_123_Name. Both openSelect and whirTagit
			// reference these names, so the picker and the tag list share them.
			String _name = new StringBuilder(String.valueOf(this.getName())).append(componentName).toString();
			html.append("<div class='whirTagitDiv'>");
			html.append("    <div class='whirTagitDivUL'>");
			html.append(new StringBuilder("        <ul id='").append(componentName).append("UL' data-name='")
					.append(componentName).append("UL").append("'></ul>").toString());
			html.append("    </div>");
				html.append("    <div class='whirTagitDivArrow'>");
				// openSelect is told to call back into functions named after the control,
				// cb_func_<name> and cb_initfunc_<name>. The link title is the localized
				// comm.select1 text from the common bundle, looked up with the control's locale.
				html.append(new StringBuilder("        <a href='javascript:void(0);' class='selectIcoTagit' onclick='openSelect({")
					.append("allowId:\"").append(_name).append("_Id").append('"')
					.append(",allowName:").append('"').append(_name).append("_Name").append('"')
					.append(",select:").append('"').append(select).append('"')
					.append(",single:").append('"').append(single).append('"')
					.append(",show:").append('"').append(show).append('"')
					.append(",range:").append('"').append(range).append('"')
					.append(",callbackOK:").append('"').append("cb_func_").append(this.getName()).append('"')
					.append(",initCallbackFuncName:").append('"').append("cb_initfunc_").append(this.getName()).append('"')
					.append(",tagitId:").append('"').append(componentName).append("UL").append('"')
					.append("});' title='").append(Resource.getValue(this.getLocale(),
							"common", "comm.select1"))
					.append("'></a>").toString());
				html.append("    </div>");
			html.append("</div>");
			
			html.append("<script language='javascript'>");
			// The jQuery ready wrapper runs whirTagit once the list element above exists. single
			// becomes boolean true only for the exact text yes.
			html.append("$(function(){");
			html.append(new StringBuilder("    whirTagit({tagitId:'").append(componentName).append("UL', single:").append("yes".equals(single))
			    .append(", initBool:").append(initBool).append(", range:'").append(range).append("', inputId:'").append(_name).append("_Id").append("', inputName:'").append(_name).append("_Name").append("', addedCallback:'cb_func_added_").append(this.getName()).append("', poppedCallback:'cb_func_popped_").append(this.getName()).append("'});").toString());
			html.append("});");
			html.append("</script>");
			
		return html.toString();
	}
}
