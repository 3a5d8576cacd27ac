/*
 * Builds the two-level music list from two sources, the bundled assets and the external editor
 * folder. Each source is scanned for song folders, and each folder's song data is read into an
 * SPprojectMessage. initMusicListView must run before the adapter is used: it fills the parallel
 * group and child arrays, skipping sources with no songs, and then attaches itself to the list
 * view. Because empty sources are skipped, a group's index need not match its source; with no
 * built-in songs, the own songs are group 0. Each song's shown best score is the highest saved
 * over its three difficulties.
 */
package com.ui;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorverel.music_big5.Pref;
import com.dorverel.music_big5.R;
import com.dorverel.music_big5.gameBitmap;
import com.dorverel.music_big5.midlet;
import com.peldanex.Hash;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The music list's adapter. Page 0 holds the built-in songs of assets music/, page 1 the own songs
 * of the NoteEdit folder; each page with songs is one group. A song folder holds its charts and
 * the song data "<name>.txt", one "key=value" a line: songPath (the audio file in the folder),
 * songName, peopleName, totalTime and vOffset.
 */
public class SPmusicExpandListView extends BaseExpandableListAdapter
{
	midlet mid;
	ExpandableListView explist;
	LayoutInflater linf;
	/**
	 * One list per shown group, kept in step with group_Bitmap_Array; a source with no songs adds
	 * to neither.
	 */
	public ArrayList<ArrayList<SPprojectMessage>> child_MusicMessage_Array = new ArrayList<ArrayList<SPprojectMessage>>();
	public ArrayList<Bitmap> group_Bitmap_Array = new ArrayList<Bitmap>();
	/**
	 * Indexed by source, 0 assets and 1 external, empty ones included.
	 */
	public ArrayList<SPprojectMessage>[] myMusicList;

	public SPmusicExpandListView(midlet mid, ExpandableListView explist)
	{
		this.mid = mid;
		this.explist = explist;
		linf = LayoutInflater.from(mid);
	}

	@SuppressWarnings("unchecked")
	public void initMusicListView()
	{
		// This order sets the page order: assets first.
		myMusicList = new ArrayList[]{ searchAssets(), searchSD() };
		int[] icons = { R.drawable.group_0, R.drawable.group_1 };
		for (int i = 0; i < myMusicList.length; i++)
		{
			if (myMusicList[i].size() > 0)
			{
				child_MusicMessage_Array.add(new ArrayList<SPprojectMessage>(myMusicList[i]));
				group_Bitmap_Array.add(gameBitmap.loadBitmap(mid, icons[i]));
			}
		}
		explist.setAdapter(this);
	}

	ArrayList<SPprojectMessage> searchAssets()
	{
		ArrayList<SPprojectMessage> list = new ArrayList<SPprojectMessage>();
		// root is LoaclPath without its last character, the form passed to list(); the paths below
		// join it with "/" again.
		String root = SPTools.LoaclPath.substring(0, SPTools.LoaclPath.length() - 1);
		try
		{
			for (String entry : mid.getAssets().list(root))
			{
				// Some asset managers list the files below too, as "<name>/<file>".
				String name = entry.split("/")[0];
				// A nested entry is kept only as the folder's own data file, so "song1/song1.txt"
				// stands for song1 while "song1/song10.sav" is skipped.
				if (entry.contains("/") && !entry.equals(name + "/" + name + ".txt"))
					continue;
				List<String> files = Arrays.asList(mid.getAssets().list(root + "/" + name));
				// A folder is a song only if it holds "<name>.txt".
				if (!files.contains(name + ".txt"))
					continue;
				SPprojectMessage spm = readMessage(mid.getAssets().open(SPTools.LoaclPath + name + "/" + name + ".txt"), SPTools.FROM_ASSETS, name);
				spm.ParentPath = SPTools.LoaclPath + name;
				spm.songPath = spm.getLocSongPath();
				// IsHaveDIF[i] is true when "<name><i>.sav" exists, the name EditActivity gives
				// each difficulty's chart.
				for (int i = 0; i < spm.IsHaveDIF.length; i++)
					spm.IsHaveDIF[i] = files.contains(name + i + ".sav");
				list.add(spm);
			}
		} catch (IOException e)
		{
			// Any failure ends the whole asset scan; the songs found before it are kept.
			e.printStackTrace();
		}
		return list;
	}

	ArrayList<SPprojectMessage> searchSD()
	{
		ArrayList<SPprojectMessage> list = new ArrayList<SPprojectMessage>();
		if (!SPTools.HaveSDCard(mid))
			return list;
		// A folder qualifies when it holds a file named after itself plus ".txt"; for a plain
		// file, new File(f, ...) never names a file, so only folders pass.
		File[] dirs = SPTools.getfiles(SPTools.getPath(), new FileFilter() {
			public boolean accept(File f)
			{
				return new File(f, f.getName() + ".txt").isFile();
			}
		});
		for (File dir : dirs)
		{
			try
			{
				SPprojectMessage spm = readMessage(new FileInputStream(new File(dir, dir.getName() + ".txt")), SPTools.FROM_SD, dir.getName());
				spm.ParentPath = dir.getPath();
				// The data file's songPath is a bare audio name; it is resolved inside the folder,
				// so "song.wav" in folder song becomes that folder's song.wav path.
				spm.songPath = new File(dir, spm.songPath).getPath();
				spm.IsHaveDIF = SPTools.getMusicDIF(dir);
				list.add(spm);
			} catch (IOException e)
			{
				// Unlike the asset scan, a folder that fails to read is skipped and the scan goes
				// on.
				e.printStackTrace();
			}
		}
		return list;
	}

	SPprojectMessage readMessage(InputStream in, int type, String name) throws IOException
	{
		Hash data = new Hash(mid);
		BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		String line;
		while ((line = br.readLine()) != null)
		{
			// Splits at the first '=', so a value may itself contain '='; lines with no '=' or
			// beginning with one are ignored, and keys and values are trimmed.
			int eq = line.indexOf('=');
			if (eq > 0)
				data.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
		}
		br.close();
		SPprojectMessage spm = new SPprojectMessage(type);
		// index follows the source: 0 for assets, 1 for the external folder.
		spm.index = type == SPTools.FROM_ASSETS ? 0 : 1;
		spm.projectName = name;
		spm.songPath = data.readString("songPath");
		spm.songName = data.readString("songName");
		spm.peopleName = data.readString("peopleName");
		spm.totalTime = data.readString("totalTime");
		spm.vOffset = data.readInt("vOffset");
		spm.HighScore = 0;
		// Scores are stored under "<name><difficulty>", the key form MusicTap.end also builds, so
		// the list shows the best over difficulties 0 to 2.
		for (int i = 0; i < 3; i++)
			spm.HighScore = Math.max(spm.HighScore, Pref.loadSroce(mid, name + i, Pref.score));
		return spm;
	}

	public SPprojectMessage getExpandableAdapterChild(int group, int child)
	{
		return child_MusicMessage_Array.get(group).get(child);
	}

	public int getGroupCount()
	{
		return child_MusicMessage_Array.size();
	}

	public int getChildrenCount(int group)
	{
		return child_MusicMessage_Array.get(group).size();
	}

	public Object getGroup(int group)
	{
		return child_MusicMessage_Array.get(group);
	}

	public Object getChild(int group, int child)
	{
		return getExpandableAdapterChild(group, child);
	}

	public long getGroupId(int group)
	{
		// Ids are plain positions, which matches hasStableIds returning false.
		return group;
	}

	public long getChildId(int group, int child)
	{
		return child;
	}

	public boolean hasStableIds()
	{
		return false;
	}

	public boolean isChildSelectable(int group, int child)
	{
		return true;
	}

	public View getGroupView(int group, boolean isExpanded, View convertView, ViewGroup parent)
	{
		View v = convertView != null ? convertView : linf.inflate(R.layout.sp_music_group, parent, false);
		((ImageView) v.findViewById(R.id.group_icon)).setImageBitmap(group_Bitmap_Array.get(group));
		// The label comes from the group's first song because group index and source can differ;
		// every group has a first song, since initMusicListView adds only non-empty ones.
		boolean own = getExpandableAdapterChild(group, 0).TYPE == SPTools.FROM_SD;
		((TextView) v.findViewById(R.id.group_name)).setText(own ? R.string.own_songs : R.string.builtin_songs);
		return v;
	}

	public View getChildView(int group, int child, boolean isLastChild, View convertView, ViewGroup parent)
	{
		View v = convertView != null ? convertView : linf.inflate(R.layout.sp_music_item, parent, false);
		SPprojectMessage spm = getExpandableAdapterChild(group, child);
		((TextView) v.findViewById(R.id.music_name)).setText(spm.songName);
		((TextView) v.findViewById(R.id.music_maker)).setText(spm.peopleName);
		((TextView) v.findViewById(R.id.music_time)).setText(spm.totalTime);
		((TextView) v.findViewById(R.id.music_score)).setText(String.valueOf(spm.HighScore));
		return v;
	}
}
