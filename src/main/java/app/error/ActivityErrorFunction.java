/*
 * Stateless RxJava Function shared through the single INSTANCE, which every caller can reuse.
 */
package app.error;

import io.reactivex.functions.Function;

public final class ActivityErrorFunction implements Function {

    public static final ActivityErrorFunction INSTANCE = new ActivityErrorFunction();

    /**
     * Returns null whatever the error.
     */
    @Override
    public Object apply(Object o) {
        return null;
    }
}
