/*
 * Wraps an Apache Commons Net FTPClient bound to one server, port, account and remote folder. The
 * constructor connects, logs in, changes into that folder and switches to binary mode, so upload
 * and download can be called straight away with remote names relative to the folder. Connection
 * and login errors are printed, not thrown, so the constructor returns even when the session could
 * not be set up. closeFtp logs out and disconnects and belongs after the last transfer.
 */
package com.cytenia.govezoffice.exchange.common.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTPClient;

public class FtpClient {
    private String server;
    private int    port;
    private String userName;
    private String password;
    private String folder;
    private FTPClient ftp;
    
    public FtpClient(String server,int port,String userName,String password,String folder){
        this.server = server;
        this.port = port;
        this.userName = userName;
        this.password = password;
        this.folder = folder;
        // The client is created and login runs here, so each FtpClient instance owns its own
        // control connection from the moment it is constructed.
        this.ftp = new FTPClient();
        this.login();
    }
    
    public void closeFtp(){
        try{
            ftp.logout();
            ftp.disconnect();
        }catch(IOException ex){
            ex.printStackTrace();
        }
    }
    private void login(){
        try{
           // The default port must be set before connect(server), because that overload connects
           // on the default port.
           ftp.setDefaultPort(this.port);
           ftp.connect(this.server);
           ftp.login(this.userName,this.password);
           ftp.changeWorkingDirectory(this.folder);
           ftp.setDataTimeout(60 * 1000);
           // Binary mode keeps the .doc, attachment and XML bytes unchanged; ASCII mode may
           // rewrite line endings in transit.
           ftp.setFileType(ftp.BINARY_FILE_TYPE);  
        }catch(IOException ex){
            ex.printStackTrace();
        }
    }
    /**
     * Sends the local file to the remote name in the current folder and returns storeFile's
     * result, or false when the local file cannot be opened or the transfer throws; the input
     * stream is closed in finally either way.
     */
    public boolean upload(String local,String remote){
        InputStream input = null;
        boolean result = false;
        try{
            input = new FileInputStream(local);
            result = ftp.storeFile(remote,input);
        }catch(IOException ex){
            ex.printStackTrace();
            result = false;
        }finally{
            if(input != null){
                try{
                    input.close();
                }catch(IOException ex){
                    ex.printStackTrace();
                }
            }
        }
        return result;
    }
    
    public boolean download(String local,String remote){
        OutputStream output = null;
        boolean result = false;
        try{
            // FileOutputStream creates or truncates the local file before retrieval starts, so a
            // failed transfer can leave an empty or partial local file while the method returns
            // false.
            output = new FileOutputStream(local);
            result = ftp.retrieveFile(remote,output);
        }catch(IOException ex){
            ex.printStackTrace();
            result = false;
        }finally{
            if(output != null){
                try{
                    output.close();
                }catch(IOException ex){
                    ex.printStackTrace();
                }
            }
        }
        return result;
    }
}
