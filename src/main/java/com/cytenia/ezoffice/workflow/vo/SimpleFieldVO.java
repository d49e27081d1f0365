/*
 * Holds one field's names, permission flags and reminder flag as Serializable bean properties with
 * plain accessors and no logic between them.
 */
package com.cytenia.ezoffice.workflow.vo;

public class SimpleFieldVO implements java.io.Serializable {
    /**
     * area_name keeps its underscore, so its JavaBeans property is area_name with accessors
     * getArea_name and setArea_name. Binders that map by property name must use that exact
     * spelling.
     */
    private String area_name;
    private boolean canIdea;
    private boolean canModify;
    private String displayName;
    /**
     * id is a primitive long, so an unset instance reads 0 rather than null.
     */
    private long id;
    private String poField;
    private String realName;
    private boolean remind;

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public boolean isCanIdea() {
        return canIdea;
    }

    public void setCanIdea(boolean canIdea) {
        this.canIdea = canIdea;
    }

    public boolean isCanModify() {
        return canModify;
    }

    public void setCanModify(boolean canModify) {
        this.canModify = canModify;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPoField() {
        return poField;
    }

    public void setPoField(String poField) {
        this.poField = poField;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }
}
