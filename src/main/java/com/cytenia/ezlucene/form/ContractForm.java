/*
 * Reads only the contract name, labelled CONTRACT_NAME, from OA_CONTRACT by contract_id, so it is
 * the sole field in the map handed to the index.
 */
package com.cytenia.ezlucene.form;

import java.sql.SQLException;

/**
 * Indexes the waiting records of module "contract" (oa_informationLuceneTemp), with their searchable
 * fields under the names its search asks for.
 */
public class ContractForm extends AbstractForm {

	public void run() throws SQLException {
		index("contract", "select contract_name CONTRACT_NAME from OA_CONTRACT where contract_id=?");
	}
}
