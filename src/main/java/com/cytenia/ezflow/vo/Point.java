/*
 * An immutable pair of integer coordinates whose text form is "(x,y)", e.g. "(10,20)".
 */
package com.cytenia.ezflow.vo;

/**
 * 流程图上的点（连线的起止位置）
 */
public class Point {
	private int x;
	private int y;
	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}
	public int getX() {
		return x;
	}
	public int getY() {
		return y;
	}
	@Override
	public String toString() {
		return "(" + x + "," + y + ")";
	}
}
