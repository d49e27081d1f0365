/*
 * Serializable record of one logged edit. It holds an id, the name of the changed field, and that
 * field's value before and after the edit, each reached through a plain getter and setter.
 */
package com.cytenia.ezoffice.workmanager.taskcenter.bean;

import java.io.Serializable;

public class TaskLogBean implements Serializable{

	/**
	 * A fixed serialVersionUID keeps serialized copies readable while the fields stay the same.
	 */
	private static final long serialVersionUID = -491688055834085568L;
	
	//流水号
	private int id;
	
	//被修改项
	private String modiField ;
	
	//修改前
	private String modiBefore ;
	
	//修改后
	private String modiAfter ;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getModiField() {
		return modiField;
	}

	public void setModiField(String modiField) {
		this.modiField = modiField;
	}

	public String getModiBefore() {
		return modiBefore;
	}

	public void setModiBefore(String modiBefore) {
		this.modiBefore = modiBefore;
	}

	public String getModiAfter() {
		return modiAfter;
	}

	public void setModiAfter(String modiAfter) {
		this.modiAfter = modiAfter;
	}
	
	

}
