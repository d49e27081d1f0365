/*
 * Archives office documents into a remote records service over HTTP. It gets a password-grant
 * token, walks the service's category tree to find the node id for one document type, reads that
 * node's field definitions, uploads each body and attachment file, and then posts one JSON record.
 * That record combines field values, the attachment list and flow metadata. clientSj drives the
 * whole chain, while the other client* methods each run one step and print success or fail. No
 * state is kept between calls: every step requests a fresh token, and the session attributes
 * orgId, orgName and userName must be present before getFjAndScwj runs.
 */
package com.cytenia.rd.gd.actionsupport;

import com.cytenia.common.db.Dbutil;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.rd.gd.ReadProp;
import com.cytenia.rd.httputil.HttpRequestUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.codec.binary.Hex;
import org.apache.http.message.BasicNameValuePair;

/**
 * Extends BaseActionSupport, which supplies request and printResult; each client* method writes
 * its outcome through printResult and returns null.
 */
public class GdAction  extends BaseActionSupport{
	
	
	
	/*
	 * 测试token
	 */
	public String clientToken(){
		// getToken signals any non-200 reply with an empty token, so an empty string alone decides
		// fail here.
		String token = getToken();
		if(!"".equals(token)){
			printResult("success");
		}else{
			printResult("fail");
		}
		return null;
	}
	
	/*
	 * token
	 */
	public  String getToken(){
		
		// Sends a form with username, password and grant_type=password, plus a Basic authorization
		// header, to the URL looked up under the key tokenUrl.
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		String tokenUrl = ReadProp.getProperty("tokenUrl");	
		List<BasicNameValuePair> list= new ArrayList<BasicNameValuePair>();
		list.add(new BasicNameValuePair("username", "oa_account"));
		list.add(new BasicNameValuePair("password", "YOUR_PASSWORD"));
		list.add(new BasicNameValuePair("grant_type", "password"));
		String result = httpRequestUtil.sendPost1(tokenUrl,list,"Basic YOUR_CLIENT_CREDENTIALS");
		// The reply must be JSON with a status key; otherwise fromObject or getString throws, and
		// nothing in this class catches it.
		JSONObject backJSON = JSONObject.fromObject(result);
		String code=backJSON.getString("status");
		// Stays empty unless status is "200" and data is present, so callers test for the empty
		// string rather than for null.
		String token = "";
		if("200".equals(code)){
			JSONObject backDataJSON = backJSON.getJSONObject("data");
			if(null != backDataJSON){
				// Only access_token is kept; every caller sends it back as a Bearer authorization
				// header.
				token = backDataJSON.getString("access_token");
				backDataJSON.getString("access_token");
				backDataJSON.getString("token_type");
				backDataJSON.getString("refresh_token");
				backDataJSON.getString("expires_in");
				backDataJSON.getString("scope");
				backDataJSON.getString("sub");
				backDataJSON.getString("expire");
				backDataJSON.getString("depart");
				backDataJSON.getString("userName");
				backDataJSON.getString("userId");
				backDataJSON.getString("tenant");
				backDataJSON.getString("jti");
			}
		}
		return token;
	}
	
	/*
	 * 测试获取全引宗--知识库全宗id，宗id，类id，项id
	 */
	public String clientHqbId(){
		// 判断调档业务类型：收文sw，发文fw，文件送审签wjssq
		String type=request.getParameter("type") == null ? "": request.getParameter("type"); 
		// An empty or unknown type makes getHqbId return the empty string, so this prints fail
		// without any tree lookup mattering.
		String swBid = getHqbId(type);
		if(!"".equals(swBid)){
			printResult("success");
		}else{
			printResult("fail");
		}
		return null;
	}
	/**
	 * Fetches the category tree with a fresh token. For "sw" it returns the id of the first child
	 * of the 收文中心 node; for "fw" and "wjssq" it returns the id of the first child of the 发文中心
	 * node. Any other type, a missing token or a non-200 reply gives the empty string.
	 */
	public String getHqbId(String type){
		String token = getToken();
		String result="";
		String swBid="";
		String fwBid="";
		if(!"".equals(token)){
			HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
			String hqbIdUrl = ReadProp.getProperty("hqbIdUrl");
			result = httpRequestUtil.sendGet(hqbIdUrl, "","Bearer "+token);
			// The tree reply uses the same status "200" convention as the token reply.
			JSONObject backJSON = JSONObject.fromObject(result);
			String code=backJSON.getString("status");
			if("200".equals(code)){
				JSONArray backDataAllArray = backJSON.getJSONArray("data");
				//全宗
				JSONObject backDataAllJo= (JSONObject)backDataAllArray.get(0);
				JSONArray backDataArray = backDataAllJo.getJSONArray("children");
				if(null != backDataArray && null != backDataArray){
					if(backDataArray.size()>0){
						int size = backDataArray.size();
						for(int i=0;i<size;i++){
							JSONObject sfwAllJo= (JSONObject)backDataArray.get(i);
							String sfwAllName = sfwAllJo.getString("label");
							//知识库全部宗id所包含的宗
							if("".equals(sfwAllName) || !"OA收发文".equals(sfwAllName)){
								continue;
							}else{
								JSONArray sfwAllArray = sfwAllJo.getJSONArray("children");
								if(null != sfwAllArray && sfwAllArray.size()>0){
									int size1 = sfwAllArray.size();
									// Both target labels are tested on every child, so when
									// several children share a label, the last one's id wins.
									for(int j=0;j<size1;j++){
										//OA收发文id下收文与发文宗id
										JSONObject sfwJo= (JSONObject)sfwAllArray.get(j);
										String sfwname = sfwJo.getString("label");
										// 收文
										if("".equals(sfwname) || !"收文中心".equals(sfwname)){
											//循环下个对象
										}else{
											JSONArray swJo = sfwJo.getJSONArray("children");
											if(swJo != null && swJo.size()>0){
												int m = 0;
												int msize = swJo.size();
												if(m<msize){
													// Because m starts at 0 and msize is positive, this
													// always takes the first child's id.
													JSONObject swJoChild= (JSONObject)swJo.get(0);
													//宗id
													swBid = swJoChild.getString("id");
												}
											}
										}
										// 发文
										if("".equals(sfwname) || !"发文中心".equals(sfwname)){
											//循环下个对象
										}else{
											JSONArray fwJo = sfwJo.getJSONArray("children");
											if(fwJo != null && fwJo.size()>0){
												int n = 0;
												int nsize = fwJo.size();
												if(n<nsize){
													JSONObject fwJoChild= (JSONObject)fwJo.get(0);
													//宗id
													fwBid = fwJoChild.getString("id");
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Example: a tree whose 发文中心 node has a first child with id X returns X for both "fw" and
		// "wjssq", because the two types share one branch.
		if(!"".equals(type) && "sw".equals(type)){
			System.out.println("调档案接口-获取收集中心树形结构收文结果================"+swBid);
			return swBid;
		}else if(!"".equals(type) && ("fw".equals(type) || "wjssq".equals(type) )){
			System.out.println("调档案接口-获取收集中心树形结构发文|文件送审签结果================"+fwBid);
			return fwBid;
		}else{
			return "";
		}
		
	}
	/**
	 * 测试获取全宗(保管期限，密级)值--表字段
	 */
	public String clientHqbzd(){
		// 判断调档业务类型：收文sw，发文fw，文件送审签wjssq
		String type=request.getParameter("type") == null ? "": request.getParameter("type");
		String[][] arr =  getHqbzd("sw");
		// Any non-null field table with at least one row counts as success.
		if(arr != null && arr.length>0){
			printResult("success");
		}else{
			printResult("fail");
		}
		return null;
	}
	/**
	 * Resolves the table id for the type, then fetches that table's field definitions. It returns
	 * null when the token or table id is empty, when the status is not "200", or when data is
	 * empty.
	 */
	public String[][] getHqbzd(String type){
		String token = getToken();
		String tableId = getHqbId(type);
		String result="";
		String[][] arr = null;
		if(!"".equals(token) && !"".equals(tableId)){
			HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
			String hqbzdUrl = ReadProp.getProperty("hqbzdUrl");
			String param = "tableId="+tableId;
			// The table id is appended to the query text as it stands.
			result = httpRequestUtil.sendGet(hqbzdUrl, param,"Bearer "+token);
			JSONObject backJSON = JSONObject.fromObject(result);
			String code=backJSON.getString("status");
			if("200".equals(code)){
				JSONArray backDataArray = backJSON.getJSONArray("data");
				System.out.println("调档案接口-获取表字段属性数据结果================"+backDataArray);
				if(null != backDataArray && backDataArray.size()>0){
					// Each row keeps six attributes in fixed positions: 0 columnType, 1 valueNull,
					// 2 columnZh, 3 columnLength, 4 valueUnique, 5 columnEn. clientSj matches
					// fields on position 2.
					arr = new String[backDataArray.size()][6];
					int size = backDataArray.size();
					for(int i=0;i<size;i++){
						JSONObject bzdJo= (JSONObject)backDataArray.get(i);
						String columnType=bzdJo.getString("columnType");
						String valueNull = bzdJo.getString("valueNull");
						String columnZh = bzdJo.getString("columnZh");
						String columnLength = bzdJo.getString("columnLength");
						String valueUnique = bzdJo.getString("valueUnique");
						String columnEn = bzdJo.getString("columnEn");
						arr[i][0]=columnType;
						arr[i][1]=valueNull;
						arr[i][2]=columnZh;
						arr[i][3]=columnLength;
						arr[i][4]=valueUnique;
						arr[i][5]=columnEn;
					}
				}
			}
		}
		System.out.println("调档案接口-获取表字段属性数据结果================"+arr);
		return arr;
	}
	
	
	/**
	 * 测试上传文件(返回路径)
	 */
	public String clientScwj(){
		String recordId=request.getParameter("recordId") == null ? "": request.getParameter("recordId");
		String type=request.getParameter("type") == null ? "": request.getParameter("type");
		String result = getFjAndScwj(type,recordId);
		// Anything other than the literal "fail" counts as success, including a partly built
		// fragment left behind after a caught exception.
		if(!"fail".equals(result)){
			printResult("success");
		}else{
			printResult("fail");
		}
		return null;
	}
	
	/**
	 * Uploads every stored file of one record and returns a JSON fragment, not a full object, of
	 * the form "attachList": [...], "flowDatas": [...] for clientSj to splice in. It returns
	 * "fail" as soon as one upload yields no path.
	 */
	public String getFjAndScwj(String type,String recordId){
		System.out.println("---------------getFjAndScwj------------000000000000000000---------"+type);
		System.out.println("---------------getFjAndScwj------------111111111111111111---------"+recordId);
		Dbutil dbu=new Dbutil();
		// The fragment opens without a closing bracket; entries are appended with trailing commas,
		// and the bracket is closed after the last comma is trimmed.
		String result="\"attachList\": [";
		// Derives the upload root from where quartz.properties sits on the classpath. For example,
		// /srv/app/WEB-INF/classes/quartz.properties becomes /srv/app/upload. The resource must
		// resolve to a file URL for getPath to give this path.
		String path = new File(java.net.URI.create(ReadProp.class.getClassLoader().getResource("quartz.properties").toString()).getPath().replaceAll("/WEB-INF/classes/quartz.properties", "/upload")).toString();
		// These three session attributes must be set; a missing one throws here, before any try
		// block can catch it.
		String org_id = request.getSession().getAttribute("orgId").toString();
		String org_name = request.getSession().getAttribute("orgName").toString();
		String user_org_name = request.getSession().getAttribute("userName").toString();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// One timestamp, taken before any upload, becomes behavior_time in flowDatas.
		String behavior_time = formatter.format(new Date());
		// The three branches differ in table, columns and how name lists are split, but all build
		// the same fragment shape.
		if(!"".equals(recordId) && !"".equals(type) && "sw".equals(type)){
			// The columns map in order to attachment names, attachment save names, body names,
			// body save names and the ldpsfj value.
			String sql=" select accessoryName_file,accessorySaveName_file,accessoryName,accessorySaveName,whir$cust_ldpsfj from gov_receivefile where receivefile_id=:id  ";
			HashMap varMap=new HashMap();
			varMap.put("id", recordId);
			String accessoryName_file ="";//附件名称
			String accessorySaveName_file ="";//附件保存名称
			String accessoryName ="";//正文名称
			String accessorySaveName ="";//正文保存名称
			String ldpsfj = "";
			try {
				// If no row comes back, every name stays empty and the fragment holds only an
				// empty attachList and the flow data.
				Object[]  obj= dbu.getFirstDataBySQL(sql, varMap);
				if(obj!=null &&obj.length>0){
					accessoryName_file = obj[0]==null ? "":obj[0].toString();
					accessorySaveName_file = obj[1]==null ? "":obj[1].toString();
					accessoryName = obj[2]==null ? "":obj[2].toString();
					accessorySaveName = obj[3]==null ? "":obj[3].toString();
					ldpsfj = obj[4]==null ? "":obj[4].toString();
				}
				//拼接收文正文名称和正文路径
				if(!"".equals(accessoryName)){
					// Names and save names are "|"-separated lists paired by position, so both
					// lists must have the same count.
					String[] accessoryNameAyy= accessoryName.split("\\|");
					String[] accessorySaveNameAyy= accessorySaveName.split("\\|");
					int size = accessoryNameAyy.length;
					for(int i=0;i<size;i++){
						// A file is stored under a subfolder named by the first six characters of
						// its save name. For example, abcdef123.doc resolves to
						// upload/govdocumentmanager/abcdef/abcdef123.doc. A save name shorter than
						// six characters throws, and the catch below reports it.
						String url = path+"/govdocumentmanager/"+accessorySaveNameAyy[i].substring(0, 6)+"/"+ accessorySaveNameAyy[i];
						String folderName = this.getScwj(url,accessoryNameAyy[i].toString());
						System.out.println("上传正文文件流================"+folderName);
						
						// An empty path from getScwj aborts the whole record with "fail"; files
						// uploaded earlier in this call are not undone here.
						if("".equals(folderName)){
							result ="fail";
							System.out.println("上传正文失败================"+accessoryNameAyy[i]);
							return result;
						}
						File file =new File(url);
						// File.length returns 0 when the path does not exist.
						Long attach_size = file.length();
						// attach_main 0 marks body files; attachment entries use 1. attach_path is
						// the url returned by the upload.
						String zwzw = "{\"real_name\":\""+accessoryNameAyy[i].toString()+"\",\"attach_size\":"+attach_size+",\"attach_path\":\""+folderName+"\",\"attach_main\":0,\"attach_type\":0},";
						result +=zwzw;
					}
				}
				if(!"".equals(accessoryName_file)){
					String[] accessoryName_fileAyy= accessoryName_file.split("\\|");
					String[] accessorySaveName_fileAyy= accessorySaveName_file.split("\\|");
					int size = accessoryName_fileAyy.length;
					for(int i=0;i<size;i++){
						String url= path+"/govdocumentmanager/"+accessorySaveName_fileAyy[i].substring(0, 6)+"/"+ accessorySaveName_fileAyy[i];
						String folderName = this.getScwj(url,accessoryName_fileAyy[i].toString());
						System.out.println("上传附件文件流================"+url);
						if("".equals(folderName)){
							result ="fail";
							System.out.println("上传附件失败================"+accessoryName_fileAyy[i]);
							return result;
						}
						File file =new File(url);
						Long attach_size = file.length();
						String fjfj ="{\"real_name\":\""+accessoryName_fileAyy[i].toString()+"\",\"attach_size\":"+attach_size+",\"attach_path\":\""+folderName+"\",\"attach_main\":1,\"attach_type\":0},";
						result += fjfj;
					}
				}
				// The stored value has the form savenames;names; with a trailing ";" and possibly
				// ",;" separators. For example, "s1|s2,;n1|n2;" becomes "s1|s2;n1|n2" after the
				// strip and the replace, so part 0 holds the save names and part 1 the display
				// names.
				if(!"".equals(ldpsfj)){
					//批示附件末尾多一个";"
					ldpsfj = ldpsfj.substring(0,ldpsfj.length()-1);
					ldpsfj = ldpsfj.replace(",;",";");
					String[] ldpsfjArr = ldpsfj.split(";");
					String[] ldpsfjNameAyy = ldpsfjArr[1].split("\\|");
					String[] ldpsfjSaveNameAyy = ldpsfjArr[0].split("\\|");
					int size = ldpsfjNameAyy.length;
					for(int i=0;i<size;i++){
						// These files live under customform instead of govdocumentmanager, using
						// the same six-character subfolder rule.
						String url= path+"/customform/"+ldpsfjSaveNameAyy[i].substring(0, 6)+"/"+ ldpsfjSaveNameAyy[i];
						String folderName = this.getScwj(url,ldpsfjNameAyy[i].toString());
						System.out.println("上传批示附件文件流================"+url);
						if("".equals(folderName)){
							result ="fail";
							System.out.println("上传批示附件失败================"+ldpsfjNameAyy[i]);
							return result;
						}
						File file =new File(url);
						Long attach_size = file.length();
						String psps = "{\"real_name\":\""+ldpsfjNameAyy[i].toString()+"\",\"attach_size\":"+attach_size+",\"attach_path\":\""+folderName+"\",\"attach_main\":1,\"attach_type\":0},";
						result += psps;
					}
				}
				//去掉最后的逗号
				if(result.endsWith(",")){
					result = result.substring(0, result.length()-1);
				}
				result +=" ],";
				// flowDatas always carries one entry. org_id, org_name and user_org_name come from
				// the session; the other values are fixed strings.
				result += "\"flowDatas\":[{\"business_type\":\"发文归档\",\"business_behavior\":\"归档\",\"behavior_type\":0,";
				result += "\"org_id\":\""+org_id+"\",\"org_name\":\""+org_name+"\",\"behavior_accorde\": \"行为依据\",";
				result += "\"behavior_desc\": \"行为描述\",";
				result += "\"position\": \"个人职位\",\"behavior_time\": \""+behavior_time+"\",\"user_org_name\": \""+user_org_name+"\"}]";
				return result;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(!"".equals(recordId) && !"".equals(type) && "fw".equals(type)){
			// Column 0 is the body's save id, stored as one .doc file directly under
			// govdocumentmanager with no subfolder. Columns 1 to 3 are the attachment names, the
			// attachment save names and the ldspfj value.
			String sql=" select sendfile_goldgridId,accessoryName,accessorySaveName,whir$cust_ldspfj from gov_documentsendfile where documentsendfile_id=:id ";
			HashMap varMap=new HashMap();
			varMap.put("id", recordId);
			// The body is always listed under this fixed display name.
			String accessoryName_file = "正文.doc";
			String accessorySaveName_file ="";
			String accessoryName ="";
			String accessorySaveName ="";
			String ldspfj = "";
			try {
				Object[]  obj= dbu.getFirstDataBySQL(sql, varMap);
				if(obj!=null &&obj.length>0){
					accessorySaveName_file = obj[0]==null ? "":obj[0].toString();
					accessoryName = obj[1]==null ? "":obj[1].toString();
					accessorySaveName = obj[2]==null ? "":obj[2].toString();
					ldspfj = obj[3]==null ? "":obj[3].toString();
				}
				//拼接发文正文名称和正文路径
				if(!"".equals(accessorySaveName_file)&& accessorySaveName_file!=null){
					// Example: save id abc resolves to upload/govdocumentmanager/abc.doc.
					String url= path+"/govdocumentmanager/"+accessorySaveName_file +".doc";
					String folderName = this.getScwj(url,accessoryName_file);
					System.out.println("上传正文附件文件流================"+url);
					if("".equals(folderName)){
						result ="fail";
						System.out.println("上传正文附件失败================"+accessoryName_file);
						return result;
					}
					File file =new File(url);
					Long attach_size = file.length();
					String zwzw = "{\"real_name\":\""+accessoryName_file+"\",\"attach_size\":"+attach_size+",\"attach_path\":\""+folderName+"\",\"attach_main\":0,\"attach_type\":0},";
					result +=zwzw;
				}
				// In this branch accessoryName holds attachments, so they get attach_main 1. In
				// the sw branch the same column holds body files.
				if(!"".equals(accessoryName)){
					String[] accessoryNameAyy= accessoryName.split("\\|");
					String[] accessorySaveNameAyy= accessorySaveName.split("\\|");
					int size = accessoryNameAyy.length;
					for(int i=0;i<size;i++){
						String url= path+"/govdocumentmanager/"+accessorySaveNameAyy[i].substring(0, 6)+"/"+ accessorySaveNameAyy[i];
						String folderName = this.getScwj(url,accessoryNameAyy[i].toString());
						System.out.println("上传附件文件流================"+url);
						if("".equals(folderName)){
							result ="fail";
							System.out.println("上传附件失败================"+accessoryNameAyy[i]);
							return result;
						}
						File file =new File(url);
						Long attach_size = file.length();
						String fjfj ="{\"real_name\":\""+accessoryNameAyy[i].toString()+"\",\"attach_size\":"+attach_size+",\"attach_path\":\""+folderName+"\",\"attach_main\":1,\"attach_type\":0},";
						result +=fjfj;
					}
				}
				if(!"".equals(ldspfj)){
					//批示附件末尾多一个";"
					ldspfj = ldspfj.substring(0,ldspfj.length()-1);
					// Together with the strip of the final ";" just above, this parses the value
					// exactly as ldpsfj is parsed in the sw branch.
					ldspfj = ldspfj.replace(",;",";");
					String[] ldpsfjArr = ldspfj.split(";");
					String[] ldpsfjNameAyy = ldpsfjArr[1].split("\\|");
					String[] ldpsfjSaveNameAyy = ldpsfjArr[0].split("\\|");
					int size = ldpsfjNameAyy.length;
					for(int i=0;i<size;i++){
						String url= path+"/customform/"+ldpsfjSaveNameAyy[i].substring(0, 6)+"/"+ ldpsfjSaveNameAyy[i];
						String folderName = this.getScwj(url,ldpsfjNameAyy[i].toString());
						System.out.println("上传领导审签附件文件流================"+url);
						if("".equals(folderName)){
							result ="fail";
							System.out.println("上传领导审签附件失败================"+ldpsfjNameAyy[i]);
							return result;
						}
						File file =new File(url);
						Long attach_size = file.length();
						String psps = "{\"real_name\":\""+ldpsfjNameAyy[i].toString()+"\",\"attach_size\":"+attach_size+",\"attach_path\":\""+folderName+"\",\"attach_main\":1,\"attach_type\":0},";
						result +=psps;
					}
				}
				//去掉最后的逗号
				if(result.endsWith(",")){
					result = result.substring(0, result.length()-1);
				}
				result +=" ],";
				result += "\"flowDatas\":[{\"business_type\":\"收文归档\",\"business_behavior\":\"归档\",\"behavior_type\":0,";
				result += "\"org_id\":\""+org_id+"\",\"org_name\":\""+org_name+"\",\"behavior_accorde\": \"行为依据\",";
				result += "\"behavior_desc\": \"行为描述\",";
				result += "\"position\": \"个人职位\",\"behavior_time\": \""+behavior_time+"\",\"user_org_name\": \""+user_org_name+"\"}]";
				return result;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(!"".equals(recordId) && !"".equals(type) && "wjssq".equals(type)){
			// wm_concat joins the display names and save names of the GOV_SENDFILECHECKWITHWF_ACC
			// rows into comma-separated lists, which is why the attachment loop below splits on
			// "," rather than "|".
			String sql=" select a.field1,\n(select wm_concat(displayname) from GOV_SENDFILECHECKWITHWF_ACC b where b.sendfilecheck_id=a.sendfilecheck_id) as accessoryName, \n(select wm_concat(savename) from GOV_SENDFILECHECKWITHWF_ACC b where b.sendfilecheck_id=a.sendfilecheck_id) as accessorySaveName \nfrom gov_sendfilecheckwithworkflow a where a.sendfilecheck_id=:id ";
			HashMap varMap=new HashMap();
			varMap.put("id", recordId);
			// This name is fixed and contains no "|", so the body loop below always runs once and
			// pairs it with field1 as the save id.
			String accessoryName_file = "正文.doc";
			String accessorySaveName_file ="";
			String accessoryName ="";
			String accessorySaveName ="";
			try {
				Object[]  obj= dbu.getFirstDataBySQL(sql, varMap);
				if(obj!=null &&obj.length>0){
					accessorySaveName_file = obj[0]==null ? "":obj[0].toString();
					accessoryName = obj[1]==null ? "":obj[1].toString();
					accessorySaveName = obj[2]==null ? "":obj[2].toString();
				}
				//拼接正文名称和正文路径
				if(!"".equals(accessoryName_file)){
					String[] accessoryName_fileAyy= accessoryName_file.split("\\|");
					String[] accessorySaveName_fileAyy= accessorySaveName_file.split("\\|");
					int size = accessoryName_fileAyy.length;
					for(int i=0;i<size;i++){
						// The body path ends in .doc directly under govdocumentmanager, as in the
						// fw branch.
						String url= path+"/govdocumentmanager/"+accessorySaveName_fileAyy[i] +".doc";
						String folderName = this.getScwj(url,accessoryName_fileAyy[i].toString()+".doc");
						System.out.println("上传正文附件文件流================"+url);
						if("".equals(folderName)){
							result ="fail";
							System.out.println("上传正文附件失败================"+accessoryName_fileAyy[i]+".doc");
							return result;
						}
						File file =new File(url);
						Long attach_size = file.length();
						String zwzw = "{\"real_name\":\""+accessoryName_fileAyy[i].toString()+"\",\"attach_size\":"+attach_size+",\"attach_path\":\""+folderName+"\",\"attach_main\":0,\"attach_type\":0},";
						result +=zwzw;
					}
				}
				if(!"".equals(accessoryName)){
					String[] accessoryNameAyy= accessoryName.split(",");
					String[] accessorySaveNameAyy= accessorySaveName.split(",");
					int size = accessoryNameAyy.length;
					for(int i=0;i<size;i++){
						// Attachment save names still use the six-character subfolder rule.
						String url= path+"/govdocumentmanager/"+accessorySaveNameAyy[i].substring(0, 6)+"/"+ accessorySaveNameAyy[i];
						String folderName = this.getScwj(url,accessoryNameAyy[i].toString());
						System.out.println("上传附件文件流================"+url);
						if("".equals(folderName)){
							result ="fail";
							System.out.println("上传附件失败================"+accessoryNameAyy[i]);
							return result;
						}
						File file =new File(url);
						Long attach_size = file.length();
						String fjfj ="{\"real_name\":\""+accessoryNameAyy[i].toString()+"\",\"attach_size\":"+attach_size+",\"attach_path\":\""+folderName+"\",\"attach_main\":1,\"attach_type\":0},";
						result +=fjfj;
					}
				}
				//去掉最后的逗号
				if(result.endsWith(",")){
					result = result.substring(0, result.length()-1);
				}
				result +=" ],";
				result += "\"flowDatas\":[{\"business_type\":\"文件送审签归档\",\"business_behavior\":\"归档\",\"behavior_type\":0,";
				result += "\"org_id\":\""+org_id+"\",\"org_name\":\""+org_name+"\",\"behavior_accorde\": \"行为依据\",";
				result += "\"behavior_desc\": \"行为描述\",";
				result += "\"position\": \"个人职位\",\"behavior_time\": \""+behavior_time+"\",\"user_org_name\": \""+user_org_name+"\"}]";
				return result;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached when type matches no branch, which leaves only the opening "attachList": [ text,
		// or after a caught exception.
		return result;
	}
	
	
	
	/**
	 * Uploads one local file through sendPost2 with a fresh token and returns the service's url
	 * for it. It returns the empty string when there is no token or the status is not "200", and
	 * callers treat empty as failure.
	 */
	public  String getScwj(String path,String fileName){
		System.out.println("调档案接口-上传文件结果=======getScwj====start=====");
		String token = getToken();
		String folderName="";
		String result = "";
		if(!"".equals(token)){
			HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
			String scwjUrl = ReadProp.getProperty("scwjUrl");
			ReadProp.getProperty("daurl");
			result = httpRequestUtil.sendPost2(scwjUrl,path,fileName,"Bearer "+token);
			
			System.out.println("调档案接口-上传文件结果====00000000000=====result======="+result);
			
			JSONObject backJSON = JSONObject.fromObject(result);
			String code=backJSON.getString("status");
			if("200".equals(code)){
				JSONObject fileJSON = backJSON.getJSONObject("data");
				folderName = fileJSON.getString("url");
				// Every occurrence of the "minioss/" segment is removed before the url is used as
				// attach_path.
				folderName = folderName.replace("minioss/", "");
			}else{
				folderName="";
			}
		}
		System.out.println("调档案接口-上传文件结果================"+folderName);
		return folderName;
	}
	
	
	/*
	 *  数据接口--插入表数据、流程元数据、附件数据
	 */
	public String clientSj(){
		// Runs a full archive submission: token, table id, field definitions, uploads, then one
		// POST of the assembled record. An empty type or recordId leaves the field section empty.
		String type=request.getParameter("type") == null ? "": request.getParameter("type");
		String recordId=request.getParameter("recordId") == null ? "": request.getParameter("recordId");
		//获取token
		String token = getToken();
		//获取全宗条目下关于type的记录id
		String bid = getHqbId(type);
		Dbutil dbu=new Dbutil();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Opens {"tableId":..., "data": [{ ; the field entries and then the attachList fragment
		// follow inside the single data object, and "}]}" closes it.
		String json = "{\"tableId\":\""+bid+"\",\"data\": [{";
		//获取表字段--表字段的columnType,valueNull,columnZh,columnLength,valueUnique,columnEn属性
		String[][] arr =  getHqbzd(type);
		// Field values are written only when field definitions were fetched; otherwise the object
		// holds just the attachment fragment.
		if(arr != null && arr.length>0){
			HashMap varMap=new HashMap();
			varMap.put("id", recordId);
			if(!"".equals(type) && "sw".equals(type)){
				// The query returns, in order, mj, title, bgqx, wjxcsj, lwdw, wh and the creating
				// organisation's name, which is used as 部门.
				String sql=" select b.whir$cust_mj,b.receivefile_title,b.ZJKYKEEPTERM,b.RECEIVEFILE_RECEIVEDATE,b.RECEIVEFILE_SENDFILEUNIT,b.RECEIVEFILE_FILENUMBER,(select orgName from org_organization a where a.org_id=b.CREATEDORG) as orgName from gov_receivefile b where b.receivefile_id=:id ";
				String mj ="";
				String title ="";
				String bgqx ="";
				String wjxcsj ="";
				String lwdw ="";
				String wh = "";
				String bm = "";
				//密级(0),题名(1),保管期限(2),文件形成时间(3),来文单位(4),文号(5),部门(6)
				try {
					Object[]  obj= dbu.getFirstDataBySQL(sql, varMap);
					if(obj!=null &&obj.length>0){
						mj = obj[0]==null ? "":obj[0].toString();
						title = obj[1]==null ? "":obj[1].toString();
						bgqx = obj[2]==null ? "":obj[2].toString();
						wjxcsj = obj[3]==null ? "":obj[3].toString();
						lwdw = obj[4]==null ? "":obj[4].toString();
						wh = obj[5]==null ? "":obj[5].toString();
						bm = obj[6]==null ? "":obj[6].toString();
					}
					//表字段--表字段的columnType,valueNull,columnZh,columnLength,valueUnique,columnEn属性
					int size =arr.length;
					// Each table field is matched by its Chinese name at position 2, and only the
					// names listed here get a value. Fields come out in the order the service
					// listed them, each with a trailing comma that the following attachList text
					// relies on. Example: if the service lists 题名 then 密级, the text grows by
					// "题名":"…","密级":"…",.
					for(int i=0;i<size;i++){
						String[] childArr = arr[i];
						if("密级".equals(childArr[2])){
							json+="\"密级\":\""+mj+"\",";
						}
						if("责任者".equals(childArr[2])){
							json+="\"责任者\":\""+lwdw+"\",";
						}
						if("部门".equals(childArr[2])){
							json+="\"部门\":\""+bm+"\",";
						}
						if("归档年度".equals(childArr[2])){
							// 归档年度 takes the first four characters of the yyyy-MM-dd HH:mm:ss
							// format, which is the current year; 归档日期 below uses the full
							// timestamp.
							json+="\"归档年度\":\""+formatter.format(new Date()).substring(0,4)+"\",";
						}
						if("保管期限".equals(childArr[2])){
							json+="\"保管期限\":\""+bgqx+"\",";
						}
						if("归档日期".equals(childArr[2])){
							json+="\"归档日期\":\""+formatter.format(new Date())+"\",";
						}
						if("题名".equals(childArr[2])){
							json+="\"题名\":\""+title+"\",";
						}
						if("文件编号".equals(childArr[2])){
							json+="\"文件编号\":\""+wh+"\",";
						}
					}
				}catch (Exception e) {
					// A failed query keeps whatever entries were already added, and the method
					// goes on to the upload step.
					e.printStackTrace();
				}
			}else if(!"".equals(type) && "fw".equals(type) ){
				// The columns map in order to title, ztc, wjxcsj, lwdw, wh and bm.
				String sql=" select b.DOCUMENTSENDFILE_TITLE,b.DOCUMENTSENDFILE_TOPICWORD,b.CREATEDTIME,b.DOCUMENTSENDFILE_WRITEORG,b.DOCUMENTSENDFILE_BYTENUMBER,(select a.orgName from org_organization a where a.org_id=b.CREATEDORG) as orgName from GOV_DOCUMENTSENDFILE b where b.DOCUMENTSENDFILE_ID=:id ";
				String title ="";
				String ztc ="";
				String wjxcsj ="";
				String lwdw ="";
				String bm ="";
				String wh = "";
				try {
					Object[]  obj= dbu.getFirstDataBySQL(sql, varMap);
					if(obj!=null &&obj.length>0){
						title = obj[0]==null ? "":obj[0].toString();
						ztc = obj[1]==null ? "":obj[1].toString();
						wjxcsj = obj[2]==null ? "":obj[2].toString();
						lwdw = obj[3]==null ? "":obj[3].toString();
						wh = obj[4]==null ? "":obj[4].toString();
						bm = obj[5]==null ? "":obj[5].toString();
					}
					//表字段--表字段的columnType,valueNull,columnZh,columnLength,valueUnique,columnEn属性
					int size =arr.length;
					for(int i=0;i<size;i++){
						String[] childArr = arr[i];
						if("责任者".equals(childArr[2])){
							json+="\"责任者\":\""+lwdw+"\",";
						}
						if("部门".equals(childArr[2])){
							json+="\"部门\":\""+bm+"\",";
						}
						if("归档年度".equals(childArr[2])){
							json+="\"归档年度\":\""+formatter.format(new Date()).substring(0,4)+"\",";
						}
						if("主题词".equals(childArr[2])){
							json+="\"主题词\":\""+ztc+"\",";
						}
						if("归档日期".equals(childArr[2])){
							json+="\"归档日期\":\""+formatter.format(new Date())+"\",";
						}
						if("题名".equals(childArr[2])){
							json+="\"题名\":\""+title+"\",";
						}
						if("文件形成时间".equals(childArr[2])){
							json+="\"文件形成时间\":\""+wjxcsj+"\",";
						}
						if("文件编号".equals(childArr[2])){
							json+="\"文件编号\":\""+wh+"\",";
						}
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}else if(!"".equals(type) && "wjssq".equals(type)){
				// This type fills at most six fields: 责任者 from the coming unit, 部门, the two
				// archive dates, 题名, and 文件形成时间 from the receive date.
				String sql=" select b.SENDFILECHECK_TITLE,b.SENDFILECHECK_COMEUNIT,b.SENDFILECHECK_RECEIVEDATE,(select a.orgName from org_organization a where a.org_id=b.CREATEDORG) as orgName from gov_sendfilecheckwithworkflow b where b.SENDFILECHECK_ID=:id ";
				String title ="";
				String lwdw ="";
				String wjxcsj ="";
				String bm ="";
				try {
					Object[]  obj= dbu.getFirstDataBySQL(sql, varMap);
					if(obj!=null &&obj.length>0){
						title = obj[0]==null ? "":obj[0].toString();
						lwdw = obj[1]==null ? "":obj[1].toString();
						wjxcsj = obj[2]==null ? "":obj[2].toString();
						bm = obj[3]==null ? "":obj[3].toString();
					}
					//表字段--表字段的columnType,valueNull,columnZh,columnLength,valueUnique,columnEn属性
					int size =arr.length;
					for(int i=0;i<size;i++){
						String[] childArr = arr[i];
						if("责任者".equals(childArr[2])){
							json+="\"责任者\":\""+lwdw+"\",";
						}
						if("部门".equals(childArr[2])){
							json+="\"部门\":\""+bm+"\",";
						}
						if("归档年度".equals(childArr[2])){
							json+="\"归档年度\":\""+formatter.format(new Date()).substring(0,4)+"\",";
						}
						if("归档日期".equals(childArr[2])){
							json+="\"归档日期\":\""+formatter.format(new Date())+"\",";
						}
						if("题名".equals(childArr[2])){
							json+="\"题名\":\""+title+"\",";
						}
						if("文件形成时间".equals(childArr[2])){
							json+="\"文件形成时间\":\""+wjxcsj+"\",";
						}
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		// Uploads run after the fields are assembled; a "fail" result leaves the attachment
		// fragment out entirely.
		String alllist = getFjAndScwj(type,recordId);
		if(!"fail".equals(alllist)){
			json+=alllist;
		}
		json+= "}]}";

		System.out.println(">>>>>>>>>>>>>>>>>>>>>>jsonjsonjson>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"+json);
		
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		String sjUrl = ReadProp.getProperty("sjUrl");
		// The whole text is posted as the body, using the token fetched at the start of this
		// method.
		String result = httpRequestUtil.sendPost(sjUrl,json,"Bearer "+token);
		JSONObject backJSON = JSONObject.fromObject(result);
		String code=backJSON.getString("status");
		// success is printed only for status "200" with a data object; any other status prints
		// fail.
		if("200".equals(code)){
			JSONObject backDataJSON = backJSON.getJSONObject("data");
			if(null != backDataJSON){
				backJSON.getString("data");
				printResult("success");
			}
		}else {
			printResult("fail");
			
		}
		System.out.println("调档案接口-插入表数据、流程元数据、附件数据结果================"+result);
		
		return null;
	}
	
	/**
	 * Reads the whole file into memory and decodes it as UTF-8; toByteArray closes the stream.
	 */
	public String fileToString(String filePath) throws IOException {
		File file = new File(filePath);
		FileInputStream is =new FileInputStream(file);
		byte[] bt = toByteArray(is);
		String fileStr = new String(bt, "UTF-8");
		return fileStr;
	}
	
	
	/**
	 * 将InputStream转换成byte数组
	 *
	 * @param inputStream InputStream
	 * @return byte[]
	 * @throws IOException IOException
	 */
	public static byte[] toByteArray(FileInputStream inputStream) throws IOException {
		// Copies the stream in 1 KB chunks until read returns -1. The finally block closes both
		// streams, so the caller's stream is closed on success and on error. Read errors come back
		// wrapped in a RuntimeException.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		byte[] result = null;
		try {
			int n = 0;
			while ((n = inputStream.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			result = out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			inputStream.close();
			out.close();
		}
		return result;
	}
	
	
	
	/**
	 * 获取一个文件的 md5值(可处理大文件)
	 *
	 * @return md5 value
	 */
	public static String getMD5(File file) {
		// Hashes the file in 8 KB chunks, so memory use stays constant for large files;
		// Hex.encodeHex gives 32 lowercase hex characters. Any failure, including a missing file,
		// returns null.
		FileInputStream fileInputStream = null;
		try {
			MessageDigest MD5 = MessageDigest.getInstance("MD5");
			fileInputStream = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			int length;
			while ((length = fileInputStream.read(buffer)) != -1) {
				MD5.update(buffer, 0, length);
			}
			return new String(Hex.encodeHex(MD5.digest()));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (fileInputStream != null)
					fileInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
}
