package com.synero.citymain;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.personal.LoginActivity;
import com.news.information.utils.StaticMethod;
import com.synero.citymain.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** Starts the stand-in server behind the JVM proxy setting, waits on the main looper, signs in, saves screens. */
public final class AppTestSupport {
	private static StandInServer server;

	private AppTestSupport() {
	}

	public static void startServer() throws Exception {
		server = StandInServer.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		System.setProperty("http.nonProxyHosts", "");
	}

	public static void stopServer() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/** Runs the program's start until the splash has stored the news, video and four government channel lists. */
	public static boolean start() {
		Robolectric.buildActivity(SplashActivity.class).setup();
		SharedPreferences prefs = StaticMethod.getSharedPreferences(RuntimeEnvironment.getApplication());
		return waitFor(() -> prefs.contains("CHANNEL_LIST") && prefs.contains("video_channel_list")
				&& prefs.contains("dynamic_channel_list") && prefs.contains("info_channel_list")
				&& prefs.contains("newarea_channel_list") && prefs.contains("countydynamic_channel_list"), 20);
	}

	/** Runs the main looper (moving its clock on) until the condition holds or the time is up. */
	public static boolean waitFor(BooleanSupplier condition, int seconds) {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return condition.getAsBoolean();
	}

	/** Signs in on the login screen that the home's avatar opens; returns once it has stored the user and closed. */
	public static void signIn(String account, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(com.example.citypersonal.R.id.login_username)).setText(account);
		((EditText) login.findViewById(com.example.citypersonal.R.id.login_password)).setText(password);
		login.findViewById(com.example.citypersonal.R.id.login_login).performClick();
		Assert.assertTrue("signed in as " + account, waitFor(login::isFinishing, 20));
	}

	/** Waits for the next activity the app starts. */
	public static Intent nextStartedActivity(int seconds) {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, seconds);
		return next[0];
	}

	/** The texts of the visible text views under the activity's window. */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			String text = ((TextView) view).getText().toString().trim();
			if (text.length() > 0) {
				texts.add(text);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** Draws the activity's window into target/screens/NAME.png. */
	public static File saveScreen(Activity activity, String name) throws Exception {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}
}
