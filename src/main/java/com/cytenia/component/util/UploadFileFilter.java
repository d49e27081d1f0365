/*
 * Decides from a file name alone whether a file is accepted.
 */
package com.cytenia.component.util;

public interface UploadFileFilter {
    public boolean accept(String filename);
}
