/*
 * Holds the values of the duty add, update and load requests, each a String filled by Struts from
 * the parameter of the same name. PerfDutySetAction reads only dutyId, dutyName and dutyDesc; it
 * sets level, valid flag, creator and creation date itself, so values posted for those properties
 * are not copied into the PO.
 */
package com.cytenia.ezoffice.performanceManager.empPerformance.action;

import org.apache.struts.action.ActionForm;

public class PerfDutySetActionForm extends ActionForm{
		
		
		/**
		 * The update branch parses this with new Long, so it must hold digits when action is
		 * update.
		 */
		private String dutyId;		//岗位Id
		private String dutyName;  	//岗位名称
		private String dutyLevel;	//岗位等级
		private String dutyDesc;	//岗位描述
      	private String userId;      //创建者id
      	private String userName;    //创建者姓名
      	private String orgId;       //创建者部门id
      	private String orgName;     //创建者部门
      	/**
      	 * Kept as a String; nothing here checks that it is 0 or 1.
      	 */
      	private String validFlag;   //禁用/启用标志0-启用，1-停用
      	private String createDate;  //创建时间
      	
	


		public String getDutyLevel() {
			return dutyLevel;
		}
		public String getDutyDesc() {
			return dutyDesc;
		}
		public String getOrgName() {
			return orgName;
		}
		public String getCreateDate() {
			return createDate;
		}
		public String getDutyId() {
			return dutyId;
		}
		public String getUserId() {
			return userId;
		}
		public String getValidFlag() {
			return validFlag;
		}
		public String getDutyName() {
			return dutyName;
		}
		public String getOrgId() {
			return orgId;
		}
		public String getUserName() {
			return userName;
		}
		public void setDutyLevel(String dutyLevel) {
			this.dutyLevel = dutyLevel;
		}
		public void setOrgName(String orgName) {
			this.orgName = orgName;
		}
		public void setCreateDate(String createDate) {
			this.createDate = createDate;
		}
		public void setDutyId(String dutyId) {
			this.dutyId = dutyId;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}
		public void setValidFlag(String validFlag) {
			this.validFlag = validFlag;
		}
		public void setDutyName(String dutyName) {
			this.dutyName = dutyName;
		}
		public void setOrgId(String orgId) {
			this.orgId = orgId;
		}
		public void setUserName(String userName) {
			this.userName = userName;
		}
		public void setDutyDesc(String dutyDesc){
			this.dutyDesc = dutyDesc;
		}
}
