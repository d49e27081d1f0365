/*
 * Holds the names of a main table and a detail table, and of their date, person, organisation,
 * sync-type and amount columns. TBL_INFOS also holds the session key marking a window timeout.
 */
package com.cytenia.ezoffice.hrm.common;

/**
 * 通用常量封装类，包括数据表名及字段名
 */

public final class Constants {
    /**
     * 主表
     */
    public static final String mainTable = "whir$t3054";
    /**
     * 主表日期字段
     */
    public static final String rqField = "whir$t3054_f3493";

    /**
     * 明细表
     */
    public static final String subTable = "whir$t3056";

    /**
     * 人员字段
     */
    public static final String userField = "whir$t3056_f3436";

    /**
     * 组织字段
     */
    public static final String orgField = "whir$t3056_f3437";
    
    /**
     * 同步类型
     */
    public static final String typeField = "whir$t3056_f3438";
    
    /**
     * 金额字段
     */
    public static final String jeField = "whir$t3056_f3439";

    private Constants() {

    }

    /**
     * 窗口超时
     */
    public static final String WINDOW_OVER_TIME = "windowOvertime";

    /**
     * Positional array: main table, its date column, detail table, then the person, organisation,
     * type and amount columns. Code that indexes it depends on this order.
     */
    public static final String[] TBL_INFOS = {mainTable, rqField,
            subTable, userField, orgField, typeField, jeField };
}
