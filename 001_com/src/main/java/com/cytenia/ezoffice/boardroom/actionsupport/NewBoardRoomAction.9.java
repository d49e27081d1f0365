package com.cytenia.ezoffice.boardroom.actionsupport;

import com.cytenia.common.util.CommonUtils;
import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;
import com.cytenia.ezoffice.boardroom.po.VideoBoardroomApplyPO;
import com.cytenia.ezoffice.boardroom.po.VideoBoardroomTimePO;
import com.cytenia.ezoffice.bpm.actionsupport.BPMOpenFlowBaseAction;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class NewBoardRoomAction extends BPMOpenFlowBaseAction {
	private static Logger logger = Logger.getLogger(NewBoardRoomAction.class
			.getName()); 
	private VideoBoardroomApplyPO videoBoardroomApplyPO;
	/*
     * 视频预约详细页面显示
     * 
     * @throws Exception
     */
    public String viewAdditional() throws Exception {
        logger.debug("p_wf_openType----->" + p_wf_openType);
        if (CommonUtils.isEmpty(p_wf_openType)
                || "modifyView".equals(p_wf_openType)) {
            if (!judgeCallRight("NewBoardRoomAction", "")) {
                return "noright";
            }
        }
		String videoApplyId = request.getParameter("p_wf_recordId");
        logger.debug("videoApplyId----->" + videoApplyId);
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		Map map = boardRoomBD.getVideoBoardroomApplyById(Long.valueOf(videoApplyId));
		videoBoardroomApplyPO = (VideoBoardroomApplyPO)map.get("videoPo");
		String videobdroomid = videoBoardroomApplyPO.getVideoBoardroomId();
        HttpSession session = request.getSession(true);
        String domainId = session.getAttribute("domainId") == null ? "0"
                : session.getAttribute("domainId").toString();
		List list = getVideoBoardroomById(videobdroomid,domainId);
		request.setAttribute("list1", list);
		String roomid = videoBoardroomApplyPO.getMeetingId();
		VideoBoardroomTimePO po = boardRoomBD.getBoardroomVideoTimeById(Long.valueOf(videoApplyId));
		request.setAttribute("meetingDate",po.getMeetingDate());
		request.setAttribute("startTime",po.getStartTime());
		request.setAttribute("endTime",po.getEndTime());
		List accessoryList = (List)map.get("accessory");
		String boardroomFileName = "";
    	String boardroomSaveName = "";
		if (accessoryList != null)
		{
			for (int i = 0; i < accessoryList.size(); i++)
			{
				Object[] obj = (Object[])accessoryList.get(i);
				boardroomFileName += (String)obj[0] + "|";
				boardroomSaveName += (String)obj[1] + "|";
				
			}
		}
		if ((!boardroomFileName.equals(""))&&(!boardroomFileName.equals("null"))) {
			boardroomFileName = boardroomFileName.substring(0, boardroomFileName.length() - 1);
			boardroomSaveName = boardroomSaveName.substring(0, boardroomSaveName.length() - 1);
		}
		request.setAttribute("boardroomFileName", boardroomFileName);
		request.setAttribute("boardroomSaveName", boardroomSaveName);
		request.setAttribute("searchStartDate", new SimpleDateFormat("yyyy-MM-dd").format(po.getMeetingDate()));	
        p_wf_modiButton = "EmailSend,Print";
        return "viewAdditional";
    }
    
    public String addVideoRemark() throws Exception {
               HttpSession session = request.getSession(true);
               String domainId = session.getAttribute("domainId") == null ? "0": session.getAttribute("domainId").toString();
       		   BoardRoomBD boardRoomBD = new BoardRoomBD();
       		   String noticeId = request.getParameter("id") == null ? "" :request.getParameter("id");
       		   String remark= request.getParameter("remark") == null ? "" :request.getParameter("remark");
       		   String satisfaction= request.getParameter("satisfaction") == null ? "" :request.getParameter("satisfaction");
       		   String peopleId=session.getAttribute("userId").toString();
       		   String peopleName=session.getAttribute("userName").toString();
       		   boolean flag = boardRoomBD.addVideoRemark(Long.valueOf(noticeId),remark,satisfaction);
      		   if (flag) {
				String result = "{'flag':'0'}";
				printResult("success", result);
			} else {
				String result = "{'flag':'1'}";
				printResult("success", result);
			}
        return null;
    }
    public String getVideoRemark() throws Exception {
        HttpSession session = request.getSession(true);
        String domainId = session.getAttribute("domainId") == null ? "0": session.getAttribute("domainId").toString();
		BoardRoomBD boardRoomBD = new BoardRoomBD();
		String noticeId = request.getParameter("applyId") == null ? "" :request.getParameter("applyId");
		String peopleId=session.getAttribute("userId").toString();
		String peopleName=session.getAttribute("userName").toString();
		Map map = boardRoomBD.getVideoBoardroomApplyById(Long.valueOf(noticeId));
		VideoBoardroomApplyPO po = (VideoBoardroomApplyPO)map.get("videoPo");
		request.setAttribute("applyPo",po);
        return "satisfaction";
    }
}
