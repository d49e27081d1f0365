/*
 * Holds a configuration entry: name, URL, domain account and password, a dominoth string, Long
 * state, method, winopen and urltype values, creator ids and four String scope values. The
 * nine-argument constructor fills the connection and option fields and leaves ldapsetid, the
 * creator ids and the scope fields for setters, while the no-argument constructor leaves
 * everything null. No accessor validates or transforms its value.
 */
package com.cytenia.ldap.po;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID the runtime computes one from the class structure, so
 * changing fields breaks reading instances serialized earlier.
 */
public class LdapsetPO implements Serializable{

    /**
     * ID
     */
    private Long ldapsetid;
    /**
     * 名称
     */
    private String ldapsetname;
    /**
     * LDAP地址
     */
    private String ldapseturl;
    /**
     * 域帐号
     */
    private String domainuseraccount;

    /**
     * 域密码
     */
    private String domainuserpwd;

    /**
     * 所属DOMINOTH
     */
    private String dominoth;

    /**
     * 状 态
     */
    private Long state;
/**
 * 创建人ID
 */
    private Long createUserId;
/**
 * 创建组织ID
 */
    private Long createOrgId;
/**
 * 认证方案
 */
    private Long method;
    /**
     * 是否使用相同窗口打开单点
     */
    private Long winopen;
    /**
     * 是否启用http://
     */
    private Long urltype;

    /**
     * 范围名称
     */
    private String scopeName;
    /**
     * 范围部门
     */
    private String scopeOrgIds;
    /**
     * 范围岗位
     */
    private String scopeGroupIds;
    /**
     * 范围人员
     */
    private String scopeUserIds;
    /**
     * 构造函数
     *
     * @param ldapsetname 名称
     * @param ldapseturl LDAP地址
     */
    public LdapsetPO(String ldapsetname,String ldapseturl,String domainuseraccount,String domainuserpwd,String dominoth,Long state,Long method,Long winopen,Long urltype) {
        // Arguments are assigned one-to-one in parameter order; swapping two String arguments at a
        // call site, such as account and password, compiles silently because they share a type.
        this.ldapsetname = ldapsetname;
        this.ldapseturl = ldapseturl;
        this.domainuseraccount = domainuseraccount;
        this.domainuserpwd = domainuserpwd;
        this.dominoth=dominoth;
        this.state=state;
        // method, winopen and urltype are Long values kept as passed; the class defines no allowed
        // range, so 0, negatives and null are all accepted.
        this.method=method;
        this.winopen=winopen;
        this.urltype=urltype;
    }


    /**
     * Leaves every field null, so each getter returns null until its setter runs.
     */
    public LdapsetPO(){

    }

    public Long getCreateOrgId() {
        return createOrgId;
    }
    public Long getCreateUserId() {
        return createUserId;
    }
    public String getDomainuseraccount() {
        return domainuseraccount;
    }
    public String getDomainuserpwd() {
        return domainuserpwd;
    }
    public String getDominoth() {
		return dominoth;
	}

	public Long getLdapsetid() {
        return ldapsetid;
    }
    public String getLdapsetname() {
        return ldapsetname;
    }
    public String getLdapseturl() {
        return ldapseturl;
    }
    public Long getMethod() {
        return method;
    }
    /**
     * The scope getters return the raw String as stored; the class neither splits it into ids nor
     * checks its format, so a reader must parse it.
     */
    public String getScopeGroupIds() {
        return scopeGroupIds;
    }
    public String getScopeName() {
        return scopeName;
    }
    public String getScopeOrgIds() {
        return scopeOrgIds;
    }
    public String getScopeUserIds() {
        return scopeUserIds;
    }

    /**
     * state, like the other Long getters, can return null, which throws NullPointerException if
     * unboxed to a primitive.
     */
    public Long getState() {
        return state;
    }
    public Long getUrltype() {
        return urltype;
    }
    public Long getWinopen() {
        return winopen;
    }
    public void setCreateOrgId(Long createOrgId) {
        this.createOrgId = createOrgId;
    }
    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }
    public void setDomainuseraccount(String domainuseraccount) {
        this.domainuseraccount = domainuseraccount;
    }
    public void setDomainuserpwd(String domainuserpwd) {
        this.domainuserpwd = domainuserpwd;
    }
    public void setDominoth(String dominoth) {
		this.dominoth = dominoth;
	}
	/**
	 * Neither constructor sets ldapsetid, so this setter is the only way the identifier is
	 * assigned.
	 */
	public void setLdapsetid(Long ldapsetid) {
        this.ldapsetid = ldapsetid;
    }
    public void setLdapsetname(String ldapsetname) {
        this.ldapsetname = ldapsetname;
    }
    public void setLdapseturl(String ldapseturl) {
        this.ldapseturl = ldapseturl;
    }

    public void setMethod(Long method) {
        this.method = method;
    }
    public void setScopeGroupIds(String scopeGroupIds) {
        this.scopeGroupIds = scopeGroupIds;
    }
    public void setScopeName(String scopeName) {
        this.scopeName = scopeName;
    }
    public void setScopeOrgIds(String scopeOrgIds) {
        this.scopeOrgIds = scopeOrgIds;
    }
    public void setScopeUserIds(String scopeUserIds) {
        this.scopeUserIds = scopeUserIds;
    }


    public void setState(Long state) {
        this.state = state;
    }
    public void setUrltype(Long urltype) {
        this.urltype = urltype;
    }
    public void setWinopen(Long winopen) {
        this.winopen = winopen;
    }
}
