/*
 * A surface view that shows a looping sequence of loading strings from the load_ string array, in
 * white on black. Creating the surface starts a drawing thread, and destroying it clears IsRun,
 * which ends that thread's loop. Each pass locks the canvas, draws one frame and posts it. Each
 * string stays on screen for speed frames.
 */
package com.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorverel.music_big5.R;

public class SPGameLoad extends SurfaceView implements SurfaceHolder.Callback, Runnable
{
	public int counter;
	/**
	 * Frames each string is shown for; a larger value makes the strings change more slowly.
	 */
	public int speed=5;
	String[] loadStrings;
	Paint paint;
	public int w;
	public int h;
	public int x,y;
	SurfaceHolder mSurfaceHolder=null;
	boolean IsRun=false;
	public SPGameLoad(Context context, AttributeSet attrs) 
	{
		super(context,attrs);
		loadStrings=context.getResources().getStringArray(R.array.load_);	
		mSurfaceHolder=getHolder();
		mSurfaceHolder.addCallback(this);
		paint=new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(25);
	}
	public void run() 
	{
		while(IsRun)
		{			
			synchronized(mSurfaceHolder)
			{
				Canvas mCanvas=mSurfaceHolder.lockCanvas();
				// lockCanvas can return null when the surface is not ready, and that pass then
				// draws nothing.
				if(mCanvas!=null)
				{
					drawing(mCanvas);
					mSurfaceHolder.unlockCanvasAndPost(mCanvas);
				}
			}
		}
		loadStrings=null;
		mSurfaceHolder=null;
	}
	public void drawing(Canvas canvas)
	{
		canvas.drawColor(Color.BLACK);
		// The string is offset 20 pixels right and down from x, y.
		canvas.drawText(loadStrings[counter/speed], x+20, y+20, paint);
		counter++;
		// With speed 5 and 4 strings, counter 0 to 19 gives strings 0 to 3, and at 20 the index
		// 20/5=4 exceeds 3, so counter goes back to 0.
		if(counter/speed>loadStrings.length-1)counter=0;
	}
	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) 
	{
			w=width;
			h=height;
	}


	public void surfaceCreated(SurfaceHolder holder) 
	{
		// counter is reset for every new surface, so each drawing thread starts from the first
		// string. The holder and strings that the last thread dropped are taken again.
		mSurfaceHolder=holder;
		loadStrings=getResources().getStringArray(R.array.load_);
		IsRun=true;
		counter=0;
		new Thread(this).start();
	}

	public void surfaceDestroyed(SurfaceHolder holder) 
	{
		IsRun=false;
	}
	
}
