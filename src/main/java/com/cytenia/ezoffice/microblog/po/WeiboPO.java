/*
 * Holds one weibo entry: its author, content and send time, and its forward and comment counters.
 * It also carries forwarding links and the author's display name and photo. Only accessors are
 * present, with no checks or derived values, so callers must keep the counters and links
 * consistent.
 */
package com.cytenia.ezoffice.microblog.po;

import java.io.Serializable;
import java.util.Date;

public class WeiboPO implements Serializable{
     private Long id;
     private Long send_user_id;
     private String content;
     private Date send_time;
     private Long forward_direct_weibo_id;
     /**
      * The counts are Long, so an unset count reads as null rather than 0.
      */
     private Long forward_count;
     /**
      * The topic id is kept as a String, unlike the numeric ids.
      */
     private String topic_id;
     private Long comment_count;
     /**
      * Holds several forward ids in one String. Its format is set by the code that writes it.
      */
     private String forward_weibo_ids;
     /**
      * This field and forward_direct_weibo_id are two separate links that the code never checks
      * against each other.
      */
     private Long forward_source_weibo_id;
     private String able;
     /**
      * This and empLivingPhoto hold author details next to the entry's own columns.
      */
     private String userName;
     private String empLivingPhoto;
     public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSend_user_id() {
        return send_user_id;
    }

    public void setSend_user_id(Long send_user_id) {
        this.send_user_id = send_user_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getSend_time() {
        return send_time;
    }

    public void setSend_time(Date send_time) {
        this.send_time = send_time;
    }

    public Long getForward_count() {
        return forward_count;
    }

    public void setForward_count(Long forward_count) {
        this.forward_count = forward_count;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public Long getComment_count() {
        return comment_count;
    }

    public String getForward_weibo_ids() {
        return forward_weibo_ids;
    }

    public Long getForward_direct_weibo_id() {
        return forward_direct_weibo_id;
    }

    public Long getForward_source_weibo_id() {
        return forward_source_weibo_id;
    }

    public String getAble() {
        return able;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmpLivingPhoto() {
        return empLivingPhoto;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setComment_count(Long comment_count) {
        this.comment_count = comment_count;
    }

    public void setForward_weibo_ids(String forward_weibo_ids) {
        this.forward_weibo_ids = forward_weibo_ids;
    }

    public void setForward_direct_weibo_id(Long forward_direct_weibo_id) {
        this.forward_direct_weibo_id = forward_direct_weibo_id;
    }

    public void setForward_source_weibo_id(Long forward_source_weibo_id) {
        this.forward_source_weibo_id = forward_source_weibo_id;
    }

    public void setAble(String able) {
        this.able = able;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setEmpLivingPhoto(String empLivingPhoto) {
        this.empLivingPhoto = empLivingPhoto;
    }
}
