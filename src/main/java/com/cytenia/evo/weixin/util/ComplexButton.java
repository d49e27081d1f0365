/*
 * A menu button that also holds an array of child buttons. Being a Button itself, it can sit
 * inside another ComplexButton's array.
 */
package com.cytenia.evo.weixin.util;

/**
 * 带子菜单的按钮
 */
public class ComplexButton extends Button {

	private Button[] sub_button;

	public Button[] getSub_button() {
		return sub_button;
	}

	public void setSub_button(Button[] sub_button) {
		this.sub_button = sub_button;
	}
}
