/*
 * Holds one CbdbTask record as a mutable bean: private fields that getters return and setters
 * assign directly, with no validation or derived values. Only sfyq has an initial value, the
 * string "0"; every other field starts as null. Some fields such as taskdepid, taskfzrid and
 * taskdbrid are typed String while id, tasksourceid and parenttaskid are Long, so values cannot
 * pass between the two groups without conversion. Date fields are stored and returned by
 * reference.
 */
package com.cytenia.ezoffice.cbdb.po;

import java.util.Date;

/**
 * No constructor is declared, so the implicit no-argument constructor runs the sfyq initializer
 * and leaves the other fields null.
 */
public class CbdbTask {
    /**
     * 主键ID ID
     */
    private Long id;

    /**
     * 任务名称 TASKNAME
     */
    private String taskname;

    /**
     * 任务来源ID TASKSOURCEID
     */
    private Long tasksourceid;

    /**
     * 任务来源名称 TASKSOURCENAME
     */
    private String tasksourcename;

    /**
     * 是否为重要任务 TASKIMPORT
     */
    private String taskimport;

    /**
     * 是否为紧急任务 TASKEMERGENCY
     */
    private String taskemergency;

    /**
     * 任务部门ID TASKDEPID
     */
    private String taskdepid;

    /**
     * 任务部门名称 TASKDEPNAME
     */
    private String taskdepname;

    /**
     * 任务负责人id TASKFZRID
     */
    private String taskfzrid;

    /**
     * 任务负责人名称 TASKFZRNAME
     */
    private String taskfzrname;

    /**
     * 任务参与部门ID TASKCYDEPID
     */
    private String taskcydepid;

    /**
     * 任务参与部门名称 TASKCYDEPNAME
     */
    private String taskcydepname;

    /**
     * 任务参与人id TASKCYRIDS
     */
    private String taskcyrids;

    /**
     * 任务参与人名称 TASKCYRNAME
     */
    private String taskcyrname;

    /**
     * 任务开始时间 TASKBEGINDATE
     */
    private Date taskbegindate;

    /**
     * 任务到期时间 TASKENDDATE
     */
    private Date taskenddate;

    /**
     * 任务附件物理名称 TASKFJWLMC
     */
    private String taskfjwlmc;

    /**
     * 任务附件实际名称 TASKFJBCMC
     */
    private String taskfjbcmc;

    /**
     * 任务状态 TASKZT
     */
    private String taskzt;

    /**
     * 任务描述 TASKDESC
     */
    private String taskdesc;

    /**
     * 任务完成百分比 TASKWCBFB
     */
    private String taskwcbfb;

    /**
     * 任务督办人id TASKDBRID
     */
    private String taskdbrid;

    /**
     * 任务督办人名称 TASKDBRNAME
     */
    private String taskdbrname;

    /**
     * 父任务ID PARENTTASKID
     */
    private Long parenttaskid;

    /**
     * 是否申请延期 SFSQYQ
     */
    private String sfsqyq;

    /**
     * 任务是否有效 TASKSFYX
     */
    private String tasksfyx;

    /**
     * 可查范围 TASKCKFW
     */
    private String taskckfw;

    /**
     * 可查范围名称 TASKCKFWNAME
     */
    private String taskckfwname;

    /**
     * 任务验收类别 TASKYSLB
     */
    private String taskyslb;

    /**
     * 任务创建人ID TASKCJRID
     */
    private Long taskcjrid;

    /**
     * 任务创建人组织 TASKCJRZZID
     */
    private Long taskcjrzzid;

    /**
     * 域ID DOMAINID
     */
    private Long domainid;

    /**
     * 任务创建时间 TASKCJDATE
     */
    private Date taskcjdate;

    /**
     * 任务修改时间 TASKXGDATE
     */
    private Date taskxgdate;

    /**
     * 是否延期 SFYQ
     */
    private String sfyq="0";

    /**
     * 任务可查看人员 RWCKFWRYIDS
     */
    private String rwckfwryids;

    /**
     * 任务办结日期 BJDATE
     */
    private Date bjdate;

    /**
     * 任务的层级 TASKLEVEL
     */
    private Long taskLevel;

    /**
     * 任务的路径 IDSTRING
     */
    private String taskIdString;

    /**
     * 任务的顺序 TASKSORT
     */
    private Double taskSort;

    /**
     * 是否到期反馈 SFDQFK
     */
    private String sfdqfk;

    /**
     * 提前天数 TQTS
     */
    private Long tqts;

    /**
     * 反馈周期类型 FKZQTYPE
     */
    private String fkzqType;

    /**
     * 反馈周期值 FKZQDATE
     */
    private String fkzqDate;

    /**
     * 提醒方式 TXFS
     */
    private String txfs;

    /**
     * SFYQTDW
     */
    private String sfyqtdw;

    /**
     * 提醒开关 TXKG
     */
    private String txkg;

    /**
     * onceTxrq is kept as a String, not a Date, so no parsing or format check happens here. It is
     * declared below these accessors, which Java allows.
     */
    public String getOnceTxrq() {
        return onceTxrq;
    }

    public void setOnceTxrq(String onceTxrq) {
        this.onceTxrq = onceTxrq;
    }

    /**
     * 一次性提醒的日期 ONCETXRQ
     */
    private String onceTxrq;

    /**
     * SFYCBZT
     */
    private String sfycbzt;


    /**
     * CBZTHXZ
     */
    private String cbzthxz;

    /**
     * 责任领导id TASKZRLDID
     */
    private String taskzrldid;
    /**
     * 责任领导名称 TASKZRLDNAME
     */
    private String taskzrldname;

    /**
     * TASKJBSJ
     */
    private String taskjbsj;



    /**
     * sfycbzt, like the other String flags here, should be compared with equals; == compares
     * references and can miss equal text built at run time.
     */
    public String getSfycbzt() {
        return sfycbzt;
    }

    public void setSfycbzt(String sfycbzt) {
        this.sfycbzt = sfycbzt;
    }

    public String getCbzthxz() {
        return cbzthxz;
    }

    public void setCbzthxz(String cbzthxz) {
        this.cbzthxz = cbzthxz;
    }

    public String getTaskzrldid() {
        return taskzrldid;
    }

    public void setTaskzrldid(String taskzrldid) {
        this.taskzrldid = taskzrldid;
    }

    public String getTaskzrldname() {
        return taskzrldname;
    }

    public void setTaskzrldname(String taskzrldname) {
        this.taskzrldname = taskzrldname;
    }

    /**
     * taskjbsj is a plain String with no format rule here, and it is null until set.
     */
    public String getTaskjbsj() {
        return taskjbsj;
    }

    public void setTaskjbsj(String taskjbsj) {
        this.taskjbsj = taskjbsj;
    }

    /**
     * id is a boxed Long, null on a fresh instance, so unboxing it, as in long key = getId(),
     * throws NullPointerException. Comparing two ids with == only matches reliably inside the
     * cached range -128 to 127.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTaskname() {
        return taskname;
    }

    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }

    /**
     * tasksourceid and tasksourcename are set independently, and changing one leaves the other as
     * it was, so callers updating the source should set both.
     */
    public Long getTasksourceid() {
        return tasksourceid;
    }

    public void setTasksourceid(Long tasksourceid) {
        this.tasksourceid = tasksourceid;
    }

    public String getTasksourcename() {
        return tasksourcename;
    }

    public void setTasksourcename(String tasksourcename) {
        this.tasksourcename = tasksourcename;
    }

    public String getTaskimport() {
        return taskimport;
    }

    public void setTaskimport(String taskimport) {
        this.taskimport = taskimport;
    }

    public String getTaskemergency() {
        return taskemergency;
    }

    public void setTaskemergency(String taskemergency) {
        this.taskemergency = taskemergency;
    }

    /**
     * taskdepid is a String while other ids here are Long, so Long.valueOf(12).equals("12") is
     * false. Convert before comparing, for example with Long.parseLong, which throws
     * NumberFormatException on null or non-numeric text.
     */
    public String getTaskdepid() {
        return taskdepid;
    }

    public void setTaskdepid(String taskdepid) {
        this.taskdepid = taskdepid;
    }

    public String getTaskdepname() {
        return taskdepname;
    }

    public void setTaskdepname(String taskdepname) {
        this.taskdepname = taskdepname;
    }

    public String getTaskfzrid() {
        return taskfzrid;
    }

    public void setTaskfzrid(String taskfzrid) {
        this.taskfzrid = taskfzrid;
    }

    public String getTaskfzrname() {
        return taskfzrname;
    }

    public void setTaskfzrname(String taskfzrname) {
        this.taskfzrname = taskfzrname;
    }

    public String getTaskcydepid() {
        return taskcydepid;
    }

    public void setTaskcydepid(String taskcydepid) {
        this.taskcydepid = taskcydepid;
    }

    public String getTaskcydepname() {
        return taskcydepname;
    }

    public void setTaskcydepname(String taskcydepname) {
        this.taskcydepname = taskcydepname;
    }

    public String getTaskcyrids() {
        return taskcyrids;
    }

    public void setTaskcyrids(String taskcyrids) {
        this.taskcyrids = taskcyrids;
    }

    public String getTaskcyrname() {
        return taskcyrname;
    }

    public void setTaskcyrname(String taskcyrname) {
        this.taskcyrname = taskcyrname;
    }

    public Date getTaskbegindate() {
        return taskbegindate;
    }

    public void setTaskbegindate(Date taskbegindate) {
        this.taskbegindate = taskbegindate;
    }

    /**
     * Nothing here requires taskbegindate to precede taskenddate. A check such as
     * getTaskbegindate().before(getTaskenddate()) must first rule out null, or it throws
     * NullPointerException.
     */
    public Date getTaskenddate() {
        return taskenddate;
    }

    public void setTaskenddate(Date taskenddate) {
        this.taskenddate = taskenddate;
    }

    public String getTaskfjwlmc() {
        return taskfjwlmc;
    }

    public void setTaskfjwlmc(String taskfjwlmc) {
        this.taskfjwlmc = taskfjwlmc;
    }

    public String getTaskfjbcmc() {
        return taskfjbcmc;
    }

    public void setTaskfjbcmc(String taskfjbcmc) {
        this.taskfjbcmc = taskfjbcmc;
    }

    public String getTaskzt() {
        return taskzt;
    }

    public void setTaskzt(String taskzt) {
        this.taskzt = taskzt;
    }

    public String getTaskdesc() {
        return taskdesc;
    }

    public void setTaskdesc(String taskdesc) {
        this.taskdesc = taskdesc;
    }

    /**
     * taskwcbfb is text, so arithmetic needs parsing: Double.parseDouble("50") gives 50.0, while
     * null throws NullPointerException and non-numeric text throws NumberFormatException.
     */
    public String getTaskwcbfb() {
        return taskwcbfb;
    }

    public void setTaskwcbfb(String taskwcbfb) {
        this.taskwcbfb = taskwcbfb;
    }

    public String getTaskdbrid() {
        return taskdbrid;
    }

    public void setTaskdbrid(String taskdbrid) {
        this.taskdbrid = taskdbrid;
    }

    public String getTaskdbrname() {
        return taskdbrname;
    }

    public void setTaskdbrname(String taskdbrname) {
        this.taskdbrname = taskdbrname;
    }

    /**
     * parenttaskid is null until set, and no check ties it to taskLevel or taskIdString, so those
     * must be updated separately when it changes.
     */
    public Long getParenttaskid() {
        return parenttaskid;
    }

    public void setParenttaskid(Long parenttaskid) {
        this.parenttaskid = parenttaskid;
    }

    public String getSfsqyq() {
        return sfsqyq;
    }

    public void setSfsqyq(String sfsqyq) {
        this.sfsqyq = sfsqyq;
    }

    public String getTasksfyx() {
        return tasksfyx;
    }

    public void setTasksfyx(String tasksfyx) {
        this.tasksfyx = tasksfyx;
    }

    public String getTaskckfw() {
        return taskckfw;
    }

    public void setTaskckfw(String taskckfw) {
        this.taskckfw = taskckfw;
    }

    public String getTaskckfwname() {
        return taskckfwname;
    }

    public void setTaskckfwname(String taskckfwname) {
        this.taskckfwname = taskckfwname;
    }

    public String getTaskyslb() {
        return taskyslb;
    }

    public void setTaskyslb(String taskyslb) {
        this.taskyslb = taskyslb;
    }

    public Long getTaskcjrid() {
        return taskcjrid;
    }

    public void setTaskcjrid(Long taskcjrid) {
        this.taskcjrid = taskcjrid;
    }

    public Long getTaskcjrzzid() {
        return taskcjrzzid;
    }

    public void setTaskcjrzzid(Long taskcjrzzid) {
        this.taskcjrzzid = taskcjrzzid;
    }

    /**
     * domainid is a boxed Long that starts as null; use equals, not ==, to compare two values
     * outside -128 to 127.
     */
    public Long getDomainid() {
        return domainid;
    }

    public void setDomainid(Long domainid) {
        this.domainid = domainid;
    }

    /**
     * Returns the stored Date itself, so mutating it with setTime also changes taskcjdate here.
     */
    public Date getTaskcjdate() {
        return taskcjdate;
    }

    public void setTaskcjdate(Date taskcjdate) {
        this.taskcjdate = taskcjdate;
    }

    public Date getTaskxgdate() {
        return taskxgdate;
    }

    public void setTaskxgdate(Date taskxgdate) {
        this.taskxgdate = taskxgdate;
    }

    /**
     * A fresh instance returns "0" here, not null, so "0".equals(getSfyq()) is true until setSfyq
     * stores another value.
     */
    public String getSfyq() {
        return sfyq;
    }

    /**
     * Stores the argument as it is, including null; after setSfyq(null) the "0" default is gone
     * and getSfyq returns null.
     */
    public void setSfyq(String sfyq) {
        this.sfyq = sfyq;
    }

    public String getRwckfwryids() {
        return rwckfwryids;
    }

    public void setRwckfwryids(String rwckfwryids) {
        this.rwckfwryids = rwckfwryids;
    }

    /**
     * bjdate is null until set, so any code that formats or compares it must handle that case
     * first.
     */
    public Date getBjdate() {
        return bjdate;
    }

    public void setBjdate(Date bjdate) {
        this.bjdate = bjdate;
    }

    /**
     * taskLevel is a boxed Long; reading it into a long, as in long lvl = getTaskLevel(), throws
     * NullPointerException when it is unset.
     */
    public Long getTaskLevel() {
        return taskLevel;
    }

    public void setTaskLevel(Long taskLevel) {
        this.taskLevel = taskLevel;
    }

    public String getTaskIdString() {
        return taskIdString;
    }

    public void setTaskIdString(String taskIdString) {
        this.taskIdString = taskIdString;
    }

    /**
     * taskSort is a boxed Double, so order with compareTo or Double.compare. Two Doubles holding
     * 2.0 need not be ==, and 1.5 sorts between 1.0 and 2.0.
     */
    public Double getTaskSort() {
        return taskSort;
    }

    public void setTaskSort(Double taskSort) {
        this.taskSort = taskSort;
    }

    public String getSfdqfk() {
        return sfdqfk;
    }

    public void setSfdqfk(String sfdqfk) {
        this.sfdqfk = sfdqfk;
    }

    /**
     * tqts is a boxed Long; arithmetic such as getTqts() * 2 unboxes it and throws
     * NullPointerException when it is unset.
     */
    public Long getTqts() {
        return tqts;
    }

    public void setTqts(Long tqts) {
        this.tqts = tqts;
    }

    /**
     * fkzqType and fkzqDate are separate fields with no check between them, so setting one leaves
     * the other unchanged.
     */
    public String getFkzqType() {
        return fkzqType;
    }

    public void setFkzqType(String fkzqType) {
        this.fkzqType = fkzqType;
    }

    /**
     * fkzqDate is stored as text with no parsing, so a malformed value is accepted here and only
     * fails where some caller parses it.
     */
    public String getFkzqDate() {
        return fkzqDate;
    }

    public void setFkzqDate(String fkzqDate) {
        this.fkzqDate = fkzqDate;
    }

    public String getTxfs() {
        return txfs;
    }

    public void setTxfs(String txfs) {
        this.txfs = txfs;
    }

    public String getSfyqtdw() {
        return sfyqtdw;
    }

    public void setSfyqtdw(String sfyqtdw) {
        this.sfyqtdw = sfyqtdw;
    }

    /**
     * txkg is a String returned as stored; a fresh instance gives null.
     */
    public String getTxkg() {
        return txkg;
    }

    public void setTxkg(String txkg) {
        this.txkg = txkg;
    }
}
