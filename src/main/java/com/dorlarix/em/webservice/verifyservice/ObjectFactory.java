/*
 * JAXB registry that lets the binding layer create VerifyIdTRet instances for this package.
 */
package com.dorlarix.em.webservice.verifyservice;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory
{

  public ObjectFactory()
  {
  }

  public VerifyIdTRet createVerifyIdTRet()
  {
    return new VerifyIdTRet();
  }
}
