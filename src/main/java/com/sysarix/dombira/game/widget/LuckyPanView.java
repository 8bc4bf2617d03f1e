/*
 * Paints a prize wheel of labelled sectors on a SurfaceView from a render thread that lives
 * between surfaceCreated and surfaceDestroyed. Each frame draws the background, then the sectors
 * starting at startAngle with their labels, then adds spinSpeed to startAngle. setTargetSector
 * picks a speed that lands the chosen sector at the top, and startSpin resets the angle and lets
 * that speed fall by one per frame. When the speed reaches zero, message 0 goes to
 * LotteryActivity.resultHandler one second later.
 */
package com.sysarix.dombira.game.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.game.LotteryActivity;
import com.sysarix.dombira.util.FontUtil;

public class LuckyPanView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private SurfaceHolder holder;
    /**
     * Only valid inside drawFrame, between lockCanvas and unlockCanvasAndPost; drawBackground and
     * drawLabel draw through it.
     */
    private Canvas canvas;
    private Thread thread;
    Typeface typeface;
    /**
     * Set on the UI thread by the surface callbacks and read by the render loop.
     */
    private volatile boolean running;
    private int padding;
    private Bitmap background;
    private RectF bounds = new RectF();

    private String[] labels = new String[]{"\u062a\u0627\u0639\u0649 \u0633\u0649\u0646\u0627\u06ad\u0649\u0632",
            "\u0621\u0627\u0646\u0634\u0649", "\u0643\u06c7\u0644\u062f\u0649\u0631\u06af\u0649",
            "\u0645\u0627\u062f\u06d5\u0646\u064a\u06d5\u062a",
            "\u0627\u062f\u06d5\u0628\u064a \u0634\u0649\u0639\u0627\u0631\u0645\u0627",
            "\u062c\u0627\u06ad\u0627\u0644\u0649\u0642\u062a\u0627\u0631"};
    private int sectorCount = labels.length;
    private int[] colors = {0XFFFFC300, 0XFFF17E01, 0XFFFFC300, 0XFFF17E01,
            0XFFFFC300, 0XFFF17E01};

    /**
     * Canvas degrees, clockwise from the positive x axis; it only grows while the wheel turns.
     */
    private volatile float startAngle = 0;//起始边位置为程序中的0度
    private Paint arcPaint, textPaint;
    private float textSize;

    private int diameter;
    /**
     * Added to startAngle every frame, even while spinning is false.
     */
    private double spinSpeed;//剩余度数
    private boolean spinning;

    public LuckyPanView(Context context) {
        this(context, null);
    }

    public LuckyPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background = BitmapFactory.decodeResource(getResources(), R.drawable.bg2);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        holder = getHolder();
        holder.addCallback(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setKeepScreenOn(true);
        typeface = FontUtil.getTypeface();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = getMeasuredWidth();
        int heightSize = getMeasuredHeight();
        int min = Math.min(widthSize, heightSize);
        // Squares the view on its smaller side, and the wheel excludes horizontal padding. For
        // example, 1080 by 1500 with 40 px on each side gives a 1080 px view and a 1000 px wheel.
        diameter = min - getPaddingLeft() - getPaddingRight();
        padding = getPaddingLeft();
        setMeasuredDimension(min, min);
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);

        textPaint = new Paint();
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(textSize);

        bounds = new RectF(getPaddingLeft(), getPaddingLeft(), diameter + getPaddingLeft(), diameter + getPaddingLeft());
        running = true;
        thread = new Thread(this);
        thread.start();
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The render loop exits after it finishes the current frame; the surface is left only
        // once it has.
        running = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        while (running) {
            long start = System.currentTimeMillis();
            drawFrame();
            long end = System.currentTimeMillis();
            try {
                // Holds frames to about 50 ms, near 20 per second; a slower frame is followed at
                // once, without sleeping.
                if (end - start < 50) {
                    Thread.sleep(50 - (end - start));
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void drawFrame() {
        try {
            canvas = holder.lockCanvas();
            if (canvas != null) {
                //draw background
                drawBackground();
                float tmpAngle = startAngle;
                float sweepAngle = 360 / sectorCount;
                //draw sectors
                for (int i = 0; i < sectorCount; i++) {
                    arcPaint.setColor(colors[i]);
                    canvas.drawArc(bounds, tmpAngle, sweepAngle, true, arcPaint);
                    //draw text
                    drawLabel(tmpAngle, sweepAngle, labels[i]);
                    tmpAngle += sweepAngle;
                }
                // Shares the lock with startSpin, so a reset can't interleave with this update.
                synchronized (this) {
                    startAngle += spinSpeed;
                }
                if (spinning) {
                    spinSpeed -= 1;
                    // True only on the frame where the speed crosses zero, since spinning is
                    // cleared below, so one result message goes out per spin.
                    if (spinSpeed <= 0) {
                        Message message = new Message();
                        message.what = 0;
                        LotteryActivity.resultHandler.sendMessageDelayed(message, 1000);
                    }
                }
                if (spinSpeed <= 0) {
                    spinSpeed = 0;
                    spinning = false;
                }
                logSectorAt(startAngle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (canvas != null)
                holder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * draw rotating  background
     */
    private void drawBackground() {
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(background, null, new Rect(padding / 2, padding / 2, getMeasuredWidth() - padding / 2, getMeasuredWidth() - padding / 2), null);
    }

    /**
     * Logs the label of the sector under the pointer.
     *
     * @param startAngle current start angle of the pan
     */
    public void logSectorAt(float startAngle) {
        // Example: startAngle 0 gives 90, which only the i = 4 range (60 to 180) holds; sector 4
        // spans 240 to 300 canvas degrees, across straight up.
        float pointAngle = (90 + startAngle) % 360;
        for (int i = 0; i < sectorCount; i++) {
            float start = 360 - (i + 1) * (360 / sectorCount);
            float end = start + 360 - (360 / sectorCount) * i;
            if (pointAngle > start && pointAngle < end) {
                Log.d("TAG", labels[i]);
                break;
            }
        }
    }


    /**
     * 绘制扇形文字信息
     *
     * @param startAngle 起始角度
     * @param sweepAngle 扫过角度
     * @param text       文字
     */
    private void drawLabel(float startAngle, float sweepAngle, String text) {
        textPaint.setTypeface(typeface);
        Path path = new Path();
        path.addArc(bounds, startAngle, sweepAngle);
        float textWidth = textPaint.measureText(text);
        // Centres the label along its arc by taking half a sector's arc length minus half the text
        // width. Example: diameter 600 gives 314.2 px per sector, so 100 px of text starts 107.1
        // px in.
        float hOffset = (float) (diameter * Math.PI / sectorCount / 2 - textWidth / 2);

        // Pushes the text a tenth of the diameter off the rim, toward the centre.
        float vOffset = diameter / 2 / 5;// 垂直偏移量
        canvas.drawTextOnPath(text, path, hOffset, vOffset, textPaint);
    }

    /**
     * 指向具体扇区
     *
     * @param sector 扇区序号
     */
    public void setTargetSector(int sector) {
        float sweepAngle = 360 / sectorCount;
        // Canvas 270 degrees points straight up, and this start puts the sector's far edge there.
        // Turning up to one sweep further keeps straight up inside the sector.
        float tmpStartAngle = 270 - sweepAngle * (sector + 1);
        int rounds = 4;
        float finaRotateStart = 360 * rounds + tmpStartAngle;//距离起始角度剩余角度值
        // A speed v that falls by one per frame covers about v(v+1)/2 degrees, so this solves for
        // v. Example: sector 0 gives 1440 + 210 = 1650 degrees and a v of about 56.95.
        float start = (float)(Math.sqrt(8 * finaRotateStart + 1) - 1) / 2; //needed speed:v0
        float finaRotateEnd = finaRotateStart + sweepAngle;
        float end = (float) (Math.sqrt(8 * finaRotateEnd + 1) - 1) / 2;
        // Picked at random between the speeds for the sector's two edges; sector 0 gives about
        // 56.95 to 57.98.
        spinSpeed = (float) (start + Math.random() * (end - start));
        // The wheel then turns at this constant speed until startSpin.
        spinning = false;
    }

    public synchronized void startSpin() {
        // The distance computed in setTargetSector is measured from this zero.
        startAngle = 0;
        spinning = true;
    }

    public boolean hasRemainingSpin() {
        return spinSpeed != 0;
    }

    public boolean isSpinning() {
        return spinning;
    }
}
