/*
 * Empty marker class whose only content is the BindingBuildInfo annotation.
 */
package valmerio.gtgroup;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
