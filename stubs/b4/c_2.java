// Stand-in for the Kotlin standard library's list builder.
package b4;

import java.util.ArrayList;

public final class c_2 extends ArrayList {
}
