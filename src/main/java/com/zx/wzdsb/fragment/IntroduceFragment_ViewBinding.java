/*
 * Attaches click handling for IntroduceFragment. The constructor finds eight required views by id
 * and gives each a debouncing listener that calls the fragment's onClick; unbind later detaches
 * them. The fragment has no bound fields, so all state lives here: the target reference and the
 * eight views. Lookups throw if an id is missing from the layout, and a second unbind throws
 * because target is already null.
 */
package com.zx.wzdsb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class IntroduceFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check at the top of unbind relies on this.
   */
  private IntroduceFragment target;

  /**
   * Each view field exists only so unbind can reach that view again to clear its listener.
   */
  private View viewNewHouse;

  private View viewRental;

  private View viewSeedCv;

  private View viewSeedOffer;

  private View viewReport;

  private View viewHireSecond;

  private View viewBusinessHouse;

  private View viewService;

  @UiThread
  public IntroduceFragment_ViewBinding(final IntroduceFragment target, View source) {
    this.target = target;

    View view;
    // The description text names the method in the error raised if the id is absent.
    view = Utils.findRequiredView(source, R.id.information_ll_newhouse, "method 'onClick'");
    viewNewHouse = view;
    // A repeated tap arriving before the listener re-enables is dropped, so one tap starts at most
    // one page or request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.information_ll_hiresecond, "method 'onClick'");
    viewHireSecond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.information_ll_rental, "method 'onClick'");
    viewRental = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.information_ll_businesshouse, "method 'onClick'");
    viewBusinessHouse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.information_ll_seedcv, "method 'onClick'");
    viewSeedCv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.information_ll_seedoffer, "method 'onClick'");
    viewSeedOffer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.information_ll_report, "method 'onClick'");
    viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service, "method 'onClick'");
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // No fragment fields need clearing here, so target is not copied to a local before it is
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener stops the view from calling onClick on a fragment that has been
    // unbound.
    viewNewHouse.setOnClickListener(null);
    viewNewHouse = null;
    viewHireSecond.setOnClickListener(null);
    viewHireSecond = null;
    viewRental.setOnClickListener(null);
    viewRental = null;
    viewBusinessHouse.setOnClickListener(null);
    viewBusinessHouse = null;
    viewSeedCv.setOnClickListener(null);
    viewSeedCv = null;
    viewSeedOffer.setOnClickListener(null);
    viewSeedOffer = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
    viewService.setOnClickListener(null);
    viewService = null;
  }
}
