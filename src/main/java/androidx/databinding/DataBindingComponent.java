package androidx.databinding;

/**
 * The data binding compiler writes this interface into each app that uses data binding, with a
 * getter for each class holding instance binding adapters. This app's layouts (terms dialog) use
 * none, so it declares nothing; ViewDataBinding's constructors name it.
 */
public interface DataBindingComponent {
}
