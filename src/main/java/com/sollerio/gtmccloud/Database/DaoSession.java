/*
 * Builds one DAO per table from the master's configs, each with an identity scope of the requested
 * type. It registers each DAO under its entity class so the session's generic entity calls reach
 * the right DAO.
 */
package com.sollerio.gtmccloud.Database;

import com.sollerio.gtmccloud.message.database.Table_Message_File;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The DAOs of one DaoMaster session, as greenDAO's generator writes it.
 */
public class DaoSession extends AbstractDaoSession {
    private final Table_FileDao table_FileDao;
    private final Table_Message_FileDao table_Message_FileDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning means the identity scope set up next belongs to this session alone, and the
        // master's shared config is left unchanged for later sessions.
        DaoConfig table_FileDaoConfig = daoConfigMap.get(Table_FileDao.class).clone();
        table_FileDaoConfig.initIdentityScope(type);
        DaoConfig table_Message_FileDaoConfig = daoConfigMap.get(Table_Message_FileDao.class).clone();
        table_Message_FileDaoConfig.initIdentityScope(type);
        table_FileDao = new Table_FileDao(table_FileDaoConfig, this);
        table_Message_FileDao = new Table_Message_FileDao(table_Message_FileDaoConfig, this);
        // Maps the entity class to its DAO, so AbstractDaoSession operations on a Table_File are
        // routed to table_FileDao.
        registerDao(Table_File.class, table_FileDao);
        registerDao(Table_Message_File.class, table_Message_FileDao);
    }

    public Table_FileDao getTable_FileDao() {
        return table_FileDao;
    }

    public Table_Message_FileDao getTable_Message_FileDao() {
        return table_Message_FileDao;
    }
}
