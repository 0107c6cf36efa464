/*
 * Starts the booking server through TestUtil, which points the app at it. It then builds
 * HomeActivity under Robolectric at a 360×640 dp screen and runs the main looper until the
 * container holds a fragment. Next it waits for the visible image views to get drawables, going on
 * if that times out. Finally it prints the visible texts of the view tree and draws the decor view
 * into a PNG.
 */
package ru.garreza.salons.srez;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import ru.garreza.salons.srez.ui.home.HomeActivity;

/**
 * The app's start here (README): starts the booking server stand-in, points the app at it,
 * launches HomeActivity in Robolectric, prints what the first screen shows and saves it as
 * target/screenshot.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launch {

    @Test
    public void start() throws Exception {
        System.out.println("Booking server stand-in at " + TestUtil.startServer().getAddress());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The first screen's fragment may not be attached straight after setup, so the looper runs
        // until it is. waitFor throws an AssertionError after its time limit.
        TestUtil.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        System.out.println("Screen: " + activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        try {
            // Pictures can be slow or fail to load. A timeout only prints a note, so the printout
            // and the screenshot still happen.
            TestUtil.waitFor(() -> imagesLoaded(root));
        } catch (AssertionError e) {
            System.out.println("(some pictures did not load)");
        }
        print(root);
        screenshot(activity, "target/screenshot.png");
    }

    /**
     * Walks the tree depth first and prints each visible TextView with text, which includes
     * buttons and edit texts. A view that is not visible hides its whole subtree.
     */
    public static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** True when every visible image view has a picture. */
    public static boolean imagesLoaded(View view) {
        // Views that are not visible, along with their children, count as loaded, so hidden views
        // do not hold up the wait.
        if (view.getVisibility() != View.VISIBLE) {
            return true;
        }
        // Only an image view with no drawable at all fails the check. A placeholder or error
        // drawable counts as loaded.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() == null) {
            return false;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (!imagesLoaded(((ViewGroup) view).getChildAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    public static void screenshot(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. A zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
