package binder;

import android.os.Binder;

import binder.c_2;

/**
 * Binder base class for {@link c_2}.
 */
public abstract class ServiceBinder extends Binder implements c_2 {
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }
}
