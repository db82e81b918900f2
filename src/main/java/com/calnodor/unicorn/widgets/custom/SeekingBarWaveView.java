/*
 * Inflates a layout holding three views and pulses their vertical scale in an endless loop. init
 * builds one ObjectAnimator per view on ScaleY and groups them in an AnimatorSet played together;
 * start and stop run or end that set, with the running flag keeping repeated calls from restarting
 * or ending it twice.
 */
package com.calnodor.unicorn.widgets.custom;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import datingorhookup.theunicorn.threesomechat.R;

import java.util.ArrayList;

public class SeekingBarWaveView extends LinearLayout {
    private Context context;
    private View wave1;
    private View wave2;
    private View wave3;
    private AnimatorSet animatorSet;
    private ArrayList<Animator> animators;
    /**
     * Starts false and tracks only calls to start and stop, not the animator's own state.
     */
    private boolean running = false;

    //缩放点
    private float smallScale = 0.3f;
    private float mediumScale = 0.5f;
    private float largeScale = 0.75f;
    private float fullScale = 1.0f;

    public SeekingBarWaveView(Context context) {
        super(context);
        init(context,null);
    }

    public SeekingBarWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public SeekingBarWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_seeking_bar_wave_view, this);

        wave1 = findViewById(R.id.view_wave_1);
        wave2 = findViewById(R.id.view_wave_2);
        wave3 = findViewById(R.id.view_wave_3);

        animatorSet = new AnimatorSet();

        //LinearInterpolator(线性插值器：匀速动画)
        LinearInterpolator interpolator = new LinearInterpolator();

        //setRepeatCount 设置动画的次数，INFINITE 表示无限循环
        //setRepeatMode 参数有两个：ValueAnimator.RESTART(即从头开始执行) = 1,ValueAnimator.REVERSE(倒序回放)=2

        //通过ofFloat()创建动画，第二个参数是要操作视图的属性，后面是一组纵向缩放的关键值
        animators = new ArrayList<>();
        // Ten keyframes over 1000 ms with a linear interpolator fall evenly, one about every 111
        // ms (1000 / 9). wave2 reaches full scale at the third keyframe, about 222 ms in, while
        // wave1 and wave3 peak at the fifth, about 444 ms. RESTART jumps from the last value 0.3
        // back to the first 0.5 each cycle.
        ObjectAnimator animatorWave2 = ObjectAnimator.ofFloat(wave2,"ScaleY",mediumScale,largeScale,fullScale,largeScale,mediumScale,smallScale,smallScale,smallScale,smallScale,smallScale);
        animatorWave2.setRepeatCount(ValueAnimator.INFINITE);
        animatorWave2.setRepeatMode(ValueAnimator.RESTART);
        animatorWave2.setDuration(1000);
        animatorWave2.setInterpolator(interpolator);
        animators.add(animatorWave2);
        // wave1 and wave3 share the same keyframes and move in step; both start and end at 0.3, so
        // each repeat joins without a jump.
        ObjectAnimator animatorWave1 = ObjectAnimator.ofFloat(wave1,"ScaleY",smallScale,mediumScale,mediumScale,largeScale,fullScale,largeScale,mediumScale,mediumScale,smallScale,smallScale);
        animatorWave1.setRepeatCount(ValueAnimator.INFINITE);
        animatorWave1.setRepeatMode(ValueAnimator.RESTART);
        animatorWave1.setDuration(1000);
        animatorWave1.setInterpolator(interpolator);
        animators.add(animatorWave1);
        ObjectAnimator animatorWave3 = ObjectAnimator.ofFloat(wave3,"ScaleY",smallScale,mediumScale,mediumScale,largeScale,fullScale,largeScale,mediumScale,mediumScale,smallScale,smallScale);
        animatorWave3.setRepeatCount(ValueAnimator.INFINITE);
        animatorWave3.setRepeatMode(ValueAnimator.RESTART);
        animatorWave3.setDuration(1000);
        animatorWave3.setInterpolator(interpolator);
        animators.add(animatorWave3);

        //一起执行
        animatorSet.playTogether(animators);
    }

    public boolean isRunning(){
        return running;
    }

    public void start(){
        if(!this.isRunning()) {
            // The same set built in init is reused on every start.
            animatorSet.start();
            running = true;
        }
    }

    public void stop(){
        if(this.isRunning()) {
            // end, unlike cancel, sets each animated property to its end value, so after stop
            // every view rests at 0.3 scale.
            animatorSet.end();
            running = false;
        }
    }
}
