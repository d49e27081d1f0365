/*
 * Data-access helpers for asset records: batch SQL execution, building insert templates for asset
 * extension fields, HQL lookups of storage places and per-asset history through CommentBD,
 * existence counts through Dbutil, and permission checks that combine ManagerBD menu rights with
 * organization-scope strings. Methods share no state except the static logger. Each method either
 * opens and closes its own JDBC connection or delegates to a helper class. getAssetsFieldById
 * returns insert statements that still contain the literal tokens x_id and x_value, which must be
 * replaced before the statements can be run, for example through batchSql.
 */
package com.cytenia.ezoffice.assetManager.bd;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.DataSourceBase;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.assetManager.ejb.AssetManagerEJBBean;
import com.cytenia.ezoffice.assetManager.po.AssetClassPO;
import com.cytenia.org.manager.bd.ManagerBD;
import com.cytenia.org.vo.usermanager.UserPO;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * Stateless; every method creates the helpers it needs, so instances can be created freely.
 */
public class AssetInfoBD {
    
    private static Logger logger = Logger.getLogger(AssetInfoBD.class.getName()); 
	public AssetInfoBD() {
		super();
	}
	
	/**
	 * 批量执行SQL
	 * @param sqlArray
	 * @return
	 */
	public boolean batchSql(List sqlArray) {
		// Starts true, so a null or empty list returns true without opening a connection.
		boolean result = true;
        if(sqlArray != null && sqlArray.size() !=0) {
            Connection conn =null;
            Statement st = null;
            ResultSet rs = null;
            try {
                DataSourceBase nb = new DataSourceBase();
                conn = nb.getDataSource().getConnection();
                st = conn.createStatement();
                // Each element is cast to String; a non-String element throws, is caught below,
                // and makes the method return false.
                for(int i=0,len=sqlArray.size(); i<len; i++) {
                    st.addBatch((String)sqlArray.get(i));
                }
                // No commit or rollback is issued here, so what persists after a partial failure
                // depends on the connection's auto-commit setting.
                st.executeBatch();
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            } finally {
                // Closes in reverse order of acquisition; each close error is printed and
                // swallowed so the later resources are still closed.
                if (rs != null) {
                    try {rs.close(); rs = null;} 
                    catch (SQLException sqle) {sqle.printStackTrace(); rs = null;}
                }
                if (st != null) {
                    try {st.close(); st = null;} 
                    catch (SQLException sqle) {sqle.printStackTrace(); st = null;}
                }
                if (conn  != null) {
                    try {conn.close(); conn = null;} 
                    catch (SQLException sqle) {sqle.printStackTrace(); conn = null;}
                }
            }
        }
        return result;
	}
	
	/**
	 * 根据资产ID取得资产的自定义字段名称
	 * @param assetIds ["fieldname[extfieldid_fieldid]"]
	 * @return
	 */
	public String[] getAssetsFieldById(String[] assetIds) {
		// Null or empty input returns null rather than an empty array.
		if(assetIds == null || assetIds.length == 0) {
			return null;
		}
		// Entries line up with the input indices; an entry whose field name is not found stays
		// null.
		String[] sqlArray = new String[assetIds.length];
		String sql_templete = "insert into EZOFFICE.oa_ext_info (ext_info_id,ext_field_id,";
		Connection conn =null;
		Statement st = null;
		ResultSet rs = null;
		try {
			DataSourceBase nb = new DataSourceBase();
			conn = nb.getDataSource().getConnection();
			st = conn.createStatement();
            String databaseType = SystemCommon.getDatabaseType();
			for(int i=0; i<assetIds.length; i++) {
				String id = assetIds[i];
				// Keeps the text between the first brackets, e.g. "color[7_35]" gives "7_35";
				// without brackets, substring throws and the outer catch stops processing the
				// remaining entries.
				id = id.substring(id.indexOf("[")+1, id.indexOf("]"));
				// Takes the text after the first underscore, so "7_35" gives fid "35"; with no
				// underscore, indexOf returns -1 and fid is the whole id.
				String fid = id.substring(id.indexOf("_")+1, id.length());
				// Looks up the display type of the ASSET-module field whose real name equals the
				// full bracket content, in domain 0.
				String sql = "select extensions2_.ext_show_name as x16_0_ from EZOFFICE.oa_ext_field extensionf0_, EZOFFICE.oa_ext_table extensiont1_, EZOFFICE.oa_ext_show extensions2_, EZOFFICE.oa_ext_type extensiont3_ where extensionf0_.ext_table_id=extensiont1_.ext_table_id and extensionf0_.ext_show_id=extensions2_.ext_show_id and extensionf0_.ext_type_id=extensiont3_.ext_type_id and ((extensionf0_.domain_id=0 )and(extensiont1_.ext_module='ASSET'  and extensionf0_.ext_table_id=extensiont1_.ext_table_id)) and extensionf0_.ext_field_realname='"+id+"'";
				rs = st.executeQuery(sql);
				if(rs.next()) {
					String columnName = rs.getString(1);
					String fieldName = "";
					// Maps the display type to the value column: the text-like types go to the
					// string column, dates to the date column and multi-line text to the clob
					// column; any other type leaves the column empty.
					if("标准输入".equals(columnName)) {
						fieldName = "ext_info_string_val";
					} else if("单选".equals(columnName)) {
						fieldName = "ext_info_string_val";
					} else if("多选".equals(columnName)) {
						fieldName = "ext_info_string_val";
					} else if("下拉框".equals(columnName)) {
						fieldName = "ext_info_string_val";
					} else if("日期".equals(columnName)) {
						fieldName = "ext_info_date_val";
					} else if("多行文本".equals(columnName)) {
						fieldName = "ext_info_clob_val";
					} else {
						fieldName = "";
					}
					// On Oracle, the date value is wrapped in to_date with YYYY-MM-DD, so the
					// substituted x_value must use that form.
					if("日期".equals(columnName) && databaseType.equals("oracle")) {
						// For fid 35 this yields "insert into EZOFFICE.oa_ext_info
						// (ext_info_id,ext_field_id,ext_info_date_val) values
						// (x_id,35,to_date('x_value','YYYY-MM-DD'))".
						sqlArray[i] = sql_templete+fieldName+") values (x_id,"+fid+",to_date('x_value','YYYY-MM-DD'))";
					} else {
						sqlArray[i] = sql_templete+fieldName+") values (x_id,"+fid+",'x_value')";
					}
				}
			}
			
		} catch (Exception e) {
			// The error is only printed; the partly filled array is still returned.
			e.printStackTrace();
		} finally {
			if (rs != null) {
				try {rs.close(); rs = null;} 
				catch (SQLException sqle) {sqle.printStackTrace(); rs = null;}
			}
			if (st != null) {
				try {st.close(); st = null;} 
				catch (SQLException sqle) {sqle.printStackTrace(); st = null;}
			}
			if (conn  != null) {
				try {conn.close(); conn = null;} 
				catch (SQLException sqle) {sqle.printStackTrace(); conn = null;}
			}
		}
		return sqlArray;
	}
	
	/**
	 * 取得资产存放地的集合
	 * @return
	 */
	public List getAssetPlaceList() {
		List list = new ArrayList();
		CommentBD commentBD = new CommentBD();
		// Each row holds placeId and placeName, with the highest id first.
		String hql = " select po.placeId,po.placeName  from com.cytenia.ezoffice.assetManager.po.AssetPlacePO  po  order by po.placeId desc";
		list = commentBD.getListByHQL(hql);
		return list;
	}
	/**
     * 取得资产存放地的集合
     * 根据指定的用户ID取得其所在部门所绑定的资产存放地并返回其集合
     * @param orgIdString
     * @param userId
     * @return
     */
    public List getAssetPlaceList(String orgIdString, String userId) {
        String gg = orgIdString;
        // The org string is dollar-delimited: "$1$$2$" becomes ",1,,2," and then ",1,2,"; trimming
        // the outer commas gives "1,2".
        gg = gg.replaceAll("\\$", ",").replaceAll(",,", ",");
        gg = gg.substring(1,gg.length()-1); 
        String[] orgArr = gg.split(","); 
        List list = new ArrayList();
        CommentBD commentBD = new CommentBD();
        StringBuffer sqlbuffer = new StringBuffer(" select po.placeId,po.placeName  from com.cytenia.ezoffice.assetManager.po.AssetPlacePO  po ");
        // The always-false seed lets every org condition be joined with OR; with no orgs, nothing
        // matches.
        sqlbuffer.append(" where  ( 1>2  ");
        for(int i=0; i<orgArr.length; i++) {
            // scopeId stores ids wrapped in asterisks, e.g. "*1**12*", so "%*1*%" matches org 1
            // but not org 11.
            sqlbuffer.append(" or  po.scopeId like '%*").append(orgArr[i]).append("*%' ");
        }
        sqlbuffer.append(" ) order by po.placeId desc");
        list= commentBD.getListByHQL(sqlbuffer.toString());
        return list;
    }
	/**
	 * 取得资产的领取信息列表
	 * @param assetId
	 * @return
	 */
	public List getDrawInfoList(String assetId) {
		List list = new ArrayList();
		// A non-numeric id returns the empty list without querying.
		Long id = parseId(assetId);
		if (id == null) {
			return list;
		}
		// Draw records for the asset, newest drawId first.
		String hql = "select po.drawDate,po.handlingUserName,po.useUserName,po.useOrgName,po.useStorePlace,po.assetNowWorth,po.drawRemark  from  com.cytenia.ezoffice.assetManager.po.AssetDrawPO  po  where po.assetId="+id+" order by po.drawId desc ";
		CommentBD bd = new CommentBD();
		list = bd.getListByHQL(hql);
		return list;
	}
	
	/**
	 * 取得资产的调拨信息列表
	 * @param assetId
	 * @return
	 */
	public List getAllocateList(String assetId) {
		List list = new ArrayList();
		Long id = parseId(assetId);
		if (id == null) {
			return list;
		}
		// Allocation records with old and new user, org and place, newest first.
		String hql = "select po.allocateDate,po.handlingUserName,po.oldUseUserName,po.oldUseOrgName,po.oldUseStorePlace,po.useUserName,po.useOrgName,po.useStorePlace,po.assetNowWorth,po.allocateRemark  from  com.cytenia.ezoffice.assetManager.po.AssetAllocatePO po  where po.assetId="+id+" order by po.allocateId desc";
		CommentBD bd = new CommentBD();
		list = bd.getListByHQL(hql);
		return list;
	}
	
	/**
	 * 取得资产的领回信息列表
	 * @param assetId
	 * @return
	 */
	public List getBackList(String assetId) {
		List list = new ArrayList();
		Long id = parseId(assetId);
		if (id == null) {
			return list;
		}
		// Return records for the asset, newest backId first.
		String hql = " select po.backDate,po.handlingUserName,po.oldUseUserName,po.oldUseOrgName,po.oldUseStorePlace,po.assetNowWorth,po.backRemark  from com.cytenia.ezoffice.assetManager.po.AssetBackPO po   where po.assetId="+ id+ " order by po.backId desc ";
		CommentBD bd = new CommentBD();
		list = bd.getListByHQL(hql);
		return list;
	}
	
	/**
	 * 取得资产的维护维修信息列表
	 * @param assetId
	 * @return
	 */
	public List getUpdateList(String assetId) {
		List list = new ArrayList();
		Long id = parseId(assetId);
		if (id == null) {
			return list;
		}
		// Maintenance records with department and time limit, newest first.
		String hql = "select po.updateDate,po.handlingUserName,po.updateDept,po.updateLimitTime,po.updateRemark  from com.cytenia.ezoffice.assetManager.po.AssetUpdatePO po   where po.assetId="+ id + " order by po.updateId desc";
		CommentBD bd = new CommentBD();
		list = bd.getListByHQL(hql);
		return list;
	}
	
	/**
	 * 取得资产的流转信息列表
	 * @param assetId
	 * @return
	 */
	public List getReturnList(String assetId) {
		List list = new ArrayList();
		Long id = parseId(assetId);
		if (id == null) {
			return list;
		}
		// Circulation records, newest returnId first.
		String hql = "select po.returnDate,po.handlingUserName,po.updateRemark from com.cytenia.ezoffice.assetManager.po.AssetReturnPO po   where po.assetId="+ id+ " order by po.returnId desc";
		CommentBD bd = new CommentBD();
		list = bd.getListByHQL(hql);
		return list;
	}

	/**
	 * Trims the input; null, non-numeric text or a value outside the long range gives null.
	 */
	private static Long parseId(String value) {
		if (value == null) {
			return null;
		}
		try {
			return Long.valueOf(value.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Normalizes a comma list of numbers, e.g. "3, 5,,7" gives "3,5,7"; a non-numeric part throws
	 * NumberFormatException to the caller, and an all-blank list gives "".
	 */
	private static String toIdList(String ids) {
		StringBuffer sb = new StringBuffer();
		String[] parts = ids.split(",");
		for (int i = 0; i < parts.length; i++) {
			String p = parts[i].trim();
			if (p.length() == 0) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(Long.parseLong(p));
		}
		return sb.toString();
	}
	
	/**
	 * 判断资产编号是否已被使用
	 * @param assetCode
	 * @return true：已使用; false:未使用
	 */
    public boolean isAssetcodeUsed(String assetCode){
       
        // Stays false on any error, so a failed lookup reports the code as unused.
        boolean result = false;
        Dbutil dbutil = new Dbutil();
        // 转义单引号，防止SQL注入
        String safeCode = assetCode == null ? null : assetCode.replace("'", "''");
        String sql = "select count(*) from OA_ASSET_INFO where ASSET_CODE='"+safeCode+"'";
        logger.debug("---->isAssetcodeUsed sql:" + sql);
        try {
            // Reads the first column of the first row; an empty result leaves count as "", which
            // yields false.
            Object[] obj = dbutil.getFirstDataBySQL(sql, new HashMap());
            String count = "";
            if (obj != null && obj.length > 0) {
                count = obj[0].toString();
            }
            logger.debug("---->isAssetcodeUsed count:" + count);
            if (!StringUtils.isEmpty(count)) {
                // A count such as "3" parses above zero and gives true; non-integer text throws
                // and is caught, leaving false.
                if (Integer.parseInt(count) > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        logger.debug("---->isAssetcodeUsed result:" + result);
        return result;
    }
    
    /**
     * 判断资产类型是否已经存在
     * @param assetClassId
     * @param assetClass
     * @return true:存在;false:不存在
     */
    public boolean isAssetClassExist(Long assetClassId, String assetClass) {
        
        boolean result = false;
        Dbutil dbutil = new Dbutil();
        // 转义单引号，防止SQL注入
        String safeClass = assetClass == null ? null : assetClass.replace("'", "''");
        // Both the id and the name must match; a null id is concatenated as the text "null".
        String sql = "select count(*) from OA_ASSET_CLASS where CLASS_ID="+assetClassId+" and CLASS_NAME='"+safeClass+"'";
        logger.debug("---->isAssetClassExist sql:" + sql);
        try {
            Object[] obj = dbutil.getFirstDataBySQL(sql, new HashMap());
            String count = "";
            if (obj != null && obj.length > 0) {
                count = obj[0].toString();
            }
            logger.debug("---->isAssetClassExist count:" + count);
            if (!StringUtils.isEmpty(count)) {
                if (Integer.parseInt(count) > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        logger.debug("---->isAssetClassExist result:" + result);
        return result;
    }
    
    /**
     * 根据资产编号IDS，判断是否具有数据管理权限
     * @param userId
     * @param orgId
     * @param ids
     * @param rightCode
     * @param rightHql
     * @return
     */
    public Map getManageRightMap(String userId, String orgId, String ids, String rightCode, String rightHql) {
        
        // Keys are the requested id strings; values are "0" for no right and "1" for a granted
        // right.
        Map map = new HashMap();
        try {
            
            // Empty input, or a lone comma, returns an empty map.
            if (ids == null || "".equals(ids) || ",".equals(ids)) {
                return map;
            }
            // Drops one trailing comma, so "4,9," becomes "4,9".
            if (ids.endsWith(",")) {
                ids = ids.substring(0, ids.length()-1);
            }
            
            //初始化权限
            String[] id = ids.split(",");
            // Every id defaults to "0", so the map has an entry per requested id even when the
            // right check or the query fails.
            for (int i = 0; i < id.length; i++) {
                map.put(id[i], "0");
            }
            
            //判断人员是否具有菜单管理权限
            ManagerBD mbd = new ManagerBD();
            boolean hasRight = mbd.hasRight(userId, rightCode);
            // Without the menu right, all ids stay "0".
            if (!hasRight) {
                return map;
            }
            
            //获取数据管理权限数据IDS
            StringBuffer h = new StringBuffer();
            h.append("select po.assetId ");
            h.append("from com.cytenia.ezoffice.assetManager.po.AssetInfoPO po ");
            h.append("where 1=1 ");
            h.append("  and po.assetId in (").append(toIdList(ids)).append(") ");
            // rightHql is placed inside parentheses and must be an HQL condition written against
            // the alias po.
            h.append("  and (").append(rightHql).append(") ");
            Dbutil dbUtil = new Dbutil();
            List rightList = dbUtil.getDataListByHQL(h.toString(), new HashMap());
            if (rightList != null && rightList.size() > 0) {
                int lSize = rightList.size();
                for (int i = 0; i < lSize; i++) {
                    // Each returned id is turned into text, so the request key "9" is overwritten
                    // with "1" when asset 9 passes the condition.
                    String _id = rightList.get(i).toString();
                    map.put(_id, "1");
                }
            }
            
        } catch (Exception ex) {
            // On error, the map keeps whatever values had been set so far.
            ex.printStackTrace();
        }
        return map;
    }
    
    /**
     * 取得某个员工名下的资产数量（数目）
     * @param userId：员工编号ID
     * @param status：资产状态
     * @return
     */
    public String getAssetNumUseByEmp(Long userId, String status) {
        
        logger.debug("=====@AssetInfoBD.java=====");
        logger.debug("=====@getAssetNumUseByEmp()=====B");
        logger.debug("=====userId=[" + userId + "]=====");
        logger.debug("=====status=[" + status + "]=====");
        // Returned unchanged when the query fails or returns nothing.
        String r = "0";
        
        try {
            //统计该员工使用中的资产数量
            StringBuffer h = new StringBuffer();
            h.append("select count(po.assetId) ");
            h.append("from com.cytenia.ezoffice.assetManager.po.AssetInfoPO po ");
            h.append("where 1=1 ");
            // useUserId holds ids wrapped in dollar signs, e.g. "$12$$15$", so "%$12$%" matches
            // user 12 but not 112.
            h.append("  and po.useUserId like '%$").append(userId).append("$%' ");
            // An empty status counts assets in every status.
            if (!StringUtils.isEmpty(status)) {
                h.append("  and po.assetStatus='").append(status.replace("'", "''")).append("' ");
            }
            logger.debug("=====h=[" + h.toString() + "]=====");
            Dbutil dbUtil = new Dbutil();
            List list = dbUtil.getDataListByHQL(h.toString(), new HashMap());
            if (list != null && list.size() > 0) {
                // The single row holds the count.
                r = list.get(0).toString();
            }
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        logger.debug("=====r=[" + r + "]=====");
        logger.debug("=====@getAssetNumUseByEmp()=====E");
        
        return r;
    }
    
    /**
     * 判断当前登陆人对于传递过来的资产类型ID是否有权限
     * @param request
     * @param assetClassId
     * @return true：有权限；false：无权限
     */
    public boolean hasRightByAssetTypeId(HttpServletRequest request, String assetClassId) {
        
        Long userId = CommonUtils.getSessionUserId(request);
        String allOrgsCurrent = CommonUtils.getSessionOrgIdString(request);
        String[] scopeOrgs = null;
        
        AssetManagerEJBBean ame = new AssetManagerEJBBean();
        try {
            
            //当前登陆者有效的组织
            UserPO userPo = (UserPO)ame.loadPO(String.valueOf(userId), "com.cytenia.org.vo.usermanager.UserPO");
            if (userPo != null) {
                String sidelineOrg = userPo.getSidelineOrg();//兼职
                if (sidelineOrg != null && !sidelineOrg.equals("")) {
                    // Part-time orgs use asterisk delimiters; converting "*8**9*" to "$8$$9$" lets
                    // them be searched the same way as the session org string.
                    allOrgsCurrent += sidelineOrg.replaceAll("\\*", "\\$");
                }
            }
            
            //获取指定的资产类型ID对应的资产类型适用范围
            AssetClassPO assetClassPO = (AssetClassPO)ame.loadPO(assetClassId, "com.cytenia.ezoffice.assetManager.po.AssetClassPO");
            if (assetClassPO != null) {
                String scopeOrgsStr = assetClassPO.getScopeId();
                if (scopeOrgsStr != null && !scopeOrgsStr.equals("")) {
                    // A scope such as "*3**5*" loses its first and last character, becoming
                    // "3**5", and is split into ["3","5"].
                    scopeOrgs = scopeOrgsStr.substring(1, scopeOrgsStr.length()-1).split("\\*\\*");
                }
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            // Any load failure denies access.
            return false;
        }
        
        // A class with no scope, or a user with no orgs, is denied.
        if (allOrgsCurrent == null || allOrgsCurrent.equals("") || scopeOrgs == null) {
            return false;
        }
        
        boolean flag = false;//是否有权限，默认为无权限
        for (String scopeOrg : scopeOrgs) {
            // One org wrapped in dollar signs, e.g. "$3$", found in the user's combined org string
            // is enough to grant access.
            if (allOrgsCurrent.indexOf("$" + scopeOrg + "$") != -1) {//只有在当前登陆人的有效组织中存在其中之一，即可
                flag = true;
                break;
            }
        }
        return flag;
    }

}
