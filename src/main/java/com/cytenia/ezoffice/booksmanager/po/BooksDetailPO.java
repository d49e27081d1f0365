/*
 * Carries one book purchase request as a serializable bean whose accessors only copy values in and
 * out, with no validation or defaults. The requesting department is an OrganizationVO, and the
 * proposer is kept both as an id and as a name.
 */
package com.cytenia.ezoffice.booksmanager.po;

/**
 * A request to buy a book (图书申购) against its department's outlay; persisted in OA_BOOKSDETAIL.
 */
public class BooksDetailPO implements java.io.Serializable {
    private Long id;
    private String bookName;
    /**
     * Boxed Double, so an unset price is null, and unboxing it into a double throws
     * NullPointerException.
     */
    private Double price;
    private String bookConcern;
    private String bookConcernTimes;
    private Long proposerId;
    /**
     * Stored as text beside proposerId; nothing here keeps the two matching.
     */
    private String proposerName;
    /**
     * The getter hands back the same Date object the setter received, so a caller that changes
     * that Date changes this request too.
     */
    private java.util.Date proposeTime;
    /**
     * Boxed Integer that is null until set; its values are not defined in this class.
     */
    private Integer status;
    private com.cytenia.org.vo.organizationmanager.OrganizationVO organizations;
    private Long domainId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getBookConcern() {
        return bookConcern;
    }

    public void setBookConcern(String bookConcern) {
        this.bookConcern = bookConcern;
    }

    public String getBookConcernTimes() {
        return bookConcernTimes;
    }

    public void setBookConcernTimes(String bookConcernTimes) {
        this.bookConcernTimes = bookConcernTimes;
    }

    public Long getProposerId() {
        return proposerId;
    }

    public void setProposerId(Long proposerId) {
        this.proposerId = proposerId;
    }

    public String getProposerName() {
        return proposerName;
    }

    public void setProposerName(String proposerName) {
        this.proposerName = proposerName;
    }

    public java.util.Date getProposeTime() {
        return proposeTime;
    }

    public void setProposeTime(java.util.Date proposeTime) {
        this.proposeTime = proposeTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public com.cytenia.org.vo.organizationmanager.OrganizationVO getOrganizations() {
        return organizations;
    }

    public void setOrganizations(com.cytenia.org.vo.organizationmanager.OrganizationVO organizations) {
        this.organizations = organizations;
    }

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }
}
