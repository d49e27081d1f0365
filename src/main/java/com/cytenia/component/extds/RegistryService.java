/*
 * A servlet whose only work happens at init. It records the web application's real root path and
 * builds the service registry through RegistryUtil.load, so registry lookups can succeed once it
 * has been initialised. GET is forwarded to POST, which writes no response.
 */
package com.cytenia.component.extds;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class RegistryService extends HttpServlet {

    private static Logger logger = Logger.getLogger(RegistryService.class.getName());
    private String rootPath;

    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        ServletContext servletContext = config.getServletContext();
        // The path is logged and passed on, but load locates its descriptor files through the
        // classpath, not through this argument.
        rootPath = servletContext.getRealPath("/");
        logger.debug("RegistryService rootPath:" + rootPath);
        RegistryUtil registyUtil = new RegistryUtil();
        registyUtil.load(rootPath);
    }

    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        doPost(request, response);
    }

    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
    	
    }

    public void destroy() {
        super.destroy();
    }

    public String getRootPath() {
        return this.rootPath;
    }
}
