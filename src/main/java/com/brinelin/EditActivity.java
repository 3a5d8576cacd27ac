package com.brinelin;

import android.app.Activity;
import android.os.Handler;

public class EditActivity extends Activity
{
	public Handler mHL = new Handler();
	public boolean isModify;
}
