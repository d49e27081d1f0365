/*
 * Holds the outgoing mail settings: an enable flag, SMTP host, user, password and sender. The
 * constructor loads them from XML files in the config folder under the working directory, and the
 * setters can override them afterward. getInstance creates one shared instance on first use and
 * counts every call in ii.
 */
package com.cytenia.ezoffice.workflow.common.util;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class EmailForOutTool {
    private static EmailForOutTool tool = null;
    /**
     * "0" means mail is off; only "1" makes getsendEmail read the server settings. These defaults
     * stay in place whenever the config files can't be read.
     */
    private String use = "0";
    private String host = "smtp.sohu.com";
    private String user = "mailuser";
    private String password = "";
    private String from = "mailuser@mail.example";

    public int ii = 0;

    public EmailForOutTool() {
        getsendEmail();
    }

    /**
     * getInstance
     *
     * @return EmailForOutTool
     */
    public static EmailForOutTool getInstance() {
        if (tool == null)
            tool = new EmailForOutTool();
        // The counter goes up on every call, including the one that creates the instance.
        tool.ii++;
        return tool;
    }

    /**
     * getFrom
     *
     * @return String
     */
    public String getFrom() {
        return from;
    }

    /**
     * getUse
     *
     * @return String
     */
    public String getUse() {
        return use;
    }

    /**
     * getHost
     *
     * @return String
     */
    public String getHost() {
        return host;
    }

    /**
     * getUser
     *
     * @return String
     */
    public String getUser() {
        return user;
    }

    /**
     * setPassword
     *
     * @param password String
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * setFrom
     *
     * @param from String
     */
    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * setUse
     *
     * @param use String
     */
    public void setUse(String use) {
        this.use = use;
    }

    /**
     * setHost
     *
     * @param host String
     */
    public void setHost(String host) {
        this.host = host;
    }

    /**
     * setUser
     *
     * @param user String
     */
    public void setUser(String user) {
        this.user = user;
    }

    /**
     * getPassword
     *
     * @return String
     */
    public String getPassword() {
        return password;
    }

    public void getsendEmail() {
        // Both paths resolve against the JVM's working directory, so the directory the process
        // starts in decides which files are found.
        String configfile = System.getProperty("user.dir") + "/config/Config.xml";
        String configfile1 = System.getProperty("user.dir") + "/config/whconfig.xml";
        // Any failure, such as a missing file, a missing element or a parse error, is swallowed
        // and leaves the fields as they were before the call.
        try {
            SAXBuilder builder = new SAXBuilder();
            // Turning off external general and parameter entities keeps the parser from loading
            // files or URLs that the document names.
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document doc = builder.build(configfile);
            Element root = doc.getRootElement();
            Element node = root.getChild("NetEmail");
            // Config.xml is tried first; whconfig.xml is read only when Config.xml has no NetEmail
            // element.
            if (node == null) {
                doc = builder.build(configfile1);
            }
            root = doc.getRootElement();
            node = root.getChild("NetEmail");
            use = node.getAttribute("use").getValue();
            // Any other flag value leaves host, user, password and sender at their defaults or at
            // values set earlier.
            if ("1".equals(use)) {
                node = root.getChild("EmailServer");
                host = node.getChildText("ServerHost");
                user = node.getChildText("ServerUser");
                password = node.getChildText("ServerPassword");
                from = node.getChildText("FromEmail");
            }
        } catch (Exception h) {
        }
    }



}
