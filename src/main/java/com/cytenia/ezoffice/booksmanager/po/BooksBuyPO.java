/*
 * Holds one department's book-buying budget for a year as a plain serializable bean: getters and
 * setters only read and write the five fields, with no checks or derived values. outlay and
 * usedOutlay are separate Double values, and nothing here keeps usedOutlay within outlay or
 * computes what is left.
 */
package com.cytenia.ezoffice.booksmanager.po;

/**
 * A department's yearly outlay for buying books (图书经费); persisted in OA_BOOKSBUY.
 */
public class BooksBuyPO implements java.io.Serializable {
    private Long id;
    /**
     * A String, so no numeric range is enforced on the year.
     */
    private String year;
    private Double outlay;
    private Double usedOutlay;
    private com.cytenia.org.vo.organizationmanager.OrganizationVO organizations;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public Double getOutlay() {
        return outlay;
    }

    public void setOutlay(Double outlay) {
        this.outlay = outlay;
    }

    public Double getUsedOutlay() {
        return usedOutlay;
    }

    public void setUsedOutlay(Double usedOutlay) {
        this.usedOutlay = usedOutlay;
    }

    public com.cytenia.org.vo.organizationmanager.OrganizationVO getOrganizations() {
        return organizations;
    }

    public void setOrganizations(com.cytenia.org.vo.organizationmanager.OrganizationVO organizations) {
        this.organizations = organizations;
    }
}
