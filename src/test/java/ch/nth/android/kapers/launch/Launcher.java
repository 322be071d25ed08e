/*
 * Starts the app the way the launcher does, lets it run for a wall-clock period and follows each
 * activity it opens. It then prints the visible text of the last screen, plus any dialog still
 * showing and the latest toast, and draws that screen into a PNG. launch does the run; print walks
 * the view tree.
 */
package ch.nth.android.kapers.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.nth.android.kapers.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app as Android does, from the launcher activity the manifest declares: runs it for
 * -Dlaunch.seconds (default 8), follows the screens it opens, then prints what the screen shows
 * and saves a screenshot to target/screenshot.png. Not a test; see the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        // The query is limited to the app's own package and the first match is used; with no
        // launcher activity, found.get(0) throws.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        Activity activity = Host.launch(main);
        // launch.seconds is read through Long.getLong, so -Dlaunch.seconds=3 gives an end 3000 ms
        // from now. Each pass runs Host.run(200) and moves to any activity Host.next reports, so
        // the screen printed is the last one reached.
        long end = System.currentTimeMillis() + Long.getLong("launch.seconds", 8) * 1000;
        while (System.currentTimeMillis() < end) {
            Host.run(200);
            Activity next = Host.next(activity);
            if (next != null) {
                activity = next;
            }
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
        // The latest dialog may already be dismissed, so it is printed only while isShowing is
        // true.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; the class-level NATIVE graphics mode is
        // what lets draw fill it with real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if the target
        // directory does not exist.
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Prints every TextView with text in the subtree and skips any view that is not VISIBLE,
     * together with all its children. The indent never grows with depth, so the output is a flat
     * list.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
