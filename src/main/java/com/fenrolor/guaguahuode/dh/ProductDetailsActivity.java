/*
 * Shows one product's details and lets the user add it to the cart or open the cart. The details
 * are its image, stock and new flags, discount period, price list, category and specifications.
 * onCreate must run initActionBar first, since that reads the ProductInfo from the launching
 * Intent into productInfo, which initViews and loadProductDetails then use. updateViews draws
 * productInfo into the bound views: once from initViews with the Intent's data, and again from
 * DetailsReply when the detail request returns a product. The buy button opens an add-to-cart
 * popup; confirming it sends an add-cart request, and AddToCartReply shows a toast on success.
 */
package com.fenrolor.guaguahuode.dh;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrolor.adapter.PriceAdapter2;
import com.fenrolor.base.BaseActivity;
import com.fenrolor.bean.BeanBase;
import com.fenrolor.bean.PriceInfo;
import com.fenrolor.bean.ProductInfo;
import com.fenrolor.popup.IPop;
import com.fenrolor.popup.PopupWindowAdd2cart;
import com.fenrolor.request.IRequest;
import com.fenrolor.request.RequestUtils;
import com.fenrolor.utils.MultiUtils;
import com.fenrolor.utils.SharePreferencesUtils;
import com.drasalin.imagedownloader.ImageSize;
import com.drasalin.utils.DateUtils;
import com.drasalin.utils.Utils;

import java.util.ArrayList;

//商品详情页
public class ProductDetailsActivity extends BaseActivity {

    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.y, null);
        setContentView(rootView);

        initActionBar();
        initViews();
        loadProductDetails();
    }

    @Bind(R.id.az)
    ImageView newProductImage;
    @Bind(R.id.ee)
    TextView categoryNameText;
    @Bind(R.id.aF)
    ImageView productIcon;
    @Bind(R.id.dt)
    TextView dateText;
    @Bind(R.id.dy)
    TextView discountText;
    @Bind(R.id.dl)
    TextView buyButton;
    @Bind(R.id.aB)
    ImageView noProductImage;
    @Bind(R.id.as)
    ImageView cartImage;
    @Bind(R.id.ek)
    TextView productSpecifications;
    @Bind(R.id.bF)
    ListView priceListView;
    @Bind(R.id.bh)
    LinearLayout discountLayout;

    /**
     * Requests full details for productInfo's goods id. DetailsReply replaces productInfo and
     * redraws on success; on error the Intent's data stays on screen.
     */
    private void loadProductDetails() {
        RequestUtils.getInstance().getGoodsDetail(context, productInfo.getGoodsId(), new DetailsReply(this));
    }

    /**
     * priceList is the list object handed to priceAdapter. updateViews refills this same object in
     * place rather than creating a new one.
     */
    private PriceAdapter2 priceAdapter;
    private ArrayList<PriceInfo> priceList;

    private void initViews() {
        // Binding must come first, because updateViews and setupPriceList both use the bound
        // fields.
        ButterKnife.bind(this);
        // On this first call priceList and priceAdapter are still null, so updateViews skips the
        // price refresh. setupPriceList then builds both from the same productInfo.
        updateViews();
        setupPriceList();
        cartImage.setOnTouchListener(new CartTouchListener(this));
    }

    final void updateViews() {
        // Loads the product image at the screen's full pixel width and a height of 260 dp
        // converted to pixels.
        int h = Utils.getInstance().dip2px(260, context);
        ImageSize size = new ImageSize(Utils.getInstance().getDisplayMetrics(context).widthPixels, h);
        MultiUtils.loadImageWithSize(context, productIcon, productInfo.getImgUrl(), size);
        // An isShort or isNew value of 1 shows the matching overlay. Any other value hides it with
        // INVISIBLE, which keeps its layout space.
        if (productInfo.getIsShort() == 1)
            noProductImage.setVisibility(ImageView.VISIBLE);
        else noProductImage.setVisibility(ImageView.INVISIBLE);
        if (productInfo.getIsNew() == 1)
            newProductImage.setVisibility(ImageView.VISIBLE);
        else newProductImage.setVisibility(ImageView.INVISIBLE);

        // The discount block is shown only when isDisc is 1, and is GONE otherwise. The discount
        // text and the dates are written only when their values are non-empty; otherwise the
        // earlier text stays. For example, a disc of "8" shows as "8折".
        if (productInfo.getIsDisc() == 1) {
            discountLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(productInfo.getDisc())) {
                discountText.setText(productInfo.getDisc() + "折");
            }
            if (!TextUtils.isEmpty(productInfo.getStartDate()) && !TextUtils.isEmpty(productInfo.getEndDate())) {
                // Each date is converted with DateUtils.formatDate using the two patterns given,
                // and the results are joined as start 至 end.
                String date1 = DateUtils.formatDate("yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss", productInfo.getStartDate());
                String date2 = DateUtils.formatDate("yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss", productInfo.getEndDate());
                String date = date1 + "至" + date2;
                dateText.setText(date);
            }
        } else
            discountLayout.setVisibility(View.GONE);

        // Buying is enabled only when the goods list has at least one price entry and isShort is
        // not 1.
        if (productInfo.getGoodsInfo() == null || productInfo.getGoodsInfo().size() == 0)
            buyButton.setEnabled(false);
        else if (productInfo.getIsShort() == 1)
            buyButton.setEnabled(false);
        else
            buyButton.setEnabled(true);

        ArrayList<PriceInfo> prices = productInfo.getGoodsInfo();
        // Skipped until setupPriceList has run. Also skipped when the new product has no goods
        // list, in which case the previous prices stay shown.
        if (priceList != null && priceAdapter != null && prices != null) {
            priceList.clear();
            priceList.addAll(prices);
            priceAdapter.setDiscountFlag(productInfo.getIsDisc());
            priceAdapter.notifyDataSetChanged();
        }
        productSpecifications.setText(productInfo.getSpecifications());
        categoryNameText.setText(productInfo.getCategoryName());
    }

    /**
     * Copies the goods list into a new list, which stays empty when there is none, so the adapter
     * is never given null. The isDisc value is passed to the adapter as its discount flag.
     */
    private void setupPriceList() {
        ArrayList<PriceInfo> prices = productInfo.getGoodsInfo();
        priceList = new ArrayList<PriceInfo>();
        if (prices != null)
            priceList.addAll(prices);
        priceAdapter = new PriceAdapter2(context, priceList);
        priceAdapter.setDiscountFlag(productInfo.getIsDisc());
        priceListView.setAdapter(priceAdapter);
    }


    ProductInfo productInfo;

    @Override
    public void initActionBar() {
        super.initActionBar();
        // productInfo comes from the extra keyed by ProductInfo's class name. The launching Intent
        // has to carry it, because the title here and the rest of the screen read it.
        productInfo = (ProductInfo) getIntent().getSerializableExtra(ProductInfo.class.getName());
        String title = productInfo.getGoodsName();
        MultiUtils.setupHeadBar(this, rootView, true, null, null, title, null, null, null, null);
    }

    @OnClick(R.id.dl)
    void onBuyClick() {
        // The popup receives productInfo and an AddToCartListener, whose onConfirm sends the cart
        // request.
        PopupWindowAdd2cart.show(context, rootView, productInfo, new AddToCartListener(this));
    }

    void openCart() {
        Intent intent = new Intent(context, MainActivity.class);
        // Opens MainActivity with an integer extra "position" set to 1.
        intent.putExtra("position", 1);
        startActivity(intent);
    }

    static class DetailsReply
        implements IRequest
    {
        final ProductDetailsActivity activity;

        DetailsReply(ProductDetailsActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onError()
        {
        }

        @Override
        public void onSuccess(BeanBase beanBase)
        {
            // Only a non-null product replaces productInfo and triggers a redraw; null data leaves
            // the screen unchanged.
            ProductInfo product = (ProductInfo)beanBase.getData();
            if (product != null)
            {
                this.activity.productInfo = product;
                this.activity.updateViews();
            }
        }

        @Override
        public void onFinish()
        {
        }
    }

    static class CartTouchListener
        implements View.OnTouchListener
    {
        final ProductDetailsActivity activity;

        CartTouchListener(ProductDetailsActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event)
        {
            // Opens the cart once a tap, when the finger lifts, and returns false so the view still gets
            // its normal handling.
            if (event.getAction() == MotionEvent.ACTION_UP)
                this.activity.openCart();
            return false;
        }
    }

    static class AddToCartListener
        implements IPop
    {
        final ProductDetailsActivity activity;

        AddToCartListener(ProductDetailsActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onConfirm(Object value)
        {
            // Adds the item using the logged-in user's shop id and productInfo's product and goods
            // ids, and passes the popup's confirmed value cast to String. productInfo is read at
            // confirm time, so the ids come from the latest successful refresh.
            RequestUtils.getInstance().addCartItem(this.activity.context, SharePreferencesUtils.getLoginUserInfo(this.activity.context).getShopId(), this.activity.productInfo.getProductId(), this.activity.productInfo.getGoodsId(), (String)value, new AddToCartReply(this));
        }

        @Override
        public void onDismiss()
        {
        }
    }

    /**
     * Only success gives feedback, as a toast; onError and onFinish do nothing.
     */
    static class AddToCartReply
        implements IRequest
    {
        final AddToCartListener popListener;

        AddToCartReply(AddToCartListener popListener)
        {
            this.popListener = popListener;
        }

        @Override
        public void onError()
        {
        }

        @Override
        public void onSuccess(BeanBase beanBase)
        {
            MultiUtils.showToast(this.popListener.activity.context, "加入购物车成功");
        }

        @Override
        public void onFinish()
        {
        }
    }
}
