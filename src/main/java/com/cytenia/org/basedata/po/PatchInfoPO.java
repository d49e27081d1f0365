/*
 * Serializable bean for a patch record with a Long id, a name, a version string, a load time and
 * two further text fields. Identity rests on patchId alone: equals and hashCode pass only patchId
 * to the commons-lang builders, so two records with equal ids compare equal whatever their other
 * fields hold. Three constructors build an empty record, one keyed by id, or one with id and name.
 */
package com.cytenia.org.basedata.po;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class PatchInfoPO implements Serializable {
	private Long patchId;  //次测肿咏Id
	private String patchName; //次测肿咏名称
	private String patchVersion;  //固定帐M信息
	/**
	 * The Date is stored by the setter and returned by the getter as the same object, so changing
	 * a returned Date changes this record's value too.
	 */
	private Date patchTime;   //加载r间
	private String patchEditinfo; //更新日志
	private String patchEvo;  //版本演
	
	public PatchInfoPO(){}
	
	public PatchInfoPO(Long patchId,String patchName){
		this.patchId=patchId;
		this.patchName=patchName;
	}
	public PatchInfoPO(Long patchId){
		this.patchId=patchId;
	}
	
	public String toString() {
		// No fields are appended, so the string carries only the class name and identity hash.
		return new ToStringBuilder(this).toString();
	}

	public boolean equals(Object other) {
		// instanceof rejects null and unrelated types before the cast, so the cast below cannot
		// throw ClassCastException.
		if (!(other instanceof PatchInfoPO))
			return false;
		PatchInfoPO castOther = (PatchInfoPO) other;
		return new EqualsBuilder().append(this.getPatchId(), castOther
				.getPatchId()).isEquals();
	}

	// hashCode方法
	public int hashCode() {
		return new HashCodeBuilder().append(this.getPatchId()).toHashCode();
	}
	
	public void setPatchId(Long patchId){
		this.patchId=patchId;
	}
	
	public void setPatchName(String patchName){
		this.patchName=patchName;
	}
	
	public void setPatchVersion(String patchVersion){
		this.patchVersion=patchVersion;
	}
	
	public void setPatchTime(Date patchTime){
		this.patchTime=patchTime;
	}
	
	public void setPatchEditinfo(String patchEditinfo){
		this.patchEditinfo=patchEditinfo;
	}
	
	public void setPatchEvo(String patchEvo){
		this.patchEvo=patchEvo;
	}
	
	public Long getPatchId(){
		return patchId;
	}
	
	public String getPatchName(){
		return patchName;
	}
	
	public String getPatchVersion(){
		return patchVersion;
	}
	
	public Date getPatchTime(){
		return patchTime;
	}
	
	public String getPatchEditinfo(){
		return patchEditinfo;
	}
	
	public String getPatchEvo(){
		return patchEvo;
	}

}
