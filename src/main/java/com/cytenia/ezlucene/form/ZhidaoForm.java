/*
 * Reads questionTitle, questionKeyWord and questionContent from ez_zhidao_question by question_id;
 * questionTitle comes first in the ordered map handed to the index.
 */
package com.cytenia.ezlucene.form;

import java.sql.SQLException;

/**
 * Indexes the waiting records of module "zhidao" (oa_informationLuceneTemp), with their searchable
 * fields under the names its search asks for.
 */
public class ZhidaoForm extends AbstractForm {

	public void run() throws SQLException {
		index("zhidao", "select question_title questionTitle, question_keyword questionKeyWord, question_content questionContent from ez_zhidao_question where question_id=?");
	}
}
