// Stand-in for the Fortumo payment screen: takes no payment and returns at once as cancelled.
package mp;

import android.app.Activity;
import android.os.Bundle;

public class MpActivity extends Activity {

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        this.setResult(RESULT_CANCELED);
        this.finish();
    }
}
