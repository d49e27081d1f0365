/*
 * Local home whose create method returns an IPEJBLocal reference without RMI.
 */
package com.cytenia.ezoffice.security.ip.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface IPEJBLocalHome extends EJBLocalHome 
{
  IPEJBLocal create() throws CreateException;  
}
