/*
 * Helpers for app storage paths and simple file operations. getFilePath picks external storage
 * when it is mounted and an app data directory otherwise, and the getXxxPath methods append an mc/
 * subfolder to it, creating that folder on demand. Other helpers check, create or recursively
 * delete paths, decode a bitmap, write a string to a file and map a content Uri to a file path.
 */
package com.jalromex.util;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
	
	/***
	 * 判断文件路径是否存在
	 * @param filePath 路径
	 * @return
	 */
	public static boolean exists(String filePath) { 
        boolean result = false; 
        // A null or empty path counts as missing.
        if (filePath  != null  && filePath.length() >= 1) { 
             File f = new File(filePath); 
             if (f.exists()) { 
                 return  true ; 
            } 
        } 
        return result; 
   } 	
	
	/***
	 * 创建多级路径的目录
	 * @param filePath 路径
	 * @return
	 */
	public static boolean mkdirs(String filePath){
		
		if (filePath  == null ) { 
            return false ; 
       } 
		File file = new File(filePath); 
        // An existing path returns true even when it is a plain file rather than a directory.
        if (file.exists()) { 
            return  true ; 
       } 
        return file.mkdirs();
		
	}
	
	/**
	 * 删除 目录(包含文件下面的文件)
	 * @param dirPath
	 */
	public static boolean deleteDir(String dirPath){
		
		boolean bRet = false ;
		
		// Deletes children depth-first before the directory itself, and returns true whenever the
		// path existed, since delete results are not checked.
		if (dirPath != null) {
			File dirFile = new File(dirPath);
			if ( dirFile == null || !dirFile.exists()) {
				return bRet;
			}
			
			if (dirFile.isDirectory()) {
				File[] files = dirFile.listFiles();
				for ( int i = 0; i < files.length; i++) {
					if (files[i].isDirectory()) { // 判断是否文件夹
						deleteDir(files[i].getAbsolutePath());
					} else {
						files[i].delete(); // 删除子文件
					}
				}
			}
			dirFile.delete(); // 删除目录本身
			bRet = true ;
		}
		return bRet ;
	}

	public static String getSDFilePath() {

		File sdDir = null;
		File extFile = Environment.getExternalStorageDirectory();
		sdDir = new File(extFile.getAbsolutePath());

		// The trailing / lets callers append relative names directly.
		return sdDir.getAbsolutePath() + "/";
	}

	public static String getRootFilePath() {
		File rootDir = null;
		File extFile = Environment.getDataDirectory();
		rootDir = new File(extFile.getAbsolutePath());

		// Used when external storage is not mounted; the package folder is fixed in the string.
		return rootDir.getAbsolutePath() + "/data/com.mc.app/";
	}
	
	public static String getFilePath() {
		String filePath = "";
		if (hasSDCard()) {
			filePath=getSDFilePath();
		} else {
			filePath=getRootFilePath();
		}
		return filePath;
	}
	
	/**
	 * 判断是否有SD卡
	 * @return
	 */
	public static boolean hasSDCard() {
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			return true;
		}else{
			return false;
		}
	}
	
	
	/***
	 * 图片保存路径
	 */
	public static  String getImgPath(){
		// A missing folder is created, but the mkdirs result is ignored, so the path is returned
		// even if creation failed.
		String ImgPath=getFilePath()+"mc/picture/";
		if(!exists(ImgPath)){
			mkdirs(ImgPath);
		}
		return ImgPath;
	}
	
	/***
	 * 录音保存路径
	 * @return
	 */
	public static  String getVoicePath(){
		String voicePath=getFilePath()+"mc/voice/";
		if(!exists(voicePath)){
			mkdirs(voicePath);
		}
		return voicePath;
	}
	
	/***
	 * 其他文件保存路径
	 * @return
	 */
	public static  String getStringPath(){
		String strPath=getFilePath()+"mc/str/";
		if(!exists(strPath)){
			mkdirs(strPath);
		}
		return strPath;
	}
	
	
	/**
	 * 从指定路径读取图片
	 * @param path
	 * @return Bitmap
	 */
	public static Bitmap getBitmapFromFile(String path){
		
		return BitmapFactory.decodeFile(path);
	}
	
	public static File getFileFromBytes(String b, String outputFile) {
		File file = null;
		// The string is encoded with the platform default charset and overwrites any existing
		// file; the File is returned even when the write failed.
		byte[] bytes=b.getBytes();
        BufferedOutputStream stream = null;
        try {
            file = new File(outputFile);
            FileOutputStream fstream = new FileOutputStream(file);
            stream = new BufferedOutputStream(fstream);
            stream.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return file;
    }
	
	 public static  String UriToPath(Activity mActivity, Uri uri){  
	     String[] proj = { MediaStore.Images.Media.DATA };  
	     // Reads the file-path column of the first result row; managedQuery ties the cursor to the
	     // activity's lifecycle.
	     Cursor actualimagecursor = mActivity.managedQuery(uri,proj,null,null,null);  
	     int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);  
	     actualimagecursor.moveToFirst();  
	     String img_path = actualimagecursor.getString(actual_image_column_index);  
	     return img_path;  
	}  
	
}
