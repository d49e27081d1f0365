/*
 * Binds one portlet definition to a layout together with its own settings: the layout id, a
 * PortalPortletPO reference, the settings as an XML string, class ids, inner content and a set of
 * uploaded files, with getters and setters and no logic.
 */
package com.cytenia.ezoffice.portal.po;

import java.io.Serializable;
import java.util.Set;

public class PortalPortletSettingPO implements Serializable{
	private Long layoutId; //自定义的布局模板ID
	private Long portletSettingId; //ID
	private PortalPortletPO portletPO; //部件
	private String settingsXml; //部件设置值
	private String classIds; //所属栏目ID
    private String innerContent; //部件内容 (innercontent)
	
	/**
	 * A raw Set, so the compiler checks nothing about its elements and readers must cast them; the
	 * getter returns the stored set itself, so changes made through it alter this bean.
	 */
	private Set files;//上传文件
	
    public String getClassIds() {
        return classIds;
    }
    public Set getFiles() {
        return files;
    }
    public Long getLayoutId() {
        return layoutId;
    }
    public PortalPortletPO getPortletPO() {
        return portletPO;
    }
    public Long getPortletSettingId() {
        return portletSettingId;
    }
    public String getSettingsXml() {
        return settingsXml;
    }
    public void setClassIds(String classIds) {
        this.classIds = classIds;
    }
    public void setFiles(Set files) {
        this.files = files;
    }
    public void setLayoutId(Long layoutId) {
        this.layoutId = layoutId;
    }
    public void setPortletPO(PortalPortletPO portletPO) {
        this.portletPO = portletPO;
    }
    public void setPortletSettingId(Long portletSettingId) {
        this.portletSettingId = portletSettingId;
    }
    public void setSettingsXml(String settingsXml) {
        this.settingsXml = settingsXml;
    }

    public String getInnerContent() {
        return innerContent;
    }

    public void setInnerContent(String innerContent) {
        this.innerContent = innerContent;
    }
}
