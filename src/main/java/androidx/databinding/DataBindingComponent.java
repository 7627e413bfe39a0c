package androidx.databinding;

/**
 * Written by hand for the data-binding processor, which does not run here: the app declares no
 * binding adapters, so the component has no members.
 */
public interface DataBindingComponent {
}
