/*
 * Stateless RxJava Function exposed as one shared INSTANCE, which holds no fields and ignores its
 * argument.
 */
package app.error;

import io.reactivex.functions.Function;

public final class EmptyErrorFunction implements Function {

    public static final EmptyErrorFunction INSTANCE = new EmptyErrorFunction();

    /**
     * Returns null for any error.
     */
    @Override
    public Object apply(Object o) {
        return null;
    }
}
