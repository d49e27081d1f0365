/*
 * A single-property bean: getColor returns what setColor last stored, or null until then.
 */
package com.cytenia.common.util;

/**
 * 树节点的字体属性（JsonBean的font，转为json时如 {"color":"red"}）
 */
public class Font {

	/** 字体颜色 */
	private String color;

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}
}
