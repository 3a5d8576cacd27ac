/*
 * Tests midlet's screens the way a user reaches them: each test starts the activity through Flow,
 * taps home-page buttons or sends the back key, then checks gameState, the views and the dialogs
 * midlet shows. Screens built on worker threads are awaited with Flow.until, and dialogs are found
 * as ShadowDialog's latest dialog. Settings are checked across two starts: the test changes them,
 * leaves the screen, overwrites the SPTools statics, then starts midlet again, so the asserted
 * values can only come from what was stored.
 */
package com.dorverel.music_big5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brinelin.NoteEdit;
import com.google.ads.AdView;
import com.ui.SPCheckButton;
import com.ui.SPGameLoad;
import com.ui.SPTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MidletTest
{
	/**
	 * Calls onKeyDown directly instead of dispatching through the window, so only midlet's own
	 * back handling runs; callers wait for the next screen themselves.
	 */
	static void back(midlet m)
	{
		m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * A Dialog reacts to back on the key-up that follows a tracked key-down, so both events are
	 * sent; idling then runs the dismiss and any listener before the caller asserts.
	 */
	static void back(Dialog d)
	{
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void homePageShowsTheMenuTurningImageAndBanner()
	{
		midlet m = Flow.start();
		for (int id : new int[]{ R.id.btn_0_player, R.id.btn_2_music, R.id.btn_3_edit, R.id.btn_4_set, R.id.btn_5_about })
			assertTrue(m.findViewById(id).isShown());
		// A non-null animation shows the turning image was given one by the time the home page is
		// idle.
		assertNotNull(m.findViewById(R.id.imageView2).getAnimation());
		assertTrue(m.admobView.isShown());
		assertEquals(m.CTS_Meun, m.gameState);
		m.findViewById(R.id.btn_3_edit).performClick();
		// Note editing is a separate activity started without a result, hence
		// getNextStartedActivity rather than the for-result variant.
		assertEquals(NoteEdit.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void helpShowsSixTipsAndBackGivesTheMenuBack()
	{
		midlet m = Flow.start();
		m.findViewById(R.id.btn_2_music).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("Help", ((TextView) d.findViewById(R.id.title_txt)).getText().toString());
		// The tips list is found by position as the first child of relativeLayout4, so adding a
		// view ahead of it there breaks this lookup.
		ListView tips = (ListView) ((ViewGroup) d.findViewById(R.id.relativeLayout4)).getChildAt(0);
		assertEquals(6, tips.getAdapter().getCount());
		// Index 5 is the sixth and last tip; a null convertView makes the adapter inflate a new
		// row.
		View row = tips.getAdapter().getView(5, null, tips);
		assertEquals("Note editor", ((TextView) row.findViewById(R.id.help_title)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.help_icon)).getDrawable());
		assertEquals(m.CTS_help, m.gameState);
		// After back closes Help, the about button still changes gameState, showing the menu took
		// its input back.
		back(d);
		assertFalse(d.isShowing());
		m.findViewById(R.id.btn_5_about).performClick();
		assertEquals(m.CTS_about, m.gameState);
	}

	@Test
	public void aboutShowsTitleIconAndText()
	{
		midlet m = Flow.start();
		m.findViewById(R.id.btn_5_about).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog d = ShadowDialog.getLatestDialog();
		// Compares against the string resources rather than literals, so text changes in the
		// resources keep this passing.
		assertEquals(m.getString(R.string.about_title), ((TextView) d.findViewById(R.id.title_txt)).getText().toString());
		assertEquals(m.getString(R.string.about_msg), ((TextView) d.findViewById(R.id.msg_txt)).getText().toString());
		assertEquals(R.drawable.y004, shadowOf(d.findViewById(R.id.title_image).getBackground()).getCreatedFromResId());
		back(d);
		assertEquals(m.CTS_Meun, m.gameState);
	}

	@Test
	public void settingsAreSavedAndReadBackAtTheNextStart()
	{
		midlet m = Flow.start();
		m.findViewById(R.id.btn_4_set).performClick();
		// The settings screen is built off the main thread, so the test waits for both the state
		// and the speed bar.
		Flow.until(() -> m.gameState == m.CTS_Set && m.findViewById(R.id.speedBar) != null);
		SPCheckButton zhen = (SPCheckButton) m.findViewById(R.id.iw_zhendong);
		Vibrator v = (Vibrator) m.getSystemService(Context.VIBRATOR_SERVICE);
		// Two clicks leave vibration on as it started; only the click that turns it on vibrates,
		// for 240 ms.
		zhen.performClick();
		assertFalse(shadowOf(v).isVibrating());
		zhen.performClick();
		assertTrue(shadowOf(v).isVibrating());
		assertEquals(240, shadowOf(v).getMilliseconds());
		// One click turns IsTeXiao off, which the second start reads back as false.
		m.findViewById(R.id.iw_texiao).performClick();
		SeekBar speed = (SeekBar) m.findViewById(R.id.speedBar);
		speed.setProgress(80);
		shadowOf(Looper.getMainLooper()).idle();
		// setProgress moves no finger, so the listener's stop-tracking callback is called by hand;
		// the 80 is checked after the restart.
		shadowOf(speed).getOnSeekBarChangeListener().onStopTrackingTouch(speed);
		back(m);
		Flow.until(() -> m.findViewById(R.id.btn_0_player) != null);

		// These values differ from what was saved, so passing asserts prove the second start
		// loaded the stored ones.
		SPTools.IsTeXiao = true;
		SPTools.GameSpeed = 0;
		Flow.start();
		assertTrue(SPTools.IsZhenDong);
		assertFalse(SPTools.IsTeXiao);
		assertEquals(80f, SPTools.GameSpeed, 0);
	}

	@Test
	public void loadingScreenTurnsItsTextsThenShowsTheHomePage()
	{
		midlet m = Flow.start();
		// handleMessage runs synchronously, so the loading view exists when the next line looks it
		// up.
		m.handler.handleMessage(Message.obtain(m.handler, midlet.M_load_game_message));
		SPGameLoad load = (SPGameLoad) m.findViewById(R.id.sp_game_load);
		Canvas c = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		// Eleven frames: the first draws "Loading." and the eleventh "Loading...", so the dots
		// change from frame to frame.
		for (int i = 0; i < 11; i++)
			load.drawing(c);
		assertEquals("Loading...", shadowOf(c).getDrawnTextEvent(10).text);
		assertEquals("Loading.", shadowOf(c).getDrawnTextEvent(0).text);
		// A drawing thread ends after its surface goes; the next surface starts another
		load.run();
		// The frame drawn after the new surface is back at "Loading.", so a new surface restarts
		// the text.
		load.surfaceCreated(load.getHolder());
		load.drawing(c);
		load.surfaceDestroyed(load.getHolder());
		assertEquals("Loading.", shadowOf(c).getDrawnTextEvent(11).text);
		Flow.until(() -> m.findViewById(R.id.btn_0_player) != null);
		// Once the home page is up, the loading view has been removed from the hierarchy.
		assertNull(m.findViewById(R.id.sp_game_load));
	}

	@Test
	public void backRoutesPerScreenAndGuardsDropASecondTap()
	{
		midlet m = Flow.start();
		m.findViewById(R.id.btn_0_player).performClick();
		// Tapped before the play screen is built; no settings message is queued, so that tap is
		// dropped.
		m.findViewById(R.id.btn_4_set).performClick();
		assertFalse(m.handler.hasMessages(midlet.M_init_game_set));
		Flow.until(() -> m.gameState == m.CTS_music_list && m.findViewById(R.id.music_list_expand) != null);
		back(m);
		Flow.until(() -> m.findViewById(R.id.btn_0_player) != null);
		assertEquals(m.CTS_Meun, m.gameState);
		// Back on the home page finishes the activity instead of changing screens.
		back(m);
		assertTrue(m.isFinishing());
	}
}
