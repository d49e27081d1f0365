/*
 * Local home whose create returns a DesktopEJBLocal or fails with CreateException.
 */
package com.cytenia.ezoffice.desktop.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface DesktopEJBLocalHome extends EJBLocalHome{


     /**
      *
      * @return DesktopEJBLocal
      */
    DesktopEJBLocal create() throws CreateException;

}
