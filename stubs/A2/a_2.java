// Stand-in for androidx.work's Operation.State base, also holding the app's registered WeChat API.
package A2;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public abstract class a_2 {
    public static IWXAPI o;
}
