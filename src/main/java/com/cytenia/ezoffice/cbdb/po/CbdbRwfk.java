package com.cytenia.ezoffice.cbdb.po;

import java.util.Date;

/**
 * Mutable bean with only the implicit no-argument constructor. Every field, including rwfkfjnum,
 * is null until set, and no setter checks or normalises its argument.
 */
public class CbdbRwfk {

    /**
     * 任务反馈ID(主键ID) ID
     */
    private Long id;
    /**
     * 任务反馈内容 RWFKCONTENT
     */
    private String rwfkcontent;
    /**
     * 任务反馈人id RWFKRID
     */
    private Long rwfkrid;
    /**
     * 任务反馈人名称 RWFKRNAME
     */
    private String rwfkrname;
    /**
     * 任务反馈日期 RWFKDATE
     */
    private Date rwfkdate;
    /**
     * 任务反馈附件实际名称 RWFKFJSAVEMC
     */
    private String rwfkfjsavemc;
    /**
     * 任务反馈附件物理名称 RWFKFJWLMC
     */
    private String rwfkfjwlmc;
    /**
     * 任务ID GLRWID
     */
    private Long glrwid;
    /**
     * 任务管理ids 如果是子任务，则子任务ids;如果是正常任务，则正常任务ids RWGLIDS
     */
    private String rwglids;
    /**
     * 任务管理Name 名称 RWGLNAME
     */
    private String rwglname;
    /**
     * 任务反馈操作类型 RWCZLB
     */
    private String rwczlb;
    /**
     * 任务反馈附件数 RWFKFJNUM
     */
    private Long rwfkfjnum;
    /**
     * 任务反馈附件是否存库 RWFKFJSFCK
     */
    private String rwfkfjsfck;

    private String attachments;

    /**
     * @return the attachments
     */
    public String getAttachments() {
        return attachments;
    }

    /**
     * @return the taskname
     */
    public String getTaskname() {
        return taskname;
    }

    /**
     * @param attachments the attachments to set
     */
    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    /**
     * @param taskname the taskname to set
     */
    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }

    private String taskname;

    /**
     * rwfkfjsfck is a String flag, not a boolean. Compare it with equals, and allow for null on an
     * unset instance.
     */
    public String getRwfkfjsfck() {
        return rwfkfjsfck;
    }

    public void setRwfkfjsfck(String rwfkfjsfck) {
        this.rwfkfjsfck = rwfkfjsfck;
    }

    /**
     * 获得ID(主键ID) ID
     * @return ID(主键ID)
     */
    public Long getId() {
        return id;
    }

    /**
     * 设置ID(主键ID) ID
     * @param id ID(主键ID)
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * 获得任务反馈内容 RWFKCONTENT
     * @return 任务反馈内容
     */
    public String getRwfkcontent() {
        return rwfkcontent;
    }

    /**
     * 设置任务反馈内容 RWFKCONTENT
     * @param rwfkcontent 任务反馈内容
     */
    public void setRwfkcontent(String rwfkcontent) {
        this.rwfkcontent = rwfkcontent;
    }

    /**
     * 获得任务反馈人id RWFKRID
     * @return 任务反馈人id
     */
    public Long getRwfkrid() {
        return rwfkrid;
    }

    /**
     * 设置任务反馈人id RWFKRID
     * @param rwfkrid 任务反馈人id
     */
    public void setRwfkrid(Long rwfkrid) {
        this.rwfkrid = rwfkrid;
    }

    /**
     * 获得任务反馈人名称 RWFKRNAME
     * @return 任务反馈人名称
     */
    public String getRwfkrname() {
        return rwfkrname;
    }

    /**
     * 设置任务反馈人名称 RWFKRNAME
     * @param rwfkrname 任务反馈人名称
     */
    public void setRwfkrname(String rwfkrname) {
        this.rwfkrname = rwfkrname;
    }

    /**
     * 获得任务反馈日期 RWFKDATE
     * @return 任务反馈日期
     */
    public Date getRwfkdate() {
        return rwfkdate;
    }

    /**
     * 设置任务反馈日期 RWFKDATE
     * @param rwfkdate 任务反馈日期
     */
    public void setRwfkdate(Date rwfkdate) {
        this.rwfkdate = rwfkdate;
    }

    /**
     * 获得任务反馈附件实际名称 RWFKFJSAVEMC
     * @return 任务反馈附件实际名称
     */
    public String getRwfkfjsavemc() {
        return rwfkfjsavemc;
    }

    /**
     * 设置任务反馈附件实际名称 RWFKFJSAVEMC
     * @param rwfkfjsavemc 任务反馈附件实际名称
     */
    public void setRwfkfjsavemc(String rwfkfjsavemc) {
        this.rwfkfjsavemc = rwfkfjsavemc;
    }

    /**
     * 获得任务反馈附件物理名称 RWFKFJWLMC
     * @return 任务反馈附件物理名称
     */
    public String getRwfkfjwlmc() {
        return rwfkfjwlmc;
    }

    /**
     * 设置任务反馈附件物理名称 RWFKFJWLMC
     * @param rwfkfjwlmc 任务反馈附件物理名称
     */
    public void setRwfkfjwlmc(String rwfkfjwlmc) {
        this.rwfkfjwlmc = rwfkfjwlmc;
    }

    /**
     * 获得任务ID GLRWID
     * @return 任务ID
     */
    public Long getGlrwid() {
        return glrwid;
    }

    /**
     * 设置任务ID GLRWID
     * @param glrwid 任务ID
     */
    public void setGlrwid(Long glrwid) {
        this.glrwid = glrwid;
    }

    /**
     * 获得任务管理ids 如果是子任务，则子任务ids;如果是正常任务，则正常任务ids RWGLIDS
     * @return 任务管理ids 如果是子任务，则子任务ids;如果是正常任务，则正常任务ids
     */
    public String getRwglids() {
        return rwglids;
    }

    /**
     * 设置任务管理ids 如果是子任务，则子任务ids;如果是正常任务，则正常任务ids RWGLIDS
     * @param rwglids 任务管理ids 如果是子任务，则子任务ids;如果是正常任务，则正常任务ids
     */
    public void setRwglids(String rwglids) {
        this.rwglids = rwglids;
    }

    /**
     * 获得任务管理Name 名称 RWGLNAME
     * @return 任务管理Name 名称
     */
    public String getRwglname() {
        return rwglname;
    }

    /**
     * 设置任务管理Name 名称 RWGLNAME
     * @param rwglname 任务管理Name 名称
     */
    public void setRwglname(String rwglname) {
        this.rwglname = rwglname;
    }

    /**
     * 获得任务反馈操作类型 RWCZLB
     * @return 任务反馈操作类型
     */
    public String getRwczlb() {
        return rwczlb;
    }

    /**
     * 设置任务反馈操作类型 RWCZLB
     * @param rwczlb 任务反馈操作类型
     */
    public void setRwczlb(String rwczlb) {
        this.rwczlb = rwczlb;
    }

    /**
     * 获得任务反馈附件数 RWFKFJNUM
     * @return 任务反馈附件数
     */
    public Long getRwfkfjnum() {
        // rwfkfjnum is a boxed Long and is null until set. Nothing here keeps it equal to the
        // number of names in rwfkfjsavemc or rwfkfjwlmc, so callers must update both together.
        return rwfkfjnum;
    }

    /**
     * 设置任务反馈附件数 RWFKFJNUM
     * @param rwfkfjnum 任务反馈附件数
     */
    public void setRwfkfjnum(Long rwfkfjnum) {
        this.rwfkfjnum = rwfkfjnum;
    }

    /**
     * rwfkcontenttext is held apart from rwfkcontent. Setting one never changes the other, so code
     * writing the content must set both if both are read.
     */
    private String rwfkcontenttext;

    /**
     * 获得任务反馈内容text
     */
    public String getRwfkcontenttext() {
        return rwfkcontenttext;
    }

    /**
     * 设置任务反馈内容text
     */
    public void setRwfkcontenttext(String rwfkcontenttext) {
        this.rwfkcontenttext = rwfkcontenttext;
    }

    private String sfshtg;

    public String getSfshtg() {
        return sfshtg;
    }

    public void setSfshtg(String sfshtg) {
        this.sfshtg = sfshtg;
    }

    /**
     * Each of the bqfjfname/bqfjsname and xqfjfname/xqfjsname pairs is set through separate
     * setters. Nothing here checks that both members of a pair are present together.
     */
    private String bqgzwcqk;

    private String xqgzap;

    private String bqfjfname;

    private String bqfjsname;

    private String xqfjfname;

    private String xqfjsname;

    public String getBqgzwcqk() {
        return bqgzwcqk;
    }

    public void setBqgzwcqk(String bqgzwcqk) {
        this.bqgzwcqk = bqgzwcqk;
    }

    public String getXqgzap() {
        return xqgzap;
    }

    public void setXqgzap(String xqgzap) {
        this.xqgzap = xqgzap;
    }

    public String getBqfjfname() {
        return bqfjfname;
    }

    public void setBqfjfname(String bqfjfname) {
        this.bqfjfname = bqfjfname;
    }

    public String getBqfjsname() {
        return bqfjsname;
    }

    public void setBqfjsname(String bqfjsname) {
        this.bqfjsname = bqfjsname;
    }

    public String getXqfjfname() {
        return xqfjfname;
    }

    public void setXqfjfname(String xqfjfname) {
        this.xqfjfname = xqfjfname;
    }

    public String getXqfjsname() {
        return xqfjsname;
    }

    public void setXqfjsname(String xqfjsname) {
        this.xqfjsname = xqfjsname;
    }

    /**
     * orgId and orgName are independent. Nothing here checks that the name belongs to the id.
     */
    private Long orgId;

    private String orgName;

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    private Date yfkrq;

    public Date getYfkrq() {
        return yfkrq;
    }

    public void setYfkrq(Date yfkrq) {
        this.yfkrq = yfkrq;
    }

    /**
     * fkorgflag is a String flag with no default, so it is null until set. Compare it with equals
     * on a known literal to avoid NullPointerException.
     */
    private String fkorgflag;

    public String getFkorgflag() {
        return fkorgflag;
    }

    public void setFkorgflag(String fkorgflag) {
        this.fkorgflag = fkorgflag;
    }
}
