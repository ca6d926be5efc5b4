package rq.carandwashshop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import rq.carandwashshop.activity.SplashActivity;

/**
 * The start: `mvn -B test -Dtest=StartApp` launches the launcher screen with the backend stand-in
 * up, lets its 3 seconds pass, follows to the next screen, prints it and saves a screenshot to
 * target/start.png. Log in there as 13800000001 / 123456 (see stubs/backend/seed.tsv).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		Class<? extends Activity> next = Class.forName(nextScreen()).asSubclass(Activity.class);
		Activity shown = follow(splash, next);
		View root = shown.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen shown: " + shown.getClass().getName());
		System.out.println("Texts: " + texts(root));
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}

	private String nextScreen() {
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		return shadowOf(app).peekNextStartedActivity().getComponent().getClassName();
	}
}
