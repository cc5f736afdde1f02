package binder;

import android.os.Binder;

/**
 * Binder base class for {@link ServiceInterface}.
 */
public abstract class ServiceBinder extends Binder implements ServiceInterface {
    public static final int DEFAULT_CODE = 0;
}
