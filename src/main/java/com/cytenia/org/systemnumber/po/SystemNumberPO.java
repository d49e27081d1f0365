/*
 * Holds the settings of one numbering rule: a name and serial, a start and maximum, a step, cycle
 * unit, scan and time fields, a return byte, a symbol and the next value. The class only stores
 * these values; nothing here computes or advances a number. Equality, hash code and string form go
 * by the id alone.
 */
package com.cytenia.org.systemnumber.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class SystemNumberPO implements Serializable {
	/**
	 * Primitive long starting at 0, so all instances whose id was never set compare equal.
	 */
	private long id;
	private String noName;
	private String noSerial;
	private long noStart;
	private long noMax;
	private int noIncrement;
	private short noCircleunit;
	private short noCirclescan;
	private Date noCircletime;
	private byte noReturnchar;
	private String noSymbol;
	/**
	 * Not taken by the full constructor, so it stays 0 until setNoNextval is called.
	 */
	private long noNextval;
	/** default constructor */
	public SystemNumberPO() {
	}

	/** full constructor */
	public SystemNumberPO(String noName, String noSerial, long noStart,
			long noMax, int noIncrement, short noCircleunit,
			short noCirclescan, Date noCircletime, byte noReturnchar, String noSymbol) {
		this.noName = noName;
		this.noSerial = noSerial;
		this.noStart = noStart;
		this.noMax = noMax;
		this.noIncrement = noIncrement;
		this.noCircleunit = noCircleunit;
		this.noCirclescan = noCirclescan;
		this.noCircletime = noCircletime;
		this.noReturnchar = noReturnchar;
		// Each argument is stored as given, with no range check between noStart, noMax and
		// noIncrement.
		this.noSymbol = noSymbol;
	}

	public boolean equals(Object other) {
		if (!(other instanceof SystemNumberPO))
			return false;
		SystemNumberPO castOther = (SystemNumberPO) other;
		return new EqualsBuilder().append(this.getId(), castOther.getId())
				.isEquals();
	}

	public long getId() {
		return this.id;
	}

	public short getNoCirclescan() {
		return this.noCirclescan;
	}

	public Date getNoCircletime() {
		return this.noCircletime;
	}

	public short getNoCircleunit() {
		return this.noCircleunit;
	}

	public int getNoIncrement() {
		return this.noIncrement;
	}

	public long getNoMax() {
		return this.noMax;
	}

	public String getNoName() {
		return this.noName;
	}

	public long getNoNextval() {
		return this.noNextval;
	}

	public byte getNoReturnchar() {
		return this.noReturnchar;
	}

	public String getNoSerial() {
		return this.noSerial;
	}

	public long getNoStart() {
		return this.noStart;
	}

	public String getNoSymbol() {
		return this.noSymbol;
	}

	public int hashCode() {
		// An id of 12 gives 17 * 37 + 12 = 641; the hash changes only when the id does, so other
		// setters leave a stored instance findable in a hash set.
		return new HashCodeBuilder().append(this.getId()).toHashCode();
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setNoCirclescan(short noCirclescan) {
		this.noCirclescan = noCirclescan;
	}

	/**
	 * The Date is kept by reference, so changing that Date object elsewhere also changes this
	 * record.
	 */
	public void setNoCircletime(Date noCircletime) {
		this.noCircletime = noCircletime;
	}

	public void setNoCircleunit(short noCircleunit) {
		this.noCircleunit = noCircleunit;
	}

	public void setNoIncrement(int noIncrement) {
		this.noIncrement = noIncrement;
	}

	public void setNoMax(long noMax) {
		this.noMax = noMax;
	}

	public void setNoName(String noName) {
		this.noName = noName;
	}

	public void setNoNextval(long noNextval) {
		this.noNextval = noNextval;
	}

	public void setNoReturnchar(byte noReturnchar) {
		this.noReturnchar = noReturnchar;
	}

	public void setNoSerial(String noSerial) {
		this.noSerial = noSerial;
	}

	public void setNoStart(long noStart) {
		this.noStart = noStart;
	}

	public void setNoSymbol(String noSymbol) {
		this.noSymbol = noSymbol;
	}

	public String toString() {
		// Only the id is printed, so two records with the same id differ in output only by their
		// identity hash.
		return new ToStringBuilder(this).append("id", this.getId()).toString();
	}
}
