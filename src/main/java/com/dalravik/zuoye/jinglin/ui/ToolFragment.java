/*
 * Tool page where each button click records a request code and shows an ad. When the ad closes,
 * that code is dispatched: codes 1, 2, 3 and 6 launch the media picker for audio with the same
 * code, and its result goes to PickerResultCallback; codes 5, 9, 10 and 11 call a.c with a screen
 * class. pendingRequest is the state shared between the clicks and the ad-closed callback. Views
 * are looked up through a per-id cache that is emptied when the view is destroyed.
 */
package com.dalravik.zuoye.jinglin.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;

import com.dalravik.zuoye.jinglin.R;
import com.dalravik.zuoye.jinglin.ad.AdFragment;
import com.dalravik.zuoye.jinglin.model.PickerMediaParameter;
import com.dalravik.zuoye.jinglin.ui.second.MergeActivity;
import com.dalravik.zuoye.jinglin.ui.second.MixActivity;
import com.dalravik.zuoye.jinglin.ui.second.SoundChangeActivity;
import com.dalravik.zuoye.jinglin.ui.second.SoundRecordActivity;
import com.dalravik.zuoye.jinglin.view.PickerMediaContract;

import kotlin.Pair;

import java.util.HashMap;

import org.jetbrains.anko.b.a;

/**
 * 工具
 */
public final class ToolFragment extends AdFragment {

    /**
     * A value of -1 means no request is pending; it is reset after every ad close.
     */
    private int pendingRequest = -1;
    private ActivityResultLauncher<PickerMediaParameter> pickerMedia;

    @Override
    protected int getLayoutId() {
        return com.zuoye.jinglin.R.layout.fragment_tool;
    }

    @Override
    protected void initKotlinWidget() {
        // Both R classes are in use here: ids come from com.dalravik.zuoye.jinglin.R, and the
        // layout comes from the fully qualified com.zuoye.jinglin.R.
        showFeedAd((FrameLayout) findCachedView(R.id.fl_feed));

        //单选点击事件
        findCachedView(R.id.a4).setOnClickListener(view -> {
            pendingRequest = 6;
            showAd();
        });
        //更多
        findCachedView(R.id.b1).setOnClickListener(view -> {
            pendingRequest = 9;
            showAd();
        });
        findCachedView(R.id.b2).setOnClickListener(view -> {
            pendingRequest = 10;
            showAd();
        });
        findCachedView(R.id.b3).setOnClickListener(view -> {
            pendingRequest = 11;
            showAd();
        });
    }

    @Override
    protected void onAdClosed() {
        // Posting runs the dispatch after the ad-close callback returns. The request code given to
        // the picker is what PickerResultCallback switches on.
        findCachedView(R.id.fl_feed).post(() -> {
            if (pendingRequest != -1) {
                switch (pendingRequest) {
                    case 1:
                        pickerMedia.launch(new PickerMediaParameter().audio().requestCode(1));
                        break;
                    case 2:
                        pickerMedia.launch(new PickerMediaParameter().audio().requestCode(2));
                        break;
                    case 3:
                        pickerMedia.launch(new PickerMediaParameter().audio().requestCode(3));
                        break;
                    case 5:
                        a.c(requireActivity(), SoundChangeActivity.class, new Pair[0]);
                        break;
                    case 6:
                        //变速
                        pickerMedia.launch(new PickerMediaParameter().audio().requestCode(6));
                        break;
                    case 9:
                        a.c(requireActivity(), MergeActivity.class, new Pair[0]);
                        break;
                    case 10:
                        a.c(requireActivity(), MixActivity.class, new Pair[0]);
                        break;
                    case 11:
                        a.c(requireActivity(), SoundRecordActivity.class, new Pair[0]);
                        break;
                    default:
                        break;
                }
            }
            // Cleared even for codes with no case, so ad closes without a new click do nothing.
            pendingRequest = -1;
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering in onAttach happens before the fragment is created, which is when
        // registerForActivityResult must be called.
        pickerMedia = registerForActivityResult(new PickerMediaContract(), new PickerResultCallback(context));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache stops views from the destroyed hierarchy from being returned once a
        // new view is created.
        clearViewCache();
    }

    private HashMap viewCache;

    public View findCachedView(int id) {
        View view = null;
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        // Keys are the int ids, autoboxed to Integer.
        view = (View) viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                // Before onCreateView or after the view is destroyed, there is no root, so null is
                // returned and nothing is cached.
                return null;
            }

            view = rootView.findViewById(id);
            // A null from findViewById is stored too, but a stored null is looked up again on the
            // next call.
            viewCache.put(id, view);
        }

        return view;
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

}
