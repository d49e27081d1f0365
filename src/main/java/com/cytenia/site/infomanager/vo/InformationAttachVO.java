/*
 * Carries one attachment of an information entry: a string attachId, the owning information's id
 * as an int, attachName, attachSaveName and attachIsImage as an int. Both int fields read 0 until
 * set, so a 0 cannot distinguish an unset value from a stored zero.
 */
package com.cytenia.site.infomanager.vo;

public class InformationAttachVO {
	private String attachId;
	private int informationId;
	private String attachName;
	private String attachSaveName;
	private int attachIsImage;

	public String getAttachId() {
		return attachId;
	}

	public int getAttachIsImage() {
		return attachIsImage;
	}

	public String getAttachName() {
		return attachName;
	}

	public String getAttachSaveName() {
		return attachSaveName;
	}

	public int getInformationId() {
		return informationId;
	}

	public void setAttachId(String attachId) {
		this.attachId = attachId;
	}

	public void setAttachIsImage(int attachIsImage) {
		this.attachIsImage = attachIsImage;
	}

	public void setAttachName(String attachName) {
		this.attachName = attachName;
	}

	public void setAttachSaveName(String attachSaveName) {
		this.attachSaveName = attachSaveName;
	}

	public void setInformationId(int informationId) {
		this.informationId = informationId;
	}

}
