package com.cytenia.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;

import org.junit.Test;

import com.cytenia.common.util.CommonUtils;

/** The web application over HTTP, as a browser reaches it. */
public class HttpTest {

	/** A mapped action, called as name!method.action without a logged-in session: AuthorityInterceptor answers "login", through the shared page. */
	@Test
	public void guardedActionAnswersLoginThroughTheSharedPage() throws Exception {
		HttpResponse<String> r = WebApp.client().get("/urlAuth!auth.action?token=t&redirect_url=/x");
		assertEquals(r.body(), 200, r.statusCode());
		assertTrue(r.body(), r.body().contains("com.cytenia.component.actionsupport.UrlAuthAction : auth -&gt; login"));
		// stopped before the action ran: its parameters were not set
		assertTrue(r.body(), r.body().contains("<tr><th>token</th><td></td></tr>"));
	}

	/** A mail's link (CommonUtils.getUniUrl) opens its page for a logged-in reader; with a parameter changed, its token no longer fits. */
	@Test
	public void mailLinkOpensItsPageOnlyWithTheParametersItWasSignedFor() throws Exception {
		WebApp.Client admin = WebApp.login("admin", "admin");
		String link = CommonUtils.getUniUrl("/innerMail!getMovetoBox.action?searchtype=inbox").substring("/defaultroot".length());
		HttpResponse<String> r = admin.get(link);
		assertEquals(r.body(), 200, r.statusCode());
		assertTrue(r.uri().toString(), r.uri().getPath().endsWith("/innerMail!getMovetoBox.action"));
		assertEquals(403, admin.get(link.replace("searchtype=inbox", "searchtype=sendbox")).statusCode());
	}

	@Test
	public void unmappedActionIsNotFound() throws Exception {
		assertEquals(404, WebApp.client().get("/noSuchAction!list.action").statusCode());
	}
}
