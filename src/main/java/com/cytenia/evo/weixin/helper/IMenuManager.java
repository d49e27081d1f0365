/*
 * Declares one call that returns an application's custom Menu.
 */
package com.cytenia.evo.weixin.helper;

import com.cytenia.evo.weixin.util.Menu;

/**
 * 企业号应用的自定义菜单
 */
public interface IMenuManager {

	Menu getMenu();
}
