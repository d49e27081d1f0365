/*
 * Finds dated attachment files under a base directory that are older than a cutoff day and are no
 * longer referenced by the chosen module's database tables, then either moves each one into a
 * backup tree or only logs it. clearFile checks the settings, turns singedDays into a yyyyMMdd
 * cutoff, opens one DBTools and hands it to the recursive cleanDir. cleanDir picks candidate files
 * by name and sends each to the module's deleteFile_* check. A file that is not referenced goes to
 * deleteQuietly. The destination settings (deletedFile2Path, filePath, deleted2TempDir,
 * deletedType) must be set before clearFile runs, because deleteQuietly reads them for every file
 * it moves.
 */
package com.cytenia.plugins.file;

import com.cytenia.common.db.DBTools;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

public class FileCleaner {
	private static Logger logger = Logger.getLogger(FileCleaner.class.getName());
	
	public static final char DIR_SEPARATOR = IOUtils.DIR_SEPARATOR;
	public static final String Thumbs = "Thumbs.db";

	public static final String MODULE_INFO = "information";
	public static final String MODULE_MAIL = "innerMailbox";
	
	public static final String MODULE_CUSTOMFORM = "customform";
	public static final String MODULE_WORKFLOW_ACC = "workflow_acc";
	
	public static final String DELETED_TO_DIR = "deletedBackupTemp";

	private String deletedFile2Path = null;
	private String filePath = null;
	private String deleted2TempDir = DELETED_TO_DIR;
	private String deletedType = "0";// 0:移动至指定目录；1:只记录日志，不移动
	private int singedDays = -7;// 指定要清除的截止日期，默认清除7天前

	/**
	 * Recurses depth-first through subdirectories while passing the same comparePrev and DBTools
	 * down. fileMap is only passed along and returned unchanged. Exceptions are printed, which
	 * ends the loop for the current directory only; the parent's loop carries on after the
	 * recursive call returns.
	 */
	public Map cleanDir(String absoultePath, String path, String domainId, String comparePrev, Map fileMap, DBTools dbopt, String module){
		String singedDir = absoultePath + DIR_SEPARATOR + path;
		try{
			File dirFile = new File(singedDir);
			File[] files = dirFile.listFiles();
			// listFiles gives null when the path is not a directory or cannot be read, so such a
			// path is skipped.
			if (files != null) {
				int count = files.length;
				for (int i = 0; i < count; i++) {
					File f = files[i];
					String fname = f.getName();
					String suffix_ = fname;
					// 只处理无扩展名或主文件名长度不小于19的文件（文件名以日期开头）
					if(fname.lastIndexOf(".")==-1 || (suffix_ = fname.substring(0, fname.lastIndexOf("."))).length()>=19){
						if(f.isFile() && !f.isHidden()) {
							String fname_8 = fname.substring(0,8);
							// Both strings are eight digits in yyyyMMdd form, so comparing them as
							// text orders them by date. Only files strictly before the cutoff day
							// qualify, so a file dated on the cutoff day itself is kept.
							if(fname_8.compareTo(comparePrev)<0){
								// A module name that matches none of these branches leaves every
								// file in place.
								if(MODULE_INFO.equals(module)){
									deleteFile_info(fname, f, domainId, dbopt);
								}
								else if(MODULE_MAIL.equals(module)){
									deleteFile_mail(fname, f, domainId, dbopt);
								}
								else if(MODULE_CUSTOMFORM.equals(module)){
									deleteFile_customform(fname, f, domainId, dbopt);
								}
								else if(MODULE_WORKFLOW_ACC.equals(module)){
									deleteFile_workflow_acc(fname, f, domainId, dbopt);
								}
							}
						}else if(f.isDirectory() && !f.isHidden()){
							fileMap = cleanDir(absoultePath, path + DIR_SEPARATOR + f.getName(), domainId, comparePrev, fileMap, dbopt, module);
						}
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return fileMap;
	}
	
	public String clearFile(String absoultePath, String path, String domainId){
		return clearFile(absoultePath, path, domainId, path);
	}

	/**
	 * Returns "1" when the walk completes and "0" when the settings are invalid or the walk
	 * throws. The three-argument overload uses path as the module name.
	 */
	public String clearFile(String absoultePath, String path, String domainId, String module){
		Map fileMap = new HashMap();
		
		// Move mode (any deletedType other than "1") needs a backup directory name.
		if(!"1".equals(getDeletedType()) && isEmpty(getDeleted2TempDir())){
			logger.debug("设置移动文件到指定临时目录不能为空");
			return "0";
		}
		
		// The value is added to today's date, so it must be zero or negative. The default of -7
		// gives a cutoff of seven days ago.
		if(getSingedDays()>0){
			logger.debug("设置删除指定天数不正确，应小于等于0");
			return "0";
		}
		
		logger.debug("清理文件目录："+absoultePath + DIR_SEPARATOR + path);
		String comparePrev = getSingedDateStr(getSingedDays());
		
		DBTools dbtools = new DBTools();
		logger.debug("正在清理，请稍候...");
		try{
			// cleanDir catches its own exceptions, so failures on single files are printed there
			// and this method still returns "1".
			cleanDir(absoultePath, path, domainId, comparePrev, fileMap, dbtools, module);
			logger.debug("清理文件结束。");
		}catch(Exception e){
			e.printStackTrace();
			return "0";
		}finally{
			try{
				if(dbtools!=null)
					dbtools.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return "1";
	}
	
	/**
	 * 附件未被信息附件表引用时删除（或移动）该文件
	 * @return 是否删除
	 */
	private boolean deleteFile_info(String fname, File f, String domainId, DBTools dbtools) throws Exception{
		boolean result = false;
		// Starts as referenced, so that when there is no DBTools the file is kept. A query that
		// returns an empty string or "0" counts as no reference.
		boolean isRef = true;
		
		if(dbtools!=null){
			// Single quotes in the file name are doubled so that the name stays inside the SQL
			// string literal. The history table is only queried when the first table has no match.
			String cnt1 = dbtools.executeQueryToStr("select count(*) from oa_informationaccessory where accessorysavename='"+fname.replace("'", "''")+"'");
			if(isEmpty(cnt1) || "0".equals(cnt1)){
				String cnt2 = dbtools.executeQueryToStr("select count(*) from oa_inforhistoryaccessory where accessorysavename='"+fname.replace("'", "''")+"'");
				if(isEmpty(cnt2) || "0".equals(cnt2)){
					isRef = false;
				}
			}
		}
		if(!isRef)
			result = deleteQuietly(f);
		return result;
	}

	/**
	 * 附件未被邮件附件表引用时删除（或移动）该文件
	 * @return 是否删除
	 */
	private boolean deleteFile_mail(String fname, File f, String domainId, DBTools dbtools) throws Exception{
		boolean result = false;
		boolean isRef = true;
		
		if(dbtools!=null){
			String cnt1 = dbtools.executeQueryToStr("select count(*) from oa_mailaccessory where accessorysavename='"+fname.replace("'", "''")+"'");
			if(isEmpty(cnt1) || "0".equals(cnt1)){
				String cnt2 = dbtools.executeQueryToStr("select count(*) from oa_mailhaccessory where accessorysavename='"+fname.replace("'", "''")+"'");
				if(isEmpty(cnt2) || "0".equals(cnt2)){
					isRef = false;
				}
			}
		}
		if(!isRef)
			result = deleteQuietly(f);
		return result;
	}

	/**
	 * 附件未被自定义表单的附件字段引用时删除（或移动）该文件
	 * @return 是否删除
	 */
	private boolean deleteFile_customform(String fname, File f, String domainId, DBTools dbtools) throws Exception{
		boolean result = false;
		// Unlike the other modules, this check starts as unreferenced. When there is no DBTools,
		// or no attachment field exists for the domain, the file is deleted.
		boolean isRef = false;
		
		if(dbtools!=null){
			// Each row holds a table name and a column name: one row for each field with
			// field_show 115 in the given domain.
			String[][] tables = dbtools.executeQueryToStrArr2("select distinct t.table_name, f.field_name from tfield f, ttable t where f.field_table = t.table_id and f.field_show=115 and f.domain_id="+domainId, 2);
			if(tables!=null){
				int len = tables.length;
				for(int i=0; i<len; i++){
					String tableName = tables[i][0];
					String fieldName = tables[i][1];
					
					// The LIKE pattern matches the saved name followed by a comma anywhere in the
					// column's text. The loop stops at the first table that has a match.
					String cnt1 = dbtools.executeQueryToStr("select count(*) from "+tableName+" where "+fieldName+" like '%"+fname.replace("'", "''")+",%'");
					int num1 = Integer.parseInt(cnt1);
					if(num1>0){
						isRef = true;
						break;
					}
				}
			}
		}
		if(!isRef)
			result = deleteQuietly(f);
		return result;
	}

	/**
	 * 附件未被流程附件表引用时删除（或移动）该文件
	 * @return 是否删除
	 */
	private boolean deleteFile_workflow_acc(String fname, File f, String domainId, DBTools dbtools) throws Exception{
		boolean result = false;
		boolean isRef = true;
		
		if(dbtools!=null){
			// Checks the workflow attachment table first, then the comment table, which stores the
			// name in accsavename.
			String cnt1 = dbtools.executeQueryToStr("select count(*) from wf_work_accessory where accessorysavename='"+fname.replace("'", "''")+"'");
			if(isEmpty(cnt1) || "0".equals(cnt1)){
				String cnt2 = dbtools.executeQueryToStr("select count(*) from ez_flow_re_comment where accsavename='"+fname.replace("'", "''")+"'");
				if(isEmpty(cnt2) || "0".equals(cnt2)){
					isRef = false;
				}
			}
		}
		if(!isRef)
			result = deleteQuietly(f);
		return result;
	}
	
	/**
	 * In mode "1" the method only logs and returns false. Otherwise it moves the file to
	 * deletedFile2Path/deleted2TempDir/filePath and returns true if the move succeeds.
	 */
	public boolean deleteQuietly(File f){
		boolean result = false;
		if("1".equals(getDeletedType())){
			logger.debug("删除文件："+f.getAbsolutePath());
		}
		else{
			String destDir = getDeletedFile2Path()+DIR_SEPARATOR+getDeleted2TempDir()+DIR_SEPARATOR+getFilePath();
			String fname = f.getName();
			String fpname = f.getParentFile().getName();
			// When the file name starts with its parent folder's name, that folder name is added
			// to the destination path. For example, a file in folder "2024" whose name begins with
			// "2024" goes into a "2024" subfolder.
			if(fname.startsWith(fpname))
				destDir +=DIR_SEPARATOR+fpname;
			try{
				// The final true creates missing destination directories. The move throws, and is
				// logged as a failure, for example when a file with the same name already exists
				// there.
				FileUtils.moveFileToDirectory(f, new File(destDir), true);
				logger.debug("移动文件到："+destDir+DIR_SEPARATOR+fname);
				result = true;
			}catch(Exception e){
				e.printStackTrace();
				logger.debug("移动文件失败："+destDir+DIR_SEPARATOR+fname);
			}
		}
		return result;
	}
	
	/**
	 * 获取指定几天(背离时间天数)前的日期字符串。
	 *
	 * @param days 背离时间天数
	 */
	public String getSingedDateStr(int days) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, days);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		return sdf.format(cal.getTime());
	}
	
	public String getDeletedFile2Path() {
		return deletedFile2Path;
	}

	public void setDeletedFile2Path(String deletedFile2Path) {
		this.deletedFile2Path = deletedFile2Path;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	public String getDeleted2TempDir() {
		return deleted2TempDir;
	}

	public void setDeleted2TempDir(String deleted2TempDir) {
		this.deleted2TempDir = deleted2TempDir;
	}

	public String getDeletedType() {
		return deletedType;
	}

	public void setDeletedType(String deletedType) {
		this.deletedType = deletedType;
	}
	
	public int getSingedDays() {
		return singedDays;
	}

	public void setSingedDays(int singedDays) {
		this.singedDays = singedDays;
	}

	/**
	 * Treats null, whitespace-only text and the literal text "null" as empty. Values that are not
	 * strings are checked through toString.
	 */
	public static boolean isEmpty(Object o)
	{
		if(o == null)
			return true;
		String s = null;
		if(!(o instanceof String))
			s = o.toString();
		else
			s = (String)o;
		if(s == null || s.trim().length() == 0 || "null".equals(s))
			return true;
		else
			return false;
	}	
}
