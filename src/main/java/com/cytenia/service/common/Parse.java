/*
 * Single-method contract mapping one input string to an output string.
 */
package com.cytenia.service.common;

public abstract interface Parse
{
  public abstract String parse(String paramString);
}
