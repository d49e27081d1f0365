package com.cytenia.service.parse;
import com.cytenia.govezoffice.documentmanager.bd.CovCustomBD;
import com.cytenia.govezoffice.documentmanager.bd.ReceivedocumentBD;
import com.cytenia.govezoffice.documentmanager.bd.SendFileBD;
import com.cytenia.govezoffice.documentmanager.po.GovCustomFieldPO;
import com.cytenia.service.api.govdoc.GovDocService;
import com.cytenia.service.api.workflow.WorkFlowSercice;
import com.cytenia.service.common.AbstractParse;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.jdom.Element;

public class GovDocParse extends AbstractParse {
	public String getReceiveDocumentByWorkId() {
		String result = "";
		int code = 1;
		String message = "正常";
		Element root = doc.getRootElement();
		StringBuffer data = new StringBuffer();
		Element workIdElement = root.getChild("workId");
		Element userIdElement = root.getChild("userId");
		if(workIdElement==null||userIdElement==null||"".equals(workIdElement.getValue())){
			code = -1;
			message = "必须参数为空";
		}else{
			if(!workIdElement.getValue().matches("\\d*")||(!"".equals(userIdElement.getValue().trim())&&!userIdElement.getValue().matches("\\d*"))){
				code = -1;
				message = "参数不正确";
			}
		}
		if(workIdElement==null||userIdElement==null){
			setMessage(code+"",message);
			return result;
		}
		String userId = userIdElement.getValue();
		SendFileBD sendFielBD = new SendFileBD();
		CovCustomBD bd = new CovCustomBD();
		List allFieldList = bd.loadFieldList("1");
		
		WorkFlowSercice wfService = new WorkFlowSercice();
		String writeFieldString = getWriteFieldByworkId(workIdElement.getValue(), userIdElement.getValue());
		
		if(writeFieldString==null){
			writeFieldString = "";
		}
		if(code > 0){
			GovDocService service = new GovDocService();
			List list = service.getReceiveDocument(new String[]{workIdElement.getValue(),"".equals(userIdElement.getValue())?"-1":userIdElement.getValue()});
			if(list.size()==0){
				code = 0;
				message = "没有数据";
			}
			if(code ==1 ){
				int fMarkIndex = 0;
				//主表
				List baseRow = new ArrayList();
				List accessoryNameList1=new ArrayList();
				List accessorySaveNameList1=new ArrayList();
				List commentRows = new ArrayList();
				List backCommentRows = new ArrayList();
				List extraRows = new ArrayList();
				List commFieldRows = new ArrayList();
				List accessoryNameList2=new ArrayList();
				List accessorySaveNameList2=new ArrayList();
				List officeRows = new ArrayList();
				String recordId = null;
				Map recordFields = new HashMap();
				baseRow = (List)list.get(fMarkIndex);
				
				if(list.size()> fMarkIndex + 1){
					accessoryNameList1 = (List)list.get(fMarkIndex + 1);
				}
				if(list.size()> fMarkIndex + 2){
					accessorySaveNameList1 = (List)list.get(fMarkIndex + 2);
				}
		    	if(list.size() > fMarkIndex + 3){
		    		commentRows = (List)list.get(fMarkIndex + 3);
		    	}
		    	if(list.size() > fMarkIndex + 4){
			    	backCommentRows = (List)list.get(fMarkIndex + 4);
			    }
		    	
		    	if(list.size() > fMarkIndex + 5){
		    		extraRows = (List)list.get(fMarkIndex + 5);
		    	}
		    	if(list.size() > fMarkIndex + 6){
		    		commFieldRows = (List)list.get(fMarkIndex + 6);
		    	}
		    	if(list.size() > fMarkIndex + 7){
		    		accessoryNameList2 = (List)list.get(fMarkIndex + 7);
		    	}
		    	if(list.size() > fMarkIndex + 8){
		    		accessorySaveNameList2 = (List)list.get(fMarkIndex + 8);
		    	}
		    	if(list.size() > fMarkIndex + 9){
		    		officeRows = (List)list.get(fMarkIndex + 9);
		    	}
		    	if(list.size() > fMarkIndex + 10){
		    		recordFields = (Map)list.get(fMarkIndex + 10);
		    	}
		    	if(list.size() > fMarkIndex + 11){
		    		recordId = (String)list.get(fMarkIndex + 11);
		    	}
		    	
		    	data.append("<baseData>");
		    	if(null != baseRow && baseRow.size()>0){
		    		int displayType = 0;
		    		
	    			ReceivedocumentBD rbd = new ReceivedocumentBD();
		   			Object[] rObj = rbd.getReceivedocumentBaseInfo();
		   			Map mapinfo= new HashMap();
		   			if(rObj!=null){
		   				if(rObj[1]!=null){
		   					Object[] rt = rObj[1].toString().split(";");
		   					mapinfo.put("receiveFileType", rt);
		   				}else mapinfo.put("receiveFileType", new Object[0]);
		   				if(rObj[2]!=null){
		   					Object[] pt = rObj[2].toString().split(";");
		   					mapinfo.put("pigeonholeType", pt);
		   				}else mapinfo.put("pigeonholeType", new Object[0]);
		   				if(rObj[3]!=null){
		   					Object[] ut = rObj[3].toString().split(";");
		   					mapinfo.put("decumentKind", ut);
		   				}else mapinfo.put("decumentKind", new Object[0]);
		   				if(rObj[4]!=null){
		   					Object[] rsl = rObj[4].toString().split(";");
		   					mapinfo.put("receiveSecretLevel", rsl);
		   				}else mapinfo.put("receiveSecretLevel", new Object[0]);
		   				if(rObj[5]!=null){
		   					Object[] ugl = rObj[5].toString().split(";");
		   					mapinfo.put("urgencyLevel", ugl);
		   				}else mapinfo.put("urgencyLevel", new Object[0]);
		   				if(rObj[6]!=null){
		   					Object[] kt = rObj[6].toString().split(";");
		   					mapinfo.put("keepTerm", kt);
		   				}else mapinfo.put("keepTerm", new Object[0]);
		   			}
		   			Object[] receiveFileTypeObj = (Object[]) mapinfo.get("receiveFileType");
		   			Object[] pigeonholeTypeObj = (Object[]) mapinfo.get("pigeonholeType");
		   			Object[] decumentKindObj = (Object[]) mapinfo.get("decumentKind");
		   			Object[] receiveSecretLevelObj = (Object[]) mapinfo.get("receiveSecretLevel");
		   			Object[] urgencyLevelObj= (Object[]) mapinfo.get("urgencyLevel");
		   			Object[] keepTermObj= (Object[]) mapinfo.get("keepTerm");
		    		Map workMap = service.getWork(workIdElement.getValue());
		    		String processId = workMap.get("workprocess_id")==null?"":workMap.get("workprocess_id").toString();
		    		String tableId = workMap.get("worktable_id")==null?"":workMap.get("worktable_id").toString();
	    			String activityId = workMap.get("workactivity")==null?"":workMap.get("workactivity").toString();
	    			recordId = workMap.get("workrecord_id")==null?"":workMap.get("workrecord_id").toString();
					String workflowprocessname = workMap.get("workflowprocessname")==null?"":workMap.get("workflowprocessname").toString();
		    		if(recordId!=null){
		    			data.append("<recordid>");data.append(recordId);data.append("</recordid>");
		    		}
		    		if(recordFields.get("isDef")!=null){
		    			data.append("<isDef>");data.append(recordFields.get("isDef"));data.append("</isDef>");
		    		}
		    		String curCommField = "";
		    		curCommField=commFieldRows.get(0).toString();
		    		
		    		
		    		Map map = new HashMap();
					map.put("receiveFileTitle", new Integer(0));
					map.put("zjkySeq", new Integer(1));
					map.put("receiveFileSendFileUnit", new Integer(2));
					map.put("receiveFileFileNumber", new Integer(3));
					map.put("receiveFileSafetyGrade", new Integer(4));
					map.put("receiveFileQuantity", new Integer(5));
					map.put("field4", new Integer(6));
					map.put("receiveFileReceiveDate", new Integer(7));
					map.put("receiveFileType", new Integer(8));
					map.put("zjkyType", new Integer(9));
					map.put("zjkykeepTerm", new Integer(10));
					map.put("receiveFileDoComment", new Integer(11));
					map.put("createdTime", new Integer(12));
					map.put("createdDate", new Integer(12));
					map.put("field5", new Integer(13));
					map.put("field6", new Integer(14));
					map.put("field7", new Integer(15));
					map.put("field8", new Integer(16));
					map.put("field10", new Integer(17));
					map.put("field6", new Integer(14));
					map.put("field6", new Integer(14));
		    		for (int j = 0; j < allFieldList.size(); j++) {
						GovCustomFieldPO po = (GovCustomFieldPO)allFieldList.get(j);
						displayType = po.getGffDisplayType();
						if(recordFields.get(po.getGffName())!=null){
							data.append("<field>");
			    			data.append("<name>").append(po.getGffName()).append("</name>");
			    			data.append("<text>").append(recordFields.get(po.getGffName())==null?"":recordFields.get(po.getGffName())).append("</text>");
			    			if("govReceiveFlowTitle".equals(po.getGffName())){
								data.append("<value>"+workflowprocessname+"</value>");
								
							}else if("accessoryName1".equals(po.getGffName())&&po.getGffDisplayType()==5){
			    				data.append("<value></value>");
			    				data.append("<AccessoryFiles>");
					    		for(int k = 0; accessoryNameList1!=null&&k<accessoryNameList1.size(); k++){
				    				data.append("< file>");
				    				data.append("<accessoryName>"+accessoryNameList1.get(k).toString()).append("</accessoryName>");
									data.append("<accessorySaveName>"+accessorySaveNameList1.get(k).toString()).append("</accessorySaveName>");
									data.append("< /file>");
			    				}
			    				data.append("</AccessoryFiles>");
							}else if("accessoryName2".equals(po.getGffName())&&po.getGffDisplayType()==5){
			    				data.append("<value></value>");
			    				data.append("<AccessoryFiles>");
					    		for(int k = 0; accessoryNameList2!=null&&k<accessoryNameList2.size(); k++){
				    				data.append("< file>");
				    				data.append("<accessoryName>"+accessoryNameList2.get(k).toString()).append("</accessoryName>");
									data.append("<accessorySaveName>"+accessorySaveNameList2.get(k).toString()).append("</accessorySaveName>");
									data.append("< /file>");
			    				}
			    				data.append("</AccessoryFiles>");
							}else if(map.get(po.getGffName())!=null){
								data.append("<value><![CDATA[").append(baseRow.get(((Integer)map.get(po.getGffName())).intValue()).toString()).append("]]></value>");
							}else{
								if(po.getGffDisplayType() ==10&&!"".equals(curCommField)&&curCommField!=null&&po.getGffName().equals(curCommField)){
									List resaveList = sendFielBD.getAllResavePoByEmpIdType(userId, curCommField, recordId);
									if(resaveList.size()>0){
										Object[] rsObj = (Object[]) resaveList.get(0);
										data.append("<value>");
										data.append((String)rsObj[2]==null?"":(String)rsObj[2]);
										data.append("</value>");
									}else{
										data.append("<value></value>");
									}
								}else
									data.append("<value></value>");
							}
			    			
			    			data.append("<showtype>").append(displayType).append("</showtype>");
			    			if(!"1".equals(recordFields.get("isDef"))&&"receiveFileReceiveDate".equals(po.getGffName())){
			    				data.append("<readwrite>").append("0").append("</readwrite>");
			    			}else if((po.getGffDisplayType() ==10&&po.getGffName().equals(curCommField))){
			    				data.append("<readwrite>").append("1").append("</readwrite>");
			    			}else if(writeFieldString.indexOf("$"+po.getGffName()+"$")!=-1){
			    				data.append("<readwrite>").append("1").append("</readwrite>");
			    			}else{
			    				data.append("<readwrite>").append("0").append("</readwrite>");
			    			}
							if(displayType == 2){
							    if("receiveFileSafetyGrade".equals(po.getGffName())){
								    data.append("<dataList>");
								    for(int k = 0; k<receiveSecretLevelObj.length; k++){
							    		data.append("<val>");
									data.append("<showval>").append(receiveSecretLevelObj[k].toString()).append("</showval>");
									data.append("<hiddenval>").append(receiveSecretLevelObj[k].toString()).append("</hiddenval>");
									data.append("</val>");
								    }
								    data.append("</dataList>");
							    }else if("field4".equals(po.getGffName())){
								    data.append("<dataList>");
								    for(int k = 0; k<urgencyLevelObj.length; k++){
							    		data.append("<val>");
									data.append("<showval>").append(urgencyLevelObj[k].toString()).append("</showval>");
									data.append("<hiddenval>").append(urgencyLevelObj[k].toString()).append("</hiddenval>");
									data.append("</val>");
								    }
								    data.append("</dataList>");
							    }else if("receiveFileType".equals(po.getGffName())){
								    data.append("<dataList>");
								    for(int k = 0; k<receiveFileTypeObj.length; k++){
							    		data.append("<val>");
									data.append("<showval>").append(receiveFileTypeObj[k].toString()).append("</showval>");
									data.append("<hiddenval>").append(receiveFileTypeObj[k].toString()).append("</hiddenval>");
									data.append("</val>");
								    }
								    data.append("</dataList>");
							    }else if("zjkyType".equals(po.getGffName())){
								    data.append("<dataList>");
								    for(int k = 0; k<decumentKindObj.length; k++){
							    		data.append("<val>");
									data.append("<showval>").append(decumentKindObj[k].toString()).append("</showval>");
									data.append("<hiddenval>").append(decumentKindObj[k].toString()).append("</hiddenval>");
									data.append("</val>");
								    }
								    data.append("</dataList>");
							    }else if("zjkykeepTerm".equals(po.getGffName())){
								    data.append("<dataList>");
								    for(int k = 0; k<keepTermObj.length; k++){
							    		data.append("<val>");
									data.append("<showval>").append(keepTermObj[k].toString()).append("</showval>");
									data.append("<hiddenval>").append(keepTermObj[k].toString()).append("</hiddenval>");
									data.append("</val>");
								    }
								    data.append("</dataList>");
							    }
							}
			    			data.append("</field>");
						}
					}
		    		displayType = -1;
		    		data.append("<field>");
	    			data.append("<name>").append("seqId").append("</name>");
	    			data.append("<text>").append("流水号id").append("</text>");
	    			data.append("<value>").append(baseRow.get(18).toString()).append("</value>");
	    			data.append("<showtype>").append(displayType).append("</showtype>");
	    			data.append("<readwrite>").append("0").append("</readwrite>");
	    			data.append("</field>");
		    		data.append("<commentList>");
		    		if(null != commentRows && commentRows.size()>0){
		    			for(int j = 0; j <commentRows.size(); j++){
			    			String[] comment_data = (String[])commentRows.get(j);
			    			if(comment_data[ 8]!=null){
			    				data.append("<comment>");
			    				data.append("<id>").append(comment_data[0]).append("</id>");
			    				data.append("<step>").append(comment_data[8]).append("</step>");
				    			data.append("<person>").append(comment_data[2]).append("</person>");
				    			data.append("<content>").append("<![CDATA["+(comment_data[3]==null?"":comment_data[3])+"]]>").append("</content>");
				    			data.append("<date>").append(comment_data[4]).append("</date>");
				    			data.append("<type>").append(comment_data[5]).append("</type>");
				    			data.append("</comment>");
			    			}
			    		}
		    		}
		    		data.append("</commentList>");
		    	}
		    	data.append("</baseData>");
		    	data.append("<backComment>");
		    	if(null != backCommentRows && backCommentRows.size()>0){
		    		data.append("<![CDATA[").append(backCommentRows.get(0).toString()).append("]]>");
		    	}
		    	data.append("</backComment>");
		    	data.append("<param>");
		    	data.append("</param>");
		    	data.append("<curCommField>");
		    	if(null != commFieldRows && commFieldRows.size()>0){
		    		data.append("<![CDATA[").append(commFieldRows.get(0).toString()).append("]]>");
		    	}
		    	data.append("</curCommField>");
		    	
		    	data.append("<curPassRoundCommField>");
		    	if(null != commFieldRows && commFieldRows.size()>0){
		    		data.append("<![CDATA[").append(commFieldRows.get(1).toString()).append("]]>");
		    	}
		    	data.append("</curPassRoundCommField>");
		    	data.append("<office>");
		    	for(int k = 0; officeRows!=null&&k<officeRows.size(); k++){
		    		data.append("<value><![CDATA[").append(officeRows.get(k)==null?"":officeRows.get(k).toString()).append("]]></value>");
				}
		    	data.append("</office>");
			}
		}
		setMessage(code+"",message);
		result = data.toString();
		return result;
	}
	
}
