/*
 * Carries the data of one pop-up notice as a serializable bean with a public no-argument
 * constructor and a getter and setter per field, and no other logic. Values pass through
 * unchanged: each setter stores the reference it is given and each getter returns it, so nothing
 * is validated, defaulted or derived, and every field starts as null. The fields cover display
 * settings, a status with an active date range, creator and modifier audit data, and a visibility
 * scope. equals and hashCode are not overridden, so two beans holding the same popwinId still
 * compare unequal and hash apart in collections.
 */
package com.cytenia.ezoffice.popwin.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * <p>Title:公告信息PO</p>
 * <p>Description:公告信息PO</p>
 */
public class PopwinPO implements Serializable{
    /**
     * Stays null until a caller sets it; the bean neither generates nor checks the id, so code
     * that looks beans up by id must handle the null case.
     */
    private Long popwinId;//ID
    private String winTitle; //标题
    private String winStyle;//样式
    private String winAlign;//公告显示位置
    private String winScroll;//鼠标滚动页面，公告移动方式
    /**
     * Width, height and auto-close time are BigDecimal, whose equals also compares scale: 400 and
     * 400.0 are equal by compareTo but not by equals, so compare these sizes with compareTo.
     */
    private BigDecimal winWidth; //窗口宽度
    private BigDecimal winHeight; //窗口高度
    private BigDecimal winAutoCloseTime; //自动关闭时间
    private String winContent; //内容
    private String winStatus; //状态
    /**
     * The start and end dates are independent references with no ordering check, so a start after
     * the end, or either end null, is stored as given.
     */
    private Date winStartDate; //开始日期
    private Date winEndDate; //结束日期
    private Long createUserId; //创建人
    private Long createOrgId; //创建部门
    private Date createDate;
    private Long modifyUserId; //修改人
    private Long modifyOrgId; //修改部门
    private Date modifyDate;  //修改时间
    /**
     * The scope name and the three id strings are set separately; nothing here keeps the name in
     * step with the ids or parses the id strings, so readers get back exactly the separator and
     * format the writer used.
     */
    private String scopeName;//默认为权限人员，组选择
    private String scopeUserIds; //人员id
    private String scopeOrgIds; //部门id
    private String scopeGroupIds; //组id
    private Long domainId;  //公告栏目
    
    
    /**
     * A public no-argument constructor lets reflective bean and persistence tools create an empty
     * instance before calling the setters; it does nothing beyond Object's constructor.
     */
    public PopwinPO(){
        super();
    }


    public Long getPopwinId() {
        return popwinId;
    }


    public void setPopwinId(Long popwinId) {
        this.popwinId = popwinId;
    }


    public Long getCreateUserId() {
        return createUserId;
    }


    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }


    public Long getCreateOrgId() {
        return createOrgId;
    }


    public void setCreateOrgId(Long createOrgId) {
        this.createOrgId = createOrgId;
    }


    public Date getCreateDate() {
        return createDate;
    }


    /**
     * Stores the caller's Date object itself, not a copy, so later changes to that Date through
     * either reference show up in this bean, and the same holds for the other Date setters.
     */
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }


    public Long getModifyUserId() {
        return modifyUserId;
    }


    public void setModifyUserId(Long modifyUserId) {
        this.modifyUserId = modifyUserId;
    }


    public Long getModifyOrgId() {
        return modifyOrgId;
    }


    public void setModifyOrgId(Long modifyOrgId) {
        this.modifyOrgId = modifyOrgId;
    }


    public Date getModifyDate() {
        return modifyDate;
    }


    public void setModifyDate(Date modifyDate) {
        this.modifyDate = modifyDate;
    }


    public Long getDomainId() {
        return domainId;
    }


    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }


    public String getWinTitle() {
        return winTitle;
    }


    public void setWinTitle(String winTitle) {
        this.winTitle = winTitle;
    }


    public String getWinStyle() {
        return winStyle;
    }


    public void setWinStyle(String winStyle) {
        this.winStyle = winStyle;
    }


    public BigDecimal getWinWidth() {
        return winWidth;
    }


    public void setWinWidth(BigDecimal winWidth) {
        this.winWidth = winWidth;
    }


    public BigDecimal getWinHeight() {
        return winHeight;
    }


    public void setWinHeight(BigDecimal winHeight) {
        this.winHeight = winHeight;
    }


    public BigDecimal getWinAutoCloseTime() {
        return winAutoCloseTime;
    }


    public void setWinAutoCloseTime(BigDecimal winAutoCloseTime) {
        this.winAutoCloseTime = winAutoCloseTime;
    }


    public String getWinContent() {
        return winContent;
    }


    public void setWinContent(String winContent) {
        this.winContent = winContent;
    }


    public String getWinStatus() {
        return winStatus;
    }


    public void setWinStatus(String winStatus) {
        this.winStatus = winStatus;
    }


    public Date getWinStartDate() {
        return winStartDate;
    }


    public void setWinStartDate(Date winStartDate) {
        this.winStartDate = winStartDate;
    }


    public Date getWinEndDate() {
        return winEndDate;
    }


    public void setWinEndDate(Date winEndDate) {
        this.winEndDate = winEndDate;
    }


    public String getScopeName() {
        return scopeName;
    }


    public void setScopeName(String scopeName) {
        this.scopeName = scopeName;
    }


    public String getScopeUserIds() {
        return scopeUserIds;
    }


    public void setScopeUserIds(String scopeUserIds) {
        this.scopeUserIds = scopeUserIds;
    }


    public String getScopeOrgIds() {
        return scopeOrgIds;
    }


    public void setScopeOrgIds(String scopeOrgIds) {
        this.scopeOrgIds = scopeOrgIds;
    }


    public String getScopeGroupIds() {
        return scopeGroupIds;
    }


    public void setScopeGroupIds(String scopeGroupIds) {
        this.scopeGroupIds = scopeGroupIds;
    }


    public String getWinAlign() {
        return winAlign;
    }


    public void setWinAlign(String winAlign) {
        this.winAlign = winAlign;
    }


    public String getWinScroll() {
        return winScroll;
    }


    public void setWinScroll(String winScroll) {
        this.winScroll = winScroll;
    }
}
