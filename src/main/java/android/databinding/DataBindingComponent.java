package android.databinding;

/**
 * The binding compiler generates this interface, with one getter per binding adapter owner; this
 * app's layouts use no instance binding adapters, so it is empty.
 */
public interface DataBindingComponent {
}
