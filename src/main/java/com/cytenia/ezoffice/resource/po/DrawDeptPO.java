/*
 * Plain Serializable bean for one requisitioning department: its name, remark, the warehouse it
 * belongs to, who created it and its domain, read and written only through its getters and
 * setters.
 */
package com.cytenia.ezoffice.resource.po;

/**
 * A requisitioning department of a warehouse (领料部门); persisted in OA_DRAWDEPT.
 */
public class DrawDeptPO implements java.io.Serializable {
    private Long id;
    private String name;
    private String remark;
    /**
     * Holds the whole StockPO rather than just its id, so the warehouse's name and keepers are
     * reachable from the department.
     */
    private StockPO stock;
    private Long createdEmp;
    private Long createdOrg;
    /**
     * A primitive int, so a department whose domain was never set reads as 0, not null.
     */
    private int domainid;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public StockPO getStock() {
        return stock;
    }

    public void setStock(StockPO stock) {
        this.stock = stock;
    }

    public Long getCreatedEmp() {
        return createdEmp;
    }

    public void setCreatedEmp(Long createdEmp) {
        this.createdEmp = createdEmp;
    }

    public Long getCreatedOrg() {
        return createdOrg;
    }

    public void setCreatedOrg(Long createdOrg) {
        this.createdOrg = createdOrg;
    }

    public int getDomainid() {
        return domainid;
    }

    public void setDomainid(int domainid) {
        this.domainid = domainid;
    }
}
