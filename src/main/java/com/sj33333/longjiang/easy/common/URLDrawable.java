/*
 * Draws whatever Drawable is stored in the public field, and nothing while that field is null; the
 * BitmapDrawable's own bitmap is never drawn.
 */
package com.sj33333.longjiang.easy.common;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 图文内容中的网络图片：先画占位图，图片下载后换成真正的图
 */
public class URLDrawable extends BitmapDrawable {

	public Drawable drawable;

	@Override
	public void draw(Canvas canvas) {
		if (drawable != null) {
			drawable.draw(canvas);
		}
	}
}
