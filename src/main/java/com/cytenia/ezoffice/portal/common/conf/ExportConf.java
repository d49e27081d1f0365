/*
 * Exports one portal layout and the records tied to it (template, theme, header and footer, menu
 * set and menus, portlet placements and settings, portlet attachments and a CSS file) as a folder
 * of XML files plus copied files. portalConf loads the objects into a map under fixed keys, and
 * saveXmlFiles reads that map and passes each object to its matching xml builder, writing each
 * result under the target folder with xml2File. portletSettingXml clears portletfile.xml first,
 * then calls exportAccessory once per setting row; each call copies that row's attachments and
 * appends their records to the same file. The output of portalConf is what saveXmlFiles expects as
 * input. date2String and string2Date share one static formatter and lock on it.
 */
package com.cytenia.ezoffice.portal.common.conf;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.portal.bd.PortalBD;
import com.cytenia.ezoffice.portal.bd.PortalLayoutBD;
import com.cytenia.ezoffice.portal.bd.PortalTemplateBD;
import com.cytenia.ezoffice.portal.common.util.XmlUtil;
import com.cytenia.ezoffice.portal.po.PortalHeaderFooterPO;
import com.cytenia.ezoffice.portal.po.PortalLayoutPO;
import com.cytenia.ezoffice.portal.po.PortalMenuPO;
import com.cytenia.ezoffice.portal.po.PortalMenuSetPO;
import com.cytenia.ezoffice.portal.po.PortalPortletFilePO;
import com.cytenia.ezoffice.portal.po.PortalPortletPO;
import com.cytenia.ezoffice.portal.po.PortalTemplatePO;
import com.cytenia.ezoffice.portal.po.PortalThemePO;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class ExportConf extends HibernateBase{
	private static Logger logger = Logger.getLogger(ExportConf.class.getName());
	/**
	 * Shared by date2String and string2Date; the pattern gives eight date digits, a space and six
	 * time digits, and both directions use this same pattern.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HHmmss");

	//取出各个对象的数据
	public Map portalConf(Long id) throws Exception{
		// The keys "id", "layoutPO" and "templatePO" are always put; every other key is put only
		// when its source is non-null, or, for the arrays, non-empty. saveXmlFiles relies on
		// exactly these key names.
		Map resultMap = new HashMap();
		resultMap.put("id", id);
		PortalLayoutBD layoutbd = new PortalLayoutBD();
		PortalBD portalbd = new PortalBD();
		//门户对象
		PortalLayoutPO layoutPO = layoutbd.load(id);
		resultMap.put("layoutPO", layoutPO);
		
		//版式对象
		Long templateId = layoutPO.getTemplateId();
		// The template is found through the layout's template id, not through an object reference
		// on the layout.
		PortalTemplateBD templatebd = new PortalTemplateBD();
		PortalTemplatePO templatePO = templatebd.load(templateId);
		resultMap.put("templatePO", templatePO);
		//主题对象
		PortalThemePO themePO = layoutPO.getThemePO();
		// Head and foot keys are only set inside the theme branch, which matches saveXmlFiles
		// reading them only when "themePO" is present.
		if(themePO != null){
			resultMap.put("themePO", themePO);
			//页头
			PortalHeaderFooterPO headPO = themePO.getHeaderPO();
			//页尾
			PortalHeaderFooterPO footPO = themePO.getFooterPO();
			if(headPO != null){
				resultMap.put("headPO", headPO);
			}
			if(footPO != null){
				resultMap.put("footPO", footPO);
			}
		}
		//角色菜单对象
		PortalMenuSetPO menuSetPO = layoutPO.getSolutionPO();
		if(menuSetPO != null){
			resultMap.put("menuSetPO", menuSetPO);
			
			//导航菜单
			List menuList = portalbd.getAllMenu(null, menuSetPO.getId().toString());
			
			// menuList is put only together with menuSetPO, so saveXmlFiles can read it without a
			// null check whenever the menu set exists.
			resultMap.put("menuList",menuList);
		}
		
		// The returned map holds two String[][] tables under fixed keys. Empty tables are left out
		// of resultMap, so the null checks in saveXmlFiles also skip empty ones.
		Map portletMap = layoutbd.getPortalLayoutPortletMap(id.toString());
		String[][] PortalLayoutPortlet = (String[][]) portletMap.get("PortalLayoutPortlet");	//表示表"PORTAL_LAYOUT_PORTLET"数据构造的数组
		String[][] PortalPortletSetting = (String[][]) portletMap.get("PortalPortletSetting"); //表示"PORTAL_PORTLET_SETTINGS"数据构造的数组
		
		if(PortalLayoutPortlet != null && PortalLayoutPortlet.length > 0){
			resultMap.put("PortalLayoutPortlet",PortalLayoutPortlet);
		}
		if(PortalPortletSetting != null && PortalPortletSetting.length > 0){
			resultMap.put("PortalPortletSetting",PortalPortletSetting);
		}
		return resultMap;
	}
	//模板对象
	public String templatexml(PortalTemplatePO po) throws Exception{
		// Returns a complete document with its declaration. CONTENT and DESCRIPTION go in CDATA,
		// while the other values are concatenated as they are. CREATE_USER_ID and CREATE_ORG_ID
		// come out empty because both ternary branches are "". A null domain is written as "0".
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		xml += "<modelSettings>";
		xml += "<NAME>"+po.getName()+"</NAME>";
		xml += "<CONTENT><![CDATA["+(po.getContent() ==null? "":po.getContent())+"]]>"+"</CONTENT>";
		xml += "<IMAGE_>"+(po.getImage_() == null ? "":po.getImage_())+"</IMAGE_>";
		xml += "<SYS_FLAG>"+po.getSysFlag()+"</SYS_FLAG>";
		xml += "<DESCRIPTION><![CDATA["+(po.getDescription()!=null ? po.getDescription():"")+"]]>"+"</DESCRIPTION>";
		xml += "<SORT_NO>"+po.getSortNo()+"</SORT_NO>";
		xml += "<CREATE_USER_ID>"+(po.getCreateUserId()!=null?"":"")+"</CREATE_USER_ID>";
		xml += "<CREATE_DATE>" + (po.getCreateDate() != null?date2String(po.getCreateDate()):"")+"</CREATE_DATE>";
		xml += "<CREATE_ORG_ID>" + (po.getCreateOrgId() != null ?"":"")+"</CREATE_ORG_ID>";
		xml += "<DEL_FLAG>"+po.getDelFlag()+"</DEL_FLAG>";
		xml += "<DOMAIN_ID>"+ (po.getDomainId()!=null ? po.getDomainId() : "0")+"</DOMAIN_ID>";
		xml += "<COLS_>"+po.getColumns_()+"</COLS_>";
		xml += "</modelSettings>";
		xml += "";
		return xml;
	}
	//主题对象
	public String themexml(PortalThemePO po) throws Exception{
		// Returns a fragment with no declaration; saveXmlFiles prepends one before writing
		// theme.xml. Header and footer are written only as their ids, and their content goes to
		// head.xml and foot.xml.
		String xml = "";
		xml += "<themeSettings>";
			xml += "<THEME_ID>"+po.getThemeId()+"</THEME_ID>";
			xml += "<THEME_NAME>"+po.getThemeName()+"</THEME_NAME>";
			xml += "<HEADER_ID>"+(po.getHeaderPO()!=null ? po.getHeaderPO().getId() : "")+"</HEADER_ID>";
			xml += "<FOOTER_ID>"+(po.getFooterPO()!=null ? po.getFooterPO().getId() : "")+"</FOOTER_ID>";
			xml += "<SKIN_DIR>"+po.getSkinDir()+"</SKIN_DIR>";
			xml += "<STATUS>"+po.getStatus()+"</STATUS>";
			xml += "<DESCRIPTION><![CDATA["+(po.getDescription()!=null ? po.getDescription():"") +"]]>"+"</DESCRIPTION>";
			xml += "<CREATE_USER_ID>"+po.getCreateUserId()+"</CREATE_USER_ID>";
			xml += "<CREATE_DATE>"+ (po.getCreateDate()!=null ? date2String(po.getCreateDate()) : "")+"</CREATE_DATE>";	
			xml += "<CREATE_ORG_ID>"+ (po.getCreateOrgId()!=null ? "":"")+"</CREATE_ORG_ID>";
			xml += "<SORT_NO>"+po.getSortNo()+"</SORT_NO>";
			xml += "<DOMAIN_ID>" + (po.getDomainId()!=null ? po.getDomainId() : "0")+"</DOMAIN_ID>";
		xml += "</themeSettings>";
		return xml;
	}
	//页头页尾对象
	public String headfootxml(PortalHeaderFooterPO po) throws Exception{
		// One builder serves both header and footer. saveXmlFiles tells them apart only by the
		// file name, head.xml or foot.xml.
		String xml = "";
		xml += "<headfootSettings>";
		xml += "<ID>"+po.getId()+"</ID>";
		xml += "<NAME>"+po.getName()+"</NAME>";
		xml += "<CONTENT><![CDATA["+(po.getContent()!=null? po.getContent():"")+"]]>"+"</CONTENT>";
		xml += "<TYPE_>"+po.getType_()+"</TYPE_>";
		xml += "<DESCRIPTION><![CDATA["+(po.getDescription()!=null? po.getDescription():"" )+"]]>"+"</DESCRIPTION>";
		xml += "<SORT_NO>"+po.getSortNo()+"</SORT_NO>";
		xml += "<CREATE_USER_ID>"+po.getCreateUserId()+"</CREATE_USER_ID>";
		xml += "<CREATE_DATE>"+ (po.getCreateDate()!= null ? date2String(po.getCreateDate()):"")+"</CREATE_DATE>";
		xml += "<CREATE_ORG_ID>" +(po.getCreateOrgId() != null ? "":"")+"</CREATE_ORG_ID>";
		xml += "<DEL_FLAG>"+po.getDelFlag()+"</DEL_FLAG>";
		xml += "<DOMAIN_ID>"+(po.getDomainId()!=null ? po.getDomainId():"0")+"</DOMAIN_ID>";
		xml += "</headfootSettings>";
		return xml;
	}
	//菜单集对象
	public String menusetxml(PortalMenuSetPO po) throws Exception{
		// Unlike themexml, this builder adds its own declaration, so saveXmlFiles writes it
		// unchanged. CREATE_USER_ID, CREATE_ORG_ID and the four scope fields are always empty
		// whichever branch is taken.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		xml += "<menusetSettings>";
			xml += "<MENU_SHOWTYPE>"+po.getMenuShowType()+"</MENU_SHOWTYPE>";
			xml += "<MENU_COLUMNS>"+(po.getMenuColumns() != null? po.getMenuColumns():"")+"</MENU_COLUMNS>";
			xml += "<SOLUTION_NAME>"+po.getSolutionName()+"</SOLUTION_NAME>";
			xml += "<SORT_NO>"+po.getSortNo()+"</SORT_NO>";
			xml += "<CREATE_USER_ID>"+(po.getCreateUserId()!=null ? "":"") +"</CREATE_USER_ID>";
			xml += "<CREATE_DATE>"+(po.getCreateDate()!=null ? date2String(po.getCreateDate()):"" )+"</CREATE_DATE>";
			xml += "<CREATE_ORG_ID>"+(po.getCreateOrgId() != null ? "":"")+"</CREATE_ORG_ID>";
			xml += "<DOMAIN_ID>"+(po.getDomainId()!=null ? po.getDomainId():"0")+"</DOMAIN_ID>";
			xml += "<SCOPE_NAME>"+(po.getScopeName()!=null ? "":"")+"</SCOPE_NAME>";
			xml += "<SCOPE_USERIDS>"+(po.getScopeUserIds()!=null ? "":"")+"</SCOPE_USERIDS>";
			xml += "<SCOPE_ORGIDS>"+(po.getScopeOrgIds()!=null ? "":"")+"</SCOPE_ORGIDS>";
			xml += "<SCOPE_GROUPIDS>"+(po.getScopeGroupIds()!=null ? "":"")+"</SCOPE_GROUPIDS>";
		xml += "</menusetSettings>";
		return xml;
	}
	//菜单对象
	public String menuxml(PortalMenuPO po) throws Exception{
		// Returns one <menuSettings> fragment; saveXmlFiles joins all of them inside a <menus>
		// root. NAME and LINKURL are element text, so they pass through escapeXml. PARENT_ID is
		// always empty.
		String xml = "";
		xml += "<menuSettings>";
			xml += "<NAME>"+StringEscapeUtils.escapeXml(po.getName())+"</NAME>";
			xml += "<MENU_TYPE>"+po.getMenuType()+"</MENU_TYPE>";
			xml += "<MENU_ID>"+(po.getMenuId()!=null ? po.getMenuId() : "")+"</MENU_ID>";
			xml += "<LINKURL>"+(po.getLinkUrl()!=null ? StringEscapeUtils.escapeXml(po.getLinkUrl()):"")+"</LINKURL>";
			xml += "<LINK_TYPE>"+po.getLinkType()+"</LINK_TYPE>";
			xml += "<STATUS>"+po.getStatus()+"</STATUS>";
			xml += "<SORT_NO>"+po.getSortNo()+"</SORT_NO>";
			xml += "<SOLUTION_ID>"+(po.getSolutionPO()!=null ? po.getSolutionPO().getId() : "")+"</SOLUTION_ID>";
			xml += "<PARENT_ID>"+(po.getParentId() != null ? "":"")+"</PARENT_ID>";
			xml += "<MENU_LEVEL>"+po.getMenuLevel()+"</MENU_LEVEL>";
			xml += "<MENU_IDSTR>"+po.getMenuIdStr()+"</MENU_IDSTR>";
		xml += "</menuSettings>";
		return xml;
	}
	//门户中的mportlet关系对象
	public String layoutPortletXml(String[][] PortalLayoutPortlet,String id) throws Exception{
		// Each row must have at least two columns: column 0 holds the setting ids and column 1 the
		// zone. For example, one row {"a","b"} gives
		// <relation><layoutPortlet><layoutId>id</layoutId><settingIds>a</settingIds><zone>b</zone></layoutPortlet></relation>.
		String xml = "";
		int plen = PortalLayoutPortlet.length;
		for(int i=0 ;i < plen; i++){
			String zone = PortalLayoutPortlet[i][1];//模板中位置
			String settingIds = PortalLayoutPortlet[i][0];
			xml += "<layoutPortlet>";
			xml += "<layoutId>"+id+"</layoutId>";
			xml += "<settingIds>"+settingIds+"</settingIds>";
			xml += "<zone>"+zone+"</zone>";
			xml += "</layoutPortlet>";
		}
		xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><relation>"+xml+"</relation>";
		return xml;
	}
	//门户的mportlet配置信息
	public String portletSettingXml(String[][] PortalPortletSetting,String id,String srcFilePath,String filepath) throws Exception{
		// Reads columns 0, 2, 5 and 7, so each row needs at least eight entries. portletfile.xml
		// is deleted first because exportAccessory appends to that file when it already exists;
		// otherwise entries from an earlier export into the same folder would be merged in.
		String xml = "";
		int pslen = PortalPortletSetting.length;
		new File(filepath+"/portletfile.xml").delete();
		// Each iteration also calls exportAccessory with the row's setting id, so portletfile.xml
		// grows in row order and each <accessory> keeps that id for matching.
		for(int i=0;i<pslen;i++)
		{
			String portletSettingId = PortalPortletSetting[i][0];
			String type = PortalPortletSetting[i][2];
			String settingxml = PortalPortletSetting[i][5];
			String innerContent = PortalPortletSetting[i][7];
			// For "information" rows, dealSettingXml blanks four child elements of the settings
			// XML before it is escaped.
			if("information".equals(type)){
				settingxml = dealSettingXml(settingxml,"information");
			}
			if(!CommonUtils.isEmpty(settingxml)){
				// SETTINGSXML is written as element text, not CDATA, so the nested settings XML
				// must be escaped to keep this file well formed. Inner content gets the same XML
				// escaping.
				settingxml = StringEscapeUtils.escapeXml(settingxml);
			}else{
				settingxml  = "";
			}
			// Empty or null inner content becomes "", so the element is always present.
			if(!CommonUtils.isEmpty(innerContent)){
				innerContent = StringEscapeUtils.escapeXml(innerContent);
			}else{
				innerContent = "";
			}
			// Always empty, so CLASSIDS is written with no content.
			String classIds = "";
			xml += "<portletSetting>";
			xml += "<OLD_ID>"+portletSettingId+"</OLD_ID>";		//原门户的Portlet信息id
			xml += "<LAYOUT_ID>"+id+"</LAYOUT_ID>";
			xml += "<PORTLET_ID>"+type+"</PORTLET_ID>";	//portletId
			xml += "<SETTINGSXML>"+settingxml+"</SETTINGSXML>";	//模块xml配置
			xml += "<CLASSIDS>"+classIds+"</CLASSIDS>";
			xml += "<INNERCONTNENT>"+innerContent+"</INNERCONTNENT>";
			xml += "</portletSetting>";
			//模块附件
			exportAccessory(portletSettingId,srcFilePath,filepath);
		}
		// The declaration and <set> root are added only when at least one row produced output;
		// with zero rows the method returns "".
		if(!"".equals(xml)){
			xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><set>"+xml+"</set>";	
		}
		return xml;		
	}
	//门户对象
	public String portalLayoutXml(PortalLayoutPO po) throws Exception{
		// HEADER_ID and FOOTER_ID are written empty here; the header and footer ids are carried by
		// theme.xml instead. The scope id fields are always empty. The declaration is prepended
		// after the body is built.
		String xml = "";
		xml += "<portal>";
		xml += "<NAME>"+po.getName()+"</NAME>";
		xml += "<HEADER_ID></HEADER_ID>";
		xml += "<FOOTER_ID></FOOTER_ID>";
		xml += "<TEMPLATE_ID>"+po.getTemplateId()+"</TEMPLATE_ID>";
		xml += "<DESCRIPTION><![CDATA["+(po.getDescription()!=null ? po.getDescription():"")+"]]>"+"</DESCRIPTION>";
		xml += "<STATUS>"+po.getStatus()+"</STATUS>";
		xml += "<SCREENWIDTH>"+po.getScreenWidth()+"</SCREENWIDTH>";
		xml += "<LOGINUSED>"+po.getLoginUsed()+"</LOGINUSED>";
		xml += "<SORT_NO>"+po.getSortNo()+"</SORT_NO>";
		xml += "<CREATE_USER_ID>"+po.getCreateUserId()+"</CREATE_USER_ID>";
		xml += "<CREATE_DATE>"+ (po.getCreateDate()!=null ? date2String(po.getCreateDate()):"")+"</CREATE_DATE>";
		xml += "<CREATE_ORG_ID>" +(po.getCreateOrgId()!=null ? "":"")+"</CREATE_ORG_ID>";
		xml += "<DOMAIN_ID>"+(po.getDomainId()!=null ? po.getDomainId():"0")+"</DOMAIN_ID>";
		xml += "<SKIN>"+po.getSkin()+"</SKIN>";
		xml += "<PORTAL_MENUNAME>"+po.getPortalMenuName()+"</PORTAL_MENUNAME>";
		xml += "<TYPE_ID>"+(po.getTypePO()!=null ? po.getTypePO().getId():"")+"</TYPE_ID>";
		xml += "<OWNER_MODULE>"+po.getOwnerModule()+"</OWNER_MODULE>";
		xml += "<SCOPE_NAME>"+po.getScopeName()+"</SCOPE_NAME>";
		xml += "<SCOPE_USERIDS>"+(po.getScopeUserIds()!=null ? "":"")+"</SCOPE_USERIDS>";
		xml += "<SCOPE_ORGIDS>"+(po.getScopeOrgIds()!=null ? "":"")+"</SCOPE_ORGIDS>";
		xml += "<SCOPE_GROUPIDS>"+(po.getScopeGroupIds()!=null ? "":"")+"</SCOPE_GROUPIDS>";
		xml += "<SOLUTION_ID>"+(po.getSolutionPO()!=null ? po.getSolutionPO().getId().toString():"")+"</SOLUTION_ID>";
		xml += "<USE_MODE>"+po.getUseMode()+"</USE_MODE>";
		xml += "<THEME_ID>"+(po.getThemePO()!=null ? po.getThemePO().getThemeId().toString():"")+"</THEME_ID>";
		xml += "<THEME_SCOPE_NAMES>"+(po.getThemeScopeNames()!=null ? "":"")+"</THEME_SCOPE_NAMES>";
		xml += "<THEME_SCOPE_IDS>"+(po.getThemeScopeIds()!=null ? "":"")+"</THEME_SCOPE_IDS>";
		xml += "<USERCHANGE>"+po.getUserChange()+"</USERCHANGE>";
		xml += "<HOMEPAGE_LAYOUT_ID>"+(po.getHomepageLayoutId()!=null ? po.getHomepageLayoutId():"")+ "</HOMEPAGE_LAYOUT_ID>";
		xml += "<CSSFILE>"+(po.getCssFile() ==null ? "" :po.getCssFile())+"</CSSFILE>";
		
		xml += "</portal>";
		xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+xml;
		return xml;
	}
	/*******
	 * 把各个xml数据保存到文件夹下
	 * map				参数
	 * srcFilePath		附件保存路径
	 * cssFilePath		css文件所在路径
	 * filepath			保存相关xml转换文件下
	 **********************************/
	public boolean saveXmlFiles(Map map,String srcFilePath,String cssFilePath,String filepath) throws Exception{
		// Writes into filepath in a fixed order: template, then theme with head and foot, then
		// menu set and menus, then portlet relations and settings, then layout, and finally the
		// CSS copy. Any exception is logged and turns the result into false, and files already
		// written stay in place. "id", "templatePO" and "layoutPO" are read without checks, so the
		// map must come from portalConf.
		boolean flag = false;
		try{
			String id = map.get("id").toString();
			PortalTemplatePO templatePO = (PortalTemplatePO)map.get("templatePO");
			String templateStr = templatexml(templatePO);
			xml2File(new File(filepath+"/template.xml"),templateStr,"utf-8");
			
			if(map.get("themePO") != null){
				PortalThemePO themePO = (PortalThemePO)map.get("themePO");
				String themexml = "";
				themexml = themexml(themePO);
				if(!"".equals(themexml)){
					themexml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+themexml;
					xml2File(new File(filepath+"/theme.xml"),themexml,"utf-8");
				}
				
				PortalHeaderFooterPO headPO = (PortalHeaderFooterPO)map.get("headPO");
				PortalHeaderFooterPO footPO = (PortalHeaderFooterPO)map.get("footPO");
				String headxml = "",footxml = "";
				// A missing header or footer gives "", and the check below then skips writing that
				// file.
				headxml = headPO != null ? headfootxml(headPO) : "";
				footxml = footPO != null ? headfootxml(footPO) : "";
				if(!"".equals(headxml)){
					headxml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+headxml;
					xml2File(new File(filepath+"/head.xml"),headxml,"utf-8");
				}
				if(!"".equals(footxml)){
					footxml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+footxml;
					xml2File(new File(filepath+"/foot.xml"),footxml,"utf-8");
				}
			}
			
			if(map.get("menuSetPO") != null){
				PortalMenuSetPO menuSetPO = (PortalMenuSetPO)map.get("menuSetPO");
				String menusetStr = menusetxml(menuSetPO);
				xml2File(new File(filepath+"/menuset.xml"),menusetStr,"utf-8");
				
				List menuList = (List) map.get("menuList");
				String menuxml = "";
				// With an empty menu list, menuxml stays "" and menu.xml is not written, although
				// menuset.xml already was.
				for(int i=0;i<menuList.size();i++){
					PortalMenuPO menuPO = (PortalMenuPO) menuList.get(i);
					String menuStr = menuxml(menuPO);
					menuxml += menuStr;
				}
				if(!"".equals(menuxml)){
					menuxml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><menus>"+menuxml+"</menus>";
					xml2File(new File(filepath+"/menu.xml"),menuxml,"utf-8");
				}
			}
			
			// The layout id string is written into every <layoutPortlet>, and below into every
			// <portletSetting>.
			if(map.get("PortalLayoutPortlet")!=null){
				String[][] PortalLayoutPortlet = (String[][]) map.get("PortalLayoutPortlet");	//表示表"PORTAL_LAYOUT_PORTLET"数据构造的数组
				String layoutPortletXml = "";
				layoutPortletXml = layoutPortletXml(PortalLayoutPortlet,id);
				xml2File(new File(filepath+"/layoutportlet.xml"),layoutPortletXml,"utf-8");
			}
			
			if(map.get("PortalPortletSetting") !=null){
				String[][] PortalPortletSetting = (String[][]) map.get("PortalPortletSetting");//表示"PORTAL_PORTLET_SETTINGS"数据构造的数组
				String portletSettingXml = "";
				portletSettingXml = portletSettingXml(PortalPortletSetting,id,srcFilePath,filepath);
				xml2File(new File(filepath+"/layoutportletsetting.xml"),portletSettingXml,"utf-8");
			}
			// The CSS export that follows looks up the file name again by layout id through
			// PortalLayoutBD; it does not use this layoutPO.
			PortalLayoutPO layoutPO = (PortalLayoutPO)map.get("layoutPO");
			String layoutxml = portalLayoutXml(layoutPO);
			xml2File(new File(filepath+"/layout.xml"),layoutxml,"utf-8");
			//负责导出门户对应的css样式
			exportCssFile(id,cssFilePath,filepath);
			flag = true;
		}catch (Exception e) {
			flag = false;
			logger.debug("========saveXmlFiles() Exception: "+e.getMessage());
			e.printStackTrace();
		}
		return flag;
	}
	public Map accessory(String portletSettingId) throws Exception{
		// With no files, the returned map is empty, and exportAccessory then finds no "saveNames"
		// and returns false without touching portletfile.xml. Otherwise "xml" holds a full <files>
		// document and "saveNames" holds the save names in list order.
		Map map = new HashMap();
		PortalLayoutBD layoutbd = new PortalLayoutBD();
		List list = layoutbd.getPortalPortletFileList(portletSettingId);
		String xml = "";
		String[] saveNames = new String[list.size()];
		if(list !=null && list.size()>0){
			PortalPortletFilePO po = new PortalPortletFilePO();
			for(int i=0;i<list.size();i++){
				po = (PortalPortletFilePO) list.get(i);
				xml += "<accessory>";
				xml += "<PORTLETSETTINGID>"+portletSettingId+"</PORTLETSETTINGID>";	//原来的主键
				xml += "<F_REALNAME>"+po.getRealname()+"</F_REALNAME>";		//文件的真实名称
				xml += "<F_SAVENAME>"+po.getSavename()+"</F_SAVENAME>";		//文件的保存名称
				xml += "<F_SIZE>"+po.getSize()+"</F_SIZE>";							//文件的大小
				xml += "<F_TYPE>"+po.getType()+"</F_TYPE>";						//文件的类型
				xml += "<DESCRIPTION><![CDATA["+(po.getDescription()!=null ? po.getDescription():"")+"]]>"+"</DESCRIPTION>";//文件描述
				xml += "<SORT_NO>"+po.getSortNo()+"</SORT_NO>";									//排序
				xml += "<URL>"+po.getUrl()+"</URL>";							//读取地址
				xml += "</accessory>";
				saveNames[i] = po.getSavename();								//文件的save名称
			}
			xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><files>"+xml+"</files>";
			map.put("xml", xml);
			map.put("saveNames", saveNames);
			return map;
		}
		return map;
	}
	
	//导出门户模块下的附件
	/*
	 * portletSettingId	
	 * srcFilePath:		附件原路径
	 * copyToPath:		拷贝到的路径
	 * */
	public boolean exportAccessory(String portletSettingId,String srcFilePath,String copyToPath) throws Exception{
		// Returns false when the setting has no attachments, and also when copying or writing
		// fails, since the exception is caught and logged.
		boolean flag = false;
		Map map = accessory(portletSettingId);
		if(map == null || map.get("saveNames") == null){
			return flag;
		}
		String srcXml = (String)map.get("xml");
		String[] saveNames = (String[]) map.get("saveNames");
		try{
			for(int i=0;i<saveNames.length;i++){
				String saveName = saveNames[i];
				String srcFile = "";
				// The first six characters of the save name select the subfolder. For example,
				// "abcdefXYZ" is read from srcFilePath/abcdef/abcdefXYZ. Shorter names leave
				// srcFile as "", which is not an existing file, so they are skipped.
				if(!"".equals(saveName) && saveName.length() > 6){
					String year_month = saveName.substring(0,6);
					srcFile = srcFilePath+"/"+year_month+"/"+saveName;
				}
				File saveFile = new File(srcFile);
				if(saveFile.exists() && saveFile.isFile()){
					//判断要拷贝的附件是否存在,然后进行拷贝
					FileUtils.copyFileToDirectory(new File(srcFile),new File(copyToPath+"/src"));
				}
			}
			// To merge with an existing file, the old text is kept up to its last "</files>" and
			// the new text is appended after its "<files>". For example, old
			// "<files><accessory>A</accessory></files>" plus new
			// "<files><accessory>B</accessory></files>" gives
			// "<files><accessory>A</accessory><accessory>B</accessory></files>", keeping the old
			// declaration.
			File fileXml = new File(copyToPath+"/portletfile.xml");
			if(fileXml.exists()){
				String oldXml = FileUtils.readFileToString(fileXml,"utf-8");
				srcXml = oldXml.substring(0,oldXml.lastIndexOf("</files>"))+srcXml.substring(srcXml.indexOf("<files>")+"<files>".length());
			}
			xml2File(fileXml,srcXml,"utf-8");
			flag = true;
		}catch (Exception e) {
			flag = false;
			logger.debug("========exportAccessory Exception:"+e.getMessage());
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * Nothing is copied when the stored name is null, empty or the literal "null". Otherwise
	 * srcFilePath/name.css is copied into extend_css, and true is returned even when that source
	 * file does not exist.
	 */
	public boolean exportCssFile(String layoutId,String srcFilePath,String copyToPath) throws Exception{
		boolean flag = false;
		PortalLayoutBD bd = new PortalLayoutBD();
		String cssFile = bd.getPortalCssFile(layoutId);
		if(cssFile == null || "".equals(cssFile) || "null".equals(cssFile)){
			return flag;
		}
		
		try{
			String srcFile = "";
			srcFile = srcFilePath+"/"+cssFile+".css";
			File saveFile = new File(srcFile);
			if(saveFile.exists() && saveFile.isFile()){
				//判断要拷贝的样式文件是否存在,然后进行拷贝
				FileUtils.copyFileToDirectory(new File(srcFile),new File(copyToPath+"/extend_css"));
			}
			flag = true;
		}catch (Exception e) {
			flag = false;
			logger.debug("========exportCssFile Exception:"+e.getMessage());
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * begin() opens the session that the finally block closes. A failure is printed and rethrown
	 * to the caller.
	 */
	public PortalThemePO loadThemePO(Long id) throws Exception {
		PortalThemePO po = null;
		try {
			begin();
			po = (PortalThemePO) session.load(PortalThemePO.class,id);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return po;
	}
	
	/**
	 * Returns the first PortalPortletPO whose type_ equals type, or null when the HQL query
	 * matches nothing. The query runs through Dbutil, while the session opened by begin() is
	 * closed in finally.
	 */
	public PortalPortletPO loadPortletPO(String type) throws Exception {
		PortalPortletPO po = null;
		try {
			begin();
			Dbutil db = new Dbutil();
			Map varMap = new HashMap();
			String hql = "select po from com.cytenia.ezoffice.portal.po.PortalPortletPO po where po.type_=:type ";
			varMap.put("type", type);
			List list = db.getDataListByHQL(hql, varMap);
			if (list != null && list.size() > 0) {
				po = (PortalPortletPO) list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return po;
	}
	/**
	 * SimpleDateFormat keeps mutable state while formatting, so both conversions lock on the
	 * shared instance. A null date gives "".
	 */
	public static String date2String(Date date) throws Exception {
		// 此方法线程不安全，进行加锁处理
		synchronized (sdf) {
			if (date == null) {
				return "";
			} else {
				return sdf.format(date);
			}
		}
	}

	/**
	 * Inverse of date2String. Null, "" and the text "null" give null; text that does not begin
	 * with the pattern makes parse throw.
	 */
	public static Date string2Date(String strDate) throws Exception {
		synchronized (sdf) {
			if (strDate == null || "".equals(strDate) || "null".equals(strDate)) {
				return null;
			}
			return sdf.parse(strDate);
		}
	}
	//xml保存文件
	public void xml2File(File file,String xmlstr,String encoding)throws Exception{
		// Overwrites any existing file using the given encoding; commons-io creates missing parent
		// folders, such as the export folder.
		FileUtils.writeStringToFile(file, xmlstr,encoding);
	}
	public String dealSettingXml(String xml,String type) throws Exception{
		// Only direct children of the root are checked. Names are compared with equalsIgnoreCase,
		// so their case does not matter. An empty input, or a root with no children, returns the
		// input unchanged; otherwise the whole document is re-serialized pretty-printed with a
		// utf-8 declaration.
		Document doc = null;
		Element rootElement = null;
		XmlUtil xmlUtil = new XmlUtil();
		if(!CommonUtils.isEmpty(xml)){
			doc=xmlUtil.createDoc(xml);
			rootElement = xmlUtil.getRootElement(doc);
			List list = rootElement.getChildren();
			if(list != null && list.size() > 0){
				for(int i=0;i<list.size();i++){
					Element ele = (Element) list.get(i);
					String name = ele.getName().toUpperCase();
					ele.getValue();
					// For types other than "information", the loop changes nothing, but the
					// document is still reformatted below.
					if("information".equals(type)){
						if("className".equalsIgnoreCase(name)){
							ele.setText("");
						}else if("classId".equalsIgnoreCase(name)){
							ele.setText("");
						}else if("channelType".equalsIgnoreCase(name)){
							ele.setText("");
						}else if("userDefine".equalsIgnoreCase(name)){
							ele.setText("");
						}
					}
				}
				Format format = Format.getPrettyFormat();
				format.setEncoding("utf-8");
				XMLOutputter xmlout = new XMLOutputter(format);
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				PrintWriter out = new PrintWriter(bo);
				xmlout.output(doc, out);
				xml = bo.toString();
				return xml;
			}
		}
		return xml;
	}
}
