package com.game.rpg90;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Toast;

import com.brinelin.Note;
import com.dorverel.music_big5.Pref;
import com.dorverel.music_big5.R;
import com.dorverel.music_big5.Zhen;
import com.dorverel.music_big5.midlet;
import com.game.angle.AngleSurfaceView;
import com.ui.SPTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Vector;

/**
 * The game: the chosen chart's notes fall in three lanes towards a hit line while its song plays.
 * The result goes back to midlet.onActivityResult: type 1 at the song's end, type 0 on Back.
 */
public class MusicTap extends Activity implements Runnable, MediaPlayer.OnCompletionListener
{
	/**
	 * A tap hits a note within WINDOW ms of its time, and scores more within PERFECT ms. A hold
	 * note counts when held to its end; lifting it more than WINDOW ms before its end misses.
	 */
	static final int WINDOW = 150;
	static final int PERFECT = 50;
	static final int POINTS = 100;
	static final int PERFECT_POINTS = 300;
	static final int TICK = 25;
	static final int VIBRATE_MS = 40;
	static final int FLASH_TICKS = 6;
	/** Fall time from the top to the hit line: SLOW_FALL ms at speed 0, FAST_FALL ms at 100. */
	static final int SLOW_FALL = 2000;
	static final int FAST_FALL = 600;
	static final float HIT_LINE = 0.85f;
	static final int NOTE_H = 16;

	/** Note states. */
	static final int WAIT = 0, HOLDING = 1, HIT = 2, MISS = 3;

	public GameView view;
	MediaPlayer player;
	final Handler handler = new Handler(Looper.getMainLooper());
	Vector<Note> notes = new Vector<Note>();
	int[] state = new int[0];
	/** Points a hold note earned at its start, given when it is held to its end. */
	int[] gain = new int[0];
	final int[] flash = new int[3];
	int difficulty, now, score, hits, combo, maxCombo;
	boolean over;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The score screen's replay set it; a new game takes replay taps again.
		midlet.isClickAG = false;
		difficulty = SPTools.gameDifficulty;
		view = new GameView(this);
		setContentView(view);
		player = new MediaPlayer();
		if (!load(getIntent()))
		{
			Toast.makeText(this, R.string.song_failed, Toast.LENGTH_SHORT).show();
			end(0);
			return;
		}
		player.setOnCompletionListener(this);
		player.start();
		handler.postDelayed(this, TICK);
	}

	/** Reads the chart and prepares the song; false when either fails. */
	boolean load(Intent in)
	{
		String name = in.getStringExtra("ParentName");
		String dir = in.getStringExtra("ParentNamePath");
		String song = in.getStringExtra("songPath");
		String chart = name + difficulty + ".sav";
		boolean assets = in.getIntExtra("type", 0) == SPTools.FROM_ASSETS;
		try
		{
			InputStream is = assets ? getAssets().open(dir + "/" + chart) : new FileInputStream(new File(dir, chart));
			notes = Note.read(is);
			if (assets)
			{
				AssetFileDescriptor fd = getAssets().openFd(song);
				player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
				fd.close();
			}
			else
				player.setDataSource(song);
			player.prepare();
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		int offset = in.getIntExtra("vOffset", 0);
		for (Note n : notes)
			n.time += offset;
		state = new int[notes.size()];
		gain = new int[notes.size()];
		return true;
	}

	/** The tick: judges notes that passed, fades effects and redraws. */
	public void run()
	{
		now = player.getCurrentPosition();
		judge(now);
		for (int l = 0; l < flash.length; l++)
			if (flash[l] > 0)
				flash[l]--;
		view.invalidate();
		handler.postDelayed(this, TICK);
	}

	/** Misses notes past their window unhit; completes holds held to their end. */
	void judge(int pos)
	{
		for (int i = 0; i < notes.size(); i++)
		{
			Note n = notes.get(i);
			if (state[i] == WAIT && pos - n.time > WINDOW)
				miss(i);
			else if (state[i] == HOLDING && pos >= n.time + n.length)
				hit(i);
		}
	}

	/** Hits the nearest waiting note in the lane within WINDOW of pos. */
	void tap(int lane, int pos)
	{
		int best = -1;
		for (int i = 0; i < notes.size(); i++)
		{
			Note n = notes.get(i);
			int dt = Math.abs(n.time - pos);
			if (state[i] == WAIT && n.lane == lane && dt <= WINDOW && (best < 0 || dt < Math.abs(notes.get(best).time - pos)))
				best = i;
		}
		if (best < 0)
			return;
		Note n = notes.get(best);
		gain[best] = Math.abs(n.time - pos) <= PERFECT ? PERFECT_POINTS : POINTS;
		if (SPTools.IsTeXiao)
			flash[lane] = FLASH_TICKS;
		if (SPTools.IsZhenDong)
			new Zhen(this, VIBRATE_MS).playVibrate();
		if (n.length > 0)
			state[best] = HOLDING;
		else
			hit(best);
	}

	/** A finger left the lane: a hold note there ends, a miss when lifted too early. */
	void lift(int lane, int pos)
	{
		for (int i = 0; i < notes.size(); i++)
		{
			Note n = notes.get(i);
			if (state[i] == HOLDING && n.lane == lane)
			{
				if (pos < n.time + n.length - WINDOW)
					miss(i);
				else
					hit(i);
			}
		}
	}

	void hit(int i)
	{
		state[i] = HIT;
		hits++;
		score += gain[i];
		combo++;
		maxCombo = Math.max(maxCombo, combo);
	}

	void miss(int i)
	{
		state[i] = MISS;
		combo = 0;
	}

	boolean touch(MotionEvent e)
	{
		if (over)
			return true;
		int a = e.getActionMasked();
		int lane = Math.max(0, Math.min(2, (int) (e.getX(e.getActionIndex()) * 3 / midlet.SW)));
		now = player.getCurrentPosition();
		if (a == MotionEvent.ACTION_DOWN || a == MotionEvent.ACTION_POINTER_DOWN)
			tap(lane, now);
		else if (a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_POINTER_UP)
			lift(lane, now);
		return true;
	}

	public void onCompletion(MediaPlayer mp)
	{
		judge(Integer.MAX_VALUE);
		end(1);
	}

	@Override
	public void onBackPressed()
	{
		end(0);
	}

	/** Stops the game, releases its view and returns the result; type 1 also keeps the best score. */
	void end(int type)
	{
		if (over)
			return;
		over = true;
		handler.removeCallbacks(this);
		view.release();
		Intent in = getIntent();
		String key = in.getStringExtra("ParentName") + difficulty;
		int best = Pref.loadSroce(this, key, Pref.score);
		if (type == 1 && score > best)
		{
			best = score;
			Pref.saveSroce(this, key, Pref.score, best);
		}
		Intent data = new Intent();
		data.putExtra("type", type);
		data.putExtra("score", score);
		data.putExtra("mingzhonglv", notes.isEmpty() ? 0 : hits * 100 / notes.size());
		data.putExtra("zuidalianji", maxCombo);
		data.putExtra("zuigaofen", best);
		data.putExtra("dianjici", in.getIntExtra("dianjishu", 0) + 1);
		setResult(type == 1 ? RESULT_OK : RESULT_CANCELED, data);
		finish();
	}

	@Override
	protected void onDestroy()
	{
		handler.removeCallbacks(this);
		if (!over)
		{
			over = true;
			view.release();
		}
		player.release();
		super.onDestroy();
	}

	/** Draws the lanes, the hit line, the falling notes and the hit flashes. */
	public class GameView extends AngleSurfaceView
	{
		final Paint paint = new Paint();

		public GameView(Context context)
		{
			super(context);
			setWillNotDraw(false);
		}

		@Override
		public boolean onTouchEvent(MotionEvent e)
		{
			return touch(e);
		}

		@Override
		protected void onDraw(Canvas c)
		{
			int w = midlet.SW / 3;
			float hitY = getHeight() * HIT_LINE;
			float fall = SLOW_FALL - (SLOW_FALL - FAST_FALL) * SPTools.GameSpeed / 100;
			c.drawColor(0xff101020);
			paint.setColor(0xff505070);
			for (int l = 1; l < 3; l++)
				c.drawLine(l * w, 0, l * w, getHeight(), paint);
			paint.setColor(0xffffd040);
			c.drawRect(0, hitY - 2, midlet.SW, hitY + 2, paint);
			for (int i = 0; i < notes.size(); i++)
			{
				Note n = notes.get(i);
				if (n.time - now > fall)
					break;
				if (state[i] == HIT || state[i] == MISS)
					continue;
				float head = state[i] == HOLDING ? hitY : hitY - (n.time - now) * hitY / fall;
				float tail = hitY - (n.time + n.length - now) * hitY / fall;
				paint.setColor(n.length > 0 ? 0xff40c0ff : 0xffffffff);
				c.drawRect(n.lane * w + 4, tail - NOTE_H / 2, (n.lane + 1) * w - 4, head + NOTE_H / 2, paint);
			}
			for (int l = 0; l < 3; l++)
			{
				if (flash[l] > 0)
				{
					paint.setColor(Color.argb(flash[l] * 120 / FLASH_TICKS, 255, 255, 255));
					c.drawRect(l * w, 0, (l + 1) * w, hitY, paint);
				}
			}
		}
	}
}
