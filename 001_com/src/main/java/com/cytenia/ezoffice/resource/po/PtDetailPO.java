package com.cytenia.ezoffice.resource.po;

/**
 * A line (a goods) of a stock-in; persisted in GJ_PTDETAIL.
 */
public class PtDetailPO implements java.io.Serializable {
    private Long id;
    private String goodsId;
    private PtMasterPO ptMaster;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public PtMasterPO getPtMaster() {
        return ptMaster;
    }

    public void setPtMaster(PtMasterPO ptMaster) {
        this.ptMaster = ptMaster;
    }
}
