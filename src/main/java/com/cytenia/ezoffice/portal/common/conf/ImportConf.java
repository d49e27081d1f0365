/*
 * Rebuilds a portal layout and its related records from a folder of exported XML files, and copies
 * the resource files that go with them. importXmls reads each file through getXml and conf2xml and
 * passes the text to an import method. Each import method parses the root's child elements with
 * XmlUtil, maps each upper-cased tag onto a setter of a new persistent object, and saves the
 * object on the session inherited from HibernateBase. Objects saved early (template id, header,
 * footer, theme, menu set) are passed into later imports, so the new rows point at each other and
 * not at the exported ids. Portlet settings come back as old-id/new-id maps, which the
 * layout-portlet and portlet-file imports use to relink their rows.
 */
package com.cytenia.ezoffice.portal.common.conf;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.portal.common.util.XmlUtil;
import com.cytenia.ezoffice.portal.po.PortalHeaderFooterPO;
import com.cytenia.ezoffice.portal.po.PortalLayoutPO;
import com.cytenia.ezoffice.portal.po.PortalLayoutPortletPO;
import com.cytenia.ezoffice.portal.po.PortalMenuPO;
import com.cytenia.ezoffice.portal.po.PortalMenuSetPO;
import com.cytenia.ezoffice.portal.po.PortalPortletFilePO;
import com.cytenia.ezoffice.portal.po.PortalPortletPO;
import com.cytenia.ezoffice.portal.po.PortalPortletSettingPO;
import com.cytenia.ezoffice.portal.po.PortalTemplatePO;
import com.cytenia.ezoffice.portal.po.PortalThemePO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;

/**
 * Every import method saves through the inherited session field, which importXmls prepares with
 * begin() and closes in its finally block.
 */
public class ImportConf extends HibernateBase {
	private static Logger logger = Logger.getLogger(ImportConf.class.getName());

	public ImportConf() {
	}

	/**
	 * Returns "notExist" when layout.xml is missing or empty, and "wrongType" when the layout's
	 * owner module is homepage while layoutType is outter. Returns "true" after every step
	 * completes and "false" when any step throws; the exception is logged and not rethrown.
	 * filePath is the folder holding the exported XML files. Any other file may be absent: getXml
	 * then returns an empty string and that import saves nothing.
	 */
	public String importXmls(String filePath, String layoutType, String userMode) throws Exception {
		String flag = "false";
		try {
			begin();

			String layoutxml = getXml(filePath, "layout.xml");
			// This check runs before anything is saved, so a folder without a usable layout.xml
			// stores no rows; the literal text "null" is rejected as well as an empty file.
			if (layoutxml == null || "".equals(layoutxml) || "null".equals(layoutxml)) return "notExist";

			/*需要保持按照如下顺序导入，因为后面会需要处理前面导入的数据关联信息*/
			String templatexml = getXml(filePath, "template.xml");
			// tmelateId is the new template's generated id as text, or an empty string when
			// template.xml is absent or has no child elements; it becomes the layout's template
			// id.
			String tmelateId = importTemplateXml(templatexml);

			String headxml = getXml(filePath, "head.xml");
			// Head and foot go through the same method. Each returns its header/footer object,
			// which stays unsaved when its file is absent.
			PortalHeaderFooterPO headPO = importHeadFootXml(headxml);

			String footxml = getXml(filePath, "foot.xml");
			PortalHeaderFooterPO footPO = importHeadFootXml(footxml);

			String themexml = getXml(filePath, "theme.xml");
			// The theme takes the head and foot objects saved just above, so its header and footer
			// links point at the imported rows and not at the ids written in theme.xml.
			PortalThemePO themePO = importThemeXml(themexml, headPO, footPO);

			String menusetxml = getXml(filePath, "menuset.xml");
			PortalMenuSetPO menuSetPO = importMenuSetXml(menusetxml);
			String menuxml = getXml(filePath, "menu.xml");
			// Menus are saved after their menu set, and each menu carrying a SOLUTION_ID tag is
			// attached to menuSetPO.
			importMenuXml(menuxml, menuSetPO);

			String layoutId = importPortalLayoutXml(layoutType, userMode, layoutxml, tmelateId, menuSetPO, themePO);
			// This return happens before the settings, layout portlets and portlet files are read.
			if ("wrongType".equals(layoutId)) return "wrongType";

			// Writes the pending inserts for the layout and the earlier rows before the dependent
			// settings are built, because those settings store layoutId.
			session.flush();
			String portletsettingxml = getXml(filePath, "layoutportletsetting.xml");
			// psList holds one map per saved setting, with the keys oldId, newId and po; both
			// later imports use it to translate exported setting ids.
			List psList = importPortletSettingXml(portletsettingxml, layoutId);

			String latoutportletxml = getXml(filePath, "layoutportlet.xml");
			// Layout portlets need psList to rewrite their $id$ setting lists, so this step must
			// follow the settings import.
			importLayoutPortletXml(latoutportletxml, layoutId, psList);

			String portletfilexml = getXml(filePath, "portletfile.xml");
			// Portlet files are linked to setting objects found in psList by their exported
			// setting id.
			importPortletFileXml(portletfilexml, psList);
			session.flush();
			flag = "true";
		} catch (Exception e) {
			flag = "false";
			// Any failure in the steps above ends here; the caller only sees "false".
			logger.debug("=======importXmls Exception:" + e.getMessage());
			e.printStackTrace();
			return flag;
		} finally {
			// The session is closed on every path, including the early notExist and wrongType
			// returns.
			session.close();
		}

		return flag;
	}

	/**
	 * Reads filePath + "/" + xmlName as UTF-8 text. A missing file yields an empty string instead
	 * of an error, and each import method treats that as nothing to import.
	 */
	public String getXml(String filePath, String xmlName) throws Exception {
		String xml = "";
		File tmpFile = new File(filePath + "/" + xmlName);
		if (tmpFile.exists()) {
			xml = this.conf2xml(tmpFile);
		}
		return xml;
	}

	/**
	 * Builds one template from the root's direct children and returns its new id as text. Returns
	 * an empty string when xml is empty or the root has no children. Unknown tags are ignored and
	 * empty values leave their field unset, so a template is saved as long as the root has any
	 * child at all.
	 */
	public String importTemplateXml(String xml) throws Exception {
		String resultId = "";

		Document doc = null;
		Element rootElement = null;
		XmlUtil xmlUtil = new XmlUtil();
		PortalTemplatePO po = new PortalTemplatePO();
		if (!CommonUtils.isEmpty(xml)) {

			// 解析 sourceXml 字符串得到 XML DOCUMENT 对象
			doc = xmlUtil.createDoc(xml);
			// 根据 XML DOCUMENT 对象，获得 XML 根节点对象
			rootElement = xmlUtil.getRootElement(doc);
			// 获取根节点下面的所有子节点
			List list = rootElement.getChildren();

			// A root with no children saves nothing and returns the empty id.
			if (list != null && list.size() > 0) {
				Element ele = null;
				String name = "";
				String value = "";
				for (int i = 0; i < list.size(); i++) {
					ele = (Element) list.get(i);
					// Tags are compared upper-cased, so <name> and <NAME> both match. JDOM's
					// getValue returns the element's text, including the text of nested elements.
					name = ele.getName().toUpperCase();
					value = ele.getValue();

					if ("NAME".equals(name)) { //模板名称
						if (!CommonUtils.isEmpty(value)) {
							//如果同名就不加导入前缀,不同名就加导入前缀
							boolean repeatName = false;
							if (!repeatName) {
								// The imported name gets the 導入_ prefix; for example, "Main" is
								// stored as "导入_Main".
								value = "导入_" + value;
								po.setName(value);
							}
						} else {
							// An empty NAME element gives the fixed default name instead.
							po.setName("导入_布局模板");
						}

					} else if ("CONTENT".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setContent(value);
						}
					} else if ("IMAGE_".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setImage_(value);
						}
					} else if ("SYS_FLAG".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setSysFlag(value);
						}
					} else if ("DESCRIPTION".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setDescription(value);
						}
					} else if ("SORT_NO".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							// Integer.valueOf throws NumberFormatException on non-numeric text,
							// and that aborts the whole import through importXmls' catch. The same
							// holds for every Long.valueOf and Integer.valueOf below.
							po.setSortNo(Integer.valueOf(value));
						}
					} else if ("CREATE_USER_ID".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							// A non-empty creator id is still stored as null, so the exported
							// creator is not carried into the template; CREATE_ORG_ID below is
							// handled the same way.
							po.setCreateUserId(null);
						}
					} else if ("CREATE_DATE".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							// Dates are parsed by ExportConf.string2Date, so the text must be in
							// the format that method reads.
							po.setCreateDate(ExportConf.string2Date(value));
						}
					} else if ("CREATE_ORG_ID".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setCreateOrgId(null);
						}
					} else if ("DEL_FLAG".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setDelFlag(value);
						}
					} else if ("DOMAIN_ID".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setDomainId(Long.valueOf(value));
						}
					} else if ("COLS_".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setColumns_(Integer.valueOf(value));
						}
					}
				}
				//保存对象
				Long newTemplateId = (Long) session.save(po);
				// Appending to the empty string turns the id into text; for example, 42 becomes
				// "42".
				resultId += newTemplateId;
				return resultId;
			}
		}

		return resultId;
	}

	/**
	 * Used for both head.xml and foot.xml; which kind a record is comes from its TYPE_ tag, not
	 * from the file name. Returns the new object, which is saved only when xml has at least one
	 * child element. Otherwise the object comes back unfilled and unsaved.
	 */
	public PortalHeaderFooterPO importHeadFootXml(String xml) throws Exception {
		String resultId = "";

		Document doc = null;
		Element rootElement = null;
		XmlUtil xmlUtil = new XmlUtil();
		PortalHeaderFooterPO po = new PortalHeaderFooterPO();
		if (!CommonUtils.isEmpty(xml)) {

			// 解析 sourceXml 字符串得到 XML DOCUMENT 对象
			doc = xmlUtil.createDoc(xml);
			// 根据 XML DOCUMENT 对象，获得 XML 根节点对象
			rootElement = xmlUtil.getRootElement(doc);
			// 获取根节点下面的所有子节点
			List list = rootElement.getChildren();

			if (list != null && list.size() > 0) {
				Element ele = null;
				String name = "";
				String value = "";
				for (int i = 0; i < list.size(); i++) {
					ele = (Element) list.get(i);
					name = ele.getName().toUpperCase();
					value = ele.getValue();
					// The name gets the same 导入_ prefix as templates. An empty NAME leaves the
					// name unset, with no default.
					if ("NAME".equals(name)) { //名称
						if (!CommonUtils.isEmpty(value)) {
							value = "导入_" + value;
							po.setName(value);
						}
					} else if ("CONTENT".equals(name)) {//内容
						if (!CommonUtils.isEmpty(value)) {
							po.setContent(value);
						}
					} else if ("TYPE_".equals(name)) {//类型
						if (!CommonUtils.isEmpty(value)) {
							po.setType_(value);
						}
					} else if ("DESCRIPTION".equals(name)) {//描述
						if (!CommonUtils.isEmpty(value)) {
							po.setDescription(value);
						}
					} else if ("SORT_NO".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setSortNo(Integer.valueOf(value));
						}
					} else if ("CREATE_USER_ID".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							// Unlike the template import, creator and organisation ids are copied
							// from the file as numbers.
							po.setCreateUserId(Long.valueOf(value));
						}
					} else if ("CREATE_DATE".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setCreateDate(ExportConf.string2Date(value));
						}
					} else if ("CREATE_ORG_ID".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setCreateOrgId(Long.valueOf(value));
						}
					} else if ("DEL_FLAG".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setDelFlag(value);
						}
					} else if ("DOMAIN_ID".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setDomainId(Long.valueOf(value));
						}
					}
				}
				//保存对象
				Long newHeadFootId = (Long) session.save(po);
				resultId += newHeadFootId;
				return po;
			}
		}

		return po;
	}

	/**
	 * Builds and saves one theme, linked to the header and footer objects passed in rather than to
	 * the exported ids. Returns the theme, which stays unsaved when xml is empty or childless.
	 */
	public PortalThemePO importThemeXml(String xml, PortalHeaderFooterPO headPO, PortalHeaderFooterPO footPO) throws Exception {
		String resultId = "";

		Document doc = null;
		Element rootElement = null;
		XmlUtil xmlUtil = new XmlUtil();
		PortalThemePO po = new PortalThemePO();
		if (!CommonUtils.isEmpty(xml)) {
			// 解析 sourceXml 字符串得到 XML DOCUMENT 对象
			doc = xmlUtil.createDoc(xml);
			// 根据 XML DOCUMENT 对象，获得 XML 根节点对象
			rootElement = xmlUtil.getRootElement(doc);
			// 获取根节点下面的所有子节点
			List list = rootElement.getChildren();

			if (list != null && list.size() > 0) {
				Element ele = null;
				String name = "";
				String value = "";
				for (int i = 0; i < list.size(); i++) {
					ele = (Element) list.get(i);
					name = ele.getName().toUpperCase();
					value = ele.getValue();
					if ("THEME_NAME".equals(name)) { //主题名
						if (!CommonUtils.isEmpty(value)) {
							value = "导入_" + value;
							po.setThemeName(value);
						}
					} else if ("HEADER_ID".equals(name)) { //头部
						if (!CommonUtils.isEmpty(value)) {
							// The exported header id is only tested for presence: any non-empty
							// value links headPO, and a missing tag leaves the theme without a
							// header.
							po.setHeaderPO(headPO);
						}
					} else if ("FOOTER_ID".equals(name)) { //尾部
						if (!CommonUtils.isEmpty(value)) {
							po.setFooterPO(footPO);
						}
					} else if ("SKIN_DIR".equals(name)) {//样式文件目录
						if (!CommonUtils.isEmpty(value)) {
							po.setSkinDir(value);
						}
					} else if ("STATUS".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setStatus(value);
						}
					} else if ("CREATE_USER_ID".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setCreateUserId(Long.valueOf(value));
						}
					} else if ("CREATE_DATE".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setCreateDate(ExportConf.string2Date(value));
						}
					} else if ("CREATE_ORG_ID".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setCreateOrgId(Long.valueOf(value));
						}
					} else if ("DESCRIPTION".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setDescription(value);
						}
					} else if ("SORT_NO".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							// The theme's sort number is read as a Long, while the other records
							// read theirs as an Integer.
							po.setSortNo(Long.valueOf(value));
						}
					} else if ("DOMAIN_ID".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setDomainId(Long.valueOf(value));
						}
					}
				}
				//保存对象
				Long newThemeId = (Long) session.save(po);
				resultId += newThemeId;
				return po;
			}
		}

		return po;
	}

	/**
	 * Builds and saves one menu set from the root's children and returns it for the menus and the
	 * layout to reference. When xml is empty or childless, the set is returned unsaved.
	 */
	public PortalMenuSetPO importMenuSetXml(String xml) throws Exception {
		Document doc = null;
		Element rootElement = null;
		XmlUtil xmlUtil = new XmlUtil();
		PortalMenuSetPO po = new PortalMenuSetPO();
		if (!CommonUtils.isEmpty(xml)) {
			doc = xmlUtil.createDoc(xml);
			rootElement = xmlUtil.getRootElement(doc);
			List list = rootElement.getChildren();
			if (list != null && list.size() > 0) {
				Element ele = null;
				String name = "";
				String value = "";
				for (int i = 0; i < list.size(); i++) {
					ele = (Element) list.get(i);
					name = ele.getName().toUpperCase();
					value = ele.getValue();
					if ("MENU_SHOWTYPE".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setMenuShowType(value);
						}

					} else if ("MENU_COLUMNS".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setMenuColumns(Integer.valueOf(value));
						}

					} else if ("SOLUTION_NAME".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							value = "导入_" + value;
							po.setSolutionName(value);
						}

					} else if ("SORT_NO".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setSortNo(Integer.valueOf(value));
						}

					} else if ("CREATE_USER_ID".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setCreateUserId(Long.valueOf(value));
						}

					} else if ("CREATE_DATE".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setCreateDate(ExportConf.string2Date(value));
						}

					} else if ("CREATE_ORG_ID".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setCreateOrgId(Long.valueOf(value));
						}

					} else if ("DOMAIN_ID".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setDomainId(Long.valueOf(value));
						}

					} else if ("SCOPE_NAME".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							// Scope name, users, orgs and groups are set to null whenever the file
							// supplies them, so the imported menu set keeps no access scope from
							// the export.
							po.setScopeName(null);
						}

					} else if ("SCOPE_USERIDS".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setScopeUserIds(null);
						}

					} else if ("SCOPE_ORGIDS".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setScopeOrgIds(null);
						}

					} else if ("SCOPE_GROUPIDS".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setScopeGroupIds(null);
						}
					}

				}
				//保存对象
				Long newMenuSetId = (Long) session.save(po);
				return po;
			}
		}

		return po;
	}

	/**
	 * Each child of the root is one menu and each grandchild is one of its fields. A new
	 * PortalMenuPO is saved for every child that has grandchildren. Always returns null.
	 */
	public String importMenuXml(String xml, PortalMenuSetPO menuSetPO) throws Exception {
		Document doc = null;
		Element rootElement = null;
		XmlUtil xmlUtil = new XmlUtil();
		if (!CommonUtils.isEmpty(xml)) {
			doc = xmlUtil.createDoc(xml);
			rootElement = xmlUtil.getRootElement(doc);
			List list = rootElement.getChildren();
			if (list != null && list.size() > 0) {
				Element ele = null;
				String name = "";
				String value = "";
				for (int i = 0; i < list.size(); i++) {
					// A new object is created for each child, so fields of one menu never carry
					// into the next.
					PortalMenuPO po = new PortalMenuPO();
					ele = (Element) list.get(i);
					List list2 = ele.getChildren();
					if (list2 != null && list2.size() > 0) {
						for (int j = 0; j < list2.size(); j++) {
							Element ele2 = (Element) list2.get(j);
							name = ele2.getName().toUpperCase();
							value = ele2.getValue();
							if ("NAME".equals(name)) {
								if (!CommonUtils.isEmpty(value)) {
									value = "导入_" + value;
									po.setName(value);
								}
							} else if ("MENU_TYPE".equals(name)) {
								if (!CommonUtils.isEmpty(value)) {
									po.setMenuType(value);
								}
							} else if ("MENU_ID".equals(name)) {
								if (!CommonUtils.isEmpty(value)) {
									po.setMenuId(Integer.valueOf(value));
								}
							} else if ("LINKURL".equals(name)) {
								if (!CommonUtils.isEmpty(value)) {
									po.setLinkUrl(value);
								}
							} else if ("LINK_TYPE".equals(name)) {
								if (!CommonUtils.isEmpty(value)) {
									po.setLinkType(value);
								}
							} else if ("STATUS".equals(name)) {
								if (!CommonUtils.isEmpty(value)) {
									po.setStatus(value);
								}
							} else if ("SORT_NO".equals(name)) {
								if (!CommonUtils.isEmpty(value)) {
									po.setSortNo(Integer.valueOf(value));
								}
							} else if ("SOLUTION_ID".equals(name)) {
								if (!CommonUtils.isEmpty(value)) {
									// SOLUTION_ID is only tested for presence. The menu is linked
									// to the menu set saved in this import, and only when that set
									// is not null.
									if (menuSetPO != null) po.setSolutionPO(menuSetPO);
								}
							} else if ("PARENT_ID".equals(name)) {
								if (!CommonUtils.isEmpty(value)) {
									// PARENT_ID, MENU_ID and MENU_IDSTR are copied as exported and
									// are not remapped to the new ids.
									po.setParentId(Long.valueOf(value));
								}
							} else if ("MENU_LEVEL".equals(name)) {
								if (!CommonUtils.isEmpty(value)) {
									po.setMenuLevel(Integer.valueOf(value));
								}
							} else if ("MENU_IDSTR".equals(name)) {
								if (!CommonUtils.isEmpty(value)) {
									po.setMenuIdStr(value);
								}
							}
						}
						//保存对象
						Long newMenuId = (Long) session.save(po);
					}
				}
			}
		}

		return null;
	}

	/**
	 * Saves one portlet setting for each root child that has grandchildren. Returns a list with
	 * one map per saved setting: oldId is the OLD_ID text, newId is the generated id as text, and
	 * po is the saved object. The list is empty when xml is empty or nothing was saved.
	 */
	public List importPortletSettingXml(String xml, String layoutId) throws Exception {
		List resultlist = new ArrayList();
		Document doc = null;
		Element rootElement = null;
		XmlUtil xmlUtil = new XmlUtil();
		ExportConf epc = new ExportConf();
		if (!CommonUtils.isEmpty(xml)) {
			doc = xmlUtil.createDoc(xml);
			rootElement = xmlUtil.getRootElement(doc);
			List list = rootElement.getChildren();
			if (list != null && list.size() > 0) {
				Element ele = null;
				String name = "";
				String value = "";
				for (int i = 0; i < list.size(); i++) {
					ele = (Element) list.get(i);
					List list2 = ele.getChildren();
					if (list2 != null && list2.size() > 0) {
						PortalPortletSettingPO po = new PortalPortletSettingPO();
						// Each exported setting needs a non-empty OLD_ID, because the later
						// lookups call toString on the oldId entry of every map.
						Map portletMap = new HashMap(); //临时保存老ID、新ID
						for (int j = 0; j < list2.size(); j++) {
							Element ele2 = (Element) list2.get(j);
							name = ele2.getName().toUpperCase();
							value = ele2.getValue();
							if ("LAYOUT_ID".equals(name)) {
								// The exported layout id is ignored, and the setting is tied to
								// the layout created by this import.
								po.setLayoutId(Long.valueOf(layoutId));
							} else if ("OLD_ID".equals(name)) {
								if (!CommonUtils.isEmpty(value)) {
									//存储老设置Id
									portletMap.put("oldId", value);
								}
							} else if ("PORTLET_ID".equals(name)) {
								if (!CommonUtils.isEmpty(value)) {
									// Portlets themselves are not imported: PORTLET_ID is looked
									// up as an existing portlet through ExportConf.loadPortletPO.
									PortalPortletPO portletPO = epc.loadPortletPO(value);
									po.setPortletPO(portletPO);
								}
							} else if ("SETTINGSXML".equals(name)) {
								if (!CommonUtils.isEmpty(value)) {
									//对设置的内容进行转义
									value = StringEscapeUtils.unescapeXml(value);
									po.setSettingsXml(value);
								}
							} else if ("CLASSIDS".equals(name)) {
								if (!CommonUtils.isEmpty(value)) {
									po.setClassIds(value);
								}
							} else if ("INNERCONTNENT".equals(name)) {
								if (!CommonUtils.isEmpty(value)) {
									// Inner content is HTML-unescaped, so named HTML entities such
									// as &amp;nbsp; are decoded as well as the XML ones.
									value = StringEscapeUtils.unescapeHtml(value);
									po.setInnerContent(value);
								}
							}
						}
						//保存对象
						Long newLayoutPortletSetId = (Long) session.save(po);
						// newId is stored as text so it can be joined straight into the $id$ lists
						// of layout portlets.
						portletMap.put("newId", newLayoutPortletSetId + "");

						portletMap.put("po", po); //放入map
						resultlist.add(portletMap); //放入返回的list中
					}
				}
				return resultlist;
			}
		}
		return resultlist;
	}

	/**
	 * Saves one layout portlet for each root child that has grandchildren. Its exported setting
	 * ids are rewritten, through psList, to the ids just imported. Always returns null.
	 */
	public String importLayoutPortletXml(String xml, String layoutId, List psList) throws Exception {
		Document doc = null;
		Element rootElement = null;
		XmlUtil xmlUtil = new XmlUtil();

		if (!CommonUtils.isEmpty(xml)) {

			// 解析 sourceXml 字符串得到 XML DOCUMENT 对象
			doc = xmlUtil.createDoc(xml);
			// 根据 XML DOCUMENT 对象，获得 XML 根节点对象
			rootElement = xmlUtil.getRootElement(doc);
			// 获取根节点下面的所有子节点
			List list = rootElement.getChildren();

			if (list != null && list.size() > 0) {
				Element ele = null;
				String name = "";
				String value = "";
				for (int i = 0; i < list.size(); i++) {
					ele = (Element) list.get(i);
					List list2 = ele.getChildren();
					if (list2 != null && list2.size() > 0) {
						PortalLayoutPortletPO po = new PortalLayoutPortletPO();
						for (int j = 0; j < list2.size(); j++) {
							Element ele2 = (Element) list2.get(j);
							name = ele2.getName().toUpperCase();
							value = ele2.getValue();
							if ("ZONE".equals(name)) {
								if (!CommonUtils.isEmpty(value)) {
									// The zone is copied as exported.
									po.setPortletOwnerZone(value);
								}
							} else if ("SETTINGIDS".equals(name)) {
								if (!CommonUtils.isEmpty(value)) {
									String _newSettingIds = "";
									// 旧设置ID格式为 $id1$$id2$，替换为新导入的设置ID
									if (value.indexOf("$") != -1) {
										// Strips the first and last character and splits on "$$",
										// so "$12$$15$" gives ["12","15"]. Each old id is replaced
										// by the newId of every psList entry whose oldId matches;
										// with 12→301 and 15→302 the result is "$301$$302$". Ids
										// with no match are dropped.
										String[] oldArr = (value.substring(1, value.length() - 1)).split("\\$\\$");
										for (int m = 0; m < oldArr.length; m++) {
											String oldId = oldArr[m];
											for (int k = 0; k < psList.size(); k++) {
												Map tmpMap = (Map) psList.get(k);
												if (oldId != null && oldId.equals(tmpMap.get("oldId").toString())) {
													_newSettingIds += "$" + tmpMap.get("newId").toString() + "$";
												}
											}
										}
									}
									po.setPortletSettingIds(_newSettingIds);
								}
							} else if ("LAYOUTID".equals(name)) {
								if (!CommonUtils.isEmpty(value)) {
									// As with settings, the exported layout id is only tested for
									// presence and then replaced by the new layoutId.
									po.setLayoutId(Long.valueOf(layoutId));
								}
							}

						}
						//保存对象
						Long newLayoutPortletId = (Long) session.save(po);
					}
				}
				return null;
			}
		}

		return null;
	}

	/**
	 * Builds and saves the layout, wiring in the new template id, menu set and theme, and returns
	 * the layout's generated id as text. Returns "wrongType" as soon as an OWNER_MODULE of
	 * homepage is met while layoutType is outter, before anything is saved. Returns an empty
	 * string when xml is empty or childless.
	 */
	public String importPortalLayoutXml(String layoutType, String userMode, String xml, String templateId, PortalMenuSetPO menuSetPO, PortalThemePO themePO) throws Exception {
		String resultId = "";

		Document doc = null;
		Element rootElement = null;
		XmlUtil xmlUtil = new XmlUtil();
		PortalLayoutPO po = new PortalLayoutPO();
		if (!CommonUtils.isEmpty(xml)) {

			// 解析 sourceXml 字符串得到 XML DOCUMENT 对象
			doc = xmlUtil.createDoc(xml);
			// 根据 XML DOCUMENT 对象，获得 XML 根节点对象
			rootElement = xmlUtil.getRootElement(doc);
			// 获取根节点下面的所有子节点
			List list = rootElement.getChildren();

			if (list != null && list.size() > 0) {
				Element ele = null;
				String name = "";
				String value = "";
				for (int i = 0; i < list.size(); i++) {
					ele = (Element) list.get(i);
					name = ele.getName().toUpperCase();
					value = CommonUtils.null2String(ele.getValue()); // the export writes "null" for an unset field
					if ("NAME".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							value = "导入_" + value;
							po.setName(value);
						}
					} else if ("HEADER_ID".equals(name)) {
					} else if ("FOOTER_ID".equals(name)) {

					} else if ("TEMPLATE_ID".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							// The exported template id is replaced by templateId. Long.valueOf
							// needs that value to be numeric, so a layout naming a template needs
							// template.xml to have been imported with children.
							po.setTemplateId(Long.valueOf(templateId));
						}
					} else if ("DESCRIPTION".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setDescription(value);
						}
					} else if ("STATUS".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setStatus(value);
						}
					} else if ("SCREENWIDTH".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setScreenWidth(value);
						}
					} else if ("LOGINUSED".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setLoginUsed(value);
						}
					} else if ("SORT_NO".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setSortNo(Integer.valueOf(value));
						}
					} else if ("CREATE_USER_ID".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
						}
					} else if ("CREATE_DATE".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							// The creation date is set to the time of import, not to the exported
							// date.
							po.setCreateDate(new Date());
						}
					} else if ("CREATE_ORG_ID".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
						}
					} else if ("DOMAIN_ID".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setDomainId(Long.valueOf(value));
						}
					} else if ("SKIN".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setSkin(value);
						}
					} else if ("PORTAL_MENUNAME".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setPortalMenuName(value);
						}
					} else if ("TYPE_ID".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							// Layout type, scope, creator and organisation fields from the export
							// are not carried over; they are either left unset or set to null.
							po.setTypePO(null);
						}
					} else if ("OWNER_MODULE".equals(name)) {
						//判断个人首页和其它的导入，不能导入个人首页
						if ("homepage".equals(value) && "outter".equals(layoutType)) return "wrongType";
						po.setOwnerModule(layoutType); //homepage   outter
					} else if ("SCOPE_NAME".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setScopeName(null);
						}
					} else if ("SCOPE_USERIDS".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setScopeUserIds(null);
						}
					} else if ("SCOPE_ORGIDS".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setScopeOrgIds(null);
						}
					} else if ("SCOPE_GROUPIDS".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							po.setScopeGroupIds(null);
						}
					} else if ("SOLUTION_ID".equals(name)) { //菜单方案
						if (!CommonUtils.isEmpty(value)) {
							po.setSolutionPO(menuSetPO);
						}
					} else if ("USE_MODE".equals(name)) { //布局使用模式
						// The use mode comes from the caller's userMode, not from the file. The
						// tag only triggers the assignment, and a null or empty userMode leaves
						// the field unset.
						if (userMode != null && !"".equals(userMode)) {
							po.setUseMode(userMode);
						}

					} else if ("THEME_ID".equals(name)) { //主题ID
						if (!CommonUtils.isEmpty(value)) {
							po.setThemePO(themePO);
						}
					} else if ("THEME_SCOPE_NAMES".equals(name)) { //主题应用权限NAME

						if (!CommonUtils.isEmpty(value)) {
						}
					} else if ("THEME_SCOPE_IDS".equals(name)) { //主题应用权限ID
						if (!CommonUtils.isEmpty(value)) {
						}
					} else if ("USERCHANGE".equals(name)) { //权限
						if (!CommonUtils.isEmpty(value)) {
							po.setUserChange(Long.valueOf(value));
						}
					} else if ("HOMEPAGE_LAYOUT_ID".equals(name)) {
						if (!CommonUtils.isEmpty(value)) {
							// HOMEPAGE_LAYOUT_ID is copied as exported and is not remapped.
							po.setHomepageLayoutId(Long.valueOf(value));
						}
					}
				}

				//保存对象
				Long newLayoutId = (Long) session.save(po);
				resultId += newLayoutId;
				return resultId;
			}
		}

		return resultId;
	}

	/**
	 * Saves one portlet file record for each root child that has grandchildren, linking it to the
	 * setting whose oldId equals its PORTLETSETTINGID. Only the database record is made here; the
	 * files themselves are copied by importPortletFiles. Always returns null.
	 */
	public String importPortletFileXml(String xml, List psList) throws Exception {
		Document doc = null;
		Element rootElement = null;
		XmlUtil xmlUtil = new XmlUtil();
		if (!CommonUtils.isEmpty(xml)) {
			doc = xmlUtil.createDoc(xml);
			rootElement = xmlUtil.getRootElement(doc);
			List list = rootElement.getChildren();
			if (list != null && list.size() > 0) {
				Element ele = null;
				String name = "";
				String value = "";
				for (int i = 0; i < list.size(); i++) {
					ele = (Element) list.get(i);
					List list2 = ele.getChildren();
					if (list2 != null && list2.size() > 0) {
						PortalPortletFilePO po = new PortalPortletFilePO();
						for (int j = 0; j < list2.size(); j++) {
							Element ele2 = (Element) list2.get(j);
							name = ele2.getName().toUpperCase();
							value = ele2.getValue();
							if ("PORTLETSETTINGID".equals(name)) {
								if (!CommonUtils.isEmpty(value)) {
									// Scans the whole list: if several entries share the old id,
									// the last one wins, and with no match the file record has no
									// setting.
									for (int k = 0; k < psList.size(); k++) {
										Map tmpMap = (Map) psList.get(k);
										if (value.equals(tmpMap.get("oldId").toString())) {
											PortalPortletSettingPO settingPO = (PortalPortletSettingPO) tmpMap.get("po");
											po.setSettingPO(settingPO);
										}
									}
								}
							} else if ("F_REALNAME".equals(name)) {
								if (!CommonUtils.isEmpty(value)) {
									po.setRealname(value);
								}
							} else if ("F_SAVENAME".equals(name)) {
								if (!CommonUtils.isEmpty(value)) {
									po.setSavename(value);
								}
							} else if ("F_SIZE".equals(name)) {
								if (!CommonUtils.isEmpty(value)) {
									po.setSize(value);
								}
							} else if ("F_TYPE".equals(name)) {
								if (!CommonUtils.isEmpty(value)) {
									po.setType(value);
								}
							} else if ("DESCRIPTION".equals(name)) {
								if (!CommonUtils.isEmpty(value)) {
									po.setDescription(value);
								}
							} else if ("SORT_NO".equals(name)) {
								if (!CommonUtils.isEmpty(value)) {
									po.setSortNo(Integer.valueOf(value));
								}
							} else if ("URL".equals(name)) {
								if (!CommonUtils.isEmpty(value)) {
									po.setUrl(value);
								}
							}
						}
						//保存对象
						Long newPortletFileId = (Long) session.save(po);
					}
				}
				return null;
			}
		}
		return null;
	}

	/**
	 * Copies every plain file in inputDir into a year-month subfolder of outputDir through
	 * transFile. Returns false for an empty path or a directory that does not exist, and true once
	 * the listing has been processed. Subdirectories are logged and skipped.
	 */
	public boolean importPortletFiles(String inputDir, String outputDir) throws Exception {
		boolean flag = false;
		if (inputDir == null || "".equals(inputDir)) return flag;
		File dir = new File(inputDir);
		if (dir.exists() && dir.isDirectory()) {
			File[] files = dir.listFiles();
			for (File f : files) {
				if (f.isDirectory()) {
					logger.debug("========importPortletFiles Exception: 资源文件包含目录结构异常========");
					continue;
				}
				String filename = f.getName(); //2009110001.gif
				transFile(filename, inputDir, outputDir);
			}
			flag = true;
		}
		return flag;
	}

	/**
	 * Copies inputDir/filename into a subfolder of outputDir named after the first six characters
	 * of filename. Names of six characters or fewer are skipped. FileUtils creates the subfolder
	 * when it is missing, and a failed copy surfaces as an exception.
	 */
	public boolean transFile(String filename, String inputDir, String outputDir) throws Exception {
		boolean flag = false;
		// 文件名前6位为年月，作为目标子目录
		if (!"".equals(filename) && filename.length() > 6) {
			// For example, "2009110001.gif" gives "200911", so the file is copied to
			// outputDir/200911/2009110001.gif.
			String year_month = filename.substring(0, 6);
			logger.debug("========year_month:[" + year_month + "]=====");

			String outputPath = outputDir + "/" + year_month;
			logger.debug("========outputPath:[" + outputPath + "]=====");

			String inputfile = inputDir + "/" + filename;
			logger.debug("========inputfile:[" + inputfile + "]=====");

			FileUtils.copyFileToDirectory(new File(inputfile), new File(outputPath));

		}
		return flag;
	}

	/**
	 * Copies every plain file of inputDir straight into outputPath, with no year-month subfolders.
	 * Subdirectories are logged and skipped. Returns false for an empty path or a directory that
	 * does not exist, and true otherwise.
	 */
	public boolean transCssFile(String inputDir, String outputPath) throws Exception {
		boolean flag = false;
		if (inputDir == null || "".equals(inputDir)) return flag;
		File dir = new File(inputDir);
		if (dir.exists() && dir.isDirectory()) {

			File[] files = dir.listFiles();

			// The target folder is created before the loop, so it exists even when inputDir holds
			// no files.
			File outputDir = new File(outputPath);
			if (!outputDir.exists()) {
				//创建目录
				outputDir.mkdirs();
			}
			for (File f : files) {
				if (f.isDirectory()) {
					logger.debug("========transCssFile Exception: 扩展样式文件包含目录结构异常========");
					continue;
				}
				String filename = f.getName();

				logger.debug("========outputDir:[" + outputDir + "]=====");

				String inputfile = inputDir + "/" + filename;
				logger.debug("========inputfile:[" + inputfile + "]=====");
				FileUtils.copyFileToDirectory(new File(inputfile), outputDir);
			}
			flag = true;

		}
		return flag;
	}

	/**
	 * Reads the whole file as UTF-8, line by line, and rejoins the lines with "\n". Windows line
	 * endings therefore become "\n", and a non-empty file always ends with one newline; "a"
	 * without a newline reads as "a\n". The reader is closed even when reading fails.
	 */
	public String conf2xml(File tmpFile) throws Exception {
		String xml = "";
		InputStreamReader isr = new InputStreamReader(new FileInputStream(tmpFile), "UTF-8");
		BufferedReader input = new BufferedReader(isr);
		StringBuffer buffer = new StringBuffer();
		String text = "";
		try {
			while ((text = input.readLine()) != null) {
				buffer.append(text).append("\n");
			}
		} finally {
			input.close();
		}
		xml = buffer.toString();
		return xml;
	}
}
