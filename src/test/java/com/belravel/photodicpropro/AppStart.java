package com.belravel.photodicpropro;

import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import standin.StandInServer;

/**
 * The app's start command (see README): runs ListVocabulariesActivity under Robolectric with the
 * stand-in servers, prints what the screen shows and saves target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		StandInServer.start();
		ListVocabulariesActivity activity = TestSupport.startApp();
		TestSupport.idleUntil(() -> false, 3000);
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.tool_bar);
		System.out.println("Toolbar: " + toolbar.getTitle());
		System.out.println("Drawer: " + TestSupport.drawerTitles(activity));
		System.out.println("Words: " + TestSupport.words(TestSupport.wordList(activity)));

		View decor = activity.getWindow().getDecorView();
		TestSupport.layout(decor);
		Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/screenshot.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: target/screenshot.png");
		assertNotNull(toolbar.getTitle());
	}
}
