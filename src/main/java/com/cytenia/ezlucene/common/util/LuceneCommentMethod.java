package com.cytenia.ezlucene.common.util;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.Term;
import org.mira.lucene.analysis.IK_CAnalyzer;

/**
 * Keeps the full-text index that the search server (LuceneServer/LuceneServerUrl) looks up: one
 * Lucene index per module under LPropertiesUtil's volume. A record is a document with its id,
 * moduleType, title, each of its text fields (stored, searchable by name), contents (all of them,
 * the search when no field is named) and a digest.
 */
public class LuceneCommentMethod {

	/**
	 * Indexes a record (dealType 1 new, 2 changed) or takes it out (3). The map holds its fields,
	 * text under their names, the first text its title; dealType, informationId and the file
	 * names (String[] infoAppendName) are not indexed as text. indexName is the index's folder. One
	 * record is written at a time, whichever form writes it.
	 */
	public void createInfromationIndexByPo(Map map, String dealType, String informationId, String moduleType, String indexName,
			boolean append) {
		synchronized (LuceneCommentMethod.class) {
			index(map, dealType, informationId, moduleType, new File(LPropertiesUtil.getInstance().getVolume(), indexName), append);
		}
	}

	private void index(Map map, String dealType, String informationId, String moduleType, File folder, boolean append) {
		try {
			boolean exists = IndexReader.indexExists(folder);
			if (exists) {
				IndexReader reader = IndexReader.open(folder);
				reader.delete(new Term("key", moduleType + "_" + informationId));
				reader.close();
			}
			if ("3".equals(dealType)) {
				return;
			}
			folder.mkdirs();
			Document doc = new Document();
			doc.add(Field.Keyword("key", moduleType + "_" + informationId));
			doc.add(Field.Keyword("id", informationId));
			doc.add(Field.Keyword("moduleType", moduleType));
			StringBuffer contents = new StringBuffer();
			String title = null;
			for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				String name = entry.getKey().toString();
				Object value = entry.getValue();
				if ("infoAppendName".equals(name) && value instanceof String[]) {
					value = String.join(" ", (String[]) value);
				}
				if (!(value instanceof String) || "dealType".equals(name) || "informationId".equals(name)) {
					continue;
				}
				if (title == null) {
					title = (String) value;
				}
				doc.add(Field.Text(name, (String) value));
				contents.append(value).append(' ');
			}
			doc.add(Field.UnIndexed("title", title == null ? "" : title));
			String text = contents.toString().replaceAll("<[^>]*>", "").trim();
			doc.add(Field.UnIndexed("digest", text.length() > 200 ? text.substring(0, 200) : text));
			doc.add(Field.UnStored("contents", text));
			IndexWriter writer = new IndexWriter(folder, new IK_CAnalyzer(), !exists || !append);
			writer.addDocument(doc);
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
