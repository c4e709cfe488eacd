package com.valbelix.kultowekomedie;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches MisRejsPlayerActivity as Android would and prints what the grid shows. Run
 * with mvn test -Dtest=LaunchApp.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void launch() {
		// Sends the app's log output to the console, next to the printed captions.
		ShadowLog.stream = System.out;
		MisRejsPlayerActivity activity = Robolectric.buildActivity(MisRejsPlayerActivity.class)
				.setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		// getChildCount counts only the cells the grid has laid out as views, which can be fewer
		// than the adapter's items.
		for (int i = 0; i < grid.getChildCount(); i++) {
			TextView caption = (TextView) grid.getChildAt(i).findViewById(R.id.icon_text);
			System.out.println(grid.getChildAt(i).getId() + ": " + caption.getText());
		}
	}
}
