/*
 * Binds the product detail screen's views onto a ProductDetailsActivity and releases them again.
 * bind looks up eleven required views in the source by id, casts each one to its widget type and
 * stores it in the matching activity field. The buy view also gets a click listener that calls the
 * activity's onBuyClick. unbind nulls the same eleven fields so the activity stops holding the
 * views.
 */
package com.fenrolor.guaguahuode.dh;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ProductDetailsActivity$$ViewBinder<T extends ProductDetailsActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T activity, Object source)
  {
    activity.newProductImage = ((ImageView)finder.castView(finder.findRequiredView(source, R.id.az, "field 'image_new_product'"), R.id.az, "field 'image_new_product'"));
    activity.categoryNameText = ((TextView)finder.castView(finder.findRequiredView(source, R.id.ee, "field 'tv_productCategory'"), R.id.ee, "field 'tv_productCategory'"));
    activity.productIcon = ((ImageView)finder.castView(finder.findRequiredView(source, R.id.aF, "field 'image_productIcon'"), R.id.aF, "field 'image_productIcon'"));
    activity.dateText = ((TextView)finder.castView(finder.findRequiredView(source, R.id.dt, "field 'tv_date'"), R.id.dt, "field 'tv_date'"));
    activity.discountText = ((TextView)finder.castView(finder.findRequiredView(source, R.id.dy, "field 'tv_discountNum'"), R.id.dy, "field 'tv_discountNum'"));
    // The buy view is looked up once and kept in a local because it is both stored as buyButton
    // and given the click listener. Its description names both the field and the method, so a
    // missing view reports both.
    View view = finder.findRequiredView(source, R.id.dl, "field 'tv_buy' and method 'buy'");
    activity.buyButton = ((TextView)finder.castView(view, R.id.dl, "field 'tv_buy'"));
    // The listener is given this binder and the activity, but only the activity is used when a
    // click arrives.
    view.setOnClickListener(new BuyClickListener(this, activity));
    activity.noProductImage = ((ImageView)finder.castView(finder.findRequiredView(source, R.id.aB, "field 'image_no_product'"), R.id.aB, "field 'image_no_product'"));
    activity.cartImage = ((ImageView)finder.castView(finder.findRequiredView(source, R.id.as, "field 'image_cart'"), R.id.as, "field 'image_cart'"));
    activity.productSpecifications = ((TextView)finder.castView(finder.findRequiredView(source, R.id.ek, "field 'tv_productSpe'"), R.id.ek, "field 'tv_productSpe'"));
    activity.priceListView = ((ListView)finder.castView(finder.findRequiredView(source, R.id.bF, "field 'listView'"), R.id.bF, "field 'listView'"));
    activity.discountLayout = ((LinearLayout)finder.castView(finder.findRequiredView(source, R.id.bh, "field 'linear_disc'"), R.id.bh, "field 'linear_disc'"));
  }

  /**
   * Must mirror bind: any field assigned there also needs clearing here, or the activity keeps a
   * reference to that view.
   */
  @Override
  public void unbind(T activity)
  {
    activity.newProductImage = null;
    activity.categoryNameText = null;
    activity.productIcon = null;
    activity.dateText = null;
    activity.discountText = null;
    activity.buyButton = null;
    activity.noProductImage = null;
    activity.cartImage = null;
    activity.productSpecifications = null;
    activity.priceListView = null;
    activity.discountLayout = null;
  }

  /**
   * Routes a tap on the buy view to onBuyClick. Because it extends DebouncingOnClickListener,
   * doClick runs in place of onClick, so clicks that arrive in quick succession are dropped.
   */
  static class BuyClickListener extends DebouncingOnClickListener {
    final ProductDetailsActivity$$ViewBinder binder;

    private final ProductDetailsActivity activity;

    BuyClickListener(ProductDetailsActivity$$ViewBinder binder, ProductDetailsActivity activity) {
      this.binder = binder;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      this.activity.onBuyClick();
    }
  }
}
