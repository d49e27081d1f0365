/*
 * Stand-in for the UcStar IM client library's message bean (qflag.ucstar), which no registry serves.
 */
package qflag.ucstar.webservice.bean;

public class UcstarMessage {

	private String sender;
	private String userIds;
	private String msgType;
	private String msgResource;
	private String msgScope;
	private int statue;
	private String msgContent;
	private String msgUrl;

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getUserIds() {
		return userIds;
	}

	public void setUserIds(String userIds) {
		this.userIds = userIds;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getMsgResource() {
		return msgResource;
	}

	public void setMsgResource(String msgResource) {
		this.msgResource = msgResource;
	}

	public String getMsgScope() {
		return msgScope;
	}

	public void setMsgScope(String msgScope) {
		this.msgScope = msgScope;
	}

	public int getStatue() {
		return statue;
	}

	public void setStatue(int statue) {
		this.statue = statue;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getMsgUrl() {
		return msgUrl;
	}

	public void setMsgUrl(String msgUrl) {
		this.msgUrl = msgUrl;
	}
}
