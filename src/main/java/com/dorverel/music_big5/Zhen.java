package com.dorverel.music_big5;

import android.content.Context;
import android.os.Vibrator;

/**
 * Vibrates the device for a fixed number of milliseconds on each playVibrate call.
 */
public class Zhen
{
	Vibrator vibrator;
	long time;

	public Zhen(Context context, long time)
	{
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		this.time = time;
	}

	public void playVibrate()
	{
		vibrator.vibrate(time);
	}
}
