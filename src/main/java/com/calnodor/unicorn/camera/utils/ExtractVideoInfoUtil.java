/*
 * Opens one MediaMetadataRetriever on a video, given either a content Uri or a file path, and
 * reads frames and metadata (rotation, width, height, duration) from it. getVideoLength must be
 * called before the timed frame methods, because that call is what sets fileLength. Until then,
 * extractFrameByIndex falls back to the default frame and extractFrame(long) returns null. If the
 * source fails to open, the exception is only printed. Call release when finished with the object.
 */
package com.calnodor.unicorn.camera.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.calnodor.unicorn.app.AppApplication;

import util.FileUtils2;
import util.StorageUtils;

import java.io.File;

/**
 * 提取视频信息的工具类（获得视频帧，旋转角度等） 可以提取特定帧
 */
public class ExtractVideoInfoUtil {

	private MediaMetadataRetriever mMetadataRetriever;
	/**
	 * Duration in milliseconds. It stays 0 until getVideoLength reads a non-empty value, and it
	 * bounds the frame search in extractFrame(long).
	 */
	private long fileLength = 0;
	/**
	 * Set only by the path constructor, so it stays null when the object is built from a Uri.
	 */
	private String fileName;


	public ExtractVideoInfoUtil(Uri uri) {
		mMetadataRetriever = new MediaMetadataRetriever();

		try {
			mMetadataRetriever.setDataSource(AppApplication.getInstance(), uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ExtractVideoInfoUtil(String videoPath) {
		if (TextUtils.isEmpty(videoPath)) {
			throw new RuntimeException("path must be not null !");
		}

		File file = new File(videoPath);
		if (!file.exists()) {
			throw new RuntimeException("path file   not exists !");
		}

		this.fileName = file.getName();

		mMetadataRetriever = new MediaMetadataRetriever();

		try {
			// 分区存储下，外部根路径以外的文件需要通过Uri读取
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()
					&& !videoPath.startsWith(StorageUtils.getExternalRootPath( AppApplication.getInstance()))){
				Uri uri = FileUtils2.getFileUri(AppApplication.getInstance(),videoPath);
				mMetadataRetriever.setDataSource(AppApplication.getInstance(),uri);
			}else {
				mMetadataRetriever.setDataSource(file.getAbsolutePath());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获得默认的一帧
	 * @return
	 */
	public Bitmap extractFrame() {
		return mMetadataRetriever.getFrameAtTime();
	}

	/**
	 * 获得特定的三帧（需先调用getVideoLength获得时长）
	 * @param type 1表示视频时长1/3处的帧 2表示视频时长2/3处的帧 其他表示默认的一帧
	 * @return
	 */
	public Bitmap extractFrameByIndex(int type) {
		Bitmap mBitmap = null;
		if(fileLength>0){
			// Integer division: a 10000 ms video gives one_third 3333, so type 1 seeks 3333 ms and
			// type 2 seeks 6666 ms.
			long one_third = fileLength/3;		
			if(type==1){
				mBitmap = extractFrame(one_third);
			}else if(type==2){
				mBitmap = extractFrame(2*one_third);
			}else{
				mBitmap = extractFrame();
			}
		}else{
			mBitmap = extractFrame();
		}
		
		return mBitmap;		
	}

	/**
	 * 获得指定时间开始的第一个可用的Bitmap
	 * 
	 * @param startTimeMs
	 *            需要获得按帧的开始时间 毫秒
	 * @return
	 */
	public Bitmap extractFrame(long startTimeMs) {
		Bitmap mBitmap = null;
		// Steps forward one second at a time until a frame decodes. For example, start 3333 with
		// fileLength 10000 tries 3333, 4333, and so on up to 9333. It returns null if nothing
		// decodes or if the start time is already at or past fileLength.
		while(startTimeMs<fileLength){
			// getFrameAtTime takes microseconds, hence the multiplication by 1000. OPTION_CLOSEST
			// asks for the frame nearest that time rather than a sync frame.
			mBitmap = mMetadataRetriever.getFrameAtTime(startTimeMs * 1000,
					MediaMetadataRetriever.OPTION_CLOSEST);	
			startTimeMs += 1000;
			
			if(mBitmap!=null){
				break;
			}
		}
			
		return mBitmap;
	}

	public String getFileName() {
		return fileName;
	}

	/**
	 * 获得拍摄视频时屏幕的方向角度
	 * 
	 * @return 视频屏幕角度，总共有4个角度，分别为0,90,180,270
	 */
	public int getVideoDegree() {
		String degreeString = mMetadataRetriever
				.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
		int degree = 0;
		if (!TextUtils.isEmpty(degreeString)) {
			// Missing rotation metadata yields 0. A non-numeric string makes Integer.valueOf throw
			// NumberFormatException.
			degree = Integer.valueOf(degreeString);
		}
		return degree;
	}

	/**
	 * 获得视频的高度
	 * 
	 * @return 视频高度 如果返回值为-1，说明获得视频高度失败
	 */
	public int getVideoHeight() {
		String heightString = mMetadataRetriever
				.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
		int height;
		if (!TextUtils.isEmpty(heightString)) {
			height = Integer.valueOf(heightString);
		} else {
			height = -1;
		}

		return height;
	}

	/**
	 * 获得视频的播放时长
	 * 
	 * @return 视频的播放时长，返回值为毫秒数
	 */
	public String getVideoLength() {
		String durationString = mMetadataRetriever
				.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
		
		// This side effect is what enables the timed frame methods. The raw string is still
		// returned and may be null.
		fileLength = TextUtils.isEmpty(durationString) ? 0 : Long.valueOf(durationString);
		return durationString;
	}

	/**
	 * 获得视频的宽度
	 * 
	 * @return 视频宽度 如果返回值为-1，说明获得视频宽度失败
	 */
	public int getVideoWidth() {
		String widthString = mMetadataRetriever
				.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
		int width;
		if (!TextUtils.isEmpty(widthString)) {
			width = Integer.valueOf(widthString);
		} else {
			width = -1;
		}
		return width;
	}

	/**
	 * 调用此方法释放资源
	 */
	public void release() {
		try {

			if (mMetadataRetriever != null) {
				mMetadataRetriever.release();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the same retriever instance that release() frees.
	 */
	public MediaMetadataRetriever getMetadataRetriever() {
		return mMetadataRetriever;
	}

}
