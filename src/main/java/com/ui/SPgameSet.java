/*
 * Builds the settings panel. It inflates the layout, sets the vibration and effects check buttons
 * and the speed bar from SPTools, and writes each change back to SPTools and to Pref. Switching
 * vibration on plays a vibration at once. Speed updates SPTools.GameSpeed on every progress
 * change, but it is saved to Pref only when the drag ends.
 */
package com.ui;

import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.dorverel.music_big5.Pref;
import com.dorverel.music_big5.R;
import com.dorverel.music_big5.Zhen;
import com.dorverel.music_big5.midlet;

public class SPgameSet
{
	private midlet mid;
	public Zhen zhend;
	public RelativeLayout rlv;
	public SPgameSet(midlet mids,LayoutInflater lf) 
	{
		zhend=new Zhen(mids,240);
		this.mid=mids;
		rlv=(RelativeLayout)lf.inflate(R.layout.sp_gameset_, null);
		SPCheckButton zhendong=(SPCheckButton) rlv.findViewById(R.id.iw_zhendong);
		SPCheckButton texiao=(SPCheckButton) rlv.findViewById(R.id.iw_texiao);
		SeekBar sudu=(SeekBar)rlv.findViewById(R.id.speedBar);
		// The initial values are set before the listeners are attached, so loading them neither
		// saves to Pref nor vibrates.
		zhendong.setChecked(SPTools.IsZhenDong);
		texiao.setChecked(SPTools.IsTeXiao);
		// The float is truncated, so 3.7 becomes 3; here it only ever receives int progress
		// values.
		sudu.setProgress((int)SPTools.GameSpeed);
		zhendong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
		{
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) 
			{
				SPTools.IsZhenDong=isChecked;
				Pref.saveBoolean(mid, Pref.IsZhenDong,SPTools.IsZhenDong);
				if(SPTools.IsZhenDong)
					zhend.playVibrate();
			}
		});
		texiao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) 
			{
				SPTools.IsTeXiao=isChecked;
				Pref.saveBoolean(mid, Pref.IsTeXiao,SPTools.IsTeXiao);
			}
		});
		
		sudu.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) 
			{
				// Saves the last value that onProgressChanged stored during the drag.
				Pref.saveFloat(mid, Pref.GameSpeed,SPTools.GameSpeed);
			}
			public void onStartTrackingTouch(SeekBar seekBar) 
			{
				
			}	
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) 
			{		
				SPTools.GameSpeed=progress;
			}
		});
	}	
}
