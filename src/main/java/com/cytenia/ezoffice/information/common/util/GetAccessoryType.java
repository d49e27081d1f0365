/*
 * Looks up an information item's accessory type by building a new InformationBD on each call and
 * returning its answer.
 */
package com.cytenia.ezoffice.information.common.util;

import com.cytenia.ezoffice.information.infomanager.bd.InformationBD;

public class GetAccessoryType {
	public GetAccessoryType() {
	}
	public String getAccessoryType(String informationId) {
		InformationBD inforbd = new InformationBD();
		String accessoryType = inforbd.getAccessoryType(informationId);
		return accessoryType;
	}
}
