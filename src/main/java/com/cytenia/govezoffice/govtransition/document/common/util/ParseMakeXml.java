/*
 * Loads config/whconfig.xml under the working directory once, in the constructor, and answers
 * attribute lookups from that tree. xmlPath builds the path, ParseDoc parses it into doc, and
 * ParseConfig reads from doc. If parsing fails, doc stays null and every lookup returns an empty
 * string.
 */
package com.cytenia.govezoffice.govtransition.document.common.util;

import java.io.File;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class ParseMakeXml {

    public static void main(String[] args) {
    }

    Document doc = null;

    public ParseMakeXml() {
        ParseDoc();
    }

    public String getApabiVal() {

        // Reads the value attribute of serverip under apabimake.
        return ParseConfig("apabimake", "serverip", "value");
    }


    /**
     * 解析 *.xml
     *
     * @param nodename
     * @param name
     * @param attr
     * @return
     */
    public String ParseConfig(String nodename, String name, String attr) {
        String rslt = "";
        if (doc != null) {
            try {
                Element root = doc.getRootElement();

                // An empty nodename looks up name directly under the root instead of one level
                // lower.
                if (!"".equals(nodename)) {
                    Element synset = root.getChild(nodename);
                    if (synset != null) {
                        Element outersite = synset.getChild(name);
                        if (outersite != null) {
                            // JDOM returns null for an absent attribute, so the result can be null
                            // as well as empty.
                            rslt = outersite.getAttributeValue(attr);
                        }
                    }
                } else {
                    Element outersite = root.getChild(name);
                    if (outersite != null) {
                        rslt = outersite.getAttributeValue(attr);
                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return rslt;
    }

    /**
     * 解析配置文件
     */

    public void ParseDoc() {
        try {
            SAXBuilder builder = new SAXBuilder();
            doc = builder.build(new File(this.xmlPath()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String xmlPath() {
        String path = System.getProperty("user.dir");
        if (path != null) {
            // Backslashes become slashes, so for example C:\app resolves to
            // C:/app/config/whconfig.xml.
            path = path.replace('\\', '/');
        }

        if (!path.endsWith("/")) {
            path += "/";
        }
        path += "config/whconfig.xml";
        return path;
    }


}
