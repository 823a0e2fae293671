/*
 * Stand-in for the Facebook SDK's Sharer (com.facebook:facebook-share, an AAR not on Maven
 * Central): its Result is what a finished share gives its callback.
 */
package com.facebook.share;

public interface Sharer {

    final class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        @Override
        public String toString() {
            return "{Sharer.Result postId:" + postId + "}";
        }
    }
}
