/*
 * Turns codes into database IDs: user accounts, organization serials and group codes. Each ID is
 * wrapped in its type's delimiter: $id$ for people, *id* for organizations and @id@ for groups.
 * convertRangToIds splits a mixed range into its three parts and converts all of them,
 * convertCodesToIds converts the one part chosen by codeType, and convertOrgCodeToId looks up a
 * single organization. Each lookup opens its own DbOpt and closes it in finally; with isConvert
 * false the input is returned unchanged.
 */
package com.cytenia.org.manager.bd;

import com.cytenia.common.util.ConversionString;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;

public class ConvertCodeToID {
	
	/**
	 * 人员、部门、群组编码转换为ID
	 * 
	 * @param range 人员、部门、群组编码范围
	 * @param isConvert 是否需要转换
	 * @return 转换后的ID范围
	 */
	public String convertRangToIds(String range , boolean isConvert) {
		String ret = "";		
		if(isConvert){
			// Empty, null and the special values "*0*" and "0" are returned as given, with no
			// query.
			if (range == null || "".equals(range) || "*0*".equals(range)|| "0".equals(range)) {
				ret = range;
			} else {
				ConversionString conversionString = new ConversionString(range);
				String scopeUserIds = conversionString.getUserString();
				String scopeOrgIds = conversionString.getOrgString();
				String scopeGroupIds = conversionString.getGroupString();
				DbOpt dbopt = new DbOpt();
				try {
					//拼装人员编码为，A$$B$$内容		
					if (scopeUserIds.startsWith("$"))
						scopeUserIds = scopeUserIds.substring(1);
					// One outer delimiter is stripped at each end before splitting on the doubled
					// one, e.g. "$a$$b$" becomes "a$$b" and then ["a","b"]. An empty part still
					// yields one empty code, which is queried like any other.
					if (scopeUserIds.endsWith("$"))
						scopeUserIds = scopeUserIds.substring(0, scopeUserIds.length() - 1);	
					String[] uCodes = scopeUserIds.split("\\$\\$");
					if (uCodes != null && uCodes.length > 0) {
						// Starting from the always-false 1<>1 lets every code be appended the same
						// way as " or ...", so the query matches any code in the list.
						String sql = "select emp_id from org_employee where (1<>1 ";
						for (int i = 0; i < uCodes.length; i++) {
							// Single quotes are doubled for the SQL literal, e.g. O'Neil becomes
							// O''Neil.
							sql += " or useraccounts ='" + uCodes[i].replace("'", "''") + "' ";
						}
						sql += ")";
						String[] arr = dbopt.executeQueryToStrArr1(sql);
						if(arr!=null && arr.length>0){
							for(int k=0;k<arr.length;k++){
								// IDs come in the order the query returns them, not the input
								// order, and codes with no match are dropped. ret keeps growing
								// across the three sections, so a result looks like
								// "$12$$15$*3*@7@".
								ret +="$"+arr[k]+"$";
							}
						}
					}
					//拼装组织编码为，*A**B*内容
					if (scopeOrgIds.startsWith("*"))
						scopeOrgIds = scopeOrgIds.substring(1);
					if (scopeOrgIds.endsWith("*"))
						scopeOrgIds = scopeOrgIds.substring(0, scopeOrgIds.length() - 1);
					String[] oCodes = scopeOrgIds.split("\\*\\*");
					if (oCodes != null && oCodes.length > 0) {
						String sql = "select org_id from org_organization where (1<>1 ";
						for (int i = 0; i < oCodes.length; i++) {
							sql += " or orgserial ='" + oCodes[i].replace("'", "''") + "' ";
						}
						sql += ")";
						String[] arr = dbopt.executeQueryToStrArr1(sql);
						if(arr!=null && arr.length>0){
							for(int k=0;k<arr.length;k++){
								ret +="*"+arr[k]+"*";
							}
						}
					}
					//拼装群组编码为，@A@@B@内容
					if (scopeGroupIds.startsWith("@"))
						scopeGroupIds = scopeGroupIds.substring(1);
					if (scopeGroupIds.endsWith("@"))
						scopeGroupIds = scopeGroupIds.substring(0, scopeGroupIds.length() - 1);
					String[] gCodes = scopeGroupIds.split("\\@\\@");
					if (gCodes != null && gCodes.length > 0) {
						String sql = "select group_id from org_group where (1<>1 ";
						for (int i = 0; i < gCodes.length; i++) {
							sql += " or group_code ='" + gCodes[i].replace("'", "''") + "' ";
						}
						sql += ")";
						String[] arr = dbopt.executeQueryToStrArr1(sql);
						if(arr!=null && arr.length>0){
							for(int k=0;k<arr.length;k++){
								ret +="@"+arr[k]+"@";
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						dbopt.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}else{
			ret = range;
		}			
		return ret;
	}
	/**
	 * 组织编码转换为ID
	 * @param orgCode
	 * @return orgId
	 */
	public String convertOrgCodeToId(String orgCode , boolean isConvert) {
		String ret = "";
		if(isConvert){
			// The text "null" is passed through, as are real null and the empty string.
			if (orgCode == null || "".equals(orgCode) || "null".equals(orgCode)) {
				ret = orgCode;
			} else {
				DbOpt dbopt = new DbOpt();
				try {
					String sql = "select org_id from org_organization where ";
					sql += " orgserial ='" + orgCode.replace("'", "''") + "' ";
					// Gives the org_id whose orgserial equals the code, as returned by
					// executeQueryToStr.
					ret = dbopt.executeQueryToStr(sql);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						dbopt.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}else{
			ret = orgCode;
		}
		return ret;
	}


	public String convertCodesToIds(String codes , boolean isConvert, String codeType) {
		String ret = "";
		// Unlike convertRangToIds, empty and "null" in any letter case are returned as given even
		// when isConvert is true.
		if (codes == null || "".equals(codes) || "null".equalsIgnoreCase(codes)) {
			ret = codes;
		} else {
			if(isConvert){
				DbOpt dbopt = new DbOpt();
				try {
					// Only "user", "org" and "group" are handled; any other codeType returns an
					// empty string. Each branch parses and queries the same way as the matching
					// section of convertRangToIds.
					if ("user".equals(codeType)) {
						if (codes.startsWith("$"))
							codes = codes.substring(1);
						if (codes.endsWith("$"))
							codes = codes.substring(0, codes.length() - 1);	
						String[] uCodes = codes.split("\\$\\$");
						if (uCodes != null && uCodes.length > 0) {
							String sql = "select emp_id from org_employee where (1<>1 ";
							for (int i = 0; i < uCodes.length; i++) {
								sql += " or useraccounts ='" + uCodes[i].replace("'", "''") + "' ";
							}
							sql += ")";
							String[] arr = dbopt.executeQueryToStrArr1(sql);
							if(arr!=null && arr.length>0){
								for(int k=0;k<arr.length;k++){
									ret +="$"+arr[k]+"$";
								}
							}
						}
					}
					if ("org".equals(codeType)) {
						if (codes.startsWith("*"))
							codes = codes.substring(1);
						if (codes.endsWith("*"))
							codes = codes.substring(0, codes.length() - 1);
						String[] oCodes = codes.split("\\*\\*");
						if (oCodes != null && oCodes.length > 0) {
							String sql = "select org_id from org_organization where (1<>1 ";
							for (int i = 0; i < oCodes.length; i++) {
								sql += " or orgserial ='" + oCodes[i].replace("'", "''") + "' ";
							}
							sql += ")";
							String[] arr = dbopt.executeQueryToStrArr1(sql);
							if(arr!=null && arr.length>0){
								for(int k=0;k<arr.length;k++){
									ret +="*"+arr[k]+"*";
								}
							}
						}
					}
					if ("group".equals(codeType)) {			
						if (codes.startsWith("@"))
							codes = codes.substring(1);
						if (codes.endsWith("@"))
							codes = codes.substring(0, codes.length() - 1);
						String[] gCodes = codes.split("\\@\\@");
						if (gCodes != null && gCodes.length > 0) {
							String sql = "select group_id from org_group where (1<>1 ";
							for (int i = 0; i < gCodes.length; i++) {
								sql += " or group_code ='" + gCodes[i].replace("'", "''") + "' ";
							}
							sql += ")";
							String[] arr = dbopt.executeQueryToStrArr1(sql);
							if(arr!=null && arr.length>0){
								for(int k=0;k<arr.length;k++){
									ret +="@"+arr[k]+"@";
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						dbopt.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}else{
				ret = codes;
			}			
		}
		return ret;
	}
}
