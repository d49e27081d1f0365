/*
 * Carries one portal layout as a serializable bean of getters and setters with no logic of its
 * own. Besides plain values it links a PortalTypePO, a PortalMenuSetPO and a PortalThemePO by
 * object reference, so serializing a layout also serializes whatever those fields point to; a
 * non-null reference whose class is not Serializable makes Java serialization throw
 * NotSerializableException. No equals or hashCode is overridden, so layouts compare by identity.
 * Every field starts as null and is neither checked nor derived here.
 */
package com.cytenia.ezoffice.portal.po;

import java.io.Serializable;
import java.util.Date;

public class PortalLayoutPO implements Serializable {
    private Long layoutId; //ID
    private String name; //名称
    private Long templateId; //布局模板ID
    private String status; //状态
    /**
     * Kept as text, so widths compare and sort as strings: "1024" orders before "800" because '1'
     * sorts before '8'.
     */
    private String screenWidth; //分辨率
    private String loginUsed; //在登录之后是否启用该布局
    private String description; //描述
    /**
     * An Integer rather than an int, so an unset order is null; sorting code that unboxes it
     * throws NullPointerException for such a layout.
     */
    private Integer sortNo; //排序
    private Long createUserId; //创建人
    private Date createDate; //创建时间
    private Long createOrgId; //创建部门id
    private Long domainId;
    private String skin; //皮肤
    private String portalMenuName; //Portal栏目名称
    private PortalTypePO typePO;
    private String ownerModule;
    private String scopeName;
    private String scopeUserIds;
    private String scopeOrgIds;
    private String scopeGroupIds;
    /**
     * Holds the whole PortalMenuSetPO object, not only its id, so reading the id means
     * getSolutionPO().getId(), which needs a null check when no menu set is attached.
     */
    private PortalMenuSetPO solutionPO;//所属栏目ID，名称
    /**
     * Stored as a String, so the modes are compared as the text "1" or "2"; the setter accepts any
     * other value unchanged.
     */
    private String useMode;	//1(单轨模式)　| 2(多轨模式)
    
    /**
     * Also a full object reference, so the theme id is read as getThemePO().getId() after a null
     * check.
     */
    private PortalThemePO themePO; //主题ID，名称
    /**
     * The ids and names of the theme scope are two separate strings; updating one leaves the other
     * as it was, so code changing the scope must set both.
     */
    private String themeScopeIds; //主题使用范围
    private String themeScopeNames; //主题使用范围
    private Long userChange; //是否允许个人修改
    private Long homepageLayoutId; //首页模板
    private String cssFile; //样式文件
    
    public Long getHomepageLayoutId() {
		return homepageLayoutId;
	}

	public void setHomepageLayoutId(Long homepageLayoutId) {
		this.homepageLayoutId = homepageLayoutId;
	}

	public Long getUserChange() {
        return userChange;
    }

    public void setUserChange(Long userChange) {
        this.userChange = userChange;
    }   
    
    
    public String getThemeScopeIds() {
        return themeScopeIds;
    }

    public void setThemeScopeIds(String themeScopeIds) {
        this.themeScopeIds = themeScopeIds;
    }

    public String getThemeScopeNames() {
        return themeScopeNames;
    }

    public void setThemeScopeNames(String themeScopeNames) {
        this.themeScopeNames = themeScopeNames;
    }

    public PortalThemePO getThemePO() {
        return themePO;
    }

    public void setThemePO(PortalThemePO themePO) {
        this.themePO = themePO;
    }

    public Long getLayoutId() {
        return layoutId;
    }

    public String getName() {
        return name;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public String getDescription() {
        return description;
    }

    public Integer getSortNo() {
        return sortNo;
    }

    public String getStatus() {
        return status;
    }

   
    public Long getDomainId() {
        return domainId;
    }

    public Long getCreateOrgId() {
        return createOrgId;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

 

    public void setLayoutId(Long layoutId) {
        this.layoutId = layoutId;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Keeps the caller's Date object rather than a copy, so changing that Date afterwards changes
     * this layout's creation date too.
     */
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

  

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }

    public void setCreateOrgId(Long createOrgId) {
        this.createOrgId = createOrgId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }



    public void setLoginUsed(String loginUsed) {
        this.loginUsed = loginUsed;
    }

    public void setScreenWidth(String screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScopeGroupIds(String scopeGroupIds) {
        this.scopeGroupIds = scopeGroupIds;
    }

    public void setPortalMenuName(String portalMenuName) {
        this.portalMenuName = portalMenuName;
    }

    public void setScopeUserIds(String scopeUserIds) {
        this.scopeUserIds = scopeUserIds;
    }

    public void setScopeOrgIds(String scopeOrgIds) {
        this.scopeOrgIds = scopeOrgIds;
    }

    public void setTypePO(PortalTypePO typePO) {
        this.typePO = typePO;
    }

    public void setOwnerModule(String ownerModule) {
        this.ownerModule = ownerModule;
    }

    public void setScopeName(String scopeName) {
        this.scopeName = scopeName;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public void setUseMode(String useMode) {
        this.useMode = useMode;
    }

    /**
     * Replaces the reference only; the PortalMenuSetPO passed in stays shared with the caller, so
     * later edits to it are visible through this layout.
     */
    public void setSolutionPO(PortalMenuSetPO solutionPO) {
        this.solutionPO= solutionPO;
    }

    public String getLoginUsed() {
        return loginUsed;
    }

    public String getScreenWidth() {
        return screenWidth;
    }

   

    public String getScopeGroupIds() {
        return scopeGroupIds;
    }

    public String getPortalMenuName() {
        return portalMenuName;
    }

    public String getScopeUserIds() {
        return scopeUserIds;
    }

    public String getScopeOrgIds() {
        return scopeOrgIds;
    }

    public PortalTypePO getTypePO() {
        return typePO;
    }

    public String getOwnerModule() {
        return ownerModule;
    }

    public String getScopeName() {
        return scopeName;
    }

    public String getSkin() {
        return skin;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public String getUseMode() {
        return useMode;
    }
    public PortalMenuSetPO getSolutionPO() {
        return solutionPO;
    }
 


    public String getCssFile() {
        return cssFile;
    }

    public void setCssFile(String cssFile) {
        this.cssFile = cssFile;
    }
}
