/*
 * Struts action for exchanging official documents between units through a remote exchange web
 * service and an FTP store. Page actions return result names for views. Data actions build HQL
 * filters, page them through ExchangeClient and write a JSON page of the form
 * {pager:{pageCount,recordCount},data:[...]} with printResult. Sending uploads the body and
 * attachments to the exchange FTP, calls the remote send, then notifies recipients by system
 * message. Receiving saves the remote record locally and downloads its files into
 * upload/govexchange. Unit and group administration wraps the client's CRUD calls behind right
 * checks. Struts binds request values into the fields (receiveFilePo, unitPo, groupPo,
 * receiveUnitStr, id, unitOrderid) that send, saveUnit, saveGroup and the delete actions read;
 * loaders also write receiveFilePo and govCheckPo for the view.
 */
package com.cytenia.govezoffice.documentmanager.actionsupport;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.util.CommonUtils;
import com.cytenia.common.util.UploadFile;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.component.config.ConfigReader;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.component.security.crypto.EncryptUtil;
import com.cytenia.component.util.JacksonUtil;
import com.cytenia.ezoffice.message.action.ModelSendMsg;
import com.cytenia.ezoffice.workflow.newBD.PackageBD;
import com.cytenia.common.util.NewFtpClient;
import com.cytenia.govezoffice.exchange.bd.ExchangeBD;
import com.cytenia.govezoffice.exchange.bd.ExchangeGovCheckBD;
import com.cytenia.govezoffice.exchange.common.util.PropertiesUtil;
import com.cytenia.govezoffice.exchange.po.ExchangeGovCheckFilePO;
import com.cytenia.govezoffice.exchange.po.ExchangeReceiveFilePO;
import com.cytenia.govezoffice.exchange.po.ExchangeUnitGroupPO;
import com.cytenia.govezoffice.exchange.po.ExchangeUnitPO;
import com.cytenia.govezoffice.exchange.soap.service.generated.ExchangeClient;
import com.cytenia.govezoffice.govtransition.trans.tool.Tools;
import com.cytenia.integration.goldgrid.GoldGridUtil;
import com.cytenia.org.common.util.SysSetupReader;
import com.cytenia.org.manager.bd.ManagerBD;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import net.sf.json.JSONArray;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

/**
 * 功能:公文交换Action
 */
public class GovExchangeAction extends BaseActionSupport {
    private static Logger logger = Logger.getLogger(GovExchangeAction.class);
    
    /**
     * Passed as the module key to every writeArrayJSON call in this class, so all JSON lists share
     * one custom-list configuration unless a request overrides it through setModuleId.
     */
    private String moduleId = "govexchange";//自定义列表区分不同模块的id
    
    private String id;
	/**
	 * Shared between steps: Struts binds it from the form before send() reads it, and load,
	 * receive and reReceive paths replace it with the record they fetched so the view can read it.
	 */
	private ExchangeReceiveFilePO receiveFilePo;
    private ExchangeGovCheckFilePO govCheckPo;
    private String unitOrderid;
    /**
     * Payload for an empty page, with the same pager/data shape as real results, so the list view
     * renders zero rows instead of failing when the right check fails or a query throws.
     */
    private String nullJson = "{pager:{pageCount:0,recordCount:0},data:\"\"}";
    
	public String getUnitOrderid() {
		return unitOrderid;
	}

	public void setUnitOrderid(String unitOrderid) {
		this.unitOrderid = unitOrderid;
	}

	public ExchangeReceiveFilePO getReceiveFilePo() {
		return receiveFilePo;
	}

	public void setReceiveFilePo(ExchangeReceiveFilePO receiveFilePo) {
		this.receiveFilePo = receiveFilePo;
	}

	public ExchangeGovCheckFilePO getGovCheckPo() {
		return govCheckPo;
	}

	public void setGovCheckPo(ExchangeGovCheckFilePO govCheckPo) {
		this.govCheckPo = govCheckPo;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}
	
	/**
	 * Bound from the unit form for saveUnit; addUnit builds a fresh one with level, parent and
	 * account preset, and editUnit replaces it with the loaded unit.
	 */
	ExchangeUnitPO unitPo;//单位Po
	ExchangeUnitGroupPO groupPo;//单位组po
	/**
	 * Receivers chosen in the tree, as "@"-separated entries; each entry is the ";"-joined id
	 * value that loadExtNode or loadExtGroupNode put on the node. send() passes it to the remote
	 * send and splits it again for phone numbers.
	 */
	private String receiveUnitStr;//转发的接收单位串

	public ExchangeUnitPO getUnitPo() {
		return unitPo;
	}

	public void setUnitPo(ExchangeUnitPO unitPo) {
		this.unitPo = unitPo;
	}

	public ExchangeUnitGroupPO getGroupPo() {
		return groupPo;
	}

	public void setGroupPo(ExchangeUnitGroupPO groupPo) {
		this.groupPo = groupPo;
	}
	 
    public String loadDoc()
    {
    	// editId is later passed to the local lookup, so any non-numeric value ends here with the
    	// noright result and nothing is loaded.
    	if(!EncryptUtil.isNumeric(request.getParameter("editId"))){
    		return "noright";
    	}
        
        HttpServletRequest request = ServletActionContext.getRequest();
        request.getSession(true);
        load(request);
        return "load";
    }
    
    /**
     * 功能：公文正文
     * @param request
     */
    public void load(HttpServletRequest request) {
        // The session must hold domainId; getAttribute returning null would make toString throw
        // before anything is loaded.
        Map map = ConfigReader.getUploadMap(request.getRemoteAddr(), request.getSession(true).getAttribute("domainId").toString());
        String password_1 = (String)map.get("password");
        StringBuffer ccc = new StringBuffer(password_1);
        String password_2 = (String) map.get("ddd");
        StringBuffer sb_2 = new StringBuffer(password_2);
        sb_2.reverse();
        ExchangeBD bd = new ExchangeBD();
        ExchangeClient ec=new ExchangeClient();
        // wjssq=1 reads the record from the authorisation-check store through ExchangeGovCheckBD;
        // any other value reads the local send-file record. Both branches publish the same request
        // attributes.
        if(request.getParameter("wjssq")!=null&&"1".equals(request.getParameter("wjssq"))){//文件授权处理中的文件传输
        	ExchangeGovCheckBD checkbd=new ExchangeGovCheckBD();
            govCheckPo = checkbd.getExchangeGovCheckFilePOByLocal(request.getParameter("editId"));
            ExchangeGovCheckFilePO po = govCheckPo;
            List listAcc=new ArrayList();
            // Save names and display names are parallel "|"-joined strings, paired by index into
            // {name, saveName}; the display list must have at least as many entries as the save
            // list or the loop runs past its end. Example: "a.doc|b.xls" with "x|y" gives
            // [{a.doc,x},{b.xls,y}].
            if(po.getAccessorySaveName()!=null&&!"".equals(po.getAccessorySaveName()))
            {
                String[] accSave=po.getAccessorySaveName().split("\\|");
                String[] accName=po.getAccessoryName().split("\\|");
                for(int i=0;i<accSave.length;i++)
                {
                    Object[] obj={accName[i],accSave[i]};
                    listAcc.add(obj);
                }
            }
    		request.setAttribute("listAcc", listAcc);
    		String newname=po.getTextSaveName();
    		// Drops the last four characters, which for a name like "abc123.doc" leaves "abc123";
    		// a name shorter than four characters throws here.
    		newname=newname.substring(0,newname.length()-4);
    		// coryGovDocToAttachment receives the stripped name and returns a new save name, which
    		// replaces textSaveName on the record before it is published as an attribute.
    		newname=GoldGridUtil.coryGovDocToAttachment(newname, null, "govdocumentmanager", request);
    		po.setTextSaveName(newname);
    		request.setAttribute("textName",po.getTextName());		
    		request.setAttribute("textSaveName",po.getTextSaveName());		
        }else{
        	receiveFilePo = bd.getExchangeSendFilePOByLocal(request.getParameter("editId"));
        	ExchangeReceiveFilePO po = receiveFilePo;
    		request.setAttribute("accessoryName", po.getAccessoryName());	//公文附件		
    		request.setAttribute("accessorySaveName", po.getAccessorySaveName());	//公文附件名称
    		//针对不同的输入参数，生成不同的验证结果码，生成验证结果码
			EncryptUtil util1 = new EncryptUtil();
			// Builds a verification code over the whole "|"-joined attachment save-name string,
			// not over each file, and publishes it next to the names for the view.
			String dlcode = util1.getSysEncoderKeyVlaue("FileName", po.getAccessorySaveName(),"dir");
    		request.setAttribute("accessoryNameVerifyCode", dlcode);	//公文附件名称验证码
    		
    		
            List listAcc=new ArrayList();
            if(po.getAccessorySaveName()!=null&&!"".equals(po.getAccessorySaveName()))
            {
                String[] accSave=po.getAccessorySaveName().split("\\|");
                String[] accName=po.getAccessoryName().split("\\|");
                for(int i=0;i<accSave.length;i++)
                {
                    Object[] obj={accName[i],accSave[i]};
                    listAcc.add(obj);
                }
            }
    		request.setAttribute("listAcc", listAcc);	//多附件
    		
    		
    		String newname=po.getTextSaveName();
    		newname=newname.substring(0,newname.length()-4);
    		newname=GoldGridUtil.coryGovDocToAttachment(newname, null, "govdocumentmanager", request);
    		po.setTextSaveName(newname);
    		request.setAttribute("textName",po.getTextName());		
    		request.setAttribute("textSaveName",po.getTextSaveName());		
        }
		// Both branches finish by listing all exchange units from the remote service so the view
		// can offer forwarding targets.
		List units=ec.getExchangeUnits();
		request.setAttribute("unitslist", units);
    }
    
    
    /**
     * 转发的时候选择单位时加载的页面
     * 
     * @return
     */
    public String chooseUnit(){
		ExchangeClient ec=new ExchangeClient();
		// Empty level, account and order arguments ask the client for every unit.
		List list =  ec.getExchangeUnitsByParameter("", "",  "");
		request.setAttribute("unitList",list);
		return "chooseUnit";
    }
    
    /**
     * 转发的时候加载子节点单位
     * 
     * @return
     */
    public String loadExtNode() {
		
		// Only the part before the first ";" is the parent key, because node ids in this tree are
		// ";"-joined strings (see checkValue below). A missing nodeId parameter throws a
		// NullPointerException here.
		String nodeIdArr[] = request.getParameter("nodeId").toString().split(";");
		
		PropertiesUtil instance=PropertiesUtil.getInstance();
		String nodeId = nodeIdArr[0].toString();//父节点ID
		// Units are joined to their reference rows and restricted to those whose reference account
		// equals the unitAccounts read from PropertiesUtil, ordered by unitIdString so siblings
		// keep their stored order.
		String whereSql = " where 1=1";
		whereSql += " and ref.refid=po.id";
		whereSql += " and ref.unitaccounts='"+instance.getUnitAccounts()+"'";
		whereSql += " order by po.unitIdString";		
		ExchangeClient ec=new ExchangeClient();
		List list = new ArrayList();
		// "groupRoot" is the synthetic node appended when the root "0" is expanded; expanding it
		// lists unit groups as checkable leaves instead of units.
		if(nodeId.equals("groupRoot")){
			List groupList = ec.getExchangeUnitGroup("");
			if(groupList!=null&&groupList.size()>0){
				for(int i=0;i<groupList.size();i++){
					Object[] groupObj = (Object[])groupList.get(i);
					String groupId = groupObj[0].toString();
					String groupName = groupObj[1].toString();
					String groupUnitNames = groupObj[2].toString();
					String groupIdString = groupObj[3].toString();
					String userPhone = "";
					// Group rows may carry only four columns; the phone column is read only when a
					// fifth is present, and a null phone becomes "".
					if(groupObj.length >= 5){
						userPhone =	groupObj[4]== null?"":groupObj[4].toString();
					}
					// The "group;" prefix marks a group value in receiveUnitStr. Example: group 7
					// named G with id string S, unit names N and phone P gives "group;7;S;G;N;P",
					// six fields in all.
					String checkValue = "group;"+groupId+";"+groupIdString+";"+groupName+";"+groupUnitNames+";"+userPhone;
					Map tree = new HashMap();
					tree.put("text",groupName);
					tree.put("id",checkValue);
					tree.put("checked",false);
					tree.put("leaf",true);
					list.add(tree);
				}
			}
		}else if(!"group".equals(nodeId)){
			List unitlist = ec.getExchangeUnitsByStr(whereSql);
			if(unitlist!=null){
				for(int i=0;i<unitlist.size();i++){
					Object[] unitObj = (Object[])unitlist.get(i);
					// Column 6 is the parent id; the query returns every unit of the account and
					// the parent filter runs here in memory.
					if(unitObj[6].toString().equals(nodeId)){
						String unitId = ""+unitObj[0];
						String unitName = ""+unitObj[8];
						String unitAccounts = ""+unitObj[2];
						String unitUnitLevel = ""+unitObj[3];
						String unitReceiveUserId = unitObj[4] == null ?"":unitObj[4].toString();
						String unitIdString = ""+unitObj[5];
						String unitParentId = "" +unitObj[6];
						String unitReceiveUserName = unitObj[7] == null ?"":unitObj[7].toString(); 
						String userPhone = "";
						if(unitObj.length > 10){ 
							userPhone = unitObj[10]== null?"":unitObj[10].toString();
						}
						// Seven ";"-separated fields with the phone last, the layout send() relies
						// on when it splits receiveUnitStr. Example: unit 12 gives
						// "12;name;acct;receiverId;idString;receiverName;phone".
						String checkValue = ""+unitId+";"+unitName+";"+unitAccounts+";"+unitReceiveUserId+";"+unitIdString+";"+unitReceiveUserName+";"+userPhone;
						Boolean isLeaf = false;
						// Column 9 equal to "1" marks a unit without children, so the tree draws
						// it as a leaf and never asks to expand it.
						if(unitObj[9].toString().equals("1")){
							isLeaf = true;
						}
						Map tree = new HashMap();
						// A unit whose name equals this fixed literal gets no checked key, so it
						// shows without a checkbox, and it is forced to be expandable whatever
						// column 9 says.
						if("示例机构".equals(unitObj[1]))
						{
							isLeaf = false;
						}
						else{
							tree.put("checked",false);
						}
						tree.put("text",unitObj[1]);
						tree.put("id",checkValue);
						tree.put("leaf",isLeaf);
						list.add(tree);
					}
				}
			}	
		}
		// Expanding the root "0" also appends the synthetic group-root node after the units, which
		// routes its own expansion to the group branch above.
		if(nodeId.equals("0")){
			Map tree = new HashMap();
			tree.put("text","单位群组");
			tree.put("id","groupRoot");
			tree.put("checked",false);
			tree.put("leaf",false);
			list.add(tree);
		}
		// The response body is the raw JSON array of tree nodes; write failures are ignored and
		// null is returned so Struts renders no view.
		JSONArray jsonArray = JSONArray.fromObject(list);
		response.setContentType("text/json; charset=UTF-8");
		try {			
			response.getWriter().print(jsonArray);
		} catch (Exception e) {}
		return null;		
	}
    
    /**
     * 转发的时候加载单位组子节点单位
     * 
     * @return
     */
    public String loadExtGroupNode() {
		
    	// checkStr holds already-chosen unit ids, each wrapped in "$", and is used to pre-check
    	// matching nodes; a missing parameter becomes "".
    	String checkStr = request.getParameter("checkStr") == null?"":request.getParameter("checkStr");
    	
    	System.out.println("------------------------------------------------------------------"+request.getParameter("nodeId").toString());
    	String nodeIdArr[] = request.getParameter("nodeId").toString().split(";");		
		String nodeId = nodeIdArr[0].toString();//父节点ID
		String whereSql = " where  po.unitParentId="+nodeId;	
		ExchangeClient ec=new ExchangeClient();
		//父节点ID直接拼入查询语句，只接受数字
		List unitlist = null;
		// When nodeId is not numeric, unitlist stays null and the response is an empty array.
		if(EncryptUtil.isNumeric(nodeId)){
			unitlist = ec.getExchangeUnitsByStr(whereSql);
		}
		List list = new ArrayList();
		if(unitlist!=null){
			for(int i=0;i<unitlist.size();i++){
				Object[] unitObj = (Object[])unitlist.get(i);
				if(unitObj[6].toString().equals(nodeId)){
					String unitId = ""+unitObj[0];
					String userPhone = "";
					if(unitObj.length > 10){ 
						userPhone = unitObj[10]== null?"":unitObj[10].toString();
					}
					String checkValue = ""+unitId+";"+unitObj[8]+";"+userPhone;
					Boolean checked = false;
					// Matching on "$id$" stops partial hits. Example: checkStr "$12$$15$" checks
					// unit 15 but not unit 1 or 5.
					if(checkStr.indexOf("$"+unitId+"$")>=0){
						checked = true;
					}
					Boolean isLeaf = false;
					if(unitObj[9].toString().equals("1")){
						isLeaf = true;
					}
					Map tree = new HashMap();
					tree.put("text",unitObj[1]);
					tree.put("id",checkValue);
					tree.put("checked",checked);
					tree.put("leaf",isLeaf);
					list.add(tree);
				}
			}
		}
		JSONArray jsonArray = JSONArray.fromObject(list);
		response.setContentType("text/json; charset=UTF-8");
		try {			
			response.getWriter().print(jsonArray);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;		
	}
    
    
    //转发
    public String send()
    {
        // Forwarding: copies the attachments and then the body to the exchange FTP, calls the
        // remote send only if every upload step succeeded, marks the local record, optionally
        // sends phone messages, then deletes decrypted temporary files. receiveFilePo and
        // receiveUnitStr must already be bound by Struts.
        HttpServletRequest request = ServletActionContext.getRequest();
        ExchangeClient ec = new ExchangeClient();
        ExchangeBD bd = new ExchangeBD();
        
        String fileSeparator = System.getProperty("file.separator"); // 获得文件分隔符
		String rm_server="";
		String rm_port="";
		String rm_user="";
		String rm_pwd="";
		String rm_account="";
		String rm_weburl="";
		// The exchange server address, account and credentials come from static ConfigReader
		// settings, not from the request.
		rm_server=ConfigReader.GOVEXCHANGE_SERVER;
		rm_port=ConfigReader.GOVEXCHANGE_PORT;
		rm_user=ConfigReader.GOVEXCHANGE_USER;
		rm_pwd=ConfigReader.GOVEXCHANGE_PASSWD;
		rm_account=ConfigReader.GOVEXCHANGE_ACCOUNTS;
		rm_weburl=ConfigReader.GOVEXCHANGE_WEBURL;
		
		//将文件上传到指定的远程交换FTP
        NewFtpClient rm_ftp=new NewFtpClient(rm_server,rm_port,rm_user,rm_pwd,"govexchangeserver");
		//得到本地应用服务器具体路径
    	HttpSession session=request.getSession(true);
		ServletContext sct = session.getServletContext(); 
		// Local copies live under upload/govdocumentmanager, either directly or in a subfolder
		// named by the first six characters of the save name.
		String realPath = sct.getRealPath(fileSeparator+"upload"+fileSeparator+"govdocumentmanager")+fileSeparator;
		boolean upstatus=true;		
		
		boolean hasSubFolder =false;
		//保存解密生成的临时文件名称，以便最后一次性删除
		List encryptFileList = new ArrayList();
		UploadFile uploadFile = new UploadFile();
		//将附件拷贝到远程交换接口所在FTP中的govexchangeserver目录下
		if(receiveFilePo.getAccessorySaveName()!=null&&!"".equals(receiveFilePo.getAccessorySaveName()))
		{
			String[] acc=receiveFilePo.getAccessorySaveName().split("\\|");
			try
			{
				Map sysMap=SysSetupReader.getInstance().getSysSetupMap(session.getAttribute("domainId").toString());
				// When the domain setup stores attachments on the local FTP (value "0"), the files
				// are first pulled from that FTP into the web folder, because the upload step
				// below reads only local files.
				if(sysMap != null && sysMap.get("附件上传")!=null&&sysMap.get("附件上传").toString().equals("0"))//保存到本地目录。
				{
					String localPath=sct.getRealPath(fileSeparator+"upload"+fileSeparator+"govdocumentmanager");
					Map ftpMap=ConfigReader.getUploadMap(request.getRemoteAddr(), session.getAttribute("domainId").toString());
		        	String lc_server=ftpMap.get("server").toString();
		            String lc_user=ftpMap.get("user").toString();
		            String lc_pwd=ftpMap.get("oriPass")+"PASSWORD_SUFFIX";
		        	String lc_port=ftpMap.get("port").toString();
		        	NewFtpClient lc_ftp=new NewFtpClient(lc_server,lc_port,lc_user,lc_pwd);
		        	
		        	String[] remoteFiels=null;
			        String[] localFiles=null;
			        if(null!=acc){
			        	//将数据库中包含有"|"拆分开，然后将文件下载到本地临时目录
			        	remoteFiels=new String[acc.length];  
			            localFiles=new String[acc.length];
			            for(int i=0;i<acc.length;i++)
				        {
			            	// Each save name must have at least six characters; the first six name
			            	// its subfolder, which is created if missing. Example: save name
			            	// "202301xyz.doc" lands in govdocumentmanager/202301/.
			            	String localFolder=localPath+fileSeparator+acc[i].substring(0,6);
			            	File folderTemp=new File(localFolder);
			                if(folderTemp!=null && !folderTemp.exists())
			                {
			                	folderTemp.mkdirs();
			                }
			            	remoteFiels[i]=acc[i].substring(0,6)+fileSeparator+acc[i];
			                localFiles[i]=localFolder+fileSeparator+acc[i];
				        }
			        }
			        if(null!=remoteFiels && remoteFiels.length>0){
			        	lc_ftp.batchDownFile(localFiles,remoteFiels,"govdocumentmanager");
			        }
				}
				String[] remoteFiels=null;
		        String[] localFiles=null;
		        if(null!=acc)
		        {
			        remoteFiels=new String[acc.length];  
			        localFiles=new String[acc.length];
				    for(int i=0;i<acc.length;i++)
				    {
						remoteFiels[i]=acc[i];
				        
						// The subfolder copy is preferred; if it is absent the flat path is tried,
						// and when neither exists the file is left out of the decryption step.
						localFiles[i]=realPath+acc[i].substring(0,6)+fileSeparator+acc[i];
				        File newFile=new File(localFiles[i]);
						if(!newFile.exists())
						{
							localFiles[i]=realPath+acc[i];
							newFile=new File(localFiles[i]);
							if(!newFile.exists())
							{
								continue;
							}
						}
						//从库中获取文件加密信息
						String encrypt = uploadFile.getFileEncrypt(acc[i]);
						// getFileEncrypt reads the stored flag for this save name; "1" means the
						// stored bytes are encrypted, so a decrypted copy is written and uploaded
						// under the original remote name instead.
						if("1".equals(encrypt))
						{
							String f_prefix = "";
							String f_suffix = "";
							if(acc[i].lastIndexOf(".")!=-1){
								f_prefix = acc[i].substring(0, acc[i].lastIndexOf("."));
								f_suffix = acc[i].substring(acc[i].lastIndexOf(".")+1,acc[i].length());
							}
							String newFileFolder = realPath+acc[i].substring(0,6)+fileSeparator;
							// The temporary name keeps the extension so the receiver sees the same
							// type. Example: "202301xyz.doc" becomes "202301xyz_decryptTemp.doc"
							// in the 202301 subfolder; a name without a dot gives "_decryptTemp.".
							localFiles[i] = newFileFolder + f_prefix + "_decryptTemp" + "." +f_suffix;
							 // 1:创建上面的新解密文件
			                FileOutputStream out=new FileOutputStream(localFiles[i]);
			                // 2、解密原附件文件，并将解密后的文件输入到新解密文件(上面的fos输入流)中
			                uploadFile.decryptFile(newFileFolder + acc[i], out, true);
			                //将解密文件保存到List中，一次删除干净
			                encryptFileList.add(localFiles[i]);
						}
				     }
				    // upstatus takes the batch result, and any exception in the attachment block
				    // turns it false below, which skips both the body upload and the remote send.
				    upstatus = rm_ftp.batchUpload2(localFiles,remoteFiels,"govexchangeserver");
		        }
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				upstatus=false;
			}
		}

		if(receiveFilePo.getTextSaveName()!=null&&!"".equals(receiveFilePo.getTextSaveName())&&upstatus)
		{
			// Names of six characters or fewer are used whole as the folder name.
			String datePath=receiveFilePo.getTextSaveName().length()>6?receiveFilePo.getTextSaveName().substring(0,6):receiveFilePo.getTextSaveName();
			String oldPath = realPath+receiveFilePo.getTextSaveName();
			String newPath = realPath+datePath+fileSeparator+receiveFilePo.getTextSaveName();
		
			File file = null;
			String localFile="";
			
			file = new File(oldPath);
			if(null!=file && file.exists())
			{
				localFile=oldPath;
			}
			file = new File(newPath);
			// Checked after the flat path so the subfolder copy wins when both exist; if neither
			// exists localFile stays "" and the body is not uploaded, leaving upstatus as it was.
			if(null!=file && file.exists())
			{
				localFile=newPath;
			} 
			
			
			if(!"".equals(localFile)){
				String[] remoteFiels=new String[1];  
		        String[] localFiles=new String[1];
		        remoteFiels[0]=receiveFilePo.getTextSaveName();
		        localFiles[0] = localFile;
		        
				//从库中获取文件加密信息
				String encrypt = uploadFile.getFileEncrypt(receiveFilePo.getTextSaveName());
				if("1".equals(encrypt))
				{
					String f_prefix = "";
					String f_suffix = "";
					if(receiveFilePo.getTextSaveName().lastIndexOf(".")!=-1){
						f_prefix = receiveFilePo.getTextSaveName().substring(0, receiveFilePo.getTextSaveName().lastIndexOf("."));
						f_suffix = receiveFilePo.getTextSaveName().substring(receiveFilePo.getTextSaveName().lastIndexOf(".")+1,receiveFilePo.getTextSaveName().length());
					}
					// Unlike attachments, the decrypted body is written directly under realPath,
					// not in a subfolder.
					localFiles[0] = realPath + f_prefix + "_decryptTemp" + "." +f_suffix;
					try {
		                FileOutputStream out=new FileOutputStream(localFiles[0]);
		                uploadFile.decryptFile(localFile, out, true);
		                //保存解密文件，到List中，一次删除干净
		                encryptFileList.add(localFiles[0]);								
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					
				}
				upstatus = rm_ftp.batchUpload2(localFiles,remoteFiels,"govexchangeserver");
			}
		}		
		// The status is set on the object sent to the remote service, so receivers get the record
		// already marked as forwarded.
		receiveFilePo.setStatus("0"); // 将状态设为已转发

        boolean result=false;
        System.out.println("执行web接口-------"+upstatus);
			// The remote send runs only if all uploads reported success; otherwise result stays
			// false and the view gets send=-1.
			if(upstatus) {
				
				result=ec.sendExchangeFileForUnit(receiveFilePo,getReceiveUnitStr());//发送公文 
				
				System.out.println("执行web接口result-------"+result);
			}

        if(result)//发送成功，则修改状态
        {
            // send=1 needs both the remote send and the local status update to succeed; either
            // failure yields -1.
            if(bd.setSendFileStatus(receiveFilePo.getRecordId()))
            {
                request.setAttribute("send", "1");
            }
            else
            {
                request.setAttribute("send", "-1");
            }               
        }
        else
        {
            request.setAttribute("send", "-1");
        }
        // The unit list is cleared for the view shown after sending.
        request.setAttribute("unitslist", new ArrayList());
        // Messages go out only when the form asked for a reminder and at least one receiver was
        // chosen. Blank urgency falls back to the fixed literal used in the message text.
        if(request.getParameter("remindMsg")!=null&&!"".equals(request.getParameter("remindMsg").trim()) && !"".equals(getReceiveUnitStr()))//根据参数判断是否发送消息
        {
		    String[] unitArray = getReceiveUnitStr().split("@");
		    String unitName = receiveFilePo.getComefileUnit();
		    String phone = "";
		    String emergeGrade = receiveFilePo.getEmergeGrade()!=null&&!"".equals(receiveFilePo.getEmergeGrade().trim())?receiveFilePo.getEmergeGrade().trim():"普通";
		    String title = receiveFilePo.getTitle();
		    String content = "您好！OA系统中有一份由“"+unitName+"”发送给您的标题为“"+title+"“的文件等待您的查办！请办理！紧急程度："+emergeGrade+"";
		    for(int k=0;unitArray!=null&&k<unitArray.length;k++)
		    {
		    	if(!"".equals(unitArray[k])){
		    		String[] data = unitArray[k].split(";");
		    		// Only unit entries from loadExtNode carry seven fields, so group entries with
		    		// six are skipped. The seventh field must be non-empty, and the last field is
		    		// then split on "," so one unit may list several phones.
		    		if(data.length>=7)
		        	{
		    			phone = data[6];
                        if(!"".equals(phone))
                        {
                            //取出分割phone，并发送消息
                            phone = data[data.length-1];
                            String[] phones = phone.split(",");
                            for(int i=0;phones!=null&&i<phones.length;i++)
                            {
                                if(!"".equals(phones[i]))
                                {
                                    ModelSendMsg msg = new ModelSendMsg();
                                    System.out.println("传递的参数：content"+content+",phone"+phones[i]);
                                    msg.sendSystemMessage("发文管理", content, "", phones[i], request,"1");
                                }
                            }
                        }
		        	}
		    	}
		    }
        }
        //删除转发时生成的解密临时文件
        File delFile=null;
        // Runs after uploads and messages whatever their outcome, removing each decrypted copy
        // that still exists.
        for(int k=0;k<encryptFileList.size();k++)
        {
        	delFile=new File(encryptFileList.get(k).toString());
        	if(null!=delFile && delFile.exists()){
        		delFile.delete();
        	}
        }        
        // The response body is "success" for every outcome; the send attribute is where the real
        // outcome is recorded.
        printResult("success"); 
        return null;
    }
    
     
    public String getReceiveUnitStr() {
		return receiveUnitStr;
	}

	public void setReceiveUnitStr(String unit){
		this.receiveUnitStr = unit;
	}
	
	/**
	 * 返回没接条数,页面*
	 * @return
	 * @throws ParseException 
	 */
	private void listReceiveByRemote_new(HttpServletRequest request,String status) throws ParseException
	{
		// Received-file list for the current user: status "0" means not yet received, "1" received
		// and "-1" both. Any exception, including a bad startPage or date, makes the response the
		// empty page.
		try
		{
		ExchangeClient ec=new ExchangeClient();
        // Must be positive: the page-count division at the end would throw on zero, which the
        // catch turns into the empty page.
        int pageSize=CommonUtils.getUserPageSize(request);//工具类
		int currentPage=1;
		if(request.getParameter("startPage")!=null)
		{
			currentPage=Integer.parseInt(request.getParameter("startPage"));
		}
		
		String databaseType = SystemCommon.getDatabaseType();
		HttpSession session = request.getSession();
		
        String viewSql=" po.id,po.fileNumber,po.comefileUnit,po.receiveDate,po.title,userpo.id,po.unitAccounts,userpo.receiveStatus";
        String fromSql=" com.cytenia.govezoffice.exchange.po.ExchangeReceiveFilePO po, com.cytenia.govezoffice.exchange.po.ExchangeReceiveFileUserPO userpo ";
		String whereSql = "";
		
		// Status, the configured receiving account and the user id are concatenated into the where
		// clause; the optional search fields below are bound as named parameters through varMap.
		String sql1=" where   po.id=userpo.exFileId and userpo.receiveStatus='"+status+"'"
			    +" and userpo.receiveUnitAccount= '"+ConfigReader.GOVEXCHANGE_ACCOUNTS+"' ";
		// 如果显示全部则receiveStatus传 -1
		if("-1".equals(status))
		{
			// "-1" swaps in a condition accepting both stored states, so the list shows unread and
			// read files together.
			sql1= " where   po.id=userpo.exFileId and ( userpo.receiveStatus='1' or userpo.receiveStatus='0' )"
				    +" and userpo.receiveUnitAccount= '"+ConfigReader.GOVEXCHANGE_ACCOUNTS+"' ";
		}
		// receiveUserIdString stores user ids each wrapped in "$"; LIKE '%$42$%' matches user 42
		// in "$17$$42$" but not user 4. MySQL needs concat, the other branches use the same
		// pattern as a plain literal.
		if(databaseType.indexOf("mysql") >= 0){
			sql1+=" and userpo.receiveUserIdString like concat('%$', '"+session.getAttribute("userId")+"', '$%') ";
		}else if(databaseType.indexOf("db2") >= 0){
			sql1+=" and userpo.receiveUserIdString like '%$"+session.getAttribute("userId")+"$%' ";
		}else{//oracle
			sql1+=" and userpo.receiveUserIdString like '%$"+session.getAttribute("userId")+"$%' ";
		}  
		StringBuffer sb=new StringBuffer(sql1);	
		String queryNumber=request.getParameter("queryNumber");//发文字号
		String queryTitle=request.getParameter("queryTitle");//文件标题
		String queryComeFileUnit=request.getParameter("queryComeFileUnit");//来文单位
		String queryItem1 = request.getParameter("queryItem1");//是否含有正文
		String queryBeginDate1 = request.getParameter("queryBeginDate1");//接收时间开始
		String queryEndDate1 = request.getParameter("queryEndDate1");//接收时间终
		Map varMap = new HashMap();
		
		// Text filters use contains-matching on the trimmed input. Example: queryTitle " plan "
		// binds "%plan%".
		if(null!=queryNumber && !"".equals(queryNumber)){
			sb.append(" and po.fileNumber like :queryNumber ");
			varMap.put("queryNumber", "%"+queryNumber.trim()+"%");
		}
		if(null!=queryTitle && !"".equals(queryTitle)){
			sb.append(" and po.title like :queryTitle ");
			varMap.put("queryTitle", "%"+queryTitle.trim()+"%");
		}
		if(null!=queryComeFileUnit && !"".equals(queryComeFileUnit)){
			sb.append(" and po.comefileUnit like :queryComeFileUnit ");
			varMap.put("queryComeFileUnit", "%"+queryComeFileUnit.trim()+"%");
		}
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (StringUtils.isNotBlank(queryBeginDate1)) {
			sb.append(" and po.receiveDate >= :queryBeginDate1 ");
			// Dates must be yyyy-MM-dd; the start day is widened to 00:00:00 and the end day to
			// 23:59:59 so both whole days are included.
			varMap.put("queryBeginDate1", sdf.parse(queryBeginDate1+" 00:00:00"));
		}
		if(StringUtils.isNotBlank(queryEndDate1))
        {
          sb.append(" and po.receiveDate <= :queryEndDate1 ");
          varMap.put("queryEndDate1", sdf.parse(queryEndDate1+" 23:59:59"));
        }
		whereSql = sb.toString();
		
		whereSql+=" order by po.id desc ";		
		
		String totalSql=" select "+viewSql+" from "+fromSql+whereSql ;
		
		
		// 查询记录数
		int listSize=0;
		List list=new ArrayList();
		
		//分页查询
			list=ec.getRemotePage(viewSql, fromSql, whereSql, pageSize, currentPage, varMap);
			// getRemotePage appends the total record count as the last element; it is read here
			// and removed further down so only data rows remain.
			if(list!=null && list.size()>0){
				listSize=(Integer)list.get(list.size()-1);
			}
			System.out.println("===GovExchangeAction==listsize===="+listSize);
			if(list==null)
			 {
				System.out.println("===GovExchangeAction==list为null");
			 }
			if(null==list){
				list=new ArrayList();
			}
			
			String recordCount=String.valueOf(listSize);
			if (null == list) {
				list = new ArrayList();
			}
			if(null!=list && list.size()>0){
				list.remove(list.size()-1);
			}
			for(int i=0;i<list.size();i++)
	        {
	            Object[] o=(Object[])list.get(i);
	            // Column 3 is the receive date; remote rows may carry it as a GregorianCalendar,
	            // which is turned into a Date before serialising.
	            if(o[3] instanceof GregorianCalendar){
	            	o[3]=((GregorianCalendar)o[3]).getTime();
	            }
	        }
			
			
			JacksonUtil util = new JacksonUtil();
			String json=util.writeArrayJSON(new String[]{"id","fileNumber","comefileUnit","receiveDate","title","userId","unitAccounts"}, list,
 					"id", getModuleId());
		// Page count rounds up. Example: 23 records at 10 per page gives 2 + 1 = 3 pages; 20
		// records gives 2; 0 records gives 0.
		json = "{pager:{pageCount:"+(listSize/pageSize + (listSize % pageSize > 0 ? 1 : 0))+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success", json); 

		}catch(Exception e){
			printResult("success",nullJson);
		}
	}
	
	 
	/**
	 * 返回没接条数,页面*
	 */
	private void listReceiveByRemote_new_11_1(HttpServletRequest request,String status)
	{
		// Same list as listReceiveByRemote_new for one status only, but it normalises date
		// separators and, on failure, only logs, writing no response.
		ExchangeClient ec=new ExchangeClient();
        int pageSize=CommonUtils.getUserPageSize(request);//工具类
		String orderByFieldName = request.getParameter("orderByFieldName")!=null?request.getParameter("orderByFieldName"):"";
		String orderByType= request.getParameter("orderByType")!=null?request.getParameter("orderByType"):"";
		int currentPage=1;
		if(request.getParameter("startPage")!=null)
		{
			currentPage=Integer.parseInt(request.getParameter("startPage"));
		}
		
		String databaseType = SystemCommon.getDatabaseType();
		HttpSession session = request.getSession();
		
		Map varMap = new HashMap();
		
        String viewSql=" po.id,po.fileNumber,po.comefileUnit,po.receiveDate,po.title,userpo.id,po.unitAccounts";
        String fromSql=" com.cytenia.govezoffice.exchange.po.ExchangeReceiveFilePO po, com.cytenia.govezoffice.exchange.po.ExchangeReceiveFileUserPO userpo ";
		String whereSql = "";
		
		String sql1=" where   po.id=userpo.exFileId and userpo.receiveStatus='"+status+"'"
			    +" and userpo.receiveUnitAccount= '"+ConfigReader.GOVEXCHANGE_ACCOUNTS+"' ";
		if(databaseType.indexOf("mysql") >= 0){
			sql1+=" and userpo.receiveUserIdString like concat('%$', '"+session.getAttribute("userId")+"', '$%') ";
		}else if(databaseType.indexOf("db2") >= 0){
			sql1+=" and userpo.receiveUserIdString like '%$"+session.getAttribute("userId")+"$%' ";
		}else{//oracle
			sql1+=" and userpo.receiveUserIdString like '%$"+session.getAttribute("userId")+"$%' ";
		}  
		StringBuffer sb=new StringBuffer(sql1);	
		String queryNumber=request.getParameter("queryNumber");//发文字号
		String queryTitle=request.getParameter("queryTitle");//文件标题
		String queryComeFileUnit=request.getParameter("queryComeFileUnit");//来文单位
		if(null!=queryNumber && !"".equals(queryNumber)){
			sb.append(" and po.fileNumber like :fileNumber");
			varMap.put("fileNumber", "%"+queryNumber+"%");
		}
		if(null!=queryTitle && !"".equals(queryTitle)){
			sb.append(" and po.title like :queryTitle");
			varMap.put("queryTitle", "%"+queryTitle+"%");
		}
		if(null!=queryComeFileUnit && !"".equals(queryComeFileUnit)){
			sb.append(" and po.comefileUnit like :queryComeFileUnit");
			varMap.put("queryComeFileUnit", "%"+queryComeFileUnit+"%");
		}
		// Slashes become dashes so the yyyy-MM-dd parse below accepts both entry styles;
		// Tools.getRequestByParameter supplies the value compared with "" below.
		String queryBeginDate1 = Tools.strReplace(Tools.getRequestByParameter("queryBeginDate1",request),"/","-");
		String queryEndDate1 = Tools.strReplace(Tools.getRequestByParameter("queryEndDate1",request),"/","-");
		
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			if(!"".equals(queryBeginDate1))
	        {
	          sb.append(" and po.receiveDate >= :empBirth ");
	          varMap.put("empBirth", sdf.parse(queryBeginDate1+" 00:00:00"));
	        }
	        if(!"".equals(queryEndDate1))
	        {
	          sb.append(" and po.receiveDate <= :empBirth2 ");
	          varMap.put("empBirth2", sdf.parse(queryEndDate1+" 23:59:59"));
	        }
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		
		
		whereSql = sb.toString();
		
		whereSql+=" order by po.id desc ";		 	 		

		try {
			
		String totalSql=" select "+viewSql+" from "+fromSql+whereSql ;
		
		// 查询记录数
		int listSize=0;
		List list=new ArrayList();
		//分页查询，最后一个元素为总记录数
		list=ec.getRemotePage(viewSql, fromSql, whereSql, pageSize, currentPage,varMap);
		if(null==list){
			list=new ArrayList();
		}
		if(list.size()>0){
			// The trailing count element is removed in the same step it is read, so the loop below
			// sees only Object[] rows.
			listSize=(Integer)(list).get(list.size()-1);
			list.remove(list.size()-1);
		}
		for(int i=0;i<list.size();i++)
        {
            Object[] o=(Object[])list.get(i);
            if(o[3] instanceof GregorianCalendar){
            	o[3]=((GregorianCalendar)o[3]).getTime();
            }
        }
		
		String recordCount=String.valueOf(listSize);
		JacksonUtil util = new JacksonUtil();
		String json=util.writeArrayJSON(new String[]{"id","fileNumber","comefileUnit","receiveDate","title","userId","unitAccounts"}, list,
					"id", getModuleId());
		json = "{pager:{pageCount:"+(listSize/pageSize + (listSize % pageSize > 0 ? 1 : 0))+",recordCount:"+recordCount+"},data:"+json+"}";
		printResult("success", json);
		
		} catch (Exception e) {
			e.printStackTrace();
			
		}
 
	 		
	
	}
	/**
	 * 待接收
	 * @return
	 * @throws ParseException 
	 */
	public String notReceiveData() throws ParseException{
		try
		{
		HttpServletRequest request=ServletActionContext.getRequest();
		ManagerBD bd = new ManagerBD();
		// Users without this right receive the empty page; a missing userId in the session throws
		// and also ends in the empty page via the catch.
		if(bd.hasRight(request.getSession(true).getAttribute("userId").toString(),"11*01*01"))
		{
		    listReceiveByRemote_new(request, "0");
		}
		else
		{
		    printResult("success",nullJson);
		}
		}
		catch(Exception ex)
		{
			printResult("success",nullJson);
		}
		return null;	
	} 
	/**
	 * 待接收 转到页面*
	 * @return
	 */
	public String notReceive()
	{
		return "notreceive";
	}
	
	
	/**
	 * 已接收列表页面*
	 * return
	 */
	public String received()
	{
		return "received";
	}
	
	
	/**
     * 功能：公文交换 跳转到待发送列表页面
     * @return
     */
    public String notSend()
    {
        return "notsend";
    }
    
    /**
     * 功能：公文交换 跳转到已发送列表页面
     * @return
     */
    public String hasSend()
    {
        return "hassend";
    }
  
    /**
     * 功能：工具类方法，用户显示已发送、未发送列表（根据是否是代表传递的参数不同来区分）
     * @param request
     * @param type
     */
    private void listSend(HttpServletRequest request,String type)
    {
    	// Lists the user's send files for the exchange. type "notsend" keeps files not yet in the
    	// local send store, "hassend" keeps those present, and "cancel" keeps those in the
    	// temporary store.
    	boolean cancel=false;
    	if("cancel".equals(type)){
	    	cancel=true;
	    }
		// type is rewritten into the prefix placed before "in (...)" further down: "not" for
		// notsend, "" otherwise.
		if(type.equals("notsend"))
		{
			type="not";
		}else{
			type="";
		}
        HttpSession httpSession=request.getSession(true);
        // Without a session domainId the query is limited to domain "0".
        String domainId = (httpSession.getAttribute("domainId")==null?"0":httpSession.getAttribute("domainId").toString());
        // The visibility clause admits files the user created, or files allowed by the right-based
        // where fragment from getRightFinalWhere on creating org and employee.
        ManagerBD managerBD=new ManagerBD();
        //显示本人发起，额外权限可看的所有文件
        String wherePara = " po.createdEmp="+httpSession.getAttribute("userId")+" or ("+
        managerBD.getRightFinalWhere(httpSession.getAttribute("userId").toString(), httpSession.getAttribute("orgId").toString(), "33*0910*12", "po.createdOrg", "po.createdEmp")//根据发起人所在部门
        +")";

	PackageBD pbd=new PackageBD();
	// Column 3 of the first process row for module "2" is the table id, used only to join workflow
	// comments when filtering by handler name.
	Object[] ooo=(Object[])pbd.getModuleProc("2").get(0);
        String tableId = ooo[3]+"";

        int pageSize=CommonUtils.getUserPageSize(request);
        String orderByFieldName = request.getParameter("orderByFieldName")!=null?request.getParameter("orderByFieldName"):"";
        String orderByType= request.getParameter("orderByType")!=null?request.getParameter("orderByType"):"";
        int currentPage=1;
        if(request.getParameter("startPage")!=null)
        {
           currentPage=Integer.parseInt(request.getParameter("startPage"));
        }		
		StringBuffer sb = new StringBuffer("");
	    String queryNumber = request.getParameter("queryNumber");//文件字号
	    String queryTitle = request.getParameter("queryTitle");//文件标题
	    String querySecret = request.getParameter("querySecret");
	    String queryStatus = request.getParameter("queryStatus");
	    String queryTransPersonName = request.getParameter("queryTransPersonName");
	    String queryOrg = request.getParameter("queryOrg");
	    
	  	Map varMap = new HashMap();
	    String joinwhere="1=1";//连接web库连接条件
		
		String fromwhere="com.cytenia.govezoffice.documentmanager.po.GovDocumentSendFilePO po ";
		
	    if(StringUtils.isNotBlank(queryNumber)){
	    	sb.append(" and po.documentSendFileByteNumber like :queryNumber");
	    	varMap.put("queryNumber", "%"+queryNumber+"%");
	    }
	    if(null != queryTitle && !"".equals(queryTitle)){
	      sb.append(" and po.documentSendFileTitle like :queryTitle");
	      varMap.put("queryTitle", "%"+queryTitle+"%");
	    }
	    if(null != queryOrg && !"".equals(queryOrg)){
	      sb.append(" and po.documentSendFileWriteOrg like :queryOrg");
	      varMap.put("queryOrg", "%"+queryOrg+"%");
	    }
	    // "none" or a missing value means no filter, an empty value matches rows where the field
	    // is null, and any other value must match exactly. The status filter below follows the
	    // same rule.
	    if(null != querySecret&&!"none".equals(querySecret)){
	    	if(!"".equals(querySecret)){
	    		sb.append(" and po.documentSendFileSecurityGrade = :querySecret");
	    		varMap.put("querySecret", querySecret);
	    	}else{
	    		sb.append(" and po.documentSendFileSecurityGrade  is null");
	    	}
	    }
	    if(null != queryStatus&&!"none".equals(queryStatus)){
	    	if(!"".equals(queryStatus)){
	    		sb.append(" and po.transactStatus = :queryStatus");
	    		varMap.put("queryStatus", queryStatus);
	    	}else{
	    		sb.append(" and po.transactStatus  is null");
	    	}
	    }
	    //过滤掉已发送
	    if("not".equals(type))
		{
	    	// For not-sent lists, workflow states 2 and 3 are also excluded.
	    	sb.append(" and (po.transactStatus  != 2 and po.transactStatus  != 3) "); 
		} 
	    
	    if(null != queryTransPersonName && !"".equals(queryTransPersonName)){
		    sb.append(" and emp.empName like :queryTransPersonName ");
		    varMap.put("queryTransPersonName", "%"+queryTransPersonName+"%");
	    	// Filtering by handler name switches the from clause to join employees and workflow
	    	// comments, and joinwhere ties them to this file's record and process table.
	    	fromwhere="com.cytenia.govezoffice.documentmanager.po.GovDocumentSendFilePO po ,com.cytenia.org.vo.usermanager.EmployeeVO emp , com.cytenia.govezoffice.workflow.po.wfDealWithCommentPO wfcomm join wfcomm.dealWith wfdw ";
			joinwhere=" wfcomm.dealWithEmployeeId=emp.empId and wfdw.databaseRecordId=po.id and wfdw.databaseTableId=  "+tableId ;
	    }
    
	    String startDate = Tools.strReplace(Tools.getRequestByParameter("queryBeginDate1",request),"/","-");
		String endDate = Tools.strReplace(Tools.getRequestByParameter("queryEndDate1",request),"/","-");
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			if(!"".equals(startDate))
	        {
	          sb.append(" and po.createdTime >= :empBirth ");
	          varMap.put("empBirth", sdf.parse(startDate+" 00:00:00"));
	        }
	        if(!"".equals(endDate))
	        {
	          sb.append(" and po.createdTime <= :empBirth2 ");
	          varMap.put("empBirth2", sdf.parse(endDate+" 23:59:59"));
	        }
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		
	    // Appended in parentheses because the visibility fragment contains an OR that would
	    // otherwise escape the AND chain.
	    sb.append(" and (").append(wherePara).append(")");

	    String documentSendFileHead =request.getParameter("redHeadId");
		// The literal "NULL" in any case is treated as no filter.
		if(StringUtils.isNotBlank(documentSendFileHead)&&(!documentSendFileHead.toUpperCase().trim().equals("NULL"))){
			sb.append(" and ( po.documentSendFileHead=:documentSendFileHead)");	
			varMap.put("documentSendFileHead", documentSendFileHead);
		}
		// Drafts (isDraft 1 or more) never appear.
		sb.append(" and (po.isDraft is null or po.isDraft<1) ");
		
		try {
			// Example: notsend gives "po.id not in (select sendpo.recordId ...)" and hassend gives
			// "po.id in (...)"; cancel replaces the whole fragment with the temporary-store
			// subquery.
			String whereExt=type+" in (select sendpo.recordId from com.cytenia.govezoffice.exchange.po.ExchangeSendFileLocalPO sendpo)";
			//取消发送的文件条件
			if(cancel){
				whereExt=" in (select sendpo.recordId from com.cytenia.govezoffice.exchange.po.ExchangeSendFileLocalTempPO sendpo)";
			}
			// The Hibernate page runs the count and the data query itself, so pageCount and
			// recordCount come from it rather than from a trailing element.
			Page page=PageFactory.getHibernatePage(" po.id,po.documentSendFileByteNumber," +//文件字号
					"po.documentSendFileTitle," +//文件标题
					"po.documentSendFileWriteOrg," +//文件来自科室
					"po.createdTime, po.createdEmp, po.createdOrg, po.sendFileLink, po.thirdDossier,po.transactStatus,po.tableId",
					fromwhere," where "+joinwhere+sb
					+" and po.domainId="+domainId
					+" and po.id "+whereExt,
					"  order by po.id desc ");
			page.setPageSize(pageSize);//设置页面大小(作用：分页标签中的记录条数)
			page.setCurrentPage(currentPage);//设置当前页(作用：分页标签中点击下一页，显示出下一页对应的数据)
			page.setVarMap(varMap);
			List list = new ArrayList();
			list = page.getResultList();
			String pageCount=String.valueOf(page.getPageCount());
		    String recordCount=String.valueOf(page.getRecordCount());
		    request.setAttribute("mylist", list);
		    request.setAttribute("recordCount", recordCount);
		    request.setAttribute("maxPageItems",String.valueOf(pageSize));    
		    // Collects request parameter names except the pager offset for paging links; the
		    // attribute is set after the JSON is printed.
		    Enumeration en=request.getParameterNames();
		    StringBuffer pageParameters=new StringBuffer();
		    String tmp=null;
		    while(en.hasMoreElements())
		    {
		        tmp=en.nextElement().toString();
		        if(!tmp.equals("pager.offset"))
		        {
		            pageParameters.append(tmp).append(",");
		        }
		    }		
			
			JacksonUtil util = new JacksonUtil();
			//id,文件字号,文件标题,来源部门,创建时间,创建人,创建部门,发文路径，第三方关联文件，流程状态tableId
			String json=util.writeArrayJSON(new String[]{"id","documentSendFileByteNumber","documentSendFileTitle",
					"documentSendFileWriteOrg","createdTime","createdEmp","createdOrg","sendFileLink","thirdDossier",
					"transactStatus","tableId"}, list,
					"id",this.getModuleId());
			json = "{pager:{pageCount:"+pageCount+",recordCount:"+recordCount+"},data:"+json+"}";
			printResult("success", json);
			request.setAttribute("pageParameters", "action"+ (pageParameters.length()>0?","+pageParameters.substring(0, pageParameters.length() - 1):""));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    
    /**
     * 功能：已发送
     * @return
     */
    public String hasSendData()
    {
        HttpServletRequest request=ServletActionContext.getRequest();
		request.getSession(true);
		request.getSession(true);
    		// Opens the session first, then lists files already present in the local send store.
    		listSend(request,"hassend");//公文交换+已发
        return null;
    }
    
    /**
     * 功能：待发送
     * @return
     */
    public String notSendData()
	{
    	HttpServletRequest request=ServletActionContext.getRequest();
		request.getSession(true);
		request.getSession(true);
			// Lists send files not yet in the local send store.
			listSend(request,"notsend");
		return null;
	}
    
    /**
     * 超时未接收
     * @return
     */
    public String cancel(){
    	return "cancel";
    }
    /**
     * 功能：按条件查询数据
     * @param request
     */
	private void listReceiveByRemote_cancel(HttpServletRequest request,String status)
	{
		// Timed-out, unreceived files from the temporary tables, one row per recordId with max()
		// over each column. Errors print the empty page.
		try
		{
		ExchangeClient ec=new ExchangeClient();
        int pageSize=CommonUtils.getUserPageSize(request);//工具类
		String orderByFieldName = request.getParameter("orderByFieldName")!=null?request.getParameter("orderByFieldName"):"";
		String orderByType= request.getParameter("orderByType")!=null?request.getParameter("orderByType"):"";
		int currentPage=1;
		if(request.getParameter("startPage")!=null)
		{
			currentPage=Integer.parseInt(request.getParameter("startPage"));
		}
		
		String databaseType = SystemCommon.getDatabaseType();
		HttpSession session = request.getSession();
		
       // Column 5 repeats max(po.id) and is named id2 in the JSON; recordId is the grouping key.
       String viewSql=" max(po.id) ,max(po.fileNumber),max(po.comefileUnit),max(po.receiveDate),max(po.title),max(po.id),po.recordId";
       Map<String,Object> paramMap = new HashMap<String,Object>();
       String fromSql=" com.cytenia.govezoffice.exchange.po.ExchangeReceiveFileTempPO po, com.cytenia.govezoffice.exchange.po.ExchangeReceiveFileUserTempPO userpo ";
		String whereSql = "";
		
		String sql1=" where po.id=userpo.exFileId"
			    +" and userpo.receiveUnitAccount= '"+ConfigReader.GOVEXCHANGE_ACCOUNTS+"' ";
		if(databaseType.indexOf("mysql") >= 0){
			sql1+=" and userpo.receiveUserIdString like concat('%$', '"+session.getAttribute("userId")+"', '$%') ";
		}else if(databaseType.indexOf("db2") >= 0){
			sql1+=" and userpo.receiveUserIdString like '%$"+session.getAttribute("userId")+"$%' ";
		}else{//oracle
			sql1+=" and userpo.receiveUserIdString like '%$"+session.getAttribute("userId")+"$%' ";
		} 
		StringBuffer sb=new StringBuffer(sql1);	
		String queryNumber=request.getParameter("queryNumber");//发文字号
		String queryTitle=request.getParameter("queryTitle");//文件标题
		String queryComeFileUnit=request.getParameter("queryComeFileUnit");//来文单位
		String queryItem1 = request.getParameter("queryItem1");//是否含有正文
		String queryBeginDate1 = request.getParameter("queryBeginDate1");//接收时间开始
		String queryEndDate1 = request.getParameter("queryEndDate1");//接收时间终
		if(StringUtils.isNotBlank(queryNumber)){
			sb.append(" and po.fileNumber like :fileNumber ");
			paramMap.put("fileNumber", "%"+queryNumber+"%");
		}
		if(StringUtils.isNotBlank(queryTitle)){
			sb.append(" and po.title like :title");
			paramMap.put("title", "%"+queryTitle+"%");
		}
		if(StringUtils.isNotBlank(queryComeFileUnit)){
			sb.append(" and po.comefileUnit like :comefileUnit");
			paramMap.put("comefileUnit", "%"+queryComeFileUnit+"%");
		}
		// Applied only when both ends are given; one end alone adds no date filter.
		if (!"".equals(queryBeginDate1)&&!"".equals(queryEndDate1)&&queryBeginDate1!=null&&queryEndDate1!=null) {
			if(databaseType.indexOf("mysql") >= 0){
				sb.append(" and ( po.receiveDate between :receiveDateBegin and :receiveDateEnd");
				sb.append(" or  po.receiveDate between :paramBegin and :paramEnd").append(" )");
				paramMap.put("receiveDateBegin",queryBeginDate1);
				paramMap.put("receiveDateEnd",queryEndDate1);
				paramMap.put("paramBegin",queryBeginDate1);
				paramMap.put("paramEnd",queryEndDate1);
			}else{   
				// Non-MySQL databases convert the strings with FN_STRTODATE, and the second
				// BETWEEN swaps the ends so a range entered backwards still matches.
				sb.append(" and ( po.receiveDate between ezoffice.FN_STRTODATE(:paramBegin,'S')");
				sb.append(" and ezoffice.FN_STRTODATE(:paramEnd,'S')");
				sb.append(" or  po.receiveDate between ezoffice.FN_STRTODATE(:paramEnd,'S')");
				sb.append(" and ezoffice.FN_STRTODATE(:paramBegin,'S') )");
				paramMap.put("paramBegin",queryBeginDate1);
				paramMap.put("paramEnd",queryEndDate1);
			}
		}
		
		
		
		whereSql = sb.toString();
		// Grouping by recordId collapses the per-unit rows of one forwarded file into a single
		// list row, newest first.
		whereSql+=" group by po.recordId " +
				" order by max(po.id) desc ";			
		
		
		String totalSql=" select "+viewSql+" from "+fromSql+whereSql ;
		
		
		// 查询记录数
		int listSize=0;
		List list=new ArrayList();
		 	list = ec.getRemotePage(viewSql, fromSql, whereSql, pageSize, currentPage,paramMap);
		 	if(list!=null && list.size()>0){
		 		listSize=(Integer)list.get(list.size()-1);
		 	}
			String recordCount=String.valueOf(listSize);
		if(null!=list && list.size()>0){
			list.remove(list.size()-1);
		}
			request.setAttribute("mylist", list);
			request.setAttribute("recordCount", recordCount);
			request.setAttribute("maxPageItems",String.valueOf(pageSize));    
			
			Enumeration en=request.getParameterNames();
			StringBuffer pageParameters=new StringBuffer();
			String tmp=null;
			while(en.hasMoreElements())
			{
			   tmp=en.nextElement().toString();
			   if(!tmp.equals("pager.offset"))
			   {
			        pageParameters.append(tmp).append(",");
			    }
			}	
			
			for(int i=0;i<list.size();i++)
            {
                Object[] o=(Object[])list.get(i);
                if(o[3] instanceof GregorianCalendar){
                	o[3]=((GregorianCalendar)o[3]).getTime();
                }
            }
			
			JacksonUtil util = new JacksonUtil();
			String json=util.writeArrayJSON(new String[]{"id","fileNumber","comefileUnit","receiveDate","title","id2","recordId"}, list,
						"id", getModuleId());
			json = "{pager:{pageCount:"+(listSize/pageSize + (listSize % pageSize > 0 ? 1 : 0))+",recordCount:"+recordCount+"},data:"+json+"}";
			printResult("success", json);
			
		} catch (Exception e) {
		printResult("success",nullJson);
			
		}
	}
    /**
	 * 返回没接条数,页面*
	 */
	private void listReceiveByRemote_cancel_11_1(HttpServletRequest request,String status)
	{
		// Timed-out variant with the same grouping but day-widened date bounds; on failure it only
		// logs.
		ExchangeClient ec=new ExchangeClient();
        int pageSize=CommonUtils.getUserPageSize(request);//工具类
		String orderByFieldName = request.getParameter("orderByFieldName")!=null?request.getParameter("orderByFieldName"):"";
		String orderByType= request.getParameter("orderByType")!=null?request.getParameter("orderByType"):"";
		int currentPage=1;
		if(request.getParameter("startPage")!=null)
		{
			currentPage=Integer.parseInt(request.getParameter("startPage"));
		}
		
		String databaseType = SystemCommon.getDatabaseType();
		HttpSession session = request.getSession();
		
       String viewSql=" max(po.id) ,max(po.fileNumber),max(po.comefileUnit),max(po.receiveDate),max(po.title),max(po.id),po.recordId";
       String fromSql=" com.cytenia.govezoffice.exchange.po.ExchangeReceiveFileTempPO po, com.cytenia.govezoffice.exchange.po.ExchangeReceiveFileUserTempPO userpo ";
		String whereSql = "";
		
		String sql1=" where po.id=userpo.exFileId"
			    +" and userpo.receiveUnitAccount= '"+ConfigReader.GOVEXCHANGE_ACCOUNTS+"' ";
		if(databaseType.indexOf("mysql") >= 0){
			sql1+=" and userpo.receiveUserIdString like concat('%$', '"+session.getAttribute("userId")+"', '$%') ";
		}else if(databaseType.indexOf("db2") >= 0){
			sql1+=" and userpo.receiveUserIdString like '%$"+session.getAttribute("userId")+"$%' ";
		}else{//oracle
			sql1+=" and userpo.receiveUserIdString like '%$"+session.getAttribute("userId")+"$%' ";
		} 
		StringBuffer sb=new StringBuffer(sql1);	
		String queryNumber=request.getParameter("queryNumber");//发文字号
		String queryTitle=request.getParameter("queryTitle");//文件标题
		String queryComeFileUnit=request.getParameter("queryComeFileUnit");//来文单位
		Map varMap = new HashMap();
		if(null!=queryNumber && !"".equals(queryNumber)){
			sb.append(" and po.fileNumber like :queryNumber");
			varMap.put("queryNumber","%"+queryNumber+"%");
		}
		if(null!=queryTitle && !"".equals(queryTitle)){
			sb.append(" and po.title like :queryTitle ");
			varMap.put("queryTitle", "%"+queryTitle+"%");
		}
		if(null!=queryComeFileUnit && !"".equals(queryComeFileUnit)){
			sb.append(" and po.comefileUnit like :queryComeFileUnit");
			varMap.put("queryComeFileUnit", "%"+queryComeFileUnit.trim()+"%");
		}
		String queryBeginDate1 = Tools.strReplace(Tools.getRequestByParameter("queryBeginDate1",request),"/","-");
		String queryEndDate1 = Tools.strReplace(Tools.getRequestByParameter("queryEndDate1",request),"/","-");
		
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			if(!"".equals(queryBeginDate1))
	        {
	          sb.append(" and po.receiveDate >= :empBirth ");
	          varMap.put("empBirth", sdf.parse(queryBeginDate1+" 00:00:00"));
	        }
	        if(!"".equals(queryEndDate1))
	        {
	          sb.append(" and po.receiveDate <= :empBirth2 ");
	          varMap.put("empBirth2", sdf.parse(queryEndDate1+" 23:59:59"));
	        }
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		
		whereSql = sb.toString();
		whereSql+=" group by po.recordId " +
				" order by max(po.id) desc ";			 	 		

		try {
			
		String totalSql=" select "+viewSql+" from "+fromSql+whereSql ;
		
		// 查询记录数
		int listSize=0;
		List list=new ArrayList();
		list=ec.getRemotePage(viewSql, fromSql, whereSql, pageSize, currentPage, varMap);
		if(list.size()>0){
			listSize=(Integer)(list).get(list.size()-1);
			list.remove(list.size()-1);
		}
			String recordCount=String.valueOf(listSize);
			request.setAttribute("mylist", list);
			request.setAttribute("recordCount", recordCount);
			request.setAttribute("maxPageItems",String.valueOf(pageSize));    
			
			Enumeration en=request.getParameterNames();
			StringBuffer pageParameters=new StringBuffer();
			String tmp=null;
			while(en.hasMoreElements())
			{
			   tmp=en.nextElement().toString();
			   if(!tmp.equals("pager.offset"))
			   {
			        pageParameters.append(tmp).append(",");
			    }
			}	
			for(int i=0;i<list.size();i++)
            {
                Object[] o=(Object[])list.get(i);
                if(o[3] instanceof GregorianCalendar){
                	o[3]=((GregorianCalendar)o[3]).getTime();
                }
            }
			
			JacksonUtil util = new JacksonUtil();
			String json=util.writeArrayJSON(new String[]{"id","fileNumber","comefileUnit","receiveDate","title","id2","recordId"}, list,
						"id", getModuleId());
			json = "{pager:{pageCount:"+(listSize/pageSize + (listSize % pageSize > 0 ? 1 : 0))+",recordCount:"+recordCount+"},data:"+json+"}";
			printResult("success", json);
			
		} catch (Exception e) {
			e.printStackTrace();
			
		}
 
	 		
	
	}
    /**
     * Right-checked entry for the timed-out list; status "0" is passed but the cancel query does
     * not use it.
     */
    public String cancelData(){
    	try
		{
		HttpServletRequest request=ServletActionContext.getRequest();
		request.getSession(true);
		request.getSession(true);
		ManagerBD bd = new ManagerBD();
		if(bd.hasRight(request.getSession(true).getAttribute("userId").toString(),"11*01*01"))
		{
		    listReceiveByRemote_cancel(request, "0");
		}
		else
		{
		    printResult("success",nullJson);
		}
		}
		catch(Exception ex)
		{
			printResult("success",nullJson);
		}
		return null;	
    }
    
    /**
     * 我的发起超时未接收
     * @return
     */
    public String mycancel(){
    	return "mycancel";
    }
    
    /**
     * Uses the same right as the receive lists but shows the user's own send files that sit in the
     * temporary store; without the right nothing is written.
     */
    public String mycancelData()
	{
    	HttpServletRequest request=ServletActionContext.getRequest();
		request.getSession(true);
		request.getSession(true);
    	ManagerBD bd=new ManagerBD();
    	if(bd.hasRight(request.getSession(true).getAttribute("userId").toString(),"11*01*01"))
    	{
    		listSend(request,"cancel");
    	}else{
			return null;
		}  
		return null;
	}
    

    /**
	 * 功能：单位管理界面
	 * @return 
	 */
	public String unitlist()
	{
    	HttpServletRequest request=ServletActionContext.getRequest();
		request.getSession(true);
		String curUserId=request.getSession(true).getAttribute("userId")+"";
		String orgIdString=request.getSession(true).getAttribute("orgIdString")+"";

        ManagerBD mbd=new ManagerBD();
        // Unit administration needs this right; without it null is returned and no view is
        // rendered.
        if(!mbd.hasRight(curUserId,"11*01*02"))
        {
        	return null;
        }		
        
        // The view needs the local account and the headquarter flag to decide which units may be
        // edited.
        String localAccount = ConfigReader.GOVEXCHANGE_ACCOUNTS;
        String headquarter = ConfigReader.GOVEXCHANGE_HEADQUARTER;
        
    	request.setAttribute("localAccount",localAccount);
    	request.setAttribute("headquarter",headquarter);
        
        return"unitlist";
    }
	
	
    /**
     * 功能：进入单位管理主页面后，分页展示左侧树的节点
     * @return null
     */
	public String unitlistData()
	{
    	HttpServletRequest request=ServletActionContext.getRequest();
		request.getSession(true);
		request.getSession(true);
    		listUnitByRemoteByParameter(request);
        return null;
	}
	
	/**
	 * 功能：按单位名称、单位标识分页查询单位
	 * @param request
	 */
	private void listUnitByRemoteByParameter(HttpServletRequest request)
	{
		ExchangeClient ec = new ExchangeClient();
		String unitLevel="";
		String unitAccount="";
		// unitName is never null after the default, so the empty string passes the check below and
		// adds a match-all LIKE.
		String unitName=request.getParameter("unitName")==null?"":request.getParameter("unitName").toString();
		String unitAccounts=request.getParameter("unitAccounts")==null?"":request.getParameter("unitAccounts").toString();
		if(unitName!=null){
			// % and _ in the search text are prefixed with "//"; example: "a_b" becomes "a//_b"
			// before wrapping in %.
			unitName=unitName.replace("%", "//%");
			unitName=unitName.replace("_", "//_");
		}
		String orderby="";
		Map varMap = new HashMap();
		if(unitName!=null&&!unitName.equals("null")){
			request.setAttribute("unitName", unitName);
			orderby+=" and po.unitName like :unitName ";
			varMap.put("unitName", "%"+unitName+"%");
		}
		if(unitAccounts!=null&&!unitAccounts.equals("null")){
			request.setAttribute("unitAccounts", unitAccounts);
			orderby+=" and po.unitAccounts like :unitAccounts ";
			varMap.put("unitAccounts", "%"+unitAccounts+"%");
		}
		orderby+=" order by po.unitIdString ";
		int pageSize=CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName")!=null?request.getParameter("orderByFieldName"):"";
		String orderByType= request.getParameter("orderByType")!=null?request.getParameter("orderByType"):"";
		int currentPage=1;
		if(request.getParameter("startPage")!=null)
		{
			currentPage=Integer.parseInt(request.getParameter("startPage"));
		}
		try {
			// The record count is the size of the full, unpaged result, and the page rows come
			// from a second call with the same filters.
			List sizeList=ec.getExchangeUnitsByParameter(unitLevel, unitAccount, orderby, varMap);
			int listSize=0;
			if(sizeList!=null){
				listSize=sizeList.size();
			}
			List list=ec.getExchangeUnitPageByParameterAll(pageSize, currentPage, unitLevel, unitAccount, orderby, varMap);
			if(list==null){
				list=new ArrayList();
			}
			String recordCount=String.valueOf(listSize);
			JacksonUtil util = new JacksonUtil();
			String json=util.writeArrayJSON(new String[]{"id","unitName","unitAccounts","unitLevel",
					"unitReceiveUserId","unitIdString","unitParentId","unitReceiveUserName"}, list, "id",
					getModuleId());
			json = "{pager:{pageCount:"+(listSize/pageSize + (listSize % pageSize > 0 ? 1 : 0))+",recordCount:"+recordCount+"},data:"+json+"}";
			printResult("success", json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Demonstrates the page-count rounding used throughout: 3 records at 2 per page print 2, then
	 * 1 and 1 for the two parts.
	 */
	public static void main(String[] args) {
		int listSize=3;
		int pageSize=2;
		System.out.println(listSize/pageSize + (listSize % pageSize > 0 ? 1 : 0));
		System.out.println(listSize/pageSize);
		System.out.println(listSize % pageSize > 0 ? 1 : 0);
	}
	
	/**
	 * 功能：单位群组管理界面
	 * @return
	 */
	public String grouplist()
	{
    	HttpServletRequest request=ServletActionContext.getRequest();
		request.getSession(true);
		String curUserId=request.getSession(true).getAttribute("userId")+"";
		String orgIdString=request.getSession(true).getAttribute("orgIdString")+"";

        ManagerBD mbd=new ManagerBD();
        // Same right as unit administration.
        if(!mbd.hasRight(curUserId,"11*01*02"))
        {
        	return null;
        }
        return "grouplist";
	}
	
	/**
	 * 接收状态页面
	 * @return
	 */
	public String receiveStatus()
	{
		// Fills the request with per-unit receive states for one forwarded record before the view
		// renders.
		receiveStatus(request);
		return "receiveStatus";
	}
	
	/**
	 * 功能：查询已发公文各单位的接收状态
	 * @param request
	 */
	private void receiveStatus(HttpServletRequest request)
	{
		ExchangeClient ec = new ExchangeClient();
		// A page size of 999999 returns all units of one record on a single page.
		int pageSize=999999;
		int offset=0;
		if(request.getParameter("pager.offset")!=null)
		{
			offset=Integer.parseInt(request.getParameter("pager.offset"));
		}
		// Any offset below 999999 yields page 1.
		int currentPage=offset/pageSize+1;
		List list=new ArrayList();
		Map paramMap = new HashMap();
		String exRecordId=request.getParameter("exRecordId");
		String viewSql="userpo.id,userpo.receiveDate,userpo.exUnitName,userpo.receiveUserNameString,userpo.receiveStatus,userpo.currReceiveUserName";
		String fromSql=" com.cytenia.govezoffice.exchange.po.ExchangeReceiveFileUserPO userpo,com.cytenia.govezoffice.exchange.po.ExchangeReceiveFilePO po";
		// The recordId is bound as a parameter; the join keeps only user rows belonging to that
		// forwarded file.
		String whereSql=" where userpo.exFileId=po.id and po.recordId=:recordId";
		paramMap.put("recordId", exRecordId);
		String cancel=request.getParameter("cancel")==null?"":request.getParameter("cancel").trim();
		//取消发送的文件从临时表中查询
		if("1".equals(cancel)){
			// cancel=1 reads the temporary tables so timed-out files show their states too.
			fromSql=" com.cytenia.govezoffice.exchange.po.ExchangeReceiveFileUserTempPO userpo,com.cytenia.govezoffice.exchange.po.ExchangeReceiveFileTempPO po";
		}
		try {
			String totalSql=" select "+viewSql+" from "+fromSql+whereSql ;
			list=ec.getRemotePage(viewSql, fromSql, whereSql, pageSize, currentPage, paramMap);
			int listSize=0;
			// Same trailing-count rule as getRemotePage elsewhere; a null list would throw here
			// and end in the catch.
			if(list.size()>0){
				listSize=(Integer)list.get(list.size()-1);
				list.remove(list.size()-1);
			}
			String recordCount=String.valueOf(listSize);
			request.setAttribute("mylist", list);
			request.setAttribute("recordCount", recordCount);
			request.setAttribute("maxPageItems",String.valueOf(pageSize));
			request.setAttribute("pageParameters", "action");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 功能：撤回已发公文
	 * @param request
	 */
	private void withdraw(HttpServletRequest request)
	{
		String recordId=request.getParameter("editId")==null?"0":request.getParameter("editId");
		ExchangeBD bd = new ExchangeBD();
		// Deletes the local exchange status first, then asks the remote service to withdraw the
		// same record.
		bd.deleteExchangeStatus(recordId);
		ExchangeClient ec = new ExchangeClient();
		ec.withdraw(recordId);
	}
	
	/**
	 * 撤回操作，并给接收人发送消息
	 * @return
	 */
	public String withdraw()
	{
		String recordId=request.getParameter("editId")==null?"0":request.getParameter("editId");
		ExchangeClient ec = new ExchangeClient();
		// Messages are fetched before withdraw(request) runs; each row is {recipient, content}.
		List msgList=ec.sendSystemMessage(recordId);
		withdraw(request);
		for(int k=0;k<msgList.size();k++)
		{
			Object[] data=(Object[])msgList.get(k);
			// Rows with a null or empty recipient are skipped.
			if(data!=null&&data[0]!=null&&!"".equals(data[0]))
			{
				ModelSendMsg msg = new ModelSendMsg();
				msg.sendSystemMessage("发文管理", data[1].toString(), "", data[0].toString(), request,"1");
			}
		}
		printResult("success");
		return null;
	}
	
	/**
	 * 功能：按单位名称、单位标识分页查询全部单位
	 * @param request
	 */
	private void listUnitByRemoteByParameterAll(HttpServletRequest request)
	{
		ExchangeClient ec = new ExchangeClient();
		int pageSize=CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName")!=null?request.getParameter("orderByFieldName"):"";
		String orderByType= request.getParameter("orderByType")!=null?request.getParameter("orderByType"):"";
		int currentPage=1;
		if(request.getParameter("startPage")!=null)
		{
			currentPage=Integer.parseInt(request.getParameter("startPage"));
		}
		String unitLevel="";
		String unitAccount="";
		String unitName=request.getParameter("unitName")==null?"":request.getParameter("unitName").toString();
		String unitAccounts=null;
		if(!"0".equals(ConfigReader.GOVEXCHANGE_HEADQUARTER)){
			unitAccounts=ConfigReader.GOVEXCHANGE_ACCOUNTS;
		}
		unitAccounts=request.getParameter("unitAccounts")==null?"":request.getParameter("unitAccounts").toString();
		String orderby="";
		Map paramMap = new HashMap();
		if(unitName!=null&&!unitName.equals("")){
			request.setAttribute("unitName", unitName);
			orderby+=" and po.unitName like  :unitName ";
			paramMap.put("unitName", "%"+unitName+"%");
		}
		if(unitAccounts!=null&&!unitAccounts.equals("")){
			request.setAttribute("unitAccounts", unitAccounts);
			orderby+=" and po.unitAccounts like :unitAccounts";
			paramMap.put("unitAccounts", "%"+unitAccounts+"%");
		}
		orderby+=" order by po.unitIdString ";
		try {
			new ManagerBD();
			int listSize=0;
			List list=new ArrayList();
			request.setAttribute("govExchangeUnit", "1");
			// The count comes from fetching page 1 with a page size of 10000 and taking its size.
			List sizeList=ec.getExchangeUnitPageByParameterAll(10000, 1, unitLevel, unitAccount, orderby, paramMap);
			if(null!=sizeList){
				listSize=sizeList.size();
			}
			list=ec.getExchangeUnitPageByParameterAll(pageSize, currentPage, unitLevel, unitAccount, orderby, paramMap);
			String recordCount=String.valueOf(listSize);
			JacksonUtil util = new JacksonUtil();
			String json=util.writeArrayJSON(new String[]{"id","unitName","unitAccounts","unitLevel",
					"unitReceiveUserId","unitIdString","unitParentId","unitReceiveUserName"}, list, "id",
					getModuleId());
			json = "{pager:{pageCount:"+(listSize/pageSize + (listSize % pageSize > 0 ? 1 : 0))+",recordCount:"+recordCount+"},data:"+json+"}";
			printResult("success", json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 功能：分页查询单位群组
	 * @param request
	 */
	private void listUnitGroupByRemoteByParameter(HttpServletRequest request)
	{
		ExchangeClient ec = new ExchangeClient();
		int pageSize=CommonUtils.getUserPageSize(request);
		String orderByFieldName = request.getParameter("orderByFieldName")!=null?request.getParameter("orderByFieldName"):"";
		String orderByType= request.getParameter("orderByType")!=null?request.getParameter("orderByType"):"";
		int currentPage=1;
		if(request.getParameter("startPage")!=null)
		{
			currentPage=Integer.parseInt(request.getParameter("startPage"));
		}
		try {
			new ManagerBD();
			int listSize=0;
			List list=new ArrayList();
			request.setAttribute("govExchangeUnit", "1");
			// The count is the size of the full group list; the page comes from a separate paged
			// call.
			listSize=ec.getExchangeUnitGroup("").size();
			list=ec.getExchangeUnitGroupPageByParameter(pageSize, currentPage, "", "");
			String recordCount=String.valueOf(listSize);
			JacksonUtil util = new JacksonUtil();
			String json=util.writeArrayJSON(new String[]{"id","unitGroupName","unitNames","unitIdGroupString"},
					list, "id", getModuleId());
			json = "{pager:{pageCount:"+(listSize/pageSize + (listSize % pageSize > 0 ? 1 : 0))+",recordCount:"+recordCount+"},data:"+json+"}";
			printResult("success", json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String receivedData() throws ParseException{
		
		HttpServletRequest request=ServletActionContext.getRequest();
		request.getSession(true);
		request.getSession(true);
		
		// Status "1" lists files already received.
		listReceiveByRemote_new(request, "1");
		
		return null;
	}

 
	/**
	 * 接收操作
	 * @return
	 */
	public String receive()
	{
		// Fills the request through receive(request) and then shows the receive view.
		receive(request);
		return "receive";
	}	
	

    /**
     * 功能：接收公文存本地数据库
     * @param request
     */
    public void receive(HttpServletRequest request)
    {
        ExchangeClient ec = new ExchangeClient();
        ExchangeBD bd = new ExchangeBD();
        SimpleDateFormat sf= new SimpleDateFormat("yyyy-MM-dd");
        // Local copy looked up by editId; a null id on the result means the file was never stored
        // locally.
        receiveFilePo = bd.getExchangeReceiveFilePOByLocal(request.getParameter("editId"));
        ExchangeReceiveFilePO po = receiveFilePo;
         
        po.setReceiveDate(new Date()); // 设置公文接收时间
        String rm_server="";
		String rm_port="";
		String rm_user="";
		String rm_pwd="";
		String rm_account="";
		String rm_weburl="";
		rm_server=ConfigReader.GOVEXCHANGE_SERVER;
		rm_port=ConfigReader.GOVEXCHANGE_PORT;
		rm_user=ConfigReader.GOVEXCHANGE_USER;
		rm_pwd=ConfigReader.GOVEXCHANGE_PASSWD;
		rm_account=ConfigReader.GOVEXCHANGE_ACCOUNTS;
		rm_weburl=ConfigReader.GOVEXCHANGE_WEBURL;
		
		HttpSession session=request.getSession(true);
		ServletContext sct = session.getServletContext();
		String fileSeparator = System.getProperty("file.separator"); // 获得文件分隔符
		// Received files are stored under upload/govexchange, not the document-manager folder used
		// when sending.
		String realPath = sct.getRealPath(fileSeparator+"upload"+fileSeparator+"govexchange"+fileSeparator)+fileSeparator;
		
		String unitAccounts=request.getParameter("unitAccounts")==null?"":request.getParameter("unitAccounts").trim();

		//发文单位为本单位时做标记，不再下载附件
		if(unitAccounts.equalsIgnoreCase(rm_account)){
			// A file sent by this same account is flagged here so no download is attempted later;
			// the flag lives only as a request attribute.
			request.setAttribute("rm_account",rm_account);
		}
		
        if(po.getId()==null)//本数据库中没有数据
        {
            // First receipt: the full record comes from the remote service and is saved locally
            // before the remote status is set.
            po=ec.receiveExchangeFile(request.getParameter("editId")); // 接收公文
            bd.saveExchangeFileLocal(po);
            
			if(!"1".equals(po.getStatus()))
			{
			    ec.setExchangeFileStatus_new(request.getParameter("userPoId"), "1"); // 设置公文已接收
	            request.setAttribute("receive", "1");
			}    
			ec.setExchangeFileStatus_new(request.getParameter("userPoId"), "1"); // 设置公文已接收
            request.setAttribute("receive", "1");
            
            // Files are downloaded only when the sender is another account.
            if(request.getAttribute("rm_account")==null){
            	downReceiveLocal(realPath,po,request);
            }
            receiveFilePo = po;
        }
        else
        {
    	    // Already stored: the remote status is still set to received, then the local files are
    	    // checked.
    	    ec.setExchangeFileStatus_new(request.getParameter("userPoId"), "1");
            request.setAttribute("receive", "1");
            
			//判断已经提取份数据中，附件是否已经存在。
			boolean hasFile=true;
			
				 //正文
				 if(po.getTextSaveName() != null && !"".equals(po.getTextSaveName())) {
					//无分目录形式
					File f=new File(realPath+po.getTextSaveName());
					if(null!=f && !f.exists()){
						hasFile=false;
					}
			 }
			 //附件
			 if(po.getAccessorySaveName()!=null&&!"".equals(po.getAccessorySaveName()))
			 {
					 // downReceiveLocal writes each attachment both flat and in its six-character
					 // subfolder, so both copies must exist; the first missing one triggers a
					 // fresh download. Save names must have six or more characters.
					 String[] acc=po.getAccessorySaveName().split("\\|");
					 if(null!=acc){
						 for(int i=0;i<acc.length;i++){
							 //无分目录形式
							 File f=new File(realPath+acc[i]);
							//分目录形式
							 File f1=new File(realPath+acc[i].substring(0, 6)+fileSeparator+acc[i]);
							 if(null!=f && !f.exists()){	
								 hasFile=false;
								 break;
							 }
							 if(null!=f1 && !f1.exists()){ 
								 hasFile=false;
								 break;
							 }
						 }
					 }
			 }
			 // A missing file leads to a new download only for files sent by other accounts.
			 if(!hasFile){
				 if(request.getAttribute("rm_account")==null){
					 downReceiveLocal(realPath,po,request);
				 }
			 }
				
		}
        // The receive date is formatted as yyyy-MM-dd; attachments are paired by index as in load.
        request.setAttribute("receiveDate", sf.format(po.getReceiveDate()));
		request.setAttribute("accessoryName", po.getAccessoryName());	//公文附件		
		request.setAttribute("accessorySaveName", po.getAccessorySaveName());	//公文附件名称
        List listAcc=new ArrayList();
        if(po.getAccessorySaveName()!=null&&!"".equals(po.getAccessorySaveName()))
        {
            String[] accSave=po.getAccessorySaveName().split("\\|");
            String[] accName=po.getAccessoryName().split("\\|");
            for(int i=0;i<accSave.length;i++)
            {
                Object[] obj={accName[i],accSave[i]};
                listAcc.add(obj);
            }
        }
		request.setAttribute("listAcc", listAcc);	//多附件
		//文本域内容 
		request.setAttribute("textName",po.getTextName());		
		request.setAttribute("textSaveName",po.getTextSaveName());	
		
    }
    
    //领取文件---下载文件到本地
    private boolean downReceiveLocal(String realPath,ExchangeReceiveFilePO po,HttpServletRequest request)
    {
		// Downloads the body and attachments from the exchange FTP into realPath, records file
		// sizes for names not yet registered, and when the domain stores files on the local FTP
		// copies them there too. It returns true whatever happens.
		boolean result=true;
		
		HttpSession session=request.getSession(true);
		String rm_server="";
		String rm_port="";
		String rm_user="";
		String rm_pwd="";
		String rm_account="";
		String rm_weburl="";
		rm_server=ConfigReader.GOVEXCHANGE_SERVER;
		rm_port=ConfigReader.GOVEXCHANGE_PORT;
		rm_user=ConfigReader.GOVEXCHANGE_USER;
		rm_pwd=ConfigReader.GOVEXCHANGE_PASSWD;
		rm_account=ConfigReader.GOVEXCHANGE_ACCOUNTS;
		rm_weburl=ConfigReader.GOVEXCHANGE_WEBURL;
		
        // Downloads read from the same "govexchangeserver" area that send() uploads to.
        NewFtpClient rm_ftp=new NewFtpClient(rm_server,rm_port,rm_user,rm_pwd,"govexchangeserver");
        if(po.getTextSaveName()!=null&&!"".equals(po.getTextSaveName()))
        {
            String[] remoteFiels=new String[1];
            String[] localFiles=new String[1];
            remoteFiels[0]=po.getTextSaveName();
            // The body is saved flat under realPath with its save name.
            localFiles[0]=realPath+po.getTextSaveName();
            rm_ftp.batchDownFile(localFiles,remoteFiels,"govexchangeserver");
            
            UploadFile upFile=new UploadFile();
            //判断是否存在文件
			if(!upFile.isExistFileFromDB(po.getTextSaveName()))
			{
				// Only names not yet known to the store get a size entry, taken from the
				// downloaded file's length.
				String fileSize = upFile.getFileSize(po.getTextSaveName());
				File file=new File(localFiles[0]);
				if(file.exists())
				{
					upFile.setFileSize(po.getTextSaveName(), (int)file.length(), "govexchangeserver",request,false);
				}
			}
        }
        if(po.getAccessorySaveName()!=null&&!"".equals(po.getAccessorySaveName()))
        {
            String[] acc=po.getAccessorySaveName().split("\\|");
            String[] remoteFiels=null;  
            String[] localFiles=null;
            if(null!=acc)
            {
            	remoteFiels=new String[acc.length];  
	            localFiles=new String[acc.length];
	            UploadFile upFile=new UploadFile();
	            
	            //直接获取附件
	            for(int i=0;i<acc.length;i++)
		        {
		            // First pass: every attachment saved flat under realPath.
		            remoteFiels[i]=acc[i];
		            localFiles[i]=realPath+acc[i];
		        }
	            try
				{
					// Errors in either pass are swallowed, so a failed download leaves only
					// missing files.
					rm_ftp.batchDownFile(localFiles,remoteFiels,"govexchangeserver");
					//判断是否存在文件
					for(int i=0;i<localFiles.length;i++){
						String docSaveName=localFiles[i];
						if(!upFile.isExistFileFromDB(acc[i])){
							File file=new File(docSaveName);
							if(file.exists())
							{
								upFile.setFileSize(acc[i], (int)file.length(), "govexchangeserver",request,false);
							}
						}
					}	
				} catch (Exception e)
				{
					
				}
				
	          //获取分目录存放的附件，
	            for(int i=0;i<acc.length;i++)
		        {
		            remoteFiels[i]=acc[i];
		            // Second pass downloads the same remote files again into six-character
		            // subfolders, giving the two copies receive() checks for.
		            localFiles[i]=realPath+acc[i].substring(0, 6)+File.separator+acc[i];
		        }
	            try
				{
					rm_ftp.batchDownFile(localFiles,remoteFiels,"govexchangeserver");
					//判断是否存在文件
					for(int i=0;i<localFiles.length;i++){
						String docSaveName=localFiles[i];
						String fileSize = upFile.getFileSize(acc[i]);
						if(!upFile.isExistFileFromDB(acc[i])){
							File file=new File(docSaveName);
							if(file.exists()){
								upFile.setFileSize(acc[i], (int)file.length(), "govexchangeserver",request,false);
							}
						}
					}	
				} catch (Exception e)
				{
					
				}
				
            }
        }
		Map sysMap=SysSetupReader.getInstance().getSysSetupMap(session.getAttribute("domainId").toString());
		// Value "0" for the attachment-upload setup of the domain means files live on the local
		// FTP, so the downloaded copies are pushed there.
		if(sysMap != null && sysMap.get("附件上传")!=null&&sysMap.get("附件上传").toString().equals("0"))//保存到本地目录。
		{
			//服务器配置
			Map ftpMap=ConfigReader.getUploadMap(request.getRemoteAddr(), session.getAttribute("domainId").toString());
        	String lc_server=ftpMap.get("server").toString();
            String lc_user=ftpMap.get("user").toString();
            String lc_pwd=ftpMap.get("oriPass")+"PASSWORD_SUFFIX";
        	String lc_port=ftpMap.get("port").toString();
			if(po.getTextSaveName()!=null&&!"".equals(po.getTextSaveName()))
	        {
				 // The body goes to both the "govexchange" area and the dated "govdocumentmanager"
				 // folder.
				 NewFtpClient lc_ftp=new NewFtpClient(lc_server,lc_port,lc_user,lc_pwd,realPath+po.getTextSaveName(),po.getTextSaveName(),"govexchange");
				 lc_ftp.upload2();
				 lc_ftp=new NewFtpClient(lc_server,lc_port,lc_user,lc_pwd,realPath+po.getTextSaveName(),po.getTextSaveName(),"govdocumentmanager"+"/"+po.getTextSaveName().substring(0, 6));
				 lc_ftp.upload2();
	        }
	        if(po.getAccessorySaveName()!=null&&!"".equals(po.getAccessorySaveName()))
	        {
	            String[] acc=po.getAccessorySaveName().split("\\|");
	            if(null!=acc)
	            {
		            for(int i=0;i<acc.length;i++)
			        {					
						//保存在区分目录的文件
						 try{
							 // Each attachment's subfolder copy is uploaded to three places: the
							 // dated govdocumentmanager folder, the dated govexchange folder and
							 // govexchange itself.
							 String localFile=realPath+acc[i].substring(0, 6)+"/"+acc[i];
							 NewFtpClient lc_ftp=new NewFtpClient(lc_server,lc_port,lc_user,lc_pwd,localFile,acc[i],"govdocumentmanager"+"/"+acc[i].substring(0, 6));//转移到有目录存储的文件夹
							 lc_ftp.upload2();
							 lc_ftp=new NewFtpClient(lc_server,lc_port,lc_user,lc_pwd,localFile,acc[i],"govexchange"+"/"+acc[i].substring(0, 6));
							 lc_ftp.upload2();
							 lc_ftp=new NewFtpClient(lc_server,lc_port,lc_user,lc_pwd,localFile,acc[i],"govexchange");
							 lc_ftp.upload2();
						 }catch(Exception ex){
							 
						 }
						 try{
							//完全没有存在文件夹的文件
							 String localFile=realPath+"/"+acc[i];
							// The flat copy is pushed to the same three places, so whichever local
							// copy exists reaches the FTP; failures are ignored.
							NewFtpClient lc_ftp2=new NewFtpClient(lc_server,lc_port,lc_user,lc_pwd,localFile,acc[i],"govdocumentmanager"+"/"+acc[i].substring(0, 6));
							lc_ftp2.upload2();
							lc_ftp2=new NewFtpClient(lc_server,lc_port,lc_user,lc_pwd,localFile,acc[i],"govexchange"+"/"+acc[i].substring(0, 6));
							lc_ftp2.upload2();
							lc_ftp2=new NewFtpClient(lc_server,lc_port,lc_user,lc_pwd,localFile,acc[i],"govexchange");
							lc_ftp2.upload2();
						 }catch(Exception ex){
							 
						 }
			        }
	            }
	        }
			
		}
		return result;
    }
/**
	 * 重新领取操作
	 * @return
	 */
	public String reReceiveFile()
	{
		// Re-fetches the record, then runs the normal receive flow, which now finds the local
		// copy.
		reReceiveExchangeFile(request);
		return receive();
	}
	
    /**
     * 功能：重新接收公文
     * @param request
     */
	public void reReceiveExchangeFile(HttpServletRequest request)
	{
		  ExchangeClient ec = new ExchangeClient();
	        ExchangeBD bd = new ExchangeBD();
	        
	        // 接收公文
	        ExchangeReceiveFilePO po=ec.receiveExchangeFile(request.getParameter("editId"));
	        
			//存储副本，下载附件，供查阅
			HttpSession session=request.getSession(true);
			ServletContext sct = session.getServletContext();
			String fileSeparator = System.getProperty("file.separator"); // 获得文件分隔符
			String realPath = sct.getRealPath(fileSeparator+"upload"+fileSeparator+"govexchange"+fileSeparator)+fileSeparator;
	        
	        
	        // The remote record is always fetched; the local lookup decides only between insert
	        // and update.
	        ExchangeReceiveFilePO polocal = bd.getExchangeReceiveFilePOByLocal(request.getParameter("editId"));
	        
	        polocal.setReceiveDate(new Date()); // 设置公文接收时间
	        if(polocal.getId()==null)
	        {
	            // 保存公文接收详细
	            bd.saveExchangeFileLocal(po);
	        }
			//更新本地的接受信息
			else
			{
				// An existing local record is overwritten with the fresh remote copy.
				bd.updateExchangeFileLocal(po);
			}
	        // Unlike receive, this marks the status by editId with setExchangeFileStatus and
	        // always downloads, even for the same account.
	        ec.setExchangeFileStatus(request.getParameter("editId"), "1"); // 设置公文已接收
	        request.setAttribute("receive", "1");
	        
	        
	        downReceiveLocal(realPath,po,request);
	}
    
    public String groupselect(){
    		return "groupselect";
    }
    
    /**
     * 功能：进入群组主页面后，分页展示左侧树的节点(单位群组)
     * @return null
     */
	public String grouplistData()
	{
    	HttpServletRequest request=ServletActionContext.getRequest();
		request.getSession(true);
		request.getSession(true);
    	ManagerBD MGbd=new ManagerBD();
    	// Group lists need the unit-administration right; without it nothing is written.
    	if(MGbd.hasRight(request.getSession(true).getAttribute("userId").toString(),"11*01*02"))
    	{
    		listUnitGroupByRemoteByParameter(request);
    	}
        return null;
	}    
    
    public String searchgrouplistData()
    {
    	HttpServletRequest request=ServletActionContext.getRequest();
		request.getSession(true);
		request.getSession(true);
    	ManagerBD MGbd=new ManagerBD();
    	if(MGbd.hasRight(request.getSession(true).getAttribute("userId").toString(),"11*01*02"))
    	{
			// Search over all units, under the same right.
			listUnitByRemoteByParameterAll(request);
    	}
        return null;
    }
    
    /**
	 * 公文交換----->接收信息
	 * @return
	 */
	public String exchangeReceive()
	{
		return "exchangereceive";
	}

	/**
	 * 公文交換----->發送信息
	 * @return
	 */
	public String exchangeSend()
	{
		return "exchangesend";
	}
	
	
	/**
     * 功能：添加单位
     * @return
     */
    public String addUnit()
    {
    	HttpServletRequest request=ServletActionContext.getRequest();
		request.getSession(true);
		String curUserId=request.getSession(true).getAttribute("userId")+"";
		String orgIdString=request.getSession(true).getAttribute("orgIdString")+"";

        ManagerBD mbd=new ManagerBD();
        if(!mbd.hasRight(curUserId,"11*01*02"))
        {
        	return null;
        }
        
        // A missing unitLevel means a top-level unit; a non-numeric value throws in parseLong.
        String unitLevel = request.getParameter("unitLevel")==null?"0":request.getParameter("unitLevel");
        String hadAccount = "0";
        
        ExchangeClient ec=new ExchangeClient();
        unitPo=new ExchangeUnitPO();
        String localAccount = ConfigReader.GOVEXCHANGE_ACCOUNTS;
        String headquarter = ConfigReader.GOVEXCHANGE_HEADQUARTER;
        
    	request.setAttribute("localAccount",localAccount);
    	request.setAttribute("headquarter",headquarter);
        
        
        unitPo.setUnitLevel(Long.parseLong(unitLevel)); // 父级单位等级
        
        // Top-level units get parent id 0.
        if(unitLevel.equals("0")){
        	unitPo.setUnitParentId(new Long(0));// 父级单位标识依据 根据选中单位的id字段进行记录标识
        }
        unitPo.setUnitAccounts(localAccount);
        // All units are loaded to fill the parent choices and to detect an existing top-level unit
        // of this account.
        List list =  ec.getExchangeUnitsByParameterListAll("", "",  "");
        List list_level0 = new ArrayList();
        List sameLevelList = new ArrayList();
        List newList = new ArrayList();
        if(list!=null&&list.size()>0){
        	//拿单位等于list_level0
        	hadAccount = getFirstLevel(hadAccount, localAccount, list, list_level0);
		}
        request.setAttribute("hadAccount",hadAccount);
        request.setAttribute("parentList", list);
        // When adding, both the parent list and the same-level list show every unit.
        request.setAttribute("sameLevelList", list);
        
        return "addunit";
    }
    /**
     * 编辑单位
     * @return
     */
    public String editUnit()
    {
    	HttpServletRequest request=ServletActionContext.getRequest();
		request.getSession(true);
		request.getSession(true);
		String curUserId=request.getSession(true).getAttribute("userId")+"";
		String orgIdString=request.getSession(true).getAttribute("orgIdString")+"";

        ManagerBD mbd=new ManagerBD();
        if(!mbd.hasRight(curUserId,"11*01*02"))
        {
        	return null;
        }
        
         ExchangeClient ec = new ExchangeClient();
        String hadAccount = "0";        
        String localAccount = ConfigReader.GOVEXCHANGE_ACCOUNTS;
        String headquarter = ConfigReader.GOVEXCHANGE_HEADQUARTER;
        
    	request.setAttribute("localAccount",localAccount);
    	request.setAttribute("headquarter",headquarter);
         
        
        List list =  ec.getExchangeUnitsByParameterListAll("", "",  "");
        // Loaded after the full list, because its level decides which units can be parents or
        // siblings.
        unitPo = ec.loadExchangeUnit(request.getParameter("editId")); // 编辑
        
        
        long currentLevel= unitPo.getUnitLevel();
        List list_level0 = new ArrayList();
        List sameLevelList = new ArrayList();
        List newList = new ArrayList();
        if(list!=null&&list.size()>0)
        {
	        hadAccount = getFirstLevel(hadAccount, localAccount, list, list_level0);
	        // Only units of the local account are kept: those at the same level become sibling
	        // choices and those at a smaller level number become parents. Example: editing a level
	        // 2 unit offers levels 0 and 1 as parents and level 2 as siblings; level 3 is left
	        // out.
	        newList = removeSameLevel(localAccount, list, currentLevel, sameLevelList);
        } 
        request.setAttribute("hadAccount", hadAccount);
        request.setAttribute("parentList", newList);
        request.setAttribute("sameLevelList", sameLevelList);
		
        return "addunit";
    }
    //根据当前发文机关标识本级和上级 去除选中行以下部分
    private List removeSameLevel(String localAccount, List list,
			Long currentLevel, List sameLevelList) {
    	List newList = new ArrayList();
    	
			
		for(int i=0; i<list.size(); i++)
        {
            Object[] obj = (Object[])list.get(i);

            // Column 2 is the unit account and column 3 the level; a level given as "" counts as
            // 0.
            if(obj[2].toString().equals(localAccount))
            {
        			long level = Long.valueOf(obj[3].toString() != ""?obj[3].toString():"0");
        		if(currentLevel == level){
        			sameLevelList.add(obj);
        		}else if(currentLevel > level){
        			newList.add(obj);
        		}
            }
        }
		return newList;
	}
    /**
     * 
     * @功能：得到精确到第一级
     * @param hadAccount
     * @param localAccount
     * @param list
     * @param list_level0
     * @return
     */
	private String getFirstLevel(String hadAccount, String localAccount,
			List list, List list_level0) {
		for(int i=0; i<list.size(); i++)
        {
            Object[] obj = (Object[])list.get(i);

          // Level "0" rows are collected; hadAccount becomes "1" as soon as one of them belongs to
          // the local account, otherwise the passed value is returned unchanged.
          if(obj[3].toString().equals("0"))
          {
              list_level0.add(obj);
              //如果是本单位则hadAccount就为1(已经插入过根节点)
              if(obj[2].toString().equals(localAccount)){
            	  hadAccount = "1";
              }
          }
        }
		return hadAccount;
	}
    
    
	
    public String saveUnit()
    {
        ManagerBD mbd=new ManagerBD();
        if(!mbd.hasRight(request.getSession(true).getAttribute("userId")+"","11*01*02"))
        {
        	return null;
        }
        ExchangeUnitPO po=unitPo;
        ExchangeClient ec=new ExchangeClient();
        
        String radiobutton = request.getParameter("radiobutton")==null?"":request.getParameter("radiobutton").trim();
        // A blank order id becomes "-1"; the raw radiobutton parameter is what the client call
        // receives.
        unitOrderid="".equals(unitOrderid)?"-1":unitOrderid;
        radiobutton="".equals(radiobutton)?"back":radiobutton;
        if(po.getId()==null)
        {
            // A return of -1 from either save or update means a duplicate unit name; the message
            // is printed and nothing else happens.
            if(ec.saveExchangeUnitAndSort(po,unitOrderid,request.getParameter("radiobutton"))==-1){
            	printResult("单位名称重复");	
				return null;
            }
        }
        else
        {
        	if(ec.updateExchangeUnitAndSort(po,unitOrderid,request.getParameter("radiobutton"))==-1){
            	printResult("单位名称重复");	
				return null;
            }
        }

		
        printResult("success");	

        return null;
    }
    
    
    /**
     * 功能：添加单位群组
     * @return
     */
    public String addGroup()
    {
    	HttpServletRequest request=ServletActionContext.getRequest();
		request.getSession(true);
		String curUserId=request.getSession(true).getAttribute("userId")+"";
		String orgIdString=request.getSession(true).getAttribute("orgIdString")+"";

        ManagerBD mbd=new ManagerBD();
        if(!mbd.hasRight(curUserId,"11*01*02"))
        {
        	return null;
        }
        
        return "addgroup";
    }
    /** 
     * 功能：描述:删除单位群组
     * @return
   */
    public String delGroup()
    {
    	HttpServletRequest request=ServletActionContext.getRequest();
		request.getSession(true);
		String curUserId=request.getSession(true).getAttribute("userId")+"";
		String orgIdString=request.getSession(true).getAttribute("orgIdString")+"";

        ManagerBD mbd=new ManagerBD();
        if(!mbd.hasRight(curUserId,"11*01*02"))
        {
        	return null;
        }
        // 删除当前选中节点
        ExchangeClient ec=new ExchangeClient();
        // The client expects a trailing comma; example: "3,5" becomes "3,5,". A null id throws
        // here.
        if(!getId().endsWith(",")){
        	id+=",";
        }
        boolean success=ec.delUnitGroupList(getId());
        
        if(success){
			printResult("success");	
        }else{
        	printResult("删除失败！");
        }       
		return null;
    }
    /**
     * 
     * @功能：删除单位
     * @return
     */
    public String delUnit()
    {
    	HttpServletRequest request=ServletActionContext.getRequest();
		request.getSession(true);
		String curUserId=request.getSession(true).getAttribute("userId")+"";
		String orgIdString=request.getSession(true).getAttribute("orgIdString")+"";

        ManagerBD mbd=new ManagerBD();
        if(!mbd.hasRight(curUserId,"11*01*02"))
        {
        	return null;
        }
        // 删除当前选中节点
        ExchangeClient ec=new ExchangeClient();
        // Ids are comma-separated and deleted one by one with delBatchExchangeUnit.
        String[] id = getId().split(",");
        boolean success = true;
        for(int i=0;i<id.length;i++){   			
        	success = ec.delBatchExchangeUnit(id[i]);
        }
        logger.error("success---------"+success);
        if(success){
			printResult("success");	
        }else{
        	printResult("删除失败！");
        }       
		return null;
    }

    public static void main1(String[] args) {
        String a = "aHR0cDovL29hc2VydmVyOjcwMDEvZGVmYXVsdHJvb3QvRG93bmxvYWRTZXJ2bGV0P21vZGVUeXBlPTEmZW5jcnlwdD0mcGF0aD1pbmZvcm1hdGlvbiZuYW1lPSVFNSU4NSVCMyVFNCVCQSU4RSVFNSU5MCVBRiVFNyU5NCVBOCVFNiU4OCU5NiVFNiVCMyVBOCVFOSU5NCU4MCVFMiU4MCU5QyVFNSVBNCVBQSVFNSU5MiU4QyVFNyU4MSVCNSVFOSU4MCU5QSVFNSU4RCVBMSVFMiU4MCU5RCVFNyU5QSU4NCVFNyVCNCVBNyVFNiU4MCVBNSVFOSU4MCU5QSVFNyU5RiVBNS5kb2MmRmlsZU5hbWU9MjAxMjEyMDUxNzQxMjIzODQ0NTEwMjMyNC5kb2Mma2V5PURGRkQ1MTJGM0MyNzRFQzExQUY1Mzc1M0ZDODJCNDgz&filename=2012120517412238445102324.doc";
    }
    
    /**
    * @功能：编辑群组
    * @return
     */
    public String editGroup()
    {
    	HttpServletRequest request=ServletActionContext.getRequest();
		request.getSession(true);
		request.getSession(true);
		String curUserId=request.getSession(true).getAttribute("userId")+"";
		String orgIdString=request.getSession(true).getAttribute("orgIdString")+"";

        ManagerBD mbd=new ManagerBD();
        if(!mbd.hasRight(curUserId,"11*01*02"))
        {
        	return null;
        }
        
        String editId = request.getParameter("editId").toString();
        ExchangeClient ec=new ExchangeClient();
        // Fills groupPo so the shared add/edit view opens with the group's values.
        groupPo=ec.loadExchangeUnitGroupPO(editId);
        
        return "addgroup";
    }
    
    public String saveGroup(){
    	ManagerBD mbd=new ManagerBD();
    	if(!mbd.hasRight(request.getSession(true).getAttribute("userId")+"","11*01*02"))
    	{
    		return null;
    	}
    	
    	ExchangeClient ec=new ExchangeClient();
    	Long resulst;
    	// An existing id is passed as the key for update; "-1" asks for a new group.
    	if(groupPo.getId()!=null){
    		resulst=ec.saveOrUpdateUnitGroup(groupPo, groupPo.getId().toString());
    	}else{
    		resulst=ec.saveOrUpdateUnitGroup(groupPo, "-1");
    	}
    	// A positive id means saved; null or non-positive is reported as a duplicate name.
    	if(resulst!=null && resulst>0){
    		printResult("success");	
    	}else{
    		printResult("名称重复");	
    	}
    	return null;
    }
    
	/**
	 * Same loading as load(request) without the attachment verification code and without renaming
	 * the body through coryGovDocToAttachment; textSaveName is shown as stored.
	 */
	public String load()
	{
        Map map = ConfigReader.getUploadMap(request.getRemoteAddr(), request.getSession(true).getAttribute("domainId").toString());
        String password_1 = (String)map.get("password");
        StringBuffer ccc = new StringBuffer(password_1);
        String password_2 = (String) map.get("ddd");
        StringBuffer  sb_2 = new StringBuffer(password_2);
        sb_2.reverse();
    	ExchangeBD bd = new ExchangeBD();
    	ExchangeClient ec=new ExchangeClient();
    	
    	
	    // wjssq=1 again selects the authorisation-check record instead of the send-file record.
	    if(request.getParameter("wjssq")!=null&&"1".equals(request.getParameter("wjssq")))//文件授权处理中的文件传输
	    {
	    	ExchangeGovCheckBD checkbd=new ExchangeGovCheckBD();
	    	govCheckPo = checkbd.getExchangeGovCheckFilePOByLocal(request.getParameter("editId"));
	    	List listAcc=new ArrayList();
	    	if(govCheckPo.getAccessorySaveName()!=null&&!"".equals(govCheckPo.getAccessorySaveName()))
	    	{
	    	    String[] accSave=govCheckPo.getAccessorySaveName().split("\\|");
	    	    String[] accName=govCheckPo.getAccessoryName().split("\\|");
	    	    for(int i=0;i<accSave.length;i++)
	    	    {
	    	        Object[] obj={accName[i],accSave[i]};
	    	        listAcc.add(obj);
	    	    }
	    	}
	    	request.setAttribute("listAcc", listAcc);	//多附件
	    	request.setAttribute("textName",govCheckPo.getTextName());
	    	request.setAttribute("textSaveName",govCheckPo.getTextSaveName());
	    	
		}
	    else
	    {
	    	receiveFilePo = bd.getExchangeSendFilePOByLocal(request.getParameter("editId"));
	    	
			request.setAttribute("accessoryName", receiveFilePo.getAccessoryName());	//公文附件		
			request.setAttribute("accessorySaveName", receiveFilePo.getAccessorySaveName());	//公文附件名称
			List listAcc=new ArrayList();
			if(receiveFilePo.getAccessorySaveName()!=null&&!"".equals(receiveFilePo.getAccessorySaveName()))
			{
			    String[] accSave=receiveFilePo.getAccessorySaveName().split("\\|");
			    String[] accName=receiveFilePo.getAccessoryName().split("\\|");
			    for(int i=0;i<accSave.length;i++)
			    {
			        Object[] obj={accName[i],accSave[i]};
			        listAcc.add(obj);
			    }
			}
			request.setAttribute("listAcc", listAcc);	//多附件
			//文本域内容 
			request.setAttribute("textName",receiveFilePo.getTextName());		
			request.setAttribute("textSaveName",receiveFilePo.getTextSaveName());
	    }
    	//先获取单位的下拉框的value值
		List units=ec.getExchangeUnits();
		request.setAttribute("unitslist", units);
		return "load";
	}
	/**
	 * Static summary for other pages: returns {String[]{listUrl, title}, list of String[]{url,
	 * title, fileNumber, time}} for the first page of the user's received or unreceived files.
	 */
	public static Object[] getListReceiveByRemote(String userId,String orgId,int pageSize,String status)
    
    {
        Object[] result = new Object[2];
        ManagerBD bd = new ManagerBD();
        // Without the receive right both slots stay null.
        if(!bd.hasRight(userId, "11*01*01"))
        {
            return result;
        }
        String rm_account=ConfigReader.GOVEXCHANGE_ACCOUNTS;
        
        String rootPath=com.cytenia.component.config.PropertiesUtil.getInstance().getRootPath();//获得根路径
        
        int currentPage=1;
	
		String databaseType = SystemCommon.getDatabaseType();
		
        String viewSql=" po.id,po.fileNumber,po.comefileUnit,po.receiveDate,po.title,userpo.id ";
        String fromSql=" com.cytenia.govezoffice.exchange.po.ExchangeReceiveFilePO po, com.cytenia.govezoffice.exchange.po.ExchangeReceiveFileUserPO userpo ";
		// The same "$id$" matching as the instance lists, but status and user id come from the
		// arguments instead of the session.
		String whereSql = " where po.id=userpo.exFileId and userpo.receiveStatus='"+status+"'"
			    +" and userpo.receiveUnitAccount= '"+rm_account+"' ";
		if(databaseType.indexOf("mysql") >= 0){
			whereSql+=" and userpo.receiveUserIdString like concat('%$', '"+userId+"', '$%') ";
		}else if(databaseType.indexOf("db2") >= 0){
			whereSql+=" and userpo.receiveUserIdString like '%$"+userId+"$%' ";
		}else{//oracle
			whereSql+=" and userpo.receiveUserIdString like '%$"+userId+"$%' ";
		}   
		whereSql+=" order by po.id desc ";
		String totalSql=" select "+viewSql+" from "+fromSql+whereSql ;
		ExchangeClient ec=new ExchangeClient();
		
		// The count runs the full query through getRemoteList, separately from the page fetched on
		// the next line.
		int listSize=ec.getRemoteList(totalSql).size();
		//分页查询
		List list=ec.getRemotePage(viewSql, fromSql, whereSql, pageSize, currentPage);
		String t_url="";
		String t_title="";
		
		// Status "0" links to the not-received page, anything else to the received page; the title
		// embeds the count in red font markup.
		if ("0".equals(status)) 
		{
			t_url = rootPath
					+ "/GovExchange!notReceive.action?unitAccounts=" + rm_account;
			t_title = "共有<font color=red>" + listSize
			+ "</font>份新公文交换收文";
		} else {
			t_url = rootPath + "/GovExchange!received.action?unitAccounts="+ rm_account;
			t_title = "共有<font color=red>" + listSize
					+ "</font>份公文交换收文";
		} 
		result[0]=new String[]{t_url,t_title};
		List dataList=new ArrayList();
		for(int k=0;null!=list&&k<list.size();k++)
		{
			Object[] obj=(Object[])list.get(k);
			// Each row links to the receive action with editId from column 0 and userPoId from
			// column 5, the pair receive() needs.
			String url=rootPath+"/GovExchange!receive.action?&editId="+obj[0]+"&userPoId="+(obj[5]==null?"":obj[5].toString());
			
			// Rows without a receive date show this fixed placeholder; otherwise the
			// GregorianCalendar is formatted with seconds.
			String time = "0000-00-00 00:00:00";
			
			if(null!=obj[3]&& !"".equals(obj[3])){
				GregorianCalendar gc = (GregorianCalendar)obj[3];
				Date langTime=gc.getTime();
				SimpleDateFormat fmt=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				logger.error("标记----------------："+obj[3]);
				time = fmt.format(langTime);
			}
			String title="";
			// String concatenation turns a null title into the text "null".
			title+=obj[4];
			
			String fileNumber = "";
			if(null!=obj[1]&&!"".equals(obj[1])){
			    fileNumber=obj[1].toString();
			}
			
			dataList.add(new String[]{url,title,fileNumber,time});
		}
		result[1]=dataList;
        
        return result;
    }

}
