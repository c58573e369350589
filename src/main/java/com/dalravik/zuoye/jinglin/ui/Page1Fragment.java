/*
 * Shows a two-column grid of the image strings from ImageModel, with a feed ad in flFeed. A click
 * stores the position, then shows an ad either directly (when k.d returns true) or after the user
 * accepts a dialog and PermissionUtils calls back. When the ad closes, openImagePreview is posted
 * to flFeed and uses the stored position. selectedPosition is the state shared between the click
 * and the ad-closed callback.
 */
package com.dalravik.zuoye.jinglin.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.a;

import com.dalravik.zuoye.jinglin.ad.AdFragment;
import com.dalravik.zuoye.jinglin.adapter.ImageAdapter;
import com.dalravik.zuoye.jinglin.model.ImageModel;
import com.dalravik.zuoye.jinglin.space.GridSpaceItemDecoration;
import com.dalravik.zuoye.jinglin.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.zuoye.jinglin.R;

import d.c.a.k;

import java.util.List;

public class Page1Fragment extends AdFragment {

    @BindView(R.id.rv1)
    RecyclerView rv1;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    /**
     * The same list is handed to the adapter and to the preview object, so a clicked position
     * indexes both.
     */
    private List<String> imageList = ImageModel.getData();
    private ImageAdapter imageAdapter;

    private void openImagePreview() {
        // The -1 guard makes ad closes that did not follow an item click do nothing.
        if (selectedPosition != -1) {
            a imagePreview = a.l();
            imagePreview.F(requireContext());
            imagePreview.H(selectedPosition);
            imagePreview.G(imageList);
            imagePreview.I(true);
            imagePreview.J(true);
            imagePreview.K();
        }
        // Reset after every run, so a later ad close does not reopen a stale position.
        selectedPosition = -1;

    }

    /**
     * 保存当前选中的图片位置，随后据此打开大图预览
     */
    private int selectedPosition = -1;

    //获取存储权限后执行回调
    private void onStoragePermissionGranted() {
        showAd();
    }

    //对话框确认后申请存储权限
    private void requestStoragePermission(QMUIDialog dialog, int index) {
        // onStoragePermissionGranted is passed as the callback, so the ad is shown only through
        // that path. The dialog is dismissed either way.
        PermissionUtils.requestPermission(mActivity, this::onStoragePermissionGranted, "android.permission.MANAGE_EXTERNAL_STORAGE");
        dialog.dismiss();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Stored before any branch, so whichever path ends in an ad-close can still read it.
        // Choosing "否" leaves it set until the next click overwrites it.
        selectedPosition = position;
        //判断是否获取了相应的存储权限
        if (k.d(mActivity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            //有权限，直接继续
            showAd();
        } else {
            //没有权限，弹框提示要权限
            new QMUIDialog.MessageDialogBuilder(mContext)
                    .setTitle("使用该功能需要以下权限：")
                    .setMessage("存储权限/照片权限说明:用于在保存壁纸场景中读取和写入相册和文件内容")
                    .addAction("否", (dialog, index) -> dialog.dismiss())
                    .addAction("是", (dialog, index) -> requestStoragePermission(dialog, index))
                    .show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_page1;
    }

    @Override
    protected void init() {
        showFeedAd(flFeed);
        // The span count of 2 here must match the 2 passed to GridSpaceItemDecoration, or the
        // column offsets would not line up with the real columns.
        rv1.setLayoutManager(new GridLayoutManager(mContext, 2));
        //给rv1设置Decoration
        rv1.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(mContext, 20), QMUIDisplayHelper.dp2px(mContext, 20)));
        imageAdapter = new ImageAdapter(imageList);
        rv1.setAdapter(imageAdapter);
        //条目点击事件
        imageAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    @Override
    protected void onAdClosed() {
        // post runs the preview on a later pass of the main loop, after the ad-close callback has
        // returned.
        flFeed.post(this::openImagePreview);
    }

}
