/*
 * Shows a screen of game buttons, and each tapped button opens that game's app store details page.
 * onCreate inflates the layout, registers this activity as the click listener for the buttons it
 * wires, and stores a web search URI for each game's package name. onClick reads the tapped view's
 * id and starts a view intent with a market-scheme URI for the matching package.
 */
package com.nordelix.numero;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The activity is its own click listener, so every button registered in onCreate is routed to
 * onClick.
 */
public class NyosGames extends Activity implements View.OnClickListener {
	Button game1 = null;
	Button game2 = null;
	Button game3 = null;
	Button game4 = null;
	Button game5 = null;
	Button game6 = null;
	Button game7 = null;
	Button game8 = null;
	
	Uri game1_uriUrl = null;
	Uri game2_uriUrl = null;
	Uri game3_uriUrl = null;
	Uri game4_uriUrl = null;
	Uri game5_uriUrl = null;
	Uri game6_uriUrl = null;
	Uri game7_uriUrl = null;
	Uri game8_uriUrl = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must run before findViewById, or the lookups return null and
		// setOnClickListener throws.
		setContentView(R.layout.nyosgames);

		game1 = findViewById(R.id.game1);
		game1.setOnClickListener(this);
		game1_uriUrl = Uri.parse("https://play.google.com/store/search?q=com.nordelix.dancing&c=apps");
		game2 = findViewById(R.id.game2);
		game2.setOnClickListener(this);
		game2_uriUrl = Uri.parse("https://play.google.com/store/search?q=com.nordelix.fruitmania&c=apps");
		game3 = findViewById(R.id.game3);
		game3.setOnClickListener(this);
		game3_uriUrl = Uri.parse("https://play.google.com/store/search?q=com.nordelix.vegas5&c=apps");
		game4 = findViewById(R.id.game4);
		game4.setOnClickListener(this);
		game4_uriUrl = Uri.parse("https://play.google.com/store/search?q=com.nordelix.christmas&c=apps");
		game5 = findViewById(R.id.game5);
		game5.setOnClickListener(this);
		game5_uriUrl = Uri.parse("https://play.google.com/store/search?q=com.nordelix.poker&c=apps");
		game6 = findViewById(R.id.game6);
		game6.setOnClickListener(this);
		game6_uriUrl = Uri.parse("https://play.google.com/store/search?q=com.nordelix.numero&c=apps"); 
		
	}

	@Override
	public void onClick(View v) {
		// An id with no matching case does nothing. Each case builds a new ACTION_VIEW intent; for
		// example, game3 opens the details page for com.nordelix.vegas5.
		switch (v.getId()) {
		case R.id.game1: {
			Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.nordelix.dancing"));
			// If no installed app handles the market scheme, startActivity throws
			// ActivityNotFoundException.
			startActivity(goToMarket);
		}
		// Without this break, control would fall into the next case and launch a second intent.
		break;
		case R.id.game2: {
			Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.nordelix.fruitmania"));
			startActivity(goToMarket);
		}
		break;
		case R.id.game3: {
			Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.nordelix.vegas5"));
			startActivity(goToMarket);
		}
		break;
		case R.id.game4: {
			Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.nordelix.christmas"));
			startActivity(goToMarket);
		}
		break;
		case R.id.game5: {
			Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.nordelix.poker"));
			startActivity(goToMarket);
		}
		break;
		case R.id.game6: {
			Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.nordelix.numero"));
			startActivity(goToMarket);
		}
		break;
		}
	}
	
}
