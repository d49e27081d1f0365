/*
 * Holds one group of assignees of a given type: a list of IdentityVO plus two accumulated strings,
 * scopeIds and scopeNames. addIdentityVO keeps these strings in step with the list by appending
 * each identity's getId and getName. setIdentityVOList and the scope setters replace the pieces
 * independently, so list and strings match only when entries go through addIdentityVO.
 * keepOnlyFirst trims the group to its first entry and rebuilds both strings.
 */
package com.cytenia.ezflow.vo;

import java.util.ArrayList;
import java.util.List;

public class TransactorInfoVO {
	
	/**
	 * 经办人类型
	 */
	private String type;
	
	
	/**
	 * Single-assignee flag stored as the string "false" rather than a boolean.
	 */
	private String isSingle = "false";
	
	private List<IdentityVO> identityVOList = new ArrayList<IdentityVO>();
	
	public TransactorInfoVO(String type){
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}



	public List<IdentityVO> getIdentityVOList() {
		return identityVOList;
	}
	
	public void addIdentityVO(IdentityVO identityVO) {
		// Null entries are ignored and change neither the list nor the strings.
		if(identityVO!=null){
			this.identityVOList.add(identityVO);
			// Adding organisations with serials A and B and names X and Y yields scopeIds "*A**B*"
			// and scopeNames "X,Y,".
			this.scopeIds +=identityVO.getId();
			this.scopeNames +=identityVO.getName();
		}
	}

	public void setIdentityVOList(List<IdentityVO> identityVOList) {
		this.identityVOList = identityVOList;
	}

	private String scopeIds = "";
	private String scopeNames = "";
	private String realtype = "";

	public String getScopeIds() {
		return scopeIds;
	}

	public void setScopeIds(String scopeIds) {
		this.scopeIds = scopeIds;
	}

	public String getScopeNames() {
		return scopeNames;
	}

	public void setScopeNames(String scopeNames) {
		this.scopeNames = scopeNames;
	}

	public String getRealtype() {
		return realtype;
	}

	public void setRealtype(String realtype) {
		this.realtype = realtype;
	}

	public String getIsSingle() {
		return isSingle;
	}

	public void setIsSingle(String isSingle) {
		this.isSingle = isSingle;
	}

	public String toString(){
		String s = "TransactorInfoVO\n";
		s+="type:"+type+"\n";
		// Prints "null" for the size if the list was replaced with null through the setter.
		s+="size:"+(identityVOList==null?"null":identityVOList.size())+"\n";
		if(identityVOList!=null && identityVOList.size()>0){
			s+="----------------------------start---------------------\n";
			for(IdentityVO value:identityVOList){
				s+=value.getIdentityCode()+"\n";
			}
			s+="------------------------------end-------------------\n";
		}
		return s.toString();
	}

	public void keepOnlyFirst(){
		// Acts only with two or more entries; a list of zero or one is left untouched.
		if(identityVOList != null && identityVOList.size()>1){
			IdentityVO identityVO = identityVOList.get(0);
			// A fresh list is assigned instead of clearing the old one, so a list obtained earlier
			// from getIdentityVOList keeps all its entries.
			identityVOList = new ArrayList<IdentityVO>();
			scopeIds = "";
			scopeNames = "";
			// Re-adding through addIdentityVO rebuilds scopeIds and scopeNames from the single
			// kept entry.
			this.addIdentityVO(identityVO);
		}
	}
	
}
