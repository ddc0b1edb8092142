/*
 * Builds one DAO per entity for a single session from the master's config map. Each config is
 * cloned, given its own identity scope of the requested type, and passed to a new DAO together
 * with this session. registerDao then links each entity class to its DAO, so the base session's
 * generic entity calls can find it. clear empties the identity scopes, and the getters return the
 * DAOs built here.
 */
package com.torsano.greendao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Session holding one DAO per entity (greenDAO 2 style).
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Cloned configs owned by this session; their identity scopes are not shared with other
     * sessions.
     */
    private final DaoConfig houseDaoConfig;
    private final DaoConfig functionConfigDaoConfig;
    private final DaoConfig letterBoxDaoConfig;
    private final DaoConfig letterBoxRecordDaoConfig;
    private final DaoConfig acRecordDaoConfig;
    private final DaoConfig liftRecordDaoConfig;
    private final DaoConfig parkLockDaoConfig;
    private final DaoConfig parkLockRecordDaoConfig;
    private final DaoConfig permissionDaoConfig;
    private final DaoConfig doorValidDaoConfig;
    private final DaoConfig pushRecordDaoConfig;
    private final DaoConfig rssiLimitDaoConfig;
    private final DaoConfig solrinorDevicesDaoConfig;

    /**
     * Created once in the constructor and kept for the life of the session.
     */
    private final HouseDao houseDao;
    private final FunctionConfigDao functionConfigDao;
    private final LetterBoxDao letterBoxDao;
    private final LetterBoxRecordDao letterBoxRecordDao;
    private final AcRecordDao acRecordDao;
    private final LiftRecordDao liftRecordDao;
    private final ParkLockDao parkLockDao;
    private final ParkLockRecordDao parkLockRecordDao;
    private final PermissionDao permissionDao;
    private final DoorValidDao doorValidDao;
    private final PushRecordDao pushRecordDao;
    private final RssiLimitDao rssiLimitDao;
    private final SolrinorDevicesDao solrinorDevicesDao;

    /**
     * The map must hold a config for every DAO class used below, as DaoMaster registers them. A
     * missing entry makes get return null, and the clone call then throws a NullPointerException.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope leaves the master's shared config untouched, so each
        // session gets a fresh scope of the given type.
        houseDaoConfig = daoConfigMap.get(HouseDao.class).clone();
        houseDaoConfig.initIdentityScope(type);

        functionConfigDaoConfig = daoConfigMap.get(FunctionConfigDao.class).clone();
        functionConfigDaoConfig.initIdentityScope(type);

        letterBoxDaoConfig = daoConfigMap.get(LetterBoxDao.class).clone();
        letterBoxDaoConfig.initIdentityScope(type);

        letterBoxRecordDaoConfig = daoConfigMap.get(LetterBoxRecordDao.class).clone();
        letterBoxRecordDaoConfig.initIdentityScope(type);

        acRecordDaoConfig = daoConfigMap.get(AcRecordDao.class).clone();
        acRecordDaoConfig.initIdentityScope(type);

        liftRecordDaoConfig = daoConfigMap.get(LiftRecordDao.class).clone();
        liftRecordDaoConfig.initIdentityScope(type);

        parkLockDaoConfig = daoConfigMap.get(ParkLockDao.class).clone();
        parkLockDaoConfig.initIdentityScope(type);

        parkLockRecordDaoConfig = daoConfigMap.get(ParkLockRecordDao.class).clone();
        parkLockRecordDaoConfig.initIdentityScope(type);

        permissionDaoConfig = daoConfigMap.get(PermissionDao.class).clone();
        permissionDaoConfig.initIdentityScope(type);

        doorValidDaoConfig = daoConfigMap.get(DoorValidDao.class).clone();
        doorValidDaoConfig.initIdentityScope(type);

        pushRecordDaoConfig = daoConfigMap.get(PushRecordDao.class).clone();
        pushRecordDaoConfig.initIdentityScope(type);

        rssiLimitDaoConfig = daoConfigMap.get(RssiLimitDao.class).clone();
        rssiLimitDaoConfig.initIdentityScope(type);

        solrinorDevicesDaoConfig = daoConfigMap.get(SolrinorDevicesDao.class).clone();
        solrinorDevicesDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all configs are ready; each gets its own config and this
        // session.
        houseDao = new HouseDao(houseDaoConfig, this);
        functionConfigDao = new FunctionConfigDao(functionConfigDaoConfig, this);
        letterBoxDao = new LetterBoxDao(letterBoxDaoConfig, this);
        letterBoxRecordDao = new LetterBoxRecordDao(letterBoxRecordDaoConfig, this);
        acRecordDao = new AcRecordDao(acRecordDaoConfig, this);
        liftRecordDao = new LiftRecordDao(liftRecordDaoConfig, this);
        parkLockDao = new ParkLockDao(parkLockDaoConfig, this);
        parkLockRecordDao = new ParkLockRecordDao(parkLockRecordDaoConfig, this);
        permissionDao = new PermissionDao(permissionDaoConfig, this);
        doorValidDao = new DoorValidDao(doorValidDaoConfig, this);
        pushRecordDao = new PushRecordDao(pushRecordDaoConfig, this);
        rssiLimitDao = new RssiLimitDao(rssiLimitDaoConfig, this);
        solrinorDevicesDao = new SolrinorDevicesDao(solrinorDevicesDaoConfig, this);

        // Maps each entity class to its DAO, which the base session uses when it is given an
        // entity object rather than a DAO.
        registerDao(House.class, houseDao);
        registerDao(FunctionConfig.class, functionConfigDao);
        registerDao(LetterBox.class, letterBoxDao);
        registerDao(LetterBoxRecord.class, letterBoxRecordDao);
        registerDao(AcRecord.class, acRecordDao);
        registerDao(LiftRecord.class, liftRecordDao);
        registerDao(ParkLock.class, parkLockDao);
        registerDao(ParkLockRecord.class, parkLockRecordDao);
        registerDao(Permission.class, permissionDao);
        registerDao(DoorValid.class, doorValidDao);
        registerDao(PushRecord.class, pushRecordDao);
        registerDao(RssiLimit.class, rssiLimitDao);
        registerDao(SolrinorDevices.class, solrinorDevicesDao);
    }

    /**
     * Drops the cached entities in all thirteen scopes, so later loads build new objects from the
     * database instead of returning cached ones.
     */
    public void clear() {
        houseDaoConfig.getIdentityScope().clear();
        functionConfigDaoConfig.getIdentityScope().clear();
        letterBoxDaoConfig.getIdentityScope().clear();
        letterBoxRecordDaoConfig.getIdentityScope().clear();
        acRecordDaoConfig.getIdentityScope().clear();
        liftRecordDaoConfig.getIdentityScope().clear();
        parkLockDaoConfig.getIdentityScope().clear();
        parkLockRecordDaoConfig.getIdentityScope().clear();
        permissionDaoConfig.getIdentityScope().clear();
        doorValidDaoConfig.getIdentityScope().clear();
        pushRecordDaoConfig.getIdentityScope().clear();
        rssiLimitDaoConfig.getIdentityScope().clear();
        solrinorDevicesDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the same DAO instance on every call within this session.
     */
    public HouseDao getHouseDao() {
        return houseDao;
    }

    public FunctionConfigDao getFunctionConfigDao() {
        return functionConfigDao;
    }

    public LetterBoxDao getLetterBoxDao() {
        return letterBoxDao;
    }

    public LetterBoxRecordDao getLetterBoxRecordDao() {
        return letterBoxRecordDao;
    }

    public AcRecordDao getAcRecordDao() {
        return acRecordDao;
    }

    public LiftRecordDao getLiftRecordDao() {
        return liftRecordDao;
    }

    public ParkLockDao getParkLockDao() {
        return parkLockDao;
    }

    public ParkLockRecordDao getParkLockRecordDao() {
        return parkLockRecordDao;
    }

    public PermissionDao getPermissionDao() {
        return permissionDao;
    }

    public DoorValidDao getDoorValidDao() {
        return doorValidDao;
    }

    public PushRecordDao getPushRecordDao() {
        return pushRecordDao;
    }

    public RssiLimitDao getRssiLimitDao() {
        return rssiLimitDao;
    }

    public SolrinorDevicesDao getSolrinorDevicesDao() {
        return solrinorDevicesDao;
    }
}
