/*
 * Contract for a form field component that is configured through setters, prepared and rendered to
 * HTML with getHtml. The setters cover identity, value, length, state flags, event scripts and
 * extension data. GenerateHtml sets everything, calls prepare and then attaches the extension map.
 * It reuses one instance across detail-table rows by resetting dataId, index, value and maxlength
 * and calling refreshComponentIndex before each render.
 */
package com.cytenia.ezoffice.ezform.ui;

import com.cytenia.ezoffice.ezform.util.ParamsMap;

import java.util.List;
import java.util.Map;

public interface UI {

    /**
     * 设置附加Map，供解析类取值使用
     *
     * @param sys_key   键名，自由定义，但要与解析类中要取得的name一致
     * @param sys_value 键值，自由定义
     */
    public void addSystemMap(String sys_key, String sys_value);


    /**
     * GenerateHtml sets 4 for print and 2 for non-editable fields, and treats 0 as view mode.
     */
    public void setOperateType(int operateType);
    
    public int getOperateType();
    
    /**
     * 设置数据【主】ID
     * @param sys_value 数据ID，自由定义
     */
    public void setDataId(String sys_value);
    
    public String getDataId();
    
    /**
     * 设置排序索引，针对明细表，不是明细表设为0
     * @param index 排序索引值
     */
    public void setIndex(int index);

    public int getIndex();
    
    public String getId();

    public void setId(String id);
    
    public String getFieldId();

    public void setFieldId(String fieldId);

    /**
     * GenerateHtml matches this name against hiddenFields in the form "$name$".
     */
    public String getName();

    public void setName(String name);
    
    public String getFieldDecnum();

    public void setFieldDecnum(String fieldDecnum);
    
    public String getDesName();

    public void setDesName(String fieldDesName); 
    
    public String getTitle();
    
    public void setTitle(String title); 

    public boolean isSubTableField();

    public void setSubTableField(boolean subTableField);

    public boolean isMustFill();

    public void setMustFill(boolean mustFill);

    public boolean isReadonly();

    public void setReadonly(boolean readonly);

    public boolean isDisabled();

    public void setDisabled(boolean disabled);
    
    public boolean isPrint();

    public void setPrint(boolean print);
    
    /**
     * GenerateHtml checks this on every render and blanks the value when it is set.
     */
    public boolean isNoWriteField();

    public void setNoWriteField(boolean isNoWriteField);
    
    public void setCssClass(String cssClass);

    public String getCssClass();

    public void setCssStyle(String cssStyle);

    public String getCssStyle();

    public void setDefaultValue(String defaultValue);

    public String getDefaultValue();

    public void setValue(String value);

    public String getValue();

    /**
     * On cached detail-table components this is set again for every row.
     */
    public void setMaxlength(int maxlength);

    public int getMaxlength();

    public void setNumber(boolean isNumber);

    public boolean isNumber();

    public void setSize(int size);

    public int getSize();
    
    public List getValueBeans();

    public void setValueBeans(List valueBeans);

    public String getLocale();

    /**
     * 设置计算机时（正常应该是客户端当前用户的所在地区）语言，用于机构，等解析类解析使用
     * @param local ValueBean的setValue使用
     */
    public void setLocale(String local);
    
    public void setOtherProperties(String otherProperties);

    public String getOtherProperties();
    
    public void setPercent(boolean percent);
    
    public boolean getPercent();
    
    public void setMobile(boolean mobile);
    
    public boolean isMobile();

    public void setEdit(boolean edit);
    
    public boolean isEdit();

    public void setClientIP(String clientIP);
    
    public String getClientIP();

    public void setFormId(String formId);
    
    public String getFormId();
    
    public void setProcessId(String processId);
    
    public String getProcessId();
    
    public void setFormUser(FormUser formUser);
    
    public FormUser getFormUser();

    public void setForm(Form form);
    
    public Form getForm();
    
    
    
    /**
     * Show code that selected this implementation through UIFactory.
     */
    public String getCode();

    public void setCode(String code);

    /**
     * 组件预处理方法，可以针对组件的特殊属性的预处理
     *
     * @param paramsMap 特殊参数集，无定型，视需求定义，在实现类中解析
     */
    public void prepare(ParamsMap paramsMap);

    /**
     * GenerateHtml returns this string unchanged as the field's HTML.
     */
    public String getHtml();

    /**
     * GenerateHtml calls this after setting dataId, index, value and maxlength, and just before
     * getHtml.
     */
    public void refreshComponentIndex();

    /**
     * 以下for事件
     */
    public void setOnclick(String onclick);

    public String getOnclick();
    
    public void setOndblclick(String ondblclick);

    public String getOndblclick();

    public void setOnfocus(String onfocus);

    public String getOnfocus();

    public void setOnblur(String onblur);

    public String getOnblur();

    public void setOnchange(String onchange);

    public String getOnchange();

    public void setOnpropertychange(String onpropertychange);

    public String getOnpropertychange();

    public void setOnkeyup(String onkeyup);

    public String getOnkeyup();

    public void setOnkeydown(String onkeydown);
    
    public String getOnkeydown();
    
    public void setOnmouseover(String onmouseover);
    
    public String getOnmouseover();

    public void setOnmouseout(String onmouseout);

    public String getOnmouseout();
    
    //扩展属性（字段联动：...）
	public void setExtParamMap(Map extParamMap);
	
	//{表名-字段名}
	public void setCombinationId(String combinationId);
	/**
	 * Holds keys set by GenerateHtml such as js_onblur, js_bigE, js_onpropertychange_check,
	 * relaTrig, fieldsExtAttr and tableName.
	 */
	public Map getExtParamMap();

	/**
	 * GenerateHtml builds it as table name and field name joined by "-", e.g. "t_order-amount".
	 */
	public String getCombinationId(); 
	
	public boolean isNewRelation();

	public void setNewRelation(boolean isNewRelation);
	
	/* 全文隐藏字段，在HTML中隐藏输出 */
	public boolean isHidden();
	/**
	 * GenerateHtml only ever passes true.
	 */
	public void setHidden(boolean isHidden) ;
}
