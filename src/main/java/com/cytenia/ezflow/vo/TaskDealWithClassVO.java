/*
 * Serializable class with no fields or behaviour beyond its version id.
 */
package com.cytenia.ezflow.vo;

import java.io.Serializable;

public class TaskDealWithClassVO implements Serializable {
	private static final long serialVersionUID = 1L;
}
