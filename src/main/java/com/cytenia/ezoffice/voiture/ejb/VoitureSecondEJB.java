package com.cytenia.ezoffice.voiture.ejb;

import javax.ejb.EJBObject;

/**
 * Remote interface for VoitureSecondEJBBean (VoitureManagerSecondBD reaches the bean through VoitureEJBProxy).
 */
public interface VoitureSecondEJB extends EJBObject {
}
