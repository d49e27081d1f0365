/**
 * Puts this package's JAXB types in the urn:verifyService namespace with qualified elements.
 */
@XmlSchema(namespace = "urn:verifyService", elementFormDefault = XmlNsForm.QUALIFIED)
package com.dorlarix.em.webservice.verifyservice;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
