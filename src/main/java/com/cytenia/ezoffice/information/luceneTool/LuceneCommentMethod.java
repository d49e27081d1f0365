/*
 * Builds and queries Lucene indexes for information records and site articles, all under one
 * directory path held in an instance field. A constructor or setLucenePath fixes that path. The
 * index methods open an IndexWriter on it with the IK_CAnalyzer and add documents built from an
 * InformationPO or from a string matrix; the PO variant can also pull text from Word, Excel or
 * plain attachment files. They then optimize and close the writer. The search methods turn
 * keywords into field-qualified prefix clauses through getPhraseQueryPhraseStr and parse them with
 * QueryParser. They read hits back either as a comma-joined id list or as a page of article rows.
 */
package com.cytenia.ezoffice.information.luceneTool;

import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.ezoffice.information.infomanager.po.InformationPO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.lucene.analysis.Token;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.Hits;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.poi.hssf.extractor.ExcelExtractor;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hwpf.extractor.WordExtractor;
import org.mira.lucene.analysis.IK_CAnalyzer;

public class LuceneCommentMethod {
	// 存储索引文件的目录
	private String INDEX_STORE_PATH = null;

	/**
	 * Normalizes Windows separators and appends a fixed suffix, e.g. "C:\data\" becomes
	 * "C:/data/_cms_site_search_index".
	 */
	public LuceneCommentMethod(String path) {
		INDEX_STORE_PATH = path.replace('\\', '/') + "_cms_site_search_index";
	}

	public LuceneCommentMethod() {
		String tpath = System.getProperty("user.dir");
		// Cuts the last three characters of user.dir and appends "/webapps", so "/srv/app/bin"
		// gives "/srv/app/webapps", followed by the configured root path and
		// "/upload/informationLucene"; a user.dir shorter than three characters throws
		// StringIndexOutOfBoundsException.
		tpath = tpath.substring(0, tpath.length() - 3) + "/webapps";
		INDEX_STORE_PATH = tpath
				+ PropertiesUtil.getInstance().getRootPath()
				+ "/upload/informationLucene";
	}

	/**
	 * Replaces the index directory exactly as given, without the separator normalization or suffix
	 * that the one-argument constructor applies.
	 */
	public void setLucenePath(String path) {
		INDEX_STORE_PATH = path;
	}

	public void createInformationIndexByMap(Map map, boolean append) {
		try {
			// Returns at once for a null or empty map; any exception while opening, optimizing or
			// closing the writer is swallowed without output.
			if (map == null || map.size() <= 0)
				return;
			IndexWriter indexWriter = null;
			// With create set to false Lucene opens the existing index and fails if none is there;
			// true starts a new index and discards any documents already in the directory.
			if (append) {
				indexWriter = new IndexWriter(INDEX_STORE_PATH,
						new IK_CAnalyzer(), false);
			} else {
				indexWriter = new IndexWriter(INDEX_STORE_PATH,
						new IK_CAnalyzer(), true);
			}
			Iterator it = map.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				entry.getKey();
				entry.getValue();
			}
			// 优化索引，合并索引文件
			indexWriter.optimize();
			indexWriter.close();
		} catch (Exception e) {

		}
	}

	/**
	 * 采用傳進來的新建文檔信息，添加搜索索引
	 */
	public void createInfromationIndexByPo(InformationPO po, boolean append) {
		// Only informationId is stored, so a later hit yields the id and nothing else, while
		// title, key and document number are searchable but not retrievable; a null po returns
		// before any writer is opened, and the finally block closes the writer even when adding
		// fails.
		IndexWriter indexWriter = null;
		try {
			if (po == null)
				return;
			if (append) {
				indexWriter = new IndexWriter(INDEX_STORE_PATH,
						new IK_CAnalyzer(), false);
			} else {
				indexWriter = new IndexWriter(INDEX_STORE_PATH,
						new IK_CAnalyzer(), true);
			}

			Document doc = new Document();
			doc.add(Field.UnStored("informationTitle", po.getInformationTitle()));
			doc.add(Field.Text("informationId", po.getInformationId() + ""));
			doc.add(Field.UnStored("informationKey", po.getInformationKey()
					+ ""));
			doc.add(Field.UnStored("documentNo", po.getDocumentNo()));
			indexWriter.addDocument(doc);
			indexWriter.optimize();
		} catch (Exception e) {
			System.out.println("error in  createInfromationIndexByPo");
			e.printStackTrace();
		} finally {
			try {
				if (indexWriter != null) {
					indexWriter.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 采用傳進來的新建文檔信息及附件內容，添加搜索索引
	 */
	public synchronized void createInfromationIndexByPo(InformationPO po,
			Long infoId, HttpServletRequest request, String[] infoPicName,
			String[] infoPicSaveName, String[] infoAppendName,
			String[] infoAppendSaveName, boolean append) {
		IndexWriter indexWriter = null;
		try {
			// The caller's append flag is overridden here: a missing directory is created and a
			// fresh index started, while an existing directory is opened for appending.
			File file = new File(INDEX_STORE_PATH);
			if (!file.exists()) {
				append = false;
				file.mkdirs();
			} else {
				append = true;
			}
			if (po != null) {
				if (append) {
					indexWriter = new IndexWriter(INDEX_STORE_PATH,
							new IK_CAnalyzer(), false);
				} else {
					indexWriter = new IndexWriter(INDEX_STORE_PATH,
							new IK_CAnalyzer(), true);
				}

				Document doc = new Document();
				doc.add(Field.UnStored("informationTitle", po
						.getInformationTitle()));
				// The stored id is the infoId argument rather than the id held by po.
				doc.add(Field.Text("informationId", infoId + ""));
				doc.add(Field.UnStored("informationKey", po.getInformationKey()
						+ ""));
				doc.add(Field.UnStored("informationSubTitle", po
						.getInformationSubTitle()));
				doc.add(Field.UnStored("documentEditor", po.getDocumentEditor()));
				doc.add(Field.UnStored("comeFrom", po.getComeFrom()));
				doc.add(Field.UnStored("informationSummary", po
						.getInformationSummary()));
				doc.add(Field.UnStored("documentNo", po.getDocumentNo()));

				// Each attachment i adds a searchable name field appendNamei and a body field
				// appendi; infoAppendName must be at least as long as infoAppendSaveName, and each
				// saved file is resolved under the request's upload/information directory through
				// getInformationFile.
				if (infoAppendSaveName != null && infoAppendSaveName.length > 0) {
					for (int i = 0; i < infoAppendSaveName.length; i++) {
						File contentFile = getInformationFile(request.getRealPath("upload")+"\\information\\", infoAppendSaveName[i]);
						FileInputStream fis = new FileInputStream(contentFile);
						// The extension is the text after the last dot, e.g. "a.b.doc" gives
						// "doc"; a name without a dot yields the whole name, which then takes the
						// plain-text branch.
						String houzhui = infoAppendSaveName[i].toString()
								.substring(
										infoAppendSaveName[i].toString()
												.lastIndexOf(".") + 1);
						doc.add(Field.UnStored("appendName" + i + "", infoAppendName[i]));
						if (houzhui.equals("doc")) {
							WordExtractor wordExtractor = new WordExtractor(fis);
							String bodyText = wordExtractor.getText();
							doc.add(Field.UnStored("append" + i + "", bodyText));
						} else {
							// Any extension other than "doc" is read as text in the platform
							// default charset through a Reader field, which Lucene indexes but
							// does not store.
							Reader re = new BufferedReader(new InputStreamReader(fis));
							doc.add(Field.Text("append" + i + "", re));
						}
					}

				}
				// A null type counts as "0"; types 0 to 3 index the content string itself, 4 and 5
				// treat it as the base name of a .doc or .xls file whose extracted text becomes
				// the contents field, and any other type adds no contents field.
				String informationType = po.getInformationType() == null ? "0"
						: po.getInformationType().toString();
				if (informationType.equals("0") || informationType.equals("1")
						|| informationType.equals("2")
						|| informationType.equals("3")) {
					doc.add(Field.UnStored("contents", po.getInformationContent())); // 正文
				}
				if (informationType.equals("4")) {
					File contentFile = getInformationFile(request.getRealPath("upload")+"\\information\\", po.getInformationContent() + ".doc");
					FileInputStream fis = new FileInputStream(contentFile);
					WordExtractor wordExtractor = new WordExtractor(fis);
					String bodyText = wordExtractor.getText();
					doc.add(Field.UnStored("contents", bodyText)); // 正文

				}
				if (informationType.equals("5")) {
					File contentFile = getInformationFile(request.getRealPath("upload")+"\\information\\", po.getInformationContent() + ".xls");
					FileInputStream fis = new FileInputStream(contentFile);
					ExcelExtractor excelExtractor = new ExcelExtractor(new HSSFWorkbook(fis));
					String bodyText = excelExtractor.getText();
					doc.add(Field.UnStored("contents", bodyText)); // 正文
				}

				indexWriter.addDocument(doc);
				indexWriter.optimize();
			}
		} catch (Exception e) {
			System.out.println("error in  createInfromationIndexByPo");
			e.printStackTrace();
		} finally {
			try {
				if (indexWriter != null) {
					indexWriter.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Resolves name under baseDir and throws IOException unless its canonical path starts with the
	 * canonical base plus a trailing separator, e.g. base "/u/information/" with name "../x.doc"
	 * resolves to "/u/x.doc" and is rejected.
	 */
	private File getInformationFile(String baseDir, String name)
			throws IOException {
		File file = new File(baseDir + name);
		String base = new File(baseDir).getCanonicalPath();
		// An empty canonical base uses a space as its last character, so the separator is still
		// appended.
		char last = base.length() > 0 ? base.charAt(base.length() - 1) : ' ';
		if (last != File.separatorChar && last != '\\') {
			base += File.separator;
		}
		if (!file.getCanonicalPath().startsWith(base)) {
			throw new IOException("Invalid file name: " + name);
		}
		return file;
	}

	/**
	 * Searches with the multi-field query from getInformation_SearcherQueryParse and joins the
	 * stored informationId of every hit with commas in hit order; returns an empty string when
	 * nothing matches or the search fails.
	 */
	public synchronized String getInformationId_byLucenceRestult(
			String keyvalue) {
		String strid = "";
		Hits hits = null;
		try {
			IndexSearcher searcher = new IndexSearcher(INDEX_STORE_PATH);
			QueryParser parser = new QueryParser("content", new IK_CAnalyzer());

			Query query = getInformation_SearcherQueryParse(keyvalue, parser);
			hits = searcher.search(query);
			if (hits != null && hits.length() > 0) {
				for (int i = 0; i < hits.length(); i++) {
					Document doc = hits.doc(i);
					strid += doc.get("informationId") + ",";
				}
			}
			// Drops the trailing comma, e.g. hits with ids 5 and 9 build "5,9," which becomes
			// "5,9".
			if (strid.length() > 1) {
				strid = strid.substring(0, strid.length() - 1);
			}
			searcher.close();
		} catch (Exception e) {
			System.out.println("error in  getInformationId_byLucenceRestult");
			e.printStackTrace();
		}
		return strid;
	}

	/**
	 * Uses the static QueryParser.parse with "contents" as the default field, so unqualified terms
	 * match only body text; returns null if the index cannot be opened or the keywords fail to
	 * parse.
	 */
	public Hits getInformation_SearchResult(String keyValue) {
		Hits hits = null;
		try {
			IndexSearcher searcher = new IndexSearcher(INDEX_STORE_PATH);
			new QueryParser("content", new IK_CAnalyzer());
			try {
				Query query = QueryParser.parse(keyValue, "contents",
						new IK_CAnalyzer());
				hits = searcher.search(query);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			System.out.println("error in  getSearchResult");
			e.printStackTrace();
		}
		return hits;
	}

	/**
	 * Builds optional prefix clauses over the article short title, title, keywords, contents and
	 * article content fields, returning the query text rather than a parsed Query.
	 */
	public String getInformation_QueryParseStr(String keywords) {
		String rslt = "";
		String arr[] = keywords.split(" ");
		for (int i = 0; arr != null && i < arr.length; i++) {
			rslt += getPhraseQueryPhraseStr("articleShortTitle", keywords);
			rslt += getPhraseQueryPhraseStr("articleTitle", keywords);
			rslt += getPhraseQueryPhraseStr("articleKeywords", keywords);
			rslt += getPhraseQueryPhraseStr("contents", keywords);
			rslt += getPhraseQueryPhraseStr("articleContent", keywords);

		}
		return rslt;
	}

	/**
	 * Concatenates prefix clauses for every information field, including the first four attachment
	 * name and body fields, and parses them as one query of optional clauses, so a record matches
	 * when any field has a term starting with any keyword token; returns null when parsing fails.
	 */
	public Query getInformation_SearcherQueryParse(String keyValue,
			QueryParser parser) {
		Query query = null;
		String rslt = "";
		rslt += getPhraseQueryPhraseStr("informationTitle", keyValue);
		rslt += getPhraseQueryPhraseStr("informationKey", keyValue);
		rslt += getPhraseQueryPhraseStr("informationSubTitle", keyValue);
		rslt += getPhraseQueryPhraseStr("documentEditor", keyValue);
		rslt += getPhraseQueryPhraseStr("comeFrom", keyValue);
		rslt += getPhraseQueryPhraseStr("informationSummary", keyValue);
		rslt += getPhraseQueryPhraseStr("contents", keyValue);
		rslt += getPhraseQueryPhraseStr("append0", keyValue);
		rslt += getPhraseQueryPhraseStr("append1", keyValue);
		rslt += getPhraseQueryPhraseStr("append2", keyValue);
		rslt += getPhraseQueryPhraseStr("append3", keyValue);
		rslt += getPhraseQueryPhraseStr("appendName0", keyValue);
		rslt += getPhraseQueryPhraseStr("appendName1", keyValue);
		rslt += getPhraseQueryPhraseStr("appendName2", keyValue);
		rslt += getPhraseQueryPhraseStr("appendName3", keyValue);
		rslt += getPhraseQueryPhraseStr("documentNo", keyValue);

		try {
			query = parser.parse(rslt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return query;
	}

	// 與文章有關的方法
	private synchronized void createArticleIndexByArray(String[][] arr,
			boolean append) {
		try {
			if (arr != null) {
				IndexWriter indexWriter = null;
				if (append) {
					indexWriter = new IndexWriter(INDEX_STORE_PATH,
							new IK_CAnalyzer(), false);
				} else {
					indexWriter = new IndexWriter(INDEX_STORE_PATH,
							new IK_CAnalyzer(), true);
				}

				// Each row must hold at least ten columns, indexed 0 to 9; only column 1 and
				// columns 7 to 9 are stored fields, which getRecordByPageBySearch reads back from
				// hits.
				for (int i = 0; i < arr.length; i++) { // 多少篇文章
					Document doc = new Document();
					doc.add(Field.UnStored("articleShortTitle", arr[i][0])); // 短標題
					doc.add(Field.Text("articleTitle", arr[i][1])); // 標題
					doc.add(Field.UnStored("articleKeywords", arr[i][2])); // 關鍵詞
					doc.add(Field.UnStored("articleAuthor", arr[i][3])); // 作者
					doc.add(Field.UnStored("chanTitle", arr[i][4])); // 欄目
					doc
							.add(Field.UnStored("articlePublishTime",
									arr[i][5]));
					doc.add(Field.UnStored("articleContent",
									arr[i][6])); // 正文

					doc.add(Field.Text("article_id", arr[i][7]));
					doc.add(Field.Text("channel_id", arr[i][8]));
					doc.add(Field.Text("chan_folder", arr[i][9]));
					indexWriter.addDocument(doc);
				}
				indexWriter.optimize();
				indexWriter.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 將關鍵詞分詞後拼成 " (column:詞*)" 形式的查詢串
	public String getPhraseQueryPhraseStr(String column, String keywords) {
		// A fresh analyzer splits the keywords into tokens, and each token t becomes the prefix
		// clause " (column:t*)", e.g. tokens a and b for column title give " (title:a*)
		// (title:b*)"; keywords that yield no tokens give "", and a tokenizing error is printed
		// and the clauses built so far are returned.
		String rslt = "";
		IK_CAnalyzer analyzer = new IK_CAnalyzer();
		
		StringReader sr = new StringReader(keywords);
		TokenStream ts = analyzer.tokenStream(sr);
		Token t;
		try {
			t = ts.next();
			while (t != null) {
				rslt += " (" + column + ":" + t.termText() + "*)";
				t = ts.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rslt;
	}

	public Query getSearcherQueryParse(String articleShortTitle,
			String articleTitle, String articleKeywords, String articleContent,
			String channelTitle, String articleAuthor,
			String articleCreateTime, QueryParser parser) {
		Query query = null;
		String rslt = "";
		// Inside the leading group, each non-empty channel, author and publish-time group is required.
		// The title, keyword and content clauses that follow stay optional.
		String required = getRequiredGroupStr("chanTitle", channelTitle)
				+ getRequiredGroupStr("articleAuthor", articleAuthor)
				+ getRequiredGroupStr("articlePublishTime", articleCreateTime);
		// When channel, author and time yield no tokens at all, no leading group is added and the
		// query holds only optional clauses.
		if (required.length() > 0) {
			rslt += "(" + required + ")";
		}
		rslt += getPhraseQueryPhraseStr("articleShortTitle", articleShortTitle);
		rslt += getPhraseQueryPhraseStr("articleTitle", articleTitle);
		rslt += getPhraseQueryPhraseStr("articleKeywords", articleKeywords);
		rslt += getPhraseQueryPhraseStr("articleContent", articleContent);
		try {
			query = parser.parse(rslt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return query;
	}

	/**
	 * Wraps a field's prefix clauses as a required group, e.g. keyword x for chanTitle gives "+(
	 * (chanTitle:x*))"; returns an empty string when the keywords yield no tokens.
	 */
	private String getRequiredGroupStr(String column, String keywords) {
		String phrase = getPhraseQueryPhraseStr(column, keywords);
		return phrase.length() > 0 ? "+(" + phrase + ")" : "";
	}

	/**
	 * Builds the optional prefix clauses over the four article text fields that
	 * getSearchRsltBySimpleSearchByPageParse parses and searches.
	 */
	public String getQueryParseStr(String keywords) {
		String rslt = "";
		String arr[] = keywords.split(" ");
		for (int i = 0; arr != null && i < arr.length; i++) {
			rslt += getPhraseQueryPhraseStr("articleShortTitle", keywords);
			rslt += getPhraseQueryPhraseStr("articleTitle", keywords);
			rslt += getPhraseQueryPhraseStr("articleKeywords", keywords);
			rslt += getPhraseQueryPhraseStr("articleContent", keywords);
		}

		return rslt;
	}

	/**
	 * Searches articles with the clauses from getQueryParseStr and returns one page of rows from
	 * getRecordByPageBySearch; returns null when the index cannot be opened, the query fails to
	 * parse or the page start is out of range.
	 */
	public String[][] getSearchRsltBySimpleSearchByPageParse(String keywords,
			int maxNo, int startNo) {
		String[][] rslt = null;
		Hits hits = null;
		getStringArray(keywords);
		try {
			IndexSearcher searcher = new IndexSearcher(INDEX_STORE_PATH);
			QueryParser parser = new QueryParser("content", new IK_CAnalyzer());
			try {
				Query query = parser.parse(getQueryParseStr(keywords));
				hits = searcher.search(query);
				rslt = getRecordByPageBySearch(hits, maxNo, startNo);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			searcher.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rslt;
	}

	/**
	 * startNo is 1-based, and a page covers hit indexes startNo-1 through startNo+maxNo-2, e.g.
	 * startNo 11 and maxNo 10 read indexes 10 to 19, or fewer if the hits run out; a hit whose
	 * document cannot be read is skipped.
	 */
	private String[][] getRecordByPageBySearch(Hits hits, int maxNo, int startNo) {
		String rslt[][] = null;
		Vector vect = new Vector();
		String[] value;
		if (hits == null)
			return null;
		// Null comes back for a start below 1 or beyond the hit count; a start equal to the hit
		// count returns just the last hit.
		if (hits.length() < startNo || startNo - 1 < 0)
			return null;
		for (int i = startNo - 1; i < hits.length() && i <= startNo + maxNo - 2; i++) {
			try {
				Document doc = hits.doc(i);
				value = new String[4];
				value[0] = doc.get("article_id"); // 文章ID
				value[1] = doc.get("channel_id"); // 欄目ID
				value[2] = doc.get("articleTitle"); // 文章標題
				value[3] = doc.get("chan_folder"); // 欄目目錄
				vect.add(value);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		hits = null;
		// Rows are copied into a fixed four-column array, and String.valueOf turns a missing
		// stored field into the text "null".
		rslt = new String[vect.size()][4];
		for (int i = 0; i < vect.size(); i++) {
			Object[] tup = (Object[]) vect.get(i);
			rslt[i][0] = String.valueOf(tup[0]);
			rslt[i][1] = String.valueOf(tup[1]);
			rslt[i][2] = String.valueOf(tup[2]);
			rslt[i][3] = String.valueOf(tup[3]);

		}
		return rslt;
	}

	/**
	 * Splits on single spaces and keeps only the non-blank pieces, e.g. "a  b" gives a and b.
	 */
	private Vector getStringArray(String keywords) {
		Vector vect = new Vector();
		String arr[] = keywords.split(" ");
		for (int i = 0; arr != null && i < arr.length; i++) {
			if (arr[i].trim().length() > 0)
				vect.add(arr[i]);
		}
		return vect;
	}

}
