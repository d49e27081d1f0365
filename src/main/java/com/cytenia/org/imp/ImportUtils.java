/*
 * Reads an uploaded spreadsheet of organizations or users from its first sheet, turns each data
 * row into an ImpOrgPO or ImpUserPO, and passes the collected data to OrgImport or UserImport.
 * Those classes then optionally back up the data, optionally delete it, and import the rows. imp
 * checks the session account and confines the file to the upload directory. While holding the
 * class lock, it fills the shared static logBuff through logBuffer, then appends that text to a
 * daily file under /logs with writeLog. Parsing failures come back as an "error" entry in the
 * returned map rather than as exceptions.
 */
package com.cytenia.org.imp;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.logon.bd.LogonBD;
import com.cytenia.org.imp.po.ImpOrgPO;
import com.cytenia.org.imp.po.ImpUserPO;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import jxl.Cell;
import jxl.CellType;
import jxl.DateCell;
import jxl.Sheet;
import jxl.Workbook;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.output.FileWriterWithEncoding;
import org.apache.log4j.Logger;

public class ImportUtils{
	private static Logger logger = Logger.getLogger(ImportUtils.class.getName());
	/**
	 * writeLog fills the placeholder with yyyyMMdd digits, so each day gets one file and every run
	 * that day appends to it.
	 */
	public static final String LOG_FILE_NAME="log%s.txt";
	public static final String LOG_FMT_0="%s %s";
	public static SimpleDateFormat SDF=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * "org" and "user" both select the branch in imp and serve as the paramMap key under which the
	 * parsed data map is handed to the importer.
	 */
	public static final String M_KEY_ORG="org";
	public static final String M_KEY_USER="user";
	public static final String M_KEY_ERROR="error";
	/**
	 * Used as the map key when a row's org code cell is empty, so all such rows share one key and
	 * each replaces the one before it.
	 */
	public static final String UNDEFINED="undefined";
	
	/**
	 * Only valid between its creation and its reset to null inside imp's locked block; logBuffer
	 * called outside that window throws NullPointerException.
	 */
	public static StringBuffer logBuff=null;
	/**
	 * 导入入口
	 * 导入步骤
	 * 1.备份记录 
	 * 2.删除数据
	 * 3.导入数据
	 * @param importDataType  导入数据类型（"org":组织 ;"user":用户）
	 * @param importType  导入方式（ "0"：删除后导入 ； 其他：不删除直接导入）
	 * @param isBackup  是否备份
	 * @param request
	 * @return
	 */
	public String imp(String importDataType,String importType,boolean isBackup,HttpServletRequest request){
		// Session values are stored as text; a null id becomes the string "null" through
		// concatenation.
		Long domainId=CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		String userName = CommonUtils.getSessionUserName(request);
		String userAccount = CommonUtils.getSessionUserAccount(request);
		Map paramMap=new HashMap();
		paramMap.put("domainId", domainId+"");
		paramMap.put("userId", userId+"");
		paramMap.put("userName", userName);
		paramMap.put("userAccount", userAccount);
		// The rights check runs before the lock, so refused callers return "0" without waiting on
		// a running import.
		if(!checkImportRights(paramMap,domainId)){
			return "0";
		}
		// The lock serializes whole imports because logBuff is a single static buffer shared by
		// all callers.
		synchronized(ImportUtils.class){
		logBuff=new StringBuffer(64);
		String importFileName=request.getParameter("importFileName");
		if(CommonUtils.isEmpty(importFileName)){
			logger.debug("未找到导入文件");
			return "0";
		}
		String importDir=String.valueOf(request.getRealPath("/upload/imp/"));
		importFileName=(new StringBuilder(importDir)).append("/").append(importFileName).toString();
		// Canonical paths are compared, so a name such as "../x" that resolves outside /upload/imp
		// is rejected exactly like a missing file.
		if(!isInsideDir(importDir, importFileName)){
			logger.debug("未找到导入文件");
			return "0";
		}
		String path=request.getRealPath("/logs");
		boolean ret=false;
		logger.debug("imp 开始  ");
		// Any other importDataType leaves ret false, still writes the empty run log, and returns
		// "0".
		if(M_KEY_ORG.equals(importDataType)){//导入组织信息
			OrgImport oimp=new OrgImport();
			Map dataMap=importOrg(request,domainId,importFileName); 
			logger.debug("imp 开始1  ");
			String errorMessage=(String)dataMap.get(M_KEY_ERROR);
			logger.debug("imp 开始2  :"+errorMessage);
			// On the organization side an error is only logged, and the method falls through to
			// return "0".
			if(errorMessage!=null){
				logBuffer(errorMessage);
			}else{
				paramMap.put(M_KEY_ORG, dataMap);
				logBuffer("----------开始一次导入操作[组织]----------");
				// The order matters: backup runs before delete, so the rows that are about to be
				// removed are saved first; delete runs only when importType is "0".
				if(isBackup)oimp.backupData(paramMap, domainId); //备份数据
				if("0".equals(importType))oimp.deleteData(paramMap, domainId); //删除数据
				logger.debug("imp 开始3  :");
				ret=oimp.importData(paramMap, domainId,importType); //导入
				logger.debug("imp 开始4  :+"+ret);
				logBuffer("----------结束一次导入操作[组织]----------");
			}
		}else if(M_KEY_USER.equals(importDataType)){//导入用户信息
			UserImport uimp=new UserImport();
			Map dataMap=importUser(request,domainId,importFileName);
			String errorMessage=(String)dataMap.get(M_KEY_ERROR);
			// On the user side the error text itself is returned instead of "0" or "1".
			if(errorMessage!=null){
				logBuffer(errorMessage);
				return errorMessage;
			}else{
				paramMap.put(M_KEY_USER, dataMap);
				logBuffer("----------开始一次导入操作[用户]----------");
				if(isBackup)uimp.backupData(paramMap, domainId); //备份数据
				if("0".equals(importType))uimp.deleteData(paramMap, domainId); //删除数据
				ret=uimp.importData(paramMap, domainId); //导入
				logBuffer("----------结束一次导入操作[用户]----------");
			}
		}
		// The buffer is written to the log file once per run and then released.
		writeLog(logBuff.toString(), path);
		logBuff=null;
		if(ret){
			return "1";
		}
		return "0";
		}
	}
	
	//导入组织
	private Map importOrg(HttpServletRequest request, Long domainId,String importFileName) {
		// On success the result holds "list", "rootOrgMap" and "childOrgMap". The column and row
		// checks return early with only "error" set.
		Map result=new HashMap();
		List list=new ArrayList();
		Map rootOrgMap=new LinkedHashMap();
		Map childOrgMap=new LinkedHashMap();
		try{
			File file = new File(importFileName);   
			// A missing file yields an error key, so nothing is deleted or imported.
			if(file.exists()) {   
				InputStream in=new FileInputStream(file);   
				//将文件流转换 WorkBook 
				Workbook rwb=Workbook.getWorkbook(in);
				Sheet sheet=rwb.getSheet(0);
				int colCount=sheet.getColumns();
				int rowCount=sheet.getRows();
				logger.debug("行："+rowCount+"列："+colCount);
				// Row 0 is the header and is never read as data. At least seven columns are needed
				// for the indexes 0 to 6 read below.
				if(colCount<7){
					result.put(M_KEY_ERROR, "导入文件不符合模板要求，缺少列");
					return result;
				}
//				0、上级组织代码	1、组织代码 2、组织名称 3、组织简称 4、是否有频道 5、描述 6、域ID 
				if(rowCount<2){
					result.put(M_KEY_ERROR, "导入文件没有数据");
					return result;
				}
				// orgIdx is the sheet row number, so the first data row gets 1.
				for(int row=1;row<rowCount;row++){ //遍历行数据
					ImpOrgPO orgPO=new ImpOrgPO();
					String orgParentCode=sheet.getCell(0,row).getContents(); //获取行列数据
					orgPO.setOrgParentCode(convertStr(orgParentCode));
					String orgCode=sheet.getCell(1,row).getContents();
					orgPO.setOrgCode(convertStr(orgCode));
					String orgName=sheet.getCell(2,row).getContents();
					orgPO.setOrgName(convertStr(orgName));
					String orgSimpleName=sheet.getCell(3,row).getContents();
					orgPO.setOrgSimpleName(convertStr(orgSimpleName));
					String orgHasChannel=sheet.getCell(4,row).getContents();
					orgPO.setOrgHasChannel(convertHas(orgHasChannel));
					String orgDescription=sheet.getCell(5,row).getContents();
					orgPO.setOrgDescription(convertStr(orgDescription));
					String _domainId=sheet.getCell(6,row).getContents();
					// An empty domain cell falls back to the session domain. A non-numeric value
					// throws there; the catch below then sets the error key.
					orgPO.setDomainId(!CommonUtils.isEmpty(_domainId)?new Long(_domainId):domainId);
					orgPO.setOrgIdx(new Integer(row));
					list.add(orgPO);
					logger.debug("each:"+orgParentCode+" orgName:"+orgName+" orgCode:"+orgCode);
					String _key="";
					// A row with a parent code goes into childOrgMap and one without goes into
					// rootOrgMap, both keyed by org code. A duplicate code replaces the earlier
					// entry in the map, while list keeps both rows.
					if(!CommonUtils.isEmpty(orgParentCode)){
						_key=orgCode;
						if(CommonUtils.isEmpty(_key))_key=UNDEFINED;
						childOrgMap.put(_key, orgPO);
					}else{
						_key=orgCode;
						if(CommonUtils.isEmpty(_key))_key=UNDEFINED;
						rootOrgMap.put(_key, orgPO);
					}
				}
				rwb.close();
				in.close();
			}else{
				result.put(M_KEY_ERROR, "未找到导入文件");
			}
		}catch(Exception e){
			e.printStackTrace();
			result.put(M_KEY_ERROR, "导入文件读取失败");
		}
		result.put("list", list);
		result.put("rootOrgMap", rootOrgMap);
		result.put("childOrgMap", childOrgMap);
		return result;
	}

	//导入用户
	private Map importUser(HttpServletRequest request, Long domainId,String importFileName) {
		// Parses user rows like importOrg but needs eighteen columns. It stops at the first row
		// whose password is empty or fails the password rule, naming that row: the third data row
		// yields "第3行…".
		Map result=new HashMap();
		List list=new ArrayList();
		try{
			File file = new File(importFileName);   
			if(file.exists()) {   
				InputStream in=new FileInputStream(file);   
				//将文件流转换 WorkBook 
				Workbook rwb=Workbook.getWorkbook(in);
				Sheet sheet=rwb.getSheet(0);
				int colCount=sheet.getColumns();
				int rowCount=sheet.getRows();
				logger.debug("行："+rowCount+"列："+colCount);
				if(colCount<18){
					result.put(M_KEY_ERROR, "导入文件不符合模板要求，缺少列");
					return result;
				}
//				0、所属组织代码	1、姓名 2、英文名称 3、登录帐号 4、密码 5、显示名称 6、员工工号 
//				7、员工职务 8、上级主管 9、是否启用手机 10、是否激活 11、出生日期
//				12、身份证号码 13、性别 14、手机号码 15、域ID 16、是否系统管理员 17、是否组织员
				if(rowCount<2){
					result.put(M_KEY_ERROR, "导入文件没有数据");
					return result;
				}
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
				String errorMsg="";
				for(int row=1;row<rowCount;row++){ //遍历行数据
					ImpUserPO userPO=new ImpUserPO();
					String orgCode=sheet.getCell(0,row).getContents(); //获取行列数据
					userPO.setOrgCode(convertStr(orgCode));
					String name=sheet.getCell(1,row).getContents();
					userPO.setName(convertStr(name));
					String englishName=sheet.getCell(2,row).getContents();
					userPO.setEnglishName(convertStr(englishName));
					String accounts=sheet.getCell(3,row).getContents();
					userPO.setAccounts(convertStr(accounts));
					String password=sheet.getCell(4,row).getContents();
					if(CommonUtils.isEmpty(password)){
						password="111111";
	                    errorMsg="第"+row+"行密码为空!";
	                    result.put(M_KEY_ERROR, errorMsg);
	                    return result;
	                }
					LogonBD logonBD = new LogonBD();	
					// The rule check passes only when its "result" value reads "1". A missing
					// result counts as a failure, and the check's own errorMsg follows the row
					// prefix.
					Map checkResultMap=logonBD.checkPasswordRule(password,null);				
					String checkResult = checkResultMap.get("result") == null ? "" : checkResultMap.get("result") + "";
					String errorResultMsg = checkResultMap.get("errorMsg") == null ? "" : checkResultMap.get("errorMsg") + "";
					if(!"1".equals(checkResult)){					
						errorMsg="第"+row+"行"+errorResultMsg;
		                result.put(M_KEY_ERROR, errorMsg);
		                return result;
	                }
					userPO.setPassword(convertStr(password));
					String simpleName=sheet.getCell(5,row).getContents();
					userPO.setSimpleName(convertStr(simpleName));
					String empNumber=sheet.getCell(6,row).getContents();
					userPO.setEmpNumber(convertStr(empNumber));
					String empDuty=sheet.getCell(7,row).getContents();
					userPO.setEmpDuty(convertStr(empDuty));
					String leaders=sheet.getCell(8,row).getContents();
					userPO.setLeaders(convertStr(leaders));
					String isMobile=sheet.getCell(9,row).getContents();
					userPO.setIsMobile(convertYesNo(isMobile));
					String isActivity=sheet.getCell(10,row).getContents();
					userPO.setIsActivity(convertYesNo(isActivity));
					String birthDate="";
					// A real date cell is formatted as yyyy-MM-dd in GMT, so the server's own time
					// zone does not shift the day. A text cell is kept as typed, with no parsing.
					Cell cell= sheet.getCell(11,row); 
					if(cell.getType()==CellType.DATE)
					{
				         DateCell dc=(DateCell)cell; 
						 if(dc!=null){
							 Date date=dc.getDate(); 
							 //日期单元格按GMT时区格式化
							 sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
							 birthDate=sdf.format(date);
						 }
						}else {	//普通字符串类型的日期
							birthDate=cell.getContents();
							if(CommonUtils.isEmpty(birthDate)){
								birthDate="";
							}
						}
					userPO.setBirthDate(convertStr(birthDate));
					String empIdCard=sheet.getCell(12,row).getContents();
					userPO.setEmpIdCard(convertStr(empIdCard));
					String empSex=sheet.getCell(13,row).getContents();
					userPO.setEmpSex(convertSex(empSex));
					String empMobile=sheet.getCell(14,row).getContents();
					userPO.setEmpMobile(convertStr(empMobile));
					String _domainId=sheet.getCell(15,row).getContents();
					// An empty domain cell falls back to the session domain, as for organizations.
					userPO.setDomainId(!CommonUtils.isEmpty(_domainId)?new Long(_domainId):domainId);
					String isSysManager=sheet.getCell(16,row).getContents();
					// Both admin flags use the "有" word through convertHas, while the mobile and
					// active flags use "是" through convertYesNo.
					userPO.setIsSysManager(convertHas(isSysManager));
					String isUserManager=sheet.getCell(17,row).getContents();
					userPO.setIsUserManager(convertHas(isUserManager));
					list.add(userPO);
				}
				rwb.close();
				in.close();
			}else{
				result.put(M_KEY_ERROR, "未找到导入文件");
			}
		}catch(Exception e){
			e.printStackTrace();
			result.put(M_KEY_ERROR, "导入文件读取失败");
		}
		result.put("list", list);
		return result;
	}

	/**
	 * 写日志
	 * @param message
	 * @param path
	 */
	public static void writeLog(String message, String path) {
		SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
		String suffix_=sdf.format(new Date());
		String fileName=formatStr(LOG_FILE_NAME, suffix_);
		try{
			String filePath=(new StringBuilder(String.valueOf(path))).append(IOUtils.DIR_SEPARATOR).append(fileName).toString();
			logger.debug("log文件路径："+filePath);
			File file = new File(filePath);
			if(!file.exists()){
				FileUtils.writeStringToFile(file, "", "utf8");
			}
			String content=(new StringBuilder(String.valueOf(message))).append(IOUtils.LINE_SEPARATOR).toString();
			FileWriterWithEncoding fw=new FileWriterWithEncoding(file,"utf8",true);
			fw.write(content);
			fw.flush();
			fw.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Adding a trailing separator to the base keeps a sibling such as ".../imp2/a" from matching
	 * ".../imp". Any IOException counts as outside.
	 */
	private static boolean isInsideDir(String baseDir, String filePath) {
		try{
			String base=new File(baseDir).getCanonicalPath();
			String target=new File(filePath).getCanonicalPath();
			String prefix=base.endsWith(File.separator)?base:base+File.separator;
			return target.startsWith(prefix);
		}catch(IOException e){
			return false;
		}
	}

	/**
	 * These overloads are thin wrappers over String.format. A missing argument for a placeholder
	 * throws.
	 */
	public static String formatStr(String format, String arg0) {
		return String.format(format, arg0);
	}

	public static String formatStr(String format, String arg0, String arg1) {
		return String.format(format, arg0, arg1);
	}

	public static String formatStr(String format, String arg0, String arg1, String arg2) {
		return String.format(format, arg0, arg1, arg2);
	}
	
	/**
	 * Matches the lowercased type name by substring, so "Oracle10g" gives "sysdate". An
	 * unrecognized type gives an empty string, and a null type throws NullPointerException.
	 */
	public static String getDefaultForDBDate(String dbType){
		String result="";
		String _dbType=dbType.toLowerCase();
		if(_dbType.indexOf("oracle")!=-1){
			result="sysdate";
		}else if(_dbType.indexOf("sqlserver")!=-1){
			result="getdate()";
		}else if(_dbType.indexOf("mysql")!=-1){
			result="now()";
		}else if(_dbType.indexOf("db2")!=-1){
			result="CURRENT TIMESTAMP";
		}
		return result;
	}
	
	/**
	 * Appends one line per message, and each message ends with the platform line separator.
	 */
	public static void logBuffer(String message){
		logBuff.append(message).append(IOUtils.LINE_SEPARATOR);
	}

	/**
	 * Gives "1" only when the trimmed text is exactly "有"; anything else, including null, gives
	 * "0".
	 */
	public String convertHas(String str){
		if(str!=null){
			if("有".equals(str.trim())){
				return "1";
			}
		}
		return "0";
	}
	
	/**
	 * Gives "1" only when the trimmed text is exactly "是"; anything else, including null, gives
	 * "0".
	 */
	public String convertYesNo(String str){
		if(str!=null){
			if("是".equals(str.trim())){
				return "1";
			}
		}
		return "0";
	}
	
	//0：男  1：女 -1：其他
	public String convertSex(String str){
		// The text is trimmed before comparison, and null maps to "-1" like any unknown value.
		if(str!=null){
			if("男".equals(str.trim())){
				return "0";
			}else if("女".equals(str.trim())){
				return "1";
			}else{
				return "-1";
			}
		}
		return "-1";
	}
	
	/**
	 * Empty input becomes "". Otherwise the text is trimmed and every CR or LF is removed, so
	 * "A\nB " becomes "AB".
	 */
	public String convertStr(String str){
		if(!CommonUtils.isEmpty(str)){
			return str.trim().replaceAll("\r|\n", ""); //去空格、换行
		}
		return "";
	}
	
	/**
	 * 导入权限
	 * @param paramMap
	 * @param domainId
	 * @return
	 */
	public static boolean checkImportRights(Map paramMap,Long domainId){
		String userAccount = (String)paramMap.get("userAccount");
		//只有管理员才有导入权限
		if(!"admin".equals(userAccount)){
			logger.debug(userAccount + "账号无权限，请联系系统管理员。");
			return false;
		}
		return true;
	}
}
