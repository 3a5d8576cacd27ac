package com.google.ads;

/**
 * Stand-in for an ad service's request (not the service's code). It carries nothing: the stand-in
 * AdView fetches no ad.
 */
public class AdRequest
{
}
