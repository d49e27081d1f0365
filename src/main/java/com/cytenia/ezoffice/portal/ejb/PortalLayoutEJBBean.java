/*
 * Manages portal layout pages and the portlet settings placed on them, as a session bean whose
 * methods each open the inherited Hibernate session with begin(), work on mapped PO objects,
 * flush, and close the session in finally. A layout's zones link to portlet settings through
 * PortalLayoutPortletPO rows, whose portletSettingIds hold ids in the form "$5$$7$". Saving,
 * deleting, copying or re-templating a layout keeps those rows, the PortalPortletSettingPO rows
 * and their PortalPortletFilePO attachments in step. Personal layouts are bound to one user, and
 * at most one of them per user is meant to carry loginUsed "1". Failures are printed and rethrown,
 * while business conflicts such as a duplicate name return -2 instead of an id.
 */
package com.cytenia.ezoffice.portal.ejb;

import com.cytenia.common.db.Dbutil;
import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.common.util.StringSplit;
import com.cytenia.ezoffice.customize.customermenu.bd.CustomerMenuDB;
import com.cytenia.ezoffice.portal.bd.PortletBD;
import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.common.util.FreeMarkerUtil;
import com.cytenia.ezoffice.portal.po.PortalLayoutPO;
import com.cytenia.ezoffice.portal.po.PortalLayoutPortletPO;
import com.cytenia.ezoffice.portal.po.PortalPortletFilePO;
import com.cytenia.ezoffice.portal.po.PortalPortletSettingPO;
import com.cytenia.ezoffice.portal.po.PortalTemplatePO;
import com.cytenia.org.vo.organizationmanager.OrganizationVO;
import com.cytenia.org.vo.usermanager.UserPO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import net.sf.hibernate.ObjectNotFoundException;
import net.sf.hibernate.Query;

public class PortalLayoutEJBBean extends HibernateBase implements SessionBean {
	SessionContext sessionContext;

	/**
	 * Lifecycle callbacks are empty because the bean holds nothing between calls; every business
	 * method opens and closes its own session.
	 */
	public void ejbCreate() throws CreateException {
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	/**
	 * Called by the EJB container; the context is only stored.
	 */
	public void setSessionContext(SessionContext sessionContext) {
		this.sessionContext = sessionContext;
	}

	/**
	 * Returns the new layoutId, or -2 when a non-personal layout with the same name already exists
	 * in the domain for the same useMode. The finally block still closes the session on the -2
	 * return.
	 */
	public Long save(PortalLayoutPO po) throws Exception {
		Long result = new Long(-1);
		try {
			begin();
			// 先根据OwnerModule判断是“个人门户”、“门户栏目方案”还是“对外门户”页面
			String checkHql = "select po.layoutId from com.cytenia.ezoffice.portal.po.PortalLayoutPO po where po.domainId="
					+ po.getDomainId();
			// The name is bound as a parameter, while domainId is concatenated; useMode joins the
			// filter only when it holds a real value, so blank or "null" useMode checks across all
			// modes.
			checkHql += " and po.name=:poname";
			String useMode = po.getUseMode();
			if (useMode != null && !"".equals(useMode) && !"null".equals(useMode)) {
				checkHql += " and po.useMode=:useMode";
			}
			// 个人门户不检查名称重复
			if ("personal".equals(po.getOwnerModule())) {
				checkHql += " and po.ownerModule='personal' ";
			} else {// 检查非个人门户的栏目名称是否重复
				// Only the non-personal branch runs the query, so personal layouts are saved
				// without any name check.
				checkHql += " and po.ownerModule!='personal' ";
				Query query = session.createQuery(checkHql);
				query.setString("poname", po.getName());
				if (useMode != null && !"".equals(useMode) && !"null".equals(useMode)) {
					query.setString("useMode", useMode);
				}
				List list = query.list();
				if (list != null && list.size() > 0) {
					return new Long(-2);
				}
			}
			// The save must come first because the generated id is needed to exclude this layout
			// from the update below.
			result = (Long) session.save(po);
			// Keeps at most one login-shown personal layout per creator: every other personal
			// layout of the same createUserId is set to "0". The changes on the loaded objects are
			// written by the flush below.
			if ("personal".equals(po.getOwnerModule())
					&& "1".equals(po.getLoginUsed())) {
				// 当前个人门户设为登录后显示时，将该用户其它个人门户改为不显示
				String hql = "select po from com.cytenia.ezoffice.portal.po.PortalLayoutPO po where po.layoutId !="
					+ result + " and po.ownerModule='personal' and po.createUserId="
					+ po.getCreateUserId();
				Query query = session.createQuery(hql);
				List list = query.list();
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						PortalLayoutPO lpo = (PortalLayoutPO) list.get(i);
						lpo.setLoginUsed("0");
					}
				}
			}
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	public PortalLayoutPO load(Long id) throws Exception {
		PortalLayoutPO po = null;
		try {
			begin();
			po = (PortalLayoutPO) session.load(PortalLayoutPO.class, id);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return po;
	}

	public Long modify(PortalLayoutPO po) throws Exception {
		Long result = new Long(-1);
		try {
			begin();

			// The stored row is loaded and edited in place; po only supplies new values, so fields
			// not copied below keep their stored values.
			PortalLayoutPO o = (PortalLayoutPO) session.load(
					PortalLayoutPO.class, po.getLayoutId());
			// Captured before setTemplateId overwrites it, so the zone remapping further down can
			// tell whether the template really changed.
			Long oldTemplateId = o.getTemplateId();

			// 先根据OwnerModule判断是“个人门户”、“门户栏目方案”还是“对外门户”页面
			String checkHql = "select po.layoutId from com.cytenia.ezoffice.portal.po.PortalLayoutPO po where po.domainId=:domainId ";

			// Excluding the layout's own id lets a layout keep its current name without being
			// reported as a duplicate.
			checkHql = checkHql + " and po.layoutId!=:layoutId ";
			checkHql = checkHql + " and po.name=:poname";

			// domainId comes from the stored row, not from po, so a caller cannot move the
			// duplicate check into another domain.
			Map varMap = new HashMap();
			varMap.put("domainId", o.getDomainId());

			String useMode = po.getUseMode();
			if (useMode != null && !"".equals(useMode) && !"null".equals(useMode)) {
				checkHql += " and po.useMode=:useMode";
				varMap.put("useMode", useMode);
			}
		
			// 个人门户不检查名称重复
			if ("personal".equals(po.getOwnerModule())) {
				checkHql += " and po.ownerModule='personal' ";
			} else {// 检查非个人门户的栏目名称是否重复
				checkHql += " and po.ownerModule!='personal' ";
				Dbutil db = new Dbutil();
				// layoutId and poname are bound only here because the query runs only for
				// non-personal layouts; the check uses Dbutil rather than the open session.
				varMap.put("layoutId", po.getLayoutId());
				varMap.put("poname", po.getName());

				List list = db.getDataListByHQL(checkHql, varMap);
				if (list != null && list.size() > 0) {
					return new Long(-2);
				}
			}
			o.setName(po.getName());
			o.setTemplateId(po.getTemplateId());
			o.setDescription(po.getDescription());
			o.setStatus(po.getStatus());
			o.setSortNo(po.getSortNo());
			// These branches test the stored ownerModule, read before setOwnerModule below
			// replaces it, so they follow the module the layout had before this edit.
			if("outter".equals(o.getOwnerModule())){ // 设置对外门户的参数
				o.setScreenWidth(po.getScreenWidth());
				o.setLoginUsed(po.getLoginUsed());
			}
			if ("homepage".equals(o.getOwnerModule())){ // 设置类型
				o.setTypePO(po.getTypePO());
			}			
			// A null or zero homepageLayoutId from the caller leaves the stored value unchanged,
			// so an edit cannot clear it.
			if("personal".equals(po.getOwnerModule())&&po.getHomepageLayoutId()!=null&&po.getHomepageLayoutId().longValue()!=0){
				o.setHomepageLayoutId(po.getHomepageLayoutId());
			}
			o.setOwnerModule(po.getOwnerModule());
			o.setPortalMenuName(po.getPortalMenuName());
			o.setScopeName(po.getScopeName());
			o.setScopeUserIds(po.getScopeUserIds());
			o.setScopeOrgIds(po.getScopeOrgIds());
			o.setScopeGroupIds(po.getScopeGroupIds());
			o.setSolutionPO(po.getSolutionPO());
			o.setThemePO(po.getThemePO());
			o.setUseMode(po.getUseMode());
			o.setThemeScopeIds(po.getThemeScopeIds());
			o.setThemeScopeNames(po.getThemeScopeNames());
			o.setUserChange(po.getUserChange());
			o.setLoginUsed(po.getLoginUsed());
			o.setCssFile(po.getCssFile());
			session.saveOrUpdate(o);
			// Same one-login-layout rule as in save: when this personal layout is shown after
			// login, the creator's other personal layouts are switched off.
			if("personal".equals(po.getOwnerModule())&&"1".equals(po.getLoginUsed())){
				// 修改门户栏目时，如果个人门户设为登录后显示，则将该用户其它个人门户改为不显示
				String hql = "select po from com.cytenia.ezoffice.portal.po.PortalLayoutPO po where po.layoutId !=:layoutId  and po.ownerModule='personal' and po.createUserId=:userId";
				Query query = session.createQuery(hql);
				List list = query.setParameter("layoutId",po.getLayoutId()).setParameter("userId",o.getCreateUserId()).list();
				if(list!=null&&list.size()>0){
					for(int i=0;i<list.size();i++){
						PortalLayoutPO lpo = (PortalLayoutPO)list.get(i);
						lpo.setLoginUsed("0");
					}
				}
			}
			Long layoutId = po.getLayoutId();
			Long newTemplateId = po.getTemplateId();
			// Zone remapping runs in the same session before the flush, so the relation rows and
			// the field changes are written together. Both template ids must be non-null for the
			// comparison.
			if (oldTemplateId.longValue() != newTemplateId.longValue()) {
				changeLayoutTemplate(layoutId, newTemplateId);
			}

			session.flush();
			result = po.getLayoutId();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 * 设置门户页面的启用或停用状态；启用时若已有启用的对外门户首页则返回-2
	 */
	public Long enable(Long layoutId, String status) throws Exception {
		Long result = new Long(-1);
		try {
			begin();

			// Only enabling (status "1") an external layout with useMode "0" is checked. Disabling
			// and every other module always succeed.
			PortalLayoutPO target = (PortalLayoutPO) session.load(
					PortalLayoutPO.class, layoutId);
			// Returns -2 when another enabled external useMode "0" layout exists in the same
			// domain, so at most one of them can be active per domain through this method.
			if ("1".equals(status) && "outter".equals(target.getOwnerModule())
					&& "0".equals(target.getUseMode())) {// 如果是启用操作，需要先判断是否已经启用了门户
				String hql = "select po.status from com.cytenia.ezoffice.portal.po.PortalLayoutPO po where po.ownerModule='outter' and po.status='1' and po.useMode='0'"
						+ " and po.domainId=:domainId and po.layoutId!=:layoutId";
				
				Query query = session.createQuery(hql);
				query.setParameter("domainId", target.getDomainId());
				query.setParameter("layoutId", layoutId);
				List list = query.list();
				if (list != null && list.size() > 0) {
					return new Long(-2);
				}
			}

			PortalLayoutPO o = (PortalLayoutPO) session.load(
					PortalLayoutPO.class, layoutId);
			o.setStatus(status);
			session.flush();
			result = layoutId;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 * Returns the external useMode "0" layout with the lowest sortNo, with ties broken by the
	 * lower layoutId, or null when none is enabled in the domain.
	 */
	@SuppressWarnings("unchecked")
	public PortalLayoutPO getEnabledPortalLayoutPO(Long domainId)
			throws Exception {
		PortalLayoutPO result = null;

		// 1、查询已经启用的对外门户首页，按照排序号和ID升序排列
		// 2、取排序最靠前的第一个门户
		
		String hql = "select po from com.cytenia.ezoffice.portal.po.PortalLayoutPO po where po.ownerModule='outter'"
				+ " and po.status='1' and po.useMode='0' and po.domainId=" + domainId + " order by po.sortNo";
		hql += ", po.layoutId";
		
		try {
			begin();
			Query query = session.createQuery(hql);
			
			List list;
			list = query.list();
			
			if (list != null && list.size() > 0) {
				result = (PortalLayoutPO) list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 * Sets the template and remaps the layout's zone relations in one session; returns layoutId on
	 * success.
	 */
	public Long updateLayoutTemplate(Long layoutId, Long newTemplateId)
			throws Exception {
		Long result = new Long(-1);
		try {
			begin();
			PortalLayoutPO o = (PortalLayoutPO) session.load(
					PortalLayoutPO.class, layoutId);
			o.setTemplateId(newTemplateId);
			changeLayoutTemplate(layoutId, newTemplateId);
			session.flush();

			result = layoutId;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 * Rebuilds the layout's zone relations for a new template and returns true only when new
	 * relations were written. Example: stored zones A "$1$" and C "$3$", new template zones "A,B":
	 * A matches and becomes A "$1$", then C has no match and is appended to the first migrated
	 * row, giving A "$1$$3$".
	 */
	@SuppressWarnings("unchecked")
	private boolean changeLayoutTemplate(Long layoutId, Long newTemplateId)
			throws Exception {
		// 调整原有的Layout与Protlet之间的对照关系，新模板中不存在的区域里的Portlet挪到新模板的区域中
		PortalTemplatePO tpo = (PortalTemplatePO) session.load(PortalTemplatePO.class, newTemplateId);
		// 调整Protlet所属于布局的zone分区
		String hql = "select po from com.cytenia.ezoffice.portal.po.PortalLayoutPortletPO po where po.layoutId=:layoutId ";
		// With no stored relations there is nothing to move, and the method returns false before
		// parsing the template.
		Query query = session.createQuery(hql);
		List list = query.setParameter("layoutId", layoutId).list();
		if (list == null || list.size() <= 0) {
			return false;
		}
		// parseHtmlZone is expected to return the template's zone names joined by commas; the
		// first name is the fallback zone.
		String _newZones = new FreeMarkerUtil().parseHtmlZone(tpo.getContent());
		String[] _newZonesArr = _newZones.split(",");
		List tempList = null;
		if (_newZonesArr != null && _newZonesArr.length > 0) {
			// 这个tempList用来表示要迁移的关系数据（数据是原来的那些Layout与Protlet之间的对照关系）
			tempList = new ArrayList();
			// 遍历查询得到的Layout与Protlet的关系
			for (int i = 0; i < list.size(); i++) {
				PortalLayoutPortletPO lpo = (PortalLayoutPortletPO) list.get(i);
				// Each stored relation keeps its zone when the new template has a zone of the same
				// name; zone names are compared exactly.
				boolean isExist = false;
				for (int j = 0; j < _newZonesArr.length; j++) {
					if (lpo.getPortletOwnerZone().equals(_newZonesArr[j])) {
						// 找到了相应的区域，为其新建一条Layout与Protlet之间的关系放入tempList
						PortalLayoutPortletPO newpo = new PortalLayoutPortletPO();
						newpo.setLayoutId(layoutId);
						newpo.setPortletOwnerZone(_newZonesArr[j]);
						newpo.setPortletSettingIds(lpo.getPortletSettingIds());
						tempList.add(newpo);
						isExist = true;
						break;
					}
				}
				// 如果isExist==false表示，新模板中没有这块区域
				if (!isExist) {
					// When the zone is gone, its setting ids are appended to the first migrated
					// row. Because both strings are in "$id$" form, plain concatenation keeps the
					// format, e.g. "$1$" + "$3$" gives "$1$$3$".
					if (tempList.size() > 0) {
						// 已有迁移的关系，则将Portlet追加到第一条关系中
						PortalLayoutPortletPO newpo = (PortalLayoutPortletPO) tempList.get(0);
						newpo.setPortletSettingIds(newpo.getPortletSettingIds() + lpo.getPortletSettingIds());
					} else {
						// 还没有迁移的关系，则在新模板的第一块区域新建一条
						PortalLayoutPortletPO newpo = new PortalLayoutPortletPO();
						newpo.setLayoutId(layoutId);
						newpo.setPortletOwnerZone(_newZonesArr[0]);
						newpo.setPortletSettingIds(lpo.getPortletSettingIds());
						tempList.add(newpo);
					}
				}
			}
			// All stored rows for the layout are deleted by HQL and the rebuilt ones saved as new
			// rows, so relation ids change after a template switch.
			if (tempList.size() <= 0) {
				return false;
			}

			// 彻底删除对应的老数据关系
			session
					.delete("from com.cytenia.ezoffice.portal.po.PortalLayoutPortletPO po where po.layoutId ="
							+ layoutId);
			// 保存新的关系
			for (int i = 0; i < tempList.size(); i++) {
				PortalLayoutPortletPO newpo = (PortalLayoutPortletPO) tempList
						.get(i);
				session.save(newpo);
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns true once the layout and everything under it is deleted, or false when the id does
	 * not exist, because ObjectNotFoundException is swallowed.
	 */
	public Boolean delete(Long id) throws Exception {
		Boolean result = new Boolean(false);
		PortalLayoutPO po = null;
		try {
			begin();
			// Children are deleted first: attachments, which are reached through
			// settingPO.layoutId, then zone relations, then the settings themselves, and finally
			// the layout row.
			po = (PortalLayoutPO) session.load(PortalLayoutPO.class, id);
			if (po != null) {
				// 删除布局版式对应的PortalPortletFilePO 信息
				session
						.delete("from com.cytenia.ezoffice.portal.po.PortalPortletFilePO po where po.settingPO.layoutId ="
								+ id);
				// 删除布局版式对应的Portlet信息
				session
						.delete("from com.cytenia.ezoffice.portal.po.PortalLayoutPortletPO po where po.layoutId ="
								+ id);
				// 删除配置列表
				session
						.delete("from com.cytenia.ezoffice.portal.po.PortalPortletSettingPO po where po.layoutId ="
								+ id);
				// 删除布局
				session.delete(po);
				// Flushing here lets a failure in the deletes reach the catch and be rethrown
				// before the method reports success.
				session.flush();
				result = new Boolean(true);
			}
		} catch (ObjectNotFoundException e) {

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 * Deletes several layouts and their dependants in the same child-first order as delete;
	 * returns true unless an exception is thrown.
	 */
	public Boolean batchDel(String ids) throws Exception {
		Boolean result = new Boolean(false);
		try {
			begin();

			// The raw list is rebuilt from parsed longs before being spliced into the "in (...)"
			// clauses.
			ids = toIdList(ids);

			// 删除ps关系表中配置信息文件信息
			session
					.delete("from com.cytenia.ezoffice.portal.po.PortalPortletFilePO po where po.settingPO.layoutId in ("
							+ ids + ")");

			// 删除栏目设置选中的Portlet与栏目布局ps关系数据
			session
					.delete("from com.cytenia.ezoffice.portal.po.PortalLayoutPortletPO po where po.layoutId in ("
							+ ids + ")");

			// 删除ps关系表中的Portlet配置数据
			session
					.delete("from com.cytenia.ezoffice.portal.po.PortalPortletSettingPO po where po.layoutId in ("
							+ ids + ")");

			// 删除门户栏目布局
			session
					.delete("from com.cytenia.ezoffice.portal.po.PortalLayoutPO po where po.layoutId in ("
							+ ids + ")");

			session.flush();

			result = new Boolean(true);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 * Normalises a comma list of ids, e.g. " 3, ,5" gives "3,5". Blank entries are dropped, and a
	 * non-numeric entry throws NumberFormatException from Long.parseLong, aborting the whole
	 * batch.
	 */
	private String toIdList(String ids) {
		StringBuffer sb = new StringBuffer();
		String[] arr = ids.split(",");
		for (int i = 0; i < arr.length; i++) {
			String s = arr[i].trim();
			if (s.length() == 0) {
				continue;
			}
			// The comma is added only between ids, so no leading or trailing comma ever appears.
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(Long.parseLong(s));
		}
		return sb.toString();
	}

	// 查询启用且未删除的Portlet元素，供栏目布局页面显示
	public List getPortletList(String module, Long domainId) throws Exception {
		List result = new ArrayList();
		// Lists enabled, non-deleted, categorised portlets of the domain except separators, sorted
		// by category order and then portlet order.
		String hql = "select po from com.cytenia.ezoffice.portal.po.PortalPortletPO po where po.status='1' and po.delFlag='0' and po.domainId="
				+ domainId + "";
		hql += " and po.type_ != 'separator' ";
		hql += " and po.portletCategory is not null ";

		// External and department pages may offer only portlets flagged outterFlag "outter".
		if ("outter".equals(module) || "department".equals(module)) {
			hql += " and po.outterFlag='outter' ";
		}
		hql += " order by po.categorySortno, po.sortNo";
		try {
			begin();
			Query query = session.createQuery(hql);
			result = query.list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 * 门户栏目配置相关的方法
	 * @throws Exception 
	 */
	public Long savePortalPortletSettingPO(PortalPortletSettingPO po, String zone) throws Exception {
		Long result = new Long(-1);
		try {
			begin();
			// Saves the new setting and registers its id in the zone relation of its layout;
			// returns the new setting id.
			result = (Long) session.save(po);

			// 将PortletSetting配置Id更新到布局区域与Portlet的关系中
			Query query = session.createQuery("select po from com.cytenia.ezoffice.portal.po.PortalLayoutPortletPO po where po.layoutId=:layoutId and po.portletOwnerZone=:zone");
			// Only the first matching relation for the layout and zone is updated when several
			// exist.
			List list = query.setParameter("layoutId", po.getLayoutId())
					.setParameter("zone", zone).list();
			if (list != null && list.size() > 0) {
				PortalLayoutPortletPO lp = (PortalLayoutPortletPO) list.get(0);
				String settingIds = lp.getPortletSettingIds();
				// A null or literal "null" id string counts as empty, so the first id does not
				// pick up that text.
				if (settingIds == null || "null".equalsIgnoreCase(settingIds)) {
					settingIds = "";
				}
				// The new id is prepended, so the newest setting comes first: stored "$7$" with
				// new id 5 becomes "$5$$7$".
				lp.setPortletSettingIds("$" + result + "$" + settingIds);
			} else {
				// With no relation yet for this zone, one is created holding only the new id.
				PortalLayoutPortletPO lp = new PortalLayoutPortletPO();
				lp.setLayoutId(po.getLayoutId());
				lp.setPortletSettingIds("$" + result + "$");
				lp.setPortletOwnerZone(zone);
				session.save(lp);
			}

			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 * Removes a setting from its zone relation, removes its linked case data, then deletes the
	 * setting row; returns 1 on success.
	 */
	public Long deletePortalPortletSettingPO(Long portletSettingId, Long layoutId) throws Exception {
		Long result = new Long(-1);
		try {
			begin();
			// 更新布局区域关系中的PortletSetting的Id串
			Query query = session.createQuery(
					"select po from com.cytenia.ezoffice.portal.po.PortalLayoutPortletPO po where po.layoutId=" + layoutId + " and po.portletSettingIds like '%$" + portletSettingId + "$%'");
			// The "$id$" delimiters keep the LIKE from matching longer ids, so id 7 does not match
			// "$17$". Only the first matching relation is edited.
			List list = query.list();
			if (list != null && list.size() > 0) {
				PortalLayoutPortletPO lp = (PortalLayoutPortletPO) list.get(0);
				if (lp.getPortletSettingIds() != null) {
					// The "$" signs are escaped because replaceAll takes a regular expression.
					// Example: "$5$$7$" without 7 becomes "$5$".
					String settingIds = lp.getPortletSettingIds().replaceAll("\\$" + portletSettingId + "\\$","");
					// When the last id is removed, the relation row itself is deleted rather than
					// left with an empty string.
					if ("".equals(settingIds)) {
						session.delete(lp);
					} else {
						lp.setPortletSettingIds(settingIds);
					}
				}
			}

			// 删除栏目配置关联的权限方案数据
			PortletBD pbd = new PortletBD();
			// The setting's ConfMap may hold ids for title, link and remind cases; each present
			// one is removed through CustomerMenuDB.
			ConfMap confMap =  pbd.getConfMap(portletSettingId.toString());
			String titleCaseId =confMap.get("titleCaseId")!=null?confMap.get("titleCaseId"):"";
			String linkCaseId =confMap.get("linkCaseId")!=null?confMap.get("linkCaseId"):"";
			String remindCaseId =confMap.get("remindCaseId")!=null?confMap.get("remindCaseId"):"";
			// Failures here are printed and swallowed, so the setting is still deleted even when
			// the case data cannot be removed.
			try {
				CustomerMenuDB menubd = new CustomerMenuDB();
				if(!"".equals(titleCaseId)){
					menubd.delQLCaseSet(titleCaseId);
				}
				if(!"".equals(linkCaseId)){
					menubd.delQLCaseSet(linkCaseId);
				}
				if(!"".equals(remindCaseId)){
					menubd.delQLCaseSet(remindCaseId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			session
					.delete("from com.cytenia.ezoffice.portal.po.PortalPortletSettingPO po where po.portletSettingId="
							+ portletSettingId);
			session.flush();
			result = new Long(1);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 * Replaces all zone relations of a layout with the given list; the method does not set
	 * layoutId on the items, so callers must fill it in. A null or empty list leaves the layout
	 * with no relations.
	 */
	public Long savePortalLayoutPortlet(Long layoutId, List list) throws Exception {
		Long result = new Long(-1);
		try {
			begin();
			// The old rows are deleted before the new ones are saved, so a relation for the same
			// zone never exists twice.
			session.delete("from com.cytenia.ezoffice.portal.po.PortalLayoutPortletPO po where po.layoutId =" + layoutId);
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					PortalLayoutPortletPO po = (PortalLayoutPortletPO) list.get(i);
					session.save(po);
				}
			}
			session.flush();
			result = new Long(1);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}
	
	/**
	 * 复制门户栏目配置
	 */
	public Long copyPortal(String layoutIds, Long userId, Long orgId) throws Exception {
		Long result = new Long(-1);
		try {
			begin();			
			// Copies each listed layout together with its settings, attachments and zone relations
			// into new rows owned by userId and orgId; returns 1. Empty entries in the comma list
			// are skipped.
			if (layoutIds != null && layoutIds.length() > 0){
				String[] layoutArr = layoutIds.split(",");
				for (int i = 0; i < layoutArr.length; i++){
					String _layoutId = layoutArr[i];
					if (!"".equals(_layoutId)){
						Long oldLayoutId = new Long(_layoutId);
						// 查询某条记录
						PortalLayoutPO po = (PortalLayoutPO) session.load(PortalLayoutPO.class, oldLayoutId);
						// 如果复制后的名称已存在，则再在前面加“复制_”
                        String newName= "复制_"+po.getName();
                        // The copy name carries the copy prefix. When that name is already taken
                        // in the same domain and module, a second prefix is added; the doubled
                        // name is not checked again.
                        String newHql = "select po.name from com.cytenia.ezoffice.portal.po.PortalLayoutPO po where po.domainId="+po.getDomainId()+" and po.ownerModule=:ownerModule and po.name = :name";
                        Query query0 = session.createQuery(newHql);
                        query0.setString("ownerModule", po.getOwnerModule());
                        query0.setString("name", newName);
                        List list0 = query0.list();
                        if(list0 != null && list0.size()>0){
                        	newName = "复制_"+newName;
                        }

						// 重新设置值，由于要保存新的记录，所以不用设置ID
						PortalLayoutPO newPO = new PortalLayoutPO();
						newPO.setName(newName);
						newPO.setTemplateId(po.getTemplateId());
						// Copies start disabled and never shown after login, except that useMode
						// "1" copies start enabled.
						newPO.setStatus("0");
						newPO.setScreenWidth(po.getScreenWidth());
						po.getLoginUsed();
						newPO.setLoginUsed("0");
						newPO.setDescription(po.getDescription());
						newPO.setSortNo(po.getSortNo());
						newPO.setThemePO(po.getThemePO());
						newPO.setCreateUserId(userId);
						newPO.setCreateOrgId(orgId);
						newPO.setCreateDate(new Date());
						newPO.setDomainId(po.getDomainId());
						newPO.setSkin(po.getSkin());
						// A blank or "null" menu name is not copied. Otherwise it gets the copy
						// prefix, and a second prefix when a layout with the single-prefixed name
						// already uses that prefixed menu name.
						if (po.getPortalMenuName() != null && !"".equals(po.getPortalMenuName()) && !"null".equals(po.getPortalMenuName())) {
							String newPortalMenuName = "复制_"+po.getPortalMenuName();
							newName = "复制_" + po.getName();

							// 处理门户菜单名称重复问题
							String portalHql = "select po.name from com.cytenia.ezoffice.portal.po.PortalLayoutPO po where po.domainId=" + po.getDomainId()
							+ " and po.ownerModule=:ownerModule and po.name = :name and po.portalMenuName=:portalMenuName";
							Query query = session.createQuery(portalHql);
							query.setString("ownerModule", po.getOwnerModule());
							query.setString("name", newName);
							query.setString("portalMenuName", newPortalMenuName);
							List list = query.list();
							if (list != null && list.size() > 0) {
								newPortalMenuName = "复制_" + newPortalMenuName;
							}
							
							newPO.setPortalMenuName(newPortalMenuName);
						}

						newPO.setTypePO(po.getTypePO());
						newPO.setOwnerModule(po.getOwnerModule());
						newPO.setScopeName(po.getScopeName());
						newPO.setScopeUserIds(po.getScopeUserIds());
						newPO.setScopeOrgIds(po.getScopeOrgIds());
						newPO.setScopeGroupIds(po.getScopeGroupIds());
						newPO.setSolutionPO(po.getSolutionPO());
						newPO.setUseMode(po.getUseMode());
						if("1".equals(po.getUseMode())){
							newPO.setStatus("1");// useMode为1时，复制后的状态设为启用
						}
						
						/*****复制门户栏目 *****/
						Long newLayoutId = (Long) session.save(newPO);
						
						/****复制layoutPortletPO 获取Portlet纪录****/
						Query query1 = session.createQuery(
						"select po from com.cytenia.ezoffice.portal.po.PortalLayoutPortletPO po where po.layoutId="
						+ oldLayoutId);
						// Only relations whose id string contains "$" are copied; any other
						// relation row is left behind.
						List list1 = query1.list();
						if (list1 != null && list1.size() > 0) {
							for (int j = 0; j < list1.size(); j++) {
								PortalLayoutPortletPO lppo = (PortalLayoutPortletPO) list1.get(j);
								
								// 只处理以$作为间隔符的PortletSettingIds，其余忽略
								String settingIds = lppo.getPortletSettingIds();
								// Example: "$5$$7$" is trimmed to "5$$7" and split on "$$" into
								// ["5", "7"]. Each id must name an existing setting, or the load
								// fails and the whole copy is rethrown.
								if (settingIds != null && settingIds.length() > 0 && settingIds.indexOf("$") != -1) {
									String _newSettingIds = "";
									// 目前数据格式为：$ID$$ID$$ID$， $字符作为一个记录的id标识，$$字符作为记录间的分隔
									String[] settingIdArr = settingIds.substring(1, settingIds.length() - 1).split("\\$\\$");
									if (settingIdArr.length > 0) {
										for (int k = 0; k < settingIdArr.length; k++) {
											String _settingId = settingIdArr[k];

											// 获取Portlet配置纪录
											PortalPortletSettingPO ppspo = (PortalPortletSettingPO) session.load(PortalPortletSettingPO.class,new Long(_settingId));

											// 新建的Portlet配置纪录
											PortalPortletSettingPO newPpspo = new PortalPortletSettingPO();
											// The cloned setting gets the new layout id and the
											// portlet, XML, class ids and inner content of the
											// original.
											newPpspo.setLayoutId(newLayoutId);
											newPpspo.setPortletPO(ppspo.getPortletPO());
											newPpspo.setSettingsXml(ppspo.getSettingsXml());
											newPpspo.setClassIds(ppspo.getClassIds());
											newPpspo.setInnerContent(ppspo.getInnerContent());
											
											// The new ids are chained in the same "$id$" form, so
											// the copied relation reads like the original with its
											// ids replaced.
											Long newSettingId = (Long) session.save(newPpspo);
											// 拼装新的portletsettingIds
											_newSettingIds += "$" + newSettingId+"$";
											
											// 查询某个栏目的配置下中拥有的附件
											Query query2 = session.createQuery(
							"select po from com.cytenia.ezoffice.portal.po.PortalPortletFilePO po where po.settingPO.portletSettingId=" + _settingId);
				
											List list2 = query2.list();
											if (list2 != null && list2.size() > 0) {
												for (int m = 0; m < list2.size(); m++) {
													PortalPortletFilePO ppfpo = (PortalPortletFilePO) list2.get(m);
													// 复制附件记录到新的Portlet配置下
													PortalPortletFilePO newPpfpo = new PortalPortletFilePO();
													// Attachments are copied as records pointing to the
													// cloned setting; savename is copied, so both
													// records name the same saved file.
													newPpfpo.setSettingPO(newPpspo);
													newPpfpo.setRealname(ppfpo.getRealname());
													newPpfpo.setSavename(ppfpo.getSavename());
													newPpfpo.setSize(ppfpo.getSize());
													newPpfpo.setType(ppfpo.getType());
													newPpfpo.setDescription(ppfpo.getDescription());
													newPpfpo.setSortNo(ppfpo.getSortNo());
													
													Long l = (Long) session.save(newPpfpo);
												}
											}
										}
									}
									
									// 复制布局栏目和Portlet的关系
									PortalLayoutPortletPO newLppo = new PortalLayoutPortletPO();
									// The copied relation keeps the original zone name, so the
									// copy uses the same zone layout as the source template.
									newLppo.setLayoutId(newLayoutId);
									newLppo.setPortletOwnerZone(lppo.getPortletOwnerZone());
									newLppo.setPortletSettingIds(_newSettingIds);
									session.save(newLppo);									
								}
							}
						}
					}	
				}
			}
		
			// One flush for all copies: if any layout fails, the exception is rethrown after the
			// prints.
			session.flush();

			result = new Long(1);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 * Returns a map with "PortalLayoutPortlet" holding the layout's zone relations and
	 * "PortalPortletSetting" holding its settings; both lists may be empty.
	 */
	public Map getPortalLayoutPortletMap(Long layoutId) throws Exception {
		Map result = new HashMap();
		try {
			begin();

			// 1、获取布局中各区域与Portlet配置的对应关系
			Query query1 = session.createQuery("select po from com.cytenia.ezoffice.portal.po.PortalLayoutPortletPO po where po.layoutId=:layoutId");
			query1.setParameter("layoutId", layoutId);
			List list1 = query1.list();
			result.put("PortalLayoutPortlet", list1);

			// 2、获取布局下的Portlet配置
			Query query2 = session.createQuery("select po from com.cytenia.ezoffice.portal.po.PortalPortletSettingPO po where po.layoutId=:layoutId");
			query2.setParameter("layoutId", layoutId);
			List list2 = query2.list();
			result.put("PortalPortletSetting", list2);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	public PortalPortletSettingPO loadPortalPortletSettingPO(Long id) throws Exception {
		PortalPortletSettingPO po = null;
		try {
			begin();
			po = (PortalPortletSettingPO) session.load(PortalPortletSettingPO.class, id);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return po;
	}

	/**
	 * 修改portal配置内容（XML、分类ID和内部内容）
	 */
	public Long savePortalPortletSettingPO(PortalPortletSettingPO po) throws Exception {
		Long result = new Long(-1);
		try {
			begin();
			// Only XML, class ids and inner content are changed; the layout and portlet of the
			// setting stay as stored.
			PortalPortletSettingPO o = (PortalPortletSettingPO) session.load(PortalPortletSettingPO.class, po.getPortletSettingId());
			o.setSettingsXml(po.getSettingsXml());
			o.setClassIds(po.getClassIds());
			o.setInnerContent(po.getInnerContent());
			session.flush();

			result = po.getPortletSettingId();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 * PortalPortletFile
	 */
	public Long savePortalPortletFilePO(PortalPortletFilePO po) throws Exception {
		Long result = new Long(-1);
		try {
			begin();
			// Returns the generated attachment id.
			result = (Long) session.save(po);
			session.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	public Boolean deletePortalPortletFilePO(Long id) throws Exception {
		Boolean result = new Boolean(false);
		PortalPortletFilePO po = null;
		try {
			begin();
			// A missing id raises an exception from load, which is rethrown here rather than
			// reported as false.
			po = (PortalPortletFilePO) session.load(PortalPortletFilePO.class, id);
			if (po != null) {
				session.delete(po);
				session.flush();
				result = new Boolean(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 * 设置FileId和Url的对应关系
	 * 
	 * @param fileId
	 * @param url
	 * @return
	 * @throws Exception
	 */
	public Boolean updatePortalPortletFilePO(String fileId, String url) throws Exception {
		Boolean result = new Boolean(false);
		PortalPortletFilePO po = null;
		try {
			begin();
			// fileId must be numeric, or Long.valueOf throws NumberFormatException before any
			// change.
			po = (PortalPortletFilePO) session.load(PortalPortletFilePO.class, Long.valueOf(fileId));
			if (po != null) {
				po.setUrl(url);
				session.update(po);
				session.flush();
				result = new Boolean(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 * 根据PortalPortletSettingPo的Id获取其Portlet的附件
	 * 
	 * @param portletSettingId
	 * @return
	 * @throws Exception
	 */
	public List getPortalPortletFileList(String portletSettingId) throws Exception {
		List result = new ArrayList(0);
		try {
			begin();
			// The id is bound as a string; attachments come back in id order, so the order they
			// were saved in.
			Query query = session.createQuery("select po from com.cytenia.ezoffice.portal.po.PortalPortletFilePO po join po.settingPO spo where spo.portletSettingId=? order by po.id");
			query.setString(0, portletSettingId);
			result = query.list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	/**
	 * 根据用户、组织和群组权限查询可用的门户栏目，以及用户自己的个人门户
	 * 
	 * @param domainId
	 * @return 门户栏目字段数组列表
	 * @throws Exception
	 */
	public List getMyPortalLayoutList(String userId, String orgId,
			String orgIdString, String domainId) throws Exception {
		// Each row is an Object array: layoutId, name, portalMenuName, type name, type id,
		// ownerModule, loginUsed. Rows are homepage layouts the user may see, plus the user's own
		// personal layouts.
		List result = new ArrayList(0); // 结果集

		// 当前查询筛选了权限设置的门户栏目，其他没有被设置权限的页面不显示
		String hql = "select po.layoutId, po.name, po.portalMenuName, tpo.name, tpo.id, po.ownerModule, po.loginUsed "
				+ "from com.cytenia.ezoffice.portal.po.PortalLayoutPO po left join po.typePO tpo where po.domainId="
				+ domainId;

		// Homepage layouts qualify when their type is not personal or they have no type at all;
		// the left join keeps untyped ones.
		hql += " and ((((po.ownerModule='homepage' and tpo.module != 'personal' ) or (po.ownerModule='homepage' and tpo.id is null)) and (";
		// User ids are stored as "$id$" in scopeUserIds, while org ids are matched as "*id*" and
		// group ids as "@id@" further down.
		hql += " po.scopeUserIds like '%$" + userId + "$%' ";
		// orgIdString is read as "$a$$b$"; the outer "$" are cut off and the rest split on "$$",
		// so every org listed grants access.
		if (orgIdString != null && orgIdString.length() > 0 && orgIdString.indexOf("$") != -1) {
			String _orgIdStr = orgIdString.substring(1, orgIdString.length() - 1);
			String[] _orgIdStrArr = _orgIdStr.split("\\$\\$");
			for (int i = 0; i < _orgIdStrArr.length; i++) {
				hql += " or po.scopeOrgIds like '%*" + _orgIdStrArr[i] + "*%' ";
			}
		}
		
											
		try {
			begin();

			/****处理兼职部门****/
			UserPO emp = (UserPO) session.load(UserPO.class, new Long(userId));
			// The query is finished only after begin(), because sideline orgs and groups must be
			// read through the session.
			String sidelineOrg = emp.getSidelineOrg();						
			if (sidelineOrg != null && sidelineOrg.length() > 0) {
				sidelineOrg = sidelineOrg.substring(1, sidelineOrg.length()-1);
				// Sideline orgs are stored as "*a**b*", so the ends are cut and the rest split on
				// "**".
				String[] sidArr = sidelineOrg.split("\\*\\*");
				for(int i=0;i<sidArr.length;i++){
					hql += " or po.scopeOrgIds like '%*" + sidArr[i] + "*%' ";//把兼职的单位拼到条件中
					OrganizationVO orgVO = (OrganizationVO) session.load(OrganizationVO.class, new Long(sidArr[i]));
					// 添加上级组织，当前用户根据兼职组织的上级组织权限即可使用该栏目
					String orgIdStr = orgVO.getOrgIdString();
					// Each sideline org's own id string is turned into a "$a$$b$"-style list and
					// split, so scope set on any org in that string also grants access.
					orgIdStr = StringSplit.splitOrgIdString(orgIdStr.toString(), "$", "_");		
					orgIdStr = orgIdStr.substring(1, orgIdStr.length()-1);
					String[] orgArr = orgIdStr.split("\\$\\$");
					for(int j=0;j<orgArr.length;j++){
						hql += " or po.scopeOrgIds like '%*" + orgArr[j] + "*%' ";
					}				
				}
			}			
			// 添加用户所在的组
			Query query1 = session.createQuery("select vo.groupId from com.cytenia.org.vo.groupmanager.GroupVO vo where vo.groupType=0 and vo.domainId="+domainId
					+" and vo.groupUserString like '%$"+ userId +"$%'");
			List list1 = query1.list();
			// Only groups with groupType 0 in the domain whose member string contains "$userId$"
			// are added.
			if(list1 != null && list1.size() > 0){
				for(int i = 0;i<list1.size();i++){
					Long groupId = (Long)list1.get(i);
					hql += " or po.scopeGroupIds like '%@" + groupId+ "@%' ";
				}
			}
			
			// Closes the scope OR chain and the homepage block, then allows personal layouts
			// created by this user regardless of scope.
			hql += ")) or ( ";
			hql += " po.ownerModule='personal' and po.createUserId=" + userId;
			hql += "))";
			// Rows sort by type order first, then by layout order.
			hql += " order by tpo.sortNo, po.sortNo";
			Query query = session.createQuery(hql);
			result = query.list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return result;
	}

	public PortalLayoutPO getLoginUsedPortal(String userId) throws Exception {
		PortalLayoutPO po = null;
		try {
			begin();
			// Returns the user's personal layout marked for display after login, taking the lowest
			// layoutId if several are marked, or null when none is.
			Query query = session.createQuery("select po from com.cytenia.ezoffice.portal.po.PortalLayoutPO po where po.createUserId=? and po.ownerModule='personal' and po.loginUsed='1' order by po.layoutId");
			query.setString(0, userId);
			List list = query.list();
			if (list != null && list.size() > 0) {
				po = (PortalLayoutPO) list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return po;
	}

	public List getAllPortletSetting(String domainId) throws Exception {
		List list = new ArrayList();
		try {
			begin();
			// Returns every setting row as a single list with no filter.
			Query query = session.createQuery("select po from com.cytenia.ezoffice.portal.po.PortalPortletSettingPO po ");
			list = query.list();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			session.close();
		}
		return list;
	}
}
