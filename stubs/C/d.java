// Stand-in for the DataStore delegate type SharePlugin.cache is declared with (only the type is used).
package C;

public final class d {
}
