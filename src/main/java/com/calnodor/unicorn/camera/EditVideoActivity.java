/*
 * Plays the chosen video on a loop over a horizontal strip of its frames, and for videos over 15 s
 * turns the strip's scroll offset into the start of the window to keep. init checks the source,
 * builds the strip, starts the player, then starts a background thread that reads the length and
 * the frames. Whichever of that thread or the player's onPrepared learns the length first calls
 * setDuration, which sizes the strip and starts the progress loop. mStartMs is the shared state:
 * onWindowMoved sets it, the player listeners and updatePlayback keep playback inside it, and done
 * reads it. done copies or cuts the file off the UI thread, saves three frames beside it, then
 * posts the result and closes.
 */
package com.calnodor.unicorn.camera;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.camera.utils.ExtractVideoInfoUtil;
import com.calnodor.unicorn.camera.view.VideoThumbSpacingItemDecoration;
import com.calnodor.unicorn.entity.event.BackFinishEvent;
import com.calnodor.unicorn.entity.event.MediaEditFinishEvent;
import com.calnodor.unicorn.widgets.custom.CustomVideoView;

import datingorhookup.theunicorn.threesomechat.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import util.LogUtil;
import util.ResourceUtil;
import util.StorageUtils;
import util.ToastUtils;

/**
 * Preview of a recorded or picked video before it is used. The video plays in a loop over a strip
 * of its frames. A video longer than 15 seconds is cut: the strip shows 15 seconds across the
 * screen and sliding it chooses which 15 seconds to keep. Done ends like the photo editor: a
 * {@link MediaEditFinishEvent} (type 3, video) with the local file to use.
 * <p>
 * Extras: {@code path} (local file) and/or {@code uri} (content Uri), {@code is_from_gallery}.
 */
public class EditVideoActivity extends BaseActivity {
    /** Longest video kept, in ms. */
    private static final long MAX_DURATION_MS = 15 * 1000;
    /** Frames shown across the screen. */
    private static final int THUMBS_PER_SCREEN = 10;
    /**
     * Period of mProgressTask, which posts itself again so the marker moves about ten times a
     * second until onDestroy clears the handler.
     */
    private static final long PROGRESS_INTERVAL_MS = 100;

    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.layout_play)
    FrameLayout mLayoutPlay;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.iv_position)
    ImageView mIvPosition;
    @BindView(R.id.layout_ok)
    FrameLayout mLayoutOk;
    @BindView(R.id.video_view)
    CustomVideoView mVideoView;
    @BindView(R.id.recycler_view_video_thumb)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_seekBar)
    LinearLayout mLayoutSeekBar;
    @BindView(R.id.video_shoot_tip)
    TextView mTvShootTip;

    /**
     * Main-looper handler, so mProgressTask touches views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mPath;
    private Uri mUri;
    private boolean mIsFromGallery;
    /** Length of the whole video in ms, 0 while unknown. */
    private long mDuration;
    /** Start of the kept part in ms. */
    private long mStartMs;
    /**
     * Pixel width of one strip cell; ten cells fill the screen between the two mSpace margins.
     */
    private int mThumbWidth;
    private int mSpace;
    /**
     * Running sum of the strip's scroll deltas, i.e. how many pixels of frames lie left of the
     * screen; onWindowMoved turns it into mStartMs.
     */
    private int mScrolledX;
    private ThumbAdapter mThumbAdapter;
    /**
     * Volatile because the UI thread sets it in onDestroy while the background threads read it to
     * stop reading frames and to skip finishing.
     */
    private volatile boolean mDestroyed;
    /**
     * True while done's background work runs; it blocks a second Done and leaving the screen until
     * the work ends.
     */
    private boolean mSaving;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            updatePlayback();
            mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    @Override
    public int getLayoutResource() {
        return R.layout.activity_edit_video;
    }

    @Override
    public void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mPath = bundle.getString("path", "");
            mUri = bundle.getParcelable("uri");
            mIsFromGallery = bundle.getBoolean("is_from_gallery", false);
        }
        // A path that does not exist on disk counts as absent, so a content Uri alone is still
        // enough.
        boolean hasFile = !TextUtils.isEmpty(mPath) && new File(mPath).exists();
        if (!hasFile && mUri == null) {
            LogUtil.logTag("视频路径为空！！！");
            ToastUtils.showToast(ResourceUtil.getStringById(R.string.common_invalid_format_file));
            finish();
            return;
        }
        if (!hasFile) {
            // With the path cleared, every later check falls through to mUri.
            mPath = "";
        }
        // The strip must exist before the player starts, because onPrepared can call setDuration,
        // which fills the adapter and the RecyclerView.
        initThumbStrip();
        initPlayer();
        loadVideoInfo();
    }

    @Override
    public void initPresenter() {
        // No server work on this screen.
    }

    @Override
    public void detachView() {
    }

    private void initPlayer() {
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The background read may not have the length yet; the player's own length then
                // sets up the strip, and if both arrive setDuration ignores the repeat of the same
                // value.
                if (mDuration <= 0 && mp.getDuration() > 0) {
                    setDuration(mp.getDuration());
                }
                // Starts at the kept part, which is 0 unless the strip was already slid.
                mVideoView.seekTo((int) mStartMs);
                mVideoView.start();
                updatePlayIcon();
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Loop over the kept part.
                mVideoView.seekTo((int) mStartMs);
                mVideoView.resumePlayback();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtil.logMessage("[EditVideo] play error what=" + what + ",extra=" + extra);
                updatePlayIcon();
                // Returning true marks the error handled, so the player does not go on to call the
                // completion listener and loop again.
                return true;
            }
        });
        if (!TextUtils.isEmpty(mPath)) {
            mVideoView.setVideoPath(mPath);
        } else {
            mVideoView.setVideoURI(mUri);
        }
        mVideoView.start();
    }

    private void initThumbStrip() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        mSpace = Math.round(16 * getResources().getDisplayMetrics().density);
        // Example: a 1080 px screen at density 3 gives mSpace 48 and cells of (1080 - 96) / 10 =
        // 98 px; the max keeps a cell at least 1 px wide.
        mThumbWidth = Math.max(1, (screenWidth - 2 * mSpace) / THUMBS_PER_SCREEN);
        mThumbAdapter = new ThumbAdapter(mThumbWidth);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(mThumbAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                mScrolledX += dx;
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only a finished drag or fling moves the kept part, so playback is not sought
                // again on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onWindowMoved();
                }
            }
        });
        mTvShootTip.setVisibility(View.GONE);
        // The marker starts at the strip's left edge, just past the margin.
        mIvPosition.setTranslationX(mSpace);
    }

    /** Reads the length and, in the background, the frames of the strip. */
    private void loadVideoInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ExtractVideoInfoUtil info = null;
                try {
                    info = !TextUtils.isEmpty(mPath) ? new ExtractVideoInfoUtil(mPath) : new ExtractVideoInfoUtil(mUri);
                    String length = info.getVideoLength();
                    // An empty length leaves the duration at 0, and the player's onPrepared is
                    // then the only source of it.
                    final long duration = TextUtils.isEmpty(length) ? 0 : Long.parseLong(length);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (duration > 0) {
                                setDuration(duration);
                            }
                        }
                    });
                    if (duration <= 0) {
                        return;
                    }
                    int count = thumbCount(duration);
                    // Frames are spaced evenly: a 30 s video gets 20 frames, one every 1500 ms.
                    long step = duration / count;
                    for (int i = 0; i < count && !mDestroyed; i++) {
                        // getFrameAtTime takes microseconds, hence the extra factor of 1000; the
                        // nearest sync frame is taken rather than an exact one.
                        Bitmap frame = info.getMetadataRetriever().getFrameAtTime(i * step * 1000,
                                android.media.MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        // A frame that cannot be read leaves its cell dark.
                        final Bitmap thumb = frame == null ? null : scaleThumb(frame);
                        final int index = i;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mThumbAdapter.setThumb(index, thumb);
                            }
                        });
                    }
                } catch (RuntimeException e) {
                    LogUtil.logMessage("[EditVideo] cannot read video: " + e.getMessage());
                } finally {
                    // The retriever is released on every path, including the early return and
                    // after an error.
                    if (info != null) {
                        info.release();
                    }
                }
            }
        }).start();
    }

    private Bitmap scaleThumb(Bitmap frame) {
        // Cells are 64 dp tall; the frame is scaled to cover the cell and its middle is cut out: a
        // 1920x1080 frame into a 98x192 cell scales by 0.178 to 341x192 and keeps x from 121 to
        // 219.
        int height = Math.round(64 * getResources().getDisplayMetrics().density);
        int width = mThumbWidth;
        float scale = Math.max(width / (float) frame.getWidth(), height / (float) frame.getHeight());
        int scaledWidth = Math.max(1, Math.round(frame.getWidth() * scale));
        int scaledHeight = Math.max(1, Math.round(frame.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(frame, scaledWidth, scaledHeight, true);
        int x = Math.max(0, (scaledWidth - width) / 2);
        int y = Math.max(0, (scaledHeight - height) / 2);
        Bitmap thumb = Bitmap.createBitmap(scaled, x, y, Math.min(width, scaledWidth), Math.min(height, scaledHeight));
        // createScaledBitmap hands back the frame itself when no scaling is needed, so the source
        // is recycled only when a new bitmap was made.
        if (scaled != frame) {
            frame.recycle();
        }
        return thumb;
    }

    /** 10 frames for a video up to 15 s, else one per 1.5 s. */
    private static int thumbCount(long duration) {
        if (duration <= MAX_DURATION_MS) {
            return THUMBS_PER_SCREEN;
        }
        // Longer videos get ten cells per 15 s, so a 20 s video gets round(13.3) = 13 cells and a
        // 45 s one 30.
        return (int) Math.max(THUMBS_PER_SCREEN, Math.round(duration * (double) THUMBS_PER_SCREEN / MAX_DURATION_MS));
    }

    private void setDuration(long duration) {
        // Called from both the player and the background read; an equal value returns early so the
        // strip is not rebuilt.
        if (mDuration == duration) {
            return;
        }
        mDuration = duration;
        int count = thumbCount(duration);
        mThumbAdapter.setCount(count);
        mRecyclerView.addItemDecoration(new VideoThumbSpacingItemDecoration(mSpace, count));
        mTvShootTip.setVisibility(duration > MAX_DURATION_MS ? View.VISIBLE : View.GONE);
        // Removing before posting keeps a single progress loop even when the length changes.
        mHandler.removeCallbacks(mProgressTask);
        mHandler.post(mProgressTask);
    }

    /** Length of the part kept, in ms. */
    private long windowLength() {
        // A 9 s video keeps all 9 s; a 40 s one keeps 15 s.
        return Math.min(mDuration, MAX_DURATION_MS);
    }

    /** The strip was slid: the kept part starts where the strip's left edge now is. */
    private void onWindowMoved() {
        // A short video always keeps everything from 0, whatever the scroll.
        if (mDuration <= MAX_DURATION_MS) {
            mStartMs = 0;
            return;
        }
        // The screen's width of frames covers 15 s.
        double msPerPixel = (double) MAX_DURATION_MS / ((double) mThumbWidth * THUMBS_PER_SCREEN);
        long start = Math.round(mScrolledX * msPerPixel);
        // Clamped so the window never runs past the end: for a 20 s video the start stays within 0
        // to 5000 ms.
        mStartMs = Math.max(0, Math.min(mDuration - MAX_DURATION_MS, start));
        mVideoView.seekTo((int) mStartMs);
        mVideoView.resumePlayback();
        updatePlayIcon();
    }

    /** Keeps playback inside the kept part and moves the position marker. */
    private void updatePlayback() {
        if (mVideoView == null || mDuration <= 0) {
            return;
        }
        long position = mVideoView.getCurrentPosition();
        long end = mStartMs + windowLength();
        // The window end is only checked on each 100 ms tick, so playback can run past it by up to
        // one tick before jumping back.
        if (mVideoView.isPlaying() && position >= end) {
            mVideoView.seekTo((int) mStartMs);
            position = mStartMs;
        }
        // The marker is placed relative to the window: with start 7500 and position 15000 the
        // fraction is 0.5, so with 98 px cells it sits at 48 + 0.5 × 980 = 538 px.
        float fraction = windowLength() > 0 ? (position - mStartMs) / (float) windowLength() : 0f;
        fraction = Math.max(0f, Math.min(1f, fraction));
        float stripWidth = (float) mThumbWidth * THUMBS_PER_SCREEN;
        mIvPosition.setTranslationX(mSpace + fraction * stripWidth);
    }

    private void updatePlayIcon() {
        if (mIvPlay != null) {
            mIvPlay.setImageResource(mVideoView.isPlaying() ? R.drawable.chat_pause : R.drawable.chat_play);
            // The play icon is hidden while the video plays and shown while it is paused.
            mIvPlay.setVisibility(mVideoView.isPlaying() ? View.GONE : View.VISIBLE);
        }
    }

    @OnClick({R.id.layout_play, R.id.layout_ok, R.id.layout_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_play:
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                } else {
                    mVideoView.resumePlayback();
                }
                updatePlayIcon();
                break;
            case R.id.layout_ok:
                done();
                break;
            case R.id.layout_close:
                onLeftClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        onLeftClick();
    }

    @Override
    public void onLeftClick() {
        // Leaving is refused while saving, so the background result still has a screen to finish.
        if (mSaving) {
            return;
        }
        // Only a video from the gallery posts BackFinishEvent on the way out.
        if (mIsFromGallery) {
            EventBus.getDefault().post(new BackFinishEvent());
        }
        finish();
    }

    /** Cuts (if needed) in the background, then reports the file and closes. */
    private void done() {
        if (mSaving) {
            return;
        }
        mSaving = true;
        mVideoView.pause();
        updatePlayIcon();
        showProgressWithTip(ResourceUtil.getStringById(R.string.common_processing));
        // The window is read on the UI thread before the thread starts, so later scrolling cannot
        // change what is cut.
        final long start = mStartMs;
        final long length = windowLength();
        final boolean cut = mDuration > MAX_DURATION_MS;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    // A content Uri is first copied to the cache so trim and saveFrames have a
                    // file path to open.
                    String source = !TextUtils.isEmpty(mPath) ? mPath : copyToCache(mUri);
                    if (source != null) {
                        // trim takes microseconds; a video within 15 s is used as it is.
                        result = cut ? trim(source, start * 1000, (start + length) * 1000) : source;
                        saveFrames(result);
                    }
                } catch (Exception e) {
                    LogUtil.logMessage("[EditVideo] cannot save: " + e.getMessage());
                    result = null;
                }
                final String path = result;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // mSaving is cleared and the progress hidden even when the screen was
                        // destroyed meanwhile.
                        mSaving = false;
                        hideProgressWithTip();
                        if (mDestroyed) {
                            return;
                        }
                        // An empty path means the copy or the cut failed, including a cut that
                        // wrote no samples; the screen stays open so Done can be tried again.
                        if (TextUtils.isEmpty(path)) {
                            ToastUtils.showToast(ResourceUtil.getStringById(R.string.edit_video_cannot_trim));
                            return;
                        }
                        // Same ending as the photo editor: the file goes out with the event.
                        MediaEditFinishEvent event = new MediaEditFinishEvent();
                        event.setType(3);
                        event.setLocalPath(path);
                        EventBus.getDefault().post(event);
                        finish();
                    }
                });
            }
        }).start();
    }

    /**
     * The uploaders send "clip.jpg" beside "clip.mp4" as the thumbnail and score it with
     * "clip_2.jpg" and "clip_3.jpg": the first frame and the frames at a third and two thirds.
     */
    private static void saveFrames(String video) {
        // Only names ending in .mp4 are handled, since the image names are made by replacing that
        // suffix.
        if (video == null || !video.endsWith(".mp4")) {
            return;
        }
        ExtractVideoInfoUtil info = new ExtractVideoInfoUtil(video);
        info.getVideoLength();
        String thumb = video.replace(".mp4", ".jpg");
        ImageUtils.saveBitmap(info.extractFrameByIndex(0), thumb);
        ImageUtils.saveBitmap(info.extractFrameByIndex(1), thumb.replace(".jpg", "_2.jpg"));
        ImageUtils.saveBitmap(info.extractFrameByIndex(2), thumb.replace(".jpg", "_3.jpg"));
        info.release();
    }

    private File videoDir() {
        File dir = new File(StorageUtils.getCachePath(AppApplication.getInstance()) + File.separator + "video");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Copies a content Uri into the cache, so the upload has a local file. */
    private String copyToCache(Uri uri) throws Exception {
        if (uri == null) {
            return null;
        }
        // Timestamped name in the cache's video folder.
        File out = new File(videoDir(), "video_pick_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            // The resolver can give no stream; the copy then reports no source and done shows the
            // failure toast.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
        }
        return out.getAbsolutePath();
    }

    /**
     * Writes the part [startUs, endUs) of the video to a new MP4 without re-encoding; the cut
     * starts at the key frame at or before startUs.
     */
    private String trim(String source, long startUs, long endUs) throws Exception {
        // Each cut gets a new timestamped file in the cache's video folder.
        File out = new File(videoDir(), "video_edit_" + System.currentTimeMillis() + ".mp4");
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        boolean wrote = false;
        try {
            extractor.setDataSource(source);
            muxer = new MediaMuxer(out.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            int[] outTracks = new int[trackCount];
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // Tracks other than video and audio are not selected and are marked -1.
                if (mime == null || (!mime.startsWith("video/") && !mime.startsWith("audio/"))) {
                    outTracks[i] = -1;
                    continue;
                }
                extractor.selectTrack(i);
                outTracks[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    // The sample buffer starts at 1 MiB and grows to the largest input size any
                    // kept track declares, so readSampleData has room for each sample.
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
            ExtractVideoInfoUtil info = new ExtractVideoInfoUtil(source);
            // The source's rotation is copied so the cut plays upright; it has to be set before
            // muxer.start.
            muxer.setOrientationHint(info.getVideoDegree());
            info.release();
            muxer.start();
            // Seeking to the previous sync sample makes the first written video sample a key
            // frame, so the cut may begin up to one key-frame interval before startUs.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            long firstUs = -1;
            while (true) {
                int track = extractor.getSampleTrackIndex();
                if (track < 0) {
                    break;
                }
                long timeUs = extractor.getSampleTime();
                // The first sample of any track later than endUs ends the cut for all tracks.
                if (timeUs > endUs) {
                    break;
                }
                bufferInfo.offset = 0;
                bufferInfo.size = extractor.readSampleData(buffer, 0);
                if (bufferInfo.size < 0) {
                    break;
                }
                if (firstUs < 0) {
                    firstUs = timeUs;
                }
                // Times are rebased on the first written sample so the new file starts at 0; the
                // max keeps a sample earlier than that one from going negative.
                bufferInfo.presentationTimeUs = Math.max(0, timeUs - firstUs);
                // Key-frame flags are carried over so the muxer marks the sync samples.
                bufferInfo.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                if (outTracks[track] >= 0) {
                    muxer.writeSampleData(outTracks[track], buffer, bufferInfo);
                    wrote = true;
                }
                extractor.advance();
            }
            muxer.stop();
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (RuntimeException ignored) {
                    // Already failed above; the file is dropped below.
                }
            }
        }
        // A file with no samples is removed and null returned, which done shows as a failure
        // toast.
        if (!wrote) {
            out.delete();
            return null;
        }
        return out.getAbsolutePath();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops while the screen is hidden, and the icon shows the paused state on
        // return.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
            updatePlayIcon();
        }
    }

    @Override
    public void onDestroy() {
        // Set first, so background threads see it before the views go away.
        mDestroyed = true;
        // Stops the progress loop; a null token removes every pending runnable.
        mHandler.removeCallbacksAndMessages(null);
        if (mVideoView != null) {
            mVideoView.stopVideo();
        }
        if (mThumbAdapter != null) {
            // Frees the strip's bitmaps and empties its list, so a late setThumb falls outside it
            // and is dropped.
            mThumbAdapter.recycle();
        }
        super.onDestroy();
    }

    /** Frames of the strip; a frame not read yet shows as a dark cell. */
    private static class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.ThumbHolder> {
        private final int thumbWidth;
        /**
         * One slot per cell, null until its frame arrives.
         */
        private final List<Bitmap> thumbs = new ArrayList<>();

        ThumbAdapter(int thumbWidth) {
            this.thumbWidth = thumbWidth;
        }

        /**
         * Resets every cell to empty, dropping any frames already set.
         */
        void setCount(int count) {
            thumbs.clear();
            for (int i = 0; i < count; i++) {
                thumbs.add(null);
            }
            notifyDataSetChanged();
        }

        void setThumb(int index, Bitmap bitmap) {
            // An index outside the list is ignored, as for a frame arriving after setCount made
            // the list shorter or after recycle.
            if (index >= 0 && index < thumbs.size()) {
                thumbs.set(index, bitmap);
                notifyItemChanged(index);
            }
        }

        void recycle() {
            for (Bitmap bitmap : thumbs) {
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
            thumbs.clear();
        }

        @NonNull
        @Override
        public ThumbHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext());
            // Fixed cell width, the same one onWindowMoved and updatePlayback use for their pixel
            // math; the height follows the strip.
            view.setLayoutParams(new RecyclerView.LayoutParams(thumbWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // This dark background is what a cell without a frame shows.
            view.setBackgroundColor(0xFF333333);
            return new ThumbHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ThumbHolder holder, int position) {
            holder.imageView.setImageBitmap(thumbs.get(position));
        }

        @Override
        public int getItemCount() {
            return thumbs.size();
        }

        static class ThumbHolder extends RecyclerView.ViewHolder {
            final ImageView imageView;

            ThumbHolder(ImageView itemView) {
                super(itemView);
                imageView = itemView;
            }
        }
    }
}
