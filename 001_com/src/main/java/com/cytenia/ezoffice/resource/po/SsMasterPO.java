package com.cytenia.ezoffice.resource.po;

/**
 * A stock-out (出库单) of a warehouse, pending (checkFlag N) until approved (Y), with its lines; persisted in GJ_SSMASTER.
 */
public class SsMasterPO implements java.io.Serializable {
    private Long id;
    private Long ssStock;
    private String checkFlag;
    private java.util.Set ssDetail;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSsStock() {
        return ssStock;
    }

    public void setSsStock(Long ssStock) {
        this.ssStock = ssStock;
    }

    public String getCheckFlag() {
        return checkFlag;
    }

    public void setCheckFlag(String checkFlag) {
        this.checkFlag = checkFlag;
    }

    public java.util.Set getSsDetail() {
        return ssDetail;
    }

    public void setSsDetail(java.util.Set ssDetail) {
        this.ssDetail = ssDetail;
    }
}
