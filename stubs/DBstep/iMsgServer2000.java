package DBstep;

/**
 * Stand-in for DBstep.iMsgServer2000, the message object of the office-editing component's
 * protocol (not served by any registry). Only what ExecuteUtil calls: the file body set and read
 * through MsgFileBody, and ToDocument. This stand-in carries the file body as it is, unwrapped, so
 * the body it hands back is the document itself.
 */
public class iMsgServer2000 {

    private byte[] fileBody;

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
}
