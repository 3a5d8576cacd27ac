/*
 * Plays MusicTap games under Robolectric on the built-in tone charts and an own song, then checks
 * the result Intent's extras and midlet's score screen. ShadowMediaPlayer reports every song as
 * 8000 ms long; open builds the game from the Intent midlet started, and at moves the main
 * looper's clock to an absolute song time kept in t, so taps land at chart times. result runs to
 * the song's end, where the game finishes, and scoreScreen hands its result back to midlet.
 */
package com.game.rpg90;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.brinelin.Note;
import com.dorverel.music_big5.Flow;
import com.dorverel.music_big5.R;
import com.dorverel.music_big5.midlet;
import com.ui.SPTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class MusicTapTest
{
	static final int SONG = 8000;
	midlet m;
	MusicTap game;
	/**
	 * Song time the looper clock has reached; at advances by the difference, so times must not go
	 * back within one game, and open resets it.
	 */
	int t;

	@Before
	public void setUp()
	{
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(SONG, 0));
		m = Flow.start();
	}

	void open(Intent in)
	{
		game = Robolectric.buildActivity(MusicTap.class, in).setup().get();
		// setup() lets some time pass: the song's clock is the game's
		t = game.player.getCurrentPosition();
	}

	void at(int time)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(time - t));
		t = time;
	}

	void touch(int action, int lane)
	{
		// Touches the centre of one of three equal lanes: lane 1 gives x = 1.5 * SW / 3, the
		// middle of the screen.
		game.view.dispatchTouchEvent(MotionEvent.obtain(0, t, action, (lane + 0.5f) * midlet.SW / 3, 100, 0));
	}

	void tap(int time, int lane)
	{
		at(time);
		touch(MotionEvent.ACTION_DOWN, lane);
		touch(MotionEvent.ACTION_UP, lane);
	}

	/** Plays a whole game tapping the chart's first n notes on time, lifting holds cut ms early. */
	Intent run(Intent in, int n, int cut) throws Exception
	{
		open(in);
		// Reads the same chart the game plays, chosen by the difficulty that Flow.play's button
		// set: btn_1 gives tone1.sav.
		Vector<Note> notes = Note.read(game.getAssets().open("music/tone/tone" + SPTools.gameDifficulty + ".sav"));
		for (Note o : notes.subList(0, n))
		{
			at(o.time);
			touch(MotionEvent.ACTION_DOWN, o.lane);
			// A note of length 0 is lifted at its own time; a hold is lifted cut ms before its
			// end, but never before its press.
			at(o.time + Math.max(0, o.length - cut));
			touch(MotionEvent.ACTION_UP, o.lane);
		}
		return result();
	}

	Intent result()
	{
		at(SONG);
		// Reaching the song's end must finish the game by itself, with no key or touch.
		assertTrue(game.isFinishing());
		return shadowOf(game).getResultIntent();
	}

	void check(Intent r, int score, int rate, int combo, int best)
	{
		// type is 1 for a game played to the end; backing out gives 0.
		assertEquals(1, r.getIntExtra("type", -1));
		assertEquals(score, r.getIntExtra("score", -1));
		assertEquals(rate, r.getIntExtra("mingzhonglv", -1));
		assertEquals(combo, r.getIntExtra("zuidalianji", -1));
		assertEquals(best, r.getIntExtra("zuigaofen", -1));
	}

	/** Hands the result to midlet and waits for the score screen. */
	void scoreScreen(Intent start, Intent r)
	{
		shadowOf(m).receiveResult(start, shadowOf(game).getResultCode(), r);
		Flow.until(() -> m.findViewById(R.id.gott_04) != null);
	}

	String text(int id)
	{
		return ((TextView) m.findViewById(id)).getText().toString();
	}

	@Test
	public void everyNoteTappedScoresAllAndTheScoreScreenShowsIt() throws Exception
	{
		Intent start = Flow.play(m, 0, 0, R.id.btn_1);
		Intent r = run(start, 11, 0);
		// All 11 notes of chart 1 on time: 11 * 300 = 3300, rate 100, combo 11, and the best
		// equals this first score.
		check(r, 3300, 100, 11, 3300);
		// dianjici is 1 on the first play.
		assertEquals(1, r.getIntExtra("dianjici", -1));
		scoreScreen(start, r);
		assertEquals("3300", text(R.id.gott_00));
		assertEquals("3300", text(R.id.gott_01));
		assertEquals("11", text(R.id.gott_02));
		assertEquals("100%", text(R.id.gott_03));
	}

	@Test
	public void bestScoreRisesWithABetterRunAndStaysWithAWorseOne() throws Exception
	{
		Intent start = Flow.play(m, 0, 0, R.id.btn_0);
		// Chart 0 has six notes: three tapped give 900 and 50%, all six 1800 and 100%; an empty
		// run keeps the best at 1800.
		check(run(start, 3, 0), 900, 50, 3, 900);
		check(run(start, 6, 0), 1800, 100, 6, 1800);
		check(run(start, 0, 0), 0, 0, 0, 1800);
	}

	@Test
	public void replayPlaysTheSongAgainAndItsScoreScreenStillWorks() throws Exception
	{
		Intent start = Flow.play(m, 0, 0, R.id.btn_0);
		for (int i = 1; i <= 3; i++)
		{
			scoreScreen(start, run(start, 0, 0));
			if (i == 3)
				break;
			m.findViewById(R.id.gott_04).performClick();
			Flow.until(() -> shadowOf(m).peekNextStartedActivityForResult() != null);
			start = shadowOf(m).getNextStartedActivityForResult().intent;
			assertEquals("music/tone/tone.wav", start.getStringExtra("songPath"));
			// Each replay's Intent carries dianjishu counting the plays so far: 1, then 2.
			assertEquals(i, start.getIntExtra("dianjishu", -1));
		}
		// Back on the third score screen returns midlet to the music list.
		m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Flow.until(() -> m.gameState == m.CTS_music_list);
	}

	@Test
	public void backInTheGameReturnsToTheMusicList()
	{
		Intent start = Flow.play(m, 0, 0, R.id.btn_0);
		open(start);
		at(1500);
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Back during the song finishes the game with type 0, and midlet goes back to the list.
		assertTrue(game.isFinishing());
		Intent r = shadowOf(game).getResultIntent();
		assertEquals(0, r.getIntExtra("type", -1));
		shadowOf(m).receiveResult(start, shadowOf(game).getResultCode(), r);
		Flow.until(() -> m.gameState == m.CTS_music_list && m.findViewById(R.id.music_list_expand) != null);
	}

	@Test
	public void aHitVibratesOnlyWithVibrationOn()
	{
		Intent start = Flow.play(m, 0, 0, R.id.btn_0);
		for (boolean on : new boolean[]{ true, false })
		{
			// The game reads the static IsZhenDong at the tap, so setting it before open decides
			// whether the hit vibrates.
			SPTools.IsZhenDong = on;
			open(start);
			tap(1000, 0);
			assertEquals(on, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
			// Ends this game so the next open starts cleanly.
			game.onBackPressed();
		}
	}

	@Test
	public void tapsCountWithinTheWindowAndAMissBreaksTheCombo()
	{
		open(Flow.play(m, 0, 0, R.id.btn_0));
		tap(850, 0);	// 150 early: hit
		tap(2150, 1);	// 150 late: hit
		tap(3050, 2);	// 50 late: the closer window
		tap(3849, 0);	// 151 early: no hit, a miss
		tap(5151, 1);	// 151 late: a miss
		tap(5949, 2);	// 51 early: hit
		// Chart 0's notes fall at 1000 to 6000 ms over lanes 0, 1, 2: within 150 ms counts, within
		// 50 ms scores 300 instead of 100; four hits give 600 and 4 * 100 / 6 = 66 by integer
		// division, and the two misses stop the combo at 3.
		check(result(), 100 + 100 + 300 + 100, 4 * 100 / 6, 3, 600);
	}

	@Test
	public void anOwnSongPlaysItsChartShiftedByItsOffset() throws Exception
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(SPTools.getPath(), "own");
		dir.mkdirs();
		write(new File(dir, "own.txt"), "songPath=own.wav\nsongName=Own\nvOffset=500\n");
		write(new File(dir, "own0.sav"), "1000,1,0\n");
		write(new File(dir, "own.wav"), "");
		open(Flow.play(m, 1, 0, R.id.btn_0));
		tap(1500, 1);
		// The chart's note at 1000 ms in lane 1 is shifted by vOffset 500 to 1500, so the exact
		// tap scores 300; the empty wav plays because every source reports 8000 ms.
		check(result(), 300, 100, 1, 300);
	}

	static void write(File f, String s) throws Exception
	{
		Files.write(f.toPath(), s.getBytes("UTF-8"));
	}

	@Test
	public void aHoldNoteMustBeHeldNearlyToItsEnd() throws Exception
	{
		Intent start = Flow.play(m, 0, 0, R.id.btn_1);
		// Lifting a hold 151 ms early loses that note: 10 of 11 give 3000, 10 * 100 / 11 = 90 and
		// combo 10; 150 ms early still counts.
		check(run(start, 11, 151), 3000, 90, 10, 3000);
		check(run(start, 11, 150), 3300, 100, 11, 3300);
	}
}
