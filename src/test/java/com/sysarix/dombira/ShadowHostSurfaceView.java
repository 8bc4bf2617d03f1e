/*
 * Replaces SurfaceView's holder with one that a drawing thread can use. getHolder always returns
 * the same HostHolder. Attaching posts surfaceCreated and then surfaceChanged to each callback
 * registered at that moment. lockCanvas hands out a Canvas over an off-screen Bitmap sized to the
 * view. A one-permit semaphore pairs each lockCanvas with an unlockCanvasAndPost, so a render loop
 * blocks instead of holding two canvases at once.
 */
package com.sysarix.dombira;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Semaphore;

/**
 * The host's stand-in surface for the SurfaceViews (prize wheel, Flappy Eagle): Robolectric's own holder has no
 * surface, no canvas and never reports the surface created. This one reports it created once the view is attached
 * and laid out, and locks a Canvas over a Bitmap of the view's size. Use with @Config(shadows = ShadowHostSurfaceView.class).
 */
@Implements(SurfaceView.class)
public class ShadowHostSurfaceView extends ShadowSurfaceView {

	/**
	 * The shadowed SurfaceView, whose size gives the bitmap, the reported frame and the
	 * surfaceChanged dimensions.
	 */
	@RealObject
	private SurfaceView view;
	private final HostHolder holder = new HostHolder();

	@Override
	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Override
	@Implementation
	protected void onAttachedToWindow() {
		// Posted, so the callbacks run after the layout pass that follows the attach.
		new Handler(Looper.getMainLooper()).post(() -> {
			for (SurfaceHolder.Callback callback : holder.callbacks) {
				callback.surfaceCreated(holder);
				callback.surfaceChanged(holder, 0, view.getWidth(), view.getHeight());
			}
		});
	}

	final class HostHolder implements SurfaceHolder {
		/**
		 * Copy-on-write lets a callback remove itself, or another thread add one, while the attach
		 * loop iterates. Adding the same callback twice is ignored.
		 */
		final Set<Callback> callbacks = new CopyOnWriteArraySet<>();
		private final Surface surface = new Surface() {
			@Override
			public boolean isValid() {
				// Always valid, so drawing code that checks isValid before locking goes ahead.
				return true;
			}
		};
		private Bitmap bitmap;
		/** Like a real surface, a second lock waits until the first canvas is posted. */
		private final Semaphore drawing = new Semaphore(1);

		@Override
		public void addCallback(Callback callback) {
			callbacks.add(callback);
		}

		@Override
		public void removeCallback(Callback callback) {
			callbacks.remove(callback);
		}

		@Override
		public boolean isCreating() {
			return false;
		}

		@Override
		public void setType(int type) {
		}

		@Override
		public void setFixedSize(int width, int height) {
		}

		@Override
		public void setSizeFromLayout() {
		}

		@Override
		public void setFormat(int format) {
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
		}

		@Override
		public Canvas lockCanvas() {
			// Waits without honouring interrupts, so a drawing thread interrupted here still
			// blocks until the previous canvas is posted.
			drawing.acquireUninterruptibly();
			// Clamped to at least 1 pixel, because createBitmap rejects zero sizes. A view not yet
			// laid out (0×0) gets a 1×1 bitmap.
			int w = Math.max(1, view.getWidth());
			int h = Math.max(1, view.getHeight());
			// The bitmap is reused across frames and replaced only when the view's size changes,
			// so each frame draws over the last one's pixels.
			if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
				bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			}
			return new Canvas(bitmap);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			// Frees the permit for the next lockCanvas. The canvas is not inspected, and the
			// bitmap keeps what was drawn.
			drawing.release();
		}

		@Override
		public Rect getSurfaceFrame() {
			// Not clamped like lockCanvas, so a view that is not laid out reports an empty rect.
			return new Rect(0, 0, view.getWidth(), view.getHeight());
		}

		@Override
		public Surface getSurface() {
			return surface;
		}
	}
}
