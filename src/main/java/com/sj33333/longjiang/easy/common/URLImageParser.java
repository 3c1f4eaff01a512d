/*
 * Supplies images for Html text. Each getDrawable call at once returns a URLDrawable that shows
 * the loading image in a box 80% of the screen wide and 300 px high, and starts an
 * AsyncImageLoader download. When the image arrives, it is scaled to fit that box, centered
 * horizontally and stored in the URLDrawable, and the host view is invalidated so the text
 * redraws. get43DrawableByPath uses drawableToBitmap to scale a drawable to the box width.
 */
package com.sj33333.longjiang.easy.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.View;

import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.adapter.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public class URLImageParser implements Html.ImageGetter {  
  
	AsyncImageLoader imageLoader = new AsyncImageLoader();
	  
	private Activity context ; 
	  
	List<URLDrawable> list = new ArrayList<URLDrawable>();  
	  
	private View view ;  
	 
	/**
	 * Maximum image height in pixels; taller images are shrunk to it.
	 */
	int viewH=300;
	
	// 屏幕宽度的80%，在构造方法中计算
	int viewW;
	
	public URLImageParser(Activity context, View view) {  
		this.context = context ;  
		this.view = view ;
		Display display = context.getWindowManager().getDefaultDisplay();
		// On a 720-pixel-wide screen this gives 576.
		viewW = display.getWidth()*8/10;
	}
	
	@Override  
	public Drawable getDrawable(String source) {  
		URLDrawable d = new URLDrawable();  	
		d.drawable= context.getResources().getDrawable(R.drawable.public_loading);
		imageLoader.loadDrawable(context,source, new AsyncImageLoader.ImageCallback() {		
			@Override
			public void imageLoaded(Drawable imageDrawable, String imageUrl) {
				// A null or zero-width image is ignored, so the loading image stays shown.
				if(imageDrawable != null && imageDrawable.getIntrinsicWidth()>0){	
					Log.d("Common", "image not null:" + imageDrawable);
					int left=0;
					int top=0;
					int width = imageDrawable.getIntrinsicWidth();
					int height = imageDrawable.getIntrinsicHeight();
					// With viewW 576, a 1152x400 image becomes 576x200 at left 0. A 200x600 image
					// first gets left 188, then the height limit makes it 100x300 at left 238.
					if(width > viewW){
						height = height*viewW/width;
						width = viewW;						
					}else{//小图片居中
						left = (viewW-width)/2;						
					}				
					if(height > viewH){
						width = width*viewH/height;
						left = (viewW-width)/2;
						height = viewH;
					}
					Log.d("nimei", "3 "+width + " " + height+ " " +left+ " " +top);
					imageDrawable.setBounds(0+left, 0+top, width+0+left , height+0 +top); 
					d.drawable = imageDrawable ;   
	                view.invalidate();   
				}			
			}		
		});  
	  
		// The placeholder bounds reserve the full box in the text layout before the image size is
		// known.
		d.setBounds(0, 0, viewW, viewH);  
		return d;  
	}

	public  BitmapDrawable get43DrawableByPath(Drawable imageDrawable) {
		Bitmap imageBitMap = drawableToBitmap(imageDrawable);
		// One factor is used for both axes, so the aspect ratio holds: a 288x100 bitmap with viewW
		// 576 is scaled by 2 to 576x200.
		float scaleWidth = (float) viewW / (float)imageBitMap .getWidth();
		Log.d("nimei", "1: "+viewW + " " + viewH + " " + 
		imageBitMap .getWidth() + " " + imageBitMap .getHeight()
		 +" "+scaleWidth );
		Matrix m = new Matrix();
		m.postScale(scaleWidth, scaleWidth);
		imageBitMap = Bitmap.createBitmap(imageBitMap , 0, 0, imageBitMap .getWidth(),
				imageBitMap .getHeight(), m, true);
		BitmapDrawable bitMapDrawable = new BitmapDrawable(imageBitMap);
		Log.d("nimei", "2: "+bitMapDrawable.getIntrinsicWidth()+" "+bitMapDrawable.getIntrinsicHeight());
		if(bitMapDrawable.getIntrinsicHeight() > viewH ){
		}
		return bitMapDrawable;
	}
	
	public  Bitmap drawableToBitmap(Drawable drawable) {
		//取drawable的长宽
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		//取drawable的颜色格式
		Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 
		: Bitmap.Config.RGB_565;
		//建立对应bitmap
		Bitmap bitmap = Bitmap.createBitmap(width, height, config);
		//建立对应bitmap的画布
		Canvas canvas = new Canvas(bitmap);
		// Setting the bounds to the bitmap size makes draw fill the whole bitmap. This also
		// changes the drawable's own bounds.
		drawable.setBounds(0, 0, width, height);
		//把drawable内容画到画布中
		drawable.draw(canvas);
		return bitmap;
	}

}
