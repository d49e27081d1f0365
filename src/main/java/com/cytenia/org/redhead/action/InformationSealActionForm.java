/*
 * Holds the four seal fields (`sealFileName`, `sealRemark`, `sealSaveFile`, `sealName`) that the
 * seal pages submit and display. `InformationSealAction` also writes to these fields to clear or
 * prefill the form.
 */
package com.cytenia.org.redhead.action;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class InformationSealActionForm extends ActionForm
{

	private String sealFileName;
	private String sealRemark;
	private String sealSaveFile;
	private String sealName;

	
	public String getSealFileName()
	{
		return sealFileName;
	}

	public void setSealFileName(String sealFileName)
	{
		this.sealFileName = sealFileName;
	}

	public String getSealRemark()
	{
		return sealRemark;
	}

	public void setSealRemark(String sealRemark)
	{
		this.sealRemark = sealRemark;
	}

	public String getSealSaveFile()
	{
		return sealSaveFile;
	}

	public void setSealSaveFile(String sealSaveFile)
	{
		this.sealSaveFile = sealSaveFile;
	}

	/**
	 * Returning null means the framework reports no validation errors, so every submission reaches
	 * the action.
	 */
	public ActionErrors validate(ActionMapping actionMapping, HttpServletRequest request)
	{
		return null;
	}

	/**
	 * Clears all four fields before the framework fills the form from a request, so values from an
	 * earlier use of the same form object do not carry over.
	 */
	public void reset(ActionMapping actionMapping, HttpServletRequest request)
	{
		this.sealFileName = null;
		this.sealRemark = null;
		this.sealSaveFile = null;
		this.sealName = null;
	}

	public String getSealName()
	{
		return sealName;
	}

	public void setSealName(String sealName)
	{
		this.sealName = sealName;
	}

}
