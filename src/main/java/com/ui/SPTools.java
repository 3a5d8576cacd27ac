/*
 * Holds static settings and file helpers shared across the UI. The settings screen reads and
 * writes the vibration, effects and speed values, and the music list sets the chosen difficulty.
 * The constants mark whether an entry is built in or from the SD card. The helpers find the
 * NoteEdit folder, list directories, check for difficulty save files and delete folder trees.
 */
package com.ui;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.io.FileFilter;

public class SPTools 
{
	public static boolean IsZhenDong=true;
	public static boolean IsTeXiao=true;
	public static boolean useEditFirst=true;
	public static float GameSpeed=0;
	public static String LoaclPath="music/";
	public static int gameDifficulty;
	public static boolean IsValid=true;
	
	 
	
	//检查SD卡
	public static boolean HaveSDCard(Activity act) 
	{
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	public final static int FROM_ASSETS = 1;
	public final static int FROM_SD = 2;
	public static File getPath() 
	{
		// Creates NoteEdit under the external storage root, with any missing parents, on first
		// use.
		File savePath = new File(Environment.getExternalStorageDirectory() + "/NoteEdit");
		if (!savePath.exists()) 
		{
			savePath.mkdirs();
		}
		return savePath;
	}
	//判空并获取文件
	public static File[] getfiles(File file,FileFilter filter)
	{
		File[] files;
		//判空
		if(file.isDirectory())
		{
			if(filter!=null)
				 files=file.listFiles(filter);
			else
				 files=file.listFiles();
		}
		else
		{
			files=null;
		}
		// Null when file is not a directory; listFiles may also return null on an I/O error.
		return files;
	}
	public static boolean[] getMusicDIF(File file)
	{
		String parentN=file.getName();
		boolean[] temp={true,true,true};
		for(int i=0;i<temp.length;i++)
		{
			// For folder song, files song0.sav and song2.sav give {true, false, true}.
			if(!new File(file,parentN+i+".sav").exists())temp[i]=false;
		}	
		return temp;
	}
	//***删除文件夹***/
	public static void deleterDir(File file) {
		// The contents are removed first because File.delete does not remove a non-empty
		// directory.
		deleterDirAll(file);
		file.delete();
	}
	public static void deleterDirAll(File file) {
		File[] files = file.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				deleterDirAll(files[i]);
			}
			files[i].delete();
		}
	}

}
