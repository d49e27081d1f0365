/*
 * Contract for every form control: the getters and setters a renderer needs, plus getCode and
 * getHtml, together with the constants the controls share. The constants cover field type codes,
 * localized labels chosen by the locale getters in AbstractUI, keys for the system substitution
 * map and the operation codes stored through setOperateType. DEFAULT_PATH is not a compile-time
 * constant: it is read from the PropertiesUtil singleton when the interface is first initialized,
 * so that lookup runs the first time any code reads the field.
 */
package com.cytenia.ezoffice.customForm.ui;

import com.cytenia.component.config.PropertiesUtil;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public interface UI {

	/**
	 * Returned by the hidden-field helpers in AbstractUI when the control has no name.
	 */
	public static final String BLANK = "";
	
	public static final String HTML_SPACE = "&nbsp;";
	
	public static final char QUOTE_CHAR = '"';

	/**
	 * Same value as AbstractUI's initial locale; LOCALE_EN and LOCALE_TW are the only other
	 * locales the label getters recognise, and they are compared ignoring case.
	 */
	public static final String DEFAULT_LOCALE = "zh_cn"; 
	

	public static final String LOCALE_EN = "en_us";
	
	public static final String LOCALE_TW = "zh_tw";

	public static final String DEFAULT_PATH = PropertiesUtil.getInstance()
			.getRootPath();

	public static final String PASSWORD = "******";

	/** 单行文本 */
	public static final String VARCHAR = "varchar";

	/** 数值 */
	public static final String NUMBER = "number";

	/** 下拉 */
	public static final String COMBOX = "combox";

	/** 文件 */
	public static final String FILE = "file";
	
	/** 人员组织结构 */
	public static final String PERSONORG = "personorg";
	
	/** 系统时间 */
	public static final String LOGIN_PERSON_DATE = "loginPersonDate";
	
	/** 关联对象 */
	public static final String RELATION_OBJECT = "relation_object";
	
	/** 日期时间型 */
	public static final String DATETIME = "datetime";
	
	/** 数值型计算 当其它表单域变化时,需要自动触发 */
	public static final String NUMBER_COMPUTE = "numbercompute";
	
	/** 字符型计算 当其它表单域变化时,需要自动触发 */
	public static final String VARCHAR_COMPUTE = "varcharcompute";
	
	
	/** 必填标志 */
	public static final String LABEL_MUST_FILL = "<label class=MustFillColor>*</label>";

	/**
	 * Placeholder option text chosen by getSelecttextByLocale: the English text for en_us, the
	 * traditional Chinese text for zh_tw, and this one for any other locale.
	 */
	public static final String OPTION_VALUE_SEL = "--请选择--";
	public static final String OPTION_VALUE_SEL_EN = "--Please select--";
	public static final String OPTION_VALUE_SEL_TW = "--請選擇--";
	
	/**
	 * Shorter select labels returned by getSelecttextByLocale2, using the same locale rules.
	 */
	public static final String SEL = "选择";
	public static final String SEL_EN = "Select";
	public static final String SEL_TW = "選擇";
	
	/**
	 * Body-text labels returned by the edit, view, has-text and no-text locale getters; the
	 * default and zh_tw view labels are identical strings, and so are the two has-text labels.
	 */
	public static final String S_EDITTEXT = "编辑正文";
	public static final String S_VIEWTEXT = "查看正文";
	public static final String S_EDITTEXT_EN = "EDIT TEXT";
	public static final String S_VIEWTEXT_EN = "VIEW TEXT";
	public static final String S_EDITTEXT_TW = "編輯正文";
	public static final String S_VIEWTEXT_TW = "查看正文";
	public static final String S_HASTEXT = "目前有正文";
	public static final String S_NOTEXT = "目前无正文";
	public static final String S_HASTEXT_EN = "There are body";
	public static final String S_NOTEXT_EN = "Currently no text";
	public static final String S_HASTEXT_TW = "目前有正文";
	public static final String S_NOTEXT_TW = "目前無正文";
	/**  系统变量 domainId */
	public static final String SYS_DOMAINID = "domainId";
	/**  系统变量 userId */
	public static final String SYS_USERID = "userId";
	/**  系统变量 userName */
	public static final String SYS_USERNAME = "userName";
	/**  系统变量 userAccount */
	public static final String SYS_USERACCOUNT = "userAccount";
	/**  系统变量 empEnglishName */
	public static final String SYS_EMPENGLISHNAME = "empEnglishName";
	/**  系统变量 empNumber */
	public static final String SYS_EMPNUMBER = "empNumber";
	/**  系统变量 empBusinessPhone */
	public static final String SYS_EMPBUSINESSPHONE = "empBusinessPhone";
	/**  系统变量 dutyName */
	public static final String SYS_DUTYNAME = "dutyName";
	/**  系统变量 empPosition */
	public static final String SYS_EMPPOSITION = "empPosition";
	/**  系统变量 orgId */
	public static final String SYS_ORGID = "orgId";
	/**  系统变量 orgName */
	public static final String SYS_ORGNAME = "orgName";
	/**  系统变量 orgSimpleName */
	public static final String SYS_ORGSIMPLENAME = "orgSimpleName";
	/**  系统变量 orgIdString */
	public static final String SYS_ORGIDSTRING = "orgIdString";
	/**  系统变量 orgEnglishName */
	public static final String SYS_ORGENGLISHNAME = "orgEnglishName";
	/**  系统变量 groupId */
	public static final String SYS_GROUPID = "groupId";
	/**  系统变量 tableId */
	public static final String CUST_TABLEID = "tableId";
	
	/******** 操作类型  条件查询*************/
	public static final int OP_NEW = 0;
	/**
	 * Codes 0 to 8 are stored with setOperateType. OP_NEW is 0, which is also an int field's
	 * initial value, so a control whose operation type was never set reads as OP_NEW.
	 */
	public static final int OP_UPDATE = 1;
	public static final int OP_VIEW = 2;  
	public static final int OP_RESUBMIT = 3;
	public static final int OP_PRINT = 4;
	public static final int OP_PREVIEW = 5;
	public static final int OP_SEARCH = 6;
	public static final int OP_AGAINSUBMIT = 7;
	public static final int OP_RESTART = 8;
	
	/**
	 * 添加增加求和数值自动代替码,比如userId...
	 */
	public void addSystemMap(String key,String value);

	/**
	 * 设置操作类型
	 */
	public void setOperateType(int op);
	
	/**
	 * 获得操作类型
	 */
	public int getOperateType();

	
	/**
	 * 设置dataId
	 */
	public void setDataId(String dataId);
	
	/**
	 * 获得数据Id
	 */
	public String getDataId();
	
	/**
	 * Fill-in order; AbstractUI starts it at 0.
	 */
	public void setIndex(int index);
	public int getIndex();
	
	/**
	 * 表单控件id值 ,编辑html中的控件id值，一般用户id或controlid
	 * @return
	 */
	public String getId();

	/**
	 * 表单控件id值 ,编辑html中的控件id值，一般用户id或controlid
	 */
	public void setId(String id);
	/**
	 * 表单控件名称 ,编辑界面提交一般指是controlid字段关系
	 * @return
	 */
	public String getName();
	/**
	 * 设置表单控件名称 ,编辑界面提交一般指是controlid字段关系
	 */
	public void setName(String name);
	
	
	/**
	 * 显示名称,比如文本框前的那个东东
	 * @return
	 */
	public String getTitle();
	public void setTitle(String title);
	
	
	/**
	 * 判断是否必填
	 * @return
	 */
	public boolean isMustFill();
	/**
	 * 设置是否必填
	 * @param isMustFill
	 */
	public void setMustFill(boolean isMustFill);
	
	/** 表单是否只读 */
	public boolean isReadonly();
	/**
	 * Readonly and disabled both stop AbstractUI from adding the must-fill marker.
	 */
	public void setReadonly(boolean isReadonly);
	public boolean isDisabled();
	public void setDisabled(boolean isDisabled);
	
	
	/**
	 * When true, AbstractUI.getHtml returns the print HTML instead of the edit control.
	 */
	public boolean isPrint();

	public void setPrint(boolean isPrint);

	public boolean isNoWriteField();

	public void setNoWriteField(boolean isNoWriteField);
	
	public void setClassName(String className);
	public void setCssStyle(String cssStyle);

	public String getClassName();
	public String getCssStyle();

	
	/**
	 * AbstractUI's getDefaultValue turns an empty default into an empty string, whereas getValue
	 * returns the raw value, which may be null.
	 */
	public void setDefaultValue(String defaultValue);
	public void setValue(String value);

	public String getDefaultValue();
	public String getValue();


	/**
	 * In AbstractUI a value of 0 means no maxlength attribute is written.
	 */
	public void setMaxlength(int maxlength);
	public int getMaxlength();

	/**
	 * Chooses UI101's rendering: a number control becomes an input element, anything else a
	 * textarea.
	 */
	public void setNumber(boolean isNumber);
	public boolean isNumber();

	/**
	 * AbstractUI starts it at -1, and UI101 writes it into a hidden _size field.
	 */
	public void setSize(int size);
	public int getSize();

	public List getValueBeans();
	public void setValueBeans(List valueBeans);

	public String getLocale();
	public void setLocale(String locale);
	
	public void setOtherProperties(String otherProperties);
	public String getOtherProperties();
	
	
	public void setPercent(boolean flag);
	public boolean getPercent();

	public void setMobile(boolean flag);
	public boolean isMobile();
	/*客户端IP*/
	public void setClientIP(String clientIP);
	public String getClientIP();
	/**
	 * Held for controls that need request data; AbstractUI only stores it.
	 */
	public void setRequest(HttpServletRequest request);
	public HttpServletRequest getRequest();
	/*页面Id*/
	public void setPageId(String pageId);
	public String getPageId();
	/*流程Id*/
	public void setProcessId(String processId);
	public String getProcessId();
	
	/*是否处于编辑增加修改*/
	public void setEdit(boolean isEdit);
	public boolean isEdit();	
	
	/**
	 * 是否新关联 新主从表
	 * @param newRelation 标记
	 */
	public void setNewRelation(boolean newRelation);
	public boolean isNewRelation();

	
	/**
	 * 获取控件代码
	 * @return
	 */
	public String getCode();
	/**
	 * 获取html
	 *
	 * @return
	 */
	public String getHtml();

	/**
	 * AbstractUI.appendEventsProperty writes each non-empty script here as an attribute in single
	 * quotes.
	 */
	public void setOnclick(String script);
	public String getOnclick();

	public void setOnfocus(String script);
	public String getOnfocus();

	public void setOnblur(String script);
	public String getOnblur();

	public void setOnchange(String script);
	public String getOnchange();

	public void setOnpropertychange(String script);
	public String getOnpropertychange();

	public void setOnkeyup(String script);
	public String getOnkeyup();

	public void setOnkeydown(String script);
	public String getOnkeydown();

	public void setOnmouseover(String script);
	public String getOnmouseover();

	public void setOnmouseout(String script);
	public String getOnmouseout();

	
}
