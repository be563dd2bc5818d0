/*
 * Saves bitmaps as JPEG files and makes reduced copies of images on external storage.
 * saveScaledImage reads the source size and decodes at a reduced sample size. It then re-encodes
 * until the JPEG is about 100 KB or less, and writes the result again at quality 80 under a hidden
 * temporary directory with a timestamp name.
 */
package com.zaltevan.kit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

/**
 * 图片工具类
 */
public class ImageUtils {
    /**
     * Read once, when the class loads.
     */
    public static final String EXTERNAL_STORAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * 保存图片
     *
     * @param context context context是用于广播图片被扫描到相册中
     * @param path    文件路径
     * @param bitmap  待保存的图片
     * @param quality 图片质量
     */
    public static void saveBitmap(Context context, String path, Bitmap bitmap, int quality)
            throws IOException {
        if (bitmap != null) {
            // The parent directory is the text before the last separator, so the path must contain
            // one.
            File dir = new File(path.substring(0, path.lastIndexOf(File.separator)));
            if (!dir.exists()) {
                dir.mkdirs();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path));
            try {
                // The JPEG quality handed to compress, from 0 to 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                bos.flush();
            } finally {
                // Closing in finally releases the file even when compression throws.
                bos.close();
            }
            // The media scanner broadcast is sent only when a context is given, and only after the
            // stream is closed.
            if (context != null) {
                scanMediaFile(context, path);
            }
        }
    }

    private static void scanMediaFile(Context context, String path) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(path));
        scanIntent.setData(uri);
        context.sendBroadcast(scanIntent);
    }


    public static String timestampName() {
        // SS prints milliseconds with at least two digits, so 5 ms gives 05 and 123 ms gives 123.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss_SS");
        return dateFormat.format(new Timestamp(System.currentTimeMillis()));
    }


    /**
     * 压缩图片并保存到临时目录；不是可解码的图片或写入失败时返回 null
     */
    public static File saveScaledImage(String path) {
        String directory = Environment.getExternalStorageDirectory() + "/.temp/.image/";
        File directoryFile = new File(directory);
        if (!directoryFile.exists()) {
            directoryFile.mkdirs();
        }
        String fileName = timestampName() + ".jpg";
        File targetFile = new File(directory + fileName);
        try {
            Bitmap image = decodeSampledBitmap(path);
            if (image == null) {
                return null;
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(targetFile));
            try {
                image.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
            } finally {
                bos.close();
            }
        } catch (IOException e) {
            // A failed write leaves no file behind and gives null, not a partial file.
            e.printStackTrace();
            targetFile.delete();
            return null;
        }
        return targetFile;
    }

    private static Bitmap compressToLimit(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int quality = 100;
        // 循环判断如果压缩后图片大于100kb, 则循环压缩
        while (baos.toByteArray().length / 1024 > 100) {
            baos.reset(); // 重置baos即清空baos
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // The returned bitmap is decoded from the last JPEG bytes, so it carries that encoding's
        // quality loss.
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    private static Bitmap decodeSampledBitmap(String path) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight without allocating pixels; a file that
        // is not an image leaves them at -1, which gives a sample size of 1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        // 尺寸压缩倍数,值越大,图片尺寸越小
        int sampleSize;
        // Landscape images are sampled toward 480 wide and portrait ones toward 800 tall, with the
        // ratio truncated: 1920x1080 gives 4, 1000x600 gives 2 and 1080x2400 gives 3. Square and
        // small images keep 1.
        if (w > h && w > 480f) {
            sampleSize = (int) (options.outWidth / 480f);
        } else if (w < h && h > 800f) {
            sampleSize = (int) (options.outHeight / 800f);
        } else {
            sampleSize = 1;
        }
        options.inSampleSize = sampleSize > 0 ? sampleSize : 1;

        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // decodeFile gives null for a file that is not an image.
        return bitmap != null ? compressToLimit(bitmap) : null;
    }


}
