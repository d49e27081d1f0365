/*
 * Turns the model attribute of a configuration element into a cluster flag. parser must run before
 * isUseCluster reflects the file; until then the constructor's default of false is returned.
 */
package com.cytenia.ezoffice.pressdeal.common.configreader;

import com.cytenia.common.config.ConfigParser;

import java.io.Serializable;

import org.jdom.Element;

public class ArchitectureConfig
    implements ConfigParser, Serializable
{

    public ArchitectureConfig()
    {
        useCluster = false;
    }

    public void parser(Element configElement)
    {
        // The model attribute must be present, since getAttribute returns null when it is absent.
        org.jdom.Attribute modelAttr = configElement.getAttribute("model");
        String model = modelAttr.getValue();
        // Only the exact values single and cluster are accepted. Any other value prints a warning
        // and keeps the previous flag, so a first bad parse leaves false.
        if(model != null && model.equals("single"))
            useCluster = false;
        else
        if(model != null && model.equals("cluster"))
            useCluster = true;
        else
            System.out.println("Please fill the attribute of ArchitectureConfig element correctly.");
    }

    public boolean isUseCluster()
    {
        return useCluster;
    }

    public void parserMessage(String message)
    {
        System.out.println(message);
    }

    private boolean useCluster;
}
