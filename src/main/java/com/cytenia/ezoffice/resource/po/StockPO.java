/*
 * Plain Serializable bean for one warehouse: name, keepers and their names, description, who may
 * apply, approval and sync settings, creator and domain. Other beans link it either as a whole
 * object or by its Long id.
 */
package com.cytenia.ezoffice.resource.po;

/**
 * A warehouse of office supplies (仓库): its keepers (stockPut, $id$ each), who may apply from it, which of its stock flows need approval (chukuShenhe, one digit a flow) and the mobile/PAD sync flags (tongBu); persisted in OA_STOCK.
 */
public class StockPO implements java.io.Serializable {
    private Long id;
    private String stockName;
    /**
     * Keepers are one string of ids, and their names are held apart in stockPutName, so the two
     * must be updated together.
     */
    private String stockPut;
    private String stockPutName;
    private String stockDesci;
    private String remark;
    /**
     * Who may apply is held in two text fields, this one and stockApplyExtensionId; nothing here
     * keeps them matched.
     */
    private String stockApplyExtension;
    private String stockApplyExtensionId;
    /**
     * One string holds all the flows' digits; this bean neither splits nor checks it, so readers
     * pick out each digit themselves and must cope with a short or null string.
     */
    private String chukuShenhe;
    /**
     * An Integer, so unlike domainid it is null when never set.
     */
    private Integer isKucun;
    /**
     * Text flags; nothing here parses them.
     */
    private String tongBu;
    /**
     * Creator and organisation are Long ids here, where GoodsPO holds them as text.
     */
    private Long createdEmp;
    private Long createdOrg;
    /**
     * A primitive int, so 0 when never set.
     */
    private int domainid;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getStockPut() {
        return stockPut;
    }

    public void setStockPut(String stockPut) {
        this.stockPut = stockPut;
    }

    public String getStockPutName() {
        return stockPutName;
    }

    public void setStockPutName(String stockPutName) {
        this.stockPutName = stockPutName;
    }

    public String getStockDesci() {
        return stockDesci;
    }

    public void setStockDesci(String stockDesci) {
        this.stockDesci = stockDesci;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStockApplyExtension() {
        return stockApplyExtension;
    }

    public void setStockApplyExtension(String stockApplyExtension) {
        this.stockApplyExtension = stockApplyExtension;
    }

    public String getStockApplyExtensionId() {
        return stockApplyExtensionId;
    }

    public void setStockApplyExtensionId(String stockApplyExtensionId) {
        this.stockApplyExtensionId = stockApplyExtensionId;
    }

    public String getChukuShenhe() {
        return chukuShenhe;
    }

    public void setChukuShenhe(String chukuShenhe) {
        this.chukuShenhe = chukuShenhe;
    }

    public Integer getIsKucun() {
        return isKucun;
    }

    public void setIsKucun(Integer isKucun) {
        this.isKucun = isKucun;
    }

    public String getTongBu() {
        return tongBu;
    }

    public void setTongBu(String tongBu) {
        this.tongBu = tongBu;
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
