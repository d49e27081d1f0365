/*
 * Buffers the whole request body when the wrapper is built so it can be read repeatedly:
 * getInputStream and getReader each return a fresh stream over the saved bytes, and haveXXE scans
 * those same bytes for a DOCTYPE marker. The wrapper must be built before anything else consumes
 * the original stream.
 */
package com.cytenia.common.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

public class MAPIHttpServletRequestWrapper extends HttpServletRequestWrapper{
	
	private final byte[] body;
	public MAPIHttpServletRequestWrapper(HttpServletRequest request) throws IOException {
        super(request);
        body =  input2byte(request.getInputStream());

    }
	public static final byte[] input2byte(InputStream inStream)throws IOException {
	      ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
	      byte[] buff = new byte[100];
	      int rc = 0;
	      // Stops when read returns 0 or -1; an empty body yields an empty array.
	      while ((rc = inStream.read(buff, 0, 100)) > 0) {
	         swapStream.write(buff, 0, rc);
	      }
	      byte[] in2b = swapStream.toByteArray();
	      return in2b;
	   } 
	public boolean haveXXE(){
		boolean isHaveXXE = false;
		try {
			String[] charsets = {"utf-8", "UTF-16BE", "UTF-16LE", "UTF-32BE", "UTF-32LE"};
			// Each charset is tried because the marker's bytes differ by encoding; a match in any
			// one of them sets the flag.
			for (String charset : charsets) {
				String info = new String(body, charset);
				if(info.indexOf("&lt;!DOCTYPE")>=0 || info.indexOf("<!DOCTYPE")>=0){
					isHaveXXE = true;
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return isHaveXXE;
	}
    
    public BufferedReader getReader() throws IOException {
        return new BufferedReader(new InputStreamReader(getInputStream()));
    }


    public ServletInputStream getInputStream() throws IOException {

        // A new stream per call restarts at the first byte.
        final ByteArrayInputStream bais = new ByteArrayInputStream(body);
        return new ServletInputStream() {
            @Override
            public int read() throws IOException {
                return bais.read();
            }
        };
    }
}
