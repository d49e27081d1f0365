/*
 * Lists integer codes for form control types, grouped by hundreds. 1xx are input controls such as
 * text, password, choices, dates, uploads and document editors. 2xx are values taken from the
 * logged-in user, plus computed and person or organization pickers. 3xx are amount boxes. 4xx are
 * options, expressions and selection lists. 501 is a relation object. 6xx are more logged-in user
 * values. 7xx are approver, date, user and form-opening fields. No constant has the value 106.
 */
package com.cytenia.component.util;

/**
 * All members are public static final int constants set to literals. Java copies such constants
 * into the classes that use them, so changing a value here has no effect until those callers are
 * recompiled. FIELD_NOWTIME (204) and FIELD_NOW_DATETIME (703) are separate codes even though both
 * are commented as current time.
 */
public final class Field {
   //文本框
   public static final int FIELD_TEXT =  101;

   //密码框
   public static final int FIELD_PASSWORD = 102;

   //单选框(包括单选框组)
   public static final int FIELD_RADIO = 103;

   //多选框(包括多选框组)
   public static final int FIELD_CHECKBOX =104;

   //列表
   public static final int FIELD_SELECT = 105;

   //日期控件
   public static final int FIELD_DATE = 107;

   //时间控件
   public static final int FIELD_TIME = 108;

   //日期加时间控件
   public static final int FIELD_DATETIME = 109;

   //多行文本
   public static final int FIELD_TEXTAREA = 110;

   //自动编号文本框
   public static final int FIELD_AUTONUM = 111;

   //弹窗控件
   public static final int FIELD_OPEN_NEWPAGE =112;

   //在线编辑HTML控件
   public static final int FIELD_EDIT_HTML =113;

   //图片选择框
   public static final int FIELD_IMG = 114;

   //上传控件
   public static final int FIELD_UP_FILE = 115;


   //Word编辑控件
   public static final int FIELD_EDIT_WORD = 116;

   //Excel编辑控件
   public static final int FIELD_EDIT_EXCEL = 117;

   //WPS编辑控件
   public static final int FIELD_EDIT_WPS = 118;

/**********************************************************************/
   //登录userid
   public static final int FIELD_LOGIN_USERID = 201;

   //登录username
   public static final int FIELD_LOGIN_USERNAME = 202;

   //公式计算框
   public static final int FIELD_CALCULATION_FIELD = 203;

   //当前时间
   public static final int FIELD_NOWTIME = 204;

   //简单文本编辑框
   public static final int FIELD_SIMPLEHTML = 205;

   //登陆人员的类别编号
   public static final int FIELD_CLASS_COMB = 206;

   //登陆人员的部门名称
   public static final int FIELD_LOGIN_ORG = 207;

   //登录GroupId
   public static final int FIELD_LOGIN_GROUPID = 208;

   //状态
   public static final int FIELD_STATE = 209;

   //单选人编号框
   public static final int FIELD_SIMPLE_SELECTPERSON = 210;

   //多选人编号框
   public static final int FIELD_MORE_SELECTPERSON = 211;

   //单选部门编号框
   public static final int FIELD_SIMPLE_ORG = 212;

   //登陆人员的部门编号
   public static final int FIELD_LOGIN_ORGID = 213;

   //多选部门编号框
   public static final int FIELD_MORE_ORG = 214;

   //附加选项的人名字段
   public static final int FIELD_APP_MAN = 215;

/**********************************************************************/
   //金额框
   public static final int FIELD_AMOUNT = 301;

   //大写金额框
   public static final int FIELD_CAPITAL_AMOUNT = 302;

/**********************************************************************/
   //附加选项
   public static final int FIELD_APP_OPINION = 401;

   //关联保存
   public static final int FIELD_RELATION_SAVE = 402;

   //表达式计算框
   public static final int FIELD_EXPRESSION = 403;

   //单选人员列表
   public static final int FIELD_SIMPLE_OPENSELECT = 404;

   //多选人员列表
   public static final int FIELD_MORE_OPENSELECT = 405;

   //多选帐号列表
   public static final int FIELD_ACCOUNTS =406;

/**********************************************************************/
   //关联简单对象
   public static final int FIELD_RELATION_OBJECT =501;

/******************************************************************/
   //登录人员英文名称
    public static final int FIELD_LOGIN_USER_ENNAME = 601;

   //登录人员工号
    public static final int FIELD_LOGIN_WORKID = 602;

   //登录人员办公电话
    public static final int FIELD_LOGIN_BUSINESSTEL = 603;

   //登陆人员的职位编号
    public static final int FIELD_LOGIN_OPSITION = 604;

   //登陆人员的部门英文名称
    public static final int FIELD_LOGIN_ORG_ENNAME = 605;

   //登录子表字段记录数
   public static final int FIELD_CHILDREN_FILEDS_COUNT = 606;



/*************************************************************/
   //审核人及日期
   public static final int FIELD_APPUSER_AND_DATE = 701;

   //登录人及日期
   public static final int FIELD_LOGINER_AND_DATE = 702;

   //当前时间
   public static final int FIELD_NOW_DATETIME = 703;

   //单选用户
   public static final int FIELD_SIMPLE_SELECTUSER = 704;

   //多选用户
   public static final int FIELD_MORE_SELECTUSERS = 705;

   //打开指定表单的数据
   public static final int FIELD_OPEN_FORM = 706;

   //扩展接口数据
   public static final int FIELD_EXTINTERFACE_DATA = 707;

   /**
    * The private constructor, together with the final class, stops instances and subclasses, so
    * the class is used only through its constants.
    */
   private Field(){

   }

}
