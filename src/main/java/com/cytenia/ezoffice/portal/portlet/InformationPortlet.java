/*
 * Renders an information portlet that shows, for each configured channel, its latest items, a
 * featured image and tab data. render reads the user from the session and the options from the
 * cached settings. Then, for each channel id, it loads the channel row, builds its "more" links,
 * lists its items through PortletBD and resolves image links through InformationAccessoryBD.
 * Results for each channel go both into ftlMap, which feeds the FreeMarker inner template, and
 * into one ModuleVO placed on the request; escapeJs protects channel names inside the tab JSON.
 * Without an inner template the portlet type string is returned instead.
 */
package com.cytenia.ezoffice.portal.portlet;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.util.DateUtils;
import com.cytenia.ezoffice.information.infomanager.bd.InformationAccessoryBD;
import com.cytenia.ezoffice.portal.bd.PortletBD;
import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.cache.PortletCache;
import com.cytenia.ezoffice.portal.freemarker.PortletFreeMarker;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class InformationPortlet implements IPortlet{

    /**
     * Used only to log the finished tab JSON at debug level.
     */
    private static Logger logger = Logger.getLogger(InformationPortlet.class.getName());

    /**
     * Returns either HTML built from the inner template or portletType unchanged. isLogin chooses
     * between user-scoped and anonymous item queries and enables the grey styling for expired
     * items. Missing session attributes default to empty strings, and the domain defaults to "0".
     */
    public String render(String portletSettingId,String portletType,HttpServletRequest request, boolean isLogin) throws Exception {
        Map ftlMap = new HashMap();
        // Only the exact value "1" turns on outer mode, where item, picture and image links go
        // through PortalInformation!getInformation.action instead of Information!view.action.
        boolean outter = "1".equals(request.getParameter("outter"));
        HttpSession session = request.getSession(true);
        String userId = session.getAttribute("userId") != null ? session.getAttribute("userId").toString() : "";
        String orgId = session.getAttribute("orgId") != null ? session.getAttribute("orgId").toString() : "";
        String orgIdString = session.getAttribute("orgIdString") != null ? session.getAttribute("orgIdString").toString() : "";
        String domainId = session.getAttribute("domainId") != null ? session.getAttribute("domainId").toString() : "0";
        ftlMap.put("userId", userId);
        ftlMap.put("orgId", orgId);
        ftlMap.put("orgIdString", orgIdString);
        ftlMap.put("domainId", domainId);

        String settingsXml = (String) PortletCache.get(portletSettingId);
        ConfMap confMap = new ConfMap(settingsXml);

        // limitNum must be present and numeric, because Integer.parseInt throws on a missing or
        // empty value. It caps both the item query and the item loop.
        int limitNum = Integer.parseInt(confMap.get("limitNum"));
        String limitChar = confMap.get("limitChar");
        String dateFmt = confMap.get("dateFmt");	   //时间格式
        if (dateFmt == null || "".equals(dateFmt)){
            dateFmt = "MM-dd HH:mm";
        }
        ftlMap.put("portletSettingId",portletSettingId);
        ftlMap.put("confMap",confMap.getConf());

        // 获取模式和图片张数
        String infoType = confMap.get("infoType") != null && !"".equals(confMap.get("infoType")) ? confMap.get("infoType") : "0";
        // imgNum caps how many pictures the picture modes (infoType 2, 3 or 4) collect across one
        // channel. A blank or absent value means 5, while a non-numeric value throws.
        int picNumLimit = confMap.get("imgNum") != null && !"".equals(confMap.get("imgNum")) ? Integer.parseInt(confMap.get("imgNum")) : 5;
        // A single ModuleVO serves all channels: its title, link, description, image fields and
        // item list are overwritten on each pass. After the loop it keeps the values of the last
        // channel that set them, while the four maps added later hold every channel.
        ModuleVO mvo = new ModuleVO();

        PortletBD portletBD = new PortletBD();
        InformationAccessoryBD accBD = new InformationAccessoryBD();
        String fileServer = ConfigReader.getFileServer(request.getRemoteAddr());
        Map sysMap = SysSetupReader.getInstance().getSysSetupMap(domainId);
        // The domain setup entry read below chooses how image links are resolved. A value of 1
        // checks the local upload directory; any other value, or no entry, probes the file server
        // over a URL connection. A non-numeric entry throws.
        int smartInUse = 0;
        if (sysMap != null && sysMap.get("附件上传") != null) {
            smartInUse = Integer.parseInt(sysMap.get("附件上传").toString());
        }
        String department = request.getParameter("department") != null ? request.getParameter("department") : "";
        String classIds = "" ;
        if(!CommonUtils.isEmpty(confMap.get("classId"))){
            classIds = confMap.get("classId");

            Map itemMapName = new HashMap();
            Map itemMap = new HashMap();
            Map linkMap = new HashMap();
            Map imageMap = new HashMap();

            // Channel ids are comma separated and each is handled in turn. An empty entry, as
            // between two commas, keeps channelId "0" and skips the channel lookup, but items are
            // still listed for it.
            String[] classIdArr = classIds.split(",");
            List channelList = new ArrayList();
            // The tab data is a JavaScript object literal with unquoted keys, built by string
            // concatenation. Each channel appends one element ending in a comma, and the last
            // comma is trimmed after the loop.
            String jsondata = "{ulCss:\"wh-portal-title-slide04-"+portletSettingId+"\",data:[";
            for(int i=0; i<classIdArr.length; i++){
                Map channelMap = new HashMap();
                List listOut = new ArrayList();
                String classId = classIdArr[i];
                String className = "";
                String channelId="0";
                String more = "www.vendor.example";
                String[] moreType = new String[2];
                String moreLink = "";
                Object[] channelObj = null;
                String userChannelName ="";
                if(!CommonUtils.isEmpty(classId)){
                    channelId = classId;
                    channelObj = (Object[]) portletBD.getInformationChannelByChannelId(channelId);
                }

                String includeChild="0";
                if (channelObj != null) {
                    // The channel row is positional: 0 id, 1 name, 3 numeric type, 4 userDefine, 5
                    // show type, 6 user channel name, 7 org flag, 8 includeChild. None of these
                    // may be null, since toString is called on each.
                    int channelType = Integer.parseInt(channelObj[3].toString());
                    channelId = channelObj[0].toString();
                    String channelName = channelObj[1].toString();
                    String userDefine = channelObj[4].toString();
                    String channelShowType = channelObj[5].toString();
                    userChannelName = channelObj[6].toString();
                    String orgHasChannel = channelObj[7].toString();
                    includeChild = channelObj[8].toString();
                    className = channelName;
                    mvo.setTitle(channelName);
                    channelMap.put("channelId",channelId);
                    channelMap.put("channelName",channelName);
                    channelMap.put("userDefine",userDefine);
                    channelMap.put("channelShowType",channelShowType);
                    channelMap.put("orgHasChannel",orgHasChannel);
                    channelMap.put("userChannelName",userChannelName);
                    channelMap.put("includeChild",includeChild);
                    channelMap.put("channelType",channelType);

                    // Channel type 0, or a user-defined channel, gets the channel-menu pair of
                    // frames and moreType "info". Otherwise the department menu is used with
                    // moreType "org" and checkdepart=1. moreType[1] holds the jumpnew call later
                    // used for onclick and morelink in the tab data.
                    if (channelType == 0 || !"0".equals(userDefine)) {
                        // Inside more, the nested query separators are written as %26 so they stay
                        // part of the left and right parameter values of more.jsp. Only the plain
                        // & before right separates more.jsp's own parameters.
                        more = rootPath+"/platform/portal/more.jsp?left="+rootPath+"/ChannelMenu!menu.action?channelType="+channelType+"%26userChannelName="+ URLEncoder.encode(userChannelName, "UTF-8")+"%26userDefine="+userDefine+"&right="+rootPath+"/InfoList!allList.action?type=all%26channelId="+channelId+"%26channelName="+URLEncoder.encode(channelName, "UTF-8")+"%26channelType="+channelType+"%26userChannelName="+URLEncoder.encode(userChannelName, "UTF-8")+"%26userDefine="+userDefine;
                        mvo.setDescription("info");
                        String leftUrl = rootPath + "/ChannelMenu!menu.action?channelType="+channelType+"&userChannelName="+URLEncoder.encode(userChannelName, "UTF-8")+"&userDefine="+userDefine+"&menuName="+URLEncoder.encode(userChannelName, "UTF-8")+"&expNodeCode="+channelId;
                        String rightUrl = rootPath + "/InfoList!allList.action?channelId="+channelId+"&channelName="+URLEncoder.encode(channelName, "UTF-8")+"&channelType="+channelType+"&userChannelName="+URLEncoder.encode(userChannelName, "UTF-8")+"&userDefine="+userDefine;
                        moreLink = "jumpnew('"+ leftUrl + "','" + rightUrl + "');";

                        moreType[0] = "info";
                        moreType[1] = moreLink;
                    }else{
                        String leftUrl = rootPath + "/modules/kms/information_department/department_menu.jsp";
                        String rightUrl = rootPath + "/InfoList!allList.action?type=all&channelId="+channelId+"&channelName="+URLEncoder.encode(channelName, "UTF-8")+"&channelType="+channelType+"&userChannelName="+URLEncoder.encode(userChannelName, "UTF-8")+"&userDefine=0&checkdepart=1";
                        moreLink = "jumpnew('"+ leftUrl + "','" + rightUrl + "');";
                        moreType[0] = "org";
                        moreType[1]=moreLink;
                    }
                    channelMap.put("moreType0",moreType[0]);
                    channelMap.put("moreType1",moreType[1]);
                    mvo.setLink(more);
                }
                // Logged-in users get items filtered by user, organisation and domain, while
                // anonymous calls filter by domain only. Both are capped at limitNum, and the
                // result must be non-null because its size is read below.
                List listInfo = null;
                if (isLogin) {
                    listInfo = portletBD.listInformation(channelId, userId,
                            orgId, orgIdString, domainId, limitNum);
                } else {
                    listInfo = portletBD.listInformationNotLogin(channelId,domainId, limitNum);
                }
                // The "-1" values mark that no featured image has been found yet. They are
                // replaced by the first item that owns an image accessory, or by the no-photo
                // fallback after the loop.
                String imageName = "-1";
                String imageNewsTitle = "-1";
                String imageNewsTitleLink = "-1";
                String imageInfoId = "-1";
                List infoList = new ArrayList();
                List picList = new ArrayList();
                int picCount = 0;
                // The loop stops at the smaller of limitNum and the row count. Each item row is
                // positional: 0 channel name, 1 id, 2 title, 4 publish date, 6 information type, 7
                // channel type, 8 channel id, 10 red flag, 11 userDefine, 12 confidential flag, 13
                // summary, 14 and 15 expiry flag and day, 16 new-flag days.
                for(int infoIndex = 0;infoIndex<limitNum&& infoIndex<listInfo.size();infoIndex++){
                    Map infoMap = new HashMap();
                    ItemVO cd = new ItemVO();
                    Object[] obj = (Object[]) listInfo.get(infoIndex);
                    cd.setId(obj[1]+"");
                    infoMap.put("Id",obj[1]+"");
                    int channelType = (Integer) obj[7];
                    infoMap.put("channelType", (Integer)obj[7]);
                    //默认 imageName 为 -1，记录取到的第一个图片型的新闻
                    if (imageName.equals("-1")) {
                        String informationId = obj[1].toString();
                        List listAcc = accBD.getAccessory(informationId);
                        for (int j = 0; j < listAcc.size(); j++)
                        {
                            Object[] objAcc = (Object[]) listAcc.get(j);
                            // An accessory whose element 4 equals 1 is an image, and its element 2
                            // is the stored file name.
                            if (((Integer) objAcc[4]).intValue() == 1) {
                                imageName = objAcc[2].toString();
                                // The first six characters of the stored name become the subfolder
                                // used when the file is not at the top of the upload folder, so a
                                // shorter name throws here. Example: a stored name 202301ab.jpg
                                // not found locally gives
                                // fileServer/upload/information/202301/202301ab.jpg.
                                String datePath = imageName.substring(0, 6);
                                File file = null;
                                String aLink = "";
                                if (smartInUse == 1)
                                {
                                    file = new File(request.getRealPath("/upload/") + "/information/" + imageName);
                                    if ((file == null) || (!file.isFile()))
                                        aLink = fileServer + "/upload/information/" + datePath + "/" + imageName;
                                    else
                                        aLink = fileServer+"/upload/information/" + imageName;
                                }
                                else {
                                    URL imageUrl = null;
                                    InputStream inputStream = null;
                                    // Opening the stream only probes for existence: success keeps
                                    // the flat path, and an IOException switches to the subfolder
                                    // path. MalformedURLException is caught first because it is an
                                    // IOException subclass, so in that case aLink stays empty.
                                    // That still ends the featured-image search, since imageName
                                    // no longer equals "-1".
                                    try {
                                        imageUrl = new URL(fileServer+"/upload/information/" + imageName);
                                        URLConnection urlConnection = imageUrl.openConnection();
                                        inputStream = urlConnection.getInputStream();
                                        aLink = fileServer+"/upload/information/" + imageName;
                                    } catch (MalformedURLException e) {
                                    } catch (IOException e) {
                                        aLink = fileServer+"/upload/information/" + datePath + "/" + imageName;
                                    } finally {
                                        try {
                                            if (inputStream != null) {
                                                inputStream.close();
                                            }
                                        }
                                        catch (IOException e) {
                                        }
                                    }
                                }
                                // From here imageName holds the resolved URL rather than the file
                                // name, which also stops later items from searching again.
                                imageName = aLink;
                                imageNewsTitle = obj[2].toString();
                                imageNewsTitleLink = rootPath + "/Information!view.action?informationId=" + obj[1] + "&userDefine=" + obj[11] + "&informationType=" + obj[6] + "&channelId=" + obj[8] + "&channelType=" + channelType + "&userChannelName=" + URLEncoder.encode(userChannelName, "UTF-8");
                                imageInfoId = obj[1].toString();
                                break; // 取到第一个就跳出循环
                            }
                        }
                    }
                    String isConf = obj[12] == null ? "0" : obj[12]
                            .toString();
                    String isConfShow = "";
                    boolean displayHref = false;
                    // Without a cert session attribute every item is clickable and no encryption
                    // mark is shown. With one, flag 1 adds the red marker, flag 0 is clickable,
                    // and any other flag is clickable only when the cert value is exactly JC_.
                    if (session.getAttribute("cert") == null) {
                        displayHref = true;
                    } else {
                        if (isConf.equals("1")) {
                            isConfShow = "<font color='red'>(加密)</font>";
                        }
                        if (isConf.equals("0")) {
                            displayHref = true;
                        } else if (session.getAttribute("cert").toString()
                                .equals("JC_")) {
                            displayHref = true;
                        }
                    }
                    // 标题、连接、发布时间显示
                    infoMap.put("isConf",isConf);
                    infoMap.put("displayHref",displayHref);

                    SimpleDateFormat sdf = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    long currentDate = (new Date()).getTime();
                    long infoDate = 0;
                    //取得新闻发布后显示NEW新闻的时限 new_info_dead_line
                    String newInfoDeadLine = obj[16].toString();
                    // The window is obj[16] days in milliseconds; the int product 86,400,000 is
                    // widened to long by the Long factor. Example: 3 days gives 259,200,000 ms, so
                    // an item published 2 days ago gets the new icon and one published 4 days ago
                    // does not. obj[16] must be a numeric string.
                    long newInfoWindow = 1000 * 60 * 60 * 24
                            * Long.valueOf(newInfoDeadLine);
                    String img = "";
                    String title = "";
                    // For channels that include child channels, each title is prefixed with the
                    // item's own channel name from obj[0] in brackets.
                    if(includeChild.equals("1")){
                        title = title + "[" + obj[0] + "]&nbsp;";
                    }
                    // obj[4] must be a non-null Date, since it drives both the new-flag test and
                    // the time shown in dateFmt.
                    Date date = (Date) (obj[4]);
                    infoDate = date.getTime();
                    if (currentDate - infoDate < newInfoWindow) {
                        img = "<i class='fa fa-new'></i>";
                    }
                    String time = DateUtils.dateToFmtStr(date, dateFmt);
                    // Poptitle keeps the full title with only double quotes escaped, so it still
                    // fits a quoted attribute when the visible title is cut.
                    String poptitleEscaped = obj[2].toString().replaceAll("\"", "&quot;");
                    cd.setPoptitle(poptitleEscaped);
                    // Truncation counts characters of the raw title before angle brackets are
                    // escaped, and the bracket prefix does not count. Example: limitChar 10 with a
                    // 15-character title keeps 10 characters plus "...", giving 13 characters
                    // before escaping.
                    if(!CommonUtils.isEmpty(limitChar)){
                        int curL = obj[2].toString().length();
                        int limitL = Integer.parseInt(limitChar);
                        if(curL > limitL){
                            title =title + obj[2].toString().substring(0, limitL) + "...";
                        }else{
                            title =title + obj[2].toString();
                        }
                    }else{
                        title =title + obj[2].toString();
                    }
                    title = title.replaceAll("<", "&lt;").replaceAll(">", "&gt;"); //标题转义
                    // A red flag of 1 wins and paints the title red. Otherwise, for logged-in
                    // users only, an expiry flag of 1 whose day has already ended (past its
                    // 23:59:59) paints the title grey. obj[15] must read as yyyy-MM-dd, or parse
                    // throws.
                    if(obj[10] != null && obj[10].toString().equals("1")){
                        title = "<font color=red>" + title + "</font>";
                    }else if(isLogin
                            && obj[14] != null
                            && obj[14].toString().equals("1")
                            && obj[15] != null
                            && sdf.parse(obj[15].toString()+" 23:59:59").getTime() < currentDate){
                        title = "<font color='83939B'>" + title + "</font>";
                    }else{
                        title = ""+ title;
                    }
                    cd.setName(title);
                    cd.setLink(rootPath
                            + "/Information!view.action?informationId="
                            + obj[1] + "&userDefine=" + obj[11]
                            + "&informationType=" + obj[6] + "&channelId="
                            + obj[8] + "&channelType=" + channelType
                            + "&userChannelName=" + URLEncoder.encode(userChannelName, "UTF-8"));
                    cd.setTitle(img + isConfShow);
                    // The item's isConf carries the clickability computed above as the string true
                    // or false, and only that string selects the link built below.
                    cd.setIsConf(Boolean.valueOf(displayHref).toString());
                    cd.setTime(time);
                    // Only the first item carries content: types 4, 5 and 6 reuse the title, and
                    // other types use the summary in obj[13], which is empty when null.
                    if(infoIndex==0){
                        if("4".equals(obj[6]+"") || "5".equals(obj[6]+"") || "6".equals(obj[6]+"")) {
                            cd.setContent(obj[2] + "");
                            infoMap.put("Content",obj[2] + "");
                        } else {
                            cd.setContent(obj[13] != null ? obj[13].toString() : "");
                            infoMap.put("Content",obj[13] != null ? obj[13].toString() : "");
                        }
                        cd.setTime(time);
                    }
                    infoMap.put("Poptitle",poptitleEscaped);
                    infoMap.put("Name",title);
                    infoMap.put("Time",time);
                    // 标题后标识
                    infoMap.put("newFlag",img + isConfShow);
                    String infoLink ="";

                    // Clickable items open the view action in a window named after the item id, or
                    // the outer action when outter is set; all other items get an alert instead of
                    // a link.
                    if("true".equals(cd.getIsConf())) {
                        infoLink = "openWin({url:'" + cd.getLink() + "',winName:'info" + cd.getId() + "',isFull:true});";
                        if(outter) {
                            infoLink = "openWin({url:'" + rootPath + "/PortalInformation!getInformation.action?title=" + URLEncoder.encode(obj[2].toString(), "UTF-8") + "&id=" + cd.getId() + "', isFull:true});";
                        }
                    } else {
                        infoLink = "javascript:alert('这是一份加密文件,您无权查看!');";
                    }
                    infoMap.put("infoLink",infoLink);
                    listOut.add(cd);
                    infoList.add(infoMap);
                    // infoType 为 2、3、4 时准备图片数据
                    if("2".equals(infoType) || "3".equals(infoType) || "4".equals(infoType)){
                        List listAcc = null;
                        // Pictures are counted across the whole channel. Once the quota is full,
                        // the next item is still added to the lists above, and then the else
                        // branch ends the item loop, so any later items are left out of infoList
                        // too.
                        if (picCount < picNumLimit){
                            listAcc = accBD.getAccessory(obj[1].toString());
                            for (int j = 0; j < listAcc.size(); j++) {
                                Map picMap = new HashMap();
                                Object[] objAcc = (Object[]) listAcc.get(j);
                                if (((Integer) objAcc[4]).intValue() == 1) {
                                    String picImageName = objAcc[2].toString();
                                    String datePath = picImageName.substring(0, 6);
                                    File file = null;
                                    String aLink = "";
                                    if (smartInUse == 1)
                                    {
                                        file = new File(request.getRealPath("/upload/") + "/information/" + picImageName);
                                        if ((file == null) || (!file.isFile()))
                                            aLink = fileServer + "/upload/information/" + datePath + "/" + picImageName;
                                        else
                                            aLink = fileServer+"/upload/information/" + picImageName;
                                    }
                                    else {
                                        URL imageUrl = null;
                                        InputStream inputStream = null;
                                        try {
                                            // Unlike the featured-image probe, only IOException is
                                            // caught here, so a malformed URL also falls back to
                                            // the subfolder path.
                                            imageUrl = new URL(fileServer+"/upload/information/" + picImageName);
                                            URLConnection urlConnection = imageUrl.openConnection();
                                            inputStream = urlConnection.getInputStream();
                                            aLink = fileServer+"/upload/information/" + picImageName;
                                        } catch (IOException e) {
                                            aLink = fileServer+"/upload/information/" + datePath + "/" + picImageName;
                                        } finally {
                                            try {
                                                if (inputStream != null) {
                                                    inputStream.close();
                                                }
                                            }
                                            catch (IOException e) {
                                            }
                                        }
                                    }

                                    picMap.put("picInfoId",obj[1].toString());
                                    picMap.put("picSrc",aLink);
                                    picMap.put("picInfoTitle",obj[2].toString());
                                    String titleLink = rootPath + "/Information!view.action?informationId=" + obj[1] + "&userDefine=" + obj[11] + "&informationType=" +
                                            obj[6] + "&channelId=" + obj[8] + "&channelType=" +
                                            channelType + "&userChannelName=" + URLEncoder.encode(userChannelName, "UTF-8");
                                    if(outter) {
                                        titleLink = rootPath + "/PortalInformation!getInformation.action?title=" + URLEncoder.encode(obj[2].toString(), "UTF-8") + "&id=" + obj[1].toString();
                                    }
                                    String picLink = "openWin({url:'" + titleLink + "',winName:'info" + obj[1].toString() + "', isFull:true});";
                                    picMap.put("picLink",picLink);
                                    picList.add(picMap);
                                    picCount = picCount + 1;
                                }
                                // The count is checked after every accessory, so an item with
                                // several images cannot push it past picNumLimit.
                                if (picCount >= picNumLimit) break;
                            }
                        } else {
                            // 图片数已满，不再取后续信息
                            break;
                        }
                    }
                }
                channelMap.put("infoList",infoList);
                channelMap.put("picList",picList);

                Map channelImageMap = new HashMap();
                // When no item had an image, the first row supplies the title and link, shown with
                // the no-photo picture. With no rows at all, channelImageMap stays empty and the
                // "-1" markers go into imageMap unchanged.
                if (imageName.equals("-1")) {
                    if (listInfo.size() > 0) {
                        Object[] obj = (Object[]) listInfo.get(0);
                        int channelType = (Integer) obj[7];
                        imageName = rootPath + "/images/nophoto.gif";
                        imageNewsTitle = obj[2].toString();
                        imageNewsTitleLink = rootPath
                                + "/Information!view.action?informationId="
                                + obj[1] + "&userDefine=" + obj[11]
                                + "&informationType=" + obj[6]
                                + "&channelId=" + obj[8] + "&channelType="
                                + channelType + "&userChannelName="
                                + URLEncoder.encode(userChannelName, "UTF-8");
                        imageInfoId = obj[1].toString();
                        mvo.setImageName(imageName);
                        mvo.setImageNewsTitle(imageNewsTitle);
                        mvo.setImageNewsTitleLink(imageNewsTitleLink);
                        channelImageMap.put("imageName",imageName);
                        channelImageMap.put("imageNewsTitle",imageNewsTitle);
                        String imageLink = "openWin({url:'" + imageNewsTitleLink + "',winName:'info"
                                + imageInfoId + "', isFull:true});";
                        if(outter) {
                            imageLink = "openWin({url:'"+rootPath+"/PortalInformation!getInformation.action?title="+ URLEncoder.encode(imageNewsTitle,"utf-8")+"&id=" + imageInfoId + "', isFull:true});";
                        }
                        channelImageMap.put("imageNewsTitleLink",imageLink);
                    }
                } else {
                    mvo.setImageName(imageName);
                    mvo.setImageNewsTitle(imageNewsTitle);
                    mvo.setImageNewsTitleLink(imageNewsTitleLink);
                    channelImageMap.put("imageName",imageName);
                    channelImageMap.put("imageNewsTitle",imageNewsTitle);
                    String imageLink = "openWin({url:'" + imageNewsTitleLink + "',winName:'info"
                        + imageInfoId + "', isFull:true});";
                    if(outter) {
                        imageLink = "openWin({url:'"+rootPath+"/PortalInformation!getInformation.action?title="+ URLEncoder.encode(imageNewsTitle,"utf-8")+"&id=" + imageInfoId + "', isFull:true});";
                    }

                    channelImageMap.put("imageNewsTitleLink",imageLink);
                }
                channelMap.put("channelImageMap",channelImageMap);

                mvo.setItemList(listOut);

                // These four maps are keyed by channel id, so a repeated id overwrites its earlier
                // entry, while channelList still receives one map per id. imageMap holds image,
                // title, view link and id, in that order.
                itemMapName.put(classId,className);
                itemMap.put(classId,listOut);
                linkMap.put(classId,moreType);
                imageMap.put(classId,new String[]{imageName,imageNewsTitle,imageNewsTitleLink ,imageInfoId});

                String linkurl = moreType[1];

                // Only the channel name goes through escapeJs, and only the first channel is
                // marked selected with "on".
                jsondata += "{title:\""+escapeJs(className)+"\", url:\"\", onclick:\""+
                        moreType[1]+"\", defaultSelected:\""+(i==0 ? "on" : "")+"\",liCss:\"wh-portal-overflow\", morelink:\""+
                        moreType[1]+"\"},";
                channelList.add(channelMap);
            }

            //频道标题列表的json数据
            if(jsondata.endsWith(",")){
                // Removing the trailing comma keeps the array valid; when the id list splits into
                // no entries, the data array stays empty.
                jsondata = jsondata.substring(0, jsondata.length()-1);
            }
            jsondata += "]}";
            logger.debug("========jsondata:"+jsondata);

            mvo.setItemMapName(itemMapName);
            mvo.setItemMap(itemMap);
            mvo.setLinkMap(linkMap);
            mvo.setImageMap(imageMap);

            ftlMap.put("itemMapName",itemMapName);
            ftlMap.put("itemMap",itemMap);
            ftlMap.put("linkMap",linkMap);
            ftlMap.put("imageMap",imageMap);

            ftlMap.put("channelList",channelList);

            ftlMap.put("jsondata",jsondata);
        }
        // 有内部模板时用其渲染，否则返回 portletType
        request.setAttribute("mvo", mvo);
        // The text "null" counts as absent, just like null or empty. The template sees ftlMap: the
        // session ids, confMap and portletSettingId, plus, when channels are configured, the four
        // maps, channelList and jsondata.
        String innerTemp = portletBD.getPortletTemp(portletSettingId,"inner");
        if(innerTemp == null || "".equals(innerTemp) || "null".equals(innerTemp)) return portletType;
        PortletFreeMarker freemarker = new PortletFreeMarker();
        String resultHtml = freemarker.processString(innerTemp,ftlMap);
        return resultHtml;
    }

    private static String escapeJs(String s) {
        if (s == null) return "";
        StringBuilder sb = new StringBuilder(s.length());
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '<': sb.append("\\u003c"); break;
                case '>': sb.append("\\u003e"); break;
                case '&': sb.append("\\u0026"); break;
                case '\r': sb.append("\\r"); break;
                case '\n': sb.append("\\n"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

}
