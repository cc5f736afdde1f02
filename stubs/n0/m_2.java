// Stand-in for androidx.core's PackageInfo compat call (signingInfo).
package n0;

import android.content.pm.PackageInfo;
import android.content.pm.SigningInfo;

public final class m_2 {
    private m_2() {
    }

    public static SigningInfo d(PackageInfo packageInfo) {
        return packageInfo.signingInfo;
    }
}
