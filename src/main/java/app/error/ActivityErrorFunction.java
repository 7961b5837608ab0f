package app.error;

import com.lq.sports.base.BaseActivity;

import io.reactivex.functions.Function;

public final class ActivityErrorFunction implements Function {

    public static final ActivityErrorFunction INSTANCE = new ActivityErrorFunction();

    /**
     * Returns null whatever the error; the input must be a Throwable.
     */
    @Override
    public Object apply(Object o) {
        Throwable throwable = (Throwable) o;
        int flag = BaseActivity.flag;
        return null;
    }
}
