/*
 * Checked exception carrying an optional message and nothing beyond Exception.
 */
package com.cytenia.component.util;

public class ParameterNotFoundException extends Exception {
    private static final long serialVersionUID = 1L;

    public ParameterNotFoundException() {
        super();
    }

    public ParameterNotFoundException(String s) {
        super(s);
    }
}
