package com.cytenia.ezoffice.customForm.ejb;

import javax.ejb.EJBLocalObject;

/** Local view of the custom form bean; no caller calls a method on it. */
public interface CustomFormEJBLocal extends EJBLocalObject
{
}
