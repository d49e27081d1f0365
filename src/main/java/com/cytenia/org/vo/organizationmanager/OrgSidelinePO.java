/*
 * A plain bean linking one employee id to one extra organisation id. An employee with several such
 * organisations needs one row for each.
 */
package com.cytenia.org.vo.organizationmanager;

import java.io.Serializable;

/**
 * A part-time (sideline) organisation of an employee, row of ORG_SIDELINE.
 */
public class OrgSidelinePO implements Serializable {

    /**
     * Own key, separate from the empId and orgId pair.
     */
    private Long id;
    private Long empId;
    private Long orgId;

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

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }
}
