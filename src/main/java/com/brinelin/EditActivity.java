/*
 * Records and edits the note chart for one song and difficulty, starting playback and recording as
 * soon as the song file is prepared. Any saved chart "<name><dif>.sav" is loaded from the song's
 * folder under SPTools.getPath(). The buttons switch between recording (mode 0) and the paused
 * modes 4, 3 and 5, and mHL carries requests from the canvas back to the player and the buttons.
 * Back asks whether to save while isModify is set, and save writes the chart, a copy of the audio
 * and the song data file.
 */
package com.brinelin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.dorverel.music_big5.R;
import com.ui.SPTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Records a chart for one song and difficulty: taps on the canvas while the song plays place
 * notes; paused, the canvas scrolls and selects. Mode 4 only selects, mode 3 offers to delete the
 * selected note, mode 5 to move it to the next lane.
 */
public class EditActivity extends Activity implements View.OnClickListener
{
	/**
	 * True while the chart has changes not yet saved; save clears it and onKeyDown reads it to
	 * decide whether Back asks first.
	 */
	public boolean isModify;
	/**
	 * Messages from the canvas: 3 seeks the player to MarkerMediaPos[0] (MyCanvas.fling sends it
	 * on each paused fling tick), 1 shows the delete button, 100 the next-lane button, and 2 or
	 * 101 clear the selection.
	 */
	public Handler mHL = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			// onDestroy nulls mp, so messages still queued after the player is released are
			// dropped.
			if (mp == null)
				return;
			if (msg.what == 3)
				mp.seekTo(canvas.MarkerMediaPos[0]);
			else if (msg.what == 1)
				delete.setVisibility(View.VISIBLE);
			else if (msg.what == 100)
				nextLane.setVisibility(View.VISIBLE);
			else if (msg.what == 2 || msg.what == 101)
				clearSelection();
		}
	};
	MediaPlayer mp;
	MyCanvas canvas;
	File audio, dir;
	String name;
	int dif;
	Button play, delete, nextLane;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		audio = new File(getIntent().getStringExtra("file"));
		dif = getIntent().getIntExtra("dif", 0);
		// Strips the last extension only: "song.wav" gives "song", "a.b.mp3" gives "a.b", and a
		// name without a dot stays whole.
		name = audio.getName().replaceFirst("\\.[^.]*$", "");
		dir = new File(SPTools.getPath(), name);
		mp = new MediaPlayer();
		try
		{
			mp.setDataSource(audio.getPath());
			// prepare is synchronous, so getDuration below already has the song's length for
			// sizing the timeline.
			mp.prepare();
		} catch (IOException e)
		{
			Toast.makeText(this, R.string.edit_bad_file, Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			public void onCompletion(MediaPlayer m)
			{
				// At the song's end the editor falls into the plain paused mode 4.
				pause(4);
			}
		});
		canvas = getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT)
				? new HightMyCanvas(this) : new LowMyCanvas(this);
		// Needs the prepared player; the duration sets the timeline's length in pixels.
		canvas.setTotalTime(mp.getDuration());
		File chart = new File(dir, name + dif + ".sav");
		try
		{
			// A missing chart starts empty; an unreadable one is only logged, and the editor opens
			// with no notes.
			if (chart.exists())
				canvas.noteV.addAll(Note.read(new FileInputStream(chart)));
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		setContentView(R.layout.edit_bar);
		((ViewGroup) findViewById(R.id.edit_canvas)).addView(canvas);
		play = (Button) findViewById(R.id.edit_play);
		delete = (Button) findViewById(R.id.edit_delete);
		nextLane = (Button) findViewById(R.id.edit_next_lane);
		// All six buttons share onClick, which tells them apart by id.
		for (int id : new int[]{ R.id.edit_play, R.id.edit_delete_mode, R.id.edit_change_mode, R.id.edit_save, R.id.edit_delete, R.id.edit_next_lane })
			findViewById(id).setOnClickListener(this);
		resume();
	}

	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.edit_play)
		{
			if (canvas.isPlaying)
				pause(4);
			else
				resume();
		} else if (id == R.id.edit_delete_mode)
			pause(3);
		else if (id == R.id.edit_change_mode)
			pause(5);
		else if (id == R.id.edit_save)
			save();
		else if (canvas.selectedNote != null)
		{
			// The ids left are delete and next lane, which act only when a note is selected; with
			// none, nothing changes and isModify stays as it was.
			if (id == R.id.edit_delete)
			{
				canvas.noteV.remove(canvas.selectedNote);
				clearSelection();
			} else
				canvas.selectedNote.lane = (canvas.selectedNote.lane + 1) % 3;
			// Both branches mark the chart changed; the lane step (lane + 1) % 3 takes lane 2 to 0
			// and keeps the note selected, so repeated clicks keep stepping it.
			isModify = true;
		}
	}

	/** The song's position in ms. */
	int songTime()
	{
		// The canvas tick and touches call this; once onDestroy has nulled the player it returns
		// 0.
		return mp == null ? 0 : mp.getCurrentPosition();
	}

	void clearSelection()
	{
		if (canvas.selectedNote != null)
			canvas.selectedNote.unSelect();
		canvas.selectedNote = null;
		delete.setVisibility(View.GONE);
		nextLane.setVisibility(View.GONE);
	}

	/** Stops the song and recording; the canvas then scrolls and selects in the given mode. */
	void pause(int mode)
	{
		// The player is paused only if recording was running, so a second pause, such as the
		// completion after a Pause click, skips it.
		if (canvas.isPlaying)
			mp.pause();
		canvas.isPause = true;
		canvas.isPlaying = false;
		// Ends any press in each of the three lanes: a hold still being recorded (other == -1) is
		// fixed as a finished hold at its last ticked length, and the long-press countdown resets
		// so it cannot turn a note into a hold later.
		for (int i = 0; i < 3; i++)
		{
			if (canvas.newNote[i] != null && canvas.newNote[i].other == -1)
				canvas.newNote[i].changeOther(1);
			canvas.newNote[i] = null;
			canvas.LongClickCount[i] = 0;
		}
		clearSelection();
		canvas.mode = mode;
		play.setText(R.string.edit_play);
	}

	void resume()
	{
		clearSelection();
		canvas.mode = 0;
		canvas.isPause = false;
		canvas.isPlaying = true;
		// start continues from wherever the player stands, including a second a paused fling
		// sought to.
		mp.start();
		play.setText(R.string.edit_pause);
	}

	/** Writes the chart, the audio and the song data into the song's folder. */
	boolean save()
	{
		try
		{
			dir.mkdirs();
			Note.write(new File(dir, name + dif + ".sav"), canvas.noteV);
			File song = new File(dir, audio.getName());
			// The audio is copied only the first time; later saves keep the copy already in the
			// folder.
			if (!song.exists())
			{
				InputStream in = new FileInputStream(audio);
				OutputStream out = new FileOutputStream(song);
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;)
					out.write(buf, 0, n);
				in.close();
				out.close();
			}
			// totalTime is written as m:ss; a 10000 ms song gives s = 10 and "0:10", and 65 s
			// gives "1:05".
			int s = mp.getDuration() / 1000;
			// This "<name>.txt" is what SPmusicExpandListView.searchSD finds song folders by;
			// songPath holds only the audio's bare name, which the list resolves inside the
			// folder.
			FileWriter w = new FileWriter(new File(dir, name + ".txt"));
			w.write("songPath=" + audio.getName() + "\nsongName=" + name + "\npeopleName=" + getString(R.string.edit_maker)
					+ "\ntotalTime=" + s / 60 + ":" + (s % 60 < 10 ? "0" : "") + s % 60 + "\nvOffset=0\n");
			w.close();
		} catch (IOException e)
		{
			// A failed write shows the exception and leaves isModify set, so Back still asks.
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
			return false;
		}
		isModify = false;
		Toast.makeText(this, R.string.edit_saved, Toast.LENGTH_SHORT).show();
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		if (!isModify)
		{
			finish();
			return true;
		}
		// One listener serves both buttons: Discard finishes at once, Save finishes only if save
		// succeeds, so a failed save keeps the editor open.
		DialogInterface.OnClickListener l = new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface d, int which)
			{
				if (which == DialogInterface.BUTTON_NEGATIVE || save())
					finish();
			}
		};
		new AlertDialog.Builder(this).setMessage(R.string.edit_ask_save)
				.setPositiveButton(R.string.edit_save, l).setNegativeButton(R.string.edit_discard, l).show();
		return true;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// canvas is null when onCreate returned early on a bad file.
		if (canvas != null && canvas.isPlaying)
			pause(4);
	}

	@Override
	protected void onDestroy()
	{
		// Removing the tick first stops its songTime calls before the player is released.
		if (canvas != null)
			canvas.stop();
		mp.release();
		mp = null;
		super.onDestroy();
	}
}
