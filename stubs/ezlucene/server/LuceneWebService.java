/*
 * Stand-in for the full-text search server that ezlucene.webClient.LuceneClient calls
 * (whconfig.xml LuceneServer/LuceneServerUrl), which is not served: its one call,
 * getIdByLucenceRestult, looked up with Lucene in the indexes that ezlucene's LuceneCommentMethod
 * keeps (one per module under lucene.properties' volume). Published by LuceneWebServiceServlet.
 */
package ezlucene.server;

import java.io.File;

import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.Hits;
import org.apache.lucene.search.IndexSearcher;
import org.mira.lucene.analysis.IK_CAnalyzer;

public class LuceneWebService {

	private final File volume;

	public LuceneWebService(File volume) {
		this.volume = volume;
	}

	/**
	 * The records of a module whose fields (comma-separated keys; all their text when none) hold
	 * keyValue, best first: &lt;output&gt;&lt;data&gt;&lt;recordCount/&gt;&lt;eachInfo&gt;&lt;id/&gt;&lt;id_moduleType/&gt;
	 * &lt;title/&gt;&lt;digest/&gt;&lt;url/&gt;&lt;/eachInfo&gt;...; a page of pageSize from page pageIndex
	 * (from 1) when given, the digest when needDigest is 1.
	 */
	public String getIdByLucenceRestult(String keys, String moduleType, String keyValue, String pageSize, String pageIndex,
			String needDigest) throws Exception {
		StringBuffer xml = new StringBuffer();
		int count = 0;
		File folder = new File(volume, moduleType == null ? "" : moduleType);
		if (keyValue != null && !"".equals(keyValue.trim()) && IndexReader.indexExists(folder)) {
			String[] fields = keys == null || "".equals(keys.trim()) ? new String[] { "contents" } : keys.split(",");
			BooleanQuery query = new BooleanQuery();
			for (int i = 0; i < fields.length; i++) {
				query.add(QueryParser.parse(keyValue.replaceAll("([\\\\+\\-!():^\\[\\]\"{}~*?&|])", "\\\\$1"), fields[i].trim(), new IK_CAnalyzer()),
						false, false);
			}
			IndexSearcher searcher = new IndexSearcher(folder.getPath());
			Hits hits = searcher.search(query);
			count = hits.length();
			int size = number(pageSize, count);
			int from = (Math.max(number(pageIndex, 1), 1) - 1) * size;
			for (int i = from; i < count && i < from + size; i++) {
				Document doc = hits.doc(i);
				xml.append("<eachInfo><id>").append(doc.get("id")).append("</id><id_moduleType>").append(doc.get("moduleType"))
						.append("</id_moduleType><title>").append(text(doc.get("title"))).append("</title><digest>")
						.append("1".equals(needDigest) ? text(doc.get("digest")) : "").append("</digest><url></url></eachInfo>");
			}
			searcher.close();
		}
		return "<output><message>success</message><data><recordCount>" + count + "</recordCount>" + xml + "</data></output>";
	}

	private static int number(String value, int otherwise) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return otherwise;
		}
	}

	private static String text(String value) {
		return value == null ? "" : value.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
	}
}
