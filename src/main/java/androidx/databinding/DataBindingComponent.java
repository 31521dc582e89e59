package androidx.databinding;

/**
 * The component that bindings hand to binding adapters; the app declares no instance adapters, so it
 * has no members.
 */
public interface DataBindingComponent {
}
