/*
 * Handles every request by making sure the session holds a domainId, then handing the request and
 * response to Execute.ExecuteRun.
 */
package com.cytenia.integration.goldgrid;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class OfficeServerServlet extends HttpServlet
{
  private static final String CONTENT_TYPE = "text/html; charset=UTF-8";

  public void init()
    throws ServletException
  {
  }

  /**
   * Overriding service bypasses HttpServlet's per-method dispatch, so GET, POST and all other
   * methods take this path. domainId defaults to "0" only when it is unset.
   */
  public void service(HttpServletRequest request, HttpServletResponse response)
    throws IOException
  {
    if (request.getSession(true).getAttribute("domainId") == null) {
      request.getSession(true).setAttribute("domainId", "0");
    }

    response.setContentType("text/html; charset=UTF-8");
    Execute ex = new Execute();
    ex.ExecuteRun(request, response);
  }

  public void destroy()
  {
  }
}
