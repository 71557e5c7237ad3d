package com.bellanix.www.jetwingmobile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, its host here, with the stand-in answering (StandInTest starts
 * it), and prints what the screen shows. It is no test, and its name keeps `mvn -B test` from
 * running it; the README's start command runs it by name:
 * `mvn -B test -Dtest=StartApp`, optionally with `-Dscreen=DealsActivity` (a screen of activities/)
 * and `-Dextras=locationid=2,isFromMainMenu=false` (true and false go as booleans, the rest as
 * strings). With no screen it starts the one that the manifest's launcher intent names.
 */
public class StartApp extends StandInTest {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String screen = System.getProperty("screen", "");
        Intent intent;
        if (screen.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent().setClassName(app, "com.bellanix.www.jetwingmobile.activities." + screen);
            for (String extra : System.getProperty("extras", "").split(",")) {
                String[] pair = extra.split("=", 2);
                if (pair.length < 2) {
                    continue;
                }
                if (pair[1].equals("true") || pair[1].equals("false")) {
                    intent.putExtra(pair[0], Boolean.parseBoolean(pair[1]));
                } else {
                    intent.putExtra(pair[0], pair[1]);
                }
            }
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();

        // The backend's answer arrives on the main looper: idle it until what the screen shows
        // has stayed the same for two seconds, or ten seconds have gone by.
        String shown = "";
        for (int i = 0, same = 0; i < 400 && same < 80; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
            String now = shown(activity);
            same = now.equals(shown) ? same + 1 : 0;
            shown = now;
        }
        System.out.println("\n" + type.getSimpleName() + " shows:\n" + shown);
    }

    private static String shown(Activity activity) {
        StringBuilder out = new StringBuilder();
        visibleTexts(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("Dialog:\n");
            visibleTexts(dialog.getWindow().getDecorView(), out);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.append("Toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    /** The texts of the shown views under this one, depth first, as they stand on screen. */
    private static void visibleTexts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
