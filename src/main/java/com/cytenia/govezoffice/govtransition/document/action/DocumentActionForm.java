/*
 * Struts form bean that carries the settings of one document setup record between a page and its
 * action: urgency, secret level, stamp-file flag, document and organisation types, the CEB flag
 * and the employee, organisation and domain ids. Struts fills it through the setters by request
 * parameter name, and the action reads it back through the getters. The fields are independent of
 * each other, and none is validated or derived here.
 */
package com.cytenia.govezoffice.govtransition.document.action;

import org.apache.struts.action.ActionForm;

public class DocumentActionForm extends ActionForm
{
   /**
    * Boxed Long, so it stays null until a value is set, unlike the primitive hasceb below.
    */
   private Long setupId;//数据ID

   private String transactLevel;//缓急程度

   private String secretLevel;//秘密等级

   private String isStampFile;//是否是电子印章文档

   private String documentType;//主/副一文件类型

   private String docType;//机构类型
   
   /**
    * Starts at 0, so a form that never receives this value reads 0, while the Long id fields stay
    * null in the same case.
    */
   private int hasceb = 0;//机构是否安装CEB
   
   private Long empId;//员工ID
   
   /**
    * Kept apart from domainId; the delegate in this package filters attachment rows by the
    * organisation and domain pair together.
    */
   private Long orgId;//单位Id
   
   private Long domainId;//域Id
   /**
    * @param 设置是否是电子印章文档
    */
    public void setIsStampFile(String isStampFile){
        this.isStampFile = isStampFile;
    }
    /**
     * @return 得到是否是电子印章文档
     */
    public String getIsStampFile(){
        return this.isStampFile;
    }
    /**
     * @param 设置主/副一文件类型
     */
    public void setDocumentType(String documentType){
        this.documentType = documentType;
    }
    /**
     * @return 得到主/副一文件类型
     */
    public String getDocumentType(){
        return this.documentType;
    }
    /**
     * @return 得到数据ID
     */
    public Long getSetupId(){
        return this.setupId;
    }
    /**
     * @param 设置数据ID
     */
    public void setSetupId(Long setupId){
        this.setupId = setupId;
    }
    /**
     * @return 得到缓急程度
     */
    public String getTransactLevel(){
        return this.transactLevel;
    }
    /**
     * @param 设置缓急程度
     */
    public void setTransactLevel(String transactLevel){
        this.transactLevel = transactLevel;
    }
    /**
     * @return 得到密级程度
     */
    public String getSecretLevel(){
        return this.secretLevel;
    }
    /**
     * @param 设置密级程度
     */
    public void setSecretLevel(String secretLevel){
        this.secretLevel = secretLevel;
    }
    
    public String getDocType() 
    {
    	return docType;
    }
	public void setDocType(String docType) 
	{
		this.docType = docType;
	}
	public int getHasceb() 
	{
		return hasceb;
	}
	public void setHasceb(int hasceb) 
	{
		this.hasceb = hasceb;
	}
	public Long getEmpId() 
	{
		return empId;
	}
	public void setEmpId(Long empId) 
	{
		this.empId = empId;
	}
	public Long getOrgId() 
	{
		return orgId;
	}
	public void setOrgId(Long orgId) 
	{
		this.orgId = orgId;
	}
	public Long getDomainId() 
	{
		return domainId;
	}
	public void setDomainId(Long domainId) 
	{
		this.domainId = domainId;
	}
}
