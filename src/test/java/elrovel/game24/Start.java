package elrovel.game24;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric, its host here, and plays the taps in -Dtaps: view id names,
 * comma-separated, where "wait" lets 1.5 s pass. After each tap it prints the screen in front; at
 * the end it saves that screen as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void play() throws Exception {
		ActivityController<? extends Activity> screen = launch();
		print(screen.get(), "start");
		for (String tap : System.getProperty("taps", "").split(",")) {
			int toasts = ShadowToast.shownToastCount();
			if (tap.isEmpty()) {
				continue;
			} else if (tap.equals("wait")) {
				ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
			} else {
				Activity activity = screen.get();
				screen = tap(screen, activity.getResources().getIdentifier(tap, "id",
						activity.getPackageName()));
			}
			print(screen.get(), tap);
			if (ShadowToast.shownToastCount() > toasts) {
				System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
			}
		}
		save(screen.get(), "target/screen.png");
	}

	/** Opens the launcher activity, as Android does when the app is started. */
	static ActivityController<MainActivity> launch() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return Robolectric.buildActivity(MainActivity.class, main).setup();
	}

	/**
	 * Taps the view, which a touch reaches only while it is clickable, and, when the tap starts
	 * an activity, leaves this one for it as Android would: this one is paused, the new one
	 * opens, then this one is stopped.
	 */
	static ActivityController<? extends Activity> tap(
			ActivityController<? extends Activity> screen, int id) throws Exception {
		View view = screen.get().findViewById(id);
		if (view.isClickable()) {
			view.performClick();
		}
		Intent next = shadowOf(screen.get()).getNextStartedActivity();
		if (next == null) {
			return screen;
		}
		screen.pause();
		ActivityController<? extends Activity> opened = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
				next).setup();
		screen.stop();
		return opened;
	}

	private static void print(Activity activity, String tap) {
		System.out.println("> " + tap + ": " + activity.getClass().getSimpleName());
		printViews(activity.getWindow().getDecorView());
	}

	private static void printViews(View view) {
		if (view instanceof TextView && view.getId() != View.NO_ID) {
			System.out.println("  " + view.getResources().getResourceEntryName(view.getId())
					+ ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printViews(group.getChildAt(i));
			}
		}
	}

	private static void save(Activity activity, String file) throws Exception {
		ShadowLooper.idleMainLooper();
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen saved: " + file);
	}
}
