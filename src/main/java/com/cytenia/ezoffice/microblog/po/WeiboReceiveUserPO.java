/*
 * Links one weibo entry to a receiving user, optionally through an author comment and a source
 * author comment id. It is a serializable bean with plain accessors.
 */
package com.cytenia.ezoffice.microblog.po;

import java.io.Serializable;

public class WeiboReceiveUserPO implements Serializable{
     private Long id;
     private Long weibo_id;
     /**
      * The two comment ids are independent Longs, and either may stay null when the link is to the
      * entry alone.
      */
     private Long author_comment_id;
     private Long source_author_comment_id;
     /**
      * The user the entry or comment is delivered to.
      */
     private Long receive_user_id;
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public Long getWeibo_id() {
        return weibo_id;
    }
    public void setWeibo_id(Long weibo_id) {
        this.weibo_id = weibo_id;
    }
    public Long getReceive_user_id() {
        return receive_user_id;
    }
    public Long getAuthor_comment_id() {
        return author_comment_id;
    }
    public Long getSource_author_comment_id() {
        return source_author_comment_id;
    }
    public void setReceive_user_id(Long receive_user_id) {
        this.receive_user_id = receive_user_id;
    }
    public void setAuthor_comment_id(Long author_comment_id) {
        this.author_comment_id = author_comment_id;
    }
    public void setSource_author_comment_id(Long source_author_comment_id) {
        this.source_author_comment_id = source_author_comment_id;
    }
    
    
}
