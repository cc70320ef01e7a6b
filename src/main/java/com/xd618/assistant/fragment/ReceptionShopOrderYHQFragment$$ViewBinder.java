/*
 * Binds the seven annotated view fields of ReceptionShopOrderYHQFragment to views found by id in
 * the inflated layout, and clears them again on unbind. ButterKnife.bind in the fragment's
 * onCreateView drives bind, and ButterKnife.unbind in onDestroyView drives unbind, so the fields
 * are set only between those two calls.
 */
package com.xd618.assistant.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class ReceptionShopOrderYHQFragment$$ViewBinder<T extends ReceptionShopOrderYHQFragment> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each field takes two steps: findRequiredView looks the id up under source and fails with the
	 * quoted field name if the view is absent, then castView gives the view the field's declared
	 * type.
	 */
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
		view = finder.findRequiredView(source, R.id.no_data_tv, "field 'noDataTv'");
		target.noDataTv = finder.castView(view, R.id.no_data_tv, "field 'noDataTv'");
		view = finder.findRequiredView(source, R.id.no_data_relative, "field 'noDataRelative'");
		target.noDataRelative = finder.castView(view, R.id.no_data_relative, "field 'noDataRelative'");
		view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
		target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
		view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
		target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.no_data_img, "field 'noDataImg'");
		target.noDataImg = finder.castView(view, R.id.no_data_img, "field 'noDataImg'");
	}

	/**
	 * Nulls every bound field so the fragment keeps no views after its view is destroyed; the
	 * fragment's network callbacks test recyclerView against null to detect this state.
	 */
	@Override public void unbind(T target) {
		target.recyclerView = null;
		target.noDataTv = null;
		target.noDataRelative = null;
		target.appBarTitle = null;
		target.appBarRightTv = null;
		target.toolbar = null;
		target.noDataImg = null;
	}
}
