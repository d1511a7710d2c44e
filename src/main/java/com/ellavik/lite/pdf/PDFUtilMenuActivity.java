/*
 * Shows the menu string-array resource as a plain list and opens one PDF tool screen for each
 * tapped row. Each creation logs a page view, and an analytics session is opened in onStart and
 * closed in onStop.
 */
package com.ellavik.lite.pdf;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.flurry.android.FlurryAgent;
import com.ellavik.pdf.EncryptActivity;
import com.ellavik.pdf.ExtractImagesActivity;
import com.ellavik.pdf.ImageToPdfActivity;
import com.ellavik.pdf.MergeActivity;
import com.ellavik.pdf.OverlayActivity;
import com.ellavik.pdf.SplitActivity;

public class PDFUtilMenuActivity extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.menu, android.R.layout.simple_list_item_1);
		getListView().setAdapter(adapter);
		FlurryAgent.onPageView();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent;
		try {
			// The position is the row index in R.array.menu, so that array's order must match
			// these cases: 0 split, 1 merge, 2 overlay, 3 extract images, 4 encrypt, 5
			// image-to-PDF. Any higher position opens nothing.
			switch (position) {
			case 0:
				
				intent = new Intent(getBaseContext(), SplitActivity.class);
				startActivity(intent);
				break;
			case 1:
				
				intent = new Intent(getBaseContext(), MergeActivity.class);
				startActivity(intent);
				break;
			case 2:
				
				intent = new Intent(getBaseContext(), OverlayActivity.class);
				startActivity(intent);
				break;
			case 3:
				
				intent = new Intent(getBaseContext(),
						ExtractImagesActivity.class);
				startActivity(intent);
				break;
			case 4:
				
				intent = new Intent(getBaseContext(), EncryptActivity.class);
				startActivity(intent);
				break;
			
			case 5:
				
				intent = new Intent(getBaseContext(), ImageToPdfActivity.class);
				startActivity(intent);
				break;
			}
		} catch (Exception e) {
			// A failure to start a screen is only logged, so the menu stays open and usable.
			e.printStackTrace();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with onEndSession in onStop, so each period the screen is visible counts as one
		// session.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
