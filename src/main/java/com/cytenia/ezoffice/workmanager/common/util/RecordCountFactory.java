/*
 * Implements RecordCountInterface with a count of zero for every user, ignoring the task type.
 */
package com.cytenia.ezoffice.workmanager.common.util;

public class RecordCountFactory implements RecordCountInterface
{

    public RecordCountFactory(String taskType)
    {
        
    }

    public int getRecordCount(String userId)
    {
        return 0;
    }
}
