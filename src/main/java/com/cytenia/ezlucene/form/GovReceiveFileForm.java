/*
 * Reads only the title from gov_receivefile by receivefile_id, labelled receiveFileTitle, the sole
 * field of the map handed to the index.
 */
package com.cytenia.ezlucene.form;

import java.sql.SQLException;

/**
 * Indexes the waiting records of module "receivefile" (oa_informationLuceneTemp), with their searchable
 * fields under the names its search asks for.
 */
public class GovReceiveFileForm extends AbstractForm {

	public void run() throws SQLException {
		index("receivefile", "select receivefile_title receiveFileTitle from gov_receivefile where receivefile_id=?");
	}
}
