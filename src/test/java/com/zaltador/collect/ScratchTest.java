package com.zaltador.collect;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvadex.sdk.SdkHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.Shadows;
import android.app.Dialog;
import android.os.SystemClock;

import app.AppBoot;
import stub.backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    static void dump(View v, String ind) {
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) {}
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + " vis=" + v.getVisibility());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void scratch() throws Exception {
        System.out.println("CLOCK0 " + System.currentTimeMillis() + " " + SystemClock.currentThreadTimeMillis());
        Activity a = AppBoot.launch();
        SdkHelper.sdkEventEx("{\"eventName\":\"doInit\",\"eventData\":{}}");
        AppBoot.waitForLua("doInit");
        AppBoot.runFor(1600);
        SdkHelper.login();
        AppBoot.runFor(2000);
        Activity top = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() == null ? a : a;
        System.out.println("DIALOG " + ShadowDialog.getLatestDialog());
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null) dump(d.getWindow().getDecorView(), "");
        for (Activity act : org.robolectric.Robolectric.class.getClassLoader() == null ? new Activity[0] : new Activity[0]) {}
        System.out.println("NEXT " + Shadows.shadowOf(a).peekNextStartedActivity());
        for (BackendStub.Call c : BackendStub.get().calls()) System.out.println("CALL " + c.url);
    }
}
