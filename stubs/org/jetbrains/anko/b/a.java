// Stand-in for the Anko start helper that the code calls as org.jetbrains.anko.b.a, not served
// here: c(Context, Class, Pair[]) starts that activity with the pairs as extras.
package org.jetbrains.anko.b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;

import kotlin.Pair;

public final class a {

    public static void c(Context context, Class<? extends Activity> activity, Pair[] params) {
        Intent intent = new Intent(context, activity);
        for (Pair param : params) {
            Object value = param.getSecond();
            if (value instanceof Parcelable) {
                intent.putExtra((String) param.getFirst(), (Parcelable) value);
            } else {
                intent.putExtra((String) param.getFirst(), (Serializable) value);
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
