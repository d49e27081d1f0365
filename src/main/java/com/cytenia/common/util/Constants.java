/*
 * Holds shared paging sizes, attribute keys, a component prefix and the theme skin. The skin is
 * read from configuration once, when the class loads.
 */
package com.cytenia.common.util;

import com.cytenia.component.config.ConfigReader;

public final class Constants {

    /** 默认每页显示条数 */
    public static final int DEFAULT_PAGE_SIZE = 15;
    /** 移动端默认每页显示条数 */
    public static final int MOBILE_DEFAULT_PAGE_SIZE = 15;

    public static final String USER_PAGE_SIZE = "userPageSize";
    
    public static final String WINDOW_OVER_TIME = "windowOvertime"; 
    
	// 导出每页的 最大值
	public static int EXPORT_PAGE_SIZE = 999999999;
	
	
	// 新组件的统一前缀
	public static final String PREFIX_NEW_COMPONENT = "new_component_";

    //外观样式
 	static String skin_ = ConfigReader.getReader().getAttribute("Theme", "skin");
 	
 	/**
 	 * Falls back to "2015/color1" when the Theme/skin setting is null, empty, or the text "null"
 	 * in any letter case.
 	 */
 	public static final String DEFAULT_THEME_SKIN = skin_!=null && !"".equals(skin_) && !"null".equalsIgnoreCase(skin_) ? skin_ :"2015/color1";
 
    private Constants() {

    }
}
