/*
 * Converts bitmaps to and from Base64 JPEG bytes, decodes image files at a reduced size with their
 * EXIF rotation applied, and loads images into views through Glide. readBitmapFromFile is the only
 * caller of the private helpers. setBitmapOption reads the file's bounds to pick a sample size,
 * the stream is decoded with those options, and rotationBitmap turns the result by the angle
 * getExifRotation reads from the same path. No state is kept between calls.
 */
package com.evnoto.stepenergy.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

public class ImageUtils {
    /**
     * Compresses the bitmap as JPEG at quality 100 and returns the Base64 text as ASCII bytes
     * without line breaks (NO_WRAP), the form base642Bitmap expects. Any exception, such as one
     * from a null bitmap, yields null.
     */
    public static byte[] bitmap2Base64(Bitmap pBitmap) {
        ByteArrayOutputStream byStream=null;
        byte[] bytes = null;
        try {
            byStream=new ByteArrayOutputStream();
            pBitmap.compress(Bitmap.CompressFormat.JPEG, 100 , byStream);
            bytes = android.util.Base64.encode(byStream.toByteArray(), android.util.Base64.NO_WRAP);
            byStream.flush();
            byStream.close();
        }catch (Exception e){
            return null;
        }
        return bytes;
    }
    /**
     * Reverses bitmap2Base64 using the caller's decode options. BitmapFactory returns null when
     * the decoded bytes are not an image, and Base64.decode throws IllegalArgumentException on
     * malformed input.
     */
    public static Bitmap base642Bitmap(byte[] pBorBase64Data, BitmapFactory.Options pOption) {
        byte[] tmpBorBitmap = android.util.Base64.decode(pBorBase64Data, android.util.Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(tmpBorBitmap, 0, tmpBorBitmap.length, pOption);
    }

    public static Bitmap base642Bitmap(byte[] pBorBase64Data) {
        byte[] data = android.util.Base64.decode(pBorBase64Data, android.util.Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * 加载图片
     * @param pFilePath 图片路径
     */
    public static Bitmap readBitmapFromFile(Context pContext, String pFilePath,int pReqWidth,int pReqHeight) {
        FileInputStream fis = null;
        BufferedInputStream is = null;
        Bitmap tmpBitmap = null;
        try {
            fis = new FileInputStream(pFilePath);
            is = new BufferedInputStream(fis);
            // The file is read twice: setBitmapOption decodes the bounds from the path before this
            // stream is consumed, so the options are complete when decodeStream runs. Any failure
            // is printed and null is returned.
            Bitmap bitmapSource = BitmapFactory.decodeStream(is, null,setBitmapOption(pContext, pFilePath,pReqWidth,pReqHeight));
            tmpBitmap = rotationBitmap(bitmapSource, pFilePath);
        } catch (Exception pE) {
            pE.printStackTrace();
        } finally {
            try {
                is.close();
                fis.close();
            } catch (Exception pE) {
                pE.printStackTrace();
            }
        }
        return tmpBitmap;
    }

    /**
     * Description: 设置Option的Density,InSample
     *
     * @return BitmapFactory.Options
     */
    private static BitmapFactory.Options setBitmapOption(Context pContext, String pFilePath,int pReqWidth,int pReqHeight) {
        // Decode options are built in two passes. A bounds-only decode fills outWidth and
        // outHeight, then the sample size is derived from them before the caller decodes pixels.
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inTargetDensity = pContext.getResources().getDisplayMetrics().densityDpi;
        option.inScaled = true;
        option.inJustDecodeBounds = true;
        /*
         * 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
         */
        BitmapFactory.decodeFile(pFilePath, option);
        int dwidth = option.outWidth;
        int dheight = option.outHeight;
        int sample = 4;
        option.inDither=false;//防抖动
        // RGB_565 uses two bytes per pixel and has no alpha channel, which halves memory against
        // ARGB_8888.
        option.inPreferredConfig= Bitmap.Config.RGB_565;//设置位图配置，不接受空
        option.inSampleSize=sample;


        // The zero checks keep the division below from dividing by a zero requested size, and fall
        // back to a factor of 4 when the bounds could not be read.
        if(dwidth==0||dheight==0||pReqWidth==0||pReqHeight==0){
            sample=4;
        }else{
            // Averages the width and height ratios with integer division. A 4000x3000 image
            // requested at 1000x750 gives (4 + 4) / 2 = 4. A requested size larger than the image
            // gives 0, which BitmapFactory treats as 1.
            sample = (dwidth / pReqWidth + dheight / pReqHeight) / 2;
        }
        option.inSampleSize = sample;

        /*
         * 这里一定要将其设置回false，因为之前我们将其设置成了true 没有Bitmap对象产生的。
         */
        option.inJustDecodeBounds = false;
        return option;
    }

    /**
     * Description: 旋转图片并回收内存原图片
     *
     * @return Bitmap
     */
    private static Bitmap rotationBitmap(Bitmap pSrcBitmap, String pFilePath) {
        // Rotation is about the bitmap's centre. createBitmap sizes the result to the rotated
        // bounds, so width and height swap for 90 and 270.
        int degree = getExifRotation(pFilePath);
        if (degree != 0 && pSrcBitmap!=null) {
            // 旋转图片
            Matrix m = new Matrix();
            m.setRotate(degree, (float) pSrcBitmap.getWidth() / 2, (float) pSrcBitmap.getHeight() / 2);
            try {
                Bitmap tmpBitmap2 = Bitmap.createBitmap(pSrcBitmap, 0, 0, pSrcBitmap.getWidth(), pSrcBitmap.getHeight(), m, true);
                // The source is recycled only when a new bitmap came back, since createBitmap may
                // return the same instance. If memory runs out, the unrotated source is returned.
                if (tmpBitmap2 != pSrcBitmap) {
                    try {
                        pSrcBitmap.recycle();
                    } catch (OutOfMemoryError e1) {
                    }
                    pSrcBitmap = tmpBitmap2;
                }
            } catch (OutOfMemoryError e) {

            }
            return pSrcBitmap;
        }

        return pSrcBitmap;
    }

    /**
     * Description: 获取图片旋转角度
     *
     * @return int
     */
    private static int getExifRotation(String pFilePath) {
        try {
            ExifInterface tmpExifInterface = new ExifInterface(pFilePath);
            // Clockwise rotation in degrees. 0, 90, 180, or 270.
            int orientation = tmpExifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to an angle. Mirrored or transposed orientations,
            // a missing tag or an unreadable file all give 0, so no rotation is applied.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                case ExifInterface.ORIENTATION_NORMAL:
                    return 0;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public static void load(Context context, String url, ImageView imageView, int lod) {
        // When the string holds several comma-separated addresses, only the first is loaded; for
        // example, "a.jpg,b.jpg" loads "a.jpg". The same resource lod is shown while loading and
        // on failure.
        if (url!=null&&url.indexOf(",") != -1) {
            Glide.with(context).load(url.split(",")[0]).placeholder(lod).error(lod).into(imageView);
        } else {
            Glide.with(context).load(url).placeholder(lod).error(lod).into(imageView);
        }
    }
    public static void load(Context context, String url, ImageView imageView, int lod,boolean isCache) {
        if (url!=null&&url.indexOf(",") != -1) {
            // DiskCacheStrategy.ALL keeps both the fetched data and the transformed result on
            // disk.
            Glide.with(context).load(url.split(",")[0]).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(lod).error(lod).into(imageView);
        } else {
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(lod).error(lod).into(imageView);


        }
    }
}
