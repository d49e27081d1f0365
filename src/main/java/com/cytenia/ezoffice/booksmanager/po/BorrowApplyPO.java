/*
 * Records one request to borrow a book as a serializable bean. It holds the BooksPO itself plus
 * text copies of the book name and of the borrower's account, name, number and organization. Its
 * accessors only read and write these values.
 */
package com.cytenia.ezoffice.booksmanager.po;

/**
 * A borrow request for a book (借阅申请); persisted in OA_BORROWAPPLY, the book in its CODE column.
 */
public class BorrowApplyPO implements java.io.Serializable {
    private Long id;
    private BooksPO books;
    /**
     * Copied text beside books; setting one never updates the other.
     */
    private String bookName;
    /**
     * A String, while BooksTypePO ids are Long, so a caller matching the two has to convert.
     */
    private String booksTypeId;
    /**
     * Both dates are the caller's own Date objects, returned as the same references, so changing
     * one outside this bean changes this request.
     */
    private java.util.Date borrowDate;
    private java.util.Date giveBackDate;
    private String empAccount;
    private String empName;
    private String empNumber;
    /**
     * Plain text, not the OrganizationVO that the outlay and purchase beans use.
     */
    private String organization;
    /**
     * Boxed Long and null until set; no bound against EmpTypePO.borrowNum is kept here.
     */
    private Long borrowNum;
    /**
     * status and chuku are boxed Integer codes whose values this class does not define; both start
     * as null.
     */
    private Integer status;
    private Integer chuku;
    private String approve;
    private Long domainId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public BooksPO getBooks() {
        return books;
    }

    public void setBooks(BooksPO books) {
        this.books = books;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBooksTypeId() {
        return booksTypeId;
    }

    public void setBooksTypeId(String booksTypeId) {
        this.booksTypeId = booksTypeId;
    }

    public java.util.Date getBorrowDate() {
        return borrowDate;
    }

    public void setBorrowDate(java.util.Date borrowDate) {
        this.borrowDate = borrowDate;
    }

    public java.util.Date getGiveBackDate() {
        return giveBackDate;
    }

    public void setGiveBackDate(java.util.Date giveBackDate) {
        this.giveBackDate = giveBackDate;
    }

    public String getEmpAccount() {
        return empAccount;
    }

    public void setEmpAccount(String empAccount) {
        this.empAccount = empAccount;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getEmpNumber() {
        return empNumber;
    }

    public void setEmpNumber(String empNumber) {
        this.empNumber = empNumber;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public Long getBorrowNum() {
        return borrowNum;
    }

    public void setBorrowNum(Long borrowNum) {
        this.borrowNum = borrowNum;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getChuku() {
        return chuku;
    }

    public void setChuku(Integer chuku) {
        this.chuku = chuku;
    }

    public String getApprove() {
        return approve;
    }

    public void setApprove(String approve) {
        this.approve = approve;
    }

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }
}
