/*
 * Holds string keys mapped to raw string values or nested Hash tables, and parses those strings on
 * demand into numbers, booleans and 1D or 2D arrays. Each reader has a String-key form and an int
 * form that first turns an Android string resource id into the key through the stored Context.
 * Array readers split the stored text with the regular expression held in the ha_regex resource,
 * and the 2D readers build on the 1D ones. An absent key yields null for objects and arrays, 0 for
 * numbers and false for booleans; a present value that will not parse throws.
 */
package com.peldanex;

import android.content.Context;

import com.dorverel.music_big5.R;

import java.util.Enumeration;
import java.util.Hashtable;

public class Hash extends Hashtable<String, Object> {
    private static final long serialVersionUID = 3305134657662829513L;
    /**
     * Needed for every int-id lookup and for every array read, since the split pattern comes from
     * resources.
     */
    Context con;
    public Hash(Context con,int initialCapacity) {
        super(initialCapacity);
        this.con = con;
    }
    public Hash(Context con) {
        this.con = con;
    }    
    /**
     * The int loadFactor is widened to the float that Hashtable expects.
     */
    public Hash(Context con,int initialCapacity, int loadFactor) {
        super(initialCapacity, loadFactor);
        this.con = con;
    }

    public Hash readHash(String msg) {
        // The stored value must be a nested Hash, otherwise the cast throws ClassCastException.
        return containsKey(msg) ? (Hash) get(msg) : null;
    }
    
    public Hash readHash(int tag1,int tag2) {
        // The key is the resource text followed by tag2 in decimal, e.g. "level" and 3 give
        // "level3".
        return containsKey(getString(tag1)+tag2) ? readHash(getString(tag1)+tag2) : null;
    }

    public String getString(int id)
    {
        return con.getResources().getString(id);
    }
    
    public String readString(String msg) {
        return containsKey(msg) ? (String) get(msg) : null;
    }

    public String readString(int id) {
        // containsKey(int) checks the resolved string, and get then uses that same resolved
        // string.
        return containsKey(id) ? (String) get(getString(id)) : null;
    }
    public boolean containsKey(String msg)
    {
        return super.containsKey(msg);
    }
    /**
     * An int argument picks this overload over Hashtable's containsKey(Object), since that one
     * would need boxing.
     */
    public boolean containsKey(int id)
    {
        return super.containsKey(getString(id));
    }
    public int readInt(String msg) {
        // An absent key and a stored "0" both give 0; text that is not an integer throws
        // NumberFormatException.
        return containsKey(msg) ? Integer.parseInt((String) get(msg)) : 0;
    }

    public int readInt(int id) {
        return containsKey(id) ? Integer.parseInt((String) get(getString(id))) : 0;
    }

    public String[] readString1Array(String msg) {
        // The value is cut by the resource pattern as a regex, and String.split drops trailing
        // empty pieces.
        return containsKey(msg) ? ((String) get(msg)).split(getString(R.string.ha_regex)) : null;
    }

    public String[] readString1Array(int id) {
        return containsKey(id) ? ((String) get(getString(id))).split(getString(R.string.ha_regex)) : null;
    }

    public int[] readInt1Array(String msg) {
        if (containsKey(msg)) {
            // An empty stored string splits into one empty piece, which makes parseInt throw.
            String str[] = readString1Array(msg);
            int array[] = new int[str.length];
            for (int i = 0; i < str.length; i++)
                array[i] = Integer.parseInt(str[i]);
            return array;
        }
        return null;
    }

    public int[] readInt1Array(int id) {
        if (containsKey(id)) {
            String str[] = readString1Array(id);
            int array[] = new int[str.length];
            for (int i = 0; i < str.length; i++)
                array[i] = Integer.parseInt(str[i]);
            return array;
        }
        return null;
    }

    // The first value is the row width; the remaining values fill the rows in order.
    public int[][] readInt2Array(String key1) {
        if (containsKey(key1)) {
            int temp[] = readInt1Array(key1);
            int num=temp[0];
            // Integer division drops leftover values, e.g. "3,1,2,3,4,5,6,7" gives width 3 and
            // (8-1)/3 = 2 rows {1,2,3} and {4,5,6}, with 7 ignored; a width of 0 throws
            // ArithmeticException.
            int len=(temp.length-1)/num;
            int re[][]=new int[len][];
            for (int i=0; i<len; i++)
                re[i] = new int[num];
            for (int i=0; i<len; i++)
            for (int k=0; k<num; k++)
                re[i][k] = temp[i*num+k+1];
             return re;
        }
        return null;
    }
    public int[][] readInt2Array(int key1) {
        if (containsKey(key1)) {
            int temp[] = readInt1Array(key1);
            int num=temp[0];
            int len=(temp.length-1)/num;
            int re[][]=new int[len][];
            for (int i=0; i<len; i++)
                re[i] = new int[num];
            for (int i=0; i<len; i++)
            for (int k=0; k<num; k++)
                re[i][k] = temp[i*num+k+1];
             return re;
        }
        return null;
    }
    public boolean[] readBoolean1Array(String msg) {
        if (containsKey(msg)) {
            String str[] = readString1Array(msg);
            boolean array[] = new boolean[str.length];
            for (int i = 0; i < str.length; i++)
                if(str[i].equals("false")||str[i].equals("0"))
                array[i] = false;
                else
                array[i] = true;
            return array;
        }
        return null;
    }

    public boolean[] readBoolean1Array(int id) {
        if (containsKey(id)) {
            String str[] = readString1Array(id);
            boolean array[] = new boolean[str.length];
            for (int i = 0; i < str.length; i++)
                if(str[i].equals("false")||str[i].equals("0"))
                array[i] = false;
                else
                array[i] = true;
            return array;
        }
        return null;
    }
    
    public float[] readFloat1Array(String msg) {
        if (containsKey(msg)) {
            String str[] = readString1Array(msg);
            float array[] = new float[str.length];
            for (int i = 0; i < str.length; i++)
                array[i] = Float.parseFloat(str[i]);
            return array;
        }
        return null;
    }

    public float[] readFloat1Array(int id) {
        if (containsKey(id)) {
            String str[] = readString1Array(id);
            float array[] = new float[str.length];
            for (int i = 0; i < str.length; i++)
                array[i] = Float.parseFloat(str[i]);
            return array;
        }
        return null;
    }

    public float[][] readFloat2Array(String key1) {
        if (containsKey(key1)) {
            float temp[] = readFloat1Array(key1);
            // The width is truncated to an int, so 2.9 acts as 2 and the values are then split
            // into rows of two.
            int num= (int)temp[0];
            // The division is on ints, so a stored width below 1 after truncation throws
            // ArithmeticException.
            int len=(temp.length-1)/num;
            float re[][]=new float[len][];
            for (int i=0; i<len; i++)
                re[i] = new float[num];
            for (int i=0; i<len; i++)
            for (int k=0; k<num; k++)
                re[i][k] = temp[i*num+k+1];
             return re;
        }
        return null;
    }

    public float[][] readFloat2Array(int id) {
        if (containsKey(id)) {
            float temp[] = readFloat1Array(id);
            int num= (int)temp[0];
            int len=(temp.length-1)/num;
            float re[][]=new float[len][];
            for (int i=0; i<len; i++)
                re[i] = new float[num];
            for (int i=0; i<len; i++)
            for (int k=0; k<num; k++)
                re[i][k] = temp[i*num+k+1];
             return re;
        }
        return null;
    }
    public long[] readLong1Array(String msg) {
        if (containsKey(msg)) {
            String str[] = readString1Array(msg);
            long array[] = new long[str.length];
            for (int i = 0; i < str.length; i++)
                array[i] = Long.parseLong(str[i]);
            return array;
        }
        return null;
    }

    public long[] readLong1Array(int id) {
        if (containsKey(id)) {
            String str[] = readString1Array(id);
            long array[] = new long[str.length];
            for (int i = 0; i < str.length; i++)
                array[i] = Long.parseLong(str[i]);
            return array;
        }
        return null;
    }
    public boolean readBoolean(String msg) {
        // An absent key returns false, the same as a stored "false".
        boolean b=false;
        if (containsKey(msg)) {
            String tt=(String) get(msg);
            if(tt.equals("false")||tt.equals("0"))
                b=false;
            else
                b=true;
        }
        return b;
    }

    public boolean readBoolean(int id) {
        boolean b=false;
        if (containsKey(id)) {
            // The same exact-match rule as the String form applies: only "false" and "0" give
            // false.
            String tt=(String) get(getString(id));
            if(tt.equals("false")||tt.equals("0"))
                b=false;
            else
                b=true;
        }
        return b;
    }

    public short readShort(String msg) {
        // Parsing goes through readString, so the value must be a String; values outside the short
        // range throw NumberFormatException.
        return containsKey(msg) ? Short.parseShort(readString(msg)) : 0;
    }

    public short readShort(int id) {
        return containsKey(id) ? Short.parseShort(readString(id)) : 0;
    }

    public float readFloat(String msg) {
        // An absent key gives 0f; text such as "1.5" parses normally, while non-numeric text
        // throws.
        return containsKey(msg) ? Float.parseFloat(readString(msg)) : 0;
    }

    public float readFloat(int id) {
        return containsKey(id) ? Float.parseFloat(readString(id)) : 0;
    }

    public long readLong(String msg) {
        return containsKey(msg) ? Long.parseLong(readString(msg)) : 0;
    }

    public long readLong(int id) {
        return containsKey(id) ? Long.parseLong(readString(id)) : 0;
    }

    public int Size() {
        // Counts top-level entries only; values inside nested Hash tables are not included.
        return this.size();
    }

    /**
     * Because its parameter type differs from Hashtable.putAll(Map), this overloads rather than
     * overrides it, and a Hashtable<String, String> argument selects this version.
     */
    public void putAll(Hashtable<String, String> Map) {
        Enumeration<String> e = Map.keys();
        while (e.hasMoreElements()) {
            String key = e.nextElement();
            String value = Map.get(key);
            // Values go in as Strings, so the typed readers above can parse them later.
            put(key, value);
        }
    }
}
