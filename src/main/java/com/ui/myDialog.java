/*
 * Builds a reusable full-screen dialog from one layout whose title, icon, message, custom content
 * area, divider images and three buttons start hidden, each shown only once the caller fills it
 * through chained setters. A caller constructs it, calls creat to inflate the layout and bind the
 * view fields, configures it, then calls showMyAlertDialog, which picks the dividers from what
 * ended up visible. Each button listener is stored as a Message template aimed at a ButtonHandler.
 * Every press goes to one shared view listener, which sends a copy of the matching template and
 * then queues a dismiss on the same handler.
 */
package com.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorverel.music_big5.R;

import java.lang.ref.WeakReference;

/**
 * 旨在实现一个可以重复利用的资源类
 * 通过XML布局 ,改变dialog的显示内容
 * 通过方法调用,实现监听事件
 * 通过自封装的一些方法,简化程序员使用
 *
 * **/
public class myDialog extends Dialog implements DialogInterface {
	/**
	 * Button ids used by every butID method; they double as Message.what values in ButtonHandler
	 * and as the which argument passed to listeners, so they must stay distinct from
	 * MSG_DISMISS_DIALOG.
	 */
	public static final int but_Left = 0x000000f0;		//左边
	public static final int but_Right = 0x000000f1;		//右边
	public static final int but_Center = 0x000000f2;	//中间

	boolean isDivider;
	Button buttonLeft;
	Button buttonCenter;
	Button buttonRight;
	RelativeLayout rtl;
	LinearLayout linear;
	ImageView line_0;
	ImageView line_1;
	TextView title_Text;
	ImageView title_Image;
	TextView msg_Text;
	ScrollView view;
	RelativeLayout rtl_bnt;
	
	/**
	 * Templates built in addButtonDialog with what set to the button id and obj set to the
	 * listener; null when the button was added without a listener.
	 */
	Message mButtonLeftMessage;
	Message mButtonRightMessage;
	Message mButtonCenterMessage;
	/**
	 * Created with Handler's no-argument constructor, so the dialog must be built on a thread that
	 * has a Looper.
	 */
	private Handler mHandler;
	private DialogInterface mDialogInterface;
	
	public myDialog(Context context) {
		super(context);
		setFullSrceen();
		mDialogInterface = this;
		mHandler = new ButtonHandler(this);
	}

	public myDialog(Context context, int theme) {
		super(context, theme);
		setFullSrceen();
		mDialogInterface = this;
		mHandler = new ButtonHandler(this);
	}
	
	/**
	 * Runs in the constructors because Android requires requestWindowFeature to come before
	 * setContentView, which creat calls.
	 */
	private void setFullSrceen() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * isDivider:是否使用分割线,false 不使用
	 * **/
	public myDialog creat(boolean isDivider) {
		// creat must run before any setter, since the setters use the view fields assigned here;
		// calling it again reinflates the layout and hides every part once more.
		setContentView(R.layout.my_dialog);
		linear = (LinearLayout) this.findViewById(R.id.parentPanel);
		title_Image = (ImageView) this.findViewById(R.id.title_image);
		title_Text = (TextView) this.findViewById(R.id.title_txt);
		title_Image.setVisibility(View.GONE);
		title_Text.setVisibility(View.GONE);
		msg_Text = (TextView) this.findViewById(R.id.msg_txt);
		msg_Text.setVisibility(View.GONE);
		view = (ScrollView) this.findViewById(R.id.scrollView_);
		rtl = (RelativeLayout) this.findViewById(R.id.relativeLayout4);
		rtl.setVisibility(View.GONE);
		line_0 = (ImageView) this.findViewById(R.id.line_0);
		line_1 = (ImageView) this.findViewById(R.id.line_1);
		line_0.setVisibility(View.GONE);
		line_1.setVisibility(View.GONE);
		this.isDivider = isDivider;

		rtl_bnt = (RelativeLayout) this.findViewById(R.id.rela_bnt);
		buttonLeft = (Button) this.findViewById(R.id.button1);
		buttonRight = (Button) this.findViewById(R.id.button2);
		buttonCenter = (Button) this.findViewById(R.id.button3);		
		buttonLeft.setVisibility(View.GONE);
		buttonRight.setVisibility(View.GONE);
		buttonCenter.setVisibility(View.GONE);
		
		return this;
	}
	
	public myDialog setLinearBackgroundResource(int resid){
		line_0.setBackgroundResource(resid);
		line_1.setBackgroundResource(resid);
		return this;
	}
	
	public myDialog setLinearBackgroundDrawable(Drawable d){
		line_0.setBackgroundDrawable(d);
		line_1.setBackgroundDrawable(d);
		return this;
	}
	
	public myDialog setLinearBackgroundColor(int color){
		line_0.setBackgroundColor(color);
		line_1.setBackgroundColor(color);
		// Only the colour variant forces the divider height to 2 pixels.
		line_0.getLayoutParams().height=2;
		line_1.getLayoutParams().height=2;
		return this;
	}

	/**
	 * The setView overloads add to the same container without clearing it, so repeated calls stack
	 * children.
	 */
	public myDialog setView(View child) {
		rtl.addView(child);
		rtl.setVisibility(View.VISIBLE);
		return this;
	}

	public myDialog setView(View child, int width, int height) {
		rtl.addView(child, width, height);
		rtl.setVisibility(View.VISIBLE);
		return this;
	}

	public myDialog setView(View child, RelativeLayout.LayoutParams params) {
		rtl.addView(child, params);
		rtl.setVisibility(View.VISIBLE);
		return this;
	}

	public myDialog setView(int resid) {
		View v = View.inflate(getContext(), resid, null);
		rtl.addView(v);
		rtl.setVisibility(View.VISIBLE);
		return this;
	}

	public myDialog setView(int resid, int w, int h) {
		View v = View.inflate(getContext(), resid, null);
		rtl.addView(v, w, h);
		rtl.setVisibility(View.VISIBLE);
		return this;
	}

	public myDialog setView(int resid, RelativeLayout.LayoutParams params) {
		View v = View.inflate(getContext(), resid, null);
		rtl.addView(v, params);
		rtl.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * Showing a title also shows the title icon.
	 */
	public myDialog setTitleText(String str) {
		title_Text.setText(str);
		title_Text.setVisibility(View.VISIBLE);
		title_Image.setVisibility(View.VISIBLE);
		return this;
	}

	public myDialog setTitleText(int resid) {
		title_Text.setText(resid);
		title_Text.setVisibility(View.VISIBLE);
		title_Image.setVisibility(View.VISIBLE);
		return this;
	}

	public myDialog setIconBackgroundColor(int color) {
		title_Image.setBackgroundColor(color);
		title_Image.setVisibility(View.VISIBLE);
		return this;
	}

	public myDialog setIconBackgroundDrawable(Drawable d) {
		title_Image.setBackgroundDrawable(d);
		title_Image.setVisibility(View.VISIBLE);
		return this;
	}

	public myDialog setIconBackgroundResource(int resid) {
		title_Image.setBackgroundResource(resid);
		title_Image.setVisibility(View.VISIBLE);
		return this;
	}

	public myDialog setMessage(int resid) {
		return setMessage(getContext().getResources().getString(resid));
	}

	public myDialog setMessage(String text) {
		// A null or empty string leaves the message view as it was, hidden after creat.
		if (!TextUtils.isEmpty(text)) {
			msg_Text.setText(text);
			msg_Text.setVisibility(View.VISIBLE);
		}
		return this;
	}

	/**
	 * The resource is resolved to a string and handled by the String overload.
	 */
	public myDialog addButtonDialog(int butID, int resid,
			DialogInterface.OnClickListener ocl) {
		return addButtonDialog(butID, getContext().getResources().getString(
				resid), ocl);
	}

	public myDialog addButtonDialog(int butID, String c,
			DialogInterface.OnClickListener ocl) {
			Message msg = null;
			// With no listener, msg stays null and a press only dismisses the dialog.
			if (ocl != null) {
				msg = mHandler.obtainMessage(butID, ocl);
			}
		// An unknown butID matches no case, so no button is shown and the message is not stored.
		switch (butID) {
		case but_Left:
			mButtonLeftMessage = msg;
			// The shared listener ol is passed here, so setButton always installs ol and the press
			// is routed through the stored Message.
			setButton(buttonLeft, c, ol);
			break;
		case but_Center:
			mButtonCenterMessage = msg;
			setButton(buttonCenter, c, ol);
			break;
		case but_Right:
			mButtonRightMessage = msg;
			setButton(buttonRight, c, ol);
			break;
		}
		return this;
	}
	
	/**
	 * Returns null for an id other than the three constants.
	 */
	public Button getButton(int butID){
		Button b = null;
		switch (butID) {
		case but_Left:
			b = buttonLeft;
			break;
		case but_Center:
			b = buttonCenter;
			break;
		case but_Right:
			b = buttonRight;
			break;
		}		
		return b;		
	}

	public myDialog setButtonBackGroundDrawable(int butID, Drawable d){
		switch (butID) {
		case but_Left:
			setbutBackGroundDrawable(buttonLeft, d);
			break;
		case but_Center:
			setbutBackGroundDrawable(buttonCenter, d);
			break;
		case but_Right:
			setbutBackGroundDrawable(buttonRight, d);
			break;
		}		
		return this;		
	}
	
	public myDialog setButtonBackGroundColor(int butID, int Color){
		switch (butID) {
		case but_Left:
			setbutBackGroundColor(buttonLeft, Color);
			break;
		case but_Center:
			setbutBackGroundColor(buttonCenter, Color);
			break;
		case but_Right:
			setbutBackGroundColor(buttonRight, Color);
			break;
		}		
		return this;		
	}
	
	public myDialog setButtonBackGroundResource(int butID, int resid){
		switch (butID) {
		case but_Left:
			setbutBackGroundResource(buttonLeft, resid);
			break;
		case but_Center:
			setbutBackGroundResource(buttonCenter, resid);
			break;
		case but_Right:
			setbutBackGroundResource(buttonRight, resid);
			break;
		}		
		return this;		
	}
	
	private void setbutBackGroundDrawable(Button but, Drawable d){
		but.setBackgroundDrawable(d);
	}
	
	private void setbutBackGroundColor(Button but, int color){
		but.setBackgroundColor(color);
	}
	
	private void setbutBackGroundResource(Button but, int resid){
		but.setBackgroundResource(resid);		
	}
	
	/**
	 * A null label becomes an empty string; the button is made visible either way.
	 */
	private void setButton(Button but, String c,
			android.view.View.OnClickListener ocl) {
		but.setText(c == null ? "" : c);
		if (ocl != null) {
			but.setOnClickListener(ocl);
		}else{
			but.setOnClickListener(ol);
		}
		but.setVisibility(View.VISIBLE);
	}
	
	public myDialog showMyAlertDialog(){
		// line_0 separates the title from anything below it; line_1 separates message or content
		// from the buttons. For example, with a title and two buttons but no message, only line_0
		// is shown.
		if (isDivider) {
			if (title_Text.getVisibility()==View.VISIBLE) {
				if (msg_Text.getVisibility() == View.VISIBLE
						|| view.getVisibility() == View.VISIBLE
						|| buttonLeft.getVisibility() == View.VISIBLE
						|| buttonRight.getVisibility() == View.VISIBLE
						|| buttonCenter.getVisibility() == View.VISIBLE) {
					line_0.setVisibility(View.VISIBLE);
				}
			}
			// Dividers are only ever turned on here, so a second call after hiding parts can leave
			// a divider showing.
			if (msg_Text.getVisibility() == View.VISIBLE || view.getVisibility() == View.VISIBLE) {
				if (buttonLeft.getVisibility() == View.VISIBLE
						|| buttonRight.getVisibility() == View.VISIBLE
						|| buttonCenter.getVisibility() == View.VISIBLE) {
					line_1.setVisibility(View.VISIBLE);
				}
			}
		}
		show();
		return this;
	}
	
	/**
	 * Message.obtain copies the template because a sent Message is recycled after handling and
	 * cannot be sent twice.
	 */
	private View.OnClickListener ol = new View.OnClickListener() {
		public void onClick(View v) {
			Message m = null;
			if (v == buttonLeft && mButtonLeftMessage != null) {
				m = Message.obtain(mButtonLeftMessage);
			}else if (v == buttonRight && mButtonRightMessage != null) {
				m = Message.obtain(mButtonRightMessage);
			}else if (v == buttonCenter && mButtonCenterMessage != null) {
				m = Message.obtain(mButtonCenterMessage);
			}
			// Both messages go to the same handler in order, so the button listener runs before
			// the dismiss.
			if (m != null) {
				m.sendToTarget();
			}
			mHandler.obtainMessage(ButtonHandler.MSG_DISMISS_DIALOG, mDialogInterface)
			.sendToTarget();
		}
	};
	
	/**
	 * 按下按钮处理类
	 *
	 * */
	public static final class ButtonHandler extends Handler {
		 /**
		  * Chosen so it does not collide with the button ids handled in handleMessage.
		  */
		 private static final int MSG_DISMISS_DIALOG = 1;
		 
		 /**
		  * Held weakly so the handler does not keep the dialog alive; get() can return null once
		  * the dialog is collected.
		  */
		 private WeakReference<DialogInterface> mDialog;
		 
		 public ButtonHandler(DialogInterface dialog) {
			 mDialog = new WeakReference<DialogInterface>(dialog);
		}
		 
		@Override
		public void handleMessage(Message msg) {
			// For button messages, obj is the caller's listener and which is the button constant;
			// for the dismiss message, obj is the dialog itself.
			switch (msg.what) {
			case MSG_DISMISS_DIALOG: {
				((DialogInterface) msg.obj).dismiss();
					break;
			}
			case but_Left:
			case but_Right:
			case but_Center:
				((OnClickListener) msg.obj).onClick(mDialog.get(), msg.what);
				break;
			}
		}
	}
}
