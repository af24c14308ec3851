/*
 * Saves bitmaps as image files in a cache folder under the external storage root, reads them back,
 * and clears them. SaveFile first calls isExistDir, which checks that storage is mounted and
 * creates the folder if needed. It then writes the bitmap in PNG or JPEG format, chosen from the
 * file name's extension. loadFile, isFileExist and deleteAllCacheFile each build the same folder
 * path, so files are found by the name they were saved under.
 */
package com.zalrorix.dnstwitter_package50.picmanager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileManager {

	private void sysout(Object obj) {
		Log.e(TAG, TAG + " - " + obj.toString());
	}
	
	private final String File_CachePath = "Dns_TwitterPicCache";
	private final String TAG = "FileManager";
	
	/**
	 * 保存文件
	 * @param bitName
	 * @param mBitmap
	 */
	public void SaveFile(String bitName, Bitmap mBitmap) {
		File f;
		// isExistDir returns false only when storage is not mounted; it tries to create the folder
		// but does not check whether mkdir succeeded.
		if (isExistDir(File_CachePath)) {
			f = new File(Environment.getExternalStorageDirectory()
					+ File.separator + File_CachePath + File.separator
					+ bitName);
		} else {
			return;
		}
		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// The old file is removed here, and the FileOutputStream below creates it again empty.
			f.delete();
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		// "a.png" is written lossless as PNG and "a.jpg" as JPEG at quality 100; any other
		// extension, such as "jpeg", writes no bytes, so the file stays empty.
		String fileType = getFileType(bitName);
		if ("png".equalsIgnoreCase(fileType)) {// 透明图片
			mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		} else if ("jpg".equalsIgnoreCase(fileType)) {// 不透明图片
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		} 
		try {
			fOut.flush();
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载文件
	 * @param fileName
	 * @return
	 */
	public Bitmap loadFile(String fileName) {
		Bitmap bt = null;
		File f = new File(Environment.getExternalStorageDirectory()
				+ File.separator + File_CachePath + File.separator + fileName);
		if (f.exists()) {
			// decodeFile returns null if the file is not a readable image, so callers get null
			// both for a missing file and for an undecodable one.
			bt = BitmapFactory.decodeFile(f.toString());
		}
		return bt;
	}

	/**
	 * 删除所有的文件
	 */
	public void deleteAllCacheFile() {
		File file = new File(Environment.getExternalStorageDirectory()
				+ File.separator + File_CachePath);
		if (file.exists()) {
			File fileCache[] = file.listFiles();
			// Only the folder's direct entries are deleted; the folder itself is kept.
			for (int i = 0; i < fileCache.length; i++) {
				File fileRes = fileCache[i];
				if (fileRes.exists()) {
					fileRes.delete();
				}
			}

		}
	}
	
	/**
	 * 获取文件的名字
	 * @param path
	 * @return
	 */
	public String getFileName(String path) {
		// "a/b/c.png" gives "c.png"; a path with no "/" is returned whole.
		String[] file = path.split("/");
		return file[file.length - 1];
	}
	
	/**
	 * 判断文件是否存在
	 * @param fileName
	 * @return
	 */
	public boolean isFileExist(String fileName) {
		File f = new File(Environment.getExternalStorageDirectory()
				+ File.separator + File_CachePath + File.separator + fileName);
		return f.exists();
	}
	
	/**
	 * 根据文件名称获得文件的格式
	 * @param fileName
	 * @return
	 */
	public String getFileType(String fileName) {
		// The text after the last dot, so "a.b.png" gives "png"; a name without a dot gives the
		// whole name.
		return fileName.substring(fileName.lastIndexOf('.') + 1);
	}

	/**
	 * 判断SDcard上的文件夹是否存在 
	 * 
	 */
	public boolean isExistDir(String fileNamePath) {
		boolean isexist = true;
		// 判断是否存在sdcard，并获取sdcard的文件目录
		if (!isSdcardExist()){
			return false;
		}
		File fileDir = new File(Environment.getExternalStorageDirectory()
				+ File.separator + fileNamePath);
		if (fileDir != null) // 判断目录是存在
		{
			if (!fileDir.exists())
				fileDir.mkdir();
		} else
			isexist = false;
		return isexist;
	}

	/**
	 * 判断当前移动设备插入SDcard
	 * @return 如果存在，返回true,否则返回false
	 */
	public boolean isSdcardExist() {
		// Only the exact mounted state counts; for example, a read-only mount reports a different
		// state and is treated as absent.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}
	
	
	
	
	
}
