/*
 * Plain Serializable bean for the head of one stock-in. It records which warehouse, the serial,
 * date, people, organisation, supplier, invoice, mode and type, the total money, the approval
 * state and who made and approved it, plus the set of its lines. It has no logic beyond getters
 * and setters.
 */
package com.cytenia.ezoffice.resource.po;

/**
 * A stock-in (入库单: purchase, mode 1; return of supplies, 3; sales return, 4) of a warehouse, pending (checkFlag N) until approved (Y), with its lines; persisted in GJ_PTMASTER.
 */
public class PtMasterPO implements java.io.Serializable {
    private Long id;
    /**
     * The warehouse by its Long id, unlike DrawDeptPO and GoodsTypePO, which hold the whole
     * StockPO.
     */
    private Long ptStock;
    /**
     * Kept as text; the bean does not restrict it to the N and Y states, so any string is stored
     * as given.
     */
    private String checkFlag;
    /**
     * A raw Set of PtDetailPO lines. The getter hands back this same Set, so adding or removing
     * through it changes this stock-in's lines directly.
     */
    private java.util.Set ptDetail;
    private String serial;
    private java.util.Date ptDate;
    private String ptMan;
    /**
     * Organisation id and display name are stored side by side, so both must be set together;
     * changing one does not update the other.
     */
    private String ptOrg;
    private String ptOrgName;
    private String ptSupp;
    private String ptHandleName;
    private String invoiceNO;
    private String remark;
    private String ptMode;
    /**
     * The total of the stock-in, set by the caller; it is not summed here from the lines'
     * goodsMoney.
     */
    private java.math.BigDecimal ptMoney;
    /**
     * The chosen type as text, not linked to a type-definition row.
     */
    private String ptTypeDefine;
    /**
     * Text here, while the matching field of SsMasterPO is a Long.
     */
    private String ptHaveWorkFlow;
    /**
     * Maker and approver are held as Long ids with dates; only the approver also carries a name.
     */
    private Long makeMan;
    private java.util.Date makeDate;
    private Long checkMan;
    private String checkManName;
    private java.util.Date checkDate;
    /**
     * A primitive int, so an unset domain is 0.
     */
    private int domainid;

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

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public java.util.Date getPtDate() {
        return ptDate;
    }

    public void setPtDate(java.util.Date ptDate) {
        this.ptDate = ptDate;
    }

    public String getPtMan() {
        return ptMan;
    }

    public void setPtMan(String ptMan) {
        this.ptMan = ptMan;
    }

    public String getPtOrg() {
        return ptOrg;
    }

    public void setPtOrg(String ptOrg) {
        this.ptOrg = ptOrg;
    }

    public String getPtOrgName() {
        return ptOrgName;
    }

    public void setPtOrgName(String ptOrgName) {
        this.ptOrgName = ptOrgName;
    }

    public String getPtSupp() {
        return ptSupp;
    }

    public void setPtSupp(String ptSupp) {
        this.ptSupp = ptSupp;
    }

    public String getPtHandleName() {
        return ptHandleName;
    }

    public void setPtHandleName(String ptHandleName) {
        this.ptHandleName = ptHandleName;
    }

    public String getInvoiceNO() {
        return invoiceNO;
    }

    public void setInvoiceNO(String invoiceNO) {
        this.invoiceNO = invoiceNO;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPtMode() {
        return ptMode;
    }

    public void setPtMode(String ptMode) {
        this.ptMode = ptMode;
    }

    public java.math.BigDecimal getPtMoney() {
        return ptMoney;
    }

    public void setPtMoney(java.math.BigDecimal ptMoney) {
        this.ptMoney = ptMoney;
    }

    public String getPtTypeDefine() {
        return ptTypeDefine;
    }

    public void setPtTypeDefine(String ptTypeDefine) {
        this.ptTypeDefine = ptTypeDefine;
    }

    public String getPtHaveWorkFlow() {
        return ptHaveWorkFlow;
    }

    public void setPtHaveWorkFlow(String ptHaveWorkFlow) {
        this.ptHaveWorkFlow = ptHaveWorkFlow;
    }

    public Long getMakeMan() {
        return makeMan;
    }

    public void setMakeMan(Long makeMan) {
        this.makeMan = makeMan;
    }

    public java.util.Date getMakeDate() {
        return makeDate;
    }

    public void setMakeDate(java.util.Date makeDate) {
        this.makeDate = makeDate;
    }

    public Long getCheckMan() {
        return checkMan;
    }

    public void setCheckMan(Long checkMan) {
        this.checkMan = checkMan;
    }

    public String getCheckManName() {
        return checkManName;
    }

    public void setCheckManName(String checkManName) {
        this.checkManName = checkManName;
    }

    public java.util.Date getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(java.util.Date checkDate) {
        this.checkDate = checkDate;
    }

    public int getDomainid() {
        return domainid;
    }

    public void setDomainid(int domainid) {
        this.domainid = domainid;
    }
}
