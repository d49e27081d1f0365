/*
 * Holds the session attribute name under which the operation domain id is stored.
 */
package com.cytenia.ezoffice.workmanager.common.configreader;

public class SessionKeys
{
    public static String OPERATION_DOMAIN_ID = "domainId";
}
