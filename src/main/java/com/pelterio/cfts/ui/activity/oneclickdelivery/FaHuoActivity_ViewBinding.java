/*
 * Binds the address screen's views to the activity's fields, and clears them again on unbind. The
 * constructor looks up each view by id under a root view, checks its type and assigns it. unbind
 * nulls every field and can succeed only once per binding.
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

public class FaHuoActivity_ViewBinding implements Unbinder {
  private FaHuoActivity target;

  public FaHuoActivity_ViewBinding(FaHuoActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public FaHuoActivity_ViewBinding(FaHuoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted field name appears in that error. Ids come from two R classes, and each line uses the
    // one it names.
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
    FaHuoActivity target = this.target;
    // A second unbind throws, because target was cleared by the first call.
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
