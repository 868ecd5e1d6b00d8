// Stand-in for another app's barcode scanner screen (com.thotino.sztv.zxing.CaptureActivity): there is no camera scanner here, so it says so and closes without a result.
package com.thotino.sztv.zxing;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Toast.makeText(this, "无法使用扫描功能", Toast.LENGTH_SHORT).show();
		setResult(RESULT_CANCELED);
		finish();
	}
}
