package com.example.lpu;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import app.learn.common.OpenAdCallback;
import c.c.b.b.a.e;
import c.c.b.b.a.k;
import c.c.b.b.a.w.c_2;
import c.c.b.b.a.y.a_2;
import c.c.b.b.a.y.b_2;
import c.c.b.b.f.a.b3;
import c.c.b.b.f.a.gt2;
import c.c.b.b.f.a.lm;
import c.c.b.b.f.a.m1;
import c.c.b.b.f.a.n1;
import c.c.b.b.f.a.o1;
import c.c.b.b.f.a.p1;
import c.c.b.b.f.a.t2;
import c.c.b.b.f.a.uc;
import c.c.b.b.f.a.yc;

import com.alritor.learnenglishverbs.R;

import java.util.Objects;

/**
 * Application subclass, so the activities obtain it by casting getApplicationContext(); it holds
 * the loaded ad plus the intent and context a shown ad hands back to.
 */
public class GlobalAdmob extends Application {

    public Context currentContext;
    public Intent startIntent;

    public a_2 appOpenAd = null;

    /**
     * Requests one ad; on success it is stored in appOpenAd with a callback attached, on failure
     * appOpenAd is reset to null so callers see no ad.
     */
    public void loadAd() {

        e.a_2 builder = new e.a_2();
        e adRequest = new e(builder);

        //загрузка рекламы
        a_2.a(this, getResources().getString(R.string.MEJSTR_ID_1),adRequest,
                new b_2() {

            //реклама загружена
            @Override
            public void b(Object ad) {
                a_2 loadedAd = (a_2) ad;
                appOpenAd = loadedAd;
                loadedAd.b(new OpenAdCallback(GlobalAdmob.this));
            }

            //реклама не загружена
            @Override
            public void a(k loadAdError) {
                appOpenAd = null;
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        c_2 initializationListener = new c_2() {
            //статус
            @Override
            public void a(c.c.b.b.a.w.b_2 initializationStatus) {}
        };

        //инициализация SDK рекламы
        p1 manager = p1.a();
        // Initialization runs at most once: a second caller only adds its listener while the first
        // is in progress, or triggers c() when f is already set.
        synchronized (manager.c_4) {
            if (manager.e) {
                p1.a().b.add(initializationListener);
            } else if (manager.f) {
                manager.c();
            } else {
                // Marked in progress before any SDK call so a reentrant call under the same lock
                // just queues its listener.
                manager.e = true;
                p1.a().b.add(initializationListener);
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    if (uc.a == null) {
                        uc.a = new uc();
                    }
                    uc.a.a(this, null);
                    manager.d(this);
                    manager.d.F0(new o1(manager));
                    manager.d.p2(new yc());
                    manager.d.b();
                    manager.d.l0(null, new c.c.b.b.d.b_2<>(null));
                    Objects.requireNonNull(manager.g);
                    Objects.requireNonNull(manager.g);
                    b3.a(this);
                    t2<Boolean> flag = b3.Y2;
                    // When the flag is off and b() does not end in "0", the listener is posted to
                    // the main thread instead of waiting for the normal status callback.
                    if (!gt2.a.g.a(flag).booleanValue() && !manager.b().endsWith("0")) {
                        c.c.b.b.c.k.q3("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        manager.h = new n1(manager);
                        lm.a.post(new m1(manager, initializationListener));
                    }
                } catch (RemoteException exception) {
                    // A failure is only logged; e stays true, so later calls never retry
                    // initialization.
                    c.c.b.b.c.k.M3("MobileAdsSettingManager initialization failed", exception);
                }
            }
        }
    }
}
