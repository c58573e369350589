/*
 * Fills Page1Fragment's rv1 and flFeed from the inflated view by id, requiring both to exist with
 * the right types. unbind clears them again.
 */
package com.dalravik.zuoye.jinglin.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zuoye.jinglin.R;

public class Page1Fragment_ViewBinding implements Unbinder {

    private Page1Fragment target;

    @UiThread
    public Page1Fragment_ViewBinding(Page1Fragment page1Fragment, View view) {
        this.target = page1Fragment;
        page1Fragment.rv1 = Utils.findRequiredViewAsType(view, R.id.rv1, "field 'rv1'", RecyclerView.class);
        page1Fragment.flFeed = Utils.findRequiredViewAsType(view, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        Page1Fragment page1Fragment = this.target;
        if (this.target == null) {
            // A second unbind call fails, because the target is set to null on the first call.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            page1Fragment.rv1 = null;
            page1Fragment.flFeed = null;
        }
    }
}
