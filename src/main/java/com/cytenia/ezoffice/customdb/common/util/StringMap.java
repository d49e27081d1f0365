package com.cytenia.ezoffice.customdb.common.util;

import java.util.HashMap;

/**
 * Description:  查询结果Map，元素名为列名（小写），值为字符串; RS.toStrMap fills it.
 */
public class StringMap extends HashMap
{
}
