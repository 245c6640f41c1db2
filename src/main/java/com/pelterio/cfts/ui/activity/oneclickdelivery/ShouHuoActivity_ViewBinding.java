/*
 * Looks up the activity's form views in a source view and stores them in its fields, then clears
 * them again. The constructors find each view by id and check its type; unbind() nulls those
 * fields and the stored target. unbind() may run only once per binding.
 */
package com.pelterio.cfts.ui.activity.oneclickdelivery;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelterio.freight.transport.R;

public class ShouHuoActivity_ViewBinding implements Unbinder {
  private ShouHuoActivity target;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set, or
   * the lookups fail.
   */
  public ShouHuoActivity_ViewBinding(ShouHuoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShouHuoActivity_ViewBinding(ShouHuoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, so a layout missing any of these views fails here at bind time.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etUserPhone = Utils.findRequiredViewAsType(source, com.pelterio.cfts.R.id.etUserPhone, "field 'etUserPhone'", EditText.class);
    target.etAddressName = Utils.findRequiredViewAsType(source, com.pelterio.cfts.R.id.etAddressName, "field 'etAddressName'", EditText.class);
    target.llAddress = Utils.findRequiredViewAsType(source, com.pelterio.cfts.R.id.llAddress, "field 'llAddress'", LinearLayout.class);
    target.tvAddressText = Utils.findRequiredViewAsType(source, com.pelterio.cfts.R.id.tvAddressText, "field 'tvAddressText'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.btnSaveAddress = Utils.findRequiredViewAsType(source, com.pelterio.cfts.R.id.btnSaveAddress, "field 'btnSaveAddress'", Button.class);
  }

  @Override
  public void unbind() {
    // The target is copied and the field nulled first, so a second unbind() throws instead of
    // clearing the fields again.
    ShouHuoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etUserPhone = null;
    target.etAddressName = null;
    target.llAddress = null;
    target.tvAddressText = null;
    target.etAddress = null;
    target.btnSaveAddress = null;
  }
}
