/*
 * Serializable record pairing two FormPO references, formPO and printPO, under one id together
 * with a formType string; both references are stored and returned exactly as given.
 */
package com.cytenia.ezoffice.ezform.po;

import java.io.Serializable;

public class FormPrintPO implements Serializable {
	private FormPO formPO;

	private String formType;

	private Long id;

	private FormPO printPO;

	public FormPO getFormPO() {
		return formPO;
	}

	public String getFormType() {
		return formType;
	}

	public Long getId() {
		return id;
	}

	public FormPO getPrintPO() {
		return printPO;
	}

	public void setFormPO(FormPO formPO) {
		this.formPO = formPO;
	}

	public void setFormType(String formType) {
		this.formType = formType;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setPrintPO(FormPO printPO) {
		this.printPO = printPO;
	}
}
