/*
 * Loads game bitmaps from raw resources and assets, including packs that store several encoded
 * images in one raw resource. A pack starts with a big-endian int count; each image follows as an
 * int byte length and then that many encoded bytes. The private readers parse this layout, and the
 * constructor and creators decode each byte block with BitmapFactory. Static helpers load single
 * images and draw one bitmap over another.
 */
package com.dorverel.music_big5;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class gameBitmap {
	/**
	 * Images decoded by the pack constructor, in pack order; stays null if reading the pack throws
	 * IOException.
	 */
	protected Bitmap[] Im;
	/**
	 * @param _context 上下文手柄
	 * @param c_ID  图片绝对ID
	 */
	public gameBitmap(Context _context, int c_ID) {
		try {
			byte[][] data = readByteArray(_context,c_ID);
			Im = new Bitmap[data.length];
			for(int i=0;i<Im.length;i++){
				Im[i] = BitmapFactory.decodeByteArray(data[i], 0, data[i].length);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public Bitmap[] getBitmap(){
		return Im;
	}
	public gameBitmap(){
		
	}
	/**
	 * 全集包
	 * @param _context 上下文环境
	 * @param c_ID	图片包ID
	 * @param offset 偏移量
	 * @param lenght	长度
	 */
	public Bitmap[] creatImageArray(Context _context, int c_ID,int offset, int lenght){
		try {
			// Example: for a pack of 5 images with offset 2 and lenght 2, entries 2 and 3 are
			// decoded into a two-element array.
			byte[][] temp =  readByteArrayOffset(_context, c_ID, offset, lenght);
			Bitmap[] im = new Bitmap[temp.length];
			for(int i=0;i<im.length;i++){
				im[i] = BitmapFactory.decodeByteArray(temp[i], 0, temp[i].length);
			}
			return im;
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only after an IOException, so callers must handle a null array.
		return null;
	}
	/**
	 * 从图片包读出单张图片
	 * @param _context 上下文环境
	 * @param c_ID	图片包ID
	 * @param index 偏移量
	 */
	public Bitmap creatImage(Context _context, int c_ID,int index){
		try {
			byte[][] temp = readByteArrayOffset(_context, c_ID, index, 1);
			Bitmap[] im = new Bitmap[temp.length];
			for(int i=0;i<im.length;i++){
				im[i] = BitmapFactory.decodeByteArray(temp[i], 0, temp[i].length);
			}
			// Exactly one entry is requested, so the array has length one and im[0] is the image
			// at index.
			return im[0];
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	private byte[][] readByteArray(Context _context, int c_ID) throws IOException{
		InputStream input = _context.getResources().openRawResource(c_ID);  // 获取输入流
        DataInputStream dis = new DataInputStream(input); // 获取二进制数据输入流
        // The leading int gives the entry count and sizes the outer array.
        byte[][] Data = new byte[dis.readInt()][] ;
        for(int i=0;i<Data.length;i++){
         	int lenght =dis.readInt() ;
         	byte[] data = new byte[lenght];
         	dis.read(data);
         	Data[i] = data;
        }
        dis.close();
        return Data;
	}
	private byte[][] readByteArrayOffset(Context _context, int c_ID, int offset, int lenght) throws IOException{
		InputStream input = _context.getResources().openRawResource(c_ID);  // 获取输入流
        DataInputStream dis = new DataInputStream(input); // 获取二进制数据输入流
        int Image_Lenght = dis.readInt();//取长度
        // The reader returns null when the requested range runs past the image count; for example,
        // count 5 with offset 4 and lenght 2 gives null.
        if(Image_Lenght >= (offset+lenght)){//边界判断 
            byte[][] Data = new byte[lenght][] ;
             // Each entry's position depends on the lengths before it, so the walk starts at the
             // first entry and skips each entry below offset by its size.
             for(int i=0;i<Image_Lenght;i++){
             	int size =dis.readInt() ;
             	if(i>=offset){
             		byte[] data = new byte[size];
             		dis.read(data);
                    Data[i-offset] = data;
                    // Reading stops as soon as the last requested entry is read, and the rest of
                    // the stream stays unread.
                    if(i==(offset+lenght-1)){
                        dis.close();
                        return Data;
                    }
	 	        }else{
	                	dis.skip(size);
	 	        }
             }
             dis.close();
             return Data;
        }
        dis.close();
    	return null;
	}
	public static Bitmap createWatermark(Bitmap src, Bitmap watermark,int x,int y,int trans) {
	    if (src == null) {
	        return null;
	    }
	 
	    int w = src.getWidth();
	    int h = src.getHeight();
	 
	    // The result is a new ARGB_8888 bitmap the size of src, so src is not drawn on and any
	    // part of the watermark outside that area is clipped.
	    Bitmap newb = Bitmap.createBitmap( w, h, Bitmap.Config.ARGB_8888 );
	    Canvas cv = new Canvas( newb );
	    cv.drawBitmap( src, 0, 0, null ); 
	 
	    Paint p=new Paint( );
	    // trans is the paint alpha, from 0 (fully transparent) to 255 (opaque), and it applies
	    // only to the watermark.
	    p.setAlpha(trans);
	    cv.drawBitmap( watermark, x, y, p);
	 
	    cv.save( Canvas.ALL_SAVE_FLAG );
	    cv.restore( );
	 
	    return newb;
	}
	public static Bitmap loadBitmap(Context _context,int ID) {
		final Resources res = _context.getResources();
		final Options opts = new Options();
		InputStream is = res.openRawResource(ID);
		Bitmap bm = BitmapFactory.decodeStream(is, null, opts);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bm;
	}

	/**
	 * Decodes an asset file by name and returns null when opening it fails; the stream is closed
	 * whenever it was opened.
	 */
	public static Bitmap loadBitmap(Context _context,String name) {
	       InputStream is = null;
	       Bitmap tmpBatmap = null;
	       try {
			is = _context.getAssets().open(name);
			Options opts = new Options();
			tmpBatmap = BitmapFactory.decodeStream(is, null, opts);
	       } catch (IOException e) {
	          e.printStackTrace();
	       } finally {
	          if (is != null) {
	              try {
		         	is.close();
		      	} catch (IOException e) {
		         e.printStackTrace();
		      	}
		  }
	       }
		   return tmpBatmap;
	}
}
