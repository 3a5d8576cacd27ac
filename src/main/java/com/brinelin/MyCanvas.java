package com.brinelin;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.dorverel.music_big5.midlet;

import java.util.Vector;

/**
 * The editor's timeline: three lanes, the marker line and the notes around it. A tick keeps the
 * song time, hold notes, the lane flashes and the paused fling going; subclasses handle touches.
 */
public class MyCanvas extends View
{
	/** Screen pixels a millisecond of song time takes. */
	static final float PX_PER_MS = 0.2f;
	static final int TICK_MS = 30;
	/** Ticks a lane flashes after a note is placed; no second note goes in that lane meanwhile. */
	static final int FLASH = 5;
	static final int NOTE_H = 20;

	/** The song time in ms, which Note(lane) takes. */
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

	Paint paint = new Paint();
	Handler tick = new Handler(Looper.getMainLooper());
	Runnable step = new Runnable()
	{
		public void run()
		{
			step();
			tick.postDelayed(this, TICK_MS);
		}
	};

	public MyCanvas(EditActivity context)
	{
		super(context);
		mActivity = context;
		tick.postDelayed(step, TICK_MS);
	}

	/** Sets the song's length and the timeline's length in pixels. */
	public void setTotalTime(int ms)
	{
		TotalTime = ms;
		TotalLength = (int) (ms * PX_PER_MS);
		UpLimit = 0;
	}

	public void stop()
	{
		tick.removeCallbacks(step);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// A new note takes the song's time at this touch
		NowTime = mActivity.songTime();
		int count = noteV.size();
		boolean r = super.dispatchTouchEvent(event);
		if (noteV.size() > count)
			effectCount[noteV.firstElement().lane] = FLASH;
		return r;
	}

	void step()
	{
		NowTime = mActivity.songTime();
		for (int i = 0; i < 3; i++)
		{
			if (effectCount[i] > 0)
				effectCount[i]--;
			// A press held long enough becomes a hold note
			if (newNote[i] != null && LongClickCount[i] > 0 && --LongClickCount[i] == 0)
				newNote[i].changeOther(-1);
		}
		for (int i = 0; i < noteV.size(); i++)
			if (noteV.elementAt(i).other == -1)
				noteV.elementAt(i).length = NowTime - noteV.elementAt(i).time;
		if (isPlaying && TotalTime > 0)
			StartY = (float) NowTime * TotalLength / TotalTime;
		else if (isPause && accOfMove != 0 && speedOfMove != 0)
			fling();
		invalidate();
	}

	/** One tick of the fling after a drag: slows down and stops at 0 or at either end. */
	void fling()
	{
		StartY += speedOfMove;
		float s = speedOfMove + accOfMove;
		speedOfMove = s * speedOfMove > 0 ? s : 0;
		if (StartY <= UpLimit || StartY >= TotalLength)
		{
			StartY = Math.max(UpLimit, Math.min(TotalLength, StartY));
			speedOfMove = 0;
		}
		if (speedOfMove == 0)
			accOfMove = 0;
		MarkerMediaPos[0] = (int) (StartY * TotalTime / TotalLength) / 1000 * 1000;
		MarkerMediaPos[1] = MarkerMediaPos[0] + 1000;
		mActivity.mHL.sendEmptyMessage(3);
	}

	@Override
	protected void onDraw(Canvas c)
	{
		int lw = midlet.SW / 3;
		float line = getHeight() * 4 / 5;
		for (int i = 0; i < 3; i++)
		{
			paint.setColor(effectCount[i] > 0 ? 0xff6070a0 : i % 2 == 0 ? 0xff202838 : 0xff283040);
			c.drawRect(i * lw, 0, (i + 1) * lw, getHeight(), paint);
		}
		paint.setColor(0xffff4040);
		c.drawRect(0, line - 2, midlet.SW, line + 2, paint);
		// A note sits on the line at its time; later notes lie above it
		for (int i = 0; i < noteV.size(); i++)
		{
			Note n = noteV.elementAt(i);
			float bottom = line - (n.time * PX_PER_MS - StartY);
			float top = bottom - n.length * PX_PER_MS;
			n.x = n.lane * lw + 4;
			n.w = lw - 8;
			n.y = top - NOTE_H / 2;
			n.h = bottom - top + NOTE_H;
			paint.setColor(n.selected ? 0xffffff00 : n.other == 0 ? 0xff40c0ff : 0xff40ff80);
			c.drawRect(n.x, n.y, n.x + n.w, n.y + n.h, paint);
		}
	}
}
