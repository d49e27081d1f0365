/*
 * Records which portlet settings sit in one zone of a layout, as a row id, the owning layout id,
 * the zone name and the setting ids joined in one string, with no logic.
 */
package com.cytenia.ezoffice.portal.po;

import java.io.Serializable;

public class PortalLayoutPortletPO implements Serializable {
	private Long id; //ID
	private Long layoutId; //布局模板ID
	private String portletOwnerZone; //所属区域
	/**
	 * The order stated above is not enforced here; callers must build the string in that order.
	 */
	private String portletSettingIds; //包含的自定义配置ID（顺序为系统配置在前，个人配置在后）
	
    public Long getId() {
        return id;
    }
    public Long getLayoutId() {
        return layoutId;
    }
    public String getPortletOwnerZone() {
        return portletOwnerZone;
    }
    public String getPortletSettingIds() {
        return portletSettingIds;
    }
   
    public void setId(Long id) {
        this.id = id;
    }
    public void setLayoutId(Long layoutId) {
        this.layoutId = layoutId;
    }
    public void setPortletOwnerZone(String portletOwnerZone) {
        this.portletOwnerZone = portletOwnerZone;
    }
    public void setPortletSettingIds(String portletSettingIds) {
        this.portletSettingIds = portletSettingIds;
    }
	
	

}
