package com.cytenia.ezoffice.customForm.ejb;

import javax.ejb.EJBObject;

/** Remote view of the custom form bean; no caller calls a method on it. */
public interface CustomFormEJB extends EJBObject
{
}
