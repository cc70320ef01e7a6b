/*
 * Binds the ten annotated view fields of RecommendMemberFragment and nulls them on unbind. These
 * are the title, the toolbar, the two tab rows with their icons and labels, and the frame that
 * hosts the child list fragments. bind runs from ButterKnife.bind in onCreateView and unbind from
 * ButterKnife.unbind in onDestroyView.
 */
package com.xd618.assistant.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xd618.assistant.R;

public class RecommendMemberFragment$$ViewBinder<T extends RecommendMemberFragment> implements ButterKnife.ViewBinder<T> {
	/**
	 * For each field, findRequiredView looks the id up under source and fails with the quoted
	 * field name if the view is absent; castView then gives the view the field's declared type.
	 */
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.app_bar_title, "field 'appBarTitle'");
		target.appBarTitle = finder.castView(view, R.id.app_bar_title, "field 'appBarTitle'");
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.app_bar_right_tv, "field 'appBarRightTv'");
		target.appBarRightTv = finder.castView(view, R.id.app_bar_right_tv, "field 'appBarRightTv'");
		view = finder.findRequiredView(source, R.id.dcl_tv, "field 'dclTv'");
		target.dclTv = finder.castView(view, R.id.dcl_tv, "field 'dclTv'");
		view = finder.findRequiredView(source, R.id.dcl_linear, "field 'dclLinear'");
		target.dclLinear = finder.castView(view, R.id.dcl_linear, "field 'dclLinear'");
		view = finder.findRequiredView(source, R.id.ycl_tv, "field 'yclTv'");
		target.yclTv = finder.castView(view, R.id.ycl_tv, "field 'yclTv'");
		view = finder.findRequiredView(source, R.id.ycl_linear, "field 'yclLinear'");
		target.yclLinear = finder.castView(view, R.id.ycl_linear, "field 'yclLinear'");
		view = finder.findRequiredView(source, R.id.fl_tab_container, "field 'flTabContainer'");
		target.flTabContainer = finder.castView(view, R.id.fl_tab_container, "field 'flTabContainer'");
		view = finder.findRequiredView(source, R.id.dcl_img, "field 'dclImg'");
		target.dclImg = finder.castView(view, R.id.dcl_img, "field 'dclImg'");
		view = finder.findRequiredView(source, R.id.ycl_img, "field 'yclImg'");
		target.yclImg = finder.castView(view, R.id.ycl_img, "field 'yclImg'");
	}

	/**
	 * Leaves all ten fields null, so the fragment holds no views until the next bind.
	 */
	@Override public void unbind(T target) {
		target.appBarTitle = null;
		target.toolbar = null;
		target.appBarRightTv = null;
		target.dclTv = null;
		target.dclLinear = null;
		target.yclTv = null;
		target.yclLinear = null;
		target.flTabContainer = null;
		target.dclImg = null;
		target.yclImg = null;
	}
}
