package com.game.rpg90;

import android.app.Activity;

public class MusicTap extends Activity
{
}
