/*
 * Single-method test that decides whether a given View is accepted.
 */
package app.compat;

import android.view.View;

public interface ViewFilter {
    boolean accept(View view);
}
