/*
 * Draws a simulated voice-level meter of up to 13 thin rounded bars centred in the view, each
 * bar's height scaled from a queued amplitude. Every onDraw posts a 200 ms delayed runnable that
 * offers a random value from 30 to 89 and invalidates, so drawing and refreshing keep each other
 * going. The queue starts filled with the values from initSampleData.
 */
package com.belvilix.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import example.com.smarthome.R;

import java.util.Random;

public class TalkVoiceView extends View {

	private Paint paint;
	private BoundedQueue<Float> values;
	RectF barRect=new RectF();
	LinearGradient gradient;
	private int[] gradientColors;
	float barSpacing;
	int centerX=0;
	int centerY=0;

	public TalkVoiceView(Context context) {
		super(context);
		initView();
	}

	public TalkVoiceView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public TalkVoiceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	public TalkVoiceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 在这里进行绘制振幅图的操作
		if(centerX==0){
			Resources resources = getResources();
			centerX = getWidth() / 2;
			centerY = getHeight() / 2;
			barSpacing = resources.getDimension(R.dimen.space45);
		}
		Object[] objects = values.toArray();
		for(int i=0;i<13;i++){
			if (objects.length >= (i + 1)) {
				float aFloat = ((Float) objects[i]);
				// Bar i is 4 px wide and offset (i-6)*16 px from the centre: i=0 spans centerX-98
				// to centerX-94, i=6 sits on the centre, and i=12 reaches centerX+98.
				barRect.left = centerX - 2 + (i - 6) * 16;
				barRect.right = centerX + 2 + (i - 6) * 16;
				// The half-height is value*space45/180, so a value of 90 gives a bar exactly
				// space45 tall.
				barRect.top = centerY - aFloat * barSpacing / 180;
				barRect.bottom = centerY + aFloat * barSpacing / 180;

				canvas.drawRoundRect(barRect, 2, 2, paint);
			}
		}
		// Removing before posting leaves a single pending refresh even when other invalidations
		// trigger onDraw.
		handler.removeCallbacks(refreshRunnable);
		handler.postDelayed(refreshRunnable, 200);
	}
	private Handler handler = new Handler();
	private Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			float nextValue =  new Random().nextInt(60)+30;
			values.offer(nextValue); // 模拟生成随机振幅值
			invalidate(); // 刷新视图
		}
	};

	private void initView(){
		paint = new Paint();
		gradientColors = new int[]{Color.parseColor("#7f20bf7a"),
				Color.parseColor("#7f2dd55b")};
		// The gradient runs from y 0 to 35 with CLAMP, so anything drawn below 35 gets the second
		// colour.
		gradient = new LinearGradient(0, 0, 0, 35, gradientColors, null, Shader.TileMode.CLAMP);
		paint.setShader(gradient);
		setBackgroundColor(Color.parseColor("#7f000000"));
		// The queue is built with 13, the same number of bars that onDraw reads.
		values = new BoundedQueue<>(13);
		initSampleData();
	}

	private void initSampleData(){
		values.offer(40f);
		values.offer(50f);
		values.offer(56f);
		values.offer(70f);
		values.offer(80f);
		values.offer(85f);
		values.offer(90f);
		values.offer(84f);
		values.offer(80f);
		values.offer(70f);
		values.offer(65f);
		values.offer(60f);
		values.offer(55f);
	}
}
