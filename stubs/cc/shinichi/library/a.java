// Stand-in for the image preview library that the code calls as cc.shinichi.library.a, not served
// here: K() shows image H of list G full screen in a dialog that a tap closes.
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import java.util.List;

public final class a {

    private Context context;
    private int index;
    private List<String> images;

    public static a l() {
        return new a();
    }

    public a F(Context context) {
        this.context = context;
        return this;
    }

    public a H(int index) {
        this.index = index;
        return this;
    }

    public a G(List<String> images) {
        this.images = images;
        return this;
    }

    /** A display option of the real preview; this stand-in has none. */
    public a I(boolean enabled) {
        return this;
    }

    /** A display option of the real preview; this stand-in has none. */
    public a J(boolean enabled) {
        return this;
    }

    public void K() {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setImageURI(Uri.parse(images.get(index)));
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.show();
    }
}
