/*
 * Serializable holder that carries a leader's id and name as strings between layers, using getters
 * and setters only.
 */
package com.cytenia.ezoffice.workmanager.leader.util;

import java.io.Serializable;

/**
 * <p>标题: 领导日程安排——领导设置——领导信息bean </p>
 * <p>项目名称: ezoffice </p>
 */

public class LeaderInfoBean implements Serializable {

    private static final long serialVersionUID = -6707576766910990476L;
    private String learderId;// 领导id
    private String learderName;// 领导姓名

    public String getLearderId() {
        return learderId;
    }

    public void setLearderId(String learderId) {
        this.learderId = learderId;
    }

    public String getLearderName() {
        return learderName;
    }

    public void setLearderName(String learderName) {
        this.learderName = learderName;
    }
}
