/*
 * Binds the seven header views of an auction page into an AuctionsActivity.HeaderHolder's fields
 * by resource id, and later clears them. The constructor runs on the UI thread with the inflated
 * header as source. The constructor and unbind share one target reference: unbind nulls every
 * bound field, then drops the reference, so it works only once.
 */
package com.belneto.zhongpai.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belneto.zhongpai.R;

public class AuctionsActivity$HeaderHolder_ViewBinding<T extends AuctionsActivity.HeaderHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AuctionsActivity$HeaderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, naming the quoted field in the error.
    target.auctionsIvImg = Utils.findRequiredViewAsType(source, R.id.auctions_iv_img, "field 'auctionsIvImg'", ImageView.class);
    target.auctionsTvName = Utils.findRequiredViewAsType(source, R.id.auctions_tv_name, "field 'auctionsTvName'", TextView.class);
    target.auctionsTvPrice = Utils.findRequiredViewAsType(source, R.id.auctions_tv_price, "field 'auctionsTvPrice'", TextView.class);
    target.auctionsTvTime = Utils.findRequiredViewAsType(source, R.id.auctions_tv_time, "field 'auctionsTvTime'", TextView.class);
    target.auctionsBtCollect = Utils.findRequiredViewAsType(source, R.id.auctions_bt_collect, "field 'auctionsBtCollect'", ImageView.class);
    target.auctionsTvCity = Utils.findRequiredViewAsType(source, R.id.auctions_tv_city, "field 'auctionsTvCity'", TextView.class);
    target.auctionsTvNums = Utils.findRequiredViewAsType(source, R.id.auctions_tv_nums, "field 'auctionsTvNums'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.auctionsIvImg = null;
    target.auctionsTvName = null;
    target.auctionsTvPrice = null;
    target.auctionsTvTime = null;
    target.auctionsBtCollect = null;
    target.auctionsTvCity = null;
    target.auctionsTvNums = null;

    // Dropping the reference marks this binding as spent and stops it holding the holder alive.
    this.target = null;
  }
}
