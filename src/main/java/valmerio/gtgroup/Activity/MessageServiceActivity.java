/*
 * Library message service screen whose only addition is giving its top layout the gradient title
 * drawable after base creation.
 */
package valmerio.gtgroup.Activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import valmerio.gtgroup.R;

public class MessageServiceActivity extends com.sollerio.gtmccloud.message.MessageServiceActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopLayoutColor(R.drawable.gradient_title_background);
    }
}
