/*
 * Holds one restriction's comparison parts and expression text as six independent values, with
 * plain accessors and no validation.
 */
package com.cytenia.ezoffice.workflow.po;

public class WFTransitionRestrictionPO implements java.io.Serializable {
    private String compareValue;
    /**
     * This is a Long, while wfTransitionRestrictionId is a String. Calling equals between a String
     * and a Long is always false, so ids of the two kinds must be converted before comparing.
     */
    private Long conditionField;
    /**
     * The expression and its display form are set separately, and nothing regenerates one from the
     * other, so updating only one leaves them out of step.
     */
    private String conditionalExpression;
    private String conditionalExpressionDisplay;
    private String relation;
    private String wfTransitionRestrictionId;

    public String getCompareValue() {
        return compareValue;
    }

    public void setCompareValue(String compareValue) {
        this.compareValue = compareValue;
    }

    public Long getConditionField() {
        return conditionField;
    }

    public void setConditionField(Long conditionField) {
        this.conditionField = conditionField;
    }

    public String getConditionalExpression() {
        return conditionalExpression;
    }

    public void setConditionalExpression(String conditionalExpression) {
        this.conditionalExpression = conditionalExpression;
    }

    public String getConditionalExpressionDisplay() {
        return conditionalExpressionDisplay;
    }

    public void setConditionalExpressionDisplay(String conditionalExpressionDisplay) {
        this.conditionalExpressionDisplay = conditionalExpressionDisplay;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getWfTransitionRestrictionId() {
        return wfTransitionRestrictionId;
    }

    public void setWfTransitionRestrictionId(String wfTransitionRestrictionId) {
        this.wfTransitionRestrictionId = wfTransitionRestrictionId;
    }
}
