/*
 * Wires each view field of IssueOrderActivity to its view by id and clears the fields again. The
 * one-argument constructor searches the activity's decor view, and the two-argument one searches
 * any given source view. Each lookup uses the same R class as the matching @BindView annotation,
 * so an id moved between the two R classes must change in both places. unbind is meant to run
 * once.
 */
package com.pelterio.cfts.ui.activity.plan;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelterio.freight.transport.R;

public class IssueOrderActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind and is null afterwards, which is how a second unbind is
   * detected.
   */
  private IssueOrderActivity target;

  public IssueOrderActivity_ViewBinding(IssueOrderActivity target) {
    // Searching from the decor view means the layout must already be set, or the required lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  public IssueOrderActivity_ViewBinding(IssueOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is absent or of another class, and the quoted text
    // names the field in that error.
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    target.rbAdvance = Utils.findRequiredViewAsType(source, R.id.rbAdvance, "field 'rbAdvance'", RadioButton.class);
    target.rbSettle = Utils.findRequiredViewAsType(source, R.id.rbSettle, "field 'rbSettle'", RadioButton.class);
    target.rgAdvance = Utils.findRequiredViewAsType(source, R.id.rgAdvance, "field 'rgAdvance'", RadioGroup.class);
    target.etPlanMoney = Utils.findRequiredViewAsType(source, com.pelterio.cfts.R.id.etPlanMoney, "field 'etPlanMoney'", EditText.class);
    target.tvLastNum = Utils.findRequiredViewAsType(source, com.pelterio.cfts.R.id.tvLastNum, "field 'tvLastNum'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tvCarType, "field 'tvCarType'", TextView.class);
    target.tvCarSize = Utils.findRequiredViewAsType(source, com.pelterio.cfts.R.id.tvCarSize, "field 'tvCarSize'", TextView.class);
    target.btnQueryGo = Utils.findRequiredViewAsType(source, R.id.btnQueryGo, "field 'btnQueryGo'", Button.class);
    target.tvTimeLong = Utils.findRequiredViewAsType(source, R.id.tvTimeLong, "field 'tvTimeLong'", TextView.class);
    target.etLowNum = Utils.findRequiredViewAsType(source, R.id.etLowNum, "field 'etLowNum'", EditText.class);
    target.etHighNum = Utils.findRequiredViewAsType(source, R.id.etHighNum, "field 'etHighNum'", EditText.class);
    // tvBillNum is looked up as an EditText despite its prefix, matching its declared type in the
    // activity.
    target.tvBillNum = Utils.findRequiredViewAsType(source, R.id.tvBillNum, "field 'tvBillNum'", EditText.class);
    target.tvCar = Utils.findRequiredViewAsType(source, com.pelterio.cfts.R.id.tvCar, "field 'tvCar'", TextView.class);
    target.tvIsChooseNum = Utils.findRequiredViewAsType(source, com.pelterio.cfts.R.id.tvIsChooseNum, "field 'tvIsChooseNum'", TextView.class);
    target.tvCarCookChoose = Utils.findRequiredViewAsType(source, com.pelterio.cfts.R.id.tvCarCookChoose, "field 'tvCarCookChoose'", TextView.class);
    target.tvPlanPiece = Utils.findRequiredViewAsType(source, com.pelterio.cfts.R.id.tvPlanPiece, "field 'tvPlanPiece'", TextView.class);
    target.tvTalk = Utils.findRequiredViewAsType(source, R.id.tvTalk, "field 'tvTalk'", TextView.class);
    target.tvLastUnit = Utils.findRequiredViewAsType(source, com.pelterio.cfts.R.id.tvLastUnit, "field 'tvLastUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    IssueOrderActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views, so none of them is used
    // after unbinding.
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.rbAdvance = null;
    target.rbSettle = null;
    target.rgAdvance = null;
    target.etPlanMoney = null;
    target.tvLastNum = null;
    target.tvCarType = null;
    target.tvCarSize = null;
    target.btnQueryGo = null;
    target.tvTimeLong = null;
    target.etLowNum = null;
    target.etHighNum = null;
    target.tvBillNum = null;
    target.tvCar = null;
    target.tvIsChooseNum = null;
    target.tvCarCookChoose = null;
    target.tvPlanPiece = null;
    target.tvTalk = null;
    target.tvLastUnit = null;
  }
}
