/*
 * Holds shared string codes: form-type codes, module ids for the send, receive and send-check file
 * modules, and result markers for no rights, success and an import file of the wrong kind.
 */
package com.cytenia.govezoffice.documentmanager.constants;

/**
 *
 * 描述：这里是一些常用常量
 */
public class GovConstants {
	/**
	 * 公文表单种类
	 */
	public static final String GOV_FORMTYPE_SENDFILE="0";
	public static final String GOV_FORMTYPE_RECEIVEFILE="1";
	public static final String GOV_FORMTYPE_SENDFILECHECK="2";
	/**
	 * 公文模块编号
	 */
	public static final String GOV_MODULEID_SENDFILE="2";
	public static final String GOV_MODULEID_RECEIVEFILE="3";
	public static final String GOV_MODULEID_SENDFILECHECK="34";

	
	/**
	 * 当前用户 对模块权限
	 */
	public static final String NO_RIGHTS="noright";
	public static final String G_SUCCESS = "success";
	//非法：不是此类导入文件。
	public static final String NO_ILLEGAL = "illegal";

}
