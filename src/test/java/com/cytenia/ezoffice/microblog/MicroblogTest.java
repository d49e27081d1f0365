package com.cytenia.ezoffice.microblog;

import static com.cytenia.ezoffice.forum.Db.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytenia.ezoffice.microblog.service.IndexService;
import com.cytenia.start.WebApp;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.velocity.VelocityContext;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The microblog through its pages (ForwardServlet, *.vm, shown on the shared page) and the photo upload (JQUploayify). */
@RunWith(WebApp.Runner.class)
public class MicroblogTest {

	@Test
	public void followFavouriteAndCommentTakeEffect() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		long other = System.nanoTime() % 1000000000L;
		String follow = "/myConcernOrFans.vm?method=addOrDeleteAttention&attentioned_user_id=" + other + "&operation=";
		admin.get(follow + "add");
		assertEquals("1", query("select count(*) from weibo_attention where attention_user_id=0 and attentioned_user_id=" + other));
		admin.get(follow + "delete");
		assertEquals("0", query("select count(*) from weibo_attention where attention_user_id=0 and attentioned_user_id=" + other));

		String weibo = query("insert into weibo (send_user_id, content, send_time, forward_count, comment_count, able) values (0, 'MB" + other + "', now(), 0, 0, '1')");
		String favourite = "/favorite.vm?method=addOrDeleteFavorite&operation=add&weibo_id=" + weibo;
		admin.get(favourite);
		admin.get(favourite);
		assertEquals("1", query("select count(*) from weibo_favorite where favorite_user_id=0 and weibo_id=" + weibo));
		// no template: the shared page shows what FavoriteService prepared
		String favourites = admin.get("/favorite.vm?method=list").body();
		assertTrue(favourites, favourites.contains("<th>favorite_List</th>") && favourites.contains("<td>MB" + other + "</td>"));

		admin.post("/comment.vm?method=add&forward_direct_weibo_id=" + weibo, "content", "well said #MB" + other + "#");
		assertEquals("1", query("select comment_count from weibo where id=" + weibo));
		assertTrue(query("select content from weibo_comment where weibo_id=" + weibo).contains("keyword=MB" + other + "'>"));
		assertEquals("1", query("select count from weibo_topic where content='#MB" + other + "#'"));
	}

	@Test
	public void anUploadedPhotoGetsItsThreeSizesAndOtherFilesAreRefused() throws Exception {
		HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
		String base = WebApp.url("");
		http.send(HttpRequest.newBuilder(URI.create(base + "/Logon!logon.action")).header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString("userAccount=admin&userPassword=admin")).build(), HttpResponse.BodyHandlers.ofString());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(600, 300, BufferedImage.TYPE_INT_RGB), "png", png);

		String[] names = upload(http, base, "photo.png", png.toByteArray()).trim().split(",");
		assertEquals(4, names.length);
		File small = new File("target/defaultroot" + names[0].substring("/defaultroot".length()));
		assertTrue(names[0], names[0].endsWith("_small.png"));
		assertEquals(150, ImageIO.read(small).getWidth());
		assertEquals(450, ImageIO.read(new File(small.getPath().replace("_small", "_big"))).getHeight());

		assertTrue(upload(http, base, "notes.txt", "text".getBytes()).trim().endsWith("/,"
				+ names[3].substring(0, names[3].lastIndexOf('/') + 1)));
	}

	private static String upload(HttpClient http, String base, String name, byte[] data) throws Exception {
		String boundary = "b" + System.nanoTime();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"Filedata\"; filename=\"" + name
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		body.write(data);
		body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		return http.send(HttpRequest.newBuilder(URI.create(base + "/JQUploayify")).header("Content-Type", "multipart/form-data; boundary=" + boundary)
				.POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())).build(), HttpResponse.BodyHandlers.ofString()).body();
	}

	/** Posting, forwarding and deleting answer nothing through index.vm behind the weibo module gate: at IndexService. */
	@Test
	public void aPostMentionsItsReaderIsForwardedAndDeleted() throws Exception {
		String n = "MP" + System.nanoTime();
		IndexService index = new IndexService();
		index.add(request("content", n + " @admin"), null, new VelocityContext());
		String post = query("select id from weibo where content like '" + n + "%'");
		assertEquals("1", query("select count(*) from weibo_receive_user where weibo_id=" + post + " and receive_user_id=0"));
		index.add(request("content", "RE " + n, "forward", "yes", "forward_direct_weibo_id", post), null, new VelocityContext());
		String forward = query("select id from weibo where content='RE " + n + "'");
		assertEquals(post, query("select forward_source_weibo_id from weibo where id=" + forward));
		assertEquals("1 " + forward + ",", query("select concat(forward_count, ' ', forward_weibo_ids) from weibo where id=" + post));
		index.deleteWeibo(request("weibo_id", forward), null, new VelocityContext());
		assertEquals("0", query("select able from weibo where id=" + forward));
		assertEquals("0 ", query("select concat(forward_count, ' ', forward_weibo_ids) from weibo where id=" + post));
	}

	/** What a post says is kept escaped, so that its page shows it as it was typed. */
	@Test
	public void aPostIsKeptAsTyped() throws Exception {
		String n = "MT" + System.nanoTime();
		new IndexService().add(request("content", n + " <b>x</b> & \"y\" it's in style"), null, new VelocityContext());
		assertEquals(n + " &lt;b&gt;x&lt;/b&gt; &amp; &quot;y&quot; it&apos;s in style", query("select content from weibo where content like '" + n + "%'"));
	}

	/** A request of the administrator (user 0) with the given parameters. */
	private static HttpServletRequest request(String... form) {
		Map<String, String> parameters = new HashMap<>();
		for (int i = 0; i < form.length; i += 2) {
			parameters.put(form[i], form[i + 1]);
		}
		ClassLoader loader = MicroblogTest.class.getClassLoader();
		HttpSession session = (HttpSession) Proxy.newProxyInstance(loader, new Class<?>[] { HttpSession.class },
				(p, m, a) -> m.getName().equals("getAttribute") ? Map.of("userId", "0", "domainId", "0").get(a[0]) : null);
		return (HttpServletRequest) Proxy.newProxyInstance(loader, new Class<?>[] { HttpServletRequest.class }, (p, m, a) -> m.getName()
				.equals("getSession") ? session : m.getName().equals("getParameter") ? parameters.get(a[0]) : null);
	}
}
