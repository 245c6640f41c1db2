/*
 * Finds the route screen's text views, row layouts and button in a source view and assigns them to
 * the activity's fields. unbind() clears them again. The one-argument constructor uses the
 * window's decor view as the source, so it only works once the content view is set. Each lookup
 * fails immediately on a missing or wrongly typed view. unbind() clears the stored target first
 * and throws if called again.
 */
package com.pelterio.cfts.ui.activity.oneclickdelivery;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelterio.freight.transport.R;

public class UpdateAlwaysActivity_ViewBinding implements Unbinder {
  private UpdateAlwaysActivity target;

  public UpdateAlwaysActivity_ViewBinding(UpdateAlwaysActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateAlwaysActivity_ViewBinding(UpdateAlwaysActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another class, so a
    // missing view fails here at bind time.
    target.tvFaHuoDi = Utils.findRequiredViewAsType(source, R.id.tvFaHuoDi, "field 'tvFaHuoDi'", TextView.class);
    target.rlFaHuoDi = Utils.findRequiredViewAsType(source, com.pelterio.cfts.R.id.rlFaHuoDi, "field 'rlFaHuoDi'", RelativeLayout.class);
    target.tvShouHuoDi = Utils.findRequiredViewAsType(source, R.id.tvShouHuoDi, "field 'tvShouHuoDi'", TextView.class);
    target.rlShouHuoDi = Utils.findRequiredViewAsType(source, com.pelterio.cfts.R.id.rlShouHuoDi, "field 'rlShouHuoDi'", RelativeLayout.class);
    target.tvKillMllion = Utils.findRequiredViewAsType(source, R.id.tvKillMllion, "field 'tvKillMllion'", TextView.class);
    target.rlChooseMap = Utils.findRequiredViewAsType(source, com.pelterio.cfts.R.id.rlChooseMap, "field 'rlChooseMap'", RelativeLayout.class);
    target.btnNewAddress = Utils.findRequiredViewAsType(source, R.id.btnNewAddress, "field 'btnNewAddress'", Button.class);
  }

  @Override
  public void unbind() {
    UpdateAlwaysActivity target = this.target;
    // A second call finds target already null and throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFaHuoDi = null;
    target.rlFaHuoDi = null;
    target.tvShouHuoDi = null;
    target.rlShouHuoDi = null;
    target.tvKillMllion = null;
    target.rlChooseMap = null;
    target.btnNewAddress = null;
  }
}
