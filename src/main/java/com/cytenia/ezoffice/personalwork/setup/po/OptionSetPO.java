/*
 * Mail-option row holding its two flags as strings, tied to the employee through empId rather than
 * through its own id.
 */
package com.cytenia.ezoffice.personalwork.setup.po;

import java.io.Serializable;

/**
 * 个人的内部邮件选项：alwaysRevert 为 1 时总是要求回执，alwaysSign 为 1 时总是附签名。
 */
public class OptionSetPO implements Serializable {
    private Long id;
    private Long empId;
    /**
     * For a user with no stored row, OptionSetEJBBean.load fills both flags with "0", so they are
     * never null on that path.
     */
    private String alwaysRevert;
    private String alwaysSign;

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

    public String getAlwaysRevert() {
        return alwaysRevert;
    }

    public void setAlwaysRevert(String alwaysRevert) {
        this.alwaysRevert = alwaysRevert;
    }

    public String getAlwaysSign() {
        return alwaysSign;
    }

    public void setAlwaysSign(String alwaysSign) {
        this.alwaysSign = alwaysSign;
    }
}
