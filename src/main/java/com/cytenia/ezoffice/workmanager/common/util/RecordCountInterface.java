/*
 * Contract for returning a record count for one user, looked up by user id.
 */
package com.cytenia.ezoffice.workmanager.common.util;

public interface RecordCountInterface
{
    public int getRecordCount(String userId);
}
