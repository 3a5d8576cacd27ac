package com.google.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for an ad service's banner view (not the service's code). It reaches no server: it is a
 * plain box of the banner's size that says where the ad would be.
 */
public class AdView extends TextView
{
	final String adUnitId;

	public AdView(Activity activity, AdSize size, String adUnitId)
	{
		super(activity);
		this.adUnitId = adUnitId;
		setLayoutParams(new ViewGroup.LayoutParams(size.width, size.height));
		setGravity(Gravity.CENTER);
		setBackgroundColor(0xff404040);
		setTextColor(0xffffffff);
	}

	/** Shows the placeholder text in place of an ad. */
	public void loadAd(AdRequest request)
	{
		setText("Ad banner (stand-in)");
	}

	public void destroy()
	{
		setText(null);
	}
}
