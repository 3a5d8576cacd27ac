package com.dorverel.music_big5;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ui.SPTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MusicListTest
{
	@Test
	public void difficultyStartsTheGameWithTheSongsExtras()
	{
		midlet m = Flow.start();
		Intent game = Flow.play(m, 0, 0, R.id.btn_1);
		assertEquals("com.game.rpg90.MusicTap", game.getComponent().getClassName());
		assertEquals(1, SPTools.gameDifficulty);
		assertEquals("tone", game.getStringExtra("ParentName"));
		assertEquals("music/tone", game.getStringExtra("ParentNamePath"));
		assertEquals("music/tone/tone.wav", game.getStringExtra("songPath"));
		assertEquals(SPTools.FROM_ASSETS, game.getIntExtra("type", 0));
	}
}
