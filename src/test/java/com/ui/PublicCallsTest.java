/*
 * Calls public helpers directly, outside midlet's screens: Pref's stored settings and scores,
 * Hash's typed readers, gameBitmap's packed-image loading, myDialog's builder, and the styleable
 * attributes SPuserMessage and SPCheckButton read. Each test uses the Robolectric application
 * context, whose stored preferences start empty for each test, so the first reads see defaults.
 */
package com.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorverel.music_big5.Pref;
import com.dorverel.music_big5.R;
import com.dorverel.music_big5.gameBitmap;
import com.peldanex.Hash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest
{
	Context c = RuntimeEnvironment.getApplication();

	@Test
	public void prefKeepsSettingsScoresAndVolumeUntilCleared()
	{
		// Before any save, a score reads -10000000 and a dianji count 0.
		assertEquals(-10000000, Pref.loadSroce(c, "tone0", Pref.score));
		assertEquals(0, Pref.loadSroce(c, "tone0", Pref.dianji));
		Pref.saveSroce(c, "tone0", Pref.score, 0);
		assertEquals(0, Pref.loadSroce(c, "tone0", Pref.score));
		// The two-argument form reads the same entry, so a score is stored under the song key
		// joined with the field name.
		assertEquals(0, Pref.loadSroce(c, "tone0" + Pref.score));
		// Defaults with nothing stored: IsTeXiao true, GameSpeed 50, volume 6.
		assertTrue(Pref.loadBoolean(c, Pref.IsTeXiao));
		assertEquals(50f, Pref.loadFloat(c, Pref.GameSpeed), 0);
		assertEquals(6f, Pref.loadVolume(c), 0);
		Pref.saveVolume(c, 3f);
		Pref.saveZD(c, false);
		assertFalse(Pref.loadZD(c));
		// clear drops every stored value, so volume, vibration and scores read their defaults
		// again.
		Pref.clear(c);
		assertEquals(6f, Pref.loadVolume(c), 0);
		assertTrue(Pref.loadZD(c));
		assertEquals(-10000000, Pref.loadSroce(c, "tone0", Pref.score));
	}

	@Test
	public void hashReadsTypedValuesUnderResourceTextKeys()
	{
		Hash h = new Hash(c);
		// Stored under the resource's text, which the id-taking readers below look up.
		h.put(c.getString(R.string.replay), "3,1,2,3,4,5,6,7");
		h.put("flags", "1,0,false,no");
		h.put("n", "42");
		assertTrue(h.containsKey(R.string.replay));
		assertArrayEquals(new String[]{ "3", "1", "2", "3", "4", "5", "6", "7" }, h.readString1Array(R.string.replay));
		// "3,1,2,3,4,5,6,7" yields two rows, the second 4, 5, 6; the trailing 7 lands in no row.
		int[][] rows = h.readInt2Array(R.string.replay);
		assertEquals(2, rows.length);
		assertArrayEquals(new int[]{ 4, 5, 6 }, rows[1]);
		// As read here, "1" and "no" give true, "0" and "false" give false.
		assertArrayEquals(new boolean[]{ true, false, false, true }, h.readBoolean1Array("flags"));
		assertEquals(42, h.readInt("n"));
		// Absent keys read as 0, null and false rather than throwing.
		assertEquals(0, h.readInt("missing"));
		assertNull(h.readString1Array("missing"));
		assertFalse(h.readBoolean(R.string.easy));
	}

	/**
	 * Packs an int count, then for each size an int byte length and the PNG bytes of a square
	 * bitmap of that size; pack(4, 5, 6) writes count 3 and three images.
	 */
	static byte[] pack(int... sizes) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(out);
		dos.writeInt(sizes.length);
		for (int s : sizes)
		{
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
			dos.writeInt(png.size());
			dos.write(png.toByteArray());
		}
		return out.toByteArray();
	}

	@Test
	public void gameBitmapReadsAPackedRawResource() throws Exception
	{
		final byte[] packed = pack(4, 5, 6);
		Resources base = c.getResources();
		// Any raw resource id opens the packed bytes, and the ContextWrapper hands out these
		// Resources so gameBitmap reads them.
		final Resources res = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
			@Override
			public InputStream openRawResource(int id)
			{
				return new ByteArrayInputStream(packed);
			}
		};
		Context packs = new ContextWrapper(c) {
			@Override
			public Resources getResources()
			{
				return res;
			}
		};
		assertEquals(3, new gameBitmap(packs, 1).getBitmap().length);
		// Index 1 is the second image, 5 wide; the array call from index 1 has as its second entry
		// the 6-wide third image.
		assertEquals(5, new gameBitmap().creatImage(packs, 1, 1).getWidth());
		Bitmap[] range = new gameBitmap().creatImageArray(packs, 1, 1, 2);
		assertEquals(6, range[1].getWidth());
		Bitmap mark = gameBitmap.createWatermark(range[1], range[0], 1, 1, 128);
		// The watermarked result keeps the size of the first bitmap, 6.
		assertEquals(6, mark.getWidth());
		// A null first bitmap gives null.
		assertNull(gameBitmap.createWatermark(null, range[0], 0, 0, 0));
		assertEquals(48, gameBitmap.loadBitmap(c, R.drawable.y004).getWidth());
		// A missing asset name gives null rather than an exception.
		assertNull(gameBitmap.loadBitmap(c, "missing.png"));
	}

	@Test
	public void myDialogShowsItsPartsAndButtonsCallTheirListeners()
	{
		Activity a = Robolectric.setupActivity(Activity.class);
		final int[] which = { 0 };
		// creat builds the dialog's views before the setters run on them.
		myDialog d = new myDialog(a, R.style.dialog).creat(true);
		d.setTitleText("T").setMessage("M").setView(new TextView(a));
		d.addButtonDialog(myDialog.but_Left, R.string.tips_0x00a1, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int w)
			{
				which[0] = w;
			}
		});
		d.addButtonDialog(myDialog.but_Right, "No", null);
		d.showMyAlertDialog();
		assertTrue(d.isShowing());
		// With left and right buttons both added, both separator lines show and the unused centre
		// button is gone.
		assertEquals(View.VISIBLE, d.findViewById(R.id.line_0).getVisibility());
		assertEquals(View.VISIBLE, d.findViewById(R.id.line_1).getVisibility());
		assertEquals(View.GONE, d.getButton(myDialog.but_Center).getVisibility());
		// tips_0x00a1's text is OK here.
		assertEquals("OK", d.getButton(myDialog.but_Left).getText().toString());
		d.getButton(myDialog.but_Left).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The listener gets the button's constant as which, and the click also dismisses the
		// dialog.
		assertEquals(myDialog.but_Left, which[0]);
		assertFalse(d.isShowing());

		myDialog plain = new myDialog(a).creat(true).setTitleText("T");
		plain.showMyAlertDialog();
		// Without a message the message text is hidden; with no buttons added, getButton returns
		// null.
		assertEquals(View.GONE, plain.findViewById(R.id.msg_txt).getVisibility());
		assertNull(plain.getButton(0));
	}

	@Test
	public void viewsReadTheirStyleableAttributes()
	{
		SPuserMessage msg = new SPuserMessage(c, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.msgTextColor, "#ff00ff00").addAttribute(R.attr.msgTextSize, "20px").build());
		// Color and size come from the attributes when given; without them the paint is white at
		// 36.
		assertEquals(0xff00ff00, msg.paint.getColor());
		assertEquals(20f, msg.paint.getTextSize(), 0);
		SPuserMessage plain = new SPuserMessage(c, Robolectric.buildAttributeSet().build());
		assertEquals(0xffffffff, plain.paint.getColor());
		assertEquals(36f, plain.paint.getTextSize(), 0);
		plain.setBmImage(R.drawable.y006);
		assertNotNull(plain.bm);

		View set = LayoutInflater.from(c).inflate(R.layout.sp_gameset_, null);
		// SPCheckButton loads icon0 only from its layout attributes; with none, icon0 stays null.
		assertEquals(32, ((SPCheckButton) set.findViewById(R.id.iw_zhendong)).icon0.getWidth());
		assertNull(new SPCheckButton(c, Robolectric.buildAttributeSet().build()).icon0);
	}
}
