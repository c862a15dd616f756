/*
 * Collects a shop's logo, name, area, contact person and mobile number, then uploads them along
 * with the location picked on another screen. The name, contact and phone rows open popups that
 * write straight into the shared userDetail. The logo comes from a camera/album crop helper that
 * saves the cropped bitmap as shopIconFile. The area arrives from ShopLocationActivity through
 * onActivityResult. On submit, the row texts are copied into userDetail, checked in order and
 * sent, and a parsed UserInfo reply is stored as the login user before RegisterSuccessActivity
 * opens.
 */
package com.fenrolor.guaguahuode.dh;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.fenrolor.base.BaseActivity;
import com.fenrolor.bean.BeanBase;
import com.fenrolor.bean.OpenArea;
import com.fenrolor.bean.UserInfo;
import com.fenrolor.popup.IPop;
import com.fenrolor.popup.IPopIcon;
import com.fenrolor.popup.PopupWindowEditUserInfo;
import com.fenrolor.popup.PopupWindowIcon;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.JsonParser;
import com.fenrolor.utils.MultiUtils;
import com.fenrolor.utils.SharePreferencesUtils;
import com.drasalin.upload.MultiUpload;
import com.drasalin.utils.CameraAlbumCropUtils;
import com.drasalin.utils.FileUtils;
import com.drasalin.utils.SoftInputUtils;
import com.drasalin.utils.Utils;

import java.io.File;

/**
 * 商铺信息填写
 *
 */
public class FillInInfomationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ButterKnife.bind in initViews fills this bound field; it stays null until then.
     */
    @Bind(R.id.ex)
    TextView shopIconText;

    @Bind(R.id.ez)
    TextView shopNameView;

    @Bind(R.id.eM)
    TextView userNameView;

    @Bind(R.id.eG)
    TextView telView;
    @Bind(R.id.ey)
    TextView shopLocationView;

    /**
     * Preview of the cropped logo. It has no binding, so initViews looks it up by id.
     */
    ImageView shopIconView;

    /**
     * Created lazily by initCameraUtils, so the click path and onActivityResult share one
     * instance.
     */
    CameraAlbumCropUtils cameraAlbumUtils;
    /**
     * Set only after a successful crop with a non-null bitmap; submit stops with a toast while it
     * is null.
     */
    File shopIconFile;
    private String registerTel;
    private View rootView;
    /**
     * Sent to the location screen as its starting value, and replaced by any area that screen
     * returns.
     */
    protected OpenArea openArea = new OpenArea();

    /**
     * Starts empty. Only its longitude, latitude and address string are overwritten from the
     * location result, and the object itself is passed to the upload.
     */
    private BDLocation location = new BDLocation();
    /**
     * Lets onActivityResult tell results from ShopLocationActivity apart from camera and album
     * results.
     */
    public final static int SHOP_LOCATION_REQUEST_CODE = 123;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept because the head bar, the popups and the soft-input check all
        // take it.
        rootView = getLayoutInflater().inflate(R.layout.m, null);
        setContentView(rootView);
        initActionBar();
        initViews();

        System.out.println("editUserInfo:" + userDetail.getShopId());
    }

    @Override
    public void initActionBar() {
        super.initActionBar();

        String title = getResources().getString(R.string.aT);
        MultiUtils.setupHeadBar(this, rootView, false, null, null, title, null, null, null, null);

        registerTel = userDetail.getRegisterTel();
    }

    private void initViews() {
        // Must run before the drawable and listener setup below, since those use the bound
        // TextViews.
        ButterKnife.bind(this);

        shopIconView = (ImageView) findViewById(R.id.aH);


        // 设置图标
        MultiUtils.setDrawables(context, shopIconText, 0, R.drawable.h);
        // Each editable row gets its own first drawable and the same second drawable; the logo row
        // above passes 0 as its first drawable.
        MultiUtils.setDrawables(context, shopNameView, R.drawable.L, R.drawable.c);
        MultiUtils.setDrawables(context, shopLocationView, R.drawable.F, R.drawable.c);
        MultiUtils.setDrawables(context, userNameView, R.drawable.K, R.drawable.c);
        MultiUtils.setDrawables(context, telView, R.drawable.Z, R.drawable.c);

        // The logo row and the submit button are found by id because they are not bound fields;
        // the logo text itself gets no listener, and every click lands in onClick.
        findViewById(R.id.bx).setOnClickListener(this);
        shopNameView.setOnClickListener(this);
        shopLocationView.setOnClickListener(this);
        userNameView.setOnClickListener(this);
        telView.setOnClickListener(this);
        findViewById(R.id.eE).setOnClickListener(this);

    }

    @Override
    public void onClick(final View view) {
        if (SoftInputUtils.hideSoftInput(rootView, context)) {   // 若软键盘处于显示状态,本次点击只收起软键盘
            return;
        }

        switch (view.getId()) {
            case R.id.bx:    // 设置店铺商标
                // The helper must exist before the popup opens, because both photo choices call it
                // directly.
                initCameraUtils();
                PopupWindowIcon.showWithIcon(context, rootView, new IPopIcon() {

                    @Override
                    public void onPickPhoto() {
                        cameraAlbumUtils.pickPhoto();
                    }

                    @Override
                    public void onTakePhoto() {
                        cameraAlbumUtils.takePhoto();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.ey: // 所在地区点击
                Intent intent = new Intent(context, ShopLocationActivity.class);
                // The current area goes along so the picker can start from it; the answer comes
                // back through onActivityResult under SHOP_LOCATION_REQUEST_CODE.
                intent.putExtra(OpenArea.class.getName(), openArea);
                startActivityForResult(intent, SHOP_LOCATION_REQUEST_CODE);
                break;
            case R.id.ez:
                // The popup edits userDetail directly and uses the row's hint as its label. On
                // confirm, the row shows the new shop name read back from userDetail; the contact
                // and phone cases below follow the same pattern with other getters.
                PopupWindowEditUserInfo.showUserInfo(context, rootView, shopNameView.getHint().toString(), userDetail, new IPop() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm(Object obj) {
                        shopNameView.setText(userDetail.getShopName());
                    }
                });

                break;
            case R.id.eM:
                PopupWindowEditUserInfo.showUserInfo(context, rootView, userNameView.getHint().toString(), userDetail, new IPop() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm(Object obj) {
                        userNameView.setText(userDetail.getShopLinkman());
                    }
                });
                break;
            case R.id.eG:
                PopupWindowEditUserInfo.showUserInfo(context, rootView, telView.getHint().toString(), userDetail, new IPop() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm(Object obj) {
                        telView.setText(userDetail.getShopTel());
                    }
                });
                break;
            case R.id.eE:// 提交商铺信息
                // The row texts are the values submitted. They are written into userDetail before
                // validation, so a rejected submit still leaves them in userDetail.
                String shopName = shopNameView.getText().toString();
                String shopLocation = shopLocationView.getText().toString();
                String shopLinkman = userNameView.getText().toString();
                String shopTel = telView.getText().toString();
                userDetail.setShopName(shopName);
                userDetail.setShopDetailedAddress(shopLocation);
                userDetail.setShopLinkman(shopLinkman);
                userDetail.setShopTel(shopTel);
                userDetail.setOpenArea(openArea);

                // Checks run in screen order and stop at the first failure with a toast: logo,
                // name, area, contact person, then phone.
                if (shopIconFile == null) {
                    MultiUtils.showToast(context, "请上传您的商铺商标!");
                    return;
                }
                if (TextUtils.isEmpty(shopName)) {
                    MultiUtils.showToast(context, "请输入商铺全称!");
                    return;
                }
                if (TextUtils.isEmpty(shopLocation)) {
                    MultiUtils.showToast(context, "请选择您商铺所在的地区!");
                    return;
                }
                if (TextUtils.isEmpty(shopLinkman)) {
                    MultiUtils.showToast(context, "请输入商铺联系人姓名!");
                    return;
                }
                // An empty phone or one Utils.isMobileNumber rejects falls to the else branch with
                // the 11-digit message; only a number it accepts sends the request.
                if (!TextUtils.isEmpty(shopTel) && Utils.isMobileNumber(shopTel)) {
                    // Disabling the button and showing the progress dialog blocks a second submit
                    // while the upload runs; both onSuccess and onFailure undo this.
                    view.setEnabled(false);
                    MultiUtils.showDownloading(context);
                    RequestUtils.getInstance().saveMemberUser(0, context, shopIconFile, location, userDetail, new MultiUpload.IuploadProgress() {
                        @Override
                        public void onSuccess(String result) {
                            MultiUtils.hideDownloading(context);
                            view.setEnabled(true);
                            // The reply is parsed as UserInfo. If parsing yields null or the data
                            // is missing, nothing is stored, no message appears and the screen
                            // stays open.
                            BeanBase bean = JsonParser.parse(result, UserInfo.class.getName());
                            if (bean != null) {
                                if (null != bean.getData()) {
                                    // copyFromUserInfo runs before userDetail is saved as the
                                    // login user, so anything it changes is included in what is
                                    // stored.
                                    SharePreferencesUtils.copyFromUserInfo((UserInfo) bean.getData());

                                    SharePreferencesUtils.setLoginUserInfo(context, userDetail);

                                    startActivity(new Intent(context, RegisterSuccessActivity.class));
                                }
                            }

                        }

                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onFailure() {
                            // A failed upload only hides the dialog and re-enables the button; no
                            // toast is shown here.
                            MultiUtils.hideDownloading(context);
                            view.setEnabled(true);
                        }
                    });
                } else {
                    MultiUtils.showToast(context, "请输入11位合法的商铺联系人手机号!");
                }

                break;

            default:
                break;
        }
    }

    /**
     * Builds the crop helper at most once; later calls reuse the same instance and callback.
     */
    private void initCameraUtils() {
        if (cameraAlbumUtils == null) {
            cameraAlbumUtils = new CameraAlbumCropUtils(this, new CameraAlbumCropUtils.CropResult() {

                @Override
                public void onCropSuccess(Bitmap bmp) {
                    // A null bitmap is ignored, leaving the previous preview and file in place;
                    // otherwise the preview and shopIconFile are updated together.
                    if (bmp != null) {
                        shopIconView.setImageBitmap(bmp);
                        shopIconFile = FileUtils.saveBitmap(bmp, context);
                    }
                }

                @Override
                public void onCropFailed(String msg) {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper is created first because a result can arrive before any logo click has built
        // it in this instance.
        initCameraUtils();
        // Every result is forwarded to the helper, so camera and album codes are handled there
        // while the location code is handled below.
        cameraAlbumUtils.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SHOP_LOCATION_REQUEST_CODE && resultCode == RESULT_OK) {
            if (null != data) {
                // The location and area extras are read independently; either may be missing, and
                // only the one present is applied.
                BDLocation result = data.getParcelableExtra(BDLocation.class.getName());
                OpenArea openResult = (OpenArea) data.getSerializableExtra(OpenArea.class.getName());
                if (null != result) {
                    location.setLongitude(result.getLongitude());
                    location.setLatitude(result.getLatitude());
                    location.setAddrStr(result.getAddrStr());
                    // The shown area text comes from the "details" extra and is set only when a
                    // location was returned.
                    shopLocationView.setText(data.getStringExtra("details"));
                }
                if (null != openResult) {
                    openArea = openResult;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cameraAlbumUtils != null) {
            cameraAlbumUtils.release();
        }

        // Clearing shopId and reading the login info back runs on every destroy, including after a
        // successful submit.
        userDetail.setShopId(null);

        SharePreferencesUtils.getLoginUserInfo(context);
    }

}
