/*
 * Parses XML in the ezTable layout back into maps and passes them to ImportTableBD.importTable,
 * returning its result string. Element names come from the ExpTableXML column arrays, so only
 * known columns are read and any other elements are ignored. The result is "0" for empty input or
 * a document without tTable, and "-9" for any exception.
 */
package com.cytenia.ezoffice.customdb.customdb.expimp;

import com.cytenia.ezoffice.customdb.customdb.bd.ImportTableBD;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

/**
 * @Description 将xml文件导入到自定义表里
 */
public class ImpTable {
	/**
	 * @param xmlDoc  xml格式的自定义表
	 * @return
	 */
	public String importTable(String xmlDoc, String userId, String domainId, String tableModelId){
		String result = "0";
		// Null or empty input returns "0" without parsing.
		if(xmlDoc == null || "".equals(xmlDoc)){
			return result;
		}
		StringReader read = new StringReader(xmlDoc);
		InputSource source = new InputSource(read);
		SAXBuilder sb = new SAXBuilder();
		// do not resolve external entities or DTDs from the uploaded document
		sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
		sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		sb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		try {
			Document doc = sb.build(source);
			Element root = doc.getRootElement();
			
			// 自定义表
			List tTables = root.getChildren("tTable");
			// Without a tTable element ImportTableBD is never called and "0" is returned.
			if(tTables != null && tTables.size() > 0){
				
				// 关联表
				List l_limitList = new ArrayList();
				Element tLimits = root.getChild("tLimits");
				if(tLimits != null){
					List tLimitList = tLimits.getChildren("tLimit");
					if(tLimitList != null && tLimitList.size() > 0){
						// Each tLimit becomes a map holding only the columns present as elements,
						// valued by their text; the list keeps file order.
						for (int k = 0; k < tLimitList.size(); k++) {
							Element tLimit = (Element) tLimitList.get(k);
							Map l_map = new HashMap(0);
							for(int c=0; c<ExpTableXML.limit_columnArr.length; c++){
								Element ele = tLimit.getChild(ExpTableXML.limit_columnArr[c][0]);
								if(ele != null){
									l_map.put(ExpTableXML.limit_columnArr[c][0], ele.getValue());
								}
							}
							l_limitList.add(l_map);
						}
					}
				}
				
				// TreeMaps keyed by id strings iterate in string order, e.g. "10" before "9", not
				// in file order.
				Map t_tableMaps = new TreeMap();
				Map t_fieldMaps = new TreeMap();
				
				for (int i = 0; i < tTables.size(); i++) {
					Element tTable = (Element) tTables.get(i);
					
					Element table_id = tTable.getChild("table_id");
					// A tTable without a table_id element makes getValue fail, and the generic
					// handler turns that into "-9".
					String table_id_val = table_id.getValue();
					
					Map t_map = new HashMap(0);
					for(int c=0; c<ExpTableXML.table_columnArr.length; c++){
						Element ele = tTable.getChild(ExpTableXML.table_columnArr[c][0]);
						if(ele != null){
							t_map.put(ExpTableXML.table_columnArr[c][0], ele.getValue());
						}
					}
					t_tableMaps.put(table_id_val, t_map);
					
					Element tFields = tTable.getChild("tFields");
					if(tFields != null){
						Map f_maps = new TreeMap();
						List tFieldList = tFields.getChildren("tField");
						if(tFieldList != null && tFieldList.size() > 0){
							for (int j = 0; j < tFieldList.size(); j++) {
								Element field = (Element) tFieldList.get(j);
								Map f_map = new HashMap(0);
								
								for(int c=0; c<ExpTableXML.field_columnArr.length; c++){
									Element ele = field.getChild(ExpTableXML.field_columnArr[c][0]);
									if(ele != null){
										f_map.put(ExpTableXML.field_columnArr[c][0], ele.getValue());
									}
								}
								
								// Fields are keyed by the text of field_id and sorted as strings;
								// a missing field_id fails the same way as a missing table_id.
								f_maps.put(field.getChild("field_id").getValue(), f_map);
							}
						}
						// A table without tFields gets no entry in t_fieldMaps.
						t_fieldMaps.put(table_id_val, f_maps);
					}
				}
				ImportTableBD ittbd = new ImportTableBD();
				result = ittbd.importTable(userId, domainId, tableModelId, t_tableMaps, t_fieldMaps, l_limitList);
			}
		} catch (JDOMException e) {
			// All three handlers give the same "-9", so callers cannot tell a parse error from a
			// failure inside ImportTableBD.
			e.printStackTrace();
			result = "-9";
		} catch (IOException e) {
			e.printStackTrace();
			result = "-9";
		} catch (Exception e) {
			e.printStackTrace();
			result = "-9";
		}
		return result;
	}
	
}
