// Stand-in for androidx.databinding.DataBindingComponent (data-binding runtime, not served by any
// Maven registry). The generated bindings only pass it through; no adapters are ever looked up.
package androidx.databinding;

public interface DataBindingComponent {
}
