package com.cytenia.ezoffice.resource.po;

/**
 * A stock-in (入库单) of a warehouse, pending (checkFlag N) until approved (Y), with its lines; persisted in GJ_PTMASTER.
 */
public class PtMasterPO implements java.io.Serializable {
    private Long id;
    private Long ptStock;
    private String checkFlag;
    private java.util.Set ptDetail;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPtStock() {
        return ptStock;
    }

    public void setPtStock(Long ptStock) {
        this.ptStock = ptStock;
    }

    public String getCheckFlag() {
        return checkFlag;
    }

    public void setCheckFlag(String checkFlag) {
        this.checkFlag = checkFlag;
    }

    public java.util.Set getPtDetail() {
        return ptDetail;
    }

    public void setPtDetail(java.util.Set ptDetail) {
        this.ptDetail = ptDetail;
    }
}
