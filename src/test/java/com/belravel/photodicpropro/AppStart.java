package com.belravel.photodicpropro;

import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import standin.StandInServer;

/**
 * The app's start command (see README): runs ListVocabulariesActivity under Robolectric with the
 * stand-in servers, prints what the screen shows and saves target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		StandInServer.start();
		ListVocabulariesActivity activity = TestSupport.startApp();
		// frames are drawn as on a device, so the list's pictures load
		for (int frame = 0; frame < 100; frame++) {
			TestSupport.draw(activity);
			// The condition never holds, so each pass just runs main-looper work for about 30 ms;
			// 100 passes give roughly three seconds.
			TestSupport.idleUntil(() -> false, 30);
		}
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.tool_bar);
		System.out.println("Toolbar: " + toolbar.getTitle());
		System.out.println("Drawer: " + TestSupport.drawerTitles(activity));
		System.out.println("Words: " + TestSupport.words(TestSupport.wordList(activity)));

		View decor = activity.getWindow().getDecorView();
		// Sized from the decor view, so it needs the layout that startApp's frames have already
		// made.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/screenshot.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: target/screenshot.png");
		// Stopped before the assertion, so the servers are down even when the title check fails.
		StandInServer.stop();
		assertNotNull(toolbar.getTitle());
	}
}
