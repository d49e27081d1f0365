/*
 * Carries one portal menu entry as a serializable bean with getters and setters only. An entry
 * refers to another entry by parentId and carries a menuLevel and a direct PortalMenuSetPO
 * reference; nothing here checks that parent, level and set agree.
 */
package com.cytenia.ezoffice.portal.po;

import java.io.Serializable;

public class PortalMenuPO implements  Serializable{
    private Long id;
    private String linkType;
    private String linkUrl;
    private Integer menuId;
    /**
     * Set independently of menuId: changing menuId leaves this string untouched, so code writing
     * one must also write the other, e.g. menuId 12 with menuIdStr "12".
     */
    private String menuIdStr;//int转String
    private String menuType;//菜单类型
    private Integer menuLevel;
    private String name;
    private Long parentId;
    /**
     * The set object is shared, not copied, so changes to it show through every entry holding the
     * same instance.
     */
    private PortalMenuSetPO solutionPO;//所属的栏目套
    
    /**
     * Integer, so an entry with no order yields null and sorting that unboxes it throws
     * NullPointerException.
     */
    private Integer sortNo;
    private String status;
    
    public Long getId() {
        return id;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public Integer getMenuId() {
        return menuId;
    }

    public String getMenuIdStr() {
        return menuIdStr;
    }

    public Integer getMenuLevel() {
        return menuLevel;
    }

    public String getMenuType() {
        return menuType;
    }

    public String getName() {
        return name;
    }

    public Long getParentId() {
        return parentId;
    }

    
    public PortalMenuSetPO getSolutionPO() {
        return solutionPO;
    }

    public Integer getSortNo() {
        return sortNo;
    }

    public String getStatus() {
        return status;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setMenuId(Integer menuId) {
        this.menuId = menuId;
    }

    public void setMenuIdStr(String menuIdStr) {
        this.menuIdStr = menuIdStr;
    }

    public void setMenuLevel(Integer menuLevel) {
        this.menuLevel = menuLevel;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setSolutionPO(PortalMenuSetPO solutionPO) {
        this.solutionPO = solutionPO;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
