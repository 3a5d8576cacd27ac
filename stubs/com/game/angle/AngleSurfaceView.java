package com.game.angle;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Stand-in for a game engine's view (not the engine's code): a plain SurfaceView. The static
 * mContext is set while a game view lives and cleared when it is released, so callers can wait for
 * the last game view to go before they start another.
 */
public class AngleSurfaceView extends SurfaceView
{
	public static Context mContext;

	public AngleSurfaceView(Context context)
	{
		super(context);
		mContext = context;
	}

	public void release()
	{
		mContext = null;
	}
}
