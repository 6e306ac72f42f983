package com.talvofen.zxandroid;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Starts screens against the server stand-in and waits for their answers. */
final class Screens {
	private static HttpServer server;

	static void serverUp() throws Exception {
		// Starts once. Later calls reuse the server until serverDown clears it.
		if (server == null) {
			server = ShopServer.start();
		}
	}

	static void serverDown() {
		// stop(0) does not wait for exchanges still in progress.
		server.stop(0);
		server = null;
	}

	static <T extends Activity> T start(Class<T> cls, Object... extras) {
		Intent intent = new Intent();
		// Extras come as name/value pairs, so an odd count throws. Integer values become int
		// extras, and everything else is cast to String.
		for (int i = 0; i < extras.length; i += 2) {
			if (extras[i + 1] instanceof Integer) {
				intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
			} else {
				intent.putExtra((String) extras[i], (String) extras[i + 1]);
			}
		}
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Idles the main looper until done holds (the answer arrives off the main thread). */
	static void await(BooleanSupplier done) {
		// A 10 second limit makes a missing answer fail as "timed out" instead of hanging.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Callbacks posted to the main looper run only when it is idled.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				// The pause lets the HTTP thread make progress between checks.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The date the stand-in's seed data puts that many days from today. */
	static String day(int days) {
		return LocalDate.now().plusDays(days).toString();
	}

	static void awaitToast(String text) {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The texts of each row of a list, a row's texts joined by "|", once its answer is in. */
	static List<String> rows(Activity activity, int listId) {
		AbsListView list = activity.findViewById(listId);
		// Screens set their adapter only when their answer is handled, so a non-null adapter marks
		// the answer as in.
		await(() -> list.getAdapter() != null);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Passing a null convertView builds a fresh row each time.
			rows.add(texts(list.getAdapter().getView(i, null, list)));
		}
		return rows;
	}

	static String title(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		List<String> texts = new ArrayList<>();
		// Only TextViews and nested groups count, so images are skipped. Nested texts join with
		// "|" into one flat string.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View child = ((ViewGroup) view).getChildAt(i);
			if (child instanceof TextView || child instanceof ViewGroup) {
				texts.add(texts(child));
			}
		}
		return String.join("|", texts);
	}

	static void clickRow(Activity activity, int listId, int position) {
		AbsListView list = activity.findViewById(listId);
		// The listener gets a null view and the position doubles as the id.
		list.performItemClick(null, position, position);
	}

	/** The next screen the activity started, which must be of the given class. */
	static Intent next(Activity activity, Class<?> cls) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// getNextStartedActivity removes the intent it returns, so each started screen can be
		// checked only once.
		assertTrue(cls + " not started", intent != null && cls.getName().equals(intent.getComponent().getClassName()));
		return intent;
	}

	/** Starts the screen an intent names, as the app would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
		// Unchecked: the caller's T must match the class the intent names.
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}
}
