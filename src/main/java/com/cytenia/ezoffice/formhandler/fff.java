/*
 * Declares an empty class with no members.
 */
package com.cytenia.ezoffice.formhandler;

public class fff {
}
