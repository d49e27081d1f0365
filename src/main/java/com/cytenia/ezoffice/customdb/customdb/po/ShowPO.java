/*
 * Holds one display mode for a field, referenced from FieldPO.showPO, as a three-property bean
 * whose values are stored as given with no checks and start as null.
 */
package com.cytenia.ezoffice.customdb.customdb.po;

import java.io.Serializable;

public class ShowPO implements Serializable {
	private Long showId; //显示ID
	private String showName;  //显示名称
	private String showFlag;  //显示标识
	public String getShowFlag() {
		return showFlag;
	}
	public Long getShowId() {
		return showId;
	}
	public String getShowName() {
		return showName;
	}
	public void setShowFlag(String showFlag) {
		this.showFlag = showFlag;
	}
	public void setShowId(Long showId) {
		this.showId = showId;
	}
	public void setShowName(String showName) {
		this.showName = showName;
	} 
	
}
