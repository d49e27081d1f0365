/*
 * Turns a parsed JDOM request document into forum operations and returns each answer as a string
 * of XML elements with no enclosing root. Every public method reads its parameters from children
 * of the root element, then checks or defaults them. It calls a freshly created ForumService and
 * walks the returned lists, arrays or maps by fixed positions, concatenating tags as it goes. The
 * outcome is reported separately through setMessage: "1" for success, "0" for a service failure
 * and, in the validating methods, "-1" for a bad parameter. The returned string is empty whenever
 * nothing is produced. The only shared state is the request document, which the constructor hands
 * to the superclass; the post and reply methods also save uploaded attachments and pass their
 * names on as pipe-joined strings.
 */
package com.cytenia.service.parse;

import com.cytenia.common.util.CharacterTool;
import com.cytenia.component.util.StringUtils;
import com.cytenia.ezoffice.forum.po.ForumClassPO;
import com.cytenia.ezoffice.forum.po.ForumPO;
import com.cytenia.service.api.forum.ForumService;
import com.cytenia.service.common.AbstractParse;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Declares no fields of its own, so all per-call data lives in locals and the inherited document,
 * and any method may be called in any order on the same instance.
 */
public class ForumParse extends AbstractParse {

	/**
	 * The document must already be parsed; every method reads it through the inherited doc field.
	 */
	public ForumParse(Document doc) {
		super(doc);
	}

	/**
	 * 获得论坛栏目
	 * @return
	 * @throws Exception
	 */
    public String getListMenu() throws Exception {
		// All eight children read below are required. JDOM's getChild returns null for a missing
		// element, so a missing one fails at getValue. pageSize and offset must also be decimal
		// integers, otherwise parsing throws NumberFormatException.
		Element rootElement = doc.getRootElement();
		/* 1、领域id */
		Element domainElement = rootElement.getChild("domain");
		String domainId = domainElement.getValue();
		/* 2、父节点id */
		String parentClassId = rootElement.getChild("parentClassId").getValue();
		/* 3、当前用户id */
		String curUserId = rootElement.getChild("curUserId").getValue();
		/* 4、当前用户部门 */	
		String curOrgId = rootElement.getChild("curOrgId").getValue();
		/* 5、当前用户以下级部门 */
		String orgIdString = rootElement.getChild("orgIdString").getValue();
		/* 6、每页记录数 */
	  	int pageSize=Integer.parseInt(rootElement.getChild("pageSize").getValue()) ;
	  	/* 7、翻页点Row */	
		Integer offset = new Integer(rootElement.getChild("offset").getValue());
		/* 8、栏目名称：默认值为空 */
		String queryClassName = rootElement.getChild("queryClassName").getValue();

		ForumService forumService = new ForumService();
		
		List innerList = new ArrayList();
		// The service result has a fixed layout. Entry 0 is a list of class id, name and parent id
		// for the current class. Entry 1 is a list of total count, current page and page count.
		// Entries from index 2 on are Object arrays of id, name and has-children flag, one per
		// child class.
		innerList = forumService.getListMenu(parentClassId, curUserId, curOrgId, orgIdString, domainId, pageSize, offset, queryClassName);
		 
		String result="";		
		// A null list is the only failure signal. The result then stays empty and only the message
		// carries the outcome.
		if (innerList == null){
			setMessage("0", "获得论坛栏目失败");
		} else {
			setMessage("1", "获得论坛栏目成功");

		    // The current class header is written whenever the list is non-null, so entry 0 has to
		    // be present even when the class has no children.
		    result = result + "<classId>"
			+ (String) ((List) innerList.get(0)).get(0) + "</classId>";
		    result = result + "<className>" + (String) ((List) innerList.get(0)).get(1)+ "</className>";
		    result = result + "<parentClassId>" + (String) ((List) innerList.get(0)).get(2)+ "</parentClassId>";
		    
		    // Paging totals and rows are written only when at least one child row exists. For
		    // example, a list of size 5 gives two header entries and three list elements, while a
		    // size of 2 produces only the header.
		    if(innerList.size() > 2){
		    	String currentPage = (String) ((List) innerList.get(1)).get(1);
			    String totalCounts = (String) ((List) innerList.get(1)).get(0);
			    String pageCounts = (String) ((List) innerList.get(1)).get(2);
			    result = result + "<recordCount>" + totalCounts + "</recordCount>";
			    result = result + "<pageCount>" + pageCounts + "</pageCount>";
			    
			    for (int i=2; i < innerList.size(); i++){
			    	// Rows here are Object arrays, unlike the header entries, which are Lists.
			    	// Every cell is converted with toString, so all three cells must be non-null.
			    	Object[] obj = (Object[])innerList.get(i);
			    	result = result+"<list>";
			    	result = result+"<id>"+obj[0].toString()+"</id>";
			    	result = result+"<className>"+obj[1].toString()+"</className>";
			    	result = result+"<isHaveChildren>"+obj[2].toString()+"</isHaveChildren>";
			    	result = result+"</list>";
			    }
		    }

		}
		
		return result;		
    }
    
	/**
	 * 新版本中获得帖子列表
	 * @return
	 * @throws Exception
	 */
    public String newGetForumList() throws Exception {
		// Reads sixteen required children in the same strict way as getListMenu. A missing
		// element, or a non-numeric offset or pageSize, ends the call with an exception before the
		// service is reached.
		Element rootElement = doc.getRootElement();
		/* 1、领域id */
		Element domainElement = rootElement.getChild("domain");
		String domainId = domainElement.getValue();
		/* 2、当前栏目Id */
		String classId = rootElement.getChild("classId").getValue();
		/* 3、开始时间 */
		String startDate = rootElement.getChild("startDate").getValue();
		/* 4、结束时间 */	
		String endDate = rootElement.getChild("endDate").getValue();
		/* 5、翻页点Row */
		Integer offset = new Integer(rootElement.getChild("offset").getValue());
		/* 6、主旨或内容 */
		String queryText = rootElement.getChild("queryText").getValue();
		/* 7、时间范围 */
		String queryItem = rootElement.getChild("queryItem").getValue();
		/* 8、是否包含分论坛： */
		String queryClass = rootElement.getChild("queryClass").getValue();
		/* 9、主题人 */
		String queryMan = rootElement.getChild("queryMan").getValue();
		/* 10、帖子类型 : 默认0  */
		String queryForumType = rootElement.getChild("queryForumType").getValue();
		/* 11 主旨  */
		String queryTitle = rootElement.getChild("queryTitle").getValue();
		/* 12、当前用户id */
    	String curUserId = rootElement.getChild("curUserId").getValue();
    	/* 13、当前用户部门id */
    	String curOrgId = rootElement.getChild("curOrgId").getValue();
		/* 14、当前用户下级部门 */
		String orgIdString = rootElement.getChild("orgIdString").getValue();

		/* 15、帖子审核状态 */
		String examinYesOrNot = rootElement.getChild("examinYesOrNot").getValue();
		/* 16、每页记录数 */
	  	int pageSize=Integer.parseInt(rootElement.getChild("pageSize").getValue()) ;
	  	
		ForumService forumService = new ForumService();
		
		// Arguments are passed by position, so their order must match the service signature
		// exactly. Most of them are plain strings, so swapping two would still compile.
		List innerList = forumService.newGetForumList(classId, startDate, endDate, offset,queryText, queryItem, queryClass, queryMan, queryForumType, queryTitle, curUserId, curOrgId, orgIdString, domainId,examinYesOrNot, pageSize);
		String result="";		
		if (innerList == null){
			setMessage("0", "获得帖子列表失败");
		} else {
			setMessage("1", "获得帖子列表成功");
			
		    // As in getListMenu, entry 0 holds the class header, entry 1 the paging totals, and
		    // post rows start at index 2. Here, though, each row is itself a List rather than an
		    // array.
		    result = result + "<classId>"
			+ (String) ((List) innerList.get(0)).get(0) + "</classId>";
		    result = result + "<className>" + (String) ((List) innerList.get(0)).get(1)+ "</className>";
		    result = result + "<parentClassId>" + (String) ((List) innerList.get(0)).get(2)+ "</parentClassId>";
		    


		    if(innerList.size() > 2){
		    	String currentPage = (String) ((List) innerList.get(1)).get(1);
			    String totalCounts = (String) ((List) innerList.get(1)).get(0);
			    String pageCounts = (String) ((List) innerList.get(1)).get(2);
			    result =result + "<recordCount>" + totalCounts + "</recordCount>";
			    result = result + "<pageCount>" + pageCounts + "</pageCount>";

			    for (int i=2; i < innerList.size(); i++){
					List list = (List) innerList.get(i);
					String id=(String)list.get(0);
					String content="";
					String title = "";

					// The title falls back to an empty string when element 1 is empty. It is
					// wrapped in CDATA below, so markup characters in it reach the caller as
					// literal text.
					if (list.get(1).toString() != null && !list.get(1).toString().equals("")) {
						title = list.get(1).toString();
						}
					if(i==1){
						if (list.get(11).toString() != null && !list.get(11).toString().equals("")) {
							content = forumService.HtmlToText(list.get(11).toString());
						}
					}

					result = result+"<list>";
					result = result+"<id>"+(String)list.get(0)+"</id>";
					result = result+"<forumTitle>"+"<![CDATA["+title+"]]>"+"</forumTitle>";
					result = result+"<forumContent>"+content+"</forumContent>";
					// The issue time is sent as its string form cut to the ten characters from
					// index 6 through 15. That string must therefore be at least sixteen
					// characters long, or substring throws.
					result = result+"<forumIssueTime>"+list.get(5).toString().substring(6,16)+"</forumIssueTime>";
					// Column 4, the hit count, is appended without a cast, so it may be any object
					// type. Columns 3 and 6 to 8 are cast to String and must hold strings or null.
					result = result+"<forumKits>"+list.get(4)+"</forumKits>";
					result = result+"<forumRevertNum>"+(String)list.get(3)+"</forumRevertNum>";
					result = result+"<classParentName>"+(String)list.get(6)+"</classParentName>";
					result = result+"<classid>"+(String)list.get(7)+"</classid>";
					result = result+"<className>"+(String)list.get(8)+"</className>"; //分类名称
					result = result+"</list>";

			    }
		    }
		}
		return result;		
    }
	
	
	/**
	 * 获得帖子列表(iPad)
	 * 
	 * @return
	 * @throws Exception
	 */
    public String getForumListIpad() throws Exception {
		// Takes the same sixteen required parameters as newGetForumList and reads them the same
		// way, so the same exceptions apply.
		Element rootElement = doc.getRootElement();
		/* 1、领域id */
		Element domainElement = rootElement.getChild("domain");
		String domainId = domainElement.getValue();
		/* 2、当前栏目Id */
		String classId = rootElement.getChild("classId").getValue();
		/* 3、开始时间 */
		String startDate = rootElement.getChild("startDate").getValue();
		/* 4、结束时间 */	
		String endDate = rootElement.getChild("endDate").getValue();
		/* 5、翻页点Row */
		Integer offset = new Integer(rootElement.getChild("offset").getValue());
		/* 6、主旨或内容 */
		String queryText = rootElement.getChild("queryText").getValue();
		/* 7、时间范围 */
		String queryItem = rootElement.getChild("queryItem").getValue();
		/* 8、是否包含分论坛： */
		String queryClass = rootElement.getChild("queryClass").getValue();
		/* 9、主题人 */
		String queryMan = rootElement.getChild("queryMan").getValue();
		/* 10、帖子类型 : 默认0  */
		String queryForumType = rootElement.getChild("queryForumType").getValue();
		/* 11 主旨  */
		String queryTitle = rootElement.getChild("queryTitle").getValue();
		/* 12、当前用户id */
    	String curUserId = rootElement.getChild("curUserId").getValue();
    	/* 13、当前用户部门id */
    	String curOrgId = rootElement.getChild("curOrgId").getValue();
		/* 14、当前用户下级部门 */
		String orgIdString = rootElement.getChild("orgIdString").getValue();

		/* 15、帖子审核状态 */
		String examinYesOrNot = rootElement.getChild("examinYesOrNot").getValue();
		/* 16、每页记录数 */
	  	int pageSize=Integer.parseInt(rootElement.getChild("pageSize").getValue()) ;
	  	
		ForumService forumService = new ForumService();
		Map map = new HashMap();
		
		// Unlike the other list methods, the service answers with a map. Its forumList entry holds
		// the paging header at index 0 and post rows from index 1. Its imageMap entry maps a post
		// id to the stored attachment name shown for that post.
		map = forumService.getForumListIpad(classId, startDate, endDate, offset,queryText, queryItem, queryClass, queryMan, queryForumType, queryTitle, curUserId, curOrgId, orgIdString, domainId,examinYesOrNot, pageSize);
		
		List innerList = (List)map.get("forumList");
		List imageList = (List)map.get("imageList");
		Map imageMap = (HashMap)map.get("imageMap");
		
		String result="";		
		if (map == null){
			setMessage("0", "获得帖子列表失败");
		} else {
			setMessage("1", "获得帖子列表成功");
		    
		    // Rows exist only when the list holds more than the header. A size of 1 gives an empty
		    // result with a success message.
		    if(innerList.size() > 1){
		    	String currentPage = (String) ((List) innerList.get(0)).get(1);
			    String totalCounts = (String) ((List) innerList.get(0)).get(0);
			    String pageCounts = (String) ((List) innerList.get(0)).get(2);
			    result =result + "<recordCount>" + totalCounts + "</recordCount>";
			    result = result + "<pageCount>" + pageCounts + "</pageCount>";

			    for (int i=1; i < innerList.size(); i++){
					List list = (List) innerList.get(i);
					String id=(String)list.get(0);
					// Posts without an entry in imageMap get an empty forumAttachSave element
					// instead of the text null.
					String fjName = imageMap.get(id) == null ? "" : imageMap.get(id).toString();
					String content="";
					String title = "";

					if (list.get(1).toString() != null && !list.get(1).toString().equals("")) {
						title = list.get(1).toString();
						}
					// Rows start at index 1 here, so this branch fills forumContent only for the
					// first post on the page. The content comes from column 11, converted from
					// HTML to text by the service. Every later post gets an empty content element.
					if(i==1){
						if (list.get(11).toString() != null && !list.get(11).toString().equals("")) {
							content = forumService.HtmlToText(list.get(11).toString());
						}
					}

					result = result+"<list>";
					result = result+"<id>"+(String)list.get(0)+"</id>";
					result = result+"<forumAttachSave>"+fjName+"</forumAttachSave>";
					result = result+"<forumTitle>"+"<![CDATA["+title+"]]>"+"</forumTitle>";
					result = result+"<forumContent>"+content+"</forumContent>";
					result = result+"<forumIssueTime>"+list.get(5).toString().substring(6,16)+"</forumIssueTime>";
					result = result+"<forumKits>"+list.get(4)+"</forumKits>";
					result = result+"<forumRevertNum>"+(String)list.get(3)+"</forumRevertNum>";
					result = result+"<classParentName>"+(String)list.get(6)+"</classParentName>";
					result = result+"<classid>"+(String)list.get(7)+"</classid>";
					result = result+"<className>"+(String)list.get(8)+"</className>"; //分类名称
					// Column 2, the author, is emitted only by this list variant, after the class
					// fields.
					result = result+"<forumAuthor>"+(String)list.get(2)+"</forumAuthor>"; //作者
					result = result+"</list>";

			    }
		    }
		}
		return result;		
    }
	
	
	/**
	 * 获得栏目下的帖子图片列表
	 * 
	 * @return
	 */
    public String getForumImageList() {
        // Only domain and forumClassId are read, and both elements must exist.
        Element rootElement = this.doc.getRootElement();
        
        Element domainElement = rootElement.getChild("domain");
        String domainId = domainElement.getValue();
      
        String forumClassId = rootElement.getChild("forumClassId").getValue();
        
        ForumService forumService = new ForumService();
        
        // The service returns a map whose imageList entry holds String arrays of post id and
        // stored attachment name. A null or empty map leaves list null, which is reported as a
        // failure.
        Map map =forumService.getForumImageList(forumClassId);
        
        List list = null;
        
        if (map != null && map.size() > 0){
        	list = (List)map.get("imageList");
		}
        String result = "";
        if (list == null) {
            setMessage("0", "获取帖子图片失败");
        } else {
            setMessage("1", "获取帖子图片成功");
		    
		    // At most four images are emitted, taken from the front of the list in service order.
		    // Nine entries give four list elements, three give three, and an empty list gives an
		    // empty result with a success message.
		    if(list.size() > 0){
		    	String[] obj = null;
		    	
		    	int count = 4;
		    	if(list.size()<4) count=list.size();
		    	
		        for (int i=0; i<count; i++){
		        	obj = (String[])list.get(i);	      	
		        	result = result + "<list>";
		        	result = result + "<forumId>" + obj[0] + "</forumId>";
		        	result = result + "<forumAttachSave>" + obj[1] + "</forumAttachSave>";
		        	result = result + "</list>";
		        }
		    }
		}

        return result;
    }
	
	
	
	/**
	 * 获得论区排行
	 * 
	 * @return
	 */
	public String getForumClassPL(){
		// The domain element must exist. Nothing read from the request is passed to the service,
		// so every caller gets the same ranking.
		Element rootElement = doc.getRootElement();
		
        Element domainElement = rootElement.getChild("domain");
        String domainId = domainElement.getValue();
        
        //获得论区排行
        ForumService forumService = new ForumService();

        List list = forumService.getForumClassPL();
		
		String result = "";
        if (list == null) {
            setMessage("0", "获取论区排行失败");
        } else {
            setMessage("1", "获取论区排行成功");
		    
		    if(list.size() > 0){
		    	String[] obj = null;
		    	
		    	// Output is capped at six rows: with ten rows from the service, only the first six
		    	// appear. Each String array has the class id at 0, the ranking value at 1 and the
		    	// class name at 2, so the name is read out of column order.
		    	int count = 6;
		    	if(list.size()<6) count=list.size();
		    	
		        for (int i=0; i<count; i++){
		        	obj = (String[])list.get(i);	      	
		        	result = result + "<list>";
		        	result = result + "<forumClassId>" + obj[0] + "</forumClassId>";
		        	result = result + "<forumClassName>" + obj[2] + "</forumClassName>";
		        	result = result + "<forumClassPL>" + obj[1] + "</forumClassPL>";
		        	result = result + "</list>";
		        }
		    }
		}

        return result;
	}
	
	/**
	 * 获得个人总帖量
	 * 
	 * @return
	 */
	public String getForumCountPL(){
		Element rootElement = doc.getRootElement();
		
        Element domainElement = rootElement.getChild("domain");
        String domainId = domainElement.getValue();
        
        //获得个人总帖量
        ForumService forumService = new ForumService();

        // Rows are String arrays with the author at 0 and the post count at 1. They are emitted in
        // service order and capped at six, exactly as in getForumClassPL.
        List list = forumService.getForumCountPL();
		
		String result = "";
        if (list == null) {
            setMessage("0", "获取个人总帖量失败");
        } else {
            setMessage("1", "获取个人总帖量成功");
		    
		    if(list.size() > 0){
		    	String[] obj = null;
		    	
		    	int count = 6;
		    	if(list.size()<6) count=list.size();
		    	
		        for (int i=0; i<count; i++){
		        	obj = (String[])list.get(i);	      	
		        	result = result + "<list>";
		        	result = result + "<forumAuthor>" + obj[0] + "</forumAuthor>";
		        	result = result + "<forumPL>" + obj[1] + "</forumPL>";
		        	result = result + "</list>";
		        }
		    }
		}

        return result;
	}
	
        
    /**
     * 根据用户ID获得用户昵称
     * @return
     */
    public String getNickNameByUserId(){
    	Element rootElement = this.doc.getRootElement();

		Element domainElement = rootElement.getChild("domain");

		String domainId = domainElement.getValue();

		String userId = rootElement.getChild("userId").getValue();
		
		ForumService forumService = new ForumService();
		
		// A null nickname signals failure. An empty string still counts as success and produces an
		// empty nickName element.
		String nickName = forumService.getNickNameByUserId(userId);
		
		String result = "";
		
		if(nickName == null){
			setMessage("0", "获取昵称失败");
		}else{
			setMessage("1", "获取昵称成功");
		
			// The nickname is inserted without CDATA or escaping, so it appears in the fragment
			// exactly as returned.
			result = result + "<nickName>" + nickName + "</nickName>";
		}
		return result;
    }
    
    
	
	/** <!-- 获得帖子列表 --> */
	public String getForumList() throws Exception {
		// Unlike the earlier methods, every child here is optional and a missing element becomes
		// an empty string. orderType, domain, pageSize and curPage then default to 0, 0, 15 and 1.
		Element rootElement = doc.getRootElement();
		
		String orderType=rootElement.getChild("orderType")==null?"0":rootElement.getChild("orderType").getValue();  					/* 排序 */
		String domainId=rootElement.getChild("domain")==null?"":rootElement.getChild("domain").getValue();  		                                  			/* 领域ID */
		// The trim comes before the default check, so a domain of three spaces becomes 0 and one
		// of " 7 " becomes 7.
		domainId="".equals(domainId.trim())?"0":domainId.trim();																																		
		String curUserId=rootElement.getChild("curUserId")==null?"":rootElement.getChild("curUserId").getValue(); 		  				/* 当前用户id */
		String curOrgId=rootElement.getChild("curOrgId")==null?"":rootElement.getChild("curOrgId").getValue();	  		      				/* 当前用户部门id */
		String orgIdString=rootElement.getChild("orgIdString")==null?"":rootElement.getChild("orgIdString").getValue();			  	      	/* 当前用户下级部门 */
		String classId=rootElement.getChild("classId")==null?"":rootElement.getChild("classId").getValue();	        				/* 当前栏目Id */
		String pageSize=rootElement.getChild("pageSize")==null?"":rootElement.getChild("pageSize").getValue().trim();					/* 每页记录数 */
		// An absent or blank pageSize becomes 15 and a value such as " 20 " becomes 20. Values are
		// kept as strings and passed to the service that way.
		pageSize="".equals(pageSize.trim())?"15":pageSize.trim();
		String curPage=rootElement.getChild("curPage")==null?"":rootElement.getChild("curPage").getValue().trim();						/* 当前页码 */
		curPage="".equals(curPage.trim())?"1":curPage.trim();
		
		String startDate=rootElement.getChild("startDate")==null?"":rootElement.getChild("startDate").getValue();						/* 开始时间 */
		String endDate=rootElement.getChild("endDate")==null?"":rootElement.getChild("endDate").getValue();								/* 结束时间 */
		String queryText=rootElement.getChild("queryText")==null?"":rootElement.getChild("queryText").getValue();						/* 主旨或内容 */
		String queryItem=rootElement.getChild("queryItem")==null?"":rootElement.getChild("queryItem").getValue();						/* 时间范围 */
		String queryMan=rootElement.getChild("queryMan")==null?"":rootElement.getChild("queryMan").getValue();							/* 主题人 */
		String queryForumType=rootElement.getChild("queryForumType")==null?"":rootElement.getChild("queryForumType").getValue();		/* 帖子类型 */
		String queryTitle=rootElement.getChild("queryTitle")==null?"":rootElement.getChild("queryTitle").getValue();					/* 主旨 */
		String examinYesOrNot=rootElement.getChild("examinYesOrNot")==null?"":rootElement.getChild("examinYesOrNot").getValue();		/* 帖子审核状态 */


		String result = "";
		
		StringBuffer sbResult=new StringBuffer(); //返回值
		// code starts at 1. It drops to -1 at the first failing check, or to 0 when the service
		// fails. message follows it, and both are reported once at the end.
		int code=1;
		String message="正常";
		
		//参数判断
		if("".equals(curUserId)||"".equals(curOrgId)){
			code=-1;
			message="参数必填字段为空";
		}else if(!"".equals(curUserId)&&!curUserId.matches("\\d*")){
			code=-1;
			message="参数curUserId类型不正确";
		}else if(!"".equals(curOrgId)&&!curOrgId.matches("\\d*")){
			code=-1;
			message="参数curOrgId类型不正确";
		}else if(!"".equals(domainId)&&!domainId.matches("\\d*")){
			code=-1;
			message="参数domain类型不正确";
		}else if(!"".equals(classId)&&!classId.matches("\\d*")){
			code=-1;
			message="参数classId类型不正确";
		}else if(!"".equals(pageSize)&&!pageSize.matches("\\d*")){
			code=-1;
			message="参数pageSize类型不正确";
		}else if(!"".equals(curPage)&&!curPage.matches("\\d*")){
			code=-1;
			message="参数curPage类型不正确";
		} 
		if(code>0){	
			//业务处理
			ForumService fs = new ForumService();
			
			// The service takes a map keyed by its own parameter names, which differ from the
			// request names. classId becomes queryForumClassId, queryText becomes
			// queryForumContent, queryMan becomes queryForumAuthor and queryItem becomes
			// queryForumIssueTimeFlag.
			Map paraMap=new HashMap();
			paraMap.put("domainId", domainId);
			paraMap.put("userId", curUserId);
			paraMap.put("orgId", curOrgId);
			paraMap.put("orgIdString", orgIdString);
			
			paraMap.put("pageSize", pageSize + "");
			paraMap.put("currentPage", curPage + "");
			paraMap.put("queryForumClassId", classId);
			paraMap.put("queryForumTitle", queryTitle);
			paraMap.put("queryForumContent", queryText);
			paraMap.put("queryForumAuthor", queryMan);
			paraMap.put("queryForumType", queryForumType);
			paraMap.put("queryForumExaminStatus", examinYesOrNot);
			paraMap.put("queryForumIssueTimeFlag", queryItem);
			paraMap.put("queryForumIssueTimeFrom", startDate);
			paraMap.put("queryForumIssueTimeTo", endDate);
			paraMap.put("orderType", orderType);
			
			Map resMap = fs.getTopicForumsMap(paraMap);
			if(resMap==null){
			  code=0;
			  message="获得帖子列表失败";
			}else{
				sbResult.append("");
				sbResult.append("");
				// A result map with a null topicForumsList counts as a failure, the same as a null
				// map, and yields no XML.
				List list=(List)resMap.get("topicForumsList");
				if(list!=null){
					code=1;
					message="获得帖子列表成功";
					// Missing totals are written as empty elements rather than omitted, so
					// recordCount and pageCount always appear on success.
					String recordCount=resMap.get("recordCount")==null?"":resMap.get("recordCount").toString();
					String pageCount=resMap.get("pageCount")==null?"":resMap.get("pageCount").toString();
					sbResult.append("<recordCount>").append(recordCount).append("</recordCount>");
					sbResult.append("<pageCount>").append(pageCount).append("</pageCount>");
				    //帖子列表信息
					int listSize=list.size();
					for (int i=0; i < listSize; i++) {						
						// Each row is an Object array read by fixed column. The main columns are
						// id 0, title 1, author 2, author user id 3, anonymous flag 4, nickname 5,
						// replies 6, hits 7, issue time 8, class id 20, class name 21, content 26
						// and photo 27. Flags and attachment names sit at 28 to 32. Columns other
						// than 5 and 28 to 32 are appended even when null and then read as the
						// text null.
						Object[] obj=(Object[])list.get(i);			      	  
						sbResult.append("<list>");
						sbResult.append("<id>").append(obj[0]).append("</id>");//帖子id
						sbResult.append("<forumTitle>").append("<![CDATA[").append(obj[1]).append("]]>").append("</forumTitle>");//主旨
						sbResult.append("<forumAuthor>").append("<![CDATA[").append(obj[2]).append("]]>").append("</forumAuthor>");//作者姓名
						sbResult.append("<forumRevertNum>").append(obj[6]).append("</forumRevertNum>");//回帖数
						sbResult.append("<forumKits>").append(obj[7]).append("</forumKits>");//点击数
						sbResult.append("<forumIssueTime>").append(obj[8]).append("</forumIssueTime>");//发表时间
						sbResult.append("<classParentName>").append("<![CDATA[").append(obj[21]).append("]]>").append("</classParentName>");//栏目分类名称
						sbResult.append("<classid>").append(obj[20]).append("</classid>");//栏目分类Id
						sbResult.append("<empLivingPhoto>").append(obj[27]).append("</empLivingPhoto>");//生活照
						sbResult.append("<anonymous>").append(obj[4]).append("</anonymous>");//是否匿名发帖
						sbResult.append("<nickName>").append(obj[5]!=null?obj[5]:"").append("</nickName>");//发帖人昵称，用于区分匿名发帖
						
						//是否印戳
						sbResult.append("<banPrint>").append(obj[28]!=null?obj[28]:"").append("</banPrint>");
						//是否精华
						sbResult.append("<forumIsSoul>").append(obj[29]!=null?obj[29]:"").append("</forumIsSoul>");
						//是否顶顺序
						sbResult.append("<forumTopOrder>").append(obj[30]!=null?obj[30]:"").append("</forumTopOrder>");
						
						sbResult.append("<forumAttachName>").append(obj[31]!=null?obj[31]:"").append("</forumAttachName>");
						
						sbResult.append("<forumAttachSave>").append(obj[32]!=null?obj[32]:"").append("</forumAttachSave>");
						
						
						//用户单位名称
						String orgName=fs.getOrgNameByUserId(obj[3]+"");
						sbResult.append(new StringBuilder("<orgName>").append(orgName).append("</orgName>").toString());
						//发帖内容
						String contentSummary=StringUtils.HtmlToText(obj[26]==null?"":obj[26].toString());
						if(contentSummary.length()>60)contentSummary=contentSummary.substring(0,60);
														
						sbResult.append("<contentSummary>").append("<![CDATA[").append(contentSummary).append("]]>").append("</contentSummary>");//摘要
						sbResult.append("</list>");
					}					
				}else{
				   code=0;
				   message="获得帖子列表失败";
				}				
			}       
		} 
		// setMessage is reached on every path, so the status reflects validation, service failure
		// or success even when the returned buffer is empty.
		setMessage(code+"", message);
		return sbResult.toString();
	}
	
    /** <!-- 获得帖子列表最新的一帖 --> */
	public String getForumModInfo() throws Exception {
		// Reads the same optional filters as getForumList but no paging or ordering, because only
		// the first row of the service result is emitted.
		Element rootElement = doc.getRootElement();
		
		String domainId=rootElement.getChild("domain")==null?"":rootElement.getChild("domain").getValue();  		                                  			/* 领域ID */
		domainId="".equals(domainId.trim())?"0":domainId.trim();																																		
		String curUserId=rootElement.getChild("curUserId")==null?"":rootElement.getChild("curUserId").getValue(); 		  				/* 当前用户id */
		String curOrgId=rootElement.getChild("curOrgId")==null?"":rootElement.getChild("curOrgId").getValue();	  		      				/* 当前用户部门id */
		String orgIdString=rootElement.getChild("orgIdString")==null?"":rootElement.getChild("orgIdString").getValue();			  	      	/* 当前用户下级部门 */
		String classId=rootElement.getChild("classId")==null?"":rootElement.getChild("classId").getValue();	        				/* 当前栏目Id */
		
		String startDate=rootElement.getChild("startDate")==null?"":rootElement.getChild("startDate").getValue();						/* 开始时间 */
		String endDate=rootElement.getChild("endDate")==null?"":rootElement.getChild("endDate").getValue();								/* 结束时间 */
		String queryText=rootElement.getChild("queryText")==null?"":rootElement.getChild("queryText").getValue();						/* 主旨或内容 */
		String queryItem=rootElement.getChild("queryItem")==null?"":rootElement.getChild("queryItem").getValue();						/* 时间范围 */
		String queryMan=rootElement.getChild("queryMan")==null?"":rootElement.getChild("queryMan").getValue();							/* 主题人 */
		String queryForumType=rootElement.getChild("queryForumType")==null?"":rootElement.getChild("queryForumType").getValue();		/* 帖子类型 */
		String queryTitle=rootElement.getChild("queryTitle")==null?"":rootElement.getChild("queryTitle").getValue();					/* 主旨 */
		String examinYesOrNot=rootElement.getChild("examinYesOrNot")==null?"":rootElement.getChild("examinYesOrNot").getValue();		/* 帖子审核状态 */
  
		String result = "";
		
		StringBuffer sbResult=new StringBuffer(); //返回值
		int code=1;
		String message="正常";
		
		//参数判断
		 if("".equals(curUserId)||"".equals(curOrgId)){
			code=-1;
			message="参数必填字段为空";
		}else if((!"".equals(curUserId)&&!curUserId.matches("\\d*"))){
			code=-1;
			message="参数curUserId类型不正确";
		}else if((!"".equals(curOrgId)&&!curOrgId.matches("\\d*"))){
			code=-1;
			message="参数curOrgId类型不正确";
		}else if((!"".equals(domainId)&&!domainId.matches("\\d*"))){
			code=-1;
			message="参数domain类型不正确";
		} 		
		
		if(code>0){			
			//业务处理
			ForumService fs = new ForumService();
			
			Map paraMap=new HashMap();
			paraMap.put("domainId", domainId);
			paraMap.put("userId", curUserId);
			paraMap.put("orgId", curOrgId);
			paraMap.put("orgIdString", orgIdString);
			
			paraMap.put("queryForumClassId", classId);
			paraMap.put("queryForumTitle", queryTitle);
			paraMap.put("queryForumContent", queryText);
			paraMap.put("queryForumAuthor", queryMan);
			paraMap.put("queryForumType", queryForumType);
			paraMap.put("queryForumExaminStatus", examinYesOrNot);
			paraMap.put("queryForumIssueTimeFlag", queryItem);
			paraMap.put("queryForumIssueTimeFrom", startDate);
			paraMap.put("queryForumIssueTimeTo", endDate);
			
			// Rows from this call are read with the same column positions as in getForumList, so
			// both methods depend on one column layout.
			Map resMap = fs.getTopicForumsModMap(paraMap);
			if(resMap==null){
			  code=0;
			  message="获得帖子最新数据失败";
			}else{
				sbResult.append("");
				sbResult.append("");
				List list=(List)resMap.get("topicForumsList");
				if(list==null){
					code=0;
					message="获得帖子最新数据失败";
				}else{
					code=1;
					message="获得帖子最新数据成功";
					String recordCount=resMap.get("recordCount")==null?"":resMap.get("recordCount").toString();
					String pageCount=resMap.get("pageCount")==null?"":resMap.get("pageCount").toString();
					sbResult.append("<recordCount>").append(recordCount).append("</recordCount>");
					sbResult.append("<pageCount>").append(pageCount).append("</pageCount>");
				    //帖子列表信息
					int listSize=list.size();
					// Only row 0 is emitted. An empty list still gives a success message with
					// recordCount and pageCount but no list element. Organisation, flag and
					// attachment columns are left out of this variant.
					if(listSize>0){
					Object[] obj=(Object[])list.get(0);			      	  
					sbResult.append("<list>");
					sbResult.append("<id>").append(obj[0]).append("</id>");//帖子id
					sbResult.append("<forumTitle>").append("<![CDATA[").append(obj[1]).append("]]>").append("</forumTitle>");//主旨
					sbResult.append("<forumAuthor>").append("<![CDATA[").append(obj[2]).append("]]>").append("</forumAuthor>");//作者姓名
					sbResult.append("<forumRevertNum>").append(obj[6]).append("</forumRevertNum>");//回帖数
					sbResult.append("<forumKits>").append(obj[7]).append("</forumKits>");//点击数
					sbResult.append("<forumIssueTime>").append(obj[8]).append("</forumIssueTime>");//发表时间
					sbResult.append("<classParentName>").append("<![CDATA[").append(obj[21]).append("]]>").append("</classParentName>");//栏目分类名称
					sbResult.append("<classid>").append(obj[20]).append("</classid>");//栏目分类Id
					sbResult.append("<empLivingPhoto>").append(obj[27]).append("</empLivingPhoto>");//生活照
					sbResult.append("<anonymous>").append(obj[4]).append("</anonymous>");//是否匿名发帖
					sbResult.append("<nickName>").append(obj[5]!=null?obj[5]:"").append("</nickName>");//发帖人昵称，用于区分匿名发帖
					
					String contentSummary=StringUtils.HtmlToText(obj[26]==null?"":obj[26].toString());
					if(contentSummary.length()>60)contentSummary=contentSummary.substring(0,60);
													
					sbResult.append("<contentSummary>").append("<![CDATA[").append(contentSummary).append("]]>").append("</contentSummary>");//摘要
					sbResult.append("</list>");
					}
					
				}				
			}	        
		} 
		setMessage(code+"", message);
		return sbResult.toString();
	}
	
	/**
	 * 获得直属下属论坛栏目信息列表
	 * @return
	 */
    public String getSubForumClassList(){
    	// Reads domainId, userId and orgId rather than the domain, curUserId and curOrgId names
    	// most other methods use, so clients must send these names for this call.
    	Element rootElement = this.doc.getRootElement();
        
        String domainId=rootElement.getChild("domainId")==null?"":rootElement.getChild("domainId").getValue();    /* 领域ID */
        domainId="".equals(domainId.trim())?"0":domainId.trim();														
        String userId=rootElement.getChild("userId")==null?"":rootElement.getChild("userId").getValue(); 	/* 用户id */
        String orgId=rootElement.getChild("orgId")==null?"":rootElement.getChild("orgId").getValue();	  	/* 用户部门id */
        String orgIdString=rootElement.getChild("orgIdString")==null?"":rootElement.getChild("orgIdString").getValue();	/*部门字符串 */	 
        String parentClassId=rootElement.getChild("parentClassId")==null?"":rootElement.getChild("parentClassId").getValue();	/*父栏目ID */	
        String rangeType=rootElement.getChild("rangeType")==null?"":rootElement.getChild("rangeType").getValue();	 /*类别标志：默认为view; view：读取有浏览权限的栏目 add：读取含有发帖权限的栏目 */	
        // rangeType defaults to view and is then limited to view or add by the check below. Any
        // other value, such as edit, fails validation.
        rangeType="".equals(rangeType.trim())?"view":rangeType.trim();
        String searchClassName = rootElement.getChild("searchClassName") == null ? "" : rootElement.getChild("searchClassName").getValue();	
		String result = "";
		int code=1;
		String message="正常";
		
		//参数判断
        if("".equals(userId)||"".equals(orgId)){
        	code=-1;
			message="参数必填字段为空";
        }else if(!"".equals(userId)&&!userId.matches("\\d*")){
			code=-1;
			message="参数userId类型不正确";
		}else if(!"".equals(orgId)&&!orgId.matches("\\d*")){
			code=-1;
			message="参数orgId类型不正确";
		}else if(!"".equals(domainId)&&!domainId.matches("\\d*")){
			code=-1;
			message="参数domainId类型不正确";
		}else if(!"".equals(parentClassId)&&!parentClassId.matches("\\d*")){
			code=-1;
			message="参数parentClassId类型不正确";
		}else if(!"".equals(rangeType)&&(!"view".equals(rangeType)&&!"add".equals(rangeType))){
			code=-1;
			message="参数rangeType类型不正确";
		}	
		
		if(code>0){
			ForumService forumService = new ForumService();
			List res=forumService.getSubForumClassInfoList(userId, orgId, orgIdString, parentClassId,rangeType,domainId,searchClassName);
			
			StringBuffer sbWherePara=new StringBuffer();
			//查询条件
			if("".equals(parentClassId)){
				sbWherePara.append(" 1=1 ");
			}else{
				sbWherePara.append(" fc.classparent=").append(parentClassId).append(" ");
			}
			
			// Both maps are keyed by class id as a string and read per row below without a null
			// check, so the service has to return a map even when it has no counts.
			Map hasJoniorMap=forumService.getForumClassHasJuniorCount(userId, orgId, orgIdString, sbWherePara.toString(), domainId);
			Map hasForumMap=forumService.getForumClassHasForumCount(userId, orgId, orgIdString, sbWherePara.toString(), domainId);
			
			if(res!=null){
				int iResSize=res.size();
				for (int i=0; i < iResSize; i++) {
					  Object[] obj=(Object[])res.get(i);
					  result = result + "<list>";
					  
					  String _classId = obj[0].toString();
					  String _classIdHasJuniorCount = "0";
					  String _classIdHasForumCount = "0";
					  // A class missing from either map is reported with a count of 0, so an
					  // absent entry and a zero count look the same in the output.
					  if(hasJoniorMap.get(_classId)!=null){
						  _classIdHasJuniorCount = hasJoniorMap.get(_classId).toString();
					  }
					  if(hasForumMap.get(_classId)!=null){
						  _classIdHasForumCount = hasForumMap.get(_classId).toString();
					  }
					  
					  // Columns 5 and 9 of the row are not emitted; the has-junior value comes
					  // from the count map instead of the row.
					  result = result + "<id>" + obj[0] + "</id>";//分类ID
					  result = result + "<className>" + "<![CDATA["+obj[1] + "]]>" +"</className>";//分类板块名称
					  result = result + "<classLevel>" + obj[2] + "</classLevel>";//分类板块级别
					  result = result + "<classOwnerName>" + obj[3] + "</classOwnerName>";//论坛板主信息
					  result = result + "<classUserName>" + "<![CDATA["+obj[4]+"]]>" + "</classUserName>";//用户信息
					  result = result + "<classHasJunior>" +_classIdHasJuniorCount + "</classHasJunior>";//是否有下层板块
					  result = result + "<classParent>" + obj[6] + "</classParent>";//上级板块编号
					  result = result + "<createdEmp>" + obj[7] + "</createdEmp>";//
					  result = result + "<createdOrg>" + obj[8] + "</createdOrg>";//
			          result = result + "<checkExamin>" + obj[10] + "</checkExamin>";//是否需要审核
					  result = result + "<fullDay>" + obj[11] + "</fullDay>";//是否全天
					  result = result + "<startPeriod>" + obj[12] + "</startPeriod>";//开放开始时间
					  result = result + "<endPeriod>" + obj[13] + "</endPeriod>";//开放结束时间
					  result = result + "<createdEmp>" + obj[14] + "</createdEmp>";//创建人
					  result = result + "<classOwnerId>" + obj[15] + "</classOwnerId>";//
					  result = result + "<classOwnerIds>" + obj[16] + "</classOwnerIds>";//管理员Id
					  result = result + "<estopAnonymity>" + obj[17] + "</estopAnonymity>";//是否禁止匿名发帖
					  result = result + "<hasForumCount>" + _classIdHasForumCount + "</hasForumCount>";//是否有贴子
					  result = result + "<haveRightFlag>" + obj[18] + "</haveRightFlag>";//是否有创建贴子权限
					  result = result + "</list>";
				}			
			}	  
		}
		setMessage(code+"", message);
		return result;
    }
    
	/** <!-- 获得论坛指定论坛栏目的信息 --> */
    public String getSubForumInfoByID(){
    	Element rootElement = this.doc.getRootElement();
        String domainId=rootElement.getChild("domainId")==null?"":rootElement.getChild("domainId").getValue();    /* 领域ID */
        domainId="".equals(domainId.trim())?"0":domainId.trim();
        String classId=rootElement.getChild("classId")==null?"":rootElement.getChild("classId").getValue();    								/* 栏目id  */
		String result = "";
		int code=1;
		String message="正常";
		
		//参数判断
        if("".equals(classId)||"".equals(classId)){
        	code=-1;
			message="参数必填字段为空";
        }else if(!"".equals(classId)&&!classId.matches("\\d*")){
			code=-1;
			message="参数forumId类型不正确";
		} 
		
		if(code>0){
			ForumService forumService = new ForumService();
	        // If the class cannot be loaded, the result is empty but the status stays 1. Callers
	        // must therefore tell a missing class by the absent elements rather than by the code.
	        ForumClassPO forumclass = forumService.loadForumClass(classId);
	        if(forumclass!=null){
	        	// A null owner list becomes an empty string. checkExamin is turned into text by
	        	// concatenation, so it is written whatever its type.
	        	String classOwnerIds = forumclass.getClassOwnerIds()==null?"":forumclass.getClassOwnerIds();
	        	String checkExamin = forumclass.getCheckExamin()+"";
	        	result = result + "<classOwnerIds>" + classOwnerIds + "</classOwnerIds>";
	        	result = result + "<checkExamin>" + checkExamin + "</checkExamin>";	        	
	        }	  
		}
		setMessage(code+"", message);
		return result;
    }
    
    /**
     * 获得用户能所能查看的论坛分类列表
     * @return
     */
    public String getForumClassList(){
    	// Uses domain, curUserId and curOrgId like getForumList, plus a forumClassName filter that
    	// is passed through as given.
    	Element rootElement = this.doc.getRootElement();
        
        String domain = rootElement.getChild("domain")==null?"":rootElement.getChild("domain").getValue();     
        domain="".equals(domain.trim())?"0":domain.trim();										/* 领域ID */
        String curUserId = rootElement.getChild("curUserId")==null?"":rootElement.getChild("curUserId").getValue(); /* 用户id */
        String curOrgId = rootElement.getChild("curOrgId")==null?"":rootElement.getChild("curOrgId").getValue(); 	 /* 用户部门id */
        String orgIdString = rootElement.getChild("orgIdString")==null?"":rootElement.getChild("orgIdString").getValue(); /*部门字符串 */	 
        String forumClassName = rootElement.getChild("forumClassName")==null?"":rootElement.getChild("forumClassName").getValue(); 
        
        StringBuffer xml = new StringBuffer();
        int code=1;
		String message="正常";
		
		//参数判断 
        if("".equals(curUserId)||"".equals(curOrgId)){
        	code=-1;
        	message="参数必填字段为空";
        }else if(!"".equals(domain)&&!domain.matches("\\d*")){
        	code=-1;
        	message="参数domain类型不正确";
        }else if(!"".equals(curUserId)&&!curUserId.matches("\\d*")){
        	code=-1;
        	message="参数curUserId类型不正确";
        }else if(!"".equals(curOrgId)&&!curOrgId.matches("\\d*")){
        	code=-1;
        	message="参数curOrgId类型不正确";
        }
        if(code>0){
        	ForumService fs = new ForumService();
        	// Each id is converted to Long, which is why the digits check has to pass first. A
        	// digit string beyond the long range, such as twenty nines, still throws
        	// NumberFormatException here.
        	List res = fs.getForumClassList(new Long(domain),new Long(curUserId),new Long(curOrgId),orgIdString,forumClassName);
        	// On success only the message changes; code keeps its initial value of 1.
        	if(res != null) {
        		message="获得该用户所能查看的论坛分类列表成功";
				int listSize=res.size();
        		for (int i = 0; i < listSize; i++) {
        			// This row layout is one position shorter than the one in
        			// getSubForumClassList: checkExamin is column 9 here, not 10, and the later
        			// fields shift down to match.
        			Object[] obj = (Object[]) res.get(i);
        			xml.append("<list>");
        			xml.append("<id>").append(obj[0]).append("</id>");//分类ID
        			xml.append("<className>").append("<![CDATA["+obj[1]+"]]>").append("</className>");//分类板块名称
        			xml.append("<classLevel>").append(obj[2]).append("</classLevel>");//分类板块级别
        			xml.append("<classOwnerName>").append("<![CDATA["+obj[3]+"]]>").append("</classOwnerName>");//论坛板主信息
        			xml.append("<classUserName>").append("<![CDATA["+obj[4]+"]]>").append("</classUserName>");//用户信息
        			xml.append("<classHasJunior>").append(obj[5]).append("</classHasJunior>");//是否有下层板块
        			xml.append("<classParent>").append(obj[6]).append("</classParent>");//上级板块编号
        			xml.append("<createdEmp>").append(obj[7]).append("</createdEmp>");//
        			xml.append("<createdOrg>").append(obj[8]).append("</createdOrg>");//
        			xml.append("<checkExamin>").append(obj[9]).append("</checkExamin>");//是否需要审核
        			xml.append("<fullDay>").append(obj[10]).append("</fullDay>");//是否全天
        			xml.append("<startPeriod>").append(obj[11]).append("</startPeriod>");//开放开始时间
        			xml.append("<endPeriod>").append(obj[12]).append("</endPeriod>");//开放结束时间
        			xml.append("<classOwnerId>").append(obj[13]).append("</classOwnerId>");//
        			xml.append("<classOwnerIds>").append(obj[14]).append("</classOwnerIds>");//管理员Id
        			xml.append("<estopAnonymity>").append(obj[15]).append("</estopAnonymity>");//是否禁止匿名发帖
        			xml.append("</list>");
        			
        		}
        	}else{
        		code=0;
        		message="获得该用户所能查看的论坛分类列表失败";
        	}
        }
        setMessage(code+"", message);
        return xml.toString();
		
    }
    
	/** <!-- 获得指定论坛id的帖子信息 --> */
    public String getForumFollowList(){
    	// forumId is the only required field and must be digits, as must signType when given. Page
    	// size and page default to 15 and 1.
    	Element rootElement = this.doc.getRootElement();
        
        String domain = rootElement.getChild("domain")==null?"":rootElement.getChild("domain").getValue();     
        domain="".equals(domain.trim())?"0":domain.trim();										/* 领域ID */
        String pageSize = rootElement.getChild("pageSize")==null?"":rootElement.getChild("pageSize").getValue(); /*每页记录数*/
        pageSize="".equals(pageSize.trim())?"15":pageSize.trim();
        String curPage = rootElement.getChild("curPage")==null?"":rootElement.getChild("curPage").getValue(); /*当前页码*/
        curPage="".equals(curPage.trim())?"1":curPage.trim();
        String forumId = rootElement.getChild("forumId")==null?"":rootElement.getChild("forumId").getValue(); /* 帖子id  */
        String signType = rootElement.getChild("signType")==null?"":rootElement.getChild("signType").getValue(); /* 图片标识类型  */

        
        String result = "";
        int code=1;
		String message="正常";
		
		//参数判断
        if("".equals(forumId)){
			code=-1;
			message="参数必填字段forumId为空";
		}else if(!"".equals(domain)&&!domain.matches("\\d*")){
			code=-1;
			message="参数domain类型不正确";
		}else if(!"".equals(pageSize)&&!pageSize.matches("\\d*")){
			code=-1;
			message="参数pageSize类型不正确";
		}else if(!"".equals(curPage)&&!curPage.matches("\\d*")){
			code=-1;
			message="参数currentPage类型不正确";
		}else if(!"".equals(forumId)&&!forumId.matches("\\d*")){
			code=-1;
			message="参数forumId类型不正确";
		}else if(!"".equals(signType)&&!signType.matches("\\d*")){
			code=-1;
			message="参数signType类型不正确";
		} 
		
		if(code>0){
			ForumService fs  =new ForumService();
			// The reply list carries its totals at the end. With resSize entries, the last two are
			// the record count and page count, and the rows are the first resSize minus 2. A list
			// of 12 entries therefore gives ten rows. The fourth argument is always an empty
			// string.
			List res = fs.getForumFollowList(pageSize,curPage,forumId,"",signType);
			
			// Topic and class details come from two further service calls. Missing keys become
			// empty strings, but the maps themselves are used without a null check.
			Map topicForumInfoMap=fs.getForumInfoMap(forumId);
			String topicForumTitle = topicForumInfoMap.get("forumTitle")==null?"":topicForumInfoMap.get("forumTitle").toString();
			String topicForumKits = topicForumInfoMap.get("forumKits")==null?"":topicForumInfoMap.get("forumKits").toString();
			String topicForumReverts = topicForumInfoMap.get("forumReverts")==null?"":topicForumInfoMap.get("forumReverts").toString();
			String topicForumType = topicForumInfoMap.get("forumType")==null?"":topicForumInfoMap.get("forumType").toString();
			
			// The topic's forumClass value links the two lookups, because it is the key for the
			// class details. When it is absent, the class lookup receives an empty id.
			String topicForumClassId=topicForumInfoMap.get("forumClass")==null?"":topicForumInfoMap.get("forumClass").toString();
			Map forumClassInfoMap=fs.getForumClassInfoMap(topicForumClassId);
			String forumClassName=forumClassInfoMap.get("forumClassName")==null?"":forumClassInfoMap.get("forumClassName").toString();
			
			if(res!=null){
				code=1;
	        	message="获得帖子的回帖列表信息成功";
	        	int resSize=res.size();
	        	// The list needs at least two entries, since the totals are read by position
	        	// before any rows.
	        	result = result + "<recordCount>" + res.get(resSize-2) + "</recordCount>";
	        	result = result + "<pageCount>" + res.get(resSize-1) + "</pageCount>";
	        	result = result + "<topicForumTitle>"+"<![CDATA["+topicForumTitle+"]]>" + "</topicForumTitle>";
	        	result = result + "<topicForumKits>" + topicForumKits + "</topicForumKits>";
	        	result = result + "<topicForumReverts>" + topicForumReverts + "</topicForumReverts>";
	        	result = result + "<topicForumType>" + topicForumType + "</topicForumType>";
	        	result = result + "<forumClassName>" + forumClassName + "</forumClassName>";
	        	
	        	for (int i = 0; i < resSize-2; i++) {
        			Object[] obj = (Object[])res.get(i);      	
		        	result = result + "<list>";
		        	// Null content, or the word null in any letter case, is blanked before output,
		        	// so NULL becomes an empty string. The attachment columns 8 and 9 get a
		        	// similar test below, but that comparison is case-sensitive.
		        	if(obj[5] == null || "null".equals(obj[5].toString().toLowerCase()))
		        		obj[5] = "";
		        	// Row columns follow the service layout. The post id is at 6, after title,
		        	// author, organisation, time, IP and content at 0 to 5. Column 16 is not
		        	// emitted.
		        	result = result + "<id>" + obj[6] + "</id>";                             //帖子id
		        	result = result + "<forumTitle>"+"<![CDATA["+obj[0]+"]]>" + "</forumTitle>";    //帖子标题
		        	result = result + "<empName>" + obj[1] + "</empName>";                   //发帖人姓名
		        	result = result + "<forumAuthorOrg>" + obj[2] + "</forumAuthorOrg>";     //发帖人部门
		        	result = result + "<forumIssueTime>" + obj[3] + "</forumIssueTime>";     //发帖时间
		        	result = result + "<forumAuthorIp>" + obj[4] + "</forumAuthorIp>";       //发帖人IP
		        	result = result + "<forumContent>" +"<![CDATA["+ obj[5] +"]]>"+ "</forumContent>";// 帖子内容
		        	result = result + "<forumSign>" +"<![CDATA["+ obj[7] +"]]>"+ "</forumSign>";// 帖子标记
		        	result = result + "<forumAttachName>" + (obj[8]!=null&&!"null".equals(obj[8].toString())?obj[8].toString():"") + "</forumAttachName>";// 帖子上传文件名
		        	result = result + "<forumAttachSave>" + (obj[9]!=null&&!"null".equals(obj[9].toString())?obj[9].toString():"") + "</forumAttachSave>";// 帖子上传文件
		        	result = result + "<classid>" + obj[10] + "</classid>";                 // 栏目Id号
		        	result = result + "<empSex>" + obj[11] + "</empSex>";                  // 姓别
		        	result = result + "<forumAuthorId>" + obj[12] + "</forumAuthorId>";    // 回帖人Id号
		        	result = result + "<anonymous>" + obj[13] + "</anonymous>";    // 是否匿名发帖0-否 ，1-匿名，2-用昵称发帖 默认0
		        	result = result + "<classOwnerIds>" + obj[14] + "</classOwnerIds>";    // 栏目管理员
		        	
		        	result = result + "<userAccounts>" + obj[15] + "</userAccounts>";    // 用户的账号
		        	result = result + "<forumNotUpd>" + obj[17] + "</forumNotUpd>";    // 是否禁止编辑
		        	
		        	result = result + "<nickName>" + obj[18] + "</nickName>";    // 发帖昵称，以昵称发帖的需要
		        	
		        	result = result + "<forumType>" + obj[19] + "</forumType>";    // 帖子类型 
		        	result = result + "<forumNotFlow>" + obj[20] + "</forumNotFlow>";    // 是否禁止跟帖贴
		        	result = result + "<empLivingPhoto>" + obj[21] + "</empLivingPhoto>";    //  生活照
		        	result = result + "</list>";
		        }
	        } else {
	        	code=0;
	        	message="获得帖子的回帖列表信息失败";
	        }			
		}
		setMessage(code+"", message);
		return result;
    	
    }
	
    /**
     *  点击量增加
     * @return
     */
    public String addForumKits(){
    	// Requires the domain and forumId elements. The increment is always requested with the
    	// fixed arguments 0 and 0, and success is set without inspecting the call. So unless
    	// something throws, the result is empty with status 1.
    	Element rootElement = this.doc.getRootElement();
        /* 1、领域id */
        Element domainElement = rootElement.getChild("domain");
        String domainId = domainElement.getValue();
        /* 2、帖子ID: */
        String forumId = rootElement.getChild("forumId").getValue();

		ForumService forumService = new ForumService(); 
		
		forumService.addForumKits(forumId,"0","0");
		
		setMessage("1", "增加点击量成功");
		
		return "";
    }

    /**
     * 回复帖子
     * @return
     */
    public String replyForum(){

    	// Reads the reply fields as optional strings. The author IP defaults to a fixed label when
    	// absent, anonymous and addSign default to 0, and forumSign is trimmed.
    	Element rootElement = this.doc.getRootElement();
    	
    	String domain = rootElement.getChild("domain")==null?"":rootElement.getChild("domain").getValue();     
    	domain="".equals(domain.trim())?"0":domain.trim();		 /* 领域ID */
    	String curUserId = rootElement.getChild("curUserId")==null?"":rootElement.getChild("curUserId").getValue();  /*当前用户id*/
    	String curUserName = rootElement.getChild("curUserName")==null?"":rootElement.getChild("curUserName").getValue();	/*当前用户姓名 */
    	String curOrgName = rootElement.getChild("curOrgName")==null?"":rootElement.getChild("curOrgName").getValue();	/*当前用户部门 */
    	String classId = rootElement.getChild("classId")==null?"":rootElement.getChild("classId").getValue();	  	 /*栏目id  */
    	String mainForumId = rootElement.getChild("mainForumId")==null?"":rootElement.getChild("mainForumId").getValue(); /* 主帖子id  */
    	String forumTitle = rootElement.getChild("forumTitle")==null?"":rootElement.getChild("forumTitle").getValue();	 /*帖子标题 */
    	String forumContent = rootElement.getChild("forumContent")==null?"":rootElement.getChild("forumContent").getValue();	/*帖子内容 */
    	String addSign=rootElement.getChild("addSign")==null?"":rootElement.getChild("addSign").getValue(); 		/*是否加标记 */
    	addSign="".equals(addSign.trim())?"0":addSign.trim();
        String forumSign = rootElement.getChild("forumSign")==null?"":rootElement.getChild("forumSign").getValue();  /*帖子标记 */
        forumSign="".equals(forumSign.trim())?"":forumSign.trim();
        String forumAuthorIp=rootElement.getChild("forumAuthorIp")==null?"":rootElement.getChild("forumAuthorIp").getValue(); /* 发帖人IP */
		forumAuthorIp="".equals(forumAuthorIp.trim())?"手机":forumAuthorIp.trim();
		String anonymous=rootElement.getChild("anonymous")==null?"":rootElement.getChild("anonymous").getValue(); /* 是否匿名发帖 */
		anonymous="".equals(anonymous.trim())?"0":anonymous.trim();
		String nickname=rootElement.getChild("nickname")==null?"":rootElement.getChild("nickname").getValue(); /* 发帖昵称，以昵称发帖的需要 */
		String type=rootElement.getChild("type")==null?"":rootElement.getChild("type").getValue();/* 内容类型：为0时不转义html */	
    	
		//对回复内容中的html标签做转义
		if(!"0".equals(type))
	    	forumContent=CharacterTool.escapeHTMLTags(forumContent);
		
    	/* 上传附件   附件列表*/
    	StringBuffer accFileName=new StringBuffer();
        StringBuffer accSaveName=new StringBuffer();
    	
		// Attachments are collected and saved before the parameters are validated, so this step
		// runs for every request that reaches it, including ones rejected below.
		List accList = getAttachList(rootElement, "attach");
		String[][] accArr = saveAttachs(accList, "forum");
		
		// Each saved attachment contributes its original name to one buffer and its stored name to
		// the other, each followed by a pipe. Two files give two names and two pipes per buffer,
		// with a trailing separator; no files give empty strings.
		if(accArr!=null && accArr.length>0){
			for(int i=0;i<accArr.length;i++){
				accFileName.append(accArr[i][0]).append("|");
				accSaveName.append(accArr[i][1]).append("|");		
			}	    		
		}
    	
    	int code=1;
		String message="正常";
		StringBuffer xml=new StringBuffer();
		//判断参数
		if("".equals(curUserId)||"".equals(curUserName)||"".equals(curOrgName)||"".equals(classId)||"".equals(mainForumId)||"".equals(forumTitle)||"".equals(forumContent)){
			code=-1;
			message="参数必填字段为空";
		}else if(!"".equals(domain)&&!domain.matches("\\d*")){
			code=-1;
			message="参数domain类型不正确";
		}else if(!"".equals(curUserId)&&!curUserId.matches("\\d*")){
			code=-1;
			message="参数curUserId类型不正确";
		}else if(!"".equals(classId)&&!classId.matches("\\d*")){
			code=-1;
			message="参数classId类型不正确";
		}else if(!"".equals(mainForumId)&&!mainForumId.matches("\\d*")){
			code=-1;
			message="参数mainForumId类型不正确";
		}else if(!"".equals(addSign)&&!addSign.matches("\\d*")){
			code=-1;
			message="参数addSign类型不正确";
		} 
		if(code>0){
			//回复帖子
			ForumService fs = new ForumService();
			// The reply call returns nothing that is inspected, so the success message is set
			// whenever it completes without throwing.
			fs.replyForum(forumContent,forumTitle,curUserId,curUserName,curOrgName,classId,addSign,forumSign,mainForumId,forumAuthorIp,domain,
					accFileName.toString(),accSaveName.toString(),anonymous,nickname);
			message="帖子回复成功";
			// The class is read again after the reply is stored so the caller can learn whether
			// posts there need review. checkexamin is -1 when the class cannot be loaded.
			ForumService forumService = new ForumService();
	        ForumClassPO forumClassPO = forumService.getForumClassPO(classId);
	        if(forumClassPO != null){
	        	xml.append("<checkexamin>").append(forumClassPO.getCheckExamin()).append("</checkexamin>");
	        }else{
	        	xml.append("<checkexamin>").append("-1").append("</checkexamin>");
	        }
		}
		setMessage(code+"", message);
		return xml.toString();
    } 
    
    
    /**
     * 回复帖子(微信版)
     * @return
     */
    public String replyForumWx(){

    	// Same inputs as replyForum plus forumId, the post being quoted. There is no type switch
    	// here: the user's own text is always escaped when the quote is built.
    	Element rootElement = this.doc.getRootElement();
    	
    	String domain = rootElement.getChild("domain")==null?"":rootElement.getChild("domain").getValue();     
    	domain="".equals(domain.trim())?"0":domain.trim();		 /* 领域ID */
    	String curUserId = rootElement.getChild("curUserId")==null?"":rootElement.getChild("curUserId").getValue();  /*当前用户id*/
    	String curUserName = rootElement.getChild("curUserName")==null?"":rootElement.getChild("curUserName").getValue();	/*当前用户姓名 */
    	String curOrgName = rootElement.getChild("curOrgName")==null?"":rootElement.getChild("curOrgName").getValue();	/*当前用户部门 */
    	String classId = rootElement.getChild("classId")==null?"":rootElement.getChild("classId").getValue();	  	 /*栏目id  */
    	String mainForumId = rootElement.getChild("mainForumId")==null?"":rootElement.getChild("mainForumId").getValue(); /* 主帖子id  */
    	String forumTitle = rootElement.getChild("forumTitle")==null?"":rootElement.getChild("forumTitle").getValue();	 /*帖子标题 */
    	String forumContent = rootElement.getChild("forumContent")==null?"":rootElement.getChild("forumContent").getValue();	/*帖子内容 */
    	String forumId = rootElement.getChild("forumId")==null?"":rootElement.getChild("forumId").getValue();	/*帖子id 用于获取引用的帖子*/
    	String addSign=rootElement.getChild("addSign")==null?"":rootElement.getChild("addSign").getValue(); 		/*是否加标记 */
    	addSign="".equals(addSign.trim())?"0":addSign.trim();
        String forumSign = rootElement.getChild("forumSign")==null?"":rootElement.getChild("forumSign").getValue();  /*帖子标记 */
        forumSign="".equals(forumSign.trim())?"":forumSign.trim();
        String forumAuthorIp=rootElement.getChild("forumAuthorIp")==null?"":rootElement.getChild("forumAuthorIp").getValue(); /* 发帖人IP */
		forumAuthorIp="".equals(forumAuthorIp.trim())?"手机":forumAuthorIp.trim();
		String anonymous=rootElement.getChild("anonymous")==null?"":rootElement.getChild("anonymous").getValue(); /* 是否匿名发帖 */
		anonymous="".equals(anonymous.trim())?"0":anonymous.trim();
		String nickname=rootElement.getChild("nickname")==null?"":rootElement.getChild("nickname").getValue(); /* 发帖昵称，以昵称发帖的需要 */
    	
		/* 上传附件   附件列表*/
    	StringBuffer accFileName=new StringBuffer();
        StringBuffer accSaveName=new StringBuffer();
    	
		List accList = getAttachList(rootElement, "attach");
		String[][] accArr = saveAttachs(accList, "forum");
		
		if(accArr!=null && accArr.length>0){
			for(int i=0;i<accArr.length;i++){
				accFileName.append(accArr[i][0]).append("|");
				accSaveName.append(accArr[i][1]).append("|");		
			}	    		
		}
    	
    	int code=1;
		String message="正常";
		StringBuffer xml=new StringBuffer();
		//判断参数
		if("".equals(curUserId)||"".equals(curUserName)||"".equals(curOrgName)||"".equals(classId)||"".equals(mainForumId)||"".equals(forumTitle)||"".equals(forumContent)||"".equals(forumId)){
			code=-1;
			message="参数必填字段为空";
		}else if(!"".equals(domain)&&!domain.matches("\\d*")){
			code=-1;
			message="参数domain类型不正确";
		}else if(!"".equals(curUserId)&&!curUserId.matches("\\d*")){
			code=-1;
			message="参数curUserId类型不正确";
		}else if(!"".equals(classId)&&!classId.matches("\\d*")){
			code=-1;
			message="参数classId类型不正确";
		}else if(!"".equals(mainForumId)&&!mainForumId.matches("\\d*")){
			code=-1;
			message="参数mainForumId类型不正确";
		}else if(!"".equals(addSign)&&!addSign.matches("\\d*")){
			code=-1;
			message="参数addSign类型不正确";
		} 
		
		//获得引用帖子信息;
		ForumService forumService = new ForumService();
	    ForumPO citePo=forumService.loadForum(forumId);
	    StringBuffer sbHtml = null;
	    // When the quoted post is found, the stored body becomes an HTML table quoting it,
	    // followed by a paragraph holding the escaped reply.
	    if(citePo!=null){	
		    sbHtml=new StringBuffer();
			sbHtml.append("<table border=\"0\" cellpadding=\"10\" cellspacing=\"0\" >");
			sbHtml.append("<tbody>    <tr>");
			sbHtml.append("        <td style=\"width:400px;border:1px dashed  #999999;\">");
			sbHtml.append("        ").append("引自：").append("<strong style=\"font-size:16px;\">");
			// The quoted author is shown according to the anonymous flag: 0 shows the author name,
			// 1 a fixed anonymous label and 2 the nickname. Any other value leaves the strong
			// element empty.
			if(citePo.getAnonymous() == 0){
				sbHtml.append(citePo.getForumAuthor());
			}else if(citePo.getAnonymous() == 1){
				sbHtml.append("匿名");
			}else if(citePo.getAnonymous() == 2){
				sbHtml.append(citePo.getNickName());
			}
			sbHtml.append("        </strong>");
			sbHtml.append("        于<span style=\"border-bottom:1px solid black;\">");
			// The formatter is local to this call and never shared, which matters because
			// SimpleDateFormat is not thread-safe. The pattern writes year, month, day, hour,
			// minute and second with literal unit characters.
			DateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
			sbHtml.append(sdf.format(citePo.getForumIssueTime()));
			sbHtml.append("        </span> 发表的评论");
			sbHtml.append("        <br/><br/>引用内容：<br/><br/>");
			sbHtml.append("        <span>");

			// The quoted content is inserted as stored, without escaping. The new reply text
			// below, by contrast, goes through escapeHTMLTags.
			String citeContent=citePo.getForumContent()==null?"":citePo.getForumContent().toString();
			sbHtml.append(citeContent);
			
			sbHtml.append("        </span>");
			sbHtml.append("        </td>");
			sbHtml.append("    </tr>");
			sbHtml.append("</tbody></table>");
			sbHtml.append("<p style=\"FONT-SIZE: 16px;FONT-FAMILY:宋体;\">&nbsp;");
			sbHtml.append(CharacterTool.escapeHTMLTags(forumContent));
	        sbHtml.append("</p>");
		}
		if(code>0){
			//回复帖子
			ForumService fs = new ForumService();
			// The built HTML takes the place of the raw forumContent as the stored body, so this
			// call relies on the quoted post having been loaded above.
			fs.replyForumWx(sbHtml.toString(),forumTitle,curUserId,curUserName,curOrgName,classId,addSign,forumSign,mainForumId,forumAuthorIp,domain,
					accFileName.toString(),accSaveName.toString(),anonymous,nickname);
			message="帖子回复成功";
			ForumClassPO forumClassPO = forumService.getForumClassPO(classId);
	        if(forumClassPO != null){
	        	xml.append("<checkexamin>").append(forumClassPO.getCheckExamin()).append("</checkexamin>");
	        }else{
	        	xml.append("<checkexamin>").append("-1").append("</checkexamin>");
	        }
		}
		setMessage(code+"", message);
		return xml.toString();
    }    
    
    
    /**
     * 获得是否禁止跟帖
     * @return
     */
    public String getForumNotFlow(){

    	// domain, userId and forumId are required elements, read with plain getChild calls.
    	Element rootElement = this.doc.getRootElement();
        /* 1、领域id */
        Element domainElement = rootElement.getChild("domain");
        String domainId = domainElement.getValue();
        /* 2、用户ID: */
        String userId = rootElement.getChild("userId").getValue();
		/* 3、帖子ID */
		String forumId = rootElement.getChild("forumId").getValue();

		ForumService forumService = new ForumService(); 
		
		// The service returns a two-entry list: the not-flow flag first and the anonymous-read
		// flag second. A null list is the failure signal.
		List res = forumService.getNotFlow(userId, forumId);
		
		String result = "";
		
		if(res == null){
			setMessage("0", "获取帖子信息失败");
		}else{
			setMessage("1", "获取帖子信息成功");
		
			result = result + "<notFlow>" + res.get(0) + "</notFlow>";
			result = result + "<readAnonymous>" + res.get(1) + "</readAnonymous>";
		}
		
		return result;
    }
    
    /**
     * 发表帖子
     * @return
     */
    public String saveAddForum(){

    	// Follows the same steps as replyForum: optional fields with defaults, attachments saved,
    	// then validation and the service call. Content is not required and is passed on without
    	// escaping.
    	Element rootElement = this.doc.getRootElement();
    	
    	String domain = rootElement.getChild("domain")==null?"":rootElement.getChild("domain").getValue();     
    	domain="".equals(domain.trim())?"0":domain.trim();		 /* 领域ID */
    	String curUserId = rootElement.getChild("curUserId")==null?"":rootElement.getChild("curUserId").getValue();  /*当前用户id*/
    	String curUserName = rootElement.getChild("curUserName")==null?"":rootElement.getChild("curUserName").getValue();	/*当前用户姓名 */
    	String curOrgName = rootElement.getChild("curOrgName")==null?"":rootElement.getChild("curOrgName").getValue();	/*当前用户部门 */
    	String forumClassId = rootElement.getChild("forumClassId")==null?"":rootElement.getChild("forumClassId").getValue();	  	 /*栏目id  */
    	String forumTitle = rootElement.getChild("forumTitle")==null?"":rootElement.getChild("forumTitle").getValue();	 /*帖子标题 */
    	String forumContent = rootElement.getChild("forumContent")==null?"":rootElement.getChild("forumContent").getValue();	/*帖子内容 */
    	/* 上传附件   附件列表*/
        StringBuffer accFileName=new StringBuffer();
        StringBuffer accSaveName=new StringBuffer();
    	List accList = getAttachList(rootElement, "attach");
		String[][] accArr = saveAttachs(accList, "forum");
		if(accArr!=null && accArr.length>0){
			for(int i=0;i<accArr.length;i++){
				accFileName.append(accArr[i][0]).append("|");
				accSaveName.append(accArr[i][1]).append("|");		
			}	    		
		 }
		String forumAuthorIp=rootElement.getChild("forumAuthorIp")==null?"":rootElement.getChild("forumAuthorIp").getValue(); /* 发帖人IP */
		forumAuthorIp="".equals(forumAuthorIp.trim())?"手机":forumAuthorIp.trim();
		// textType defaults to 1 and anonymous to 0. Any digit string passes validation for both,
		// not only the values named in the field comments.
		String textType=rootElement.getChild("textType")==null?"":rootElement.getChild("textType").getValue(); /* 帖子内容形式，1：文本  2：htm */
		textType="".equals(textType.trim())?"1":textType.trim();
		String anonymous=rootElement.getChild("anonymous")==null?"":rootElement.getChild("anonymous").getValue(); /* 是否匿名发帖 */
		anonymous="".equals(anonymous.trim())?"0":anonymous.trim();
		String nickname=rootElement.getChild("nickname")==null?"":rootElement.getChild("nickname").getValue(); /* 发帖昵称，以昵称发帖的需要 */
		
    	int code=1;
		String message="正常";
		StringBuffer xml=new StringBuffer();
		//判断参数
		if("".equals(curUserId)||"".equals(curUserName)||"".equals(curOrgName)||"".equals(forumClassId)
				||"".equals(forumTitle)){
			code=-1;
			message="参数必填字段为空";
		}else if(!"".equals(domain)&&!domain.matches("\\d*")){
			code=-1;
			message="参数domain类型不正确";
		}else if(!"".equals(curUserId)&&!curUserId.matches("\\d*")){
			code=-1;
			message="参数curUserId类型不正确";
		}else if(!"".equals(forumClassId)&&!forumClassId.matches("\\d*")){
			code=-1;
			message="参数forumClassId类型不正确";
		}else if(!"".equals(textType)&&!textType.matches("\\d*")){
			code=-1;
			message="参数textType类型不正确";
		}else if(!"".equals(anonymous)&&!anonymous.matches("\\d*")){
			code=-1;
			message="参数anonymous类型不正确";
		} 
				
		if(code>0){
			//发表帖子
			ForumService fs = new ForumService();
			fs.saveAddForum(forumContent,forumTitle,curUserId,curUserName,curOrgName,forumClassId,textType,
	    			accFileName.toString(),accSaveName.toString(),domain,anonymous,nickname,forumAuthorIp);
			message="发表帖子成功";
			ForumService forumService = new ForumService();
	        // As after a reply, checkexamin tells the caller whether the target class reviews
	        // posts, or is -1 when the class cannot be loaded.
	        ForumClassPO forumClassPO = forumService.getForumClassPO(forumClassId);
	        if(forumClassPO != null){
	        	xml.append("<checkexamin>").append(forumClassPO.getCheckExamin()).append("</checkexamin>");
	        }else{
	        	xml.append("<checkexamin>").append("-1").append("</checkexamin>");
	        }
		}
		setMessage(code+"", message);
		return xml.toString();
    }
    
    /**
	 * 判断某用户是否具有某个栏目的发帖权限
	 * @return
	 */
	public String hasRightToAddForum(){
		// All ids are optional strings here, but userId, orgId and classId are then required by
		// the checks below.
		Element rootElement = this.doc.getRootElement();
		
		String domain=rootElement.getChild("domain")==null?"":rootElement.getChild("domain").getValue();     
		domain="".equals(domain.trim())?"0":domain.trim();		/* 领域ID */
		String userId =rootElement.getChild("userId")==null?"":rootElement.getChild("userId").getValue(); /* 用户Id */
		String orgId =rootElement.getChild("orgId")==null?"":rootElement.getChild("orgId").getValue(); /* 部门Id */
		String orgIdString=rootElement.getChild("orgIdString")==null?"":rootElement.getChild("orgIdString").getValue(); /* 用户部门字符串 */
		String classId=rootElement.getChild("classId")==null?"":rootElement.getChild("classId").getValue();	  /* 栏目Id */

		
		String result = "";
		int code=1;
		String message="正常";
		
		//判断参数
		if("".equals(userId)||"".equals(orgId) ||"".equals(classId)){
			code=-1;
			message="参数必填字段为空";
		}else if(!"".equals(userId)&&!userId.matches("\\d*")){
			code=-1;
			message="参数userId类型不正确";
		}else if(!"".equals(orgId)&&!orgId.matches("\\d*")){
			code=-1;
			message="参数orgId类型不正确";
		}else if(!"".equals(domain)&&!domain.matches("\\d*")){
			code=-1;
			message="参数domain类型不正确";
		}else if(!"".equals(classId)&&!classId.matches("\\d*")){
			code=-1;
			message="参数classId类型不正确";
		}else if("0".equals(classId)){
			code=-1;
			message="参数classId不能为0";
		}
		
		if(code>0){
			ForumService fs= new ForumService();
			
			// The service answers with a string. Only exactly true grants the right, so TRUE or
			// any other text, including an empty string, is reported as no right, while null marks
			// a failure.
			String res=fs.hasRightToAddForum(userId, orgId, orgIdString, classId, domain);
			if(res==null){
				code=0;
				message="判断某用户是否具有某个栏目的发帖权限失败";
			}else{
				code=1;
				message="判断某用户是否具有某个栏目的发帖权限成功";
				if("true".equals(res)){
					result=result+"<hasRight>1</hasRight><hasRightDecription>在该栏目下有发帖权限</hasRightDecription>";
				}else {
					result=result+"<hasRight>0</hasRight><hasRightDecription>在该栏目下无发帖权限</hasRightDecription>";
				}
			}
		}
		setMessage(code+"", message);
		return result;
	}
	
	/**
	 * 获取指定帖子Id的帖子内容
	 * @return
	 */
	public String getContent(){
		Element rootElement = this.doc.getRootElement();
		
		String forumId= rootElement.getChild("forumId")==null?"":rootElement.getChild("forumId").getValue();	 //帖子Id
		int code=1;
		String result = "";
		String message="正常";
		
		//判断参数
		if("".equals(forumId)){
			code=-1;
			message="参数必填字段为空";
		}
		
		if(code>0){
			setMessage(code+"", message);
			ForumService fs= new ForumService();
			
			String content=fs.getContent(forumId);
			// The content is wrapped in CDATA so its HTML reaches the caller as text. A null
			// content would appear as the word null.
			result=result + "<content>" + "<![CDATA["+content+"]]>" + "</content>";		
		}
		return result;
	}

}
