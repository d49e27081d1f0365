/*
 * Plain serializable bean with getters and setters over ten fields: two Long keys, a set name,
 * three picture values each paired with a separate name string, and a setuse string. No accessor
 * checks, converts or copies its argument, so any value, null included, is stored as given. It
 * overrides neither equals nor hashCode, so two instances with the same id are still unequal and
 * hash apart.
 */
package com.cytenia.org.basedata.po;

import java.io.Serializable;

public class LoginPageSetPO implements Serializable{
    private Long id;
    private Long domainId;
    private String setName;
    /**
     * Each picture field is independent of its ...Name partner further down; setting loginPic
     * leaves loginPicName as it was, so keeping the pair in step is left to the caller.
     */
    private String loginPic;
    private String mainPic;
    private String broadPic;
    private String loginPicName;
    private String mainPicName;
    private String broadPicName;
    /**
     * Held as a free-form String; the class itself imposes no allowed values.
     */
    private String setuse;
    
    public Long getId() {
        return this.id;
    }

    public String getSetName() {
        return this.setName;
    }

    public String getLoginPic() {
        return this.loginPic;
    }

    public String getMainPic() {
        return this.mainPic;
    }
    public String getBroadPic() {
        return this.broadPic;
    }
    
    public void setId(Long id) {
        this.id = id;
    }

    public void setSetName(String setName) {
        this.setName = setName;
    }

    public void setLoginPic(String loginPic) {
        this.loginPic = loginPic;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    public void setBroadPic(String broadPic) {
        this.broadPic = broadPic;
    }

    /**
     * domainId is typed Long here, whereas UnitInfoPO keeps its domainId as a String.
     */
    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }
    public String getLoginPicName() {
        return loginPicName;
    }

    public void setLoginPicName(String loginPicName) {
        this.loginPicName = loginPicName;
    }

    public String getMainPicName() {
        return mainPicName;
    }

    public void setMainPicName(String mainPicName) {
        this.mainPicName = mainPicName;
    }

    public String getBroadPicName() {
        return broadPicName;
    }

    public void setBroadPicName(String broadPicName) {
        this.broadPicName = broadPicName;
    }

    public String getSetuse() {
        return setuse;
    }

    public void setSetuse(String setuse) {
        this.setuse = setuse;
    }
    
    
}
