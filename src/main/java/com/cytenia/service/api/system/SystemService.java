/*
 * Serves the mobile client's full-text search. getJudgeResult tests whether a search type is
 * listed in a comma-separated range. getLuceneList turns a search type into an index module and
 * fetches one page of hits through LuceneClient. getLuceneResult renders that page as XML
 * fragments. The two calls are chained: getLuceneResult reads the list exactly as getLuceneList
 * builds it, with a one-item count list first and record maps after it.
 */
package com.cytenia.service.api.system;

import com.cytenia.ezlucene.webClient.LuceneClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The system commands' service (SystemParse): which modules the mobile client's full-text search
 * covers, and that search, through the full-text search server (LuceneClient).
 */
public class SystemService {

	private static Logger logger = Logger.getLogger(SystemService.class.getName());

	/** the mobile client's search types and the modules of the full-text index they search */
	private static final Map MODULES = new HashMap();
	static {
		MODULES.put("info", "information");
		MODULES.put("flow", "workflow");
		MODULES.put("send", "sendfile");
		MODULES.put("receive", "receivefile");
		MODULES.put("check", "sendFileCheck");
	}

	/** Whether the search range (types split by commas, as SysSetupReader.getRetrievalRange gives it) holds the type. */
	public Boolean getJudgeResult(String type, String range) {
		// Both sides are wrapped in commas so only whole entries match: range "info,flow" becomes
		// ",info,flow,", which holds ",flow," but not ",flo,". A null range gives false.
		return Boolean.valueOf(range != null && ("," + range + ",").indexOf("," + type + ",") >= 0);
	}

	/**
	 * 全文检索: the records of the type's module whose indexed text holds title, a page (pageOffset
	 * records skipped, pageSize shown) at a time. The first item is {recordCount}; each other one a
	 * map of id, title, digest, url and id_moduleType. An unknown type finds nothing.
	 */
	public List getLuceneList(Map paramMap) {
		List list = new ArrayList();
		String module = (String) MODULES.get(paramMap.get("type"));
		int pageSize = number(paramMap.get("pageSize"), 10);
		int offset = number(paramMap.get("pageOffset"), 0);
		Map found = new HashMap();
		String title = (String) paramMap.get("title");
		if (module != null && title != null && title.trim().length() > 0 && pageSize > 0) {
			// The pageSize > 0 test rules out division by zero. The offset becomes a 1-based page
			// number: offset 20 with size 10 asks for page 3, and offset 25 rounds down to page 3
			// as well.
			found = new LuceneClient().getIdByLucenceRestult(module, title.trim(), "1", Integer.valueOf(pageSize), Integer.valueOf(offset / pageSize + 1));
		}
		List count = new ArrayList();
		count.add(found.get("recordCount") == null ? "0" : String.valueOf(found.get("recordCount")));
		list.add(count);
		if (found.get("list") != null) {
			list.addAll((List) found.get("list"));
		}
		logger.debug("getLuceneList " + paramMap + ": " + count.get(0));
		return list;
	}

	/** getLuceneList's answer as the command's data: recordCount, then a list element a record. */
	public String getLuceneResult(List list, String type) {
		StringBuffer result = new StringBuffer();
		result.append("<recordCount>").append(((List) list.get(0)).get(0)).append("</recordCount>");
		for (int i = 1; i < list.size(); i++) {
			Map item = (Map) list.get(i);
			result.append("<list><type>").append(type).append("</type>");
			result.append("<id>").append(item.get("id")).append("</id>");
			result.append("<title><![CDATA[").append(item.get("title")).append("]]></title>");
			result.append("<digest><![CDATA[").append(item.get("digest")).append("]]></digest>");
			result.append("<url><![CDATA[").append(item.get("url")).append("]]></url></list>");
		}
		return result.toString();
	}

	private static int number(Object value, int otherwise) {
		// Only unsigned digit strings count: "15" gives 15, while null, "", "-1" or "1.5" give the
		// fallback. Digit strings beyond int range make parseInt throw NumberFormatException.
		return value != null && String.valueOf(value).matches("[0-9]+") ? Integer.parseInt(String.valueOf(value)) : otherwise;
	}
}
