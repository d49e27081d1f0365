/*
 * Renders a form field through a FreeMarker template named by the field's default value. A shared
 * static Configuration loads UTF-8 ".ftl" files from a fixed classpath directory. middel() builds
 * a context map of session, request and request-parameter models, request details, form and field
 * state, and the extended parameters. It then calls processData on the business class
 * "com.cytenia.ezoffice.formhandler.ftl." plus the template name, and stores the returned map as
 * "dataMap". After that, processFtl2String resolves and renders the template. The rendered or
 * error text is kept in processHtml and written to the page, to the print HTML in print mode, and
 * through getProcessHtml.
 */
package com.cytenia.ezoffice.ezform.ui;

import freemarker.cache.ClassTemplateLoader;
import freemarker.ext.servlet.HttpRequestHashModel;
import freemarker.ext.servlet.HttpRequestParametersHashModel;
import freemarker.ext.servlet.HttpSessionHashModel;
import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapper;
import freemarker.template.Template;

import java.io.BufferedWriter;
import java.io.File;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class UI999 extends AbstractUI {
    private static Logger logger      = Logger.getLogger(UI999.class.getName());
    // 初始化配置及初始化标记。
    private static Configuration cfg = new Configuration();
    private static boolean isLoadTemplate = false;
    /**
     * Starts as the "field not parsed" notice, which is output when the template name is empty.
     * After rendering, it holds either the template output or the error notice.
     */
    private String processHtml = "提示：字段未解析！（M10001）";

    private final String code = "999";

    static {
        // Runs once per class load, so every instance shares one loader rooted at the
        // formhandler/ftl classpath directory and one encoding.
        cfg.setDefaultEncoding("UTF-8");
        cfg.setTemplateLoader(new ClassTemplateLoader(UI999.class,"/com/cytenia/ezoffice/formhandler/ftl"));
        cfg.setObjectWrapper(new DefaultObjectWrapper());
    }

    public UI999(String name) {
        super(name);
    }

    public UI999(String id, String name) {
        super(id, name);
    }

    public UI999(String id, String name, String value, String defaultValue) {
        super(id, name, value, defaultValue);
    }

    public String getCode() {
        return this.code;
    }

    public void before(StringBuffer html) {
        super.before(html);
        // The hidden type marker is "number" for numeric fields and "varchar" for all others.
        html.append(getHiddenType(this.isNumber() ? "number" : "varchar"));
    }

    public void middel(StringBuffer html) {
        logger.debug("ui999 start ...");
        // 配置参数Map
        Map ctxMap = new HashMap();
        // 表单信息
        Form form = this.getForm();
        HttpServletRequest request = form.getRequest();
        HttpSession session = request.getSession();
        ctxMap.put("sessionAttribute", new HttpSessionHashModel(session,new DefaultObjectWrapper()));
        ctxMap.put("requestAttribute",new HttpRequestHashModel(request, new DefaultObjectWrapper()));
        ctxMap.put("requestParameter", new HttpRequestParametersHashModel(request));

        // 模板名称，带目录 .分隔后缀名。
        String templateName = this.getDefaultValue();

        // With no template name, neither the business class nor the template runs, and only the
        // default notice is written.
        if(this.isEmpty(templateName)) {
            html.append(processHtml);
            return;
        }

        // processFtl2String reads the template name back from this key, so it must be present
        // before rendering.
        ctxMap.put("UI_TEMPLATE", templateName);

        // 基础信息
        ctxMap.put("serverPort", request.getServerPort());
        ctxMap.put("scheme", request.getScheme());
        ctxMap.put("serverName", request.getServerName());
        ctxMap.put("servletPath", request.getServletPath());
        ctxMap.put("locale", getLocale());
        ctxMap.put("clientIP", getClientIP());

        // 根地址
        String rootPath = request.getContextPath();
        ctxMap.put("rootPath", rootPath);

        // 正在操作的UI对象
        ctxMap.put("ui", this);

        // 表单信息
        ctxMap.put("form", form);
        ctxMap.put("formId", this.getFormId());
        ctxMap.put("processId", this.getProcessId());
        ctxMap.put("operateType", this.getOperateType());

        // 字段信息
        ctxMap.put("fieldId", this.getId());
        ctxMap.put("fieldName", this.getName());
        ctxMap.put("fieldCode", "");
        ctxMap.put("combinationId", this.getCombinationId());
        ctxMap.put("title", this.getTitle());
        ctxMap.put("fieldDesName", this.getDesName());
        ctxMap.put("code",this.code);
        ctxMap.put("maxlength", this.getMaxlength());
        ctxMap.put("size", this.getSize());

        // 仅显示，默认空 需要从外界获取
        ctxMap.put("dataId", this.getDataId());
        ctxMap.put("index", this.getIndex());
        ctxMap.put("value", this.getValue());
        ctxMap.put("defaultValue", this.getDefaultValue());

        // 状态信息
        ctxMap.put("isNumber", isNumber());// 是否数字类型

        ctxMap.put("isReadonly", isReadonly());
        ctxMap.put("isDisabled", isDisabled());
        ctxMap.put("isMustFill", isMustFill());
        ctxMap.put("isPrint", isPrint());
        ctxMap.put("isNoWriteField", isNoWriteField());
        ctxMap.put("isEdit", isEdit());
        ctxMap.put("isPercent", getPercent());
        ctxMap.put("isMobile", isMobile());
        ctxMap.put("isSubTableField", isSubTableField());

        // 拓展参数Map;
        Map extParamMap = this.getExtParamMap();
        ctxMap.put("extParamMap", extParamMap);

        /* 业务逻辑-开始 */
        String businessClass = "com.cytenia.ezoffice.formhandler.ftl." + templateName;
        // 调用业务逻辑对应的业务类处理Map，返回的Map用户FTL取值
        String absolutePath = java.net.URI.create(this.getClass().getClassLoader().getResource("/").toString()).getPath();
        logger.debug("ui999:" + absolutePath);
        System.out.println("sdfsdfsdsdfsdsdff" + absolutePath);
        // The business call only happens when the classloader root resolves to an existing
        // filesystem path. Otherwise the template renders without "dataMap".
        File cFile = new File(absolutePath);
        if (cFile.exists()) {
            logger.debug("正在调用业务处理...");
            // processData returns an empty map when the class or method cannot be used, so the
            // template still receives a "dataMap" entry in that case.
            Map outMap = processData(businessClass, "processData", ctxMap, request);// 业务处理可能会改变传入的Map值。
            ctxMap.put("dataMap",outMap);
        }

        /* 业务逻辑-结束 */

        try {
            // Assigned to the instance field so that getProcessHtml later returns the same text
            // that was written here.
            processHtml = this.processFtl2String(ctxMap, request);
        } catch (Exception e) {
            logger.error("字段解析失败", e);
            e.printStackTrace();
            // On any template lookup or processing failure, the error notice is written instead of
            // partial output.
            this.processHtml = "错误：字段解析失败！（E10001）";
        }
        html.append(processHtml);

        // 设置打印时的显示代码
        if(this.isPrint()) {
            // The print view gets the same text that was appended to html.
            this.setPrintHtml(processHtml);
        }
    }

    // 处理FreeMarker模板，返回处理后的html字符串。
    public String processFtl2String(Map map,HttpServletRequest request) throws Exception {
        // Dots in the name become path separators and ".ftl" is appended. For example,
        // "sign.Person" resolves to "sign/Person.ftl" under the loader's directory.
        String template_ftl = (String) map.get("UI_TEMPLATE");
        if (template_ftl.indexOf(".") != -1) {
            template_ftl = template_ftl.replaceAll("\\.","/");
        }
        template_ftl = template_ftl + ".ftl";
        Template template = cfg.getTemplate(template_ftl);
        template.setEncoding("UTF-8");
        StringWriter stringWriter = new StringWriter();
        BufferedWriter writer = new BufferedWriter(stringWriter);
        // 应用模板
        template.process(map, writer);
        // Flushing pushes buffered output into the StringWriter before its contents are read.
        writer.flush();
        writer.close();
        return stringWriter.getBuffer().toString();
    }

    /**
     * 执行处理业务数据,没找到类或者方法默认错误后直接返回Map，统一处理。
     *          如果有业务执行则放在这里处理。
     * @param className 业务类名
     * @param methodName 方法名
     * @param map 参数Map
     * @param request 请求
     * @return 业务处理返回的Map
     */
    public Map processData(String className,String methodName,Map map,HttpServletRequest request) {
        // Returned unchanged if anything in the reflective call throws.
        Map result = new HashMap();
        try {
            // 获取实例化对象
            Class clazz = UIFactory.getInstance().createClass(className);
            // 获取方法
            Class[] params = {Map.class, HttpServletRequest.class};
            // The method must be public and take exactly (Map, HttpServletRequest). Otherwise
            // getMethod throws NoSuchMethodException and the empty map is returned.
            Method method = clazz.getMethod(methodName, params);
            if (method != null) {
                // Needs an accessible no-argument constructor, and a fresh instance is created on
                // every call.
                Object inst = clazz.newInstance();
                // The business method receives the same context map and may change its entries
                // before the template renders. A null return makes result null.
                result = (Map) method.invoke(inst, map, request);
            }
        } catch (Exception e) {
            logger.error("业务处理调用失败");
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the last rendered HTML, the error notice, or the initial notice if middel has not
     * rendered anything.
     */
    public String getProcessHtml() {
        return processHtml;
    }
}
