/*
 * Carries the fields of an education-plan form as a Struts ActionForm. Struts fills it from
 * request parameters through the public setters, and views read it through the getters. It only
 * holds state: there is no validation or reset logic. When no matching parameter arrives, int
 * fields stay 0 and String and Date fields stay null.
 */
package com.cytenia.ezoffice.eduplan.action;

import java.util.Date;

import org.apache.struts.action.ActionForm;

/**
 * Struts creates or reuses instances of this form according to its configured scope, so values
 * carry over between requests only when the form is kept in the session.
 */
public class EduPlanActionForm extends ActionForm{
    
	 /**
	  * The fields are package-private, so classes in com.cytenia.ezoffice.eduplan.action can read
	  * and write them directly without going through the accessors.
	  */
	 int study_type;
	 int study_bm;
	 String study_mORw;
	 String study_pxsj;//培训时间
	 int study_yprs;//预派人数
	 int study_jhrs;//计划人数
	 int study_qprs;//实际人数
	 String study_qpyy;//取消原因
	 String study_bpsj;//变更时间
	 String study_bpdd;//变更地点
	 String study_lhbz;//联合举办
	 String study_pxmb;//培训目标
	 String study_jxjy;//经验及教训
	 String study_zgyj;//主管意见
	
	String studyList_sort;//工作计划的种类	
	String studyList_checker;
	 int study_auditor;
	 int study_author;
	 String study_audit; 
	 Date study_date;//页面上的实际日期

   public String getStudy_pxsj() {
     return study_pxsj ;
   }
   
   public void setStudy_pxsj(String study_pxsj) {
	   this.study_pxsj = study_pxsj;
   }


	public int getStudy_yprs() {
	  return study_yprs;
	}
 
	public void setStudy_yprs(int study_yprs) {
	  this.study_yprs = study_yprs;
	}
	
	public int getStudy_jhrs() {
		  return study_jhrs;
	}
 
	public void setStudy_jhrs(int study_jhrs) {
	 this.study_jhrs = study_jhrs;
	}


	public String getStudy_qpyy() {
	  return study_qpyy;
	}
	
	public void setStudy_qpyy(String study_qpyy) {
		  this.study_qpyy = study_qpyy;
	    }
	
	public String getStudy_bpsj() {
		  return study_bpsj;
	    }
	
	public void setStudy_bpsj(String study_bpsj) {
		  this.study_bpsj = study_bpsj;
	}
	
	public String getStudy_bpdd() {
		  return study_bpdd;
	     }
	
	public void setStudy_bpdd(String study_bpdd) {
		  this.study_bpdd = study_bpdd;
    }


    public String getStudy_lhbz() {
	  return study_lhbz;
    }
	
	public void setStudy_lhbz(String study_lhbz) {
		this.study_lhbz = study_lhbz;
	}
   
	public String getStudy_pxmb() {
	    return study_pxmb;
	}
	
	public void setStudy_pxmb(String study_pxmb) {
		this.study_pxmb = study_pxmb;
	}


	public String getStudy_jxjy() {
		 return study_jxjy;
	}
	
	public void setStudy_jxjy(String study_jxjy) {
		this.study_jxjy = study_jxjy;
	}


	public String getStudy_zgyj() {
		return study_zgyj;
	}
	
	public void setStudy_zgyj(String study_zgyj) {
		this.study_zgyj = study_zgyj;
	}

    public Date getStudy_date() {
    	return study_date;	
     }
   public void setStudy_date(Date study_date){
	    	this.study_date=study_date;
    }
	
	/**
	 * The lowercase getstudy_type/setstudy_type pair still maps to the bean property study_type.
	 * JavaBeans introspection decapitalizes the name after get/set, just as it does for
	 * getStudy_pxsj.
	 */
	public int getstudy_type() {
	  return study_type;
	}
	public void setstudy_type(int study_type) {
	  this.study_type = study_type;
	}

	
	public int getStudy_bm() {
		  return study_bm;
	}
	/**
	 * Writes the same study_bm field as setStudy_bm, so a request parameter named study_bme also
	 * sets the value that getStudy_bm returns.
	 */
	public void setStudy_bme(int study_bm) {
		  this.study_bm = study_bm;
	}
	public void setStudy_bm(int study_bm) {
		  this.study_bm = study_bm;
	}
	
    public String getStudy_mORw() {
        return  study_mORw; 	
    }
    public void setStudy_mORw(String study_mORw) {
         this.study_mORw = study_mORw;
    }
	
	public int getStudy_qprs() {
		  return study_qprs;
    }
	public void setStudy_qprs(int study_qprs) {
		  this.study_qprs = study_qprs;
	}
 
	public int getStudy_auditor() {
	  return study_auditor;
	}
	 
	public void setStudy_auditor(int study_auditor) {
	  this.study_auditor = study_auditor;
	}

	
	public int getStudy_author() {
	  return study_author;
	}
	 
	public void setStudy_author(int study_author) {
	  this.study_author = study_author;
	}


	
	public String getStudy_audit() {
	  return study_audit;
	}
	 
	public void setStudy_audit(String study_audit) {
	  this.study_audit = study_audit;
	}
    
}
