/*
 * Base menu button that holds only a display name. ComplexButton builds on it.
 */
package com.cytenia.evo.weixin.util;

/**
 * 菜单按钮
 */
public class Button {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
