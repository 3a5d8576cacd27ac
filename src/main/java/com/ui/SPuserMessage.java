/*
 * A view that paints one line of text and an optional bitmap. Text color and size come from the
 * userMessage attributes, and the bitmap is set later by resource id.
 */
package com.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dorverel.music_big5.R;
import com.dorverel.music_big5.gameBitmap;

//用户头像+文字
public class SPuserMessage extends View
{
	Bitmap bm;
	Canvas canvas;
	String text="hello";
	Paint paint;
	Context context;
	//************初始化**************
	public SPuserMessage(Context context, AttributeSet attrs) 
	{
		super(context,attrs);
		paint=new Paint();
		this.context=context;
		TypedArray a=context.obtainStyledAttributes(attrs,R.styleable.userMessage);
		// The text color defaults to 0xffffffff and the text size to 36.
		int textcolor=a.getColor(R.styleable.userMessage_msgTextColor,0xffffffff);
		float textSize=a.getDimension(R.styleable.userMessage_msgTextSize,36);
		paint.setTextSize(textSize);
		paint.setColor(textcolor);
		a.recycle();
	}
	//***************画图*************
	@Override
	public void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		// The text baseline is at y=110; the bitmap drawn after it at (40, 100) can cover the
		// text.
		canvas.drawText(text, 10, 110, paint);
		if(bm!=null)
		{
			canvas.drawBitmap(bm, 40, 100, null);
		}
	}
	public void setTextSize(int textSize)
	{
		// The new size is used on the next draw of the view.
		paint.setTextSize(textSize);
	}
	
	public void setBmImage(int ResId)
	{
		// An id of -1 keeps any bitmap already loaded.
		if(ResId!=-1)
			bm=gameBitmap.loadBitmap(context,ResId);
	}
}
