/*
 * Reads an XML file from a fixed local path and turns each child of its DATA_RECORD element into a
 * field entry for the table whir$t3200. It then passes the joined entries, together with a fixed
 * process id and flow type, to StartService to start a process.
 */
package com.cytenia.service.api.ext;

import com.cytenia.service.api.workflow.StartService;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class WfService {
	public void readerxml(){
		try { 
			SAXBuilder sbuilder = new SAXBuilder(); 
			File file = new File("D:\\work\\例子.xml");
			InputStream isparse = new java.io.FileInputStream(file);
			Document parseDoc = sbuilder.build(isparse);
			Element rootService = parseDoc.getRootElement();
			Element DATA_RECORDElement = rootService.getChild("DATA_RECORD");
			List serviceList = DATA_RECORDElement.getChildren(); 
			StringBuffer tableBuffer = new StringBuffer();
			String tableName = "whir$t3200";
			String fileName = "";
			String value = "",type = "String",_type="String";
			// Each child must have VALUE and TYPE children; if one is missing, the resulting
			// NullPointerException lands in the catch below and no process starts.
			for (int i = 0; i < serviceList.size(); i++) { 
				Element field = (Element) serviceList.get(i); 
				fileName = field.getName();
				value = field.getChild("VALUE").getValue();
				_type = field.getChild("TYPE").getValue();
				// Only the exact TYPE text NUMBER maps to Integer; any other text gives String.
				if(_type.equals("NUMBER")){
					type="Integer";
				}else{
					type="String";
				}
				// The element name is prefixed with the table name, so an element AMOUNT becomes
				// whir$t3200_AMOUNT.
				tableBuffer.append("<field name=\""+tableName+"_"+fileName+"\"" +
						" type=\""+type+"\" showType=\"\">"+value+"</field>");
			} 
			
			StartService service = new StartService();
			service.setTableName(tableName);
			service.setFieldInfo(tableBuffer.toString());
			service.setProcid("myprocess");
			service.setFlowType("1");
			service.startProcess();
		} catch (Exception e) { 
			e.printStackTrace(); 
		} 
	}
}
