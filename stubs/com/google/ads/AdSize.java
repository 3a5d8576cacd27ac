package com.google.ads;

/**
 * Stand-in for an ad service's banner size (not the service's code): the width and height in
 * pixels that the stand-in AdView takes.
 */
public class AdSize
{
	public static final AdSize BANNER = new AdSize(320, 50);

	public final int width;
	public final int height;

	public AdSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
}
