package androidx.databinding;

/**
 * As the data binding compiler writes it in an app: no binding adapters need an instance.
 */
public interface DataBindingComponent {
}
