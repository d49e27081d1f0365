package com.cytenia.ezoffice.bpm.po;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable holder of one deployment record; any new field must also be serializable or marked
 * transient.
 */
public class BPMFlowDeploymentPO implements Serializable{
    //主键
	private  Long    id;
	
	 //流程引擎ID
	private  String    DeploymentId;
	
	//发布人ID
	private  Long    DeploymentUserId;
	
	//发布人NAME
	private  String    DeploymentUserName;
	
	//发布日期
	private  Date    DeploymentDate;

	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * @return the deploymentId
	 */
	public String getDeploymentId() {
		// The getter name sets the bean property as "deploymentId", whatever case the field has.
		return DeploymentId;
	}

	/**
	 * @param deploymentId the deploymentId to set
	 */
	public void setDeploymentId(String deploymentId) {
		// Field and parameter differ only in case, which Java keeps apart. Renaming the field to
		// lowercase would silently make this a self-assignment.
		DeploymentId = deploymentId;
	}

	/**
	 * @return the deploymentUserId
	 */
	public Long getDeploymentUserId() {
		return DeploymentUserId;
	}

	/**
	 * @param deploymentUserId the deploymentUserId to set
	 */
	public void setDeploymentUserId(Long deploymentUserId) {
		DeploymentUserId = deploymentUserId;
	}

	/**
	 * @return the deploymentUserName
	 */
	public String getDeploymentUserName() {
		return DeploymentUserName;
	}

	/**
	 * @param deploymentUserName the deploymentUserName to set
	 */
	public void setDeploymentUserName(String deploymentUserName) {
		DeploymentUserName = deploymentUserName;
	}

	/**
	 * @return the deploymentDate
	 */
	public Date getDeploymentDate() {
		return DeploymentDate;
	}

	/**
	 * @param deploymentDate the deploymentDate to set
	 */
	public void setDeploymentDate(Date deploymentDate) {
		DeploymentDate = deploymentDate;
	}
	
	
	
}
