/*
 * Builds the JSON array text that a drop-down list reads, from query rows given as Object[] arrays
 * whose positions match the field names passed in. Each row becomes one object that pairs each
 * field name with the value at the same index. Only the first row is marked as selected. An empty
 * or null list yields a single placeholder entry instead. The ObjectMapper field is replaced on
 * every call and is used only to serialize the individual values.
 */
package com.cytenia.ezoffice.projectmanager.util;

import java.util.List;

import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * <p>Title: ProjectUtil</p>
 * 
 */
public class ProjectUtil {
    private static Logger logger = Logger.getLogger(ProjectUtil.class
            .getName());

    private ObjectMapper objectMapper = null;

    /**
     * 生成List型JSON字符串 用于下拉框取值
     * 
     * @param fields
     * @param list
     * @return
     */
    public String writeArrayJSON_Combobox(String[] fields, List list) {
        // The new mapper is stored in the instance field, so all calls made on one instance share
        // that field.
        objectMapper = new ObjectMapper();
        StringBuffer sbJson = new StringBuffer();
        int fieldsLen = fields.length;
        // At least two names are required because the placeholder entry reads fields[0] and
        // fields[1]. With fewer names the plain text "error" is returned rather than JSON.
        if (fieldsLen < 2)
            return "error";
        sbJson.append("[");
        try {
            if (list != null && list.size() > 0) {
                int listSize = list.size();
                for (int i = 0; i < listSize; i++) {
                    Object[] o = (Object[]) list.get(i);
                    sbJson.append(i > 0 ? ",{" : "{");
                    for (int k = 0; k < fieldsLen; k++) {
                        sbJson.append(k > 0 ? ",\"" : "\"");
                        sbJson.append(fields[k]);

                        sbJson.append("\":");
                        // Null or blank values become an empty JSON string. Other values go
                        // through Jackson, so strings are quoted and escaped and numbers stay
                        // bare.
                        if (o[k] != null && !o[k].toString().trim().equals("")) {
                            sbJson.append(objectMapper.writeValueAsString(o[k]));
                        } else {
                            sbJson.append("\"\"");
                        }

                    }
                    // With fields {"id","name"} and rows [1,"A"] and [2,"B"], the output is
                    // [{"id":1,"name":"A","selected":"true"},{"id":2,"name":"B"}].
                    sbJson.append(i == 0 ? ",\"selected\":\"true\"" : "");
                    sbJson.append("}");
                }
            } else {
                // Here selected is the boolean true, whereas the first data row carries the string
                // "true".
                sbJson.append("{\"").append(fields[0]).append("\":\"-1\",\"")
                        .append(fields[1]).append("\":\"--无--\", \"selected\":true}");

            }
        }
        catch (Exception jpe) {
            // When serialization fails, the buffer built so far is still closed with "]" and
            // returned.
            jpe.printStackTrace();

        }
        sbJson.append("]");
        logger.debug("json：：：：：：：：：：：" + sbJson);
        return sbJson.toString();
    }


}
