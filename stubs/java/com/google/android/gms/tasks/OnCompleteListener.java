/*
 * Stand-in for Google Play services' OnCompleteListener (play-services-tasks, an AAR on Google's
 * Maven only): told when a Task is done.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
