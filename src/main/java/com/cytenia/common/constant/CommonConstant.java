package com.cytenia.common.constant;

import com.cytenia.component.config.ConfigXMLReader;

/**
 * 常量
 */
public class CommonConstant {


    public static final String ADMIN = "1";//系统管理员
    public static final String DEFINED = "3";//数据权限操作员
    public static final String SECURITY = "4";//安全保密员
    public static final String AUDITOR = "5";//审计员
    /**
     * Right codes are segments separated by '*', and the last segment matches a role constant
     * above. For example, 00*01*04 pairs with SECURITY "4".
     */
    public static final String SYS_MANAGE_RIGHT = "00*01*01";
    public static final String SYS_MANAGE_RIGHT_DEFINED = "00*01*03";
    public static final String SYS_MANAGE_RIGHT_SECURITY = "00*01*04";
    public static final String SYS_MANAGE_RIGHT_AUDITOR = "00*01*05";

    private static final ConfigXMLReader reader = new ConfigXMLReader();
    /**
     * Read once at class load; the attribute key managerTpye must match the XML exactly. A missing
     * attribute gives "", which matches neither mode below.
     */
    public static final String MANAGERTYPE = reader.getAttribute("managerModel", "managerTpye") == null ? "" : reader.getAttribute("managerModel", "managerTpye");
    public static final String MANAGERTYPE_THREE_MANAGER = "1";//三权模式
    public static final String MANAGERTYPE_SUPER_ADMIN = "0";//超级管理员
}
