/*
 * A bean with three text properties: a device's name, number and type.
 */
package com.cytenia.ezoffice.contacts.videoConference.Interface;

/**
 * 视频会议: one device of the enterprise's directory at the carrier, as the video-conference
 * settings page lists them (json-lib fills it from the carrier's JSON array; other properties of
 * the answer are passed over).
 */
public class XYEquipment {

	private String name;

	/**
	 * The number is kept as text, exactly as the carrier sent it.
	 */
	private String number;

	/**
	 * Not checked against any list of types here.
	 */
	private String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
