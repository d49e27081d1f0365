/*
 * Splits keyword text into words with ansj's ToAnalysis segmenter.
 */
package com.cytenia.ezlucene.common.util;

import java.util.ArrayList;
import java.util.List;

import org.ansj.domain.Term;
import org.ansj.splitWord.analysis.ToAnalysis;

/**
 * 工具类
 * 
 */
public class LuceneUtil {


	/**
	 * 获取分词列表
	 * 
	 * @param keywords
	 * @return
	 */
	public List getkeywords(String keywords) {
		List rsltList = new ArrayList();

		List<Term> list = ToAnalysis.parse(keywords);
		for (Term e : list) {
			// Only each term's name is kept, in the order the segmenter returns them.
			rsltList.add(e.getName());
		}
		return rsltList;
	}
	
}
