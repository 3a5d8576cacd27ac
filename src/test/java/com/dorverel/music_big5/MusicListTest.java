/*
 * Tests the music list midlet builds from built-in asset songs and from song folders on external
 * storage. Tests write folders with ownSong, start midlet, open the list through Flow and read its
 * expandable adapter, where group 0 holds the built-in songs and group 1 the own songs. A click on
 * a row opens a difficulty dialog whose buttons start the game; a long press asks whether to
 * delete an own song's folder. Storage is marked mounted before each test so the list code finds a
 * card.
 */
package com.dorverel.music_big5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ui.SPTools;
import com.ui.SPprojectMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MusicListTest
{
	@Before
	public void sdCard()
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Makes folder name under SPTools.getPath() holding name.txt with key=value lines, a four-byte
	 * name.wav, and one name+d.sav per chart number d, each a single note line; ownSong("b", 0, 1,
	 * 2) writes b0.sav, b1.sav and b2.sav. The folder is returned so a test can check its
	 * deletion.
	 */
	static File ownSong(String name, int... charts) throws IOException
	{
		File dir = new File(SPTools.getPath(), name);
		dir.mkdirs();
		write(new File(dir, name + ".txt"), "songPath=" + name + ".wav\nsongName=Song " + name + "\npeopleName=me\ntotalTime=0:10\nvOffset=20\n");
		write(new File(dir, name + ".wav"), "RIFF");
		for (int d : charts)
			write(new File(dir, name + d + ".sav"), "1000,0,0\n");
		return dir;
	}

	static void write(File f, String text) throws IOException
	{
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
	}

	static SPprojectMessage song(ExpandableListView list, int group, int child)
	{
		return (SPprojectMessage) list.getExpandableListAdapter().getChild(group, child);
	}

	/**
	 * Calls the list's long-click listener directly with a null view, as Flow.play does for
	 * clicks, so the listener has to work from the position alone.
	 */
	static void longPress(ExpandableListView list, int group, int child)
	{
		int pos = Flow.row(list, group, child);
		list.getOnItemLongClickListener().onItemLongClick(list, null, pos, list.getItemIdAtPosition(pos));
	}

	@Test
	public void listShowsBuiltInAndOwnSongsWithTheirData() throws IOException
	{
		ownSong("a", 0);
		ownSong("b", 0, 1, 2);
		// A folder with no .txt inside, which must not appear in the list.
		new File(SPTools.getPath(), "no_data").mkdirs();
		// The score stored under b1 is the one b's row shows as 1200.
		Pref.saveSroce(RuntimeEnvironment.getApplication(), "b1", Pref.score, 1200);
		midlet m = Flow.start();
		ExpandableListView list = Flow.musicList(m);
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		// Only a and b count as own songs; no_data is left out.
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(1));
		SPprojectMessage tone = song(list, 0, 0);
		assertEquals("Plain Tone", tone.songName);
		assertEquals(SPTools.FROM_ASSETS, tone.TYPE);
		// The test does not fix the order of own songs, so b's row is found by its project name.
		int bRow = song(list, 1, 0).projectName.equals("b") ? 0 : 1;
		SPprojectMessage b = song(list, 1, bRow);
		// The songPath read from the .txt is joined to the song's folder to give a full file path.
		assertEquals(new File(SPTools.getPath(), "b/b.wav").getPath(), b.songPath);
		assertEquals(20, b.vOffset);
		View row = list.getExpandableListAdapter().getChildView(1, bRow, false, null, list);
		assertEquals("Song b", ((TextView) row.findViewById(R.id.music_name)).getText().toString());
		assertEquals("1200", ((TextView) row.findViewById(R.id.music_score)).getText().toString());
		assertEquals("0:10", ((TextView) row.findViewById(R.id.music_time)).getText().toString());
	}

	@Test
	public void difficultyDialogGreysMissingChartsAndStartsTheGameWithTheSongsExtras() throws IOException
	{
		ownSong("a", 0);
		midlet m = Flow.start();
		ExpandableListView list = Flow.musicList(m);
		int pos = Flow.row(list, 1, 0);
		list.performItemClick(null, pos, list.getItemIdAtPosition(pos));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.findViewById(R.id.btn_0).isEnabled());
		// Song a has only chart 0, so the buttons for difficulties 1 and 2 are disabled.
		assertFalse(d.findViewById(R.id.btn_1).isEnabled());
		assertFalse(d.findViewById(R.id.btn_2).isEnabled());
		d.dismiss();
		back(m);

		// Difficulty button btn_1 sets SPTools.gameDifficulty to 1, and a built-in song's extras
		// are asset paths under music/tone with type FROM_ASSETS.
		Intent game = Flow.play(m, 0, 0, R.id.btn_1);
		assertEquals("com.game.rpg90.MusicTap", game.getComponent().getClassName());
		assertEquals(1, SPTools.gameDifficulty);
		assertEquals("tone", game.getStringExtra("ParentName"));
		assertEquals("music/tone", game.getStringExtra("ParentNamePath"));
		assertEquals("music/tone/tone.wav", game.getStringExtra("songPath"));
		assertEquals(SPTools.FROM_ASSETS, game.getIntExtra("type", 0));
	}

	/**
	 * Back from a screen that returns to the home page, waiting until the home page is built.
	 */
	static void back(midlet m)
	{
		MidletTest.back(m);
		Flow.until(() -> m.findViewById(R.id.btn_0_player) != null);
	}

	@Test
	public void deletingOwnSongsRemovesTheirFoldersAndTheEmptyGroup() throws IOException
	{
		File a = ownSong("a", 0);
		midlet m = Flow.start();
		ExpandableListView list = Flow.musicList(m);
		longPress(list, 0, 0);
		// Long-pressing a built-in song opens no dialog; only own songs can be deleted.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		longPress(list, 1, 0);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button leaves the folder on disk.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.exists());
		longPress(list, 1, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(a.exists());
		// With its only song deleted, group 1 is dropped, leaving the built-in group alone.
		assertEquals(1, list.getExpandableListAdapter().getGroupCount());

		back(m);
		// Reopening the list scans storage again and still finds one group.
		assertEquals(1, Flow.musicList(m).getExpandableListAdapter().getGroupCount());
	}
}
