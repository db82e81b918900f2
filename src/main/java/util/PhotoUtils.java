/*
 * Turns views and bitmaps into image files. captureView renders a measured view into a new
 * ARGB_8888 bitmap. The two save methods write a full-quality JPEG or a width-scaled PNG into the
 * app's "image" directory, and do nothing when external storage is not mounted. The compress
 * methods encode to memory, decode again with a sample size taken from the encoded length, then
 * lower JPEG quality until the bytes fit a kilobyte limit. They and saveBitmapToFile return the
 * written path, or an empty string after an IOException or OutOfMemoryError.
 */
package util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.calnodor.unicorn.app.AppApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class PhotoUtils {
    /**
     * 将View转为bitmap
     */
    public static Bitmap captureView(View view) {
        if (view == null) {
            return null;
        }
        Bitmap bitmap;
        // Measured size is used, not laid-out size, so the view must have been measured first; a
        // zero width or height returns null instead of creating an empty bitmap.
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        if (w > 0 && h > 0) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            if (bitmap == null) {
                return null;
            }
        } else {
            return null;
        }

        Canvas canvas = new Canvas(bitmap);
        // draw renders the view and its children onto the canvas, whose pixels are the new bitmap.
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 保存bitmap图片
     */
    public static void saveBitmapToImageDir(Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return;
        }
        FileOutputStream out = null;
        LogUtil.logMessage("[saveBitmapToJPG]  = " + fileName);
        // When external storage is not mounted the method returns without writing or reporting
        // anything.
        boolean sdExit = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdExit) {
            String filePath = StorageUtils
                    .getOrCreateDir(AppApplication.getInstance(),
                            "image").getAbsolutePath()
                    + File.separator;
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(filePath, fileName + ".jpg");
            LogUtil.logMessage("[saveBitmapToJPG]  filePath = "
                    + file.getAbsolutePath());
            try {
                out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // out stays null when the file could not be opened, so the stream is closed only if it
            // exists; errors while closing are only printed.
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 生成marker头像
     */
    public static void saveScaledBitmapToPng(Bitmap bitmap, float scaledWidth, String fileName) {
        if (bitmap == null) {
            return;
        }
        int oldHeight = bitmap.getHeight();
        int oldWidth = bitmap.getWidth();
        // The ratio comes from width alone and is applied to both axes, so the aspect ratio is
        // kept: a 200x300 bitmap with scaledWidth 100 gives scale 0.5 and a 100x150 result.
        float scale = scaledWidth / oldWidth;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                oldWidth, oldHeight, matrix, false);
        // The caller's bitmap is recycled here, so it must not be drawn or reused after this call;
        // only scaledBitmap is written out.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }

        FileOutputStream out = null;
        LogUtil.logMessage("[头像]生成marker头像 saveBitmapToPNG = " + fileName);
        boolean sdExit = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdExit) {
            String filePath = StorageUtils
                    .getOrCreateDir(AppApplication.getInstance(),
                            "image").getAbsolutePath()
                    + File.separator;
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(filePath, fileName + ".png");
            LogUtil.logMessage("[头像]生成marker头像 filePath = "
                    + file.getAbsolutePath());
            try {
                out = new FileOutputStream(file);
                scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 压缩图片到指定大小，并以随机文件名保存
     *
     * @param photoPath 图片路径
     * @param image     原始bitmap
     * @param maxSize   最大大小，单位为K
     */
    public static String compressBitmapToDir(String photoPath, Bitmap image, int maxSize) {
        FileOutputStream fos = null;
        final File file = new File(photoPath);
        if (!file.exists()) {
            file.mkdir();
        }
        Random random = new Random();
        int rdNumber = random.nextInt(1000);
        // The name stamp is the current time minus a random 0–999 ms, so calls made in the same
        // millisecond will usually get different names.
        long time = System.currentTimeMillis() - rdNumber;
        String jpegName;
        // Any ".jpg" in photoPath is removed before the suffix is added: both "/x/a.jpg" and
        // "/x/a" become "/x/a_photo_<stamp>.jpg".
        if (!TextUtils.isEmpty(photoPath) && photoPath.contains(".jpg")) {
            jpegName = photoPath.replace(".jpg", "") + "_photo_" + time + ".jpg";
        } else {
            jpegName = photoPath + "_photo_" + time + ".jpg";
        }

        // maxSize is in kilobytes, so 200 gives a byte limit of 204800.
        long maxLong = (maxSize * 1024);
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int options = 100;
            // This first encode at quality 100 only measures the encoded size that drives the
            // sample size below.
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            long length = baos.toByteArray().length;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The sample size divides both width and height, so the pixel count falls by its
            // square; hence the square root of length over twice the limit, rounded half up. For
            // 1,600 KB against 200 KB: 1600/400 = 4, sqrt gives 2, and (int)2.5 = 2, which halves
            // each side. A 100 KB image gives (int)1.0 = 1, which is full size.
            float sampleSize = (float) length / (2L * maxLong);
            int inSampleSize = (int) (Math.sqrt(sampleSize) + 0.5);
            Log.d("CameraPhotoPresenter", "图片测量比例  outHeight == " + opts.outHeight + " outWidth == " + opts.outWidth + "  inSampleSize == " + inSampleSize);
            opts.inSampleSize = inSampleSize;
            // Decoding the quality-100 bytes with that sample size yields the smaller bitmap that
            // is re-encoded below; values of 1 or less decode at full size.
            Bitmap bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length, opts);
            baos.reset();
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            // Quality drops one step per pass, and every pass re-encodes the whole bitmap, up to
            // 100 encodes. If even quality 0 stays above the limit, those bytes are still written.
            while (baos.toByteArray().length > maxLong && quality > 0) {
                Log.d("CameraPhotoPresenter", "开始压缩图片 == " + baos.toByteArray().length / 1024 + " Kb     quality ==" + quality);
                baos.reset();
                quality -= 1;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }
            Log.d("CameraPhotoPresenter", "图片  最终大小  == " + baos.toByteArray().length / 1024 + " KB");
            fos = new FileOutputStream(jpegName);
            fos.write(baos.toByteArray());
            fos.flush();
            LogUtil.logMessage("jpegName = " + jpegName);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // The finally block closes the stream on success and on both early returns.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // System.gc only asks the VM to collect the temporary bitmap and byte arrays, and it is
        // reached only after a successful write.
        System.gc();
        return jpegName;
    }

    /**
     * 压缩图片指定大小并保存
     *
     * @param photoPath 保存目录
     * @param mFileName 图片名称
     * @param image     原始bitmap
     * @param maxSize   最大大小，单位为K
     */
    public static String compressBitmapToPath(final String photoPath, String mFileName, Bitmap image, int maxSize) {
        String jpegName;
        FileOutputStream fos = null;
        // The file goes directly under photoPath, and no directory is created. A missing directory
        // makes FileOutputStream throw FileNotFoundException, which the IOException handler turns
        // into an empty string.
        jpegName = photoPath + "/" + mFileName + ".jpg";
        long maxLong = (maxSize * 1024);
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int options = 100;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            long length = baos.toByteArray().length;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Sizing matches compressBitmapToDir: one sample size taken from the encoded length,
            // then quality stepped down from 100 until the bytes fit maxLong or quality reaches 0.
            float sampleSize = (float) length / (2L * maxLong);
            int inSampleSize = (int) (Math.sqrt(sampleSize) + 0.5);
            Log.d("CameraPhotoPresenter", "图片测量比例  outHeight == " + opts.outHeight + " outWidth == " + opts.outWidth + "  inSampleSize == " + inSampleSize);
            opts.inSampleSize = inSampleSize;
            Bitmap bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length, opts);
            baos.reset();
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            while (baos.toByteArray().length > maxLong && quality > 0) {
                Log.d("CameraPhotoPresenter", "开始压缩图片 == " + baos.toByteArray().length / 1024 + " Kb     quality ==" + quality);
                baos.reset();
                quality -= 1;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }
            Log.d("CameraPhotoPresenter", "图片  最终大小  == " + baos.toByteArray().length / 1024 + " KB");
            fos = new FileOutputStream(jpegName);
            fos.write(baos.toByteArray());
            fos.flush();
            LogUtil.logMessage("jpegName = " + jpegName);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        System.gc();
        return jpegName;
    }

    /**
     * 保存bitmap
     */
    public static String saveBitmapToFile(String photoPath, Bitmap image) {
        FileOutputStream fos = null;
        // Naming follows compressBitmapToDir: photoPath without any ".jpg", then "_photo_", a
        // randomised millisecond stamp and ".jpg".
        final File file = new File(photoPath);
        if (!file.exists()) {
            file.mkdir();
        }

        Random random = new Random();
        int rdNumber = random.nextInt(1000);
        long time = System.currentTimeMillis() - rdNumber;

        String jpegName;
        if (!TextUtils.isEmpty(photoPath) && photoPath.contains(".jpg")) {
            jpegName = photoPath.replace(".jpg", "") + "_photo_" + time + ".jpg";
        } else {
            jpegName = photoPath + "_photo_" + time + ".jpg";
        }
        LogUtil.logMessage("[saveBitmapToJPG]  filePath = " + jpegName);
        try {
            fos = new FileOutputStream(jpegName);
            // The bitmap is streamed straight to the file at quality 100, with no size limit and
            // no resampling.
            image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        System.gc();
        return jpegName;
    }
}
