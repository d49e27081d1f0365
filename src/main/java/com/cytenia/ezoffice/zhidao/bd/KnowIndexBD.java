/*
 * Feeds the knowledge-base front page by calling QuestionBD for user counts, question lists,
 * rankings, notices and experts. Every method except the last catches any exception, prints its
 * stack trace and returns the empty ArrayList or HashMap it created first, so those callers get an
 * empty result instead of an error. getKnowledgeMasterList instead lets QuestionBD exceptions
 * through. It enriches each master row with counts fetched through getMyCount and an acceptance
 * rate, sorts the rows by that rate and keeps the first limit rows.
 */
package com.cytenia.ezoffice.zhidao.bd;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnowIndexBD {

	/**
	 * 根据用户id获取当前用户所属提问、回答和解决件数
	 * 
	 * @param userId
	 * @return
	 */
	public Map getMyCount(String userId) {

		Map map = new HashMap();

		QuestionBD qbd = new QuestionBD();

		try {

			map = qbd.getMyCount(userId);

		} catch (Exception e) {

			// Errors are only printed; the empty map created above is what the caller receives.
			e.printStackTrace();

		}

		return map;
	}

	/**
	 * 获得采纳热点问题
	 * @return
	 */
	public List getHotQuestionList(String num) {

		List list = new ArrayList();
		QuestionBD qbd = new QuestionBD();

		try {

			list = qbd.getHotQuestionList(num);

		} catch (Exception e) {

			e.printStackTrace();
		}

		return list;
	}
	
	/**
	 * 获得热门关键字
	 * @return
	 */
	public List getKeyWordList(String num){
		
		List list = new ArrayList();
		QuestionBD qbd = new QuestionBD();
		
		try{
			
			list = qbd.getKeyWordList(num);
			
		}catch (Exception e) {

			e.printStackTrace();
		}
		
		return list;
	}

	
	/**
	 * 
	 * 用户积分排行榜
	 * @param type
	 * 			  1：当日排行榜 2：当月排行榜 空：总排行榜
	 * @return
	 */
	public List getUserRankingList(String type) {
		
		List list = new ArrayList();
		
		QuestionBD qbd = new QuestionBD();
		
		try {
			
			list = qbd.getUserRankingList(type);
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		return list;
	}
	
	/**
	 * 最近参与问题
	 */
	public List getNewAnswerQuestionList(String num){
		
		List list = new ArrayList();
		
		QuestionBD qbd = new QuestionBD();
		
		try {
			
			list = qbd.getNewAnswerQuestionList(num);
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		

		return list;
	}
	
	/**
	 * 精华问题
	 */
	public List getEssenceQuestionList(String num){
		
        List list = new ArrayList();
		
		QuestionBD qbd = new QuestionBD();
		
		try {
			
			list = qbd.getEssenceQuestionList(num);
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		

		return list;
	}
	
	/**
	 * 最新问题
	 */
	public List getNewQuestionList(String num){
    
		List list = new ArrayList();
		
		QuestionBD qbd = new QuestionBD();
		
		try {
			
			list = qbd.getNewQuestionList(num);
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		

		return list;
	}
	
	/**
	 * 我的提问
	 */
	public List getMyQuestionList(String userId,String num){
		 
		List list = new ArrayList();
		
		QuestionBD qbd = new QuestionBD();
		
		try {
			
			list = qbd.getMyQuestionList(userId,num);
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		

		return list;
	}
	
	/**
	 * 我的回答
	 */
	public List getMyAnswerList(String userId,String num){
		 
		List list = new ArrayList();
		
		QuestionBD qbd = new QuestionBD();

		try {
			
			list = qbd.getMyAnswerList(userId,num);
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		return list;
	}
	
	/**
	 * 帮别人
	 */
	public List getOtherHelpList(String userId,String num){
		
		List list = new ArrayList();
		
		QuestionBD qbd = new QuestionBD();

		try {
			
			list = qbd.getOtherHelpList(userId,num);
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		return list;
	}
	
	/**
	 * 获取知道公告栏的信息
	 * 
	 * @return
	 */
	public Map getKonwNoticeBoard() {

		Map map = new HashMap();

		QuestionBD qbd = new QuestionBD();

		try {

			map = qbd.getKonwNoticeBoard();

		} catch (Exception e) {

			e.printStackTrace();

		}

		return map;
	}

	/**
	 * 获取知道专家信息
	 * 
	 * @return
	 */
	public Map getExpertAnswerCount() {

		Map map = new HashMap();

		QuestionBD qbd = new QuestionBD();

		try {

			map = qbd.getExpertAnswerCount();

		} catch (Exception e) {

			e.printStackTrace();

		}

		return map;
	}

	/**
	 * 获取知识大师信息，按采纳率由高到低取前limit名
	 * 
	 * @return
	 */
	public List getKnowledgeMasterList(int limit) throws Exception {

		List list = new ArrayList();
		
		List resultList = new ArrayList();

		QuestionBD qbd = new QuestionBD();
		
		list = qbd.getKnowledgeMasterList();
		
		// A null or empty source list skips all processing, leaving resultList empty.
		if(list!=null&&list.size()>0){
			for(int i=0;i<list.size();i++){
				Object[] obj = (Object[])list.get(i);
				Object[] master = new Object[8];
				// Column 0 of each source row serves as the user id for the count lookup, which
				// runs once per master row.
				Map map = this.getMyCount(obj[0].toString());
				
				String acceptCount =  map.get("count_aa").toString();   //解决数
				
				String answerCount =  map.get("count_hd").toString();   //回答数
				
				String s = "";
				
				// The rate is "0" whenever either count is exactly the string "0"; this also keeps
				// the division from running with a zero answer count.
				if(answerCount.equals("0")||acceptCount.equals("0")){
					s="0";
				}else{
					//获取采纳率
					double acceptPoint = Double.valueOf(acceptCount)/Double.valueOf(answerCount);
					
					//采纳率
					DecimalFormat df = new DecimalFormat(".##");
					// For example, 2 accepted out of 3 answers gives 0.6667, times 100 formats as
					// "66.67"; 3 out of 4 gives "75"; 1 out of 200 gives ".5" with no leading
					// zero.
					s = df.format(acceptPoint*100);
				}

				//第7列为解决数，第8列为采纳率，其余取原数据
				for(int j=0;j<8;j++){
					if(j==6){
						master[j]=acceptCount;
					}else if(j==7){
						master[j]=s;
					}else{
						master[j]= obj[j];
					}
				}
				resultList.add(master);
			}
			
			Collections.sort(resultList, new Comparator() {
				
				//由高到底进行排序
				@Override
				public int compare(Object obj1, Object obj2) {
					Object[] o1 = (Object[])obj1;
					Object[] o2 = (Object[])obj2;
					
					// Column 7 is parsed back from text, which handles "0", "75" and ".5" alike.
					// Comparing the second row to the first puts the highest rate first, and the
					// stable sort keeps equal rates in their original order.
					double acceptPoint1 = Double.valueOf(o1[7].toString());
					
					double acceptPoint2 = Double.valueOf(o2[7].toString());
					
					return Double.compare(acceptPoint2, acceptPoint1);
				}
			});
		}
		
		// Both lists hold one row per master. With 12 masters and a limit of 10, this returns a
		// 10-row subList view of resultList; with 8 masters, all 8 come back.
		return list.size()>limit?resultList.subList(0,limit):resultList;
	}
   
}
