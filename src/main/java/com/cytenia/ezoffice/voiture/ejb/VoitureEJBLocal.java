package com.cytenia.ezoffice.voiture.ejb;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for VoitureEJBBean.
 */
public interface VoitureEJBLocal extends EJBLocalObject {
}
