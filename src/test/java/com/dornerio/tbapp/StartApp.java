package com.dornerio.tbapp;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.dornerio.tbapp.network.NetworkUtils;
import com.google.gson.Gson;

/**
 * The README's start: Android's start under Robolectric. The Application has run by the time this
 * method does; it starts the backend stand-in on the sample content (-Dstart.content,
 * stubs/backend/sample) and points the app at it, then starts the manifest's launcher activity, or -Dstart.activity with
 * -Dstart.extras ("name=text;name:int=1;name:bool=true;name:a.Parcelable.Class={json}"), prints the screen's visible texts and
 * saves a PNG of it to -Dstart.png (target/start.png). Surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start(0, new File(System.getProperty("start.content", "stubs/backend/sample")));
        System.setProperty(NetworkUtils.BASE_URL_PROPERTY, backend.baseUrl());
        Intent intent = launchIntent(System.getProperty("start.activity", ""));
        for (String extra : System.getProperty("start.extras", "").split(";")) {
            if (extra.isEmpty()) continue;
            String[] nameValue = extra.split("=", 2);
            String[] nameType = nameValue[0].split(":", 2);
            String type = nameType.length > 1 ? nameType[1] : "string";
            if (type.equals("int")) intent.putExtra(nameType[0], Integer.parseInt(nameValue[1]));
            else if (type.equals("bool")) intent.putExtra(nameType[0], Boolean.parseBoolean(nameValue[1]));
            else if (type.contains(".")) intent.putExtra(nameType[0], (Parcelable) new Gson().fromJson(nameValue[1], Class.forName(type)));
            else intent.putExtra(nameType[0], nameValue[1]);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();

        View root = activity.getWindow().getDecorView();
        System.out.println("== " + type.getName() + " ==");
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("start.png", "target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + png);
        backend.stop();
    }

    private static Intent launchIntent(String activity) {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        if (!activity.isEmpty()) {
            return new Intent().setComponent(new ComponentName(packageName, activity));
        }
        return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
    }

    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
