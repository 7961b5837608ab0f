package com.lq.sports.listener;

/**
 * Listener a GpBackDialog holds; the dialog calls no method on it.
 */
public interface SelectDialogListener {
}
