/*
 * Queries a remote Lucene search service through an XFire client and turns its XML reply into Java
 * values. Both getIdByLucenceRestult overloads read the service address from the
 * LuceneServer/LuceneServerUrl configuration attribute, invoke the remote method of the same name
 * with six arguments, and hand the first returned object, cast to String, to a private parser. The
 * keyword overload yields a comma-separated id string; the paging overload yields a map holding
 * the record count and a list of per-hit maps.
 */
package com.cytenia.ezlucene.webClient;

import com.cytenia.component.config.ConfigXMLReader;
import com.cytenia.service.client.GeneralClient;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.codehaus.xfire.client.Client;
import org.jdom.Element;

public class LuceneClient {

    private static Logger logger = Logger.getLogger(LuceneClient.class
            .getName());

    /**
     * @param keys       String Lucene关键字
     * @param moduleType String 模块类型
     * @param keyValue   String 关键字类型
     */
    public String getIdByLucenceRestult(String keys, String moduleType, String keyValue) {
        logger.debug("开始  LuceneClient   getIdByLucenceRestult: keys:" + keys + " |moduleType:" + moduleType + "|keyvalue:" + keyValue);
        String result = "";
        //服务地址取自配置文件
        String url = new ConfigXMLReader().getAttribute("LuceneServer", "LuceneServerUrl");
        String methodName = "getIdByLucenceRestult";

        //开始总共的记录
        String recordStart = "";
        //每页显示多少条
        String pageSize = "";
        //只截取多少字段
        String needDigest = "";

        // Argument order is keys, module type, key value, then three empty strings in the slots
        // for record start, page size and digest.
        Object[] params = new Object[]{keys, moduleType, keyValue, recordStart, pageSize, needDigest};
        try {
            Client client = new Client(new URL(url));
            // On any exception, including a malformed configured URL, the stack trace is printed
            // and result stays empty, and the empty string is still passed to the parser.
            result = (String) client.invoke(methodName, params)[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getLuceneInfoToStr(result);
    }

    /**
     * 根据传入的参数 在lucene中检索符合条件的结果
     * @param moduleType String 模块类型
     * @param keyValue   String 关键字
     * @param needDigest String 是否截取文章摘要
     * @param paseSize   Integer 每页显示的数量
     * @param pageIndex  Integer 第几页
     */
    public Map<String, Object> getIdByLucenceRestult(String moduleType, String keyValue, String needDigest, Integer paseSize, Integer pageIndex) {
        logger.debug("开始  LuceneClient   getIdByLucenceRestult2: paseSize:" + paseSize + "| needDigest:" + needDigest + " |moduleType:" + moduleType + "|keyvalue:" + keyValue);
        String result = "";
        //服务地址取自配置文件
        String url = new ConfigXMLReader().getAttribute("LuceneServer", "LuceneServerUrl");
        String methodName = "getIdByLucenceRestult";

        // Keys are sent empty; the Integer arguments are converted by string concatenation, so a
        // null page size or index is sent as the text 'null'.
        Object[] params = new Object[]{"", moduleType, keyValue, paseSize + "", pageIndex + "", needDigest};
        try {
            Client client = new Client(new URL(url));
            result = (String) client.invoke(methodName, params)[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getLuceneInfoToList(result);
    }

    /**
     * @param xml String 要解析的xml
     * @return Map<String , Object>   解析后的结果集合
     */
    private Map<String, Object> getLuceneInfoToList(String xml) {
        logger.debug("开始  getLuceneInfoToList:" + xml);
        Map<String, Object> result = new HashMap<String, Object>();
        List list = new ArrayList();
        GeneralClient generalClient = new GeneralClient();
        Element rootElement = generalClient.getRootElement(xml);
        Element data = rootElement.getChild("data");
        List informationLucenes = data.getChildren("eachInfo");
        // recordCount is taken from the data element's recordCount child and stored unchanged as a
        // string.
        String recordCount = data.getChild("recordCount").getValue();

        if (informationLucenes != null && informationLucenes.size() > 0) {
            for (int i = 0; i < informationLucenes.size(); i++) {
                Element el = (Element) informationLucenes.get(i);
                // A missing child element becomes an empty string, so every per-hit map always has
                // all five keys id, id_moduleType, digest, url and title.
                String id = el.getChild("id") == null ? "" : el.getChild("id").getValue();
                String moduleType = el.getChild("id_moduleType") == null ? "" : el.getChild("id_moduleType").getValue();
                String digest = el.getChild("digest") == null ? "" : el.getChild("digest").getValue();
                String url = el.getChild("url") == null ? "" : el.getChild("url").getValue();
                String title = el.getChild("title") == null ? "" : el.getChild("title").getValue();
                Map<String, Object> map = new HashMap<String, Object>();
                logger.debug("id:" + id);
                logger.debug("id_moduleType:" + moduleType);
                logger.debug("digest:" + digest);
                logger.debug("url:" + url);
                logger.debug("title:" + title);
                map.put("id", id);
                map.put("id_moduleType", moduleType);
                map.put("digest", digest);
                map.put("url", url);
                map.put("title", title);
                list.add(map);
            }
        }
        // With no eachInfo hits the map still holds recordCount and an empty list.
        result.put("recordCount", recordCount);
        result.put("list", list);
        logger.debug("结束  getLuceneInfoToList  list.size():" + list.size());
        return result;
    }

    /**
     * 解析从lucene返回的xml
     *
     * @param xml String 要解析的xml
     * @return String 以逗号分隔的id值
     */
    private String getLuceneInfoToStr(String xml) {
        logger.debug("getLuceneInfoToStr:" + xml);
        String result = "";
        GeneralClient generalClient = new GeneralClient();
        // Each level, the root, data and the eachInfo list, is checked before use; a missing level
        // leaves the result empty.
        if (generalClient != null) {
            Element rootElement = generalClient.getRootElement(xml);
            if (rootElement != null) {
                Element data = rootElement.getChild("data");
                if (data != null) {
                    List informationLucenes = data.getChildren("eachInfo");
                    if (informationLucenes != null && informationLucenes.size() > 0) {
                        for (int i = 0; i < informationLucenes.size(); i++) {
                            Element el = (Element) informationLucenes.get(i);
                            String id = el.getChild("id") == null ? "" : el.getChild("id").getValue();
                            // Ids are joined with a trailing comma that is cut off below: ids 12
                            // and 15 give '12,15,' then '12,15'. A hit without an id child adds an
                            // empty entry, for example '12,,15'.
                            result += id + ",";
                        }
                    }
                    if (!result.equals("")) {
                        result = result.substring(0, result.length() - 1);
                    }
                }
            }
        }
        logger.debug("结束 getLuceneInfoToStr  result:" + result);
        return result;
    }
}
