package com.dorlarix.em.webservice.verifyservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The identity-ticket client calls the gateway at keyWebService.properties' address (this machine,
 * port 7083, served here by the test): a challenge is asked for, then the ticket is verified and
 * the gateway's result read back.
 */
public class verifyServiceClientTest {

	@Test
	public void aTicketIsVerifiedByTheConfiguredGateway() throws Exception {
		// Request bodies are kept in arrival order, and the last assertion reads index 1, which is
		// the verification request only because generatorChallenge runs first.
		List<String> calls = new ArrayList<String>();
		// The fixed port must be free, or create throws before the test starts.
		HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 7083), 0);
		gateway.createContext("/", exchange -> {
			String call = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			calls.add(call);
			String b = "xmlns:b=\"http://bean.verifyservice.webservice.em.dorlarix.com\"";
			String body = call.contains("VerifyIdentityTicket")
					? "<ns1:VerifyIdentityTicketResponse xmlns:ns1=\"urn:verifyService\"><ns1:return><b:result " + b + ">1</b:result><b:time " + b
							+ ">20261215</b:time></ns1:return></ns1:VerifyIdentityTicketResponse>"
					: "<ns1:GeneratorChallengeResponse xmlns:ns1=\"urn:verifyService\"><ns1:return>c42</ns1:return></ns1:GeneratorChallengeResponse>";
			byte[] answer = ("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + body + "</soap:Body></soap:Envelope>")
					.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=UTF-8");
			// The length given matches the bytes written next, so the reply goes out with a fixed
			// Content-Length.
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		gateway.start();
		try {
			verifyServiceSoap soap = new verifyServiceClient().getverifyServiceSoap();
			String challenge = soap.generatorChallenge();
			assertEquals("c42", challenge);
			VerifyIdTRet ret = soap.verifyIdentityTicket(challenge, "ticket-1", "oa");
			assertEquals(1, ret.getResult());
			assertEquals("20261215", ret.getTime());
			// The raw request is the failure message, so a failed match shows what the client
			// actually sent.
			assertTrue(calls.get(1), calls.get(1).contains(">c42</ns1:challenge>") && calls.get(1).contains(">ticket-1</ns1:identityTicket>"));
		} finally {
			// Stopping in finally frees port 7083 even after a failed assertion, so a later run
			// can bind it again.
			gateway.stop(0);
		}
	}
}
