/*
 * Carries the fields of one menu entry as a mutable bean. The full constructor fills every field
 * at once, while the no-argument one leaves ints at 0, strings null and isLeaf false for the
 * setters to fill. No equals or hashCode is defined, so two items compare by identity.
 */
package com.cytenia.ezoffice.customizeCrm.customermenu.vo;

public class MenuItem {	
	private String menuLevel;
	private int menuLocation; 
	private String action; 
	private String name; 
	private String helper; 
	private int parent; 
	private int level; 
	private boolean isLeaf; 
	
	/**
	 * The oLevel string goes into menuLevel and is kept apart from the int level argument, and
	 * parent is a plain int rather than a reference to another item.
	 */
	public MenuItem(String oLevel, int location, String action, String name, String helper, int parent, int level,
    			boolean isLeaf){	
		this.menuLevel=oLevel;
		this.menuLocation=location;   				
		this.action=action;    				
		this.name=name;     				
		this.helper=helper;   				
		this.parent=parent;    				
		this.level=level;     				
		this.isLeaf=isLeaf;
	}	
	
	public MenuItem(){	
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
