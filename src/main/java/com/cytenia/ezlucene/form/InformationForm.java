/*
 * Reads informationTitle, informationSubTitle, informationKey, informationSummary and
 * informationContent from oa_information by information_id, in that order, so informationTitle
 * comes first in the map handed to the index.
 */
package com.cytenia.ezlucene.form;

import java.sql.SQLException;

/**
 * Indexes the waiting records of module "information" (oa_informationLuceneTemp), with their searchable
 * fields under the names its search asks for.
 */
public class InformationForm extends AbstractForm {

	public void run() throws SQLException {
		index("information", "select informationtitle informationTitle, informationsubtitle informationSubTitle, informationkey informationKey, informationsummary informationSummary, informationcontent informationContent from oa_information where information_id=?");
	}
}
