/*
 * Stand-in for Unity's player activity (com.unity3d.player.UnityPlayerActivity). No Unity player
 * runs in it: it is a plain Activity, so that activities built on it (the GASH Unity bridge) start.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
