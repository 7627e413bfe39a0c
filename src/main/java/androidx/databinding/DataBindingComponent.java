package androidx.databinding;

/**
 * The component interface that the data-binding processor would generate, written by hand: this
 * app's bindings use no binding adapters, so it has no methods.
 */
public interface DataBindingComponent {
}
