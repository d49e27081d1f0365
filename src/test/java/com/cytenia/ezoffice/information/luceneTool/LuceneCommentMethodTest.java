/*
 * Indexes two information records into a fresh temporary directory and searches the
 * informationTitle field by phrase. Only the record whose title holds the word is found, and it is
 * identified by its stored informationId.
 */
package com.cytenia.ezoffice.information.luceneTool;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;

import org.apache.lucene.search.Hits;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.cytenia.ezoffice.information.infomanager.po.InformationPO;
import com.cytenia.start.WebApp;

/** The information full-text index on Lucene: information indexed by title and found by a Chinese word in it. */
@RunWith(WebApp.Runner.class)
public class LuceneCommentMethodTest {

	/**
	 * Builds a minimal record with an id, a title and a document number derived from the id; for
	 * example, 11 gives No.11.
	 */
	private static InformationPO info(long id, String title) {
		InformationPO po = new InformationPO();
		po.setInformationId(new Long(id));
		po.setInformationTitle(title);
		po.setDocumentNo("No." + id);
		return po;
	}

	@Test
	public void informationIsFoundByAWordOfItsTitle() throws Exception {
		LuceneCommentMethod lucene = new LuceneCommentMethod();
		lucene.setLucenePath(Files.createTempDirectory("lucene").toString());
		lucene.createInfromationIndexByPo(info(11, "防汛动态第三期"), false);
		lucene.createInfromationIndexByPo(info(12, "安全生产通报"), true);
		Hits hits = lucene.getInformation_SearchResult("informationTitle:\"防汛\"");
		assertEquals(1, hits.length());
		assertEquals("11", hits.doc(0).get("informationId"));
		// The phrase is split into single characters, each becoming a prefix clause on the given
		// field, so a two-character phrase on t gives two clauses.
		assertEquals(" (t:安*) (t:全*)", lucene.getPhraseQueryPhraseStr("t", "安全"));
	}
}
