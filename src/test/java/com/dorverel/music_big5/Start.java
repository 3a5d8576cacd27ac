/*
 * Launches midlet, lets the home page build, then prints the screen size and walks the decor view
 * depth-first, one line per view with its resource entry name, text, on-screen box and visibility,
 * each level indented two more spaces.
 */
package com.dorverel.music_big5;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start: launches midlet in Robolectric, lets the home page build and prints what
 * the screen shows, where. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start()
	{
		midlet m = Robolectric.setupActivity(midlet.class);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Screen " + midlet.SW + " by " + midlet.SH);
		print(m.getWindow().getDecorView(), "");
	}

	static void print(View v, String indent)
	{
		// getResourceEntryName throws for an id that names no resource, so views without an id
		// print no name.
		String id = v.getId() == View.NO_ID ? "" : " id=" + v.getResources().getResourceEntryName(v.getId());
		String text = v instanceof TextView ? " text=\"" + ((TextView) v).getText() + "\"" : "";
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		// A view at (10, 20) that is 100 wide and 50 high prints "x 10 to 110, y 20 to 70".
		String box = " x " + at[0] + " to " + (at[0] + v.getWidth()) + ", y " + at[1] + " to " + (at[1] + v.getHeight());
		System.out.println(indent + v.getClass().getSimpleName() + id + text + box + (v.isShown() ? " visible" : " hidden"));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
	}
}
