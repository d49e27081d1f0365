/*
 * Local home that creates HospitalEJBLocal references.
 */
package com.cytenia.hospital.scheduling.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface HospitalEJBLocalHome extends EJBLocalHome{
	public HospitalEJBLocal create() throws CreateException;
}
