// Stand-in for androidx.datastore.core.State, the base of a store's states.
package z;

public abstract class A {
}
