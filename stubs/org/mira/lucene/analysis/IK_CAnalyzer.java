/*
 * Stand-in for the IK Chinese analyzer (org.mira.lucene, IKAnalyzer 1.x), which no registry
 * serves. It splits text as Lucene's StandardAnalyzer does: Latin words and numbers whole and
 * lower-cased, each Chinese character a token of its own, so that a Chinese phrase is found as
 * the run of its characters.
 */
package org.mira.lucene.analysis;

import java.io.Reader;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.standard.StandardAnalyzer;

public class IK_CAnalyzer extends Analyzer {

	private final Analyzer standard = new StandardAnalyzer(new String[0]);

	public TokenStream tokenStream(String fieldName, Reader reader) {
		return standard.tokenStream(fieldName, reader);
	}
}
