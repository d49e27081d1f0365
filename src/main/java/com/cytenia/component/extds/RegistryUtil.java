/*
 * Builds a HiveMind registry from every .xml module descriptor in a config/service directory and
 * publishes it in GlobalObject under "RegistryService", replacing any earlier entry. The directory
 * is located relative to where quartz.properties sits on the classpath. reload removes the entry
 * first, so lookups made before the rebuild finishes find none.
 */
package com.cytenia.component.extds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.hivemind.ClassResolver;
import org.apache.hivemind.Registry;
import org.apache.hivemind.impl.DefaultClassResolver;
import org.apache.hivemind.impl.RegistryBuilder;
import org.apache.hivemind.impl.XmlModuleDescriptorProvider;
import org.apache.hivemind.util.FileResource;
import org.apache.log4j.Logger;

public class RegistryUtil {
    private static Logger logger = Logger.getLogger(RegistryUtil.class.getName());
    
    /**
     * reload passes this to load, but load never reads its argument, so the value has no effect on
     * where descriptors are found.
     */
    public static String rootPath = null;
    
    public void load(String rootPath) {
        logger.debug("RegistryUtil load...");
        try
        {
            //初始化注册服务组件
            RegistryBuilder registryBuilder = new RegistryBuilder();
            
            //初始化 Class Resolver
            ClassResolver classResolver = new DefaultClassResolver();
            // This provider has no explicit resources, so it contributes the descriptors HiveMind
            // finds on the classpath. The second provider below adds the directory's files.
            registryBuilder.addModuleDescriptorProvider(new XmlModuleDescriptorProvider(classResolver));
            
            
            List resources = new ArrayList();
            
            StringBuffer absolutePath = new StringBuffer(); 
            //以quartz.properties所在目录的上级目录定位config/service
            String absolutePathTmp = java.net.URI.create(RegistryUtil.class.getClassLoader().getResource("quartz.properties").toString()).getPath().replaceAll("quartz.properties", "");
            File f = new File(absolutePathTmp);
            absolutePath.append(f.getParent()).append("/config/service/");
            logger.debug("absolutePath:"+absolutePath);
            
            File file = new File(absolutePath.toString());
            // listFiles returns null when the directory is missing, so the loop throws and the
            // catch below leaves no registry stored.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++)
            {
                if (fileList[i].getName().endsWith(".xml"))
                {
                    resources.add(new FileResource(fileList[i].getCanonicalPath()));
                    // The log line names each service file without its extension.
                    logger.debug(new StringBuffer().append(fileList[i].getName().substring(0, fileList[i].getName().lastIndexOf('.'))).append(" service initial ...").toString());
                }
            }
            XmlModuleDescriptorProvider provider = new XmlModuleDescriptorProvider(classResolver,resources);
            registryBuilder.addModuleDescriptorProvider(provider);
            
            //产生注册对象
            Registry registry = registryBuilder.constructRegistry(Locale.getDefault());
            GlobalObject.getInstance().putObject("RegistryService", registry);
        }catch(Exception e){
        	// Failures are only printed and logged at debug level, and the caller gets no
        	// exception. GlobalObject lookups then meet a missing registry, reload and try once
        	// more.
        	e.printStackTrace();
            logger.debug("RegistryUtil error..." + e.getMessage());
        }
    }

    public void reload(){
        logger.debug("RegistryUtil reload...");
        GlobalObject.getInstance().removeObject("RegistryService");
        load(rootPath);
    }
}
