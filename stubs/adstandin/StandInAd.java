// Stand-in for the ad network's SDK, which is not rebuilt here: a placeholder interstitial that
// the user closes with a tap, and a placeholder view for a feed container.
package adstandin;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class StandInAd {

    public static void showInterstitial(Activity activity, Runnable onClosed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = placeholder(activity, "AD\n(tap to close)", 0xFF37474F);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
    }

    public static void showFeed(FrameLayout container) {
        TextView view = placeholder(container.getContext(), "AD", 0xFFFFE082);
        view.setTextColor(Color.BLACK);
        container.removeAllViews();
        container.addView(view, FrameLayout.LayoutParams.MATCH_PARENT, (int) (64 * container.getResources().getDisplayMetrics().density));
    }

    private static TextView placeholder(android.content.Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(20);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        return view;
    }
}
