/*
 * Connects a HomeFragment to its inflated layout. The constructor looks up ten views by resource
 * id and writes them into the fragment's fields. It then attaches a click listener to seven more
 * views, and every listener forwards to the fragment's single onClick. The seven clickable views
 * are also kept in this object's own fields, because unbind needs them to detach the listeners
 * after the fragment's fields are cleared. Construction is marked for the UI thread, and unbind
 * may run only once: a second call throws.
 */
package com.zx.wzdsb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.wzdsb.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind recognises a repeat
   * call.
   */
  private HomeFragment target;

  /**
   * This and the following view fields are kept only so unbind can remove their listeners; the
   * fragment holds no field for them.
   */
  private View viewHome;

  private View viewScan;

  private View viewSearch;

  private View viewBusiness;

  private View viewPaper;

  private View viewMorePaper;

  private View viewMoreRecruit;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source, and the typed variant also checks the
    // view's class. A layout without one of these ids therefore fails here rather than on first
    // use, and the quoted text names the field in that error.
    target.rvRecruit = Utils.findRequiredViewAsType(source, R.id.rv_recruit, "field 'rvRecruit'", RecyclerView.class);
    target.homeTvCity = Utils.findRequiredViewAsType(source, R.id.home_tv_city, "field 'homeTvCity'", TextView.class);
    target.wvNews = Utils.findRequiredViewAsType(source, R.id.wv_news, "field 'wvNews'", WebView.class);
    target.rvServiceHome = Utils.findRequiredViewAsType(source, R.id.rv_service_home, "field 'rvServiceHome'", RecyclerView.class);
    target.rvServiceBusiness = Utils.findRequiredViewAsType(source, R.id.rv_service_business, "field 'rvServiceBusiness'", RecyclerView.class);
    target.rvHouse = Utils.findRequiredViewAsType(source, R.id.rv_house, "field 'rvHouse'", RecyclerView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    // vHome and vBusiness are taken as plain View, so any view type with these ids is accepted.
    target.vHome = Utils.findRequiredView(source, R.id.v_home, "field 'vHome'");
    target.tvBusiness = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'tvBusiness'", TextView.class);
    target.vBusiness = Utils.findRequiredView(source, R.id.v_business, "field 'vBusiness'");
    // One local variable is reused for every clickable view; the field assignment after each
    // lookup is what keeps the reference for unbind.
    view = Utils.findRequiredView(source, R.id.tv_more_recruit, "method 'onClick'");
    viewMoreRecruit = view;
    // DebouncingOnClickListener passes a click on to doClick and drops further clicks until it
    // re-enables, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same target.onClick, which must tell the views apart by the
        // id of v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_img_scan, "method 'onClick'");
    viewScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_ll_search, "method 'onClick'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_paper, "method 'onClick'");
    viewPaper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_paper, "method 'onClick'");
    viewMorePaper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home, "method 'onClick'");
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_business, "method 'onClick'");
    viewBusiness = view;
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
    // Reading target into a local before clearing the field lets the rest of the method still
    // reach the fragment.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecruit = null;
    target.homeTvCity = null;
    target.wvNews = null;
    target.rvServiceHome = null;
    target.rvServiceBusiness = null;
    target.rvHouse = null;
    target.tvHome = null;
    target.vHome = null;
    target.tvBusiness = null;
    target.vBusiness = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the fragment after unbinding.
    viewMoreRecruit.setOnClickListener(null);
    viewMoreRecruit = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewPaper.setOnClickListener(null);
    viewPaper = null;
    viewMorePaper.setOnClickListener(null);
    viewMorePaper = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewBusiness.setOnClickListener(null);
    viewBusiness = null;
  }
}
