/*
 * Base for form controls that render themselves as HTML. It holds every attribute a control may
 * need: ids, value and default, flags such as readonly, disabled, must-fill and print, event
 * scripts, and locale and request context. Its helpers turn these into attribute fragments that
 * each start with a space, so they can be chained inside one tag. getHtml drives rendering by
 * calling before, the subclass's middel and after on one buffer; in print mode it returns
 * printHtml instead. Locale getters pick English, traditional Chinese or default labels from the
 * UI constants.
 */
package com.cytenia.ezoffice.customForm.ui;

import com.cytenia.common.util.Random;
import com.cytenia.ezoffice.hrm.common.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public abstract class AbstractUI implements UI {

	/** 表单控件id值 ,编辑html中的控件id值，一般用户id或controlid */
	private String id;
	/**
	 * 表单控件名称, 编辑界面提交一般指是controlid字段关系
	 */
	private String name;
	/**
	 * Submitted or stored value; UI101 renders it in preference to defaultValue whenever it is not
	 * empty.
	 */
	private String value;
	/**
	 * Fallback value; getDefaultValue replaces anything isEmpty rejects with an empty string.
	 */
	private String defaultValue;
	/** 显示名称 */
	private String title;
	/** 表单填写顺序 */
	private int index = 0;
	/** 数据id,特指多维表中一一对应的id */
	private String dataId;
	/** 表单操作权限代码 */
	private int operateType;
	/** 打印模板 html */
	private String printHtml;

	/**
	 * CSS class and inline style, written by appendCssProperty only when non-empty.
	 */
	private String className;
	private String cssStyle;
	/**
	 * 表单输入框最大长度
	 */
	private int maxlength;
	/**
	 * 表单输入框长度
	 */
	private int size = -1;

	/** 语言类型 */
	private String locale = "zh_cn";

	/** 额外属性,如表符串,需要以空格打头 */
	private String otherProperties;

	/**
	 * Event scripts; appendEventsProperty writes each non-empty one inside single quotes, so a
	 * script must use double quotes for its own string literals.
	 */
	private String onclick;

	private String onfocus;

	private String onblur;

	private String onchange;

	private String onpropertychange;

	private String onkeyup;

	private String onkeydown;

	private String onmouseover;

	private String onmouseout;

	/** true为数值类型,false为字符类型 */
	private boolean isNumber = false;
	
	/**
	 * Readonly and disabled both stop after from adding the must-fill marker; readonly also yields
	 * the readonly attribute through appendReadonlyProperty.
	 */
	private boolean isReadonly = false;
	
	private boolean isDisabled = false;
	
	/** 是否必填 */
	private boolean isMustFill = false;
	
	/**
	 * When true, getHtml returns printHtml instead of the rendered buffer.
	 */
	private boolean isPrint = false;
	private boolean isNoWriteField = false;
	
	/** 处于编辑,增加,修改模式 */
	private boolean isEdit = false;
	private boolean isPercent = false;
	// 移动终端
	private boolean isMobile = false;
	/** 是否新关联模板中的主从表 true=新主从表 false=老主从表 */
	private boolean isNewRelation = false;
	
	private String clientIP;

	private HttpServletRequest request;
	
	private String pageId;
	
	private String processId;

	private List valueBeans;

	/**
	 * Substitution values keyed by the UI SYS_* names; the two-argument constructor creates it and
	 * every other constructor chains there, so it is set on every instance.
	 */
	private Map systemMap = null;
	
	protected String newComponentPrefix = "new_component_";

	/**
	 * Per-instance suffix: the shared Random helper's string with its first ten characters
	 * dropped; componentName puts _rnd_ in front of it.
	 */
	protected String componentIndex = (new Random()).getRandom()
			.substring(10);

	protected String componentName = "_rnd_" + componentIndex;

	/**
	 * Sets id and name, then gives the instance its own empty system map.
	 */
	public AbstractUI(String id, String name) {
		setId(id);
		setName(name);
		systemMap = null;
		systemMap = new HashMap(6);
	}

	/**
	 * Uses the name as the id too, so new X("t1") gets id t1 and name t1.
	 */
	public AbstractUI(String name) {
		this(name, name);
	}

	public AbstractUI(String id, String name, String value, String defaultValue) {
		this(id, name);
		setValue(value);
		setDefaultValue(defaultValue);
	}
	
	public void addSystemMap(String key, String value) {
		systemMap.put(key, value);
	}
	
	/**
	 * Returns the empty string when the key is missing or mapped to null, so the result can be
	 * appended directly. Example: after addSystemMap("orgId", "aa") this gives "aa" for orgId and
	 * "" for userId.
	 */
	public String getSystemProperties(String key) {
		return (String) (systemMap.get(key) != null ? systemMap.get(key) : "");
	}

	

	public void setOperateType(int op) {
		this.operateType = op;
	}
	public int getOperateType(){
		return this.operateType;
	}
	/**
	 * 设置dataId
	 */
	public void setDataId(String dataId) {
		this.dataId = dataId;
	}
	/**
	 * 获得数据Id
	 */
	public String getDataId() {
		return this.dataId;
	}

	public void setIndex(int index) {
		this.index = index;
	}
	public int getIndex() {
		return this.index;
	}
	

	public void setName(String name) {
		this.name = name;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public void setMustFill(boolean isMustFill) {
		this.isMustFill = isMustFill;
	}
	public boolean isReadonly() {
		return isReadonly;
	}

	public void setReadonly(boolean isReadonly) {
		this.isReadonly = isReadonly;
	}

	public boolean isDisabled() {
		return isDisabled;
	}

	public void setDisabled(boolean isDisabled) {
		this.isDisabled = isDisabled;
	}

	public String getName() {
		return name;
	}

 
	public String getId() {
		return id;
	}

	public boolean isPrint() {
		return isPrint;
	}

	public void setPrint(boolean isPrint) {
		this.isPrint = isPrint;
	}

	public boolean isNoWriteField() {
		return isNoWriteField;
	}

	public void setNoWriteField(boolean isNoWriteField) {
		this.isNoWriteField = isNoWriteField;
	}

	public boolean isMustFill() {
		return isMustFill;
	}
	
	public void setOnfocus(String script) {
		this.onfocus = script;
	}

	public String getOnfocus() {
		return onfocus;
	}
	public void setOnblur(String script) {
		this.onblur = script;
		
	}

	public String getOnblur() {
		return onblur;
	}

	public void setOnchange(String script) {
		this.onchange = script;
		
	}

	public String getOnchange() {
		return onchange;
	}

	public void setOnpropertychange(String script) {
		this.onpropertychange = script;
		
	}

	public String getOnpropertychange() {
		return onpropertychange;
	}

	public void setOnkeyup(String script) {
		this.onkeyup = script;
		
	}

	public String getOnkeyup() {
		return onkeyup;
	}

	public void setOnkeydown(String script) {
		this.onkeydown = script;
		
	}

	public String getOnkeydown() {
		return onkeydown;
	}

	public void setOnmouseover(String script) {
		this.onmouseover = script;
		
	}

	public String getOnmouseover() {
		return onmouseover;
	}

	public void setOnmouseout(String script) {
		this.onmouseout = script;
		
	}

	public String getOnmouseout() {
		return onmouseout;
	}

	public void setClassName(String className) {
		this.className = className;
		
	}

	public void setCssStyle(String cssStyle) {
		this.cssStyle = cssStyle;
		
	}




	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
		
	}

	public void setValue(String value) {
		this.value = value;
		
	}

	public void setMaxlength(int maxlength) {
		this.maxlength = maxlength;
		
	}

	public void setSize(int size) {
		this.size = size;
		
	}

	public void setValueBeans(List valueBeans) {
		this.valueBeans = valueBeans;
		
	}

	public void setOnclick(String onclick) {
		this.onclick = onclick;
		
	}



	public void setTitle(String title) {
		this.title = title;
		
	}

	public String getClassName() {
		return className;
	}

	public String getCssStyle() {
		return cssStyle;
	}

	
	/**
	 * Example: a default of "{SYS_USERNAME}" comes back unchanged, while one that
	 * CommonUtils.isEmpty judges empty comes back as "".
	 */
	public String getDefaultValue() {
		return !isEmpty(defaultValue) ? defaultValue : "";
	}

	public String getValue() {
		return value;
	}

	public int getMaxlength() {
		return maxlength;
	}

	public int getSize() {
		return size;
	}

	public List getValueBeans() {
		return valueBeans;
	}

	public String getOnclick() {
		return onclick;
	}





	public String getTitle() {
		return title;
	}
	
	public void setPercent(boolean flag) {
		this.isPercent = flag;
	}
	
	public boolean getPercent() {
		return this.isPercent;
	}
	
	public void setMobile(boolean flag) {
		this.isMobile = flag;
	}
	
	public boolean isMobile() {
		return isMobile;
	}	
	
	public boolean isNewRelation() {
		return isNewRelation;
	}
	
	public void setNewRelation(boolean flag) {
		this.isNewRelation = flag;
	}	
	
	public void setClientIP(String clientIP) {
		this.clientIP = clientIP;
	}
	
	public String getClientIP() {
		return clientIP;
	}	
	
	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}
	
	public HttpServletRequest getRequest() {
		return request;
	}
	
	public void setPageId(String pageId) {
		this.pageId = pageId;
	}	
	
	public String getPageId() {
		return pageId;
	}
	
	public void setProcessId(String processId) {
		this.processId = processId;
	}	
	public String getProcessId() {
		return processId;
	}	

	
	
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}	
	public boolean isEdit() {
		return isEdit;
	}
	

	/**
	 * First step of getHtml; empty here, so subclasses may override it to emit markup before the
	 * control.
	 */
	public void before(StringBuffer html) {
	}

	/**
	 * Subclasses append the control itself here; because getHtml returns printHtml in print mode,
	 * a control that supports printing sets it here, as UI101 does.
	 */
	public abstract void middel(StringBuffer html);


	/**
	 * Adds the must-fill marker only for editable controls; a readonly or disabled field gets none
	 * even when isMustFill is true.
	 */
	public void after(StringBuffer html) {
		if (!isReadonly() && !isDisabled() ) {
			getMustFillLabel(html);
		}
	}

	

	public void setPrintHtml(String html) {
		this.printHtml = html;  
	}
	public void setLocale(String locale) {
		this.locale = locale;
		
	}
	
	/**
	 * Compares against en_us and zh_tw ignoring case, with the constant as receiver so a null
	 * locale is accepted; anything else falls back to the simplified Chinese label. Example:
	 * "EN_US" gives VIEW TEXT. The getters below follow the same pattern.
	 */
	public String getViewtextByLocale(String locale){
		if(LOCALE_EN.equalsIgnoreCase(locale)){
			return S_VIEWTEXT_EN;
		}else if(LOCALE_TW.equalsIgnoreCase(locale)){
			return S_VIEWTEXT_TW;
		}else{
			return S_VIEWTEXT;
		}
	}
	
	public String getEdittextByLocale(String locale){
		if(LOCALE_EN.equalsIgnoreCase(locale)){
			return S_EDITTEXT_EN;
		}else if(LOCALE_TW.equalsIgnoreCase(locale)){
			return S_EDITTEXT_TW;
		}else{
			return S_EDITTEXT;
		}
	}
	public String getNotextByLocale(String locale){
		if(LOCALE_EN.equalsIgnoreCase(locale)){
			return S_NOTEXT_EN;
		}else if(LOCALE_TW.equalsIgnoreCase(locale)){
			return S_NOTEXT_TW;
		}else{
			return S_NOTEXT;
		}
	}
	public String getHastextByLocale(String locale){
		if(LOCALE_EN.equalsIgnoreCase(locale)){
			return S_HASTEXT_EN;
		}else if(LOCALE_TW.equalsIgnoreCase(locale)){
			return S_HASTEXT_TW;
		}else{
			return S_HASTEXT;
		}
	}
	public String getSelecttextByLocale(String locale){
		if(LOCALE_EN.equalsIgnoreCase(locale)){
			return OPTION_VALUE_SEL_EN;
		}else if(LOCALE_TW.equalsIgnoreCase(locale)){
			return OPTION_VALUE_SEL_TW;
		}else{
			return OPTION_VALUE_SEL;
		}
	}
	public String getSelecttextByLocale2(String locale){
		if(LOCALE_EN.equalsIgnoreCase(locale)){
			return SEL_EN;
		}else if(LOCALE_TW.equalsIgnoreCase(locale)){
			return SEL_TW;
		}else{
			return SEL;
		}
	}
	/**
	 * Runs before, middel and after in that order on one buffer. All three run even in print mode
	 * because middel is where printHtml gets filled; the buffer is then discarded.
	 */
	public String getHtml() {
		StringBuffer html = new StringBuffer(16);
		before(html);
		middel(html);
		after(html);
		if (this.isPrint()) {
			return getPrintHtml();
		} else {
			return html.toString();
		}

	}
	/**
	 * Null until setPrintHtml has been called.
	 */
	public String getPrintHtml()
	{
		return printHtml;
	}

	public String getLocale() {
		return locale;
	}

	public void setNumber(boolean isNumber) {
		this.isNumber = isNumber;
		
	}

	public boolean isNumber() {
		return isNumber;
	}
	/**
	 * Reads the name field directly and returns BLANK when it is null. Example: name t1 and val
	 * varchar give <input type='hidden' id='t1_type' name='t1_type' value='varchar'>.
	 */
	public String getHiddenType(String val){
		if(name == null){
			return BLANK;
		}
		return new StringBuilder("<input type='hidden' id='").append(name)
		.append("_type' name='").append(name).append("_type' value='")
		.append(val).append("'>")
		.toString();
	}
	/**
	 * Same pattern with a _size suffix; a size that was never set is written as -1, its initial
	 * value.
	 */
	public String getHiddenSize(int val){
		if(name == null){
			return BLANK;
		}
		return new StringBuilder("<input type='hidden' id='").append(name)
		.append("_size' name='").append(name).append("_size' value='")
		.append(val).append("'>")
		.toString();
	}
	public String getHiddenDisabled(){
		if(name == null){
			return BLANK;
		}
		return BLANK;
	}
	/**
	 * 添加是否必填标志
	 */
	public StringBuffer getMustFillLabel(StringBuffer html){
		// Only must-fill controls get the marker: a span holding a hidden mustWrite input with the
		// control name, followed by LABEL_MUST_FILL. Each required field adds its own mustWrite
		// input, so the form submits one mustWrite value per required field. The same buffer is
		// returned for chaining.
		if (isMustFill()) {
			html.append("<span class='mustFillSpan'>");
			html.append(new StringBuilder("<input type='hidden' name='mustWrite' value='").append(getName()).append("'>")
					.toString());
			html.append(LABEL_MUST_FILL);
			html.append("</span>");
		}
		return html;
	}
	
	/**
	 * Emits class before style, each only when non-empty. Example: class box and style width:80px
	 * give " class='box' style='width:80px'".
	 */
	public String appendCssProperty()
	{
		StringBuffer sb = new StringBuffer();
		if (!isEmpty(getClassName())) {
			sb.append(new StringBuilder(" class='").append(getClassName()).append("'").toString());
		}
		if (!isEmpty(getCssStyle())) {
			sb.append(new StringBuilder(" style='").append(getCssStyle()).append("'").toString());
		}
		return sb.toString();
	}
	
	/**
	 * Returns an empty string rather than null when the flag is off, so the result can always be
	 * appended; appendDisabledProperty works the same way.
	 */
	public String appendReadonlyProperty()
	{
		StringBuffer sb = new StringBuffer();
		if(isReadonly()){
			sb.append(" readonly");
		}
		return sb.toString();
	}
	
	public String appendDisabledProperty()
	{
		StringBuffer sb = new StringBuffer();
		if(isDisabled()){
			sb.append(" disabled");
		}
		return sb.toString();
	}
	


	/**
	 * A maxlength of 0, the field's initial value, adds nothing; any other value, negative ones
	 * included, is written. Example: 50 gives " maxlength='50'".
	 */
	public String appendMaxlengthProperty()
	{
		StringBuffer sb = new StringBuffer();
		//value 长度  
		if (getMaxlength() != 0) {
			sb.append(new StringBuilder(" maxlength='").append(
					getMaxlength()).append("'").toString());
		}
		return sb.toString();
	}
	
	public String appendOthersProperty(){
		StringBuffer sb = new StringBuffer();
		if (!isEmpty(getTitle())) {
			sb.append(new StringBuilder(" title='").append(getTitle()).append("'").toString());
		}
		return sb.toString();
	}
	public void setOtherProperties(String otherProperties){
		this.otherProperties = otherProperties;
	}
	public String getOtherProperties(){
		return otherProperties;
	}
	/**
	 * Writes events in a fixed order (onclick, onblur, onfocus, onchange, onpropertychange,
	 * onkeydown, onkeyup, onmouseout, onmouseover) and skips empty ones, so with none set the
	 * result is the empty string.
	 */
	public String appendEventsProperty(){
		StringBuffer events = new StringBuffer();
		if (!isEmpty(getOnclick())) {
			events.append(new StringBuilder(" onclick='").append(getOnclick()).append("'").toString());
		}
		if (!isEmpty(getOnblur())) {
			events.append(new StringBuilder(" onblur='").append(getOnblur()).append("'").toString());
		}
		if (!isEmpty(getOnfocus())) {
			events.append(new StringBuilder(" onfocus='").append(getOnfocus()).append("'").toString());
		}
		if (!isEmpty(getOnchange())) {
			events.append(new StringBuilder(" onchange='").append(getOnchange()).append("'").toString());
		}
		if (!isEmpty(getOnpropertychange())) {
			events.append(new StringBuilder(" onpropertychange='").append(getOnpropertychange()).append("'").toString());
		}
		if (!isEmpty(getOnkeydown())) {
			events.append(new StringBuilder(" onkeydown='").append(getOnkeydown()).append("'").toString());
		}
		if (!isEmpty(getOnkeyup())) {
			events.append(new StringBuilder(" onkeyup='").append(getOnkeyup()).append("'").toString());
		}
		if (!isEmpty(getOnmouseout())) {
			events.append(new StringBuilder(" onmouseout='").append(getOnmouseout()).append("'").toString());
		}
		if (!isEmpty(getOnmouseover())) {
			events.append(new StringBuilder(" onmouseover='").append(getOnmouseover()).append("'").toString());
		}
		return events.toString();
	}
	
	/**
	 * Static, so subclasses and callers share one emptiness test whose rule lives in CommonUtils.
	 */
	public static boolean isEmpty(Object o) {
		return CommonUtils.isEmpty(o);
	}

	
	
}
