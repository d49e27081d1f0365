/*
 * Rebuilds the designer diagram XML of one workflow process from its stored activities and
 * transitions, and saves that XML back. loadXmlByProcessId reads the stored XML through Hibernate,
 * then the process's ordinary activities and the transitions between them. If nothing is stored it
 * lays out a fresh diagram; otherwise dealNowXML parses the stored diagram and the private
 * createNewXml merges the two sets before createNewXml_fromMap writes the result. Each public
 * database method calls the inherited begin() first and closes and nulls the inherited session in
 * finally, so every call needs its own begin(). A separate JDOM path builds a BPMN definitions
 * skeleton and writes it to a file.
 */
package com.cytenia.ezoffice.workflow.common.util;

import com.cytenia.common.hibernate.HibernateBase;
import com.cytenia.ezoffice.ezform.util.FormHelper;
import com.cytenia.ezoffice.workflow.po.WFActivityPO;
import com.cytenia.ezoffice.workflow.po.WFProcessDesignerPO;
import com.cytenia.ezoffice.workflow.vo.ActivityDesingerVO;
import com.cytenia.ezoffice.workflow.vo.TransitionVO;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.hibernate.Query;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Uses the inherited session and transaction fields; loadXmlByProcessId and saveWorkflowXml depend
 * on begin() being called before the session is touched.
 */
public class OldToNew extends HibernateBase {
	/**
	 * Set by the no-arg createNewXml; each call replaces these three with new objects.
	 */
	private Element root = null;
    private Document Doc = null;
    private Element processElment=null;
    /**
     * Counters start at 1 and addGate negates them, so generated gates and transitions get ids
     * such as -1, -2, kept apart from the positive ids read from the database.
     */
    private int autoGateNum=1;
    private int autoTranNum=1;
    private int autoActNum=1;
    /**
     * Filled by loadXmlByProcessId with activity rows keyed by id string; nothing here clears it,
     * so repeated loads on one instance add to the same map.
     */
    private Map allApoMap=new HashMap();
    
    /**
     * Builds a BPMN definitions root with its namespace declarations and one process element
     * holding empty documentation and extensionElements, then writes it to a fixed file path; I/O
     * errors are printed, not thrown.
     */
    public void createNewXml(){
    	root = new Element("definitions");  
    	root.setNamespace(Namespace.getNamespace("","http://www.omg.org/spec/BPMN/20100524/MODEL"));
    	root.addNamespaceDeclaration(Namespace.getNamespace("xsi","http://www.w3.org/2001/XMLSchema-instance"));
    	root.addNamespaceDeclaration(Namespace.getNamespace("activiti", "http://activiti.org/bpmn"));
    	root.addNamespaceDeclaration(Namespace.getNamespace("whir", "http://vendor.example/ezFlow"));
    	root.addNamespaceDeclaration(Namespace.getNamespace("bpmndi", "http://www.omg.org/spec/BPMN/20100524/DI"));
    	root.addNamespaceDeclaration(Namespace.getNamespace("omgdc", "http://www.omg.org/spec/DD/20100524/DC"));
    	root.addNamespaceDeclaration(Namespace.getNamespace("omgdi", "http://www.omg.org/spec/DD/20100524/DI"));
    	root.setAttribute("typeLanguage", "http://www.w3.org/2001/XMLSchema");
    	root.setAttribute("expressionLanguage", "http://www.w3.org/1999/XPat");
    	root.setAttribute("targetNamespace", "Examples");
        Doc = new Document(root);   
        
    	processElment = new Element("process",Namespace.getNamespace("","http://www.omg.org/spec/BPMN/20100524/MODEL"));
    	// The attribute is placed in the extension namespace declared on the root, not the default
    	// BPMN namespace.
    	processElment.setAttribute("processUserScope", "3333",Namespace.getNamespace("whir", "http://vendor.example/ezFlow"));
    	Element documentation = new Element("documentation",Namespace.getNamespace("","http://www.omg.org/spec/BPMN/20100524/MODEL"));
    	processElment.addContent(documentation);
    	Element extensionElements = new Element("extensionElements",Namespace.getNamespace("","http://www.omg.org/spec/BPMN/20100524/MODEL"));
    	processElment.addContent(extensionElements);
        // 将子元素加入根元素  
        root.addContent(processElment);
        // Uses the FormatXML settings: UTF-8 encoding with indentation turned off.
        XMLOutputter XMLOut = new XMLOutputter(FormatXML());  
        // 将document写入到指定的xml文件中  
        try {  
            XMLOut.output(Doc, new FileOutputStream("E:\\fruit.xml"));  
        } catch (FileNotFoundException e) {  
            e.printStackTrace();  
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
        
    }
    /* 将document转换成xml字符串 */
    public String toxml(Document doc) {
        // Same settings as FormatXML; if output throws, the stack trace is printed and the empty
        // string is returned.
        Format format = Format.getPrettyFormat();
        format.setEncoding("UTF-8");
        format.setIndent(null);
        String xml = "";
        XMLOutputter xmloutputter = new XMLOutputter(format);
        try {
            xml = xmloutputter.outputString(doc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return xml;
    }
    public Format FormatXML(){
    	Format format = Format.getPrettyFormat();
    	 format.setEncoding("UTF-8");//设置xml文件的字符为UTF-8  
         format.setIndent(null);
         return format;
    }
    
    /**
	 * 根据流程ID加载流程图设计XML串
	 * @param processId
	 * @return 流程图设计PO
	 */
	public WFProcessDesignerPO loadXmlByProcessId(String processId) throws Exception
	{
		// Starts empty, so when no stored row exists the caller gets a new object carrying only
		// the process id and the built XML.
		WFProcessDesignerPO  xmlpo=new WFProcessDesignerPO();
		String hql="";
		String activitySql="";
		Map activityMap=new HashMap();
		
		String transitionSql="";
		Map transitionMap=new HashMap();
		
		String transitionFromIn="";
		
		// Must run before session is used; the finally block closes and nulls session and
		// transaction.
		begin();
		Connection conn = null;
    	Statement stmt = null;
    	ResultSet rs = null;
    	String xml="";
		try {
			// The raw JDBC connection of the session runs the transition query, since that query
			// names a database table directly.
			conn = session.connection();
			stmt = conn.createStatement();
			//读取原有的XML
			hql = new StringBuilder(" select  xmlpo ")
			.append("    from com.cytenia.ezoffice.workflow.po.WFProcessDesignerPO xmlpo ")
			.append("  where xmlpo.designerProcessId = ").append(Long.parseLong(processId)).toString();
			// processId has already gone through Long.parseLong while building the query, so a
			// non-numeric id throws NumberFormatException, which the catch block logs and
			// rethrows.
			Query query= session.createQuery(hql);
			List list=query.list();
			// Only the first matching row is used; its XML stays "" when no row exists, which
			// selects the fresh-layout branch below.
			if(list!=null&&list.size()>0&&list.get(0)!=null){
				xmlpo=((WFProcessDesignerPO)list.get(0));
				xml=xmlpo.getDesignerXml();
			}
			//取图形
			hql = new StringBuilder(" select  aaa ")
			.append("    from com.cytenia.ezoffice.workflow.po.WFActivityPO aaa join aaa.wfWorkFlowProcess bbb ")
			.append("  where bbb.wfWorkFlowProcessId = ").append(Long.parseLong(processId))
			.append(" and aaa.activityBeginEnd = 0 order by aaa.wfActivityId desc").toString();
			// Only activities with activityBeginEnd 0 are read, newest id first; start and end
			// nodes, coded 1 and 2 elsewhere, come from stored XML only.
			query= session.createQuery(hql);
			List alist=query.list();
			WFActivityPO apo =null;
			ActivityDesingerVO avo =null;
			if(alist!=null&&alist.size()>0){
				for(int i=0;i<alist.size();i++){
					apo =(WFActivityPO)alist.get(i);
					avo =new ActivityDesingerVO();
					avo.setId(apo.getWfActivityId());
					avo.setName(apo.getActivityName());
					avo.setActivityBeginEnd(apo.getActivityBeginEnd());
					avo.setActivityClass(apo.getActivityClass());
					avo.setActivityType(apo.getActivityType());
					
					// Builds the id list for the SQL IN clause; ids 12 and 7 give "12,7," before
					// the trailing comma is cut.
					transitionFromIn+=avo.getId()+",";
					// Keys are id strings, the same form dealNowXML builds from the XML id
					// attribute, so createNewXml can match database and diagram entries.
					activityMap.put(avo.getId()+"",avo);
					allApoMap.put(apo.getWfActivityId()+"",apo);
				}
			}
			// With no activities the string is empty, so no lines are read.
			if(transitionFromIn.length()>0){
			// Drops the trailing comma: "12,7," becomes "12,7".
			transitionFromIn=transitionFromIn.substring(0, transitionFromIn.length()-1);
			//取迁移线
			transitionSql = new StringBuilder(" select   transitionFrom, transitionTo,transitionName,wf_transition_id  ")
			.append("from EZOFFICE.wf_transition where transitionFrom in(").append(transitionFromIn).append(")")
			.append(" and  transitionTo in(").append(transitionFromIn).append(") ").toString();
			// Both ends must be in the list, so only transitions between loaded activities are
			// read; keys have the form "from_to", e.g. "12_7", so two rows with the same endpoints
			// leave only the last one read.
			rs = stmt.executeQuery(transitionSql);
			TransitionVO tvo  =null;
			while(rs.next()){
				tvo  =new TransitionVO();
				tvo.setFromId(rs.getLong(1));
				tvo.setToId(rs.getLong(2));
				tvo.setName(rs.getString(3));
				tvo.setId(rs.getLong(4));
				transitionMap.put(tvo.getFromId()+"_"+tvo.getToId(), tvo);
			} 
			}
			// Fresh layout passes null diagram maps and sets the process id so saveWorkflowXml can
			// find or insert the row; otherwise the stored diagram is merged with current data.
			if(xml.equals("")){
				xml=createNewXml(activityMap,transitionMap,null,null);
				xmlpo.setDesignerProcessId(new Long(processId));
			}else{
				xml=dealNowXML(xml,activityMap,transitionMap);
			}
			xmlpo.setDesignerXml(xml);
			
		} catch (Exception e) {
			// Logs the last HQL built, then rethrows so the caller sees the failure.
			System.out.println("---------------------------------------------");
			System.out.println("error hql:"+hql);
			e.printStackTrace();
			System.out.println("---------------------------------------------");
			throw e;
		}  finally {
			// Runs on success and failure alike, leaving no open session on this instance.
			session.close();
			session = null;
			transaction = null;
		}	
		
		return xmlpo;
	}
    /**
	 * 保存流程图XML内容
	 * @param po
	 * @return 保存成功返回1
	 */
	public String saveWorkflowXml(WFProcessDesignerPO po) throws Exception
	{
		// Failures are rethrown, so a returning call yields "1" after a successful flush.
		String result="0";
		String hql="";
		begin();
		try {
			// Looks up by primary key; an existing loaded object gets the new XML in place and the
			// flush writes it, otherwise the given object is saved as a new row.
			Object obj=session.get(WFProcessDesignerPO.class, po.getDesignerProcessId());
			if(obj!=null){
				WFProcessDesignerPO temppo=(WFProcessDesignerPO)obj;
				temppo.setDesignerXml(po.getDesignerXml());
			}else{
				session.save(po);
			}
			// Sends the pending update or insert to the database before the session is closed in
			// finally.
			session.flush();
			result = "1";
		} catch (Exception e) {
			System.out.println("------------------------------------------------");
			e.printStackTrace();
			System.out.println("error getDesignerProcessId:"+po.getDesignerProcessId());
			System.out.println("------------------------------------------------");
			throw e;
		}  finally {
			session.close();
			session = null;
			transaction = null;
		}
		return result;
	}
	/*
	 * 解析原有XML生成活动和线的Map，再与现有数据合并生成新XML
	 */
	private String dealNowXML(String XML,Map k_avtivityMap,Map k_transitionMap){
		// Parses stored XML with a WorkflowProcess-style root holding Activities and Transitions
		// into maps keyed like those from the database, then merges. A parse error is printed and
		// whatever was parsed so far is still merged, so a broken diagram falls back toward
		// generated positions.
		String xmlContent="";
		//XML节点根据ID生成的Map角
		Map t_activityMap=new HashMap();
		Map t_transitionMap=new HashMap();
		try {  
            //创建一个解析器   
            SAXBuilder builder = new SAXBuilder();  
            //禁止DOCTYPE声明，防止外部实体
            builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            //获得文档对象 
            Document doc = builder.build(new StringReader(XML));  
            //从文档中获得根节点  
            Element root = doc.getRootElement();  
            //根据子节点Activities、TRANSITIONS，分别获得结果集 
            Element activitiesRoot=root.getChild("Activities");
            // If either child element is missing, getChildren below is called on null and the
            // exception lands in the catch block.
            Element transitionsRoot=root.getChild("Transitions");
            
            List activitieList=activitiesRoot.getChildren("Activitie");
            List transitionList=transitionsRoot.getChildren("Transition");
            //生成XML活动Map
            int i=0;
            ActivityDesingerVO avo =null;
            while(activitieList!=null&&activitieList.size()>i){
            	avo =new ActivityDesingerVO();
            	Element node=(Element)activitieList.get(i);
            	// A missing or non-numeric id throws here and ends parsing for both lists.
            	avo.setId(new Long(node.getAttributeValue("id")));
            	avo.setName(node.getAttributeValue("name"));
            	String type=node.getAttributeValue("type");
            	
            	// Reverses the type names written by createNewXml_fromMap: START_NODE gives
            	// beginEnd 1, END_NODE 2; other types get beginEnd 0, activityType 1 and a class
            	// of 2 to 5, except FLOW_NODE, which gets type 0 and class 1; unknown names get
            	// class 1.
            	if(type.equals("START_NODE")){
            		avo.setActivityBeginEnd(1);
            	}else if(type.equals("END_NODE")){
            		avo.setActivityBeginEnd(2);
            	}else{
            		avo.setActivityType(1);
            		avo.setActivityBeginEnd(0);
            		if(type.equals("FORK_NODE")){
            			avo.setActivityClass(2);
                	}else if(type.equals("JOIN_NODE")){
                		avo.setActivityClass(3);
                	}else if(type.equals("FLOW_NODE")){
                		avo.setActivityType(0);
                		avo.setActivityClass(1);
                	}else if(type.equals("SPLIT_NODE")){
                		avo.setActivityClass(4);
                	}else if(type.equals("UNITE_NODE")){
                		avo.setActivityClass(5);
                	}else{
                		avo.setActivityClass(1);
                	}
            	}
            	// Position and size come only from the diagram; they are what the merge keeps from
            	// a stored activity.
            	avo.setXCoordinate(new Long(node.getAttributeValue("xCoordinate")));
            	avo.setYCoordinate(new Long(node.getAttributeValue("yCoordinate")));
            	avo.setWidth(new Long(node.getAttributeValue("width")));
            	avo.setHeight(new Long(node.getAttributeValue("height")));
            	t_activityMap.put(avo.getId()+"",avo);
            	i++;
            }
            //生成XML线Map
            i=0;
            TransitionVO tvo  =null;
            while(transitionList!=null&&transitionList.size()>i){
            	tvo  =new TransitionVO();
            	Element node=(Element)transitionList.get(i);
            	tvo.setFromId(new Long(node.getAttributeValue("from")));
 				tvo.setToId(new Long(node.getAttributeValue("to")));
 				tvo.setName(node.getAttributeValue("name"));
 				tvo.setId(new Long(node.getAttributeValue("id")));
 				
 				// Same "from_to" key form as the database map, e.g. "12_7".
 				t_transitionMap.put(tvo.getFromId()+"_"+tvo.getToId(), tvo);
 				i++;
            }
        }catch (Exception e) {
            System.out.println("解析XML文件异常 ："+e.getMessage());
            e.printStackTrace(); 
        } 
		// Reached even after a parse error, with partly filled or empty diagram maps.
		return createNewXml(k_avtivityMap,k_transitionMap,t_activityMap,t_transitionMap);
	}
	/*
	 * 判断原节点在现有里是否存在
	 * 如果存在逐个节点的修改原有参数，并放入Map
	 * 如果不存在，自定义节点参数和放入Map
	 */
	private String createNewXml(Map k_activityMap,Map k_transitionMap,Map t_activityMap,Map t_transitionMap){
		// Diagram entries whose key exists in the database keep their geometry and take name,
		// class, type and id from the database; diagram entries missing there are dropped.
		// Database entries left unmatched are then added with generated positions, and the merged
		// maps are serialised.
		String xmlResult="";
		Iterator it=null;
		Object key=null;
		Map.Entry entry=null;
		ActivityDesingerVO t_avo =null;
		ActivityDesingerVO k_avo =null;
		TransitionVO  t_tvo  =null;
		TransitionVO  k_tvo  =null;
		
		
		//合并修改数值
		Map after_dele_activityMap=new HashMap();
		Map agter_dele_transitionMap=new HashMap();
		
		if(t_activityMap!=null&&t_activityMap.size()>0){
			it=t_activityMap.entrySet().iterator();
		    while (it.hasNext()) {
				entry=(Map.Entry) it.next();
				key=entry.getKey();
				if(k_activityMap.get(key)!=null){
					t_avo=(ActivityDesingerVO)entry.getValue();
					k_avo=(ActivityDesingerVO)k_activityMap.get(key);
					t_avo.setName(k_avo.getName());
					t_avo.setActivityClass(k_avo.getActivityClass());
					t_avo.setActivityType(k_avo.getActivityType());
					t_avo.setId(k_avo.getId());
					
					after_dele_activityMap.put(key, t_avo);
				}
			}
		}
		
		if(t_transitionMap!=null&&t_transitionMap.size()>0){
			it=t_transitionMap.entrySet().iterator();
		    while (it.hasNext()) {
				entry=(Map.Entry) it.next();
				key=entry.getKey();
				if(k_transitionMap.get(key)!=null){
					t_tvo=(TransitionVO)entry.getValue();
					k_tvo=(TransitionVO)k_transitionMap.get(key);
					// The database name replaces the stored one only if it is not null, empty or
					// the literal text "null"; otherwise the diagram's name stays.
					if(k_tvo.getName()!=null&&!k_tvo.getName().equals("")&&!k_tvo.getName().equals("null")){
						t_tvo.setName(k_tvo.getName());
					}
					t_tvo.setId(k_tvo.getId());
					
					agter_dele_transitionMap.put(key, t_tvo);
				}
			}
		}
		//处理K里有但T里没有，单独生成
		int a_count=0,t_count=0,x=50,y=-40;//控制坐标
		if(k_activityMap!=null&&k_activityMap.size()>0){
			it=k_activityMap.entrySet().iterator();
		    while (it.hasNext()) {
				entry=(Map.Entry) it.next();
				key=entry.getKey();
				// Only database activities not already merged from the diagram get generated
				// positions.
				if(after_dele_activityMap.get(key)==null){
					k_avo =(ActivityDesingerVO)entry.getValue();
					//设置坐标
					if(k_avo.getActivityBeginEnd()==1){
						// Start nodes go to (10,10) and end nodes to (480,350); every generated
						// activity is 80 by 30.
						k_avo.setXCoordinate(10+0l);
						k_avo.setYCoordinate(10+0l);
					}else if(k_avo.getActivityBeginEnd()==2){
						k_avo.setXCoordinate(480+0l);
						k_avo.setYCoordinate(350+0l);
					}else{
						if(a_count%10==0){
							y+=85;
						}else{
							y+=50;
						}
						a_count++;
						x+=85;
						k_avo.setXCoordinate(x+0l);
						k_avo.setYCoordinate(y+0l);
					}
					k_avo.setWidth(80+0l);
					k_avo.setHeight(30+0l);
					
					after_dele_activityMap.put(key, k_avo);
				}
			}
		}
		
		if(k_transitionMap!=null&&k_transitionMap.size()>0){
			it=k_transitionMap.entrySet().iterator();
		    while (it.hasNext()) {
				entry=(Map.Entry) it.next();
				key=entry.getKey();
				// A database transition whose key matched a diagram transition keeps the merged
				// diagram entry; all others are added as read.
				if(agter_dele_transitionMap.get(key)==null){
					k_tvo =(TransitionVO)entry.getValue();
					
					agter_dele_transitionMap.put(key, k_tvo);
				}
			}
		}
		// Everything leaving this method is keyed like the database maps, so serialisation does
		// not depend on which source an entry came from.
		return createNewXml_fromMap(after_dele_activityMap,agter_dele_transitionMap);
	}
	//处理网关
	private String dealGate(Map activityMap,Map transitionMap){
		//把网关处理好，并把转换网关坐标、名称
		Map gateActivityMap=new HashMap();
		Map gateTransitionMap=new HashMap();
		
		Iterator it=null;
		Object key=null;
		Map.Entry entry=null;
		ActivityDesingerVO avo =null;
		TransitionVO  tvo  =null;
		// addGate gets the shared gate maps on each call and may remove entries from
		// transitionMap; this loop walks activityMap only.
		if(activityMap!=null&&activityMap.size()>0){
			it=activityMap.entrySet().iterator();
		    while (it.hasNext()) {
				entry=(Map.Entry) it.next();
				avo =(ActivityDesingerVO)entry.getValue();
				addGate(avo,activityMap,transitionMap,gateActivityMap,gateTransitionMap);
			}
		}
		
		int tempIndex=0;
		if(transitionMap!=null&&transitionMap.size()>0){
			it=transitionMap.entrySet().iterator();
		    while (it.hasNext()) {
				entry=(Map.Entry) it.next();
				tvo =(TransitionVO)entry.getValue();
				
			}
		}
		return null;
	}
	
	private void addGate(ActivityDesingerVO avo,Map activityMap,Map transitionMap,Map gateActivityMap,Map gateTransitionMap){
		// Maps the numeric codes to the type names, tested in order, so beginEnd 1 or 2 wins over
		// any class; here class 0 gives FLOW_NODE.
		String type="NODE";
		String atype=avo.getActivityBeginEnd()+"";
		String activityClass=avo.getActivityClass()+"";
		String activityType=avo.getActivityType()+"";
		if(atype.equals("1")){
			type="START_NODE";
		}else if(atype.equals("2")){
			type="END_NODE";
		}else if(activityClass.equals("2")){
			type="FORK_NODE";
    	}else if(activityClass.equals("3")){
    		type="JOIN_NODE";
    	}else if(activityClass.equals("4")){
    		type="SPLIT_NODE";
    	}else if(activityClass.equals("5")){
    		type="UNITE_NODE";
    	}else if(activityClass.equals("0")){
    		type="FLOW_NODE";
    	}else{
    		type="NODE";
    	}
    	//如果是普通节点、开始、流程，且出口大于1需要添加网关
		Iterator it=null;
		Object key=null;
		Map.Entry entry=null;
		TransitionVO  tvo  =null;
		// Collects outgoing transitions of avo, matching fromId to the activity id as strings.
		List nextAList=new ArrayList();
		if(transitionMap!=null&&transitionMap.size()>0){
			it=transitionMap.entrySet().iterator();
		    while (it.hasNext()) {
				entry=(Map.Entry) it.next();
				tvo =(TransitionVO)entry.getValue();
				if((tvo.getFromId()+"").equals((avo.getId()+""))){
					nextAList.add(tvo);
				}
			}
		}
		if(nextAList.size()>1&&type.equals("NODE")&&type.equals("START_NODE")&&type.equals("FLOW_NODE")){
			// A gate takes its number from autoActNum when the source type is FLOW_NODE (class 8,
			// source kept), else from autoGateNum (type 6).
			ActivityDesingerVO gateavo=new ActivityDesingerVO();
			long id=0;
			if(type.equals("FLOW_NODE")){//流程，生成网关活动
				id=autoActNum;
				autoActNum++;
		    	gateavo.setActivityClass(8);
		    	gateavo.setSourceVO(avo);
			}else{
				id=autoGateNum;
				autoGateNum++;
				gateavo.setActivityType(6);
			}
			// The number is negated: a counter value of 1 gives id -1 and a name of the fixed
			// prefix followed by 1.
			gateavo.setId(new Long(-id));
			gateavo.setName("网关"+id);
			//设置坐标
			long x=avo.getXCoordinate();
			long y=avo.getYCoordinate();
			
			// The gate sits 40 right of and 25 below the source activity's stored position.
			y+=25;
			x+=40;
			
        	gateavo.setXCoordinate(x);
        	gateavo.setYCoordinate(y);
        	gateavo.setWidth(80+0l);
        	gateavo.setHeight(30+0l);
	        	
        	gateActivityMap.put(-id+"", gateavo);
			
        	// Links the source to the gate; autoTranNum is post-incremented, so line ids run -1,
        	// -2 and so on.
        	TransitionVO _tvo=new TransitionVO();
        	_tvo.setName("");
        	_tvo.setId(new Long(-autoTranNum++));
        	_tvo.setFromId(avo.getId());
        	_tvo.setToId(new Long(-id));
        	
        	gateTransitionMap.put(avo.getId()+"_"+(-id), _tvo);
        	
        	//处理原来的原路线
        	TransitionVO nextObj=null;
        	// Each original outgoing line is removed from transitionMap and replaced by a
        	// gate-to-target line keyed "-id_to" that keeps the original as its source.
        	for (int j = 0; j < nextAList.size(); j++) {
        		nextObj=(TransitionVO)nextAList.get(j);
        		transitionMap.remove(nextObj.getFromId()+"_"+nextObj.getToId());
        		
        		TransitionVO __tvo=new TransitionVO();
        		__tvo.setName("");
        		__tvo.setId(new Long(-autoTranNum++));
        		__tvo.setFromId(new Long(-id));
        		__tvo.setToId(nextObj.getToId());
            	__tvo.setSourceVO(nextObj);
            	
            	gateTransitionMap.put((-id)+"_"+nextObj.getToId(), __tvo);
			}
        	
			
		}
	}
	
	private void addEachAct(){
	}
	/**
	 * Builds the XML by string concatenation in the element and attribute names that dealNowXML
	 * reads back, activities first, then transitions, each in HashMap order.
	 */
	private String createNewXml_fromMap(Map activityMap,Map transitionMap){
		Iterator it=null;
		Object key=null;
		Map.Entry entry=null;
		ActivityDesingerVO avo =null;
		TransitionVO  tvo  =null;
		
		StringBuffer xmlBuffer=new StringBuffer();
		xmlBuffer.append("<WorkflowProcess>")
		.append("<Activities>");
		if(activityMap!=null&&activityMap.size()>0){
			it=activityMap.entrySet().iterator();
		    while (it.hasNext()) {
				entry=(Map.Entry) it.next();
				avo =(ActivityDesingerVO)entry.getValue();
	        	
		    	String type="NODE";
	        	String name="";
	        	String atype=avo.getActivityBeginEnd()+"";
	        	String activityClass=avo.getActivityClass()+"";
	        	String activityType=avo.getActivityType()+"";
	
	        	// Start and end nodes always get fixed labels and ignore their stored name.
	        	if(atype.equals("1")){
	        		type="START_NODE";
					name="开始节点";
				}else if(atype.equals("2")){
	        		type="END_NODE";
	        		name="结束节点";
				}else{
					name=avo.getName();
					
					// Classes 2 to 5 are tested before activityType, so FLOW_NODE applies only
					// when the class is none of these and the type is 0.
					if(activityClass.equals("2")){
		        		type="FORK_NODE";
		        	}else if(activityClass.equals("3")){
		        		type="JOIN_NODE";
		        	}else if(activityClass.equals("4")){
		        		type="SPLIT_NODE";
		        	}else if(activityClass.equals("5")){
		        		type="UNITE_NODE";
		        	}else if(activityType.equals("0")){
		        		type="FLOW_NODE";
		        	}else{
		        		type="NODE";
		        	}
				}
	        	
	        	// Only the name goes through FormHelper.encodeHTML; the other attributes are
	        	// numbers or fixed type names.
	        	xmlBuffer.append("<Activitie ")
	        	.append("id=\"").append(avo.getId()).append("\" ")
	        	.append("type=\"").append(type).append("\" ")
	        	.append("name=\"").append(FormHelper.encodeHTML(name)).append("\" ")
	        	.append("xCoordinate=\"").append(avo.getXCoordinate()).append("\" ")
	        	.append("yCoordinate=\"").append(avo.getYCoordinate()).append("\" ")
	        	.append("width=\"").append(avo.getWidth()).append("\" ")
	        	.append("height=\"").append(avo.getHeight()).append("\"/>");
			}
		}
		xmlBuffer.append("</Activities>");
		
		xmlBuffer.append("<Transitions>");
		int tempIndex=0;
		if(transitionMap!=null&&transitionMap.size()>0){
			it=transitionMap.entrySet().iterator();
		    while (it.hasNext()) {
				entry=(Map.Entry) it.next();
				tvo =(TransitionVO)entry.getValue();
				// A null transition name is written as an empty attribute instead of passing null
				// to the encoder.
				xmlBuffer.append("<Transition ")
				.append("id=\"").append(tvo.getId()).append("\" ")
				.append("name=\"").append(tvo.getName()==null?"":FormHelper.encodeHTML(tvo.getName())).append("\" ")
				.append("from=\"").append(tvo.getFromId()).append("\" ")
				.append("to=\"").append(tvo.getToId()).append("\">")
				.append("</Transition>");
			}
		}
		xmlBuffer.append("</Transitions>");
		xmlBuffer.append("</WorkflowProcess>");
		
		
		return xmlBuffer.toString();
	}
	
	//测试用
	public static void main(String[] arg){
		// Repeats the skeleton built by createNewXml, adds a userTask carrying an extension
		// attribute and an empty extensionElements, and writes to the same fixed file path.
		Element root = new Element("definitions");  
    	root.setNamespace(Namespace.getNamespace("","http://www.omg.org/spec/BPMN/20100524/MODEL"));
    	root.addNamespaceDeclaration(Namespace.getNamespace("xsi","http://www.w3.org/2001/XMLSchema-instance"));
    	root.addNamespaceDeclaration(Namespace.getNamespace("activiti", "http://activiti.org/bpmn"));
    	root.addNamespaceDeclaration(Namespace.getNamespace("whir", "http://vendor.example/ezFlow"));
    	root.addNamespaceDeclaration(Namespace.getNamespace("bpmndi", "http://www.omg.org/spec/BPMN/20100524/DI"));
    	root.addNamespaceDeclaration(Namespace.getNamespace("omgdc", "http://www.omg.org/spec/DD/20100524/DC"));
    	root.addNamespaceDeclaration(Namespace.getNamespace("omgdi", "http://www.omg.org/spec/DD/20100524/DI"));
    	root.setAttribute("typeLanguage", "http://www.w3.org/2001/XMLSchema");
    	root.setAttribute("expressionLanguage", "http://www.w3.org/1999/XPat");
    	root.setAttribute("targetNamespace", "Examples");
        Document Doc = new Document(root);  
        
        Element elements = new Element("process",Namespace.getNamespace("","http://www.omg.org/spec/BPMN/20100524/MODEL"));
        elements.setAttribute("processUserScope", "3333",Namespace.getNamespace("whir", "http://vendor.example/ezFlow"));
        Element documentation = new Element("documentation",Namespace.getNamespace("","http://www.omg.org/spec/BPMN/20100524/MODEL"));
        elements.addContent(documentation);
        Element extensionElements = new Element("extensionElements",Namespace.getNamespace("","http://www.omg.org/spec/BPMN/20100524/MODEL"));
        elements.addContent(extensionElements);
        
        Element userTask = new Element("userTask",Namespace.getNamespace("","http://www.omg.org/spec/BPMN/20100524/MODEL"));
        elements.addContent(userTask);
        userTask.setAttribute("taskSequenceType", "monopolise",Namespace.getNamespace("whir", "http://vendor.example/ezFlow"));
        
        Element uextensionElements = new Element("extensionElements",Namespace.getNamespace("","http://www.omg.org/spec/BPMN/20100524/MODEL"));
        userTask.addContent(uextensionElements);
        // 将子元素加入根元素  
        root.addContent(elements);
        Format format = Format.getPrettyFormat();
        format.setEncoding("UTF-8");//设置xml文件的字符为UTF-8  
        format.setIndent(null);
        XMLOutputter XMLOut = new XMLOutputter(format);  
        // 将document写入到指定的xml文件中  
        try {  
            XMLOut.output(Doc, new FileOutputStream("E:\\fruit.xml"));  
        } catch (FileNotFoundException e) {  
            e.printStackTrace();  
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
	}
}
