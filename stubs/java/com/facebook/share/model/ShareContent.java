/*
 * Stand-in for the Facebook SDK's ShareContent (com.facebook:facebook-share, an AAR not on Maven
 * Central): what a ShareDialog shares; toBundle is how the stand-in dialog hands it to the
 * Facebook screen.
 */
package com.facebook.share.model;

import android.os.Bundle;

public abstract class ShareContent {

    public abstract Bundle toBundle();
}
