/*
 * Stores one software menu function entry as a serializable bean of plain getters and setters with
 * no logic or call order between them: its menu id, own id, name, type, link URL, and the scope
 * values with their names. No serialVersionUID is declared, so Java derives one from the class
 * shape, and any change to the fields alters it.
 */
package com.cytenia.ezoffice.customize.customermenu.po;

import java.io.Serializable;

/**
 * 软件菜单功能
 */
public class CustomerMenuButtonPO implements Serializable {
    //菜单ID
    private Long menuID;

    //主键ID
    private Long id;

    //软件功能Name
    private String actname;

    //软件功能类型
    private String acttype;

    //软件功能权限URL
    private String linkurl;

    //软件功能权限单位
    private String viewscopes;

    //软件功能权限单位名称
    private String viewscopenames;

    public String getActname() {
        return actname;
    }

    public String getActtype() {
        return acttype;
    }

    public Long getId() {
        return id;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public Long getMenuID() {
        return menuID;
    }

    public String getViewscopenames() {
        return viewscopenames;
    }

    /**
     * Scope ids and their display names are kept as two separate strings, and nothing here keeps
     * them in step.
     */
    public String getViewscopes() {
        return viewscopes;
    }

    public void setActname(String actname) {
        this.actname = actname;
    }

    public void setActtype(String acttype) {
        this.acttype = acttype;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    /**
     * The menu id links this function to its menu record; it is a Long and stays null until set.
     */
    public void setMenuID(Long menuID) {
        this.menuID = menuID;
    }

    public void setViewscopenames(String viewscopenames) {
        this.viewscopenames = viewscopenames;
    }

    public void setViewscopes(String viewscopes) {
        this.viewscopes = viewscopes;
    }
}
