package com.cytenia.ezoffice.voiture.ejb;

import javax.ejb.EJBObject;

/**
 * Remote interface for VoitureEJBBean (VoitureManagerBD reaches the bean through VoitureEJBProxy).
 */
public interface VoitureEJB extends EJBObject {
}
