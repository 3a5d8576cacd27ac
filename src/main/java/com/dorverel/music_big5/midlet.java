/*
 * Runs the game's menu activity as a state machine driven by a Handler. gameState holds one of the
 * CTS_ values, and the Handler dispatches on the M_ message codes. Most "init" messages empty the
 * main container, show a centred ProgressBar and build the next screen on a background thread;
 * that thread sets gameState and posts the matching "add" message, which attaches the view on the
 * UI thread. The back key maps the current state to the screen before it. A song is played by
 * starting MusicTap for a result, which either returns to the song list or shows a score screen
 * whose retry button relaunches the game.
 */
package com.dorverel.music_big5;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.brinelin.NoteEdit;
import com.game.angle.AngleSurfaceView;
import com.game.rpg90.MusicTap;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.ui.SPLocalMusicList;
import com.ui.SPTools;
import com.ui.SPgameSet;
import com.ui.SPprojectMessage;
import com.ui.myDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class midlet
extends Activity
{
	/**
	 * Screen size in pixels, read from the default display in onCreate and shared statically.
	 */
	public static int SW;//屏幕宽度
	public static int SH;//屏幕高度
	
	/**
	 * mainViewGroup holds whichever screen is current and is emptied before each new one is added;
	 * OtherViewGroup carries the ad banner.
	 */
	ViewGroup mainViewGroup, OtherViewGroup;// 主显示容器 ， 次显示容器
	LayoutInflater linf;//转换器

	
	public AdView admobView;//谷歌广告显示窗口
	
	SPLocalMusicList spLocalMusicList;
	
	/**
	 * One centring layout-params object is reused for every loading ProgressBar; each bar is
	 * removed by removeAllViews before the next one takes the params.
	 */
	RelativeLayout.LayoutParams RelaLayoutCenter = null;
	

	/**   
	* @see android.app.Activity#onCreate(android.os.Bundle)   
	*/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//=====================================================================//
		setFullSrceen();//全屏
		//= 获取屏幕宽度、高度
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		SW = display.getWidth();
		SH = display.getHeight();
		
		//定义外框。定义成员变量
		this.setContentView(R.layout.main);
		mainViewGroup = (ViewGroup) findViewById(R.id.relativeLayout1);
		OtherViewGroup = (ViewGroup) findViewById(R.id.relativeLayout2);
		linf = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//== 初始化 GooglerAD 广告插件
		// Create the adView
		admobView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		// Initiate a generic request to load it with an ad
		admobView.loadAd(new AdRequest());
		// The banner stays hidden until the home page or the score screen is shown, and it is
		// hidden again while the song list loads.
		admobView.setVisibility(View.INVISIBLE);
		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.
		OtherViewGroup.addView(admobView);
		//显示广告位
		OtherViewGroup.setLayoutParams(OtherViewGroup.getLayoutParams());
		RelaLayoutCenter = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelaLayoutCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
		//=====================================================================//
		gameState = CTS_Meun;
		// The home page is posted rather than built here, so it is attached on the UI thread after
		// onCreate returns.
		this.handler.sendEmptyMessage(M_add__game_HomePage);
		// These settings are copied into static SPTools fields before the posted home page message
		// is handled.
		SPTools.IsZhenDong=Pref.loadBoolean(this, Pref.IsZhenDong);
		SPTools.IsTeXiao=Pref.loadBoolean(this, Pref.IsTeXiao);
		SPTools.GameSpeed=Pref.loadFloat(this, Pref.GameSpeed);
		
	}	

	/**   
	* <p>Description:安卓系统回收实现   注销所有显示层 </p>   
	* @see android.app.Activity#onDestroy()   
	*/
	@Override
	public void onDestroy() {
		// View references are cleared and the ad view destroyed before the call reaches the
		// framework.
		linf = null;
		mainViewGroup = null;
		spLocalMusicList = null;
		RelaLayoutCenter = null;
		sp_gameSet=null;
		admobView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results from the game launched by M_load_game are handled; their extras carry a
		// type code and the click counter under dianjici.
		if (requestCode == INTENT_GAME){
			int type = data.getIntExtra("type", 0);
			SPprojectMessage spm = spLocalMusicList.spMusicMsg;
			// The returned counter is stored on the selected song's message object, and
			// M_load_game later sends it as dianjishu.
			spm.DianJiCounter= data.getIntExtra("dianjici", 0);
//			Intent结果代码
//			type 0  广告
//			type 1  分数
			if(type==0){
				mainViewGroup.removeAllViews();
				handler.sendEmptyMessage(M_init_music_local_search_interface);
				gameState = CTS_initMusicList;
			}else if(type==1){
				// Index order follows the extras score, mingzhonglv, zuidalianji, zuigaofen;
				// SPgameOverView shows them in the order 0, 3, 2, 1.
				gameOver = new int[]{data.getExtras().getInt("score", 0),data.getExtras().getInt("mingzhonglv", 0),data.getExtras().getInt("zuidalianji", 0),data.getExtras().getInt("zuigaofen", 0)};
				
				mainViewGroup.removeAllViews();
				handler.sendEmptyMessage(M_GameOver);
				gameState = CTS_GameOver;
			}
		}
	}


	/**
	 * 初始化主页面，居中放入主菜单
	 */
	private RelativeLayout initHomePage(){
		final RelativeLayout rl= new RelativeLayout(this);
		rl.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		final RelativeLayout rl1 = (RelativeLayout)linf.inflate(R.layout.sp_menu, null);
		// The menu has a fixed 320 by 569 size and is centred, whatever SW and SH are.
		rl1.setLayoutParams(new LayoutParams(320, 569));
		((RelativeLayout.LayoutParams)rl1.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
		initMeun(rl1);
		rl.addView(rl1);
		return rl;
	}
	/**
	 * 初始化主菜单按钮动作
	 * @param rlv 主菜单指针
	 */
	private void initMeun(RelativeLayout rlv){
		final ImageButton _player = (ImageButton) rlv.findViewById(R.id.btn_0_player);
		final ImageButton _help = (ImageButton) rlv.findViewById(R.id.btn_2_music);
		final ImageButton _edit = (ImageButton) rlv.findViewById(R.id.btn_3_edit);
		final ImageButton _set = (ImageButton) rlv.findViewById(R.id.btn_4_set);
		final ImageButton _about = (ImageButton) rlv.findViewById(R.id.btn_5_about);
		final ImageView _zhuanquan = (ImageView) rlv.findViewById(R.id.imageView2);
		_zhuanquan.startAnimation(AnimationUtils.loadAnimation(this, R.anim.edit));
		OnClickListener ocl = new OnClickListener() {
			
			public void onClick(View v) {
				if(v==_player){
					// The player, set and about buttons act only in CTS_Meun; the state leaves
					// CTS_Meun at once, so repeated taps during a transition are ignored.
					if(gameState==CTS_Meun){
						gameState = CTS_initMusicList;
						handler.sendEmptyMessage(M_init_music_local_search_interface);
					}
				}else
				if(v==_help){
					// Help and the editor open without a state check; the help dialog sets
					// gameState back to CTS_Meun when back is pressed in it.
					handler.sendEmptyMessage(M_GameHelp);
					gameState = CTS_help;
				}else
				if(v==_edit){
					Intent intent = new Intent(midlet.this, NoteEdit.class);
					startActivity(intent);
				}else
				if(v==_set){
					if(gameState==CTS_Meun){
						gameState = CTS_initSet;
						handler.sendEmptyMessage(M_init_game_set);
					}
				}else
				if(v==_about){
					if(gameState==CTS_Meun){
						gameState = CTS_about;
						handler.sendEmptyMessage(M_gameAbout);
					}
				}
			}
		};
		_player.setOnClickListener(ocl);
		_help.setOnClickListener(ocl);
		_edit.setOnClickListener(ocl);
		_set.setOnClickListener(ocl);
		_about.setOnClickListener(ocl);
	}
	
	/**
	 * 返回键按当前状态切换界面
	 * @param keyCode
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// States not listed, such as the loading states, CTS_help and CTS_about, ignore back here;
		// the help and about dialogs handle back themselves. The method always returns false.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			switch(gameState){
				case CTS_Logo :this.finish();break;
				case CTS_Meun :this.finish();break;
				case CTS_GAME_RUN :
					break;
				// Once the retry button has set isClickAG, back no longer leaves the score screen.
				case CTS_GameOver :if(!isClickAG){gameState = CTS_initMusicList;this.handler.sendEmptyMessage(M_init_music_local_search_interface);}break;
				case CTS_music_list:
					// Going back to the menu passes through M_init_game_HomePage, which shows a
					// ProgressBar before the menu is rebuilt.
					gameState = CTS_initMeun;this.handler.sendEmptyMessage(M_init_game_HomePage);
					break;
				case CTS_Set:
					gameState = CTS_initMeun;
					this.handler.sendEmptyMessage(M_init_game_HomePage);
					break;
				case CTS_MeunToUserMessage:
					//返回 Meun
					this.gameState = CTS_initMeun;
					this.handler.sendEmptyMessage(M_init_game_HomePage);
					break;
				case CTS_SetToUserMessage:
					//返回 Set
					this.gameState = CTS_initSet;
					this.handler.sendEmptyMessage(M_init_game_set);
					break;
				case CTS_MusicListToUserMessage:
					//返回MusicList
					this.gameState = CTS_initMusicList;
					this.handler.sendEmptyMessage(M_init_music_local_search_interface);
					break;
					
				}
		}
		return false;
	}
	private void setFullSrceen() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	/**
	 * Set when retry is pressed, so a second tap starts no second waiting thread; it is static and
	 * so shared by every instance.
	 */
	public static	boolean	isClickAG=false;
		/**
		 * Sent to the game as dianjici; it is 0 until retry sets it to 1.
		 */
		public int DianJiType = 0;
	public RelativeLayout SPgameOverView(int[] array){
		// gott_00 shows array[0], gott_01 shows array[3], gott_02 shows array[2], and gott_03
		// shows array[1] followed by a percent sign, so a value of 85 reads 85%.
		RelativeLayout games = (RelativeLayout) linf.inflate(R.layout.sp_transcript, null);
		((TextView)games.findViewById(R.id.gott_00)).setText(String.valueOf(array[0]));
		((TextView)games.findViewById(R.id.gott_01)).setText(String.valueOf(array[3]));
		((TextView)games.findViewById(R.id.gott_02)).setText(String.valueOf(array[2]));
		((TextView)games.findViewById(R.id.gott_03)).setText(new StringBuilder(String.valueOf(array[1])).append("%").toString());
		((Button)games.findViewById(R.id.gott_04)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DianJiType = 1;
				if(!isClickAG){
					isClickAG = true;
					new Thread(){//等待游戏界面释放后再重新载入游戏
						@Override
						public void run() {
							// The thread polls every 100 ms while AngleSurfaceView.mContext is
							// non-null and keeps looping as long as that field stays set; only
							// then does it post M_load_game.
							while(AngleSurfaceView.mContext!=null){
								try {
									Thread.sleep(100);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							handler.sendEmptyMessage(M_load_game);
						}
					}.start();//开始
				}

			}
		});
		return games;
	} 
	//==========================================================================//
	public Handler handler = new Handler() {
		public void handleMessage(Message m) {
			//初始化进入游戏装载界面
			if(m.what==M_load_game_message){
				mainViewGroup.removeAllViews();
				RelativeLayout relativeLayout = (RelativeLayout) linf.inflate(R.layout.sp_load_anim, null);
				mainViewGroup.addView(relativeLayout);
				//=======================================
				new Thread(){
					public void run() {
									try {
										Thread.sleep(1);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
					gameState = CTS_Meun;
					midlet.this.handler.sendEmptyMessage(M_add__game_HomePage);
					}
				}.start();	
				//=======================================
			}else
			//显示本地歌曲列表
			if(m.what==M_add_music_local_search_interface){
				mainViewGroup.removeAllViews();
				// spLocalMusicList must already have been built by the
				// M_init_music_local_search_interface thread; this branch only attaches its layout
				// and listeners.
				mainViewGroup.addView(spLocalMusicList.linLayout);
				//初始化动画，渐入   精确点 是这个动画
				mainViewGroup.startAnimation(AnimationUtils.loadAnimation(midlet.this, R.anim.alphain));
				//
				spLocalMusicList.setEcpandListViewListener();
			}else
			//本地歌曲搜索初始化
			if(m.what == M_init_music_local_search_interface){
				mainViewGroup.removeAllViews();
				ProgressBar p = new ProgressBar(midlet.this);
				p.setLayoutParams(RelaLayoutCenter);
				mainViewGroup.addView(p);
				admobView.setVisibility(View.INVISIBLE);
				//
				new Thread(){
					public void run() {
						// The song list is built off the UI thread; gameState becomes
						// CTS_music_list and the add message is posted only after it is ready.
						spLocalMusicList = new SPLocalMusicList(midlet.this, linf);
						spLocalMusicList.initSPLocalMusicList();
						gameState = CTS_music_list;
						handler.sendEmptyMessage(M_add_music_local_search_interface);
					}
				}.start();
			}else
			//添加文件夹的消息在此不做处理
			if(m.what==M_add_seek_music){
			}else //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
				if(m.what==M_init_game_HomePage){
					mainViewGroup.removeAllViews();
					ProgressBar p = new ProgressBar(midlet.this);
					p.setLayoutParams(RelaLayoutCenter);
					mainViewGroup.addView(p);
					//
					new Thread(){
						// This thread only sets the state and posts, so the ProgressBar is shown
						// only until the next message is handled.
						public void run() {
							gameState = CTS_Meun;
							handler.sendEmptyMessage(M_add__game_HomePage);
						}
					}.start();
				}
				else //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
					if(m.what==M_add__game_HomePage){
						// The menu is rebuilt from its layout each time, which restarts its
						// animation and sets fresh click listeners.
						mainViewGroup.removeAllViews();
						final View HomePage = initHomePage();
						mainViewGroup.addView(HomePage);
						admobView.setVisibility(View.VISIBLE);
						//
						HomePage.startAnimation(AnimationUtils.loadAnimation(midlet.this, R.anim.alphain));
					}else 
					//游戏设置初始化
					if(m.what==M_init_game_set){
						mainViewGroup.removeAllViews();
						ProgressBar p = new ProgressBar(midlet.this);
						p.setLayoutParams(RelaLayoutCenter);
						mainViewGroup.addView(p);
						//
						new Thread(){
							public void run() {
								// SPgameSet is built off the UI thread and stored in sp_gameSet,
								// which M_add_game_set then attaches.
								sp_gameSet = new SPgameSet(midlet.this, linf);
								gameState = CTS_Set;
								handler.sendEmptyMessage(M_add_game_set);
							}
						}.start();
					}else
				//显示游戏设置
					if(m.what==M_add_game_set){
						mainViewGroup.removeAllViews();
						mainViewGroup.addView(sp_gameSet.rlv);
						mainViewGroup.startAnimation(AnimationUtils.loadAnimation(midlet.this, R.anim.alphain));
					}else //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
						//转换到更新消息界面
						if(m.what==M_userMessage){
						}else // 游戏帮助界面
							if(m.what==M_GameHelp){
								//
    							String[] key1 = getResources().getStringArray(R.array.game_help);
    							String[] key2 = getResources().getStringArray(R.array.game_help_tile);
    							String[] key = getResources().getStringArray(R.array.list_adapter_key);
    							int[] tipsIcon = new int[]{
    								R.drawable.help_00,
    								R.drawable.help_01,
    								R.drawable.help_02,
    								R.drawable.help_03,
    								R.drawable.help_04,
    								R.drawable.help_05};
    							//ListView
    				    		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();  //数据SimpleAdapter
    				    		HashMap<String, Object> map;
    				    		// The row count comes from game_help; game_help_tile needs at
    				    		// least as many entries, and tipsIcon holds six, so game_help may
    				    		// have at most six entries.
    				    		for(int i=0;i<key1.length;i++){
    				    			map = new HashMap<String, Object>();
    				    			// The three list_adapter_key entries are the keys for title,
    				    			// message and icon, matched in that order to the three view
    				    			// ids given to the SimpleAdapter.
    				    			map.put(key[0], key2[i]);
    				    			map.put(key[1], key1[i]);
    				    			map.put(key[2], tipsIcon[i]);
    				    			data.add(map);
    				    		}
    				    		//adapter
    							SimpleAdapter adapter = new SimpleAdapter(midlet.this, data, R.layout.help_item, key, new int[]{R.id.help_title,R.id.help_msg,R.id.help_icon});  
    							ListView lv = new ListView(midlet.this);
    							lv.setCacheColorHint(0x00000000);
    							lv.setSelector(R.color.none);
    							lv.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);
    							lv.setAdapter(adapter);
								myDialog myd = new myDialog(midlet.this, R.style.dialog).creat(true);
								myd.setTitleText(R.string.help_title);
								myd.setIconBackgroundResource(R.drawable.y006);
								myd.setView(lv);
								myd.showMyAlertDialog();
								// Back only resets gameState to CTS_Meun here; returning false
								// lets the dialog still process the key itself.
								myd.setOnKeyListener(new OnKeyListener() {
									public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
										if (keyCode == KeyEvent.KEYCODE_BACK) {
											gameState = CTS_Meun;
										}
										return false;
									}
								});
							}else //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	                			if (m.what == M_gameAbout) {
	    							// myDialog
	    							myDialog myd = new myDialog(midlet.this, R.style.dialog).creat(true);
	    							myd.setTitleText(R.string.about_title);
	    							myd.setIconBackgroundResource(R.drawable.y004);// 游戏头像
	    							myd.setMessage(R.string.about_msg);// 相关游戏的信息
	    							myd.showMyAlertDialog();
	        						myd.setOnKeyListener(new OnKeyListener() {
	        							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	        								//====================================//
	        								if (keyCode == KeyEvent.KEYCODE_BACK) {
	        									gameState = CTS_Meun;
	        								}
	        								return false;
	        							}
	        						});
	        					}else //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
			                        if (m.what == M_load_game) {
									//
									Intent intent = new Intent(midlet.this, MusicTap.class);
									// A song must have been selected, since every other extra
									// comes from spLocalMusicList.spMusicMsg; the result comes
									// back to onActivityResult under INTENT_GAME.
									intent.putExtra("dianjici",DianJiType);
									//======================================================//
									SPprojectMessage spmm = spLocalMusicList.spMusicMsg;
									intent.putExtra("type", spmm.TYPE);
									intent.putExtra("peopleName", spmm.peopleName);		//制作者
									intent.putExtra("musicType", spmm.musicType);			//歌曲类型
									intent.putExtra("songPath", spmm.songPath);				//音乐路径
									intent.putExtra("themePath", spmm.themePath);			//定义歌曲文件的地址
									intent.putExtra("vOffset", spmm.vOffset);				//歌曲偏移
									intent.putExtra("icon", spmm.icon);						//歌曲的头像 原文件地址
									intent.putExtra("totalTime", spmm.totalTime);			//歌曲时长
									intent.putExtra("songName", spmm.songName);				//歌曲名称
									intent.putExtra("ParentName", spmm.projectName);		//父文件名字
									intent.putExtra("ParentNamePath", spmm.ParentPath);		//父文件路径
									intent.putExtra("dianjishu", spmm.DianJiCounter);
									startActivityForResult(intent, INTENT_GAME);
									//========================================//
								}else// 游戏结束界面
									if(m.what==M_GameOver){
										// onActivityResult emptied mainViewGroup before posting
										// this message, so the score screen is its only child.
										ViewGroup groupview = SPgameOverView(gameOver);
										mainViewGroup.addView(groupview);
										groupview.startAnimation(AnimationUtils.loadAnimation(midlet.this, R.anim.alphain));
										admobView.setVisibility(View.VISIBLE);
									}
					};
    					
                };
                
                
                /**
                 * Filled in onActivityResult for a type 1 result; the index order is noted there.
                 */
                int[] gameOver;
                
                //=========================================================================================================//
                public int gameState = 0;
                //======================================================
                //主游戏状态监听消息定义
                public static final int M_init_music_local_search_interface = 0xA00000;  //初始化本地音乐搜索界面   
                /**
                 * Message codes for the handler, each distinct; the init and add pairs split
                 * building a screen from attaching it.
                 */
                public static final int M_add_music_local_search_interface = 0xA00001;
                public static final int M_add_seek_music = 0xA00002;  //添加文件夹到 当前文件列表   
                public static final int M_add__game_HomePage = 0xA00004;         //显示游戏主页面
                public static final int M_init_game_HomePage = 0xA00003;         //初始化游戏主页面
                public static final int M_init_game_set  = 0xA00005;         //游戏设置
                public static final int M_add_game_set   = 0xA00006;         //游戏设置
                public static final int M_userMessage   = 0xA00007;         //用户信箱
                public static final int M_GameHelp   = 0xA00008;         //游戏帮助
                public static final int M_load_game_message	= 0xA00009;     //游戏载入动画
                public static final int M_load_game = 0xA0000A;	//	 加入游戏
                public static final int M_GAME_RUN = 0xA0000B;	//	 游戏运行
                //
                public static final int M_GameOver = 0xA0000C;	//	 游戏结束
                public static final int M_gameAbout = 0xA0000E;	//	 游戏关于
    //==================================================================//
                public final int CTS_Logo = -45056;
                /**
                 * Screen states compared by the back key and the menu guards, all distinct.
                 * gameState starts at 0, which matches none of them, and onCreate sets CTS_Meun.
                 * Background threads and the UI thread both write it.
                 */
                public final int CTS_initMeun = -45057;
                public final int CTS_Meun = -45058;
                public final int CTS_initMusicList = -45059;
                public final int CTS_music_list = -45060;
                public final int CTS_initSet = -45061;
                public final int CTS_Set = -45062;
                public final int CTS_MeunToUserMessage = -45063;
                public final int CTS_SetToUserMessage = -45064;
                public final int CTS_MusicListToUserMessage = -45065;
                public final int CTS_help = -45066;
                public final int CTS_Load_GAME_Message = -45067;
                public final int CTS_about = -45070;
                public final int CTS_GAME_RUN = -45068;
                public final int CTS_GameOver = -45069;
                //创建设置类   
                
                        
                SPgameSet sp_gameSet;
                
    //==================================================================//
    public final int INTENT_GAME=0xC000;
    
}
