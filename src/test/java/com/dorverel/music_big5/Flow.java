package com.dorverel.music_big5;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/**
 * Test helper: drives midlet as a user does, running the main looper while midlet's worker threads
 * build a screen and post it.
 */
public class Flow
{
	public static void until(BooleanSupplier done)
	{
		long end = System.currentTimeMillis() + 10000;
		while (true)
		{
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("screen not built in time");
			try
			{
				Thread.sleep(5);
			} catch (InterruptedException e)
			{
				throw new AssertionError(e);
			}
		}
	}

	public static midlet start()
	{
		midlet m = Robolectric.setupActivity(midlet.class);
		shadowOf(Looper.getMainLooper()).idle();
		return m;
	}

	/** Taps play on the home page and waits for the music list. */
	public static ExpandableListView musicList(midlet m)
	{
		m.findViewById(R.id.btn_0_player).performClick();
		until(() -> m.gameState == m.CTS_music_list && m.findViewById(R.id.music_list_expand) != null);
		return (ExpandableListView) m.findViewById(R.id.music_list_expand);
	}

	/** Flat list position of a song row, its group expanded. */
	public static int row(ExpandableListView list, int group, int child)
	{
		list.expandGroup(group);
		return list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
	}

	/** Taps a song and a difficulty button; returns the Intent that midlet starts the game with. */
	public static Intent play(midlet m, int group, int child, int difficultyButton)
	{
		ExpandableListView list = musicList(m);
		int pos = row(list, group, child);
		list.performItemClick(null, pos, list.getItemIdAtPosition(pos));
		shadowOf(Looper.getMainLooper()).idle();
		android.app.AlertDialog d = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		d.findViewById(difficultyButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(m).getNextStartedActivityForResult().intent;
	}
}
