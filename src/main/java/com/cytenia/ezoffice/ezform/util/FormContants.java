/*
 * Holds the shared constant values of the form module: indentation strings and a header for
 * writing form XML, one-letter data type codes, event names, field value type names, HTML
 * fragments, numeric operation and platform codes, and session, system and default-value key
 * names. Almost every field is a compile-time String, char or int constant, which Java copies into
 * each caller when it is compiled, so changing a value means rebuilding its callers. LINE_SP and
 * DEFAULT_PATH are the exceptions: they are computed when the class is first loaded, and
 * DEFAULT_PATH calls PropertiesUtil.getInstance() at that moment.
 */
package com.cytenia.ezoffice.ezform.util;

import com.cytenia.component.config.PropertiesUtil;

public final class FormContants {
	
    public static final String FORM_MODULE_CODE = "ezform";//ezform模块编码
    
    //导入表单xml相关的常量
	public static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";//xml头部
	/**
	 * Each SPACE_n string is exactly n spaces. The steps rise by four, from 4 to 24, for nested
	 * XML indentation, and SPACE_1 is a single separator.
	 */
	public static final String SPACE_1 = " ";//一个空格
	public static final String SPACE_4 = "    ";//4个空格
	public static final String SPACE_8 = "        ";//8个空格
	public static final String SPACE_12 = "            ";//12个空格
	public static final String SPACE_16 = "                ";//16个空格
	public static final String SPACE_20 = "                    ";//20个空格
	public static final String SPACE_24 = "                        ";//24个空格
	/**
	 * Read from the JVM's line.separator property at class load, so it is "\n" on Unix-like hosts
	 * and "\r\n" on Windows, and text built with it differs between servers.
	 */
	public static final String LINE_SP = System.getProperty("line.separator");//换行
	
	//数据类型
	public static final String TYPE_LONG = "L";//长性大整型

	/**
	 * Each code is a single letter, and the seven letters L, I, F, S, T, D and E are all
	 * different, so one character is enough to tell the types apart.
	 */
	public static final String TYPE_INT = "I";//小整型
	public static final String TYPE_FLOAT = "F";//浮点数
	public static final String TYPE_STRING = "S";//变长性字符
	public static final String TYPE_TEXT = "T";//长文本字符
	public static final String TYPE_DATE = "D";//日期型
	public static final String TYPE_ENCODE = "E";//加密
	
	//事件类型
	public static final String FUNC_ONLOAD = "onload";
	public static final String FUNC_ONSAVEVERIFY_BEFORE = "onsaveverifybefore";
	public static final String FUNC_ONSAVEVERIFY_AFTER = "onsaveverifyafter";
	
	//异常信息编码
	public static final String MSG_WRN_10001 = "（请勿修改本文件，否则后果自负！）";
	
	/**
	 * Declared as char, not String, so "" + III or StringBuilder.append is needed to join it as
	 * text; III + III would add two character codes as numbers.
	 */
	public static final char III = '"';//双引号
	
	public static final String BLANK = "";
	
	/**
	 * An HTML entity rather than a plain space, so browsers keep it where runs of ordinary spaces
	 * would collapse into one.
	 */
	public static final String HTML_SPACE = "&nbsp;";//HTML空格
	public static final String DEFAULT_LOCALE = "zh_cn";//默认语言
	
	//隐藏字段默认值
	public static final String DEFAULT_HIDDEN_VALUE = "******";
	//默认路径
	public static final String DEFAULT_PATH = PropertiesUtil.getInstance().getRootPath();//得到路径
	
	//常用字符编码
	public static final String CHARSET_GB2312 = "GB2312";
	/**
	 * Both are standard charset names accepted by java.nio.charset.Charset.forName.
	 */
	public static final String CHARSET_UTF8 = "UTF-8";
	
	/**
	 * Bare tags with no attributes, so any id or class has to be written separately.
	 */
	public final static String DIV_BEGIN = "<div>";//div标签开始
	public final static String DIV_END = "</div>";//div标签结束
	
	//文本框readonly属性
	public static final String TEXT_TYPE_READONLY = "readonly";//只读属性
	//文本框text属性
	public static final String TEXT_TYPE_TEXT = "text";//文本类型
	//文本框hidden属性
	public static final String TEXT_TYPE_HIDDEN = "hidden";//隐藏属性
	//文本框password属性
	public static final String TEXT_TYPE_PASSWORD = "password";//密码属性
	
	/**********************文本字段类型Start*************************/
	//数据类型 - 字符型
	public static final String VALUE_TYPE_VARCHAR = "varchar";//字符型
	//数据类型 - 数字型
	public static final String VALUE_TYPE_NUMBER = "number";//数字型
	//下拉选择框 
	public static final String VALUE_TYPE_COMBOX = "combox";//下拉选择框
	//文件类型
	public static final String VALUE_TYPE_FILE = "file";//文件
	//是个自定义类型，需要从用户或者机构组件取值
	public static final String VALUE_TYPE_PERSONORG = "personorg";
	//登陆人日期
	public static final String VALUE_TYPE_LOGIN_PERSON_DATE = "loginPersonDate";
	//关联对象
	public static final String VALUE_TYPE_RELATION_OBJECT = "relation_object"; 
	//日期及时间
	public static final String VALUE_TYPE_DATETIME = "datetime"; 
	/***************计算字段********************/
	public static final String VALUE_TYPE_NUMBER_COMPUTE = "numbercompute";
	
	/**
	 * The computed types are the number and varchar names with a "compute" suffix; for example,
	 * VALUE_TYPE_NUMBER plus "compute" gives "numbercompute".
	 */
	public static final String VALUE_TYPE_VARCHAR_COMPUTE = "varcharcompute";
	
	//输入提示 -必填标示 
	public static final String LABEL_MUST_FILL = "<label class=MustFillColor>*</label>";
	//输入提示 -禁用输入法 
	public static final String STYLE_IME_MODE = "ime-mode:disabled;";
	// 操作类型-新建
	public static final int OP_NEW = 0;
	// 操作类型-修改
	public static final int OP_UPDATE = 1;
	// 操作类型-查看
	public static final int OP_VIEW = 2;
	// 操作类型-重新提交
	public static final int OP_RESUBMIT = 3;
	// 操作类型-打印
	public static final int OP_PRINT = 4;
	//操作类型-预览
	public static final int OP_PREVIEW = 5;
	// 操作类型-搜索查看
	public static final int OP_SEARCH = 6;
	//操作类型-重新提交
	public static final int OP_AGAINSUBMIT = 7;
	//操作类型-重新流转
	public static final int OP_RESTART = 8;

	/**
	 * 展示平台-普通
	 */
	public static final int PLATFORM_NORMAL = 0;//普通平台
	
	/**
	 * 展示平台-手机
	 */
	public static final int PLATFORM_MOBILE = 1;//手机平台
	
	/**
	 * 展示平台-PAD
	 */
	public static final int PLATFORM_PAD = 2;//PAD平台

	
	/**
	 * 系统常量
	 */
	public static final String SYS_DOMAINID = "domainId";
	/**
	 * Session and user key names are in camel case, unlike the upper-case KEY_SYS_ values further
	 * down.
	 */
	public static final String SYS_USERID = "userId";
	public static final String SYS_USERNAME = "userName";
	public static final String SYS_USERACCOUNT = "userAccount";
	public static final String SYS_EMPENGLISHNAME = "empEnglishName";
	public static final String SYS_EMPNUMBER = "empNumber";
	public static final String SYS_EMPBUSINESSPHONE = "empBusinessPhone";
	public static final String SYS_DUTYNAME = "dutyName";
	public static final String SYS_EMPPOSITION = "empPosition";
	public static final String SYS_EMPIDCARD = "empIdCard";
	public static final String SYS_ORGID = "orgId";
	public static final String SYS_ORGNAME = "orgName";
	public static final String SYS_ORGSIMPLENAME = "orgSimpleName";
	public static final String SYS_ORGIDSTRING = "orgIdString";
	public static final String SYS_ORGENGLISHNAME = "orgEnglishName";
	public static final String SYS_GROUPID = "groupId";
	
	/**
	 * 自定义常量
	 */
	public static final String CUST_TABLEID = "tableId";
	
	/**
	 * 流程常量
	 */
	public static final String WF_PROCESS_ID = "processId";
	
	/**
	 * A bare prefix; an id built from it is this text plus whatever suffix the caller appends, for
	 * example new_component_5.
	 */
	public static final String PREFIX_NEW_COMPONENT = "new_component_";
	/**自动增长正则起始串*/
	public static final String REGEX_AUTO_INCREMENT = "{AUTO_INCREMENT:";
	
	/**
	 *表单高级默认值Key值
	 */
	public static final String KEY_SYS_USER_ID = "SYS_USER_ID";
	/**
	 * Default-value keys are upper case with underscores, and each PARAM_ constant below is one of
	 * them with a colon in front.
	 */
	public static final String KEY_SYS_USER_ACCOUNT = "SYS_USER_ACCOUNT";
	public static final String KEY_SYS_USER_NAME = "SYS_USER_NAME";
	public static final String KEY_SYS_USER_IDCARD = "SYS_USER_IDCARD";
	public static final String KEY_SYS_ORG_ID = "SYS_ORG_ID";
	public static final String KEY_SYS_ORG_NAME = "SYS_ORG_NAME";
	public static final String KEY_SYS_ORG_CODE = "SYS_ORG_CODE";
	public static final String KEY_SYS_ORG_IDSTR = "SYS_ORG_IDSTR";
	
	/**
	 * These are named-parameter forms of the keys above; for example, PARAM_SYS_ORG_ID is
	 * ":SYS_ORG_ID". Because they join two compile-time constants, Java does the concatenation at
	 * compile time, and the results are constants too.
	 */
	public static final String PARAM_SYS_USER_ID = ":"+KEY_SYS_USER_ID;
	public static final String PARAM_SYS_USER_ACCOUNT = ":"+KEY_SYS_USER_ACCOUNT;
	public static final String PARAM_SYS_USER_NAME = ":"+KEY_SYS_USER_NAME;
	public static final String PARAM_SYS_USER_IDCARD = ":"+KEY_SYS_USER_IDCARD;
	public static final String PARAM_SYS_ORG_ID = ":"+KEY_SYS_ORG_ID;
	public static final String PARAM_SYS_ORG_NAME = ":"+KEY_SYS_ORG_NAME;
	public static final String PARAM_SYS_ORG_CODE = ":"+KEY_SYS_ORG_CODE;
	public static final String PARAM_SYS_ORG_IDSTR = ":"+KEY_SYS_ORG_IDSTR;
}
