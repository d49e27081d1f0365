/*
 * Describes one node of a library's book classification as a serializable bean, linking it to its
 * LibraryPO and RecordTypePO; its accessors only store and return values.
 */
package com.cytenia.ezoffice.booksmanager.po;

/**
 * A book class of a library (图书分类), a tree by parentId, idString and nameString; persisted in OA_BOOKSTYPE.
 */
public class BooksTypePO implements java.io.Serializable {
    private Long id;
    private String name;
    /**
     * Primitive long, so a fresh object reads 0 here and in level rather than null, and passing a
     * null Long to the setter throws on unboxing.
     */
    private long parentId;
    private long level;
    /**
     * Kept as given; this class neither builds idString and nameString nor checks them against
     * parentId.
     */
    private String idString;
    private String nameString;
    /**
     * Boxed Integer that is null until set, so any sorting on it has to allow nulls.
     */
    private Integer sortCode;
    private LibraryPO library;
    private RecordTypePO recordType;
    /**
     * Boxed Long and null until set, unlike parentId.
     */
    private Long domainId;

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

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public long getLevel() {
        return level;
    }

    public void setLevel(long level) {
        this.level = level;
    }

    public String getIdString() {
        return idString;
    }

    public void setIdString(String idString) {
        this.idString = idString;
    }

    public String getNameString() {
        return nameString;
    }

    public void setNameString(String nameString) {
        this.nameString = nameString;
    }

    public Integer getSortCode() {
        return sortCode;
    }

    public void setSortCode(Integer sortCode) {
        this.sortCode = sortCode;
    }

    public LibraryPO getLibrary() {
        return library;
    }

    public void setLibrary(LibraryPO library) {
        this.library = library;
    }

    public RecordTypePO getRecordType() {
        return recordType;
    }

    public void setRecordType(RecordTypePO recordType) {
        this.recordType = recordType;
    }

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }
}
