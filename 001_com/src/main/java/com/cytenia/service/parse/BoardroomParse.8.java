package com.cytenia.service.parse;

import com.cytenia.common.config.SystemCommon;
import com.cytenia.component.page.Page;
import com.cytenia.component.page.PageFactory;
import com.cytenia.ezoffice.customdb.common.util.DbOpt;
import com.cytenia.service.common.AbstractParse;
import com.cytenia.service.dao.meetingnotice.MeetingNoticeDAO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.jdom.Element;

public class BoardroomParse extends AbstractParse
{
	public String showAvaliableNormalMeetingRoom(){
		System.out.println("---------showAvaliableNormalMeetingRoom-------------");
		Element rootElement = doc.getRootElement();

		//获得请求的信息
		String cmd = rootElement.getChild("cmd") == null ? ""	: rootElement.getChild("cmd").getValue();
		String key = rootElement.getChild("key") == null ? "whir2011" : rootElement.getChild("key").getValue();
		String domain = rootElement.getChild("domain") == null ? "0"	: rootElement.getChild("domain").getValue();			//版本的分类
		String personNum = rootElement.getChild("personNum") == null ? "0": rootElement.getChild("personNum").getValue();	//使用的人数
		String startTime = rootElement.getChild("startTime") == null ? "2000-01-01 12:34": rootElement.getChild("startTime").getValue();	//开始时间
		String endTime = rootElement.getChild("endTime") == null ? "2999-12-31 12:34": rootElement.getChild("endTime").getValue();		//结束时间
		String userId = rootElement.getChild("userId") == null ? "" : rootElement.getChild("userId").getValue();		//人员ID
		String pageSize = rootElement.getChild("pageSize") == null ? "15" : rootElement.getChild("pageSize").getValue();	//每页显示条数
		String currentPage = rootElement.getChild("currentPage") == null ? "1": rootElement.getChild("currentPage").getValue();	//当前页码

		//key为空时使用默认值
		if(key == null || key.equals("")){
			key = "whir2011";
		}
		if(domain == null || domain.equals("")){//分类的id为空时使用默认值
			domain = "0";
		}
		StringBuffer resultXML = new StringBuffer("");
		String message = "成功";
		String code = "1";

        //判断日期时间类型是否正确
        String reg = "^[1-2][0-9][0-9][0-9]-([1][0-2]|0?[1-9])-([12][0-9]|3[01]|0?[1-9]) ([01][0-9]|[2][0-3]):[0-5][0-9]";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(startTime);
        boolean res = matcher.matches();
        String result = "";
        // Format failures on the times return "ERROR". Other failures return the result XML, which
        // may be empty.
        if(!res){
        	message = "开始时间格式不正确";
        	code = "0";
        	setMessage(code, message);
        	return "ERROR";
        }
        matcher = pattern.matcher(endTime);
        res = matcher.matches();
        if(!res){
        	message = "结束时间格式不正确";
        	code = "0";
        	setMessage(code, message);
        	return "ERROR";
        }

        //判断开始时间是否大于结束时间
        int c = startTime.compareTo(endTime);
        if(c == 1){
        	message = "开始时间不能大于结束时间";
        	code = "0";
        	setMessage(code, message);
        	return "ERROR";
        }

        //分类id和人数会拼接进SQL，只接受数字
        if(!domain.matches("-?\\d+") || (personNum != null && !personNum.equals("") && !personNum.matches("-?\\d+"))){
        	message = "获取会议室信息失败！";
        	code = "0";
        	setMessage(code, message);
        	return resultXML.toString();
        }

        DbOpt dbopt = null;
		ResultSet rs = null;
		try{
			dbopt = new DbOpt();

			//找出设置了使用范围且当前用户不在范围内的会议室
			String sql3 = "select a.boardroomid, a.scopeorg,a.scopegroup,a.scopeemp,a.scopeorgmiddle,a.scopeorglow,a.scopegroupmiddle,a.scopegrouplow,a.scopeempmiddle,a.scopeemplow from oa_boardroom a";
			rs = dbopt.executeQuery(sql3);
			List<String> scopeIdList = new LinkedList<String>();
			if(rs != null){
				MeetingNoticeDAO meetingNoticeDao = new MeetingNoticeDAO();
				while(rs.next()){
					String mainId = rs.getObject(1) + "";
					// Joins the nine scope columns into one string. A null column becomes the text
					// "null", which is removed only after the separators are replaced.
					String scopeId = rs.getObject(2) + "" + rs.getObject(3) + "" + rs.getObject(4) + "" + rs.getObject(5) + "" + rs.getObject(6) + "" + rs.getObject(7) + "" + rs.getObject(8) + "" + rs.getObject(9) + "" + rs.getObject(10);
					// The *, $ and @ separators all become commas so that split yields individual
					// ids.
					scopeId = scopeId.replaceAll("\\*", ",");
					scopeId = scopeId.replaceAll("\\$", ",");
					scopeId = scopeId.replaceAll("\\@", ",");
					// flag true means the user is outside this room's scope and the room is
					// hidden. A match by id substring, either directly or through the users of a
					// listed org, clears it.
					boolean flag = true;
					System.out.println("scopeId====>" + scopeId);
					scopeId = scopeId.replaceAll("null", "");
					if(!scopeId.equals("")){//如果设置了使用范围
						String[] scopeIdArr = scopeId.split(",");
						// With an empty userId, indexOf returns 0, so every scoped room counts as
						// visible.
						if(scopeId.indexOf(userId) != -1){
							flag = false;
						}
						for(int i = 0; i < scopeIdArr.length; i++){
							String tempId = scopeIdArr[i];
							if(tempId.indexOf(userId) != -1){
								System.out.println("333333333333333333333");
								flag = false;
							}else{
								String userArr = meetingNoticeDao.getUserByOrg2(tempId);
								System.out.println("userArr----->" + userArr);
								if(userArr.indexOf(userId) != -1){
									System.out.println("4444444444444444");
									flag = false;
								}
							}
						}
					}else{//如果没有设置缺省为全体用户看得到
						flag = false;
					}				
					if(flag){
						scopeIdList.add(mainId);
					}else{
						// Scoped rooms where the user was matched are taken back off the hidden
						// list.
						if(scopeIdList.contains(mainId)){
							scopeIdList.remove(mainId);
						}
					}
				}
			}
			System.out.println("scopeIdList====>" + scopeIdList);
			//根据时间过滤会议室
			String sql1 = "SELECT distinct(apply.BOARDROOMID) FROM OA_BOARDROOMAPPLY apply WHERE apply.boardroomapplyid in ( select t.APPLYID from OA_BOARDROOM_MEETINGTIME t where 1=1 ";
			startTime = startTime.replaceAll(" ","");
			String hour = startTime.substring(10, 12);
			String minute = startTime.substring(13, startTime.length());
			// Spaces are stripped first, so hour is chars 10–11 and minute runs from char 13 to
			// the end. For example, 09:30 gives 9*3600 + 30*60 = 34200 seconds from midnight.
			String startNo = (Integer.parseInt(hour) * 3600 + Integer.valueOf(minute) * 60)+"";
			System.out.println("SystemCommon.getDatabaseType()----->"+SystemCommon.getDatabaseType());
			if(SystemCommon.getDatabaseType().equals("oracle")){
				sql1 += " and t.MEETINGTIME = to_date('" + startTime.substring(0,10) + "','yyyy-mm-dd')";
			}else{
				sql1 += " and t.MEETINGTIME = convert(varchar(10),'" + startTime + "',120)";
			}
			sql1 += " and  t.startTime<= " + startNo;//已占用时段的开始时间不晚于当前开始时间
			
			endTime = endTime.replaceAll(" ","");
			hour = endTime.substring(10, 12);
			minute = endTime.substring(13, endTime.length());
			String endNo = (Integer.parseInt(hour) * 3600 + Integer.valueOf(minute) * 60)+"";
			sql1 += " and t.endTime>= " + endNo + " )";
			System.out.println("sql1=======>" + sql1);
			rs = dbopt.executeQuery(sql1);
			String idArrayByTime = "";
			if(rs != null){
				while(rs.next()){
					Object empId = rs.getObject(1);
					idArrayByTime += empId + ",";
				}
			}
			System.out.println("idArrayByTime===>" + idArrayByTime);
			// Finds rooms with a booking that lies strictly inside the requested span. Rooms from
			// this query and from sql1 are both excluded further down.
			String sql = " SELECT distinct(apply.BOARDROOMID) FROM OA_BOARDROOMAPPLY apply WHERE apply.boardroomapplyid in ( select t.APPLYID from OA_BOARDROOM_MEETINGTIME t where 1=1";
			if(!domain.equals("")){//根据传入的分类的id来过滤会议室
				sql += " and domain_id=" + domain;
			}
			
			if(startTime != null && !startTime.equals("")){
				startTime = startTime.replaceAll(" ","");
				hour = startTime.substring(10, 12);
				minute = startTime.substring(13, startTime.length());
				startNo = (Integer.parseInt(hour) * 3600 + Integer.valueOf(minute) * 60)+"";
				if(SystemCommon.getDatabaseType().equals("oracle")){
					sql += " and t.MEETINGTIME = to_date('" + startTime.substring(0,10) + "','yyyy-mm-dd')";
				}else{
					sql += " and t.MEETINGTIME = convert(varchar(10),'" + startTime + "',120)";
				}
				sql += " and t.startTime> " + startNo;//找出开始时间大于当前开始时间的会议室
			}
			if(endTime != null && !endTime.equals("")){
				endTime = endTime.replaceAll(" ","");
				hour = endTime.substring(10, 12);
				minute = endTime.substring(13, endTime.length());
				endNo = (Integer.parseInt(hour) * 3600 + Integer.valueOf(minute) * 60)+"";
				// The subquery is closed only here. endTime has already passed the format check,
				// so it is non-empty and the parenthesis is always added.
				sql += " and t.endTime< " + endNo + " )";
			}
			rs = dbopt.executeQuery(sql);
			String idArray = "";
			if(rs != null){
				while(rs.next()){
					Object empId = rs.getObject(1);
					idArray += empId + ",";
				}
			}
			//根据输入的条件找出相应的会议室
			String viewSQL = " po.boardroomId, po.name, po.location, po.capacitance,po.scopeEmp ";
			String fromSQL = "  com.cytenia.ezoffice.boardroom.po.BoardRoomPO  po";
			String whereSQL = " where 1=1 ";
			String orderSQL = " order by po.boardroomId desc  ";

			//判断需要使用的人数是否符合
			if(personNum != null && !personNum.equals("")){
				whereSQL += " and po.capacitance >= " + personNum ;
			}
			//根据传入的分类id来过滤会议室
			if(domain != null && !domain.equals("")){
				whereSQL += " and po.domainId=" + domain;
			}
			// Doubling single quotes keeps userId inside the SQL string literal.
			whereSQL += " and ( po.scopeEmp='' or po.scopeEmp is null or po.scopeEmp like '%$" + userId.replace("'", "''") + "$%' ) ";//按使用人员过滤
			
			if(idArray != null && !idArray.equals("")){//根据时间过滤会议室
                // Drops the trailing comma left by the loop.
                idArray = idArray.substring(0, idArray.length()-1);
                whereSQL +=  " and po.boardroomId not in (" + idArray + ")";
            }
			if(idArrayByTime != null && !idArrayByTime.equals("")){//根据时间过滤会议室
                idArrayByTime = idArrayByTime.substring(0, idArrayByTime.length()-1);
                whereSQL +=  " and po.boardroomId not in (" + idArrayByTime + ")";
            }
			// Hides rooms whose usage scope excludes the current user.
			if(scopeIdList != null && scopeIdList.size() > 0){//按使用范围过滤会议室
				String resultScopeIdArr = "(";
				for(int i = 0; i < scopeIdList.size(); i++){
					resultScopeIdArr += scopeIdList.get(i) + ",";
				}
				resultScopeIdArr = resultScopeIdArr.substring(0, resultScopeIdArr.length()-1);
				resultScopeIdArr += ")";
				whereSQL = whereSQL + " and  po.boardroomId not in " + resultScopeIdArr;
			}
			System.out.println("whereSQL=========>" + whereSQL);
			//分页结果
			Page page = PageFactory.getHibernatePage(viewSQL,fromSQL,whereSQL,orderSQL);
			// Non-numeric pageSize or currentPage throws NumberFormatException and lands in the
			// catch block.
			page.setPageSize(Integer.valueOf(pageSize));
			page.setCurrentPage(Integer.valueOf(currentPage));
			List resultList = page.getResultList();
			resultXML.append("<recordCount>"+page.getRecordCount()+"</recordCount>");
			resultXML.append("<pageCount>"+page.getPageCount()+"</pageCount>");
			if(resultList != null) {
			for(int i = 0; i < resultList.size(); i++) {
				Object obj[] = null;
				obj = (Object[]) resultList.get(i);

				// Only an empty string is mapped to 0. A null capacity is written as the text
				// "null".
				String empCap = obj[3] + "";
				empCap = empCap.equals("") ? "0" : empCap;
				resultXML.append("<boardroom><boardroomId>" + obj[0]+ "</boardroomId><boardroomName>"+ obj[1] + "</boardroomName>"
					+ "<location>" + obj[2] + "</location><capacitance>" + empCap + "</capacitance></boardroom>");
			}
		}
		rs.close();
		dbopt.close();
		}catch(Exception e){
			if(resultXML != null && resultXML.equals("")) {
				resultXML.delete(0, resultXML.length());
			}
			message = "获取会议室信息失败！";
			code = "0";
			setMessage(code, message);
			e.printStackTrace();
			return resultXML.toString();
		}
		setMessage(code, message);
		return resultXML.toString();
	}

	/**
	 * Returns the values of one column, joined by commas, or "" when there are no rows or an error
	 * occurs. field and tableName are placed into the SQL as given, so callers must pass fixed
	 * identifiers.
	 */
	public String getTableIds(String field, String tableName) {
		DbOpt dbopt = null;
		ResultSet rs = null;
		StringBuffer result = new StringBuffer("");
		String returnValue = "";
		try {
			dbopt = new DbOpt();
			String sql = " SELECT " + field + " FROM " + tableName;
			rs = dbopt.executeQuery(sql);
			if (rs != null) {
				while (rs.next()) {
					Object empId = rs.getObject(1);
					result.append(empId + ",");
				}
			}
			// Removes the trailing comma.
			if (result != null && result.length()>0) {
				returnValue = result.substring(0, result.length() - 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				rs.close();
				dbopt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return returnValue;
	}

}
