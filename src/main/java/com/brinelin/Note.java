package com.brinelin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

/**
 * One note of a chart. A chart file holds a line per note, "time,lane,length": the song time in
 * ms, the lane 0 to 2, and the hold length in ms (0 for a tap note).
 */
public class Note
{
	public int lane;
	public int time;
	public int length;
	/** 0 for a tap note, -1 while a hold note is being recorded, 1 for a hold note. */
	public int other;
	public boolean selected;
	/** Where the note was last drawn, for CheckColl. */
	public float x, y, w, h;

	/** A new note at the editor's current song time. */
	public Note(int lane)
	{
		this(lane, MyCanvas.NowTime, 0);
	}

	public Note(int lane, int time, int length)
	{
		this.lane = lane;
		this.time = time;
		this.length = length;
		other = length > 0 ? 1 : 0;
	}

	public void changeOther(int other)
	{
		this.other = other;
	}

	/** Selects the note when (x, y) falls where it was last drawn. */
	public boolean CheckColl(float x, float y)
	{
		boolean hit = x >= this.x && x <= this.x + w && y >= this.y && y <= this.y + h;
		if (hit)
			selected = true;
		return hit;
	}

	public void unSelect()
	{
		selected = false;
	}

	public static Vector<Note> read(InputStream in) throws IOException
	{
		Vector<Note> notes = new Vector<Note>();
		BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		String line;
		while ((line = br.readLine()) != null)
		{
			String[] v = line.trim().split(",");
			if (v.length == 3)
				notes.add(new Note(Integer.parseInt(v[1]), Integer.parseInt(v[0]), Integer.parseInt(v[2])));
		}
		br.close();
		sort(notes);
		return notes;
	}

	public static void write(File file, List<Note> notes) throws IOException
	{
		Vector<Note> sorted = new Vector<Note>(notes);
		sort(sorted);
		FileWriter fw = new FileWriter(file);
		for (Note n : sorted)
			fw.write(n.time + "," + n.lane + "," + n.length + "\n");
		fw.close();
	}

	static void sort(List<Note> notes)
	{
		Collections.sort(notes, new Comparator<Note>() {
			public int compare(Note a, Note b)
			{
				return a.time - b.time;
			}
		});
	}
}
