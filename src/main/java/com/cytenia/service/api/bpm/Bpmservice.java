/*
 * Declares an empty interface in the bpm API package, with no methods.
 */
package com.cytenia.service.api.bpm;

public interface Bpmservice {
}
