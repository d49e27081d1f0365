/*
 * Plain serializable holder for a channel record with its own id, name, domain, sort order, linked
 * channel id, creator, creation time, click count, position and an up/down setting, read and
 * written through matching getters and setters.
 */
package com.cytenia.ezoffice.information.channelmanager.po;

import java.io.Serializable;
import java.util.Date;

/**
 * 逸波信息频道
 *
 */
public class YiBoInformationChannelPO implements Serializable
{
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = -6069426300063118111L;
	/**
	 * 逸波ID
	 */
	private Long yiboChannelId;
	/**
	 * 逸波名称
	 */
	private String yiboChannelName;
	/**
	 * 域ID
	 */
	private Long domainId;
	/**
	 * 逸波排序
	 */
	private int yiboChannelsort;
	/**
	 * 频道ID
	 */
	private Long channelId;
	/**
	 * 创建人
	 */
	private Long yiboCreatedEmp;
	/**
	 * 创建人
	 */
	private String yiboCreatedEmpName;
	/**
	 * 创建人Org
	 */
	private Long yiboCreatedOrgId;
	/**
	 * 创建时间
	 */
	private Date yiboCreatedTime;
	/**
	 * 点击率
	 */
	private Long yiboPlayNum;
	/**
	 * 逸波发布位置
	 */
	private int yiboChannelPosition;
	/**
	 * 位置上下设置
	 */
	private int positonUpDown;
	
	public Long getYiboChannelId() {
		return yiboChannelId;
	}
	public void setYiboChannelId(Long yiboChannelId) {
		this.yiboChannelId = yiboChannelId;
	}
	public String getYiboChannelName() {
		return yiboChannelName;
	}
	public void setYiboChannelName(String yiboChannelName) {
		this.yiboChannelName = yiboChannelName;
	}
	public Long getDomainId() {
		return domainId;
	}
	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}
	/**
	 * The sort value is a primitive int, so it reads 0 until set, unlike the Long fields, which
	 * read null.
	 */
	public int getYiboChannelsort() {
		return yiboChannelsort;
	}
	public void setYiboChannelsort(int yiboChannelsort) {
		this.yiboChannelsort = yiboChannelsort;
	}
	public Long getChannelId() {
		return channelId;
	}
	public void setChannelId(Long channelId) {
		this.channelId = channelId;
	}
	public Long getYiboCreatedEmp() {
		return yiboCreatedEmp;
	}
	public void setYiboCreatedEmp(Long yiboCreatedEmp) {
		this.yiboCreatedEmp = yiboCreatedEmp;
	}
	public String getYiboCreatedEmpName() {
		return yiboCreatedEmpName;
	}
	public void setYiboCreatedEmpName(String yiboCreatedEmpName) {
		this.yiboCreatedEmpName = yiboCreatedEmpName;
	}
	public Long getYiboCreatedOrgId() {
		return yiboCreatedOrgId;
	}
	public void setYiboCreatedOrgId(Long yiboCreatedOrgId) {
		this.yiboCreatedOrgId = yiboCreatedOrgId;
	}
	/**
	 * Returns the stored Date object itself, so changes made through the returned reference show
	 * in this object.
	 */
	public Date getYiboCreatedTime() {
		return yiboCreatedTime;
	}
	public void setYiboCreatedTime(Date yiboCreatedTime) {
		this.yiboCreatedTime = yiboCreatedTime;
	}
	/**
	 * The click count is a Long and may be null when never set.
	 */
	public Long getYiboPlayNum() {
		return yiboPlayNum;
	}
	public void setYiboPlayNum(Long yiboPlayNum) {
		this.yiboPlayNum = yiboPlayNum;
	}
	/**
	 * Position and the up/down setting are also primitive ints that default to 0.
	 */
	public int getYiboChannelPosition() {
		return yiboChannelPosition;
	}
	public void setYiboChannelPosition(int yiboChannelPosition) {
		this.yiboChannelPosition = yiboChannelPosition;
	}
	public int getPositonUpDown() {
		return positonUpDown;
	}
	public void setPositonUpDown(int positonUpDown) {
		this.positonUpDown = positonUpDown;
	}
}
