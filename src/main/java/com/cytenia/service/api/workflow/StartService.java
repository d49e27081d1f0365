/*
 * Starts a workflow by building a workflowSend XML request, parsing it into a JDOM Document and
 * passing that to WorkFlowServiceBD.send_withDocument. The table name, field fragment, flow type,
 * process id and subject accounts are fields with defaults. Setters change them before
 * startProcess is called, and each call builds a fresh request from their current values.
 */
package com.cytenia.service.api.workflow;

import com.cytenia.ezoffice.workflow.newBD.WorkFlowServiceBD;

import java.io.Reader;
import java.io.StringReader;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;

public class StartService {
    /**
     * These defaults are used whenever a setter is not called before startProcess.
     */
    private String tableName = "whir$t3200";
    /**
     * The field XML starts empty, so the default request sends a ptable element with no content.
     */
    private String fieldInfo = "";
    private String flowType = "0";
    private String procid = "299";
    private String subPersontaccounts = "demo_user";
    
    public StartService(){
        
    }
    
    /**
     * Builds a workflowSend request from the fields and hands the parsed document to the workflow
     * API. Any exception is printed and rethrown to the caller as a RuntimeException.
     */
    public void startProcess(){
        
        try{
            StringBuffer buffer = new StringBuffer();
            // Values are appended with no escaping. fieldInfo must therefore be well-formed XML
            // for the ptable element, and the other fields must not contain markup characters, or
            // build() fails to parse.
            buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
            .append("<input>")
            .append("<key>YOUR_API_KEY</key>")
            .append("<cmd>workflowSend</cmd>")
            .append("<domain>0</domain>")
            .append("<data>")
                .append("<ptable name=\"").append(tableName).append("\">")
                .append(fieldInfo)
                .append("</ptable>")
            .append("</data>")
            .append("<workflow>")
                .append("<flowType>").append(flowType).append("</flowType>")
                .append("<procid>").append(procid).append("</procid>")
                .append("<subPersontaccounts>").append(subPersontaccounts).append("</subPersontaccounts>")
            .append("</workflow>")
            .append("</input>");  
            
            // Prints the full request text to standard output on every call.
            System.out.println("buffer:"+buffer.toString());
            
            Reader in = new StringReader(buffer.toString());
            
            //把xml字符串转换成xml文档 
            SAXBuilder builder = new SAXBuilder();
            // Turns on the parser feature that rejects any DOCTYPE declaration, so a fieldInfo
            // fragment that carries one makes parsing fail.
            builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document doc = builder.build(in);
            
            // 2. 调用启动流程的接口
            WorkFlowServiceBD workFlowAPI = new WorkFlowServiceBD();

            workFlowAPI.send_withDocument(doc);
        }catch(Exception e){
          e.printStackTrace();
          // Parse errors and workflow call errors both reach the caller wrapped in a
          // RuntimeException.
          throw new RuntimeException(e);
        }
        
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getFieldInfo() {
        return fieldInfo;
    }

    public void setFieldInfo(String fieldInfo) {
        this.fieldInfo = fieldInfo;
    }

    public String getFlowType() {
        return flowType;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }

    public String getProcid() {
        return procid;
    }

    public void setProcid(String procid) {
        this.procid = procid;
    }

    public String getSubPersontaccounts() {
        return subPersontaccounts;
    }

    public void setSubPersontaccounts(String subPersontaccounts) {
        this.subPersontaccounts = subPersontaccounts;
    }
    
    
}
