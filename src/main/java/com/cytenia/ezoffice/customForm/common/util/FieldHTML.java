/*
 * Declares an empty class with no members or behaviour.
 */
package com.cytenia.ezoffice.customForm.common.util;

public class FieldHTML {
}
