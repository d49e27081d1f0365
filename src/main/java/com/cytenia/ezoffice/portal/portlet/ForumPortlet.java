/*
 * Builds a discussion-forum widget with one list of recent topics per configured forum class. For
 * each id in the comma-separated "classId" setting it composes a visibility where clause, fetches
 * topic rows through PortletBD.listMyForum and turns up to limitNum rows into ItemVOs. Each row
 * gets an extra trailing "1"/"0" flag: "1" when column 7 equals "1", or when the current HH:mm
 * falls inside one of the start/end pairs in columns 8 and 9. Lists and class names are stored per
 * class id in ModuleVO maps, published as "mvo", and portletType is returned.
 */
package com.cytenia.ezoffice.portal.portlet;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.component.util.DateUtils;
import com.cytenia.ezoffice.forum.bd.ForumBD;
import com.cytenia.ezoffice.forum.bd.ForumClassBD;
import com.cytenia.ezoffice.forum.po.ForumPO;
import com.cytenia.ezoffice.portal.bd.PortletBD;
import com.cytenia.ezoffice.portal.cache.ConfMap;
import com.cytenia.ezoffice.portal.cache.PortletCache;
import com.cytenia.ezoffice.portal.vo.ItemVO;
import com.cytenia.ezoffice.portal.vo.ModuleVO;
import com.cytenia.org.manager.bd.ManagerBD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 讨论区
 */
public class ForumPortlet implements IPortlet {
	@SuppressWarnings("unchecked")
	public String render(String portletSettingId, String portletType,
			HttpServletRequest request, boolean isLogin) throws Exception {
		HttpSession session=request.getSession(true);
		String userId = session.getAttribute("userId")!=null ? session
				.getAttribute("userId").toString() : "";
		String orgId = session.getAttribute("orgId")!=null ? session
				.getAttribute("orgId").toString() : "";
		String orgIdString = session.getAttribute("orgIdString")!=null ? session
				.getAttribute("orgIdString").toString() : "";
		String domainId = session.getAttribute("domainId")!=null ? session
				.getAttribute("domainId").toString() : "0";

		String setting = (String) PortletCache.get(portletSettingId);
		ConfMap confMap = new ConfMap(setting);

		//获取限制显示字数与条数
		int limitNum= Integer.parseInt(confMap.get("limitNum"));
		String limitChar = confMap.get("limitChar");
		// A missing or empty dateFmt falls back to "MM-dd HH:mm" for the item timestamps.
		String dateFmt=confMap.get("dateFmt");
		if(dateFmt==null || "".equals(dateFmt)){
			dateFmt = "MM-dd HH:mm";
		}
		ModuleVO mvo=new ModuleVO();
		ManagerBD mbd=new ManagerBD();
		ForumClassBD cbd=new ForumClassBD();
		ForumBD fbd=new ForumBD();
		PortletBD pbd=new PortletBD();
		// Only hours and minutes are formatted, zero-padded, so plain string comparison against
		// stored periods follows time order, e.g. "09:30" < "14:00".
		SimpleDateFormat sdf=new SimpleDateFormat("HH:mm");

		String classIds="";
		// With no classId configured, the ModuleVO keeps no item maps and is published as is.
		if(!CommonUtils.isEmpty(confMap.get("classId"))){
			classIds= confMap.get("classId");
			Map itemMapName = new HashMap();
			Map itemMap = new HashMap();
			String[] classIdArr = classIds.split(",");
			for(int classIndex = 0; classIndex < classIdArr.length; classIndex++ ){

				List listInfo;
				List listOut = new ArrayList();
				Map map;
				String classId = classIdArr[classIndex];
				// Empty entries, as in "3,,5", are skipped and get no map entry.
				if(!CommonUtils.isEmpty(classId)){
					String className = "";
					String where=" 1=1";
					String where1="";

					// A class id of "0" lists topics across all classes; any other value restricts
					// the where clause to that class.
					if(!"0".equals(classId)){	//选择了具体的类别
						// The id is trimmed and parsed, so " 007" becomes "7"; a non-numeric id
						// throws NumberFormatException before any query runs.
						String classIdValue = String.valueOf(Long.parseLong(classId.trim()));
						// Logged-in users see the class when it has a blank viewUserName or when
						// the scope text from ManagerBD and ForumClassBD matches; anonymous users
						// see only blank viewUserName classes.
						if(isLogin){
							where = mbd.getScopeFinalWhere(userId, orgId,
									orgIdString, "po.viewUserId",
									"po.viewUserOrg", "po.viewUserGroup");
							where = cbd.getClassIdString(userId, "po.forumClass.id", where);
							where=" classPO.id="+classIdValue+" and ((classPO.viewUserName is null or classPO.viewUserName='' or classPO.viewUserName=' ') "+where+where1+" ) ";

						}else{
							where=" classPO.id="+classIdValue+" and (classPO.viewUserName is null or classPO.viewUserName='' or classPO.viewUserName=' ') ";

						}
						className = pbd.getForumClassName(classIdValue);
					}else{
						// "1<>1" is always false, so the group holds only through the appended
						// scope text or the blank viewUserName test.
						if(isLogin){
							where = mbd.getScopeFinalWhere(userId, orgId,
									orgIdString, "po.viewUserId",
									"po.viewUserOrg", "po.viewUserGroup");
							where = cbd.getClassIdString(userId, "po.forumClass.id", where);
							where=" (1<>1 "+where+where1+" or(classPO.viewUserName is null or classPO.viewUserName='' or classPO.viewUserName=' '))";

						}else{
							where+=" and (classPO.viewUserName is null or classPO.viewUserName='' or classPO.viewUserName=' ') ";

						}

					}
					where += " and po.domainId="+domainId;

					map = pbd.listMyForum(where,20);
					listInfo = (List) map.get("forum");

					// The current time is taken once per class and compared with every row of that
					// class.
					String period=sdf.format(new Date());
					int flag = 0;
					Object obj[] = null;
					// flag rises by one on every pass, so the loop ends after limitNum items or at
					// the end of the rows.
					for (int i = 0; flag < limitNum && i < listInfo.size(); i++) {
						boolean isTrue=false;
						obj = (Object[]) listInfo.get(i);
						// The array is copied with one extra slot for the computed flag, so the
						// row array held in the list is left unchanged.
						obj=Arrays.copyOf(obj,obj.length+1);
						if (isLogin) {

							if(!"1".equals(obj[7].toString())){
								isTrue = false;
								// The added comma makes an empty period string split to no
								// entries, giving "0"; e.g. starts "08:00,13:30" and ends
								// "12:00,17:00" at "14:10" match the second pair.
								String startPeriods=obj[8].toString()+",";
								String endPeriods=obj[9].toString()+",";
								String[] startPeriodss=startPeriods.split(",");
								String[] endPeriodss = endPeriods.split(",");
								for(int m=0;m<startPeriodss.length;m++){
									if(period.compareTo(startPeriodss[m])>=0 && period.compareTo(endPeriodss[m])<=0){
										obj[obj.length-1]="1";
										isTrue=true;
										break;
									}
								}
								if(!isTrue)
									obj[obj.length-1]="0";
							}else{
								obj[obj.length-1]="1";
							}
						} else {
							// Anonymous visitors always get "0" in the flag slot.
							obj[obj.length-1]="0";
						}
						flag++;
						ItemVO cd = new ItemVO();
						cd.setId(obj[0]+"");
						cd.setOtherOption(obj[obj.length-1].toString());
						String hhref= rootPath+ "/ForumAction!forumDisplay.action?menuLinkFlag=allTopic"+ "&updateForumKit=yes" + "&forumTopicId="+ obj[0].toString() + "&forumClassId="+ obj[3].toString();
						// className is overwritten by each row's column 4, so the stored name
						// comes from the last emitted row, or from getForumClassName when no rows
						// came back.
						className=obj[4].toString();
						cd.setLink(hhref);

						String title = obj[1].toString();
						// The hover text escapes quotes from the full title before any truncation.
						String poptitle_tmp = title.replaceAll("\"", "&quot;");// 转义双引号，用于悬停提示
						cd.setPoptitle(poptitle_tmp);

						//仅限制字数
						if(!CommonUtils.isEmpty(limitChar)){

							//当前长度
							int curL = title.length();

							//限制长度
							int limitL = Integer.parseInt(limitChar);
							// With limitChar 10 and a 14-character title, the first 10 characters
							// are kept and "..." is appended.
							if (curL>limitL){
								title = title.substring(0, limitL) + "...";
							}
						}
						//转义标题中的html标签
						title = title.replaceAll("<", "&lt;").replaceAll(">","&gt;");
						Date date=(Date)obj[6];
						String kits = obj[5]==null ? "0" : obj[5].toString();
						String time =DateUtils.dateToFmtStr(date,dateFmt);
						cd.setTime(time);
						cd.setName(title);
						// Only the first row loads its full content, taking the first element
						// returned by getForumPODetails for that topic id.
						if(i==0){//第一条主题显示内容
							ForumPO fpo = (ForumPO)fbd.getForumPODetails(obj[0].toString()).get(0);
							cd.setContent(fpo.getForumContent());
							cd.setTime(time);
						}
						listOut.add(cd);
					}
					// Entries are keyed by the configured id string, so a repeated id replaces the
					// earlier list.
					itemMapName.put(classId, className);
					itemMap.put(classId, listOut);
				}
			}
			mvo.setItemMapName(itemMapName);
			mvo.setItemMap(itemMap);

		}
		request.setAttribute("mvo", mvo);
		return portletType;
	}

}
