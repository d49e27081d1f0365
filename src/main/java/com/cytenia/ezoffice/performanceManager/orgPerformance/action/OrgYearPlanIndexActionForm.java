/*
 * Holds one assessment indicator of a yearly plan as posted from a form: its place in the
 * indicator tree through fatherId, indexLevel and the order codes, its target, score and weight
 * values, and two String arrays of selected department and indicator ids. Every value, numeric
 * ones included, stays a String, so parsing and range checks fall to whatever reads the form.
 */
package com.cytenia.ezoffice.performanceManager.orgPerformance.action;

import org.apache.struts.action.ActionForm;

public class OrgYearPlanIndexActionForm extends ActionForm {   
    private String indexId;   //指标ID
    private String planId;   //关联方案ID--主键ID
    private String indexType;   //指标类型
    private String indexName;   //指标名称
    /**
     * Holds the parent indicator's id, which together with indexLevel places a row in the
     * two-level tree.
     */
    private String fatherId;   //上级指标ID
    private String indexLevel;   //指标级别 1-1指标；2-2指标；
    private String orderCode;   //序列号
    /**
     * orderCode holds one position while this holds the whole dotted path; both are stored as
     * given, so nothing here keeps them consistent.
     */
    private String orderCodeString;   //序列号，组成形式为：4.1.1.4
    private String indexKind;   //指标性质  1 定量  2 定性
    private String targetValue;   //目标值
    private String factComplete;   //实际完成
    /**
     * Scores and weights are plain strings, so a value such as 12.5 or an empty field passes
     * through unchanged until a reader parses it.
     */
    private String standardScore;   //达标分数
    private String countType;   //统计方式
    private String rightWeight;   //所占权重
    private String isAssessFlag;   //是否考核标志 1-是；0-否
    /**
     * Stored as the text 1 or 0 as posted; no check here rejects other values.
     */
    private String isAddIndex; //是否加分指标   1 是 0 否
    private String createDate;   //创建日期
    /**
     * Struts fills String[] properties from every request parameter sharing the name, as when
     * several checkboxes are ticked; the getters return the array itself, so a caller's changes
     * show in the form.
     */
    private String[] orgIdFlag;//部门IDFlag
    private String[] indexIdFlag;//指标IDFlag
    private String remark;
    
    public String getFatherId() {
        return fatherId;
    }
   
   
    public String getCountType() {
        return countType;
    }
   
  
    public String getCreateDate() {
        return createDate;
    }
  
  
    public String getFactComplete() {
        return factComplete;
    }
    
    
    public String getIndexType() {
        return indexType;
    }   
   
    public String getIsAssessFlag() {
        return isAssessFlag;
    }
    
  
    public String getIndexKind() {
        return indexKind;
    }
   
    public String getIndexId() {
        return indexId;
    }
   



    public String getIndexName() {
        return indexName;
    }
 

    public String getRightWeight() {
        return rightWeight;
    }
   

    public String getStandardScore() {
        return standardScore;
    }
  
    public String getIndexLevel() {
        return indexLevel;
    }  
   
    public String getOrderCode() {
        return orderCode;
    }

    public String getPlanId() {
        return planId;
    }
   

    public String getTargetValue() {
        return targetValue;
    }
  

    public String getIsAddIndex() {
        return isAddIndex;
    }

    public void setOrderCodeString(String orderCodeString) {
        this.orderCodeString = orderCodeString;
    }

    public void setFatherId(String fatherId) {
        this.fatherId = fatherId;
    }

 

    public void setCountType(String countType) {
        this.countType = countType;
    }

   

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setFactComplete(String factComplete) {
        this.factComplete = factComplete;
    }

    public void setIndexType(String indexType) {
        this.indexType = indexType;
    }

 
    public void setIsAssessFlag(String isAssessFlag) {
        this.isAssessFlag = isAssessFlag;
    }

  

    public void setIndexKind(String indexKind) {
        this.indexKind = indexKind;
    }

    public void setIndexId(String indexId) {
        this.indexId = indexId;
    }
    
    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

   

    public void setRightWeight(String rightWeight) {
        this.rightWeight = rightWeight;
    }

 
    public void setStandardScore(String standardScore) {
        this.standardScore = standardScore;
    }

  

    public void setIndexLevel(String indexLevel) {
        this.indexLevel = indexLevel;
    }

   

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

   

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }

   

    public void setIsAddIndex(String isAddIndex) {
        this.isAddIndex = isAddIndex;
    }

    public void setIndexIdFlag(String[] indexIdFlag) {
        this.indexIdFlag = indexIdFlag;
    }

    public String[] getOrgIdFlag() {
        return orgIdFlag;
    }

    public void setOrgIdFlag(String[] orgIdFlag) {
        this.orgIdFlag = orgIdFlag;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrderCodeString() {
        return orderCodeString;
    }

    public String[] getIndexIdFlag() {
        return indexIdFlag;
    }

    public String getRemark() {
        return remark;
    }
}
