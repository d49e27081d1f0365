package com.cytenia.service.dao.boardroom;

import com.cytenia.ezoffice.boardroom.bd.BoardRoomBD;

/**
 * 会议管理 for the XML API (BoardroomParse, MeetingNoticeParse): the rooms and video bookings they
 * read and write are BoardRoomBD's own members (getNormalBoardRoom, getVideoBoardroomTimePO,
 * saveVideoMeetingApplyInfo, saveVideoMeetingTimePO), which this name serves.
 */
public class BoardroomDAO extends BoardRoomBD {
}
