package com.cytenia.service.parse;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.common.db.Dbutil;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.ezoffice.boardroom.po.BoardRoomPO;
import com.cytenia.ezoffice.boardroom.po.VideoBoardroomApplyPO;
import com.cytenia.ezoffice.bpm.bd.BPMProcessBD;
import com.cytenia.ezoffice.workflow.newBD.ProcessBD;
import com.cytenia.service.api.boardroom.BoardroomService;
import com.cytenia.service.common.AbstractParse;
import com.cytenia.service.dao.boardroom.BoardroomDAO;
import com.cytenia.service.dao.meetingnotice.MeetingNoticeDAO;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.jdom.Element;

public class BoardroomParse extends AbstractParse {
	
	   /**
	    *视频会议室表单界面接口（参数）：
	 * 会议人数  会议时间  method="showAvaliableVideoRoom"
	 	 <key>${key}</key>
		 *<domain>0</domain>
		 *<personNum>12</personNum>
		 *<startTime>${startTime}</startTime>
		 *<endTime>${endTime}</endTime>
		 *<cmd>${cmd}</cmd>
	    */
	   public String showAvaliableVideoRoom()
	   {
			System.out.println("--------------showAvaliableVideoRoom--------------");
		   //<root><key></key><domain></domain>
		   //<personNum></personNum><startTime></startTime><endTime></endTime></root>
		   Element rootElement = doc.getRootElement();
		   String cmd = rootElement.getChild("cmd")==null?"":rootElement.getChild("cmd").getValue();
		   String key = rootElement.getChild("key")==null?"whir2011":rootElement.getChild("key").getValue();
		   String domain = rootElement.getChild("domain")==null?"0":rootElement.getChild("domain").getValue();
		   String personNum = rootElement.getChild("personNum")==null?"0":rootElement.getChild("personNum").getValue();
		   String startTime = rootElement.getChild("startTime")==null? "2000-01-01 12:34":rootElement.getChild("startTime").getValue();
		   String endTime = rootElement.getChild("endTime")==null?"2999-12-31 12:34":rootElement.getChild("endTime").getValue();
		   String userId = rootElement.getChild("userId")==null?"":rootElement.getChild("userId").getValue();
		   String pageSize = rootElement.getChild("pageSize")==null?"15":rootElement.getChild("pageSize").getValue();
		   String currentPage = rootElement.getChild("currentPage")==null?"1":rootElement.getChild("currentPage").getValue();
		   String message = "获取会议室成功";
		   StringBuffer resultXML = new StringBuffer("");
		   String code = "1";
		   if(key==null||key.equals("")){
			    key = "whir2011";
		   }
		   if(domain==null||domain.equals("")){
			  domain = "0"; 
		   }
		   // 对startTime和endTime进行校验
		   String reg = "^[1-2][0-9][0-9][0-9]-([1][0-2]|0?[1-9])-([12][0-9]|3[01]|0?[1-9]) ([01][0-9]|[2][0-3]):[0-5][0-9]";
	       Pattern pattern = Pattern.compile(reg);
	       Matcher matcher =pattern.matcher(startTime);
	       boolean res = matcher.matches();
	       String result = "";
	       if(!res){
	    	   message = "开始时间格式不正确";
	    	   code = "0";
	    	   setMessage(code, message);
	    	   return "ERROR";
	       }
	       matcher =pattern.matcher(endTime);
	       res = matcher.matches();
	       if(!res){
	    	   message = "结束时间格式不正确";
	    	   code = "0";
	    	   setMessage(code, message);
	    	   return "ERROR";
	       }
	       int c = startTime.compareTo(endTime);
			if(c>0){
				message =    "开始时间不能大于结束时间";
				code = "0";
				setMessage(code, message);
				return "ERROR";
			}
	       
		   try{
			   System.out.println("-------try---------");
			   // 找到已被会议预订的会议室id
			   String view1 = " po.videoId ";
			   String from1 = " com.cytenia.ezoffice.boardroom.po.VideoBoardroomTimePO  po";
			   String where1 = " where 1=1 ";
				Map varmap = new HashMap();
				// 会议开始时间（年月日）
				 if(startTime!=null&&!startTime.equals("")){
					 startTime = startTime.replaceAll(" ", "");
					 // 通过传入的开始时间计算出开始秒数
					 String hour = startTime.substring(10,12);
					 String minute = startTime.substring(13,startTime.length());
					 String startNo = (Integer.parseInt(hour)*3600+Integer.valueOf(minute)*60)+"";
					 // 取开始时间的年月日，与会议日期比较
					 startTime = 	startTime.substring(0,10);
					 if(SystemCommon.getDatabaseType().equals("oracle")){
			  				where1 += " and po.meetingDate = to_date('"+startTime+"','yyyy-mm-dd')";
			  			}else{
			  				where1 += " and po.meetingDate =" +
			  						" convert(varchar(10),'"+startTime+"',120)";
			  			}
					 where1 += " and po.startTime> "+startNo;
				 }
				 if(endTime!=null&&!endTime.equals("")){
				     endTime = endTime.replaceAll(" ", "");
					 String hour = endTime.substring(10,12);
					 String minute = endTime.substring(13,endTime.length());
					 String endNo = (Integer.parseInt(hour)*3600+Integer.valueOf(minute)*60)+"";
					 where1 += " and po.endTime< "+endNo;
				 }
				Page page1 = PageFactory.getHibernatePage(view1, from1, where1, "");
				page1.setPageSize(10000);
				page1.setCurrentPage(1);
				List list1 = page1.getResultList();
				String id1 = "";
				if(list1!=null){	
					for(int i=0;i<list1.size();i++){
						VideoBoardroomApplyPO videoPo =  (VideoBoardroomApplyPO)list1.get(i);
						System.out.println(i+"=====>"+videoPo.getVideoApplyId());
						String tempId = videoPo.getVideoApplyId()+"";
						if(!tempId.equals("")&&!tempId.equals("null")){
							id1+=tempId+",";
						}
							
					}
				}
				if(!id1.equals("")){
					id1 = id1.substring(0,id1.length()-1);
				}
					
				System.out.println("id1----->"+id1);
				String id = "";
				if(!id1.equals("")){
					System.out.println("-------进入第二次查询----------");
					String view = " po.videoBoardroomId ";
					String from = " com.cytenia.ezoffice.boardroom.po.VideoBoardroomApplyPO po ";
					String where = " where 1=1 ";
					Map varMap = new HashMap();
					if(domain!=null&&!domain.equals("")){
						where += " and po.domainId="+Long.parseLong(domain);
						varMap.put("domain", domain);
					}
						
					if(!id1.equals("")){
						where += " and po.videoApplyId in ( "+id1+" )";
						varMap.put("id", id1);
					}
					System.out.println("---->"+view+" "+from+" "+where);
					Page page = PageFactory.getHibernatePage(view, from, where, "");
					page.setPageSize(1000);
					page.setCurrentPage(1);
					List list = page.getResultList();
					if(list!=null&&list.size()>0){
						for(int i=0;i<list.size();i++){
							String tempId = (String)list.get(i);
							if(!tempId.equals("")&&!tempId.equals("null")){
								id += tempId+",";
							}
						}
					}
					
					if(!id.equals("")){
						id = id.substring(0,id.length()-1);
					}
				}
				System.out.println("id------>"+id);
			   String classifyId = getTableIds("id","oa_new_boardroom_videoclassify");
			   String viewSQL = " po.id, po.name, po.orgName, po.maxnumber ";
			   String fromSQL = " from com.cytenia.ezoffice.boardroom.po.VideoBoardRoomPO  po";
			   String whereSQL = " where 1=1 ";
			   String orderSQL ="  order by po.classifyId DESC,po.id DESC ";
			   Map varMap2 = new HashMap();
			   if(!classifyId.equals("")){
				   whereSQL+= " and po.classifyId in ("+classifyId+") ";
			   }
			   if(personNum!=null&&!personNum.equals("")){
				   whereSQL+= " and po.maxnumber >= :personNum";
				   varMap2.put("personNum", personNum);
			   }
			   whereSQL+= " and po.domainId=:domainId ";
			   varMap2.put("domainId", domain);
			   if(!id.equals("")){
				   whereSQL+= " and po.id not in ( "+id+" )";
			   }
			 
			
			   Page page2 = PageFactory.getHibernatePage(viewSQL, fromSQL, whereSQL, orderSQL);
			   
			   System.out.println("---->"+viewSQL+" "+ fromSQL+" "+whereSQL);
			   page2.setPageSize(Integer.valueOf(pageSize));
			   page2.setCurrentPage(Integer.valueOf(currentPage));
			   page2.setVarMap(varMap2);
			   List resultList = page2.getResultList();
			   resultXML.append("<recordCount>"+page2.getRecordCount()+"</recordCount>");
			   resultXML.append("<pageCount>"+page2.getPageCount()+"</pageCount>");
			   if(resultList!=null){
				   for(int i=0;i<resultList.size();i++){
					   Object[] obj = null;
					   obj = (Object[])resultList.get(i);
					   String empCap = obj[3]+"";
					   empCap = (empCap.equals(""))?"0":empCap;
					   resultXML.append("<boardroom>" +
							   "<boardroomId>"+obj[0]+"</boardroomId>" +
							   "<boardroomName>"+obj[1]+"</boardroomName>" +
							   "<location>"+obj[2]+"</location>" +
							   "<capacitance>"+empCap+"</capacitance>" +
							   "</boardroom>");
				   }
			   }
			
			   
			   
		   }catch(Exception e){
			   if(resultXML!=null &&resultXML.equals("")){
				   resultXML.delete(0, resultXML.length());
			   }
			   message = "获取会议室信息失败！";
			   code = "0";
			   e.printStackTrace();
		   }
		   
		   setMessage(code, message);
		   return resultXML.toString();
		   	
	   }

	   /**
	    * 会议室流程接口（参数）：
	    * 表单流程  method="getVideoFlow"
	    * <processList>
		    <isDefaultProcess>1</isDefaultProcess>
		    <process>
		        <processId>1010</processId>
		        <processName>同事借名片</processName>
		        <pool_ezflowprocess_defid>QPRMN6YA!-17!-1</pool_ezflowprocess_defid>
		        <pool_ezflowprocess_formKey>QPRMN6YA!-3!同事借名片</pool_ezflowprocess_formKey>
		        </process>
		  </processList>
	    */
	   public String getVideoFlow() throws Exception{
		   ProcessBD processBd = new ProcessBD();	
		   BPMProcessBD bpmpbd = new BPMProcessBD();	
		   Element rootElement = doc.getRootElement();
		   String userId = rootElement.getChild("userId")==null?"":rootElement.getChild("userId").getValue();
		   String orgIdString = rootElement.getChild("orgIdString")==null?"":rootElement.getChild("orgIdString").getValue();
		   String defaultProcessId = rootElement.getChild("defaultProcessId")==null?"":rootElement.getChild("defaultProcessId").getValue();
		   StringBuffer result = new StringBuffer();
			String message ="获取会议室流程成功";
		   String code = "1";
		   try{
			  List Options  = bpmpbd.getUserProcessListWithNoPackage(userId, orgIdString, "", "888", "1");	   
			   if(defaultProcessId.equals("null")){
				   defaultProcessId = "";
			   }
			   // 默认流程不在可用流程列表中时置为-2，无可用流程时置为-1
				if(defaultProcessId!=null&&!defaultProcessId.equals("")&&
						!defaultProcessId.equals("null")&&!defaultProcessId.equals("-1")){
					   if(Options==null||Options.size()==0){
						   defaultProcessId = "-1";
					   }else{
						   boolean bl = false;
						   for(int i=0;i<Options.size();i++){
							   Object[] rfObj = (Object[])Options.get(i);
							   String processId=rfObj[0]+"";
							   if(defaultProcessId.equals(processId)){
								   bl = true;
								   break;
							   }else{
								   bl = false;
							   }
						   }
						   if(!bl){
							   defaultProcessId = "-2";
						   }
					   }
						   
				   }
			   
			   //获取结果
			   if(Options.size()==1){
				   result.append("<processList><isDefaultProcess>1</isDefaultProcess>");
			   }else{
				   result.append("<processList><isDefaultProcess>0</isDefaultProcess>");
			   }
			   for(int k = 0;Options != null && k < Options.size(); k++) {
					Object[] obj = (Object[]) Options.get(k);
					String processId = obj[0]+"" ;
					String processName = obj[1]+"";
					String processType = obj[2]+"";
					String defid = obj[7]+"";
					String formKey = obj[6]+"";
					if(processType.equals("1")){
						result.append("<process>");
						result.append("<processId>"+processId+"</processId>");
						result.append("<processName>"+processName+"</processName>");
						result.append("<pool_ezflowprocess_defid>"+defid+"</pool_ezflowprocess_defid>");
						result.append("<pool_ezflowprocess_formKey>"+formKey+"</pool_ezflowprocess_formKey>");
						result.append("</process>");
					}
					
				}	
			   result.append("</processList>");
			   
		   }catch (Exception e) {
				message = "获取视频会务申请流程列表失败";
				code = "0";
				e.printStackTrace();
			}
			
			setMessage(code, message);
			return result.toString();
	   }
	   
	   
		/**
		 * 
		 * 选择流程接口（参数）：
		 	  <root>
			 	<userId>${userId}</userId>
			 	<orgIdString>${orgIdString}</orgIdString>
				<boardroomId>${boardroomId}</boardroomId>
			   </root>
			result：
			<processList>
			    <isDefaultProcess>1</isDefaultProcess>
			    <process>
			        <processId>...</processId>
			        <processName>...</processName>
			        <pool_ezflowprocess_defid>...</pool_ezflowprocess_defid>
			        <pool_ezflowprocess_formKey>...</pool_ezflowprocess_formKey>
			    </process>
			</processList>
		 * @throws Exception 
		 * @throws NumberFormatException 
		 */
		 public String normalMeetingFlow() throws Exception{
		  	System.out.println("SystemCommon.getDatabaseType() =----->"+SystemCommon.getDatabaseType() );
		  	
		  	ProcessBD processBd = new ProcessBD();	
		   BPMProcessBD bpmpbd = new BPMProcessBD();	
		   Element rootElement = doc.getRootElement();
		   String userId = rootElement.getChild("userId")==null?"":rootElement.getChild("userId").getValue();
		   String orgIdString = rootElement.getChild("orgIdString")==null?"":rootElement.getChild("orgIdString").getValue();
		   String boardroomId = rootElement.getChild("boardroomId")==null?"":rootElement.getChild("boardroomId").getValue();
		   BoardRoomPO po = new BoardRoomPO();
		   BoardroomDAO boardRoomDao = new BoardroomDAO();
		   po = boardRoomDao.getNormalBoardRoom(Long.parseLong(boardroomId));
		  	StringBuffer result = new StringBuffer();
		 	String message ="成功";
		   String code = "1";
		   Dbutil dbUtil = new Dbutil();
		   try{
			   //是否需要走流程
				if(po.getEzflowApproval()!=null && po.getEzflowApproval().equals("1")){
			   		setMessage("2","不需要走流程");
			   		return "<processList><isDefaultProcess>0</isDefaultProcess></processList>";
			   	}
				if(!String.valueOf(po.getDefaultProcessId()).equals("-1")){
					// 屏蔽不属于权限人的默认流程_start
					BoardroomService boardroomService = new BoardroomService();
					boolean flag = false;
					String sql = "select c.pool_process_id,c.userid from ez_bpmpool_process_startuser c where c.pool_process_id="+po.getDefaultProcessId();	
					List list = dbUtil.getDataListBySQL(sql,null);
					if(list == null||list.size()==0){
						flag = true;
					}
					MeetingNoticeDAO meetingNoticeDao = new MeetingNoticeDAO();
					Object object[] = null;
					for(int i=0;i<list.size();i++){
						object = (Object[])list.get(i);
						System.out.println("===============>"+object[1]);
						if(String.valueOf(object[1]).indexOf(userId)!=-1){
							flag = true;
						}
						String userStr = meetingNoticeDao.getUserByOrg2(String.valueOf(object[1]));
						System.out.println("userStr====>"+userStr);
						if(userStr.indexOf(userId)!=-1){
							flag = true;
						}
					}
					if(flag){
			   			// 默认流程
			   			List processList = boardroomService.getProcessByDefaultProcessId(po.getDefaultProcessId()+"");
			   			Object[] obj = null;
			   			if(processList!=null){
			   				obj = (Object[])processList.get(0);
			   			}
			   			StringBuffer xml = new StringBuffer();
			   			xml.append("<processList>");
			   			xml.append("<isDefaultProcess>1</isDefaultProcess>");
			   			if(processList!=null){
			   				xml.append("<process>");
			   				xml.append("<processId>"+po.getDefaultProcessId()+"</processId>");
			   				xml.append("<processName>"+obj[0]+"</processName>");
			   				xml.append("<pool_ezflowprocess_defid>"+obj[1]+"</pool_ezflowprocess_defid>");
			   				xml.append("<pool_ezflowprocess_formKey>"+obj[2]+"</pool_ezflowprocess_formKey>");
			   				xml.append("</process>");
			   			}
			   			xml.append("</processList>");
			   			setMessage("1","成功");
			   			return xml.toString();
			   		}else{
			   			setMessage("3","获取流程失败");
		 				return "ERROR";
			   		}
			   		// 屏蔽不属于权限人的默认流程_end
				}
			   List Options  = bpmpbd.getUserProcessListWithNoPackage(userId, orgIdString, "", "15", "1");
			   if(Options.size()==1){
				   result.append("<processList><isDefaultProcess>1</isDefaultProcess>");
			   }else{
				   result.append("<processList><isDefaultProcess>0</isDefaultProcess>");
			   }
			   boolean flag = false;
			   for(int k = 0;Options != null && k < Options.size(); k++) {
					Object[] obj = (Object[]) Options.get(k);
					String processId = obj[0]+"" ;
					String processName = obj[1]+"";
					String processType = obj[2]+"";
					String defid = obj[7]+"";
					String formKey = obj[6]+"";
					// 屏蔽不属于权限人的默认流程_start
		   			boolean tag = false;
					String sql = "select c.pool_process_id,c.userid from ez_bpmpool_process_startuser c where c.pool_process_id="+processId;	
					List list = dbUtil.getDataListBySQL(sql,null);
					if(list == null||list.size()==0){
						tag = true;
					}
					MeetingNoticeDAO meetingNoticeDao = new MeetingNoticeDAO();
					Object object[] = null;
					for(int i=0;i<list.size();i++){
						object = (Object[])list.get(i);
						System.out.println("===============>"+object[1]);
						if(String.valueOf(object[1]).indexOf(userId)!=-1){
							tag = true;
						}
						String userStr = meetingNoticeDao.getUserByOrg2(String.valueOf(object[1]));
						System.out.println("userStr====>"+userStr);
						if(userStr.indexOf(userId)!=-1){
							tag = true;
						}
					}
					if(tag){
						// 屏蔽不属于权限人的默认流程_end
						flag = true;
						String boardProcessId = po.getDefaultProcessId()+"";
						if(boardProcessId.equals(processId)){
							result.delete(0, result.length());
							result.append("<processList><isDefaultProcess>1</isDefaultProcess>");
							result.append("<process>");
							result.append("<processId>"+processId+"</processId>");
							result.append("<processName>"+processName+"</processName>");
							result.append("<pool_ezflowprocess_defid>"+defid+"</pool_ezflowprocess_defid>");
							result.append("<pool_ezflowprocess_formKey>"+formKey+"</pool_ezflowprocess_formKey>");
							result.append("</process>");
							result.append("</processList>");
							setMessage(code, message);
							return result.toString();
						}
						result.append("<process>");
						result.append("<processId>"+processId+"</processId>");
						result.append("<processName>"+processName+"</processName>");
						result.append("<pool_ezflowprocess_defid>"+defid+"</pool_ezflowprocess_defid>");
						result.append("<pool_ezflowprocess_formKey>"+formKey+"</pool_ezflowprocess_formKey>");
						result.append("</process>");
					}
				}	
			   result.append("</processList>");
			   if(!flag){
				   result = result.delete(0, result.length());
				   result.append("<processList><isDefaultProcess>0</isDefaultProcess></processList>");
			   }
			   System.out.println("result---->"+result);
			   setMessage(code, message);
			   return result.toString();
		   }catch (Exception e) {
				message = "获取会议申请流程列表失败";
				code = "0";
				setMessage(code, message);
				e.printStackTrace();
				return "ERROR";
			}
	   	
	   }

}
