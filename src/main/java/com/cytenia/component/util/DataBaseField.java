/*
 * Holds field type codes as String constants, so they must be compared with equals, not ==.
 */
package com.cytenia.component.util;

public final class DataBaseField
{

    /**
     * 字段类型
     */
    public static final String FIELD_INT = "1000000";//int
    public static final String FIELD_FLOAT = "1000001";//float
    public static final String FIELD_CHAR = "1000002";//char
    public static final String FIELD_TEXT = "1000003";//text
}
