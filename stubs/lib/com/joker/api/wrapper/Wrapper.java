/* Stand-in for Permissions4M 2.1.x (not served): the request builder, and the callback proxy a target may supply. */
package com.joker.api.wrapper;

import android.content.Intent;

public interface Wrapper {

    Wrapper requestOnRationale();

    Wrapper requestPermissions(String... permissions);

    Wrapper requestCodes(int... codes);

    void request();

    /** Callbacks for one target; the generated "Target$$PermissionsProxy" implements it. */
    interface PermissionsProxy<T> {
        void startSyncRequestPermissionsMethod(T object);

        boolean customRationale(T object, int code);

        void rationale(T object, int code);

        void granted(T object, int code);

        void denied(T object, int code);

        void intent(T object, int code, Intent intent);
    }
}
