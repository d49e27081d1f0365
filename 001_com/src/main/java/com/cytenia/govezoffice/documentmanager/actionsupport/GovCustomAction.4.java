package com.cytenia.govezoffice.documentmanager.actionsupport;

import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.customdb.customdb.bd.CustomTableBD;
import com.cytenia.govezoffice.documentmanager.bd.CovCustomBD;
import com.cytenia.govezoffice.documentmanager.po.GovCustomCheckedFieldPO;
import com.cytenia.govezoffice.documentmanager.po.GovCustomPO;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class GovCustomAction extends BaseActionSupport{
	
	private String govFormType;
	
	public void replayGovCustomPage(HttpServletRequest request,String formId,String formType,String gffType){
		GovCustomPO fPO=new GovCustomPO();
		CovCustomBD bd=new CovCustomBD(); 
		this.govFormType=formType;
		List fieldPoList =new ArrayList();
		List fieldPoList_modi =new ArrayList();
		List fieldPoList_add =new ArrayList();
		List fieldPoList_print =new ArrayList();
		List fieldControlList=new ArrayList();
		
		fPO=bd.loadCustomPOByFormId(formId);
		List checkFileList=bd.loadCheckFieldList(formId,gffType);
		
		String realPath =request.getRealPath("");
		String code="";
		String fieldelt="";
		if(fPO!=null){
			code=fPO.getGovFormContent();
			fieldelt=fPO.getGovCheckField();
		}
		
		String mb_fileName_add="new_temp_sendform_include.jsp";	
		String mb_fileName_modi="edit_temp_sendform_include.jsp";	
		String mb_fileName_print="view_temp_sendform_include.jsp";
		
			
    	if(formType.equals("1")){
    		mb_fileName_add="new_temp_receiveform_include.jsp";	
    		mb_fileName_modi="edit_temp_receiveform_include.jsp";	
    		mb_fileName_print="view_temp_receiveform_include.jsp";
    	}else if(formType.equals("2")){
    		mb_fileName_add="new_temp_sendfilecheckform_include.jsp";	
    		mb_fileName_modi="edit_temp_sendfilecheckform_include.jsp";	
    		mb_fileName_print="view_temp_sendfilecheckform_include.jsp";
    	}
		String addjsp=code;
		String modijsp=code;
		String printjsp=fPO!=null?fPO.getGovPrintFormContent():"";
		
		CustomTableBD cbd=new CustomTableBD();

    	Long domainId = new Long(request.getSession().getAttribute("domainId").toString());
    	
    	if("0".equals(formType)){
    		try {
    			fieldPoList=cbd.getFieldsByWfModuleId("2",domainId.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}							
    	}else if("1".equals(formType)){
    		try {
    			fieldPoList=cbd.getFieldsByWfModuleId("3",domainId.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}							

    	}else if("2".equals(formType)){
    		try {
    			fieldPoList=cbd.getFieldsByWfModuleId("34",domainId.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}							
    	}
    	
    	
		fieldPoList_modi.addAll(fieldPoList);
		fieldPoList_add.addAll(fieldPoList);
		fieldPoList_print.addAll(fieldPoList);
		
		fieldelt.split(";");
		String tempCode_f="";
		String tempCode_e="";
		
		String FieldName="";
		String FieldDisplayName="";
		for(int j=0;j<checkFileList.size();j++){
			GovCustomCheckedFieldPO cpo=(GovCustomCheckedFieldPO)checkFileList.get(j);
			FieldName=cpo.getGffName();
			FieldDisplayName=cpo.getGffDisplayName();
			int l,first;
			getControlList(fieldPoList,FieldName,fieldControlList,FieldDisplayName,formType);
			 
			
			String ff="<DIV id=";
			ff=ff+FieldName;  
			first=addjsp.indexOf(ff);
			if(first<0 && gffType.equals("0")){//如果不存在这个DIV标签则用这种方式寻找
				int tmpIndex=addjsp.indexOf("id="+FieldName+">");
				if(tmpIndex<0)
					tmpIndex=addjsp.indexOf("id="+FieldName+" ");
				if(tmpIndex<0)
					tmpIndex=addjsp.indexOf("id=\""+FieldName+"\">");
				if(tmpIndex<0)
					tmpIndex=addjsp.indexOf("id=\""+FieldName+"\" ");
				if(tmpIndex<0){
					System.out.println("没有找到表单中已选择的字段："+FieldName);
					continue;
				}
				String tmpStr=addjsp.substring(0,tmpIndex);
				first=tmpStr.toUpperCase().lastIndexOf("<DIV");
			}
			l=addjsp.toUpperCase().indexOf("</DIV>",first)+6;
			
			int font_s,font_e;
			String style="";
			font_s=addjsp.toUpperCase().indexOf("<FONT",first);
			if(font_s!=-1 && font_s<l){
				font_e=addjsp.indexOf(">",font_s);
				style=addjsp.substring(font_s,font_e+1);
			}
			if(addjsp.toUpperCase().indexOf("<EM>")>first &&addjsp.toUpperCase().indexOf("<EM>")<l){
				if(style.equals(""))
					style="<FONT style=\"font-style: italic\">";
				else
					style=style.substring(0,style.length()-2)+";font-style: italic\">";
			}
			if(addjsp.toUpperCase().indexOf("<STRONG>")>first &&addjsp.toUpperCase().indexOf("<STRONG>")<l){
				if(style.equals(""))
					style="<FONT style=\"font-weight:bold\">";
				else
					style=style.substring(0,style.length()-2)+";font-weight:bold\">";
			}
			if(addjsp.toUpperCase().indexOf("<U>")>first &&addjsp.toUpperCase().indexOf("<U>")<l){
				if(style.equals(""))
					style="<FONT style=\"text-decoration:underline\">";
				else
					style=style.substring(0,style.length()-2)+";text-decoration:underline\">";
			}
			if(addjsp.indexOf("<P align=",first)>first &&addjsp.indexOf("<P align=",first)<l){
				String align=addjsp.substring(addjsp.indexOf("<P align=",first),addjsp.indexOf(">",addjsp.indexOf("<P align=",first))+1);
				if(style.equals(""))
					style=align;
				else
					style=align+style;
			}
			if(first!=-1 && l!=-1){
				String tempCode_c=addjsp.substring(first,l);
				tempCode_f=addjsp.substring(0,first);
				tempCode_e=addjsp.substring(l);
				if(gffType.equals("0"))
					addjsp=tempCode_f+getRealYu(fieldPoList_add,FieldName,"0",style,tempCode_c)+tempCode_e;
			}
			tempCode_f=null;
			tempCode_e=null;
			first=modijsp.indexOf(ff);
			if(first<0 && gffType.equals("0")){//如果不存在这个DIV标签则用这种方式寻找
				int tmpIndex=modijsp.indexOf("id="+FieldName+">");
				if(tmpIndex<0)
					tmpIndex=modijsp.indexOf("id="+FieldName+" ");
				if(tmpIndex<0)
					tmpIndex=modijsp.indexOf("id=\""+FieldName+"\">");
				if(tmpIndex<0)
					tmpIndex=modijsp.indexOf("id=\""+FieldName+"\" ");
				if(tmpIndex<0){
					System.out.println("没有找到表单中已选择的字段："+FieldName);
					continue;
				}
				String tmpStr=modijsp.substring(0,tmpIndex);
				first=tmpStr.toUpperCase().lastIndexOf("<DIV");
			}
			l=modijsp.toUpperCase().indexOf("</DIV>",first)+6;
			
			font_s=modijsp.toUpperCase().indexOf("<FONT",first);
			style="";
			if(font_s!=-1 && font_s<l){
				font_e=modijsp.indexOf(">",font_s);
				style=modijsp.substring(font_s,font_e+1);
			}
			if(modijsp.toUpperCase().indexOf("<EM>",first)>first && modijsp.toUpperCase().indexOf("<EM>",first)<l){
				if(style.equals(""))
					style="<FONT style=\"font-style: italic\">";
				else
					style=style.substring(0,style.length()-2)+";font-style: italic\">";
			}
			if(modijsp.toUpperCase().indexOf("<STRONG>",first)>first &&modijsp.toUpperCase().indexOf("<STRONG>",first)<l){
				if(style.equals(""))
					style="<FONT style=\"font-weight:bold\">";
				else
					style=style.substring(0,style.length()-2)+";font-weight:bold\">";
			}
			if(modijsp.toUpperCase().indexOf("<U>",first)>first && modijsp.toUpperCase().indexOf("<U>",first)<l){
				if(style.equals(""))
					style="<FONT style=\"text-decoration:underline\">";
				else
					style=style.substring(0,style.length()-2)+";text-decoration:underline\">";
			}
			if(modijsp.indexOf("<P align=",first)>first && modijsp.indexOf("<P align=",first)<l){
				String align=modijsp.substring(modijsp.indexOf("<P align=",first),modijsp.indexOf(">",modijsp.indexOf("<P align=",first))+1);
				if(style.equals(""))
					style=align;
				else
					style=align+style;
			}
			if(first!=-1 && l!=-1){
				String tempCode_c=modijsp.substring(first,l);
				tempCode_f=modijsp.substring(0,first);
				tempCode_e=modijsp.substring(l);
				if(gffType.equals("0"))
				modijsp=tempCode_f+getRealYu(fieldPoList_modi,FieldName,"1",style,tempCode_c)+tempCode_e;
			}
			tempCode_f=null;
			tempCode_e=null;
			
			ff="<DIV id=";
			ff=ff+FieldName;
			tempCode_f=null;
			tempCode_e=null;
			first=printjsp.indexOf(ff);
			if(first<0 && gffType.equals("1")){//如果不存在这个DIV标签则用这种方式寻找
				int tmpIndex=printjsp.indexOf("id="+FieldName+">");
				if(tmpIndex<0)
					tmpIndex=printjsp.indexOf("id="+FieldName+" ");
				if(tmpIndex<0)
					tmpIndex=printjsp.indexOf("id=\""+FieldName+"\">");
				if(tmpIndex<0)
					tmpIndex=printjsp.indexOf("id=\""+FieldName+"\" ");
				if(tmpIndex<0)
					continue;
				if(tmpIndex>0){
					String tmpStr=printjsp.substring(0,tmpIndex);
					first=tmpStr.toUpperCase().lastIndexOf("<DIV");
				}
			}
			l=printjsp.toUpperCase().indexOf("</DIV>",first)+6;
			
			
			font_s=printjsp.toUpperCase().indexOf("<FONT",first);
			style="";
			if(font_s!=-1 && font_s<l){
				font_e=printjsp.indexOf(">",font_s);
				style=printjsp.substring(font_s,font_e+1);
			}
			if(printjsp.toUpperCase().indexOf("<EM>",first)>first &&printjsp.indexOf("<EM>",first)<l){
				if(style.equals(""))
					style="<FONT style=\"font-style: italic\">";
				else{
					if(style.length()-2>0)
						style=style.substring(0,style.length()-2)+";font-style: italic\">";
				}
			}
			if(printjsp.toUpperCase().indexOf("<STRONG>",first)>first && printjsp.toUpperCase().indexOf("<STRONG>",first)<l){
				if(style.equals(""))
					style="<FONT style=\"font-weight:bold\">";
				else{
					if(style.length()-2>0)
						style=style.substring(0,style.length()-2)+";font-weight:bold\">";
				}
			}
			if(printjsp.toUpperCase().indexOf("<U>",first)>first && printjsp.toUpperCase().indexOf("<U>",first)<l){
				if(style.equals(""))
					style="<FONT style=\"text-decoration:underline\">";
				else{
					if(style.length()-2>0)
						style=style.substring(0,style.length()-2)+";text-decoration:underline\">";
				}
			}
			if(printjsp.indexOf("<P align=",first)>first &&printjsp.indexOf("<P align=",first)<l){
				String align=printjsp.substring(printjsp.indexOf("<P align=",first),printjsp.indexOf(">",printjsp.indexOf("<P align=",first))+1);
				if(style.equals(""))
					style=align;
				else
					style=align+style;
			}
			if(first!=-1 && l!=-1){
				String tempCode_c=printjsp.substring(first,l);
				tempCode_f=printjsp.substring(0,first);
				tempCode_e=printjsp.substring(l);
				if(!gffType.equals("0"))
					printjsp=tempCode_f+getRealYuPrint(fieldPoList_print,FieldName,"1",style,tempCode_c)+tempCode_e;
			}
			tempCode_f=null;
			tempCode_e=null;
			ff=null;
		}
	
	String filePath = request.getRealPath("");
	
	String addfileName=filePath+"/modules/govoffice/gov_documentmanager/forms/new_"+formId+"_"+("0".equals(formType)?"sendform":("1".equals(formType)?"receiveform":(("2".equals(formType)?"sendfilecheckform":"other")))) + "_include.jsp";
	String modifileName=filePath+"/modules/govoffice/gov_documentmanager/forms/edit_"+formId+"_"+("0".equals(formType)?"sendform":("1".equals(formType)?"receiveform":(("2".equals(formType)?"sendfilecheckform":"other")))) + "_include.jsp";
	String printfileName=filePath+"/modules/govoffice/gov_documentmanager/forms/view_"+formId+"_"+("0".equals(formType)?"sendform":("1".equals(formType)?"receiveform":(("2".equals(formType)?"sendfilecheckform":"other")))) + "_include.jsp";
	String jsStr=getHiddenField(fieldPoList_add);
	String setGovBookMarks=getSetBookMarks(fieldControlList);
	String govBookMarksHidden=getBookMarksHidden(fieldControlList);
	String govCheckLength=getCheckLengFunction(fieldControlList);
	// 将生成的内容填入模板中的占位符
	String mb_add=getTempFile(realPath,mb_fileName_add);
	mb_add=mb_add.replaceFirst("<govHiddenField>", jsStr);
	mb_add=mb_add.replaceFirst("<govCheckLength>", govCheckLength);
	int fb=mb_add.indexOf("<govContent>");
	addjsp=mb_add.substring(0,fb)+addjsp+mb_add.substring(fb+12);
	String mb_print=getTempFile(realPath,mb_fileName_print);
	int fpb=mb_print.indexOf("<govContent>");
	printjsp=mb_print.substring(0,fpb)+printjsp+mb_print.substring(fpb+12);
	String mb_modi=getTempFile(realPath,mb_fileName_modi);
	mb_modi=mb_modi.replaceFirst("<govHiddenField>", jsStr);
	mb_modi=mb_modi.replaceFirst("<setGovBookMarks>", setGovBookMarks);
	mb_modi=mb_modi.replaceFirst("<govBookMarksHidden>", govBookMarksHidden);
	mb_modi=mb_modi.replaceFirst("<govCheckLength>", govCheckLength);
	int fmb=mb_modi.indexOf("<govContent>");
	modijsp=mb_modi.substring(0,fmb)+modijsp+mb_modi.substring(fmb+12);
	String formsDir=filePath+"/modules/govoffice/gov_documentmanager/forms";
	if(!isInsideDir(addfileName,formsDir) || !isInsideDir(modifileName,formsDir) || !isInsideDir(printfileName,formsDir)){
		System.out.println("表单文件路径无效："+formId);
		return;
	}
	if(gffType.equals("0")){
	    createFile(addjsp,addfileName);  
	createFile(modijsp,modifileName);
	}else
		createFile(printjsp,printfileName);
	}
	
	private static boolean isInsideDir(String fileName, String dir){
		try {
			String base=new File(dir).getCanonicalPath();
			String target=new File(fileName).getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator)?base:base+File.separator);
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * 创建文件并输入文件内容
	 * @param fileContent
	 * 			文件内容
	 * @param fileName
	 * 			文件输出路径
	 */
	public void createFile(String fileContent, String fileName){
		File file = new File(fileName);
		String enc =  "UTF-8";
		OutputStreamWriter os = null;
		try {
			if (file.isFile()) {
				// 若文件存在，删除文件重新新建
				file.delete();
				file = new File(file.getAbsolutePath());
			}
			if (enc != null && enc.length() != 0) {
				os = new OutputStreamWriter(new FileOutputStream(file), enc);
			} else {
				os = new OutputStreamWriter(new FileOutputStream(file));
			}
			os.write(fileContent);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				os.close();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
	
	public static boolean writeStringToFile(String fileName, String content) {
		File file = new File(fileName);
		String enc =  "UTF-8";
		try {
			if (file.isFile()) {
				// 若文件存在，删除文件重新新建
				file.delete();
				file = new File(file.getAbsolutePath());
			}
			OutputStreamWriter os = null;
			if (enc != null && enc.length() != 0) {
				os = new OutputStreamWriter(new FileOutputStream(file), enc);
			} else {
				os = new OutputStreamWriter(new FileOutputStream(file));			}
			os.write(content);
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	

}
