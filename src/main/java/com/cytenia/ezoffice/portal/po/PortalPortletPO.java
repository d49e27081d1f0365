/*
 * Describes one portlet definition, with its name, content, link, type, icon, status, deletion
 * flag, domain, internal flag and category data, as a serializable bean of getters and setters
 * with no logic. It holds no references to other beans; PortalPortletSettingPO refers to it by
 * object reference.
 */
package com.cytenia.ezoffice.portal.po;

import java.io.Serializable;

public class PortalPortletPO implements Serializable{
	private Long portletId ; //ID
	private String name;  //名称
	private String content;  //内容
	private String linkurl;  //部件链接地址
	/**
	 * The accessors are getType_ and setType_, so bean introspection and property-based mappings
	 * see the property name as type_, underscore included; renaming the field or accessors changes
	 * that name.
	 */
	private String type_ ; //部件类型
	private String iconCls; //部件的图标样式
	private String status ; //状态
	private String description; //部件描述
	/**
	 * sortNo and categorySortno are independent Integers and neither is derived from the other;
	 * the lower-case "no" in getCategorySortno makes the bean property categorySortno, not
	 * categorySortNo.
	 */
	private Integer sortNo ; //排序
	/**
	 * Only a flag string: setting it deletes nothing, and the bean gives its values no meaning.
	 */
	private String delFlag; //删除标记
	private Long domainId; //部件所属域空间   
	private String outterFlag; //是否是系统内部部件
	
	/**
	 * The category key and its display name are stored separately, so setting portletCategory does
	 * not refresh portletCategoryName.
	 */
	private String portletCategory; //部件分类
	private Integer categorySortno; //分类下部件排序
	private String iconFont;
	
	private String portletCategoryName;//portlet 分类名称
	
    public String getLinkurl() {
        return linkurl;
    }
    
    public String getName() {
        return name;
    }

    public Long getPortletId() {
        return portletId;
    }
 

    public String getStatus() {
        return status;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getContent() {
        return content;
    }

   
    public Long getDomainId() {
        return domainId;
    }

    public String getDescription() {
        return description;
    }

   
    public Integer getSortNo() {
        return sortNo;
    }

    public void setType_(String type_) {
        this.type_ = type_;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPortletId(Long portletId) {
        this.portletId = portletId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setContent(String content) {
        this.content = content;
    }

   
    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    public void setIconCls(String iconCls) {
        this.iconCls = iconCls;
    }

    public void setOutterFlag(String outterFlag) {
        this.outterFlag = outterFlag;
    }

    public String getType_() {
        return type_;
    }

    public String getIconCls() {
        return iconCls;
    }

    public String getOutterFlag() {
        return outterFlag;
    }
    
    public String getPortletCategory() {
        return portletCategory;
    }
    
    public void setPortletCategory(String portletCategory) {
        this.portletCategory = portletCategory;
    }
    
    public Integer getCategorySortno() {
        return categorySortno;
    }
    
    public void setCategorySortno(Integer categorySortno) {
        this.categorySortno = categorySortno;
    }

    public String getIconFont() {
        return iconFont;
    }

    public void setIconFont(String iconFont) {
        this.iconFont = iconFont;
    }

    public String getPortletCategoryName() {
        return portletCategoryName;
    }

    public void setPortletCategoryName(String portletCategoryName) {
        this.portletCategoryName = portletCategoryName;
    }
   
	
    
    
}
