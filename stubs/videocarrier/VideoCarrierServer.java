/*
 * Stand-in for the video-conference carrier that whconfig.xml's Xiaoyu settings address (cteateConfInterface,
 * xiaoyuEquipInterface, moveUserInterIp): an outside cloud service that no registry serves. Written from the
 * calls of contacts.videoConference (VideoConferenceAction, videoConference.Interface), it serves one enterprise
 * on this machine: it makes meetings for requests signed with the enterprise's token, keeps the enterprise's
 * directory from the people moved into it, and lists it. No video is carried.
 */
package videocarrier;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.codec.binary.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class VideoCarrierServer {

	/** The body-digest line of a signed request without a body, as the program's requests carry it. */
	private static final String NO_BODY_DIGEST = "47SHJpz0IBGy+/JSlO+3KGnpNeJms7SDsOFLP9sZiXX=";

	private final String enterpriseId;

	private final String token;

	private final HttpServer server;

	private final AtomicLong lastNumber = new AtomicLong(910000000L);

	private final SecureRandom random = new SecureRandom();

	/** The meetings made, by number: name, start and end (ms), password. */
	public final Map<String, Map<String, String>> meetings = new ConcurrentHashMap<String, Map<String, String>>();

	/** The enterprise's directory, by number: name, number, type. */
	public final Map<String, Map<String, String>> directory = new ConcurrentHashMap<String, Map<String, String>>();

	private VideoCarrierServer(int port, String enterpriseId, String token) throws Exception {
		this.enterpriseId = enterpriseId;
		this.token = token;
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/create_meeting", this::createMeeting);
		server.createContext("/equipments", this::equipments);
		server.createContext("/users", this::users);
		server.createContext("/meeting/", this::meeting);
		server.start();
	}

	/** Serves the enterprise on the port, for requests signed with its token. */
	public static VideoCarrierServer start(int port, String enterpriseId, String token) throws Exception {
		return new VideoCarrierServer(port, enterpriseId, token);
	}

	public void stop() {
		server.stop(0);
	}

	/** usage: VideoCarrierServer port enterpriseId token */
	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]), args[1], args[2]);
		System.out.println("video-conference carrier for enterprise " + args[1] + " at http://localhost:" + args[0] + "/");
	}

	private void createMeeting(HttpExchange ex) throws java.io.IOException {
		try {
			String query = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
			Map<String, String> p = params(query);
			List<String> signed = new ArrayList<String>();
			String rawSignature = "";
			for (String pair : query.split("&")) {
				if (pair.startsWith("signature=")) {
					rawSignature = pair.substring("signature=".length());
				} else {
					signed.add(pair);
				}
			}
			String[] sorted = signed.toArray(new String[0]);
			Arrays.sort(sorted);
			String data = "GET\ncreate_meeting\n" + String.join("&", sorted) + "\n" + NO_BODY_DIGEST;
			if (!enterpriseId.equals(p.get("enterprise_id")) || !sign(data).equals(rawSignature)) {
				answer(ex, 403, "{\"errorCode\":\"invalid signature or enterprise\"}");
				return;
			}
			long start = Long.parseLong(p.get("start_time")), end = Long.parseLong(p.get("end_time"));
			if (end <= start) {
				answer(ex, 400, "{\"errorCode\":\"end_time before start_time\"}");
				return;
			}
			String number = String.valueOf(lastNumber.incrementAndGet());
			String password = "true".equals(p.get("require_password")) ? String.format("%06d", random.nextInt(1000000)) : "";
			Map<String, String> meeting = new LinkedHashMap<String, String>();
			meeting.put("meetingName", p.get("meeting_name"));
			meeting.put("startTime", String.valueOf(start));
			meeting.put("endTime", String.valueOf(end));
			meeting.put("password", password);
			meetings.put(number, meeting);
			JSONObject json = new JSONObject();
			json.put("meetingNumber", number);
			json.put("password", password);
			json.put("shareUrl", "http://localhost:" + server.getAddress().getPort() + "/meeting/" + number);
			answer(ex, 200, json.toString());
		} catch (Exception e) {
			answer(ex, 400, "{\"errorCode\":\"" + e.getClass().getSimpleName() + "\"}");
		}
	}

	private void equipments(HttpExchange ex) throws java.io.IOException {
		if (!enterpriseId.equals(params(ex.getRequestURI().getRawQuery()).get("enterprise_id"))) {
			answer(ex, 403, "{\"errorCode\":\"unknown enterprise\"}");
			return;
		}
		answer(ex, 200, JSONArray.fromObject(new ArrayList<Map<String, String>>(directory.values())).toString());
	}

	/** Moves people into the directory: each one with a phone number becomes (or renews) its entry. */
	private void users(HttpExchange ex) throws java.io.IOException {
		if (!"POST".equals(ex.getRequestMethod()) || !enterpriseId.equals(params(ex.getRequestURI().getRawQuery()).get("enterprise_id"))) {
			answer(ex, 403, "{\"errorCode\":\"unknown enterprise\"}");
			return;
		}
		try {
			JSONArray people = JSONArray.fromObject(read(ex.getRequestBody()));
			for (int i = 0; i < people.size(); i++) {
				JSONObject person = people.getJSONObject(i);
				Map<String, String> entry = new LinkedHashMap<String, String>();
				entry.put("name", person.optString("name"));
				entry.put("number", person.getString("phone"));
				entry.put("type", "user");
				directory.put(entry.get("number"), entry);
			}
			answer(ex, 200, "{\"count\":" + people.size() + "}");
		} catch (Exception e) {
			answer(ex, 400, "{\"errorCode\":\"" + e.getClass().getSimpleName() + "\"}");
		}
	}

	/** A meeting's share link: the meeting as made, or 404. */
	private void meeting(HttpExchange ex) throws java.io.IOException {
		Map<String, String> meeting = meetings.get(ex.getRequestURI().getPath().substring("/meeting/".length()));
		if (meeting == null) {
			answer(ex, 404, "{\"errorCode\":\"no such meeting\"}");
		} else {
			answer(ex, 200, JSONObject.fromObject(meeting).toString());
		}
	}

	private String sign(String data) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(token.getBytes("UTF-8"), "HmacSHA256"));
		return URLEncoder.encode(new String(Base64.encodeBase64(mac.doFinal(data.getBytes("UTF-8"))), "UTF-8"), "UTF-8");
	}

	private static Map<String, String> params(String query) {
		Map<String, String> p = new LinkedHashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					try {
						p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
					} catch (java.io.UnsupportedEncodingException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
		return p;
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toString("UTF-8");
	}

	private static void answer(HttpExchange ex, int code, String json) throws java.io.IOException {
		byte[] body = json.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
