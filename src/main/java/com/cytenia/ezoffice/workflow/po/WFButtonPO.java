/*
 * Holds the properties of one workflow button as a serializable bean filled through its setters.
 * Its identity rests on the button id alone, so equals and hashCode agree with each other while
 * ignoring the name, display text, images, script function, tips and domain.
 */
package com.cytenia.ezoffice.workflow.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class WFButtonPO implements Serializable{
	private String buttonDisplayName;
	private Long buttonId;
	private String buttonImages;
	private String buttonJsFunction;
	private String buttonName;
	private String buttonTips;
	private Long domainId;
	/**
	 * Compares only buttonId through EqualsBuilder. Two objects whose ids are both null count as
	 * equal, and a null or non-WFButtonPO argument returns false.
	 */
	public boolean equals(Object other) {
		if ( !(other instanceof WFButtonPO) ) return false;
		WFButtonPO castOther = (WFButtonPO) other;		
		return new EqualsBuilder().append(this.getButtonId(), castOther.getButtonId()).isEquals();
	}

	public String getButtonDisplayName() {
		return buttonDisplayName;
	}

	public Long getButtonId() {
		return buttonId;
	}

	public String getButtonImages() {
		return buttonImages;
	}

	public String getButtonJsFunction() {
		return buttonJsFunction;
	}

	public String getButtonName() {
		return buttonName;
	}

	public String getButtonTips() {
		return buttonTips;
	}

	public Long getDomainId() {
		return domainId;
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getButtonId()).toHashCode();
	}

	public void setButtonDisplayName(String buttonDisplayName) {
		this.buttonDisplayName = buttonDisplayName;
	}

	/**
	 * Changing the id alters equals and hashCode, so an instance already stored in a hash-based
	 * set or used as a map key can no longer be found there.
	 */
	public void setButtonId(Long buttonId) {
		this.buttonId = buttonId;
	}

	public void setButtonImages(String buttonImages) {
		this.buttonImages = buttonImages;
	}

	public void setButtonJsFunction(String buttonJsFunction) {
		this.buttonJsFunction = buttonJsFunction;
	}


	public void setButtonName(String buttonName) {
		this.buttonName = buttonName;
	}

	public void setButtonTips(String buttonTips) {
		this.buttonTips = buttonTips;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
}
