/*
 * Holds one CbdbTaskglzj record: a task id, two pairs of id and name strings, and a Date. These
 * are read and written through plain getters and setters, or filled at once by the full
 * constructor.
 */
package com.cytenia.ezoffice.cbdb.po;

import java.util.Date;

/**
 *    任务负责人转交
 */
public class CbdbTaskglzj {

    /**
     * 主键ID ID
     */
    private Long id;
    /**
     * 任务ID TASKID
     */
    private Long taskId;
    /**
     * 前负责人id QFZRID
     */
    private String qfzrid;
    /**
     * 前负责人名称 QFZRNAME
     */
    private String qfzrname;
    /**
     * 后负责人id HFZRID
     */
    private String hfzrid;
    /**
     * 后负责人名称 HFZRNAME
     */
    private String hfzrname;
    /**
     * 任务转交日期 TASKZJDATE
     */
    private Date taskzjdate;

    /**
     * Declaring the full constructor removes Java's implicit default one, so this empty
     * constructor keeps new CbdbTaskglzj() available; it leaves every field null.
     */
    public CbdbTaskglzj(){}
    /**
     * Assigns each argument to the field of the same name, in order. qfzrid, qfzrname, hfzrid and
     * hfzrname are four adjacent Strings, so swapping two of them compiles and silently stores
     * wrong values.
     */
    public CbdbTaskglzj(Long id, Long taskId, String qfzrid, String qfzrname, String hfzrid, String hfzrname, Date taskzjdate) {
        this.id = id;
        this.taskId = taskId;
        this.qfzrid = qfzrid;
        this.qfzrname = qfzrname;
        this.hfzrid = hfzrid;
        this.hfzrname = hfzrname;
        this.taskzjdate = taskzjdate;
    }

    /**
     * 获得主键ID
     */
    public Long getId() {
        return id;
    }

    /**
     * 设置主键ID
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * 获得任务ID TASKID
     */
    public Long getTaskId() {
        return taskId;
    }

    /**
     * 设置任务ID TASKID
     */
    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    /**
     * 获得前负责人id QFZRID
     */
    public String getQfzrid() {
        return qfzrid;
    }

    /**
     * 设置前负责人id QFZRID
     */
    public void setQfzrid(String qfzrid) {
        this.qfzrid = qfzrid;
    }

    /**
     * 获得前负责人名称 QFZRNAME
     */
    public String getQfzrname() {
        return qfzrname;
    }

    /**
     * 设置前负责人名称 QFZRNAME
     */
    public void setQfzrname(String qfzrname) {
        this.qfzrname = qfzrname;
    }

    /**
     * hfzrid is a String like qfzrid; compare the two with equals, since == tests identity.
     */
    public String getHfzrid() {
        return hfzrid;
    }

    public void setHfzrid(String hfzrid) {
        this.hfzrid = hfzrid;
    }

    /**
     * 获得后负责人名称 HFZRNAME
     */
    public String getHfzrname() {
        return hfzrname;
    }

    /**
     * 设置后负责人名称 HFZRNAME
     */
    public void setHfzrname(String hfzrname) {
        this.hfzrname = hfzrname;
    }

    /**
     * 获得任务转交日期 TASKZJDATE
     */
    public Date getTaskzjdate() {
        // Returns the stored Date itself, so changing it alters this record's taskzjdate.
        return taskzjdate;
    }

    /**
     * 设置任务转交日期 TASKZJDATE
     */
    public void setTaskzjdate(Date taskzjdate) {
        this.taskzjdate = taskzjdate;
    }
}
