/*
 * Holds a microblog user's profile: the employee id it belongs to, a signature, and counts of
 * followed users, fans and posts. It also keeps the id of the latest post and the display name and
 * photo. It is a serializable bean whose accessors store values as given, so callers keep the
 * counters current.
 */
package com.cytenia.ezoffice.microblog.po;

import java.io.Serializable;

public class WeiboUserPO implements Serializable{
    /**
     * Profile row id, separate from emp_id, the employee it belongs to.
     */
    private Long id;
    private Long emp_id;
    /**
     * The counters are Long wrappers, so an unset counter is null rather than 0 and callers must
     * handle null before doing arithmetic.
     */
    private Long attention_count;
    private Long fans_count;
    private Long weibo_count;
    /**
     * Id of the newest post, null when unset.
     */
    private Long latest_weibo_id;
    private String signature;
    /**
     * Display data stored alongside the profile fields.
     */
    private String userName;
    private String empLivingPhoto;
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getSignature() {
        return signature;
    }
    public void setSignature(String signature) {
        this.signature = signature;
    }
    public Long getWeibo_count() {
        return weibo_count;
    }
    public Long getAttention_count() {
        return attention_count;
    }
    public Long getFans_count() {
        return fans_count;
    }
    public Long getLatest_weibo_id() {
        return latest_weibo_id;
    }
    public Long getEmp_id() {
        return emp_id;
    }
    public String getEmpLivingPhoto() {
        return empLivingPhoto;
    }
    public String getUserName() {
        return userName;
    }
    public void setWeibo_count(Long weibo_count) {
        this.weibo_count = weibo_count;
    }
    public void setAttention_count(Long attention_count) {
        this.attention_count = attention_count;
    }
    public void setFans_count(Long fans_count) {
        this.fans_count = fans_count;
    }
    public void setLatest_weibo_id(Long latest_weibo_id) {
        this.latest_weibo_id = latest_weibo_id;
    }
    public void setEmp_id(Long emp_id) {
        this.emp_id = emp_id;
    }
    public void setEmpLivingPhoto(String empLivingPhoto) {
        this.empLivingPhoto = empLivingPhoto;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    
}
