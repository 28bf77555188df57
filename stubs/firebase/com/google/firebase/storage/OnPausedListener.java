// Stand-in for com.google.firebase.storage.OnPausedListener (Firebase Storage client).
package com.google.firebase.storage;

public interface OnPausedListener<ProgressT> {
    void onPaused(ProgressT snapshot);
}
