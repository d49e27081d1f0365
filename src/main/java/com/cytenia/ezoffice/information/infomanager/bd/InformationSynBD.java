/*
 * Keeps local records of which external sites and site channels an OA channel or information item
 * is published to, and pushes items to those sites. Site definitions come from getSiteConfing as
 * String arrays. The save methods read per-site form fields and rewrite OA_INFO_CHANNELSITE or
 * OA_INFO_INFORSITE rows in one transaction, and getInfoNeedSynSite turns stored rows back into
 * 12-element site arrays. saveInfoContent stages attachment files through totalDealAcc, uploads
 * them by FTP, then sends an XML document built by createXml to each site's web service. Failures
 * are counted in OA_INFO_SYNFAILED, and dealfailedSyn retries them through synchronizeToMoreSite.
 */
package com.cytenia.ezoffice.information.infomanager.bd;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.common.util.FtpClientTest;
import com.cytenia.common.util.MD5;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.ezoffice.assetManager.bd.CommentBD;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.ezoffice.information.infomanager.po.InformationPO;
import com.cytenia.ezoffice.information.infomanager.wangzha.WangzhaInfoVO;
import com.cytenia.common.util.NewFtpClient;
import com.cytenia.org.common.util.SysSetupReader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.codehaus.xfire.client.Client;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class InformationSynBD {
	/**
	 * Shared by all instances. It is loaded once by initKey from the classpath ServiceParse.xml
	 * and is sent only as its MD5 hash in the key element of requests.
	 */
	private static String vkey=null;
	/**
	 * Loads vkey on first construction, so any instance can build requests; later constructions
	 * skip the read once vkey is set.
	 */
	public InformationSynBD(){
		this.initKey();
	}
	
	/**
	 * Replaces every OA_INFO_CHANNELSITE row for channelId with rows built from the form: one or
	 * more rows per configured site whose checkbox parameter is "1". channelId must parse as a
	 * long, or the save throws before touching the database.
	 */
	public void saveChannelSiteInfo(HttpServletRequest request,String channelId){
		
		String insertSql="";
		String insertFieldSql=" insert into OA_INFO_CHANNELSITE(OACHANNELID,SITEID,SITENAME,SITECHANNELID,SITECHANNELNAME,STATE) values";
		
		List siteConfingList=this.getSiteConfing();
		if(siteConfingList!=null&&siteConfingList.size()>0){
			String[] siteConfigArr=null;
			String siteId="";
			String siteName="";
			// STATE is written as an unquoted number: "1" when the site's force-sync box is
			// ticked, otherwise "0". It is reset for every site.
			String state="0";
			String siteChannelName="";
			String siteChannelId="";
			
			List insertSqlList=new ArrayList();
			
			for(int i=0;i<siteConfingList.size();i++){
				siteConfigArr=(String[])siteConfingList.get(i);
				siteId=siteConfigArr[0];
				
				if(siteId==null||siteConfigArr.equals("")||siteConfigArr.equals("null"))
					continue;
				
				siteName=siteConfigArr[1];
				// Only sites whose checkbox parameter is exactly "1" get rows; unticked sites lose
				// their old rows through the delete that precedes the inserts.
				String outSite_checkbox=request.getParameter("outSite_checkbox_"+siteId);
				if(outSite_checkbox==null||!outSite_checkbox.equals("1"))
					continue;
				
				String outSiteNeedForceSyn_checkbox=request.getParameter("outSiteNeedForceSyn_checkbox_"+siteId);
				if(outSiteNeedForceSyn_checkbox!=null&&outSiteNeedForceSyn_checkbox.equals("1"))
					state="1";
				else
					state="0";
				
				String outSiteChannelIdS_hidden=request.getParameter("outSiteChannelIdS_hidden_"+siteId);
	            String outSiteChannelNames_hidden=request.getParameter("outSiteChannelNames_hidden_"+siteId);
	            
	            // A ticked site with no channel list still gets one row with an empty channel id
	            // and name, so the site itself stays recorded.
	            if(outSiteChannelIdS_hidden==null||outSiteChannelIdS_hidden.equals("")||outSiteChannelIdS_hidden.equals("null")){
	            	siteChannelId="";
	            	siteChannelName="";
	            	
	            	insertSql=insertFieldSql+"("+channelId+",'"+siteId+"','"+siteName+"','"+siteChannelId+"','"+siteChannelName+"',"+state+")";
					insertSqlList.add(insertSql);
					continue;
	            }
	            
	            // Ids and names are paired by position, so the names list must have at least as
	            // many entries as the ids list. For example, ids "10,11" with names "News,Notices"
	            // give the two rows (10,News) and (11,Notices), while a shorter names list throws
	            // ArrayIndexOutOfBoundsException.
	            String[] outSiteChannelIdS_hiddenArr=outSiteChannelIdS_hidden.split(",");
	            String[] outSiteChannelNames_hiddenArr=outSiteChannelNames_hidden.split(",");
	            
	            for(int j=0;j<outSiteChannelIdS_hiddenArr.length;j++){
	            	// request values go into quoted SQL literals
	            	siteChannelId=outSiteChannelIdS_hiddenArr[j].replace("'","''");
	            	siteChannelName=outSiteChannelNames_hiddenArr[j].replace("'","''");
	            	
	            	insertSql=insertFieldSql+"("+channelId+",'"+siteId+"','"+siteName+"','"+siteChannelId+"','"+siteChannelName+"',"+state+")";
					insertSqlList.add(insertSql);
	            }
	            
			}
			
			// Runs only when at least one site is configured; with none, existing rows are left
			// untouched. With sites configured but none ticked, the list is empty and the
			// channel's mappings are cleared.
			this.saveDataForChannelAndInfo(channelId,insertSqlList,"channel");
		}
	}
	
	/**
	 * Deletes all rows for id in the table chosen by type ("info" selects OA_INFO_INFORSITE,
	 * anything else OA_INFO_CHANNELSITE) and runs the prepared inserts, all in one transaction.
	 * Any failure rolls back, so the old mapping survives intact. The error is only logged and is
	 * never passed to the caller.
	 */
	private void saveDataForChannelAndInfo(String id,List insertSqlList,String type){
		boolean booleanResult=false;
		DataSourceBase dsb = new DataSourceBase();
		Connection conn = null;
		Statement stmt = null;
		
		// Validated before a connection is taken: a non-numeric id throws NumberFormatException
		// out of this method with nothing deleted.
		id=numericId(id);
		String deleteSql=" DELETE  FROM  OA_INFO_CHANNELSITE  WHERE  OACHANNELID="+id;
		if(type.equals("info")){
			deleteSql=" DELETE  FROM  OA_INFO_INFORSITE  WHERE  INFORMATIONID="+id;
		}
		
		String insertSql="";
		try {
			conn = dsb.getDataSource().getConnection();
			// Auto-commit is off so the delete and the inserts succeed or fail together. The
			// finally block turns it back on before closing the connection.
			conn.setAutoCommit(false);
			stmt = conn.createStatement();
			stmt.execute(deleteSql);
			
			if(insertSqlList!=null&&insertSqlList.size()>0){
				for(int i=0;i<insertSqlList.size();i++){
					insertSql=""+insertSqlList.get(i);
					stmt.execute(insertSql);
				}
			}
			conn.commit();
			booleanResult=true;
		} catch (Exception ex) {
			try {
				if (conn != null) {
					conn.rollback();
				}
			} catch (SQLException e) {
			}
			System.out.println("插入本地数据库失败");
			System.out.println("error: deleteSql"+deleteSql);
			System.out.println("error  inertSql:"+insertSql);
			ex.printStackTrace();
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
				conn.setAutoCommit(true);
				conn.close();
			} catch (SQLException e) {
			}
		}
	}
	
	/**
	 * Returns the stored site mappings for a channel as rows from CommentBD.getDataBySQL, with
	 * columns in the order SITEID, SITENAME, SITECHANNELID, SITECHANNELNAME, STATE. A non-numeric
	 * channelId throws.
	 */
	public List getChannelSiteInfo(String channelId){
		String sql=" select  SITEID, SITENAME,SITECHANNELID,SITECHANNELNAME,STATE"+
		           "  from  OA_INFO_CHANNELSITE where OACHANNELID="+numericId(channelId);  
		List list=new CommentBD().getDataBySQL(sql);
		return list;
	}
	
	/**
	 * Follows the pattern of saveChannelSiteInfo for an information item, driven by outSite_info_*
	 * parameters and without a STATE column. Sites with no channel ids are skipped entirely rather
	 * than stored with an empty channel. Returns, for each site that produced rows, a 12-element
	 * array: the ten site configuration fields followed by the comma-joined channel ids and names,
	 * which is the layout saveInfoContent expects.
	 */
	public List saveInfoSiteInfo(HttpServletRequest request,String infoId){
		List synlist=new ArrayList();
		
		String insertSql="";
		String insertFieldSql=" insert into OA_INFO_INFORSITE(INFORMATIONID,SITEID,SITENAME,SITECHANNELID,SITECHANNELNAME) values";
		
		List siteConfingList=this.getSiteConfing();
		if(siteConfingList!=null&&siteConfingList.size()>0){
			String[] siteConfigArr=null;
			String siteId="";
			String siteName="";
			
			String siteChannelName="";
			String siteChannelId="";
			
			List insertSqlList=new ArrayList();
			
			for(int i=0;i<siteConfingList.size();i++){
				siteConfigArr=(String[])siteConfingList.get(i);
				siteId=siteConfigArr[0];
				siteName=siteConfigArr[1];
				String webserviceURL=siteConfigArr[2];
				String webserviceFindChannelName=siteConfigArr[3];
				String webserviceSynName=siteConfigArr[4];
				String ftpURL=siteConfigArr[5];
				String ftpdir=siteConfigArr[6];
				String ftpport=siteConfigArr[7];
				String ftpuser=siteConfigArr[8];
				String ftppassword=siteConfigArr[9];
				String siteChannelids="";
				String siteChannelNames="";
				
				if(siteId==null||siteConfigArr.equals("")||siteConfigArr.equals("null"))
					continue;
				
				siteName=siteConfigArr[1];
				// As for channels, a site contributes only when its info checkbox parameter is
				// exactly "1".
				String outSite_info_checkbox=request.getParameter("outSite_info_checkbox_"+siteId);
				if(outSite_info_checkbox==null||!outSite_info_checkbox.equals("1"))
					continue;
				
				String outSite_info_ChannelIdS_hidden=request.getParameter("outSite_info_ChannelIdS_hidden_"+siteId);
	            String outSite_info_ChannelNames_hidden=request.getParameter("outSite_info_ChannelNames_hidden_"+siteId);
	            
	            if(outSite_info_ChannelIdS_hidden==null||outSite_info_ChannelIdS_hidden.equals("")||outSite_info_ChannelIdS_hidden.equals("null")){
	            	continue;
	            }
	            
	            // A trailing comma is cut so the ids and names carried in the returned array match
	            // the joined form getInfoNeedSynSite builds; for example, "10,11," becomes
	            // "10,11".
	            if(outSite_info_ChannelIdS_hidden.endsWith(","))
	            	outSite_info_ChannelIdS_hidden=outSite_info_ChannelIdS_hidden.substring(0,outSite_info_ChannelIdS_hidden.length()-1);
	            
	            if(outSite_info_ChannelNames_hidden.endsWith(","))
	            	outSite_info_ChannelNames_hidden=outSite_info_ChannelNames_hidden.substring(0,outSite_info_ChannelNames_hidden.length()-1);
	            
	            String[] outSite_info_ChannelIdS_hiddenArr=outSite_info_ChannelIdS_hidden.split(",");
	            String[] outSite_info_ChannelNames_hiddenArr=outSite_info_ChannelNames_hidden.split(",");
	            
	            for(int j=0;j<outSite_info_ChannelIdS_hiddenArr.length;j++){
	            	// request values go into quoted SQL literals
	            	siteChannelId=outSite_info_ChannelIdS_hiddenArr[j].replace("'","''");
	            	siteChannelName=outSite_info_ChannelNames_hiddenArr[j].replace("'","''");
	            	
	            	insertSql=insertFieldSql+"("+infoId+",'"+siteId+"','"+siteName+"','"+siteChannelId+"','"+siteChannelName+"')";
					insertSqlList.add(insertSql);
	            }
	            
	            synlist.add(new String[]{
	            		         siteId,
	            		         siteName,
	            				 webserviceURL,
	            				 webserviceFindChannelName,
	            	             webserviceSynName,
	            				 ftpURL,
	            				 ftpdir,
	            				 ftpport,
	            				 ftpuser,
	            				 ftppassword,
	            				 outSite_info_ChannelIdS_hidden,
	            				 outSite_info_ChannelNames_hidden
            				    });			
			}
			
			// The delete runs even if no site produced rows, clearing the item's previous
			// mappings.
			this.saveDataForChannelAndInfo(infoId,insertSqlList,"info");
			
			return synlist;
		}
		return synlist;
	}
	
	/**
	 * Reads the item's stored mappings as Object arrays ordered SITEID, SITENAME, SITECHANNELID,
	 * SITECHANNELNAME. A non-numeric infoId throws.
	 */
	public List getInfoSiteInfo(String infoId){
		String sql=" select  SITEID, SITENAME,SITECHANNELID,SITECHANNELNAME"+
		           "  from  OA_INFO_INFORSITE where INFORMATIONID="+numericId(infoId);  
		List list=new CommentBD().getDataBySQL(sql);
		return list;
	}
	
	/**
	 * Rebuilds the 12-element site arrays from stored OA_INFO_INFORSITE rows, in site
	 * configuration order. It keeps only sites that still appear in the configuration and have at
	 * least one non-empty channel id, so mappings for sites no longer configured are ignored.
	 */
	public List getInfoNeedSynSite(String infoId){
		List list=new ArrayList();
		
		List siteConfigList=this.getSiteConfing();
		List infoSiteList=this.getInfoSiteInfo(infoId);
		
		if(siteConfigList!=null&&siteConfigList.size()>0){
			String[] siteConfgArr=null;
			for(int i=0;i<siteConfigList.size();i++){
				siteConfgArr=(String[])siteConfigList.get(i);
				String siteId=siteConfgArr[0];
				String siteName=siteConfgArr[1];
				String webserviceURL=siteConfgArr[2];
				String webserviceFindChannelName=siteConfgArr[3];
				String webserviceSynName=siteConfgArr[4];
				String ftpURL=siteConfgArr[5];
				String ftpdir=siteConfgArr[6];
				String ftpport=siteConfgArr[7];
				String ftpuser=siteConfgArr[8];
				String ftppassword=siteConfgArr[9];
				String siteChannelids="";
				String siteChannelNames="";
				
				// Nested scan over all stored rows for each site. For example, rows (s1,…,10,A)
				// and (s1,…,11,B) for site s1 accumulate "10,11," and "A,B,".
				if(infoSiteList!=null&&infoSiteList.size()>0){
					Object[] infoSiteArr=null;
					for(int j=0;j<infoSiteList.size();j++){
						infoSiteArr=(Object[])infoSiteList.get(j);
						if(infoSiteArr[0]==null||!infoSiteArr[0].toString().equals(siteId))
							continue;
						
						if(infoSiteArr[2]==null||infoSiteArr[2].toString().equals("")||infoSiteArr[2].toString().equals("null"))
							continue;
						
						siteChannelids+=infoSiteArr[2]+",";
						siteChannelNames+=infoSiteArr[3]+",";
					}
				}
				
				// With no matching channel the accumulator stays empty and the site is omitted.
				// Otherwise the trailing comma is dropped, giving "10,11" and "A,B".
				if(siteChannelids==null||siteChannelids.equals("null")||siteChannelids.equals(""))
					continue;
				
				siteChannelids=siteChannelids.substring(0,siteChannelids.length()-1);
				siteChannelNames=siteChannelNames.substring(0,siteChannelNames.length()-1);
				list.add(new String[]{
						siteId,
						siteName,
						webserviceURL,
						webserviceFindChannelName,
						webserviceSynName,
						ftpURL,
						ftpdir,
						ftpport,
						ftpuser,
						ftppassword,
						siteChannelids,
						siteChannelNames
						}
				);
			}
			return list;
		}else{
			return list;
		}
	}
	
	/**
	 * Pushes one item to every site in needSynSitelist and returns a status code. It returns 0 on
	 * success and -1 when an FTP upload fails. It returns -2 when a web-service call fails or
	 * returns nothing, and -3 when the response reports a result other than "1" or cannot be
	 * parsed. Processing stops at the first failure, so later sites are not tried. The method
	 * locks on this instance, and request is never read, so null is accepted.
	 */
	public synchronized int saveInfoContent(WangzhaInfoVO vo,String type,HttpServletRequest request,List needSynSitelist){
		int result=0;
		String failedDes="";
		
		// Each entry is {saveName, displayName, kind}: kind "0" comes from the photo arrays, "1"
		// from the attachment arrays, "2" from files linked in HTML content, and "3" to "6" from
		// the item's content file. acclist gathers every file to upload; otherList holds only the
		// content-related files, which createXml lists as html files.
		List acclist=new ArrayList();
		
		List otherList=new ArrayList();
		 String domainId="0";
         String defaultPath = PropertiesUtil.getInstance().getRootPath();
         defaultPath=defaultPath.substring(1);

		if(!type.equals("delete")){
			
			if(vo.getOaArticlePhotoSaveName()!=null&&vo.getOaArticlePhotoSaveName().length>0){
				for(int ii=0;ii<vo.getOaArticlePhotoSaveName().length;ii++){

					String[] tempNames = { vo.getOaArticlePhotoSaveName()[ii],
							vo.getOaArticlePhotoFileName()[ii] ,"0"};
					acclist.add(tempNames);
				}
			}
			if(vo.getOaArticleAccessorySaveName()!=null&&vo.getOaArticleAccessorySaveName().length>0){
				for(int ii=0;ii<vo.getOaArticleAccessorySaveName().length;ii++){

					String[] tempNames = { vo.getOaArticleAccessorySaveName()[ii],
							vo.getOaArticleAccessoryFileName()[ii] ,"1"};
					acclist.add(tempNames);
				}
			}
			// For type "3" the content is split at the colon into display name and save name. For
			// example, "report.pdf:1234.pdf" yields save name "1234.pdf" and display name
			// "report.pdf". Content without a colon throws ArrayIndexOutOfBoundsException.
			if(vo.getInformationType().equals("3")){
				String file2=vo.getInformationContent();
				
				String[] file2Arr=file2.split(":");
				String[] tempNames = { file2Arr[1], file2Arr[0] ,"3"};

				acclist.add(tempNames);
				otherList.add(tempNames);
			}
			
			// For types "4", "5" and "6" the content value is the stored file's base name,
			// extended with .doc, .xls or .ppt, and the display name is fixed.
			if(vo.getInformationType().equals("4")){
				String[] tempNames = { vo.getInformationContent()+".doc", "正文.doc" ,"4"};

				acclist.add(tempNames);
				otherList.add(tempNames);
			}
			
			if(vo.getInformationType().equals("5")){
				String[] tempNames = { vo.getInformationContent()+".xls", "正文.xls" ,"5"};

				acclist.add(tempNames);
				otherList.add(tempNames);
			}
			
			if(vo.getInformationType().equals("6")){
				String[] tempNames = { vo.getInformationContent()+ ".ppt", "正文.ppt" ,"6"};

				acclist.add(tempNames);
				otherList.add(tempNames);
			}
			// For type "1" the HTML content is scanned for uploaded files it links to, and each
			// one is added as kind "2".
			if(vo.getInformationType().equals("1")){
				
				String needCopyTemplate=System.getProperty("user.dir")+"\\"+defaultPath+"\\upload\\html";
				
				String contents=vo.getInformationContent();

				int tempIndex=0;
				int tempIndex2=0;
				String defaulPath=PropertiesUtil.getInstance().getRootPath();
				
	            defaulPath=defaulPath.substring(1);
	        	
	        	int index=0;
	        	while(true){
	        		if(contents.indexOf("/upload/html/", index) < 0){
	        			break;
	        		}
	        		tempIndex = contents.indexOf("/upload/html/", index);
	        		// Finds the first dot after the 13-character marker "/upload/html/". The name
	        		// is the text up to that dot plus the run of letters and digits after it; for
	        		// example, "/upload/html/abc.jpg\" alt" gives "abc." + "jpg" = "abc.jpg".
	        		tempIndex2 = contents.indexOf(".", tempIndex + 13);
	        		if (tempIndex < 0)
	        			break;
	        		
	        		String fileName = contents.substring(tempIndex + 13, tempIndex2 + 1) + contents.substring(tempIndex2 + 1).replaceFirst("(?s)[^0-9A-Za-z].*", "");
	        		String[] tempNames = { fileName, fileName ,"2"};
	        		
	        		acclist.add(tempNames);
	        		otherList.add(tempNames);
	        		// Advancing one character past the match finds each later link; the same file
	        		// linked twice is added twice.
	        		index = tempIndex + 1;
	        	}
	        	// A second scan applies the same extraction to links through download.jsp under
	        	// the application root path, taking the name from 35 characters after the match
	        	// start.
	        	index=0;
	        	while(true){
	        		if(contents.indexOf(PropertiesUtil.getInstance().getRootPath() + "/download.jsp?FileName=", index) < 0){
	        			break;
	        		}
	        		tempIndex = contents.indexOf(PropertiesUtil.getInstance().getRootPath() + "/download.jsp?FileName=", index);
	        		tempIndex2 = contents.indexOf(".", tempIndex + 35);
	        		if (tempIndex < 0)
	        			break;
	        		
	        		String fileName = contents.substring(tempIndex + 35, tempIndex2 + 1) + contents.substring(tempIndex2 + 1).replaceFirst("(?s)[^0-9A-Za-z].*", "");
	        		String[] tempNames = { fileName, fileName ,"2"};
	        		
	        		acclist.add(tempNames);
	        		otherList.add(tempNames);
	        		index = tempIndex + 1;
	        	}
	        	
	        	Map  sysMap=SysSetupReader.getInstance().getSysSetupMap(domainId);
	        	if(sysMap!=null&&sysMap.get("附件上传")!=null){
	        		String sysSetting=sysMap.get("附件上传").toString();
	        		if(sysSetting.equals("0")){
	        			
	        		}
	        	}
	        	
	        	vo.setInformationContent(contents);
			}
		}

		// Built once for all sites. For non-delete types it holds a placeholder that each site's
		// id and channel ids replace below.
		String xmlContent=this.createXml(vo,type,otherList);
		
		if(!type.equals("delete")){
			if(acclist!=null&&acclist.size()>0){
				// Every file is first copied into the informationSiteTemp folder, because the FTP
				// uploads below read from there by save name.
				this.totalDealAcc(acclist);
				String totallocalPath=System.getProperty("user.dir")+"\\"+defaultPath+"\\upload\\informationSiteTemp";
				
				String[] siteConfgArr=null;
				// Every file goes to every site over FTP; a single failed upload sets -1 and
				// leaves both loops.
				for(int index=0;index<needSynSitelist.size();index++){
					siteConfgArr=(String[])needSynSitelist.get(index);
					String siteId=siteConfgArr[0];
					String siteName=siteConfgArr[1];
					String webserviceURL=siteConfgArr[2];
					String webserviceFindChannelName=siteConfgArr[3];
					String webserviceSynName=siteConfgArr[4];
					String ftpURL=siteConfgArr[5];
					String ftpdir=siteConfgArr[6];
					String ftpport=siteConfgArr[7];
					String ftpuser=siteConfgArr[8];
					String ftppassword=siteConfgArr[9];
					String siteChannelids=siteConfgArr[10];
					String siteChannelNames=siteConfgArr[11];
					for(int ai=0;ai<acclist.size();ai++){
						String[] accArr=(String[])acclist.get(ai);
						NewFtpClient ftpClient=new NewFtpClient(
		    			              ftpURL,ftpport,ftpuser,
		    					      ftppassword,totallocalPath+"\\"+accArr[0],
		    					      accArr[0],ftpdir
		    					    );
						
						boolean ftpResult=ftpClient.upload2();
						if(!ftpResult){
							result=-1;
							break;
						}
					}
					if(result<0)
						 break;
				}
			}
		}
		// An upload failure is recorded and ends the run before any web service is called.
		if(result<0){
			failedDes="";
			this.insertfailedSyn(vo.getOaArticleId()+"", result+"", failedDes);
			return result;
		}
		String[] siteConfgArr=null;
		
		for(int index=0;index<needSynSitelist.size();index++){
			
			siteConfgArr=(String[])needSynSitelist.get(index);
			String siteId=siteConfgArr[0];
			String siteName=siteConfgArr[1];
			String webserviceURL=siteConfgArr[2];
			String webserviceFindChannelName=siteConfgArr[3];
			String webserviceSynName=siteConfgArr[4];
			String ftpURL=siteConfgArr[5];
			String ftpdir=siteConfgArr[6];
			String ftpport=siteConfgArr[7];
			String ftpuser=siteConfgArr[8];
			String ftppassword=siteConfgArr[9];
			
			String siteChannelids=siteConfgArr[10];
			String siteChannelNames=siteConfgArr[11];
			
			// Builds the per-site fragment; for example, site s1 with channels "10,11" gives
			// <siteId>s1</siteId> and <siteChannelId>10,11</siteChannelId>. The delete document
			// has no placeholder, so every site receives it unchanged.
			String siteInfoxml="<siteId>"+siteId+"</siteId>"+"\n"+
			                   "<siteChannelId>"+siteChannelids+"</siteChannelId>";
			String xmlContent_temp=xmlContent.replaceAll("XXXXsiteinfoXXXX", siteInfoxml);
	          Map map=this.callWebService(webserviceURL,webserviceSynName,xmlContent_temp);
	          
	          // callWebService always stores outStr but stores error only on exception.
	          // Concatenating with "" turns a missing value into "null", which the checks below
	          // treat as empty.
	          String outStr=map.get("outStr")+"";
	          String error=map.get("error")+"";
	          
	          if(error!=null&&!error.equals("")&&!error.equals("null")){
	        	  result=-2;
	        	  failedDes=error;
	        	  break;
	          }else if(outStr==null||outStr.equals("")||outStr.equals("null")){
	        	  result=-2;
	        	  failedDes=error;
	        	  break;
	          }else{
	            SAXBuilder builder=new SAXBuilder();
	            // Rejecting DOCTYPE declarations means a response containing one fails to parse
	            // and ends as -3.
	            builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
	            try{
	            	byte[] b=outStr.getBytes("utf-8");
        	        InputStream is=new ByteArrayInputStream(b);
        	        
	            	Document doc=builder.build(is);
	            	Element root=doc.getRootElement();
	            	
	            	Element messageElement=root.getChild("message");
	            	// A response without a message element counts as success. When the element is
	            	// present, its result child must be "1"; a message without a result child ends
	            	// in the catch as -3. The description child, if present, becomes the failure
	            	// text.
	            	if(messageElement!=null){
	            		
	            		Element resultElement=messageElement.getChild("result");
	            		
	            		String serviceResult=resultElement.getValue()==null?"":resultElement.getValue();
	            		if(!serviceResult.equals("1")){
	            			result=-3;
	            			failedDes=messageElement.getChild("description")==null?"":messageElement.getChild("description").getValue();
	            			
	            			System.out.println("error:-3:failedDes: "+failedDes);
	            			break;
	            		}
	            	}
	            }catch(Exception ex){
	            	ex.printStackTrace();
	            	result=-3;
	            	failedDes=ex.toString();
	            	break;
	            }
	          
	          }
	          
		}
		
		// A failure creates or increments the item's OA_INFO_SYNFAILED row; success deletes that
		// row so dealfailedSyn stops retrying.
		if(result<0){
			
			this.insertfailedSyn(vo.getOaArticleId()+"", result+"", failedDes);
		}else{
			this.setFailedToSuccess(vo.getOaArticleId()+"");
		}
		return result;
	}
	
	/**
	 * Calls methodName on the web service at webServiceURL through the XFire client, passing
	 * inputStr as the single argument, and takes the first result as a String. Returns a map whose
	 * "outStr" is that string, or "" when the call fails or returns null. "error" is set to the
	 * exception message only on failure.
	 */
	public  Map  callWebService(String webServiceURL,String methodName,String inputStr){
		Map resultMap=new HashMap();
			String res = "";
		    Object[] input=new Object[] {inputStr};
		    
		    try {
				    Client client = new Client(new URL(webServiceURL));
				    Object[] results=client.invoke(methodName, input);
				    
				    if(results!=null)
					   res=(String)results[0];
			   } catch (Exception e) {
					e.printStackTrace();
					resultMap.put("error",e.getMessage());
			   }
			resultMap.put("outStr",res);
		return resultMap;
	}
	
	
	/**
	 * Copies each {saveName, displayName, kind} entry into upload/informationSiteTemp under its
	 * save name. The source is chosen by the system setup entry "附件上传" for domain 0. Always
	 * returns true; individual copy failures are only logged or ignored.
	 */
	public boolean totalDealAcc(List list){
		boolean result =true;
		String domainId="0";
		String ip="";

        SysSetupReader sysRed =SysSetupReader.getInstance();
        Map sysMap2 = sysRed.getSysSetupMap(domainId);
        String isEncrypt = (String) sysMap2.get("加密存储");
        
		if (list!=null && list.size() > 0) {
			// The upload folder is derived from where ServiceParse.xml is found on the classpath:
			// that path with its last 33 characters dropped, plus "/upload".
			String ServiceParseXMLfilePath=java.net.URI.create(this.getClass().getClassLoader().getResource("ServiceParse.xml").toString()).getPath();
			String localPath=ServiceParseXMLfilePath.substring(0,ServiceParseXMLfilePath.length()-33)+"/upload";
			String ftpDir="information\\";
			
			Map sysMap = SysSetupReader.getInstance().getSysSetupMap(domainId);
            // When the setting is "0", files are downloaded from the FTP server given by
            // ConfigReader.getUploadMap. The source folder is information\, or html\ once a kind
            // "2" entry has been seen.
            if (sysMap != null && sysMap.get("附件上传") != null
                    && sysMap.get("附件上传").toString().equals("0")) {
            	Map ftpMap = ConfigReader.getUploadMap(ip, domainId);
            	FtpClientTest ftpClient = new FtpClientTest(ftpMap.get("server").toString(),
    			ftpMap.get("user").toString(), ftpMap.get("oriPass") + "FTP_PASSWORD_SUFFIX", "information",
    			"information","");
            	for (int i = 0, j = list.size(); i < j; i++) {
            		String[] aaaa=(String[])list.get(i);
            		if(aaaa[2].toString().equals("2")){
            			ftpDir="html\\";
            		}
            		boolean ftpResult=ftpClient.downloadFile(
            				ftpDir+aaaa[0],localPath+"\\informationSiteTemp\\"+aaaa[0]);
            		// If the flat path fails, the download is retried in a subfolder named by the
            		// first six characters of the save name, matching copyFile's fallback. The
            		// retry's result is not checked.
            		if(!ftpResult){
            			String datePath=aaaa[0].toString().substring(0, 6);
            			ftpClient.downloadFile(
                				ftpDir+datePath+"\\"+aaaa[0],localPath+"\\informationSiteTemp\\"+aaaa[0]);
            		}
    			 }
            	
            }else{
            	// Otherwise files are copied from the local upload folder. When "加密存储" is "1",
            	// files other than kinds "2" and "3" go through copyFile_jiemi instead of a plain
            	// copy.
            	for(int i=0;i<list.size();i++){
					String[] aaaa=(String[])list.get(i);
					if(aaaa[2].toString().equals("2")){
            			ftpDir="html\\";
            		}
					if(isEncrypt.equals("1")&&
							!aaaa[2].toString().equals("2")&&
							!aaaa[2].toString().equals("3")){
						copyFile_jiemi(localPath+"\\"+ftpDir, aaaa[0], localPath+"\\informationSiteTemp\\"+aaaa[0]);
					}else{
						copyFile(localPath+"\\"+ftpDir, aaaa[0], localPath+"\\informationSiteTemp\\"+aaaa[0]);
					}
					
				}
            	
            }
		}
		return result;
	}
	
	/**
	 * Copies path\fileName to aimName in 4 KB chunks, logging and returning false on any
	 * exception. When path\fileName does not exist it reads path\<first six characters of
	 * fileName>\fileName instead, so a missing name shorter than six characters fails there.
	 */
	public boolean copyFile(String path, String fileName,
			String aimName) {
		FileInputStream from = null;
		FileOutputStream to = null;
		String srcName = path + "\\" + fileName;
		try {
			File file=new File(path + "\\" + fileName);
			
			if(!file.exists()){
				srcName = path +"\\"+fileName.substring(0, 6)+ "\\" + fileName;
			}
			from = new FileInputStream(srcName);
			to = new FileOutputStream(aimName);
			byte[] buffer = new byte[4096];
			int pos = 0;
			while ((pos = from.read(buffer)) != -1){
				to.write(buffer, 0, pos);
			}
			if (from != null){
				from.close();
			}
			if (to != null){
				to.close();
			}
			return true;
		} catch (Exception ex) {
			System.out.println("复制文件出错！" + ex);
			return false;
		}
	}

		/**
		 * Builds the request document for one item. A "delete" document carries only the id and
		 * dealType plus empty or zero fields, with no cmd or key element. Other types carry the
		 * item's fields, the hashed key and the photo, attachment and html file lists. They also
		 * carry the XXXXsiteinfoXXXX placeholder, where saveInfoContent inserts siteId and
		 * siteChannelId.
		 */
		private  String createXml(WangzhaInfoVO vo,String type,List acclist){
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");				
			StringBuffer xmlstrBuffer = new StringBuffer(
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			if(type.equals("delete")){
				
				xmlstrBuffer.append("<input>\n");
				xmlstrBuffer.append("<id>").append(vo.getOaArticleId()).append("</id>\n");
				xmlstrBuffer.append("<channelId>").append("").append("</channelId>\n");
				xmlstrBuffer.append("<infoType>").append("").append("</infoType>\n");
				xmlstrBuffer.append("<title>").append("").append("</title>\n");
				xmlstrBuffer.append("<shortTitle>").append("").append("</shortTitle>\n");
				xmlstrBuffer.append("<keywords>").append("").append("</keywords>\n");
				xmlstrBuffer.append("<summary>").append("").append("</summary>\n");   
				xmlstrBuffer.append("<content>").append("").append("</content>\n");
				xmlstrBuffer.append("<validBeginTime>").append("").append("</validBeginTime>\n");
				xmlstrBuffer.append("<validEndTime>").append("").append("</validEndTime>\n");
				xmlstrBuffer.append("<Author>").append("").append("</Author>\n");
				xmlstrBuffer.append("<creatorId>").append("").append("</creatorId>\n");
				
				xmlstrBuffer.append("<PhotoFileName>").append("").append("</PhotoFileName>\n");
				xmlstrBuffer.append("<PhotoSaveName>").append("").append("</PhotoSaveName>\n");
				xmlstrBuffer.append("<PhotoSize>").append("").append("</PhotoSize>\n");
				
                xmlstrBuffer.append("<PhotoPath>").append("").append("</PhotoPath>\n");
				
				xmlstrBuffer.append("<AccessoryFileName>").append("").append("</AccessoryFileName>\n");
				xmlstrBuffer.append("<AccessorySaveName>").append("").append("</AccessorySaveName>\n");
				xmlstrBuffer.append("<AccessorySize>").append("").append("</AccessorySize>\n");
                xmlstrBuffer.append("<AccessoryPath>").append("").append("</AccessoryPath>\n");
				
				xmlstrBuffer.append("<creatorOrgId>").append("").append("</creatorOrgId>\n"); 
				xmlstrBuffer.append("<createTime>").append("").append("</createTime>\n"); 
				xmlstrBuffer.append("<domainId>").append("").append("</domainId>\n");
				xmlstrBuffer.append("<vaildType>").append("").append("</vaildType>\n");
				
				xmlstrBuffer.append("<articleSource>").append("").append("</articleSource>\n");
				
				xmlstrBuffer.append("<lookCount>").append("0").append("</lookCount>\n");
				xmlstrBuffer.append("<recommendFlag>").append("0").append("</recommendFlag>\n");
				
				xmlstrBuffer.append("<topFlag>").append("0").append("</topFlag>\n");
				
				xmlstrBuffer.append("<editTime>").append("").append("</editTime>\n");
				
				xmlstrBuffer.append("<dealType>").append("delete").append("</dealType>\n");
				xmlstrBuffer.append("<siteId>").append("").append("</siteId>\n");
				xmlstrBuffer.append("<siteChannelId>").append("").append("</siteChannelId>\n");
				
				xmlstrBuffer.append("</input>");
			}else{
				
				xmlstrBuffer.append("<input>\n");
				xmlstrBuffer.append("<cmd>").append("synchronizeToSite").append("</cmd>\n");
				// Sends the MD5 of vkey, never vkey itself; getChannelListBySiteId uses the same
				// key element.
				xmlstrBuffer.append("<key>").append(new MD5().toMD5(vkey)).append("</key>\n");
				xmlstrBuffer.append("<id>").append(vo.getOaArticleId()).append("</id>\n");
				xmlstrBuffer.append("<channelId>").append(vo.getOaChannelId()).append("</channelId>\n");
				xmlstrBuffer.append("<infoType>").append(vo.getInformationType()).append("</infoType>\n");
				xmlstrBuffer.append("<title>").append(FormHelper.encodeHTML(vo.getInformationTitle())).append("</title>\n");
				xmlstrBuffer.append("<shortTitle>").append(FormHelper.encodeHTML(vo.getInformationSubTitle())).append("</shortTitle>\n");
				xmlstrBuffer.append("<keywords>").append(FormHelper.encodeHTML(vo.getInformationKey())).append("</keywords>\n");
				xmlstrBuffer.append("<summary>").append(FormHelper.encodeHTML(vo.getInformationSummary())).append("</summary>\n");   
				// Content goes in a CDATA section, and each "]]>" is split across two sections so
				// it cannot end the section early. For example, "a]]>b" becomes
				// <![CDATA[a]]]]><![CDATA[>b]]>.
				xmlstrBuffer.append("<content>").append("<![CDATA[" + String.valueOf(vo.getInformationContent()).replace("]]>", "]]]]><![CDATA[>") + "]]>").append("</content>\n");
				xmlstrBuffer.append("<validBeginTime>").append((vo.getValidBeginTime()==null?"":sdf.format(vo.getValidBeginTime()))).append("</validBeginTime>\n");
				xmlstrBuffer.append("<validEndTime>").append((vo.getValidEndTime()==null?"":sdf.format(vo.getValidEndTime()))).append("</validEndTime>\n");
				xmlstrBuffer.append("<Author>").append(FormHelper.encodeHTML(vo.getInformationAuthor())).append("</Author>\n");
				xmlstrBuffer.append("<creatorId>").append(vo.getInformationIssuerId()).append("</creatorId>\n");
				
				String photoFileName="";
				String photoSaveName="";
				String photoSize="";
				// File lists are comma-joined with a trailing comma, and sizes are always "0". For
				// example, photos p1.jpg and p2.jpg give "p1.jpg,p2.jpg," and size "0,0,".
				if(vo.getOaArticlePhotoSaveName()!=null&&
						vo.getOaArticlePhotoFileName().length>0){
					for(int ii=0;ii<vo.getOaArticlePhotoSaveName().length;ii++){
						photoFileName+=vo.getOaArticlePhotoFileName()[ii]+",";
						photoSaveName+=vo.getOaArticlePhotoSaveName()[ii]+",";
						photoSize+="0"+",";
					}
				}
				
				xmlstrBuffer.append("<PhotoFileName>").append(photoFileName).append("</PhotoFileName>\n");
				xmlstrBuffer.append("<PhotoSaveName>").append(photoSaveName).append("</PhotoSaveName>\n");
				xmlstrBuffer.append("<PhotoSize>").append(photoSize).append("</PhotoSize>\n");
				
                xmlstrBuffer.append("<PhotoPath>").append(vo.getOaArticlePhotoPath()).append("</PhotoPath>\n");
				
				String accFileName="";
				String accSaveName="";
				String accSize="";
				if(vo.getOaArticleAccessorySaveName()!=null&&
						vo.getOaArticleAccessorySaveName().length>0){
					for(int ii=0;ii<vo.getOaArticleAccessorySaveName().length;ii++){
						accFileName+=vo.getOaArticleAccessoryFileName()[ii]+",";
						accSaveName+=vo.getOaArticleAccessorySaveName()[ii]+",";
						accSize+="0"+",";
					}
				}
				
				xmlstrBuffer.append("<AccessoryFileName>").append(accFileName).append("</AccessoryFileName>\n");
				xmlstrBuffer.append("<AccessorySaveName>").append(accSaveName).append("</AccessorySaveName>\n");
				xmlstrBuffer.append("<AccessorySize>").append(accSize).append("</AccessorySize>\n");
                xmlstrBuffer.append("<AccessoryPath>").append(vo.getOaArticleAccessoryPath()).append("</AccessoryPath>\n");
				
				String all_accFileName="";
				String all_accSaveName="";
				String all_accSize="";
				// acclist here is the otherList from saveInfoContent, so element [1] is the
				// display name and [0] the save name.
				if(acclist!=null&&acclist.size()>0){
					String[] allAccArr=null;
					for(int ii=0;ii<acclist.size();ii++){
						allAccArr=(String[])acclist.get(ii);
						all_accFileName+=allAccArr[1]+",";
						all_accSaveName+=allAccArr[0]+",";
						all_accSize+="0"+",";
					}
				}
				xmlstrBuffer.append("<htmlFileName>").append(all_accFileName).append("</htmlFileName>\n");
				xmlstrBuffer.append("<htmlSaveName>").append(all_accSaveName).append("</htmlSaveName>\n");
				xmlstrBuffer.append("<htmlSize>").append(all_accSize).append("</htmlSize>\n");
				xmlstrBuffer.append("<creatorOrgId>").append(vo.getInformationIssueOrgId()).append("</creatorOrgId>\n"); 
				// createTime and editTime both come from the issue time, which must be non-null or
				// format throws.
				xmlstrBuffer.append("<createTime>").append(sdf.format(vo.getInformationIssueTime())).append("</createTime>\n"); 
				xmlstrBuffer.append("<domainId>").append(vo.getDomainId()).append("</domainId>\n");
				xmlstrBuffer.append("<vaildType>").append(vo.getInformationVaildType()).append("</vaildType>\n");
				xmlstrBuffer.append("<articleSource>").append(vo.getComefrom()).append("</articleSource>\n");
				xmlstrBuffer.append("<lookCount>").append("0").append("</lookCount>\n");
				xmlstrBuffer.append("<recommendFlag>").append("0").append("</recommendFlag>\n");
				xmlstrBuffer.append("<topFlag>").append("0").append("</topFlag>\n");
				xmlstrBuffer.append("<editTime>").append(sdf.format(vo.getInformationIssueTime())).append("</editTime>\n");
				xmlstrBuffer.append("<dealType>").append(type).append("</dealType>\n");
				// replaced per target site in saveInfoContent
				xmlstrBuffer.append("XXXXsiteinfoXXXX");
				
				xmlstrBuffer.append("</input>");
			}
			return xmlstrBuffer.toString();
		}

		/**
		 * Each entry is a String array read by position: 0 site id, 1 site name, 2 web-service
		 * URL, 3 find-channel method, 4 sync method, 5 FTP host, 6 FTP directory, 7 port, 8 user,
		 * 9 password.
		 */
		public List getSiteConfing(){
			List list=new ArrayList();
			list=ConfigReader.getSyncSitesList();
			return list;
		}
	    
		/**
		 * Asks the configured site whose id equals searchSiteId for its channel list through its
		 * find-channel method. Returns one 6-element array per siteChannel element: siteId,
		 * siteChannelId, siteChannelName, siteChannelSq, level and siteChannelParentId, with ""
		 * for a missing child. The list is empty when no site matches, the call returns nothing,
		 * or the response fails to parse.
		 */
		public  List getChannelListBySiteId(String searchSiteId){
			List list=new ArrayList();
			
			String inputStr="<input>" +
			 "<cmd>findSiteList</cmd>"+
			 "<key>"+new MD5().toMD5(vkey)+"</key>"+
			 "<siteId>"+searchSiteId+"</siteId>"+
			 "</input>";
			String outStr="";
			List  siteConfigList=this.getSiteConfing();
			if(siteConfigList!=null&&siteConfigList.size()>0){
				String[] siteConfgArr=null;
				for(int i=0;i<siteConfigList.size();i++){
					siteConfgArr=(String[])siteConfigList.get(i);
					String siteId=siteConfgArr[0];
					String siteName=siteConfgArr[1];
					String webserviceURL=siteConfgArr[2];
					String webserviceFindChannelName=siteConfgArr[3];
					String webserviceSynName=siteConfgArr[4];
					String ftpURL=siteConfgArr[5];
					String ftpdir=siteConfgArr[6];
					String ftpport=siteConfgArr[7];
					String ftpuser=siteConfgArr[8];
					String ftppassword=siteConfgArr[9];
					
					if(siteId.equals(searchSiteId)){
						Map map=this.callWebService(webserviceURL,webserviceFindChannelName,inputStr);
						outStr=map.get("outStr")+"";
						break;
					}
				}
			}
			
			if(outStr==null||outStr.equals("")||outStr.equals("null"))
					return list;
			
			SAXBuilder builder=new SAXBuilder();
			builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			try{
				byte[] b=outStr.getBytes("utf-8");
				InputStream is=new ByteArrayInputStream(b);
				Document doc=builder.build(is);
				Element root=doc.getRootElement();
				
				List siteChannelList=root.getChildren("siteChannel");
				if(siteChannelList!=null&&siteChannelList.size()>0){
					for(int i=0;i<siteChannelList.size();i++){
						Element siteChannel=(Element)siteChannelList.get(i);
						
						String _siteId=siteChannel.getChild("siteId")==null?"":siteChannel.getChild("siteId").getValue();
						String _siteChannelId=siteChannel.getChild("siteChannelId")==null?"":siteChannel.getChild("siteChannelId").getValue();
						String _siteChannelName=siteChannel.getChild("siteChannelName")==null?"":siteChannel.getChild("siteChannelName").getValue();
						String _siteChannelSq=siteChannel.getChild("siteChannelSq")==null?"":siteChannel.getChild("siteChannelSq").getValue();
						String _level=siteChannel.getChild("level")==null?"":siteChannel.getChild("level").getValue();
						String _siteChannelParentId=siteChannel.getChild("siteChannelParentId")==null?"":siteChannel.getChild("siteChannelParentId").getValue();
						
						list.add(new String[]{
								_siteId,
								_siteChannelId,
								_siteChannelName,
								_siteChannelSq,
								_level,
								_siteChannelParentId
								});
					}
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
		
			return list;
		}
		
		/**
		 * Reads the vkey element of /ServiceParse.xml while vkey is still null. Parse or I/O
		 * errors are swallowed and leave vkey null, so a later construction tries again. A missing
		 * vkey element throws NullPointerException out of the constructor.
		 */
		private void initKey(){
			if(vkey==null){
				SAXBuilder sbuilder = new SAXBuilder();
				
				InputStream isparse=InformationSynBD.class.getResourceAsStream("/ServiceParse.xml");
				
				Document parseDoc=null;
				try {
					parseDoc = sbuilder.build(isparse);
					Element rootService=parseDoc.getRootElement();
					Element vkeyElement=rootService.getChild("vkey");
					vkey=vkeyElement.getValue();
					
				} catch (IOException e) {
				} catch (JDOMException e) {
				}  
					
			}
		}
        /**
         * Performs the same copy as copyFile, including the six-character subfolder fallback, but
         * adds SALT to each byte before writing. SALT is 1 for most files and 0 for names that
         * isPicOrMedia accepts.
         */
        public boolean copyFile_jiemi(String path, String fileName,
    			String aimName) {
        	int SALT=1;
    		FileInputStream from = null;
    		FileOutputStream to = null;
    		String srcName = path + "\\" + fileName;
    		if(this.isPicOrMedia(fileName))SALT = 0;
    		try {
    			File file=new File(path + "\\" + fileName);
    			
    			if(!file.exists()){
    				srcName = path +"\\"+fileName.substring(0, 6)+ "\\" + fileName;
    			}
    			from = new FileInputStream(srcName);
    			to = new FileOutputStream(aimName);
    			byte[] buffer = new byte[4096];
    			int pos = 0;
    			while ((pos = from.read(buffer)) != -1){
    				// stored bytes are shifted; pictures and media are stored unshifted
    				for(int byteIndex =0;byteIndex<pos;byteIndex++)
    					buffer[byteIndex]+=SALT;
    				// Byte addition wraps around; for example, 0x41 becomes 0x42 and 127 becomes
    				// -128.
    				to.write(buffer, 0, pos);
    			}
    			if (from != null){
    				from.close();
    			}
    			if (to != null){
    				to.close();
    			}
    			return true;
    		} catch (Exception ex) {
    			System.out.println("复制文件出错！" + ex);
    			return false;
    		}
    	}
        /**
         * Matches by lower-cased extension only, so "PHOTO.JPG" counts while "photo.jpg.txt" does
         * not.
         */
        private boolean isPicOrMedia(String filename){
        	String ret = filename.toLowerCase();
        	if( ret.endsWith(".jpg")
    			|| ret.endsWith(".jpeg")
    			|| ret.endsWith(".gif")
    			|| ret.endsWith(".bmp")
    			|| ret.endsWith(".png")
    			||ret.endsWith(".avi") 
    			||ret.endsWith(".mpeg") 
    			||ret.endsWith(".mpg")
    			||ret.endsWith(".mp3")
    			||ret.endsWith(".wmv") 
    			||ret.endsWith(".mov")
    			||ret.endsWith(".asf")
    			||ret.endsWith(".rm") 
    			||ret.endsWith(".rmvb")
    			||ret.endsWith(".mp3") 
    			||ret.endsWith(".swf")
    			||ret.endsWith(".ipx")
    			||ret.endsWith(".dwf")
    			||ret.endsWith(".wav")){
    			return true;
    		}else
        		return false;
        }
		/**
		 * Retries every item in OA_INFO_SYNFAILED whose FAILED_NUMTIMES is at most 1000, earliest
		 * FAILED_TIME first. Each retry runs synchronizeToMoreSite, and a failure raises the count
		 * again. An item recorded at 1000 therefore gets one last try and is skipped once it
		 * reaches 1001. Rows whose item no longer loads are left as they are.
		 */
		public void dealfailedSyn(){
			String domainId="0";
			String sql="SELECT INFORMATION_ID "+
			" FROM  OA_INFO_SYNFAILED "+
			" where  FAILED_NUMTIMES<=1000 "+
			" order by  FAILED_TIME ";
			
			CommentBD cbd=new CommentBD();
			new InformationBD();
			List list=cbd.getDataBySQL(sql);
			if(list!=null&&list.size()>0){
				
				String infoId;
				InformationPO informationPO=null;
				for(int i=0;i<list.size();i++){
					infoId=((Object[])list.get(i))[0]+"";
					informationPO=(InformationPO)cbd.loadPO(infoId,"com.cytenia.ezoffice.information.infomanager.po.InformationPO");
					if(informationPO!=null){
						this.synchronizeToMoreSite(informationPO, domainId);
					}
				}
			}
		}
		/**
		 * Deleting the row is what ends retries for an item; a non-numeric id throws.
		 */
		private void setFailedToSuccess(String inforId){
			String sql="delete from   OA_INFO_SYNFAILED   WHERE  INFORMATION_ID="+numericId(inforId);
			CommentBD cbd=new CommentBD();
			cbd.excuteBySQL(sql);
		}
		/**
		 * Returns id unchanged after checking that it parses as a long, so only digit strings with
		 * an optional sign reach the SQL text. Anything else throws NumberFormatException.
		 */
		private static String numericId(String id){
			Long.parseLong(id);
			return id;
		}
		/**
		 * Records a failed sync. It inserts a new row with count 1 and the current database time,
		 * or, if a row exists, adds one to the count and rewrites the description. The update
		 * leaves FAILED_TIME at the first failure, so dealfailedSyn orders items by when they
		 * first failed. The stored text is "failedType:" plus the code, for example
		 * "failedType:-2".
		 */
		public void insertfailedSyn(String inforId,String failedType,String describe){
			inforId=numericId(inforId);
			
			 String domainId="0";
			String databaseType=SystemCommon.getDatabaseType();
			String nowTime="";
			
			String failedNumTimes="1";
			
			String exceptiondescribe="failedType:"+failedType;
			// The current-time expression is chosen by database type: sysdate for oracle, now()
			// for mysql, and getdate() for anything else.
			if(databaseType.equals("oracle")){
				nowTime="sysdate";
			}else if(databaseType.equals("mysql")){
				nowTime="now()";
			}else{
				nowTime="getdate()";
			}
			
			if(exceptiondescribe.length()>1000){
				exceptiondescribe=exceptiondescribe.substring(0, 1000);
			}
			
			CommentBD cbd=new CommentBD();
			String sql="SELECT  INFORMATION_ID "+
            " FROM  OA_INFO_SYNFAILED   "+
            " WHERE  INFORMATION_ID="+inforId;
			List list=cbd.getDataBySQL(sql);
			
			String dealSql=" insert into OA_INFO_SYNFAILED(INFORMATION_ID ,FAILED_NUMTIMES,FAILED_TIME,FAILED_EXCEPETION)"+
			" values("+inforId+","+failedNumTimes+","+nowTime+",'"+exceptiondescribe+"')";
			
			if(list!=null&&list.size()>0){
				dealSql="update OA_INFO_SYNFAILED  set FAILED_NUMTIMES=FAILED_NUMTIMES+1"+
				",FAILED_EXCEPETION='"+exceptiondescribe+
				"' where  INFORMATION_ID="+inforId;
			}
			
			cbd.excuteBySQL(dealSql);
		}
        /**
         * Rebuilds an information item's sync request from its stored record and sends it with
         * dealType "add" to the sites stored in OA_INFO_INFORSITE. Accessory rows whose column 4
         * is "1" become photos and the rest become attachments, with columns 1 and 2 as display
         * and save names. Always returns "false"; errors are printed, and the outcome is kept only
         * in OA_INFO_SYNFAILED.
         */
        public String synchronizeToMoreSite(InformationPO informationPO,String domainId){
        	String resulst="false";
			String[] infoPicName=null;
			String[] infoPicSaveName=null;
			String[] infoAppendName=null;
			String[] infoAppendSaveName=null;
			
			InformationAccessoryBD informationAccessoryBD=new InformationAccessoryBD();
			List acclist=informationAccessoryBD.getAccessory(informationPO.getInformationId()+"");
			
			List picList=new ArrayList();
			List appList=new ArrayList();
			Object[] tmp=null;
			if(acclist!=null){
				for(int i=0;i<acclist.size();i++){
					tmp=(Object[])acclist.get(i);
					if(tmp[4].toString().equals("1")){
						picList.add(acclist.get(i));
					}else{
						appList.add(acclist.get(i));
					}
				}
			}
			if(picList!=null&&picList.size()>0){
				int picLen=picList.size();
				infoPicName=new String[picLen];
				infoPicSaveName=new String[picLen];
				for(int i=0;i<picLen;i++){
					Object[] obj=(Object[])picList.get(i);
					infoPicName[i]=(String)obj[1];
					infoPicSaveName[i]=(String)obj[2];
				}
			}
			
			if(appList!=null&&appList.size()>0){
				int applen=appList.size();
				infoAppendName=new String[applen];
				infoAppendSaveName=new String[applen];
				for(int i=0;i<applen;i++){
					Object[] obj=(Object[])appList.get(i);
					infoAppendName[i]=(String)obj[1];
					infoAppendSaveName[i]=(String)obj[2];
				}
			}
			
			try{
				// A fresh instance is used, and saveInfoContent locks per instance, so this call
				// is not serialized with calls on other instances.
				InformationSynBD inforSynBD=new InformationSynBD();
				List synList=inforSynBD.getInfoNeedSynSite(informationPO.getInformationId()+"");
				// With no stored site mappings nothing is sent, and any failure row is left
				// untouched.
				if(synList!=null&&synList.size()>0){
					WangzhaInfoVO vo=new WangzhaInfoVO();
					
					vo.setOaArticleId(informationPO.getInformationId());
					vo.setOaChannelId(informationPO.getInformationChannel().getChannelId());
					vo.setInformationTitle(informationPO.getInformationTitle());
					vo.setInformationSubTitle(informationPO.getInformationSubTitle());
					vo.setInformationKey(informationPO.getInformationKey());
					vo.setInformationSummary(informationPO.getInformationSummary());
					vo.setInformationContent(informationPO.getInformationContent());
					
					vo.setOaArticlePhotoFileName(infoPicName);
					vo.setOaArticlePhotoSaveName(infoPicSaveName);
					vo.setOaArticlePhotoSize(null);
					vo.setOaArticlePhotoPath(PropertiesUtil.getInstance().getRootPath() + "/upload/information/");
					
					vo.setOaArticleAccessoryFileName(infoAppendName);
					vo.setOaArticleAccessorySaveName(infoAppendSaveName);
					vo.setOaArticleAccessorySize(null);
					vo.setOaArticleAccessoryPath(PropertiesUtil.getInstance().getRootPath() + "/upload/information/");

					vo.setTransmitToEzsite(informationPO.getTransmitToEzsite());
					vo.setInformationVaildType(informationPO.getInformationValidType());
					vo.setValidBeginTime(informationPO.getValidBeginTime());
					vo.setValidEndTime(informationPO.getValidEndTime());
					vo.setInformationAuthor(informationPO.getInformationAuthor());
					vo.setInformationIssuerId(informationPO.getInformationIssuerId() + "");
					vo.setInformationIssueOrgId(informationPO.getInformationIssueOrgId());
					vo.setInformationIssueTime(informationPO.getInformationIssueTime());
					// domainId must parse as a long; dealfailedSyn passes "0".
					vo.setDomainId(new Long(domainId));
					vo.setInformationType(informationPO.getInformationType());
					vo.setComefrom(informationPO.getComeFrom());
					
					inforSynBD.saveInfoContent(vo, "add", null,synList);
				}
				
			}catch(Exception e){
				e.printStackTrace();
			}
			return resulst;
        }
        
}
