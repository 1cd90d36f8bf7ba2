/* Stand-in for Permissions4M 2.1.x (not served): asks for runtime permissions and calls the target's annotated (or proxied) callbacks. */
package com.joker.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.joker.annotation.PermissionsCustomRationale;
import com.joker.annotation.PermissionsDenied;
import com.joker.annotation.PermissionsGranted;
import com.joker.annotation.PermissionsNonRationale;
import com.joker.annotation.PermissionsRationale;
import com.joker.api.support.PermissionsPageManager;
import com.joker.api.wrapper.Wrapper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class Permissions4M {

    private Permissions4M() {
    }

    public static Wrapper get(Activity activity) {
        return new Request(activity);
    }

    /** Requests one permission for the target (an Activity); "null" or empty asks for nothing. */
    public static void requestPermission(Object target, String permission, int requestCode) {
        if (!(target instanceof Activity) || permission == null || permission.isEmpty() || "null".equals(permission)) {
            return;
        }
        get((Activity) target).requestPermissions(permission).requestCodes(requestCode).request();
    }

    /** To be called from the activity's onRequestPermissionsResult. */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            dispatch(activity, PermissionsGranted.class, requestCode, null);
        } else if (anyRationale(activity, requestCode)) {
            dispatch(activity, PermissionsDenied.class, requestCode, null);
        } else {
            dispatch(activity, PermissionsNonRationale.class, requestCode, PermissionsPageManager.getIntent(activity));
        }
    }

    private static boolean anyRationale(Activity activity, int requestCode) {
        String[] permissions = Request.pending.get(requestCode);
        if (permissions == null) {
            return true;
        }
        for (String p : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calls the callback for code: through the generated "Target$$PermissionsProxy" when there is
     * one, otherwise the target's method carrying the annotation with that code. Returns whether
     * one was called (for custom rationale: whether it took over).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static boolean dispatch(Object target, Class<? extends Annotation> kind, int code, Intent intent) {
        Wrapper.PermissionsProxy proxy = proxyFor(target);
        if (proxy != null) {
            if (kind == PermissionsGranted.class) {
                proxy.granted(target, code);
            } else if (kind == PermissionsDenied.class) {
                proxy.denied(target, code);
            } else if (kind == PermissionsRationale.class) {
                proxy.rationale(target, code);
            } else if (kind == PermissionsCustomRationale.class) {
                return proxy.customRationale(target, code);
            } else {
                proxy.intent(target, code, intent);
            }
            return true;
        }
        // With no generated proxy, this stub calls the annotated methods by reflection;
        // Permissions4M itself routes callbacks only through the proxy its annotation processor
        // generates.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Annotation a = m.getAnnotation(kind);
                if (a == null || !contains(codes(a), code)) {
                    continue;
                }
                try {
                    m.setAccessible(true);
                    if (m.getParameterTypes().length == 2) {
                        m.invoke(target, code, intent);
                    } else {
                        m.invoke(target, code);
                    }
                    return true;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return false;
    }

    @SuppressWarnings("rawtypes")
    private static Wrapper.PermissionsProxy proxyFor(Object target) {
        try {
            return (Wrapper.PermissionsProxy) Class.forName(target.getClass().getName() + "$$PermissionsProxy")
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }

    private static int[] codes(Annotation a) {
        try {
            return (int[]) a.annotationType().getMethod("value").invoke(a);
        } catch (ReflectiveOperationException e) {
            return new int[0];
        }
    }

    private static boolean contains(int[] codes, int code) {
        for (int c : codes) {
            if (c == code) {
                return true;
            }
        }
        return false;
    }

    private static final class Request implements Wrapper {
        static final java.util.Map<Integer, String[]> pending = new java.util.concurrent.ConcurrentHashMap<>();
        private final Activity activity;
        private boolean onRationale;
        private String[] permissions = new String[0];
        private int[] codes = new int[0];

        Request(Activity activity) {
            this.activity = activity;
        }

        @Override
        public Wrapper requestOnRationale() {
            onRationale = true;
            return this;
        }

        @Override
        public Wrapper requestPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        @Override
        public Wrapper requestCodes(int... codes) {
            this.codes = codes;
            return this;
        }

        /** Each permission with its own code (or the last code given); granted ones report at once. */
        @Override
        public void request() {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int code = codes.length == 0 ? 0 : codes[Math.min(i, codes.length - 1)];
                if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                    dispatch(activity, PermissionsGranted.class, code, null);
                    continue;
                }
                if (!onRationale && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    if (dispatch(activity, PermissionsCustomRationale.class, code, null)) {
                        continue; // the custom rationale asks again itself
                    }
                    dispatch(activity, PermissionsRationale.class, code, null);
                }
                pending.put(code, new String[]{permission});
                ActivityCompat.requestPermissions(activity, new String[]{permission}, code);
            }
        }
    }
}
