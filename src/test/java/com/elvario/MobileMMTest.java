/*
 * Checks MobileMM against the billing SDK classes. Each test gets a freshly set up activity and a
 * cleared callback record, sets the billing code the SDK answers, pays an item id, and then
 * asserts which native callback, log line or toast followed.
 */
package com.elvario;

import static org.junit.Assert.*;

import java.security.Permission;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MobileMMTest {

	private Cocos2dxActivity activity;
	private MobileMM mobileMM = new MobileMM();

	@Before
	public void start() {
		activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
		mobileMM.initWithActivity(activity);
		// Without this reset, a test could pass on the previous test's callback.
		GameExample.Game.got = null;
	}

	private void pay(String code, int id) {
		// billingCode is static, so it is restored in finally even if onPay throws; later tests
		// then keep the default unpaid answer.
		String unpaid = Purchase.billingCode;
		Purchase.billingCode = code;
		try {
			mobileMM.onPay(id, activity);
		} finally {
			Purchase.billingCode = unpaid;
		}
	}

	@Test
	public void initReadsPaycodes() {
		assertArrayEquals(new String[] {"TEST_PAYCODE_1", "TEST_PAYCODE_2"}, MobileMM.orderIds);
	}

	@Test
	public void loadChannelReturnsNullForWhatIsNotThere() {
		assertNull(LoadMethodExChannel.getInstance().LoadChannel("com.elvario.service.None", "payFail", null, activity));
		assertNull(LoadMethodExChannel.getInstance().LoadChannel("com.elvario.service.JniService", "none", null, activity));
	}

	@Test
	public void paidLastItemTellsPaySuccess() {
		// With the two paycodes read at init, id 2 is the last item; id 3 further down is past the
		// end.
		pay("1030000", 2);
		assertEquals("paySuccess", GameExample.Game.got);
	}

	@Test
	public void code1090005TellsPayFail() {
		pay("1090005", 1);
		assertEquals("payFail", GameExample.Game.got);
		// 1090005 must reach payFail without logging buyFail, unlike the default unpaid answer.
		assertTrue(ShadowLog.getLogsForTag("MM").stream().noneMatch(log -> log.msg.startsWith("buyFail")));
	}

	@Test
	public void unpaidCallsBuyFailThenPayFail() {
		mobileMM.onPay(1, activity);
		assertTrue(ShadowLog.getLogsForTag("MM").stream().anyMatch(log -> log.msg.startsWith("buyFail 0")));
		assertEquals("payFail", GameExample.Game.got);
	}

	@Test
	public void missingItemToastsAndTellsPayFail() {
		pay("1030000", 3);
		assertEquals("网络或SIM卡异常,支付失败", ShadowToast.getTextOfLatestToast());
		// The default true means a flag that was never written fails this check.
		assertFalse(activity.getSharedPreferences("GPS", 0).getBoolean("woPay", true));
		assertEquals("payFail", GameExample.Game.got);
	}

	@Test
	public void onExitFinishesAndExitsWithZero() {
		final int[] status = {-1};
		// checkExit records the status and throws, so the JVM keeps running. The empty
		// checkPermission refuses nothing else.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException();
			}
		});
		try {
			mobileMM.onExit(activity);
			// Reached only if onExit returned without calling System.exit.
			fail();
		} catch (SecurityException e) {
			assertEquals(0, status[0]);
		} finally {
			// Removing the manager stops it from blocking exits in later tests.
			System.setSecurityManager(null);
		}
		assertTrue(activity.isFinishing());
	}
}
