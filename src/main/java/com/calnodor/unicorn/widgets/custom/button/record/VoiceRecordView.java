/*
 * Hold-to-record voice button that turns a press on the record button into an MP3 recording and
 * posts it on EventBus. On touch down, a runnable 50 ms later shows the pressed bar and notifies
 * the listener; the progress callbacks registered on audioView then start the Mp3Recorder, track
 * progress from 0 to 1 of maxRecordTime seconds, and stop it. On release, a press held over 500 ms
 * ends in cancel, too short or finished, while a quick tap only flashes the tip bar and a toast.
 * The touch handler and those callbacks share the recording, stopHandled, cancelled and progress
 * fields, which startRecord resets for each take.
 */
package com.calnodor.unicorn.widgets.custom.button.record;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ibbhub.mp3recorderlib.IAudioRecorder;
import com.ibbhub.mp3recorderlib.Mp3Recorder;
import com.ibbhub.mp3recorderlib.listener.VolumeListener;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.event.MediaGetLocalSuccessEvent;
import com.calnodor.unicorn.player.AudioPlayer;
import com.calnodor.unicorn.widgets.custom.font.FontRegularTextView;

import datingorhookup.theunicorn.threesomechat.R;

import org.greenrobot.eventbus.EventBus;

import util.DisplayUtils;
import util.LogUtil;
import util.ResourceUtil;
import util.StorageUtils;
import util.ToastUtils;

import java.io.File;
import java.io.IOException;

public class VoiceRecordView extends FrameLayout {

    /**
     * Limit in seconds. Assigning the field directly does not update audioView's duration;
     * setMaxRecordAudioTime updates both.
     */
    public int maxRecordTime = 15;

    private Context context;
    private VoiceBarBgView audioView;
    private AnimatorSet animatorSet;
    private int maxWidth;
    private FrameLayout recordButtonLayout;
    private FrameLayout recordBgLayout;
    private FrameLayout chatBgLayout;
    private FrameLayout recordOpLayout;
    private LinearLayout recordTipLayout;
    private ImageView slideArrow;
    private FrameLayout effectLayout;
    private String recordTip;
    private ImageView chatVoiceRecordIcon;
    private FrameLayout chatVoiceRecordLayout;
    private FontRegularTextView recordTipText;
    private VoiceRecordListener listener;
    /**
     * True while the tip bar is expanded or expanding; animateRecordBar uses it so repeated calls
     * in the same direction do nothing.
     */
    private boolean expanded;
    /**
     * The callback returns false, so messages fall through to default handling. This handler runs
     * the posted runnables and is also handed to audioView as its progress handler, which is why
     * removeCallbacksAndMessages(null) clears every pending runnable at once.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    // 文件路径
    private String filePath;
    // 是否录制中
    private boolean recording;
    // 声音提示
    private boolean tipVisible;
    /**
     * Time of the last touch down in ms; 0 means no press has been recorded yet, so isLongPress is
     * false.
     */
    private long pressTime = 0;
    // 录制器
    private IAudioRecorder recorder;
    /**
     * Set once a take has been stopped, so only the first of onComplete and onStop stops the
     * recorder; startRecord clears it.
     */
    private boolean stopHandled;
    private boolean touching;
    private float touchDownX, touchDownY;
    // 录制完成进度，单位：0~1
    private float progress;
    /**
     * Outcome chosen by finishRecord; the onComplete and onStop callbacks pass it to
     * stopRecordOnce to decide whether an event is posted.
     */
    private boolean cancelled;
    /**
     * Current target state of effectLayout, so animateEffectLayer skips a request that is already
     * in effect.
     */
    private boolean effectShown;

    public VoiceRecordView(Context context) {
        super(context);
        init(context, null);
    }

    public VoiceRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VoiceRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Strictly more than 500 ms since touch down; a release at exactly 500 ms counts as a tap.
     */
    private boolean isLongPress() {
        return pressTime > 0 && ((System.currentTimeMillis() - pressTime) > 500);
    }

    /**
     * The file is created empty if missing; an IOException is only printed, and recording proceeds
     * with the path as is.
     */
    private void createRecordFile() {
        File createFilePath = new File(filePath);
        if (!createFilePath.exists()) {
            try {
                createFilePath.createNewFile();
                LogUtil.logMessage("[Audio][录音]createFilePath=" + filePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        View view = View.inflate(context, R.layout.voice_record, this);
        effectLayout = view.findViewById(R.id.layout_record_effect);
        recordButtonLayout = view.findViewById(R.id.layout_record_btn);
        recordBgLayout = view.findViewById(R.id.layout_record_bg);
        chatBgLayout = view.findViewById(R.id.layout_chat_bg);
        recordOpLayout = view.findViewById(R.id.layout_record_op);
        recordTipLayout = view.findViewById(R.id.layout_record_tip);
        recordTipText = view.findViewById(R.id.tv_record_tip);
        slideArrow = view.findViewById(R.id.iv_slide_arrow);
        audioView = view.findViewById(R.id.record_audio_view);
        chatVoiceRecordIcon = view.findViewById(R.id.iv_chat_voice_record);
        chatVoiceRecordLayout = view.findViewById(R.id.layout_chat_voice_record);
        // This overload does nothing in the shown code.
        setTouchState(false);
        // When isAlwaysAllowed returns true, the dark backgrounds and white tip text replace the
        // layout defaults.
        if (UserSessionStore.isAlwaysAllowed()) {
            recordBgLayout.setBackground(ResourceUtil.getDrawableById(R.drawable.voice_record_bg_frame_dark));
            chatBgLayout.setBackground(ResourceUtil.getDrawableById(R.drawable.bg_common_chat_input_dark_2));
            recordTipText.setTextColor(ResourceUtil.getColorById(R.color.font_color_white));
        }
        audioView.applyColorScheme(UserSessionStore.getThemeMode());
        // Asks the parent not to intercept, so horizontal drags on the button keep reaching this
        // listener.
        recordButtonLayout.getParent().requestDisallowInterceptTouchEvent(true);
        recordTip = ResourceUtil.getStringById(R.string.chats_tap_and_hold_to_record_and_send_audio);
        recordButtonLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setTouchState(true);
                    // A new press while the tip bar is showing collapses it and drops its pending
                    // auto-collapse first.
                    if (tipVisible) {
                        handler.removeCallbacksAndMessages(null);
                        animateRecordBar(false, 200);
                        tipVisible = false;
                    }
                    // Without permission, the request is started and the down event is left
                    // unconsumed, so no press time is stored and recording does not begin.
                    if (!ensureRecordPermission()) {
                        return false;
                    }
                    pressTime = System.currentTimeMillis();
                    // Clears any earlier pending runnable, such as the tip auto-collapse, before
                    // scheduling the start.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the start if the tip has been shown since this runnable was
                            // posted.
                            if (!tipVisible) {
                                recordTipText.setText(ResourceUtil.getStringById(R.string.chats_cancel_record_audio));
                                showPressedState();
                                if (listener != null) {
                                    listener.onRecordStarted(VoiceRecordView.this);
                                }
                            }
                        }
                    }, 50);
                    touching = true;
                    // Raw screen coordinates are used because the button itself moves as its
                    // margin changes, which would shift view-relative values.
                    touchDownX = event.getRawX();
                    touchDownY = event.getRawY();
                    LogUtil.logMessage("[Audio]MoveStart[" + touchDownX + "," + touchDownY + "]");
                    LogUtil.logMessage("[Audio]ACTION_DOWN");
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    LogUtil.logMessage("[Audio]ACTION_UP/ACTION_CANCEL event.getAction()=" + event.getAction());
                    touching = false;
                    setTouchState(false);
                    // A long press ends the take; a tap shows the tip text as a toast, expands the
                    // bar and collapses it again 100 ms later.
                    if (isLongPress()) {
                        finishRecord(isSwipeCancel(v, event));
                    } else {
                        slideArrow.setVisibility(GONE);
                        if (!TextUtils.isEmpty(recordTip)) {
                            ToastUtils.showToast(recordTip);
                        }
                        animateRecordBar(true, 200);
                        tipVisible = true;
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (tipVisible) {
                                    animateRecordBar(false, 200);
                                    tipVisible = false;
                                }
                            }
                        }, 100);
                    }
                    // Whatever the outcome, the button returns to the right edge and the effect
                    // layer to its 10 dp/5 dp offset.
                    FrameLayout.LayoutParams alp = (FrameLayout.LayoutParams) recordButtonLayout.getLayoutParams();
                    alp.rightMargin = 0;
                    recordButtonLayout.setLayoutParams(alp);
                    FrameLayout.LayoutParams clp = (FrameLayout.LayoutParams) effectLayout.getLayoutParams();
                    clp.rightMargin = DisplayUtils.dipToPixel(context, 10);
                    clp.topMargin = DisplayUtils.dipToPixel(context, 5);
                    effectLayout.setLayoutParams(clp);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    touching = true;
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    float mx = event.getRawX() - touchDownX;
                    float my = event.getRawY() - touchDownY;
                    LogUtil.logMessage("[Audio]Move[" + mx + "," + my + "]");
                    // Only leftward drags move the button, only after maxWidth is known from the
                    // first expansion, and only while the drag stays under maxWidth minus 70 dp.
                    // For example, with maxWidth 600 px and 70 dp = 210 px, the button follows the
                    // finger up to 389 px.
                    if (mx < 0 && maxWidth > 0 && Math.abs(mx) < (maxWidth - DisplayUtils.dipToPixel(context, 70))) {
                        FrameLayout.LayoutParams buttonParams = (FrameLayout.LayoutParams) recordButtonLayout.getLayoutParams();
                        // mx is negative here, so the right margin grows with the drag; the effect
                        // layer follows with an extra 10 dp.
                        int margin = -(int) mx;
                        buttonParams.rightMargin = margin;
                        recordButtonLayout.setLayoutParams(buttonParams);
                        FrameLayout.LayoutParams effectParams = (FrameLayout.LayoutParams) effectLayout.getLayoutParams();
                        effectParams.rightMargin = margin + DisplayUtils.dipToPixel(context, 10);
                        effectParams.topMargin = DisplayUtils.dipToPixel(context, 5);
                        effectLayout.setLayoutParams(effectParams);
                    }
                    LogUtil.logMessage("[Audio]ACTION_MOVE");
                }
                return true;
            }
        });
        initRecorder();
    }

    private boolean isSwipeCancel(View v, MotionEvent event) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        float mx = event.getRawX() - touchDownX;
        event.getRawY();
        // Cancels when the horizontal distance, in either direction, is at least half of maxWidth:
        // with 600 px that is 300 px. While maxWidth is still 0, every release meets this test and
        // counts as a cancel.
        if (Math.abs(mx) >= (maxWidth / 2.0f)) {
            return true;
        } else {
            LogUtil.logMessage("[Audio]Move移动x=" + Math.abs(mx));
            return false;
        }
    }

    /**
     * The decision is stored in cancelled before the bar goes back to NORMAL, so the later stop
     * callbacks see it. A cancel skips the length check; otherwise a take of 1 s or less shows a
     * toast and reports too short.
     */
    private void finishRecord(boolean cancel) {
        cancelled = cancel;
        LogUtil.logMessage("[Audio]onEndAudioRecord!!!!!!cancel=" + cancel);
        if (cancelled) {
            if (listener != null) {
                listener.onRecordCancelled(VoiceRecordView.this);
                LogUtil.logMessage("[Audio]onEndAudioRecord!!!!!!取消!!!");
            }
        } else {
            if (!isRecordLongEnough()) {
                ToastUtils.showToast(ResourceUtil.getStringById(R.string.chats_recordings_must_be_longer_than_1s));
                if (listener != null) {
                    listener.onRecordTooShort(VoiceRecordView.this);
                }
            } else {
                if (listener != null) {
                    listener.onRecordFinished(VoiceRecordView.this);
                }
                LogUtil.logMessage("[Audio]onEndAudioRecord!!!!!!完成!!!");
            }
        }
        audioView.setState(VoiceBarBgView.State.NORMAL);
    }

    private boolean isRecordLongEnough() {
        // Strictly more than 1 s: with maxRecordTime 15, progress must exceed 1/15, about 0.067,
        // so exactly 1.0 s fails.
        return (progress * maxRecordTime) > 1;
    }

    /**
     * onComplete and onStop both land here; the guard lets only the first one stop the recorder
     * for a take.
     */
    private void stopRecordOnce(boolean cancel) {
        if (!stopHandled) {
            stopHandled = true;
            stopRecording(cancel);
        }
    }

    /**
     * 初始化录音控件
     */
    private void initRecorder() {
        // The first file name is built here from the current time; startRecord builds a new one
        // for each recording.
        String basePath = StorageUtils.getCachePath(AppApplication.getInstance());

        // Recordings go into a "voice" folder under the cache path; a failed mkdirs is not
        // checked, and the later file creation would then fail and only be logged.
        File path = new File(basePath + File.separator + "voice");
        if (!path.exists()) {
            //noinspection ResultOfMethodCallIgnored
            path.mkdirs();
        }
        String dir = path.getAbsolutePath();
        String fileName = "record_voice_" + System.currentTimeMillis() + ".mp3";
        filePath = dir + File.separator + fileName;
        createRecordFile();

        // Volume updates are only logged through setCurVol.
        recorder = new Mp3Recorder();
        recorder.setVolumeListener(new VolumeListener() {
            @Override
            public void onVolume(int volume) {
                LogUtil.logMessage("[Audio][录音]音量: -->" + volume);
                setCurVol(volume);
            }
        });

        audioView.setProgressHandler(handler);
        // The bar takes milliseconds, so 15 s becomes 15000.
        audioView.setProgressTime(maxRecordTime * 1000);
        audioView.setOnRecordProgressListener(new VoiceBarBgView.VoiceBarProgressListener() {
            @Override
            public void onProgress(float progress) {
                LogUtil.logMessage("[Audio][录音]时间进度:" + (progress * 100f) + "%");
                VoiceRecordView.this.progress = progress;
                onRecordProgress();
            }

            @Override
            public void onStart() {
                LogUtil.logMessage("[Audio][录音]开始！！！！！");
                // Any audio that is playing is stopped before the microphone take begins.
                AudioPlayer.getInstance().stop();
                startRecord();
                animateEffectLayer(true);
                animateRecordBarDefault(true);
            }

            @Override
            public void onComplete() {
                LogUtil.logMessage("[Audio][录音]结束！！！！！");
                stopRecordOnce(cancelled);
                animateEffectLayer(false);
                animateRecordBarDefault(false);
            }

            @Override
            public void onStop() {
                LogUtil.logMessage("[Audio][录音]停止！！！！！");
                stopRecordOnce(cancelled);
                animateEffectLayer(false);
                animateRecordBarDefault(false);
            }
        });
    }

    private void showPressedState() {
        audioView.setState(VoiceBarBgView.State.PRESSED);
    }

    private void animateRecordBarDefault(boolean flag) {
        animateRecordBar(flag, 200);
    }

    /**
     * flag true grows recordBgLayout from 44 dp to maxWidth, and false shrinks it back and then
     * hides it. The expanded flag makes a repeated call in the same direction a no-op.
     */
    private void animateRecordBar(final boolean flag, int duration) {
        final int midLeft = UserSessionStore.getScreenWidth() / 2;
        if (flag) {
            if (expanded) {
                return;
            }
            expanded = true;
            // maxWidth is read lazily from recordOpLayout; if the layout has not been measured yet
            // it stays 0 and is read again on the next expansion.
            if (maxWidth <= 0) {
                maxWidth = recordOpLayout.getWidth();
            }
            recordBgLayout.setVisibility(VISIBLE);
            ValueAnimator start = new ValueAnimator();
            start.setIntValues(DisplayUtils.dipToPixel(context, 44), maxWidth);
            start.setDuration(duration);
            start.setInterpolator(new DecelerateInterpolator());
            start.setEvaluator(null);
            start.setTarget(null);
            start.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recordBgLayout.getLayoutParams();
                    params.width = value;
                    params.height = DisplayUtils.dipToPixel(context, 44);
                    recordBgLayout.setLayoutParams(params);
                    // Fades in twice as fast as the bar widens: with maxWidth 600, a width of 150
                    // gives 0.5 and 300 gives 1.
                    float alpha = value * 2 * 1f / maxWidth;
                    if (recordTipLayout != null) {
                        recordTipLayout.setAlpha(alpha);
                    }
                    recordBgLayout.setAlpha(alpha);
                }
            });
            start.start();
        } else {
            if (!expanded) {
                return;
            }
            expanded = false;
            recordBgLayout.setVisibility(VISIBLE);
            ValueAnimator start = new ValueAnimator();
            start.setIntValues(maxWidth, DisplayUtils.dipToPixel(context, 44));
            start.setDuration(duration);
            start.setEvaluator(null);
            start.setTarget(null);
            start.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recordBgLayout.getLayoutParams();
                    params.width = value;
                    params.height = DisplayUtils.dipToPixel(context, 44);
                    recordBgLayout.setLayoutParams(params);
                    // On collapse the alpha starts at 0.5 at full width and falls with the width:
                    // at 600 px out of 600 it is 0.5, and at 132 px it is 0.11.
                    float alpha = (value * 1f / maxWidth) / 2f;
                    if (recordTipLayout != null) {
                        recordTipLayout.setAlpha(alpha);
                    }
                    recordBgLayout.setAlpha(alpha);
                }
            });
            // Hiding on both end and cancel keeps the 44 dp remnant from staying visible after the
            // collapse.
            start.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (recordBgLayout != null) {
                        recordBgLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (recordBgLayout != null) {
                        recordBgLayout.setVisibility(View.GONE);
                    }
                }
            });
            start.start();
        }
    }

    /**
     * Slides the effect layer 40 dp up while fading it in over 500 ms, or the reverse. Any running
     * set is cancelled first, so a hide issued mid-show does not fight it.
     */
    private void animateEffectLayer(boolean flag) {
        if (effectLayout != null) {
            if (effectShown == flag) {
                return;
            }
            effectShown = flag;
            effectLayout.setVisibility(VISIBLE);
            int animDist = DisplayUtils.dipToPixel(context, 40);
            ObjectAnimator transAnim;
            ObjectAnimator alphaAnim;
            if (flag) {
                transAnim = ObjectAnimator.ofFloat(effectLayout, "translationY", animDist, 0);
                transAnim.setInterpolator(new DecelerateInterpolator());
                transAnim.setDuration(500);
                alphaAnim = ObjectAnimator.ofFloat(effectLayout, "alpha", 0f, 1f);
                alphaAnim.setInterpolator(new DecelerateInterpolator());
                alphaAnim.setDuration(500);
            } else {
                transAnim = ObjectAnimator.ofFloat(effectLayout, "translationY", 0, animDist);
                transAnim.setInterpolator(new DecelerateInterpolator());
                transAnim.setDuration(500);
                alphaAnim = ObjectAnimator.ofFloat(effectLayout, "alpha", 1f, 0f);
                alphaAnim.setInterpolator(new DecelerateInterpolator());
                alphaAnim.setDuration(500);
            }
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(transAnim, alphaAnim);
            animatorSet.start();
        }
    }

    private void onRecordProgress() {
    }

    private void setCurVol(int value) {
        LogUtil.logMessage("[Audio]音量：" + value);
    }

    /**
     * The context must be a BaseActivity, or the cast throws. A missing permission triggers a
     * request and returns false, which also makes startRecord and stopRecording return early.
     */
    private boolean ensureRecordPermission() {
        if (((BaseActivity) context).hasRecordAudioPermission()) {
            return true;
        } else {
            ((BaseActivity) context).requestRecordAudioPermission();
            return false;
        }
    }

    /**
     * Every guard must pass. The recording, stopHandled and cancelled flags change only if
     * recorder.start does not throw. progress is reset first so an earlier length does not carry over.
     */
    private void startRecord() {
        if (!ensureRecordPermission()) {
            return;
        }
        if (recorder == null) {
            return;
        }
        if (recording) {
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        try {
            progress = 0;
            // Each take gets a new timestamped name in the same folder as the previous path, so
            // earlier recordings are not overwritten.
            filePath = new File(filePath).getParent() + File.separator + "record_voice_" + System.currentTimeMillis() + ".mp3";
            createRecordFile();
            recorder.start(filePath);
            recording = true;
            stopHandled = false;
            cancelled = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopRecording(boolean cancel) {
        if (!ensureRecordPermission()) {
            return;
        }
        if (recorder == null) {
            return;
        }
        // Clearing recording before stopping lets the next startRecord pass its guard.
        recording = false;
        cancelled = false;
        recorder.stop();

        // Whole seconds, truncated: progress 0.5 with 15 s gives 7.5, sent as 7.
        int time = (int) (progress * maxRecordTime);

        LogUtil.logMessage(String.format("[Audio]录制完成共：" + (progress * maxRecordTime) + "秒，保存在：%s", filePath));
        // Too-short takes reset progress and post nothing; the file stays on disk.
        if (!isRecordLongEnough()) {
            progress = 0;
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        if (!StorageUtils.isFilePath(filePath)) {
            LogUtil.logMessage("[Audio]声音文件不存在：" + filePath);
            return;
        }
        LogUtil.logMessage("[Audio]声音文件：" + filePath);
        LogUtil.logMessage("[Audio]isCancel：" + cancel);
        // Only a finished take posts a MediaGetLocalSuccessEvent, with type 2, the length in
        // seconds and the local path.
        if (!cancel) {
            MediaGetLocalSuccessEvent voicemessage = new MediaGetLocalSuccessEvent();
            voicemessage.setType(2);
            voicemessage.setLength(time);
            voicemessage.setLocalPath(filePath);
            EventBus.getDefault().post(voicemessage);
        }
    }

    public void setTouchState(boolean isPressed) {
    }

    public void setRecordTip(String recordTip) {
        this.recordTip = recordTip;
    }

    public void setVoiceRecordListener(VoiceRecordListener listener) {
        this.listener = listener;
    }

    /**
     * Changes both the bar's duration and the 1-second check, since isRecordLongEnough scales
     * progress by maxRecordTime.
     */
    public void setMaxRecordAudioTime(int maxTime) {
        this.maxRecordTime = maxTime;
        audioView.setProgressTime(maxRecordTime * 1000);
    }

    /**
     * Makes the bar background transparent and shows the chat background.
     */
    public void resetBackground() {
        if (recordBgLayout != null) {
            recordBgLayout.setBackgroundColor(ResourceUtil.getColorById(R.color.transparent));
        }
        if (chatBgLayout != null) {
            chatBgLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Callbacks run on the main thread: onRecordStarted from the 50 ms runnable after touch down,
     * and the other three from finishRecord on a long-press release.
     */
    public interface VoiceRecordListener {

        void onRecordStarted(VoiceRecordView voiceRecordView);

        void onRecordCancelled(VoiceRecordView voiceRecordView);

        void onRecordFinished(VoiceRecordView voiceRecordView);

        void onRecordTooShort(VoiceRecordView voiceRecordView);
    }

}
