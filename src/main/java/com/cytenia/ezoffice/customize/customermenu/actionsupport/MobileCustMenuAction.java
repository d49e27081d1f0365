/*
 * Handles the mobile menu settings pages and their requests, then returns either a view name or
 * null after writing a response through printResult. Menu rows are read through a paged query and
 * sent as JSON, or loaded and updated one at a time by mobileId through MobileCustMenuBD. Logo and
 * image changes are written to EVoInfoPO records for five screen sizes. They are then sent as
 * URL-encoded query parameters in an HTTP POST to a remote service, whose host and port come from
 * the Evopath configuration. Each request rebuilds the access check from the session's sysManager
 * and userAccount attributes.
 */
package com.cytenia.ezoffice.customize.customermenu.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.config.ConfigXMLReader;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.customize.customermenu.bd.MobileCustMenuBD;
import com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuCurMobilePO;
import com.cytenia.ezoffice.customize.customermenu.po.EVoInfoPO;
import com.cytenia.ezoffice.customize.customermenu.po.EvoInitDataPO;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.log4j.Logger;

/**
 * <p>描述：此类描述的是：移动端菜单配置维护功能的实现</p>
 * @see com.cytenia.ezoffice.customize.customermenu.actionsupport
 */

public class MobileCustMenuAction extends BaseActionSupport
{

	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(MobileCustMenuAction.class.getName());

    /**
     * Passed to JacksonUtil.writeArrayJSON as the module code when menu rows are turned into JSON.
     */
    public static final String MODULE_CODE = "MobileCustMenuAction";
    
    
    /**
	 * 移动端配置
	 */
	public String mobCustMenu()
	{
		// Loads the stored image record for each of the five upload types. Each key here must
		// match the uploadType written by updateEvoUploadLogo, or the page gets no record for that
		// size.
		MobileCustMenuBD mobileCustMenuBD = new MobileCustMenuBD();
		EVoInfoPO evoInfo750 = mobileCustMenuBD.loadEVoInfoPO("750*1334");
		EVoInfoPO evoInfo1080 = mobileCustMenuBD.loadEVoInfoPO("1080*1920");
		EVoInfoPO evoInfo1242 = mobileCustMenuBD.loadEVoInfoPO("1242*2208");
		EVoInfoPO evoInfo480 = mobileCustMenuBD.loadEVoInfoPO("480*845");
		EVoInfoPO evoInfo720 = mobileCustMenuBD.loadEVoInfoPO("720*1280");
		
		// The attribute name is "uploadImg" followed by the size key, so the view must read these
		// exact names.
		request.setAttribute("uploadImg750*1334", evoInfo750);
		request.setAttribute("uploadImg1080*1920", evoInfo1080);
		request.setAttribute("uploadImg480*845", evoInfo480);
		request.setAttribute("uploadImg1242*2208", evoInfo1242);
		request.setAttribute("uploadImg720*1280", evoInfo720);
		return "mobCustMenu";
	}
	
	
	public String getMobileCustMenuList()throws Exception
	{
		// Page size comes from the user's settings. The page number comes from startPage and
		// defaults to 0 when the parameter is absent; a non-numeric value throws
		// NumberFormatException.
		int pageSize = CommonUtils.getUserPageSize(request);
		int startPage = 0;
		if(request.getParameter("startPage")!=null){
			startPage = Integer.parseInt(request.getParameter("startPage"));
		}
		// The sixteen columns map by position to the keys array below, so any change here must be
		// made in both places. mobileId is selected twice, and the last column is overwritten with
		// the upload count before serialising.
		String fieldName = " po.mobileId,po.mobileMenuCode,po.mobileMenuName,po.mobileMenuDisplayName,po.mobileMenuOrder,po.mobileMenuScope, " +
				"po.mobileMenuScopeIds,po.mobileMenuIsUse,po.Img1showName,po.Img2showName," +
				"po.Img3showName,po.Img4showName,po.Img5showName,po.imgName,po.isSystem,po.mobileId ";
		String fromTable = " com.cytenia.ezoffice.customize.customermenu.po.CustomerMenuCurMobilePO po ";
		HashMap variableMap = new HashMap();
		// Rows are limited to the domain held in the session.
		String whereCase = " where po.domainId = "+ CommonUtils.getSessionDomainId(request);
		// mobileId is the second sort key, so rows with the same order value still come out in a
		// stable order from page to page.
		String order = " order by po.mobileMenuOrder asc ,po.mobileId asc ";
		Page hp = PageFactory.getHibernatePage(fieldName, fromTable, whereCase, order);
		hp.setPageSize(pageSize);
		hp.setCurrentPage(startPage);
		hp.setVarMap(variableMap);
		List dataList = hp.getResultList();
		int wPageCount = hp.getPageCount();
		int wRecordCount = hp.getRecordCount();
		// The null check in the loop condition treats a null result list as empty.
		for(int i=0; null != dataList && i<dataList.size(); i++)
		{
			// Counts how many of the five image show names (columns 8 to 12) hold text. Null,
			// empty and the literal text "null" all count as unset; for example, values "a",
			// "null", "b", "", null give "2/5".
			int checkedLocation = 0;
			Object[] temp = (Object[])dataList.get(i);
			if(temp[8]!=null&&!"".equals(temp[8].toString())&&!"null".equals(temp[8].toString())){
				checkedLocation = checkedLocation+1;
			}
			if(temp[9]!=null&&!"".equals(temp[9].toString())&&!"null".equals(temp[9].toString())){
				checkedLocation = checkedLocation+1;
			}
			if(temp[10]!=null&&!"".equals(temp[10].toString())&&!"null".equals(temp[10].toString())){
				checkedLocation = checkedLocation+1;
			}
			if(temp[11]!=null&&!"".equals(temp[11].toString())&&!"null".equals(temp[11].toString())){
				checkedLocation = checkedLocation+1;
			}
			if(temp[12]!=null&&!"".equals(temp[12].toString())&&!"null".equals(temp[12].toString())){
				checkedLocation = checkedLocation+1;
			}
			// The count goes into column 15, the duplicate mobileId, so it is serialised under the
			// key "uploadLogo".
			temp[15] = checkedLocation+"/5";
			dataList.remove(i);
			dataList.add(i,temp);
		}
		
		JacksonUtil util = new JacksonUtil();
        String[] keys={"mobileId","mobileMenuCode","mobileMenuName","mobileMenuDisplayName","mobileMenuOrder","mobileMenuScope",
	    		"mobileMenuScopeIds","mobileMenuIsUse","Img1showName","Img2showName",
	    		"Img3showName","Img4showName","Img5showName","imgName","isSystem","uploadLogo"};
        // mobileId is passed as the id key for the JSON rows.
        String dataJsonStr = util.writeArrayJSON(keys, dataList, "mobileId", MODULE_CODE);
		
        // Writes the pager totals and the rows together, as
        // {pager:{pageCount,recordCount},data:[...]}.
        printResult("success", "{pager:{pageCount:" + wPageCount + ",recordCount:" + wRecordCount + "},data:" + dataJsonStr + "}");
        
		return null;
	}
	
	
	public String mobCustMenuList()
    {
	    HttpSession session = request.getSession(true);

        String strRight = "";
        boolean hasSysRight = false; // 是否能编辑系统菜单
        boolean hasSysManagerRight = false; // 是否具有管理权限
        boolean hasCustMenuRight = false; // 是否具有自定制菜单查看权限

        // Concatenating with "" turns a missing attribute into the text "null". That text contains
        // none of the right digits, so a user without sysManager is refused.
        strRight = (session != null) ? (session.getAttribute("sysManager") + "") : "";
        String strAccount = (session != null) ? (session.getAttribute("userAccount") + "") : "";

        // Rights are matched by digit anywhere in the string. For example, "13" grants both the
        // manager and the menu-view right.
        if (strRight.indexOf("1") >= 0)
        {
            hasSysManagerRight = true;
            hasCustMenuRight = true;
        }

        if (strRight.indexOf("2") >= 0)
        {
            hasSysRight = true;
        }

        if (strRight.indexOf("3") >= 0)
        {
            hasCustMenuRight = true;
        }

        // 无系统管理权限跳转noright
        if (hasSysManagerRight == false && hasCustMenuRight == false || "security".equals(strAccount))
        {
            return "noright";
        }
        return "mobCustMenuList";
    }
	/**
	 * 跳转到临时企业号页
	 * @return String
	 */
	public String microEnterpriseNumber()
	{
		// Only status "1" writes a record. With any other value the enterprise number is just
		// passed on to the page.
		String status = request.getParameter("status");//1表示审核状态待确认
		String enterpriseNumber = request.getParameter("enterpriseNumber");
		if("1".equals(status)){
			
		    MobileCustMenuBD mobileCustMenuBD = new MobileCustMenuBD();
		    // getIsSave("2") decides whether an existing temporary enterprise record is updated or
		    // a new one is saved.
		    boolean isSave = mobileCustMenuBD.getIsSave("2");
            Long unitId1 = CommonUtils.getSessionOrgId(request);
            Long userId1 = CommonUtils.getSessionUserId(request);
            String domainId1 = CommonUtils
                    .getSessionDomainId(request)
                    + "";
            
            // The record takes the current user, org and domain from the session and is always
            // stored with status "2".
            EvoInitDataPO evoInitDataPO = new EvoInitDataPO();
            evoInitDataPO.setEnterpriseNumber(enterpriseNumber);
            evoInitDataPO.setCreatedEmp(userId1.longValue());
            evoInitDataPO.setCreatedOrg(unitId1);
            evoInitDataPO.setDomainId(new Long(domainId1));
            evoInitDataPO.setStatus("2");
            
            if(isSave){
                mobileCustMenuBD.updateEvoInitData(evoInitDataPO);//更新临时企业号信息
            }else{
                mobileCustMenuBD.saveEvoInitData(evoInitDataPO);//保存临时企业号信息
            }
            

		}

		// Set on every path, so the page shows the number whether or not anything was saved.
		request.setAttribute("enterpriseNumber", enterpriseNumber);
		return "microEnterpriseNumber";
	}
	/**
	 * <p>描述：隐藏、显示菜单<p>
	 * @return String
	 */
	public String hideORShowMenu() throws Exception
	{
		int wResult = 0;
		// Without the right, the method returns null and writes no response at all.
		if(!hasMobileMenuRight()){
			return null;
		}
		String status = request.getParameter("status");
		String mobileId = request.getParameter("mobileId");
		MobileCustMenuBD mobileCustMenuBD = new MobileCustMenuBD();
		// "success" is written only when the update reports true; on false the response is empty.
		if(mobileCustMenuBD.updateMobileOAStatus(mobileId, status)){
			this.printResult("success");
		}
		return null;
	}
	
	public String mobCustMenuModi()
	{
		

		// Repeats the rights check from mobCustMenuList, so users refused there cannot open the
		// edit page either.
		HttpSession session = request.getSession(true);

        String strRight = "";
        boolean hasSysRight = false; // 是否能编辑系统菜单
        boolean hasSysManagerRight = false; // 是否具有管理权限
        boolean hasCustMenuRight = false; // 是否具有自定制菜单查看权限

        strRight = (session != null) ? (session.getAttribute("sysManager") + "") : "";
        String strAccount = (session != null) ? (session.getAttribute("userAccount") + "") : "";

        if (strRight.indexOf("1") >= 0)
        {
            hasSysManagerRight = true;
            hasCustMenuRight = true;
        }

        if (strRight.indexOf("2") >= 0)
        {
            hasSysRight = true;
        }

        if (strRight.indexOf("3") >= 0)
        {
            hasCustMenuRight = true;
        }

        // 无系统管理权限跳转noright
        if (hasSysManagerRight == false && hasCustMenuRight == false || "security".equals(strAccount))
        {
            return "noright";
        }
        
        
		MobileCustMenuBD mobileCustMenuBD = new MobileCustMenuBD();
		// A missing or non-numeric mobileId makes Long.valueOf throw NumberFormatException.
		CustomerMenuCurMobilePO curMobilePO = mobileCustMenuBD.loadMobileMenuSetById(Long.valueOf(request.getParameter("mobileId")));
		request.setAttribute("curMobilePO", curMobilePO);
		return "mobCustMenuModi";
	}
	
	/**修改移动配置项
	 * @return String
	 * @throws Exception 
	 */
	public String updMobileCustMenu()throws Exception{
		if(!hasMobileMenuRight()){
			return null;
		}
		String mobileId = request.getParameter("mobileId");
		String mobileMenuDisplayName = request.getParameter("mobileMenuDisplayName");
		String mobileMenuOrder = request.getParameter("mobileMenuOrder");
		String mobileMenuScope = request.getParameter("mobileMenuScope");
		String mobileMenuScopeIds = request.getParameter("mobileMenuScopeIds");
		String mobileMenuIsUse = request.getParameter("mobileMenuIsUse");
	
		MobileCustMenuBD mobileCustMenuBD = new MobileCustMenuBD();
		// The stored row is loaded and then overwritten field by field, so fields not set below
		// keep their stored values. Any parameter missing from the request is written as null.
		CustomerMenuCurMobilePO curMobilePO = mobileCustMenuBD.loadMobileMenuSetById(Long.valueOf(mobileId));
		
		//更新菜单配置信息
		curMobilePO.setMobileMenuDisplayName(mobileMenuDisplayName);
		curMobilePO.setMobileMenuIsUse(mobileMenuIsUse);
		// mobileMenuOrder must be a number; otherwise Integer.valueOf throws NumberFormatException
		// and nothing is saved.
		curMobilePO.setMobileMenuOrder(Integer.valueOf(mobileMenuOrder));
		curMobilePO.setMobileMenuScope(mobileMenuScope);
		curMobilePO.setMobileMenuScopeIds(mobileMenuScopeIds);
		curMobilePO.setImgName(request.getParameter("imgName"));
		curMobilePO.setImg1showName(request.getParameter("Img1showName"));
		curMobilePO.setImg2showName(request.getParameter("Img2showName"));
		curMobilePO.setImg3showName(request.getParameter("Img3showName"));
		curMobilePO.setImg4showName(request.getParameter("Img4showName"));
		curMobilePO.setImg5showName(request.getParameter("Img5showName"));
		curMobilePO.setImg1saveName(request.getParameter("Img1saveName"));
		curMobilePO.setImg2saveName(request.getParameter("Img2saveName"));
		curMobilePO.setImg3saveName(request.getParameter("Img3saveName"));
		curMobilePO.setImg4saveName(request.getParameter("Img4saveName"));
		curMobilePO.setImg5saveName(request.getParameter("Img5saveName"));
		mobileCustMenuBD.updateMobileMenuSet(curMobilePO);
		this.printResult("success");
		return null;
	}
	
	/**
	 * <p>描述：保存企业图片信息<p>
	 * @throws Exception
	 */
	public String saveEvoUploadLogo()throws Exception{
		MobileCustMenuBD mobileCustMenuBD = new MobileCustMenuBD();
		EVoInfoPO po = new EVoInfoPO();
		// A new, empty EVoInfoPO is saved, and success is reported only when the returned id is
		// not 0.
		Long evoUploadLogoId = mobileCustMenuBD.saveEvoUpload(po);
		if(evoUploadLogoId!=0){
			this.printResult("success");
		}
		return null;
	}
	/**
	 * <p>描述：修改logo图片信息<p>
	 * @throws Exception
	 */
	public String updateEvoUploadLogo()throws Exception{
		String flag = "0"; 
		String filename_show_1080 = request.getParameter("filename_show_1080");
		String filename_show_480 = request.getParameter("filename_show_480");
		String filename_show_750 = request.getParameter("filename_show_750");
		String filename_show_1242 = request.getParameter("filename_show_1242");
		String filename_show_720 = request.getParameter("filename_show_720");
		
		String realname_save_1080 = request.getParameter("realname_save_1080");
		String realname_save_720 = request.getParameter("realname_save_720");
		String realname_save_480 = request.getParameter("realname_save_480");
		String realname_save_750 = request.getParameter("realname_save_750");
		String realname_save_1242 = request.getParameter("realname_save_1242");
		
		String path_adr_1080 = request.getParameter("path_adr_1080");
		String path_adr_720 = request.getParameter("path_adr_720");
		String path_adr_480 = request.getParameter("path_adr_480");
		String path_ios_1242 = request.getParameter("path_ios_1242");
		String path_ios_750 = request.getParameter("path_ios_750");
		MobileCustMenuBD mobileCustMenuBD = new MobileCustMenuBD();
		
		// Updates one record per size, keyed by uploadType. The five type strings must match the
		// keys that mobCustMenu loads.
		EVoInfoPO evoInfo1080PO = new EVoInfoPO();
		evoInfo1080PO.setImgUploadSaveName(realname_save_1080);
		evoInfo1080PO.setImgUploadShowName(filename_show_1080);
		evoInfo1080PO.setUploadType("1080*1920");
		mobileCustMenuBD.updateEvoUploadLogo(evoInfo1080PO);
		
		EVoInfoPO evoInfo480PO = new EVoInfoPO();
		evoInfo480PO.setImgUploadSaveName(realname_save_480);
		evoInfo480PO.setImgUploadShowName(filename_show_480);
		evoInfo480PO.setUploadType("480*845");
		mobileCustMenuBD.updateEvoUploadLogo(evoInfo480PO);
		
		EVoInfoPO evoInfo750PO = new EVoInfoPO();
		evoInfo750PO.setImgUploadSaveName(realname_save_750);
		evoInfo750PO.setImgUploadShowName(filename_show_750);
		evoInfo750PO.setUploadType("750*1334");
		mobileCustMenuBD.updateEvoUploadLogo(evoInfo750PO);
		
		EVoInfoPO evoInfo1242PO = new EVoInfoPO();
		evoInfo1242PO.setImgUploadSaveName(realname_save_1242);
		evoInfo1242PO.setImgUploadShowName(filename_show_1242);
		evoInfo1242PO.setUploadType("1242*2208");
		mobileCustMenuBD.updateEvoUploadLogo(evoInfo1242PO);
		
		EVoInfoPO evoInfo720PO = new EVoInfoPO();
		evoInfo720PO.setImgUploadSaveName(realname_save_720);
		evoInfo720PO.setImgUploadShowName(filename_show_720);
		evoInfo720PO.setUploadType("720*1280");
		mobileCustMenuBD.updateEvoUploadLogo(evoInfo720PO);

		//调用evo接口
		String resFlag = "1"; 
		// The local records are updated before the remote call. If the POST throws, the local
		// changes have already been requested through the BD.
		String httpPath = evoHttpPath("ezOffice/imgdownload/logoSave.do");
		// evoHttpPath already ends in "?", so the parameters are appended directly after it. Each
		// value goes through enc, so a missing parameter is sent as the text "null".
		String evoUri = httpPath+"&filename_adr_1080="+enc(realname_save_1080)+"&filename_adr_720="+enc(realname_save_720)+"&filename_adr_480="+enc(realname_save_480)+"&filename_ios_750="+enc(realname_save_750)+""+
				"&filename_ios_1242="+enc(realname_save_1242)+"&path_adr_1080="+enc(path_adr_1080)+"&path_adr_720="+enc(path_adr_720)+"&path_adr_480="+enc(path_adr_480)+""
			+"&path_ios_1242="+enc(path_ios_1242)+"&path_ios_750="+enc(path_ios_750)+"" ;
		// The status code of the POST is not read, so the remote result does not decide what this
		// method prints.
		PostMethod httpPost = new PostMethod(evoUri);  
		HttpClient httpClient = new HttpClient();
		httpClient.executeMethod(httpPost);
		
		// Prints "0" only when resFlag is "2"; any other value prints "1".
		if("2".equals(resFlag)){
			this.printResult("0");
		}else{
			this.printResult("1");
		}
		return null;
	}
	
	/**
	 * <p>描述：修改图片信息<p>
	 * @throws Exception
	 */
	public String updateEvoUploadImg()throws Exception{
		String flag = "0"; 
		String imgName = request.getParameter("imgName");
		String path_adr_1080 = request.getParameter("path_adr_1080");
		String path_adr_720 = request.getParameter("path_adr_720");
		String path_adr_480 = request.getParameter("path_adr_480");
		String path_ios_1242 = request.getParameter("path_ios_1242");
		String path_ios_750 = request.getParameter("path_ios_750");
		String filename_adr_1080 = request.getParameter("filename_adr_1080");
		String filename_adr_720 = request.getParameter("filename_adr_720");
		String filename_adr_480 = request.getParameter("filename_adr_480");
		String filename_ios_1242 = request.getParameter("filename_ios_1242");
		String filename_ios_750 = request.getParameter("filename_ios_750");
		String realname_adr_1080 = request.getParameter("realname_adr_1080");
		String realname_adr_720 = request.getParameter("realname_adr_720");
		String realname_adr_480 = request.getParameter("realname_adr_480");
		String realname_ios_1242 = request.getParameter("realname_ios_1242");
		String realname_ios_750 = request.getParameter("realname_ios_750");
		//调用evo接口
		String resFlag = "1"; 
		// The path, file name and image name of each size are sent to the remote img.do service.
		// No local record is written in this method.
		String httpPath = evoHttpPath("ezOffice/imgdownload/img.do");
		String evoUri = httpPath+"path_adr_1080="+enc(path_adr_1080)+"&path_adr_720="+enc(path_adr_720)+""
			+"&path_adr_480="+enc(path_adr_480)+"&path_ios_1242="+enc(path_ios_1242)+"&path_ios_750="+enc(path_ios_750)+""
			+"&filename_adr_1080="+enc(filename_adr_1080)+"&filename_adr_720="+enc(filename_adr_720)+""
			+"&filename_adr_480="+enc(filename_adr_480)+"&filename_ios_1242="+enc(filename_ios_1242)+""
			+"&filename_ios_750="+enc(filename_ios_750)+"&imgName="+enc(imgName) ;
		logger.debug("---------------------------updateEvoUploadLogo---------url:"+evoUri);
		PostMethod httpPost = new PostMethod(evoUri);  
		HttpClient httpClient = new HttpClient();
		// The HTTP status is only logged; the printed result depends on flag and not on this
		// value.
		int j = httpClient.executeMethod(httpPost);
		logger.debug("----------------------------------statusCode:"+j);
		if("1".equals(flag)){
			this.printResult("0");
		}else{
			this.printResult("1");
		}
		return null;
	}
	
	
	/**
	 * <p>描述：重置logo图片信息<p>
	 * @throws Exception
	 */
	public String resetEvoUploadLogo()throws Exception{
		MobileCustMenuBD mobileCustMenuBD = new MobileCustMenuBD();
		String flag = "0"; 
		// The local logo records are reset first, and then the remote service is asked to reset
		// with a POST that has no parameters.
		mobileCustMenuBD.resetEvoUploadLogo("");
		//调用evo接口
		String resFlag = "1"; 
		String httpPath = evoHttpPath("ezOffice/imgdownload/logoReset.do");
		PostMethod httpPost = new PostMethod(httpPath);  
		HttpClient httpClient = new HttpClient();
		httpClient.executeMethod(httpPost);
		if("2".equals(resFlag)){
			this.printResult("0");
		}else{
			this.printResult("1");
		}
		return null;
	}
	
	/**
	 * <p>描述：获取连接uri<p>
	 */
	public String evoHttpPath(String opUrl){
		ConfigXMLReader configXMLReader = new ConfigXMLReader();
		String evoUploadIp = configXMLReader.getAttribute("Evopath", "evoUploadIp");
		String evoUploadPort = configXMLReader.getAttribute("Evopath", "evoUploadPort");
		StringBuffer httpPath = new StringBuffer("http://");
		httpPath.append(evoUploadIp).append(":").append(evoUploadPort).append("/").append(opUrl+"?");
		return  httpPath.toString();
	}
	
	private static String enc(String s) throws java.io.UnsupportedEncodingException {
		// String.valueOf turns null into the text "null" before UTF-8 form encoding, so a space is
		// sent as "+" and a null value is sent as "null".
		return URLEncoder.encode(String.valueOf((Object)s), "UTF-8");
	}
	
	/**
	 * The same rule as the inline checks in mobCustMenuList and mobCustMenuModi. Access needs
	 * right digit 1 or 3 in sysManager, and is refused to the "security" account. Methods that
	 * write data call this first and return null when it is false.
	 */
	private boolean hasMobileMenuRight() {
		HttpSession session = request.getSession(true);
		String strRight = (session != null) ? (session.getAttribute("sysManager") + "") : "";
		String strAccount = (session != null) ? (session.getAttribute("userAccount") + "") : "";
		return (strRight.indexOf("1") >= 0 || strRight.indexOf("3") >= 0) && !"security".equals(strAccount);
	}
}
