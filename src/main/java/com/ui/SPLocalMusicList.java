/*
 * Builds the local music list screen and reacts to touches on it. initSPLocalMusicList inflates an
 * expandable list into a horizontal layout and hands it to SPmusicExpandListView.
 * setEcpandListViewListener uses explist and spv, so it needs init to have run first. A long press
 * on a child entry can delete it, both from the list data and from storage. A tap on a child opens
 * a difficulty dialog, and its buttons set SPTools.gameDifficulty and ask the midlet's handler to
 * load the game.
 */
package com.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorverel.music_big5.R;
import com.dorverel.music_big5.midlet;

import java.io.File;
import java.util.Vector;

public class SPLocalMusicList
{
	midlet mid;
	ExpandableListView explist;
	SPmusicExpandListView spv;
	Vector<String> _ProfileStr;
	View music_list;
	LayoutInflater linf;
	public LinearLayout linLayout;
	public SPprojectMessage spMusicMsg;

	public SPLocalMusicList(midlet mid, LayoutInflater linf) 
	{
		this.mid = mid;
		this.linf = linf;
		// Starts with capacity 0 and grows by one element at a time.
		_ProfileStr=new Vector<String>(0,1);
	}

	public void initSPLocalMusicList() 
	{
		linLayout = new LinearLayout(mid);
		linLayout.setOrientation(LinearLayout.HORIZONTAL);
		linLayout.removeAllViews();
		// Inflated with no parent, and then added to linLayout below.
		music_list = linf.inflate(R.layout.sp_expand_music_list, null);
		explist = (ExpandableListView) music_list
				.findViewById(R.id.music_list_expand);
		spv=new SPmusicExpandListView(mid,explist);
		spv.initMusicListView();
		linLayout.addView(music_list);
	}

	public void setEcpandListViewListener() 
	{
		explist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long packedPosition) {
				final int groupPosition = ExpandableListView
						.getPackedPositionGroup(packedPosition);
				final int childPosition = ExpandableListView
						.getPackedPositionChild(packedPosition);
				// A long press on a group header gives INVALID_POSITION for the child, so only
				// child rows can open the delete dialog. Built-in entries (FROM_ASSETS) are never
				// offered for deletion.
				if (childPosition != ExpandableListView.INVALID_POSITION) {
					// spmm and both positions are taken at long-press time and reused by the
					// confirm handler.
					final SPprojectMessage spmm=spv.getExpandableAdapterChild(groupPosition, childPosition);
					if(spmm.TYPE!=SPTools.FROM_ASSETS){
					new AlertDialog.Builder(mid)
							.setTitle(R.string.tips_0x00a0)
							.setNegativeButton(R.string.tips_0x00a2,new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int whichButton) {
													dialog.cancel();
												}
											})
							.setPositiveButton(R.string.tips_0x00a1,
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int whichButton) {
													// 移除参数
													spv.child_MusicMessage_Array
															.get(groupPosition)
															.remove(
																	childPosition);													
													// When a group loses its last child, its child list
													// and group bitmap are removed at the same index, so
													// the two arrays stay aligned.
													if (spv.child_MusicMessage_Array
															.get(groupPosition)
															.size() == 0) {
														spv.child_MusicMessage_Array
																.remove(groupPosition);
														spv.group_Bitmap_Array
																.remove(groupPosition);
													}
													// Refreshes the list so it shows the changed arrays
													// before storage is touched.
													spv
															.notifyDataSetChanged();
													// The entry is also removed from the myMusicList
													// page given by its index, and then its whole
													// ParentPath folder is deleted.
													spv.myMusicList[spmm.index].remove(spmm);
													SPTools.deleterDir(new File(spmm.ParentPath));
												}
											}).show();
				}
				}
				// Returning false leaves the long click unconsumed.
				return false;
			}
		});
		explist
		.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			public boolean onChildClick(ExpandableListView parent,
					View v, int groupPosition, int childPosition,
					long id) 
			{
				// The tapped entry is kept in the public spMusicMsg field.
				spMusicMsg=spv.getExpandableAdapterChild(groupPosition, childPosition);
				choice_difficulty(spMusicMsg);
				return false;
			}
		});
	}
	private void choice_difficulty(SPprojectMessage spmm)
	{
		// A new layout is inflated for each tap, so each dialog has its own buttons and listeners.
		RelativeLayout rlv = (RelativeLayout) linf.inflate(R.layout.sp_choice_music_nandu, null);

		final AlertDialog alertDialog = new AlertDialog.Builder(mid).create();
		alertDialog.show();
		// setContentView is called after show, once the dialog window exists, so the inflated
		// layout replaces the default content.
		alertDialog.setContentView(rlv);
		Button spBtn0=(Button) rlv.findViewById(R.id.btn_0);
		Button spBtn1=(Button) rlv.findViewById(R.id.btn_1);
		Button spBtn2=(Button) rlv.findViewById(R.id.btn_2);
		
		/*******************是否有要选择的难度****************************************/
		if(!spmm.IsHaveDIF[0])
		{
			spBtn0.setEnabled(false);
			// A difficulty without data gets a disabled, grayed-out button; IsHaveDIF indexes 0 to
			// 2 match btn_0 to btn_2.
			spBtn0.setTextColor(0xff6e6b6b);
		}
		if(!spmm.IsHaveDIF[1])
		{
			spBtn1.setEnabled(false);
			spBtn1.setTextColor(0xff6e6b6b);
		}
		if(!spmm.IsHaveDIF[2])
		{
			spBtn2.setEnabled(false);
			spBtn2.setTextColor(0xff6e6b6b);
		}
		//==================初始化游戏难度===========================================
		SPTools.gameDifficulty=0;
		spBtn0.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{
				// A button acts only while gameState is CTS_music_list. It then sets gameState to
				// CTS_Load_GAME_Message, so a second tap does nothing until the state is set back.
				// Each button passes its own index, 0 to 2, as the difficulty.
				if (mid.gameState == mid.CTS_music_list) {
					mid.DianJiType=1;
					SPTools.gameDifficulty=0;
					mid.handler.sendEmptyMessage(midlet.M_load_game);
					alertDialog.dismiss();
					mid.gameState = mid.CTS_Load_GAME_Message;
				}
			}
		});
		spBtn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{
				if (mid.gameState == mid.CTS_music_list) {
					mid.DianJiType=1;
					SPTools.gameDifficulty=1;
					mid.handler.sendEmptyMessage(midlet.M_load_game);
					alertDialog.dismiss();
					mid.gameState = mid.CTS_Load_GAME_Message;
				}
			}
		});
		spBtn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{
				if (mid.gameState == mid.CTS_music_list) {
					mid.DianJiType=1;
					SPTools.gameDifficulty=2;
					mid.handler.sendEmptyMessage(midlet.M_load_game);
					alertDialog.dismiss();
					mid.gameState = mid.CTS_Load_GAME_Message;
				}
			}
		});
	}
}
