/*
 * Runs the purchase flow once under Robolectric and prints what comes back. Game gives
 * JniService's native pay callbacks Java bodies that print the callback and record the latest one,
 * which MobileMMTest reads.
 */
package com.elvario;

import com.elvario.service.JniService;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// The game's part: starts the channel and buys item -Ditem=N (default 1).
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	@Test
	public void play() {
		// Sends android.util.Log output, such as the MM tag's buyFail line, to the console.
		ShadowLog.stream = System.out;
		// setup drives the activity through create, start and resume, so the activity's onCreate
		// has stored its static context before MobileMM runs.
		Cocos2dxActivity activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
		MobileMM mobileMM = new MobileMM();
		mobileMM.initWithActivity(activity);
		// -Ditem=2 buys id 2; an absent or non-numeric property gives 1.
		mobileMM.onPay(Integer.getInteger("item", 1), activity);
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
	}

	// Stand-in for the game's C++ side: prints and keeps the callback it got.
	@Implements(JniService.class)
	public static class Game {

		/**
		 * Keeps only the latest callback and outlives each test.
		 */
		static String got;

		private static void got(String callback) {
			got = callback;
			System.out.println("game: " + callback);
		}

		@Implementation
		protected static void paySuccess() {
			got("paySuccess");
		}

		@Implementation
		protected static void payFail() {
			got("payFail");
		}
	}
}
