// Stand-in for the lambda class behind SharePlugin's lazy value: label 1 gives the class names of the app's installed widget providers.
package C;

import android.appwidget.AppWidgetProviderInfo;

import app.share.SharePlugin;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.functions.Function0;

public final class e_2 implements Function0<Object> {
    private final int label;
    private final Object captured;

    public e_2(int label, Object captured) {
        this.label = label;
        this.captured = captured;
    }

    @Override
    public Object invoke() {
        if (label != 1) {
            throw new IllegalStateException("No lambda " + label);
        }
        SharePlugin plugin = (SharePlugin) captured;
        Set<String> names = new LinkedHashSet<>();
        for (AppWidgetProviderInfo info : plugin.widgetManager.getInstalledProviders()) {
            if (info.provider.getPackageName().equals(plugin.context.getPackageName())) {
                names.add(info.provider.getClassName());
            }
        }
        return names;
    }
}
