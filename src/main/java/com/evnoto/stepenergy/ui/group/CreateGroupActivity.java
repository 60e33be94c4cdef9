/*
 * Lets the user create a group from a name, an optional avatar image and an optional area.
 * initView seeds the area from saved nearest addresses and switches the save button's background
 * as the name changes. The avatar picker (request 1001) and LocationActivity (request 9005) report
 * back through onActivityResult, which sets the shared fields headUrl and area. Save checks the
 * name, asks for confirmation, then createGroup reads those fields and either posts JSON or
 * compresses and uploads the image. onResponseSuccess opens a success dialog, whose button closes
 * the screen.
 */
package com.evnoto.stepenergy.ui.group;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.donkingliang.imageselector.utils.UriUtils;
import com.donkingliang.imageselector.utils.VersionUtils;
import com.evnoto.stepenergy.R;
import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.app.baseUi.BaseActivity;
import com.evnoto.stepenergy.app.baseUi.BaseTextView;
import com.evnoto.stepenergy.app.utils.ImageLoadUtil;
import com.evnoto.stepenergy.app.utils.RequestUtil;
import com.evnoto.stepenergy.app.utils.SharedPreferencesHelper;
import com.evnoto.stepenergy.constant.Constants;
import com.evnoto.stepenergy.constant.key.ProfileKey;
import com.evnoto.stepenergy.model.AppModel;
import com.evnoto.stepenergy.ui.customView.dialog.CroupDialog;
import com.evnoto.stepenergy.ui.main.LocationActivity;
import com.zaaach.citypicker.model.City;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CreateGroupActivity extends BaseActivity implements ProfileKey, View.OnClickListener {

    CroupDialog croupDialog;
    CroupDialog croupCreateSuccessDialog;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.et_group_Name)
    EditText etGroupName;
    @BindView(R.id.tv_area)
    BaseTextView tvArea;
    @BindView(R.id.tv_save)
    BaseTextView tvSave;
    /**
     * Path of the picked avatar image; while empty, createGroup sends a plain JSON request without
     * any image upload.
     */
    String headUrl;

    @Override
    public void initOnCreateState() {
        setNeedScroll(false);
    }

    @Override
    public void onPostGt3result(String gtResult) {

    }

    @Override
    public String getTopOnId1() {
        return "YOUR_TOPON_PLACEMENT_ID";
    }

    @Override
    public String getPosId() {
        return "YOUR_AD_POS_ID";
    }

    @Override
    public String getPosName() {
        return "group";
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_create_group;
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        TextView tvTitle = titleBar.findViewById(R.id.back);
        tvTitle.setText(R.string.create_group_short);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * -1 means no area is known; createGroup then leaves area_id out of the request.
     */
    private int area = -1;
    @Override
    public void initView(View popupView) {
        // Only the first saved entry under "nearest_address" is used; an empty list leaves area at
        // -1 and shows the nationwide label.
        List<City> list = SharedPreferencesHelper.getInstance().init(this).getCityList("nearest_address");
        // Starts from the stored "avatar" preference, shown with corner radius 5 and the default
        // group image as fallback.
        ImageLoadUtil.setRoundedRectangleImage(this, sharedPreferences.getString("avatar", ""), 5, ivHead, R.mipmap.ic_head_group_default);
        if (list.size() > 0) {
            area = list.get(0).getId();
            tvArea.setText(list.get(0).getName());
        } else {

            tvArea.setText(getString(R.string.nationwide));
        }
        etGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This only changes the button's look; the real length check happens in
                // createGroupLogic.
                if (!TextUtils.isEmpty(s.toString())) {
                    tvSave.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_roundrect_radius4_solid_191d21));
                } else {
                    tvSave.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_grey_7b_4));
                }
            }
        });
    }

    @Override
    public void doFirstRequest() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and click handlers through CreateGroupActivity_ViewBinding;
        // they stay null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The looping ad is requested only when the runtime flag equals exactly 1.
        if(RuntimeHelper.showMoreAwards==1){
            getLoopAd1();
        }
    }

    @OnClick({R.id.iv_head, R.id.ll_location, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                // Single-image picker with camera allowed; the chosen path comes back to
                // onActivityResult under request code 1001.
                ImageSelector.builder().useCamera(true).setSingle(true).canPreview(true).start(this, 1001);
                break;
            case R.id.ll_location:
                Intent intent=new Intent(this,LocationActivity.class);
                // Asks LocationActivity for an area only; the chosen City returns under request
                // code 9005.
                intent.putExtra("is_just_select_area",true);
                startActivityForResult(intent,9005);
                break;
            case R.id.tv_save:
                createGroupLogic();
                break;
        }
    }

    private void createGroupLogic() {
        String groupName = etGroupName.getText().toString();
        if (TextUtils.isEmpty(groupName)) {
            show(getString(R.string.group_name_input_hint));
        }else if(groupName.length()<2||groupName.length()>15){
            show(getString(R.string.group_name_input_hint));
        } else {
            // Nothing is sent yet; the request starts only after the dialog's button is pressed.
            showCreateGroupDialog(groupName);
        }
    }

    private void createGroup(String name) {
        Hashtable<String, Object> hashtable = new Hashtable<>();
        // account_id and name are sent in both branches; area_id is added as a string only when an
        // area is set, e.g. area 110 becomes "110".
        if (area != -1) {
            hashtable.put("account_id", AppModel.getAppModel().getAccountId());
            hashtable.put("area_id", String.valueOf(area));
            hashtable.put("name", String.valueOf(name));
        } else {
            hashtable.put("account_id", AppModel.getAppModel().getAccountId());
            hashtable.put("name", String.valueOf(name));
        }
        // Without an image the request goes out at once; with one, compression runs first and the
        // upload starts from its callback.
        if (TextUtils.isEmpty(headUrl)) {
            RequestUtil.postJson(this, Constants.RequestId.CREATE_GROUP, "create_group", hashtable);
        } else {
            // Luban's ignoreBy is in KB, so images of 32 KB or less are passed through without
            // compression.
            Luban.with(this)
                    .load(headUrl)
                    .ignoreBy(32)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            Log.i("uri", "1" + Uri.fromFile(file).getPath());
                            // Uploads the compressed copy with the same parameters, so the reply
                            // reaches onResponseSuccess under the same request id.
                            upLoadFIle(file.getAbsolutePath(), hashtable);
                        }

                        // If compression fails, the original image is uploaded instead.
                        @Override
                        public void onError(Throwable e) {
                            upLoadFIle(headUrl, hashtable);
                        }
                    }).launch();//启动压缩
        }
    }

    private void upLoadFIle(String fileName, Hashtable<String, Object> hashtable) {
        // Both the compressed and the fallback path end here, sharing the CREATE_GROUP id and
        // "create_group" request name.
        RequestUtil.getFile(this, Constants.RequestId.CREATE_GROUP, fileName, "create_group", hashtable);
    }

    private void showCreateGroupDialog(String name) {
        croupDialog = CroupDialog.newInstance(getString(R.string.is_create_group), getString(R.string.create_group_hint), getString(R.string.create), true);
        croupDialog.show(getFragmentManager(), "group");
        croupDialog.setOnBtnClickListener(new CroupDialog.OnBtnClickListener() {
            @Override
            public void onBtnClick(View view) {
                // The dialog is dismissed before the request starts.
                croupDialog.dismiss();
                createGroup(name);
            }
        });
    }

    private void createGroupSuccessDialog() {
        // Success dialog; pressing its button closes this screen and ends the flow.
        croupCreateSuccessDialog = CroupDialog.newInstance(getString(R.string.create_success), getString(R.string.create_success_hint), true);
        croupCreateSuccessDialog.show(getFragmentManager(), "group");
        croupCreateSuccessDialog.setOnBtnClickListener(new CroupDialog.OnBtnClickListener() {
            @Override
            public void onBtnClick(View view) {
                croupCreateSuccessDialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The area changes only on RESULT_OK with a non-null City; a cancelled pick keeps the
        // previous area.
        if (requestCode == 9005 && resultCode == RESULT_OK) {
            City city = (City) data.getSerializableExtra("city");
            if (city != null) {
                tvArea.setText(city.getName());
                area = city.getId();
            }
        }
        // Checked regardless of resultCode, but a null data intent is skipped.
        if(requestCode == 1001){
            if (data != null) {

                // 图片选择结果回调
                ArrayList<String> images = data.getStringArrayListExtra("select_result");

                // 是否是来自于相机拍照的图片，
                boolean isCameraImage = data.getBooleanExtra("is_camera_image", false);
                if(images.size()>0){
                    // On Android Q and later the preview loads through a content URI built from
                    // the path, while headUrl still keeps the raw path for compression and upload.
                    if (VersionUtils.isAndroidQ()) {
                        ImageLoadUtil.setRoundedRectangleImage(this, UriUtils.getImageContentUri(this, images.get(0)).toString(), 5, ivHead, R.mipmap.ic_head_group_default);
                    } else {
                        ImageLoadUtil.setRoundedRectangleImage(this, images.get(0), 5, ivHead, R.mipmap.ic_head_group_default);
                    }
                    // Only the first selected image is kept; a new pick replaces the earlier one.
                    headUrl=images.get(0);
                }

            }
        }
    }

    @Override
    public void onResponseSuccess(int requestId, byte[] outputBuffer, Bundle requestParams) {
        super.onResponseSuccess(requestId, outputBuffer, requestParams);
        // Decodes the reply bytes with the platform default charset.
        String resultStr = new String(outputBuffer);
        if (requestId == Constants.RequestId.CREATE_GROUP) {
            try {
                JSONObject jsonObject = new JSONObject(resultStr);
                // The server message is shown for every parsed CREATE_GROUP reply, whether it
                // succeeded or not.
                show(jsonObject.optString("message"));
                // A reply carrying a "code" key is not treated as success; the success dialog
                // opens only when that key is absent.
                if (jsonObject.has("code")) {
                    jsonObject.optInt("code");
                } else {
                    createGroupSuccessDialog();
                }
            } catch (JSONException e) {
                // Unparseable replies are only logged, so neither a message nor a dialog appears.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResponseError(int requestId, int errorCode, String errorMessage, Bundle requestParams) {
        super.onResponseError(requestId, errorCode, errorMessage, requestParams);
        // Every request error is shown to the user as its error message.
        show(errorMessage);
    }
}
