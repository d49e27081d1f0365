/*
 * Passes every hostname check to the default verifier HttpsURLConnection holds at call time, so
 * its answer follows that global setting.
 */
package com.cytenia.common.httpsUtil;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class MyHostnameVerifier implements HostnameVerifier {

    public boolean verify(String s, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, session);
    }

}
