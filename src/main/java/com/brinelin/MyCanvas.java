package com.brinelin;

import android.view.View;

import java.util.Vector;

public class MyCanvas extends View
{
	public static int NowTime;
	public boolean isPause, isPlaying;
	public int touchX;
	public float touchY, touchSaveY, speedOfMove, accOfMove, StartY;
	public int UpLimit, TotalLength, TotalTime, mode, TouchIndex;
	public int[] MarkerMediaPos = new int[2];
	public Vector<Note> noteV = new Vector<Note>();
	public Note selectedNote;
	public Note[] newNote = new Note[3];
	public int[] LongClickCount = new int[3];
	public int[] effectCount = new int[3];
	public EditActivity mActivity;

	public MyCanvas(EditActivity context)
	{
		super(context);
		mActivity = context;
	}
}
