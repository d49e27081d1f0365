/*
 * Checked exception for iteration failures, optionally carrying a message string.
 */
package com.cytenia.ezoffice.workmanager.common.util;

public class IteratorException extends Exception
{

    public IteratorException()
    {
        super();
    }

    public IteratorException(String errorStr)
    {
        super(errorStr);
    }
}
