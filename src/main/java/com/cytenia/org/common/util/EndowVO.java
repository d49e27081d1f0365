/*
 * A plain serializable holder for three id lists, one each for users, organisations and groups.
 * Each field is null until set and is stored as given, with no parsing or checks here.
 */
package com.cytenia.org.common.util;

import java.io.Serializable;

/**
 * The ids of a mixed scope string split by kind (ConvertIdAndName.splitId): users, organisations and groups, each as "1,2,3".
 */
public class EndowVO implements Serializable {

	private String empIdArray;
	private String orgIdArray;
	private String groupIdArray;

	public String getEmpIdArray() {
		return empIdArray;
	}

	public void setEmpIdArray(String empIdArray) {
		this.empIdArray = empIdArray;
	}

	public String getOrgIdArray() {
		return orgIdArray;
	}

	public void setOrgIdArray(String orgIdArray) {
		this.orgIdArray = orgIdArray;
	}

	public String getGroupIdArray() {
		return groupIdArray;
	}

	public void setGroupIdArray(String groupIdArray) {
		this.groupIdArray = groupIdArray;
	}
}
