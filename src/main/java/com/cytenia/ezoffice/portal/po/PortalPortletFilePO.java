/*
 * Describes one file attached to a portlet setting: its names, type, size, description, sort order
 * and access path, plus a reference to a PortalPortletSettingPO. It is a serializable bean with no
 * logic, so serializing a file also serializes the referenced setting and everything that setting
 * refers to.
 */
package com.cytenia.ezoffice.portal.po;

import java.io.Serializable;

public class PortalPortletFilePO implements Serializable{
	private Long id;//ID
	private String realname; //名称
	/**
	 * The display name and the stored name are separate fields; setting one leaves the other
	 * unchanged.
	 */
	private String savename;//存贮名称
	private String type;//类型
	/**
	 * Size is text, so sorting by it is lexical: "900" comes after "1200" because '9' sorts after
	 * '1'.
	 */
	private String size; //部件大小
	private String description; //描述
	private PortalPortletSettingPO settingPO; //portlet
	private Integer sortNo;//排序
    private String url;//访问路径
	
	
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getId() {
        return id;
    }

    public String getSize() {
        return size;
    }

    public String getRealname() {
        return realname;
    }

    public String getDescription() {
        return description;
    }

    public PortalPortletSettingPO getSettingPO() {
        return settingPO;
    }

    public String getType() {
        return type;
    }

    public String getSavename() {
        return savename;
    }

  
    
    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSettingPO(PortalPortletSettingPO settingPO) {
        this.settingPO = settingPO;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSavename(String savename) {
        this.savename = savename;
    }


    public Integer getSortNo() {
        return sortNo;
    }



}
