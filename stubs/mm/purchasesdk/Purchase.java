// Stand-in for the MM billing SDK: every order answers unpaid.
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {

	// what order answers; only tests set a paid code
	public static String billingCode = "unpaid";
	private static Purchase instance = new Purchase();

	public static Purchase getInstance() {
		return instance;
	}

	public static String getReason(String code) {
		return "code " + code;
	}

	public void setAppInfo(String appId, String appKey, int skipUI) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish("init");
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		listener.onBillingFinish(billingCode, new HashMap<String, Object>());
	}
}
