/*
 * Drives the note editor through the app with Robolectric: from midlet's edit button into
 * NoteEdit, then a list tap and a difficulty pick into EditActivity, and after a save back to the
 * music list's own songs. Each test starts with a 10 s song reported for every source, mounted
 * external storage, and three entries in the editor folder, of which only song.wav passes
 * NoteEdit's filter. Time moves only as idle advances the main looper, which drives the canvas
 * tick and the player's position, so song times, note lengths and fling steps are read after set
 * idle periods. Touches go straight to the canvas at chosen pixels.
 */
package com.brinelin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorverel.music_big5.Flow;
import com.dorverel.music_big5.R;
import com.dorverel.music_big5.midlet;
import com.ui.SPTools;
import com.ui.SPmusicExpandListView;
import com.ui.SPprojectMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class NoteEditTest
{
	midlet m;

	@Before
	public void song() throws Exception
	{
		// Every data source reports 10000 ms, read back below as "0:10" and as the last marker
		// second.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new FileOutputStream(new File(SPTools.getPath(), "song.wav")).close();
		new FileOutputStream(new File(SPTools.getPath(), "readme.txt")).close();
		// A folder with an audio-like name, to show that the editor's list takes plain files only.
		new File(SPTools.getPath(), "folder.mp3").mkdir();
	}

	static void idle(int ms)
	{
		// Runs every task due within ms, including each repeated canvas tick.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static void touch(View c, int action, float x, float y)
	{
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		c.dispatchTouchEvent(e);
		e.recycle();
	}

	static void tap(View c, float x, float y, int holdMs)
	{
		// holdMs lets the tick count down a long press; 0 makes a plain tap.
		touch(c, MotionEvent.ACTION_DOWN, x, y);
		idle(holdMs);
		touch(c, MotionEvent.ACTION_UP, x, y);
	}

	/** Drags from y0 through ys, then lifts. */
	static void drag(View c, float y0, float... ys)
	{
		touch(c, MotionEvent.ACTION_DOWN, 160, y0);
		for (float y : ys)
			touch(c, MotionEvent.ACTION_MOVE, 160, y);
		touch(c, MotionEvent.ACTION_UP, 160, ys[ys.length - 1]);
	}

	/** Taps the note where the canvas draws it. */
	static void tapNote(MyCanvas c, Note n)
	{
		// Drawing stores each note's x, y, w and h, which CheckColl tests, so the tap aims at the
		// middle of that box.
		c.draw(new Canvas(Bitmap.createBitmap(c.getWidth(), c.getHeight(), Bitmap.Config.ARGB_8888)));
		tap(c, n.x + n.w / 2, n.y + n.h / 2, 0);
		// Runs the posted handler messages, such as the one showing the next-lane button.
		idle(0);
	}

	static String chart(List<Note> notes)
	{
		Vector<Note> v = new Vector<Note>(notes);
		// Sorted by time as Note.write sorts, so an in-memory list and a read file give the same
		// string.
		Note.sort(v);
		String s = "";
		for (Note n : v)
			s += n.time + "," + n.lane + "," + n.length + " ";
		return s;
	}

	View open(boolean multiTouch)
	{
		// This feature flag decides which canvas class EditActivity builds.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT, multiTouch);
		m = Flow.start();
		m.findViewById(R.id.btn_3_edit).performClick();
		// The click only queues an intent; the test builds the started activity from it.
		NoteEdit ne = Robolectric.buildActivity(NoteEdit.class, shadowOf(m).getNextStartedActivity()).setup().get();
		return ((ViewGroup) ne.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Opens the editor from the menu for song.wav, easy. */
	EditActivity edit(boolean multiTouch)
	{
		ListView lv = (ListView) open(multiTouch);
		assertEquals(1, lv.getCount());
		lv.performItemClick(null, 0, 0);
		// Item 0 is easy, so the chart saved is song0.sav.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		NoteEdit ne = (NoteEdit) lv.getContext();
		EditActivity e = Robolectric.buildActivity(EditActivity.class, shadowOf(ne).getNextStartedActivity()).setup().get();
		assertEquals(multiTouch ? HightMyCanvas.class : LowMyCanvas.class, e.canvas.getClass());
		return e;
	}

	@Test
	public void recordEditAndSaveThenTheListHasTheSong() throws Exception
	{
		EditActivity e = edit(true);
		MyCanvas c = e.canvas;
		idle(1000);
		int t0 = e.songTime();
		tap(c, 50, 100, 60);
		idle(400);
		int t1 = e.songTime();
		tap(c, 160, 100, 60);
		idle(400);
		int t2 = e.songTime();
		// Held 600 ms, the third press becomes a hold note; firstElement is that newest note, with
		// a length over 500 and at most 600 ms.
		tap(c, 270, 100, 600);
		Note hold = c.noteV.firstElement();
		assertTrue(hold.length > 500 && hold.length <= 600);
		assertEquals(t0 + ",0,0 " + t1 + ",1,0 " + t2 + ",2," + hold.length + " ", chart(c.noteV));
		assertTrue(e.isModify);

		// Pause and drag up 200 px: the song seeks to the marker's second
		e.findViewById(R.id.edit_play).performClick();
		assertTrue(c.isPause && !c.isPlaying);
		float y = c.StartY;
		// The second move at 100 adds no distance, and StartY ends exactly 200 px lower, so no
		// fling moves it afterwards.
		drag(c, 300, 100, 100);
		idle(100);
		assertEquals(y - 200, c.StartY, 0);
		// StartY * 5 turns pixels into ms (10000 ms over 2000 px), then rounds down to a whole
		// second; StartY 340 gives 1700 ms and marker 1000.
		assertEquals((int) (c.StartY * 5) / 1000 * 1000, c.MarkerMediaPos[0]);
		assertEquals(c.MarkerMediaPos[0], e.songTime());

		// Delete mode: the tapped note is offered for deleting
		e.findViewById(R.id.edit_delete_mode).performClick();
		// Index 1 is the note at t1, as the chart expected after deleting it confirms.
		Note n1 = c.noteV.elementAt(1);
		tapNote(c, n1);
		assertSame(n1, c.selectedNote);
		assertTrue(n1.selected);
		e.findViewById(R.id.edit_delete).performClick();
		assertFalse(c.noteV.contains(n1));
		// Lane mode: the hold note moves to the next lane, 2 to 0
		e.findViewById(R.id.edit_change_mode).performClick();
		tapNote(c, hold);
		assertEquals(View.VISIBLE, e.findViewById(R.id.edit_next_lane).getVisibility());
		e.findViewById(R.id.edit_next_lane).performClick();
		// The hold note keeps its time and length; only lane 2 becomes 0.
		String expected = t0 + ",0,0 " + t2 + ",0," + hold.length + " ";
		assertEquals(expected, chart(c.noteV));

		e.findViewById(R.id.edit_save).performClick();
		assertFalse(e.isModify);
		File dir = new File(SPTools.getPath(), "song");
		assertEquals(expected, chart(Note.read(new FileInputStream(new File(dir, "song0.sav")))));
		ExpandableListView list = Flow.musicList(m);
		SPprojectMessage own = ((SPmusicExpandListView) list.getExpandableListAdapter()).getExpandableAdapterChild(1, 0);
		assertEquals("song", own.songName);
		assertEquals("0:10", own.totalTime);
		assertEquals(0, own.vOffset);
		assertTrue(new File(dir, "song.wav").isFile());
		assertEquals(new File(dir, "song.wav").getPath(), own.songPath);
		// Only the easy chart was saved, so only difficulty 0 is marked.
		assertArrayEquals(new boolean[]{ true, false, false }, own.IsHaveDIF);
	}

	@Test
	public void backWithChangesAsksToSaveAndTheChartOpensAgain()
	{
		EditActivity e = edit(false);
		idle(700);
		int t = e.songTime();
		tap(e.canvas, 250, 100, 0);
		e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing() && !e.isFinishing());
		// The positive button is Save; with the save succeeding the editor finishes.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(e.isFinishing());

		e = edit(false);
		// Reopening reads song0.sav back; the 0 ms tap stayed a tap note.
		assertEquals(t + ",2,0 ", chart(e.canvas.noteV));
		e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Nothing changed since opening, so Back finishes with no dialog.
		assertTrue(e.isFinishing());
	}

	@Test
	public void noSdCardSaysSo()
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		TextView tv = (TextView) open(true);
		assertEquals(tv.getContext().getString(R.string.edit_no_sd), tv.getText().toString());
	}

	@Test
	public void lanesSplitThirdsAndAFlashBlocksASecondNote()
	{
		MyCanvas c = edit(false).canvas;
		idle(500);
		for (int x : new int[]{ midlet.SW / 3 - 1, midlet.SW / 3, midlet.SW * 2 / 3, 10 })
			tap(c, x, 100, 0);
		// The list holds the newest note first, hence lanes 2 1 0.
		assertEquals("2 1 0", c.noteV.get(0).lane + " " + c.noteV.get(1).lane + " " + c.noteV.get(2).lane);
		assertEquals(3, c.noteV.size());
		// Whatever the tick's phase, FLASH - 1 ticks pass, then one more
		idle((MyCanvas.FLASH - 1) * MyCanvas.TICK_MS);
		tap(c, 10, 100, 0);
		assertEquals(3, c.noteV.size());
		idle(MyCanvas.TICK_MS);
		tap(c, 10, 100, 0);
		assertEquals(4, c.noteV.size());
	}

	@Test
	public void aFingerPressingWhileAnotherIsHeldTakesItsOwnLane()
	{
		MyCanvas c = edit(true).canvas;
		idle(500);
		// Finger 0 has lifted and finger 1 stays in lane 2; a new finger takes id 0 at index 1
		MotionEvent.PointerProperties[] p = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		p[0].id = 1;
		p[1].id = 0;
		MotionEvent.PointerCoords[] xy = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		xy[0].x = 270;
		xy[1].x = 50;
		// The new pointer is at index 1 with x 50; reading x at index 0 would give 270 and lane 2,
		// so lane 0 shows the canvas takes the action's pointer.
		c.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, p, xy, 0, 0, 1, 1, 0, 0, 0, 0));
		assertEquals(0, c.noteV.firstElement().lane);
	}

	@Test
	public void flingSlowsAndStopsAtTheEnds()
	{
		EditActivity e = edit(false);
		MyCanvas c = e.canvas;
		idle(500);
		e.findViewById(R.id.edit_play).performClick();
		float y = c.StartY;
		// Paused, a 30 px drag moves StartY by 30 and leaves a speed of 30 px per tick; each fling
		// tick adds the speed and then slows it by 1, as the 60 and 89 below show.
		drag(c, 200, 230);
		idle(30);
		assertEquals(y + 60, c.StartY, 0);
		idle(30);
		assertEquals(y + 89, c.StartY, 0);
		idle(2000);
		// 30 + 29 + ... + 1 after the drag's 30
		assertEquals(y + 30 + 465, c.StartY, 0);
		assertEquals(0, c.speedOfMove, 0);
		// Each fling tick sends message 3, so the player ends on the marker's whole second.
		assertEquals((int) (c.StartY * 5) / 1000 * 1000, e.songTime());

		// Dragging back up flings past the top, where StartY clamps to UpLimit 0 and the song
		// seeks to 0.
		drag(c, 200, 160);
		idle(2000);
		assertEquals(0, c.StartY, 0);
		assertEquals(0, e.songTime());
		// Past the end StartY clamps to TotalLength, 2000 px, whose marker second is 2000 * 5 =
		// 10000 ms.
		drag(c, 0, c.TotalLength - 10, c.TotalLength + 30);
		idle(2000);
		assertEquals(c.TotalLength, c.StartY, 0);
		assertEquals(10000, c.MarkerMediaPos[0]);
	}
}
