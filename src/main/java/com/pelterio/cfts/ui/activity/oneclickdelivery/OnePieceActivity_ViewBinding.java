/*
 * Binds the order screen's views to fields of OnePieceActivity, and clears them again on unbind.
 * The constructor resolves each required view under a root view and assigns it to the named field.
 * unbind nulls those same fields and refuses to run twice. The view ids come from two R classes:
 * the imported com.pelterio.cfts.R and the fully qualified com.pelterio.freight.transport.R. Each
 * lookup uses the class written on its line, so moving a view between layouts or modules means
 * updating that reference.
 */
package com.pelterio.cfts.ui.activity.oneclickdelivery;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelterio.cfts.R;

/**
 * Holds the activity only between construction and unbind. Setting it to null marks the binding as
 * spent.
 */
public class OnePieceActivity_ViewBinding implements Unbinder {
  private OnePieceActivity target;

  public OnePieceActivity_ViewBinding(OnePieceActivity target) {
    // With no root given, lookups start at the window's decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OnePieceActivity_ViewBinding(OnePieceActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws at once, and any
    // fields assigned before that line stay set. The quoted string names the field in that error.
    target.rlHuoWu = Utils.findRequiredViewAsType(source, R.id.rlHuoWu, "field 'rlHuoWu'", RelativeLayout.class);
    // The field name and the id differ here: the field rlTimeClick is bound to the view with id
    // rlTimeClickStart. The error message reports the field name, not the id.
    target.rlTimeClick = Utils.findRequiredViewAsType(source, com.pelterio.freight.transport.R.id.rlTimeClickStart, "field 'rlTimeClick'", RelativeLayout.class);
    target.btnGoOn = Utils.findRequiredViewAsType(source, com.pelterio.freight.transport.R.id.btnGoOn, "field 'btnGoOn'", Button.class);
    target.rlHuoWuName = Utils.findRequiredViewAsType(source, R.id.rlHuoWuName, "field 'rlHuoWuName'", RelativeLayout.class);
    target.tvHuoWuName = Utils.findRequiredViewAsType(source, com.pelterio.freight.transport.R.id.tvHuoWuName, "field 'tvHuoWuName'", TextView.class);
    target.tvHuoWuClass = Utils.findRequiredViewAsType(source, com.pelterio.freight.transport.R.id.tvHuoWuClass, "field 'tvHuoWuClass'", TextView.class);
    target.tvHuoWuNum = Utils.findRequiredViewAsType(source, com.pelterio.freight.transport.R.id.tvHuoWuNum, "field 'tvHuoWuNum'", TextView.class);
    // The two input fields are EditText, while the other text fields here are TextView. A layout
    // change that swaps those classes fails this lookup.
    target.etPlanNum = Utils.findRequiredViewAsType(source, com.pelterio.freight.transport.R.id.etPlanNum, "field 'etPlanNum'", EditText.class);
    target.etHuoWuPrice = Utils.findRequiredViewAsType(source, com.pelterio.freight.transport.R.id.etHuoWuPrice, "field 'etHuoWuPrice'", EditText.class);
    target.tvTimeStart = Utils.findRequiredViewAsType(source, com.pelterio.freight.transport.R.id.tvTimeStart, "field 'tvTimeStart'", TextView.class);
    target.tvTimeEnd = Utils.findRequiredViewAsType(source, com.pelterio.freight.transport.R.id.tvTimeEnd, "field 'tvTimeEnd'", TextView.class);
    target.rlTimeClickEnd = Utils.findRequiredViewAsType(source, com.pelterio.freight.transport.R.id.rlTimeClickEnd, "field 'rlTimeClickEnd'", RelativeLayout.class);
    target.tvFaHuoDi = Utils.findRequiredViewAsType(source, com.pelterio.freight.transport.R.id.tvFaHuoDi, "field 'tvFaHuoDi'", TextView.class);
    target.tvShouHuoDi = Utils.findRequiredViewAsType(source, com.pelterio.freight.transport.R.id.tvShouHuoDi, "field 'tvShouHuoDi'", TextView.class);
    target.rlChooseMap = Utils.findRequiredViewAsType(source, R.id.rlChooseMap, "field 'rlChooseMap'", RelativeLayout.class);
    target.tvKillMllion = Utils.findRequiredViewAsType(source, com.pelterio.freight.transport.R.id.tvKillMllion, "field 'tvKillMllion'", TextView.class);
    target.rlFaHuoDi = Utils.findRequiredViewAsType(source, R.id.rlFaHuoDi, "field 'rlFaHuoDi'", RelativeLayout.class);
    target.rlShouHuoDi = Utils.findRequiredViewAsType(source, R.id.rlShouHuoDi, "field 'rlShouHuoDi'", RelativeLayout.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, com.pelterio.freight.transport.R.id.tvCarType, "field 'tvCarType'", TextView.class);
    target.rlCarType = Utils.findRequiredViewAsType(source, R.id.rlCarType, "field 'rlCarType'", RelativeLayout.class);
    target.tvCarLong = Utils.findRequiredViewAsType(source, R.id.tvCarLong, "field 'tvCarLong'", TextView.class);
    target.rlCarLong = Utils.findRequiredViewAsType(source, R.id.rlCarLong, "field 'rlCarLong'", RelativeLayout.class);
  }

  /**
   * Clears the fields in the same order they were assigned, so the activity keeps no references to
   * these views after unbind.
   */
  @Override
  public void unbind() {
    OnePieceActivity target = this.target;
    // Reading target into a local and clearing the field first means a second call fails here
    // instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlHuoWu = null;
    target.rlTimeClick = null;
    target.btnGoOn = null;
    target.rlHuoWuName = null;
    target.tvHuoWuName = null;
    target.tvHuoWuClass = null;
    target.tvHuoWuNum = null;
    target.etPlanNum = null;
    target.etHuoWuPrice = null;
    target.tvTimeStart = null;
    target.tvTimeEnd = null;
    target.rlTimeClickEnd = null;
    target.tvFaHuoDi = null;
    target.tvShouHuoDi = null;
    target.rlChooseMap = null;
    target.tvKillMllion = null;
    target.rlFaHuoDi = null;
    target.rlShouHuoDi = null;
    target.tvCarType = null;
    target.rlCarType = null;
    target.tvCarLong = null;
    target.rlCarLong = null;
  }
}
