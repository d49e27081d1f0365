/*
 * Three mail priority levels, declared from low to high.
 */
package com.cytenia.component.export.eml.enums;

/** 
 * Description: 邮件优先级枚举：高、中、低
 */
public   enum   EmlPriorityEnum
{
	LOW_PRIORITY,
	NORMAL_PRIORITY,
	HIGH_PRIORITY;
}
