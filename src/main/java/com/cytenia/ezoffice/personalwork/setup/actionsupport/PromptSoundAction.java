/*
 * Serves a user's personal prompt sounds: a paged JSON list, the add and edit forms, save, update,
 * single and batch delete, choosing a default sound and setting the prompt type. Request values
 * are bound into the fields, and each handler first reads the domain and user from the session.
 * Work is passed to SoundSetBD, and printResult writes "success" only when the BD reports "true".
 * The list path builds HQL fragments and pages them through PageFactory. It then reshapes rows in
 * renderPromptSoundList, which uses ajustFileUrl to turn stored file names into URLs.
 */
package com.cytenia.ezoffice.personalwork.setup.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.config.PropertiesUtil;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.personalwork.setup.bd.SoundSetBD;
import com.cytenia.ezoffice.personalwork.setup.po.SoundSetPO;
import com.cytenia.org.common.util.SysSetupReader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

import org.apache.log4j.Logger;

public class PromptSoundAction extends BaseActionSupport {  
	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(PromptSoundAction.class.getName());
    
	/**
	 * Bound from the form in save and update; modiPromptSound replaces it with the loaded record
	 * for the edit view.
	 */
	private SoundSetPO promptSound;
	/**
	 * Parsed with new Long in modiPromptSound, deletePromptSound and setDefaultPrompt, so it must
	 * hold digits only or a NumberFormatException is thrown.
	 */
	private String promptSoundId;
	
	//查询条件
	private String queryPromptSoundName = "";
	
	/**
	 * promptSoundList fills this from bd.getDefault for the view, while setPromptType reads it as
	 * the type to store.
	 */
	private String promptType;
	/**
	 * Attachment names travel comma-separated in the form but are stored pipe-separated; the ""
	 * defaults keep replaceAll from failing when the form never binds them.
	 */
	private String formAttachRealName = "";
	private String formAttachSaveName = "";
	
	public SoundSetPO getPromptSound() {
		return promptSound;
	}

	public void setPromptSound(SoundSetPO promptSound) {		
		this.promptSound = promptSound;
	}
	public String getPromptSoundId() {
		return promptSoundId;
	}

	public void setPromptSoundId(String promptSoundId) {
		this.promptSoundId = promptSoundId;
	}

	public String getQueryPromptSoundName() {
		return queryPromptSoundName;
	}

	public void setQueryPromptSoundName(String queryPromptSoundName) {
		this.queryPromptSoundName = queryPromptSoundName;
	}

	public String getPromptType() {
		return promptType;
	}

	public void setPromptType(String promptType) {
		this.promptType = promptType;
	}
	
	public String getFormAttachRealName() {
		return formAttachRealName;
	}

	public void setFormAttachRealName(String formAttachRealName) {
		this.formAttachRealName = formAttachRealName;
	}

	public String getFormAttachSaveName() {
		return formAttachSaveName;
	}

	public void setFormAttachSaveName(String formAttachSaveName) {
		this.formAttachSaveName = formAttachSaveName;
	}

	/**
	 * 描述:查询 个人提示音列表
	 */
	public String list() throws Exception {		
		// Builds select, from, where and order clauses separately because PageFactory assembles
		// them and runs the count and page queries.
		logger.debug("查询 提示音 列表开始");		
		
		/** 取session中变量的值 */
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);		
		
		/**动态sql查询 */
		/** 定义sql的select选项 */
		StringBuffer sbViewSQL	= new StringBuffer();
		// Column order fixes the array indices read by renderPromptSoundList: 0 id, 1 empId, 2
		// soundName, 3 soundFileName, 4 soundSaveFile, 5 remindType.
		sbViewSQL.append("po.id, po.empId, po.soundName, po.soundFileName, po.soundSaveFile");
		sbViewSQL.append(", poo.remindType ");
		sbViewSQL.append("");	
				
		/** 定义sql的from语句 */
		StringBuffer sbFromSQL = new StringBuffer("com.cytenia.ezoffice.personalwork.setup.po.SoundSetPO po ");
		// The left join keeps sounds that have no soundRemind; their remindType comes back null
		// and is rendered as "".
		sbFromSQL.append(" left join po.soundRemind poo ");
				
		/** 定义sql的where语句 */ 
		StringBuffer sbWhereSQL	= new StringBuffer();
		Map varMap = new HashMap();
        // "1=1" lets every following condition begin with " and" whether or not the name filter is
        // added.
        sbWhereSQL.append("where 1=1");
        sbWhereSQL.append(" and po.domainId=").append(domainId);        	           
        sbWhereSQL.append(" and po.empId=").append(userId);
        sbWhereSQL.append("");
        sbWhereSQL.append("");       	
		if(queryPromptSoundName != null && !"".equals(queryPromptSoundName) ){
			sbWhereSQL.append(" and po.soundName like :queryPromptSoundName");
			// The name is bound as a named parameter wrapped in wildcards, e.g. "bell" becomes
			// "%bell%" and matches anywhere in soundName.
			varMap.put("queryPromptSoundName", new StringBuilder("%").append(queryPromptSoundName).append("%").toString());
		}
		
		/** 定义sql的order by语句 */ 
		String orderByFieldName = request.getParameter("orderByFieldName") != null? request.getParameter("orderByFieldName"):"";
		String orderByType      = request.getParameter("orderByType") != null?request.getParameter("orderByType"):"";
		StringBuffer sbOrderSQL = new StringBuffer();
		sbOrderSQL.append(" order by ");
		// 排序字段只接受属性名，排序方式只接受asc/desc
		if(orderByFieldName != null && !"".equals(orderByFieldName) && orderByFieldName.matches("[A-Za-z_][A-Za-z0-9_]*")){
			if(!orderByType.matches("(?i)asc|desc")){
				orderByType = "";
			}
			sbOrderSQL.append(" po.").append(orderByFieldName).append(" ").append(orderByType);
		}else{
			sbOrderSQL.append(" po.id desc ");
		}
		
		/** 用分页对象来查询数据 
	     * getHibernatePage()参数为:数据库用hibernate，返回hibernate框架的page(HibernateAdapter类的实例)
	     * */
	    //获取用户设置的每页记录数
	    int pageSize = CommonUtils.getUserPageSize(request);
	    int currentPage = 0;
	    // With no startPage the page index stays 0; a non-numeric value throws
	    // NumberFormatException.
	    if(request.getParameter("startPage") != null){ currentPage = Integer.parseInt(request.getParameter("startPage"));}
	    Page page = PageFactory.getHibernatePage(sbViewSQL.toString(), sbFromSQL.toString(), sbWhereSQL.toString(), sbOrderSQL.toString());
	    page.setPageSize(pageSize);
	    page.setCurrentPage(currentPage);
	    // Size, page and varMap must all be set before getResultList, otherwise
	    // :queryPromptSoundName has no value to bind.
	    page.setVarMap(varMap);
		List list = page.getResultList(); // 查询page对象中的子集合,是List类型的
		int pageCount = page.getPageCount(); // 返回总页数
		int recordCount = page.getRecordCount(); // 返回总记录数
		
		/** 处理json数据局部变量 */
		StringBuffer sbViewJsonArr	= new StringBuffer(); // json数据初始化 
		// These six names label the six entries of each rendered row; the fifth is soundUrl
		// because renderPromptSoundList puts the built URL where the saved file name was.
		sbViewJsonArr.append("po.id, po.empId, po.soundName, po.soundFileName, po.soundUrl ");
		sbViewJsonArr.append(", poo.remindType ");
		sbViewJsonArr.append("");
		
		/** 行对象数据转换：数据库表字段命名――属性命名 */
		List renderList	= renderPromptSoundList(list, domainId);	
		
		/** 返回前端的json数据 */
		JacksonUtil util = new JacksonUtil();
		String json	= util.writeArrayJSON(sbViewJsonArr.toString(), renderList);
		//加入总页数和总记录数
		json 			= new StringBuilder("{pager:{pageCount:").append(pageCount).append(",recordCount:").
		append(recordCount).append("},data:").append(json).append("}").toString();
		//操作状态，操作内容
		printResult("success", json);
		logger.debug("查询 提示音 列表结束");
		// Null means no view is rendered; the response body was already written by printResult.
		return null;
	}

	/**
	 * Copies each Object[] row into a new six-slot array, swapping index 4 for a URL and a null
	 * remindType for ""; a null or empty list yields an empty list. Adding the array before
	 * filling it is harmless since the same reference is filled.
	 */
	private List renderPromptSoundList(final List list, final Long domainId) {
		List resList	= new ArrayList();
		if(list != null && list.size() > 0){
			int listSize	= list.size();
			for(int i = 0; i < listSize; i++){
				Object[] obj	= (Object[]) list.get(i); // HQL多表联合查询，返回结果是Object[]类型的
		        // 本行，数据库字段名与显示属性名一一对应
				Object[] _obj	= new Object[6];
				_obj[0]	= obj[0]; // 格式：_obj[数据库字段名a对应的行对象])
				resList.add(_obj);
				_obj[1]	= obj[1];
				_obj[2]	= obj[2];
				_obj[3]	= obj[3];
				String fileName = obj[4] == null ? "" : obj[4].toString();
				_obj[4] = ajustFileUrl(fileName ,  domainId);
				_obj[5]	= obj[5] == null ? "" : obj[5].toString();
			}
		}
		return resList;
	}
	/**
	 * Prefixes the web root path, or the file server address picked by client IP when the domain
	 * setting "附件上传" is "0". In the file-server case the first six characters of the name become
	 * the subdirectory without any existence check, e.g. "abcdef1.wav" gives
	 * "/upload/sound/abcdef/abcdef1.wav"; names under six characters yield the bare prefix.
	 */
	private String ajustFileUrl(String fileName ,  Long domainId) {
		/**判断文件存储位置以调整组合URL   附件上传:0-ftp服务器存储；非0-服务器存储 */
		String rootPath = PropertiesUtil.getInstance().getRootPath();
		String preUrl = rootPath;
		boolean isFtpUpload_ = false;
		Map sysMap = SysSetupReader.getInstance().getSysSetupMap(domainId.toString());
		if (sysMap != null && sysMap.get("附件上传") != null && sysMap.get("附件上传").toString().equals("0")) {
			// 获取文件服务器的访问地址，如:http://127.0.0.1:8080/w4_dir/
			String fileServer = ConfigReader.getFileServer(request.getRemoteAddr());
			preUrl = fileServer;
			isFtpUpload_ = true;
		}
		
		String soundUrl = "";
		if (isFtpUpload_) {
			if (fileName.length() >= 6) {
				String date = fileName.substring(0, 6);// 文件名前6位为子目录名
				soundUrl = "/upload/sound/" + date + "/" + fileName;
			}
		}else{
			if (fileName != null && !"".equals(fileName)) {
				ServletContext application = request.getSession().getServletContext(); 
				//判断附件生成文件是否存在
				File file = new File(application.getRealPath("/") + "/upload/sound/" + fileName); 
				if(file.exists()){
					soundUrl = "/upload/sound/" + fileName;
				}else{
					String date = fileName.substring(0, 6);// 文件名前6位为子目录名
					file = new File(application.getRealPath("/") + "/upload/sound/" + date + "/" + fileName);
					if(file.exists()){
						soundUrl = "/upload/sound/" + date + "/" + fileName;
					}
				}		
			}
		}
		// The prefix is always returned, even when no file was found.
		return preUrl + soundUrl;
	}
	
	
	/**
	 * 描述:查询 个人提示音列表
	 */
	public String promptSoundList(){
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		// Without a session domain and user no view is chosen.
		if (domainId == null || "".equals(domainId) || userId == null || "".equals(userId)) {
			return null;
		}
		SoundSetBD bd = new SoundSetBD();
		// Loads the user's current default prompt type so the list page can show it.
		this.promptType = bd.getDefault(userId);
		return "promptSoundList";
	}
	
	/**
	 * 添加页面
	 * @return
	 */
	public String addPromptSound(){
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		if (domainId == null || "".equals(domainId) || userId == null || "".equals(userId)) {
			return null;
		}
		return "addPromptSound";
	}
	
	/**
	 * 修改页面
	 * @return
	 */
	public String modiPromptSound() {
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		if (domainId == null || "".equals(domainId) || userId == null || "".equals(userId)) {
			return null;
		}
		// Converts stored pipes to commas for the form, e.g. "a.wav|b.wav" becomes "a.wav,b.wav".
		if (this.promptSoundId != null && !"".equals(promptSoundId)) {
			Long id = new Long(promptSoundId);
			SoundSetPO po = null;
			SoundSetBD bd = new SoundSetBD();
			po = bd.loadPromptSound(id);

			setPromptSound(po);
			
			formAttachRealName = po.getSoundFileName() == null ? "" : po
					.getSoundFileName().toString();
			formAttachSaveName = po.getSoundSaveFile() == null ? "" : po
					.getSoundSaveFile().toString();
			formAttachRealName = formAttachRealName.replaceAll("\\|", ",");
			formAttachSaveName = formAttachSaveName.replaceAll("\\|", ",");

		}
		return "modiPromptSound";
	}
	
	/**
	 * 保存
	 * @return
	 */
	public String savePromptSound() {
		String result = "false";
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		if (domainId != null && !"".equals(domainId) && userId != null
				&& !"".equals(userId)) {
			// Domain and employee come from the session, replacing anything bound from the form.
			promptSound.setDomainId(domainId.toString());
			promptSound.setEmpId(userId);
			// e.g. "a.wav,b.wav" is stored as "a.wav|b.wav".
			formAttachRealName = formAttachRealName.replaceAll(",", "|");
			formAttachSaveName = formAttachSaveName.replaceAll(",", "|");
			promptSound.setSoundFileName(formAttachRealName);
			promptSound.setSoundSaveFile(formAttachSaveName);
			SoundSetBD bd = new SoundSetBD();
			result = bd.savePromptSound(promptSound);
		}
		// Any result other than exactly "true" leaves the response empty.
		if("true".equals(result)){
			printResult("success");
		}
		return null;
	}
	
	/**
	 * 更新
	 * @return
	 */
	public String updatePromptSound() {
		String result = "false";
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		if (domainId != null && !"".equals(domainId) && userId != null && !"".equals(userId)) {
			SoundSetBD bd = new SoundSetBD();
			// Update goes ahead only when the id is present and the existing record belongs to the
			// session user; a null id skips the load.
			SoundSetPO oldPo = promptSound.getId() == null ? null : bd.loadPromptSound(promptSound.getId());
			if (oldPo != null && userId.equals(oldPo.getEmpId())) {
				formAttachRealName = formAttachRealName.replaceAll(",", "|");
				formAttachSaveName = formAttachSaveName.replaceAll(",", "|");
				promptSound.setSoundFileName(formAttachRealName);
				promptSound.setSoundSaveFile(formAttachSaveName);
				result = bd.updatePromptSound(promptSound);
			}
		}
		if("true".equals(result)){
			printResult("success");
		}
		return null;
	}
	
	/**
	 * 删除
	 * @return
	 */
	public String deletePromptSound() {
		String result = "false";
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		if (domainId != null && !"".equals(domainId) && userId != null
				&& !"".equals(userId) && promptSoundId != null
				&& !"".equals(promptSoundId)) {
			Long id = new Long(promptSoundId);
			SoundSetBD bd = new SoundSetBD();
			SoundSetPO oldPo = bd.loadPromptSound(id);
			// Deletion requires that the record exists and belongs to the session user.
			if (oldPo != null && userId.equals(oldPo.getEmpId())) {
				result = bd.deletePromptSound(id);
			}
		}
		if("true".equals(result)){
			printResult("success");
		}
		return null;
	}
	
	/**
	 * 批量删除
	 * @return
	 */
	public String batchDeletePromptSound() {
		String result = "false";
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		if (domainId != null && !"".equals(domainId) && userId != null && !"".equals(userId)) {
			String ids = request.getParameter("id") == null ? "": request.getParameter("id").toString();
			if(ids !=null && !"".equals(ids)){
				// A trailing comma is trimmed, e.g. "12,15," becomes "12,15".
				if(ids.endsWith(",")){
					ids=ids.substring(0,ids.length()-1);
				}
				SoundSetBD bd = new SoundSetBD();
				boolean owned = true;
				String[] idArr = ids.split(",");
				// Stops at the first id that is not all digits, is not found, or belongs to
				// another user; then nothing is deleted, so the batch is all or nothing.
				for (int i = 0; i < idArr.length && owned; i++) {
					SoundSetPO oldPo = idArr[i].matches("[0-9]+") ? bd.loadPromptSound(new Long(idArr[i])) : null;
					owned = oldPo != null && userId.equals(oldPo.getEmpId());
				}
				if (owned) {
					result = bd.batchDeletePromptSound(ids);
				}
			}
		}
		if("true".equals(result)){
			printResult("success");
		}
		return null;
	}
	
	/**
	 * 设置默认的提示音
	 * @return
	 */
	public String setDefaultPrompt() {
		String result = "false";
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		if (domainId != null && !"".equals(domainId) && userId != null
				&& !"".equals(userId) && promptSoundId != null
				&& !"".equals(promptSoundId) ) {
			Long id = new Long(promptSoundId);
			// status is passed to the BD as given, or "" when absent.
			String status = request.getParameter("status") == null? "" : request.getParameter("status").toString();
			SoundSetBD bd = new SoundSetBD();
			result = bd.setDefault(userId, id, status);
		}
		// Success is reported when "true" appears anywhere in the result, unlike the exact match
		// used elsewhere.
		if(result!=null && result.indexOf("true")>=0){
			printResult("success");
		}
		return null;
	}
	
	/**
	 * 设置提示类型
	 * 
	 * @return
	 */
	public String setPromptType() {
		String result = "false";
		Long domainId = CommonUtils.getSessionDomainId(request);
		Long userId = CommonUtils.getSessionUserId(request);
		if (domainId != null && !"".equals(domainId) && userId != null
				&& !"".equals(userId) && promptType != null
				&& !"".equals(promptType)) {
			SoundSetBD bd = new SoundSetBD();
			result = bd.setSoundType(userId, promptType, domainId.toString());
		}
		// Every result other than "true" sends the message asking the user to set a default prompt
		// sound first.
		if("true".equals(result)){
			printResult("success");
		}else{
			printResult("请先设置默认的提示音！");
		}
		return null;
	}
	
	/**
	 * Returns the view name only; no session check or data loading is done.
	 */
	public String undone(){
		
		return "undone";
	}
}
