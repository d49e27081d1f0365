/*
 * Each step may throw any Exception, so whoever runs a form has to handle failures from all three.
 */
package com.cytenia.ezlucene.form;

/**
 * One module's part of the full-text indexing that LuceneTask runs: begin, run (index the
 * module's waiting records), end.
 */
public interface Form {

	public void begin() throws Exception;

	public void run() throws Exception;

	public void end() throws Exception;
}
