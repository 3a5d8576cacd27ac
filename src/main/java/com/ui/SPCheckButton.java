/*
 * A check box that loads an optional bitmap from its icon0 attribute in the SPImageButto styleable
 * when inflated, then paints that bitmap at the fixed offset (5, 60) on top of its normal drawing.
 */
package com.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.dorverel.music_big5.R;
import com.dorverel.music_big5.gameBitmap;

public class SPCheckButton extends CheckBox
{
	public Bitmap icon0;
	
	public SPCheckButton(Context context, AttributeSet attrs) 
	{
		super(context,attrs);
		
		// A missing or zero icon0 resource id leaves icon0 null, so onDraw adds no icon.
		TypedArray a=context.obtainStyledAttributes(attrs,R.styleable.SPImageButto);
		int imageid=a.getResourceId(R.styleable.SPImageButto_icon0,0);
		if(imageid!=0)
			icon0=gameBitmap.loadBitmap(context,imageid);
		a.recycle();
	}
	public SPCheckButton setWanChengDu(int wan_cheng)
	{
		return this;
	}
	@Override
	public void onDraw(Canvas canvas) 
	{
		// The box and label are drawn first, so the icon lands over them rather than under.
		super.onDraw(canvas);
		if(icon0!=null)
			canvas.drawBitmap(icon0, 5, 60, null);
		
	}

	
}
