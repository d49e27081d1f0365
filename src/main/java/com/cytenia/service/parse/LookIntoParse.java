/*
 * Turns a JDOM request document about surveys and votes into calls on LookIntoService, and renders
 * the rows that come back as an XML fragment string. Every public method follows the same path: it
 * reads named children of the root element, calls one service method, sets a status code and text
 * through the inherited setMessage, and returns the joined elements. On failure it returns an
 * empty string. The document is passed once to the constructor and read through the inherited doc
 * field, so each instance serves one request. The methods share no other state and can be called
 * in any order.
 */
package com.cytenia.service.parse;

import com.cytenia.service.api.lookinto.LookIntoService;
import com.cytenia.service.common.AbstractParse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;

public class LookIntoParse extends AbstractParse{
	public LookIntoParse(Document doc) {
		super(doc);
	}

	/**
	 * Emits one list element per survey row. Each row is a List whose positions 0, 1 and 2 become
	 * Id, SurveyContent (inside CDATA) and SurveyType.
	 */
	public String getNetSurveys() throws Exception{
		//<coopera><domain>demo</domain><userId>3</userId><orgIdString>16:dep,15:org,14:group</orgIdString></coopera>
		Document doc = super.doc;
		Element rootElement = doc.getRootElement();
		// getChild returns null when an element is absent, so a request without domain, userId or
		// orgIdString throws a NullPointerException on getValue before any status is set.
		Element domain = rootElement.getChild("domain");		
		String domainId=domain.getValue();
		Element  e = rootElement.getChild("userId");		
		String userId=e.getValue();
		Element  o = rootElement.getChild("orgIdString");		
		String orgIdString=o.getValue();
	    
	    LookIntoService service = new LookIntoService();
	    List res = service.getNetSurveys(userId,orgIdString,domainId);
	    String result = "";
		// A null list means failure: status 0 and an empty result. An empty but non-null list
		// still reports status 1 and has no list elements.
		if(res!=null){
			setMessage("1","调查项目提取数据"+" 成功");
			for(int i=0;i<res.size();i++){
				result += "<list>";
				List _list = (List)res.get(i);		
				result += "<Id>"+_list.get(0)+"</Id>";
				result += "<SurveyContent><![CDATA["+_list.get(1)+"]]>"+"</SurveyContent>";
				result += "<SurveyType>"+_list.get(2)+"</SurveyType>";
				result += "</list>";
			}				    
		}else{
			setMessage("0","调查项目提取数据"+" 失败");
		}
		
		return result;
	}
	
   /**
    * Also reads keyword and offset. The service map must hold a numeric recordCount and a survey
    * list of Object arrays. The record count and page count are written before the rows.
    */
   public String getNetSurveysByPage(){
	    Document doc = super.doc;
		Element rootElement = doc.getRootElement();
		Element domain = rootElement.getChild("domain");		
		String domainId=domain.getValue();
		Element  e = rootElement.getChild("userId");		
		String userId=e.getValue();
		Element  o = rootElement.getChild("orgIdString");		
		String orgIdString=o.getValue();
		Element  k = rootElement.getChild("keyword");		
		String keyword=k.getValue();	
		Element  offsetElement = rootElement.getChild("offset");	
		String offset=offsetElement.getValue();
	    
	    LookIntoService service = new LookIntoService();
	    Map map = service.getNetSurveysByPage(userId,orgIdString,domainId,keyword,offset);
	    // recordCount is read before the list is checked, so it has to be present and parseable
	    // even when the survey list is null.
	    int count=Integer.parseInt(map.get("recordCount").toString());
	    // Page size is fixed at 15 and the count is rounded up. For example, 31 records give 31/15
	    // = 2, plus 1 for the remainder of 1, so 3 pages. 30 records give exactly 2 pages.
	    int  pageCount= count/15;
		if((count%15)>0){pageCount += 1;}
		
	    List list = (List)map.get("survey");
	    String result ="";
		if(list!=null){
			setMessage("1","调查项目提取数据"+" 成功");
			result += "<recordCount>"+count+"</recordCount>";
			result += "<pageCount>"+pageCount+"</pageCount>";
			for(int i=0;i<list.size();i++){
				Object ob[] = (Object[])list.get(i);
				result +=  "<list>";
				result +=  "<Id>"+ob[0].toString()+"</Id>";
				result +=  "<SurveyContent><![CDATA["+ob[1].toString()+"]]>"+"</SurveyContent>";
				result +=  "<SurveyType>"+ob[2].toString()+"</SurveyType>";
				// Keeps the first ten characters of the begin time's string form. A string shorter
				// than ten characters makes substring throw StringIndexOutOfBoundsException.
				result +=  "<surveyBeginTime>"+ob[3].toString().substring(0,10)+"</surveyBeginTime>";
				result +=  "</list>";				
				}			
		}else{
			setMessage("0","调查项目提取数据"+" 失败");
		}
		
		return result;
	}
	     
				
	
			/**
			 * The service list is positional. Indexes 0 and 1 are written as seeResultRight and
			 * submitVoteRight, and every element from index 2 on is an item List of content, id
			 * and percentage. A non-null list with fewer than two entries throws on get.
			 */
			public String getNetSurveyItems() throws Exception{
				
				Document doc = super.doc;
				Element rootElement = doc.getRootElement();
				Element domain = rootElement.getChild("domain");		
				String domainId=domain.getValue();
				Element  e = rootElement.getChild("surveyId");		
				String surveyId=e.getValue();
				Element  s = rootElement.getChild("userId");	
				String userId = s.getValue();
				Element  o = rootElement.getChild("orgIdString");	
				String orgIdString = o.getValue();
			    LookIntoService service = new LookIntoService();
			    List res = service.iGetNetSurveyItems(surveyId,userId,orgIdString,domainId);
			    String result = "";
				if(res!=null){
					setMessage("1","调查内容提取数据"+" 成功");
					result += "<seeResultRight>"+res.get(0).toString()+"</seeResultRight>";
				    result += "<submitVoteRight>"+res.get(1).toString()+"</submitVoteRight>";
					for(int i=2;i<res.size();i++){
						result += "<list>";
						List _list = (List)res.get(i);	
						
						result += "<itemContent><![CDATA["+_list.get(0)+"]]>"+"</itemContent>";
					    result += "<itemId>"+_list.get(1)+"</itemId>";
						result += "<itemPer>"+_list.get(2)+"</itemPer>";
						result += "</list>";
					}				    
				}else{
					setMessage("0","调查内容提取数据"+" 失败");
				}
				// Prints the whole fragment to standard output on every call, whether it succeeded
				// or failed.
				System.out.println("调查内容提取数据:::::::::::::::::::::"+result);
				
				return result;
			
			}
			
			
				/**
				 * Always returns an empty string, so the outcome reaches the caller only through
				 * setMessage. Service result 1 maps to status 1, 2 maps to status 2 (repeat vote
				 * refused), and anything else maps to 0. Putting the constant first in equals
				 * means a null result also falls to 0.
				 */
				public String addNetVote() throws Exception{
					Document doc = super.doc;
					Element rootElement = doc.getRootElement();
					Element domain = rootElement.getChild("domain");		
					String domainId=domain.getValue();
					Element  sId = rootElement.getChild("surveyId");		
					String surveyId=sId.getValue();
					Element  itIds = rootElement.getChild("itemIds");		
					String itemIds=itIds.getValue();
					Element  cIdd = rootElement.getChild("curUserId");		
					String curUserId=cIdd.getValue();
		
				       LookIntoService service = new LookIntoService();
				       String res = service.voteAdd(surveyId,itemIds,curUserId,domainId);
				       if ("1".equals(res)){
				    	   setMessage("1","添加投票"+" 成功");
				       }else if("2".equals(res)){
				    	   setMessage("2","投票不能重复提交");
				       }else{
				    	   setMessage("0","添加投票"+" 失败");
				       }
					return "";	
				}

            /**
             * Each row map holds a vote count under a, a vote ratio under b, item_id and
             * itemcontent. Missing keys fall back to 0 or an empty string in the output.
             */
            public String iNetItemStatis() throws Exception{
			
			Document doc = super.doc;
			Element rootElement = doc.getRootElement();
			Element domain = rootElement.getChild("domain");		
			String domainId=domain.getValue();
			Element  e = rootElement.getChild("surveyId");		
			String surveyId=e.getValue();		
		
		    LookIntoService service = new LookIntoService();
		    List res = service.iItemStatis(surveyId);
		    String result = "";
			if(res!=null){
				setMessage("1","投票统计"+" 成功");
				double everyvoteCount = 0;
				for(int i=0;i<res.size();i++){				
					HashMap map = (HashMap)res.get(i);	
					// A missing or blank b counts as ratio 0. A non-numeric b makes parseDouble
					// throw NumberFormatException.
					String bText = "0";
					if(map.get("b")!=null){
						if(!map.get("b").toString().trim().equals("")){
							bText = map.get("b").toString();
						}
					}					
					double per = Double.parseDouble(bText);
					per = per*100;
					// Rounds the percentage to two decimals: scale by 100, add 0.5, truncate to
					// long, divide back. For a ratio of 0.33333, per is 33.333, then 3333.3 + 0.5
					// = 3333.8, which truncates to 3333 and gives 33.33.
					per = (((long)(per * Math.pow(10.0, 2) + 0.5)) / Math.pow(10.0, 2));
					if(i<res.size()-1){
						everyvoteCount=everyvoteCount+per;	
					}					
					
					result += "<list>";
					result += "<VoteCount>"+(map.get("a")==null?"0":map.get("a").toString())+"</VoteCount>";
					result += "<per>"+per+"</per>";
					result += "<itemId>"+(map.get("item_id")==null?"":map.get("item_id").toString())+"</itemId>";
					result += "<itemcontent><![CDATA["+(map.get("itemcontent")==null?"":map.get("itemcontent").toString())+"]]>"+"</itemcontent>";
					result += "</list>";
				   
				}				    
			}else{
				setMessage("0","投票统计"+" 失败");
			}
			
			return result;
}
	    
					
					
	
	/**
	 * Makes the same service call and builds the same output and console print as
	 * getNetSurveyItems. Only the status text differs.
	 */
	public String iGetNetSurveyItems() throws Exception{
		
		Document doc = super.doc;
		Element rootElement = doc.getRootElement();
		Element domain = rootElement.getChild("domain");		
		String domainId=domain.getValue();
		Element  e = rootElement.getChild("surveyId");		
		String surveyId=e.getValue();
	    Element  f = rootElement.getChild("userId");		
	    String userId=f.getValue();
	    Element  g = rootElement.getChild("orgIdString");		
	    String orgIdString=g.getValue();		
	    LookIntoService service = new LookIntoService();
	    List res = service.iGetNetSurveyItems(surveyId,userId,orgIdString,domainId);
	    String result = "";
		if(res!=null){
			setMessage("1","调查统计"+" 成功");
			result += "<seeResultRight>"+res.get(0).toString()+"</seeResultRight>";
		    result += "<submitVoteRight>"+res.get(1).toString()+"</submitVoteRight>";
			for(int i=2;i<res.size();i++){
				result += "<list>";
				List _list = (List)res.get(i);	
				
				result += "<itemContent><![CDATA["+_list.get(0)+"]]>"+"</itemContent>";
			    result += "<itemId>"+_list.get(1)+"</itemId>";
				result += "<itemPer>"+_list.get(2)+"</itemPer>";
				result += "</list>";
			}				    
		}else{
			setMessage("0","调查统计"+" 失败");
		}
		System.out.println("调查内容提取数据:::::::::::::::::::::"+result);
		
		return result;
	
	}
	
    //=============android 版本的   =====================  
            public String androidGetNetSurveyItems() throws Exception{
		
		// Same request fields, service call and output as iGetNetSurveyItems, without the console
		// print. The status text marks this as the Android variant.
		Document doc = super.doc;
		Element rootElement = doc.getRootElement();
		Element domain = rootElement.getChild("domain");		
		String domainId=domain.getValue();
		Element  e = rootElement.getChild("surveyId");		
		String surveyId=e.getValue();
	    Element  f = rootElement.getChild("userId");		
	    String userId=f.getValue();
	    Element  g = rootElement.getChild("orgIdString");		
	    String orgIdString=g.getValue();		
	    LookIntoService service = new LookIntoService();
	    List res = service.iGetNetSurveyItems(surveyId,userId,orgIdString,domainId);
	    String result = "";
		if(res!=null){
			setMessage("1","调查统计(android) 成功");
			result += "<seeResultRight>"+res.get(0).toString()+"</seeResultRight>";
		    result += "<submitVoteRight>"+res.get(1).toString()+"</submitVoteRight>";
			for(int i=2;i<res.size();i++){
				result += "<list>";
				List _list = (List)res.get(i);	
				
				result += "<itemContent><![CDATA["+_list.get(0)+"]]>"+"</itemContent>";
			    result += "<itemId>"+_list.get(1)+"</itemId>";
				result += "<itemPer>"+_list.get(2)+"</itemPer>";
				result += "</list>";
			}				    
		}else{
			setMessage("0","调查统计(android)"+" 失败");
		}
		
		return result;	
		}
	
    //=============android 版本的统计  ===============================  
    public String androidItemStatis() throws Exception{
	
	// Same row format and rounding as iNetItemStatis, but the data comes from
	// service.androidItemStatis and the last row's percentage is adjusted so the column totals
	// 100.
	Document doc = super.doc;
	Element rootElement = doc.getRootElement();
	Element domain = rootElement.getChild("domain");		
	String domainId=domain.getValue();
	Element  e = rootElement.getChild("surveyId");		
	String surveyId=e.getValue();		

	LookIntoService service = new LookIntoService();
	List res = service.androidItemStatis(surveyId);
	String result = "";
	
	if(res!=null){
		setMessage("1","调查统计(android)"+" 成功");
		double everyvoteCount = 0;//前面各项百分比之和
		for(int i=0;i<res.size();i++){				
			HashMap map = (HashMap)res.get(i);	
			String bText = "0";
			if(map.get("b")!=null){
				if(!map.get("b").toString().trim().equals("")){
					bText = map.get("b").toString();
				}
			}					
			double per = Double.parseDouble(bText);
			per = per*100;//每条记录的投票比乘以100
			per = (((long)(per * Math.pow(10.0, 2) + 0.5)) / Math.pow(10.0, 2));
			// With three items at a ratio of 1/3 each, every percentage rounds to 33.33. The first
			// two add up to 66.66, so the last becomes 100 - 66.66 = 33.34.
			if(i<res.size()-1){
				// The adjustment is skipped when the last row's own percentage is 0. Such a row
				// stays at 0, and the total may then not reach 100.
				everyvoteCount=everyvoteCount+per;	
			}if(i==res.size()-1 && per>0){
				//最后一项取剩余百分比，使总和为100
				per=100-everyvoteCount;
				// Rounds again because subtracting two-decimal doubles can leave binary residue in
				// the printed value.
				per = (((long)(per * Math.pow(10.0, 2) + 0.5)) / Math.pow(10.0, 2));
			}
			
			result += "<list>";
			result += "<VoteCount>"+(map.get("a")==null?"0":map.get("a").toString())+"</VoteCount>";
			result += "<per>"+per+"</per>"; //投票比
			result += "<itemId>"+(map.get("item_id")==null?"":map.get("item_id").toString())+"</itemId>";
			result += "<itemcontent><![CDATA["+(map.get("itemcontent")==null?"":map.get("itemcontent").toString())+"]]>"+"</itemcontent>";
			result += "</list>";
		   
		}				    
	}else{
		setMessage("0","调查统计(android)"+" 失败");
	}
	
	return result;
    }


            
	
	
}
