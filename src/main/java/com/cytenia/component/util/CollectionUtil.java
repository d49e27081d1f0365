/*
 * Returns a longer copy of an array whose added slots are null.
 */
package com.cytenia.component.util;

import java.util.Arrays;

/**
 * 集合工具
 */
public class CollectionUtil {

	/**
	 * 扩展数组：复制原数组，后面加addLength个空位
	 * @param arr 原数组
	 * @param addLength 扩展长度
	 * @return 新数组
	 */
	public Object[] getExtendArray(Object[] arr, int addLength) {
		// A negative addLength shortens the copy. A value below -arr.length throws.
		return Arrays.copyOf(arr, arr.length + addLength);
	}
}
