/*
 * Holds one menu entry as plain values: a text level, a location, action, name, helper text,
 * parent number, numeric level and leaf flag. Values come in through the eight-argument
 * constructor or the setters and are read back unchanged, with no checks or derived state.
 */
package com.cytenia.ezoffice.customize.customermenu.vo;

/**
 * @describle:生成大相表的过程中的模板类
 */
public class MenuItem {
	/**
	 * The text menuLevel and the int level are separate fields, and neither is computed from the
	 * other.
	 */
	private String menuLevel;
	private int menuLocation;
    private String action;
    private String name;
    private String helper;
    private int parent;
    private int level;
    private boolean isLeaf;
    
    public MenuItem(String oLevel,int location,String action,String name,String helper,int parent,int level,boolean isLeaf){
    	this.menuLevel = oLevel;
    	this.menuLocation = location;
    	this.action = action;
    	this.name = name;
    	this.helper = helper;
    	this.parent = parent;
    	this.level = level;
    	this.isLeaf = isLeaf;
    }

	/**
	 * Leaves the strings null, the ints 0 and isLeaf false until the setters run.
	 */
	public MenuItem() {
	}

	public String getAction() {
		return action;
	}

	public String getHelper() {
		return helper;
	}

	public int getLevel() {
		return level;
	}

	public String getMenuLevel() {
		return menuLevel;
	}

	public int getMenuLocation() {
		return menuLocation;
	}

	public String getName() {
		return name;
	}
	public int getParent() {
		return parent;
	}

	/**
	 * Together with setIsLeaf, this getter gives a bean property named isLeaf.
	 */
	public boolean isIsLeaf() {
		return isLeaf;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setHelper(String helper) {
		this.helper = helper;
	}
	
	public void setIsLeaf(boolean isLeaf) {
		this.isLeaf = isLeaf;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setMenuLevel(String level) {
		this.menuLevel = level;
	}

	public void setMenuLocation(int location) {
		this.menuLocation = location;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParent(int parent) {
		this.parent = parent;
	}
}
