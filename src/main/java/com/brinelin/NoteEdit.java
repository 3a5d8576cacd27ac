package com.brinelin;

import android.app.Activity;

public class NoteEdit extends Activity
{
}
