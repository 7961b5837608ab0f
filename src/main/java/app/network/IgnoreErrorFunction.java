package app.network;

import android.content.Context;

import com.lq.sports.App;

import io.reactivex.functions.Function;

public final class IgnoreErrorFunction implements Function {

    public static final IgnoreErrorFunction INSTANCE = new IgnoreErrorFunction();

    /**
     * Returns null for every error; a non-Throwable input fails the cast.
     */
    @Override
    public Object apply(Object o) {
        Throwable throwable = (Throwable) o;
        Context context = App.context;
        return null;
    }
}
