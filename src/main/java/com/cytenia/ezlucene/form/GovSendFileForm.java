/*
 * Reads only the title from gov_documentsendfile by documentsendfile_id, labelled
 * documentSendFileTitle, the sole field of the map handed to the index.
 */
package com.cytenia.ezlucene.form;

import java.sql.SQLException;

/**
 * Indexes the waiting records of module "sendfile" (oa_informationLuceneTemp), with their searchable
 * fields under the names its search asks for.
 */
public class GovSendFileForm extends AbstractForm {

	public void run() throws SQLException {
		index("sendfile", "select documentsendfile_title documentSendFileTitle from gov_documentsendfile where documentsendfile_id=?");
	}
}
