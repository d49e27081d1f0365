/*
 * Serves archive search pages by asking a remote archive service, not the local database, for
 * catalogue rows, then paging them and printing them as JSON for the grid. Every remote call first
 * gets a bearer token from GdAction and reads its endpoint from ReadProp, and it uses the response
 * only when its status field is "200". archivesOpen prepares the open-archive view with the local
 * document-number list and the default sort field, which getOpenArchivesList later receives back
 * as a request parameter. getFjInfo lists a record's attachments, and downLoadFj copies them into
 * the local upload area and registers each one in oa_allattach.
 */
package com.cytenia.rd.archives.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.rd.gd.ReadProp;
import com.cytenia.rd.gd.actionsupport.GdAction;
import com.cytenia.rd.httputil.HttpRequestUtil;
import com.cytenia.rd.httputil.httpDownLoadUtil;
import com.cytenia.rd.sql.SqlUtil;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class ArchivesAction extends BaseActionSupport {
	
	
	private static String MODULE_CODE = "ArchivesAction";
	
	/**
	 * Resolves the folder that holds quartz.properties on the classpath and keeps that folder's
	 * parent. For X/WEB-INF/classes/quartz.properties this gives X/WEB-INF, which downLoadFj
	 * rewrites to X/upload. The value is computed when the instance is created, so a missing
	 * resource makes construction fail.
	 */
	private String path = new File(java.net.URI.create(this.getClass().getResource("/quartz.properties").toString()).getPath().replaceAll("quartz.properties", "")).getParent();  
	/**
	 * Sort field name that archivesOpen fills from getOrder and exposes through the getter.
	 */
	private String 	defaultOrder; 

	public String archives() {
		return "archives_list";
	}

	/**
	 * Searches the remote catalogue by title (queryTm) and document number (queryWh) and prints
	 * one page inside a pager object. When both are empty, no remote call is made and an empty
	 * page with zero counts is printed.
	 */
	public String getArchivesList() {
		System.out.println("进入getArchivesList------");
		String queryTm=request.getParameter("queryTm")==null?"":request.getParameter("queryTm");
		System.out.println("queryTm------"+queryTm);
		String queryWh=request.getParameter("queryWh")==null?"":request.getParameter("queryWh");
		System.out.println("queryWh------"+queryWh);
		
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 1;
		if (request.getParameter("startPage") != null) {
			// Without startPage the page is 1; a non-numeric value throws NumberFormatException
			// here.
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		
		String borAuth=request.getParameter("borAuth")==null?"":request.getParameter("borAuth");
		
		String token=new GdAction().getToken();
		HttpRequestUtil hru=new HttpRequestUtil();
		String url=ReadProp.getProperty("tmWhUrl");
		String result="";
		JSONObject backJSON=null;
		JSONObject backDataJsonObj=null;
		JSONArray backDataArray=null;
		List archiveRows=new ArrayList();
		int total=0;
		if(!queryTm.equals("")||!queryWh.equals("")) {
			JSONObject json1=new JSONObject();
			json1.put("tm", queryTm);
			json1.put("wh", queryWh);
			
			String jsonParam="";
			try {
				// Filters travel as URL-encoded JSON in the params argument; UTF-8 is always
				// supported, so the catch branch does not run in practice.
				jsonParam=java.net.URLEncoder.encode(json1.toString(),"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			String jsonStr2="{}";
			String jsonParam2="";
			try {
				jsonParam2=java.net.URLEncoder.encode(jsonStr2,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			String tableId=ReadProp.getProperty("id");
			tableId=tableId.replaceAll(";", "");		
			// The service pages itself, so page and limit request only the current page, and
			// orderby {} leaves its default order.
			String params="params="+jsonParam+"&page="+currentPage+"&limit="+pageSize+"&orderby="+jsonParam2;
			
			result=HttpRequestUtil.sendGet(url, params, "Bearer "+token);
			System.out.println("result222------"+result);
			backJSON=JSONObject.fromObject(result);
			String code=backJSON.getString("status");
			System.out.println("code------"+code);
			if("200".equals(code)) {
				backDataJsonObj=backJSON.getJSONObject("data");
				backDataArray=backDataJsonObj.getJSONArray("rows");
				// total counts every match on the service, not just this page, and drives
				// pageCount below.
				total=Integer.parseInt(backDataJsonObj.getString("total"));
				System.out.println("total------"+total);
				for (int i = 0; i < backDataArray.size(); i++) {
					JSONObject JsonObj = (JSONObject) backDataArray.get(i);
					String id=JsonObj.getString("id");
					String tableId1=JsonObj.getString("tableId");
					String tm=JsonObj.getString("tm");
					String wh=JsonObj.getString("wh");
					// This element order fixes the column order handed to writeArrayJSON: id,
					// tableId, tm, wh.
					Object[] obj = { id, tableId1, tm, wh};
					archiveRows.add(obj);
				}
			}
			
		}
		
		List list = new ArrayList();
		int pageCount = 0;
		int recordCount=0;
			if(archiveRows != null && archiveRows.size() > 0){
				recordCount=archiveRows.size();
				// archiveRows holds only the returned page, so the offsets are checked against it.
				// With pageSize 15, startPage 2 and 15 returned rows, (2-1)*15 = 15 >= 15 steps
				// currentPage back to 1, and begin 0 and end 15 copy every returned row.
				if((currentPage-1)*pageSize>=recordCount){
					if(currentPage!=1) {currentPage--;}
				}		
				// Ceiling division: a total of 32 with pageSize 15 gives 32 % 15 = 2, so 32 / 15 +
				// 1 = 3 pages.
				pageCount =total % pageSize == 0 ? total / pageSize : total / pageSize + 1; 
				int begin=(currentPage - 1) * pageSize;
				int end = currentPage * pageSize;
				if(currentPage == pageCount || end > recordCount){
					end = recordCount;
				}
				// With end already capped at recordCount, resetting begin keeps the copy loop
				// inside the fetched rows.
				if(begin>=recordCount) begin=0;		
				for (int i = begin; i < end; i++) {
					Object[] obj = (Object[]) archiveRows.get(i);
					list.add(obj);
				}
		}
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(new String[] { "tMId", "tableId", "tm","wh"}, list, "id",
				"MODULE_CODE");

		// Here recordCount is the number of rows on this page, whereas getOpenArchivesList reports
		// the service total.
		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json
				+ "}";
		printResult("success", json);
		return null;
	}
	
	/**
	 * Loads the document numbers from whir$gdwh in their configured order for the view's menu; a
	 * query failure is only printed and leaves the list empty. It also fetches the default sort
	 * field remotely, so opening this page needs the archive service to answer.
	 */
	public String archivesOpen() {
		String sql="select whir$gdwh_wh from whir$gdwh order by whir$gdwh_order ";
		Dbutil dbuitl=new Dbutil();
		List whlist=new ArrayList();
		try {
			whlist=dbuitl.getDataListBySQL(sql,   new HashMap());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		this.defaultOrder= getOrder();
		request.setAttribute("whlist", whlist);
		
		List whlist0=(List)request.getAttribute("whlist");
		for(int i=0;i<whlist0.size();i++) {
			Object[] os=(Object[])whlist0.get(i);
		}
		
		return "archivesOpen_list";
	}
	
	/**
	 * Asks orderUrl for the sort settings of the configured table and returns the value stored in
	 * data under the fixed key checked below. It returns an empty string when the response is
	 * empty, the status is not 200, or the key is absent.
	 */
	public String getOrder() {
		String order="";
		System.out.println("-----------------------getOrder----------start----------------");
		 String orderUrl=ReadProp.getProperty("orderUrl");
		 String id=ReadProp.getProperty("id");
		 // Only one trailing semicolon is removed here, whereas the list methods remove every
		 // semicolon.
		 if(id.endsWith(";")) {
			 id=id.substring(0, id.length()-1);
		 }
		 String token=new GdAction().getToken();
		 HttpRequestUtil hru=new HttpRequestUtil();
		 String params="id="+id;
		 String result=HttpRequestUtil.sendGet(orderUrl, params, "Bearer "+token);
		 System.out.println("getOrder------"+result);
		 if(!"".equals(result)) {
			 JSONObject backJSON=JSONObject.fromObject(result);
			 String code=backJSON.getString("status");
			 if("200".equals(code)) {
				 JSONObject dateJSON=backJSON.getJSONObject("data");
				 if(dateJSON.has("年度")) {
					 order=dateJSON.getString("年度");
				 }
			 }
		 }
		 return order;
	}
	/**
	 * Works like getArchivesList, with these differences: it always queries the service, sends
	 * bor_auth "1", accepts a sort field, and returns three more columns.
	 */
	public String getOpenArchivesList() {
		System.out.println("进入getArchivesList------");
		String queryTm=request.getParameter("queryTm")==null?"":request.getParameter("queryTm");
		System.out.println("queryTm------"+queryTm);
		String queryWh=request.getParameter("queryWh")==null?"":request.getParameter("queryWh");
		String menuWh=request.getParameter("menuWh")==null?"":request.getParameter("menuWh");
		
		String whyear=request.getParameter("whyear")==null?"":request.getParameter("whyear");
		String whnum=request.getParameter("whnum")==null?"":request.getParameter("whnum");
		// This local variable shadows the field; its value comes from the page, which normally
		// received it through archivesOpen.
		String defaultOrder=request.getParameter("defaultOrder")==null?"":request.getParameter("defaultOrder");
		// When no number part is given, a menu selection becomes the filter. Otherwise the three
		// parts are joined with trailing separators: queryWh "A", whyear "B" and whnum "12" give
		// "A|B|12|", and an empty part keeps its separator, as in "A||12|".
		if("".equals(queryWh)&&"".equals(whyear)&&"".equals(whnum)) {
			if(!"".equals(menuWh)) {
				queryWh=menuWh;
			}
		}else {
			queryWh=queryWh+"|"+whyear+"|"+whnum+"|";
		}
		System.out.println("queryWh------"+queryWh);
		
		int pageSize = CommonUtils.getUserPageSize(request);
		int currentPage = 1;
		if (request.getParameter("startPage") != null) {
			currentPage = Integer.parseInt(request.getParameter("startPage"));
		}
		
		
		
		String token=new GdAction().getToken();
		HttpRequestUtil hru=new HttpRequestUtil();
		String url=ReadProp.getProperty("tmWhUrl");
		String result="";
		JSONObject backJSON=null;
		JSONObject backDataJsonObj=null;
		JSONArray backDataArray=null;
		List archiveRows=new ArrayList();
		int total=0;
		
			JSONObject json1=new JSONObject();
			json1.put("tm", queryTm);
			json1.put("wh", queryWh);
			json1.put("bor_auth", "1");
			String jsonParam="";
			try {
				jsonParam=java.net.URLEncoder.encode(json1.toString(),"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			JSONObject json2 = new JSONObject();
			String jsonParam2="";
			// A chosen field is sorted descending, e.g. {"F":"desc"}; without one, orderby is {}
			// and the service's default order applies.
			if(!"".equals(defaultOrder)) {
				json2.put(defaultOrder, "desc");
			}
			try {
				jsonParam2=java.net.URLEncoder.encode(json2.toString(),"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			String tableId=ReadProp.getProperty("id");
			tableId=tableId.replaceAll(";", "");		
			String params="params="+jsonParam+"&page="+currentPage+"&limit="+pageSize+"&orderby="+jsonParam2;
			System.out.println("result22222222222222222222222222------------------------------------------"+params);
			result=HttpRequestUtil.sendGet(url, params, "Bearer "+token);
			System.out.println("result22222222222222222222222222------------------------------------------"+result);
			backJSON=JSONObject.fromObject(result);
			String code=backJSON.getString("status");
			System.out.println("code------"+code);
			if("200".equals(code)) {
				backDataJsonObj=backJSON.getJSONObject("data");
				backDataArray=backDataJsonObj.getJSONArray("rows");
				total=Integer.parseInt(backDataJsonObj.getString("total"));
				System.out.println("total------"+total);
				for (int i = 0; i < backDataArray.size(); i++) {
					JSONObject JsonObj = (JSONObject) backDataArray.get(i);
					String id=JsonObj.getString("id");
					String tableId1=JsonObj.getString("tableId");
					String tm=JsonObj.getString("tm");
					String wh=JsonObj.getString("wh");
					// dh, mj and wjsj may be absent from a row, in which case they stay as empty
					// strings.
					String dh="";
					if(JsonObj.has("dh")){
						dh=JsonObj.getString("dh");
					}
					String mj="";
					if(JsonObj.has("mj")){
						mj=JsonObj.getString("mj");
					}
					String wjsj="";
					if(JsonObj.has("wjsj")){
						wjsj=JsonObj.getString("wjsj");
					}
					// Compact eight-digit values get hyphens: "12345678" becomes "1234-56-78".
					// Values that already contain a hyphen or are shorter than eight characters
					// pass unchanged, and characters past the eighth are dropped.
					if(wjsj.length()>=8&&wjsj.indexOf("-")==-1) {
						wjsj=wjsj.substring(0, 4)+"-"+wjsj.substring(4, 6)+"-"+wjsj.substring(6, 8);
					}
					
					Object[] obj = { id, tableId1, tm, wh , dh, mj, wjsj};
					archiveRows.add(obj);
				}
			}
			
		
		List list = new ArrayList();
		int pageCount = 0;
		int recordCount=0;
		
			if(archiveRows != null && archiveRows.size() > 0){
				recordCount=archiveRows.size();
				if((currentPage-1)*pageSize>=recordCount){
					if(currentPage!=1) {currentPage--;}
				}		
				pageCount =total % pageSize == 0 ? total / pageSize : total / pageSize + 1; 
				int begin=(currentPage - 1) * pageSize;
				int end = currentPage * pageSize;
				if(currentPage == pageCount || end > recordCount){
					end = recordCount;
				}
				if(begin>=recordCount) begin=0;		
				for (int i = begin; i < end; i++) {
					Object[] obj = (Object[]) archiveRows.get(i);
					list.add(obj);
				}
				// After the slice, recordCount is replaced by the service total, so the grid shows
				// the full match count rather than the page size.
				recordCount=total;
		}
		JacksonUtil util = new JacksonUtil();
		String json = util.writeArrayJSON(new String[] { "tMId", "tableId", "tm","wh" , "dh" , "mj" , "wjsj"}, list, "id",
				"MODULE_CODE");

		json = "{pager:{pageCount:" + pageCount + ",recordCount:" + recordCount + "},data:" + json
				+ "}";
		printResult("success", json);
		return null;
	}
	
	/**
	 * Lists every attachment of one catalogue record (tMId in table tMTableId) as an array of maps
	 * holding path, suffix, real name and size, wrapped by printResult2. A non-200 status gives an
	 * empty array, and the limit of 10000 fetches all attachments in a single page.
	 */
	public String getFjInfo() {
		String tMId=request.getParameter("tMId");
		String tMTableId=request.getParameter("tMTableId");
		System.out.println("tMId------"+tMId);
		System.out.println("tMTableId------"+tMTableId);
		HttpRequestUtil hru=new HttpRequestUtil();
		String url=ReadProp.getProperty("downLoadJyUrl");
		String params="tableId="+tMTableId+"&instanceId="+tMId+"&page=1&limit=10000";
		String token=new GdAction().getToken();
		String result=HttpRequestUtil.sendGet(url, params, "Bearer "+token);
		System.out.println("result333------"+result);
		JSONObject backJSON=JSONObject.fromObject(result);
		String code=backJSON.getString("status");
		System.out.println("code------"+code);
		List list=new ArrayList();
		if("200".equals(code)) {
			JSONObject backDataJsonObj=backJSON.getJSONObject("data");
			JSONArray backDataArray=backDataJsonObj.getJSONArray("rows");	
			for(int j=0;j<backDataArray.size();j++) {
				JSONObject JsonObj2 = (JSONObject) backDataArray.get(j);
				String attachPath=JsonObj2.getString("attachPath");
				String attachSuffix=JsonObj2.getString("attachSuffix");
				String realName=JsonObj2.getString("realName");
				String fileSize=JsonObj2.getString("attachSize");
				Map map=new HashMap();
				map.put("attachPath", attachPath);
				map.put("attachSuffix", attachSuffix);
				map.put("realName", realName);
				map.put("fileSize", fileSize);
				list.add(map);
				System.out.println("realName---====---"+realName);
			}
		}
		String json = JSONArray.fromObject(list).toString();
		System.out.println("json------"+json);
		printResult2(json);
		return null;
	}
	
	
	
	
	/**
	 * Downloads all attachments of one or more records into the upload area and prints
	 * comma-terminated lists of their original names and generated save names in matching order.
	 * tMId and tMTableId are parallel comma-separated lists in which entry i of each names one
	 * record, so tMTableId needs at least as many entries as tMId.
	 */
	public String downLoadFj() {
		String tMId=request.getParameter("tMId");
		String tMTableId=request.getParameter("tMTableId");
		System.out.println("tMId------"+tMId);
		System.out.println("tMTableId------"+tMTableId);
		String[] tMIdArr=tMId.split(",");
		String[] tMTableIdArr=tMTableId.split(",");
		String realNameStr="";
		String saveNameStr="";
		for(int i=0;i<tMIdArr.length;i++) {
			HttpRequestUtil hru=new HttpRequestUtil();
			String url=ReadProp.getProperty("downLoadJyUrl");
			System.out.println("tMIdArr[i]------"+tMIdArr[i]);
			System.out.println("tMTableIdArr[i]------"+tMTableIdArr[i]);
			String params="tableId="+tMTableIdArr[i]+"&instanceId="+tMIdArr[i]+"&page=1&limit=10000";
			String token=new GdAction().getToken();
			String result=HttpRequestUtil.sendGet(url, params, "Bearer "+token);
			System.out.println("result333------"+result);
			JSONObject backJSON=JSONObject.fromObject(result);
			String code=backJSON.getString("status");
			System.out.println("code------"+code);
			if("200".equals(code)) {
				JSONObject backDataJsonObj=backJSON.getJSONObject("data");
				JSONArray backDataArray=backDataJsonObj.getJSONArray("rows");
				// This rewrites the shared field in place; after the first match no WEB-INF
				// remains, so later calls leave it unchanged.
				path=path.replaceAll("WEB-INF", "upload");
				Date now = new Date();
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
				String str_date=sdf.format(now);
				// Year and month are cut from the yyyy-MM-dd string by position, giving a yyyyMM
				// folder name used both on disk and in oa_allattach.
				String year=str_date.substring(0, 4);
				String month=str_date.substring(5, 7);
				for(int j=0;j<backDataArray.size();j++) {
					JSONObject JsonObj2 = (JSONObject) backDataArray.get(j);
					String attachPath=JsonObj2.getString("attachPath");
					String attachSuffix=JsonObj2.getString("attachSuffix");
					String realName=JsonObj2.getString("realName");
					String fileSize=JsonObj2.getString("attachSize");
					System.out.println("realName---====---"+realName);
					String randomNum=getNum19();
					String saveName=year+month+randomNum+"."+attachSuffix;
					
					// Rows without a real name are skipped completely: no database row, no list
					// entry and no download.
					if(realName!=null&&!"".equals(realName)) {
						// The database row is written before the download, so the attachment stays
						// registered even if the download fails.
						insertAccessorySize(saveName, fileSize, year+month);
						saveNameStr=saveNameStr+saveName+",";
						realNameStr=realNameStr+realName+",";
						String downTopath=path+File.separator+"customform"+File.separator+year+month+File.separator+saveName;
						// Creates an empty target file first; the download then writes to that
						// path.
						checkFj(downTopath);
						new httpDownLoadUtil().downloadFile(attachPath, downTopath);
						}
					}
				}
		}
		
		// Each list ends with a comma, e.g. realNameStr "a.doc,b.pdf,", and both lists are empty
		// when nothing was downloaded.
		String json="{realNameStr:\""+realNameStr+"\",saveNameStr:\""+saveNameStr+"\"}";
		System.out.println("json------"+json);
		printResult("success", json);
		return null;
	}
	
	/**
	 * Builds four pseudo-random digits followed by the current time to the second.
	 * Math.random()*9+1 lies in [1,10), so times 1000000 it lies in [1000000,10000000), whose
	 * plain decimal form always starts with four digits. For example, 3456789.2 gives "3456", and
	 * appending yyyyMMddHHmmss makes 18 characters.
	 */
	public String getNum19() {
		String numStr="";
		String trandStr=String.valueOf((Math.random()*9+1)*1000000);
		String dataStr=new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		numStr=trandStr.toString().substring(0, 4);
		numStr=numStr+dataStr;
		return numStr;
	}
	
	/**
	 * Creates an empty file at the path if none exists and always returns null. createNewFile
	 * needs the parent folder to exist, and its IOException is only printed.
	 */
	public String checkFj(String fjUrl) {
		File file = new File(fjUrl);  
        if(!file.exists()){ 
            try {  
                file.createNewFile();  
            } catch (IOException e) {  
                e.printStackTrace();  
            }  
        }  
		return null;	
	}
	
	/**
	 * Registers a stored attachment in oa_allattach with its save name, size and yyyyMM
	 * sub-folder, and leaves encrypt null. Parsing happens outside the try, so a non-numeric size
	 * throws NumberFormatException to the caller, while a failing insert is only printed.
	 */
	public String insertAccessorySize(String accessorySaveName,String fileSize,String folder){

		int fileSizeToInt=Integer.parseInt(fileSize);
		String insertSql = " insert into  oa_allattach (filename,filesize,encrypt,sub_folder)  values(?,?,null,?) ";
		System.out.println("insertSql------"+insertSql);
		SqlUtil sqlutil=new SqlUtil();
		try {
			// Turning the parsed size back into a string normalises it, so "0042" is stored as
			// "42".
			sqlutil.excuteToUpdate(insertSql, new Object[] { accessorySaveName, String.valueOf(fileSizeToInt), folder });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Writes the JSON as {"data":...} in UTF-8 plain text with headers that forbid caching, then
	 * closes the writer; write errors are only printed.
	 */
	public void printResult2(String dataJson) {
		response.setContentType("text/plain;charSet=UTF-8");
		response.setCharacterEncoding("UTF-8");
		response.setHeader("Pragma", "no-cache");
		response.addHeader("Cache-Control", "no-cache");
		response.addHeader("Cache-Control", "no-store");
		response.setDateHeader("Expires", 0L);
		String result = "{\"data\":" + dataJson + "}";
		PrintWriter pw;
		try {
			pw = response.getWriter();
			pw.print(result);
			pw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Returns the sort field that archivesOpen set from getOrder.
	 */
	public String getDefaultOrder() {
		return defaultOrder;
	}

	public void setDefaultOrder(String defaultOrder) {
		this.defaultOrder = defaultOrder;
	}

}
