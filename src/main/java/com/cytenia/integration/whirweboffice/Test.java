package com.cytenia.integration.whirweboffice;

import DBstep.iDBManager2000;
import DBstep.iMsgServer2000;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Test {
    /**
     * Connection settings used only by getConnection.
     */
    private static String USERNAMR = "EZOFFICE";

    private static String PASSWORD = "<DB_PASSWORD>";

    private static String DRVIER = "com.kingbase8.Driver";

    private static String URL = "jdbc:kingbase8://db.example:54321/exampledb";

    public Connection getConnection(){
        Connection connection = null;
        try{
            // Loading the driver class registers it with DriverManager. Both failure kinds are
            // rethrown unchecked, so the method either returns a connection or throws.
            Class.forName(DRVIER);
            connection = DriverManager.getConnection(URL,USERNAMR,PASSWORD);
            System.out.println("成功连接数据库");
        }catch (ClassNotFoundException e){
            throw new RuntimeException("class not find !",e);
        }catch (SQLException e){
            throw new RuntimeException("get connection error!",e);
        }
        return connection;
    }

  //读取字段
    private byte[] GetAtBlob_new(Object vField, int vSize, byte[] mfilebody) throws IOException
    {
        Class<?> clazz = vField.getClass();
        try
        {
            // The method is looked up by name at run time, so any object with a public
            // getBinaryStream works, and a missing method ends in the catch block.
            Method method = clazz.getMethod("getBinaryStream");
            // The buffer length comes from the caller's vSize, which readClob2String takes from
            // the FileSize column rather than from the blob itself.
            mfilebody = new byte[vSize];
            InputStream instream = (InputStream) method.invoke(vField);
            instream.read(mfilebody, 0, vSize);
            instream.close();
        }
        catch(Exception e)
        {
            // On any failure the method returns whatever mfilebody holds at that point: the
            // argument if allocation had not yet happened, otherwise the new buffer.
            e.printStackTrace();
        }

        return mfilebody;
    }

  //增加或修改字段
    private void PutAtBlob_new(Object vField, int vSize, byte[] mFileBody) throws IOException
    {
        Class<?> clazz = vField.getClass();
        try
        {
            // getBinaryOutputStream is not a java.sql.Blob method, so this works only for driver
            // blob classes that expose it publicly; otherwise the exception is printed and nothing
            // is written.
            Method method = clazz.getMethod("getBinaryOutputStream");

            OutputStream os = (OutputStream) method.invoke(vField);
            BufferedOutputStream outstream = new BufferedOutputStream(os);
            outstream.write(mFileBody, 0, mFileBody.length);
            // Closing the buffered wrapper flushes it and closes the driver stream underneath.
            outstream.close();
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public String readClob2String(String mRecordID,String chinaDatabaseType) {
        StringBuffer sb = new StringBuffer("");
        ResultSet rs = null;
        Connection conn = getConnection();
        PreparedStatement pstm = null;
        byte mfilebody[] = null;
        Long tempFileSize = 0L;
        try {
            // Selects by RecordID only; when no row matches, mfilebody stays null.
            String Sql = "SELECT FileBody,FileSize FROM Document_File WHERE RecordID=?";
            pstm = conn.prepareStatement(Sql);
            pstm.setString(1, mRecordID);
            rs = pstm.executeQuery();
            if (rs.next()) {
                // Only the value "kingbase", in any letter case, uses the standard Blob API
                // directly; every other value, including the one main passes, takes the reflective
                // branch.
                if ("kingbase".equalsIgnoreCase(chinaDatabaseType)) {
                    Blob b = rs.getBlob("FileBody");
                    int mFileSize = rs.getInt("FileSize");
                    InputStream in = b.getBinaryStream();
                    mfilebody = new byte[mFileSize];
                    in.read(mfilebody);

                    tempFileSize = (long) mfilebody.length;
                    in.close();
                } else {
                    int mFileSize = rs.getInt("FileSize");
                    // tempFileSize holds the blob's actual length, while the buffer is sized from
                    // the FileSize column.
                    tempFileSize = rs.getBlob("FileBody").length();
                    mfilebody = GetAtBlob_new(rs.getBlob("FileBody"), mFileSize, mfilebody);
                }

            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Resources are closed in reverse order of creation, each in its own try, so that one
            // failure does not skip the rest.
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            if (pstm != null) {
                try {
                    pstm.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        // The conversion runs after the connection is closed, because the bytes are already in
        // memory.
        iMsgServer2000  MsgObj = new iMsgServer2000();
      //将字节流转码
	   mfilebody = MsgObj.ToDocument(mfilebody);
        // This print decodes with the platform default charset, and the one below uses GBK.
        System.out.println("mfilebody:::::::::"+new String(mfilebody));
        //写入本地文件
        try 
        {
        	// Overwrites the same fixed local file on every run.
        	FileOutputStream os = new FileOutputStream("C:/Users/exampleuser/Desktop/16056061786041.doc");
            os.write(mfilebody);
            os.flush();
            os.close();
            System.out.println("mfilebody:::::::::"+new String(mfilebody ,"GBK"));
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        // sb is never appended to, so the returned string is always empty, and the result is
        // visible only through the console and the written file.
        return sb.toString();
    }
    
  //进行update操作
    public void updateClob(String RecordID,byte mFileBody[])
    {
        iDBManager2000  DbaObj = new iDBManager2000();
		PreparedStatement stmt = null;
		ResultSet update=null;
		try {
			System.out.println("RecordID::::"+RecordID);
			// Auto-commit is turned off so that the row lock taken by SELECT ... FOR UPDATE holds
			// until the blob write is committed in the finally block.
			DbaObj.Conn.setAutoCommit(false); 
			stmt=DbaObj.Conn.prepareStatement("select FileBody from Document_File where RecordID=? for update");
			stmt.setString(1, RecordID);
			update=stmt.executeQuery();
			// When no row matches the RecordID, nothing is written, but the commit below still
			// runs.
			if(update.next())
			{
				//调用文件写入方法，将字节流写入字段
				PutAtBlob_new(update.getBlob("FileBody"),mFileBody.length,mFileBody);
			}
			
		} catch (SQLException e1) {
			
			e1.printStackTrace();
		}catch (Exception e) {
			System.out.println(e.toString());
		}finally
		{
			//将资源关掉
			try {
				update.close();
				stmt.close();
				// The commit happens after the result set and statement are closed and before the
				// connection is released.
				DbaObj.Conn.commit();
				DbaObj.CloseConnection();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
    }
    

    public static void main(String[] args) {
        Test test = new Test();
        // Reads one fixed record with an empty database type, so the reflective GetAtBlob_new
        // branch is used.
        test.readClob2String("1605668326970","");
    }

}
