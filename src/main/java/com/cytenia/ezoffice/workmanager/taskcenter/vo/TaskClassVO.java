/*
 * Serializable bean carrying a task class's numeric id and its name; its accessors only store and
 * return the two values, without checks.
 */
package com.cytenia.ezoffice.workmanager.taskcenter.vo;


import java.io.Serializable;

/**
 * A task class (OA_TASKCLASS) that a task's type is chosen from.
 */
public class TaskClassVO implements Serializable {
	private Long classId;
	private String className;

	public Long getClassId() {
		return classId;
	}

	public void setClassId(Long classId) {
		this.classId = classId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}


}
