/*
 * Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions2, not served by any registry):
 * runtime permission requests as RxJava 2 Observables, through a headless support Fragment.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for runtime permissions. Permissions the app already holds are emitted at once; the others
 * go to the system dialog through a headless Fragment and are emitted from its
 * onRequestPermissionsResult.
 */
public class RxPermissions {
    static final String TAG = "RxPermissions";

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Emits one value once every permission is answered: true only if all were granted.
     */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).buffer(permissions.length).map(list -> {
            for (Permission p : list) {
                if (!p.granted) return false;
            }
            return true;
        });
    }

    /**
     * Emits one Permission per name, then completes.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        // With no names this completes at once without emitting, while RxPermissions rejects an
        // empty request with IllegalArgumentException.
        return Observable.defer(() -> {
            List<Permission> granted = new ArrayList<>();
            List<String> ask = new ArrayList<>();
            for (String name : permissions) {
                if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                    granted.add(new Permission(name, true, false));
                } else {
                    ask.add(name);
                }
            }
            if (ask.isEmpty()) {
                return Observable.fromIterable(granted);
            }
            PublishSubject<Permission> answers = PublishSubject.create();
            requestFragment().ask(ask.toArray(new String[0]), answers);
            // Permissions already held come out before the asked ones here, while RxPermissions
            // emits them in the order the names were given.
            return Observable.fromIterable(granted).concatWith(answers);
        });
    }

    private RequestFragment requestFragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    /**
     * Headless fragment that owns the system permission requests and hands the answers back.
     */
    public static class RequestFragment extends Fragment {
        private final SparseArray<Object[]> pending = new SparseArray<>();
        private int nextCode = 1;

        void ask(String[] names, PublishSubject<Permission> answers) {
            int code = nextCode;
            // Support fragments may only use the lower 16 bits of a request code.
            nextCode = nextCode % 0xffff + 1;
            pending.put(code, new Object[]{names, answers});
            requestPermissions(names, code);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Object[] request = pending.get(requestCode);
            if (request == null) return;
            pending.remove(requestCode);
            String[] names = (String[]) request[0];
            PublishSubject<Permission> answers = (PublishSubject<Permission>) request[1];
            for (String name : names) {
                // A dismissed dialog answers with empty arrays: those permissions count as denied.
                boolean granted = false;
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(name)) {
                        granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    }
                }
                answers.onNext(new Permission(name, granted,
                        !granted && shouldShowRequestPermissionRationale(name)));
            }
            answers.onComplete();
        }
    }
}
