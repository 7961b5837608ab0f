/*
 * RxJava Function kept as a single shared INSTANCE; apply reads nothing from its argument and
 * holds no state.
 */
package app.network;

import io.reactivex.functions.Function;

public final class IgnoreErrorFunction implements Function {

    public static final IgnoreErrorFunction INSTANCE = new IgnoreErrorFunction();

    /**
     * Returns null for every error.
     */
    @Override
    public Object apply(Object o) {
        return null;
    }
}
