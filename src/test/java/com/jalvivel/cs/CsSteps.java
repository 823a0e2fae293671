package com.jalvivel.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvadex.sdk.SdkHelper;
import com.jalvivel.cs.ui.activity.GFCustomerActivity;
import com.jalvivel.foundation.utils.ReflectResourcer;

import org.cocos2dx.lua.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import app.AppBoot;
import stub.backend.CsRoutes;

/**
 * What the game and the player do on the way to and inside customer service. The account SDK keeps
 * its state (the user online, stored accounts) in statics that outlast a test's Application, so
 * each test class that logs in holds one test.
 */
class CsSteps {

    AppActivity game;
    GFCustomerActivity cs;
    String uid;
    /**
     * Numbers the picked pictures across calls, so every picture gets its own content URI.
     */
    private int picked;

    /** The game starts and inits the SDK. */
    void start() throws Exception {
        game = AppBoot.launch();
        SdkHelper.sdkEventEx("{\"eventName\":\"doInit\",\"eventData\":{}}");
        // Waits for the Lua side to get the doInit event before the test goes on.
        AppBoot.waitForLua("\"doInit\"");
        AppBoot.runFor(550);
    }

    /** (The game starts,) asks for a login, and the player taps the guest button of the login dialog. */
    void login() throws Exception {
        // A test that called start() first keeps the same game activity.
        if (game == null) {
            start();
        }
        SdkHelper.login();
        // the dialog's first page makes way for the login choices after a second
        assertTrue(AppBoot.waitFor(() -> view(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "bjmgf_sdk_account_login_tryTextViewId") != null));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "bjmgf_sdk_account_login_tryTextViewId");
        // The Lua message carries text before its JSON, so parsing starts at the first brace; the
        // user id is read from eventData.obj.userId.
        String login = AppBoot.waitForLua("\"doLogin\"");
        uid = JSON.parseObject(login.substring(login.indexOf('{'))).getJSONObject("eventData")
                .getJSONObject("obj").getString("userId");
    }

    /** The dock's button, then its customer service item. */
    void openFromDock() {
        // Without this, getNextStartedActivity below could return an earlier intent instead of the
        // dock's.
        drainStarted();
        click(game.getWindow().getDecorView(), "bjmgf_sdk_dock_icon");
        click(game.getWindow().getDecorView(), "bjmgf_sdk_dock_service");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(GFCustomerActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records started intents, so the customer service activity is built from
        // that intent here.
        cs = Robolectric.buildActivity(GFCustomerActivity.class, intent).setup().get();
        AppBoot.idle();
    }

    /** Forgets what the game activity started so far (e.g. the SDK's permission request). */
    void drainStarted() {
        // The loop body is empty; each call takes one recorded intent off the queue.
        while (shadowOf(game).getNextStartedActivity() != null) {
            // the next one
        }
    }

    void openSendTab() {
        openFromDock();
        click(cs, "ft_cs_sdk_id_send_question_text_view");
    }

    /** The send tab: the form and the pages it opens. */
    View form() {
        // The pages the form's fields open are inside this group, so edit() and finish are found
        // through it.
        return view(cs, "ft_cs_sdk_submit_group");
    }

    /** The first type, a title and a description. */
    void fillForm(String title) {
        click(form(), "ft_cs_sdk_idfilechanged");
        chooseItem(0);
        edit("ft_cs_sdk_question_title", title);
        edit("ft_cs_sdk_question_detail", "Details of " + title);
    }

    /** Taps a field of the form, types into the page it opens and taps finish. */
    void edit(String field, String text) {
        click(form(), field);
        ((EditText) view(form(), "ft_cs_sdk_dialog_edit")).setText(text);
        click(form(), "ft_cs_sdk_finish");
    }

    void chooseItem(int index) {
        // The index is zero-based, counted in the latest alert dialog's list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        AppBoot.idle();
    }

    /** After "add image": allows the pictures permission when asked, and picks these pictures in the system picker. */
    void pickPictures(byte[]... pictures) {
        String permission = Manifest.permission.READ_MEDIA_IMAGES;
        // The permission is asked for only while it is missing; a later call goes straight to the
        // picker.
        if (cs.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            assertEquals(permission, shadowOf(cs).getLastRequestedPermission().requestedPermissions[0]);
            shadowOf(cs.getApplication()).grantPermissions(permission);
            // Robolectric does not answer permission requests, so the grant is delivered by hand
            // under request code 3157.
            cs.onRequestPermissionsResult(3157, new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        Intent picker = shadowOf(cs).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        ClipData clip = null;
        for (byte[] picture : pictures) {
            // URIs shaped like the media documents provider; the counter keeps them distinct, e.g.
            // image%3A1, image%3A2.
            Uri uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A" + (++picked));
            // The content resolver serves each picture's bytes under its URI.
            shadowOf(cs.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(picture));
            // All pictures travel as ClipData, the way a multiple selection comes back. With no
            // pictures the clip stays null.
            if (clip == null) {
                clip = ClipData.newRawUri("", uri);
            } else {
                clip.addItem(new ClipData.Item(uri));
            }
        }
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(cs).receiveResult(picker, Activity.RESULT_OK, result);
        AppBoot.idle();
    }

    /** The send button, past the SDK's double-tap guard. */
    void sendButton() throws InterruptedException {
        AppBoot.runFor(550);
        click(form(), "ft_cs_sdk_send_file");
    }

    /**
     * Sends the form; returns the question the stand-in stored under this title once the form has
     * said so and, a second later, brought up "my questions" with it on top.
     */
    CsRoutes.Question submit(String title) throws InterruptedException {
        sendButton();
        // A one-element array, because the lambda can only change the contents of an effectively
        // final local.
        CsRoutes.Question[] stored = new CsRoutes.Question[1];
        assertTrue(AppBoot.waitFor(() -> {
            for (CsRoutes.Question q : CsRoutes.get().questions()) {
                // If several stored questions share the title, the last one wins.
                if (q.title.equals(title)) {
                    stored[0] = q;
                }
            }
            return stored[0] != null;
        }));
        assertToast("ft_cs_sdk_question_send_success");
        ListView list = (ListView) view(cs, "ft_cs_sdk_id_my_question_list_view");
        // Done only once the "my questions" tab is selected and its top row shows this title.
        assertTrue(AppBoot.waitFor(() -> view(cs, "ft_cs_sdk_id_my_question_text_view").isSelected()
                && list.getChildCount() > 0 && title.equals(text(list.getChildAt(0), "ft_cs_sdk_id_my_question_title_text_view"))));
        return stored[0];
    }

    /** The centre pixel of the picture that the full-screen viewer under root shows, once loaded. */
    int shownPixel(View root) throws InterruptedException {
        ViewGroup pager = (ViewGroup) view(root, "ft_cs_sdk_image_viewer_id");
        ImageView[] image = new ImageView[1];
        assertTrue(AppBoot.waitFor(() -> {
            // The pager also keeps neighbouring pages, so only the child that is shown and has a
            // loaded bitmap counts.
            for (int i = 0; i < pager.getChildCount(); i++) {
                ImageView iv = (ImageView) view(pager.getChildAt(i), "ft_cs_sdk_view_pager_item_iv");
                if (iv.isShown() && iv.getDrawable() instanceof BitmapDrawable) {
                    image[0] = iv;
                }
            }
            return image[0] != null;
        }));
        Bitmap b = ((BitmapDrawable) image[0].getDrawable()).getBitmap();
        // For the 40x30 pictures from png() this is pixel (20, 15).
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    void assertToast(String name) throws InterruptedException {
        assertTrue(name, AppBoot.waitFor(() -> string(name).equals(ShadowToast.getTextOfLatestToast())));
    }

    static byte[] png(int color) {
        // A single colour, so any pixel read back is that colour.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value, so the bytes decode to the exact colour.
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    String string(String name) {
        return game.getString(ReflectResourcer.getStringId(game, name));
    }

    View view(View root, String name) {
        // Ids are looked up by name through the game's resources. findViewById returns null when
        // the view is not in this tree, which waitFor callers rely on.
        return root.findViewById(ReflectResourcer.getViewId(game, name));
    }

    View view(Activity activity, String name) {
        return view(activity.getWindow().getDecorView(), name);
    }

    String text(View root, String name) {
        return ((TextView) view(root, name)).getText().toString();
    }

    void click(View root, String name) {
        view(root, name).performClick();
        // Runs posted work, so whatever the click starts has happened before the next step.
        AppBoot.idle();
    }

    void click(Activity activity, String name) {
        click(activity.getWindow().getDecorView(), name);
    }
}
