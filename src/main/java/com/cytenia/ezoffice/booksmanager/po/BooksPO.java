/*
 * Carries one book record as a mutable, serializable bean: descriptive fields, references to its
 * category, library and record type, and untyped sets for borrow applications and accessories.
 * Every accessor reads or writes one field with no checks or conversion, so any field, including
 * the boxed numbers, can be null. Identity rests on the String id alone: equals, hashCode and
 * toString read it and no other field.
 */
package com.cytenia.ezoffice.booksmanager.po;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * <p>Title: 图书PO</p>
 */
 
public class BooksPO implements Serializable {
	/*图书id*/	
	private String id;	
	
	/*图书名称*/	
	private String name;	
	
	/*出版机构*/	
	private String bookConcern;	
	
	/*编著者*/	
	private String author;	
	
	/*价格*/	
	private Float price;	
	
	/*购买数量*/	
	private Long buyNum;	
	
	/*保管人*/	
	private String depositary;	
	
	/*登记时间*/	
	private Date regDate;	
	
	/*备注*/	
	private String remark;	
		
	/*图书分类*/	
	private BooksTypePO booksType;	
		
	/*所属图书库*/	
	private LibraryPO library;	
	
	/*借阅申请*/
	private java.util.Set borrowApply;
	
	/*所属类型*/	
	private Integer belongType;
	
	/*出版时间*/	
	private String concernTimes;
	
	/*总控制号*/	
	private String controlCode;
	
	private String controlId;
	
	/*设备名称*/	
	private String equipmentName;
	
	/*制单人ID*/	
	private String makePersonId;
	
	/*制单人*/	
	private String makePersonName;
	
	/*通知时间*/	
	private Date noticeDate;
	
	/*其他信息*/	
	private String otherInfo;
	
	/*使用日期*/	
	private Date useDate;
	
	/*使用状态*/	
	private Integer useStatus;
	
	/*档案类型*/	
	private RecordTypePO recordType;
	
	/*DomainID**/
	private Long domainId;
	
	/*订购人*/
	private String booker;
	
	/*馆藏号*/
	private String indexCode;		
	
	/*入库地址*/
	private String leavePlace;
	
	/*份数*/
	private Long num;
	
	/*媒体份数*/
	private Long mediaNum;
	
	private Long userNum;
	
	/*使用年限*/
	private String usedYearlimit;
	
	/*媒体类型*/
	private String mediaType;
	
	/**附件*/
	private java.util.Set accessory;
	
	
	
	/**
	 * The id is the only value that equals and hashCode read. Changing it on an object already
	 * held in a HashSet, or used as a HashMap key, leaves that object filed under the old hash.
	 */
	public void setId(String id) {
		this.id = id;
	}
	
	public String getId() {
		return this.id;
	} 

	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return this.name;
	} 

	public void setBookConcern(String bookConcern) {
		this.bookConcern = bookConcern;
	}
	
	public String getBookConcern() {
		return this.bookConcern;
	} 

	public void setAuthor(String author) {
		this.author = author;
	}
	
	public String getAuthor() {
		return this.author;
	} 

	/**
	 * Price is a boxed Float, so null is a valid stored value; code that unboxes getPrice() into a
	 * float throws NullPointerException when it is null.
	 */
	public void setPrice(Float price) {
		this.price = price;
	}
	
	public Float getPrice() {
		return this.price;
	} 

	public void setBuyNum(Long buyNum) {
		this.buyNum = buyNum;
	}
	
	public Long getBuyNum() {
		return this.buyNum;
	} 

	public void setDepositary(String depositary) {
		this.depositary = depositary;
	}
	
	public String getDepositary() {
		return this.depositary;
	} 

	/**
	 * Stores the caller's Date reference itself, so later changes to that Date object also change
	 * this book's registration date.
	 */
	public void setRegDate(Date regDate) {
		this.regDate = regDate;
	}
	
	public Date getRegDate() {
		return this.regDate;
	} 

	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public String getRemark() {
		return this.remark;
	} 
	
	/**
	 * Uses ToStringBuilder's default style, which prints the class name, identity hash and id
	 * only. The library, type and sets are left out, so printing never walks those references.
	 */
	public String toString() {
		return new ToStringBuilder(this)
			.append("id", this.getId())
			.toString();
	}
	
	public boolean equals(Object other) {
		// Returns false for null and for non-BooksPO objects. Otherwise two books are equal
		// exactly when their ids are equal, and two books whose ids are both null count as equal,
		// so a HashSet keeps only one of several books without ids.
		if ( !(other instanceof BooksPO) ) return false;
		BooksPO castOther = (BooksPO) other;
		return new EqualsBuilder().append(this.getId(), castOther.getId()).isEquals();
	}
	
	public int hashCode() {
		// The hash follows id only, matching equals. With seed 17 and multiplier 37, a null id
		// gives 629, and a non-null id gives 629 plus the String's own hashCode.
		return new HashCodeBuilder().append(this.getId()).toHashCode();
	}

	public BooksTypePO getBooksType() {
		return booksType;
	}

	public void setBooksType(BooksTypePO booksType) {
		this.booksType = booksType;
	}

	public LibraryPO getLibrary() {
		return library;
	}

	/**
	 * Sets only this side of the link; the LibraryPO's own books set is a separate field and is
	 * not changed here.
	 */
	public void setLibrary(LibraryPO library) {
		this.library = library;
	}
	
	/**
	 * Returns the stored set itself, not a copy, so changes made by callers show up in this book.
	 * Its elements are untyped here.
	 */
	public java.util.Set getBorrowApply() {
		return borrowApply;
	}

	public void setBorrowApply(java.util.Set borrowApply) {
		this.borrowApply = borrowApply;
	}
	

	public Integer getBelongType() {
		return belongType;
	}

	public void setBelongType(Integer belongType) {
		this.belongType = belongType;
	}

	public String getConcernTimes() {
		return concernTimes;
	}

	public void setConcernTimes(String concernTimes) {
		this.concernTimes = concernTimes;
	}

	public String getControlCode() {
		return controlCode;
	}

	public void setControlCode(String controlCode) {
		this.controlCode = controlCode;
	}

	public String getControlId() {
		return controlId;
	}

	public void setControlId(String controlId) {
		this.controlId = controlId;
	}

	public String getEquipmentName() {
		return equipmentName;
	}

	public void setEquipmentName(String equipmentName) {
		this.equipmentName = equipmentName;
	}

	public String getMakePersonId() {
		return makePersonId;
	}

	public void setMakePersonId(String makePersonId) {
		this.makePersonId = makePersonId;
	}

	public String getMakePersonName() {
		return makePersonName;
	}

	public void setMakePersonName(String makePersonName) {
		this.makePersonName = makePersonName;
	}

	public Date getNoticeDate() {
		return noticeDate;
	}

	public void setNoticeDate(Date noticeDate) {
		this.noticeDate = noticeDate;
	}

	public String getOtherInfo() {
		return otherInfo;
	}

	public void setOtherInfo(String otherInfo) {
		this.otherInfo = otherInfo;
	}

	public Date getUseDate() {
		return useDate;
	}

	public void setUseDate(Date useDate) {
		this.useDate = useDate;
	}

	public Integer getUseStatus() {
		return useStatus;
	}

	public void setUseStatus(Integer useStatus) {
		this.useStatus = useStatus;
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
	
	
	public String getBooker(){
		return booker;
	}
	
	public void setBooker(String booker){
		this.booker=booker;
	}
	
	public String getIndexCode(){
		return indexCode;
	}
	
	public void setIndexCode(String indexCode){
		this.indexCode=indexCode;
	}
	
	public String getLeavePlace(){
		return leavePlace;
	}
	
	public void setLeavePlace(String leavePlace){
		this.leavePlace=leavePlace;
	}

	
	public Long getNum(){
		return num;
	}
	
	public Long getMediaNum(){
		return mediaNum;
	}
	
	public String getUsedYearlimit(){
		return usedYearlimit;
	}
	
	public String getMediaType(){
		return mediaType;
	}
	
	public Long getUserNum(){
		return userNum;
	}
	
	/**
	 * As with getBorrowApply, the set reference is handed out directly. It is null until
	 * setAccessory is called.
	 */
	public Set getAccessory(){
		return accessory;
	}
	
	public void setNum(Long num){
		this.num=num;
	}
	
	public void setMediaNum(Long mediaNum){
		this.mediaNum=mediaNum;
	}
	
	public void setUsedYearlimit(String usedYearlimit){
		this.usedYearlimit=usedYearlimit;
	}
	
	public void setMediaType(String mediaType){
		this.mediaType=mediaType;
	}
	
	public void setUserNum(Long userNum){
		this.userNum = userNum;
	}
	
	/**
	 * Replaces the whole set reference rather than merging into the current set.
	 */
	public void setAccessory(Set accessory){
		this.accessory=accessory;
	}
}
