package com.cytenia.component.export.eml.enums;

/** 
 * Description: 文本样式枚举：文本、超文本
 */
public enum EmlFormatEnum {
	/**
	 *文本内容格式  TXT 
	 */
	TEXT,
	/**
	 * 文本内容格式 HTML
	 */
	HTML ;
}
