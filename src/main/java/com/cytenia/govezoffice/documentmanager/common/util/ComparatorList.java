/*
 * Sorts Object arrays in descending order by the text of their first element, so an array led by b
 * comes before one led by a.
 */
package com.cytenia.govezoffice.documentmanager.common.util;

import java.util.Comparator;

public class ComparatorList implements Comparator {
	public int compare(Object arg0, Object arg1) {
		Object[] arr1 = (Object[]) arg0;
		Object[] arr2 = (Object[]) arg1;
		int flag = arr2[0].toString().compareTo(arr1[0].toString());
		// 反向比较，得到降序排列
		return flag;
	}
}
