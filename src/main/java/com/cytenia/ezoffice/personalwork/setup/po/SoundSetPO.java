/*
 * Serializable bean for one user's sound entry, with plain accessors and no logic.
 */
package com.cytenia.ezoffice.personalwork.setup.po;

import java.io.Serializable;
import java.util.Set;

/**
 * 个人的提示音（声音文件），soundRemind 为用它提醒的类型（SoundRemindPO）。
 */
public class SoundSetPO implements Serializable {
    private Long id;
    /**
     * Owner of the entry, as a Long that stays null until set.
     */
    private Long empId;
    /**
     * soundName, soundFileName and soundSaveFile are three independent strings; none is derived
     * from another here.
     */
    private String soundName;
    private String soundFileName;
    private String soundSaveFile;
    private String domainId;
    /**
     * Raw Set: elements must be cast when read, and nothing at compile time stops other types
     * being added.
     */
    private Set soundRemind;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEmpId() {
        return empId;
    }

    public void setEmpId(Long empId) {
        this.empId = empId;
    }

    public String getSoundName() {
        return soundName;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public String getSoundFileName() {
        return soundFileName;
    }

    public void setSoundFileName(String soundFileName) {
        this.soundFileName = soundFileName;
    }

    public String getSoundSaveFile() {
        return soundSaveFile;
    }

    public void setSoundSaveFile(String soundSaveFile) {
        this.soundSaveFile = soundSaveFile;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public Set getSoundRemind() {
        return soundRemind;
    }

    public void setSoundRemind(Set soundRemind) {
        this.soundRemind = soundRemind;
    }
}
