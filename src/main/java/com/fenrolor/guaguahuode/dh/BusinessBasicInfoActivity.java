/*
 * Shows a merchant's basic details, received as a BusinessInfo extra in the launching Intent, and
 * lets the user call the merchant, open its product list or remove it. onCreate inflates the
 * layout, then initActionBar reads the extra and builds the head bar with the remove action, then
 * bindData binds and fills the views. The order matters because bindData reads businessInfo, which
 * is assigned only in initActionBar. Removal passes through a confirmation popup and a
 * deleteAdminMember request. On success the screen opens MyQudaoActivity or MainActivity,
 * depending on the FROM_ACTIVITY extra, and then finishes.
 */
package com.fenrolor.guaguahuode.dh;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrolor.base.BaseActivity;
import com.fenrolor.bean.BeanBase;
import com.fenrolor.bean.BusinessInfo;
import com.fenrolor.popup.IPop;
import com.fenrolor.popup.PopupWindowHandleOrder;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.MultiUtils;
import com.drasalin.utils.Utils;

/**
 * 商家基本信息
 */
public class BusinessBasicInfoActivity extends BaseActivity {

    /**
     * Set from the Intent extra in initActionBar and read by bindData, callPhone, openProductList
     * and the removal request, so all of them depend on initActionBar having run. It stays null if
     * the extra is absent.
     */
    BusinessInfo businessInfo;


    View rootView;
    @Bind(R.id.di)
    TextView businessName;//商家名称

    @Bind(R.id.ey)
    TextView shopLocation;//地址

    @Bind(R.id.dI)
    TextView linkMan;//联系人

    @Bind(R.id.dJ)
    TextView linkTel;//联系电话

    @Bind(R.id.ar)
    ImageView businessIcon;//商家图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated into rootView first so the same view can be handed to setupHeadBar and to the
        // removal popup as their anchor.
        rootView = getLayoutInflater().inflate(R.layout.j, null);
        setContentView(rootView);
        initActionBar();
        // Must come after initActionBar, because bindData dereferences businessInfo right away.
        bindData();
    }

    private void bindData() {
        // Fills the @Bind fields through the generated ViewBinder, which also hooks the R.id.bo
        // and R.id.eE views to callPhone and openProductList.
        ButterKnife.bind(this);
        MultiUtils.loadImage(context, businessIcon, businessInfo.getAdminLogo());
        businessName.setText(businessInfo.getMerchantName());
        shopLocation.setText(businessInfo.getAddress());
        linkMan.setText(businessInfo.getLinkMan());
        linkTel.setText(businessInfo.getAmobile());
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        // The key is the fully qualified BusinessInfo class name, the same key openProductList and
        // BusinessProductListActivity use when passing the merchant along.
        businessInfo = (BusinessInfo) getIntent().getSerializableExtra(
                BusinessInfo.class.getName());
        String title = getResources().getString(R.string.aL);
        // Only the back flag, the title and the right-hand "移除" action with its listener are set;
        // the other head bar slots are null.
        MultiUtils.setupHeadBar(this, rootView, true, null, null, title, null,
                null, "移除", new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // disabled until the confirmation popup or the request finishes
                        view.setEnabled(false);
                        PopupWindowHandleOrder
                                .show(context, rootView,
                                        "移除商户后，您将无法查看该商家的\r\n商品并订货，确定移除吗？",
                                        new IPop() {

                                            @Override
                                            public void onConfirm(Object data) {
                                                // Runs only after the user confirms, sending the
                                                // current shop id from userDetail and the merchant's
                                                // aid to deleteAdminMember.
                                                RequestUtils
                                                        .getInstance()
                                                        .deleteAdminMember(
                                                                context,
                                                                userDetail
                                                                        .getShopId(),
                                                                businessInfo
                                                                        .getAid(),
                                                                new IRequest() {

                                                                    @Override
                                                                    public void onSuccess(
                                                                            BeanBase model) {
                                                                        // The button is re-enabled on every outcome
                                                                        // (success, error, empty or cancel), so it never
                                                                        // stays disabled after one attempt.
                                                                        view.setEnabled(true);
                                                                        String fromActivity = getIntent()
                                                                                .getStringExtra(
                                                                                        FROM_ACTIVITY);
                                                                        // Goes back to MyQudaoActivity only when the caller
                                                                        // set FROM_ACTIVITY to that class name, and passes
                                                                        // the removed merchant's info along. Any other value
                                                                        // goes to MainActivity; calling equals on the
                                                                        // constant also sends a missing (null) extra there
                                                                        // without throwing.
                                                                        if (MyQudaoActivity.class
                                                                                .getName()
                                                                                .equals(fromActivity)) {
                                                                            Intent intent = new Intent(
                                                                                    context,
                                                                                    MyQudaoActivity.class);
                                                                            intent.putExtra(
                                                                                    BusinessInfo.class
                                                                                            .getName(),
                                                                                    businessInfo);
                                                                            startActivity(intent);
                                                                        } else {
                                                                            startActivity(new Intent(
                                                                                    context,
                                                                                    MainActivity.class));
                                                                        }
                                                                        // Closes this screen after either navigation, so the
                                                                        // removed merchant's details are not left on the
                                                                        // back stack.
                                                                        finish();
                                                                    }

                                                                    @Override
                                                                    public void onError() {
                                                                        // A failed request leaves the merchant in place, and
                                                                        // re-enabling lets the user try again.
                                                                        view.setEnabled(true);
                                                                    }

                                                                    @Override
                                                                    public void onEmpty() {
                                                                        // An empty response is handled like an error:
                                                                        // nothing is navigated, and the button becomes
                                                                        // usable again.
                                                                        view.setEnabled(true);
                                                                    }
                                                                });
                                            }

                                            @Override
                                            public void onCancel() {
                                                // Dismissing the confirmation sends no request.
                                                view.setEnabled(true);
                                            }
                                        });
                    }
                });
    }

    /**
     * Dials the merchant's mobile number (getAmobile), the same number bindData shows in linkTel.
     * The generated binder wires it to R.id.bo.
     */
    @OnClick(R.id.bo)
    void callPhone() {
        Utils.callPhone(context, businessInfo.getAmobile());
    }


    /**
     * Hands the same BusinessInfo to BusinessProductListActivity under the class-name key, which
     * that activity's bindHeader reads back.
     */
    @OnClick(R.id.eE)
    void openProductList() {
        Intent intent = new Intent(context,
                BusinessProductListActivity.class);
        intent.putExtra(BusinessInfo.class.getName(), businessInfo);
        startActivity(intent);
    }


    /**
     * Intent extra key read after a successful removal. Its value is compared with
     * MyQudaoActivity's class name to choose the next screen.
     */
    public static final String FROM_ACTIVITY = "fromActivity";

}
