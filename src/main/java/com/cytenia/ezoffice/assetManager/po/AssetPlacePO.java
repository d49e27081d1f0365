/*
 * Describes one storage place that assets can be assigned to, with its code, name, description,
 * the creating user and department, and an authorisation scope given as both an id and a display
 * name. Equality and hashing use placeId only.
 */
package com.cytenia.ezoffice.assetManager.po;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class AssetPlacePO implements Serializable {

    private Long placeId;       //存放地点编号
    private String placeName;   //存放地点名称
    private Long createUserId;  //创建人id
    private Long createOrgId;   //创建人部门ID
    /**
     * The scope id is kept as a String, unlike the Long creator ids, so callers pass it as text.
     */
    private String scopeName; //授权范围名称
    private String scopeId; //授权范围ID
    private String placeCode;   //存放地点代码
    private String placeRemark; //存放地点描述

    public Long getPlaceId() {
        return placeId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceRemark(String placeRemark) {
        this.placeRemark = placeRemark;
    }

    public void setPlaceId(Long placeId) {
        this.placeId = placeId;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setCreateOrgId(Long createOrgId) {
        this.createOrgId = createOrgId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public void setPlaceCode(String placeCode) {
        this.placeCode = placeCode;
    }

    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    public void setScopeName(String scopeName) {
        this.scopeName = scopeName;
    }

    public String getPlaceRemark() {
        return placeRemark;
    }

    public Long getCreateOrgId() {
        return createOrgId;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public String getPlaceCode() {
        return placeCode;
    }

    public String getScopeId() {
        return scopeId;
    }

    public String getScopeName() {
        return scopeName;
    }

    /**
     * Equal when placeId matches; two places whose ids are still null compare equal, and a null or
     * non-place argument gives false.
     */
    public boolean equals(Object other) {
        if (!(other instanceof AssetPlacePO)) {
            return false;
        }
        AssetPlacePO castOther = (AssetPlacePO) other;
        return new EqualsBuilder().append(this.getPlaceId(), castOther.getPlaceId()).isEquals();
    }

    /**
     * Depends only on placeId, matching equals; a null id hashes to 17*37 = 629 under
     * HashCodeBuilder's defaults.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(this.getPlaceId()).toHashCode();
    }
}
