/*
 * Finds each required view of a LogisticsDetailFragment in its inflated root and stores it in the
 * matching fragment field, then nulls those fields on unbind. All lookups run in the constructor,
 * so binding fails at once if any id is absent or has another view type. Each binding can be
 * unbound only once.
 */
package com.service.view.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.support.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LogisticsDetailFragment_ViewBinding implements Unbinder {
  private LogisticsDetailFragment fragment;

  /**
   * Each lookup throws if the id is not under source or the view is not of the requested class;
   * the quoted field name only labels that error.
   */
  public LogisticsDetailFragment_ViewBinding(LogisticsDetailFragment fragment, View source) {
    this.fragment = fragment;

    fragment.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CircleImageView.class);
    fragment.name = Utils.findRequiredViewAsType(source, com.nuosheng.courier.R.id.name, "field 'name'", TextView.class);
    fragment.type = Utils.findRequiredViewAsType(source, com.nuosheng.courier.R.id.type, "field 'type'", TextView.class);
    fragment.odd = Utils.findRequiredViewAsType(source, com.nuosheng.courier.R.id.odd, "field 'odd'", TextView.class);
    fragment.appbar = Utils.findRequiredViewAsType(source, com.nuosheng.courier.R.id.appbar, "field 'appbar'", AppBarLayout.class);
    fragment.recyclerView =
        Utils.findRequiredViewAsType(source, com.nuosheng.courier.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    fragment.retry = Utils.findRequiredViewAsType(source, com.nuosheng.courier.R.id.retry, "field 'retry'", Button.class);
    fragment.next = Utils.findRequiredViewAsType(source, com.nuosheng.courier.R.id.next, "field 'next'", Button.class);
  }

  @Override public void unbind() {
    LogisticsDetailFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference before nulling the views makes a second unbind reach the exception
    // above instead of repeating the work.
    this.fragment = null;

    fragment.image = null;
    fragment.name = null;
    fragment.type = null;
    fragment.odd = null;
    fragment.appbar = null;
    fragment.recyclerView = null;
    fragment.retry = null;
    fragment.next = null;
  }
}
