/*
 * Plain Serializable bean for one goods class: name, remark, code prefix, parent class, warehouse,
 * creator and domain, with only getters and setters.
 */
package com.cytenia.ezoffice.resource.po;

/**
 * A class of office supplies in a warehouse (物品类别), with the prefix of its goods' codes; persisted in OA_GOODSTYPE.
 */
public class GoodsTypePO implements java.io.Serializable {
    private Long id;
    private String name;
    private String remark;
    /**
     * The prefix is plain text; nothing here checks it against the codes of existing goods.
     */
    private String goodsTypePrefix;
    /**
     * The parent is held by id, and its name is kept beside it in parentname. Nothing here keeps
     * the two in step, so a renamed parent leaves the stored name unchanged until it is set again.
     */
    private Long parentid;
    private String parentname;
    /**
     * The warehouse as a whole StockPO, as in DrawDeptPO.
     */
    private StockPO stock;
    private Long createdEmp;
    private Long createdOrg;
    /**
     * Defaults to 0 when never set, being a primitive int.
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

    public String getGoodsTypePrefix() {
        return goodsTypePrefix;
    }

    public void setGoodsTypePrefix(String goodsTypePrefix) {
        this.goodsTypePrefix = goodsTypePrefix;
    }

    public Long getParentid() {
        return parentid;
    }

    public void setParentid(Long parentid) {
        this.parentid = parentid;
    }

    public String getParentname() {
        return parentname;
    }

    public void setParentname(String parentname) {
        this.parentname = parentname;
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
