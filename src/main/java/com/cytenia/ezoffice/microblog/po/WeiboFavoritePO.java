/*
 * Holds one favorite record: its id, the weibo entry id, the id of the user who saved it, and the
 * time saved. It is a serializable bean with plain accessors and no validation.
 */
package com.cytenia.ezoffice.microblog.po;

import java.io.Serializable;
import java.util.Date;

public class WeiboFavoritePO implements Serializable{
    /**
     * Wrapper types let an unset id stay null instead of 0.
     */
    private Long id;
    private Long weibo_id;
    private Long favorite_user_id;
    private Date favorite_time;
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
    public Long getFavorite_user_id() {
        return favorite_user_id;
    }
    public void setFavorite_user_id(Long favorite_user_id) {
        this.favorite_user_id = favorite_user_id;
    }
    public Date getFavorite_time() {
        return favorite_time;
    }
    public void setFavorite_time(Date favorite_time) {
        this.favorite_time = favorite_time;
    }
    
    

}
