/*
 * Static helpers on plain file paths for the html hot update, from unpacking an archive to
 * emptying and replacing directories. Failures show up as a false return, not an exception.
 * copyFile and unzip log the cause through ErrorLogger, in Chinese or English depending on
 * GameContext.isChineseLocale. delete and clearDir call each other to remove a tree from the
 * bottom up.
 */
package com.tencent.webnet;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件和目录操作工具类, 用于html热更新
 */
class FileUtil
{
    protected static boolean exists(String path)
    {
        return new File(path).exists();
    }

    protected static boolean makeDirs(String path)
    {
        return new File(path).mkdirs();
    }

    // 清空目录下的所有内容
    protected static void clearDir(String path)
    {
        // listFiles gives null for a missing path or a plain file, so such a path is left alone.
        File[] files = new File(path).listFiles();
        if (files != null)
        {
            for (File file : files)
            {
                delete(file.getPath());
            }
        }
    }

    // 复制文件, overwrite为假时不覆盖已有的目标文件
    protected static boolean copyFile(String from, String to, boolean overwrite)
    {
        // A missing source, or an existing target when overwrite is false, returns false before
        // any stream is opened.
        if (!exists(from) || (!overwrite && exists(to)))
        {
            return false;
        }
        try
        {
            InputStream in = new FileInputStream(from);
            try
            {
                // copy closes the output stream and this finally closes the input, so both are
                // closed even if a write fails.
                copy(in, new FileOutputStream(to));
            }
            finally
            {
                in.close();
            }
            return true;
        }
        catch (Exception e)
        {
            if (GameContext.isChineseLocale)
                ErrorLogger.logError("复制文件失败 " + from, e);
            else
                ErrorLogger.logError("copy file error " + from, e);
            return false;
        }
    }

    // 把zip包中的每个文件连同目录解压到destDir下
    protected static boolean unzip(Context context, String zipPath, String destDir)
    {
        try
        {
            ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath));
            try
            {
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null)
                {
                    // Entry names are joined to destDir as they stand, so an entry a/b.txt is
                    // written to destDir/a/b.txt.
                    File file = new File(destDir, entry.getName());
                    if (entry.isDirectory())
                    {
                        file.mkdirs();
                    }
                    else
                    {
                        // Parent directories are made for every file, because an archive need not
                        // list a directory entry before the files inside it.
                        file.getParentFile().mkdirs();
                        // copy reads only the current entry up to -1 and closes the file stream,
                        // not zip, so getNextEntry can go on.
                        copy(zip, new FileOutputStream(file));
                    }
                }
            }
            finally
            {
                zip.close();
            }
            return true;
        }
        catch (Exception e)
        {
            if (GameContext.isChineseLocale)
                ErrorLogger.logError("解压更新包失败 " + zipPath, e);
            else
                ErrorLogger.logError("unzip error " + zipPath, e);
            return false;
        }
    }

    // 删除文件, 或目录及其中的全部内容
    protected static boolean delete(String path)
    {
        File file = new File(path);
        if (file.isDirectory())
        {
            clearDir(path);
        }
        // A directory is emptied first, since File.delete removes only an empty directory.
        return file.delete();
    }

    protected static boolean rename(String from, String to)
    {
        return new File(from).renameTo(new File(to));
    }

    // 复制输入流到输出流, 关闭输出流
    private static void copy(InputStream in, OutputStream out) throws Exception
    {
        try
        {
            // The buffer is 8 KB. read may fill only part of it, so each round writes just len
            // bytes.
            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, len);
            }
        }
        finally
        {
            out.close();
        }
    }
}
