/*
 * Parses an exported form XML document and passes its contents, as nested maps, to
 * ImportFormBD.importForm, returning a status code string. Each form element is checked with
 * EzFormBD.verifyForm when its form_type is "0", then its columns, tables and fields are read into
 * maps keyed by the exported ids, using ExpFormXML's column arrays to choose which child elements
 * to read. Table names gathered from table_id elements are checked with checkTableExist before the
 * import runs, and print templates are read from the root's formPrint element. Codes: "0" for
 * empty input or no forms, "-1"/"-2" from verifyForm, "-8" for missing tables, "-9" on any
 * exception, otherwise importForm's result.
 */
package com.cytenia.ezoffice.ezform.expimp;

import com.cytenia.ezoffice.ezform.bd.EzFormBD;
import com.cytenia.ezoffice.ezform.bd.ImportFormBD;
import com.cytenia.ezoffice.ezform.po.FormPO;
import com.cytenia.ezoffice.hrm.common.CommonUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

/**
 * 自定义表单导入类
 */
public class ImpForm {
	
	/** 日志 */  
	private static Logger logger = Logger.getLogger(ImpForm.class.getName());  
	
	/**
	 * 
	 * @param xmlDoc
	 * @param userId 用户id
	 * @param domainId 二级单位id
	 * @param wfModuleId 业务模块id
	 * @return
	 */
	public String importForm(String xmlDoc, String userId, String domainId, String wfModuleId){
		// "0" is returned for empty input or a document without form elements.
		String result = "0";
		if(xmlDoc==null || "".equals(xmlDoc)){
			return result;
		}
		StringReader re = new StringReader(xmlDoc);
		InputSource inputSource = new InputSource(re);
		SAXBuilder builder = new SAXBuilder();
		//禁止解析外部实体
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		try {
			Document doc = builder.build(inputSource);
			Element root = doc.getRootElement();
			// Only direct children of the root named form are read.
			List formList = root.getChildren("form");
			if(formList==null || formList.size()<1){
				return result;
			}
			EzFormBD bd = new EzFormBD();
			ImportFormBD ibd = new ImportFormBD();
			
			// TreeMap orders forms by their form_id strings, so "10" sorts before "9"; this is the
			// order importForm receives them in.
			Map f_formMaps = new TreeMap();
			Map f_tableMaps = new HashMap(0);
			// Keyed by table row id across all forms, so the same table id in two forms leaves
			// only the later one's fields.
			Map f_fieldMaps = new HashMap(0);
			Map f_printMaps = new TreeMap();
			//校验表单
			String checkTables = "";
			for(int i=0; i<formList.size();i++){
				Element formEle = (Element)formList.get(i);
				// getChild returns null when the element is absent, and getValue then throws a
				// NullPointerException, which the last catch turns into "-9".
				String formName = formEle.getChild("form_name").getValue();
				String formType = formEle.getChild("form_type").getValue();
				String formCode = formEle.getChild("form_code").getValue();
				FormPO po = new FormPO();
				// A non-numeric domainId makes new Long throw NumberFormatException, which also
				// ends in "-9".
				po.setDomainId(new Long(domainId));
				po.setFormName(formName);
				po.setFormCode(formCode);
				// Only forms of type "0" are verified; "-1" or "-2" from verifyForm stops the
				// whole import before anything is written.
				if("0".equals(formType)){
					String ret = bd.verifyForm(po);
					if("-1".equals(ret)){
						return ret;
					}else if("-2".equals(ret)){
						return ret;
					}
				}
				
				String form_id = formEle.getChild("form_id").getValue();
				Map form_map = new HashMap(0);
				Element ele;
				for(int m=0; m<ExpFormXML.ez_form_columnArr.length; m++){
					ele=formEle.getChild(ExpFormXML.ez_form_columnArr[m][0]);
					// Columns missing from the XML are left out of the map rather than stored as
					// empty values.
					if(ele!=null){
						form_map.put(ExpFormXML.ez_form_columnArr[m][0], ele.getValue());
					}
				}
				f_formMaps.put(form_id,form_map);
				
				Map f_tableMap = new TreeMap();
				Element formTablesEle = formEle.getChild("formTables");
				// A form without formTables skips the rest of the loop, so f_tableMaps gets no
				// entry for that form.
				if(formTablesEle==null){
					continue;
				}
				List tableEle = formTablesEle.getChildren("table");
				if(tableEle!=null&&tableEle.size()>0){
					for(int n=0; n<tableEle.size(); n++){
						Element tEle = (Element)tableEle.get(n);
						String table_id = tEle.getChild("id").getValue();
						Map table_map = new HashMap(0);
						for(int m=0; m<ExpFormXML.ez_form_table_columnArr.length; m++){
							ele=tEle.getChild(ExpFormXML.ez_form_table_columnArr[m][0]);
							if(ele!=null){
								table_map.put(ExpFormXML.ez_form_table_columnArr[m][0], ele.getValue());
								if("table_id".equals(ExpFormXML.ez_form_table_columnArr[m][0])){
									checkTables += ele.getValue() + ",";
								}
							}
						}
						f_tableMap.put(table_id,table_map);
						
						Map f_fieldMap = new TreeMap();
						Element fieldsEle = tEle.getChild("formFields");
						// When a table has no formFields element, getChild returns null and this
						// call throws, ending in "-9".
						List fieldList = fieldsEle.getChildren("field");
						if(fieldList!=null&&fieldList.size()>0){
							for(int l=0; l<fieldList.size(); l++){
								Element fEle = (Element)fieldList.get(l);
								String field_id = fEle.getChild("id").getValue();
								Map fiedl_map = new HashMap(0);
								for(int m=0; m<ExpFormXML.ez_form_field_columnArr.length; m++){
									ele=fEle.getChild(ExpFormXML.ez_form_field_columnArr[m][0]);
									if(ele!=null){
										fiedl_map.put(ExpFormXML.ez_form_field_columnArr[m][0],ele.getValue());
									}
								}
								f_fieldMap.put(field_id,fiedl_map);
							}
						}
						// An entry is stored even when the table has no fields, as an empty
						// TreeMap.
						f_fieldMaps.put(table_id, f_fieldMap);
					}
					
				}
				f_tableMaps.put(form_id,f_tableMap);
			}
			logger.debug("checkTables:" + checkTables);
			// The check is skipped when no table_id was read; a "0" from checkTableExist aborts
			// with "-8".
			if(!CommonUtils.isEmpty(checkTables)){
				String ret = ibd.checkTableExist(checkTables, domainId);
				logger.debug("ret:" + ret);
				if("0".equals(ret)){
					return "-8";
				}
			}
			
			//提取打印模板
			Element formPrintEle = root.getChild("formPrint");
			if(formPrintEle!=null){
				List printEles = formPrintEle.getChildren("print");
				if(printEles!=null&&printEles.size()>0){
					for(int n=0; n<printEles.size(); n++){
						Element pEle = (Element)printEles.get(n);
						String p_print_form_id = pEle.getChild("print_form_id").getValue();
						Map print_map = new HashMap(0);
						for(int m=0; m<ExpFormXML.ez_form_print_columnArr.length; m++){
							Element ele=pEle.getChild(ExpFormXML.ez_form_print_columnArr[m][0]);
							if(ele!=null){
								print_map.put(ExpFormXML.ez_form_print_columnArr[m][0], ele.getValue());
							}
						}
						// Templates are keyed by print_form_id, so a repeated print_form_id keeps
						// only the last template.
						f_printMaps.put(p_print_form_id, print_map);
					}
				}
			}
			
			result = ibd.importForm(userId, domainId, f_formMaps, f_tableMaps, f_fieldMaps, f_printMaps, wfModuleId);
			
		} catch (JDOMException e) {
			e.printStackTrace();
			// Malformed XML, read errors and any other exception all map to "-9".
			result = "-9";
		} catch (IOException e) {
			e.printStackTrace();
			result = "-9";
		}catch (Exception e) {
			e.printStackTrace();
			result = "-9";
		}
		return result;
	}
}
