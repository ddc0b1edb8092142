/*
 * Builds the repository stores that wrap DAOs from the DaoSession of a DaoHelper, looking each up
 * by its interface class through BaseModule's getReferenceInstance and registering a new one
 * through weakReferenceInstance when the lookup returns null. Static providers get their DaoHelper
 * from ServiceModule2.getCacheStorage(context). The instance methods ending in 2 forward to them,
 * so both paths share one registration key per store. Two instance providers take a DaoHelper
 * directly instead of a Context.
 */
package com.torsano.jalrevio.injection;

import android.content.Context;

import com.torsano.cbase.http.BaseModule;
import com.torsano.jalrevio.prefs.AcRecordStore;
import com.torsano.jalrevio.prefs.DeviceStore;
import com.torsano.jalrevio.prefs.FunctionConfigStore;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.prefs.LetterBoxRecordStore;
import com.torsano.jalrevio.prefs.LetterBoxStore;
import com.torsano.jalrevio.prefs.LiftRecordStore;
import com.torsano.jalrevio.prefs.ParkLockRecordStore;
import com.torsano.jalrevio.prefs.ParkLockStore;
import com.torsano.jalrevio.prefs.PermissionStore;
import com.torsano.jalrevio.prefs.PushRecordStore;
import com.torsano.jalrevio.prefs.RssiLimitStore;
import com.torsano.jalrevio.repository.impl.AcRecordStoreImpl;
import com.torsano.jalrevio.repository.impl.DeviceStoreImpl;
import com.torsano.jalrevio.repository.impl.FunctionConfigStoreImpl;
import com.torsano.jalrevio.repository.impl.HouseStoreImpl;
import com.torsano.jalrevio.repository.impl.LetterBoxRecordStoreImpl;
import com.torsano.jalrevio.repository.impl.LetterBoxStoreImpl;
import com.torsano.jalrevio.repository.impl.LiftRecordStoreImpl;
import com.torsano.jalrevio.repository.impl.ParkLockRecordStoreImpl;
import com.torsano.jalrevio.repository.impl.ParkLockStoreImpl;
import com.torsano.jalrevio.repository.impl.PermissionStoreImpl;
import com.torsano.jalrevio.repository.impl.PushRecordStoreImpl;
import com.torsano.jalrevio.repository.impl.RssiLimitStoreImpl;
import com.torsano.jalrevio.session.DaoHelper;

/**
 * Holds no fields of its own; every cached store lives in whatever BaseModule keeps behind
 * getReferenceInstance and weakReferenceInstance, keyed by the store's interface class.
 */
public class DaoModule extends BaseModule {

    /**
     * The only store built from two DAOs; both come from the same DaoSession, so permission and
     * door-valid data are read through one session.
     */
    public static PermissionStore providePermissionDao(Context context) {
        PermissionStore mObject = getReferenceInstance(PermissionStore.class);
        // Storage is looked up before the cache check, so getCacheStorage(context) runs on every
        // call, even when a registered store is returned.
        DaoHelper storage = ServiceModule2.getCacheStorage(context);
        // Nothing here is synchronized: two threads that both see null before either registers
        // will each build a store.
        if (mObject == null) {
            mObject = new PermissionStoreImpl(storage.getDaoSession().getPermissionDao(), storage.getDaoSession().getDoorValidDao());
            weakReferenceInstance(mObject, PermissionStore.class);

        }
        return mObject;
    }

    /**
     * Takes the DaoHelper as a parameter instead of resolving it from a Context, so the caller
     * decides which storage backs the store on the first call; later calls that hit the cache
     * ignore the argument.
     */
    public FunctionConfigStore provideFunctionConfigDao(DaoHelper storage) {
        FunctionConfigStore mObject = getReferenceInstance(FunctionConfigStore.class);
        if (mObject == null) {
            mObject = new FunctionConfigStoreImpl(storage.getDaoSession().getFunctionConfigDao());
            weakReferenceInstance(mObject, FunctionConfigStore.class);

        }
        return mObject;
    }

    /**
     * Same lookup-then-build pattern as the permission store, over the single House DAO.
     */
    public static HouseStore provideHouseDao(Context context) {
        HouseStore mObject = getReferenceInstance(HouseStore.class);
        DaoHelper storage = ServiceModule2.getCacheStorage(context);
        if (mObject == null) {
            mObject = new HouseStoreImpl(storage.getDaoSession().getHouseDao());
            weakReferenceInstance(mObject, HouseStore.class);
        }
        return mObject;
    }

    /**
     * Like provideFunctionConfigDao, this needs a ModuleDao instance and a caller-supplied
     * DaoHelper, which is used only when no PushRecordStore is registered yet.
     */
    public PushRecordStore providePushRecordDao(DaoHelper storage) {
        PushRecordStore mObject = getReferenceInstance(PushRecordStore.class);
        if (mObject == null) {
            mObject = new PushRecordStoreImpl(storage.getDaoSession().getPushRecordDao());
            weakReferenceInstance(mObject, PushRecordStore.class);

        }
        return mObject;
    }

    /**
     * Keyed by AcRecordStore.class; the Context matters only for resolving storage, and the
     * storage is used only on a cache miss.
     */
    public static AcRecordStore provideAcRecordDao(Context context) {
        AcRecordStore mObject = getReferenceInstance(AcRecordStore.class);
        DaoHelper storage = ServiceModule2.getCacheStorage(context);
        if (mObject == null) {
            mObject = new AcRecordStoreImpl(storage.getDaoSession().getAcRecordDao());
            weakReferenceInstance(mObject, AcRecordStore.class);
        }
        return mObject;
    }

    /**
     * Wraps the LiftRecord DAO; lookup and registration must use the same class key, or a new
     * store would be built on each miss.
     */
    public static LiftRecordStore provideLiftRecordDao(Context context) {
        LiftRecordStore mObject = getReferenceInstance(LiftRecordStore.class);
        DaoHelper storage = ServiceModule2.getCacheStorage(context);
        if (mObject == null) {
            mObject = new LiftRecordStoreImpl(storage.getDaoSession().getLiftRecordDao());
            weakReferenceInstance(mObject, LiftRecordStore.class);
        }
        return mObject;
    }

    /**
     * Builds over the RssiLimit DAO; also reached through provideRssiLimitDao2.
     */
    public static RssiLimitStore provideRssiLimitDao(Context context) {
        RssiLimitStore mObject = getReferenceInstance(RssiLimitStore.class);
        DaoHelper storage = ServiceModule2.getCacheStorage(context);
        if (mObject == null) {
            mObject = new RssiLimitStoreImpl(storage.getDaoSession().getRssiLimitDao());
            weakReferenceInstance(mObject, RssiLimitStore.class);
        }
        return mObject;
    }

    /**
     * Cached under DeviceStore but built over the SolrinorDevices DAO.
     */
    public static DeviceStore provideSolrinorDevicesDao(Context context) {
        // The lookup and the registration key both use DeviceStore.class, so any other provider
        // that registers under that key would share this slot.
        DeviceStore mObject = getReferenceInstance(DeviceStore.class);
        DaoHelper storage = ServiceModule2.getCacheStorage(context);
        if (mObject == null) {
            mObject = new DeviceStoreImpl(storage.getDaoSession().getSolrinorDevicesDao());
            weakReferenceInstance(mObject, DeviceStore.class);
        }
        return mObject;
    }

    /**
     * The instance wrappers from here down add no logic; they let callers holding a DaoModule
     * reach the static providers, so both routes return the same registered store.
     */
    public RssiLimitStore provideRssiLimitDao2(Context context) {
        return provideRssiLimitDao(context);
    }

    public HouseStore provideHouseDao2(Context context) {
        return provideHouseDao(context);
    }

    public PermissionStore providePermissionDao2(Context context) {
        return providePermissionDao(context);
    }

    public AcRecordStore provideAcRecordDao2(Context context) {
        return provideAcRecordDao(context);
    }

    public LiftRecordStore provideLiftRecordDao2(Context context) {
        return provideLiftRecordDao(context);
    }

    public ParkLockStore provideParkLockDao2(Context context) {
        return provideParkLockDao(context);
    }

    public ParkLockRecordStore provideParkLockRecordDao2(Context context) {
        return provideParkLockRecordDao(context);
    }

    /**
     * Wraps the ParkLock DAO under ParkLockStore.class; also reached through provideParkLockDao2.
     */
    public static ParkLockStore provideParkLockDao(Context context) {
        ParkLockStore mObject = getReferenceInstance(ParkLockStore.class);
        DaoHelper storage = ServiceModule2.getCacheStorage(context);
        if (mObject == null) {
            mObject = new ParkLockStoreImpl(storage.getDaoSession().getParkLockDao());
            weakReferenceInstance(mObject, ParkLockStore.class);
        }
        return mObject;
    }

    /**
     * Wraps the ParkLockRecord DAO under ParkLockRecordStore.class, with the same unsynchronized
     * check-then-register steps as the other static providers.
     */
    public static ParkLockRecordStore provideParkLockRecordDao(Context context) {
        ParkLockRecordStore mObject = getReferenceInstance(ParkLockRecordStore.class);
        DaoHelper storage = ServiceModule2.getCacheStorage(context);
        if (mObject == null) {
            mObject = new ParkLockRecordStoreImpl(storage.getDaoSession().getParkLockRecordDao());
            weakReferenceInstance(mObject, ParkLockRecordStore.class);
        }
        return mObject;
    }

    /**
     * Wraps the LetterBox DAO; storage is resolved before the cache check, as in the other static
     * providers.
     */
    public static LetterBoxStore provideLetterBoxDao(Context context) {
        LetterBoxStore mObject = getReferenceInstance(LetterBoxStore.class);
        DaoHelper storage = ServiceModule2.getCacheStorage(context);
        if (mObject == null) {
            mObject = new LetterBoxStoreImpl(storage.getDaoSession().getLetterBoxDao());
            weakReferenceInstance(mObject, LetterBoxStore.class);
        }
        return mObject;
    }

    /**
     * Forwards to the static provider so that it shares the LetterBoxStore.class key.
     */
    public LetterBoxStore provideLetterBoxDao2(Context context) {
        return provideLetterBoxDao(context);
    }

    /**
     * Wraps the LetterBoxRecord DAO under LetterBoxRecordStore.class; a cache hit returns the
     * registered store without touching the DAO.
     */
    public static LetterBoxRecordStore provideLetterBoxRecordDao(Context context) {
        LetterBoxRecordStore mObject = getReferenceInstance(LetterBoxRecordStore.class);
        DaoHelper storage = ServiceModule2.getCacheStorage(context);
        if (mObject == null) {
            mObject = new LetterBoxRecordStoreImpl(storage.getDaoSession().getLetterBoxRecordDao());
            weakReferenceInstance(mObject, LetterBoxRecordStore.class);
        }
        return mObject;
    }

    /**
     * Forwards to the static provider, so both routes share one registration key.
     */
    public LetterBoxRecordStore provideLetterBoxRecordDao2(Context context) {
        return provideLetterBoxRecordDao(context);
    }

}
