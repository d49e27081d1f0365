/*
 * Local home interface whose create returns a PressDealDoEJBLocal, throwing only CreateException.
 */
package com.cytenia.ezoffice.pressdeal.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface PressDealDoEJBLocalHome
    extends EJBLocalHome
{

    public abstract PressDealDoEJBLocal create()
        throws CreateException;
}
