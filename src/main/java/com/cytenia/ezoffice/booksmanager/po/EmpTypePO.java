/*
 * Keeps one reader type as a serializable bean: a name, a borrow quota and the users it covers,
 * each stored and returned unchanged.
 */
package com.cytenia.ezoffice.booksmanager.po;

/**
 * A reader type (读者类型): how many books its users may borrow; persisted in OA_EMPTYPE.
 */
public class EmpTypePO implements java.io.Serializable {
    private Long id;
    private String name;
    /**
     * Boxed Long, null until set.
     */
    private Long borrowNum;
    /**
     * The users are held as two strings; this class fixes no separator and never checks that the
     * ids and names line up.
     */
    private String userIdString;
    private String userNameString;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getBorrowNum() {
        return borrowNum;
    }

    public void setBorrowNum(Long borrowNum) {
        this.borrowNum = borrowNum;
    }

    public String getUserIdString() {
        return userIdString;
    }

    public void setUserIdString(String userIdString) {
        this.userIdString = userIdString;
    }

    public String getUserNameString() {
        return userNameString;
    }

    public void setUserNameString(String userNameString) {
        this.userNameString = userNameString;
    }
}
