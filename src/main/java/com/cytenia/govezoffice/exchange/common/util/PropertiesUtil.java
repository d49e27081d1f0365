/*
 * Lazily created singleton that hands out the exchange settings: accounts, server, port, user,
 * password, web service URL and headquarter. Every getter returns a ConfigReader constant and does
 * not read the properties field; the private getProperties loads config/govexchange.properties
 * from the working directory into that field and prints a message when loading fails.
 */
package com.cytenia.govezoffice.exchange.common.util;

import com.cytenia.component.config.ConfigReader;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class PropertiesUtil {
    private static PropertiesUtil instance = null;
    private Properties properties = new Properties();

    private PropertiesUtil(){
    }
    public static PropertiesUtil getInstance(){
        // The instance is built on the first call and the same object is returned on every later
        // call.
        if(instance == null) {
            instance = new PropertiesUtil();            
        }
        return instance;
    }
    
    private void getProperties(){
        String filePath = System.getProperty("user.dir");
        // The path resolves against the JVM working directory, so a process started in /opt/app
        // reads /opt/app/config/govexchange.properties.
        filePath = filePath+"/config/govexchange.properties";
        try{
            properties.load(new FileInputStream(filePath));
        }catch(IOException ex){
            System.out.println("属性文件没有配置属性！");
        }
    }
    public String getUnitAccounts(){
    	return ConfigReader.GOVEXCHANGE_ACCOUNTS;
    }

    public String getServer(){
    	return ConfigReader.GOVEXCHANGE_SERVER;
    }
    
    public int getPort(){
    	// The port constant is kept as text; a non-numeric value makes parseInt throw
    	// NumberFormatException.
    	return Integer.parseInt(ConfigReader.GOVEXCHANGE_PORT);
    }
    
    public String getUser(){
    	return ConfigReader.GOVEXCHANGE_USER;
    }
    
    public String getPasswd(){
    	return ConfigReader.GOVEXCHANGE_PASSWD;
    }
    
    public String getWebServiceUrl(){
    	return ConfigReader.GOVEXCHANGE_WEBURL;
    }
    
    public String getHeadquarter(){
    	return ConfigReader.GOVEXCHANGE_HEADQUARTER;
    }
}
