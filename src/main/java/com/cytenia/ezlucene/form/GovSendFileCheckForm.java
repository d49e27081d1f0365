/*
 * Reads the title and coming unit from GOV_SENDFILECHECKWITHWORKFLOW by SENDFILECHECK_ID;
 * sendFileCheckTitle comes first in the ordered map handed to the index.
 */
package com.cytenia.ezlucene.form;

import java.sql.SQLException;

/**
 * Indexes the waiting records of module "sendFileCheck" (oa_informationLuceneTemp), with their searchable
 * fields under the names its search asks for.
 */
public class GovSendFileCheckForm extends AbstractForm {

	public void run() throws SQLException {
		index("sendFileCheck", "select SENDFILECHECK_TITLE sendFileCheckTitle, SENDFILECHECK_COMEUNIT sendFileCheckComeUnit from GOV_SENDFILECHECKWITHWORKFLOW where SENDFILECHECK_ID=?");
	}
}
