// Stand-in for the MM billing SDK's callbacks.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {

	void onInitFinish(String code);

	void onBillingFinish(String code, HashMap<String, Object> arg1);

	void onUnsubscribeFinish(String code);

	void onQueryFinish(String code, HashMap<String, Object> arg1);

	void onBeforeApply();

	void onBeforeDownload();

	void onAfterApply();

	void onAfterDownload();
}
