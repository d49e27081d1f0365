/*
 * Struts form bean holding the fields of one education entry, linked to a person by empID: school,
 * speciality, education, dates, degree, learning style, foreign-language fields and byzh. Every
 * field is kept as submitted text except the two Long ids. Struts copies request parameters in
 * through the setters, and the action reads them back through the getters. No field is validated
 * or cleared here, so the action receives the values exactly as bound.
 */
package com.cytenia.ezoffice.personnelmanager.action;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class EmployeeEdustyActionForm extends ActionForm {

    /**
     * This key is separate from empID. Both are Long, so their submitted text has to convert to a
     * number when Struts binds it.
     */
    private Long id;                    //主键ID
    private String schools;            //学校
    private String speciality;        //专业
    private String education;        // 文化程度
    /**
     * Both dates stay strings, so no date format is enforced and nothing checks that beginDate
     * comes before endDate.
     */
    private String beginDate;        //起始日期
    private String endDate;            //结束日期

    /**
     * 人员ID
     */
    private Long empID;
    /**
     * 所学专业类型
     */
    private String specialityType;

    /**
     * 学位
     */
    private String degree;
    /**
     * 学习形式
     */
    private String learningStyle;
    /**
     * 外语等级
     */
    private String foreignLevel;
    /**
     * 外语语种
     */
    private String foreignType;
    /**
     * 毕业证号
     */
    private String byzh;

    /**
     * validate
     *
     * @param mapping      ActionMapping
     * @param httpServletRequest HttpServletRequest
     * @return ActionErrors
     */
    public ActionErrors validate(ActionMapping mapping,
                                 HttpServletRequest httpServletRequest) {
        // A null ActionErrors tells Struts that validation found nothing, so every submission
        // reaches the action.
        ActionErrors errors = null;
        return errors;
    }


    /**
     * reset
     *
     * @param mapping ActionMapping
     * @param httpServletRequest  HttpServletRequest
     */
    public void reset(ActionMapping mapping, HttpServletRequest httpServletRequest) {
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSchools() {
        return schools;
    }

    public void setSchools(String schools) {
        this.schools = schools;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    /**
     * The accessors below hold no logic. Struts binds request parameters by these bean property
     * names, so renaming one breaks the link to its matching parameter.
     */
    public Long getEmpID() {
        return empID;
    }

    public String getSpecialityType() {
        return specialityType;
    }

    public String getDegree() {
        return degree;
    }

    public String getLearningStyle() {
        return learningStyle;
    }

    public String getForeignLevel() {
        return foreignLevel;
    }

    public String getForeignType() {
        return foreignType;
    }

    public String getByzh() {
        return byzh;
    }

    public void setEmpID(Long empID) {
        this.empID = empID;
    }

    public void setSpecialityType(String specialityType) {
        this.specialityType = specialityType;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public void setLearningStyle(String learningStyle) {
        this.learningStyle = learningStyle;
    }

    public void setForeignLevel(String foreignLevel) {
        this.foreignLevel = foreignLevel;
    }

    public void setForeignType(String foreignType) {
        this.foreignType = foreignType;
    }

    public void setByzh(String byzh) {
        this.byzh = byzh;
    }
}
