/*
 * Holds one user's named custom channel view: its id, owning user, display name, sort code and a
 * string of channel ids. Equality and hash code use only myChannelId through the Commons Lang
 * builders, so two objects with the same id are equal whatever their other fields, and two with
 * null ids are also equal.
 */
package com.cytenia.ezoffice.information.channelmanager.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class MyDisplayChannelPO implements Serializable{

	private Long myChannelId;
	private Long userId;
	private String myChannelName;
	private Long sortCode;
	private String channelIdString;
	
	
	public String getChannelIdString() {
		return channelIdString;
	}
	public void setChannelIdString(String channelIdString) {
		this.channelIdString = channelIdString;
	}
	public Long getSortCode() {
		return sortCode;
	}
	public void setSortCode(Long sortCode) {
		this.sortCode = sortCode;
	}
	public String getMyChannelName() {
		return myChannelName;
	}
	public Long getMyChannelId() {
		return myChannelId;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public void setMyChannelName(String myChannelName) {
		this.myChannelName = myChannelName;
	}
	public void setMyChannelId(Long myChannelId) {
		this.myChannelId = myChannelId;
	}
	public Long getUserId() {
		return userId;
	}
	public boolean equals( Object other ) 
	{
		// Also returns false for null, since instanceof fails on null.
		if ( !( other instanceof MyDisplayChannelPO ) )
		{
			return false;
		}		
		MyDisplayChannelPO castOther = (MyDisplayChannelPO) other;
		return new EqualsBuilder().append( getMyChannelId(), castOther.getMyChannelId() ).isEquals();
	}
	
	public int hashCode() 
	{
		// Hashes the same single field as equals, so equal objects share a hash code.
		return new HashCodeBuilder().append( getMyChannelId() ).toHashCode();
	}
}
