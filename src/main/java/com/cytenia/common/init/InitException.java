package com.cytenia.common.init;

/** A start-up class ({@link InitClassInterface}) could not initialise its project. */
public class InitException extends Exception {

	private static final long serialVersionUID = 1L;
}
