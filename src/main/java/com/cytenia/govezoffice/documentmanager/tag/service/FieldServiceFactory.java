/*
 * Maps form field names to renderer classes and creates one renderer per call by reflection.
 * getService first looks the name up in the static services map. Otherwise it derives a class name
 * in this package from the field name, and falls back to BaseFieldService when no such class
 * loads. Every class used must be a Component with a public constructor taking a ValueStack.
 */
package com.cytenia.govezoffice.documentmanager.tag.service;

import com.opensymphony.xwork2.util.ValueStack;

import java.util.HashMap;
import java.util.Map;

import org.apache.struts2.components.Component;

public class FieldServiceFactory {

    
    /**
     * Public and mutable, so entries put here elsewhere affect later getService calls. Several
     * keys share one class: toPerson1, toPerson2 and toPersonBao all map to ToPerson1FieldService,
     * and six fields use CommentFieldService.
     */
    public static Map<String, Class> services = new HashMap<String, Class>();
    
    static {
    	
        services.put("sendFileDepartWord", SendFileDepartWordFieldService.class);
        services.put("documentSendFileByteNumber", DocumentSendFileByteNumberService.class);
        services.put("toPerson1", ToPerson1FieldService.class);
        services.put("toPerson2", ToPerson1FieldService.class);
        services.put("documentFileType", DocumentFileTypeFieldService.class);
        services.put("documentSendFileTitle", DocumentSendFileTitleFieldService.class);
        services.put("documentSendFileTopicWord", DocumentSendFileTopicWordFieldService.class);
        services.put("sendFileGrade", SendFileGradeFieldService.class);
        services.put("documentSendFileWriteOrg", DocumentSendFileWriteOrgFieldService.class);
        services.put("documentSendFileCounterSign", DocumentSendFileCounterSignFieldService.class);
        services.put("sendFileDraft", SendFileDraftFieldService.class); 
        services.put("openProperty", OpenPropertyFieldService.class);
        services.put("documentSendFileSendTime", DocumentSendFileSendTimeFieldService.class);
        services.put("documentSendFilePrintNumber", DocumentSendFilePrintNumberFieldService.class);
        services.put("signsendTime", SignsendTimeFieldService.class);
        
        
        services.put("toPersonBao", ToPerson1FieldService.class);
        
        services.put("toPersonInner", ToPersonInnerFieldService.class);
        
        services.put("documentSendFileAssumeUnit", CommentFieldService.class);
        services.put("sendFileMassDraft", CommentFieldService.class);
        services.put("sendFileProveDraft", CommentFieldService.class);
        services.put("sendFileReadComment", CommentFieldService.class);
        services.put("documentSendFileCheckCommit", CommentFieldService.class);
        services.put("documentSendFileSendFile", CommentFieldService.class);
        
        
        services.put("sendFileAccessoryDesc", SendFileAccessoryDescService.class);

    }
    
    /**
     * 根据fieldName 构造相应的Componet 对象
     * @param name
     * @param stack
     * @return
     */
    public static Component getService( String name, ValueStack stack ) {
        try {
            if( services.containsKey( name ) ) {
                return ( Component ) services.get( name ).getConstructor( ValueStack.class ).newInstance( stack );
            } else {
            	// Upper-cases the first character and appends FieldService. For example,
            	// sendFileFileType becomes SendFileFileTypeFieldService and referenceAccessoryDesc
            	// becomes ReferenceAccessoryDescFieldService in this package, which is how fields
            	// absent from the map still reach their classes.
            	String className = "com.cytenia.govezoffice.documentmanager.tag.service."+(((name.charAt(0)+"").toUpperCase()).concat(name.substring(1)))+"FieldService";
            	Class cass=null;
            	try{
            		// A ClassNotFoundException is only printed, leaving cass null so the
            		// BaseFieldService fallback below is used.
            		cass=Class.forName(className);
            	}catch (Exception e) {
            		e.printStackTrace();
            	}
            	if(cass!=null)
            	{
            		return (Component) cass.getConstructor(ValueStack.class).newInstance(stack);
            	}
                return new BaseFieldService( stack );
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
        return null;
    }
}
