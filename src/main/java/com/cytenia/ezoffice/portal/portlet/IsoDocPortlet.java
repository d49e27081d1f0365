/*
 * Builds the display model for a portal block that lists ISO documents from one or more
 * information channels named in a portlet setting. It reads the user's identity from the session
 * and the setting's cached XML. For each comma-separated channel id it loads the channel row,
 * fetches up to limitNum items (one query for logged-in users, another for anonymous ones) and
 * turns each row into an ItemVO with a trimmed, escaped title, date, link and encryption marker.
 * It also picks a headline image from the first qualifying attachment, or a placeholder. Results
 * go into per-channel maps on one ModuleVO, stored as request attribute "mvo".
 */
package com.cytenia.ezoffice.portal.portlet;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.util.DateUtils;
import com.cytenia.ezoffice.information.infomanager.bd.InformationAccessoryBD;
import com.cytenia.ezoffice.portal.bd.PortletBD;
import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.cache.PortletCache;
import com.cytenia.ezoffice.portal.vo.ItemVO;
import com.cytenia.ezoffice.portal.vo.ModuleVO;
import com.cytenia.org.common.util.SysSetupReader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class IsoDocPortlet implements IPortlet
{

    public IsoDocPortlet()
    {
    }

    @Override
    public String render(String portletSettingId, String portletType, HttpServletRequest request,
            boolean isLogin) throws Exception
    {
        // getSession(true) creates a session when none exists, so anonymous renders still get one;
        // missing attributes default to empty strings, and domainId defaults to "0" so
        // domain-scoped lookups always receive a value.
        HttpSession session = request.getSession(true);
        String userId = session.getAttribute("userId")==null?"":session.getAttribute("userId").toString();
        String orgId = session.getAttribute("orgId")==null?"":session.getAttribute("orgId").toString();
        String orgIdString = session.getAttribute("orgIdString")==null?"":session.getAttribute("orgIdString").toString();
        String domainId = session.getAttribute("domainId")==null?"0":session.getAttribute("domainId").toString();
        // The setting's XML is fetched from the cache by setting id and parsed into the key/value
        // pairs read below.
        String settings_xml = (String)PortletCache.get(portletSettingId);
        ConfMap confMap = new ConfMap(settings_xml);

        // limitNum is required: a missing or non-numeric value throws NumberFormatException out of
        // render. It caps both the query and the item loop.
        int limitNum = Integer.parseInt(confMap.get("limitNum"));
        String limitChar = confMap.get("limitChar");
        String dateFmt = confMap.get("dateFmt");
        // An absent or empty format falls back to month-day hour:minute, e.g. "03-07 14:05".
        if (dateFmt == null || "".equals(dateFmt))
        {
            dateFmt = "MM-dd HH:mm";
        }
        
        // One ModuleVO collects every configured channel; its single-value fields (title, link,
        // item list, image) are overwritten per channel, so after the loop they hold the last
        // channel's values, while the four maps keep each channel's.
        ModuleVO mvo = new ModuleVO();
        PortletBD portletBD = new PortletBD();
        
        InformationAccessoryBD accBD = new InformationAccessoryBD();
        // The file server base depends on the client address and prefixes every image link built
        // below.
        String fileServer = ConfigReader.getFileServer(request.getRemoteAddr());
        //检测是否启用智能附件
        Map sysMap = SysSetupReader.getInstance().getSysSetupMap(domainId);
        int smartInUse = 0;
        // The attachment setting is read per domain; only the value 1 switches image resolution to
        // the local-disk check, while any other value or a missing one keeps 0 and uses the HTTP
        // probe. A non-numeric value throws.
        if (sysMap!=null && sysMap.get("附件上传")!=null)
        {
           smartInUse = Integer.parseInt(sysMap.get("附件上传").toString());//附件上传	
        }
        
        String classIds = "";
        // With no classId configured nothing is loaded, and an empty ModuleVO is still stored on
        // the request.
        if (!CommonUtils.isEmpty(confMap.get("classId")))
        {
            classIds = confMap.get("classId");
            Map itemMapName = new HashMap();
            Map itemMap = new HashMap();
            Map linkMap = new HashMap();
            Map imageMap = new HashMap();
            // Ids are split on commas without trimming; a duplicate id repeats the work and
            // replaces the earlier entries in each map.
            String[] classIdArr = classIds.split(",");
            for(int classIdx = 0; classIdx < classIdArr.length; classIdx++)
            {
                List listOut = new ArrayList();
                String classId = classIdArr[classIdx];
                String className = "";
      
                // Defaults that apply when the channel can't be resolved: channelId "0", an empty
                // name, and moreType left as two nulls.
                String channelId = "0";
                String more = "www.portal.example";
                String morelink = "";
                String[] moreType = new String[2];
                //3.获取栏目信息
                Object[] objchannel = null;
                String userChannelName = "";
                if (!CommonUtils.isEmpty(classId))
                {
                    channelId = classId;
                    objchannel = portletBD.getInformationChannelByChannelId(channelId);
                }
                
                String includeChild = "0";
                // Channel row columns used: 0 id, 1 name, 6 user channel name, 8 include-child
                // flag; the name becomes both the map label and the module title.
                if(objchannel != null)
                {
                    int channelType = Integer.parseInt(objchannel[3].toString());
                    channelId = objchannel[0].toString();
                    String channelName = objchannel[1].toString();
                    String layer = objchannel[4].toString();
                    String count = objchannel[5].toString();
                    userChannelName=objchannel[6].toString();
                    String userDefine = objchannel[7].toString();
                    includeChild = objchannel[8].toString();
                    className = channelName;
                    mvo.setTitle(channelName);

                    // The right-hand URL travels as one parameter of more.jsp, so its own
                    // separators are written as %26 to stay inside that value; names are UTF-8
                    // encoded.
                    more = rootPath+"/platform/portal/more.jsp?left="+rootPath+"/ISOMenu!menu.action&right="+rootPath+"/ISOList!list.action?type=0%26channelId="
                    +channelId+"%26channelName="+URLEncoder.encode(channelName,"UTF-8")+"%26channelType=0%26userChannelName="+URLEncoder.encode(userChannelName,"UTF-8")
                    +"%26userDefine=0%26isISO=1";
                    
                    String leftUrl = rootPath+"/ISOMenu!menu.action?expNodeCode="+channelId;
                    String rightUrl = rootPath+"/ISOList!list.action?type=0&channelId="+channelId
                    +"&channelName="+URLEncoder.encode(channelName,"UTF-8")
                    +"&channelType=0&userChannelName="
                    +URLEncoder.encode(userChannelName,"UTF-8")+"&userDefine=0&isISO=1";
                    
                    // Here the URLs are JavaScript string arguments, so plain & separators are
                    // used; moreType pairs the "info" kind with this script for the per-channel
                    // link map.
                    morelink = "jumpnew('"+leftUrl+"','"+rightUrl+"');";
                    mvo.setDescription("info");
                    moreType[0] = "info";
                    moreType[1] = morelink;
                    mvo.setLink(morelink);
                }
                //4.获取信息内容
                List listInfo = null;
                // Logged-in users get the query filtered by user and organisation; otherwise the
                // anonymous query by channel and domain runs. Both receive limitNum.
                if (isLogin == true)
                {
                    listInfo = portletBD.listIso(channelId, userId, orgId, orgIdString, domainId, limitNum);
                }
                else
                {
                    listInfo = portletBD.listInformationNotLogin(channelId, domainId,limitNum);
                }
                // "-1" is a sentinel meaning no headline image has been chosen; all three image
                // fields keep it until a match.
                String imageName = "-1";
                String imageNewsTitle = "-1";
                String imageNewsTitleLink = "-1";
                // The loop stops at whichever is smaller, limitNum or the number of rows returned.
                for(int i = 0; i < limitNum && i < listInfo.size(); i++)
                {
                    ItemVO cd = new ItemVO();
                    Object[] obj = (Object[])listInfo.get(i);
                    cd.setId(obj[1]+"");
                    int channelType = ((Integer)obj[7]).intValue();
                    // Attachments are looked up only until a headline image is chosen; a row
                    // without a qualifying attachment lets the search continue with the next row.
                    if(imageName.equals("-1"))
                    {
                        String informationId = obj[1].toString();
                        List listAcc = accBD.getAccessory(informationId);
                        for(int k = 0; k < listAcc.size(); k++)
                        {
                            Object[] objAcc = (Object[])listAcc.get(k);
                            // Only attachments whose fifth column equals 1 qualify; the first one
                            // wins and the break below ends the scan.
                            if(((Integer)objAcc[4]).intValue() != 1)
                                continue;
                            imageName = objAcc[2].toString();
                            // The first six characters name a subfolder used when the file isn't
                            // at the flat path; a stored name shorter than six characters throws
                            // StringIndexOutOfBoundsException here.
                            String datePath = imageName.substring(0,6);
                            
                            URL url = null;
                            File file = null;
                            String aLink = "";
                            if (smartInUse==1)
                            {
                            	// With the setting on, the file's presence in the web app's upload
                            	// directory decides the path, e.g. "202403ab.jpg" missing there
                            	// becomes "/upload/isodoc/202403/202403ab.jpg".
                            	file = new File(request.getRealPath("/upload/")+"/isodoc/" + imageName);
                            	if(file!=null && file.isFile())
                            		aLink = fileServer +"/upload/isodoc/" + imageName;
                            	else
                            		aLink = fileServer +"/upload/isodoc/" + datePath +"/"+ imageName;
                            }
                            else
                            {
                            	// Otherwise the flat URL is opened on the file server: success
                            	// keeps the flat link, an IOException such as a missing file
                            	// switches to the subfolder, and a malformed URL leaves the link
                            	// empty.
                            	InputStream inStream = null;
                            	try 
                                {
                                    url = new URL(fileServer +"/upload/isodoc/" + imageName);
                                    URLConnection urlCon = url.openConnection();
                                    inStream = urlCon.getInputStream(); //打开连接  
                                    
                                    aLink = fileServer +"/upload/isodoc/" + imageName;
                                } 
                                catch (MalformedURLException e) 
                                {
                                    //地址无效时链接保持为空
                                } 
                                catch (IOException ioe) 
                                {
                                    aLink = fileServer +"/upload/isodoc/" + datePath + "/" + imageName;
                                }
                                finally
                                {
                                	// The stream is opened only to test reachability and is closed
                                	// here; errors on close are ignored.
                                	try 
                                	{  
                                        if (inStream != null) 
                                        { 
                                        	inStream.close();  
                                        }         
                                	}
                                	catch (IOException e) 
                                	{  
                                	}  
                                } 
                            }
                            // An empty link also replaces the sentinel, so no further lookup
                            // happens and the placeholder fallback below is skipped.
                            imageName = aLink;
                            imageNewsTitle = obj[2].toString();
                            imageNewsTitleLink = rootPath + "/Information!view.action?"
                                + "informationId=" + obj[1] + "&userDefine=" + obj[11]
                                + "&informationType=" + obj[6] + "&channelId=" + obj[8]
                                + "&channelType=" + channelType +"&userChannelName="+URLEncoder.encode(userChannelName,"UTF-8");
                            break;
                        }
                    }
					// A null confidentiality flag is treated as "0".
					String isConf = obj[12]==null?"0":obj[12].toString();
					String isConfShow = "";
					//用户登录类型
					boolean displayHref = false;
					// Without a "cert" session attribute every item is linkable. With one, flag
					// "0" or a cert of "JC_" allows the link, and flag "1" adds the red encrypted
					// marker. Any other flag with another cert leaves the link disabled and
					// unmarked.
					if (session.getAttribute("cert")==null)
					{
					    displayHref = true;
					}
					else
					{
						if(isConf.equals("1"))
							isConfShow = "<font color='red'>(加密)</font>";;
					    if (isConf.equals("0"))
					    {
					        //非加密
					        displayHref = true;
					    }
					    else if(session.getAttribute("cert").toString().equals("JC_"))
					    {
					        //加密，JC_证书用户可以直接打开
					    	displayHref = true;
					    }
					}
					
					long currentDate = new Date().getTime();
					long infoDate = 0;
					// Three days in milliseconds: 1000·60·60·24·3 = 259,200,000; items dated
					// inside that window get the "new" icon. Future dates give a negative
					// difference and also count as new.
					long scan = 1000L*60L*60L*24L*3L;
					String img = "";
					String title = "";
                    Date date = (Date)obj[4];
                    infoDate = date.getTime();
                    if (currentDate-infoDate<scan)
                    {
                    	img = "<i class='fa fa-new'></i>";
                    }
                    String time = DateUtils.dateToFmtStr(date, dateFmt);
                    // The tooltip keeps the full title, with double quotes escaped so it can sit
                    // inside an HTML attribute.
                    String poptitle_tmp = obj[2].toString().replaceAll("\"", "&quot;");
                    cd.setPoptitle(poptitle_tmp);
                    // When limitChar is set it truncates by characters: with limit 10, a
                    // 15-character title becomes its first 10 characters plus "...". A non-numeric
                    // limit throws.
                    if(!CommonUtils.isEmpty(limitChar))
                	{
                		int curL = obj[2].toString().length();
                		int limitL = Integer.parseInt(limitChar);
                		if (curL>limitL){
                			title += obj[2].toString().substring(0, limitL)+"...";
                		}
                		else{
                			title += obj[2].toString();
                		}
                	}
                	else
                	{
                		title += obj[2].toString();
                	}
                	// Angle brackets are escaped after truncation, so the limit counts raw
                	// characters; the red wrapper is added after escaping so it stays markup.
                	title = title.replaceAll("<", "&lt;");
                	title = title.replaceAll(">", "&gt;");
                	if(obj[10] != null && obj[10].toString().equals("1"))
                	{
                		title = "<font color=red>" +title+"</font>";
                	}
                	else
                	{
                		title = ""+title+"";
                	}
                    cd.setName(title);
                    cd.setLink(rootPath + "/Information!view.action?"
                            + "informationId=" + obj[1] + "&userDefine=" + obj[11]
                            + "&informationType=" + obj[6] + "&channelId=" + obj[8]
                            + "&channelType=" + channelType +"&userChannelName="+URLEncoder.encode(userChannelName,"UTF-8"));
                    
                    cd.setTitle(img + isConfShow);
                    // isConf on ItemVO carries whether the link may be shown, as "true" or
                    // "false", not the confidentiality flag itself.
                    cd.setIsConf(Boolean.valueOf(displayHref).toString());
                    cd.setTime(time);
                    // Only the first item gets body content: information types 4, 5 and 6 use the
                    // title, others use column 13, or empty when it is null.
                    if(i == 0)
                    {
                    	if("4".equals(obj[6]+"")||"5".equals(obj[6]+"")||"6".equals(obj[6]+""))
    					{
    						cd.setContent(obj[2]+"");
    					}
    					else
    					{
    		            	cd.setContent(obj[13]!=null?obj[13].toString():"");
    					}
                	
                        cd.setTime(time);
                    }
                    listOut.add(cd);
                }
                // If no attachment qualified and rows exist, the first row becomes the headline
                // with the placeholder image. With no rows, the module's image fields stay
                // untouched and the image map gets three "-1" entries.
                if(imageName.equals("-1"))
                {
                    if(listInfo.size() > 0)
                    {
                        Object[] obj = (Object[])listInfo.get(0);
                        int channelType = ((Integer)obj[7]).intValue();
                        imageName = rootPath + "/images/nophoto.gif";
                        imageNewsTitle = obj[2].toString();
                        imageNewsTitleLink = rootPath + "/Information!view.action?"
                            + "informationId=" + obj[1] + "&userDefine=" + obj[11]
                            + "&informationType=" + obj[6] + "&channelId=" + obj[8]
                            + "&channelType=" + channelType +"&userChannelName="+URLEncoder.encode(userChannelName,"UTF-8");
                        mvo.setImageName(imageName);
                        mvo.setImageNewsTitle(imageNewsTitle);
                        mvo.setImageNewsTitleLink(imageNewsTitleLink);
                    }
                }
                else
                {
                    mvo.setImageName(imageName);
                    mvo.setImageNewsTitle(imageNewsTitle);
                    mvo.setImageNewsTitleLink(imageNewsTitleLink);
                }
                mvo.setItemList(listOut);
                // Map keys are the raw ids from the setting, not the channel id resolved from the
                // channel row.
                itemMapName.put(classId, className);
                itemMap.put(classId, listOut);
                linkMap.put(classId, moreType);
                imageMap.put(classId, (new String[] {
                    imageName, imageNewsTitle, imageNewsTitleLink
                }));
            }
            
            mvo.setItemMapName(itemMapName);
            mvo.setItemMap(itemMap);
            mvo.setLinkMap(linkMap);
            mvo.setImageMap(imageMap);
        }
        // The view reads the model from request attribute "mvo"; the returned portletType selects
        // that view.
        request.setAttribute("mvo", mvo);
        return portletType;
    }
}
