/*
 * Launches the activity, logs a Lua error with its stack traceback under the Gideros tag and waits
 * for the activity to flag a Lua crash. It then checks that destroying the activity throws a
 * LuaException whose message is the whole of log.txt, ending with the logged lines.
 */
package com.quanolor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;

/**
 * Alone in its class, so that its stack traceback reaches no other test's log.
 */
@RunWith(RobolectricTestRunner.class)
public class LuaCrashTest {

	@Test
	public void destroyAfterALuaErrorThrowsTheLog() throws Exception {
		ActivityController<ProtoTapActivity> controller = Robolectric.buildActivity(ProtoTapActivity.class).setup();
		ProtoTapActivity activity = controller.get();

		Log.e("Gideros", "main.lua:3: attempt to index a nil value\nstack traceback:\n\tmain.lua:3: in main chunk");
		// is_lua_crash is set from another thread, so this polls up to 20 times at 100 ms, two
		// seconds in all, and stops as soon as the flag is up.
		for (int i = 0; i < 20 && !activity.is_lua_crash; i++) {
			Thread.sleep(100);
		}
		assertTrue(activity.is_lua_crash);
		try {
			controller.pause().stop().destroy();
			fail("no LuaException");
		} catch (LuaException e) {
			// A message with embedded newlines appears once with the "E/Gideros: " prefix, its
			// later lines unprefixed, and a newline after the last line.
			assertTrue(e.getMessage().endsWith("E/Gideros: main.lua:3: attempt to index a nil value\n"
					+ "stack traceback:\n\tmain.lua:3: in main chunk\n"));
			// The message must equal the file exactly, not just end with it, so the exception
			// carries what readLog returns, unchanged.
			assertEquals(Files.readString(activity.getFileStreamPath("log.txt").toPath()), e.getMessage());
		}
	}
}
