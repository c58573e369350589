/*
 * Inflates the layout a subclass names and binds its views with ButterKnife, then runs init,
 * initKotlinWidget and initData in that order. showAd passes onAdClosed as the close callback, so
 * work meant to follow the ad goes in that override. Work can also be wrapped in a loading dialog,
 * and at most one is open at a time. The view binding and any open dialog are both released in
 * onDestroyView.
 */
package com.dalravik.zuoye.jinglin.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import adstandin.StandInAd;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * 三个页面的基类：布局、ButterKnife 绑定、广告与加载框
 */
public abstract class AdFragment extends Fragment {

    protected Activity mActivity;
    protected Context mContext;
    private Unbinder unbinder;
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected void init() {
    }

    protected void initKotlinWidget() {
    }

    protected void initData() {
    }

    /**
     * 插屏广告关闭后调用
     */
    protected void onAdClosed() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // The host must be an Activity, or this cast throws.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first so that the three hooks below can use the bound views.
        unbinder = ButterKnife.bind(this, view);
        init();
        initKotlinWidget();
        initData();
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before the views go, so a loading dialog never outlives the
        // page.
        hideLoading();
        unbinder.unbind();
        super.onDestroyView();
    }

    protected void showAd() {
        StandInAd.showInterstitial(mActivity, this::onAdClosed);
    }

    protected void showFeedAd(FrameLayout container) {
        StandInAd.showFeed(container);
    }

    protected void showLoading(String message) {
        // Any earlier dialog is dismissed first, so only one ever shows; hideLoading can safely be
        // called repeatedly.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(mContext)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(message)
                .create();
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
