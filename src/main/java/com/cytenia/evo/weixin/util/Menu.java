/*
 * Holds the top-level buttons of an application menu as one array.
 */
package com.cytenia.evo.weixin.util;

/**
 * 应用的自定义菜单
 */
public class Menu {

	private Button[] button;

	public Button[] getButton() {
		return button;
	}

	public void setButton(Button[] button) {
		this.button = button;
	}
}
