/*
 * Shows a full-width notice whose background is a shared static bitmap, with a close icon and one
 * action button whose role comes from the "type" argument. "invite_share" sends an invite web page
 * through WxShareUtils, and any other type saves the bitmap to the media store and shows a toast
 * with the result. After either action, the registered listener's onBtnClick is called, and
 * exceptions from the action or the listener are caught and printed. The static liveCount rises in
 * onCreate and falls in onDestroy, and it decides when the shared bitmap may be recycled. Outside
 * touches, back and search do not close the dialog.
 */
package com.evnoto.stepenergy.ui.customView.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnoto.stepenergy.FortuneApplication;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.app.utils.IcallUtils;
import com.evnoto.stepenergy.app.utils.StringUtils;
import com.evnoto.stepenergy.app.utils.ToastUtil;
import com.evnoto.stepenergy.app.utils.WxShareUtils;
import com.evnoto.stepenergy.constant.Constants;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 操作提示
 *
 */

public class PubNoticeDialog extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {
    /**
     * Called from onClick after the share or save step; any exception it throws is caught and
     * printed there.
     */
    private OnBtnClickListener onBtnClickListener;
    private ImageView ivClose;
    private ImageView ivBtn;
    private ImageView ivBg;
    /**
     * Static, so every instance shares it: the latest newInstance call replaces it, and onDestroy
     * of the last live instance recycles it, unless the activity is being recreated.
     */
    public static Bitmap bitmap;
    /**
     * Shared by all instances and counts those between onCreate and onDestroy; onDestroy recycles
     * the bitmap only when this reaches zero or below.
     */
    private static int liveCount;
    /**
     * Holds the URI string returned by the media store insert, or CREATE_IMAGE_ERROR when that
     * came back empty; the Runnable in saveImage reads it.
     */
    String filePath;
    private static final String CREATE_IMAGE_ERROR = "CREATE_IMAGE_ERROR";
    int reqStatus;
    /**
     * Copied from the "type" argument in onCreateDialog; "invite_share" selects sharing, and any
     * other non-null value selects saving.
     */
    String type;

    /**
     * The bitmap goes into the static field, not the Bundle. A later call therefore changes the
     * image that onClick saves for every instance: if A and then B are created, saving from A
     * writes B's bitmap.
     */
    public static PubNoticeDialog newInstance(String type, Bitmap bitmap) {
        PubNoticeDialog dialog = new PubNoticeDialog();
        Bundle args = new Bundle();
        args.putString("type", type);
        dialog.bitmap = bitmap;
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the decrement in onDestroy; a fragment recreated after a configuration change
        // increments the count again.
        liveCount++;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 设置宽度为屏宽
        int[] px = IcallUtils.getpx(getActivity());
        Window window = getDialog().getWindow();
        window.setLayout(px[1], WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.dialog_pub_notice, null);
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        // A transparent window background leaves only the layout's own artwork visible, without
        // the AlertDialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Needs the "type" argument set by newInstance; if it is null, the equals check below
        // throws.
        type = getArguments().getString("type");

        ivClose = view.findViewById(R.id.ivClose);
        ivBtn = view.findViewById(R.id.ivBtn);
        ivBg = view.findViewById(R.id.ivBg);

        // Without a bitmap, ivBg keeps whatever the layout itself declares.
        if (bitmap != null) {
            ivBg.setImageBitmap(bitmap);
        }

        if (type.equals("invite_share")) {
            ivBtn.setBackgroundResource(R.mipmap.pub_notice_share_btn);
            ((TextView) view.findViewById(R.id.tvBtn)).setText("分享到微信");
        } else {
            ivBtn.setBackgroundResource(R.mipmap.pub_notice_btn);
            ((TextView) view.findViewById(R.id.tvBtn)).setText("保存图片");
        }


        // Outside touches are off and onKey consumes back and search, so the dialog closes through
        // dismiss calls: the close icon, the save Runnable, or the owner of the fragment.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnKeyListener(this);
        ivClose.setOnClickListener(this);
        ivBtn.setOnClickListener(this);
        return alertDialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivClose) {
            dismiss();
        } else if (v.getId() == R.id.ivBtn) {
            try {
                // Returns without calling the listener when type fails the StringUtils null check.
                if (StringUtils.isNull(type)) {
                    return;
                }
                if (type.equals("invite_share")) {
                    // The invite link is the constant base address with the app-wide invite code
                    // appended.
                    String titleUrl = Constants.SHARE_INVITED_WEB_ADDRESS + FortuneApplication.mInvited_code;
                    // Decodes the launcher icon as the thumbnail for the shared web page.
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                    WxShareUtils.shareWeb(getContext(), Constants.WX_APP_ID, titleUrl, "计步宝", "每天走路领取节能环保奖励,点击即可领取!", bmp, 0);
                    reqStatus = 0;
                } else {
                    saveImage(bitmap);
                }

                // onClick runs on the UI thread, so runOnUiThread in saveImage runs its Runnable
                // at once; on the save path the toast and dismiss have already happened when the
                // listener is called.
                onBtnClickListener.onBtnClick(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared bitmap is kept while another instance is alive or the activity is being
        // recreated, since a live dialog may still draw it.
        liveCount--;
        // A configuration change destroys the fragment only to recreate it, so the bitmap must
        // survive for the new instance.
        boolean changing = getActivity() != null && getActivity().isChangingConfigurations();
        // With two open instances, the first onDestroy takes liveCount from 2 to 1 and keeps the
        // bitmap; the second takes it from 1 to 0 and recycles it.
        if (liveCount <= 0 && !changing && bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }


    public interface OnBtnClickListener {
        void onBtnClick(View v) throws Exception;

        void onBtnCancel(View v) throws Exception;
    }

    private void saveImage(Bitmap bmp) {
        // 首先保存图片
        filePath = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bmp, String.valueOf(System.currentTimeMillis()), "Share Image");

        // Null or empty is replaced by the sentinel, so the equals check in the Runnable never
        // sees null.
        if (TextUtils.isEmpty(filePath)) {
            filePath = CREATE_IMAGE_ERROR;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!filePath.equals(CREATE_IMAGE_ERROR)) {
                    //通知图库更新
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(filePath)));
                    ToastUtil.show(getContext(), "图片保存成功");
                } else {
                    ToastUtil.show(getContext(), "图片保存失败");
                }
                // Dismisses on success and on failure alike.
                dismiss();
            }
        });
    }

    /**
     * 调用微信app分享图片到微信好友
     *
     * @param type 分享到朋友 0； 分享到朋友圈 1
     */
    private void sharePicture(Bitmap bmp, int type) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(getContext(), Constants.WX_APP_ID);
        WXImageObject wxImageObject = new WXImageObject(bmp);
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = wxImageObject;
        //压缩图片
        Bitmap thumb = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        wxMediaMessage.thumbData = bmpToByteArray(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A time of 1234 ms gives "1234imgshareappdata".
        req.transaction = buildTransaction("imgshareappdata");
        req.message = wxMediaMessage;
        // Takes the caller's type as the scene, as the Javadoc says: 0 for friends and 1 for
        // moments.
        req.scene = type;
        iwxapi.sendReq(req);
    }

    private String buildTransaction(String type) {
        return System.currentTimeMillis() + type;
    }

    /**
     * Bitmap转换为byte[]
     */
    public static byte[] bmpToByteArray(Bitmap bmp) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect; the whole image is encoded into
        // memory.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        return output.toByteArray();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes back and search so that neither key closes the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }

        return false;
    }
}
