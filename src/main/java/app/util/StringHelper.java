/*
 * Static helpers that build strings with StringBuilder or concatenation, plus a verbose log call,
 * a RenderScript element check and a one-entry Bundle factory; the class keeps no state.
 */
package app.util;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.renderscript.Allocation;
import androidx.renderscript.Element;

/** Shared string building, logging and bundle helpers. */
public class StringHelper {

    public static float mapValue(float value, float bias, float scale, float offset) {
        // Shifts by bias, scales, then offsets: mapValue(5, 1, 2, 3) = (5 - 1) * 2 + 3 = 11.
        return (value - bias) * scale + offset;
    }

    public static int sumLength(String text, int base) {
        // A null text counts as the four characters of "null", so sumLength(null, 3) is 7 and
        // sumLength("abc", 2) is 5.
        return base + String.valueOf(text).length();
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendIntAndText(StringBuilder out, int value, String suffix) {
        // Appends to the caller's builder, which keeps the text, and returns its whole contents:
        // "a" plus 5 and "b" yields "a5b".
        out.append(value);
        out.append(suffix);
        return out.toString();
    }

    public static String appendTwo(StringBuilder out, String a, String b) {
        // Same contract as appendIntAndText: the builder is mutated and its full text returned.
        out.append(a);
        out.append(b);
        return out.toString();
    }

    public static StringBuilder newBuilder(String value) {
        return new StringBuilder().append(value);
    }

    public static StringBuilder newBuilderWithIntAndText(String label, int value, String suffix) {
        return new StringBuilder().append(label).append(value).append(suffix);
    }

    public static StringBuilder newBuilderWithTwo(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static void logFragment(String label, Fragment fragment, String tag) {
        // Logged at verbose level, with the fragment's toString() joined directly after label.
        Log.v(tag, label + fragment);
    }

    public static boolean isElementCompatible(Allocation allocation, Element element) {
        return allocation.getType().getElement().isCompatible(element);
    }

    public static Bundle newStringBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static String buildingWithCapacity(int capacity, String base, int length) {
        // Capacity only sizes the initial buffer; the int is appended as decimal text, so ("x",
        // 12) gives "x12".
        return new StringBuilder(capacity).append(base).append(length).toString();
    }

    public static String buildFourParts(int capacity, String a, String b, String c) {
        return new StringBuilder(capacity).append(a).append(b).append(c).toString();
    }

    public static String buildingRecycler(RecyclerView recyclerView, StringBuilder out) {
        // Appends one leading space, then the list, its adapter, layout manager and context
        // through their toString values.
        out.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return out.toString();
    }

    public static String buildingInstanceInt(String tag, int value) {
        return tag + value;
    }

    public static String buildingInstanceL(String tag, long value) {
        return tag + value;
    }

    public static String buildingInstanceLString(String tag, Fragment fragment, String suffix) {
        return tag + fragment + suffix;
    }

    public static String buildingInstance(String tag, String suffix) {
        return tag + suffix;
    }
}
