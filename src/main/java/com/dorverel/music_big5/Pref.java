/*
 * Stores and reads typed settings and scores in one private SharedPreferences file named by
 * PREFNAME. Each save opens an editor, writes one key and commits synchronously; each load gives a
 * fixed default when the key is absent. The methods share no state beyond that file, so they can
 * be called in any order.
 */
package com.dorverel.music_big5;

import android.content.Context;
import android.content.SharedPreferences;

public class Pref {  
    /**
     * Every method opens this same file, so clear erases keys written by all of them.
     */
    public static final String PREFNAME="DATA_PREF";  
      
    public static final String dianji="jishuqi";   
    public static final String score="_score";   
    public static final String IsTeXiao="_texiao"; 
    public static final String IsZhenDong="_zhen_dong"; 
    public static final String GameSpeed="_game_speed"; 
    public static final String useEditFirst="useEditFirst";  
    /**
     * Only saveZD and loadZD use this key; because both it and loadBoolean default to true,
     * loadBoolean(c, ZHENDONG) reads the same value.
     */
    static final String ZHENDONG = "zhen";
    
    public static void saveZD(Context context,boolean isZD)  
    {
    	 SharedPreferences sp = context.getSharedPreferences(PREFNAME,  
                 Context.MODE_PRIVATE);  
         SharedPreferences.Editor ed = sp.edit(); 
         ed.putBoolean(ZHENDONG, isZD);
         // commit writes to disk before returning; its boolean result is ignored here and in every
         // save below.
         ed.commit(); 
    }
    public static boolean loadZD(Context context)  
    {
    	SharedPreferences sp = context.getSharedPreferences(PREFNAME,   
                Context.MODE_PRIVATE);   
        return sp.getBoolean(ZHENDONG, true);
    }
    public static void saveBoolean(Context c,String tips, boolean Is)  
    {  
        SharedPreferences.Editor ed = c.getSharedPreferences(PREFNAME, Context.MODE_PRIVATE).edit();  
        ed.putBoolean(tips, Is);  
        ed.commit();  
    }  
    public static boolean loadBoolean(Context c,String tips)  
    {  
        SharedPreferences sp = c.getSharedPreferences(PREFNAME,  
                Context.MODE_PRIVATE);  
       
        return  sp.getBoolean(tips, true);
    }
    public static void saveFloat(Context c,String tips, Float value)  
    {  
        SharedPreferences.Editor ed = c.getSharedPreferences(PREFNAME, Context.MODE_PRIVATE).edit();  
        ed.putFloat(tips, value);  
        ed.commit();  
    }  
    public static float loadFloat(Context c,String tips)  
    {  
        SharedPreferences sp = c.getSharedPreferences(PREFNAME,  
                Context.MODE_PRIVATE);  
       
        // An unset key reads as 50, not 0.
        return  sp.getFloat(tips, 50);
    }

    public static void saveSroce(Context c,String tips, String tip, int sroce)  
    {  
        SharedPreferences.Editor ed = c.getSharedPreferences(PREFNAME, Context.MODE_PRIVATE).edit();  
        // The key is the two strings joined, e.g. tips "level3" and tip score give "level3_score".
        ed.putInt(tips+tip, sroce);  
        ed.commit();  
    }  
    public static int loadSroce(Context c,String tips,String tip)  
    {  
        SharedPreferences sp = c.getSharedPreferences(PREFNAME,  
                Context.MODE_PRIVATE);  
        // Only the score suffix gets the -10000000 default, so an unsaved score reads far below
        // zero while other suffixes read as 0.
        if(tip.equals(score))
            return  sp.getInt(tips+tip, -10000000);
        else
    	    return  sp.getInt(tips+tip, 0);
    }
    /**
     * This overload uses tip alone as the key, and its loadSroce partner defaults to 0 even for
     * keys ending in "_score".
     */
    public static void saveSroce(Context c,String tip, int sroce)  
    {  
        SharedPreferences.Editor ed = c.getSharedPreferences(PREFNAME, Context.MODE_PRIVATE).edit();  
        ed.putInt(tip, sroce);  
        ed.commit();  
    }  
    public static int loadSroce(Context c,String tip)  
    {  
        SharedPreferences sp = c.getSharedPreferences(PREFNAME,  
                Context.MODE_PRIVATE);  
          return  sp.getInt(tip, 0);
    	  
    }
        
    public static void clear(Context context)  
    {  
        SharedPreferences.Editor ed = context.getSharedPreferences(PREFNAME,  
                Context.MODE_PRIVATE).edit();  
        // This removes every key in DATA_PREF, volume and scores included.
        ed.clear();  
        ed.commit();  
    }
    public static void saveVolume(Context c, float Volume)  
    {  
        SharedPreferences.Editor ed = c.getSharedPreferences(PREFNAME,  
                Context.MODE_PRIVATE).edit();  
        ed.putFloat("Volume", Volume);  
        ed.commit();  
    }

    public static float loadVolume(Context c)  
    {  
        SharedPreferences sp = c.getSharedPreferences(PREFNAME,  
                Context.MODE_PRIVATE);  
        // An unset volume reads as 6; reading "Volume" through loadFloat would give 50 instead.
        return  sp.getFloat("Volume", 6);
    }
}
