package com.tencent.webnet;

import android.app.Activity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 文件存储工具类。
 *
 */
class FileStorage
{
    // 把字节串写到文件中
    protected static boolean writeBytes(String filename, byte []values)
    {
        if(filename==null||filename.length()<=0||values==null)
            return false;
        try
        {
            Activity activity = GameContext.getActivity();
            if(activity!=null)
            {
              File file=new File(activity.getFilesDir() + File.separator +filename);
              if(!file.exists())  
                {file.createNewFile();}
           
              try (FileOutputStream fStream = new FileOutputStream(file)) {
                fStream.write(values);
              }
            }
            return activity!=null;
        }
        catch(Exception e)
        {
            if(GameContext.isChineseLocale)
                ErrorLogger.logError("FileStorage Write byte[] 写文件错误, 是否忘加WRITE_EXTERNAL_STORAGE权限! ", e);
            else
                ErrorLogger.logError("FileStorage Write byte[] error, uses permission WRITE_EXTERNAL_STORAGE", e);
            return false;
        }
    }

    // 把对象字节串写到文件中
    protected static boolean writeObject(String filename, Object object)
    {
        if(filename==null||filename.length()<=0||object==null)
            return false;
        try
        {
            Activity activity = GameContext.getActivity();
            if(activity!=null)
            {
                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                ObjectOutputStream os = new ObjectOutputStream(byteStream);
                os.writeObject(object);

                File file=new File(activity.getFilesDir() + File.separator +filename);
                if(!file.exists()) 
                file.createNewFile();
            
                try (FileOutputStream fStream = new FileOutputStream(file)) {
                  fStream.write(byteStream.toByteArray());
                }
            }
            return activity!=null;
        }
        catch(Exception e)
        {
            if(GameContext.isChineseLocale)
                ErrorLogger.logError("FileStorage Write object 写文件错误, 是否忘加WRITE_EXTERNAL_STORAGE权限! ", e);
            else
                ErrorLogger.logError("FileStorage Write object error, uses permission WRITE_EXTERNAL_STORAGE", e);
            return false;
        }
    }

    // 从文件中读文件对象
    protected static Object readObject(String filename)
    {
        if(filename==null||filename.length()<=0)
            return null;
        try
        {
            Activity activity = GameContext.getActivity();
            if(activity==null)
            {
                return null;
            }
             File file=new File(activity.getFilesDir() + File.separator +filename);
          if (!file.exists()) 
        {
            return null;
        }
            byte b [];
            try (FileInputStream fStream = new FileInputStream(activity.getFilesDir() + File.separator +filename)) {
              int nLen = fStream.available();
              b = new byte[nLen];
              fStream.read(b);
            }
             
             ByteArrayInputStream byteStream = new ByteArrayInputStream(b);
             ObjectInputStream ois = new ObjectInputStream(byteStream);
            return ois.readObject();
        }
        catch(FileNotFoundException e)
        {
            return null;
        }
        catch(Exception e)
        {
            if(GameContext.isChineseLocale)
            {
                ErrorLogger.logError("FileStorage Read object 写文件错误, 是否忘加WRITE_EXTERNAL_STORAGE权限! ", e);
                return null;
            }
            else
            {
                ErrorLogger.logError("FileStorage Read object error, uses permission WRITE_EXTERNAL_STORAGE", e);
                return null;
            }

        }
    }

    // 从文件中读文件字节串
    protected static byte []readBytes(String filename)
    {
        if(filename==null||filename.length()<=0)
            return null;
        try
        {
            Activity activity = GameContext.getActivity();
            if(activity==null)
            {
                return null;
            }
             File file=new File(activity.getFilesDir() + File.separator +filename);
          if (!file.exists()) 
        {
            return null;
        }
             try (FileInputStream fStream = new FileInputStream(activity.getFilesDir() + File.separator +filename)) {
              int nLen = fStream.available();
              byte []b = new byte[nLen];
              fStream.read(b);
              return b;
             }
        }
        catch(FileNotFoundException e)
        {
            return null;
        }
        catch(Exception e)
        {
            if(GameContext.isChineseLocale)
            {
                ErrorLogger.logError("FileStorage Read byte[] 写文件错误, 是否忘加WRITE_EXTERNAL_STORAGE权限! ", e);
                return null;
            }
            else
            {
                ErrorLogger.logError("FileStorage Read byte[] error, uses permission WRITE_EXTERNAL_STORAGE", e);
                return null;
            }
        }
    }

    // 删除文件
    protected static boolean deleteFile(String filename)
    {
        if(filename==null||filename.length()<=0)
            return false;

        Activity activity = GameContext.getActivity();
        if(activity==null)
        {
            return false;
        }
          
       File file=new File(activity.getFilesDir() + File.separator +filename);
          if (!file.exists()){
            return false;
        }
         return file.delete();
    }

}
