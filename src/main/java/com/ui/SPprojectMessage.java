/*
 * Holds one song project entry for the music list, with helpers that build file paths from its
 * fields.
 */
package com.ui;

import android.graphics.Bitmap;

public class SPprojectMessage 
{
	public SPprojectMessage(int TYPE) 
	{
		this.TYPE=TYPE;
	}

	public String projectName;//project自定的名字
	public String songPath;//歌曲路径
	public String songName;
	public String peopleName;//谱面制作者
	public String themePath;//皮肤路径
	public String totalTime;//总时间
	
	public int HighScore=0;
	/**
	 * Compared against SPTools.FROM_ASSETS or FROM_SD to tell built-in entries from deletable
	 * ones.
	 */
	public int TYPE=0;
	public int index;//项目列表中对应的页
	public Bitmap icon;
	public int vOffset;
	public int musicType;//音频格式
	
	public String ParentPath;
	/**
	 * One flag per difficulty, 0 to 2, in the form that SPTools.getMusicDIF returns.
	 */
	public boolean[] IsHaveDIF={true,true,true};
	
	public int DianJiCounter=0;
	
	public String getSongName()
	{
		// a/b/song.mp3 gives song.mp3, and a path with no slash is returned whole because
		// lastIndexOf gives -1.
		return songPath.substring(1+songPath.lastIndexOf("/"));
	}
	public String getLocSongPath()
	{
		// With projectName demo and song.mp3 this gives music/demo/song.mp3.
		return SPTools.LoaclPath+projectName+"/"+getSongName();
	}
}
