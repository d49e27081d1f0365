package com.cytenia.integration.goldgrid;

import DBstep.iDBManager2000;

import com.cytenia.common.util.UploadFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Stand-in for iMsgServer2015, the message object of the 2015 office-editing component's protocol
 * (not served by any registry); only what OfficeServer2015 calls. A request is a multipart POST:
 * each plain field is a message (name, value), the file part is the file body. The answer
 * (Send2015) is a JSON object of the answer's messages, with the file body to hand back, if any,
 * Base64 under FILEBODY. Files are read from and written to the tables and folders OfficeServer2015
 * saves to (Document_File, Template_File, upload/...).
 */
public class iMsgServer2015 {

	private Map<String, String> messages = new LinkedHashMap<String, String>();
	private byte[] received;
	private byte[] answerBody;
	private String sendType = "JSON";

	public void setSendType(String sendType) {
		this.sendType = sendType;
	}

	public void Load(HttpServletRequest request) throws FileUploadException, IOException {
		messages.clear();
		received = null;
		answerBody = null;
		for (Object o : new ServletFileUpload(new DiskFileItemFactory()).parseRequest(request)) {
			FileItem item = (FileItem) o;
			if (item.isFormField()) {
				messages.put(item.getFieldName(), item.getString("UTF-8"));
			} else {
				received = item.get();
			}
		}
	}

	/** The message's value; null when the request has none of that name. */
	public String GetMsgByName(String name) {
		return messages.get(name);
	}

	public void SetMsgByName(String name, String value) {
		messages.put(name, value);
	}

	/** Clears the messages (the answer starts empty); the received file body stays. */
	public void MsgTextClear() {
		messages.clear();
	}

	public byte[] MsgFileBody2015() {
		return received;
	}

	public byte[] MsgFileBodyTemplate2015() {
		return received;
	}

	/** The file body handed back to the client. */
	public void MsgFileBody(byte[] body) {
		answerBody = body;
	}

	/** The document saved under recordId (Document_File.FileBody). */
	public void LoadFile2015(String recordId) {
		answerBody = read("select FileBody from Document_File where RecordID=?", recordId);
	}

	/** The document's earlier version, kept when it was saved again (Document_File.FileBody2). */
	public void Load2File2015(String recordId) {
		answerBody = read("select FileBody2 from Document_File where RecordID=?", recordId);
	}

	public void LoadTemplate2015(String templateId) {
		answerBody = read("select FileBody from Template_File where RecordID=?", templateId);
	}

	/** An attachment edited online: upload/moduleType/yyyymm/fileName, decrypted when stored encrypted ("1"). */
	public void LoadOnLineEditing2015(String moduleType, String fileName, HttpServletRequest request, String isencrypt) throws IOException {
		File file = new File(request.getSession().getServletContext().getRealPath("/") + "/upload/" + moduleType + "/"
				+ fileName.substring(0, 6) + "/" + fileName);
		if ("1".equals(isencrypt)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			new UploadFile().decryptFile(file.getPath(), out, true);
			answerBody = out.toByteArray();
		} else {
			answerBody = file.exists() ? Files.readAllBytes(file.toPath()) : null;
		}
	}

	/** Writes the template to path, for the client to take when it prints the red header. */
	public boolean SaveLocal(String templateId, String path) {
		return write(read("select FileBody from Template_File where RecordID=?", templateId), path);
	}

	public boolean MsgFileSaveOracle2015(String path) {
		return write(received, path);
	}

	public boolean MsgFileSave2015(String path) {
		return write(received, path);
	}

	public void Send2015(HttpServletResponse response) throws IOException {
		Map<String, String> answer = new LinkedHashMap<String, String>(messages);
		if (answerBody != null) {
			answer.put("FILEBODY", Base64.getEncoder().encodeToString(answerBody));
		}
		response.setContentType("application/json;charset=UTF-8");
		response.getWriter().write(new ObjectMapper().writeValueAsString(answer));
		response.getWriter().flush();
	}

	private static byte[] read(String sql, String recordId) {
		iDBManager2000 db = new iDBManager2000();
		if (!db.OpenConnection()) {
			return null;
		}
		try {
			PreparedStatement ps = db.Conn.prepareStatement(sql);
			ps.setString(1, recordId);
			ResultSet rs = ps.executeQuery();
			byte[] body = rs.next() ? rs.getBytes(1) : null;
			rs.close();
			ps.close();
			return body;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			db.CloseConnection();
		}
	}

	private static boolean write(byte[] body, String path) {
		if (body == null) {
			return false;
		}
		File file = new File(path);
		file.getParentFile().mkdirs();
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				out.write(body);
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
