/*
 * Runs startup hooks when the servlet is initialised: the project configuration hook first, then
 * each class named in the comma-separated initClasses parameter, in order. The first failure is
 * printed and skips the remaining hooks, but servlet startup does not fail.
 */
package com.cytenia.common.init;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

public class InitServlet extends HttpServlet {

    @Override
    public void init(ServletConfig servletConfig) throws ServletException {
        super.init(servletConfig);
        String initClasses = this.getInitParameter("initClasses");
        String projectName = this.getInitParameter("projectName");
      
        try {
        	
        	InitProjectConfig initPC = new InitProjectConfig();
            initPC.init(projectName);
            
            if(initClasses != null){
                String[] initClassesArray = initClasses.split(",");
                for(int i=0;i<initClassesArray.length;i++){
                    String initClassName = initClassesArray[i];
                
                    
                    // Names resolve under com.cytenia.<projectName>.common.init, so with
                    // projectName "oa" the entry "Foo" loads com.cytenia.oa.common.init.Foo.
                    // Entries are not trimmed, so a space after a comma becomes part of the name.
                    InitClassInterface initClass = (InitClassInterface)Class.forName("com.cytenia."+projectName+".common.init."+initClassName).newInstance();
                    initClass.init(projectName);
                }
            }
        } catch(InitException e){
            System.out.println(e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }

        
    }
}
