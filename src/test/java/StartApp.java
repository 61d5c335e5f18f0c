/*
 * Runs as a Robolectric test but asserts nothing, so it fails only if some step throws. The
 * launcher activity is found through the package manager, then started with setup(), and the main
 * looper is drained so posted work has run before the window is measured, laid out and drawn at
 * 1080 by 1920 pixels.
 */
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

import java.io.FileOutputStream;

/**
 * Starts the app as a phone's launcher does (the manifest's MAIN/LAUNCHER activity), writes a
 * picture of its screen to target/screen.png and prints the texts it shows. Run by the README's
 * start command; surefire's default pattern leaves it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Needs a MAIN/LAUNCHER activity in this package, otherwise launcher is null.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(context, launcher.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // Runs everything posted to the main thread during start-up, so the drawing shows the
        // settled screen.
        ShadowLooper.idleMainLooper();

        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor view to 1080 by 1920 whatever sizes its children ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream creates no directories, so target must already exist under the working
        // directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.activityInfo.name + "; picture: target/screen.png");
        printTexts(root);
    }

    /**
     * Walks the views depth first in child order. Visibility is checked only on each TextView
     * itself, so a visible TextView inside a hidden group is still printed.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text wins over hint. An empty TextView with no hint prints nothing, while an
            // EditText left empty prints its hint.
            if (text.length() > 0) {
                System.out.println("  text: " + text);
            } else if (hint != null) {
                System.out.println("  hint: " + hint);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
