package com.cytenia.common.config;

import org.jdom.Element;

/**
* Interface Comment.
* abstract parser of config
**/
public interface ConfigParser {

    /**
     * Called once with the element that named the implementing class. Config then stores the
     * implementing object itself, so it should keep the parsed values in its own fields.
     */
    public void parser(Element element);

}
