package com.sysarix.dombira.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

public class CircleCropTransformation extends com.bumptech.glide.d.d.a.d {

	public CircleCropTransformation(Context context) {
		super(context);
	}
	
	@Override
	protected Bitmap a(com.bumptech.glide.d.b.a.e pool, Bitmap toTransform, int outWidth,
			int outHeight) {
		return circleCrop(pool, toTransform);
	}
	
	//用于生成圆形图片
	private static Bitmap circleCrop(com.bumptech.glide.d.b.a.e pool, Bitmap source) {
	    if (source == null) return null;

	    int size = Math.min(source.getWidth(), source.getHeight());
	    int x = (source.getWidth() - size) / 2;
	    int y = (source.getHeight() - size) / 2;
	    
	    Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

	    Bitmap result = pool.a(size, size, Bitmap.Config.ARGB_8888);
	    if (result == null) {
	        result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
	    }

	    Canvas canvas = new Canvas(result);
	    Paint paint = new Paint();
	    paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
	    paint.setAntiAlias(true);
	    float r = size / 2f;
	    canvas.drawCircle(r, r, r, paint);
	    return result;
	}

	@Override
	public String a() {
		return getClass().getName();
	}
	
}
