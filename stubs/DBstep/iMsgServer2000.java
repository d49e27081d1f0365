package DBstep;

import java.io.IOException;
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
 * Stand-in for DBstep.iMsgServer2000, the message object of the office-editing component's
 * protocol (not served by any registry). Only what ExecuteUtil and goldgrid's Execute call.
 * The file body is carried as it is, unwrapped: ToDocument hands it back as the document itself.
 * A request (Load) is a multipart POST: each plain field is a message (name, value), the file part
 * the file body. The answer (Send) is a JSON object of the answer's messages, with the file body,
 * if any, Base64 under FILEBODY.
 */
public class iMsgServer2000 {

    private byte[] fileBody;

    private Map<String, String> messages = new LinkedHashMap<String, String>();

    public void MsgFileBody(byte[] body) {
        fileBody = body;
    }

    public byte[] MsgFileBody() {
        return fileBody;
    }

    public byte[] ToDocument(byte[] body) {
        MsgFileBody(body);
        return MsgFileBody();
    }

    public void Load(HttpServletRequest request) throws FileUploadException, IOException {
        messages.clear();
        fileBody = null;
        for (Object o : new ServletFileUpload(new DiskFileItemFactory()).parseRequest(request)) {
            FileItem item = (FileItem) o;
            if (item.isFormField()) {
                messages.put(item.getFieldName(), item.getString("UTF-8"));
            } else {
                fileBody = item.get();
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

    /** Clears the messages and the file body: the answer starts empty. */
    public void MsgTextClear() {
        messages.clear();
        fileBody = null;
    }

    public void Send(HttpServletResponse response) throws IOException {
        Map<String, String> answer = new LinkedHashMap<String, String>(messages);
        if (fileBody != null) {
            answer.put("FILEBODY", Base64.getEncoder().encodeToString(fileBody));
        }
        response.setContentType("application/json;charset=UTF-8");
        response.getWriter().write(new ObjectMapper().writeValueAsString(answer));
        response.getWriter().flush();
    }
}
