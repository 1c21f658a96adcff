/*
 * Inflates each layout id that R.layout declares, one at a time, each in its own AppCompatActivity
 * under Robolectric. A failure is sorted by whether the layout has its own XML file under
 * src/main/res/layout. The library layouts that fail are only printed, while any failure among the
 * app's own layouts fails the test with their list.
 */
package com.galvitor.eliteonestore;

import static org.junit.Assert.assertTrue;

import android.content.res.XmlResourceParser;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Every layout of the app inflates in an activity themed with AppTheme. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        // The relative paths need the module root as working directory. Without it, every failure
        // would be sorted as a library one and the test would pass.
        assertTrue(new File("src/main/res/layout").isDirectory());
        List<String> failures = new ArrayList<>();
        List<String> libraryFailures = new ArrayList<>();
        // Each public static field is one layout id, so getInt(null) reads it without an instance.
        for (Field field : R.layout.class.getFields()) {
            try {
                inflate(field.getInt(null));
            } catch (Throwable e) {
                // Keeps both ends of the cause chain, e.g. "name: InflateException /
                // ClassNotFoundException".
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                String failure = field.getName() + ": " + e + " / " + cause;
                // Layouts of the libraries (abc_*, mtrl_*, design_*...) come with R but not from src/main/res.
                boolean ours = new File("src/main/res/layout/" + field.getName() + ".xml").exists();
                (ours ? failures : libraryFailures).add(failure);
            }
        }
        System.out.println("Library layouts that do not inflate here:\n" + String.join("\n", libraryFailures));
        assertTrue("Layouts that do not inflate:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /** Inflates into a fresh activity, so the map fragments of several layouts do not clash. */
    private static void inflate(int layout) throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, so the activity is created with AppTheme.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        boolean merge;
        try (XmlResourceParser parser = activity.getResources().getLayout(layout)) {
            // Skips the document start up to the root element, whose name decides how to inflate.
            while (parser.next() != XmlPullParser.START_TAG) {
                // up to the root element
            }
            merge = parser.getName().equals("merge");
        }
        // A merge root can only inflate attached to a parent; the FrameLayout parent also gives
        // other roots their layout params.
        activity.getLayoutInflater().inflate(layout, new FrameLayout(activity), merge);
        controller.destroy();
    }
}
