/*
 * Connects the layout's views to the fields of OnePieceTwoActivity and releases them again. The
 * constructor looks up each view by id under a root view and assigns it to the matching field, and
 * unbind clears the same fields; unbind may run only once per binding.
 */
package com.pelterio.cfts.ui.activity.oneclickdelivery;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelterio.cfts.R;

public class OnePieceTwoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as released.
   */
  private OnePieceTwoActivity target;

  public OnePieceTwoActivity_ViewBinding(OnePieceTwoActivity target) {
    // Without an explicit root the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OnePieceTwoActivity_ViewBinding(OnePieceTwoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or its view has another
    // class, so the layout must contain every id listed here. The ids come from two R classes,
    // matching those in the Activity's annotations.
    target.llAdvance = Utils.findRequiredViewAsType(source, R.id.llAdvance, "field 'llAdvance'", LinearLayout.class);
    target.tvMeasureText = Utils.findRequiredViewAsType(source, R.id.tvMeasureText, "field 'tvMeasureText'", TextView.class);
    target.rlMeasureWay = Utils.findRequiredViewAsType(source, R.id.rlMeasureWay, "field 'rlMeasureWay'", RelativeLayout.class);
    target.tvNoCountText = Utils.findRequiredViewAsType(source, R.id.tvNoCountText, "field 'tvNoCountText'", TextView.class);
    target.rlNoCount = Utils.findRequiredViewAsType(source, R.id.rlNoCount, "field 'rlNoCount'", RelativeLayout.class);
    target.tvPayText = Utils.findRequiredViewAsType(source, R.id.tvPayText, "field 'tvPayText'", TextView.class);
    target.rlPayWay = Utils.findRequiredViewAsType(source, com.pelterio.freight.transport.R.id.rlPayWay, "field 'rlPayWay'", RelativeLayout.class);
    target.btnGoPay = Utils.findRequiredViewAsType(source, com.pelterio.freight.transport.R.id.btnGoPay, "field 'btnGoPay'", Button.class);
    target.etFreightMoney = Utils.findRequiredViewAsType(source, R.id.etFreightMoney, "field 'etFreightMoney'", EditText.class);
    target.isLoss = Utils.findRequiredViewAsType(source, R.id.isLoss, "field 'isLoss'", LinearLayout.class);
    // Field rlIsLoos is bound to id llIsLoss and typed LinearLayout, as the Activity declares it.
    target.rlIsLoos = Utils.findRequiredViewAsType(source, R.id.llIsLoss, "field 'rlIsLoos'", LinearLayout.class);
    target.tvYuFuWay = Utils.findRequiredViewAsType(source, com.pelterio.freight.transport.R.id.tvYuFuWay, "field 'tvYuFuWay'", TextView.class);
    target.tvYuFuTime = Utils.findRequiredViewAsType(source, com.pelterio.freight.transport.R.id.tvYuFuTime, "field 'tvYuFuTime'", TextView.class);
    target.tvYUfuClass = Utils.findRequiredViewAsType(source, R.id.tvYUfuClass, "field 'tvYUfuClass'", TextView.class);
    target.isMianPei = Utils.findRequiredViewAsType(source, com.pelterio.freight.transport.R.id.isMianPei, "field 'isMianPei'", TextView.class);
    target.tvIsMianPei = Utils.findRequiredViewAsType(source, com.pelterio.freight.transport.R.id.tvIsMianPei, "field 'tvIsMianPei'", TextView.class);
    target.tvMianPeiFangAn = Utils.findRequiredViewAsType(source, com.pelterio.freight.transport.R.id.tvMianPeiFangAn, "field 'tvMianPeiFangAn'", TextView.class);
    target.isYuFu = Utils.findRequiredViewAsType(source, R.id.isYuFu, "field 'isYuFu'", TextView.class);
    target.tvMessageNum = Utils.findRequiredViewAsType(source, com.pelterio.freight.transport.R.id.tvMessageNum, "field 'tvMessageNum'", TextView.class);
    target.tvYunFei = Utils.findRequiredViewAsType(source, com.pelterio.freight.transport.R.id.tvYunFei, "field 'tvYunFei'", TextView.class);
  }

  @Override
  public void unbind() {
    OnePieceTwoActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, so the Activity keeps no views after
    // unbinding and any later access meets null.
    target.llAdvance = null;
    target.tvMeasureText = null;
    target.rlMeasureWay = null;
    target.tvNoCountText = null;
    target.rlNoCount = null;
    target.tvPayText = null;
    target.rlPayWay = null;
    target.btnGoPay = null;
    target.etFreightMoney = null;
    target.isLoss = null;
    target.rlIsLoos = null;
    target.tvYuFuWay = null;
    target.tvYuFuTime = null;
    target.tvYUfuClass = null;
    target.isMianPei = null;
    target.tvIsMianPei = null;
    target.tvMianPeiFangAn = null;
    target.isYuFu = null;
    target.tvMessageNum = null;
    target.tvYunFei = null;
  }
}
