package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;

public final class AppUtilsKt {

    // Resolve a theme attribute to its data; bits 2 and 4 of defaults select the default typedValue and resolveRefs
    public static int getColorFromAttr(Context context, int attrColor, TypedValue typedValue, boolean resolveRefs, int defaults) {
        TypedValue value;
        // With bit 2 set the passed typedValue is not used, so it may be null then.
        if ((defaults & 2) != 0) {
            value = new TypedValue();
        } else {
            value = typedValue;
        }
        // Bit 4 forces resolveRefs to true; for example, defaults 6 uses a new TypedValue and
        // resolves references.
        boolean resolve = (defaults & 4) != 0 ? true : resolveRefs;
        context.getTheme().resolveAttribute(attrColor, value, resolve);
        // The result of resolveAttribute is ignored; an unresolved attribute returns whatever data
        // value held, 0 for a new one.
        return value.data;
    }

    // Check weather network connected or not
    public static final boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // No active network counts as disconnected.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    // Set image from a resource
    public static final void loadImage(ImageView imageView, int resource) {
        imageView.setImageResource(resource);
    }

    // Print given text to logcat as message
    public static final void logMessage(String text) {
        Log.i("Merhaba", text);
    }
}
