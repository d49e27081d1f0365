/*
 * Holds one CbdbRwlog record as a mutable bean whose getters and setters return and assign private
 * fields directly, with no defaults or checks, so each field is null until its setter runs.
 */
package com.cytenia.ezoffice.cbdb.po;

import java.util.Date;

public class CbdbRwlog {
    /**
     * 主键ID
     */
    private Long id;

    /**
     * 任务操作人id RWCZRID
     */
    private Long rwczrid;

    /**
     * 任务操作人名称 RWCZRNAME
     */
    private String rwczrname;

    /**
     * 任务操作内容 RWCZMS
     */
    private String rwczms;

    /**
     * 任务操作日期 RWCZDATE
     */
    private Date rwczdate;

    /**
     * 任务ID GLRWID
     */
    private Long glrwid;


    /**
     * 是否存库
     */
    private String sfck;

    /**
     * sfck is a plain String; compare it with equals, because == tests identity and two equal
     * strings built at run time can be distinct objects.
     */
    public String getSfck() {
        return sfck;
    }

    public void setSfck(String sfck) {
        this.sfck = sfck;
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
     * 获得任务操作人id RWCZRID
     */
    public Long getRwczrid() {
        return rwczrid;
    }

    /**
     * 设置任务操作人id RWCZRID
     */
    public void setRwczrid(Long rwczrid) {
        this.rwczrid = rwczrid;
    }

    /**
     * 获得任务操作人名称 RWCZRNAME
     */
    public String getRwczrname() {
        return rwczrname;
    }

    /**
     * 设置任务操作人名称 RWCZRNAME
     */
    public void setRwczrname(String rwczrname) {
        this.rwczrname = rwczrname;
    }

    /**
     * 获得任务操作内容 RWCZMS
     */
    public String getRwczms() {
        return rwczms;
    }

    /**
     * 设置任务操作内容 RWCZMS
     */
    public void setRwczms(String rwczms) {
        this.rwczms = rwczms;
    }

    /**
     * 获得任务操作日期 RWCZDATE
     */
    public Date getRwczdate() {
        // Returns the stored Date itself, so a caller that mutates it alters this record too.
        return rwczdate;
    }

    /**
     * 设置任务操作日期 RWCZDATE
     */
    public void setRwczdate(Date rwczdate) {
        this.rwczdate = rwczdate;
    }

    /**
     * 获得任务ID GLRWID
     */
    public Long getGlrwid() {
        // glrwid is a boxed Long, so == between two such values only works reliably inside the
        // cached range -128 to 127. For example 100 matches 100 but 1000 may not match 1000, so
        // use equals.
        return glrwid;
    }

    /**
     * 设置任务ID GLRWID
     */
    public void setGlrwid(Long glrwid) {
        this.glrwid = glrwid;
    }
}
