/*
 * Lists the audio files lying directly in the editor's folder, sorted by path, and on a tap asks
 * for a difficulty before starting EditActivity with the file's path and the chosen index. Without
 * external storage it shows only a message and builds no list.
 */
package com.brinelin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorverel.music_big5.R;
import com.ui.SPTools;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

/**
 * The note editor's entry: lists the audio files in the NoteEdit folder; a file and a difficulty
 * open EditActivity with extras "file" (its path) and "dif" (0 easy, 1 normal, 2 hard).
 */
public class NoteEdit extends Activity
{
	/**
	 * Kept in the same order as the list rows, so a row position picks its file.
	 */
	File[] songs;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (!SPTools.HaveSDCard(this))
		{
			TextView tv = new TextView(this);
			tv.setText(R.string.edit_no_sd);
			setContentView(tv);
			return;
		}
		// Only plain files whose lower-cased name ends in one of these extensions; a folder named
		// "folder.mp3" or a file "readme.txt" is left out.
		songs = SPTools.getfiles(SPTools.getPath(), new FileFilter()
		{
			public boolean accept(File f)
			{
				return f.isFile() && f.getName().toLowerCase().matches(".*\\.(mp3|ogg|wav|m4a|mid)");
			}
		});
		// Sorting before the names are taken keeps songs and names aligned.
		Arrays.sort(songs);
		String[] names = new String[songs.length];
		for (int i = 0; i < songs.length; i++)
			names[i] = songs[i].getName();
		ListView lv = new ListView(this);
		lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id)
			{
				chooseDifficulty(songs[pos]);
			}
		});
		setContentView(lv);
	}

	void chooseDifficulty(final File song)
	{
		// The dialog's item index becomes the difficulty: 0 easy, 1 normal, 2 hard, which
		// EditActivity puts in the chart's file name.
		String[] difs = { getString(R.string.easy), getString(R.string.normal), getString(R.string.hard) };
		new AlertDialog.Builder(this).setTitle(song.getName()).setItems(difs, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface d, int which)
			{
				Intent intent = new Intent(NoteEdit.this, EditActivity.class);
				intent.putExtra("file", song.getPath());
				intent.putExtra("dif", which);
				startActivity(intent);
			}
		}).show();
	}
}
