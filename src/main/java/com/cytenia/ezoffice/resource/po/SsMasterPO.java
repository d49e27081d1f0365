/*
 * Plain Serializable bean for the head of one stock-out. It records the warehouse, serial, date,
 * requesting department and organisation, user, handler, store keeper, picker, purpose, mode and
 * type, total money, approval and hand-out state, maker and approver, plus the set of its lines.
 * Like PtMasterPO it has no logic, but several of its matching fields have other types.
 */
package com.cytenia.ezoffice.resource.po;

/**
 * A stock-out (出库单: requisition, mode 2; return to the warehouse, 3) of a warehouse, pending (checkFlag N) until approved (Y) and taken from the stock once handed out (ssOutFlag 1), with its lines; persisted in GJ_SSMASTER.
 */
public class SsMasterPO implements java.io.Serializable {
    private Long id;
    /**
     * The warehouse by its Long id, not as a StockPO.
     */
    private Long ssStock;
    /**
     * Text, and the bean accepts any value. Approval and hand-out are two separate flags, so a
     * stock-out can be approved yet not handed out.
     */
    private String checkFlag;
    /**
     * A raw Set of lines; the getter returns this same Set, so changes made through it alter the
     * stock-out's lines.
     */
    private java.util.Set ssDetail;
    private String serial;
    private java.util.Date ssDate;
    /**
     * Both departments are Long ids, not linked objects, and the bean does not check that either
     * names an existing department.
     */
    private Long ssDept;
    private String ssOrg;
    private String ssOrgName;
    /**
     * The user is held twice, as an id string and as a name; the two are set separately and
     * nothing here keeps them matched.
     */
    private String ssUseManID;
    private String ssUseMan;
    private String ssMan;
    private Long lyDept;
    private String uses;
    private String remark;
    /**
     * Store keeper and picker are plain text, not ids.
     */
    private String ssStoreMan;
    private String ssPicker;
    private String ssMode;
    /**
     * The total, set by the caller rather than summed here from the lines.
     */
    private java.math.BigDecimal ssMoney;
    private String ssTypeDefine;
    /**
     * A Long here but a String in PtMasterPO, so code that reads both kinds of order must convert
     * one.
     */
    private Long ssHaveWorkFlow;
    /**
     * Held as text; only its value says whether the goods have left the stock, and the bean never
     * sets it itself.
     */
    private String ssOutFlag;
    /**
     * Maker and approver are Long ids with dates, the approver also with a name.
     */
    private Long makeMan;
    private java.util.Date makeDate;
    private Long checkMan;
    private String checkManName;
    private java.util.Date checkDate;
    /**
     * Defaults to 0 when never set.
     */
    private int domainid;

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

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public java.util.Date getSsDate() {
        return ssDate;
    }

    public void setSsDate(java.util.Date ssDate) {
        this.ssDate = ssDate;
    }

    public Long getSsDept() {
        return ssDept;
    }

    public void setSsDept(Long ssDept) {
        this.ssDept = ssDept;
    }

    public String getSsOrg() {
        return ssOrg;
    }

    public void setSsOrg(String ssOrg) {
        this.ssOrg = ssOrg;
    }

    public String getSsOrgName() {
        return ssOrgName;
    }

    public void setSsOrgName(String ssOrgName) {
        this.ssOrgName = ssOrgName;
    }

    public String getSsUseManID() {
        return ssUseManID;
    }

    public void setSsUseManID(String ssUseManID) {
        this.ssUseManID = ssUseManID;
    }

    public String getSsUseMan() {
        return ssUseMan;
    }

    public void setSsUseMan(String ssUseMan) {
        this.ssUseMan = ssUseMan;
    }

    public String getSsMan() {
        return ssMan;
    }

    public void setSsMan(String ssMan) {
        this.ssMan = ssMan;
    }

    public Long getLyDept() {
        return lyDept;
    }

    public void setLyDept(Long lyDept) {
        this.lyDept = lyDept;
    }

    public String getUses() {
        return uses;
    }

    public void setUses(String uses) {
        this.uses = uses;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSsStoreMan() {
        return ssStoreMan;
    }

    public void setSsStoreMan(String ssStoreMan) {
        this.ssStoreMan = ssStoreMan;
    }

    public String getSsPicker() {
        return ssPicker;
    }

    public void setSsPicker(String ssPicker) {
        this.ssPicker = ssPicker;
    }

    public String getSsMode() {
        return ssMode;
    }

    public void setSsMode(String ssMode) {
        this.ssMode = ssMode;
    }

    public java.math.BigDecimal getSsMoney() {
        return ssMoney;
    }

    public void setSsMoney(java.math.BigDecimal ssMoney) {
        this.ssMoney = ssMoney;
    }

    public String getSsTypeDefine() {
        return ssTypeDefine;
    }

    public void setSsTypeDefine(String ssTypeDefine) {
        this.ssTypeDefine = ssTypeDefine;
    }

    public Long getSsHaveWorkFlow() {
        return ssHaveWorkFlow;
    }

    public void setSsHaveWorkFlow(Long ssHaveWorkFlow) {
        this.ssHaveWorkFlow = ssHaveWorkFlow;
    }

    public String getSsOutFlag() {
        return ssOutFlag;
    }

    public void setSsOutFlag(String ssOutFlag) {
        this.ssOutFlag = ssOutFlag;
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
