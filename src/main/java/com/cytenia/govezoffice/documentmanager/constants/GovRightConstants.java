/*
 * Holds right ids, each three two-digit segments joined by asterisks, one per module setting.
 */
package com.cytenia.govezoffice.documentmanager.constants;

/**
 *
 * 描述：这里定义了权限ID
 */
public class GovRightConstants {
	public final static String GOV_SET_SENDFILE="03*03*01";
	public final static String GOV_SET_RECEIVEFILE="03*06*01";
	public final static String GOV_SET_SENDFILECHECK="03*09*01";

}
