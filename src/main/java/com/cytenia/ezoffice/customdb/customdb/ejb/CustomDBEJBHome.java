package com.cytenia.ezoffice.customdb.customdb.ejb;

import javax.ejb.EJBHome;

/** Home of the custom database bean (CustomDBEJBBean), which the BDs reach through the EJB proxy. */
public interface CustomDBEJBHome extends EJBHome
{
}
