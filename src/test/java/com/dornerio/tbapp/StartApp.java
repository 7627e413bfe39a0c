/*
 * Runs the app inside Robolectric as a manual start, configured by system properties. It starts
 * Backend on a content folder, launches an activity with parsed extras and can open a fragment
 * over it. It then prints each shown window's texts and renders each window to a PNG. A settle
 * follows each launch so that server answers are on screen before anything is read. The name=value
 * syntax read by parse feeds both the intent extras and the fragment's arguments.
 */
package com.dornerio.tbapp;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;
import com.dornerio.tbapp.android.pricing.PricingDialog;
import com.dornerio.tbapp.base.ui.activities.BaseActivity;
import com.dornerio.tbapp.network.NetworkUtils;
import com.google.gson.Gson;

/**
 * The README's start: Android's start under Robolectric. The Application has run by the time this
 * method does; it starts the backend stand-in on the sample content (-Dstart.content,
 * stubs/backend/sample) and points the app at it, then starts the manifest's launcher activity, or -Dstart.activity with
 * -Dstart.extras ("name=text;name:int=1;name:bool=true;name:a.ParcelableClass={json}"). -Dstart.fragment names a fragment, dialog
 * or bottom sheet to open over that activity, made with its no-argument constructor and given
 * -Dstart.args (the same syntax) as its arguments: a DialogFragment is shown (PricingDialog on a BaseActivity), another fragment
 * replaces the activity's content. It prints the visible texts of each window and saves a PNG of
 * each to -Dstart.png (target/start.png; the second window to target/start-2.png, and so on).
 * Surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server starts before any activity, so the first requests already reach it.
        Backend backend = Backend.start(0, new File(System.getProperty("start.content", "stubs/backend/sample")));
        System.setProperty(NetworkUtils.BASE_URL_PROPERTY, backend.baseUrl());
        // An empty start.activity gives the manifest's launcher intent; otherwise the intent names
        // that class in the app's own package.
        Intent intent = launchIntent(System.getProperty("start.activity", ""));
        intent.putExtras(parse(System.getProperty("start.extras", "")));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();

        String fragmentClass = System.getProperty("start.fragment", "");
        if (!fragmentClass.isEmpty()) {
            // The fragment class needs a no-argument constructor; its arguments are attached
            // afterwards with setArguments.
            Object created = Class.forName(fragmentClass).getDeclaredConstructor().newInstance();
            Bundle args = parse(System.getProperty("start.args", ""));
            // PricingDialog is handled apart because it is a framework dialog fragment, so it is
            // shown through the activity's framework fragment manager, not the support one.
            if (created instanceof PricingDialog) {
                // A framework dialog fragment: its callers hand it the screen as its host before showing it.
                PricingDialog dialog = (PricingDialog) created;
                dialog.setArguments(args);
                // The activity must be a BaseActivity here, or this cast throws.
                dialog.setHost((BaseActivity) activity);
                dialog.show(activity.getFragmentManager(), fragmentClass);
            } else {
                // Any other fragment must be a support fragment over a FragmentActivity, or these
                // casts throw.
                Fragment fragment = (Fragment) created;
                fragment.setArguments(args);
                FragmentActivity host = (FragmentActivity) activity;
                if (fragment instanceof DialogFragment) {
                    ((DialogFragment) fragment).show(host.getSupportFragmentManager(), fragmentClass);
                } else {
                    // A plain fragment replaces whatever the activity's content view holds.
                    host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment, fragmentClass).commit();
                }
            }
            // Settling again lets the fragment's own requests and layout finish.
            settle();
        }

        String png = System.getProperty("start.png", "target/start.png");
        int window = 0;
        // Each window root, in the window manager's order, gets a heading, its texts and its own
        // PNG.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            // Missing or hidden roots are skipped without counting, so window numbers follow only
            // the shown windows.
            if (root == null || !root.isShown()) continue;
            window++;
            // The first shown window is named after the activity class. Later windows are named
            // after the fragment class, or "window N" when no fragment was asked for.
            System.out.println("== " + (window == 1 ? type.getName() : fragmentClass.isEmpty() ? "window " + window : fragmentClass) + " ==");
            printTexts(root);
            // A zero-size root is drawn on a 1 by 1 bitmap, because createBitmap rejects a zero
            // width or height.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Inserts -N before .png, or appends -N.png when the name lacks it: target/start.png
            // gives target/start-2.png, and out gives out-2.png.
            String file = window == 1 ? png : png.replaceFirst("(\\.png)?$", "-" + window + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("window saved to " + file);
        }
        backend.stop();
    }

    /** Runs the main looper for three seconds, so that the server's answers reach the screen. */
    private static void settle() throws InterruptedException {
        // 150 rounds of idling the main looper, with a 20 ms sleep after each, give background
        // answers time to post back.
        for (int i = 0; i < 150; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** "name=text;name:int=1;name:bool=true" as a Bundle. */
    private static Bundle parse(String values) throws ClassNotFoundException {
        Bundle bundle = new Bundle();
        for (String value : values.split(";")) {
            // Empty pieces are skipped, so an empty string gives an empty Bundle and a trailing
            // semicolon is ignored.
            if (value.isEmpty()) continue;
            // Splits at the first = only, so a JSON value can hold more = signs. A piece with no =
            // fails when its value is read.
            String[] nameValue = value.split("=", 2);
            // The optional type follows the name after a colon.
            String[] nameType = nameValue[0].split(":", 2);
            String type = nameType.length > 1 ? nameType[1] : "string";
            // Types are checked in turn: int, then bool, then any type containing a dot as a class
            // name that Gson fills from the JSON and that must be Parcelable, and otherwise a
            // string. So "count:int=1" puts the int 1 under count.
            if (type.equals("int")) bundle.putInt(nameType[0], Integer.parseInt(nameValue[1]));
            else if (type.equals("bool")) bundle.putBoolean(nameType[0], Boolean.parseBoolean(nameValue[1]));
            else if (type.contains(".")) bundle.putParcelable(nameType[0], (Parcelable) new Gson().fromJson(nameValue[1], Class.forName(type)));
            else bundle.putString(nameType[0], nameValue[1]);
        }
        return bundle;
    }

    private static Intent launchIntent(String activity) {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        if (!activity.isEmpty()) {
            return new Intent().setComponent(new ComponentName(packageName, activity));
        }
        // With no activity given, uses the manifest's launcher intent for the app's package.
        return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) return;
        // Only non-empty texts are printed, depth first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
