/*
 * Stand-in for the androidx data-binding runtime (not served on Maven Central): the component
 * interface that generated code passes through. The app's bindings need no adapters from it.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
