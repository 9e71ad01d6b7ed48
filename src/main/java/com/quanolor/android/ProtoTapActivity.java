package com.quanolor.android;

import android.app.Activity;
import android.os.Bundle;

import com.renvetia.android.plugins.ads.GAds;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The app's launcher activity. It captures the log through ReadThread, hands itself to the ads
 * plug-in and reports a Lua crash as a LuaException when it is destroyed.
 */
public class ProtoTapActivity extends Activity
{
	// Set by ReadThread, read on the UI thread.
	volatile boolean is_lua_crash = false;

	ReadThread readThread;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		readThread = new ReadThread( this );
		readThread.start();

		GAds.onCreate( this );
	}

	@Override
	protected void onStart() {
		super.onStart();
		GAds.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GAds.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		GAds.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		GAds.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GAds.onDestroy();

		// Gives the thread a second to copy what logcat printed before it ended.
		readThread.stopLogging();
		try {
			readThread.join( 1000 );
		} catch ( InterruptedException e ) {
			e.printStackTrace();
		}

		if( is_lua_crash ){
			throw new LuaException( readLog() );
		}
	}

	String readLog() {
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		try {
			FileInputStream fis = openFileInput( "log.txt" );
			byte[] buffer = new byte[4096];
			int count;
			while( ( count = fis.read( buffer ) ) > 0 ){
				text.write( buffer, 0, count );
			}
			fis.close();
		} catch ( IOException e ) {
			e.printStackTrace();
		}
		return text.toString();
	}
}
