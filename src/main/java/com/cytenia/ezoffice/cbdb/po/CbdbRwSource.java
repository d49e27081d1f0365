/*
 * Holds one CbdbRwSource record as a mutable bean: each private field is reached through a getter
 * that returns it and a setter that assigns it, with no validation, defaults or derived values.
 * Callers fill an instance with setters and read it back with getters, and nothing is computed in
 * between. References are stored and returned as given, so the Date fields are shared with whoever
 * set or read them rather than copied.
 */
package com.cytenia.ezoffice.cbdb.po;

import java.util.Date;

/**
 * No constructor is declared, so only the implicit no-argument one exists. Since no field has an
 * initializer, every field starts as null.
 */
public class CbdbRwSource {
    /**
     * 主键ID ID
     */
    private Long id;

    /**
     * 任务来源名称 RWLYMC
     */
    private String rwlymc;

    /**
     * 是否有效 SFYX
     */
    private String sfyx;

    /**
     * 创建时间 CJDATE
     */
    private Date cjdate;

    /**
     * 修改日期 XGDATE
     */
    private Date xgdate;

    /**
     * 可查范围 CKFW
     */
    private String ckfw;

    /**
     * 可查范围编号 CKFWIDS
     */
    private String ckfwids;

    /**
     * 可查范围名称 CKFWNAMES
     */
    private String ckfwnames;

    /**
     * 父级id
     */
    private Long parentSourceId;

    /**
     * 父级名称
     */
    private String parentSourceName;

    /**
     * 任务来源层级 SOURCELEVEL
     */
    private Long sourceLevel;

    /**
     * 任务来源顺序 SOURCESORT
     */
    private Double sourceSort;

    /**
     * 任务来源路径 SOURCEIDSTRING
     */
    private String sourceIdString;

    /**
     * 是否反馈审核 SFFKSH
     */
    private String sffksh;

    /**
     * pxm is declared below these accessors; Java resolves fields regardless of declaration order,
     * so moving the declaration changes nothing.
     */
    public Long getPxm() {
        return pxm;
    }

    public void setPxm(Long pxm) {
        this.pxm = pxm;
    }

    /**
     * 排序码
     */
    private Long pxm;

    /**
     * 创建人id
     */
    private Long createUserId;

    /**
     * 创建人名称
     */
    private String createUserName;

    /**
     * 创建部门id
     */
    private Long createOrgId;

    /**
     * 创建部门名称
     */
    private String createOrgName;

    /**
     * The id is a boxed Long that stays null until setId runs, so unboxing it, as in long key =
     * getId(), throws NullPointerException on a fresh instance.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRwlymc() {
        return rwlymc;
    }

    public void setRwlymc(String rwlymc) {
        this.rwlymc = rwlymc;
    }

    public String getSfyx() {
        return sfyx;
    }

    public void setSfyx(String sfyx) {
        this.sfyx = sfyx;
    }

    public Date getCjdate() {
        return cjdate;
    }

    public void setCjdate(Date cjdate) {
        this.cjdate = cjdate;
    }

    /**
     * Returns the stored Date object itself, so calling setTime on the result also changes the
     * xgdate held here.
     */
    public Date getXgdate() {
        return xgdate;
    }

    public void setXgdate(Date xgdate) {
        this.xgdate = xgdate;
    }

    public String getCkfw() {
        return ckfw;
    }

    public void setCkfw(String ckfw) {
        this.ckfw = ckfw;
    }

    public String getCkfwids() {
        return ckfwids;
    }

    public void setCkfwids(String ckfwids) {
        this.ckfwids = ckfwids;
    }

    public String getCkfwnames() {
        return ckfwnames;
    }

    public void setCkfwnames(String ckfwnames) {
        this.ckfwnames = ckfwnames;
    }

    /**
     * Nothing here keeps parentSourceId in step with parentSourceName, sourceLevel or
     * sourceIdString; a caller that changes one must set the others itself.
     */
    public Long getParentSourceId() {
        return parentSourceId;
    }

    public void setParentSourceId(Long parentSourceId) {
        this.parentSourceId = parentSourceId;
    }

    public String getParentSourceName() {
        return parentSourceName;
    }

    public void setParentSourceName(String parentSourceName) {
        this.parentSourceName = parentSourceName;
    }

    public Long getSourceLevel() {
        return sourceLevel;
    }

    public void setSourceLevel(Long sourceLevel) {
        this.sourceLevel = sourceLevel;
    }

    /**
     * sourceSort is a boxed Double, so order with compareTo or Double.compare rather than ==,
     * which compares references. For example 1.5 sorts between 1.0 and 2.0, and a null value must
     * be handled before either call.
     */
    public Double getSourceSort() {
        return sourceSort;
    }

    public void setSourceSort(Double sourceSort) {
        this.sourceSort = sourceSort;
    }

    public String getSourceIdString() {
        return sourceIdString;
    }

    public void setSourceIdString(String sourceIdString) {
        this.sourceIdString = sourceIdString;
    }

    public String getSffksh() {
        return sffksh;
    }

    public void setSffksh(String sffksh) {
        this.sffksh = sffksh;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public Long getCreateOrgId() {
        return createOrgId;
    }

    public void setCreateOrgId(Long createOrgId) {
        this.createOrgId = createOrgId;
    }

    public String getCreateOrgName() {
        return createOrgName;
    }

    public void setCreateOrgName(String createOrgName) {
        this.createOrgName = createOrgName;
    }
}
