package com.cytenia.ezoffice.voiture.ejb;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for VoitureSecondEJBBean.
 */
public interface VoitureSecondEJBLocal extends EJBLocalObject {
}
