/*
 * Reads documentTitle, documentKey and documentSummary from EZ_KNOWLEDGE_DOCUMENT by ID;
 * documentTitle comes first in the ordered map handed to the index.
 */
package com.cytenia.ezlucene.form;

import java.sql.SQLException;

/**
 * Indexes the waiting records of module "knowledgedoc" (oa_informationLuceneTemp), with their searchable
 * fields under the names its search asks for.
 */
public class KnowledgeForm extends AbstractForm {

	public void run() throws SQLException {
		index("knowledgedoc", "select documenttitle documentTitle, documentkey documentKey, documentsummary documentSummary from EZ_KNOWLEDGE_DOCUMENT where ID=?");
	}
}
