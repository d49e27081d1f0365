package com.cytenia.govezoffice.documentmanager.actionsupport;
import com.cytenia.component.actionsupport.BaseActionSupport;
import com.cytenia.ezoffice.customdb.customdb.bd.CustomTableBD;
import com.cytenia.govezoffice.documentmanager.bd.CovCustomBD;
import com.cytenia.govezoffice.documentmanager.po.GovCustomCheckedFieldPO;
import com.cytenia.govezoffice.documentmanager.po.GovCustomPO;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class GovCustomAction extends BaseActionSupport {

    /**
     * 保存内容的时候，设置号值 po类
     */
    public Long setCustomFormPO(HttpServletRequest request) {
        System.out.println("---------------新增自定义表达保存----------");
        HttpSession session = request.getSession();
        Long domainId = new Long(session.getAttribute("domainId").toString());
        GovCustomPO fPO = new GovCustomPO();
        CovCustomBD bd = new CovCustomBD();

        List fieldPoList = new ArrayList();
        List fieldPoList_modi = new ArrayList();
        List fieldPoList_add = new ArrayList();
        List fieldPoList_print = new ArrayList();
        List fieldControlList = new ArrayList();

        //存放JSP文件的路径
        String realPath = request.getRealPath("");
        //前台页面代码
        String code = (request.getParameter("code") == null ? "" : request.getParameter("code").toString());
        //选中字段
        String fieldelt = (request.getParameter("fieldelt") == null ? "" : request.getParameter("fieldelt").toString());
        //表达字模板名称
        String govFormName = (request.getParameter("govFormName") == null ? "" : request.getParameter("govFormName").toString());
        //表达字类型（发文、收文、拟文纸）
        String formType = (request.getParameter("govFormType") == null ? "0" : request.getParameter("govFormType").toString());
        //字段类型（公文、自定义）
        String gffType = (request.getParameter("gffType") == null ? "0" : request.getParameter("gffType").toString());
        //模版名称及ID
        String tempalteName = (request.getParameter("templateName") == null ? "" : request.getParameter("templateName").toString());
        String tempalteId = (request.getParameter("templateId") == null ? "" : request.getParameter("templateId").toString());
        //正文版式及字号
        String govFontType = (request.getParameter("govFontType") == null ? "" : request.getParameter("govFontType").toString());
        String govWordSize = (request.getParameter("govWordSize") == null ? "" : request.getParameter("govWordSize").toString());
        String fontCss = "";
        //表单ID默认-1
        Long formId = new Long(-1);
        //自定义表单管理员ID
        String canModifyEmpId = (request.getParameter("canModifyEmpId") == null ? "" : request.getParameter("canModifyEmpId").toString());
        //自定义表单管理员名称
        String canModifyEmpName = (request.getParameter("canModifyEmpName") == null ? "" : request.getParameter("canModifyEmpName").toString());
        //自定义表单维护人名称
        String canManageEmpName = (request.getParameter("canManageEmpName") == null ? "" : request.getParameter("canManageEmpName").trim());
        //自定义表单维护人ID
        String canManageEmpId = (request.getParameter("canManageEmpId") == null ? "" : request.getParameter("canManageEmpId").trim());
        //模板文件名
        String mb_fileName_add = "new_temp_sendform_include.jsp";
        String mb_fileName_modi = "edit_temp_sendform_include.jsp";
        String mb_fileName_print = "view_temp_sendform_include.jsp";

        //计算模板名称根据不同的文件类型（收文）
        if (formType.equals("1")) {
            mb_fileName_add = "new_temp_receiveform_include.jsp";
            mb_fileName_modi = "edit_temp_receiveform_include.jsp";
            mb_fileName_print = "view_temp_receiveform_include.jsp";
        }
        //不同的文件类型（发文核稿单）
        else if (formType.equals("2")) {
            mb_fileName_add = "new_temp_sendfilecheckform_include.jsp";
            mb_fileName_modi = "edit_temp_sendfilecheckform_include.jsp";
            mb_fileName_print = "view_temp_sendfilecheckform_include.jsp";
        }
        //前台传过来的字段展示名称
        String displayValues = (request.getParameter("displayValues") == null ? "" : request.getParameter("displayValues").toString());

        String[] displayValuesArr = displayValues.split(";");
        //拟文内容
        String addjsp = fontCss + code;
        //编辑内容
        String modijsp = fontCss + code;
        //设置po内容
        fPO.setDomainId(domainId);
        //拟文内容
        fPO.setGovFormContent(code);
        //打印内容
        fPO.setGovPrintFormContent(code);
        //选中字段
        fPO.setGovCheckField(fieldelt);
        //公文类型（发文、收文、拟文纸）
        fPO.setGovFormType(Integer.parseInt(formType));
        //自定义表单名称
        fPO.setGovFormName(govFormName);
        //创建者
        fPO.setCreateEmp(new Long(session.getAttribute("userId").toString()));
        //创建单位组织
        fPO.setCreateOrg(new Long(session.getAttribute("orgId").toString()));
        //自定义表单管理员
        fPO.setCanModifyEmpId(canModifyEmpId);
        //最近一次修改时间
        fPO.setLastModifyTime(new Date());
        fPO.setCanModifyEmpName(canModifyEmpName);
        fPO.setCanManageEmpId(canManageEmpId);
        fPO.setCanManageEmpName(canManageEmpName);
        //正文模版ID
        fPO.setTemplateId(tempalteId);
        //正文模版名称
        fPO.setTemplateName(tempalteName);
        //正文版式
        fPO.setGovFontType(govFontType);
        //正文字号
        fPO.setGovWordSize(govWordSize);

        //取得该表单中内置字段以及自定义字段信息
        CustomTableBD cbd = new CustomTableBD();
        if ("0".equals(formType)) {
            try {
                fieldPoList = cbd.getFieldsByWfModuleId("2", domainId.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("1".equals(formType)) {
            try {
                fieldPoList = cbd.getFieldsByWfModuleId("3", domainId.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("2".equals(formType)) {
            try {
                fieldPoList = cbd.getFieldsByWfModuleId("34", domainId.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        fieldPoList_modi.addAll(fieldPoList);
        fieldPoList_add.addAll(fieldPoList);
        fieldPoList_print.addAll(fieldPoList);

        //往库里写数据，返回表单ID
        formId = bd.SaveGovCustomPO(fPO);
        if (formId.intValue() < 0) {
            return formId;
        }
        String[] checkFieldArr = fieldelt.split(";");

        //设置选中的字段信息
        List checkFieldlist = new ArrayList();
        String tempCode_f = "";//上半部分
        String tempCode_e = "";//下半部分
        List fieldNameList = new ArrayList();
        //循环选中的字段信息
        for (int i = 0; i < checkFieldArr.length; i++) {
            String fieldName = checkFieldArr[i].toString();
            String fieldDisplayName = getDisplayName(fieldName, displayValuesArr);
            if (!fieldNameList.contains(fieldName)) {
                fieldNameList.add(fieldName);

                GovCustomCheckedFieldPO po = new GovCustomCheckedFieldPO();
                po.setDomainId(domainId);
                po.setGffName(fieldName);
                po.setGffType(Integer.parseInt(gffType));
                po.setGovFormId(formId);
                po.setGovFormType(Integer.parseInt(formType));
                po.setGffDisplayName(fieldDisplayName);
                checkFieldlist.add(po);

                //设置控制，加入到工作流中
                getControlList(fieldPoList, fieldName, fieldControlList, fieldDisplayName, formType);

				/*------------------------------------JSP内容加入函数START--------------------------------------*/
                String ff = "<DIV id=";
                ff += fieldName;
                int l;
                int first = addjsp.indexOf(ff);
                if (first < 0) {
                    int tmpIndex = addjsp.indexOf("id=" + fieldName + ">");
                    if (tmpIndex < 0) {
                        tmpIndex = addjsp.indexOf("id=" + fieldName + " ");
                    }
                    if (tmpIndex < 0) {
                        tmpIndex = addjsp.indexOf("id=\"" + fieldName + "\">");
                    }
                    if (tmpIndex < 0) {
                        tmpIndex = addjsp.indexOf("id=\"" + fieldName + "\" ");
                    }
                    if (tmpIndex < 0) {
                        System.out.println("没有找到表单中已选择的字段：" + fieldName);
                        continue;
                    }
                    String tmpStr = addjsp.substring(0, tmpIndex);
                    first = tmpStr.toUpperCase().lastIndexOf("<DIV");
                }
                l = addjsp.toUpperCase().indexOf("</DIV>", first) + 6;

                // 字体颜色
                int font_s = addjsp.toUpperCase().indexOf("<FONT", first);
                String style = "";
                if (font_s != -1 && font_s < l) {
                    int font_e = addjsp.indexOf(">", font_s);
                    style = addjsp.substring(font_s, font_e + 1);
                }

                //字体风格：倾斜
                if (addjsp.toUpperCase().indexOf("<EM>") > first && addjsp.toUpperCase().indexOf("<EM>") < l) {
                    if (style.equals("")) {
                        style = "<FONT style=\"font-style: italic\">";
                    } else {
                        style = style.substring(0, style.length() - 2) + ";font-style: italic\">";
                    }
                }
                //字体风格：加粗
                if (addjsp.toUpperCase().indexOf("<STRONG>") > first && addjsp.toUpperCase().indexOf("<STRONG>") < l) {
                    if (style.equals("")) {
                        style = "<FONT style=\"font-weight:bold\">";
                    } else {
                        style = style.substring(0, style.length() - 2) + ";font-weight:bold\">";
                    }
                }
                //字体风格：下划线
                if (addjsp.toUpperCase().indexOf("<U>") > first && addjsp.toUpperCase().indexOf("<U>") < l) {
                    if (style.equals("")) {
                        style = "<FONT style=\"text-decoration:underline\">";
                    } else {
                        style = style.substring(0, style.length() - 2) + ";text-decoration:underline\">";
                    }
                }

                // 对齐方式
                if (addjsp.indexOf("<P align=", first) > first && addjsp.indexOf("<P align=", first) < l) {
                    String align = addjsp.substring(addjsp.indexOf("<P align=", first), addjsp.indexOf(">", addjsp.indexOf("<P align=", first)) + 1);
                    if (style.equals("")) {
                        style = align;
                    } else {
                        style = align + style;
                    }
                }
                if (first != -1 && l != -1) {
                    String tempCode_c = addjsp.substring(first, l);
                    tempCode_f = addjsp.substring(0, first);
                    tempCode_e = addjsp.substring(l);

                    //判断是否是公文字段
                    if (gffType.equals("0")) {//公文字段
                        //判断是发文、收文、拟文纸
                        if (formType.equals("0")) {//发文
                            addjsp = tempCode_f + getRealYu_2013(fieldPoList_add, fieldName, "0", style, tempCode_c) + tempCode_e;
                        } else {//收文、拟文纸
                            addjsp = tempCode_f + getRealYu(fieldPoList_add, fieldName, "0", style, tempCode_c) + tempCode_e;
                        }
                    } else {//自定义字段
                        //判断是发文、收文、拟文纸
                        if (formType.equals("0")) {//发文
                            addjsp = tempCode_f + getRealYuPrint(fieldPoList_add, fieldName, "0", style, tempCode_c) + tempCode_e;
                        } else {//收文、拟文纸
                            addjsp = tempCode_f + getRealYuPrint(fieldPoList_add, fieldName, "0", style, tempCode_c) + tempCode_e;
                        }
                    }
                }
                tempCode_f = null;
                tempCode_e = null;
				/*---------------------- 编辑部分  ---------------------------*/
                first = modijsp.indexOf(ff);
                int font_s_m;
                int font_e_m;
                if (first < 0) {
                    int tmpIndex = modijsp.indexOf("id=" + fieldName + ">");
                    if (tmpIndex < 0) {
                        tmpIndex = modijsp.indexOf("id=" + fieldName + " ");
                    }
                    if (tmpIndex < 0) {
                        tmpIndex = modijsp.indexOf("id=\"" + fieldName + "\">");
                    }
                    if (tmpIndex < 0) {
                        tmpIndex = modijsp.indexOf("id=\"" + fieldName + "\" ");
                    }
                    if (tmpIndex < 0) {
                        System.out.println("没有找到表单中已选择的字段：" + fieldName);
                        continue;
                    }
                    String tmpStr = modijsp.substring(0, tmpIndex);
                    first = tmpStr.toUpperCase().lastIndexOf("<DIV");
                }
                l = modijsp.toUpperCase().indexOf("</DIV>", first) + 6;

                // 字体颜色
                font_s_m = modijsp.toUpperCase().indexOf("<FONT", first);
                style = "";
                if (font_s_m != -1 && font_s_m < l) {
                    font_e_m = modijsp.indexOf(">", font_s_m);
                    style = modijsp.substring(font_s_m, font_e_m + 1);
                }

                //字体风格：倾斜
                if (modijsp.toUpperCase().indexOf("<EM>") > first && modijsp.toUpperCase().indexOf("<EM>") < l) {
                    if (style.equals("")) {
                        style = "<FONT style=\"font-style: italic\">";
                    } else {
                        style = style.substring(0, style.length() - 2) + ";font-style: italic\">";
                    }
                }
                //字体风格：加粗
                if (modijsp.toUpperCase().indexOf("<STRONG>") > first && modijsp.toUpperCase().indexOf("<STRONG>") < l) {
                    if (style.equals("")) {
                        style = "<FONT style=\"font-weight:bold\">";
                    } else {
                        style = style.substring(0, style.length() - 2) + ";font-weight:bold\">";
                    }
                }
                //字体风格：下划线
                if (modijsp.toUpperCase().indexOf("<U>") > first && modijsp.toUpperCase().indexOf("<U>") < l) {
                    if (style.equals("")) {
                        style = "<FONT style=\"text-decoration:underline\">";
                    } else {
                        style = style.substring(0, style.length() - 2) + ";text-decoration:underline\">";
                    }
                }

                // 对齐方式
                if (modijsp.indexOf("<P align=", first) > first && modijsp.indexOf("<P align=", first) < l) {
                    String align = modijsp.substring(modijsp.indexOf("<P align=", first), modijsp.indexOf(">", modijsp.indexOf("<P align=", first)) + 1);
                    if (style.equals("")) {
                        style = align;
                    } else {
                        style = align + style;
                    }
                }
                if (first != -1 && l != -1) {
                    String tempCode_c = modijsp.substring(first, l);
                    tempCode_f = modijsp.substring(0, first);
                    tempCode_e = modijsp.substring(l);

                    if (gffType.equals("0")) {//公文字段
                        //判断是发文、收文、拟文纸
                        if (formType.equals("0")) {//发文
                            modijsp = tempCode_f + getRealYu_2013(fieldPoList_modi, fieldName, "1", style, tempCode_c) + tempCode_e;
                        } else {//收文、拟文纸
                            modijsp = tempCode_f + getRealYu(fieldPoList_modi, fieldName, "1", style, tempCode_c) + tempCode_e;
                        }
                    } else {//自定义字段
                        //判断是发文、收文、拟文纸
                        if (formType.equals("0")) {//发文
                            modijsp = tempCode_f + getRealYuPrint(fieldPoList_modi, fieldName, "1", style, tempCode_c) + tempCode_e;
                        } else {//收文、拟文纸
                            modijsp = tempCode_f + getRealYuPrint(fieldPoList_modi, fieldName, "1", style, tempCode_c) + tempCode_e;
                        }
                    }
                }
                tempCode_f = null;
                tempCode_e = null;
                ff = null;

            }//if(选中字段过滤重复) 结束
        } //选中所有字段循环结束

        //流程控制
        bd.addWorkFlowControl(fieldControlList, formId + "");

        //根据表单ID主键保存选中的字段信息
        bd.saveCheckFieldBatch(checkFieldlist, "0");//文件显示
        bd.saveCheckFieldBatch(checkFieldlist, "1");//打印

        //保存书签信息
        if (formType.equals("0")) {
            bd.saveBookMarks(fieldControlList, domainId + "");
        }


        //存放JSP文件的路径
        String filePath = request.getRealPath("");
        //文件名称格式为：new_表单ID_表单类型(sendform是发文,receiveform是收文,sendfilecheckform是发文核稿单,other是其他表单)_include.jsp
        String addfileName = filePath + "/modules/govoffice/gov_documentmanager/forms/new_" + formId + "_" + ("0".equals(formType) ? "sendform" : ("1".equals(formType) ? "receiveform" : ("2".equals(formType) ? "sendfilecheckform" : "other"))) + "_include.jsp";
        String modifileName = filePath + "/modules/govoffice/gov_documentmanager/forms/edit_" + formId + "_" + ("0".equals(formType) ? "sendform" : ("1".equals(formType) ? "receiveform" : ("2".equals(formType) ? "sendfilecheckform" : "other"))) + "_include.jsp";

        String printfileName = filePath + "/modules/govoffice/gov_documentmanager/forms/view_" + formId + "_" + ("0".equals(formType) ? "sendform" : ("1".equals(formType) ? "receiveform" : ("2".equals(formType) ? "sendfilecheckform" : "other"))) + "_include.jsp";


        //隐藏域：新增的页面
        String hiddenField = getHiddenField(fieldPoList_add);
        //书签设置：编辑的页面
        String setGovBookMarks = getSetBookMarks(fieldControlList);
        //隐藏域：编辑的页面
        String govBookMarksHidden = getBookMarksHidden(fieldControlList);
        //计算长度：编辑页面
        String govCheckLength = getCheckLengFunction(fieldControlList);

        //拟文JSP-start
        String mb_add = getTempFile(realPath, mb_fileName_add);
        mb_add = mb_add.replaceFirst("<govHiddenField>", hiddenField);
        mb_add = mb_add.replaceFirst("<govCheckLength>", govCheckLength);
        int fb = mb_add.indexOf("<govContent>");
        addjsp = mb_add.substring(0, fb) + addjsp + mb_add.substring(fb + 12);


        //打印JSP-start
        String mb_print = getTempFile(realPath, mb_fileName_print);
        int fpb = mb_print.indexOf("<govContent>");
        String printjsp = mb_print.substring(0, fpb) + modijsp + mb_print.substring(fpb + 12);
        //打印JSP-end

        //编辑JSP-start
        String mb_modi = getTempFile(realPath, mb_fileName_modi);
        mb_modi = mb_modi.replaceFirst("<govHiddenField>", hiddenField);
        if (formType.equals("0")) {
            mb_modi = mb_modi.replaceFirst("<setGovBookMarks>", setGovBookMarks);
            mb_modi = mb_modi.replaceFirst("<govBookMarksHidden>", govBookMarksHidden);
        }
        mb_modi = mb_modi.replaceFirst("<govCheckLength>", govCheckLength);
        int fmb = mb_modi.indexOf("<govContent>");
        modijsp = mb_modi.substring(0, fmb) + modijsp + mb_modi.substring(fmb + 12);
        //编辑JSP-end

        //写文件
        createFile(addjsp, addfileName);
        createFile(modijsp, modifileName);
        createFile(printjsp, printfileName);

        return formId;
    }

}
