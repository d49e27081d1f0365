/*
 * Holds the customer center's string constants: action names, codes for table, module and
 * operation types paired with Chinese display names, codes for rights operations, and codes for
 * search periods. Every field is public static and not final, so any code can reassign it at
 * runtime.
 */
package com.cytenia.ezoffice.customize.customerCenter.common;

/**
 * Description: 客户中心
 */
public class CustomerCenterConfig {
	//每页显示的记录条数
	public static int PAGESIZE2 = 10;
	//Action常量
	public static String  MENU = "menu";
	/**
	 * Action codes. Each value is distinct among the actions, and equals is case-sensitive, so the
	 * mixed-case saveAndContinue and saveAndExit must match exactly.
	 */
	public static String  LIST = "list";
	public static String  ADD = "add";
	public static String  ADDLINK = "addlink";
	public static String  UPDLINK = "updlink";
	public static String  SEELINK = "seelink";
	public static String  ADDLINKSAVE = "addlinksave";
	public static String  UPDLINKSAVE = "updlinksave";
	public static String  SETAUTH = "setauth";
	public static String  SAVEAUTH = "saveauth";
	public static String  SELECTINFO = "selectinfo";
	public static String  CONEMPLIST = "conemplist";
	public static String  ADDCONEMPLIST = "addconemplist";
	public static String  SAVECONEMPLIST = "saveconemplist";
	public static String  DELCONEMPLIST = "delconemplist";
	public static String  SEARCH = "search";
	public static String  LINKTABLIST = "linktablist";
	public static String  SAVE = "save";
	public static String  UPDSAVE = "updsave";
	public static String  DELETE = "delete";
	public static String  DELETELINK = "deletelink";
	public static String  LOAD = "load";
	public static String  DETAILS = "details";
	public static String  UPDATE = "update";
	public static String  SAVEANDCONTINUE = "saveAndContinue";
	public static String  SAVEANDEXIT = "saveAndExit";
	public static String  SAVECON = "savecon";
	/**
	 * "0" and "1" also appear as codes in other groups below, so a code's meaning depends on which
	 * group it is compared against.
	 */
	public static String  SORTPRE = "0";
	public static String  SORTNEXT = "1";
	
	//新增表单类型，默认表单,自定义表单
	public static String  TABLECLASS_DEFAULT = "0";
	/**
	 * Each type code sits next to its display name, e.g. "1" pairs with the custom form name.
	 */
	public static String  TABLECLASS_DEFINE = "1";
	public static String  TABLECLASS_DEFAULTNAME = "默认表单";
	public static String  TABLECLASS_DEFINENAME = "自定义表单";
	//模块类型，主模块，功能模块
	public static String  MODCLASS_HOST = "1";
	public static String  MODCLASS_HOSTNAME = "主模块";
	public static String  MODCLASS_FUN = "2";
	public static String  MODCLASS_FUNNAME = "功能模块";
	//功能操作类型，信息，分配到员工，分配到部门
	public static String  OPERATIONCLASS_INF = "1";
	public static String  OPERATIONCLASS_INFNAME = "信息";
	public static String  OPERATIONCLASS_EMP = "2";
	public static String  OPERATIONCLASS_EMPNAME = "分配到员工";
	public static String  OPERATIONCLASS_ORG = "3";
	public static String  OPERATIONCLASS_ORGNAME = "分配到部门";
	/**
	 * Rights operations numbered "1" to "4": give, take back, give all, take back all.
	 */
	public static String  GIVEAUTH = "1";
	public static String  BACKAUTH = "2";
	public static String  GIVEALLAUTH = "3";
	public static String  BACKALLAUTH = "4";
	/**
	 * Search period codes "0" to "3", each followed by its display name.
	 */
	public static String  SEARCH_ALL = "0";
	public static String  SEARCH_ALLNAME = "我的查询";
	public static String  SEARCH_DAY = "1";
	public static String  SEARCH_DAYNAME = "本日新增";
	public static String  SEARCH_WEEK = "2";
	public static String  SEARCH_WEEKNAME = "本周新增";
	public static String  SEARCH_MONTH = "3";
	public static String  SEARCH_MONTHNAME = "本月新增";
	/**
	 * Action codes for exporting and importing data.
	 */
	public static String  EXPORTINFO = "exportinfo";
	public static String  IMPORTINFO = "importinfo";
}
