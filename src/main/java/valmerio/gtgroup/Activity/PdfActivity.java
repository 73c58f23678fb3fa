/*
 * Library PDF screen that applies the gradient title drawable to its top layout after the base
 * onCreate returns.
 */
package valmerio.gtgroup.Activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import valmerio.gtgroup.R;

public class PdfActivity extends com.sollerio.gtmccloud.activity.PdfActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopLayoutColor(R.drawable.gradient_title_background);
    }
}
