/*
 * Rewrites parsed HTML tags so uploaded images load lazily: the real address moves to
 * data-original, and the tag gets a placeholder src plus click and load handlers. Every other tag
 * gets "_" prefixed to its name and id.
 */
package com.cytenia.ezoffice.forum.util;

import org.htmlparser.Tag;
import org.htmlparser.tags.ImageTag;
import org.htmlparser.tags.ObjectTag;
import org.htmlparser.visitors.NodeVisitor;

/**
 * ImageTag 访问解析的Html Node
 */
public class ForumNodeVisitor extends NodeVisitor {
    /**
     * 上传图片改为延迟加载；其他标签（object 内部除外）的 name、id 加前缀 "_"
     */
    public void visitTag(Tag tag) {
        // The class is compared exactly, so a subclass of ImageTag takes this branch too.
        if (tag.getClass() != ImageTag.class) {// 非 Image 类型的标签
            if (tag.getParent() != null && tag.getParent().getClass() == ObjectTag.class) {
                return;
            }
            // Example: id="main" becomes id="_main"; an absent attribute stays absent.
            if (tag.getAttribute("name") != null) {
                tag.setAttribute("name", "_" + tag.getAttribute("name"));
            }
            if (tag.getAttribute("id") != null) {
                tag.setAttribute("id", "_" + tag.getAttribute("id"));
            }
            return;
        }
        String src = tag.getAttribute("src");
        // Only images whose address contains /upload/html/ are rewritten; all others pass through
        // unchanged.
        if (src == null || "".equals(src) || src.indexOf("/upload/html/") == -1) {
            return;
        }
        tag.setAttribute("data-original", src);
        tag.setAttribute("src", "images/grey.gif");
        tag.setAttribute("class", "\"lazy\"");
        tag.setAttribute("title", "\"点击查看大图\"");
        tag.setAttribute("cursor", "\"pointer\"");
        tag.setAttribute("onclick", "\"seeBigImage('" + escapeJsString(src) + "');\"");
        tag.setAttribute("onload", "\"resizeImage(this);\"");
    }

    /**
     * 将字符串编码为可放入双引号属性内单引号 JS 字符串的形式
     */
    private static String escapeJsString(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "/.-_:?=%~".indexOf(c) >= 0) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
}
