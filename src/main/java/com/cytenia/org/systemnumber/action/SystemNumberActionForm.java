/*
 * Struts form bean holding the editable fields of a numbering rule. It is filled from request
 * parameters and copied to and from SystemNumberPO by SystemNumberAction, through BeanUtils in one
 * direction and explicit setters in the other. validate reports no errors, so every submission
 * reaches the action. reset clears all fields except noNextval, which keeps its last value after
 * the action resets the form following an add.
 */
package com.cytenia.org.systemnumber.action;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class SystemNumberActionForm extends ActionForm {
    /**
     * When this is 0, SystemNumberAction stores -1 as the cycle unit, whatever noCircleunit holds.
     */
    private short noCirclescan;
    /**
     * -1 is the value stored when no cycling is set.
     */
    private short noCircleunit;
    private int noIncrement;
    private long noMax;
    private String noName;
    private byte noReturnchar;
    private String noSerial;
    private long noStart;
    private String noSymbol;
    private long noNextval;

    public short getNoCirclescan() {
        return noCirclescan;
    }

    public void setNoCirclescan(short noCirclescan) {
        this.noCirclescan = noCirclescan;
    }

    public short getNoCircleunit() {
        return noCircleunit;
    }

    public void setNoCircleunit(short noCircleunit) {
        this.noCircleunit = noCircleunit;
    }

    public int getNoIncrement() {
        return noIncrement;
    }

    public void setNoIncrement(int noIncrement) {
        this.noIncrement = noIncrement;
    }

    public long getNoMax() {
        return noMax;
    }

    public void setNoMax(long noMax) {
        this.noMax = noMax;
    }

    public String getNoName() {
        return noName;
    }

    public void setNoName(String noName) {
        this.noName = noName;
    }

    public byte getNoReturnchar() {
        return noReturnchar;
    }

    public void setNoReturnchar(byte noReturnchar) {
        this.noReturnchar = noReturnchar;
    }

    public String getNoSerial() {
        return noSerial;
    }

    public void setNoSerial(String noSerial) {
        this.noSerial = noSerial;
    }

    public long getNoStart() {
        return noStart;
    }

    public void setNoStart(long noStart) {
        this.noStart = noStart;
    }

    public String getNoSymbol() {
        return noSymbol;
    }

    public void setNoSymbol(String noSymbol) {
        this.noSymbol = noSymbol;
    }

    public ActionErrors validate(ActionMapping actionMapping, HttpServletRequest httpServletRequest) {
        ActionErrors actionErrors = null;
        // Returning null tells Struts there are no validation errors.
        return actionErrors;
    }

    public void reset(ActionMapping actionMapping, HttpServletRequest httpServletRequest) {
        // Primitive fields go back to 0 and strings to null; Struts calls reset before populating
        // the form, and the action calls it after an add whose message is not repeat.
        noCirclescan = 0;
        noCircleunit = 0;
        noIncrement = 0;
        noMax = 0;
        noName = null;
        noReturnchar = 0;
        noSerial = null;
        noStart = 0;
        noSymbol = null;
    }

    public long getNoNextval() {
        return noNextval;
    }

    public void setNoNextval(long noNextval) {
        this.noNextval = noNextval;
    }
}
