package com.cytenia.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;

import org.junit.Test;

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

	@Test
	public void unmappedActionIsNotFound() throws Exception {
		assertEquals(404, WebApp.client().get("/noSuchAction!list.action").statusCode());
	}
}
