/*
 * Base RxJava observer for API calls. onNext passes a successful HttpResult to onSuccess, and one
 * with a non-zero status to onFailure with the server's message. onError turns the throwable into
 * a message through getErrorMsg. Subscribers override onSuccess and onError(String); exceptions
 * they throw are printed, not rethrown.
 */
package com.lq.sports.base;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lq.sports.beans.HttpResult;

import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

public abstract class BaseSubscriber<T> extends DisposableObserver<T> {

    public final String ERROR_MSG = "Network error";

    public final String Ok_MSG = "ok_msg";

    /**
     * Returns null for a 440 response after calling onTokenError, and Ok_MSG for one
     * array-instead-of-object parse failure; otherwise it returns a readable message. A null
     * throwable, or an HTTP error without a body, gives "unknown".
     */
    private String getErrorMsg(Throwable throwable) {
        String errorStr = "unknown";
        if (throwable != null) {
            if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;

                // A 440, here or wrapped in a NullPointerException below, ends with
                // onFailure(null), because onError passes the null on.
                if (httpException.code() == 440) {
                    onTokenError(throwable);
                    return null;
                } else {
                    Response response = httpException.response();
                    if (response != null) {
                        ResponseBody body = response.errorBody();
                        if (body != null) {
                            try {
                                String errorString = body.string();
                                // The error body is read as an HttpResult and its message is used;
                                // if reading or parsing fails, the generic ERROR_MSG is used
                                // instead.
                                HttpResult httpResult = new Gson().fromJson(errorString, HttpResult.class);
                                if (httpResult != null) {
                                    errorStr = httpResult.message;
                                }
                            } catch (Exception e) {
                                errorStr = ERROR_MSG;
                            }
                        }
                    }
                }
            } else if (throwable instanceof SocketException) {
                errorStr = "Network Error";
            } else if (throwable instanceof SocketTimeoutException) {
                errorStr = "Network Timeout";
            } else if (throwable instanceof UnknownHostException) {
                errorStr = "Unknown Host";
            } else if (throwable instanceof JsonSyntaxException) {
                errorStr = "Server Response Error";
            } else if (throwable instanceof NullPointerException) {
                // Only the cause decides the message here; any other cause gives ERROR_MSG.
                Throwable cause = ((NullPointerException) throwable).getCause();
                if (cause instanceof HttpException) {
                    HttpException httpException = (HttpException) cause;
                    if (httpException.code() == 440) {
                        onTokenError(throwable);
                        return null;
                    } else {
                        return ERROR_MSG;
                    }
                } else if (cause instanceof JsonSyntaxException) {
                    String errorString = ((JsonSyntaxException) cause).getMessage();
                    // This Gson message means data was an array where an object was expected, and
                    // that case is treated as an empty success.
                    if (errorString.contains("Expected BEGIN_OBJECT but was BEGIN_ARRAY at line 1 column 36 path $.data")) {
                        return Ok_MSG;
                    }
                }
                return ERROR_MSG;
            }
            return errorStr;
        }
        return errorStr;
    }

    /**
     * Hands the message on to onError(String), which the subscribers override.
     */
    public void onFailure(String errorMsg) {
        onError(errorMsg);
    }

    public void onError(String errorMsg) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        try {
            String errorMsg = getErrorMsg(throwable);
            // Ok_MSG becomes onSuccess(null), so onSuccess must accept null.
            if (Ok_MSG.equals(errorMsg)) {
                onSuccess(null);
            } else
                onFailure(errorMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNext(@NonNull T t) {
        try {
            // Values that are not an HttpResult reach no callback at all.
            if (t instanceof HttpResult) {
                HttpResult httpResult = (HttpResult) t;
                // Status 0 is success; any other value is reported with the server's message.
                if (httpResult.status != 0) {
                    onFailure(httpResult.message);
                } else {
                    onSuccess(t);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onOtherFail(String message) {
    }

    public void onSuccess(T t) {
    }

    private void onTokenError(Throwable throwable) {

    }
}
