/*
 * Web view screen from the library's webview package, with the gradient title drawable put on its
 * top layout once base creation finishes.
 */
package valmerio.gtgroup.Activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sollerio.gtmccloud.webview.WebAgentActivity;

import valmerio.gtgroup.R;

public class WebActivity extends WebAgentActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopLayoutColor(R.drawable.gradient_title_background);
    }
}
